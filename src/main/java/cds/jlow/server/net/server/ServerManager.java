/*
 * Switches each server of its own register on or off in turn; servers are added through
 * getServerRegister before on is called.
 */
package cds.jlow.server.net.server;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Starts and stops every server of its register.
 */
public class ServerManager {

	private ServerRegister register = new ServerRegister();

	public ServerManager() {
	}

	public ServerRegister getServerRegister() {
		return register;
	}

	public void on() throws IOException {
		Enumeration e = register.servers();
		while (e.hasMoreElements())
			((IServer) e.nextElement()).on();
	}

	/**
	 * An IOException from one server ends the loop, leaving the servers after it in the
	 * enumeration running.
	 */
	public void off() throws IOException {
		Enumeration e = register.servers();
		while (e.hasMoreElements())
			((IServer) e.nextElement()).off();
	}
}
