package cds.jlow.client.view;

/**
 * A registry from arbitrary keys to classes. Registering under an existing key replaces the old
 * class.
 */
public interface IClassRegisterer {

	/**
	 * Register the class cl with the key
	 * 
	 * @param key
	 * @param cl
	 * @return the class previously registered with the key
	 */
	public Class putCl(Object key,Class cl);
	
	/**
	 * 
	 * Returns the class registered with the key
	 * 
	 * @param key
	 * @return the registered class
	 */
	public Class getCl(Object key);
	
}
