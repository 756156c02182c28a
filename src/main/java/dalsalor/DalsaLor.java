/*
 * Aladin plugin entry point that returns the menu label, description, author and version strings,
 * and on exec opens the workflow builder window bound to the running Aladin instance. The window
 * is held in a static field, created on the first exec and reused on later calls, so reopening
 * shows the same window.
 */
package dalsalor;

import cds.aladin.Aladin;
import cds.aladin.AladinException;
import cds.aladin.AladinPlugin;

import dalsalor.ui.AladinJlowFrame;

public class DalsaLor extends AladinPlugin {

   private static AladinJlowFrame frame;
   
   private static String VERSION = "1.0";
   

   public String  menu() {
	   return "Jlow plugin";
   }
   
   public String  description() {
	      return "PLUGIN JLOW: Graphical tool for Aladin worflow generation\n\n" +
	             "This plugin use \n"  +
	             "JLOW 2.4 library (See http://devcorner.example/jlow2.0.html)\n" +
	             ", JGraph (See http://www.jgraph.com)," +
	             "\n, KXML2 (See http://www.kxml.org)," +
	             "\nand Commons Loggins (See http://commons.apache.org/logging)\n";
   }
   
   public String  author() {
	   return "Sample Author [Example Lab]";
   }
   

   public String version() {
	   return VERSION + " - October 2007";
   }
   
   public String category() {
      return null;
   }
   
   public String url() {
      return "http://plugins.example/java/Plugins/DalsaLor-src.jar";
   }   
   
   public void exec() throws AladinException {
      try {
    	  if(frame == null) {
    		  frame = new AladinJlowFrame(aladin);
   		  }
    	  
    	  frame.setTitle("Aladin workflow builder v. "+VERSION+" - Using JLOW library");
    	  frame.setVisible(true);
    	  // A proportional divider location only takes effect once the split pane has a size, so
    	  // it is set after the window is shown.
    	  frame.getSplitHpane().setDividerLocation(0.8);
    	  
      } catch( Exception e ) { 
         Aladin.warning("Plugin error: "+e.getMessage());
         e.printStackTrace();
      }
   }
}
