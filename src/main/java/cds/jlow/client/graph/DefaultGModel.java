package cds.jlow.client.graph;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.util.Utils;

import org.jgraph.graph.DefaultGraphModel;

/**
 * Graph model that gives a copied data cell its own descriptor.
 */
public class DefaultGModel
	extends DefaultGraphModel {
	private IRegisterer register; 
	public DefaultGModel(IRegisterer reg) {
		register=reg;
	}

	protected Object cloneUserObject(Object userObject) {
	// A copied data cell gets a clone of its descriptor and of its attributes under a fresh
	// unique id, so editing or moving the copy leaves the original alone.
	if (userObject != null && userObject instanceof UserObject) {
	Object key=((UserObject) userObject).getModelIndex();
	if (key!=null) {
		IDescriptor desc=register.getDescriptor(key);
		if(desc!=null && desc instanceof IDataDescriptor) {
			key=((UserObject) userObject).getModelIndex();
			String idd=Utils.getIdUnique();
			register.put(idd, (IDescriptor)desc.clone(), (Attributs)register.getAtt(key).clone());
			return new UserObject(idd,((UserObject) userObject).getTitle());
		}
		//je ne clone pas les tâches, la nouvelle cellule pointe vers le même descriptor
		}
	}
	// Cells that are not data cells, including tasks, take the default clone.
	return super.cloneUserObject(userObject);
	}	
}
