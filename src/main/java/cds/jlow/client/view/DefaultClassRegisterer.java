/*
 * Maps arbitrary keys to Class objects in a Hashtable. putCl returns the class previously stored
 * under the key, and a null key or class throws NullPointerException.
 */
package cds.jlow.client.view;

import java.util.Hashtable;

public class DefaultClassRegisterer implements IClassRegisterer {

	private Hashtable classMap;
	
	public DefaultClassRegisterer(){
		this.classMap = new Hashtable();
	}
	
	public Class putCl(Object key, Class cl) {
		return (Class) classMap.put(key,cl);
	}

	public Class getCl(Object key) {
		return (Class) classMap.get(key);
	}

}
