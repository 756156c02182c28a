/*
 * Vertex view that hands JGraph one static SimpleMergeRenderer, shared by every instance, to paint
 * its cell.
 */
package cds.jlow.client.graph.cell;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

public class SimpleMergeView extends VertexView {
	
	static SimpleMergeRenderer renderer = new SimpleMergeRenderer () ;
	
	public SimpleMergeView (Object cell) {
		super (cell) ;
	}
	
	public CellViewRenderer getRenderer () {
		return renderer ;
	}

}
