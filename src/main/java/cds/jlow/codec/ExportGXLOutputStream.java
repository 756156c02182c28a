/*
 * Writes some or all descriptors of an IRegister as one GXL "graph" element. Keys are resolved
 * through the register and sorted into nodes (task, port or data descriptors) and connectors, then
 * written nodes first through a RegisterGXLOutputStream that shares the same GXLOutputStream.
 * Descriptors of any other kind, and keys the register does not resolve, are left out.
 */
package cds.jlow.codec;

import cds.jlow.descriptor.IConnectorDescriptor;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.IRegister;
import cds.jlow.descriptor.ITaskDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class ExportGXLOutputStream implements ExportOutput {

	protected RegisterGXLOutputStream regoutput;
	protected GXLOutputStream gxloutput;

	public ExportGXLOutputStream() {

	}

    public ExportGXLOutputStream(GXLOutputStream out) {
        this();
        gxloutput = out;
        // Shares the stream with gxloutput; setOutput replaces both.
        regoutput = new RegisterGXLOutputStream(out);
        }

    public GXLOutputStream getOutput() {
        return gxloutput;
    }

    public void setOutput(GXLOutputStream output) {
        gxloutput = output;
        regoutput = new RegisterGXLOutputStream(output);
    }

    /**
     * start and end wrap a "graph" element with the given id; writeRegister writes its own graph
     * tags instead.
     */
    protected void start(String id) throws IOException {
    	Map m = null;
    	m = new Hashtable();
    	m.put("id",id);
        gxloutput.startTag("graph",m);
    }

    protected void end() throws IOException {
        gxloutput.endTag("graph");
    }

	/** 
	 * Write a register of descriptor in an output
	 * @param register An register of descriptor
	 */
	public void writeRegister(IRegister register, 
			Object key) throws IOException {
		// Wraps the one key in an iterator so the single-key form reuses the iterator form.
		Vector v = new Vector();
		v.add(key);
		writeRegister(register,v.iterator());
	}

 /**
  * The lists hold key and descriptor alternately, so the loops step by two. For example, keys k1
  * (a connector) then k2 (a task) give connectorsList [k1, c1] and nodesList [k2, t2], and k2 is
  * written first because all nodes precede all connectors.
  */
 public void writeRegister(IRegister register,Iterator keys)throws IOException{
        ArrayList nodesList = new ArrayList();
        ArrayList connectorsList = new ArrayList();
        ArrayList groupsList = new ArrayList();
		Iterator it = keys;
            
		while (it.hasNext()) {
			Object key = it.next();
			IDescriptor desc=null;
			desc = register.getDescriptor(key);
			ArrayList arl = null;
            if(desc instanceof IConnectorDescriptor){
                arl = connectorsList;
            }
            // Checked after the connector test, so a descriptor that is both a connector and a
            // node kind is written as a node.
            if(desc instanceof ITaskDescriptor ||
                            desc instanceof IPortDescriptor ||
                            desc instanceof IDataDescriptor){
                arl = nodesList;
            }
            if(arl != null){
                arl.add(key);
                arl.add(desc);
            }
		}//while
		Map m = null;
		m = new Hashtable();
        // The graph id is the register's toString with "@" appended.
        m.put("id",register+"@");
        gxloutput.startTag("graph",m);

            int nodeCount = nodesList.size();
            for(int indexN = 0; indexN < nodeCount; indexN =
                            indexN + 2){
                IDescriptor descNode = (IDescriptor)nodesList
                                .get(indexN + 1);
                Object key = nodesList.get(indexN);
		// Keys are written as their toString.
		regoutput.startDescriptor(descNode, key.toString());
		regoutput.writeDescriptor(descNode);
		regoutput.endDescriptor(descNode);
            }

            int connCount = connectorsList.size();
            for(int indexC = 0; indexC < connCount; indexC =
                            indexC + 2){
                Object keyConn = connectorsList.get(indexC);
                IConnectorDescriptor descConn = (IConnectorDescriptor)
                connectorsList.get(indexC + 1);
                regoutput.startConnector(descConn, keyConn.toString());
                regoutput.writeDescriptor(descConn);
                regoutput.endConnector();
            }

		gxloutput.endTag("graph");
		System.out.println("ExportGXLOutputStream: writeRegister end");
	}//writeRegister

	/**
	 * Writes every key the register reports from descriptorkeys.
	 */
	public void writeRegister(IRegister register) throws IOException {
		writeRegister(register,register.descriptorkeys());		
	}

	public void close() throws IOException {
		gxloutput.close();
	}
}
