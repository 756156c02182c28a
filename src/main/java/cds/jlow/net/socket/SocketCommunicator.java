package cds.jlow.net.socket;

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

/**
 * <b>Title:</b>    Communicator<br>
 * <b>Description:</b>Use a connexion (socket) for send, receive a message<br>
 */
public class SocketCommunicator extends AbstractCommunicator {

    /**
     * Connexion
     */
    private SocketConnexion connexion;

    /**
     * Default constructor
     */
    public SocketCommunicator() {
	// Starts with a connexion that has no socket, so both streams are null until a socket is set
	// on it.
	this(new SocketConnexion());
    }

    /**
     * Constructor with a connexion specified
     * @param c
     */
    public SocketCommunicator(SocketConnexion c) {
	connexion = c;
    }

    /**
     * Send a message
     * @param mess Message
     */
    public void send(Message mess) {
	// An IOException is printed and not rethrown, so send returns normally whether or not the
	// write succeeded.
	try {
	    OutputStream output = connexion.getOutputStream();
	    MessageOutputStream moutput = new MessageOutputStream(output);
	    moutput.writeMessage(mess);
	    moutput.flush();
	} catch (IOException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Receive a message
     * @return mess : Message received
     */
    public Message receive() {
	Message mess = new Message();
	try {
	    InputStream input = connexion.getInputStream();
	    MessageInputStream minput = new MessageInputStream(input);
	    mess = minput.readMessage();
	} catch (IOException e) {
	    e.printStackTrace();
	    return null;
	} catch (XmlPullParserException e) {
	    e.printStackTrace();
	    return null;
	}
	// Listeners hear only of a message read whole; a read error returns null to the caller.
	super.fireCommunicatorEvent(new CommunicatorEvent(this, mess));
	return mess;
    }

    /**
     * Add Communicator Listener (subscriber)
     * @param l : Listener (subscriber)
     */
    public void addCommunicatorListener(CommunicatorListener l) {
	// The listener is stored in listenerList, which comes from AbstractCommunicator, under the
	// CommunicatorListener class key.
	listenerList.add(CommunicatorListener.class, l);
    }

    /**
     * @return Returns the connexion.
     */
    public SocketConnexion getConnexion() {
	return connexion;
    }
}
