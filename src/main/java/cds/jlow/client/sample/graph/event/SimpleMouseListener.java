/*
 * Opens a property action on a double click over a cell. Each press snaps the mouse point to the
 * grid. A single click stores the cell under that point in a field. A double click goes ahead only
 * if that stored cell is not null, and then works on the cell under the current point.
 */
package cds.jlow.client.sample.graph.event;

import cds.jlow.client.graph.Jlow;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.Action;

/**
 * Custom listener catching mouse events of type
 * <code>MouseAdapter</code>.
 * 
 */
public class SimpleMouseListener extends MouseAdapter {

  private Jlow graph;

  private Action propAction;

  /**
   * Kept between presses; set only on single clicks.
   */
  private Object cell;

  public SimpleMouseListener(Jlow graph) {
    this(graph, null);
  }

  public SimpleMouseListener(Jlow graph, Action p) {
    this.graph = graph;
    propAction = p;
  }

  public void mousePressed(MouseEvent e) {
    Point point = new Point((int) ((graph.snap(e.getPoint())).getX()),
        (int) ((graph.snap(e.getPoint())).getY()));
    Object cfirst = graph.getFirstCellForLocation(point.getX(), point.getY());
    if (e.getClickCount() == 1) {

      cell = cfirst;
    }
    // If the first click hit empty space, the stored cell is null and the double click does
    // nothing.
    if ((cell != null) && (e.getClickCount() == 2)) {
      if (Jlow.isEdge(graph, cfirst)) {
        e.consume();
        return;
      }
      Rectangle2D bounds = graph.getCellBounds(cfirst);
      if (bounds == null) {
        e.consume();
        return;
      }

      // A group under the point is replaced by the next cell at the same point.
      Object cNext = graph.getNextCell(point);

      if (Jlow.isGroup(graph, cfirst)) {
        cfirst = cNext;
      }

      // Built with the one-argument constructor, double clicks on cells open nothing.
      if (propAction != null) {
        ActionEvent ae = new ActionEvent(e.getSource(), e.getID(), "Properties");
        propAction.putValue("cell", cfirst);
        propAction.actionPerformed(ae);
      }
    }
  }

  public void mouseDragged(MouseEvent e) {
    System.out.println("SimpleMouseListener");
  }
}
