/*
 * Writing counterpart of AttributsInput; writeBounds takes no argument, so an implementation must
 * hold the bounds itself.
 */
package cds.jlow.client.codec;

import java.io.IOException;

public interface AttributsOutput
{
	public void writeBounds() throws IOException;
	public void close() throws IOException;
}
