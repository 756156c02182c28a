/*
 * Vertex view that hands JGraph one static ExChoiceRenderer, shared by every instance, to paint
 * its cell.
 */
package cds.jlow.client.graph.cell;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

public class ExChoiceView extends VertexView {
	
	static ExChoiceRenderer renderer = new ExChoiceRenderer () ;
	
	public ExChoiceView (Object cell) {
		super (cell) ;
	}
	
	public CellViewRenderer getRenderer () {
		return renderer ;
	}

}
