package cds.jlow.client.graph.action;

import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**Un magnifique zoom in*/
public class ZoomInAction extends AbstractAction {

	/**Zoom scale */
	private double scale ;
	
	/**Builds an action with the label : zoom in*/
	public ZoomInAction (Jlow graph) {
		putValue (Action.NAME, "Zoom in") ;
		putValue (Action.MNEMONIC_KEY, new Integer ('I')) ;
		putValue ("graph", graph) ;
		scale = 1.2 ;
	}
	
	/**The user want to zoom in !*/
	public void actionPerformed (ActionEvent e) {
		Jlow graph = (Jlow)getValue ("graph") ;
		// Each call multiplies the scale by 1.2, so two steps from 1.0 give 1.44.
		graph.setScale (graph.getScale () * scale) ;
	}
}
