package cds.jlow.descriptor;

import cds.jlow.descriptor.event.DescriptorEvent;
import cds.jlow.descriptor.event.DescriptorListener;
import cds.jlow.util.Module;

import java.util.Hashtable;

import javax.swing.event.EventListenerList;

/**
   Provides a collection of simple methods for a descriptor.
 */
public abstract class AbstractDescriptor implements IDescriptor {
    /**
       Object identifier.
    */
    protected String id;

    /**
       Table attribute values.
    */
    protected Hashtable attable;

    /**
       Table module values.
    */
    protected Hashtable modules;

    /**
       Listener list
     */
    protected EventListenerList listenerList = new EventListenerList();

    /**
       Constructor.
       @param id object identifier
    */
    protected AbstractDescriptor(String id) {
        // Gives this descriptor its own new module table.
        this(id, new Hashtable());
    }

    /**
       Constructor.
       @param id object identifier
       @param mods modules
       @see Module
    */
    protected AbstractDescriptor(String id, Hashtable mods) {
        // Gives this descriptor its own new attribute table.
        this(id, new Hashtable(), mods);
    }

    /**
       Constructor.
       @param id object identifier
       @param att a attribute table
       @param mods modules
       @see Module
    */
    protected AbstractDescriptor(String id, Hashtable att, Hashtable mods) {
        // Both tables are kept by reference and not copied, so the caller and this descriptor
        // share them.
        this.id = id;
        attable = att;
        modules = mods;
    }

    /**
       Gets a string identifier of the object.
       @return string id as a String.
    */
    public String getID() {
        return id;
    }

    /**
       Sets a string identifier of the object.
       @param id identifier.
    */
    public void setID(String id) {
        this.id = id;
    }

    /**
       Gets an object corresponded to the key in attributes.
       @param key the desired key
       @return the value to which the key is mapped in attributes; null if the key is not mapped to any value in attributes
    */
    public Object getAtt(Object key) {
        return attable.get(key);
    }
    /**
       Maps the specified key to the specified value in attributes
       @param key value key
       @param obj value
       @see Object
    */
    public void putAtt(Object key, Object obj) {
        attable.put(key, obj);
    }

    /**
       Sets a table of attribute.
       @param h attribute table
    */    
    protected void setAttable(Hashtable h) {
        attable = h;
    }

    /**
       Gets an object corresponded to the key in modules.
       @param key the desired key
       @return the value to which the key is mapped in module; null if the key is not mapped to any value in modules.
       @see Module
    */
    public Module getModule(Object key) {
        // Throws ClassCastException if a non-Module value was put into the table returned by
        // getModules.
        return (Module) modules.get(key);
    }

    /**
       Maps the specified key to the specified Module in modules
       @param key Module key
       @param mod Module
       @see Module
    */
    public void putModule(Object key, Module mod) {
        modules.put(key, mod);
    }

    /**
       Gets a field modules.
       @return modules
    */
    public Hashtable getModules() {
        // Returns the live table, so changes made through it affect this descriptor.
        return modules;
    }
    
    /**
       Sets modules values.
       @param h a hashtable modules
    */
    public void setModules(Hashtable h) {
        modules = h;
    }

    /**
       Creates and returns a copy of this object.
    */
    public Object clone() {
        return null;
    }

    /**
       Registers DescriptorListener to receive events.
       @param l DescriptorListener
    */
    public void addDescriptorListener(DescriptorListener l) {
        listenerList.add(DescriptorListener.class, l);
    }

    /**
       Removes DescriptorListener from the listener list.
       @param l DescriptorListener
    */
    public void removeDescriptorListener(DescriptorListener l) {
        // A null listener is ignored instead of being passed on.
        if (l !=null) {
            listenerList.remove(DescriptorListener.class, l);
        }
    }
    
    /**
       Returns an array of all the DescriptorListener added to this Model with addDescriptEventListener().
       @return an array of all the DesriptorListener added or an empty array if no listeners have been added
    */
    public DescriptorListener[] getDescriptorListener() {
        return (DescriptorListener[]) listenerList.getListeners( DescriptorListener.class);
    }
    
    /**
       Notifies all listeners that have registered The default behavior is to check the listener list for listeners interested in this event.
       @param event descriptor event
    */
    protected void fireValueChanged(DescriptorEvent event) {
        // EventListenerList keeps a flat array of (class, listener) pairs.
        Object[] listeners = listenerList.getListenerList();

        // With a null argument, a default event whose source is this descriptor is sent.
        if ( event == null) {
            event = new DescriptorEvent(this);
        }

        // Steps back two slots at a time from the last pair, so the most recently added listener
        // is notified first.
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i] == DescriptorListener.class) {
                ((DescriptorListener)listeners[i+1]).valueChanged(event);
            }
        }
    }
}
