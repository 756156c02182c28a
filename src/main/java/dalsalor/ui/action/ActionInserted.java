package dalsalor.ui.action;

import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action realisee lorsqu'on insert une cellule dans Jlow.
 * Change la valeur de la description utilisateur par le nom de l'objet inserer (clone)
 *
 */
public class ActionInserted extends AbstractAction{
	
	public ActionInserted(Jlow jlow) {
		putValue("jlow",jlow);
	}

	/**
	 * The action's own property table maps a command to an object name.
	 */
	public void actionPerformed(ActionEvent e) {
		Jlow jlow = (Jlow)getValue("jlow");
		String aCmd = e.getActionCommand();

		if(jlow==null || aCmd == null)
			return;

		
		String cmd = null;
		// A mapped command gives the inserted object's name. Otherwise a non-blank command is used
		// as is, and a blank one changes nothing.
		cmd = (String)getValue(aCmd);
		if(cmd!=null){ // Il s'agit du nom d'un objet qui viens d'etre ajoute
			jlow.setUserDesc(cmd);
		}else if(aCmd!=null && !aCmd.trim().equals("")){ // Il s'agit d'une contrainte
			jlow.setUserDesc(e.getActionCommand());
		}
		
	}
}
