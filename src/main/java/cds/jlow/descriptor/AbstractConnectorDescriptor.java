package cds.jlow.descriptor;

import java.util.Hashtable;

/**
   Provides a collection of simple methods for a connector descriptor.
 */
public abstract class AbstractConnectorDescriptor extends AbstractDescriptor implements IConnectorDescriptor {
    /**
       Object descriptor source connector.
    */
    protected transient Object source;

    /**
       Object descriptor target connector.
    */
    protected transient Object target;

    /**
       Constructor.
       @param id a id of connector
       @param source Object descriptor source connector
       @param target Object descriptor target connector
    */
    protected AbstractConnectorDescriptor(String id,
                                           Object source,
                                           Object target) {
        // Each connector gets its own new module table, so descriptors built this way never share
        // modules.
        this(id, source, target, new Hashtable());
    }

    /**
       Constructor.
       @param id identifier
       @param source Object descriptor source connector
       @param target Object descriptor target connector
       @param mods modules
       @see Module
    */
    protected AbstractConnectorDescriptor(String id,
                                           Object source,
                                           Object target,
                                           Hashtable mods) {
        // The module table is stored by reference, so later changes by the caller show up in this
        // descriptor.
        super(id, mods);
        // Source and target are transient, so Java default serialization would leave them out. The
        // setters below notify no listeners.
        this.source = source;
        this.target = target;
    }

    /**
       Gets an object corresponded to the source.
       @return source connector
    */
    public Object getSource() {
        return source;
    }
  
    /**
       Gets an object corresponded to the target.
       @return target connector
    */
    public Object getTarget() {
        return target;
    }

    /**
       Sets the source connector.
       @param s a object descriptor source connector
    */
    public void setSource(Object s) {
        source = s;
    }

    /**
       Sets the target connector.
       @param t a object descriptor target connector
    */
    public void setTarget(Object t) {
        target = t;
    }
}
