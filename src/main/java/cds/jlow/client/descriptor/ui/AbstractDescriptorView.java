package cds.jlow.client.descriptor.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** abstract implementation of the descriptor view. */
public abstract class AbstractDescriptorView implements DescriptorView {
	/**
	 * Child views; the array and the iterator returned below both reflect this list.
	 */
	protected List children;
	
	protected DescriptorView parent;

    protected int modelIndex;
    
    protected DescriptorEditor editor;
      
    /** Create new view with model index 0 and no editor. */
    public AbstractDescriptorView() {
    	this(0);
    }
    
    /** Create new view with given model index and no editor.
     * @param modelIndex index of the model this view is linked to */
    public AbstractDescriptorView(int modelIndex) {
    	// A null editor makes getComponent fall back to the renderer.
    	this(modelIndex, null);
    }
    
    /** Create new view with given model index and editor.
     * @param modelIndex index of the model this view is linked to
     * @param editor descriptor editor : if null, use renderer as editor. */
    public AbstractDescriptorView(int modelIndex, DescriptorEditor editor) {
    	this.modelIndex = modelIndex;
        this.editor = editor;
        children = new ArrayList();
        parent = null;
    }

    
    /*
     * @see cds.jlow.client.descriptor.ui.DescriptorView#getModelIndex()
     */
    public int getModelIndex() {
        return modelIndex;
    }
    
    /*
     * @see cds.jlow.client.descriptor.ui.DescriptorView#setModelIndex()
     */
    public void setModelIndex(int m){
        this.modelIndex = m;
    }
    
    /** Return DescriptorRenderer associated with this view. */
    public abstract DescriptorRenderer getRenderer();
    
    /** Return DescriptorEditor associated with this view. */
    public DescriptorEditor getEditor() {
        return editor;
    }
    
    /* (non-Javadoc)
     * @see cds.jlow.client.descriptor.ui.DescriptorView#getRendererComponent(JDescriptorPanel, Object, boolean)
     */
    public Component getRendererComponent(JDescriptorPanel dpanel, Object value, 
            					boolean enable) {
    	return getRenderer().getDescriptorRendererComponent(dpanel, value, modelIndex, enable);
    }
    
    /* (non-Javadoc)
     * @see cds.jlow.client.descriptor.ui.DescriptorView#getComponent(JDescriptorPanel, Object, boolean)
     */
    public Component getComponent(JDescriptorPanel dpanel, Object value, 
            					boolean enable) {
    	// The editor takes precedence whenever one is set; otherwise the renderer builds the
    	// component.
    	if (editor != null) {
    	    return getEditor().getDescriptorCellEditorComponent(dpanel, value);
    	} else
    	    return getRenderer().getDescriptorRendererComponent(dpanel, value, modelIndex, enable);
    }
    
    /** Set an editor associated with this view. */
    public void setEditor(DescriptorEditor e) {
        editor = e;
    }
    
    public DescriptorView[] getChildren(){
    	// Returns a new array, so changing it does not change the children.
    	return (DescriptorView[]) children.toArray(new DescriptorView[children.size()]);
    }
    
    public DescriptorView getParent(){
    	return parent;
    }
    
    public void removeFromParent(){
    	// Requires a parent. Matching uses equals, so every equal child is removed, and this
    	// view's parent field is left unchanged.
    	Iterator itP=parent.children();
    	while(itP.hasNext()){
    		DescriptorView v = (DescriptorView)itP.next();
    		if(v.equals(this)){
    			itP.remove();
    		}
    	}
    	
    }
    
    public Iterator children(){
    	return children.iterator();
    }
    
    public DescriptorView getChildAt(int index)
    throws IndexOutOfBoundsException {
    	// Throws IndexOutOfBoundsException when index is negative or not below the child count.
    	return (DescriptorView) children.get(index);
    }
}
