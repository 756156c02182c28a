/*
 * Workflow service that writes a plane to a file with Aladin's export command, adding a format
 * flag when one is given. The command is echoed to the script pane when there is one, and any
 * non-blank reply is printed. It returns an empty map on success, or null when the plane name or
 * file is missing or fails validation.
 */
package dalsalor.server.service;

import cds.aladin.Aladin;
import cds.aladin.Tok;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.server.net.service.AbstractService;

import java.util.HashMap;

import dalsalor.ui.ScriptPane;

public class Export extends AbstractService {

    public Aladin aladin;
    private ScriptPane scriptPane;

    public Export(Aladin aladin) {
        this(aladin, null);
    }

    public Export(Aladin aladin, ScriptPane scriptPane) {
        this.aladin = aladin;
        this.scriptPane = scriptPane;
    }

    public HashMap execute(ITaskDescriptor operator, HashMap inputs) {

        HashMap table = new HashMap();
        String planename;

        planename = (String) inputs.get("plane name");
        String fmt = (String) inputs.get("format");
        String file = (String) inputs.get("file name");
        // The format is optional, but the plane name and the file name are both required.
        if (planename == null || file == null) return null;
        // Only the file and the format are checked here, because both are appended raw; the plane
        // name goes through Tok.quote instead.
        if (!isSingleArgument(file) || !isSingleArgument(fmt)) return null;

        String cmd = "sync; export ";
        // For example, format "fits" and file "out.fits" give "sync; export -fits <quoted plane>
        // out.fits". A blank format adds no flag.
        if (fmt != null && !fmt.trim().equals("")) cmd += "-" + fmt + " ";
        cmd += Tok.quote(planename) + " " + file;

        String result = aladin.execCommand(cmd);
        if( scriptPane!=null ) scriptPane.append(cmd);
        if (result != null && !result.trim().equals("")) System.out.println("Error :" + result);

        return table;
    }

    private static boolean isSingleArgument(String s) {
        return s == null || (s.indexOf(';') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0);
    }
}
