package cds.jlow.descriptor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 Provides a collection of simple methods for a task descriptor.
 @see IDescriptor
 @see cds.jlow.descriptor.event.RegisterEvent
 @see cds.jlow.descriptor.event.RegisterListener
 @see cds.jlow.descriptor.event.DescriptorEvent
 @see cds.jlow.descriptor.event.DescriptorListener
*/
public abstract class AbstractTaskDescriptor extends AbstractDescriptor implements ITaskDescriptor, Comparable {

    /**
     Task descriptor name.
   */
    private String name;


    /**
     Input port.
     @see #getInputPort
     @see #getInputPort()
     @see #addInputPort
   */
    protected ArrayList inputPort;

    /**
     Output port.
     @see #getOutputPort
     @see #getOutputPort()
     @see #addOutputPort
  */
    protected ArrayList outputPort;

    /**
      Constructor.
      @param id task descriptor identifier
      @param name task descriptor name
   */
    protected AbstractTaskDescriptor(String id, String name) {
        // Both port lists start empty and belong to this descriptor alone.
        super(id);
        this.name = name;
        inputPort = new ArrayList();
        outputPort = new ArrayList();
    }

    /**
     Constructor.
     @param id descriptor identifier
     @param name descriptor name
     @param mods modules
     @see Module
   */
    protected AbstractTaskDescriptor(String id, String name, Hashtable mods) {
        super(id, mods);
        this.name = name;
        inputPort = new ArrayList();
        outputPort = new ArrayList();
    }

    /**
     Gets the name descriptor.
     @return name name descriptor
    */
    public String getName() {
        return name;
    }

    /**
     Gets the list of input port.
     @return an Arraylist inputPort.
     @see ArrayList
   */
    public List getInputPort() {
        // Returns the live list, so edits made through it change this descriptor's ports.
        return inputPort;
    }

    /**
     Gets the list of output port.
     @return an ArrayList outputPort.
     @see ArrayList
 */
    public List getOutputPort() {
        return outputPort;
    }


    /**
     Gets input port at the specified position in ArrayList inputPort.
     @param index index input port
     @return input port at the specified index.
     @see ArrayList
   */
    public Object getInputPort(int index) {
        return inputPort.get(index);
    }


    /**
     * Get an ouput port at the spoecify position in ArrayList outputPort.
     * @param index index port
     * @return ouput port as an object.
     * @see ArrayList
     */
    public Object getOutputPort(int index) {
        return outputPort.get(index);
    }

    /**
     * Add input port
     * @param o an object to add
     */
    public void addInputPort(Object o) {
        int io = -1;
        // Uses equals to look for the port. An equal port is replaced in place, so the list never
        // holds two equal input ports.
        if ((io = inputPort.indexOf(o)) == -1) {
            inputPort.add(o);
        } else {
            inputPort.set(io, o);
        }
    }

    /**
     * Add output port
     * @param o an object to add
     */
    public void addOutputPort(Object o) {
        // Output ports are always appended, so equal ports can appear more than once.
        outputPort.add(o);
    }

    /**
       Sets the name of descriptor.
       @param n name descriptor
   */
    public void setName(String n) {
        name = n;
        // Renaming notifies listeners with a default event.
        fireValueChanged(null);
    }

    /**
     Compare two TaskDescriptor.
     @param o descriptor objetc
    */
    public int compareTo(Object o) {
        // Compares the other name against this one, so sorting gives descending name order. A
        // non-task argument throws ClassCastException, and a null name throws
        // NullPointerException.
        return ((AbstractTaskDescriptor) o).getName().compareTo(getName());
    }
}
