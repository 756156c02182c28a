/*
 * Shows a modal dialog with the panel an IViewManager builds for a task descriptor, plus OK and
 * Cancel buttons. The workflow graph, descriptor and placement point come from the action values
 * "wf", "descriptor" and "point", which callers set before firing the action. Each call makes a
 * fresh ChangeDataAction for that graph and binds it to OK through a HideFrameAction, while Cancel
 * uses a HideFrameAction built without it; the dialog itself is built once and reused.
 */
package cds.jlow.client.view.action;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.view.ButtonViewJ;
import cds.jlow.client.view.DefaultViewManager;
import cds.jlow.client.view.IViewJ;
import cds.jlow.client.view.IViewManager;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PropertyFrameAction extends AbstractAction 
{
  private static final long  serialVersionUID  = 1L;

	/**
	 * Builds the content panel; a DefaultViewManager unless one is passed in.
	 */
	private IViewManager   viewmanager;
	private  JDialog frame;

	public PropertyFrameAction(JFrame parent) 
	{
		this(parent, new DefaultViewManager());
	}

	public PropertyFrameAction(JFrame parent, IViewManager viewManager) 
	{
		super();
		this.viewmanager=viewManager;
	    // Modal, so setVisible(true) blocks until the dialog is hidden; closing the window only
	    // hides it.
	    frame=new JDialog(parent,"Properties", true);
	    frame.addWindowListener (new WindowAdapter() {
	      public void windowClosing (WindowEvent we) 
	      {
	    	  setVisibleFrame(false);
	      };
	    });   
	    putValue(Action.NAME, "Properties");
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_P));
	}

	public void actionPerformed(ActionEvent e) 
	{
		Jlow wf = (Jlow) getValue("wf");
		IDescriptor desc=(IDescriptor)getValue("descriptor");
		Point point = (Point)getValue("point");
	    // Made per call, so OK acts on whatever graph is stored under "wf" at that moment.
	    ChangeDataAction changedataaction=new ChangeDataAction(wf);
	    HideFrameAction hideframeaction=new HideFrameAction(frame,changedataaction);
		// Only task descriptors open the dialog; any other descriptor, or none, does nothing.
		if (desc!=null && desc instanceof ITaskDescriptor)
		{
			String title= ((ITaskDescriptor)desc).getName() +" Properties";
			JPanel panel=viewmanager.returnPanel(wf,desc);
			JScrollPane jsp=new JScrollPane(panel);
		    Container c = frame.getContentPane();
		    // The reused dialog is emptied before the new panel goes in.
		    c.removeAll();
		    c.add(panel);
		    frame.setTitle(title);
		    //bouton ok
		    IViewJ okbuttonview=new ButtonViewJ("OK");
		    ((JButton)okbuttonview.get(1)).setAction(hideframeaction);
		    //bouton cancel
		    IViewJ cancelbuttonview=new ButtonViewJ();
		    ((JButton)cancelbuttonview.get(1)).setAction(new HideFrameAction(frame));
		    ((JButton)cancelbuttonview.get(1)).setText("Cancel");
		    
		    String[] params = new String[0];
	      	Component combutton = okbuttonview.createView(params);
		    JPanel panelButton=new JPanel();
		    panelButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		    panelButton.setLayout(new BoxLayout(panelButton, BoxLayout.X_AXIS));
			panelButton.setBorder(BorderFactory
					.createEmptyBorder(10, 10, 5, 10));
			panelButton.add(combutton);
		    panelButton.add(Box.createHorizontalStrut(10));
		    panelButton.add(cancelbuttonview.createView(params));
		    // The buttons go inside the manager's panel, below its content.
		    panel.add(panelButton);
	    	frame.pack();
			Point pgraph = wf.getLocationOnScreen();
			// Without a stored point, the dialog opens 100 pixels right of and below the graph's
			// top-left corner on screen.
			if(point == null){
				point = new Point(100, 100);
			}
			// A new point, so the stored one is not moved.
			point = new Point(point.x + pgraph.x, point.y + pgraph.y);
			frame.setLocation((int) point.getX(), (int) point.getY());
		    frame.setVisible(true);
	    }
	}

	/**
	* Changer la visibilité de la frame.
	* 
	* @param b A booleen that corresponds to the visibility.
	*/
	public void setVisibleFrame(boolean b) 
	{
		frame.setVisible(b);
	}
}
