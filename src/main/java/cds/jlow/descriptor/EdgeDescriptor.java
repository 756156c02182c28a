package cds.jlow.descriptor;

import cds.jlow.util.Utils;

import java.util.Hashtable;

/**
   Edge class that specializes the AbstractConnectorDescriptor object class.
 */
public class EdgeDescriptor extends AbstractConnectorDescriptor implements IConnectorDescriptor {

    /**
       Constructor.
    */
    public EdgeDescriptor() {
        // Uses a new unique id and no endpoints.
        this(null, null);
    }

    /**
       Constructor.
       @param id edge identifier
    */
    public EdgeDescriptor(String id) {
        this(id, null, null);
    }

    /**
       Constructor.
       @param s source edge
       @param t target edge
    */
    public EdgeDescriptor(Object s, Object t) {
        this(Utils.getIdUnique(), s, t);
        
    }

    /**
       Constructor.
       @param id edge identifier
       @param s source edge
       @param t target edge
    */
    public EdgeDescriptor(String id, Object s, Object t) {
        // Each edge gets its own new module table.
        super(id, s, t, new Hashtable());
    }
    
    /**
       Gets a string representation of the object.
       @return always null
    */
    public String toString() {
        return null;
    }

    /**
       Creates and returns a copy of this edge descriptor.
       @return a copy of this object
    */
    public Object clone() {
        // The copy keeps the same id and refers to the same source and target objects.
        EdgeDescriptor edge = new EdgeDescriptor(id, source, target);
        edge.setAttable(new Hashtable(attable));
        edge.setModules(new Hashtable(modules));
        return edge;
    }
}
