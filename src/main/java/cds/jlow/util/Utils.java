/*
 * Builds timestamp strings and counter-suffixed ids, and creates and invokes descriptor modules by
 * reflection. getIdUnique joins getDate, getTime and the shared counter cpt. create makes a fresh
 * instance of the class of the object a descriptor maps a key to. exec calls create, then invokes
 * a named public method on that new instance. Reflection failures are printed and yield a null
 * result instead of an exception.
 */
package cds.jlow.util;

import cds.jlow.descriptor.IDescriptor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * Utils
 */
    public class Utils {
        
        /**
         * Counter appended to the unique ids
         */
        public static int cpt=0;


    public static String getDate() {
        Calendar rightNow = Calendar.getInstance();
        String day, month, year;
        day = (new Integer(rightNow.get(Calendar.DAY_OF_MONTH)).toString());
        // Calendar.MONTH is zero-based, so the first month gives "0".
        month = (new Integer(rightNow.get(Calendar.MONTH)).toString());
        year = (new Integer(rightNow.get(Calendar.YEAR)).toString());
        // Fields are not zero-padded, so day 1 with month index 11 and day 11 with month index 1
        // both begin "111".
        return day + month + year;
    }

    public static String getTime() {
        Calendar rightNow = Calendar.getInstance();
        String heure, mins, sec;
        heure = (new Integer(rightNow.get(Calendar.HOUR_OF_DAY)).toString());
        mins = (new Integer(rightNow.get(Calendar.MINUTE)).toString());
        sec = (new Integer(rightNow.get(Calendar.SECOND)).toString());
        // As in getDate, hour 1 minute 11 and hour 11 minute 1 both begin "111".
        return heure + mins + sec;
    }

    public static String getIdUnique() {
        // The current count is appended and then incremented, so two calls within the same second
        // still end with different counter values.
        return getDate() + getTime() + cpt++;
    }
    
	/**
	 * Create a new instance of the module associated with the key
	 */
	public static Object create(Object aKey, IDescriptor desc) {

		//get the java class for an task variable.
		Object mod = desc.getModule(aKey);
		if (mod == null) 
			return null;
		Object newmod = null;
		Class[] argcons = new Class[] {IDescriptor.class};

		try {
			// Looking up the module's own class name makes a new instance of the same class as the
			// registered module, not the module object itself.
			Class c = Class.forName(mod.getClass().getName());
			// The class needs a public constructor whose single parameter is exactly IDescriptor.
			Constructor cons = c.getConstructor(argcons);
			Object[] initargs = new Object[] {desc};
			newmod = cons.newInstance(initargs);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			System.err.println("The class "+mod.getClass().getName()+ " doesn't exist");
		} catch (SecurityException e) {
			e.printStackTrace();
			System.err.println("Can not access to the class "+mod.getClass().getName());;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			System.err.println("the method or constructor doesn't exists");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return newmod;
	}

	/**
	 * 
	 * @param aKey
	 * @param desc
	 * @param aMethod
	 * @param params
	 * @return
	 */
	public static Object exec(Object aKey, IDescriptor desc,String aMethod, Object[] params) {
            
		Object mod = create(aKey,desc);
		if (mod == null) 
			return null;
		Class cl = mod.getClass();
		int paramCount=params.length;
		Class[] parameterTypes = new Class[paramCount];
		Object result = null;
		//get the params classes argument
		for (int iparam = 0; iparam < paramCount; iparam++) {
			// A null argument is typed as Object and every other argument by its runtime class.
			// getMethod then matches those classes exactly, so an Integer argument does not find
			// an int or Number parameter.
			parameterTypes[iparam] = (params[iparam] == null) ? Object.class : params[iparam].getClass();
		}
		//find the correct method to execute
			try {
				Method meth = cl.getMethod(aMethod, parameterTypes);
				// The method's return value, boxed if primitive, becomes the result. A failed
				// lookup or call leaves it null.
				result = meth.invoke(mod, params);
			} catch (SecurityException e) {
				e.printStackTrace();
				System.err.println("Can not access to the class "+mod.getClass().getName());;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				System.err.println("the method or constructor doesn't exists");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		return result;
	}
}
