/*
 * Shows a text label beside an editable combo box in a GridBagLayout panel, and treats text the
 * user types as a new list entry. fill and createView set the label and select a value, and
 * getValue reads the editor text and appends it to the list. Both use contains, which compares
 * with equals, so neither adds a value already listed. Enter in the editor is forwarded to the
 * combo's "enterPressed" action, so bindings installed through the action map act on the typed
 * text.
 */
package cds.jlow.client.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ComboBoxViewJ extends PanelViewJ {

    protected javax.swing.JLabel label;
    protected javax.swing.JComboBox combo;

    public ComboBoxViewJ(String labeltext, String defaulttext, String[] values){
        
        this.label = new JLabel(labeltext);
        this.label.setHorizontalAlignment(JLabel.TRAILING);
        this.label.setFont(new java.awt.Font("SansSerif", 0, 12));
        // A null list becomes an empty array so the JComboBox constructor always gets an array.
        if (values == null)
            values = new String[]{};
        this.combo = new JComboBox(values);
        this.combo.setEditable(true);
        // Because the combo is editable, a default that is not among the values can still be
        // selected and shows in the editor.
        if (defaulttext != null)
            this.combo.setSelectedItem(defaulttext);
        this.combo.setPreferredSize(new java.awt.Dimension(100,20));
        this.combo.setFont(new java.awt.Font("SansSerif", 0, 12));
        // Pressing Enter in the editor runs ForwardActionListener, which calls the combo's
        // "enterPressed" action.
        this.combo.getEditor().addActionListener(this.createActionListener());
        
        
        this.panel = new JPanel();
        // setLayout acts on the panel just assigned, so the casts to GridBagLayout below find this
        // layout.
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;  
        // The label stretches with weightx 1 and a 10 pixel left inset. setConstraints stores a
        // copy, so setting weightx to 0 afterwards affects only the combo, which keeps its
        // preferred width.
        c.insets = new Insets(0,10,0,0);
        ((GridBagLayout)this.panel.getLayout()).setConstraints(this.label,c);
        c.weightx = 0.0;  
        ((GridBagLayout)this.panel.getLayout()).setConstraints(this.combo,c);  
        this.panel.add(this.label);
        this.panel.add(this.combo);
      
    }
    
    /**
     * Example: {"Mode : ", "fast"} on an empty list sets the label, adds "fast" and selects it,
     * and a second call only selects it. A blank or already listed value is selected without being
     * added.
     */
    public void fill(String [] params){
       if (params == null)
           return;
       int nbparams = params.length;
       if (nbparams > 0)
           if (params[0] != null)
               this.label.setText(params[0]);
       if (nbparams > 1)
           if (params [1] != null){
               if (!this.contains(params[1]) && !params[1].trim().equals("")){
                   this.combo.addItem(params[1]);
                   this.combo.setSelectedItem(params[1]);
               }
               else {
                   this.combo.setSelectedItem(params[1]);
               }
           }
    }

    public Component createView(String[] args){
        fill(args);
        return this.panel;
    }

    /**
     * Reads the editor text rather than the selected item, so typed text counts even before Enter.
     * A value that is not blank and not listed is appended and selected as a side effect. For
     * example "abc" is returned and added, while "  " gives null.
     */
    public Object getValue(){
        Object val = this.combo.getEditor().getItem();
        if (val != null && !this.contains(val) && !val.toString().trim().equals("")){
            this.combo.addItem(val);  
            this.combo.setSelectedItem(val);
        }
        if (val instanceof String && val.toString().trim().equals(""))
            return null;
        return val;
    }

    /**
     * Only index 0 holds a value, and every other index gives null.
     */
    public Object getValue(int index) {
        if (index == 0)
            return getValue();
        else 
            return null;
    }
    
    public Component[] get(){
        return new Component[]{panel,label,combo};
    }

    /**
     * Indices follow get(): 0 the panel, 1 the label, 2 the combo.
     */
    public Component get(int index){
        if (index == 0) return this.panel;
        if (index == 1) return this.label;
        if (index == 2) return this.combo;
        return null;
    }
   
    /**
     * Linear scan over the items, testing each non-null item with equals against the value.
     */
    public boolean contains(Object value){
        int itemCount = this.combo.getItemCount();
        for (int iItem=0;iItem<itemCount;iItem++){
            if (this.combo.getItemAt(iItem) != null && this.combo.getItemAt(iItem).equals(value))
                    return true;
        }
        return false;
    }
    
    public InputMap getInputMap(){
        return combo.getInputMap();
    }

    public void setInputMap(int condition, InputMap map){
        combo.setInputMap(condition,map);
    }
    
    public ActionMap getActionMap(){
        return combo.getActionMap();
    }
    
    public void setActionMap(ActionMap am){
        this.combo.setActionMap(am);
    }
    
	protected ActionListener createActionListener() {
		return new ForwardActionListener();
	}

	/**
	 * Forwards actions of the combo editor to the "enterPressed" action of the combo.
	 */
	protected class ForwardActionListener implements ActionListener {

        
        public void actionPerformed(java.awt.event.ActionEvent e) {
        	// The action is looked up in the combo's current action map, so one installed with
        	// setActionMap is used. If the key is absent, the event is dropped.
        	Action a = ComboBoxViewJ.this.combo.getActionMap().get("enterPressed");
        	if (a!=null)
        		a.actionPerformed(e);
        } 
        
	}

	/**
	 * Passes e to every ActionListener registered on the combo.
	 */
	protected void fireActionListener(java.awt.event.ActionEvent e){
		// Only listeners added to the combo itself are called, not those on its editor.
		Object [] listeners = combo.getListeners(ActionListener.class);
		int countL = listeners.length;
		System.out.println("count of listener : "+countL);
		for (int iL=0;iL<countL;iL++){
			((ActionListener)listeners[iL]).actionPerformed(e);
		}
	}

}
