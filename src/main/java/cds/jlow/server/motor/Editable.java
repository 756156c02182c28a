/*
 * Connectable element that also carries one object to get and set.
 */
package cds.jlow.server.motor;

/**
 * Editable Element
 * 
 */
public interface Editable extends Connectable {

    public Object getObject();

    public void setObject(Object object);
}
