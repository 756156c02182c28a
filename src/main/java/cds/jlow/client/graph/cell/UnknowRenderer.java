/*
 * Paints a vertex as a strongly rounded rectangle filled with the background colour. It then lets
 * the superclass draw the cell content and finally strokes a 2-pixel outline in the border colour
 * on top.
 */
package cds.jlow.client.graph.cell;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import org.jgraph.graph.VertexRenderer;


class UnknowRenderer extends VertexRenderer {

  public void paint(Graphics g) {
    Graphics2D g2d = (Graphics2D)g;
    int border = borderWidth;
    Dimension size = getSize();
    Color bgcolor = getBackground();

    // Arcs of 100x30 round the ends heavily, so cells of about that size look like capsules.
    int width = 100;
    int height = 30;

    if (bgcolor != null)
      g.setColor(bgcolor) ;
    g.fillRoundRect(border - 1, border - 1, size.width - border, size.height - border, width, height);

    setOpaque(false);
    super.paint(g);

    g.setColor(bordercolor);
    g2d.setStroke(new BasicStroke(2)) ;
    g.drawRoundRect(border - 1, border - 1, size.width - border, size.height - border, width, height);
  }

}
