/*
 * Vertex view that gives every task cell the same static TaskRenderer.
 */
package cds.jlow.client.graph.cell;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;


public class TaskView extends VertexView {

  static TaskRenderer renderer = new TaskRenderer();

  public TaskView(Object cell) {
    super(cell);
  }
  public CellViewRenderer getRenderer() {
    return renderer;
  }


}
