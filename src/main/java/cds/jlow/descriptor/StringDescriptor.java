/*
 * Holds a text value as a string-typed variable: setData stores an empty string as null and
 * ignores any other non-String value, so the data is either a non-empty String or null. clone
 * gives a new descriptor with the same ID and value and its own copies of the attribute and module
 * tables. Reading and writing GXL leave the descriptor and the stream unchanged here.
 */
package cds.jlow.descriptor;

import cds.jlow.codec.GXLExternalizable;
import cds.jlow.codec.GXLInput;
import cds.jlow.codec.GXLOutput;
import cds.jlow.util.Type;
import cds.jlow.util.Utils;

import java.io.IOException;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParserException;

public class StringDescriptor extends Variable implements GXLExternalizable {

  public StringDescriptor() {
    this(Utils.getIdUnique());
  }
    
  public StringDescriptor(String id) {
    this(id,null);
  }

  public StringDescriptor(String id, String s) {
    this(id,s,new Hashtable());
  }

  public StringDescriptor(String id, String s, Hashtable mods) {
    super(id,Type.STRING,s,Type.STRINGNAME,mods);
  }

  public void setData(Object o) {
    // For example, setData(5) keeps the current value.
    if(o instanceof String){
      if(o.equals(""))
        super.setData(null);
      else
        super.setData(o);
    }
    else if(o == null)
      super.setData(null);
  }

  public Object clone(){
    StringDescriptor desc = new StringDescriptor(id);
    if(data != null)
      desc.setData(data.toString());
    desc.setAttable(new Hashtable(attable));
    desc.setModules(new Hashtable(modules));    
    return desc;
  }

  public void readExternal(GXLInput in) throws IOException, XmlPullParserException {
    //empty
  }
  
  public void writeExternal(GXLOutput out) throws IOException {
    //empty
  }
}
