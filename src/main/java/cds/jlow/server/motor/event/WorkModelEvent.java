/*
 * Event raised from a WorkModel for WorkModelListener, carrying an optional descriptor and an int
 * change type: CHANGE 0, INSERT 1 or DELETE 2.
 */
package cds.jlow.server.motor.event;

import cds.jlow.descriptor.IDescriptor;
import cds.jlow.server.motor.WorkModel;

import java.util.EventObject;

public class WorkModelEvent extends EventObject {
	public static int CHANGE = 0;
	public static int INSERT = 1;
	public static int DELETE = 2;
	protected int type;
	protected IDescriptor descriptor;

	/**
	 * With no descriptor or type given, the event reports CHANGE with a null descriptor.
	 */
	public WorkModelEvent(WorkModel source) {
		this(source, null);
	}
	
	public WorkModelEvent(WorkModel source, IDescriptor desc) {
		this(source, desc, CHANGE);
	}

	public WorkModelEvent(WorkModel source, IDescriptor desc, int t) {
		super(source);
		this.descriptor = desc;
		this.type = t;
	}

	public IDescriptor getDescriptor() {
		return descriptor;
	}

	public int getType() {
		return type;
	}
}
