package cds.jlow.net.socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * <b>Title:</b>    Protocol Socket Generic<br>
 * <b>Description:</b> Generic socket client protocol<br>
 */
public class SocketProtocol {

    /**
     * Connexion
     */
    private SocketConnexion connexion;

    /**
     *Buffer Writer
     */
    private PrintWriter out;

    /**
     * Buffer Reader
     */
    private BufferedReader in;

    /**
     * Default Constructor
     */
    public SocketProtocol() {
	// Starts with a socketless connexion, so connect must run before the reader and writer are
	// usable.
	this(new SocketConnexion());
    }

    /**
     * Constructor with the connexion specified
     * @param c Connexion
     */
    public SocketProtocol(SocketConnexion c) {
	connexion = c;
	out = null;
	in = null;
    }

    /**
     * @return Returns the connexion.
     */
    public SocketConnexion getConnexion() {
	return connexion;
    }

    public PrintWriter getWriter() {
	return out;
    }

    public BufferedReader getReader() {
	return in;
    }

    /**
     * @param c The connexion to set.
     */
    public void setConnexion(SocketConnexion c) {
	connexion = c;
    }

    /**
     * Initialize Reader and Writer of the Socket
     * @return boolean result
     * @throws IOException
     */
    public boolean init() throws IOException {
	// Returns false only when no connexion is set.
	if (connexion == null) {
	    return false;
	}
	InputStream input = getConnexion().getInputStream();
	in = new BufferedReader(new InputStreamReader(input));
	// The PrintWriter has no autoflush, which is why send flushes after every line.
	out = new PrintWriter(connexion.getOutputStream());
	return true;
    }

    /**
     * Initialize Reader and Writer of the Socket
     * @return boolean result
     * @throws IOException
     */
    public boolean initialize() throws IOException {
	// Does the same steps as init.
	if (connexion == null) {
	    return false;
	}
	InputStream input = getConnexion().getInputStream();
	in = new BufferedReader(new InputStreamReader(input));
	out = new PrintWriter(connexion.getOutputStream());
	return true;
    }

    /**
     * Test if the Reader and the Writer of the Socket are initialized
     * @return boolean result
     */
    public boolean isInitialize() {
	// All three must be set. A socket that was stopped after init still counts as initialized.
	if (connexion==null || in==null || out==null)
	    return false;
	return true;
    }

    /**
     * Open the socket connexion
     * @param hostname
     * @param port
     * @param message
     * @return boolean Opening result
     * @throws IOException
     */
    public boolean connect(String hostname, int port, String message) throws IOException {
	if (connexion == null) {
	    return false;
	}
	// Connects, wraps the streams, then sends the first line. Returns false at the first step that
	// does not succeed.
	if (connexion.connect(hostname, port)) {
	    if (!init()) {
		return false;
	    }
	    // The result only says whether a writer existed, not whether the line was delivered.
	    return send(message);
	}
	return false;
    }

    /**
     * Send a message
     * @param message
     * @return boolean 
     */
    public boolean send(String message) {
	// False until init has built the writer.
	if (out == null) {
	    return false;
	}
	// One message per line, the same framing that receive reads back with readLine.
	out.println(message);
	out.flush();
	return true;
    }

    /**
     * Receive a message 
     * @return String message
     * @throws IOException
     */
    public String receive() throws IOException {
    // Null before init. readLine also gives null at end of stream. On a socket opened by connect,
    // a read waiting over 30 seconds throws SocketTimeoutException.
    if (in==null)
        return null;
	return in.readLine();
    }

    /**
     * Stop the socket
     * @return boolean
     * @throws IOException
     */
    public boolean stop() throws IOException {
	if (connexion != null)
	    connexion.stop();
	return true;
    }

    public boolean isShutdown() {
	// A socket half-closed in either direction counts as shut down. Unlike stop, these two checks
	// expect a non-null connexion.
	if (connexion.isInputShutdown()||connexion.isOutputShutdown())
	    return true;
	return false;
    }

    public boolean isStopped() {
	return connexion.isClosed();
    }
}
