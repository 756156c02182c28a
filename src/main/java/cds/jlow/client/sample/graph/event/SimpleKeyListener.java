/*
 * When Alt+Enter is released, opens a fresh PropertyAction, bound to the frame, for the selected
 * cell. An edge, or a cell with no bounds, is skipped and the event consumed. A group is replaced
 * by the graph's next cell at the group's center.
 */
package cds.jlow.client.sample.graph.event;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.view.action.PropertyAction;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JFrame;

public class SimpleKeyListener extends KeyAdapter {
  private JFrame frame;

  private Jlow graph;

  public SimpleKeyListener(JFrame f, Jlow gr) {
    frame = f;
    graph = gr;

  }

  public void keyReleased(KeyEvent e) {

    int keyCode = e.getKeyCode();

    if (e.isAltDown() && (keyCode == KeyEvent.VK_ENTER)) { //alt+enter
      Object cell = graph.getSelectionCell();
      if (Jlow.isEdge(graph, cell)) {
        e.consume();
        return;
      }
      Rectangle2D bounds = graph.getCellBounds(cell);
      if (bounds == null) {
        e.consume();
        return;
      }
      // Bounds at x 10, y 20, 40 wide and 10 high give the center point (30, 25).
      Point p = new Point((int) bounds.getCenterX(), (int) bounds.getCenterY());
      Object cellNext = graph.getNextCell(cell, p);

      if (Jlow.isGroup(graph, cell)) {
        cell = cellNext;
      }

      ActionEvent ae = new ActionEvent(e.getSource(), e.getID(), "Properties");
      PropertyAction prop = new PropertyAction(frame, graph);
      prop.putValue("cell", cell);
      prop.actionPerformed(ae);
    }

  }
}
