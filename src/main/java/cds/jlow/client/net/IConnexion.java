/*
 * Declares a client connection that connects to a host and port, exposes an output stream, reads
 * text lines and stops.
 */
package cds.jlow.client.net;

import java.io.IOException;
import java.io.OutputStream;

public interface IConnexion {

	public static final String ADDR = "127.0.0.1";
	public static final int PORT = 2121;

	public OutputStream getOutputStream() throws IOException;

	public boolean connect(String hostname, int port) throws IOException;

	public String receive() throws IOException;

	public boolean stop() throws IOException;

}
