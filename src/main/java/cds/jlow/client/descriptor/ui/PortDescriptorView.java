/*
 * A descriptor view whose renderer is a PortDescriptorRenderer built with the view. The
 * no-argument constructor passes model index -1.
 */
package cds.jlow.client.descriptor.ui;

public class PortDescriptorView extends
                                AbstractDescriptorView {

  protected PortDescriptorRenderer renderer=null;

  public PortDescriptorView() {
    this(-1);
  }

  public PortDescriptorView(int modelIndex) {
    super(modelIndex);
    renderer=new PortDescriptorRenderer();
  }
  
  

  public DescriptorRenderer getRenderer() {
    return renderer;
  }

}
