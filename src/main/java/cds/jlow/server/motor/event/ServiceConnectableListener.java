package cds.jlow.server.motor.event;

import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.server.motor.Connectable;
import cds.jlow.server.motor.Port;
import cds.jlow.server.motor.Task;
import cds.jlow.server.motor.Work;
import cds.jlow.server.net.service.IService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class defines the way the event work manage the Service obeject
 * 
 * @see ConnectableEvent
 * 
 */
public class ServiceConnectableListener implements ConnectableListener{

	/** The Log */
	protected Log log = LogFactory.getLog(ServiceConnectableListener.class);
	
	/** The Work linked to this listener */
	private Work work;
	
	/** The Constructor
	 * @param w the Work object linked to this listener 
	 */
	public ServiceConnectableListener(Work w){
		work = w;
	}
		
	/**
	 * Called when the Task status has changed to "ready".
	 * Gets the appropriate register Service and call this service.
	 * @param ce ConnectableEvent
	 */
	@SuppressWarnings("unchecked")
	public void statusChanged(ConnectableEvent ce){
		Object source = ce.getSource();
		if (source != null && source instanceof Task){
			Task task = (Task)source;
			// Acts only on Tasks turning READY; other sources and statuses are ignored.
			char status = task.getStatus();
			/* If the object has just passed its status to "ready", the
             * associated service in the ServiceRegister is called.*/
			if (status == Connectable.READY) {
				log.trace("start of task "+task+" (service)");
        
				// Gets the associated service in the ServiceRegister
				IService service = work.getServiceRegister().getService(
						task.getIdOp());

				/* gets the associated ITaskDescriptor object in the
                 * IRegister descriptors by its modelKey variable*/
				ITaskDescriptor desc = (ITaskDescriptor) work.getModel()
						.getDescriptor(task.getModelKey());

				// Ports with no descriptor in the model are skipped, so the descriptor lists can
				// be shorter than the port vectors.
				Vector inputPorts = task.getInput();
				Vector outputPorts = task.getOutput();
				
				ArrayList lportInputDesc = new ArrayList();
				Iterator it = inputPorts.iterator();
				while(it.hasNext()){
					Port p = (Port)it.next();
					log.debug("Gets the object..."+p.getName());
					// retrieves the IPortDescriptor
					IPortDescriptor portDesc =  (IPortDescriptor)work.getModel().getDescriptor(p.getModelKey());						
					
                    // if the Descriptor already exist
					if(portDesc!=null){
						// it will be added to the list
						lportInputDesc.add(portDesc);
					}					
					
					Object obj = p.getObject();
					log.debug(p.getName()+ " = "+obj);
					// A required input without a value is cancelled. The loop goes on, and the
					// service still runs with the remaining inputs.
					if (obj == null && !p.isOptional()){
						p.cancel();
					} else {
						if(p.getStatus()!=Connectable.COMPLETED) {
							p.setStatus(Connectable.COMPLETED);
						}
					}
				}				
								
				ArrayList lportOutputDesc = new ArrayList();
				Iterator it1 = outputPorts.iterator();
				while(it1.hasNext()){
					Port p = (Port)it1.next();
					// retrieves the associated PortDescriptor
					IPortDescriptor portDesc =  (IPortDescriptor)work.getModel().getDescriptor(p.getModelKey());											
					if(portDesc!=null){
						lportOutputDesc.add(portDesc);
					}
				}
				
				Map result =null;
				
				// The task becomes STARTED only when a service exists. Without one, result stays null
				// and the task is cancelled below.
				if (service != null){
					/* The status of the Task is set in "to do" to
	                 *signify that it is in progress.*/
					task.setStatus(Connectable.STARTED);
					// the associated service is called (only if it exists).
					result = service.execute(desc, lportInputDesc, lportOutputDesc);									
				} else {
					log.warn("There is no service registered for this task ("+task.getIdOp()+"). See the ServerRegister if this task is linked to a service.");
				}
				
				// A null value cancels only that output port; the task still completes.
				if(result!=null){
				// if an error occurs in the execution of the operation, the
                // method return null.
					Iterator it2 = result.keySet().iterator();
					while(it2.hasNext()){
						Object key = it2.next();												
						Object value = result.get(key);
						log.debug("value of "+key+ " : "+value);
						if (value != null) {							
							task.setOutputObject(key.toString(), value);						
						} else {
						    // The output is out of order. This happens because 
						    // the associated service cannot produce this Data. 
							task.getOutput(key.toString()).cancel();
						}
					}
				}     

                // evaluation of the result
				if (result != null) {
                    // the operation is complete.    
					task.complete();
				} else {
                    // An error has occured or the operation is not complete.
					task.cancelAll();
				}
				log.trace("end of task "+task+" (service)");
			}
		}
	}
}
