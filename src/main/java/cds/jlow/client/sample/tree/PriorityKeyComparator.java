/*
 * Orders priority keys by their own compareTo; a pair where either object is not a priority key
 * compares as equal, giving 0.
 */
package cds.jlow.client.sample.tree;

import cds.jlow.descriptor.PriorityRegister;

import java.util.Comparator;

/**
 * Comparator sur la cl? d'ordre d'affichage
 * 
 */
public class PriorityKeyComparator implements Comparator {
    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object o1, Object o2) {
        if ((o1 instanceof PriorityRegister.PriorityKey) && (o2 instanceof PriorityRegister.PriorityKey)) {
          return ((PriorityRegister.PriorityKey)o1).compareTo(o2);
        }
        return 0;
    }
}
