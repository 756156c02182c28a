/*
 * Contract for producing the editor view of one descriptor and the whole properties panel for a
 * descriptor within a workflow.
 */
package cds.jlow.client.view;

import cds.jlow.client.graph.Jlow;
import cds.jlow.descriptor.IDescriptor;

import javax.swing.JPanel;

public interface IViewManager {
    
    public IViewJ returnView(IDescriptor desc);
    
    public JPanel returnPanel(Jlow wf,IDescriptor desc);
    
}
