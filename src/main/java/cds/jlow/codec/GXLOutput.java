/*
 * Writing side of the GXL codec, implemented by GXLOutputStream: typed value writers, a
 * write(Object) that dispatches on the runtime type, named attr wrappers, relend elements and raw
 * tag writers. In that class the overloads that take tabsCount indent their lines by that many
 * tabs, and the others write with no indent.
 */
package cds.jlow.codec;

import java.io.IOException;
import java.util.Map;

public interface GXLOutput {

  public void write(Object obj) throws IOException;

  public void write(Boolean val) throws IOException;

  public void write(Integer val) throws IOException;

  public void write(String val) throws IOException;

  /**
   * In GXLOutputStream the text is written verbatim with no escaping, so the caller must supply
   * well-formed markup.
   */
  public void writeRaw(String raw) throws IOException;

  public void writeAttribute(Object val, String name, int tabsCount) throws IOException;

  public void writeAttribute(Object val, String name) throws IOException;

  public void writeRelend(Object role, Object target, Object direction, int tabsCount) throws IOException;

  public void writeRelend(Object role, Object target, Object direction) throws IOException;

  public void writeValue(String tag, String value) throws IOException;

  public void startTag(String tag, Map attr) throws IOException;

  public void endTag(String tag) throws IOException;

  public void startEndTag(String tag, Map attr, int tabsCount) throws IOException;

  public void startEndTag(String tag, Map attr) throws IOException;

}
