/*
 * Shows a modal dialog listing the editable data views of a graph cell or descriptor, with OK and
 * Cancel buttons. The target comes from action values: "descriptor" wins, else "cell", else the
 * cell nearest "point" or the marquee handler's current point, all looked up in the "graph" value.
 * addDataToPanel turns ports and data descriptors into views, lays them out by port order and
 * returns element/view pairs, which go to the shared ChangeDataAction under "views". OK, and Enter
 * in any view, fire a HideFrameAction holding that ChangeDataAction, while Cancel uses one built
 * without it. The dialog and both actions are made once and reused, so each call rebuilds the
 * content pane first.
 */
package cds.jlow.client.view.action;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.view.ButtonViewJ;
import cds.jlow.client.view.IViewJ;
import cds.jlow.client.view.Viewable;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.descriptor.Variable;
import cds.jlow.util.Module;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.jgraph.graph.DefaultGraphCell;

/**
 * Opens one modal "Properties" dialog for a graph cell or descriptor. Each instance has its own
 * dialog and actions, which act on its own graph.
 */
public class PropertyAction extends AbstractAction {
    /**
     * Built once in the constructor and refilled by every actionPerformed call.
     */
    private JDialog frame;
    /**
     * Shared with hideframeaction; its "views" value is replaced on each call with the pairs
     * returned by addDataToPanel.
     */
    private ChangeDataAction changedataaction;
    private HideFrameAction hideframeaction;

