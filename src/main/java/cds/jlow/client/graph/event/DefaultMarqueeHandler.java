package cds.jlow.client.graph.event;

import cds.jlow.client.graph.CheckGraph;
import cds.jlow.client.graph.ICheckGraph;
import cds.jlow.client.graph.Jlow;
import cds.jlow.descriptor.IDescriptor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.Edge;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.Port;
import org.jgraph.graph.PortView;
import org.jgraph.plaf.GraphUI;

/**
 * This override class of <i>BasicMarqueeHandler</i> class handle the creation,
 * move and selection of vertices, edges and ports.
 * 
 */

public class DefaultMarqueeHandler extends BasicMarqueeHandler {

	/**
	 * Default cursor.
	 */
	public static final int DEFAULTCURSOR = Cursor.HAND_CURSOR;

	/**
	 * Cursor type.
	 */
	private int cursor;

	/**
	 * Start point of the connector being drawn.
	 */
	protected Point start;
	/**
	 * Current end point of the connector being drawn.
	 */
	protected Point current;
	/**
	 * Jlow where this handler was added as a mouse listener.
	 */
	private Jlow graph;
	/**
	 * CheckGraph object.
	 */
	private ICheckGraph checkgraph;
	/**
	 * Port under the mouse.
	 */
	protected PortView port;
	/**
	 * First selected port.
	 */
	protected PortView firstPort;
	/**
	 * Cell being moved with the middle button.
	 */
	protected Object cell;
	/**
	 * Last position of the moved cell.
	 */
	protected Point pointCell;

	/**
	 * Constructs a DefaultMarqueeHandler object.
	 * 
	 * @param gr
	 *            the current Jlow
	 */
	public DefaultMarqueeHandler(Jlow gr) {
		this.graph = gr;
		checkgraph = new CheckGraph(this.graph);
		this.cursor = DEFAULTCURSOR;
	}

	/**
	 * Returns the checkgraph
	 * 
	 * @return ICheckGraph the checkgraph
	 */
	public ICheckGraph getCheckGraph() {
		return checkgraph;
	}

	/**
	 * Returns the cursor type.
	 * 
	 * @return the cursor type
	 */
	public int getCursor() {
		return this.cursor;
	}

	/**
	 * Sets the Check Graph
	 * 
	 * @param c
	 *            the checkGraph
	 */
	public void setCheckGraph(ICheckGraph c) {
		this.checkgraph = c;
	}

	/**
	 * Sets cursor type
	 * 
	 * @param typecursor
	 *            type of the cursor
	 */
	public void setCursor(int typecursor) {
		this.cursor = typecursor;
	}

	/**
	 * Returns true if MarqueeHandler gets preview events.
	 */
	public boolean isForceMarqueeEvent(MouseEvent e) {
		// Caches the port under the press point in the field as a side effect. mousePressed checks
		// this field before it starts a connection, so this call has to run before that press is
		// handled.
		port = getSourcePortAt(e.getPoint());
		if (port != null && graph.isPortsVisible())
			return true;
		if (isPopupTrigger(e))
			return true;
		return super.isForceMarqueeEvent(e);
	}

	/**
	 * Handler to initiate and terminate the determination of a popup trigger.
	 * 
	 * @param e
	 *            mouse event
	 */
	protected boolean isPopupTrigger(MouseEvent e) {
		if (e == null)
			return false;
		// system popup menu
		boolean sysPopupTrigger = e.isPopupTrigger();
		return sysPopupTrigger || SwingUtilities.isRightMouseButton(e);
	}

