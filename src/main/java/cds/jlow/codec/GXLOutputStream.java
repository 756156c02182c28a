/*
 * Writes a GXL document as text straight to an output stream, one line per element, indented with
 * tabs. Setting the stream writes the XML declaration, the doctype and the opening gxl tag at
 * once, and close writes the closing gxl tag, so every write in between lands inside the gxl
 * element and close must come last. write(Object) dispatches on the runtime type to typed writers
 * that wrap the text in int, float, bool, string or tup tags, and writeAttribute nests such a
 * value in a named attr element. Strings are URL-encoded to match GXLInputStream, and tag
 * parameters are entity-escaped.
 */
package cds.jlow.codec;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GXLOutputStream implements GXLOutput, GXLConstants {

    private OutputStream output;

    /**
     * Leaves no stream set; setOutput must be called before any write, because every write goes to
     * the output field.
     */
    public GXLOutputStream() {}

    public GXLOutputStream(OutputStream out) throws IOException {
        setOutput(out);
    }

    public OutputStream getOutput() {
        return output;
    }

    /**
     * A failure to write the header reaches the caller, which then has no document to go on with.
     */
    public void setOutput(OutputStream output) throws IOException {
        this.output = output;
        // A null stream is stored without writing any header.
        if(output != null) {
            try {
                writeXmlTag();
                startGXLTag();
            } catch(IOException ioe) {
                System.err.print("cds.jlow.codec.GXLOutputStream : " + ioe);
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    protected void writeXmlTag() throws IOException {
        writeRaw("<?xml version=\"1.0\"?>\n");
    }

    public void startGXLTag() throws IOException {
        writeRaw("<!DOCTYPE gxl SYSTEM \"http://www.gupro.de/GXL/gxl-1.1.dtd\">\n");
        writeRaw("<gxl xmlns:xlink=\"http://www.w3.org/1999/xlink\">\n");
    }

    public void endGXLTag() throws IOException {
        writeRaw("</gxl>");
    }

    public void startTag(String tag, Map attr, int tabsCount) throws IOException {
        String params = "";
        if(attr != null) {
            Iterator it = attr.keySet().iterator();
            // Each key="value" pair is prepended, so parameters come out in the reverse of the
            // map's iteration order; a null map gives a tag with none. E.g. attr with {name=x} at
            // tabsCount 1 gives a tab followed by <attr name="x">.
            while(it.hasNext()) {
                String key = it.next().toString();
                params = " " + key + "=\"" + escape(attr.get(key)) + "\"" + params;
            }
        }
        String tag2 = createTab(tabsCount) + "<" + tag + params;
        tag2 += ">\n";
        writeRaw(tag2);
    }

    public void startTag(String tag, Map attr) throws IOException {
        startTag(tag, attr, 0);
    }

    public void endTag(String tag) throws IOException {
        // Always unindented; endTag(String, int) is the indented form.
        String tag2 = createTab(0) + "</" + tag + ">\n";
        writeRaw(tag2);
    }

    public void endTag(String tag, int tabsCount) throws IOException {
        String tag2 = createTab(tabsCount) + "</" + tag + ">\n";
        writeRaw(tag2);
    }

    /**
     * Builds its parameters the same way as startTag but closes the element at once with />.
     */
    public void startEndTag(String tag, Map attr, int tabsCount) throws IOException {
        String params = "";
        if(attr != null) {
            Iterator it = attr.keySet().iterator();
            while(it.hasNext()) {
                String key = it.next().toString();
                params = " " + key + "=\"" + escape(attr.get(key)) + "\"" + params;
            }
        }
        String tag2 = createTab(tabsCount) + "<" + tag + params;
        tag2 += "/>\n";

        writeRaw(tag2);
    }

    public void startEndTag(String tag, Map attr) throws IOException {
        startEndTag(tag, attr, 0);
    }

    /**
     * Wraps the value in an attr element with the given name, unlike write(Boolean, int), which
     * writes the bare bool tag.
     */
    public void writeBoolean(Boolean val, String name, int tabsCount) throws IOException {
        writeAttribute(val, name, tabsCount);
    }

    public void write(Boolean val, int tabsCount) throws IOException {
        writeValue(BOOLEAN, val.toString(), tabsCount);
    }

    public void write(Boolean val) throws IOException {
        writeValue(BOOLEAN, val.toString(), 0);
    }

    public void writeInt(Integer val, String name, int tabsCount) throws IOException {
        writeAttribute(val, name, tabsCount);
    }

    public void write(Integer val, int tabsCount) throws IOException {
        writeValue(INTEGER, val.toString(), tabsCount);
    }

    public void write(Integer val) throws IOException {
        writeValue(INTEGER, val.toString(), 0);
    }

    public void writeFloat(Float val, String name, int tabsCount) throws IOException {
        writeAttribute(val, name, tabsCount);
    }

    public void write(Float val, int tabsCount) throws IOException {
        writeValue(FLOAT, val.toString(), tabsCount);
    }

    public void write(Float val) throws IOException {
        writeValue(FLOAT, val.toString(), 0);
    }

    public void writeString(String str, String name, int tabsCount) throws IOException {
        writeAttribute(str, name, tabsCount);
    }

    // strings are URL-encoded; GXLInputStream.readString decodes them
    public void write(String val, int tabsCount) throws IOException {
        // URLEncoder turns a space into + and & into %26, so "a b&c" is written as "a+b%26c" and
        // the text holds no XML markup characters.
        writeValue(STRING, URLEncoder.encode(val, "utf-8"), tabsCount);
    }

    public void write(String val) throws IOException {
        writeValue(STRING, URLEncoder.encode(val, "utf-8"), 0);
    }

    public void writeTup(Iterator tup, String name, int tabsCount) throws IOException {
        HashMap atts = new HashMap();
        atts.put("name", name);
        startTag(ATTRIBUT, atts, tabsCount);
        write(tup, tabsCount + 1);
        endTag(ATTRIBUT, tabsCount);
    }

    /**
     * Each element goes through write(Object, int) one level deeper, so nested collections become
     * nested tup elements.
     */
    public void write(Iterator tup, int tabsCount) throws IOException {
        writeRaw(createTab(tabsCount) + "<" + TUP + ">\n");
        while(tup.hasNext()) {
            Object val = tup.next();
            write(val, tabsCount + 1);
        }
        writeRaw(createTab(tabsCount) + "</" + TUP + ">\n");
    }

    public void write(Iterator tup) throws IOException {
        write(tup, 0);
    }

    /**
     * Collections and iterators both become tup; a value of any other type, or null, writes
     * nothing at all.
     */
    public void write(Object obj, int tabsCount) throws IOException {
        if(obj instanceof Integer) {
            Integer i = (Integer)obj;
            write(i, tabsCount);
        } else if(obj instanceof Float) {
            Float f = (Float)obj;
            write(f, tabsCount);
        } else if(obj instanceof String) {
            String str = (String)obj;
            write(str, tabsCount);
        } else if(obj instanceof Boolean) {
            Boolean b = (Boolean)obj;
            write(b, tabsCount);
        } else if(obj instanceof Collection) {
            Collection col = (Collection)obj;
            write(col.iterator(), tabsCount);
        } else if(obj instanceof Iterator) {
            Iterator it = (Iterator)obj;
            write(it, tabsCount);
        }
    }

    public void write(Object obj) throws IOException {
        write(obj, 0);
    }

    public void writeRaw(String tag) throws IOException {
        // Text is turned into bytes with the platform default charset.
        byte[] data = tag.getBytes();
        output.write(data);
    }

    public void writeValue(String tag, String val, int tabsCount) throws IOException {
        // The value is inserted unescaped; callers pass URL-encoded strings or the text of numbers
        // and booleans.
        String tag2 = createTab(tabsCount) + "<" + tag + ">" + val + "</" + tag + ">\n";
        writeRaw(tag2);
    }

    public void writeValue(String tag, String val) throws IOException {
        writeValue(tag, val, 0);
    }

    /**
     * E.g. an Integer 5 named Order at tabsCount 0 gives <attr name="Order">, then a tab and
     * <int>5</int>, then </attr>.
     */
    public void writeAttribute(Object obj, String name, int tabsCount) throws IOException {
        HashMap atts = new HashMap();
        atts.put("name", name);
        startTag(ATTRIBUT, atts, tabsCount);
        write(obj, tabsCount + 1);
        endTag(ATTRIBUT, tabsCount);
    }

    public void writeAttribute(Object obj, String name) throws IOException {
        writeAttribute(obj, name, 0);
    }

    public void writeRelend(Object role, Object target, Object direction, int tabsCount) throws IOException {
        HashMap atts = new HashMap();
        // Null parts are left out of the tag instead of being written as empty parameters, and the
        // reader then gets null for them.
        if(role != null) {
            atts.put("role", role);
        }
        if(target != null) {
            atts.put("target", target);
        }
        if(direction != null) {
            atts.put("direction", direction);
        }
        startEndTag(RELEND, atts, tabsCount);
    }

    public void writeRelend(Object role, Object target, Object direction) throws IOException {
        writeRelend(role, target, direction, 0);
    }

    /**
     * An attribute value keeps its &, < and " as entities, which the reader turns back.
     */
    private static String escape(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /**
     * E.g. tabsCount 2 gives two tab characters; zero or a negative count gives no indent.
     */
    private String createTab(int tabsCount) {
        String tab = "";
        for(int i = 0; i < tabsCount; i++) {
            tab += "\t";
        }
        return tab;
    }

    private void writeTab(int tabsCount) throws IOException {
        writeRaw(createTab(tabsCount));
    }

    /**
     * Writes the closing gxl tag before closing the stream, so nothing may be written after this.
     */
    public void close() throws IOException {
        endGXLTag();
        output.close();
    }

}
