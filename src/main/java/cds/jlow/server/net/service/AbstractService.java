package cds.jlow.server.net.service;

import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Hands a service the values of the input ports by port name, and takes back
 * its results by output port name.
 */
public abstract class AbstractService implements IService {

	/**
	 * Runs the task on the input values keyed by port name.
	 * @return the output values keyed by output port name, or null on error
	 */
	public abstract HashMap execute(ITaskDescriptor desc, HashMap inputs);

	public Map execute(ITaskDescriptor desc, List in, List out) {
		HashMap inputs = new HashMap();
		Iterator it = in.iterator();
		while (it.hasNext()) {
			IPortDescriptor port = (IPortDescriptor) it.next();
			if (port.getData() != null)
				inputs.put(port.getName(), port.getData().getData());
		}
		HashMap result = execute(desc, inputs);
		if (result == null)
			return null;
		HashMap outputs = new HashMap();
		it = out.iterator();
		while (it.hasNext()) {
			String name = ((IPortDescriptor) it.next()).getName();
			outputs.put(name, result.get(name));
		}
		return outputs;
	}
}
