package adminclient;

import Jdts.Parser.XMLParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

/**
 * This class creates the GUI for Lock Administration.
 *
 */
public class Adminlocks extends JPanel implements ActionListener,KeyListener
{

/**
 * Member variable to store reference of the parent container
 */
MainFrame mainframe = null;
    
/**
 * Member variable to store a reference to <CODE>ConnProperty</CODE> class
 */
ConnProperty conprop = null;

/**
 * Member variable to hold a reference to <CODE>JScrollPane</CODE> component
 */
JScrollPane tableAggregate;

/**
 * Member variable to hold a reference to <CODE>TableSorter</CODE>
 */
TableSorter sorter;

/**
 * Member variable to hold a reference to <CODE>locks</CODE> model
 */
locks myModel;

/**
 * Member variable to hold a reference to <CODE>JTable</CODE> component
 */
JTable table;

/**
 * Member variable to hold a reference to the <CODE>JPanel</CODE> holding the
 * JRadioButtons
 */
JPanel configPanel;

/**
 * Member variable to hold a reference to <CODE>ButtonGroup</CODE>component
 */
ButtonGroup btGroup;

/**
 * Member variable to hold a reference to <CODE>JRadioButton</CODE> component
 */
JRadioButton folder;

/**
 * Member variable to hold a reference to <CODE>JRadioButton</CODE> component
 */
JRadioButton document;

/**
 * Member variable to hold a reference to <CODE>JRadioButton</CODE> component
 */
JRadioButton form;

/**
 * Member variable to hold a reference to <CODE>JRadioButton</CODE> component
 */
JRadioButton version;

/**
 * Member variable to hold a reference to <CODE>JLabel</CODE> component
 */
JLabel lbluser;

/**
 * Member variable to hold a reference to <CODE>JComboBox</CODE> component
 */
JComboBox userList;

/**
 * Member variable to hold a reference to the <CODE>JPanel</CODE> component
 */
JPanel buttonPanel;

/**
 * Member variable to hold a reference to <CODE>JButton</CODE> component
 */
JButton lockrel;

/**
 * Member variable to hold a reference to <CODE>JButton</CODE> component
 */
JButton selall;

/**
 * Member variable to hold a reference to <CODE>JButton</CODE> component
 */
JButton quit;

/**
 * Member variable to hold a reference to <CODE>JButton</CODE> component
 */
JButton refresh;

/**
 * Member variable to hold a reference to the <CODE>JPanel</CODE> component
 */
JPanel connectionPanel;

/**
 * Member variable to hold a reference to <CODE>JLabel</CODE> component
 */
JLabel userNameLabel;

/**
 * Member variable to hold a reference to <CODE>JTextField</CODE> component
 */
JTextField userNameField;

/**
 * Member variable to hold a reference to <CODE>JLabel</CODE> component
 */
JLabel passwordLabel;

/**
 * Member variable to hold a reference to <CODE>JPasswordField</CODE> component
 */
JPasswordField passwordField;

/**
 * Member variable to hold a reference to <CODE>JLabel</CODE> component
 */
JLabel serverLabel;
    
/**
 * Member variable to hold a reference to <CODE>JComboBox</CODE> component
 */
JComboBox cabinetList;

/**
 * Member variable to hold the name of the Cabinet
 */
String cabinetName;

/**
 * Member variable to hold a reference to <CODE>JButton</CODE> component
 */
JButton Ok = null;

/**
 * Member variable to hold a reference to <CODE>JButton</CODE> component
 */
JButton Cancel = null;

/**
 * Member variable to hold a reference to <CODE>JPanel</CODE> component
 */
JPanel centerPanel = null;

/**
 * Member variable to hold the present Cabinet
 */
int PresentCabinet;

/**
 * Constructor
 *
 *
 * @param tmpFrame
 * 			 Frame in which this class is instantiated
 *
 * @param strIP	
 *			 Name of the ServerIP
 *
 * @param strAdminPort
 *			 Name of the Port
 *
 * @exception AdminException 
 *			 in case of unrecoverable error
 *
 */
public Adminlocks (MainFrame tmpFrame, String strIP, String strAdminPort) 
										throws AdminException{
    
    mainframe = tmpFrame;

    // The connection panel stays in NORTH for the panel's whole life, while centerPanel and
    // buttonPanel exist only after a successful login; reinitializeView treats both being null as
    // "not logged in".
    setLayout(new BorderLayout());
    // Must run before the add below, because it creates connectionPanel and cabinetList, which
    // populate fills.
    createAdminLocksPanel();
    add(connectionPanel, BorderLayout.NORTH);

	// A failure to fetch cabinets is thrown out of the constructor, so no panel is built with an
	// empty cabinet list.
	populate(strIP, strAdminPort);
}


/**
 * Method to populate server information in the GUI. Called from
 * <CODE>MainFrame</CODE> for creating the GUI after user has selected the
 * particular server instance.
 *
 * @param strIP	Name of the Server
 *
 * @param strAdminPort Name of the Port
 *
 * @exception AdminException in case of an 
 *		unrecoverable error. 
 *
 */
 public void populate(String strIP, String strAdminPort) throws AdminException{

	// The key joins the service name, IP and port with '#', in the form "<service>#<ip>#<port>",
	// and must match the key under which the connection was stored in mainframe.hashtable.
	String key = ServiceTableModel.JTSServiceName 
						+ "#" + strIP + "#" + strAdminPort;
	conprop=(ConnProperty)mainframe.hashtable.get(key);

	//populate cabinetList
	populateCabinetList();
}


/**
 * This method creates the main panel for <CODE>Adminlocks</CODE> i.e. after
 * user selects a particular server instance.
 *
 */
public void createAdminLocksPanel(){

	userNameLabel = new JLabel(MainFrame.rsb_Gui.getString("User_Name"));
	
	// The login user is fixed; every request below also sends "Supervisor" as UserName.
	userNameField = new JTextField("Supervisor",7);
	userNameField.setEnabled(false);
   
	passwordLabel = new JLabel(MainFrame.rsb_Gui.getString("Password"));
	
	passwordField = new JPasswordField();
	// Enter in the password field fires an action that actionPerformed turns into Ok.doClick(), so
	// it logs in like the OK button.
	passwordField.addActionListener(this);
	serverLabel = new JLabel(MainFrame.rsb_Gui.getString("Cabinet"));

	cabinetList = new JComboBox();
	serverLabel.setDisplayedMnemonic
		(MainFrame.rsb_Gui.getString("ServerLabel_Mnemonic").charAt(0));
	serverLabel.setLabelFor(cabinetList);
	cabinetList.setBackground(Color.white);
	// This listener is registered before populateCabinetList adds items. Adding the first item to
	// an empty JComboBox selects it and fires an action, which reaches reinitializeView while both
	// panels are still null, so it only records PresentCabinet.
	cabinetList.addActionListener(this);
	cabinetList.setPreferredSize(new Dimension(100,25));

    connectionPanel = new JPanel(false);
    connectionPanel.setLayout(new BorderLayout());
    JPanel LoginInformationPanel 	= new JPanel();
	LoginInformationPanel.setLayout(new FlowLayout(FlowLayout.CENTER,8,0));	
    LoginInformationPanel.setBorder(new TitledBorder
							(MainFrame.rsb_Gui.getString("Login_Info")));
     connectionPanel.add("Center", LoginInformationPanel);
	LoginInformationPanel.setMinimumSize(new Dimension(0,0));
	connectionPanel.setMinimumSize(new Dimension(0,0));
	LoginInformationPanel.add(serverLabel);
	LoginInformationPanel.add(cabinetList);
	LoginInformationPanel.add(userNameLabel);
	LoginInformationPanel.add(userNameField);
	LoginInformationPanel.add(passwordLabel);		
    LoginInformationPanel.add(passwordField);
   	passwordLabel.setDisplayedMnemonic
		(MainFrame.rsb_Gui.getString("PasswordLabel_Mnemonic").charAt(0));
    passwordLabel.setLabelFor(passwordField);
	passwordField.setColumns(10);
	
	Ok = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));

	Ok.setPreferredSize(new Dimension(80,25));
	LoginInformationPanel.add(Ok);
	// Ok gets the key listener so that Enter on the focused OK button triggers display().
	Ok.addKeyListener(this);

	//Captures the Ok buttonclick action event and calls the display() method 
	Ok.addActionListener( 
		new ActionListener() { 
              public void actionPerformed (ActionEvent e) { 
              display(); 
			} 
		}
	);

}


