package cds.jlow.server.net.service;

import java.util.Hashtable;

/**
 * Contains the services, keyed by the name of the task they run.
 */
public class ServiceRegisterer {

	private Hashtable services = new Hashtable();

	public ServiceRegisterer() {
	}

	/**
	 * add <name>,<service> in the service register
	 */
	public void putService(String name, IService service) {
		services.put(name, service);
	}

	/**
	 * @return the service registered for the task name, or null
	 */
	public IService getService(String name) {
		return (IService) services.get(name);
	}
}
