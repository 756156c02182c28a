package cds.jlow.client.sample.descriptor.ui.action;

import cds.jlow.client.descriptor.ui.DescriptorNode;
import cds.jlow.client.descriptor.ui.JDescriptorPanel;
import cds.jlow.client.graph.Jlow;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IRegister;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Shows a descriptor popup.
 */
public class ShowDescriptorAction extends AbstractAction {
  /**
   * A Frame which shows a JDescriptor panel.
   */
  private JDialog frame;

  /**
   * The JDescriptor Panel.
   */
  private JDescriptorPanel panel;

  /**
   * Creates a new ShowDescriptorAction using the default JDescriptor panel.
   */
  public ShowDescriptorAction(JFrame parent, IRegister reference) {
    // Builds a fresh descriptor panel over the given register.
    this(parent, new JDescriptorPanel(reference));
  }

  /**
   * Creates a new ShowDescriptorAction using the parent frame and the
   * argumented JDescriptor panel.
   */
  public ShowDescriptorAction(JFrame parent, JDescriptorPanel p) {

    // The dialog is modal, so showing it blocks its caller until it is hidden.
    frame = new JDialog(parent, "Properties", true);
    // Closing only hides the dialog, so the same dialog and panel are reused on the next call.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent we) {
        setVisibleFrame(false);
      }
    });

    panel = p;
    Container c = frame.getContentPane();
    c.add(panel);
  }

  /**
   * Shows the JDescriptorPanel frame at the argumented descriptor.
   */
  public void actionPerformed(ActionEvent e) {
    // The caller must put "wf", the graph, which must be showing on screen. It may also put
    // "point" and "descriptor".
    Jlow wf = (Jlow) getValue("wf");

    Point point = (Point) getValue("point");
    IDescriptor desc = (IDescriptor) getValue("descriptor");

    // All views are hidden first, so only the requested descriptor ends up visible. With no
    // descriptor, every view stays hidden.
    panel.getViewModel().hideAllView();
    if (desc != null) {
      if (!panel.contains(desc)) {
        panel.addDescriptor(desc);
      } else {
        DescriptorNode node = panel.getModel().getDescriptorNode(desc);
        panel.getViewModel().setVisible(node, true);
      }
    }
    frame.pack();
    Point pgraph = wf.getLocationOnScreen();

    // "point" is in graph coordinates. Without it, (100,100) is used. With the graph at screen
    // (50,80), the dialog opens at (150,180).
    if (point == null) {
      point = new Point(100, 100);
    }
    point.translate(pgraph.x, pgraph.y);

    frame.setLocation((int) point.getX(), (int) point.getY());
    setVisibleFrame(true);
  }

  /**
   * Shows or hides the JDescriptorPanel frame.
   */
  public void setVisibleFrame(boolean visible) {
    frame.setVisible(visible);
  }
}
