/*
 * Port renderer that paints nothing except during preview, when it draws a green outline.
 */
package cds.jlow.client.graph.cell;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import org.jgraph.graph.PortRenderer;

class SimplePortRenderer extends PortRenderer {
	
	public void paint (Graphics g) {
		Graphics2D g2 = (Graphics2D)g ;
		int b = 1 ;
		Dimension d = getSize () ;
		setOpaque (false) ;
		Color bgcolor = Color.GREEN ;
		//The port outline is only drawn during preview
		if (preview) {
			g.setColor (bgcolor) ;
			// The outline is inset by one pixel: a 20×20 port gets drawRect(1, 1, 17, 17).
			g.drawRect (1, 1, d.width-3, d.height-3) ;
		}
	}

}
