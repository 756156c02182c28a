package cds.jlow.codec;

import cds.jlow.descriptor.IDescriptor;

import java.io.IOException;

/**
 * This interface encapsulates an outputstream to ecode
 * descriptors in an register.<br>
 * A register should be able to write descriptors. <br>
 * {@link RegisterGXLOutputStream} encodes the descriptors in GXL format.
 */
public interface RegisterOutput{
	/**
	 * Writes a descriptor elements.
	 * @param desc to write
	 * @throws IOException
	 */
	public void writeDescriptor(IDescriptor desc)throws IOException;
		
	/**
	 * Closes the output stream.
	 * @throws IOException
	 */
	public void close()throws IOException;
}
