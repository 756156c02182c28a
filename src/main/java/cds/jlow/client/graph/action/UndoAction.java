package cds.jlow.client.graph.action;

import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**This is the undo action of the menu*/
public class UndoAction extends AbstractAction {
	
	/**Builds an action with the label : undo*/
	public UndoAction (Jlow graph) {
		putValue (Action.NAME, "Undo") ;
		putValue (Action.MNEMONIC_KEY, new Integer ('U')) ;
		putValue ("graph", graph) ;
	}
	
	/**The user want to undo something*/
	public void actionPerformed (ActionEvent e) {
		Jlow graph = (Jlow)getValue ("graph") ;
		// Undo is tried only when the undo manager allows it, so an empty history makes this a
		// no-op.
		if (graph.getUndoManager ().canUndo ()) {
			graph.getUndoManager ().undo () ;
		}
	}
	
}
