package cds.jlow.client.net.socket;

import cds.jlow.net.AbstractCommunicator;
import cds.jlow.net.Message;
import cds.jlow.net.MessageInputStream;
import cds.jlow.net.MessageOutputStream;
import cds.jlow.net.event.CommunicatorEvent;
import cds.jlow.net.event.CommunicatorListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParserException;

public class SocketCommunicator extends AbstractCommunicator {

	private SocketConnexion connexion;

	public SocketCommunicator() {
		this(new SocketConnexion());
	}

	public SocketCommunicator(SocketConnexion c) {
		connexion = c;
	}

	/**
	 * Write errors are only printed, so callers cannot tell that a send failed.
	 */
	public void send(Message mess) {
		try {

			OutputStream output = connexion.getOutputStream();
			MessageOutputStream moutput = new MessageOutputStream(output);
			moutput.writeMessage(mess);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Listeners are notified only of a message read whole. When reading fails, null is returned
	 * and nobody is notified.
	 */
	protected Message receive() {
		Message mess = new Message();
		try {
			// create Input Stream
			InputStream input = connexion.getInputStream();
			MessageInputStream minput = new MessageInputStream(input);
			// read the message
			mess = minput.readMessage();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		}
		// fire a communicator event
		super.fireCommunicatorEvent(new CommunicatorEvent(this, mess));
		// return the message
		return mess;
	}

	/**
	 * Registering a listener also reads from the socket, so this does not return until a message
	 * arrives or the read fails.
	 */
	public void addCommunicatorListener(CommunicatorListener l) {
		listenerList.add(CommunicatorListener.class, l);
		this.receive();
	}
}
