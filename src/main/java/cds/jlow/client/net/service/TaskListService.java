/*
 * Refreshes the graph's task list from a server. execute connects and sends the request through
 * the IProtocol, then starts this thread. run calls receive, which strips every non-data
 * descriptor from the register. receive then refills the register from the server's GXL reply,
 * read from the socket's raw input stream on this thread.
 */
package cds.jlow.client.net.service;

import cds.jlow.client.codec.LoadTaskGXLInputStream;
import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.graph.Jlow;
import cds.jlow.client.net.IProtocol;
import cds.jlow.client.net.socket.SocketProtocol;
import cds.jlow.codec.GXLInputStream;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class TaskListService extends Thread {

	protected IProtocol protocol;
	protected String addr;
	protected int port;
	protected Jlow graph;

	public TaskListService(Jlow g, IProtocol proto, String ad, int p) {
		protocol = proto;
		graph = g;
		addr = ad;
		port = p;
	}

	public boolean execute(String mess) {
		try {
			if (!protocol.connect(addr, port, mess))
				return false;
		} catch (IOException ioe) {
			System.err.println("TaskListService:execute:error : " + ioe);
			return false;
		}
		// start() works once per Thread, so each instance can fetch the list only once.
		start();
		return true;
	}

	public boolean receive() {
		try {
			// create input stream
			InputStream input = ((SocketProtocol) protocol).getConnexion()
					.getInputStream();
			// get register
			IRegisterer register = graph.getRegister();
			// The tasks are removed before reading, so they are gone even if the read fails. The
			// data types stay for the Data menu, and the attributes for the served descriptors.
			ArrayList ids = new ArrayList();
			// IDs are gathered first and removed in a second loop, so the register is not changed
			// while its iterator is in use.
			for (Iterator it = register.descriptors(); it.hasNext();) {
				IDescriptor desc = (IDescriptor) it.next();
				if (!(desc instanceof IDataDescriptor))
					ids.add(desc.getID());
			}
			for (int i = 0; i < ids.size(); i++)
				register.removeDescriptor(ids.get(i));

			LoadTaskGXLInputStream loadinput = new LoadTaskGXLInputStream(
					new GXLInputStream(new BufferedInputStream(input)));
			loadinput.readRegisterer(register);
			// Reached only when reading succeeded; if readRegisterer throws, this close is
			// skipped.
			loadinput.close();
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
