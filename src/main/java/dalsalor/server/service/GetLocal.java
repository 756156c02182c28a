/*
 * Workflow service that loads a local file into Aladin. It names the new plane after the last
 * component of the path, adding a counter suffix. The command is sent as "planeName=get
 * Local(\"path\")" and echoed to the script pane when there is one, and the plane name is returned
 * under "result plane". When no file name is given, it sends a bare get local() and returns null.
 */
package dalsalor.server.service;

import cds.aladin.Aladin;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.server.net.service.AbstractService;

import java.io.File;
import java.util.HashMap;

import dalsalor.ui.ScriptPane;

public class GetLocal extends AbstractService {

    /**
     * Shared by all GetLocal instances and incremented once by each run that reaches naming.
     */
    public static int next = 0;

    public Aladin aladin;
    private ScriptPane scriptPane;

    public GetLocal(Aladin aladin) {
        this(aladin, null);
    }

    public GetLocal(Aladin aladin, ScriptPane scriptPane) {
        this.aladin = aladin;
        this.scriptPane = scriptPane;
    }

    public HashMap execute(ITaskDescriptor operator, HashMap inputs) {

        HashMap table = new HashMap();
        String planename;

        String filePath = (String) inputs.get("file name");
        // With no path, only the bare command is sent and null is returned, so no plane name is
        // passed on to later tasks.
        if (filePath == null) {
            aladin.execCommand("get local()");
            return null;
        }
        // Double quotes are rejected because the path is wrapped in double quotes when the command
        // is built.
        if (!isSingleArgument(filePath) || filePath.indexOf('"') >= 0) return null;

        // The plane is named after the last path component
        String[] filePathSplit = filePath.split("\\" + File.separator);
        String fileName = filePathSplit[filePathSplit.length - 1];
        if (fileName == null) return null;

        planename = fileName + (next > 0 ? "~" + next : "");
        next++;

        String cmd = "get Local(";
        if (filePath != null) cmd += "\"" + filePath + "\"";
        cmd += ")";
        // For the path above the command becomes m31.fits=get Local("/data/m31.fits").
        cmd = planename + "=" + cmd;

        String result = aladin.execCommand(cmd);
        if( scriptPane!=null ) scriptPane.append(cmd);
        if (result != null && !result.trim().equals("")) System.out.println(result);

        System.out.println("planename : " + planename);

        if (planename != null && !planename.trim().equals("")) table.put("result plane", planename);
        else return null;

        return table;
    }

    private static boolean isSingleArgument(String s) {
        return s == null || (s.indexOf(';') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0);
    }
}
