/*
 * Shows a right-aligned label next to a single text field and exposes the field's text as the
 * view's value. The constructor lays both out in the inherited panel with a grid-bag layout, fill
 * overwrites label and text, and the key and action map accessors delegate straight to the text
 * field, so bindings set through this view act while the field has focus.
 */
package cds.jlow.client.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * <P>
 * Class StringViewJ implements IViewJ in order
 * to enter or view a String field
 * </P>
 */

public class StringViewJ extends PanelViewJ {

	protected JLabel label;
	protected JTextField textfield;
	
	public StringViewJ() {
		this("","");
	}
	public StringViewJ(String labeltext,String defaulttext) {
	
	    label = new JLabel(labeltext);
 		label.setHorizontalAlignment(JLabel.RIGHT);
	    label.setFont(new Font("SansSerif", Font.PLAIN, 12));
 		textfield = new JTextField(defaulttext);
 		// Fixes the field's preferred size at 100 by 22 pixels, whatever the length of the initial
 		// text.
 		textfield.setPreferredSize(new Dimension(100,22));
 		    	
    	setLayout(new GridBagLayout());
    	GridBagConstraints c = new GridBagConstraints();
    	c.fill = GridBagConstraints.HORIZONTAL;
    	c.weightx = 1.0;
    	c.insets = new Insets(0, 10, 0, 0);
    	
    	((GridBagLayout) panel.getLayout()).setConstraints(label, c);
    	// Reusing the constraints with weightx 0 gives all extra width to the label, while the
    	// field keeps its fixed size.
    	c.weightx = 0.0;
    	((GridBagLayout) panel.getLayout()).setConstraints(textfield, c);		
    	panel.add(label);
    	panel.add(textfield);
	
	}
	
	/**
	 * params[0] sets the label and params[1] the field text; null entries and missing positions
	 * leave the current value.
	 */
	public void fill(String[] params) {
		if(params == null) return;
		int nbparams = params.length;
		if(nbparams>0) {
			if(params[0] != null) label.setText(params[0]);
		}
		if(nbparams>1) {
			if(params[1] != null) textfield.setText(params[1]);
		}
	}

	/**
	 * JTextField returns an empty string rather than null when nothing is typed.
	 */
	public Object getValue() {
		return textfield.getText();
	}

	public Object getValue(int index) {
		if(index == 0) return getValue();
		else return null;
	}

	public Component[] get() {
		return new Component[] { panel, label, textfield };
	}

	/**
	 * Indices follow get(): 0 is the panel, 1 the label, 2 the text field, and anything else gives
	 * null.
	 */
	public Component get(int index) {
		if(index == 0) return panel;
		else if(index == 1) return label;
		else if(index == 2) return textfield;
		else return null;
	}

	public InputMap getInputMap() {
	    return textfield.getInputMap(); 
	}
	
	public ActionMap getActionMap() {
		return textfield.getActionMap();
	}
	
	public void setActionMap(ActionMap am) {
		textfield.setActionMap(am);
	}
}
