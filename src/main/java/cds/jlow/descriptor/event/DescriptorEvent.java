package cds.jlow.descriptor.event;

import cds.jlow.descriptor.IDescriptor;

import java.util.EventObject;

/**
 * Used to notify descriptor value changes
 *
 */
public class DescriptorEvent extends EventObject {

	public DescriptorEvent(IDescriptor source) {
		super(source);
	}

}
