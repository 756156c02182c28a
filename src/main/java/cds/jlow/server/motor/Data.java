package cds.jlow.server.motor;

import java.util.Vector;

/**
 * <b>Title:</b> Data<br>
 * <b>Description:</b> Title of connectable (Editable) Element<br>
 * <br>
 * 
 */
public class Data extends AbstractConnectable implements Editable {
    /**
     * These are not statuses checked by this class. RETURN has the same value 'r' as
     * Connectable.READY.
     */
    public static final char EMPTY = 'y';

    public static final char RETURN = 'r';

    public static final char NORETURN = 'n';

    /**
     * Name of the element
     */
    private String name;

    /**
     * Object to transfer (with the connectors)
     */
    private Object obj;

    /**
     * Timeout of the element
     */
    private int timeout;

    protected static int WAIT = 1000;

    /**
     * Constructor
     * @param _name
     * @param key
     * @param _obj
     * @param _status
     */
    public Data(String _name, Object key, Object _obj, char _status) {
        name = _name;
        modelKey = key;
        obj = _obj;
        status = _status;
        timeout = 10000;
        inputConnectors = new Vector();
        outputConnectors = new Vector();
    }

    /**
     * Constructor with the Object and Model Key
     * @param _name
     * @param key
     * @param _obj
     */
    public Data(String _name, Object key, Object _obj) {
        // Data given an object starts COMPLETED. Without one it starts PENDING.
        this(_name, key, _obj, Connectable.COMPLETED);
    }

    /**
     * Constructor with the ModelKey
     * @param _name
     * @param key
     */
    public Data(String _name, Object key) {
        this(_name, key, null, Connectable.PENDING);
    }

    /**
     * Constructor with the name
     * @param _name
     */
    public Data(String _name) {
        this(_name, null);
    }

    // 	 **************** Setter/Getter **********************

    /**
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * @return object
     */
    public synchronized Object getObject() {
        // Blocks until an object arrives or the status becomes COMPLETED. A COMPLETED status with
        // a null object returns null.
        while (obj == null && status != Connectable.COMPLETED) {
            // STOP and ERROR end the wait with null.
            if (status == Connectable.ERROR || status == Connectable.STOP) {
                return null;
            }
            // With no inputs nothing could ever set the object, so the data is cancelled to ERROR,
            // which also wakes other waiters.
            if (getInputConnectorCount() == 0) {
                cancel();
                return null;
            }
            // Each loop turn re-notifies listeners and wakes other waiters.
            setStatus(Connectable.PENDING);
            try {
                // Releases the lock and waits with no time limit. set, stop, cancel or inactivate
                // wake it.
                wait();
            } catch (Exception e) {
                // An interrupt is logged and ends the wait with null; the thread keeps its
                // interrupt flag, so it can stop.
                log.warn("getObject : " + e);
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return obj;
    }

    /**
     * @return timeout
     */
    public synchronized int getTimeout() {
        return timeout;
    }

    /**
     * @param t timeout
     */
    public synchronized void setTimeout(int t) {
        timeout = t;
    }

    /**
     * reduce the timeout
     * @param r reduction
     */
    private synchronized void reduceTimeout(int r) {
        setTimeout(timeout - r);
    }

    /**
     * @param _obj
     */
    public synchronized void setObject(Object _obj) {
        set(_obj, Connectable.COMPLETED);
    }

    /**
     * setObject and wake up
     * @param _obj
     * @param _status
     */
    public synchronized void set(Object _obj, char _status) {
        // The object is stored before the status change, so readers woken by it see the new value.
        obj = _obj;
        setStatus(_status);
    }

    /**
     * Send this data back in collecting state
     */
    public synchronized void inactivate() {
        setStatus(Connectable.PENDING);
        wakeup();
    }

    /**
     * Stop the data
     */
    public synchronized void stop() {
        setStatus(Connectable.STOP);
        wakeup();
    }

    /**
     * Cancel the data
     */
    public synchronized void cancel() {
        setStatus(Connectable.ERROR);
        wakeup();
    }

    /**
     * Display the name an status of the data
     * @return String
     */
    public synchronized String toString() {
        return name + " (status:" + getStatus() + ")";
    }

    /**
     * Wake up
     */
    public synchronized void wakeup() {
        notifyAll();
    }
}
