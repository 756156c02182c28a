package cds.jlow.descriptor;

import cds.jlow.descriptor.event.RegisterEvent;
import cds.jlow.util.Utils;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TreeMap;

/**
 * Register whose keys carry a priority; keys are iterated in priority order.
 */
public class PriorityRegister extends Register {

  /**
   * These bounds work with Integer.compare in PriorityKey, so MAX keys always sort after MIN keys.
   */
  public static int MAXPRIORITY = Integer.MAX_VALUE;
  public static int MINPRIORITY = Integer.MIN_VALUE;
  
  /**
   * Each register has its own counter, which its clear() resets. Added descriptors get priorities
   * 0, 1, 2... in insertion order.
   */
  private int next = 0;
  
  public IDescriptor addDescriptor(IDescriptor desc){
    String id = desc.getID();
    if(id == null){
      id = Utils.getIdUnique();
    }
    // Two adds give priorities 0 then 1, so descriptorkeys returns them in that order.
    return putDescriptor(new PriorityKey(id,next++), desc);
  }
  
  public IDescriptor putDescriptor(Object key, IDescriptor desc){
    if(desc != null && key != null){
      if( ! (key instanceof PriorityKey) ){
        // Keys without a priority are wrapped with MAXPRIORITY.
        key = new PriorityKey(key);
      }
      // Equality ignores priority, so putting an existing key replaces the descriptor. Hashtable
      // keeps the stored key, and with it the old priority.
      descriptors.put(key, desc);
      fireRegisterChanged(new RegisterEvent(this,desc,RegisterEvent.INSERT));
      return desc;
    }
    return null;    
  }
  
  public Iterator descriptorkeys(){
    // A sorted snapshot ordered by priority, then by key text for keys of equal priority, so every
    // key survives. The iterator yields PriorityKey objects and does not see later changes.
    TreeMap map = new TreeMap(descriptors);
    return map.keySet().iterator();
  }

  public void clear(){
    super.clear();
    next=0;
  }
    
  // -----------------------------------------------------------------
  // ------------------------ class PriorityKey ----------------------
  // -----------------------------------------------------------------

  /**
  * The principle is that a key can have a priority. If one key K1 has a priority set to MAX and another key K2 has priority set to MIN, K1 > K2.
  * A key put in the Register without a priority gets <i>MAX</i>.
  * Note : keys of the same priority are ordered by their text.
  */
  public class PriorityKey implements Comparable {
    
    protected Object key;
    
    protected int priority;

    /**
    * By default, the key gets the maximum priority value.
    */    
    public PriorityKey(Object key){
      this(key,MAXPRIORITY);
    }
 
    public PriorityKey(Object key, int priority){
      this.key = key;
      this.priority = priority;
    }

    /**
     * Matches another PriorityKey by wrapped key only, or a String equal to the wrapped key.
     */
    public boolean equals(Object anotherkey){
      if(anotherkey != null){
        if(anotherkey instanceof PriorityKey){
          return key.equals(((PriorityKey)anotherkey).getKey());
        }
        if(anotherkey instanceof String)
          return key.equals(anotherkey);
        }
      return false;
    }

    public int hashCode(){
      // Uses the wrapped key's hash, consistent with equals ignoring priority.
      return key.hashCode();
    }

    public int compareTo(Object o){
      // null or foreign objects sort first.
      if(o == null || ! (o instanceof PriorityKey)) return -1;
      // Integer.compare avoids the overflow that subtracting MAXPRIORITY and MINPRIORITY would
      // cause. Equal priorities fall back on the key text, so distinct keys never compare as 0.
      int c = Integer.compare(priority, ((PriorityKey)o).getPriority());
      return c != 0 ? c : key.toString().compareTo(((PriorityKey)o).getKey().toString());
    }

    public String toString(){
      return key.toString();
    }

    // -----------------------------------------------------------------
    // -----------------------------------------------------------------
    // -----------------------------------------------------------------
  
    public Object getKey(){
      return key;
    }

    public void setKey(Object key){
      this.key=key;
    }

    public int getPriority(){
      return priority;
    }

    public void setPriority(int priority){
      this.priority = priority;
    }

  }


  /**
   * Iterates over the wrapped keys of an array of priority keys.
   */
  protected class PriorityKeyIterator implements Iterator {

    private PriorityKey[] keys;
    
    private int pos;

    
    /**
     * Yields the wrapped keys, not the PriorityKey objects. remove is unsupported.
     */
    public PriorityKeyIterator(PriorityKey[] ks){
      keys=ks;
      pos=0;
    }
    
    
    public boolean hasNext(){
      if(pos < keys.length) return true;
      return false;
    }
    
    public Object next() throws NoSuchElementException{
      if(pos >= keys.length)
        throw new NoSuchElementException();
      return keys[pos++].getKey() ;
    }
    
    public void remove() throws UnsupportedOperationException, IllegalStateException{
      throw new UnsupportedOperationException();
    }

  }


  public static void main(String[] argv){
    PriorityRegister register = new PriorityRegister();
    TaskDescriptor talpha = new TaskDescriptor("alpha","delta");
    register.addDescriptor(talpha);
    register.addDescriptor(new TaskDescriptor("beta","gamma"));
    Iterator itKey = register.descriptorkeys();
    {
      while(itKey.hasNext()){
        Object key = itKey.next();
        System.out.println("Key : "+key+" "+key.getClass());
      }
    }

    System.out.println("contains ? "+register.containsDescriptorKey("alpha"));
    System.out.println("get alpha : "+register.getDescriptor("alpha").getID());
    System.out.println("is task alpha : "+register.isTaskDescriptor("alpha"));
    
    System.out.println("key of alpha : "+register.getDescriptorKey(talpha));

    System.out.println("remove task alpha");
    System.out.println("contains task alpha ? "+register.containsDescriptorKey("alpha"));    
  }
}
