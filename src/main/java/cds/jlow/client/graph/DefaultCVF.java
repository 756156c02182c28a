/*
 * Creates JGraph views for cells by mapping each cell class to a vertex view class in a table
 * filled by class name at construction. createVertexView looks up the cell's exact runtime class
 * and builds the view by reflection through its public single-Object constructor. Unregistered
 * classes and failures fall back to the default JGraph view. SimplePort cells get a
 * SimplePortView.
 */
package cds.jlow.client.graph;

import cds.jlow.client.graph.cell.SimplePort;
import cds.jlow.client.graph.cell.SimplePortView;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.PortView;
import org.jgraph.graph.VertexView;

public class DefaultCVF
  extends DefaultCellViewFactory {
  /**
   * Keys are cell classes and values are view classes. Lookup uses the exact runtime class, so a
   * subclass of a registered cell isn't matched.
   */
  protected Hashtable vertexviewMap=new Hashtable();
  
  public DefaultCVF() {
    super();
    
    // All registrations share one try block, so the first class that can't be loaded skips every
    // registration after it, and those cells then get default views.
    try {
    	putVertexView(Class.forName("cds.jlow.client.graph.cell.TaskCell"),Class.forName("cds.jlow.client.graph.cell.TaskView"));
      putVertexView(Class.forName("cds.jlow.client.graph.cell.ExChoiceCell"),Class.forName("cds.jlow.client.graph.cell.ExChoiceView"));
      putVertexView(Class.forName("cds.jlow.client.graph.cell.SimpleMergeCell"),Class.forName("cds.jlow.client.graph.cell.SimpleMergeView"));
      putVertexView(Class.forName("cds.jlow.client.graph.cell.DataCell"),Class.forName("cds.jlow.client.graph.cell.DataView"));
      putVertexView(Class.forName("cds.jlow.client.graph.cell.UnknowCell"),Class.forName("cds.jlow.client.graph.cell.UnknowView"));
      putVertexView(Class.forName("cds.jlow.client.graph.cell.PortCell"),Class.forName("cds.jlow.client.graph.cell.PortCellView"));
      putVertexView(Class.forName("cds.jlow.client.graph.cell.GroupCell"),Class.forName("cds.jlow.client.graph.cell.GroupView"));
    }catch(Exception ex){
      System.err.println("DefaultCVF.Constructor.Error : "+ex);
      ex.printStackTrace();
    }
  }
  
  protected EdgeView createEdgeView(Object cell) {
    return super.createEdgeView(cell);
  }

  protected PortView createPortView(Object cell) {
    if(cell instanceof SimplePort)
      return new SimplePortView(cell);
    return super.createPortView(cell);
  }

  /**
   * Builds the vertex view registered for the cell's class through its
   * (Object) constructor, or falls back to the default view.
   */
  protected VertexView createVertexView(Object cell) {
    if (cell != null) {
      try {
        Class[] argcons = new Class[1];
        
        // A view class qualifies only with a public constructor taking exactly one Object.
        // Otherwise getConstructor throws and the default view is used.
        argcons[0]=Class.forName("java.lang.Object");
        Object[] initargs=new Object[1];
        initargs[0]=cell;

        Class vv= (Class)getVertexView(cell.getClass());
        if (vv!=null) {
        	Constructor cons=vv.getConstructor(argcons);
        	if (cons!=null) {
        		Object o=cons.newInstance(initargs);
        		return ((VertexView)o);
        	}
        }
      } catch (Exception ex) {
        System.err.println("Jlow.createVertexView.Error : "+ex);
        ex.printStackTrace();
      }
    }

    // Reached for null cells, for unregistered classes, and when construction throws.
    return (super.createVertexView(cell));
  }

  public void putVertexView(Class v, Class vv) {
    // A null class or view is ignored, so this can't clear an entry.
    if (v != null && vv != null) {
      vertexviewMap.put(v, vv);
    }
  }
  
  /**
   * Returns null for an unregistered class.
   */
  public Object getVertexView(Class v) {
    if(vertexviewMap!=null)
      return vertexviewMap.get(v);
    return null;
  }
}
