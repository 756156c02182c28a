package cds.jlow.descriptor;

import cds.jlow.util.Type;
import cds.jlow.util.Utils;

import java.util.Hashtable;

/**
   Boolean descriptor
 */
public class BooleanDescriptor extends Variable {
    /**
     * Passed as the name to Variable. The field is static and not final, so changing it affects
     * every descriptor created afterwards.
     */
    public static String NAME = "Boolean";
    /**
       Constructor.
    */
    public BooleanDescriptor() {
    }

    /**
       Constructor.
       @param b boolean value
    */
    public BooleanDescriptor(Boolean b) {
        // Creates the descriptor under a new unique identifier.
        this(Utils.getIdUnique(), b);
    }

    /**
       Constructor.
       @param id String identifier
       @param b boolean value
    */
    public BooleanDescriptor(String id, Boolean b) {
        super(id, Type.BOOLEAN, b, NAME);
    }

    /**
       Sets the boolean value.
       @param o boolean value as an object
    */
    public void setData(Object o) {
        // Any value that is neither a Boolean nor null is ignored: data stays as it was and no
        // event fires.
        if (o instanceof Boolean) {
            super.setData(o);
        } else if (o == null) {
            super.setData(null);
        }
    }

    /**
       Creates and returns a copy of this boolean descriptor.
       @return a copy of this object
    */
    public Object clone() {
        // The copy keeps the same id and gets its own attribute and module tables. The values in
        // those tables are shared.
        BooleanDescriptor desc = new BooleanDescriptor(id, (Boolean) data);
        desc.setAttable(new Hashtable(attable));
        desc.setModules(new Hashtable(modules));
        return desc;
    }
}
