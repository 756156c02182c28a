/*
 * Asks a server for a GXL document and imports it into the graph's register. execute connects and
 * sends the request line through the IProtocol, then starts this thread. run calls receive, which
 * drains the socket's raw input and closes it, then parses the bytes on the Swing event thread, so
 * the register is changed only there.
 */
package cds.jlow.client.net.service;

import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.graph.Jlow;
import cds.jlow.client.net.IProtocol;
import cds.jlow.client.net.socket.SocketProtocol;
import cds.jlow.codec.GXLInputStream;
import cds.jlow.codec.ImportGXLInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.SwingUtilities;

public class GetObjectService extends Thread {

	protected IProtocol protocol;
	protected String addr;
	protected int port;
	protected Jlow graph;

	public GetObjectService(Jlow g, IProtocol proto) {
		this(g, proto, IProtocol.ADDR, IProtocol.PORT);
	}

	public GetObjectService(Jlow g, IProtocol proto, String ad, int p) {
		protocol = proto;
		graph = g;
		addr = ad;
		port = p;
	}

	public boolean execute(String mess) {
		boolean status;
		try {
			status = protocol.connect(addr, port, mess);
			if (!status)
				return false;
		} catch (IOException ioe) {
			System.err.println("GetObjectService:execute:error : " + ioe);
			return false;
		}
		// A Thread can be started only once, so each instance serves one request; a second execute
		// throws IllegalThreadStateException.
		start();
		return true;

	}

	public boolean receive() {
		try {
			// The protocol must be a SocketProtocol; any other IProtocol makes this cast throw,
			// and the generic handler turns that into false.
			InputStream input = ((SocketProtocol) protocol).getConnexion().getInputStream();
			// The document is read on this thread, then applied to the graph on the event thread.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The loop ends only at end of stream (-1); a silent peer ends in the socket's read
			// timeout, an IOException caught below.
			for (int n = input.read(buffer); n != -1; n = input.read(buffer))
				bytes.write(buffer, 0, n);
			// The whole document is read: the connection is closed, whether it parses or not.
			input.close();
			final InputStream document = new ByteArrayInputStream(bytes.toByteArray());
			final IRegisterer register = graph.getJlowmodel().getRegister();
			// Locals used by the anonymous Runnable must be final, so this one-slot array carries
			// a parse exception back to this thread.
			final Exception[] failure = new Exception[1];
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						GXLInputStream gxlinput = new GXLInputStream(document);
						ImportGXLInputStream impinput = new ImportGXLInputStream(gxlinput);
						impinput.readRegister(register);
						System.out.println("Close");
						impinput.close();
					} catch (Exception e) {
						failure[0] = e;
					}
				}
			});
			if (failure[0] != null)
				throw failure[0];
			System.out.println("Message Received");
			return true;
		} catch (IOException ioe) {
			System.err.println("GetObjectService:run:error : " + ioe);
			return false;
		} catch (Exception e) {
			System.err.println("GetObjectService:run:error : " + e);
			e.printStackTrace();
			return false;
		}
	}

	public void run() {
		if (!receive()) {
			System.err.println("ERROR during the process");
		}
	}

}
