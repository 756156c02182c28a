/*
 * Stores popup menus in a Hashtable by key, and the single-argument put uses the menu as its own
 * key. Hashtable rejects null keys and null menus with a NullPointerException.
 */
package cds.jlow.client.graph;

import java.util.Hashtable;

import javax.swing.JPopupMenu;

public class DefaultRegistererPM
  implements IRegistererPM {
  private Hashtable popupMap;
  public DefaultRegistererPM() {
    popupMap = new Hashtable();
  }

  public JPopupMenu get(Object key) {
    return (JPopupMenu) popupMap.get(key);
  }

  public void put(Object key, JPopupMenu pm) {
    popupMap.put(key, pm);
  }

  public void put(JPopupMenu pm) {
    popupMap.put(pm, pm);
  }

  public JPopupMenu remove(Object key) {
    return (JPopupMenu) popupMap.remove(key);
  }

}
