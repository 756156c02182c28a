package cds.jlow.server.motor.event;

import cds.jlow.server.motor.Work;
import cds.jlow.server.net.client.IClient;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sends each work status change to the client under idWork. A failed send detaches this listener,
 * so that client gets no further updates.
 */
public class ClientWorkListener implements WorkListener {

	/** Log */
	protected Log log = LogFactory.getLog(ClientWorkListener.class);

	/** IClient */
	private IClient client;

	/** id of the work in the server */
	private String idWork;

	/** constructor
	 * @param c IClient
	 * @param idW the id of the work in the server
	 */
	public ClientWorkListener(IClient c, String idW) {
		client = c;
		idWork = idW;
	}

	/** method called by the work when it has a status changing
	 * @param we WorkEvent
	 */
	@SuppressWarnings("unchecked")
	public void workChanged(WorkEvent we) {
		Work source = (Work) we.getSource();
		if (!client.sendStatus(idWork, source)) {
			log.debug("remove work listener for " + idWork);
			source.removeWorkListener(this);
		}
	}
}
