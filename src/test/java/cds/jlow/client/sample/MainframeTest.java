package cds.jlow.client.sample;

import cds.jlow.client.codec.action.ImportAction;
import cds.jlow.client.codec.action.LoadAction;
import cds.jlow.client.codec.action.SaveAction;
import cds.jlow.client.graph.Jlow;
import cds.jlow.client.graph.event.GraphRegistererEvent;
import cds.jlow.client.graph.event.GraphRegistererListener;
import cds.jlow.client.sample.tree.DescriptorTree;
import cds.jlow.descriptor.ExChoiceDescriptor;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.descriptor.TaskDescriptor;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.util.List;

import org.jgraph.graph.DefaultGraphCell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The editor jobs of the sample editor, driven through its window.
 */
public class MainframeTest {

    Mainframe frame;
    Jlow g;
    DescriptorTree tree;

    @Before
    public void start() throws Exception {
        frame = new Mainframe();
        frame.setVisible(true);
        g = (Jlow) Editor.find(frame.getContentPane(), Jlow.class);
        tree = (DescriptorTree) Editor.find(frame.getContentPane(), DescriptorTree.class);
        Editor.settle(200);
    }

    @After
    public void stop() {
        Editor.disposeAll();
    }

    DefaultGraphCell insert(String item, int x, int y) {
        return Editor.insert(g, tree, item, x, y);
    }

    DefaultGraphCell numeric(int x, int y) {
        return Editor.numeric(g, x, y);
    }

    void properties(DefaultGraphCell cell, String value) throws Exception {
        Editor.properties(g, cell, value);
    }

    Object data(DefaultGraphCell cell) {
        return ((IDataDescriptor) g.getIDescriptor(cell)).getData();
    }

    /** add with 2 and 3 connected to its inputs. */
    DefaultGraphCell addWorkflow() throws Exception {
        DefaultGraphCell add = insert("add", 200, 60);
        DefaultGraphCell a = numeric(60, 250);
        DefaultGraphCell b = numeric(260, 250);
        properties(a, "2");
        properties(b, "3");
        Editor.drag(g, Editor.hotspot(g, a), Editor.hotspot(g, Editor.port(g, add, "firstNumber")));
        Editor.drag(g, Editor.hotspot(g, b), Editor.hotspot(g, Editor.port(g, add, "secondNumber")));
        assertEquals(2, Editor.edges(g));
        return add;
    }

    @Test
    public void treeShowsTheDescriptorsOfTheListService() {
        List leaves = Editor.leaves(tree);
        assertTrue(leaves.toString(), leaves.containsAll(java.util.Arrays.asList(
                new String[] {"add", "break", "SP-Merge", "integer", "a"})));
        assertEquals(8, leaves.size());
    }

    @Test
    public void propertiesChangeTheValueOfADataCell() throws Exception {
        DefaultGraphCell d = numeric(100, 100);
        assertNull(data(d));
        properties(d, "7");
        assertEquals(new Integer(7), data(d));
    }

    @Test
    public void executeLocalAddsTheInputs() throws Exception {
        DefaultGraphCell add = addWorkflow();
        final IPortDescriptor result = (IPortDescriptor) g.getIDescriptor(Editor.port(g, add, "result"));
        // The engine's threads leave the changes of the graph to the event thread, even with a
        // cell selected.
        List offEventThread = Editor.repaintsOffEventThread(g);
        g.setSelectionCell(add);
        Editor.popup(g, new Point(500, 400), "Execute Local");
        Editor.waitFor(new Editor.Condition() {
            public boolean holds() {
                return new Integer(5).equals(result.getData().getData());
            }
        }, 20000);
        // The start of the work, shown before the sum came, disabled the menus till its end.
        Editor.settle(0);
        Editor.idle(g);
        Editor.settle(100);
        assertEquals(java.awt.Color.WHITE, g.getBackground());
        assertEquals(new java.util.ArrayList(), offEventThread);
    }

    @Test
    public void checkStatusWithNoServerStopsAtTheRefusedConnection() {
        // No server runs: the action says so and goes no further.
        Editor.popup(g, new Point(500, 400), "CheckStatus");
    }

