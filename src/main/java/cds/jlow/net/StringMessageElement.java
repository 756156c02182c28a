/*
 * Carries one string under a name with media type PLAINTEXT, written either as a newline-ended
 * line for the reader or as raw bytes.
 */
package cds.jlow.net;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Message element that wraps a String.
 * 
 *
 */
public class StringMessageElement extends MessageElement {

	protected String data;
	
	public StringMessageElement(final String n) {
		// Data defaults to an empty string, as in the ACK and NACK messages.
		this(n, new String());
	}
	
	public StringMessageElement(final String n,final String val){
		super(n, PLAINTEXT);
		data = val;
	}

	public void sendToStream(OutputStream out) throws IOException{
		super.sendToStream(out);
		// Name, media type and data bytes follow one another with no separator.
		out.write(data.getBytes());
		out.flush();
	}
	
	public void sendToWriter(Writer w) throws IOException {
		w.write(data);
		w.write("\n");
		w.flush();
	}


	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String toString() {
		return data;
	}	
	
	/**
	 * Overrides the base form, so a message comparing its elements compares their data too.
	 */
	public boolean equals(MessageElement elem) {
		// True only when name, media type and data all match and the other element is also a
		// string element.
		if (super.equals(elem) && elem instanceof StringMessageElement
				&& ((StringMessageElement) elem).getData().equals(this.data)) 
	    return true;
		else
		return false;
	}

}
