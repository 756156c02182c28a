package cds.jlow.client.view;

/**
 * A registry from keys to views. DefaultViewRegister throws NullPointerException for a null key or
 * view.
 */
public interface IViewRegister {

    /**
     * Associate the view,the value of the view,with the key classname
     * 
     * @param classname
     * @param v
     * @return IViewJ
     * @throws NullPointerException
     */
    public IViewJ putView(String classname, IViewJ v) throws NullPointerException;

    /**
     * Returns the view associated with the classname key
     * 
     * @param classname
     * @return IViewJ
     * @throws NullPointerException
     */
    public IViewJ getView(String classname) throws NullPointerException;
    
}
