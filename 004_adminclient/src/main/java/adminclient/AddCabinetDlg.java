/*
 * Provides a Swing wizard that either associates a new cabinet, when the cabinet name passed in is
 * empty, or shows and edits an existing one. It talks to the server through
 * ConnProperty.executeCommand with small XML requests whose replies are read by XMLParser. In edit
 * mode the constructor first fetches the stored properties, then pre-fills and locks the fields
 * that cannot change, and lays out three tabs (database type, cabinet details, connection pool)
 * with absolute coordinates. Inner listener classes route every event to handler methods, and most
 * of them end in btnEnableDisableButtons, which recomputes whether Done may be pressed. Done
 * validates the fields, builds a CabinetInfo document, sends AssociateCabinet or
 * ChangeCabinetProperty, and records the outcome in the shared static cancelled flag. The
 * AddCabDlgField text fields filter every insertion and deletion against a numeric or character
 * rule and a length limit.
 */
package adminclient;

import Jdts.Parser.XMLParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class AddCabinetDlg extends javax.swing.JDialog implements FocusListener,KeyListener, AdminConstants
{

	/**
	 * Read only by btnNext_ActionPerformed: when it is true and the current tab is not the first,
	 * Next is disabled even though the wizard still advances one tab.
	 */
	boolean bIsLastTabRemoved = false;
	/**
	 * Length limits passed to AddCabDlgField as MaxLength. An insertion that makes a field's text
	 * longer than its limit is removed again, so the cabinet name stops at 30 characters, the pool
	 * counts and query timeout at four digits, and the port at five.
	 */
	public static final int MAXIMUM_CAB_NAME_LENGTH = 30;
	public static final int MAXIMUM_LENGTH = 255;
	public static final int LOGIN_LENGTH = 30;
	public static final int PASSWORD_LENGTH = 30;
	public static final int MAXCONN_LENGTH = 4;
	public static final int MINCONN_LENGTH = 4;
	public static final int QUERYTIME_LENGTH =4;
	public static final int PORT_LENGTH = 5;
	public static final int CONNECTION_LENGTH = 2;
	public static final int BATCHSIZE_LENGTH = 3;
	/**
	 * Server connection used for every command this dialog sends: GetCabinetProperty,
	 * AssociateCabinet, ChangeCabinetProperty, ShrinkDatabaseForAzure and GetSpaceInfoForAzure.
	 */
	private ConnProperty conProp;
	/**
	 * Holds the inner CabinetInfo content of the GetCabinetProperty reply. It is set only in edit
	 * mode, and every edit-mode prefill reads from it.
	 */
	private XMLParser outXMLParser;
	/**
	 * An empty string means add mode and any other value means edit mode. Nearly every branch in
	 * the constructor, the tab handler, btnEnableDisableButtons and btnDone tests it with equals,
	 * so it must not be null.
	 */
	private String cabName;
	/**
	 * Static, so every instance shares one value. The constructor resets it to false, Cancel,
	 * Escape and window closing set it to true, and btnDone sets it to false on success and true
	 * on a server failure.
	 */
	public static boolean cancelled = false;
	/**
	 * When true, the login, password, pool, timeout and refresh fields are disabled and
	 * btnEnableDisableButtons keeps Done disabled whatever the field contents.
	 */
	boolean serverRunning = false;
	mainJTSPanel parent;
	/**
	 * Decides whether btnDone adds the ExpiryInterval and LoadBalancerInterval elements, together
	 * with the workflow check box being selected.
	 */
	boolean WFJTS;

	/**
	 * Throws AdminException when the edit-mode property fetch fails, after logging it and showing
	 * an error, so a half-built dialog is never handed back. In add mode no server call is made
	 * here.
	 */
	public AddCabinetDlg(mainJTSPanel parentTmp, String cabName, ConnProperty conProp, boolean bModal, String title,boolean serverRunningTmp,boolean WFJTSTmp) throws AdminException
    {
		super(parentTmp.mainframe,bModal);
		this.WFJTS = WFJTSTmp;
		this.cancelled = false;
		this.parent = parentTmp;
		this.serverRunning = serverRunningTmp;
		this.conProp = conProp;
		this.cabName = cabName;
		String xmlInputData = null , xmlOutput = null;
		// Edit mode only. For a cabinet named Sales the request sent is
		// <CabinetInfo><CabinetName>Sales</CabinetName></CabinetInfo>.
		if(!cabName.equals("")) {
			MainFrame.setStatusText( MainFrame.rsb_Gui.getString("Fetching_Cabinet_Properties"),MainFrame.rsb_Gui.getString("Please_Wait"));
			StringBuffer strBuffer = new StringBuffer();
			strBuffer.append( "<CabinetInfo>"  ) ;
			strBuffer.append( "<CabinetName>"  ) ;
			strBuffer.append( cabName  );
			strBuffer.append( "</CabinetName>" ) ;

			strBuffer.append( "</CabinetInfo>" ) ;
			xmlInputData = strBuffer.toString();
			XMLParser outputStatusParser = null;
			strBuffer = null;
			try{
				xmlOutput = conProp.executeCommand( "GetCabinetProperty", xmlInputData ) ;
				outputStatusParser=new XMLParser( xmlOutput ) ;
				// The reply wraps the properties in a CabinetInfo element, and that inner text is
				// parsed again so later getValueOf calls can read IP, UserName, Port and the rest
				// directly.
				String cabInfo=outputStatusParser.getValueOf("CabinetInfo");
				outXMLParser=null;
				outXMLParser=new XMLParser(cabInfo);
			}catch(AdminException exp) {
				// A transport or command failure is logged together with the request and any reply
				// text, reported in the status bar and in a dialog, and then rethrown to the
				// caller.
				ServiceTableModel.insertIntoLog(exp.ErrorCode, "AddCabinetDlg/constructor(" +"GetCabinetProperty" + ")", exp.ErrorMsg, xmlInputData, xmlOutput,null) ;
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetCabinetProperty") + " (" + exp.ErrorMsg + ")",MainFrame.rsb_Gui.getString("Ready"));
				AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("Err_GetCabinetProperty")+ " (" + exp.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
				exp.printStackTrace();
				throw exp;
			}
			String status = outputStatusParser.getValueOf("Status").trim();
			// A reply that arrived but carries a non-zero Status is treated like a failure: it is
			// logged and shown, and an AdminException is thrown carrying that status and the Error
			// text.
			if (Integer.parseInt(outputStatusParser.getValueOf("Status").trim()) != 0){
				ServiceTableModel.insertIntoLog(Integer.parseInt(outputStatusParser.getValueOf("Status").trim()), "AddCabinetDlg/constructor(" +"GetCabinetProperty" + ")", outputStatusParser.getValueOf("Error").trim(), xmlInputData, xmlOutput,null) ;
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetCabinetProperty")+ " (" + outputStatusParser.getValueOf("Error").trim() + ")",MainFrame.rsb_Gui.getString("Ready"));
				AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("Err_GetCabinetProperty")+ " (" + outputStatusParser.getValueOf("Error").trim() + ")", MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
				throw new AdminException(Integer.parseInt(outputStatusParser.getValueOf("Status").trim()),outputStatusParser.getValueOf("Error"));
			}
		}
		// Tab indices follow this order: 0 is the database type, 1 the cabinet details and 2 the
		// connection pool. The tab handler, Next/Back and the validation jumps in btnDone all rely
		// on these indices.
		tabPanelProperties.add(panelDatabaseConnectivityDriverName);
		tabPanelProperties.add(panelCabinet);
		tabPanelProperties.add(panelConnection);
		getContentPane().setLayout(null);
		// The dialog gets a slightly larger fixed size when the OS name starts with "Linux", for
		// example 452x410 instead of 440x383. addNotify later grows it by the window insets.
		String OsName = System.getProperty("os.name");
		if(OsName.length() >= 5 && OsName.substring(0,5).equals("Linux"))
			setSize(452,410);
		else
			setSize(440,383);
		setVisible(false);
		tabPanelProperties.setAutoscrolls(true);
		getContentPane().add(tabPanelProperties);
		tabPanelProperties.setBounds(8,0,424,348);
		panelCabinet.setLayout(null);
		panelCabinet.setBounds(2,27,419,318);
		lblCabinetName.setText(MainFrame.rsb_Gui.getString("Cabinet_Name"));
		lblCabinetName.setLabelFor(txtCabinetName);
		lblCabinetName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Add_Cabinet_Mnemonic").charAt(0));
		panelCabinet.add(lblCabinetName);
		lblCabinetName.setBounds(17,60,120,24);
		lblSystemName.setText(MainFrame.rsb_Gui.getString("Server_Name"));
		lblSystemName.setLabelFor(txtSystemName);
		lblSystemName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Server_Name_Mnemonic").charAt(0));
		panelCabinet.add(lblSystemName);
		// In edit mode the server, user and password rows move down 28 pixels, from 205/233/261 to
		// 233/261/289, so that the read-only password-algorithm row can sit at y=205.
		if(cabName.equals("")) lblSystemName.setBounds(17,205,125,24);
		else lblSystemName.setBounds(17,233,125,24);
		lblLoginName.setText(MainFrame.rsb_Gui.getString("User_Name"));
		lblLoginName.setLabelFor(txtLoginName);
		lblLoginName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("AddCab_Dialog_User_Name_Mnemonic").charAt(0));
		panelCabinet.add(lblLoginName);
		if(cabName.equals("")) lblLoginName.setBounds(17,233,125,24);
		else lblLoginName.setBounds(17,261,125,24);
		lblPassword.setText(MainFrame.rsb_Gui.getString("Password"));
		lblPassword.setLabelFor(txtPassword);
		lblPassword.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("AddCab_Dialog_Password_Mnemonic").charAt(0));
		panelCabinet.add(lblPassword);
		if(cabName.equals("")) lblPassword.setBounds(17,261,125,24);
		else lblPassword.setBounds(17,289,125,24);
		panelCabinet.add(txtCabinetName);
		// The name of an existing cabinet is shown but cannot be edited, and btnDone sends this
		// same text as CabinetName.
		if(!cabName.equals("")){
			txtCabinetName.setText(cabName);
			txtCabinetName.setEnabled(false);
		}
		txtCabinetName.setBounds(147,60,210,24);

		panelCabinetType.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Map_Cabinet_To")));
		panelCabinetType.setLayout(null);
		panelCabinet.add(panelCabinetType);
		panelCabinetType.setBounds(12,95,346,85);
		panelCabinet.add(txtSystemName);
		if(cabName.equals(""))
			txtSystemName.setBounds(147,205, 210, 24);
		else
			txtSystemName.setBounds(147,233, 210, 24);

		if(!cabName.equals("")){
			// The stored IP is shown read-only in edit mode.
			txtSystemName.setText(outXMLParser.getValueOf("IP").trim());
			txtSystemName.setEnabled(false);
		}
		panelCabinet.add(txtLoginName);
		String databaseType=null;
		// The stored Comment value decides the database type in edit mode. Login and password stay
		// editable only for oracle, mssql, OracleRAC and azure (case-insensitive); a postgres
		// cabinet, for example, gets both fields locked.
		if(!cabName.equals("")){
			databaseType = outXMLParser.getValueOf("Comment").trim();
			txtLoginName.setText(outXMLParser.getValueOf("UserName").trim());
			if(!(databaseType.equalsIgnoreCase("oracle")) && ! (databaseType.equalsIgnoreCase("mssql")) && !(databaseType.equalsIgnoreCase("OracleRAC")) && ! (databaseType.equalsIgnoreCase("azure"))){
				txtLoginName.setEnabled(false);
			}
			
		}
		// A running server locks the login even when the database type rule would allow editing,
		// because this check comes after that rule.
		if(serverRunning){
			txtLoginName.setEnabled(false);
		}
		if(cabName.equals(""))
			txtLoginName.setBounds(147,233, 210, 24);
		else
			txtLoginName.setBounds(147,261, 210, 24);

		// The password-algorithm row exists only in edit mode and is always read-only.
		if(!cabName.equals("")){
			lblPasswordAlgorithm.setText(MainFrame.rsb_Gui.getString("Password_Algorithm_ComboBox"));
			lblPasswordAlgorithm.setLabelFor(txtPasswordAlgorithm);
			lblPasswordAlgorithm.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Password_Algorithm_Mnemonic").charAt(0));
			lblPasswordAlgorithm.setBounds(17,205,125,24);
			panelCabinet.add(lblPasswordAlgorithm);
			txtPasswordAlgorithm.setBounds(147,205, 210, 24);
			txtPasswordAlgorithm.setText(outXMLParser.getValueOf("PasswordAlgorithm").trim());
			txtPasswordAlgorithm.setEnabled(false);
			panelCabinet.add(txtPasswordAlgorithm);
		}

		txtPassword.setEchoChar('*');
		panelCabinet.add(txtPassword);
		if(!cabName.equals("")){
			// The stored password is loaded into the field, so btnDone sends it back unchanged
			// unless the user edits it.
			txtPassword.setText(outXMLParser.getValueOf("UserPassword").trim());
			if(!(databaseType.equalsIgnoreCase("oracle")) && ! (databaseType.equalsIgnoreCase("mssql")) && !(databaseType.equalsIgnoreCase("OracleRAC")) && ! (databaseType.equalsIgnoreCase("azure"))){
				txtPassword.setEnabled(false);
			}
		}
		if(serverRunning){
			txtPassword.setEnabled(false);
		}

		if(cabName.equals(""))
			txtPassword.setBounds(147,261, 210, 24);
		else
			txtPassword.setBounds(147,289, 210, 24);
		lblCabinetStep.setText( MainFrame.rsb_Gui.getString("Add_Cabinet_Text"));
		panelCabinet.add( lblCabinetStep );
		lblCabinetStep.setEditable(false);
		lblCabinetStep.setBackground(panelCabinet.getBackground());
		lblCabinetStep.setLineWrap(true);
		lblCabinetStep.setBorder(null);
		lblCabinetStep.setBounds(17,3,355,50);
		// The cabinet-type options are independent check boxes, not a ButtonGroup, so Remote and
		// Image can both be ticked at once. btnDone turns that combination into type B.
		radCabinetTypeRemote.setText(MainFrame.rsb_Gui.getString("Cabinet_Type_Docdb"));
		radCabinetTypeRemote.setMnemonic(MainFrame.rsb_Gui.getString("Cabinet_Type_Docdb_Mnemonic").charAt(0));
		if(!cabName.equals("")){
			radCabinetTypeRemote.setEnabled(false);
		}
		panelCabinetType.add(radCabinetTypeRemote);
		radCabinetTypeRemote.setBounds(6,23,157,22);
		radImageServer.setText(MainFrame.rsb_Gui.getString("Cabinet_Type_Image"));
		if(!cabName.equals("")){
			radImageServer.setEnabled(false);
		}
		radImageServer.setMnemonic(MainFrame.rsb_Gui.getString("Cabinet_Type_Image_Mnemonic").charAt(0));
		panelCabinetType.add(radImageServer);
		radImageServer.setBounds(174,23,155,24);
		// The workflow box is hidden when WFJTS is false, and it is also hidden unconditionally a
		// few lines further down.
		if(!WFJTS)
			radCabinetTypeWF.setVisible(false);
		radCabinetTypeWF.setText(MainFrame.rsb_Gui.getString("Workflow"));
		radCabinetTypeWF.setMnemonic(MainFrame.rsb_Gui.getString("Workflow_Mnemonic").charAt(0));
		if(!cabName.equals("")){
			radCabinetTypeWF.setEnabled(false);
		}

		radCabinetTypeWF.setVisible(false);
		panelCabinetType.add(radCabinetTypeWF);
		radCabinetTypeWF.setBounds(6,45,300,22);
		if(cabName.equals("")){
			radCabinetTypeRemote.setSelected(true);
			radImageServer.setSelected(true);
		}else{
			String cabType=outXMLParser.getValueOf("CabinetType").trim();
			int CabinetType=0;

			if(cabType.equals("R"))
				radCabinetTypeRemote.setSelected(true);
			else if(cabType.equals("I"))
				radImageServer.setSelected(true);
			else {
				radCabinetTypeRemote.setSelected(true);
				radImageServer.setSelected(true);
			}
		}

		// The connection tab and the size panel both start hidden; the tabbed pane shows the
		// connection tab when its tab is selected.
		panelConnection.setLayout(null);
		panelConnection.setBounds(2,27,419,318);
		panelConnection.setVisible(false);
		panelSize.setLayout(null);
		panelSize.setBounds(2,27,400 , 318);
		panelSize.setVisible(false);
		lblInstructionConnection.setText(MainFrame.rsb_Gui.getString("New_Cabinet_Connection_Properties_Text"));
		lblInstructionConnection.setLineWrap(true);
		panelConnection.add(lblInstructionConnection);
		lblInstructionConnection.setBackground(panelConnection.getBackground());
		lblInstructionConnection.setBorder(null);
		lblInstructionConnection.setEditable(false);

		lblInstructionConnection.setBounds(17,3,355,52);
		lblnoOfMaxConnection.setText(MainFrame.rsb_Gui.getString("Max_Connections"));
		lblnoOfMaxConnection.setLabelFor( txtnoOfMaxConnection);
		lblnoOfMaxConnection.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Max_Connections_Mnemonic").charAt(0));
		panelConnection.add(lblnoOfMaxConnection);
		lblnoOfMaxConnection.setBounds(27,70,125,24);
		panelConnection.add( txtnoOfMaxConnection);
		// Stored pool sizes are prefilled in edit mode and stay editable unless the server is
		// running.
		if(!cabName.equals("")){
			txtnoOfMaxConnection.setText(outXMLParser.getValueOf("MaxDBConnections").trim());
		}

		if(serverRunning){
			txtnoOfMaxConnection.setEnabled(false);
		}
		txtnoOfMaxConnection.setBounds(175,70,100,24);
		lblnoOfMinConnection.setText(MainFrame.rsb_Gui.getString("Min_Connections"));
		lblnoOfMinConnection.setLabelFor( txtnoOfMinConnection);
		lblnoOfMinConnection.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Min_Connections_Mnemonic").charAt(0));
		panelConnection.add(lblnoOfMinConnection);
		lblnoOfMinConnection.setBounds(27,99,125,24);
		panelConnection.add( txtnoOfMinConnection);
		if(!cabName.equals("")){
			txtnoOfMinConnection.setText(outXMLParser.getValueOf("MinDBConnections").trim());
		}
		if(serverRunning){
			txtnoOfMinConnection.setEnabled(false);
		}
		txtnoOfMinConnection.setBounds(175,99,100,24);
		lblQuerytimeout.setText(MainFrame.rsb_Gui.getString("Query_Timeout"));
		lblQuerytimeout.setLabelFor(txtQueryTimeout);
		lblQuerytimeout.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Query_Timeout_Mnemonic").charAt(0));
		panelConnection.add(lblQuerytimeout);
		lblQuerytimeout.setBounds(27,128,100,24);
		panelConnection.add(txtQueryTimeout);
		if(!cabName.equals("")){
			txtQueryTimeout.setText(outXMLParser.getValueOf("Querytimeout").trim());
		}
		if(serverRunning){
			txtQueryTimeout.setEnabled(false);
		}
		txtQueryTimeout.setBounds(175,128,100,24);
		lblQuerySeconds.setText(MainFrame.rsb_Gui.getString("Seconds"));
		panelConnection.add(lblQuerySeconds);
		lblQuerySeconds.setBounds(280,128,100,24);
		
		lblConnRefresh.setText(MainFrame.rsb_Gui.getString("Refresh_Interval"));
		lblConnRefresh.setLabelFor(txtConnRefresh);
		lblConnRefresh.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Refresh_Interval_Mnemonic").charAt(0));
		panelConnection.add(lblConnRefresh);
		lblConnRefresh.setBounds(27,157,125,24);
		panelConnection.add(txtConnRefresh);
		txtConnRefresh.setBounds(175,157,100,24);
		lblQueryMinutes.setText(MainFrame.rsb_Gui.getString("Minutes"));
		panelConnection.add(lblQueryMinutes);
		lblQueryMinutes.setBounds(280,157,100,24);
		// ExpirationAge is stored in milliseconds and shown in minutes with integer division. For
		// example, 7200000 / 60 = 120000 and 120000 / 1000 = 120, while 90000 becomes 1. If the
		// value is missing or blank the whole refresh row is hidden, and both the Done check and
		// btnDone then skip it. A value that cannot be parsed shows 120.
		if(!cabName.equals("")){
			String ConnRefreshInt=outXMLParser.getValueOf("ExpirationAge");
			if(ConnRefreshInt==null || ConnRefreshInt.trim().equals("") ){
				txtConnRefresh.setVisible(false);
				lblConnRefresh.setVisible(false);
				lblQueryMinutes.setVisible(false);
			}else{
				try{
					int refreshInterval=Integer.parseInt(ConnRefreshInt.trim());
					refreshInterval=( refreshInterval/60)/1000;// to convert it into minutes
					txtConnRefresh.setText(""+refreshInterval);
				}catch(Exception ex){
					txtConnRefresh.setText("120");
				}
			}
		}
		if(serverRunning){
			txtConnRefresh.setEnabled(false);
		}
		// The workflow panel holds the expiry and load-balancer intervals in minutes. It starts
		// hidden and radCabinetTypeWF_ActionPerformed shows it only while the workflow box is
		// ticked.
		panelWorkFlow.setLayout(null);
		panelWorkFlow.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Workflow_Details")));
		panelConnection.add( panelWorkFlow);
		panelWorkFlow.setBounds(10,200,370,100);
		JLabel lblExpInt=new JLabel(MainFrame.rsb_Gui.getString("Expiry_Interval"));
		lblExpInt.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Expiry_Interval_Mnemonic").charAt(0));
		panelWorkFlow.add(lblExpInt);
		lblExpInt.setBounds(17,25,125,24);
		JLabel lblExpIntMin=new JLabel(MainFrame.rsb_Gui.getString("Minutes"));
		panelWorkFlow.add(lblExpIntMin);
		lblExpIntMin.setBounds(270,25,125,24);
		panelWorkFlow.add(txtExpInt);
		txtExpInt.setBounds(165,25,100,24);
		lblExpInt.setLabelFor(txtExpInt);
		// Stored workflow intervals are loaded, and locked when the server runs, only if the
		// workflow box is already ticked at this point.
		if(!cabName.equals("") && radCabinetTypeWF.isSelected()){
			txtExpInt.setText(outXMLParser.getValueOf("ExpiryInterval").trim());
		}
		if(this.serverRunning && radCabinetTypeWF.isSelected()){
			txtExpInt.setEnabled(false);
		}
		JLabel lblLoadBalInt=new JLabel(MainFrame.rsb_Gui.getString("Load_Balancer_Interval"));
		lblLoadBalInt.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Load_Balancer_Interval_Mnemonic").charAt(0));
		panelWorkFlow.add(lblLoadBalInt);
		lblLoadBalInt.setBounds(17,54,135,24);
		JLabel lblLoadBalIntMin=new JLabel(MainFrame.rsb_Gui.getString("Minutes"));
		panelWorkFlow.add(lblLoadBalIntMin);
		lblLoadBalIntMin.setBounds(270,54,125,24);
		panelWorkFlow.add(txtLoadBalInt);
		txtLoadBalInt.setBounds(165,54,100,24);
		lblLoadBalInt.setLabelFor(txtLoadBalInt);
		panelWorkFlow.setVisible(false);
		if(!cabName.equals("") && radCabinetTypeWF.isSelected()){
			txtLoadBalInt.setText(outXMLParser.getValueOf("LoadBalancerInterval").trim());
		}
		if(serverRunning && radCabinetTypeWF.isSelected()){
			txtLoadBalInt.setEnabled(false);
		}
		/******DATABASE SIZE TAB **********/

		JTextArea lblInstructionSize = new JTextArea();
		// The size panel shows the used database size and the space left, both filled by
		// RefreshDBSizeInfo, and carries the Shrink and Refresh buttons.
		lblInstructionSize.setText(MainFrame.rsb_Messages.getString("Size_Limit"));
		lblInstructionSize.setLineWrap(true);
		panelSize.add(lblInstructionSize);
		lblInstructionSize.setBackground(panelSize.getBackground());
		lblInstructionSize.setBorder(null);
		lblInstructionSize.setEditable(false);
		lblInstructionSize.setBounds(17,3,355,82);

		JLabel lblAzureCabDetails = new JLabel();
		panelSize.add(lblAzureCabDetails);
		lblAzureCabDetails.setBounds(17,100,200,24);

		JLabel lblTotalDBSize = new JLabel(MainFrame.rsb_Gui.getString("Total_Size_Used"));
		txtTotalDBSize = new JTextField();
		lblTotalDBSize.setLabelFor(txtTotalDBSize);
		panelSize.add(lblTotalDBSize);
		lblTotalDBSize.setBounds(17,135,125,24);
		panelSize.add(txtTotalDBSize);
		txtTotalDBSize.setBounds(152,135,100,24);
		JLabel lblMB1 = new JLabel("MB." );
		panelSize.add( lblMB1);
		lblMB1.setBounds(256,135,100,24);
		JLabel lblSpaceAvailable = new JLabel(MainFrame.rsb_Gui.getString("Approx_Size_Available") );
		txtSpaceAvailable = new JTextField() ;
		lblSpaceAvailable.setLabelFor( txtSpaceAvailable );
		panelSize.add( lblSpaceAvailable);
		lblSpaceAvailable.setBounds(17,164,125,24);
		panelSize.add(txtSpaceAvailable);
		txtSpaceAvailable.setBounds(152,164,100,24);
		JLabel lblMB2 = new JLabel("MB." );
		panelSize.add( lblMB2);
		lblMB2.setBounds(256,164,100,24);
		panelSize.add(btnSizeShrink);
		btnSizeShrink.setBounds(17,223,80,25);
		panelSize.add( btnSizeRefresh ) ;
		btnSizeRefresh.setBounds(110,223,80,25);
		btnSizeRefresh.setMnemonic(MainFrame.rsb_Gui.getString("Refresh_Button_Mnemonic").charAt(0));
		btnSizeShrink.setMnemonic(MainFrame.rsb_Gui.getString("Shrink_Button_Mnemonic").charAt(0));

		// The database-type options are check boxes placed in one ButtonGroup, so selecting one
		// deselects the previous one. Each is locked in edit mode, which keeps the stored type
		// fixed.
		panelDatabaseConnectivityDriverName.setLayout(null);
		panelDatabaseConnectivityDriverName.setBounds(2,27,427,290);
		panelDrivers.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Select_Database_Type")));
		panelDrivers.setLayout(null);
		panelDatabaseConnectivityDriverName.add(panelDrivers);
		panelDrivers.setBounds(13,30,380,220);
		radJDBCODBCBridge.setText(MainFrame.rsb_Gui.getString("Database_MSSQL"));
		GroupJDBCDriverType.add( radJDBCODBCBridge );
		radJDBCODBCBridge.setMnemonic(MainFrame.rsb_Gui.getString("MSSQL_Mnemonic").charAt(0));
		panelDrivers.add(radJDBCODBCBridge);
		radJDBCODBCBridge.setBounds(5,20,240,24);
		if(!cabName.equals("")){
			radJDBCODBCBridge.setEnabled(false);
		}
		radAzure.setText(MainFrame.rsb_Gui.getString("Azure"));
		GroupJDBCDriverType.add( radAzure );
		radAzure.setMnemonic(MainFrame.rsb_Gui.getString("Azure_Mnemonic").charAt(0));
		panelDrivers.add(radAzure);
		radAzure.setBounds(5,40,240 , 24);
		if(!cabName.equals(""))
			radAzure.setEnabled( false);
		radJDBCDriverForOracle.setText(MainFrame.rsb_Gui.getString("Database_Oracle"));
		GroupJDBCDriverType.add( radJDBCDriverForOracle );
		radJDBCDriverForOracle.setMnemonic(MainFrame.rsb_Gui.getString("Oracle_Mnemonic").charAt(0));
		panelDrivers.add(radJDBCDriverForOracle);
		radJDBCDriverForOracle.setBounds(5,60,240,24);
		if(!cabName.equals("")){
			radJDBCDriverForOracle.setEnabled(false);
		}
		radJDBCDriverForPostgres.setText(MainFrame.rsb_Gui.getString("Database_Postgres"));
		GroupJDBCDriverType.add( radJDBCDriverForPostgres );
		radJDBCDriverForPostgres.setMnemonic(MainFrame.rsb_Gui.getString("Postgres_Mnemonic").charAt(0));
		panelDrivers.add(radJDBCDriverForPostgres);
		radJDBCDriverForPostgres.setBounds(5,80,240,24);
		if(!cabName.equals("")){
			radJDBCDriverForPostgres.setEnabled(false);
		}
		radJDBCDriverForOracleRAC.setText(MainFrame.rsb_Gui.getString("Database_OracleRAC"));
		GroupJDBCDriverType.add( radJDBCDriverForOracleRAC );
		radJDBCDriverForOracleRAC.setMnemonic(MainFrame.rsb_Gui.getString("OracleRAC_Mnemonic").charAt(0));
		panelDrivers.add(radJDBCDriverForOracleRAC);
		radJDBCDriverForOracleRAC.setBounds(5,100,240,24);
		if(!cabName.equals("")){
			radJDBCDriverForOracleRAC.setEnabled(false);

		}
		radJDBCDriverForPostgres.setVisible(true);
		lblInstructionDriver.setText(MainFrame.rsb_Gui.getString("Database_Type_Text"));
		lblInstructionDriver.setEditable(false);
		lblInstructionDriver.setBorder(null);
		lblInstructionDriver.setBackground(panelDatabaseConnectivityDriverName.getBackground());
		panelDatabaseConnectivityDriverName.add(lblInstructionDriver);
		lblInstructionDriver.setBounds(17,3,391,30);
		lblInstructionPort.setEditable(false);
		lblInstructionPort.setLineWrap(true);
		lblInstructionPort.setBackground(panelDrivers.getBackground());
		lblInstructionPort.setBorder(null);
		panelDrivers.add(lblInstructionPort);
		// lblInstructionPort shows the per-type help text. The port and service fields and the TNS
		// scroll pane below share the same row at y=165, and the handlers show only the set that
		// fits the selected type.
		lblInstructionPort.setBounds(5,140,355,15);
		lblPort.setText(MainFrame.rsb_Gui.getString("Port"));
		lblPort.setLabelFor(txtPort);
		lblPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Port_Mnemonic").charAt(0));
		panelDrivers.add(lblPort);
		lblPort.setBounds(17,165,60,24);
		panelDrivers.add(txtPort);
		txtPort.setBounds(87,165,70,24);
		lblSID.setText(MainFrame.rsb_Gui.getString("Service_Name"));
		lblSID.setLabelFor(txtSID);
		lblSID.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Service_Name_Mnemonic").charAt(0));
		panelDrivers.add(lblSID);
		lblSID.setBounds(161,165,100,24);
		panelDrivers.add( txtSID);
		txtSID.setBounds(260,165,100,24);
		
		// Every insertion into or deletion from the TNS text re-runs the Done check, because an
		// Oracle RAC cabinet needs non-empty TNS text before Done can be enabled.
		txttnsName.getDocument().addDocumentListener( new TNSNameListener());
		// The TNS area always has a vertical scroll bar and gets a horizontal one only when
		// needed. It is placed with setBounds, since panelDrivers uses no layout manager.
		scrollPane = new JScrollPane( txttnsName ,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		panelDrivers.add( scrollPane, BorderLayout.SOUTH );
		scrollPane.setBounds(17,165,345,50);
		// Tab titles are set once the three panels exist; a bad index exception is swallowed.
		try
		{
			tabPanelProperties.setTitleAt(0,MainFrame.rsb_Gui.getString("Database_Tab"));
			tabPanelProperties.setTitleAt(1,MainFrame.rsb_Gui.getString("Cab_Properties_Tab"));
			tabPanelProperties.setTitleAt(2,MainFrame.rsb_Gui.getString("Cab_Connection_Tab"));
		}
		catch(ArrayIndexOutOfBoundsException e){ }

		// Initial visibility of the port, service and TNS widgets by type: add mode starts with
		// MSSQL and hides all of them. Oracle shows port and service, Postgres shows only the
		// port, MSSQL and Azure show neither, and Oracle RAC shows the TNS area and hides the
		// server name instead. Stored values are loaded and locked in edit mode.
		if (cabName.equals("")){
			radJDBCODBCBridge.setSelected(true);
			lblInstructionPort.setVisible(false);
			lblPort.setVisible(false);
			txtPort.setVisible(false);
			lblSID.setVisible(false);
			txtSID.setVisible(false);
			txttnsName.setVisible(false);
			scrollPane.setVisible(false);
			lblSystemName.setVisible(true);
			txtSystemName.setVisible(true);
		}else if(databaseType.equalsIgnoreCase("mssql")){
			radJDBCODBCBridge.setSelected(true);
			lblPort.setVisible(false);
			txtPort.setVisible(false);
			lblSID.setVisible(false);
			txtSID.setVisible(false);
			txttnsName.setVisible(false);
			scrollPane.setVisible(false);
			lblSystemName.setVisible(true);
			txtSystemName.setVisible(true);
		}else if (databaseType.equalsIgnoreCase("oracle")){
			radJDBCDriverForOracle.setSelected(true);
			String OraclePort = outXMLParser.getValueOf("Port").trim();
			txtPort.setText(OraclePort);
			txtPort.setEnabled(false);
			String OracleSID = outXMLParser.getValueOf("Service").trim();
			txtSID.setText(OracleSID);
			txtSID.setEnabled(false);
			txtPort.setEnabled(false);
			lblInstructionPort.setText( MainFrame.rsb_Gui.getString("Oracle_Config_Text"));
			lblInstructionPort.setVisible(true);
			lblPort.setVisible(true);
			txtPort.setVisible(true);
			lblSID.setVisible(true);
			txtSID.setVisible(true);
			txttnsName.setVisible(false);
			scrollPane.setVisible(false);
			lblSystemName.setVisible(true);
			txtSystemName.setVisible(true);
		}else if(databaseType.equalsIgnoreCase("postgres")){
			radJDBCDriverForPostgres.setSelected(true);
			String PostgrePort = outXMLParser.getValueOf("Port").trim();
			txtPort.setText(PostgrePort);
			txtPort.setEnabled(false);
			lblPort.setVisible(true);
			txtPort.setVisible(true);
			lblInstructionPort.setVisible(true);
			lblInstructionPort.setText( MainFrame.rsb_Gui.getString("Postgres_Config_Text"));
			lblSID.setVisible(false);
			txtSID.setVisible(false);
			txttnsName.setVisible(false);
			scrollPane.setVisible(false);
			lblSystemName.setVisible(true);
			txtSystemName.setVisible(true);
		}else if(databaseType.equalsIgnoreCase("Azure")){
			radAzure.setSelected( true );
			lblPort.setVisible(false);
			txtPort.setVisible(false);
			lblSID.setVisible(false);
			txtSID.setVisible(false);
			txttnsName.setVisible(false);
			scrollPane.setVisible(false);
			lblSystemName.setVisible(true);
			txtSystemName.setVisible(true);
		}else if(databaseType.equalsIgnoreCase("OracleRAC")){
			radJDBCDriverForOracleRAC.setSelected(true);
			String tnsName=outXMLParser.getValueOf("TNSName").trim();
			txttnsName.setText(tnsName);
			txttnsName.setEnabled(false);
			lblInstructionPort.setText( MainFrame.rsb_Gui.getString("OracleRAC_Config_Text"));
			lblInstructionPort.setVisible(true);
			txttnsName.setVisible(true);
			scrollPane.setVisible(true);
			lblPort.setVisible(false);
			txtPort.setVisible(false);
			lblSID.setVisible(false);
			txtSID.setVisible(false);
			lblSystemName.setVisible(false);
			txtSystemName.setVisible(false);
		}


		try
		{
			tabPanelProperties.setTitleAt(0,MainFrame.rsb_Gui.getString("Database_Tab"));
			tabPanelProperties.setTitleAt(1,MainFrame.rsb_Gui.getString("Cab_Properties_Tab"));
			tabPanelProperties.setTitleAt(2,MainFrame.rsb_Gui.getString("Cab_Connection_Tab"));
		}
		catch(ArrayIndexOutOfBoundsException e){ }

		// The wizard buttons sit on the content pane below the tabs. Done starts disabled, and
		// btnEnableDisableButtons enables it once the required fields are filled.
		btnBack.setText( "<<" + MainFrame.rsb_Gui.getString("Back_Button"));
		btnBack.setMnemonic(MainFrame.rsb_Gui.getString("Back_Button_Mnemonic").charAt(0));
		getContentPane().add(btnBack);
		btnBack.setBackground(Color.lightGray);
		btnBack.setBounds(7,352,80,25);
		btnNext.setText( MainFrame.rsb_Gui.getString("Next_Button")+ ">>" );
		btnNext.setMnemonic(MainFrame.rsb_Gui.getString("Next_Button_Mnemonic").charAt(0));
		getContentPane().add( btnNext);
		btnNext.setBackground(Color.lightGray);
		btnNext.setBounds(98,352,80,25);
		btnDone.setText(MainFrame.rsb_Gui.getString("Done_Button"));
		btnDone.setMnemonic(MainFrame.rsb_Gui.getString("Done_Button_Mnemonic").charAt(0));
		btnDone.setEnabled( false );
		getContentPane().add(btnDone);
		btnDone.setBackground(Color.lightGray);
		btnDone.setBounds(262,352,80,25);
		btnCancel.setText(MainFrame.rsb_Gui.getString("Cancel_Button"));
		btnCancel.setMnemonic(MainFrame.rsb_Gui.getString("Cancel_Button_Mnemonic").charAt(0));
		getContentPane().add(btnCancel);
		btnCancel.setBackground(Color.lightGray);
		btnCancel.setBounds(353,352,80,25);
		// Escape and Enter handling in keyPressed is attached to the Cancel button and to the
		// dialog itself.
		btnCancel.addKeyListener(this);
		setBackground(Color.lightGray);
		setTitle(title);
		// Listeners are attached only after the initial selections above. If they were attached
		// first, selecting Oracle or Postgres while loading an existing cabinet would run the item
		// handlers, which overwrite the stored port and service with defaults and re-enable those
		// fields.
		NGWindow aNGWindow = new NGWindow();
		addWindowListener(aNGWindow);
		NGChange lNGChange = new NGChange();
		tabPanelProperties.addChangeListener(lNGChange);
		NGItem lNGItem = new NGItem();
		radJDBCDriverForOracle.addItemListener(lNGItem);
		radJDBCDriverForPostgres.addItemListener(lNGItem);
		radJDBCDriverForOracleRAC.addItemListener( lNGItem);
		NGAction lNGAction = new NGAction();
		btnNext.addActionListener( lNGAction );
		btnBack.addActionListener(lNGAction);
		btnDone.addActionListener(lNGAction);
		btnCancel.addActionListener(lNGAction);
		btnSizeRefresh.addActionListener(lNGAction);
		btnSizeShrink.addActionListener(lNGAction);
		NGFocus aNGFocus = new NGFocus();
		addFocusListener(aNGFocus);
		radJDBCODBCBridge.addItemListener(lNGItem);
		radAzure.addItemListener( lNGItem);
		MainFrame.setStatusText("",MainFrame.rsb_Gui.getString("Ready"));
		this.setModal(bModal);
		tabPanelProperties.repaint();
		addKeyListener(this);
		radCabinetTypeWF.addActionListener( lNGAction);
		radCabinetTypeRemote.addActionListener( lNGAction);
		radImageServer.addActionListener( lNGAction);
		setResizable(false);		
		// In edit mode the fields are already filled, so the Done state is computed once here; in
		// add mode it starts disabled.
		if(!cabName.equals(""))
			btnEnableDisableButtons();
	} //constructor

	/**
	 * Moves focus to the MSSQL option whenever this FocusListener is told the dialog gained focus.
	 */
	public void focusGained(java.awt.event.FocusEvent focusEvent){
	   radJDBCODBCBridge.requestFocus(); 
	}
	public void focusLost(java.awt.event.FocusEvent focusEvent){	}

	public void addNotify()
	{
		// The size is captured before super.addNotify because the insets are known only after the
		// native window exists. The first call then grows the window by the insets and shifts each
		// direct child by the top-left inset, and fComponentsAdjusted prevents a second shift. For
		// example, insets of 30 at the top and 4 at each side make a 440x383 dialog 448x417.
		Dimension d = this.getSize();
		super.addNotify();
		if (fComponentsAdjusted) return;
		Insets insets = getInsets();
		this.setSize(insets.left + insets.right + d.width,insets.top + insets.bottom + d.height);
		Component[] components = this.getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	boolean fComponentsAdjusted = false;

	public void setVisible(boolean b)
	{
		// When shown, the dialog is centred over its parent, e.g. a 1000x800 parent at (0,0) and a
		// 440x383 dialog give the location (280,208).
		if (b)
		{
			 Rectangle bounds = this.getParent().getBounds();
			 Rectangle   abounds = this.getBounds();
			 this.setLocation(bounds.x + (bounds.width - abounds.width)/ 2, bounds.y + (bounds.height - abounds.height)/2);
		}
		super.setVisible(b);
		// For a modal dialog, super.setVisible(true) returns only after the dialog is hidden
		// again, so this runs after closing in that case. On any call it leaves Back disabled.
		btnBack.setEnabled( false );
	}
	javax.swing.JTabbedPane tabPanelProperties = new javax.swing.JTabbedPane();
	javax.swing.JPanel panelCabinet = new javax.swing.JPanel();
	javax.swing.JPanel panelWorkFlow = new javax.swing.JPanel(); 
	javax.swing.JLabel lblCabinetName = new javax.swing.JLabel();
	javax.swing.JLabel lblSystemName = new javax.swing.JLabel();
	javax.swing.JLabel lblPasswordAlgorithm = new javax.swing.JLabel();
	javax.swing.JLabel lblLoginName = new javax.swing.JLabel();
	javax.swing.JLabel lblPassword = new javax.swing.JLabel();
	/**
	 * Constructor arguments are Type, MinValue, MaxValue and MaxLength. Type 3 text fields only
	 * reject the characters listed in hasSpecialCharacters and enforce the length.
	 */
	AddCabDlgField txtCabinetName = new AddCabDlgField(3,0,0,MAXIMUM_CAB_NAME_LENGTH);
	AddCabDlgField txtSystemName = new AddCabDlgField(3,0,0,MAXIMUM_LENGTH);
	AddCabDlgField txtLoginName = new AddCabDlgField(3,0,0,LOGIN_LENGTH);
	AddCabDlgField txtPasswordAlgorithm = new AddCabDlgField(3,0,0,MAXIMUM_LENGTH);
	/**
	 * Integer fields with minimum 1: a bare 0 fails the range check, and a 0 typed in front of
	 * digits is stripped, so "05" becomes "5".
	 */
	AddCabDlgField txtnoOfMaxConnection=new AddCabDlgField(2,1,0,MAXCONN_LENGTH);
	AddCabDlgField txtnoOfMinConnection=new AddCabDlgField(2,1,0,MINCONN_LENGTH);
	AddCabDlgField txtQueryTimeout=new AddCabDlgField(2,0,0,QUERYTIME_LENGTH);
	/**
	 * Accepts 1 to 35791 minutes in at most five digits. At 35791, btnDone's conversion gives
	 * 35791 * 60 * 1000 = 2,147,460,000 ms, still below Integer.MAX_VALUE.
	 */
	AddCabDlgField txtConnRefresh = new AddCabDlgField(2,1,35791,5);
	/**
	 * The port is a Type 1 field parsed as a short, so only 1 to 32767 can be entered; typing a
	 * digit that pushes it past 32767 removes that digit again.
	 */
	AddCabDlgField txtPort=new AddCabDlgField(1,1,0,PORT_LENGTH);
	AddCabDlgField txtSID=new AddCabDlgField(3,0,0,MAXIMUM_LENGTH);
	/**
	 * Workflow intervals accept any positive short value up to five characters, since MaxValue 0
	 * becomes 32767 on the first insertion.
	 */
	AddCabDlgField txtExpInt = new AddCabDlgField(1,0,0,5);
	AddCabDlgField txtLoadBalInt = new AddCabDlgField(1,0,0,5);
	javax.swing.JPanel panelCabinetType = new javax.swing.JPanel();
	/**
	 * These are check boxes despite the rad prefix; only the database-type ones are joined by
	 * GroupJDBCDriverType.
	 */
	javax.swing.JCheckBox radCabinetTypeRemote = new javax.swing.JCheckBox();
	javax.swing.JCheckBox radImageServer = new javax.swing.JCheckBox();
	javax.swing.JCheckBox radCabinetTypeWF=new javax.swing.JCheckBox();
	javax.swing.JPasswordField txtPassword = new javax.swing.JPasswordField();
	javax.swing.JPanel panelConnection=new javax.swing.JPanel();
	javax.swing.JPanel panelSize = new javax.swing.JPanel();
	javax.swing.JLabel lblnoOfMaxConnection=new javax.swing.JLabel();
	javax.swing.JLabel lblnoOfMinConnection=new javax.swing.JLabel();
	javax.swing.JLabel lblQuerytimeout=new javax.swing.JLabel();
	javax.swing.JLabel lblConnRefresh = new javax.swing.JLabel();
	javax.swing.JLabel lblQuerySeconds = new javax.swing.JLabel();
	javax.swing.JLabel lblQueryMinutes = new javax.swing.JLabel();

	javax.swing.JPanel panelDatabaseConnectivityDriverName = new javax.swing.JPanel();
	javax.swing.JPanel panelDrivers = new javax.swing.JPanel();
	javax.swing.JCheckBox radJDBCODBCBridge = new javax.swing.JCheckBox();
	javax.swing.ButtonGroup GroupJDBCDriverType=new javax.swing.ButtonGroup();
	javax.swing.JCheckBox radJDBCDriverForPostgres = new javax.swing.JCheckBox();
	javax.swing.JCheckBox radJDBCDriverForOracle = new javax.swing.JCheckBox();
	javax.swing.JCheckBox radAzure = new javax.swing.JCheckBox();
	javax.swing.JCheckBox radJDBCDriverForOracleRAC = new javax.swing.JCheckBox();

	javax.swing.JButton btnSizeShrink = new javax.swing.JButton( MainFrame.rsb_Gui.getString("Shrink_Button"));
	javax.swing.JButton btnSizeRefresh = new javax.swing.JButton( MainFrame.rsb_Gui.getString("Refresh_Button"));
	javax.swing.JTextArea lblCabinetStep=new javax.swing.JTextArea();
	javax.swing.JTextArea lblInstructionConnection=new javax.swing.JTextArea();
	javax.swing.JTextArea lblInstructionDriver=new javax.swing.JTextArea();
	javax.swing.JTextArea lblInstructionPort=new javax.swing.JTextArea();
	javax.swing.JLabel lblPort=new javax.swing.JLabel();
	javax.swing.JLabel lblSID=new javax.swing.JLabel();
	javax.swing.JButton btnBack = new javax.swing.JButton();
	javax.swing.JButton btnNext = new javax.swing.JButton();
	javax.swing.JButton btnDone = new javax.swing.JButton();
	javax.swing.JButton btnCancel = new javax.swing.JButton();
	
	/**
	 * Free-form TNS description for Oracle RAC, three rows by thirty columns, shown through
	 * scrollPane.
	 */
	JTextArea txttnsName = new JTextArea(3,30);
	/**
	 * Created in the constructor. The type handlers toggle its visibility together with
	 * txttnsName, since hiding only the text area would leave the empty scroll pane on screen.
	 */
	JScrollPane scrollPane = null;
	GridBagConstraints gbc = null;
	
	/**
	 * Created when the size tab is built and filled by RefreshDBSizeInfo.
	 */
	JTextField txtTotalDBSize = null ;
	JTextField txtSpaceAvailable = null;

	/**
	 * Either closing event marks the dialog cancelled and hides it, so closing the window counts
	 * as Cancel.
	 */
	class NGWindow extends java.awt.event.WindowAdapter {
		public void windowClosed( java.awt.event.WindowEvent windowEvent ){
			Object object = windowEvent.getSource();
			if (object == AddCabinetDlg.this)
			{  cancelled = true;
				AddCabinetDlg_WindowClosed( windowEvent );
			}
		}

		public void windowClosing( java.awt.event.WindowEvent windowEvent ){
			Object object = windowEvent.getSource();
			if (object == AddCabinetDlg.this)
			{ cancelled = true;
				AddCabinetDlg_WindowClosing( windowEvent );
			}
		}

	}
	/**
	 * Routes TNS text edits to the Done check. A plain-text document does not report attribute
	 * changes, so only insert and remove need handling.
	 */
	class TNSNameListener implements DocumentListener{
		public void changedUpdate(DocumentEvent e){
			//Plain Text Components do not fire these events
		}
		public void insertUpdate( DocumentEvent e){
			btnEnableDisableButtons();
		}
		public void removeUpdate( DocumentEvent e){
			btnEnableDisableButtons();
		}
	}

	/**
	 * Hiding rather than disposing keeps the fields readable after the dialog closes.
	 */
	void AddCabinetDlg_WindowClosing( java.awt.event.WindowEvent windowEvent ){
		setVisible(false);
	}

	void AddCabinetDlg_WindowClosed( java.awt.event.WindowEvent windowEvent ){
		setVisible(false);
	}

	/**
	 * Forwards tab switches from the tabbed pane to tabPanelProperties_stateChanged.
	 */
	class NGChange implements javax.swing.event.ChangeListener{
		public void stateChanged( javax.swing.event.ChangeEvent changeEvent ){
			Object object = changeEvent.getSource();
			if (object == AddCabinetDlg.this.tabPanelProperties)
			{
				tabPanelProperties_stateChanged( changeEvent );
			}
		}
	}

	void tabPanelProperties_stateChanged( javax.swing.event.ChangeEvent changeEvent ){
		tabPanelProperties_stateChanged_Interaction1( changeEvent );
	}

	/*
	Custom code: This will be invoked when a tab has been selected.
	*/
	void tabPanelProperties_stateChanged_Interaction1( javax.swing.event.ChangeEvent changeEvent ){
		// On each tab switch this sets Back/Next for the new tab, and on the database tab it
		// re-lays out the type-specific widgets from the current selection. It always finishes by
		// recomputing Done, because some rules depend on the selected tab.
		int nSelectedTabIndex= tabPanelProperties.getSelectedIndex( );
		switch(nSelectedTabIndex) {
			case 0:
				btnBack.setEnabled( false );
				btnNext.setEnabled(true);
				requestFocusAtRadioButtons();
				// MSSQL and Azure need no port, service or TNS data, so all those widgets are
				// hidden.
				if(radJDBCODBCBridge.isSelected() || radAzure.isSelected()) {
					lblPort.setVisible(false);
					txtPort.setVisible(false);
					lblSID.setVisible(false);
					txtSID.setVisible(false);
					lblInstructionPort.setVisible(false);
					txttnsName.setVisible(false);
					scrollPane.setVisible(false);
				}else if(radJDBCDriverForOracle.isSelected()) {
					lblInstructionPort.setText(MainFrame.rsb_Gui.getString("Oracle_Config_Text"));
					lblInstructionPort.setEditable(false);
					lblInstructionPort.setBorder(null);
					lblInstructionPort.setBackground(lblPort.getBackground());
					lblInstructionPort.setLineWrap(true);
					lblInstructionPort.setVisible(true);
					lblPort.setText(MainFrame.rsb_Gui.getString("Port"));
					lblPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Port_Mnemonic").charAt(0));
					lblSID.setText(MainFrame.rsb_Gui.getString("Service_Name"));
					lblSID.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Service_Name_Mnemonic").charAt(0));
					txttnsName.setVisible(false);
					this.scrollPane.setVisible(false);
					lblPort.setVisible(true);
					txtPort.setVisible(true);
					lblSID.setVisible(true);
					txtSID.setVisible(true);
					if(!cabName.equals("")){
						txtPort.setEnabled(false);
						txtSID.setEnabled(false);
					}else{
						txtPort.setEnabled(true);
						txtSID.setEnabled(true);
					}    
					lblPort.setBounds(17,165,60,24);
					txtPort.setBounds(87,165,70,24);
					lblSID.setBounds(161,165,100,24);
					txtSID.setBounds(260,165,100,24);
					txtPort.requestFocus();
				}else if(radJDBCDriverForOracleRAC.isSelected()){
					lblInstructionPort.setText(MainFrame.rsb_Gui.getString("OracleRAC_Config_Text"));
					lblInstructionPort.setEditable(false);
					lblInstructionPort.setBorder(null);
					lblInstructionPort.setBackground(lblPort.getBackground());
					lblInstructionPort.setLineWrap(true);
					lblInstructionPort.setVisible(true);
					txttnsName.setVisible(true);
					scrollPane.setVisible(true);
					lblPort.setVisible(false);
					txtPort.setVisible(false);
					lblSID.setVisible(false);
					txtSID.setVisible(false);
					if(!cabName.equals(""))
					txttnsName.setEnabled(false);
					else
					txttnsName.setEnabled(true);
					txttnsName.requestFocus();
				}else{
					lblInstructionPort.setEditable(false);
					JPanel temp = new JPanel();
					lblInstructionPort.setBackground(temp.getBackground());
					lblInstructionPort.setBorder(null);
					lblInstructionPort.setVisible(true);
					lblPort.setText(MainFrame.rsb_Gui.getString("Port"));
					lblPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Postgres_Port_Mnemonic").charAt(0));
					txtSID.setText("");
					lblPort.setVisible(true);
					txtPort.setVisible(true);
					lblSID.setVisible(false);
					txtSID.setVisible(false);
					this.txttnsName.setVisible(false);
					this.scrollPane.setVisible(false);
					if(!cabName.equals("")){
						txtPort.setEnabled(false);
						txtSID.setEnabled(false);
					}else{
						txtPort.setEnabled(true);
						txtSID.setEnabled(true);
					}
					lblPort.setBounds(17,165,60,24);
					txtPort.setBounds(87,165,70,24);
					lblSID.setBounds(161,165,100,24);
					txtSID.setBounds(260,165,100,24);
					txtPort.requestFocus();
				}
			break;
			case 1:
				btnBack.setEnabled(true);
				btnNext.setEnabled(true);
				txtCabinetName.requestFocus();
			break;

			// On the connection tab, Next is disabled when it is the last of three tabs and
			// enabled when a fourth tab follows.
			case 2:
				btnBack.setEnabled(true);
				if(tabPanelProperties.getTabCount() == 3)
					btnNext.setEnabled(false);
				else
					btnNext.setEnabled(true);
				txtnoOfMaxConnection.requestFocus();
			break;
			// A fourth tab disables Done as well; btnEnableDisableButtons also refuses Done on
			// index 3 in edit mode.
			case 3:
				btnNext.setEnabled(false);
				btnBack.setEnabled(true);
				btnDone.setEnabled(false);
			break;
		} //switch
		btnEnableDisableButtons();
	} //stateChanged


	/**
	 * The handlers ignore whether the event is a selection or a deselection. When the user moves
	 * from one database type to another, the ButtonGroup delivers the old option's deselection
	 * first and the new option's selection last, so the new type's layout is what remains on
	 * screen.
	 */
	class NGItem implements java.awt.event.ItemListener
	{
		public void itemStateChanged( java.awt.event.ItemEvent itemEvent) {
			Object object = itemEvent.getSource();
			if (object == AddCabinetDlg.this.radJDBCODBCBridge || object == radAzure)
			{
				radJDBCODBCBridge_ItemStateChanged( itemEvent );
			}
			else if (object == AddCabinetDlg.this.radJDBCDriverForOracle)
			{
				radJDBCDriverForOracle_ItemStateChanged( itemEvent );
			}
			else if (object == AddCabinetDlg.this.radJDBCDriverForPostgres)
			{
				radJDBCDriverForPostgres_ItemStateChanged( itemEvent );
			}
			else if (object == AddCabinetDlg.this.radJDBCDriverForOracleRAC){
				radJDBCDriverForOracleRAC_ItemStateChanged( itemEvent );
			}

		}
	}

	void radJDBCDriverForOracle_ItemStateChanged( java.awt.event.ItemEvent itemEvent ){
		radJDBCDriverForOracle_ItemStateChanged_Interaction1( itemEvent );
	}

	/**
	 * Selecting Oracle resets the port to 1521 and the service to the localized default,
	 * re-enables both fields, relabels the server field with the Server_IP text and hides the TNS
	 * area.
	 */
	void radJDBCDriverForOracle_ItemStateChanged_Interaction1( java.awt.event.ItemEvent itemEvent ){
			lblInstructionPort.setText(MainFrame.rsb_Gui.getString("Oracle_Config_Text"));
			lblInstructionPort.setEditable(false);
			JPanel temp = new JPanel();
			lblInstructionPort.setBackground(temp.getBackground());
			lblInstructionPort.revalidate();
			lblInstructionPort.repaint();
			lblInstructionPort.setBorder(null);
			lblInstructionPort.setLineWrap(true);
			lblInstructionPort.setVisible(true);
			lblPort.setText(MainFrame.rsb_Gui.getString("Port"));
			lblPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Port_Mnemonic").charAt(0));
			lblSID.setText(MainFrame.rsb_Gui.getString("Service_Name"));
			lblSID.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Service_Name_Mnemonic").charAt(0));
			txtPort.setText("1521");
			txtSID.setText(MainFrame.rsb_Gui.getString("Oracle_Service"));
			lblPort.setVisible(true);
			txtPort.setVisible(true);
			lblSID.setVisible(true);
			txtSID.setVisible(true);
			txtPort.setEnabled(true);
			txtSID.setEnabled(true);
			txttnsName.setVisible(false);
			scrollPane.setVisible(false);
			lblSystemName.setVisible(true);
			txtSystemName.setVisible(true);
			lblSystemName.setText(MainFrame.rsb_Gui.getString("Server_IP"));
			lblPort.setBounds(17,165,60,24);
			txtPort.setBounds(87,165,70,24);
			lblSID.setBounds(161,165,100,24);
			txtSID.setBounds(260,165,100,24);
			txtPort.requestFocus();
			btnEnableDisableButtons();
		}

	void radJDBCDriverForOracleRAC_ItemStateChanged( java.awt.event.ItemEvent itemEvent ){
		radJDBCDriverForOracleRAC_ItemStateChanged_Interaction1( itemEvent );
	}
    /**
     * Selecting Oracle RAC hides the port, service and server-name rows and clears the server
     * name, so the Done check in add mode then relies on the TNS text instead of the server name.
     */
    void radJDBCDriverForOracleRAC_ItemStateChanged_Interaction1( java.awt.event.ItemEvent itemEvent ){
			lblInstructionPort.setText(MainFrame.rsb_Gui.getString("OracleRAC_Config_Text"));
			lblInstructionPort.setEditable(false);
			JPanel temp = new JPanel();
			lblInstructionPort.setBackground(temp.getBackground());
			lblInstructionPort.revalidate();
			lblInstructionPort.repaint();
			lblInstructionPort.setBorder(null);
			lblInstructionPort.setLineWrap(true);
			lblInstructionPort.setVisible(true);
			lblPort.setVisible(false);
			txtPort.setVisible(false);
			lblSID.setVisible(false);
			txtSID.setVisible(false);
			txttnsName.setVisible(true);
			scrollPane.setVisible(true);
			txtSystemName.setText("");
			lblSystemName.setVisible(false);
			txtSystemName.setVisible(false);
			txttnsName.requestFocus();
			btnEnableDisableButtons();
		}

	void radJDBCDriverForPostgres_ItemStateChanged( java.awt.event.ItemEvent itemEvent ){
		radJDBCDriverForPostgres_ItemStateChanged_Interaction1( itemEvent );
	}

	/**
	 * Selecting Postgres sets the port to 5432, clears and hides the service, and relabels the
	 * server field with the Server_IP text.
	 */
	void radJDBCDriverForPostgres_ItemStateChanged_Interaction1( java.awt.event.ItemEvent itemEvent ){
		lblPort.setText(MainFrame.rsb_Gui.getString("Port"));
		lblPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Postgres_Port_Mnemonic").charAt(0));
		txtPort.setText("5432");
		txtSID.setText("");
		lblPort.setVisible(true);
		txtPort.setVisible(true);
		lblSID.setVisible(false);
		txtSID.setVisible(false);
		this.txttnsName.setVisible(false);
		this.scrollPane.setVisible(false);
		lblSystemName.setVisible(true);
		txtSystemName.setVisible(true);
		txtPort.setEnabled(true);
		txtSID.setEnabled(true);
		lblPort.setBounds(17,165,60,24);
		txtPort.setBounds(87,165,70,24);
		lblSID.setBounds(161,165,100,24);
		txtSID.setBounds(260,165,100,24);
		txtPort.requestFocus();
		lblSystemName.setText(MainFrame.rsb_Gui.getString("Server_IP"));
		lblInstructionPort.setText( MainFrame.rsb_Gui.getString("Postgres_Config_Text"));
		lblInstructionPort.setVisible(true);
		lblInstructionPort.setEditable(false);
		JPanel temp = new JPanel();
		lblInstructionPort.setBackground(temp.getBackground());
		lblInstructionPort.setBorder(null);
		lblInstructionPort.setLineWrap(true);
		btnEnableDisableButtons();
	}
	/**
	 * A single action listener serves the wizard buttons, the size buttons and the cabinet-type
	 * check boxes, and dispatches on the event source.
	 */
	class NGAction implements java.awt.event.ActionListener
	{
		 public void actionPerformed( java.awt.event.ActionEvent actionEvent )
     {
			 Object object = actionEvent.getSource();
			 if (object == AddCabinetDlg.this.btnNext)
			 {
				 btnNext_ActionPerformed( actionEvent );
		  }
			 else if (object == AddCabinetDlg.this.btnBack)
			 {
				  btnBack_ActionPerformed( actionEvent );
			 }
			 else if (object == AddCabinetDlg.this.btnDone)
			 {
				  btnDone_ActionPerformed( );
			 }
			 else if (object == AddCabinetDlg.this.btnCancel)
			 {
				 btnCancel_ActionPerformed( actionEvent );
			 }
			 else if (object == AddCabinetDlg.this.txtnoOfMaxConnection)
			 {
				 btnEnableDisableButtons();
		  }
			 else if (object == AddCabinetDlg.this.txtnoOfMinConnection)
			 {
				 btnEnableDisableButtons();
			 }
			 else if (object == AddCabinetDlg.this.txtQueryTimeout)
			 {
				 btnEnableDisableButtons();
			 }
			 else if(object == AddCabinetDlg.this.txtConnRefresh)
			 {
				 btnEnableDisableButtons();
			 }
			 else if(object == btnSizeRefresh ){
				 btnRefresh_ActionPerformed(actionEvent);
			 }else if (object == btnSizeShrink){
				 btnShrink_ActionPerformed(actionEvent);
			 }else if(object == radCabinetTypeWF){
				 radCabinetTypeWF_ActionPerformed(actionEvent);
			 }else if(object == radCabinetTypeRemote){
				 radCabinetTypeRemote_ActionPerformed(actionEvent);
			 }else if(object == radImageServer){
				 radImageServer_ActionPerformed(actionEvent);
			 }
		 }
	}

	void btnNext_ActionPerformed( java.awt.event.ActionEvent actionEvent){
		// Moves one tab forward and enables Back. The getTabCount comparison stops the move only
		// when the index already equals the tab count.
		int nSelectedTabIndex = 0;
		nSelectedTabIndex = tabPanelProperties.getSelectedIndex( ) ;
		if ( nSelectedTabIndex == tabPanelProperties.getTabCount() ){
			btnNext.setEnabled(false);
			return;
		}
		if ( bIsLastTabRemoved && nSelectedTabIndex != 0 ){
			btnNext.setEnabled(false);
		}
		if ( nSelectedTabIndex >= 0 )
		{
				tabPanelProperties.setSelectedIndex( nSelectedTabIndex + 1 );
				btnBack.setEnabled( true );
		}
	}

	void btnBack_ActionPerformed( java.awt.event.ActionEvent actionEvent )
  	{
		// Moves one tab back; on the first tab it only resets the buttons. The tab change handler
		// then fixes Back/Next for the new tab.
		int nSelectedTabIndex  = tabPanelProperties.getSelectedIndex( );
	
		if ( nSelectedTabIndex == 0 )
		{
			btnBack.setEnabled( false );
			btnNext.setEnabled(true);
			return;
		}
		if ( nSelectedTabIndex <= tabPanelProperties.getTabCount() )
		{
			tabPanelProperties.setSelectedIndex( nSelectedTabIndex - 1 );
			btnNext.setEnabled(true);
		}
	}
	
	/**
	 * Ticking the workflow box also ticks Remote and Image and shows the workflow panel, so
	 * btnDone sends type B together with the two intervals.
	 */
	void radCabinetTypeWF_ActionPerformed( ActionEvent e ){
		if(radCabinetTypeWF.isSelected()){
			radCabinetTypeRemote.setSelected( true );
			radImageServer.setSelected( true );
			panelWorkFlow.setVisible(true);
		} else
			panelWorkFlow.setVisible(false);
		btnEnableDisableButtons();
	}
	
	/**
	 * Unticking Remote or Image also unticks the workflow box and hides its panel, keeping the
	 * rule that workflow implies both.
	 */
	void radCabinetTypeRemote_ActionPerformed( ActionEvent e ){
		if(!radCabinetTypeRemote.isSelected()){
			 radCabinetTypeWF.setSelected( false );
			 panelWorkFlow.setVisible( false);
		}
		btnEnableDisableButtons();
	}
	void radImageServer_ActionPerformed( ActionEvent e ){
		if(!radImageServer.isSelected())	{
			radCabinetTypeWF.setSelected( false );
			 panelWorkFlow.setVisible( false);
		}
		btnEnableDisableButtons();
	}

	/**
	 * Sends ShrinkDatabaseForAzure for this cabinet and, on a zero Status, reloads the size
	 * figures via RefreshDBSizeInfo. Failures are logged and shown, and the figures are left as
	 * they were.
	 */
	void btnShrink_ActionPerformed( ActionEvent e ){

		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Shrinking_the_Azure_Cabinet"),MainFrame.rsb_Gui.getString("Please_Wait"));
		StringBuffer strBufferAzure = new StringBuffer();
		strBufferAzure.append( "<CabinetName>" );
		strBufferAzure.append( cabName );
		strBufferAzure.append( "</CabinetName>" );
		String xmlInputDataAzure = strBufferAzure.toString();
		XMLParser outputStatusParserAzure = null;;
		strBufferAzure = null;
		String xmlOutputAzure = null;
		try{
			xmlOutputAzure = conProp.executeCommand( "ShrinkDatabaseForAzure", xmlInputDataAzure ) ;
			outputStatusParserAzure=new XMLParser( xmlOutputAzure ) ;
		}catch(AdminException exp) {
			ServiceTableModel.insertIntoLog(exp.ErrorCode, "AddCabinetDlg(" +"ShrinkDatabaseForAzure" + ")", exp.ErrorMsg, xmlInputDataAzure, xmlOutputAzure,null) ;
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Error_in_shrinking_the_Azure_Cabinet") + " (" + exp.ErrorMsg + ")",MainFrame.rsb_Gui.getString("Ready"));
			AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Gui.getString("Error_in_shrinking_the_Azure_Cabinet") + " (" + exp.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
			exp.printStackTrace();
			return;
		}
		String status = outputStatusParserAzure.getValueOf("Status").trim();
		if (Integer.parseInt( outputStatusParserAzure.getValueOf("Status").trim() ) != 0){
			ServiceTableModel.insertIntoLog( Integer.parseInt( outputStatusParserAzure.getValueOf( "Status" ).trim() ), "AddCabinetDlg/constructor(" +"GetSpaceInfoForAzure" + ")", outputStatusParserAzure.getValueOf( "Error" ).trim(), xmlInputDataAzure, xmlOutputAzure,null ) ;
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Error_in_shrinking_the_Azure_Cabinet")+ " (" + outputStatusParserAzure.getValueOf("Error").trim() + ")","Ready...") ;
			AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Gui.getString("Error_in_shrinking_the_Azure_Cabinet")+ " (" + outputStatusParserAzure.getValueOf("Error").trim() + ")" , MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE) ;
			return;
		}
		MainFrame.setStatusText( MainFrame.rsb_Gui.getString("Refreshing_the_Azure_Cabinet_Size_Information"), MainFrame.rsb_Gui.getString("Please_Wait") );
		this.RefreshDBSizeInfo();
	}
	/**
	 * Validates the form in a fixed order and stops at the first problem with a message and a tab
	 * jump. It then builds the CabinetInfo request and sends AssociateCabinet or
	 * ChangeCabinetProperty. The dialog is hidden only on success, so after a failure the user can
	 * correct the fields and press Done again.
	 */
	void btnDone_ActionPerformed()
	{
			try
			{
				String strDriverName="";
				String strDatabaseType="";
				String strCabinetName = txtCabinetName.getText().trim();
				int ConnRefreshInt = -1;
				String loginName = txtLoginName.getText().trim();
				// A true result from validateCabName is treated as an invalid name; the user is
				// sent to the cabinet tab.
				if(GeneralFunction.validateCabName(strCabinetName)){
					AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("Enter_Valid_Cab_Name"), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
					tabPanelProperties.setSelectedIndex(1);
					txtCabinetName.requestFocus();
					return;
				}

				if(strCabinetName.length()>50){
					AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("Cab_Name_Validation_Text"), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
					tabPanelProperties.setSelectedIndex(1);
					txtCabinetName.requestFocus();
					return;
				}
				String strDSN=null;
				String strPort=txtPort.getText();
				String comment="";
				String strtnsName="";
				String racFlag = "N";
				// A port is required only for Oracle and Postgres; an empty text or "0" is
				// rejected.
				if(!radJDBCODBCBridge.isSelected() && !radAzure.isSelected() && !radJDBCDriverForOracleRAC.isSelected() && (strPort.equals("0") || strPort.equals(""))){
					MainFrame.setStatusText( MainFrame.rsb_Gui.getString("TNS_Port_Valiation"),MainFrame.rsb_Gui.getString("Ready"));
					AdminOptionPane.showMessageDialog( parent.mainframe,MainFrame.rsb_Messages.getString("TNS_Port_Valiation"), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
					txtPort.requestFocus();
					if(tabPanelProperties.getSelectedIndex() != 1){
						tabPanelProperties.setSelectedIndex(1);
					}
					return;
				}
				String strSID=txtSID.getText();
				// Oracle also requires a service name. This check runs before trimming, so a value
				// of only spaces passes here.
				if(radJDBCDriverForOracle.isSelected() &&strSID.equals("")){
					MainFrame.setStatusText( MainFrame.rsb_Gui.getString("SID_Validation"),MainFrame.rsb_Gui.getString("Ready"));
					AdminOptionPane.showMessageDialog( parent.mainframe,MainFrame.rsb_Messages.getString("SID_Validation"), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
					txtSID.requestFocus();
					if(tabPanelProperties.getSelectedIndex() != 1){
						tabPanelProperties.setSelectedIndex(1);
					}
					return;
				}
				strPort=strPort.trim();
				strSID=strSID.trim();
				// For Oracle and Postgres, GeneralFunction.isIPValid must accept the server text,
				// otherwise the else branch at the end reports an address error. The other types
				// skip that test.
				if( !((radJDBCDriverForOracle.isSelected()) || (radJDBCDriverForPostgres.isSelected())) || GeneralFunction.isIPValid( txtSystemName.getText())){
					StringBuffer strbuf=new StringBuffer();
					// StringTokenizer's default delimiters are space, tab, newline, carriage
					// return and form feed, so joining the tokens strips all whitespace from the
					// TNS text; for example "(A = B)\n(C)" becomes "(A=B)(C)".
					StringTokenizer st=new StringTokenizer(txttnsName.getText().trim());
					while(st.hasMoreTokens())
						strbuf.append(st.nextToken());
					strtnsName=strbuf.toString();
					strbuf=null;
					st=null;
					if(this.radJDBCDriverForOracleRAC.isSelected()){
						racFlag = "Y";
						if(strtnsName.equals("")){
							MainFrame.setStatusText(MainFrame.rsb_Gui.getString("TNSName_Validation"),MainFrame.rsb_Gui.getString("Ready"));
							AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("TNSName_Validation"), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
							txttnsName.requestFocus();
							if(tabPanelProperties.getSelectedIndex() != 1){
								tabPanelProperties.setSelectedIndex(1);
							}
							return;
						}
					}
					// Maps the chosen type to the DatabaseType and Comment values sent below.
					// MSSQL gives mssql/mssql, Oracle gives oracle/oracle, Postgres gives
					// postgres/postgres, Azure gives mssql/Azure and Oracle RAC gives
					// oracle/OracleRAC. The constructor later reads Comment back as the database
					// type in edit mode.
					if(radJDBCODBCBridge.isSelected()){
						strDriverName = "sun.jdbc.odbc.JdbcOdbcDriver";
						strDatabaseType = "mssql";
						comment = "mssql";
						strDSN=strCabinetName;
						strPort="NULL";
					}else if(radJDBCDriverForOracle.isSelected()) {
						strDriverName = "oracle.jdbc.driver.OracleDriver";
						strDatabaseType = "oracle";
						comment = "oracle";
						strDSN=strSID;
					}else if (radJDBCDriverForPostgres.isSelected()) {
						strDriverName = "org.postgresql.Driver";
						strDatabaseType = "postgres";
						comment = "postgres";
						strDSN = strSID;
					}else if (radAzure.isSelected()){
						strDatabaseType = "mssql";
						comment = "Azure";
						strDSN=strCabinetName;
						strPort="NULL";
					}else if (radJDBCDriverForOracleRAC.isSelected()){
						strDriverName = "oracle.jdbc.driver.OracleDriver";
						strDatabaseType = "oracle";
						comment = "OracleRAC";
						strDSN="NULL";
					}

					// The connection fields cannot normally hold "0" because of their field
					// filter, but they are checked here as well. An empty value makes parseInt
					// below throw, and the outer catch then shows Mandatory_Entries_Incorrect.
					String strMaximumConnection = txtnoOfMaxConnection.getText().trim();
					if(strMaximumConnection.equals("0")){
						MainFrame.setStatusText( MainFrame.rsb_Gui.getString("Max_Connection_Validation"),MainFrame.rsb_Gui.getString("Ready"));
						AdminOptionPane.showMessageDialog( parent.mainframe,MainFrame.rsb_Messages.getString("Max_Connection_Validation"), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
						txtnoOfMaxConnection.requestFocus();
						if(tabPanelProperties.getSelectedIndex() != 1){
							tabPanelProperties.setSelectedIndex(1);
						}
						return;
					}
					String strMinimumConnection = txtnoOfMinConnection.getText().trim();
					if(strMinimumConnection.equals("0")){
						MainFrame.setStatusText( MainFrame.rsb_Gui.getString("Min_Connection_Validation"),MainFrame.rsb_Gui.getString("Ready"));
						AdminOptionPane.showMessageDialog( parent.mainframe,MainFrame.rsb_Gui.getString("Min_Connection_Validation"), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
						txtnoOfMinConnection.requestFocus();
						if(tabPanelProperties.getSelectedIndex() != 1){
							tabPanelProperties.setSelectedIndex(1);
						}
						return;
					}
					// A maximum below the minimum is rejected, e.g. max 5 with min 10.
					if(Integer.parseInt(strMaximumConnection)<Integer.parseInt(strMinimumConnection)) {
						MainFrame.setStatusText( MainFrame.rsb_Gui.getString("Connection_Validation_Text"),MainFrame.rsb_Gui.getString("Ready"));
						AdminOptionPane.showMessageDialog( parent.mainframe,MainFrame.rsb_Messages.getString("Connection_Validation_Text"), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
						txtnoOfMaxConnection.requestFocus();
						if(tabPanelProperties.getSelectedIndex() != 2){
							tabPanelProperties.setSelectedIndex(2);
						}
						return;
					}
							
					try{
						// Minutes are converted to milliseconds and must reach 300000. For
						// example, 120 gives 7,200,000 and is accepted, while 4 gives 240,000 and
						// is rejected. When the row is hidden the value stays -1 and is sent as
						// "-1".
						if(txtConnRefresh.isVisible()){
							ConnRefreshInt = Integer.parseInt(txtConnRefresh.getText().trim());
							ConnRefreshInt = (ConnRefreshInt * 60)* 1000;
							if(ConnRefreshInt < 300000){
								AdminOptionPane.showMessageDialog( parent.mainframe,MainFrame.rsb_Messages.getString("Refresh_Interval_Validation"), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
								txtConnRefresh.requestFocus();
								if(tabPanelProperties.getSelectedIndex() != 2){
									tabPanelProperties.setSelectedIndex(2);
								}
								return;
							}
						}
					}catch( Exception e )	{
								AdminOptionPane.showMessageDialog( parent.mainframe,MainFrame.rsb_Messages.getString("Refresh_Interval_Validation"), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
								txtConnRefresh.requestFocus();
								if(tabPanelProperties.getSelectedIndex() != 2){
									tabPanelProperties.setSelectedIndex(2);
								}
								return;
					}
					char cCabinetType = radCabinetTypeRemote.isSelected() ? 'R' : radImageServer.isSelected() ? 'I' : 'B';
					String StrCabinetType = null;
					if(radCabinetTypeRemote.isSelected() && radImageServer.isSelected())
						StrCabinetType = "B";
					else if (radCabinetTypeRemote.isSelected())
						StrCabinetType = "R";
					else
						StrCabinetType = "I";
					// JPasswordField returns a char array, so a String is built from it; an empty
					// password is sent as an empty element value.
					String strPassword = new String(txtPassword.getPassword() ) ;
					if( strPassword == null )
						strPassword = "";
					else if( strPassword.equalsIgnoreCase( "" )){
						strPassword = "";
					}
					
					StringBuffer strBuffer = new StringBuffer();
					XMLGenerator generator=new XMLGenerator();
					
					strBuffer.append( "<CabinetInfo>" );
					// The element names here are the ones the constructor reads back in edit mode,
					// apart from DatabaseType, RACFlag and the workflow entries.
					strBuffer.append( generator.writeValueOf("CabinetName",strCabinetName));
					strBuffer.append( generator.writeValueOf("UserName",loginName) );
					strBuffer.append( generator.writeValueOf("UserPassword", strPassword));
					strBuffer.append( generator.writeValueOf("MaxDBConnections",strMaximumConnection));
					strBuffer.append( generator.writeValueOf("MinDBConnections",strMinimumConnection));
					strBuffer.append( generator.writeValueOf("Querytimeout",txtQueryTimeout.getText().trim()));
					strBuffer.append( generator.writeValueOf("ExpirationAge",""+ConnRefreshInt));
					strBuffer.append( generator.writeValueOf("CabinetType",StrCabinetType));
					strBuffer.append( generator.writeValueOf("DatabaseType",strDatabaseType));
					strBuffer.append( generator.writeValueOf("Comment",comment));
					strBuffer.append( generator.writeValueOf("IP",txtSystemName.getText()));
					strBuffer.append( generator.writeValueOf("Port",txtPort.getText().trim()));
					strBuffer.append( generator.writeValueOf("Service",txtSID.getText().trim()));
					// Workflow intervals are sent only when WFJTS is on and the workflow box is
					// ticked.
					if(WFJTS && radCabinetTypeWF.isSelected()){
						strBuffer.append(generator.writeValueOf("ExpiryInterval",txtExpInt.getText()));
						strBuffer.append(generator.writeValueOf("LoadBalancerInterval",txtLoadBalInt.getText()));
					}
					strBuffer.append( generator.writeValueOf("RACFlag",racFlag));
					strBuffer.append(generator.writeValueOf("TNSName",strtnsName));
					
					strBuffer.append( "</CabinetInfo>" );
					String xmlInputData = strBuffer.toString();
					String outXML = null;
					// Add mode sends AssociateCabinet and edit mode sends ChangeCabinetProperty.
					// Both branches log a failure, set cancelled to true, show the error and
					// return with the dialog still open.
					if(cabName.equals("")){
						MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Associate_Cabinet"),MainFrame.rsb_Gui.getString("Please_Wait"));
						try{
							outXML = conProp.executeCommand( "AssociateCabinet", xmlInputData ) ;
						}catch(AdminException exp) {
							ServiceTableModel.insertIntoLog(exp.ErrorCode, "AddCabinetDlg/btnDone_ActionPerformed(" +"AssociateCabinet" + ")", exp.ErrorMsg, xmlInputData, outXML,null) ;
							MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Associate_Cab") + " (" + exp.ErrorMsg + ")",MainFrame.rsb_Gui.getString("Ready"));
							cancelled = true;
							exp.printStackTrace();
							AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("Err_Associate_Cab")+ " (" + exp.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
							return;
						}
						XMLParser outXMLParser = new XMLParser(outXML);
						if (Integer.parseInt( outXMLParser.getValueOf("Status").trim())!= 0){
							ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf( "Status" ).trim()), "AddCabinetDlg/btnDone_ActionPerformed(" +"AssociateCabinet" + ")", outXMLParser.getValueOf("Error").trim(), xmlInputData, outXML,null);
							MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Associate_Cab")+ " (" + outXMLParser.getValueOf("Error").trim() + ")",MainFrame.rsb_Gui.getString("Ready"));
							// For Oracle, when GeneralFunction.isServiceError recognises the
							// server's error text, the message names the service and the server
							// instead of showing the raw error.
							if(strDatabaseType.equalsIgnoreCase("oracle") && GeneralFunction.isServiceError(outXMLParser.getValueOf("Error").trim()))
								AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("Specified_Service") + " " + txtSID.getText().trim() +" " + MainFrame.rsb_Messages.getString("Not_Found") + txtSystemName.getText(), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
							else 
								AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("Err_Associate_Cab") + " (" + outXMLParser.getValueOf("Error").trim() + ")",  MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
							cancelled = true;
							return;
						}
						MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_AssociateCab"),MainFrame.rsb_Gui.getString("Ready"));
						cancelled = false;
					}else {
						MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Change_Cab_Property"),MainFrame.rsb_Gui.getString("Please_Wait"));
						try {
							outXML = conProp.executeCommand( "ChangeCabinetProperty", xmlInputData ) ;
						} catch(AdminException exp) {
							ServiceTableModel.insertIntoLog(exp.ErrorCode, "AddCabinetDlg/btnDone_ActionPerformed(" +"ChangeCabinetProperty" + ")", exp.ErrorMsg, xmlInputData, outXML,null) ;
							MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Change_Cab_Property") + " (" + exp.ErrorMsg + ")",MainFrame.rsb_Gui.getString("Ready"));
							exp.printStackTrace();
							cancelled = true;
							AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("Err_Change_Cab_Property")+ " (" + exp.ErrorMsg + ")",  MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
							return;
						}
						XMLParser outXMLParser = new XMLParser(outXML);
						if (Integer.parseInt( outXMLParser.getValueOf("Status").trim() )!= 0){
							ServiceTableModel.insertIntoLog(Integer.parseInt( outXMLParser.getValueOf( "Status" ).trim() ), "AddCabinetDlg/btnDone_ActionPerformed(" +"ChangeCabinetProperty" + ")", outXMLParser.getValueOf( "Error").trim(), xmlInputData, outXML,null) ;
							MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Change_Cab_Property") + " (" + outXMLParser.getValueOf("Error").trim() + ")", MainFrame.rsb_Gui.getString("Ready"));
							cancelled = true;
							AdminOptionPane.showMessageDialog( parent.mainframe,MainFrame.rsb_Messages.getString("Err_Change_Cab_Property") + " ("  + outXMLParser.getValueOf("Error").trim() + ")", MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
							return;
						}
						MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Change_Cab_Property"),MainFrame.rsb_Gui.getString("Ready"));
						cancelled = false;
					}
					// Reached only after a zero Status from the server, with cancelled already set
					// to false.
					setVisible(false);

				}else{
						// Reached when Oracle or Postgres is selected and the server text fails
						// isIPValid.
						MainFrame.setStatusText( MainFrame.rsb_Gui.getString("IPAddress_Validation"),MainFrame.rsb_Gui.getString("Ready"));
						AdminOptionPane.showMessageDialog( parent.mainframe,MainFrame.rsb_Messages.getString("IPAddress_Validation"), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
						tabPanelProperties.setSelectedIndex(1);
						txtSystemName.requestFocus();
				} //end of else part

			}
			catch( Exception ex ) {
				// Any unexpected exception, such as a parseInt failure on an empty field, is
				// printed and reported as incorrect mandatory entries without closing the dialog.
				ex.printStackTrace();
				try {
					AdminOptionPane.showMessageDialog( parent.mainframe,MainFrame.rsb_Messages.getString("Mandatory_Entries_Incorrect"),MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
				}catch(Exception e) {
				}
			}
	 }

	void btnCancel_ActionPerformed( java.awt.event.ActionEvent actionEvent )
	{
		// Cancelling only hides the dialog and sets the static flag; nothing is sent to the
		// server.
		cancelled = true;
		setVisible(false);
		
	}
	void btnRefresh_ActionPerformed( java.awt.event.ActionEvent e){
		RefreshDBSizeInfo();
	}
	
	/**
	 * Forwards focus gained by the dialog itself to AddCabinetDlg_FocusGained.
	 */
	class NGFocus extends java.awt.event.FocusAdapter
	{
		public void focusGained( java.awt.event.FocusEvent focusEvent)
		{
			Object object = focusEvent.getSource();
			if (object == AddCabinetDlg.this)
			{
				AddCabinetDlg_FocusGained( focusEvent );
			}
		}

	}

	void AddCabinetDlg_FocusGained( java.awt.event.FocusEvent focusEvent )
	{
		AddCabinetDlg_FocusGained_Interaction1( focusEvent );
	}

	void AddCabinetDlg_FocusGained_Interaction1( java.awt.event.FocusEvent focusEvent )
  {
	  // Moves focus to the MSSQL option and refreshes the Done state; exceptions are swallowed so
	  // a focus event can never break the dialog.
	  try{
		  radJDBCODBCBridge.requestFocus( );
		  btnEnableDisableButtons();
	  } catch (Exception e ) {}
	}

	/*
	This is used for enabling and disabling the buttons
	*/
	public void btnEnableDisableButtons(){
		// Done is enabled only when the current mode's required fields are present and the server
		// is not running. Every call made while a referenced component is still null ends in the
		// NullPointerException catch, leaving Done unchanged.
		boolean bEnable = false;
		try{
			
		// Add mode requires a cabinet name, a server name (not needed for Oracle RAC), a login,
		// both pool sizes and a query timeout. It also requires a refresh interval when that row
		// is visible, at least one cabinet type with both intervals when workflow is ticked, and
		// the type-specific data: port for Postgres, TNS for RAC, port and service for Oracle.
		if(cabName.equals("")){
			if( !( txtCabinetName.getText().trim().equals("")  )  &&
			( radJDBCDriverForOracleRAC.isSelected() || !txtSystemName.getText().trim().equals("") )	&&
			!txtLoginName.getText().trim().equals("") &&
			!txtnoOfMaxConnection.getText().trim().equals("")&&
			!txtnoOfMinConnection.getText().trim().equals("")&&
			!txtQueryTimeout.getText().trim().equals("")&&
			(!txtConnRefresh.getText().trim().equals("") && txtConnRefresh.isVisible() || (!txtConnRefresh.isVisible()) )&&
			(radCabinetTypeRemote.isSelected() || radImageServer.isSelected() || radCabinetTypeWF.isSelected()) &&
			(((radCabinetTypeRemote.isSelected() && !radCabinetTypeWF.isSelected()) || (radImageServer.isSelected() && !radCabinetTypeWF.isSelected())) || (radCabinetTypeWF.isSelected() && !txtExpInt.getText().trim().equals("") && !txtLoadBalInt.getText().trim().equals(""))) && 
			(radJDBCODBCBridge.isSelected() || radAzure.isSelected() || (radJDBCDriverForPostgres.isSelected() && !txtPort.getText().trim().equals(""))||(radJDBCDriverForOracleRAC.isSelected() && !txttnsName.getText().trim().equals(""))||(radJDBCDriverForOracle.isSelected()&& !txtPort.getText().trim().equals("") && !txtSID.getText().trim().equals(""))) ){
				bEnable = true;
		    }
		} else {
			// Edit mode checks only the editable connection values and the cabinet type, and
			// refuses Done on tab index 3.
			if(!txtnoOfMaxConnection.getText().trim().equals("")&&
			!txtnoOfMinConnection.getText().trim().equals("")&&
			!txtQueryTimeout.getText().trim().equals("") &&
			tabPanelProperties.getSelectedIndex() != 3 &&
			(!txtConnRefresh.getText().trim().equals("") && txtConnRefresh.isVisible() || (!txtConnRefresh.isVisible()) )&&
			(radCabinetTypeRemote.isSelected() || radImageServer.isSelected() || 
			(radCabinetTypeWF.isSelected() && !txtExpInt.getText().trim().equals("") && !txtLoadBalInt.getText().trim().equals("")))){
				bEnable = true;
			}
		}
		btnDone.setEnabled(bEnable && !this.serverRunning);
		}catch(java.lang.NullPointerException npExcepIgnore){} //catch
	}

	void radJDBCODBCBridge_ItemStateChanged( java.awt.event.ItemEvent itemEvent )
	{
		radJDBCODBCBridge_ItemStateChanged_Interaction1( itemEvent );
	}

	/**
	 * Shared by MSSQL and Azure: the server field is relabelled with the Server_Name text, the TNS
	 * text is cleared and hidden, and the port, service and help rows are hidden.
	 */
	void radJDBCODBCBridge_ItemStateChanged_Interaction1( java.awt.event.ItemEvent itemEvent ) {
			btnEnableDisableButtons();
			lblSystemName.setText(MainFrame.rsb_Gui.getString("Server_Name"));
			lblPort.setVisible(false);
			txtPort.setVisible(false);
			lblSID.setVisible(false);
			txtSID.setVisible(false);
			lblInstructionPort.setVisible(false);
			txttnsName.setText("");
			txttnsName.setVisible(false);
			scrollPane.setVisible(false);
			lblSystemName.setVisible(true);
			txtSystemName.setVisible(true);
	}

	/**
	 * Focuses whichever database-type option is selected, so keyboard users land on the current
	 * choice when returning to the first tab.
	 */
	private void requestFocusAtRadioButtons()
	{
		 if( radJDBCODBCBridge.isSelected() )
		 {
			radJDBCODBCBridge.requestFocus();
		 }
		 else if( radAzure.isSelected() ) {
			radAzure.requestFocus();
		 } else if( radJDBCDriverForOracle.isSelected() )
		 {
			radJDBCDriverForOracle.requestFocus();
		 }
		 else if( radJDBCDriverForPostgres.isSelected() ){
			radJDBCDriverForPostgres.requestFocus();
		 } else if( radJDBCDriverForOracleRAC.isSelected() ){
			radJDBCDriverForOracleRAC.requestFocus();
		 }
	}
	
	/*
	Type: 1 = short number, 2 = integer number, 3 = text without special characters
	*/
	class AddCabDlgField extends JTextField{
		/**
		 * Type selects the filter rule in insertString and remove. MinValue and MaxValue bound
		 * numeric types, where a MaxValue of 0 is replaced by the type's limit on the first
		 * insertion. A MaxLength of 0 means no length limit.
		 */
		int Type = 0;
		int MinValue = 0 ;
		int MaxValue = 0 ;
		int MaxLength = 0;
		
		public AddCabDlgField( int cols, int typeTmp ){
			super( cols );
			Type = typeTmp;
		}

		public AddCabDlgField(int typeTmp) {
			super();
			Type = typeTmp;
		}

		public AddCabDlgField(int typeTmp, int MinValueTmp, int MaxValueTmp, int MaxLengthTmp) {
			super();
			Type = typeTmp;
			MinValue = MinValueTmp;
			MaxValue = MaxValueTmp;
			MaxLength = MaxLengthTmp;
		}

		/**
		 * JTextField calls this during its own construction, so every AddCabDlgField gets the
		 * filtering document from the start.
		 */
		protected Document createDefaultModel(){
			return new AddCabDlgFieldDocument();
		}

		class AddCabDlgFieldDocument extends PlainDocument
		{
			/**
			 * The text is inserted first and the whole resulting text is then checked. If it
			 * fails, exactly the inserted range is removed again through the overridden remove,
			 * which also refreshes the Done state. An empty result skips every check.
			 */
			public void insertString( int offs, String str, AttributeSet a) throws BadLocationException{
				if( str == null )
					return;
				super.insertString(offs, str, a);
				int value = 0;
				short value1 = 0;
				String text = getTextString();

				// Type 1 parses the whole text as a short, so letters, signs and values above
				// 32767 are rejected.
				if( (Type == 1) && !(text).equalsIgnoreCase("") ) {
					try {
							value1 = Short.parseShort( text );
					} catch( Exception e ){
						remove( offs, str.length());
						btnEnableDisableButtons();
						return;
					}
					if( MaxValue == 0 ) MaxValue = 32767; //Assigning 2^16/2 - 1
					// A short value of 0 is refused, so a field of this type can never show 0.
					if( value1 == 0 ) {
						remove( offs, str.length() );
						btnEnableDisableButtons();
						return;
					}
					if ((value1 < MinValue) || (value1 > MaxValue)) {
						remove(offs, str.length());
						btnEnableDisableButtons();
						return;
					}
					if( value1 == 0 && text.length() == PORT_LENGTH ){
						remove(offs, str.length() );
						btnEnableDisableButtons();
						return;
					}
					if ( MaxLength != 0 &&  text.length() > MaxLength) {
						remove( offs, str.length());
						btnEnableDisableButtons();
						return;
					}

					// Reached only when the value is non-zero: a 0 typed at the very front of
					// digits with MinValue above 0 is stripped, e.g. "0" typed before "80" leaves
					// "80".
					if (offs == 0 && str.trim().equals("0")  && MinValue > 0){
						remove(offs,1);
					}
				} else if ((Type == 2 && !(text).equalsIgnoreCase("")) ) {
					// Type 2 parses the whole text as an int, so letters and values beyond the int
					// range are rejected.
					try{
						value = Integer.parseInt(text) ;
					} catch( Exception e ) {
						remove( offs, str.length() );
						btnEnableDisableButtons();
						return;
					}
					// The MaxValue field itself is changed, so later insertions see
					// Integer.MAX_VALUE as well.
					if( MaxValue == 0 ) MaxValue = Integer.MAX_VALUE;
					if ((value < MinValue) || (value > MaxValue)) {
						remove(offs, str.length());
						btnEnableDisableButtons();
						return;
					}
					// A value of 0 written with ten characters is rejected.
					if( value == 0 && text.length() == 10 )	{	
						remove(offs, str.length() );
						btnEnableDisableButtons();
						return;
					}
					if ( MaxLength != 0 &&  text.length() > MaxLength) {
						remove(offs, str.length());
						btnEnableDisableButtons();
						return;
					}
					// A zero value written with two characters, such as "00", is rejected, so at
					// most a single "0" can remain when MinValue allows 0.
					if( value == 0 && text.length() == 2 ){
						remove(offs, str.length() );
						btnEnableDisableButtons();
						return;
					}
					// Strips a leading 0 typed in front of a non-zero value when the minimum is
					// positive, e.g. "0" before "5" leaves "5".
					if (offs == 0 && str.trim().equals("0")  && MinValue > 0){
							remove(offs,1);
					}
				} 
				else if( (Type == 3) && !(text).equalsIgnoreCase("") ) {
					// Type 3 checks only the inserted piece for forbidden characters, because the
					// text already present was checked when it was typed. Pasting "a b" is
					// therefore rejected as a whole.
					if( hasSpecialCharacters( str ) ) {
						remove( offs, str. length() );
						btnEnableDisableButtons();
						return;
					}
						if ( MaxLength != 0 &&  text.length() > MaxLength) {

						remove( offs,str.length() );
						btnEnableDisableButtons();
						return;
					}
				}
				// Accepted insertions also refresh the Done state, so typing into any field can
				// enable Done.
				btnEnableDisableButtons();
			}

			/**
			*	This method is overridden from PlainDocument class.
			*	This will be invoked whenever a string is removed.
			*	In this method we validate the entered textfields contents.
			*/
			public void remove(int offs, int len) throws BadLocationException {
				// After a deletion, numeric text is reparsed and rewritten in canonical form, so
				// deleting the 1 from "105" leaves "5". A zero value with a positive minimum
				// clears the field. setText re-enters this method with the whole text removed,
				// which hits the empty branch and ends. The caret is restored only if it still
				// lies inside the new text.
				super.remove(offs, len);
				String text = getTextString();
				if( Type == 1 || Type == 2  ){
					if (text.equalsIgnoreCase("")) {
						//Nothing to clean up.
					}
					else {
						int value = 0;
						try{
							// Text that does not parse as an int, such as a number left above the
							// int range, is kept as it is.
							value = Integer.parseInt(text);
						} catch (Exception e) {
							//encountered error - ignore
							btnEnableDisableButtons();
							return;
						}
						int CaretPos = getCaretPosition();
						if( value == 0 && MinValue > 0 ) {
							setText("");
						} else
							setText("" + value);

						if( CaretPos >= 0 && CaretPos < getTextString().length() )
							setCaretPosition( CaretPos );
					}
				}
				btnEnableDisableButtons();
			}
		}
		
		/**
		 * Tests only the given string, not the field's full text, and returns true if any listed
		 * character occurs anywhere in it.
		 */
		public boolean hasSpecialCharacters( String strBuf )
		{
				int nTextLen = strBuf.length() ;
				char c ;
				boolean bHasSpecialChars = false ;
                            // Rejects space and < > , ? * | " + $ # % ! ^ &
				for( int nIndex = 0 ; nIndex < nTextLen ; nIndex++ )
				{
					c = strBuf.charAt( nIndex ) ;
					if( c == 32 || c == 60 || c == 62 || c == 44 ||  c == 63 ||  c == 42 ||  c == 124 ||  c == 34 || c == 43 || c == 36 || c == 35 || c == 37 || c == 33 || c == 94 || c == 38) {
						bHasSpecialChars = true ;
					}
				}
				return bHasSpecialChars;

		}
		
		/**
		 * Gives the document code the field's current text without going through any other
		 * override.
		 */
		public String getTextString()
		{
				return super.getText();
		}
		
		public void setText( String newText ){
				super.setText(newText);
		}
		
	}

	/**
	 * Escape cancels and hides the dialog. Enter clicks whichever wizard button has focus, if that
	 * button is enabled; Enter elsewhere does nothing.
	 */
	public void keyPressed( KeyEvent e )
	{
		if(e.getKeyChar() == KeyEvent.VK_ESCAPE){
			cancelled = true;
			setVisible(false);
		}else if(e.getKeyChar() == KeyEvent.VK_ENTER){
			Object obj = e.getSource();
			if(btnBack.hasFocus() && btnBack.isEnabled() ) {
				btnBack.doClick();
			}else if(btnNext.hasFocus() && btnNext.isEnabled() ) {
				btnNext.doClick();
			}else if(btnDone.hasFocus() && btnDone.isEnabled() ) {
				btnDone.doClick();
			}else if(btnCancel.hasFocus() && btnCancel.isEnabled() ) {
				btnCancel.doClick();
			}

		}
	}
	
	public void keyReleased( KeyEvent e ){

	}

	public void keyTyped( KeyEvent e ){

	}

	/**
	 * Sends GetSpaceInfoForAzure for this cabinet. On a zero Status it shows the reported
	 * DatabaseSize and the space left, computed as 2048 minus that size. Failures are logged and
	 * shown, and the fields are left unchanged.
	 */
	public void RefreshDBSizeInfo(){
		StringBuffer strBufferAzure = new StringBuffer();
		strBufferAzure.append( "<CabinetName>" );
		strBufferAzure.append( cabName );
		strBufferAzure.append( "</CabinetName>" );
		String stat = new String();
		String xmlInputDataAzure = strBufferAzure.toString();
		String xmlOutputAzure = new String();
		XMLParser outputStatusParserAzure = new XMLParser() ;
		try{
			xmlOutputAzure = conProp.executeCommand( "GetSpaceInfoForAzure", xmlInputDataAzure ) ;
			outputStatusParserAzure=new XMLParser( xmlOutputAzure ) ;
		}catch(AdminException exp) {
			ServiceTableModel.insertIntoLog(exp.ErrorCode, "AddCabinetDlg(" +"Refresh Space Info" + ")", exp.ErrorMsg, xmlInputDataAzure, xmlOutputAzure,null) ;
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Error_in_refreshing_the_DB_space_information_for_Azure_Cabinet") + " (" + exp.ErrorMsg + ")",MainFrame.rsb_Gui.getString("Ready"));
			AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Gui.getString("Error_in_refreshing_the_DB_space_information_for_Azure_Cabinet") + " (" + exp.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
			exp.printStackTrace();
			return;
		}
		stat = outputStatusParserAzure.getValueOf("Status").trim();
		if (Integer.parseInt( outputStatusParserAzure.getValueOf("Status").trim() ) != 0){
			ServiceTableModel.insertIntoLog( Integer.parseInt( outputStatusParserAzure.getValueOf( "Status" ).trim() ), "AddCabinetDlg(Refresh Space Info)", outputStatusParserAzure.getValueOf( "Error" ).trim(), xmlInputDataAzure, xmlOutputAzure,null ) ;
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Error_in_refreshing_the_DB_space_information_for_Azure_Cabinet")+ " (" + outputStatusParserAzure.getValueOf("Error").trim() + ")",MainFrame.rsb_Gui.getString("Ready")) ;
			AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Gui.getString("Error_in_refreshing_the_DB_space_information_for_Azure_Cabinet")+ " (" + outputStatusParserAzure.getValueOf("Error").trim() + ")" , MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE) ;
			return;
		}
		// For example, a DatabaseSize of 500.5 shows 500.5 as used and 1547.5 as available.
		float d = Float.parseFloat(outputStatusParserAzure.getValueOf("DatabaseSize").trim());
		txtTotalDBSize.setText(""+d );
		txtSpaceAvailable.setText(""+(2048.0F -d));
		MainFrame.setStatusText( MainFrame.rsb_Gui.getString("Database_information_Refreshed"), MainFrame.rsb_Gui.getString("Ready"));
		
	}
		
	
}
