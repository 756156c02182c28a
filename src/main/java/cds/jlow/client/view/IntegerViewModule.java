/*
 * createView builds a new IntegerViewJ on each call, labelled "Integer : " and preset with the
 * text of the descriptor's data, or left empty when the data is null. It returns null when the
 * descriptor is null or not an IDataDescriptor.
 */
package cds.jlow.client.view;

import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.util.Module;

public class IntegerViewModule extends Module implements Viewable {
 
    public IntegerViewModule(){
    	this.descriptor = null;
    }
    
    public IntegerViewModule(IDescriptor desc){
        this.descriptor = desc;
    }
    
    public cds.jlow.client.view.IViewJ createView() {
        String defaultValue = "";
        if (this.descriptor != null && descriptor instanceof IDataDescriptor) {
            Object data = ((IDataDescriptor)this.descriptor).getData();
            if (data != null)
                defaultValue = data.toString();
            return new IntegerViewJ("Integer : ",defaultValue);
        } else {
            return null;    
        }
    }

}
