/*
 * Drives the standalone window through Swing as a user would: each test builds a fresh frame,
 * keeps its graph editor and menu bar, then presses menu items, clicks the graph or dispatches
 * events and checks the trees, registry colours, panes, saved files and dialogs that result. The
 * item helper finds a menu entry by its text, choose starts an item and approves a file in the
 * chooser it opens, and message checks and dismisses an option pane. Editor.disposeAll runs after
 * each test, so no test reuses another's frame.
 */
package dalsalor.ui;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.sample.Editor;
import cds.jlow.client.sample.tree.DescriptorTree;
import cds.jlow.descriptor.IPortDescriptor;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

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
 * DalsaLor standalone: its window, trees, state bar, toolbar and menu bar.
 */
public class JlowFrameTest {

    /**
     * Set anew by start before each test; g is the workflow editor the menu items act on.
     */
    JlowFrame frame;
    Jlow g;
    JMenuBar menu;

    @Before
    public void start() throws Exception {
        frame = new JlowFrame();
        frame.setVisible(true);
        g = frame.getWfEditor();
        menu = frame.getJMenuBar();
        // Gives the newly shown frame time to settle before the test touches it.
        Editor.settle(200);
    }

    @After
    public void stop() {
        Editor.disposeAll();
    }

    AbstractButton item(String text) {
        // The text is the assertion message, so a failure names the missing menu entry.
        AbstractButton b = Editor.item(menu, text);
        assertNotNull(text, b);
        return b;
    }

