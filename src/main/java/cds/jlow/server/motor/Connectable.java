package cds.jlow.server.motor;

import cds.jlow.server.motor.event.ConnectableListener;

import java.util.Vector;

/**
 * Workflow node with connector lists and a status taken from the constants below. Implementations
 * notify listeners and wake waiters on a status change.
 */
public interface Connectable extends WorkElement{

    /**
     * READY shares the char 'r' with Data.RETURN, so the two cannot be told apart by value.
     */
    public static final char READY = 'r'; //  Element has been collected, is waiting to be executed
    public static final char STARTED = 't';//  Element has been activated
    public static final char COMPLETED = 'o';//  Element has been executed and succeeded
    /**
     * Data.getObject returns null at once for STOP or ERROR.
     */
    public static final char STOP = 's';//  Element should not be executed
    public static final char ERROR = 'e';//  Element has been executed and failed
    /**
     * Data.getObject sets PENDING each time before it waits.
     */
    public static final char PENDING = 'i';//  Element is waiting for one or more objects to be received on input

    /**
     * @return Returns the inputConnectors.
     */
    public Vector getInputConnectors();

    /**
     * @return Returns the outputConnectors.
     */
    public Vector getOutputConnectors();

    /**
     * Get the inputConnector at the index given
     * @param i
     * @return inputConnector
     */
    public Connector getInputConnector(int i);

    /**
     * Get the outputConnector at the index given
     * @param i
     * @return outputConnector
     */
    public Connector getOutputConnector(int i);

    /**
     * Add a inputConnector
     * @param connector
     */
    public void addInputConnector(Connector connector);

    /**
     * Add a outputConnector
     * @param connector
     */
    public void addOutputConnector(Connector connector);

    /**
     * Remove a inputConnector
     * @param connector
     */
    public void removeInputConnector(Connector connector);

    /**
     * Remove all inputConnector
     */
    public void removeAllInputConnector();

    /**
     * Return the count of OutputConnectors
     * @return int
     */
    public int getOutputConnectorCount();

    /**
     * Return the count of InputConnectors
     * @return int
     */
    public int getInputConnectorCount();

    /**
     * Return the status of the ConnectableElement
     * @return status
     */
    public char getStatus();

    /**
     * Change the status of the ConnectableElement
     * @param status
     */
    public void setStatus(char status);

    /**
     * Return the list of listeners
     * @return ConnectableListener[]
     */
    public ConnectableListener[] getConnectableListener();

    /**
     * Add a listener
     * @param listener
     */
    public void addConnectableListener(ConnectableListener listener);

    /**
     * Remove a listener
     * @param listener
     */
    public void removeConnectableListener(ConnectableListener listener);

    /**
     * wake up
     */
    public void wakeup();

    /**
     * wake up the Output Connectors
     */
    public void awakeConnectors();


}
