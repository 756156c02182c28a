package cds.jlow.codec;

import cds.jlow.util.Type;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/** Reader from GXL @see cds.jlow.codec.GXLInputStream. */
public class DescriptorGXLInputStream implements DescriptorInput {

	/**
	 * Must be set before any read; the no-argument constructor leaves it null.
	 */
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

	public boolean isAtt(String name) throws XmlPullParserException, IOException {
		// True only when the current tag is an "attr" with this name.
		if (input.isStartTag("attr")) {
			return input.isAttributName(name);
		} else
			return false;
	}

	/** Read the name of a Class that implements Descriptor. */
	public String readClass() throws XmlPullParserException, IOException {
		String cl = (String) input.readAttribute("Class");
		return cl;
	}

	/** Return the ID of the descriptor. */
	public String readID() throws XmlPullParserException, IOException {
		String id = (String) input.readAttribute("Ref");
		return id;
	}

	public String readName() throws XmlPullParserException, IOException {
		String name = (String) input.readAttribute("Label");
		return name;
	}

	public Type readType() throws XmlPullParserException, IOException {
		Type t = new Type();
		// Type reads its own fields from the stream.
		t.readExternal(input);
		return t;
	}

	public Object readData() throws XmlPullParserException, IOException {
		Object d = input.readAttribute("Data");
		return d;
	}

	public Object readAtt(String id) throws XmlPullParserException, IOException {
		Object o = input.readAttribute(id);
		return o;
	}

	public String readPosition() throws XmlPullParserException, IOException {
		String p = (String) readAtt("Position");
		return p;
	}

	public Integer readOrder() throws XmlPullParserException, IOException {
		// The casts assume the stream returns an Integer and a Boolean for these attributes; other
		// values throw ClassCastException.
		Integer o = (Integer) readAtt("Order");
		return o;
	}

	public Boolean readOptional() throws XmlPullParserException, IOException {
		Boolean o = (Boolean) readAtt("Optional");
		return o;
	}

}
