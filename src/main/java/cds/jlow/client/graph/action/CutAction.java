/*
 * Cut action that copies the selection through JGraph's transfer handler and then removes it from
 * the layout cache, refusing when any selected cell is a vertex per Jlow.isVertex or an edge that
 * has a parent in the model.
 */
package cds.jlow.client.graph.action;

import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.jgraph.graph.GraphTransferHandler;

public class CutAction extends AbstractAction {
	
	/**Builds an action with the label : cut*/
	public CutAction (Jlow graph) {
		putValue (Action.NAME, "Cut") ;
		putValue (Action.MNEMONIC_KEY, new Integer ('T')) ;
		putValue ("graph", graph) ;
	}
	
	public void actionPerformed (ActionEvent e) {
		Jlow graph = (Jlow)getValue ("graph") ;
		Object[] cells = graph.getSelectionCells () ;
		for (int i = 0 ; i < cells.length ; i++) {
			Object cell = cells [i] ;
			if (Jlow.isVertex (graph, cell)) {
				return ;
			}
			// Top-level edges, which have no parent, may be cut; only nested edges block.
			if (graph.getModel ().isEdge (cell)) {
				if (graph.getModel ().getParent (cell) != null)
					return ;
			}
		}
		GraphTransferHandler.getCopyAction ().actionPerformed (new ActionEvent (graph, e.getID (), "copy")) ;
		// Copying must come first so the clipboard holds the cells before they are removed, here
		// together with their descendants and connected edges.
		graph.getGraphLayoutCache ().remove (graph.getSelectionCells (), true, true) ;
	}
	
}
