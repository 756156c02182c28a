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
		// Reads wait at most 30000 ms (30 s), then throw SocketTimeoutException.
		clientSocket.setSoTimeout(30000);
		return true;

	}

	/**
	 * A new reader is built on every call, and characters it buffers past the first line are not
	 * seen by later calls.
	 */
	public String receive() throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				getInputStream()));
		return in.readLine();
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
