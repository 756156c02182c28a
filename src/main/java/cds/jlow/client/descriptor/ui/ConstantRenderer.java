/*
 * Editable combo box that renders a constant's value. Each call selects the value's string form,
 * first adding it to the item list unless it is already there or is blank. The list therefore
 * grows with each distinct non-blank value rendered. A null value leaves the current selection
 * unchanged.
 */
package cds.jlow.client.descriptor.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComboBox;

public class ConstantRenderer extends JComboBox
	implements DescriptorRenderer {
    
    public ConstantRenderer() {
        super();
        setEditable(true);
        setPreferredSize(new Dimension(200, 20));
        setFont(new Font("SansSerif", Font.PLAIN, 12));
    }
          
    public Component getDescriptorRendererComponent(JDescriptorPanel dpanel,
            Object value, int viewIndex, boolean enable) {
        
        if (value != null) {
            String val = value.toString();
            // Example: rendering "3" twice adds it once. Rendering "  " selects it without adding
            // it.
            if (!contains(val) && !val.trim().equals("")) {
                addItem(value.toString());
                setSelectedItem(value.toString());
            } else {
                setSelectedItem(value.toString());
            }
        }
        return this;
    }
    
    private boolean contains(Object value) {
        int itemCount = getItemCount();
        for (int iItem = 0; iItem < itemCount; iItem++) {
            // Null items are skipped so equals is never called on null.
            if (getItemAt(iItem) == null)
                continue;
            if (getItemAt(iItem).equals(value))
                return true;
        }
        return false;
    }
}
