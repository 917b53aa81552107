package adminclient;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.TreeSelectionListener;

/**
 * The main administration window. It holds the application-wide static state,
 * the window's menus, the tree, table, button and status widgets, and the
 * handles to the various management panels.
 */
public class MainFrame extends JFrame implements WindowListener, ActionListener, TreeSelectionListener, MouseMotionListener, AdminConstants, MouseListener, KeyListener {

    /**
     * The application instance, reachable from a static context.
     */
    static MainFrame App;
    /**
     * Static, so the flag is shared by all instances and starts false when the class loads.
     */
    static boolean initializing = false;
    /**
     * Starts at -1 and keeps that value until something assigns a status.
     */
    public int Status = -1;
    public boolean clearingTableSelection = false;//True while table selections are being cleared
    /*
     * Default Cursor
     */
    static Cursor defCur = null;
    Vector InitServerList;//InitServerList for Initialization
    /**
     * Static and null until a process is stored, so code using it has to allow for null.
     */
    public static Process helpProcess;

    /**
     * Both bundles stay null until assigned, so any static text lookup made before then throws
     * NullPointerException.
     */
    public static ResourceBundle rsb_Gui = null;
    public static ResourceBundle rsb_Messages = null;

    boolean frameSizeAdjusted = false;

    /**
     * Read once when the class loads, so a later change to the default locale does not change this
     * orientation.
     */
    static final ComponentOrientation ORIENTATION = ComponentOrientation.getOrientation(Locale.getDefault());
        
    //
    // Menus
    //
    JMenuBar MenuBar = new JMenuBar();
    JMenu ServerMenu = new JMenu();
    JMenu JTSMenu = new JMenu();
    JMenu cabinetMenu = new JMenu();
    JMenu categoryMenu = new JMenu();
    JMenu SMSMenu = new JMenu();
    JMenu labelMenu = new JMenu();
    JMenu locksMenu = new JMenu();
    JMenu usersMenu = new JMenu();
    JMenu HelpMenu = new JMenu();
    //
    // Main Panel
    //
    JPanel MainPanel = new JPanel();
    JPanel ServiceComboPanel = new JPanel();
    //
    // JTree
    //
    DynamicTree MainTree = null;
    /**
     * The tree, its model and their scroll panes stay null until they are built, so nothing may
     * use them before then.
     */
    AdminTreeModel TreeModel = null;
    JScrollPane ScrollPaneForTree = null;
    JScrollPane ScrollPaneForTablePanel = null;
    //
    // Table Panel and Buttons
    //
    JPanel TablePanel = new JPanel();
    JPanel TableButtonPanel = new JPanel();
    //
    // Table
    //
    AdminServiceTable MainTable = null;
    JScrollPane ScrollPaneForTable = null;
    //
    // Main Split Pane
    //
    JSplitPane MainSplitPane = null;
    //
    // Menu Items
    //
    JMenuItem miChangePwd = null;
    /**
     * Every menu item starts null and has to be created before a listener is attached or it is
     * added to a menu.
     */
    JMenuItem miStart = null;
    JMenuItem miStop = null;
    JMenuItem miRegister = null;
    JMenuItem miUnregister = null;
    JMenuItem miConnect = null;
    JMenuItem miDisconnect = null;
    JMenuItem miManage = null;
    JMenuItem miExit = null;
    JMenuItem miAssociate = null;
    JMenuItem miDisassociate = null;
    JMenuItem miUpgrade = null;
    JMenuItem miCabUpgrade = null;
    JMenuItem miProperties = null;
    JMenuItem miTest = null;
    JMenuItem miDelete = null;
    JMenuItem miUnlock = null;
    JMenuItem miEdit = null;
    JMenuItem miCreate = null;
    JMenuItem miQuery = null;
    JMenuItem miNew = null;
    JMenuItem miDelCat = null;
    JMenuItem miMoveTo = null;
    JMenuItem miSMSEdit = null;
    JMenuItem miAdd = null;
    JMenuItem miRemove = null;
    JMenuItem miChange = null;
    JMenuItem miRelease = null;
    JMenuItem miQuit = null;
    JMenuItem miQuitUser = null;
    JMenuItem miRefresh = null;
    JMenuItem miSelectAll = null;
    JMenuItem miFree = null;
    JMenuItem miRefUsers = null;
    JMenuItem miSelAllUsers = null;
    JMenuItem miAbout = null;
    JMenuItem miHelpTopics = null;
    JMenuItem miConfigureHelp = null;
    //
    // Jbuttons
    //
    JButton Start = null;
    JButton Stop = null;
    JButton Register = null;
    JButton UnRegister = null;
    JButton Connect = null;
    JButton Disconnect = null;
    JButton Manage = null;
    //
    // Combo Box
    //
    JComboBox ServiceCombo = null;
    //
    // Display Areas
    //
    JTextArea TextArea = new JTextArea(10, 200);
    ServiceTableModel ServiceModel = null;
    JPanel TextAreaPanel = new JPanel();
    //
    // Status Bar
    //
    public static JPanel StatusBar = new JPanel();
    /**
     * These labels are static, so every MainFrame instance shares and shows the same status and
     * message text.
     */
    static JLabel statusLabel = new JLabel("");
    static JLabel messageLabel = new JLabel("");


    //
    // Different Panels
    //
    Adminusers AdminusersPanel = null;
    Adminlocks AdminLocksPanel = null;
    mainJTSPanel mainJTSpanel = null;
    MainSMSPanel mainsmspanel = null;
    /**
     * With no initializer these still default to null, the same as the explicit nulls around them.
     */
    MainAlarmMailerPanel mainalarmmailerpanel;
    MainThumbNailManagerPanel mainthumbnailmanagerpanel;
    MainListenerPanel mainlistenerpanel = null;
    MainLDAPPanel mainldappanel = null;

    //
    // Related Ones
    //
    Hashtable hashtable = new Hashtable();
    boolean Debug = false;

    //
    // Tree Popup Menu
    //
    JPopupMenu TreePopup = null;
        JMenuItem miUnmanage=null;
    JScrollPane textAreaScrollPane = null;




}
