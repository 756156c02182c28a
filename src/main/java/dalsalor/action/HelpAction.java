/*
 * Swing action that asks Aladin to show help for the command attached to a graph cell, reading the
 * Aladin instance and the graph back from its value map.
 */
package dalsalor.action;

import cds.aladin.Aladin;
import cds.jlow.client.graph.Jlow;
import cds.jlow.descriptor.IDescriptor;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.jgraph.graph.DefaultGraphCell;

/**
* Action showing the Aladin help of the command of the selected cell
*/
public class HelpAction extends AbstractAction{

 
  public HelpAction(Aladin aladin, Jlow jlow){
    super();
    putValue(Action.NAME,"Help");
    putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_H));
    putValue("aladin",aladin);
    putValue("jlow", jlow);
  }

  
  public void actionPerformed(ActionEvent e){
	  Jlow jlow = (Jlow)getValue("jlow");
	  Aladin aladin = (Aladin)getValue("aladin");
	  // Runs only with exactly one selected cell; the cell is then looked up at the marquee
	  // handler's current point, and help is requested only when it has a descriptor with a cmd
	  // attribute, so a cmd of rgb sends help rgb.
	  if(jlow.getSelectionCount() == 1){
		  IDescriptor desc = null;
		  Point point = (Point)jlow.getMarqueeHandler().getCurrentPoint();
		  Object cell = jlow.getNextCell(point);
		  if(cell != null)
			  desc = jlow.getIDescriptor((DefaultGraphCell)cell);
		  
		  if(desc != null){
			  System.out.println("desc : " + desc.getID());
			  String cmd = (String)desc.getAtt("cmd");
			  System.out.println("cmd : " + cmd);
			  if(cmd != null)
				  aladin.execCommand("help "+cmd);
		  }
	  }
  }
}
