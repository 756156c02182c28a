/*
 * Builds a view for the model node at a given index when none is cached.
 */
package cds.jlow.client.descriptor.ui;

public interface DescriptorViewFactory {

    public DescriptorView createView(DescriptorModel model, int modelIndex);
}
