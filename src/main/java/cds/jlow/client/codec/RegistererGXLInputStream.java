package cds.jlow.client.codec;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.codec.GXLInputStream;
import cds.jlow.codec.RegisterGXLInputStream;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Specialization of the RegisterGXLInputStream to read Jlow descriptors to
 * construct Jlow workflows. A RegistererGXLInputStream is associated
 * with the GXLInputStream to load.
 */
public class RegistererGXLInputStream extends RegisterGXLInputStream implements RegistererInput {

    /**
     * Reads the ref and bounds of each element from the same GXLInputStream. It is set only by the
     * stream constructor, so readAtt needs that constructor.
     */
    protected AttributsGXLInputStream attinput;

//---------------------------------------------------------------------
//  Constructors
//---------------------------------------------------------------------

    /**
    * Creates a new <code>RegistererGXLInputStream</code> input stream filter.
    */
    public RegistererGXLInputStream(){
    }

    /**
    * Creates a new <code>RegistererGXLInputStream</code> input stream filter
    * to stream on the specifed <code>in</code> GXLInputStream.
    */
    public RegistererGXLInputStream(GXLInputStream in){
        super(in);
        attinput = new AttributsGXLInputStream(in);
    }

//---------------------------------------------------------------------
//  Methods
//---------------------------------------------------------------------

    /**
     * Returns an attributs descriptor.
     */
    public Attributs readAtt(Attributs atts) throws XmlPullParserException, IOException {
        
        // The default Attributs is used only when the caller passes none.
        if (atts == null) {
            atts = new Attributs("java.notype", "Notype", new Color(141, 90, 99, 200), Attributs.DEFAULTPORTSIZE);
        }
        String ref = attinput.readRef();
        // The ref read always replaces the id. Bounds replace the current ones only when present,
        // so missing bounds keep the default.
        atts.setId(ref);
        Rectangle2D rect = attinput.readBounds();
        if (rect != null) {
            atts.setBounds(rect);
        }
        return atts;
    }

}
