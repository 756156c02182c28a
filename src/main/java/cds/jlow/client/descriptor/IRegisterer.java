package cds.jlow.client.descriptor;

import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IRegister;

import java.util.Iterator;

/** Interface of Register Attributs holder. */
public interface IRegisterer extends IRegister {
	/** Register a descriptor.
	 * @param key the descriptor key
	 * @param desc the IDescripyor to put
	 * @param atts descriptor corresponding attributs */
	void put(Object key, IDescriptor desc, Attributs atts);
	/** Add a descriptor in a register with its visualisation parameters. */
	void add(IDescriptor desc, Attributs atts);
	/** Put descriptor visualisation attributs in a register with its corresponding key. */
	Attributs putAtt(Object key, Attributs atts);
	/** Add a descriptor in a register with a copy of the attributs registered under idAtts. */
	void add(IDescriptor desc, String idAtts);
	
	/** Add descriptor visualisation attributs in a register with a new corresponding key. 
	 *  */
	Attributs addAtt(Attributs atts);
	/** Get Attributs according the key. */
	Attributs getAtt(Object key);
	/** Returns true if this registers contains Attributs registered with key. */
	boolean containsAttributKey(Object key);
	/** Iterator on the attributks keys. */
	Iterator attributkeys();
	/** Remove key attributs. */
	Attributs removeAtt(Object key);
	/** Clear all. */
	void clear();
}
