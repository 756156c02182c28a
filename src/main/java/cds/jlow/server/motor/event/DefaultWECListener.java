package cds.jlow.server.motor.event;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is defines the default listener of the WorkElementCache 
 * 
 */
public class DefaultWECListener implements WorkElementCacheListener {

	/** The Log */
	protected Log log = LogFactory.getLog(DefaultWECListener.class);

	/**
	 * Constructor
	 */
	public DefaultWECListener() {
	}

	/** The operation to do when the WorkElementCache change
	 * @param event WorkElementCacheEvent
	 */
	public void workElementCacheChanged(WorkElementCacheEvent event) {
		// Only INSERT and DELETE are logged; CHANGE and any other type are ignored. Nothing in the
		// work or its elements is changed here.
		int type = event.getType();
		if (type == WorkElementCacheEvent.INSERT) {
			// If a new WorkElement is inserted, this event is just write in the log.
			log.debug("WorkElement inserted ("+ event.getWorkElement() + ")");
		} else if (type == WorkElementCacheEvent.DELETE) {
			// Same if a WorkElement is deleted from the WorkElementCache.
			log.debug("WorkElement deleted ("+ event.getWorkElement() + ")");
		}

	}
}
