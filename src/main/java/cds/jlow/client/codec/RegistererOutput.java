/*
 * Declares a RegisterOutput that also writes Attributs and can be closed.
 */
package cds.jlow.client.codec;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.codec.RegisterOutput;

import java.io.IOException;

public interface RegistererOutput extends RegisterOutput {

  /**
   * RegistererGXLOutputStream skips a null ref.
   */
  void writeAtt(Attributs atts) throws IOException;

  void close() throws IOException;

}
