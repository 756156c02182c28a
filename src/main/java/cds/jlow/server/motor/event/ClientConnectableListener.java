package cds.jlow.server.motor.event;

import cds.jlow.server.motor.Connectable;
import cds.jlow.server.motor.Editable;
import cds.jlow.server.net.client.IClient;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Forwards status changes of Connectable objects to a remote client for one work. It unregisters
 * itself once a send fails or after it has been deactivated.
 */
public class ClientConnectableListener implements ConnectableListener {

	protected Log log = LogFactory.getLog(ClientConnectableListener.class);

	/** client */
	private IClient client;

	/** id of the work in the server */
	private String idWork;

	/** indicates if the listener is active */
	private boolean active;
	
	/** Constructor
	 * @param c the IClient implementation
	 * @param idW the id of the work in the server
	 */
	public ClientConnectableListener(IClient c,String idW){
		client = c;
		idWork = idW;
		active = true;

	}
	
	/** Called if the status of the connectable object has changed
	 * @param ce ConnectableEvent
	 */
	public void statusChanged(ConnectableEvent ce){
		// A null source is ignored apart from the closing trace.
		Connectable c = (Connectable) ce.getSource();
		if (c != null) {
			char status = c.getStatus();
			log.trace("status of "+ c+ " has changed ("+ status+ ")");
			// we take the modelKey of the object
			String key = c.getModelKey().toString();

			// If the listener is active.
			if (active) {
				log.debug("send "+ key+ " ("+ c+ ")");
				boolean sended = false;
				// We send the the object or its status by the client if it has a changing status. 
				if (c instanceof Editable)
					sended = client.sendStatus(idWork, (Editable) c);
				else
					sended = client.sendStatus(idWork, c);

				// If the server doesn't respond anymore, the listener is removed
				if (!sended) {
					log.debug("remove connectable listener for " + c);
					// Deactivating before removal keeps any call that still reaches this listener
					// from sending again.
					setActive(false);
					c.removeConnectableListener(this);
				}
			}else{
				// we don't send the object by the client.
				log.debug("listener desactive");
				// An inactive listener detaches lazily, on the next event it receives, not when
				// setActive(false) is called.
				c.removeConnectableListener(this);
			}
		}
		log.trace("end of statusChanged");
	}
	
	/**
	 * Sets the listener to active or not
	 * @param a boolean 
	 */
	public void setActive(boolean a){
		active = a;
	}
	
	public boolean isActive(){
		return active;
	}
}
