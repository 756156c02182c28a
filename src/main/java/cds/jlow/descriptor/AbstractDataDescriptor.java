package cds.jlow.descriptor;

import cds.jlow.util.Type;

/**
   Provides a collection of simple methods for a data descriptor.
 */
public abstract class AbstractDataDescriptor extends AbstractDescriptor implements IDataDescriptor {
    /**
       Object data.
    */
    protected Object data;

    /**
       Object type Variable.
    */
    protected Type type;
    
    /**
       Constructor.
       @param id data descriptor identifier
    */
    protected AbstractDataDescriptor(String id) {
        // Starts with no data and type UNKNOW until setData or setType is called.
        this(id, null, Type.UNKNOW);
    }

    /**
       Constructor.
       @param id data descriptor
       @param data data descriptor
       @param type data descriptor type
    */
    protected AbstractDataDescriptor(String id, Object data, Type type) {
        super(id);
        this.data = data;
        this.type = type;
    }

    /**
       Gets an object corresponded to the data.
       @return data object
    */
    public Object getData() {
        return data;
    }

    /**
       Gets an object corresponded to the data.
       @return data object
    */
    public Object getValue() {
        return data;
    } 

    /**
       Gets an object corresponded to the type data.
       @return object type 
    */
    public Type getType() {
        return type;
    }

    /**
       Sets the data.
       @param d a data descriptor
    */
    public void setData(Object d) {
        // getData/getValue and setData/setValue are aliases over one field. Both setters notify
        // listeners with a default event whose source is this descriptor.
        data = d;
        fireValueChanged(null);
    }

    /**
       Sets the data value
       @param v a data descriptor value
    */
    public void setValue(Object v) {
        data = v;
        fireValueChanged(null);
    }

    /**
       Sets the type of data.
       @param t a data type
       @see #data
    */
    public void setType(Type t) {
        // Changing the type notifies no listeners.
        type = t;
    }
}
