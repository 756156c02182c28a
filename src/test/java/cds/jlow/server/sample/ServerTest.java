package cds.jlow.server.sample;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.sample.Editor;
import cds.jlow.client.sample.Mainframe;
import cds.jlow.client.sample.tree.DescriptorTree;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.net.Message;
import cds.jlow.net.MessageInputStream;
import cds.jlow.net.MessageOutputStream;
import cds.jlow.net.StringMessageElement;
import cds.jlow.net.event.CommunicatorEvent;
import cds.jlow.net.event.CommunicatorListener;
import cds.jlow.net.socket.SocketCommunicator;
import cds.jlow.net.socket.SocketConnexion;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.jgraph.graph.DefaultGraphCell;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import dalsalor.server.JlowServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The remote jobs of the sample editor against the sample server, both
 * started as their README commands start them.
 */
public class ServerTest {

    static Mainframe frame;
    static Jlow g;
    static DescriptorTree tree;
    /** the threads, other than the event thread, that changed the graph */
    static List offEventThread;

    @BeforeClass
    public static void start() throws Exception {
        JlowServer.main(new String[0]);
        // The status callbacks of every Execute go to the first editor's graph.
        frame = new Mainframe();
        frame.setVisible(true);
        g = (Jlow) Editor.find(frame.getContentPane(), Jlow.class);
        tree = (DescriptorTree) Editor.find(frame.getContentPane(), DescriptorTree.class);
        offEventThread = Editor.repaintsOffEventThread(g);
        Thread.sleep(500);
    }

    @After
    public void clear() throws Exception {
        Editor.reset(g);
        g.setIdwork(null);
        Editor.settle(600);
        // The status callbacks and the objects received change the graph on the event thread.
        List threads = new java.util.ArrayList(offEventThread);
        offEventThread.clear();
        assertEquals(new java.util.ArrayList(), threads);
    }

    DefaultGraphCell insert(String item, int x, int y) {
        return Editor.insert(g, tree, item, x, y);
    }

    /** the data cells of the last add workflow */
    DefaultGraphCell a, b;

    /** add with 2 and 3 typed in the data cells on its inputs; returns the result port cell. */
    DefaultGraphCell addWorkflow() throws Exception {
        DefaultGraphCell add = insert("add", 200, 60);
        a = Editor.numeric(g, 60, 250);
        b = Editor.numeric(g, 260, 250);
        Editor.drag(g, Editor.hotspot(g, a), Editor.hotspot(g, Editor.port(g, add, "firstNumber")));
        Editor.drag(g, Editor.hotspot(g, b), Editor.hotspot(g, Editor.port(g, add, "secondNumber")));
        assertEquals(2, Editor.edges(g));
        Editor.properties(g, a, "2");
        Editor.properties(g, b, "3");
        return Editor.port(g, add, "result");
    }

    Object value(DefaultGraphCell cell) {
        return ((IPortDescriptor) g.getIDescriptor(cell)).getData().getData();
    }

    void execute(DefaultGraphCell result) throws Exception {
        execute(result, "5");
    }

    /** Executes on the server and waits for the sum on the result port and the end of the work. */
    void execute(final DefaultGraphCell result, final String sum) throws Exception {
        ((IPortDescriptor) g.getIDescriptor(result)).getData().setData(null);
        // A selected cell stays selected while the callbacks colour the cells.
        g.setSelectionCell(g.getModel().getParent(result));
        Editor.popup(g, new Point(600, 450), "Execute");
        Editor.waitFor(new Editor.Condition() {
            public boolean holds() {
                return sum.equals(String.valueOf(value(result)));
            }
        }, 30000);
        // The menus, disabled by the start of the work that the event thread has now shown,
        // come back when the work is reported completed, on a white graph.
        Editor.settle(0);
        Editor.idle(g);
        Editor.settle(100);
        assertEquals(Color.WHITE, g.getBackground());
    }

    static Color color(DefaultGraphCell cell) {
        GradientPaint gr = (GradientPaint) cell.getAttributes().get("gradientPaint");
        return gr != null ? gr.getColor1() : (Color) cell.getAttributes().get("backgroundColor");
    }

    Point center(DefaultGraphCell cell) {
        Rectangle2D b = g.getCellBounds(cell);
        return new Point((int) b.getCenterX(), (int) b.getCenterY());
    }

    @Test
    public void executeRunsOnTheServerAndASecondExecuteSendsItAgain() throws Exception {
        final DefaultGraphCell result = addWorkflow();
        execute(result);
        String first = g.getIdwork();
        assertNotNull(first);
        // The completed work is sent again as a new work, with the values typed since.
        Editor.properties(g, a, "4");
        Editor.properties(g, b, "6");
        execute(result, "10");
        assertNotNull(g.getIdwork());
        assertFalse(first.equals(g.getIdwork()));
        // The callbacks left the typed values as they were: a third Execute adds them again.
        execute(result, "10");
        assertEquals(new Integer(4), ((IDataDescriptor) g.getIDescriptor(a)).getData());
    }

