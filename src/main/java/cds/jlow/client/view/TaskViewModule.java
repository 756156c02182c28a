/*
 * Builds a properties panel titled with a task descriptor's name; createView returns null when the
 * module was created without a descriptor.
 */
package cds.jlow.client.view;

import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.util.Module;

public class TaskViewModule extends Module implements Viewable {
	
	/**
	 * constructor
	 */
	public TaskViewModule() {
		descriptor = null;
	}
	
	/**
	 * constructor from a descriptor
	 * @param desc
	 */
	public TaskViewModule(ITaskDescriptor desc) {
		descriptor = desc;
	}

	public IViewJ createView() {
		if(descriptor != null) {
			return new TaskViewJ(((ITaskDescriptor)descriptor).getName());
		}
		return null;
	}
}
