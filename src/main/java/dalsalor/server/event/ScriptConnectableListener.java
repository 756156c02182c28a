/*
 * Connectable listener whose status handler is empty, so every status change is ignored.
 */
package dalsalor.server.event;

import cds.jlow.server.motor.event.ConnectableEvent;
import cds.jlow.server.motor.event.ConnectableListener;

public class ScriptConnectableListener implements ConnectableListener {

	public void statusChanged(ConnectableEvent event)
	{
	}
}
