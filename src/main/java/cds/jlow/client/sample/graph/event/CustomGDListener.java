/*
 * Updates the graph cell of a descriptor whenever that descriptor's value changes. graphChanged
 * moves itself onto the Swing event thread. It then finds the cell and the descriptor's attributes
 * through the graph's Jlow model. A task cell blinks a brighter background for 500 ms. A data cell
 * gets its title from the descriptor's "tostring" module and a draw color chosen by whether its
 * value is null. blink sets the first color at once, and a separate thread later posts the restore
 * back to the event thread.
 */
package cds.jlow.client.sample.graph.event;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.client.graph.Jlow;
import cds.jlow.client.graph.UserObject;
import cds.jlow.client.graph.event.GraphDescriptorEvent;
import cds.jlow.client.graph.event.GraphDescriptorListener;
import cds.jlow.client.util.ToStringModule;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.util.Module;

import java.awt.Color;

import javax.swing.SwingUtilities;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphCell;

/**
 * Custom listener catching events of type <code>GraphDescriptorEvent</code>.
 */
public class CustomGDListener implements GraphDescriptorListener {

  /**
   * Handles new event related to a change in descriptor's value.
   */
  public void graphChanged(final GraphDescriptorEvent event) {
    // Descriptors change on the engine's threads too: the graph changes on the event thread.
    if (!SwingUtilities.isEventDispatchThread()) {
      // The same event is posted again, and the return below stops this call so the work runs
      // once, on the event thread.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          graphChanged(event);
        }
      });
      return;
    }
    IDescriptor desc = (IDescriptor) event.getSource();
    Jlow graph = event.getGraph();
    // Looked up before desc is checked; it can be null, which the data branch tests before
    // touching the cell.
    final DefaultGraphCell cell = Jlow.getCellForDescriptor(graph, desc);
    if (desc != null) {
      if (desc instanceof IPortDescriptor) {
        Object key = graph.getJlowmodel().getModelindex(desc);
        Attributs atts = graph.getJlowmodel().getAttributs(key);
        Color col = atts.getBGColor();
      }
      if (desc instanceof ITaskDescriptor) {
        Object key = graph.getJlowmodel().getModelindex(desc);
        Attributs atts = graph.getJlowmodel().getAttributs(key);
        Color col = atts.getBGColor();
        // With a background color col, the cell shows col.brighter() at once and returns to col
        // after the delay.
        blink(graph, cell, col.brighter(), col);
      }
      if (desc instanceof IDataDescriptor) {
        Object data = ((IDataDescriptor) desc).getValue();
        Object key = graph.getJlowmodel().getModelindex(desc);
        Attributs atts = graph.getJlowmodel().getAttributs(key);
        Color col = null;
        Object tostring = null;
        if (data != null) {
          Module mod = desc.getModule("tostring");
          if (mod != null && mod instanceof ToStringModule) {
            // The module is given this descriptor before toString, so its text describes this
            // value.
            mod.setDescriptor(desc);
            tostring = ((ToStringModule) mod).toString();
          }
          // A value present takes the "fillDataColor" attribute, and a null value takes
          // "emptyDataColor"; either may be absent, leaving col null.
          col = (Color) atts.getAtt("fillDataColor");
        } else {
          col = (Color) atts.getAtt("emptyDataColor");
        }

        if (cell != null) {
          UserObject userObj = (UserObject) cell.getUserObject();
          if (tostring != null) {
            // With no module text the title is set to null.
            userObj.setTitle(tostring.toString());
          } else
            userObj.setTitle(null);
          // With a color only the "drawcolor" attribute changes; without one, the cell's view is
          // refreshed from the layout cache and the selection is cleared.
          if (col != null)
            graph.changeAtt(cell, "drawcolor", col);
          else {
            graph.getGraphLayoutCache().refresh(
                graph.getGraphLayoutCache().getMapping(cell, false), false);
            graph.clearSelection();
          }
        }
      }
    }

  }

  /**
   * Sets c1 at once, on the event thread that graphChanged runs on, then a separate thread waits
   * 500 ms and has c2 restored on the event thread. An interrupted sleep still restores c2.
   */
  public void blink(final Jlow g, final GraphCell c, final Color c1,
      final Color c2) {
    final Jlow graph = g;
    final GraphCell cell = c;
    final Color color2 = c2;
    graph.changeAtt(cell, "backgroundColor", c1);
    // Restores the original background after a short delay
    Thread tblink = new Thread() {
      public void run() {
        try {
          Thread.sleep(500);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        // Because the restore runs on the event thread, both color changes happen there.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            graph.changeAtt(cell, "backgroundColor", color2);
          }
        });
      }
    };
    tblink.start();
  }

}
