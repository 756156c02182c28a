/*
 * Hosts the DalsaLor plug-in on a recording Aladin, finds the workflow frame it shows, and drives
 * its graph through Editor to build workflows of Aladin tasks and run them locally, from a toolbar
 * button or through servers. The tests then check the Aladin commands, stack and script text that
 * result. The frame, graph, palette tree and Aladin are static and set once by host, so each test
 * relies on clear to empty the graph, reset Aladin and forget the recorded commands. Server tests
 * start one server at a time and stop it before the next.
 */
package cds.aladin;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.sample.Editor;
import cds.jlow.client.sample.service.action.ExecServAction;
import cds.jlow.client.sample.tree.DescriptorTree;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.net.RegisterMessageElement;
import cds.jlow.server.motor.Work;
import cds.jlow.server.motor.WorkManager;
import cds.jlow.server.motor.WorkRegister;
import cds.jlow.server.net.service.ServiceRegisterer;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;

import org.jgraph.graph.DefaultGraphCell;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import dalsalor.DalsaLor;
import dalsalor.server.AladinJlowServer;
import dalsalor.server.LocalServer;
import dalsalor.ui.AladinJlowFrame;
import dalsalor.ui.ScriptPane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The DalsaLor plug-in, hosted the way Aladin hosts it, and its servers.
 */
public class DalsaLorTest {

    /** The Aladin stand-in, keeping the commands it receives. */
    static class RecordingAladin extends Aladin {
        /**
         * A Vector, because the test thread polls it in waitForCommand while the running workflow
         * adds commands to it.
         */
        List commands = new Vector();

        /**
         * Records the command before Aladin runs it, so it shows in the list even if running it
         * fails.
         */
        public String execCommand(String cmd) {
            commands.add(cmd);
            return super.execCommand(cmd);
        }
    }

    /** An Aladin server that can be stopped, so that another one takes its ports. */
    static class Server extends AladinJlowServer {
        Server(Aladin aladin) {
            super(aladin);
        }

        Server(Aladin aladin, ScriptPane pane) {
            super(aladin, pane);
        }

        /**
         * Stops every server of the inherited server manager, then waits half a second so that the
         * next server can take the same ports.
         */
        void off() throws Exception {
            servermanager.off();
            Thread.sleep(500);
        }

        /** Whether the work has ended, completed or in error. */
        boolean ended(String idwork) {
            // Any status other than COMPLETED or ERROR gives false, so waiting on this holds the
            // next Execute until the work is over.
            char status = workmanager.getWork(idwork).getStatus();
            return status == Work.COMPLETED || status == Work.ERROR;
        }
    }

    static RecordingAladin aladin = new RecordingAladin();
    static AladinJlowFrame frame;
    static Jlow g;
    static DescriptorTree tree;

    @BeforeClass
    public static void host() throws Exception {
        // The plug-in gets the Aladin through its field before exec shows the frame.
        DalsaLor plugin = new DalsaLor();
        plugin.aladin = aladin;
        plugin.exec();
        // Keeps the last showing AladinJlowFrame among all open windows; every later lookup goes
        // through it.
        Window[] ws = Window.getWindows();
        for (int i = 0; i < ws.length; i++)
            if (ws[i] instanceof AladinJlowFrame && ws[i].isShowing())
                frame = (AladinJlowFrame) ws[i];
        // g is the frame's workflow graph and tree the first DescriptorTree found depth-first in
        // its content pane, the palette insert selects from.
        g = frame.getWfEditor();
        tree = (DescriptorTree) Editor.find(frame.getContentPane(), DescriptorTree.class);
        Editor.settle(200);
    }

    @After
    public void clear() throws Exception {
        // Editor.reset waits for a running execution to end before removing the cells; the finally
        // still resets Aladin if that wait times out.
        try {
            Editor.reset(g);
        } finally {
            aladin.execCommand("reset");
        }
        frame.getScriptPane().clear();
        aladin.commands.clear();
        Editor.settle(200);
    }

    DefaultGraphCell insert(String item, int x, int y) {
        return Editor.insert(g, tree, item, x, y);
    }

    /**
     * Sets the value straight on the data of the named port's descriptor, without the properties
     * dialog; the port must already hold a data object.
     */
    void set(DefaultGraphCell task, String port, String value) {
        ((IPortDescriptor) g.getIDescriptor(Editor.port(g, task, port))).getData().setData(value);
    }

    void connect(DefaultGraphCell from, String out, DefaultGraphCell to, String in) {
        // Counting edges before and after proves the drag between the two port hotspots made
        // exactly one new edge.
        int edges = Editor.edges(g);
        Editor.drag(g, Editor.hotspot(g, Editor.port(g, from, out)),
                Editor.hotspot(g, Editor.port(g, to, in)));
        assertEquals(edges + 1, Editor.edges(g));
    }

    /**
     * A Load Image task with its target set; its plane is named target plus format, M1.JPEG for
     * target M1 unless FITS is chosen.
     */
    DefaultGraphCell image(String target, int x, int y) {
        DefaultGraphCell t = insert("Load Image", x, y);
        set(t, "target", target);
        return t;
    }

