package cds.jlow.server.motor;

import cds.jlow.server.motor.event.ConnectorEvent;

/**
 * An element of work who awake the child after parent completion.
 * 
 *  
 */
public class Sequence extends AbstractConnector implements Connector {

    private Connectable parent;

    private Connectable child;

    /**
     * Creates a sequence with parent and child
     * 
     * @param p
     * @param c
     */
    public Sequence(Connectable p, Connectable c) {
        parent = p;
        child = c;
    }

    /**
     * Sets the parent connectable
     * 
     * @param p
     *            connectable
     */
    public void setParent(Connectable p) {
        parent = p;
    }

    /**
     * Sets the child connectable
     * 
     * @param c
     *            connectable
     */
    public void setChild(Connectable c) {
        child = c;
    }

    /*
     * @see java.lang.Runnable#run()
     */
    public synchronized void run() {
        //wait parent comes to life
        while (!verify()) {
            try { 
                log.debug("sequence " + this + " waiting ...");
                wait();
            } catch (Exception e) {
                log.warn("run : " + e);
            }
        }

        // Sequence
        operation();

        // Wakeup connectables previous Task.run
        wakeup();

        //trigger valueChanged
        fireValueChanged(new ConnectorEvent(this));
    }

    /*
     * @see Connector#verify()
     */
    public synchronized boolean verify() {
        char statusP = parent.getStatus();
        // Same readiness rule as ParallelSplit: the parent must be done, in error or stopped.
        // Inactive or running parents keep run waiting.
        if ((statusP != Connectable.COMPLETED) &&
            (statusP != Connectable.ERROR) &&
            (statusP != Connectable.STOP)) {
            return false;
        }
        return true;
    }

    /*
     * @see Connector#operation()
     */
    public synchronized void operation() {
        log.trace("start sequence operation");
        
        char statusP = parent.getStatus();
        // Only stop is passed on to the child. Error and completion are not copied.
        if (statusP == Connectable.STOP) {
            child.setStatus(statusP);
        }
        // Removes this connector before the wake-up, so the woken child already sees its input
        // connector count lowered. Task.run waits until that count is zero.
        child.removeInputConnector(this);
        child.wakeup();
        log.trace("end of sequence operation");
    }
}
