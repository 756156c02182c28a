/*
 * Event raised from a WorkRegister about one Work, typed by a short code: ADD_WORK 0, REMOVE_WORK
 * 1 or UNKNOW_CHANGED -1. Both the work and the type can still be replaced through setters after
 * construction.
 */
package cds.jlow.server.motor.event;

import cds.jlow.server.motor.Work;
import cds.jlow.server.motor.WorkRegister;

import java.util.EventObject;

public class WorkRegisterEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	public static short UNKNOW_CHANGED = -1;
	public static short ADD_WORK = 0;
	public static short REMOVE_WORK = 1;
	private Work work;
	protected short type;

	public WorkRegisterEvent(WorkRegister r, Work w, short t) {
		super(r);
		this.work = w;
		this.type = t;
	}

	public Work getWork() {
		return work;
	}

	public void setWork(Work work) {
		this.work = work;
	}

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}
}
