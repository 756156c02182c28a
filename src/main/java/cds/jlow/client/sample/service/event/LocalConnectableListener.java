package cds.jlow.client.sample.service.event;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.sample.service.DefaultProgress;
import cds.jlow.client.sample.service.IProgress;
import cds.jlow.net.Message;
import cds.jlow.server.motor.Connectable;
import cds.jlow.server.motor.event.ConnectableEvent;
import cds.jlow.server.motor.event.ConnectableListener;

/** ConnectableListener that allow to used a JlowGraph with IWork modeled by
  * a workflow described by a JMML file.
  */
public class LocalConnectableListener implements ConnectableListener {

  /** The progress indicator attached to the workflow. */
  private IProgress progress;

  /** Constructor.
    * @param wf the workflow to follow.
    */
  public LocalConnectableListener(Jlow wf) {
    this(new DefaultProgress(wf));
  }

  /** Constructor with a progress indicator.
    * @param pr the progress indicator.
    */
  public LocalConnectableListener(IProgress pr) {
    progress = pr;
  }

  /** Every time the status of a WorkElement change. This status is send to the
    * progress which change the cell status.
    * @param event the <cite>ConnectableEvent</cite> that's caught.
    */
  public void statusChanged (ConnectableEvent event) {
    Connectable c = (Connectable)event.getSource();
    System.out.println("LocalConnectableListener: statusChanged " + c);
    if(c != null) {
      System.out.println("LocalConnectableListener: status " + c.getStatus());
      // The cell is identified by the string form of the connectable's model key.
      String key = c.getModelKey().toString();
      progress.changeCell(key, status(c));
    }
  }

  /** The XML status of a WorkElement.
    */
  public static String status(Connectable c) {
    // This maps the connectable status to a message status. PENDING and any unknown status
    // both give PENDING.
    switch(c.getStatus()) {
      case Connectable.ERROR :
        return Message.ERROR;
      case Connectable.PENDING :
        return Message.PENDING;
      case Connectable.COMPLETED :
        return Message.COMPLETED;
      case Connectable.STARTED :
        return Message.EXECUTING;
      default:
        return Message.PENDING;
    }
  }
}
