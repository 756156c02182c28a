/*
 * Workflow service that takes three plane names from its inputs and sends one Aladin blink command
 * over them, quoting each name with Tok.quote. It echoes the command to the script pane when there
 * is one and prints any non-blank reply. It returns a map whose "result plane" entry holds a
 * generated name, or null when any component is missing.
 */
package dalsalor.server.service;

import cds.aladin.Aladin;
import cds.aladin.Tok;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.server.net.service.AbstractService;

import java.util.HashMap;

import dalsalor.ui.ScriptPane;

public class Blink extends AbstractService {

    /**
     * Shared by all Blink instances, and incremented once by each run that passes the null check.
     */
    public static int next = 0;

    public Aladin aladin;
    private ScriptPane scriptPane;

    public Blink(Aladin aladin) {
        this(aladin, null);
    }

    public Blink(Aladin aladin, ScriptPane scriptPane) {
        this.aladin = aladin;
        this.scriptPane = scriptPane;
    }

    public HashMap execute(ITaskDescriptor operator, HashMap inputs) {

        HashMap table = new HashMap();
        String planename;

        String s = (String) inputs.get("1st component");
        String s1 = (String)inputs.get("2nd component");
        String s2 = (String)inputs.get("3th component");

        if ((s==null) || (s1==null) || (s2==null)) {
            return null;
        }

        // The first run gives "Blink", later runs give "Blink~1", "Blink~2", and so on.
        planename = "Blink" + (next>0 ? "~"+next : "");
        next++;

        // On lance le blink
        String cmd = "sync; blink "+Tok.quote(s)+" "+Tok.quote(s1)+" "+Tok.quote(s2);
        String result = aladin.execCommand(cmd);
        if( scriptPane!=null ) scriptPane.append(cmd);
        if( result!=null && !result.trim().equals("")) System.out.println(result);

        table.put("result plane", planename);
        return table;
    }
}
