/*
 * Starts a drag from the tree carrying the selected descriptor's ID as a string. Nothing is
 * dragged when the selection is a category or empty.
 */
package cds.jlow.client.sample.tree.event;

import cds.jlow.client.sample.tree.DescriptorTree;
import cds.jlow.descriptor.IDescriptor;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;

/**
 * Listener par defaut servant a capter l'evenement du glisser deposer
 * 
 * 
 */
public class DefaultDragGListener implements DragGestureListener {
  
  private DescriptorTree tree;
  
  public DefaultDragGListener(DescriptorTree t) {
    this.tree = t;
  }
  
  // Lors d'un glisser d?poser
  public void dragGestureRecognized(DragGestureEvent e) {
    //R?cup?re la chaine qui doit voyager entre les composants
    String selected = null;
    Object selectedO = tree.getSelection();
    if (selectedO instanceof IDescriptor)
        selected = ((IDescriptor)selectedO).getID();
    if (selected != null) {
      StringSelection st = new StringSelection(selected);
      
      DragSourceListener[] dsl = tree.getDragSource().getDragSourceListeners();
      if (dsl != null && dsl.length > 0) {
          // Only the first listener registered on the drag source receives this drag's events;
          // with none registered the drag runs without a listener.
          e.startDrag(DragSource.DefaultLinkDrop, st, dsl[0]);
      } else
          e.startDrag(DragSource.DefaultLinkDrop, st);
    }
  }
}
