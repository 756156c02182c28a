/*
 * Renders a task descriptor as a panel titled with the task's name. The components of the task's
 * child nodes are stacked vertically, one for each child that has a view mapped in the panel's
 * view model. The node is reached from the view index through the view model and then the view's
 * model index.
 */
package cds.jlow.client.descriptor.ui;

import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class TaskDescriptorRenderer extends JPanel implements
                                                  DescriptorRenderer {
  private static final long serialVersionUID = 1L;

  public TaskDescriptorRenderer() {
    super();
  }

  public Component getDescriptorRendererComponent
      (JDescriptorPanel dpanel, Object value, int viewIndex, boolean enable) {
    DescriptorView view =
      dpanel.getViewModel().getView(viewIndex);
    DescriptorNode node =
      dpanel.getModel().getDescriptorNodeAt(view.getModelIndex());
    IDescriptor desc = node.getDescriptor();
    if (desc!=null && desc instanceof ITaskDescriptor) {
      ITaskDescriptor task = (ITaskDescriptor) desc;
      String name=task.getName();
      // The layout and the titled border are rebuilt on each call, so the title always reflects
      // the task's current name.
      setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
      setBorder(BorderFactory.createTitledBorder(name));
      for (Iterator itI = node.children(); itI.hasNext();) {
        DescriptorNode portNode = (DescriptorNode) itI.next();
        DescriptorView portView = dpanel.getViewModel().getMapping(portNode);
        if (portView!=null) {
          // Children get a null value. PortDescriptorRenderer ignores the value argument and reads
          // the data from its own first child node.
          Component portComp = portView.getComponent(dpanel,null,enable);
          add(portComp);
        }
      }
      return this;
    }
    return this;
  }

}
