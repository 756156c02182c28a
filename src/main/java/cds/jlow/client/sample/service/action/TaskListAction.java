package cds.jlow.client.sample.service.action;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.net.service.TaskListService;
import cds.jlow.client.net.socket.SocketProtocol;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class TaskListAction extends AbstractAction
{
    protected String host;

    protected int port;

    public TaskListAction(Jlow jlow)
    {
        super("Get tasks");
        putValue(NAME, "Get tasks");
        putValue("graph", jlow);
        host = "127.0.0.1";
        port = 2123;
    }

    public String getHost()
    {
        return host;
    }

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

    public void actionPerformed(ActionEvent arg0)
    {
        Jlow graph = (Jlow)getValue("graph");
        if (graph == null) return;
        // A new service is built on each event, so host or port changes made through the setters
        // apply to the next request.
        TaskListService service = new TaskListService(graph,
                new SocketProtocol(),host,port);
        service.execute("list\n");
    }
}
