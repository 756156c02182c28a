package cds.jlow.server.sample.socket;

import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IRegister;
import cds.jlow.net.socket.SocketCommunicator;
import cds.jlow.net.socket.SocketConnexion;
import cds.jlow.net.socket.SocketProtocol;
import cds.jlow.net.socket.SocketServerProtocol;
import cds.jlow.server.sample.client.SocketClient;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Server socket which authorises to connect client to the server
 * for downloading some descriptor.
 */

public class ObjectServer extends AbstractSocketServer {

  protected static Log log = LogFactory.getLog(ObjectServer.class);
  /**
   * Associated Descriptor register of the server.
   */
  protected IRegister descRegister;

  /**
   * Constructor of the ObjectServer object
   */
  public ObjectServer() {
    this(new SocketServerProtocol());
  }
  
  /**
   * Constructor of the ObjectServer object
   *
   *@param  port
   */
  public ObjectServer(int port) {
    this(new SocketServerProtocol(port));
  }

  /**
   * Constructor which create object with a specified socket server protocol.
   *
   *@param ssp socket server protocol 
   */
  public ObjectServer(SocketServerProtocol ssp) {
  	// The descriptor register starts null. Set it before clients connect, otherwise they get no
  	// reply.
  	this(ssp,null);
  }
  
  /**
   * 
   * @param ssp
   * @param regD
   */
  public ObjectServer(SocketServerProtocol ssp,IRegister regD) {
    protocol = ssp;
    descRegister = regD;
  }

  public IRegister getDescriptorRegister() { 
  	return descRegister; 
  }

  public void setDescriptorRegister(IRegister regD) {
  	descRegister=regD;
  }

  /**
   *  process of construction
   */
  public void addClient(Socket s) {
    // Runs on the accepting thread, so no other client is accepted until this request's key list
    // ends.
    log.trace("start addClient");
    SocketConnexion conn = new SocketConnexion(s);
    SocketProtocol socket = new SocketProtocol(conn);
		SocketCommunicator comm = new SocketCommunicator(conn);
    try {
      // A failed initialisation is only logged, and reading is still attempted.
      socket.initialize();
    } catch (Exception e) {
    	log.error("addClient (socket.init): "+e );
    }
    //send flux
    SocketClient client = new SocketClient(conn);
    //read flux
    String line="";
    
    ArrayList keys = new ArrayList();
    try {
      // The client sends one key per line. A blank line or end of stream ends the list.
      while ( ((line =socket.receive()) != null) && (!line.trim().equals("")) )  {
        keys.add(line);
      }
    } catch (IOException ioe) {
    	log.warn("addclient "+ioe);
    }
    //end process
    if ((keys != null) && (descRegister!=null)) {
      ArrayList listDesc = new ArrayList();
      ArrayList listKeys = new ArrayList();
      Iterator it = keys.iterator();
      while (it.hasNext()) {
        Object key = it.next();
        IDescriptor obj = descRegister.getDescriptor(key);
        // Keys with no descriptor are dropped silently. Only the keys found are sent.
        if (obj != null) {
          listDesc.add(obj);
          listKeys.add(key);
          log.debug("Key := "+key+" ("+obj.getID()+")");
        }
      }
      client.send(descRegister,listKeys.iterator());
    }
    log.trace("end addClient");
  }
}
