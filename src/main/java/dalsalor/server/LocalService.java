/*
 * Thread holding a graph; execute takes an iterator over the model keys, narrowed to the selected
 * cells when any are selected, and returns true.
 */
package dalsalor.server;

import cds.jlow.client.graph.Jlow;
import cds.jlow.server.net.service.ServiceRegisterer;

import java.util.Iterator;

public class LocalService extends Thread
{

	protected Jlow graph;

	public LocalService(Jlow graph)
	{
		this.graph = graph;
	}
	public void init()
	{
			new ServiceRegisterer();
	}

	public boolean execute()
	{
	     Iterator it = graph.getModelKeys();
	     Object[] selectedcells = graph.getSelectionCells();
	     if(selectedcells!=null && selectedcells.length>0){
	 		it = graph.getModelKeys(selectedcells);
	     }
		
	     return true;
	}
}
