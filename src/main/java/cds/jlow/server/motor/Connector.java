package cds.jlow.server.motor;

import cds.jlow.server.motor.event.ConnectorListener;

/**
 * Runnable so it can be run on a thread. wakeup releases threads waiting on its monitor.
 */
public interface Connector extends Runnable, WorkElement{
    /**
     * @return verify
     */
    public boolean verify();
    
    /**
     * Method of operation executed when connector started
     */
    public void operation();

    /**
     * wake up
     */
    public void wakeup();

    /**
     * Add a listener
     * @param listener
     */
    public void addConnectorListener(ConnectorListener listener);

    /**
     * Remove a listener
     * @param listener
     */
    public void removeConnectorListener(ConnectorListener listener);

    /**
     * Return the list of listeners
     * @return ConnectorListener[]
     */
    public ConnectorListener[] getConnectorListener();
}
