/*
 * Task descriptor keeping an id, a name and a kXML document; the two-argument constructor stores a
 * null document.
 */
package cds.jlow.client.sample.descriptor;

import cds.jlow.descriptor.AbstractTaskDescriptor;

import org.kxml2.kdom.Document;

/**
 * Import task descriptor.
 */

public class ImportDescriptor extends AbstractTaskDescriptor {

  private Document doc;

  public ImportDescriptor(String id,String n, Document d) {
    super(id,n);
    doc = d;
  }  
  
  public ImportDescriptor(String id,String n) {
    this(id,n,null);
  }

}