    @Test
    public void getAndGetAllBringTheServerObjects() throws Exception {
        final DefaultGraphCell result = addWorkflow();
        execute(result);
        final Object key = ((cds.jlow.client.graph.UserObject) result.getUserObject()).getModelIndex();
        ((IPortDescriptor) g.getIDescriptor(result)).getData().setData(null);
        Editor.popup(g, center(result), "Get");
        Editor.waitFor(new Editor.Condition() {
            public boolean holds() {
                return new Integer(5).equals(((IPortDescriptor) g.getJlowmodel()
                        .getDescriptor(key)).getData().getData());
            }
        }, 10000);
        ((IPortDescriptor) g.getJlowmodel().getDescriptor(key)).getData().setData(null);
        Editor.popup(g, new Point(600, 450), "Get All");
        Editor.waitFor(new Editor.Condition() {
            public boolean holds() {
                return new Integer(5).equals(((IPortDescriptor) g.getJlowmodel()
                        .getDescriptor(key)).getData().getData());
            }
        }, 10000);
    }

    @Test
    public void checkStatusGetsTheServerAnswer() throws Exception {
        DefaultGraphCell result = addWorkflow();
        execute(result);
        g.setBackground(Color.BLACK);
        Editor.popup(g, new Point(600, 450), "CheckStatus");
        // The answer "completed" whitens the graph.
        assertEquals(Color.WHITE, g.getBackground());
    }

    @Test
    public void aTaskWithoutServiceEndsInError() throws Exception {
        insert("c", 200, 60);
        final DefaultGraphCell task = Editor.task(g, "c");
        final Color before = color(task);
        Editor.popup(g, new Point(600, 450), "Execute");
        Editor.waitFor(new Editor.Condition() {
            public boolean holds() {
                return color(task).getRed() > before.getRed();
            }
        }, 10000);
    }

    @Test
    public void getTasksLoadsTheTaskListOfTheServer() throws Exception {
        Editor.popup(g, new Point(600, 450), "Get tasks");
        Editor.waitFor(new Editor.Condition() {
            public boolean holds() {
                return g.getRegister().getDescriptor("com.c") == null
                        && g.getRegister().getDescriptor("com.add.0") != null;
            }
        }, 10000);
        assertTrue(g.getRegister().getDescriptor("Input.0.firstNumber0") instanceof IPortDescriptor);
        // The served add shows in the palette, and runs with 2 and 3 typed in data cells.
        Editor.popup(g, new Point(600, 450), "Refresh");
        List leaves = Editor.leaves(tree);
        assertTrue(leaves.toString(), leaves.contains("add") && !leaves.contains("c"));
        execute(addWorkflow());
        // The task list server ends the connection once the list is sent.
        Socket s = new Socket("localhost", 2123);
        s.setSoTimeout(10000);
        s.getOutputStream().write("list\n".getBytes());
        InputStream in = s.getInputStream();
        while (in.read() != -1)
            ;
        s.close();
    }

    static Message status(String value) {
        return new Message().addMessageElement(new StringMessageElement(Message.STATUSMNAME, value));
    }

    @Test
    public void messagesOfAConnectionAreReadWholeAndCompareByTheirData() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MessageOutputStream mout = new MessageOutputStream(out);
        mout.writeMessage(status(Message.PENDING));
        mout.writeMessage(status(Message.COMPLETED).addMessageElement(
                new StringMessageElement(Message.IDWORKMNAME, "w")));
        // Each receive reads the connection through a reader of its own.
        ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
        Message first = new MessageInputStream(in).readMessage();
        Message second = new MessageInputStream(in).readMessage();
        assertTrue(first.equals(status(Message.PENDING)));
        assertFalse(first.equals(status(Message.COMPLETED)));
        assertFalse(second.equals(status(Message.COMPLETED)));
        assertEquals("w", ((StringMessageElement) second.getMessageElement(1)).getData());
    }

    @Test
    public void aSilentPeerTimesOutUnheardAndLinesSentAtOnceAreAllRead() throws Exception {
        ServerSocket server = new ServerSocket(0);
        try {
            // The timeout given is the one the connection waits, and a failed read is heard by
            // no listener.
            SocketConnexion conn = new SocketConnexion(null, 500);
            conn.connect("localhost", server.getLocalPort());
            server.accept();
            SocketCommunicator comm = new SocketCommunicator(conn);
            final boolean[] heard = new boolean[1];
            comm.addCommunicatorListener(new CommunicatorListener() {
                public void communicatorEvent(CommunicatorEvent e) {
                    heard[0] = true;
                }
            });
            long start = System.currentTimeMillis();
            assertNull(comm.receive());
            assertTrue(System.currentTimeMillis() - start < 10000);
            assertFalse(heard[0]);
            cds.jlow.client.net.socket.SocketConnexion lines =
                    new cds.jlow.client.net.socket.SocketConnexion(null, 5000);
            lines.connect("localhost", server.getLocalPort());
            server.accept().getOutputStream().write("first\nsecond\n".getBytes());
            assertEquals("first", lines.receive());
            assertEquals("second", lines.receive());
        } finally {
            server.close();
        }
    }
}
