/*
 * Builds the main application window: a graph editor in a scroll pane above a read-only script
 * pane, two descriptor trees (tasks and data) to the left, a toolbar on top and a status bar at
 * the bottom. One PriorityRegisterer is shared by all of them: AladinListService loads it, both
 * trees are filled from it, and the editor is created on it. Actions are kept under string keys in
 * a RegisterInstance. initActionMenu fills it before readMenuFile hands it to
 * DefaultMenu.createMenu and before initToolBar looks entries up by key. main shows the window,
 * then places the divider between editor and script pane.
 */
package dalsalor.ui;

import cds.jlow.client.codec.action.ImportAsAction;
import cds.jlow.client.codec.action.LoadAsAction;
import cds.jlow.client.codec.action.SaveAsAction;
import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.descriptor.PriorityRegisterer;
import cds.jlow.client.graph.DefaultMPopupMenu;
import cds.jlow.client.graph.Jlow;
import cds.jlow.client.graph.action.InsertAction;
import cds.jlow.client.graph.action.ZoomInAction;
import cds.jlow.client.graph.action.ZoomOutAction;
import cds.jlow.client.graph.event.DefaultDTL;
import cds.jlow.client.graph.event.DefaultMarqueeHandler;
import cds.jlow.client.graph.event.DefaultMouseWheelListener;
import cds.jlow.client.sample.graph.event.CustomGDListener;
import cds.jlow.client.sample.graph.event.SimpleKeyListener;
import cds.jlow.client.sample.graph.event.SimpleMouseListener;
import cds.jlow.client.sample.tree.DescriptorTree;
import cds.jlow.client.sample.tree.event.DefaultDragGListener;
import cds.jlow.client.sample.tree.event.DefaultDragSAdapter;
import cds.jlow.client.sample.tree.event.DefaultSelectionListener;
import cds.jlow.client.view.action.CellPropertyAction;
import cds.jlow.client.view.action.PropertyAction;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;

import dalsalor.AladinListService;
import dalsalor.ui.action.AboutAction;
import dalsalor.ui.action.ActionHide;
import dalsalor.ui.action.ActionInserted;
import dalsalor.ui.action.SwitchScriptPaneAction;
import dalsalor.ui.action.SwitchSidebarAction;
import dalsalor.ui.tree.AladinDescriptorTree;
import dalsalor.ui.tree.CustomTreeManager;
import dalsalor.ui.tree.event.CommentMouseListener;
import dalsalor.ui.tree.event.TreeMouseMotionListener;
import dalsalor.util.Resources;

/**
 * Classe permettant de lancer une fenetre pour gerer une demonstration d'unitee de traitement orientee donnee
 */
public class JlowFrame extends JFrame {

    private static final long serialVersionUID = 8399570901649683995L;
    
    /**
     * Static, so all frames share it; initToolBar takes its toolbar icons from it by name.
     */
    protected static  Resources resources = new Resources();
    
    /**
     * Les registres utilises
     */
    protected IRegisterer register;
    /**
     * Action registry keyed by names such as "actionopen". initActionMenu fills it; readMenuFile
     * and initToolBar read from it.
     */
    protected RegisterInstance instances;
    
    /**
     * Les menus
     */
    protected DefaultMenu menu;
    
    /**
     * La barre d'etat
     */
    protected StateBar stateBar;
    
    /**
     * Les bars d'outil
     */
    protected ToolBar toolbar; 
    
    /**
     * L'editeur principale
     */
    protected Jlow wfEditor;
    
    /**
     * La zone pour les scripts
     */
    protected ScriptPane scriptPane;
    
    /**
     * L'arbre des descripteurs
     */
    protected DescriptorTree tree; 
    
    /**
     * Les panneaux utilises pour gerer l'affichage
     */
    private JSplitPane splitVpane;
    /**
     * splitHpane holds the editor above the script pane, and splitVpane holds the trees to the
     * left of splitHpane; main reaches splitHpane through its getter after the window is shown.
     */
    private JSplitPane splitHpane; 
    
