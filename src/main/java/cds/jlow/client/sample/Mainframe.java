/*
 * Builds the demo window, with a tree of descriptors on the left and a Jlow graph editor on the
 * right, joined by a split pane. The constructor shares one register between the graph, the list
 * service load, the tree loader and the refresh action. It also registers the cell classes, wires
 * the graph listeners and builds the popup menus before it fills the tree. The list service must
 * load the register before DescriptorTreeManager.load reads it to fill the tree. main builds the
 * frame and shows it.
 */
package cds.jlow.client.sample;

import cds.jlow.client.codec.action.LoadAsAction;
import cds.jlow.client.codec.action.SaveAsAction;
import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.descriptor.PriorityRegisterer;
import cds.jlow.client.graph.DefaultMPopupMenu;
import cds.jlow.client.graph.Jlow;
import cds.jlow.client.graph.action.CopyAction;
import cds.jlow.client.graph.action.CutAction;
import cds.jlow.client.graph.action.InsertAction;
import cds.jlow.client.graph.action.PasteAction;
import cds.jlow.client.graph.action.PrintAction;
import cds.jlow.client.graph.action.ToFrontAction;
import cds.jlow.client.graph.event.DefaultDTL;
import cds.jlow.client.graph.event.DefaultMouseWheelListener;
import cds.jlow.client.net.service.IListService;
import cds.jlow.client.sample.graph.event.CustomGDListener;
import cds.jlow.client.sample.graph.event.SimpleKeyListener;
import cds.jlow.client.sample.graph.event.SimpleMouseListener;
import cds.jlow.client.sample.service.AAListService;
import cds.jlow.client.sample.service.action.CheckStatusAction;
import cds.jlow.client.sample.service.action.ExecServAction;
import cds.jlow.client.sample.service.action.GetAllObjectsAction;
import cds.jlow.client.sample.service.action.GetObjectAction;
import cds.jlow.client.sample.service.action.LocalExecServAction;
import cds.jlow.client.sample.service.action.TaskListAction;
import cds.jlow.client.sample.tree.DescriptorTree;
import cds.jlow.client.sample.tree.DescriptorTreeManager;
import cds.jlow.client.sample.tree.action.RefreshAction;
import cds.jlow.client.sample.tree.event.DefaultDragGListener;
import cds.jlow.client.sample.tree.event.DefaultDragSAdapter;
import cds.jlow.client.sample.tree.event.DefaultSelectionListener;
import cds.jlow.client.view.action.CellPropertyAction;
import cds.jlow.client.view.action.PropertyAction;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A demo with a tree of descriptors and a Jlow. Each desriptor can be draw on
 * the Jlow as a cell.
 */
public class Mainframe extends JFrame {
	
  private static final long serialVersionUID=1;

  private DescriptorTree tree;

  private Jlow graph;

  private JSplitPane splitpane;

  /**
   * Shared by every part the constructor wires up, so descriptors the list service loads are the
   * ones the tree and the graph see.
   */
  private IRegisterer register = new PriorityRegisterer();

  private IListService listservice;

  /** This constructor loads a list of descriptors from a default IListService. */
  public Mainframe() {
    // With no service given, descriptors come from an AAListService.
    this(new AAListService());
  }

