/*
 * Swing action that empties the workflow graph and then resets Aladin, by building a fresh
 * ClearAction and ClearAladinAction on each invocation and passing the same event to both, graph
 * first.
 */
package dalsalor.action;

import cds.aladin.Aladin;
import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import dalsalor.ui.action.ClearAction;

/**
* Action clearing both the graph and Aladin
*/
public class ClearAllAction extends AbstractAction{

  private Jlow jlow;
  private Aladin aladin;
  public ClearAllAction(Jlow jlow, Aladin aladin){
    super();
    this.jlow = jlow;
    this.aladin = aladin;
    putValue(Action.NAME,"Clear All");
  }
  
  public void actionPerformed(ActionEvent e){

	  ClearAction ca = new ClearAction(jlow);
	  ClearAladinAction caa = new ClearAladinAction(aladin);
	  
	  ca.actionPerformed(e);
	  caa.actionPerformed(e);
  }
}
