/*
 * Print action that shows the platform print dialog for the graph, used as a Printable with the
 * default page format, and prints with the grid hidden; a separate frame is built in the
 * constructor and only shown or hidden through setVisibleFrame.
 */
package cds.jlow.client.graph.action;

import cds.jlow.client.graph.Jlow;

import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;

/**
 * Graph printer
 */
public class PrintAction extends AbstractAction {

	/** Associated frame */
    private JFrame frame ;
    
    /**
     * Constructeur
     * 
     * @param graph : le composant gérant le graphique
     */
    public PrintAction (Jlow graph) {
		putValue (Action.NAME, "Print") ;
		putValue (Action.MNEMONIC_KEY, new Integer ('P')) ;
		putValue ("graph", graph) ;
		// HIDE_ON_CLOSE keeps the frame alive so setVisibleFrame can show it again.
		frame = new JFrame ("Print your graph") ;
		frame.setDefaultCloseOperation (JFrame.HIDE_ON_CLOSE) ;
    }
    
    /**
     * An interface to print a graph.
     */
    public void actionPerformed (ActionEvent e) {
    	Jlow graph = (Jlow)getValue ("graph") ;
    	PrinterJob printJob = PrinterJob.getPrinterJob () ;
		PageFormat pageFormat = printJob.defaultPage () ;
		printJob.setPrintable (graph, pageFormat) ;
		// A cancelled dialog returns false, so nothing is printed and the grid is left as it was.
		if (printJob.printDialog ()) {
			try {
				graph.setGridVisible (false) ;
				printJob.print () ;
			}
			catch (PrinterException pe) {
				System.out.println ("PrintAction.actionPerformed : "+pe) ;
				pe.printStackTrace () ;
			}
			finally {
				// The finally block turns the grid on even when printing throws, whatever its
				// state was before.
				graph.setGridVisible (true) ;
			}
		}
	}
    
    public void setVisibleFrame (boolean visible) {
    	frame.setVisible (visible) ;
    }
}
