/*
 * Stores views under string keys in a Hashtable. putView returns the view previously stored under
 * the key, and getView returns null for an unknown key. A null key, or a null view on put, throws
 * NullPointerException.
 */
package cds.jlow.client.view;

import java.util.Hashtable;

public class DefaultViewRegister implements IViewRegister {

	private Hashtable views;
	
	public DefaultViewRegister(){
		views = new Hashtable();
	}
    /*
     * @see cds.jlow.client.view.IViewRegister#getView(java.lang.String)
     */
    public IViewJ getView(String key) throws NullPointerException {
        return (IViewJ) this.views.get(key);
    }

    /*
     * @see cds.jlow.client.view.IViewRegister#putView(java.lang.String, cds.jlow.client.view.IViewJ)
     */
    public IViewJ putView(String key, IViewJ view) throws NullPointerException {
        return (IViewJ) this.views.put(key,view);
    }

}