	/**
	 * Handler the Jlow mouse <i>pressed</i> event.
	 * 
	 * @param e
	 *            the mousePressed event
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		// Snaps the screen point to the grid. getFirstCellForLocation and getNextCell take this
		// screen point. getNearCell needs model coordinates, so it gets newpoint.
		Point point = new Point((int) graph.snap(e.getPoint()).getX(), (int) graph.snap(e.getPoint()).getY());
		Point newpoint = (Point) graph.fromScreen(new Point(point));
		Object cfirst = graph.getFirstCellForLocation(point.getX(), point.getY());
		Object[] csnear = graph.getNearCell(newpoint);
		Object cnear = null;
		if (csnear != null) {
			cnear = graph.getNearCell(newpoint, graph.getDescendants(csnear));
		}
		Object c = graph.getNextCell(point);
		// The branch order sets precedence. A popup trigger wins over a middle-button move, then
		// over a connection start from a port, then over single-click selection, then over
		// double-click insertion.
		if (isPopupTrigger(e)) {
			setCurrentPoint(point);
			JPopupMenu popup = graph.getPopupMenus().returnPopup(c);
			if (popup != null) {
				popup.show(graph, point.x, point.y);
			}
			e.consume();
		} else if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON2) {
			// Records the cell and its anchor point so mouseDragged can move it. mouseReleased
			// clears both.
			cell = c;
			pointCell = point;
		} else if (port != null && !e.isConsumed() && graph.isPortsVisible()) {
			// start is kept in screen coordinates because paintConnector draws directly on the
			// component's Graphics.
			start = new Point((int) graph.toScreen(port.getLocation()).getX(), (int) graph.toScreen(port.getLocation()).getY());
			firstPort = port;
			e.consume();
		} else if (e.getClickCount() == 1) {
			if (cnear != null) {
				// Clicking a child cell selects its direct parent instead. This climbs one level
				// only.
				Object parent = graph.getModel().getParent(cnear);
				if (parent == null) {
					graph.setSelectionCell(cnear);
				} else {
					graph.setSelectionCell(parent);
				}
			} else {
				graph.clearSelection();
				super.mousePressed(e);
			}
		} else if (e.getClickCount() == 2) {
			int x = newpoint.x;
			int y = newpoint.y;
			Object cell = cfirst;
			Object obj = graph.getUserDesc();
			// Inserts a cell only on empty space and only when a user descriptor is set. Otherwise
			// the event is left unconsumed. This local cell shadows the field.
			if (cell == null && obj != null) {
				cell = graph.insert(new Point(x, y), obj);
				e.consume();
			}
		} else {
			super.mousePressed(e);
		}
	}

	/**
	 * Handler the Jlow mouse <i>dragged</i> event.
	 * 
	 * @param e
	 *            the mousedragged event
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		Point point = new Point((int) graph.snap(e.getPoint()).getX(), (int) graph.snap(e.getPoint()).getY());
		if (cell != null && cell instanceof DefaultGraphCell) {
			// The delta is measured from the previous drag point, not from the press. For example,
			// pointCell (100,50) and point (110,45) shift the bounds by (10,-5).
			double diffX = point.getX() - pointCell.getX();
			double diffY = point.getY() - pointCell.getY();
			Rectangle2D rect = graph.getCellBounds(cell);
			rect.setRect(rect.getX() + diffX, rect.getY() + diffY, rect.getWidth(), rect.getHeight());
			// Children stay selectable only while dragging. mouseReleased switches this back off.
			graph.getSelectionModel().setChildrenSelectable(true);
			graph.changeAtt((DefaultGraphCell) cell, GraphConstants.BOUNDS, rect);
			pointCell = point;
			graph.getGraphLayoutCache().refresh(graph.getGraphLayoutCache().getMapping(graph.getGraphLayoutCache().getCells(graph.getGraphLayoutCache().getRoots()), false), false);
		} else if (start != null && !e.isConsumed()) {
			// Erase old
			Graphics g = graph.getGraphics();
			// XOR painting: drawing the same line a second time erases it. The old connector is
			// drawn over again before current moves, then redrawn at the new position.
			paintConnector(Color.black, graph.getBackground(), g);
			port = getTargetPortAt(point);
			// Use Hotspot
			if (port != null) {
				// The line snaps to a valid target port's location. Otherwise it follows the
				// snapped mouse point.
				current = new Point((int) graph.toScreen(port.getLocation()).getX(), (int) graph.toScreen(port.getLocation()).getY());
			} else {
				current = new Point((int) graph.snap(e.getPoint()).getX(), (int) graph.snap(e.getPoint()).getY());
			}
			// Draw new
			paintConnector(graph.getBackground(), Color.black, g);
			g.dispose();
			e.consume();
		}
		// The superclass receives every drag, even one consumed above.
		super.mouseDragged(e);
	}

	/**
	 * Handler the Jlow mouse <i>released</i> event.
	 * 
	 * @param e
	 *            the mouseReleased event
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		graph.getSelectionModel().setChildrenSelectable(false);
		// An edge is only attempted between two different ports.
		if (e != null && !e.isConsumed() && port != null && firstPort != null && firstPort != port) {
			// Connect Ports in Model and Refresh
			Port source = (Port) firstPort.getCell();
			Port target = (Port) port.getCell();
			Object sourcecell = firstPort.getParentView().getCell();
			Object targetcell = port.getParentView().getCell();
			Object sourcedesc = graph.getIDescriptor((DefaultGraphCell) sourcecell);
			Object targetdesc = graph.getIDescriptor((DefaultGraphCell) targetcell);
			Edge edge = null;
			// On a type mismatch no edge is created, but the event is still consumed and the graph
			// repainted.
			if (checkgraph.checkType(sourcedesc, targetdesc)) {
				edge = graph.connect(source, target);
			} else {
				System.out.println("**WARNING : incompatible type.");
			}
			e.consume();
			graph.repaint();
		} else {
			graph.repaint();
		}
		// Every release clears all press and drag state, including after a popup.
		port = null;
		firstPort = null;
		current = null;
		start = null;
		cell = null;
		pointCell = null;
		// procedure for resetting the mark's state
		if (!isPopupTrigger(e)) {
			super.mouseReleased(e);
		}
	}

	/**
	 * Handler the Jlow mouse <i>moved</i> event.
	 * 
	 * @param e
	 *            the mousemove event
	 */
	public void mouseMoved(MouseEvent e) {
		Point point = new Point((int) graph.snap(e.getPoint()).getX(), (int) graph.snap(e.getPoint()).getY());
		if (e != null && getSourcePortAt(point) != null && !e.isConsumed() && graph.isPortsVisible()) {
			// Set Cursor on Graph (Automatically Reset)
			graph.setCursor(new Cursor(cursor));
			// Consume Event
			// Note: This is to signal the BasicGraphUI's
			// MouseHandle to stop further event processing.
			e.consume();
		}
		super.mouseMoved(e);
	}

