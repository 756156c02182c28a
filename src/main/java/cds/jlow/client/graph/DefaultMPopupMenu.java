/*
 * Builds and hands out the graph's context menus, keeping them in a registry under the
 * IManagerPopupMenu names. initPopup registers the task, data and port menus, each with one delete
 * action, plus an empty graph menu. returnPopup gives nothing for those keys until initPopup has
 * run. returnPopup picks a menu by the clicked object's class. The insert, add and separator
 * helpers edit a registered menu by name and do nothing when the name is unknown.
 */
package cds.jlow.client.graph;

import cds.jlow.client.graph.action.DeleteAction;
import cds.jlow.client.graph.cell.DataCell;
import cds.jlow.client.graph.cell.PortCell;
import cds.jlow.client.graph.cell.TaskCell;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public class DefaultMPopupMenu
	implements IManagerPopupMenu {
	private IRegistererPM register;
	private Jlow graph;
	/**
	 * When false, returnPopup returns null for every object.
	 */
	private boolean enable;

	/**
	 * The argument is cast to Jlow, so any other IGraphJ throws ClassCastException.
	 */
	public DefaultMPopupMenu(IGraphJ g) {
		graph = (Jlow)g;
		register = new DefaultRegistererPM();
		enable=true;
	}

	public IRegistererPM getRegistererPM() {
		return register;
	}
	public void setRegistererPM(IRegistererPM r) {
		register=r;
	}
	/**
	 * Calling this again replaces the four registered menus with new ones.
	 */
	public void initPopup() {
		Action[] atask={new DeleteAction(graph)    

		};
		JPopupMenu mtask=createPopup(atask);
		register.put(IManagerPopupMenu.TASKMENU,mtask);
		Action[] adata={new DeleteAction(graph)

		};
		JPopupMenu mdata=createPopup(adata);
		register.put(IManagerPopupMenu.DATAMENU,mdata);

		Action[] aport={
				new DeleteAction(graph)
		};
		JPopupMenu mport=createPopup(aport);
		register.put(IManagerPopupMenu.PORTMENU,mport);

		// An empty action array still yields a menu with no items, so the graph menu is
		// registered.
		Action[] agraph=new Action[0];
		JPopupMenu mgraph=createPopup(agraph);
		register.put(IManagerPopupMenu.GRAPHMENU,mgraph);
	}

	public JPopupMenu returnPopup(Object o) {
		if (!enable)
			return null;
		// Checks run in the order task, port, data. Null and edges get the graph menu (ToFront acts
		// on the edge under the pointer) and any other object gets none.
		if (o instanceof TaskCell)
			return register.get(IManagerPopupMenu.TASKMENU);
		if (o instanceof PortCell) {
			return register.get(IManagerPopupMenu.PORTMENU);
		}
			
		if (o instanceof DataCell)
			return register.get(IManagerPopupMenu.DATAMENU);
		if (o==null || graph.getModel().isEdge(o))
			return register.get(IManagerPopupMenu.GRAPHMENU);
		else return null;
	}

	public JPopupMenu getMenu(String menu) {
		return register.get(menu);
	}

	/**
	 * Returns -1 for an unknown menu name and 0 for an empty menu.
	 */
	public int size(String menu) {
		JPopupMenu m = getMenu(menu);
		if (m!=null) {
			return m.getComponentCount();
		}
		return -1;
	}

	/**
	 * The new submenu is returned even for an unknown menu name, though it is then attached to
	 * nothing.
	 */
	public JMenu insertSubMenu(String menu, String submenu, int index) {
		JPopupMenu jpmenu = getMenu(menu);
		JMenu jpsubmenu =  new JMenu(submenu);
		if (jpmenu!=null) {
			jpmenu.insert(jpsubmenu,index);
		}
		return jpsubmenu;
	}

	public JMenu addSubMenu(String menu, String submenu) {
		JPopupMenu jpmenu = getMenu(menu);
		JMenu jpsubmenu =  new JMenu(submenu);
		if (jpmenu!=null) {
			// Inserting at the item count appends the item at the end.
			int index = jpmenu.getComponentCount();
			jpmenu.insert(jpsubmenu,index);
		}
		return jpsubmenu;
	}

	public void insertItem(String menu, int index, Action a) {
		JPopupMenu jpmenu = getMenu(menu);
		if (jpmenu!=null) {
			jpmenu.insert(a,index);
		}
	}

	public void addItem(String menu,  Action a) {
		JPopupMenu jpmenu = getMenu(menu);
		if (jpmenu!=null) {
			int index = jpmenu.getComponentCount();
			jpmenu.insert(a,index);
		}
	}

	public void addSeparator(String menu) {
		JPopupMenu jpmenu = getMenu(menu);
		if (jpmenu!=null) {
			jpmenu.addSeparator();
		}
	}

	public void insertSeparator(String menu, int index) {
		JPopupMenu jpmenu = getMenu(menu);
		if (jpmenu!=null) {
			jpmenu.insert(new JSeparator(),index);
		}
	}

	/**
	 * The menu is registered under the name only when the action array isn't null.
	 */
	public JPopupMenu createPopup(String name, Action[] a) {
		JPopupMenu m = createPopup(a);
		if (m!=null)
			register.put(name,m);
		return m;
	}

	public static JPopupMenu createPopup(Action[] a) {
		if (a == null)
			return null;
		JPopupMenu popup = new JPopupMenu();
		// Null entries are skipped, so {delete, null} gives one item.
		for (int i = 0; i < a.length; i++) {
			if (a[i] != null) {
				popup.add(a[i]);
			}
		}
		return popup;
	}

	public static JPopupMenu createPopup(Component[] components) {
		if (components == null)
			return null;
		JPopupMenu popup = new JPopupMenu();
		for (int i = 0; i < components.length; i++) {
			// Each non-null component is inserted at its own array index.
			if (components[i] != null) {
				popup.insert(components[i],i);
			}
		}
		return popup;
	}

	public JPopupMenu removePopup(String name) {
		return register.remove(name);
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

}
