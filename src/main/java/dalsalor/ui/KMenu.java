package dalsalor.ui;

import java.awt.event.ActionListener;
import java.io.InputStream;

import javax.swing.JMenu;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Static reader of the menu description. It fills an AbstractMenu and resolves actions by name in
 * a RegisterInstance.
 */
public class KMenu {

  // Definition des elements xml necessaires pour bien comprendre
  // le fichier menu.xml
  public static String MENUBAR    = "menubar";
  public static String MENU       = "menu";
  public static String ITEM       = "item";
  public static String SEPARATOR  = "separator";
  public static String ACTION     = "action";  
  public static String NAME       = "name";
  public static String MNEMONIC   = "mne";
  public static String POSITION   = "pos";  
  public static String ACCELERATOR= "accel"; 
  public static String ACTIONLISTENER = "al";
  public static String OBJECT     = "object";
  public static String METHOD     = "method";  
  
  /**
   * Set by decode before parsing and read by decodeAction. Calling decodeMenubar directly uses
   * whatever registry an earlier decode left, or null.
   */
  public static RegisterInstance register;
  
  /**
   * Decodage du flux revoyee pour essayer d'y recupere les information
   * @param inputStream le flux xml
   */
  public static void decode(InputStream inputStream,AbstractMenu menubar,RegisterInstance reg)
  throws Exception{
      decode(inputStream, new KXmlParser(), menubar,reg);
  } // decode
  
  // Decode d'un flux avec un parser precis
  public static void decode(InputStream inputStream, XmlPullParser parser,AbstractMenu menubar,RegisterInstance reg)
  throws Exception {
      // Initialisation du flux et du parser
      parser.setInput(inputStream,"UTF-8");
      // Stockage du registre des instances
      register = reg;
      // Lecture du document 
	  decodeMenubar(parser,menubar);
  } // decode
  
  // Decodage de la barre de menu
  public static void decodeMenubar(XmlPullParser parser,AbstractMenu menubar) throws Exception {
      // Menubar
      
      // <menubar>
      parser.nextTag();                                   // menubar
      parser.require(XmlPullParser.START_TAG, null, MENUBAR);  
      // nextTag skips whitespace. Every child of menubar must be a menu element, otherwise require
      // in decodeMenu throws.
      while( parser.nextTag() != XmlPullParser.END_TAG ) { // </menubar> or menu
          decodeMenu(parser,menubar);
      } // while
      parser.require(XmlPullParser.END_TAG, null, MENUBAR); // </menubar>            
  } // decodeMenubar
  

  /**
   * Decodage d'un menu
   * @param parser le parser
   * @param menubar la barre de menu a laquelle le menu est ajoute
   */
  public static void  decodeMenu(XmlPullParser parser,AbstractMenu menubar) throws Exception {
      // Lecture d'un menu
	  
      parser.require(XmlPullParser.START_TAG, null, MENU);    // <menu>
      String name = parser.getAttributeValue(null, NAME);
      String mne  = parser.getAttributeValue(null, MNEMONIC);
      
      // A menu whose name already exists is reused, so several menu elements with the same name
      // merge their items.
      JMenu menu = AbstractMenu.getMenu(menubar,name);
      if( menu==null )
          menu = menubar.addMenu(name,mne);
      
      // On va essayer, pour chaque item de trouver une methode
      while( parser.nextTag() != XmlPullParser.END_TAG) {  // </menu> or item
          String tag = parser.getName();
          if( tag.equals(ITEM) ) decodeItem(parser,menu);
          else
          if( tag.equals(SEPARATOR)) decodeSepartor(parser,menu); 
      } // while
      
      parser.require(XmlPullParser.END_TAG, null, MENU);      // </menu>
      
  } // decodeMenu
  
  // Definition d'un item de menu
  public static void  decodeItem(XmlPullParser parser,JMenu menu) throws Exception {
      // Lecture d'un item
      parser.require(XmlPullParser.START_TAG, null, ITEM);   // <item>
      String name  = parser.getAttributeValue(null,NAME);
      String pos   = parser.getAttributeValue(null,POSITION);
      String mne   = parser.getAttributeValue(null,MNEMONIC);
      String accel = parser.getAttributeValue(null,ACCELERATOR);
      ActionListener actionl = null;
          
      // Action ?
      if( parser.nextTag() != XmlPullParser.END_TAG )
          // action non fermee
          actionl = decodeAction(parser);
      
      // Items go at the end of the menu by default. An unparsable pos is logged and also falls
      // back to the end.
      int positem = menu.getItemCount();
      if( pos!=null ) {
          try {positem = Integer.parseInt(pos);
          } catch( NumberFormatException nfe ) {
              System.err.println("KMenu.decodeItem : "+nfe); 
              nfe.printStackTrace();
          }
      } // if
      // Items without a name are skipped, and a name already in the menu is not added twice.
      if(name!=null){
          if( AbstractMenu.getItem(menu, name)==null )
              AbstractMenu.insert(menu,positem,name,accel,mne,null,actionl,null);
      }
      
      // After decodeAction the parser sits on the closing action tag, and nextTag moves it to the
      // closing item tag; an item without action already sits there.
      if( !ITEM.equals(parser.getName()) ) parser.nextTag();
      parser.require(XmlPullParser.END_TAG, null, ITEM);   // </item>      
  } // decodeItem
  
  
  // Definition d'un menu separator
  public static void  decodeSepartor(XmlPullParser parser,JMenu menu) throws Exception {
      // Lecture d'un separateur
      parser.require(XmlPullParser.START_TAG, null, SEPARATOR);   // <separator>
      menu.addSeparator();
      parser.nextTag();
      parser.require(XmlPullParser.END_TAG, null, SEPARATOR);   // </separator>         
  } // decodeSepartor
  
  // Definition d'une action 
  public static ActionListener decodeAction(XmlPullParser parser) throws Exception {
      // Lecture d'une action
      parser.require(XmlPullParser.START_TAG, null, ACTION);   // <action>
      String name   = parser.getAttributeValue(null,NAME);
      String obj    = parser.getAttributeValue(null,OBJECT);
      String method = parser.getAttributeValue(null,METHOD);
      ActionListener al = null;
      
      // With name and method, the call is routed through ActionRedirect. With the object alone,
      // the registered instance must itself be an ActionListener, or a ClassCastException is
      // thrown. An unknown key yields a null listener.
      if( obj!=null ) {
          if( name!=null && method!=null ) {
              Object o = register.getInstance(obj);
              if( o!=null )
                  al = new ActionRedirect(name, o, method);
          }
          else 
              al = (ActionListener)register.getInstance(obj);         
      } // if
      parser.nextTag();
      parser.require(XmlPullParser.END_TAG, null, ACTION);   // </action>      
      return al;
  } // decodeAction  
  
} // KMenu
