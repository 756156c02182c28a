package cds.jlow.descriptor;

import cds.jlow.codec.GXLExternalizable;
import cds.jlow.codec.GXLInput;
import cds.jlow.codec.GXLOutput;
import cds.jlow.util.Type;
import cds.jlow.util.Utils;

import java.io.IOException;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParserException;

/**
   Integer descriptor
 */
public class IntegerDescriptor extends Variable implements GXLExternalizable {

    /**
     * Passed as the name to Variable. The field is static and not final, so changing it affects
     * every descriptor created afterwards.
     */
    public static String NAME = "Integer";

    /**
       Constructor.
    */
    public IntegerDescriptor () {
        // Uses a new unique identifier, no value and a new module table.
        this(Utils.getIdUnique());
    }

    /**
       Constructor.
       @param i integer value
    */
    public IntegerDescriptor (Integer i) {
        this(i, new Hashtable());
    }

    /**
       Constructor.
       @param i integer value
       @param mods modules
       @see Module
    */
    public IntegerDescriptor (Integer i, Hashtable mods) {
        // Always uses a new unique identifier. The given module table is kept by reference.
        super(Utils.getIdUnique(), Type.INTEGER, i, NAME, mods);
    }

    /**
       Constructor.
       @param id identifier
    */
    public IntegerDescriptor (String id) {
        this(id, new Hashtable());
    }
    
    /**
       Constructor.
       @param id identifier
       @param mods modules
       @see Module
     */
    public IntegerDescriptor (String id, Hashtable mods) {
        // Starts with a null value.
        this(id, null, mods);
    }

    /**
       Constructor.
       @param id String identifier
       @param i Integer value
    */
    public IntegerDescriptor (String id, Integer i) {
        this(id, i, new Hashtable());
    }

    public IntegerDescriptor (String id, Integer i, Hashtable mods) {
        super(id, Type.INTEGER, i, NAME, mods);
    }


    /**
       Sets the integer value.
       @param o integer value as an object
    */
    public void setData(Object o) {
        // Any value that is neither an Integer nor null is ignored: data stays as it was and no
        // event fires.
        if (o instanceof Integer) {
            super.setData(o);
        } else if (o == null){
            super.setData(null);
        }
    }

    /**
       Creates and returns a copy of this integer object.
       @return a copy of this object
    */
    public Object clone() {
        // The copy keeps the same id. Its attribute and module tables are new copies, but the
        // values in them are shared.
        IntegerDescriptor desc = new IntegerDescriptor(id, (Integer) data);
        desc.setAttable(new Hashtable(attable));
        desc.setModules(new Hashtable(modules));
        return desc;
    }

    public void readExternal(GXLInput in) throws IOException,
                                                 XmlPullParserException {
    }

    public void writeExternal(GXLOutput out) throws IOException {}
}
