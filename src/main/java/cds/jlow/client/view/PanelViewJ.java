/*
 * Base for views built around one JPanel, to which subclasses add their own components. createView
 * runs the subclass's fill and returns the panel. get and nbView cover the panel alone, and
 * subclasses add their components at indices after 0.
 */
package cds.jlow.client.view;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public abstract class PanelViewJ implements IViewJ{
   
    protected JPanel panel;
   
    public PanelViewJ(){
    	super();
        // A subclass that assigns panel again must set its layout afterwards, since the layout
        // methods act on whichever panel the field holds.
        this.panel = new JPanel();
    }
    
    public void setLayout(java.awt.LayoutManager layout){
        this.panel.setLayout(layout);
    }
    
    public void setLayoutHorizontal(){
        this.panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    }
    
    public void setLayoutVertical(){
        this.panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    }
    
    public Component createView(String[] args){
        this.fill(args);
        return this.panel;
    }
    
    public Component[] get(){
        return new Component[]{panel};
    }
    
    public Component get(int index){
        if (index == 0) return this.panel;
        return null;
    }
        
    public int nbView(){
        return 1;
    }
}
