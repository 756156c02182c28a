/*
 * Receives register changes as RegisterEvents carrying the element and change kind.
 */
package cds.jlow.descriptor.event;

import java.util.EventListener;

public interface RegisterListener extends EventListener {

	public void registerChanged(RegisterEvent event);
}
