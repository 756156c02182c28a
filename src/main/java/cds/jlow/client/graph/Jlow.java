/*
 * Builds workflow diagrams as a Swing graph component out of descriptors. A palette register
 * (`references`) supplies descriptor and Attributs templates. Each insert clones them into the
 * graph's own JlowModel under a fresh key, then builds JGraph cells whose UserObject carries that
 * model key. A task or connector becomes a group holding its main vertex, one vertex per port laid
 * out along its left and right sides, and edges joining those port vertices to the main vertex; a
 * data item is wrapped alone in a group. Cell classes come from a "shape" attribute or from
 * cellMap, are built by reflection, and register and descriptor changes are re-fired to this
 * graph's own listeners.
 */
package cds.jlow.client.graph;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.descriptor.Registerer;
import cds.jlow.client.graph.cell.DataView;
import cds.jlow.client.graph.cell.SimplePort;
import cds.jlow.client.graph.cell.TaskView;
import cds.jlow.client.graph.event.DefaultGDListener;
import cds.jlow.client.graph.event.DefaultGMListener;
import cds.jlow.client.graph.event.DefaultKeyAdapter;
import cds.jlow.client.graph.event.DefaultMarqueeHandler;
import cds.jlow.client.graph.event.GraphDescriptorEvent;
import cds.jlow.client.graph.event.GraphDescriptorListener;
import cds.jlow.client.graph.event.GraphRegistererEvent;
import cds.jlow.client.graph.event.GraphRegistererListener;
import cds.jlow.client.util.ToHtmlModule;
import cds.jlow.client.util.ToStringModule;
import cds.jlow.descriptor.AbstractDescriptor;
import cds.jlow.descriptor.EdgeDescriptor;
import cds.jlow.descriptor.GroupDescriptor;
import cds.jlow.descriptor.IConnectorDescriptor;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IGroupDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.descriptor.event.DescriptorEvent;
import cds.jlow.descriptor.event.DescriptorListener;
import cds.jlow.descriptor.event.RegisterEvent;
import cds.jlow.descriptor.event.RegisterListener;
import cds.jlow.util.Module;
import cds.jlow.util.Utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.ToolTipManager;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.Edge;
import org.jgraph.graph.GraphCell;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.GraphUndoManager;
import org.jgraph.graph.Port;
import org.jgraph.graph.PortView;

/**
 * Jlow is a JGraph.
 * 
 *  It makes actions most useful to the descriptors.
 */
public class Jlow extends JGraph implements IGraphJ, Printable {

    private String name = "Jlow";

    /**
     * Identifier kept only for callers; nothing in this class reads it apart from its getter.
     */
    private String idwork;

    /**
     * Graph-side model: each cell's UserObject model index is a key into this model, and the
     * descriptor and Attributs clones made by the insert methods are stored here rather than in
     * references.
     */
    private JlowModel jlowmodel;

    // It is the register which contains the different descriptors
    private IRegisterer references;

    /**
     * Opaque value held for callers; this class only stores and returns it.
     */
    private Object userDesc;

    // contains the relation between the type of the cell and its class
    protected Hashtable cellMap;

    // Is the popupmenu to graph
    protected IManagerPopupMenu popupmenus;

    /**
     * Receives undoable edits from the graph model; the constructor installs a DefaultGUndoManager
     * after the model is set.
     */
    protected GraphUndoManager undoManager;

    /**
     * Constructs a JlowGraph whith a new instance of Registerer
     * 
     */
    public Jlow() {
        // An empty palette still ends up with the "com.edge" and "com.group" templates, because
        // the other constructor adds them.
        this(new Registerer());
    }

    /**
     * Constructs a JlowGraph using the descriptors of an existing register
     */
    public Jlow(IRegisterer r) {
        super();
        // Kept by reference, so descriptors added to this register later are visible to the insert
        // methods.
        references = r;
        // Register changes reach this graph's GraphRegistererListeners.
        references.addRegisterListener(createRegistererListener());

        // The register of jlowmodel is separate from references, and the DefaultGModel below is
        // handed this same register object.
        jlowmodel = new JlowModel(new Registerer());
        IRegisterer register = jlowmodel.getRegister();

        userDesc = null;
        popupmenus = null;

        cellMap = new Hashtable();

        // The model must be set before the listeners and undo manager below, because they are
        // attached to whatever getModel() returns at that moment.
        setModel(new DefaultGModel(register));
        getGraphLayoutCache().setFactory(new DefaultCVF());
        getModel().addGraphModelListener(new DefaultGMListener(this));
        addGraphDescriptorListener(new DefaultGDListener());

        setMarqueeHandler(new DefaultMarqueeHandler(this));

        addKeyListener(new DefaultKeyAdapter(this));
        // Registration with the shared ToolTipManager is what makes Swing call
        // getToolTipText(MouseEvent) below.
        ToolTipManager.sharedInstance().registerComponent(this);

        // Use anti-aliasing when available
        setAntiAliased(true);
        // Inserted cells are selected
        getGraphLayoutCache().setSelectsAllInsertedCells(true);

        // shows the ports of the task
        setPortsVisible(true);

        // With the grid disabled JGraph does not snap to it, although setGridVisible still draws
        // it.
        setGridEnabled(false);
        Color cGrid = new Color(126, 126, 145);
        this.setGridColor(cGrid);
        setGridVisible(true);
        setGridMode(1);
        setGridSize(6);

        setEditable(false);
        // Cells are not disconnectable from the graph
        setDisconnectable(false);

        // Children are not selectable
        getSelectionModel().setChildrenSelectable(false);

        // The splines that are selected have handles to aid the user.
        setHandleSize(1);

        // Use a Tolerance to make edges sensitive
        setTolerance(1);

        setSizeable(true);
        // Edits that go through the model, such as move() and the remove methods, reach this
        // manager; changeAtt alters attribute maps directly and produces no model edit.
        undoManager = new DefaultGUndoManager(this);
        getModel().addUndoableEditListener(undoManager);

        // Must run before any createCell call, since createCell falls back to cellMap when a
        // descriptor has no "shape" attribute.
        initRegisterCell();
        // connect, createComplexCell and insertGroup return null without the "com.edge" and
        // "com.group" templates added here.
        addDescriptorsToRegister();
    }

    /**
     * The edge Attributs are written every time, replacing any held under "com.edge", while each
     * descriptor is added only when its key is absent, so a palette passed in keeps its own
     * descriptors. No Attributs are stored for "com.group" here, so group creation uses whatever
     * the palette already holds under that key, possibly null.
     */
    protected void addDescriptorsToRegister() {
        // Add Link Descriptor
        String keyedge = "com.edge";
        String name = "edge";
        String keygroup = "com.group";
        Color cSal = Color.BLACK;
        Attributs atts = new Attributs(keyedge, name, cSal);
        atts.putAtt("linecolor", cSal);
        atts.putAtt("lineEnd", new Integer(1));
        atts.putAtt("endFill", new Boolean(true));
        references.putAtt(keyedge, atts);
        if (!references.containsDescriptorKey(keyedge)) {
            EdgeDescriptor edge = new EdgeDescriptor();
            references.putDescriptor(keyedge, edge);
        }
        if (!references.containsDescriptorKey(keygroup)) {
            GroupDescriptor group = new GroupDescriptor();
            references.putDescriptor(keygroup, group);
        }
    }

    // IGraphJ accessors
    public String getName() {
        return name;
    }

    public void setName(String n) {
        name = n;
    }

    public IRegisterer getRegister() {
        return references;
    }

    public GraphUndoManager getUndoManager() {
        return undoManager;
    }

    /**
     * The given manager is added as an undoable-edit listener on the current model; a manager set
     * earlier stays attached.
     */
    public void setUndoManager(GraphUndoManager undo) {
        undoManager = undo;
        getModel().addUndoableEditListener(undoManager);
    }

    public Object getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(Object k) {
        userDesc = k;
    }

    public String getIdwork() {
        return idwork;
    }

    public void setIdwork(String idwork) {
        this.idwork = idwork;
    }

