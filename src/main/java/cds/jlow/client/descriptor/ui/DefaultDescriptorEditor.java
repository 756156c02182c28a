package cds.jlow.client.descriptor.ui;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTextField;

/**
 * Edits the descriptors through a text field based real editor.
 */
public class DefaultDescriptorEditor extends AbstractCellEditor implements DescriptorEditor {
    /** The editor which is used */
    protected Component editingComponent;
    /**
     * All editing goes to this delegate. Listeners added to this object are held by this
     * AbstractCellEditor, not by the delegate.
     */
    protected DescriptorEditor realEditor;
    
    /**
     * Default Constructor
     */
    public DefaultDescriptorEditor() {
        super();
        JTextField tf = new JTextField();
        editingComponent = tf;
        // The real editor wraps the same text field that editingComponent refers to.
        realEditor = new DefaultDescriptorRealEditor(tf);
    }

    /**
     * Return the component displayed during node edition.
     * @param dpanel JDescriptorPanel which is editing the value
     * @param cell node's value
     */
    public Component getDescriptorCellEditorComponent(JDescriptorPanel dpanel, Object cell) {

        return realEditor.getDescriptorCellEditorComponent(dpanel, cell);
        
    }
    
    /**
     * Return the node's value after edition.
     */
    public Object getCellEditorValue() {
        return realEditor.getCellEditorValue();
    }
}