  /**
   * Creates a Mainframe which opens descriptors from list service of argument
   * lservice.
   */
  public Mainframe(IListService lservice) {

    graph = new Jlow(register);
    // Runs right after the graph is built on the register, before any listener or menu is added.
    addToRegisterCell(graph);
    graph.addKeyListener(new SimpleKeyListener(this, graph));
    // A double click on a non-edge cell hands that cell to this CellPropertyAction, which wraps a
    // PropertyAction bound to this frame.
    graph.addMouseListener(new SimpleMouseListener(graph, new CellPropertyAction(graph, new PropertyAction(this, graph))));
    graph.addGraphDescriptorListener(new CustomGDListener());
    JScrollPane scrollPaneGraph = new JScrollPane(graph);
    // The wheel listener needs the scroll pane, so the pane is created first.
    graph.addMouseWheelListener(new DefaultMouseWheelListener(graph, scrollPaneGraph));
    graph.setDropTargetListener(new DefaultDTL(graph));

    DefaultMPopupMenu mpm = new DefaultMPopupMenu(graph);     
    // The popup is initialised before the inserts, so positions 0 to 3 put Load, a separator, Save
    // and a separator at the top of the "graph" menu.
    mpm.initPopup();
    mpm.insertItem("graph", 0, new LoadAsAction(graph));
    mpm.insertSeparator("graph", 1);
    mpm.insertItem("graph", 2, new SaveAsAction(graph));
    mpm.insertSeparator("graph", 3);
    mpm.addItem("graph", new ExecServAction(graph));
    mpm.addItem("graph", new CheckStatusAction(graph));
    mpm.addItem("graph", new TaskListAction(graph));
    mpm.addItem("graph", new LocalExecServAction(graph));
    mpm.addItem("graph", new GetAllObjectsAction(graph));
    mpm.addSeparator("graph");
    mpm.addItem("graph", new PasteAction(graph));
    mpm.addItem("graph", new ToFrontAction(graph));
    mpm.addItem("graph", new PrintAction(graph));
    mpm.addSeparator("graph");
    // The returned submenu is filled directly, here with one insert action for the
    // "com.data.numeric" type labelled "Numeric".
    JMenu submenudata = mpm.addSubMenu("graph", "Data");
    submenudata.add(new InsertAction(graph, "com.data.numeric",
        "Numeric"));
    mpm.addSeparator("data");
    mpm.addItem("data", new PropertyAction(this, graph));
    mpm.addItem("data", new CopyAction(graph));
    mpm.addItem("data", new CutAction(graph));
    mpm.addSeparator("task");
    mpm.addItem("task", new CutAction(graph));
    mpm.addItem("task", new ToFrontAction(graph));
    mpm.addItem("task", new PropertyAction(this, graph));
    mpm.addSeparator("port");
    mpm.addItem("port", new GetObjectAction(graph));
    mpm.addSeparator("port");
    mpm.addItem("port", new PropertyAction(this, graph));
    graph.setPopupMenus(mpm);

    listservice = lservice;
    // Fills the shared register; must come before DescriptorTreeManager.load below, which reads
    // it.
    listservice.load(register);
    
    tree = new DescriptorTree(new DefaultMutableTreeNode("Descripteurs"));
    tree.addDragSourceListener(new DefaultDragSAdapter(tree));
    tree.setDragGestureListener(new DefaultDragGListener(tree));
    tree.addTreeSelectionListener(new DefaultSelectionListener(graph));
    // The refresh item needs the tree, so it is appended to the "graph" menu only once the tree
    // exists.
    mpm.addSeparator("graph");
    mpm.addItem("graph", new RefreshAction(tree, register));
    JScrollPane scrollPaneDesc = new JScrollPane(tree);
    DescriptorTreeManager.load(tree, register);

    Container content = getContentPane();
    content.setLayout(new BorderLayout());

    splitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPaneDesc, scrollPaneGraph);
    splitpane.setContinuousLayout(true);
    splitpane.setOneTouchExpandable(true);
    // The tree side starts 240 pixels wide.
    splitpane.setDividerLocation(240);
    content.add(splitpane, BorderLayout.CENTER);

    setSize(800, 600);
    setLocation(100, 100);
    // The title ends with the graph's name.
    setTitle(new StringBuffer("JlowTest v2.4 - ").append(graph.getName())
        .toString());
    // Closing the window ends the whole program.
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

  }

  /**
   * Maps two descriptor class names to the DataCell class by reflection. Any exception, for
   * instance when a class cannot be found, is printed, and construction goes on with whatever
   * mappings were made.
   */
  private void addToRegisterCell(Jlow jlow) {
    try {
      jlow.registerCell("cds.jlow.descriptor.IntegerDescriptor", Class.forName("cds.jlow.client.graph.cell.DataCell"));
      jlow.registerCell("cds.jlow.descriptor.BooleanDescriptor", Class.forName("cds.jlow.client.graph.cell.DataCell"));
    } catch (Exception ex) {
      System.err.println(new StringBuffer("Mainframe.addToRegisterCell.Error : ").append(ex)
          .toString());
      ex.printStackTrace();
    }

  }

  /**
   * Replaces the field only; the register is not loaded again.
   */
  private void setListService(IListService ls) {
    listservice = ls;
  }

  /**
   * Run the main test.
   */
  public static void main(String[] args) {

    Mainframe mainframe = new Mainframe();

    mainframe.setVisible(true);
  }
}
