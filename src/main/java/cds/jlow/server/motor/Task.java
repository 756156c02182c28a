package cds.jlow.server.motor;

import java.util.Vector;

/**
 * Defines a task. Tasks can be considerated as connectable.
 * 
 *  
 */
public class Task extends AbstractConnectable implements Runnable {

    /** The operation id */
    private String idOp;

    /** Vector that contains the inputs */
    private Vector input;

    /** Vector that contains the outputs */
    private Vector output;

    /**
     * Creates a Task with an ID and a model Key
     * @param name : String id of the operation
     */
    public Task(String name, Object key) {
        setIdOp(name);
        input = new Vector();
        output = new Vector();

        inputConnectors = new Vector();
        outputConnectors = new Vector();
        modelKey = key;
    }

    /*
     * Returns the Id of the task.
     * 
     * @return String task id.
     */
    public synchronized String getIdOp() {
        return idOp;
    }

    /*
     * Returns the input.
     * 
     * @return Vector
     */
    public synchronized Vector getInput() {
        return input;
    }

    /**
     * get output ports
     * @return Vector
     */
    public synchronized Vector getOutput() {
        return output;
    }

    /**
     * Returns the input port with the given index
     * 
     * @param index
     *            port index
     * @return Port
     */
    public synchronized Port getInput(int index) {
        // An out-of-range index returns null instead of throwing. getInputObject and
        // setOutputObject use the result directly, so they need a valid index.
        if ((index < 0) || (index >= getInputCount()))
            return null;
        return (Port) input.get(index);
    }

    /**
     * Returns the input port with the given name.
     * 
     * @param n
     *            String name
     * @return Port
     */
    public synchronized Port getInputPort(String n) {
        int nbInput = getInputCount();
        for (int i = 0; i < nbInput; i++) {
            Port p = getInput(i);
            if (p == null)
                continue;

            String na = p.getName();
            // Ports with a null name never match, and a null name argument always returns null.
            if (na == null || n == null)
                continue;

            if (na.equals(n))
                return p;
        }
        return null;
    }

    /**
     * Returns the output port with the given index.
     * 
     * @param index
     *            port index
     * @return Port
     */
    public synchronized Port getOutput(int index) {
        if ((index < 0) || (index >= this.getOutputCount()))
            return null;
        return (Port) output.get(index);
    }

    /**
     * Returns the output port with the given name.
     * 
     * @param n
     *            String name
     * @return Port
     */
    public synchronized Port getOutput(String n) {
        int nbOutput = getOutputCount();
        for (int i = 0; i < nbOutput; i++) {
            Port p = getOutput(i);
            if (p == null)
                continue;

            String na = p.getName();
            if (na == null || n == null)
                continue;

            if (na.equals(n))
                return p;
        }
        return null;
    }

    /**
     * Returns the object of the port with a given index
     * @param index
     *            port index
     * @return Object
     */
    public Object getInputObject(int index) {
        Port p = getInput(index);
        return p.getObject();
    }

    /**
     * Returns the object of the port with the port name
     * @param n port name
     * @return Object
     */
    public Object getInputObject(String n) {
        Port p = getInputPort(n);
        return p.getObject();
    }

    /**
     * return all objects in input ports
     * @return objects in input
     */
    public Object[] inputObjects() {
        // Each getObject can block, so this returns only once every input port holds data or has
        // ended.
        int countObject = input.size();
        Object[] objects = new Object[countObject];
        for (int index = 0; index < countObject; index++)
            objects[index] = getInput(index).getObject();

        return objects;
    }

    /**
     * Set an object in an output port with the port index.
     * @param index port index
     * @param o data
     */
    public void setOutputObject(int index, Object o) {
        Port p = getOutput(index);
        p.setObject(o);
    }

    /**
     * Set an object in an output port with the port name.
     * @param n
     *            port name
     * @param o
     *            data
     */
    public void setOutputObject(String n, Object o) {
        Port p = getOutput(n);
        p.setObject(o);
    }

    /*
     * Sets Id of the description of the task
     * 
     * @param _idOp : String Id of operation.
     */
    public synchronized void setIdOp(String _idOp) {
        idOp = _idOp;
    }

    /**
	 * Adds an input port 
     * @param p
     *            the port
     */
    public synchronized void addInput(Port p) {
        input.add(p);
    }

    /**
     * Adds an output port 
     * @param p
     *            the port
     */
    public synchronized void addOutput(Port p) {
        output.add(p);
    }

    /**
     * Returns the output port count
     * @return output port count
     */
    public synchronized int getOutputCount() {
        return output.size();
    }

