package cds.jlow.client.graph.action;

import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**Action d'affichage d'un objet graphique apres son instanciation dans le workflow*/
public class ScrollToVisibleAction extends AbstractAction {
    /**
     * Constructeur
     * @param graph : le graphique
     */
    public ScrollToVisibleAction (Jlow graph) {
    	putValue (Action.NAME, "Show") ;
		putValue (Action.MNEMONIC_KEY, new Integer ('S')) ;
		putValue ("graph", graph) ;
    }

    public void actionPerformed (ActionEvent e) {
    	Jlow graph = (Jlow)getValue ("graph") ;
		// Nothing here sets the rectangle. Callers must store it under the "rectangle" key, or the
		// action does nothing.
		Rectangle2D r = (Rectangle2D) getValue ("rectangle") ;

		if (r != null) {
			// scroll so that the bottom-right corner of the rectangle is visible
			Point2D p = new Point2D.Double (r.getX () + r.getWidth (), r.getY () + r.getHeight ()) ;
			graph.scrollPointToVisible (p) ;
			
		}
    }
}