/**
 * Method to retreive the list of users of the selected
 * <CODE>Cabinet</CODE>.
 *
 *
 * @return true on success
 *
 * @return false on failure
 *
 */
public boolean populateuser() {

	//Disable the Locks Menu Item
	mainframe.locksMenu.setEnabled(false);

	//Display status message
	MainFrame.setStatusText( MainFrame.rsb_Gui.getString("Fetch_UserList"),
							MainFrame.rsb_Gui.getString("Please_Wait"));


	//Add the first item in the userlist combo box as 'All'. This will cause
	//locks to be fetched for all users
	userList.addItem(MainFrame.rsb_Gui.getString("All"));

	XMLGenerator generator= new XMLGenerator();
	StringBuffer inputXML= new StringBuffer(300);
	inputXML.append((generator.writeValueOf("CabinetName",
							(String)cabinetList.getSelectedItem())));

	inputXML.append((generator.writeValueOf("UserName",
							"Supervisor")));

	inputXML.append((generator.writeValueOf("Password",
							new String(passwordField.getPassword()))));

	//Copy of the request with the password masked, for the log
	String logXML = inputXML.toString().replace(
			generator.writeValueOf("Password", new String(passwordField.getPassword())),
			generator.writeValueOf("Password", "****"));

	String outputXML = null;

	try{
		outputXML = conprop.executeCommand("GetUserList",inputXML.toString());
	
		XMLParser parser=new XMLParser(outputXML);
	
		int status = Integer.parseInt(parser.getValueOf("Status"));

		// On a non-zero status the Locks menu stays disabled and display() tears down any previous
		// panels.
		if(status != 0) 
		{
			String errMsg = parser.getValueOf("Error").trim();
			ServiceTableModel.insertIntoLog(status,
				"AdminLocks/populateuser", errMsg,
				 logXML,
				outputXML,
				null);
			MainFrame.setStatusText(errMsg, MainFrame.rsb_Gui.getString("Ready"));
			return false;
		}
		int count = parser.getNoOfFields("User");

		int startIndex = 0,endIndex =0;
		String username = null;

		for(int i=0; i<count; i++){
			// Each search starts at the previous element's end index, so the loop visits the User
			// elements in document order, starting from 0.
			startIndex = parser.getStartIndex("User", endIndex, 0);
			endIndex = parser.getEndIndex("User", startIndex, 0);

			username = parser.getValueOf("Username", startIndex, endIndex);
			userList.addItem(username);
			
 		}

	}catch(AdminException exp){
		ServiceTableModel.insertIntoLog(exp.ErrorCode, 
					"AdminLocks/populateuser", 
					exp.ErrorMsg,
					logXML,
					outputXML,
					null);
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetUserList")
					+ " (" + exp.ErrorMsg + ")",
		MainFrame.rsb_Gui.getString("Ready"));
		exp.printStackTrace();
		return false;
	}
	MainFrame.setStatusText( MainFrame.rsb_Gui.getString("Success_FetchUserList"),
							MainFrame.rsb_Gui.getString("Ready"));
	//Enable the Locks Menu Item
	mainframe.locksMenu.setEnabled(true);
	// The Locks menu is re-enabled only on this success path.
	return true;
}


