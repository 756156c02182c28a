/*
 * Workflow service that selects the named plane and runs Aladin's contour command on it, with an
 * optional number of contours. The command is echoed to the script pane when there is one, and any
 * non-blank reply is printed as an error. It returns an empty map on success, or null when the
 * plane name is missing or fails isSingleArgument.
 */
package dalsalor.server.service;

import cds.aladin.Aladin;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.server.net.service.AbstractService;

import java.util.HashMap;

import dalsalor.ui.ScriptPane;

public class Contour extends AbstractService {

    public Aladin aladin;
    private ScriptPane scriptPane;

    public Contour(Aladin aladin) {
        this(aladin, null);
    }

    public Contour(Aladin aladin, ScriptPane scriptPane) {
        this.aladin = aladin;
        this.scriptPane = scriptPane;
    }

    public HashMap execute(ITaskDescriptor operator, HashMap inputs) {

        HashMap table = new HashMap();

        String planename = (String) inputs.get("plane name");
        Integer nn = (Integer) inputs.get("number of contours");

        // A ';' or a line break would split the text into extra script commands, so such names are
        // rejected before they reach the command string.
        if (planename == null || !isSingleArgument(planename)) return null;

        String cmd = "sync; select " + quote(planename) + ";contour ";
        // With no count the command ends in a bare "contour ".
        if (nn != null) {
            cmd += nn;
        }

        String result = aladin.execCommand(cmd);
        if( scriptPane!=null ) scriptPane.append(cmd);
        if (result != null && !result.trim().equals("")) System.out.println("Aladin error :" + result);

        return table;
    }


    /**
     * Null passes this test, so every caller checks required inputs for null separately.
     */
    private static boolean isSingleArgument(String s) {
        return s == null || (s.indexOf(';') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0);
    }

    /**
     * Wraps the whole string in double quotes as soon as one whitespace character is found. For
     * example "M 31" becomes "\"M 31\"" and "M31" is returned unchanged. Quotes already inside the
     * string are not escaped.
     */
    public String quote(String s) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (Character.isWhitespace(c[i])) {
                s = "\"" + s + "\"";
                break;
            }
        }
        return s;
    }
}
