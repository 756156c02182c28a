/*
 * Workflow service that cross-matches two catalogue planes in Aladin. It first finds each plane's
 * position in the Aladin stack, then runs the xmatch command on those positions, and assigns the
 * result to a plane named "XMatch~n". When a catalogue is missing, it prints a message, shows a
 * warning and returns null. A non-blank Aladin reply is treated as failure and also returns null.
 * On success, the plane name is returned under "result plane".
 */
package dalsalor.server.service;

import cds.aladin.Aladin;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.server.net.service.AbstractService;

import java.util.HashMap;

import dalsalor.ui.ScriptPane;

public class XMatch extends AbstractService {

    /**
     * Starts at 1 and is incremented only after a successful match, so a failed run leaves the
     * next name unchanged.
     */
    public static int next = 1;

    public Aladin aladin;
    private ScriptPane scriptPane;

    public XMatch(Aladin aladin) {
        this(aladin, null);
    }

    public XMatch(Aladin aladin, ScriptPane scriptPane) {
        this.aladin = aladin;
        this.scriptPane = scriptPane;
    }

    public HashMap execute(ITaskDescriptor operator, HashMap inputs) {

        HashMap table = new HashMap();

        String name1 = (String) inputs.get("1st catalogue");
        String name2 = (String) inputs.get("2nd catalogue");
        String dist = (String) inputs.get("max dist");

        if (name1 == null || name2 == null) return null;
        if (!isSingleArgument(dist)) return null;

        // On vérifie la présence des catalogues dans la pile
        aladin.execCommand("sync");
        // The sync is sent before the stack is read, so the listing is taken after Aladin has
        // handled earlier commands.
        String[] plan = aladin.getAladinStack();
        int nbPlan = plan.length;
        int pos1 = -1, pos2 = -1;
        int i;
        // Positions are 1-based, and if a name appears twice the later entry wins. For example,
        // with stack ["A","B","C"] and name1 "C", pos1 becomes 3.
        for (i = 0; i < nbPlan; i++) {
            System.out.println(plan[i]);
            if (plan[i].equals(name1)) pos1 = i + 1;
            if (plan[i].equals(name2)) pos2 = i + 1;
        }
        if (pos1 == -1) {
            System.out.println("1st catalogue not found : " + name1);
            Aladin.warning("1st catalogue not found : " + name1);
            return null;
        }
        if (pos2 == -1) {
            System.out.println("2nd catalogue not found" + name2);
            Aladin.warning("2nd catalogue not found" + name2);
            return null;
        }

        String cmd, planename;

        // On lance le XMatch
        planename = "XMatch" + (next > 0 ? "~" + next : "");
        // The second catalogue's position comes first. For example, pos1=3 and pos2=1 give
        // "XMatch~1=xmatch 1 3 <dist>".
        cmd = planename + "=xmatch " + pos2 + " " + pos1 + " " + dist;

        String rep = aladin.execCommand(cmd);
        if( scriptPane!=null ) scriptPane.append(cmd);

        // Any non-blank reply counts as failure. The counter is not advanced, so the next attempt
        // reuses the same plane name.
        if (rep != null && !rep.trim().equals("")) {
            System.out.println("Aladin error : " + rep);
            return null;
        }

        next++;
        table.put("result plane", planename);

        return table;
    }

    private static boolean isSingleArgument(String s) {
        return s == null || (s.indexOf(';') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0);
    }
}
