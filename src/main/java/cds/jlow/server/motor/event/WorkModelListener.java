/*
 * Callback contract for objects receiving WorkModelEvent notifications from a work model.
 */
package cds.jlow.server.motor.event;

import java.util.EventListener;

public interface WorkModelListener extends EventListener {
	public void workmodelChanged(WorkModelEvent e);
}
