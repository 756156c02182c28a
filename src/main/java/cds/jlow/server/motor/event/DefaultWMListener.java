package cds.jlow.server.motor.event;

import cds.jlow.descriptor.Constant;
import cds.jlow.descriptor.EdgeDescriptor;
import cds.jlow.descriptor.ExChoiceDescriptor;
import cds.jlow.descriptor.IConnectorDescriptor;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.descriptor.Variable;
import cds.jlow.server.motor.Connectable;
import cds.jlow.server.motor.Connector;
import cds.jlow.server.motor.Data;
import cds.jlow.server.motor.Link;
import cds.jlow.server.motor.Port;
import cds.jlow.server.motor.Sequence;
import cds.jlow.server.motor.SimpleMerge;
import cds.jlow.server.motor.Task;
import cds.jlow.server.motor.Work;
import cds.jlow.server.motor.WorkModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds the runtime element for each descriptor inserted into the WorkModel and wires it into the
 * work. DELETE is only logged.
 */
public class DefaultWMListener implements WorkModelListener {

	protected Log log = LogFactory.getLog(DefaultWMListener.class);

	protected Work work;

	/**
	 * @param w Work
	 */
	public DefaultWMListener(Work w) {
		work = w;
	}

	/**
	 * The operation to do when the WorkModel change
	 * @param event WorkModelEvent
	 */
	@SuppressWarnings("unchecked")
	public void workmodelChanged(WorkModelEvent event) {

		WorkModel source = (WorkModel) event.getSource();
		IDescriptor desc = event.getDescriptor();
		int type = event.getType();
		if (type == WorkModelEvent.INSERT) {
			IDescriptor descriptor = desc;

			Object key = source.getmodelKey(descriptor);
			Connectable c = null;
			Connector conn = null;
			if (descriptor instanceof IPortDescriptor) {
				c = createPort((IPortDescriptor) descriptor, key);
			} else if (descriptor instanceof ITaskDescriptor) {
				String name = ((ITaskDescriptor) descriptor).getName();
				// A task named "SP-Merge" becomes a SimpleMerge connector instead of a Task, so it
				// takes the connector path below.
				if (name.equals("SP-Merge")) {
					conn = new SimpleMerge(key);
				} else {
					c = createTask((ITaskDescriptor) descriptor, key);
				}
			} else if (descriptor instanceof IDataDescriptor) {
				c = createData((IDataDescriptor) descriptor, key);
			} else if (descriptor instanceof IConnectorDescriptor
					&& !(descriptor instanceof ExChoiceDescriptor)) {
				conn = createConnector(descriptor);
			}
			if (c != null) {
				// A Connectable that is already COMPLETED goes straight to the trash instead of among
				// the active elements.
				if (c.getStatus() == Connectable.COMPLETED) {
					work.getWorkElements().getTrash().add(c);
				} else {
					work.addWorkElement(c);
				}
				log.debug("added Connectable " + c);
			}
			if (conn != null) {
				// Each connector gets its own listener bound to this work.
				conn.addConnectorListener(new DefaultConnectorListener(work));
				work.addWorkElement(conn);
				if (log.isDebugEnabled())
					log.debug("added Connector " + conn);
			}
		} else if (type == WorkModelEvent.DELETE) {
			if (log.isDebugEnabled())
				log.debug("deleted IDescriptor");
		}

	}

	/**
	 * @param desc ITaskDescriptor
	 * @param key Object
	 * @return Connectable
	 */
	public Connectable createTask(ITaskDescriptor desc, Object key) {
		Connectable c = null;
		String name = desc.getName();
		c = new Task(name, key);
		// Tasks get both the bookkeeping listener and the service listener that runs the task when
		// it turns READY.
		c.addConnectableListener(new DefaultConnectableListener(work));
		c.addConnectableListener(new ServiceConnectableListener(work));
		return c;
	}

	/**
	 * @param desc IPortDescriptor
	 * @param key Object
	 * @return Connectable
	 */
	public Connectable createPort(IPortDescriptor desc, Object key) {
		Object value = null;
		Constant cts = desc.getData();
		if (cts != null) {
			value = cts.getValue();
		}
		log.debug("createPort " + desc.getName() + " & value = " + value);
		// A port with a constant value starts READY; without one it starts PENDING and waits for input.
		Connectable c = new Port(desc.getName(), key, value, (value == null) ? Connectable.PENDING:Connectable.READY );
		((Port) c).setOptional(desc.isOptional());
		c.addConnectableListener(new DefaultConnectableListener(work));
		return c;
	}

