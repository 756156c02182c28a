package cds.jlow.server.motor.event;

import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.IRegister;
import cds.jlow.server.motor.Connectable;
import cds.jlow.server.motor.Data;
import cds.jlow.server.motor.Port;
import cds.jlow.server.motor.Task;
import cds.jlow.server.motor.Work;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class defines the way the event Work manage the Connectable objects.
 * 
 */
public class DefaultConnectableListener implements ConnectableListener {

	/** The Log */
	protected Log log = LogFactory.getLog(DefaultConnectableListener.class);
	
	/** Work linked to this listener. */
	private Work work;
	
	/** Constructor
	 * @param w Work
	 */
	public DefaultConnectableListener(Work w){
		work = w;
	}
	
	/** Called when the object change. */
	public void statusChanged(ConnectableEvent ce){
		log.trace("start of statusChanged");
		Object source = ce.getSource();
		Connectable c = (Connectable) source;
		if (c != null) {

			char status = c.getStatus();
			// Only terminal statuses are handled. COMPLETED and ERROR copy the result into the model
			// descriptor, record it and hide the element; STOP only hides it. Every status still
			// reaches the finished check at the end.
			if (status == Connectable.COMPLETED || status == Connectable.ERROR) {
				IRegister register = work.getDescriptorRegister();
				// if the object contains a new information, we also change the
                // IDescriptor associated and register it.
				if (c instanceof Data) {
					// we change the data in the associated IDescriptor
					((Data) c).getStatus();
					IDataDescriptor pd = null;
					((Data) c).getStatus();
					Object key = ((Data) c).getModelKey();
					IDescriptor descriptor = work.getModel().getDescriptor(key);
					// Expects an IDataDescriptor under this key. Another type throws
					// ClassCastException, and a missing one throws NullPointerException.
					pd = (IDataDescriptor) descriptor;
					pd.setData(((Data) c).getObject());
					if (register != null) {
						register.putDescriptor(key, descriptor);
						log.debug("register " + descriptor + " ("+ key + ")");
					}
				}
				if (c instanceof Port) {
					/* we put the new information in the IPortDescripor of 
					 * the object*/
					Object key = ((Port) c).getModelKey();
					IDescriptor descriptor = work.getModel().getDescriptor(key);
					IPortDescriptor pd = (IPortDescriptor) descriptor;
					// The port value goes into the descriptor's data holder, not into the
					// descriptor itself.
					pd.getData().setData(((Port) c).getObject());
					log.debug("Sets " + ((Port) c).getName() + " by "
							+ ((Port) c).getObject());

					// We register the way the Port as changed.
					if (register != null) {
						register.putDescriptor(key, descriptor);
						log.debug("register Port " + descriptor.getID() + " ("
								+ key + ")");
					}
				}

				// A task carries no value; only its descriptor is recorded, so the register shows
				// how the task ended.
				if (c instanceof Task) {
					Object key = ((Task) c).getModelKey();
					IDescriptor descriptor = work.getModel().getDescriptor(key);
					// register the way the Task has terminated
					if (register != null) {
						register.putDescriptor(key, descriptor);
						log.debug("register task "
								+ ((Task) c).getIdOp() + " ("+ key + ")");
					}
				}

				log.debug("statusChanged : " + source + " terminated.");
				// we delete the object of the eventual place where it will be
				work.hideWorkElement(c);
				
				// we look if the object has an error status
				if (status == Connectable.ERROR) {					
					// The error is set after hiding, so an ERROR element is hidden just like a COMPLETED
					// one.
					work.setStatusError();
				}
				
			} else if (status == Connectable.STOP) {
				/* If the status is "stopped", the object is just delete from 
				 * the cache. */
				log.debug("statusChanged : " + source + " terminated (stopped)."); 
				work.hideWorkElement(c);
			}

			// if the work is complete, we stop it.
			if (work.isFinished())
				work.stop();
		}
		log.trace("end of statusChanged");
	}

	/** If the current Thread is interupted, the Thread is notified. */
	public synchronized void wakeup() {
		if (Thread.interrupted()) {
			log.warn("interrupted");
			notify();
		}
	}
}
