/*
 * Server network protocol contract: init yields a Socket and stop ends the protocol, and both may
 * throw IOException.
 */
package cds.jlow.server.net;

import java.io.IOException;
import java.net.Socket;

public interface IServerProtocol {
	public Socket init() throws IOException;
	
	public void stop() throws IOException;
}
