/*
 * Supplies an editable combo box view for a descriptor that carries data. createView fills the
 * view given at construction, so each call reuses the same view object. It returns null when the
 * descriptor is null or not an IDataDescriptor.
 */
package cds.jlow.client.view;

import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.util.Module;

public class ComboBoxModule extends Module implements Viewable {

    protected ComboBoxViewJ comboview;

    public ComboBoxModule() {
        // The descriptor stays null here, so createView returns null until setDescriptor supplies
        // one, as DefaultViewManager.returnView does.
        this(null,new ComboBoxViewJ("",null,new String[]{}));
    }
    
    public ComboBoxModule(IDescriptor desc, ComboBoxViewJ combo) {
        this.descriptor = desc;
        comboview = combo;

    }
    
    public IViewJ createView() {
        String defaultValue = "";
        if (this.descriptor != null && descriptor instanceof IDataDescriptor) {
            Object data = ((IDataDescriptor)this.descriptor).getData();
            if (data != null)
                defaultValue = data.toString();
            else
                defaultValue = "";
            // The empty first entry clears the label text, and the second selects the data text,
            // adding it to the list first if it is new and not blank.
            comboview.fill(new String[]{"",defaultValue});
            return comboview;
        } else {
            return null;    
        }
    }

}
