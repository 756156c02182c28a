/*
 * Builds the properties panel for a selected workflow element: a task's input ports, a single port
 * or a single data descriptor become labelled editor views stacked vertically under a titled
 * border. For each item, returnView first asks the descriptor's "view" module and falls back to
 * createView, which covers integer and string data. addDataToPanel places the components by port
 * order and returns the pairs of element and view it used. When it returns none, a grey "No
 * Properties" label is shown instead.
 */
package cds.jlow.client.view;

import cds.jlow.client.graph.Jlow;
import cds.jlow.descriptor.Constant;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.descriptor.IntegerDescriptor;
import cds.jlow.descriptor.StringDescriptor;
import cds.jlow.descriptor.Variable;
import cds.jlow.util.Module;
import cds.jlow.util.Type;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DefaultViewManager implements IViewManager {

	private IViewRegister vRegister;

	public DefaultViewManager() {
		this(new DefaultViewRegister());
	}

	public DefaultViewManager(IViewRegister register) {
		this.vRegister = register;
	}

	public JPanel returnPanel(Jlow wf,IDescriptor desc) {
		JPanel panel = new JPanel();
		JPanel panelView = new JPanel();
		String title = "Properties";
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(panelView);
		panelView.setLayout(new BoxLayout(panelView, BoxLayout.Y_AXIS));
		
		Vector vView = new Vector();
		// If a descriptor implements several of these interfaces, the first matching branch
		// decides the title and the items.
		if (desc instanceof ITaskDescriptor) {
			ITaskDescriptor taskdesc = (ITaskDescriptor) desc;
			title = taskdesc.getName();
			// Input port entries may be descriptors or string keys; addDataToPanel resolves
			// strings through the workflow model.
			List listSource = taskdesc.getInputPort();
			vView.addAll(this.addDataToPanel(listSource,panelView,wf));
		} else if (desc instanceof IPortDescriptor) {
			IPortDescriptor portdesc = (IPortDescriptor) desc;
			title = portdesc.getName();
			ArrayList listPort = new ArrayList();
			listPort.add(portdesc);
			vView.addAll(this.addDataToPanel(listPort,panelView,wf));
		} else if (desc instanceof IDataDescriptor) {
			IDataDescriptor datadesc = (IDataDescriptor) desc;
			// The title defaults to the name of the data type and is replaced by the variable's
			// name for a Variable.
			title = datadesc.getType().getName();
			if (datadesc instanceof Variable) {
				title=((Variable) datadesc).getName();
			}
			ArrayList list = new ArrayList();
			list.add(desc);
			vView.addAll(this.addDataToPanel(list,panelView,wf));
		}
		// vView holds each element followed by its view, so the walk moves two entries at a time,
		// and a non-empty vector means at least one view was placed.
		if (vView.size()!=0){
			Iterator itV = vView.iterator();
			while (itV.hasNext()) {
				itV.next();
				itV.next();
			}
		}
		else {
			//no view: show a "No Properties" label
			JPanel nopropPanel = new JPanel();
			nopropPanel.setLayout(new BoxLayout(nopropPanel, BoxLayout.X_AXIS));
			JLabel label = new JLabel("No Properties");
			label.setFont(new java.awt.Font("SansSerif", java.awt.Font.ITALIC, 12));
			label.setForeground(Color.GRAY);
			nopropPanel.add(label);
			nopropPanel.add(Box.createHorizontalGlue());
			panelView.add(nopropPanel);
		}
		// The border title is set last so each branch above can replace the default "Properties".
		panelView.setBorder(BorderFactory.createTitledBorder(title));
		return panel;
	}

	/**
	 * The module gets desc before createView, so a module instance shared between descriptors
	 * builds from this one's data. A module that is not Viewable, or that returns null, falls back
	 * to the default view. desc must not be null.
	 */
	public IViewJ returnView(IDescriptor desc) {
		//try to use the view module of the descriptor
		IViewJ view = null;
		Module mod = desc.getModule("view");
		if (mod!=null)
			mod.setDescriptor(desc);
		if (mod != null && mod instanceof Viewable) {
			view = ((Viewable) mod).createView();
		}
		
		//else create default view
		if (view==null)
			view = createView(desc);
			
		return view;
}

	/**
	 * IntegerDescriptor and StringDescriptor are tested before Constant. A Constant is matched by
	 * its Type, and every other descriptor gets null, meaning no view.
	 */
	public IViewJ createView(IDescriptor desc) {
		if (desc instanceof IntegerDescriptor)
			return new IntegerViewJ();
		if (desc instanceof StringDescriptor)
			return new StringViewJ();
		if (desc instanceof Constant) {
			Type t = ((Constant) desc).getType();
			if (t != null) {
				if (t.equals(Type.INTEGER))
					return new IntegerViewJ();
				if (t.equals(Type.STRING))
					return new StringViewJ();
			}
		}
		return null;
	}
	
	/**
	 * Items without data or without a view are skipped, add no pair to the returned vector and
	 * leave their slot empty.
	 */
	protected Vector addDataToPanel(List list, JPanel panel,Jlow wf){
		Vector vView = new Vector();
		int countComp = list.size();
		Component [] aComp = new Component [countComp];
		// Components go into slots by port order, and a port with order -1 takes the slot after
		// the previous one. Example with 3 items: orders 2 then -1 fill slot 2, then slot 0, the
		// first free one, because 3 is past the end. A taken slot also sends it to the first free.
		int order = 0;
		Iterator it = list.iterator();
		while(it.hasNext()) {
			Object elem = it.next();
			Object data = null;
			String name = "";
			if (elem instanceof String){
				// An unknown key stays a String, which is neither a port nor data, so it gets no
				// view.
				Object port = wf.getJlowmodel().getDescriptor(elem);
				if (port != null)
					elem = port;
			}
			if (elem instanceof IPortDescriptor) {
				data = ((IPortDescriptor) elem).getData();
				name = ((IPortDescriptor) elem).getName();
				int pOrder = ((IPortDescriptor)elem).getOrder();
				if (pOrder != -1)
				    order = pOrder;
			} else if (elem instanceof IDataDescriptor) {
				data = elem;
				if (elem instanceof Variable) 
					name = ((Variable) elem).getName();
			}
			IViewJ view = null;
			// A port without data, as the ExChoice "condition" port, has no view.
			if (data != null)
				view = this.returnView((IDescriptor)data);
			if (view != null){
				vView.add(elem);
				vView.add(view);
				String[] params = new String[1];
				// The single parameter is the label, for example "size : " for a port named size.
				params[0] = name + " : ";
				Component com = view.createView(params);
				if (order < countComp && aComp[order] == null)
				    aComp[order++] = com;
				else {
				    // This search cannot run past the array: at most one view per list item is
				    // placed, so a free slot exists whenever another view arrives.
				    for (order = 0; aComp[order] != null; order++);
				    aComp[order++] = com;
				}
			}
		}
		// Empty slots are skipped.
		for (int i = 0;i<aComp.length;i++){
		    if (aComp[i] != null)
		        panel.add(aComp[i]);
		}
		return vView;
	}
	

}
