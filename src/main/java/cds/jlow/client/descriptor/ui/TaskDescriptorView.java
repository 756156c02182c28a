/*
 * A descriptor view whose renderer is a TaskDescriptorRenderer built with the view. The
 * no-argument constructor passes model index -1.
 */
package cds.jlow.client.descriptor.ui;

public class TaskDescriptorView extends
                                AbstractDescriptorView {

  protected TaskDescriptorRenderer renderer=null;

  public TaskDescriptorView() {
    this(-1);
  }

  public TaskDescriptorView(int modelIndex) {
    super(modelIndex);
    renderer=new TaskDescriptorRenderer();
  }
  
  

  public DescriptorRenderer getRenderer() {
    return renderer;
  }

}
