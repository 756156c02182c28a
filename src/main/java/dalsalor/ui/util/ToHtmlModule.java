package dalsalor.ui.util;

import cds.jlow.descriptor.Constant;
import cds.jlow.descriptor.IDataDescriptor;
import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.descriptor.Variable;
import cds.jlow.util.Type;

/**
 * Cette classe affiche une description formate des differents descripteurs d'une autre facon par rapport a la classe mere
 * @see cds.jlow.client.util.ToHtmlModule
 *
 */
public class ToHtmlModule extends cds.jlow.client.util.ToHtmlModule {

	public ToHtmlModule(){
		super();
	}
	
	public ToHtmlModule(IDescriptor desc){
		super(desc);
	}
	
	/**
	 * Renvoie la description des donnees d'une facon plus jolie que la classe originale
	 */
	public String toHtml(){
		// Ports and Variables get custom HTML. Tasks and other data descriptors get null. A null
		// descriptor or any other type falls back to the parent class.
		String html = "<html>";
		String tcolor = "green"; 
		
		if(descriptor != null){
			if(descriptor instanceof ITaskDescriptor){
				// Pas de description pour les taches
				return null;
			}else if(descriptor instanceof IPortDescriptor){
				IPortDescriptor _desc = (IPortDescriptor)descriptor;
				String name = _desc.getName();
				Constant cts = _desc.getData();

				// Le nom
				if(name!=null)
					html+="<font color='"+tcolor+"'>"+name+"</font>";
				
				if(cts!=null){
					Object obj = cts.getData(); 
					
					// La valeur
					if((obj != null && !obj.equals(""))){
						html+=" : <i>"+obj+"</i>";
					}
					
					// Le type
					Type t = cts.getType();
					if(t!=null){
						html+="<br><font color='"+tcolor+"'>type</font> : <i>"+t.getName()+"</i>";
					}
				}
				
				return (html+ "</html>");
				
			}else if(descriptor instanceof IDataDescriptor){
				if(descriptor instanceof Variable){
					Variable var = (Variable)descriptor;
					// Variables use their own colour to stand apart from ports.
					tcolor = "#4B0082";
			
					String name = var.getName();
					Type t = var.getType();
					Object value = var.getData();
					
					// Le nom
					html+="<font color='"+tcolor+"'>"+name+"</font>";
			
					// La valeur
					if((value != null && !value.equals(""))){
						html+=" : <i>"+value+"</i>";
					}
			
					// Le type
					if(t != null){
						html+="<br><font color='"+tcolor+"'>type</font> : <i>"+t.getName()+"</i>";
					}
					
				}else{
					// Data descriptors other than Variable get no description.
					return null;
				}
				
				return (html+ "</html>");
			}
		}
		
		return super.toHtml();
	}

}
