package cds.jlow.client.codec;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.codec.GXLOutputStream;
import cds.jlow.descriptor.EdgeDescriptor;
import cds.jlow.descriptor.IConnectorDescriptor;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IGroupDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class SaveGXLOutputStream implements SaveOutput {


    protected RegistererGXLOutputStream regoutput;
    protected GXLOutputStream gxloutput;


//---------------------------------------------------------------------
//  Constructors
//---------------------------------------------------------------------

    /**
    * Creates a new <code>SaveGXLOutputStream</code> output stream filter.
    */
    public SaveGXLOutputStream(){
    }

    /**
    * Creates a new <code>SaveGXLOutputStream</code> output stream filter
    * to stream on the specified <code>out</code>.
    */
    public SaveGXLOutputStream(GXLOutputStream out){
        gxloutput = out;
        regoutput = new RegistererGXLOutputStream(out);
    }

//---------------------------------------------------------------------
//  Methods
//---------------------------------------------------------------------

    /**
     * Returns the GXLOutputStream associated with the SaveGXLOutputStream.
     */
    public GXLOutputStream getOutput() {
        return gxloutput;
    }

    /**
     * Sets the GXLOutputStream associated with the SaveGXLOutputStream
     * @param output the GXLOutputStream to associate.
     */
    public void setOutput(GXLOutputStream output) {
        gxloutput=output;
        regoutput = new RegistererGXLOutputStream(output);
    }



//---------------------------------------------------------------------
//  Methods
//---------------------------------------------------------------------

  /**
   * Writes <em>GXL</em> start tag document including
   * the id attribute.
   */
  protected void start(String id) throws IOException {
    // The graph tag carries only the id attribute.
    Map attributes = null;
    attributes = new Hashtable();
    attributes.put("id",id);
    gxloutput.startTag("graph",attributes);
  }

  /**
   * Writes <em>GXL</em> end tag document.
   */
  protected void end() throws IOException {
    gxloutput.endTag("graph");
  }

  public void writeRegisterer(IRegisterer register) throws IOException {
    // Writes every descriptor key held by register.
    writeRegisterer(register,register.descriptorkeys());
  }

  /**
   * Writes the specified <code>Registerer</code> using the associated descriptor keys <code>keys</code>.
   * @param register the IRegisterer associated with a Registerer.
   */
  public void writeRegisterer(IRegisterer register, Iterator keys) throws IOException {
    // The default workflow ID is the register's toString followed by "@".
    writeRegisterer(register, keys, register+"@");
  }

    /**
   * Writes the specified <code>Registerer</code> using the associated descriptor keys <code>keys</code>
   * apply the id workflow <code>idWorkflow</code> to the root of the Registerer tree.
   */
    public void writeRegisterer(IRegisterer register, Iterator keys, String idWorkflow) throws IOException {
        // Each list holds key and descriptor pairs, the key at an even index and its descriptor
        // right after it. Nodes are written first, then connectors, then groups, because loading
        // resolves edge and relation ends only against nodes read earlier.
        ArrayList nodesList = new ArrayList();
        ArrayList connectorsList = new ArrayList();
        ArrayList groupsList = new ArrayList();
        while(keys.hasNext()){
            Object key = keys.next();
            IDescriptor desc = null;
            desc = register.getDescriptor(key);
            ArrayList arl = null;
            // Later checks override earlier ones: a node type wins over a group, and a group over
            // a connector. Descriptors of any other type, or null, are not written.
            if(desc instanceof IConnectorDescriptor){
                arl=connectorsList;
            }
            if(desc instanceof IGroupDescriptor){
                arl=groupsList;
            }
            if((desc instanceof ITaskDescriptor)||(desc instanceof IPortDescriptor)||(desc instanceof IDataDescriptor)){
                arl=nodesList;
            }
            // A connector cell such as ExChoice goes before the edges, so that the edges to its
            // ports find it when the file is read.
            if (arl==connectorsList && !(desc instanceof EdgeDescriptor)) {
                arl.add(0,desc);
                arl.add(0,key);
            } else if (arl!=null) {
                arl.add(key);
                arl.add(desc);
            }
        }
        //write document
        start(((idWorkflow!=null)?idWorkflow:""));
        //write the nodes
        int indexN = 0;
        int nodeCount = nodesList.size();
        while (indexN<nodeCount) {
            IDescriptor descNode = (IDescriptor)nodesList.get(indexN+1);
            Object key = nodesList.get(indexN);
            regoutput.startDescriptor(descNode,key.toString());
            regoutput.writeDescriptor(descNode);
            // register must hold an Attributs for every node and connector key, since writeAtt
            // reads its ID and bounds.
            Attributs atts = register.getAtt(key);
            regoutput.writeAtt(atts);
            regoutput.endDescriptor(descNode);
            indexN+=2;
        }
        //write the connectors
        int indexC = 0;
        int connCount = connectorsList.size();
        while (indexC<connCount) {
            Object key = connectorsList.get(indexC);
            IConnectorDescriptor descConn = (IConnectorDescriptor)connectorsList.get(indexC+1);
            regoutput.startConnector(descConn,key.toString());
            regoutput.writeDescriptor(descConn);
            Attributs atts = register.getAtt(key);
            regoutput.writeAtt(atts);
            regoutput.endConnector();
            indexC+=2;
        }
        //write the groups
        int indexG = 0;
        int groupCount = groupsList.size();
        while (indexG<groupCount) {
            Object key = groupsList.get(indexG);
            IGroupDescriptor descGroup = (IGroupDescriptor)groupsList.get(indexG+1);
            regoutput.startGroup(descGroup,key.toString());
            // Groups are written without Attributs.
            regoutput.writeGroup(descGroup);
            regoutput.endGroup();
            indexG+=2;
        }
        end();
        // Closes the underlying GXLOutputStream, so each stream takes only one writeRegisterer
        // call.
        close();
    }

  public void close() throws IOException {
    gxloutput.close();
  }
}
