package cds.jlow.server.motor;

import cds.jlow.server.motor.event.WorkElementCacheEvent;
import cds.jlow.server.motor.event.WorkElementCacheListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds work elements in three vectors: components has every added element, runnables the Runnable
 * ones, and trash the elements whose removal found nothing in components.
 */
public class WorkElementCache {

	protected Log log;
	protected EventListenerList listenerList;

	private Vector components;
	private Vector runnables;
	private Vector trash;


	public WorkElementCache() {
		log = LogFactory.getLog(WorkElementCache.class);
		listenerList = new EventListenerList();
		components = new Vector();
		runnables = new Vector();
		trash = new Vector();
	}

	/**
	 * Try to Add the WorkElement to the Cache
	 * @param we the element to add
	 */
	public void addWorkElement(WorkElement we) {

		// A Runnable element goes into both runnables and components. removeWorkElement takes it
		// out of both.
		if(we instanceof Runnable)
			runnables.add(we);
		components.add(we);
		fireWorkElementCacheChanged(new WorkElementCacheEvent(this,we, WorkElementCacheEvent.INSERT));
	}

	/**
	 * Try to remove the WorkElement from the Cache
	 * If impossible add the element in the trash
	 * @param we the element to remove
	 */
	public void removeWorkElement(WorkElement we) {

		boolean isRemoved = components.remove(we);
		runnables.remove(we);
		// An element not found in components goes to trash and still counts for contains,
		// workElements and countWorkElement. Removing the same absent element twice stores it in
		// trash twice.
		if(!isRemoved)
			trash.add(we);
		// The DELETE event fires whether or not the element was in components.
		fireWorkElementCacheChanged(new WorkElementCacheEvent(this,we, WorkElementCacheEvent.DELETE));
	}
	/**
	 * Test if the WorkElement is in the cache
	 * @param we the element to look for
	 * @return true if the element is in components or in trash
	 */
	public boolean contains(WorkElement we) {
		if(components.contains(we) || trash.contains(we))
			return true;
		return false;
	}

	/**
	 * An iteration on the elements in cache
	 * The list is components with trash
	 * @return an iterator on the elements
	 */
	public Iterator workElements() {
		// The iterator runs over a copy, so later changes to the cache do not show in it.
		// Components come first, then trash.
		ArrayList lcomp = new ArrayList(components);
		lcomp.addAll(trash);
		return lcomp.iterator();
	}

	/**
	 * Count the elements in cache
	 * The count is components with trash
	 * @return the number of elements
	 */
	public int countWorkElement() {
		// With 3 components and 1 trashed element, this returns 4.
		return components.size()+trash.size();
	}

	/**
	 * @return the components
	 */
	public Vector getComponents() {
		// This returns the live vector, so changes made through it bypass the cache events.
		return components;
	}
	/**
	 * @param components the components to set
	 */
	protected void setComponents(Vector components) {
		this.components = components;
	}
	/**
	 * @return the runnables
	 */
	public Vector getRunnables() {
		return runnables;
	}
	public Iterator runnables() {
		return runnables.iterator();
	}
	/**
	 * @param runnables the runnables to set
	 */
	protected void setRunnables(Vector runnables) {
		this.runnables = runnables;
	}
	/**
	 * @return the trash
	 */
	public Vector getTrash() {
		return trash;
	}
	/**
	 * @param trash the trash to set
	 */
	protected void setTrash(Vector trash) {
		this.trash = trash;
	}

	/**
	 * Add WorkElementCache listener.
	 *
	 * @param l the WorkElementCache listener
	 */
	public void addWorkElementCacheListener(WorkElementCacheListener l) {
		listenerList.add(WorkElementCacheListener.class, l);
	}

	/**
	 * Remove WorkElementCache listener.
	 *
	 * @param l the WorkElementCache listener
	 */
	public void removeWorkElementCacheListener(WorkElementCacheListener l) {
		if (l != null)
			listenerList.remove(WorkElementCacheListener.class, l);
	}

	/**
	 * @return the array of WorkElementCache listeners
	 */
	public WorkElementCacheListener[] getWorkElementCacheListener() {
		return (WorkElementCacheListener[]) listenerList
				.getListeners(WorkElementCacheListener.class);
	}

	protected void fireWorkElementCacheChanged(WorkElementCacheEvent event) {
		// The loop walks the pairs from the end, so the listener added last is notified first.
		Object[] listeners = listenerList.getListenerList();
		// Each listener occupies two elements - the first is the listener class
		// and the second is the listener instance
		for (int i = listeners.length - 2; i >= 0; i -= 2)
			if (listeners[i] == WorkElementCacheListener.class)
				((WorkElementCacheListener) listeners[i + 1]).workElementCacheChanged(event);
	}

}
