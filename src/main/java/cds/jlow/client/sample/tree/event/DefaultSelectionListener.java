package cds.jlow.client.sample.tree.event;

import cds.jlow.client.graph.IGraphJ;
import cds.jlow.client.sample.tree.DescriptorTree;
import cds.jlow.descriptor.IDescriptor;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Listener par defaut servant a mettre a jour la description dans le
 * graphe
 * 
 * 
 */
public class DefaultSelectionListener implements TreeSelectionListener {
  
  private IGraphJ graph ;
  private Vector vTree;
  
  public DefaultSelectionListener(IGraphJ g) {
    this.graph = g;
    this.vTree = new Vector();
  }
  
  // Lorsque l'on selectionne un noeud dans l'arbre.
  //Envoie la desc du noeud selectionne vers le graphe
  public void valueChanged(TreeSelectionEvent evt) {
    // The source is cast to DescriptorTree, so every tree passed to addTree must be one.
    Object o = ((DescriptorTree)evt.getSource()).getSelection();
    
    if (o != null && o instanceof IDescriptor) {
       
      // The other trees are cleared before the graph is updated. Their own listener calls set the
      // description to null, and the ID set afterwards must win.
      clearOthersSelections((JTree)evt.getSource());
      graph.setUserDesc(((IDescriptor)o).getID());
    } else {
       graph.setUserDesc(null);
    }
    
  }
  
  /**
   * The tree is kept for later clearing and also sends its selection events here.
   */
  public void addTree(JTree tree) {
      vTree.add(tree);
      tree.addTreeSelectionListener(this);
  }
  
  private void clearOthersSelections(JTree t) {
      Iterator it = vTree.iterator();
      while (it.hasNext()) {
          JTree tree = (JTree)it.next();
          if (!tree.equals(t)) {
              tree.clearSelection();
          }
      }
  }
}
