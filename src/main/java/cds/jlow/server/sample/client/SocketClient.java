package cds.jlow.server.sample.client;

import cds.jlow.client.sample.service.event.LocalConnectableListener;
import cds.jlow.client.sample.service.event.LocalWorkListener;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.IRegister;
import cds.jlow.net.Message;
import cds.jlow.net.RegisterMessageElement;
import cds.jlow.net.StringMessageElement;
import cds.jlow.net.socket.SocketCommunicator;
import cds.jlow.net.socket.SocketConnexion;
import cds.jlow.server.motor.Connectable;
import cds.jlow.server.motor.Editable;
import cds.jlow.server.motor.Port;
import cds.jlow.server.motor.Work;
import cds.jlow.server.motor.WorkElement;
import cds.jlow.server.motor.WorkManager;
import cds.jlow.server.net.client.IClient;
import cds.jlow.server.net.event.DefaultCommunicatorListener;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Server side of one client connection. It reads the client's message, replies
 * on the same connection, and sends the status changes of a work to the
 * client's host and port.
 */
public class SocketClient implements IClient, Runnable {

	/** the client's callback port when it sends none */
	public static int DEFAULTPORT = 2325;

	protected Log log = LogFactory.getLog(SocketClient.class);

	private SocketCommunicator comm;

	private WorkManager manager;

	private String host = "127.0.0.1";

	private int port = DEFAULTPORT;

	/** the callbacks not yet answered by the client, in the order of the changes */
	private Vector callbacks = new Vector();

	/** false once the client could not be reached */
	private boolean reachable = true;

	public SocketClient(SocketCommunicator comm, WorkManager manager) {
		this.comm = comm;
		this.manager = manager;
	}

	public SocketClient(SocketConnexion conn) {
		this(new SocketCommunicator(conn), null);
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * Listens on the communicator and receives the client's message.
	 */
	public void run() {
		comm.addCommunicatorListener(new DefaultCommunicatorListener(manager, this));
		comm.receive();
	}

	/**
	 * Writes the descriptors of the keys as a GXL register and ends the connection.
	 */
	public void send(IRegister register, Iterator keys) {
		try {
			new RegisterMessageElement(Message.WORKFLOWMNAME, register, keys)
					.sendToStream(comm.getConnexion().getOutputStream());
			comm.getConnexion().stop();
		} catch (IOException ioe) {
			log.warn("send " + ioe);
		}
	}

	/**
	 * Replies on the same connection: the work status, the work id, then a
	 * status for each element (WorkElements or String keys) of the iterator.
	 */
	public boolean sendStatus(String idWork, Iterator it) {
		Work w = manager != null ? manager.getWork(idWork) : null;
		Message mess = new Message();
		mess.addMessageElement(new StringMessageElement(Message.STATUSMNAME,
				w != null ? LocalWorkListener.status(w) : Message.UNKNOWN));
		mess.addMessageElement(new StringMessageElement(Message.IDWORKMNAME, idWork));
		while (w != null && it != null && it.hasNext()) {
			Object o = it.next();
			WorkElement we = (o instanceof WorkElement) ? (WorkElement) o : w.getWorkElement(o);
			if (we instanceof Connectable) {
				mess.addMessageElement(new StringMessageElement(Message.IDDESCMNAME, we.getModelKey().toString()));
				mess.addMessageElement(new StringMessageElement(Message.STATUSMNAME,
						LocalConnectableListener.status((Connectable) we)));
			}
		}
		comm.send(mess);
		return true;
	}

	public boolean sendStatus(String idWork, Work w) {
		Message mess = new Message();
		mess.addMessageElement(new StringMessageElement(Message.IDWORKMNAME, idWork));
		mess.addMessageElement(new StringMessageElement(Message.STATUSMNAME, LocalWorkListener.status(w)));
		return call(mess);
	}

	public boolean sendStatus(String idWork, Editable we) {
		Message mess = status(idWork, we);
		// Only an output port's value is sent back, once it is there (COMPLETED, so nothing waits):
		// data cells and input ports keep the typed values the client gave them.
		if (we instanceof Port && we.getStatus() == Connectable.COMPLETED && isOutput(idWork, we) && we.getObject() != null)
			mess.addMessageElement(new StringMessageElement(Message.VALUEMNAME, we.getObject().toString()));
		return call(mess);
	}

	/** Whether the element is a port that the work's descriptors place on a task's output. */
	private boolean isOutput(String idWork, Connectable c) {
		Work w = manager != null ? manager.getWork(idWork) : null;
		IDescriptor d = w != null ? w.getModel().getDescriptor(c.getModelKey()) : null;
		return d instanceof IPortDescriptor && IPortDescriptor.OUTPUT.equals(((IPortDescriptor) d).getPosition());
	}

	public boolean sendStatus(String idWork, Connectable c) {
		return call(status(idWork, c));
	}

	private Message status(String idWork, Connectable c) {
		Message mess = new Message();
		mess.addMessageElement(new StringMessageElement(Message.IDWORKMNAME, idWork));
		mess.addMessageElement(new StringMessageElement(Message.IDDESCMNAME, c.getModelKey().toString()));
		mess.addMessageElement(new StringMessageElement(Message.STATUSMNAME, LocalConnectableListener.status(c)));
		return mess;
	}

	/**
	 * Queues the message for the client: the engine's thread, which may hold the element's
	 * lock, never waits for the client. One thread at a time sends the queue, in order.
	 * @return false once the client could not be reached
	 */
	private synchronized boolean call(Message mess) {
		if (!reachable)
			return false;
		callbacks.add(mess);
		if (callbacks.size() == 1)
			new Thread(new Runnable() {
				public void run() {
					sendCallbacks();
				}
			}).start();
		return true;
	}

	private void sendCallbacks() {
		Message mess = (Message) callbacks.get(0);
		while (mess != null) {
			boolean sent = send(mess);
			synchronized (this) {
				reachable = reachable && sent;
				callbacks.remove(0);
				if (!reachable)
					callbacks.clear();
				mess = callbacks.isEmpty() ? null : (Message) callbacks.get(0);
			}
		}
	}

	/**
	 * Sends the message to the client's host and port and waits for its answer.
	 * @return false when the client cannot be reached
	 */
	private boolean send(Message mess) {
		SocketConnexion conn = new SocketConnexion();
		try {
			conn.connect(host, port);
			SocketCommunicator callback = new SocketCommunicator(conn);
			callback.send(mess);
			callback.receive();
			conn.stop();
			return true;
		} catch (IOException ioe) {
			log.warn("sendStatus to " + host + ":" + port + " : " + ioe);
			return false;
		}
	}
}
