/*
 * Lets the user pick a file and writes its path into the given text field. actionPerformed opens
 * the chooser's open dialog without a parent window; only an approved choice with a selected file
 * changes the field, so cancelling leaves the text unchanged.
 */
package cds.jlow.client.view.action;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class FileChooserAction extends AbstractAction {
	
	private JFileChooser fc;
	private FileDialog fd;
	private JTextField tf;
	
	public FileChooserAction(JTextField textfield) {
		this(textfield,new JFileChooser());
	}
	
	/**
	 * The same chooser serves every call, so its current directory carries over from one pick to
	 * the next.
	 */
	public FileChooserAction(JTextField textfield,JFileChooser fileChooser) {
		tf = textfield;
		fc = fileChooser;
	}

	public void actionPerformed(ActionEvent e) {
		int returnVal = fc.showOpenDialog(null);
		String filename = null;
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			if(file != null) filename = file.toString();
			if(filename != null) tf.setText(filename); 
		}
	}
	
}
