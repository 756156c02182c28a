package cds.jlow.server.sample.socket;

import cds.jlow.net.socket.SocketCommunicator;
import cds.jlow.net.socket.SocketConnexion;
import cds.jlow.net.socket.SocketServerProtocol;
import cds.jlow.server.motor.WorkManager;
import cds.jlow.server.net.service.ServiceRegisterer;
import cds.jlow.server.sample.client.SocketClient;

import java.net.Socket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Classe servant &agrave; traiter les connexions clients.
 * 
 */
public class SocketServer extends AbstractSocketServer {

	/**
	 * Logger for this class
	 */
	private Log log = LogFactory.getLog(SocketServer.class);

	// constructor
	/**
	 *Constructor of the SocketServer object
	 */
	public SocketServer() {
		this(new SocketServerProtocol());
	}

	/**
	 * Constructor of the SocketServer object
	 * @param port port number which server handle
	 */
	public SocketServer(int port) {
		this(new SocketServerProtocol(port));
	}
	
	/**
	 * Constructeur du Serveur.
	 * @param ssp server protocol which socket use
	 */
	public SocketServer(SocketServerProtocol ssp) {
		// Each server built this way gets its own new ServiceRegisterer.
		this(ssp,new ServiceRegisterer());
	}

	/**
	 * Constructeur du Serveur.
	 * @param ssp server protocol which socket use
	 */
	public SocketServer(SocketServerProtocol ssp,ServiceRegisterer reg) {
		this(ssp,reg,null);
	}

	/**
	 * Constructor of the SocketServer object
	 * @param ssp
	 * @param reg
	 * @param man
	 */
	public SocketServer(SocketServerProtocol ssp,ServiceRegisterer reg,WorkManager man) {
		// The manager may be null. addClient reads it for every new connection, so setManager
		// affects only clients accepted after the call.
		protocol = ssp;
		register = reg;
		manager = man;
	}
	
	/**
	 *  process of construction
	 */
	public void addClient(Socket s) {
		SocketConnexion conn = new SocketConnexion(s);
		SocketCommunicator comm = new SocketCommunicator(conn);
		// Each connection gets its own thread, so the accept loop returns at once. Only the
		// communicator and the manager are passed to the client.
		SocketClient client = new SocketClient(comm,manager);
		Thread thClient = new Thread(client);
    thClient.start();
		log.debug("new connexion");
	}
}
