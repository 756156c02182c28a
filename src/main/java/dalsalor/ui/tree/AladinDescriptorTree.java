package dalsalor.ui.tree;

import cds.jlow.client.sample.tree.DescriptorTree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The tree of the Aladin tasks or data.
 */
public class AladinDescriptorTree extends DescriptorTree {

	public AladinDescriptorTree(DefaultMutableTreeNode root) {
		super(root);
	}
}
