/*
 * Callback contract for objects receiving WorkRegisterEvent notifications from a work register.
 */
package cds.jlow.server.motor.event;

import java.util.EventListener;

public interface WorkRegisterListener extends EventListener {
	public void workregisterChanged(WorkRegisterEvent e);
}
