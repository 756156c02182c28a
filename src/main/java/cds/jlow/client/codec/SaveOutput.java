/*
 * Declares the writer that saves an IRegisterer's descriptors, either all of them or by key.
 */
package cds.jlow.client.codec;

import cds.jlow.client.descriptor.IRegisterer;

import java.io.IOException;
import java.util.Iterator;

public interface SaveOutput {

  void writeRegisterer(IRegisterer registerer) throws IOException;

  /**
   * Only the descriptors reached through keys are written.
   */
  void writeRegisterer(IRegisterer registerer, Iterator keys) throws IOException;

  void close() throws IOException;

}
