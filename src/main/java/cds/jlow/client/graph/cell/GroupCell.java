package cds.jlow.client.graph.cell;

import org.jgraph.graph.DefaultGraphCell;

public class GroupCell extends DefaultGraphCell {
	
	/**
	 * GroupCell : a cell for grouping a PluggableVertex (which are represented by Task, Data or Choice) and a ValueCell (which represents the text)
	 */
	public GroupCell () {
		this (null) ;
	}
	
	/**
	 * The user object is passed unchanged to DefaultGraphCell.
	 */
	public GroupCell (Object userObject) {
		super (userObject) ;
	}

}
