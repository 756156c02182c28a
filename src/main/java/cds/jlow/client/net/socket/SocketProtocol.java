/*
 * Implements IProtocol over a SocketConnexion. connect opens the socket, init wraps its streams in
 * a line reader and a writer, and send writes the request as one flushed line. The services here
 * read replies straight from getConnexion()'s input stream.
 */
package cds.jlow.client.net.socket;

import cds.jlow.client.net.IProtocol;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class SocketProtocol implements IProtocol {

	private SocketConnexion connexion;
	private PrintWriter out;
	private BufferedReader in;

	public SocketProtocol() {
		this(new SocketConnexion());
	}

	public SocketProtocol(SocketConnexion c) {
		connexion = c;
		out = null;
		in = null;
	}

	public SocketConnexion getConnexion() {
		return connexion;
	}

	public PrintWriter getWriter() {
		return out;
	}

	public BufferedReader getReader() {
		return in;
	}

	public void setConnexion(SocketConnexion c) {
		connexion = c;
	}

	public boolean init() throws IOException {

		if (connexion == null)
			return false;

		InputStream input = getConnexion().getInputStream();

		in = new BufferedReader(new InputStreamReader(input));
		// The writer does not flush on its own, which is why send flushes after each line.
		out = new PrintWriter(connexion.getOutputStream());

		return true;
	}

	public boolean connect(String hostname, int port, String message)
			throws IOException {
		// create the socket
		if (connexion == null) {
			System.err.println("Socket not initialize.");
			return false;
		}

		// SocketConnexion.connect keeps an existing socket, so a repeat call reuses it, builds a
		// fresh reader and writer and sends again.
		if (connexion.connect(hostname, port)) {
			if (!init())
				return false;
			return send(message);
		} else {
			System.err.println("Connexion failed.");
			return false;
		}

	}

	public boolean send(String message) {

		if (out == null)
			return false;

		out.println(message);
		out.flush();

		return true;

	}

	public String receive() throws IOException {

		if (in == null)
			return null;

		return in.readLine();

	}

	public boolean stop() throws IOException {
		if (connexion != null)
			connexion.stop();
		return true;
	}

	/**
	 * True when either direction is shut down, or when there is no socket, since SocketConnexion
	 * reports a missing socket as shut down.
	 */
	public boolean isShutdown() {
		if (!connexion.isInputShutdown() && !connexion.isOutputShutdown())
			return false;
		return true;
	}

	public boolean isStopped() {
		return connexion.isClosed();
	}

}
