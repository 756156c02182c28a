/*
 * Shows a hint in the state bar while the mouse is over the workflow graph or the script pane,
 * clearing it on exit.
 */
package dalsalor.ui.tree.event;

import cds.jlow.client.graph.Jlow;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;

import dalsalor.ui.ScriptPane;
import dalsalor.ui.StateBar;

public class CommentMouseListener extends MouseAdapter {

	private StateBar stateBar;
	
	public CommentMouseListener(StateBar s) {
		stateBar = s;
	}
	
	public void mouseEntered(MouseEvent event) {
		Object source = event.getSource();
		if(source instanceof Jlow){
			stateBar.setComment("Drops elements from task sidebar");
		}else if(source instanceof ScriptPane){
			stateBar.setComment("Shows you the aladin script representing the current workflow");
		}else if(source instanceof JScrollPane 
				&& ((JScrollPane)source).getViewport().getView() instanceof ScriptPane){
			// A scroll pane whose view is the script pane gets the pane's hint.
			stateBar.setComment("Shows you the aladin script representing the current workflow");
		}
	}

	public void mouseExited(MouseEvent event) {
		// Clears on any exit, even when entering set no hint.
		stateBar.clearComment();
	}
		
}
