/*
 * Runs the graph's workflow on a remote workflow server and receives its progress back through a
 * local listening socket. The first ExecServAction built starts one static StatusSocketServer
 * thread, which accepts connections on port and hands each one to a Client thread that feeds a
 * DefaultCommunicatorListener. On an action event, a graph with no work id is sent whole with
 * CREATE and START. A graph with a work id first gets a STATUS request, then a reconnect, then
 * either a bare START or a full resend, depending on the status returned.
 */
package cds.jlow.client.sample.service.action;

import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.graph.Jlow;
import cds.jlow.client.sample.service.DefaultProgress;
import cds.jlow.client.sample.service.IProgress;
import cds.jlow.client.sample.service.event.DefaultCommunicatorListener;
import cds.jlow.net.Message;
import cds.jlow.net.MessageElement;
import cds.jlow.net.RegisterMessageElement;
import cds.jlow.net.StringMessageElement;
import cds.jlow.net.socket.SocketCommunicator;
import cds.jlow.net.socket.SocketConnexion;
import cds.jlow.net.socket.SocketServerProtocol;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.Socket;
import java.util.Iterator;

import javax.swing.AbstractAction;

public class ExecServAction extends AbstractAction
{
    private static final long serialVersionUID = 1L;

    /**
     * Host of this client's own status server, sent to the workflow server in the HOSTMNAME
     * element; it is static, so every instance shares it.
     */
    public static String host = "127.0.0.1";

    /**
     * Port that StatusSocketServer binds and that is sent in PORTMNAME; the server reads it once
     * when its thread starts, so a later change alters only what is announced.
     */
    public static int port = 2325;

    /**
     * Address of the workflow server that every actionPerformed connects to.
     */
    public static String serverhost = "127.0.0.1";

    public static int serverport = 2121;

    private Jlow wf;
    
    private IProgress progress;
    
    /**
     * Created once by the first constructor call and shared by all later instances, so its action
     * and graph stay those of that first instance.
     */
    private static StatusSocketServer server;
    
    public ExecServAction(Jlow g)
    {
        // Uses a DefaultProgress built on the same graph as the progress sink.
        this(g,new DefaultProgress(g));
    }
  
    public ExecServAction(Jlow g, IProgress pr)
    {
        putValue(NAME, "Execute");
        putValue("graph", g);
        wf = g;
        // The null check keeps a single status server per class; isOn is still false here because
        // on only turns true once a first client connects, so start is called right after
        // creation.
        if (server == null)
        {
            server = new StatusSocketServer(this,wf);
            if (!server.isOn()) server.start();
        }
        progress = pr;
    }

    public void actionPerformed(ActionEvent e)
    {
        SocketConnexion conn = new SocketConnexion();
        SocketCommunicator comm = new SocketCommunicator(conn);

        try
        {
            conn.connect(serverhost, serverport);
        } catch (IOException e1)
        {
            System.err.println("ExecServAction: "+e1.getMessage());
            return;
        }


        System.out.println("ExecServAction: executing...");

        //Pas d'identifiant workflow connu : execution directe
        if (wf.getIdwork() == null)
        {
            // With no work id, the listener is attached and the full workflow is created and
            // started on this connection.
            comm.addCommunicatorListener(new DefaultCommunicatorListener(
                    comm,wf,progress));           
            send(comm);
        }
        else //Execution d'un workflow enregistre => demande le statut
        {
            // A known work id is checked first with a STATUS message whose element 1 is the work
            // id; that element is read back below.
            Message mess = new Message();
            mess.addMessageElement(new StringMessageElement(
                    Message.COMMANDMNAME,Message.STATUS));
            mess.addMessageElement(new StringMessageElement(
                    Message.IDWORKMNAME,wf.getIdwork()));

            System.out.println("ExecServAction: status request...");
            comm.send(mess);
            
            // The reply is read directly here, then this connection is stopped and a new one is
            // opened for the follow-up request.
            Message response = comm.receive();
            //déconnexion du serveur de workflows
            try
            {
                System.out.println("ExecServAction: Stopping connexion ...");
                comm.getConnexion().stop();
            } catch (IOException e1)
            {
                System.err.println("ExecServAction: "+e1.getMessage());
                // If stopping fails, the action ends without sending anything more.
                return;
            }
            conn = new SocketConnexion();
            comm = new SocketCommunicator(conn);
            try
            {
                conn.connect(serverhost, serverport);
            } catch (IOException e1)
            {
                e1.printStackTrace();
            }

            
            // Only a reply whose first element is named STATUSMNAME is acted on; any other reply
            // leaves the new connection unused.
            MessageElement elem = response.getMessageElement(0);
            if (elem.getName().equals(Message.STATUSMNAME))
            {
                String status = ((StringMessageElement)elem).getData();
                System.out.println("ExecServAction: Status = "+status);   
                // mess always holds two elements here, so element 1 is the IDWORKMNAME element
                // added above and idwork equals wf.getIdwork().
                if (mess.getMessageElementCount() >= 2)
                {
                    StringMessageElement stMess = (StringMessageElement)mess
                            .getMessageElement(1);
                    if (stMess != null)
                    {
                        String idwork = stMess.getData();
                        System.out.println("ExecServAction: Id work = "+idwork);  
                        // PENDING or EXECUTING sends only a START for the existing id; UNKNOWN,
                        // COMPLETED or ERROR recreates the whole workflow; any other status sends
                        // nothing.
                        if (status.equals(Message.PENDING) 
                               || status.equals(Message.EXECUTING))
                        {
                            comm.addCommunicatorListener(new DefaultCommunicatorListener(
                                    comm,wf,progress));
                           
                            sendStart(comm);
                        }
                        else if (status.equals(Message.UNKNOWN) 
                               || status.equals(Message.COMPLETED) 
                               || status.equals(Message.ERROR))
                        {
                            comm.addCommunicatorListener(new DefaultCommunicatorListener(
                                    comm,wf,progress));
                            send(comm);  
                        }
                    }
                }
           }
        }
        System.out.println("ExecServAction: end");
    }

