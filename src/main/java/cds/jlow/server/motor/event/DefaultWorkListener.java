/*
 * Logs a Work's lifecycle by reading the status of the Work that fired the event and writing one
 * message for it.
 */
package cds.jlow.server.motor.event;

import cds.jlow.server.motor.Work;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultWorkListener implements WorkListener {

	protected Log log = LogFactory.getLog(DefaultWorkListener.class);

	public DefaultWorkListener() {
	}

	/**
	 * Synchronized, so concurrent notifications to one instance are logged one at a time.
	 */
	@SuppressWarnings("unchecked")
	public synchronized void workChanged(WorkEvent we) {
		
		Work source = (Work) we.getSource();
		char status = source.getStatus();
		// Only STARTED, COMPLETED and ERROR are logged; other work statuses pass silently.
		if (status == Work.STARTED) {
			log.info("work started : " + source);
		} else if (status == Work.COMPLETED) {
			log.info("work "+source+" terminated successfully");			
		} else if (status == Work.ERROR) {
			// ERROR is written at warn level, while STARTED and COMPLETED go out at info.
			log.warn("work "+source+" terminated with an error");
		}
	}
}
