/*
 * Builds a string editing view for a data descriptor, prefilled with the descriptor's data.
 * createView returns null when the descriptor is absent or not an IDataDescriptor; null data gives
 * an empty field, otherwise the data's toString text is used.
 */
package cds.jlow.client.view;

import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.util.Module;

/** 
 * a module that creates a StringViewJ
 */
public class StringViewModule extends Module implements Viewable {

	/**
	 * constructor
	 */
	public StringViewModule() {
		this(null);
	}
	
	/**
	 * constructor from a descriptor
	 * @param desc
	 */
	public StringViewModule(IDescriptor desc) {
		descriptor = desc;
	}
	
	public IViewJ createView() {
		String defaultValue = "";
		if(descriptor != null && descriptor instanceof IDataDescriptor) {
			Object data = ((IDataDescriptor)descriptor).getData();
			if(data != null) defaultValue = data.toString();
			return new StringViewJ("String : ",defaultValue);
		}
		return null;
	}
}
