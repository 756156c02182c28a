/*
 * Reads descriptor fields from a GXLInputStream, each as a named attribute: the class name under
 * "Class", the ID under "Ref", the name under "Label", plus "Data", "Position", "Order" and
 * "Optional", while a Type reads itself from the stream. These names match those
 * DescriptorGXLOutputStream writes. The stream must be set by the constructor or setInput before
 * any read.
 */
package cds.jlow.codec;

import cds.jlow.util.Type;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/** Reader from GXL @see cds.jlow.codec.GXLInputStream. */
public class DescriptorGXLInputStream implements DescriptorInput {

	private GXLInputStream input;

	public DescriptorGXLInputStream() {
		
	}
	
	public DescriptorGXLInputStream(GXLInputStream in) {
		this();
		input = in;
	}
	public GXLInputStream getInput() {
		return input;
	}

	public void setInput(GXLInputStream input) {
		this.input = input;
	}

	/**
	 * True only when the parser is at an "attr" start tag and isAttributName accepts name.
	 */
	public boolean isAtt(String name) throws XmlPullParserException, IOException {
		if (input.isStartTag("attr")) {
			return input.isAttributName(name);
		} else
			return false;
	}

	/** Read the name of a Class that implements Descriptor. */
	public String readClass() throws XmlPullParserException, IOException {
		return (String) input.readAttribute("Class");
	}

	/** Return the ID of the descriptor. */
	public String readID() throws XmlPullParserException, IOException {
		return (String) input.readAttribute("Ref");
	}

	public String readName() throws XmlPullParserException, IOException {
		return (String) input.readAttribute("Label");
	}

	public Type readType() throws XmlPullParserException, IOException {
		Type t = new Type();
		t.readExternal(input);
		return t;
	}

	public Object readData() throws XmlPullParserException, IOException {
		return input.readAttribute("Data");
	}

	public Object readAtt(String id) throws XmlPullParserException, IOException {
		return input.readAttribute(id);
	}

	public String readPosition() throws XmlPullParserException, IOException {
		return (String) readAtt("Position");
	}

	public Integer readOrder() throws XmlPullParserException, IOException {
		// The casts rely on readAttribute returning the typed value written, an Integer here and a
		// Boolean below.
		return (Integer) readAtt("Order");
	}

	public Boolean readOptional() throws XmlPullParserException, IOException {
		return (Boolean) readAtt("Optional");
	}

}
