package cds.jlow.client.descriptor.ui;

import cds.jlow.client.descriptor.ui.event.DescriptorModelEvent;
import cds.jlow.client.descriptor.ui.event.DescriptorModelListener;
import cds.jlow.descriptor.IDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * This is a simple descriptor model implementation. This class forwards
 * the request to a java.util.List that stores all the descriptors
 * according to their order of entrance.
 */
public class DefaultDescriptorModel implements DescriptorModel {

    /**
     * List of listener to warn when the model change.
     */
    protected EventListenerList listenerList = new EventListenerList();
    
    private List descriptorNodes;
    
    public DefaultDescriptorModel() {
        super();
        descriptorNodes = new ArrayList();
    }

    /*
     * @see cds.jlow.client.descriptor.ui.DescriptorModel#addDescriptorNode(DescriptorNode)
     */
    public void addDescriptorNode(DescriptorNode desc) {
        // The size before adding equals the index the new node gets. For example, adding to 3
        // nodes reports index 3.
        int modelIndex = descriptorNodes.size();
        descriptorNodes.add(desc);
        fireModelChanged(new DescriptorModelEvent(this, modelIndex));
    }

    public void insertDescriptorNode(DescriptorNode desc, int index) {
        descriptorNodes.add(index, desc);
        // The event reports the insertion index, where the new node now is.
        fireModelChanged(new DescriptorModelEvent(this, index));
    }
    
    /** return the root node. */
    public DescriptorNode getRoot() {
        // The root is the first node. Throws IndexOutOfBoundsException when the model is empty.
        return (DescriptorNode) descriptorNodes.get(0);
    }
    
    /*
     * @see cds.jlow.client.descriptor.ui.DescriptorModel#getDescriptor(int)
     */
    public IDescriptor getDescriptor(int index) throws NullPointerException {
        // Throws IndexOutOfBoundsException for an index outside the list.
        return getDescriptorNodeAt(index).getDescriptor();
    }

    /** return the DescriptorNode associated with descripor <code>desc</code>. */
    public DescriptorNode getDescriptorNode(IDescriptor desc) {
        DescriptorNode node;
        for (Iterator itN=descriptorNodes.iterator(); itN.hasNext(); ) {
            node = (DescriptorNode) itN.next();
            // Linear scan that returns the first node whose descriptor equals desc. A node holding
            // a null descriptor throws NullPointerException here.
            if (node.getDescriptor().equals(desc)) return node;
        }
        return null;
    }

    /** return the DescriptorNode at position <code>index</code>. */
    public DescriptorNode getDescriptorNodeAt(int index) {
        return (DescriptorNode) descriptorNodes.get(index);
    }
    
    /** return the index of the DescriptorNode <code>desc</code>. */
    public int indexOf(DescriptorNode desc) {
        return descriptorNodes.indexOf(desc);
    }

    /** return the DescriptorNodes of this model. */
    public Iterator descriptorNodes() {
        return descriptorNodes.iterator();
    }
    
    /*
     * @see cds.jlow.client.descriptor.ui.DescriptorModel#removeDescriptorNode(int)
     */
    public DescriptorNode removeDescriptorNode(int index) {
        // Neither remove nor clear fires a modelChanged event.
        return (DescriptorNode) descriptorNodes.remove(index);
    }
    
    /*
     * @see cds.jlow.client.descriptor.ui.DescriptorModel#clear()
     */
    public void clear() {
        descriptorNodes.clear();
    }
    
    /**
     * @see cds.jlow.client.descriptor.ui.DescriptorModel#addDescriptorListener(DescriptorModelListener)
     */
    public void addDescriptorListener(DescriptorModelListener l) {
        listenerList.add(DescriptorModelListener.class, l);
    }
    
    /**
     * @see cds.jlow.client.descriptor.ui.DescriptorModel#removeDescriptorListener(DescriptorModelListener)
     */
    public void removeDescriptorListener(DescriptorModelListener l) {
        if (l != null)
            listenerList.remove(DescriptorModelListener.class, l);
    }
    
    /*
     * @see cds.jlow.client.descriptor.ui.DescriptorModel#getDescriptorModelListener()
     */
    public DescriptorModelListener[] getDescriptorModelListener() {
        return (DescriptorModelListener[]) 
            listenerList.getListeners(DescriptorModelListener.class);    
    }
    
    /**
     * Used to fire event <i>modelChanged</i>.
     * @param event DescriptorModelEvent event
     */
    protected void fireModelChanged(DescriptorModelEvent event) {
        // The array holds pairs of listener class and listener, so stepping by 2 visits each
        // listener once.
        Object[] listeners = listenerList.getListenerList();
        // Last listener add is first executed
        for(int i = listeners.length - 2; i >= 0 ; i -= 2) {
            if(listeners[i] == DescriptorModelListener.class)
                ((DescriptorModelListener)listeners[i + 1]).modelChanged(event);
        }
    }  
    
}
