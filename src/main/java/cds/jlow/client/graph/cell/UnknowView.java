/*
 * Vertex view that hands every cell one static UnknowRenderer, shared by all such views.
 */
package cds.jlow.client.graph.cell;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

public class UnknowView extends VertexView {
  static UnknowRenderer renderer = new UnknowRenderer();

  public UnknowView(Object cell) {
    super(cell);
  }
  public CellViewRenderer getRenderer() {
    return renderer;
  }


}
