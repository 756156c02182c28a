package cds.jlow.client.descriptor.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

/**
 * Keeps every view in insertion order, a cache from node to view, and a separate list of the views
 * now shown. Listeners hear of additions, removals and visibility changes.
 */
public class DefaultDescriptorViewModel
		implements
			DescriptorViewModel {

    protected List views;
	protected Map mapping;
    protected DescriptorViewFactory factory;
	protected DescriptorModel model;
    /**
     * Can hold a view more than once, because showView appends without checking. hideView's
     * removeAll then drops every copy.
     */
    protected List visibleList;
	/**
	 * When true, addView also shows each new view straight away.
	 */
	protected boolean autoVisible;
	
	protected EventListenerList listenerList = new EventListenerList();

	public DefaultDescriptorViewModel() {
		this(null);
	}

	public DefaultDescriptorViewModel(DescriptorModel m) {
        this(m, new DefaultDescriptorViewFactory());
	}
	
	public DefaultDescriptorViewModel(DescriptorModel m, DescriptorViewFactory f) {
        this.factory = f;
		model = m;
		this.views = new ArrayList();
		this.mapping = new HashMap();
		this.visibleList = new ArrayList();
		this.autoVisible = true;
	}

	public void addView(DescriptorView view) {
		int location = views.size();
		views.add(view);
		// viewAdded fires before the view is shown, so listeners see it missing from the visible
		// list. With autoVisible on, showView then fires a second event for visibility.
		fireViewAdded(new DescriptorViewModelEvent(this, new DescriptorView[] {view}));
		if(autoVisible)
			showView(view);
	}
	
	public DescriptorView getView(int index) {
	    return (DescriptorView)views.get(index);
	}
	
	public int indexOf(DescriptorView view) {
	    return views.indexOf(view);
	}

	public Iterator views() {
	    return views.iterator();
	}

	/**
	 * The view also leaves the visible list and the node cache, and listeners hear of it.
	 */
	public void removeView(int index) {
	    DescriptorView[] removed = {(DescriptorView) views.remove(index)};
	    visibleList.removeAll(Arrays.asList(removed));
	    mapping.values().removeAll(Arrays.asList(removed));
	    fireViewRemoved(new DescriptorViewModelEvent(this, removed));
	}

	/**
	 * Returns the cached view for the node. Otherwise it asks the factory for one built from the
	 * node's model index and caches that. Returns null when there is neither. model.indexOf runs
	 * even when the view is cached, so a model must be set, here or by setModel.
	 */
	public DescriptorView getMapping(DescriptorNode node) {
		DescriptorView view = (DescriptorView) mapping.get(node);
		int modelIndex = model.indexOf(node);
		if ((view == null) && (factory != null)) {
		    view = factory.createView(model, modelIndex);
		}
		// Caching a new view makes later calls return the same object.
		if (view != null) putMapping(node, view);
		return view;
	}

	public void putMapping(DescriptorNode node, DescriptorView view) throws NullPointerException {
		mapping.put(node, view);
	}

	public void hideView(DescriptorView view) {
	    hideView(view, true);
	}
	
	public void hideView(DescriptorView view, boolean descandants) {
	    hideView(new DescriptorView[] {view}, descandants);
	}
	
	/**
	 * Only the listed views leave the visible list. The event fires even if none of them were
	 * visible.
	 */
	public void hideView(DescriptorView[] views, boolean descandants) {
	    visibleList.removeAll(Arrays.asList(views));
	    fireViewVisibilityChanged(new DescriptorViewModelEvent(this, views));
	}
	
	public void hideAllView() {
		// With no views, no event fires at all.
		if (!views.isEmpty()) {
		    DescriptorView[] viewArray = new DescriptorView[views.size()];
		    int i = 0;
		    Iterator it = views.iterator();
		    while(it.hasNext())
		        viewArray[i++] = (DescriptorView) it.next();
		    hideView(viewArray, true);
		}
	}

	public void showView(DescriptorView view) {
	    showView(view, true);
	}

	public void showView(DescriptorView view, boolean descandants) {
	    showView(new DescriptorView[] {view}, descandants);
	}
	
	/**
	 * Fires even for views that were already visible.
	 */
	public void showView(DescriptorView[] views, boolean descandants) {
		visibleList.addAll(Arrays.asList(views));
	    fireViewVisibilityChanged(new DescriptorViewModelEvent(this, views));
	}
	
	/**
	 * Uses equals, so a view equal to a visible one counts as visible.
	 */
	public boolean isVisible(DescriptorView view) {
	    Iterator itV = visibleList.iterator();
	    while(itV.hasNext())
	        if(((DescriptorView)itV.next()).equals(view))
	            return true;
	    return false;
	}

	public DescriptorView[] getVisibleView() {
		return (DescriptorView[]) visibleList.toArray(new DescriptorView[visibleList.size()]);
	}

	public Iterator visibleViews() {
	    return visibleList.iterator();
	}
	
	public void refresh() {
	    
	}

	public void setVisible(DescriptorView view, boolean visibility) {
	    if(visibility)
	        showView(view);
	    else
	        hideView(view);
	}
	
	/**
	 * getMapping makes and caches a view through the factory if the node has none. A node with no
	 * view at all changes nothing.
	 */
	public void setVisible(DescriptorNode node, boolean visibility) {
	    DescriptorView view = getMapping(node);
	    if (view != null)
	        setVisible(view, visibility);
	}

	public void addDescriptorViewModelListener(DescriptorViewModelListener l) {
		listenerList.add(DescriptorViewModelListener.class, l);
	}
	
	public void removeDescriptorViewModelListener(DescriptorViewModelListener l) {
		// A null listener is ignored.
		if (l == null)
			return;
		listenerList.remove(DescriptorViewModelListener.class, l);
	}

	public DescriptorViewModelListener[] getDescriptorViewModelListener() {
		return (DescriptorViewModelListener[]) listenerList
				.getListeners(DescriptorViewModelListener.class);
	}
	
	protected void fireViewAdded(DescriptorViewModelEvent event) {
		Object[] listeners = listenerList.getListenerList();
		// EventListenerList keeps class and listener pairs in one flat array, so this steps by two
		// from the end. The listener added last hears first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == DescriptorViewModelListener.class) {
				((DescriptorViewModelListener) listeners[i + 1]).viewAdded(event);
			}
		}
	}
	
	protected void fireViewRemoved(DescriptorViewModelEvent event) {
		Object[] listeners = listenerList.getListenerList();
		// Same pair walk as fireViewAdded.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == DescriptorViewModelListener.class) {
				((DescriptorViewModelListener) listeners[i + 1]).viewRemoved(event);
			}
		}
	}

	protected void fireViewVisibilityChanged(DescriptorViewModelEvent event) {
		Object[] listeners = listenerList.getListenerList();
		// Same pair walk as fireViewAdded.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == DescriptorViewModelListener.class) {
				((DescriptorViewModelListener) listeners[i + 1]).viewVisibilityChanged(event);
			}
		}
	}

    /**
     * @return Returns the autoVisible.
     */
    public boolean isAutoVisible() {
        return autoVisible;
    }
    /**
     * @param autoVisible The autoVisible to set.
     */
    public void setAutoVisible(boolean autoVisible) {
        this.autoVisible = autoVisible;
    }

    /**
     * @param m The model whose indexes the views refer to.
     */
    public void setModel(DescriptorModel m) {
        this.model = m;
    }

    /**
     * @return Returns the factory.
     */
    public DescriptorViewFactory getFactory() {
        return factory;
    }
    
    /**
     * @param factory The factory to set.
     */
    public void setFactory(DescriptorViewFactory factory) {
        this.factory = factory;
    }
}
