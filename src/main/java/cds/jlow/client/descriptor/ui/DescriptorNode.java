/*
 * Tree node wrapping one descriptor, with a parent link and ordered children. The panel builds
 * task, port and data trees from it and treats a node without a parent as top level.
 */
package cds.jlow.client.descriptor.ui;

import cds.jlow.descriptor.IDescriptor;

import java.util.Iterator;

public interface DescriptorNode {
    
    public IDescriptor getDescriptor();
    
    public DescriptorNode getParent();
    
    public void setParent(DescriptorNode p);
    
    public Iterator children();
    
    public void addChild(DescriptorNode child);
    
    public DescriptorNode getChildAt(int index);
    
    public void setChildAt(int index, DescriptorNode child);
    
    public int getChildCount();

    public int indexOf(DescriptorNode child); 

    public boolean isLeaf();
}