/**
 * Method which logs out of the selected cabinet and reinitializes 
 * GUI. Called when the user presses 'Quit' button or selects the Quit
 * menu item.
 *
 */
public void quitActionPerformed(){

	int option= AdminOptionPane.showConfirmDialog(
					mainframe,
					MainFrame.rsb_Messages.getString("Confirm_Logout")+
					(String)cabinetList.getSelectedItem()+"?",
					MainFrame.rsb_Gui.getString("Caption_Confirm"),
					AdminOptionPane.YES_NO_OPTION);

	if(option == AdminOptionPane.YES_OPTION){

		// Removing both panels returns the view to the logged-out state that reinitializeView
		// checks for.
		if(centerPanel != null) {
			remove(centerPanel);
			centerPanel = null;
		}

		if(buttonPanel != null){
			remove(buttonPanel);
			buttonPanel = null;
		}

		//Clear Password Field
		passwordField.setText("");

		//Disable the Locks Menu Item
		mainframe.locksMenu.setEnabled(false);
		// display() disables the password field after login, so it is re-enabled here to allow
		// logging in again.
		passwordField.setEnabled(true);
		revalidate();
		repaint();

	}
}

   
/**
 * Method to retreive the list of all cabinets currently registered with 
 * Administration Server.
 *
 *
 * @exception AdminException
 *		in case of an unrecoverable error
 *
 */
public void populateCabinetList() throws AdminException{

	MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Fetch_Cab_List"),
											MainFrame.rsb_Gui.getString("Please_Wait"));
	//Call to the GetCabinetList method
	String outputXML = null;
	
	try{
		// GetCabinetList takes no parameters, hence the empty input.
		outputXML = conprop.executeCommand("GetCabinetList","");
	}catch(AdminException e){
		ServiceTableModel.insertIntoLog(e.ErrorCode, 
			"AdminLocks/populateCabinetList", 
			e.ErrorMsg,
			"",
			outputXML,
			null);
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetCabinetList") +
										" (" + e.ErrorMsg + ")",
										MainFrame.rsb_Gui.getString("Ready"));
		e.printStackTrace();
		// Rethrown after logging so the constructor or populate caller sees the failure.
		throw e;
	}

	//Instantiate XML Parser
	XMLParser parser=new XMLParser(outputXML);
		
	//Check the status returned in the XML Status tag
    int status = Integer.parseInt(parser.getValueOf("Status"));

	if(status != 0)
	{
		String errMsg = parser.getValueOf("Error");
		ServiceTableModel.insertIntoLog(status, 
			"AdminLocks/populateCabinetList", 
			errMsg,
			"",
			outputXML,
			null);
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetCabinetList") +
								" (" + errMsg + ")",
							MainFrame.rsb_Gui.getString("Ready"));
		throw new AdminException(status, errMsg);
	}

	//Find out number of CabinetInfo tags returned in the XML
	int count = parser.getNoOfFields("CabinetInfo");

	int startIndex = 0,endIndex =0;
	String cabName = null;

	//If no cabinet names returned then display message in a dialog box &
	//throw an exception
	if(count == 0){

		// An empty cabinet list is treated like a failure: the user is warned and the exception
		// stops panel construction.
		AdminOptionPane.showMessageDialog(mainframe, 
					MainFrame.rsb_Messages.getString("No_Cabinets_Registered"),
					MainFrame.rsb_Gui.getString("Warning"), 
					AdminOptionPane.ERROR_MESSAGE);
		throw new AdminException(-10000, 
					MainFrame.rsb_Messages.getString("No_Cabinets_Registered"));
	}	
		
    //Add the Cabinet names to the cabinetList combo box 
	for(int i=0; i<count; i++){

		// Same scan as in populateuser: each CabinetInfo search starts where the previous one
		// ended.
		startIndex = parser.getStartIndex("CabinetInfo", endIndex, 0);
		endIndex = parser.getEndIndex("CabinetInfo", startIndex, 0);
		cabName = parser.getValueOf("CabinetName", startIndex, endIndex);
		cabinetList.addItem(cabName);
		
	}
	MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Fetch_CabinetList"),
							MainFrame.rsb_Gui.getString("Ready"));
}


  
/**
 * Method to add UI components to the panel when user has selected a 
 * particular <CODE>Cabinet</CODE>.
 *
 */
