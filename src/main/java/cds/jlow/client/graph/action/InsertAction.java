package cds.jlow.client.graph.action;

import cds.jlow.client.graph.Jlow;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action d'instanciation d'un objet graphique dans le workflow
 */
public class InsertAction extends AbstractAction {

    /** Le graphique */
    private Jlow jlow ;

    /**
     * Constructeur
     * @param jlow : le composant gérant le graphique
     */
    public InsertAction (Jlow jlow) {
        // This constructor sets no "key", so actionPerformed passes null to insert.
        this.jlow = jlow ;
    }
    /**
     * Constructeur
     *
     * @param jlow le composant gérant le graphique
     * @param key la clé de l'objet à insérer
     * @param text le texte de l'action
     */
    public InsertAction (Jlow jlow, String key, String text) {
    	this.jlow = jlow ;
    	// The key names the object to insert and is read back in actionPerformed.
    	putValue ("key", key) ;
    	putValue (Action.NAME, text) ;
    }
    
    public void actionPerformed (ActionEvent e) {
		String key = (String)getValue ("key") ;
		// The cast fails with ClassCastException if the marquee handler holds another Point2D
		// type, such as Point2D.Double.
		Point point = (Point)jlow.getMarqueeHandler ().getCurrentPoint () ;
		jlow.insert ((Point)jlow.fromScreen (new Point (point)), key);
	}
    
}
