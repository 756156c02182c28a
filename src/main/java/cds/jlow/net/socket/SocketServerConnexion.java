package cds.jlow.net.socket;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Wraps one listening ServerSocket. accept and stop expect init or setSocket to have supplied it.
 */
public class SocketServerConnexion {

    /**
     * Server socket
     */
    private ServerSocket serverSocket;

    /**
     * Default Constructor
     */
    public SocketServerConnexion() {
	this(null);
    }

    /**
     * Constructor with a server socket specified
     * @param ss
     */
    public SocketServerConnexion(ServerSocket ss) {
	serverSocket = ss;
    }

    /**
     * @return Returns the serverSocket.
     */
    public ServerSocket getSocket() {
	return serverSocket;
    }

    /**
     * @param ss The server Socket to set.
     */
    public void setSocket(ServerSocket ss) {
	serverSocket = ss;
    }

    /**
     * Initialize the socket and create the association port and ServerSocket of the connexion
     * @param port
     * @return
     * @throws IOException
     */
    public boolean init(int port) throws IOException {
	// Binds only once. Later calls keep the first socket, even when given a different port.
	if (serverSocket == null) {
	    serverSocket = new ServerSocket(port);
	}
	return true;
    }

    /**
     * Wait for and accept a client connexion
     * @return Socket
     * @throws IOException
     */
    public Socket accept() throws IOException {
	Socket client = null;
	// Blocks until a client connects. A socket is returned or an exception thrown, never null.
	client = serverSocket.accept();
	return client;
    }

    /**
     * Stop the socket server
     * @throws IOException
     */
    public void stop() throws IOException {
	serverSocket.close();
    }
}
