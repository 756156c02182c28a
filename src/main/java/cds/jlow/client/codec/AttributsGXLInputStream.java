/*
 * Reads the layout attributes of a graph element back from a GXL stream: a reference string stored
 * under "RefAtts" and a bounds rectangle stored under "Bounds".
 */
package cds.jlow.client.codec;

import cds.jlow.codec.GXLInputStream;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class AttributsGXLInputStream implements AttributsInput
{
  protected GXLInputStream input;
  
  public AttributsGXLInputStream() { }
  
  public AttributsGXLInputStream(GXLInputStream in)
  {
  	this.input=in;
  }
  
	/**
	 * Does nothing, so the wrapped GXLInputStream stays open for whoever supplied it.
	 */
	public void close() throws IOException { }
	
	public String readRef() throws XmlPullParserException, IOException
	{
		return (String)input.readAttribute("RefAtts");
	}
    
  public Rectangle2D readBounds() throws XmlPullParserException, IOException
  { 
	  // Bounds come as a list of Integers x, y, width, height, e.g. [10, 20, 100, 50] gives a
	  // Rectangle at (10, 20) sized 100 by 50; a missing list, any other size or a null entry
	  // yields null.
	  Rectangle2D rect=null;
	  ArrayList lbounds=(ArrayList)input.readAttribute("Bounds");
	  if (lbounds!=null && lbounds.size()==4)
		{
		  Integer x = (Integer)lbounds.get(0);
		  Integer y = (Integer)lbounds.get(1);
		  Integer width = (Integer)lbounds.get(2);
		  Integer height = (Integer)lbounds.get(3);
		  if(x!=null && y!=null && width!=null && height!=null )
			{	
		  	rect=new Rectangle(x.intValue(), y.intValue(), width.intValue(), height.intValue());
			}
		}
		return rect;
  }
}
