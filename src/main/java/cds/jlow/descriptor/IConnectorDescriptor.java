package cds.jlow.descriptor;

/**
   A connector descriptor.
*/
public interface IConnectorDescriptor extends IDescriptor {

    /**
       Gets an object corresponded to the source.
       @return object source connector.
    */
    Object getSource();

    /**
       Gets an object corresponded to the target.
       @return object target connector.
    */
    Object getTarget();

    /**
       Sets source connector
       @param source an object source connector
    */
    void setSource(Object source);

    /**
       Sets target connector.
       @param target an object target connector
    */
    void setTarget(Object target);
}
