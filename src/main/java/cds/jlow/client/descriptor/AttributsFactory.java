/*
 * Builds preset Attributs for tasks and ports. Each two-argument variant passes the shared default
 * task or port color to its three-argument form. That form sets the matching default size and adds
 * the shared default border and font under the plain "border" and "font" keys, for which Attributs
 * has no constants.
 */
package cds.jlow.client.descriptor;

import java.awt.Color;

/** Attributs factory. */
public class AttributsFactory {

    public static Attributs newTaskAttributs(String idAtts, String name){
        return newTaskAttributs(idAtts,name, Attributs.DEFAULTTASKCOLOR);
    }
    
    public static Attributs newTaskAttributs(String idAtts, String name, Color c){
        Attributs atts = new Attributs(idAtts, name,c,Attributs.DEFAULTTASKSIZE);
        atts.putAtt("border", Attributs.DEFAULTBORDER);
        atts.putAtt("font", Attributs.DEFAULTFONT);
        return atts;
    }
    
    public static Attributs newPortAttributs(String idAtts, String name){
        return newPortAttributs(idAtts,name, Attributs.DEFAULTPORTCOLOR);
    }
    
    public static Attributs newPortAttributs(String idAtts, String name, Color c){
        Attributs atts = new Attributs(idAtts, name,c,Attributs.DEFAULTPORTSIZE);
        atts.putAtt("border", Attributs.DEFAULTBORDER);
        atts.putAtt("font", Attributs.DEFAULTFONT);
        return atts;
    }
}
