package cds.jlow.client.sample.service.action;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.sample.service.event.DefaultCommunicatorListener;
import cds.jlow.net.Message;
import cds.jlow.net.StringMessageElement;
import cds.jlow.net.socket.SocketCommunicator;
import cds.jlow.net.socket.SocketConnexion;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.AbstractAction;

public class CheckStatusAction extends AbstractAction
{
    private static final long serialVersionUID = 1L;

    public CheckStatusAction(Jlow g)
    {
        putValue(NAME, "CheckStatus");
        // The graph is stored as an action property under the key "graph" and read back in
        // actionPerformed, so the action keeps no field of its own.
        putValue("graph", g);
    }

    public void actionPerformed(ActionEvent e)
    {
        Jlow wf = (Jlow)getValue("graph");
        SocketConnexion conn = new SocketConnexion();
        SocketCommunicator comm = new SocketCommunicator(conn);

        // The listener is attached before connecting and sending, so it is already in place when
        // receive is called at the end.
        comm.addCommunicatorListener(new DefaultCommunicatorListener(
                comm,wf));

        try
        {
            conn.connect("127.0.0.1",2121);
        } catch (IOException e1)
        {
            System.err.println("CheckStatusAction: "+e1.getMessage());
            // If the connection cannot be opened, nothing is sent and the action ends after
            // printing the error.
            return;
        }
        
        System.out.println("CheckStatusAction: executing...");
        
        Message mess = new Message();
        mess.addMessageElement(new StringMessageElement(
                Message.COMMANDMNAME,Message.STATUS));
        
        String idWork = wf.getIdwork();
        mess.addMessageElement(new StringMessageElement(
                Message.IDWORKMNAME,idWork));
        
        Iterator itModelKeys = wf.getModelKeys();
        //Envoi de tous les sub modeles
        for (Iterator it = itModelKeys;it.hasNext();)
        {
            Object key = it.next();
            // Null keys are skipped, and each other key adds its own IDDESCMNAME element, so a
            // graph with three non-null keys gives a message of five elements.
            if (key != null)
            {
                mess.addMessageElement(new StringMessageElement(
                        Message.IDDESCMNAME,key.toString()));
            }
        }
        
        System.out.println("CheckStatusAction: message sending...");
        comm.send(mess);
        System.out.println("CheckStatusAction: message send.");
        System.out.println("CheckStatusAction: waiting response..");
        comm.receive();
        System.out.println("CheckStatusAction: end");
    }
}
