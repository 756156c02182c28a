/*
 * Drives a Jlow graph editor from a test thread as a user would: mouse and key events are built
 * here and delivered on the event thread through edt, which blocks until they are handled, so each
 * call's effect is visible when it returns. Lookups walk Swing containers, palette tree rows,
 * menus and the graph model to reach cells, ports and buttons, and waits poll a Condition. A
 * typical sequence selects a palette item, double-clicks empty space to insert a task, then drags
 * between the connection points of two ports. Actions that open a modal dialog are queued with
 * invokeLater instead, and dialog then polls for the window.
 */
package cds.jlow.client.sample;

import cds.jlow.client.graph.Jlow;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.PortView;

/**
 * Drives an editor window the way a user does: mouse and key events on the
 * graph, tree selections and menu items.
 */
public class Editor {

    /**
     * Searches depth-first in component order and returns the first match, the container itself
     * before any child, or null when none is of the type.
     */
    public static Component find(Container c, Class type) {
        if (type.isInstance(c))
            return c;
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (type.isInstance(cs[i]))
                return cs[i];
            if (cs[i] instanceof Container) {
                Component r = find((Container) cs[i], type);
                if (r != null)
                    return r;
            }
        }
        return null;
    }

    /** Runs r on the event thread, as the user's actions run. */
    public static void edt(Runnable r) {
        // Runs r at once when already on the event thread, since invokeAndWait may not be called
        // from it.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Rethrows what r threw; Runnable.run cannot throw a checked exception, so the cause
            // is either a RuntimeException or an Error.
            if (e.getCause() instanceof RuntimeException)
                throw (RuntimeException) e.getCause();
            throw (Error) e.getCause();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static void perform(final javax.swing.Action a, final Object source) {
        edt(new Runnable() {
            public void run() {
                a.actionPerformed(new java.awt.event.ActionEvent(source, 0, ""));
            }
        });
    }

    /** Waits for the end of an execution, then removes every cell, even if it never ends. */
    public static void reset(Jlow g) throws Exception {
        // idle may time out with an AssertionError; the graph is still cleared and the error then
        // reaches the caller.
        try {
            idle(g);
        } finally {
            clear(g);
        }
    }

    /** Removes every cell of the graph. */
    public static void clear(final Jlow g) {
        edt(new Runnable() {
            public void run() {
                // The descendants of the roots include the roots and their child cells, so the
                // model is left empty.
                g.getModel().remove(g.getDescendants(g.getRoots()));
            }
        });
    }

    public static void press(final AbstractButton b) {
        edt(new Runnable() {
            public void run() {
                b.doClick(0);
            }
        });
    }

    public static void mouse(final Jlow g, int id, Point p, int button, int clicks) {
        // Presses, drags and moves carry the button's down mask; a release carries none because
        // the button is up by then, and NOBUTTON gives none.
        int mod = button == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_DOWN_MASK
                : button == MouseEvent.BUTTON1 ? MouseEvent.BUTTON1_DOWN_MASK : 0;
        // The source is the graph and p is in graph coordinates; dispatchEvent hands the event to
        // the graph's own mouse listeners.
        final MouseEvent e = new MouseEvent(g, id, System.currentTimeMillis(),
                id == MouseEvent.MOUSE_RELEASED ? 0 : mod, p.x, p.y, clicks,
                false, button);
        edt(new Runnable() {
            public void run() {
                g.dispatchEvent(e);
            }
        });
    }

    public static void click(Jlow g, Point p, int button, int clicks) {
        // A double-click is sent as a single click followed by a press and release with click
        // count 2, the order a real double-click produces; any other count sends one press and
        // release.
        if (clicks == 2)
            click(g, p, button, 1);
        mouse(g, MouseEvent.MOUSE_PRESSED, p, button, clicks);
        mouse(g, MouseEvent.MOUSE_RELEASED, p, button, clicks);
    }

    /** Drags the mouse from one point of the graph to another. */
    public static void drag(Jlow g, Point from, Point to) {
        // The pointer first moves onto the start, then presses, drags through the midpoint to the
        // end and releases: from 10,10 to 30,50 the midpoint is 20,30, by integer division.
        mouse(g, MouseEvent.MOUSE_MOVED, from, MouseEvent.NOBUTTON, 0);
        mouse(g, MouseEvent.MOUSE_PRESSED, from, MouseEvent.BUTTON1, 1);
        mouse(g, MouseEvent.MOUSE_DRAGGED, new Point((from.x + to.x) / 2,
                (from.y + to.y) / 2), MouseEvent.BUTTON1, 0);
        mouse(g, MouseEvent.MOUSE_DRAGGED, to, MouseEvent.BUTTON1, 0);
        mouse(g, MouseEvent.MOUSE_RELEASED, to, MouseEvent.BUTTON1, 1);
    }

    public static void key(Component c, int code) {
        // Only a KEY_RELEASED event is made, with no character, and it goes straight to each key
        // listener of c, so it reaches them whether or not c has the focus.
        final KeyEvent e = new KeyEvent(c, KeyEvent.KEY_RELEASED,
                System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
        final KeyListener[] ls = c.getKeyListeners();
        edt(new Runnable() {
            public void run() {
                for (int i = 0; i < ls.length; i++)
                    ls[i].keyReleased(e);
            }
        });
    }

    /** Selects the tree node showing this text. */
    public static void select(JTree tree, String text) {
        // Only shown rows count, so a node under a collapsed parent is not found; a node matches
        // when it holds a descriptor and its text, rendered as a leaf, equals text.
        for (int i = 0; i < tree.getRowCount(); i++) {
            TreePath path = tree.getPathForRow(i);
            Object node = path.getLastPathComponent();
            if (((DefaultMutableTreeNode) node).getUserObject() instanceof IDescriptor
                    && text.equals(tree.convertValueToText(node,
                    false, false, true, i, false))) {
                tree.setSelectionPath(path);
                return;
            }
        }
        throw new AssertionError("no tree node " + text);
    }

    /** Texts of the tree nodes holding a descriptor. */
    public static List leaves(JTree tree) {
        // Same row walk and descriptor test as select, giving the texts in row order.
        List l = new ArrayList();
        for (int i = 0; i < tree.getRowCount(); i++) {
            Object node = tree.getPathForRow(i).getLastPathComponent();
            if (((DefaultMutableTreeNode) node).getUserObject() instanceof IDescriptor)
                l.add(tree.convertValueToText(node, false, false, true, i, false));
        }
        return l;
    }

    /** The item of a menu with this text, looked up in its sub-menus too. */
    public static AbstractButton item(MenuElement menu, String text) {
        MenuElement[] es = menu.getSubElements();
        for (int i = 0; i < es.length; i++) {
            // A JMenu is never returned itself even when its text matches, but every element,
            // JMenu included, is searched below it, depth-first.
            if (es[i] instanceof AbstractButton && !(es[i] instanceof JMenu)
                    && text.equals(((AbstractButton) es[i]).getText()))
                return (AbstractButton) es[i];
            AbstractButton b = item(es[i], text);
            if (b != null)
                return b;
        }
        return null;
    }

    /** Right-clicks at p and chooses the item of the popup menu shown. */
    public static void popup(Jlow g, Point p, String text) {
        click(g, p, MouseEvent.BUTTON3, 1);
        // The menu used is the one the graph's popup builder returns for the cell getNextCell
        // gives at p, asked for again after the right-click.
        final JPopupMenu menu = g.getPopupMenus().returnPopup(g.getNextCell(p));
        final AbstractButton b = menu == null ? null : item(menu, text);
        if (b == null)
            throw new AssertionError("no popup item " + text);
        edt(new Runnable() {
            public void run() {
                // Hides the menu before clicking, as choosing an item would close it, both on the
                // event thread.
                menu.setVisible(false);
                b.doClick(0);
            }
        });
    }

    /** Selects a palette item and double-clicks empty graph space: the new root cell. */
    public static DefaultGraphCell insert(Jlow g, JTree tree, String item, int x, int y) {
        select(tree, item);
        // A double-click on a cell would open its properties instead.
        if (g.getFirstCellForLocation(x, y) != null)
            throw new AssertionError("a cell is at " + x + "," + y);
        // The new cell is taken at the old root count, so the model must append it after the
        // existing roots; any count other than one more fails.
        int before = g.getRoots().length;
        click(g, new Point(x, y), MouseEvent.BUTTON1, 2);
        if (g.getRoots().length != before + 1)
            throw new AssertionError("not inserted: " + item);
        return (DefaultGraphCell) g.getRoots()[before];
    }

    /** Inserts a data cell with the popup Data > Numeric: the new data cell. */
    public static DefaultGraphCell numeric(Jlow g, int x, int y) {
        // Compares the data cells before and after the popup and returns the first new one; if
        // none appeared, get fails.
        List before = cells(g, cds.jlow.descriptor.IDataDescriptor.class);
        popup(g, new Point(x, y), "Numeric");
        List after = cells(g, cds.jlow.descriptor.IDataDescriptor.class);
        after.removeAll(before);
        return (DefaultGraphCell) after.get(0);
    }

    /** The cells of the graph whose descriptor is of this type. */
    public static List cells(Jlow g, Class type) {
        List l = new ArrayList();
        Object[] cs = g.getDescendants(g.getRoots());
        // Walks every descendant of the roots, skipping connection points, and keeps the cells
        // whose descriptor is an instance of type; edges qualify only if theirs is.
        for (int i = 0; i < cs.length; i++)
            if (cs[i] instanceof DefaultGraphCell && !(cs[i] instanceof DefaultPort)
                    && type.isInstance(g.getIDescriptor((DefaultGraphCell) cs[i])))
                l.add(cs[i]);
        return l;
    }

    public static DefaultGraphCell task(Jlow g, String name) {
        List l = cells(g, ITaskDescriptor.class);
        for (int i = 0; i < l.size(); i++) {
            DefaultGraphCell c = (DefaultGraphCell) l.get(i);
            // The first task cell with that descriptor name wins; null if there is none.
            if (name.equals(((ITaskDescriptor) g.getIDescriptor(c)).getName()))
                return c;
        }
        return null;
    }

    /** The port cell of a task with this port name. */
    public static DefaultGraphCell port(Jlow g, DefaultGraphCell task, String name) {
        // A task's port is a child cell with an IPortDescriptor; its DefaultPort children are
        // connection points and are skipped here.
        for (int i = 0; i < g.getModel().getChildCount(task); i++) {
            Object c = g.getModel().getChild(task, i);
            if (c instanceof DefaultGraphCell && !(c instanceof DefaultPort)) {
                IDescriptor d = g.getIDescriptor((DefaultGraphCell) c);
                if (d instanceof IPortDescriptor && name.equals(((IPortDescriptor) d).getName()))
                    return (DefaultGraphCell) c;
            }
        }
        return null;
    }

    /** The screen point of the connection port of a cell. */
    public static Point hotspot(Jlow g, DefaultGraphCell cell) {
        for (int i = 0; i < g.getModel().getChildCount(cell); i++) {
            Object c = g.getModel().getChild(cell, i);
            if (c instanceof DefaultPort) {
                PortView v = (PortView) g.getGraphLayoutCache().getMapping(c, false);
                // Uses the first DefaultPort child's view location, cloned because toScreen scales
                // the point it is given; null when the cell has no DefaultPort child.
                java.awt.geom.Point2D p = g.toScreen((java.awt.geom.Point2D) v.getLocation().clone());
                return new Point((int) p.getX(), (int) p.getY());
            }
        }
        return null;
    }

    public static int edges(Jlow g) {
        int n = 0;
        Object[] cs = g.getRoots();
        // Counts only the edges that are roots of the model, the count the test's connect compares
        // before and after a drag.
        for (int i = 0; i < cs.length; i++)
            if (g.getModel().isEdge(cs[i]))
                n++;
        return n;
    }

    /** Waits for the event queue and the given milliseconds. */
    public static void settle(long ms) throws Exception {
        // An empty task run by invokeAndWait returns only after every event queued before it, so
        // this must not be called on the event thread.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
        Thread.sleep(ms);
    }

    public static void waitFor(Condition c, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        // Polls every 100 ms; with 15000 ms that is about 150 checks.
        while (!c.holds() && System.currentTimeMillis() < end)
            Thread.sleep(100);
        // The condition is checked once more after the deadline, so one that turns true on the
        // last poll still passes.
        if (!c.holds())
            throw new AssertionError("timed out");
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits for the end of an execution, which disables the popup menus. */
    public static void idle(final Jlow g) throws Exception {
        waitFor(new Condition() {
            public boolean holds() {
                // A non-null popup for no cell means the menus are enabled again, taken as the end
                // of the execution.
                return g.getPopupMenus().returnPopup(null) != null;
            }
        }, 15000);
    }

    /** Double-clicks a cell: its properties dialog. */
    public static JDialog openProperties(final Jlow g, DefaultGraphCell cell) throws Exception {
        java.awt.geom.Rectangle2D b = g.getCellBounds(cell);
        final Point p = new Point((int) b.getCenterX(), (int) b.getCenterY());
        // The double-click is queued because the modal dialog blocks the event thread call that
        // opens it; inside, click's edt calls run inline, and dialog then polls for the window.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                click(g, p, MouseEvent.BUTTON1, 2);
            }
        });
        return dialog();
    }

    /** Double-clicks a cell and types the value in its properties dialog. */
    public static void properties(Jlow g, DefaultGraphCell cell, String value) throws Exception {
        JDialog dialog = openProperties(g, cell);
        ((JTextField) find(dialog.getContentPane(), JTextField.class)).setText(value);
        press(button(dialog, "OK"));
        settle(100);
    }

    /**
     * From now on, the list receives the name of each thread other than the event thread and
     * the caller's that changes what the graph shows.
     */
    public static List repaintsOffEventThread(final Jlow g) {
        // A Vector, as threads other than the caller add to it.
        final List threads = new java.util.Vector();
        final Thread caller = Thread.currentThread();
        // Every repaint of the application then passes through this manager; only those of g from
        // threads other than the event thread and the caller are recorded, one name per dirty
        // region, so names repeat.
        RepaintManager.setCurrentManager(new RepaintManager() {
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                if (c == g && !SwingUtilities.isEventDispatchThread() && Thread.currentThread() != caller)
                    threads.add(Thread.currentThread().getName());
                super.addDirtyRegion(c, x, y, w, h);
            }
        });
        return threads;
    }

    /** Waits for a dialog to show. */
    public static JDialog dialog() throws Exception {
        final JDialog[] dialog = new JDialog[1];
        waitFor(new Condition() {
            public boolean holds() {
                // Any showing JDialog counts, including one open before the call; with several,
                // the last in the window list is kept, and once found it stays found.
                Window[] ws = Window.getWindows();
                for (int i = 0; i < ws.length; i++)
                    if (ws[i] instanceof JDialog && ws[i].isShowing())
                        dialog[0] = (JDialog) ws[i];
                return dialog[0] != null;
            }
        }, 5000);
        return dialog[0];
    }

    /** Clicks the item later, as the dialog it opens waits on the event thread. */
    public static void later(final AbstractButton b) {
        // The click is queued so the caller returns while a modal dialog it opens is shown.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick(0);
            }
        });
    }

    public static AbstractButton button(Container c, String text) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            // Depth-first in component order; a button is tested against the text before its own
            // children are searched.
            if (cs[i] instanceof AbstractButton && text.equals(((AbstractButton) cs[i]).getText()))
                return (AbstractButton) cs[i];
            if (cs[i] instanceof Container) {
                AbstractButton b = button((Container) cs[i], text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    public static void disposeAll() {
        // Disposes every window the application knows of, shown or not.
        Window[] ws = Window.getWindows();
        for (int i = 0; i < ws.length; i++)
            ws[i].dispose();
    }
}
