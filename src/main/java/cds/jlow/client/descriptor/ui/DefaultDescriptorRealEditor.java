/*
 * Adapts Swing's DefaultCellEditor to DescriptorEditor for a text field or a combo box. The
 * wrapped component is loaded with the cell value and returned. The panel argument is ignored.
 */
package cds.jlow.client.descriptor.ui;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Default descriptor real editor.
 */
public class DefaultDescriptorRealEditor extends DefaultCellEditor 
	implements DescriptorEditor {
    
	private static final long serialVersionUID = 1156254294471817758L;
	
	public DefaultDescriptorRealEditor(JTextField tf) { super(tf); }
    public DefaultDescriptorRealEditor(JComboBox cb) { super(cb); }
    
    public Component getDescriptorCellEditorComponent(JDescriptorPanel dpanel,
            Object value) {
        System.out.println("get descriptor cell editor component");
        // The Swing delegate puts the value into the wrapped component: as the text of a text
        // field, or as the selected item of a combo box.
        delegate.setValue(value);
        return editorComponent;
    }
}
