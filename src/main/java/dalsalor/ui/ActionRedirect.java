package dalsalor.ui;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;

/** Redirige l'action vers un objet précis
 */
public class ActionRedirect extends AbstractAction {
    
	private static final long serialVersionUID = -7567329904929781275L;

	/**
     * Constructor
     * @param name: nom de l'action
     * @param obj: objet concerné
     * @param method: nom de la méthode (de l'objet)
     */
    public ActionRedirect(String name, Object obj, String method) {
        // actionPerformed reads the target and method name back under the keys "obj" and "method",
        // so these keys must stay in step.
        putValue(NAME, name);
        putValue("obj", obj);
        putValue("method", method);
    }

    /**
     * Constructor
     * @param obj: objet concerné
     * @param method: nom de la méthode (de l'objet)
     */
    public ActionRedirect(Object obj, String method) {
        this("", obj, method);
    }

    /**
     * Appel d'une méthode de l'objet concerné
     */
    public void actionPerformed(ActionEvent e) {
        try {
            Class<?> c = getValue("obj").getClass();
            Class<?> evt = e.getClass();
            // getMethod needs the exact parameter type, so the target must declare a public method
            // taking the event's runtime class, usually ActionEvent.
            Method m = c.getMethod((String) getValue("method"), evt);
            m.invoke(getValue("obj"), e);
        } catch (Exception ex) {
        	// Any failure, including an exception thrown by the invoked method, is only printed
        	// and never reaches the caller.
        	System.err.println(ex);
        }
    }

}
