package cds.jlow.util;

import cds.jlow.descriptor.Variable;

/**
 * DescriptorFactory
 * allows to create a new descriptor
 */
public class DescriptorFactory {


	/**
	 * Constructor DescriptorFactory
	 */
	public DescriptorFactory() {
	}
	/**
	 * create Variable
	 * @param id
	 * @param name
	 * @param type
	 * @param value
	 * @return Variable v
	 */
	public static Variable newVariable(String id,String name,Type type,Object value) {
		// The Variable constructor takes its arguments in the order id, type, value, name.
		return new Variable(id,type,value,name);
	}

	/**
	 * 
	 * @param name
	 * @param type
	 * @param value
	 * @return
	 */
	public static Variable newVariable(String name,Type type,Object value) {
		// Without an id, one is built from the current date, time and a counter.
		return newVariable(Utils.getIdUnique(),name,type,value);
	}

	public static Variable newVariable(String name,Type type) {
		return newVariable(name,type,null);
	}
}
