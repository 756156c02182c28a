/*
 * Same contract as the priority variant, built on the plain inherited Register. A descriptor and
 * its Attributs share one raw key: either the key given, or the ID of the descriptor or Attributs,
 * with a generated unique ID when that is null. attributkeys walks the hashtable directly, so key
 * order is unspecified. attributs instead sorts values through a TreeMap copy, which needs keys
 * that can be compared with each other.
 */
package cds.jlow.client.descriptor;

import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.Register;
import cds.jlow.util.Utils;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

public class Registerer extends Register implements IRegisterer{

	private Hashtable attributs = new Hashtable();
	
    public Attributs getAtt(Object key){
	    return (Attributs)attributs.get(key);
	}
	
	public void put(Object key, IDescriptor desc, Attributs atts){
	    putDescriptor(key, desc);
	    putAtt(key, atts);
	}
	
	public void add(IDescriptor desc, Attributs atts){
	    String id = desc.getID();
	    if (null == id){
	        // A null ID gets a generated key, so the descriptor is still stored rather than
	        // dropped.
	        put(Utils.getIdUnique(), desc, atts);
	    } else
	        put(id, desc, atts);
	}
	
	public void add(IDescriptor desc, String idAtts){
	    // cloning Attributs corresponding to idAtts.
	    Attributs atts = (Attributs) getAtt(idAtts).clone();
	    add(desc, atts);
	}
	
	public Attributs putAtt(Object key, Attributs atts){
	    // Listeners hear of the change before the new value is in the table.
	    fireRegisterChanged(null);
	    return (Attributs) attributs.put(key, atts);
	}
	
    public Attributs addAtt(Attributs atts){
        String id = atts.getId();
        if (null == id)
            return putAtt(Utils.getIdUnique(), atts);
        else
        	return putAtt(id,atts);
    }
	
	
	public boolean containsAttributKey(Object key){
	    return attributs.containsKey(key);
	}
	
	public Iterator attributkeys(){
	    return attributs.keySet().iterator();
	} 
	
	public Iterator attributs(){
	    TreeMap t = new TreeMap(attributs);
	    return t.values().iterator();
	}
	
	public Attributs removeAtt(Object key){
	    return (Attributs) attributs.remove(key);
	}
    
    public void clear(){
        super.clear();
        attributs.clear();
    }
    
    /**
     * Counts only the Attributs entries, not the descriptors.
     */
    public int countAttributs(){
        return attributs.size();
    }
}
