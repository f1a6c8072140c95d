/*
 * Swing window for administering a connectivity (ODBC) server through its configuration files and
 * command-line tools. The constructor checks that the native message library and the JDBC driver
 * load, then creates the shared configuration holders. It builds a tree of configuration and
 * operation nodes on the left, with a text area on the right. checkEvent turns right-clicks on the
 * tree into popups, and the menu listeners search the tree by label. Both store the target node in
 * gSelectNode before calling the setup and create methods, which rebuild that node's children. run
 * executes external tools and shows their output, and a Swing timer swaps the server node's icon
 * as the server starts or stops.
 */
import empress.odbc.odbc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The frame is its own ActionListener, but its actionPerformed matches fixed English labels. The
 * menus built in createMenuBar register the inner listener classes instead.
 */
public class EmpAdmin extends JFrame implements ActionListener {
    JDesktopPane        gDesktop;
    JInternalFrame      gFrame;
    JLabel              gStatusbar;
    static EmpODBCSrv gODBCSrv;
    /**
     * Set to this in the constructor. Editors and message dialogs opened by the listeners use it
     * as their owner.
     */
    JFrame              gSuperFrame;  
    JSplitPane  		gSplitPane;
    JTree               gTree;           // Main tree
    /**
     * Taken from gTree in createFrame. Insertions go through this model so that the tree view is
     * told about them, and nodeStructureChanged is called after bulk edits.
     */
    DefaultTreeModel    gModel;
    /**
     * The node the next action works on. checkEvent sets it on each right-click at depth 3 or
     * more, and the menu listeners set it after finding a node by label. setupUser, setupODBCConf,
     * createNewUser and createLogicalDb read and replace its children, so it must point at the
     * right node before they run.
     */
    MutableTreeNode     gSelectNode;
    /**
     * Right-hand pane that receives tool output from run, the configuration file list and the log
     * file text.
     */
    EmpDisplayArea    	gTextArea;
    JLabel				gLabel;
    /**
     * False until setupUser loads or creates the password file. checkEvent reads it to choose
     * between the setup popup and the reload/new-user popup on the User node.
     */
    boolean		        gIfPasswordLoaded;

	/**
	 * User node under Configuration > Connectivity Server, created in createFrame.
	 */
	DefaultMutableTreeNode 	gUserNode;
	/**
	 * Top tree node. The menu listeners and the timer search its children by label rather than
	 * keeping references to them.
	 */
	DefaultMutableTreeNode root;
    /**
     * Enabled at start, and disabled by setupODBCConf once the server configuration is loaded.
     */
    JMenuItem 			gSetSrvCfg;
    JMenuItem 			gSetSvsCfg;
    /**
     * Disabled in createMenuBar and enabled by setupODBCConf, so Create Logical Database is
     * offered only after a Database list exists.
     */
    JMenuItem 			gNewDb;
    /**
     * Enabled at start, and disabled by setupUser after the password file is loaded.
     */
    JMenuItem   		gSetSrvUsr;
    JMenuItem 			gSetSvsUsr;
    /**
     * Disabled in createMenuBar and enabled by setupUser.
     */
    JMenuItem 			gNewUsr;
	/**
	 * Operation menu items created in createMenuBar. They share one OSVMenuItemListener, which
	 * tells them apart by their text.
	 */
	JMenuItem			gMenuSvrStart;
	JMenuItem			gMenuSvrStop;
	JMenuItem			gMenuSvrInfo;
	JMenuItem			gMenuSvrInt;
	JMenuItem			gMenuSvrCls;
	JMenuItem			gMenuSvrfsh;
	
    JMenuItem			gMenuSvsStart;
    JMenuItem         	gMenuSvsStop;
    JMenuItem         	gMenuSvsInfo;
    JMenuItem			gMenuSvsInt;
    JMenuItem        	gMenuSvsCls;
    JMenuItem			gMenuSvsfsh;
    JMenuItem        	gMenuSvrConf;
    JMenuItem 			gMenuLogFile;
    
    // Icons
    Icon gDbIcon;
    Icon gTableIcon;  
    Icon gUserIcon;  
    /**
     * gIconStart marks the Operation > Connectivity Server node when the timer sees status 0.
     * gIconStop is its starting icon and is used again when the status is -1.
     */
    public Icon gIconStart;
	public Icon gIconStop;

    private Timer timer;
    /**
     * Last status the timer acted on. It starts at -1, so a first poll returning -1 changes
     * nothing and a first poll returning 0 rebuilds the node with the start icon.
     */
    public int gIsRunning;
    
    static final long lic = 10L;
    /**
     * Set after the first attempt at odbc.JDBCInitialize in OSVDbPopupListener, whether that call
     * returns or throws. This keeps the call to at most one attempt per window.
     */
    private boolean gInitialized;  // True OK

    /**
     * All setup happens in the constructor, and the window is shown only after it returns.
     */
    public static void main(String args[]) {
        new EmpAdmin().setVisible(true);
    }

    /**
     * The order of steps matters. The library and driver checks can end the program before any UI
     * exists, and the shared holders must exist before any listener can fire.
     */
    public EmpAdmin() {
        super("Empress Connectivity (ODBC) Server Administration Utility");

        // Note: make sure Message package is loaded in first step
        String title = EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_FILE,"File");

        // A dllLoad of 0 after the lookup above means the native message library did not load. The
        // program ends before anything else is built.
        if ( EmpAdminMsg.dllLoad == 0 ) {
            JOptionPane.showMessageDialog(null,
                                          "EmpAdmin.dll can not be load. Please check your PATH",
                                          "EmpAdmin Error",
                                          JOptionPane.ERROR_MESSAGE);
            System.exit(0);
            return;
        }

