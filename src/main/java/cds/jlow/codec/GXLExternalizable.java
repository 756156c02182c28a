/*
 * Contract for objects that read their own state from a GXLInput and write it to a GXLOutput.
 */
package cds.jlow.codec;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public interface GXLExternalizable {

  public void readExternal(GXLInput in) throws IOException, XmlPullParserException;

  public void writeExternal(GXLOutput out) throws IOException;

}
