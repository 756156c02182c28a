package cds.jlow.client.graph.action;

import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**Un zoom out tout aussi magnifique*/
public class ZoomOutAction extends AbstractAction {

	/**Zoom scale */
	private double scale ;
	
	/**Builds an action with the label : zoom out*/
	public ZoomOutAction (Jlow graph) {
		putValue (Action.NAME, "Zoom out") ;
		putValue (Action.MNEMONIC_KEY, new Integer ('O')) ;
		putValue ("graph", graph) ;
		scale = 1.2 ;
	}
	
	/**The user want to zoom out !*/
	public void actionPerformed (ActionEvent e) {
		Jlow graph = (Jlow)getValue ("graph") ;
		// Dividing by 1.2 reverses one zoom in, so 1.44 becomes 1.2. Repeated steps approach zero
		// but never reach it.
		graph.setScale (graph.getScale () / scale) ;
	}
}
