/*
 * Stand-in for the plug-in base class of the Aladin sky atlas (the host
 * program, on no package registry): the members the DalsaLor plug-in uses.
 */
package cds.aladin;

public abstract class AladinPlugin {

    /** the host, set by the host before exec() */
    protected Aladin aladin;

    public abstract String menu();

    public abstract String description();

    public abstract String author();

    public abstract String version();

    public abstract String category();

    public abstract String url();

    public abstract void exec() throws AladinException;
}
