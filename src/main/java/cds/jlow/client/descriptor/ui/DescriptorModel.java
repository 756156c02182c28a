/*
 * Holds descriptor nodes addressable by integer index, with listeners told of changes. Views keep
 * such an index, and the panel turns it back into a node with getDescriptorNodeAt and into a
 * descriptor with getDescriptor, so indexes must stay stable while views refer to them.
 */
package cds.jlow.client.descriptor.ui;

import cds.jlow.client.descriptor.ui.event.DescriptorModelListener;
import cds.jlow.descriptor.IDescriptor;

import java.util.Iterator;

public interface DescriptorModel {

	public void addDescriptorNode(DescriptorNode node);
	
	public void insertDescriptorNode(DescriptorNode node, int index);
    
	public DescriptorNode getRoot();
	
	public IDescriptor getDescriptor(int index);
    
    public DescriptorNode getDescriptorNodeAt(int index);
    
    public DescriptorNode getDescriptorNode(IDescriptor desc);

    public Iterator descriptorNodes();
	
    public DescriptorNode removeDescriptorNode(int index);
	
	public void clear();

	public int indexOf(DescriptorNode node); 
	
	public void addDescriptorListener(DescriptorModelListener l);
	
	public void removeDescriptorListener(DescriptorModelListener l);
}
