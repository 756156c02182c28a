/*
 * Sends a register as GXL bytes, limited to the descriptors whose keys the iterator yields; its
 * media type is always XMLTEXT.
 */
package cds.jlow.net;

import cds.jlow.codec.ExportGXLOutputStream;
import cds.jlow.codec.GXLOutputStream;
import cds.jlow.descriptor.IRegister;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Iterator;

/**
 * Message element that wraps a Register.
 * 
 *
 */
public class RegisterMessageElement extends MessageElement {

	protected IRegister register;
	protected Iterator itKeys;//send only parts of descriptor set

	public RegisterMessageElement(final String n ,final IRegister r){
		// Without explicit keys, all of the register's descriptor keys are used; a null register
		// gives null keys.
		this(n,r,r != null ? r.descriptorkeys() : null);
	}

	public RegisterMessageElement(final String n,final IRegister r ,final Iterator keys){
		super(n,XMLTEXT);
		this.register = r;
		this.itKeys = keys;
	}

	public void sendToStream(OutputStream out) throws IOException{
		GXLOutputStream gxlout = new GXLOutputStream(out);
		ExportGXLOutputStream export = new ExportGXLOutputStream(gxlout);
		// The register is written only when both register and keys are set, but the closing GXL
		// tag and the flush happen every time.
		if(register != null && (itKeys != null))
		export.writeRegister(register, itKeys);
		gxlout.endGXLTag();
		out.flush();
	}
	
	/**
	 * Writes nothing; register content travels only through sendToStream.
	 */
	public void sendToWriter(Writer w) throws IOException {
	}
	
	public IRegister getRegister() {
		return register;
	}

	public void setRegister(IRegister register) {
		this.register = register;
	}


}
