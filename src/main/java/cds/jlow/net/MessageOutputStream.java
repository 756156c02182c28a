/*
 * Writes a Message in the layout MessageInputStream reads: a serialized element count, then for
 * each non-null element its class line, its name and media-type lines and its data. Text goes
 * through an autoflushing PrintWriter on the same stream, while register data goes out as raw
 * bytes between writer flushes, so bytes reach the wire in call order.
 */
package cds.jlow.net;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Iterator;

/**
 * Responsible to write Messages to an OutputStream
 * 
 *
 */
public class MessageOutputStream extends FilterOutputStream {

	public PrintWriter writer;

	public MessageOutputStream(OutputStream o) {
		super(o);
		this.writer = new PrintWriter(o, true);
	}

	public void writeMessage(Message mess) throws IOException {
		writeElemCount(mess);
		for (Iterator it = mess.getElements().iterator(); it.hasNext();) {
			MessageElement elem = (MessageElement) it.next();
			if (elem != null) {
				writeTypeMessageElement(elem);
				if (elem instanceof StringMessageElement)
					writeStringMessage((StringMessageElement) elem);
				else if (elem instanceof RegisterMessageElement) {
					writeRegisterMessage((RegisterMessageElement) elem);
				}
			}
		}
	}

	
	protected void writeElemCount(Message mess)  throws IOException{
		int elemCount = mess.getMessageElementCount();
		// A new object stream on each call writes its own header before the int, which the
		// reader's fresh ObjectInputStream expects.
		ObjectOutputStream output = new ObjectOutputStream(out);
		output.writeInt(elemCount);
		output.flush();
	}
	
	protected void writeProperty(String key,Object value)  throws IOException{
		ObjectOutputStream output = new ObjectOutputStream(out);
		output.writeObject(key);
		output.writeObject(value);
	}
	
	protected void writeTypeMessageElement(MessageElement elem)
			throws IOException {
		// Prints Class.toString, for example "class cds.jlow.net.RegisterMessageElement", the form
		// the reader compares against.
		writer.println(elem.getClass());
		writer.flush();
	}

	protected void writeMessageElement(MessageElement elem) throws IOException {
		final String name = elem.getName();
		final String mmtype = elem.getMmtype();
		writer.println(name);
		writer.println(mmtype);
		writer.flush();
	}

	public void writeStringMessage(StringMessageElement stMess)
			throws IOException {
		writeMessageElement(stMess);
		stMess.sendToWriter(writer);
	}

	public void writeRegisterMessage(RegisterMessageElement regMess)
			throws IOException {
		writeMessageElement(regMess);
		// GXL bytes go straight to the raw stream after the flushed name lines; the blank line
		// then ends the last GXL line, so "Endd" stands on its own line for the reader.
		regMess.sendToStream(out);
		writer.println();
	    writer.println("Endd");
	}

	public PrintWriter getWriter() {
		return writer;
	}

	public void setWriter(PrintWriter writer) {
		this.writer = writer;
	}

}
