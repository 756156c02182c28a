package cds.jlow.client.sample.service.event;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.client.graph.Jlow;
import cds.jlow.client.sample.service.DefaultProgress;
import cds.jlow.client.sample.service.IProgress;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.net.Message;
import cds.jlow.net.MessageElement;
import cds.jlow.net.StringMessageElement;
import cds.jlow.net.event.CommunicatorEvent;
import cds.jlow.net.event.CommunicatorListener;
import cds.jlow.net.socket.SocketCommunicator;

import java.awt.Color;
import java.io.IOException;
import java.util.Iterator;

import org.jgraph.graph.DefaultGraphCell;

/** Define a listener for a communicator (see SocketCommunicator). It allow to
  * interact with the Jlow model. This interaction consists to change all
  * progress statements (colors, icons, ...) and to set the values received.
  *
  * The Jlow model can be remote and DefaultCommunicatorListener connect the remote
  * motor to the Jlow model loaded in the client. So the workflow statements
  * are displayed in the client.
  *
  * In this case, the communicator allow to communicate with a socket.
  */
public class DefaultCommunicatorListener implements CommunicatorListener {

  /** The communicator. */
  private SocketCommunicator comm;
  /** The Jlow followed by this. */
  private Jlow wf;
  /** The progress indicator for this workflow. */
  private IProgress progress;

  /** Constructor.
    * @param c the socket communicator.
    * @param w the Jlow model followed by this.
    */
  public DefaultCommunicatorListener(SocketCommunicator c, Jlow w) {
    this(c, w, new DefaultProgress(w));
  }

  /** Constructor.
    */
  public DefaultCommunicatorListener(SocketCommunicator c, Jlow w,
                                     IProgress pr) {
    comm = c;
    wf = w;
    progress = pr;
  }

