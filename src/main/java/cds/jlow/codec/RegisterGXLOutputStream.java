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

/**
 * Writes descriptor elements in GXL format.
 */
public class RegisterGXLOutputStream implements RegisterOutput {
	/** Writes a descriptor elements. **/
	protected DescriptorGXLOutputStream descoutput;
	/** The stream to write. **/
	protected GXLOutputStream gxloutput;
	
	/**
	 * Creates an uninitialized register.
	 */
	public RegisterGXLOutputStream(){
		
	}
	
	/**
	 * Initializes the output stream.
	 * @param out stream to write in.
	 */
	public RegisterGXLOutputStream(GXLOutputStream out){
		gxloutput=out;
		descoutput=new DescriptorGXLOutputStream(out);
	}
	
	/**
	 * @return the output stream
	 */
	public GXLOutputStream getOutput(){
		return gxloutput;
	}
	
	/**
	 * @param output to write in
	 */
	public void setOutput(GXLOutputStream output){
			gxloutput=output;
			descoutput=new DescriptorGXLOutputStream(output);
	}
	
	/**
	 * Writes the begin of an element to describe.
	 * This meathods consists to reate a node markup in the stream.
	 * @param desc
	 * @param id of the descriptor
	 * @throws IOException
	 */
	public void startDescriptor(IDescriptor desc,String id)throws IOException{
		 // desc is not used here. Hashtable refuses null values, so a null id throws
		 // NullPointerException.
		 Hashtable m=new Hashtable();
		 m.put("id",id);
		 gxloutput.startTag("node",m);
	}
	
	/**
	 * Start a node markup with the ID of the task.
	 * @param desc
	 * @param id the ID of the task
	 * @throws IOException
	 */
	public void startTask(ITaskDescriptor desc,String id)throws IOException{
		 Hashtable m=new Hashtable();
		 m.put("id",id);
		 gxloutput.startTag("node",m);
	}
	
	/**
	 * Start a node markup with the attribute ID.
	 * @param desc
	 * @param id of the descriptor
	 * @throws IOException
	 */
	public void startData(IDataDescriptor desc,String id) throws IOException{
		Hashtable m=new Hashtable();
		 m.put("id",id);
		 gxloutput.startTag("node",m);
	}
	
	/**
	 * Create a node markup.
	 * @param desc to write
	 * @param id of the desc
	 * @throws IOException
	 */
	public void startPort(IPortDescriptor desc,String id) throws IOException{
		Hashtable m=new Hashtable();
		 m.put("id",id);
		 gxloutput.startTag("node",m);
	}
	
	/**
	 * Create an edge markup; for an {@link EdgeDescriptor} the source and
	 * target are written as the from and to attributes.
	 * @param desc
	 * @param id
	 * @throws IOException
	 */
	public void startConnector(IConnectorDescriptor desc,String id)throws IOException{
		Hashtable m=new Hashtable();
		 m.put("id",id);
		 // Only an EdgeDescriptor gets from and to attributes. A null end is left out because
		 // Hashtable cannot hold null.
		 if(desc instanceof EdgeDescriptor){
			 Object sourcekey=desc.getSource();
			 Object targetkey=desc.getTarget();
			 if(sourcekey!=null)
				 m.put("from",sourcekey);
			 if(targetkey!=null)
				 m.put("to",targetkey);
		 }
		 gxloutput.startTag("edge",m);
	}
	
	/**
	 * Create a rel markup.
	 * @param desc
	 * @param id
	 * @throws IOException
	 */
	public void startGroup(IGroupDescriptor desc,String id)throws IOException{
		Hashtable m=new Hashtable();
		 m.put("id",id);
		 gxloutput.startTag("rel",m);
	}
	
	/**
	 * Writes the tags to close the markup of any descriptors.
	 * @param desc
	 * @throws IOException
	 */
	public void endDescriptor(IDescriptor desc) throws IOException{
		// Task is checked first, so a descriptor implementing several interfaces is closed by the
		// first match. An unmatched type writes nothing.
		if(desc instanceof ITaskDescriptor)
			endTask();
		else if(desc instanceof IDataDescriptor)
			endData();
		else if(desc instanceof IPortDescriptor)
			endPort();
		else if(desc instanceof IConnectorDescriptor)
			endConnector();
		else if(desc instanceof IGroupDescriptor)
			endGroup();
	}
	
	/**
	 * Writes the tags to close the markup of TaskDescriptor.
	 * @throws IOException
	 */
	public void endTask()throws IOException{
		gxloutput.endTag("node");
	}
	
	/**
	 * End data object markup.
	 * @throws IOException
	 */
	public void endData()throws IOException{
		gxloutput.endTag("node");
	}
	
	/**
	 * Writes the tags to close the markup of PortDescriptor.
	 * @throws IOException
	 */
	public void endPort()throws IOException{
		gxloutput.endTag("node");
	}
	
	/**
	 * Writes the tags to close the markup of EdgeDescriptor.
	 * @throws IOException
	 */
	public void endConnector()throws IOException{
		gxloutput.endTag("edge");
	}
	
