/*
 * Reacts to descriptor changes. When the changed descriptor is a data descriptor and also a
 * Constant, it is set as the data of every port descriptor among the graph's targets of it. Port
 * and task descriptor changes cause no action.
 */
package cds.jlow.client.graph.event;

import cds.jlow.client.graph.Jlow;
import cds.jlow.descriptor.Constant;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;

import java.util.Iterator;
import java.util.List;




public class DefaultGDListener implements GraphDescriptorListener {

  public void graphChanged(GraphDescriptorEvent event) {


    IDescriptor desc = (IDescriptor)event.getSource();
    Jlow graph = event.getGraph();
    // An event without a source descriptor is ignored.
    if (desc == null)
      return;




    if (desc instanceof IPortDescriptor) {
    } else if (desc instanceof ITaskDescriptor) {
    } else if (desc instanceof IDataDescriptor) {

      List lTargets = graph.getTargetDescriptors(desc);
      Iterator it = lTargets.iterator();
      while (it.hasNext()) {
        Object target = it.next();
        if(target instanceof IPortDescriptor) {
          if (desc instanceof Constant)
            ((IPortDescriptor)target).setData((Constant)desc);
        }

      }

    }



  }

}
