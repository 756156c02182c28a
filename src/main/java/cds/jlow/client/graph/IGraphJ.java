/*
 * A graph seen by other components: it holds a user descriptor object, a popup menu manager and a
 * drop listener, and it inserts a cell for a user object at a point.
 */
package cds.jlow.client.graph;

import java.awt.Point;
import java.awt.dnd.DropTargetListener;

import org.jgraph.graph.DefaultGraphCell;

public interface IGraphJ {
	public Object getUserDesc();
	public void setUserDesc(Object userdesc);
	public IManagerPopupMenu getPopupMenus();
	public void setPopupMenus(IManagerPopupMenu manager);
	public void setDropTargetListener(DropTargetListener dtl);
	public DefaultGraphCell insert(Point loc, Object userobject);

}
