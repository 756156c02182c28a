/*
 * Stand-in for the script token helper of the Aladin sky atlas (the host
 * program, on no package registry): quotes a token holding white space.
 */
package cds.aladin;

public class Tok {

    public static String quote(String s) {
        for (int i = 0; i < s.length(); i++)
            if (Character.isWhitespace(s.charAt(i)))
                return "\"" + s + "\"";
        return s;
    }
}
