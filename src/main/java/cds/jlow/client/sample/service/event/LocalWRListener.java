package cds.jlow.client.sample.service.event;

import cds.jlow.client.graph.Jlow;
import cds.jlow.client.sample.service.IProgress;
import cds.jlow.server.motor.Work;
import cds.jlow.server.motor.event.WorkElementCacheListener;
import cds.jlow.server.motor.event.WorkListener;
import cds.jlow.server.motor.event.WorkModelListener;
import cds.jlow.server.motor.event.WorkRegisterEvent;
import cds.jlow.server.motor.event.WorkRegisterListener;

/** A WorkRegisterListener that listens to Work created by local users and add
  * automatically a listener on a changes for these works. Only the work added 
  * to the worlRegister is listen, so the workflow may be set with different
  * listener, then it is necessary to choice the listener and the workflow
  * displayed.
  */
public class LocalWRListener implements WorkRegisterListener {

  /** The listener that can follow a work when it is executed, that is to say
    * the work itself is updated ... */
  private WorkListener listenerW;
  /** The listener that can follow a work when it is executed, that is to say
    * the work's element is updated ... */
  private WorkElementCacheListener listenerWEC;
  /** The listener that can follow a work when it is executed, that is to say
    * the work's model is updated ... */
  private WorkModelListener listenerWM;

  /** Constructor with a workFlow to be follow.
    * @param wf the Jlow graph to follow.
    */
  public LocalWRListener(Jlow wf) {
    this(new LocalWorkListener(wf), wf);
  }

  /** Constructor with a workFlow to be follow.
    * @param l the WorkListener to be set with for every work.
    * @param wf the Jlow graph to follow.
    */
  public LocalWRListener(WorkListener l, Jlow wf) {
    // Each of the two listeners builds its own DefaultProgress over the same Jlow, whereas the
    // IProgress constructor shares one progress between them.
    this(l, new LocalWECListener(wf), new LocalWMListener(wf));
  }

  /** Create a listener.
    * @param l workListener
    * @param p worflow progress
    */
  public LocalWRListener(WorkListener l, IProgress p) {
    this(l, new LocalWECListener(p), new LocalWMListener(p));
  }

  /** Create a listener.
    * @param l the WorkListener to be set with for every work.
    * @param lwec the WorkElementCacheListener
    * @param lwm the WorkModelListener
    */
  public LocalWRListener(WorkListener l, WorkElementCacheListener lwec,
                         WorkModelListener lwm) {
    listenerW = l;
    listenerWEC = lwec;
    listenerWM = lwm;
  }

  /** Contains the event that's fired when the WorkRegister has changed. Only
    * the addition of a work is of interest, so that the progress of this work
    * can be followed.
    */
  public void workregisterChanged(WorkRegisterEvent event) {
    Work work = event.getWork();
    short type = event.getType();
    // Nothing is registered when the work or the work listener is null. The cache and model
    // listeners are not checked for null here.
    if(work != null && listenerW != null) {
      // Only the addition of a work matters. Other register events leave any registered listeners
      // in place.
      if(type == WorkRegisterEvent.ADD_WORK) {
        System.out.println("LocalWRListener: work is added");
        // The same three listener instances are attached to every added work, so all works report
        // to the same progress.
        work.addWorkListener(listenerW);
        work.getModel().addWorkModelListener(listenerWM);
        work.getWorkElements().addWorkElementCacheListener(listenerWEC);
      }
    }
  }
}
