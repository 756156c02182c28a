/*
 * Workflow service that combines three planes, given as red, green and blue, into one color plane
 * through Aladin's rgb command. It names the new plane "RGB" with a counter suffix and returns
 * that name under "result plane". The command is echoed to the script pane when there is one, and
 * it returns null when any component is missing.
 */
package dalsalor.server.service;

import cds.aladin.Aladin;
import cds.aladin.Tok;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.server.net.service.AbstractService;

import java.util.HashMap;

import dalsalor.ui.ScriptPane;

public class RGB extends AbstractService {

    /**
     * Shared by all RGB instances and incremented by each run that passes the null check.
     */
    public static int next = 0;

    public Aladin aladin;
    private ScriptPane scriptPane;

    public RGB(Aladin aladin) {
        this(aladin, null);
    }

    public RGB(Aladin aladin, ScriptPane scriptPane) {
        this.aladin = aladin;
        this.scriptPane = scriptPane;
    }

    public HashMap execute(ITaskDescriptor operator, HashMap inputs) {

        HashMap table = new HashMap();

        String s = (String) inputs.get("red component");
        String s1 = (String)inputs.get("green component");
        String s2 = (String)inputs.get("blue component");

        if ((s==null) || (s1==null) || (s2==null)) {
            return null;
        }

        // The first run gives "RGB", later runs give "RGB~1", "RGB~2", and so on.
        String planename = "RGB" + (next>0 ? "~"+next : "");
        next++;

        // The name= prefix assigns the rgb result to the plane name that is returned, and
        // Tok.quote keeps component names with spaces as single arguments.
        String cmd = "sync; "+planename+"=rgb "+Tok.quote(s)+" "+Tok.quote(s1)+" "+Tok.quote(s2);
        String result = aladin.execCommand(cmd);
        if( scriptPane!=null ) scriptPane.append(cmd);
        if( result!=null && !result.trim().equals("")) System.out.println("Aladin error : "+result);

        table.put("result plane", planename);
        return table;
    }
}
