/*
 * Links each descriptor node to its view, both for lookup and for storage.
 */
package cds.jlow.client.descriptor.ui;

public interface DescriptorMapper {

	public DescriptorView getMapping(DescriptorNode node);

	public void putMapping(DescriptorNode node, DescriptorView view);
}
