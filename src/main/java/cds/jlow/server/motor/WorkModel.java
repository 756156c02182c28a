package cds.jlow.server.motor;

import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IRegister;
import cds.jlow.descriptor.Register;
import cds.jlow.descriptor.event.RegisterEvent;
import cds.jlow.descriptor.event.RegisterListener;
import cds.jlow.server.motor.event.WorkModelEvent;
import cds.jlow.server.motor.event.WorkModelListener;
import cds.jlow.util.Utils;

import javax.swing.event.EventListenerList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Define to class to have the model of a Work.<br>.
 * The model is a IDescriptor container for calculation;
 */
public class WorkModel {
	
	/** Logger. */
	protected Log log;
	/** The list of listener. */
	protected EventListenerList listenerList;
	/** the descriptor register */
	protected IRegister register;

	/**
	 * Create a new WorkModel using a default register.
	 */
	public WorkModel() {
		this(new Register());
	}

	/**
	 * Create a new WorkModel using the given register.
	 * @param reg the register used
	 */
	public WorkModel(Register reg) {
		log = LogFactory.getLog(WorkModel.class);
		listenerList = new EventListenerList();
		register = reg;
		// Every change in this register reaches the WorkModel listeners through
		// ForwardRegisterEvents.
		register.addRegisterListener(createRegistererListener());
	}

	public IRegister getRegister()
	{
		return register;
	}
	
	/**
	 * Set the register.
	 *
	 * @param register the register to set
	 */
	public void setRegister(IRegister register)
	{
		// Only the register given to the constructor gets the forwarding listener. This setter
		// attaches none to the new register.
		this.register=register;
	}
	
	/**
	 * Get the descriptor corresponding to this key.
	 * 
	 * @param modelKey the key of the descriptor
	 * @return the descriptor for this key
	 */
	public IDescriptor getDescriptor(Object modelKey)
	{
		return register.getDescriptor(modelKey);
	}
	
	/**
	 * Add the descriptor and automatically creates the key.
	 * 
	 * @param desc the descriptor
	 * @return the key of the new descriptor 
	 */
	public Object addComponent(IDescriptor desc)
	{
		log.debug("addComponent");
		// Utils.getIdUnique always creates the key, so the caller cannot choose it. Adding the
		// same descriptor twice stores it under two keys.
		String modelKey = Utils.getIdUnique();
		register.putDescriptor(modelKey,desc);
		fireWorkModelChanged(new WorkModelEvent(this,desc,WorkModelEvent.INSERT));
		return modelKey;
	}

	/**
	 * Remove the descriptor from the register.
	 * 
	 * @param desc the descriptor
	 */
	public void removeComponent(IDescriptor desc)
	{
		log.debug("removeComponent");
		register.removeDescriptor(desc);
		fireWorkModelChanged(new WorkModelEvent(this,desc,WorkModelEvent.DELETE));
	}

	/**
	 * Return the key of the descriptor if contained by the register.
	 * 
	 * @param desc the descriptor
	 * @return the key of the descriptor 
	 */
	public Object getmodelKey(IDescriptor desc)
	{
		return register.getDescriptorKey(desc);
	}


	/**
	 * Add WorkModel listener.
	 *
	 * @param l the WorkModel listener
	 */
	public void addWorkModelListener(WorkModelListener l) {
		listenerList.add(WorkModelListener.class, l);
	}

	/**
	 * Remove WorkModel listener.
	 *
	 * @param l the WorkModel listener
	 */
	public void removeWorkModelListener(WorkModelListener l) {
		if (l != null)
			listenerList.remove(WorkModelListener.class, l);
	}

	/**
	 * @return the array of work model listeners
	 */
	public WorkModelListener[] getWorkModelListener() {
		return (WorkModelListener[]) listenerList
				.getListeners(WorkModelListener.class);
	}

	/**
	 * Fire a work model event.
	 *
	 * @param event the work model event
	 */
	protected void fireWorkModelChanged(WorkModelEvent event) {
		Object[] listeners = listenerList.getListenerList();
		// A null event is replaced by one carrying only this model as source, so listeners never
		// receive null.
		if (event == null)
			event = new WorkModelEvent(this);
		// Each listener occupies two elements - the first is the listener class
		// and the second is the listener instance
		for (int i = listeners.length - 2; i >= 0; i -= 2)
			if (listeners[i] == WorkModelListener.class)
				((WorkModelListener) listeners[i + 1]).workmodelChanged(event);
	}
	/**
	 * A private listener forwarding the register events as work model events
	 * @see Register
	 *
	 */
	private class ForwardRegisterEvents implements RegisterListener {

		private WorkModel model;
		/**
		 * m is the enclosing model and serves as the event source. The events go to the enclosing
		 * model's listener list.
		 */
		public ForwardRegisterEvents(WorkModel m) { model = m; }
		public void registerChanged(RegisterEvent event) {
			// Every register event element is cast to IDescriptor, and any other type throws
			// ClassCastException. The register's event type is passed on unchanged.
			fireWorkModelChanged(new WorkModelEvent(model,(IDescriptor)event.getElement(), event
					.getType()));
		}
	}

	/**
	 * Create a RegistererListener associated to the register
	 * @return the RegistererListener
	 */
	protected RegisterListener createRegistererListener() {
		// This is called from the constructor, so an override in a subclass runs before that
		// subclass's own fields are set.
		return new ForwardRegisterEvents(this);
	}	
}
