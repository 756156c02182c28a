package cds.jlow.client.codec;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.descriptor.Registerer;
import cds.jlow.client.util.ToHtmlModule;
import cds.jlow.client.util.ToStringModule;
import cds.jlow.codec.GXLInputStream;
import cds.jlow.descriptor.EdgeDescriptor;
import cds.jlow.descriptor.GroupDescriptor;
import cds.jlow.descriptor.IConnectorDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IGroupDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Specialise le GXLInputStream pour implémenter un service de registre d'objets.
 */
public class LoadTaskGXLInputStream extends LoadGXLInputStream {

    public LoadTaskGXLInputStream(GXLInputStream in) {
        super(in);
    }

    /**
     * Reads one graph into register (a new Registerer when null) and returns the IDs stored, in
     * the order read. regTemp holds only the descriptors read from this document, keyed by their
     * ID in the stream, so edge and relation ends resolve only among nodes read earlier in this
     * same document.
     */
    public ArrayList readRegisterer(IRegisterer register) throws XmlPullParserException, IOException {
        if(register==null)
            register = new Registerer();
        Registerer regTemp = new Registerer();
        ArrayList lId = new ArrayList();
        readStart();
        // Each pass checks for a node, then an edge, then a relation. Every branch reads through
        // its own end tag, so the loop ends on the graph end tag.
        while (!gxlinput.isEndTag()) {
            String id=null;
            //Si le premier tag suivant est node faire un read object
            if (gxlinput.isStartTag("node") ){
                id = reginput.readStart();
                System.out.println("id = " + id);
                //VERIFIER la validité du parametre
                IDescriptor desc = null;
                // When the stream ID is already registered, that descriptor is handed to read;
                // otherwise read gets null.
                if(id!=null)
                    desc = register.getDescriptor(id);
                System.out.println("desc = " + desc);
                System.out.println("read new desc");
                desc = reginput.read(desc);
                if (desc != null) {
                    // The node is registered under its own ID, which may differ from the stream
                    // id. regTemp keeps the stream id, because edge sources, edge targets and
                    // relends are looked up by it.
                    Object ref = desc.getID();
                    System.out.println("register desc");
                    //Ajout des modules de rendu au descripteur
                    Hashtable mods = new Hashtable();
                    mods.put("tostring", new ToStringModule());
                    mods.put("tohtml", new ToHtmlModule());
                    desc.putModule("tohtml", new ToHtmlModule());
                    desc.putModule("tostring", new ToStringModule());
                    //Ajout des attributs associé au descripteur
                    Attributs attsTemp = reginput.readAtt(null);
                    //Register les attributs associés au nouveau descripteur
                    String refAtts = attsTemp.getId();
                    System.out.println("refAtts : " + refAtts);
                    // Attributes are attached only when their ref names Attributs already held by
                    // register; otherwise nothing is stored for this descriptor.
                    Attributs atts = null;
                    if (refAtts != null) {
                        atts = register.getAtt(refAtts);
                    }
                    // With its attributes, the descriptor is added as the list services add
                    // theirs: each gets its own priority, so the tree lists them all.
                    if (atts != null) {
                        register.add(desc, atts);
                    } else {
                        //Ajouter le descriptor au Regitre
                        register.putDescriptor(ref,desc);
                    }
                    regTemp.putDescriptor(id, desc);
                    //Ajout l'ID en fin de tableau
                    lId.add(ref);
                }
                System.out.println("Desc = " + desc);
                reginput.readEnd();
            }//end if node
            if (gxlinput.isStartTag("edge")) {
                System.out.println("\nEdge : ");
                String from = reginput.readFrom();
                String to= reginput.readTo();
                id = reginput.readStartConnector();
                System.out.println("id = " + id);
                //VERIFIER la validité du parametre
                IDescriptor desc = null;
                if(id!=null) {
                    desc = register.getDescriptor(id);
                }
                System.out.println("desc = " + desc);
                // from and to are read before the connector start, so they must precede it in the
                // stream.
                desc = reginput.readConnector((IConnectorDescriptor)desc,from, to);
                if (desc != null) {
                    System.out.println("edge = " + desc);
                    //Ajout des attributs associé au descripteur
                    Attributs attsTemp = reginput.readAtt(null);
                    //Register les attributs associés au nouveau descripteur
                    String refAtts = attsTemp.getId();
                    System.out.println("ref : "+refAtts);
                    Attributs atts=null;
                    if (refAtts!=null) {
                        atts = register.getAtt(refAtts);
                    }
                    if ( atts != null) {
                        // Unlike nodes, edges are registered under the stream id, not
                        // desc.getID().
                        register.putAtt(id, atts);
                    }
                    //Register le nouveau descriptor
                    register.putDescriptor(id,desc);
                    //Ajout de l'ID en fin de tableau
                    lId.add(id);
                    // A task to port edge adds the port as an output of the task, and a port to
                    // task edge adds it as an input. Any other pairing, or an end not read earlier
                    // in this document, adds no port. Nodes must therefore come before edges in
                    // the stream.
                    if(desc instanceof EdgeDescriptor) {
                        System.out.println("source = "+((EdgeDescriptor)desc).getSource().getClass());
                        IDescriptor sourceEdge = regTemp.getDescriptor(((EdgeDescriptor)desc).getSource());
                        IDescriptor targetEdge = regTemp.getDescriptor(((EdgeDescriptor)desc).getTarget());
                        System.out.println("sourceEdge "+sourceEdge);
                        if((sourceEdge!=null) && (sourceEdge instanceof ITaskDescriptor)) {
                            if((targetEdge!=null) && (targetEdge instanceof IPortDescriptor)) {
                                ((ITaskDescriptor)sourceEdge).addOutputPort(targetEdge.getID());
                                System.out.println("AddOutputPort");
                            }
                        }else if((sourceEdge!=null) && (sourceEdge instanceof IPortDescriptor)) {
                            if((targetEdge!=null) && (targetEdge instanceof ITaskDescriptor)) {
                                ((ITaskDescriptor)targetEdge).addInputPort(sourceEdge.getID());
                                System.out.println("AddInputPort "+sourceEdge.getID());
                            }
                        }
                    }
                }//end if
                reginput.readEndConnector();
            }//end if edge
            if (gxlinput.isStartTag("rel")) {
                System.out.println("Relation : ");
                id = reginput.readStartGroup();
                System.out.println("id = " + id);
                //VERIFIER la validité du parametre
                IDescriptor desc = null;
                if(id!=null) {
                    desc = register.getDescriptor(id);
                }
                System.out.println("desc = " + desc);
                desc = reginput.readGroup((IGroupDescriptor)desc);
                // Consumes relend children up to the rel end tag. Element 1 of each list is the
                // member ID; a member is added only when it matches a node read earlier in this
                // document, and only to a group that could be made.
                while(!gxlinput.isEndTag()) {
                    System.out.println("relend");
                    ArrayList list = gxlinput.readRelend();
                    list.get(2);
                    Object target = list.get(1);
                    IDescriptor targetDesc = regTemp.getDescriptor(target);
                    if(desc!=null && target!=null && targetDesc!=null) {
                        ((GroupDescriptor)desc).putIDescriptor(target,targetDesc);
                    }
                    gxlinput.readNextTag();
                }
                // The group is registered after all its members are added, under the stream id.
                if (desc != null) {
                    //Ajouter le descriptor au registre
                    register.putDescriptor(id, desc);
                    //Ajouter l'ID en fin de tableau
                    lId.add(id);
                }//end if
                reginput.readEndGroup();
            }//end if relation
            // Any other element is refused, as no branch above would move past it.
            gxlinput.requireGraphElement();
        }//end while
        System.out.println("Fin tag graph");
        //Indique la fin du document
        readEnd();
        return lId;
    }


}