    /**
     * Construction order matters: the registerer exists before the editor and the trees, the
     * editor before its popup and listeners, the action registry before the menu and toolbar, and
     * the status bar before the listeners that write to it.
     */
    public JlowFrame() {
        super();
        /* Definition des parametres de la fenetre */
        setSize(800,600);
        setLocation(100,100);
        // Closing the window only hides it; this frame never ends the program.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        
        /* Creation de l'editeur de graphe ainsi que ses fonction associees */
        register = new PriorityRegisterer();
        // The editor and the trees below all work on this same registerer instance.
        wfEditor = new Jlow(register);
        wfEditor.addKeyListener(  new SimpleKeyListener(this,wfEditor));
        wfEditor.addMouseListener(new SimpleMouseListener(wfEditor,new CellPropertyAction(wfEditor,new PropertyAction(this,wfEditor))));
        
        try {
            // Both descriptor types map to the same DataCell class. A ClassNotFoundException is
            // only printed, so the editor is still built, without these mappings.
            wfEditor.registerCell("cds.jlow.descriptor.IntegerDescriptor", Class.forName("cds.jlow.client.graph.cell.DataCell"));
            wfEditor.registerCell("cds.jlow.descriptor.StringDescriptor",  Class.forName("cds.jlow.client.graph.cell.DataCell"));
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
         
        wfEditor.addGraphDescriptorListener(new CustomGDListener());
        // The wheel listener on the next line is handed this scroll pane, so it has to be created
        // first.
        JScrollPane scrollPaneGraph = new JScrollPane(wfEditor);
        wfEditor.addMouseWheelListener(new DefaultMouseWheelListener(wfEditor,scrollPaneGraph));
        wfEditor.setDropTargetListener(new DefaultDTL(wfEditor));

        /* Creation du menu popup */
        DefaultMPopupMenu mpm = new DefaultMPopupMenu(wfEditor);
        // Needs wfEditor to be assigned already, because every action put into the popup is built
        // on it.
        initPopupMenu(mpm);
        wfEditor.setPopupMenus(mpm);
        
        /* Verification que les connexions sont possible directement */
        ((DefaultMarqueeHandler)wfEditor.getMarqueeHandler()).getCheckGraph().setCast(true);
        
        scriptPane = new ScriptPane();
        JScrollPane scrollPaneCommand = new JScrollPane(scriptPane);
        
        splitHpane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scrollPaneGraph, scrollPaneCommand);
        splitHpane.setContinuousLayout(true);
        splitHpane.setDividerSize(4);
        // A weight of 1.0 gives all extra height to the editor on resize, so the script pane keeps
        // its size.
        splitHpane.setResizeWeight(1.0f);
        
        /*
         * Creation de l'arbre de selection de tache et des donnees
         */
        AladinListService aladinList = new AladinListService();
        aladinList.load(register);        
        
        tree = new AladinDescriptorTree(new DefaultMutableTreeNode("Tasks"));
        tree.addDragSourceListener(new DefaultDragSAdapter(tree));
        tree.setDragGestureListener(new DefaultDragGListener(tree));
        // One selection listener tied to the editor serves both trees, which are added to it one
        // after the other.
        DefaultSelectionListener selectionListener = new DefaultSelectionListener(wfEditor);
        selectionListener.addTree(tree);
        JScrollPane scrollPaneDesc = new JScrollPane(tree);
        CustomTreeManager.loadTask(tree, register);
        
        DescriptorTree treeData = new AladinDescriptorTree(new DefaultMutableTreeNode("Data"));
        treeData.addDragSourceListener(new DefaultDragSAdapter(treeData));
        treeData.setDragGestureListener(new DefaultDragGListener(treeData));
        selectionListener.addTree(treeData);
        JScrollPane scrollPaneData = new JScrollPane(treeData);
        CustomTreeManager.loadData(treeData, register);
        
        /* Creation du viewer pour les taches et les donnees */	
        
        JSplitPane splitpaneTree = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scrollPaneDesc, scrollPaneData);
        splitpaneTree.setContinuousLayout(false);
        splitpaneTree.setOneTouchExpandable(false);
        // Fixed at 400 pixels from the top, so the task tree gets that height and the data tree
        // the rest.
        splitpaneTree.setDividerLocation(400);
        splitpaneTree.setDividerSize(1);
        
