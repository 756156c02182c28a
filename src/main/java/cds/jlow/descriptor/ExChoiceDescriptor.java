/*
 * Describes an exclusive-choice connector with one source and a List of targets, held in the
 * inherited target field. Constructors chain down to the four-argument form, and clone builds a
 * new descriptor from the same source and target list.
 */
package cds.jlow.descriptor;

import java.util.Hashtable;
import java.util.List;

/**
   Exclusive Choice class that specializes the AbstractConnectorDescriptor object class.
 */
public class ExChoiceDescriptor extends AbstractConnectorDescriptor implements IConnectorDescriptor {

    /** Used by the readers, which create descriptors by their class. */
    public ExChoiceDescriptor() {
        // Chains to a null id, an empty module table, and null source and targets.
        this(null);
    }

    public ExChoiceDescriptor(String id) {
        this(id, new Hashtable());
    }

    public ExChoiceDescriptor(String id, Hashtable mods) {
        this(id, null, null, mods);
    }

    public ExChoiceDescriptor(String id,
                               Object source,
                               List targets) {
        this(id, source, targets, new Hashtable());
    }

    public ExChoiceDescriptor(String id,
                               Object source,
                               List targets,
                               Hashtable mods) {
        // getTarget returns this list as a plain Object, so callers cast it back to List.
        super(id, source, targets, mods);
    }

    public String toString() {
        return "ExChoice";
    }

    public Object clone() {
        // Throws ClassCastException if setTarget was given something other than a List or null.
        ExChoiceDescriptor desc = new ExChoiceDescriptor(id, source, (List) target);
        // Attribute and module tables are copied, so the copy can change them independently; the
        // source and target list stay shared.
        desc.setAttable(new Hashtable(attable));
        desc.setModules(new Hashtable(modules));
        return desc;
    }
}
