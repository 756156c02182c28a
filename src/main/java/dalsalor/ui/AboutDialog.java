/*
 * Builds a modal about box that shows an HTML text label above a row of three buttons, with the
 * licence and credits texts held in two option-pane dialogs. The constructor first stores the text
 * and creates the button group, and only then builds the panels, because the text panel reads the
 * stored text and the button panel walks the group. The Credits and Licence buttons show the
 * pre-built dialogs, and Close hides this one. When an owner is given, all three dialogs are
 * placed at fixed offsets from the owner's position.
 */
package dalsalor.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AboutDialog extends JDialog implements ActionListener{
    
    /**
     * Wrapping the text in html tags makes the label render it as formatted, multi-line content;
     * the constructor installs it through setText.
     */
    protected static String DEFAULTTEXT = "<html>"
	+"Jlow Plugin v.0.3 (c) 2007<br>"
	    +"The plugin uses  : "
	    +"<ul>"
	        +"<li>JLOW 2.0 library (For more details, refer to the copyright"
	            +" from <a href='http://cdsweb.u-strasbg.fr/devcorner.gml'>http://cdsweb.u-strasbg.fr/devcorner.gml</a>)</li>"
            +"<li>JGraph (For more details, refer to the copyright from "
            +"<a href='http://www.jgraph.com/downloads.html'>http://www.jgraph.com/downloads.html</a>)</li>"
            +"<li>KXML 2 (For more details, refer to the copyright from"
            +" <a href='http://www.kxml.org/'>http://www.kxml.org</a>)</li>"
            +"<li>Commons logging from the Jakarta project (For more details,"
            +" refer to the copyright from <a href='http://commons.apache.org/logging'>http://commons.apache.org/logging/</a>)</li>"
	    +"</ul>"
	    +"<br>Please Visit "
	    +"<a href='http://aladin.u-strasbg.fr/java/nph-aladin.pl?frame=plugRep'>"
	    +"http://aladin.u-strasbg.fr/java/nph-aladin.pl?frame=plugRep"
	    +"</a> for more details about plugins."
	+"</html>";
    /**
     * Newlines split the text into separate lines, because an option pane breaks a string message
     * at each newline.
     */
    public static String LICENCE =
	 "In accordance with the international conventions about intellectual\n"
	+ "property rights this software and associated documentation files\n"
	+ "(the \"Software\") is protected. The rightholder authorizes :\n"
    + "the reproduction and representation as a private copy or for educational\n"
	+ "and research purposes outside any lucrative use,\n"
	+ "subject to the following conditions:\n"
	+  "\n"
	+  "The above copyright notice shall be included.\n"
	+  "\n"
	+  "THE SOFTWARE IS PROVIDED \"AS IS\", WITHOUT WARRANTY OF ANY KIND,\n"
	+  "EXPRESS OR IMPLIED, INCLUDING BUT NOT LIMITED TO THE WARRANTIES\n"
	+  "OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE, NON INFRINGEMENT,\n"
	+  "LOSS OF DATA, LOSS OF PROFIT, LOSS OF BARGAIN OR IMPOSSIBILITY\n"
	+  "TO USE SUCH SOFWARE. IN NO EVENT SHALL THE RIGHTHOLDER BE LIABLE\n"
	+  "FOR ANY CLAIM, DAMAGES OR OTHER LIABILITY, WHETHER IN AN ACTION OF CONTRACT,\n"
	+  "TORT OR OTHERWISE, ARISING FROM, OUT OF OR IN CONNECTION WITH\n"
	+  "THE SOFTWARE OR THE USE OR OTHER DEALINGS IN THE SOFTWARE.\n"
	+  "\n"
	+  "For any other exploitation contact the rightholder.\n"
	+  "\n"
	+  "Portions of the code has been developed in the framework of the\n"
	+  "EuroVO VOTech project (2005-2008).\n"
	+  "\n"
	+  "Portions of the code (JLOW library) has been developed in the framework of the\n"
	+  "MDA French Ministry ACI (2003-2006).\n"
	;

    public static String CREDITS = "Written by :\n" +
            "    Alex Martin <amartin@mail.example>\n\n"+
            "Email contacts : \n"+
            "    contact@mail.example";

    /**
     * Read only once, when the text panel is built, so calling setText after construction does not
     * change the label already shown.
     */
    private String text;
    private ImageIcon icon;
    private ButtonGroup buttons;
    /**
     * Both side dialogs are built once in the constructor and reused; actionPerformed only makes
     * them visible.
     */
    private JDialog licence;
    private JDialog credits;

    public AboutDialog(Frame owner) {  

	super(owner,true);

	Container c = getContentPane();
	c.setLayout(new BorderLayout());

	// This must run before createTextPanel below, or the label would be built with a null text.
	setText(DEFAULTTEXT);

	// The labels also act as commands: actionPerformed compares against these exact strings, so
	// renaming a button means changing it there too.
	buttons = createGroup(new String[]{"Credits","Licence","Close"});

    JOptionPane op = new JOptionPane(LICENCE,JOptionPane.PLAIN_MESSAGE,JOptionPane.DEFAULT_OPTION);
    // The dialog from createDialog is modal and comes with its own default button, which hides it.
    licence = op.createDialog(owner,"Licence");

    op = new JOptionPane(CREDITS,JOptionPane.PLAIN_MESSAGE,JOptionPane.DEFAULT_OPTION);
    credits = op.createDialog(owner,"Credits");


	c.add(createTextPanel(),BorderLayout.CENTER);
	c.add(createButtonPanel(),BorderLayout.SOUTH);


	setTitle("About DalsaLor");
	pack();

	// The translate calls change p in place, so the offsets add up; an owner at (50,40) puts this
	// dialog and the licence at (250,140) and the credits at (350,190).
	if (owner!=null) {
	    Point p = owner.getLocation();
	    p.translate(200,100);
	    setLocation(p);
        licence.setLocation(p);
        p.translate(100,50);
        credits.setLocation(p);
	}
	else setLocation(200,100);
    }

    /**
     * Each button gets this dialog as its listener, and the group keeps them in array order, so
     * the panel shows them in that order.
     */
    protected ButtonGroup createGroup(String []values) {
	ButtonGroup group = new ButtonGroup();
	int valueCount = values.length;
	for (int iValue=0;iValue<valueCount;iValue++) {
	    JButton rb = new JButton(values[iValue]);
	    rb.addActionListener(this);
	    group.add(rb);
	}
	return group;
    }

    /**
     * This relies on the buttons field, so createGroup must have run first.
     */
    protected JPanel createButtonPanel() {
	JPanel pButton = new JPanel();
	Enumeration enButton = buttons.getElements();
	while (enButton.hasMoreElements()) {
	    Object b = enButton.nextElement();
	    ((JButton)b).setFont(new Font("SansSerif",Font.PLAIN,10));
	    pButton.add((JButton)b);
	}
	return pButton;
    }

    protected JPanel createTextPanel(){
	JPanel pText = new JPanel();
	pText.setBorder(BorderFactory.createEmptyBorder(10,20,5,10));
	JLabel lText = new JLabel(text);
	lText.setFont(new Font("SansSerif",Font.PLAIN,12));
	pText.add(lText);
	return pText;
    }

    public void setText(String t) {
	text = t;
    }

    /**
     * Any other source, or a button whose label matches none of the three strings, is ignored.
     */
    public void actionPerformed(ActionEvent e){
	Object source = e.getSource();
	if( source != null && source instanceof JButton) {
	    JButton b = (JButton)source;
	    String bText = b.getText();

		    if (bText.equals("Close")) setVisible(false);
		    else if (bText.equals("Licence")) licence.setVisible(true);
		    else if (bText.equals("Credits")) credits.setVisible(true);

	} 
    }
}
