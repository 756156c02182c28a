/*
 * Opens a small window for renaming the graph stored under the "graph" key. Each call rebuilds the
 * reused frame's content with a text view prefilled with the current name and a confirm button,
 * then places the frame at the mouse position. Clicking the button hides the frame and passes the
 * entered text to changeName, while closing the window only hides it.
 */
package cds.jlow.client.view.action;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.view.ButtonViewJ;
import cds.jlow.client.view.IViewJ;
import cds.jlow.client.view.StringViewJ;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ChangeNameAction extends AbstractAction {
	
	/**
	 * A single frame per action, reused by every invocation; its content pane is cleared before
	 * each rebuild.
	 */
	private JFrame frame = new JFrame("Change the name");
	
	public ChangeNameAction(Jlow g) {
		super();
		putValue(Action.NAME,"Change name...");
		putValue(Action.MNEMONIC_KEY,new Integer(KeyEvent.VK_C));
		putValue("graph",g);
	}
		
	public void actionPerformed(ActionEvent e) {
		final Jlow graph = (Jlow)getValue("graph");
		// The marquee handler's point is relative to the graph component and is shifted to screen
		// coordinates further down.
		Point point = (Point)graph.getMarqueeHandler().getCurrentPoint();
		
		final IViewJ view = new StringViewJ("The new name : ",graph.getName());
		String[] params = new String[0];
		Component com = view.createView(params);
		
		IViewJ buttonview = new ButtonViewJ("Valider");
		// The component at index 1 of the button view receives the click, and the frame is hidden
		// before the rename runs.
		buttonview.get(1).addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				setVisibleFrame(false);
				Object o = view.getValue();
				if(o != null) changeName(o);
			}
		});
		Component combutton = buttonview.createView(params);
		
		Container c = frame.getContentPane();
		c.removeAll();
		JPanel panel = new JPanel();
		c.add(panel);
		panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
		panel.add(com);
		panel.add(combutton);
		
		// Closing the window only hides it, so the same frame can be shown again.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				setVisibleFrame(false);
			}
		});
		
		frame.setSize(200,100);
		Point pgraph = graph.getLocationOnScreen();
		// Adding the graph's screen origin turns the graph-relative point into screen coordinates:
		// point (30,40) in a graph at (200,100) puts the frame at (230,140).
		point.translate(pgraph.x, pgraph.y);
		
		frame.setLocation((int)point.getX(),(int)point.getY());
		frame.setVisible(true);
		
	}
	
	public void setVisibleFrame(boolean visible) {
		frame.setVisible(visible);
	}
	
	/**
	 * Uses the value's toString, so any non-null object becomes the new name.
	 */
	public void changeName(Object o) {
		Jlow graph = (Jlow)getValue("graph");
		graph.setName(o.toString());
	}

}
