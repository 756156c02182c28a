/*
 * Runs the graph's workflow inside this process through a WorkManager instead of over a socket.
 * The constructors chain down to the three-argument one, which registers the listener (a
 * LocalWRListener on the graph by default) with the manager's WorkRegister. Each action event then
 * creates a work from the graph's root model keys and starts it straight away.
 */
package cds.jlow.client.sample.service.action;

import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.graph.Jlow;
import cds.jlow.client.sample.service.event.LocalWRListener;
import cds.jlow.server.motor.WorkManager;
import cds.jlow.server.motor.WorkRegister;
import cds.jlow.server.motor.event.WorkRegisterListener;
import cds.jlow.server.net.service.ServiceRegisterer;
import cds.jlow.server.sample.service.Arithmetic;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;

public class LocalExecServAction extends AbstractAction
{
    private WorkRegisterListener listener;
    
    private WorkManager manager;
    
    private static final long serialVersionUID = 1L;

    public LocalExecServAction(Jlow wf)
    {
        // The default manager gets a new WorkRegister and the services from getDefaultServices.
        this(wf,new WorkManager(new WorkRegister(),getDefaultServices()));
    }
  
    public LocalExecServAction(Jlow wf, WorkManager manager)
    {
        this(wf,manager,new LocalWRListener(wf));
    }

    public LocalExecServAction(Jlow wf, WorkManager manager,WorkRegisterListener lwr)
    {
        putValue(NAME,"Execute Local");
        // The graph is stored under the key "wf", which actionPerformed reads back.
        putValue("wf",wf);
        this.manager = manager;
        listener = lwr;
        manager.getRegister().addWorkRegisterListener(listener);
    }

    public void actionPerformed(ActionEvent e)
    {
        Jlow wf = (Jlow)getValue("wf");
        IRegisterer register = wf.getJlowmodel().getRegister();
        Object[] cells = wf.getRoots();
        Iterator itKeys = wf.getModelKeys(cells);
        // createWork returns the id of the new work, which start needs; the id is not kept after
        // this call.
        String idwork = manager.createWork(register,itKeys);
        manager.start(idwork);
    }
    
    public static ServiceRegisterer getDefaultServices()
    {
        ServiceRegisterer servregister = new ServiceRegisterer();
        // Only one service is registered, under the name "add".
        servregister.putService("add",new Arithmetic());
        return servregister;
    }
    
    public WorkRegisterListener getListener()
    {
        return listener;
    }
    
    /**
     * Setting the listener or the manager only replaces the field; the registration done in the
     * constructor is not redone for the new value.
     */
    public void setListener(WorkRegisterListener listener)
    {
        this.listener = listener;
    }
    
    public WorkManager getManager()
    {
        return manager;
    }
    
    public void setManager(WorkManager manager)
    {
        this.manager = manager;
    }
}
