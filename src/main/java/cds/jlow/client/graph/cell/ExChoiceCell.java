/*
 * Plain JGraph cell; the no-argument constructor passes a null user object.
 */
package cds.jlow.client.graph.cell;

import org.jgraph.graph.DefaultGraphCell;

public class ExChoiceCell extends DefaultGraphCell {
	
	public ExChoiceCell () {
		this (null) ;
	}
	
	public ExChoiceCell (Object userObject) {
		super (userObject) ;
	}

}
