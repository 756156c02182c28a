/*
 * Carries the object whose status changed; listeners cast it to Connectable.
 */
package cds.jlow.server.motor.event;

import java.util.EventObject;

public class ConnectableEvent extends EventObject {      
	public ConnectableEvent(Object source) {
		super(source);
	}
}