public void display(){

	//Save the current cursor & set the wait cursor
	Cursor defCur = mainframe.getCursor();
	// The previous cursor is restored on both the error return and the normal end of display().
	mainframe.setCursor(new Cursor(Cursor.WAIT_CURSOR));

	configPanel = new JPanel();
	btGroup=new ButtonGroup();
	folder=new JRadioButton(MainFrame.rsb_Gui.getString("Folders_RadioButton"),false);
	folder.setMinimumSize(new Dimension(0,0));
	document=new JRadioButton(MainFrame.rsb_Gui.getString("Documents_RadioButton"),false);
	document.setMinimumSize(new Dimension(0,0));
	form=new JRadioButton(MainFrame.rsb_Gui.getString("Forms_RadioButton"),false);
	form.setMinimumSize(new Dimension(0,0));
	version=new JRadioButton(MainFrame.rsb_Gui.getString("Versions_RadioButton"),false);
	version.setMinimumSize(new Dimension(0,0));
	lbluser=new JLabel(MainFrame.rsb_Gui.getString("Users"));
	lbluser.setMinimumSize(new Dimension(0,0));
	// A new userList is built on every login, so the users of a previously selected cabinet do not
	// carry over.
	userList=new JComboBox();
	userList.setBackground(Color.white);
	userList.setPreferredSize(new Dimension(100,25));
	lbluser.setDisplayedMnemonic
			(MainFrame.rsb_Gui.getString("UsersLabel_Mnemonic").charAt(0));
	lbluser.setLabelFor(userList);
	userList.setMinimumSize(new Dimension(0,0));

	//errorValue is true if a problem occured during populating Users.
	boolean errorValue=!populateuser();

	// On failure, panels from an earlier login are removed too, so locks from another cabinet or
	// session are not left on screen.
	if (errorValue) {

		//Remove the CenterPanel if Already exists
		if(centerPanel != null){
			remove(centerPanel);
			centerPanel = null;
		}

		//Remove the SouthPanel if Already exists
		if(buttonPanel != null){
			remove(buttonPanel);
			buttonPanel = null;
		}

		//A problem occured during populating user - hence 
		//return without setting the GUI
		revalidate();
		repaint();
		mainframe.setCursor(defCur);
		return;
	}

	//Remove the CenterPanel if Already exists
	if(centerPanel != null){
		remove(centerPanel);
		centerPanel = null;
	}

	//Remove the SouthPanel if Already exists
	if(buttonPanel != null){
		remove(buttonPanel);
		buttonPanel = null;
	}

    //add the radio buttonns in btGroup
	btGroup.add(folder);
	btGroup.add(document);
	btGroup.add(form);
	btGroup.add(version);


	folder.addActionListener(this);
	document.addActionListener(this);
	form.addActionListener(this);
	version.addActionListener(this);
	// Changing the user filter reloads the locks through refresh_Action.
	userList.addActionListener(this);


	configPanel.add(folder);
	configPanel.add(document);
	configPanel.add(form);
	configPanel.add(version);
	configPanel.add(lbluser);
	configPanel.add(userList);
	configPanel.setMinimumSize(new Dimension(0,0));


	//button panel in the south region
	buttonPanel =new JPanel();

	//Refresh Button	
	refresh = new JButton(MainFrame.rsb_Gui.getString("Refresh_Button"));
	refresh.setToolTipText(MainFrame.rsb_Gui.getString("RefreshList_ToolTip"));
	refresh.setPreferredSize(new Dimension(105,25));
	refresh.setMnemonic
		(MainFrame.rsb_Gui.getString("Refresh_Button_Mnemonic").charAt(0));

	//Select Button	
	selall = new JButton(MainFrame.rsb_Gui.getString("Select_All_Button"));
	mainframe.miSelectAll.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));
	selall.setToolTipText(MainFrame.rsb_Gui.getString("Select_All_ToolTip"));
	selall.setMnemonic
		(MainFrame.rsb_Gui.getString("AdminLocks_Select_All_Mnemonic").charAt(0));
	selall.setPreferredSize(new Dimension(105,25));

	//Release Button	
	lockrel = new JButton(MainFrame.rsb_Gui.getString("Release_Button"));
	lockrel.setToolTipText(MainFrame.rsb_Gui.getString("Release_ToolTip"));
	lockrel.setPreferredSize(new Dimension(105,25));
	lockrel.setMnemonic
		(MainFrame.rsb_Gui.getString("AdminLocks_Release_Mnemonic").charAt(0));

	//Quit Button
	quit = new JButton(MainFrame.rsb_Gui.getString("Quit_Button"));
	quit.setToolTipText(MainFrame.rsb_Gui.getString("Quit_ToolTip"));
	quit.setPreferredSize(new Dimension(105,25));
	quit.setMnemonic
		(MainFrame.rsb_Gui.getString("Quit_Button_Mnemonic").charAt(0));

	// Everything starts disabled; refreshTableData enables Refresh and Quit, and enables Select
	// All only when locks were returned. Release stays disabled here.
	refresh.setEnabled( false );
	mainframe.miRefresh.setEnabled( false );
	mainframe.miQuit.setEnabled(false);
	selall.setEnabled( false );
	mainframe.miSelectAll.setEnabled( false );
	lockrel.setEnabled( false );
	mainframe.miRelease.setEnabled( false );

	lockrel.addKeyListener(this);
	selall.addKeyListener(this);
	refresh.addKeyListener(this);
	quit.addKeyListener(this);

	buttonPanel.add(refresh);
	buttonPanel.add(selall);
	buttonPanel.add(lockrel);
	buttonPanel.add(quit);
	buttonPanel.setMinimumSize(new Dimension(0,0));

	refresh.addActionListener(this);
	selall.addActionListener(this);
	lockrel.addActionListener(this);
	quit.addActionListener(this);


	add(buttonPanel, BorderLayout.SOUTH);
    
	myModel = new locks(this);
	sorter = new TableSorter();

	// lastSortedCol is static, so setting it here resets the initial sort to column index 1 for
	// every new login.
	TableSorter.lastSortedCol = 1;
    sorter.setModel(myModel);

    // createTable needs sorter to already wrap myModel.
    JScrollPane scrollPane = createTable();	
	scrollPane.setPreferredSize(new Dimension(0,0));

	//Center Panel consists of the lock table with the radio buttons and
	//user list above it
	centerPanel =new JPanel();
	centerPanel.setLayout(new BorderLayout());
	centerPanel.add(scrollPane, BorderLayout.CENTER);
	centerPanel.add(configPanel, BorderLayout.NORTH);

	add(centerPanel, BorderLayout.CENTER);
	
	configPanel.revalidate();
	configPanel.repaint();
	
	buttonPanel.revalidate();
	buttonPanel.repaint();
	
	setVisible(true);

	// setSelected does not fire an ActionEvent, so the explicit refreshTableData call below
	// performs the first fetch.
	folder.setSelected(true);
	//Refresh Table data in GUI 
	refreshTableData();

	mainframe.setCursor(defCur);

	//Disable Password field since authentication is complete now
	passwordField.setEnabled(false);
}



