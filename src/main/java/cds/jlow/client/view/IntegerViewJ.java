/*
 * Text field view whose value is read as an Integer.
 */
package cds.jlow.client.view;

public class IntegerViewJ extends StringViewJ {
    public IntegerViewJ(){
        this("","");
    }
    
    public IntegerViewJ(String labeltext, String defaulttext){
        super(labeltext, defaulttext);
    }
    
    /**
     * Blank text gives null, and other text is parsed, so "12" gives 12 and "1.5" throws
     * NumberFormatException. The parent must return a String.
     */
    public Object getValue(){
        String value = (String) super.getValue();
        if (value.trim().equals(""))
            return null;
        return new Integer(value);
    }
    
    public Object getValue(int index){
        String value = (String) super.getValue(index);
        if (value.trim().equals(""))
            return null;
        return new Integer(value);
    }
    
}
