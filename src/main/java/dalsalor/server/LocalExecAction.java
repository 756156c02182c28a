/*
 * Swing action that runs the graph's workflow by handing the graph to a DefaultService with a new
 * socket connection, keeping the graph in the action's value map under the key graph.
 */
package dalsalor.server;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.net.service.DefaultService;
import cds.jlow.client.net.socket.SocketConnexion;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
* Framework Jlow
* Action for executing a work localy 
*/
public class LocalExecAction extends AbstractAction{
  
	/**
	 * Construction of the action
	 * @param graph
	 */
  public LocalExecAction(Jlow graph){
    super();
    putValue(Action.NAME,"Execute");
    putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_E));
    putValue("graph",graph);
  }
  
 
  /**
   * launch the execution
   */
  public void actionPerformed(ActionEvent e){
    Jlow graph = (Jlow)getValue("graph");
    	
    DefaultService service = new DefaultService(graph, new SocketConnexion());
      
    if(graph != null && service != null){
    	// A false result means no service could take the work, which is only reported on standard
    	// error.
    	if(!service.execute()){
    		System.err.println("No service available");
    	}
    }
  }
}
