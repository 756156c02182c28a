package cds.jlow.server.motor;

import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Contains Objects using in the process.
 * 
 *  
 */
public class ObjectRegister {

	/**
	 * Hashtable throws NullPointerException on a null key or value, so put needs both to be
	 * non-null.
	 */
	private Hashtable objects = new Hashtable();
	/* Loggers */
    private static Log log = LogFactory.getLog(ObjectRegister.class);

    public ObjectRegister() {
    }
    
    /**
     * add <key>,<object> in object register
     * 
     * @param key
     * @param o
     */
    public void put(Object key, Object o) {
        objects.put(key, o);
    }

    /**
     * get object with the <key> in object register
     * 
     * @param key
     * @return object
     */
    public Object get(Object key) {
        return objects.get(key);
    }

    /**
     * Returns the first key registered for the given object.
     * 
     * @param o the registered object
     * @return the key, or null if the object is not registered
     */
    public Object getKey(Object o){
	Object key=null;
    	Enumeration e = objects.keys();
    	while(e.hasMoreElements()){
			key=e.nextElement();
			// Values are never null, so equals is safe here. A null argument always gives null.
			// When an object is stored under several keys, which key comes back depends on
			// Hashtable enumeration order.
			if(get(key).equals(o)) return key;
		}
	return null;
    }
	public int getCountObject(){
		return objects.size();
	}
}
