package cds.jlow.client.sample.service.event;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.sample.service.DefaultProgress;
import cds.jlow.client.sample.service.IProgress;
import cds.jlow.descriptor.Constant;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.Variable;
import cds.jlow.net.Message;
import cds.jlow.server.motor.WorkModel;
import cds.jlow.server.motor.event.WorkModelEvent;
import cds.jlow.server.motor.event.WorkModelListener;

/** WorkModelListener that marks as completed the cells whose descriptors are
  * inserted in the work model with a value already set.
  */
public class LocalWMListener implements WorkModelListener {

  /** The progress indicator attached to the workflow.
    */
  private IProgress progress;

  /** Constructor with a workflow, that can be followed when the workmodel
    * of the IWork is updated. Every time a WorkElement is modified or a value
    * is set, this listener display it in the local model.
    * @param wf the workflow about to be follow.
    */
  public LocalWMListener(Jlow wf) {
    this(new DefaultProgress(wf));
  }

  /** Constructor with a progress indicator, that can be followed when the
    * workmodel of the IWork is updated. Every time a WorkElement is modified or
    * a value is set, this listener display it in the progress indicator.
    * @param pr the progress indicator about to be used.
    */
  public LocalWMListener(IProgress pr) {
    progress = pr;
  }

  /** Contains the event that's fired when the work model has changed when it
    * is loaded. If the inserted works are IPortDescriptor and contain an input
    * value, the show cell is changed to the completed status.
    */
  public void workmodelChanged(WorkModelEvent event) {
    WorkModel source = (WorkModel)event.getSource();
    IDescriptor desc = event.getDescriptor();
    int type = event.getType();
    // Only insertions are handled. Other event types change no cell.
    if(type == WorkModelEvent.INSERT) {
      // The key is looked up before the descriptor type is checked, so it is fetched even for
      // descriptors that end up ignored.
      Object key = source.getmodelKey(desc);
      // A port is marked completed only when both its data and that data's value are non-null.
      if(desc instanceof IPortDescriptor) {
        Constant value = ((IPortDescriptor)desc).getData();
        if(value != null) {
          Object v = value.getValue();
          if(v != null)
            progress.changeCell(key.toString(), Message.COMPLETED);
        }
      }
      else if(desc instanceof IDataDescriptor &&
              desc instanceof Variable) {
        Variable var = (Variable)desc;
        Object value = var.getValue();
        if(value != null)
          progress.changeCell(key.toString(), Message.COMPLETED);
      }
    }
  }
}
