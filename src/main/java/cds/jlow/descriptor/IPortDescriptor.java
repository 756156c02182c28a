package cds.jlow.descriptor;

/**
 * A descriptor for a port. TYPE is the key "IO", and INPUT, OUTPUT and UNKNOW are the position
 * codes. UNKNOWORDER (-1) marks an order that has not been set. The port's data is a Constant.
 */
public interface IPortDescriptor extends IDescriptor {

    /**
       Port IO.
    */
    String TYPE = "IO";

    /**
       Output port.
    */
    String OUTPUT = "o";

    /**
       Input port.
    */
    String INPUT = "i";

    /**
       Unknown port.
    */
    String UNKNOW = "u";
    
    /**
     * Unknown order
     */
    int UNKNOWORDER = -1;
    
    /**
     * Returns the name of descriptor
     * @return the name of descriptor
     */
    String getName();
    
    /**
     * Sets the name of descriptor
     * @param name the name of descriptor
     */
    void setName(String name);

    /**
       Gets the port position.
       @return position position of port
    */
    String getPosition();
    
    /**
     * Sets the position port
     * @param position porte position
     */
    void setPosition(String position);

    /**
       Gets port order.
       @return order order of port
    */
    int getOrder();
    
    /**
     * Sets order port
     * @param order fo port
     */
    void setOrder(int order);

    /**
       Gets constant data.
       @return constant data.
       @see Constant
    */
    Constant getData();
    
    /**
     * Sets constant data.
     * @param c constante data
     */
    void setData(Constant c);

    /**
       Check if port is optional.
       @return true if port is optional; false otherwise
    */
    boolean isOptional();

    /**
     * Sets port is optional
     * @param optional boolean value 
     */
    void setOptional(boolean optional);
}
