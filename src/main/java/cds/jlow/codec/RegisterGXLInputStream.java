package cds.jlow.codec;

import cds.jlow.descriptor.Constant;
import cds.jlow.descriptor.IConnectorDescriptor;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IGroupDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.util.Type;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads descriptor elements in GXL format.
 */
public class RegisterGXLInputStream implements RegisterInput {
	/** the imput stream to read **/
	protected GXLInputStream gxlinput;
	/** A {@link DescriptorGXLInputStream} to read descriptors.**/
	protected DescriptorGXLInputStream descinput;
	
	/**
	 * Creates an uninitialized register.
	 */
	public RegisterGXLInputStream(){
		
	}
	
	/**
	 * Initializes the input stream.
	 * @param in to read.
	 */
	public RegisterGXLInputStream(GXLInputStream in){
		// The descriptor reader wraps the same stream, so node tags and descriptor attributes are
		// read from one parser.
		gxlinput=in;
		descinput= new DescriptorGXLInputStream(in);
	}
	
	/**
	 * @return the input stream
	 */
	public GXLInputStream getInput(){
		return gxlinput;
	}
	
	/**
	 * @param input to read descriptors.
	 */
	public void setInput(GXLInputStream input){
		gxlinput=input;
	}
	
	/**
	 * @return the ID of the next element
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public String readStart() throws XmlPullParserException,IOException{
		// The id attribute is taken before the node start tag is consumed; readStartConnector and
		// readStartGroup keep the same order.
		String id=gxlinput.readParamater("id");
		gxlinput.readStartTag("node",null);
		return id;
	}
	
	/**
	 * Close the next element.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public void readEnd() throws XmlPullParserException,IOException{
		gxlinput.readEndTag("node");
	}
	
	/**
	 * Read the begin of the next task.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public void readStartTask() throws XmlPullParserException,IOException{
		gxlinput.readStartTag("node",null);
	}
	
	/**
	 * Close the current task.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public void readEndTask() throws XmlPullParserException,IOException{
		gxlinput.readEndTag("node");
	}
	
	/**
	 * Read the begin of the next port.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public void readStartPort() throws XmlPullParserException,IOException{
		gxlinput.readStartTag("node",null);
	}
	
	/**
	 * Close the current port.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public void readEndPort() throws XmlPullParserException,IOException{
		gxlinput.readEndTag("node");
	}
	
	/**
	 * Read the begin of the next data element.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public void readStartData() throws XmlPullParserException,IOException{
		gxlinput.readStartTag("node",null);
	}
	
	/**
	 * Close the current data element.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public void readEndData() throws XmlPullParserException,IOException{
		gxlinput.readEndTag("node");
	}
	
	
	/**
	 * Read a descriptor element.
	 * @param desc hirarchy to read
	 * @return the descriptors read in input
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	@SuppressWarnings("unchecked")
	public IDescriptor read(IDescriptor desc)throws XmlPullParserException,IOException{
		// The class attribute is read even when desc is supplied, so the stream always moves past
		// it before the ID.
		String cl=descinput.readClass();
		/*Create an instance of the class if desc is null*/
		if(desc==null)
			desc=createDescriptor(cl);
		/*Read element according to its class*/
		if(desc instanceof IPortDescriptor)
			desc=readPort((IPortDescriptor)desc);
		else if(desc instanceof IDataDescriptor)
			desc=readData((IDataDescriptor)desc);
		else if(desc instanceof ITaskDescriptor)
			desc=readTask((ITaskDescriptor)desc);
	