	/**
	 * @param desc IDataDescriptor
	 * @param key Object
	 * @return Connectable
	 */
	public Connectable createData(IDataDescriptor desc, Object key) {
		Connectable c = null;
		// Only Variable descriptors produce a Data. Other IDataDescriptor types return null, and
		// nothing is added.
		if (desc instanceof Variable) {
			Variable var = (Variable) desc;
			Object value = var.getData();
			if (value != null) {
				c = new Data(var.getName(), key, value);
			} else {
				c = new Data(var.getName(), key);
			}
			c.addConnectableListener(new DefaultConnectableListener(work));
		}
		return c;
	}

	/**
	 * @param desc IDescriptor
	 * @return Connector
	 */
	public Connector createConnector(IDescriptor desc) {
		Connector conn = null;
		// Only an EdgeDescriptor is wired. If either endpoint is not yet a work element, nothing
		// is wired and null is returned.
		if (desc instanceof EdgeDescriptor) {
			Object sourceEdge = work
					.getWorkElement(((EdgeDescriptor) desc).getSource());
			Object targetEdge = work
					.getWorkElement(((EdgeDescriptor) desc).getTarget());

			if (sourceEdge != null && sourceEdge instanceof Task) {
				// A port fed by a task is cleared and reset to PENDING, so it waits for the task's new
				// output.
				if (targetEdge != null && targetEdge instanceof Port) {
					((Port) targetEdge).setObject(null);
					((Port) targetEdge).setStatus(Connectable.PENDING);
					// execution of a new task with new inputs
					((Task) sourceEdge).addOutput((Port) targetEdge);
				}
				// Task to Task returns a new Sequence for the caller to add. Task to SimpleMerge
				// only registers the parent and returns null, because the merge is already a work
				// element.
				if (targetEdge != null && targetEdge instanceof Task) {
					conn = new cds.jlow.server.motor.Sequence(
							(Task) sourceEdge, (Task) targetEdge);
					((Task) sourceEdge).addOutputConnector(conn);
					((Task) targetEdge).addInputConnector(conn);
				} else if (targetEdge != null
						&& targetEdge instanceof SimpleMerge) {
					((SimpleMerge) targetEdge).addParent((Task) sourceEdge);
					((Task) sourceEdge)
							.addOutputConnector((SimpleMerge) targetEdge);
				}
			}
			if (sourceEdge != null && sourceEdge instanceof Port) {
				if (targetEdge != null && targetEdge instanceof Task) {
					((Task) targetEdge).addInput((Port) sourceEdge);
					// A port holding a constant (READY) becomes COMPLETED when wired into a task; any
					// other port is reset to PENDING.
					if(((Port)sourceEdge).getStatus()==Connectable.READY) {
						((Port)sourceEdge).setStatus(Connectable.COMPLETED);
					} else {
						((Port) sourceEdge).setStatus(Connectable.PENDING);
					}
				} else if (targetEdge != null && targetEdge instanceof Port) {
					((Port) targetEdge).setObject(null);
					((Port) targetEdge).setStatus(Connectable.PENDING);
					// execution of a new link
					conn = new Link((Port) sourceEdge, (Port) targetEdge);
					((Port) sourceEdge).addOutputConnector(conn);
					((Port) targetEdge).addInputConnector(conn);
				} else if (targetEdge != null && targetEdge instanceof Data) {
					((Data) targetEdge).setObject(null);
					((Data) targetEdge).setStatus(Connectable.PENDING);
					// execution of a new link
					conn = new Link((Port) sourceEdge, (Data) targetEdge);
					((Port) sourceEdge).addOutputConnector(conn);
					((Data) targetEdge).addInputConnector(conn);
				}
			}
			if (sourceEdge != null && sourceEdge instanceof Data) {
				if (targetEdge != null && targetEdge instanceof Port) {
					conn = new Link((Data) sourceEdge, (Port) targetEdge);
					((Data) sourceEdge).addOutputConnector(conn);
					((Port) targetEdge).addInputConnector(conn);
				}

			}
			// SimpleMerge to Task sets the child and returns null; the merge was added when its
			// own descriptor was inserted.
			if (sourceEdge instanceof Connector) {
				if (sourceEdge instanceof SimpleMerge && targetEdge instanceof Task) {
					((SimpleMerge) sourceEdge).setChild((Task)targetEdge);
					((Task)targetEdge).addInputConnector((SimpleMerge) sourceEdge);
				}
			}
		}
		return conn;
	}
}