	/**
	 * Return the PortView object source (regarding the check status)
	 * 
	 * @param point
	 *            position the check port
	 * @return the port object
	 */
	public PortView getSourcePortAt(Point point) {
		// Searches for a port within a tolerance of 5 around the point, and keeps it only if the
		// check graph accepts it as a source.
		PortView p = graph.getPortViewAt(point.x, point.y, 5);
		if (p != null) {
			if (!checkgraph.checkSourcePort(p)) {
				return null;
			} else {
				return p;
			}
		}
		return null;
	}

	/**
	 * Return the PortView object target (regarding the check status)
	 * 
	 * @param p
	 *            position the check port
	 * @return the port object
	 */
	protected PortView getTargetPortAt(Point p) {
		// Find Cell in Model Coordinates
		p = (Point) graph.fromScreen(p);
		Object[] csnear = graph.getNearCell(p);
		Object cnear = null;
		if (csnear != null) {
			cnear = graph.getNearVertex(p, graph.getDescendants(csnear));
		}
		// Only vertices can be connection targets.
		if (!Jlow.isVertex(graph, cnear))
			return null;
		Object cell = cnear;
		// Find a Port View in Model Coordinates and Return
		Object tmp = graph.getDefaultPortForCell(cell);
		// firstPort is dereferenced here. This method is only reached while start is set, and
		// start is always set together with firstPort.
		if (tmp instanceof PortView && tmp != firstPort) {
			CellView firstView = firstPort.getParentView();
			CellView tmpView = ((PortView) tmp).getParentView();
			IDescriptor firstDesc = graph.getIDescriptor((DefaultGraphCell) firstView.getCell());
			IDescriptor tmpDesc = graph.getIDescriptor((DefaultGraphCell) tmpView.getCell());
			// Cells sharing the same parent view are not connected
			if (firstView.getParentView() != null && tmpView.getParentView() != null && firstView.getParentView().equals(tmpView.getParentView())) {
				return null;
			}
			// The target port check runs before the descriptor compatibility check of the edge.
			if (!checkgraph.checkTargetPort((PortView) tmp)) {
				return null;
			}
			if (!checkgraph.checkEdge(firstDesc, tmpDesc)) {
				return null;
			}
			return (PortView) tmp;
		}
		return null;
	}

	/**
	 * Paint selection connection for Jlow
	 * 
	 * @param fg
	 *            color select
	 * @param bg
	 *            color results
	 * @param g
	 *            graphic for Jlow
	 */
	protected void paintConnector(Color fg, Color bg, Graphics g) {
		g.setColor(fg);
		g.setXORMode(bg);
		// The port is painted on a Graphics of its own, released once done.
		Graphics gport = graph.getGraphics();
		paintPort(gport);
		gport.dispose();
		// The line is drawn only while a connection is in progress.
		if (this.firstPort != null && this.start != null && this.current != null) {
			g.drawLine(this.start.x, this.start.y, current.x, current.y);
		}
	}

	/**
	 * Paint selection port for Jlow
	 * 
	 * @param g
	 *            selection port graphic
	 */
	protected void paintPort(Graphics g) {
		if (port != null) {
			boolean offset = (GraphConstants.getOffset(port.getAllAttributes()) != null);
			// A port with an offset is highlighted by its own bounds; otherwise the whole parent
			// cell is.
			Rectangle2D r = (offset) ? port.getBounds() : port.getParentView().getBounds();
			r = graph.toScreen(new Rectangle(r.getBounds()));
			// Grows the highlight by 3 on each side: a 10x10 rectangle at (20,20) becomes 16x16 at
			// (17,17). The cast relies on toScreen returning a Rectangle.
			int s = 3;
			Rectangle tempRect = (Rectangle) r;
			tempRect.translate(-s, -s);
			r.setRect((int) r.getX(), (int) r.getY(), (int) (r.getWidth() + 2 * s), (int) (r.getHeight() + 2 * s));
			graph.update(g);
			GraphUI ui = graph.getUI();
			ui.paintCell(g, port, r, true);
		}
	}
}
