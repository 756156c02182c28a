/*
 * Paints a vertex as a filled trapezoid with no outline: the left side spans the full height and
 * the right side the middle third, filled with gradientPaint or the background before
 * VertexRenderer paints on top.
 */
package cds.jlow.client.graph.cell;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.Map;

import org.jgraph.graph.VertexRenderer;

class SimpleMergeRenderer extends VertexRenderer {
	
	public void paint (Graphics g) {
		Graphics2D g2 = (Graphics2D)g ;
		int b = borderWidth ;
		Dimension d = getSize () ;
		int h = 10 ;
		int l = 10 ;
		int [] x = {b-1, d.width - b, d.width - b, b - 1} ;
		// With b = 1 and a 40×60 cell, the corners are (0,0), (39,19), (39,39) and (0,59).
		int [] y = {b-1, d.height / 3 - b, 2 * d.height / 3 - b, d.height - b} ;
		Polygon polygon = new Polygon (x, y, x.length) ;
		Map attributes = view.getAllAttributes () ;
		Color bg = getBackground () ;
		Object o = attributes.get ("gradientPaint") ;
		if (o != null) {
			g2.setPaint ((GradientPaint)o) ;
		}
		else if (bg != null) {
			g2.setColor (getBackground ()) ;
		}
		g2.fill (polygon) ;
		setOpaque (false) ;
		super.paint (g2) ;
	}
}
