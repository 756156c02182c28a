/*
 * Reads a GXL workflow file into the registerer of a Jlow graph's model, then builds graph cells
 * for every key that was read. Before actionPerformed runs, the caller must set the "graph" and
 * "filename" action values. LoadGXLInputStream fills the model's registerer and returns the list
 * of keys it read, and the graph takes its workflow id from the same reader. Each key's old cell,
 * with its descendants, is removed first. Tasks, vertex-like connectors, ports and data then
 * become vertices, other connectors become edges, and groups are built from their member cells.
 * Modules and attributes are copied from graph.getRegister() wherever it holds a matching entry.
 */
package cds.jlow.client.codec.action;

import cds.jlow.client.codec.LoadGXLInputStream;
import cds.jlow.client.descriptor.Attributs;
import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.graph.Jlow;
import cds.jlow.codec.GXLInputStream;
import cds.jlow.descriptor.EdgeDescriptor;
import cds.jlow.descriptor.IConnectorDescriptor;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IGroupDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.Edge;

/*
 * Load action
 */
public class ImportAction extends AbstractAction {

	/**
	 * Instanciation
	 * 
	 * @param g
	 *            Jlow graph
	 */
	public ImportAction(Jlow g) {
		super("Import");

		putValue(Action.NAME, "load");
		// The graph is stored as an action value, and actionPerformed reads it back together with
		// "filename".
		putValue("graph", g);
	}

