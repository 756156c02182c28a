/*
 * Maps descriptor classes to view classes and builds views by reflection. The constructor
 * registers the task, port and constant descriptor classes by name. createView fetches the
 * descriptor at the given model index, looks up the view class for its exact runtime class, and
 * calls that view's int constructor with the index. A missing mapping or a reflective error yields
 * null.
 */
package cds.jlow.client.descriptor.ui;

import cds.jlow.descriptor.IDescriptor;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

/** Default descriptor factory used for descriptors. */
public class DefaultDescriptorViewFactory implements DescriptorViewFactory {
    
    /** mapping of view associated to as particular class of descriptors. */
    protected Hashtable viewMap = new Hashtable();

    public DefaultDescriptorViewFactory() {
        super();
        // All three registrations share one try, so if one class fails to load, the later ones are
        // skipped.
        try {
            viewMap.put(Class.forName("cds.jlow.descriptor.TaskDescriptor"),
                    Class.forName("cds.jlow.client.descriptor.ui.TaskDescriptorView"));
            viewMap.put(Class.forName("cds.jlow.descriptor.PortDescriptor"),
                    Class.forName("cds.jlow.client.descriptor.ui.PortDescriptorView"));
            viewMap.put(Class.forName("cds.jlow.descriptor.Constant"),
            		Class.forName("cds.jlow.client.descriptor.ui.ConstantView"));
        } catch (ClassNotFoundException e) {
            System.err.println("DefaultDescriptorViewFactory error : "+e.getMessage());
            e.printStackTrace();
        }
    }
    
    /*
     * @see cds.jlow.client.descriptor.ui.DescriptorViewFactory#createView(DescriptorModel, int)
     */
    public DescriptorView createView(DescriptorModel model, int modelIndex) {
        // A negative index always gives null, without touching the model.
        if (modelIndex >= 0) {
            IDescriptor desc = model.getDescriptor(modelIndex);
            try {
                // constructor signature for all views
                Class[] parameterTypes = new Class[] {Integer.TYPE};
                Object[] arguments = new Object[] {new Integer(modelIndex)};
                // The lookup uses the exact class, so a subclass of a registered descriptor class
                // finds no view and gets null.
                Class viewClass = (Class) viewMap.get(desc.getClass());
                if (viewClass == null)
                    return null;
                // Each view class needs a public constructor taking an int, such as
                // ConstantView(int). Otherwise getConstructor throws, and the catch below returns
                // null.
                Constructor constructor = 
                    viewClass.getConstructor(parameterTypes);
                if (constructor == null)
                    return null;
                // The boxed Integer is unboxed into the constructor's int parameter.
                Object view = constructor.newInstance(arguments);
                return (DescriptorView) view;
            } catch(Exception ex) {
                System.err.println("DefaultDescriptorViewFactory error : "+ex.getMessage());
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }
    
}
