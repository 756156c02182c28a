/*
 * Base for socket servers that run as their own thread. on starts the thread, and its run loop
 * keeps asking the protocol for the next client socket and hands each one to the subclass's
 * addClient. The loop ends only when an exception escapes it; off then stops the protocol.
 * protocol must be set before on is called. register and manager are held for subclasses to use.
 */
package cds.jlow.server.sample.socket;

import cds.jlow.net.socket.SocketServerProtocol;
import cds.jlow.server.motor.WorkManager;
import cds.jlow.server.net.server.IServer;
import cds.jlow.server.net.service.ServiceRegisterer;

import java.io.IOException;
import java.net.Socket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base class of the socket servers.
 */

public abstract class AbstractSocketServer extends Thread implements IServer {

	protected Log log = LogFactory.getLog(AbstractSocketServer.class);
  /**
   * protocol socket used
   */
  protected SocketServerProtocol protocol;

  protected ServiceRegisterer register;

  protected WorkManager manager;

  public SocketServerProtocol getProtocol() {
    return protocol;
  }

  public ServiceRegisterer getRegister() {
    return register;
  }

  public WorkManager getManager() {
    return manager;
  }
  
  public void setManager(WorkManager manager) {
    this.manager = manager;
  }
  
  /**
   *  Accepts connections and hands each socket to addClient.
   */
  public void run() {
    Socket s = null;
    try {
      while (true) {
        s = protocol.init();
        // addClient runs on this accepting thread. A subclass that serves the client inline holds
        // up the next accept until it returns.
        addClient(s);
      }
    } catch (Exception e) {
    	log.fatal("run (on) : "+e);
    	e.printStackTrace();
      try {
        off();
      } catch (IOException ioe) {
      	log.fatal("run (off) : "+ioe);
      	ioe.printStackTrace();
      }
    }
  }

	public void on() {
		log.info("On...");
		start();
	}

	/**
	 * 
	 * @throws IOException
	 */
	public void off() throws IOException {
		protocol.stop();
	}
  
  /**
   * 
   * @param s
   */
  public abstract void addClient(Socket s);
}
