package cds.jlow.client.net.service;

import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.graph.Jlow;
import cds.jlow.client.net.IProtocol;
import cds.jlow.client.net.socket.SocketProtocol;
import cds.jlow.codec.GXLInputStream;
import cds.jlow.codec.ImportGXLInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sends a request line, then reads a GXL register from the same socket on its own thread.
 */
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

	/**
	 * The thread starts only after connect succeeds. A Thread can be started once, so a second
	 * call sends the request and then throws IllegalThreadStateException.
	 */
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
		start();
		return true;

	}

	public boolean receive() {
		try {
			// The protocol must be a SocketProtocol. Any other IProtocol fails the cast, which the
			// generic catch turns into false.
			InputStream input = ((SocketProtocol) protocol).getConnexion().getInputStream();
			IRegisterer register = graph.getJlowmodel().getRegister();
			GXLInputStream gxlinput = new GXLInputStream(input);
			ImportGXLInputStream impinput = new ImportGXLInputStream(gxlinput);
			impinput.readRegister(register);
			System.out.println("Close");
			impinput.close();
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
