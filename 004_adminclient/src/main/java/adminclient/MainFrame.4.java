package adminclient;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionListener;

/**
 * Main GUI window of the AdminClient. Holds the Services Tree containing the available Services.
 */
public class MainFrame extends JFrame
		implements WindowListener,
		ActionListener,		TreeSelectionListener,
				   MouseMotionListener,  AdminConstants, MouseListener, KeyListener
{


	public		static ResourceBundle rsb_Gui =null;
	/**
	 * Read once when the class loads; a later change to the default locale does not affect the
	 * layout.
	 */
	final static ComponentOrientation ORIENTATION = ComponentOrientation.getOrientation(Locale.getDefault());

	JMenuBar MenuBar = new JMenuBar();
	JMenu JTSMenu = new JMenu();
	JMenu cabinetMenu = new JMenu();
	JMenu categoryMenu = new JMenu();
	JMenu SMSMenu = new JMenu();
	JMenu locksMenu = new JMenu();
	JMenu usersMenu = new JMenu();
	JMenu HelpMenu = new JMenu();

	DynamicTree MainTree = null;
	JScrollPane ScrollPaneForTablePanel = null;
	JPanel TablePanel = new JPanel();
	JSplitPane MainSplitPane = null;

	JMenuItem miEdit = null;
	JMenuItem miCreate = null;
	JMenuItem miSMSEdit = null;
	JMenuItem miRelease = null;
	JMenuItem miQuit = null;
	JMenuItem miQuitUser = null;
	JMenuItem miRefresh = null;
	JMenuItem miSelectAll = null;
	JMenuItem miFree = null;
	JMenuItem miRefUsers = null;
	JMenuItem miSelAllUsers = null;

	Adminusers AdminusersPanel = null;
	Adminlocks AdminLocksPanel = null;
	mainJTSPanel mainJTSpanel = null;
	MainSMSPanel mainsmspanel = null;
	MainAlarmMailerPanel mainalarmmailerpanel;
	MainThumbNailManagerPanel mainthumbnailmanagerpanel;
	MainListenerPanel mainlistenerpanel = null;
	MainLDAPPanel mainldappanel = null;


	/**
	 * Swaps the table side of the split pane for the view named by View and rebuilds the menu bar
	 * to match. View is compared case-insensitively, some names against service constants and
	 * others against labels from rsb_Gui, so callers must pass the localized label for Servers,
	 * Users and Locks. rsb_Gui and MainSplitPane must be set before the first call.
	 */
	public void changeView(String View, String IP, String AdminPort ) {

		// Captured before any branch runs so that a view name matching no branch still restores
		// this divider position at the end; each branch re-reads it just before building its new
		// scroll pane.
		int lastLoc = MainSplitPane.getDividerLocation(); 


		// ****************************************SMS*********************************************//

		if (View.equalsIgnoreCase(ServiceTableModel.SMSServiceName)) {
			// The old panel's menu listeners are detached before its reference is dropped, so the
			// menu items do not also fire into a panel that is no longer shown.
			if (mainsmspanel != null) {
				removeSMSListeners();
				mainsmspanel = null;
			}

			try {
				// On failure the method returns before the split pane is touched, so the previous
				// view stays on screen and only the status line reports the error.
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
			// A zero minimum size lets the divider be dragged over the whole table side.
			ScrollPaneForTablePanel.setMinimumSize( new Dimension(0,0));

			addSMSListeners();	
			// Menu bar slot 1 holds the service-specific menu, with HelpMenu always kept last;
			// whatever other menu occupies slot 1 is dropped. getComponent(1) throws if the bar
			// holds fewer than two menus.
			if(MenuBar.getComponent(1) != HelpMenu){

				MenuBar.remove(MenuBar.getComponent(1));
			}
			// HelpMenu is removed and re-added after the service menu so it stays the rightmost
			// entry.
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

			lastLoc =  MainSplitPane.getDividerLocation();
			SMSMenu.setEnabled(false);
			JTSMenu.setEnabled(false);
			ScrollPaneForTablePanel = new JScrollPane(TablePanel);
			ScrollPaneForTablePanel.setMinimumSize( new Dimension(0,0));
			// This branch reuses the shared TablePanel rather than creating a panel, so
			// orientation is applied to it here as well.
			ScrollPaneForTablePanel.applyComponentOrientation(ORIENTATION);

			// Servers has no service menu, so only the slot-1 menu is dropped, leaving HelpMenu in
			// place.
			if (MenuBar.getComponent(1) != HelpMenu) {
				MenuBar.remove(MenuBar.getComponent(1));
				MenuBar.revalidate();
				MenuBar.repaint();
			}

		} 

		// *************************************JTS *******************************************//  
		else if (View.equalsIgnoreCase(ServiceTableModel.JTSServiceName)) {

			if (mainJTSpanel != null) {
				removeJTSListeners();
				mainJTSpanel = null;
			}

			try {
				mainJTSpanel = new mainJTSPanel(this, IP, AdminPort);
				// Orientation is applied to the category panel right after construction, before it
				// is wrapped in the scroll pane.
				mainJTSpanel.categoryPanel.applyComponentOrientation(ORIENTATION);
			} catch (AdminException e) {

				ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/changeView(JTS)", e.ErrorMsg, null, null, "" + IP + " : " + AdminPort);
				e.printStackTrace();
				setStatusText(rsb_Gui.getString("General_Error_JTS") + IP+ " " + AdminPort + " (" + e.ErrorMsg + ")",
						rsb_Gui.getString("Ready") );
				changeMouseCursorToDef();
				return;
			}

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

			if (AdminusersPanel != null) {
				// All four user menu items are detached from the old panel so that each item is
				// bound to exactly one users panel.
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

				// Clearing the tree selection on failure lets the same node be selected again to
				// retry.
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

			// Users and Locks reuse the JTS menu but disable its edit, create and submenu entries,
			// leaving only the items bound to this panel.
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

			// Listeners are attached only after construction succeeded; a failed attempt leaves
			// these items without a locks panel.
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

			if (mainalarmmailerpanel != null) {
				removeAlarmMailerListeners();
				mainalarmmailerpanel = null;
			}

			try {
				// Alarm Mailer, Thumbnail Manager and LDAP panels are built from the IP alone, so
				// their log entries and status text omit the port.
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

			// These services have no service menu of their own, so only the slot-1 menu is dropped
			// and nothing takes its place.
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
						"General_Error_Listener" + IP+ " " + AdminPort + " (" + e.ErrorMsg + ")",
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
			// When no branch matched, ScrollPaneForTablePanel still holds the previous view's pane
			// and that pane is reinstalled here.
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

		// Replacing a split pane component can move the divider, so the position read before the
		// swap is put back last.
		MainSplitPane.setDividerLocation(lastLoc);

		// Reapplied to the whole frame so that newly created panels and menus follow the default
		// locale's direction.
		applyComponentOrientation(ORIENTATION);

	}

} // end MainFrame....
