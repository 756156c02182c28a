package dalsalor.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSplitPane;

import dalsalor.ui.JlowFrame;

/**
 * Cache ou affiche la sidebar du gestionnaire de taches
 *
 */
public class SwitchSidebarAction extends AbstractAction{
	
	// Garde en memoire la proportion de distribution de la jsplitpane
	private double dividerProportion;
	
	public SwitchSidebarAction(JlowFrame f) {	
		putValue("frame",f);
		dividerProportion = .2;
	}
	 
	/**
	 * A divider size of 0 marks the sidebar as collapsed.
	 */
	public void actionPerformed(ActionEvent e) {
		JlowFrame f = (JlowFrame)getValue("frame");
		JSplitPane sph = f.getSplitVpane();
		
		if(sph.getDividerSize() != 0){
			// Proportion = divider location / pane width, for example 160 / 800 = 0.2, restored
			// when reopened.
			dividerProportion = (double)sph.getDividerLocation()/sph.getSize().getWidth();
			sph.setDividerSize(0);
			sph.setDividerLocation(0);
		}else{
			sph.setDividerLocation(dividerProportion);
			sph.setDividerSize(8);
		}
	}
	
}
