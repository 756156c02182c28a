package cds.jlow.client.sample.service.event;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.sample.service.IProgress;
import cds.jlow.server.motor.Connectable;
import cds.jlow.server.motor.WorkElement;
import cds.jlow.server.motor.event.ConnectableListener;
import cds.jlow.server.motor.event.WorkElementCacheEvent;
import cds.jlow.server.motor.event.WorkElementCacheListener;

/** WorkElementCacheListener that is used to register another listener
  * (ConnectableListener) with the WorkElement when it is inserted in the
  * WorkElementCache. This listener is useful on Client Side, only.
  */
public class LocalWECListener implements WorkElementCacheListener {

  /** The usual ConnectableListener to listen to WorkElement status changed.
    */
  private ConnectableListener listener;

  /** Constructor with a workflow, that can be followed when the workmodel
    * of the IWork is updated. Every time a WorkElement is modified or a value
    * is set, this listener display it in the local model.
    * @param wf the workflow about to be follow.
    */
  public LocalWECListener(Jlow wf) {
    this(new LocalConnectableListener(wf));
  }

  /** Constructor with a progress indicator, that can be followed when the
    * workmodel of the IWork is updated. Every time a WorkElement is modified or
    * a value is set, this listener display it in the progress indicator.
    * @param p the progress indicator about to be used.
    */
  public LocalWECListener(IProgress p) {
    this(new LocalConnectableListener(p));
  }

  /** Constructor with a connectableListener that is registered with every
    * connectable WorkElement that is inserted in the cache.
    * @param l the listener that can be used to document state changes of a work
    * element contained in the cache. Cannot be null.
    */
  public LocalWECListener(ConnectableListener l) {
    // This one listener instance is shared by every connectable element inserted in the cache.
    listener = l;
  }

  /** Contains the event that's fired when a new item is inserted in or deleted
    * from the attached workElementCache. If the item inserted is a
    * ConnectableWorkElement it registers the listener to listen to status
    * changed.
    */
  public void workElementCacheChanged(WorkElementCacheEvent event) {
    int type = event.getType();
    if(type == WorkElementCacheEvent.INSERT) {
      WorkElement we = event.getWorkElement();
      // Only connectable work elements get the listener. Other inserted elements are only logged.
      if(we instanceof Connectable)
        ((Connectable)we).addConnectableListener(listener);
      System.out.println("LocalWECListener: WorkElement inserted (" + 
                         event.getWorkElement() + ")");
    }
    else if(type == WorkElementCacheEvent.DELETE) {
      // A deletion is only logged, and nothing is detached from the deleted element.
      System.out.println("LocalWECListener: WorkElement deleted (" + 
                         event.getWorkElement() + ")");
    }
  }
}
