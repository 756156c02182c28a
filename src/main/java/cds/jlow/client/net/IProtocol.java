/*
 * Declares a client exchange that connects while sending one opening message, then reads text
 * lines and stops.
 */
package cds.jlow.client.net;

import java.io.IOException;

public interface IProtocol {

	public static final String ADDR = "127.0.0.1";
	public static final int PORT = 2121;

	public boolean connect(String hostname, int port, String message) throws IOException;

	public String receive() throws IOException;

	public boolean stop() throws IOException;

}
