/*
 * Runs a desktop administration console for a set of servers. The frame lists registered servers
 * in a table, shows managed servers in a tree, and puts a service-specific panel and menu beside
 * the tree when a tree node is chosen. main builds the frame, checks the login, then reconnects
 * saved servers with the static initializing flag raised so the connect methods stay quiet, and
 * attaches the remaining listeners last. Open connections are ConnProperty objects kept in
 * hashtable; the start, stop and disconnect actions look them up there and read the XML reply,
 * whose Status value decides success. After each state change the row's status cell is rewritten
 * and EnableDisable recomputes which buttons and menu items apply.
 */
package adminclient;

import Jdts.Parser.XMLParser;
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
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.PropertyResourceBundle;
import javax.swing.ImageIcon;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.io.IOException;
import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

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
     * Raised by main around initializeConnections. While it is true, the connect methods skip the
     * forceful-login prompt and most cursor changes, and EnableDisable stops after disabling every
     * control, so startup reconnects without dialogs.
     */
    static boolean initializing = false;
    /**
     * Written by EnableDisable from the first selected row's status cell: 0 for disconnected, 1
     * for started, 2 for stopped. Any other status text makes EnableDisable return while the value
     * is still 0.
     */
    public int Status = -1;
    public boolean clearingTableSelection = false;//True while table selections are being cleared
    /*
     * Default Cursor
     */
    static Cursor defCur = null;
    /**
     * Each element is itself a Vector whose elements 0, 1 and 2 are read by initializeConnections
     * as service type, location and saved status text.
     */
    Vector InitServerList;//InitServerList for Initialization
    /**
     * Holds the browser process most recently launched by displayHelp or
     * reconfigureHelpParameters; each launch replaces it.
     */
    public static Process helpProcess;

    /**
     * Loaded in the constructor for the default locale. Besides labels and mnemonics it supplies
     * the status-cell texts, and EnableDisable compares table cells against these same strings, so
     * the values written through changeProperty and the values compared must come from this
     * bundle. It is set to null just before the process exits.
     */
    public static ResourceBundle rsb_Gui = null;
    /**
     * Dialog and message texts; like rsb_Gui it is cleared to null right before exit.
     */
    public static ResourceBundle rsb_Messages = null;

    /**
     * Guard for addNotify, so the growth for insets and menu bar is applied once even if the
     * native peer is created again.
     */
    boolean frameSizeAdjusted = false;

    static final ComponentOrientation ORIENTATION = ComponentOrientation.getOrientation(Locale.getDefault());
        
    //
    // Menus
    //
    JMenuBar MenuBar = new JMenuBar();
    /**
     * Slot 0 of the menu bar. changeView treats slot 1 as the place for the current service menu
     * and keeps HelpMenu after it.
     */
    JMenu ServerMenu = new JMenu();
    /**
     * Put into menu slot 1 by changeView for the JTS, Users and Locks views; it holds Edit, Create
     * and Query plus the cabinet, category, locks and users submenus.
     */
    JMenu JTSMenu = new JMenu();
    JMenu cabinetMenu = new JMenu();
    JMenu categoryMenu = new JMenu();
    /**
     * Put into menu slot 1 by the SMS view. Its title is the SMS service name from
     * ServiceTableModel rather than a bundle text.
     */
    JMenu SMSMenu = new JMenu();
    JMenu labelMenu = new JMenu();
    JMenu locksMenu = new JMenu();
    JMenu usersMenu = new JMenu();
    /**
     * Kept last in the menu bar: changeView removes it and adds it again after inserting a service
     * menu.
     */
    JMenu HelpMenu = new JMenu();
    //
    // Main Panel
    //
    JPanel MainPanel = new JPanel();
    /**
     * North strip of TablePanel that holds the service filter label and combo.
     */
    JPanel ServiceComboPanel = new JPanel();
    //
    // JTree
    //
    DynamicTree MainTree = null;
    AdminTreeModel TreeModel = null;
    JScrollPane ScrollPaneForTree = null;
    /**
     * The pane currently shown on the table side of the split. changeView replaces it with a new
     * pane around the chosen panel, and displayServiceTable installs it into the split pane after
     * login.
     */
    JScrollPane ScrollPaneForTablePanel = null;
    //
    // Table Panel and Buttons
    //
    JPanel TablePanel = new JPanel();
    /**
     * Centred row of the seven action buttons, placed at the bottom of TablePanel.
     */
    JPanel TableButtonPanel = new JPanel();
    //
    // Table
    //
    AdminServiceTable MainTable = null;
    /**
     * Scroll pane around MainTable; it sits in the centre of TablePanel.
     */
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
     * Server menu items. Their listener is this frame, attached by addListeners at the end of
     * main, so they do nothing during startup.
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
    /**
     * Cabinet submenu item; unlike its neighbours the constructor gives it no mnemonic.
     */
    JMenuItem miUnlock = null;
    JMenuItem miEdit = null;
    JMenuItem miCreate = null;
    JMenuItem miQuery = null;
    JMenuItem miNew = null;
    JMenuItem miDelCat = null;
    JMenuItem miMoveTo = null;
    JMenuItem miSMSEdit = null;
    /**
     * Items of the SMS Label submenu; addSMSListeners binds them to the current SMS panel and
     * removeSMSListeners unbinds them.
     */
    JMenuItem miAdd = null;
    JMenuItem miRemove = null;
    JMenuItem miChange = null;
    JMenuItem miRelease = null;
    JMenuItem miQuit = null;
    JMenuItem miQuitUser = null;
    /**
     * Locks submenu items; changeView moves their listener from the previous Adminlocks panel to
     * the new one.
     */
    JMenuItem miRefresh = null;
    JMenuItem miSelectAll = null;
    JMenuItem miFree = null;
    /**
     * Users submenu items; they repeat the Refresh, Select All and Quit labels of the locks
     * submenu so each set can be bound to its own panel.
     */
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
    /**
     * Shared table model from ServiceTableModel.getModel(). The constructor and the combo handler
     * fetch it again before use, so the field tracks whatever getModel returns.
     */
    ServiceTableModel ServiceModel = null;
    /**
     * Bottom strip of the main window; it holds the status bar and, after addTextArea, the scroll
     * pane for TextArea.
     */
    JPanel TextAreaPanel = new JPanel();
    //
    // Status Bar
    //
    public static JPanel StatusBar = new JPanel();
    /**
     * Right-hand part of the status bar, used for the short word such as the Ready or Please_Wait
     * text. It is static so setStatusText can run from static code and before App is assigned.
     */
    static JLabel statusLabel = new JLabel("");
    /**
     * Centre part of the status bar that carries the longer message.
     */
    static JLabel messageLabel = new JLabel("");


    //
    // Different Panels
    //
    Adminusers AdminusersPanel = null;
    /**
     * Current locks panel for the Locks view; replaced on each visit after its four menu items are
     * detached.
     */
    Adminlocks AdminLocksPanel = null;
    /**
     * Current JTS panel; changeView detaches its menu listeners before building a new one, and the
     * start and stop notifications reach it when it is set.
     */
    mainJTSPanel mainJTSpanel = null;
    /**
     * Current SMS panel; SMSStarted and SMSStopped notify it when it is set.
     */
    MainSMSPanel mainsmspanel = null;
    MainAlarmMailerPanel mainalarmmailerpanel;
    MainThumbNailManagerPanel mainthumbnailmanagerpanel;
    /**
     * Current Listener panel, replaced on each Listener view change.
     */
    MainListenerPanel mainlistenerpanel = null;
    MainLDAPPanel mainldappanel = null;

    //
    // Related Ones
    //
    Hashtable hashtable = new Hashtable();
    /**
     * Passed to each new ConnProperty together with TextArea. addTextArea sets it true and
     * removeTextArea false; since the flag is handed over at construction, connections opened
     * earlier keep the value they were given.
     */
    boolean Debug = false;

    //
    // Tree Popup Menu
    //
    JPopupMenu TreePopup = null;
        /**
         * The only item of TreePopup. The constructor registers this frame as its listener, and
         * choosing it runs UnmanageNode on the selected tree node.
         */
        JMenuItem miUnmanage=null;
    /**
     * Created by addTextArea; removeTextArea takes it out of TextAreaPanel, so addTextArea must
     * have run first.
     */
    JScrollPane textAreaScrollPane = null;





  /**
   * This is computed once, when the class loads, from the default locale at that moment. Later
   * locale changes do not alter the layout direction.
   */
  //define all the objects contained in the JFrame

  public MainFrame() {
    // The bundles load before anything else because almost every later label, mnemonic and tooltip
    // is a bundle lookup; a missing key makes getString throw and stops construction. The frame is
    // built hidden and inert: buttons, the Server and Help menus and the combo end disabled until
    // main has finished the login and reconnect steps.
    rsb_Gui      = PropertyResourceBundle.getBundle("OSA_GUI", Locale.getDefault());
    rsb_Messages = PropertyResourceBundle.getBundle("OSA_Messages", Locale.getDefault());

    // The shared model is taken and initialized before any widget reads from it; init returns the
    // saved server rows that initializeConnections walks later.
    ServiceModel=ServiceTableModel.getModel();
    // Initialize the ServiceTableModel object before any other objects in the
    // main program.

      try {
        InitServerList=ServiceModel.init();
      } catch(AdminException e) {
        // An initialization failure is logged with its code, shown in the status bar and in an
        // error dialog, and ends the process with exit code 0 before the frame is ever shown.
        ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame Constructor",e.ErrorMsg,null,null,null);

        // Put out a status message and display it in a dialog.
        e.printStackTrace();
        setStatusText("Error in Initialization  ("+e.ErrorMsg+")" , null);
        AdminOptionPane.showMessageDialog(this, "Error in Initialization  ("+e.ErrorMsg+")",
                                     "Error",
                                     AdminOptionPane.ERROR_MESSAGE);
        System.exit(0);

      }catch(Exception ex){
        // Other exceptions are only printed; construction continues with whatever InitServerList
        // holds.
        System.out.println("EXCEPTION = " +ex);
      }


      // Icon paths are IconDir joined to a file name with the platform separator, for example
      // IconDir then / then Admin.gif on a Unix-like system.
      String separator = System.getProperty("file.separator");
      Toolkit toolkitObj = Toolkit.getDefaultToolkit();
      setIconImage(toolkitObj.getImage(ServiceTableModel.IconDir+separator+"Admin.gif"));
      // Set the font of all swing components to the desired font and style.
      String style = ServiceTableModel.FontStyle;
      // Maps the configured style name, ignoring case, to a Font constant: BOLD and
      // CENTER_BASELINE give bold, ITALIC and HANGING_BASELINE give italic, and PLAIN,
      // ROMAN_BASELINE and anything else give plain. setStatusText repeats the same table, so the
      // two must be changed together.
      int fontStyle;
      if (style.equalsIgnoreCase("BOLD")) {
        fontStyle = Font.BOLD;
      } else if (style.equalsIgnoreCase("CENTER_BASELINE")) {
        fontStyle = Font.BOLD;
      } else if (style.equalsIgnoreCase("HANGING_BASELINE")) {
        fontStyle = Font.ITALIC;
      } else if (style.equalsIgnoreCase("ITALIC")) {
        fontStyle = Font.ITALIC;
      } else if (style.equalsIgnoreCase("PLAIN")) {
        fontStyle = Font.PLAIN;
      } else if (style.equalsIgnoreCase("ROMAN_BASELINE")) {
        fontStyle = Font.PLAIN;
      } else {
        fontStyle = Font.PLAIN;
      }
      // The same font is stored under each listed look-and-feel key. Components created after this
      // point take the font when they are built; the menus, panels and labels already built as
      // field initializers are refreshed by updateComponentTreeUI below.
      UIManager.put("Label.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("Button.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("CheckboxGroup.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("CheckBox.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("Choice.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("RadioButton.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("TextField.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("TextArea.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("List.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("Table.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("Component.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("MenuItem.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("Menu.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("MenuBar.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("ComboBox.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("ListBox.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("TreeModel.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("TitledBorder.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("ScrollPane.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("SplitPane.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("TabbedPane.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("TableHeader.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      UIManager.put("ToolTip.font", new FontUIResource(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize)));
      // Reapplies the UI to the components that already exist so they pick up the fonts just
      // installed.
      SwingUtilities.updateComponentTreeUI(this);

      setJMenuBar(MenuBar);
      setTitle(rsb_Gui.getString("Application"));
      getContentPane().setLayout(new BorderLayout(0,0));
      // 683 by 484 is treated as the content size: the tree and status-bar sizes below are derived
      // from it, and addNotify later grows the frame by its insets and the menu-bar height.
      setSize(683,484);
      // Kept hidden while it is assembled; main shows it once construction has finished.
      setVisible(false);

      ServerMenu.setText(rsb_Gui.getString("Server"));
      // Each mnemonic is the first character of a bundle entry, so every Mnemonic key used here
      // must hold at least one character or charAt(0) throws.
      ServerMenu.setMnemonic(rsb_Gui.getString("Server_Mnemonic").charAt(0));
      MenuBar.add(ServerMenu);

      miChangePwd    = new JMenuItem(rsb_Gui.getString("Change_Password"));
      miChangePwd.setMnemonic(rsb_Gui.getString("Change_Password_Mnemonic").charAt(0)) ;
      // The JTS and SMS menu titles are ServiceTableModel's service names, the same names the
      // table's type column is compared with elsewhere.
      JTSMenu.setText(ServiceTableModel.JTSServiceName);
      JTSMenu.setMnemonic(rsb_Gui.getString("JTSMenu_Mnemonic").charAt(0));
      // Service menus start disabled; changeView enables the one that fits the selected view.
      JTSMenu.setEnabled(false);

      cabinetMenu.setText(rsb_Gui.getString("Cabinet"));
      categoryMenu.setText(rsb_Gui.getString("Category"));
      categoryMenu.setEnabled(false);
      locksMenu.setText(rsb_Gui.getString("Locks"));
      locksMenu.setMnemonic(rsb_Gui.getString("Locks_Mnemonic").charAt(0));
      locksMenu.setEnabled(false);
      usersMenu.setText(rsb_Gui.getString("Users"));
      usersMenu.setMnemonic(rsb_Gui.getString("Users_Mnemonic").charAt(0));
      usersMenu.setEnabled(false);

      SMSMenu.setText(ServiceTableModel.SMSServiceName);
      SMSMenu.setMnemonic(rsb_Gui.getString("SMSMenu_Mnemonic").charAt(0));
      SMSMenu.setEnabled(false);

      // JTS and SMS menu items are created without listeners; addJTSListeners, addSMSListeners and
      // changeView attach them to whichever panel is current.
      miEdit         = new JMenuItem(rsb_Gui.getString("Edit_Button"));
      miEdit.setMnemonic(rsb_Gui.getString("Edit_Button_Mnemonic").charAt(0));
      miCreate       = new JMenuItem(rsb_Gui.getString("Create_Button"));
      miCreate.setMnemonic(rsb_Gui.getString("Create_Button_Mnemonic").charAt(0));
      miQuery        = new JMenuItem(rsb_Gui.getString("Query_Button"));
      miQuery.setMnemonic(rsb_Gui.getString("Query_Button_Mnemonic").charAt(0));
      miAssociate    = new JMenuItem(rsb_Gui.getString("Associate_Button"));
      miAssociate.setMnemonic(rsb_Gui.getString("Associate_Button_Mnemonic").charAt(0));
      miDisassociate = new JMenuItem(rsb_Gui.getString("Dissociate_Button"));
      miDisassociate.setMnemonic(rsb_Gui.getString("Dissociate_Button_Mnemonic").charAt(0));
      miUpgrade      = new JMenuItem(rsb_Gui.getString("Upgrade_Button"));
      miUpgrade.setMnemonic(rsb_Gui.getString("Upgrade_Button_Mnemonic").charAt(0));
      miCabUpgrade   = new JMenuItem(rsb_Gui.getString("Upgrade_CabButton"));
      miCabUpgrade.setMnemonic(rsb_Gui.getString("Upgrade_CabButton_Mnemonic").charAt(0));
      miProperties   = new JMenuItem(rsb_Gui.getString("Properties_Button"));
      miProperties.setMnemonic(rsb_Gui.getString("Properties_Button_Mnemonic").charAt(0));
      miTest         = new JMenuItem(rsb_Gui.getString("Test_Button"));
      miTest.setMnemonic(rsb_Gui.getString("Test_Button_Mnemonic").charAt(0));
      miDelete       = new JMenuItem(rsb_Gui.getString("Delete_Button"));
      miDelete.setMnemonic(rsb_Gui.getString("Delete_Button_Mnemonic").charAt(0));
      miUnlock       = new JMenuItem(rsb_Gui.getString("Unlock"));
      miRefresh      = new JMenuItem(rsb_Gui.getString("Refresh_Button"));
      miRefresh.setMnemonic(rsb_Gui.getString("Refresh_Button_Mnemonic").charAt(0));
      miSelectAll    = new JMenuItem(rsb_Gui.getString("Select_All_Button"));
      miSelectAll.setMnemonic(rsb_Gui.getString("Select_All_Button_Mnemonic").charAt(0));
      miRelease      = new JMenuItem(rsb_Gui.getString("Release_Button"));
      miRelease.setMnemonic(rsb_Gui.getString("Release_Button_Mnemonic").charAt(0));
      miQuit         = new JMenuItem(rsb_Gui.getString("Quit_Button"));
      miQuit.setMnemonic(rsb_Gui.getString("Quit_Button_Mnemonic").charAt(0));
      // Refresh, Select All and Quit exist twice with the same labels and mnemonics, one set for
      // the locks submenu and one for the users submenu.
      miRefUsers     = new JMenuItem(rsb_Gui.getString("Refresh_Button"));
      miRefUsers.setMnemonic(rsb_Gui.getString("Refresh_Button_Mnemonic").charAt(0));
      miSelAllUsers  = new JMenuItem(rsb_Gui.getString("Select_All_Button"));
      miSelAllUsers.setMnemonic(rsb_Gui.getString("Select_All_Button_Mnemonic").charAt(0));
      miFree         = new JMenuItem(rsb_Gui.getString("Free_Connections_Button"));
      miFree.setMnemonic(rsb_Gui.getString("Free_Connections_Button_Mnemonic").charAt(0));
      miQuitUser     = new JMenuItem(rsb_Gui.getString("Quit_Button"));
      miQuitUser.setMnemonic(rsb_Gui.getString("Quit_Button_Mnemonic").charAt(0));
      miNew          = new JMenuItem(rsb_Gui.getString("New_Button"));
      miNew.setMnemonic(rsb_Gui.getString("New_Button_Mnemonic").charAt(0));
      miDelCat       = new JMenuItem(rsb_Gui.getString("Delete_Button"));
      miDelCat.setMnemonic(rsb_Gui.getString("Delete_Button_Mnemonic").charAt(0));
      miMoveTo       = new JMenuItem(rsb_Gui.getString("Move_To"));
      miMoveTo.setMnemonic(rsb_Gui.getString("Move_To_Mnemonic").charAt(0));
      miSMSEdit      = new JMenuItem(rsb_Gui.getString("Edit_Button"));
      miSMSEdit.setMnemonic(rsb_Gui.getString("Edit_Button_Mnemonic").charAt(0));

      // SMS menu layout: Edit, a separator, then the Label submenu holding Add, Remove and Change.
      SMSMenu.add(miSMSEdit);
      SMSMenu.addSeparator();
      labelMenu.setText(rsb_Gui.getString("Label"));
      SMSMenu.add(labelMenu);
      miAdd          = new JMenuItem(rsb_Gui.getString("Add_Button"));
      miAdd.setMnemonic(rsb_Gui.getString("Add_Button_Mnemonic").charAt(0));
      miRemove       = new JMenuItem(rsb_Gui.getString("Remove_Button"));
      miRemove.setMnemonic(rsb_Gui.getString("Remove_Button_Mnemonic").charAt(0));
      miChange       = new JMenuItem(rsb_Gui.getString("Change_Button"));
      miChange.setMnemonic(rsb_Gui.getString("Change_Button_Mnemonic").charAt(0));

      labelMenu.add(miAdd);
      labelMenu.add(miRemove);
      labelMenu.add(miChange);

      // JTS menu layout: Edit, Create and Query; then the Cabinet and Category submenus; then the
      // Locks and Users submenus, with separators between the groups.
      JTSMenu.add(miEdit);
      JTSMenu.add(miCreate);
      JTSMenu.add(miQuery);
      JTSMenu.addSeparator();
      JTSMenu.add(cabinetMenu);
      JTSMenu.add(categoryMenu);
      JTSMenu.addSeparator();
      JTSMenu.add(locksMenu);
      JTSMenu.add(usersMenu);

      cabinetMenu.add(miAssociate);
      cabinetMenu.add(miDisassociate);
      cabinetMenu.addSeparator();
      cabinetMenu.add(miUpgrade);
      cabinetMenu.addSeparator();
      cabinetMenu.add(miProperties);
      cabinetMenu.add(miTest);
      cabinetMenu.addSeparator();
      cabinetMenu.add(miDelete);
      cabinetMenu.add(miUnlock);
      cabinetMenu.add(miCabUpgrade);

      categoryMenu.add(miNew);
      categoryMenu.add(miDelCat);
      categoryMenu.add(miMoveTo);

      locksMenu.add(miRefresh);
      locksMenu.add(miSelectAll);
      locksMenu.add(miRelease);
      locksMenu.add(miQuit);
      usersMenu.add(miRefUsers);
      usersMenu.add(miSelAllUsers);
      usersMenu.add(miFree);
      usersMenu.add(miQuitUser);

      HelpMenu.setText(rsb_Gui.getString("Help"));
      HelpMenu.setMnemonic((int) rsb_Gui.getString("Help_Mnemonic").charAt(0));
      MenuBar.add(HelpMenu);

      miHelpTopics   = new JMenuItem(rsb_Gui.getString("Help_Topics"));
      miHelpTopics.setMnemonic(rsb_Gui.getString("Help_Topics_Mnemonic").charAt(0));
      HelpMenu.add(miHelpTopics);
      miConfigureHelp= new JMenuItem(rsb_Gui.getString("Configure_Help"));
      miConfigureHelp.setMnemonic(rsb_Gui.getString("Configure_Help_Mnemonic").charAt(0));
      HelpMenu.add(miConfigureHelp);
      miAbout        = new JMenuItem(rsb_Gui.getString("About"));
      miAbout.setMnemonic(rsb_Gui.getString("About_Mnemonic").charAt(0));
      HelpMenu.add(miAbout) ;
      // MainPanel fills the content pane, and its preferred size matches the frame size chosen
      // above.
      MainPanel.setLayout(new BorderLayout(0,0));
      MainPanel.setPreferredSize(new Dimension(683,484));
      getContentPane().add(MainPanel);

      // Server menu items share their bundle texts and mnemonic keys with the action buttons
      // created further down.
      miStart        = new JMenuItem(rsb_Gui.getString("Start_Button"));
      miStart.setMnemonic(rsb_Gui.getString("Start_Button_Mnemonic").charAt(0));
      miStop         = new JMenuItem(rsb_Gui.getString("Stop_Button"));
      miStop.setMnemonic(rsb_Gui.getString("Stop_Button_Mnemonic").charAt(0));
      miRegister     = new JMenuItem(rsb_Gui.getString("Register_Button"));
      miRegister.setMnemonic(rsb_Gui.getString("Register_Button_Mnemonic").charAt(0));
      miUnregister   = new JMenuItem(rsb_Gui.getString("Unregister_Button"));
      miUnregister.setMnemonic(rsb_Gui.getString("Unregister_Button_Mnemonic").charAt(0));
      miConnect      = new JMenuItem(rsb_Gui.getString("Connect_Button"));
      miConnect.setMnemonic(rsb_Gui.getString("Connect_Button_Mnemonic").charAt(0));
      miDisconnect   = new JMenuItem(rsb_Gui.getString("Disconnect_Button"));
      miDisconnect.setMnemonic(rsb_Gui.getString("Disconnect_Button_Mnemonic").charAt(0));
      miManage       = new JMenuItem(rsb_Gui.getString("Manage_Button"));
      miManage.setMnemonic(rsb_Gui.getString("Manage_Button_Mnemonic").charAt(0));
      miExit         = new JMenuItem(rsb_Gui.getString("Exit_Button"));
      miExit.setMnemonic(rsb_Gui.getString("Exit_Button_Mnemonic").charAt(0));

      // Server menu order: Start and Stop, Register and Unregister, Connect and Disconnect,
      // Manage, Change Password, Exit, with separators between the groups.
      ServerMenu.add(miStart);
      ServerMenu.add(miStop);
      ServerMenu.addSeparator();
      ServerMenu.add(miRegister);
      ServerMenu.add(miUnregister);
      ServerMenu.addSeparator();
      ServerMenu.add(miConnect);
      ServerMenu.add(miDisconnect);

      ServerMenu.addSeparator();

      ServerMenu.add(miManage);
      ServerMenu.addSeparator();
      ServerMenu.add(miChangePwd);
      ServerMenu.addSeparator();
      ServerMenu.add(miExit);

      // create the top-level node
      DefaultMutableTreeNode RootNode = new DefaultMutableTreeNode(rsb_Gui.getString("Servers"));
      // create the TreeModel
      TreeModel = new AdminTreeModel(RootNode);
      // The tree starts with just the root. The view code reads its paths as root, server node,
      // then an optional child node, with server nodes labelled type (location).
      MainTree = new DynamicTree(TreeModel);
      MainTree.setMinimumSize(new Dimension(0,0));
      MainTree.setToolTipText(rsb_Gui.getString("Servers_Managed"));
      // Load the images for the tree nodes.
      Image imageLeaf= toolkitObj.getImage(ServiceTableModel.IconDir+separator+"leaf.gif");
      ImageIcon iconLeaf = new ImageIcon(imageLeaf);
      Image imageOpen= toolkitObj.getImage(ServiceTableModel.IconDir+separator+"open.gif");
      ImageIcon iconOpen = new ImageIcon(imageOpen);
      Image imageClosed= toolkitObj.getImage(ServiceTableModel.IconDir+separator+"closed.gif");
      ImageIcon iconClosed = new ImageIcon(imageClosed);
      MainTree.setCellRenderer(new MainTreeCellRenderer() );
      // Single selection keeps valueChanged to one path per event.
      MainTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      // Enable showing of node handles
      MainTree.setShowsRootHandles(true);
      ScrollPaneForTree = new JScrollPane(MainTree);
      ScrollPaneForTree.setMinimumSize(new Dimension(0,0));
      Dimension dsize = getSize();
      // The tree pane gets a quarter of the frame width minus two: 683 / 4 is 170 with integer
      // division, so the preferred width is 168 pixels.
      ScrollPaneForTree.setPreferredSize(new Dimension(dsize.width/4-2, 0));
      ServiceModel=ServiceTableModel.getModel();
      // Status bar starts with an empty message and the Ready word on the right.
      setStatusText("",rsb_Gui.getString("Ready"));

      // The table receives this frame and the shared model.
      MainTable = new AdminServiceTable(this,ServiceModel);
      MainTable.setToolTipText(rsb_Gui.getString("Registered_Servers"));

      //tell the table that columns may not be re-ordered
      MainTable.getTableHeader().setReorderingAllowed(false);

      // A tiny viewport preference leaves the size of the visible area to the surrounding scroll
      // pane and layout.
      MainTable.setPreferredScrollableViewportSize(new Dimension(30, 30));
      // One selected row at a time, matching the single-row checks in the Start, Stop and Connect
      // handlers.
      MainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      //Add the table to a scrolling pane
      ScrollPaneForTable = new JScrollPane(MainTable);
      ScrollPaneForTable.setBackground(Color.white);
      // Set the background and foreground of both the scrollpane and the
      // table to be white.
      MainTable.setBackground(Color.white);
      ScrollPaneForTable.setForeground(Color.white);

      // ScrollPaneForTablePanel starts out as the services table view; displayServiceTable puts it
      // into the split pane after login.
      ScrollPaneForTablePanel = new JScrollPane(TablePanel);
      ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));

      // Orient the table panel's scroll pane for the default locale.
      ScrollPaneForTablePanel.applyComponentOrientation(ORIENTATION);
      TablePanel.setLayout(new BorderLayout());
      TablePanel.setBorder(new TitledBorder(rsb_Gui.getString("Services")));
      TablePanel.add("Center",ScrollPaneForTable);

      // In left-to-right locales the tree sits on the left with the divider at a quarter of the
      // width; in right-to-left locales it sits on the right with the divider at three quarters.
      // The empty JPanel holds the other side until displayServiceTable or changeView replaces it.
      if (ORIENTATION.isLeftToRight()){
        MainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                     true,
                                     ScrollPaneForTree,
                                     new JPanel());
        MainSplitPane.setDividerLocation(0.25);
      } else {
        MainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                     true,
                                     new JPanel(),
                                     ScrollPaneForTree);
        MainSplitPane.setDividerLocation(0.75);
      }
      MainSplitPane.setDividerSize(4);



      MainPanel.add("Center",MainSplitPane);

      // Create the buttons of the table button panel.
      Start = new JButton(rsb_Gui.getString("Start_Button"));
      // Every action button gets the same 80 by 25 preferred size, 2-pixel margins, a bundle
      // tooltip and the mnemonic of the matching Server menu item.
      Start.setToolTipText(rsb_Gui.getString("Start_Button_ToolTip"));
      Start.setMinimumSize(new Dimension(0,0));
      Start.setPreferredSize(new Dimension(80, 25));
      Start.setMargin(new Insets(2,2,2,2));
      Start.setMnemonic(rsb_Gui.getString("Start_Button_Mnemonic").charAt(0));
      Stop  =  new JButton(rsb_Gui.getString("Stop_Button"));
      Stop.setMinimumSize(new Dimension(0,0));
      Stop.setPreferredSize(new Dimension(80, 25));
      Stop.setMargin(new Insets(2,2,2,2));
      Stop.setMnemonic(rsb_Gui.getString("Stop_Button_Mnemonic").charAt(0));
      Stop.setToolTipText(rsb_Gui.getString("Stop_Button_ToolTip"));
      UnRegister  =  new JButton(rsb_Gui.getString("Unregister_Button"));
      UnRegister.setMinimumSize(new Dimension(0,0));
      UnRegister.setPreferredSize(new Dimension(80, 25));
      UnRegister.setMargin(new Insets(2,2,2,2));
      UnRegister.setMnemonic(rsb_Gui.getString("Unregister_Button_Mnemonic").charAt(0));
      UnRegister.setToolTipText(rsb_Gui.getString("Unregister_Button_ToolTip"));
      Connect  =  new JButton(rsb_Gui.getString("Connect_Button"));
      Connect.setMinimumSize(new Dimension(0,0));
      Connect.setPreferredSize(new Dimension(80, 25));
      Connect.setMargin(new Insets(2,2,2,2));
      Connect.setMnemonic(rsb_Gui.getString("Connect_Button_Mnemonic").charAt(0));
      Connect.setToolTipText(rsb_Gui.getString("Connect_Button_ToolTip"));
      Disconnect  =  new JButton(rsb_Gui.getString("Disconnect_Button"));
      Disconnect.setMinimumSize(new Dimension(0,0));
      Disconnect.setPreferredSize(new Dimension(80, 25));
      Disconnect.setMargin(new Insets(2,2,2,2));
      Disconnect.setMnemonic(rsb_Gui.getString("Disconnect_Button_Mnemonic").charAt(0));
      Disconnect.setToolTipText(rsb_Gui.getString("Disconnect_Button_ToolTip"));
      Manage   =  new JButton(rsb_Gui.getString("Manage_Button"));
      Manage.setMinimumSize(new Dimension(0,0));
      Manage.setPreferredSize(new Dimension(80, 25));
      Manage.setMargin(new Insets(2,2,2,2));
      Manage.setMnemonic(rsb_Gui.getString("Manage_Button_Mnemonic").charAt(0));
      Manage.setToolTipText(rsb_Gui.getString("Manage_Button_ToolTip"));
      Register   =  new JButton(rsb_Gui.getString("Register_Button"));
      Register.setMinimumSize(new Dimension(0,0));
      Register.setPreferredSize(new Dimension(80, 25));
      Register.setMargin(new Insets(2,2,2,2));
      Register.setMnemonic(rsb_Gui.getString("Register_Button_Mnemonic").charAt(0));
      Register.setToolTipText(rsb_Gui.getString("Register_Button_ToolTip"));


      // Label and combo that filter the table by service type.
      JLabel Servicelabel = new JLabel(rsb_Gui.getString("Select_Service"));
      Servicelabel.setMinimumSize(new Dimension(0,0));
      ServiceComboPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      ServiceComboPanel.add(Servicelabel);
      ServiceComboPanel.setMinimumSize(new Dimension(0,0));
      // Dynamically get the list of services to be displayed in Combo box.
      Vector comboElements = new Vector() ;
      // Entry 0 is the bundle's All text in angle brackets, followed by the model's supported
      // services. The selected text is later handed to selectVisible, the Register dialog,
      // addServer and removeServer.
      comboElements.addElement("<"+rsb_Gui.getString("All")+">");
      Vector ServicesSupported = ServiceModel.getServicesSupported() ;
      comboElements.addAll(ServicesSupported);
      ServiceCombo = new JComboBox(comboElements);
      ServiceCombo.setBackground(Color.white);
      ServiceCombo.setToolTipText(rsb_Gui.getString("Filter_On_Service"));
      Servicelabel.setLabelFor(ServiceCombo);
      // Alt+S moves the focus to the combo through its label.
      Servicelabel.setDisplayedMnemonic(KeyEvent.VK_S);
      // The combo's listener is attached here, earlier than the button listeners that main adds
      // last; index 0 starts the filter at the All entry.
      ServiceCombo.addActionListener(this);
      ServiceCombo.setSelectedIndex(0);
      ServiceComboPanel.add(ServiceCombo);
      TablePanel.add("North", ServiceComboPanel);

      // Button order: Start, Stop, Register, Unregister, Connect, Disconnect, Manage.
      TableButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
      TableButtonPanel.add(Start);
      TableButtonPanel.add(Stop);
      TableButtonPanel.add(Register);
      TableButtonPanel.add(UnRegister);
      TableButtonPanel.add(Connect);
      TableButtonPanel.add(Disconnect);
      TableButtonPanel.add(Manage);

      // The status bar goes in the bottom strip of the whole window, while the button bar goes at
      // the bottom of the table panel.
      TextAreaPanel.setLayout(new BorderLayout());
      TextAreaPanel.add("South",StatusBar);
      TextAreaPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
      MainPanel.add("South",TextAreaPanel);
      TablePanel.add("South",TableButtonPanel);

      // The status bar font follows the configured name, style and size; setStatusText rebuilds it
      // on each update.
      StatusBar.setFont(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize));
      StatusBar.setBorder(new TitledBorder(rsb_Gui.getString("Status_Outline")));
      StatusBar.setLayout(new BorderLayout());
      StatusBar.add("East",statusLabel);
      StatusBar.add("Center",messageLabel);
      Dimension d = getSize();
      // 40 pixels high and as wide as the frame at this point, 683 pixels.
      StatusBar.setPreferredSize(new Dimension(d.width,40));
      // Listen to window events.
      addWindowListener(this);
      // Disable GUI changes till a valid connection is made.
      Start.setEnabled(false);
      // Every control that acts on a server stays off until main has validated the user,
      // reconnected saved servers and called EnableDisable.
      Stop.setEnabled(false);
      UnRegister.setEnabled(false);
      Connect.setEnabled(false);
      Disconnect.setEnabled(false);
      Manage.setEnabled(false);
      Register.setEnabled(false);
      ServerMenu.setEnabled(false) ;
      HelpMenu.setEnabled(false);
      ServiceCombo.setEnabled(false);
      Register.setEnabled(false);
      // Popup for tree nodes with a single Unmanage item; invokepopup shows it.
      TreePopup = new JPopupMenu();
      miUnmanage = new JMenuItem(rsb_Gui.getString("Undo_Manage"));
      miUnmanage.addActionListener(this);
      TreePopup.add(miUnmanage);
   }



	





	/**
	 * Builds the frame through the default constructor and then replaces the bundle title with the
	 * given one.
	 */
	public MainFrame(String sTitle)
	{
		this();
		setTitle(sTitle);
	}

	/**
	 * Override to set desired location of the frame.
	 */
	public void setVisible(boolean b)
	{
		// Each time the frame is shown it is placed at 50,50 on the screen; hiding it leaves the
		// location alone.
		if(b)
		{
			setLocation(50, 50);
		}
		super.setVisible(b);
	}

	/**
	 * Overridden so we can adjust the size of the frame when
	 * it's pack()'d or setVisible(), taking the menu bar into account.
	 */
	public void addNotify()
		{
		// The size is read before super.addNotify because insets are only known once the native
		// peer exists; the size set earlier is then treated as the wanted content area.
		Dimension size = getSize();

		super.addNotify();

		// Only the first call adjusts the size; later calls just create the peer and return.
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;

		Insets insets = getInsets();
		JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuBarHeight = 0;
		if (menuBar != null )
			menuBarHeight = menuBar.getPreferredSize().height;

		// Example: with insets of 30 at the top and 4 on the other sides and a 20-pixel menu bar,
		// 683 by 484 becomes 691 by 538.
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height + menuBarHeight);
	}

	/**
	 * Static, so it can be called from the constructor and from main before or after App is set. A
	 * null argument leaves that label untouched, which lets callers change only the message or
	 * only the status word; non-null text is trimmed. Fonts are rebuilt from ServiceTableModel on
	 * every call, using the same style table as the constructor.
	 */
	public static void setStatusText(String newMessageText,String newStatusText)
	{
		int fontStyle;  //maps the configured font style name to a Font style
		String style = ServiceTableModel.FontStyle;

		if(style.equalsIgnoreCase("BOLD"))
		{
			fontStyle = Font.BOLD;
		}
		else if(style.equalsIgnoreCase("CENTER_BASELINE"))
		{
			fontStyle = Font.BOLD;
		}
		else if(style.equalsIgnoreCase("HANGING_BASELINE"))
		{
			fontStyle = Font.ITALIC;
		}
		else if(style.equalsIgnoreCase("ITALIC"))
		{
			fontStyle = Font.ITALIC;
		}
		else if(style.equalsIgnoreCase("PLAIN"))
		{
			fontStyle = Font.PLAIN;
		}
		else if(style.equalsIgnoreCase("ROMAN_BASELINE"))
		{
			fontStyle = Font.PLAIN;
		}
		else
		{
			fontStyle = Font.PLAIN;
		}
		if(newMessageText != null)
		{
			MainFrame.messageLabel.setText(newMessageText.trim());
			MainFrame.messageLabel.setFont(new Font(ServiceTableModel.FontName,fontStyle ,ServiceTableModel.FontSize));
			MainFrame.messageLabel.revalidate();
			MainFrame.messageLabel.repaint();
		}
		if(newStatusText != null)
		{
			MainFrame.statusLabel.setText(newStatusText.trim());
			MainFrame.statusLabel.setFont(new Font(ServiceTableModel.FontName,fontStyle,ServiceTableModel.FontSize));
			MainFrame.statusLabel.revalidate();
			MainFrame.statusLabel.repaint();
		}


		// The status bar's own font is refreshed and the bar redrawn even when both arguments are
		// null.
		MainFrame.StatusBar.setFont(new Font(ServiceTableModel.FontName,fontStyle,ServiceTableModel.FontSize));
		MainFrame.StatusBar.revalidate();
		MainFrame.StatusBar.repaint();
	}

	/**
	 *
	 * @see WindowListener
	 */
	public void windowActivated(WindowEvent e)
	{
	}

	/**
	 *
	 * @see WindowListener
	 */
	public void windowClosed(WindowEvent e)
	{
	}

    /**
     * Asks for confirmation; any result other than 0, the Yes answer, returns and leaves the
     * window open. On Yes the server list is written through writeserverXML; a write failure is
     * logged and put in the status bar, the window is hidden and the process exits with code 0
     * either way.
     */
    public void exit()
	{
		int result = AdminOptionPane.showConfirmDialog(this,
				rsb_Messages.getString("Confirm_Quit"),
				rsb_Messages.getString("Caption_Confirm"),
				AdminOptionPane.YES_NO_OPTION);
		if(result != 0)
		{
			return ;
		}
		setStatusText(rsb_Gui.getString("Save_Configuration"),rsb_Gui.getString("Please_Wait"));
		try
		{
			ServiceModel.writeserverXML();
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/exit",e.ErrorMsg ,null ,null ,null );
			setStatusText(rsb_Gui.getString("Err_Write_Xml") + " (" + e.ErrorMsg + ")",null);
		}
		setVisible(false);
		// Set unused variables to null to get them garbage collected
		rsb_Gui = null;
		rsb_Messages = null;
		System.exit(0);
	}

	/**
	 *
	 * @see WindowListener
	 */
	public void windowClosing(WindowEvent e)
	{
		// Sends the close box to the same confirmed exit as the Exit menu item.
		exit();
	}

	/**
	 *
	 * @see WindowListener
	 */
	public void windowDeactivated(WindowEvent e)
	{
	}

	/**
	 *
	 * @see WindowListener
	 */
	public void windowDeiconified(WindowEvent e)
	{
	}

	/**
	 *
	 * @see WindowListener
	 */
	public void windowIconified(WindowEvent e)
	{
	}

	/**
	 *
	 * @see WindowListener
	 */
	public void windowOpened(WindowEvent e)
	{
	}

	/**
	 *
	 * @see Window
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		// WINDOW_CLOSING is handled here without calling the superclass, so registered window
		// listeners do not receive it and the frame's default close operation never runs; the
		// window goes away only if exit ends the process. Every other window event takes the
		// normal path.
		switch(e.getID())
		{
			case WindowEvent.WINDOW_CLOSING:
				{
					this.windowClosing(e);
					break;
				}
			default:
				super.processWindowEvent(e);
		}
	}

	/**
	 * Handles any event generated by the controls.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Dispatches on the event source by identity. Menu items share a branch with their
		// matching button, so both routes behave the same.
		Object src = e.getSource();

		if(src == miExit)
		{
			exit();
		}
		else if(src == Manage || src == miManage)
		{
			btn_ManageActionPerformed();
		}
		else if(src == ServiceCombo)
		{
			// The combo filters the table by service type; the model is fetched again and the
			// controls recomputed, because the visible rows change.
			ServiceModel = ServiceTableModel.getModel();
			String SelItem = (String)ServiceCombo.getSelectedItem();
			ServiceModel.selectVisible(SelItem.trim());
			EnableDisable();
			return;
		}
		else if(src == miUnmanage)
		{
			UnmanageNode();
		}
		else if (src == Start || src == miStart)
		{
			// Start, Stop and Connect act on one selected row only. Column 0 holds the service
			// type: SMS, JTS and Listener go through their admin connection, while for Start and
			// Stop any other type goes to startService or stopService; Connect ignores other
			// types.
			if(MainTable.getSelectedRowCount() == 1)
			{
				String selVal = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim();
				if(selVal.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
				{
					StartSMS();
				}
				else if(selVal.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
				{
					StartJTS();
				}
				else if(selVal.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
				{
					StartListener();
				}
				else
				{
					startService();
				}
			}
		}
		else if (src == Stop || src == miStop)
		{
			if(MainTable.getSelectedRowCount() == 1)
			{
				String selVal = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim();
				if(selVal.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
				{
					StopSMS();
				}
				else if(selVal.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
				{
					StopJTS();
				}
				else if(selVal.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
				{
					StopListener();
				}
				else
				{
					stopService();
				}
			}
		}
		else if (src == Register || src == miRegister)
		{
			// The Register dialog's fields are read as soon as its constructor returns, so it has
			// gathered its input by then. A null IP or type means there is nothing to register.
			Register register =
					new Register(this, rsb_Gui.getString("Register_Window_Title"),((String)ServiceCombo.getSelectedItem()).trim());

			register.panel.applyComponentOrientation(ORIENTATION);
			register.setLocationRelativeTo(this);

			String newIP = register.IP;
			short newport = register.port;
			String servertype = register.choice;
			String SelectedINIFile = register.SelectedINIFile;

			if ((newIP == null) || (servertype == null) )
				return;

			// SMS, JTS and Listener need an admin port, so -1 aborts for them; other types are
			// registered with whatever port the dialog returned, -1 included.
			if ( (newport == -1) && ((servertype.equalsIgnoreCase(ServiceTableModel.SMSServiceName)) || (servertype.equalsIgnoreCase(ServiceTableModel.JTSServiceName)) || (servertype.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))) )
			{
				return;
			}
			changeMouseCursorToWait();
			try
			{
				ServiceModel.addServer(servertype,newIP,newport, ((String)ServiceCombo.getSelectedItem()).trim(),SelectedINIFile);
			}
			catch(AdminException e1)
			{
				ServiceTableModel.insertIntoLog(e1.ErrorCode, "MainFrame/register",e1.ErrorMsg ,null ,null ,"" + newIP + " : " + newport );
				e1.printStackTrace();
				setStatusText(rsb_Gui.getString("Err_Registration") + servertype + " " + newIP + " " + newport + " (" + e1.ErrorMsg + ")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				AdminOptionPane.showMessageDialog(this,e1.ErrorMsg ,rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
				return;
			}
			// On success the table is redrawn and the controls recomputed for the new row set.
			setStatusText(rsb_Gui.getString("Success_Registration"),rsb_Gui.getString("Ready"));
			MainTable.revalidate();
			MainTable.repaint();
			changeMouseCursorToDef();
			EnableDisable();
		}
		else if (src == UnRegister || src == miUnregister)
		{
			String IPPortComb = null;
			int option;
			String IPAddress = null;
			short port = 0;
			// Confirms and unregisters each selected row in turn. getSelectedRows is in ascending
			// order and each successful removal moves the later rows up by one, so loop counts
			// removals and is subtracted from the saved index. Example: rows 2 and 5 selected;
			// after row 2 goes, loop is 1 and the second pass reads row 5 - 1 = 4.
			int count = MainTable.getSelectedRowCount();
			int[] arr = MainTable.getSelectedRows();
			String serverTypeTmp = null;
			int loop = 0;

			if(( count > 0 ))
			{
				for(int i = 0; i < count; i++)
				{
					serverTypeTmp = (String)MainTable.getValueAt(arr[i]-loop,0);
					serverTypeTmp = serverTypeTmp.trim();
					IPPortComb = (String)MainTable.getValueAt(arr[i]-loop,1);
					IPPortComb = IPPortComb.trim();
					option = AdminOptionPane.showConfirmDialog(this, rsb_Messages.getString("Confirm_Unregister") + " \n" + serverTypeTmp + " (" + IPPortComb + ")?", rsb_Messages.getString("Unregister_Server") , AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE );
					if(option != AdminOptionPane.YES_OPTION)
					{
						continue;
					}
					changeMouseCursorToWait();
					IPAddress = null;
					port = 0;
					if ( IPPortComb.indexOf(':') > 0 )
					{
						IPAddress = IPPortComb.substring(0, IPPortComb.indexOf(':')).trim();
						port = Short.parseShort(IPPortComb.substring(IPPortComb.indexOf(':')+1).trim());
					}
					else
					{
						IPAddress = IPPortComb.trim();
					}
					// Services without an admin connection have their tree node removed here. SMS,
					// JTS and Listener nodes are removed by disconnectServer, and for those types
					// EnableDisable offers Unregister only while the row is disconnected.
					if(!serverTypeTmp.equalsIgnoreCase(ServiceTableModel.JTSServiceName) && !serverTypeTmp.equalsIgnoreCase(ServiceTableModel.ListenerServiceName) && !serverTypeTmp.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
					{
						Vector nodedataToBeRemoved = new Vector();
					
						nodedataToBeRemoved.addElement(serverTypeTmp);
						nodedataToBeRemoved.addElement(IPPortComb);
	
						MainTree.removeRow(nodedataToBeRemoved);
					}
	
					try
					{
						ServiceModel.removeServer(serverTypeTmp,IPAddress,port, ((String)ServiceCombo.getSelectedItem()).trim() );
					}
					catch(AdminException e1)
					{
						// A failed removal returns at once, so later selected rows are not
						// processed and the table is not redrawn here.
						ServiceTableModel.insertIntoLog(e1.ErrorCode, "MainFrame/UnRegister",e1.ErrorMsg ,null ,null ,"" + IPAddress + " : " + port );e1.printStackTrace();
						setStatusText(rsb_Gui.getString("Err_Unregister") + serverTypeTmp + " " + IPAddress + " " + port + " (" + e1.ErrorMsg + ")",rsb_Gui.getString("Ready"));	
						changeMouseCursorToDef();
						return;
					}
					setStatusText(rsb_Gui.getString("Success_Unregister"),rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					// Counted only after a successful removal; a declined row stays in place and
					// needs no offset.
					loop++;
				}
				MainTable.revalidate();
				MainTable.repaint();
				EnableDisable();
			}

		}
		else if (src == Connect || src == miConnect)
		{
			if(MainTable.getSelectedRowCount() == 1)
			{
				String selVal = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim();
				if(selVal.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
				{
					connectSMS();
				}
				else if(selVal.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
				{
					connectJTS();
				}
				else if(selVal.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
				{
					connectListener();
				}
			}
		}
		else if (src == Disconnect || src == miDisconnect)
		{
			// Disconnect handles several selected rows, each confirmed separately.
			disconnectActionPerformed();
		}
		else if (src == miChangePwd)
		{
			// The password dialog is modal; it is disposed once setVisible returns.
			ChangePassword dlg = new ChangePassword(this, rsb_Gui.getString("Change_Password"), true);
			dlg.applyComponentOrientation(ORIENTATION);
			dlg.setLocationRelativeTo(this);
			dlg.setVisible(true);
			dlg.dispose();
		}
		else if (src == miAbout)
		{
			aboutactionPerformed();
		}
		else if (src == miHelpTopics)
		{
			displayHelp();
		}
		else if (src == miConfigureHelp)
		{
			// Passing false lets a blank answer keep the stored value and launches no browser.
			reconfigureHelpParameters(false);
		}
	}

	/**
	 * Copies every column of each selected row, in column order, into a Vector and hands it to the
	 * tree's addRow, which puts the server into the tree. EnableDisable afterwards sees the new
	 * node and, for the connection-based types, stops offering Manage for that row.
	 */
	public void btn_ManageActionPerformed()
	{
		int SelRows[] = MainTable.getSelectedRows();
		int RowCount = SelRows.length;
		int ColCount = MainTable.getColumnCount();
		String CellValue = null;
		Vector Row = null;
		for(int i=0;i<RowCount;i++)
		{
			Row = new Vector();
			for(int j=0;j<ColCount;j++)
			{
				CellValue = (String)MainTable.getValueAt(SelRows[i],j);
				Row.addElement(CellValue);
			}
			MainTree.addRow(Row,true);
		}
		EnableDisable();
	}

	/**
	 * Called whenever the tree selection changes.
	 * Switches to the view of the selected server and
	 * displays the progress in the StatusBar.
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
		clearingTableSelection = true; //To avoid the table selection event to fire
		// Only newly added paths matter; an event that only removes a selection is ignored.
		if(!e.isAddedPath())
		{
			return;
		}
		// The table selection is cleared so that a table row and a tree node are not selected at
		// the same time.
		MainTable.clearSelection();
		String View  = new String();
		String ServerType = null; //The type of a physical server
		String IPPort = null;
		String IP = null;
		String AdminPort = null;
		DefaultMutableTreeNode Server = null;

		//Obtain all nodes of the path from the tree
		TreePath path = e.getPath();
		// The path is root, server node, then an optional child node: length 1 is the root, length
		// 2 a server, length 3 a child such as a Users or Locks node under a JTS server.
		Object[] arr = path.getPath();

		if(arr.length > 1)
		{
			//A type of physical server has been selected
			Server = (DefaultMutableTreeNode)arr[1];
			ServerType = (Server.toString().substring(0, Server.toString().trim().indexOf(" (") )); //Remove the (0), if any

			if(ServerType.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
			{
				View = ServiceTableModel.SMSServiceName;

				//A physical SMS is selected
				if(arr.length <= 2)
				{
					changeMouseCursorToWait();
					String Field = arr[1].toString().trim();
					IPPort = Field.substring(Field.indexOf('(')+1,Field.indexOf(')')).trim();
					IP = IPPort.substring(IPPort.indexOf(')')+1, IPPort.indexOf(' ')).trim();
					AdminPort = IPPort.substring(IPPort.indexOf(':')+1).trim();
					setStatusText(rsb_Gui.getString("Change_View_SMS") + IP + " " + AdminPort ,rsb_Gui.getString("Please_Wait"));
					changeView(View,IP,AdminPort); //Move to the respective SMS related view
					return;
				}
				else
				//A logical server has been selected
				{
					// A child node under an SMS server only sets View to the child's text; no view
					// change follows on this path.
					Server = (DefaultMutableTreeNode)arr[2];
					ServerType = Server.toString().trim();
					View = ServerType.trim();
				}
			}
			else if(ServerType.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
			{
				View = ServiceTableModel.JTSServiceName;
				String Field = null;

				changeMouseCursorToWait();

				// A child under a JTS server, such as Users or Locks, switches to that child's
				// view using the parent server's address. Both Select All labels are reset to
				// their bundle text first.
				if(arr.length > 2)
				{
					Server = (DefaultMutableTreeNode)arr[2];
					ServerType = Server.toString().trim();
					View = ServerType.trim();
					Field = arr[1].toString().trim();
					IPPort = Field.substring(Field.indexOf('(')+1,Field.indexOf(')')).trim();
					IP = IPPort.substring(IPPort.indexOf(')')+1, IPPort.indexOf(' ')).trim();
					AdminPort = IPPort.substring(IPPort.indexOf(':')+1).trim();
					miSelAllUsers.setText(rsb_Gui.getString("Select_All_Button"));
					miSelectAll.setText(rsb_Gui.getString("Select_All_Button"));
					setStatusText(rsb_Gui.getString("Change_View") + View + " " + IP + " " + AdminPort ,rsb_Gui.getString("Please_Wait"));
					changeView(View,IP,AdminPort); //Move to the respective logical JTS related view
					return;
				}

				//A physical JTS is selected
				Field = arr[1].toString().trim();
				IPPort = Field.substring(Field.indexOf('(')+1,Field.indexOf(')')).trim();
				IP = IPPort.substring(IPPort.indexOf(')')+1, IPPort.indexOf(' ')).trim();
				AdminPort = IPPort.substring(IPPort.indexOf(':')+1).trim();
				setStatusText(rsb_Gui.getString("Change_View_JTS") + IP + " " + AdminPort ,rsb_Gui.getString("Please_Wait"));
				changeView(View,IP,AdminPort); //Move to the respective physical JTS related view
				return;
			}
			else if(ServerType.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName))
			{
				View = ServiceTableModel.AlarmMailerServiceName;
			
				//A physical Alarm Mailer is selected
				if(arr.length <= 2)
				{
					changeMouseCursorToWait();
					String Field = arr[1].toString().trim();
					// Alarm Mailer, Thumbnail Manager and LDAP nodes carry only an IP in their
					// parentheses, so AdminPort stays null when it reaches changeView.
					IP = Field.substring(Field.indexOf('(')+1,Field.indexOf(')')).trim();
					setStatusText(rsb_Gui.getString("Change_View_AlarmMailer") + IP ,rsb_Gui.getString("Please_Wait"));
					changeView(View,IP,AdminPort); //Move to the respective physical Alarm Mailer related view
					return;
				}
				else
				//A logical alarm mailer has been selected
				{
					Server = (DefaultMutableTreeNode)arr[2];
					ServerType = Server.toString().trim();
					View = ServerType.trim();
				}
			}
			else if(ServerType.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName))
			{
				View = ServiceTableModel.ThumbNailMgrServiceName;
			
				//A physical Thumbnail Manager is selected
				if(arr.length <= 2)
				{
					changeMouseCursorToWait();
					String Field = arr[1].toString().trim();
					IP = Field.substring(Field.indexOf('(')+1,Field.indexOf(')')).trim();
					setStatusText(rsb_Gui.getString("Change_View_Thumbnail_Manager") + IP ,rsb_Gui.getString("Please_Wait"));
					changeView(View,IP,AdminPort); //Move to the respective physical Thumbnail Manager related view
					return;
				}
				else
				//A logical thumbnail manager has been selected
				{
					Server = (DefaultMutableTreeNode)arr[2];
					ServerType = Server.toString().trim();
					View = ServerType.trim();
				}
			}
			else if(ServerType.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
			{
				View = ServiceTableModel.ListenerServiceName;
						
				//A physical Listener is selected
				if(arr.length <= 2)
				{
					changeMouseCursorToWait();
					String Field = arr[1].toString().trim();
					IPPort = Field.substring(Field.indexOf('(')+1,Field.indexOf(')')).trim();
					IP = IPPort.substring(IPPort.indexOf(')')+1, IPPort.indexOf(' ')).trim();
					AdminPort = IPPort.substring(IPPort.indexOf(':')+1).trim();
					setStatusText(rsb_Gui.getString("Change_View_Listener") + IP + " " + AdminPort ,rsb_Gui.getString("Please_Wait"));
					changeView(View,IP,AdminPort); //Move to the respective Listener related view
					return;
				}
				else
				//A logical Listener has been selected
				{
					Server = (DefaultMutableTreeNode)arr[2];
					ServerType = Server.toString().trim();
					View = ServerType.trim();
				}
			}
			else if(ServerType.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
			{
				View = ServiceTableModel.LDAPServiceName;
				//A physical LDAP is selected
				if(arr.length <= 2)
				{
					changeMouseCursorToWait();
					String Field = arr[1].toString().trim();
					IP = Field.substring(Field.indexOf('(')+1,Field.indexOf(')')).trim();
					setStatusText(rsb_Gui.getString("Change_View_LDAP") + IP ,rsb_Gui.getString("Please_Wait"));
					changeView(View,IP,AdminPort); //Move to the respective physical LDAP related view
					return;
				}
				else
				//A logical LDAP has been selected
				{
					Server = (DefaultMutableTreeNode)arr[2];
					ServerType = Server.toString().trim();
					View = ServerType.trim();
				}
			}
		}
		else
		{
			//'Servers' root node has been selected
			View = "Servers";
			// Root selected: return to the services table.
			changeView(View,null,null);
		}
	}









	/**
	 * Swaps the panel on the table side of the split to match View and, where a view has one, puts
	 * the matching service menu in menu-bar slot 1. Each service branch first unbinds and drops
	 * the previous panel of its kind, then builds a new one for IP and AdminPort; if construction
	 * throws, the error is logged and shown and the method returns with the old pane still
	 * displayed. A View that matches no branch reinstalls the current ScrollPaneForTablePanel.
	 */
	public void changeView(String View, String IP, String AdminPort ) {

		// Read before anything changes and again in each branch; it is restored after the new pane
		// is installed so the divider does not jump.
		int lastLoc = MainSplitPane.getDividerLocation(); 


		// ****************************************SMS*********************************************//

		if (View.equalsIgnoreCase(ServiceTableModel.SMSServiceName)) {
			// Listeners come off before the reference is dropped, so the SMS menu items stop
			// calling the old panel.
			if (mainsmspanel != null) {
				removeSMSListeners();
				mainsmspanel = null;
			}

			try {
				mainsmspanel = new MainSMSPanel(this, IP, AdminPort);
			} catch (AdminException e) {
				ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/changeView(SMS)", e.ErrorMsg, null, null, "" + IP + " : " + AdminPort);
				e.printStackTrace();
				setStatusText(rsb_Gui.getString("General_Error_SMS") + IP+ " " + AdminPort + " (" + e.ErrorMsg + ")",
						rsb_Gui.getString("Ready") );
				changeMouseCursorToDef();
				return;
			}

			SMSMenu.setEnabled(true);
			JTSMenu.setEnabled(false);

			miSMSEdit.setText(rsb_Gui.getString("Edit_Button"));

			lastLoc =  MainSplitPane.getDividerLocation();
			ScrollPaneForTablePanel= new JScrollPane(mainsmspanel);		
			ScrollPaneForTablePanel.setMinimumSize( new Dimension(0,0));

			addSMSListeners();	
			// Slot 0 is the Server menu. If slot 1 holds a service menu it is removed; HelpMenu is
			// then taken out and added again after SMSMenu, giving Server, SMS, Help.
			if(MenuBar.getComponent(1) != HelpMenu){

				MenuBar.remove(MenuBar.getComponent(1));
			}
			MenuBar.remove(HelpMenu);
			MenuBar.add(SMSMenu);
			MenuBar.add(HelpMenu);

			MenuBar.revalidate();
			MenuBar.repaint();

			changeMouseCursorToDef();
			setStatusText(null, rsb_Gui.getString("Ready") );		

		}
		//*************************************SERVER************************************************//
		else if (View.equalsIgnoreCase(rsb_Gui.getString("Servers"))) {

			// The services view puts TablePanel in a fresh scroll pane, disables both service
			// menus and removes whatever service menu sits in slot 1.
			lastLoc =  MainSplitPane.getDividerLocation();
			SMSMenu.setEnabled(false);
			JTSMenu.setEnabled(false);
			ScrollPaneForTablePanel = new JScrollPane(TablePanel);
			ScrollPaneForTablePanel.setMinimumSize( new Dimension(0,0));
			ScrollPaneForTablePanel.applyComponentOrientation(ORIENTATION);

			if (MenuBar.getComponent(1) != HelpMenu) {
				MenuBar.remove(MenuBar.getComponent(1));
				MenuBar.revalidate();
				MenuBar.repaint();
			}

		} 

		// *************************************JTS *******************************************//  
		else if (View.equalsIgnoreCase(ServiceTableModel.JTSServiceName)) {

			// Same pattern as the SMS view: detach the old JTS panel's menu listeners, build a new
			// panel and attach the items to it.
			if (mainJTSpanel != null) {
				removeJTSListeners();
				mainJTSpanel = null;
			}

			try {
				mainJTSpanel = new mainJTSPanel(this, IP, AdminPort);
				mainJTSpanel.categoryPanel.applyComponentOrientation(ORIENTATION);
			} catch (AdminException e) {

				ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/changeView(JTS)", e.ErrorMsg, null, null, "" + IP + " : " + AdminPort);
				e.printStackTrace();
				setStatusText(rsb_Gui.getString("General_Error_JTS") + IP+ " " + AdminPort + " (" + e.ErrorMsg + ")",
						rsb_Gui.getString("Ready") );
				changeMouseCursorToDef();
				return;
			}

			// In the JTS view Edit and Create are active and the cabinet submenu is enabled, while
			// the category, locks and users submenus stay disabled.
			JTSMenu.setEnabled(true);
			SMSMenu.setEnabled(false);

			miEdit.setText(rsb_Gui.getString("Edit_Button"));
			miCreate.setEnabled(true);
			cabinetMenu.setEnabled(true);
			categoryMenu.setEnabled(false);
			locksMenu.setEnabled(false);
			usersMenu.setEnabled(false);


			lastLoc =  MainSplitPane.getDividerLocation();
			ScrollPaneForTablePanel = new JScrollPane(mainJTSpanel);
			ScrollPaneForTablePanel.setMinimumSize( new Dimension(0,0));

			addJTSListeners();

			if(MenuBar.getComponent(1) != HelpMenu){

				MenuBar.remove(MenuBar.getComponent(1));
			}
			MenuBar.remove(HelpMenu);
			MenuBar.add(JTSMenu);
			MenuBar.add(HelpMenu);

			MenuBar.revalidate();
			MenuBar.repaint();

			changeMouseCursorToDef();
			setStatusText(null, rsb_Gui.getString("Ready") );		
		} 

		// *************************************Users*******************************************//

		else if (View.equalsIgnoreCase(rsb_Gui.getString("Users"))) {

			// The four users menu items are detached from the old Adminusers panel here and
			// attached to the new one below, so a click reaches only the current panel.
			if (AdminusersPanel != null) {
				miRefUsers.removeActionListener(AdminusersPanel);
				miSelAllUsers.removeActionListener(AdminusersPanel);
				miFree.removeActionListener(AdminusersPanel);
				miQuitUser.removeActionListener(AdminusersPanel);
				AdminusersPanel = null;
			}

			try {
				AdminusersPanel = new Adminusers(MainFrame.this, IP, AdminPort);
			} catch (AdminException e) {
				ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/changeView(Users)", e.ErrorMsg, null, null, "" + IP + " : " + AdminPort);
				setStatusText(rsb_Gui.getString("General_Error") + IP + " " + AdminPort + " (" + e.ErrorMsg + ")", rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();

				// On failure the tree selection is cleared, so no node stays selected for a view
				// that was not shown.
				MainTree.clearSelection();

				return;
			}

			lastLoc = MainSplitPane.getDividerLocation();
			ScrollPaneForTablePanel = new JScrollPane(AdminusersPanel);
			ScrollPaneForTablePanel.setMinimumSize(new Dimension(0, 0));

			miRefUsers.addActionListener(AdminusersPanel);
			miSelAllUsers.addActionListener(AdminusersPanel);
			miFree.addActionListener(AdminusersPanel);
			miQuitUser.addActionListener(AdminusersPanel);

			miEdit.setEnabled(false);
			miCreate.setEnabled(false);
			cabinetMenu.setEnabled(false);
			categoryMenu.setEnabled(false);
			locksMenu.setEnabled(false); 
			usersMenu.setEnabled(false);			
			SMSMenu.setEnabled(false);
			JTSMenu.setEnabled(true);

			if(MenuBar.getComponent(1) != HelpMenu){

				MenuBar.remove(MenuBar.getComponent(1));
			}
			MenuBar.remove(HelpMenu);
			MenuBar.add(JTSMenu);
			MenuBar.add(HelpMenu);

			MenuBar.revalidate();
			MenuBar.repaint();

			MainSplitPane.revalidate();
			MainSplitPane.repaint();

			changeMouseCursorToDef();
			setStatusText(null, rsb_Gui.getString("Ready"));

		}


		// *************************************Locks*******************************************//
		else if (View.equalsIgnoreCase(rsb_Gui.getString("Locks"))) {

			// Locks view follows the Users pattern with the four locks menu items and an
			// Adminlocks panel.
			if (AdminLocksPanel != null) {
				miRefresh.removeActionListener(AdminLocksPanel);
				miSelectAll.removeActionListener(AdminLocksPanel);
				miRelease.removeActionListener(AdminLocksPanel);
				miQuit.removeActionListener(AdminLocksPanel);
				AdminLocksPanel = null; 
			}

			try {
				AdminLocksPanel = new Adminlocks(MainFrame.this, IP, AdminPort);				

			} catch (AdminException e) {
				ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/changeView(Locks)", e.ErrorMsg, null, null, "" + IP + " : " + AdminPort);
				setStatusText(rsb_Gui.getString("General_Error")   + IP + " "+  AdminPort + " (" + e.ErrorMsg + ")",  rsb_Gui.getString("Ready") );
				changeMouseCursorToDef();

				MainTree.clearSelection();

				return;
			}	

			lastLoc =  MainSplitPane.getDividerLocation();
			ScrollPaneForTablePanel = new JScrollPane(AdminLocksPanel);
			ScrollPaneForTablePanel.setMinimumSize( new Dimension(0,0));


			miEdit.setEnabled(false);
			miCreate.setEnabled(false);
			cabinetMenu.setEnabled(false);
			categoryMenu.setEnabled(false);
			locksMenu.setEnabled(false); 
			usersMenu.setEnabled(false);
			SMSMenu.setEnabled(false);
			JTSMenu.setEnabled(true);

			miRefresh.addActionListener(AdminLocksPanel);
			miSelectAll.addActionListener(AdminLocksPanel);
			miRelease.addActionListener(AdminLocksPanel);
			miQuit.addActionListener(AdminLocksPanel);

			if(MenuBar.getComponent(1) != HelpMenu){
				MenuBar.remove(MenuBar.getComponent(1));
			}

			MenuBar.remove(HelpMenu);
			MenuBar.add(JTSMenu);
			MenuBar.add(HelpMenu);
			MenuBar.revalidate();
			MenuBar.repaint();

			MainSplitPane.revalidate();
			MainSplitPane.repaint();

			changeMouseCursorToDef();		
			setStatusText(null, rsb_Gui.getString("Ready") );	
		}



		else if (View.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName)) {//ALARM MAILER

			// The Alarm Mailer, Thumbnail Manager, Listener and LDAP views install their panel and
			// remove any service menu from slot 1, leaving only Server and Help in the menu bar.
			if (mainalarmmailerpanel != null) {
				removeAlarmMailerListeners();
				mainalarmmailerpanel = null;
			}

			try {
				// The Alarm Mailer panel is built from the IP alone, with no admin port.
				mainalarmmailerpanel = new MainAlarmMailerPanel(this, IP);
			} catch (AdminException e) {
				ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/changeView(ALARM MAILER)", e.ErrorMsg, null, null, "" + IP);
				e.printStackTrace();	
				setStatusText(rsb_Gui.getString("General_Error_AlarmMailer") + IP+ " (" + e.ErrorMsg + ")", rsb_Gui.getString("Ready") );
				changeMouseCursorToDef();
				return;
			}

			lastLoc =  MainSplitPane.getDividerLocation();
			ScrollPaneForTablePanel= new JScrollPane(mainalarmmailerpanel);		
			ScrollPaneForTablePanel.setMinimumSize( new Dimension(0,0));

			addAlarmMailerListeners();

			if(MenuBar.getComponent(1) != HelpMenu){

				MenuBar.remove(MenuBar.getComponent(1));
			}

			MenuBar.revalidate();
			MenuBar.repaint();

			changeMouseCursorToDef();
			setStatusText(null, rsb_Gui.getString("Ready") );		

		}

		// *************************************ThumbNailMgr*******************************************//

		else if (View.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName)) {

			if (mainthumbnailmanagerpanel != null) {
				removeThumbnailManagerListeners();
				mainthumbnailmanagerpanel = null;
			}

			try {
				mainthumbnailmanagerpanel = new MainThumbNailManagerPanel(this, IP);	

			} catch (AdminException e) {
				ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/changeView(THUMBNAIL MANAGER)", e.ErrorMsg, null, null, "" + IP);
				e.printStackTrace();

				setStatusText(rsb_Gui.getString("General_Error_Thumbnail_Manager") + IP+ " (" + e.ErrorMsg + ")",
						rsb_Gui.getString("Ready") );

				changeMouseCursorToDef();
				return;
			}

			lastLoc =  MainSplitPane.getDividerLocation();
			ScrollPaneForTablePanel= new JScrollPane(mainthumbnailmanagerpanel);		
			ScrollPaneForTablePanel.setMinimumSize( new Dimension(0,0));

			Component patchComp = ScrollPaneForTablePanel;
			addThumbnailManagerListeners();

			if(MenuBar.getComponent(1) != HelpMenu){

				MenuBar.remove(MenuBar.getComponent(1));
			}

			MenuBar.revalidate();
			MenuBar.repaint();

			changeMouseCursorToDef();
			setStatusText(null, "Ready..." );		

		}

		// *************************************EventListener*******************************************//

		else if (View.equalsIgnoreCase(ServiceTableModel.ListenerServiceName)) {//listener

			if (mainlistenerpanel != null) {
				removeListenerListeners();
				mainlistenerpanel = null;
			}

			try {
				mainlistenerpanel = new MainListenerPanel(this, IP, AdminPort);	

			} catch (AdminException e) {
				ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/changeView(Listener)", e.ErrorMsg, null, null, ""+IP+" : "+ AdminPort);
				e.printStackTrace();

				setStatusText(
						rsb_Gui.getString("General_Error_Listener") + IP+ " " + AdminPort + " (" + e.ErrorMsg + ")",
						rsb_Gui.getString("Ready") );

				changeMouseCursorToDef();
				return;
			}

			lastLoc =  MainSplitPane.getDividerLocation();
			ScrollPaneForTablePanel= new JScrollPane(mainlistenerpanel);		
			ScrollPaneForTablePanel.setMinimumSize( new Dimension(0,0));

			Component patchComp = ScrollPaneForTablePanel;
			addListenerListeners();

			if(MenuBar.getComponent(1) != HelpMenu){

				MenuBar.remove(MenuBar.getComponent(1));
			}

			MenuBar.revalidate();
			MenuBar.repaint();

			changeMouseCursorToDef();
			setStatusText(null, "Ready...");
		}
		// ************************************* LDAP *******************************************//
		else if (View.equalsIgnoreCase(ServiceTableModel.LDAPServiceName)) {

			if (mainldappanel != null) {
				removeLDAPListeners();
				mainldappanel = null;
			}

			try {
				mainldappanel = new MainLDAPPanel(this, IP);	

			} catch (AdminException e) {
				ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/changeView(LDAP)", e.ErrorMsg, null, null, ""+IP);
				e.printStackTrace();

				setStatusText(rsb_Gui.getString("General_Error_LDAP") + IP+ " (" + e.ErrorMsg + ")",
						rsb_Gui.getString("Ready") );

				changeMouseCursorToDef();
				return;
			}

			lastLoc =  MainSplitPane.getDividerLocation();
			ScrollPaneForTablePanel= new JScrollPane(mainldappanel);		
			ScrollPaneForTablePanel.setMinimumSize( new Dimension(0,0));

			Component patchComp = ScrollPaneForTablePanel;
			addLDAPListeners();

			if(MenuBar.getComponent(1) != HelpMenu){

				MenuBar.remove(MenuBar.getComponent(1));
			}

			MenuBar.revalidate();
			MenuBar.repaint();

			changeMouseCursorToDef();
			setStatusText(null, rsb_Gui.getString("Ready"));
		}



		//--------------------------------------------------------------------
		// The table side of the split pane depends on the text orientation
		if(ORIENTATION.isLeftToRight())
		{
			// The old component on the table side is removed before the new pane is set, and the
			// tree stays on its own side.
			MainSplitPane.remove(MainSplitPane.getRightComponent());
			MainSplitPane.setRightComponent(ScrollPaneForTablePanel);
		}
		else
		{
			MainSplitPane.remove(MainSplitPane.getLeftComponent());
			MainSplitPane.setLeftComponent(ScrollPaneForTablePanel);
		}

		MainSplitPane.revalidate();
		MainSplitPane.repaint();

		// Puts the divider back where it was before the swap.
		MainSplitPane.setDividerLocation(lastLoc);

		// New panels are built with the default orientation, so the whole frame is reoriented
		// after each swap.
		applyComponentOrientation(ORIENTATION);

	}

	// Last Initializing property
	// Resource Files	
			
	/*
		Function to enable the controls based on selected Service Type
	*/
	public void EnableDisable()
	{		
		 // Disabling all buttons and Menu Items.
		Register.setEnabled(false);
		// Recomputes the seven action buttons and the matching Server menu items from the table.
		// Everything is switched off first, and during initialization the method stops there. An
		// empty table enables only Register. Otherwise the first selected row's status cell sets
		// Status to 0 for disconnected, 1 for started or 2 for stopped, and any other text returns
		// with everything still off.
		UnRegister.setEnabled(false);
		Manage.setEnabled(false);
		Connect.setEnabled(false);
		Start.setEnabled(false);                
		Stop.setEnabled(false);	                
		Disconnect.setEnabled(false); 
		
		miStart.setEnabled(false);
		miStop.setEnabled(false);
		miRegister.setEnabled(false);
		miUnregister.setEnabled(false);
		miConnect.setEnabled(false);
		miDisconnect.setEnabled(false);
		miManage.setEnabled(false);
	
		// During startup the controls stay off; main calls this method again after initializing is
		// lowered.
		if(initializing) return;	
		// condition to enable Register when no Service Available
		if(MainTable.getRowCount() == 0)
		{
			Register.setEnabled(true);
			miRegister.setEnabled(true);
			return;
		}
			
		int Selection = 0;
		String value = null;	
		boolean found = false;
		int[] arr = null;

		// Selection is 0 for no row, 1 for one row and 2 for more than one.
		if(MainTable.getSelectedRowCount() > 1)
			Selection = 2;
		else
			Selection = MainTable.getSelectedRowCount();

		Status = 0;
		String serverType = null;
		String location = null;

		// Only the first selected row is examined. found records whether a child of the root is
		// labelled type (location) for that row, the same form valueChanged parses.
		if(MainTable.getSelectedRowCount() > 0)
		{
			arr				= MainTable.getSelectedRows();
			serverType 		= ((String)MainTable.getModel().getValueAt(arr[0],0)).trim();
			location 		= ((String)MainTable.getModel().getValueAt(arr[0],1)).trim();
			
			String treenodeval = serverType+" ("+location+")";														
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)MainTree.getModel().getRoot();
			Enumeration children =  rootNode.children();
			DefaultMutableTreeNode TmpNode = null;
			
			while(children.hasMoreElements())
			{
				TmpNode = (DefaultMutableTreeNode)children.nextElement();
				if(TmpNode.toString().trim().equalsIgnoreCase(treenodeval))
				{
					found = true;				
				}
			}

			value = (String)MainTable.getModel().getValueAt(arr[0],2);

			if(value.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Disconnected")))
				Status = 0;
			else if(value.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Start")))
				Status = 1;		
			else if(value.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Stop")))
				Status = 2;		
			else
				return;	  //for serverstatus as hanging,stopping,starting		
			
			//condition to check service type
			if(serverType.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName) || serverType.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName) || serverType.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
			{
				// Alarm Mailer, Thumbnail Manager and LDAP rows: Register, Unregister and Manage
				// are enabled whatever the status, plus Stop when the row is started and Start
				// otherwise, and the method returns.
				UnRegister.setEnabled(true);
				Register.setEnabled(true);					
				Manage.setEnabled(true);

				miUnregister.setEnabled(true);	
				miRegister.setEnabled(true);	
				miManage.setEnabled(true);	

				if(value.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Start")))
				{
					Stop.setEnabled(true);
					miStop.setEnabled(true);
				}
				else                    									
				{
					Start.setEnabled(true);
					miStart.setEnabled(true);
				}
				return;					
			}
		}

			// For the remaining types with exactly one selected row, Start needs status 2
			// (stopped), Stop needs 1 (started) and Connect needs 0. Disconnect needs any
			// selection and a status other than 0. Example: one started row gives Stop and
			// Disconnect, one disconnected row gives Connect. With no selection Status stays 0, so
			// only Register ends up enabled.
			Start.setEnabled	(Selection == 1 && Status != 0 && Status != 1);
			miStart.setEnabled	(Selection == 1 && Status != 0 && Status != 1);
			Stop.setEnabled 	(Selection == 1 && Status != 0 && Status != 2);
			miStop.setEnabled	(Selection == 1 && Status != 0 && Status != 2); 
			Connect.setEnabled	(Selection == 1 && Status == 0);
			miConnect.setEnabled(Selection == 1 && Status == 0); 		
			
			Disconnect.setEnabled(Selection != 0 && Status != 0);
			miDisconnect.setEnabled(Selection != 0 && Status != 0);

		//common for all servicetypes
		Register.setEnabled(true);	 //by default register shld be enabled
		miRegister.setEnabled(true);
		// Unregister is offered for these types only when the row is disconnected.
		UnRegister.setEnabled(Selection != 0 && Status == 0);	 
		miUnregister.setEnabled(Selection != 0 && Status == 0);                               
      
		MainTable.revalidate();
		MainTable.repaint();

		// Manage is offered for a connected row that has no tree node yet.
		if(!found && Status != 0)
		{
			Manage.setEnabled(true);
			miManage.setEnabled(true);
		}
	}

	/**
	 * Shows TextArea in a scroll pane inside the bottom strip, 90 pixels high and as wide as the
	 * frame, and raises Debug so connections opened afterwards receive it.
	 */
	public void addTextArea()
	{
		textAreaScrollPane = new JScrollPane(TextArea);		
		TextAreaPanel.add(textAreaScrollPane);
		Dimension d = this.getSize();
		TextArea.setPreferredSize(new Dimension(d.width,90));
		Debug = true;		
		TextArea.repaint();
		MainSplitPane.revalidate();
		MainSplitPane.repaint();
	}

	/*
		// Function to remove Text Area 
	*/
	public void removeTextArea()
	{
		// Lowers Debug and takes the text-area pane out of the bottom strip again.
		Debug = false;		
		Dimension d = this.getSize();
		TextAreaPanel.remove(textAreaScrollPane);
		TextAreaPanel.revalidate();
		TextAreaPanel.repaint();
		MainSplitPane.revalidate();
		MainSplitPane.repaint();
	}

	/*
		Function to invoke Tree popupmenu
	*/
	public void invokepopup(TreePath selPath,MouseEvent e,Point point)
	{
		// Decides whether the Unmanage popup applies to the node under the pointer. Here the type
		// is the text before the first space, not before space-parenthesis as in valueChanged. SMS
		// and Listener keep their names and any other type is treated as JTS; under SMS or JTS a
		// child node's own text replaces View. The popup appears only when View ends as the SMS,
		// JTS or Listener name, and the path is added to the selection first because UnmanageNode
		// reads it.
		Object[]        arr                	= selPath.getPath();
		String 			View				= new String();

		if(arr.length > 1)
		{
			DefaultMutableTreeNode Server = (DefaultMutableTreeNode)arr[1];
			String ServerType = Server.toString().substring(0,Server.toString().trim().indexOf(' '));
			if(ServerType.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
			{
				View = ServiceTableModel.SMSServiceName;

				if(arr.length > 2)
				{
					Server = (DefaultMutableTreeNode)arr[2];
					ServerType = Server.toString().trim();
					View = ServerType.trim();
				}
			}
			else if(ServerType.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
				View = ServiceTableModel.ListenerServiceName;
			else
			{  
 				View = ServiceTableModel.JTSServiceName;

				if(arr.length > 2)
				{
					Server = (DefaultMutableTreeNode)arr[2];
					ServerType = Server.toString().trim();
					View = ServerType.trim();
				}
			}
		}
		else		
			View = rsb_Gui.getString("Servers");

		if(View.equalsIgnoreCase(ServiceTableModel.SMSServiceName) || View.equalsIgnoreCase(ServiceTableModel.JTSServiceName)||View.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
		{
			MainTree.addSelectionPath(selPath);
			MainTree.revalidate();
			MainTree.repaint();
			TreePopup.show(e.getComponent(),point.x,point.y);
		}
	}

	/*
		Function to Unmanage Node when it is DisConnected 
	*/
	public void UnmanageNode()
	{  
		// Removes the selected node through the tree model so the tree is notified, then shows the
		// services table and recomputes the controls. It needs a selection path; invokepopup adds
		// one before the popup opens.
		changeMouseCursorToWait();		
		TreePath path = MainTree.getSelectionPath();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
		((AdminTreeModel)MainTree.getModel()).removeNodeFromParent(node);   				
		MainTree.revalidate();
		MainTree.repaint();		
		changeView(rsb_Gui.getString("Servers"),null,null);	
		changeMouseCursorToDef();  //changing the cursor back to normal
		EnableDisable();
	}

	/*
		Function to connect to sms when it is selected from the table 
		by clicking connect button
	*/
	public void connectSMS()
	{
		if(MainTable.getSelectedRowCount() == 1)
		{
			String IPPortComb = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
			String SMSIP = IPPortComb.substring(0,IPPortComb.indexOf(':')).trim();
			short  SMSAdminPort = Short.parseShort((IPPortComb.substring(IPPortComb.indexOf(':')+1)).trim());
			connectSMS(SMSIP,SMSAdminPort);
		}
	}

	/*
		Function to connect to SMS on the specified IP and AdminPort
		@params String SMSIP: IP of the SMS
		@params short SMSAdminPort: Admin Port of the SMS
		@returns boolean; Returns true if connection is success else returns false
	*/
	public boolean connectSMS(String SMSIP,short SMSAdminPort)
	{
		// Opens an admin connection to one SMS and records the outcome in the table. Steps: find
		// the table row, log in without force, validate the reply, handle a refused login, check
		// that the reply names an SMS admin port, store the connection, then ask for server
		// properties to tell started from stopped. Failures mark the server disconnected and
		// return false.
		if(!initializing)
		{
		   	changeMouseCursorToWait();				  //changing the cursor
			setStatusText(rsb_Gui.getString("Connecting_SMS")+"(" +SMSIP+" : "+SMSAdminPort+" )" ,rsb_Gui.getString("Please_Wait"));
		}

		// Creating instance for ConnectProperty
		ConnProperty conprop = new ConnProperty(Debug,TextArea);
		Vector    	 TableData                  = null;
		int        	 Size                       = 0;
		Vector    	 row                        = null;
		String    	 Location                   = null;
		String       IPAddressTmp               = null;
	    short        AdminPortTmp               = 0;
	    int 	 	 selRow						= 0;
		boolean 	 found						= false;

		TableData = ServiceModel.getDataVector();
		Size = TableData.size();
		
		// finding the table row of this SMS
		for ( int i = 0; i < Size ; i++ ) 
		{
			 // selRow counts rows of any type until the match, so it ends as the matching row's
			 // index. Example: rows JTS, Listener, then the wanted SMS give selRow 2. Without a
			 // match found stays false and no row cell is written.
			 row		= (Vector)TableData.elementAt(i);
			 Location 	= ((String)row.elementAt(1)).trim();

			 if(((String)row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.SMSServiceName))
			 {
			 	 IPAddressTmp = Location.substring(0,Location.indexOf(':')).trim();
				 AdminPortTmp = Short.parseShort(Location.substring(Location.indexOf(':')+1).trim());

				 if(IPAddressTmp.equalsIgnoreCase(SMSIP) && AdminPortTmp == SMSAdminPort)
				 {
					found = true;
					break;
				 } 
			 }		
			selRow++;
		}

		// Connect to SMS
		String 			outXMLConnect 						= null;
		try
		{
			// The last argument is an XML fragment; N asks for an ordinary login.
			outXMLConnect = conprop.Connect(SMSIP,SMSAdminPort,ServiceTableModel.SMSServiceName,"<ForcefulLogin>N</ForcefulLogin>");
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/ConnectSMS",e.ErrorMsg,null,null,""+SMSIP+" : "+SMSAdminPort);
			e.printStackTrace();
			// If any exception in Connect throws error message
			ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
                        
			if(found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
                      
			setStatusText(rsb_Gui.getString("Err_Connecting_SMS")+SMSIP+" : "+SMSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
		 	
			if(!initializing)
				changeMouseCursorToDef();
			
			return false;
		}

		XMLParser      DispMessageParser                                     = new XMLParser(outXMLConnect);
		
		// A reply without a numeric Status is treated as the wrong application: the user is told,
		// the connection is closed and the server marked disconnected.
		if(!isConnectXMLValid(outXMLConnect))	  //if service is not matching
		{
			displayInvalidService(ServiceTableModel.SMSServiceName,conprop);
			ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
			
			if(found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
				  	
			if(!initializing)
				changeMouseCursorToDef();
			
			return false;
		}
			
		// Status 0 means the login succeeded; any other value first closes the connection.
		int 		   ConStat                                               = Integer.parseInt(DispMessageParser.getValueOf("Status").trim());	
		String 		   ServiceType                                           = null;
		String 		   PortType                                              = null;

		/*
			Checking the Connect for Success or Failure
		*/
		if(ConStat != 0)
		{
			invokeDisconnect(conprop);       // Disconnect if there is any error in connect 
	
			/*	 
				if Connect is because another Admin is connected then
				asks whether use wants to forcefully gain control of SMS
			*/
			if(ConStat == -20010 && !initializing)
			{
									
	 		    // Status -20010 outside initialization leads to a Yes/No prompt. Yes repeats the
	 		    // login with ForcefulLogin set to Y, and a non-zero status from that second
	 		    // attempt fails the connection; any other answer aborts.
	 		    int retVal = AdminOptionPane.showConfirmDialog(this,rsb_Messages.getString("Confirm_Forceful_Login")
									,rsb_Gui.getString("Caption_Confirm")
			                       			,AdminOptionPane.YES_NO_OPTION
			                       			,AdminOptionPane.QUESTION_MESSAGE);

			    if(retVal != 0)
			    {
					ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));

					if(found)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
					
					setStatusText(rsb_Gui.getString("Connection_Aborted"),rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
			    }
		
				try
				{
					outXMLConnect = conprop.Connect(SMSIP,SMSAdminPort,ServiceTableModel.SMSServiceName,"<ForcefulLogin>Y</ForcefulLogin>");
				}
				catch(AdminException e)
				{
					ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/ConnectSMS",e.ErrorMsg,null,null,""+SMSIP+" : "+SMSAdminPort);
					e.printStackTrace();
					// If any exception in Connect throws error message
					ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
		
					if(found)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);

					setStatusText(rsb_Gui.getString("Err_Connecting_SMS")+SMSIP+" : "+SMSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
	 				return false;
				}

				DispMessageParser      = new XMLParser(outXMLConnect);
				ConStat                = Integer.parseInt(DispMessageParser.getValueOf("Status").trim());

				if(ConStat != 0)
				{
					invokeDisconnect(conprop);
					ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
		
					if(found)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
					
					setStatusText(rsb_Gui.getString("Err_Connecting_SMS")+SMSIP+" : "+SMSAdminPort+" ("+DispMessageParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false; 
				}
			}
			else
			{
				// Any other refusal: during startup the server is just marked disconnected with a
				// short status message, and interactively the server's Error text is shown.
				if(initializing)
				{
					ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
		
					if(found)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
					
					setStatusText(rsb_Gui.getString("Disconnected_from_SMS")+SMSIP+" : "+SMSAdminPort,rsb_Gui.getString("Ready"));
			  	  	
					changeMouseCursorToDef();
					return false;
				}

				setStatusText(rsb_Gui.getString("Err_Connecting_SMS")+SMSIP+" : "+SMSAdminPort+" ("+DispMessageParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
				ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
				
				if(found)
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
				
				if(!initializing)
					changeMouseCursorToDef();
				
				return false;
			}
		}	       

		// The reply must name the SMS service type and an Admin port, compared ignoring case;
		// otherwise the connection is closed as invalid and the server marked disconnected.
		ServiceType = DispMessageParser.getValueOf("ServiceType");
		PortType    = DispMessageParser.getValueOf("Port");

		if( (ServiceType != null) 
			&& (ServiceType.trim().equalsIgnoreCase(ServiceTableModel.SMSServiceName))
			&& (PortType != null)
			&& (PortType.trim().equalsIgnoreCase("Admin")))
		{
			setStatusText(rsb_Gui.getString("Success_Connection_SMS"),rsb_Gui.getString("Please_Wait"));
			String key = ServiceTableModel.SMSServiceName+"#"+SMSIP+"#"+SMSAdminPort;

			if(hashtable.containsKey(key))
				hashtable.remove(key);					
				  		
			hashtable.put(key,conprop);				
			setStatusText(rsb_Gui.getString("Fetch_Property_SMS")+"("+SMSIP+" : "+SMSAdminPort+")",null);

			String          outXML                                             = null;
			StringBuffer    input                                              = null;
		
			try
			{
				input          = new StringBuffer();
				XMLGenerator   generator = new XMLGenerator();
				// GetServerProperty is sent with a Flag value of 1000 written by XMLGenerator.
				input.append(generator.writeValueOf("Flag","1000"));
				outXML = conprop.executeCommand("GetServerProperty",input.toString());
			}	
			catch(AdminException e)					
			{
				invokeDisconnect(conprop);
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/ConnectSMS(Getserverproperty)",e.ErrorMsg,input.toString(),outXML,""+SMSIP+" : "+SMSAdminPort);
				e.printStackTrace();
				// If any exception in connect throws error message
				setStatusText(rsb_Gui.getString("Err_Fetch_Property_SMS")+SMSIP+" "+SMSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
				if(found)
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
			
				if(!initializing)
					changeMouseCursorToDef();

				return false;
			}

			XMLParser      outXMLParser                                                = new XMLParser(outXML);   
			String         error                                                       = outXMLParser.getValueOf("Error");
				
			// A non-empty Error in the property reply also closes the connection and returns
			// false.
			if(error != null && !error.trim().equalsIgnoreCase(""))
			{
				invokeDisconnect(conprop);
				ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainFrame/ConnectSMS(Getserverproperty)",outXMLParser.getValueOf("Error"),input.toString(),outXML,""+SMSIP+" : "+SMSAdminPort);
				
				if(found)
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
				
				if(!initializing)
					changeMouseCursorToDef();

				setStatusText(rsb_Gui.getString("Err_Fetch_Property_SMS")+SMSIP+" "+SMSAdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
				return false;
			}
				    
			// A Status of Stopped, ignoring case, records the SMS as stopped; any other value
			// records it as started.
			String    SMSserverStatus                                               = outXMLParser.getValueOf("Status").trim();

			// Check for Stopped status to set the server status
			if(SMSserverStatus.equalsIgnoreCase("Stopped"))
			{
				ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Stop"));
				if(found)
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),selRow,2);
			}
			else
			{
				ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Start"));
				if(found)
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),selRow,2);
			}

			// Enable Disable buttons
			EnableDisable();
			if(!initializing)
			{
				setStatusText(rsb_Gui.getString("Success_Connection_SMS"),rsb_Gui.getString("Ready"));
		  		changeMouseCursorToDef();
				
				// Building the server properties text
				String DispMessage = rsb_Gui.getString("Server_Properties")+"\n";
				DispMessage = DispMessage+rsb_Gui.getString("Service_Type")+" : "+ServiceType+"\n";
				DispMessage = DispMessage+rsb_Gui.getString("Version")+" : "+DispMessageParser.getValueOf("Version")+"\n";
			}
			return true;

		} 

		/*
			if Service type is not sms
		*/
		displayInvalidService(ServiceTableModel.SMSServiceName,conprop);
		ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
			
		if(found)
			MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
	
		if(!initializing)		
			changeMouseCursorToDef();
		return false;
	}


	

	/**
	 * Splits the selected row's ip : port and connects to that JTS; the local names say SMS but
	 * hold the JTS address.
	 */
	public void connectJTS() {
		if (MainTable.getSelectedRowCount() == 1) {
			String 
			IPPortComb  = ((String) ServiceModel.getValueAt(MainTable.getSelectedRow(), 1)).trim();
			String 
			SMSIP         = IPPortComb.substring(0, IPPortComb.indexOf(':')).trim();
			short 
			SMSAdminPort  = Short.parseShort(IPPortComb.substring( IPPortComb.indexOf(':') + 1 ).trim());
			connectJTS(SMSIP, SMSAdminPort);
		}
		
	}

	/**
	 * Connects to a JTS in the same steps as connectSMS, with these differences: Status -1010 in
	 * the first reply is treated like an invalid service, -1032 leads to the forceful-login
	 * prompt, and instead of GetServerProperty it sends TestClientSocket. A successful connection
	 * also stores, through setJTSType, whether the reply reports workflow as enabled.
	 */
	public boolean connectJTS(String JTSIP, short JTSAdminPort) {
		if ( !initializing ) {
			changeMouseCursorToWait();
			setStatusText(rsb_Gui.getString("Connecting_JTS") + "(" + JTSIP + " : " + JTSAdminPort + ")", rsb_Gui.getString("Please_Wait"));
		}
		ConnProperty 
		conprop       = new ConnProperty(Debug, TextArea);
		Vector 
		TableData     = ServiceModel.getDataVector();
		int 
		Size          = TableData.size();
		Vector 
		row           = null;
		String 
		Location      = null;
		String 
		IPAddressTmp  = null;
		short 
		AdminPortTmp  = (short)0;
		int 
		selRow        = 0;
		boolean 
		found         = false;
		for (int i = 0; i < Size; i++) {
			row           = (Vector)TableData.elementAt(i);
			Location      = ((String) row.elementAt(1)).trim();
			if ( ((String) row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.JTSServiceName) ) {
				IPAddressTmp  = Location.substring(0, Location.indexOf(':')).trim();
				AdminPortTmp  = Short.parseShort(Location.substring(Location.indexOf(':') + 1).trim());
				if ( IPAddressTmp.equalsIgnoreCase(JTSIP) && AdminPortTmp == JTSAdminPort ) {
					found       = true;
					break;
				}
			}

			selRow++;
		}
		String 
		outXMLConnect = null;
		try {
			outXMLConnect = conprop.Connect( JTSIP, JTSAdminPort, ServiceTableModel.JTSServiceName, "<ForcefulLogin>N</ForcefulLogin>");
		} 
		catch (AdminException e) {
			ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/ConnectJTS", e.ErrorMsg, null, null, "" + JTSIP + " : " + JTSAdminPort);
			e.printStackTrace();
			ServiceModel.changeProperty(ServiceTableModel.JTSServiceName, JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
			if ( found ) {
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
			}
			setStatusText(rsb_Gui.getString("Err_Connecting_JTS") + JTSIP + " : " + JTSAdminPort + " (" + e.ErrorMsg + ")", rsb_Gui.getString("Ready"));
			if ( !initializing )
				changeMouseCursorToDef();
			return false;
		}

		XMLParser 
		DispMessageParser = new XMLParser(outXMLConnect);
		// Status is parsed only when the reply is valid; otherwise 0 stands in, and the check
		// below rejects the reply anyway.
		int 
		ConStat           = isConnectXMLValid(outXMLConnect) ? Integer.parseInt(DispMessageParser.getValueOf("Status").trim()) : 0;
		if ( !isConnectXMLValid(outXMLConnect) || ConStat == -1010) {
			displayInvalidService(ServiceTableModel.JTSServiceName , conprop);
			ServiceModel.changeProperty(ServiceTableModel.JTSServiceName, JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
			if (found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
			if ( !initializing )
				changeMouseCursorToDef();
			return false;
		}
		else if ( ConStat != 0 ) {
			invokeDisconnect(conprop);
			if ( ConStat == -1032 && !initializing ) {
				int 
				retVal  = AdminOptionPane.showConfirmDialog( this, rsb_Messages.getString("Confirm_Forceful_Login"), rsb_Messages.getString("Caption_Confirm"), AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE);
				if (retVal != 0) {
					ServiceModel.changeProperty(ServiceTableModel.JTSServiceName, JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
					if (found)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
					setStatusText(rsb_Gui.getString("Connection_Aborted"), rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
				}
				else {
					try {
						outXMLConnect = conprop.Connect( JTSIP, JTSAdminPort, ServiceTableModel.JTSServiceName, "<ForcefulLogin>Y</ForcefulLogin>");
					} 
					catch (AdminException e) {
						ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/ConnectJTS", e.ErrorMsg, null, null, "" + JTSIP + " : " + JTSAdminPort);
						e.printStackTrace();
						ServiceModel.changeProperty(ServiceTableModel.JTSServiceName,  JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
						if ( found )
							MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
						setStatusText(rsb_Gui.getString("Err_Connecting_JTS") + JTSIP + " : " + JTSAdminPort + " (" + e.ErrorMsg + ")", rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return false;
					}
					DispMessageParser = new XMLParser(outXMLConnect);
					ConStat = Integer.parseInt(DispMessageParser.getValueOf("Status").trim());
					if ( ConStat != 0 ) {
						invokeDisconnect(conprop);
						ServiceModel.changeProperty(ServiceTableModel.JTSServiceName,  JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
						if ( found )
							MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
						setStatusText(rsb_Gui.getString("Err_Connecting_JTS") + JTSIP + " : " + JTSAdminPort + " (" + DispMessageParser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return false;
					}
				}
			}
			else {
				if (initializing) {
					ServiceModel.changeProperty(ServiceTableModel.JTSServiceName,  JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
					if (found)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
					setStatusText(rsb_Gui.getString("Disconnected_from_JTS") + JTSIP + " : " + JTSAdminPort,  rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
				}
				setStatusText(rsb_Gui.getString("Err_Connecting_JTS") + JTSIP + " : " + JTSAdminPort + " (" + DispMessageParser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
				ServiceModel.changeProperty( ServiceTableModel.JTSServiceName,  JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
				if (found)
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
				if (!initializing)
					changeMouseCursorToDef();
				return false;
			}
		}
		String
		ServiceType     = DispMessageParser.getValueOf("ServiceType");
		String
		PortType        = DispMessageParser.getValueOf("Port");
		if (ServiceType == null || !ServiceType.trim().equalsIgnoreCase(ServiceTableModel.JTSServiceName) || PortType == null || !PortType.trim().equalsIgnoreCase("Admin")) {
			displayInvalidService(ServiceTableModel.JTSServiceName , conprop);
			ServiceModel.changeProperty(ServiceTableModel.JTSServiceName,  JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
			if (found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
			if (!initializing)
				changeMouseCursorToDef();
			return false;
		}
		setStatusText( rsb_Gui.getString("Success_Connection_JTS"), rsb_Gui.getString("Please_Wait"));

		String   key          = ServiceTableModel.JTSServiceName + "#" + JTSIP + "#" + JTSAdminPort;
		if (hashtable.containsKey(key))
		hashtable.remove(key);
		hashtable.put(key, conprop);

		String   outXML         = null;
		setStatusText(rsb_Gui.getString("Checking_JTS_Status") + "(" + JTSIP + " : " + JTSAdminPort + ")", rsb_Gui.getString("Please_Wait"));
		try {
			outXML        = conprop.executeCommand( "TestClientSocket", "");
		}
		catch (AdminException e) {
			invokeDisconnect(conprop);
			ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/ConnectJTS(TestClientSocket)", e.ErrorMsg, "", outXML, "" + JTSIP + " : " + JTSAdminPort);
			e.printStackTrace();
			setStatusText(rsb_Gui.getString("Err_Call_TestClientSocket") + JTSIP + " " + JTSAdminPort + " (" + e.ErrorMsg + ")", rsb_Gui.getString("Ready"));
			if (found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
			if (!initializing)
				changeMouseCursorToDef();
			return false;
		}
		XMLParser outXMLParser = new XMLParser(outXML);
		// TestClientSocket statuses 0 and -1001 keep the connection, 0 recording started and -1001
		// stopped; any other value closes it and fails.
		if ( Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != -1001 && Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0 ) {
			invokeDisconnect(conprop);
			setStatusText(outXMLParser.getValueOf("Error").trim(), rsb_Gui.getString("Ready"));
			ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()), "MainFrame/ConnectJTS(TestClientSocket)", outXMLParser.getValueOf("Error").trim(), null, null, "" + JTSIP + " : " + JTSAdminPort);
			ServiceModel.changeProperty(ServiceTableModel.JTSServiceName, JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
			if (found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
			if (!initializing)
				changeMouseCursorToDef();
			return false;
		}
		else if ( Integer.parseInt(outXMLParser.getValueOf("Status").trim()) == 0 ) {
			ServiceModel.changeProperty( ServiceTableModel.JTSServiceName,  JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Start"));
			if (found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"), selRow, 2);
		}
		else {
			ServiceModel.changeProperty(ServiceTableModel.JTSServiceName,  JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Stop"));
			if (found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"), selRow, 2);
		}

		EnableDisable();

		if ( !initializing ) {
			setStatusText(rsb_Gui.getString("Success_Connection_JTS"), rsb_Gui.getString("Ready"));
			changeMouseCursorToDef();
			String
			DispMessage  = rsb_Gui.getString("Server_Properties") + "\n";
			DispMessage  = DispMessage + rsb_Gui.getString("Service_Type") + " : " + ServiceType + "\n";
			DispMessage  = DispMessage + rsb_Gui.getString("Version") + " : " + DispMessageParser.getValueOf("ServiceVersion") + "\n";
			DispMessage  = DispMessage + rsb_Gui.getString("Databases_Supported") + " : " + DispMessageParser.getValueOf("DatabaseSupport") + "\n";
			DispMessage  = DispMessage + rsb_Gui.getString("Support_Address") + " : " + DispMessageParser.getValueOf("ServiceSupport");
		}
		String
		WFEnabled = DispMessageParser.getValueOf("WorkFlowEnabled");
		if (WFEnabled == null || WFEnabled.equals("") || WFEnabled.trim().equalsIgnoreCase("False"))
			ServiceTableModel.setJTSType(JTSIP + "#" + JTSAdminPort, false);
		else
			ServiceTableModel.setJTSType(JTSIP + "#" + JTSAdminPort, true);
		return true;
	}

	/**
	 * Splits the selected row's ip : port and connects to that Listener.
	 */
	public void connectListener() {
		if (MainTable.getSelectedRowCount() == 1) {
			String 
			IPPortComb       = ((String) ServiceModel.getValueAt(MainTable.getSelectedRow(), 1)).trim();
			String 
			ListenerIP       = IPPortComb.substring(0, IPPortComb.indexOf(':')).trim();
			short 
			ListenerAdminPort= Short.parseShort(IPPortComb.substring( IPPortComb.indexOf(':') + 1 ).trim());
			connectListener( ListenerIP, ListenerAdminPort);
		}
		
	}






	/**
	 * Connects to a Listener in the same pattern as connectSMS; -25001 leads to the forceful-login
	 * prompt. GetServerProperty is then sent with no arguments, a non-zero Status in its reply
	 * fails, and ServerStatus 0 records stopped while any other number records started.
	 */
	public boolean connectListener(String ListenerIP,short ListenerAdminPort) {
		if(!initializing) {
			changeMouseCursorToWait();
			setStatusText(rsb_Gui.getString("Connecting_Listener")+"("+ListenerIP+" : "+ListenerAdminPort+" )",rsb_Gui.getString("Please_Wait"));
		}
		ConnProperty conprop=new ConnProperty(Debug,TextArea);

		Vector TableData=ServiceModel.getDataVector();
		int Size=TableData.size();
		Vector row=null;
		String Location=null;
		String IPAddressTmp=null;
		short AdminPortTmp=0;
		int selRow=0;
		boolean found=false;
		for(int i=0;i<Size;i++) {
			row=(Vector)TableData.elementAt(i);
			if(((String)row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.ListenerServiceName)) {
				Location=((String)row.elementAt(1)).trim();
				IPAddressTmp=(Location.substring(0,Location.indexOf(':'))).trim();
				AdminPortTmp=(Short.parseShort((Location.substring(Location.indexOf(':')+1)).trim()));
				if(IPAddressTmp.equalsIgnoreCase(ListenerIP) && AdminPortTmp==ListenerAdminPort) {
					found=true;
					break;
				}
			}
			selRow++;
		}

		String outXMLConnect = null;
		try {
			outXMLConnect=conprop.Connect(ListenerIP,ListenerAdminPort,ServiceTableModel.ListenerServiceName,"<ForcefulLogin>N</ForcefulLogin>");
		} catch (AdminException e) {
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/ConnectListener"   ,e.ErrorMsg,null,null,""+ListenerIP+" : "+ListenerAdminPort);
			e.printStackTrace();
			ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
			if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
			setStatusText(rsb_Gui.getString("Err_Connecting_Listener")+ListenerIP+" : "+ListenerAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
			if(!initializing) changeMouseCursorToDef();
			return false;
		}
		XMLParser DispMessageParser=new XMLParser(outXMLConnect);
		if(!isConnectXMLValid(outXMLConnect)) {
			displayInvalidService(ServiceTableModel.ListenerServiceName,conprop);
			ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
			if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
			if(!initializing) changeMouseCursorToDef();
			return false;
		}

		int ConStat=Integer.parseInt(DispMessageParser.getValueOf("Status").trim());
		if(ConStat!=0) {
			invokeDisconnect(conprop);
			// -25001: the user is already logged in; offer a forceful login
			if(ConStat==-25001 && !initializing) {

				int retVal=AdminOptionPane.showConfirmDialog(this,rsb_Messages.getString("Confirm_Forceful_Login"),rsb_Gui.getString("Caption_Confirm"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);

				if(retVal==0) {
					try {
						outXMLConnect=conprop.Connect(ListenerIP,ListenerAdminPort,ServiceTableModel.ListenerServiceName,"<ForcefulLogin>Y</ForcefulLogin>");
					} catch (AdminException e) {
						ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/ConnectListener"   ,e.ErrorMsg,null,null,""+ListenerIP+" : "+ListenerAdminPort);
						e.printStackTrace();
						ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
						if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
						setStatusText(rsb_Gui.getString("Err_Connecting_Listener")+ListenerIP+" : "+ListenerAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return false;
					}
					DispMessageParser=new XMLParser(outXMLConnect);
					ConStat=Integer.parseInt(DispMessageParser.getValueOf("Status").trim());
					if(ConStat!=0) {
						invokeDisconnect(conprop);
						ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
						if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
						setStatusText(rsb_Gui.getString("Err_Connecting_Listener")+ListenerIP+" : "+ListenerAdminPort+" ("+DispMessageParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return false;
					}
				} else {
					ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
					if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
					setStatusText(rsb_Gui.getString("Connection_Aborted"),rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
				}

			} else if(initializing) {
				ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
				if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
				setStatusText(rsb_Gui.getString("Disconnected_from_Listener")+ListenerIP+" : "+ListenerAdminPort,rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return false;
			} else {
				setStatusText(rsb_Gui.getString("Err_Connecting_Listener")+ListenerIP+" : "+ListenerAdminPort+" ("+DispMessageParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
				ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
				if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
				if(!initializing) changeMouseCursorToDef();
				return false;
			}
		}

		String ServiceType=DispMessageParser.getValueOf("ServiceType");
		String PortType=DispMessageParser.getValueOf("Port");
		// The double negative holds exactly when ServiceType is the Listener name and Port is
		// Admin, both compared ignoring case.
		if(!(ServiceType==null || !(ServiceType.trim().equalsIgnoreCase(ServiceTableModel.ListenerServiceName)) || PortType==null || !(PortType.trim().equalsIgnoreCase("Admin")))) {
			setStatusText(rsb_Gui.getString("Success_Connection_Listener"),rsb_Gui.getString("Please_Wait"));
			String key=ServiceTableModel.ListenerServiceName+"#"+ListenerIP+"#"+ListenerAdminPort;
			if(hashtable.containsKey(key)) hashtable.remove(key);
			hashtable.put(key,conprop);

			setStatusText(rsb_Gui.getString("Fetch_Property_Listener")+"("+ListenerIP+" : "+ListenerAdminPort+")",null);
			String outXML=null;
			StringBuffer input=null;
			try {
				input = new StringBuffer();
				outXML=conprop.executeCommand("GetServerProperty",input.toString());
			} catch (AdminException e) {
				invokeDisconnect(conprop);

				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/ConnectListener(Getserverproperty)"   ,e.ErrorMsg,input.toString(),outXML,""+ListenerIP+" : "+ListenerAdminPort);
				e.printStackTrace();
				setStatusText(rsb_Gui.getString("Err_Fetch_Property_Listener")+ListenerIP+" "+ListenerAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
				if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
				if(!initializing) changeMouseCursorToDef();
				return false;
			}
			XMLParser outXMLParser=new XMLParser(outXML);
			int StatusOfCall=Integer.parseInt(outXMLParser.getValueOf("Status").trim());
			if(StatusOfCall!=0) {
				invokeDisconnect(conprop);
				String ErrMsg=outXMLParser.getValueOf("Error").trim();
				ServiceTableModel.insertIntoLog(StatusOfCall,"MainFrame/ConnectListener(Getserverproperty)"   ,ErrMsg,input.toString(),outXML,""+ListenerIP+" : "+ListenerAdminPort);
				if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
				if(!initializing) changeMouseCursorToDef();
				setStatusText(rsb_Gui.getString("Err_Fetch_Property_Listener")+ListenerIP+" : "+ListenerAdminPort+" ("+ErrMsg+")",rsb_Gui.getString("Ready"));
				return false;
			}
			int ServerStatus=Integer.parseInt(outXMLParser.getValueOf("ServerStatus").trim());
			if(ServerStatus==0) {
				ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Stop"));
				if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),selRow,2);
			}
			else {
				ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Start"));
				if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),selRow,2);
			}
			EnableDisable();
			if(!initializing) {
				setStatusText(rsb_Gui.getString("Success_Connection_Listener"),rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				String DispMessage=rsb_Gui.getString("Server_Properties")+"\n";
				DispMessage+=rsb_Gui.getString("Service_Type")+" : "+ServiceType+"\n";
				DispMessage+=rsb_Gui.getString("Version")+" : "+DispMessageParser.getValueOf("Version")+"\n";
			}
		} else {
			displayInvalidService(ServiceTableModel.ListenerServiceName,conprop);
			ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
			if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
			if(!initializing) changeMouseCursorToDef();
			return false;
		}
		return true;
	}

	/**
	 * Splits the selected row's ip : port and starts that SMS.
	 */
	public void StartSMS() {

		if(MainTable.getSelectedRowCount()==1 ) {
			String IPPortComb=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
			String SMSIP=IPPortComb.substring(0,IPPortComb.indexOf(':')).trim();
			short SMSAdminPort=Short.parseShort((IPPortComb.substring(IPPortComb.indexOf(':')+1)).trim());
			StartSMS(SMSIP,SMSAdminPort);
		}
	}

	/**
	 * Needs a stored connection under the SMS key, that is a prior successful connectSMS; without
	 * one the attempt is logged with code -10000 and false is returned. Otherwise StartServer is
	 * sent, and Status 0 marks the server started through SMSStarted.
	 */
	public boolean StartSMS(String SMSIP, short SMSAdminPort) {

		String key=ServiceTableModel.SMSServiceName+"#"+SMSIP+"#"+SMSAdminPort;
		setStatusText(rsb_Gui.getString("Starting_SMS")+"("+SMSIP+" : "+SMSAdminPort+")...",rsb_Gui.getString("Please_Wait"));
		String outXML=null;
		if(!hashtable.containsKey(key)) {
			ServiceTableModel.insertIntoLog(-10000,"MainFrame/StartSMS"   ,rsb_Gui.getString("Not_Connected_To_SMS"),null,null,""+SMSIP+" : "+SMSAdminPort);
			setStatusText(rsb_Gui.getString("Not_Connected_To")+" :"+SMSIP+rsb_Gui.getString("Port")+" :"+SMSAdminPort,rsb_Gui.getString("Ready"));
			return false;
		} else {
			changeMouseCursorToWait();
			ConnProperty conprop=(ConnProperty)hashtable.get(key);
			try {
				outXML=conprop.executeCommand("StartServer","");
			} catch (AdminException e) {
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StartSMS"   ,e.ErrorMsg,"",outXML,""+SMSIP+" : "+SMSAdminPort);
				e.printStackTrace();
				setStatusText(rsb_Gui.getString("Err_Starting_SMS")+SMSIP+" "+SMSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return false;
			}
			XMLParser outXMLParser=new XMLParser(outXML);
			if(Integer.parseInt(outXMLParser.getValueOf("Status").trim())!=0) {
				ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainFrame/StartSMS"   ,outXMLParser.getValueOf("Error").trim(),"",outXML,""+SMSIP+" : "+SMSAdminPort);
				setStatusText(rsb_Gui.getString("Err_Starting_SMS")+SMSIP+" "+SMSAdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return false;
			}
			setStatusText(rsb_Gui.getString("Success_Starting_SMS"),rsb_Gui.getString("Ready"));
			SMSStarted(SMSIP,SMSAdminPort);
			return true;
		}

	}

	/**
	 * Marks an SMS started in the model and in its table row, tells the current SMS panel when
	 * there is one, then recomputes the controls and resets the cursor. The row search works as in
	 * connectSMS.
	 */
	public void SMSStarted(String SMSIP,short SMSAdminPort) {
		Vector TableData=ServiceModel.getDataVector();
		int Size=TableData.size();
		Vector row=null;
		String Location=null;
		String IPAddressTmp=null;
		short AdminPortTmp=0;
		int selRow=0;
		boolean found=false;
		for(int i=0;i<Size;i++) {
			row=(Vector)TableData.elementAt(i);
			Location=((String)row.elementAt(1)).trim();
			if(((String)row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.SMSServiceName)) {
				IPAddressTmp=(Location.substring(0,Location.indexOf(':'))).trim();
				AdminPortTmp=(Short.parseShort((Location.substring(Location.indexOf(':')+1)).trim()));
				if(IPAddressTmp.equalsIgnoreCase(SMSIP) && AdminPortTmp==SMSAdminPort) {
					found=true;
					break;
				}
			}
			selRow++;
		}
		ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Start"));
		if(found)
		{
			MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),selRow,2);
		}


		if (mainsmspanel!=null) {
			mainsmspanel.SMSStarted();
		}
		EnableDisable();
		changeMouseCursorToDef();
	}

	/**
	 * Splits the selected row's ip : port and starts that JTS.
	 */
	public void StartJTS() {
		if(MainTable.getSelectedRowCount()==1 ) {
			String IPPortComb=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
			String JTSIP=IPPortComb.substring(0,IPPortComb.indexOf(':')).trim();
			short JTSAdminPort=Short.parseShort((IPPortComb.substring(IPPortComb.indexOf(':')+1)).trim());
			StartJTS(JTSIP,JTSAdminPort);
		}
	}

	/**
	 * Same flow as StartSMS over the stored JTS connection: no entry logs -10000 and fails, a
	 * non-zero StartServer status fails, success goes to JTSStarted.
	 */
	public boolean StartJTS(String JTSIP,short JTSAdminPort) {
		String key=ServiceTableModel.JTSServiceName+"#"+JTSIP+"#"+JTSAdminPort;
		String outXML=null;
		setStatusText(rsb_Gui.getString("Starting_JTS")+"("+JTSIP+" : "+JTSAdminPort+")",rsb_Gui.getString("Please_Wait"));
		if(!hashtable.containsKey(key)) {
			ServiceTableModel.insertIntoLog(-10000,"MainFrame/StartJTS"   ,rsb_Gui.getString("Not_Connected_to_JTS"),null,null,""+JTSIP+" : "+JTSAdminPort);
			setStatusText(rsb_Gui.getString("Not_Connected_to_JTS")+JTSIP+rsb_Gui.getString("Port")+" : "+JTSAdminPort,rsb_Gui.getString("Ready"));
			return false;
		}
		else {
			changeMouseCursorToWait();
			ConnProperty conprop=(ConnProperty)hashtable.get(key);
			try {
				outXML=conprop.executeCommand("StartServer","");
			} catch (AdminException e) {
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StartJTS"   ,e.ErrorMsg,"",outXML,""+JTSIP+" : "+JTSAdminPort);
				setStatusText(rsb_Gui.getString("Err_Starting_JTS")+JTSIP+" : "+JTSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
				e.printStackTrace();
				changeMouseCursorToDef();
				return false;
			}
			XMLParser outXMLParser=new XMLParser(outXML);
			if(Integer.parseInt(outXMLParser.getValueOf("Status").trim())!=0) {
				ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainFrame/StartJTS"   ,outXMLParser.getValueOf("Error").trim(),"",outXML,""+JTSIP+" : "+JTSAdminPort);
				setStatusText(rsb_Gui.getString("Err_Starting_JTS")+JTSIP+" : "+JTSAdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return false;
			}
			setStatusText(rsb_Gui.getString("Success_Starting_JTS"),rsb_Gui.getString("Ready"));
			JTSStarted(JTSIP,JTSAdminPort);
			return true;
		}
	}

	/**
	 * Marks a JTS started in the model and its row, tells the current JTS panel, then recomputes
	 * the controls.
	 */
	public void JTSStarted(String JTSIP,short JTSAdminPort) {
		Vector TableData=ServiceModel.getDataVector();
		int Size=TableData.size();
		Vector row=null;
		String Location=null;
		String IPAddressTmp=null;
		short AdminPortTmp=0;
		int selRow=0;
		boolean found=false;
		for(int i=0;i<Size;i++) {
			row=(Vector)TableData.elementAt(i);
			Location=((String)row.elementAt(1)).trim();
			if(((String)row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.JTSServiceName)) {
				IPAddressTmp=(Location.substring(0,Location.indexOf(':'))).trim();
				AdminPortTmp=(Short.parseShort((Location.substring(Location.indexOf(':')+1)).trim()));
				if(IPAddressTmp.equalsIgnoreCase(JTSIP) && AdminPortTmp==JTSAdminPort) {
					found=true;
					break;
				}
			}
			selRow++;
		}
		ServiceModel.changeProperty(ServiceTableModel.JTSServiceName,JTSIP,JTSAdminPort,rsb_Gui.getString("Server_Status_Start"));
		if(found)
		{
			MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),selRow,2);
		}
		if (mainJTSpanel!=null) {
			mainJTSpanel.jtsStarted();
		}
		EnableDisable();
		changeMouseCursorToDef();
	}

	
	/**
	 * Global Variables
	 */
	
		

	/**
	 *SERVER RELATED FUNCTIONS
	 */
		
		/**
		 *START SERVICES
		 */
		
		/**
		*public void startService
		*which will be called on clicking start button
		*/
		
		public void startService()
		{
			// For these types column 1 holds the location as it stands, and startService matches
			// it whole against the table.
			if(MainTable.getSelectedRowCount() == 1)
			{
				String IP = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
				String ServiceType = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim();
				startService(IP,ServiceType);
			}
		}
		
		/**
		*public boolean startService
		*which will be called from inside application
		*/
			
		public boolean startService(String IP,String ServiceType)
		{
			// Starts an Alarm Mailer, Thumbnail Manager or LDAP service by running a local command
			// made of StartCommand plus that service's suffix; any other type returns false.
			setStatusText(rsb_Gui.getString("Starting")+ServiceType+" ("+IP+")...",rsb_Gui.getString("Please_Wait"));
			changeMouseCursorToWait();//change cursor to wait
			String Command = ServiceTableModel.StartCommand;//append command corresponding to service start

			//verify ServiceType,finalize Command
			if(ServiceType.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName))
			{
				Command+=ServiceTableModel.AMService;
			}
			else if(ServiceType.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName))
			{
				Command+=ServiceTableModel.TMService;
			}
			else if(ServiceType.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
			{
				Command+=ServiceTableModel.LDAPService;
			}
			else
			{
				return(false);
			}
			//execute command to start
			try
			{
				// When os.name does not contain WINDOWS, the first ten characters of the trimmed
				// command are dropped and the rest goes to executeService with 1; on Windows the
				// whole command goes to executeCommand.
				if(System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1)//not running on windows use shell script
					GeneralFunction.executeService(Command.trim().substring(10,Command.length()),1);				
				else
					GeneralFunction.executeCommand(Command);
			}
            catch(AdminException e)
			{
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StartService",e.ErrorMsg,"","","" + IP);
				setStatusText(rsb_Gui.getString("Err_Starting")+ServiceType+" "+IP+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return(false);
			}
			setStatusText(rsb_Gui.getString("Start_Button")+ServiceType+rsb_Gui.getString("Successful"),rsb_Gui.getString("Ready"));
			serviceStarted(IP,ServiceType);
			return(true);
		}

		/**
		*public void serviceStarted
		*which will be called when server is started
		*@param IP of the server
		*@param ServiceType is the Type of the service
		*/

		public void serviceStarted(String IP,String ServiceType)
		{
			// Rows are matched on the whole location text and the type, since these services have
			// no admin port; the model update uses port -1.
			Vector TableData = ServiceModel.getDataVector();
			int Size = TableData.size();
			Vector row = null;
			String IPAddressTmp = null,ServiceTypeTmp = null;
			int selRow=0;
			boolean found = false;
			for(int i=0;i<Size;i++)
			{
				row =(Vector)TableData.elementAt(i);
				IPAddressTmp = ((String)row.elementAt(1)).trim();
				ServiceTypeTmp = ((String)row.elementAt(0)).trim();
				if( IPAddressTmp.equalsIgnoreCase(IP) && ServiceTypeTmp.equalsIgnoreCase(ServiceType))
				{
					found = true;
					break;
				}
				selRow++;
			}
			ServiceModel.changeProperty(ServiceType,IP,(short)(-1),rsb_Gui.getString("Server_Status_Start"));
			if(found)
			{
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),selRow,2);
			}
			EnableDisable();
			changeMouseCursorToDef();
		}

		/**
		*public void StartListener
		*which will be called on clicking Listener Start menu/button
		*/

		public void StartListener()
		{
			// Splits the selected row's ip : port and starts that Listener.
			if(MainTable.getSelectedRowCount() == 1)
			{
				String IPPortComb = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
				String ListenerIP = IPPortComb.substring(0,IPPortComb.indexOf(':')).trim();
				short ListenerAdminPort = Short.parseShort(IPPortComb.substring(IPPortComb.indexOf(':')+1).trim());
				StartListener(ListenerIP,ListenerAdminPort);
			}
		}


		/**
		*public boolean StartListener
		*which will be called from inside application
		*@param ListenerIP is Listener IP
		*@param ListenerAdminPort is the port to communicate with listener
		*/	

		public boolean StartListener(String ListenerIP,short ListenerAdminPort)
		{
			// Same flow as StartSMS over the stored Listener connection, finishing in
			// ListenerStarted.
			String key = ServiceTableModel.ListenerServiceName+"#"+ListenerIP+"#"+ListenerAdminPort;
			setStatusText(rsb_Gui.getString("Starting_Listener")+"("+ListenerIP+" : "+ListenerAdminPort+")...",rsb_Gui.getString("Please_Wait"));
			String outXML=null;
			//check if reached
			if(!hashtable.containsKey(key))
			{
				ServiceTableModel.insertIntoLog(-10000,"MainFrame/StartListener",rsb_Gui.getString("Not_Connected_to_Listener"),null,null,""+ListenerIP+" : "+ListenerAdminPort);	
				setStatusText(rsb_Gui.getString("Not_Connected_To")+" : "+ListenerIP+rsb_Gui.getString("Port")+" :"+ListenerAdminPort,rsb_Gui.getString("Ready"));
				return(false);
			}
			changeMouseCursorToWait();
			ConnProperty conprop = (ConnProperty)hashtable.get(key);
            try
			{
				outXML = conprop.executeCommand("StartServer","");
			}
            catch(AdminException e)
			{
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StartListener",e.ErrorMsg,"",outXML,""+ListenerIP+" : "+ListenerAdminPort);
				e.printStackTrace();
				setStatusText(rsb_Gui.getString("Err_Starting_Listener")+ListenerIP+" "+ListenerAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return(false);
			}
			XMLParser outXMLParser = new XMLParser(outXML);
			if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0)
			{
				ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainFrame/StartListener",outXMLParser.getValueOf("Error").trim(),"",outXML,""+ListenerIP+" : "+ListenerAdminPort);
				setStatusText(rsb_Gui.getString("Err_Starting_Listener")+ListenerIP+" "+ListenerAdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return(false);
			}
			setStatusText(rsb_Gui.getString("Success_Starting_Listener"),rsb_Gui.getString("Ready"));
			ListenerStarted(ListenerIP,ListenerAdminPort);//set status to running
			return(true);
		}


		/**
		*public void ListenerStarted
		*which will be called when the Listener is started
		*@param ListenerIP is Listener IP
		*@param ListenerAdminPort is the port to communicate with listener
		*/


		public void ListenerStarted(String ListenerIP,short ListenerAdminPort)
		{
			// Marks a Listener started in the model and its row, then recomputes the controls; no
			// panel is notified.
			Vector TableData = ServiceModel.getDataVector();
			int Size = TableData.size();
			Vector row = null;
			String Location = null,IPAddressTmp = null;
			short AdminPortTmp = 0;
			int selRow=0;
			boolean found = false;
			for(int i =0;i<Size;i++)
			{
				row=(Vector)TableData.elementAt(i);
				Location = ((String)row.elementAt(1)).trim();
				if(((String)row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
				{
					IPAddressTmp = Location.substring(0,Location.indexOf(':')).trim();
					AdminPortTmp = Short.parseShort(Location.substring(Location.indexOf(':')+1).trim());
					if( IPAddressTmp.equalsIgnoreCase(ListenerIP) && AdminPortTmp == ListenerAdminPort)
					{
						found = true;
						break;
					}
				}
				selRow++;
			}
			ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Start"));
			if(found)
			{
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),selRow,2);
			}
			EnableDisable();
			changeMouseCursorToDef();
		}

		/**
		 *STOP SERVICES
		 */
		 
		 /**
		*public void StopSMS
		*which will be called on clicking StopSMS menu/button
		*/

		public void StopSMS()
		{
			// Splits the selected row's ip : port and stops that SMS.
			if(MainTable.getSelectedRowCount() == 1)
			{
				String IPPortComb = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
				String SMSIP = IPPortComb.substring(0,IPPortComb.indexOf(':')).trim();
				short SMSAdminPort = Short.parseShort(IPPortComb.substring(IPPortComb.indexOf(':')+1).trim());
				StopSMS(SMSIP,SMSAdminPort);
			}
		}

		/**
		*public boolean StopSMS
		*which will be called from inside application
		*@param SMSIP is SMS IP
		*@param SMSAdminPort is the port to communicate with SMS
		*/

		public boolean StopSMS(String SMSIP, short SMSAdminPort)
		{
			// Sends StopServer with Option N. Status -15003 brings a warning in the status bar and
			// a Yes/No prompt showing the server's Error text; Yes resends with Option Y. Any
			// other non-zero status, a declined prompt or a failed second call returns false;
			// success marks the SMS stopped through SMSStopped.
			String key = ServiceTableModel.SMSServiceName+"#"+SMSIP+"#"+SMSAdminPort;
			setStatusText(rsb_Gui.getString("Stopping_SMS")+"("+SMSIP+" : "+SMSAdminPort+")...",rsb_Gui.getString("Please_Wait"));
			String outXML=null;
			//check if reached
			if(!hashtable.containsKey(key))
			{
				ServiceTableModel.insertIntoLog(-10000,"MainFrame/StopSMS",rsb_Gui.getString("Not_Connected_to_SMS"),null,null,""+SMSIP+" : "+SMSAdminPort);	
				setStatusText(rsb_Gui.getString("Not_Connected_To")+" : "+SMSIP+rsb_Gui.getString("Port")+" :"+SMSAdminPort,rsb_Gui.getString("Ready"));
				return(false);
			}
			changeMouseCursorToWait();
			ConnProperty conprop = (ConnProperty)hashtable.get(key);
            StringBuffer input = new StringBuffer();
			XMLGenerator generator = new XMLGenerator();
			input.append(generator.writeValueOf("Option","N"));
            try
			{
				outXML = conprop.executeCommand("StopServer",input.toString());
			}
            catch(AdminException e)
			{
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopSMS",e.ErrorMsg,"",outXML,""+SMSIP+" : "+SMSAdminPort);
				e.printStackTrace();
				setStatusText(rsb_Gui.getString("Err_Stopping_SMS")+SMSIP+" "+SMSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return(false);
			}
			XMLParser outXMLParser = new XMLParser(outXML);
			if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0)
			{
				// The non-zero status is logged before deciding whether it is the one that allows
				// a confirmed retry.
				ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainFrame/StopSMS",outXMLParser.getValueOf("Error").trim(),"",outXML,""+SMSIP+" : "+SMSAdminPort);
				if(Integer.parseInt(outXMLParser.getValueOf("Status").trim())!= (-15003))
				{
					setStatusText(rsb_Gui.getString("Err_Stopping_SMS")+SMSIP+" "+SMSAdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return(false);
				}
				else
				{
					setStatusText(rsb_Gui.getString("Warning")+SMSIP+" "+SMSAdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));//Display with a warning
					changeMouseCursorToDef();
					int option = AdminOptionPane.showConfirmDialog(this,outXMLParser.getValueOf("Error").trim(),rsb_Messages.getString("Warning"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);
					if(option != AdminOptionPane.YES_OPTION)
					{
						setStatusText(rsb_Gui.getString("Stop_SMS_Aborted")+SMSIP+" "+SMSAdminPort,rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return(false);
					}
					else
					{
						input = new StringBuffer();
						generator = new XMLGenerator();
						input.append(generator.writeValueOf("Option","Y"));
						try
						{
							outXML = conprop.executeCommand("StopServer",input.toString());
						}
						catch(AdminException e)
						{
							ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopSMS",e.ErrorMsg,"",outXML,""+SMSIP+" : "+SMSAdminPort);
							e.printStackTrace();
							setStatusText(rsb_Gui.getString("Err_Stopping_SMS")+SMSIP+" "+SMSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
							changeMouseCursorToDef();
							return(false);
						}
						outXMLParser = new XMLParser(outXML);
						if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0)
						{
							ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainFrame/StopSMS",outXMLParser.getValueOf("Error").trim(),"",outXML,""+SMSIP+" : "+SMSAdminPort);
							setStatusText(rsb_Gui.getString("Err_Stopping_SMS")+SMSIP+" "+SMSAdminPort+" ("+outXMLParser.getValueOf("Status").trim()+")",rsb_Gui.getString("Ready"));
							changeMouseCursorToDef();
							return(false);
						}
					}
				}
			}
			setStatusText(rsb_Gui.getString("Success_Stop_SMS"),rsb_Gui.getString("Ready"));
			SMSStopped(SMSIP,SMSAdminPort);
			return(true);
		}

		/**
		*public void SMSStopped
		*which will be called when the SMS is stopped
		*@param SMSIP is SMS IP
		*@param SMSAdminPort is the port to communicate with SMS server
		*/

		public void SMSStopped(String SMSIP,short SMSAdminPort)
		{
			// Counterpart of SMSStarted for the stopped state: updates the model and row, notifies
			// the SMS panel and recomputes the controls.
			Vector TableData = ServiceModel.getDataVector();
			int Size = TableData.size();
			Vector row = null;
			String Location = null,IPAddressTmp = null;
			short AdminPortTmp = 0;
			int selRow=0;
			boolean found = false;
			for(int i=0;i<Size;i++)
			{
				row =(Vector)TableData.elementAt(i);
				Location = ((String)row.elementAt(1)).trim();
				if(((String)row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.SMSServiceName))
				{
					IPAddressTmp = Location.substring(0,Location.indexOf(':')).trim();
					AdminPortTmp = Short.parseShort(Location.substring(Location.indexOf(':')+1).trim());
					if( IPAddressTmp.equalsIgnoreCase(SMSIP) && AdminPortTmp == SMSAdminPort)
					{
						found = true;
						break;
					}
				}
				selRow++;
			}
			ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Stop"));
			if(found)
			{
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),selRow,2);
			}
			if(mainsmspanel!=null)
				mainsmspanel.SMSStopped();

			EnableDisable();
			changeMouseCursorToDef();
		}

		
		/**
		*public void StopJTS
		*which will be called on clicking StopJTS menu/button
		*/

		public void StopJTS()
		{
			// Splits the selected row's ip : port and stops that JTS.
			if(MainTable.getSelectedRowCount() == 1)
			{
				String IPPortComb = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
				String JTSIP = IPPortComb.substring(0,IPPortComb.indexOf(':')).trim();
				short JTSAdminPort = Short.parseShort(IPPortComb.substring(IPPortComb.indexOf(':')+1).trim());
				StopJTS(JTSIP,JTSAdminPort);	
			}
		}

		/**
		*public boolean StopJTS
		*which will be called from inside application
		*@param JTSIP is JTS IP
		*@param JTSAdminPort is the port to communicate with JTS server
		*/	

		public boolean StopJTS(String JTSIP,short JTSAdminPort)
		{
			// Works like StopSMS, but the flag is StopForcefully N then Y, and the status that
			// allows a confirmed retry is -1032.
			String key = ServiceTableModel.JTSServiceName+"#"+JTSIP+"#"+JTSAdminPort;
			String outXML=null;
			ConnProperty conprop=null;
			setStatusText(rsb_Gui.getString("Stopping_JTS")+"("+JTSIP+" : "+JTSAdminPort+")",rsb_Gui.getString("Please_Wait"));
			if(!hashtable.containsKey(key))
            {
				ServiceTableModel.insertIntoLog(-10000,"MainFrame/StopJTS",rsb_Gui.getString("Not_Connected_to_JTS"),null,null,""+JTSIP+" : "+JTSAdminPort);	
				setStatusText(rsb_Gui.getString("Not_Connected_to_JTS")+JTSIP+rsb_Gui.getString("Port")+" :"+JTSAdminPort,rsb_Gui.getString("Ready"));
				return(false);
			}
			changeMouseCursorToWait();
			conprop = (ConnProperty)hashtable.get(key);
			StringBuffer input = new StringBuffer();
			XMLGenerator generator = new XMLGenerator();
			input.append(generator.writeValueOf("StopForcefully","N"));
			try
			{
				outXML = conprop.executeCommand("StopServer",input.toString());
			}
            catch(AdminException e)
			{
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopJTS",e.ErrorMsg,"",outXML,""+JTSIP+" : "+JTSAdminPort);
				setStatusText(rsb_Gui.getString("Err_Stopping_JTS")+JTSIP+" : "+JTSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
				e.printStackTrace();
				changeMouseCursorToDef();
				return(false);
			}
			XMLParser outXMLParser = new XMLParser(outXML);
            if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0)
            {
				if(Integer.parseInt(outXMLParser.getValueOf("Status").trim())!=(-1032))
				{
					ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainFrame/StopJTS",outXMLParser.getValueOf("Error").trim(),"",outXML,""+JTSIP+" : "+JTSAdminPort);
					setStatusText(rsb_Gui.getString("Err_Stopping_JTS")+JTSIP+" : "+JTSAdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return(false);
				}
				else
				{
					setStatusText(rsb_Gui.getString("Warning")+JTSIP+" "+JTSAdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));//Display with a warning
					changeMouseCursorToDef();
					int option = AdminOptionPane.showConfirmDialog(this,outXMLParser.getValueOf("Error").trim(),rsb_Messages.getString("Warning"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);
					if(option != AdminOptionPane.YES_OPTION)
					{
						setStatusText(rsb_Gui.getString("Stop_JTS_Aborted")+JTSIP+" "+JTSAdminPort,rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return(false);
					}
					else
					{
						input = new StringBuffer();
						generator = new XMLGenerator();
						input.append(generator.writeValueOf("StopForcefully","Y"));
						try
						{
							outXML = conprop.executeCommand("StopServer",input.toString());
						}
						catch(AdminException e)
						{
							ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopJTS",e.ErrorMsg,"",outXML,""+JTSIP+" : "+JTSAdminPort);
							e.printStackTrace();
							setStatusText(rsb_Gui.getString("Err_Stopping_JTS")+JTSIP+" "+JTSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
							changeMouseCursorToDef();
							return(false);
						}
						outXMLParser = new XMLParser(outXML);
						if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0)
						{
							ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainFrame/StopJTS",outXMLParser.getValueOf("Error").trim(),"",outXML,""+JTSIP+" : "+JTSAdminPort);
							setStatusText(rsb_Gui.getString("Err_Stopping_JTS")+JTSIP+" "+JTSAdminPort+" ("+outXMLParser.getValueOf("Status").trim()+")",rsb_Gui.getString("Ready"));
							changeMouseCursorToDef();
							return(false);
						}
					} 
				}
            }
			setStatusText(rsb_Gui.getString("Success_Stop_JTS"),rsb_Gui.getString("Ready"));
			JTSStopped(JTSIP,JTSAdminPort);
			return(true);
		}


	/**
	 * Fixed once, from the default locale at class load. Later locale changes do not affect the
	 * layout.
	 */
	// open connections, keyed by "<service type>#<IP>#<admin port>"
	
	//-----------------------------------------------------------------------------
	//fxnName		: JTSStopped
	//purpose		: mark the given JTS as stopped in the service table and notify the JTS panel
	//input			: String,short : JTS IP and admin port
	//output		: void
	//-----------------------------------------------------------------------------		
	public void JTSStopped(String JTSIP,short JTSAdminPort)
	{
		// The row lookup works as in JTSStarted; only the status text written differs.
		Vector TableData = ServiceModel.getDataVector();
		int Size = TableData.size();
		Vector row = null;
		String Location = null;
		String IPAddressTmp = null;
		short AdminPortTmp = 0;
		int selRow = 0;
		boolean found = false;
		for ( int i = 0; i < Size; i++ )
		{
			row = (Vector)TableData.elementAt(i);
			Location = ((String)row.elementAt(1)).trim();
			if((((String)row.elementAt(0)).trim()).equalsIgnoreCase(ServiceTableModel.JTSServiceName))
			{
				IPAddressTmp = Location.substring(0,Location.indexOf(':')).trim();
				AdminPortTmp = Short.parseShort(Location.substring(Location.indexOf(':')+1).trim());
				if(IPAddressTmp.equalsIgnoreCase(JTSIP) && (AdminPortTmp == JTSAdminPort))
				{
					found = true;
					break;
				}
			}
			selRow++;
		}		
		
		ServiceModel.changeProperty(ServiceTableModel.JTSServiceName,JTSIP,JTSAdminPort,rsb_Gui.getString("Server_Status_Stop"));
		if(found)
			MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),selRow,2);
		if(mainJTSpanel != null)
			mainJTSpanel.jtsStopped();
		EnableDisable();
		changeMouseCursorToDef();	
	}
	//-----------------------------------------------------------------------------
	//fxnName		: stopService
	//purpose		: stop the service selected in the service table
	//input			: void
	//output		: void
	//-----------------------------------------------------------------------------		

	public void stopService(){

		// Takes the type and whole location of the single selected row and stops that service.
		if(MainTable.getSelectedRowCount()==1)			
		{		
			String IP   = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
			String ServiceType = (((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim());
			stopService(IP,ServiceType);
		}
	}
	/**
	 * Stops a locally run Alarm Mailer, Thumbnail Manager or LDAP service with StopCommand plus
	 * that service's suffix; other types return false.
	 */
	public boolean stopService(String IP,String ServiceType){
		setStatusText(rsb_Gui.getString("Stopping") + ServiceType + " (" + IP +")...", rsb_Gui.getString("Please_Wait"));
		changeMouseCursorToWait();
		String Command = ServiceTableModel.StopCommand;
		if ( ServiceType.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName) ) 
			Command += ServiceTableModel.AMService;
		else if ( ServiceType.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName) ) 
			Command += ServiceTableModel.TMService;
		else if ( ServiceType.equalsIgnoreCase(ServiceTableModel.LDAPServiceName) ) 
			Command += ServiceTableModel.LDAPService;
		else 
			return false;		
		try{
			// Outside Windows the first nine characters of the trimmed command are dropped and the
			// rest goes to executeService with 0.
			if(System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1 )
			{
				GeneralFunction.executeService(Command.trim().substring(9,Command.length()) , 0);		
				
			}
			else
			{
				GeneralFunction.executeCommand(Command);
			}
		}
		catch (AdminException e){
			ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/StopService", e.ErrorMsg, "", "", "" + IP );
			e.printStackTrace();
			setStatusText ( rsb_Gui.getString("Err_Stopping" ) + ServiceType + " " + IP + " ("+e.ErrorMsg+")", rsb_Gui.getString("Ready"));
			changeMouseCursorToDef();
			return false;
		}
		setStatusText ( rsb_Gui.getString("Stop_Button") + " " + ServiceType + rsb_Gui.getString("Successful"), rsb_Gui.getString("Ready"));
		serviceStopped(IP,ServiceType);
		return true;
	}
	/**
	 * Matches the row on whole location and type and records the stopped status with port -1, then
	 * recomputes the controls.
	 */
	public void serviceStopped(String IP,String ServiceType){
		Vector TableData = ServiceModel.getDataVector();
		int Size = TableData.size();
		Vector row = null;
		String IPAddressTmp = null;
		String ServiceTypeTmp = null;
		int selRow = 0;
		boolean found = false;
		for ( int i = 0; i < Size; i++ )
		{
			row = (Vector)TableData.elementAt(i);
			IPAddressTmp = ((String)row.elementAt(1)).trim();
			ServiceTypeTmp = ((String)row.elementAt(0)).trim();
			if(IPAddressTmp.equalsIgnoreCase(IP) && ServiceTypeTmp.equalsIgnoreCase(ServiceType))
			{
				found = true;
				break;
			}
			selRow++;
		}
		
		ServiceModel.changeProperty(ServiceType,IP,(short)-1,rsb_Gui.getString("Server_Status_Stop"));
		if(found)
			MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),selRow,2);
		EnableDisable();
		changeMouseCursorToDef();		
	}
	//-----------------------------------------------------------------------------
	//fxnName		: StopListener
	//purpose		: stop the listener selected in the service table
	//input			: void
	//output		: void
	//-----------------------------------------------------------------------------		
	
	public void StopListener()
	{
		// Splits the selected row's ip : port and stops that Listener.
		if(MainTable.getSelectedRowCount()==1)			
		{
			String IPPortComb = (((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim());
			String ListenerIP = (IPPortComb.substring(0,IPPortComb.indexOf(':'))).trim();
			short  ListenerAdminPort = Short.parseShort((IPPortComb.substring(IPPortComb.indexOf(':')+1)).trim());
			StopListener(ListenerIP,ListenerAdminPort);
		}	
	}

	
	/**
	 * Same two-step stop as StopSMS with Option N and then Y. The status that allows the retry is
	 * -25012, and the prompt shows the bundle's Warning_Before_Stopping text rather than the
	 * server's error.
	 */
	public boolean StopListener(String ListenerIP, short ListenerAdminPort )
	{
		String key = ServiceTableModel.ListenerServiceName + "#" + ListenerIP + "#" + ListenerAdminPort;
		setStatusText(rsb_Gui.getString("Stopping_Listener") + "(" + ListenerIP + " : " + ListenerAdminPort +")...", rsb_Gui.getString("Please_Wait"));
		String outXML = null;
		
		if ( !hashtable.containsKey(key) )
		{
			ServiceTableModel.insertIntoLog(-10000,"MainFrame/StopListener",rsb_Gui.getString("Not_Connected_to_Listener"),null,null,"" + ListenerIP + " : " + ListenerAdminPort);
			setStatusText( rsb_Gui.getString("Not_Connected_To") + " :" + ListenerIP  + rsb_Gui.getString("Port") + " :" + ListenerAdminPort, rsb_Gui.getString("Ready"));
			return false;
		}
		
		changeMouseCursorToWait();

		ConnProperty conprop = (ConnProperty)hashtable.get(key);
		StringBuffer input = new StringBuffer();
		XMLGenerator generator = new XMLGenerator();
		input.append(generator.writeValueOf("Option" , "N"));
		try
		{
			outXML = conprop.executeCommand("StopServer",input.toString());
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopListener",e.ErrorMsg,"",outXML,"" + ListenerIP + " : " + ListenerAdminPort);
			e.printStackTrace();
			setStatusText ( rsb_Gui.getString("Err_Stopping_Listener") + ListenerIP  + " " + ListenerAdminPort + " ("+e.ErrorMsg+")", rsb_Gui.getString("Ready"));
			changeMouseCursorToDef();
			return false;
		}
		
		XMLParser outXMLParser = new XMLParser(outXML);
		if(Integer.parseInt((outXMLParser.getValueOf("Status")).trim()) != 0)
		{
			ServiceTableModel.insertIntoLog(Integer.parseInt((outXMLParser.getValueOf("Status")).trim()),"MainFrame/StopListener",(outXMLParser.getValueOf("Error")).trim(),"",outXML,"" + ListenerIP + " : " + ListenerAdminPort);
			if( Integer.parseInt((outXMLParser.getValueOf("Status")).trim()) != -25012 )
			{
				setStatusText(rsb_Gui.getString("Err_Stopping_Listener") + ListenerIP + " " + ListenerAdminPort + " (" + (outXMLParser.getValueOf("Error")).trim()+")", rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();	
				return false;
			}
			else 
			{	
				// the listener asks for confirmation before stopping; retry with Option=Y if the user agrees
				setStatusText(rsb_Gui.getString("Warning") + ListenerIP + " " + ListenerAdminPort + " (" + (outXMLParser.getValueOf("Error")).trim()+")", rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();	
				int option = AdminOptionPane.showConfirmDialog(this, rsb_Messages.getString("Warning_Before_Stopping"), rsb_Messages.getString("Warning"), AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE);
				if( option != AdminOptionPane.YES_OPTION ) // No or cancel selected 
				{
					setStatusText(rsb_Gui.getString("Stop_Listener_Aborted") + ListenerIP + " " + ListenerAdminPort, rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();	
					return false;
				}
				else
				{
					input = new StringBuffer();
					generator = new XMLGenerator();
					input.append(generator.writeValueOf("Option","Y"));

					try
					{
						outXML = conprop.executeCommand("StopServer",input.toString());
					}
					catch(AdminException e)
					{
						ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopListener",e.ErrorMsg,"",outXML,"" + ListenerIP + " : " + ListenerAdminPort);
						e.printStackTrace();
						setStatusText ( rsb_Gui.getString("Err_Stopping_Listener") + ListenerIP  + " " + ListenerAdminPort + " ("+e.ErrorMsg+")", rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return false;
					}		
					
					outXMLParser = new XMLParser(outXML);
					if(Integer.parseInt((outXMLParser.getValueOf("Status")).trim()) != 0)
					{
						ServiceTableModel.insertIntoLog(Integer.parseInt((outXMLParser.getValueOf("Status")).trim()),"MainFrame/StopListener",(outXMLParser.getValueOf("Error")).trim(),"",outXML,"" + ListenerIP + " : " + ListenerAdminPort);
						setStatusText(rsb_Gui.getString("Err_Stopping_Listener") + ListenerIP + " " + ListenerAdminPort + " (" + (outXMLParser.getValueOf("Status")).trim()+")", rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();	
						return false;
					}
				}
			}
		}
		
		setStatusText(rsb_Gui.getString("Success_Stop_Listener"), rsb_Gui.getString("Ready"));		
		ListenerStopped(ListenerIP,ListenerAdminPort);
		return true;
	}
	
	/**
	 * Marks a Listener stopped in the model and its row, then recomputes the controls.
	 */
	public void ListenerStopped(String ListenerIP, short ListenerAdminPort )
	{
		Vector TableData = ServiceModel.getDataVector();
		int Size = TableData.size();
		Vector row = null;
		String Location = null;
		String IPAddressTmp = null;
		short AdminPortTmp = 0;
		int selRow = 0;
		boolean found = false;
		for ( int i = 0; i < Size; i++ )
		{
			row = (Vector)TableData.elementAt(i);
			Location = ((String)row.elementAt(1)).trim();
			if((((String)row.elementAt(0)).trim()).equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
			{
				IPAddressTmp = Location.substring(0,Location.indexOf(':')).trim();
				AdminPortTmp = Short.parseShort(Location.substring(Location.indexOf(':')+1).trim());
				if(IPAddressTmp.equalsIgnoreCase(ListenerIP) && (AdminPortTmp == ListenerAdminPort))
				{
					found = true;
					break;
				}
			}
			selRow++;
		}		
		
		ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Stop"));
		if(found)
			MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),selRow,2);
		EnableDisable();
		changeMouseCursorToDef();	
	}

	/**
	 * Confirms and disconnects each selected row. Column 1 must be ip : port; disconnectServer
	 * does the work for one server, including returning to the services view.
	 */
	public void disconnectActionPerformed()
	{
		int count = MainTable.getSelectedRowCount();
		int arr[] = MainTable.getSelectedRows();
		int loop = 0;
		if(count > 0)
		{
			for(int i = 0; i < count; i++)
			{
				// A disconnect only changes the status cell and removes no row, so every
				// selected index still points at its own row.
				String serverTypeTmp = ((String)MainTable.getValueAt(arr[i],0)).trim();
				String IPPortComb = ((String)MainTable.getValueAt(arr[i],1)).trim();
				int option = AdminOptionPane.showConfirmDialog(this,rsb_Messages.getString("Conform_Disconnect") + "\n" + serverTypeTmp + " (" + IPPortComb + ")?",rsb_Messages.getString("Caption_Confirm"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);
				if(option != AdminOptionPane.YES_OPTION)
				{
					continue;
				}
				String IPAddress = (IPPortComb.substring(0,IPPortComb.indexOf(':')).trim());
				short port = (Short.parseShort(IPPortComb.substring(IPPortComb.indexOf(':')+1).trim()));
				String key = serverTypeTmp + "#" + IPAddress + "#" + port;
				disconnectServer(serverTypeTmp,IPAddress,port);
				loop++;
			}
			MainTable.revalidate();
			MainTable.repaint();
			EnableDisable();
		}
	}

	/**
	 * Sends Disconnect over the stored connection when there is one; the entry leaves hashtable
	 * only when the command returned output. Without an entry a -10000 line is logged. Then the
	 * server's tree node is removed, its status set to disconnected, the services view shown and
	 * the controls recomputed. Any exception is printed and the cursor reset.
	 */
	public void disconnectServer(String serverTypeTmp,String IPAddress,short port)
	{
		try
		{
			changeMouseCursorToWait();
			String key = serverTypeTmp + "#" + IPAddress + "#" + port;
			// The tree row is identified by the type and the spaced ip : port form that the table
			// also uses.
			String IPPortComb = IPAddress.trim() + " : " + port;
			String outXML = null;
			ConnProperty conprop = null;
			if(hashtable.containsKey(key))
			{
				conprop = (ConnProperty)hashtable.get(key);
				try
				{
					outXML = conprop.executeCommand("Disconnect","");
				}
				catch(AdminException e1)
				{
					ServiceTableModel.insertIntoLog(e1.ErrorCode,"MainFrame/disconnectServer(" + serverTypeTmp + ")",e1.ErrorMsg,"",outXML,"" + IPAddress + " : " + port);
				}
	
				if(outXML != null)
				{
					XMLParser outXMLParser = new XMLParser(outXML);
					// A non-zero Status from Disconnect is only logged; the stored connection is
					// still removed.
					if(Integer.parseInt((outXMLParser.getValueOf("Status")).trim()) != 0)
						ServiceTableModel.insertIntoLog(-10000,"MainFrame/disconnectServer(" + serverTypeTmp + ")",(outXMLParser.getValueOf("Error")).trim(),"",outXML,"" + IPAddress + " : " + port);
	
					setStatusText(rsb_Gui.getString("Success_Disconnect"),rsb_Gui.getString("Ready"));
					hashtable.remove(key);
				}
			}
			else
				ServiceTableModel.insertIntoLog(-10000,"MainFrame/disconnectServer(" + serverTypeTmp + ")",rsb_Messages.getString("Disconnect_OutXml_Null"),"",outXML,"" + IPAddress + " : " + port);
	
			Vector nodedataToBeRemoved = new Vector();
			nodedataToBeRemoved.addElement(serverTypeTmp);
			nodedataToBeRemoved.addElement(IPPortComb);
			MainTree.removeRow(nodedataToBeRemoved);
	
			Vector TableData = ServiceModel.getDataVector();
			int Size = TableData.size();
			Vector row = null;
			String Location = null;
			String IPAddressTmp = null;
			short AdminPortTmp = 0;
			int selRow = 0;
			boolean found = false;
			for ( int i = 0; i < Size; i++ )
			{
				row = (Vector)TableData.elementAt(i);
				Location = ((String)row.elementAt(1)).trim();
				// Rows are matched on IP and port only, whatever their type; locations without a
				// colon are skipped rather than parsed.
				if(Location.indexOf(':') != -1)
				{
					IPAddressTmp = Location.substring(0,Location.indexOf(':')).trim();
					AdminPortTmp = Short.parseShort(Location.substring(Location.indexOf(':')+1).trim());
					if(IPAddressTmp.equalsIgnoreCase(IPAddress) && (AdminPortTmp == port))
					{
						found = true;
						break;
					}
				}
				selRow++;
			}
			
			ServiceModel.changeProperty(serverTypeTmp,IPAddress,port,rsb_Gui.getString("Server_Status_Disconnected"));
			if(found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
			changeView(rsb_Gui.getString("Servers"),null,null);	
			changeMouseCursorToDef();
			EnableDisable();
		}
		catch(Exception e)
		{
			changeMouseCursorToDef();
			e.printStackTrace();
		}
	}

	/**
	 * Walks the server list loaded by the constructor and reconnects the SMS, JTS and Listener
	 * entries whose saved status is not Disconnected. main raises initializing first, so a failure
	 * just leaves that server marked disconnected and the loop moves on. Entries of other types
	 * are not contacted.
	 */
	public void initializeConnections()
	{
		Vector TableData = ServiceModel.getDataVector();
		Vector Row = null;
		int Size = InitServerList.size();
		String ServerType = null;
		String Location = null;
		String Status = null;
		String IPAddress = null;
		short AdminPort = 0;
		if(Size > 0)
			setStatusText(rsb_Gui.getString("Initializing_Connections"),rsb_Gui.getString("Please_Wait"));
		for ( int i = 0; i < Size; i++ )
		{
			Row = (Vector)InitServerList.elementAt(i);
			ServerType = ((String)Row.elementAt(0)).trim();
			if(ServerType.equalsIgnoreCase(ServiceTableModel.JTSServiceName)|| ServerType.equalsIgnoreCase(ServiceTableModel.SMSServiceName) || ServerType.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
			{
				Location = ((String)Row.elementAt(1)).trim();
				Status = ((String)Row.elementAt(2)).trim();
				if(!(Status.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Disconnected"))))
				{
					IPAddress = Location.substring(0,Location.indexOf(':')).trim();
					AdminPort = Short.parseShort(Location.substring(Location.indexOf(':')+1).trim());
					setStatusText( rsb_Gui.getString("Connecting_To") + ServerType + "(" + IPAddress + " : " + AdminPort + ")...", rsb_Gui.getString("Please_Wait"));
					if(ServerType.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
					{
						if(!connectSMS(IPAddress,AdminPort))
						{
							continue;
						}
					}
					else if(ServerType.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
					{
						if(!connectJTS(IPAddress,AdminPort))
						{
							continue;
						}
					}
					else if(ServerType.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
					{
						if(!connectListener(IPAddress,AdminPort))
						{
							continue;
						}
					}
				}
			}
		}
	}

	/**
	 * Shows the modal login dialog and then reads its static results: true when
	 * ValidateUser.validated is set, otherwise false, with an extra error dialog when attemptNo is
	 * 3. main exits when this returns false.
	 */
	public boolean ValidateUser()
	{
		ValidateUser login = null;
		login = new ValidateUser(this , rsb_Gui.getString("Login_Title") , true );
		login.setLocationRelativeTo(this);
		login.applyComponentOrientation(ORIENTATION);
		login.setVisible(true);
		login.dispose();
		if( ValidateUser.validated )
			return true;
		else if( ValidateUser.attemptNo == 3 )
		{
			AdminOptionPane.showMessageDialog(this,rsb_Messages.getString("Err_Number_Of_Attempts_Exceeded"),rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
			return false;
		}
		else if ( !ValidateUser.validated )
			return false;
		return true;
	}

	/**
	 * Puts the current ScrollPaneForTablePanel on the table side of the split and sets the divider
	 * to 0.25 or 0.75 of the width by orientation. main calls it once after login, when the frame
	 * is already visible.
	 */
	public void displayServiceTable()
	{
		if(ORIENTATION.isLeftToRight())
		{
			MainSplitPane.remove(MainSplitPane.getRightComponent());
			MainSplitPane.setRightComponent(ScrollPaneForTablePanel);
			MainSplitPane.setDividerLocation(0.25);
		}
		else
		{
			MainSplitPane.remove(MainSplitPane.getLeftComponent());
			MainSplitPane.setLeftComponent(ScrollPaneForTablePanel);
			MainSplitPane.setDividerLocation(0.75);
		}
		MainSplitPane.applyComponentOrientation(ORIENTATION);
	}
	/**
	 * Shows the About dialog modally, oriented for the default locale.
	 */
	public void aboutactionPerformed()
	{
		AboutDialog obj = new AboutDialog(this);
		obj.applyComponentOrientation(ORIENTATION);
		obj.setModal(true);
		obj.setVisible(true);
	}

	/**
	 * Static so any code can switch to the wait cursor; it goes through App, so it works only once
	 * main has assigned the frame.
	 */
	public static void changeMouseCursorToWait()
	{
		App.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	/**
	 * Restores the cursor main saved after login; before that save defCur is null.
	 */
	public static void changeMouseCursorToDef()
	{
		App.setCursor(defCur);
	}
	public void mouseMoved( MouseEvent m)
	{
	}
	public void mouseDragged( MouseEvent m )
	{
	}

 




public void mouseReleased(MouseEvent e) {
  // The popup trigger is checked on release, and on press through mousePressed. A row of -1 means the point is not over any tree row,
  // so no popup is shown.
  if (e.isPopupTrigger()) {
      Point point = e.getPoint();
      int selrow = MainTree.getRowForLocation(point.x, point.y);
      if (selrow == -1) return;
      TreePath selPath = MainTree.getPathForRow(selrow);
      invokepopup(selPath,e,point);
    } 
}

public void mouseEntered(MouseEvent e) {}
public void mouseExited(MouseEvent e) {}
public void mousePressed(MouseEvent e) { mouseReleased(e); }
public void mouseClicked(MouseEvent e) {}
/**
 * Inverse of addListeners: detaches this frame from the Server and Help items, the buttons and the
 * tree.
 */
public void removeListeners()
{
  	miStart.removeActionListener(this);
  	miStop.removeActionListener(this); 
  	miRegister.removeActionListener(this);
  	miUnregister.removeActionListener(this);
  	miConnect.removeActionListener(this);
  	miDisconnect.removeActionListener(this);
  	miManage.removeActionListener(this);
  	miAbout.removeActionListener(this);
  	miHelpTopics.removeActionListener(this);
    miConfigureHelp.removeActionListener(this);
        miExit.removeActionListener(this);
        miChangePwd.removeActionListener(this);
  	Start.removeActionListener(this);
  	Stop.removeActionListener(this); 
  	UnRegister.removeActionListener(this);
  	Connect.removeActionListener(this);
  	Disconnect.removeActionListener(this);
  	Manage.removeActionListener(this);
  	Register.removeActionListener(this);
	MainTree.removeTreeSelectionListener(this);
	MainTree.removeMouseListener(this);
    Start.removeKeyListener(this);
    Stop.removeKeyListener(this);
    Register.removeKeyListener(this);
    UnRegister.removeKeyListener(this);
    Connect.removeKeyListener(this);
    Disconnect.removeKeyListener(this);
    Manage.removeKeyListener(this);
  	
}
/**
 * Called once at the end of main. Buttons get both action and key listeners so Enter on a focused
 * button clicks it through keyPressed; the tree reports selections to valueChanged and mouse
 * events for the popup.
 */
public void addListeners()
{
  	miStart.addActionListener(this);
  	miStop.addActionListener(this); 
  	miRegister.addActionListener(this);
  	miUnregister.addActionListener(this);
  	miConnect.addActionListener(this);
  	miDisconnect.addActionListener(this);
  	miManage.addActionListener(this);
  	miAbout.addActionListener(this);
  	miHelpTopics.addActionListener(this);
    miConfigureHelp.addActionListener(this);
        miExit.addActionListener(this);
        miChangePwd.addActionListener(this);
  	Start.addActionListener(this);
  	Stop.addActionListener(this); 
  	UnRegister.addActionListener(this);
  	Connect.addActionListener(this);
  	Disconnect.addActionListener(this);
  	Manage.addActionListener(this);
  	Register.addActionListener(this);
	MainTree.addTreeSelectionListener(this);
	MainTree.addMouseListener(this);
    Start.addKeyListener(this);
    Stop.addKeyListener(this);
    Register.addKeyListener(this);
    UnRegister.addKeyListener(this);
    Connect.addKeyListener(this);
    Disconnect.addKeyListener(this);
    Manage.addKeyListener(this);
  	
}
/**
 * Points the JTS menu items at the current mainJTSpanel. miStart is among them, so while a JTS
 * panel is bound the Start item notifies that panel as well as this frame.
 */
public void addJTSListeners()
{
  	miStart.addActionListener(mainJTSpanel);
  	miAssociate.addActionListener(mainJTSpanel);
  	miCreate.addActionListener(mainJTSpanel);
  	miQuery.addActionListener(mainJTSpanel); 
  	miDisassociate.addActionListener(mainJTSpanel);
  	miUpgrade.addActionListener(mainJTSpanel);
  	miCabUpgrade.addActionListener(mainJTSpanel);		
	miProperties.addActionListener(mainJTSpanel);
	miTest.addActionListener(mainJTSpanel);
	miDelete.addActionListener(mainJTSpanel);
	miUnlock.addActionListener(mainJTSpanel);
	miEdit.addActionListener(mainJTSpanel);
	miNew.addActionListener(mainJTSpanel);
	miDelCat.addActionListener(mainJTSpanel);
	miMoveTo.addActionListener(mainJTSpanel);
}

/**
 * Must run before mainJTSpanel is replaced, because it detaches the items from the panel the field
 * still refers to.
 */
public void removeJTSListeners()
{
  	miStart.removeActionListener(mainJTSpanel);
  	miAssociate.removeActionListener(mainJTSpanel);
  	miCreate.removeActionListener(mainJTSpanel);
  	miQuery.removeActionListener(mainJTSpanel); 
  	miDisassociate.removeActionListener(mainJTSpanel);
  	miUpgrade.removeActionListener(mainJTSpanel);
  	miCabUpgrade.removeActionListener(mainJTSpanel);		
	miProperties.removeActionListener(mainJTSpanel);
	miTest.removeActionListener(mainJTSpanel);
	miDelete.removeActionListener(mainJTSpanel);
	miUnlock.removeActionListener(mainJTSpanel);
	miEdit.removeActionListener(mainJTSpanel);
	miNew.removeActionListener(mainJTSpanel);
	miDelCat.removeActionListener(mainJTSpanel);
	miMoveTo.removeActionListener(mainJTSpanel);
}

	  
/**
 * Must run before mainsmspanel is replaced, for the same reason as removeJTSListeners.
 */
public void removeSMSListeners()
{
  	miSMSEdit.removeActionListener(mainsmspanel);
  	miAdd.removeActionListener(mainsmspanel);
  	miRemove.removeActionListener(mainsmspanel);
  	miChange.removeActionListener(mainsmspanel); 
 
}
public void removeAlarmMailerListeners()
{
 
}

public void addThumbnailManagerListeners()
{
 
}

public void addLDAPListeners()
{
 
}

public void removeThumbnailManagerListeners()
{
 
}

public void removeLDAPListeners()
{
 
}
/**
 * Binds the SMS Edit item and the Label submenu items to the current SMS panel.
 */
public void addSMSListeners()
{
 	miSMSEdit.addActionListener(mainsmspanel);
  	miAdd.addActionListener(mainsmspanel);
  	miRemove.addActionListener(mainsmspanel);
  	miChange.addActionListener(mainsmspanel);
    
}

public void addAlarmMailerListeners()
{
 
}
public void addListenerListeners()
{
  
}

public void removeListenerListeners()
{
  
}

/**
 * On Enter, clicks whichever action button has focus, checked in the order listed.
 */
public void keyPressed(KeyEvent e) {
	if(e.getKeyCode() == KeyEvent.VK_ENTER) {
    if(Start.hasFocus())
      Start.doClick();
    else if(Stop.hasFocus())
     Stop.doClick();
    else if(Register.hasFocus())
      Register.doClick();
    else if(UnRegister.hasFocus())
	      UnRegister.doClick();
    else if(Connect.hasFocus())
	      Connect.doClick();
    else if(Disconnect.hasFocus())
	      Disconnect.doClick();
    else if(Manage.hasFocus())
	      Manage.doClick();
     }
	
    }
    
    public void keyTyped(KeyEvent e) {}
    public void keyReleased(KeyEvent e) {}
/**
 * Launches the help file in the configured browser. Missing values are asked for and saved through
 * the model; a blank or cancelled answer, or a save error, stops with a message. If launching
 * fails and the user agrees, reconfigureHelpParameters(true) runs again as long as it returns
 * true.
 */
public void displayHelp() {
    // Look up the browser path and help file name in the ServiceTableModel.
      String BrowserPath = null;
      String HelpFileName = null;
      ServiceTableModel model = ServiceTableModel.getModel();
      BrowserPath = model.getBrowserPath();
      HelpFileName = model.getHelpFileName();
    if(BrowserPath == null) {
      String inputValue = AdminOptionPane.showInputDialog(
                  this,
                  rsb_Messages.getString("Specify_Browser_Path"),
      rsb_Messages.getString("Enter_the_Value"),AdminOptionPane.PLAIN_MESSAGE);
      
      if(inputValue == null || inputValue.trim().equals("")) {
          AdminOptionPane.showMessageDialog(
                                            this,
                                            rsb_Messages.getString("Cannot_Proceed_Without_Browser_Path"),
                                            rsb_Gui.getString("Caption_Error"),
                                            AdminOptionPane.ERROR_MESSAGE);
          return;
      } else {
          try {
              model.setBrowserPath(inputValue);
              BrowserPath = inputValue;
          } catch(AdminException e) {
              AdminOptionPane.showMessageDialog(
                                                this,
                                                e.ErrorMsg,
                                                rsb_Gui.getString("Caption_Error"),
                                                AdminOptionPane.ERROR_MESSAGE);
            return;
    }
      }
    }
    if(HelpFileName == null) {
      String inputValue = AdminOptionPane.showInputDialog(
                  this,
                  rsb_Messages.getString("Specify_HelpFile_Name"),
                  rsb_Messages.getString("Enter_the_Value"),
                  AdminOptionPane.PLAIN_MESSAGE);
      
      if(inputValue == null || inputValue.trim().equals("")) {
          AdminOptionPane.showMessageDialog(
                                            this,
                                            rsb_Messages.getString("Cannot_Proceed_Without_HelpFile"),
                                            rsb_Gui.getString("Caption_Error"),
                                            AdminOptionPane.ERROR_MESSAGE);
          return;
      } else {
          try {
              model.setHelpFileName(inputValue);
              HelpFileName = inputValue;
          } catch(AdminException e) {
              AdminOptionPane.showMessageDialog(
                                                this,
                                                e.ErrorMsg,
                                                rsb_Gui.getString("Caption_Error"),
                                                AdminOptionPane.ERROR_MESSAGE);
              return;
          }
        }
    }
  try {
    Runtime r = Runtime.getRuntime();
    String Command = BrowserPath+" " +HelpFileName;
    // The command is the browser path, a space, then the help file, for example viewer help.html.
    // Runtime.exec splits this string on whitespace, so neither part may contain a space.
    helpProcess = r.exec(Command);
      } catch(IOException er) {
            if(AdminOptionPane.showConfirmDialog(
                                             this,
                                             rsb_Messages.getString("Err_Launching_Help")+"\n"+er.getMessage()+"\n"
                                             +rsb_Messages.getString("Reconfigure_BrowserPath_HelpFile"),
                                             rsb_Gui.getString("Caption_Error"),
                                             AdminOptionPane.YES_NO_OPTION,
                                             AdminOptionPane.ERROR_MESSAGE) == JOptionPane.YES_OPTION) {
                  //this routine should return the user after validating 
                   //new entries if both yes and no return from this method.
                   //this is done so as not to open the browser again and again.
                while(this.reconfigureHelpParameters(true));       
            } // End of If .              
      } // End of Catch
    
    }
/**
 * Prompts for both the browser path and the help file name. With attempt false, as from the menu,
 * a blank answer keeps the stored value and nothing is launched; the result is false. With attempt
 * true a blank answer returns false, otherwise the new pair is launched. It returns true to ask
 * the caller for another round, when saving a value throws or when the launch fails and the user
 * answers Yes.
 */
public boolean reconfigureHelpParameters(boolean attempt) {
      // Look up the browser path and help file name in the ServiceTableModel.
      String BrowserPath = null;
      String HelpFileName = null;
      ServiceTableModel model = ServiceTableModel.getModel();
      BrowserPath = model.getBrowserPath();
      HelpFileName = model.getHelpFileName();
      String inputValue = AdminOptionPane.showInputDialog(
                  this,
                  rsb_Messages.getString("Specify_Browser_Path"),
      rsb_Messages.getString("Enter_the_Value"),AdminOptionPane.PLAIN_MESSAGE);
      
      if(attempt && (inputValue == null || inputValue.trim().equals(""))) {
          AdminOptionPane.showMessageDialog(
                                            this,
                                            rsb_Messages.getString("Cannot_Proceed_Without_Browser_Path"),
                                            rsb_Gui.getString("Caption_Error"),
                                            AdminOptionPane.ERROR_MESSAGE);
          return false;
      } else {
          if(inputValue != null && ! inputValue.trim().equals("")) {
            try {
              model.setBrowserPath(inputValue);
              
            } catch(AdminException e) {
              AdminOptionPane.showMessageDialog(
                                                this,
                                                e.ErrorMsg,
                                                rsb_Gui.getString("Caption_Error"),
                                                AdminOptionPane.ERROR_MESSAGE);
              return true;
            }
          }
            // Used only when attempt is true, where a blank answer has already returned.
            BrowserPath = inputValue;
    }
      String inputValue2 = AdminOptionPane.showInputDialog(
                  this,
                  rsb_Messages.getString("Specify_HelpFile_Name"),
                  rsb_Messages.getString("Enter_the_Value"),
                  AdminOptionPane.PLAIN_MESSAGE);
        
        if(attempt && (inputValue2 == null || inputValue2.trim().equals(""))) {
            AdminOptionPane.showMessageDialog(
                                              this,
                                              rsb_Messages.getString("Cannot_Proceed_Without_HelpFile"),
                                              rsb_Gui.getString("Caption_Error"),
                                              AdminOptionPane.ERROR_MESSAGE);
            return false;
        } else {
            if(inputValue2 != null && ! inputValue2.trim().equals("")) {
              try {
                model.setHelpFileName(inputValue2);
                
              } catch(AdminException e) {
                AdminOptionPane.showMessageDialog(
                                                  this,
                                                  e.ErrorMsg,
                                                  rsb_Gui.getString("Caption_Error"),
                                                  AdminOptionPane.ERROR_MESSAGE);
                return true;
              }
            }
            HelpFileName = inputValue2;
      }
    if(attempt) {
      try {
        Runtime r = Runtime.getRuntime();
        String Command = BrowserPath+" " +HelpFileName;
        helpProcess = r.exec(Command);
      } catch(IOException er) {
              if(AdminOptionPane.showConfirmDialog(
                                             this,
                           rsb_Messages.getString("Err_Launching_Help")+"\n"+er.getMessage()+"\n"+
                           rsb_Messages.getString("Reconfigure_BrowserPath_HelpFile"),
                           rsb_Gui.getString("Caption_Error"),
                           AdminOptionPane.YES_NO_OPTION,
                           AdminOptionPane.ERROR_MESSAGE) == JOptionPane.YES_OPTION)
                  //this routine should return the user after validating 
                  //new entries if both yes and no return from this method.
                  //this is done so as not to open the browser again and again.
                return true;
              else
                return false;
      }
    }
    return false;
}

/**
 * Sends Disconnect and swallows any AdminException, so error paths can call it and carry on.
 */
public void invokeDisconnect(ConnProperty conprop) {
  try {
                 conprop.executeCommand("Disconnect","");
  } catch(AdminException e) {
  }
}

/**
 * A reply counts as valid when it is non-empty and carries a Status that parses as an integer.
 * Example: Status -20010 is valid, while a missing, blank or non-numeric Status such as abc is
 * not. Any exception raised while checking also gives false.
 */
public boolean isConnectXMLValid(String outXMLConnect) {
  XMLParser DispMessageParser = new XMLParser(outXMLConnect);
  try {
    if(outXMLConnect == null || outXMLConnect.equals("") ||
       DispMessageParser.getValueOf("Status") == null || DispMessageParser.getValueOf("Status").trim().equals("")) {
      return false;
    } else {
      // The status must be numeric for the response to be valid
      Integer.parseInt(DispMessageParser.getValueOf("Status").trim());
      return true;
    }
  } catch(Exception e) {
    return false;
  }
}

/**
 * Shows the not-valid text in the status bar, closes the connection, then shows an error dialog;
 * the callers mark the server disconnected themselves.
 */
public void displayInvalidService(String serviceType, ConnProperty conprop) {
  setStatusText(rsb_Gui.getString("Application_Not_Valid"),rsb_Gui.getString("Ready"));
  invokeDisconnect(conprop);
        AdminOptionPane.showMessageDialog(
                                       this,
                                       rsb_Messages.getString("Application_Not_Valid"),
                                       rsb_Gui.getString("Caption_Error"),
                                       AdminOptionPane.ERROR_MESSAGE);
  
  
}


/**
 * Startup order matters: App must be assigned before the static cursor helpers run, the login
 * comes before any connection, defCur is saved after login, the services table is installed,
 * reconnection runs with initializing raised, and only then are the menus, combo and buttons
 * enabled and the listeners attached.
 */
public static void main(String[] args) {

      App = new MainFrame();//create MainWindow Frame
      App.setVisible(true);//display it

    // check the component orientation object &  apply it
    App.applyComponentOrientation(ORIENTATION);
      
      // Validate User before performing any other operation
      if(!App.ValidateUser()) {
        // A failed login clears the bundles and exits with code 0.
        rsb_Gui = null;
    rsb_Messages = null;
      System.exit(0);
    } 
    defCur = App.getCursor();
    App.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    //Display Services in the Combo Box 
    App.displayServiceTable();
    initializing = true; //initialization is in process...
    App.initializeConnections();

	// Lowered before EnableDisable runs below, so that call computes real states instead of
	// leaving every control off.
	initializing = false;
  
    setStatusText(rsb_Gui.getString("Initialization_Complete"),rsb_Gui.getString("Ready"));
    App.ServerMenu.setEnabled(true);
    App.HelpMenu.setEnabled(true);
    App.ServiceCombo.setEnabled(true);
    App.EnableDisable();
	App.setCursor(defCur);
	//ADD all Event Listeners
	App.addListeners();
}

/**
 * A named Swing action whose actionPerformed does nothing; the name is passed on to
 * AbstractAction.
 */
class ActionCommand extends AbstractAction {
 public ActionCommand(String name) {
  super(name);
 }
  
 public void actionPerformed(ActionEvent e) {}
}
}
