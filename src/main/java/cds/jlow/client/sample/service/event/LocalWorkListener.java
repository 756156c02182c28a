package cds.jlow.client.sample.service.event;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.sample.service.DefaultProgress;
import cds.jlow.client.sample.service.IProgress;
import cds.jlow.net.Message;
import cds.jlow.server.motor.Work;
import cds.jlow.server.motor.event.WorkEvent;
import cds.jlow.server.motor.event.WorkListener;

/** WorkListener that allow to used a JlowGraph with IWork modeled by
  * a workflow described by a JMML file.
  */
public class LocalWorkListener implements WorkListener {

  /** The progress indicator used to follow the progress of the work in the
    * cells of a Jlow. */
  private IProgress progress;

  /** Constructor with a workflow to be follow.
    * @param wf the Jlow graph to follow.
    */
  public LocalWorkListener(Jlow wf) {
    this(new DefaultProgress(wf));
  }

  /** Constructor with a progress indicator to be follow.
    * @param pr the progress indicator to follow.
    */
  public LocalWorkListener(IProgress pr) {
    progress = pr;
  }

  /** Contains the event that's fired when the work has changed. For example
    * when the status of the work had changed, the progress is affected with
    * the changedWorkflow method.
    */
  public void workChanged(WorkEvent e) {
    Work source = (Work)e.getSource();
    // Every work change reports the status of the whole workflow, never of a single cell.
    progress.changeWorkflow(status(source));
  }

  /** The XML status of a Work.
    */
  public static String status(Work w) {
    // Unknown statuses give PENDING.
    switch(w.getStatus()) {
      case Work.COMPLETED :
        return Message.COMPLETED;
      case Work.PENDING :
        return Message.PENDING;
      case Work.ERROR :
        return Message.ERROR;
      case Work.STARTED :
        return Message.EXECUTING;
      default:
        return Message.PENDING;
    }
  }
}
