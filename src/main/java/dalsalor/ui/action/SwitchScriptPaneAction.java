/*
 * Toggles the script pane in the frame's horizontal split: hiding records the divider position as
 * a fraction of its height and collapses the divider, showing restores that fraction.
 */
package dalsalor.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSplitPane;

import dalsalor.ui.JlowFrame;
import dalsalor.ui.ScriptPane;

/**
 * Cache ou affiche la page du script Aladin
 *
 */
public class SwitchScriptPaneAction extends AbstractAction {
	
	// Garde en memoire la proportion de distribution de la jsplitpane
	private double dividerProportion;
	
	public SwitchScriptPaneAction(JlowFrame f) {	
		putValue("frame",f);
		// Used only if the pane is shown before it was ever hidden.
		dividerProportion = .8;
	}
	 
	public void actionPerformed(ActionEvent e) {
		JlowFrame f = (JlowFrame)getValue("frame");
		ScriptPane sp = f.getScriptPane();
		JSplitPane sph = f.getSplitHpane();
		
		if(sp.isVisible()){
			// Example: a divider at 400 in a 500 pixel pane saves 0.8.
			dividerProportion = (double)sph.getDividerLocation()/sph.getSize().height;
			sph.setDividerLocation(1200);
			sph.setDividerSize(0);
			sp.setVisible(false);
			sp.getParent().getParent().setVisible(false);
		}else{
			sph.setDividerLocation(dividerProportion);
			sph.setDividerSize(4);
			sp.setVisible(true);
			sp.getParent().getParent().setVisible(true);
		}
	}	
}
