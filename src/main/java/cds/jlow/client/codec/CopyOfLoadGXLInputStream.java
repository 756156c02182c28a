/*
 * Loads a GXL workflow either into a Jlow graph as new cells or into a register of descriptors. A
 * GXLInputStream and a RegistererGXLInputStream built on it read in turn, so the calls must follow
 * the element order of the document. Both loaders open the document with readStart, loop over
 * node, edge and rel children until the graph end tag, then close it with readEnd. Edges are wired
 * through descriptors already registered, so nodes must come before the edges that name them.
 */
package cds.jlow.client.codec;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.descriptor.Registerer;
import cds.jlow.client.graph.Jlow;
import cds.jlow.codec.GXLInputStream;
import cds.jlow.descriptor.EdgeDescriptor;
import cds.jlow.descriptor.GroupDescriptor;
import cds.jlow.descriptor.IConnectorDescriptor;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IGroupDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.util.Utils;

import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;

import org.jgraph.graph.DefaultGraphCell;
import org.xmlpull.v1.XmlPullParserException;

public class CopyOfLoadGXLInputStream implements LoadInput
{
	/**
	 * Parser for the raw GXL structure, shared with reginput.
	 */
	protected GXLInputStream gxlinput;
	protected RegistererGXLInputStream reginput;
	
	public CopyOfLoadGXLInputStream() { }
	
  /**
   * The no-argument constructor leaves both fields null; only this one gives a usable reader.
   */
  public CopyOfLoadGXLInputStream(GXLInputStream in)
	{
		this.gxlinput=in;
		reginput=new RegistererGXLInputStream(in);
	}
	
	/**
	 * Must run before the element loop; it consumes the XML declaration, then the gxl and graph
	 * start tags, in that order.
	 */
	public void readStart() throws XmlPullParserException, IOException
	{
		gxlinput.readXMLTag();	
		gxlinput.readGXLStartTag();
		gxlinput.readStartTag("graph",null);
	}
	
	public void readEnd() throws XmlPullParserException, IOException
	{
		gxlinput.readEndTag("graph");
		gxlinput.readGXLEndTag();
	}
	
	/**
	 * Adds the file's nodes and edges to graph as new cells; rel groups are consumed but not
	 * added.
	 */
	public void read(Jlow graph) throws XmlPullParserException, IOException
	{
		readStart();
		
    while (!gxlinput.isEndTag())
    {
    	String id=null;
    	if (gxlinput.isStartTag("node"))
    	{
    		id=reginput.readStart();
    		
	    	// The id read from the node is replaced by a fresh unique id, so loaded cells do not
	    	// clash with cells already in the graph.
	    	id=Utils.getIdUnique();  
    		IDescriptor desc=null;
    		// Passing null makes reginput build a new descriptor; when it returns null only the
    		// node's end tag is consumed.
    		desc=reginput.read(desc);
    		if (desc!=null)
    		{
    			Attributs atts=null;
    			atts=reginput.readAtt(atts);
    			
	    		// The descriptor id is the reference graph.insert builds the cell from; the cell's
	    		// descriptor is then fetched back so read data can be copied onto it.
	    		String ref=desc.getID();
	    		Point p = new Point(0, 0);
		      Rectangle2D rect = atts.getBounds(); 
					// The cell goes at the top-left of the stored bounds, e.g. bounds (40, 60,
					// 120, 30) place it at (40, 60); without bounds it sits at the origin.
					if (rect!=null) p = new Point((int)rect.getX(),(int)rect.getY());
		      DefaultGraphCell cell=graph.insert(p,ref,id);
	      	IDescriptor desccell=graph.getIDescriptor(cell);
	      	if ( (desc instanceof IDataDescriptor) && (desccell instanceof IDataDescriptor))
	        {
	        	Object d=((IDataDescriptor)desc).getData();
	        	if (d!=null)
	        	{
	        		((IDataDescriptor)desccell).setData(d);
	        	}
	        }
    		}
    		reginput.readEnd();
    	}
    	
    	if(gxlinput.isStartTag("edge"))
      {	
	      String from=reginput.readFrom();
	      String to=reginput.readTo();
	      
      	id=reginput.readStartConnector();
      	IDescriptor desc=null;
      	desc=reginput.readConnector((IConnectorDescriptor)desc,from,to);
      	if (desc instanceof EdgeDescriptor)
      	{
      	  // Endpoints are resolved in the graph model's register: task to port adds an output
      	  // port, port to task adds an input port, and the two cells are connected in every case.
      	  IRegisterer register=graph.getJlowmodel().getRegister();
      	  IDescriptor sourceEdge=register.getDescriptor(((EdgeDescriptor)desc).getSource()); 
      	  IDescriptor targetEdge=register.getDescriptor(((EdgeDescriptor)desc).getTarget());                  
      	  if(sourceEdge != null && (sourceEdge instanceof ITaskDescriptor))
          {
      	  	if(targetEdge != null && (targetEdge instanceof IPortDescriptor ))
              ((ITaskDescriptor)sourceEdge).addOutputPort(targetEdge);
          }
      	  else if(sourceEdge != null && (sourceEdge instanceof IPortDescriptor ))
          {
      	  	if(targetEdge != null && (targetEdge instanceof ITaskDescriptor))
              ((ITaskDescriptor)targetEdge).addInputPort(sourceEdge);
          }
      	  
      	  DefaultGraphCell c1,c2;
      	  c1=Jlow.getCellForDescriptor(graph,sourceEdge);
      	  c2=Jlow.getCellForDescriptor(graph,targetEdge);
      	  graph.connect(c1,c2);
      	}
      	reginput.readEndConnector();
      }
    	
    	if (gxlinput.isStartTag("rel"))
      {
      	
      	// The group is read only to move the stream past it; its descriptor is not used.
      	id=reginput.readStartGroup();
      	IDescriptor desc=null;
      	if (desc!=null)
      	{
      		reginput.readGroup((IGroupDescriptor)desc);
      	}
      	else
      	{
          desc=reginput.readGroup((IGroupDescriptor)desc);
      	}
      	reginput.readEndGroup();
      }
    	// Any other element is refused, as no branch above would move past it.
    	gxlinput.requireGraphElement();
    }
		readEnd();
	}
	
