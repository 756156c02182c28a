/*
 * Stores popup menus by key: lookup, registration and removal.
 */
package cds.jlow.client.graph;

import javax.swing.JPopupMenu;

public interface IRegistererPM {  
  public JPopupMenu get(Object key);
  public void put(Object key, JPopupMenu pm);
  public JPopupMenu remove(Object key);
}
