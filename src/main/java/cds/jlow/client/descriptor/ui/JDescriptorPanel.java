/*
 * Swing panel that shows descriptors as a vertical stack of components. addDescriptor turns a
 * task, port or data descriptor into nodes, looking port references up in the register, and adds
 * them to the model. The model's change event reaches modelChanged, which gets or makes the node's
 * view and adds it to the view model, whose events make the handlers add or remove the components
 * of top-level views. When an editor stops, its value is written back into the data descriptor.
 * Nodes and views are tied together only by model index, so both models must agree on it.
 */
package cds.jlow.client.descriptor.ui;

import cds.jlow.client.descriptor.ui.event.DescriptorModelEvent;
import cds.jlow.client.descriptor.ui.event.DescriptorModelListener;
import cds.jlow.descriptor.Constant;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.IRegister;
import cds.jlow.descriptor.ITaskDescriptor;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class JDescriptorPanel extends JPanel implements DescriptorModelListener, DescriptorViewModelListener, CellEditorListener {

	private static final long serialVersionUID = 1L;
	
	protected DescriptorModel model;
	protected DescriptorViewModel viewModel;
	protected IRegister register;
	
	/**
	 * Uses a new default model and a default view model built over that same model.
	 */
	public JDescriptorPanel(IRegister r) {
		this(r, new DefaultDescriptorModel());
	}

	/**
	 * The default view model is built over m, so both resolve the same indexes.
	 */
	public JDescriptorPanel(IRegister r, DescriptorModel m) {
		this(r, m, new DefaultDescriptorViewModel(m));
	}
	
	public JDescriptorPanel(IRegister r, DescriptorViewModel v) {
	    this (r, new DefaultDescriptorModel(), v);
	    // The view model resolves node indexes against this panel's model.
	    if (v instanceof DefaultDescriptorViewModel)
	        ((DefaultDescriptorViewModel) v).setModel(model);
	}
	
	/**
	 * Every constructor ends here; the panel subscribes to both models, and the Y-axis BoxLayout
	 * stacks top-level components in the order they are added.
	 */
	public JDescriptorPanel(IRegister r, DescriptorModel m, DescriptorViewModel v) {
	    this.register = r;
	    this.model = m;
		this.viewModel = v;
		model.addDescriptorListener(this);
		viewModel.addDescriptorViewModelListener(this);
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}
	
	/**
	 * Linear scan over all model nodes comparing descriptors with equals; nodes without a
	 * descriptor are skipped.
	 */
	public boolean contains(IDescriptor desc) {
		Iterator itD = model.descriptorNodes();
		while(itD.hasNext()) {
			DescriptorNode node = (DescriptorNode) itD.next();
			if((node.getDescriptor() != null) && (node.getDescriptor().equals(desc)))
				return true;
		}
		return false;
	}
	
	/**
	 * Branch order matters: a task descriptor is treated as a task even if it also implements the
	 * port or data interface. A descriptor of none of these types leaves node null, and that null
	 * is still passed to the model.
	 */
	public void addDescriptor(IDescriptor desc) {
		DescriptorNode node = null;
		if(desc instanceof ITaskDescriptor) {
			node = createTaskDescriptor((ITaskDescriptor)desc);
		} else if(desc instanceof IPortDescriptor) {
			node = createPortDescriptor((IPortDescriptor)desc);
		} else if(desc instanceof IDataDescriptor) {
			node = createDataDescriptor((IDataDescriptor)desc);
		}
		// The descriptor's own node reaches the model after the child nodes that the create
		// methods already added.
		model.addDescriptorNode(node);
	}
	
	/**
	 * Adds one child per input port, then one per output port, in list order. Each reference is
	 * resolved through the register and must give an IPortDescriptor, or the cast throws
	 * ClassCastException.
	 */
	protected DescriptorNode createTaskDescriptor(ITaskDescriptor desc) {
		DefaultDescriptorNode node = new DefaultDescriptorNode(desc);
		List inputs = desc.getInputPort();
		Iterator itI = inputs.iterator();
		while(itI.hasNext()) {
			Object ref = itI.next();
			IDescriptor port = register.getDescriptor(ref);
			DescriptorNode portNode = createPortDescriptor((IPortDescriptor) port);
			node.addChild(portNode);
			// The parent link is set before the model add because the panel's handlers read the
			// parent when the view arrives and add a component only for nodes without one.
			portNode.setParent(node);
			model.addDescriptorNode(portNode);
		}
		List outputs = desc.getOutputPort();
		Iterator itO = outputs.iterator();
		while(itO.hasNext()) {
			Object ref = itO.next();
			IDescriptor port = register.getDescriptor(ref);
			DescriptorNode portNode = createPortDescriptor((IPortDescriptor) port);
			node.addChild(portNode);
			portNode.setParent(node);
			model.addDescriptorNode(portNode);
		}
		return node;
	}
	
	/**
	 * The port node gets a single child built from the port's data constant, which enters the
	 * model before the port node is returned.
	 */
	protected DescriptorNode createPortDescriptor(IPortDescriptor desc) {
		DefaultDescriptorNode node = new DefaultDescriptorNode(desc);
		Constant cst = desc.getData();
		DescriptorNode dataNode = createDataDescriptor(cst);
		node.addChild(dataNode);
		dataNode.setParent(node);
		model.addDescriptorNode(dataNode);
		return node;
	}
	
	/**
	 * No children are added here, so data nodes are the leaves of the trees built above.
	 */
	protected DescriptorNode createDataDescriptor(IDataDescriptor desc) {
		return new DefaultDescriptorNode(desc);
	}
	
	/**
	 * Follows the view model's visible order, fetching each descriptor from the model through the
	 * view's model index.
	 */
	public List getVisibleDescriptor() {
	    List descriptors = new ArrayList();
	    Iterator itV = viewModel.visibleViews();
	    while(itV.hasNext()) {
	        DescriptorView v = (DescriptorView) itV.next();
	        descriptors.add(model.getDescriptor(v.getModelIndex()));
	    }
	    return descriptors;
	}

	/**
	 * Only events from this panel's current model are acted on; the event's model index picks the
	 * node whose view is looked up.
	 */
	public void modelChanged(DescriptorModelEvent event) {
		System.out.println("model changed");
		DescriptorModel descriptorModel = (DescriptorModel)event.getSource();
		if(descriptorModel.equals(model)) {
			int modelIndex = event.getModelIndex();
			DescriptorNode node = model.getDescriptorNodeAt(modelIndex);
		    // getMapping creates and caches the view if needed. addView then fires viewAdded, and
		    // with autoVisible on it also fires a visibility event. A node with no view adds none.
		    DescriptorView view = viewModel.getMapping(node);
		    if (view != null)
		        viewModel.addView(view);
		}
	}

	/**
	 * The panel listens to each added view's editor so that editingStopped can write edits back. A
	 * component is built with the data value for data descriptors and null otherwise, but only a
	 * view whose node has no parent is added to the panel.
	 */
	public void viewAdded(DescriptorViewModelEvent event) {
	    DescriptorViewModel descriptorViewModel = (DescriptorViewModel)event.getSource();
	    if(descriptorViewModel.equals(viewModel)) {
	        DescriptorView[] views = event.getViews();
	        if(views != null) {
	        	int countViews = views.length;
	        	for(int iView=0; iView<countViews; iView++) {
	        	    DescriptorView view = views[iView];
	        	    DescriptorNode node = model.getDescriptorNodeAt(view.getModelIndex());
	    			if(view.getEditor() != null) {
	    			    view.getEditor().addCellEditorListener(this);
	    				System.out.println("add cell editor listener to "+view.getEditor());
	    			} 
		            Object value = null;
		            IDescriptor desc = node.getDescriptor();
		            if(desc instanceof IDataDescriptor) {
		                value = ((IDataDescriptor)desc).getValue();
		            }
	                Component c = view.getComponent(this, value, true);
	        	    DescriptorNode parent = node.getParent();
	    			System.out.println("view = "+viewModel.indexOf(view));
	                if(parent == null) {
	                    add(c);
	                }
	        	}
	        }
	    }
    }

    /**
     * Top-level views lose the component returned for a null value and an inactive call; child
     * views are detached with removeFromParent instead.
     */
    public void viewRemoved(DescriptorViewModelEvent event) {
	    DescriptorViewModel descriptorViewModel = (DescriptorViewModel)event.getSource();
	    if(descriptorViewModel.equals(viewModel)) {
	        DescriptorView[] views = event.getViews();
	        if(views != null) {
	        	int countViews = views.length;
	        	for(int iView=0; iView<countViews; iView++) {
	        	    DescriptorView view = views[iView];
	        	    DescriptorNode node = model.getDescriptorNodeAt(view.getModelIndex());
	        	    DescriptorNode parent = node.getParent();
	                if(parent == null) {
	                    Component c = view.getComponent(this, null, false);
	                    this.remove(c);
	                } else {
	                    view.removeFromParent();
	        	        DescriptorView pv = viewModel.getMapping(parent);
	                }
	        	}
	        }
	    }
    }
    
	/**
	 * The event does not say which way visibility changed, so each view is checked with isVisible:
	 * a visible top-level view gets its component added with the current data value, and a hidden
	 * one has it removed.
	 */
	public void viewVisibilityChanged(DescriptorViewModelEvent event) {
		DescriptorViewModel descriptorViewModel = (DescriptorViewModel)event.getSource();
		if(descriptorViewModel.equals(viewModel)) {
			DescriptorView[] views = event.getViews();
			if(views != null) {
			    int countViews = views.length;
			    for(int iView=0; iView<countViews; iView++) {
				    DescriptorView view = views[iView];
				    DescriptorNode node = model.getDescriptorNodeAt(view.getModelIndex());
				    if(viewModel.isVisible(view)) {
				        DescriptorNode parent = node.getParent();
				        if(parent == null) {
				            Object value = null;
				            IDescriptor desc = node.getDescriptor();
				            if(desc instanceof IDataDescriptor) {
				                value = ((IDataDescriptor)desc).getValue();
				            }
				            Component c = view.getComponent(this, value, true);
				            this.add(c);
				        }
				    } else {
				        DescriptorNode parent = node.getParent();
				        if(parent == null) {
				            Component c = view.getComponent(this, null, false);
				            this.remove(c);
				        } else {
				        	DescriptorView pv = viewModel.getMapping(parent);
				        }
				    }
			    }
			}
		}
	}
	
	/**
	 * Canceling only reports the editor's value; nothing is written to the model. The source must
	 * be a DescriptorEditor, or the cast throws.
	 */
	public void editingCanceled(ChangeEvent e) {
		Object src = e.getSource();
		System.out.println(src+" has been canceled");
		Object value = ((DescriptorEditor)src).getCellEditorValue();
		System.out.println("value = "+value);
	}
	
	/**
	 * Finds the view holding this editor and stores the editor's value in that view's descriptor
	 * when it is a data descriptor; other descriptor kinds keep their value.
	 */
	public void editingStopped(ChangeEvent e) {
		Object src = e.getSource();
		System.out.println(src+" has been stopped");
		Object value = ((DescriptorEditor)src).getCellEditorValue();
		System.out.println("value = "+value);
		DescriptorView v = getViewWith((DescriptorEditor)src);
		// An editor that no view holds any more has nowhere to put its value.
		if (v == null)
			return;
		int modelIndex = v.getModelIndex();
		IDescriptor desc = model.getDescriptor(modelIndex);
		if(desc instanceof IDataDescriptor) {
			((IDataDescriptor)desc).setValue(value);
		}
	}
	
	/**
	 * Searches all views, not only the visible ones, and returns the first whose editor equals e,
	 * or null.
	 */
	private DescriptorView getViewWith(DescriptorEditor e) {
        Iterator itV = viewModel.views();
		while(itV.hasNext()) {
			DescriptorView v = (DescriptorView) itV.next();
			if((v.getEditor() != null) && (v.getEditor().equals(e)))
				return v;
		}
		return null;
	}

    /**
     * @return Returns the model.
     */
    public DescriptorModel getModel() {
        return model;
    }
    /**
     * @param model The model to set.
     */
    public void setModel(DescriptorModel model) {
        // The panel listens to the new model in place of the old one.
        this.model.removeDescriptorListener(this);
        this.model = model;
        model.addDescriptorListener(this);
    }
    /**
     * @return Returns the viewModel.
     */
    public DescriptorViewModel getViewModel() {
        return viewModel;
    }
    /**
     * @param viewModel The viewModel to set.
     */
    public void setViewModel(DescriptorViewModel viewModel) {
        // The panel listens to the new view model in place of the old one.
        this.viewModel.removeDescriptorViewModelListener(this);
        this.viewModel = viewModel;
        viewModel.addDescriptorViewModelListener(this);
    }
    /**
     * @return Returns the register.
     */
    public IRegister getRegister() {
        return register;
    }
}
