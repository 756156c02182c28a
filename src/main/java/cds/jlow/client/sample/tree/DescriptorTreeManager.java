/*
 * Rebuilds a descriptor tree from a registry. The tree is cleared first, then every registered key
 * that has attributes and a task, data or exclusive-choice descriptor puts that descriptor under a
 * category named by the attributes' name, created on first use.
 */
package cds.jlow.client.sample.tree;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.descriptor.ExChoiceDescriptor;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;

import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * Cette classe permet de g?rer l'abre des descripteurs. 
 *
 */
public class DescriptorTreeManager {
  
   
  public static MutableTreeNode addCategory(Object obj, DescriptorTree tree) {
    return tree.addCategory(obj);
  }
    
  public static void load(DescriptorTree tree, IRegisterer register) {
    // Cree une liste du nom de sous-categorie sous forme de categorie
    TreeMap catMap = new TreeMap();
    
    tree.removeAll();
    
    Iterator it = register.descriptorkeys();
    while (it.hasNext()) {
    	Object id = it.next();
    	Attributs atts = register.getAtt(id);
        if (atts == null)
          continue;
        String cat = atts.getName();
        IDescriptor desc = register.getDescriptor(id);
        // Other descriptor kinds are skipped and never create an empty category.
        if (desc instanceof ITaskDescriptor || desc instanceof IDataDescriptor 
          || desc instanceof ExChoiceDescriptor) {
            if (!catMap.containsKey(cat)) {
                catMap.put(cat, addCategory(cat, tree));
            }
            Object category = catMap.get(cat);
            tree.addDescriptor(desc, (DefaultMutableTreeNode)category);
        }
    }
    
    catMap.clear();
  }
}
