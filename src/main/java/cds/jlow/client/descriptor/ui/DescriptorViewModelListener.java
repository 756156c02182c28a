/*
 * Callbacks for a view model's changes; the panel handles each one to add or remove components.
 */
package cds.jlow.client.descriptor.ui;

import java.util.EventListener;

public interface DescriptorViewModelListener extends EventListener {
	public void viewAdded(DescriptorViewModelEvent evt);
	
	public void viewRemoved(DescriptorViewModelEvent evt);

	public void viewVisibilityChanged(DescriptorViewModelEvent evt);
}
