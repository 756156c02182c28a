/*
 * Copy action that forwards to JGraph's shared transfer-handler copy, but only when no selected
 * cell is a vertex per Jlow.isVertex or an edge in the model.
 */
package cds.jlow.client.graph.action;

import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.jgraph.graph.GraphTransferHandler;

public class CopyAction extends AbstractAction {

	/**Builds an action with the label : copy*/
	public CopyAction (Jlow graph) {
		putValue (Action.NAME, "Copy") ;
		putValue (Action.MNEMONIC_KEY, new Integer ('C')) ;
		putValue ("graph", graph) ;
	}
	
	public void actionPerformed (ActionEvent e) {
		Jlow graph = (Jlow)getValue ("graph") ;
		Object[] cells = graph.getSelectionCells () ;
		// One vertex or edge anywhere in the selection cancels the whole copy; an empty selection
		// goes straight to the copy.
		for (int i = 0 ; i < cells.length ; i++) {
			Object cell = cells [i] ;
			if (Jlow.isVertex (graph, cell)) 
				return ;
			if (graph.getModel ().isEdge (cell))
				return ;
		}
		// The graph is made the event source because the Swing transfer action copies from the
		// component named as source.
		GraphTransferHandler.getCopyAction ().actionPerformed (new ActionEvent (graph, e.getID (), "copy")) ;
	}
	
}
