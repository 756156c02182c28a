package cds.jlow.server.net.server;

import java.io.IOException;

/**
 * A server that can be switched on and off.
 */
public interface IServer {

	public void on();

	public void off() throws IOException;
}
