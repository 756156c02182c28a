/*
 * View for constants that pairs its ConstantRenderer with an editor built on that same combo box,
 * so rendering and editing share one component.
 */
package cds.jlow.client.descriptor.ui;

public class ConstantView extends AbstractDescriptorView {
    protected ConstantRenderer renderer = new ConstantRenderer();

    public ConstantView() {
    	// The no-argument form uses model index -1.
    	this(-1);
    } 
    
    public ConstantView(int modelIndex) {
    	super(modelIndex);
        System.out.println("new editor");
        editor = new DefaultDescriptorRealEditor(renderer);
    }
    
    public DescriptorRenderer getRenderer() { return renderer; }
    
}
