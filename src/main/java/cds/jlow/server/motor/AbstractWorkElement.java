/*
 * Base for work elements that stores the model key, which can be any object, read and written
 * directly.
 */
package cds.jlow.server.motor;

public abstract class AbstractWorkElement implements WorkElement {

    /**
     * Stays null until it is set; subclasses such as Data assign it directly.
     */
    protected Object modelKey;

    /**
     * @return modelKey
     */
    public Object getModelKey() {
        return modelKey;
    }

    /**
     * Set the ModelKey
     * @param modelKey
     */
    public void setModelKey(Object modelKey) {
        this.modelKey = modelKey;
    }
}
