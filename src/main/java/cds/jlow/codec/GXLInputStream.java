/*
 * Reads a GXL document through an XmlPullParser over one input stream. Each read method requires
 * the parser to stand on a given start tag, consumes the element and moves on to the next tag, so
 * calls must follow the document order; the is-methods only inspect the current event. readObject
 * dispatches on the current tag name to the typed readers, and readTup and readAttribute go back
 * through it, so tup values nested to any depth can be read. close closes the underlying stream.
 */
package cds.jlow.codec;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GXLInputStream implements GXLInput, GXLConstants {

    private InputStream input;

    private XmlPullParser parser;

    public GXLInputStream(InputStream in) throws XmlPullParserException, IOException {
        this(in, new KXmlParser());
    }

    public GXLInputStream(InputStream in, XmlPullParser parser) throws XmlPullParserException, IOException {
        this.input = in;
        this.parser = parser;
        // The stream is decoded as UTF-8, the same charset readString uses for URL decoding.
        this.parser.setInput(this.input, "UTF-8");
    }

    /**
     * Advances from the document start onto the first element, which readGXLStartTag then requires
     * to be gxl.
     */
    public void readXMLTag() throws XmlPullParserException, IOException {
        parser.nextTag();
    }

    public void readGXLStartTag() throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, GXL);
        parser.nextTag();
    }

    /**
     * Unlike readEndTag this does not advance, since nothing follows the closing gxl tag.
     */
    public void readGXLEndTag() throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.END_TAG, null, GXL);
    }

    /**
     * A null ns makes require skip the namespace check, matching the tag by name alone.
     */
    public void readStartTag(String tag, String ns) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        parser.nextTag();
    }

    public void readEndTag(String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.END_TAG, null, tag);
        parser.nextTag();
    }

    /**
     * Gives the XML parameter of the current start tag, or null if the tag has none by that name;
     * the parser does not move.
     */
    public String readParamater(String attrName) {
        return parser.getAttributeValue(null, attrName);
    }

    public boolean isStartTag(String tag) throws XmlPullParserException, IOException {
        if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(tag)) {
            return true;
        }
        return false;
    }

    public boolean isEndTag() throws XmlPullParserException, IOException {
        if (parser.getEventType() == XmlPullParser.END_TAG) {
            return true;
        }
        return false;
    }

    public boolean isEndTag(String tag) throws XmlPullParserException, IOException {
        if (parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals(tag)) {
            return true;
        }
        return false;
    }

    /**
     * Compares the name parameter of the current tag with the given name without moving the
     * parser.
     */
    public boolean isAttributName(String name) throws XmlPullParserException, IOException {
        String val = parser.getAttributeValue(null, NAME);
        return val.equals(name);
    }

    /**
     * Refuses an element of a graph that is none of node, edge and rel, which no graph reader
     * moves past; an end tag passes.
     */
    public void requireGraphElement() throws XmlPullParserException, IOException {
        if (!isEndTag() && !isStartTag(NODE) && !isStartTag(EDGE) && !isStartTag(RELATION)) {
            throw new XmlPullParserException("unexpected element in graph");
        }
    }

    /**
     * Returns the event type reached, START_TAG or END_TAG; nextTag throws if non-whitespace text
     * lies in between.
     */
    public int readNextTag() throws XmlPullParserException, IOException {
        return parser.nextTag();
    }

    public Boolean readBoolean() throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, BOOLEAN);
        String text = parser.nextText();
        // Boolean(String) yields true only for "true" in any letter case; any other text, such as
        // "yes", gives false.
        Boolean value = new Boolean(text);
        // nextText leaves the parser on the end tag, which is checked here before stepping past
        // it.
        parser.require(XmlPullParser.END_TAG, null, BOOLEAN);
        parser.nextTag();
        return value;
    }

    public Integer readInteger() throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, INTEGER);
        String text = parser.nextText();
        // Surrounding whitespace is trimmed, so " 42 " gives 42, but text such as "4.2" throws
        // NumberFormatException.
        Integer value = new Integer(text.trim());
        parser.require(XmlPullParser.END_TAG, null, INTEGER);
        parser.nextTag();
        return value;
    }

    public Float readFloat() throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, FLOAT);
        String text = parser.nextText();
        Float value = Float.valueOf(text.trim());
        parser.require(XmlPullParser.END_TAG, null, FLOAT);
        parser.nextTag();
        return value;
    }

    public String readString() throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, STRING);
        String text = parser.nextText();
        // Reverses the URL encoding done by GXLOutputStream.write(String): "a+b%26c" decodes to "a
        // b&c".
        text = URLDecoder.decode(text, "UTF-8");
        parser.require(XmlPullParser.END_TAG, null, STRING);
        parser.nextTag();
        return text;
    }

    public ArrayList readTup() throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, TUP);
        ArrayList tup = new ArrayList();
        parser.nextTag();
        // Values are read one after another until the closing tup tag; a nested tup is read by
        // recursion through readObject.
        while(!isEndTag(TUP)) {
            tup.add(readObject());
        }
        parser.require(XmlPullParser.END_TAG, null, TUP);
        parser.nextTag();
        return tup;
    }

    public Object readAttribute(String attrName) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, ATTRIBUT);
        String name = parser.getAttributeValue(null, "name");
        // On a different name null is returned with the parser still on this attr start tag, so
        // the caller can test another name against the same element.
        if (!name.equals(attrName)) {
            return null;
        }
        parser.nextTag();
        Object obj = null;
        if(name.equals(attrName)) {
            obj = readObject();
        }
        parser.require(XmlPullParser.END_TAG, null, ATTRIBUT);
        parser.nextTag();
        return obj;
    }

    /**
     * Only the five value tags are read. Any other start tag is refused with an exception, as the
     * parser could not move past it; on an end tag this returns null and leaves the parser where it
     * is.
     */
    public Object readObject() throws XmlPullParserException, IOException {
        String tag = parser.getName();
        Object val = null;
        if(tag.equals(STRING)) {
            val = readString();
        } else if(tag.equals(INTEGER)) {
            val = readInteger();
        } else if(tag.equals(FLOAT)) {
            val = readFloat();
        } else if(tag.equals(BOOLEAN)) {
            val = readBoolean();
        } else if(tag.equals(TUP)) {
            val = readTup();
        } else if(parser.getEventType() == XmlPullParser.START_TAG) {
            throw new XmlPullParserException("unknown value tag " + tag, parser, null);
        }
        return val;
    }

    /**
     * Returns a three-element list holding role, target and direction in that order, each null
     * when its parameter is absent.
     */
    public ArrayList readRelend()
            throws XmlPullParserException, IOException {
        ArrayList relend = new ArrayList();
        parser.require(XmlPullParser.START_TAG, null, RELEND);
        String role = parser.getAttributeValue(null, ROLE);
        String target = parser.getAttributeValue(null, TARGET);
        String direction = parser.getAttributeValue(null, DIRECTION);
        relend.add(role);
        relend.add(target);
        relend.add(direction);
        parser.nextTag();
        // The parser is left on the relend end tag; the caller must advance past it, as
        // ImportGXLInputStream does with readNextTag.
        parser.require(XmlPullParser.END_TAG, null, RELEND);
        return relend;
    }

    public void close() throws IOException {
        input.close();
    }

}