    void waitForCommand(final String start) throws Exception {
        // Polls for up to 15 seconds; any command recorded since the list was last cleared counts,
        // so callers clear it first when the same command may come again.
        Editor.waitFor(new Editor.Condition() {
            public boolean holds() {
                for (int i = 0; i < aladin.commands.size(); i++)
                    if (((String) aladin.commands.get(i)).startsWith(start))
                        return true;
                return false;
            }
        }, 15000);
    }

    List stack() {
        return Arrays.asList(aladin.getAladinStack());
    }

    /** Load Image x3 > RGB > Export Plane */
    void rgbWorkflow() {
        // The loaders sit in a column at x 20 with RGB and the export to their right, so every
        // double-click lands on empty space and inserts.
        DefaultGraphCell red = image("M1", 20, 20);
        DefaultGraphCell green = image("M2", 20, 160);
        DefaultGraphCell blue = image("M3", 20, 300);
        DefaultGraphCell rgb = insert("RGB", 220, 150);
        DefaultGraphCell export = insert("Export Plane", 400, 150);
        set(export, "file name", "out.fits");
        set(export, "format", "fits");
        connect(red, "result plane", rgb, "red component");
        connect(green, "result plane", rgb, "green component");
        connect(blue, "result plane", rgb, "blue component");
        connect(rgb, "result plane", export, "plane name");
    }

    @Test
    public void executeRunsTheWorkflowFromThePopupAndTheCog() throws Exception {
        rgbWorkflow();
        Editor.popup(g, new Point(700, 380), "Execute Local");
        waitForCommand("sync; export");
        String rgb = null;
        // Takes the RGB plane name from its command: for "sync; P=rgb M1.JPEG M2.JPEG M3.JPEG" it
        // is P, the text between the prefix and the equals sign.
        for (int i = 0; i < aladin.commands.size(); i++) {
            String c = (String) aladin.commands.get(i);
            if (c.indexOf("=rgb ") > 0)
                rgb = c.substring("sync; ".length(), c.indexOf('='));
        }
        assertNotNull(rgb);
        // The RGB command takes the three loaded planes in red, green, blue order, and the export
        // names the RGB plane.
        assertTrue(aladin.commands.toString(), aladin.commands.contains(
                "sync; " + rgb + "=rgb M1.JPEG M2.JPEG M3.JPEG"));
        assertTrue(aladin.commands.toString(), aladin.commands.contains(
                "sync; export -fits " + rgb + " out.fits"));
        assertTrue(stack().containsAll(Arrays.asList(new String[] {"M1.JPEG", "M2.JPEG", "M3.JPEG", rgb})));
        String script = frame.getScriptPane().getPane().getText();
        assertTrue(script, script.indexOf("export -fits " + rgb) > 0);

        // Clearing the list makes the next wait see only the commands of the second run.
        aladin.commands.clear();
        AbstractButton cog = null;
        // The cog is the first component of the toolbar's child named executionbar.
        java.awt.Component[] cs = ((java.awt.Container) Editor.find(frame.getContentPane(),
                dalsalor.ui.ToolBar.class)).getComponents();
        for (int i = 0; i < cs.length && cog == null; i++)
            if (cs[i] instanceof java.awt.Container && ((java.awt.Container) cs[i]).getName() != null
                    && ((java.awt.Container) cs[i]).getName().equals("executionbar"))
                cog = (AbstractButton) ((java.awt.Container) cs[i]).getComponent(0);
        assertNotNull(cog);
        assertNotNull(cog.getIcon());
        Editor.press(cog);
        waitForCommand("sync; export");
    }

    @Test
    public void xmatchFindsTheCataloguesInTheStack() throws Exception {
        DefaultGraphCell simbad = insert("Load Simbad Data", 20, 20);
        set(simbad, "target", "M1");
        DefaultGraphCell vizier = insert("Load Vizier Data", 20, 200);
        set(vizier, "target", "M1");
        set(vizier, "catalogue", "I/239");
        DefaultGraphCell xmatch = insert("XMatch", 300, 100);
        connect(simbad, "result plane", xmatch, "1st catalogue");
        connect(vizier, "result plane", xmatch, "2nd catalogue");
        DefaultGraphCell export = insert("Export Plane", 500, 100);
        set(export, "file name", "match.xml");
        connect(xmatch, "result plane", export, "plane name");
        Editor.popup(g, new Point(700, 380), "Execute Local");
        waitForCommand("sync; export");
        // The XMatch command is the one just before the final export; unlike the others it carries
        // no sync prefix.
        String cmd = (String) aladin.commands.get(aladin.commands.size() - 2);
        // The catalogues are loaded in parallel: either may be first in the stack.
        assertTrue(cmd, cmd.matches("XMatch(~\\d+)?=xmatch (2 1|1 2) 4.0"));
        // The plane is the text before the equals sign, so "XMatch~2=xmatch 1 2 4.0" gives
        // XMatch~2, suffix included.
        String plane = cmd.substring(0, cmd.indexOf('='));
        assertTrue(stack().contains(plane));
        assertTrue(aladin.commands.contains("sync; export " + plane + " match.xml"));
    }

