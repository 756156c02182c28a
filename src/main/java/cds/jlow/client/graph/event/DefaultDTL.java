/*
 * Handles string drops on the Jlow graph, taking the dropped string as a descriptor key. When the
 * register knows the key and the grid-snapped drop point hits no existing cell, a new cell is
 * inserted at that point. After each drop, a synthetic mouse-entered event and a focus request go
 * back to the graph.
 */
package cds.jlow.client.graph.event;

import cds.jlow.client.graph.IGraphJ;
import cds.jlow.client.graph.Jlow;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;


public class DefaultDTL extends DropTargetAdapter {

  private Jlow graph;

  public DefaultDTL(IGraphJ iGraph) {
    // Any IGraphJ that is not a Jlow fails here with a ClassCastException.
    graph = (Jlow)iGraph;
  }


  public void drop(DropTargetDropEvent event) {

    try {
      DataFlavor stringFavor = DataFlavor.stringFlavor;
      Transferable tr = event.getTransferable();

      if (event.isDataFlavorSupported(stringFavor)) {
        String drop =(String)tr.getTransferData(stringFavor);

        event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

        // The point is snapped to the grid first. The hit test takes it on screen, the insert in
        // model coordinates.
        Point pos = new Point((int)graph.snap(event.getLocation()).getX(),(int)graph.snap(event.getLocation()).getY()) ;

        // A cell already at the point blocks the insert, yet the drop is still reported complete.
        Object cell = graph.getFirstCellForLocation(pos.getX(), pos.getY());
        pos = (Point)graph.fromScreen(pos);

        // Unknown keys are ignored silently.
        if (cell == null && drop != null)
          if (graph.getRegister().getDescriptor(drop) != null)
            graph.insert(pos,drop);

        event.dropComplete(true);
      } else {
        event.rejectDrop();
      }
    } catch (IOException ioe) {
      // If reading the data fails, the stack trace is printed and the drop is neither completed
      // nor rejected.
      ioe.printStackTrace();
    } catch (UnsupportedFlavorException ufe) {
      ufe.printStackTrace();
    }


    // The event is sent at (0,0) after every drop, including rejected or failed ones.
    graph.dispatchEvent(new MouseEvent(graph,MouseEvent.MOUSE_ENTERED,0L,0,0,1,0,false));
    graph.requestFocusInWindow();

  }

}
