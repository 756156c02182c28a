package cds.jlow.descriptor;

import cds.jlow.descriptor.event.RegisterEvent;
import cds.jlow.util.Utils;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * This class represents a register. A register has descriptors.<BR>
 * Every existing descriptor is represented by a key. A key is unique in the register.
 */
public class Register extends AbstractRegister {

  // ------------------------------------------------------------------------------------
  // --------------------------------- Variables ----------------------------------------
  // ------------------------------------------------------------------------------------

  /**
   * The map used to store descriptors. The key is a unique data to stored in the map. The value is the descriptor that is associated to the key.
   */
  protected Hashtable descriptors;
  
  /**
   * Initializes a default register.
   */
  public Register(){
    descriptors = new Hashtable();
  }

  /**
   * @return The descriptor associated to the key.
   */
  public IDescriptor getDescriptor(Object key){
    // Returns null when the key is absent.
    return (IDescriptor)descriptors.get(key);
  }

  /**
   * Add descriptor to the Register. The descriptor ID is used as key, or a unique identifier if the ID is null.
   * @param desc the new descriptor.
   * @return the added descriptor.
   */
  public IDescriptor addDescriptor(IDescriptor desc){
    // A descriptor whose ID is already present replaces the earlier entry.
    if(desc.getID() == null)
      return putDescriptor(Utils.getIdUnique(),desc);
    else
      return putDescriptor(desc.getID(),desc);
  }

  /**
   * @return The key associated to the descriptor.
   */
  public Object getDescriptorKey(Object obj){
    // Linear scan using the descriptor's equals. It returns the first match in descriptorkeys
    // order, or null.
    Object key = null;
    Iterator itKey = descriptorkeys();
    while(itKey.hasNext()){
      key = itKey.next();
      if(getDescriptor(key).equals(obj))
        return key;
    }
    return null;
  }

  /**
   * Gets an iterator to descriptors.
   * @return iterator to descriptor objects.
   */
  public Iterator descriptors(){
    return descriptors.values().iterator();
  }

  /**
   * Gets an iterator to descriptor keys.
   * @return iterator to descriptor keys.
   */
  public Iterator descriptorkeys(){
    return descriptors.keySet().iterator();
  }

  /**
   * Checks whether a given key is associated to a register descriptor.
   * @param key The key associated to a register descriptor.
   * @return true if the key is associated to a descriptor in the register.
   */
  public boolean containsDescriptorKey(Object key){
    return descriptors.containsKey(key);
  }

  /**
   * Add descriptor to the Register under the given key.
   * @param key the key of the new descriptor
   * @param desc the new descriptor
   * @return the added descriptor, or null if the key or the descriptor is null.
   */
  public IDescriptor putDescriptor(Object key, IDescriptor desc){
    // Hashtable rejects null keys and values, so they are refused here and null is returned
    // instead of an exception.
    if(desc != null && key != null){
      descriptors.put(key, desc);
      // Listeners are notified only after the entry is stored.
      fireRegisterChanged(new RegisterEvent(this,desc,RegisterEvent.INSERT));
      return desc;
    }
    return null;
  }

  /** 
   * Removes descriptor in register according to its key.
   * @return the removed descriptor, or null if no descriptor is associated to the key.
   */
  public Object removeDescriptor(Object key){
    IDescriptor desc = getDescriptor(key);
    // The event fires before removal, even for an absent key, in which case the event carries a
    // null descriptor.
    fireRegisterChanged(new RegisterEvent(this,desc,RegisterEvent.DELETE));
    return descriptors.remove(key);
  }

  public boolean isTaskDescriptor(Object key){
    // An absent key gives null, so every is*Descriptor check returns false.
    return getDescriptor(key) instanceof ITaskDescriptor;
  }

  public boolean isDataDescriptor(Object key){
    return getDescriptor(key) instanceof IDataDescriptor;
  }

  public boolean isPortDescriptor(Object key){
    return getDescriptor(key) instanceof IPortDescriptor;
  }

  public boolean isGroupDescriptor(Object key){
    return getDescriptor(key) instanceof IGroupDescriptor;
  }

  public boolean isConnectorDescriptor(Object key){
    return getDescriptor(key) instanceof IConnectorDescriptor;
  }

  /**
   * Remove all entries in register.
   */
  public void clear(){
    // No register event is fired.
    descriptors.clear();
  }

  /**
   * @return the number of descriptors in the register.
   */
  public int countDescriptors(){
    return descriptors.size();
  }
}
