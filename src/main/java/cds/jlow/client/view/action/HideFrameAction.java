/*
 * An "OK" action that first runs an optional wrapped action with the same event, then hides the
 * given window; with no wrapped action it only hides.
 */
package cds.jlow.client.view.action;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class HideFrameAction extends AbstractAction {
	
	private Window frame;
	private Action action;
	
	public HideFrameAction(Window f) {
		this(f,null);
	}
	
	public HideFrameAction(Window f,Action a) {
		super();
		frame = f;
		action = a;
		putValue(Action.NAME,"OK");
	}

	public void actionPerformed(ActionEvent e) {
		if(action != null) action.actionPerformed(e);
		frame.setVisible(false);
	}

}
