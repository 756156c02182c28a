/*
 * Callback run through modelChanged when a descriptor model reports a change.
 */
package cds.jlow.client.descriptor.ui.event;

import java.util.EventListener;

public interface DescriptorModelListener
  extends EventListener {
	
  public void modelChanged(DescriptorModelEvent e);
  
}
