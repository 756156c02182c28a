package cds.jlow.net;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Message element that wraps an InputStream. At the construction all bytes of
 * the original <code>InputStream</code> are copied into an
 * <code>ArrayList</code> which is used to send the message. 
 * 
 *
 */
public class InputStreamMessageElement extends MessageElement {

	protected List databytes;
	
	public InputStreamMessageElement(String n, String mmt, InputStream i) {
		super(n, mmt);
		try {
			databytes = copyToDataByte(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public int getByteLength() {
		return databytes.size();
	}

	protected List copyToDataByte(InputStream i) throws IOException {
		ArrayList listBytes = new ArrayList();
		int b = -1;
		while ((b = i.read()) != -1) {
			listBytes.add(new Byte((byte)b));
		}
		return listBytes;
	}

	public InputStream getStream() {
		int byteCount = databytes.size();
		byte[] bs = new byte[byteCount];
		int ibs = 0;
		for(Iterator it = databytes.iterator();it.hasNext();) {
			bs[ibs++] = ((Byte)it.next()).byteValue();
		}
		return new ByteArrayInputStream(bs);
	}

}
