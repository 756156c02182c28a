package cds.jlow.net;

public interface ICommunicator {

	/**
	 * Sends the message to the specified port and host defined in the
	 * Communicator
	 * 
	 * @param mess
	 *            the message that have to be sent
	 */
	public void send(Message mess);


}