    /**
     * Returns the input port count
     * @return input port count
     */
    public synchronized int getInputCount() {
        return input.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see Runnable#run()
     */
    public synchronized void run() {

        //wait input comes to life
        while (getInputConnectorCount() != 0) {
            try {
                log.trace("Task : wait");
                // Waits until every input connector has removed itself from this task and woken
                // it. Each connector type shown does this in its operation.
                wait();
            } catch (Exception e) {
                log.fatal("Task.run.error : " + e);
            }
        }

        //verify if the task can be run
        if (verify()) {
            //run operation
            operation();
        }

        // Runs even when verify failed, so connectors after this task still wake and can see the
        // error or stop passed to the output ports.
        awakeConnectors();

        wakeup();
    }

    /*
     * (non-Javadoc)
     * 
     * @see Connectable#verify()
     */
    public synchronized boolean verify() {
        log.trace("start of verify : " + this);
        int indexC = 0;
        int inputCount = getInputCount();
        // A task already in error or stopped skips its input scan and passes that status straight
        // to every output port.
        if (status == Connectable.ERROR) {
            cancelOutputs();
            return false;
        }
        if (status == Connectable.STOP) {
            stopOutputs();
            return false;
        }
        boolean result = true;
        while (indexC < inputCount) {
            // The status is read again on each step because another thread may cancel or stop the
            // task during the scan.
            if (getStatus() == Connectable.ERROR) {
                cancelOutputs();
                return false;
            }
            if (getStatus() == Connectable.STOP) {
                stopOutputs();
                return false;
            }
            Port p = getInput(indexC++);
            // A null input port cancels the outputs and fails verify. The task's own status is
            // left as it is, and the scan goes on.
            if (p == null) {
                log.warn("port null");
                cancelOutputs();
                result = false;
                continue;
            }
            char statusP = p.getStatus();
            // A failed input cancels the task itself. On the next step the status check above then
            // returns false, so the later ports are not examined.
            if (statusP == Connectable.ERROR) {
                log.warn("Port error");
                if (status != Connectable.ERROR)
                    cancel();
                cancelOutputs();
                result = false;
                continue;
            }
            // A stopped input stops the task. The next step exits through the stop check above,
            // just as with the error case.
            if (statusP == Connectable.STOP) {
                log.warn("Port stop");
                if (status != Connectable.STOP)
                    stop();
                stopOutputs();
                result = false;
            }
        }
        log.trace("end of verify : " + this);
        return result;
    }

    /**
     * Sets the task running and waits the end of the operation.
     */
    public synchronized void operation() {
        log.trace("start of operation : " + this);
        // READY marks the task running. The thread keeps waiting until another thread sets a status
        // other than READY or PENDING, for example COMPLETED, ERROR or STOP.
        setStatus(Connectable.READY);

        while (status == Connectable.READY || status == Connectable.PENDING) {
            try {
                // Wait the end of the operation.
                wait();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        log.trace("end of operation : " + this);
    }
    /**
     * Awake children.
     */
    public synchronized void awakeChildren() {
        int connectorCount = getOutputConnectorCount();
        for (int i = 0; i < connectorCount; i++) {
            Connector c = getOutputConnector(i);
            c.wakeup();
        }
        wakeup();
    }

    /** 
     * Sets status to completed
     */
    public synchronized void complete() {
        setStatus(Connectable.COMPLETED);
    }

    /** 
     * Sets status to error
     */
    public synchronized void cancel() {
        setStatus(Connectable.ERROR);

    }

    /**
     * Cancel the output ports 
     */
    public synchronized void cancelOutputs() {
        int indexP = 0;
        int outputCount = getOutputCount();
        while (indexP < outputCount) {
            Port p = getOutput(indexP++);
            if (p != null)
                p.cancel();
        }
        // Wakes threads waiting on this task so they check the port changes again.
        wakeup();
    }

    /** 
     * Sets status to error and cancels all output ports.
     */
    public synchronized void cancelAll() {
        cancel();
        cancelOutputs();
    }

    /**
     * Sets status to inactive
     */
    public synchronized void inactivate() {
        setStatus(Connectable.PENDING);
    }

    /**
     * inactivate the output ports 
     */
    public synchronized void inactivateOutputs() {

        int indexP = 0;
        int outputCount = getOutputCount();
        while (indexP < outputCount) {
            Port p = getOutput(indexP++);
            if (p != null)
                p.inactivate();
        }

        wakeup();
    }

    /**
     * stops the task
     */
    public synchronized void stop() {
        setStatus(Connectable.STOP);
    }

    /**
     * stops all connectable output ports
     */
    public synchronized void stopOutputs() {
        int indexP = 0;

        while (indexP < getOutputCount()) {
            Port p = getOutput(indexP++);
            if (p != null)
                p.stop();
        }
        wakeup();
    }

    /**
     * Does nothing.
     */
    public synchronized void kill() {
    }

    /**
     * 
     * @return the name of the task
     */
    public String toString() {
        return getIdOp();
    }
}
