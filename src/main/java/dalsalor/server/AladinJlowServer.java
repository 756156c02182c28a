/*
 * Workflow server bound to an Aladin session: it extends the base server, hooks a listener into
 * the work register so the script pane reacts to new works, and registers one service per Aladin
 * operation, each given the Aladin instance and the pane.
 */
package dalsalor.server;

import cds.aladin.Aladin;

import dalsalor.server.event.ScriptWRListener;
import dalsalor.server.service.Blink;
import dalsalor.server.service.Contour;
import dalsalor.server.service.Export;
import dalsalor.server.service.GetAladin;
import dalsalor.server.service.GetLocal;
import dalsalor.server.service.GetNED;
import dalsalor.server.service.GetSimbad;
import dalsalor.server.service.GetVizier;
import dalsalor.server.service.RGB;
import dalsalor.server.service.Sextractor;
import dalsalor.server.service.XMatch;
import dalsalor.ui.ScriptPane;

public class AladinJlowServer extends JlowServer
{

	/**
	 * Static, so every instance shares it and each constructor overwrites the value set by any
	 * earlier one.
	 */
	private static Aladin aladin;

	
	private ScriptPane scriptPane;
	
	public AladinJlowServer(Aladin aladin)
	{
		this(aladin, null);
		
	}
	
	/**
	 * The base constructor runs first because it creates the work manager used here; both fields
	 * are set before initServices, which hands them to every service, and the pane may be null.
	 */
	public AladinJlowServer(Aladin aladin, ScriptPane pane)
	{
		super();
		AladinJlowServer.aladin = aladin;
		this.scriptPane = pane;
		
		workmanager.getRegister().addWorkRegisterListener(new ScriptWRListener(scriptPane));
		
		initServices();
		
	}
	
	
	protected void initServices()
	{
		services.putService("Load Local", new GetLocal(aladin, scriptPane));
		services.putService("Load Simbad Data", new GetSimbad(aladin, scriptPane));
		services.putService("Load Vizier Data", new GetVizier(aladin, scriptPane));
		services.putService("Load Image", new GetAladin(aladin, scriptPane));
		services.putService("Export Plane", new Export(aladin, scriptPane));
		services.putService("Blink", new Blink(aladin, scriptPane));
		services.putService("RGB", new RGB(aladin, scriptPane));
		services.putService("Contour", new Contour(aladin, scriptPane));
		services.putService("XMatch", new XMatch(aladin, scriptPane));
		services.putService("Load NED Data", new GetNED(aladin, scriptPane));
		services.putService("Sextractor", new Sextractor(aladin, scriptPane));
		
	}
	
}
