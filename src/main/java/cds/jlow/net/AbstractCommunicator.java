package cds.jlow.net;

import cds.jlow.net.event.CommunicatorEvent;
import cds.jlow.net.event.CommunicatorListener;

import javax.swing.event.EventListenerList;

public abstract class AbstractCommunicator implements ICommunicator{

    /**
      * List of all communicatorListeners
      */
	protected EventListenerList listenerList = new EventListenerList();

	/**
	 * Adds communicator listener
	 * 
	 * @param l
	 *            the communicatorListener to add
	 */
	public void addCommunicatorListener(CommunicatorListener l) {
		listenerList.add(CommunicatorListener.class, l);
	}

	/**
	 * Removes communicator listener
	 * 
	 * @param l
	 *            the communicatorListener to remove
	 */
	public void removeCommunicatorListener(CommunicatorListener l) {
		if (l == null)
			return;
		listenerList.remove(CommunicatorListener.class, l);
	}
	
	/**
	 * Return an array of all communicatorListeners
	 * 
	 * @return all current communicatorListeners
	 */
	public CommunicatorListener[] getCommunicatorListener() {
		return (CommunicatorListener[]) listenerList
				.getListeners(CommunicatorListener.class);
	}	
	
	/**
	 * Notifies all listeners that have registered interest for notification on
	 * this event type.
	 * 
	 * @param e
	 *            the communicatorEvent to notify the listeners of
	 */
	protected void fireCommunicatorEvent(CommunicatorEvent e) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		if (e == null) {
			e = new CommunicatorEvent(this);
		}
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == CommunicatorListener.class)
				((CommunicatorListener) listeners[i + 1]).communicatorEvent(e);
		}
	}


}