        /* Creation du viewer verticale pour l'arbre et la zone d'edition */
        splitVpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,splitpaneTree,splitHpane);
        splitVpane.setContinuousLayout(true);
        splitVpane.setDividerLocation( 0.2 );
        splitVpane.setDividerSize(8);
        
        /* Ajout au container */
        Container content = getContentPane();     
        content.setLayout(new BorderLayout());
        // The split layout fills the centre; toolbar and status bar are added to NORTH and SOUTH
        // later.
        content.add(splitVpane,BorderLayout.CENTER);
                
        /* creation de la barre de menu */
        instances = new RegisterInstance();
        menu = new DefaultMenu();        
        // Must run before readMenuFile and initToolBar, which both look actions up in instances by
        // key.
        initActionMenu();       
        readMenuFile();
        setJMenuBar(menu);
        
        /* creation de la barre d'oubtil */
        toolbar = new ToolBar(wfEditor);
        // initToolBar adds the first toolbar itself, so index 0 exists only after this call.
        initToolBar();
        content.add(toolbar,BorderLayout.NORTH);
        
        /* creation de la barre d'etat */
        stateBar = new StateBar();
        content.add(stateBar,BorderLayout.SOUTH);

        /* ajout des actions necessaire aux elements */        
        tree.addMouseMotionListener(new TreeMouseMotionListener(tree,stateBar));
        
        // One listener instance, writing to stateBar, is shared by the editor, the script pane and
        // the script scroll pane.
        CommentMouseListener commentListener = new CommentMouseListener(stateBar);
        wfEditor.addMouseListener(   commentListener );
        scriptPane.addMouseListener( commentListener );
        scrollPaneCommand.addMouseListener(commentListener);
    } // JlowFrame construteur
    
    
    /**
     * Creation d'un menu popup
     * @param mpm
     */
    public void initPopupMenu(DefaultMPopupMenu mpm){
        // initPopup runs first; then Load goes to index 0 and Save to index 1 of the "graph"
        // group.
        mpm.initPopup();
        mpm.insertItem("graph",0,new LoadAsAction   (wfEditor));
        mpm.insertItem("graph",1,new SaveAsAction   (wfEditor));
        mpm.addSeparator("graph");
        // The Data submenu offers one insert action, for the "com.data.string" type labelled
        // "String".
        JMenu submenudata = mpm.addSubMenu("graph","Data");
        submenudata.add( new InsertAction(wfEditor, "com.data.string", "String"));
        mpm.addSeparator("data");
        // Each group gets its own PropertyAction instance, all bound to this frame and the editor.
        mpm.addItem("data",new PropertyAction(this,wfEditor));
        mpm.addSeparator("task");
        mpm.addItem("task",new PropertyAction(this,wfEditor));
        mpm.addItem("port",new PropertyAction(this,wfEditor));
    }
    
    /**
     * Initialisation des actions attaches au menu
     *
     */
    public void initActionMenu()
    {
        // These keys are the lookup names: initToolBar asks for "actionopen" and "actionsave"
        // exactly as written here.
        instances.addInstance("actionhide", new ActionHide(this));
        instances.addInstance("actionopen", new LoadAsAction   (wfEditor));
        instances.addInstance("actionsave", new SaveAsAction   (wfEditor));
        instances.addInstance("actionimport", new ImportAsAction(wfEditor));
        instances.addInstance("actionscript", new SwitchScriptPaneAction(this));
        instances.addInstance("actionsidebar", new SwitchSidebarAction(this));     
        instances.addInstance("actionzoomin",  new ZoomInAction  (wfEditor));
        instances.addInstance("actionzoomout", new ZoomOutAction (wfEditor));
        
        ActionInserted aInserted = new ActionInserted(wfEditor);
        // Stored on the action under the key "Load Aladin", not under a standard Action key.
        aInserted.putValue("Load Aladin","Load image from Aladin server");
        instances.addInstance("ainserted", aInserted); 
        // The same AboutAction class serves About and Help, each given a different dialog.
        instances.addInstance("actionabout",new AboutAction(new AboutDialog(this)));
        instances.addInstance("actionhelp",new AboutAction(new HelpContentsDialog(this)));
    }
    
    /**
     * Creation de la barre d'outil
     *
     */
    protected void initToolBar() {
        toolbar.addToolBar(new JToolBar("filebar",SwingConstants.HORIZONTAL));
        // Index 0 is the "filebar" toolbar added just above. getInstance returns Object, hence the
        // cast to Action.
        toolbar.addAction(0,(Action)instances.getInstance("actionopen"), "Load a workflow","Load As...",    resources.getImage("folder"));
        toolbar.addAction(0,(Action)instances.getInstance("actionsave"),         "Save the current workflow","Save As...",resources.getImage("disk")); 
    }
    
    /**
     * Lecture du fichier de description du menu
     *
     */
    protected void readMenuFile( ){
        InputStream input = null;
        // Relative path, resolved against the process working directory.
        File menufile = new File("./resources" + File.separator + "menu.xml");
        try {	            
            // A menu.xml found in ./resources is used ahead of the one at the classpath root.
            if (menufile.exists()){
                input = new BufferedInputStream(new FileInputStream(menufile));
                System.out.println("menu.xml detected");
            } else  
                input = this.getClass().getResourceAsStream("/menu.xml");	                  
            
            // When neither source is found, input stays null and no menu is decoded, so the bar
            // keeps whatever DefaultMenu was built with.
            if( input != null ) DefaultMenu.createMenu(input, menu, instances);  	           
        }catch(Exception e){ // erreur dans le parcour de kxml
            // Any parse or I/O error is only printed; the frame is still built with the menu items
            // added so far.
            e.printStackTrace();
        }   
    }
    
	public static void main(String argv[]){
		JlowFrame f = new JlowFrame();
		f.setVisible(true);
		
		// Runs after setVisible, once the split pane has a size for the proportion to apply; 0.8
		// gives the editor 80% of the height.
		f.getSplitHpane().setDividerLocation(0.8);
	}

	/**
	 * @return retourne l'editeur
	 */
	public Jlow getWfEditor() {
	    return wfEditor;
	}

	/**
	 * @return Returns the splitVpane.
	 */
	public JSplitPane getSplitVpane() {
	    return splitVpane;
	}
	/**
	 * @return Returns the splitHpane.
	 */
	public JSplitPane getSplitHpane() {
	    return splitHpane;
	}
	
    public ScriptPane getScriptPane() {
        return scriptPane;
    }
}
