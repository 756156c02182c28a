package cds.jlow.client.view.action;

import cds.jlow.client.graph.Jlow;
import cds.jlow.descriptor.IDescriptor;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.jgraph.graph.DefaultGraphCell;

/**
 * {@link javax.swing.Action} that shows the properties view
 * for a cell. The cell is either stored in the action using
 * the following code:
 * <break>
 *      CellPropertyAction p = new CellPropertyAction(wordflow, action);
 *      p.putValue("cell", cell);
 * <break>
 * or it's the cell next to the stored "point" (or to the
 * last mouse position if no point was stored)
 * @see javax.swing.Action
 */
public class CellPropertyAction extends AbstractAction {
    
    /** Serialization version of the class */
	private static final long serialVersionUID = 1L;
	
	/**
     * stored Jlow for this action
     */
    private Jlow wf;

    /**
     * stored javax.swing.Action for this action
     */
    private Action propAction;

    /**
     * constructor setting the Jlow and
     * the property javax.swing.Action
     * @param w cds.jlow.client.graph.Jlow
     * @param prop javax.swing.Action
     */
    public CellPropertyAction(Jlow w, Action prop) {
        wf = w;
        propAction = prop;
    }

    /**
     * Displays the properties for the stored descriptor
     * @param e ActionEvent that triggers the showing of the properties
     */
    public void actionPerformed(ActionEvent e) {
        // Gets the cell from the value of the "cell"-key
        // If no cell was found, uses the cell next to the "point"-key
        // If no point was found, uses the last mouse position
        Point point = (Point)getValue("point");
        // Cell lookup order: the stored "cell", else the cell next to the stored "point", else the
        // cell next to the current mouse point.
        Object cell = getValue("cell");
        
        if(cell==null) {
            if(point==null) {
                // Values stored with putValue stay on the action, so a stored "cell" or "point" is
                // used again on every later call.
                point = (Point)wf.getMarqueeHandler().getCurrentPoint();
            }
            if(point!=null) {
                cell = wf.getNextCell(point);
            }
        } else { // "cell" was given, check for bounds
            // With a given cell and no point, the centre of its bounds converted to screen
            // coordinates positions the properties view.
            Rectangle2D bounds = wf.getCellBounds(cell);
            if(point==null) {
                point = new Point((int)bounds.getCenterX(), (int)bounds.getCenterY());
                point = (Point)wf.toScreen(point);
            }
        }
        
        // check the cell -> should know a descriptor
        IDescriptor desc = (IDescriptor)getValue("descriptor");
        if(desc==null && cell!=null)
            desc = wf.getIDescriptor((DefaultGraphCell)cell);
        
        // Without a descriptor nothing is shown.
        if(desc!=null) {
            ActionEvent ae = new ActionEvent(e.getSource(), e.getID(), "Properties"); 
            // These values overwrite whatever the property action held from an earlier call.
            propAction.putValue("wf", wf);
            propAction.putValue("descriptor", desc);
            propAction.putValue("point", point);
            propAction.actionPerformed(ae);
            // The values hold for this call only.
            propAction.putValue("descriptor", null);
            propAction.putValue("point", null);
        }
    }

}
