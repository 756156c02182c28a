/*
 * Declares filling a given register, returning whether loading succeeded.
 */
package cds.jlow.client.net.service;

import cds.jlow.client.descriptor.IRegisterer;

public interface IListService {

	public boolean load(IRegisterer register);

}
