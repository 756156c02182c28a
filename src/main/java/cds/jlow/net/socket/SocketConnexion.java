package cds.jlow.net.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Wraps one client Socket. Every state query treats a null socket as already shut down and closed.
 */
public class SocketConnexion {

    /**
     * Default timeout
     */
    public static int DEFAULTTIMEOUT = 50 * 1000;

    private Socket clientSocket;
    private int timeout;

    /**
     * Default constructor
     */
    public SocketConnexion() {
	this(null);
    }

    /**
     * Constructor with a socket as client
     * @param sc client Socket
     */
    public SocketConnexion(Socket sc) {
	this(sc, DEFAULTTIMEOUT);
    }

    /**
     * Constructor with a socket as client and its specified timeout
     * @param sc client Socket
     * @param time timeout
     */
    public SocketConnexion(Socket sc, int time) {
	clientSocket = sc;
	timeout = time;
    }

    /**
     * @return Returns the socket.
     */
    public Socket getSocket() {
	return clientSocket;
    }

    /**
     * @param sc The socket to set.
     */
    public void setSocket(Socket sc) {
	clientSocket = sc;
    }

    /**
     * Return the output stream of the socket
     * @return OutputStream
     * @throws IOException
     */
    public OutputStream getOutputStream() throws IOException {
	// Gives null rather than an exception while no socket is set.
	if (clientSocket != null)
	    return clientSocket.getOutputStream();
	return null;
    }

    /**
     * Return the input stream of the socket
     * @return InputStream
     * @throws IOException
     */
    public InputStream getInputStream() throws IOException {
	if (clientSocket != null)
	    return clientSocket.getInputStream();
	return null;
    }

    /**
     * @return Returns the timeout.
     */
    public int getTimeout() {
	return timeout;
    }

    /**
     * @param time The timeout to set.
     */
    protected void setTimeout(int time) {
	this.timeout = time;
    }

    /**
     * Connect the socket at the host and port given
     * @param hostname
     * @param port
     * @return boolean
     * @throws IOException
     */
    public boolean connect(String hostname, int port) throws IOException {
	// An existing socket is kept as is, even if closed, and the host and port are then ignored.
	if (clientSocket != null)
	    return true;
	// Opening blocks until connected. An unknown host or a refused connection comes out as
	// IOException.
	setSocket(new Socket(hostname, port));
	if (clientSocket == null)
	    return false;

	// Read timeout given at construction (50 seconds by default)
	clientSocket.setSoTimeout(timeout);

	return true;
    }

    /**
     * Stop the socket client
     * @return boolean
     * @throws IOException
     */
    public boolean stop() throws IOException {
	// Each step is skipped once done, so stop can be called again. With a null socket all three
	// checks are true and nothing happens.
	if (!isInputShutdown()) {
	    clientSocket.shutdownInput();
	}
	if (!isOutputShutdown()) {
	    clientSocket.shutdownOutput();
	}
	if (!isClosed()) {
	    clientSocket.close();
	}
	return true;
    }

    public boolean isInputShutdown() {
	// A missing socket counts as shut down, so callers need no null test of their own.
	if (clientSocket == null) {
	    return true;
	}
	return clientSocket.isInputShutdown();
    }

    public boolean isOutputShutdown() {
	if (clientSocket == null) {
	    return true;
	}
	return clientSocket.isOutputShutdown();
    }

    public boolean isClosed() {
	if (clientSocket == null) {
	    return true;
	}
	return clientSocket.isClosed();
    }
}
