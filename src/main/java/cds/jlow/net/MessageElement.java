package cds.jlow.net;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * The abstract class for all MessageElement. Defines the basic attributes of a
 * MessageElement and provides methods to send the MessageElement in string
 * or in byte representation.
 * 
 *
 */
public abstract class MessageElement {

	public static String PLAINTEXT = "text/plain";
	public static String XMLTEXT = "text/xml";
	
    protected String name;
	protected String mmtype;
	
    protected MessageElement(final String n,final String mmt){
		name = n;
		mmtype = mmt;
	}
	
	public boolean equals(MessageElement elem) {
		if (elem.getMmtype().equals(this.mmtype) && elem.getName().equals(this.name)) 
	    return true;
		else
		return false;
	}
	
	public void sendToStream(OutputStream out) throws IOException{
		out.write(name.getBytes());
		out.write(mmtype.getBytes());
		out.flush();
	}
	
	public void sendToWriter(Writer w) throws IOException {
		w.write(name);
		w.write(mmtype);
		w.flush();
	}

	public String getMmtype() {
		return mmtype;
	}

	public void setMmtype(String mmtype) {
		this.mmtype = mmtype;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
