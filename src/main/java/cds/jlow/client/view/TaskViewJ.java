package cds.jlow.client.view;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.border.TitledBorder;

/**
 * <P>
 * Class TaskViewJ is useful to create IViewJ
 * that represent the properties or caracteristics of a task,
 * This class have no view to some inserted components
 * </P>
 */

public class TaskViewJ extends PanelViewJ  {

	
	public static String DEFAULTNAME = "Properties"; 
	
	public TaskViewJ() {
		this(DEFAULTNAME);
	}
	
	/**
	 * The name becomes the title of the border around a vertically laid-out panel.
	 */
	public TaskViewJ(String name) {
	    setLayoutVertical();
    	panel.setBorder(BorderFactory.createTitledBorder(name));
	}

	/**
	 * A task view holds no sub-views of its own.
	 */
	public int nbView() {
		return 0;
	}

	public void fill(String[] params) {
		if(params == null) return;
		int nbparams = params.length;
		if(nbparams>0) {
			// The cast relies on the TitledBorder set in the constructor; replacing the border
			// with another kind makes this throw ClassCastException.
			if(params[0] != null) ((TitledBorder)(panel.getBorder())).setTitle(params[0]);
		}
	}

	public Object getValue() {
		return null;
	}

	public Object getValue(int index) {
		return null;
	}

	public InputMap getInputMap() {
	    return null; 
	}
	
	public ActionMap getActionMap() {
		return null;
	}
	
	public void setActionMap(ActionMap am) {}
}
