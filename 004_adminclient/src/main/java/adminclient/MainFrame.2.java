package adminclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.ImageIcon;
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * This is the main administration window, and it acts as its own window, action, tree selection,
 * mouse and key listener. The constructor builds the whole menu bar, the tree and table panes and
 * the status bar, and leaves the controls disabled.
 */
public class MainFrame extends JFrame
       implements WindowListener, ActionListener,
                  TreeSelectionListener,
                  MouseMotionListener, AdminConstants, MouseListener, KeyListener{
  /**
   * This holds the list returned by ServiceModel.init(). It stays null if init fails with anything
   * other than AdminException.
   */
  Vector  InitServerList ;
  /**
   * These are static and assigned in the constructor, so they stay null until the first MainFrame
   * is built. Each new MainFrame reloads them for the current default locale.
   */
  public static ResourceBundle rsb_Gui = null;
  public static ResourceBundle rsb_Messages = null;
  /**
   * This is computed once, when the class loads, from the default locale at that moment. Later
   * locale changes do not alter the layout direction.
   */
  static final ComponentOrientation ORIENTATION = ComponentOrientation.getOrientation(Locale.getDefault());
  //define all the objects contained in the JFrame
  JMenuBar       MenuBar        = new JMenuBar();
  JMenu          ServerMenu     = new JMenu();
  JMenu          JTSMenu        = new JMenu();
  JMenu          cabinetMenu    = new JMenu();
  JMenu          categoryMenu   = new JMenu();
  JMenu          SMSMenu        = new JMenu();
  JMenu          labelMenu      = new JMenu();
  JMenu          locksMenu      = new JMenu();
  JMenu          usersMenu      = new JMenu();
  JMenu          HelpMenu       = new JMenu();
  JPanel         MainPanel      = new JPanel();
  JPanel         ServiceComboPanel = new JPanel();
  DynamicTree    MainTree       = null;
  AdminTreeModel TreeModel      = null;
  JScrollPane    ScrollPaneForTree=null;
  JScrollPane    ScrollPaneForTablePanel=null;
  JPanel         TablePanel = new JPanel();
  JPanel         TableButtonPanel = new JPanel();
  AdminServiceTable MainTable = null;
  JScrollPane ScrollPaneForTable = null;
  JSplitPane     MainSplitPane  = null;
  JMenuItem      miChangePwd    = null ;
  JMenuItem      miStart        = null;
  JMenuItem      miStop         = null;
  JMenuItem      miRegister     = null;
  JMenuItem      miUnregister   = null;
  JMenuItem      miConnect      = null;
  JMenuItem      miDisconnect   = null;
  JMenuItem      miManage       = null;
  JMenuItem      miExit         = null;
  JMenuItem      miAssociate    = null;
  JMenuItem      miDisassociate = null;
  JMenuItem      miUpgrade      = null;
  JMenuItem      miCabUpgrade   = null;
  JMenuItem      miProperties   = null;
  JMenuItem      miTest         = null;
  JMenuItem      miDelete       = null;
  JMenuItem      miUnlock       = null;
  JMenuItem      miEdit         = null;
  JMenuItem      miCreate       = null;
  JMenuItem      miQuery        = null;
  JMenuItem      miNew          = null;
  JMenuItem      miDelCat       = null;
  JMenuItem      miMoveTo       = null;
  JMenuItem      miSMSEdit      = null;
  JMenuItem      miAdd          = null;
  JMenuItem      miRemove       = null;
  JMenuItem      miChange       = null;
  JMenuItem      miRelease      = null;
  JMenuItem      miQuit         = null;
  JMenuItem      miQuitUser     = null;
  JMenuItem      miRefresh      = null;
  JMenuItem      miSelectAll    = null;
  JMenuItem      miFree         = null;
  JMenuItem      miRefUsers     = null;
  JMenuItem      miSelAllUsers  = null;
  JMenuItem      miAbout        = null;
  JMenuItem      miHelpTopics   = null;
  JMenuItem      miConfigureHelp= null;
  JButton Start    = null;
  JButton Stop     = null;
  JButton Register = null;
  JButton UnRegister = null;
  JButton Connect  = null;
  JButton Disconnect = null;
  JButton Manage   = null;
  JComboBox ServiceCombo = null;
  ServiceTableModel ServiceModel = null ;
  JPanel TextAreaPanel = new JPanel();
  public static  JPanel StatusBar = new JPanel();
  static JLabel  statusLabel = new JLabel("");
  static JLabel  messageLabel = new JLabel("");
  JPopupMenu TreePopup = null;
  JMenuItem miUnmanage = null;

  public MainFrame() {
    // Both bundles are loaded first because every label, tooltip and mnemonic below is read from
    // them. A missing key makes getString throw MissingResourceException and aborts construction.
    rsb_Gui      = PropertyResourceBundle.getBundle("OSA_GUI", Locale.getDefault());
    rsb_Messages = PropertyResourceBundle.getBundle("OSA_Messages", Locale.getDefault());

    ServiceModel=ServiceTableModel.getModel();
    // Initialize the ServiceTableModel object before any other objects in the
    // main program.

      try {
        // On AdminException the process exits below, so nothing after this block runs. Any other
        // exception is only printed, and construction goes on with InitServerList still null.
        InitServerList=ServiceModel.init();
      } catch(AdminException e) {
        // The failure is logged with the exception's own code and message, and the constructor
        // name as its source.
        ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame Constructor",e.ErrorMsg,null,null,null);

        // Put out a status message and display it in a dialog.
        e.printStackTrace();
        // The status text is set before the modal dialog, so the message is recorded even though
        // the frame is not shown yet.
        setStatusText("Error in Initialization  ("+e.ErrorMsg+")" , null);
        AdminOptionPane.showMessageDialog(this, "Error in Initialization  ("+e.ErrorMsg+")",
                                     "Error",
                                     AdminOptionPane.ERROR_MESSAGE);
        // The program ends here with exit status 0 whenever init fails with AdminException.
        System.exit(0);

      }catch(Exception ex){
        System.out.println("EXCEPTION = " +ex);
      }


      String separator = System.getProperty("file.separator");
      Toolkit toolkitObj = Toolkit.getDefaultToolkit();
      // The icon path is joined with the platform file separator. Toolkit.getImage does not throw
      // for a missing file here; loading happens later.
      setIconImage(toolkitObj.getImage(ServiceTableModel.IconDir+separator+"Admin.gif"));
      // Set the font of all swing components to the desired font and style.
      String style = ServiceTableModel.FontStyle;
      int fontStyle;
      // FontStyle is matched case-insensitively. The baseline names map onto BOLD, ITALIC or
      // PLAIN, and any unknown value falls back to PLAIN. A null FontStyle throws
      // NullPointerException here.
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
      // These UIManager defaults are application-wide, so they also apply to components created
      // later by other windows. Wrapping them in FontUIResource marks them as look-and-feel values
      // that a later look-and-feel change may replace.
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
      // This only refreshes components already in this frame's tree at this point. Components
      // created later pick up the new defaults when they are constructed.
      SwingUtilities.updateComponentTreeUI(this);

      setJMenuBar(MenuBar);
      setTitle(rsb_Gui.getString("Application"));
      getContentPane().setLayout(new BorderLayout(0,0));
      setSize(683,484);
      // The constructor never shows the frame; whoever creates it must make it visible.
      setVisible(false);

      ServerMenu.setText(rsb_Gui.getString("Server"));
      // Every mnemonic is the first char of its bundle string, so each *_Mnemonic entry must be
      // non-empty or charAt(0) throws StringIndexOutOfBoundsException.
      ServerMenu.setMnemonic(rsb_Gui.getString("Server_Mnemonic").charAt(0));
      MenuBar.add(ServerMenu);

      miChangePwd    = new JMenuItem(rsb_Gui.getString("Change_Password"));
      miChangePwd.setMnemonic(rsb_Gui.getString("Change_Password_Mnemonic").charAt(0)) ;
      // The JTS and SMS menu titles come from the service names in ServiceTableModel, not from the
      // GUI bundle.
      JTSMenu.setText(ServiceTableModel.JTSServiceName);
      JTSMenu.setMnemonic(rsb_Gui.getString("JTSMenu_Mnemonic").charAt(0));
      // The JTS, category, locks, users and SMS menus also start disabled.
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
      // The locks and users menus use separate item instances with the same labels and mnemonics,
      // because one JMenuItem can belong to only one menu.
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
      // Same label and mnemonic as miDelete, but a separate item for the category menu.
      miDelCat       = new JMenuItem(rsb_Gui.getString("Delete_Button"));
      miDelCat.setMnemonic(rsb_Gui.getString("Delete_Button_Mnemonic").charAt(0));
      miMoveTo       = new JMenuItem(rsb_Gui.getString("Move_To"));
      miMoveTo.setMnemonic(rsb_Gui.getString("Move_To_Mnemonic").charAt(0));
      miSMSEdit      = new JMenuItem(rsb_Gui.getString("Edit_Button"));
      miSMSEdit.setMnemonic(rsb_Gui.getString("Edit_Button_Mnemonic").charAt(0));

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
      MainPanel.setLayout(new BorderLayout(0,0));
      // The panel's preferred size matches the 683x484 frame size set above.
      MainPanel.setPreferredSize(new Dimension(683,484));
      getContentPane().add(MainPanel);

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
      // Only one server node can be selected at a time.
      MainTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      // Enable showing of node handles
      MainTree.setShowsRootHandles(true);
      ScrollPaneForTree = new JScrollPane(MainTree);
      ScrollPaneForTree.setMinimumSize(new Dimension(0,0));
      // getSize() returns the 683x484 set by setSize above, so setSize must stay before this line.
      // The tree's preferred width is 683/4 - 2 = 168.
      Dimension dsize = getSize();
      ScrollPaneForTree.setPreferredSize(new Dimension(dsize.width/4-2, 0));
      ServiceModel=ServiceTableModel.getModel();
      setStatusText("",rsb_Gui.getString("Ready"));

      MainTable = new AdminServiceTable(this,ServiceModel);
      MainTable.setToolTipText(rsb_Gui.getString("Registered_Servers"));

      //tell the table that columns may not be re-ordered
      MainTable.getTableHeader().setReorderingAllowed(false);

      // Without this, JTable's default preferred viewport of 450x400 would push the layout to that
      // size. 30x30 lets the surrounding panes decide the size.
      MainTable.setPreferredScrollableViewportSize(new Dimension(30, 30));
      // Only one service row can be selected at a time.
      MainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      //Add the table to a scrolling pane
      ScrollPaneForTable = new JScrollPane(MainTable);
      ScrollPaneForTable.setBackground(Color.white);
      // Set the background and foreground of both the scrollpane and the
      // table to be white.
      MainTable.setBackground(Color.white);
      ScrollPaneForTable.setForeground(Color.white);

      ScrollPaneForTablePanel = new JScrollPane(TablePanel);
      ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));

      // Orient the table panel's scroll pane for the default locale.
      ScrollPaneForTablePanel.applyComponentOrientation(ORIENTATION);
      TablePanel.setLayout(new BorderLayout());
      TablePanel.setBorder(new TitledBorder(rsb_Gui.getString("Services")));
      TablePanel.add("Center",ScrollPaneForTable);

      // The tree sits on the leading side, and the divider is placed so it gets a quarter of the
      // width in both orientations: 0.25 from the left for left-to-right, 0.75 for right-to-left.
      // A proportional divider location only takes effect once the split pane has a size on
      // screen.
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
      // Each button has a fixed preferred size of 80x25 with 2-pixel margins, and a zero minimum
      // so it can shrink when space is short.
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


      JLabel Servicelabel = new JLabel(rsb_Gui.getString("Select_Service"));
      Servicelabel.setMinimumSize(new Dimension(0,0));
      ServiceComboPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      ServiceComboPanel.add(Servicelabel);
      ServiceComboPanel.setMinimumSize(new Dimension(0,0));
      // Dynamically get the list of services to be displayed in Combo box.
      Vector comboElements = new Vector() ;
      // Index 0 is always the "<All>" entry, and the supported services follow in the order the
      // model returns them. addAll throws if getServicesSupported returns null.
      comboElements.addElement("<"+rsb_Gui.getString("All")+">");
      Vector ServicesSupported = ServiceModel.getServicesSupported() ;
      comboElements.addAll(ServicesSupported);
      ServiceCombo = new JComboBox(comboElements);
      ServiceCombo.setBackground(Color.white);
      ServiceCombo.setToolTipText(rsb_Gui.getString("Filter_On_Service"));
      Servicelabel.setLabelFor(ServiceCombo);
      // Unlike the other mnemonics, this one is fixed to S and does not come from the bundle.
      Servicelabel.setDisplayedMnemonic(KeyEvent.VK_S);
      // actionPerformed is registered before setSelectedIndex(0), and JComboBox fires an action
      // event on that call even though index 0 is already selected. So this frame's handler runs
      // here while the button panel, status bar and popup below are still unbuilt or unattached,
      // and it must not rely on them.
      ServiceCombo.addActionListener(this);
      ServiceCombo.setSelectedIndex(0);
      ServiceComboPanel.add(ServiceCombo);
      TablePanel.add("North", ServiceComboPanel);

      TableButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
      TableButtonPanel.add(Start);
      TableButtonPanel.add(Stop);
      TableButtonPanel.add(Register);
      TableButtonPanel.add(UnRegister);
      TableButtonPanel.add(Connect);
      TableButtonPanel.add(Disconnect);
      TableButtonPanel.add(Manage);

      TextAreaPanel.setLayout(new BorderLayout());
      // StatusBar and its two labels are static, and a Swing component has only one parent. A
      // second MainFrame would move them into its own panel and out of the first.
      TextAreaPanel.add("South",StatusBar);
      TextAreaPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
      MainPanel.add("South",TextAreaPanel);
      TablePanel.add("South",TableButtonPanel);

      StatusBar.setFont(new Font(ServiceTableModel.FontName, fontStyle, ServiceTableModel.FontSize));
      StatusBar.setBorder(new TitledBorder(rsb_Gui.getString("Status_Outline")));
      StatusBar.setLayout(new BorderLayout());
      StatusBar.add("East",statusLabel);
      StatusBar.add("Center",messageLabel);
      // This again depends on setSize having run. The status bar's preferred size is 683x40.
      Dimension d = getSize();
      StatusBar.setPreferredSize(new Dimension(d.width,40));
      // Listen to window events.
      addWindowListener(this);
      // Disable GUI changes till a valid connection is made.
      Start.setEnabled(false);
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
      // The tree popup has a single item, handled by this frame's actionPerformed.
      TreePopup = new JPopupMenu();
      miUnmanage = new JMenuItem(rsb_Gui.getString("Undo_Manage"));
      miUnmanage.addActionListener(this);
      TreePopup.add(miUnmanage);
   }

}
