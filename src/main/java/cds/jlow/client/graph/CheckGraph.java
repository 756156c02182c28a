/*
 * Decides whether graph connections are allowed, judging each case by the descriptors bound to the
 * cells. Port descriptors are reduced to their data before types are compared. A source port must
 * be an output ("o"), and a target port must be an input ("i") that has no incoming edge yet. The
 * cast flag decides whether a type pair whose comparison gives 2 may be joined.
 */
package cds.jlow.client.graph;

import cds.jlow.descriptor.Constant;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.util.Type;

import java.util.Iterator;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.PortView;

public class CheckGraph
  implements ICheckGraph {
  private Jlow graph;
  /**
   * False unless set through the constructor or setCast.
   */
  private boolean cast;

  public CheckGraph(Jlow g) {
    this(g,false);
  }
  
  public CheckGraph(Jlow g, boolean forcecast) {
    graph=g;
    cast=forcecast;
  }
  
  /**
   * Both arguments must be IDescriptor, or the cast throws ClassCastException.
   */
  public boolean checkType(Object usersource, Object usertarget) {
    IDescriptor descsource=(IDescriptor) usersource;
    IDescriptor desctarget=(IDescriptor) usertarget;
    if (usersource instanceof IPortDescriptor) {
      descsource=((IPortDescriptor)usersource).getData();
    }
    if (usertarget instanceof IPortDescriptor) {
      desctarget=((IPortDescriptor)usertarget).getData();
    }
    //cas où il y a autorisation de connecter deux constantes 
    if (descsource instanceof IDataDescriptor) {
      if (desctarget instanceof IDataDescriptor) {
        // A diff of 2 returns the cast flag, 0 or 1 pass, and any negative value is refused: a
        // diff of -1 gives false.
        int diff=((IDataDescriptor)descsource).getType()
                     .compareTo(((IDataDescriptor)desctarget).getType());
        if (diff==2)
          return cast;
        return diff>=0;
      } else if (desctarget instanceof ITaskDescriptor) {
        // Only a NOTYPE data source may feed a task. Any other type falls through to false.
        if (((IDataDescriptor)descsource).getType().equals(Type.NOTYPE))
          return true;
      }
    }
    //connection entre deux taches
    if (descsource instanceof ITaskDescriptor &&
        desctarget instanceof ITaskDescriptor)
      return true;
    return false;
  }

  public boolean checkSourcePort(PortView p) {
    // The descriptor is looked up from the port's parent cell. A cell with no descriptor can't be
    // a source.
    IDescriptor desc=graph.getIDescriptor((DefaultGraphCell)p.getParentView().getCell());
    if(desc==null)
      return false;
    if(desc instanceof IPortDescriptor) {
      Constant c=((IPortDescriptor)desc).getData();
      if(c!=null && c.getType()!=null && c.getType().equals(Type.NOTYPE)) {
        // A NOTYPE port holding more than one edge can't start another.
        if (((DefaultPort)p.getCell()).getEdges().size()>1)
          return false;
      }
      // A port with no position falls through to true. Otherwise only "o" qualifies.
      String io=((IPortDescriptor)desc).getPosition();
      if(io!=null)
        return io.equals("o");
    }else if(desc instanceof ITaskDescriptor) {
      //je laisse faire 
      return true;
    } 
    return true;
  }

  public boolean checkTargetPort(PortView p) {
    IDescriptor desc=graph.getIDescriptor((DefaultGraphCell)p.getParentView().getCell());
    if(desc instanceof IPortDescriptor) {
      String io=((IPortDescriptor)desc).getPosition();
      if(io!=null) {
        if(!io.equals("i"))
          return false;
      }
    }
    // Data and port targets accept one incoming edge: any attached edge that already ends on this
    // port refuses the new one.
    if (desc instanceof IDataDescriptor ||
        desc instanceof IPortDescriptor) {
      Iterator it= ((DefaultPort)p.getCell()).edges();
      while (it.hasNext()) {
    	  Object cell=it.next();
        if (((DefaultEdge)cell).getTarget().equals(p.getCell()))
          return false;
      }
      return true;
    }
    return true;
  }

  /**
   * Only a link from data to data is refused. Port pairs and every other pairing pass.
   */
  public boolean checkEdge(Object usersource, Object usertarget) {
    if (usersource instanceof IPortDescriptor &&
        usertarget instanceof IPortDescriptor)
      return true;
    else if (usersource instanceof IDataDescriptor &&
             usertarget instanceof IDataDescriptor)
      return false;
    else 
      return true;
  }

  public boolean isCast() {
    return cast;
  }

  public void setCast(boolean cast) {
    this.cast = cast;
  }

}
