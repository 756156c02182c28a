package cds.jlow.client.graph.event;

import cds.jlow.client.graph.Jlow;
import cds.jlow.descriptor.IDescriptor;

import java.util.EventObject;

/**
 * Event whose source is an IDescriptor, optionally tagged with the Jlow it comes from.
 */
public class GraphDescriptorEvent extends EventObject {

	/**
	 * Jlow where the event comes from.
	 */
	private Jlow graph;

	/**
	 * Constructs a GraphDescriptorEvent object.
	 * 
	 * @param source
	 *            the source of the event
	 */
	public GraphDescriptorEvent(IDescriptor source) {
		// With this constructor getGraph returns null.
		this(source, null);
	}

	/**
	 * Constructs a GraphDescriptorEvent object.
	 * 
	 * @param source
	 *            the source of the event
	 * @param graph
	 *            the graph containing the cells
	 */
	public GraphDescriptorEvent(IDescriptor source, Jlow graph) {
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
