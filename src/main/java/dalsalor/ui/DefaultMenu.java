package dalsalor.ui;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/** Construction d'un MenuBar a partir d'un fichier descriptif
 * conforme a une structure decrite par Kmenu
 * @see dalsalor.ui.KMenu
 */
public class DefaultMenu extends AbstractMenu {

	private static final long serialVersionUID = -2271768971745905974L;

	public DefaultMenu() {
	    // No frame is given, so mainFrame stays null.
	    super(null);
	}
 
	/** Cree un Menu a partir de la configuration contenue dans le fichier
	 * passe en parametre
	 * @param pathname nom du fichier contenant la description
	 * @see dalsalor.ui.KMenu.decode()
	 */
	public static void createMenu(String pathname,
				      AbstractMenu menubar, RegisterInstance registery)
		throws Exception {    
	    // A missing file raises FileNotFoundException to the caller before any parsing starts.
	    InputStream input = new BufferedInputStream(new FileInputStream(pathname));
	    
	    createMenu(input, menubar, registery);
	}
	
	/** Cree un Menu a partir de la configuration contenue dans le flux
	 * passe en parametre.
	 * @param input flux contenant la description
	 * @see dalsalor.ui.KMenu.decode()
	 */
	static public void createMenu(InputStream input, 
			      AbstractMenu menubar, RegisterInstance registery) throws Exception {
	    // All parsing and menu building happens in KMenu.
	    KMenu.decode(input, menubar, registery);
	}
	
}
