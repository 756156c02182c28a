package cds.jlow.server.motor;

/**
 * Defines a Linkable object
 * 
 */
public interface Linkable {
	
	/** Stops the linkable object */
	public void stop();

	/** Makes linkable object inactive */
	public void inactivate();

	/** Sets linkable object status */
	public void setStatus( char s);

	/** Returns the linkable object status */
	public char getStatus();
}
