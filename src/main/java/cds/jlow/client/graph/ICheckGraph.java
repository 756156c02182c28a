/*
 * The connection rules the graph checks: type compatibility, source and target port eligibility,
 * edge validity, and the cast option.
 */
package cds.jlow.client.graph;

import org.jgraph.graph.PortView;

public interface ICheckGraph {
  public boolean checkType(Object usersource,Object usertarget);
  public boolean checkSourcePort(PortView p);
  public boolean checkTargetPort(PortView p);
  public boolean checkEdge(Object usersource,Object usertarget);
  public boolean isCast();
  public void setCast(boolean cast);
}
