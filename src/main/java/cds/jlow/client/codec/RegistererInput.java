/*
 * Declares a RegisterInput that can also read Attributs.
 */
package cds.jlow.client.codec;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.codec.RegisterInput;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public interface RegistererInput extends RegisterInput {


  /**
   * RegistererGXLInputStream creates a default Attributs when given null.
   */
  Attributs readAtt(Attributs atts) throws XmlPullParserException, IOException;

}
