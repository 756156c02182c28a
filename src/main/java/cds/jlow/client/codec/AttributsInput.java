/*
 * Source of element bounds for a loader; the GXL implementation returns null when no usable bounds
 * are stored.
 */
package cds.jlow.client.codec;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public interface AttributsInput
{
  public Rectangle2D readBounds() throws XmlPullParserException, IOException;
  public void close() throws IOException;
}