    @Test
    public void incompatibleTypesAreNotConnected() throws Exception {
        DefaultGraphCell choice = insert("ExChoice", 200, 60);
        DefaultGraphCell d = numeric(60, 250);
        Editor.drag(g, Editor.hotspot(g, d), Editor.hotspot(g, Editor.port(g, choice, "condition")));
        assertEquals(0, Editor.edges(g));
    }

    @Test
    public void deleteKeyAndPopupDeleteRemoveCells() throws Exception {
        DefaultGraphCell d = numeric(60, 250);
        insert("add", 200, 60);
        Rectangle2D b = g.getCellBounds(d);
        Editor.click(g, new Point((int) b.getCenterX(), (int) b.getCenterY()), MouseEvent.BUTTON1, 1);
        Editor.key(g, KeyEvent.VK_DELETE);
        assertEquals(1, g.getRoots().length);
        Editor.popup(g, new Point(240, 100), "Delete");
        assertEquals(0, g.getRoots().length);
    }

    @Test
    public void arrowKeyMoveIsUndoneAndRedone() throws Exception {
        DefaultGraphCell add = insert("add", 200, 60);
        double x = g.getCellBounds(add).getX();
        g.setSelectionCell(add);
        Editor.key(g, KeyEvent.VK_RIGHT);
        double moved = g.getCellBounds(add).getX();
        assertTrue(moved > x);
        Editor.key(g, KeyEvent.VK_U);
        assertEquals(x, g.getCellBounds(add).getX(), 0.01);
        Editor.key(g, KeyEvent.VK_R);
        assertEquals(moved, g.getCellBounds(add).getX(), 0.01);
    }

    @Test
    public void zoomKeysScaleTheGraph() {
        Editor.key(g, KeyEvent.VK_M);
        assertTrue(g.getScale() > 1);
        Editor.key(g, KeyEvent.VK_L);
        assertEquals(1, g.getScale(), 0.01);
    }

    @Test
    public void popupNumericInsertsUnderThePointerWhenZoomed() throws Exception {
        Editor.edt(new Runnable() {
            public void run() {
                g.setScale(2);
            }
        });
        DefaultGraphCell d = numeric(300, 200);
        Rectangle2D b = g.getCellBounds(d);
        assertEquals(150, b.getX(), 6);
        assertEquals(100, b.getY(), 6);
    }

    @Test
    public void saveThenOpenRestoresEveryPaletteItem() throws Exception {
        DefaultGraphCell add = addWorkflow();
        insert("SP-Merge", 400, 60);
        insert("ExChoice", 400, 250);
        insert("break", 500, 400);
        File f = File.createTempFile("workflow", ".gxl");
        f.deleteOnExit();
        SaveAction save = new SaveAction(g);
        save.putValue("filename", f.getPath());
        Editor.perform(save, g);
        int roots = g.getRoots().length;

        for (int n = 0; n < 2; n++) {
            LoadAction load = new LoadAction(g);
            load.putValue("filename", f.getPath());
            Editor.perform(load, g);
            assertEquals(roots, g.getRoots().length);
            assertEquals(2, Editor.edges(g));
            DefaultGraphCell task = Editor.task(g, "add");
            ITaskDescriptor t = (ITaskDescriptor) g.getIDescriptor(task);
            assertEquals(2, t.getInputPort().size());
            assertEquals(1, t.getOutputPort().size());
            assertNotNull(Editor.port(g, (DefaultGraphCell) g.getModel().getParent(task), "result"));
            assertNotNull(Editor.task(g, "SP-Merge"));
            assertNotNull(Editor.task(g, "break"));
            List choices = Editor.cells(g, ExChoiceDescriptor.class);
            assertEquals(1, choices.size());
            ExChoiceDescriptor c = (ExChoiceDescriptor) g.getIDescriptor((DefaultGraphCell) choices.get(0));
            assertEquals(1, ((List) c.getSource()).size());
            assertEquals(2, ((List) c.getTarget()).size());
            assertNotNull(Editor.port(g, (DefaultGraphCell) g.getModel().getParent(choices.get(0)), "condition"));
            List values = new java.util.ArrayList();
            List datas = Editor.cells(g, IDataDescriptor.class);
            for (int i = 0; i < datas.size(); i++)
                values.add(data((DefaultGraphCell) datas.get(i)));
            assertTrue(values.toString(), values.contains(new Integer(2)) && values.contains(new Integer(3)));
        }

        Editor.disposeAll();
        start();
        insert("d", 300, 300);
        ImportAction imp = new ImportAction(g);
        imp.putValue("filename", f.getPath());
        Editor.perform(imp, g);
        assertEquals(roots + 1, g.getRoots().length);
    }

