/*
 * Loads a GXL workflow into a Jlow graph or into a register of descriptors, keeping the workflow
 * id from the gxl element in idWorkflow. A GXLInputStream and a RegistererGXLInputStream built on
 * it read in turn, so calls must follow the element order of the document. Both loaders open the
 * document with readStart, loop over node, edge and rel children until the graph end tag, then
 * close with readEnd. While filling the register, readRegisterer records which edge leaves and
 * which enters each port, so that a later group can take in the edges of its member ports, and
 * connectors receive their port lists.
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
import java.util.HashMap;
import java.util.List;

import org.jgraph.graph.DefaultGraphCell;
import org.xmlpull.v1.XmlPullParserException;

public class LoadGXLInputStream implements LoadInput
{
	protected GXLInputStream gxlinput;
	protected RegistererGXLInputStream reginput;
  /**
   * Set by readStart; null until it has run.
   */
  public String idWorkflow;

	public LoadGXLInputStream() { }
	
  public LoadGXLInputStream(GXLInputStream in)
	{
		this.gxlinput=in;
		reginput=new RegistererGXLInputStream(in);
	}
	
	public void readStart() throws XmlPullParserException, IOException
	{
		gxlinput.readXMLTag();	
		gxlinput.readGXLStartTag();
    // Read after the gxl start tag and before the graph start tag.
    idWorkflow = gxlinput.readParamater("id");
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
    		
	    	// The node's own id gives way to a fresh unique id, so loaded cells do not clash with
	    	// cells already in the graph.
	    	id=Utils.getIdUnique();  
    		IDescriptor desc=null;
    		desc=reginput.read(desc);
    		if (desc!=null)
    		{
    			Attributs atts=null;
    			atts=reginput.readAtt(atts);
    			
	    		String ref=desc.getID();
          // Prints the reference and the attributes the graph's register holds for it to standard
          // output.
          System.out.println("LoadGXLInputStream: ref = "+ref);
          System.out.println("LoadGXLInputStream: Attributs = "+graph.getRegister().getAtt(ref));
	    		Point p = new Point(0, 0);
		      Rectangle2D rect = atts.getBounds(); 
					// The cell goes at the top-left of the stored bounds, e.g. (40, 60) for bounds
					// (40, 60, 120, 30); without bounds it sits at the origin.
					if (rect!=null) p = new Point((int)rect.getX(),(int)rect.getY());
		      DefaultGraphCell cell=graph.insert(p,ref,id);
	      	// The cell's descriptor is fetched back from the graph so data read from the file can
	      	// be copied onto it.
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
   * Stores nodes, edges and groups under their file ids in register, handing any descriptor or
   * attributes already there to reginput, and returns the stored ids in document order.
   */
  public ArrayList readRegisterer(IRegisterer register) throws XmlPullParserException, IOException
  {
  	// With a null register, descriptors go into a Registerer local to this call and only the ids
  	// reach the caller.
  	if (register==null) register=new Registerer();
    ArrayList lId=new ArrayList();
    
    // port id -> id of the edge arriving at / leaving from that port
    HashMap incomingEdgesMap = new HashMap();
    // Only the last edge per port is kept: edges e1 then e2 both leaving port p leave p mapped to
    // e2.
    HashMap outgoingEdgesMap = new HashMap();

    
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
      		if (desc instanceof EdgeDescriptor)
        	{
        	  IDescriptor sourceEdge=register.getDescriptor(((EdgeDescriptor)desc).getSource()); 
        	  IDescriptor targetEdge=register.getDescriptor(((EdgeDescriptor)desc).getTarget());                  
        	  // Each edge is recorded against both endpoint ids, whatever their kinds, before the
        	  // port wiring below.
        	  outgoingEdgesMap.put(((EdgeDescriptor)desc).getSource(),id);
        	  incomingEdgesMap.put(((EdgeDescriptor)desc).getTarget(),id);
        	  if(sourceEdge != null && (sourceEdge instanceof ITaskDescriptor))
            {
        	  	// Ports are registered on tasks by the id taken from the edge, not as descriptor
        	  	// objects.
        	  	if(targetEdge != null && (targetEdge instanceof IPortDescriptor ))
                ((ITaskDescriptor)sourceEdge).addOutputPort(((EdgeDescriptor)desc).getTarget());
            }
        	  else if(sourceEdge != null && (sourceEdge instanceof IPortDescriptor ))
            {
        	  	if(targetEdge != null && (targetEdge instanceof ITaskDescriptor))
                {

                ((ITaskDescriptor)targetEdge).addInputPort(((EdgeDescriptor)desc).getSource());
                }
        	  	else if(targetEdge instanceof IConnectorDescriptor)
                ((IConnectorDescriptor)targetEdge).setSource(addPort(((IConnectorDescriptor)targetEdge).getSource(),((EdgeDescriptor)desc).getSource()));
            }
        	  // A connector cell such as ExChoice gets its ports back as lists, as Jlow.insertConnector
        	  // gives them.
        	  else if(sourceEdge instanceof IConnectorDescriptor && targetEdge instanceof IPortDescriptor)
              ((IConnectorDescriptor)sourceEdge).setTarget(addPort(((IConnectorDescriptor)sourceEdge).getTarget(),((EdgeDescriptor)desc).getTarget()));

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
      	// Each relend list holds the member id at index 1 and its direction at index 2; a member
      	// is added only if the register already holds it.
      	while (!gxlinput.isEndTag())
      	{
        	ArrayList list = gxlinput.readRelend();
        	Object direction = list.get(2);
        	Object target = list.get(1);
        	IDescriptor d = register.getDescriptor(target);
          if (desc!=null && d!=null) ((GroupDescriptor)desc).putIDescriptor(target,d);
          // For a port member, direction "in" pulls in the edge leaving the port and "out" the
          // edge arriving at it; e.g. port p mapped to e5 in outgoingEdgesMap with direction "in"
          // adds e5, so edges must come before the rel to be found.
          if (desc!=null && d instanceof IPortDescriptor){
              // also add the edge attached to this port to the group
              Object keyE=null;
              if(direction.equals("in")){keyE= outgoingEdgesMap.get(target);}
              else if(direction.equals("out")){keyE= incomingEdgesMap.get(target);}

              // Only an edge found in the register joins the group.
              IDescriptor e = register.getDescriptor(keyE);
              if (e!=null) ((GroupDescriptor)desc).putIDescriptor(keyE,e);

          }

      		// Moves on to the next relend or to the rel end tag that ends the loop.
      		gxlinput.readNextTag();
        }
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
  
  /**
   * Adds a port key to the port list of a connector.
   */
  private static List addPort(Object ports, Object key)
  {
    // An existing list is extended in place and returned; any other value, null included, is
    // replaced by a new list holding only key.
    List list = (ports instanceof List) ? (List)ports : new ArrayList();
    list.add(key);
    return list;
  }

  public void close() throws IOException
	{
		gxlinput.close();
	}
}
