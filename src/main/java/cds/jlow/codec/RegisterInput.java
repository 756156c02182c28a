package cds.jlow.codec;

import cds.jlow.descriptor.IDescriptor;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * This interface is used to read descriptors .
 */
public interface RegisterInput{	
	/**
	 * Reads an descriptor object in the stream.
	 * @param desc to fill in or instance to use
	 * @return the descriptor was read
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public IDescriptor read(IDescriptor desc)throws XmlPullParserException, IOException;
	
	/**
	 * Closes the input stream.
	 * @throws IOException
	 */
	public void close()throws IOException;
}
