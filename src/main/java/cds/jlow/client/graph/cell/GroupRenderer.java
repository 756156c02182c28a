/*
 * Vertex renderer whose paint draws nothing of its own and passes the whole drawing to
 * VertexRenderer.
 */
package cds.jlow.client.graph.cell;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import org.jgraph.graph.VertexRenderer;

class GroupRenderer extends VertexRenderer {
	
	public void paint (Graphics g) {
		Graphics2D g2 = (Graphics2D)g ;
		int b = borderWidth ;
		Dimension d = getSize () ;
		int h = 10 ;
		int l = 10 ;
		super.paint (g) ;
	}

}
