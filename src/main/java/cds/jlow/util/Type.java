package cds.jlow.util;

import cds.jlow.codec.GXLExternalizable;
import cds.jlow.codec.GXLInput;
import cds.jlow.codec.GXLOutput;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Type
 */
public class Type implements GXLExternalizable,Comparable {

	//Type name
	public static String EDGENAME="edge";
	public static String SPMERGENAME="spmerge";
	public static String EXCHOICENAME="exchoice";
	public static String BOOLEANNAME="boolean";
	public static String INTEGERNAME="integer";
	public static String STRINGNAME="string";
	public static String UNKNOWNAME="unknow";
	public static String NOTYPENAME="notype";

	//Type
	public static Type INTEGER=new Type(INTEGERNAME);
	public static Type BOOLEAN=new Type(BOOLEANNAME);
	public static Type STRING=new Type(STRINGNAME);
	public static Type UNKNOW=new Type(UNKNOWNAME);
	public static Type NOTYPE=new Type(NOTYPENAME);

	//Type
	protected String name;

	/**
	 * Constructor Type
	 */
	public Type() {
		// Leaves name null, and equals then throws until a name is set.
		super();
	}

	/**
	 * Constructor Type
	 * @param n
	 */
	public Type(String n) {
		super();
		name=n;
	}

	/**
	 * Method getName
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Method setName
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/** 
	 * Indicates whether some other object is "equal to" this
	 * one. 
	 */
	 public boolean equals(Object t) {
		if (t instanceof Type) {
			// Two types are equal when their names are equal. The receiver's name must not be
			// null.
			return name.equals(((Type)t).getName());
		}
		return false;
	}

	/**
	 * Equal types, having equal names, get equal hash codes.
	 */
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	/* (non-Javadoc)
	 * @see cds.jlow.codec.GXLExternalizable#readExternal(cds.jlow.codec.GXLInput)
	 */
	 public void readExternal(GXLInput in) throws IOException, XmlPullParserException {
		// Reads back the value that writeExternal stores under the "Type" attribute.
		Object n = in.readAttribute("Type");
		setName(n.toString());
	}

	/* (non-Javadoc)
	 * @see cds.jlow.codec.GXLExternalizable#writeExternal(cds.jlow.codec.GXLOutput)
	 */
	 public void writeExternal(GXLOutput out) throws IOException {
			out.writeAttribute(name,"Type");
	}

	/**
	 * Compares this object with the specified object for order. 
	 * @param	o	the Object to be compared.
	 * @return	if this object is less than, equal to, or greater than the specified object.
	 * @throws	ClassCastException if the specified object's type prevents it from being compared to this object.
	 */
	 public int compareTo(Object o) {
            if (!(o instanceof Type)) {
                throw new ClassCastException("require a Type object");
            }
            char[] cs1 = getName().toCharArray();
            char[] cs2 = ((Type)o).getName().toCharArray();
            // Only the first cs1.length characters are compared, so "int" against "integer" gives
            // 0. A shorter other name differs where it ends.
            int countChar=cs1.length;
            for (int iChar = 0; iChar < countChar; iChar++) {
                if (iChar >= cs2.length) return -1;
                // At the first '*', a '*' in the other name gives 1 and takes precedence over one
                // in this name, which gives 2. Any differing character met first gives -1.
                if (cs2[iChar] == '*') return 1;
                if (cs1[iChar] == '*') return 2;
                if ( (cs1[iChar] > cs2[iChar]) || (cs1[iChar] < cs2[iChar]) ) return -1;
            }
            return 0;
	}

}
