package cds.jlow.client.descriptor.ui;

import cds.jlow.descriptor.IDescriptor;

import java.util.Iterator;
import java.util.Vector;

/** Default implementation of DescriptorNode. 
 * It basically contains a descriptor and its possible children. */
public class DefaultDescriptorNode implements DescriptorNode{
    
    /** node descriptor */
    protected IDescriptor descriptor;
    /** children node vector */
    protected Vector children;
    /** parent node */
    protected DescriptorNode parent;
    
    /** Create a new DescriptorNode embedding the descriptor <i>d</i>. */
    public DefaultDescriptorNode(IDescriptor d){
        descriptor = d;
        // Synchronized Vector; children keep their insertion order.
        children=new Vector();
        parent=null;
    }
    
    /** return an iterator on the children of this descriptor node. */
    public Iterator children(){
        return children.iterator();
    }
    
    /** return the node at <code>index</code> if exists. 
     * @throws ArrayIndexOutOfBoundsException if no children node with specified <code>index</code> */
    public DescriptorNode getChildAt(int index)
    	throws ArrayIndexOutOfBoundsException{
        // Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to size-1.
        return (DescriptorNode)children.get(index);
    }
    
    /*
     * @see cds.jlow.client.descriptor.ui.DescriptorNode#getChildCount()
     */
    public int getChildCount(){
        return children.size();
    }
    
    /**
     * return the parent node of this node.
     */
    public DescriptorNode getParent(){
        return parent;
    }
    
    /*
     * @see cds.jlow.client.descriptor.ui.DescriptorNode#indexOf(DescriptorNode)
     */
    public int indexOf(DescriptorNode child){
        return children.indexOf(child);
    }
    
    /** 
     * Return true if this node has no children.
     * @return true if no children nodes */
    public boolean isLeaf(){
        return children.isEmpty();
    }
    
    /**
     * return the descriptor embedded in this node. 
     * @return embedded descriptor */
    public IDescriptor getDescriptor(){
        return descriptor;
    }
    
    /**
     * add a node to the children.
     * @param child DescriptorNode child to add */
    public void addChild(DescriptorNode child){
        // The child's parent is not set here; callers must call setParent themselves.
        children.add(child);
    }
    
    /** set the child node at position <i>index</i> to node <i>child</i>. */
    public void setChildAt(int index, DescriptorNode child){
        // Replaces an existing slot only. Throws ArrayIndexOutOfBoundsException when index is not
        // below getChildCount.
        children.setElementAt(child, index);
    }
    
    /**
     * set the parent node of this node.
     * @param parent DescriptorNode parent */
    public void setParent(DescriptorNode parent){
        this.parent = parent;
    }
}
