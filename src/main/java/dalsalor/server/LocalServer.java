package dalsalor.server;

import cds.jlow.server.motor.WorkManager;
import cds.jlow.server.net.server.IServer;
import cds.jlow.server.net.service.ServiceRegisterer;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Local server implementation, localy handle execution on job
 * @See WorkManager
 */
public class LocalServer implements IServer
{

	/** Logguer **/
	private static Log log = LogFactory.getLog(LocalServer.class);

	/**
	 * register of all the services that the server can provide
	 */
	private ServiceRegisterer register;

	/**
	 * Classe which execute a job
	 */
	private WorkManager manager; 

	/**
	 * Construction of a local server
	 * @param register The services known by the server
	 * @param manager Worker for workflow
	 */
	public LocalServer(ServiceRegisterer register, WorkManager manager)
	{
		this.register = register;
		this.manager = manager;
	}

	public void off() throws IOException {}
	public void on(){}

	public void addJob(InputStream input)
	{

		String idWork = manager.createWork(input);

		log.debug("idWork = " + idWork);

		if(idWork != null)
		{
			manager.start(idWork);
		}

	}

	public WorkManager getManager() {
		return manager;
	}

	public void setManager(WorkManager manager) {
		this.manager = manager;
	}

}
