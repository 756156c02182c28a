package cds.jlow.descriptor;

import java.util.List;

/**
 * A named task with ordered input and output port lists. Index-based getters take a position in
 * those lists.
 */
public interface ITaskDescriptor extends IDescriptor {
    
    /**
     * Returns the name of descriptor.
     * @return the name of descriptor.
     */
    String getName();
    
    /**
     * In AbstractTaskDescriptor, renaming also notifies descriptor listeners.
     */
    void setName(String n);
    
    /**
       Gets the collection of input port descriptor.
       @return Arraylist input port
       @see ArrayList
    */
    List getInputPort();

    /**
     * Gets the collection of output port descriptor.
     * @return ArrayList output port
     * @see ArrayList
     */
    List getOutputPort();

    /**
       Gets the input port descriptor at the specified index in ArrayList of input port.
       @param index index port
       @return object located at the specified index port
       @see ArrayList
    */
    Object getInputPort(int index);

    /**
     * Gets the output port descriptor at the specified position in ArrayList of output port.
     * @param index index port
     * @return object located at the specified index output port
     * @see ArrayList
     */
    Object getOutputPort(int index);

    /**
       add an input port.
       @param o object input port
    */
    void addInputPort(Object o);

    /**
     * add an output port.
     * @param o object output port
     */
    void addOutputPort(Object o);
}