    /**
     * The DropTarget constructor attaches itself to this component, so the local variable need not
     * be kept; drops may copy or move.
     */
    public void setDropTargetListener(DropTargetListener dtl) {
        DropTarget target = new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE,
                dtl);
    }

    // GraphRegistererListener

    // Registers
    public void addGraphRegistererListener(GraphRegistererListener l) {
        // Stored in JComponent's listenerList under their class, so they share the list with other
        // Swing listeners and are picked out by class when fired.
        listenerList.add(
                GraphRegistererListener.class,
                l);
    }

    // Removes the specified listener.
    public void removeGraphRegistererListener(GraphRegistererListener l) {
        // A null listener is ignored rather than passed to the list.
        if (l == null)
            return;

        listenerList.remove(
                GraphRegistererListener.class,
                l);
    }

    // Returns all registered listeners.
    public GraphRegistererListener[] getGraphRegistererListener() {
        return (GraphRegistererListener[]) listenerList
                .getListeners(GraphRegistererListener.class);
    }

    // Notifies all listeners that have registered interest for notification on
    // this event type.
    protected void fireGraphRegistererChanged(GraphRegistererEvent event) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        // Process the listeners first to last, notifying
        // those that are interested in this event
        int countListeners = listeners.length;
        // listenerList holds class/listener pairs, so the loop steps by two: listeners[i] is the
        // registered class and listeners[i + 1] the listener. Each matching listener gets a new
        // event whose source is the register from the incoming event and which also carries this
        // graph.
        for (int i = 0; i < countListeners; i += 2) {
            if (listeners[i] == GraphRegistererListener.class) {
                ((GraphRegistererListener) listeners[i + 1])
                        .graphChanged(new GraphRegistererEvent(
                                (IRegisterer) event.getSource(), this));
            }
        }
    }

    // GraphDescriptorListener

    // Registers the listener.
    public void addGraphDescriptorListener(GraphDescriptorListener l) {
        listenerList.add(
                GraphDescriptorListener.class,
                l);
    }

    // Removes the specified listener.
    public void removeGraphDescriptorListener(GraphDescriptorListener l) {
        if (l == null)
            return;

        listenerList.remove(
                GraphDescriptorListener.class,
                l);
    }

    // Returns all registered listeners.
    public GraphDescriptorListener[] getGraphDescriptorListener() {
        return (GraphDescriptorListener[]) listenerList
                .getListeners(GraphDescriptorListener.class);
    }

    // Notifies all listeners that have registered interest for notification on
    // this event type.
    protected void fireGraphDescriptorChanged(GraphDescriptorEvent event) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        // Process the listeners first to last, notifying
        // those that are interested in this event
        int countListeners = listeners.length;
        // Same pairwise walk as fireGraphRegistererChanged; the event passed on names the changed
        // descriptor and this graph.
        for (int i = 0; i < countListeners; i += 2) {
            if (listeners[i] == GraphDescriptorListener.class) {
                ((GraphDescriptorListener) listeners[i + 1])
                        .graphChanged(new GraphDescriptorEvent(
                                (IDescriptor) event.getSource(), this));
            }
        }
    }

    /**
     * This class forwards Descriptor Changed events
     * 
     */
    private class ForwardDescriptorEvents implements DescriptorListener {
        /**
         * Called by a descriptor that received this listener in createCell; only the event source
         * is kept, and it is re-fired as a graph descriptor event.
         */
        public void valueChanged(DescriptorEvent event) {
            fireGraphDescriptorChanged(new GraphDescriptorEvent((IDescriptor) event
                    .getSource()));
        }
    }

    /**
     * creates a <code>DescriptorListener</code>, capable of being added as a
     * listener to a <code>Descriptor</code>. This method is provided for
     * subclasses to return their own implementation of
     * <code>DescriptorListener</code>
     * 
     * @return an instance of a <code>DescriptorListener</code>
     * @see DescriptorEvent
     * @see DescriptorListener
     */
    protected DescriptorListener createDescriptorListener() {
        // createCell adds a new instance to each AbstractDescriptor whose cell it builds, so
        // overriding this changes how descriptor changes reach this graph.
        return new ForwardDescriptorEvents();
    }

    /**
     * This class forwards Register Changed events
     * 
     */
    private class ForwardRegistererEvents implements RegisterListener {
        /**
         * Added to references in the constructor, so palette changes reach this graph's
         * GraphRegistererListeners.
         */
        public void registerChanged(RegisterEvent event) {
            fireGraphRegistererChanged(new GraphRegistererEvent((IRegisterer) event
                    .getSource()));
        }
    }

    /**
     * creates a <code>RegisterListener</code>, capable of being added as a
     * listener to a <code>IRegisterer</code>. This method is provided for
     * subclasses to return their own implementation of
     * <code>RegisterListener</code>
     * 
     * @return an instance of a <code>RegisterListener</code>
     * @see RegisterEvent
     * @see RegisterListener
     */
    protected RegisterListener createRegistererListener() {
        return new ForwardRegistererEvents();
    }

    // Other
    public IManagerPopupMenu getPopupMenus() {
        return popupmenus;
    }

    public void setPopupMenus(IManagerPopupMenu m) {
        popupmenus = m;
    }

    /**
     * Returns null, meaning no tooltip, unless the cell under the mouse is a vertex. The text
     * starts as the UserObject's HTML and is replaced by the descriptor's "tohtml" module output
     * when that module is a ToHtmlModule; the module is pointed at the descriptor first because it
     * builds its text from it.
     */
    public String getToolTipText(MouseEvent e) {
        String html = null;
        // The mouse point goes through snap() before the hit test.
        Point point = new Point((int) snap(e.getPoint()).getX(), (int) snap(
                e.getPoint()).getY());

        Object c = getNextCell(point);

        // The cast below requires every vertex under the mouse to carry a UserObject with a model
        // key known to jlowmodel.
        if ((e != null) && (c != null) && isVertex(this, c)) {
            DefaultGraphCell cell = (DefaultGraphCell) c;
            Object userObject = cell.getUserObject();
            UserObject uo = (UserObject) userObject;
            html = uo.toHTML();

            IDescriptor desc = jlowmodel.getDescriptor(uo.getModelIndex());
            Module mod = desc.getModule("tohtml");
            if ((mod != null) && mod instanceof ToHtmlModule) {
                mod.setDescriptor(desc);
                html = ((ToHtmlModule) mod).toHtml();
            }
        }

        return html;
    }

    /**
     * Printable callback: it shifts the origin to the page's imageable area, then paints the whole
     * component onto page 0. Any later page index reports NO_SUCH_PAGE, so a print job gets
     * exactly one page.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
    throws PrinterException {
        Graphics2D graphics2D = (Graphics2D) graphics;
        graphics2D.translate(pageFormat.getImageableX(),
                pageFormat.getImageableY());
        // The graph is drawn on one page.
        if (pageIndex > 0)
            return Printable.NO_SUCH_PAGE;
        this.paint(graphics);
        return Printable.PAGE_EXISTS;
    }

    // Places all class names of the descriptor in a collection
    // informs the model
    protected void initRegisterCell() {
        // Maps descriptor class names to cell classes looked up by name. All four share one try
        // block, so if one class cannot be loaded the error is printed and the mappings after it
        // are skipped. Descriptor classes not listed here need a "shape" attribute or their own
        // registerCell call before createCell can build a cell for them.
        try {
            this.registerCell(
                    "cds.jlow.descriptor.TaskDescriptor",
                    Class.forName("cds.jlow.client.graph.cell.TaskCell"));
            this.registerCell(
                    "cds.jlow.descriptor.GroupDescriptor",
                    Class.forName("cds.jlow.client.graph.cell.GroupCell"));
            this.registerCell(
                    "cds.jlow.descriptor.PortDescriptor",
                    Class.forName("cds.jlow.client.graph.cell.PortCell"));
            this.registerCell("cds.jlow.descriptor.EdgeDescriptor",
                    Class.forName("org.jgraph.graph.DefaultEdge"));
        } catch (Exception ex) {
            System.err.println("Jlow.initRegisterCell.Error : " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Registers the specified cell type(<code>t</code>) as using the
     * specified <code>cell</code> class.
     * You are responsible for knowing that the class
     * is a subtype of the DefaultGraphCell.
     * 
     * @param t
     *            the type to register this class with.
     * @param cell
     *            Class to instantiate for the cell.
     */
    public void registerCell(char t, Class cell) {
        // Char keys are boxed as Character, and a Character never equals a String, so they stay
        // apart from the class-name keys used by createCell.
        cellMap.put(new Character(t), cell);
    }

    public void registerCell(Object type, Class cell) {
        // An equal key replaces the earlier mapping; createCell looks up the descriptor's fully
        // qualified class name, so that is the key form it will find.
        cellMap.put(type, cell);
    }

    /**
     * Returns the Class identified with the specified type.
     * 
     * @param t
     * 
     * @return Returns the Class associated with the given type
     */
    public Class getCell(char t) {
        // Returns null when nothing was registered for t.
        return (Class) cellMap.get(new Character(t));
    }

    public Class getCell(Object type) {
        return (Class) cellMap.get(type);
    }

    /**
     * Creates a new cell based on the user object.
     * The created cell is an instance of the class given by the "shape"
     * attribute of the descriptor, or else of the class registered
     * via <code>registerCell</code> for the descriptor class name.
     * 
     * @param userobject
     *            Object that represents the user object of the cell.
     * @return the new cell with the given user object, or null.
     */
    public DefaultGraphCell createCell(UserObject userobject) {
        // The model index is the key into jlowmodel; without it there is no descriptor to build a
        // cell from.
        Object key = userobject.getModelIndex();
        if (key == null)
            return null;

        IDescriptor desc = jlowmodel.getDescriptor(key);

        try {
            // Cell classes must have a public constructor taking exactly one Object parameter,
            // which receives the UserObject.
            Class[] argcons = { Class.forName("java.lang.Object") };
            Class c = null;
            // The shape of the cell available
            Attributs atts = jlowmodel.getAttributs(key);
            // A "shape" attribute takes precedence over cellMap and must hold a Class object, not
            // a class name; when it is absent, desc must be non-null for the cellMap lookup.
            if ((atts != null) && (atts.getAtt("shape") != null))
                c = (Class) atts.getAtt("shape");
            // or, The shape by default has using for this type of descriptor
            if (c == null)
                c = getCell(desc.getClass().getName());

            // or, The shape does not exist
            if (c == null) {
                System.err.println("Jlow: The class for the shape is not defined");
                return null;
            }
            // initialization of the cell, the descriptor is set (addition of
            // listener)
            if ((desc != null) && (desc instanceof AbstractDescriptor))
                ((AbstractDescriptor) desc)
                        .addDescriptorListener(createDescriptorListener());

            // getConstructor throws NoSuchMethodException when no such public constructor exists,
            // so that case ends in the catch below and the method returns null.
            Constructor cons = c.getConstructor(argcons);

            if (cons == null)
                return null;

            // Update the value
            Object[] initargs = { userobject };
            // Create a new instance
            Object o = cons.newInstance(initargs);
            // A class that is not a DefaultGraphCell fails this cast and also ends in the catch
            // with null.
            return (DefaultGraphCell) o;
        } catch (Exception ex) {
            System.err.println("Jlow.createCell.Error : " + ex);
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the UserObject title from the model descriptor: its toString(), replaced by the
     * output of a "tostring" ToStringModule when present, and set to null when the Attributs hold
     * showtitle = Boolean.FALSE. Any other showtitle value, or none, keeps the title. The key must
     * already be in jlowmodel, since desc is used without a null check.
     */
    public DefaultGraphCell createCell(Object key) {
        IDescriptor desc = jlowmodel.getDescriptor(key);
        Attributs atts = jlowmodel.getAttributs(key);
        String title = desc.toString();

        Module mod = desc.getModule("tostring");
        if ((mod != null) && mod instanceof ToStringModule) {
            mod.setDescriptor(desc);
            title = ((ToStringModule) mod).toString();
        }

        // The title is hidden if <code>Attributs</code> hidden the title
        Boolean showtitle = null;
        if ((atts != null)
                && (showtitle = (Boolean) atts
                        .getAtt("showtitle")) != null
                        && showtitle.equals(Boolean.FALSE)) {
            title = null;
        }

        UserObject uo = new UserObject(key, title);
        return createCell(uo);
    }

    // Creates a vertex
    public DefaultGraphCell createVertex(Point p, Attributs atts,
            DefaultGraphCell cell, DefaultPort port) {
        // A null cell, which createCell returns on failure, is reported and yields null.
        if (cell == null) {
            System.err.println("Jlow: Cell is null");
            return null;
        }
        // Set the appearance
        if (atts != null) {
            // The "size" Dimension turns p into bounds: p (40, 30) with size 80x60 gives a
            // rectangle at x 40, y 30, 80 wide and 60 high.
            Dimension dim = (Dimension) atts.getAtt("size");
            if (dim != null) {
                Rectangle rect = new Rectangle(p, dim);
                GraphConstants.setBounds(cell.getAttributes(), rect);
            }
            // The whole Attributs map is applied after the bounds, so any bounds it carries
            // replace the ones just set.
            cell.getAttributes().applyMap(atts.getMap());
        }
        // Insert port of the cell
        if (port != null) {
            // The port becomes the cell's child and points back to it, which getPortForCell and
            // createLink rely on.
            cell.add(port);
            port.setParent(cell);
        }

        return cell;
    }

    // Creates a vertex with default port
    public DefaultGraphCell createVertex(Point p, Attributs atts,
            DefaultGraphCell cell) {
        // Each vertex made through this overload gets a new SimplePort child, so every task, port
        // and data vertex has one port to attach edges to.
        return createVertex(p, atts, cell, new SimplePort());
    }

    // Creates a vertex
    public DefaultGraphCell createVertex(Point p, Object key, Attributs atts) {
        // The cell is built from a model key, so key must be a jlowmodel key, not a palette key.
        DefaultGraphCell cell = createCell(key);
        return createVertex(p, atts, cell);
    }

    /**
     * Places the vertex at the top-left corner of the bounds stored in its model Attributs, which
     * updateAtt keeps in step with the view; those Attributs must exist for this key.
     */
    public DefaultGraphCell createVertex(Object key) {
        DefaultGraphCell cell = createCell(key);

        Attributs atts = jlowmodel.getAttributs(key);
        Rectangle2D rect = atts.getBounds();
        Point p = new Point((int) rect.getX(), (int) rect.getY());

        return createVertex(p, atts, cell);
    }

    /**
     * Makes one vertex per port key, at pts[i] with attributs.get(i), so attributs needs at least
     * as many entries as ports. When the number of points differs from the number of ports, no
     * ports are made and an empty list is returned.
     */
    protected List createPorts(List ports, List attributs, Point[] pts) {
        int nbPort = ports.size();

        ArrayList gr = new ArrayList(nbPort);

        if (nbPort != pts.length)
            return gr;

        for (int i = 0; i < nbPort; i++) {
            Object keydesc = ports.get(i);
            Attributs atts = (Attributs) attributs.get(i);

            DefaultGraphCell c = createVertex(pts[i], keydesc, atts);
            gr.add(c);
        }
        return gr;
    }

    /**
     * Spreads the ports evenly down a vertical line at p.x over the given height, centring each
     * port on that line. All ports take their size from the first Attributs, or 15x15 when the
     * list is empty. Example: height 60 with two 15x15 ports gives interval 60 / 3 = 20, x = p.x -
     * 7, and y = p.y + 13 and p.y + 33, so the port centres sit near p.y + 20 and p.y + 40.
     */
    protected List createPorts(List ports, List attributs, Point p, int height) {
        int widthPort = 15;
        int heightPort = 15;
        if (!attributs.isEmpty()) {
            Attributs atts = (Attributs) attributs.get(0);
            widthPort = atts.getWidth();
            heightPort = atts.getHeight();
        }

        int nbPort = ports.size();
        // With no ports the divisor is 1 and the loop below does nothing; integer division drops
        // the remainder, so height 50 with two ports gives interval 16.
        int interval = height / (nbPort + 1);
        Point[] pts = new Point[nbPort];

        for (int i = 0; i < nbPort; i++) {
            int x = p.x - (widthPort / 2);
            int y = p.y + interval * (i + 1) - heightPort / 2;
            pts[i] = new Point(x, y);
        }
        return createPorts(ports, attributs, pts);
    }

    // creation of a task
    public DefaultGraphCell createTask(Point p, Object key) {
        // Builds, from palette Attributs, the list that createTask(p, key, attributs) expects: the
        // task's own Attributs first, then each input port's, then each output port's, skipping
        // null port entries. The descriptor comes from jlowmodel but the Attributs from
        // references, so key is looked up in both; nothing is cloned or inserted here.
        IDescriptor desc = jlowmodel.getDescriptor(key);
        Attributs atts = references.getAtt(key);

        ArrayList attributs = new ArrayList();
        // The task's own attributes come first, as createTask(p, key, attributs) reads them.
        attributs.add(atts);

        // IN
        List ports = ((ITaskDescriptor) desc).getInputPort();
        Iterator it = ports.iterator();
        while (it.hasNext()) {
            Object port = it.next();
            if (port != null) {
                Attributs portatts = references.getAtt(port);
                attributs.add(portatts);
            }
        }
        // OUT
        ports = ((ITaskDescriptor) desc).getOutputPort();
        Iterator it1 = ports.iterator();
        while (it1.hasNext()) {
            Object port = it1.next();
            if (port != null) {
                Attributs portatts = references.getAtt(port);
                attributs.add(portatts);
            }
        }
        return createTask(p, key, attributs);
    }

    /**
     * Lays out a task: the task vertex at p, its input port vertices along the left edge x = p.x,
     * and its output port vertices along the right edge x = p.x + width, all spaced over the task
     * height. createComplexCell then joins and groups them. Width and height from the Attributs
     * override the cell's own bounds when present.
     */
    public DefaultGraphCell createTask(Point p, Object key, List attributs) {
        Object desc = jlowmodel.getDescriptor(key);

        // Task
        Attributs atts = (Attributs) attributs.get(0);
        DefaultGraphCell c = createVertex(p, key, atts);

        Rectangle2D r = GraphConstants.getBounds(c.getAttributes());
        int height = (int) r.getHeight();
        int width = (int) r.getWidth();
        if (atts != null) {
            height = atts.getHeight();
            width = atts.getWidth();
        }

        // recovers the ports of descriptor
        List linputport = ((ITaskDescriptor) desc).getInputPort();
        List loutputport = ((ITaskDescriptor) desc).getOutputPort();

        // Input port
        // the size of the port is read in the first <code>Attributs</code> of
        // list attributs utilises the height of task for aligned the ports
        // the position of the first port is available

        int limiter = linputport.size() + 1;

        // attributs is split by position: index 0 is the task, the next linputport.size() entries
        // are the input ports and the rest the output ports. Example: two inputs and one output
        // give a list of four, limiter 3, inputs subList(1, 3) and outputs subList(3, 4). subList
        // gives views backed by attributs, not copies.
        List lattsinputport = attributs.subList(1, limiter);
        List lattsoutputport = attributs.subList(limiter, attributs.size());

        List linputporttask = createPorts(linputport, lattsinputport, p, height);

        // Output port
        List loutputporttask = createPorts(loutputport, lattsoutputport,
                new Point(p.x + (width), p.y), height);

        return createComplexCell(c, linputporttask, loutputporttask);
    }

    // the task is already created only the ports are not
    // task is already created and positioned
    public DefaultGraphCell createTask(
            DefaultGraphCell c,
            List lporttasks) {
        // recovers the ports of the task
        ArrayList linputport = new ArrayList();
        ArrayList loutputport = new ArrayList();

        DefaultGraphCell cell = null;
        IDescriptor desc = null;

        // Port cells are sorted by their port descriptor's position: "i" goes to the inputs, "o"
        // to the outputs, and cells that are not ports or have any other position are left out of
        // the group.
        int countPorts = lporttasks.size();

        for (int i = 0; i < countPorts; i++) {
            cell = (DefaultGraphCell) lporttasks.get(i);
            desc = getIDescriptor(cell);

            if ((desc instanceof IPortDescriptor)
                    && ((IPortDescriptor) desc).getPosition().equals("i")) {
                linputport.add(cell);
            } else if ((desc instanceof IPortDescriptor)
                    && ((IPortDescriptor) desc).getPosition().equals("o")) {
                loutputport.add(cell);
            }
        }

        return createComplexCell(c, linputport, loutputport);
    }

    /**
     * Wraps a main cell and its port vertices into one group. It draws an edge from each input
     * port vertex to the main cell and from the main cell to each output port vertex, then groups
     * port vertices, main cell and edges together. The group descriptor is a clone of the
     * palette's "com.group" stored under a new model key; without that template the method returns
     * null.
     */
    public DefaultGraphCell createComplexCell(
            DefaultGraphCell c, List linputporttasks, List loutputporttasks) {

        // Computes the task
        ArrayList ltask = new ArrayList(1);
        ltask.add(c);
        // ltask now holds the main cell's own port, so the connect calls below link ports, not
        // cells.
        ltask = getDefaultPortsForCells(ltask);

        // Recover the default ports
        ArrayList linputports = getDefaultPortsForCells(linputporttasks);
        ArrayList loutputports = getDefaultPortsForCells(loutputporttasks);

        // realised links between ports and task
        ArrayList linputedges = connect(linputports, ltask);

        // Together with the input call above this gives one edge per port vertex: inputs point
        // into the main cell's port, and that port points out to each output. connect also inserts
        // each edge into the layout cache as it is made.
        ArrayList loutputedges = connect(ltask, loutputports);

        // This is only the initial capacity; the edges added below grow the list past it.
        int nbCells = linputporttasks.size() + loutputporttasks.size() + 1;

        ArrayList gr = new ArrayList(nbCells);
        gr.addAll(linputporttasks);
        gr.addAll(loutputporttasks);
        gr.add(c);
        gr.addAll(linputedges);
        gr.addAll(loutputedges);

        // DETECTION OF THE GROUP FOR THE PORT
        IDescriptor desc = references.getDescriptor("com.group");
        Attributs atts = references.getAtt("com.group");
        if (desc == null)
            return null;
        // Each group gets its own cloned descriptor, so createGroup can fill it with the
        // children's descriptors without touching the palette template.
        Object newkey = jlowmodel.addCell((IDescriptor) desc.clone(), atts);
        DefaultGraphCell group = createGroup(gr.toArray(), newkey, "");

        return group;
    }

    public DefaultGraphCell createData(Point p, Object key, Attributs atts) {
        return createData(p, key, atts, null);
    }

    /**
     * Creates a data vertex from a model key, then sets the value on the descriptor held under
     * that key. The descriptor is cast to IDataDescriptor, so key must name a data descriptor. An
     * unknown key gives null and no cell.
     */
    public DefaultGraphCell createData(Point p, Object key, Attributs atts,
            Object value) {
        DefaultGraphCell c = null;
        IDescriptor desc = jlowmodel.getDescriptor(key);
        if (desc != null) {
            c = createVertex(p, key, atts);
            IDescriptor newdesc = jlowmodel.getDescriptor(key);
            if (newdesc != null)
                ((IDataDescriptor) newdesc).setValue(value);
            return c;
        }
        return null;
    }

    // Inserts elements from the view in the current model
    // params : key => descriptor key (in the view)
    // params : p => the insertion coordinates
    public DefaultGraphCell insert(Point p, Object key) {
        // A fresh unique id from Utils becomes the model key of the placed descriptor.
        return insert(p, key, Utils.getIdUnique());
    }

    // params : id =>the descriptor key in the model
    public DefaultGraphCell insert(Point p, Object key, String id) {
        // Dispatches on the palette entry's kind, tested in the order task, data, connector;
        // unknown keys and other kinds insert nothing and return null. Data items go in with a
        // null value.
        if (references.getDescriptor(key) != null) {
            if (references.isTaskDescriptor(key)) {
                return insertTask(p, key, id);
            } else if (references.isDataDescriptor(key)) {
                return insertData(p, key, null, id);
            } else if (references.isConnectorDescriptor(key)) {
                return insertConnector(p, key, id);
            }
        }
        return null;
    }

    public DefaultGraphCell insertTask(Point p, Object key) {
        return insertTask(p, key, Utils.getIdUnique());
    }

    /**
     * Clones the palette task and its port templates into jlowmodel, builds the grouped task cell
     * and inserts it into the layout cache. The task goes in under id, each port under the key
     * returned by addCell, and each new port key is appended to the cloned task's input or output
     * list, which createTask then reads. Cloning both descriptors and Attributs keeps later edits
     * on the placed cells out of the palette.
     */
    public DefaultGraphCell insertTask(Point p, Object key, String id) {
        // Recovers the descriptor from the view
        List attributs = new ArrayList();
        IDescriptor desc = references.getDescriptor(key);
        Attributs refatts = references.getAtt(key);

        // A missing Attributs or descriptor stops the insert before anything is added to
        // jlowmodel.
        if (refatts == null) {
            System.err.println("Attributs of " + key + " not defined");
            return null;
        }
        Attributs atts = (Attributs) refatts.clone();
        // attributs is filled in the order createTask expects: task first, then inputs, then
        // outputs.
        attributs.add(atts);

        if (desc == null) {
            System.err.println("Descriptor of " + key + " not defined");
            return null;
        }

        // Adds the descriptor in the model
        Object newkey = jlowmodel.putCell(id, (IDescriptor) desc.clone(),
                atts);
        ITaskDescriptor newdesc = (ITaskDescriptor) jlowmodel
        .getDescriptor(newkey);

        // Creates the port
        // IN
        List ports = ((ITaskDescriptor) desc).getInputPort();
        Iterator it = ports.iterator();
        while (it.hasNext()) {
            Object port = it.next();
            if (port != null) {
                IDescriptor portdesc = references.getDescriptor(port);
                Attributs refportatts = references.getAtt(port);
                // Each non-null port template must have Attributs in the palette, since they are
                // cloned without a null check.
                Attributs portatts = (Attributs) refportatts.clone();
                // Adds the attributes for the port
                attributs.add(portatts);
                Object newportkey = jlowmodel.addCell(
                        (IDescriptor) portdesc.clone(), portatts);
                newdesc.addInputPort(newportkey);
            }
        }
        // OUT
        ports = ((ITaskDescriptor) desc).getOutputPort();
        Iterator it1 = ports.iterator();
        while (it1.hasNext()) {
            Object port = it1.next();
            if (port != null) {
                IDescriptor portdesc = references.getDescriptor(port);
                Attributs refportatts = references.getAtt(port);
                Attributs portatts = (Attributs) refportatts.clone();
                // Adds the attributes for the port
                attributs.add(portatts);
                Object newportkey = jlowmodel.addCell(
                        (IDescriptor) portdesc.clone(), portatts);
                newdesc.addOutputPort(newportkey);
            }
        }

        DefaultGraphCell c = createTask(p, newkey, attributs);

        if (c == null) {
            System.err.println("Jlow: The task cell is null.");
            return null;
        }
        getGraphLayoutCache().insert(c);
        return c;
    }

    // the task is already created only the ports are not created
    public DefaultGraphCell insertTask(
            DefaultGraphCell c,
            List lporttasks) {
        // Groups an existing, already positioned task cell with the given port cells and inserts
        // the group.
        DefaultGraphCell t = createTask(c, lporttasks);
        getGraphLayoutCache().insert(t);
        return t;
    }

    // value => the user object inserted
    public DefaultGraphCell insertData(Point p, Object key) {
        return insertData(p, key, null);
    }

    public DefaultGraphCell insertData(Point p, Object key, Object value) {
        return insertData(p, key, value, Utils.getIdUnique());
    }

    /**
     * Clones the palette data descriptor under id, builds its vertex with the given value and
     * inserts it wrapped alone in a new group. The caller gets the group, not the data vertex.
     */
    public DefaultGraphCell insertData(Point p, Object key, Object value,
            String id) {

        IDescriptor desc = references.getDescriptor(key);
        Attributs refatts = references.getAtt(key);
        // An unknown key, or one without attributes, inserts nothing.
        if (refatts == null)
            return null;
        Attributs atts = (Attributs) refatts.clone();

        if (desc == null)
            return null;

        // NEW DESCRIPTOR

        Object newkey = jlowmodel.putCell(id, (IDescriptor) desc.clone(), atts);
        DefaultGraphCell c = null;

        // createData looks the descriptor up again by newkey, so the value is set on the clone and
        // not on the palette entry.
        c = createData(p, newkey, atts, value);

        if (c == null)
            return null;

        // DETECTION OF THE GROUP FOR THE PORT
        ArrayList gr = new ArrayList(1);
        gr.add(c);
        return insertGroup(gr.toArray(), "");
    }

    public DefaultGraphCell insertConnector(Point p, Object key) {
        return insertConnector(p, key, Utils.getIdUnique());
    }

    /**
     * Follows the same flow as insertTask, but a connector's source and target may each be a
     * single port key or a List of them. Both forms are turned into lists, each port template is
     * cloned into jlowmodel, and the new keys replace the clone's source or target. A side with no
     * ports keeps the value the clone already had.
     */
    public DefaultGraphCell insertConnector(Point p, Object key, String id) {
        // Recovers the descriptor from the view
        List attributs = new ArrayList();
        IDescriptor desc = references.getDescriptor(key);
        Attributs refatts = references.getAtt(key);

        if (refatts == null) {
            System.err.println("Attributs of " + key + " not defined");
            return null;
        }
        Attributs atts = (Attributs) refatts.clone();
        attributs.add(atts);

        if (desc == null) {
            System.err.println("Descriptor of " + key + " not defined");
            return null;
        }

        // Adds the descriptor in the model
        Object newkey = jlowmodel.putCell(id, (IDescriptor) desc.clone(),
                atts);
        IConnectorDescriptor newdesc = (IConnectorDescriptor) jlowmodel
        .getDescriptor(newkey);

        // Creates the port
        Object sources = ((IConnectorDescriptor) desc).getSource();
        List portsRef = new ArrayList();
        List portsNew = new ArrayList();

        // Example: a source of "p1" is walked as the list [p1] and becomes a list holding the new
        // key made for p1; a List source is walked as it is.
        if (sources instanceof List) {
            portsRef = (List) sources;
            portsNew = new ArrayList(portsRef.size());
        } else {
            if (sources != null)
                portsRef.add(sources);
        }

        Iterator it = portsRef.iterator();
        while (it.hasNext()) {
            Object port = it.next();
            if (port != null) {
                IDescriptor portdesc = references.getDescriptor(port);
                Attributs refportatts = references.getAtt(port);
                Attributs portatts = (Attributs) refportatts.clone();
                // Adds the attributes for the port
                attributs.add(portatts);
                Object newportkey = jlowmodel.addCell(
                        (IDescriptor) portdesc.clone(), portatts);
                portsNew.add(newportkey);
            }
        }
        if (!portsNew.isEmpty())
            newdesc.setSource(portsNew);

        Object targets = ((IConnectorDescriptor) desc).getTarget();
        portsRef = new ArrayList();
        portsNew = new ArrayList();

        if (targets instanceof List) {
            portsRef = (List) targets;
            portsNew = new ArrayList(portsRef.size());
        } else if (targets != null) {
            portsRef.add(targets);
        }

        Iterator it1 = portsRef.iterator();
        while (it1.hasNext()) {
            Object port = it1.next();
            if (port != null) {
                IDescriptor portdesc = references.getDescriptor(port);
                Attributs refportatts = references.getAtt(port);
                Attributs portatts = (Attributs) refportatts.clone();
                // Adds the attributes for the port
                attributs.add(portatts);
                Object newportkey = jlowmodel.addCell(
                        (IDescriptor) portdesc.clone(), portatts);
                portsNew.add(newportkey);
            }
        }
        if (!portsNew.isEmpty())
            newdesc.setTarget(portsNew);

        DefaultGraphCell c = createConnector(p, newkey, attributs);

        if (c == null) {
            System.err.println("Jlow: The task cell is null.");
            return null;
        }
        getGraphLayoutCache().insert(c);
        return c;
    }

    /**
     * Lays out a connector like createTask does a task: source port vertices on the left edge,
     * target port vertices on the right edge, with the Attributs list split at limiter. Source and
     * target are cast to List here, which insertConnector sets when a side has ports.
     */
    public DefaultGraphCell createConnector(Point p, Object key, List attributs) {
        Object desc = jlowmodel.getDescriptor(key);

        // Task
        Attributs atts = (Attributs) attributs.get(0);
        DefaultGraphCell c = createVertex(p, key, atts);

        Rectangle2D r = GraphConstants.getBounds(c.getAttributes());
        int height = (int) r.getHeight();
        int width = (int) r.getWidth();
        if (atts != null) {
            height = atts.getHeight();
            width = atts.getWidth();
        }

        // recovers the ports of descriptor
        List linputport = (List) ((IConnectorDescriptor) desc).getSource();
        List loutputport = (List) ((IConnectorDescriptor) desc).getTarget();

        // Input port
        // the size of the port is read in the first <code>Attributs</code> of
        // list attributs utilises the height of task for aligned the ports
        // the position of the first port is available

        int limiter = linputport.size() + 1;

        List lattsinputport = attributs.subList(1, limiter);
        List lattsoutputport = attributs.subList(limiter, attributs.size());

        List linputporttask = createPorts(linputport, lattsinputport, p, height);

        // Output port
        List loutputporttask = createPorts(loutputport, lattsoutputport,
                new Point(p.x + width, p.y), height);

        return createComplexCell(c, linputporttask, loutputporttask);
    }

    /**
     * Joins every source port to every target port with a "com.edge" edge, so 2 sources and 1
     * target give 2 edges, in source-major order. Entries must be Ports; the lists come from
     * getDefaultPortsForCells.
     */
    protected ArrayList connect(ArrayList sources, ArrayList targets) {
        int nbSources = sources.size();
        int nbTargets = targets.size();

        ArrayList ledges = new ArrayList(nbSources * nbTargets);

        for (int i = 0; i < nbSources; i++) {
            Port s = (Port) sources.get(i);
            for (int j = 0; j < nbTargets; j++) {
                Port t = (Port) targets.get(j);
                ledges.add(connect(s, t, "com.edge"));
            }
        }
        return ledges;
    }

    /**
     * The edge cell is built by createCell from the model key, so that key's descriptor needs a
     * cell class; EdgeDescriptor maps to DefaultEdge in initRegisterCell.
     */
    public Edge createLink(Port source, Port target, Object key, Attributs atts) {
        DefaultEdge edge = (DefaultEdge) createCell(key);

        if (edge == null)
            return null;

        return createLink(source, target, edge, atts);
    }

    /**
     * Wires an edge between two ports when the graph model accepts both ends, and returns null
     * otherwise. The edge gets a fresh AttributeMap built from atts that replaces its attributes,
     * so atts must be non-null. When the edge's descriptor is a connector, it then records the
     * model keys of the cells that own each port.
     */
    public Edge createLink(Port source, Port target, DefaultEdge edge,
            Attributs atts) {
        // Set the appearance
        AttributeMap attr = new AttributeMap();
        attr.applyMap(atts.getMap());
        edge.setAttributes(attr);
        if (getModel().acceptsSource(edge, source)
                && getModel().acceptsTarget(edge, target)) {
            // Connects the source and target (edge)
            edge.setSource(source);
            edge.setTarget(target);

            // Adds the edge to the ports
            source.addEdge(edge);
            // Like the source port above, the target port records the edge, so edge lookups from
            // either end find it.
            target.addEdge(edge);

            // Extracts the reference and the cell descriptor
            DefaultGraphCell sourcecell = (DefaultGraphCell) getModel()
            .getParent(source);
            DefaultGraphCell targetcell = (DefaultGraphCell) getModel()
            .getParent(target);
            // The parent of each port is the vertex createVertex added it to, and that vertex's
            // UserObject gives the model key recorded below.
            Object usersource = sourcecell.getUserObject();
            Object keysource = null;
            if ((usersource != null) && usersource instanceof UserObject)
                keysource = ((UserObject) usersource).getModelIndex();

            Object usertarget = targetcell.getUserObject();
            Object keytarget = null;
            if ((usertarget != null) && usertarget instanceof UserObject)
                keytarget = ((UserObject) usertarget).getModelIndex();

            IDescriptor edgedesc = getIDescriptor(edge);
            if (edgedesc instanceof IConnectorDescriptor) {
                if (keysource != null)
                    ((IConnectorDescriptor) edgedesc).setSource(keysource);
                if (keytarget != null)
                    ((IConnectorDescriptor) edgedesc).setTarget(keytarget);
            }

            return edge;
        } else {
            return null;
        }
    }

    // Creates the Link between the default ports of two cells
    public Edge connect(DefaultGraphCell source, DefaultGraphCell target) {
        // Connects the first port child of each cell; either port is null when a cell has none.
        Port portsource = getPortForCell(source);
        Port porttarget = getPortForCell(target);
        return connect(portsource, porttarget);
    }

    public Edge connect(Port source, Port target) {
        return connect(source, target, "com.edge");
    }

    // Creates the Link which are contain the descriptor
    public Edge connect(Port source, Port target, Object key) {
        // Gets the reference of the link
        IDescriptor desc = references.getDescriptor(key);
        // Clones the palette template into jlowmodel under a new key, so each edge has its own
        // descriptor, then builds the edge and inserts it into the layout cache. A missing
        // template gives null.
        Attributs atts = references.getAtt(key);
        if (desc == null)
            return null;

        Object newkey = jlowmodel.addCell((IDescriptor) desc.clone(), atts);
        Edge edge = createLink(source, target, newkey, atts);

        // insert the cell in the GraphLayoutCache
        getGraphLayoutCache().insert(edge);
        return edge;
    }

    public Edge createEdge(DefaultGraphCell source, DefaultGraphCell target,
            Object key, Object keyAtts) {
        Port portsource = getPortForCell(source);
        Port porttarget = getPortForCell(target);
        return createEdge(portsource, porttarget, key, keyAtts);
    }

    // Creates the Edge
    public Edge createEdge(Port source, Port target, Object key, Object keyAtts) {
        // Unlike connect, key is used as it is and is not cloned into jlowmodel, so it should
        // already be a model key. Only the palette Attributs under keyAtts are cloned, and they
        // must exist. The edge is not inserted into the view.
        Attributs atts = references.getAtt(keyAtts);
        return createLink(source, target, key, (Attributs) atts.clone());
    }

    // MODEL GROUP
    // creates a group
    // keygroup : the model key of the group descriptor
    public DefaultGraphCell createGroup(Object[] cells, Object keygroup,
            Object userObject) {

        // order the cells
        cells = order(cells, this);

        // Cells are ordered first (groups, others, ports, tasks/data/connectors, edges) and then
        // added to the group from last to first, so edges become its first children and groups its
        // last. Each child's descriptor is also put into the group descriptor under its model key.
        // The group gets a red line colour, and an empty array creates nothing and returns null.
        DefaultGraphCell group = null;
        Object[] groups = new Object[cells.length + 1];
        int indexG = 0;

        if ((cells != null) && (cells.length > 0)) {
            group = createCell(keygroup);

            groups[indexG++] = group;
            // getIDescriptor reads the key createCell stored in the UserObject, so this is the
            // descriptor under keygroup.
            IGroupDescriptor groupdesc = (IGroupDescriptor) getIDescriptor(group);

            // Update the group
            for (int i = cells.length - 1; i >= 0; i--) {
                DefaultGraphCell cell = (DefaultGraphCell) cells[i];
                group.add(cell);

                // For each cell, adds the descriptor in the group descriptor
                UserObject obj = (UserObject) cell.getUserObject();
                if (obj != null) {
                    Object key = obj.getModelIndex();
                    IDescriptor celldesc = jlowmodel.getDescriptor(key);
                    if ((key != null) && (celldesc != null))
                        groupdesc.putIDescriptor(key, celldesc);
                }
            }

            Color linecolor = Color.RED;
            GraphConstants.setLineColor(group.getAttributes(), linecolor);
            return group;
        }

        return group;
    }

    /**
     * Clones "com.group" into jlowmodel, groups the cells and inserts the group into the layout
     * cache; insertData uses this to wrap a single data vertex.
     */
    public DefaultGraphCell insertGroup(Object[] cells, Object userObject) {
        IDescriptor desc = references.getDescriptor("com.group");
        Attributs atts = references.getAtt("com.group");
        if (desc == null)
            return null;

        Object newkey = jlowmodel.addCell((IDescriptor) desc.clone(), atts);
        DefaultGraphCell group = createGroup(cells, newkey, userObject);

        // insert the cell in the GraphLayoutCache
        getGraphLayoutCache().insert(group);
        return group;
    }

    // get all edges in the subtree of 'cells'
    public Object[] getEdges(Object[] cells) {
        Set set = DefaultGraphModel.getEdges(getModel(), cells);
        return set.toArray();
    }

    // Remove all edges
    public void removeEdges(Object cell) {
        Object[] cells = { cell };
        removeEdges(cells);
    }

    public void removeEdges(Object[] cells) {
        Object[] edges = getEdges(cells);
        // Removal goes through the model, so the undo manager listening on it receives the change.
        getModel().remove(edges);
    }

    public void removeIncomingEdges(Object cell) {
        List ledges = getGraphLayoutCache().getIncomingEdges(cell, null, false,
                false);
        getModel().remove(ledges.toArray());
    }

    public void removeOutgoingEdges(Object cell) {
        List ledges = getGraphLayoutCache().getOutgoingEdges(cell, null, false,
                false);
        getModel().remove(ledges.toArray());
    }

    /**
     * Returns null when the cell under p is an edge, a port or a group, and also when there is no
     * cell.
     */
    public Object getNextVertex(Point p) {
        Object cell = getNextCell(p);

        if (isVertex(this, cell))
            return cell;
        else
            return null;
    }

    public Object getNextCell(Point p) {
        Object current = null;
        // getLeafViewAt finds the innermost view at p, so inside a group this is a task or port
        // vertex, not the group.
        final CellView cellview = getLeafViewAt(p.x, p.y);
        if (cellview != null)
            current = cellview.getCell();
        return current;
    }

    /**
     * Returns the first direct child of current whose bounds contain p, otherwise current itself;
     * a null current stays null.
     */
    public Object getNextCell(Object current, Point p) {
        Object c = null;
        if (current != null) {
            GraphModel model = getModel();
            for (int i = 0; i < model.getChildCount(current); i++) {
                Object tmpcell = getModel().getChild(current, i);

                if (getCellBounds(tmpcell)
                        .contains(p.getX(), p.getY())) {
                    return tmpcell;
                }
            }

            return current;
        }
        return current;
    }

    public Object[] getNearCell(Point p) {
        // The default search square is 40 by 40, centred on p.
        return getNearCell(p, 20);
    }

    public PortView getNearPortView(Point p, double tolerance) {
        double taille = tolerance;
        Rectangle2D.Double r = new Rectangle2D.Double(p.x - tolerance, p.y
                - tolerance, taille, taille);
        Object[] allports = getGraphLayoutCache().getRoots(r);

        return null;
    }

    /**
     * Returns the root cells meeting a square of side 2 * tolerance centred on p; tolerance 20 at
     * (100, 100) covers x and y from 80 to 120. An empty result comes back as null, not as an
     * empty array.
     */
    public Object[] getNearCell(Point p, int tolerance) {
        int taille = tolerance * 2;
        Rectangle r = new Rectangle(p.x - tolerance, p.y - tolerance, taille,
                taille);
        Object[] cells = getRoots(r);

        if (cells.length > 0)
            return cells;
        else
            return null;
    }

    /**
     * Picks the cell whose bounds centre is closest to p; the strict comparison keeps the earlier
     * cell on ties. A null array gives null.
     */
    public Object getNearCell(Point p, Object[] cells) {
        Object cell = null;
        double distcurrent;
        double distmin = Double.MAX_VALUE;
        Rectangle2D r;

        if (cells == null)
            return null;

        for (int i = 0; i < cells.length; i++) {
            r = getCellBounds(cells[i]);
            distcurrent = p.distance(r.getCenterX(), r.getCenterY());

            if (distcurrent < distmin) {
                cell = cells[i];
                distmin = distcurrent;
            }
        }
        return cell;
    }

    /**
     * Same search limited to vertices: an edge, port or group never wins, even when it is closer.
     */
    public Object getNearVertex(Point p, Object[] cells) {
        Object cell = null;
        double distcurrent;
        double distmin = Double.MAX_VALUE;
        Rectangle2D r;

        if (cells == null)
            return null;

        for (int i = 0; i < cells.length; i++) {
            r = getCellBounds(cells[i]);
            distcurrent = p.distance(r.getCenterX(), r.getCenterY());

            if ((distcurrent < distmin) && isVertex(this, cells[i])) {
                cell = cells[i];
                distmin = distcurrent;
            }
        }
        return cell;
    }

    /**
     * Returns the view, not the cell, of the first child whose layout-cache mapping is a PortView,
     * or null.
     */
    public PortView getDefaultPortForCell(Object cell) {
        GraphModel model = getModel();
        for (int i = 0; i < model.getChildCount(cell); i++) {
            Object tmp = getModel().getChild(cell, i);
            tmp = getGraphLayoutCache().getMapping(tmp, false);
            if (tmp instanceof PortView)
                return (PortView) tmp;
        }
        return null;
    }

    /**
     * Returns the first child that the model calls a port; createVertex gives each vertex one
     * SimplePort, so that is the port edges attach to.
     */
    public Port getPortForCell(Object cell) {
        GraphModel model = getModel();
        for (int i = 0; i < model.getChildCount(cell); i++) {
            Object tmp = getModel().getChild(cell, i);
            if (getModel().isPort(tmp))
                return (Port) tmp;
        }
        return null;
    }

    /**
     * Keeps one entry per input cell in the same order, with null where a cell has no port, so the
     * indexes match the cell list.
     */
    public ArrayList getDefaultPortsForCells(List cells) {
        int nbCells = cells.size();
        ArrayList lports = new ArrayList(nbCells);
        Port p;

        for (int i = 0; i < nbCells; i++) {
            p = getPortForCell(cells.get(i));
            lports.add(p);
        }

        return lports;
    }

    // static methods
    public static Object getCellForGroup(JGraph graph, Object group) {
        // Returns the view of the first child that is a DataView or TaskView, not the child cell
        // itself.
        GraphModel model = graph.getModel();
        for (int i = 0; i < model.getChildCount(group); i++) {
            Object tmp = model.getChild(group, i);
            tmp = graph.getGraphLayoutCache().getMapping(tmp, false);
            if (tmp instanceof DataView || tmp instanceof TaskView) {
                return tmp;
            }
        }
        return null;
    }

    // getCellForObject (Cell) dataCell(data) taskCell(data)
    // Searches the Cell(Data) for the data in the cells
    public static Object getCellForObject(Jlow graph, Object o) {
        return getCellForObject(graph, o, graph.getRoots());
    }

    // cells : root cells where to search
    public static Object getCellForObject(Jlow graph, Object o, Object[] cells) {
        // getDescendants reaches cells nested inside groups, so grouped tasks and data are found
        // as well as roots.
        Object[] descendants = graph.getDescendants(cells);

        int nbCells = descendants.length;

        for (int i = 0; i < nbCells; i++) {
            Object cell = descendants[i];
            if (isVertex(graph, cell)) {
                Object userobject = ((DefaultGraphCell) cell).getUserObject();
                if (userobject instanceof UserObject) {
                    Object key = ((UserObject) userobject).getModelIndex();
                    if (key == null)
                        return null;

                    IDescriptor obj = graph.getJlowmodel().getDescriptor(key);
                    // Matches by the descriptor's equals, so o is compared against descriptors,
                    // not against cells.
                    if (obj.equals(o)) {
                        return cell;
                    }
                }
            }
        }
        return null;
    }

    // Searches the DefaultGraphCell for the data in the root cells
    public static DefaultGraphCell getCellForDescriptor(Jlow graph,
            IDescriptor d) {
        return getCellForDescriptor(graph, d, graph.getRoots());
    }

    // Searches the DefaultGraphCell for the descriptor in the cells
    // (Problem if two cell have the same descriptor)
    // only the first cell is returned
    public static DefaultGraphCell getCellForDescriptor(Jlow graph,
            IDescriptor d, Object[] cells) {
        // The first descendant whose descriptor equals d wins, and each descendant is cast to
        // DefaultGraphCell before it is checked.
        Object[] descendants = graph.getDescendants(cells);
        int nbCells = descendants.length;

        for (int i = 0; i < nbCells; i++) {
            Object cell = descendants[i];
            Object userobject = ((DefaultGraphCell) cell).getUserObject();
            if (userobject instanceof UserObject) {
                Object key = ((UserObject) userobject).getModelIndex();
                Object otherDesc = graph.getJlowmodel().getDescriptor(key);

                if ((otherDesc != null) && otherDesc.equals(d)) {
                    if (cell instanceof DefaultGraphCell)
                        return (DefaultGraphCell) cell;
                }
            }
        }
        return null;
    }

    // getCellForId (Cell) dataCell(data) taskCell(data)
    // Searches the Cell for the identifier ("idue" object) in the cells
    public static DefaultGraphCell getCellForId(Jlow graph, Object id) {
        return getCellForId(graph, id, graph.getRoots());
    }

    // Searches the Cell for the identifier (object) in the cells
    public static DefaultGraphCell getCellForId(Jlow graph, Object id,
            Object[] cells) {

        // Matches by model key: the id given to an insert method or a key returned by addCell.
        Object[] descendants = graph.getDescendants(cells);

        int nbCells = descendants.length;

        for (int i = 0; i < nbCells; i++) {
            Object cell = descendants[i];
            if (cell instanceof DefaultGraphCell) {
                Object userobject = ((DefaultGraphCell) cell).getUserObject();
                if (userobject instanceof UserObject) {
                    Object idue = ((UserObject) userobject).getModelIndex();
                    // Each UserObject reached here must have a non-null model index, since equals
                    // is called on it.
                    if (idue.equals(id)) {
                        return (DefaultGraphCell) cell;
                    }
                }
            }
        }

        return null;
    }

    // Returns the descriptors in the current graph
    public Iterator getVisibleDescriptor() {
        // Collects the descriptors of every cell in the graph, groups, ports and edges included.
        // Cells without a UserObject, or whose key has no descriptor, are skipped, and the Vector
        // keeps descendant order.
        Object[] cells = getRoots();
        Object[] descendants = getDescendants(cells);
        Vector result = new Vector();
        Object cell, uo;
        Object modelkey;
        IDescriptor desc;

        int nbCells = descendants.length;

        for (int i = 0; i < nbCells; i++) {
            cell = descendants[i];
            if ((cell != null) && (cell instanceof DefaultGraphCell)) {
                uo = ((DefaultGraphCell) cell).getUserObject();
                if ((uo != null) && uo instanceof UserObject) {
                    modelkey = ((UserObject) uo).getModelIndex();
                    if (modelkey != null) {
                        desc = jlowmodel.getDescriptor(modelkey);
                        if (desc != null)
                            result.add(desc);
                    }
                }
            }
        }

        return result.iterator();
    }

    // Returns keys in the model from the current graph
    public Iterator getModelKeys() {
        Object[] cells = getRoots();
        return getModelKeys(cells);
    }

    // Returns keys in the model from list of cells
    public Iterator getModelKeys(Object[] cells) {
        // Yields the model key of each descendant cell that has one, groups, ports and edges
        // included; updateAtt walks these keys.
        Object[] descendants = getDescendants(cells);
        Vector result = new Vector();
        Object cell, uo;
        Object modelkey;

        int nbCells = descendants.length;

        for (int i = 0; i < nbCells; i++) {
            cell = descendants[i];
            if ((cell != null) && (cell instanceof DefaultGraphCell)) {
                uo = ((DefaultGraphCell) cell).getUserObject();
                if ((uo != null) && uo instanceof UserObject) {
                    modelkey = ((UserObject) uo).getModelIndex();
                    if (modelkey != null) {
                        result.add(modelkey);
                    }
                }
            }
        }

        return result.iterator();
    }

    // Returns the descriptors under a cell(IDescriptor)
    public IDescriptor getIDescriptor(DefaultGraphCell cell) {
        // A null cell, a value that is not a UserObject, or a missing key all give null.
        if (cell != null) {
            Object userobject = cell.getUserObject();

            IDescriptor desc;
            if (userobject instanceof UserObject) {
                Object key = ((UserObject) userobject).getModelIndex();
                if (key == null)
                    return null;

                desc = getJlowmodel().getDescriptor(key);
                return desc;
            }
        }
        return null;
    }

    // Returns the <code>Attributs</code> under a cell(IDescriptor)
    public Attributs getAttributs(DefaultGraphCell cell) {
        if (cell != null) {
            Object userobject = cell.getUserObject();

            Attributs atts;
            if (userobject instanceof UserObject) {
                Object key = ((UserObject) userobject).getModelIndex();
                if (key == null)
                    return null;
                atts = getJlowmodel().getAttributs(key);
                return atts;
            }
        }
        return null;
    }

    // Returns the IDescriptors for a given IDescriptor(source)
    public List getTargetDescriptors(IDescriptor desc) {
        // Finds the cell for desc, then for each outgoing edge takes the parent of its target
        // port, which is the vertex owning that port, and collects that vertex's descriptor. For a
        // task's main vertex these are its output port vertices, since createComplexCell draws
        // edges from the task's port to them.
        DefaultGraphCell sourcecell = getCellForDescriptor(this, desc);

        ArrayList list = new ArrayList();

        List ledges = getGraphLayoutCache().getOutgoingEdges(sourcecell,
                null, false, false);
        Iterator it = ledges.iterator();
        while (it.hasNext()) {
            Object edge = it.next();
            if ((edge != null) && (edge instanceof DefaultEdge)) {
                Object cell = getModel().getParent(
                        ((DefaultEdge) edge).getTarget());
                if (cell instanceof DefaultGraphCell) {
                    IDescriptor d = getIDescriptor((DefaultGraphCell) cell);

                    if (d != null)
                        list.add(d);
                }
            }
        }

        return list;
    }

    // Returns the IDescriptors for a given IDescriptor(target)
    public List getSourceDescriptors(IDescriptor desc) {
        // Mirror of getTargetDescriptors over incoming edges: each edge's source port gives the
        // owning vertex, so a task's main vertex yields its input port vertices.
        DefaultGraphCell targetcell = getCellForDescriptor(this, desc);

        ArrayList list = new ArrayList();

        List ledges = getGraphLayoutCache().getIncomingEdges(targetcell,
                null, false, false);
        Iterator it = ledges.iterator();
        while (it.hasNext()) {
            Object edge = it.next();
            if ((edge != null) && (edge instanceof DefaultEdge)) {
                Object cell = getModel().getParent(
                        ((DefaultEdge) edge).getSource());
                if (cell instanceof DefaultGraphCell) {
                    IDescriptor d = getIDescriptor((DefaultGraphCell) cell);
                    if (d != null)
                        list.add(d);
                }
            }
        }

        return list;
    }

    // Moves the vertices among the cells by dx, dy
    public static void move(JGraph graph, Object[] cells, double dx, double dy) {
        // Builds a map from each vertex to a map holding only its shifted bounds; edges, ports and
        // groups are skipped. Example: bounds (10, 20, 80, 40) moved by dx 5 and dy -10 become
        // (15, 10, 80, 40).
        @SuppressWarnings("unused")
        boolean done = true;
        GraphCell cell;
        Map attributMap = new Hashtable();
        for (int i = 0; i < cells.length; i++) {
            cell = (GraphCell) cells[i];

            if (isVertex(graph, cells[i])) {
                // The new bounds go in a new map, so the cell keeps its old bounds for undo.
                Map map = new Hashtable();
                // Move it by adding dx, dy to old position
                Rectangle2D b = (Rectangle2D) GraphConstants.getBounds(cell.getAttributes()).clone();
                b.setFrame(b.getX() + dx, b.getY() + dy, b.getWidth(), b
                        .getHeight());
                GraphConstants.setBounds(map, b);
                attributMap.put(cell, map);
            }
        }
        // One edit call moves all vertices together as a single change for the undo manager; the
        // null arguments mean no connection, parent or extra edit changes.
        graph.getModel().edit(attributMap, null, null, null);
    }

    /**
     * A vertex is anything that is not an edge, not a port and not a group, so a cell without a
     * view also counts as a vertex.
     */
    public static boolean isVertex(JGraph graph, Object cell) {

        if (!graph.getModel().isEdge(cell) && !graph.getModel().isPort(cell)
                && !isGroup(graph, cell))
            return true;
        return false;
    }

    public static boolean isGroup(JGraph graph, Object cell) {
        // A group is recognised by its view not being a leaf, that is by having child views; a
        // cell without a view never counts as a group.
        CellView view = graph.getGraphLayoutCache().getMapping(cell, false);
        if (view != null)
            return !view.isLeaf();

        return false;
    }

    public static boolean isEdge(JGraph graph, Object cell) {
        return graph.getModel().isEdge(cell);
    }

    // ORDER ITEMS
    // Groups
    // Others
    // Ports
    // Tasks, data and connectors
    // Edges
    public static Object[] order(Object[] cells, Jlow graph) {
        // Tasks, data and connectors share one bucket, while vertices with any other descriptor
        // and cells that are neither vertices, edges nor groups go to others; within each bucket
        // the input order is kept.
        ArrayList edges = new ArrayList();
        ArrayList groups = new ArrayList();
        ArrayList ports = new ArrayList();
        ArrayList tasks = new ArrayList();
        ArrayList others = new ArrayList();

        for (int i = 0; i < cells.length; i++) {
            Object cell = cells[i];

            if (graph.getModel().isEdge(cell)) {
                edges.add(cell);
            } else {
                if (isGroup(graph, cell)) {
                    groups.add(cell);
                } else if (isVertex(graph, cell)) {
                    IDescriptor desc = graph
                    .getIDescriptor((DefaultGraphCell) cell);
                    if (desc instanceof ITaskDescriptor) {
                        tasks.add(cell);
                    } else if (desc instanceof IDataDescriptor) {
                        tasks.add(cell);
                    } else if (desc instanceof IPortDescriptor) {
                        ports.add(cell);
                    } else if (desc instanceof IConnectorDescriptor) {
                        tasks.add(cell);
                    } else {
                        others.add(cell);
                    }
                } else {
                    others.add(cell);
                }
            }
        }

        ArrayList orders = new ArrayList();
        orders.addAll(groups);
        orders.addAll(others);
        orders.addAll(ports);
        orders.addAll(tasks);
        orders.addAll(edges);

        return orders.toArray();
    }

    // CLASS METHODS
    // Used by class designers
    // Attribut modification
    public void changeAtt(GraphCell cell, Object key, Object value) {
        // Sets one attribute on the cell's map, or removes it when value is null, then refreshes
        // the cell's view and clears the selection. This writes the map directly rather than
        // through a model edit, and a null cell or key does nothing.
        if ((cell == null) || (key == null))
            return;

        // Change the <code>Attributs</code> of the view
        if (value != null)
            cell.getAttributes().applyValue(key, value);
        else
            cell.getAttributes().remove(key);

        getGraphLayoutCache().refresh(getGraphLayoutCache().getMapping(cell,
                false), false);
        clearSelection();
    }

    // Update the <code>Attribut</code> for the graph, from the hash table
    public void changeAtt(GraphCell cell, Map hatt) {
        if ((cell == null) || (hatt == null))
            return;

        // Working on a copy lets null-valued keys be dropped both from the cell and from the map
        // to apply without changing the caller's map; for example {a=1, b=null} removes b from the
        // cell and applies a=1.
        Map hattCopy = new HashMap(hatt);
        Iterator itKey = hattCopy.keySet().iterator();
        while (itKey.hasNext()) {
            Object key = itKey.next();
            if (hattCopy.get(key) == null) {
                cell.getAttributes().remove(key);
                itKey.remove();
            }
        }

        // Change the <code>Attributs</code> of the view
        cell.getAttributes().applyMap(hattCopy);

        // Errors from refresh or clearSelection are printed and swallowed, so the attribute
        // changes made above stay applied.
        try {
            getGraphLayoutCache().refresh(getGraphLayoutCache().getMapping(
                    cell, false), false);
            clearSelection();
        } catch (Exception e) {
            System.out.println("Jlow: " + e.getMessage());
        }
    }

    // Removes the <code>Attributs</code> assigned to a cell
    public void clearAtt(GraphCell cell, Object key) {
        // Change the <code>Attributs</code> of the view
        changeAtt(cell, key, null);
    }

    // Updates the graphical properties for each descriptor in the model
    public void updateAtt() {
        // Copies each cell's current bounds back into its model Attributs, so the stored layout
        // follows the view, for instance after the user drags a task; createVertex(Object) places
        // cells from these bounds. Only cells with a "bounds" attribute and existing Attributs are
        // updated.
        Object key;
        Attributs atts;
        DefaultGraphCell cell;

        Iterator itModelKeys = getModelKeys();
        while (itModelKeys.hasNext()) {
            key = itModelKeys.next();
            atts = jlowmodel.getAttributs(key);
            // getCellForId returns the first descendant holding this key, and the key came from
            // such a cell, so a cell is found.
            cell = getCellForId(this, key);

            // updates the bounds
            Object bounds = cell.getAttributes().get("bounds");
            if ((bounds != null) && (atts != null))
                atts
                        .setBounds(((AttributeMap.SerializableRectangle2D) bounds)
                                .getBounds2D());
        }
    }

    public JlowModel getJlowmodel() {
        return jlowmodel;
    }

    /**
     * Replacing the model does not rebuild existing cells; their keys are afterwards looked up in
     * the new model.
     */
    public void setJlowmodel(JlowModel jlowmodel) {
        this.jlowmodel = jlowmodel;
    }
}
