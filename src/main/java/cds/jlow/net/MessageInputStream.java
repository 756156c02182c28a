/*
 * Rebuilds a Message from the layout MessageOutputStream writes: a serialized element count, then
 * for each element a class line, a name line, a media-type line and the element's data. The count
 * is read by an object stream on the raw stream, and every text line comes through a reader that
 * takes one byte at a time, so the two never compete for buffered bytes. Calls must follow the
 * layout order, because each read consumes its part of the stream.
 */
package cds.jlow.net;

import cds.jlow.codec.GXLInputStream;
import cds.jlow.codec.ImportGXLInputStream;
import cds.jlow.descriptor.IRegister;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Responsible to read Messages from an InputStream
 * 
 *
 */
public class MessageInputStream extends DataInputStream {

	private BufferedReader buffer;
	private BufferedInputStream input;

	public MessageInputStream(InputStream i) {
		super(i);
		// The reader is fed one byte at a time and never reads ahead: the element count of the
		// next message is read straight from the stream, and a later reader on the same stream
		// finds the next message whole.
		this.buffer = new BufferedReader(new InputStreamReader(new FilterInputStream(in) {
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 1));
			}

			public int available() {
				return 0;
			}
		}));
		this.input = new BufferedInputStream(in);
	}

	public Message readMessage() throws IOException,
			XmlPullParserException {
		Message mess = new Message();
		int elemCount = readElementCount();
		for (int iElem = 0; iElem < elemCount; iElem++) {
			final String typeElem = readTypeMessageElement();
			MessageElement elemMess = null;
			// Type lines come from Class.toString, for example "class
			// cds.jlow.net.StringMessageElement", so they are matched in that same form; an
			// unrecognised type adds no element.
			if (typeElem.equals(StringMessageElement.class.toString())) {
				elemMess = readStringMessage();
			} else if (typeElem.equals(RegisterMessageElement.class.toString())) {
				elemMess = readRegisterMessage();
			}
			if (elemMess != null)
				mess.addMessageElement(elemMess);
		}
		return mess;
	}
	
	protected int readElementCount() throws IOException {
		// Each message begins with its own object-stream header, matching the new
		// ObjectOutputStream the writer opens for each message.
		ObjectInputStream input = new ObjectInputStream(in);
		return input.readInt();
	}

	protected String readTypeMessageElement() throws IOException {
		String type = this.buffer.readLine();
		// A null first line leads to one more read; the result may still be null.
		if(type == null) type = this.buffer.readLine();
		return type;
	}

	/**
	 * A null line leaves the element's name or media type unchanged.
	 */
	protected MessageElement readMessageElement(MessageElement elem)
			throws IOException {
		final String name = this.buffer.readLine();
		final String mmt = this.buffer.readLine();
		if (name != null)
			elem.setName(name);
		if (mmt != null)
			elem.setMmtype(mmt);
		return elem;
	}

	public StringMessageElement readStringMessage() throws IOException {
		final StringMessageElement stMess = new StringMessageElement(null, null);
		readMessageElement(stMess);
		// The data is exactly one line, the one that StringMessageElement.sendToWriter ends with a
		// newline.
		final String value = this.buffer.readLine();
		if (value != null)
			stMess.setData(value);
		return stMess;
	}

	public RegisterMessageElement readRegisterMessage() throws IOException,
			XmlPullParserException {
		RegisterMessageElement registerMessage = new RegisterMessageElement(
				null, null);
		readMessageElement(registerMessage);
		IRegister r = null;
		String line = null;
		String lines = "";
		// the register data ends with an "Endd" line
		while (((line = this.buffer.readLine()) != null)
				&& (!line.equals("Endd"))) {
			// Lines are joined without separators before the text is parsed as GXL.
			lines = lines + line;
		}
		InputStream in = new ByteArrayInputStream(lines.getBytes());
		GXLInputStream gxlinput = new GXLInputStream(in);
		ImportGXLInputStream impinput = new ImportGXLInputStream(gxlinput);
		// Parsing starts from a null register; if the result is null, the element keeps no
		// register.
		r = impinput.readRegister(r);
		if (r != null)
			registerMessage.setRegister(r);
		return registerMessage;
	}

	public BufferedReader getBuffer() {
		return buffer;
	}

	public void setBuffer(BufferedReader reader) {
		buffer = reader;
	}

	public BufferedInputStream getInput() {
		return input;
	}

}
