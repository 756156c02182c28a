/*
 * Shows a right-aligned label beside a row of mutually exclusive radio buttons, one per string in
 * the values array, and reports the chosen button's text as its value. The constructor builds the
 * button group first, selects the button whose text matches the default, then lays out the label
 * and the button row. fill, getValue and the lookup helpers all walk the same ButtonGroup, so a
 * button's text doubles as its value key.
 */
package cds.jlow.client.view;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RadioButtonViewJ extends PanelViewJ {

	protected JLabel label;
	protected ButtonGroup radios;
	/**
	 * Shared focused-key map installed on every radio button, so keys bound here act on whichever
	 * button has focus.
	 */
	protected InputMap inputmap;
	/**
	 * Shared action map installed on every button, paired with inputmap.
	 */
	protected ActionMap actionmap;
	
	public RadioButtonViewJ(String labeltext,String defaulttext,String[] values) {

		label = new JLabel(labeltext);
 		label.setHorizontalAlignment(JLabel.RIGHT);
		label.setFont(new Font("SansSerif", Font.PLAIN, 12));

		inputmap = new InputMap();
		actionmap = new ActionMap();
		// A null values array gives an empty group, so nothing is selected and getValue returns
		// null.
		if(values == null)
			values = new String[0];
		
		radios = createRadioGroup(values);
		// If defaulttext matches no button text, nothing is preselected.
		JRadioButton b = getRadioButton(defaulttext);
		if(b != null)
			radios.setSelected(b.getModel(), true);
		
		panel = new JPanel();
		// The casts below require the panel's layout to be a GridBagLayout by now, otherwise they
		// throw ClassCastException.
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.insets = new Insets(0, 10, 0, 0);
		((GridBagLayout) panel.getLayout()).setConstraints(label, c);
		panel.add(label);

		JPanel pRadio = createRadioPanel();
		// The same constraints object is reused; dropping weightx to 0 lets the label take all
		// extra width while the button row keeps its preferred size.
		c.weightx = 0.0;
		((GridBagLayout) panel.getLayout()).setConstraints(pRadio, c);		
		panel.add(pRadio);
	
	}
	
	protected ButtonGroup createRadioGroup(String[] values) {
		
		ButtonGroup group = new ButtonGroup();
		int valueCount = values.length;
		for(int iValue=0; iValue<valueCount; iValue++) {
			JRadioButton rb = new JRadioButton(values[iValue]);
			// The shared map's parent is reassigned on each pass, so after the loop it is the
			// default focused map of the last button created.
			inputmap.setParent(rb.getInputMap(JComponent.WHEN_FOCUSED));
			rb.setInputMap(JComponent.WHEN_FOCUSED, inputmap);
			actionmap.setParent(rb.getActionMap());
			rb.setActionMap(actionmap);
			
			group.add(rb);
		}
		
		return group;
	}
	
	protected JPanel createRadioPanel() {
		
		JPanel pRadio = new JPanel();
		// Buttons are added in group order, which is the order of the values array, and get a
		// 10-point font, smaller than the label's.
		Enumeration enRadio = radios.getElements();
		while(enRadio.hasMoreElements()) {
            Object b = enRadio.nextElement(); 
            ((JRadioButton) b).setFont(new Font("SansSerif", Font.PLAIN, 10));
			pRadio.add((JRadioButton) b);
		}		
		return pRadio;
	}
	
	protected JRadioButton getRadioButton(String name) {
		Enumeration enRadio = radios.getElements();
		while(enRadio.hasMoreElements()) {
            JRadioButton b = (JRadioButton)enRadio.nextElement();
            // Returns the first button whose text equals name; a null name never matches, so null
            // comes back.
            if(b.getText().equals(name)) 
                return b;
        }		
		return null;
	}
	
	protected JRadioButton getSelection() {
		Enumeration e = radios.getElements();
		while(e.hasMoreElements()) {
            JRadioButton b = (JRadioButton)e.nextElement();
            // Matches by identity against the group's selected ButtonModel, so this returns null
            // while no button is selected.
            if(b.getModel() == radios.getSelection()) {
                return b;
            }
        }
		return null;
	}
	
	public Component createView(String[] args) {		
		fill(args);
		return panel;
	}

	/**
	 * params[0] replaces the label text and params[1] names the button to select, with null
	 * entries skipped. With values {"a","b"}, fill({"Mode","b"}) relabels to Mode and selects b,
	 * while an unknown name keeps the current selection.
	 */
	public void fill(String[] params) {
		if(params == null) return;
		int nbparams = params.length;
		if(nbparams>0) {
			if(params[0] != null) label.setText(params[0]);
		}
		if(nbparams>1) {
			if(params[1] != null) {
			    JRadioButton radio = getRadioButton(params[1]);
			    if(radio != null)
			        radios.setSelected(radio.getModel(), true);
			}
		}
	
	}

	public Component[] get() {
		return null;
	}

	/**
	 * Index 0 is the outer panel and 1 the label; the buttons have no index, so any other index
	 * gives null.
	 */
	public Component get(int index) {
		if(index == 0) return panel;
		else if(index == 1) return label;
		else {
			return null;
		}
	}

	public Object getValue() {
		JRadioButton selected = getSelection();
		// no radio button selected yet
		if(selected == null) return null;
		return selected.getText();
	}

	public Object getValue(int index) {
		if(index == 0) return getValue();
		else return null;
	}
	
	public InputMap getInputMap() {
		return inputmap; 
	}
	
	public ActionMap getActionMap() {
		return actionmap;
	}
	
	/**
	 * Only swaps the field that getActionMap returns; the buttons keep the map they were given at
	 * construction.
	 */
	public void setActionMap(ActionMap am) {
		actionmap = am;
	}
}
