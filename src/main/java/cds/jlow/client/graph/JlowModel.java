/*
 * Stores the descriptors and attribute sets of graph cells in an IRegisterer under string keys,
 * using a new Registerer when none is given. addCell makes a unique key with Utils.getIdUnique,
 * registers under it and returns that key.
 */
package cds.jlow.client.graph;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.descriptor.Registerer;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.util.Utils;

public class JlowModel {
protected IRegisterer register;

public JlowModel() {
	this(new Registerer());
}

public JlowModel(IRegisterer reg) {
	register=reg;
}

public IRegisterer getRegister() {
	return register;
}

public void setRegister(IRegisterer reg) {
	register=reg;
}

public IDescriptor getDescriptor(Object key) {
	return register.getDescriptor(key);
}

public Attributs getAttributs(Object key) {
	return register.getAtt(key);
}

public Object putCell(String key, IDescriptor desc, Attributs atts) {
	register.putDescriptor(key,desc);
	// Null attributes leave anything already stored under the key unchanged.
	if (atts!=null)
		register.putAtt(key, atts);
	return key;
}

public Object addCell(IDescriptor desc, Attributs atts) {
	String key=Utils.getIdUnique();
	return putCell( key, desc, atts);
}

/**
 * Reverse lookup from a descriptor to its key in the register.
 */
public Object getModelindex(IDescriptor desc) {
	return register.getDescriptorKey(desc);
}
}
