/*
 * Extends the labelled text field view with a button placed after the inherited components, at
 * component index 3. The button runs a FileChooserAction that is given the same text field the
 * view reads its value from. fill handles a fourth parameter for the button text on top of what
 * StringViewJ.fill takes.
 */
package cds.jlow.client.view;

import cds.jlow.client.view.action.FileChooserAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFileChooser;

public class FileViewJ extends StringViewJ {
    
    /**
     * Public and not final, so changing it alters the default button text of views built
     * afterwards.
     */
    public static String LABELBUTTON = "Path...";
    
    protected JButton button;
    protected JFileChooser fileChooser;
    
    protected Action buttonAction;
    
    public FileViewJ(){
        this("","",LABELBUTTON);
    }
    
    public FileViewJ(String labeltext,String defaulttext,String labelbutton){
        super(labeltext, defaulttext);
        GridBagLayout gridbag = new GridBagLayout();
        // Installs a fresh GridBagLayout on the inherited panel, which the cast to GridBagLayout
        // below relies on.
        this.setLayout(gridbag);
        button = new JButton(labelbutton);
        fileChooser = new JFileChooser();
        buttonAction = new FileChooserAction(this.textfield);
        // NAME is set before setAction because the button takes its text from the action's NAME.
        buttonAction.putValue(Action.NAME,labelbutton);
        button.setAction(buttonAction);
        GridBagConstraints c = new GridBagConstraints();
        // The button keeps its preferred size and takes no extra width.
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;  
        ((GridBagLayout)this.panel.getLayout()).setConstraints(this.button,c);
        this.panel.add(this.button);
    }

    /**
     * @see cds.jlow.client.view.PanelViewJ#createView(java.lang.String[])
     */
    public Component createView(String[] args) {
        super.createView(args);
        this.fill(args);
        return this.panel;
    }

    /**
     * @see cds.jlow.client.view.PanelViewJ#fill(java.lang.String[])
     */
    public void fill(String[] params) {
        // The parent handles its parameters first; only index 3 is read here, so {"File : ", "",
        // null, "Browse"} sets the button text to "Browse".
        super.fill(params);
        if (params == null)
            return;
        int nbparams = params.length;
        if (nbparams > 3) {
            if (params[3] != null) {
                button.setText(params[3]);
            }
        }
    }

    /**
     * Returns the components of the view
     * @return Component[]
     */
    public Component[] get() {
        return new Component[]{panel,label,textfield,button};
    }
    
    public Component get(int index){
        // Indices 0 to 2 come from the parent, and any other index except 3 gives whatever the
        // parent returns.
        Component com = super.get(index);
        if (index == 3) return this.button;
        return com;
    }

    /**
     * Returns action the button
     * @return Action
     */
    public Action getButtonAction() {
        return buttonAction;
    }
 
    /**
     * Sets the action of the button
     * @param buttonAction
     */
    public void setButtonAction(Action buttonAction) {
        // setAction also resets the button text from the new action's NAME.
        this.buttonAction = buttonAction;
        button.setAction(buttonAction);
    }

}
