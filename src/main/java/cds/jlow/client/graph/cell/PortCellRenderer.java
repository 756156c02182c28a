/*
 * Paints a vertex as a rectangle in layers: a fill from gradientPaint or the background, an
 * optional overlay in filterColor, a 2-pixel round-stroke outline in drawcolor or black, then
 * VertexRenderer's own painting with opacity off. Optional alpha and filterAlpha attributes make
 * the fill and the overlay translucent.
 */
package cds.jlow.client.graph.cell;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Map;

import org.jgraph.graph.VertexRenderer;

class PortCellRenderer extends VertexRenderer {

	/**Renders a PortCell element*/
	public void paint (Graphics g) {
		Graphics2D g2 = (Graphics2D)g ;
		int b = borderWidth ;
		Dimension d = getSize () ;
		Map attributes = view.getAllAttributes () ;
		Color bg = getBackground () ;
		GradientPaint gradient = (GradientPaint)attributes.get ("gradientPaint") ;
		Color drawcolor = (Color)attributes.get ("drawcolor") ;
		Float alpha = (Float)attributes.get ("alpha") ;
		Color cfilter = (Color)attributes.get ("filterColor") ;
		Float afilter = (Float)attributes.get ("filterAlpha") ;
		//i have the classic GradientPaint test for null
		if (gradient != null) {
			g2.setPaint (gradient) ;
		}
		else if (bg != null) {
			g2.setColor (getBackground ()) ;
		}
		//Here i test the alpha, i don't put one if he is non significant
		if (alpha != null && alpha.compareTo (new Float (0)) > 0 && alpha.compareTo (new Float (1)) < 0) {
			// An alpha such as 0.5 gives half-transparent drawing, while null, 0 or anything from
			// 1 up leaves drawing opaque. The composite is never reset, so it also applies to the
			// overlay, outline and label unless filterAlpha replaces it.
			g2.setComposite (AlphaComposite.getInstance (AlphaComposite.SRC_OVER, alpha.floatValue ())) ;
		}
		//A simple rectangle to fill
		g2.fillRect (b-1, b-1, d.width-b, d.height-b) ;
		// The overlay is painted over the fill, tinting it with filterColor.
		if (cfilter != null) {
			g2.setColor (cfilter) ;
			if (afilter != null && afilter.compareTo (new Float (0)) > 0 && afilter.compareTo (new Float (1)) < 0) {
				g2.setComposite (AlphaComposite.getInstance (AlphaComposite.SRC_OVER, afilter.floatValue ())) ;
			}
			g2.fillRect (b-1, b-1, d.width-b, d.height-b) ;
		}

		BasicStroke basicStroke = new BasicStroke (2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND) ;
		if (drawcolor == null) drawcolor = Color.BLACK ;
		g2.setColor (drawcolor) ;
		g2.setStroke (basicStroke) ;
		g2.drawRect (b-1, b-1, d.width-b, d.height-b) ;
		setOpaque (false) ;
		super.paint (g2) ;
	}
	
}
