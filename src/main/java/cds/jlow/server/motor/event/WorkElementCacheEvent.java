package cds.jlow.server.motor.event;

import cds.jlow.server.motor.WorkElement;
import cds.jlow.server.motor.WorkElementCache;

import java.util.EventObject;

/**
 * This event is defined by the WorkElementCache.
 *
 */
public class WorkElementCacheEvent extends EventObject{

	/** Event type */
	public static int CHANGE = 0;

	/** Event type */
	public static int INSERT = 1;

	/** Event type */
	public static int DELETE = 2;

	/** Event type */
	protected int type;

	protected WorkElement workElement;

	/** Constructor
	 * @param wec WorkElementCache
	 * @param we WorkElement related to this event
	 */
	public WorkElementCacheEvent(WorkElementCache wec, WorkElement we) {
		// The short form defaults to CHANGE, a type that both ClientWECListener and
		// DefaultWECListener ignore.
		this(wec, we, CHANGE);
	}

	/** Constructor
	 * @param wec WorkElementCache
	 * @param we WorkElement related to this event
	 * @param t int, the type of the event
	 */
	public WorkElementCacheEvent(WorkElementCache wec, WorkElement we, int t){
		super(wec);
		workElement = we;
		type = t;
	}

	/**
	 * Compare the result against INSERT, DELETE or CHANGE. The constructor accepts any int without
	 * checking it.
	 */
	public int getType() {
		return type;
	}

	public WorkElement getWorkElement() {
		return workElement;
	}
}
