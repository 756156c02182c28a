package cds.jlow.server.net.server;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Contains the servers handled by a ServerManager.
 */
public class ServerRegister {

	private Hashtable servers = new Hashtable();

	public ServerRegister() {
	}

	/**
	 * add <key>,<server> in the server register
	 */
	public void put(Object key, IServer server) {
		servers.put(key, server);
	}

	/**
	 * @return the registered servers
	 */
	public Enumeration servers() {
		return servers.elements();
	}
}
