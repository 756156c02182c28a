/*
 * JGraph port type; the no-argument constructor passes a null user object to DefaultPort.
 */
package cds.jlow.client.graph.cell;

import org.jgraph.graph.DefaultPort;

public class SimplePort extends DefaultPort {
		
		/**Constructs an empty SimplePort*/
	public SimplePort () {
		this (null) ;
	}
	
	public SimplePort (Object userObject) {
		super (userObject) ;
	}

}
