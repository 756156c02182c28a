package cds.jlow.client.codec.action;

import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * SaveAs action
 * 
 */
public class SaveAsAction extends AbstractAction
{
  /**
   * The chooser is a field, so the last directory and any added filters persist between saves.
   */
  private JFileChooser selection = new JFileChooser(".");
  
  /**
   * Instanciation
   * @param g jlow graph
   */
  public SaveAsAction(Jlow g)
  {
    super("saveAs");
    putValue(NAME, "Save As ...");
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
    saveAs(graph);
  }
  
  protected int saveAs(Jlow graph)
  {
     // The selected path is used as given; no extension is added.
     int rep = selection.showSaveDialog(graph);
     if (rep==JFileChooser.APPROVE_OPTION)
     {
       File fcourant = selection.getSelectedFile();
       save(fcourant,graph);
     }
     return rep;
  }
  
  /**
   * Save into filename
   * @param f File
   */
  protected void save(File f,Jlow graph) 
  {
    // The event id is just the file's hash code.
    ActionEvent ae = new ActionEvent(graph,f.hashCode(),"encoder");
    SaveAction encoder = new SaveAction(graph);
    // Build and execute
    String path = f.getAbsolutePath();
    // SaveAction returns without doing anything unless the filename is set before actionPerformed.
    encoder.putValue("filename", path);
    encoder.actionPerformed(ae);
  }
  
  /**
   * Ajout de filtre aux fichiers a sauver
   * @param filter
   */
  public void addFilter(FileFilter filter)
  {
    // Filters accumulate on the shared chooser; adding one twice lists it twice.
    selection.addChoosableFileFilter(filter);
  }
}
