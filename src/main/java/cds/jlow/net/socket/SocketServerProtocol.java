package cds.jlow.net.socket;

import java.io.IOException;
import java.net.Socket;

/**
 * <b>Title:</b>   Protocol Socket Server<br>
 * <b>Description:</b> Protocol for a Socket Server<br><br>
 * 
 * 
 */
public class SocketServerProtocol {

    /**
     * 
     * Connexion of the socket
     */
    private SocketServerConnexion serverConnexion;

    private int port;

    /**
     * Default Constructor
     */
    public SocketServerProtocol(){
    	// Listens on port 2121 unless another port is given.
    	this(new SocketServerConnexion(), 2121);
    }

    /**
     * Constructor with port specified
     * @param portNumber port socket
     */
    public SocketServerProtocol(int portNumber){
    	this(new SocketServerConnexion(), portNumber);
    }
    
    /**
     * Constructor with SocketServerConnexion and port specified
     * @param ssc SocketServerConnexion
     * @param portNumber port of the socket
     */
    public SocketServerProtocol(SocketServerConnexion ssc, int portNumber) {
	serverConnexion = ssc;
	setPort(portNumber);
    }

    /**
     * @return Returns the connexion.
     */
    public SocketServerConnexion getConnexion() {
	return serverConnexion;
    }

    public int getPort() {
	return port;
    }

    /**
     * @param ssc The connexion to set.
     */
    public void setConnexion(SocketServerConnexion ssc) {
	serverConnexion = ssc;
    }

    public void setPort(int portNumber) {
	port = portNumber;
    }

    /**
     * Initialization of the connexion of the server
     * @return Socket client
     * @throws IOException
     */
    synchronized public Socket init() throws IOException {
	// Binds on the first call, then blocks for one client. Each further call accepts the next
	// client on the same server socket. Being synchronized, a second caller waits while the first
	// is blocked in accept.
	Socket socket = null;
	//	create socket
	serverConnexion.init(port);
	
	if ((socket = serverConnexion.accept()) != null) {
	    return socket;
	} 
	return null;
    }

    /**
     * 
     * Stop the server connexion
     * @throws IOException
     */
    public void stop() throws IOException {
	// Closing the server socket makes a thread blocked in accept fail with a SocketException.
	if (serverConnexion != null) {
	    serverConnexion.stop();
	}
    }

}
