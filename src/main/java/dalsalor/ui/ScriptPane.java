/*
 * Panel holding a read-only monospaced text pane that shows script text. setText replaces the
 * text, clear empties it, and append adds one line at a time at the end.
 */
package dalsalor.ui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;

public class ScriptPane extends JPanel{
	private JTextPane pane;
	
	public ScriptPane() {
	    super();
	    setLayout( new BorderLayout() );
        pane = new JTextPane();
        pane.setFont(new Font("Courier New",Font.PLAIN,12));
	    // Only user typing is blocked; the document inserts in append still change the text.
	    pane.setEditable(false);
        add(pane);
    } // ScriptPane
	
	/**
	 * Definition du texte du script
	 * @param text
	 */
	public void setText(String text) {
	    pane.setText(text);
	}
	
	/**
	 * Effacement du texte du script
	 */
	public void clear() {
	    pane.setText("");
	}
	
	/**
	 * Ajout d'un texte au script
	 * @param text
	 */
	public synchronized void append(String text){
	    // Inserts text at the end, then a newline after it. Empty document: append("run") gives
	    // "run\n" (length 4), and append("x") then inserts at 4, giving "run\nx\n". Only append is
	    // synchronized, so two append calls cannot interleave between reading the length and the
	    // two inserts.
	    int d = pane.getDocument().getLength();
	    try {
            pane.getDocument().insertString(d,text,null);
            pane.getDocument().insertString(d+text.length(),"\n",null);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
	}
	
    public JEditorPane getPane() {
        return pane;
    }
}