  /**
   * Stores each node, edge and group under its file id in register, handing any descriptor or
   * attributes already there to reginput, and returns the stored ids in document order; an id met
   * twice is listed twice.
   */
  public ArrayList readRegisterer(IRegisterer register) throws XmlPullParserException, IOException
  {
  	// With a null register, descriptors go into a Registerer local to this call and only the ids
  	// reach the caller.
  	if (register==null) register=new Registerer();
    ArrayList lId=new ArrayList();
    
    readStart();
    
    while (!gxlinput.isEndTag())
    {
    	String id=null;
    	if (gxlinput.isStartTag("node"))
    	{
    		id=reginput.readStart();
    		IDescriptor desc=null;
    		if (id!=null) desc=register.getDescriptor(id);
    		desc=reginput.read(desc);
    		if (desc!=null)
    		{
    			// A null result from readAtt leaves whatever attributes the register already held
    			// for this id.
    			Attributs atts=register.getAtt(id);
    			atts=reginput.readAtt(atts);
    			if (atts!=null)
	    		{
	    			register.putAtt(id,atts);
	    		}
    			register.putDescriptor(id,desc);
    			lId.add(id);
    		}
    		reginput.readEnd();
    	}
    	
    	if(gxlinput.isStartTag("edge"))
      {	
	      String from=reginput.readFrom();
	      String to=reginput.readTo();
	      
      	id=reginput.readStartConnector();
      	IDescriptor desc=null;
      	if (id!=null) desc=register.getDescriptor(id);
      	desc=reginput.readConnector((IConnectorDescriptor)desc,from,to);
      	if (desc!=null)
      	{
      		Attributs atts=register.getAtt(id);
      		atts=reginput.readAtt(atts);
    			if (atts!=null)
	    		{
	    			register.putAtt(id,atts);
	    		}
      		register.putDescriptor(id,desc);
      		lId.add(id);
      		// Here ports are linked as descriptor objects: task to port adds targetEdge as an
      		// output port, port to task adds sourceEdge as an input port.
      		if (desc instanceof EdgeDescriptor)
        	{
        	  IDescriptor sourceEdge=register.getDescriptor(((EdgeDescriptor)desc).getSource()); 
        	  IDescriptor targetEdge=register.getDescriptor(((EdgeDescriptor)desc).getTarget());                  
        	  if(sourceEdge != null && (sourceEdge instanceof ITaskDescriptor))
            {
        	  	if(targetEdge != null && (targetEdge instanceof IPortDescriptor ))
                ((ITaskDescriptor)sourceEdge).addOutputPort(targetEdge);
            }
        	  else if(sourceEdge != null && (sourceEdge instanceof IPortDescriptor ))
            {
        	  	if(targetEdge != null && (targetEdge instanceof ITaskDescriptor))
                ((ITaskDescriptor)targetEdge).addInputPort(sourceEdge);
            }

        	}
      	}
      	reginput.readEndConnector();
      }
    	
    	if (gxlinput.isStartTag("rel"))
      {
    		id=reginput.readStartGroup();
      	IDescriptor desc=null;
      	if (id!=null) desc=register.getDescriptor(id);
      	desc=reginput.readGroup((IGroupDescriptor)desc);
      	
      	// Each relend list holds the member id at index 1; a member is added only if the register
      	// already holds it, so members defined later in the file are skipped.
      	while (!gxlinput.isEndTag())
      	{
        	ArrayList list = gxlinput.readRelend();
        	list.get(2);
        	Object target = list.get(1);
        	IDescriptor d = register.getDescriptor(target);
        	if ((desc != null) && (target != null) && (d != null))
        	{
        		((GroupDescriptor)desc).putIDescriptor(target,d);
        	}
      		// Moves on to the next relend or to the rel end tag that ends the loop.
      		gxlinput.readNextTag();
        }
      	// A group is stored and listed only when reginput returned a descriptor.
      	if (desc!=null)
      	{
      		register.putDescriptor(id,desc);
        	lId.add(id);
      	}
      	reginput.readEndGroup();
      }
    	// Any other element is refused, as no branch above would move past it.
    	gxlinput.requireGraphElement();
    }
    
		readEnd();
    
    return lId;
  }
  
  public void close() throws IOException
	{
		gxlinput.close();
	}
}
