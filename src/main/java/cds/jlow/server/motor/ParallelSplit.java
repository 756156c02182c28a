package cds.jlow.server.motor;

import java.util.Vector;

/**
 * An element of work who awake the child after parents' completion.
 * 
 * 
 */
public class ParallelSplit extends AbstractConnector implements Connector {

    private Connectable parent;

    /**
     * The vector passed in is stored as given, so later changes made by the caller show up here.
     */
    private Vector children;

    /**
     * Create a parallel split with the parent and children
     * @param p
     * @param c
     */
    public ParallelSplit(Connectable p, Vector c) {
        parent = p;
        children = c;
    }

    /**
     * Create a parallel split with the parent
     * @param p
     */
    public ParallelSplit(Connectable p) {
        this( p, new Vector());
    }

    /**
     * Set the parent of the Connector
     * @param p
     */
    public void setParent(Connectable p) {
        parent = p;
    }

    /**
     * Add a child for the Connector
     * @param c
     */
    public void addChild(Connectable c) {
        children.add(c);
    }

    /**
     * Start the Connector
     */
    public synchronized void run() {
        //wait parent 
        while (!verify()){
            try {  // else wait
                // Waits on this split's monitor until a notify arrives. The loop checks verify
                // again after each wake-up, so an early wake-up just waits again.
                wait();
            } catch (Exception e) {
                log.warn( "run : "+e );
            }
        }   
        
        //ParallelSplit
        operation();
        
        //Wakeup connectables previous Task.run
        wakeup();
    }
    
    /**
     * The parent have an acceptable status
     *  
     */
    public synchronized boolean verify(){
        // Ready only once the parent is COMPLETED, ERROR or STOP. Its other statuses
        // keep run waiting.
        if ((parent.getStatus() != Connectable.COMPLETED) &&
            (parent.getStatus() != Connectable.ERROR) &&
            (parent.getStatus() != Connectable.STOP)) {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see Connector#operation()
     */
    public synchronized void operation() {
        int childCount = children.size();
        for (int i= 0; i< childCount;i++) {
            Object child = children.get(i);
            // Each Connectable child loses this split as an input connector. Null and
            // non-Connectable entries are skipped.
            if(child != null && child instanceof Connectable)
                ((Connectable)child).removeInputConnector(this);
        }
    }
}