/**
 * Method to create UI components to represent the table which will display
 * the list of locks.
 *
 * @return JScrollPane
 *
 */
public JScrollPane createTable() {
	table = new JTable(sorter);

	// Looks up the column whose identifier is the empty string, the check-box column, which
	// refreshTableData also names "". JTable.getColumn throws IllegalArgumentException if no such
	// column exists.
	TableColumn tc=table.getColumn(new String(""));
	tc.setMaxWidth(30);

    // Reordering is disabled because selection code reads and writes the check box at model column
    // 0.
    table.getTableHeader().setReorderingAllowed(false); 
    
	table.setPreferredScrollableViewportSize(new Dimension(30,30));
    
	sorter.addMouseListenerToHeaderInTable(table);
		
	JScrollPane scrollpane = new JScrollPane(table);
	scrollpane.setPreferredSize(new Dimension(0,0));
    return scrollpane;

}


/**
 * This method contains the action handlers for various buttons, check boxes
 * etc.
 *
 * @param event
 * 	<CODE>ActionEvent</CODE> object containing information about the event 
 *
 */
public void  actionPerformed(ActionEvent event){

	Object object = event.getSource();
	
	//Save the current cursor & set the wait cursor
	Cursor prevCur = mainframe.getCursor();
	// Every handler runs synchronously here, so the wait cursor covers the whole request and is
	// restored afterwards.
	mainframe.setCursor(new Cursor(Cursor.WAIT_CURSOR));

	if((object == refresh) || (object == mainframe.miRefresh)){
		
		refresh_Action(event);
	}
	else if((object == selall) || (object == mainframe.miSelectAll)){

		selall_Action(event);
	}
	else if((object == lockrel) || (object == mainframe.miRelease)){

		lockrel_Action(event);
	}
	else if(object == folder) {
		// Switching the object type or the user filter both fetch a fresh list with the new
		// criteria.
		refresh_Action(event);
	}
	else if(object == document) {
		refresh_Action(event);
	}
	else if(object == form) {
		refresh_Action(event);
	}
	else if(object == version) {
		refresh_Action(event);
	}
	else if(object == userList) {
		refresh_Action(event);
	}
	else if (object == cabinetList){
		// A cabinet change may log out; see reinitializeView.
		reinitializeView(event);
	}else if (object == passwordField){
		Ok.doClick();
	}else if(object == quit || object == mainframe.miQuit){
		quitActionPerformed();
	}
		
	//Restore previous cursor
	mainframe.setCursor(prevCur);
}	


/**
 * Method to refresh table data or to fetch fresh set of records from the
 * server.
 *
 * @param event
 * 		<CODE>ActionEvent</CODE> containing information about the event
 *
 */
void refresh_Action(ActionEvent event){

	refreshTableData();
}



/**
 * Method to refresh the GUI with fresh list of records from the server
 *
 */
