package cds.jlow.client.graph.cell;

import org.jgraph.graph.DefaultGraphCell;

public class PortCell extends DefaultGraphCell {
	
	/**Constructs an empty PortCell : an rectangular cell that will be painted on a cell when the mouse go to this port*/
	public PortCell () {
		this (null) ;
	}
	
	/**
	 * The user object is handed unchanged to DefaultGraphCell.
	 */
	public PortCell (Object userObject) {
		super (userObject) ;
	}

}
