package cds.jlow.client.codec;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.codec.GXLOutputStream;
import cds.jlow.codec.RegisterGXLOutputStream;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

/**
 * The <code>RegistererGXLOutputStream</code> class is specialzed to save descriptors.
 * @see RegistererGXLInputStream
 */
public class RegistererGXLOutputStream extends RegisterGXLOutputStream implements RegistererOutput {

    /**
     * Writes ref and bounds onto the stream given at construction or by setOutput.
     */
    protected AttributsGXLOutputStream  attsoutput;

//---------------------------------------------------------------------
//  Constructors
//---------------------------------------------------------------------

    /**
    * Creates a new <code>RegistererGXLOutputStream</code> output stream filter.
    */
    public RegistererGXLOutputStream(){
    }

    /**
    * Creates a new <code>RegistererGXLOutputStream</code> output stream filter
    * to stream on the specified <code>out</code>.
    */
    public RegistererGXLOutputStream(GXLOutputStream out){
        super(out);
        // Keeps out here too, so getOutput returns the stream that attsoutput writes to.
        gxloutput = out;
        attsoutput = new AttributsGXLOutputStream(out);
    }

//---------------------------------------------------------------------
//  Methods
//---------------------------------------------------------------------

    /**
     * Returns the GXLOutputStream associated with the RegistererGXLOutputStream.
     */
    public GXLOutputStream getOutput() {
        return gxloutput;
    }

    /**
     * Sets the GXLOutputStream associated with the RegistererGXLOutputStream
     * @param output the GXLOutputStream to associate.
     */
    public void setOutput(GXLOutputStream output) {
        // The descriptor and attribute writers follow the new stream too.
        super.setOutput(output);
        attsoutput = new AttributsGXLOutputStream(output);
    }

    /**
     * Writes an Attributs descriptor.
     * @param atts the Attributs to save.
     */
    public void writeAtt(Attributs atts) throws IOException {
        // atts must not be null. The ref is written only when set, but bounds are always passed
        // on, even null. The ref then bounds order is the one readAtt reads back.
        String ref = atts.getId();
        if (ref!=null)
            attsoutput.writeRef(ref);
        Rectangle2D rect = atts.getBounds();
        attsoutput.writeBounds(rect);
    }



}
