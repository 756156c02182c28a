/*
 * Action that raises the topmost cell under the marquee handler's current point to the front of
 * the layout cache, but only when that cell is a group per Jlow.isGroup or an edge.
 */
package cds.jlow.client.graph.action;

import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ToFrontAction extends AbstractAction {
	
	/**To Front Action*/
	public ToFrontAction (Jlow graph) {
		putValue (Action.NAME, "ToFront") ;
		putValue (Action.MNEMONIC_KEY, new Integer ('F')) ;
		putValue ("graph", graph) ;
	}
	
	public void actionPerformed (ActionEvent e) {
		Jlow graph = (Jlow)getValue ("graph") ;
		Point2D point = graph.getMarqueeHandler ().getCurrentPoint () ;
		Object cell = graph.getFirstCellForLocation (point.getX (), point.getY ()) ;
		// Null means no cell at that point; other kinds of cell are left where they are.
		if (cell != null)
			if (Jlow.isGroup (graph, cell) || graph.getModel ().isEdge (cell))
				graph.getGraphLayoutCache ().toFront (new Object [] {cell}) ;
	}
}
