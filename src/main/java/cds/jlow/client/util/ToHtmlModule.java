/*
 * Renders the descriptor held in Module's descriptor field as an HTML fragment with green labels.
 * Task is tested before port and port before data, so a descriptor matching several types shows
 * only the first. A null or unrecognised descriptor yields "<html></html>".
 */
package cds.jlow.client.util;

import cds.jlow.descriptor.Constant;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.util.Module;

/**
 *  In this way to_Html module permits to translate the descriptor in String Html.
 *
 */
public class ToHtmlModule extends Module {  
    
    /**
     * Constructor
     */
    public ToHtmlModule() {
      // Leaves the descriptor null, so toHtml gives an empty fragment until one is set.
      this(null);
    }
    
    public ToHtmlModule(IDescriptor desc) {
      descriptor = desc;
    }
    
    /* (non-Javadoc)
     * @see cds.jlow.util.Module#toHtml()
     */
    public String toHtml() {
    	
    	
        String html = "<html>";
        String tcolor = "green";
        
        if (descriptor != null) {
            if (descriptor instanceof ITaskDescriptor) {
              ITaskDescriptor task = (ITaskDescriptor)descriptor;
              String name = task.getName();
              
              if (name != null)
                  html += "<font color='"+tcolor+"'>Name</font> : " + name;
            } else if (descriptor instanceof IPortDescriptor) {
              IPortDescriptor port = (IPortDescriptor)descriptor;
              String name = port.getName();
              Constant cts = port.getData();
              if (name != null) 
                  html += "<font color='"+tcolor+"'>Name</font> : " + name;
              if (cts != null) {
                  Object obj = cts.getData();
                  if (obj != null) 
                      html += "<br><font color='"+tcolor+"'>Value</font> : " + obj;
              }
            } else if (descriptor instanceof IDataDescriptor) {
              IDataDescriptor data = (IDataDescriptor)descriptor;
              Object value = data.getData();
              // No null check here: a null value is concatenated as the text "null".
              html += "<font color='"+tcolor+"'>Value</font> : " + value;
            }
        }
        return html + "</html>";
    }
}
