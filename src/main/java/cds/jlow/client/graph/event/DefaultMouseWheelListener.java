/*
 * Maps mouse-wheel events over a Jlow in a scroll pane to zooming or vertical scrolling. With
 * Shift held, each event fires the zoom-in action when the wheel turns up (negative rotation) and
 * the zoom-out action otherwise. Without Shift, the vertical scrollbar moves by its unit or block
 * increment, depending on the event's scroll type.
 */
package cds.jlow.client.graph.event;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.graph.action.ZoomInAction;
import cds.jlow.client.graph.action.ZoomOutAction;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * Ce listener permet la navigation avec la molette : défilement vertical, ou zoom avec la touche Maj.
 * 
 */
public class DefaultMouseWheelListener implements MouseWheelListener {

	/**
	 * jlow composant
	 */
	protected Jlow jlow;

	/**
	 * JScrollPane contenant le Jlow
	 */
	protected JScrollPane scrollpane;

	/**
	 * ZoomInAction
	 */
	private ZoomInAction zoomInAction;

	/**
	 * ZoomOutAction
	 */
	private ZoomOutAction zoomOutAction;

	/**
	 * Constructor
	 */
	public DefaultMouseWheelListener(Jlow jlow, JScrollPane scrollpane) {
		this.jlow = jlow;
		this.scrollpane = scrollpane;
		this.zoomInAction = new ZoomInAction(jlow);
		this.zoomOutAction = new ZoomOutAction(jlow);
		// Both scrollbars get a unit step of 5, which the unit-scroll branches below use.
		scrollpane.getVerticalScrollBar().setUnitIncrement(5);
		scrollpane.getHorizontalScrollBar().setUnitIncrement(5);
	}

	public void mouseWheelMoved(MouseWheelEvent e) {
		// Only the sign is used, so a rotation of -3 scrolls or zooms exactly as -1 does.
		int notches = e.getWheelRotation();
		if (e.isShiftDown()) {
			if (notches < 0) {
				zoomInAction.actionPerformed(null);
			} else {
				zoomOutAction.actionPerformed(null);
			}
		} else {
			JScrollBar scrollbar = scrollpane.getVerticalScrollBar();
			if (notches < 0) {
				if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
					// The scrollbar model clamps the result, so at value 2 a step of 5 lands on 0.
					scrollbar.setValue(scrollbar.getValue() - scrollbar.getUnitIncrement(scrollbar.getOrientation()));
				} else {
					scrollbar.setValue(scrollbar.getValue() - scrollbar.getBlockIncrement(scrollbar.getOrientation()));
				}
			} else {
				if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
					scrollbar.setValue(scrollbar.getValue() + scrollbar.getUnitIncrement(scrollbar.getOrientation()));
				} else {
					scrollbar.setValue(scrollbar.getValue() + scrollbar.getBlockIncrement(scrollbar.getOrientation()));
				}
			}
		}
	}
}
