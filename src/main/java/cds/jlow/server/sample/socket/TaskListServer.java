package cds.jlow.server.sample.socket;

import cds.jlow.net.socket.SocketConnexion;
import cds.jlow.net.socket.SocketProtocol;
import cds.jlow.net.socket.SocketServerProtocol;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Server socket which sends the content of test.gxl to a client
 * on the "list" command.
 */

public class TaskListServer extends AbstractSocketServer {

	protected Log log = LogFactory.getLog(TaskListServer.class);

  /**
   * Constructor of the TaskListServer object
   */
  public TaskListServer() {
    this(new SocketServerProtocol());
  }
  
  /**
   * Constructor of the TaskListServer object
   *
   *@param  port
   */
  public TaskListServer(int port) {
    this(new SocketServerProtocol(port));
  }

  /**
   * Constructor of the TaskListServer object
   *
   *@param  ssp
   */
  public TaskListServer(SocketServerProtocol ssp) {
    // Unlike the other servers, this sets no register or manager.
    protocol = ssp;
  }
  
  //methods
  /**
   *  process of construction
   */
  public void addClient(Socket s) {
    // Runs on the accepting thread, so the file is read and sent before the next client is
    // accepted.
    log.trace("start addClient");
    SocketConnexion conn = new SocketConnexion(s);
    SocketProtocol socket = new SocketProtocol(conn);
    try {
      socket.initialize();
    } catch (Exception e) {
    	log.error("addClient (socket.init): "+e );
    }
    //read flux
    String line="";
    String cmd = "";
    ArrayList keys = new ArrayList();
    try {
      // Only the first line is read, as the command. Surrounding spaces are ignored, and any
      // command other than "list" gets no reply.
      if ( ((line =socket.receive()) != null) && (!line.trim().equals("")) )  {
        cmd = line;
      }
      if (cmd.trim().equals("list")) {
      	//chargement d'un gxl existant
      	log.debug("command list");
      	// The path is relative to the working directory. A missing file raises an IOException,
      	// which is logged, and the client gets no reply.
      	FileInputStream fileinput = new FileInputStream(new File("test.gxl"));
      	BufferedReader buf;
      	buf = new BufferedReader( new InputStreamReader( fileinput) );
      	line="";
      	String message="";
      	while ((line=buf.readLine()) != null) {
      		message += line + "\n";
      	}
      	// Each line ends in "\n", and one more "\n" is added, so the message ends with an empty
      	// line.
      	socket.send(message+"\n");
      	fileinput.close();
      }
    } catch (IOException ioe) {
    	log.warn("addclient "+ioe);
    }
    // The client's connection is closed once served.
    try {
      socket.stop();
    } catch (IOException ioe) {
    	log.warn("addclient "+ioe);
    }
    log.trace("end addClient");
  }
}