	/**
	 * Writes the tags to close the markup of a group.
	 * @throws IOException
	 */
	public void endGroup()throws IOException{
		gxloutput.endTag("rel");
	}
	
	/**
	 * Writes descritpor attributes in the stream according to its class.
	 * @param desc to write
	 * @throws IOException
	 */
	public void writeDescriptor(IDescriptor desc)throws IOException{
		// Separate ifs, not else-if: a descriptor implementing several interfaces has every
		// matching section written. Reading picks only one.
		if(desc instanceof IDataDescriptor)
			writeData((IDataDescriptor)desc);
		if(desc instanceof IPortDescriptor)
			writePort((IPortDescriptor)desc);
		if(desc instanceof ITaskDescriptor)
			writeTask((ITaskDescriptor)desc);
		if(desc instanceof IConnectorDescriptor)
			writeConnector((IConnectorDescriptor)desc);
		if(desc instanceof IGroupDescriptor)
			writeGroup((IGroupDescriptor)desc);
	}
	
	/**
	 * Writes the attributes of a descriptor object
	 * @param desc
	 * @throws IOException
	 */
	private void writeHeader(IDescriptor desc)throws IOException{
		// Class is written before ID, the order in which the reader calls readClass and then
		// readID.
		descoutput.writeClass(desc.getClass());
		descoutput.writeID(desc.getID());
	}

	/**
	 * Writes the attributes of an {@link IDataDescriptor}: its data and type.
	 * @param desc
	 * @throws IOException
	 */
	public void writeData(IDataDescriptor desc) throws IOException{
		writeHeader(desc);
		Object data=desc.getData();
		descoutput.writeData(data);
		Type type=desc.getType();
		descoutput.writeType(type);
			
		if(desc instanceof GXLExternalizable) 
			((GXLExternalizable)desc).writeExternal(gxloutput);
	}
	
	
	/**
	 * This method writes th attributes of the descriptor.
	 * @param desc represents task parameters
	 * @throws IOException
	 */
	public void writeTask(ITaskDescriptor desc) throws IOException{
		writeHeader(desc);
		descoutput.writeName(desc.getName());
		if(desc instanceof GXLExternalizable) 
			((GXLExternalizable)desc).writeExternal(gxloutput);
	}
	
	/**
	 * Attributes of PortDescriptor:<br>
	 *- the name<br>
	 *- the position<br>
	 *- the order<br>
	 *- the optional<br>
	 * @param desc represents task parameters
	 * @throws IOException
	 */
	public void writePort(IPortDescriptor desc) throws IOException{
		writeHeader(desc);
		descoutput.writeName(desc.getName());
		descoutput.writePosition(desc.getPosition());
		// These attributes are written in the order readPort reads them back: name, position,
		// order, optional, external content, data.
		descoutput.writeOrder(desc.getOrder());
		descoutput.writeOptional(desc.isOptional());
		if(desc instanceof GXLExternalizable)
			((GXLExternalizable)desc).writeExternal(gxloutput);
		
		// Nested data is written after the port's own attributes. The reader looks for it only
		// when the port element has not ended.
		IDataDescriptor data=desc.getData();
		if(data!=null)  
			writeData(data);
		
	}

	/**
	 * Writes the attributes of EdgeDescriptor.
	 * @param desc
	 * @throws IOException
	 */
	public void writeConnector(IConnectorDescriptor desc)throws IOException{
		writeHeader(desc);
		if(desc instanceof GXLExternalizable)
			((GXLExternalizable)desc).writeExternal(gxloutput);
	}
	
	/**
	 * Writes a relend for the entries of the group, skipping edge entries.
	 * The direction of a relend comes from the position of a port entry.
	 * @see cds.jlow.descriptor.IPortDescriptor
	 * @param desc
	 * @throws IOException
	 */
	public void writeGroup(IGroupDescriptor desc)throws IOException{
		writeHeader(desc);
		Map grps=desc.getGroups();
		// Keys come from the map's key set, so relend order follows the map's iteration order.
		Iterator it=grps.keySet().iterator();
		while(it.hasNext()){
			Object key=it.next();
			Object d=grps.get(key);
			// Edge entries are passed over by advancing the same iterator before a relend is
			// written; a connector cell such as ExChoice stays in its group.
			while(d instanceof EdgeDescriptor && it.hasNext()){
				key=it.next();
				d=grps.get(key);
			}
			// An edge met as the last entry is passed over too.
			if(d instanceof EdgeDescriptor)
				continue;
			// Entries that are not ports get "none". For ports, position "i" gives "in", "o" gives
			// "out", and any other value gives "none".
			String direction="none";
			if(d!=null && d instanceof IPortDescriptor)
				direction=((IPortDescriptor)d).getPosition();
			// A null position from a port stays null and is passed as the direction unchanged.
			if(direction!=null){
				if(direction.equals("i"))
					direction="in";
				else if(direction.equals("o"))
					direction="out";
				else
					direction="none";
			}
			gxloutput.writeRelend(null,key,direction);
		}
	}
	
	public void close()throws IOException{
		gxloutput.close();
	}
}
