/*
 * Swing action labelled "Refresh" that reloads the tree from the registry through
 * DescriptorTreeManager.load each time it fires.
 */
package cds.jlow.client.sample.tree.action;

import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.sample.tree.DescriptorTree;
import cds.jlow.client.sample.tree.DescriptorTreeManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RefreshAction extends AbstractAction {
	  
	public RefreshAction(DescriptorTree tree, IRegisterer register) {
        super("Refresh");
      
        //Set values
        this.putValue(Action.NAME, "Refresh");
        // The tree and registry are kept as action properties under the keys "tree" and
        // "register", which actionPerformed reads back, so replacing either value retargets the
        // action.
        this.putValue("tree", tree);
        this.putValue("register", register);
	}
	
	/** 
	 * Action finale
	 */
	public void actionPerformed(ActionEvent e) {
      DescriptorTree tree = (DescriptorTree)this.getValue("tree");
      IRegisterer register = (IRegisterer)this.getValue("register");
      DescriptorTreeManager.load(tree, register);
	}	  
}