		return desc;//return read hierachy
	}
	
	/**
	 * Read the ID of the descriptor 
	 * @param desc
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private void readHeader(IDescriptor desc)throws XmlPullParserException,IOException{
		// The ID is consumed even for a null desc so that the next read starts at the following
		// attribute.
		String id=descinput.readID();
		if(desc!=null)desc.setID(id);
	}
	
	/**
	 * Read the attributes of the {@link cds.jlow.descriptor.IDataDescriptor} 
	 * from the stream into <code>desc</code>.
	 * @param desc to fill in
	 * @return the hierachy readed in input
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public IDataDescriptor readData(IDataDescriptor desc)throws XmlPullParserException,IOException{
		// desc must not be null here, since setData is called on it.
		readHeader(desc);
		Object o=descinput.readData();
		desc.setData(o);
		Type type=descinput.readType();
		// A missing type keeps whatever type desc already had.
		if(type!=null)
			desc.setType(type);
		
		// Extra content is read only while the data element is still open.
		if(!gxlinput.isEndTag() && desc!=null && desc instanceof GXLExternalizable) 
			((GXLExternalizable)desc).readExternal(gxlinput);
		return desc;
	}
	
	/**
	 * Read all attributes of the port into <code>desc</code>.
	 * @param desc PortDescriptor to fill in
	 * @return a PortDescriptor with attributes read or null if desc is null.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	@SuppressWarnings("unchecked")
	public IPortDescriptor readPort(IPortDescriptor desc)throws XmlPullParserException,IOException{
		// A null desc returns at once without consuming anything from the stream.
		if(desc==null)
			return null;
		readHeader(desc);
		String n=descinput.readName();
		if(n!=null)desc.setName(n.toString());
		
		String p=descinput.readPosition();
		if(p!=null)desc.setPosition(p);
			
		Integer o;
		// Order and Optional are read only when present, so defaults already set on desc are kept
		// otherwise.
		if(descinput.isAtt("Order")){
			o=descinput.readOrder();
			if(o!=null)desc.setOrder(o);
		}
		
		Boolean b;
		if(descinput.isAtt("Optional")){
			b=descinput.readOptional();
			if(b!=null)desc.setOptional(b);
		}
			
		// External content comes before the nested data element, matching the order written by
		// writePort.
		if(desc instanceof GXLExternalizable){
			((GXLExternalizable)desc).readExternal(gxlinput);
		}
		
		// Nested data is read only if the port element goes on with a Class. Existing data is
		// refilled; otherwise one is created from the class read here.
		if(!gxlinput.isEndTag() && descinput.isAtt("Class")){
			String datacl=descinput.readClass();
			IDataDescriptor data=desc.getData();
			if(data==null)
				data=(IDataDescriptor)createDescriptor(datacl);	
			if(data!=null){
				readData(data);
				// The data must be a Constant, otherwise this cast throws ClassCastException.
				desc.setData((Constant)data);
			}
		}
		
		return desc;
	}
	
	/**
	 * Read all attributes of the {@link ITaskDescriptor} from the stream
	 * into <code>desc</code>.
	 * @param desc to fill in
	 * @return the task read
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public ITaskDescriptor readTask(ITaskDescriptor desc)throws XmlPullParserException,IOException{
		readHeader(desc);
		String n=descinput.readName();
		if(n!=null)desc.setName(n.toString());
		if(desc!=null && desc instanceof GXLExternalizable) 
			((GXLExternalizable)desc).readExternal(gxlinput);
		return desc;
	}
	
	/**
	 * @return the ID of the next edge to read
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public String readStartConnector() throws XmlPullParserException,IOException{
		String id=gxlinput.readParamater("id");
		gxlinput.readStartTag("edge",null);
		return id;
	}
	
	/**
	 * @return the source of the edge to read.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public String readFrom()throws XmlPullParserException,IOException{
		return gxlinput.readParamater("from");
	}
	
	/**
	 * @return the target of the edge to read.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public String readTo()throws XmlPullParserException,IOException{
		return gxlinput.readParamater("to");
	}
	
	/**
	 * Close the current edge.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public void readEndConnector() throws XmlPullParserException,IOException{
		gxlinput.readEndTag("edge");
	}
	
	/**
	 * If <code>desc</code> is null it creates an instance of the class read in the stream. 
	 * Reads the attributes of the edge and sets its source and target when given.
	 * @param desc of the edge to fill in.
	 * @param from ID of the source of the edge
	 * @param to ID of the target of the edge
	 * @return the readed edge.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public IConnectorDescriptor readConnector(IConnectorDescriptor desc,String from,String to)throws XmlPullParserException,IOException{
		// As in read, the class is consumed even when desc is supplied.
		String cl=descinput.readClass();
		if(desc==null)
			desc=(IConnectorDescriptor)createDescriptor(cl);
		readHeader(desc);
		// Null ends leave any source or target already set on desc unchanged.
		if(from!=null) desc.setSource(from);
		if(to!=null) desc.setTarget(to);
		return desc;
	}
	
	/**
	 * Reads the start of a group (rel) element.
	 * @return the ID of the group
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public String readStartGroup() throws XmlPullParserException,IOException{
		String id=gxlinput.readParamater("id");
		gxlinput.readStartTag("rel",null);
		return id;
	}
	
	/**
	 * Reads the end tag of a group (rel) element.
	 */
	public void readEndGroup() throws XmlPullParserException,IOException{
		gxlinput.readEndTag("rel");
	}
	
	/**
	 * Reads a group descriptor object in the stream.
	 * @param desc
	 * @return the descriptor was read
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public IGroupDescriptor readGroup(IGroupDescriptor desc)throws XmlPullParserException,IOException{
		String cl=descinput.readClass();
		if(desc==null)
			desc=(IGroupDescriptor)createDescriptor(cl);
		readHeader(desc);
		return desc;
	}
	
	public void close()throws IOException{
		gxlinput.close();
	}
	//////////////////////////////////////////////////////////////////////
	/////////////////////PRIVATE FUNCTIONS/////////////////////////////////
	//////////////////////////////////////////////////////////////////////
	
	/**
	 * Creates a descriptor with an empty constructor of it class.
	 * @param type of the descriptor.
	 * @return instance of the descriptor
	 */
	@SuppressWarnings("unchecked")
	private IDescriptor createDescriptor(String type){
		Class c;
		IDescriptor desc=null;
		Class[] argcons=new Class[0];
		try {
			// The class is loaded through this class's loader without running its static
			// initializer. A null type throws NullPointerException, which is not caught here.
			c = Class.forName(type.toString(), false, RegisterGXLInputStream.class.getClassLoader());
			// A class that is not an IDescriptor yields null rather than an exception.
			if(!IDescriptor.class.isAssignableFrom(c))
				return null;
			Constructor cons;
			// A public no-argument constructor is required.
			cons = c.getConstructor(argcons);
			Object[] initargs =new Object[0];
			desc=(IDescriptor)cons.newInstance(initargs);
		} catch (ClassNotFoundException e) {
			// Every reflection failure is printed and null is returned, so callers must handle a
			// null descriptor.
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}		
		
		  
	    return desc;
	}
	
}
