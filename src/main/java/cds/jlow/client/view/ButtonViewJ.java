/*
 * Wraps a single JButton in a JPanel with a horizontal box layout, as a view that shows a button
 * and holds no value. The constructor sets the button text, fill can later replace it from the
 * first parameter, and createView adds the button to the panel and returns the panel. Key bindings
 * and actions go to the button itself, not the panel.
 */
package cds.jlow.client.view;

import java.awt.Component;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonViewJ extends PanelViewJ {

    public JButton button;
    
    public ButtonViewJ() {
        this("");
    }

    public ButtonViewJ(String label) {
        button = new JButton(label);
        // Replaces the panel made by the PanelViewJ constructor, so the horizontal layout set next
        // applies to this new panel.
        this.panel = new JPanel();
        setLayoutHorizontal();
    }

    public void fill(String[] params) {
        if (params == null)
            return;
        int nbparams = params.length;
        if (nbparams > 0) {
            if (params[0] != null)
                button.setText(params[0]);
        }
    }
    
    public Component createView(String[] args) {
        // Container.add takes a component out of its current parent first, so repeated calls still
        // leave one button in the panel.
        this.panel.add(button);
        return this.panel;
    }

    /**
     * A button carries no editable value, so both getters return null.
     */
    public Object getValue(int index) {
        return null;
    }
    
    public Object getValue() {
        return null;
    }
    
    public Component[] get() {
        return new Component[]{panel,button};
    }
    
    /**
     * Index 0 is the panel and 1 the button, matching the order of get(); any other index gives
     * null.
     */
    public Component get(int index){
        if (index == 0) return panel;
        if (index == 1) return button;
        return null;
    }

    public InputMap getInputMap(){
        return button.getInputMap();
    }
    
    public ActionMap getActionMap(){
        return button.getActionMap();
    }
    
    public void setActionMap(ActionMap am){
        this.button.setActionMap(am);
    }

}
