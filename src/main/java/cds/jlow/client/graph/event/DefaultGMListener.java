/*
 * Keeps descriptors and attributes in step with model edits on the Jlow graph. Changed vertices
 * whose data descriptor holds data get their draw colour set from fillDataColor. Inserted edges
 * from a data cell to a port cell copy the data into the port's Constant, and removed ones give
 * the port a cleared copy. The layout cache is reloaded at the end so views show the changes.
 */
package cds.jlow.client.graph.event;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.client.graph.Jlow;
import cds.jlow.descriptor.Constant;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;

import java.awt.Color;

import org.jgraph.event.GraphModelEvent;
import org.jgraph.event.GraphModelListener;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphCell;


public class DefaultGMListener implements GraphModelListener {

  private Jlow graph;



  public DefaultGMListener(Jlow jlow) {
    graph = jlow;
  }


  public void graphChanged(GraphModelEvent e) {


    GraphModelEvent.GraphModelChange change = e.getChange();

    Object auteur = change.getContext();

     Object[] changes = change. getChanged();
     Object[] inserted = change. getInserted();
     Object[] removed = change. getRemoved();
     int nEdgeChange = -1;
     int nEdgeRem = -1;




    for (int i = 0; i < changes.length; i++) {
      Object changed = changes[i];




      // This applies only to changes that remove nothing. For example, a data cell with data and
      // no fillDataColor attribute is outlined in white.
      if (Jlow.isVertex(graph, changed) && removed == null) {
        IDescriptor desc = graph.getIDescriptor((DefaultGraphCell)changed);

        if (desc instanceof IDataDescriptor && ((IDataDescriptor)desc).getData() != null) {
          Attributs atts = graph.getAttributs((DefaultGraphCell)changed);
          Color col = (Color)atts.getAtt("fillDataColor");
          if (col == null)
            col = Color.WHITE;
           graph.changeAtt((GraphCell)changed,"drawcolor",col);
        }
      }


      // Edge handling runs only when the same change also inserted cells.
      if (changed instanceof DefaultEdge  && inserted != null) {
        DefaultEdge edge = (DefaultEdge)changed;

        // Edge ends are ports, and their parent is the vertex owning the descriptor.
        Object sourcecell = graph.getModel().getParent(edge.getSource());
        Object targetcell = graph.getModel().getParent(edge.getTarget());

        // An edge with a missing end is passed over; the other changed cells are still processed.
        if (sourcecell == null || targetcell == null)
          continue;

        IDescriptor descsrc = graph.getIDescriptor((DefaultGraphCell)sourcecell);
        IDescriptor desctg = graph.getIDescriptor((DefaultGraphCell)targetcell);

        // The source data is written into the port's existing Constant rather than replacing that
        // Constant.
        if (descsrc != null && descsrc instanceof IDataDescriptor &&
            desctg  != null && desctg instanceof IPortDescriptor) {
          ((IPortDescriptor)desctg).getData().setData(((IDataDescriptor)descsrc).getData());
        }


      }
    }


    if (inserted != null) {
      for (int i=0; i < inserted.length; i++) {
        Object obj = inserted[i];
        if (obj != null && Jlow.isVertex(graph, obj)) {
          graph.getIDescriptor((DefaultGraphCell)obj);
        }
      }
    }


    if (removed != null) {
      for (int i=0;  i<removed.length; i++) {
        Object changed = removed[i];
        if (changed instanceof DefaultEdge) {
          nEdgeRem = i;
          // The end ports come from the change's connection set, not from the edge itself.
          ConnectionSet conn = e.getChange().getConnectionSet();
          Object source = conn.getPort((DefaultEdge)changed, true);
          Object target = conn.getPort((DefaultEdge)changed, false);

          // A removed edge that lacks either end is skipped.
          if (target == null || source == null)
            continue;

          target = ((DefaultGraphCell)target).getParent();
          source = ((DefaultGraphCell)source).getParent();
          IDescriptor desctg = graph.getIDescriptor((DefaultGraphCell)target);
          IDescriptor descsrc = graph.getIDescriptor((DefaultGraphCell)source);

          if (descsrc instanceof IDataDescriptor && desctg instanceof IPortDescriptor) {
            Constant dataport = ((IPortDescriptor)desctg).getData();
            // The port receives a copy of its Constant with the data cleared, and the previous
            // Constant object itself is not modified.
            Constant newdataport = (Constant)dataport.clone();
            newdataport.setData(null);
            ((IPortDescriptor)desctg).setData(newdataport);
          }

        } else if (changed instanceof DefaultGraphCell) {
          IDescriptor desc = graph.getIDescriptor((DefaultGraphCell)changed);
          boolean isDataDescriptor = (desc instanceof IDataDescriptor);
        }
      }
    }


    // Reloaded once after all loops so the attribute changes made above are shown.
    graph.getGraphLayoutCache().reload();



  }

}
