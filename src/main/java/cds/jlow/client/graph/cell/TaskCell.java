package cds.jlow.client.graph.cell;

import org.jgraph.graph.DefaultGraphCell;

public class TaskCell extends DefaultGraphCell {
	
	/**Constructs an empty TaskCell : a rectangular cell for the visual representation of a Task*/
	public TaskCell () {
		// Creates a cell with a null user object.
		this (null) ;
	}
	
	public TaskCell (Object userObject) {
		super (userObject) ;
	}

}
