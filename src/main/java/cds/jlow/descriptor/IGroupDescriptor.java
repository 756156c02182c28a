package cds.jlow.descriptor;

import java.util.Iterator;
import java.util.Map;

/**
   A groups of descriptor object.
 */
public interface IGroupDescriptor extends IDescriptor {
    /**
    * Returns table descriptor group.
    * @return table descriptor group
    */
    Map getGroups();
    /**
     * Returns an object corresponded at the key in groups.
     * @param key object key
     * @return an object corresponded at the key in groups
     */
    IDescriptor getIDescriptor(Object key);

    /**
     * Put descriptor objetc and its key into groups.
     * @param key object key
     * @param desc object descriptor
     */
    void putIDescriptor(Object key, IDescriptor desc);

    /**
     * Returns a set view of the keys contained in this map.
     * @return a set view of the keys contained in this map
     */
    Iterator descriptorKeys();

    /**
     * Returns a set view of descriptor value contained in groups.
     * @return a set view of descriptor value contained in groups
     */
    Iterator descriptors();

    /**
     * Returns an array containing all of the elements in groups.
     * @return an array containing all of the elements in groups
     */
    Object[] toArray();
}
