package cds.jlow.server.motor;

import cds.jlow.server.motor.event.ConnectorEvent;
import cds.jlow.server.motor.event.ConnectorListener;

import javax.swing.event.EventListenerList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base for connectors: a Runnable that other threads can wait on, with its own status listeners.
 */
public abstract class AbstractConnector extends AbstractWorkElement implements Connector {
    protected Log log = LogFactory.getLog(AbstractConnector.class);

    protected EventListenerList listenerList;

    /**
     * Constructor
     */
    public AbstractConnector() {
        listenerList = new EventListenerList();
    }

    /**
     * @return verify
     */
    public boolean verify() {
        // Always false here. Subclasses replace it with their own checks.
        return false;
    }
    public abstract void operation();
    /* *********************** Events *********************** */

    /**
     * wake up
     */
    public synchronized void wakeup() {
        // Releases threads waiting on this connector's monitor.
        // AbstractConnectable.awakeConnectors calls it for each output.
        notifyAll();
    }

    /**
     * Add a listener
     * @param l
     */
    public void addConnectorListener(ConnectorListener l) {
        listenerList.add(ConnectorListener.class, l);
    }

    /**
     * Remove a listener
     * @param l
     */
    public void removeConnectorListener(ConnectorListener l) {
        if (l != null) {
            listenerList.remove(ConnectorListener.class, l);
        }
    }

    /**
     * Return the list of listeners
     * @return cds.jlow.server.motor.event.ConnectorListener[]
     */
    public ConnectorListener[] getConnectorListener() {
        return (ConnectorListener[]) listenerList.getListeners(ConnectorListener.class);
    }


    /**
     * Same pair walk as in AbstractConnectable, notifying the last-added listener first. A null
     * event gets a default one sourced from this connector.
     */
    protected void fireValueChanged(ConnectorEvent event) {
        // Retrieve the listener list.
        Object[] listeners = listenerList.getListenerList();
        // If the event is null, create the event object.
        if (event == null) {
            event = new ConnectorEvent(this);
        }
        // Process all of the listeners.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ConnectorListener.class) {
                ((ConnectorListener) (listeners[i + 1])).statusChanged(event);
            }
        }
    }
}
