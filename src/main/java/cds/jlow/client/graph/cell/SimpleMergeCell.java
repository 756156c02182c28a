package cds.jlow.client.graph.cell;

import org.jgraph.graph.DefaultGraphCell;

/**
 * SimpleMergeCell : represents a SimpleMerge on the graph
 */
public class SimpleMergeCell extends DefaultGraphCell {
	
	public SimpleMergeCell () {
		// Creates a cell with a null user object.
		this (null) ;
	}
	
	public SimpleMergeCell (Object userObject) {
	    super (userObject) ;
	}
}
