/*
 * Callback run when an object's status changes; the event carries that object.
 */
package cds.jlow.server.motor.event;

import java.util.EventListener;

public interface ConnectableListener extends EventListener{
	public void statusChanged(ConnectableEvent ce);
}
