package cds.jlow.server.motor;

import cds.jlow.server.motor.event.WorkRegisterEvent;
import cds.jlow.server.motor.event.WorkRegisterListener;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.event.EventListenerList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The WorkRegsiter contains the Work associated with the name.<br>
 * Save or seek a Work in the register.
 */
public class WorkRegister {

	/** Logger. */
	protected static Log log = LogFactory.getLog(WorkRegister.class);
	
	/**
	 * All work register listeners share this list, and the last one added is notified first.
	 */
	protected EventListenerList listenerList = new EventListenerList();
	
	/**
	 * key contains the name of the model.<br>
	 * value contains the Work.
	 */
	private Hashtable works = new Hashtable();

	/**
	 * Create a new work register
	 */
	public WorkRegister() {}

	/**
	 * Save to the register the Work associated with the name.
	 * 
	 * @param key the name associated to the model
	 * @param w the Work for the name
	 */
	public void putWork(Object key, Work w) {
		// A key already present has its Work replaced, and ADD_WORK fires in both cases. Hashtable
		// throws NullPointerException for a null key or a null Work.
		works.put(key, w);
		fireWorkRegisterChanged(new WorkRegisterEvent(this, w, WorkRegisterEvent.ADD_WORK));
	}

	/**
	 * Get the Work associated with the name
	 * 
	 * @param key the name
	 * @return the Work for the name
	 */
	public Work getWork(Object key) {
		return (Work) works.get(key);
	}

	/**
	 * Get the name associated with the Work
	 * 
	 * @param w the Work for the name searched
	 * @return the name for this key
	 */
	public Object getKey(Work w) {
		Object key=null;
		// This is a linear search over every key. If one Work is stored under several keys, which
		// key comes back depends on the Hashtable enumeration order.
		for(Enumeration e=works.keys(); e.hasMoreElements();) {
			key=e.nextElement();
			// Each key is cast to String, so every key must be a String. Work.equals decides the
			// match.
			if(getWork((String)key).equals(w))
				return key;
		}
		return null;
	}
	
	/**
	 * @return the number of works contained in the register 
	 */
	public int getCountWork()
	{
		return works.size();
	} 

	/**
	 * Add work register listener.
	 * 
	 * @param l the work register listener
	 */
	public void addWorkRegisterListener(WorkRegisterListener l) {
		listenerList.add(WorkRegisterListener.class, l);
	}

	/**
	 * Remove work register listener.
	 * 
	 * @param l the work register listener
	 */
	public void removeWorkRegisterListener(WorkRegisterListener l) {
		if (l != null)
			listenerList.remove(WorkRegisterListener.class, l);
	}

	/**
	 * @return the array of work register listeners
	 */
	public WorkRegisterListener[] getWorkRegisterListener() {
		return (WorkRegisterListener[]) listenerList
				.getListeners(WorkRegisterListener.class);
	}

	/**
	 * Fire a work register event.
	 * 
	 * @param event the work register event
	 */
	protected void fireWorkRegisterChanged(WorkRegisterEvent event) {
		Object[] listeners = listenerList.getListenerList();
		// A null event becomes UNKNOW_CHANGED with no Work attached.
		if (event == null)
			event = new WorkRegisterEvent(this, null,
					WorkRegisterEvent.UNKNOW_CHANGED);
		// Each listener occupies two elements - the first is the listener class
		// and the second is the listener instance
		for (int i = listeners.length - 2; i >= 0; i -= 2)
			if (listeners[i] == WorkRegisterListener.class)
				((WorkRegisterListener) listeners[i + 1])
						.workregisterChanged(event);
	}

}