    /** Chooses the file in the chooser that the menu item opens. */
    void choose(String text, File f) throws Exception {
        // The item is started through Editor.later and the open dialog is then taken with
        // Editor.dialog, so this thread can reach the chooser while it is shown.
        Editor.later(item(text));
        JDialog d = Editor.dialog();
        Editor.settle(300);
        final JFileChooser fc = (JFileChooser) Editor.find(d.getContentPane(), JFileChooser.class);
        // The anonymous Runnable below can only read a final local, and the parameter f is not
        // final.
        final File file = f;
        // Both calls run on the event thread and have finished when invokeAndWait returns;
        // approveSelection closes the chooser as if its approve button were pressed.
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                fc.setSelectedFile(file);
                fc.approveSelection();
            }
        });
        Editor.settle(300);
    }

    @Test
    public void treesToolbarAndMenusAreFilled() throws Exception {
        DescriptorTree tasks = (DescriptorTree) Editor.find(frame.getContentPane(), DescriptorTree.class);
        List leaves = Editor.leaves(tasks);
        // containsAll lets the palette hold more leaves than these; the message shows the leaves
        // found.
        assertTrue(leaves.toString(), leaves.containsAll(java.util.Arrays.asList(new String[] {
                "Load Local", "Load Image", "Load Simbad Data", "Load Vizier Data", "Load NED Data",
                "Export Plane", "RGB", "Contour", "Blink", "Sextractor", "XMatch"})));
        // The left side of the vertical split is itself a split pane whose bottom part holds the
        // data tree, and that tree must hold exactly the one leaf "string".
        javax.swing.JSplitPane trees = (javax.swing.JSplitPane) frame.getSplitVpane().getLeftComponent();
        DescriptorTree data = (DescriptorTree) Editor.find(
                (java.awt.Container) trees.getBottomComponent(), DescriptorTree.class);
        assertEquals(java.util.Arrays.asList(new String[] {"string"}), Editor.leaves(data));
        // The first component of the first toolbar is the open button, which must carry an icon.
        AbstractButton open = (AbstractButton) frame.toolbar.getToolBar(0).getComponentAtIndex(0);
        assertNotNull(open);
        assertNotNull(open.getIcon());
        String[] items = {"Open ...", "Save As ...", "Import ...", "Hide", "Zoom in", "Zoom out",
                "Script pane on/off", "Sidebar on/off", "Load Aladin", "Help contents", "About"};
        // Exactly one listener each, so an item with no action fails, and so does an item with its
        // action attached twice.
        for (int i = 0; i < items.length; i++)
            assertEquals(items[i], 1, item(items[i]).getActionListeners().length);
        // Only the plug-in executes.
        assertNull(Editor.item(menu, "Execute"));

        // An item without an action is read like the others.
        DefaultMenu.createMenu(new java.io.ByteArrayInputStream(("<menubar><menu name=\"Tools\">"
                + "<item name=\"First\"/><item name=\"Second\"></item></menu></menubar>").getBytes()),
                frame.menu, frame.instances);
        // The items are added to the menu bar already shown; "Second" has an empty body rather
        // than a self-closing tag.
        assertNotNull(Editor.item(menu, "First"));
        assertNotNull(Editor.item(menu, "Second"));

        // The string data keeps its own colour; the format port is a string port.
        java.awt.Color string = (java.awt.Color) frame.register.getAtt(key("com.data.string"))
                .getAtt("fillDataColor");
        // This colour is read under its id directly, while the string colour goes through key.
        java.awt.Color simple = (java.awt.Color) frame.register.getAtt("java.data.simple").getAtt("fillDataColor");
        // An alpha of 70 out of 255 leaves the string fill mostly transparent.
        assertEquals(70, string.getAlpha());
        assertFalse(simple.equals(string));
        // The target and format ports of the Aladin task must share one background colour.
        assertEquals(frame.register.getAtt(key("get_aladin.target")).getBGColor(),
                frame.register.getAtt(key("get_aladin.format")).getBGColor());

        // A task with no attributes is left out of the tree, and the tasks after it stay.
        ((cds.jlow.client.descriptor.PriorityRegisterer) frame.register).putDescriptor(
                ((cds.jlow.client.descriptor.PriorityRegisterer) frame.register).new PriorityKey(
                "com.bare", Integer.MIN_VALUE), new cds.jlow.descriptor.TaskDescriptor("com.bare", "bare"));
        // "com.more" is added with the attributes of the Aladin image task, unlike "com.bare",
        // which went in under priority Integer.MIN_VALUE with no attributes at all.
        cds.jlow.descriptor.TaskDescriptor more = new cds.jlow.descriptor.TaskDescriptor("com.more", "More");
        frame.register.add(more, frame.register.getAtt(key("Load image from Aladin server")));
        // Rebuilds the task tree from the registry, so the leaves read next show the two added
        // tasks.
        dalsalor.ui.tree.CustomTreeManager.loadTask(tasks, frame.register);
        leaves = Editor.leaves(tasks);
        assertTrue(leaves.toString(), leaves.contains("More") && leaves.contains("Load Image")
                && !leaves.contains("bare"));
    }

    /** The key under which the palette holds the descriptor of this id. */
    Object key(String id) {
        // Finds the descriptor by its id, then asks the registry for the key it is stored under,
        // which is what getAtt expects.
        return frame.register.getDescriptorKey(frame.register.getDescriptor(id));
    }

    @Test
    public void hoveringATaskShowsItsComment() throws Exception {
        DescriptorTree tasks = (DescriptorTree) Editor.find(frame.getContentPane(), DescriptorTree.class);
        Editor.select(tasks, "Load Simbad Data");
        // The bounds of the selected row give a point inside it: 5 pixels right of and below its
        // top left corner.
        Rectangle r = tasks.getPathBounds(tasks.getSelectionPath());
        tasks.dispatchEvent(new MouseEvent(tasks, MouseEvent.MOUSE_MOVED, 0, 0,
                r.x + 5, r.y + 5, 0, false));
        // The first label found in the state bar is the one that shows the hovered task's comment.
        JLabel comment = (JLabel) Editor.find(frame.stateBar, JLabel.class);
        assertEquals("Load data from Simbad", comment.getText());
    }

    @Test
    public void viewMenuZoomsAndSwitchesPanes() {
        Editor.press(item("Zoom in"));
        // One zoom in and one zoom out bring the scale back to 1, within 0.01.
        assertTrue(g.getScale() > 1);
        Editor.press(item("Zoom out"));
        assertEquals(1, g.getScale(), 0.01);
        Editor.press(item("Script pane on/off"));
        assertFalse(frame.getScriptPane().isVisible());
        Editor.press(item("Script pane on/off"));
        assertTrue(frame.getScriptPane().isVisible());
        Editor.press(item("Sidebar on/off"));
        // The sidebar toggle sets the divider to 0 and then back to 8.
        assertEquals(0, frame.getSplitVpane().getDividerSize());
        Editor.press(item("Sidebar on/off"));
        assertEquals(8, frame.getSplitVpane().getDividerSize());
        Editor.press(item("Hide"));
        assertFalse(frame.isVisible());
    }

    @Test
    public void insertMenuSelectsTheAladinImageTask() {
        Editor.press(item("Load Aladin"));
        // The double click with the left button at 200,100 places the task that "Load Aladin"
        // chose.
        Editor.click(g, new Point(200, 100), MouseEvent.BUTTON1, 2);
        DefaultGraphCell task = Editor.task(g, "Load Image");
        assertNotNull(task);
    }

    @Test
    public void saveAsOpenAndImportThroughTheFileMenu() throws Exception {
        Editor.press(item("Load Aladin"));
        Editor.click(g, new Point(200, 100), MouseEvent.BUTTON1, 2);
        // The placed task is the first root; its target port gets "M31" to check that the save
        // keeps port data.
        DefaultGraphCell group = (DefaultGraphCell) g.getRoots()[0];
        ((IPortDescriptor) g.getIDescriptor(Editor.port(g, group, "target"))).getData().setData("M31");
        File f = File.createTempFile("dalsalor", ".gxl");
        f.deleteOnExit();
        choose("Save As ...", f);
        assertTrue(f.length() > 0);
        // Opening the saved file must leave the same number of roots, and so must importing it
        // into a cleared graph.
        int roots = g.getRoots().length;
        choose("Open ...", f);
        assertEquals(roots, g.getRoots().length);
        group = (DefaultGraphCell) g.getRoots()[0];
        assertEquals("M31", ((IPortDescriptor) g.getIDescriptor(Editor.port(g, group, "target")))
                .getData().getData());
        Editor.clear(g);
        choose("Import ...", f);
        assertEquals(roots, g.getRoots().length);
    }

    /** Checks the message of the dialog shown, then closes it. */
    void message(String start) throws Exception {
        // Takes the dialog now shown; its message must start with the given text, and OK closes
        // it.
        JDialog d = Editor.dialog();
        javax.swing.JOptionPane pane = (javax.swing.JOptionPane) Editor.find(d.getContentPane(),
                javax.swing.JOptionPane.class);
        assertTrue(String.valueOf(pane.getMessage()), String.valueOf(pane.getMessage()).startsWith(start));
        Editor.press(Editor.button(d.getContentPane(), "OK"));
    }

    @Test
    public void failedSaveAndOpenAreShown() throws Exception {
        Editor.press(item("Load Aladin"));
        Editor.click(g, new Point(200, 100), MouseEvent.BUTTON1, 2);
        // The parent folder does not exist, so the save fails and a "Cannot save" message is
        // expected.
        choose("Save As ...", new File("/nonexistent/folder/dalsalor.gxl"));
        message("Cannot save");
        // A graph holding an element that the reader does not know is refused, not read forever.
        File f = File.createTempFile("dalsalor", ".gxl");
        f.deleteOnExit();
        choose("Save As ...", f);
        String gxl = new String(java.nio.file.Files.readAllBytes(f.toPath()));
        // $1 is the whole opening graph tag, so the unknown attr is put right after the first
        // graph element opens.
        gxl = gxl.replaceFirst("(<graph[^>]*>)", "$1<attr name=\"note\"><string>x</string></attr>");
        java.nio.file.Files.write(f.toPath(), gxl.getBytes());
        choose("Open ...", f);
        message("Cannot read");
    }

    @Test
    public void aboutAndHelpPagesShow() throws Exception {
        // About only has to appear; it is hidden at once so the help dialog can be taken next.
        Editor.later(item("About"));
        JDialog about = Editor.dialog();
        about.setVisible(false);

        Editor.later(item("Help contents"));
        final JDialog help = Editor.dialog();
        JEditorPane contents = (JEditorPane) Editor.find(help.getContentPane(), JEditorPane.class);
        // The guide is the editor pane on the right of the help dialog's split pane; contents is
        // the first editor pane found in the dialog.
        final JEditorPane guide = (JEditorPane) Editor.find(
                (java.awt.Container) ((javax.swing.JSplitPane) Editor.find(help.getContentPane(),
                        javax.swing.JSplitPane.class)).getRightComponent(), JEditorPane.class);
        assertTrue(contents.getText().indexOf("Executing a workflow") > 0);
        assertTrue(guide.getText().indexOf("DalsaLor user guide") > 0);
        // 300 pixels of height on the event thread make the guide taller than its view, so
        // scrolling can show.
        Editor.edt(new Runnable() {
            public void run() {
                help.setSize(900, 300);
                help.validate();
            }
        });
        // The guide, loaded on a thread of its own, is whole and taller than its view.
        Editor.waitFor(new Editor.Condition() {
            public boolean holds() {
                return guide.getText().indexOf("these pages and About") > 0
                        && guide.getHeight() > guide.getVisibleRect().height;
            }
        }, 5000);
        final HyperlinkListener[] ls = contents.getHyperlinkListeners();
        // The event has no URL, only the description "#menus"; each listener gets it on the event
        // thread.
        final HyperlinkEvent link = new HyperlinkEvent(contents, HyperlinkEvent.EventType.ACTIVATED,
                null, "#menus");
        Editor.edt(new Runnable() {
            public void run() {
                for (int i = 0; i < ls.length; i++)
                    ls[i].hyperlinkUpdate(link);
            }
        });
        // A visible top above zero means the guide scrolled to the menus section.
        Editor.waitFor(new Editor.Condition() {
            public boolean holds() {
                return guide.getVisibleRect().y > 0;
            }
        }, 5000);
        Editor.press(Editor.button(help, "OK"));
    }
}
