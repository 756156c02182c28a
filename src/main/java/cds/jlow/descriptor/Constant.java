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
   Constant Object.
 */
public class Constant extends AbstractDataDescriptor implements GXLExternalizable {

    /**
       Constructor.
    */
    public Constant() {
        this(Utils.getIdUnique());
    }

    /**
       Constructor.
       @param id constant identifier
    */
    public Constant(String id) {
        this(id, Type.UNKNOW);
    }

    /**
       Constructor.
       @param id constant identifier
       @param t constant type
    */
    public Constant(String id, Type t) {
        this(id, t, null);
    }

    /**
       Constructor.
       @param id constant identifier
       @param t constant type
       @param v object value
    */
    public Constant(String id, Type t, Object v) {
        this(id, t, v, new Hashtable());
    }

    /**
       Constructor.
       @param id constant identifier
       @param t constant type
       @param v object value
       @param mods modules
       @see Module
    */
    public Constant(String id, Type t, Object v, Hashtable mods) {
        // The super constructor takes data before type, the reverse of this constructor's order.
        // Its attribute table is replaced with a new one, and the module table is kept by
        // reference.
        super(id, v, t);
        attable = new Hashtable();
        modules = mods;
    }
        
    /**
       Constructor.
       @param id constant identifier
       @param c constant object instance
    */
    public Constant(String id, Constant c) {
        // The attribute and module tables are copied, but their values, the data object and the
        // listeners are not.
        super(id, c.data, c.type);
        attable = new Hashtable(c.attable);
        modules = new Hashtable(c.modules);
    }

    /**
       Constructor.
       @param t constant type
    */
    public Constant(Type t) {
        this(t, null);
    }

    /**
       Constructor.
       @param t constant type
       @param v object value
    */
    public Constant(Type t, Object v) {
        this(Utils.getIdUnique(), t, v);
    }
    
    /**
       Creates and returns a copy of this constant object.
       @return a copy of this object
    */
    public Object clone() {
        // The copy keeps the same id. The data object and the table values are shared with the
        // original.
        Constant cts = new Constant(id, type, data);
        cts.setAttable(new Hashtable(attable));
        cts.setModules(new Hashtable(modules));
        return cts;
    }

    public void readExternal(GXLInput in) throws IOException,
            XmlPullParserException {
    }

    public void writeExternal(GXLOutput out) throws IOException {}
}
