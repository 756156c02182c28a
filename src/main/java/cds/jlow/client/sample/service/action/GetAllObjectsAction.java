package cds.jlow.client.sample.service.action;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.net.service.GetObjectService;
import cds.jlow.client.net.socket.SocketProtocol;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;

public class GetAllObjectsAction extends AbstractAction
{

    private static final long serialVersionUID = 1L;

    protected String host;

    protected int port;

    public GetAllObjectsAction(Jlow g)
    {
        putValue(NAME, "Get All");
        putValue("graph", g);
        host = "127.0.0.1";
        port = 2122;
    }

    public void actionPerformed(ActionEvent e)
    {
        Jlow graph = (Jlow) getValue("graph");
        // Without a graph nothing is sent.
        if (graph == null) return;

        Iterator itModelKeys = graph.getModelKeys();
        String keys = "";
        // Each non-null key ends with a newline and execute appends one more, so keys a and b give
        // a, newline, b, newline, newline, and a graph with no keys sends a single newline.
        for (Iterator it = itModelKeys;it.hasNext();)
        {
            Object key = it.next();
            if (key != null)
            {
                keys += key.toString() + "\n";
            }
        }

        GetObjectService service = new GetObjectService(graph,
                new SocketProtocol(), host, port);
        service.execute(keys + "\n");
    }

}
