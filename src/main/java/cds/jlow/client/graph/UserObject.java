package cds.jlow.client.graph;

/**
 * Cell user object: a model index pointing at a registered descriptor, plus a display title.
 */
public class UserObject {
/** the modelIndex is a link to a descriptor **/
protected Object modelIndex;
private String title;

public UserObject() {
this(null);
}

public UserObject(Object index) {
// Without a title, the cell shows an empty string.
this(index,"");
}

public UserObject(Object index, String atitle) {
	modelIndex=index;
	title=atitle;
}

public Object getModelIndex() {
	return modelIndex;
}

public String getTitle() {
	return title;
}

public void setModelIndex(Object i) {
	modelIndex=i;
}

public void setTitle(String t) {
	title=t;
}

//Methode qui retourne le nom de l'usO utilisé par JGraph
public String toString() {
return title;
}

public String toHTML() {
// Wraps the title after a green "Name" caption. A null title yields bare html tags.
String html="<html>";
String tcolor="green";
if (title!=null) {
	html+="<font color='"+tcolor+"'>Name</font> : "+title;
}

html+="</html>";
return html;
}
}
