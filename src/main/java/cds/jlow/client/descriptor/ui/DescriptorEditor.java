/*
 * Cell editor that also supplies the Swing component editing a value inside a descriptor panel.
 */
package cds.jlow.client.descriptor.ui;

import java.awt.Component;

import javax.swing.CellEditor;

public interface DescriptorEditor extends CellEditor {

	public Component getDescriptorCellEditorComponent(JDescriptorPanel panel,
			Object value);
}
