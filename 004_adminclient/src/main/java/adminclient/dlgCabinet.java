/*
 * Shows a dialog that collects the settings for a new cabinet and sends them to the server as one
 * CreateCabinet command. The constructor builds the form: cabinet type, database type and a
 * ConfigurationPanel at the top, a grid of fields in the center, and status text with OK and
 * Cancel at the bottom. The database radio buttons show or hide fields through config_Action. OK
 * starts a createCabThread, which validates the input, disables the form, builds the XML request,
 * calls conproperty.executeCommand, and reports the result through the status label, the main
 * frame status and a message box. The thread and processWindowEvent share WindowToBeClosed, which
 * blocks closing while a request is in flight; the static cancelled flag records Cancel, a window
 * close or a failed request.
 */
package adminclient;

import Jdts.Parser.XMLParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Acts as its own focus, key and window listener; the constructor registers it for key events on
 * the buttons and most input fields, so Enter and Escape work wherever the focus is in the form.
 */
public class dlgCabinet extends JDialog implements FocusListener, KeyListener, WindowListener {

	/**
	 * Connection that createCabThread uses to run the CreateCabinet command; it is supplied by the
	 * caller and never replaced here.
	 */
	ConnProperty conproperty = null;
	/**
	 * Static, so every instance shares it. Each constructor resets it to false; Cancel, a window
	 * close and a failed server call set it to true. Validation failures and success leave it
	 * unchanged.
	 */
	public static boolean cancelled = false;

	JFrame mainframe = null;
	/**
	 * Static path defaults that each constructor reassigns. Only SQLPath feeds the form here.
	 * PostgresPath holds the same text that createCabThread turns into an empty location.
	 */
	static public String OraPath;
	static public String SQLPath;
	static public String PostgresPath;
	/**
	 * True except while createCabThread waits for the server. processWindowEvent drops close
	 * requests while it is false, and every exit path of the request sets it back to true.
	 */
	public boolean WindowToBeClosed = true;
	/**
	 * Accessible context of this dialog; createCabThread uses it to switch the dialog's cursor to
	 * the wait cursor and back.
	 */
	public JDialog.AccessibleJDialog accObj;
	ConfigurationPanel configPanel = null;
	/**
	 * Last thread started by okAction, kept so that a second OK click is ignored while that thread
	 * is still alive.
	 */
	private createCabThread cabThread = null;

	/**
	 * The instance fields declared below the constructor already exist when this body runs,
	 * because Java runs field initializers after super and before the body. That is why labels,
	 * password fields and buttons can be used here without being created.
	 */
	public dlgCabinet(JFrame parent, ConnProperty conprop, boolean modal, String title) {
		super(parent, modal);
		accObj = (JDialog.AccessibleJDialog) getAccessibleContext();
		// These are static values, so opening a new dialog overwrites them for all code that reads
		// them.
		OraPath = "\\OraHome\\Database\\";
		SQLPath = "";
		PostgresPath = "PGDATA";
		// The panel gets this dialog as its owner; it is placed in the layout later, and
		// config_Action tells it the database type.
		configPanel = new ConfigurationPanel(this);
		cancelled = false;
		mainframe = parent;
		conproperty = conprop;
		setTitle(title);
		// Fixed size; setResizable(false) below keeps it, and the status panel takes its width
		// from it.
		setSize(420, 560);

		// Content pane layout: North holds cabinet type, database type and the ConfigurationPanel;
		// Center holds the field grid; South holds the status text and the buttons.
		jpane = (JPanel) getContentPane();
		jpane.setLayout(new BorderLayout());
		upperPanel = new JPanel();
		upperPanel.setLayout(new BorderLayout());		
		JPanel impPanel = new JPanel();
		impPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Cabinet_Information")));
		GridBagLayout GBlayout = new GridBagLayout();
		impPanel.setLayout(GBlayout);
		// txtLocation and txtCabinetUserName are created before txtCabinetName because it receives
		// them as constructor arguments; if they were created later they would be passed as null.
		txtLocation = new dlgCabField(20, 3, 0, 0, 255, this, null, null, null);
		txtCabinetUserName = new dlgCabField(20, 3, 0, 0, 30, this, null, null, null);
		// txtCabinetUserPassword comes from a field initializer, so it is already a JPasswordField
		// here and not null.
		txtCabinetName = new dlgCabField(20, 3, 0, 0, 30, this, txtLocation, txtCabinetUserName, txtCabinetUserPassword);
		txtServerName = new dlgCabField(20, 3, 0, 0, 255, this, null, null, null);

		txtUserName = new dlgCabField(20, 3, 0, 0, 30, this, null, null, null);

		txtLocation.getDocument().addDocumentListener(new txtLocationListener());

		lCabinetName.setText(MainFrame.rsb_Gui.getString("Cabinet_Name"));

		// Each mnemonic takes the first character of a bundle string. An empty string for any
		// mnemonic key throws StringIndexOutOfBoundsException, and the dialog is then not built.
		lCabinetName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("dlgCabinet_Cabinet_Name_Mnemonic").charAt(0));
		lCabinetName.setLabelFor(txtCabinetName);
		txtCabinetName.setText("");

		lCabinetUserName.setText(MainFrame.rsb_Gui.getString("Cabinet_User_Name"));
		lCabinetUserName.setLabelFor(txtCabinetUserName);
		txtCabinetUserName.setText("");

		// One constraints object is reused for every cell. GridBagLayout copies it on
		// setConstraints, so each cell rewrites every value it needs. Labels go in column 0
		// spanning two cells, anchored east; inputs go in column 2 spanning three cells, anchored
		// west.
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.anchor = GridBagConstraints.EAST;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		// Set only here, so the 1-pixel vertical and 20-pixel horizontal gaps carry over to every
		// later cell.
		c.insets = new Insets(1, 20, 1, 20);
		GBlayout.setConstraints(lCabinetName, c);
		impPanel.add(lCabinetName);

		c.gridx = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 0;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(txtCabinetName, c);
		impPanel.add(txtCabinetName);

		lServerName.setText(MainFrame.rsb_Gui.getString("Server_Name"));
		lServerName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Server_Name_Mnemonic").charAt(0));
		lServerName.setLabelFor(txtServerName);

		c.gridx = 0;
		c.anchor = GridBagConstraints.EAST;
		c.gridy = 1;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(lServerName, c);
		impPanel.add(lServerName);

		c.gridx = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 1;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(txtServerName, c);
		impPanel.add(txtServerName);

