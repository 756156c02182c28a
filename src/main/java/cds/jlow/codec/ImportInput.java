/*
 * Contract for filling a descriptor register from a source, implemented by ImportGXLInputStream
 * for GXL documents.
 */
package cds.jlow.codec;

import cds.jlow.descriptor.IRegister;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public interface ImportInput {

  public IRegister readRegister(IRegister reg) throws XmlPullParserException, IOException;

  public void close() throws IOException;

}
