/*
 * Builds a short text label for the descriptor held in Module's descriptor field. A task gives its
 * name, a port the first letter of its name and a data descriptor the first five characters of its
 * value. A null or unrecognised descriptor gives an empty string.
 */
package cds.jlow.client.util;

import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.util.Module;

/**
 * This Module permits to translate the descriptor in String.
 * 
 *
 */
public class ToStringModule extends Module{   
   
    /**
     * Constructor
     */
    public ToStringModule() {
      this(null);
    }
    
    public ToStringModule(IDescriptor desc) {
      descriptor = desc;
    }

    
    /* (non-Javadoc)
     * @see cds.jlow.util.Module#toString()
     */
    public String toString() {
        
        String tostring = "";
        if (descriptor != null) {
            if (descriptor instanceof ITaskDescriptor) {
                ITaskDescriptor task = (ITaskDescriptor)descriptor;
                // String concatenation turns a null name into "null".
                tostring += task.getName();
            } else if (descriptor instanceof IPortDescriptor) {
                IPortDescriptor port = (IPortDescriptor)descriptor;
                String name = port.getName();
                if (name != null)
                    tostring += name.charAt(0);
            } else if (descriptor instanceof IDataDescriptor) {
                IDataDescriptor data = (IDataDescriptor)descriptor;
                // Reads getValue, whereas the HTML module shows getData.
                Object value = data.getValue();
                if (value != null) {
                    String stValue = value.toString();
                    // At most five characters are shown, e.g. "123456" gives "12345".
                    if (stValue != null && stValue.length() > 5)
                      tostring += stValue.substring(0,5);
                    else
                      tostring += stValue;
                }
            }
        }
        
        return tostring ;
    }
}
