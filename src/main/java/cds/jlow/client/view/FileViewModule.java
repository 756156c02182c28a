/*
 * Supplies a file path view for a data descriptor, preset with the data's text. createView fills
 * the view held in fv and returns it, or returns null when the descriptor is null or not an
 * IDataDescriptor. Constructors given no view and no button label use the static view current at
 * construction.
 */
package cds.jlow.client.view;

import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.util.Module;

public class FileViewModule extends Module implements Viewable{

    static protected FileViewJ fileview = new FileViewJ("File : ","",FileViewJ.LABELBUTTON);
    
    protected FileViewJ fv;
    
    public FileViewModule() {
        this(null);
    }
    
    public FileViewModule(IDescriptor desc) {
       this(desc,fileview);
    }
    
   public FileViewModule(IDescriptor desc,String labelbutton) {
        this(desc,new FileViewJ("File : ","",labelbutton));
    }

    public FileViewModule(IDescriptor desc, FileViewJ fileview) {
        this.descriptor = desc;
        fv = fileview;
    }
    
    public IViewJ createView() {
        String defaultValue = "";
        if (this.descriptor != null && descriptor instanceof IDataDescriptor) {
            Object data = ((IDataDescriptor)this.descriptor).getData();
            if (data != null)
                defaultValue = data.toString();
            // Three parameters only, so the button text handled at index 3 of FileViewJ.fill is
            // left as it is.
            String [] params = new String[3];
            params[0] = "File : ";
            params[1] = defaultValue;
            params[2] = FileViewJ.LABELBUTTON;
            // Replaces the shared static view, so modules built later without a view get the new
            // one, while fv here is unchanged.
            fileview = new FileViewJ("File : ",defaultValue,FileViewJ.LABELBUTTON);
            fv.fill(params);
            return fv;
        } else {
            return null;    
        }
    }

}
