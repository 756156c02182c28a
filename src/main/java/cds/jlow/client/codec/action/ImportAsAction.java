package cds.jlow.client.codec.action;

import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

/**
 * ImportAs action
 * 
 */
public class ImportAsAction extends AbstractAction
{
  /**
   * The chooser is a field, so it opens at the last directory used, starting from the working
   * directory.
   */
  private JFileChooser selection = new JFileChooser(".");
  
  /**
   * Instanciation
   * @param g Jlow graph
   */
  public ImportAsAction(Jlow g)
  {
    super();
    
    putValue(Action.NAME, "Import ...");
    putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_I));
    putValue("graph", g);
  }

  /**   
   * Action performed
   * @param e Le ActionEvent
   */
  public void actionPerformed(ActionEvent e)
  {
    Jlow graph = (Jlow) getValue("graph");
    if (graph==null) return;
    load(graph);
  }

  public int load(Jlow graph)
  {
     // The chooser result is returned so callers can tell cancel from approval; the import runs
     // only on APPROVE_OPTION.
     int rep = selection.showOpenDialog(graph);
     if (rep==JFileChooser.APPROVE_OPTION)
     {
       File fcourant = selection.getSelectedFile();
       load(fcourant,graph);
     }
     return rep;
  }

  /**
   * Load a file
   * @param f File
   */
  protected void load(File f,Jlow graph) 
  {
    // Build an action event
    ActionEvent ae = new ActionEvent(graph,f.hashCode(),"decoder");
         
    // Instantiate the decoder
    ImportAction decoder = new ImportAction(graph);
         
    // Build and execute
    String path = f.getAbsolutePath();
    // The filename must be set before actionPerformed. The import adds to the existing cells.
    decoder.putValue("filename", path);
    decoder.actionPerformed(ae);
  }

}