  /** Receives a CommunicatorEvent from the communicator. The message receives
    * is an array of MessageElement, in which status of work, workResult,
	* inputs and outputs values are stored.
    * @param event notifies the communicator stats to the test.
    */
  public void communicatorEvent(CommunicatorEvent event) {
    System.out.println("message received");
    Message mess = event.getMessage();
    System.out.println("Message element count : " + 
                       mess.getMessageElementCount());
    int countMessage = mess.getMessageElementCount();
    // A message with no elements marks the end of the exchange and changes nothing in the model.
    if(countMessage < 1) {
      System.out.println("end message");
      return;
    }
    MessageElement elem = mess.getMessageElement(0);
    // Only the first element decides how the rest of the message is read. A first element of any
    // other type leaves the model untouched and sends no reply.
    if(elem != null && elem instanceof StringMessageElement) {
      StringMessageElement stMess = (StringMessageElement)elem;
      String name = stMess.getName();
      System.out.println("DefaultCommunicatorListener: Name = " + name);
      // A message that starts with a workflow status carries the final state. Element 1 is the
      // work id, and from element 2 on come pairs of descriptor id and cell status.
      if(name.equals(Message.STATUSMNAME)) {
        String status = ((StringMessageElement)elem).getData();
        System.out.println("DefaultCommunicatorListener: Status = " + status);
        progress.changeWorkflow(status);
        if(countMessage > 1) {
          stMess = (StringMessageElement)mess.getMessageElement(1);
          if(stMess != null) {
            String idwork = stMess.getData();
            wf.setIdwork(idwork);
            System.out.println("DefaultCommuncatorListener: Id work = " + idwork);
          }
        }
        if(countMessage > 2) {
          // Elements are read two at a time. For example, with 6 elements, indices 2 and 4 hold
          // descriptor ids, and 3 and 5 hold their statuses.
          for(int iMess = 2 ; iMess < countMessage ; iMess+=2) {
            stMess = (StringMessageElement)mess.getMessageElement(iMess);
            if(stMess != null && stMess.getName().equals(Message.IDDESCMNAME)) {
              String idDesc = stMess.getData();
              stMess = (StringMessageElement)mess.getMessageElement(iMess+1);
              if(stMess != null && stMess.getName().equals(Message.STATUSMNAME)
                  && idDesc != null) {
                String nData = stMess.getData();
                progress.changeCell(idDesc, nData);
              }
            }
          }
        }
        // The status message ends the exchange, so the connection is stopped only after every cell
        // has been updated.
        stopConnexion();
      }
      else if(name.equals(Message.IDWORKMNAME)) {
        // A message that starts with a work id reports on one element of that work. No reply is
        // sent when it has no second element.
        String idWork = stMess.getData();
        if(countMessage > 1) {
          stMess = (StringMessageElement)mess.getMessageElement(1);
          if(stMess != null) {
            String nMess = stMess.getName();
            System.out.println("DefaultCommunicatorListener: count message = " +
                                countMessage);
            // A work id other than the one held by the Jlow gets a NACK, and nothing in the model
            // changes.
            if(!idWork.equals(wf.getIdwork())) {
              System.out.println("DefaultCommunicatorListener: " + idWork + 
                                 " Work is unknown.");
              comm.send(Message.NACK);
              return;
            }
            else if(nMess.equals(Message.IDDESCMNAME)) {
              // The layout here is: element 0 is the work id, 1 the descriptor id, 2 the status,
              // and an optional 3 the value.
              String idDesc = stMess.getData();
              stMess = (StringMessageElement)mess.getMessageElement(2);
              if(stMess.getName().equals(Message.STATUSMNAME) && 
                 idDesc != null) {
                progress.changeCell(idDesc, stMess.getData());
                if(countMessage > 3) {
                  stMess = (StringMessageElement)mess.getMessageElement(3);
                  if(stMess.getName().equals(Message.VALUEMNAME)) {
                    Object value = stMess.getData();
                    IDescriptor desc = 
                      wf.getJlowmodel().getDescriptor(idDesc);
                    // A data descriptor stores the value itself, and a port descriptor stores it
                    // in its data. Any other descriptor gets only the status change.
                    if(desc instanceof IDataDescriptor) {
                      ((IDataDescriptor)desc).setValue(value);
                    }
                    else if(desc instanceof IPortDescriptor) {
                      ((IPortDescriptor)desc).getData().setValue(value);
                    }
                    System.out.println("** set Value");
                  }
                }
              }
            }
            else if(nMess.equals(Message.STATUSMNAME)) {
              String status = stMess.getData();
              System.out.println("DefaultCommunicatorListener: get workelement " +
                                 "(Work=" + idWork + ") & (" + nMess + 
                                 "has status " + status + ")");
              System.out.println("DefaultCommunicatorListener: Work = " + 
                                 idWork + " & (" + nMess + "=" + status +")");
              progress.changeWorkflow(status);
            }
            // An ACK follows every message for the known work, whatever its second element held.
            comm.send(Message.ACK);
          }
        }
      }
    }
  }

  /** Sends an ack with an id work to the motor.
    */
  protected void sendACK(String idWork) {
    Message mess = new Message();
    mess.addMessageElement(new StringMessageElement(Message.ACKMNAME, idWork));
    comm.send(mess);
  }

  /** Sends a nack with an id work to the motor.
    */
  protected void sendNACK(String idWork) {
    Message mess = new Message();
    mess.addMessageElement(new StringMessageElement(Message.NACKMNAME, idWork));
    comm.send(mess);
  }

  /** Calls for the stoping of the socket.
    */
  protected void stopConnexion() {
    // A failure to stop is printed, not rethrown, so "Stop done" is printed in both cases.
    try {
      System.out.println("DefaultCommunicatorListener: Stopping connexion ...");
      comm.getConnexion().stop();
    } catch(IOException e1) {
      e1.printStackTrace();
    }
    System.out.println("DefaultCommunicatorListener: Stop done.");
  }

  /** When the workflow testing start, every cell that has a background color
    * is painted with a darker version of it.
    */
  protected void start() {
    // Each model key is mapped back to its graph cell. Cells without attributes or without a
    // background color keep their look.
    Iterator it = wf.getModelKeys();
    while(it.hasNext()) {
      Object key = it.next();
      Object cell = Jlow.getCellForId(wf, key);
      Attributs atts = wf.getAttributs((DefaultGraphCell)cell);
      if(atts != null) {
        Color bck = atts.getBGColor();
        if(bck != null) {
          wf.changeAtt((DefaultGraphCell)cell, "backgroundColor",
                             bck.darker());
        }
      }
    }
  }
}
