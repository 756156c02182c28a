/*
 * Abstract base for services that keep an Aladin instance and an optional ScriptPane for their
 * subclasses to use.
 */
package dalsalor.server.service;

import cds.aladin.Aladin;
import cds.jlow.server.net.service.IService;

import dalsalor.ui.ScriptPane;

public abstract class AladinCmd implements IService {
	
	
	
	protected Aladin aladin;
	protected ScriptPane scriptPane;
	
	
	
	public AladinCmd (Aladin aladin, ScriptPane scriptPane) {
	    this.aladin = aladin;
	    this.scriptPane = scriptPane;
	}
	
	

    
}
