/*
 * Workflow service that queries NED around a target through Aladin and names the resulting plane
 * "NED.target", adding ".radius" when a radius is given. It sends "planeName=get NED target
 * [radius]", echoes the command to the script pane when there is one, and prints any non-blank
 * reply. It returns the plane name under "result plane". It returns null for a missing or invalid
 * target, and for a blank target after sending a bare "get NED".
 */
package dalsalor.server.service;

import cds.aladin.Aladin;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.server.net.service.AbstractService;

import java.util.HashMap;

import dalsalor.ui.ScriptPane;

public class GetNED extends AbstractService {

    /**
     * This field is static, so all GetNED instances share one Aladin reference, and the latest
     * construction sets it.
     */
    public static Aladin aladin;
    private ScriptPane scriptPane;

    public GetNED(Aladin aladin) {
        this(aladin, null);
    }

    public GetNED(Aladin aladin, ScriptPane scriptPane) {
        GetNED.aladin = aladin;
        this.scriptPane = scriptPane;
    }

    /**
     * Method executed by the workflow engine.
     */
    public HashMap execute(ITaskDescriptor operator, HashMap inputs) {

        HashMap table = new HashMap();

        String target = (String) inputs.get("target");
        String radius = (String) inputs.get("radius");

        if (target == null) return null;
        if (!isSingleArgument(target) || !isSingleArgument(radius)) return null;
        // A blank target only sends "get NED" and returns null, so nothing is passed downstream.
        if (target.trim().equals("")) {
            aladin.execCommand("get NED");
            return null;
        }

        // Target "M31" with radius "10arcmin" gives plane "NED.M31.10arcmin" and command
        // "NED.M31.10arcmin=get NED M31 10arcmin". No counter is used, so repeating the same
        // inputs produces the same plane name.
        String planename = "NED." + target;

        String cmd;
        cmd = "get NED " + target;
        if (radius != null && !radius.trim().equals("")) {
            cmd += " " + radius;
            planename += "." + radius;
        }
        cmd = planename + "=" + cmd;

        String result = aladin.execCommand(cmd);
        if( scriptPane!=null ) scriptPane.append(cmd);
        if (result != null && !result.trim().equals("")) System.out.println("Aladin error : " + result);

        System.out.println("planename : " + planename);

        if (planename != null) table.put("result plane", planename);
        else return null;

        return table;
    }

    private static boolean isSingleArgument(String s) {
        return s == null || (s.indexOf(';') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0);
    }
}
