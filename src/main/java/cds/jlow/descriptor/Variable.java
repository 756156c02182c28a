package cds.jlow.descriptor;

import cds.jlow.codec.GXLExternalizable;
import cds.jlow.codec.GXLInput;
import cds.jlow.codec.GXLOutput;
import cds.jlow.util.Type;

import java.io.IOException;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A constant that carries a <a href="#name">name</a>.
 * Variables are compared by their names.
 */
public class Variable extends Constant  implements GXLExternalizable, Comparable{

  // --------------------------------------------------
  // ------------------ Variables ---------------------
  // --------------------------------------------------

  /**
   * The name of the variable.
   */
  protected String name;

  // --------------------------------------------------
  // ------------------ Constructors ------------------
  // --------------------------------------------------

  /**
   * No initialization. To be used in the codec.
   */
  public Variable() { }

  /**
   * Default variable constructor. The variable is empty.
   * @param id The variable ID.
   */
  public Variable(String id) {
    this(id,null);
  }

  /**
   * Default variable constructor. The variable is empty.
   * @param id The variable ID.
   * @param n The variable name.
   */
  public Variable(String id, String n) {
    // No type, data or name.
    this(id,null,null,n);
  }

  /**
   * Variable constructor.
   * @param id The variable ID.
   * @param t The variable type.
   * @param data The variable value.
   * @param n The variable name.
   */
  public Variable(String id, Type t, Object data, String n) {
    this(id,t,data,n,new Hashtable());
  }

  /**
   * Variable constructor.
   * @param id The variable ID.
   * @param t The variable type.
   * @param data The variable value.
   * @param n The variable name.
   * @param module The variable module.
   */
  public Variable(String id, Type t, Object data, String n, Hashtable module) {
    super(id,t,data,module);
    name = n;
  }

  /**
   * This variable will use data/type of the constant.
   * @param id The variable ID.
   * @param n The variable name.
   * @param c The constant.
   */
  public Variable(String id, String n, Constant c) {
    super(id,c);
    name = n;
  }

  // --------------------------------------------------
  // ---------------- Setter and Getter ---------------
  // --------------------------------------------------

  /**
   * @return the variable name.
   */
  public String getName(){
    return name;
  }

  /**
   * Sets a new name to the variable.
   */
  public void setName(String name){
    this.name = name;
  }

  // --------------------------------------------------
  // ----------------- Other Methods ------------------
  // --------------------------------------------------

  public Object clone(){
    // The constant part is cloned first. The Variable(id, n, c) constructor then takes its data
    // and type.
    Constant c = (Constant)super.clone();
    return new Variable(id,name,c);
  }
    

  /**
   * Loads the variable. The name is read from the "Label" attribute, then the constant part is read.
   * @param in The GXL input.
   */
  public void readExternal(GXLInput in) throws IOException, XmlPullParserException {
    // The name is read before the constant part, matching the order writeExternal uses.
    Object n = in.readAttribute("Label");
    setName(n.toString());
    super.readExternal(in);
  }

  /**
   * Saves the variable. The name is written as the "Label" attribute, then the constant part is written.
   * @param out The GXL output.
   */
  public void writeExternal(GXLOutput out) throws IOException {
    // The value comes first and the attribute name "Label" second.
    out.writeAttribute(name,"Label");
    super.writeExternal(out);
  }

  /**
   * Compares the argument's name to this one's. o must be a Variable with a non-null name.
   */
  public int compareTo(Object o){
    return ((Variable)o).getName().compareTo(getName());
  }
}