    @Test
    public void copyCutAndPasteCells() throws Exception {
        DefaultGraphCell d = numeric(60, 250);
        properties(d, "4");
        DefaultGraphCell add = insert("add", 200, 60);
        g.setSelectionCell(d);
        Editor.popup(g, new Point(84, 274), "Copy");
        Editor.popup(g, new Point(500, 400), "Paste");
        List datas = Editor.cells(g, IDataDescriptor.class);
        assertEquals(2, datas.size());
        assertEquals(new Integer(4), data((DefaultGraphCell) datas.get(1)));
        assertFalse(g.getIDescriptor((DefaultGraphCell) datas.get(0))
                == g.getIDescriptor((DefaultGraphCell) datas.get(1)));
        // The copy is a cell like the others: it moves, and is saved and opened where it is.
        g.setSelectionCell(datas.get(1));
        Editor.key(g, KeyEvent.VK_RIGHT);
        File f = File.createTempFile("copy", ".gxl");
        f.deleteOnExit();
        SaveAction save = new SaveAction(g);
        save.putValue("filename", f.getPath());
        Editor.perform(save, g);
        LoadAction load = new LoadAction(g);
        load.putValue("filename", f.getPath());
        Editor.perform(load, g);
        datas = Editor.cells(g, IDataDescriptor.class);
        assertEquals(2, datas.size());
        assertFalse(g.getCellBounds(datas.get(0)).equals(g.getCellBounds(datas.get(1))));

        // Tasks are not cloned: they are cut, not copied.
        assertNull(Editor.item(g.getPopupMenus().getMenu("task"), "Copy"));
        add = Editor.task(g, "add");
        g.setSelectionCell(add);
        Editor.popup(g, new Point(240, 100), "Cut");
        assertNull(Editor.task(g, "add"));
        Editor.popup(g, new Point(500, 400), "Paste");
        assertNotNull(Editor.task(g, "add"));
    }

    Object front() {
        org.jgraph.graph.CellView[] views = g.getGraphLayoutCache().getRoots();
        return views[views.length - 1].getCell();
    }

    @Test
    public void toFrontRaisesTheTaskOrTheEdgeUnderThePointer() throws Exception {
        DefaultGraphCell add = addWorkflow();
        Object[] roots = g.getRoots();
        Object first = null;
        for (int i = 0; i < roots.length && first == null; i++)
            if (g.getModel().isEdge(roots[i]))
                first = roots[i];
        Rectangle2D b = g.getCellBounds(add);
        Editor.popup(g, new Point((int) b.getCenterX(), (int) b.getCenterY()), "ToFront");
        assertEquals(add, front());
        b = g.getCellBounds(first);
        Editor.popup(g, new Point((int) b.getCenterX(), (int) b.getCenterY()), "ToFront");
        assertEquals(first, front());
    }

    @Test
    public void cKeyShowsTheSelectedCellWhenZoomed() throws Exception {
        final DefaultGraphCell d = numeric(60, 250);
        // The cell is moved far down.
        Editor.edt(new Runnable() {
            public void run() {
                Jlow.move(g, new Object[] {d}, 0, 1250);
            }
        });
        Editor.key(g, KeyEvent.VK_M);
        g.setSelectionCell(d);
        Editor.key(g, KeyEvent.VK_C);
        Editor.settle(100);
        Rectangle2D onScreen = g.toScreen(g.getCellBounds(d));
        assertTrue(onScreen + " " + g.getVisibleRect(), g.getVisibleRect().contains(
                onScreen.getMaxX() - 1, onScreen.getMaxY() - 1));
    }

