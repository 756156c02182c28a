/*
 * Holds an ordered list of message elements that MessageOutputStream writes and MessageInputStream
 * rebuilds in the same order. The string constants give element names, commands and status values
 * shared by both ends, and ACK and NACK are ready-made one-element replies.
 */
package cds.jlow.net;

import java.util.ArrayList;
import java.util.List;

public class Message {

	public static String COMMANDMNAME = "command";
	public static String WORKFLOWMNAME = "workflow";
	public static String STATUSMNAME = "status";
	public static String VALUEMNAME = "value";
	public static String IDWORKMNAME = "idwork";
	public static String IDDESCMNAME = "idwe";
	public static String LISTENERMNAME = "listener";
	public static String ACKMNAME = "ack";
	public static String NACKMNAME = "nack";	
	public static String HOSTMNAME = "host";
	public static String PORTMNAME = "port";
	
	public static String CREATE = "create";	
	public static String START = "start";
    public static String STATUS = "get_status";
	public static String SOCKETL = "socketl";
	
	public static String UNKNOWN = "n";
	public static String PENDING = "p";
	public static String QUEUED = "q";
	public static String EXECUTING = "x";
	public static String COMPLETED = "c";
	public static String ERROR = "r";

	/**
	 * Each holds one StringMessageElement named ACKMNAME or NACKMNAME with empty data, so a reply
	 * can be matched with equals.
	 */
	public static Message ACK = new Message().addMessageElement(new StringMessageElement(ACKMNAME));
	public static Message NACK = new Message().addMessageElement(new StringMessageElement(NACKMNAME));
	protected List elements = new ArrayList();
	
	/**
	 * Returns the same message so that calls can be chained, as ACK and NACK do.
	 */
	public Message addMessageElement(MessageElement elem) {
		elements.add(elem);
		return this;
	}
	
	public void removeMessageElement(int iElem) {
		elements.remove(iElem);
	}
	
	public void clear() {
		elements.clear();
	}

	public int getMessageElementCount() {
		return elements.size();
	}
	
	public MessageElement getMessageElement(int iElem) {
		return (MessageElement)elements.get(iElem);
	}

	/**
	 * Returns the live list, so changes made through it change the message.
	 */
	public List getElements() {
		return elements;
	}

	public void setElements(List elements) {
		this.elements = elements;
	}
	
	/**
	 * Compares counts, then elements pairwise in order, using each element's own equals, so string
	 * elements also compare data. Example: a one-element ack reply equals ACK, while against NACK
	 * the names differ and the result is false.
	 */
	public boolean equals(Message m){
		if (m.getMessageElementCount()==this.getMessageElementCount()) {
			int countElem = this.getMessageElementCount();
			for (int iElem = 0;iElem < countElem;iElem++) {
				MessageElement elem = getMessageElement(iElem);
				if (!elem.equals(m.getMessageElement(iElem)))
				return false;
			}
			return true;
		}else{
			return false;
		}
	}
}
