package cds.jlow.descriptor;

import cds.jlow.util.Module;

import java.util.Hashtable;

/**
   Interface for an object descriptor.
 */
public interface IDescriptor {

    /**
       Gets an object corresponded to an identifier.
       @return identifier id.
    */
    String getID();

    /**
       Sets the identifier.
       @param id identifier.
    */
    void setID(String id);

    /**
       Gets an object corresponded to the key in attributes.
       @param key the desired key
       @return the value to which the key is mapped in attributes; null if the key is not mapped to any value in attributes
    */
    Object getAtt(Object key);

    /**
       Maps the specified key to the specified value in attributes.
       @param key key
       @param obj value
    */
    void putAtt(Object key, Object obj);

    /**
       Gets an object corresponded to the key in modules.
       @param key the desired key
       @return the value to which the key is mapped in modules; null if the key is not mapped to any value in modules
       @see Module
    */
    Module getModule(Object key);

    /**
       Maps the specified key to the specified Module in modules.
       @param key Module key
       @param mod Module
       @see Module
    */
    void putModule(Object key, Module mod);

    /**
       Gets a table of modules.
       @return table of modules
    */
    Hashtable getModules();

    /**
       Sets a table of modules.
       @param modules table of modules
    */
    void setModules(Hashtable modules);

    /**
       Creates and returns a copy.
       @return a copy of this object
    */
    Object clone();

}
