package dalsalor.ui;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/**
 * Base menu bar. Items are located by menu index and item position, so callers must pass indexes
 * that exist.
 */
abstract public class AbstractMenu extends JMenuBar{

    protected JFrame mainFrame;

    public AbstractMenu(JFrame f)  {
	this.mainFrame=f;
    }

    public JMenuItem getItem(int posMenu, int posItem) {
	return getMenu(posMenu).getItem(posItem);
    }

    /** Insertion d'un item dans un menu (en position posItem),
     * ainsi que la specification de options communes aux Menu et
     * Frames.
     *
     * La liste des paramètres doit apparaître ainsi:
     *<OL>
     *<LI> m     = menu associé à l'item
     *<LI> posItem = position de l'item
     *<LI> item  = chaine décrivant l'item de menu
     *           Dans le cas d'un séparateur mettre "|"
     *<LI> accel = accelerateur (ou raccourci clavier)
     *<LI> mne   = mnémonique (caractère)
     *<LI> acces = description de l'accessibilite
     *<LI> al    = object/interface ActionListener
     *<LI> ma    = objet MouseAdapter
     *</OL>
     *Les accelerateurs sont definis par la chaine suivante:
     *<UL>
     *<LI> COMMENCER par une majuscule correspondant a "Modifier|key event type"
     *     note: "Modifier|key event type" doit respecter la syntaxe imposee par 
     *     la methode statique KeyStroke.getKeyStroke(String)
     *<LI> SUIVIE d'un caractere correspondant a "keychar"
     *</UL>
     */
    public static void insert(JMenu m, int posItem, String item, String accel,
		       String mne, String acces,
		       ActionListener al, MouseAdapter ma) {
	// "|" inserts a separator and ignores every other argument. item must not be null.
	if (item.equals("|")) m.add(new JSeparator(),posItem);
	else {
	    JMenuItem i = new JMenuItem(item);
	    // Only the first character is used, so a non-null mne must not be empty.
	    if (mne!=null)    i.setMnemonic(mne.charAt(0));
	    // KeyStroke.getKeyStroke(String) returns null for text it cannot parse, and the item then
	    // has no accelerator.
	    if (accel!=null)  i.setAccelerator(KeyStroke.getKeyStroke(accel));
	    if (acces!=null)  i.getAccessibleContext().setAccessibleDescription(acces);
	    // Both add methods do nothing when given null, so ma and al may be omitted.
	    i.addMouseListener(ma);
	    i.addActionListener(al);
	    m.insert(i, posItem);
	}
    }

    public static JMenu insertSubMenu(JMenu m, int posItem, String item, String accel,
			     String mne, String acces, MouseAdapter ma) {
	JMenu s = new JMenu(item);
	if (mne!=null)    s.setMnemonic(mne.charAt(0));
	if (acces!=null)  s.getAccessibleContext().setAccessibleDescription(acces);
	if (ma!=null)     s.addMouseListener(ma);
	m.insert(s, posItem);
	return s;
    }

    /**
     * Appends after the last existing menu.
     */
    public JMenu addMenu(String name, String mne) {
	int pos = this.getMenuCount();
	return addMenu(name, mne, pos);
    }

    public JMenu addMenu(String name, String mne, int pos) {
	JMenu m = new JMenu(name);
	if (mne!=null)    m.setMnemonic(mne.charAt(0));
	add(m,pos);
	return m;
    }

    /** Recherche du sous menu nomme name.
     * @param menubar : MenuBar a analyser
     * @param name nom du sous menu recherche
     */
    public static JMenu getMenu(JMenuBar menubar, String name) {
	int menucount = menubar.getMenuCount();
	for (int i = 0; i < menucount; i++) {
	    JMenu menu = menubar.getMenu(i);
	    if (menu.getText().equals(name)) return menu;
	}
	return null;
    }

    public static JMenuItem getItem(JMenu menu, String name) {
	int itemcount = menu.getItemCount();
	for (int i = 0; i < itemcount; i++) {
	    JMenuItem item = menu.getItem(i);
	    // JMenu.getItem returns null at separator positions, hence the check.
	    if (item != null && item.getText().equals(name)) return item;
	}
	return null;
    }

    /**
     * Adds any component to the menu at index posMenu, at position posItem.
     */
    public void insert(int posMenu, int posItem, Component i) {
	JMenu m = getMenu(posMenu);
	m.add(i,posItem);
    }

    public void insertSeparator(int posMenu, int posItem) {
	insert(posMenu,posItem, new JSeparator());
    }

    public JMenuItem insert(int posMenu, int posItem, String item, String accel,
			    String mne, String acces,
			    ActionListener al, MouseAdapter ma) {
	JMenuItem i=null;
	i = new JMenuItem(item);
	if (mne!=null)    i.setMnemonic(mne.charAt(0));
	if (accel!=null)  i.setAccelerator(KeyStroke.getKeyStroke(accel));
	if (acces!=null)  i.getAccessibleContext().setAccessibleDescription(acces);

	i.addMouseListener(ma);
	i.addActionListener(al);

	insert(posMenu, posItem, i);
	return i;
    }

    public JMenu insertSubMenu(int posMenu, int posItem, String item, String accel,
			       String mne, String acces, MouseAdapter ma) {
	JMenu s = new JMenu(item);
	if (mne!=null)    s.setMnemonic(mne.charAt(0));
	if (acces!=null)  s.getAccessibleContext().setAccessibleDescription(acces);
	if (ma!=null)     s.addMouseListener(ma);
	insert(posMenu, posItem, s);
	return s;
    }
    
    /**
     * Builds the submenu without attaching it. The caller must add it somewhere.
     */
    public JMenu createSubMenu(String item, String accel,
			       String mne, String acces, MouseAdapter ma) {
	JMenu s = new JMenu(item);
	if (mne!=null)    s.setMnemonic(mne.charAt(0));
	if (acces!=null)  s.getAccessibleContext().setAccessibleDescription(acces);
	if (ma!=null)     s.addMouseListener(ma);
	return s;
    }

    public static void setActionListener(JMenuItem m, ActionListener al) {
	m.addActionListener(al);
    }
}