void refreshTableData(){

	// Each fetch resets the buttons: new rows arrive unchecked, so the toggle reads Select All
	// again and Release is disabled until rows are checked.
	refresh.setEnabled(true);
	mainframe.miRefresh.setEnabled( true );
	mainframe.miQuit.setEnabled( true );

	selall.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));
	mainframe.miSelectAll.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));

	lockrel.setEnabled(false);
	mainframe.miRelease.setEnabled(false);
	selall.setEnabled(false);
	mainframe.miSelectAll.setEnabled( false );

	MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Fetch_Locks"),
		MainFrame.rsb_Gui.getString("Please_Wait"));	
	
	Vector columnNames = new Vector();
	// The empty first name identifies the check-box column; createTable looks it up by this
	// identifier.
	columnNames.addElement("");
	columnNames.addElement(MainFrame.rsb_Gui.getString("Locked_By_User"));
	columnNames.addElement(MainFrame.rsb_Gui.getString("Locked_Object"));
	columnNames.addElement(MainFrame.rsb_Gui.getString("ObjectType"));
	columnNames.addElement(MainFrame.rsb_Gui.getString("Locked_Object_Version"));
	columnNames.addElement(MainFrame.rsb_Gui.getString("Name_Of_Object"));
	columnNames.addElement(MainFrame.rsb_Gui.getString("ObjectPath"));
	columnNames.addElement(MainFrame.rsb_Gui.getString("LockedDateTime"));


	String selUser = (String)userList.getSelectedItem();
	String fetchStr = null;
	if (folder.isSelected())
	{
		// The flag has one position per object type, in the order folders, documents, forms,
		// versions; for example documents give "0100".
		fetchStr = "1000";
	}
	else if (document.isSelected())
	{
		fetchStr = "0100";
	}
	else if (form.isSelected())
	{
		fetchStr = "0010";
	}
	else if (version.isSelected())
	{
		fetchStr = "0001";
	}
	else
	{
		// If no type is selected, folders are selected and fetched as the default.
		folder.setSelected(true);
		fetchStr = "1000";
	}	

	StringBuffer inputXML= new StringBuffer(300);

	XMLGenerator generator= new XMLGenerator();

	inputXML.append(generator.writeValueOf("UserName","Supervisor"));
	inputXML.append(generator.writeValueOf("Password",
							new String(passwordField.getPassword())));
	inputXML.append(generator.writeValueOf("CabinetName",
								(String)cabinetList.getSelectedItem()));
	inputXML.append(generator.writeValueOf("Flag",fetchStr));
	
	String strUsername = null;
	strUsername = (String)userList.getSelectedItem();

	// Selecting "All" sends no TargetUserName, which fetches the locks of every user.
	if (! strUsername.equals(MainFrame.rsb_Gui.getString("All")))
	{	
		inputXML.append(generator.writeValueOf("TargetUserName",
					strUsername.trim()));
	}

	//Copy of the request with the password masked, for the log
	String logXML = inputXML.toString().replace(
			generator.writeValueOf("Password", new String(passwordField.getPassword())),
			generator.writeValueOf("Password", "****"));

	String outputXML = null;

	try{
		outputXML = conprop.executeCommand("FetchLocks", inputXML.toString()); 
	}catch(AdminException e){
		ServiceTableModel.insertIntoLog(e.ErrorCode, 
			"AdminLocks/refreshTableData ",
			e.ErrorMsg,
			logXML, 
			outputXML,
			null);

		if(e.ErrorMsg != null && !e.ErrorMsg.trim().equals("")){

			MainFrame.setStatusText(e.ErrorMsg,
									MainFrame.rsb_Gui.getString("Ready"));
		}else{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Fetch_Locks"),
									MainFrame.rsb_Gui.getString("Ready"));
		}
		e.printStackTrace();

		//Clear the GUI
		myModel.setDataVector(new Vector(), columnNames);
		table.getColumn("").setMaxWidth(30);
		table.repaint();
		return;
	}

	XMLParser parser=new XMLParser(outputXML);
    int status = Integer.parseInt(parser.getValueOf("Status"));

	if(status != 0) 
	{
		String errMsg = parser.getValueOf("Error");
		ServiceTableModel.insertIntoLog(status, 
				"AdminLocks/refreshTableData", errMsg, logXML,
				outputXML, null);

		if(errMsg != null && !errMsg.trim().equals("")){
			MainFrame.setStatusText(errMsg,	MainFrame.rsb_Gui.getString("Ready"));
		}else{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Fetch_Locks"),
									MainFrame.rsb_Gui.getString("Ready"));
		}
		myModel.setDataVector(new Vector(), columnNames);
		table.getColumn("").setMaxWidth(30);
		table.repaint();
		return;
	}

	int lockCount = parser.getNoOfFields("Lock");
	int startIndex = 0,endIndex =0;
	Vector rowData = null;
	Boolean bSelect = null;
	String strfolderpath = null;
	String strname = null;

	if(lockCount > 0){

		Vector newTableData = new Vector();
		String strTemp = null;
		Integer ObjectIndex = null;
		Double VersionNo = null;
		String strlocktime = null;

		for(int i = 0; i < lockCount; i++){

			// Row layout: 0 check box, 1 user, 2 ObjectIndex (Integer), 3 type, 4 VersionNo
			// (Double), 5 name, 6 folder path, 7 lock time. lockrel_Action casts elements 2 and 4,
			// so this order and these types must be kept.
			rowData = new Vector();
			bSelect = new Boolean(false);
			rowData.addElement(bSelect);

			startIndex = parser.getStartIndex("Lock", endIndex, 0);
			endIndex = parser.getEndIndex("Lock", startIndex, 0);

			strTemp = parser.getValueOf("UserName", startIndex,endIndex);
			rowData.addElement(strTemp);
			strTemp = parser.getValueOf("ObjectIndex",
							startIndex,endIndex).trim();
			// ObjectIndex and VersionNo are trimmed first because Integer and Double parsing
			// reject surrounding whitespace and throw NumberFormatException.
			ObjectIndex = new Integer(strTemp);
			rowData.addElement(ObjectIndex);
			
			strTemp = parser.getValueOf("Type", startIndex,endIndex);
			rowData.addElement(strTemp);
			
			strTemp = parser.getValueOf("VersionNo",
							startIndex,endIndex).trim();
			VersionNo = new Double(strTemp);
			rowData.addElement(VersionNo);
			
			strname = parser.getValueOf("Name",
							startIndex,endIndex).trim();
			rowData.addElement(strname);

			strfolderpath = parser.getValueOf("FolderPath",
										startIndex,endIndex).trim();
			rowData.addElement(strfolderpath);

			strlocktime = parser.getValueOf("LockedDateTime",
										startIndex,endIndex).trim();
			rowData.addElement(strlocktime);
			newTableData.addElement(rowData);

		}
		
		myModel.setDataVector(newTableData,columnNames);

		// New data is sorted again by the last sorted column, so a reload keeps the order the user
		// chose.
		sorter.sortByColumn(TableSorter.lastSortedCol, TableSorter.ascending);
		// Select All is enabled only when there is at least one row.
		selall.setEnabled(true);
		mainframe.miSelectAll.setEnabled( true );

	}else{
		//Clear the GUI
		myModel.setDataVector(new Vector(), columnNames);
	}
	table.getColumn("").setMaxWidth(30);
	table.revalidate();
	table.repaint();

	MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Fetch_Locks"),
							MainFrame.rsb_Gui.getString("Ready"));
}


