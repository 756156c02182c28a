/*
 * Port view that hands JGraph one static SimplePortRenderer, shared by every instance, to paint
 * its port.
 */
package cds.jlow.client.graph.cell;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.PortView;

public class SimplePortView extends PortView {
	
	static SimplePortRenderer renderer = new SimplePortRenderer () ;
	
	public SimplePortView (Object cell) {
		super (cell) ;
	}
	
	public CellViewRenderer getRenderer () {
		return renderer ;
	}
}
