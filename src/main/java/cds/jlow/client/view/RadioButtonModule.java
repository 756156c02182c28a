/*
 * Supplies a radio button view built from a fixed list of items, selecting the entry given by the
 * descriptor's data text. createView refills and returns the same view on each call. It returns
 * null when the descriptor is null or not an IDataDescriptor.
 */
package cds.jlow.client.view;

import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.util.Module;

public class RadioButtonModule extends Module implements Viewable {

    protected RadioButtonViewJ radio;

    public RadioButtonModule(String[] items) {
        // The descriptor stays null, so createView returns null until setDescriptor supplies one,
        // as DefaultViewManager.returnView does.
        this(null,new RadioButtonViewJ("",null,items));
    }
    
    public RadioButtonModule(IDescriptor desc, RadioButtonViewJ radio) {
        this.descriptor = desc;
        this.radio = radio;

    }
    
    public IViewJ createView() {
        String defaultValue = "";
        if (this.descriptor != null && descriptor instanceof IDataDescriptor) {
            Object data = ((IDataDescriptor)this.descriptor).getData();
            if (data != null)
                defaultValue = data.toString();
            else
                defaultValue = "";
            // Null data is passed as the empty string, and the empty first entry goes in the first
            // parameter slot.
            radio.fill(new String[]{"",defaultValue});
            return radio;
        } else {
            return null;    
        }
    }

}