/**
 * Method to allow selection or deselection of all records
 *
 * @param event
 *			<CODE>ActionEvent</CODE> containing information about the event
 *
 */
void selall_Action(ActionEvent event){

	// The button label holds the toggle state: "Select All" means the next click checks every row,
	// and any other label means it unchecks them.
	String str = selall.getText().trim();
	
	Boolean bSelect = null;

	int rowCount = myModel.getRowCount();
	// With no rows, neither the label nor any row changes.
	if(rowCount > 0){

		int columnCount = 0;

		if(str.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Select_All_Button"))){

			bSelect = new Boolean(true);
			selall.setText(MainFrame.rsb_Gui.getString("Deselect_All"));
			mainframe.miSelectAll.setText(MainFrame.rsb_Gui.getString("Deselect_All"));

		}else{

			bSelect = new Boolean(false);
			selall.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));
			mainframe.miSelectAll.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));
		}
		for(int i = 0; i < rowCount; i++){
			// Column 0 is the check-box column.
			myModel.setValueAt(bSelect, i, columnCount);
		}	
		selall.revalidate();
		selall.repaint();
		table.repaint();
	}

}


/**
 * Method used to release the selected locks
 *
 * @param event
 *			<CODE>ActionEvent</CODE> containing information about the event
 *
 */
void lockrel_Action(ActionEvent event){

	String selUser = (String) userList.getSelectedItem();

	Vector tobefree = myModel.getremlocks();
	int len = tobefree.size();
	// Nothing is sent when no rows are marked for release.
	if (len>0){
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Release_Locks"),
					MainFrame.rsb_Gui.getString("Please_Wait"));

		String typeString = null;
		if (folder.isSelected())
		{
			typeString = String.valueOf('F');
		}
		else if (document.isSelected())
		{
			typeString = String.valueOf('D');
		}
		else if (form.isSelected())
		{
			typeString = String.valueOf('M');
		}
		else if (version.isSelected())
		{
			// Versions are sent with the same type letter as documents.
			typeString = String.valueOf('D');
		}

		StringBuffer inputXML= new StringBuffer(300);

		XMLGenerator generator= new XMLGenerator();

		inputXML .append(generator.writeValueOf("UserName","Supervisor"));
		inputXML.append(generator.writeValueOf("Password",
					new String(passwordField.getPassword())));
	
		inputXML.append(generator.writeValueOf("CabinetName",
								(String)cabinetList.getSelectedItem()));

		String objIndexStr = null;
		Vector tmprow = null;
		String versionStr = null;
		for (int i=0;i<len;i++){
	
			tmprow = (Vector) tobefree.elementAt(i);
			objIndexStr = ((Integer)tmprow.elementAt(2)).toString();
			// Double.toString gives a decimal form, for example 1.0 becomes "1.0".
			versionStr = ((Double)tmprow.elementAt(4)).toString();
			// Each Lock element is written by hand around the generated fields, one per row to
			// release.
			inputXML.append("<Lock>\n");
			inputXML.append(generator.writeValueOf("ObjectType",typeString));
			inputXML.append(generator.writeValueOf("ObjectIndex",objIndexStr));
			inputXML.append(generator.writeValueOf("VersionNo",versionStr));
			inputXML.append("</Lock>\n");
		}

		//Copy of the request with the password masked, for the log
		String logXML = inputXML.toString().replace(
				generator.writeValueOf("Password", new String(passwordField.getPassword())),
				generator.writeValueOf("Password", "****"));

		String outputXML = null;

		try{

			outputXML = conprop.executeCommand("ProcessLocks", 
											inputXML.toString());
		}catch(AdminException e){
			ServiceTableModel.insertIntoLog(e.ErrorCode, 
				"AdminLocks/lockrel_Action",
				e.ErrorMsg,
				logXML,
				outputXML,
				null);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Release_Locks") + 
										" (" + e.ErrorMsg + ")",
										MainFrame.rsb_Gui.getString("Ready"));
			e.printStackTrace();
			return;
		}

		XMLParser parser=new XMLParser(outputXML);
		int status = Integer.parseInt(parser.getValueOf("Status"));

		if(status != 0) 
		{
			String errMsg = parser.getValueOf("Error");

			ServiceTableModel.insertIntoLog(status, 
				"AdminLocks/lockrel_Action",
				errMsg,
				logXML,
				outputXML,
				null);

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Release_Locks") + 
										" (" + errMsg + ")",
										MainFrame.rsb_Gui.getString("Ready"));
			return;
		}
		
		// After a successful release, only the unchecked rows are kept in a new model, and the
		// sorter is pointed at it.
		int rowCount = myModel.getRowCount();
		Vector newData = new Vector();
		Vector rowData = null;
		Boolean cellData = null;

		for(int i = 0; i < rowCount; i++){

			rowData = (Vector)myModel.getRow(i);
			cellData = (Boolean) rowData.elementAt(0);

			if(!cellData.booleanValue()){
				newData.addElement(rowData);
			}
		}
		rowCount = newData.size();

		//Reset the table model
		myModel = new locks(this);
			
		for(int i = 0; i < rowCount; i++){

			myModel.addRow((Vector)newData.elementAt(i));
		}
		sorter.setModel(myModel);
		table.repaint();
		lockrel.setEnabled(false);
		mainframe.miRelease.setEnabled(false);
		
		//Refresh Table data in GUI 
		refreshTableData();

		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Release_Locks"),
								MainFrame.rsb_Gui.getString("Ready"));
	}
}


