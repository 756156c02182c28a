package cds.jlow.client.descriptor.ui.event;

import cds.jlow.client.descriptor.ui.DescriptorModel;

import java.util.EventObject;

/**
 * Used to notify a change of a descriptor model at a model index.
 */
public class DescriptorModelEvent extends EventObject {

	private int modelIndex;

	public DescriptorModelEvent(DescriptorModel source, int modelIndex) {
		super(source);
		this.modelIndex = modelIndex;
	}

	public int getModelIndex() {
		return modelIndex;
	}
}
