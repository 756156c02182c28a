/*
 * Maps key releases on the Jlow graph to editing commands. Delete removes cells, arrow keys move
 * the selected cells and their descendants by dmove, and C scrolls the selection into view. U and
 * R undo and redo, and M and L zoom in and out. Each key builds a fresh action bound to the graph
 * and calls it at once with an ActionEvent that reuses the key event's source and id.
 */
package cds.jlow.client.graph.event;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.graph.action.DeleteAction;
import cds.jlow.client.graph.action.RedoAction;
import cds.jlow.client.graph.action.ScrollToVisibleAction;
import cds.jlow.client.graph.action.UndoAction;
import cds.jlow.client.graph.action.ZoomInAction;
import cds.jlow.client.graph.action.ZoomOutAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;


public class DefaultKeyAdapter extends KeyAdapter {

  /**
   * Default step of 5 used for each arrow move.
   */
  public static final int DEFAULTDMOVE = 5;

  /**
   * Passed to Jlow.move on each arrow release. setDMove accepts any int, so a negative value
   * reverses every direction.
   */
  private int dmove;

  private Jlow graph;


  public DefaultKeyAdapter(Jlow gr) {
    graph = gr;
    dmove = DEFAULTDMOVE;
  }

  public int getDMove() {
    return dmove;
  }

  public void setDMove(int dm) {
    dmove = dm;
  }


  public void keyReleased(KeyEvent event) {
    int keyCode = event.getKeyCode();

    if (keyCode == KeyEvent.VK_DELETE) {
      ActionEvent ae = new ActionEvent(event.getSource(), event.getID(), "Delete");
      DeleteAction adetete = new DeleteAction(graph);
      adetete.actionPerformed(ae);
    } else if ((keyCode == KeyEvent.VK_RIGHT)) {
      // Descendants are included so that child cells move together with their parents.
      Object[] cells = graph.getDescendants(graph.getSelectionCells());
      double dx = getDMove();
      double dy = 0f;
      Jlow.move(graph, cells, dx, dy);
    } else if ((keyCode == KeyEvent.VK_LEFT)) {
      Object[] cells = graph.getDescendants(graph.getSelectionCells());
      double dx = getDMove()*(-1);
      double dy = 0f;
      // Left and up refuse a move that would push the selection bounds below zero. With dmove 5,
      // x=3 gives -2 and nothing moves, while x=5 gives 0 and the cells move. Null bounds, such as
      // from an empty selection, also move nothing.
      Rectangle2D bounds = graph.getCellBounds(cells);
      if (bounds !=null) {
        if (bounds.getX() + dx < 0)
          return;
        Jlow.move(graph, cells, dx, dy);
      }
    } else if ((keyCode == KeyEvent.VK_UP)) {
      Object[] cells = graph.getDescendants(graph.getSelectionCells());
      double dx = 0f;
      double dy = getDMove()*(-1);
      Rectangle2D bounds = graph.getCellBounds(cells);
      if (bounds !=null) {
        if (bounds.getY() + dy < 0)
          return;
        Jlow.move(graph, cells, dx, dy);
      }
    } else if ((keyCode == KeyEvent.VK_DOWN)) {
      Object[] cells = graph.getDescendants(graph.getSelectionCells());
      double dx = 0f;
      double dy = getDMove();
      Jlow.move(graph, cells, dx, dy);
    }

    else if (keyCode == KeyEvent.VK_C) {
      ActionEvent ae = new ActionEvent(event.getSource(), event.getID(), "Show");
      ScrollToVisibleAction scrollToVisible = new ScrollToVisibleAction(graph);
      // The bounds of the current selection on screen are passed as the action's "rectangle" value.
      scrollToVisible.putValue("rectangle",graph.toScreen(graph.getCellBounds(graph.getSelectionCells())));
      scrollToVisible.actionPerformed(ae);
    }

    else if (keyCode == KeyEvent.VK_U) {
      // U and R run one undo or redo step through new action objects.
      ActionEvent ae = new ActionEvent(event.getSource(), event.getID(), "Undo");
      UndoAction undo = new UndoAction(graph);
      undo.actionPerformed(ae);
    } else if (keyCode == KeyEvent.VK_R) {
      ActionEvent ae = new ActionEvent(event.getSource(), event.getID(), "Redo");
      RedoAction redo = new RedoAction(graph);
      redo.actionPerformed(ae);
    }

    else if (keyCode == KeyEvent.VK_M) {
      // M zooms in and L zooms out.
      ActionEvent ae = new ActionEvent(event.getSource(), event.getID(), "Zoom in");
      ZoomInAction zoomin = new ZoomInAction(graph);
      zoomin.actionPerformed(ae);
    } else if (keyCode == KeyEvent.VK_L) {
      ActionEvent ae = new ActionEvent(event.getSource(), event.getID(), "Zoom out");
      ZoomOutAction zoomout = new ZoomOutAction(graph);
      zoomout.actionPerformed(ae);
    }

  }

}
