package dalsalor.ui;

import cds.jlow.client.graph.Jlow;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class ToolBar extends JPanel {
     private static final long serialVersionUID = 1L;
     
	public static String NAME = "Workflow Toolbar";
	
	/**
	 * L'editeur attache a cette barre d'outil
	 */
	public Jlow wfEditor;
	
	/**
	 * Les toolbar disponible
	 */
	public ArrayList toolbars;
	
	/**
	 * Creation de la barre d'outil
	 * @param wfEditor
	 */
	public ToolBar(Jlow wfEditor){
		super();
		setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		
		this.wfEditor = wfEditor;
		toolbars = new ArrayList();
	}
	
	/**
	 * @param index l'index correspondant a la toolbar
	 * @return la toolbar correspondante
	 */
	public JToolBar getToolBar(int index){
		// The index follows the order of addToolBar calls. An unknown index throws
		// IndexOutOfBoundsException.
		return (JToolBar)toolbars.get(index);
	}
	
	public void addToolBar(JToolBar tb){
		tb.setRollover(false);
		tb.setFloatable(true);
		toolbars.add(tb);
		add(tb);
	}
	
	public void addAction(int index,Action a, String longdesc, String shortdesc, ImageIcon smallicon){
		// SmallButton reads these values, so they must be set before the button is created. They
		// change the shared action itself, so any other component using this action sees the same
		// values.
		a.putValue(Action.LONG_DESCRIPTION, longdesc);
		a.putValue(Action.SHORT_DESCRIPTION, shortdesc);
		a.putValue(Action.SMALL_ICON, smallicon);
		addAction(index,a);
	}

	public void addAction(int index,Action a){
		JToolBar tb = getToolBar(index);
		JButton bExecute = new SmallButton(a);
		tb.add(bExecute);
		// Because the button cannot take focus, clicking it leaves keyboard focus on the editor.
		bExecute.setFocusable(false);
	}
	
	class SmallButton extends JButton implements MouseListener
	{
	    private static final long serialVersionUID = 1L;
	    
		/**
		 * Bordures utilisees lors d'un passage de la souris ou d'un clique
		 */
		protected Border m_raised;
		protected Border m_lowered;
		protected Border m_inactive;
		protected Border m_line;

		public SmallButton(Action act)
		{
			// Only the icon is shown, with no text. With a null icon the button is blank.
			super((Icon) act.getValue(Action.SMALL_ICON));
			m_line   = BorderFactory.createCompoundBorder(new EmptyBorder(1, 3, 1, 3), 
			        BorderFactory.createCompoundBorder( BorderFactory.createLineBorder(Color.GRAY),
			        new EmptyBorder(3, 3, 3, 3))); 
			m_raised = new BevelBorder(BevelBorder.RAISED);
			m_lowered = BorderFactory.createCompoundBorder(new EmptyBorder(1, 3, 1, 3), 
					BorderFactory.createCompoundBorder( new BevelBorder(BevelBorder.LOWERED),
					new EmptyBorder(3, 3, 3, 3))); 
			m_inactive = BorderFactory.createCompoundBorder(new EmptyBorder(1, 3, 1, 3), 
					BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY),
					new EmptyBorder(3, 3, 3, 3))); 
			
			super.setBorder(m_inactive);
				
			String short_desc = (String)act.getValue(Action.SHORT_DESCRIPTION);
			if (short_desc != null)	super.setToolTipText(short_desc);
			
			addActionListener(act);
			addMouseListener(this);
			setRequestFocusEnabled(false);
		} // SmallButton

		/**
		 * Centers the button vertically inside the horizontal toolbar.
		 */
		public float getAlignmentY() { return 0.5f; }

		/**
		 * Pressing and releasing both restore the inactive border. Only hovering shows the line
		 * border.
		 */
		public void mousePressed(MouseEvent e)  { super.setBorder(m_inactive); }
		public void mouseReleased(MouseEvent e) { super.setBorder(m_inactive); } 
		public void mouseClicked(MouseEvent e) {}
		
		public void mouseEntered(MouseEvent e){	super.setBorder(m_line);}
		
		public void mouseExited(MouseEvent e){ super.setBorder(m_inactive);	}
	}
	
}
