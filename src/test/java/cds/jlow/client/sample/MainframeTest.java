/*
 * Drives the sample editor through its window: before each test a new Mainframe is shown and the
 * Jlow graph and DescriptorTree palette inside it are found by class. The tests then insert cells,
 * drag edges, press keys and pick popup items through Editor helpers, and check the graph's roots,
 * edges, descriptors and data values. The g and tree fields set in start are read by every helper,
 * so start must run first; after each test Editor.disposeAll is called. Some tests bypass the
 * window and call the engine classes, GXL streams and registers directly on in-memory strings and
 * byte arrays.
 */
package cds.jlow.client.sample;

import cds.jlow.client.codec.SaveGXLOutputStream;
import cds.jlow.client.codec.action.ImportAction;
import cds.jlow.client.codec.action.LoadAction;
import cds.jlow.client.codec.action.SaveAction;
import cds.jlow.client.graph.Jlow;
import cds.jlow.client.graph.event.GraphRegistererEvent;
import cds.jlow.client.graph.event.GraphRegistererListener;
import cds.jlow.client.sample.tree.DescriptorTree;
import cds.jlow.codec.ExportGXLOutputStream;
import cds.jlow.codec.GXLInputStream;
import cds.jlow.codec.GXLOutputStream;
import cds.jlow.codec.ImportGXLInputStream;
import cds.jlow.codec.RegisterGXLOutputStream;
import cds.jlow.descriptor.ExChoiceDescriptor;
import cds.jlow.descriptor.GroupDescriptor;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.descriptor.TaskDescriptor;
import cds.jlow.server.motor.Connectable;
import cds.jlow.server.motor.Data;
import cds.jlow.server.motor.ExChoice;
import cds.jlow.server.motor.Port;
import cds.jlow.server.motor.WorkElementCache;
import cds.jlow.server.motor.WorkModel;
import cds.jlow.server.motor.event.WorkModelEvent;
import cds.jlow.server.motor.event.WorkModelListener;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
import static org.junit.Assert.fail;

/**
 * The editor jobs of the sample editor, driven through its window.
 */
public class MainframeTest {

    /**
     * Replaced in start before each test; saveThenOpenRestoresEveryPaletteItem calls start again
     * mid-test, which rebinds this field along with g and tree.
     */
    Mainframe frame;
    /**
     * Null until start has run; every helper below and most assertions act on this graph.
     */
    Jlow g;
    DescriptorTree tree;

    @Before
    public void start() throws Exception {
        frame = new Mainframe();
        frame.setVisible(true);
        // The graph and the palette tree are looked up by class inside the content pane, and the
        // tests use these two references for every later action.
        g = (Jlow) Editor.find(frame.getContentPane(), Jlow.class);
        tree = (DescriptorTree) Editor.find(frame.getContentPane(), DescriptorTree.class);
        Editor.settle(200);
    }

    @After
    public void stop() {
        // JUnit runs this after each test, failed ones included;
        // saveThenOpenRestoresEveryPaletteItem also calls Editor.disposeAll itself before building
        // a second, empty window.
        Editor.disposeAll();
    }

    /**
     * item is a leaf label of the palette tree, such as those listed in
     * treeShowsTheDescriptorsOfTheListService, and the new cell is returned.
     */
    DefaultGraphCell insert(String item, int x, int y) {
        return Editor.insert(g, tree, item, x, y);
    }

    /**
     * x and y are pointer positions: popupNumericInsertsUnderThePointerWhenZoomed shows that at
     * scale 2 the cell lands at half of them in graph coordinates.
     */
    DefaultGraphCell numeric(int x, int y) {
        return Editor.numeric(g, x, y);
    }

    /**
     * For a data cell the typed text becomes its Integer value; for a task it is typed for a
     * connected input port, and propertiesActOnTheGraphOfTheirWindow shows it replaces that port's
     * edge.
     */
    void properties(DefaultGraphCell cell, String value) throws Exception {
        Editor.properties(g, cell, value);
    }

