/*
 * Builds or updates a descriptor register from a GXL graph document, with GXLInputStream moving
 * through the XML and RegisterGXLInputStream turning node, edge and rel elements into descriptors.
 * readRegister walks the graph's children in document order: nodes become descriptors, edges
 * become connectors that can also tie task and port descriptors together, and rels become groups
 * whose members are looked up by key among the descriptors already registered. A key already in
 * the register has its descriptor read into instead of replaced.
 */
package cds.jlow.codec;

import cds.jlow.descriptor.EdgeDescriptor;
import cds.jlow.descriptor.GroupDescriptor;
import cds.jlow.descriptor.IConnectorDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IGroupDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.IRegister;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.descriptor.Register;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class ImportGXLInputStream implements ImportInput {

  protected GXLInputStream gxlinput;

  protected RegisterGXLInputStream reginput;

  /**
   * Leaves both readers null, so readRegister and close need the other constructor.
   */
  public ImportGXLInputStream() {

  }

  public ImportGXLInputStream(GXLInputStream in) {
    gxlinput = in;
    reginput = new RegisterGXLInputStream(in);
  }

  /**
   * These steps must run in this order: move onto the first element, require it to be gxl and step
   * in, then require graph and step onto its first child.
   */
  public void readStart() throws XmlPullParserException, IOException {
    gxlinput.readXMLTag();
    gxlinput.readGXLStartTag();
    gxlinput.readStartTag(GXLConstants.GRAPH, null);
  }

  public void readEnd() throws XmlPullParserException, IOException {
    gxlinput.readEndTag(GXLConstants.GRAPH);
    gxlinput.readGXLEndTag();
  }

  public IRegister readRegister(IRegister reg) throws XmlPullParserException, IOException {
    // With a null register a new Register is filled and returned.
    if(reg == null) {
      reg = new Register();
    }
    readStart();
    // The loop ends at the first end tag met here, which must be the graph end tag for readEnd to
    // succeed.
    while(!gxlinput.isEndTag()) {
      String key = null;
      if(gxlinput.isStartTag(GXLConstants.NODE)) {
        key = reginput.readStart();
        IDescriptor desc = null;
        if(key != null) {
          desc = reg.getDescriptor(key);
        }
        // A key already registered has its descriptor updated in place; otherwise a new one is
        // read and stored only if the reader returned one.
        if(desc != null) {
          reginput.read(desc);
        } else {
          desc = reginput.read(desc);
          if(desc != null) {
            reg.putDescriptor(key, desc);
          }
        }
        reginput.readEnd();
      }
      if(gxlinput.isStartTag(GXLConstants.EDGE)) {
        String from = reginput.readFrom();
        String to = reginput.readTo();
        key = reginput.readStartConnector();
        IDescriptor desc = null;
        if(key != null) {
          desc = reg.getDescriptor(key);
        }
        if(desc != null) {
          reginput.readConnector((IConnectorDescriptor)desc, from, to);
        } else {
          desc = reginput.readConnector((IConnectorDescriptor)desc, from, to);
          if(desc != null) {
            reg.putDescriptor(key, desc);
            // link task and port descriptors joined by a new edge
            if(desc instanceof EdgeDescriptor) {
              IDescriptor fromDesc = reg.getDescriptor(((EdgeDescriptor)desc).getSource());
              IDescriptor toDesc = reg.getDescriptor(((EdgeDescriptor)desc).getTarget());
              // An edge from a task to a port makes the port an output of the task, and one from a
              // port to a task makes it an input; any other pair stays unlinked.
              if(fromDesc != null && fromDesc instanceof ITaskDescriptor) {
                if(toDesc != null && toDesc instanceof IPortDescriptor) {
                    ((ITaskDescriptor)fromDesc).addOutputPort(toDesc);
                }
              } else if(fromDesc != null && fromDesc instanceof IPortDescriptor) {
                if(toDesc != null && toDesc instanceof ITaskDescriptor) {
                  ((ITaskDescriptor)toDesc).addInputPort(fromDesc);
                }
              }
            }
          }
        }
        reginput.readEndConnector();
      }
      if(gxlinput.isStartTag(GXLConstants.RELATION)) {
        key = reginput.readStartGroup();
        IDescriptor desc = null;
        if(key != null) {
          desc = reg.getDescriptor(key);
        }
        if(desc == null) {
          desc = reginput.readGroup((IGroupDescriptor)desc);
          // ajout des descripteurs au groupe
          while(!gxlinput.isEndTag()) {
            // Each member is found by the relend target, element 1 of the list, so it must appear
            // earlier in the document to be registered; unknown targets are skipped.
            ArrayList relend = gxlinput.readRelend();
            Object n = relend.get(1);
            IDescriptor idesc = reg.getDescriptor(n);
            if(desc != null && n != null && idesc != null) {
              ((GroupDescriptor)desc).putIDescriptor(n, idesc);
            }
            // readRelend stops on the relend end tag, so this step moves onto the next relend or
            // onto the rel end tag.
            gxlinput.readNextTag();
          }
          if(desc != null) {
            reg.putDescriptor(key, desc);
          }
        } else {
          reginput.readGroup((IGroupDescriptor)desc);
          // The members of a group already registered are read past, up to the rel end tag.
          while(!gxlinput.isEndTag()) {
            gxlinput.readRelend();
            gxlinput.readNextTag();
          }
        }
        reginput.readEndGroup();
      }
      // Any other element is refused, as no branch above would move past it.
      gxlinput.requireGraphElement();
    }
    readEnd();
    return reg;
  }

  public void close() throws IOException {
    gxlinput.close();
  }

}
