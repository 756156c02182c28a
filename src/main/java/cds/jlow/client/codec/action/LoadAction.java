package cds.jlow.client.codec.action;

import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.jgraph.graph.DefaultGraphModel;

/**
 * Decoder of workflow
 */
public class LoadAction extends AbstractAction
{
  /**
   *Instanciation
   * @param g Jlow graph
   */
  public LoadAction(Jlow g)
  {
    super("load");
    
    putValue(NAME, "load");
    putValue("graph", g);
  }
    
  /**
   * Action Performed
   * @param e Le ActionEvent
   */
  public void actionPerformed(ActionEvent e) 
  {
    Jlow graph = (Jlow) getValue("graph");
    String filename = (String) getValue("filename");
    
    if ( graph==null || filename==null) return;
    
    // Clean data
    Object cs[] = DefaultGraphModel.getAll(graph.getModel());
    // Every cell is removed before importing, so unlike Import, Load replaces the graph's content.
    // The model's registerer is cleared too, so the file's descriptors are read afresh.
    graph.getModel().remove(cs);
    graph.getJlowmodel().getRegister().clear();
   
    //Import
    ActionEvent ae = new ActionEvent(graph,filename.hashCode(),"decoder");
    ImportAction decoder = new ImportAction(graph);
    decoder.putValue("graph",graph);
    decoder.putValue("filename",filename);
    decoder.actionPerformed(ae);
  }
}
