package cds.jlow.client.graph.event;

import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.graph.Jlow;

import java.util.EventObject;

/**
 * Event whose source is an IRegisterer, optionally tagged with the Jlow it comes from.
 */
public class GraphRegistererEvent extends EventObject {

	/**
	 * Jlow where the event comes from.
	 */
	private Jlow graph;

	/**
	 * Constructs a GraphRegistererEvent object.
	 * 
	 * @param source
	 *            the source of the event
	 */
	public GraphRegistererEvent(IRegisterer source) {
		// With this constructor getGraph returns null.
		this(source, null);
	}

	/**
	 * Constructs a GraphRegistererEvent object.
	 * 
	 * @param source
	 *            the source of the event
	 * @param graph
	 *            the graph containing the cells
	 */
	public GraphRegistererEvent(IRegisterer source, Jlow graph) {
		// EventObject throws IllegalArgumentException for a null source.
		super(source);
		this.graph = graph;
	}

	/**
	 * Returns the graph that contains the cells.
	 */
	public Jlow getGraph() {
		return this.graph;
	}
}
