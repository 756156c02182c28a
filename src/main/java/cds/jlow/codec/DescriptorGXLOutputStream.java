/*
 * Writes descriptors as GXL elements through a GXLOutputStream: a task, port or data descriptor
 * becomes a "node" element whose id is its key, a connector an "edge" with optional "from" and
 * "to", and a group a "rel" with one relend per member. Each node holds a "Type" attribute with
 * the descriptor's class name, then whatever the descriptor writes itself when it implements
 * GXLExternalizable. Simple fields go out as attributes named "Class", "Ref", "Label", "Data",
 * "Position", "Order" and "Optional", matching DescriptorGXLInputStream. The output must be set
 * before writing.
 */
package cds.jlow.codec;

import cds.jlow.descriptor.EdgeDescriptor;
import cds.jlow.descriptor.IConnectorDescriptor;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IGroupDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.util.Type;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class DescriptorGXLOutputStream implements DescriptorOutput {
	private GXLOutputStream output;

	public DescriptorGXLOutputStream() {
		
	}
	
	public DescriptorGXLOutputStream(GXLOutputStream out) {
		this();
		output = out;
	}
	public GXLOutputStream getOutput() {
		return output;
	}

	public void setOutput(GXLOutputStream output) {
		this.output = output;
	}

	/** Write the class name of the object. */
	public void writeClass(Class c) throws IOException {
		output.writeAttribute(c.getName(), "Class");
	}

	/** Write the ID of the descriptor. */
	public void writeID(String id) throws IOException {
		output.writeAttribute(id, "Ref");
	}

	public void writeName(String n) throws IOException {
		output.writeAttribute(n, "Label");
	}

	public void writeType(Type t) throws IOException {
		t.writeExternal(output);
	}

	public void writeData(Object d) throws IOException {
		output.writeAttribute(d, "Data");
	}

	public void writeAtt(String id, Object value) throws IOException {
		output.writeAttribute(value, id);
	}

	public void writePosition(String p) throws IOException {
		output.writeAttribute(p, "Position");
	}

	public void writeOrder(int o) throws IOException {
		output.writeAttribute(new Integer(o), "Order");
	}

	public void writeOptional(boolean o) throws IOException {
		output.writeAttribute(new Boolean(o), "Optional");
	}

	/** Write a descriptor.
	 *@throws IOException if an occured.
	 */
	public void writeDescriptor(IDescriptor desc, Object key) throws IOException {
		// The three checks are independent, so a descriptor implementing more than one of these
		// interfaces is written once per match, each time as its own node with the same key.
		if (desc instanceof IDataDescriptor) {
			writeDataDescriptor((IDataDescriptor) desc, key);
		}
		if (desc instanceof IPortDescriptor) {
			writePortDescriptor((IPortDescriptor) desc, key);
		}
		if (desc instanceof ITaskDescriptor) {
			writeTaskDescriptor((ITaskDescriptor) desc, key);
		}	
	}
	
	/**
	 * Opens a "node" element whose id is the key; endDescriptor closes it, so the two must be
	 * paired around each body.
	 */
	protected void startDescriptor(IDescriptor desc, Object key) throws IOException {
		Hashtable m = new Hashtable();
		m.put("id", key);
		output.startTag("node", m);
	}

	protected void endDescriptor() throws IOException {
		output.endTag("node");
	}

	public void writeDataDescriptor(IDataDescriptor desc, 
	 		Object key) throws IOException {
		startDescriptor(desc, key);
		output.writeAttribute(desc.getClass().getName(), "Type");
		// A data descriptor with no data writes only its Type.
		if (desc.getData() != null && desc instanceof GXLExternalizable) {
			((GXLExternalizable) desc).writeExternal(output);
		}
		endDescriptor();
	}

	public void writePortDescriptor(IPortDescriptor desc, 
			Object key) throws IOException {
		startDescriptor(desc, key);
		output.writeAttribute(desc.getClass().getName(), "Type");
		if (desc instanceof GXLExternalizable) {
			((GXLExternalizable) desc).writeExternal(output);
		}
		// The port's data goes inside the same node after the port's own fields, with its class
		// under a second "Type" attribute; its body is written only when it holds data.
		IDataDescriptor data = desc.getData();
		if (data != null && data instanceof GXLExternalizable) {
			output.writeAttribute(data.getClass().getName(), "Type");
			if (data.getData() != null) {
				((GXLExternalizable) data).writeExternal(output);
			}
		}
		endDescriptor();
	}

	public void writeTaskDescriptor(ITaskDescriptor desc, 
			Object key) throws IOException {
		startDescriptor(desc, key);
		output.writeAttribute(desc.getClass().getName(), "Type");
		if (desc instanceof GXLExternalizable) {
			((GXLExternalizable) desc).writeExternal(output);
		}
		endDescriptor();
	}

	public void writeConnectorDescriptor(IConnectorDescriptor desc, 
			Object key) throws IOException {
		Hashtable m = new Hashtable();
		m.put("id", key);
		// Only EdgeDescriptor connectors carry endpoints, and a null source or target key leaves
		// that attribute out.
		if (desc instanceof EdgeDescriptor) {
			Object sourcekey = desc.getSource();
			Object targetkey = desc.getTarget();
			if (sourcekey != null) {
				m.put("from", sourcekey);
			}
			if (targetkey != null) {
				m.put("to", targetkey);
			}
		}
		  
		output.startTag("edge",m);
		output.writeAttribute(desc.getClass().getName(),"Type");
		output.endTag("edge");
		
	}

	public void writeGroupDescriptor(IGroupDescriptor desc, 
			Object key) throws IOException {

        
		Hashtable m = new Hashtable();
		m.put("id", key);
		
		// One relend per member: a port is tagged by its position, any other member gets "none".
		output.startTag("rel", m);
		Map grps = desc.getGroups();
		for (Iterator it = grps.keySet().iterator(); it.hasNext();) {
			Object elem = it.next();
			Object d = grps.get(elem);
			// skip connectors
			while (d instanceof IConnectorDescriptor && it.hasNext()) {
				elem = it.next();
				d = grps.get(elem);
			}
			// a connector met as the last entry is skipped too
			if (d instanceof IConnectorDescriptor)
				continue;
			// A port's position "i" gives "in", "o" gives "out", any other non-null position gives
			// "none", and a null position is passed on as null.
			String direction = "none";
			if ((d != null) && (d instanceof IPortDescriptor)) {
				direction = ((IPortDescriptor) d).getPosition();
			}
			if (direction != null) {
				if (direction.equals("i")) {
					direction = "in";
				} else
					if (direction.equals("o")) {
						direction = "out";
					} else
						direction = "none";
			}
		
			output.writeRelend(null, elem, direction);
		}
		output.endTag("rel");
	}

	public void close() throws IOException {
		output.close();
	}

}
