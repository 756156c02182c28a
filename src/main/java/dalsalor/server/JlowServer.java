package dalsalor.server;

import cds.jlow.descriptor.IRegister;
import cds.jlow.descriptor.Register;
import cds.jlow.client.sample.service.action.LocalExecServAction;
import cds.jlow.server.motor.WorkManager;
import cds.jlow.server.motor.WorkRegister;
import cds.jlow.server.net.server.ServerManager;
import cds.jlow.server.net.server.ServerRegister;
import cds.jlow.server.net.service.ServiceRegisterer;
import cds.jlow.server.sample.socket.TaskListServer;
import cds.jlow.server.sample.socket.ObjectServer;
import cds.jlow.server.sample.socket.SocketServer;

import java.io.IOException;

public class JlowServer implements Runnable
{

	
	/**
	 * Register of all the service that the server can provide
	 */
	protected ServiceRegisterer services;
	
	/**
	 * Server manager that provide server launch and shutdown
	 */
	protected ServerManager servermanager;
	
	/**
	 * Work manager able to load and execute a work.
	 */
	protected WorkManager workmanager;

	
	protected IRegister descregister;
	
	protected boolean actif;
	
	public JlowServer()
	{
		this(new ServiceRegisterer());
	}
	
	public JlowServer(ServiceRegisterer register)
	{
		services = register;

		servermanager = new ServerManager();
		
		descregister = new Register();

		workmanager = new WorkManager(new WorkRegister(), services, descregister);
			
		actif = false;
		
	}
	


	/**
	 * Starts the sample servers: the workflow server (2121) with the "add"
	 * service, the object server (2122) and the task list server (2123).
	 */
	public static void main(String[] args)
	{
		new JlowServer(LocalExecServAction.getDefaultServices()).run();
		new TaskListServer(2123).on();
	}
	


	public void run()
	{
		SocketServer sockserver = new SocketServer();
		sockserver.setManager(workmanager);
		ObjectServer objserver = new ObjectServer(2122);
		objserver.setDescriptorRegister(descregister);
		
		ServerRegister serverregister = servermanager.getServerRegister();
		
		serverregister.put(sockserver, sockserver);
		serverregister.put(objserver, objserver);

		try
		{
			
			servermanager.on();
			actif = true;
		}catch(IOException ioe)
		{
			try
			{
				servermanager.off();
				actif = false;
			}catch(IOException ioe2)
			{
			}
		}
		
	}
	
	
	public boolean isActif() {
		return actif;
	}

	
	public void setServices(ServiceRegisterer register)
	{
		this.services = register;
	}
}
