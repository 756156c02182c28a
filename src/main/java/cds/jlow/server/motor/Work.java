package cds.jlow.server.motor;

import cds.jlow.descriptor.IRegister;
import cds.jlow.server.motor.event.DefaultWECListener;
import cds.jlow.server.motor.event.DefaultWMListener;
import cds.jlow.server.motor.event.WorkEvent;
import cds.jlow.server.motor.event.WorkListener;
import cds.jlow.server.net.service.ServiceRegisterer;

import java.util.Iterator;

import javax.swing.event.EventListenerList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Contains all components of the current Work.
 * @see cds.jlow.server.motor.WorkElement
 */
public class Work {

    /** Loggers */
    protected Log log = LogFactory.getLog(Work.class);

    /**
     * PENDING status that means the work has not started.
     * 
     */
    public static final char PENDING='p';

    /**
     * STARTED status that means the work is working.
     * 
     */
    public static final char STARTED='s';

    /**
     * COMPLETED status that means the work is finished successfuly.
     * 
     */
    public static final char COMPLETED='e';

    /**
     * ERROR status that means the work is failed or interupted.
     * 
     */
    public static final char ERROR='r';

    /**
     * The cache of work elements.
     */
    private WorkElementCache workElements;

    /**
     * A workModel object.
     * 
     */
    private WorkModel model;

    /**
     * A character indicating the current status.
     */
    private char status;

    /**
     * A boolean indicating if it is stopped.
     */
    private boolean stop;


    /**
     * Interface to connect to the descriptor (Jid or database)
     */
    private IRegister descriptorRegister;

    /**
     * The register of service which encapsulates operation
     */
    private ServiceRegisterer serviceRegister;

    /**
     * EventListener
     */
    protected EventListenerList listenerList;

    /**
     * Constructs a default Work.
     */
    public Work(IRegister regD, ServiceRegisterer regR) {
        this(new WorkModel(), regD, regR);
    }

    /**
     * Creates a new instance of models.
     */
    public Work(WorkModel m, IRegister regD, ServiceRegisterer regR) {
        // Must be created before the setStatus call at the end of the constructor, which fires a
        // work event through this list.
        listenerList = new EventListenerList();

        //create workElements
        workElements = new WorkElementCache();

        //listener for actions of WorkElementCache
        workElements.addWorkElementCacheListener(new DefaultWECListener());

        // descriptor register
        descriptorRegister = regD;

        // The register of service which encapsulates operation
        serviceRegister = regR;

        model = m;

        //listener for event of WorkModel
        model.addWorkModelListener(new DefaultWMListener(this));

        //Init variable
        stop = false;
        // No WorkListener is registered yet at this point, so this first event reaches no one.
        setStatus(PENDING);
    }

    /**
     * Returns the registerService.
     * 
     * @return ServiceRegisterer
     */
    public ServiceRegisterer getServiceRegister() {
        return serviceRegister;
    }

    /**
     * Sets the ServiceRegister.
     * 
     * @param registerService
     *            The ServiceRegister
     */
    public void setServiceRegister(ServiceRegisterer registerService) {
        serviceRegister = registerService;
    }

    /**
     * Returns the descriptor register.
     * 
     * @return IRegister
     */
    public IRegister getDescriptorRegister() {
        return descriptorRegister;
    }

    /**
     * Sets the descriptor register.
     * 
     * @param regO
     *            The descriptor register to set
     */
    public void setDescriptorRegister(IRegister regO) {
        descriptorRegister = regO;
    }

    /**
     * @return model
     */
    public WorkModel getModel() {
        return model;
    }

    /**
     * @param model
     */
    public void setModel(WorkModel model) {
        this.model = model;
    }

    /**
     * @return workElements
     */
    public WorkElementCache getWorkElements() {
        return workElements;
    }

    /**
     * Get a first component with his modelKey.
     * 
     * @param modelKey
     *            String modelKey
     * @return WorkElement
     */
    public WorkElement getWorkElement(Object modelKey) {
        Iterator it = workElements.workElements();
        while (it.hasNext()) {
            WorkElement we = (WorkElement) it.next();
            Object key = null;
            key = we.getModelKey();

            // Elements with no model key are skipped, and a null modelKey argument never matches,
            // so the result is null.
            if (key == null)
                continue;

            if (key.equals(modelKey)) {
                return we;
            }
        }

        return null;
    }

    /**
     * Get a first component with his modelKey.
     * @param modelKey String modelKey
     * @return Object component
     */
    public Object getComponent(Object modelKey) {
        Iterator it = workElements.workElements();
        while (it.hasNext()) {
            Object component = it.next();
            Object key = null;
            // Components that are neither Connectable nor Connector are skipped.
            if (component instanceof Connectable)
                key = ((Connectable) component).getModelKey();
            else if (component instanceof Connector)
                key = ((Connector) component).getModelKey();

            if (key == null)
                continue;

            if (key.equals(modelKey)) {
                return component;
            }
        }

        return null;
    }

