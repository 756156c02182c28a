package dalsalor.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

/**
 * Ouvre une fenetre d'aide representant un petit mode d'emploi
 * Utilisable pour l'item d'aide dans la barre de menu
 *
 */
public class AboutAction extends AbstractAction {

	/**
	 * Null is allowed; the action then does nothing.
	 */
	private JDialog aboutDialog;
	
	public AboutAction(JDialog d){
		aboutDialog = d;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		if(aboutDialog != null && !aboutDialog.isVisible())
			aboutDialog.setVisible(true);
	}


}
