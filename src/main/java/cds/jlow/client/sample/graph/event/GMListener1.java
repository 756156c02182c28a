/*
 * Listens to graph model changes. When a change both changes edges and inserts cells, it finds the
 * parent cells of each edge's source and target and asks the graph for their descriptors. It then
 * reloads the layout cache.
 */
package cds.jlow.client.sample.graph.event;

import cds.jlow.client.graph.CheckGraph;
import cds.jlow.client.graph.ICheckGraph;
import cds.jlow.client.graph.Jlow;

import org.jgraph.event.GraphModelEvent;
import org.jgraph.event.GraphModelListener;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;

/**
 * Custom listener catching events of type
 * <code>org.jgraph.event.GraphModelListener</code>.
 * 
 */

public class GMListener1 implements GraphModelListener {

  private Jlow graph;

  private ICheckGraph checkgraph;

  public GMListener1(Jlow g) {
    graph = g;
    // Starts with a CheckGraph on the same graph; setCheckGraph can replace it.
    checkgraph = new CheckGraph(graph);
  }

  public void setCheckGraph(ICheckGraph c) {
    checkgraph = c;
  }

  public void graphChanged(GraphModelEvent e) {
    GraphModelEvent.GraphModelChange c = e.getChange();
    Object[] changes = c.getChanged();
    Object[] inserted = c.getInserted();
    Object[] removed = c.getRemoved();

    int nEdgeChange = -1;
    int nEdgeRem = -1;

    for (int i = 0; i < changes.length; i++) {
      Object ch = changes[i];
      if (ch instanceof DefaultEdge) {
        // Edges are handled only when the change also carries inserted cells.
        if (inserted != null) {
          DefaultEdge edge = (DefaultEdge) ch;
          Object sourcecell = graph.getModel().getParent(edge.getSource());
          Object targetcell = graph.getModel().getParent(edge.getTarget());
          // A port with no parent ends the handler at once, so the layout reload below is skipped.
          if ((sourcecell == null) || (targetcell == null))
            return;
          graph.getIDescriptor((DefaultGraphCell) sourcecell);
          graph.getIDescriptor((DefaultGraphCell) targetcell);
        }
      }
    }
    graph.getGraphLayoutCache().reload();
  }

}
