package cds.jlow.descriptor.event;

import java.util.EventListener;

/**
 * Used to listen descriptor events
 *
 */
public interface DescriptorListener extends EventListener {

	public void valueChanged(DescriptorEvent e);
}
