/*
 * Writes the reference string and the bounds of a graph element as GXL attributes, under the same
 * names AttributsGXLInputStream reads them from.
 */
package cds.jlow.client.codec;

import cds.jlow.codec.GXLOutputStream;

import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;

public class AttributsGXLOutputStream
{
	private GXLOutputStream output;

	/**
	 * Leaves output null, so setOutput must be called before any write or close.
	 */
	public AttributsGXLOutputStream() { }
	
  public AttributsGXLOutputStream(GXLOutputStream out)
	{
		this.output=out;
	}
	
	public GXLOutputStream getOutput()
	{
		return output;
	}
	public void setOutput(GXLOutputStream output)
	{
		this.output=output;
	}
		
	public void writeRef(String ref) throws IOException
	{
		output.writeAttribute(ref,"RefAtts");
	}
	
  public void writeBounds(Rectangle2D rect) throws IOException
  {
  	// Each value is cut to an int, so an x of 3.7 is written as 3; a null rectangle gives an empty
  	// list, which the reader does not accept as bounds.
  	ArrayList list=new ArrayList();
  	if (rect!=null)
    {
      list.add(new Integer((int)rect.getX()));
      list.add(new Integer((int)rect.getY()));
      list.add(new Integer((int)rect.getWidth()));
      list.add(new Integer((int)rect.getHeight()));
    }
    output.writeAttribute(list.iterator(),"Bounds");
  }
  
	/**
	 * Closes the wrapped stream as well.
	 */
	public void close() throws IOException
	{
		output.close();
	}
}
