/*
 * Hides the frame stored under the action's "frame" value when triggered.
 */
package dalsalor.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/**
 * Met une fenetre a l'etat cache 
 */
public class ActionHide extends AbstractAction {


	private static final long serialVersionUID = -7953216892891912097L;

	
	public ActionHide(JFrame f) {
		
		putValue("frame",f);
	}
	 
	public void actionPerformed(ActionEvent e) {
		JFrame f = (JFrame)getValue("frame");
		// If the constructor received null, getValue returns null and the action does nothing.
		if(f==null)return;
		if(f.isVisible()) f.setVisible(false);
	}

}
