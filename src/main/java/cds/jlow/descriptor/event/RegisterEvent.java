/*
 * Carries a register change to listeners: the source register, the affected element and a change
 * kind among CHANGE, INSERT and DELETE.
 */
package cds.jlow.descriptor.event;

import cds.jlow.descriptor.IRegister;

import java.util.EventObject;

/**
 * Used generate register events and to allow the listening of these register changes
 *
 */
public class RegisterEvent extends EventObject{

	public static int CHANGE = 0;
	public static int INSERT = 1;
	public static int DELETE = 2;

	private Object element;
	
	protected int type;
	
	public RegisterEvent(IRegister source) {
		this(source,null);
	}
	
	/**
	 * With no kind given, the event is a CHANGE; the one-argument form also leaves the element
	 * null.
	 */
	public RegisterEvent(IRegister source,Object obj) {
		this(source,obj,CHANGE);
	}

	public RegisterEvent(IRegister source,Object obj,int t) {
		super(source);
		element = obj;
		type = t;
	}

	public Object getElement() {
		return element;
	}

	public int getType() {
		return type;
	}
}
