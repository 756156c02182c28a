/*
 * Handles registerer change events by reading the event's source and graph, without changing
 * anything.
 */
package cds.jlow.client.graph.event;

import cds.jlow.client.descriptor.IRegisterer;


public class DefaultGRListener implements GraphRegistererListener {

  public void graphChanged(GraphRegistererEvent event) {

    IRegisterer register = (IRegisterer)event.getSource();
    event.getGraph();

  }


}
