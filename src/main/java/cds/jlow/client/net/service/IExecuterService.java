/*
 * Declares services that send one message, then collect a reply.
 */
package cds.jlow.client.net.service;

public interface IExecuterService {

	public boolean execute(String message);

	public boolean receive();

}
