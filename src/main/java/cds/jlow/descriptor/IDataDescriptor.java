package cds.jlow.descriptor;

import cds.jlow.util.Type;

/**
   A data contain value.
   @see IDescriptor
*/
public interface IDataDescriptor extends IDescriptor {
    /**
       Variable attribute Type.
    */
    String TYPE="type";
    /**
       Variable attribute Flag.
    */ 
    String FLAG = "flag";
    /**
       Flag to value receive.
    */
    char RECEIVE = 'r';
    /**
       Flag to no reveive value.
    */
    char NORECEIVE = 'n';

    /**
       Gets an object corresponded in type value.
       @return object type.
       @see Type
    */
    Type getType();

    /**
       Sets the type of data.
       @param type a type
       @see Type
    */
    void setType(Type type);

    /**
       Gets value.
       @return value as an object.
    */
    Object getData();
    /**
       Gets value.
       @return value as an object
    */
    Object getValue();
    /**
       Sets object data value.
       @param data as an object
    */
    void setData(Object data);
    /**
       Sets value.
       @param value as an object
    */
    void setValue(Object value);
}
