/*
 * Workflow service that runs source extraction on an image plane through Aladin. It stores the
 * result in a plane named "Sextractor" with a counter suffix and returns that name under "result
 * plane". The command is echoed to the script pane when there is one, and any non-blank reply is
 * printed as an error. It returns null when the image plane name is missing or contains ';' or a
 * line break.
 */
package dalsalor.server.service;

import cds.aladin.Aladin;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.server.net.service.AbstractService;

import java.util.HashMap;

import dalsalor.ui.ScriptPane;

public class Sextractor extends AbstractService {

    /**
     * Shared by all instances and incremented once per run that passes validation.
     */
    public static int next = 0;

    /**
     * This field is static, so all Sextractor instances share one Aladin reference, and the latest
     * construction sets it.
     */
    public static Aladin aladin;
    private ScriptPane scriptPane;

    public Sextractor(Aladin aladin) {
        this(aladin, null);
    }

    public Sextractor(Aladin aladin, ScriptPane scriptPane) {
        Sextractor.aladin = aladin;
        this.scriptPane = scriptPane;
    }

    /**
     * Method executed by the workflow engine.
     */
    public HashMap execute(ITaskDescriptor operator, HashMap inputs) {

        HashMap table = new HashMap();

        String image = (String) inputs.get("image plane");
        if (image == null || !isSingleArgument(image)) return null;

        String planename = "Sextractor" + (next > 0 ? "~" + next : "");
        next++;

        // Image "M31" on the first run gives "sync; Sextractor=get sextractor(M31)"; the second
        // run targets "Sextractor~1". The image name is inserted without quoting.
        String cmd = "sync; " + planename + "=get sextractor(" + image + ")";
        String result = aladin.execCommand(cmd);
        if( scriptPane!=null ) scriptPane.append(cmd);
        if (result != null && !result.trim().equals("")) System.out.println("Aladin error : " + result);

        if (planename != null) {
            table.put("result plane", planename);
            System.out.println("planename : " + planename);
        } else return null;
        return table;
    }

    private static boolean isSingleArgument(String s) {
        return s == null || (s.indexOf(';') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0);
    }
}
