/*
 * Delete action bound to a Jlow graph held in a field; it applies the same vertex and nested-edge
 * checks as cutting, then passes the selection to wf.removeEdges and removes the selection and its
 * descendants from the model, copying nothing.
 */
package cds.jlow.client.graph.action;

import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**Action de suppression d'objet grahique dans le worflow*/
public class DeleteAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	/** Le worflow */
    private Jlow wf ;

    /**
     * Constructeur
     * @param graph : le workflow
     */
    public DeleteAction (Jlow graph) {
        wf = graph ;
        putValue (Action.NAME, "Delete") ;
    }

    public void actionPerformed (ActionEvent e) {
    	Object[] cells = wf.getSelectionCells () ;
		for (int i = 0 ; i < cells.length ; i++) {
			Object cell = cells [i] ;
			if (Jlow.isVertex (wf, cell)) {
				return ;
			}
			if (wf.getModel ().isEdge (cell)) {
				if (wf.getModel ().getParent (cell) != null) {
					return ;
				}
			}
		}
		// Descendants are gathered before removeEdges runs, so the list reflects the selection as
		// it was.
		Object[] cellsRemoved = wf.getDescendants (cells) ;
		wf.removeEdges (cells) ;
		wf.getModel ().remove (cellsRemoved) ;
    }
    
}