    /**
     * The cast throws ClassCastException for a cell that is not a data cell, and the result is
     * null until a value is typed through properties.
     */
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
        // Each drag runs from a data cell's hotspot to an add port found by name, so these names
        // must match the ports of the add descriptor.
        Editor.drag(g, Editor.hotspot(g, a), Editor.hotspot(g, Editor.port(g, add, "firstNumber")));
        Editor.drag(g, Editor.hotspot(g, b), Editor.hotspot(g, Editor.port(g, add, "secondNumber")));
        // Two edges confirm that both drags connected; callers rely on this before changing,
        // saving or running the graph.
        assertEquals(2, Editor.edges(g));
        return add;
    }

    @Test
    public void treeShowsTheDescriptorsOfTheListService() {
        // The count of 8 fixes how many descriptors the register offers, so adding or removing one
        // there breaks this test.
        List leaves = Editor.leaves(tree);
        assertTrue(leaves.toString(), leaves.containsAll(java.util.Arrays.asList(
                new String[] {"add", "break", "SP-Merge", "integer", "a"})));
        assertEquals(8, leaves.size());
    }

    @Test
    public void propertiesChangeTheValueOfADataCell() throws Exception {
        DefaultGraphCell d = numeric(100, 100);
        // A new numeric cell carries no value until one is typed.
        assertNull(data(d));
        properties(d, "7");
        // The typed text is stored as an Integer, not a String, so it equals Integer 7.
        assertEquals(new Integer(7), data(d));
        // At most five characters of the value show on the cell.
        properties(d, "123456");
        // Six digits typed give the title 12345, the first five of them.
        assertEquals("12345", ((cds.jlow.client.graph.UserObject) d.getUserObject()).getTitle());
        // A port without data, as the ExChoice condition, has no properties to change.
        DefaultGraphCell choice = insert("ExChoice", 300, 60);
        // Properties are opened on the condition port rather than on the choice cell, so the
        // dialog shows a label instead of a value field.
        javax.swing.JDialog dialog = Editor.openProperties(g, Editor.port(g, choice, "condition"));
        javax.swing.JLabel none = (javax.swing.JLabel) Editor.find(dialog.getContentPane(), javax.swing.JLabel.class);
        assertEquals("No Properties", none.getText());
        Editor.press(Editor.button(dialog.getContentPane(), "Cancel"));
    }

    @Test
    public void propertiesActOnTheGraphOfTheirWindow() throws Exception {
        addWorkflow();
        // Another window makes its own Properties action for its own graph.
        new cds.jlow.client.view.action.PropertyAction(frame, new Jlow());
        // A value typed for a connected input port takes the place of its edge, in this graph.
        properties(Editor.task(g, "add"), "9");
        // Two edges before and one after: the value 9 replaced exactly one input edge of add in g,
        // and the action made for the other Jlow left g alone.
        assertEquals(1, Editor.edges(g));
    }

    @Test
    public void executeLocalAddsTheInputs() throws Exception {
        DefaultGraphCell add = addWorkflow();
        // The result descriptor is fetched once before the run; the wait below reads the sum from
        // this same object.
        final IPortDescriptor result = (IPortDescriptor) g.getIDescriptor(Editor.port(g, add, "result"));
        // The engine's threads leave the changes of the graph to the event thread, even with a
        // cell selected.
        List offEventThread = Editor.repaintsOffEventThread(g);
        g.setSelectionCell(add);
        Editor.popup(g, new Point(500, 400), "Execute Local");
        // Polls for up to 20000 ms until the result holds Integer 5, the sum of the 2 and 3 typed
        // in addWorkflow; equals stays false while the data is still null.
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
    public void theEngineStopsWhatItCannotRunAndHearsRemovals() throws Exception {
        // A condition that is no Boolean stops both branches of the choice.
        Port yes = new Port("TRUE");
        Port no = new Port("FALSE");
        ExChoice choice = new ExChoice();
        // Integer 1 is the non-Boolean condition; after run both children must carry STOP.
        choice.addParent(new Data("condition", "k", new Integer(1)));
        choice.addChild(yes);
        choice.addChild(no);
        choice.run();
        assertEquals(Connectable.STOP, yes.getStatus());
        assertEquals(Connectable.STOP, no.getStatus());
        // A thread waiting for a data is interrupted: it stops waiting, and stays interrupted.
        final Data data = new Data("d", "k");
        // With an ExChoice input connector that is never run, no value arrives, so getObject is
        // still waiting when the interrupt comes.
        data.addInputConnector(new ExChoice());
        // A one-element array lets the anonymous thread report back, since it can capture only
        // final locals.
        final boolean[] interrupted = new boolean[1];
        Thread waiting = new Thread() {
            public void run() {
                data.getObject();
                // isInterrupted is read after getObject returns, so it is true only if getObject
                // set the interrupt flag again after catching the interruption, which clears it.
                interrupted[0] = isInterrupted();
            }
        };
        waiting.start();
        // The 200 ms pause lets the thread enter getObject first; an interrupt before the wait
        // would still leave the flag set and test nothing about waiting.
        Thread.sleep(200);
        waiting.interrupt();
        // join gives up after 5000 ms, and isAlive then tells whether getObject really returned.
        waiting.join(5000);
        assertFalse(waiting.isAlive());
        assertTrue(interrupted[0]);
        // A removed element is no longer run.
        WorkElementCache cache = new WorkElementCache();
        cache.addWorkElement(choice);
        cache.removeWorkElement(choice);
        // choice was the only element added, so after its removal the runnables iterator must be
        // empty.
        assertFalse(cache.runnables().hasNext());
        // Listeners of a work model hear a removal as a removal.
        WorkModel model = new WorkModel();
        final List types = new java.util.ArrayList();
        model.addWorkModelListener(new WorkModelListener() {
            public void workmodelChanged(WorkModelEvent e) {
                types.add(new Integer(e.getType()));
            }
        });
        TaskDescriptor t = new TaskDescriptor("t", "task");
        model.addComponent(t);
        // Clearing after addComponent drops the events of the addition, so what follows comes from
        // the removal alone.
        types.clear();
        model.removeComponent(t);
        // Only the last event is checked, so removeComponent may fire other events as long as
        // DELETE comes last.
        assertEquals(new Integer(WorkModelEvent.DELETE), types.get(types.size() - 1));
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
        // Dragging the numeric cell onto the condition port must leave no edge, since the types do
        // not match.
        assertEquals(0, Editor.edges(g));
    }

    @Test
    public void deleteKeyAndPopupDeleteRemoveCells() throws Exception {
        DefaultGraphCell d = numeric(60, 250);
        insert("add", 200, 60);
        // Clicking at the centre of the data cell selects it, so Delete removes it and leaves only
        // add.
        Rectangle2D b = g.getCellBounds(d);
        Editor.click(g, new Point((int) b.getCenterX(), (int) b.getCenterY()), MouseEvent.BUTTON1, 1);
        Editor.key(g, KeyEvent.VK_DELETE);
        // One root left is the add task; the popup Delete at 240, 100, near where add was inserted
        // at 200, 60, then removes it.
        assertEquals(1, g.getRoots().length);
        Editor.popup(g, new Point(240, 100), "Delete");
        assertEquals(0, g.getRoots().length);
    }

    @Test
    public void arrowKeyMoveIsUndoneAndRedone() throws Exception {
        DefaultGraphCell add = insert("add", 200, 60);
        // x is the left edge before the move; undo must bring it back within 0.01 and redo must
        // restore the moved value.
        double x = g.getCellBounds(add).getX();
        g.setSelectionCell(add);
        Editor.key(g, KeyEvent.VK_RIGHT);
        double moved = g.getCellBounds(add).getX();
        assertTrue(moved > x);
        // The U key must undo the arrow move and R must redo it, as the assertions on x and moved
        // show.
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
        // setScale is run on the event thread through Editor.edt, where Swing components are meant
        // to be changed.
        Editor.edt(new Runnable() {
            public void run() {
                g.setScale(2);
            }
        });
        DefaultGraphCell d = numeric(300, 200);
        Rectangle2D b = g.getCellBounds(d);
        // At scale 2 the pointer point 300, 200 corresponds to graph point 150, 100; the
        // assertions accept up to 6 units either way.
        assertEquals(150, b.getX(), 6);
        assertEquals(100, b.getY(), 6);
    }

    @Test
    public void saveThenOpenRestoresEveryPaletteItem() throws Exception {
        DefaultGraphCell add = addWorkflow();
        insert("SP-Merge", 400, 60);
        insert("ExChoice", 400, 250);
        insert("break", 500, 400);
        // A temporary file, deleted when the JVM exits, holds the saved workflow.
        File f = File.createTempFile("workflow", ".gxl");
        f.deleteOnExit();
        SaveAction save = new SaveAction(g);
        save.putValue("filename", f.getPath());
        Editor.perform(save, g);
        // roots counts the top-level cells saved; every load must give back this same number.
        int roots = g.getRoots().length;

        // Loading twice checks that a second load into an already loaded graph gives the same
        // cells rather than adding to them.
        for (int n = 0; n < 2; n++) {
            LoadAction load = new LoadAction(g);
            load.putValue("filename", f.getPath());
            Editor.perform(load, g);
            assertEquals(roots, g.getRoots().length);
            assertEquals(2, Editor.edges(g));
            DefaultGraphCell task = Editor.task(g, "add");
            ITaskDescriptor t = (ITaskDescriptor) g.getIDescriptor(task);
            // add keeps its two input ports and its one output port, so ports are restored with
            // the task and not only its cell.
            assertEquals(2, t.getInputPort().size());
            assertEquals(1, t.getOutputPort().size());
            // Ports are looked up under the task's parent in the model, not under the task cell
            // itself.
            assertNotNull(Editor.port(g, (DefaultGraphCell) g.getModel().getParent(task), "result"));
            assertNotNull(Editor.task(g, "SP-Merge"));
            assertNotNull(Editor.task(g, "break"));
            List choices = Editor.cells(g, ExChoiceDescriptor.class);
            assertEquals(1, choices.size());
            ExChoiceDescriptor c = (ExChoiceDescriptor) g.getIDescriptor((DefaultGraphCell) choices.get(0));
            // The restored choice keeps one source and two targets.
            assertEquals(1, ((List) c.getSource()).size());
            assertEquals(2, ((List) c.getTarget()).size());
            assertNotNull(Editor.port(g, (DefaultGraphCell) g.getModel().getParent(choices.get(0)), "condition"));
            List values = new java.util.ArrayList();
            List datas = Editor.cells(g, IDataDescriptor.class);
            for (int i = 0; i < datas.size(); i++)
                values.add(data((DefaultGraphCell) datas.get(i)));
            // The values 2 and 3 typed in addWorkflow must come back as Integers; the message
            // prints what was read if they do not.
            assertTrue(values.toString(), values.contains(new Integer(2)) && values.contains(new Integer(3)));
        }

        Editor.disposeAll();
        // start builds a new empty window and rebinds frame, g and tree, so the import below goes
        // into a graph holding only the cell d.
        start();
        insert("d", 300, 300);
        ImportAction imp = new ImportAction(g);
        imp.putValue("filename", f.getPath());
        Editor.perform(imp, g);
        // Import adds to the graph rather than replacing it: the saved roots plus the single cell
        // d.
        assertEquals(roots + 1, g.getRoots().length);
    }

    @Test
    public void gxlWritersFollowTheirStreamAndKeepValuesWhole() throws Exception {
        TaskDescriptor t = new TaskDescriptor("t", "task");
        cds.jlow.client.descriptor.Registerer reg = new cds.jlow.client.descriptor.Registerer();
        // The descriptor is registered under key t with the attribute the graph's register holds
        // for org.Task.b.
        reg.put("t", t, g.getRegister().getAtt("org.Task.b"));
        // Each writer made without a stream writes to the one set afterwards.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ExportGXLOutputStream export = new ExportGXLOutputStream();
        export.setOutput(new GXLOutputStream(out));
        export.writeRegister(reg);
        // The exported text must contain a node whose id is the register key t.
        assertTrue(out.toString(), out.toString().indexOf("<node id=\"t\">") > 0);
        out.reset();
        SaveGXLOutputStream save = new SaveGXLOutputStream();
        save.setOutput(new GXLOutputStream(out));
        // writeRegisterer gets the descriptor keys and the graph name w, and its output must carry
        // RefAtts.
        save.writeRegisterer(reg, reg.descriptorkeys(), "w");
        assertTrue(out.toString(), out.toString().indexOf("RefAtts") > 0);
        out.reset();
        RegisterGXLOutputStream register = new RegisterGXLOutputStream();
        register.setOutput(new GXLOutputStream(out));
        // A group's last edge is passed over like the others.
        GroupDescriptor group = new GroupDescriptor("g");
        group.putIDescriptor("e", new cds.jlow.descriptor.EdgeDescriptor("e", "t", "p"));
        register.writeDescriptor(group);
        // No relend may appear: the group's only edge, which is also its last, is skipped like any
        // other edge.
        assertTrue(out.toString(), out.toString().indexOf("relend") < 0);
        // An attribute value keeps its quotes, ampersands and less-than signs.
        out.reset();
        GXLOutputStream gxl = new GXLOutputStream(out);
        java.util.Map id = new java.util.HashMap();
        // The id mixes double quotes, an ampersand and angle brackets, characters XML escapes in
        // attribute values; reading must return the exact original string.
        id.put("id", "a \"b\" & <c>");
        gxl.startEndTag("graph", id);
        // close ends the output before its bytes are read back.
        gxl.close();
        GXLInputStream in = new GXLInputStream(new ByteArrayInputStream(out.toByteArray()));
        // The XML declaration and the gxl start tag are read first, so the next read is on the
        // graph tag's parameters.
        in.readXMLTag();
        in.readGXLStartTag();
        assertEquals("a \"b\" & <c>", in.readParamater("id"));
    }

    /**
     * A GXL node for a TaskDescriptor with reference t and label task; graph puts it before a rel
     * whose relend targets t.
     */
    static final String NODE = "<node id=\"t\"><attr name=\"Class\"><string>cds.jlow.descriptor.TaskDescriptor"
            + "</string></attr><attr name=\"Ref\"><string>t</string></attr><attr name=\"Label\">"
            + "<string>task</string></attr></node>";

    /** A graph with a task and a group of that task, whose class is given. */
    static String graph(String before, String group) {
        // before is placed inside the graph element ahead of the node, so a test can add content
        // that the reader must refuse.
        return "<?xml version=\"1.0\"?>\n<gxl><graph id=\"w\">" + before + NODE
                + "<rel id=\"g\"><attr name=\"Class\"><string>" + group + "</string></attr>"
                + "<attr name=\"Ref\"><string>g</string></attr><relend target=\"t\" direction=\"none\"/>"
                + "</rel></graph></gxl>";
    }

    static cds.jlow.descriptor.IRegister read(String gxl, cds.jlow.descriptor.IRegister reg) throws Exception {
        // Passing null as reg yields a new register, since callers that pass null read descriptors
        // from the returned one.
        return new ImportGXLInputStream(new GXLInputStream(new ByteArrayInputStream(gxl.getBytes())))
                .readRegister(reg);
    }

    /**
     * The 20000 ms timeout turns a reader that never returns into a failure.
     */
    @Test(timeout = 20000)
    public void gxlReadersRefuseUnknownElementsAndReadGroupsAgain() throws Exception {
        String group = GroupDescriptor.class.getName();
        cds.jlow.descriptor.IRegister reg = read(graph("", group), null);
        // The same group read again into the register.
        read(graph("", group), reg);
        assertEquals(1, ((GroupDescriptor) reg.getDescriptor("g")).getGroups().size());
        // A group that cannot be made has no members.
        assertNull(read(graph("", "no.such.Group"), null).getDescriptor("g"));
        // Elements the reader does not know are refused.
        try {
            // A graph-level attr ahead of the node must make the reader throw
            // XmlPullParserException; fail runs only if reading goes on.
            read(graph("<attr name=\"note\"><string>x</string></attr>", group), null);
            fail("graph attr read");
        } catch (org.xmlpull.v1.XmlPullParserException e) {
        }
        try {
            // The label string is replaced by a tup of an int and an enum, which must also be
            // refused.
            read(graph("", group).replace("<string>task</string>", "<tup><int>1</int><enum>x</enum></tup>"), null);
            fail("enum read");
        } catch (org.xmlpull.v1.XmlPullParserException e) {
        }
    }

    @Test
    public void copyCutAndPasteCells() throws Exception {
        DefaultGraphCell d = numeric(60, 250);
        properties(d, "4");
        DefaultGraphCell add = insert("add", 200, 60);
        g.setSelectionCell(d);
        // Copy is chosen at 84, 274, 24 to the right of and below the point 60, 250 where the data
        // cell was placed.
        Editor.popup(g, new Point(84, 274), "Copy");
        Editor.popup(g, new Point(500, 400), "Paste");
        List datas = Editor.cells(g, IDataDescriptor.class);
        assertEquals(2, datas.size());
        // The pasted cell comes second in the list and carries the copied value 4.
        assertEquals(new Integer(4), data((DefaultGraphCell) datas.get(1)));
        // Distinct descriptor objects keep the two cells' values apart.
        assertFalse(g.getIDescriptor((DefaultGraphCell) datas.get(0))
                == g.getIDescriptor((DefaultGraphCell) datas.get(1)));
        // The copy is a cell like the others: it moves, and is saved and opened where it is.
        g.setSelectionCell(datas.get(1));
        // Moving the copy right gives it bounds unlike the original's, which save and load must
        // keep.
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
        // After the round trip the two data cells still differ in bounds.
        assertFalse(g.getCellBounds(datas.get(0)).equals(g.getCellBounds(datas.get(1))));

        // Tasks are not cloned: they are cut, not copied.
        assertNull(Editor.item(g.getPopupMenus().getMenu("task"), "Copy"));
        // The reference from before the load is replaced by a lookup in the loaded graph.
        add = Editor.task(g, "add");
        g.setSelectionCell(add);
        Editor.popup(g, new Point(240, 100), "Cut");
        assertNull(Editor.task(g, "add"));
        Editor.popup(g, new Point(500, 400), "Paste");
        assertNotNull(Editor.task(g, "add"));
    }

    Object front() {
        // The last view among the layout cache's roots is taken as the front cell, so views must
        // not be empty.
        org.jgraph.graph.CellView[] views = g.getGraphLayoutCache().getRoots();
        return views[views.length - 1].getCell();
    }

    @Test
    public void toFrontRaisesTheTaskOrTheEdgeUnderThePointer() throws Exception {
        DefaultGraphCell add = addWorkflow();
        Object[] roots = g.getRoots();
        // first is the first edge among the roots; addWorkflow leaves two of them.
        Object first = null;
        for (int i = 0; i < roots.length && first == null; i++)
            if (g.getModel().isEdge(roots[i]))
                first = roots[i];
        Rectangle2D b = g.getCellBounds(add);
        // ToFront at the centre of add must raise add; then at the centre of the edge it must
        // raise that edge.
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
                // A shift of 1250 units down puts the cell far below the area shown before zooming
                // in.
                Jlow.move(g, new Object[] {d}, 0, 1250);
            }
        });
        Editor.key(g, KeyEvent.VK_M);
        g.setSelectionCell(d);
        // C must scroll so the selected cell's screen bounds lie in the visible rectangle; the
        // corner is tested one pixel in, since contains excludes the far edges.
        Editor.key(g, KeyEvent.VK_C);
        Editor.settle(100);
        Rectangle2D onScreen = g.toScreen(g.getCellBounds(d));
        assertTrue(onScreen + " " + g.getVisibleRect(), g.getVisibleRect().contains(
                onScreen.getMaxX() - 1, onScreen.getMaxY() - 1));
    }

    /** Drops the palette item selected in the tree at p, as a drag from the tree does. */
    void drop(Point p) {
        // The dragged data is the selected descriptor's ID as plain text.
        final String id = ((cds.jlow.descriptor.IDescriptor) tree.getSelection()).getID();
        final java.awt.dnd.DropTarget target = g.getDropTarget();
        // The event accepts every flavor, always hands over the ID, and its acceptDrop and
        // dropComplete do nothing, so no real drag session is needed.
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
                // drop is delivered on the event thread, as a real drop would be.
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
        // The first drop aims at the centre of a on screen; one root remains, so a drop onto an
        // existing cell adds nothing at scale 1.44.
        drop(new Point((int) b.getCenterX(), (int) b.getCenterY()));
        assertEquals(1, g.getRoots().length);
        // A drop on empty space at 500, 400 adds a second root whose screen position must be
        // within 15 of the pointer.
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
                // Drawing goes into a 600 by 800 image, so no printer is needed.
                BufferedImage img = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
                try {
                    // Page 0 must exist and page 1 must not: the whole graph fits on one default
                    // PageFormat page.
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
        // heard is checked right after putDescriptor, so listeners must be told during that call.
        g.getRegister().putDescriptor("com.e", new TaskDescriptor("com.e", "e"));
        assertNotNull(heard[0]);
        assertEquals(g, heard[0].getGraph());
    }

    @Test
    public void refreshShowsNewDescriptorsInTheTree() {
        // add files e under org.Task.b by key, while f and h below go through put with the
        // attribute held for that same key.
        g.getRegister().add(new TaskDescriptor("com.e", "e"), "org.Task.b");
        // Descriptors put under plain keys share one priority, and all of them show.
        g.getRegister().put("com.f", new TaskDescriptor("com.f", "f"), g.getRegister().getAtt("org.Task.b"));
        g.getRegister().put("com.h", new TaskDescriptor("com.h", "h"), g.getRegister().getAtt("org.Task.b"));
        // The tree must list all three new labels after Refresh.
        Editor.popup(g, new Point(500, 400), "Refresh");
        assertTrue(Editor.leaves(tree).toString(), Editor.leaves(tree).containsAll(
                java.util.Arrays.asList(new String[] {"e", "f", "h"})));
        // Each register numbers its own descriptors: clearing another one keeps their order.
        cds.jlow.descriptor.PriorityRegister r = new cds.jlow.descriptor.PriorityRegister();
        r.addDescriptor(new TaskDescriptor("com.x", "x"));
        r.addDescriptor(new TaskDescriptor("com.y", "y"));
        // Keys must come out in insertion order x, y, w, although another register was cleared
        // between the second and third additions.
        new cds.jlow.descriptor.PriorityRegister().clear();
        r.addDescriptor(new TaskDescriptor("com.w", "w"));
        List keys = new java.util.ArrayList();
        for (java.util.Iterator it = r.descriptorkeys(); it.hasNext();)
            keys.add(it.next().toString());
        assertEquals(java.util.Arrays.asList(new String[] {"com.x", "com.y", "com.w"}), keys);
    }

    @Test
    public void tooltipDescribesTheCell() {
        DefaultGraphCell add = insert("add", 200, 60);
        Rectangle2D b = g.getCellBounds(add);
        // A MOUSE_MOVED event at the centre of add, with no modifiers or clicks, asks for the
        // tooltip there.
        String tip = g.getToolTipText(new MouseEvent(g, MouseEvent.MOUSE_MOVED, 0, 0,
                (int) b.getCenterX(), (int) b.getCenterY(), 0, false));
        // The tip must be HTML and name the task.
        assertTrue(tip, tip.indexOf("add") >= 0 && tip.startsWith("<html>"));
    }
}
