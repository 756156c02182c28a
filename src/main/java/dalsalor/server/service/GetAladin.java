/*
 * Workflow service that loads an image for a target through Aladin's "get Aladin(...)" command,
 * with an optional survey, color and format. Each non-blank option is added both to the argument
 * list and to the plane name. The command is sent as "planeName=get Aladin(...) target" and echoed
 * to the script pane when there is one. The map returned under "result plane" holds that plane
 * name, so later tasks can refer to the image it loads.
 */
package dalsalor.server.service;

import cds.aladin.Aladin;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.server.net.service.AbstractService;

import java.util.HashMap;

import dalsalor.ui.ScriptPane;

public class GetAladin extends AbstractService {

    /**
     * This field is static, so all GetAladin instances share one Aladin reference, and
     * constructing any instance replaces it for all of them.
     */
    public static Aladin aladin;
    private ScriptPane scriptPane;

    public GetAladin(Aladin aladin) {
        this(aladin, null);
    }

    public GetAladin(Aladin aladin, ScriptPane scriptPane) {
        GetAladin.aladin = aladin;
        this.scriptPane = scriptPane;
    }

    /**
     * Method executed by the workflow engine.
     */
    public HashMap execute(ITaskDescriptor operator, HashMap inputs) {

        HashMap table = new HashMap();

        String target = (String) inputs.get("target");
        String survey = (String) inputs.get("survey");
        String color = (String) inputs.get("color");
        String format = (String) inputs.get("format");

        if (target == null) {
            System.out.println("GetAladin: target of getAladin null");
            return null;
        }
        // Null options pass this check; only the target has already been required to be non-null.
        if (!isSingleArgument(target) || !isSingleArgument(survey)
                || !isSingleArgument(color) || !isSingleArgument(format)) {
            return null;
        }

        // Example trace: target "M1", survey "DSS", color "color" and no format give planename
        // "M1.DSS.color" and command "M1.DSS.color=get Aladin(DSS,color) M1".
        String planename = target; 	// Ex : "HST_10265.DSS.color"
        String cmd = "get Aladin(";
        boolean useparam = false;

        if (survey != null && !survey.trim().equals("")) {
            cmd += survey;
            planename += "." + survey;
            useparam = true;
        }
        // useparam decides whether a comma is needed before this option, so a color given without
        // a survey is not preceded by a comma.
        if (color != null && !color.trim().equals("")) {
            cmd += (useparam ? "," : "") + color;
            planename += "." + color;
            useparam = true;
        }
        // Format is the last option, so useparam is not needed after it.
        if (format != null && !format.trim().equals("")) {
            cmd += (useparam ? "," : "") + format;
            planename += "." + format;
        }
        cmd += ") ";
        cmd += target;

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
