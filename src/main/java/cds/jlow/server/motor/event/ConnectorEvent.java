/*
 * Carries the object whose status changed; listeners cast it to Connector.
 */
package cds.jlow.server.motor.event;

import java.util.EventObject;

public class ConnectorEvent extends EventObject {
	public ConnectorEvent(Object source) {
		super(source);
	}
}
