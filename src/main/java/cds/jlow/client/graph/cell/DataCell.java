package cds.jlow.client.graph.cell;

import org.jgraph.graph.DefaultGraphCell;

public class DataCell extends DefaultGraphCell {
	
	/**Constructs an empty DataCell : an elliptic cell for the visual representation of a Data*/
	public DataCell () {
		// The no-argument form creates a cell with a null user object.
		this (null) ;
	}
	
	public DataCell (Object userObject) {
		super (userObject) ;
	}
	
	public Object clone () {
		return super.clone() ;
	}
}
