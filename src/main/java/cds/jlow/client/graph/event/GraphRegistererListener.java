package cds.jlow.client.graph.event;

import java.util.EventListener;

/**
 * Receives the registerer change events that a Jlow forwards.
 */
public interface GraphRegistererListener extends EventListener {

	public void graphChanged(GraphRegistererEvent event);
}
