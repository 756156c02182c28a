/*
 * Paints a task vertex as a rounded rectangle, using colours and alpha read from the view's
 * attribute map on every paint. The fill uses the cell's gradient or background, then an optional
 * image is drawn, then a 3-pixel outline in "drawcolor", then an optional tinted overlay. The
 * superclass draws the label and icon last.
 */
package cds.jlow.client.graph.cell;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.Map;

import org.jgraph.graph.VertexRenderer;


public class TaskRenderer extends VertexRenderer {
  /**
   * TaskView holds one static TaskRenderer, so an image set here shows on every task vertex
   * painted by it.
   */
  private Image img;

  public void setImage(Image image) {
    img = image;
  }

  public void paint(Graphics g) {
    Graphics2D g2d = (Graphics2D)g;
    int border = borderWidth;
    Dimension size = getSize();
    int width = 10;
    int height = 10;

    Map attributes = view.getAllAttributes();
    Color bg = getBackground();

    GradientPaint gradient = (GradientPaint)attributes.get("gradientPaint");
    Color drawcolor = (Color)attributes.get("drawcolor");
    Float alpha = (Float)attributes.get("alpha");
    Color cfilter = (Color)attributes.get("filterColor");
    Float afilter = (Float)attributes.get("filterAlpha");

    if (gradient != null)
      g2d.setPaint(gradient);
    else if (bg != null)
      g2d.setColor(getBackground());

    // Alpha applies only when it is strictly between 0 and 1. For example, 0.5 gives a
    // half-transparent fill, while null, 0 or 1 leave the composite as it was. The composite is
    // not reset, so the image, the outline and the overlay are drawn with it too.
    if (alpha != null && alpha.compareTo(0f) > 0 && (alpha.compareTo(1f) < 0))
      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha.floatValue() ));

    g2d.fillRoundRect(border - 1, border - 1, size.width - border, size.height - border, width, height);

    // The image's top-left corner sits at the cell's centre. For example, a 100x60 cell places it
    // at (50,30).
    if (img != null)
      g2d.drawImage(img, size.width/2, size.height/2, null);

    BasicStroke stroke = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    if (drawcolor == null)
      drawcolor = Color.BLACK;

    g2d.setColor(drawcolor);
    g2d.setStroke(stroke);

    g2d.drawRoundRect(border - 1, border - 1, size.width-border, size.height-border, width, height);

    // The overlay is filled in filterColor on top of the outline. filterAlpha follows the same
    // 0-to-1 rule, and without it the earlier alpha, if any, still applies.
    if (cfilter != null) {
      g2d.setColor(cfilter);
      if (afilter != null && afilter.compareTo(0f) > 0 && (afilter.compareTo(1f) < 0))
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, afilter.floatValue() ));
      g2d.fillRoundRect(border - 1, border - 1, size.width-border, size.height-border, width, height);
    }


    // Cleared so the superclass does not paint an opaque background over the custom shape.
    setOpaque(false);
    super.paint(g2d);

  }

}
