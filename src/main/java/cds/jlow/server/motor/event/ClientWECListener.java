package cds.jlow.server.motor.event;

import cds.jlow.server.motor.Connectable;
import cds.jlow.server.motor.WorkElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is used to link the object client to the WorkElementCacheListener.
 *
 */
public class ClientWECListener implements WorkElementCacheListener {

	/** Log */
	protected static Log log = LogFactory.getLog(ClientWECListener.class);

	/** Client */
	private ClientConnectableListener listener;

	/**
	 * Constructor
	 * @param l a ClientConnectableListener 
	 */
	public ClientWECListener(ClientConnectableListener l) {
		listener = l;
	}

	/**
	 * Called when the WorkElementCache change
	 * @param ce WorkElementChacheEvent
	 */
	public void workElementCacheChanged(WorkElementCacheEvent ce) {
		// Keeps the shared client listener on the Connectable elements of the cache: attached on
		// INSERT, detached on DELETE. CHANGE events and non-Connectable elements are ignored.
		int type = ce.getType();
		// add the listener to the new object
		if (type == WorkElementCacheEvent.INSERT) {
			WorkElement we = ce.getWorkElement();
			if (we instanceof Connectable){
				((Connectable)we).addConnectableListener(listener);
			}
			// This line is logged for every inserted element, Connectable or not.
			log.debug("add client connectableListener to "+we);
			// remove the listener to the old object
		} else if (type == WorkElementCacheEvent.DELETE) {
			WorkElement we = ce.getWorkElement();
			if (we instanceof Connectable){
				((Connectable)we).removeConnectableListener(listener);
			}
		}
	}
}
