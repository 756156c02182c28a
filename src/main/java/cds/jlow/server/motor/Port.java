package cds.jlow.server.motor;

import java.util.Vector;

/** 
 * Defines a Port that is an {@link Editable} {@link Connectable}.
 * 
 */
public class Port extends AbstractConnectable implements Editable {

    /** The port name */
    private String name;

    /** The data of the port */
    protected Object object;

    protected boolean optional;

    /** 
     * Creates a default port with no name.
     * 
     */ 
    public Port() {
        this("");
    }

    /**
     * Creates a port with given name
     * 
     * @param n
     *            String nameP name of the port
     */
    public Port(String n) {
        this(n, null);
    }

    /**
     * Creates a port with given name and model key
     * 
     * @param n
     * @param key
     */
    public Port(String n, Object key) {
        this(n, key, null);
    }

    /**
     * Creates an inactive port with given name, model key and data
     * 
     * @param n
     * @param key
     * @param val
     */
    public Port(String n, Object key, Object val) {
        // Ports built without a status start PENDING. Link.verify refuses them until they
        // hold an object.
        this(n, key, val, Connectable.PENDING);
    }

    /**
     * Creates a port with given name, model key, data and status
     * 
     * @param n
     * @param key
     * @param val
     * @param sta
     * 
     */
    public Port(String n, Object key, Object val, char sta) {
        name = n;
        inputConnectors = new Vector();
        outputConnectors = new Vector();
        modelKey = key;
        status = sta;
        object = val;
        optional = false;
    }

    /**
     * 
     * @return the port name
     */
    public synchronized String getName() {
        return name;
    }

    /**
     * 
     * @param n the port name
     */
    public synchronized void setName(String n) {
        name = n;
    }

    /**
     * Return if the port is optional
     * @return optional
     */
    public boolean isOptional() {
        return optional;
    }

    /**
     * set if the port is optional
     * @param optional
     */
    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    /** 
     * Inactivates connectable.
     */
    public synchronized void inactivate() {
        setStatus(Connectable.PENDING);
    }

    /**
     * Stops connectable.
     */
    public synchronized void stop() {
        setStatus(Connectable.STOP);
    }

    /** 
     * Cancels connectable.
     */
    public synchronized void cancel() {
        log.info("cancel " + getName());
        setStatus(Connectable.ERROR);
    }

    /**
     * Waits until the port has data, then returns it.
     * 
     * @return Object
     */
    public synchronized Object getObject() {
        // Returns the object once it is set or the status is COMPLETED. Returns null on error or stop.
        // Also returns null when the port has no connectors at all, since nothing could fill it
        // then and waiting would never end. Otherwise it waits for a notify on this port.
        while ((object == null) && (status != Connectable.COMPLETED)) {
            if ((status == Connectable.ERROR) || (status == Connectable.STOP)) return null; else if (
                (getInputConnectorCount() == 0)
                    && (getOutputConnectorCount() == 0)) return null; else {
                try {
                    log.debug("Port wait = " + this);
                    wait();
                } catch (Exception e) {
                    // An interrupted wait is logged and ends with null; the thread keeps its
                    // interrupt flag, so it can stop.
                    log.warn("getObject : " + e);
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
        return object;
    }

    /**
     * 
     * @param obj
     */
    public synchronized void setObject(Object obj) {
        object = obj;
        // A null value leaves the status unchanged. Any non-null value marks the port COMPLETED, which
        // ends the wait loop in getObject.
        if (object != null)
            setStatus(Connectable.COMPLETED);
    }

    /**
     * 
     * @return the port name
     */
    public synchronized String toString() {
        return name;
    }
}
