/*
 * Event carrying only its source object, delivered through WorkListener.workChanged.
 */
package cds.jlow.server.motor.event;

import java.util.EventObject;

public class WorkEvent extends EventObject {
	public WorkEvent(Object source) {
		super(source);
	}

}
