/*
 * Reading side of the GXL codec, implemented by GXLInputStream: typed reads of the value tags, a
 * named attr wrapper and a readObject that picks a reader from the current tag. In that class the
 * read methods consume whole elements, while the is-methods only test the current event.
 */
package cds.jlow.codec;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public interface GXLInput {

  public void readXMLTag() throws XmlPullParserException, IOException;

  public Boolean readBoolean() throws XmlPullParserException, IOException;

  public Integer readInteger() throws XmlPullParserException, IOException;

  public String readString() throws XmlPullParserException, IOException;

  public ArrayList readTup() throws XmlPullParserException, IOException;

  /**
   * In GXLInputStream a name that does not match gives null and leaves the parser on the attr
   * start tag.
   */
  public Object readAttribute(String attr) throws XmlPullParserException, IOException;

  public Object readObject() throws XmlPullParserException, IOException;

  public boolean isStartTag(String tag) throws XmlPullParserException, IOException;

  public boolean isEndTag() throws XmlPullParserException, IOException;

  public boolean isAttributName(String name) throws XmlPullParserException, IOException;
  
  public void close() throws IOException;
}
