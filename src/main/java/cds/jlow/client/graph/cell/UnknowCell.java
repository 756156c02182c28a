/*
 * Plain graph cell; the no-argument form passes a null user object.
 */
package cds.jlow.client.graph.cell;

import org.jgraph.graph.DefaultGraphCell;


public class UnknowCell extends DefaultGraphCell {

  public UnknowCell() {
    this(null);
  }

  public UnknowCell(Object userObject) {
    super(userObject);
  }

}
