package cds.jlow.client.sample.service;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.client.graph.Jlow;
import cds.jlow.net.Message;

import java.awt.Color;
import java.awt.GradientPaint;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphCell;

/**
 * To see your workflow status, use this class.
 */
public class DefaultProgress implements IProgress {
  
  private JPopupMenu menu;
  private Jlow wf;
  
  /**
   * Construct current.
   */
  public DefaultProgress(Jlow wf){
    this.wf = wf;
  }
  
  /**
   * Change the color of a given task.
   */
  public void changeCell(final String key,final String status){
    // The engine and the status callbacks call from their own threads: the graph changes on the
    // event thread.
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          changeCell(key, status);
        }
      });
      return;
    }
    Object cell = Jlow.getCellForId(wf, key);
    System.out.println("DefaultProgress: cell = "+cell+" status = "+status);
    Attributs atts = wf.getAttributs((DefaultGraphCell)cell);
    Color bck = null;
    // With no gradient the plain background colour is changed; otherwise a new gradient is built
    // from the stored one.
    GradientPaint gr = (atts == null) ? null : (GradientPaint)atts.getAtt("gradientPaint");

    // Nothing changes when the cell has no attributes, no colour to change, or no cell is found
    // for the key.
    if (atts != null){
      bck = atts.getBGColor();
      if (cell != null && (gr != null || bck != null)){
        if (status.equals(Message.EXECUTING)){
          if (gr == null)
            wf.changeAtt((GraphCell)cell,"backgroundColor",bck.brighter());
          else{
            // Only the first colour is brightened; the points, second colour and cyclic flag are
            // copied unchanged.
            GradientPaint paint = 
            new GradientPaint((float)gr.getPoint1().getX(),(float)gr.getPoint1().getY(),gr.getColor1().brighter(),(float)gr.getPoint2().getX(),(float)gr.getPoint2().getY(),gr.getColor2(),gr.isCyclic());
            wf.changeAtt((GraphCell)cell,"gradientPaint",paint);
          }
        }

        if (status.equals(Message.COMPLETED)){
          if (gr == null)
            wf.changeAtt((GraphCell)cell,"backgroundColor",bck);
          else{
            // Rebuilt from the stored colours without brightening.
            GradientPaint paint = 
            new GradientPaint((float)gr.getPoint1().getX(),(float)gr.getPoint1().getY(),gr.getColor1(),(float)gr.getPoint2().getX(),(float)gr.getPoint2().getY(),gr.getColor2(),gr.isCyclic());
            wf.changeAtt((GraphCell)cell,"gradientPaint",paint);
          }
        }

        if (status.equals(Message.ERROR)){
          if (gr == null)
            wf.changeAtt((GraphCell)cell,"backgroundColor",plusRed(bck));
          else{
            GradientPaint paint = 
            new GradientPaint((float)gr.getPoint1().getX(),(float)gr.getPoint1().getY(),plusRed(gr.getColor1()),(float)gr.getPoint2().getX(),(float)gr.getPoint2().getY(),gr.getColor2(),gr.isCyclic());
            wf.changeAtt((GraphCell)cell,"gradientPaint",paint);
          }
        }
      }
    }
  }
  
  /**
   * Change the color of the work.
   */
  public void changeWorkflow(String status){
    System.out.println("change status of work "+status);
    if (status.equals(Message.EXECUTING)){
      // Each EXECUTING call darkens the current background again. COMPLETED and ERROR reset it to
      // white.
      show(wf.getBackground().darker(), Boolean.FALSE);
    }else if (status.equals(Message.COMPLETED)){
      show(Color.WHITE, null);
      // Blocks the calling thread for 500 ms before menus are re-enabled.
      try {Thread.sleep(500);} catch(InterruptedException ie) {System.out.println(ie.getMessage());}
      show(null, Boolean.TRUE);
    }else if (status.equals(Message.ERROR)){
      show(plusRed(Color.WHITE), null);
      // The red background lasts for this pause and is then reset to white.
      try {Thread.sleep(500);} catch(InterruptedException ie) {System.out.println(ie.getMessage());}
      show(Color.WHITE, Boolean.TRUE);
    }
  }

  /**
   * Sets the background of the graph and enables its menus or not, on the event thread; a null
   * argument leaves that part as it is.
   */
  private void show(final Color bg, final Boolean enable) {
    Runnable r = new Runnable() {
      public void run() {
        if (bg != null)
          wf.setBackground(bg);
        if (enable != null && wf.getPopupMenus() != null)
          wf.getPopupMenus().setEnable(enable.booleanValue());
      }
    };
    if (SwingUtilities.isEventDispatchThread())
      r.run();
    else
      SwingUtilities.invokeLater(r);
  }

  /**
   * Put original color to backgroundcolor's dataCell and task.
   */
  protected void back(){
    Iterator it = wf.getModelKeys();

    while (it.hasNext()){
      Object key = it.next();
      Object cell = Jlow.getCellForId(wf, key);
      Attributs atts = wf.getAttributs((DefaultGraphCell)cell);

      // Edges, cells with no attributes and unknown keys are skipped.
      if (atts != null && cell != null && !(cell instanceof DefaultEdge)){
        Color bck = atts.getBGColor();

        if (bck != null)
        wf.changeAtt((DefaultGraphCell)cell,"backgroundColor",bck);
      }
    }
  }
  
  /**
   * Switch to red color.
   */
  private Color plusRed(Color c){
    // Adds 70 to red, capped at 255. Green and blue drop by 70 only when they are at least 250,
    // become 0 when at most 70, and stay as they are otherwise. White (255,255,255) becomes
    // (255,185,185); (118,171,162) becomes (188,171,162).
    int red = c.getRed();
    int green = c.getGreen();
    int blue = c.getBlue();
    int intensite = 70;
    if (red < 255-intensite) red += intensite;
    else red = 255;
    if (green >= 250) green -= intensite;
    else if (green <= intensite) green = 0;
    if (blue >= 250) blue -= intensite;
    else if (blue <= intensite) blue = 0;
    return new Color(red,green,blue,c.getAlpha());
  }
 

}
