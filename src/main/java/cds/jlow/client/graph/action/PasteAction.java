/*
 * Paste action that forwards to JGraph's shared transfer-handler paste, so whatever the clipboard
 * holds is inserted into this graph.
 */
package cds.jlow.client.graph.action;

import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.jgraph.graph.GraphTransferHandler;

public class PasteAction extends AbstractAction {

	/**Builds an action with the label : paste*/
	public PasteAction (Jlow graph) {
		putValue (Action.NAME, "Paste") ;
		putValue (Action.MNEMONIC_KEY, new Integer ('P')) ;
		putValue ("graph", graph) ;
	}
	
	public void actionPerformed (ActionEvent e) {
		Jlow graph = (Jlow)getValue ("graph") ;
		// A new event with the graph as source points the Swing transfer action at this graph
		// rather than at the menu item.
		GraphTransferHandler.getPasteAction ().actionPerformed (new ActionEvent (graph, e.getID (), "paste")) ;
	}
}
