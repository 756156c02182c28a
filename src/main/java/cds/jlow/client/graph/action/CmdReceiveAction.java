/*
 * Menu action labelled Receive that takes the marquee handler's current point, asks the graph for
 * the cell getNextCell returns there, and looks up that cell's descriptor to test whether it is an
 * IDataDescriptor.
 */
package cds.jlow.client.graph.action;

import cds.jlow.client.graph.Jlow;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.jgraph.graph.DefaultGraphCell;

public class CmdReceiveAction extends AbstractAction {
	
	public CmdReceiveAction (Jlow graph) {
		putValue (Action.NAME, "Receive") ;
		putValue (Action.MNEMONIC_KEY, new Integer ('R')) ;
		putValue ("graph", graph) ;
	}
	
	public void actionPerformed (ActionEvent e) {
		Jlow graph = (Jlow)getValue ("graph") ;
		Point2D point = graph.getMarqueeHandler ().getCurrentPoint () ;
		Point pcell = new Point () ;
		// Converts the double-precision point to the integer Point that getNextCell takes.
		pcell.setLocation (point.getX (), point.getY ()) ;
		Object cell = graph.getNextCell (pcell) ;
		// The cast requires getNextCell to return a DefaultGraphCell or null.
		IDescriptor desc = graph.getIDescriptor ((DefaultGraphCell)cell) ;
		boolean isData = desc instanceof IDataDescriptor ;
		
	}
}