/**
 * This method reinitialises the view after the user has selected a
 * new <CODE>Cabinet</CODE> from the list of Cabinets.
 *
 * @param event
 *			<CODE>ActionEvent</CODE> containing information about the event
 */

public void reinitializeView(ActionEvent event){

	// Without a login (no panels), or when the same cabinet is chosen again, the index is recorded
	// and no confirmation is shown.
	if((centerPanel==null && buttonPanel==null) 
				|| (cabinetList.getSelectedIndex()==PresentCabinet)){

		PresentCabinet = cabinetList.getSelectedIndex();

	}else{

		int option= AdminOptionPane.showConfirmDialog(
				mainframe,
				MainFrame.rsb_Messages.getString("LogOut"),
				MainFrame.rsb_Gui.getString("Caption_Confirm"),
				AdminOptionPane.YES_NO_OPTION);

		if(option== AdminOptionPane.YES_OPTION){

			//Remove the CenterPanel if Already exists
			if(centerPanel != null) {
				remove(centerPanel);
				centerPanel = null;
			}

			//Remove the SouthPanel ie. the buttonPanel if Already exists
			if(buttonPanel != null){
				remove(buttonPanel);
				buttonPanel = null;
			}

			//Clear Password Field
			passwordField.setText("");

			//Disable the Locks Menu Item
			mainframe.locksMenu.setEnabled(false);
			passwordField.setEnabled(true);
			revalidate();
			repaint();

			// Only after confirming does the new cabinet become the present one; the user must log
			// in again to it.
			PresentCabinet=cabinetList.getSelectedIndex();

		}else{

			// Restoring the old index fires another action. It reaches this method with the index
			// equal to PresentCabinet, so no second prompt appears.
			cabinetList.setSelectedIndex(PresentCabinet);
		}
	}// end of if else

}

/**
 * Handles the Enter key on the buttons by clicking the focused button,
 * if it is enabled.
 *
 * @param e	
 *		 KeyEvent is thrown when a key is pressed.
 */

public void keyPressed(KeyEvent e) {
	
	// The listener is attached only to Ok and the four bottom buttons, so the event comes from
	// whichever of them has focus. Ok is checked first because the other buttons exist only after
	// display().
	if(e.getKeyCode() == KeyEvent.VK_ENTER){
		if(Ok.hasFocus()){
			Ok.doClick();
		}else if(lockrel.hasFocus()){
			
			// Release and Select All are clicked only when enabled, since either may be disabled
			// while it still has focus.
			if(lockrel.isEnabled()){
				lockrel.doClick();
			}
			
		}else if(selall.hasFocus()){
			
			if(selall.isEnabled()){
				selall.doClick();
			}
			
		}else if(refresh.hasFocus()){
			refresh.doClick();
		}else if(quit.hasFocus()) {
			quit.doClick();
		}
	}

}

/**
 * The abstract method inherited from KeyListener.
 *
 * @param e The <CODE>KeyEvent</CODE> class is thrown when a key is pressed
 */	
public void keyTyped(KeyEvent e) {

}

/**
 * The abstract method inherited from KeyListener.
 *
 *@param e The <CODE>KeyEvent</CODE> which indicates that a key was released
 */

public void keyReleased(KeyEvent e){

}


}
