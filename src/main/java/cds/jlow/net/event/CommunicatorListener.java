/*
 * Callback that a communicator calls with each CommunicatorEvent it fires.
 */
package cds.jlow.net.event;

import java.util.EventListener;

public interface CommunicatorListener extends EventListener {
	/**
	 * Listener on Communicator Event
	 */
	public void communicatorEvent(CommunicatorEvent e);
}
