/*
 * Displayed counterpart of one model node, reached through getModelIndex. The panel asks
 * getComponent for the component to add or remove, passing true with a data value when showing and
 * false with null when hiding.
 */
package cds.jlow.client.descriptor.ui;

import java.awt.Component;
import java.util.Iterator;

public interface DescriptorView {
    
   public DescriptorView getParent();

   public void removeFromParent();
    
   public DescriptorView[] getChildren();
   
   public Iterator children();
   
   public DescriptorView getChildAt(int index);

   public int getModelIndex();
   
   public DescriptorEditor getEditor();
   
   public void setEditor(DescriptorEditor editor);
   
   public Component getRendererComponent(JDescriptorPanel panel, Object value, boolean active);

	public Component getComponent(JDescriptorPanel panel, Object value, boolean active);
}
