package dalsalor.ui.tree;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.sample.tree.DescriptorTree;
import cds.jlow.descriptor.IDescriptor;

import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Fills the descriptor tree with one category node per attribute name, then puts each descriptor
 * under its category.
 */
public class CustomTreeManager {

	/**
	 * Charge les taches dans l'arbre
	 * @param tree correspond a l'arbre contenant l'ensemble des classes
	 * @param register correspond au register contenant les classes
	 */
	public static void loadTask(DescriptorTree tree, IRegisterer register){
		// Maps each category name to its tree node, so every category is created only once.
		TreeMap <String,Object> catMap = new TreeMap<String,Object>();		

		// Clears the tree first, so reloading never duplicates nodes.
		tree.removeAll();	
		Iterator<?> it = register.descriptorkeys();
		while(it.hasNext()){
			Object key,cat;
			key = it.next();
			// Skips every descriptor that is not a task.
			if(!register.isTaskDescriptor(key)) continue;
			Attributs att = register.getAtt(key);
			// A descriptor without attributes is skipped; the ones after it still load.
			if(att == null){
				continue;
			}
			String d = att.getName();
			// add category
			if(!catMap.containsKey(d)){
				// Categories appear in the order the registry keys first reach them.
				catMap.put(d, addCategory(d,tree));
			}
			cat = catMap.get(d);			
			IDescriptor task = register.getDescriptor(key);
			tree.addDescriptor(task, (DefaultMutableTreeNode)cat);		
		}
		catMap.clear();
	}
	
	/**
	 * Charge les donnees dans l'arbre
	 * @param tree correspond a l'arbre contenant l'ensemble des classes
	 * @param register correspond au register contenant les classes
	 */
	public static void loadData(DescriptorTree tree, IRegisterer register){
		// Same as loadTask, but keeps only data descriptors.
		TreeMap <String,Object> catMap = new TreeMap<String,Object>();		

		tree.removeAll();	
		Iterator<?> it = register.descriptorkeys();
		while(it.hasNext()){
			Object key,cat;
			key = it.next();
			// Skips every descriptor that is not data.
			if(!register.isDataDescriptor(key)) continue;
			Attributs att = register.getAtt(key);
			// A descriptor without attributes is skipped; the ones after it still load.
			if(att == null){
				continue;
			}
			String d = att.getName();
			// add category
			if(!catMap.containsKey(d)){
				catMap.put(d, addCategory(d,tree));
			}
			cat = catMap.get(d);			
			IDescriptor task = register.getDescriptor(key);
			tree.addDescriptor(task, (DefaultMutableTreeNode)cat);		
		}
		catMap.clear();
	}
	
	/**
	 * Appelle la fonction de d'ajout de categorie de l'arbre
	 */
	public static Object addCategory(Object obj,DescriptorTree tree){
		return tree.addCategory(obj);
	}
	
}
