package cds.jlow.client.graph.action;

import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**This is the redo action of the menu*/
public class RedoAction extends AbstractAction {

	/**Builds an action with the label : redo*/
	public RedoAction (Jlow graph) {
		putValue (Action.NAME, "Redo") ;
		putValue (Action.MNEMONIC_KEY, new Integer ('R')) ;
		putValue ("graph", graph) ;
	}
	
	/**The user want to redo something*/
	public void actionPerformed (ActionEvent e) {
		Jlow graph = (Jlow)getValue ("graph") ;
		// Redo is tried only when the undo manager allows it, so an empty redo history makes this
		// a no-op.
		if (graph.getUndoManager ().canRedo ()) {
			graph.getUndoManager ().redo () ;
		}
	}
	
}
