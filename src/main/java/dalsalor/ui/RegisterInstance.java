package dalsalor.ui;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Classe permettant d'enregistrer et de rectupere les instances global
 */
public class RegisterInstance {
    /**
     * This is a Hashtable, so a null key or a null instance throws NullPointerException.
     */
    private Hashtable instancesMap;
    
    public RegisterInstance() {
        super();
        instancesMap = new Hashtable();
    }
    
    /**
     * Permet de recuperer une instance a partir de son nom
     * @param key la cle correspondant a l'instance
     * @return l'instance associee dans le cas ou elle est trouvee sinon null
     */
    public Object getInstance(Object key){
        return instancesMap.get(key);
    }
    
    public void addInstance(Object key,Object instance){
        // A second instance under the same key replaces the first.
        instancesMap.put(key,instance);
    }
    
    /**
     * Methode permettant d'ajouter une instance dans le registre
     * @param name
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public void addInstance(String name) 
    throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        // The key is the fully qualified class name, and the class needs an accessible no-argument
        // constructor.
        Class c = Class.forName(name);
        instancesMap.put(name,c.newInstance());
    }
    
    /**
     * Permet de recuperer la cle de l'instance 'obj' passee en parametre
     * @param obj
     * @return la cle associee
     */
    public Object getInstanceKey(Object obj){
        Object key   = null;
        Enumeration e = instancesMap.keys();
        while( e.hasMoreElements() ){
            key = e.nextElement();
            // This is a linear search by equals. If the same object is stored under several keys,
            // which key is returned depends on the table's enumeration order.
            if( instancesMap.get(key).equals(obj))
                return key;
        } // while
        return null;
    } // getInstanceKey
    
} // RegisterInstance
