package dalsalor.ui.action;

import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action realisee lorsque l'on clique sur Clear
 * Supprime tout ce qui se trouve dans la JlowPane
 */
public class ClearAction extends AbstractAction{
    
	private Jlow jlow;
	
    public ClearAction(Jlow jlow) {
    	this.jlow = jlow;
        putValue(Action.NAME,"Clear");
    }

    /**
     * Taking every descendant of every root empties the whole graph in a single model removal.
     */
    public void actionPerformed(ActionEvent e) {
		Object[] cells = jlow.getDescendants(jlow.getRoots());        
        jlow.getModel().remove(cells);
    }
}
