/*
 * Swing action that resets Aladin by sending it the reset command; the Aladin instance is kept in
 * the action's value map under the key aladin and read back on each invocation.
 */
package dalsalor.action;

import cds.aladin.Aladin;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
* Action resetting Aladin
*/
public class ClearAladinAction extends AbstractAction{

 
  public ClearAladinAction(Aladin aladin){
    super();
    putValue(Action.NAME,"Clear Aladin");
    putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
    putValue("aladin",aladin);
  }
  
  public void actionPerformed(ActionEvent e){
      Aladin aladin = (Aladin)getValue("aladin");
	  aladin.execCommand("reset");
  }
}
