package cds.jlow.server.net.service;

import cds.jlow.descriptor.ITaskDescriptor;

import java.util.List;
import java.util.Map;

/**
 * A service runs the operation of a task.
 */
public interface IService {

	/**
	 * Runs the task.
	 * @param desc the task descriptor
	 * @param in the input IPortDescriptors of the task
	 * @param out the output IPortDescriptors of the task
	 * @return the output objects keyed by output port name, or null on error
	 */
	public Map execute(ITaskDescriptor desc, List in, List out);
}