    /**
     * Adds a WorkElement
     * @param c Connectable
     */
    public void addConnectable(Connectable c) {
        workElements.addWorkElement(c);
    }

    /**
     * Adds a WorkElement
     * @param c Connector
     */
    public void addConnector(Connector c) {
        workElements.addWorkElement(c);
    }

    /**
     * Adds a WorkElement.
     * 
     * @param we
     *            Object
     */
    public void addWorkElement(WorkElement we) {
        // Only this method checks for duplicates. addConnectable and addConnector add without
        // checking.
        if (!workElements.contains(we))
            workElements.addWorkElement(we);
    }

    /**
     * Hide a WorkElement.
     * 
     * @param we
     *            Object
     */
    public void hideWorkElement(WorkElement we) {
        // Moves the element to the trash only if it was really removed, so hiding it twice does
        // not put it in the trash twice. Fewer components bring isFinished closer to true.
        boolean hasWERemoved = workElements.getComponents().remove(we);
        if (hasWERemoved)
            workElements.getTrash().add(we);
    }

    /**
     * remove a connectable WorkElement
     * @param c
     */
    public void removeConnectable(Connectable c) {
        hideWorkElement(c);
    }

    /**
     * remove a connector WorkElement
     * @param c
     */
    public void removeConnector(Connector c) {
        hideWorkElement(c);
    }

    /**
     * @return status (PENDING, STARTED, COMPLETED, ERROR)
     */
    public char getStatus() {
        // These letters are the Work constants and differ from Task and Port letters: here 's'
        // means started, 'e' completed and 'r' error. Do not compare them with element statuses.
        return status;
    }

    /**
     * @param s : the new status. (PENDING, STARTED, COMPLETED, ERROR)
     */
    public synchronized void setStatus(char s) {
        status = s;
        fireWorkChanged(new WorkEvent(this));
    }

    /**
     * Starts the work.
     */
    public synchronized void start() {
        setStatus(STARTED);

        int countcomponents = workElements.getRunnables().size();

        log.debug(countcomponents + " runnables");
        int i = 1;
        Iterator it = workElements.runnables();
        while (it.hasNext()) {
            Object componant = it.next();
            if (componant instanceof Runnable) {
                log.debug(
                    "Runnable started : " + componant);
                // Threads are named "1", "2", ... in iteration order. Non-Runnable entries are
                // skipped but still counted in the log line. start does not keep the threads or
                // wait for them.
                Thread t = new Thread((Runnable) componant, String.valueOf(i++));
                t.start();
            }
        }
    }

    /**
     * Set status to "error"
     */
    public void setStatusError() {
        log.debug("set status to Error");

        // Assigns the field directly, so no work event is fired, unlike setStatus.
        if (status != ERROR)
            status = ERROR;
    }
    /**
     * 
     * @return true if status is equal COMPLETED or ERROR
     */
    public boolean isStopped() {
        if (status == COMPLETED || status == ERROR)
            return true;
        else
            return false;
    }

    /**
     * stops the Work
     */
    public void stop() {
        log.debug("stop");

        // Acts unless the work is already completed or in error and the stop flag is set. Example:
        // status ERROR with stop false fires setStatus(ERROR) and sets the flag; a second call
        // then does nothing. A status other than ERROR ends as COMPLETED.
        if (!isStopped() || !stop) {
            setStatus(status == ERROR ? ERROR : COMPLETED);
            stop = true;
        }
    }

    /** finished
     * @return boolean
     */
    public synchronized boolean isFinished() {
        log.trace(
            "isFinised ? " + Thread.currentThread().getName());
        int countWorking = workElements.getComponents().size();

        log.debug(
            countWorking
                + "/"
                + workElements.countWorkElement()
                + " component is working.");

        // Any status other than PENDING with no components left counts as finished. A work with no
        // elements is finished as soon as it starts.
        if (status != Work.PENDING && countWorking == 0)
            return true;
        else
            return false;
    }

    public void addWorkListener(WorkListener l) {
        listenerList.add(WorkListener.class, l);
    }

    public void removeWorkListener(WorkListener l) {
        // A null listener is ignored.
        if (l != null)
            listenerList.remove(WorkListener.class, l);
    }

    public WorkListener[] getWorkListener() {
        return (WorkListener[]) listenerList.getListeners(WorkListener.class);
    }

    protected void fireWorkChanged(WorkEvent event) {
        Object[] listeners = listenerList.getListenerList();
        // A null event is replaced so listeners always receive this work as the source.
        if (event == null) event = new WorkEvent(this);

        //Process the listeners last to first, notifying those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // The listener array holds class and listener in pairs, so the loop steps by two from
            // the end. The listener added last is told first.
            if (listeners[i] == WorkListener.class) ((WorkListener) listeners[i + 1]).workChanged(event);
        }
    }

}
