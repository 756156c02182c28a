package cds.jlow.codec;

import cds.jlow.util.Type;

import java.io.IOException;

/**
 * A class that implements this interface is made in order to encode descriptors
 * to outputs like network flux, archive file, etc....
 */
public interface DescriptorOutput {
	/**
	 * Each method writes one named attribute, except writeType, where the Type writes itself.
	 */
	public void writeClass(Class c)throws IOException;
	public void writeID(String id)throws IOException;
	public void writeName(String n)throws IOException;
	public void writeType(Type t)throws IOException;
	public void writeData(Object d)throws IOException;
	
	public void writeAtt(String id, Object value)throws IOException;
	
	/** write a position. */
	public void writePosition(String p)throws IOException;

	
	public void close() throws IOException;
	
	
}
