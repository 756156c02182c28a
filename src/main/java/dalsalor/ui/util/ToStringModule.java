package dalsalor.ui.util;

import cds.jlow.descriptor.IDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.util.Module;

public class ToStringModule extends Module {

	public ToStringModule(){
		this(null);
	}
	
	public ToStringModule(IDescriptor desc){
		this.descriptor = desc;
	}
	
	/**
	 * Affiche une description courte des descripteurs :
	 * le nom pour les taches, la premiere lettre du nom pour les ports.
	 */
	public String toString(){
		String tostring = "";
		
		if(descriptor!=null){
			if(descriptor instanceof ITaskDescriptor){
				ITaskDescriptor task = (ITaskDescriptor)descriptor;
				tostring+=(task.getName());
			}else if(descriptor instanceof IPortDescriptor){
				IPortDescriptor port = (IPortDescriptor)descriptor;
				// Requires a non-null, non-empty port name.
				tostring+=(port.getName().charAt(0));
			}
		}
		
		return tostring;
	}
	
}
