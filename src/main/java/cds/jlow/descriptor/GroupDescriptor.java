package cds.jlow.descriptor;

import cds.jlow.util.Utils;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
   A group of descriptor object.
 */
public class GroupDescriptor extends AbstractDescriptor implements IGroupDescriptor {
    /**
       Groups descriptors.
    */
    public Map groups;

    /**
       Constructor.
    */
    public GroupDescriptor() {
        // Uses a new unique identifier.
        this(Utils.getIdUnique());
    }

    /**
       Constructor.
       @param id descriptors group identifier
    */
    public GroupDescriptor(String id) {
        super(id);
        // Members are kept by key. Putting an existing key replaces the earlier descriptor.
        groups = new Hashtable();
    }

    /**
       Gets table of descriptors.
       @return table of descriptors
    */
    public Map getGroups() {
        // Returns the live map. The field is also public, so members can be changed without these
        // methods.
        return groups;
    }

    /**
       Sets a table of descriptors.
       @param m a table of descriptors
    */
    protected void setGroups(Map m) {
        this.groups = m;
    }

    /**
       Get an object corresponded at the key in groups.
       @param key key of IDescriptor
       @return the value to which the key is mapped in groups; null if the key is not mapped to any value.
    */
    public IDescriptor getIDescriptor(Object key) {
        return (IDescriptor)groups.get(key);
    }

    /**
       Put specified key and object value into groups.
       @param key object key
       @param desc object descriptor
    */
    public void putIDescriptor(Object key, IDescriptor desc) {
        groups.put(key, desc);
    }

    /**
       Gets an Iterator view of the keys contained in this map.
       @return iterable object
    */
    public Iterator descriptorKeys() {
        return groups.keySet().iterator();
    }

    /**
       Gets an Iterator view of values contained in this map.
       @return iterable object
    */
    public Iterator descriptors() {
        return groups.values().iterator();
    }

    /**
       Gets an array view of the objects contained in this collection.
       @return object values
    */
    public Object[] toArray() {
        return groups.values().toArray();
    }

    
    /**
       Returns a copy of this descriptor group.
       @return descriptor group as an object copy
       @see cds.jlow.util.Module
    */
    public Object clone() {
        GroupDescriptor desc = new GroupDescriptor( id);
        // Shallow copy: the copy's attribute values are the same objects as the original's.
        desc.setAttable( (Hashtable) attable.clone());
        desc.setModules(new Hashtable(modules));
        // Only the map is copied. The member descriptors themselves are shared with the original.
        // A groups map that is not a Hashtable throws ClassCastException.
        desc.setGroups((Hashtable) ((Hashtable) groups).clone());
        return desc;
    }
}