    /** Drops the palette item selected in the tree at p, as a drag from the tree does. */
    void drop(Point p) {
        final String id = ((cds.jlow.descriptor.IDescriptor) tree.getSelection()).getID();
        final java.awt.dnd.DropTarget target = g.getDropTarget();
        final java.awt.dnd.DropTargetDropEvent e = new java.awt.dnd.DropTargetDropEvent(
                target.getDropTargetContext(), p, java.awt.dnd.DnDConstants.ACTION_COPY,
                java.awt.dnd.DnDConstants.ACTION_COPY_OR_MOVE) {
            public boolean isDataFlavorSupported(java.awt.datatransfer.DataFlavor f) {
                return true;
            }
            public java.awt.datatransfer.Transferable getTransferable() {
                return new java.awt.datatransfer.StringSelection(id);
            }
            public void acceptDrop(int action) {
            }
            public void dropComplete(boolean success) {
            }
        };
        Editor.edt(new Runnable() {
            public void run() {
                target.drop(e);
            }
        });
    }

    @Test
    public void dropsAtZoomHitTestAndLandUnderThePointer() throws Exception {
        DefaultGraphCell a = insert("a", 100, 100);
        Editor.key(g, KeyEvent.VK_M);
        Editor.key(g, KeyEvent.VK_M);
        assertEquals(1.44, g.getScale(), 0.01);
        Editor.select(tree, "c");
        Rectangle2D b = g.toScreen(g.getCellBounds(a));
        drop(new Point((int) b.getCenterX(), (int) b.getCenterY()));
        assertEquals(1, g.getRoots().length);
        drop(new Point(500, 400));
        assertEquals(2, g.getRoots().length);
        Rectangle2D c = g.toScreen(g.getCellBounds(g.getRoots()[1]));
        assertEquals(500, c.getX(), 15);
        assertEquals(400, c.getY(), 15);
    }

    @Test
    public void printDrawsTheGraphOnOnePage() throws Exception {
        insert("add", 200, 60);
        final int[] pages = new int[2];
        Editor.edt(new Runnable() {
            public void run() {
                BufferedImage img = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
                try {
                    pages[0] = g.print(img.getGraphics(), new PageFormat(), 0);
                    pages[1] = g.print(img.getGraphics(), new PageFormat(), 1);
                } catch (java.awt.print.PrinterException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        assertEquals(Printable.PAGE_EXISTS, pages[0]);
        assertEquals(Printable.NO_SUCH_PAGE, pages[1]);
    }

    @Test
    public void graphRegistererListenersHearTheRegister() {
        final GraphRegistererEvent[] heard = new GraphRegistererEvent[1];
        g.addGraphRegistererListener(new GraphRegistererListener() {
            public void graphChanged(GraphRegistererEvent event) {
                heard[0] = event;
            }
        });
        g.getRegister().putDescriptor("com.e", new TaskDescriptor("com.e", "e"));
        assertNotNull(heard[0]);
        assertEquals(g, heard[0].getGraph());
    }

    @Test
    public void refreshShowsNewDescriptorsInTheTree() {
        g.getRegister().add(new TaskDescriptor("com.e", "e"), "org.Task.b");
        Editor.popup(g, new Point(500, 400), "Refresh");
        assertTrue(Editor.leaves(tree).contains("e"));
    }

    @Test
    public void tooltipDescribesTheCell() {
        DefaultGraphCell add = insert("add", 200, 60);
        Rectangle2D b = g.getCellBounds(add);
        String tip = g.getToolTipText(new MouseEvent(g, MouseEvent.MOUSE_MOVED, 0, 0,
                (int) b.getCenterX(), (int) b.getCenterY(), 0, false));
        assertTrue(tip, tip.indexOf("add") >= 0 && tip.startsWith("<html>"));
    }
}
