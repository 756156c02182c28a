/*
 * Callback contract for objects notified when a work-element cache issues a WorkElementCacheEvent.
 */
package cds.jlow.server.motor.event;

import java.util.EventListener;

public interface WorkElementCacheListener extends EventListener {
	void workElementCacheChanged(WorkElementCacheEvent e);
}
