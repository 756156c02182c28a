/*
 * Stand-in for the Aladin sky atlas, the host program of the DalsaLor plug-in.
 * Aladin is on no package registry; this plain stand-in only lets the plug-in
 * run: it keeps the stack of planes that the script commands create, prints
 * each command, and hosts a plug-in the way the host does.
 */
package cds.aladin;

import java.util.Vector;

public class Aladin {

    /** plane names, in the order the commands created them */
    protected Vector stack = new Vector();

    /**
     * Runs script commands, joined by ';'. "name=command" creates the plane
     * "name" and "reset" empties the stack.
     * @return an error text, or null
     */
    public synchronized String execCommand(String cmd) {
        String[] cmds = cmd.split(";");
        for (int i = 0; i < cmds.length; i++) {
            String c = cmds[i].trim();
            System.out.println("Aladin: " + c);
            int eq = c.indexOf('=');
            if (c.equals("reset"))
                stack.clear();
            else if (eq > 0 && c.substring(0, eq).indexOf(' ') < 0)
                stack.add(c.substring(0, eq));
        }
        return null;
    }

    /** @return the plane names of the stack */
    public synchronized String[] getAladinStack() {
        return (String[]) stack.toArray(new String[stack.size()]);
    }

    public static void warning(String s) {
        System.out.println("Aladin warning: " + s);
    }

    /**
     * Does the host's part: creates Aladin and the plug-in named by args[0]
     * (dalsalor.DalsaLor by default), hands it Aladin and calls exec().
     */
    public static void main(String[] args) throws Exception {
        AladinPlugin plugin = (AladinPlugin) Class.forName(
                args.length > 0 ? args[0] : "dalsalor.DalsaLor").newInstance();
        plugin.aladin = new Aladin();
        plugin.exec();
    }
}
