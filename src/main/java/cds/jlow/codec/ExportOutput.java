package cds.jlow.codec;

import cds.jlow.descriptor.IRegister;

import java.io.IOException;
import java.util.Iterator;

/**
 * Writes all of a register, or the descriptors of the given keys, as one output.
 */
public interface ExportOutput {
	/** 
	 * Write a register of descriptor in an output
	 * @param treg An register of descriptor
	 */
	public void writeRegister(IRegister treg, 
			Object key) throws IOException;
	
	/** Write a register of descriptor in an output. */ 
	public void writeRegister(IRegister treg,Iterator keys) throws IOException;
	 
	 public void writeRegister(IRegister treg) throws IOException;
	
	public void close() throws IOException;
	
	
}
