/*
 * Writes a Jlow graph's workflow as GXL to the file named by the "filename" action value. A caller
 * sets that value and then runs actionPerformed. The graph's attributes are updated first. Then
 * the model keys, the model's registerer and the workflow id are handed to
 * SaveGXLOutputStream.writeRegisterer. A wait cursor is shown while writing.
 */
package cds.jlow.client.codec.action;

import cds.jlow.client.codec.SaveGXLOutputStream;
import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.graph.Jlow;
import cds.jlow.codec.GXLOutputStream;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/*
 * Savegraph 
 */
public class SaveAction extends AbstractAction
{
  /**
   * Instanciation
   * @param g Jlow graph
   */
  public SaveAction(Jlow g)
  {
    super("save");
    putValue(NAME, "save");
    // Callers must also put "filename", since the constructor stores only the graph.
    putValue("graph", g);
  }
  
  /**   
   * Action performed
   * @param e Le ActionEvent
   */
  public void actionPerformed(ActionEvent e)
  {
    // Get graph
    Jlow graph = (Jlow) getValue("graph");
    String filename = (String) getValue("filename");
    if (graph==null || filename==null) return;

    // Iterator on graph cell
    Cursor cur = graph.getCursor();
    graph.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    
    // updateAtt runs before the keys and registerer are read, so whatever it changes is already in
    // place when they are written.
    graph.updateAtt();
    Iterator it = graph.getModelKeys();
    IRegisterer register = graph.getJlowmodel().getRegister();
        
    // Writing OutStream
    FileOutputStream file = null;
    try
    {
      // Opening creates the file or truncates an existing one, and a failure to open goes straight
      // to the catch with file still null.
      file = new FileOutputStream(filename);
      GXLOutputStream filegxlout = new GXLOutputStream(new BufferedOutputStream(
        file));
      SaveGXLOutputStream savefile = new SaveGXLOutputStream(filegxlout);
     
      // Write the workflow
      savefile.writeRegisterer(register,it,graph.getIdwork());
               
      // Close
      savefile.close();
    }
    catch ( IOException ioe ) 
    {
      // On failure the file is closed, and the cursor restored before the user is told.
      System.err.println("SaveAction:actionPerformed:error : "+ioe);
      try
      {
        if (file != null) file.close();
      } catch (IOException ioe2)
      {
      }
      graph.setCursor(cur);
      JOptionPane.showMessageDialog(graph, "Cannot save " + filename + " : " + ioe.getMessage(),
        "Save", JOptionPane.ERROR_MESSAGE);
    }    
    // This line runs on both paths; after an error the cursor was already restored before the
    // dialog.
    graph.setCursor(cur);
   
  }
}
