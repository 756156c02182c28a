package cds.jlow.util;

/**
 * Status
 */
public class Status {

	/**
	 * These constants are one-letter Strings while phase is a char, so a caller passes for example
	 * PENDING.charAt(0).
	 */
	public static String PENDING = "a";
	public static String QUEUED = "b";
	public static String EXECUTING = "c";
	public static String COMPLETED = "d";
	public static String ERROR = "e";
	public static String UNKNOWN = "z";
	
	private char phase;
	private String message;

	/**
	 * Constructor Status
	 * @param phase type of phase
	 * @param message String
	 */
	public Status(char phase,String message) {
		this.phase = phase;
		this.message = message;
	}

	/**
	 * Constructor Status
	 * @param st status to copy
	 */
	public Status(Status st) {
		// Copies the phase and the message reference. Later setters on either Status do not affect
		// the other.
		this.phase = st.getPhase();
		this.message = st.getMessage();
	}

  /**
   * @return Returns the phase.
   */
  public char getPhase() {
    return phase;
  }
  /**
   * @param phase The phase to set.
   */
  public void setPhase(char phase) {
    this.phase = phase;
  }

  /**
   * @return Returns the message.
   */
  public String getMessage() {
    return message;
  }
  /**
   * @param message The message to set.
   */
  public void setMessage(String message) {
    this.message = message;
  }
  
  /**
   * Gets the string representation of a status.
   * @return a string.
   */
  public String toString() {
    // Only the message is returned, so this is null when no message was given.
    return message;
  }

}