    @Test
    public void clearEmptiesTheWorkflowTheStackOrBoth() throws Exception {
        // The graph holds one Load Image root while Aladin loads M1 itself, so each menu item's
        // effect on the graph and on the stack can be told apart.
        image("M1", 20, 20);
        aladin.execCommand("M1=get Aladin() M1");
        Editor.popup(g, new Point(700, 380), "aladin stack");
        // aladin stack empties the stack only; the task is still the single root.
        assertEquals(0, stack().size());
        assertEquals(1, g.getRoots().length);
        Editor.popup(g, new Point(700, 380), "workflow");
        assertEquals(0, g.getRoots().length);
        image("M1", 20, 20);
        aladin.execCommand("M1=get Aladin() M1");
        Editor.popup(g, new Point(700, 380), "all");
        assertEquals(0, g.getRoots().length);
        assertEquals(0, stack().size());
    }

    @Test
    public void helpAsksAladinForTheCommandOfTheTask() throws Exception {
        DefaultGraphCell t = image("M1", 100, 60);
        // Finds the task cell by its descriptor name, then clicks its centre and selects it so
        // Help applies to it.
        DefaultGraphCell task = Editor.task(g, "Load Image");
        Rectangle2D b = g.getCellBounds(task);
        Point p = new Point((int) b.getCenterX(), (int) b.getCenterY());
        Editor.click(g, p, MouseEvent.BUTTON1, 1);
        g.setSelectionCell(task);
        Editor.popup(g, p, "Help");
        // Aladin is asked for help on get, the command Load Image sends.
        assertTrue(aladin.commands.toString(), aladin.commands.contains("help get"));
    }

    @Test
    public void loadImageTakesTheFormatChosenInItsProperties() throws Exception {
        image("M1", 100, 60);
        javax.swing.JDialog dialog = Editor.openProperties(g, Editor.task(g, "Load Image"));
        Editor.settle(200);
        AbstractButton fits = Editor.button(dialog, "FITS");
        // The radio panel shows every value.
        assertTrue(fits.getBounds() + " in " + fits.getParent().getSize(),
                new java.awt.Rectangle(fits.getParent().getSize()).contains(fits.getBounds()));
        // Choosing FITS and OK changes both the plane name and the format in the command.
        Editor.press(fits);
        Editor.press(Editor.button(dialog, "OK"));
        Editor.popup(g, new Point(700, 380), "Execute Local");
        waitForCommand("M1.FITS=get Aladin(FITS) M1");
    }

    /** Sends Load Image > Export Plane to the server, as the sample editor's Execute does. */
    void executeOn(final Server server, String target) throws Exception {
        // Starts the server and gives it half a second to listen before anything is sent.
        server.run();
        Thread.sleep(500);
        Editor.clear(g);
        DefaultGraphCell export = insert("Export Plane", 300, 20);
        set(export, "file name", target + ".fits");
        connect(image(target, 20, 20), "result plane", export, "plane name");
        // Performed twice on the event thread, to check that a workflow already run can be sent
        // and run again.
        ExecServAction execute = new ExecServAction(g);
        for (int i = 0; i < 2; i++) {
            aladin.commands.clear();
            Editor.perform(execute, g);
            waitForCommand("sync; export " + target + ".JPEG " + target + ".fits");
            // The next Execute sends the work again once it has ended.
            Editor.waitFor(new Editor.Condition() {
                public boolean holds() {
                    return server.ended(g.getIdwork());
                }
            }, 15000);
        }
        // Stops the server so the next call can start another on the same ports.
        server.off();
    }

    @Test
    public void serversRunAladinTasksSentAsWorkflows() throws Exception {
        // With no script pane, and with one that shows the commands.
        executeOn(new Server(aladin), "M5");
        // Only the second server was given the frame's script pane, so only its export is looked
        // for there.
        executeOn(new Server(aladin, frame.getScriptPane()), "M6");
        String script = frame.getScriptPane().getPane().getText();
        assertTrue(script, script.indexOf("export M6.JPEG M6.fits") >= 0);

        Editor.clear(g);
        image("M7", 20, 200);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes the descriptors under that single root's model keys into memory as a register
        // named workflow.
        new RegisterMessageElement("workflow", g.getJlowmodel().getRegister(),
                g.getModelKeys(new Object[] {g.getRoots()[0]})).sendToStream(out);
        // A LocalServer with the frame's default services and a new work manager runs the job read
        // from those bytes; the get command shows it ran.
        ServiceRegisterer services = AladinJlowFrame.getDefaultServices(frame.getScriptPane());
        new LocalServer(services, new WorkManager(new WorkRegister(), services))
                .addJob(new ByteArrayInputStream(out.toByteArray()));
        waitForCommand("M7.JPEG=get Aladin(JPEG) M7");
    }
}
