package dalsalor.ui.tree.event;

import cds.jlow.descriptor.ITaskDescriptor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import dalsalor.ui.StateBar;

/**
 * Ecoute les mouvement de la sourie dans l'arbre
 *
 */
public class TreeMouseMotionListener extends MouseMotionAdapter {

	private JTree tree;
	private StateBar stateBar;
	
	public TreeMouseMotionListener(JTree tree, StateBar stateBar){
		this.tree = tree;
		this.stateBar = stateBar;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public void mouseMoved(MouseEvent event){
		// Stays null when the pointer is not over a row, so no text is set.
		Object component = null;
		
		TreePath path = tree.getPathForLocation(event.getX(), event.getY());
		if(path!= null){
			component = path.getLastPathComponent();
		}else{
			// Moving off every row clears the comment.
			stateBar.clearComment();
		}

		if(component!=null){

			String text = null;
			// Tree nodes must be DefaultMutableTreeNode; the descriptor is their user object.
			component = ((DefaultMutableTreeNode)component).getUserObject();
			
			// Ajout du commentaire à la statebar si l'objet est une tache
			if(component instanceof ITaskDescriptor){
				// A task's "comment" attribute takes priority over its name.
				Object comment = ((ITaskDescriptor)component).getAtt("comment");
				if(comment!=null){
					text = comment.toString();
				}else{
					text = ((ITaskDescriptor)component).getName();
				}
			}else{
				// Ajout du nom de l'objet survole si c'est une donnee
				text = component.toString();
			}
			
			stateBar.setComment(text);
		}
	}
	
}
