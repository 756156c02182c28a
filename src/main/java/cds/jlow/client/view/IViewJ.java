/*
 * Contract for a Swing editor view: createView builds its component from string arguments, fill
 * updates it, and getValue reads the edited value. get exposes the underlying components by index,
 * and key bindings go through the view's input and action maps.
 */
package cds.jlow.client.view;

import java.awt.Component;

import javax.swing.ActionMap;
import javax.swing.InputMap;

public interface IViewJ {

    public abstract Component createView(String[] args);
    
    public abstract Object getValue();
    
    public abstract Object getValue(int index);
    
    public abstract Component[] get();
    
    public abstract Component get(int index);
    
    public abstract void fill(String[] args);
    
    public abstract int nbView();
    
    public abstract InputMap getInputMap();
    
    public abstract ActionMap getActionMap();

    public abstract void setActionMap(ActionMap am);
    
}
