/*
 * Renders a port descriptor as one row. The row holds a right-aligned label with the port's name
 * followed by " : ", then the component that the view mapped to the port's first child node builds
 * for that child's data value. The node is found from the view index, through the panel's view
 * model and then the view's model index. When the node's descriptor isn't a port, the panel is
 * returned unchanged.
 */
package cds.jlow.client.descriptor.ui;

import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PortDescriptorRenderer extends JPanel implements
                                                 DescriptorRenderer
{
  protected JLabel label;

  public PortDescriptorRenderer() {
    setLayout(new GridBagLayout());
    label = new JLabel();
    label.setHorizontalAlignment(SwingConstants.RIGHT);
    label.setFont(new Font("SansSerif", Font.PLAIN, 12));
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    // The 10-pixel left inset and weight 1 let the label take all the spare width, which pushes
    // its right-aligned text toward the value component.
    c.insets = new Insets(0,10,0,0);
    ((GridBagLayout)getLayout()).setConstraints(label, c);
    add(label);
  }

  /**
   * Returns this same panel on every call. The value argument isn't read here, because the data
   * comes from the child node itself.
   */
  public Component getDescriptorRendererComponent(JDescriptorPanel dpanel, Object value, int viewIndex, boolean enable) {

    DescriptorView view=
      dpanel.getViewModel().getView(viewIndex);
    DescriptorNode node =
      dpanel.getModel().getDescriptorNodeAt(view.getModelIndex());
    IDescriptor desc=node.getDescriptor();
  	if (desc!=null && desc instanceof IPortDescriptor) {
      IPortDescriptor port = (IPortDescriptor) desc;
	  
	    // The text is set only when it would differ: a port named "in" shows "in : ".
	    if (!label.getText().equals(port.getName()+" : "))
	      label.setText(port.getName() +" : ");
	    // The first child node is taken as the port's value. When it is null, only the label is
	    // shown.
	    DescriptorNode cstNode = node.getChildAt(0);
	    if (cstNode!=null) {
	      Object val=null;
	      IDescriptor cst = cstNode.getDescriptor();
	      if (cst instanceof IDataDescriptor) {
	        val= ((IDataDescriptor) cst).getValue();
	      }
	      DescriptorView cstView=dpanel.getViewModel().getMapping(cstNode);
	      
	      if (cstView!=null) {
	        Component portComp = cstView.getComponent(dpanel,val,enable);
	        GridBagConstraints c = new GridBagConstraints();
	        c.fill = GridBagConstraints.HORIZONTAL;
	        c.insets = new Insets(0,10,0,0);
	        // Weight 0 keeps the value component at its preferred width, while the label, with
	        // weight 1, absorbs the extra space.
	        c.weightx = 0;
	        ((GridBagLayout)getLayout()).setConstraints(portComp, c);
	        
	        add(portComp);
	      }
	    }
    }

    return this;
  }


}
