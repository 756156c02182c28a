package cds.jlow.descriptor;

import cds.jlow.descriptor.event.RegisterListener;

import java.util.Iterator;

/**
 * An attribute table object.
 * @see IDescriptor 
 * @see cds.jlow.descriptor.event.RegisterListener
 * @see cds.jlow.descriptor.event.RegisterEvent
 */
public interface IRegister {

    /**
     * Puts the specified object and its key into the Graph's descriptors. Replaces the old value for this key, if any.
     * @param key  descriptor key
     * @param desc descriptor value descriptor
     */
    IDescriptor putDescriptor(Object key, IDescriptor desc);

    /**
     * Puts the specified object and its key into the Graph's descriptors. Replaces the old value for this key, if any.
     * @param reg a IRegister
     */
    
    void putAllDescriptor(IRegister reg);
    
    /**
     * Puts the specified object and its key into the Graph's descriptors. Replaces the old value for this key, if any.
     * @param reg register
     * @param it iterator
    */
    void putAllDescriptor(IRegister reg, Iterator it);

    /**
     * Adds the specified object and its key into the Graph's descriptors. Replaces the old value for this key, if any.
     * @param desc descriptor value descriptor
     * @see IDescriptor
     */
    IDescriptor addDescriptor(IDescriptor desc);

    /**
     * Returns the object to which the specified key is mapped in descriptors.
     * @param key descriptor key
     * @return the value to which the specified key is mapped in descriptors; null if the key is not mapped to any value
     */
    IDescriptor getDescriptor(Object key);

    /**
     * Return the object to which the specific key replace the old value for the key.
     * @param key descriptor key
     * @return the value to which the specified key is mapped in descriptors; null if the key is not mapped to any value
     */
    Object getDescriptorKey(Object key);

   /**
     * Returns true if this map contains a mapping for the specified key.
     * @param key The key whose presence in descriptors is to be tested
     * @return true if this map contains a mapping for the specified key
     */
    boolean containsDescriptorKey(Object key);

    /**
     * Returns an Iterator view of descriptors
     * @return an Iterator view of descriptors
     */
    Iterator descriptors();

    /**
     * Returns an Iterator view of descriptor keys.
     * @return an IIterator view of descriptor keys
     */
    Iterator descriptorkeys();

    /**
     * Returns true if this object is a TaskDescriptor object.
     * @param key key object descriptor
     * @return true if this object is a TaskDescriptor object
     * @see ITaskDescriptor
     */
    boolean isTaskDescriptor(Object key);

    /**
     * Returns true if this object is a DataDescriptor object.
     * @param key object descriptor key
     * @return true if this object is a DataDescriptor object
     * @see IDataDescriptor
     */
    boolean isDataDescriptor(Object key);

    /**
     * Returns true if this object is a PortDescriptor object.
     * @param key object descriptor key
     * @return true if this object is a PortDescriptor object
     * @see IPortDescriptor
     */
    boolean isPortDescriptor(Object key);

    /**
     * Returns true if this object is a GroupDescriptor object.
     * @param key object descriptor key
     * @return true if this object is a GroupDescriptor object
     * @see IGroupDescriptor
     */
    boolean isGroupDescriptor(Object key);

    /**
     * Returns true if this object is a ConnectorDescriptor object.
     * @param key object descriptor key
     * @return true if this object is a ConnectorDescriptor object
     * @see IConnectorDescriptor
     */
    boolean isConnectorDescriptor(Object key);

    /**
     * Removes the mapping for this key in descriptors.
     * @param key object descriptor key
     */
    Object removeDescriptor(Object key);

    /**
     * Removes all mappings in descriptors.
     */
    void clear();
    
    /**
     * Registers RegisterListener to receive events.
     * @param l a instance of RegisterListener
     */
    void addRegisterListener(RegisterListener l);
    
    /**
     * Removes RegisterListener from the listener list.
     * @param l a instance of RegisterListener
     */

    void removeRegisterListener(RegisterListener l);
    
    /**
     * Returns an array of all the RegisterListeners added to this RegisterListener
     * @return an array of all the RegisterListeners added to this RegisterListener
     */
    RegisterListener[] getRegistererListener();
}
