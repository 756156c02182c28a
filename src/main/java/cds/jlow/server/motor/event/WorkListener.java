/*
 * Callback contract for objects receiving a WorkEvent through workChanged.
 */
package cds.jlow.server.motor.event;

import java.util.EventListener;

public interface WorkListener extends EventListener {
	void workChanged(WorkEvent e);
}
