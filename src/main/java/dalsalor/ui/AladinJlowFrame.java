/*
 * Extends the workflow editor frame so that it works against the hosting application. The
 * application object is kept in a static field, and the constructor stores it before doing
 * anything else, because building the default services passes it to each service. The constructor
 * wires one work register to the inherited script pane, builds an execute action around a work
 * manager, and then adds entries to the popup menus, the instance registry and a new toolbar.
 */
package dalsalor.ui;

import cds.aladin.Aladin;
import cds.jlow.client.graph.DefaultMPopupMenu;
import cds.jlow.client.sample.service.action.LocalExecServAction;
import cds.jlow.server.motor.WorkManager;
import cds.jlow.server.motor.WorkRegister;
import cds.jlow.server.net.service.ServiceRegisterer;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JToolBar;

import dalsalor.action.ClearAladinAction;
import dalsalor.action.ClearAllAction;
import dalsalor.action.HelpAction;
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
import dalsalor.ui.action.ClearAction;

/** Redefinition de l'interface principale du
 * plugin JLOW pour y adapter les menus.
 * @see dalsalor.ui.JlowFrame
 */

public class AladinJlowFrame extends JlowFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so every frame and every call to getDefaultServices share the instance given to the
	 * most recently constructed frame; it is null until one is built.
	 */
	private static Aladin aladin;
	private LocalExecServAction execAction;

	/** Constructeur qui initialise l'execution, le menu contextuel
	 * et la barre d'outils en prenant en compte les services JLOW
	 * locaux au plugin
	 * @param aladin
	 */
	public AladinJlowFrame(Aladin aladin) {

		AladinJlowFrame.aladin = aladin;

		WorkRegister wreg = new WorkRegister();
		// This single register is shared by the work manager behind the popup action and the one
		// behind the toolbar action.
		wreg.addWorkRegisterListener(new ScriptWRListener(scriptPane));
		execAction = new LocalExecServAction(wfEditor, new WorkManager(wreg,
				getDefaultServices(scriptPane)));
		// Both steps use execAction, so they must follow its creation.
		initPopup();
		addToActionMenu();

		JToolBar tb = new JToolBar("executionbar");
		toolbar.addToolBar(tb);
		// The toolbar gets its own action, with a separate work manager and a freshly built set of
		// services, but the same register as above.
		toolbar.addAction(1, new LocalExecServAction(wfEditor,
				new WorkManager(wreg, getDefaultServices(scriptPane))),
				"Execute the current workflow", "Execute", resources.getImage("cog"));



	}

	protected void initPopup() {

		// The cast assumes the editor's popup menus are the default implementation; any other type
		// makes this throw ClassCastException.
		DefaultMPopupMenu mpm = (DefaultMPopupMenu) wfEditor.getPopupMenus();

		mpm.addSeparator("graph");
		mpm.addItem("graph", this.execAction);
		mpm.addItem("task", new HelpAction(aladin, wfEditor));

		ClearAction ca = new ClearAction(wfEditor);
		// Setting NAME replaces each clear action's display label, so the submenu reads Clear >
		// all, workflow, aladin stack.
		ca.putValue(Action.NAME, "workflow");
		ClearAladinAction caa = new ClearAladinAction(aladin);
		caa.putValue(Action.NAME, "aladin stack");

		ClearAllAction cAa = new ClearAllAction(wfEditor, aladin);
		cAa.putValue(Action.NAME, "all");

		mpm.addSeparator("graph");
		JMenu menu = mpm.addSubMenu("graph", "Clear");
		menu.add(cAa);
		menu.add(ca);
		menu.add(caa);

	}

	public void addToActionMenu() {

		// The shared execute action is registered under the key "actionexecute" in the inherited
		// instance registry.
		instances.addInstance("actionexecute", this.execAction);

	}

	/**
	 * Defines the default services for the given <code>scriptPane</code>.
	 *
	 * @param scriptPane
	 * @return the registerer holding the default services
	 */
	public static ServiceRegisterer getDefaultServices(ScriptPane scriptPane) {
		// Each call builds a new registerer with eleven newly created service objects, each bound
		// to the static application field and the given pane and keyed by its display name.
		ServiceRegisterer servregister = new ServiceRegisterer();

		servregister.putService("Load Local", new GetLocal(aladin,scriptPane));
		servregister.putService("Load Simbad Data", new GetSimbad(aladin,scriptPane));
		servregister.putService("Load Vizier Data", new GetVizier(aladin,scriptPane));
		servregister.putService("Load Image", new GetAladin(aladin,scriptPane));
		servregister.putService("Export Plane", new Export(aladin,scriptPane));
		servregister.putService("Blink", new Blink(aladin,scriptPane));
		servregister.putService("RGB", new RGB(aladin,scriptPane));
		servregister.putService("Contour", new Contour(aladin,scriptPane));
		servregister.putService("XMatch", new XMatch(aladin,scriptPane));
		servregister.putService("Load NED Data", new GetNED(aladin,scriptPane));
		servregister.putService("Sextractor", new Sextractor(aladin,scriptPane));



		return servregister;

	}

}
