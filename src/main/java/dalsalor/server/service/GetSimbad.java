/*
 * Workflow service that queries Simbad around a target through Aladin, with an optional radius. It
 * names each resulting plane "Simbad.target~n" using a shared counter. The command "planeName=get
 * Simbad target [radius]" is echoed to the script pane when there is one, and the plane name is
 * returned under "result plane". It returns null for a missing or invalid target, and for a blank
 * target after sending "get Simbad()".
 */
package dalsalor.server.service;

import cds.aladin.Aladin;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.server.net.service.AbstractService;

import java.util.HashMap;

import dalsalor.ui.ScriptPane;

public class GetSimbad extends AbstractService {

    /**
     * Starts at 1 and is shared by all instances, so the first plane gets suffix "~1".
     */
    protected static int next = 1;

    public Aladin aladin;
    private ScriptPane scriptPane;

    /**
     * This constructor leaves scriptPane null, so commands are not echoed.
     */
    public GetSimbad(Aladin aladin) {
        this.aladin = aladin;
    }

    public GetSimbad(Aladin aladin, ScriptPane scriptPane) {
        this.aladin = aladin;
        this.scriptPane = scriptPane;
    }

    public HashMap execute(ITaskDescriptor operator, HashMap inputs) {

        HashMap table = new HashMap();

        String target = (String) inputs.get("target");
        String radius = (String) inputs.get("radius");
        if (target == null) return null;
        if (!isSingleArgument(target) || !isSingleArgument(radius)) return null;
        if (target.trim().equals("")) {
            aladin.execCommand("get Simbad()");
            return null;
        }

        // Target "M31" gives "Simbad.M31~1", then "Simbad.M31~2" on the next run. The counter
        // advances even if Aladin later replies with an error.
        String planename = "Simbad." + target + "~" + next++;

        String cmd = "get Simbad ";
        cmd += target;
        // The radius is added to the command only, not to the plane name.
        if (radius != null && !radius.trim().equals("")) cmd += " " + radius;
        cmd = planename + "=" + cmd;

        String result = aladin.execCommand(cmd);
        if( scriptPane!=null ) scriptPane.append(cmd);
        if (result != null && !result.trim().equals("")) System.out.println(result);

        System.out.println("planename : " + planename);

        if (planename != null) table.put("result plane", planename);
        else return null;

        return table;
    }

    private static boolean isSingleArgument(String s) {
        return s == null || (s.indexOf(';') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0);
    }
}
