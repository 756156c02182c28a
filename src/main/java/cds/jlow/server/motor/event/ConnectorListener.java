/*
 * Callback run when a connector's status changes, with the connector as source.
 */
package cds.jlow.server.motor.event;

import java.util.EventListener;

public interface ConnectorListener extends EventListener{
	public void statusChanged(ConnectorEvent ce);
}
