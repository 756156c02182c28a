/*
 * Paints a vertex as an ellipse: it fills it with the view's gradientPaint attribute or else the
 * background, lets VertexRenderer draw over it, and outlines it when the cell is not selected.
 */
package cds.jlow.client.graph.cell;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Map;

import org.jgraph.graph.VertexRenderer;

class DataRenderer extends VertexRenderer {

	/**Renders a DataCell element*/
	public void paint (Graphics g) {
		Graphics2D g2 = (Graphics2D)g ;
		int b = borderWidth ;
		Dimension d = getSize () ;
		Map attributes = view.getAllAttributes () ;
		Color bg = getBackground () ;
		GradientPaint gradient = (GradientPaint)attributes.get ("gradientPaint") ;
		Color drawcolor = (Color)attributes.get ("drawcolor") ;
		if (gradient != null) {
			g2.setPaint (gradient) ;
		}
		else if (bg != null) {
			g2.setColor (getBackground ()) ;
		}
		// Bounds are inset by the border width: with b = 1 and an 80×40 cell, this is fillOval(0,
		// 0, 79, 39).
		g2.fillOval (b-1, b-1, d.width-b, d.height-b) ;
		// Opaque is turned off so the label painting in super.paint does not fill its rectangle
		// over the oval.
		setOpaque (false) ;
		super.paint (g2) ;
		if (!selected) {
			if (drawcolor == null) drawcolor = Color.BLACK ;
			g2.setColor (drawcolor) ;
			BasicStroke basicStroke = new BasicStroke (2.0f) ;
			g2.setStroke (basicStroke) ;
			// Unselected cells get a 2-pixel outline in drawcolor, black by default.
			g2.drawOval (b-1, b-1, d.width-b, d.height-b) ;
		}
	}

}
