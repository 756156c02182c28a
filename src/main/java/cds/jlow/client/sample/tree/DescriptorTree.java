/*
 * Shows descriptors in a Swing tree whose model holds category nodes, which may have children, and
 * descriptor leaf nodes, which may not. Nodes are always appended through the model so the view is
 * notified, and each new node is then expanded into view. Labels come from the descriptor itself:
 * a task shows its name and a data descriptor shows its type's name. Dragging works only after a
 * gesture listener is set through setDragGestureListener, and listeners added with
 * addDragSourceListener go to the shared drag source.
 */
package cds.jlow.client.sample.tree;

import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Arbre pour la manipulation de descripteur. Cette classe s'occupe
 * d'ajouter, de d?placer, de supprimer un descripteur dans son mod?le.
 * Elle permet aussi le d?placement, via le glisser-d?poser, des 
 * descripteurs dans son moel. 
 * 
 */
public class DescriptorTree extends JTree {
  
  /**
   * Cached model root; addCategory sets it when the tree was built without one, so later
   * categories hang under it.
   */
  private DefaultMutableTreeNode root;
  
  private DragSource dragSource;

  public DescriptorTree(DefaultMutableTreeNode _root) {
    super(_root);
    this.root = _root;
    // The default DragSource is one shared platform-wide instance, so listeners added here are
    // also seen by other components using it.
    this.dragSource = DragSource.getDefaultDragSource();
    //Editable
    setEditable(false);
    // Metal look-and-feel hint that draws horizontal lines between top-level nodes.
    putClientProperty("JTree.lineStyle", "Horizontal");
    //Show root handle    
    setShowsRootHandles(false);
    //Show root
    setRootVisible(true);
    //Selection Mode
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    //Allow any children node
    ((DefaultTreeModel)getModel()).setAsksAllowsChildren(true);
  }
  
  public DragSource getDragSource() {
    return this.dragSource;
  }
  
  public void setDragGestureListener(DragGestureListener dgt) {
    // The recognizer watches mouse gestures on this tree and passes recognised copy or move drags
    // to dgt.
    this.dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, dgt);
  }
  
  public void addDragSourceListener(DragSourceListener dsl) {
    this.dragSource.addDragSourceListener(dsl);
  }
  
  /**
   * With a root present the category becomes its last child; with none it becomes the root itself.
   */
  public MutableTreeNode addCategory(Object userObject) {
    if (root != null)
      return add(new DefaultMutableTreeNode(userObject, true), root);
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(userObject, true);
    ((DefaultTreeModel)getModel()).setRoot(node);
    // Later categories go under this one.
    root = node;
    return node;
  }

  public MutableTreeNode addCategory(Object userObject, MutableTreeNode parent) {
    return add(new DefaultMutableTreeNode(userObject, true), parent);
  }
  
  public MutableTreeNode addDescriptor(IDescriptor userObject, MutableTreeNode parent) {
    return add(new DefaultMutableTreeNode(userObject, false), parent);
  }

  
  /**
   * Using the child count as index appends at the end, and insertNodeInto fires the insertion
   * event so the view refreshes; parent must already belong to this tree's model.
   */
  protected MutableTreeNode add(MutableTreeNode newChild, MutableTreeNode parent) {
    int index = parent.getChildCount();
    ((DefaultTreeModel)getModel()).insertNodeInto(newChild, parent, index);
    setSelection(newChild);
    return newChild;
  }

  /**
   * Data is checked after task, so an object that is both gets its type name; null text or any
   * other user object falls back to the node's toString, e.g. a category holding "Math" shows
   * "Math".
   */
  public String convertValueToText(Object value, boolean selected,
      boolean expanded, boolean leaf, int row, boolean hasFocus) {
    Object userObject = ((DefaultMutableTreeNode)value).getUserObject();
    if(userObject != null) {
      String text = null;      
      if (userObject instanceof ITaskDescriptor)
        text = ((ITaskDescriptor)userObject).getName();
      if (userObject instanceof IDataDescriptor)
          text = ((IDataDescriptor)userObject).getType().getName();
      if (text != null)
        return text;
    }
    return value.toString();
  }
  
  
  /**
   * S?lectionne le noeud donn?.
   * @param aNode
   */
  public void setSelection(TreeNode aNode) {
    // Expands every ancestor of aNode and scrolls it into view; the selection model itself is left
    // unchanged.
    TreeNode[] nodes = ((DefaultTreeModel)getModel()).getPathToRoot(aNode) ;
    TreePath path = new TreePath(nodes);
    makeVisible(path);
    scrollPathToVisible(path);
  }
  
  /**
   * Returns the user object of the last selected node, or null when nothing is selected.
   */
  public Object getSelection() {
    DefaultMutableTreeNode selected = (DefaultMutableTreeNode)getLastSelectedPathComponent();
    if (selected != null)
        return selected.getUserObject();
    return null;
  }

  /**
   * Remove all children
   */
  public void removeAll() {
      getRowCount();

      
      DefaultTreeModel model = (DefaultTreeModel) getModel();
      // Reload fires a structure change from the root, so it is skipped when there is nothing to
      // remove.
      if(root.getChildCount()>0) {
    	root.removeAllChildren();
        model.reload();
      }
  } 
  
}
