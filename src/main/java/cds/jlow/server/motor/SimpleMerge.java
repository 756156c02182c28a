/*
 * Lets a child start as soon as any one of several parents finishes. run blocks until verify sees
 * a COMPLETED parent, then operation clears the child's input connectors and wakes it, and run
 * then notifies waiters on this merge and fires a value-changed event.
 */
package cds.jlow.server.motor;

import cds.jlow.server.motor.event.ConnectorEvent;

import java.util.Vector;

/**
 * A connector to merge many parent can operate child. The parents are represented by
 * an array of Connectable submit to child by Sequence connector.
 * 
 *  
 */
public class SimpleMerge extends AbstractConnector implements Connector {

    /**
     * Every entry must be a Connectable, because verify casts each one.
     */
    private Vector parents;

    private Connectable child;

    public SimpleMerge(Vector p, Connectable c, Object key) {
        parents = p;
        child = c;
        modelKey = key;
    }

    public SimpleMerge(Connectable c, Object key) {
        this(new Vector(), c, key);
    }

    public SimpleMerge(Object key) {
        this(new Vector(), null, key);
    }

    public void addParent(Connectable c) {
        parents.add(c);
    }

    public void setChild(Connectable c) {
        child = c;
    }

    public synchronized void run() {

        //wait parent comes to life
        while (!verify()) {
            try {
                log.debug("Simple Merge " + this + " waiting ...");
                wait();
            } catch (Exception e) {
                log.warn("run : " + e);
            }
        }

        operation();

        notifyAll();

        fireValueChanged(new ConnectorEvent(this));
    }

    /**
     * One COMPLETED parent is enough. ERROR or STOP parents never satisfy it, and an empty vector
     * returns false, so run keeps waiting.
     */
    public synchronized boolean verify() {
        int parentCount = parents.size();
        for (int i = 0; i < parentCount; i++) {
            Connectable parent = (Connectable) parents.get(i);
            if (parent.getStatus() == Connectable.COMPLETED) {
                return true;
            }
        }
        return false;
    }

    public synchronized void operation() {
    	log.debug( "start simplemerge operation" );
        if (child != null) {
            // Removing all input connectors, not just this one, lets a child Task's run loop end
            // even while other connectors remain.
            child.removeAllInputConnector();
            child.wakeup();
        }
    	log.debug( "end simplemerge operation" );
    }
}
