/*
 * Hides a Connector in its Work on any status change, whatever the new status, then stops the Work
 * once isFinished reports true.
 */
package cds.jlow.server.motor.event;

import cds.jlow.server.motor.Connector;
import cds.jlow.server.motor.Work;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultConnectorListener implements ConnectorListener {

	protected static Log log = LogFactory
			.getLog(DefaultConnectorListener.class);

	private Work work;

	public DefaultConnectorListener(Work w) {
		work = w;
	}

	public void statusChanged(ConnectorEvent ce) {
		log.trace("start of connector statusChanged");
		Object source = ce.getSource();
		Connector c = (Connector) source;
		// A null source skips hiding, but the finished check below still runs.
		if (c != null) {
			work.hideWorkElement(c);
		}
		
		// if the work is complete, we stop it.
		if (work.isFinished())
			work.stop();
		
		log.trace("end of connector statusChanged");
	}
}
