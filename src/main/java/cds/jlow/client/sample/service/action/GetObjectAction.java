package cds.jlow.client.sample.service.action;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.graph.UserObject;
import cds.jlow.client.net.service.GetObjectService;
import cds.jlow.client.net.socket.SocketProtocol;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;

import org.jgraph.graph.DefaultGraphCell;

public class GetObjectAction extends AbstractAction
{

    protected String host;

    protected int port;

    public GetObjectAction(Jlow g)
    {
        putValue(NAME, "Get");
        putValue("graph", g);
        host = "127.0.0.1";
        port = 2122;
    }

    public String getHost()
    {
        return host;
    }

    /**
     * Host and port are read on each action event when a new service is built, so a change applies
     * to the next request.
     */
    public void setHost(String host)
    {
        this.host = host;
    }

    public int getPort()
    {
        return port;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public void actionPerformed(ActionEvent e)
    {
        Jlow graph = (Jlow)getValue("graph");
        if (graph == null) return;
        Point2D point = graph.getMarqueeHandler().getCurrentPoint();
        Point pcell = new Point();
        // The Point2D is copied into an integer Point, which rounds each coordinate, so 12.6 and
        // 3.2 become 13 and 3.
        pcell.setLocation(point.getX(),point.getY());
        Object cell = graph.getNextCell(pcell);
        Object userobj = null;
        // A null cell, or one of another type, leaves userobj null and the action does nothing.
        if (cell != null && cell instanceof DefaultGraphCell)
        {
            userobj = ((DefaultGraphCell)cell).getUserObject();
        }
        if (userobj != null && userobj instanceof UserObject)
        {
            GetObjectService service = new GetObjectService(graph,
                    new SocketProtocol(), host, port);
            Object key = ((UserObject)userobj).getModelIndex();
            if (key != null)
            {
                System.out.println("Get "+key);
                // The request is the single model index followed by a newline.
                service.execute(key.toString() + "\n");
            }
        }

    }

}
