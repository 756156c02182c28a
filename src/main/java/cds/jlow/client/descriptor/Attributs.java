package cds.jlow.client.descriptor;

import cds.jlow.util.Utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.Border;

/** Job Descriptor Attributs storage. <br>
 * Defines the visualisation attributs of a descriptor (bg color, name, size, ...) using a hastable. */
public class Attributs {
	/**
	 * Keys of the attribute table; getAtt and putAtt accept any key, and these are the ones the
	 * accessors below use.
	 */
	public final static String NAME = "name";
	public final static String BGCOLOR = "backgroundColor";
	public final static String ICON = "icon";
	public final static String BOUNDS = "bounds";
	public final static String SIZE = "size";
	public final static String SHAPE = "shape";

	// key special atts
	public final static String SHOWTITLE = "showtitle";
	/**
	 * These keys are not written by anything in this class; whoever reads them must cast the value
	 * to the type its writer stored.
	 */
	public final static String GRADIENTCOLOR = "gradientPaint";
	public final static String EMPTYDATACOLOR = "emptyDataColor";
	public final static String FILLDATACOLOR = "fillDataColor";
	public final static String ERRORDATACOLOR = "errorDataColor";
	public final static String DRAWCOLOR = "drawcolor";
	public final static String TYPE = "type";

	/** Default background color - WHITE. */
	public final static Color DEFAULTBGC = Color.WHITE;
	/** Default error color (Red rubis). */
	public final static Color DEFAULTEDC = new Color(159, 9, 45);

	/**
	 * Alpha 200 of 255 makes task and port fills about 78% opaque, so what lies beneath shows
	 * through.
	 */
	public final static Color DEFAULTTASKCOLOR = new Color(141,90,99,200);
	public final static Color DEFAULTPORTCOLOR = new Color(92,94,149,200);

	/** Default size (width = 50 as well as height = 50). */
	public final static Dimension DEFAULTSIZE = new Dimension(50, 50);
	
	/**
	 * Width 15 and height 20; tasks are 80 wide by 100 high.
	 */
	public static final Dimension DEFAULTPORTSIZE = new Dimension(15,20);
	public static final Dimension DEFAULTTASKSIZE = new Dimension(80,100);
	
	public static final Font DEFAULTFONT = new Font("Monospaced", Font.BOLD, 12);
	
	/**
	 * A single border instance is put into every Attributs built by AttributsFactory, so they all
	 * share it.
	 */
	public static final Border DEFAULTBORDER = BorderFactory.createRaisedBevelBorder();
	
	/** Attributs' id */
	private String id;
	/** Hastable supporting all atts */
	private Hashtable attable;

	public Attributs() {
		this(Utils.getIdUnique());
	}
	public Attributs(String id) {
		// The name defaults to the empty string, the background to white and the size to 50 x 50.
		this(id, "");
	}
	
	/** Creates Attributs a default size and color.
	 * @param n Attributs name */
	public Attributs(String id, String n) {
		this(id, n, DEFAULTBGC);
	}
	/** Creates Attributs a default size with specified color.
	 * @param n Attributs name
	 * @param c Attributs color */
	public Attributs(String id, String n, Color c) {
		this(id, n, c, DEFAULTSIZE);
	}
	/** Creates Attributs with specified color and size.
	 * @param n Attributs name
	 * @param c Attributs color 
	 * @param d size*/
	public Attributs(String id, String n, Color c, Dimension d) {
		this.id = id;
		this.attable = new Hashtable();
		// Name, color and size are always stored here, so getSize, getWidth and getHeight find a
		// value unless it is later removed through getMap.
		setName(n);
		setBGColor(c);
		setSize(d);
	}
	/** get Attributs id
	 * @return id*/
	public String getId(){
		return id;
	}
	/** set Attributs id
	 * @param id*/
	public void setId(String id){
		this.id = id;
	}

	/** Get Attributs name. */
	public String getName() {
		return (String) getAtt(NAME);
	}
	/** Get Attributs background color. */
	public Color getBGColor() {
		return (Color) getAtt(BGCOLOR);
	}

	/** Get icon associated with Attributs (null if no icon specified). */
	public ImageIcon getIcon() {
		return (ImageIcon) getAtt(ICON);
	}
	/** Get Attributs size.
	 * @return java.awt.Dimension */
	public Dimension getSize() {
		return (Dimension) getAtt(SIZE);
	}
	/** Get Attributs bounds.
	 * @return java.awt.geom.Rectangle2D bounds */
	public Rectangle2D getBounds() {
		return (Rectangle2D) getAtt(BOUNDS);
	}
	/** Get Attributs display width. */
	public int getWidth() {
		// Throws NullPointerException if SIZE was removed from the table.
		return getSize().width;
	}
	/** Get Attributs display height. */
	public int getHeight() {
		return getSize().height;
	}
	/** Set Attributs name. */
	public void setName(String n) {
		putAtt(NAME, n);
	}
	/** Set Attributs background color. */
	public void setBGColor(Color c) {
		putAtt(BGCOLOR, c);
	}
	/** Set icon associated with Attributs (null if no icon specified). */
	public void setIcon(ImageIcon i) {
		putAtt(ICON, i);
	}
	/** Set Attributs display size. */
	public void setSize(int width, int height) {
		Dimension d = new Dimension(width, height);
		setSize(d);
	}
	/** Set Attributs display size.
	 * @param d java.awt.Dimension */
	public void setSize(Dimension d) {
		putAtt(SIZE, d);
	}
	/** Set Attributs display bounds.
	 * @param b java.awt.geom.Rectangle2D */
	public void setBounds(Rectangle2D b) {
		putAtt(BOUNDS, b);
	}
	
	/** get the Attributs hastable.
	 * @return the Attributs hastable */
	public Map getMap() {
		// Returns the live table, not a copy: changes made through it bypass the typed setters.
		return attable;
	}
	/** Get attribut value.
	 * @param key Attributs id
	 * @return attribut value */
	public Object getAtt(Object key) {
		return attable.get(key);
	}
	
	/** Put attribut value.
	 * @param key Attributs id
	 * @param obj Attributs value */
	public void putAtt(Object key, Object obj) {
		// A Hashtable rejects null keys and values, so passing null here, or through any setter,
		// throws NullPointerException.
		attable.put(key, obj);
	}
	
	/** return the string representation of this class */
	public String toString() {
		return getName();
	}
	
	/** clone the attributs. */
	public Object clone(){
	    // The constructor's default name, color and size are thrown away when the table is
	    // replaced on the next line.
	    Attributs at = new Attributs(id);
	    // The Hashtable copy is shallow. The clone shares the value objects, such as the
	    // Dimension, so to change one copy put a new value rather than mutating the shared one.
	    at.attable = (Hashtable)attable.clone();
	    return at;
	}
	
}
