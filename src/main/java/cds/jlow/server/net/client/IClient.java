/*
 * Client contract for reporting the status of a work, identified by its id, for a whole Work, an
 * Editable element or a Connectable element, each returning a boolean.
 */
package cds.jlow.server.net.client;

import cds.jlow.server.motor.Connectable;
import cds.jlow.server.motor.Editable;
import cds.jlow.server.motor.Work;

/**
 * Interface of client of the network.
 *
 */
public interface IClient {
	
	public boolean sendStatus(String idWork, Work w);
	
	public boolean sendStatus(String idWork, Editable we);
	
	public boolean sendStatus(String idWork, Connectable c);

}
