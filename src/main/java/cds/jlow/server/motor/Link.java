package cds.jlow.server.motor;

import cds.jlow.server.motor.event.ConnectorEvent;

/**
 * Connects two {@link Editable} together.<br>
 * Link object are defined by a parent and a child. When the parent comes to life, it applies "operation()" method 
 * defined in Link class. Operations are transferring parents' attributes (status, data) to the child
 * <br>
 * Those attributes are set in the method "run()".
 * <br>
 * Here is an example of copy and paste a file123.txt of "/home" to "/tmp".
 * <br>
 * <code><pre>
 * 	Port p = new Port("/home/file123.txt", "id1","data input 1");
 *
 * 	Port c = new Port("/tmp/file.txt", "id2", "data" );
 * &nbsp;
 *	Link link = new Link(p,c);
 *
 * 	link.run();
 * &nbsp;
 *	link.verify();
 *
 * 	link.operation();
 * </pre></code>
 * 
 * @see Editable
 * @see cds.jlow.server.motor.Port
 */
public class Link extends AbstractConnector implements Connector {
	
	private Editable parent;
	
	private Editable child;

	/**
	 * Constructs a link from a parent to a child.
	 * 
	 */
	public Link( Editable p, Editable c ) {
		parent = p;
		child = c;
	}

	/**
	 * Sets the {@link Editable} parent the link is linking from.
	 * 
	 * @param p an {@link Editable} object.
	 */
	public void setParent( Editable p ) {
		parent = p;
	}

	/**
	 * Sets the {@link Editable} target the link is linking to.
	 * 
	 * @param c an {@link Editable} object.
	 */
	public void setChild( Editable c ) {
		child = c;
	}

	/**
	 * Executes a link.<br>
	 * It verifies then does operation calling {@link #operation()} method and finally
	 * fires value changed on this connector.
	 * 
	 *@see #verify()
	 *@see #operation()
	 *@see AbstractConnector#fireValueChanged(ConnectorEvent)
	 */
	public synchronized void run() {
		// The boolean from verify is not used here. The call still matters because it can block
		// until the parent has data.
		verify();
		operation();
		fireValueChanged(new ConnectorEvent(this));
		// Wakes every thread waiting on this link's monitor once the transfer and the event are
		// done.
		notifyAll();
	}
  
    /**
	 * Verifies if the link can be operated. It is possible to operate if the
	 * parent has an object or if the parent is not inactive.
	 * 
	 * @return true if the link is ready for operation.
	 */
	public synchronized boolean verify() {
		log.trace( "start of verify " + this + " (" + Thread.currentThread().getName() + ")" );
		// When the parent is a Port, this call waits until it has data, turns to error or stop, or
		// has no connectors. So verify, and run with it, can block here.
		Object obj = parent.getObject();
		if( obj != null ) {
			log.trace( "end of verify " + " (" + Thread.currentThread().getName() + ")" );
			return true;
		}
		char statusP = parent.getStatus();
		// With no object, only an inactive parent refuses. Any other status, even error or stop,
		// returns true so operation can pass that status on.
		if( statusP == Connectable.PENDING ) { 
			log.trace( "end of verify " + this + " (" + Thread.currentThread().getName() + ")" );
			return false;
		}
		log.trace( "end of verify " + this + " (" + Thread.currentThread().getName() + ")" );
		
		return true;
	}

	/**
	 * Runs operation on parent's attributes. Default operation transfer data and status from parent 
	 * to child.
	 * 
	 *@see cds.jlow.server.motor.event.ConnectorListener
	 */
    public synchronized void operation() {
		log.trace( "start of operation " + this );
    	char statusP = parent.getStatus();
        // Error and stop are copied as status. A done parent copies its object, and Port.setObject
        // then marks a non-null value as COMPLETED. Any other parent status leaves the child unchanged.
        if((statusP == Connectable.ERROR) || (statusP == Connectable.STOP)) {
            child.setStatus( parent.getStatus() );
        } else if( statusP == Connectable.COMPLETED ) {
        	log.debug( "set Object " + child + " by " + parent.getObject() );
        	child.setObject( parent.getObject() );
		}
        log.trace( "end of operation " + this );
	}
}
