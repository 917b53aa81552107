/*
 * Builds and drives a Swing panel that administers one server reached at an IP address and admin
 * port. The panel has a header with server settings and start, stop, disconnect, edit and create
 * controls, plus two tabs: one lists cabinets and one lists transaction categories. Each server
 * call looks up a ConnProperty in the main frame's hashtable under a service#ip#port key and sends
 * a named command with an XML body. It parses the reply's Status, where 0 means success, and
 * reports failures through ServiceTableModel.insertIntoLog and the status bar. The constructor
 * lays out the components, calls populate to read status, properties and cabinets, and only then
 * registers listeners. The edit button's caption works as an Edit/Update mode, snapshot fields
 * hold the values to restore, and enableDisable recomputes which buttons and menu items are
 * enabled after each change of selection or server state.
 */
package adminclient;

import Jdts.Parser.XMLParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * The panel is its own listener for buttons, tab changes, keys and check boxes. Every handler
 * dispatches on the event source, so a component reacts only once addListeners has registered this
 * panel on it.
 */
public class mainJTSPanel extends JPanel implements AdminConstants,ActionListener,ChangeListener,
KeyListener,ItemListener, OSAComponent
{

	/**
	 * Owning frame. It supplies the connection hashtable, the menu items that mirror this panel's
	 * buttons, and the start, stop and disconnect operations.
	 */
	MainFrame mainframe			= null;
	/**
	 * User name copied from ServiceTableModel at construction. It is compared case-insensitively
	 * with the logged-in user to decide whether the category tab is enabled and what flag the
	 * compile dialog receives.
	 */
	String SystemUser			= null;

	/**
	 * Runnable for the most recent cabinet test, kept in a field after testCabinet hands it to a
	 * new thread.
	 */
	TestCabinetThread TestCabThread;

	/**
	 * Snapshot of the editable header fields. Edit takes this snapshot (error size and log count
	 * are also refreshed on every property fetch), and Escape or Start writes these strings back
	 * into the fields.
	 */
	public String ServerPortS= null;
	public String SocketTimeoutS= null;
	public String BatchSizeS		= null;
	public String ErrorSizeS = null;
	public String LogCountS = null;
	/**
	 * Snapshot of the five log check boxes as last read from the server. itemStateChanged and
	 * keyReleased compare the live boxes against it to decide whether Update should be offered.
	 */
	public boolean XnLogS	= false;
	public boolean CnLogS	= false;
	public boolean XmLogS	= false;
	public boolean ErLogS	= false;
	public boolean SckLogS	= false;
	/**
	 * Character set reported by the server, or null when it reported none. When it is non-null,
	 * changeServerProperty sends the combo's selection as CharacterSet.
	 */
	public String ActualJTSEncoding = null;
	/**
	 * True only when the reported character set matched an entry of the encoding combo. Only then
	 * does Edit enable the combo, and only then do Escape and Start reselect the reported value.
	 */
	public boolean JTSEncodingFound = false;

	/**
	 * Builds the header grid (address, ports, encoding, timeout, batch size, log options), the
	 * server buttons and the two tabs, then fills them from the server. If the status, properties
	 * or cabinet list cannot be fetched, it throws AdminException before addListeners runs, so the
	 * panel never becomes a listener.
	 */
	public mainJTSPanel(MainFrame mainFrameTmp,String IP,String AdminPortTmp)throws AdminException
	{
		mainframe			= mainFrameTmp;

		// Read here because the tab setup further down compares it with the logged-in user.
		SystemUser	=ServiceTableModel.SystemUserName;

		this.setLayout(new BorderLayout(0,10));

		mainPanel.setLayout(new BorderLayout(0,10));
		add("Center",mainPanel);
		mainPanel.setBounds(0, 0, 20, 40);

		infoPanel.setLayout(new BorderLayout(0,10));
		infoPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Server_Information")));
		mainPanel.add("North",infoPanel);
		//Constraints

		serviceInfoPanel.setLayout(new GridBagLayout());
		serviceInfoPanel.setBounds(0,0,120,40);
		infoPanel.add("Center",serviceInfoPanel);


		// One GridBagConstraints object is changed and reused for every cell. Settings such as
		// fill, insets and gridwidth carry over to all later cells until they are overwritten, so
		// a change here affects everything added afterwards.
		infoConstraint.weightx=1.0;
		infoConstraint.weighty=1.0;
		infoConstraint.insets=new Insets(2,2,2,2);
		infoConstraint.gridx=0;
		infoConstraint.gridy=0;
		infoConstraint.gridwidth=1;
		infoConstraint.gridheight=1;
		infoConstraint.anchor=GridBagConstraints.EAST;

		//col 1
		labelForIP.setText(MainFrame.rsb_Gui.getString("IP_Address"));
		serviceInfoPanel.add(labelForIP,infoConstraint);

		infoConstraint.gridx=1;
		infoConstraint.gridy=0;
		infoConstraint.anchor=GridBagConstraints.WEST;
		// The address and admin-port boxes stay disabled for the panel's whole life. They only
		// display the values passed to populate.
		textforIP.setEnabled(false);
		textforIP.setColumns(8);
		serviceInfoPanel.add(textforIP,infoConstraint);

		//col 2


		infoConstraint.gridx=2;
		infoConstraint.gridy=0;
		// Cell layout: columns 0 to 5 of rows 0 and 1 hold label/field pairs, and row 2 holds the
		// log check-box panel and the size panel.
		infoConstraint.fill=GridBagConstraints.NONE;
		infoConstraint.anchor=GridBagConstraints.EAST;
		serverPortLabel.setText(MainFrame.rsb_Gui.getString("ServerPort"));
		serviceInfoPanel.add(serverPortLabel,infoConstraint);


		infoConstraint.gridx=3;
		infoConstraint.gridy=0;
		infoConstraint.anchor=GridBagConstraints.WEST;
		serverPortText.setText(serverPort);
		serverPortText.setEnabled(false);
		serverPortLabel.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("ServerPort_Mnemonic").charAt(0));
		serverPortLabel.setLabelFor(serverPortText);
		serverPortText.setBounds(5, 5, 110, 19);
		serverPortText.setColumns(8);
		serviceInfoPanel.add(serverPortText,infoConstraint);

			//col 3


		infoConstraint.gridx=4;
		infoConstraint.gridy=0;
		infoConstraint.anchor=GridBagConstraints.EAST;
		adminPortLabel.setText(MainFrame.rsb_Gui.getString("AdminPort"));
		serviceInfoPanel.add(adminPortLabel,infoConstraint);


		infoConstraint.gridx=5;
		infoConstraint.gridy=0;
		infoConstraint.anchor=GridBagConstraints.WEST;

		adminPortText.setEnabled(false);
		adminPortText.setColumns(8);
		serviceInfoPanel.add(adminPortText,infoConstraint);

		serverEncodingLabel.setText(MainFrame.rsb_Gui.getString("Encoding"));
		infoConstraint.gridx=0;
		infoConstraint.gridy=1;
		infoConstraint.anchor=GridBagConstraints.EAST;
		serviceInfoPanel.add(serverEncodingLabel,infoConstraint);

		ServiceTableModel servicetablemodel=ServiceTableModel.getModel();

		// The combo lists the encodings known to ServiceTableModel. refreshServerProperty later
		// selects the server's value or replaces the whole list with it.
		Vector Encodings = servicetablemodel.getJTSEncodings();
		int len = Encodings.size();
		for(int i=0;i<len;i++)
		{
			serverEncodingCombo.addItem(Encodings.elementAt(i));
		}
		// Disabled until Edit is pressed, and even then enabled only when the server's encoding
		// was found in the list.
		serverEncodingCombo.setEnabled(false);
		infoConstraint.gridx=1;
		infoConstraint.gridy=1;
		infoConstraint.anchor=GridBagConstraints.WEST;
		serviceInfoPanel.add(serverEncodingCombo,infoConstraint);

		serverEncodingLabel.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Encoding_Mnemonic").charAt(0));
		serverEncodingLabel.setLabelFor(serverEncodingCombo);
			//col 2

		infoConstraint.gridwidth=1;
		infoConstraint.gridx=2;
		infoConstraint.gridy=1;
		infoConstraint.anchor=GridBagConstraints.EAST;
		socketTimeoutLabel.setText(MainFrame.rsb_Gui.getString("SocketTimeout"));
		serviceInfoPanel.add(socketTimeoutLabel,infoConstraint);

		infoConstraint.gridx=3;
		infoConstraint.gridy=1;
		infoConstraint.anchor=GridBagConstraints.WEST;
		socketTimeoutText.setText(socketTimeout);
		socketTimeoutText.setEnabled(false);
		socketTimeoutLabel.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("SocketTimeout_Mnemonic").charAt(0));
		socketTimeoutLabel.setLabelFor(socketTimeoutText);
		socketTimeoutText.setColumns(8);
		serviceInfoPanel.add(socketTimeoutText,infoConstraint);
			//col 3


		infoConstraint.gridx=4;
		infoConstraint.gridy=1;
		infoConstraint.anchor=GridBagConstraints.EAST;
		batchSizeLabel.setText(MainFrame.rsb_Gui.getString("BatchSize"));
		serviceInfoPanel.add(batchSizeLabel,infoConstraint);

		infoConstraint.gridx=5;
		infoConstraint.gridy=1;
		infoConstraint.anchor=GridBagConstraints.WEST;

		batchSizeText.setText(batchSize);
		batchSizeText.setEnabled(false);
		batchSizeLabel.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("BatchSize_Mnemonic").charAt(0));
		batchSizeLabel.setLabelFor(batchSizeText);
		batchSizeText.setColumns(8);
		serviceInfoPanel.add(batchSizeText,infoConstraint);

		//Server Logs
		infoConstraint.insets=new Insets(1,2,0,2);
		debugTransactionLogCheckBox.setText(MainFrame.rsb_Gui.getString("Transaction_CheckBox"));
		debugConnectionLogCheckBox.setText(MainFrame.rsb_Gui.getString("Connection_CheckBox"));
		debugXmlLogCheckBox.setText(MainFrame.rsb_Gui.getString("Xml_CheckBox"));
		debugErrorLogCheckBox.setText(MainFrame.rsb_Gui.getString("Error_CheckBox"));
		debugSocketLogCheckBox.setText(MainFrame.rsb_Gui.getString("Socket_CheckBox"));


		
		// These mnemonic letters are fixed in code, while the other controls read their mnemonics
		// from the resource bundle.
		debugTransactionLogCheckBox.setMnemonic('R');
		debugConnectionLogCheckBox.setMnemonic('N');
		debugXmlLogCheckBox.setMnemonic('X');
		debugErrorLogCheckBox.setMnemonic('E');
		debugSocketLogCheckBox.setMnemonic('S');

		infoConstraint.anchor=GridBagConstraints.WEST;
		JPanel Debug=new JPanel();
		Debug.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Log")));
		Debug.add(debugTransactionLogCheckBox);
		Debug.add(debugConnectionLogCheckBox);
		Debug.add(debugXmlLogCheckBox);
		Debug.add(debugErrorLogCheckBox);
		Debug.add(debugSocketLogCheckBox);
		infoConstraint.gridx=0;
		infoConstraint.gridy=2;
		infoConstraint.anchor=GridBagConstraints.CENTER;
		infoConstraint.gridwidth=2;
		serviceInfoPanel.add(Debug,infoConstraint);

		// LogSize keeps JPanel's default FlowLayout, which ignores the GridBagConstraints passed
		// with each add. Those constraints only matter for the final add of LogSize into
		// serviceInfoPanel.
		JPanel LogSize=new JPanel();
		infoConstraint.anchor=GridBagConstraints.EAST;
		infoConstraint.gridx=1;
		infoConstraint.gridy=2;
		errorSizeLabel.setText(MainFrame.rsb_Gui.getString("ErrorSize"));
		
		LogSize.add(errorSizeLabel,infoConstraint);
		infoConstraint.anchor=GridBagConstraints.WEST;
		errorSizeText.setText("");
		errorSizeText.setEnabled(false);
		errorSizeLabel.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("ErrorSize_Mnemonic").charAt(0));
		errorSizeLabel.setLabelFor(errorSizeText);
		errorSizeText.setColumns(8);
		LogSize.add(errorSizeText,infoConstraint);
		infoConstraint.anchor=GridBagConstraints.EAST;
		infoConstraint.gridx=2;
		infoConstraint.gridy=2;
		logCountLabel.setText(MainFrame.rsb_Gui.getString("LogCount"));
		LogSize.add(logCountLabel,infoConstraint);
		
		infoConstraint.anchor=GridBagConstraints.WEST;
		logCountText.setText("");
		logCountText.setEnabled(false);
		logCountLabel.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("LogCount_Mnemonic").charAt(0));
		logCountLabel.setLabelFor(logCountText);
		logCountText.setColumns(8);
		LogSize.add(logCountText,infoConstraint);
		infoConstraint.gridx=2;
		infoConstraint.gridy=2;
		infoConstraint.anchor=GridBagConstraints.WEST;
		infoConstraint.gridwidth=2;
		serviceInfoPanel.add(LogSize,infoConstraint);


		// Buttons that act on the server as a whole. Stop starts disabled, and setServerStatus
		// sets the real start/stop state during populate.
		infoPanel.add("South",startStopPanel);
		startButton.setText(MainFrame.rsb_Gui.getString("Start_Button"));
		startButton.setPreferredSize(new Dimension(80,25));
		startButton.setMargin(new Insets(2,2,2,2));
		startButton.setMnemonic(MainFrame.rsb_Gui.getString("Start_JTS_Mnemonic").charAt(0));
		startButton.setToolTipText(MainFrame.rsb_Gui.getString("Start_JTS_ToolTip"));
		startStopPanel.add(startButton);

		stopButton.setText(MainFrame.rsb_Gui.getString("Stop_Button"));
		stopButton.setPreferredSize(new Dimension(80,25));
		stopButton.setMargin(new Insets(2,2,2,2));
		stopButton.setMnemonic(MainFrame.rsb_Gui.getString("Stop_JTS_Mnemonic").charAt(0));
		stopButton.setToolTipText(MainFrame.rsb_Gui.getString("Stop_JTS_ToolTip"));
		stopButton.setEnabled(false);
		startStopPanel.add(stopButton);

		disconnectButton.setText(MainFrame.rsb_Gui.getString("Disconnect_Button"));
		disconnectButton.setPreferredSize(new Dimension(80,25));
		disconnectButton.setMargin(new Insets(2,2,2,2));
		startStopPanel.add(disconnectButton);
		disconnectButton.setMnemonic(MainFrame.rsb_Gui.getString("Disconnect_Button_Mnemonic").charAt(0));
		disconnectButton.setToolTipText(MainFrame.rsb_Gui.getString("Disconnect_JTS_ToolTip"));

		editButton.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
		editButton.setPreferredSize(new Dimension(75,25));
		editButton.setMargin(new Insets(2,2,2,2));
		editButton.setMnemonic(MainFrame.rsb_Gui.getString("Edit_Button_Mnemonic").charAt(0));
		editButton.setToolTipText(MainFrame.rsb_Gui.getString("Edit_JTS_ToolTip"));
		startStopPanel.add(editButton);
		
		
		//Cabinet Create
		createCabButton.setText(MainFrame.rsb_Gui.getString("Create_Button"));
		createCabButton.setToolTipText(MainFrame.rsb_Gui.getString("Create_Button_ToolTip"));
		createCabButton.setPreferredSize(new Dimension(80,25));
		createCabButton.setMargin(new Insets(2,2,2,2));
		createCabButton.setMnemonic(MainFrame.rsb_Gui.getString("Create_Button_Mnemonic").charAt(0));
		startStopPanel.add(createCabButton);
		

		// Tab index 0 holds cabinets and index 1 holds transaction categories. enableDisable,
		// stateChanged, testCabinet and deleteCabinet all address the tabs by these indexes.
		mainPanel.add("Center",tabpane);
		tabpane.setMinimumSize(new Dimension(500,200));

		cabinetListPanel.setLayout(new BorderLayout(20,2));
		tabpane.addTab(MainFrame.rsb_Gui.getString("Cabinet_Tab"),null,cabinetListPanel,MainFrame.rsb_Gui.getString("Cabinet_Tab_ToolTip"));
		buttonPanel.setLayout(new FlowLayout());
		cabinetListPanel.add("South",buttonPanel);
		buttonPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Cabinet_Operations")));

		associateButton.setText(MainFrame.rsb_Gui.getString("Associate_Button"));
		associateButton.setToolTipText(MainFrame.rsb_Gui.getString("Associate_Button_ToolTip"));
		associateButton.setMnemonic(MainFrame.rsb_Gui.getString("Associate_Button_Mnemonic").charAt(0));
		buttonPanel.add(associateButton);

		disassociateButton.setText(MainFrame.rsb_Gui.getString("Dissociate_Button"));
		disassociateButton.setMnemonic(MainFrame.rsb_Gui.getString("Dissociate_Button_Mnemonic").charAt(0));
		buttonPanel.add(disassociateButton);
		disassociateButton.setToolTipText(MainFrame.rsb_Gui.getString("Dissociate_Button_ToolTip"));
		
		upgradeButton.setText(MainFrame.rsb_Gui.getString("Upgrade_Button"));
		buttonPanel.add(upgradeButton);
		upgradeButton.setMnemonic(MainFrame.rsb_Gui.getString("Upgrade_Mnemonic").charAt(0));
		upgradeButton.setToolTipText(MainFrame.rsb_Gui.getString("Upgrade_Button_ToolTip"));
		
		propertiesButton.setText(MainFrame.rsb_Gui.getString("Property_Button"));
		buttonPanel.add(propertiesButton);
		propertiesButton.setMnemonic(MainFrame.rsb_Gui.getString("Property_Button_Mnemonic").charAt(0));
		propertiesButton.setToolTipText(MainFrame.rsb_Gui.getString("Property_Button_ToolTip"));

		testButton.setText(MainFrame.rsb_Gui.getString("Test_Button"));
		buttonPanel.add(testButton);
		testButton.setToolTipText(MainFrame.rsb_Gui.getString("Test_Button_ToolTip"));
		testButton.setMnemonic(MainFrame.rsb_Gui.getString("Test_Button_Mnemonic").charAt(0));

		deleteCabButton.setText(MainFrame.rsb_Gui.getString("Delete_Button"));
		buttonPanel.add(deleteCabButton);
		deleteCabButton.setMnemonic(MainFrame.rsb_Gui.getString("Delete_Button_Mnemonic").charAt(0));
		deleteCabButton.setToolTipText(MainFrame.rsb_Gui.getString("Delete_Cabinet_ToolTip"));

		unlockButton.setText(MainFrame.rsb_Gui.getString("Unlock"));
		buttonPanel.add(unlockButton);
		unlockButton.setMnemonic(MainFrame.rsb_Gui.getString("UsersLabel_Mnemonic").charAt(0));
		unlockButton.setToolTipText(MainFrame.rsb_Gui.getString("Unlock_Cabinet_Users"));

		traceButton.setText(MainFrame.rsb_Gui.getString("Enable_Trace"));
		buttonPanel.add(traceButton);
		traceButton.setMnemonic(MainFrame.rsb_Gui.getString("Disable_Trace").charAt(0));
		traceButton.setToolTipText(MainFrame.rsb_Gui.getString("Enable_Disable_Trace"));
		
		licenseButton 			. setText(MainFrame.rsb_Gui.getString("UpgradeLicense_Button"));
		licenseButton			.setToolTipText(MainFrame.rsb_Gui.getString("UpgradeLicense_Button_ToolTip"));
		licenseButton			.setMnemonic(MainFrame.rsb_Gui.getString("UpgradeLicense_Button_Mnemonic").charAt(0));
		buttonPanel.add(licenseButton);
		
		upgradeCabButton.setText(MainFrame.rsb_Gui.getString("Upgrade_CabButton"));
		buttonPanel.add(upgradeCabButton);
		upgradeCabButton.setMnemonic(MainFrame.rsb_Gui.getString("Upgrade_CabButton_Mnemonic").charAt(0));
		upgradeCabButton.setToolTipText(MainFrame.rsb_Gui.getString("Upgrade_CabButton_ToolTip"));

		// Five columns. refreshCabList builds rows in this order, and compileStoredProcedures
		// reads the name from column 0, the type text from column 3 and the database text from
		// column 4.
		colNames=new Vector();
		colNames.addElement(MainFrame.rsb_Gui.getString("CabinetName"));
		colNames.addElement(MainFrame.rsb_Gui.getString("MinDBConnections"));
		colNames.addElement(MainFrame.rsb_Gui.getString("MaxDBConnections"));
		colNames.addElement(MainFrame.rsb_Gui.getString("CabinetType"));
		colNames.addElement(MainFrame.rsb_Gui.getString("DataBaseType"));
		// Single selection keeps getSelectedRow meaningful for the cabinet operations, each of
		// which acts on one cabinet.
		cabinetTable=new OSATable(new Vector(),colNames);
		cabinetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		cabinetTable.setListenerForValueChanged(this);
		cabinetTable.setToolTipText(MainFrame.rsb_Gui.getString("CabinetTable_ToolTip"));
		cabinetTable.setPreferredScrollableViewportSize(new Dimension(0,0));
		cabinetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		cabinetTable.getTableHeader().setReorderingAllowed(false);
		scrollPaneForCabinetTable   = new JScrollPane(cabinetTable);
		scrollPaneForCabinetTable.setOpaque(true);
		scrollPaneForCabinetTable.setPreferredSize(new Dimension(0,0));
		cabinetListPanel.add("Center",scrollPaneForCabinetTable);

		categoryListPanel.setLayout(new BorderLayout(0,10));
		tabpane.addTab(MainFrame.rsb_Gui.getString("Transaction_Pool_Tab"),null,categoryListPanel,MainFrame.rsb_Gui.getString("Transaction_Pool_Tab_ToolTip"));

		String userName=servicetablemodel.getuserName();

		// Users other than SystemUser (compared ignoring case) see the category tab greyed out.
		if(!userName.equalsIgnoreCase(SystemUser))
		{
			tabpane.setEnabledAt(1, false);
		}

		categoryPanel.setLayout(new FlowLayout(FlowLayout.CENTER,5,0));
		categoryListPanel.add("North",categoryPanel);
		categoryLabel.setText(MainFrame.rsb_Gui.getString("Category"));
		categoryPanel.add(categoryLabel);

		comboElements=new Vector();
		// The first entry of the category filter is the localized All label wrapped in angle
		// brackets. Index 0 means "show every category", and enableDisable filters this exact text
		// out of the move-to list.
		comboElements.addElement("<"+MainFrame.rsb_Gui.getString("All")+">");
		colNames2=new Vector();
		colNames2.addElement(MainFrame.rsb_Gui.getString("Category_Name"));
		colNames2.addElement(MainFrame.rsb_Gui.getString("Transaction_Name"));

		categoryCombo = new JComboBox(comboElements);
		categoryCombo . setBackground(Color.white);
		categoryCombo . setPreferredSize(new Dimension(100,25));
		categoryLabel .setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Category_Mnemonic").charAt(0));
		categoryLabel .setLabelFor(categoryCombo);
		categoryCombo . setSelectedIndex(0);
		categoryPanel . add(categoryCombo);
		categoryCombo . setToolTipText(MainFrame.rsb_Gui.getString("Category_ToolTip"));

	   	expiryTimeLabel.setText(MainFrame.rsb_Gui.getString("Expiry_Time_MS"));
		categoryPanel.add(expiryTimeLabel);
		expiryTimeText.setColumns(5);
		// The category details are display only; categoryComboSelChanged fills them when a single
		// category is chosen.
		expiryTimeText.setEnabled(false);
		categoryPanel.add(expiryTimeText);
		minObjLabel.setText(MainFrame.rsb_Gui.getString("Minobjects"));
		categoryPanel.add(minObjLabel);
		minObjText.setColumns(4);
		categoryPanel.add(minObjText);
		maxObjLabel.setText(MainFrame.rsb_Gui.getString("Transaction_Limit"));
		categoryPanel.add(maxObjLabel);
		maxObjText.setColumns(4);
		categoryPanel.add(maxObjText);
		minObjText.setEnabled(false);
		maxObjText.setEnabled(false);

	  	// No selection mode is set here, unlike the cabinet table. moveTransactionsToCategory and
	  	// enableDisable walk every selected row.
	  	categoryTable = new OSATable(new Vector(),colNames2);
		categoryTable.setToolTipText(MainFrame.rsb_Gui.getString("Category_Table_ToolTip"));
		categoryTable.setPreferredScrollableViewportSize(new Dimension(0, 0));
		categoryTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		categoryTable.setListenerForValueChanged(this);
		categoryTable.getTableHeader().setReorderingAllowed(false);

		categoryTable.setPreferredScrollableViewportSize(new Dimension(0,0));
		scrollPaneForCategoryTable  = new JScrollPane(categoryTable);
		categoryListPanel.add("Center",scrollPaneForCategoryTable);

		ctrlPanel.setLayout(new BorderLayout());
		categoryListPanel.add("South",ctrlPanel);

	 	ctrlPanel.add("Center",moveToPanel);
		moveToButton.setText(MainFrame.rsb_Gui.getString("Move_To"));
		moveToPanel.add(moveToButton);
		moveToButton.setMnemonic(MainFrame.rsb_Gui.getString("Move_To_Mnemonic").charAt(0));
		moveToButton.setToolTipText(MainFrame.rsb_Gui.getString("Move_To_ToolTip"));

		// The move-to targets start empty. enableDisable fills them from the category combo only
		// while table rows are selected.
		comboElements=new Vector();
		moveToCombo = new JComboBox(comboElements);
		moveToCombo . setBackground(Color.white);
		moveToCombo . setPreferredSize(new Dimension(100,25));
		moveToPanel . add(moveToCombo);

		newButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		ctrlPanel.add("East",newButtonPanel);
		newButton.setText(MainFrame.rsb_Gui.getString("New_Button"));
		newButtonPanel.add(newButton);
		newButton.setPreferredSize(new Dimension(80,25));
		newButton.setMnemonic(MainFrame.rsb_Gui.getString("New_Button_JTSPanel_Mnemonic").charAt(0));
	 	newButton.setToolTipText(MainFrame.rsb_Gui.getString("New_Button_JTSPanel_ToolTip"));

		deleteButton.setText(MainFrame.rsb_Gui.getString("Delete_Category"));
		newButtonPanel.add(deleteButton);
		deleteButton.setPreferredSize(new Dimension(80,25));
		deleteButton.setMnemonic(MainFrame.rsb_Gui.getString("Delete_Category_Mnemonic").charAt(0));
		deleteButton.setToolTipText(MainFrame.rsb_Gui.getString("Delete_Category_ToolTip"));

		// The log check boxes and size fields are enabled from the start, so log settings can be
		// changed even while the server runs. Changes to them are tracked by itemStateChanged and
		// keyReleased.
		debugTransactionLogCheckBox.setEnabled(true);
		debugConnectionLogCheckBox.setEnabled(true);
		debugXmlLogCheckBox.setEnabled(true);
		debugErrorLogCheckBox.setEnabled(true);
		debugSocketLogCheckBox.setEnabled(true);
		errorSizeText.setEnabled(true);
		logCountText.setEnabled(true);
		//Information Retrieved from the JTS
		populate(IP,AdminPortTmp);

		// Listeners are attached only after populate. As a result, the setSelected and setText
		// calls made while server values load do not reach itemStateChanged, stateChanged or
		// actionPerformed.
		addListeners();
	}

	/**
	 * Records the address and admin port, then reads status, properties and cabinets in that
	 * order. A failure in either refresh becomes an AdminException with code -10000. The trimmed
	 * port text must parse as a short, so "40000" throws NumberFormatException before any server
	 * call is made.
	 */
	public void populate(String IP,String AdminPortTmp) throws AdminException
	{
		textforIP.setText(IP);
		adminPortText.setText(AdminPortTmp);

		// These two fields form part of the lookup key used by every server call in this class, so
		// they must be set before setServerStatus runs.
		JTSIP		= IP;
		AdminPort	= Short.parseShort(AdminPortTmp.trim());
	
		setServerStatus();
	
		if(!refreshServerProperty())
		{
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_Fetching_Server_Property"));
		}
		if(!refreshCabList())
		{
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_Fetching_Cabinet_List"));
		}
	}

	/**
	 * Sends TestClientSocket with an empty body. A Status of 0 is treated as started and anything
	 * else as stopped, and the buttons, the frame's Edit menu item and the frame's started/stopped
	 * bookkeeping are updated to match. A failed call is logged, shown in the status bar and
	 * rethrown.
	 */
	public void setServerStatus()throws AdminException
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Fetching_Server_Status"),MainFrame.rsb_Gui.getString("Please_Wait"));

		// Connections are stored in the frame's hashtable under the service name, address and
		// admin port joined with '#'. Every method that talks to the server rebuilds this same
		// key.
		String key=ServiceTableModel.JTSServiceName+"#"+JTSIP+"#"+AdminPort;
		ConnProperty conprop=(ConnProperty)mainframe.hashtable.get(key);

		String outXML = null;

		try
		{
			outXML = conprop.executeCommand("TestClientSocket","");
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainJTSPanel/setServerStatus(TestClientSocket)",e.ErrorMsg,"",outXML,""+ JTSIP + " : " + AdminPort);
			e.printStackTrace();
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Call_TestClientSocket") + " : " + JTSIP + " " + AdminPort + " (" +e.ErrorMsg+ ")",MainFrame.rsb_Gui.getString("Ready"));
			// Rethrown so that populate and the constructor abort. The refresh methods, by
			// contrast, return false.
			throw e;
		}
		
		XMLParser outXMLParser = new XMLParser(outXML);

		//parse the XMLOutput
		if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) == 0)
		{
			// Running server: settings cannot be edited, and the server can only be stopped.
			startButton.setEnabled(false);
			editButton.setEnabled(false);
			mainframe.miEdit.setEnabled(false);

			stopButton.setEnabled(true);
			mainframe.JTSStarted(JTSIP,AdminPort);
		}
		else
		{
			editButton.setEnabled(true);
			mainframe.miEdit.setEnabled(true);

			startButton.setEnabled(true);
			stopButton.setEnabled(false);
			mainframe.JTSStopped(JTSIP,AdminPort);
		}

		// The start/stop state is set first because enableDisable reads startButton to decide
		// which cabinet operations are allowed.
		enableDisable();
		
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Server_Status_Determined"),
								 MainFrame.rsb_Gui.getString("Ready"));
	}

	 /**
	  * Showing the panel also moves it to (50, 50) within its parent.
	  */
	 public void setVisible(boolean b)
	 {
		 if(b)
		 {
			 setLocation(50, 50);
		 }
		 super.setVisible(b);
	 }

	/**
	 * On its first addNotify only, enlarges the component by its insets plus the height of any
	 * menu bar on the root pane. frameSizeAdjusted stops later re-attachments from enlarging it
	 * again.
	 */
	public void addNotify()
	{
		// The size is read before super.addNotify so the adjustment starts from the size the
		// component had before it became displayable.
		Dimension size = getSize();
		super.addNotify();
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		Insets insets = getInsets();
		JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuBarHeight = 0;
		if (menuBar != null)
			menuBarHeight = menuBar.getPreferredSize().height;
		setSize(insets.left + insets.right + size.width, insets.top
				+ insets.bottom + size.height + menuBarHeight);
	}

	/**
	 * Single dispatcher for every button, the category combo and the frame's mirrored menu items.
	 * The connection is looked up once here and passed to whichever helper handles the source.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String key=ServiceTableModel.JTSServiceName+"#"+JTSIP+"#"+AdminPort;
		ConnProperty conprop=(ConnProperty)mainframe.hashtable.get(key);

		Object src   = e.getSource();

		// The panel returns to the stopped state only after a successful stop, and that state
		// allows editing again.
		if (src == stopButton)
		{
			if(mainframe.StopJTS(JTSIP,AdminPort))
			{
				startButton.setEnabled(true);
				stopButton.setEnabled(false);
				editButton.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
				editButton.setEnabled(true);
				mainframe.miEdit.setEnabled(true);

				enableDisable();
			}
			
		}
		else if (src == editButton || src == mainframe.miEdit)
		{
			// The edit button's caption is its mode. The Edit caption means the fields are locked;
			// the Update caption means they are open and the next press sends them. Both captions
			// come from the resource bundle, so this check and every setText must use the same
			// keys.
			if(editButton.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Edit_Button")))
			{
				// Snapshot taken before the fields open, so Escape or Start can restore the old
				// values.
				ServerPortS= serverPortText.getText();
				SocketTimeoutS= socketTimeoutText.getText();
				BatchSizeS = batchSizeText.getText();
				ErrorSizeS = errorSizeText.getText();
				LogCountS = logCountText.getText();
				// Reset first so that an encoding left over from an earlier edit does not survive
				// when the server's encoding was not found in the list.
				ActualJTSEncoding = null; 
				if(JTSEncodingFound){
					ActualJTSEncoding = (String)serverEncodingCombo.getSelectedItem();
					serverEncodingCombo.setEnabled(true);
				}
				// Only the transaction and connection log states are re-snapshotted here. The
				// other three keep the values from the last property refresh.
				XnLogS = debugTransactionLogCheckBox.isSelected();
				CnLogS = debugConnectionLogCheckBox.isSelected();
				serverPortText.setEnabled(true);
				socketTimeoutText.setEnabled(true);
				batchSizeText.setEnabled(true);
				
				debugTransactionLogCheckBox.setEnabled(true);
				debugConnectionLogCheckBox.setEnabled(true);
				
				editButton.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				mainframe.miEdit.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				editButton.setToolTipText(MainFrame.rsb_Gui.getString("Update_Button_ToolTip"));
				serverPortText.requestFocus();
				repaint();
			}
			else if(editButton.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
			{
				// The fields lock again only if validation and both server commands succeeded. On
				// failure the panel stays in Update mode with the user's input intact.
				if(changeServerProperty())
				{
					serverPortText.setEnabled(false);
					socketTimeoutText.setEnabled(false);
					batchSizeText.setEnabled(false);

					if(serverEncodingCombo.isEnabled())
						serverEncodingCombo.setEnabled(false);
					editButton.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					editButton.setToolTipText(MainFrame.rsb_Gui.getString("Edit_JTS_ToolTip"));
					mainframe.miEdit.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					editButton.requestFocus();
				}
				repaint();
			}
		}
		else if (src == disconnectButton)
		{
			// Disconnect needs an explicit Yes; the frame performs the actual teardown.
			int option=AdminOptionPane.showConfirmDialog(mainframe,MainFrame.rsb_Messages.getString("Confirm_Disconnect_From_JTS") +" ("+ JTSIP + " : " + AdminPort + ")?",MainFrame.rsb_Gui.getString("Caption_Confirm"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);
			if(option==AdminOptionPane.YES_OPTION)
			{
				mainframe.disconnectServer(ServiceTableModel.JTSServiceName,JTSIP,AdminPort);
			}
		}
		else if (src == startButton)
		{
			// After a successful start the panel switches to the running state. If an edit was in
			// progress, its input is discarded and the snapshot values are put back, because
			// settings are not editable while the server runs.
			if(mainframe.StartJTS(JTSIP,AdminPort))
			{
				editButton.setEnabled(false);
				mainframe.miEdit.setEnabled(false);
				
				startButton.setEnabled(false);
				stopButton.setEnabled(true);
				if(editButton.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button"))){
					serverPortText.setText(ServerPortS);
					if(JTSEncodingFound){
						int size = serverEncodingCombo.getItemCount();
						for(int i=0;i<size;i++){
							if(((String)serverEncodingCombo.getItemAt(i)).equalsIgnoreCase(ActualJTSEncoding)){
								serverEncodingCombo.setSelectedIndex(i);
								break;
							}
						}
					}
					socketTimeoutText.setText(SocketTimeoutS);
					batchSizeText.setText(BatchSizeS);
					debugTransactionLogCheckBox.setSelected(XnLogS);
					debugConnectionLogCheckBox.setSelected(CnLogS);
				
					serverPortText.setEnabled(false);
					if(serverEncodingCombo.isEnabled())
						serverEncodingCombo.setEnabled(false);
					socketTimeoutText.setEnabled(false);
					batchSizeText.setEnabled(false);
					debugTransactionLogCheckBox.setEnabled(false);
					debugConnectionLogCheckBox.setEnabled(false);
					editButton.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					editButton.setToolTipText(MainFrame.rsb_Gui.getString("Edit_JTS_ToolTip"));
					mainframe.miEdit.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
				}
				enableDisable();
			}
		}
		else if ((src == createCabButton) || (src == mainframe.miCreate))
		{
			String title=MainFrame.rsb_Gui.getString("Create_Cabinet")+" ("+ JTSIP + " : " + AdminPort + ")";

			// When cabinets already exist, a warning dialog is shown first. The create dialog then
			// opens after it.
			if(cabinetTable.getRowCount() >0)
			{
				//warn before creating another cabinet
				WarnCabinetDlg warnObj = new WarnCabinetDlg(mainframe,conprop);
				warnObj.applyComponentOrientation(MainFrame.ORIENTATION);
				warnObj.setLocationRelativeTo(mainframe);
				warnObj.setVisible(true);

			}

			dlgCabinet dialogCreate = new dlgCabinet(mainframe,conprop,true,title);
			dialogCreate.jpane.applyComponentOrientation(MainFrame.ORIENTATION);
			dialogCreate.setLocationRelativeTo(mainframe);
			dialogCreate.setVisible(true);
			dialogCreate.dispose();
			// dlgCabinet reports cancellation through a class-level flag, which is read after the
			// dialog has been shown and disposed.
			if(!(dlgCabinet.cancelled))
			{
				if(refreshCabList())
				{
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Create_Cabinet"), MainFrame.rsb_Gui.getString("Ready"));
				}
			}
		
		}
		else if ((src == licenseButton) )
		{
			UpgradeLicense(conprop);
		}
		else if (src == associateButton || src == mainframe.miAssociate)
		{
			String title=MainFrame.rsb_Gui.getString("Associate_Cabinet")+" ("+ JTSIP + " : " + AdminPort + ")";
			AddCabinetDlg addCabinetDlg = null;
			try
			{
				// An empty cabinet name opens the dialog for associating a cabinet. The last
				// argument passes ServiceTableModel.isWFJTS for this address#port key. If the
				// dialog cannot be built, the action ends silently.
				addCabinetDlg = new AddCabinetDlg(this,"",conprop,true,title,false, ServiceTableModel.isWFJTS(JTSIP+"#"+AdminPort));
				addCabinetDlg.applyComponentOrientation(MainFrame.ORIENTATION);
			}

			catch(AdminException ex)
			{
				return;
			}
			addCabinetDlg . setVisible(true);

			if(!AddCabinetDlg.cancelled)
			{
				if(refreshCabList())
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Associate_Cabinet"), MainFrame.rsb_Gui.getString("Ready"));
			}
		}
		else if (src == disassociateButton || src == mainframe.miDisassociate)
		{
			// Requires exactly one selected cabinet; with no selection nothing happens.
			if(cabinetTable.getRowCount() > 0 && cabinetTable.getSelectedRowCount() == 1)
			{
				int selRow = cabinetTable.getSelectedRow();
				String cabName = (String)cabinetTable.getValueAt(selRow,0);
				
				int option = AdminOptionPane.showConfirmDialog(mainframe,MainFrame.rsb_Messages.getString("Confirm_Dissociate_Cabinet") + " : " + cabName + " ?", MainFrame.rsb_Gui.getString("Caption_Confirm"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);

				if(option == AdminOptionPane.YES_OPTION)
				{
					// The list is reloaded only after the server confirms the dissociation.
					if(disassociateCabinet(conprop,cabName))
					{
						if(refreshCabList())
							MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Dissociate_Cabinet"), MainFrame.rsb_Gui.getString("Ready"));
					}
				}
			}
		}
		else if (src == upgradeButton || src == mainframe.miUpgrade)
		{
			upgradeButtonActionPerformed(conprop);
		}
		else if (src == propertiesButton || src == mainframe.miProperties)
		{
			// Acts only when exactly one cabinet row is selected.
			if(!(cabinetTable.getRowCount() == 0 || cabinetTable.getSelectedRowCount() == 0)){
				if(cabinetTable.getRowCount() > 0 && cabinetTable.getSelectedRowCount() == 1)
				{

					int selRow 		= cabinetTable.getSelectedRow();
					String cabName	= (String)cabinetTable.getValueAt(selRow,0);
					AddCabinetDlg addCabinetDlg = null;

					try
					{
						String title = null;
						// While the server runs (Stop enabled), the title uses the View key, and
						// the same condition is passed to the dialog as its sixth argument.
						if(stopButton.isEnabled())
						{
							title = MainFrame.rsb_Gui.getString("View_Cabinet_Properties") + " : " + cabName +" ("+ JTSIP + " : " + AdminPort + ")";
						}
						else
						{
							title   = MainFrame.rsb_Gui.getString("Cabinet_Properties")  + " : " + cabName +" ("+ JTSIP + " : " + AdminPort + ")";
						}

						addCabinetDlg = new AddCabinetDlg(this,cabName,conprop,true,title,stopButton.isEnabled(), ServiceTableModel.isWFJTS(JTSIP+"#"+AdminPort));
						addCabinetDlg.applyComponentOrientation( MainFrame.ORIENTATION );
					}
					catch(AdminException ex)
					{
						return;
					}
					addCabinetDlg . setVisible(true);
					if(!AddCabinetDlg.cancelled)
					{
						if(refreshCabList())
						{
							MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Change_Cab_Property"), MainFrame.rsb_Gui.getString("Ready"));
						}
					}
				}
			}
		}
		else if (src == testButton || src == mainframe.miTest)
		{
			testCabinet(conprop);
		}
		else if (src == deleteCabButton || src == mainframe.miDelete)
		{
			deleteCabinet(conprop);
		}
		else if (src == unlockButton || src == mainframe.miUnlock)
		{
			unLockCabinet(conprop);
		}
		else if (src == traceButton)
		{
			traceCabinet(conprop);
		}
		else if (src == categoryCombo)
		{
			categoryComboSelChanged();
		}
		else if (src == newButton || src == mainframe.miNew)
		{
			CreateCategoryDlg dlg = new CreateCategoryDlg(mainframe,true,conprop);
			dlg.setLocationRelativeTo(mainframe);
			dlg.setVisible(true);
			boolean result = false;

			if(!dlg.cancelled)
			{
				result = refreshPoolList();
			}

			if(result)
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Create_Category"),MainFrame.rsb_Gui.getString("Ready"));
			}
		}
		else if (src == moveToButton || src == mainframe.miMoveTo)
		{
			moveTransactionsToCategory(conprop);
		}
		else if (src == deleteButton || src == mainframe.miDelCat)
		{
			DisassociateCategory(conprop);
		}
		else if (src == upgradeCabButton || src == mainframe.miCabUpgrade)
		{
			// The upgrade runs on a SwingWorker. The wait cursor and status text are set before
			// execute, and the cursor is reset in done.
			if(cabinetTable.getRowCount() > 0 && cabinetTable.getSelectedRowCount() == 1)
			{
				int selRow 			= cabinetTable.getSelectedRow();
				final String cabName			= (String)cabinetTable.getValueAt(selRow,0);
				
				int option = AdminOptionPane.showConfirmDialog(mainframe,MainFrame.rsb_Messages.getString("Confirm_Upgrade_Cabinet")+" : "+cabName+" ?", MainFrame.rsb_Gui.getString("Caption_Confirm"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);

				if(option == AdminOptionPane.YES_OPTION)
				{
					SwingWorker<Boolean, Integer> worker = new SwingWorker<Boolean, Integer>()
					{
						@Override
						protected Boolean doInBackground()throws Exception 
						{
							// Runs off the event thread. upgradeCabinet has already logged and
							// reported any failure, so only its boolean result is passed on.
							if(upgradeCabinet(conprop,cabName))
							{
								return true;
							}
							return false;
						}

						@Override
						protected void done() 
						{
							// An exception from get is shown in the status bar. upgradeCabinet has
							// already logged and shown any server-side failure.
							MainFrame.changeMouseCursorToDef();
							boolean status;
							try 
							{
								// get returns doInBackground's result; a true result triggers a
								// reload of the cabinet list.
								status = get();
								if(status)
								{
									if(refreshCabList())
									{
										MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Upgrade_Cabinet"),MainFrame.rsb_Gui.getString("Ready"));
									}
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							} catch (ExecutionException e) {
								e.printStackTrace();
								MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_upgradeCabinet") + ":" + JTSIP + " : " + AdminPort + " ("+ e.getCause() +")",MainFrame.rsb_Gui.getString("Ready"));
							}
						}
					};

					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Upgrading_Cabinet : ") + cabName, MainFrame.rsb_Gui.getString("Please_Wait"));
					MainFrame.changeMouseCursorToWait();
					worker.execute();
				}
			}
		}
	}

	/**
	 * Clears the cabinet table, sends GetCabinetList and rebuilds the rows from the CabinetInfo
	 * elements. On a transport error or a non-zero Status it returns false and leaves the table
	 * empty. On success it replaces the table model and calls enableDisable.
	 */
	public boolean refreshCabList()
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Refreshing_Cabinet_List"),MainFrame.rsb_Gui.getString("Please_Wait"));
		Vector newDataVector = new Vector();
		
		cabinetTable.setModel(new DefaultTableModel(newDataVector, colNames));
		
		Vector row = null;

		String key=ServiceTableModel.JTSServiceName+"#"+JTSIP+"#"+AdminPort;
		ConnProperty conprop=(ConnProperty)mainframe.hashtable.get(key);

		String outXML = null;
		try
		{
			outXML = conprop.executeCommand("GetCabinetList","");
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainJTSPanel/refreshCabList(GetCabinetList)",e.ErrorMsg,"",outXML,""+ JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetCabinetList") + " : " + JTSIP + " : " + AdminPort + " (" +e.ErrorMsg+ ")",MainFrame.rsb_Gui.getString("Ready"));
			return false;
		}
		
		XMLParser outXMLParser = new XMLParser(outXML);

		//parse the XMLOutput
		if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) == 0)
		{
			// An empty CabinetList yields an empty table and still counts as success.
			String cabinetList 		= outXMLParser.getValueOf("CabinetList").trim();
			if(cabinetList != null && !cabinetList.equalsIgnoreCase(""))
			{
				XMLParser cabinetListParser = new XMLParser(cabinetList);
				// The count taken up front drives a getFirstValueOf/getNextValueOf walk. Each pass
				// reads the current element, then advances the parser to the next one.
				int noOfCabinets	= cabinetListParser.getNoOfFields("CabinetInfo");

				String cabinetInfo	= cabinetListParser.getFirstValueOf("CabinetInfo");
				XMLParser cabinetInfoParser = new XMLParser(cabinetInfo);

				String CabinetType = null;

				for(int i=0;i<noOfCabinets;i++)
				{
					row = new Vector();
					row.addElement(cabinetInfoParser.getValueOf("CabinetName").trim());
					row.addElement(cabinetInfoParser.getValueOf("MinDBConnections").trim());
					row.addElement(cabinetInfoParser.getValueOf("MaxDBConnections").trim());

					CabinetType = cabinetInfoParser.getValueOf("CabinetType").trim();
					// Type codes map to display text: "B" or "7" become the combined label, "R"
					// becomes the docdb label, and any other code, including an empty one, becomes
					// the image label. compileStoredProcedures maps these labels back, so a
					// cabinet reported as "7" is later sent as "B".
					if(CabinetType.equalsIgnoreCase("B") || CabinetType.equalsIgnoreCase("7"))
						row.addElement(MainFrame.rsb_Gui.getString("Both_DocDB_And_Isrvr"));
					else if(CabinetType.equalsIgnoreCase("R"))
						row.addElement(MainFrame.rsb_Gui.getString("Cabinet_Type_Docdb"));
					else
						row.addElement(MainFrame.rsb_Gui.getString("Cabinet_Type_Image"));

					// The fifth column, titled as the database type, is filled from the Comment
					// element. compileStoredProcedures reads it back as the database type.
					row.addElement(cabinetInfoParser.getValueOf("Comment").trim());
					newDataVector.add(row);
					cabinetInfo			= cabinetListParser.getNextValueOf("CabinetInfo");
					cabinetInfoParser	= new XMLParser(cabinetInfo);
				}
			}

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Fetch_CabinetList"),MainFrame.rsb_Gui.getString("Ready"));
			// A new model replaces the one set at the start, so no row is selected. On the cabinet
			// tab, enableDisable therefore disables the per-cabinet operations.
			cabinetTable.setModel(new DefaultTableModel(newDataVector,colNames));

			enableDisable();
			return true;
		}
		else
		{
			ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainJTSPanel/refreshCabList(GetCabinetList)",outXMLParser.getValueOf("Error").trim(),"",outXML,""+ JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetCabinetList")+":"+JTSIP+" : "+AdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",MainFrame.rsb_Gui.getString("Ready"));
			return false;
		}
	}

	/**
	 * Sends GetCategoryList and rebuilds categoryList and the category filter combo, leaving the
	 * category table cleared. It returns false on a transport error, on a non-zero Status, or when
	 * anything thrown while walking the reply is caught below.
	 */
	public boolean refreshPoolList()
	{
		MainFrame.changeMouseCursorToWait();
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Refreshing_Pool_List"),MainFrame.rsb_Gui.getString("Please_Wait"));
		categoryTable.setModel(new DefaultTableModel(new Vector(),colNames2));

		int comboSelIndex =   moveToCombo.getSelectedIndex();

		String key=ServiceTableModel.JTSServiceName+"#"+JTSIP+"#"+AdminPort;
		ConnProperty conprop=(ConnProperty)mainframe.hashtable.get(key);

		String outXML = null;
		try
		{
			outXML = conprop.executeCommand("GetCategoryList","");
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainJTSPanel/refreshPoolList(GetCategoryList)",e.ErrorMsg,"",outXML,""+ JTSIP + " : " + AdminPort);
			e.printStackTrace();
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_GetCategoryList_JTS") + ":" + JTSIP + " : " + AdminPort + " (" +e.ErrorMsg+ ")",MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();
			return false;
		}

		// categoryList is cleared only after the call succeeds at transport level, so a transport
		// failure keeps the previous map. A non-zero Status below leaves the map empty and the
		// combo holding only the All entry.
		categoryList.clear();
		categoryCombo.removeAllItems();
		categoryCombo.addItem("<"+MainFrame.rsb_Gui.getString("All")+">");
		XMLParser outXMLParser = new XMLParser(outXML);

		int Status = Integer.parseInt(outXMLParser.getValueOf("Status"));
		String error = null;

		if(Status != 0)
		{
			error=outXMLParser.getValueOf("Error");
			ServiceTableModel.insertIntoLog(Status,"MainJTSPanel/refreshPoolList(GetCategoryList)",error,"",outXML,""+ JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_GetCategoryList_JTS") + ":" + JTSIP + " : " + AdminPort + " ("+ error +")",MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();
			return false;
		}

		try
		{
			
			String CategoryList = outXMLParser.getValueOf("CategoryList").trim();
			XMLParser CategoryListParser = new XMLParser(CategoryList);

			// The same count-then-advance walk as in the cabinet list, nested twice: over
			// categories, then over each category's transactions.
			int noOfCategories = CategoryListParser.getNoOfFields("Category");

			String Category = CategoryListParser.getFirstValueOf("Category");
			XMLParser CategoryParser = new XMLParser(Category);

			String CategoryName = null;
			long ExpiryTime = 0;
			int MinObjects = 0;
			int LimitOnTransactions = 0;

			CategoryInfo categoryinfo	= null;
			Vector TransactionList		= null;

			String Transactions = null;
			XMLParser TransactionsParser = null;
			int noOfTransactions = 0;

			String Transaction = null;
			XMLParser TransactionParser = null;

			String TransactionName = null;

			String TransactionPath = null;
			String SQLTransactionPath = null;
			String OracleTransactionPath = null;
			String PostgresTransactionPath = null;

			for(int i=0;i<noOfCategories;i++)
			{
				CategoryName 			= CategoryParser.getValueOf("CategoryName").trim();
				// A non-numeric ExpiryTime, MinObjects or LimitOnTransactions throws
				// NumberFormatException, which the catch below reports as invalid output XML.
				ExpiryTime 			= Long.parseLong(CategoryParser.getValueOf("ExpiryTime").trim());
				MinObjects 			= Integer.parseInt(CategoryParser.getValueOf("MinObjects").trim());
				LimitOnTransactions = Integer.parseInt(CategoryParser.getValueOf("LimitOnTransactions").trim());

				Transactions	= CategoryParser.getValueOf("Transactions");
				TransactionsParser = new XMLParser(Transactions);
				noOfTransactions	= TransactionsParser.getNoOfFields("Transaction");

				Transaction		= TransactionsParser.getFirstValueOf("Transaction");
				TransactionParser	= new XMLParser(Transaction);

				TransactionInfo transactioninfo 	= null;
				TransactionList						= new Vector();

				for(int j=0;j<noOfTransactions;j++)
				{
					TransactionName	= TransactionParser.getValueOf("Name").trim();
					TransactionPath	= TransactionParser.getValueOf("Path").trim();
					if(TransactionName != null && TransactionPath != null)
					{
						// A transaction path carries per-database paths after marker strings, and
						// each value must end with '#'. For "mssql#A#oracle#B#postgres#C#",
						// "mssql#" at 0 gives substring(6, 7) = "A", "#oracle#" at 7 gives
						// substring(15, 16) = "B", and "#postgres#" at 16 gives substring(26, 27)
						// = "C". A value with no following '#' makes indexOf return -1, so
						// substring throws and the invalid-output branch runs.
						SQLTransactionPath = TransactionPath.substring(TransactionPath.indexOf("mssql#")+6,TransactionPath.indexOf('#',TransactionPath.indexOf("mssql#")+6)).trim();

						// Without the second marker, only the first path is kept. The parser is
						// advanced here because continue skips the advance at the end of the loop.
						if(TransactionPath.indexOf("#oracle#") == -1)
						{
							transactioninfo = new TransactionInfo(TransactionName, SQLTransactionPath, "","");

							TransactionList.addElement(transactioninfo);

							Transaction		= TransactionsParser.getNextValueOf("Transaction");
							TransactionParser	= new XMLParser(Transaction);
							continue;
						}

						OracleTransactionPath = TransactionPath.substring(TransactionPath.indexOf("#oracle#")+8,TransactionPath.indexOf('#',TransactionPath.indexOf("#oracle#")+8)).trim();

						// Same early exit when only the first two paths are present.
						if(TransactionPath.indexOf("#postgres#") == -1)
						{
							transactioninfo = new TransactionInfo(TransactionName, SQLTransactionPath, OracleTransactionPath,"");
							TransactionList.addElement(transactioninfo);
							Transaction		= TransactionsParser.getNextValueOf("Transaction");
							TransactionParser	= new XMLParser(Transaction);
							continue;
						}

						PostgresTransactionPath = TransactionPath.substring(TransactionPath.indexOf("#postgres#")+10,TransactionPath.indexOf('#',TransactionPath.indexOf("#postgres#")+10)).trim();


						transactioninfo = new TransactionInfo(TransactionName, SQLTransactionPath, OracleTransactionPath,PostgresTransactionPath);
						TransactionList.addElement(transactioninfo);
					}

					// Reached for three-path transactions; the two shorter cases have already
					// advanced before their continue.
					Transaction		= TransactionsParser.getNextValueOf("Transaction");
					TransactionParser	= new XMLParser(Transaction);
				}

				categoryinfo			= new CategoryInfo(CategoryName,ExpiryTime,MinObjects,LimitOnTransactions,TransactionList);
				// Keyed by category name, so a repeated name replaces the earlier entry.
				categoryList.put(CategoryName,categoryinfo);

				Category		= CategoryListParser.getNextValueOf("Category");
				CategoryParser	= new XMLParser(Category);
			}

			// The combo gets one entry per map value after the All entry. Hashtable enumeration
			// order is unspecified, so it can differ from the order the server sent.
			Enumeration categoryElements	= categoryList.elements();
			CategoryInfo tmpCategoryInfo	= null;
			Vector TransactionListTmp		= null;
			int size						= 0;
			TransactionInfo TransactionInfoTmp = null;
			String XnName					= null;
			String OrPath					= null;
			String SQLPath					= null;
			String PGPath					= null;
			Vector row						= null;

			//Here CategoryName values is used as a Combo Box Elements
			categoryCombo.removeAllItems();
			categoryCombo.addItem("<"+MainFrame.rsb_Gui.getString("All")+">");
			while(categoryElements.hasMoreElements())
			{
				tmpCategoryInfo = (CategoryInfo)categoryElements.nextElement();
				categoryCombo.addItem(tmpCategoryInfo.CategoryName);

			}

			// Index 0 is the All entry.
			categoryCombo.setSelectedIndex(0);
			categoryCombo.revalidate();
			categoryCombo.repaint();
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("JTS_Pool_List_Refreshed"),MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();

			// Move-to stays disabled until enableDisable sees selected rows again.
			moveToButton . setEnabled(false);
			mainframe.miMoveTo.setEnabled(false);

			return true;
		}
		catch(Exception nfe)
		{
			// Logged with the parsed Status, which is 0 on this path.
			ServiceTableModel.insertIntoLog(Status,"MainJTSPanel/refreshPoolList(GetCategoryList)",MainFrame.rsb_Gui.getString("Invalid_Output_Xml"),"",outXML,""+ JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_GetCategoryList_JTS") + " " + MainFrame.rsb_Gui.getString("Invalid_Output_Xml"),MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();
			nfe.printStackTrace();
			return false;
		}
	}

	/**
	 * Sends GetServerProperty and copies ServerInfo into the header fields, the encoding combo and
	 * the log check boxes, then refreshes the snapshot fields. On a transport error or a non-zero
	 * Status it returns false and leaves the fields unchanged.
	 */
	public boolean refreshServerProperty()
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Fetching_Server_Properties"),MainFrame.rsb_Gui.getString("Please_Wait"));

		String key=ServiceTableModel.JTSServiceName+"#"+JTSIP+"#"+AdminPort;
		ConnProperty conprop=(ConnProperty)mainframe.hashtable.get(key);

		String outXML = null;
		try
		{
			outXML = conprop.executeCommand("GetServerProperty","");
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainJTSPanel/refreshServerProperty(GetServerProperty)",e.ErrorMsg,"",outXML,""+ JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_GetServerProperty_JTS") + ":" + JTSIP + " : " + AdminPort + " ("+ e.ErrorMsg +")",MainFrame.rsb_Gui.getString("Ready"));
			return false;
		}

		XMLParser outXMLParser = new XMLParser(outXML);
		//parse the XMLOutput
		if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) == 0)
		{
			String ServerInfo = outXMLParser.getValueOf("ServerInfo").trim();

			if(ServerInfo != null && !ServerInfo.equalsIgnoreCase(""))
			{
				XMLParser ServerInfoParser = new XMLParser(ServerInfo);
				serverPortText.setText(ServerInfoParser.getValueOf("ServerPort").trim());
				errorSizeText.setText(ServerInfoParser.getValueOf("ErrorLogSize").trim());
				logCountText.setText(ServerInfoParser.getValueOf("LogCount").trim());
				// These two snapshots are refreshed on every fetch, unlike the port, timeout and
				// batch snapshots, which only Edit takes.
				ErrorSizeS = ServerInfoParser.getValueOf("ErrorLogSize").trim();
				LogCountS = ServerInfoParser.getValueOf("LogCount").trim();
				String JTSEncodingStr = ServerInfoParser.getValueOf("CharacterSet").trim();
				ActualJTSEncoding = null; 
				JTSEncodingFound = false;
				// The reported charset is matched case-insensitively against the combo entries. A
				// match selects that entry and sets JTSEncodingFound.
				if(JTSEncodingStr != null && !JTSEncodingStr.trim().equals("")){
					ActualJTSEncoding = JTSEncodingStr.trim();
					int size = serverEncodingCombo.getItemCount();
					for(int i=0;i<size;i++){
						if(((String)serverEncodingCombo.getItemAt(i)).equalsIgnoreCase(ActualJTSEncoding)){
							serverEncodingCombo.setSelectedIndex(i);
							JTSEncodingFound = true;
							break;
						}
					}
				}
				
				// An unmatched charset becomes the combo's only entry, and a missing one empties
				// the combo. In both cases JTSEncodingFound stays false, so Edit leaves the combo
				// disabled.
				if(!JTSEncodingFound && ActualJTSEncoding != null){
					serverEncodingCombo.removeAllItems();
					serverEncodingCombo.addItem(ActualJTSEncoding);
				}else if(ActualJTSEncoding == null)
					serverEncodingCombo.removeAllItems();
				
				
				// Parsed as an int and written back, so "0300" is shown as "300". A non-numeric
				// value throws NumberFormatException out of this method.
				int timeout = Integer.parseInt(ServerInfoParser.getValueOf("SocketTimeout").trim());
				socketTimeoutText.setText("" + timeout);
				batchSizeText.setText(ServerInfoParser.getValueOf("BatchSize").trim());

				String debug = ServerInfoParser.getValueOf("Debug").trim();
				if(debug != null && !debug.equalsIgnoreCase(""))
				{
					XMLParser debugParser = new XMLParser(debug);

					// The connection and transaction boxes are only ever switched on here; a
					// "false" value leaves them as they were. The other three boxes are set in
					// both directions.
					String ConnectionLog = debugParser.getValueOf("ConnectionLog").trim();
					if(ConnectionLog.equalsIgnoreCase("true"))
					{
						debugConnectionLogCheckBox.setSelected(true);
					}

					String TransactionLog = debugParser.getValueOf("TransactionLog").trim();
					if(TransactionLog.equalsIgnoreCase("true"))
					{
						debugTransactionLogCheckBox.setSelected(true);
					}
					String XmlLog = debugParser.getValueOf("XmlLog").trim();
					
					if(XmlLog.equalsIgnoreCase("true"))
						debugXmlLogCheckBox.setSelected(true);
					else
						debugXmlLogCheckBox.setSelected(false);
					
					String ErrorLog = debugParser.getValueOf("ErrorLog").trim();
					if(ErrorLog.equalsIgnoreCase("true"))
						debugErrorLogCheckBox.setSelected(true);
					else
						debugErrorLogCheckBox.setSelected(false);
					
					String SocketLog = debugParser.getValueOf("SocketLog").trim();
					
					if(SocketLog.equalsIgnoreCase("true"))
						debugSocketLogCheckBox.setSelected(true);
					else
						debugSocketLogCheckBox.setSelected(false);
				}
			}
			// The boxes are snapshotted after loading, so itemStateChanged compares later clicks
			// with the server's values.
			XnLogS = debugTransactionLogCheckBox.isSelected();
			CnLogS = debugConnectionLogCheckBox.isSelected();
			XmLogS = debugXmlLogCheckBox.isSelected();
			ErLogS = debugErrorLogCheckBox.isSelected();
			SckLogS = debugSocketLogCheckBox.isSelected();

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Server_Properties_Fetched"),MainFrame.rsb_Gui.getString("Ready"));

			return true;
		}
		else
		{
			ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainJTSPanel/refreshServerProperty(GetServerProperty)",outXMLParser.getValueOf("Error").trim(),"",outXML,""+ JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_GetServerProperty_JTS") + ":" + JTSIP + " : " + AdminPort + " ("+ outXMLParser.getValueOf("Error").trim() +")",MainFrame.rsb_Gui.getString("Ready"));
			return false;
		}
	}

	/**
	 * Validates the header fields, sends ChangeServerProperty with a ServerInfo body, then sends
	 * EnableDisableXML for the XML log flag, and finally re-reads the properties. Each validation
	 * failure writes a message to the status bar, focuses the offending field and returns false
	 * without contacting the server.
	 */
	public boolean changeServerProperty()
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Changing_the_Server_Property"),MainFrame.rsb_Gui.getString("Please_Wait"));
		short newServerPort	= 0;
		short batchSize 	= 0;
		short newErrorLogSize = 0;
		short newlogCount = 0;
		int socketTimeout	= 0;

		try
		{
			 // Parsed as a short, so non-numeric text or anything outside -32768..32767 is
			 // rejected here. For example, "70000" fails this parse, while "50" parses and then
			 // fails the range check below.
			 newServerPort = Short.parseShort(serverPortText.getText().trim());
		}
		catch(Exception genexception)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_ServerPort"),MainFrame.rsb_Gui.getString("Ready"));
			serverPortText.requestFocus();
			return false;
		}

		// Accepted server ports are 100 to 10000 inclusive.
		if(newServerPort < 100 || newServerPort > 10000)
		{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Port_Specification"),MainFrame.rsb_Gui.getString("Ready"));
				serverPortText.requestFocus();
				return false;
		}

		try {
			// A blank error size or log count is allowed. The parsed value stays 0 and the blank
			// text is what gets sent.
			if(!errorSizeText.getText().trim().equals(""))
			{
				newErrorLogSize = Short.parseShort(errorSizeText.getText().trim());
				
				
			}
		}
		catch(Exception genexception)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Size"),MainFrame.rsb_Gui.getString("Ready"));
			errorSizeText.requestFocus();
			return false;
		}
		
		try {
			if(!logCountText.getText().trim().equals("")) 
			{
				newlogCount = Short.parseShort(logCountText.getText().trim());
			}
		}
		catch(Exception genexception)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Size"),MainFrame.rsb_Gui.getString("Ready"));
			logCountText.requestFocus();
			return false;
		}
		
		// These range checks apply only to non-blank input: the error size must be 0..10000, and
		// the log count must be at least 0.
		if((newErrorLogSize < 0 || newErrorLogSize > 10000) && !(errorSizeText.getText().trim().equals("")))
		{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Size_Specification"),MainFrame.rsb_Gui.getString("Ready"));
				errorSizeText.requestFocus();
				return false;
		}


		if(newlogCount < 0 && !(logCountText.getText().trim().equals("")))
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Size_Specification"),MainFrame.rsb_Gui.getString("Ready"));
			logCountText.requestFocus();
			return false;
		}

		try
		{
			// The timeout is parsed as an int, so it can exceed the short range. Only negative
			// values are rejected, so 0 is accepted.
			socketTimeout = Integer.parseInt(socketTimeoutText.getText().trim());
		}
		catch(Exception exception)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Valid_Socket_TimeOut"),MainFrame.rsb_Gui.getString("Ready"));
			socketTimeoutText.requestFocus();
			return false;
		}

		if(socketTimeout < 0)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Valid_Socket_TimeOut"),MainFrame.rsb_Gui.getString("Ready"));
			socketTimeoutText.requestFocus();
			return false;
		}

		try
		{
			// The batch size must parse as a short and be at least 1.
			batchSize = Short.parseShort(batchSizeText.getText().trim());
		}
		catch(Exception ex)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Valid_BatchSize"),MainFrame.rsb_Gui.getString("Ready"));
			batchSizeText.requestFocus();
			return false;
		}

		if(batchSize < 1)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Valid_BatchSize"),MainFrame.rsb_Gui.getString("Ready"));
			batchSizeText.requestFocus();
			return false;
		}

		String key=ServiceTableModel.JTSServiceName+"#"+JTSIP+"#"+AdminPort;
		ConnProperty conprop=(ConnProperty)mainframe.hashtable.get(key);

		// Check-box states are sent as the strings "true" and "false".
		String TransactionLogStatus = new String("false");
		if(debugTransactionLogCheckBox.isSelected())
			TransactionLogStatus = "true";

		String ConnectionLogStatus = new String("false");
		if(debugConnectionLogCheckBox.isSelected())
			ConnectionLogStatus = "true";
		
		String XmlLogStatus = new String("false");
		if(debugXmlLogCheckBox.isSelected())
			XmlLogStatus = "true";
		
		String ErrorLogStatus = new String("false");
		if(debugErrorLogCheckBox.isSelected())
			ErrorLogStatus = "true";
		
		String SocketLogStatus = new String("false");
		if(debugSocketLogCheckBox.isSelected())
			SocketLogStatus = "true";

		String outXML = null;
		XMLGenerator generator = new XMLGenerator();

		//Generate the input XML
		StringBuffer inputXML = new StringBuffer();
		// Values are sent as the trimmed field text rather than the parsed numbers, so "0100" goes
		// out exactly as typed.
		inputXML.append("<ServerInfo>");
		inputXML.append(generator.writeValueOf("ServerPort",serverPortText.getText().trim()));
		inputXML.append(generator.writeValueOf("SocketTimeout",socketTimeoutText.getText().trim()));
		inputXML.append(generator.writeValueOf("BatchSize",batchSizeText.getText().trim()));

		inputXML.append(generator.writeValueOf("TransactionLog",TransactionLogStatus));
		inputXML.append(generator.writeValueOf("ConnectionLog",ConnectionLogStatus));
		
		inputXML.append(generator.writeValueOf("ErrorLog",ErrorLogStatus));
		inputXML.append(generator.writeValueOf("SocketLog",SocketLogStatus));
		inputXML.append(generator.writeValueOf("ErrorLogSize",errorSizeText.getText().trim()));
		inputXML.append(generator.writeValueOf("LogCount",logCountText.getText().trim()));
		// CharacterSet is included only when the server reported a character set.
		if(ActualJTSEncoding != null)
			inputXML.append(generator.writeValueOf("CharacterSet",(String)serverEncodingCombo.getSelectedItem()));
		inputXML.append("</ServerInfo>");

		try
		{
			// Any failure from here on returns false with the fields still editable. If the second
			// command fails, the first has already been accepted by the server.
			outXML = conprop.executeCommand("ChangeServerProperty",inputXML.toString());
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainJTSPanel/changeServerProperty(ChangeServerProperty)",e.ErrorMsg,inputXML.toString(),outXML,""+ JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_ChangeServerProperty_JTS") + ":" + JTSIP + " : " + AdminPort + " ("+ e.ErrorMsg +")",MainFrame.rsb_Gui.getString("Ready"));
			return false;
		}

		XMLParser outXMLParser = new XMLParser(outXML);

		//parse the XMLOutput
		if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0)
		{
			ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainJTSPanel/changeServerProperty(ChangeServerProperty)",outXMLParser.getValueOf("Error").trim(),inputXML.toString(),outXML,""+ JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_ChangeServerProperty_JTS") + ":" + JTSIP + " : " + AdminPort + " ("+ outXMLParser.getValueOf("Error").trim() +")",MainFrame.rsb_Gui.getString("Ready"));
			return false;
		}
		
		//XML logging is switched by a separate command
		if(XmlLogStatus.equals("true"))
			XmlLogStatus = "Y";
		else
			XmlLogStatus = "N";
				
		StringBuffer input = new StringBuffer();
		input.append(generator.writeValueOf("AdminOption","EnableDisableXML"));
		input.append(generator.writeValueOf("EnableDisableFlag",(XmlLogStatus)));
			
		try
		{
			// The XML log flag travels as Y or N in its own command.
			outXML = conprop.executeCommand("EnableDisableXML",input.toString());
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainJTSPanel/EnableDisableXML(EnableDisableXML)",e.ErrorMsg,inputXML.toString(),outXML,""+ JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_EnableDisableXML_JTS") + ":" + JTSIP + " : " + AdminPort + " ("+ e.ErrorMsg +")",MainFrame.rsb_Gui.getString("Ready"));
			return false;
		}	
			
		//parse the XMLOutput
		outXMLParser = new XMLParser(outXML);
		if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0)
		{
			ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainJTSPanel/changeServerProperty(ChangeServerProperty)",outXMLParser.getValueOf("Error").trim(),inputXML.toString(),outXML,""+ JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_EnableDisableXML_JTS") + ":" + JTSIP + " : " + AdminPort + " ("+ outXMLParser.getValueOf("Error").trim() +")",MainFrame.rsb_Gui.getString("Ready"));
			return false;
		}	
			

		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_ChangeServerProperty"),MainFrame.rsb_Gui.getString("Ready"));

		// The method returns the result of the re-read, so a successful change followed by a
		// failed fetch still returns false.
		return refreshServerProperty();
	}

	/**
	 * Recomputes which buttons and menu items are enabled for the current tab. On the cabinet tab
	 * this depends on how many rows are selected and on whether the server is stopped (Start
	 * enabled). On the category tab it rebuilds the move-to targets. For a single selected cabinet
	 * it also syncs the trace button's caption from conf/trace.ini.
	 */
	public void enableDisable()
	{
		if(tabpane.getSelectedIndex() == 0)
		{
			int selrowcount	= cabinetTable.getSelectedRowCount();

			// No cabinets, or none selected: only associate can be offered, and only while the
			// server is stopped.
			if(cabinetTable.getRowCount() == 0 || selrowcount == 0)
			{
				licenseButton.setEnabled(false);
				disassociateButton.setEnabled(false);
				upgradeButton	.setEnabled(false);
				propertiesButton.setEnabled(false);
				testButton		.setEnabled(false);
				deleteCabButton .setEnabled(false);
				mainframe.miDelete.setEnabled(false);
				traceButton		.setEnabled(false);
				unlockButton	.setEnabled(false);
				mainframe.miUnlock.setEnabled(false);
				upgradeCabButton.setEnabled(false);
				mainframe.miCabUpgrade.setEnabled(false);

				if(startButton.isEnabled())
				{
					associateButton.setEnabled(true);
					mainframe.miAssociate.setEnabled(true);
				}
				else
				{
					associateButton.setEnabled(false);
					mainframe.miAssociate.setEnabled(false);
				}

				mainframe.miDisassociate.setEnabled(false);
				mainframe.miUpgrade.setEnabled(false);
				mainframe.miProperties.setEnabled(false);
				mainframe.miTest.setEnabled(false);
			}
			else if(selrowcount == 1)
			{
				// One cabinet selected: license, upgrade, properties, test, unlock and trace are
				// on regardless of server state. Delete, associate, dissociate and cabinet upgrade
				// also require the server to be stopped.
				licenseButton.setEnabled(true);
				upgradeButton	 .setEnabled(true);
				propertiesButton	.setEnabled(true);
				mainframe.miProperties.setEnabled(true);
				mainframe.miUnlock.setEnabled(true);
				testButton.setEnabled(true);
				unlockButton.setEnabled(true);
				traceButton		.setEnabled(true);
				String cabName = "";
				if(cabinetTable.getRowCount() > 0 && cabinetTable.getSelectedRowCount() == 1)
				{
					int selRow = cabinetTable.getSelectedRow();
					cabName = (String)cabinetTable.getValueAt(selRow,0);
				}
				Properties props = new Properties();
				try
				{
					// The trace file is created when missing and then loaded. A key with no value
					// is seeded with "0", and the file is rewritten on every call.
					File fIni = new File("conf/trace.ini");
					if(!fIni.isFile()||!fIni.exists())
					{
						boolean bool = fIni.createNewFile();
						if(!bool){
							throw new AdminException(-1,"Error Creating New File.");
						}
					}
					FileInputStream is = new FileInputStream(fIni);
					
					props.load(is);
					is.close();
					// The key is the cabinet name, address and admin port joined by '$'. The value
					// is "0" while tracing is off; otherwise it is the trace id returned when
					// tracing was enabled.
					String strPropJts = props.getProperty(cabName+"$"+JTSIP+"$"+AdminPort);
					String strTempVal = "0";
					if(strPropJts == null||strPropJts.equalsIgnoreCase("null"))
					{	props.setProperty(cabName+"$"+JTSIP+"$"+AdminPort,strTempVal);}
	
					FileOutputStream fOut = new FileOutputStream("conf/trace.ini");
					props.store(fOut, "OSA Ini --- System File: Do not alter or delete.");	
					strPropJts = props.getProperty(cabName+"$"+JTSIP+"$"+AdminPort);
					// Any value other than "0" means tracing is on, so the button offers to
					// disable it.
					if(!(strPropJts.equals("0")))                
					{traceButton.setText(MainFrame.rsb_Gui.getString("Disable_Traces"));}
					else
					{traceButton.setText(MainFrame.rsb_Gui.getString("Enable_Trace"));}
					fOut.close();
				}
				catch(AdminException e)
				{
					ServiceTableModel.insertIntoLog(e.ErrorCode,"MainJTSPanel/setServerStatus(Trace)",e.ErrorMsg,"","",""+ JTSIP + " : " + AdminPort);
					e.printStackTrace();
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Error_Creating_New_File") + " : " + JTSIP + " " + AdminPort + " (" +e.ErrorMsg+ ")",MainFrame.rsb_Gui.getString("Ready"));
				}
				catch(Exception e){System.out.println(e);}

				if(startButton.isEnabled())
				{
					deleteCabButton .setEnabled(true);
					mainframe.miDelete.setEnabled(true);
					associateButton .setEnabled(true);
					mainframe.miAssociate.setEnabled(true);
					disassociateButton.setEnabled(true);
					mainframe.miDisassociate.setEnabled(true);
					upgradeCabButton .setEnabled(true);
					mainframe.miCabUpgrade.setEnabled(true);
				}
				else
				{
					deleteCabButton .setEnabled(false);
					mainframe.miDelete.setEnabled(false);
					associateButton.setEnabled(false);
					mainframe.miAssociate.setEnabled(false);
					disassociateButton.setEnabled(false);
					mainframe.miDisassociate.setEnabled(false);
					upgradeCabButton.setEnabled(false);
					mainframe.miCabUpgrade.setEnabled(false);
				}

				mainframe.miUpgrade.setEnabled(true);
				mainframe.miTest.setEnabled(true);
			}
			else
			{
				// More than one selected row: the per-cabinet operations listed here are turned
				// off. Associate, license, trace and cabinet upgrade keep their previous state.
				disassociateButton.setEnabled(false);
				upgradeButton	     .setEnabled(false);
				propertiesButton	.setEnabled(false);
				testButton	.setEnabled(false);
				deleteCabButton .setEnabled(false);
				unlockButton.setEnabled(false);
				mainframe.miDelete.setEnabled(false);
				mainframe.miUnlock.setEnabled(false);
				mainframe.miDisassociate.setEnabled(false);
				mainframe.miUpgrade.setEnabled(false);
				mainframe.miProperties.setEnabled(false);
				mainframe.miTest.setEnabled(false);
			}
		}
		else if(tabpane.getSelectedIndex() == 1)
		{
			// Move-to targets are every category except the All entry and the categories of the
			// selected rows. For example, with categories A, B and C and selected rows from A and
			// C, only B remains.
			if(categoryTable.getRowCount() > 0 && categoryTable.getSelectedRowCount() > 0)
			{
				moveToButton . setEnabled(true);
				mainframe.miMoveTo.setEnabled(true);

				moveToCombo.removeAllItems();
				int size = categoryCombo.getItemCount();

				for(int i=0;i<size;i++)
				{
					if(! (((String)categoryCombo.getItemAt(i)).trim().equalsIgnoreCase("<" + MainFrame.rsb_Gui.getString("All") + ">")))
					{
						moveToCombo.addItem((String)categoryCombo.getItemAt(i));
					}
				}

				int selRows[]	= categoryTable.getSelectedRows();
				int len 		= selRows.length;
				String XnName	= null;
				String CatName	= null;

				for(int i=0;i<len;i++)
				{
					XnName 	= ((String) categoryTable.getValueAt(selRows[i],1)).trim();
					CatName = ((String) categoryTable.getValueAt(selRows[i],0)).trim();
					removeCatFromMoveComboBox(CatName);
				}
			}
			else
			{
				moveToButton . setEnabled(false);
				mainframe.miMoveTo.setEnabled(false);
				moveToCombo.removeAllItems();
				moveToCombo.repaint();
			}
		}
	}

	/**
	 * Handles the category filter. For a real category it shows the expiry, minimum and limit and
	 * lists that category's transactions. For the All entry (index 0) it lists every category's
	 * transactions and clears the details. A null selection, as occurs while the combo is emptied,
	 * is ignored.
	 */
	public void categoryComboSelChanged()
	{
		int selIndex = categoryCombo . getSelectedIndex();
		String catName = (String)categoryCombo . getSelectedItem();

		if(catName != null)
		{
			catName = catName.trim();

			if(selIndex != 0)
			{
				// Expects the name to exist in categoryList, since refreshPoolList builds the
				// combo from that map.
				CategoryInfo tmpCatInfo = (CategoryInfo)categoryList.get(catName);
				expiryTimeText . setText("" + tmpCatInfo.ExpiryTime);
				minObjText.setText("" + tmpCatInfo.MinObjects);
				maxObjText.setText("" + tmpCatInfo.LimitOnTransactions);

				((DefaultTableModel)categoryTable.getModel()).setDataVector(new Vector(), colNames2);

				int size2 = tmpCatInfo.TransactionList.size();
				TransactionInfo transactionInfo = null;
				Vector row	= null;
				String XnName	= null;

				for(int i=0;i<size2;i++)
				{
					transactionInfo = (TransactionInfo) tmpCatInfo.TransactionList. elementAt(i);
					XnName		= transactionInfo.Name;
					row 		= new Vector();

					row.addElement(tmpCatInfo.CategoryName);
					row.addElement(XnName);

					((DefaultTableModel)categoryTable.getModel()).addRow(row);
				}
			}
			else
			{
				addAllElementsToCategoryTable();
			}

			MainFrame.setStatusText("", MainFrame.rsb_Gui.getString("Ready"));
		}
	}

	/**
	 * Replaces the category table model with one row per transaction across all categories
	 * (category name, transaction name), in Hashtable enumeration order, and clears the detail
	 * fields.
	 */
	public void addAllElementsToCategoryTable()
	{
		categoryTable.setModel(new DefaultTableModel(new Vector(),colNames2));


		Enumeration categoryElements	= categoryList.elements();
		CategoryInfo tmpCategoryInfo	= null;
		Vector TransactionListTmp		= null;
		int size						= 0;
		TransactionInfo TransactionInfoTmp = null;
		String XnName					= null;
		String OrPath					= null;
		String SQLPath					= null;
		String PGPath					= null;
		Vector row						= null;

		Vector newTableData				= new Vector();
		while(categoryElements.hasMoreElements())
		{

			tmpCategoryInfo = (CategoryInfo)categoryElements.nextElement();
			TransactionListTmp		= tmpCategoryInfo.TransactionList;
			size					= TransactionListTmp.size();
			for(int i=0;i<size;i++)
			{
				TransactionInfoTmp = (TransactionInfo)TransactionListTmp.elementAt(i);
				XnName		= TransactionInfoTmp.Name;
				row 		= new Vector();
				row.addElement(tmpCategoryInfo.CategoryName.trim());
				row.addElement(XnName);
				newTableData.addElement(row);
			}
		}

		categoryTable.setModel(new DefaultTableModel(newTableData,colNames2));
		expiryTimeText	.setText("");
		minObjText		.setText("");
		maxObjText		.setText("");
	}

	/**
	 * Same move-to logic as the category-tab branch of enableDisable, but without checking which
	 * tab is selected.
	 */
	public void enableDisableCategory()
	{

		if(categoryTable.getRowCount() > 0 && categoryTable.getSelectedRowCount() > 0)
		{
			moveToButton . setEnabled(true);
			mainframe.miMoveTo.setEnabled(true);

			moveToCombo.removeAllItems();
			int size = categoryCombo.getItemCount();

			for(int i=0;i<size;i++)
			{
				if(! (((String)categoryCombo.getItemAt(i)).trim().equalsIgnoreCase("<" + MainFrame.rsb_Gui.getString("All") + ">")))
				{
					moveToCombo.addItem((String)categoryCombo.getItemAt(i));
				}
			}

			int selRows[]	= categoryTable.getSelectedRows();
			int len 		= selRows.length;
			String XnName	= null;
			String CatName	= null;

			for(int i=0;i<len;i++)
			{
				XnName 	= ((String) categoryTable.getValueAt(selRows[i],1)).trim();
				CatName = ((String) categoryTable.getValueAt(selRows[i],0)).trim();
				removeCatFromMoveComboBox(CatName);
			}
		}
		else
		{
			moveToButton . setEnabled(false);
			mainframe.miMoveTo.setEnabled(false);
			moveToCombo.removeAllItems();
			moveToCombo.repaint();
		}
	}

	/**
	 * Removes the first move-to entry equal to catName, ignoring case and surrounding spaces. When
	 * the name is absent, for example because an earlier selected row of the same category already
	 * removed it, nothing changes.
	 */
	public void removeCatFromMoveComboBox(String catName)
	{
		int size = moveToCombo.getItemCount();

		for(int i=0;i<size;i++)
		{
			if(((String)moveToCombo.getItemAt(i)).trim().equalsIgnoreCase(catName))
			{
				moveToCombo.removeItemAt(i);
				return;
			}
		}
	}

	/**
	 * Builds one MoveTransactions request that moves the selected category-table rows into the
	 * category chosen in the move-to combo, then reloads the pool and restores the filter
	 * selection. Selected rows are grouped into Category elements by consecutive runs of the same
	 * category name.
	 */
	public void moveTransactionsToCategory(ConnProperty conprop)
	{
		// Remembered so the filter can be put back after refreshPoolList resets it to All.
		int comboSelIndex =   categoryCombo   . getSelectedIndex();
		int selRowCount   =      categoryTable   . getSelectedRowCount();

		int rc = categoryTable.getRowCount();
		if(rc > 0 && selRowCount > 0)
		{
			String selCatName = ((String)moveToCombo . getSelectedItem()).trim();

			StringBuffer inputXML = new StringBuffer();
			XMLGenerator generator= new XMLGenerator();

			//Add the target category
			inputXML.append(generator.writeValueOf("TargetCategoryName",selCatName));
			inputXML.append("<SourceCategoryList>");

			//Now look for the selected columns
			String catNamePrev = null;
			String catName = null;
			boolean categoryStarted = false;
			int[] selArr = categoryTable.getSelectedRows();

			// Starts with a value meant to differ from the first row's category name, so the first
			// pass opens a Category element rather than appending a Transaction.
			catNamePrev = "*$%^&";

			String path 		= null;
			String XnName 		= null;
			CategoryInfo CatInfo= null;

			// Each run of equal names in selection order produces one Category element. The loop
			// steps back with i-- after opening or closing a Category so the same row is processed
			// again. For rows A, A, B this gives: open A, add row 1, add row 2, close A, open B,
			// add row 3. The closing tags after the loop then end B.
			for(int i=0;i<selRowCount;i++)
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Moving_Transactions"),MainFrame.rsb_Gui.getString("Please_Wait"));
				MainFrame.changeMouseCursorToWait();

				catName = ((String) categoryTable.getValueAt(selArr[i],0)).trim();

				if(catName.equalsIgnoreCase(catNamePrev))
				{
					inputXML.append("<Transaction>");

					XnName = ((String) categoryTable.getValueAt(selArr[i],1)).trim();
					inputXML.append(generator.writeValueOf("Name",XnName));
					CatInfo = (CategoryInfo)categoryList.get(catName);

					// The path comes from the category's stored TransactionInfo via
					// CategoryInfo.getPathString.
					path	= CatInfo.getPathString(XnName);
					inputXML.append(generator.writeValueOf("Path",path));

					inputXML.append("</Transaction>");
					catNamePrev = catName;
				}
				else if(!categoryStarted)
				{
					inputXML.append("<Category>");
					inputXML.append(generator.writeValueOf("CategoryName",catName));

					inputXML.append("<Transactions>");
					categoryStarted = true;
					i--;
					catNamePrev = catName;
				}
				else
				{
					inputXML.append("</Transactions>");
					inputXML.append("</Category>");
					categoryStarted = false;
					i--;
				}
			}

			inputXML.append("</Transactions>");
			inputXML.append("</Category>");
			inputXML.append("</SourceCategoryList>");

			String outXML = null;
			try
			{
				outXML = conprop.executeCommand("MoveTransactions",inputXML.toString());
			}
			catch(AdminException exp)
			{
				ServiceTableModel.insertIntoLog(exp.ErrorCode,"MainJTSPanel/moveTransactionsToCategory(MoveTransactions)",exp.ErrorMsg,inputXML.toString(),outXML,""+ JTSIP + " : " + AdminPort);
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_MoveTransactions") + ":" + JTSIP + " : " + AdminPort + " ("+ exp.ErrorMsg +")",MainFrame.rsb_Gui.getString("Ready"));
				MainFrame.changeMouseCursorToDef();
				exp.printStackTrace();
				return;
			}

			XMLParser outXMLParser = new XMLParser(outXML);

			int status = Integer.parseInt(outXMLParser.getValueOf("Status").trim());
			String error = null;

			if(status != 0)
			{
				error = outXMLParser.getValueOf("Error");
				ServiceTableModel.insertIntoLog(status,"MainJTSPanel/moveTransactionsToCategory(MoveTransactions)",error,inputXML.toString(),outXML,""+ JTSIP + " : " + AdminPort);
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_MoveTransactions") + ":" + JTSIP + " : " + AdminPort + " ("+ error +")",MainFrame.rsb_Gui.getString("Ready"));
				MainFrame.changeMouseCursorToDef();
				return;
			}

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Move_Transactions"),MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();
			// The refresh resets the filter to All, so the saved index is reapplied afterwards.
			// This expects the category order to be unchanged.
			refreshPoolList();
			categoryCombo   . setSelectedIndex(comboSelIndex);
		}
	}

	/**
	 * Offers deletion of categories that hold no transactions. The pool is reloaded first so the
	 * emptiness check uses current server data. When no category is empty, only a message is
	 * shown.
	 */
	public void DisassociateCategory(ConnProperty conprop)
	{

		int comboSelIndex =   categoryCombo   . getSelectedIndex();

		refreshPoolList();

		categoryCombo   . setSelectedIndex(comboSelIndex);
		Enumeration categoryElements	= categoryList.elements();
		CategoryInfo tmpCategoryInfo	= null;
		Vector catNameList				= new Vector();

		while(categoryElements.hasMoreElements())
		{
			tmpCategoryInfo = (CategoryInfo)categoryElements.nextElement();

			// Only categories with an empty transaction list are candidates for deletion.
			if(tmpCategoryInfo.TransactionList.size() == 0)
			{
				catNameList.addElement(tmpCategoryInfo.CategoryName);
			}
		}

		if(catNameList.size() > 0)
		{
			DeleteCategoryDlg dlg = new DeleteCategoryDlg(mainframe,true,conprop,catNameList);
			dlg.setLocationRelativeTo(mainframe);
			dlg.setVisible(true);
			if(!dlg.cancelled)
			{
				if(refreshPoolList())
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Category_Deleted"),MainFrame.rsb_Gui.getString("Ready"));
			}
		}
		else
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("No_Category_With_Zero_Transactions"),MainFrame.rsb_Gui.getString("Ready"));
			AdminOptionPane.showMessageDialog(mainframe,MainFrame.rsb_Messages.getString("No Category exists with zero transactions."),MainFrame.rsb_Gui.getString("Warning"),AdminOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Asks whether to compile scripts or stored procedures for the selected cabinet. Option 0 and
	 * option 1 run the matching helper; Cancel or closing the dialog returns any other value and
	 * does nothing.
	 */
	public void upgradeButtonActionPerformed(ConnProperty conprop)
	{
		if(cabinetTable.getRowCount() != 0 && cabinetTable.getSelectedRowCount() != 0)
		{
			Object[] options =
			{
				MainFrame.rsb_Gui.getString("Update_Option_Script"),
				MainFrame.rsb_Gui.getString("Update_Option_Compile"),
				MainFrame.rsb_Gui.getString("Cancel_Button")
			};

			int SelOption =
				AdminOptionPane.showOptionDialog(
						mainframe,
						MainFrame.rsb_Messages.getString("Select_Script_To_Compile") + "\n" +
						MainFrame.rsb_Messages.getString("Select_Compile_To_Compile_Stored_Procedures"),

						MainFrame.rsb_Messages.getString("Select_Operation"),
						AdminOptionPane.DEFAULT_OPTION,
						AdminOptionPane.INFORMATION_MESSAGE,
						null,
						options,
						options[2]);

			if(SelOption == 0)
			{
				compileScript(conprop);
			}
			else if(SelOption == 1)
			{
				compileStoredProcedures(conprop);
			}
		}
	}

	/**
	 * Switches the controls to the running state without contacting the server; the counterpart of
	 * jtsStopped.
	 */
	public void jtsStarted()
	{
		startButton.setEnabled(false);
		stopButton.setEnabled(true);
		editButton.setEnabled(false);
		mainframe.miEdit.setEnabled(false);

		enableDisable();
	}

	/**
	 * Switches the controls to the stopped state, which makes editing available again.
	 */
	public void jtsStopped()
	{
		startButton.setEnabled(true);
		stopButton.setEnabled(false);
		editButton.setEnabled(true);
		mainframe.miEdit.setEnabled(true);

		enableDisable();
	}

	/**
	 * Sends DissociateCabinet for the named cabinet and reports the outcome in the status bar. It
	 * returns true only on Status 0 and restores the default cursor on every path.
	 */
	public boolean disassociateCabinet(ConnProperty conprop,String cabName)
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Dissociating_Cabinet")+cabName,MainFrame.rsb_Gui.getString("Please_Wait"));
		MainFrame.changeMouseCursorToWait();

		StringBuffer strBuffer = new StringBuffer();

		// The request body is a CabinetInfo element holding only CabinetName; cabName is appended
		// as given.
		strBuffer.append("<CabinetInfo>");
		strBuffer.append("<CabinetName>");
		strBuffer.append(cabName);
		strBuffer.append("</CabinetName>");
		strBuffer.append("</CabinetInfo>");

		String outXMLForStatus	= null;
		String xmlInputData		= strBuffer.toString();

		try
		{
			outXMLForStatus = conprop.executeCommand("DissociateCabinet",xmlInputData);
		}
		catch(AdminException exp)
		{
			ServiceTableModel.insertIntoLog(exp.ErrorCode,"MainJTSPanel/disassociateCabinet(DissociateCabinet)",exp.ErrorMsg,xmlInputData,outXMLForStatus,""+ JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_DissociateCabinet") + ":" + JTSIP + " : " + AdminPort + " ("+ exp.ErrorMsg +")",MainFrame.rsb_Gui.getString("Ready"));
			exp.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			return false;
		}

		XMLParser outXMLParser = new XMLParser(outXMLForStatus);

		if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0)
		{
			ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainJTSPanel/disassociateCabinet(DissociateCabinet)",outXMLParser.getValueOf("Error").trim(),xmlInputData,outXMLForStatus,""+ JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_DissociateCabinet") + ":" + JTSIP + " : " + AdminPort + " ("+ outXMLParser.getValueOf("Error").trim() +")",MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();
			return false;
		}

		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Dissociate_Cabinet"),MainFrame.rsb_Gui.getString("Ready"));
		MainFrame.changeMouseCursorToDef();

		return true;
	}

	/**
	 * Sends UpgradeCabinet for one cabinet and returns true only on Status 0. It runs inside the
	 * SwingWorker, so its cursor reset happens before done resets the cursor again.
	 */
	public boolean upgradeCabinet(ConnProperty conprop,String cabName)
	{
		StringBuffer strBuffer = new StringBuffer();

		strBuffer.append("<CabinetInfo>");
		strBuffer.append("<CabinetName>");
		strBuffer.append(cabName);
		strBuffer.append("</CabinetName>");
		strBuffer.append("</CabinetInfo>");

		String outXMLForStatus	= null;
		String xmlInputData		= strBuffer.toString();

		try
		{
			outXMLForStatus = conprop.executeCommand("UpgradeCabinet",xmlInputData);
		}
		catch(AdminException exp)
		{
			ServiceTableModel.insertIntoLog(exp.ErrorCode,"MainJTSPanel/upgradeCabinet(UpgradeCabinet)",exp.ErrorMsg,xmlInputData,outXMLForStatus,""+ JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_upgradeCabinet") + ":" + JTSIP + " : " + AdminPort + " ("+ exp.ErrorMsg +")",MainFrame.rsb_Gui.getString("Ready"));
			exp.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			return false;
		}

		XMLParser outXMLParser = new XMLParser(outXMLForStatus);

		if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0)
		{
			ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainJTSPanel/upgradeCabinet(UpgradeCabinet)",outXMLParser.getValueOf("Error").trim(),xmlInputData,outXMLForStatus,""+ JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_upgradeCabinet") + ":" + JTSIP + " : " + AdminPort + " ("+ outXMLParser.getValueOf("Error").trim() +")",MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();
			return false;
		}

		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Upgrade_Cabinet"),MainFrame.rsb_Gui.getString("Ready"));
		MainFrame.changeMouseCursorToDef();

		return true;
	}

	/**
	 * Starts a cabinet test on a separate thread for the single selected cabinet. Before starting,
	 * it removes this panel's and the frame's listeners, shows the wait cursor and disables both
	 * tabs. Nothing in this method restores them.
	 */
	public void testCabinet(ConnProperty conprop)
	{
		if(cabinetTable.getRowCount() != 0 && cabinetTable.getSelectedRowCount() != 0)
		{
			if(cabinetTable.getSelectedRowCount() == 1)
			{
				removeListeners();
				mainframe.removeListeners();
				mainframe.removeJTSListeners();
				MainFrame.changeMouseCursorToWait();
				tabpane.setEnabledAt(1, false);
				tabpane.setEnabledAt(0, false);

				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Testing_Cabinet"),MainFrame.rsb_Gui.getString("Please_Wait"));
				String cabName	= (String)cabinetTable.getValueAt(cabinetTable.getSelectedRow(),0);
				// The final argument is passed as true to the test runnable, together with this
				// panel so the runnable can call back into it.
				TestCabThread	= new TestCabinetThread(this,conprop,cabName,true);
				new Thread(TestCabThread).start();
			}
		}
	}

		/**
		 * Toggles tracing for the single selected cabinet, with the button caption choosing the
		 * direction. Enable sends flag Y and stores the returned TraceId in conf/trace.ini.
		 * Disable reads the stored id, sends it with flag N, and resets the entry to "0".
		 */
		public void traceCabinet(ConnProperty conprop)
	{
		if(cabinetTable.getRowCount() != 0 && cabinetTable.getSelectedRowCount() != 0)
		{
			if(cabinetTable.getSelectedRowCount() == 1)
			{
				int selRow 		= cabinetTable.getSelectedRow();
				String cabName	= (String)cabinetTable.getValueAt(selRow,0);

				XMLGenerator generator= new XMLGenerator();

				StringBuffer input = new StringBuffer();
				String outXML="";
				if((traceButton     .getText().trim()).equalsIgnoreCase(MainFrame.rsb_Gui.getString("Enable_Trace")))
				{
					input.append(generator.writeValueOf("AdminOption","EnableDisableTrace"));
					input.append(generator.writeValueOf("CabinetName",(cabName)));
					input.append(generator.writeValueOf("EnableDisableFlag","Y"));

					try
					{
						outXML = conprop.executeCommand("EnableDisableTrace",input.toString());
					}
					catch(AdminException e)
					{
						ServiceTableModel.insertIntoLog(e.ErrorCode,"MainJTSPanel/EnableDisableTrace(EnableDisableTrace)",e.ErrorMsg,input.toString(),outXML,""+ JTSIP + " : " + AdminPort);
						MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_EnableDisableTrace_JTS") + ":" + JTSIP + " : " + AdminPort + " ("+ e.ErrorMsg +")",MainFrame.rsb_Gui.getString("Ready"));
						return;
					}

					//parse the XMLOutput
					XMLParser outXMLParser = new XMLParser(outXML);

					if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0)
					{
						ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainJTSPanel/enable-disableTrace(enable-disableTrace)",outXMLParser.getValueOf("Error").trim(),input.toString(),outXML,""+ JTSIP + " : " + AdminPort);
						MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_EnableDisableTrace_JTS") + ":" + JTSIP + " : " + AdminPort + " ("+ outXMLParser.getValueOf("Error").trim() +")",MainFrame.rsb_Gui.getString("Ready"));
						return;
					}
					// The caption switches as soon as the server accepts. The ini-file update
					// afterwards only prints its errors.
					traceButton		.setText(MainFrame.rsb_Gui.getString("Disable_Traces"));
					Properties props = new Properties();
					try
					{
						File fIni = new File("conf/trace.ini");
						FileInputStream is = new FileInputStream(fIni);
						props.load(is);
						is.close();
						String strPropJts = props.getProperty(cabName+"$"+JTSIP+"$"+AdminPort);
						// The id returned by the server is what the disable request must send back
						// later.
						String strTempVal = outXMLParser.getValueOf("TraceId");
						props.setProperty(cabName+"$"+JTSIP+"$"+AdminPort,strTempVal);
						FileOutputStream fOut = new FileOutputStream("conf/trace.ini");
						props.store(fOut, "OSA Ini --- System File: Do not alter or delete.");	
						strPropJts = props.getProperty(cabName+"$"+JTSIP+"$"+AdminPort);
						if(!(strPropJts.equals("0")))                
						{traceButton.setText(MainFrame.rsb_Gui.getString("Disable_Traces"));}
						else
						{traceButton.setText(MainFrame.rsb_Gui.getString("Enable_Trace"));}
							fOut.close();
					}
					catch(Exception e){System.out.println(e);}
				}
				else
				{
					// If the file cannot be read, strPropJts stays an empty string, and that is
					// sent as the TraceId.
					Properties props = new Properties();
					String strPropJts = "";
					try
					{
						File fIni = new File("conf/trace.ini");
						FileInputStream is = new FileInputStream(fIni);						
						props.load(is);
						is.close();
						strPropJts = props.getProperty(cabName+"$"+JTSIP+"$"+AdminPort);
					}
					catch(Exception e){System.out.println(e);}
					
					input.append(generator.writeValueOf("AdminOption","EnableDisableTrace"));
					input.append(generator.writeValueOf("CabinetName",(cabName)));
					input.append(generator.writeValueOf("EnableDisableFlag","N"));
					input.append(generator.writeValueOf("TraceId",(strPropJts)));

					try
					{
						outXML = conprop.executeCommand("EnableDisableTrace",input.toString());
					}
					catch(AdminException e)
					{
						ServiceTableModel.insertIntoLog(e.ErrorCode,"MainJTSPanel/EnableDisableTrace(EnableDisableTrace)",e.ErrorMsg,input.toString(),outXML,""+ JTSIP + " : " + AdminPort);
						MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_EnableDisableTrace_JTS") + ":" + JTSIP + " : " + AdminPort + " ("+ e.ErrorMsg +")",MainFrame.rsb_Gui.getString("Ready"));
						return;
					}

					//parse the XMLOutput
					XMLParser outXMLParser = new XMLParser(outXML);

					if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0)
					{
						ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainJTSPanel/enable-disableTrace(enable-disableTrace)",outXMLParser.getValueOf("Error").trim(),input.toString(),outXML,""+ JTSIP + " : " + AdminPort);
						MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_EnableDisableTrace_JTS") + ":" + JTSIP + " : " + AdminPort + " ("+ outXMLParser.getValueOf("Error").trim() +")",MainFrame.rsb_Gui.getString("Ready"));
						return;
					}
					traceButton		.setText(MainFrame.rsb_Gui.getString("Enable_Trace"));
						props = new Properties();
					try
					{
						File fIni = new File("conf/trace.ini");
						FileInputStream is = new FileInputStream(fIni);
						props.load(is);
						is.close();
						strPropJts = props.getProperty(cabName+"$"+JTSIP+"$"+AdminPort);
						// "0" marks tracing as off, matching the check in enableDisable.
						String strTempVal = "0";
						props.setProperty(cabName+"$"+JTSIP+"$"+AdminPort,strTempVal);
						FileOutputStream fOut = new FileOutputStream("conf/trace.ini");
						props.store(fOut, "OSA Ini --- System File: Do not alter or delete.");	
						fOut.close();
					}
					catch(Exception e){System.out.println(e);}
				}
			}
		}
	}

	/**
	 * Passes the selected cabinet to CompileScriptOnJTS; with no selection (row -1) it does
	 * nothing.
	 */
	public void compileScript(ConnProperty conprop)
	{
		int selRow = cabinetTable.getSelectedRow();

		if(selRow != -1)
		{
			String cabName = (String)cabinetTable.getValueAt(selRow,0);
			CompileScriptOnJTS comp = new CompileScriptOnJTS(conprop,cabName,this);
			comp.compile();
		}
	}

	/**
	 * Opens the stored-procedure compile dialog for the selected cabinet, converting the table's
	 * display texts back into codes. For the database, the texts of two resource keys become
	 * "mssql" and "oracle"; any other text passes through trimmed. For the cabinet type, the
	 * combined label becomes "B", the docdb label "R", and anything else "I".
	 */
	public void compileStoredProcedures(ConnProperty conprop)
	{
		int selRow = cabinetTable.getSelectedRow();

		if(selRow != -1)
		{

			String cabName 			= ((String)cabinetTable.getValueAt(selRow,0)).trim();
			String DataBaseType 		= ((String)cabinetTable.getValueAt(selRow,4)).trim();

			if(DataBaseType.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Azure")))
				DataBaseType = "mssql";

			if(DataBaseType.equalsIgnoreCase(MainFrame.rsb_Gui.getString("OracleRAC")))
				DataBaseType = "oracle";

			String CabinetType	= ((String)cabinetTable.getValueAt(selRow,3)).trim();



			if(CabinetType.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Both_DocDB_And_Isrvr")))
			{
				CabinetType = "B";
			}
			else if(CabinetType.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Cabinet_Type_Docdb")))
			{

				CabinetType = "R";
			}
			else
			{
				CabinetType = "I";
			}



			//change the status line
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Initializing"),
				 	MainFrame.rsb_Gui.getString("Please_Wait"));

			String title  = MainFrame.rsb_Gui.getString("Compile_StoredProcedure_On_Cabinet") + ":" + cabName + " (" + JTSIP + " : " + AdminPort + ") ";
			CompileProceduresDialog compile = null;

			ServiceTableModel servicetablemodel	= ServiceTableModel.getModel();
			String userName						=servicetablemodel.getuserName();
			try
			{
				// The fourth argument is true when SystemUser equals the logged-in user ignoring
				// case. If construction throws, the action ends.
				compile = new CompileProceduresDialog(this,conprop,cabName,(SystemUser.equalsIgnoreCase(userName)),title,DataBaseType,CabinetType);
				compile.applyComponentOrientation( MainFrame.ORIENTATION );
			}
			catch(AdminException e)
			{
				if(compile != null)
					compile.dispose();
				return;
			}

			compile.setLocationRelativeTo(mainframe);
			compile.setVisible(true);
			compile.dispose();
		}
	}

	/**
	 * Starts cabinet deletion on a separate thread after removing listeners, disabling both tabs
	 * and showing the wait cursor, as testCabinet does. Unlike the other cabinet actions, it
	 * checks no selection here.
	 */
	public void deleteCabinet(ConnProperty conprop)
	{
		removeListeners();
		mainframe.removeListeners();
		mainframe.removeJTSListeners();
		MainFrame.changeMouseCursorToWait();
		tabpane.setEnabledAt(1, false);
		tabpane.setEnabledAt(0, false);

		DeleteCabinetThread DelCabThread = new DeleteCabinetThread(this,conprop);
		new Thread(DelCabThread).start();
	}

	/**
	 * Opens the unlock dialog for the selected cabinet; nothing happens without a selection.
	 */
	public void unLockCabinet(ConnProperty conprop)
	{
		int selRow = cabinetTable.getSelectedRow();

		if(selRow != -1)
		{
			String cabName	= ((String)cabinetTable.getValueAt(selRow,0)).trim();
			UnLockCabinetDlg UnlockObj = new UnLockCabinetDlg(mainframe,conprop,cabName);
			UnlockObj .setLocationRelativeTo(mainframe);
			UnlockObj . setVisible(true);
		}
	}

	/**
	 * Opens the license upgrade dialog for the selected cabinet; nothing happens without a
	 * selection.
	 */
	public void UpgradeLicense(ConnProperty conprop)
	{
		int selRow = cabinetTable.getSelectedRow();

		if(selRow != -1)
		{
			String cabName	= ((String)cabinetTable.getValueAt(selRow,0)).trim();
			UpgradeLicenseDlg UnlockObj = new UpgradeLicenseDlg(mainframe,conprop,cabName);
			UnlockObj .applyComponentOrientation(MainFrame.ORIENTATION);
			UnlockObj .setLocationRelativeTo(mainframe);
			UnlockObj . setVisible(true);
		}
	}

	/**
	 * On a tab switch, reloads the list for the newly selected tab, enables only the matching
	 * frame menu and recomputes the buttons. Nothing happens while no address or admin port has
	 * been set.
	 */
	public void stateChanged(ChangeEvent e)
	{
		int selIndex = tabpane.getSelectedIndex();

		if(selIndex == 0)
		{
			if(!(JTSIP == null || AdminPort == 0))
			{
				refreshCabList();

				mainframe.categoryMenu.setEnabled(false);
				mainframe.cabinetMenu.setEnabled(true);

				enableDisable();
			}
		}
		else if(selIndex == 1)
		{
			if(!(JTSIP == null || AdminPort == 0))
			{
				refreshPoolList();
				mainframe.categoryMenu.setEnabled(true);
				mainframe.cabinetMenu.setEnabled(false);

				enableDisable();
			}
		}
	}

	 /**
	  * Detaches this panel from the buttons, the tab pane, the category combo and the key-listened
	  * header fields, so testCabinet and deleteCabinet can block input while their threads run.
	  */
	 public void removeListeners()
	 {
		startButton			.removeActionListener(this);
		stopButton			.removeActionListener(this);
		editButton			.removeActionListener(this);
		tabpane				.removeChangeListener(this);
		associateButton		.removeActionListener(this);
		licenseButton		.removeActionListener(this);
		disassociateButton	.removeActionListener(this);
		propertiesButton	.removeActionListener(this);
		testButton			.removeActionListener(this);
		createCabButton		.removeActionListener(this);
		upgradeCabButton	.removeActionListener(this);
		deleteCabButton		.removeActionListener(this);
		unlockButton		.removeActionListener(this);
		traceButton		.removeActionListener(this);
		newButton			.removeActionListener(this);
		deleteButton		.removeActionListener(this);
		categoryCombo		.removeActionListener(this);
		moveToButton		.removeActionListener(this);
		upgradeButton		.removeActionListener(this);
		disconnectButton	.removeActionListener(this);

		startButton			.removeKeyListener(this);
		stopButton			.removeKeyListener(this);
		disconnectButton	.removeKeyListener(this);
		editButton			.removeKeyListener(this);
		createCabButton		.removeKeyListener(this);
		upgradeCabButton	.removeKeyListener(this);
		serverPortText		.removeKeyListener(this);
		socketTimeoutText		.removeKeyListener(this);
		batchSizeText			.removeKeyListener(this);
		debugTransactionLogCheckBox		.removeKeyListener(this);
		debugConnectionLogCheckBox		.removeKeyListener(this);
		serverEncodingCombo		.removeKeyListener(this);

		licenseButton		 .removeKeyListener(this);
		associateButton		 .removeKeyListener(this);
		disassociateButton	 .removeKeyListener(this);
		upgradeButton		 .removeKeyListener(this);
		propertiesButton	.removeKeyListener(this);
		testButton			.removeKeyListener(this);
		deleteCabButton			.removeKeyListener(this);
		unlockButton			.removeKeyListener(this);
		traceButton				.removeKeyListener(this);
		moveToButton		.removeKeyListener(this);
		newButton			.removeKeyListener(this);
		deleteButton		.removeKeyListener(this);
	 }

	 /**
	  * Registers this panel on every control it handles. The constructor calls it after populate;
	  * it pairs with removeListeners.
	  */
	 public void addListeners()
 	 {
 		startButton				.addActionListener(this);
 		stopButton				.addActionListener(this);
 		editButton				.addActionListener(this);
 		tabpane					.addChangeListener(this);
 		licenseButton			.addActionListener(this);
 		associateButton			.addActionListener(this);
 		disassociateButton		.addActionListener(this);
 		propertiesButton		.addActionListener(this);
 		testButton				.addActionListener(this);
 		createCabButton				.addActionListener(this);
 		upgradeCabButton		.addActionListener(this);
 		deleteCabButton				.addActionListener(this);
 		unlockButton				.addActionListener(this);
 		traceButton				.addActionListener(this);
 		newButton				.addActionListener(this);
 		deleteButton			.addActionListener(this);
 		categoryCombo			.addActionListener(this);
 		moveToButton			.addActionListener(this);
 		upgradeButton			.addActionListener(this);
 		disconnectButton		.addActionListener(this);

		startButton		.addKeyListener(this);
 		stopButton		.addKeyListener(this);
 		disconnectButton.addKeyListener(this);
		editButton		.addKeyListener(this);
 		createCabButton			.addKeyListener(this);
 		upgradeCabButton		.addKeyListener(this);
		serverPortText	.addKeyListener(this);
 		socketTimeoutText	.addKeyListener(this);
 		batchSizeText		.addKeyListener(this);
 		debugTransactionLogCheckBox	.addKeyListener(this);
 		// The check boxes also get item listeners, so ticking one while the server runs switches
 		// the Edit/Update state in itemStateChanged.
 		debugTransactionLogCheckBox	.addItemListener(this);
 		debugConnectionLogCheckBox	.addKeyListener(this);
 		debugConnectionLogCheckBox	.addItemListener(this);
 		debugXmlLogCheckBox	.addKeyListener(this);
 		debugXmlLogCheckBox	.addItemListener(this);
 		debugErrorLogCheckBox	.addKeyListener(this);
 		debugErrorLogCheckBox	.addItemListener(this);
 		debugSocketLogCheckBox	.addKeyListener(this);
 		debugSocketLogCheckBox	.addItemListener(this);
 		serverEncodingCombo	.addKeyListener(this);
 		errorSizeText			.addKeyListener(this);
 		logCountText			.addKeyListener(this);
 		licenseButton	.addKeyListener(this);
 		associateButton	.addKeyListener(this);
 		disassociateButton	.addKeyListener(this);
 		upgradeButton	.addKeyListener(this);
 		propertiesButton	.addKeyListener(this);
 		testButton			.addKeyListener(this);
 		deleteCabButton			.addKeyListener(this);

 		unlockButton			.addKeyListener(this);
 		traceButton				.addKeyListener(this);
 		moveToButton	.addKeyListener(this);
 		newButton		.addKeyListener(this);
 		deleteButton	.addKeyListener(this);
	}

	/**
	 * While the server runs (Stop enabled), compares each log box with its snapshot. Any
	 * difference turns the edit button into an enabled Update; no difference turns it back into a
	 * disabled Edit. While the server is stopped the method does nothing, leaving Edit available.
	 */
	public void itemStateChanged(ItemEvent e)
	{
			if(stopButton.isEnabled())
			{
				boolean transFlag1 = false;
				boolean connFlag1 = false;
				boolean xmlFlag1 = false;
				boolean ErrFlag1 = false;
				boolean SocktFlag1 = false;
				boolean transFlag = debugTransactionLogCheckBox.isSelected();
				boolean connFlag = debugConnectionLogCheckBox.isSelected();
				boolean xmlFlag = debugXmlLogCheckBox.isSelected();
				boolean ErrFlag = debugErrorLogCheckBox.isSelected();
				boolean SocktFlag = debugSocketLogCheckBox.isSelected();
				Object src = e.getItemSelectable();
				
				if(XnLogS != transFlag)
					transFlag1 = true;
				else
					transFlag1 = false;
				
				if(CnLogS != connFlag)
					connFlag1 = true;
				else
					connFlag1 = false;
				
				if(XmLogS != xmlFlag)
					xmlFlag1 = true;
				else
					xmlFlag1 = false;
				
				if(ErLogS != ErrFlag)
					ErrFlag1 = true;
				else
					ErrFlag1 = false;
				
				if(SckLogS != SocktFlag)
					SocktFlag1 = true;
				else
					SocktFlag1 = false;
				
				
				// Example: with XmLogS false, ticking the XML box sets xmlFlag1 and Update
				// appears. Unticking it restores equality, and Edit is disabled again.
				if(transFlag1 || connFlag1 || xmlFlag1 || ErrFlag1 || SocktFlag1)
				{
					editButton.setText(MainFrame.rsb_Gui.getString("Update_Button"));
					mainframe.miEdit.setText(MainFrame.rsb_Gui.getString("Update_Button"));
					editButton.setToolTipText(MainFrame.rsb_Gui.getString("Update_Button_ToolTip"));
					editButton.setEnabled(true);
					mainframe.miEdit.setEnabled(true);
					this.repaint();
				}
				else
				{
					editButton.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					mainframe.miEdit.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					editButton.setToolTipText(MainFrame.rsb_Gui.getString("Edit_JTS_ToolTip"));
					editButton.setEnabled(false);
					mainframe.miEdit.setEnabled(false);
					this.repaint();
				}
			}
	}

	/**
	 * Enter on a focused button clicks it, in most branches only when the button is enabled. Enter
	 * in an editable header field submits through Update when in Update mode. Escape in Update
	 * mode restores the snapshot values, relocks the fields and returns to Edit.
	 */
	public void keyPressed(KeyEvent e)
	{
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			if(startButton.hasFocus() && startButton.isEnabled())
				startButton.doClick();
			else if(stopButton.hasFocus() && stopButton.isEnabled())
				stopButton.doClick();
			else if(disconnectButton.hasFocus())
				disconnectButton.doClick();
			else if(editButton.hasFocus())
				editButton.doClick();
			else if(createCabButton.hasFocus())
				  createCabButton.doClick();
			else if(licenseButton.hasFocus() && licenseButton.isEnabled())
				licenseButton.doClick();
			else if(associateButton.hasFocus() && associateButton.isEnabled())
				associateButton.doClick();
			else if(disassociateButton.hasFocus() && disassociateButton.isEnabled())
				disassociateButton.doClick();
			else if(upgradeCabButton.hasFocus() && upgradeCabButton.isEnabled())
				upgradeCabButton.doClick();
			else if(associateButton.hasFocus() && associateButton.isEnabled())
				associateButton.doClick();
			else if(propertiesButton.hasFocus() && propertiesButton.isEnabled())
				propertiesButton.doClick();
			else if(testButton.hasFocus() && testButton.isEnabled())
				testButton.doClick();
			else if(deleteCabButton.hasFocus() && deleteCabButton.isEnabled())
				deleteCabButton.doClick();
			else if(unlockButton.hasFocus() && unlockButton.isEnabled())
				unlockButton.doClick();
			else if(traceButton.hasFocus() && traceButton.isEnabled())
				traceButton.doClick();
			else if(moveToButton.hasFocus() && moveToButton.isEnabled())
				moveToButton.doClick();
			else if(newButton.hasFocus())
				newButton.doClick();
			else if(deleteButton.hasFocus())
				deleteButton.doClick();
			else if(serverPortText.hasFocus() || socketTimeoutText.hasFocus() || batchSizeText.hasFocus() || debugTransactionLogCheckBox.hasFocus() || debugConnectionLogCheckBox.hasFocus() || serverEncodingCombo.hasFocus())
			{
				// Only in Update mode; in Edit mode, Enter in these fields does nothing.
				if(editButton.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
				{
					editButton.doClick();
				}
			}
		}
		else if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			if(serverPortText.hasFocus() || socketTimeoutText.hasFocus() || batchSizeText.hasFocus() || debugTransactionLogCheckBox.hasFocus() || debugConnectionLogCheckBox.hasFocus() || editButton.hasFocus()||serverEncodingCombo.hasFocus() || errorSizeText.hasFocus() || logCountText.hasFocus() || debugXmlLogCheckBox.hasFocus() || debugErrorLogCheckBox.hasFocus() || debugSocketLogCheckBox.hasFocus())
			{
				if(editButton.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
				{
					// Restores every snapshot, including the size fields and the XML, error and
					// socket log boxes, then reselects the reported encoding if it was found in
					// the list.
					serverPortText.setText(ServerPortS);
					socketTimeoutText.setText(SocketTimeoutS);
					batchSizeText.setText(BatchSizeS);
					debugTransactionLogCheckBox.setSelected(XnLogS);
					debugConnectionLogCheckBox.setSelected(CnLogS);
					errorSizeText.setText(ErrorSizeS);
					logCountText.setText(LogCountS);
					debugXmlLogCheckBox.setSelected(XmLogS);
					debugErrorLogCheckBox.setSelected(ErLogS);
					debugSocketLogCheckBox.setSelected(SckLogS);
					if(JTSEncodingFound){
						int size = serverEncodingCombo.getItemCount();
						for(int i=0;i<size;i++){
							if(((String)serverEncodingCombo.getItemAt(i)).equalsIgnoreCase(ActualJTSEncoding)){
								serverEncodingCombo.setSelectedIndex(i);
								break;
							}
						}
					}
					serverPortText.setEnabled(false);
					socketTimeoutText.setEnabled(false);
					batchSizeText.setEnabled(false);
					
					serverEncodingCombo.setEnabled(false);
					editButton.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					editButton.setToolTipText(MainFrame.rsb_Gui.getString("Edit_JTS_ToolTip"));
					mainframe.miEdit.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					debugTransactionLogCheckBox.setEnabled(false);
					debugConnectionLogCheckBox.setEnabled(false);
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Edit_Cancelled"), MainFrame.rsb_Gui.getString("Ready"));
					editButton.requestFocus();
				}
			}
		}
	}

	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * Same comparison as itemStateChanged, but it also checks the error size and log count text,
	 * so typing in those fields while the server runs offers Update. The string snapshots come
	 * from refreshServerProperty.
	 */
	public void keyReleased(KeyEvent e)
	{
			// Same change detection as itemStateChanged, but for typing in the size fields.
			if(stopButton.isEnabled())
			{
				boolean flag = false;

				// Any one of seven differences sets the flag. For example, ErrorSizeS "100" with
				// "1000" typed in the field.
				if(!(ErrorSizeS.equals(errorSizeText.getText()))||!(LogCountS.equals(logCountText.getText()))||!(XmLogS == debugXmlLogCheckBox.isSelected())||!(ErLogS == debugErrorLogCheckBox.isSelected())||!(XnLogS == debugTransactionLogCheckBox.isSelected())||!(CnLogS == debugConnectionLogCheckBox.isSelected())||!(SckLogS == debugSocketLogCheckBox.isSelected()))
				   flag=true;

				if(flag)
				{
					editButton.setText(MainFrame.rsb_Gui.getString("Update_Button"));
					mainframe.miEdit.setText(MainFrame.rsb_Gui.getString("Update_Button"));
					editButton.setToolTipText(MainFrame.rsb_Gui.getString("Update_Button_ToolTip"));
					editButton.setEnabled(true);
					mainframe.miEdit.setEnabled(true);
					this.repaint();
				}
				else
				{
					editButton.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					mainframe.miEdit.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					editButton.setToolTipText(MainFrame.rsb_Gui.getString("Edit_JTS_ToolTip"));
					editButton.setEnabled(false);
					mainframe.miEdit.setEnabled(false);
					this.repaint();
				}
			}
	}
	/**
	 * Guards the one-time resize in addNotify.
	 */
	boolean frameSizeAdjusted = false;
	JPanel mainPanel				= new JPanel();
	JPanel serviceInfoPanel			= new JPanel();
	JPanel categoryListPanel	     = new JPanel();
	JPanel cabinetListPanel	     	= new JPanel();
	JPanel categoryPanel			= new JPanel();
	JPanel ctrlPanel				= new JPanel();
	JPanel buttonPanel				= new JPanel();
	JPanel infoPanel				= new JPanel();
	JPanel startStopPanel			= new JPanel();
	JPanel moveToPanel				= new JPanel();
	JPanel newButtonPanel			= new JPanel();
	/**
	 * Maps category name to CategoryInfo. refreshPoolList rebuilds it, and the filter handler, the
	 * table fill, moves and deletions read it.
	 */
	Hashtable categoryList			= new Hashtable();
	JTabbedPane tabpane				= new JTabbedPane();
	JScrollPane scrollPaneForCabinetTable		= new JScrollPane();
	JScrollPane scrollPaneForCategoryTable	= new JScrollPane();

	/**
	 * Created in the constructor; refreshes replace their models as a whole.
	 */
	OSATable cabinetTable;
	OSATable categoryTable;
	JLabel serverPortLabel		= new JLabel();
	JLabel adminPortLabel		= new JLabel();
	JLabel socketTimeoutLabel	= new JLabel();
	JLabel batchSizeLabel	= new JLabel();
	JLabel errorSizeLabel	= new JLabel();
	JLabel logCountLabel	= new JLabel();
	JLabel categoryLabel		= new JLabel();
	JLabel expiryTimeLabel		= new JLabel();
	JLabel maxObjLabel		= new JLabel();
	JLabel minObjLabel		= new JLabel();
	JLabel labelForIP		= new JLabel();
	JLabel serverEncodingLabel	= new JLabel();

	JTextField serverPortText		= new JTextField();
	JTextField adminPortText		= new JTextField();
	JTextField socketTimeoutText	= new JTextField();
	JTextField batchSizeText	= new JTextField();
	JTextField errorSizeText	= new JTextField();
	JTextField logCountText	= new JTextField();
	JTextField expiryTimeText		= new JTextField();
	JTextField maxObjText		= new JTextField();
	JTextField minObjText		= new JTextField();
	JTextField textforIP		= new JTextField();
	JComboBox serverEncodingCombo	= new JComboBox();

	JCheckBox debugTransactionLogCheckBox	     = new JCheckBox();
	JCheckBox debugConnectionLogCheckBox	     = new JCheckBox();
	JCheckBox debugXmlLogCheckBox	     = new JCheckBox();
	JCheckBox debugErrorLogCheckBox	     = new JCheckBox();
	JCheckBox debugSocketLogCheckBox	     = new JCheckBox();
	/**
	 * Created in the constructor with their initial item lists.
	 */
	JComboBox categoryCombo		= null;
	JComboBox moveToCombo		= null;
	JButton licenseButton		= new JButton();
	JButton associateButton		= new JButton();
	JButton disassociateButton	= new JButton();
	JButton createCabButton		= new JButton();
	JButton deleteCabButton			= new JButton();
	JButton unlockButton		= new JButton();
	JButton traceButton		= new JButton();
	JButton upgradeButton	= new JButton();
	JButton upgradeCabButton	= new JButton();
	JButton propertiesButton	= new JButton();
	JButton testButton		= new JButton();
	JButton startButton				= new JButton();
	JButton stopButton				= new JButton();
	JButton editButton				= new JButton();
	JButton moveToButton			= new JButton();
	JButton newButton				= new JButton();
	JButton deleteButton			= new JButton();
	JButton disconnectButton	    = new JButton();

	ConnProperty  conProp			= null;
	private GridBagConstraints infoConstraint = new GridBagConstraints();
	private GridBagConstraints cst			  = new GridBagConstraints();

	/**
	 * Address and admin port of the managed server, set by populate. Together with the service
	 * name they form the connection key.
	 */
	String JTSIP					= null;
	short AdminPort					= 0;

	/**
	 * Initial texts for the port, timeout and batch fields at construction; refreshServerProperty
	 * writes the server's values into those fields.
	 */
	private String serverPort			= null;
	private String socketTimeout		= null;
	private String batchSize			= null;
	/**
	 * Column headers for the cabinet and category tables, reused each time a new table model is
	 * built.
	 */
	Vector colNames						= null;
	Vector colNames2					= null;
	private Vector comboElements		= null;
}
