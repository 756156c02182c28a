package cds.jlow.server.motor;

import java.util.Vector;

/**
 * <b>Title:</b> ExChoice<br>
 * <b>Description:</b> Externe Choice (Connector)<br>
 * <br>
 * 
 */
public class ExChoice extends AbstractConnector implements Connector {

    /**
     * Its object must be a Boolean, which decides which children run.
     */
    private Editable parent;

    /**
     * addChild only adds Port instances here.
     */
    private Vector children;

    /**
     * Constructor
     * @param parent
     * @param children
     */
    public ExChoice(Editable parent, Vector children) {
        this.parent = parent;
        this.children = children;
    }
    /**
     * Constructor
     */
    public ExChoice() {
        this(null,new Vector());
    }

    /**
     * Set the parent
     * @param parent
     */
    public void addParent(Editable parent) {
        this.parent = parent;
    }

    /**
     * Add a child if it is a Port
     * @param child
     */
    public void addChild(Connectable child) {

        // Other Connectable types are dropped without notice.
        if (child instanceof Port) {
            children.add((Port) child);
        }
    }

    /**
     * Verify the connector, then run the operation.
     * 
     * @see java.lang.Runnable#run()
     */
    public synchronized void run() {
        // When the parent is a Data, verify may block in getObject until the parent has its
        // object.
        verify();
        operation();
    }

    /**
     * Method verifying the connector validity: the parent must hold a Boolean
     * and every child must be a Port.
     * 
     * @see cds.jlow.server.motor.Connector#verify()
     */
    public synchronized boolean verify() {
        Object objP;

        // V1
        objP = parent.getObject();
        // Null is also what a stopped, cancelled or input-less Data parent returns.
        if (objP == null) {
            return false;
        } else if (!(objP instanceof Boolean)) {
            return false;
        }

        //			V2
        int childCount = children.size();

        for (int i = 0; i < childCount; i++) {
            Object child = children.get(i);
            if (child == null) {
                return false;
            } else if (!(child instanceof Port)) {
                return false;
            }
        }

        return true;
    }

    /**
     * The method of operation carries out the transformation and set the input into the output
     * 
     * 
     * @see cds.jlow.server.motor.Connector#operation()
     */
    public synchronized void operation() {
        // A stopped or failed parent stops every child, so nothing downstream of them runs; so
        // does a parent that holds no Boolean, which verify refuses.
        char statusP = parent.getStatus();
        if((statusP == Connectable.ERROR) || (statusP == Connectable.STOP) || !verify()){
            int childCount = children.size();
            for (int i = 0; i < childCount; i++) {
                Port port = (Port) children.get(i);
                port.setStatus(Connectable.STOP);
                port.wakeup();
                port.awakeConnectors();
            }
        }
        else{
            int childCount = children.size();
            for (int i = 0; i < childCount; i++) {
                Port port = (Port) children.get(i);
                // Each port's name is its branch value. A port named "TRUE" matches a true parent,
                // and any other name counts as false.
                Object value = port.getName();
                boolean ok = compare(value);
                if (ok){
                    // Ports that match complete, and the rest stop.
                    port.setStatus(Connectable.COMPLETED);
                }
                else{
                    port.setStatus(Connectable.STOP);
                }
                port.wakeup();
                // Each port wakes its own waiters first, then its output connectors.
                port.awakeConnectors();
            }
        }
    }

    /**
     * Compare
     * @param value
     * @return boolean
     */
    public synchronized boolean compare(Object value) {
        Boolean bool = (Boolean) parent.getObject();
        Boolean val = null;
        try {
            // Boolean.valueOf gives false for null or any text other than "true" in any case. A
            // non-String name throws ClassCastException, which is logged, so val stays null and
            // the result is false.
            val = Boolean.valueOf((String) value);
        } catch (Exception e) {
            log.warn("compare : " + e);
        }

        if ((val != null) && bool.equals(val)) {
            return true;
        }
        return false;
    }
}
