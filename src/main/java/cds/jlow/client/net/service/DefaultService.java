/*
 * Sends a graph's register to a server, then waits on its own thread for a completion line.
 * execute connects through the shared IConnexion and writes the register as GXL onto that
 * connection's output stream. run, executed once the thread is started, calls receive, which reads
 * one line from the same connection, so execute must have connected first.
 */
package cds.jlow.client.net.service;

import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.graph.Jlow;
import cds.jlow.client.net.IConnexion;
import cds.jlow.codec.ExportGXLOutputStream;
import cds.jlow.codec.GXLOutputStream;

import java.io.IOException;
import java.util.Iterator;

public class DefaultService extends Thread {

	protected IConnexion connexion;
	protected String addr;
	protected int port;
	protected Jlow graph;

	public DefaultService(Jlow g, IConnexion conn) {
		this(g, conn, IConnexion.ADDR, IConnexion.PORT);
	}

	public DefaultService(Jlow g, IConnexion conn, String ad, int p) {
		connexion = conn;
		graph = g;
		addr = ad;
		port = p;
	}

	/**
	 * Returns false without connecting when there is no graph, and false when connect fails or
	 * writing throws; the IOException is printed, not propagated.
	 */
	public boolean execute() {
		if (graph == null)
			return false;
		try {
			if (!connexion.connect(addr, port))
				return false;
			// for register
			Iterator it = graph.getModelKeys();
			graph.getModelKeys();
			IRegisterer register = graph.getJlowmodel().getRegister();
			GXLOutputStream gxlout = new GXLOutputStream(connexion
					.getOutputStream());
			ExportGXLOutputStream export = new ExportGXLOutputStream(gxlout);
			export.writeRegister(register, it);
			return true;
		} catch (IOException ioe) {
			System.err.println("DefaultService:execute:error : " + ioe);
			return false;
		}
	}

	public boolean receive() {
		String message = null;
		try {
			message = connexion.receive();
			// Only the exact line "stop" counts as success; any other line, or null at end of
			// stream, closes the connection and returns false.
			if (message != null) {
				if (message.equals("stop")) {
					return true;
				}
			}
			connexion.stop();
			return false;
		} catch (IOException ioe) {
			System.err.println("DefaultService:receive:error : " + ioe);
			return false;
		} catch (Exception e) {
			System.err.println("DefaultService:receive:error : " + e);
			e.printStackTrace();
			return false;
		}
	}

	public void run() {
		if (!receive()) {
			System.err.println("ERROR during the process");
		} else {
			System.out.println("Workflow has been completed");
		}
	}

}
