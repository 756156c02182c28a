/*
 * Supplies the component that draws a value at a row of a descriptor panel.
 */
package cds.jlow.client.descriptor.ui;

import java.awt.Component;

public interface DescriptorRenderer {

	public Component getDescriptorRendererComponent(JDescriptorPanel panel, Object value, int row, boolean selected);
}
