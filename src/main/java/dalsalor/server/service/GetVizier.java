/*
 * Workflow service that queries a VizieR catalogue around a target through Aladin, with an
 * optional radius. It builds the plane name from "Vizier", the target, a non-blank catalogue and
 * the radius. The command "planeName=get VizieR(cat) target [radius]" is echoed to the script pane
 * when there is one, and the plane name is returned under "result plane". It returns null when the
 * target or catalogue is missing or invalid, and for a blank target after sending "get VizieR()".
 */
package dalsalor.server.service;

import cds.aladin.Aladin;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.server.net.service.AbstractService;

import java.util.HashMap;

import dalsalor.ui.ScriptPane;

public class GetVizier extends AbstractService {

    public Aladin aladin;
    private ScriptPane scriptPane;

    public GetVizier(Aladin aladin) {
        this(aladin, null);
    }

    public GetVizier(Aladin aladin, ScriptPane scriptPane) {
        this.aladin = aladin;
        this.scriptPane = scriptPane;
    }

    /**
     * Method executed by the workflow engine.
     */
    public HashMap execute(ITaskDescriptor operator, HashMap inputs) {

        HashMap table = new HashMap();

        String target = (String) inputs.get("target");
        String cat = (String) inputs.get("catalogue");
        String radius = (String) inputs.get("radius");

        // The catalogue must be present but may be blank.
        if (target == null || cat == null) return null;
        if (!isSingleArgument(target) || !isSingleArgument(cat) || !isSingleArgument(radius)) return null;

        String planename = "Vizier";

        // The blank-target case is checked after validation, so text containing ';' returns null
        // without sending anything.
        if (target.trim().equals("")) {
            aladin.execCommand("get VizieR()");
            return null;
        }
        planename += "." + target;
        // A blank catalogue is left out of the name but still produces "get VizieR()" in the
        // command.
        if (!cat.trim().equals("")) planename += "." + cat;

        // Target "M31", catalogue "GSC" and radius "5arcmin" give plane "Vizier.M31.GSC.5arcmin"
        // and command "Vizier.M31.GSC.5arcmin=get VizieR(GSC) M31 5arcmin".
        String cmd = "get VizieR(" + cat + ") " + target;
        if (radius != null && !radius.trim().equals("")) {
            cmd += " " + radius;
            planename += "." + radius;
        }
        cmd = planename + "=" + cmd;
        String result = aladin.execCommand(cmd);
        if( scriptPane!=null ) scriptPane.append(cmd);
        if (result != null && !result.trim().equals("")) System.out.println("Aladin error :" + result);

        System.out.println("planename : " + planename);

        if (planename != null) table.put("result plane", planename);
        else return null;

        return table;
    }

    private static boolean isSingleArgument(String s) {
        return s == null || (s.indexOf(';') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0);
    }
}
