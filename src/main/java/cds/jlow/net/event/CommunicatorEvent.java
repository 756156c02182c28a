package cds.jlow.net.event;

import cds.jlow.net.Message;

import java.util.EventObject;

/**
 * Used to notify the listeners of a communicator, with the message it received if any.
 */
public class CommunicatorEvent extends EventObject {

	private Message message;

	public CommunicatorEvent(Object source) {
		this(source, null);
	}

	public CommunicatorEvent(Object source, Message m) {
		super(source);
		message = m;
	}

	public Message getMessage() {
		return message;
	}
}
