/*
 * Loader that fills a register from a source and returns the ids it stored; the GXL
 * implementations list them in document order.
 */
package cds.jlow.client.codec;

import cds.jlow.client.descriptor.IRegisterer;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public interface LoadInput
{
	public ArrayList readRegisterer(IRegisterer register) throws XmlPullParserException, IOException;
  public void close() throws IOException;
}