    /**
     * Builds a message carrying a CREATE command first and a START command last. Between them are
     * the status server's host and port, the register's descriptors for the root cells' model keys
     * as a RegisterMessageElement, and the socket listener type. It sends the message and reads
     * one reply with the caller's listener attached.
     */
    protected void send(SocketCommunicator comm)
    {
        Message mess = new Message();
        mess.addMessageElement(new StringMessageElement(
                Message.COMMANDMNAME,Message.CREATE));
        mess.addMessageElement(new StringMessageElement(Message.HOSTMNAME,host));
        mess.addMessageElement(new StringMessageElement(Message.PORTMNAME,
                                                        String.valueOf(port)));
        IRegisterer register = wf.getJlowmodel().getRegister();
        Object[] cells = wf.getRoots();
        Iterator keys = wf.getModelKeys(cells);
        mess.addMessageElement(new RegisterMessageElement(
                    Message.WORKFLOWMNAME, register,keys));
        mess.addMessageElement(new StringMessageElement(
                    Message.LISTENERMNAME,Message.SOCKETL));
        mess.addMessageElement(new StringMessageElement(
                Message.COMMANDMNAME,Message.START));
        System.out.println("ExecServAction: message sending...");
        comm.send(mess);
        System.out.println("ExecServAction: message send.");
        comm.receive();
    }

    /**
     * Restarts an already registered work: it uses the same host, port and listener elements as
     * send, but names the workflow only by its work id instead of sending it again.
     */
    protected void sendStart(SocketCommunicator comm)
    {
        Message mess = new Message();
        mess.addMessageElement(new StringMessageElement(
                Message.COMMANDMNAME,Message.START));
        mess.addMessageElement(new StringMessageElement(Message.HOSTMNAME,host));
        mess.addMessageElement(new StringMessageElement(Message.PORTMNAME, 
                                                        String.valueOf(port)));

        mess.addMessageElement(new StringMessageElement(Message.IDWORKMNAME,
                                                        wf.getIdwork()));
  
        mess.addMessageElement(new StringMessageElement(
                Message.LISTENERMNAME,Message.SOCKETL));

        System.out.println("ExecServAction: message sending start...");
        comm.send(mess);
        System.out.println("ExecServAction: message start send.");
        comm.receive();
    }
    
    /**
     * Accept loop on its own thread; on stays false until the first client is accepted and is set
     * back to false by off.
     */
    protected static class StatusSocketServer extends Thread
    {
        //serveur en ecoute en permanence sur un port donné
        private Jlow wf;
        
        private boolean on;
        
        private StatusSocketServer(ExecServAction action, Jlow jlow)
        {
            this.action = action;
            this.wf = jlow;
            this.on = false;
        }
        
        public void run()
        {
            on();
        }
        
        public void on()
        {
            Socket socket = null;
            // port is the outer class's static field, read here when the thread starts.
            SocketServerProtocol protocol = new SocketServerProtocol(port);
            try
            {
                // Loops until protocol.init or addClient throws; any exception ends the loop and
                // closes the protocol through off, after which the thread ends and this code never
                // starts it again.
                while (true)
                {
                    System.out.println("ExecServAction.StatusSocketServer: wait for it");
                    socket = protocol.init();
                    on = true;
                    addClient(socket);
                }
            } catch (Exception ex)
            {
                System.err.println("ExecServAction.StatusSocketServer: run (on) : "+ex);
                ex.printStackTrace();
                try
                {
                    off(protocol);
                } catch (IOException ioe)
                {
                    System.err.println("ExecServAction.StatusSocketServer: run (off) : "+ioe);
                    ioe.printStackTrace();
                }
            }
        }
        
        public boolean isOn()
        {
            return on;
        }
        
        /**
         * Each accepted socket gets its own Client thread, so the accept loop returns to waiting
         * at once.
         */
        public synchronized void addClient(Socket s)
        {
            Client cl = new Client(this,s);
            cl.start();
        }
        
        public synchronized void off(SocketServerProtocol protocol) throws IOException
        {
            System.out.println("ExecServAction.StatusSocketServer: off ...");
            protocol.stop();
            System.out.println("ExecServAction.StatusSocketServer: off.");
            on = false;
        }
        
        /**
         * Serves one incoming connection: it wraps the accepted socket, attaches a listener using
         * the server's graph and the first action's progress, and reads one message.
         */
        private static class Client extends Thread
        {
            private Socket s;
            
            public Client(StatusSocketServer server,Socket s)
            {
                this.server = server;
                this.s = s;
            }
            
            public void run()
            {
                System.out.println("ExecServAction.StatusSocketServer.Client: adding client ...");
                SocketConnexion conn = new SocketConnexion(s);
                SocketCommunicator comm = new SocketCommunicator(conn);
                comm.addCommunicatorListener(new DefaultCommunicatorListener(
                        comm,server.wf,server.action.progress));
                comm.receive();
                System.out.println("ExecServAction.StatusSocketServer.Client: client done.");
            }
            final StatusSocketServer server;
            
        }

        final ExecServAction action;
        
    }

}
