/*
 * Hands out context menus by clicked object or by name. The four constants are the registry keys
 * for the task, data, port and graph menus.
 */
package cds.jlow.client.graph;

import javax.swing.JPopupMenu;

public interface IManagerPopupMenu {
  public static final String TASKMENU="task";
  public static final String DATAMENU="data";
  public static final String PORTMENU="port";
  public static final String GRAPHMENU="graph";

	public JPopupMenu returnPopup(Object o);
	public JPopupMenu getMenu(String menu);
	public JPopupMenu removePopup(String name);
	public IRegistererPM getRegistererPM();
	public void setEnable(boolean enable);
	public boolean isEnable();
}
