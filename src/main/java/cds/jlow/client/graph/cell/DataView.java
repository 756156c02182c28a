package cds.jlow.client.graph.cell;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

/**A data View that renders an elliptic data*/
public class DataView extends VertexView {
	
	/**A data Renderer that will paint the data visual representation*/
	static DataRenderer renderer = new DataRenderer () ;
	
	public DataView (Object cell) {
		super (cell) ;
	}
	
	/**
	 * Every DataView returns this one static renderer instead of creating its own.
	 */
	public CellViewRenderer getRenderer () {
		return renderer ;
	}
}
