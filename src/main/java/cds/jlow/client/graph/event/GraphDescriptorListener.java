package cds.jlow.client.graph.event;

import java.util.EventListener;

/**
 * Receives the descriptor change events that a Jlow forwards.
 */
public interface GraphDescriptorListener extends EventListener {

	public void graphChanged(GraphDescriptorEvent event);
}
