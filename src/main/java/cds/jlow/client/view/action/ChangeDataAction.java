/*
 * Copies values edited in property views back into their descriptors. Callers store a Vector under
 * the "views" key that alternates a descriptor with its IViewJ; actionPerformed walks the pairs
 * and writes a view's value only when it differs from the current one. Data descriptors take the
 * value directly, while port descriptors go through setPortValue.
 */
package cds.jlow.client.view.action;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.view.IViewJ;
import cds.jlow.descriptor.Constant;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IPortDescriptor;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ChangeDataAction extends AbstractAction {

	
	private Jlow jlow;
	
	public ChangeDataAction(Jlow jlow) {
		this.jlow = jlow;
		putValue(Action.NAME,"ChangeData");
	}

	public void actionPerformed(ActionEvent e) {

		// "views" holds pairs of descriptor followed by its view
		Vector vView = (Vector) getValue("views"); 
		// With no stored views there is nothing to apply.
		if(vView == null) return;
		Iterator it = vView.iterator();
		
		while(it.hasNext()) {
			
		    Object elem = it.next();
			// Two elements are read per pass, so the vector must have an even length; an odd count
			// makes this next() throw NoSuchElementException.
			IViewJ v = (IViewJ) it.next();
			Object o = v.getValue();
			if(elem instanceof IDataDescriptor) {
				if(o == null) {
					if(((IDataDescriptor)elem).getValue() != null) ((IDataDescriptor)elem).setData(o);
				} else {
				    if(!o.equals(((IDataDescriptor)elem).getValue())) ((IDataDescriptor)elem).setData(o);
				}
			} else if(elem instanceof IPortDescriptor) {
			    
			    Constant c = ((IPortDescriptor)elem).getData();
			    
				if(o == null) {
					if(c.getValue() != null) setPortValue((IPortDescriptor)elem,o);
				} else {
				    if(c.getValue() != null) {
						if(!c.getValue().equals(o))
						    setPortValue((IPortDescriptor)elem,o);
					} else setPortValue((IPortDescriptor)elem,o);
				}
				
			}
		
		}

	}
	
	/**
	 * A port with source descriptors loses its incoming edges and gets a clone of its Constant
	 * carrying the new value; a port without sources has the value written into its existing
	 * Constant.
	 */
	protected void setPortValue(IPortDescriptor elem,Object value) {
	    
	    List listSource = jlow.getSourceDescriptors(elem);
	    if(!listSource.isEmpty()) {
	        Object cell = Jlow.getCellForDescriptor(jlow,elem);
	        jlow.removeIncomingEdges(cell);
	        Constant newdataport = (Constant) elem.getData().clone();
	        newdataport.setData(value);
	        elem.setData(newdataport);
	    } else {
	        elem.getData().setData(value);
		}
	    
	}

}