	/**
	 * Action Performed
	 * 
	 * @param e
	 *            Le ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {

		// Get graph
		Jlow graph = (Jlow) getValue("graph");
		// The constructor never sets "filename", so without a caller's putValue the action does
		// nothing.
		String filename = (String) getValue("filename");
		if (graph == null || filename == null)
			return;

		// Workflow reading
		IRegisterer register = graph.getJlowmodel().getRegister();
		ArrayList lkeys = null;
		GXLInputStream in = null;
		// The cursor is saved here so it can be restored on both the error path and the normal
		// end.
		Cursor cur = graph.getCursor();
		graph.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			in = new GXLInputStream(new BufferedInputStream(new FileInputStream(
					new File(filename))));
			LoadGXLInputStream loadinput = new LoadGXLInputStream(in);
			// The returned keys drive the cell-building loop below, in the order given.
			lkeys = loadinput.readRegisterer(register);
			graph.setIdwork(loadinput.idWorkflow);
			loadinput.close();

		} catch (Exception exc) {
			// Any failure while reading, IO or parse: message, cursor restored, nothing inserted.
			// Returning here also keeps the loop below from running on a null key list.
			System.err.println("LoadAction:actionPerformed:error : " + exc);
			graph.setCursor(cur);
			JOptionPane.showMessageDialog(graph, "Cannot read " + filename + " : " + exc.getMessage(),
					"Open", JOptionPane.ERROR_MESSAGE);
			return;
		}

		finally {
			// The file is closed whether it was read or not.
			try {
				if (in != null)
					in.close();
			} catch (IOException ioe) {
			}
		}

		// Iterates on registerer and construct the cells
		Iterator itKey = lkeys.iterator();
		while (itKey.hasNext()) {
			Object key = itKey.next();
			IDescriptor desc = register.getDescriptor(key);
			// Removing any cell already showing this descriptor keeps an imported key from
			// appearing twice.
			Object cell = Jlow.getCellForDescriptor(graph, desc);
			List listcells = DefaultGraphModel.getDescendants(graph.getModel(),
					new Object[] { cell });
			// If getDescendants returns null, cells stays null and the removal is skipped.
			Object[] cells = (Object[]) null;
			if (listcells != null)
				cells = listcells.toArray();
			if (cells != null)
				graph.getModel().remove(cells);

			// A connector cell such as ExChoice is a vertex like a task; other connectors are edges.
			if (desc instanceof ITaskDescriptor || (desc instanceof IConnectorDescriptor
					&& !(desc instanceof EdgeDescriptor))) {

				// Update Module
				String ref = desc.getID();
				// The same ID is looked up in the graph's reference registerer, and its modules
				// are copied into a new Hashtable, so later changes to this descriptor's table
				// leave the reference unchanged.
				IDescriptor task = graph.getRegister().getDescriptor(ref);
				if (task != null && task instanceof ITaskDescriptor)
					desc.setModules(new Hashtable(task.getModules()));

				// Insertion into graphlayout
				Attributs atts = null;
				Attributs loadatts = graph.getJlowmodel().getAttributs(key);
				// The bounds are cast to int, which truncates toward zero, so an x of 12.7 becomes
				// 12.
				Rectangle2D rect = loadatts.getBounds();
				Point p = new Point((int) rect.getX(), (int) rect.getY());
				String id = loadatts.getId();
				// A clone of the reference attributes replaces the loaded ones, yet the position p
				// above still comes from the loaded bounds.
				Attributs refatts = graph.getRegister().getAtt(id);
				if (refatts != null)
					atts = (Attributs) refatts.clone();
				else
					atts = loadatts;
				// The key is registered with its descriptor and attributes before createVertex
				// builds the cell for that key.
				graph.getJlowmodel().putCell(key.toString(), desc, atts);
				DefaultGraphCell c = graph.createVertex(p, key, atts);
				graph.getGraphLayoutCache().insert(c);

			} else if (desc instanceof IPortDescriptor) {

				// Updating Modules
				String ref = desc.getID();
				IDescriptor port = graph.getRegister().getDescriptor(ref);
				if (port != null && port instanceof IPortDescriptor) {
					desc.setModules(new Hashtable(port.getModules()));
					// The port's data descriptor also takes its modules from the reference port's
					// data.
					// A port may have no data, as the ExChoice "condition" port.
					IDataDescriptor data = ((IPortDescriptor) desc).getData();
					IDescriptor dataRef = ((IPortDescriptor) port).getData();

					// Both the port's data and the reference data must exist before the data
					// modules are copied.
					if (data != null && dataRef != null && dataRef instanceof IDataDescriptor)
						data.setModules(new Hashtable(dataRef.getModules()));
				}

				// INsertion into graphlayout
				Attributs atts;
				// Same placement rule as for tasks: the loaded position is kept, and reference
				// attributes are cloned when they exist.
				Attributs loadatts = graph.getJlowmodel().getAttributs(key);
				Rectangle2D rect = loadatts.getBounds();
				Point p = new Point((int) rect.getX(), (int) rect.getY());
				String id = loadatts.getId();
				Attributs refatts = graph.getRegister().getAtt(id);
				if (refatts != null)
					atts = (Attributs) refatts.clone();
				else
					atts = loadatts;
				graph.getJlowmodel().putCell(key.toString(), desc, atts);
				DefaultGraphCell c = graph.createVertex(p, key, atts);
				graph.getGraphLayoutCache().insert(c);

			} else if (desc instanceof IDataDescriptor) {

				// Updating Modules
				String ref = desc.getID();
				// Only a reference that is itself an IDataDescriptor lends its modules.
				IDescriptor data = graph.getRegister().getDescriptor(ref);
				System.out.println("data : " + data);

				if (data != null && data instanceof IDataDescriptor)
					desc.setModules(new Hashtable(data.getModules()));

				// Insertion into graphlayout
				Attributs atts = null;
				// Same placement rule as above.
				Attributs loadatts = graph.getJlowmodel().getAttributs(key);
				Rectangle2D rect = loadatts.getBounds();
				Point p = new Point((int) rect.getX(), (int) rect.getY());
				String id = loadatts.getId();
				Attributs refatts = graph.getRegister().getAtt(id);
				if (refatts != null)
					atts = (Attributs) refatts.clone();
				else
					atts = loadatts;
				graph.getJlowmodel().putCell(key.toString(), desc, atts);
				DefaultGraphCell c = graph.createVertex(p, key, atts);
				graph.getGraphLayoutCache().insert(c);

			} else if (desc instanceof IConnectorDescriptor) {
				// mode edge
				// -- Source
				Object idsource = ((IConnectorDescriptor) desc).getSource();
				// The endpoints are resolved through model descriptors and then through their
				// cells, so they are found only if their keys were handled earlier in the list.
				IDescriptor descsource = graph.getJlowmodel().getDescriptor(
						idsource);
				DefaultGraphCell source = Jlow.getCellForDescriptor(graph, descsource);
				// -- Target
				Object idtarget = ((IConnectorDescriptor) desc).getTarget();
				IDescriptor desctarget = graph.getJlowmodel().getDescriptor(
						idtarget);
				DefaultGraphCell target = Jlow.getCellForDescriptor(graph, desctarget);

				// The edge attributes come from the model's registerer by key, and only their id
				// is passed to createEdge.
				Attributs atts = register.getAtt(key);
				String keyAtts = atts.getId();

				// Création de la connection
				Edge edge = graph.createEdge(source, target, key, keyAtts);
				graph.getGraphLayoutCache().insert(edge);
			}
			else if (desc instanceof IGroupDescriptor) {
				ArrayList lcells = new ArrayList();
				// Member cells are looked up now, so members whose keys come later in the list are
				// not yet in the graph.
				Iterator itGrp = ((IGroupDescriptor) desc).descriptors();
				while (itGrp.hasNext()) {
					Object dd = itGrp.next();
					lcells.add(Jlow.getCellForDescriptor(graph, (IDescriptor) dd));
				}
				// The group is inserted with an empty string as its second argument.
				graph.insertGroup(lcells.toArray(), "");
			}
		}
		// TERMINE IMPORT

		graph.setCursor(cur);

	}

}
