package cds.jlow.server.motor;

import cds.jlow.server.motor.event.ConnectableEvent;
import cds.jlow.server.motor.event.ConnectableListener;

import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base for workflow elements that have input and output connector lists, a one-char status and
 * status listeners. Subclasses must create both Vectors, because this class leaves them null.
 */
public abstract class AbstractConnectable extends AbstractWorkElement
    implements
        Connectable {
    protected Log log = LogFactory.getLog(AbstractConnectable.class);

    protected Vector inputConnectors;
    protected Vector outputConnectors;

    /**
     * Holds one of the status constants from Connectable.
     */
    protected char status;

    protected EventListenerList listenerList;

    /**
     * Constructor
     */
    public AbstractConnectable() {
        listenerList = new EventListenerList();
    }

    /**
     * @return inputConnectors Vector
     */
    public synchronized Vector getInputConnectors() {
        // The live Vector is returned, so changes made by the caller affect this element.
        return this.inputConnectors;
    }

    /**
     * @return outputConnectors Vector
     */
    public synchronized Vector getOutputConnectors() {
        return this.outputConnectors;
    }

    /**
     * Get the inputConnector at the index given
     * @param index
     * @return inputConnector
     */
    public Connector getInputConnector(int index) {
        // An index out of range gives null instead of an exception.
        if (index < 0 || index >= inputConnectors.size()) {
            return null;
        }
        return (Connector) inputConnectors.get(index);
    }

    /**
     * Get the outputConnector at the index given
     * @param index
     * @return outputConnector
     */
    public Connector getOutputConnector(int index) {
        if (index < 0 || index >= outputConnectors.size()) {
            return null;
        }
        return (Connector) outputConnectors.get(index);
    }

    /**
     * Add a inputConnector
     * @param connector
     */
    public synchronized void addInputConnector(Connector connector) {
        inputConnectors.add(connector);
    }

    /**
     * Add a outputConnector
     * @param connector
     */
    public synchronized void addOutputConnector(Connector connector) {
        outputConnectors.add(connector);
    }

    /**
     * Remove a inputConnector
     * @param connector
     */
    public synchronized void removeInputConnector(Connector connector) {
        inputConnectors.remove(connector);
    }

    /**
     * Remove all inputConnector
     */
    public synchronized void removeAllInputConnector() {
        inputConnectors.clear();
        log.debug("input count : " + inputConnectors.size());
    }

    /**
     * Return the count of OutputConnectors
     * @return int
     */
    public synchronized int getOutputConnectorCount() {
        return outputConnectors.size();
    }

    /**
     * Return the count of InputConnectors
     * @return int
     */
    public synchronized int getInputConnectorCount() {
        return inputConnectors.size();
    }

    /**
     * Return the status of the ConnectableElement
     * @return status
     */
    public char getStatus() {
        return status;
    }

    /**
     * Change the status of the ConnectableElement
     * @param status
     */
    public synchronized void setStatus(char status) {

        this.status = status;

        // Listeners hear of the change before waiting threads are woken. Both happen while this
        // object's lock is held.
        fireValueChanged(new ConnectableEvent(this));

        log.debug("wakeup " + this);
        // Wakes threads in wait() on this object, such as Data.getObject, so they re-check the
        // status.
        wakeup();
    }

    /**
     * wake up
     */
    public synchronized void wakeup() {
        notifyAll();
    }

    /**
     * wake up the Output Connectors
     */
    public synchronized void awakeConnectors() {
        // Wakeup output connectors
        int connectorCount = getOutputConnectorCount();

        // Wakes threads waiting on each output connector's monitor, not on this element.
        for (int i = 0; i < connectorCount; i++) {
            Connector connector = getOutputConnector(i);
            connector.wakeup();
        }
    }

    /* ********************** Events ********************** */

    /**
     * Add a listener
     * @param l
     */
    public void addConnectableListener(ConnectableListener l) {
        listenerList.add(ConnectableListener.class, l);
    }

    /**
     * Remove a listener
     * @param l
     */
    public void removeConnectableListener(ConnectableListener l) {
        // A null listener is ignored.
        if (l != null) {
            listenerList.remove(ConnectableListener.class, l);
        }
    }

    /**
     * Return the list of listeners
     * @return ConnectableListener[]
     */
    public ConnectableListener[] getConnectableListener() {
        // Never null. The array is empty when nobody listens.
        return (ConnectableListener[]) listenerList
                .getListeners(ConnectableListener.class);
    }

    /**
     * Manage the data input/ouput
     * Notifies all listeners that have registered interest for notification on this event type.
     * 
     * @param event
     * 
     * @see javax.swing.event.EventListenerList
     */
    protected void fireValueChanged(ConnectableEvent event) {
        // Retrieve the listener list.
        Object[] listeners = listenerList.getListenerList();
        // If the event is null, create the event object.
        if (event == null) {
            // A null event is replaced by one whose source is this element.
            event = new ConnectableEvent(this);
        }
        // Process all of the listeners.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // The list stores pairs of class then listener, so even slots hold the class and the
            // next slot the listener. Walking backwards notifies the last-added listener first.
            if (listeners[i] == ConnectableListener.class) {
                ((ConnectableListener) (listeners[i + 1]))
                        .statusChanged(event);
            }
        }
    }
}
