/*
 * Stand-in for the plug-in exception of the Aladin sky atlas (the host
 * program, on no package registry).
 */
package cds.aladin;

public class AladinException extends Exception {

    public AladinException(String s) {
        super(s);
    }
}
