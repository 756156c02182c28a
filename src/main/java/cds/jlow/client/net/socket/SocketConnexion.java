package cds.jlow.client.net.socket;

import cds.jlow.client.net.IConnexion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Wraps a single Socket. A missing socket makes the stream getters return null.
 */
public class SocketConnexion implements IConnexion {

	public static int DEFAULTTIMEOUT = 50000;
	private Socket clientSocket;
	private int timeout;
	/** reads the lines of the current socket; a new socket gets a new reader */
	private BufferedReader reader;

	public SocketConnexion() {
		this(null);
	}

	public SocketConnexion(Socket sc) {
		this(sc, SocketConnexion.DEFAULTTIMEOUT);
	}

	public SocketConnexion(Socket sc, int time) {
		clientSocket = sc;
		timeout = time;
	}

	public Socket getSocket() {
		return clientSocket;
	}

	public void setSocket(Socket sc) {
		clientSocket = sc;
		reader = null;
	}

	public OutputStream getOutputStream() throws IOException {
		if (clientSocket != null)
			return clientSocket.getOutputStream();
		else
			return null;
	}

	public InputStream getInputStream() throws IOException {
		if (clientSocket != null)
			return clientSocket.getInputStream();
		else
			return null;
	}

	public int getTimeout() {
		return timeout;
	}

	protected void setTimeout(int time) {
		timeout = time;
	}

	/**
	 * An existing socket is reused as is, so host and port are ignored once connected. The Socket
	 * constructor throws instead of returning null, so a failed connection surfaces as
	 * IOException.
	 */
	public boolean connect(String hostname, int port) throws IOException {
		if (clientSocket != null)
			return true;
		setSocket(new Socket(hostname, port));
		if (clientSocket == null)
			return false;
		// Reads wait at most the timeout given at construction (50 s by default), then throw
		// SocketTimeoutException.
		clientSocket.setSoTimeout(timeout);
		return true;

	}

	/**
	 * One reader serves every call on the socket, so characters it buffers past a line are read by
	 * the next call.
	 */
	public String receive() throws IOException {
		if (reader == null)
			reader = new BufferedReader(new InputStreamReader(
				getInputStream()));
		return reader.readLine();
	}

	/**
	 * Each step is skipped when already done. Calling stop twice, or with no socket, returns true
	 * without throwing.
	 */
	public boolean stop() throws IOException {
		if (!isInputShutdown())
			clientSocket.shutdownInput();
		if (!isOutputShutdown())
			clientSocket.shutdownOutput();
		if (!isClosed())
			clientSocket.close();
		return true;
	}

	/**
	 * A missing socket counts as shut down and closed.
	 */
	public boolean isInputShutdown() {
		if (clientSocket == null)
			return true;
		return clientSocket.isInputShutdown();
	}

	public boolean isOutputShutdown() {
		if (clientSocket == null)
			return true;
		return clientSocket.isOutputShutdown();
	}

	public boolean isClosed() {
		if (clientSocket == null)
			return true;
		return clientSocket.isClosed();
	}

}
