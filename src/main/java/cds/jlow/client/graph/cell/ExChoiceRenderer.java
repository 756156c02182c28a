/*
 * Paints a vertex as a triangle pointing left, the left half of a diamond: it fills it with the
 * gradientPaint attribute or the background, outlines it with a 4-pixel round stroke, then lets
 * VertexRenderer paint on top with opacity off.
 */
package cds.jlow.client.graph.cell;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.Map;

import org.jgraph.graph.VertexRenderer;

class ExChoiceRenderer extends VertexRenderer {

	public void paint (Graphics g) {
		Graphics2D g2 = (Graphics2D)g ;
		int b = borderWidth ;
		Dimension d = getSize () ;
		int h = 10 ;
		int l = 10 ;
		int [] x = {b-1, d.width / 2 - b, d.width - b, d.width / 2 - b} ;
		int [] y = {d.height / 2 - b, b - 1, d.height / 2 - b, d.height - b} ;
		new Polygon (x, y, x.length) ;
		// The vertices are left-middle, top-centre and bottom-centre: with b = 1 and a 60×40 cell,
		// they are (0,19), (29,0) and (29,39).
		x = new int [] {b-1, d.width / 2 - b, d.width / 2 - b} ;
		y = new int [] {d.height / 2 - b, b - 1, d.height - b} ;
		Polygon polygon = new Polygon (x, y, x.length) ;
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
		g2.fill (polygon) ;
		BasicStroke basicStroke = new BasicStroke (4.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND) ;
		// A gradient's first colour wins over drawcolor for the outline; with neither, black is
		// used.
		if (gradient != null) drawcolor = gradient.getColor1 () ;
		else if (drawcolor == null) drawcolor = Color.BLACK ;
		g2.setColor (drawcolor) ;
		g2.setStroke (basicStroke) ;
		g2.draw (polygon) ;
		// Opaque off keeps the label background from covering the triangle.
		setOpaque (false) ;
		super.paint (g2) ;
	}

}
