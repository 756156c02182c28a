package cds.jlow.client.view;

/**
 * <P> interface Viewable defines an object
 *  that can create a view </P>
 */
public interface Viewable  {
    
    /** 
     * creates a view
     * @see IViewJ
     * @return IViewJ
     */
    IViewJ createView();
}
