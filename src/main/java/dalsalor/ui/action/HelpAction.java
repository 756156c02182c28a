package dalsalor.ui.action;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dalsalor.ui.HelpContentsDialog;

/**
 * Action associee a l'onglet d'aide dans la barre de menu
 * Prepare la fenetre d'aide representant le manuel en html de jlow
 *
 */
public class HelpAction extends AbstractAction {

	private HelpContentsDialog frame;
	
	/**
	 * The help dialog is built once, when the action is created, and is owned by the given frame.
	 */
	public HelpAction(Frame owner){
		frame = new HelpContentsDialog(owner);
	}

	public void actionPerformed(ActionEvent e) {
	}


}
