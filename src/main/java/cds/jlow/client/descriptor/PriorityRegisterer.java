/*
 * Keeps visualisation Attributs beside the descriptors held by the inherited PriorityRegister, in
 * a second table keyed by PriorityKey values. add and addAtt number each new entry from a
 * per-instance counter. putAtt wraps any other kind of key in a PriorityKey and notifies register
 * listeners. attributs and attributkeys walk a TreeMap copy, so their order follows how
 * PriorityKey compares. clear empties both tables and restarts the counter.
 */
package cds.jlow.client.descriptor;

import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.PriorityRegister;
import cds.jlow.descriptor.TaskDescriptor;
import cds.jlow.util.Utils;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

public class PriorityRegisterer extends PriorityRegister implements IRegisterer {
    /**
     * Each instance has its own counter, which its clear resets.
     */
    private int nextAtts = 0;
    
    /**
     * Visualisation Attributs keyed like the inherited descriptors, kept apart from the descriptor
     * table of the superclass.
     */
    private Hashtable attributs = new Hashtable();
    
	public void add(IDescriptor desc, Attributs atts){
	    String id = desc.getID();
	    if (null == id){
	        id = Utils.getIdUnique();
	    }
	    
	    // A null descriptor ID is replaced by a generated one. The counter is shared with addAtt,
	    // so an add followed by an addAtt on a fresh register gives numbers 0 and 1.
	    put(new PriorityKey(id, nextAtts++), desc, atts);
	}
	
	public void add(IDescriptor desc, String idAtts){
	    // cloning Attributs corresponding to idAtts.
	    Attributs atts = (Attributs) getAtt(idAtts).clone();
	    add(desc, atts);
	}
	 
	public Attributs addAtt(Attributs atts){
	     String id = atts.getId();
	     if (null == id){
	         id =  Utils.getIdUnique();
	     }
	     return putAtt(new PriorityKey(id,nextAtts++), atts);
	 }
	
	public Attributs putAtt(Object key, Attributs atts){
	    if (!(key instanceof PriorityKey)){
	        // A raw key such as a String is wrapped here, so every stored key is a PriorityKey.
	        key = new PriorityKey(key);
	    }
	    // Listeners are notified with a null argument, before the table is updated.
	    fireRegisterChanged(null);
	    return (Attributs) attributs.put(key, atts);
	}
	
	public Attributs removeAtt(Object key){
        return (Attributs) attributs.remove(key);
    }
	
	public boolean containsAttributKey(Object key){
	    return attributs.containsKey(key);
	}
	
	public Attributs getAtt(Object key){
	    return (Attributs)attributs.get(key);
	}
	
	public void put(Object key, IDescriptor desc, Attributs atts){
	    // The descriptor and its Attributs go under the same key, so that key reaches both.
	    putDescriptor(key, desc);
	    putAtt(key, atts);
	}
	
    public Iterator attributs() {
        // The TreeMap copy sorts entries by key, and iterating it does not see later changes to
        // the register.
        TreeMap t = new TreeMap(attributs);
        return t.values().iterator();
    }
    
    public Iterator attributkeys(){
        TreeMap map = new TreeMap(attributs);
        return map.keySet().iterator();
    }
    
	public void clear(){
	    super.clear();
	    attributs.clear();
	    // Restarting at 0 means numbering after a clear begins again as on a new register.
	    nextAtts=0;
	}
	
    /**
     * Demonstration: registers two tasks, one by add and one by put, prints each attribute key
     * with its class, then checks lookups and a removal.
     */
    public static void main(String[] argv) {
        PriorityRegisterer register = new PriorityRegisterer();
        Attributs att = new Attributs("aliceAtt");
        register.add(new TaskDescriptor("alice","bob"), att);
        register.put("jj", new TaskDescriptor("carol","dave"),new Attributs());
        // Test the keys
        Iterator itKey = register.attributkeys();
        while (itKey.hasNext()){
            Object key = itKey.next();
            System.out.println("Key : "+key+" "+key.getClass());
        }
        System.out.println("contains ? "+register.containsAttributKey("alice"));
        System.out.println("get attributs alice : "+register.getAtt("alice").getId());
        System.out.println("remove task alice");
        register.removeAtt("jj");
        System.out.println("contains task alice ? "+register.containsAttributKey("alice"));
        System.out.println("contains ? "+register.containsAttributKey("jj"));
    }
}
