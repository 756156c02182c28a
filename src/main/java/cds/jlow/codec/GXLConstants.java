/*
 * Names shared by the GXL reader and writer: tags for the five value types, the GXL element tags,
 * the XML parameter names read from and written into tags, and the attribute names given to attr
 * elements. GXLInputStream and GXLOutputStream both implement this interface so they can use the
 * names unqualified.
 */
package cds.jlow.codec;

public interface GXLConstants {

  //types

    public static final String STRING = "string";

    public static final String INTEGER = "int";

    public static final String FLOAT = "float";

    public static final String BOOLEAN = "bool";

    public static final String TUP = "tup";

    //gxl tags

    public static final String GXL = "gxl";

    public static final String GRAPH = "graph";

    public static final String NODE = "node";

    public static final String EDGE = "edge";

    public static final String RELATION = "rel";

    /**
     * Wraps one value under a name parameter; the reader checks that name before it reads the
     * value inside.
     */
    public static final String ATTRIBUT = "attr";

    //parameters

    public static final String NAME = "name";

    public static final String ID = "id";

    public static final String RELEND = "relend";

    public static final String ROLE = "role";

    public static final String FROM = "from";

    public static final String TO = "to";

    public static final String DIRECTION = "direction";

    public static final String TARGET = "target";

    //attribute names

    public static final String LABEL = "Label";

    public static final String CLASS = "Class";

    public static final String REF = "Ref";

    public static final String REFATTS = "RefAtts";

    public static final String POSITION = "Position";

    public static final String TYPE = "Type";

    public static final String ORDER = "Order";

    public static final String OPTIONAL = "Optional";

    public static final String BOUNDS = "Bounds";

    public static final String DATA = "Data";

}