        try {
            // Loading the driver class by name registers it with DriverManager. OSVDbPopupListener
            // depends on this when it calls DriverManager.getConnection.
            Class.forName("empress.jdbc.empressLocalDriver");
        } catch ( ClassNotFoundException e ) {
            gIfPasswordLoaded = false;
            JOptionPane.showMessageDialog(
                                          null, 
                                          EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_JDBC_LIB_NOT_FOUND,"Empress JDBC library can not be located. Please check your CLASSPATH"),
                                          "EmpAdmin Error",
                                          JOptionPane.ERROR_MESSAGE);   			 		
            System.exit(0);
            return;
        }
        catch (Exception e) {
            // Any other failure while loading or initializing the driver class is printed with its
            // stack trace, and the program ends.
            System.out.println("Exception=" + e.toString());
            e.printStackTrace();
            System.exit(0);
        }

        gIfPasswordLoaded = false;
	gIsRunning = -1;
        gInitialized = false;
        // sNetSrv and sNetType are both EmpNetSrv instances. setupNetConf and showLogFile load
        // them from netserver.cfg and nettype.cfg respectively.
        EmpGlobalData.sNetSrv = new EmpNetSrv();
        EmpGlobalData.sNetType = new EmpNetSrv();
        EmpGlobalData.sODBCSrv = new EmpODBCSrv();
        EmpGlobalData.sPasswd = new EmpPassword();
	EmpGlobalData.sEnv = new EnvironmentVariables();

        // EmpUtility.calcLoc fills l_squ with the position and size used for the frame bounds.
        EmpSquare l_squ = new EmpSquare();
        EmpUtility.calcLoc(0,0,0,0,l_squ);
        setBounds(l_squ.x,l_squ.y,l_squ.width,l_squ.height);

        //
        // Create root window and event listening procedure
        //
        addWindowListener(new EmpAdminWindowCloser());

        //
        // Create Desktop Pane
        //
        gDesktop=new JDesktopPane();
        // The desktop is added to the default content pane and then becomes the content pane
        // itself. Later getContentPane() calls, such as in createStatusbar, therefore add to the
        // desktop, which gets a BorderLayout on the next line.
        Container contentPane=getContentPane();
        contentPane.add(gDesktop,BorderLayout.NORTH);   
        gDesktop.setLayout(new BorderLayout());
        // Set before the menus and frame are built, because their listeners pass it as the owner
        // of the dialogs they open.
        gSuperFrame = this;
        this.setContentPane(gDesktop);  
        // Order is menu bar, then status bar (south of the desktop), then createFrame. createFrame
        // builds the tree and timer, and it can end the program if the install path is empty.
        setJMenuBar(createMenuBar());
        createStatusbar();
        createFrame();
        gDesktop.putClientProperty("JDesktopPane.dragMode", "outline");
    }

    public void actionPerformed(ActionEvent evt){
        // Casts the source to JMenuItem, so this listener must only receive events from menu
        // items.
        JMenuItem source = (JMenuItem)evt.getSource();
        if (source.getText().compareTo("Open Mutual Fund Transaction") == 0) {
        } else if (source.getText().compareTo("Add Fund Transaction") == 0) {
        } else if (source.getText().compareTo("New") == 0) {
        } else if (source.getText().compareTo("Open") == 0) {
            // Only the Open branch has a body. It shows a file chooser owned by this frame.
            JFileChooser chooser = new JFileChooser();
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                chooser.getSelectedFile();
            }
        } else if (source.getText().compareTo("Option") == 0) {
        }
    }

    /**
     * Handles mouse events from the tree and shows a popup only for a plain right-click on a row.
     * The popup depends on the path depth and node labels. Depth 1 is the root and depth 2 is the
     * Configuration or Operation folder, so both get nothing. Depth 3 gets the server operations,
     * depth 4 Network/Database/User, depth 5 a logical database or user, and depth 6 a table. The
     * depth tests are separate ifs, but a path has a single depth, so at most one block runs.
     */
    public void checkEvent(MouseEvent e) {
        // Holding any of Shift, Ctrl or Alt cancels the popup. The non-short-circuit | gives the
        // same result here because all three calls are plain getters.
        if (e.isShiftDown() | e.isControlDown() | e.isAltDown()) {
			return;
        }

		TreePath path;
		JTree source = (JTree)e.getSource();
		// getRowForLocation returns -1 when the point is not over a row, for example below the
		// last node.
		int selRow = source.getRowForLocation(e.getX(), e.getY());
		if (selRow == -1) {
            return;
        }

	// Only the right button goes on. A left click leaves the selection to the tree's own handling.
	if ( e.getButton() != MouseEvent.BUTTON3 ) {// right button
            return;
        }

		path = source.getPathForLocation(e.getX(), e.getY());
		// The clicked row becomes the selection, so code reading the tree's selection sees the
		// same node as gSelectNode.
		source.setSelectionPath(path);
		if (path.getPathCount() == 1) {
            return;
        }

		if (path.getPathCount() == 2) {
           return;
		}

		// Configuration > Connectivity Server and Operation > Connectivity Server both sit at
		// depth 3 with the same label. Testing path component 1 for Operation restricts the server
		// popup to the operation node. gSelectNode is still set for either one.
		if (path.getPathCount() == 3) {           // other items
			MutableTreeNode node;
			MutableTreeNode node1;
			node = (MutableTreeNode)path.getLastPathComponent();
			node1 = (MutableTreeNode)path.getPathComponent(1);
			gSelectNode = node;

			if (node1.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_OPERATION,"Operation")) == 0 &&
				node.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_CONNECTIVITY_SERVER,"Connectivity Server")) == 0) {
				JPopupMenu popup2;
				popup2 = new JPopupMenu();

				StartServicePopupListener alisten;
				// Each item gets a MouseAdapter rather than an ActionListener. The listener acts
				// on mousePressed and hides the popup itself by finding it as the item's parent.
				alisten = new StartServicePopupListener(this);
 
               	JMenuItem menuItem;

				menuItem = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_START,"Start"));
                menuItem.addMouseListener(alisten);
                popup2.add(menuItem);

				StopServicePopupListener slisten;
				slisten = new StopServicePopupListener(this);

               	JMenuItem menuItem2;

				menuItem2 = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_STOP,"Stop"));
                menuItem2.addMouseListener(slisten);
                popup2.add(menuItem2);

				ServiceInfoPopupListener ilisten;
				ilisten = new ServiceInfoPopupListener(this);

               	JMenuItem menuItem3;

				menuItem3 = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_INFO,"Info"));
                menuItem3.addMouseListener(ilisten);
                popup2.add(menuItem3);

				InterruptServerPopupListener ilisten2;
				ilisten2 = new InterruptServerPopupListener(this);

               	JMenuItem menuItem4;

				menuItem4 = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_INTERRUPT_SERVER,"Interrupt Server Process"));
                menuItem4.addMouseListener(ilisten2);
                popup2.add(menuItem4);

				CloseClientPopupListener clisten;
				clisten = new CloseClientPopupListener(this);

               	JMenuItem menuItem5;

				menuItem5 = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_CLOSE_CLIENT,"Close Client Connection"));
                menuItem5.addMouseListener(clisten);
                popup2.add(menuItem5);

				RefreshServicePopupListener rlisten;
				rlisten = new RefreshServicePopupListener(this);

               	JMenuItem menuItem6;

				menuItem6 = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_REFRESH,"Refresh Server"));
                menuItem6.addMouseListener(rlisten);
                popup2.add(menuItem6);

				ShowServerConfPopupListener clisten2;
				clisten2 = new ShowServerConfPopupListener(this);

               	JMenuItem menuItem7;

				menuItem7 = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_SHOW_CONFIGURATION,"Show Configuration"));
                menuItem7.addMouseListener(clisten2);
                popup2.add(menuItem7);

				ShowLogFilePopupListener slisten2;
				slisten2 = new ShowLogFilePopupListener(this);

               	JMenuItem menuItem8;

				menuItem8 = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_SHOW_LOGFILE,"Show Log File"));
                menuItem8.addMouseListener(slisten2);
                popup2.add(menuItem8);

                // The invoker is set to the tree and the popup is placed at the click point
                // relative to the component that received the event.
                popup2.setBorderPainted(true);
                popup2.setInvoker(source);
                popup2.show(e.getComponent(), e.getX(), e.getY());
                popup2.setVisible(true);
			}
		}

		// Depth 4 is root > Configuration > Connectivity Server > Network, Database or User. Only
		// the last node's label picks the branch.
		if (path.getPathCount() == 4) {
			MutableTreeNode node;
			MutableTreeNode node1;
			node = (MutableTreeNode)path.getLastPathComponent();
			node1 = (MutableTreeNode)path.getPathComponent(2);
			gSelectNode = node;

			if (node.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_NETWORK,"Network")) == 0) {
				JPopupMenu popup;
				popup = new JPopupMenu();

				UserCfgPopupListener listen;
				listen = new UserCfgPopupListener(this);

               	JMenuItem menuItem;
            	menuItem = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_SETUP_NET_CONFIGURATION,"Setup Server Net Configuration"));
				popup.add(menuItem);
				menuItem.addMouseListener(listen);

				popup.setInvoker(source);
				popup.show(e.getComponent(), e.getX(), e.getY());
				popup.setVisible(true);
			} else if (node.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_DATABASE,"Database")) == 0) {
				JPopupMenu popup;
				popup = new JPopupMenu();

				UserODBCCfgPopupListener listen;
				NewLogicalDbPopupListener listen2;
				// A Database node with no children has no server configuration loaded yet, so it
				// offers to load one. Once setupODBCConf has filled it, the popup offers New
				// Logical Database instead.
				if (gSelectNode.getChildCount() == 0) {
					listen = new UserODBCCfgPopupListener(this);
               		JMenuItem menuItem;
               		menuItem = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_LOAD_ODBC_SERVER_CONFIGURATION,"Load Server Configuration"));
					popup.add(menuItem);
					menuItem.addMouseListener(listen);
				}
				else {
					listen2 = new NewLogicalDbPopupListener(this);
               		JMenuItem menuItem;
               		menuItem = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_NEW_LOGICAL_DATABASE,"New Logical Database"));
					popup.add(menuItem);
					menuItem.addMouseListener(listen2);
                }

                popup.setBorderPainted(true);
                popup.setInvoker(source);
                popup.show(e.getComponent(), e.getX(), e.getY());
                popup.setVisible(true);
			} else if (node.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_USER,"User")) == 0) {
				// Until setupUser has run successfully only the setup item appears. After that the
				// popup offers reload and New User.
				if ( !gIfPasswordLoaded ) {
					JPopupMenu popup;
                	popup = new JPopupMenu();
                	ServerUserPopupListener listen;
					listen = new ServerUserPopupListener(this);

               		JMenuItem menuItem;
               		menuItem = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_SETUP_USER_PASSWORD,"Setup Server User/Password"));
                	menuItem.addMouseListener(listen);
                	popup.add(menuItem);

                	popup.setBorderPainted(true);
                	popup.setInvoker(source);
                	popup.show(e.getComponent(), e.getX(), e.getY());
					popup.setVisible(true);
				} else {  // password file already loaded
					JPopupMenu popup;
               		popup = new JPopupMenu();
               		ReloadServerUserPopupListener listen;
               		listen = new ReloadServerUserPopupListener(this);

               		JMenuItem menuItem;
               		menuItem = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_RELOAD_USER_PASSWORD,"Reload Server User/Password"));
               		menuItem.addMouseListener(listen);
               		popup.add(menuItem);

					NewUserPopupListener l1;
               		l1 = new NewUserPopupListener(this);

               		JMenuItem menuItem2;
               		menuItem2 = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_NEW_USER,"New User"));
               		menuItem2.addMouseListener(l1);
               		popup.add(menuItem2);

               		popup.setBorderPainted(true);
               		popup.setInvoker(source);
               		popup.show(e.getComponent(), e.getX(), e.getY());
               		popup.setVisible(true);
				}
			}
		}

		// Depth 5 is a child of the Database or User node. Path component 3 is that parent, and
		// its label decides the branch.
		if (path.getPathCount() == 5) {
			MutableTreeNode node;
			MutableTreeNode node1;
			node = (MutableTreeNode)path.getLastPathComponent();
			node1 = (MutableTreeNode)path.getPathComponent(3);
			gSelectNode = node;

			if (node1.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_DATABASE,"Database")) == 0) {
				JPopupMenu popup;
                popup = new JPopupMenu();
                EmpAdminEditDbPopupListener listen;
				listen = new EmpAdminEditDbPopupListener(this);

               	JMenuItem menuItem;
               	menuItem = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_EDIT,"Edit"));
				popup.add(menuItem);
                menuItem.addMouseListener(listen);

				// The SETTING FOR ALL DATABASES entry is the default unit that setupODBCConf adds.
				// It gets only Edit, without Delete or Display tables.
				if (node.toString().compareTo("SETTING FOR ALL DATABASES") != 0) {
					EmpAdminDeleteDbPopupListener listen2;
					listen2 = new EmpAdminDeleteDbPopupListener(this);
               		JMenuItem menuItem2;
               		menuItem2 = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_DELETE,"Delete"));
					popup.add(menuItem2);
		            menuItem2.addMouseListener(listen2);

					OSVDbPopupListener listen3;
					listen3 = new OSVDbPopupListener(this);
               		JMenuItem menuItem3;
               		menuItem3 = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_DISPLAY_DB,"Display tables"));
					popup.add(menuItem3);
		  	      	menuItem3.addMouseListener(listen3);  
			    }

				popup.setBorderPainted(true);
                popup.setInvoker(source);
                popup.show(e.getComponent(), e.getX(), e.getY());
                popup.setVisible(true);
			} else if (node1.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_USER,"User")) == 0) {
				JPopupMenu popup;
                popup = new JPopupMenu();
                EmpAdminEditUserPopupListener l1;
				l1 = new EmpAdminEditUserPopupListener(this);

               	JMenuItem menuItem;
               	menuItem = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_EDIT,"Edit"));
				popup.add(menuItem);
                menuItem.addMouseListener(l1);

				DeleteUserPopupListener l2;
				l2 = new DeleteUserPopupListener(this);

               	JMenuItem menuItem2;

               	// The Delete label here is literal text rather than a message lookup.
               	// DeleteUserPopupListener does not read the label, so it acts either way.
               	menuItem2 = new JMenuItem("Delete");
				popup.add(menuItem2);
                menuItem2.addMouseListener(l2);

				popup.setBorderPainted(true);
                popup.setInvoker(source);
                popup.show(e.getComponent(), e.getX(), e.getY());
                popup.setVisible(true);
			}
		}

		// Depth 6 is a table under a logical database, so the grandparent is the Database node.
		if (path.getPathCount() == 6) {
			MutableTreeNode node;
			node = (MutableTreeNode)path.getLastPathComponent();
			gSelectNode = node;

			if (node.getParent().getParent().toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_DATABASE,"Database")) == 0) {
				JPopupMenu popup;
                popup = new JPopupMenu();
                OSVSetPopupListener setListen;
				setListen = new OSVSetPopupListener(this);

               	JMenuItem menuItem;
               	menuItem = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_SET_PRE_OPEN,"Set Pre-open"));
				popup.add(menuItem);
				// Pre-open state is read from the node label. A label containing the marker
				// disables Set, and a label without it disables Unset. The Set and Unset listeners
				// check isEnabled before doing anything.
				if (gSelectNode.toString().indexOf(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_STRING_PRE_OPEN,"(Pre-Open)")) != -1) {
					menuItem.setEnabled(false);
				}
               	menuItem.addMouseListener(setListen);

				OSVUnsetPopupListener unsetListen;
				unsetListen = new OSVUnsetPopupListener(this);

               	JMenuItem menuItem2;
               	menuItem2 = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_UNSET_PRE_OPEN,"Unset Pre-open"));
				popup.add(menuItem2);
				if (gSelectNode.toString().indexOf(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_STRING_PRE_OPEN,"(Pre-Open)")) == -1)
					menuItem2.setEnabled(false);
               	menuItem2.addMouseListener(unsetListen);

				popup.setBorderPainted(true);
                popup.setInvoker(source);
                popup.show(e.getComponent(), e.getX(), e.getY());
                popup.setVisible(true);
			}
		}
	return;
    }

	/**
	 * Deletes the user in gSelectNode by running the emppassword tool with the password file name,
	 * the del verb and the user name as separate arguments. A nonzero exit shows the tool's error
	 * text. Exit 0 removes the node from the tree and the name from sPasswd.
	 */
	static class DeleteUserPopupListener extends MouseAdapter {
		private final EmpAdmin admin;    
		DeleteUserPopupListener(EmpAdmin admin) {    
			this.admin = admin;
		}

		public void mousePressed(MouseEvent e){
	   		String command[] = null;  
	    	int exitStatus = 0;
	    	Process process = null;
	
	    	JMenuItem source = (JMenuItem)e.getSource();
	    	JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);

            try {
                // run emppassword command to delete the user/password
                command = new String[] {"emppassword", "-f",
                                        EmpGlobalData.sPasswd.getFileName(),
                                        "del", admin.gSelectNode.toString()};

                String str=null; 	    
                // The user name is kept in str so it can be removed from sPasswd after the node
                // leaves the tree.
                str = admin.gSelectNode.toString();

     		process = Runtime.getRuntime().exec(command);    
      
		InputStreamReader   isr = null;    
		BufferedReader      br = null;    
		String stderrStr = "";    
		String line = "";    
			
		// Only the error stream is collected. Its text becomes the dialog message when the tool
		// fails.
		isr = new InputStreamReader(process.getErrorStream());    
		br = new BufferedReader(isr);    
		line = br.readLine();    
		while (line != null) {      
	   	 	stderrStr = stderrStr.concat(line + "\n");      
			line = br.readLine();    
		}
		br.close();    
           	
		try {      
	   		// If the wait is interrupted, exitStatus stays 0 and the success branch runs.
	   		exitStatus = process.waitFor();    
		} catch (InterruptedException e2) {      
			System.out.println(e2.toString());    
		}    

		if (exitStatus != 0) {      
			JOptionPane.showMessageDialog(
				admin.gFrame,     
				stderrStr,      
				"EmpAdmin Error",      
				JOptionPane.ERROR_MESSAGE);    
                } 
                else {      
                    // The parent is fetched before removeFromParent, because afterwards
                    // gSelectNode has no parent. nodeStructureChanged on that parent makes the
                    // view drop the row.
                    TreeNode node = admin.gSelectNode.getParent();      
                    admin.gSelectNode.removeFromParent();      
                    admin.gModel.nodeStructureChanged(node);      
                    EmpGlobalData.sPasswd.remove(str);
                }  

            } catch (IOException ex) {
                // An IOException from exec or from reading, such as the tool not being found, is
                // only printed, and the tree and sPasswd stay unchanged.
                System.out.println(ex.toString());
            }
	   	return;  
        }
    }

    /**
     * Backs Load Server Configuration on an empty Database node. setupODBCConf does not read its
     * flag, so passing true here behaves the same as false.
     */
    static class UserODBCCfgPopupListener extends MouseAdapter {    
        private final EmpAdmin admin;    
        UserODBCCfgPopupListener(EmpAdmin admin) {          
            this.admin = admin;

        }

        public void mousePressed(MouseEvent e){    
            JMenuItem source = (JMenuItem)e.getSource();

            JPopupMenu popup = (JPopupMenu)source.getParent();

            popup.setVisible(false);

            admin.setupODBCConf(true);
        }

        public void mouseReleased(MouseEvent e){    
        }
    }
    /**
     * Same action as UserODBCCfgPopupListener: it hides the popup and rebuilds the Database node
     * from the configuration file.
     */
    static class ReloadUserODBCCfgPopupListener extends MouseAdapter {    
        private final EmpAdmin admin;    
        ReloadUserODBCCfgPopupListener(EmpAdmin admin) {           
            this.admin = admin;
        }
        public void mousePressed(MouseEvent e){   
            JMenuItem source = (JMenuItem)e.getSource();

            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);

            admin.setupODBCConf(true);
        }
        public void mouseReleased(MouseEvent e){  
        }
    }
    /**
     * Backs Setup Server Net Configuration on the Network node, opening the three network-related
     * files through setupNetConf.
     */
    static class UserCfgPopupListener extends MouseAdapter{
    	private final EmpAdmin admin;  
    	UserCfgPopupListener(EmpAdmin admin) {    
	    	this.admin = admin;
    	}
        public void mousePressed(MouseEvent e){
            JMenuItem source = (JMenuItem)e.getSource();
            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);

            admin.setupNetConf(false);
        }
    }
    
    /**
     * Unlike the popup listeners above, this one does not look for a parent popup to hide. It only
     * rebuilds the Database node children through setupODBCConf.
     */
    static class ReloadServiceODBCCfgPopupListener extends MouseAdapter {    
        private final EmpAdmin admin;    
        ReloadServiceODBCCfgPopupListener(EmpAdmin admin) {          
            this.admin = admin;
        }
        public void mousePressed(MouseEvent e){    
            admin.setupODBCConf(false);
        }
        public void mouseReleased(MouseEvent e){  
        }
    }
    
    /**
     * Same as ReloadServiceODBCCfgPopupListener: it calls setupODBCConf without touching any
     * popup.
     */
    static class ServiceODBCCfgPopupListener extends MouseAdapter {    
        private final EmpAdmin admin;    
        ServiceODBCCfgPopupListener(EmpAdmin admin) {          
            this.admin = admin;
        }
        public void mousePressed(MouseEvent e){    
            admin.setupODBCConf(false);
        }
        public void mouseReleased(MouseEvent e){  
        }
    }

    /**
     * Backs Setup Server User/Password. setupUser chooses between creating and re-reading the
     * password file from the result of opening it, not from the flag.
     */
    static class ServerUserPopupListener extends MouseAdapter {
        private final EmpAdmin admin; 
        ServerUserPopupListener(EmpAdmin admin) {
            this.admin = admin;
        }
        public void mousePressed(MouseEvent e){
            JMenuItem source = (JMenuItem)e.getSource();
            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);
            admin.setupUser(true);
      	}
        public void mouseReleased(MouseEvent e){
      	}
    }

    /**
     * Same as ServerUserPopupListener apart from the flag, which setupUser does not read.
     */
    static class ServiceUserPopupListener extends MouseAdapter {
        private final EmpAdmin admin;
        ServiceUserPopupListener(EmpAdmin admin) {
            this.admin = admin;
        }
        public void mousePressed(MouseEvent e){
            JMenuItem source = (JMenuItem)e.getSource();
            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);
            admin.setupUser(false);
      	}
        public void mouseReleased(MouseEvent e){
        }
    }
       
    /**
     * Backs Reload Server User/Password. The user list under gSelectNode is rebuilt from a fresh
     * read of the password file.
     */
    static class ReloadServerUserPopupListener extends MouseAdapter {
        private final EmpAdmin admin; 

        ReloadServerUserPopupListener(EmpAdmin admin) {
            this.admin = admin;
        }

        public void mousePressed(MouseEvent e){
            JMenuItem source = (JMenuItem)e.getSource();
            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);
            admin.setupUser(true);
        }

        public void mouseReleased(MouseEvent e){
        }
    }
    
    /**
     * Same effect as ReloadServerUserPopupListener. The flag value makes no difference inside
     * setupUser.
     */
    static class ReloadServiceUserPopupListener extends MouseAdapter {
        private final EmpAdmin admin;    
        ReloadServiceUserPopupListener(EmpAdmin admin) {
            this.admin = admin;
        }
        public void mousePressed(MouseEvent e){
            JMenuItem source = (JMenuItem)e.getSource();
            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);
            admin.setupUser(false);
        }

        public void mouseReleased(MouseEvent e){
        }
    }
 
    static class UserAuthorPopupListener extends MouseAdapter {
        private final EmpAdmin admin; 

        UserAuthorPopupListener(EmpAdmin admin) {
            this.admin = admin;
        }

        public void mousePressed(MouseEvent e){
            JMenuItem source = (JMenuItem)e.getSource();
            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);
            admin.setupAuthorization(false);
        }

        public void mouseReleased(MouseEvent e){
        }
    }

    static class ServiceAuthorPopupListener extends MouseAdapter {
        private final EmpAdmin admin;    
        ServiceAuthorPopupListener(EmpAdmin admin) {
            this.admin = admin;
        }
        public void mousePressed(MouseEvent e){
            JMenuItem source = (JMenuItem)e.getSource();
            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);
            admin.setupAuthorization(false);
        }

        public void mouseReleased(MouseEvent e){
        }
    }
       
    /**
     * Start does not run a tool directly. It opens an EmpMsgDialog with mode 1, the same value the
     * Operation menu's Start item passes.
     */
    static class StartServerPopupListener extends MouseAdapter {
        private final EmpAdmin admin;

        StartServerPopupListener(EmpAdmin admin) {
            this.admin = admin;
        }

        public void mousePressed(MouseEvent e){
            JMenuItem source = (JMenuItem)e.getSource();
            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);
            EmpMsgDialog msg = new EmpMsgDialog();
            msg.DisplayMsg(admin.gSuperFrame, 1);
        }

        public void mouseReleased(MouseEvent e){
        }

    }
    
    /**
     * The Start entry in the depth-3 server popup, showing the same EmpMsgDialog in mode 1.
     */
    static class StartServicePopupListener extends MouseAdapter {
        private final EmpAdmin admin;

        StartServicePopupListener(EmpAdmin admin) {
            this.admin = admin;
        }

        public void mousePressed(MouseEvent e){
            JMenuItem source = (JMenuItem)e.getSource();
            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);
            EmpMsgDialog msg = new EmpMsgDialog();
            msg.DisplayMsg(admin.gSuperFrame, 1);
        }

        public void mouseReleased(MouseEvent e){
        }

    }
    /**
     * Stop opens EmpMsgDialog with mode 0, matching the Operation menu's Stop item.
     */
    static class StopServerPopupListener extends MouseAdapter {
        private final EmpAdmin admin;  
        StopServerPopupListener(EmpAdmin admin) {    
            this.admin = admin;  
        }
        public void mousePressed(MouseEvent e){    
            JMenuItem source = (JMenuItem)e.getSource();    
            JPopupMenu popup = (JPopupMenu)source.getParent();    
            popup.setVisible(false);    
            EmpMsgDialog msg = new EmpMsgDialog();    
            msg.DisplayMsg(admin.gSuperFrame, 0);  
        }  
        public void mouseReleased(MouseEvent e){  
        }
    }
    
    /**
     * The Stop entry in the depth-3 server popup, showing EmpMsgDialog in mode 0.
     */
    static class StopServicePopupListener extends MouseAdapter {
        private final EmpAdmin admin;  
        StopServicePopupListener(EmpAdmin admin) {    
            this.admin = admin;  
        }
        public void mousePressed(MouseEvent e){    
            JMenuItem source = (JMenuItem)e.getSource();    
            JPopupMenu popup = (JPopupMenu)source.getParent();    
            popup.setVisible(false);    
            EmpMsgDialog msg = new EmpMsgDialog();    
            msg.DisplayMsg(admin.gSuperFrame, 0);  
        }  
        public void mouseReleased(MouseEvent e){  
        }
    }
    
    /**
     * Runs the service-mode info command. run puts the tool's output in the text area, so the exit
     * code is not checked here.
     */
    static class ServerInfoPopupListener extends MouseAdapter {
        private final EmpAdmin admin;

        ServerInfoPopupListener(EmpAdmin admin) {
            this.admin = admin;
        }

        public void mousePressed(MouseEvent e){
            JMenuItem source = (JMenuItem)e.getSource();
            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);
		
            int retval = admin.run("empsvadm", "-config_service", "empodbcsv", "info");
        }

        public void mouseReleased(MouseEvent e){
        }
    }
    
    /**
     * The Info entry in the depth-3 server popup, running the same command as
     * ServerInfoPopupListener.
     */
    static class ServiceInfoPopupListener extends MouseAdapter {
        private final EmpAdmin admin;

        ServiceInfoPopupListener(EmpAdmin admin) {
            this.admin = admin;
        }

        public void mousePressed(MouseEvent e){
            JMenuItem source = (JMenuItem)e.getSource();
            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);
		
            int retval = admin.run("empsvadm", "-config_service", "empodbcsv", "info");
        }

        public void mouseReleased(MouseEvent e){
        }
    }

    static class InterruptServicePopupListener extends MouseAdapter {
        private final EmpAdmin admin;

        InterruptServicePopupListener(EmpAdmin admin) {
            this.admin = admin;
        }

    }
    
    /**
     * Asks for a server id and passes it as one argument to the interrupt command. Cancel (null)
     * and an empty entry both end without running anything.
     */
    static class InterruptServerPopupListener extends MouseAdapter {
        private final EmpAdmin admin;

        InterruptServerPopupListener(EmpAdmin admin) {
            this.admin = admin;
        }

        public void mousePressed(MouseEvent e){
            JMenuItem source = (JMenuItem)e.getSource();
            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);
		
            String str = JOptionPane.showInputDialog(
                                null,EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_INPUT_SERVER_ID,"Please input server id"),
                                "EmpAdmin",JOptionPane.QUESTION_MESSAGE);				
            if (str == null) return; // user pressed cancel

            if (str.length() == 0) return;
			
            // run hands the whole array to exec, so an id containing spaces stays a single
            // argument and no shell is involved.
            int retval = admin.run("empsvadm", "-config_service", "empodbcsv", "interrupt", str);
        }

        public void mouseReleased(MouseEvent e){
        }
    }
    
    static class CloseServicePopupListener extends MouseAdapter {
      private final EmpAdmin admin;

      CloseServicePopupListener(EmpAdmin admin) {
         this.admin = admin;
      }
      
   }
   
   /**
    * Asks for a client id and runs the close command with it. A null from Cancel or an empty
    * string stops first.
    */
   static class CloseClientPopupListener extends MouseAdapter {
        private final EmpAdmin admin;

        CloseClientPopupListener(EmpAdmin admin) {
            this.admin = admin;
        }

        public void mousePressed(MouseEvent e){
            JMenuItem source = (JMenuItem)e.getSource();
            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);
		
            String str = null;
            str = JOptionPane.showInputDialog(
                     null,EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_INPUT_CLIENT_ID,"Please input client id"),
                     "EmpAdmin",JOptionPane.QUESTION_MESSAGE);				
            if (str == null){  // user pressed cancel
               return;  
            }
            if (str.length() == 0)
               return;
			
            int retval = admin.run("empsvadm", "-config_service", "empodbcsv", "close", str);
        }

        public void mouseReleased(MouseEvent e){
        }
    }
    
    /**
     * Runs the service-mode refresh command. Output and errors appear in the text area through
     * run.
     */
    static class RefreshServicePopupListener extends MouseAdapter {
      private final EmpAdmin admin;

      RefreshServicePopupListener(EmpAdmin admin) {
            this.admin = admin;
       }

       public void mousePressed(MouseEvent e){    
          JMenuItem source = (JMenuItem)e.getSource();    
          JPopupMenu popup = (JPopupMenu)source.getParent();    
          popup.setVisible(false);    
		  
          int retval = admin.run("empsvadm", "-config_service", "empodbcsv", "refresh");  
        }  
        
        public void mouseReleased(MouseEvent e){  
        }  
    }
    
    /**
     * Same refresh command as RefreshServicePopupListener.
     */
    static class RefreshServerPopupListener extends MouseAdapter {
        private final EmpAdmin admin;

        RefreshServerPopupListener(EmpAdmin admin) {
            this.admin = admin;
        }

        public void mousePressed(MouseEvent e){
        	JMenuItem source = (JMenuItem)e.getSource();
            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);
		
            int retval = admin.run("empsvadm", "-config_service", "empodbcsv", "refresh");
        }

        public void mouseReleased(MouseEvent e){
      	}
    }

    /**
     * Builds a list of the five configuration files in the text area. Each file is shown as a
     * message-looked-up heading followed by a tab and the path under the install directory
     * returned by getemppath.
     */
    static class ShowServerConfPopupListener extends MouseAdapter {
        private final EmpAdmin admin;
 
        ShowServerConfPopupListener(EmpAdmin admin) {
            this.admin = admin;
        }
  
        public void mousePressed(MouseEvent e){
            JMenuItem source = (JMenuItem)e.getSource();
            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);
		
            String str = "";
            str = "".concat(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_CONFIG_FILE_FOR_ODBC_SERVER,"Empress Configuration File for ODBC Server\n"));
            str = str.concat(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_NET_TYPE_CONFIG_FILE_FOR_ODBC_SERVER,"Empress Net Type Configuration File:\n\t"));
            str = str.concat(EmpUtility.getemppath() + "\\config\\nettype.cfg\n");
            str = str.concat(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_NET_SERVER_CONFIG_FILE_FOR_ODBC_SERVER,"Empress Net Server Configuration File:\n\t"));
            str = str.concat(EmpUtility.getemppath() + "\\config\\netserver.cfg\n");
            str = str.concat(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_AUTHORIZATION_FILE_FOR_ODBC_SERVER,"Empress Authorization File:\n\t"));
            str = str.concat(EmpUtility.getemppath() + "\\config\\userauth.cfg\n");
            str = str.concat(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_PASSWORD_FILE_FOR_ODBC_SERVER,"Empress Password File:\n\t"));
            str = str.concat(EmpUtility.getemppath() + "\\config\\password\n");
            str = str.concat(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_ODBC_SERVER_CONFIG_FILE,"Empress ODBC Server Configuration File:\n\t"));
            str = str.concat(EmpUtility.getemppath() + "\\config\\odbc.conf\n");
            admin.gTextArea.setText(str);
        }
  
        public void mouseReleased(MouseEvent e) {
        }
    }
  
    /**
     * Backs Show Log File in the depth-3 server popup. It hides the popup, then showLogFile finds
     * and displays the log.
     */
    static class ShowLogFilePopupListener extends MouseAdapter {
  
        private final EmpAdmin admin;
  
        ShowLogFilePopupListener(EmpAdmin admin) {
            this.admin = admin;
        }
  
        public void mousePressed(MouseEvent e){
            JMenuItem source = (JMenuItem)e.getSource();
            JPopupMenu popup = (JPopupMenu)source.getParent();
            popup.setVisible(false);
            admin.showLogFile();
        }
        public void mouseReleased(MouseEvent e){
        }
    }
  
    /**
     * Adds the user named in an EmpPasswordEditor to gSelectNode's children in sorted order. A
     * null name leaves the tree untouched. The editor is built with this frame as owner and is
     * then asked for the name.
     */
    public void createNewUser() {
        EmpPasswordEditor dialog = new EmpPasswordEditor(
                                     gSuperFrame, true, null);
        String str = null;
        String name=dialog.getUserName();
        if ( name == null )
            return;
        else
            str = name;
	
        int index,
        initCount = 0;
	
        DefaultMutableTreeNode child;
        child = new DefaultMutableTreeNode(new TreeIcon(gUserIcon, name));
        initCount = gSelectNode.getChildCount();
        if (initCount != 0) {
            // The new node goes before the first child whose label sorts after the name. Example:
            // children alice, carol and name bob. bob is after alice but before carol, so it goes
            // in at index 1. A name equal to an existing child is not less, so it lands after that
            // child.
            for (index=0;index<initCount;index++) {
                if (name.compareTo(gSelectNode.getChildAt(index).toString()) < 0) {
                    gModel.insertNodeInto(child, gSelectNode, index);
                    break;
                }
            }
            // The loop ran to the end without a break only when no child sorts after the name. In
            // that case the node is appended at index initCount.
            if ( index == initCount )
                gModel.insertNodeInto(child, gSelectNode, index);
        } else
            gModel.insertNodeInto(child, gSelectNode, 0);
        gModel.nodeStructureChanged(gSelectNode);

        // The first child's path is expanded and made visible so the User node stays open after
        // the change.
        if (gSelectNode.getChildCount() != 0) {
            DefaultMutableTreeNode userNode;
            userNode = (DefaultMutableTreeNode)gSelectNode.getChildAt(0);
            TreePath userPath;
            userPath = new TreePath(userNode.getPath());
            gTree.expandPath(userPath);
            gTree.makeVisible(userPath);
            gModel.nodeStructureChanged(gSelectNode);
        }
        return;
    }

    /**
     * Adds a logical database named in an EmpODBCSrvEditor as a sorted child of gSelectNode, using
     * the same placement rule as createNewUser. A null name ends here, and so does a name that is
     * empty after trimming. The node label keeps the name exactly as entered.
     */
    public void createLogicalDb() {   	
        EmpODBCSrvEditor dialog = new EmpODBCSrvEditor(gSuperFrame, true, null);
        String name = null;
        name = dialog.getDbName();
	if (name == null) return;
        if (name.trim().length() == 0) return;
        int index = 0;
        int initCount = 0;
	
        DefaultMutableTreeNode child;
        child = new DefaultMutableTreeNode(new TreeIcon(gDbIcon, name));
        initCount = gSelectNode.getChildCount();
        // With no children the loop does not run and index stays 0, which equals initCount. The
        // append below then puts the node at 0, so no separate empty case is needed.
        for (index=0;index<initCount;index++) {
            if (name.compareTo(gSelectNode.getChildAt(index).toString()) < 0) {
		gModel.insertNodeInto(child, gSelectNode, index);
		break;
            }
        }
        if ( index == initCount )
            gModel.insertNodeInto(child, gSelectNode, index);
        gModel.nodeStructureChanged(gSelectNode);
        return;
    }
	
	/**
	 * Backs New User on the User node. createNewUser inserts into gSelectNode, which checkEvent
	 * set to that node.
	 */
	static class NewUserPopupListener extends MouseAdapter {
		private final EmpAdmin admin;    
		
		NewUserPopupListener(EmpAdmin admin) {          
            this.admin = admin;
        }
        public void mousePressed(MouseEvent e){    
    		JMenuItem source = (JMenuItem)e.getSource();    
            JPopupMenu popup = (JPopupMenu)source.getParent();    
            popup.setVisible(false);    
	    
            admin.createNewUser();  
        }
        public void mouseReleased(MouseEvent e){  
   		}
    }  
    
    /**
     * Backs New Logical Database on a loaded Database node, inserting under gSelectNode.
     */
    static class NewLogicalDbPopupListener extends MouseAdapter {    
        private final EmpAdmin admin;    
        NewLogicalDbPopupListener(EmpAdmin admin) {          
            this.admin = admin;
        }

        public void mousePressed(MouseEvent e){    
    		JMenuItem source = (JMenuItem)e.getSource();    
            JPopupMenu popup = (JPopupMenu)source.getParent();    
            popup.setVisible(false);    
	    
            admin.createLogicalDb();  
        }
        public void mouseReleased(MouseEvent e){  
        }
    }  

	/**
	 * Display tables: replaces the children of the selected logical database with one node per
	 * table. It looks up the database's unit by node label in sODBCSrv and opens a JDBC connection
	 * to localhost, using the unit's location, a fixed port, the USERNAME environment value and an
	 * empty password. It reads the table list from the driver's metadata and marks tables the unit
	 * lists as pre-open.
	 */
	static class OSVDbPopupListener extends MouseAdapter {
		private final EmpAdmin admin;    
		OSVDbPopupListener(EmpAdmin admin) {          
			this.admin = admin;
		}
		public void mousePressed(MouseEvent e){ 
			JMenuItem source = (JMenuItem)e.getSource();    
			final JPopupMenu popup = (JPopupMenu)source.getParent();    
			popup.setVisible(false);    

			((DefaultMutableTreeNode)admin.gSelectNode).removeAllChildren();
			
         		// The children are cleared first, so a failed connection leaves the node empty
         		// rather than showing a stale list.
         		EmpODBCSrvUnit unit2;
			unit2 = (EmpODBCSrvUnit)EmpGlobalData.sODBCSrv.get(admin.gSelectNode.toString());

			String url = "";
			Connection  con = null;

			try {
				url = "jdbc:empress://SERVER=localhost;DATABASE=" + unit2.getLocation();
				url = url + ";PORT=6323;";
				con = DriverManager.getConnection(url, (String)EmpGlobalData.sEnv.get("USERNAME"), "");
			} catch (Exception e2) {
				con = null;
			}
			try {
				if ( con == null ) {
					// odbc.JDBCInitialize is attempted only while gInitialized is false, and
					// gInitialized becomes true on both the normal and the exception path.
					if (!admin.gInitialized) {
				   		odbc.JDBCInitialize(1997231L);
					}
					admin.gInitialized = true;
				} 
			} catch ( Exception e2 ) {
				admin.gInitialized = true;           			
				System.out.println(e2.toString());
			}

			try {
			   if ( con == null ) {
				   // The retry uses the same URL as the first attempt. A failure here goes to the
				   // catch blocks below and no tables are added.
				   url = "jdbc:empress://SERVER=localhost;DATABASE=" + unit2.getLocation() + ";PORT=6323;";
				   con = DriverManager.getConnection(url, (String)EmpGlobalData.sEnv.get("USERNAME"), "");
			   }

			   DatabaseMetaData meta = null;
			   ResultSet result = null;
			   String tableName = null;

		
				   String types[] = {"TABLE"};

				   meta = con.getMetaData();
				   // Null catalog and schema do not narrow the search, "%" matches every name, and
				   // the types array limits results to plain tables.
				   result=meta.getTables(null, null, "%", types);

				   TreePath selectedPath = admin.gTree.getSelectionModel().getSelectionPath();

				   DefaultMutableTreeNode child;
				   MutableTreeNode node=(MutableTreeNode)selectedPath.getPathComponent(0);

				   // contains compares with equals, so a table is marked only when its name
				   // matches a pre-open entry exactly, case included.
				   Vector table = unit2.getPreOpenTable();

				   boolean ok=false;

				   while (result.next()) {

					   tableName = result.getString("TABLE_NAME");

					   if (table.contains(tableName)) {
						   // The label is the table name, a space and the marker. checkEvent later
						   // finds the marker in the label to enable Unset Pre-open.
						   child = new DefaultMutableTreeNode(admin.new TreeIcon(admin.gTableIcon, tableName + " (Pre-Open)"));
					   }
					   else{
						   child = new DefaultMutableTreeNode(
							       admin.new TreeIcon(admin.gTableIcon, tableName));
					   }

					   ok=true;
					   // Each table goes in at index 0, so the tree shows them in reverse result
					   // order. For example, tables A, B, C returned in that order appear as C, B,
					   // A.
					   admin.gModel.insertNodeInto(child, admin.gSelectNode, 0);
				   }
				   admin.gModel.nodeStructureChanged(admin.gSelectNode);
	
				   // ok is true only when at least one table was added. The guard keeps
				   // getChildAt(0) from running on an empty node.
				   if (ok==true) {
					   DefaultMutableTreeNode userNode;
					   userNode = (DefaultMutableTreeNode)admin.gSelectNode.getChildAt(0);
					   TreePath userPath;
					   userPath = new TreePath(userNode.getPath());
					   admin.gTree.expandPath(userPath);
					   admin.gTree.makeVisible(userPath);
				   }
			} catch (SQLException se) {
				// Messages from the whole SQLException chain are joined, without separators, into
				// one error dialog.
				String all_warnings = "";
				SQLException next_warning = se;
				while ( next_warning != null ) {
					all_warnings = all_warnings.concat(next_warning.getMessage());
					next_warning = next_warning.getNextException();
				}
				JOptionPane.showMessageDialog(null, all_warnings, "EmpAdmin Error",   
					JOptionPane.ERROR_MESSAGE);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			
			try {
				// The close sits outside the query try, so a connection is closed after either
				// success or an SQL error. If both connection attempts failed, con is null and
				// nothing is closed.
				if (con != null) con.close();
			} catch (SQLException e3) {
				String all_warnings = "";
				SQLException next_warning = e3;
				while ( next_warning != null ) {
					all_warnings = all_warnings.concat(next_warning.getMessage());
					next_warning = next_warning.getNextException();
				}
				JOptionPane.showMessageDialog(null, all_warnings, "EmpAdmin Error",   
						JOptionPane.ERROR_MESSAGE);
			}
		}

		public void mouseReleased(MouseEvent e){  
		}
	}

	/**
	 * Marks a table as pre-open. The work is done on mouse release, and the isEnabled check makes
	 * the disabled item do nothing when the table already carries the marker.
	 */
	static class OSVSetPopupListener extends MouseAdapter {
		private final EmpAdmin admin;
        OSVSetPopupListener(EmpAdmin admin) {
            this.admin = admin;
        }

        public void mousePressed(MouseEvent e){
   		}

        public void mouseReleased(MouseEvent e) {
            if (!e.getComponent().isEnabled()) return;

            // str is the current label. Set is enabled only when the label has no marker, so str
            // is the bare table name.
            String str = admin.gSelectNode.toString();
            // The node is replaced rather than relabelled. The old child is removed at this index
            // and the new one is inserted at the same index, so the table keeps its place in the
            // list.
            int index = admin.gSelectNode.getParent().getIndex(admin.gSelectNode);

            TreeNode node = admin.gSelectNode.getParent();
            DefaultMutableTreeNode child;

            child = new DefaultMutableTreeNode(admin.new TreeIcon(admin.gTableIcon, str + EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_STRING_PRE_OPEN,"(Pre-Open)")));
            ((MutableTreeNode)admin.gSelectNode.getParent()).remove(index);
            admin.gModel.insertNodeInto(child, (MutableTreeNode) node, index);
            admin.gModel.nodeStructureChanged(node);

			EmpODBCSrvUnit unit;
            // The parent's label is the logical database name that keys sODBCSrv. The bare table
            // name goes to its unit, and save writes the whole configuration.
            unit = (EmpODBCSrvUnit)EmpGlobalData.sODBCSrv.get(node.toString());
            unit.setPreOpenTable(str);

            EmpGlobalData.sODBCSrv.save();
        }
    }
	
	/**
	 * Clears a table's pre-open mark in both the unit's pre-open vector and the tree, then saves
	 * the configuration. It runs on mouse release and does nothing when the item is disabled.
	 */
	static class OSVUnsetPopupListener extends MouseAdapter {
		private final EmpAdmin admin; 
		OSVUnsetPopupListener(EmpAdmin admin) {
		    this.admin = admin;
		}
		public void mousePressed(MouseEvent e){ 
		}
		public void mouseReleased(MouseEvent e) {
			if (!e.getComponent().isEnabled()) return;
			String str = admin.gSelectNode.toString();
            TreeNode node2 = null;
			int index = 0;

			if (str.lastIndexOf(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_STRING_PRE_OPEN,"(Pre-Open)")) != -1) {
				// Cuts at the last occurrence of the marker and trims. Example: "ORDERS
				// (Pre-Open)" gives "ORDERS " before the cut and "ORDERS" after the trim.
				str = str.substring(0, str.lastIndexOf(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_STRING_PRE_OPEN,"(Pre-Open)"))).trim();
				TreeNode node = admin.gSelectNode.getParent();
				node2 = node;
            
				Vector table = ((EmpODBCSrvUnit)EmpGlobalData.sODBCSrv.get(node.toString())).getPreOpenTable();
				int tableSize = table.size();
				// Removes the first entry equal to the bare name from the vector that
				// getPreOpenTable returned. index equals tableSize only when no entry matched.
				for (index=0; index < tableSize; index++) {
					if (str.compareTo((String)table.elementAt(index)) == 0) {
						table.remove(index);
						break;
					}
				}

				// A name not in the pre-open vector gets an error dialog, and neither the tree nor
				// the saved configuration changes.
				if ( index == tableSize ) {
					JOptionPane.showMessageDialog(null,
						    	str.concat(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_PRE_OPEN_NOT_SET,"(Table) has not been set to pre-open yet")),
						    	"EmpAdmin Error",   
						    	JOptionPane.ERROR_MESSAGE);   			 		
						return;
				}

				// index is reused here for the node's position under its parent, so the
				// replacement node lands where the old one was.
				index = admin.gSelectNode.getParent().getIndex(admin.gSelectNode);

				DefaultMutableTreeNode child;
				child = new DefaultMutableTreeNode(admin.new TreeIcon(admin.gTableIcon, str));
				((MutableTreeNode)admin.gSelectNode.getParent()).remove(index);

				admin.gModel.insertNodeInto(child, (MutableTreeNode) node2, index);
				admin.gModel.nodeStructureChanged(node2);

				EmpGlobalData.sODBCSrv.save();
            } 
			else {
				JOptionPane.showMessageDialog(null,
						str.concat(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_PRE_OPEN_NOT_SET,"(Table) has not been set to pre-open yet")),
						"EmpAdmin Error",   
						JOptionPane.ERROR_MESSAGE);   			 		
				return;
            }
		}
	}

    /**
     * User object for every tree node built in this class, pairing an icon with a label.
     * DefaultMutableTreeNode.toString returns this object's toString, so every label comparison in
     * the class reads object. It is an inner class, so the static nested listeners create it with
     * admin.new TreeIcon.
     */
    class TreeIcon {

        Icon icon;
        Object object;
	
        public TreeIcon (Icon imgName, String objId){
            this.icon = imgName;
            this.object = objId;
        }
	
        /**
         * With a null object the label is null, and node.toString() then returns null as well.
         */
        public String toString(){
            if (object == null)
                return null;
            else
                return object.toString();
        }
    }

    /**
     * Shows each node's TreeIcon label and icon. The cast of getUserObject to TreeIcon requires
     * every node in gTree to carry a TreeIcon, which holds for the nodes built in this class.
     */
    static class CustomRenderer extends DefaultTreeCellRenderer {    
        private final EmpAdmin admin;    
        public CustomRenderer(EmpAdmin admin) {          
            this.admin = admin;
        }

        /**
         * To customize icon for every row    
         */
        public Component getTreeCellRendererComponent(
                                      JTree tree,
                                      Object value,
                                      boolean sel,
                                      boolean expanded,
                                      boolean leaf,
                                      int row,
                                      boolean hasFocus) {
			  // The super call first applies the selection colours, focus state and default
			  // leaf/folder icon. The text and icon are then replaced from the TreeIcon.
			  super.getTreeCellRendererComponent(tree,
                                             value, sel,
                                             expanded, leaf, row,
                                             hasFocus);

                 DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
                 TreeIcon ico = (TreeIcon)node.getUserObject();
 
                 setText(ico.toString());
                 setIcon(ico.icon);
 
                // to return this component that has been set up
                return this;
		}
	}
	
	/**
	 * Handles the Configuration menu by item text. Net setup goes straight to setupNetConf. The
	 * database entries first walk root > Configuration > Connectivity Server > Database by label
	 * and store that node in gSelectNode, so setupODBCConf and createLogicalDb work on it whatever
	 * was last right-clicked.
	 */
	class CfgMenuItemListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {

			JMenuItem source = (JMenuItem)evt.getSource();

        	if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_SETUP_NET_CONFIGURATION,"Setup Server Net Configuration"))==0) { // USER CONFIGURE NETWORK
            	setupNetConf(false);
			} 
			else if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_SETUP_ODBC_SERVER_CONFIGURATION,"Setup Server Configuration")) == 0 ||
					 source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_RELOAD_ODBC_SERVER_CONFIGURATION,"Reload Server Configuration")) == 0) {   // USER CONFIGURE DATABASE

				TreeNode    node0 = null;
                TreeNode    node1 = null;
                TreeNode    node2 = null;
		
			    int index, count;
                    // Example walk: root's children are Configuration and Operation. The first
                    // loop breaks at index 0, and the next loop searches Configuration's children.
                    count = root.getChildCount();
                    for (index=0; index<count; index++) {
                        node1 = root.getChildAt(index);
                        if (node1.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_CONFIGURATION,"Configuration"))==0) break;
                    }
                    // index equals count only when a loop finished without finding the label. The
                    // action then stops silently.
                    if ( index == count )    return ;

                    count = node1.getChildCount();
                    for (index=0; index<count; index++) {
                        node0 = node1.getChildAt(index);
                        if (node0.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_CONNECTIVITY_SERVER,"Connectivity Server"))==0) break;
                    }
                    if ( index == count )    return ;

                    count = node0.getChildCount();
                    for (index=0; index<count; index++) {
                        node2 = node0.getChildAt(index);
                        if (node2.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_DATABASE,"Database"))==0) break;
                    }
                    if ( index == count )    return ;

				gSelectNode = (MutableTreeNode)node2;
                // setupODBCConf returns false when the user declines to create the file or a read
                // error is shown. In that case the menu items keep their state.
                if (setupODBCConf(false) ) {
                    gNewDb.setEnabled(true);
					gSetSrvCfg.setEnabled(false);
                }
            } else if ( source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_CREATE_LOGICAL_DATABASE,"Create Logical Database")) == 0 ) {   // USER CONFIGURE DATABASE

		TreeNode    node0 = null;
                TreeNode    node1 = null;
                TreeNode    node2 = null;
                int index, count;

                count = root.getChildCount();
                for (index=0; index<count; index++) {
                    node1 = root.getChildAt(index);
                    if (node1.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_CONFIGURATION,"Configuration"))==0) break;
                }
                if ( index == count )    return ;

                count = node1.getChildCount();
                for (index=0; index<count; index++) {
                    node0 = node1.getChildAt(index);
                    if (node0.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_CONNECTIVITY_SERVER,"Connectivity Server"))==0) break;
                }
                if ( index == count )    return ;

                count = node0.getChildCount();
                for (index=0; index<count; index++) {
                    node2 = node0.getChildAt(index);
                    if (node2.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_DATABASE,"Database"))==0) break;
                }
                if ( index == count )    return ;

                gSelectNode = (MutableTreeNode)node2;
                createLogicalDb();
            }
        } 
    }

	class SSVMenuItemListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {}
	}

	/**
	 * User-mode server commands. These pass -config_user where the Operation menu passes
	 * -config_service. Start gives the tool an odbc.conf path built from the EMPADMIN_DIR entry of
	 * sEnv.
	 */
	class USVMenuItemListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {

		    JMenuItem source = (JMenuItem)evt.getSource();
                    int retval;

		    if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_START,"Start")) == 0) {
                retval=run("empsvadm", "-config_user", "empodbcsv", "start", "-f", EmpGlobalData.sEnv.get("EMPADMIN_DIR") + "\\Empress\\odbc.conf");
		    } else if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_STOP,"Stop")) == 0) {
                retval=run("empsvadm", "-config_user", "empodbcsv", "stop");
		    } else if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_INFO,"Info")) == 0) {
                retval=run("empsvadm", "-config_user", "empodbcsv", "info");
		    } else if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_INTERRUPT_SERVER,"Interrupt Server")) == 0) {
                // The id prompt works as in the popup listeners: Cancel returns null and empty
                // input stops, so run is called only with a non-empty id.
                String str = JOptionPane.showInputDialog(
                                null,EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_INPUT_SERVER_ID,"Please input server id"),
                                "EmpAdmin",JOptionPane.QUESTION_MESSAGE);
                if (str == null) return; // user pressed cancel

                if (str.length() == 0) return;

                retval=run("empsvadm", "-config_user", "empodbcsv", "interrupt", str);
		    } else if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_CLOSE_CLIENT,"Close Client")) == 0) {
                String str = null;
                str = JOptionPane.showInputDialog(
                     null,EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_INPUT_CLIENT_ID,"Please input client id"),
                     "EmpAdmin",JOptionPane.QUESTION_MESSAGE);
                if (str == null){  // user pressed cancel
                   return;  
                }

                if (str.length() == 0)
                   return;

                retval=run("empsvadm", "-config_user", "empodbcsv", "close", str);
		    } else if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_REFRESH,"Refresh")) == 0) {
                retval=run("empsvadm", "-config_user", "empodbcsv", "refresh");
		    } else if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_SHOW_CONFIGURATION,"Show Configuration")) == 0) {
                String str = "";
                str = "".concat(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_CONFIG_FILE_FOR_ODBC_SERVER,"Empress Configuration File for ODBC Server\n"));
                str = str.concat(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_NET_TYPE_CONFIG_FILE_FOR_ODBC_SERVER,"Empress Net Type Configuration File:\n\t"));
                str = str.concat(EmpUtility.getemppath() + "\\config\\nettype.cfg\n");
                str = str.concat(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_NET_SERVER_CONFIG_FILE_FOR_ODBC_SERVER,"Empress Net Server Configuration File:\n\t"));
                str = str.concat(EmpUtility.getemppath() + "\\config\\netserver.cfg\n");
                str = str.concat(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_AUTHORIZATION_FILE_FOR_ODBC_SERVER,"Empress Authorization File:\n\t"));
                str = str.concat(EmpUtility.getemppath() + "\\config\\userauth.cfg\n");
                str = str.concat(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_PASSWORD_FILE_FOR_ODBC_SERVER,"Empress Password File:\n\t"));
                str = str.concat(EmpUtility.getemppath() + "\\config\\odbcsv.pwd\n");
                str = str.concat(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_ODBC_SERVER_CONFIG_FILE,"Empress ODBC Server Configuration File:\n\t"));
                str = str.concat(EmpUtility.getemppath() + "\\config\\odbc.conf\n");
                gTextArea.setText(str);
		    }
		}
	}

	/**
	 * Handles the Operation menu and the About item by text. Start and Stop open an EmpMsgDialog
	 * with mode 1 or 0, and Info, Interrupt, Close and Refresh run service-mode commands through
	 * run. The labels come from the same message lookups used in createMenuBar, so each item
	 * reaches its own branch.
	 */
	class OSVMenuItemListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {

			JMenuItem source = (JMenuItem)evt.getSource();
            String selectedItem = source.getText();
            int retval;
		
			if (selectedItem.compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_START,"Start")) == 0) {
				new EmpMsgDialog().DisplayMsg(gSuperFrame, 1);		
			} else if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_STOP,"Stop")) == 0) {
				new EmpMsgDialog().DisplayMsg(gSuperFrame, 0);		   
			} else if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_INFO,"Info")) == 0) {
                retval=run("empsvadm", "-config_service", "empodbcsv", "info");
		    } else if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_INTERRUPT_SERVER,"Interrupt Server")) == 0) {
                // Interrupt here asks for the id with the MS_EMPADM_MSG_STRING_INPUT_SERVER_ID
                // message, while the popup version uses MS_EMPADM_MSG_INPUT_SERVER_ID.
                String str = JOptionPane.showInputDialog(
                                null,EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_STRING_INPUT_SERVER_ID,"Please input server id"),
                                "EmpAdmin",JOptionPane.QUESTION_MESSAGE);
                if (str == null) return; // user pressed cancel

                if (str.length() == 0) return;

                retval=run("empsvadm", "-config_service", "empodbcsv", "interrupt", str);
		    } else if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_CLOSE_CLIENT,"Close Client")) == 0) {
                String str = null;
                str = JOptionPane.showInputDialog(
                     null,EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_STRING_INPUT_CLIENT_ID,"Please input client id"),
                     "EmpAdmin",JOptionPane.QUESTION_MESSAGE);
                if (str == null){  // user pressed cancel
                   return;  
                }

                if (str.length() == 0)
                   return;

                retval=run("empsvadm", "-config_service", "empodbcsv", "close", str);
		    } else if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_REFRESH,"Refresh")) == 0) {
                retval=run("empsvadm", "-config_service", "empodbcsv", "refresh");
		    } else if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_SHOW_CONFIGURATION,"Show Configuration")) == 0) {
                String str = "";
                // Show Configuration here uses fixed English headings instead of message lookups.
                // The paths listed match the popup version.
                str = "".concat("Empress Configuration File for ODBC Server\n");
                str = str.concat("Empress Net Type Configuration File:\n\t");
                str = str.concat(EmpUtility.getemppath() + "\\config\\nettype.cfg\n");
                str = str.concat("Empress Net Server Configuration File:\n\t");
                str = str.concat(EmpUtility.getemppath() + "\\config\\netserver.cfg\n");
                str = str.concat("Empress Authorization File:\n\t");
                str = str.concat(EmpUtility.getemppath() + "\\config\\userauth.cfg\n");
                str = str.concat("Empress Password File:\n\t");
                str = str.concat(EmpUtility.getemppath() + "\\config\\password\n");
                str = str.concat("Empress ODBC Server Configuration File:\n\t");
                str = str.concat(EmpUtility.getemppath() + "\\config\\odbc.conf\n");
                gTextArea.setText(str);
			} else if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_SHOW_LOGFILE,"Show Log File")) == 0) {
                showLogFile();
		    } else if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_ABOUT_EMPADMIN,"About EmpAdmin")) == 0) {
                // The About dialog is owned by the internal frame gFrame rather than the main
                // window.
                JOptionPane.showMessageDialog(gFrame, 
                                              "EmpAdmin Version 8.62\n(c) Copyright Sample Vendor Ltd.", 
                                              "About EmpAdmin", 
                                              JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	/**
	 * Service-mode commands matched against literal English labels. Start passes the odbc.conf
	 * path under the install directory with -f.
	 */
	class SVSMenuItemListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {

			JMenuItem source = (JMenuItem)evt.getSource();
            int retval;

			if (source.getText().compareTo("Start") == 0) {
                retval=run("empsvadm", "-config_service", "empodbcsv", "start", "-f", EmpUtility.getemppath() + "\\config\\odbc.conf");
			} else if (source.getText().compareTo("Stop") == 0) {
                retval=run("empsvadm", "-config_service", "empodbcsv", "stop");
			} else if (source.getText().compareTo("Info") == 0) {
                retval=run("empsvadm", "-config_service", "empodbcsv", "info");
			} else if (source.getText().compareTo("Interrupt Server") == 0) {
                String str = JOptionPane.showInputDialog(
                                null,"Please input server id",
                                "EmpAdmin",JOptionPane.QUESTION_MESSAGE);
                if (str == null) return; // user pressed cancel

                if (str.length() == 0) return;

                retval=run("empsvadm", "-config_service", "empodbcsv", "interrupt", str);
			} else if (source.getText().compareTo("Close Client") == 0) {
                String str = JOptionPane.showInputDialog(
                                null,"Please input client id",
                                "EmpAdmin",JOptionPane.QUESTION_MESSAGE);
                if (str == null) return; // user pressed cancel

                if (str.length() == 0) return;

                retval=run("empsvadm", "-config_service", "empodbcsv", "close", str);
			} else if (source.getText().compareTo("Refresh") == 0) {
                retval=run("empsvadm", "-config_service", "empodbcsv", "refresh");
			} else if (source.getText().compareTo("Show Configuration") == 0) {
                String str = "";
                str = "".concat("Empress Configuration File for ODBC Server\n");
                str = str.concat("Empress Net Type Configuration File:\n\t");
                str = str.concat(EmpUtility.getemppath() + "\\config\\nettype.cfg\n");
                str = str.concat("Empress Net Server Configuration File:\n\t");
                str = str.concat(EmpUtility.getemppath() + "\\config\\netserver.cfg\n");
                str = str.concat("Empress Authorization File:\n\t");
                str = str.concat(EmpUtility.getemppath() + "\\config\\userauth.cfg\n");
                str = str.concat("Empress Password File:\n\t");
                str = str.concat(EmpUtility.getemppath() + "\\config\\password\n");
                str = str.concat("Empress ODBC Server Configuration File:\n\t");
                str = str.concat(EmpUtility.getemppath() + "\\config\\odbc.conf\n");
                gTextArea.setText(str);
			} else if (source.getText().compareTo("About EmpAdmin") == 0) {
                JOptionPane.showMessageDialog(gFrame, 
                                              "EmpAdmin Version 8.60", 
                                              "About EmpAdmin", 
                                              JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	/**
	 * Handles the User submenu. Each branch walks root > Configuration > Connectivity Server >
	 * User by label and stores that node in gSelectNode. It then loads the password file through
	 * setupUser or adds a user through createNewUser.
	 */
	class UsrMenuItemListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			JMenuItem source = (JMenuItem)e.getSource();

			if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_SETUP_USER_PASSWORD,"Setup Server User/Password")) == 0) { // USER CONFIGURE NETWORK

				TreeNode    node0 = null;
                TreeNode    node1 = null;
                TreeNode    node2 = null;
		
			    int index, count;
                    count = root.getChildCount();
                    for (index=0; index<count; index++) {
                        node1 = root.getChildAt(index);
                        if (node1.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_CONFIGURATION,"Configuration"))==0) break;
                    }
                    if ( index == count )    return ;

                    count = node1.getChildCount();
                    for (index=0; index<count; index++) {
                        node0 = node1.getChildAt(index);
                        if (node0.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_CONNECTIVITY_SERVER,"Connectivity Server"))==0) break;
                    }
                    if ( index == count )    return ;

                    count = node0.getChildCount();
                    for (index=0; index<count; index++) {
                        node2 = node0.getChildAt(index);
                        if (node2.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_USER,"User"))==0) break;
                    }
                    // A missing User node at any level ends the action before gSelectNode is
                    // changed.
                    if ( index == count )    return ;


				gSelectNode = (MutableTreeNode)node2;
                setupUser(false);
                return;   
		} 

		else if (source.getText().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_CREATE_USER_PASSWORD,"Create User/Password")) == 0) { // USER CONFIGURE NETWORK

				TreeNode    node0 = null;
                TreeNode    node1 = null;
                TreeNode    node2 = null;
		
			    int index, count;
                    count = root.getChildCount();
                    for (index=0; index<count; index++) {
                        node1 = root.getChildAt(index);
                        if (node1.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_CONFIGURATION,"Configuration"))==0) break;
                    }
                    if ( index == count )    return ;

                    count = node1.getChildCount();
                    for (index=0; index<count; index++) {
                        node0 = node1.getChildAt(index);
                        if (node0.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_CONNECTIVITY_SERVER,"Connectivity Server"))==0) break;
                    }
                    if ( index == count )    return ;

                    count = node0.getChildCount();
                    for (index=0; index<count; index++) {
                        node2 = node0.getChildAt(index);
                        if (node2.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_USER,"User"))==0) break;
                    }
                    if ( index == count )    return ;

				gSelectNode = (MutableTreeNode)node2;
                createNewUser();
                return;   
        	} 
		}
	}

    /**
     * Builds four menus: File with Exit, Configuration with Network, Database and User submenus,
     * Operation with a Connectivity Server submenu, and Help. Items in one group share a single
     * listener instance, which tells them apart by their text, so each label must match the lookup
     * its listener compares against.
     */
    protected JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();
		JMenuItem menuItem;

        JMenu menu = new JMenu(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_FILE,"File"));
        menu.setMnemonic(KeyEvent.VK_F);
        menuBar.add(menu);

        menuItem = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_EXIT,"Exit"));
        menuItem.setMnemonic(KeyEvent.VK_E);
        menuItem.addActionListener(new EmpAdminExitListener());		
        menu.add(menuItem);

        JMenu cfgMenu = new JMenu(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_CONFIGURATION,"Configuration"));
        cfgMenu.setMnemonic(KeyEvent.VK_C);
        menuBar.add(cfgMenu);

		CfgMenuItemListener cmliston = new CfgMenuItemListener();

		// Network configuration
        JMenu networkMenu = new JMenu(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_NETWORK,"Network"));
        networkMenu.setMnemonic(KeyEvent.VK_N);
        cfgMenu.add(networkMenu);   
	
        JMenuItem netCfgItem = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_SETUP_NET_CONFIGURATION,"Setup Server Net Configuration"));
        netCfgItem.setMnemonic(KeyEvent.VK_R);
        netCfgItem.addActionListener(cmliston);
        networkMenu.add(netCfgItem);

		// Dababase configuration
        JMenu dbMenu = new JMenu(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_DATABASE,"Database"));
        dbMenu.setMnemonic(KeyEvent.VK_S);
        cfgMenu.add(dbMenu);

        gSetSrvCfg = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_SETUP_ODBC_SERVER_CONFIGURATION,"Setup Server Configuration"));
        gSetSrvCfg.setMnemonic(KeyEvent.VK_U);
        gSetSrvCfg.addActionListener(cmliston);
        dbMenu.add(gSetSrvCfg);

		// New Dababase
        gNewDb = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_CREATE_LOGICAL_DATABASE,"Create Logical Database"));
        gNewDb.setMnemonic(KeyEvent.VK_R);
        gNewDb.addActionListener(cmliston);
        dbMenu.add(gNewDb);
		// Disabled until setupODBCConf has filled the Database node. Without this, Create Logical
		// Database would insert under a node with no configuration loaded.
		gNewDb.setEnabled(false);

		// User configuration
        JMenu userMenu = new JMenu(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_USER,"User"));
        userMenu.setMnemonic(KeyEvent.VK_U);
        cfgMenu.add(userMenu);

		UsrMenuItemListener umliston = new UsrMenuItemListener();
        gSetSrvUsr = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_SETUP_USER_PASSWORD,"Setup Server User/Password"));
        gSetSrvUsr.setMnemonic(KeyEvent.VK_U);
        gSetSrvUsr.addActionListener(umliston);
        userMenu.add(gSetSrvUsr);

        gNewUsr = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_CREATE_USER_PASSWORD,"Create User/Password"));
        gNewUsr.setMnemonic(KeyEvent.VK_R);
        gNewUsr.addActionListener(umliston);
        userMenu.add(gNewUsr);
		// Disabled until setupUser has loaded or created the password file.
		gNewUsr.setEnabled(false);

        // Operation Menu
        JMenu operationMenu = new JMenu(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_OPERATION,"Operation"));
        operationMenu.setMnemonic(KeyEvent.VK_S);
        menuBar.add(operationMenu);

        OSVMenuItemListener l_ml = new OSVMenuItemListener();
	
        // Operation of ODBC Server Menu
        JMenu gMenuSvr = new JMenu(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_CONNECTIVITY_SERVER,"Connectivity Server"));
        gMenuSvr.setMnemonic(KeyEvent.VK_U);
        
	gMenuSvrStart = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_START,"Start"));
        gMenuSvrStart.setMnemonic(KeyEvent.VK_S);
        gMenuSvrStart.addActionListener(l_ml);
        gMenuSvr.add(gMenuSvrStart);

        gMenuSvrStop = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_STOP,"Stop"));
        gMenuSvrStop.setMnemonic(KeyEvent.VK_T);
        gMenuSvrStop.addActionListener(l_ml);
        gMenuSvr.add(gMenuSvrStop);

        gMenuSvrInfo = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_INFO,"Info"));
        gMenuSvrInfo.setMnemonic(KeyEvent.VK_I);
        gMenuSvrInfo.addActionListener(l_ml);
        gMenuSvr.add(gMenuSvrInfo);

        gMenuSvrInt = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_INTERRUPT_SERVER,"Interrupt Server"));
        gMenuSvrInt.setMnemonic(KeyEvent.VK_N);
        gMenuSvrInt.addActionListener(l_ml);
        gMenuSvr.add(gMenuSvrInt);

        gMenuSvrCls = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_CLOSE_CLIENT,"Close Client"));
        gMenuSvrCls.setMnemonic(KeyEvent.VK_N);
        gMenuSvrCls.addActionListener(l_ml);
        gMenuSvr.add(gMenuSvrCls);

        gMenuSvrfsh = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_REFRESH,"Refresh"));
        gMenuSvrfsh.setMnemonic(KeyEvent.VK_N);
        gMenuSvrfsh.addActionListener(l_ml);
        gMenuSvr.add(gMenuSvrfsh);

		gMenuSvrConf = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_SHOW_CONFIGURATION,"Show Configuration"));
        gMenuSvrConf.setMnemonic(KeyEvent.VK_C);
        gMenuSvrConf.addActionListener(l_ml);
        gMenuSvr.add(gMenuSvrConf);

		gMenuLogFile = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_SHOW_LOGFILE,"Show Log File"));
		gMenuLogFile.setMnemonic(KeyEvent.VK_C);
		gMenuLogFile.addActionListener(l_ml);
        gMenuSvr.add(gMenuLogFile);

        operationMenu.add(gMenuSvr);

		JMenu helpMenu = new JMenu(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_HELP,"Help"));  
        helpMenu.setMnemonic(KeyEvent.VK_H);
        menuBar.add(helpMenu);

        JMenuItem aboutItem = new JMenuItem(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_MENU_ABOUT_EMPADMIN,"About EmpAdmin"));
        aboutItem.setMnemonic(KeyEvent.VK_E);
        // About shares the Operation listener, whose last branch matches the About label.
        aboutItem.addActionListener(l_ml);	
        helpMenu.add(aboutItem);
        return menuBar;  
    }

    /**
     * Builds the internal frame, with the tree on the left of a split pane and the text area on
     * the right. It loads the icons from class resources, creates the fixed tree skeleton and
     * installs the custom renderer and the tree mouse listener. It then checks the install path
     * and starts the status-polling timer.
     */
    public void createFrame() {
        ImageIcon imgIcon;
        gFrame = new JInternalFrame();
        gFrame.setVisible(true); 
        // 800 by 560 pixels is the internal frame's preferred size.
        gFrame.setPreferredSize(new Dimension(800,560));
        gDesktop.add(gFrame);
        gDesktop.revalidate();
       
        try {
            // A vetoed selection is ignored and the frame simply stays unselected.
            gFrame.setSelected(true);
        } catch (PropertyVetoException ex){
        }
        Container contentPane = gFrame.getContentPane();

        gSplitPane = new JSplitPane();
        contentPane.add(gSplitPane, BorderLayout.CENTER);

        // getResource looks up each gif relative to this class. The images must be on the class
        // path next to it.
        ImageIcon cIcon = new ImageIcon(getClass().getResource("E.gif"));
        ImageIcon cIcon1 = new ImageIcon(getClass().getResource("folder.gif"));

        // imgIcon is assigned twice. The Network node is created after the second assignment, so
        // it shows monitor.gif.
        imgIcon = new ImageIcon(getClass().getResource("netconf.gif"));
		
        gDbIcon = new ImageIcon(getClass().getResource("DB.gif"));

        gTableIcon = new ImageIcon(getClass().getResource("table.gif"));

        imgIcon = new ImageIcon(getClass().getResource("monitor.gif"));

        gUserIcon = new ImageIcon(getClass().getResource("people.gif"));

		gIconStart = new ImageIcon(getClass().getResource("server.gif"));
		gIconStop = new ImageIcon(getClass().getResource("service.gif"));
        // Skeleton depths used by checkEvent: root is 1, Configuration and Operation are 2, and
        // each Connectivity Server is 3. Network, Database and User under Configuration are 4.
        // Database and User children are 5, and tables under a logical database are 6.
        root = new DefaultMutableTreeNode(new TreeIcon(cIcon, "Empress"));
        DefaultMutableTreeNode node0, node1, node2, node3;
         	
		
        node1 = new DefaultMutableTreeNode(new TreeIcon(cIcon1, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_CONFIGURATION,"Configuration")));
        root.add(node1);
			
        node2 = new DefaultMutableTreeNode(new TreeIcon(cIcon1, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_CONNECTIVITY_SERVER,"Connectivity Server")));
        node1.add(node2);

        node0 = new DefaultMutableTreeNode(new TreeIcon(imgIcon, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_NETWORK,"Network")));
        node2.add(node0);
		
        node0 = new DefaultMutableTreeNode(new TreeIcon(cIcon1, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_DATABASE,"Database")));
        node2.add(node0);

        gUserNode = new DefaultMutableTreeNode(new TreeIcon(cIcon1, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_USER,"User")));
        node2.add(gUserNode);
	
        node3 = new DefaultMutableTreeNode(new TreeIcon(cIcon1, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_OPERATION,"Operation"))); 
        root.add(node3);

        // The operation node starts with the stop icon. The timer replaces the node once it sees a
        // status change.
        node0 = new DefaultMutableTreeNode(new TreeIcon(gIconStop, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_CONNECTIVITY_SERVER,"Connectivity Server")));
        node3.add(node0);

        CustomRenderer renderer = new CustomRenderer(this);
        gTree = new JTree(new DefaultTreeModel(root));
		gTree.setCellRenderer(renderer);

        JScrollPane treePane = new JScrollPane(gTree);
        gTextArea = new EmpDisplayArea();
        Font f;
		f = new Font("Courier", Font.PLAIN, 12);	
        if (EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_CONFIGURATION,"Configuration").compareTo("Configuration")==0) { // only for the default messages
            gTextArea.setFont(f);
        }
        JScrollPane gScrollPane = new JScrollPane(gTextArea);

        gSplitPane.setLeftComponent(treePane);
        gSplitPane.setRightComponent(gScrollPane);

        gTree.putClientProperty("JTree.lineStyle", "Angled");    
        gModel = (DefaultTreeModel)gTree.getModel();

        // Expanding a row adds rows below it, so later indices reach newly shown nodes. Row 0 root
        // shows Configuration and Operation. Row 1 shows Connectivity Server at row 2, and row 2
        // shows Network, Database and User at rows 3 to 5. Operation moves to row 6 and its child
        // to row 7, so the whole skeleton opens.
        for (int i=0;i<10;i++)
            gTree.expandRow(i);

        // Begin Mouse Events Listener    	
        EmpAdminTreeMouseListener mlisten = new EmpAdminTreeMouseListener(this);
        gTree.addMouseListener(mlisten);
        // Finish Mouse Events Listener

        String s;
        s = EmpUtility.getemppath();
        // A null or empty install path ends the program with status 1 before the timer is created.
        // Every configuration path in this class is built from that value.
        if (s == null || s.length() == 0 ) {
            String title = EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_EMPRESSPATH_NOT_FOUND,"EMPRESSPATH can not be found");
            JOptionPane.showMessageDialog(null, title, "EmpAdmin Error", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
	
        // Poll the server state and update the Operation node icon
        timer = new Timer(10 * 1000, new ActionListener(){ public void actionPerformed(ActionEvent evt) {
		int ret;
		String err[] = new String[1];
		int cnt;
		int i;

		// Only statuses 0 and -1 are acted on, and only when they differ from gIsRunning. Example:
		// gIsRunning -1 and a poll returning 0 rebuilds the node with the start icon. The next 0
		// returns early, and any other code is ignored without updating gIsRunning.
		ret = EmpUtility.isRunning(err);
 
                if (ret == gIsRunning) return;

                if ( ret != 0 && ret != -1 ) return;
		   
		gIsRunning = ret;

		TreeNode node = null;
		DefaultMutableTreeNode newnode;

		cnt = root.getChildCount();
		for (i=0; i<cnt; i++) {
		    node = root.getChildAt(i);
		    if (node.toString().compareTo(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_OPERATION,"Operation"))==0) break;
		}

		if ( i >= cnt )    return ;

		// The operation node is only ever replaced here, never created, so a missing child stops
		// the update.
		if ( node.getChildCount() == 0 ) 
		   return;

		((DefaultMutableTreeNode)node).removeAllChildren();
		gModel.nodeStructureChanged(node);

		if ( ret == 0 ) {
		    newnode = new DefaultMutableTreeNode(new TreeIcon(gIconStart, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_CONNECTIVITY_SERVER,"Connectivity Server")));
		} else {
		    newnode = new DefaultMutableTreeNode(new TreeIcon(gIconStop, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TREE_NODE_CONNECTIVITY_SERVER,"Connectivity Server")));
		}
		// A new node with a new TreeIcon is inserted rather than changing the old icon, so the
		// renderer shows the new icon.
		gModel.insertNodeInto(newnode, (MutableTreeNode)node, 0);
		newnode = (DefaultMutableTreeNode)node.getChildAt(0);
		TreePath selPath = new TreePath(newnode.getPath());
		gTree.expandPath(selPath);
		gTree.makeVisible(selPath);
	}});

	// The first poll runs one second after startup, and later polls every ten seconds.
	timer.setInitialDelay(1000);
	timer.start(); 
    }

    /**
     * Adds a toolbar with one disabled button at the top of the content pane. The image is read
     * from the relative path "image/new.gif", resolved against the working directory rather than
     * the class path.
     */
    public void createToolbar(){
	JToolBar toolBar = new JToolBar();  
	JButton button = new JButton(new ImageIcon("image/new.gif")); 

	toolBar.add(button); 
	button.setEnabled(false); 
	button.addActionListener(new EmpAdminNoOpListener());
	getContentPane().add(toolBar, BorderLayout.NORTH);
    }

    /**
     * The content pane is the desktop, which has a BorderLayout, so the bevelled grey status label
     * sits along the bottom edge.
     */
    public void createStatusbar() {
        gStatusbar = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_STATUS,"Status:"));
        Border loweredBevel = BorderFactory.createLoweredBevelBorder();
        gStatusbar.setBorder(loweredBevel); 
		
		gStatusbar.setOpaque(true);
		gStatusbar.setBackground( Color.lightGray);
        getContentPane().add(gStatusbar, BorderLayout.SOUTH);
    }

    /**
     * Reads an image entry from the jar named by java.class.path and builds an ImageIcon from its
     * bytes. The class path must name exactly one jar file. Otherwise the JarFile constructor
     * throws an IOException and the method returns null.
     */
    public ImageIcon readgif(String name) {
	ImageIcon icon;
	JarFile jf;
	try {
		String s = System.getProperty( "java.class.path" );
		jf=new JarFile(s);
		ZipEntry entry=jf.getEntry(name);

		InputStream is = jf.getInputStream(entry);
		byte[] buf = new byte[1024];
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Bytes are copied only while available() reports data. Each read result is the byte count
		// passed to write.
		while (is.available() > 0) {
			os.write(buf, 0, is.read(buf));
		}
		byte[] bytes = os.toByteArray();
		icon=new ImageIcon(bytes);
    		return icon;
	} catch (IOException ec) {
		return null;
	}
    }
 
    /**
     * Runs a tool with each array element as one argument, without a shell. It reads all standard
     * output, then all standard error, then waits for the exit code. The text area gets stderr, a
     * newline, then stdout, and the exit status is returned. An IOException puts the exception
     * text in the text area and returns 0.
     */
    public int run(String... command) {
      Process process = null;
      int exitStatus = 0;
      String stdoutStr = "";
      String stderrStr = "";

      try {
			  process = Runtime.getRuntime().exec(command);
             
             InputStreamReader   isr = null;
            BufferedReader      br  = null;

            // Deal with the standard output.
            // -----------------------------
            String s1=null;
            BufferedReader in = new BufferedReader(
				new InputStreamReader(process.getInputStream()));
		    s1 = in.readLine();
		    while (s1 != null ) {
		    	stdoutStr = stdoutStr.concat(s1 + "\n");
                        s1 = in.readLine();
                    }
                                                                            
                    in.close();

                    // Go through the standard error.
                    // ---------------------------
                    isr = new InputStreamReader(process.getErrorStream());
                    br = new BufferedReader(isr);
                    String line = br.readLine();

                    while (line != null){
                        stderrStr = stderrStr.concat(line + "\n");
                        line = br.readLine();
                    }
                    br.close();
           
                    try {
                        exitStatus = process.waitFor();
                    } catch (InterruptedException e) {
                        // Just go on.
                    }

		// Example: a tool that prints "ok" with no error output leaves the text area holding an
		// empty line followed by "ok".
		gTextArea.setText(stderrStr+"\n"+stdoutStr);
		return exitStatus;

    	} catch (IOException e) {
	      gTextArea.setText(e.toString());
	    }
      return exitStatus;
    }

	/**
	 * Takes a single command string, which exec splits at whitespace into arguments. Standard
	 * output is collected up to a line reading "*** END OF EMPSVADM ***", which is dropped.
	 * Standard error is never read, so stderrStr stays empty and the text area starts with a
	 * newline.
	 */
	public int run_back(String command) {

		Process process = null;
		int exitStatus = 0;
 		String stdoutStr = "";
    	String stderrStr = "";

    	try {
	      	process = Runtime.getRuntime().exec(command);
      
		   	InputStreamReader  isr = null;
			BufferedReader     br  = null;

		   	// Deal with the standard output.
		   	// -----------------------------
		   	isr = new InputStreamReader(process.getInputStream());
		   	br = new BufferedReader(isr);
		   	String line = br.readLine();
		   	while (line != null) {
				if (line.compareTo("*** END OF EMPSVADM ***")==0)
			 		break;
				stdoutStr = stdoutStr.concat(line + "\n");
				line = br.readLine();
			}
			br.close();
         
			try {
				exitStatus = process.waitFor();
			} catch (InterruptedException e) {
                                // Just go on.
                        }
			gTextArea.setText(stderrStr+"\n"+stdoutStr);
			return exitStatus;

		} catch (IOException e) {
			gTextArea.setText(e.toString());
		}
		return exitStatus;
	}

    /**
     * Loads the password file under the install path into sPasswd and rebuilds gSelectNode's
     * children as a sorted user list. If open returns 0, the user may have the emppassword tool
     * create the file. A refusal or a nonzero exit from the tool returns with nothing changed. The
     * isReload flag is not read.
     */
    public void setupUser(boolean isReload) {
        if (EmpGlobalData.sPasswd.open(
                  EmpUtility.getemppath() + "\\config\\password")
                  == 0) {
	  	int ans;
            ans = JOptionPane.showConfirmDialog(null,
                                                 EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_PWD_FILE_NOT_FOUND1,
                                                         "Empress ODBC Server Password File can not be found\n").concat(
                                                                            EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_AUTHOR_FILE_NOT_FOUND2,
                                                                                    "Do you want EmpAdmin to create it?")),
                                                 "EmpAdmin Warning",
                                                 JOptionPane.YES_NO_OPTION);
            if (ans != JOptionPane.YES_OPTION)
                return;

            if (run("emppassword", "-f", EmpUtility.getemppath() + "\\config\\password", "create")
                    != 0)    
                return;
            // After creation the user list is taken from sPasswd as it stands, without calling
            // read() on the new file.
            gIfPasswordLoaded = true; // The password file should be loaded now.
        } else {
            // Reload Password
            gIfPasswordLoaded = true; // The password file should be loaded now.
            EmpGlobalData.sPasswd.read();
        }

        ((DefaultMutableTreeNode)gSelectNode).removeAllChildren();

        // Keys come in whatever order sPasswd gives them, and the insertion below sorts them.
        // Example: keys carol, alice, bob give carol, then alice at 0, then bob at 1, ending as
        // alice, bob, carol.
        Enumeration e = EmpGlobalData.sPasswd.keys();
        DefaultMutableTreeNode child;
        int index;

        while (e.hasMoreElements()) {
            String name = (String)e.nextElement();
            child = new DefaultMutableTreeNode(
                        new TreeIcon(gUserIcon,
                                     name));
            int initCount = gSelectNode.getChildCount();
            index = 0;
            if (initCount != 0) {
                for (index=0;index<initCount;index++) {
                    if (name.compareTo(gSelectNode.getChildAt(index).toString()) < 0) {
                        gModel.insertNodeInto(child, gSelectNode, index);
                        break;
                    }
			    }
			    if ( index == initCount )
			        gModel.insertNodeInto(child, gSelectNode, index);
            } else {
                gModel.insertNodeInto(child, gSelectNode, 0);
            }
        }
        gModel.nodeStructureChanged(gSelectNode);

        if (gSelectNode.getChildCount() != 0) {
            DefaultMutableTreeNode userNode;
            userNode = (DefaultMutableTreeNode)gSelectNode.getChildAt(0);
            TreePath userPath;
            userPath = new TreePath(userNode.getPath());
            gTree.expandPath(userPath);
            gTree.makeVisible(userPath);
            gModel.nodeStructureChanged(gSelectNode);
        }

        // These toggles run only on success, after the list is rebuilt.
        gNewUsr.setEnabled(true);
		gSetSrvUsr.setEnabled(false);
        return;
    }


    public void setupAuthorization(boolean isSvsCfg) {
        return;
    }

    /**
     * Opens the three files behind network setup in order, then opens EmpNetSrvEditor with this
     * frame as owner and the author editor. nettype.cfg must exist. A missing userauth.cfg or
     * netserver.cfg can be accepted with Yes, which goes on with the unloaded object. A non-null
     * string from any read() is shown as an error and stops the setup. The isReload flag is not
     * read.
     */
    private void setupNetConf(boolean isReload) {      
        if (EmpGlobalData.sNetType.open(
                  EmpUtility.getemppath() + "\\config\\nettype.cfg")
                  == 0) {
            JOptionPane.showMessageDialog(null,
                                          EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_NET_TYPE_FILE_NOT_FOUND,"Empress Net Type Configuration File can not be found\n") + EmpUtility.getemppath() + "\\config\\nettype.cfg",
                                          "EmpAdmin Error",
                                          JOptionPane.ERROR_MESSAGE);
            return;
        } else {
            String str = EmpGlobalData.sNetType.read();
            if (str != null) {
		        JOptionPane.showMessageDialog(null,
		                                      str,
		                                      "EmpAdmin Error",
		                                      JOptionPane.ERROR_MESSAGE);
		        return;
			}
         }

        EmpAuthorEditor eauth;
        eauth = new EmpAuthorEditor();
        // A false from open leads to the create prompt. Yes continues with eauth unread, and it is
        // still passed to the editor below.
        if (eauth.open(EmpUtility.getemppath() + "\\config\\userauth.cfg") == false) {
            int ans;
	    ans = JOptionPane.showConfirmDialog(null,
                                    EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_AUTHOR_FILE_NOT_FOUND1,"Empress User Authrization File can not be found.\n").concat(
                                    EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_AUTHOR_FILE_NOT_FOUND2,"Do you want EmpAdmin to create it?")),
                                    "EmpAdmin Warning",
                                    JOptionPane.YES_NO_OPTION);
            if (ans != JOptionPane.YES_OPTION)
                return;
        } else
	    {
	        String str = null;
	        str = eauth.read();
	        if (str != null) {
	            JOptionPane.showMessageDialog(null,
	                                      str,
	                                      "EmpAdmin Error",
	                                      JOptionPane.ERROR_MESSAGE);
	            return;
			}
	    }

        // sNetSrv is cleared before reopening. sNetType is not cleared here.
        EmpGlobalData.sNetSrv.clear();

        if (EmpGlobalData.sNetSrv.open(
                      EmpUtility.getemppath() + "\\config\\netserver.cfg")
                      == 0 ) {
            int ans;
            ans = JOptionPane.showConfirmDialog(null,
                        EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_NET_SERVER_FILE_NOT_FOUND,
                            "Empress Net Server Configuration File can not be found.\n").concat(
                            EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_AUTHOR_FILE_NOT_FOUND2,"Do you want EmpAdmin to create it ?")),
                        "EmpAdmin Warning",
                        JOptionPane.YES_NO_OPTION);
            if (ans != JOptionPane.YES_OPTION)
	          return;
        }
        else {
            String str = EmpGlobalData.sNetSrv.read();
			if (str != null) {
				JOptionPane.showMessageDialog(null,
                                          str,
                                          "EmpAdmin Error",
                                          JOptionPane.ERROR_MESSAGE);
				return;
			}
	
        }
        EmpNetSrvEditor esrveditor = new EmpNetSrvEditor(gSuperFrame, true, true, eauth);
        return;
    }

    /**
     * Loads odbc.conf into sODBCSrv and rebuilds gSelectNode's children as a sorted list of
     * logical databases. It returns true on success, and false when the user declines to create
     * the file or a read error is shown. A missing file that the user agrees to create starts an
     * in-memory map holding only the default SETTING FOR ALL DATABASES unit, and nothing is
     * written to disk here.
     */
    private boolean setupODBCConf(boolean isReload) {	
        if (EmpGlobalData.sODBCSrv.open(
                  EmpUtility.getemppath() + "\\config\\odbc.conf")
                  == 0) {
            int ans;
            ans = JOptionPane.showConfirmDialog(null,
                                                 EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_ODBC_SERVER_FILE_NOT_FOUND,
                                                         "Empress ODBC Server Configuration File can not be found.\n").concat(
                                                                            EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_AUTHOR_FILE_NOT_FOUND2,
                                                                                    "Do you want EmpAdmin to create it?")),
                                                 "EmpAdmin Warning",
                                                 JOptionPane.YES_NO_OPTION);
            if (ans != JOptionPane.YES_OPTION)
                return false;
            EmpODBCSrvUnit l_su;
            l_su = new EmpODBCSrvUnit();
            l_su.setName("SETTING FOR ALL DATABASES");

            EmpGlobalData.sODBCSrv.clear();
            EmpGlobalData.sODBCSrv.put("SETTING FOR ALL DATABASES", l_su);
        } else {
            String str = null;
            str = EmpGlobalData.sODBCSrv.read();
            if (str != null) {
                JOptionPane.showMessageDialog(null,
                                          str,
                                          "EmpAdmin Error",
                                          JOptionPane.ERROR_MESSAGE);
                return false;
		    }
            // A file that reads cleanly but holds no entries also gets the default unit. sODBCSrv
            // therefore has at least one key on every path that reaches the tree rebuild.
            if ( EmpGlobalData.sODBCSrv.size() == 0 ) {
                EmpODBCSrvUnit l_su;
                l_su = new EmpODBCSrvUnit();
                l_su.setName("SETTING FOR ALL DATABASES");
                EmpGlobalData.sODBCSrv.put("SETTING FOR ALL DATABASES", l_su);
            }
        }

        ((DefaultMutableTreeNode)gSelectNode).removeAllChildren();
        gModel.nodeStructureChanged(gSelectNode);

        Enumeration e = EmpGlobalData.sODBCSrv.keys();
        DefaultMutableTreeNode child;
        int index, count=0;
	
        while (e.hasMoreElements()) {
            String db = (String)e.nextElement();
            child = new DefaultMutableTreeNode(
                        new TreeIcon(gDbIcon, db));
            // The first key goes straight in at index 0. count then tracks the child count, and it
            // is refreshed after each insert.
            if (count == 0) {
		        gModel.insertNodeInto(child, gSelectNode, 0);
		        count = 1;
		        continue;
            }
	    
            // Placement uses String.compareTo, so uppercase sorts before lowercase. Example: keys
            // SETTING FOR ALL DATABASES, sales, HR. sales goes after SETTING because 's' is
            // greater than 'S', and HR goes before it, giving HR, SETTING FOR ALL DATABASES,
            // sales.
            for (index=0;index<count;index++) {
                if (db.compareTo(gSelectNode.getChildAt(index).toString()) < 0) {
                   gModel.insertNodeInto(child, gSelectNode, index);
                   count = gSelectNode.getChildCount();
                   break;
                }
			}
			
            // index reaches count only when no existing label sorts after db, so the node is
            // appended at the end.
            if ( index >= count ) {
                gModel.insertNodeInto(child, gSelectNode, index);
                count = gSelectNode.getChildCount();
            }
	
        }
        gModel.nodeStructureChanged(gSelectNode);
	
        DefaultMutableTreeNode networkNode;
        // At least one child exists here, because sODBCSrv always has a key by this point.
        // getChildAt(0) therefore has a node to expand.
        networkNode = (DefaultMutableTreeNode)gSelectNode.getChildAt(0);     
        TreePath selPath = new TreePath(networkNode.getPath());
        gTree.expandPath(selPath);
        gTree.makeVisible(selPath);
        gModel.nodeStructureChanged(gSelectNode);
	
        gNewDb.setEnabled(true);
		gSetSrvCfg.setEnabled(false);
        
        return true;
    }

    /**
     * Finds the server log file from the LOGFILE value, trying netserver.cfg first and nettype.cfg
     * if the first gives nothing usable. It expands a quoted install-path prefix and shows the
     * whole file in the text area. A missing value, an open failure or a read failure each shows
     * its own error dialog and leaves the text area unchanged.
     */
    public void showLogFile() {
        String l_logFile = null;
        
        // LOGFILE is looked up only when read() returns null. Otherwise the returned string is
        // kept in l_logFile.
        if (EmpGlobalData.sNetSrv.open(EmpUtility.getemppath() + "\\config\\netserver.cfg") != 0) {
            l_logFile = EmpGlobalData.sNetSrv.read();
            if (l_logFile == null)
                l_logFile = (String)EmpGlobalData.sNetSrv.get("LOGFILE");
        } 
        if (l_logFile == null || l_logFile.trim().length() == 0) {
            if (EmpGlobalData.sNetType.open(EmpUtility.getemppath() + "\\config\\nettype.cfg") != 0) {
                l_logFile = EmpGlobalData.sNetType.read();
                if (l_logFile == null)
                    l_logFile = (String)EmpGlobalData.sNetType.get("LOGFILE");
            }
        }
        if (l_logFile == null || l_logFile.trim().length() == 0) {
            JOptionPane.showMessageDialog(null,
                                          EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_LOG_FILE_NOT_DEFINED,"Empress Connectivity Server Log File is not defined.\nLog file can be defined in Network configuration."),
                                          "EmpAdmin Error",
                                          JOptionPane.ERROR_MESSAGE);
            return;
	} else {
	    l_logFile = l_logFile.trim();
	    String emspval;
	    
	    // expand a quoted "${EMPRESSPATH}..." prefix
	    if (l_logFile.length() > 15)
            {
	      // The first 15 characters are compared with a double quote followed by the 14-character
	      // placeholder. On a match, the text from index 15 up to the last character is kept,
	      // which drops the closing quote. That text is joined to the install path and passed to
	      // replaceSlash. Example: the placeholder followed by /log/srv.log and a closing quote
	      // becomes the install path plus /log/srv.log.
	      emspval =  l_logFile.substring(0,15);
              if (emspval.compareTo("\"${EMPRESSPATH}") == 0)
                 {
                   int lstart = 15, lend = l_logFile.length() - 1;
                   emspval = l_logFile.substring(lstart, lend);
                   l_logFile = EmpUtility.getemppath() + emspval;
                   l_logFile = EmpUtility.replaceSlash(l_logFile);
                  }
               }
	}
        
        BufferedReader l_br;
        try {
            // A missing file raises FileNotFoundException, an IOException subclass, so it gets the
            // open-error dialog.
            l_br = new BufferedReader(new FileReader(l_logFile));
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null,
                                    EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_LOG_FILE_NOT_OPEN,"Empress Connectivity Server Log File open error"),
                                    "EmpAdmin Error",
                                    JOptionPane.ERROR_MESSAGE);
            return;
        }
	
        String line = "";
        String output = "";
	
        try {
            line = l_br.readLine();
            while ( line != null ) {
                // Lines are read with FileReader's default charset and joined with a newline after
                // each one, so the whole log is held in memory before it is shown.
                output = output.concat(line + "\n");
                line = l_br.readLine();
            }
        }
        catch (IOException e) {
            JOptionPane.showMessageDialog(null,
                                    EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_LOG_FILE_READ_ERR,"Empress Connectivity Server Log File read error"),
                                    "EmpAdmin Error",
                                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        gTextArea.setText(output);

        try {
            // The reader is closed only after the text is shown, and a failure to close is
            // ignored.
            l_br.close();
        }
        catch (IOException e) { } // Not need to know
    }
}
