package cds.jlow.client.sample.tree.event;

import cds.jlow.client.sample.tree.DescriptorTree;

import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceEvent;

/**
 * Adapteur par defaut servant a capter l'evenement du glisser deposer
 * 
 * 
 */
public class DefaultDragSAdapter extends DragSourceAdapter {
  
  private DescriptorTree tree;
  
  public DefaultDragSAdapter(DescriptorTree t) {
    this.tree = t;
  }
  
  // Lorsqu'on glisse en dehors du composant
  public void dragExit(DragSourceEvent e) {
    // Once outside a drop target, the cursor shows that dropping is refused. It uses the same link
    // style as DefaultLinkDrop, which starts the drag.
    DragSourceContext context = e.getDragSourceContext();
    context.setCursor(DragSource.DefaultLinkNoDrop);
  }
  
  // lorsque l'on glisse au-dessus du composant
  public void dragOver(DragSourceDragEvent e) {
    // Back over a target, the link cursor returns.
    DragSourceContext context = e.getDragSourceContext();
    context.setCursor(DragSource.DefaultLinkDrop);
  }
  
}
