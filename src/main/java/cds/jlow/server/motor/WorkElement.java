package cds.jlow.server.motor;

/**
 * Contains a modelKey that identifies a model
 * 
 * 
 */
public interface WorkElement {

    /**
     * Return a modelKey
     * 
     * @return Object modelKey
     */
    public Object getModelKey();

    /**
     * Set a modelKey
     * 
     * @param modelKey
     *            Object modelKey
     */
    public void setModelKey(Object modelKey);
}
