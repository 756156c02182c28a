package cds.jlow.descriptor;

import cds.jlow.descriptor.event.DescriptorEvent;
import cds.jlow.descriptor.event.DescriptorListener;
import cds.jlow.descriptor.event.RegisterEvent;
import cds.jlow.descriptor.event.RegisterListener;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.EventListenerList;

/**
    Provides a collection of simple methods for a register.
*/
public abstract class AbstractRegister implements IRegister {

    /**
       Listener list.
    */
    protected EventListenerList listenerList = new EventListenerList();

    /**
       Puts the specified object and its key into the Graph's descriptors. Replaces the old value for this key, if any.
       @param reg a instance of IRegister
    */
    public void putAllDescriptor(IRegister reg) {
        // Copies every key that reg reports, in that register's iteration order.
        putAllDescriptor(reg, reg.descriptorkeys());
    }

    /**
       Puts the specified object and its key into the Graph's descriptors. Replaces the old value for this key, if any.
       @param reg a instance of IRegister
       @param it an iterator
    */
    public void putAllDescriptor(IRegister reg, Iterator it) {
        // Holds connectors as alternating key and descriptor entries. They are put only after
        // every other descriptor from the iterator, in their original order.
        ArrayList lConn = new ArrayList();
        while (it.hasNext()) {
            Object key = it.next();
            Object desc = reg.getDescriptor(key);
            if (desc instanceof IConnectorDescriptor) {
                lConn.add(key);
                lConn.add(desc);
            } else {
                // A null descriptor passes the cast and is handed to putDescriptor unchanged.
                putDescriptor(key, (IDescriptor) desc);
            }
        }
        Iterator itConn = lConn.iterator();
        while(itConn.hasNext()) {
                         // Reads one pair per pass: first the key, then its descriptor.
                         putDescriptor(itConn.next(), (IDescriptor) itConn.next());
         }
    }

    /**
      Registers RegisterListener to receive events.
      @param l registerListener a instance of RegisterListener
    */
    public void addRegisterListener(RegisterListener l) {
        listenerList.add(RegisterListener.class, l);
    }

    /**
      Removes RegisterListener from the listener list.
      @param l registerListener instance of RegisterListener
    */
    public void removeRegisterListener(RegisterListener l) {
        if (l != null) {
            listenerList.remove(RegisterListener.class, l);
        }
    }

    /**
     Returns an array of all the RegisterListener added to this Model with addRegisterListener().
     @return  an array of all the RegisterListener added or an empty array if no listeners have been added
     @see cds.jlow.descriptor.event.RegisterListener
    */
    public RegisterListener[] getRegistererListener() {
        return (RegisterListener[]) listenerList.getListeners(RegisterListener.class);
    }

    /**
        Notifies all listeners that have registered The default behavior is to check the listener list for listeners interested in this event.
        @param event register event
    */
    protected void fireRegisterChanged(RegisterEvent event) {
        Object[] listeners = listenerList.getListenerList();

        if (event == null) {
            event = new RegisterEvent(this);
        }

        // Walks the (class, listener) pairs from the end, so the most recently added listener is
        // notified first.
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i] == RegisterListener.class) {
                ((RegisterListener)listeners[i+1]).registerChanged(event);
            }
        }
    }

    /**
    * Trigger to notify a DescriptorEvent.
    * Translate descriptor event into a register event.
    * @see cds.jlow.descriptor.event.RegisterEvent
    * @param l event descriptor
    */
    private void fireDescriptorChanged(DescriptorEvent l) {
        // Re-fires a descriptor change as a register event that carries the descriptor event's
        // source, which is the descriptor itself when the event came from fireValueChanged(null).
        fireRegisterChanged(new RegisterEvent(this, l.getSource()));
    }

   /**
    * Translate event descriptor event into a register descriptor event.
       @see cds.jlow.descriptor.event.RegisterEvent
	*/
    private class ForwardDescriptorEvents implements DescriptorListener {
        /**
         * When added to a descriptor, this relays each value change to this register's listeners.
         */
        public void valueChanged(DescriptorEvent l) {
            fireDescriptorChanged(l);
        }
    }

    /**
     * Each call returns a new forwarding listener bound to this register.
     */
    protected DescriptorListener createDescriptorListener() {
        return  new ForwardDescriptorEvents();
    }
}
