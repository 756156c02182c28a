/*
 * Connectable base with one object slot: setObject replaces it, and getObject returns it as it is,
 * without locking or waiting.
 */
package cds.jlow.server.motor;

public abstract class AbstractEditable extends AbstractConnectable implements Editable {

    protected Object object;

    /**
     * @return object
     */
    public Object getObject() {
        return object;
    }

    /**
     * Set the Object
     * @param object
     */
    public void setObject(Object object) {
        this.object = object;
    }
}
