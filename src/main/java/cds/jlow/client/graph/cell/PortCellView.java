package cds.jlow.client.graph.cell;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

public class PortCellView extends VertexView {
	
	/**A port Renderer that will paint the port visual representation*/
	static PortCellRenderer renderer = new PortCellRenderer () ;
	
	public PortCellView (Object cell) {
		super (cell) ;
	}
	
	/**
	 * Every PortCellView returns this one static renderer.
	 */
	public CellViewRenderer getRenderer () {
		return renderer ;
	}
}
