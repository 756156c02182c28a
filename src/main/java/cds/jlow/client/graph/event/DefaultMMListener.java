/*
 * On each mouse drag, switches the graph grid to line mode with light gray 12-unit spacing and
 * repaints it. paintGrid draws a single horizontal line in XOR mode across the graph's width at
 * the top of the given rectangle.
 */
package cds.jlow.client.graph.event;

import cds.jlow.client.graph.Jlow;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;


public class DefaultMMListener extends MouseMotionAdapter {

  private Jlow graph;
  private Rectangle2D rect;

  public DefaultMMListener(Jlow jlow) {
    graph = jlow;
  }

  public void mouseDragged(MouseEvent event) {
    Point pos = new Point((int)graph.snap(event.getPoint()).getX(),(int)graph.snap(event.getPoint()).getY()) ;
    // line grid
    graph.setGridMode(2);
    graph.setGridColor(Color.LIGHT_GRAY);
    graph.setGridSize(12);
    graph.repaint();
    super.mouseDragged(event);

  }

  /**
   * The rect parameter shadows the field. Because the line is drawn in XOR mode, drawing it twice
   * at the same y erases it.
   */
  protected void paintGrid(Color foreground, Color background, Graphics graphics, Rectangle2D rect) {
    graphics.setColor(foreground);
    graphics.setXORMode(background);

    if (rect != null) {
      graphics.drawLine(0, (int)rect.getY(), graph.getWidth(), (int)rect.getY());
    }
  }

}
