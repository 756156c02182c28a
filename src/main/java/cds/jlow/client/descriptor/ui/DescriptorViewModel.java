/*
 * Ordered set of views with a visible subset, plus the node-to-view mapping from DescriptorMapper.
 * Views are added, hidden or shown in groups, and listeners registered here hear of each change;
 * the panel depends on these events to add and remove its components. The factory makes views for
 * nodes that have none yet.
 */
package cds.jlow.client.descriptor.ui;

import java.util.Iterator;

public interface DescriptorViewModel extends DescriptorMapper {

    public void addView(DescriptorView row);

    public DescriptorView getView(int index);
    
    public int indexOf(DescriptorView row);
    
    public Iterator views();

    public void removeView(int index);
    
    public void hideView(DescriptorView[] views, boolean descandants);
	
    public void showView(DescriptorView[] views, boolean descandants);
	
	public void hideAllView();
    
    public boolean isVisible(DescriptorView view);
    
	public DescriptorView[] getVisibleView();
	
    public Iterator visibleViews();
    
    public void setVisible(DescriptorView view, boolean visibility);

    public void setVisible(DescriptorNode node, boolean visibility);

    public void refresh();
    
    public void setFactory(DescriptorViewFactory factory);
    
    public DescriptorViewFactory getFactory();

    public void addDescriptorViewModelListener(DescriptorViewModelListener l);

	public void removeDescriptorViewModelListener(DescriptorViewModelListener l);
}