		lUserName.setText(MainFrame.rsb_Gui.getString("User_Name"));
		lUserName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("User_Name_Mnemonic").charAt(0));
		lUserName.setLabelFor(txtUserName);

		c.gridx = 0;
		c.anchor = GridBagConstraints.EAST;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(lUserName, c);
		impPanel.add(lUserName);

		c.gridx = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(txtUserName, c);
		impPanel.add(txtUserName);

		lPassword.setText(MainFrame.rsb_Gui.getString("Password"));
		lPassword.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("dlgCabinet_Password_Mnemonic").charAt(0));
		lPassword.setLabelFor(txtPassword);

		lCabinetUserPassword.setText(MainFrame.rsb_Gui.getString("Cabinet_User_Password"));
		lCabinetUserPassword.setLabelFor(txtCabinetUserPassword);

		c.gridx = 0;
		c.anchor = GridBagConstraints.EAST;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(lPassword, c);
		impPanel.add(lPassword);

		c.gridx = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(txtPassword, c);
		impPanel.add(txtPassword);

		lLocation.setText(MainFrame.rsb_Gui.getString("Database_Path"));
		lLocation.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Database_Path_Mnemonic").charAt(0));
		lLocation.setLabelFor(txtLocation);
		// The constructor has just set SQLPath to empty, so the field starts as ".mdf".
		txtLocation.setText(SQLPath + ".mdf");

		c.gridx = 0;
		c.anchor = GridBagConstraints.EAST;
		c.gridy = 4;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(lLocation, c);
		impPanel.add(lLocation);

		c.gridx = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 4;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(txtLocation, c);
		impPanel.add(txtLocation);

		txtCDKey = new JTextField(20);
		JLabel lblCDKey = new JLabel(MainFrame.rsb_Gui.getString("CD_Key"));
		lblCDKey.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("CD_Key_Mnemonic").charAt(0));
		lblCDKey.setLabelFor(txtCDKey);
		c.gridx = 0;
		c.anchor = GridBagConstraints.EAST;
		c.gridy = 5;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(lblCDKey, c);
		impPanel.add(lblCDKey);

		c.gridx = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 5;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(txtCDKey, c);
		impPanel.add(txtCDKey);
		
		
		lSecurityLevel.setText(MainFrame.rsb_Gui.getString("Security_Level_ComboBox"));
		lSecurityLevel.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Security_Level_Mnemonic").charAt(0));

		lPasswordAlgorithm.setText(MainFrame.rsb_Gui.getString("Password_Algorithm_ComboBox"));
		lPasswordAlgorithm.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Password_Algorithm_Mnemonic").charAt(0));

		cboSecurityLevel.addItem(MainFrame.rsb_Gui.getString("No_Security"));
		cboSecurityLevel.addItem(MainFrame.rsb_Gui.getString("Cabinet_Level_Security"));
		cboSecurityLevel.addItem(MainFrame.rsb_Gui.getString("Object_Level_Security"));
		// Index 2 is the third item added, so object level security is preselected.
		// createCabThread sends the index (0 to 2), not the text.
		cboSecurityLevel.setSelectedIndex(2);
		cboSecurityLevel.setBackground(Color.white);
		lSecurityLevel.setLabelFor(cboSecurityLevel);

		// createCabThread sends the selected item's text, which comes from the bundle. The server
		// therefore receives whatever the bundle holds for these keys, in the order shown.
		cboPasswordAlgorithm.addItem(MainFrame.rsb_Gui.getString("Password_Algorithm_PC1"));
		cboPasswordAlgorithm.addItem(MainFrame.rsb_Gui.getString("Password_Algorithm_SHA-1"));
		cboPasswordAlgorithm.addItem(MainFrame.rsb_Gui.getString("Password_Algorithm_SHA-256"));
		cboPasswordAlgorithm.addItem(MainFrame.rsb_Gui.getString("Password_Algorithm_SHA-512"));
		cboPasswordAlgorithm.addItem(MainFrame.rsb_Gui.getString("Password_Algorithm_MD5"));
		cboPasswordAlgorithm.addItem(MainFrame.rsb_Gui.getString("Password_Algorithm_AES"));

		// The first entry, the PC1 item, is preselected.
		cboPasswordAlgorithm.setSelectedIndex(0);
		cboPasswordAlgorithm.setBackground(Color.white);
		lPasswordAlgorithm.setLabelFor(cboPasswordAlgorithm);

		c.gridx = 0;
		c.anchor = GridBagConstraints.EAST;
		c.gridy = 6;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(lSecurityLevel, c);
		impPanel.add(lSecurityLevel);

		c.gridx = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 6;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(cboSecurityLevel, c);
		impPanel.add(cboSecurityLevel);

		c.gridx = 0;
		c.anchor = GridBagConstraints.EAST;
		c.gridy = 7;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(lPasswordAlgorithm, c);
		impPanel.add(lPasswordAlgorithm);

		c.gridx = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 7;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(cboPasswordAlgorithm, c);
		impPanel.add(cboPasswordAlgorithm);

		// Cabinet user name and cabinet user password fields
		c.gridx = 0;
		c.anchor = GridBagConstraints.EAST;
		c.gridy = 8;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(lCabinetUserName, c);
		impPanel.add(lCabinetUserName);

		c.gridx = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 8;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(txtCabinetUserName, c);
		impPanel.add(txtCabinetUserName);

		c.gridx = 0;
		c.anchor = GridBagConstraints.EAST;
		c.gridy = 9;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(lCabinetUserPassword, c);
		impPanel.add(lCabinetUserPassword);

		c.gridx = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 9;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(txtCabinetUserPassword, c);
		impPanel.add(txtCabinetUserPassword);
		
		
		chkAutoVersioning.setText(MainFrame.rsb_Gui.getString("Auto_Versioning"));
		// Added only when the flag is set, and without setConstraints, so GridBagLayout gives it
		// default constraints rather than a fixed cell. When the flag is off the box is never
		// shown, stays unchecked, and the request carries AutoVersion N.
		if(ServiceTableModel.AutoVersioningFlag)
		{
			impPanel.add(chkAutoVersioning);
		}

		// Sits in row 10 of the input column, without a label. Its own state is not what gets
		// sent: createCabThread takes EnableFts from configPanel.getEnableFTSFlag.
		chkEnableFTS = new JCheckBox(MainFrame.rsb_Gui.getString("Enable_FTS_CheckBox"), false);
		chkEnableFTS.setMnemonic(MainFrame.rsb_Gui.getString("Enable_FTS_Mnemonic").charAt(0));
		c.gridx = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 10;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		GBlayout.setConstraints(chkEnableFTS, c);
		impPanel.add(chkEnableFTS);

		upperPanel.add("North", impPanel);

		upperPanel.add("Center", impPanel);

		chkAutoVersioning.setMnemonic('V');
		// Database Type Choice Box
		JPanel databasePanel = new JPanel();
		databasePanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Database_Type")));

		rdMSSQL.setText(MainFrame.rsb_Gui.getString("MSSQL"));
		rdMSSQL.setMnemonic(MainFrame.rsb_Gui.getString("dlgCabinet_MSSQL_Mnemonic").charAt(0));
		databasePanel.add(rdMSSQL);
		// MSSQL is the starting selection, and setSelected fires no action event. The controls
		// that config_Action hides for MSSQL are therefore hidden here by hand to match.
		rdMSSQL.setSelected(true);
		lCabinetUserName.setVisible(false);
		lCabinetUserPassword.setVisible(false);
		txtCabinetUserName.setVisible(false);
		txtCabinetUserPassword.setVisible(false);
		
		rbOracle.setText(MainFrame.rsb_Gui.getString("Oracle"));
		rbOracle.setMnemonic(MainFrame.rsb_Gui.getString("dlgCabinet_Oracle_Mnemonic").charAt(0));
		databasePanel.add(rbOracle);

		rbPostgres.setText(MainFrame.rsb_Gui.getString("Postgres"));
		rbPostgres.setMnemonic(MainFrame.rsb_Gui.getString("dlgCabinet_Postgres_Mnemonic").charAt(0));
		databasePanel.add(rbPostgres);

		rbAzure.setText(MainFrame.rsb_Gui.getString("Azure"));
		rbAzure.setMnemonic(MainFrame.rsb_Gui.getString("dlgCabinet_Azure_Mnemonic").charAt(0));
		databasePanel.add(rbAzure);

		rbOracleRAC.setText(MainFrame.rsb_Gui.getString("OracleRAC"));
		rbOracleRAC.setMnemonic(MainFrame.rsb_Gui.getString("dlgCabinet_OracleRAC_Mnemonic").charAt(0));
		databasePanel.add(rbOracleRAC);

		// Once MSSQL is preselected, the group keeps exactly one database type selected.
		// createCabThread tests the buttons in turn and treats Oracle as the case left when none
		// of the others is selected.
		ButtonGroup dataBaseGroup = new ButtonGroup();
		dataBaseGroup.add(rdMSSQL);
		dataBaseGroup.add(rbOracle);
		dataBaseGroup.add(rbPostgres);
		dataBaseGroup.add(rbAzure);
		dataBaseGroup.add(rbOracleRAC);
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());		
		JPanel cabinetPanel = new JPanel();
		cabinetPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Cabinet_Type")));
		
		rbDocDB.setText(MainFrame.rsb_Gui.getString("Cabinet_Type_Docdb"));
		rbDocDB.setMnemonic(MainFrame.rsb_Gui.getString("DocDB_Mnemonic").charAt(0));
		cabinetPanel.add(rbDocDB);

		rbImageDB.setText(MainFrame.rsb_Gui.getString("Cabinet_Type_Image"));
		rbImageDB.setMnemonic(MainFrame.rsb_Gui.getString("ImageServer_Mnemonic").charAt(0));
		cabinetPanel.add(rbImageDB);

		rbBoth.setText(MainFrame.rsb_Gui.getString("Cabinet_Type_Both"));
		rbBoth.setMnemonic(MainFrame.rsb_Gui.getString("Cabinet_Type_Both_Mnemonic").charAt(0));
		cabinetPanel.add (rbBoth);
		// Both is preselected; createCabThread maps Both to B, Image to I, and DocDB to the
		// default R.
		rbBoth.setSelected (true);

		ButtonGroup cabinetTypeGroup = new ButtonGroup();
		cabinetTypeGroup.add (rbBoth);
		cabinetTypeGroup.add(rbDocDB);
		cabinetTypeGroup.add(rbImageDB);

		centerPanel.add("North", cabinetPanel);
		centerPanel.add("Center", databasePanel);
		centerPanel.add("South",configPanel);
		jpane.add("North", centerPanel);

		// GridLayout gives the status panel and the button row equal heights.
		JPanel bottomPanel = new JPanel(new GridLayout(2, 1));

		JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		statusPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Status_Outline")));
		statusPanel.add(lStatus);
		lStatus.setText("");
		// The width comes from the 420 by 560 size set earlier, so the status panel asks for 420
		// by 50.
		statusPanel.setPreferredSize(new Dimension(getSize().width, 50));

		JPanel finalPanel = new JPanel();

		btOK.setPreferredSize(new Dimension(80, 25));
		btOK.addKeyListener(this);
		btCancel.setPreferredSize(new Dimension(80, 25));
		btCancel.addKeyListener(this);
		finalPanel.add(btOK);
		finalPanel.add(btCancel);

		bottomPanel.add(statusPanel);
		bottomPanel.add(finalPanel);

		jpane.add("South", bottomPanel);

		jpane.add("Center", upperPanel);

		// Each handler is one shared object that dispatches on the event source. The password
		// fields fire on Enter, the radio buttons on selection and the buttons on click.
		SymFocus aSymFocus = new SymFocus();
		lCabinetName.addFocusListener(aSymFocus);
		SymAction lSymAction = new SymAction();
		txtPassword.addActionListener(lSymAction);
		txtCabinetUserPassword.addActionListener(lSymAction);
		rdMSSQL.addActionListener(lSymAction);
		rbAzure.addActionListener(lSymAction);
		rbOracle.addActionListener(lSymAction);
		rbPostgres.addActionListener(lSymAction);
		rbOracleRAC.addActionListener(lSymAction);
		btOK.addActionListener(lSymAction);
		btCancel.addActionListener(lSymAction);
		setResizable(false);
		// Sets the shared cancelled flag on a close request. processWindowEvent lets the request
		// reach this listener only while WindowToBeClosed is true.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancelled = true;
			}
		});

		// Registering the dialog on each field routes Enter and Escape through keyPressed wherever
		// the focus is.
		addFocusListener(this);
		addKeyListener(this);
		txtCabinetName.addKeyListener(this);
		txtUserName.addKeyListener(this);
		txtCabinetUserName.addKeyListener(this);
		txtServerName.addKeyListener(this);
		txtLocation.addKeyListener(this);
		txtPassword.addKeyListener(this);
		txtCabinetUserPassword.addKeyListener(this);
		cboSecurityLevel.addKeyListener(this);
		cboPasswordAlgorithm.addKeyListener(this);
		txtCDKey.addKeyListener(this);
		addWindowListener(this);

	}

	boolean frameSizeAdjusted = false;

	JLabel lCabinetName = new JLabel();

	JLabel lServerName = new JLabel();

	JLabel lUserName = new JLabel();

	JLabel lPassword = new JLabel();

	JLabel lLocation = new JLabel();

	JLabel lCabinetUserName = new JLabel();

	JLabel lCabinetUserPassword = new JLabel();

	/**
	 * dlgCabField inputs; createCabThread trims their text before validating it.
	 */
	dlgCabField txtCabinetName;

	dlgCabField txtServerName;

	dlgCabField txtUserName;

	dlgCabField txtLocation;
	
	JTextField txtCDKey;

	dlgCabField txtCabinetUserName;
	
	JCheckBox chkEnableFTS;

	JPasswordField txtPassword = new JPasswordField(20);

	JPasswordField txtCabinetUserPassword = new JPasswordField(20);

	JLabel lSecurityLevel = new JLabel();

	JComboBox cboSecurityLevel = new JComboBox();

	JComboBox cboPasswordAlgorithm = new JComboBox();

	JLabel lPasswordAlgorithm = new JLabel();

	JCheckBox chkAutoVersioning = new JCheckBox();

	JRadioButton rdMSSQL = new JRadioButton();

	JRadioButton rbOracle = new JRadioButton();

	JRadioButton rbPostgres = new JRadioButton();

	JRadioButton rbAzure = new JRadioButton();

	JRadioButton rbOracleRAC = new JRadioButton();
	
	JRadioButton rbBoth = new JRadioButton();

	JRadioButton rbDocDB = new JRadioButton();

	JRadioButton rbImageDB = new JRadioButton();
	
	/**
	 * Captions are read from MainFrame.rsb_Gui when the field is initialized, so the bundle must
	 * be loaded before any dialog is created.
	 */
	JButton btOK = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));

	JButton btCancel = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));

	JLabel lStatus = new JLabel();

	public JPanel jpane;

	public JPanel upperPanel;

	/**
	 * Routes focus gained on lCabinetName to its handler. The handler has an empty body, so this
	 * has no effect.
	 */
	class SymFocus extends java.awt.event.FocusAdapter {
		public void focusGained(java.awt.event.FocusEvent event) {
			Object object = event.getSource();
			if (object == lCabinetName)
				lCabinetName_focusGained(event);
		}
	}

	void lCabinetName_focusGained(java.awt.event.FocusEvent event) {

	}

	/**
	 * Dispatches on the event source, and config_Action handles all five database buttons.
	 * txtCabinetUserPassword is also registered, but its events match no branch and do nothing.
	 */
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == txtPassword)
				txtPassword_actionPerformed(event);
			else if (object == rdMSSQL)
				config_Action(event);
			else if (object == rbOracle)
				config_Action(event);
			else if (object == rbPostgres)
				config_Action(event);
			else if (object == rbAzure)
				config_Action(event);
			else if (object == rbOracleRAC)
				config_Action(event);
			else if (object == btOK)
				bt_OkActionPerformed(event);
			else if (object == btCancel)
				bt_CancelActionPerformed(event);
		}
	}

	void txtPassword_actionPerformed(java.awt.event.ActionEvent event) {

	}

	/**
	 * Keeps the form in step with the chosen database type. It passes the type's bundle text to
	 * the ConfigurationPanel and shows or hides the server, location, full-text and cabinet user
	 * controls. Every branch sets each of these controls, so the result depends only on the chosen
	 * button and not on the previous one.
	 */
	public void config_Action(ActionEvent evt) {
		Object object = evt.getSource();
		if (object == rdMSSQL) {
			configPanel.setDataBase(MainFrame.rsb_Gui.getString("MSSQL"));
			lServerName.setText(MainFrame.rsb_Gui.getString("Server_Name"));
			lServerName.setVisible(true);
			txtServerName.setVisible(true);
			chkEnableFTS.setVisible(true);
			lCabinetUserName.setVisible(false);
			lCabinetUserPassword.setVisible(false);
			txtCabinetUserName.setVisible(false);
			txtCabinetUserPassword.setVisible(false);
			lLocation.setVisible(true);
			txtLocation.setVisible(true);
		}
		else if(object == rbAzure) {
			configPanel.setDataBase(MainFrame.rsb_Gui.getString("Azure"));
			lServerName.setText(MainFrame.rsb_Gui.getString("Server_Name"));
			lServerName.setVisible(true);
			txtServerName.setVisible(true);
			chkEnableFTS.setVisible(true);
			lCabinetUserName.setVisible(false);
			lCabinetUserPassword.setVisible(false);
			txtCabinetUserName.setVisible(false);
			txtCabinetUserPassword.setVisible(false);
			lLocation.setVisible(false);
			txtLocation.setVisible(false);
		}
		else if (object == rbOracle) {
			configPanel.setDataBase(MainFrame.rsb_Gui.getString("Oracle"));
				lServerName.setText(MainFrame.rsb_Gui.getString("Server_IP"));
				lServerName.setVisible(true);
				txtServerName.setVisible(true);
				chkEnableFTS.setVisible(true);
				lCabinetUserName.setVisible(true);
				lCabinetUserPassword.setVisible(true);
				txtCabinetUserName.setVisible(true);
				txtCabinetUserPassword.setVisible(true); 
				lLocation.setVisible(true);
				txtLocation.setVisible(true);
			}
		else if (object == rbPostgres) {
			configPanel.setDataBase(MainFrame.rsb_Gui.getString("Postgres"));
						lServerName.setText(MainFrame.rsb_Gui.getString("Server_IP"));
						lServerName.setVisible(true);
						txtServerName.setVisible(true);
						chkEnableFTS.setVisible(false);
						lCabinetUserName.setVisible(false);
						lCabinetUserPassword.setVisible(false);
						txtCabinetUserName.setVisible(false);
						txtCabinetUserPassword.setVisible(false); 
						lLocation.setVisible(true);
						txtLocation.setVisible(true);
					}
		else if (object == rbOracleRAC) {
			configPanel.setDataBase(MainFrame.rsb_Gui.getString("OracleRAC"));
			lServerName.setText(MainFrame.rsb_Gui.getString("Server_IP"));
			lServerName.setVisible(false);
			txtServerName.setVisible(false);
			chkEnableFTS.setVisible(true);
			lCabinetUserName.setVisible(true);
			lCabinetUserPassword.setVisible(true);
			txtCabinetUserName.setVisible(true);
			txtCabinetUserPassword.setVisible(true); 
			lLocation.setVisible(true);
			txtLocation.setVisible(true);
		}

	}

	/**
	 * Delegates to okAction. Enter reaches the same place, because keyPressed clicks this button.
	 */
	public void bt_OkActionPerformed(java.awt.event.ActionEvent event) {
		okAction();

	}

	/**
	 * Only hides the dialog. A createCabThread that is already running is not stopped, although
	 * disableAll keeps Cancel disabled during the server call.
	 */
	public void bt_CancelActionPerformed(java.awt.event.ActionEvent event) {
		cancelled = true;
		setVisible(false);

	}

	class txtLocationListener implements DocumentListener {

		public void changedUpdate(DocumentEvent e) {
		}

		public void insertUpdate(DocumentEvent e) {
		}

		public void removeUpdate(DocumentEvent e) {
		}
	}

	/**
	 * Synchronized on the dialog, so calls from createCabThread and from okAction on the event
	 * thread run one at a time. revalidate and repaint make the new text appear at once.
	 */
	public synchronized void changeLabelStatus(String status) {
		lStatus.setText(status);
		lStatus.revalidate();
		lStatus.repaint();
	}

	/**
	 * Enables OK only when the cabinet name, user name and database path are non-blank, the server
	 * name is non-blank unless Oracle RAC is chosen, and the chosen type's extra settings are
	 * filled in. Any exception from the checks leaves OK disabled.
	 */
	public void enableDisableOkButton() {
		boolean bEnable = false;
		try {
			if (!txtCabinetName.getText().trim().equals("") && (rbOracleRAC.isSelected() || !txtServerName.getText().trim().equals("")) && !txtUserName.getText().trim().equals("") && !txtLocation.getText().trim().equals("")) {
				// && binds tighter than ||, so the test reads as four alternatives: Oracle with a
				// service name, a nonzero port and a cabinet user; Postgres with a nonzero port;
				// MSSQL or Azure with nonzero device and log sizes; RAC with a TNS name and a
				// cabinet user. For example, Postgres with port 5432 passes whatever the sizes
				// are.
				if ((rbOracle.isSelected() && !configPanel.getServiceName().equals("") && configPanel.getPort() != 0) && !txtCabinetUserName.getText().trim().equals("") || (rbPostgres.isSelected() && configPanel.getPort() != 0)
						|| (rdMSSQL.isSelected() || rbAzure.isSelected()) && configPanel.getDeviceSize() != 0 && configPanel.getLogSize() != 0 || (rbOracleRAC.isSelected() && !configPanel.getTNSName().equals("") && !txtCabinetUserName.getText().trim().equals(""))
						) {
					bEnable = true;
				}
			}
		}
		catch (Exception e) {}
		btOK.setEnabled(bEnable);
	}

	/**
	 * Whenever the dialog itself gains focus, it passes the focus to the Both radio button.
	 */
	public void focusGained(FocusEvent e) {
		rbBoth.requestFocus();
	}

	public void focusLost(FocusEvent e) {
	}

	/**
	 * Escape clicks Cancel. Enter clicks Cancel if Cancel has focus, and otherwise clicks OK when
	 * OK is enabled, so Enter does nothing while OK is disabled.
	 */
	public void keyPressed(KeyEvent e) {
		// Compares the typed character with VK_ESCAPE, whose value equals the Escape character
		// code, so this matches the Escape key.
		if (e.getKeyChar() == KeyEvent.VK_ESCAPE)
			btCancel.doClick();
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (btCancel.hasFocus())
				btCancel.doClick();
			else if (btOK.isEnabled()) {
				// Rewriting the key code means that listeners handling this same event afterwards
				// no longer see Enter.
				e.setKeyCode(KeyEvent.VK_CLEAR);
				btOK.doClick();
			}
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	/**
	 * While WindowToBeClosed is false, a close request goes to this class's empty windowClosing
	 * instead of super, so window listeners never receive it: the dialog stays open and cancelled
	 * is not set. All other events, and closing when it is allowed, take the normal path.
	 */
	protected void processWindowEvent(WindowEvent e) {

		switch (e.getID()) {
			case WindowEvent.WINDOW_CLOSING:
				// While the cabinet is being created the dialog is kept open
				if (!WindowToBeClosed) {
					// This is the empty windowClosing implemented by this class, not the anonymous
					// adapter, so the close request is dropped.
					windowClosing(e);
					break;
				} else {
					super.processWindowEvent(e);
					break;
				}
			default:
				super.processWindowEvent(e);
		}
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Validation and the server call run on a new thread for each click, unless the previous one
	 * is still running. The status texts are set before that thread starts.
	 */
	public void okAction() {
		// A thread that is still running means a request is in progress, so the click is dropped.
		// Once it ends, a new thread is created, since a Thread cannot be started twice.
		if (cabThread != null && cabThread.isAlive())
			return;
		// The status texts are set on the event thread before validation, so they show even when
		// createCabThread stops at a validation error and reports it in the dialog.
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Creating_Cabinet"), MainFrame.rsb_Gui.getString("Please_Wait"));
		changeLabelStatus(MainFrame.rsb_Gui.getString("Creating_Cabinet_Extra"));
		createCabThread obj = new createCabThread(this);
		cabThread = obj;
		obj.start();
	}

	/**
	 * Runs the validation and the blocking server call off the event thread. parent is the owning
	 * dialog, which disableAll and enableAll act on.
	 */
	class createCabThread extends Thread {
		dlgCabinet parent = null;

		createCabThread(dlgCabinet parentTmp) {
			this.parent = parentTmp;
		}

		/**
		 * Validates in a fixed order: cabinet name, TNS name for RAC, server, user name, path,
		 * then the type-specific values. It returns at the first failure with a message in the
		 * status label, before any control is disabled, so nothing needs restoring. After
		 * validation it locks the form, sends the request and restores the form on every outcome.
		 */
		public void run() {
			String cabinetName = null;
			// Defaults sent when their controls set nothing else: R for DocDB, N for versioning
			// and FTS, and Oracle as the database type.
			char cabinetType = 'R';
			char m_cVersionFlag = 'N';
			String databaseType = "Oracle";
			char m_cEnableFTS = 'N';
			int m_nSecurityLevel = 0;
			String strPasswordAlgorithm = null;
			String serverName = null;
			short Port = 0;
			String serverUserName=null;
			String serverUserPassword=null; 
			String dbPhysicalLocation=null;
			// Only the MSSQL branch overwrites deviceSize and logSize, and only Azure overwrites
			// maxSize. An Azure request therefore carries DatabaseSize 20 and LogSize 0, and a
			// Postgres request carries MaxSize -1.
			int deviceSize = 20, maxSize=-1;
			String serviceTier=null,performanceLevel=null,elasticPool=null;
			String CDKey = txtCDKey.getText();
			String strCabinetUserName = null;
			String strCabinetUserPassword = null;
			String comment = "";
			int logSize = 0;
			String serviceName = "";

			String tnsName = "";
			String racFlag = "N";
			
			if (rbBoth.isSelected ())
				cabinetType = 'B';
			else if (rbImageDB.isSelected ())
				cabinetType = 'I';

			if (chkAutoVersioning.isSelected ())
				m_cVersionFlag = 'Y';

			try {
				cabinetName = txtCabinetName.getText ().trim ();
				// A true result from validateCabName means the name is rejected; an exception
				// while reading or checking also counts as invalid.
				if (GeneralFunction.validateCabName (cabinetName)) {
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Cabinet_Name_Validation"));
					return;
				}
				else if (cabinetName.length () > 50) {
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Cabinet_Name_Length_Restriction"));
					return;
				}
			}
			catch (Exception e) {
				changeLabelStatus (MainFrame.rsb_Gui.getString ("Cabinet_Name_Validation"));
				return;
			}
			// An empty name after trimming is caught here only if validateCabName accepted it.
			if (cabinetName.equalsIgnoreCase (""))
			{
				changeLabelStatus (MainFrame.rsb_Gui.getString ("Cabinet_Name_Validation"));
				return;
			}
						
			// Read once for every type, and read again in the RAC branch below; an empty TNS name
			// stops a RAC request before the server checks.
			tnsName = configPanel.getTNSName();
			if(rbOracleRAC.isSelected() && tnsName.equalsIgnoreCase(""))
			{
				changeLabelStatus (MainFrame.rsb_Gui.getString ("TNSName_Validation"));
				return;
			}
			try
			{
				serverName = txtServerName.getText ().trim ();
				if(!rbOracleRAC.isSelected()){
					// Only Oracle and Postgres need a valid IP address. MSSQL and Azure accept any
					// non-empty server name, and RAC needs none.
					if (rbPostgres.isSelected () || rbOracle.isSelected ())
					{
						if(!GeneralFunction.isIPValid(serverName))
						{
							changeLabelStatus (MainFrame.rsb_Gui.getString ("ServerIP_Validation"));
							txtServerName.requestFocus();
							return;
						}
					}
				}

			}
			catch (Exception e)
			{
				// && binds tighter than ||, so Azure always gets the server name message and MSSQL
				// gets it unless RAC is chosen; every other case gets the IP message.
				if(!rbOracleRAC.isSelected() && rdMSSQL.isSelected() || rbAzure.isSelected())
				{
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Server_Name_Validation"));
				}
				else
				{
					changeLabelStatus (MainFrame.rsb_Gui.getString ("ServerIP_Validation"));
				}

				
				return;
			}
			
			// For MSSQL or Azure an empty server name ends the request here; for Oracle and
			// Postgres the name has already gone through isIPValid above.
			if (!rbOracleRAC.isSelected() && serverName.equalsIgnoreCase (""))
			{
				if (rdMSSQL.isSelected () || rbAzure.isSelected() )
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Server_Name_Validation"));
				else
					changeLabelStatus (MainFrame.rsb_Gui.getString ("ServerIP_Validation"));
				return;
			}
			
			try
			{
				serverUserName = txtUserName.getText ().trim ();
			}
			catch (Exception e)
			{
				changeLabelStatus (MainFrame.rsb_Gui.getString ("User_Name_Validation"));
				return;
			}
			if (serverUserName.equalsIgnoreCase (""))
			{
				changeLabelStatus (MainFrame.rsb_Gui.getString ("User_Name_Validation"));
				return;
			}
							
			try
			{
				dbPhysicalLocation = txtLocation.getText ().trim ();
				// As with the cabinet name, true from validateCabPath means the path is rejected.
				if(GeneralFunction.validateCabPath(dbPhysicalLocation))
				{
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Database_Path_Validation"));
					return;
				}
			}
			catch (Exception e)
			{
				changeLabelStatus (MainFrame.rsb_Gui.getString ("Database_Path_Validation"));
				return;
			}
			if(dbPhysicalLocation.equalsIgnoreCase (""))
			{
				changeLabelStatus (MainFrame.rsb_Gui.getString ("Database_Path_Validation"));
				return;
			}
			// The literal PGDATA, which is the PostgresPath default, is sent as an empty
			// PhysicalLocation. For example, "PGDATA" and " pgdata " both become "", since the
			// text is trimmed and the match ignores case.
			if(dbPhysicalLocation.trim().equalsIgnoreCase ("PGDATA"))
				dbPhysicalLocation = "";

			// MSSQL sends database type MSSql, comment mssql and FTS from the config panel. The
			// device and log sizes must each be at least 1, and an exception while reading a size
			// gets the same message as a bad value.
			if (rdMSSQL.isSelected ()) 
			{
				databaseType = "MSSql";
				if(rdMSSQL.isSelected ())
				{
					comment = "mssql";
				}
				else
				{
					if(CDKey != null && CDKey.equalsIgnoreCase ("Evaluation"))
						CDKey = "EVALUATION-CD-KEY-PLACEHOLDER";
					comment = "Azure";
				}
				databaseType = "MSSql";
				if (configPanel.getEnableFTSFlag())
					m_cEnableFTS = 'Y';
				
				try {
					deviceSize = configPanel.getDeviceSize ();

				}

				catch (Exception e) {
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Device_Size_Validation"));
					return;
				}

				if (deviceSize<1) {
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Device_Size_Validation"));
					return;
				}
				try {
					logSize = configPanel.getLogSize ();
				}

				catch (Exception e1) {
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Log_Size_Validation"));
					return;
				}

				if (logSize<1) {
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Log_Size_Validation"));
					return;
				}
			}
			else if (rbAzure.isSelected())
			{
				// Azure is also sent as database type MSSql; comment Azure is what tells the two
				// apart in the request. Its extra settings are optional and fall back to -1 or an
				// empty string when their getters throw.
				databaseType = "MSSql";
				if(rdMSSQL.isSelected ())
				{
					comment = "mssql";
				}
				else
				{
					// A CD key of Evaluation, in any letter case, is replaced by a fixed key
					// string before sending.
					if(CDKey != null && CDKey.equalsIgnoreCase ("Evaluation"))
						CDKey = "EVALUATION-CD-KEY-PLACEHOLDER";
					comment = "Azure";
				}

				databaseType = "MSSql";
				if (configPanel.getEnableFTSFlag())
					m_cEnableFTS = 'Y';
				
				//MSSQL Azure related parameters
				try{
				maxSize = configPanel.getMaxSize();
				}
				catch(Exception e){
					//If not specified should consider default
					maxSize=-1;
				}	
				try{
					serviceTier = configPanel.getServiceTier();
				}
				catch(Exception e){
					//If not specified should consider default
					serviceTier="";
				}	
				try{
					performanceLevel = configPanel.getPerformanceLevel();
				}
				catch(Exception e){
					//If not specified should consider default
					performanceLevel="";
				}	
				try{
					elasticPool = configPanel.getElasticPool();
				}
				catch(Exception e){
					//If not specified should consider default
					elasticPool="";
				}
			}
			else if(rbPostgres.isSelected ())
			{
				// Postgres needs a port of at least 1; FTS stays N because this branch never reads
				// the flag.
				comment = "postgres";
				try
				{
					Port = configPanel.getPort ();
				}
				catch(Exception e)
				{
					changeLabelStatus(MainFrame.rsb_Gui.getString("Database_Port_Validation"));
					return;
				}
				if(Port<1)
				{
					changeLabelStatus(MainFrame.rsb_Gui.getString("Database_Port_Validation"));
					return;
				}
				databaseType = "Postgres";
			}
			else if(rbOracleRAC.isSelected())
			{
				// RAC keeps database type Oracle and marks itself with RACFlag Y and comment
				// OracleRAC. The port stays 0, the service name stays empty, and a cabinet user
				// name is required.
				comment = "OracleRAC";
				racFlag = "Y";
				
				if(configPanel.getEnableFTSFlag())
					m_cEnableFTS = 'Y';
				try
				{
					tnsName = configPanel.getTNSName();
				}
				catch(Exception e)
				{
					changeLabelStatus(MainFrame.rsb_Gui.getString("TNSName_Validation"));
					return;
				}
				if(tnsName.equalsIgnoreCase(""))
				{
					changeLabelStatus(MainFrame.rsb_Gui.getString("TNSName_Validation"));
					return;
				}
				try
				{
					strCabinetUserName = txtCabinetUserName.getText ().trim ();
				}
				catch (Exception e)
				{
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Cabinet_User_Name_Validation"));
					return;
				}
				if(strCabinetUserName.equalsIgnoreCase(""))
				{
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Cabinet_User_Name_Validation"));
					return;
				}
			}
			else
			{
				// Plain Oracle is the fallback when no other type is selected; it needs a service
				// name, a port of at least 1 and a cabinet user name.
				comment = "oracle";
				if(configPanel.getEnableFTSFlag())
					m_cEnableFTS = 'Y';
				try
				{
					serviceName = configPanel.getServiceName ();
				}
				catch (Exception e)
				{
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Service_Name_Validation"));
					return;
				}
				if(serviceName.equalsIgnoreCase(""))
				{
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Service_Name_Validation"));
					return;
				}
				try {
					Port = configPanel.getPort ();
				}
				catch (Exception e) {
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Database_Port_Validation"));
					return;
				}
				if (Port<1) {
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Database_Port_Validation"));
					return;
				}
				try
				{
					strCabinetUserName = txtCabinetUserName.getText ().trim ();
				}
				catch (Exception e)
				{
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Cabinet_User_Name_Validation"));
					return;
				}
				if(strCabinetUserName.equalsIgnoreCase(""))
				{
					changeLabelStatus (MainFrame.rsb_Gui.getString ("Cabinet_User_Name_Validation"));
					return;
				}
			}
			// From here the request is committed: wait cursors, blocked closing and a locked form,
			// all undone on each of the three outcomes below.
			mainframe.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
			Cursor CursorOrg = accObj.getCursor();
			accObj.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// Makes processWindowEvent ignore close requests until the server replies.
			WindowToBeClosed = false;
			changeLabelStatus (MainFrame.rsb_Gui.getString ("Cabinet_Creation_Text"));
			disableAll();

			/**  Security Level (combo box index)
			 * 0 : No Security
			 * 1 : Cabinet Level Security
			 * 2 : Object Level Security
			 */
			m_nSecurityLevel = cboSecurityLevel.getSelectedIndex ();
			// The text of the selected item is sent, not its index.
			strPasswordAlgorithm = (String) cboPasswordAlgorithm.getSelectedItem ();
			// new String never yields null, so only the blank test matters. A password of spaces
			// becomes empty, while any other password is sent untrimmed; for example, " ab " stays
			// " ab ".
			serverUserPassword = new String (txtPassword.getPassword ());
			if (serverUserPassword == null)
				serverUserPassword = "";
			else if(serverUserPassword.trim ().equalsIgnoreCase (""))
				serverUserPassword = "";

			// The same rule applies to the cabinet user password, which is read even for types
			// whose field is hidden.
			strCabinetUserPassword = new String (txtCabinetUserPassword.getPassword ());
			if (strCabinetUserPassword == null ||strCabinetUserPassword.trim ().equalsIgnoreCase (""))
				strCabinetUserPassword = "";
			
			// Request body: the cabinet values first, then the database values wrapped in a
			// hand-written Database element. Each value goes through writeValueOf; numbers and
			// chars become strings by concatenation with an empty string.
			StringBuffer XMLInputData = new StringBuffer();
			String outputXML =null;
			XMLGenerator XMLGen = new XMLGenerator();
			XMLInputData.append(XMLGen.writeValueOf ("CabinetName",cabinetName));
			XMLInputData.append(XMLGen.writeValueOf ("CabinetType",""+cabinetType));
			XMLInputData.append(XMLGen.writeValueOf ("AutoVersion",""+m_cVersionFlag));
			XMLInputData.append(XMLGen.writeValueOf ("EnableFts",""+m_cEnableFTS));
			XMLInputData.append(XMLGen.writeValueOf ("SecurityLevel",""+m_nSecurityLevel));
			XMLInputData.append(XMLGen.writeValueOf ("CDKey",CDKey));
			XMLInputData.append("<Database>");
			XMLInputData.append(XMLGen.writeValueOf ("IP",serverName));
			XMLInputData.append(XMLGen.writeValueOf ("Port",""+Port));
			XMLInputData.append(XMLGen.writeValueOf ("UserName",serverUserName));
			XMLInputData.append(XMLGen.writeValueOf ("UserPassword",serverUserPassword));
			XMLInputData.append(XMLGen.writeValueOf ("PhysicalLocation",dbPhysicalLocation));
			XMLInputData.append(XMLGen.writeValueOf ("DataBaseType",databaseType));
			XMLInputData.append(XMLGen.writeValueOf ("Comment",comment));
			XMLInputData.append(XMLGen.writeValueOf ("DatabaseSize",""+deviceSize));
			XMLInputData.append(XMLGen.writeValueOf ("LogSize",""+logSize));
			XMLInputData.append(XMLGen.writeValueOf ("Service",serviceName));
			XMLInputData.append(XMLGen.writeValueOf ("RACFlag",racFlag));
			XMLInputData.append(XMLGen.writeValueOf ("TNSName",tnsName));
			XMLInputData.append(XMLGen.writeValueOf ("PasswordAlgorithm",""+strPasswordAlgorithm));
			XMLInputData.append(XMLGen.writeValueOf ("CabinetUserName",strCabinetUserName));
			XMLInputData.append(XMLGen.writeValueOf ("CabinetUserPassword",strCabinetUserPassword));
			XMLInputData.append(XMLGen.writeValueOf ("ServiceTier",serviceTier));
			XMLInputData.append(XMLGen.writeValueOf ("MaxSize",String.valueOf(maxSize)));
			XMLInputData.append(XMLGen.writeValueOf ("PerformanceLevel",performanceLevel));
			XMLInputData.append(XMLGen.writeValueOf ("ElasticPool",elasticPool));
			XMLInputData.append("</Database>");

			// Copy of the input for the log, with the passwords masked
			String loggedInputData = XMLInputData.toString ()
					.replace(XMLGen.writeValueOf ("UserPassword",serverUserPassword), XMLGen.writeValueOf ("UserPassword","****"))
					.replace(XMLGen.writeValueOf ("CabinetUserPassword",strCabinetUserPassword), XMLGen.writeValueOf ("CabinetUserPassword","****"));
			
			// executeCommand blocks this thread until the server answers. An AdminException means
			// there is no usable reply, and it is handled like a failed status.
			try
			{	
				outputXML = conproperty.executeCommand ("CreateCabinet",XMLInputData.toString ());
			}
			catch (AdminException e)
			{
				// The log receives the masked copy of the request, so the passwords do not reach
				// it.
				ServiceTableModel.insertIntoLog(e.ErrorCode,"dlgCabinet/createCabThread(CreateCabinet)",e.ErrorMsg,loggedInputData,outputXML,null);
			  	e.printStackTrace();
				changeLabelStatus (MainFrame.rsb_Gui.getString ("Err_Cabinet_Creation"));
				MainFrame.setStatusText (MainFrame.rsb_Gui.getString ("Err_Cabinet_Creation"), MainFrame.rsb_Gui.getString ("Ready"));
				WindowToBeClosed = true;
				mainframe.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
				accObj.setCursor (CursorOrg);
				AdminOptionPane.showMessageDialog(mainframe, GeneralFunction.formatMessage (e.ErrorMsg), MainFrame.rsb_Gui.getString ("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
				enableAll();
				// A failed request sets cancelled; the dialog stays open with the form enabled for
				// another try.
				cancelled = true;
				return;
			}
			

			XMLParser outputXMLParser = new XMLParser(outputXML);
			// Status 0 means success; any other value is a failure described by the Error element.
			int status = Integer.parseInt(outputXMLParser.getValueOf("Status").trim());

			if (status!=0)
			{
				ServiceTableModel.insertIntoLog(status,"dlgCabinet/createCabThread(CreateCabinet)",outputXMLParser.getValueOf("Error").trim(),loggedInputData,outputXML,null);
				MainFrame.setStatusText (MainFrame.rsb_Gui.getString ("Err_Cabinet_Creation"), MainFrame.rsb_Gui.getString ("Ready"));
				changeLabelStatus (MainFrame.rsb_Gui.getString ("Err_Cabinet_Creation"));
				WindowToBeClosed = true;
				mainframe.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
				accObj.setCursor (CursorOrg);
				
				// The comparison ignores case, so Oracle and RAC requests, which both send type
				// Oracle, get the service-not-found message when isServiceError matches. The
				// message names the service and server that were sent.
				if (databaseType.equalsIgnoreCase ("oracle") &&
					GeneralFunction.isServiceError (outputXMLParser.getValueOf("Error").trim()))
					AdminOptionPane.showMessageDialog(mainframe, MainFrame.rsb_Messages.getString("Specified_Service")+
							" " + serviceName +" "+
							MainFrame.rsb_Messages.getString("Not_Found") +" "+
							serverName, MainFrame.rsb_Gui.getString ("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
				else
					AdminOptionPane.showMessageDialog(mainframe, GeneralFunction.formatMessage (outputXMLParser.getValueOf("Error").trim()), MainFrame.rsb_Gui.getString ("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
				enableAll();
				cancelled = true;
				return;
			}
			
			// Success leaves cancelled as it was, re-enables the form and then hides the dialog.
			MainFrame.setStatusText (MainFrame.rsb_Gui.getString ("Success_Cabinet_Creation"), MainFrame.rsb_Gui.getString ("Ready"));
			changeLabelStatus (MainFrame.rsb_Gui.getString ("Success_Cabinet_Creation"));
			WindowToBeClosed = true;
			mainframe.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
			accObj.setCursor (CursorOrg);
			AdminOptionPane.showMessageDialog(mainframe, MainFrame.rsb_Gui.getString ("Success_Cabinet_Creation"), MainFrame.rsb_Gui.getString ("Caption_Success"), AdminOptionPane.INFORMATION_MESSAGE);
			enableAll();
			setVisible(false);
			
			
		}

		/**
		 * Disables the form for the duration of the server call. It tells the ConfigurationPanel
		 * which type's controls to disable by passing that type's bundle text; Oracle is the
		 * fallback, as in run.
		 */
		public void disableAll() {
			parent.btOK.setEnabled(false);
			parent.btCancel.setEnabled(false);
			parent.rbBoth.setEnabled (false);
			parent.rbImageDB.setEnabled (false);
			parent.rbDocDB.setEnabled (false);
			parent.txtCabinetName.setEnabled(false);
			parent.txtServerName.setEnabled(false);
			parent.txtUserName.setEnabled(false);
			parent.txtPassword.setEnabled(false);
			parent.txtLocation.setEnabled(false);
			parent.cboSecurityLevel.setEnabled(false);
			parent.cboPasswordAlgorithm.setEnabled(false);
			parent.chkAutoVersioning.setEnabled(false);
			parent.rdMSSQL.setEnabled(false);
			parent.rbAzure.setEnabled(false);
			parent.rbPostgres.setEnabled(false);
			parent.rbOracle.setEnabled(false);
			parent.rbOracleRAC.setEnabled(false);
			parent.txtCDKey.setEnabled(false);
			if(parent.rdMSSQL.isSelected ())
			{
				parent.configPanel.disableAll(MainFrame.rsb_Gui.getString("MSSQL"));
			}
			else if(parent.rbAzure.isSelected ())
			{
				parent.configPanel.disableAll(MainFrame.rsb_Gui.getString("Azure"));
			}
			else if(parent.rbPostgres.isSelected ())
			{
				parent.configPanel.disableAll(MainFrame.rsb_Gui.getString("Postgres"));
			}
			else if(parent.rbOracleRAC.isSelected ())
			{
				parent.configPanel.disableAll(MainFrame.rsb_Gui.getString("OracleRAC"));
			}
			else
			{
				parent.configPanel.disableAll(MainFrame.rsb_Gui.getString("Oracle"));
			}
		}

		/**
		 * Mirror of disableAll, called on each of the three outcomes in run; it also re-enables OK
		 * and Cancel.
		 */
		public void enableAll() {
			parent.btOK.setEnabled(true);
			parent.btCancel.setEnabled(true);
			parent.rbBoth.setEnabled (true);
			parent.rbImageDB.setEnabled (true);
			parent.rbDocDB.setEnabled (true);
			parent.txtCabinetName.setEnabled(true);
			parent.txtServerName.setEnabled(true);
			parent.txtUserName.setEnabled(true);
			parent.txtPassword.setEnabled(true);
			parent.txtLocation.setEnabled(true);
			parent.cboSecurityLevel.setEnabled(true);
			parent.cboPasswordAlgorithm.setEnabled(true);
			parent.chkAutoVersioning.setEnabled(true);
			parent.rdMSSQL.setEnabled(true);
			parent.rbAzure.setEnabled(true);
			parent.rbPostgres.setEnabled(true);
			parent.rbOracle.setEnabled(true);
			parent.rbOracleRAC.setEnabled(true);
			parent.txtCDKey.setEnabled(true);
			if(parent.rdMSSQL.isSelected ())
			{
				parent.configPanel.enableAll(MainFrame.rsb_Gui.getString("MSSQL"));
			}
			else if(parent.rbAzure.isSelected ())
			{
				parent.configPanel.enableAll(MainFrame.rsb_Gui.getString("Azure"));
			}
			else if(parent.rbPostgres.isSelected ())
			{
				parent.configPanel.enableAll(MainFrame.rsb_Gui.getString("Postgres"));
			}
			else if(parent.rbOracleRAC.isSelected ())
			{
				parent.configPanel.enableAll(MainFrame.rsb_Gui.getString("OracleRAC"));
			}
			else
			{
				parent.configPanel.enableAll(MainFrame.rsb_Gui.getString("Oracle"));
			}
		}

	}
}
