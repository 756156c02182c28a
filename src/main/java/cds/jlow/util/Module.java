package cds.jlow.util;

import cds.jlow.descriptor.IDescriptor;

/**
 * Module
 */
public class Module {

	/**
	 * Stays null until setDescriptor is called.
	 */
	protected IDescriptor descriptor = null;

	/**
	 * @return Returns the descriptor.
	 */
	public IDescriptor getDescriptor() {
		return descriptor;
	}
	/**
	 * @param descriptor The descriptor to set.
	 */
	public void setDescriptor(IDescriptor descriptor) {
		this.descriptor = descriptor;
	}
}