    public PropertyAction(JFrame parent, Jlow g)
    {
    super();
    // Modal, so setVisible(true) at the end of actionPerformed blocks until the dialog is hidden.
    frame=new JDialog(parent,"Properties", true);
    frame.addWindowListener (new WindowAdapter() {
      public void windowClosing (WindowEvent we) 
      {
 	    // Closing the window only hides it, so the same dialog can be shown again.
 	    setVisibleFrame(false);
      };
    });   
    changedataaction=new ChangeDataAction(g);
    hideframeaction=new HideFrameAction(frame,changedataaction);
    putValue(Action.NAME, "Properties");
	putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_P));
	// actionPerformed and addDataToPanel both read the graph from this value, so putting another
	// graph here retargets the action.
	putValue("graph",g);
    }

    public void actionPerformed(ActionEvent e) {
	Jlow graph = (Jlow) getValue("graph");
	Point point = (Point) getValue("point");
	// Without a graph nothing is shown.
	if (graph == null) return;
	Object cell = getValue("cell");
	if (cell==null)
	{
	    // No cell given: the stored point, or else the marquee handler's current point, picks the
	    // cell under it.
	    if (point==null)
		point = (Point)graph.getMarqueeHandler().getCurrentPoint();
	    if (point != null)
		cell = graph.getNextCell(point);
	} else {	
	    // With a cell given and no point, the dialog is anchored at the center of the cell's
	    // bounds, converted by toScreen.
	    Rectangle2D bounds = graph.getCellBounds(cell);
	    if (point == null) {
		point = new Point((int) bounds.getCenterX(), (int) bounds.getCenterY());
		point = (Point) graph.toScreen(point);
	    }
	}
	// A stored descriptor takes priority over one looked up from the cell.
	IDescriptor desc = (IDescriptor) getValue("descriptor");
	if (desc == null && cell != null) {
	    desc = graph.getIDescriptor((DefaultGraphCell) cell);
	}
	if (desc != null) {
	    Container c = frame.getContentPane();
	    // The dialog is reused, so the previous call's panels are removed first.
	    c.removeAll();
	    JPanel panel=new JPanel();
	    JPanel panelView=new JPanel();
	    c.add(panel);
	    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
	    panel.add(panelView);
	    panelView.setLayout(new BoxLayout(panelView, BoxLayout.Y_AXIS));
		panelView.setBorder(BorderFactory.createTitledBorder("Properties"));
	    String title="Properties";
	    Vector vView=new Vector();
	    // A task lists its input ports; a port or data descriptor is wrapped in a one-element list
	    // so addDataToPanel handles all three alike. Any other descriptor adds no views and keeps
	    // the title "Properties".
	    if (desc instanceof ITaskDescriptor)
	    {
		ITaskDescriptor taskdesc=(ITaskDescriptor)desc;
		title=taskdesc.getName();
		List listSource=taskdesc.getInputPort();
		vView.addAll(addDataToPanel(listSource,panelView));
	    }
	    else if (desc instanceof IPortDescriptor)
	    {
		IPortDescriptor portdesc=(IPortDescriptor)desc;
		title=portdesc.getName();
		ArrayList listPort=new ArrayList();
		listPort.add(portdesc);
		vView.addAll(addDataToPanel(listPort,panelView));
	    }
	    else if (desc instanceof IDataDescriptor)
	    {
		IDataDescriptor datadesc=(IDataDescriptor)desc;
		// A data descriptor is titled by its type name, or by its own name when it is a Variable.
		title=datadesc.getType().getName();
		if (datadesc instanceof Variable)
		{
		    title=((Variable)datadesc).getName();
		}
		ArrayList list=new ArrayList();
		list.add(desc);
		vView.addAll(addDataToPanel(list,panelView));
	    }
	    // addDataToPanel returned no pairs, so an italic gray "No Properties" label takes their
	    // place.
	    if (vView.size()==0)
	    {
		JPanel nopropPanel=new JPanel();
		nopropPanel.setLayout(new BoxLayout(nopropPanel, BoxLayout.X_AXIS));
		JLabel label=new JLabel("No Properties");
		label.setFont(new Font("SansSerif",Font.ITALIC,12));
		label.setForeground(Color.GRAY);
		nopropPanel.add(label);
		nopropPanel.add(Box.createHorizontalGlue());
		panelView.add(nopropPanel);
	    }
	    frame.setTitle(title);
	    // Each call replaces the views the shared ChangeDataAction works on.
	    changedataaction.putValue("views",vView);
	    //bouton ok
	    IViewJ okbuttonview=new ButtonViewJ("OK");
	    ((JButton)okbuttonview.get(1)).setAction(hideframeaction);
	    //bouton cancel
	    IViewJ cancelbuttonview=new ButtonViewJ();
	    ((JButton)cancelbuttonview.get(1)).setAction(new HideFrameAction(frame));
	    ((JButton)cancelbuttonview.get(1)).setText("Cancel");
	    
	    String[] params = new String[0];
	    Component combutton = okbuttonview.createView(params);
	    JPanel panelButton = new JPanel();
	    panelButton.setAlignmentX(Component.CENTER_ALIGNMENT);
	    panelButton.setLayout(new BoxLayout(panelButton, BoxLayout.X_AXIS));
		panelButton.setBorder(BorderFactory
				.createEmptyBorder(10, 10, 5, 10));
	    panelButton.add(combutton);
	    panelButton.add(Box.createHorizontalStrut(10));
	    panelButton.add(cancelbuttonview.createView(params));
	    panel.add(panelButton);
     	// Packed before placement so the dialog has its final size.
     	frame.pack();
		// point is relative to the graph component; adding the graph's screen location gives a
		// screen position.
		Point pgraph = graph.getLocationOnScreen();
		// A new point, so the one stored under "point" is not moved.
		point = new Point(point.x + pgraph.x, point.y + pgraph.y);
		frame.setLocation((int) point.getX(), (int) point.getY());
	    // Modal, so this returns only after the dialog is hidden.
	    frame.setVisible(true); 
	}
    }//actionPerformed

    /**
     * Changer la visibilit? de la frame.
     *
     * @param b A booleen that corresponds to the visibility.
     */
    public void setVisibleFrame(boolean b) {
	frame.setVisible(b);
    }
    
    /**
     * Builds one labelled view per element of list whose data descriptor has a Viewable "view"
     * module, adds the views to panel in port order, and returns element and view alternately.
     * Ports supply their data and name; data descriptors supply themselves and, for a Variable,
     * its name. For example, two ports named a and b give [portA, viewA, portB, viewB] and labels
     * "a : " and "b : ".
     */
    public Vector addDataToPanel(List list,JPanel panel)
    {
    // Next slot to fill; a port's getOrder overrides it unless it is -1.
    int order=0;
    Vector vView=new Vector();
    Jlow graph = (Jlow) getValue("graph");
    int countComp=list.size();
    // One slot per input element; elements without a view leave a slot empty, and empty slots are
    // skipped when the panel is filled.
    Component[] aComp=new Component[countComp];
    
    //Parcours de la liste
    for (Iterator it=list.iterator();it.hasNext();)
    {
        Object elem = it.next();
    	//R?cuperer le PortDescriptor ou le DataDescriptor
        Object data = null;
        String name = "";
        if (elem instanceof String)
        {
            // A String is taken as a descriptor key; one that matches no descriptor stays a String
            // and produces no view.
            Object port = graph.getJlowmodel().getDescriptor(elem);
            if (port != null)
                elem = port;
        }
        
        if (elem instanceof IPortDescriptor)
        {
            data = ((IPortDescriptor)elem).getData();
            name = ((IPortDescriptor)elem).getName();
            int pOrder = ((IPortDescriptor)elem).getOrder();
            if(pOrder != -1){
                order = pOrder;
            }
        }
        else if (elem instanceof IDataDescriptor)
        {
            data = elem;
            if (elem instanceof Variable)
                name = ((Variable)elem).getName();
        }
    
        //recuperer la vue
        IViewJ view=null;
        // The "view" module gets the descriptor before it creates the view. A port without data,
        // as the ExChoice "condition" port, has no view.
        Module mod = data == null ? null : ((IDataDescriptor)data).getModule("view");
        if (mod != null) 
            mod.setDescriptor((IDataDescriptor)data);

        if (mod != null && mod instanceof Viewable) {
            view = ((Viewable)mod).createView();
        }

        if(view != null){
            // Element then view, so even indexes hold elements and each odd index holds the view
            // of the element before it.
            vView.add(elem);
            vView.add(view);
        
            String[] params = new String[1];
            params[0] = name + " : ";
            Component com = view.createView(params);
            
            //Ajout action et action map.
            view.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "enterPressed");
            view.getActionMap().put("enterPressed", hideframeaction);
        
            // An element goes into slot order, and the next one follows it. For example, with 3
            // elements ordered -1, 2, -1, the slots are 0 and 2. The third element gets order 3,
            // past the end, and takes the first free slot, 1, as does an element whose slot is
            // taken.
            if ( order < countComp && aComp[order] == null){
                aComp[order++] = com;
            }
            else {
                for (order = 0; aComp[order] != null; order++);
                aComp[order++] = com;
            }
        }
    }
    for(int i=0; i< aComp.length; i++){
        if(aComp[i] != null){
            panel.add(aComp[i]);
        }
    }
    return vView;
        
    }

}
