/*
 * Event naming the views that were added, removed or changed visibility, with the view model that
 * fired it as its source.
 */
package cds.jlow.client.descriptor.ui;

import java.util.EventObject;

public class DescriptorViewModelEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private DescriptorView[] views;

	public DescriptorViewModelEvent(DescriptorViewModel source, DescriptorView[] views) {
		super(source);
		this.views = views;
	}

	public DescriptorView[] getViews() {
		return views;
	}

	public void setViews(DescriptorView[] rows) {
		this.views = rows;
	}
}
