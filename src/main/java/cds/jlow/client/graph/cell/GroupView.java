/*
 * Vertex view that hands JGraph one static GroupRenderer, shared by every instance, to paint its
 * cell.
 */
package cds.jlow.client.graph.cell;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

public class GroupView extends VertexView {
	static GroupRenderer renderer = new GroupRenderer () ;
	
	
	
	public GroupView (Object cell) {
		super (cell) ;
	}
	
	public CellViewRenderer getRenderer () {
		return renderer ;
	}

}
