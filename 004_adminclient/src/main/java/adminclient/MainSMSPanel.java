/*
 * Shows and edits the state of one storage management server reached through an existing admin
 * connection: its address, ports, run state, five log settings and its list of labels. The
 * constructor builds the widgets and calls populate, which looks up the connection in
 * mainframe.hashtable under the key "service name#IP#admin port", sends GetServerProperty, parses
 * the reply XML into fields and refills the shared label model. Each log setting is held twice: an
 * original value from the last reply and a new value changed by key, radio and combo events. When
 * the two differ, the EditUpdate button's caption switches to Update. On Update,
 * updateActionPerformed packs the new values through changeServerProperty and sends
 * SetServerProperty. Start, Stop, label removal and a successful update each end with another
 * populate call, which resets both copies to what the server reports.
 */
package adminclient;

import Jdts.Parser.XMLParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Registers itself as the action, key, item and focus listener for its own widgets. Each handler
 * therefore works out which widget is involved, either by comparing the event source or by
 * checking which widget has focus, and then branches on that.
 */
public class MainSMSPanel extends JPanel implements ActionListener,AdminConstants,KeyListener,ItemListener,OSAComponent,FocusListener
                                   
{

    /**
     * Label table. populate refills the shared label model and recolors rows through this object.
     * enableDisable reads its table's row and selection counts to decide whether the remove and
     * change buttons may be enabled.
     */
    VolumeList volList = null;
    /**
     * Its selection mirrors the transaction log status that populate reads. itemStateChanged
     * compares it with Stnlog to detect a change made by the user, and Escape restores it from
     * Stnlog.
     */
    JCheckBox SmsTransactionLogCheckBox = new JCheckBox();
    JButton SMSVPStart = null;
    JButton SMSVPStop = null;
    JButton SMSVPDisconnect = null;
    JButton SMSVPAddLabel = null;
    JButton SMSVPRemoveLabel = null;
    JButton SMSVPSetProperty = null;
    JLabel lblSMSIPAddress = null;
    JLabel lblSMSPort = null;
    JLabel lblAdminPort = null;
    JTextField txtSMSIPAddress = null;
    JTextField txtSMSPort = null;
    JTextField txtAdminPort = null;
    /**
     * populate loads it with the transaction log size. keyReleased and the Enter handling compare
     * it with strOrigTranLogSize, Escape resets it to that value, and changeServerProperty parses
     * it as an integer.
     */
    JTextField errorSizeText =new JTextField();
    /**
     * Its caption is the panel's edit state. The Edit caption means nothing is pending; the Update
     * caption means the next click sends SetServerProperty through updateActionPerformed. Handlers
     * compare the caption with the localized resource strings, so any caption change must use the
     * same bundle keys.
     */
    JButton EditUpdate =null; 
    MainFrame mainframe = null;
    /**
     * Compared case-insensitively with the localized "Running" text by enableDisable and populate.
     * It is set from the reply's Status element, and for a moment by the Start and Stop actions.
     */
    String SMSStatus = new String();
    String SMSIP = new String();
    /**
     * Held as a short, so port text above 32767 makes Short.parseShort throw
     * NumberFormatException.
     */
    short SMSPort = 0;
    /**
     * Together with SMSIP, it forms the connection key that every server command in this class
     * uses to find its ConnProperty in mainframe.hashtable.
     */
    short AdminPort = 0;
    JPanel SMSVolumeBtnPanel;
    /**
     * Holds the port text as it was when Edit was pressed. Escape and the Start action put it back
     * into the field to cancel a pending port change.
     */
    String SMSPortStr;
    public final int Maxsize=5 ;
    /**
     * Snapshot of the transaction log check box taken at the end of each successful populate. It
     * is the reference for detecting and undoing check box changes.
     */
    boolean Stnlog;
    /**
     * Selects which log the shared size field, count field and radio buttons show: 0 transaction,
     * 1 server, 2 threshold, 3 connection threshold, 4 error. The order of addItem calls in the
     * constructor fixes this mapping.
     */
    JComboBox cboSMSLog = new JComboBox();
    JTextField jtxtSize = new JTextField();
    /**
     * Raw SmsTransactionlog text from the last reply. Only a case-insensitive "true" counts as
     * enabled.
     */
    String strTranLogStatus = null;
    String strServerLogStatus = null;
    /**
     * The Orig size and count fields hold the values from the last successful reply. The New
     * fields start as copies and are overwritten by keyReleased while the server runs; Escape
     * copies Orig back into New. updateActionPerformed sends only the New values.
     */
    String strOrigTranLogSize = null;
    String strOrigServerLogSize = null;
    String strNewTranLogSize = null;
    String strNewServerLogSize = null;
    boolean boolOrigTranLogStatus = false;
    boolean boolNewTranLogStatus = false;
    boolean boolOrigServerLogStatus = false;
    boolean boolNewServerLogStatus = false;
    /**
     * Count fields follow the same pairing as the sizes above: the Orig value comes from the
     * reply, and the New value is what gets sent.
     */
    String strOrigTranLogCount = null;
    String strOrigServerLogCount = null;
    String strNewTranLogCount = null;
    String strNewServerLogCount = null;
    String strOrigThresLogSize = null;
    String strOrigConThresLogSize = null;    
    String strNewThresLogSize = null;
    String strNewConThresLogSize = null;
    String strOrigThresLogCount = null;
    String strOrigConThresLogCount = null;    
    String strNewThresLogCount = null;
    String strNewConThresLogCount = null;
    /**
     * The threshold, connection-threshold and error logs keep only an original status. Their radio
     * buttons are disabled while they are shown, and updateActionPerformed sends only their size
     * and count.
     */
    boolean boolOrigThresLogStatus = false;
    boolean boolOrigConThresLogStatus = false;    
    String strOrigErrorLogSize = null;
    String strNewErrorLogSize = null;
    String strOrigErrorLogCount = null;
    String strNewErrorLogCount = null;
    boolean boolOrigErrorLogStatus = false;
    /**
     * One shared pair of radio buttons for all logs. For the server log the captions become Debug
     * and Info; for the others they are Enable and Disable.
     */
    JRadioButton rdTrue = new JRadioButton();
    JRadioButton rdFalse = new JRadioButton();
    JTextField jtxtLogCount = new JTextField();

    /**
     * Builds the server information area at North, the label table in the center and the label
     * buttons at South. It then loads state through populate and only afterwards registers most
     * listeners. An AdminException from populate propagates out of the constructor, so no panel
     * results when the first GetServerProperty call fails.
     */
    public MainSMSPanel(MainFrame mainframeTmp, String IP, String AdminPortTmp) throws AdminException
    {
        mainframe = mainframeTmp;
        // Under BorderLayout, add without a constraint places volList in the center region, so the
        // table takes the space left between North and South.
        setLayout(new java.awt.BorderLayout());
        volList = new VolumeList(mainframe);
        add(volList);
        SMSVolumeBtnPanel = new JPanel();
        
        // Creating the server and label buttons
        SMSVPStart = new JButton(MainFrame.rsb_Gui.getString("Start_Button"));
        SMSVPStart.setMinimumSize(new java.awt.Dimension(0,0));
        SMSVPStart.setPreferredSize(new java.awt.Dimension(80,25));
        SMSVPStart.setMargin(new Insets(2,2,2,2));
        // Every button gets an 80 by 25 preferred size and narrow margins. Its mnemonic is the
        // first character of a resource string, so an empty resource makes charAt(0) throw
        // StringIndexOutOfBoundsException while the panel is being built.
        SMSVPStart.setMnemonic(MainFrame.rsb_Gui.getString("Start_SMS_Mnemonic").charAt(0));
        SMSVPStart.setToolTipText(MainFrame.rsb_Gui.getString("Start_SMS_ToolTip"));
        
        SMSVPStop = new JButton(MainFrame.rsb_Gui.getString("Stop_Button"));
        SMSVPStop.setMinimumSize(new java.awt.Dimension(0,0));
        SMSVPStop.setPreferredSize(new java.awt.Dimension(80,25));
        SMSVPStop.setMargin(new Insets(2,2,2,2));
        SMSVPStop.setMnemonic(MainFrame.rsb_Gui.getString("Stop_SMS_Mnemonic").charAt(0));
        SMSVPStop.setToolTipText(MainFrame.rsb_Gui.getString("Stop_SMS_ToolTip"));

        SMSVPDisconnect = new JButton(MainFrame.rsb_Gui.getString("Disconnect_Button"));
        SMSVPDisconnect.setMinimumSize(new java.awt.Dimension(0,0));
        SMSVPDisconnect.setPreferredSize(new java.awt.Dimension(80,25));
        SMSVPDisconnect.setMargin(new Insets(2,2,2,2));
        SMSVPDisconnect.setMnemonic(MainFrame.rsb_Gui.getString("Disconnect_SMS_Mnemonic").charAt(0));
        SMSVPDisconnect.setToolTipText(MainFrame.rsb_Gui.getString("Disconnect_SMS_ToolTip"));

        SMSVPAddLabel = new JButton(MainFrame.rsb_Gui.getString("Add_Button"));
        SMSVPAddLabel.setMinimumSize(new java.awt.Dimension(0,0));
        SMSVPAddLabel.setPreferredSize(new java.awt.Dimension(80,25));
        SMSVPAddLabel.setMargin(new Insets(2,2,2,2));
        SMSVPAddLabel.setMnemonic(MainFrame.rsb_Gui.getString("Add_Button_Mnemonic").charAt(0));
        SMSVPAddLabel.setToolTipText(MainFrame.rsb_Gui.getString("Add_SMSLabel_ToolTip"));

        SMSVPRemoveLabel = new JButton(MainFrame.rsb_Gui.getString("Remove_Button"));
        SMSVPRemoveLabel.setMinimumSize(new java.awt.Dimension(0,0));
        SMSVPRemoveLabel.setPreferredSize(new java.awt.Dimension(80,25));
        SMSVPRemoveLabel.setMargin(new Insets(2,2,2,2));
        SMSVPRemoveLabel.setMnemonic(MainFrame.rsb_Gui.getString("Remove_Button_Mnemonic").charAt(0));

        SMSVPRemoveLabel.setToolTipText(MainFrame.rsb_Gui.getString("Remove_Label_ToolTip"));

        SMSVPSetProperty = new JButton(MainFrame.rsb_Gui.getString("Change_Button"));
        SMSVPSetProperty.setMinimumSize(new java.awt.Dimension(0,0));
        SMSVPSetProperty.setPreferredSize(new java.awt.Dimension(80,25));
        SMSVPSetProperty.setMargin(new Insets(2,2,2,2));
        SMSVPSetProperty.setMnemonic(MainFrame.rsb_Gui.getString("Change_Button_Mnemonic").charAt(0));

        SMSVPSetProperty.setToolTipText(MainFrame.rsb_Gui.getString("Set_Label_Property"));
        SMSVolumeBtnPanel.setMinimumSize(new java.awt.Dimension(0,0));
        
        // adding label buttons to panel
        SMSVolumeBtnPanel.add(SMSVPAddLabel);
        SMSVolumeBtnPanel.add(SMSVPRemoveLabel);
        SMSVolumeBtnPanel.add(SMSVPSetProperty);
        // The name-first add form places the label buttons in the South region, below the table.
        add("South",SMSVolumeBtnPanel);

        JPanel SMSPropertyPanel = new JPanel();

        SMSPropertyPanel.setMinimumSize(new java.awt.Dimension(0,0));
        lblSMSIPAddress = new JLabel(MainFrame.rsb_Gui.getString("IP_Address"));
        lblSMSIPAddress.setMinimumSize(new java.awt.Dimension(0,0));
        lblSMSPort = new JLabel(MainFrame.rsb_Gui.getString("ServerPort"));
        lblSMSPort.setMinimumSize(new java.awt.Dimension(0,0));
        lblAdminPort = new JLabel(MainFrame.rsb_Gui.getString("AdminPort"));
        lblAdminPort.setMinimumSize(new java.awt.Dimension(0,0));
        txtSMSIPAddress = new JTextField();
        txtSMSIPAddress.setMinimumSize(new java.awt.Dimension(0,0));
        txtSMSIPAddress.setPreferredSize(new java.awt.Dimension(100,20));
        // The address and admin port identify the connection and are display-only here. The server
        // port field below starts disabled and is enabled only by the Edit action.
        txtSMSIPAddress.setEnabled(false);
        
        txtSMSPort = new JTextField();
        txtSMSPort.setMinimumSize(new java.awt.Dimension(0,0));
        txtSMSPort.setEnabled(false);
        txtSMSPort.setPreferredSize(new java.awt.Dimension(100,20));
        lblSMSPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("ServerPort_Mnemonic").charAt(0)); //set the Mnemonic for server port label.
        lblSMSPort.setLabelFor(txtSMSPort); //set the label for server port label to its corresponding textfield.
        
        txtAdminPort = new JTextField();
        txtAdminPort.setMinimumSize(new java.awt.Dimension(0,0));
        txtAdminPort.setPreferredSize(new java.awt.Dimension(100,20));
        txtAdminPort.setEnabled(false);
        
        SMSPropertyPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Server_Information")));

        // Creating and adding buttons to panel SMSPropertyButtonPanel
        EditUpdate = new JButton(MainFrame.rsb_Gui.getString("Edit_Button"));
        
        EditUpdate.setPreferredSize(new java.awt.Dimension(80,25));
        EditUpdate.setMargin(new Insets(2,2,2,2));
        EditUpdate.setMnemonic(MainFrame.rsb_Gui.getString("Edit_Button_Mnemonic").charAt(0));
        EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));

        // Four rows, filled in add order: heading, address and ports, log settings, then the
        // server buttons.
        SMSPropertyPanel.setLayout(new GridLayout(4,0));

        JPanel PnlServerDisplay = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JPanel SMSPropertyViewPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,5,0));
        // This row holds the log selector, the two status radio buttons and the size and count
        // fields. The same widgets show whichever log the combo currently selects.
        JPanel SMSTransactionLogPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,5,0));	
        SMSTransactionLogPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Log_Information")));
        
        JPanel SMSPropertyButtonPanel = new JPanel();
        JLabel LblHeading = new JLabel(MainFrame.rsb_Gui.getString("Storage_Management_Server"));
        
        JLabel errorSizeLabel=new JLabel();
	// The panels that receive this object use FlowLayout, which places children in add order. The
	// anchor and grid values only have meaning for a GridBagLayout.
	GridBagConstraints infoConstraint = new GridBagConstraints();
        JPanel  LogSize = new JPanel();
        SmsTransactionLogCheckBox.setText(MainFrame.rsb_Gui.getString("SmsTransaction_CheckBox"));
        SmsTransactionLogCheckBox.setEnabled(true);
        LogSize.add(SmsTransactionLogCheckBox);
        infoConstraint.anchor = GridBagConstraints.EAST;
        infoConstraint.gridx  = 10;
        infoConstraint.gridy = 10;
        errorSizeLabel.setText(MainFrame.rsb_Gui.getString("ErrorSize"));
        LogSize.add(errorSizeLabel,infoConstraint);
        infoConstraint.anchor = GridBagConstraints.WEST;

        errorSizeText.setEnabled(true);
        errorSizeLabel.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("ErrorSize_Mnemonic").charAt(0));
        errorSizeLabel.setLabelFor(errorSizeText);

        errorSizeText.setColumns(8);
        LogSize.add(errorSizeText,infoConstraint);
        
        // The index of each entry is the log number used by every index branch in this class, so
        // entries must not be reordered without changing those branches.
        cboSMSLog.addItem(MainFrame.rsb_Gui.getString("SMS_Transaction_Log"));
        cboSMSLog.addItem(MainFrame.rsb_Gui.getString("SMS_Server_Log"));
        cboSMSLog.addItem(MainFrame.rsb_Gui.getString("SMS_Threshold_Log"));
        cboSMSLog.addItem(MainFrame.rsb_Gui.getString("SMS_ConThreshold_Log"));
        cboSMSLog.addItem(MainFrame.rsb_Gui.getString("SMS_Error_Log"));
        cboSMSLog.setBackground(Color.white);
        cboSMSLog.addActionListener(this);
        SMSTransactionLogPanel.add(cboSMSLog);

        //Radio buttons to set the status of the different logs - enable or disable.
	rdTrue.setText(MainFrame.rsb_Gui.getString("SMS_Log_Enable"));
	rdTrue.setMnemonic(MainFrame.rsb_Gui.getString("SMS_Log_True_Mnemonic").charAt(0));
	rdFalse.setText(MainFrame.rsb_Gui.getString("SMS_Log_Disable"));
	rdFalse.setMnemonic(MainFrame.rsb_Gui.getString("SMS_Log_False_Mnemonic").charAt(0));
	
	SMSTransactionLogPanel.add(rdTrue);
	SMSTransactionLogPanel.add(rdFalse);

	// Grouping makes the two choices exclusive, so one boolean per log is enough to restore the
	// display.
	ButtonGroup dataBaseGroup= new ButtonGroup( );
	dataBaseGroup.add(rdTrue);
	dataBaseGroup.add(rdFalse);
	// These buttons fire action events only on user activation. The setSelected calls elsewhere
	// change the selection without firing ActionEvent, so redisplaying a log never counts as an
	// edit.
	rdTrue.addActionListener(this);
	rdFalse.addActionListener(this);
	rdTrue.addKeyListener(this);
	rdFalse.addKeyListener(this);
	
        JLabel lblLogSize=new JLabel();
        lblLogSize.setText(MainFrame.rsb_Gui.getString("LogSize"));
        SMSTransactionLogPanel.add(lblLogSize,infoConstraint);
        jtxtSize.setEnabled(true);
        lblLogSize.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("LogSize_Mnemonic").charAt(0));
        lblLogSize.setLabelFor(jtxtSize);
	jtxtSize.setColumns(8);
        jtxtSize.addFocusListener(this);
	// keyReleased copies each keystroke's text into the New value of the selected log.
	jtxtSize.addKeyListener(this);
	SMSTransactionLogPanel.add(jtxtSize,infoConstraint);


	JLabel lblLogCount=new JLabel();
        lblLogCount.setText(MainFrame.rsb_Gui.getString("LogCount"));
        SMSTransactionLogPanel.add(lblLogCount,infoConstraint);
	lblLogCount.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("SMSLogCount_Mnemonic").charAt(0));
	lblLogCount.setLabelFor(jtxtLogCount);
        jtxtLogCount.setEnabled(true);
        jtxtLogCount.setColumns(8);
        jtxtLogCount.addFocusListener(this);
        jtxtLogCount.addKeyListener(this);
        SMSTransactionLogPanel.add(jtxtLogCount,infoConstraint);
        
        PnlServerDisplay.add(LblHeading);
        SMSPropertyPanel.add(PnlServerDisplay);
        SMSPropertyPanel.add(SMSPropertyViewPanel);
        SMSPropertyPanel.add(SMSTransactionLogPanel);
        SMSPropertyPanel.add(SMSPropertyButtonPanel);
        SMSPropertyViewPanel.add(lblSMSIPAddress);
        SMSPropertyViewPanel.add(txtSMSIPAddress);
        SMSPropertyViewPanel.add(lblSMSPort);
        SMSPropertyViewPanel.add(txtSMSPort);
        SMSPropertyViewPanel.add(lblAdminPort);
        SMSPropertyViewPanel.add(txtAdminPort);

        SMSPropertyButtonPanel.add(SMSVPStart);
        SMSPropertyButtonPanel.add(SMSVPStop);
        SMSPropertyButtonPanel.add(SMSVPDisconnect);
        SMSPropertyButtonPanel.add(EditUpdate);
        add("North",SMSPropertyPanel);
        // populate runs before the check box and buttons get their listeners. Its initial
        // setSelected calls therefore raise no item events, and Stnlog is already captured when
        // the user first touches the box.
        populate(IP,AdminPortTmp);
        EditUpdate.addActionListener(this);
        SMSVPStart.addActionListener(this);
        SMSVPStop.addActionListener(this);
        SMSVPDisconnect.addActionListener(this);
        SMSVPAddLabel.addActionListener(this);
        SMSVPRemoveLabel.addActionListener(this);
        SMSVPSetProperty.addActionListener(this);
        
        SMSVPStart.addKeyListener(this);
        SMSVPStop.addKeyListener(this);
        SMSVPDisconnect.addKeyListener(this);
        EditUpdate.addKeyListener(this);
        SMSVPAddLabel.addKeyListener(this);
        SMSVPRemoveLabel.addKeyListener(this);
        SMSVPSetProperty.addKeyListener(this);
        txtSMSPort.addKeyListener(this);
        SmsTransactionLogCheckBox.addItemListener(this);
        SmsTransactionLogCheckBox.addKeyListener(this);        
        errorSizeText.addKeyListener(this);
        volList.addListselListener(this);
        // Both arguments are localized strings; the second one reads Ready once construction has
        // finished.
        MainFrame.setStatusText("",MainFrame.rsb_Gui.getString("Ready"));
    }

    /**
     * Fetches the server's state and rewrites nearly all of this panel's fields from it. Callers
     * use it after every change so the display matches the server. It throws AdminException when
     * the reply carries no ServerStatus element.
     */
    public void populate(String IP, String AdminPortTmp)
    throws AdminException
    {
        // Fetching the server properties and populating port no and storage management ip address
        txtSMSIPAddress.setText(IP);
        txtAdminPort.setText(AdminPortTmp);
        
        SMSIP = IP;
        // A non-numeric admin port, or one above 32767, throws NumberFormatException, which is
        // unchecked and is not converted into AdminException.
        AdminPort = Short.parseShort(AdminPortTmp.trim());
        // Existing connection must be present
        String key = ServiceTableModel.SMSServiceName + "#" + IP + "#" + AdminPort;
        ConnProperty conprop = (ConnProperty)(mainframe.hashtable.get(key));
        StringBuffer input = new StringBuffer();
        XMLGenerator generator = new XMLGenerator();
        // The request body consists only of this Flag element built by XMLGenerator.
        input.append(generator.writeValueOf("Flag","1001"));
        // Executing command GetServerProperty 
        String outXML = conprop.executeCommand("GetServerProperty", input.toString());
        
        XMLParser outXMLParser = new XMLParser(outXML);
        String ServerStatusXML = outXMLParser.getValueOf("ServerStatus");
        if(ServerStatusXML == null || ServerStatusXML.trim().equalsIgnoreCase("")) // failure or error
        {
            // Whether the Status element parses decides which AdminException is thrown. With
            // Status "-5", parseInt succeeds and adminExcep becomes true; the thrown exception is
            // caught by the catch below and rethrown with code -5 and the reply's Error text. With
            // Status "abc", parseInt throws first, so the catch throws code -10000 with a generic
            // message.
            String statusOfCall = ((outXMLParser.getValueOf("Status").trim())); 
            int statusofcall = 0;
            boolean adminExcep = false;
            try{
                statusofcall = Integer.parseInt(statusOfCall);
                adminExcep = true;
                throw new AdminException(statusofcall,((outXMLParser.getValueOf("Error"))));
            }catch (Exception e)
            {
                if(adminExcep)
                throw new AdminException(statusofcall,((outXMLParser.getValueOf("Error"))));
                else
                throw new AdminException(-10000,MainFrame.rsb_Messages.getString("General_Err_Fetching_ServerProperty"));
            }
        }else // success
        {
            // Every setting and status below is read from this nested element; the label list is
            // read from the outer reply.
            XMLParser ServerStatusXMLParser = new XMLParser(ServerStatusXML);
            SMSStatus = ServerStatusXMLParser.getValueOf("Status");
            // The server port is parsed as a short, like the admin port.
            SMSPort = Short.parseShort(ServerStatusXMLParser.getValueOf("Port").trim());
            txtSMSPort.setText(""+SMSPort);
           
            String strServerLogStatus = null;
            strTranLogStatus = ServerStatusXMLParser.getValueOf("SmsTransactionlog").trim();
      // The check box, both status booleans and the radio buttons are all set from this one value.
      // The radio setting is correct for display because the combo is reset to the transaction log
      // further down.
      if (strTranLogStatus.equalsIgnoreCase("true")) 
	 {
	    SmsTransactionLogCheckBox.setSelected(true);
            boolOrigTranLogStatus = true;
            boolNewTranLogStatus = true;
            rdTrue.setSelected(true);
	 }
	 else
	 {
	    SmsTransactionLogCheckBox.setSelected(false);
            boolOrigTranLogStatus = false;
            boolNewTranLogStatus = false;
            rdFalse.setSelected(true);
            
	 }
	 
	  // new String makes each New value an independent copy equal to its Orig value, so after
	  // populate no log counts as changed.
	  strOrigTranLogSize = ServerStatusXMLParser.getValueOf("SMSTransactionLogSize").trim();
          strNewTranLogSize = new String(strOrigTranLogSize);
          strOrigTranLogCount = ServerStatusXMLParser.getValueOf("SMSTransactionLogCount").trim();
          strNewTranLogCount = new String(strOrigTranLogCount);
	  
          strOrigThresLogSize = ServerStatusXMLParser.getValueOf("ThresholdLogSize").trim();
          strNewThresLogSize = new String(strOrigThresLogSize);
	  
          strOrigErrorLogSize = ServerStatusXMLParser.getValueOf("ErrorLogSize").trim();
          strNewErrorLogSize = new String(strOrigErrorLogSize);
	  
          strOrigConThresLogSize = ServerStatusXMLParser.getValueOf("ConThresholdLogSize").trim();
          strNewConThresLogSize = new String(strOrigConThresLogSize);
          
          strOrigThresLogCount = ServerStatusXMLParser.getValueOf("ThresholdLogCount").trim();
          strNewThresLogCount = new String(strOrigThresLogCount);
	  
          strOrigErrorLogCount = ServerStatusXMLParser.getValueOf("ErrorLogCount").trim();
          strNewErrorLogCount = new String(strOrigErrorLogCount);
	  
          strOrigConThresLogCount = ServerStatusXMLParser.getValueOf("ConThresholdLogCount").trim();
          strNewConThresLogCount = new String(strOrigConThresLogCount);
	  
          if(strOrigTranLogSize.equalsIgnoreCase(""))
            errorSizeText.setText("");
	  else
	    errorSizeText.setText(strOrigTranLogSize);
	    
	  // Resetting the combo to the transaction log keeps the shared fields and radio buttons
	  // consistent with the values written just after.
	  cboSMSLog.setSelectedIndex(0);
	  jtxtSize.setText(strOrigTranLogSize);
	  jtxtLogCount.setText(strOrigTranLogCount);
	  strServerLogStatus = ServerStatusXMLParser.getValueOf("ServerLogStatus").trim();
	 
	 // Only a case-insensitive "debug" counts as true; any other text, such as "info", gives
	 // false. This matches the DEBUG and INFO values changeServerProperty sends.
	 if(strServerLogStatus.equalsIgnoreCase("debug")) 
	 {
	    boolOrigServerLogStatus = true;
            boolNewServerLogStatus = true;
	 }
	 else
	 {
	    boolOrigServerLogStatus = false;
            boolNewServerLogStatus = false;
            
	 }
	 
	  // The threshold, error and connection-threshold logs count as on only for a case-insensitive
	  // "true".
	  String strThresLogStatus = ServerStatusXMLParser.getValueOf("ThresholdLogStatus").trim();
          
          if (strThresLogStatus.equalsIgnoreCase("true")) 
	     boolOrigThresLogStatus = true;
          else
	     boolOrigThresLogStatus = false;
	  
	  String strErrorLogStatus = ServerStatusXMLParser.getValueOf("ErrorLogStatus").trim();
	  
	  if (strErrorLogStatus.equalsIgnoreCase("true"))
	     boolOrigErrorLogStatus = true;
	  else
	     boolOrigErrorLogStatus = false;
	  
          String strConThresLogStatus = ServerStatusXMLParser.getValueOf("ConThresholdLogStatus").trim();
          
          if (strConThresLogStatus.equalsIgnoreCase("true"))
	     boolOrigConThresLogStatus = true;
	  else
	     boolOrigConThresLogStatus = false;
	  
	  strOrigServerLogSize = ServerStatusXMLParser.getValueOf("ServerLogSize").trim();
          strNewServerLogSize = new String(strOrigServerLogSize);
	  
          strOrigServerLogCount = ServerStatusXMLParser.getValueOf("ServerLogCount").trim();
          strNewServerLogCount = new String(strOrigServerLogCount);
	  
          // Taken after the check box is set, so it matches what the user sees when populate ends.
          Stnlog = SmsTransactionLogCheckBox.isSelected();
          // LabelList
            String LabelListXML = outXMLParser.getValueOf("LabelList");
            XMLParser LabelListXMLParser = new XMLParser(LabelListXML);
            int noOfLabels = LabelListXMLParser.getNoOfFields("Label");
            SingletonLabelList model = SingletonLabelList.GetSingletonLabelListObject();
            SortedVolList vollist = model.getLabelModel();
            // The label model is a shared singleton. Clearing it first keeps repeated populate
            // calls from adding the same labels twice.
            vollist.clearData();
            String Name = null;
            String Path = null;
            String CreatedOn = null;
            String LastAccessedOn = null;
            String SpaceUsed = null;
            String LabelStatus = null;
            
            double SpaceUsedDouble=0.0;
            String labelStr = LabelListXMLParser.getFirstValueOf("Label");
            XMLParser labelStrParser = new XMLParser(labelStr);
            DecimalFormat def= new DecimalFormat("0.####");
            for(int i=0;i<noOfLabels;i++)
            {
                Name = labelStrParser.getValueOf("LabelName");
                Path = labelStrParser.getValueOf("Location");
                CreatedOn = labelStrParser.getValueOf("Createdon");
                LastAccessedOn = labelStrParser.getValueOf("Lastaccessedon");
                SpaceUsed = labelStrParser.getValueOf("SpaceUsed").trim();

                //Code to convert the space used from bytes into MB. 
		    SpaceUsedDouble = Double.valueOf(SpaceUsed).doubleValue()/1024/1024;
                    SpaceUsed=def.format(SpaceUsedDouble);
            
                LabelStatus = labelStrParser.getValueOf("Status").trim();
                model.addElementToLabelModel(Name,Path,SpaceUsed,CreatedOn,LastAccessedOn,LabelStatus);
                // The parser for the next label is prepared before the color check; the check uses
                // only LabelStatus and i, so this order has no effect on it.
                labelStr = LabelListXMLParser.getNextValueOf("Label");
                labelStrParser = new XMLParser(labelStr);
                // Row i is colored when the label's status equals the localized Not_Mounted text,
                // ignoring case.
                if(LabelStatus.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Not_Mounted")))
                    volList.changeRowColor(Color.yellow,i);
                
               
            }
            // SMSStatus has just been refreshed from the reply, so button states follow the
            // server's actual status.
            enableDisable();
            if(SMSStatus.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Running")))
            {
                // The admin port is parsed again from the argument. A value that passed the
                // earlier parse succeeds here too.
                mainframe.SMSStarted(IP,Short.parseShort(AdminPortTmp.trim()));
                SMSVPStop.requestFocus();
               
            }
            else
            {
               mainframe.SMSStopped(IP,Short.parseShort(AdminPortTmp.trim()));
               SMSVPStart.requestFocus();
            }
            // revalidate and repaint make the refilled label model and row colors visible.
            volList.revalidate();
            volList.repaint();
        }
    }

    /**
     * Dispatches by event source. The menu items mainframe.miRemove, miSMSEdit, miChange and miAdd
     * share branches with the matching buttons, so a menu choice and a button click behave the
     * same way.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object src = e.getSource();
    
        if(src == SMSVPDisconnect) // Disconnect SMS
        {
            
            // The prompt shows IP and admin port taken from the display fields. Only the YES
            // answer disconnects.
            int option = AdminOptionPane.showConfirmDialog(mainframe,MainFrame.rsb_Messages.getString("Confirm_Disconnect_SMS") + " ("+txtSMSIPAddress.getText().trim()+" : "+txtAdminPort.getText().trim()+ ")?", MainFrame.rsb_Gui.getString("Caption_Confirm"), AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);
            if(option == AdminOptionPane.YES_OPTION)
            {
                // The admin port is re-read from its disabled field. That field always holds the
                // value populate set.
                mainframe.disconnectServer(ServiceTableModel.SMSServiceName,txtSMSIPAddress.getText().trim(),Short.parseShort(txtAdminPort.getText().trim()));
            }
            

        }
        else if ((src == SMSVPStart))// Start SMS
        {
            // Starts the server through mainframe, then reloads the panel so the buttons and
            // labels reflect the new state.
            mainframe.StartSMS(SMSIP,AdminPort);
            // populate replaces this value with the status the server reports. If populate throws,
            // this assumed value remains and the early return skips enableDisable.
            SMSStatus = MainFrame.rsb_Gui.getString("Running");
            try
            {
                populate(SMSIP,""+AdminPort);
            }catch(AdminException e2)
            {
		ServiceTableModel.insertIntoLog(e2.ErrorCode, "MainSMSPanel/actionPerformed(StartSMS/populate)", e2.ErrorMsg, null, null, ""+SMSIP + " : " + AdminPort);
                MainFrame.setStatusText( MainFrame.rsb_Gui.getString("Err_SMS_Operation") + " ("+e2.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
                e2.printStackTrace();
                return ;
            }
            // A pending port edit is dropped when the server starts. The field gets back the text
            // saved when Edit was pressed, and the caption returns to Edit.
            if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
            {
                txtSMSPort.setText(SMSPortStr);
                txtSMSPort.setEnabled(false);
                EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
                EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
                mainframe.miSMSEdit.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
                txtSMSPort.revalidate();
                txtSMSPort.repaint();
            }
	    enableDisable();
        }else if(src == SMSVPStop)// Stop SMS
        {
            // Stops the server through mainframe and reloads, the same way as Start.
            mainframe.StopSMS(SMSIP,AdminPort);
            // populate overwrites this with the reported status. It lasts only if populate fails.
            SMSStatus = MainFrame.rsb_Gui.getString("Stopped");
            try
            {
                populate(SMSIP,""+AdminPort);
            }catch(AdminException e2)
            {
		ServiceTableModel.insertIntoLog(e2.ErrorCode, "MainSMSPanel/actionPerformed(stopSMS/populate)", e2.ErrorMsg, null, null, ""+SMSIP + " : " + AdminPort);
                MainFrame.setStatusText( MainFrame.rsb_Gui.getString("Err_SMS_Operation") + " ("+e2.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
                e2.printStackTrace();
                return ;
            }
            enableDisable();

        }
        else if(src == SMSVPRemoveLabel || src == mainframe.miRemove)// Remove Label
        {
            removelabelActionPerformed();
        }
        else if((src == EditUpdate) || (src == mainframe.miSMSEdit))// Edit
        {
            // The caption decides the step. With Edit, the port field is unlocked and the current
            // text saved for cancelling. With Update, the edited values are sent.
            if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Edit_Button")))
            {
                // Saved before editing so Escape or Start can restore the exact previous text.
                SMSPortStr = txtSMSPort.getText();
                txtSMSPort.setEnabled(true);
                txtSMSPort.revalidate();
                txtSMSPort.repaint();
                EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
                EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Set_Server_Port"));
                txtSMSPort.requestFocus();
                mainframe.miSMSEdit.setText(MainFrame.rsb_Gui.getString("Update_Button"));
            }
            else if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
            {
               updateActionPerformed();
               repaint();   
            }    
           
        }
        else if((src == SMSVPSetProperty) || (src == mainframe.miChange))// Change Label
        {
            setLabelPropertyActionPerformed();
        }
        else if((src == SMSVPAddLabel) || (src == mainframe.miAdd)) // Add Label
        {
            addLabelActionPerformed();
        }
        else if(src==cboSMSLog)//combo Box selected event
	{
	    // Redisplays the chosen log from its New size and count, so values typed for one log
	    // survive switching away and back. Only the transaction and server logs have editable
	    // radio buttons and a New status. The other logs show their original status with the
	    // buttons disabled.
	    int mnSelectedIndex = cboSMSLog.getSelectedIndex();
	    if(mnSelectedIndex == 0)		   //SMS Transaction Log
	    {
		jtxtSize.setText(strNewTranLogSize);
		jtxtLogCount.setText(strNewTranLogCount);
	        if(boolNewTranLogStatus)
	           rdTrue.setSelected(true);
	        else
	           rdFalse.setSelected(true);
	           
	           // This caption and mnemonic setup runs for both outcomes; only the setSelected
	           // calls belong to the if and else above. Each index branch uses the same pattern.
	           rdTrue.setText(MainFrame.rsb_Gui.getString("SMS_Log_Enable"));
	           rdTrue.setMnemonic(MainFrame.rsb_Gui.getString("SMS_Log_True_Mnemonic").charAt(0));  
	           rdFalse.setText(MainFrame.rsb_Gui.getString("SMS_Log_Disable"));
	           rdFalse.setMnemonic(MainFrame.rsb_Gui.getString("SMS_Log_False_Mnemonic").charAt(0));
	        
		
		rdTrue.setEnabled(true);
		rdFalse.setEnabled(true);
	    }else if(mnSelectedIndex == 1) 	//SMS Server Log
	    {
		jtxtSize.setText(strNewServerLogSize);
		jtxtLogCount.setText(strNewServerLogCount);
	        if(boolNewServerLogStatus)
	           rdTrue.setSelected(true);
	        else
	           rdFalse.setSelected(true);
	           
	           // For the server log, the true choice means Debug and the false choice means Info,
	           // matching the DEBUG and INFO values changeServerProperty sends.
	           rdTrue.setText(MainFrame.rsb_Gui.getString("SMS_Log_Debug"));
	           rdTrue.setMnemonic(MainFrame.rsb_Gui.getString("SMS_Log_Debug_Mnemonic").charAt(0));  
	           rdFalse.setText(MainFrame.rsb_Gui.getString("SMS_Log_Info"));
	           rdFalse.setMnemonic(MainFrame.rsb_Gui.getString("SMS_Log_Info_Mnemonic").charAt(0));
	           
	        rdTrue.setEnabled(true);
		rdFalse.setEnabled(true);
	    }else if(mnSelectedIndex == 2) 	//SMS Threshold Log
	    {
		jtxtSize.setText(strNewThresLogSize);
		jtxtLogCount.setText(strNewThresLogCount);
	        if(boolOrigThresLogStatus)
	           rdTrue.setSelected(true);
	        else
	           rdFalse.setSelected(true);
	           
	           rdTrue.setText(MainFrame.rsb_Gui.getString("SMS_Log_Enable"));
	           rdTrue.setMnemonic(MainFrame.rsb_Gui.getString("SMS_Log_True_Mnemonic").charAt(0));  
	           rdFalse.setText(MainFrame.rsb_Gui.getString("SMS_Log_Disable"));
	           rdFalse.setMnemonic(MainFrame.rsb_Gui.getString("SMS_Log_False_Mnemonic").charAt(0));
	        
		
		// Disabled so the threshold log's status cannot be changed; it is never sent in an update.
		rdTrue.setEnabled(false);
		rdFalse.setEnabled(false);
	    }else if(mnSelectedIndex == 3) 	//SMS Connection Threshold Log
	    {
		jtxtSize.setText(strNewConThresLogSize);
		jtxtLogCount.setText(strNewConThresLogCount);
	        if(boolOrigConThresLogStatus)
	           rdTrue.setSelected(true);
	        else
	           rdFalse.setSelected(true);
	           
	           rdTrue.setText(MainFrame.rsb_Gui.getString("SMS_Log_Enable"));
	           rdTrue.setMnemonic(MainFrame.rsb_Gui.getString("SMS_Log_True_Mnemonic").charAt(0));  
	           rdFalse.setText(MainFrame.rsb_Gui.getString("SMS_Log_Disable"));
	           rdFalse.setMnemonic(MainFrame.rsb_Gui.getString("SMS_Log_False_Mnemonic").charAt(0));
		
	    	rdTrue.setEnabled(false);
		rdFalse.setEnabled(false);
	    }else if(mnSelectedIndex == 4) 	//SMS Error Log
	    {
		jtxtSize.setText(strNewErrorLogSize);
		jtxtLogCount.setText(strNewErrorLogCount);
	        if(boolOrigErrorLogStatus)
	           rdTrue.setSelected(true);
	        else
	           rdFalse.setSelected(true);
	           
	           rdTrue.setText(MainFrame.rsb_Gui.getString("SMS_Log_Enable"));
	           rdTrue.setMnemonic(MainFrame.rsb_Gui.getString("SMS_Log_True_Mnemonic").charAt(0));  
	           rdFalse.setText(MainFrame.rsb_Gui.getString("SMS_Log_Disable"));
	           rdFalse.setMnemonic(MainFrame.rsb_Gui.getString("SMS_Log_False_Mnemonic").charAt(0));
	        rdTrue.setEnabled(false);
		rdFalse.setEnabled(false);
	    }else
	    {
		jtxtSize.setText("");
		jtxtLogCount.setText("");
		rdTrue.setText(MainFrame.rsb_Gui.getString("SMS_Log_Enable"));
	        rdTrue.setMnemonic(MainFrame.rsb_Gui.getString("SMS_Log_True_Mnemonic").charAt(0));  
	        rdFalse.setText(MainFrame.rsb_Gui.getString("SMS_Log_Disable"));
	        rdFalse.setMnemonic(MainFrame.rsb_Gui.getString("SMS_Log_False_Mnemonic").charAt(0));

		rdTrue.setEnabled(false);
		rdFalse.setEnabled(false);
		
	    }	
	}else if(src == rdTrue) // To set the status of the selected log.
	{
	    // Records the new status only for the transaction log (index 0) or the server log (index
	    // 1). The radio buttons are disabled for the other logs.
	    int mnSelectedIndex = cboSMSLog.getSelectedIndex();
	    if(mnSelectedIndex == 0)		   //SMS Transaction Log
	    {
		if(rdTrue.isSelected()==true)
	           boolNewTranLogStatus = true;
		else
		   boolNewTranLogStatus = false;
	    }else if(mnSelectedIndex == 1) 	//SMS Server Log
	    {
		if(rdTrue.isSelected()==true)
	           boolNewServerLogStatus = true;
		else
		   boolNewServerLogStatus = false;
	    }
	    // Both editable statuses are checked whichever log is shown, so a change made earlier to
	    // the other log still counts. The caption is only ever moved to Update here; choosing the
	    // original value again does not switch it back.
	    if((boolNewTranLogStatus != boolOrigTranLogStatus) || (boolNewServerLogStatus != boolOrigServerLogStatus))
	    {
		EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
		EditUpdate.setEnabled(true);
	    }
	}else if(src == rdFalse) // To set the status of the selected log.
	{
	    // Mirror of the rdTrue branch, with the boolean set to false when this button is selected.
	    int mnSelectedIndex = cboSMSLog.getSelectedIndex();
	    if(mnSelectedIndex == 0)		   //SMS Transaction Log
	    {
		if(rdFalse.isSelected()==true)
	           boolNewTranLogStatus = false;
		else
		   boolNewTranLogStatus = true;
	    }else if(mnSelectedIndex == 1) 	//SMS Server Log
	    {
		if(rdFalse.isSelected()==true)
	           boolNewServerLogStatus = false;
		else
		   boolNewServerLogStatus = true;
	    }
	    if((boolNewTranLogStatus != boolOrigTranLogStatus) || (boolNewServerLogStatus != boolOrigServerLogStatus))
	    {
		EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
		EditUpdate.setEnabled(true);
	    }
	}
    }

    /**
     * Starts from everything disabled and enables by status. While running, only Stop is enabled
     * and port editing is off. While stopped, Start and Edit are enabled, and Remove and Change
     * only when the table has at least one row and a selected row. Disconnect and Add are left as
     * they are.
     */
    public void enableDisable()
    {
        SMSVPStart.setEnabled(false);
        SMSVPStop.setEnabled(false);
        SMSVPRemoveLabel.setEnabled(false);
	mainframe.miRemove.setEnabled(false);
        SMSVPSetProperty.setEnabled(false);
	mainframe.miChange.setEnabled(false);
        if(SMSStatus.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Running")))
        {
            SMSVPStop.setEnabled(true);
            EditUpdate.setEnabled(false);
            mainframe.miSMSEdit.setEnabled(false);
	    
        }
        else
        {
            SMSVPStart.setEnabled(true);
            EditUpdate.setEnabled(true);
            mainframe.miSMSEdit.setEnabled(true);
	    // Label operations that need a selected label are offered only while the server is
	    // stopped.
	    if(volList.table.getRowCount() > 0)// No of Labels > 0
            {
		if(volList.table.getSelectedRowCount() > 0)// Label selected
	        {
		    SMSVPRemoveLabel.setEnabled(true);
		    mainframe.miRemove.setEnabled(true);
		    SMSVPSetProperty.setEnabled(true);
		    mainframe.miChange.setEnabled(true);
	        }
	    }
        }
	
    }
    /**
     * Opens the label dialog with no name and no path, which is the add case. The dialog receives
     * this panel, the looked-up connection, IP and admin port, so it can issue commands itself.
     */
    public void addLabelActionPerformed()
    {
	String key = new String(ServiceTableModel.SMSServiceName);
        key = key + "#" + SMSIP + "#" + AdminPort;

        ConnProperty con=null;
        con = (ConnProperty)(mainframe.hashtable.get(key));

        CLabelAddDlg labeladddlg= new CLabelAddDlg(this,MainFrame.rsb_Gui.getString("Add_SMSLabel"),null, null,con,SMSIP,AdminPort);
        labeladddlg.applyComponentOrientation(MainFrame.ORIENTATION);
		labeladddlg.setVisible(true);
		
            return;

    }
    public void removelabelActionPerformed()
    {
        // The name of the selected table row is used in both the confirmation text and the
        // request.
        String LabelName = volList.getSelectedLabel();
        int selOption = AdminOptionPane.showConfirmDialog(mainframe, MainFrame.rsb_Messages.getString("Confirm_Remove_Label") + " " + LabelName , MainFrame.rsb_Gui.getString("Caption_Confirm"), AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE);
        if(selOption == AdminOptionPane.YES_OPTION) // YES - option, remove
        {
            // The status text and wait cursor are set before the request. Each exit path below
            // restores the default cursor.
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Removing_label") + " " + LabelName + " " + MainFrame.rsb_Gui.getString("On_SMS") + " ("+SMSIP+" : "+AdminPort+")", MainFrame.rsb_Gui.getString("Please_Wait"));
            MainFrame.changeMouseCursorToWait();
            String key = new String(ServiceTableModel.SMSServiceName);
            key = key + "#" + SMSIP + "#" + AdminPort;
            ConnProperty con = (ConnProperty) (mainframe.hashtable.get(key));

            
            // The request is one Label element with Operation "R" and the trimmed label name,
            // wrapped between hand-written LabelList tags.
            StringBuffer XMLInputData = new StringBuffer();
            XMLInputData.append("<LabelList>");
            XMLInputData.append("<Label>");
            XMLGenerator generator = new XMLGenerator();
            XMLInputData.append(generator.writeValueOf("Operation", "R"));
            XMLInputData.append(generator.writeValueOf("LabelName", LabelName.trim()));
            XMLInputData.append("</Label>");
            XMLInputData.append("</LabelList>");
            
            String outXML = null;
            try
            {
                // A connection failure is logged with the request XML and shown in the status bar,
                // and the method returns without reloading.
                outXML = con.executeCommand("SetServerProperty",XMLInputData.toString());
            }catch(AdminException e)
            {
		ServiceTableModel.insertIntoLog(e.ErrorCode, "MainSMSPanel/removelabelActionPerformed(SetServerProperty)", e.ErrorMsg, XMLInputData.toString(), outXML, ""+SMSIP + " : " + AdminPort);
                MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
                e.printStackTrace();
                MainFrame.changeMouseCursorToDef();
                return ;
            }
	    
	    	    XMLParser outXMLStatusParser = new XMLParser(outXML);
	    	    // A reply Status other than 0 means the server rejected the removal. It is logged
	    	    // together with the reply's Error text and nothing is reloaded.
	    	    if(Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()) != 0)
            {
		ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()), "MainSMSPanel/removelabelActionPerformed(SetServerProperty)", outXMLStatusParser.getValueOf("Error").trim(), XMLInputData.toString(), outXML, ""+SMSIP + " : " + AdminPort);
                MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty")+" ("+outXMLStatusParser.getValueOf("Error").trim()+")",MainFrame.rsb_Gui.getString("Ready"));
                MainFrame.changeMouseCursorToDef();
                return;
            }

            try
            {
                // Reloading refills the label model, so the removed label disappears from the
                // table.
                populate(SMSIP,""+AdminPort);
            }catch(AdminException e)
            {
		ServiceTableModel.insertIntoLog(e.ErrorCode, "MainSMSPanel/removelabelActionPerformed(populate)", e.ErrorMsg, null, null, ""+SMSIP + " : " + AdminPort);
                MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SMS_Operation")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
                e.printStackTrace();
                MainFrame.changeMouseCursorToDef();
                return;
            }
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Label_Removed") + " " + LabelName + " " + MainFrame.rsb_Gui.getString("On_SMS") + " ("+SMSIP+" : "+AdminPort+") " + MainFrame.rsb_Gui.getString("Successful"), MainFrame.rsb_Gui.getString("Ready"));
            MainFrame.changeMouseCursorToDef();
        }
    }
    public void setLabelPropertyActionPerformed()
    {
       
            String previousLabelName = volList.getSelectedLabel();
            String previousLabelPath = volList.getSelectedLabelPath();
            String key = new String(ServiceTableModel.SMSServiceName);
            key = key + "#" + SMSIP + "#" + AdminPort;

            ConnProperty con = (ConnProperty) (mainframe.hashtable.get(key));

            // Same dialog as Add, but it is given the selected label's name and path, so it edits
            // that label instead of creating one.
            CLabelAddDlg labeladddlg= new CLabelAddDlg(this,MainFrame.rsb_Gui.getString("Set_Label_Property"),previousLabelName,previousLabelPath,con,SMSIP,AdminPort);
	        labeladddlg.applyComponentOrientation(MainFrame.ORIENTATION);
		    labeladddlg.setVisible(true);

            
        
    }

    /**
     * Sends the edited port and all twelve log size, count and status values in one
     * SetServerProperty request, then reloads. Checks run in this order: the port must parse as a
     * short, then lie between 100 and 10000 inclusive. Both checks return before the wait cursor
     * is set.
     */
    public void updateActionPerformed()
    {
        String key = new String(ServiceTableModel.SMSServiceName);
        key = key + "#" + SMSIP + "#" + AdminPort;
        MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Changing_ServerPort_SMS") + " " + SMSIP + " : " + AdminPort + ")", MainFrame.rsb_Gui.getString("Please_Wait"));
        ConnProperty con = (ConnProperty) (mainframe.hashtable.get(key));
        
        StringBuffer XMLInputData = new StringBuffer();
        XMLInputData.append("<ServerIni>");
        XMLGenerator generator = new XMLGenerator();
        short newSMSPort = 0;
        try
        {
            // "8080" passes. "abc" and "70000" fail here, because 70000 exceeds the short range,
            // and the Enter_Valid_Port message is shown.
            newSMSPort = Short.parseShort(txtSMSPort.getText().trim());
        }catch(Exception generalExcep)
        {
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Port"),MainFrame.rsb_Gui.getString("Ready"));
            txtSMSPort.requestFocus();
            return ;
        }
        // "50" parses but is rejected here with the Port_Specification message. Both bounds are
        // inclusive, so 100 and 10000 are accepted.
        if(newSMSPort<100 || newSMSPort>10000)
        {
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Port_Specification"), MainFrame.rsb_Gui.getString("Ready"));
            txtSMSPort.requestFocus();
            return;
        }
        // From here on, every exit path restores the default cursor.
        MainFrame.changeMouseCursorToWait();
        XMLInputData.append(generator.writeValueOf("Port", "" + newSMSPort));
        XMLInputData.append("</ServerIni>");
        XMLInputData.append("<PropertyFile>");
	
	// Besides building the value string, changeServerProperty sets a status message and parses
	// errorSizeText. Non-numeric text there throws NumberFormatException out of this method.
	String SmsTranlog = changeServerProperty(); 
        // The string must hold exactly twelve values, in the order appended below. Splitting
        // keeps empty values in place, so a cleared field is sent empty and later fields do not
        // shift. A '#' inside a value would split it into two.
        String[] stToken = SmsTranlog.split("#", -1);
	
	// Token positions follow the concatenation order in changeServerProperty. Index 0 is the
	// transaction status, 3 is the server status, and the rest are the size and count pairs.
	XMLInputData.append(generator.writeValueOf("SmsTransactionlog", stToken[0]));
        XMLInputData.append(generator.writeValueOf("SMSTransactionLogSize", stToken[1]));
        XMLInputData.append(generator.writeValueOf("SMSTransactionLogCount", stToken[2]));
	
	XMLInputData.append(generator.writeValueOf("ServerLogStatus", stToken[3]));
	XMLInputData.append(generator.writeValueOf("ServerLogSize", stToken[4]));
	XMLInputData.append(generator.writeValueOf("ServerLogCount", stToken[5]));
	
	XMLInputData.append(generator.writeValueOf("ThresholdLogSize", stToken[6]));
	XMLInputData.append(generator.writeValueOf("ThresholdLogCount", stToken[7]));
	XMLInputData.append(generator.writeValueOf("ConThresholdLogSize", stToken[8]));
	XMLInputData.append(generator.writeValueOf("ConThresholdLogCount", stToken[9]));
	XMLInputData.append(generator.writeValueOf("ErrorLogSize", stToken[10]));
	XMLInputData.append(generator.writeValueOf("ErrorLogCount", stToken[11]));
	
        XMLInputData.append("</PropertyFile>");	
            
	    String outXML = null;
            try
            {
                outXML = con.executeCommand("SetServerProperty",XMLInputData.toString());
            }catch(AdminException e)
            {
		ServiceTableModel.insertIntoLog(e.ErrorCode, "MainSMSPanel/updateActionPerformed(SetServerProperty)", e.ErrorMsg, XMLInputData.toString(), outXML, ""+SMSIP + " : " + AdminPort);
                MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
                e.printStackTrace();
                MainFrame.changeMouseCursorToDef();
                return ;
            }
	    // Status 0 is success. -15003 is logged and shown as a warning, but the update continues.
	    // Any other value is logged and ends the method without reloading.
	    XMLParser outXMLStatusParser = new XMLParser(outXML);
	    int stat = Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim());
	    if(stat != 0 && stat!=-15003)
            {
		ServiceTableModel.insertIntoLog(stat, "MainSMSPanel/updateActionPerformed(SetServerProperty)", outXMLStatusParser.getValueOf("Error").trim(), XMLInputData.toString(), outXML, ""+SMSIP + " : " + AdminPort);
                MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty")+" ("+outXMLStatusParser.getValueOf("Error").trim()+")",MainFrame.rsb_Gui.getString("Ready"));
                MainFrame.changeMouseCursorToDef();
		
                return;
            }else if(stat == -15003)
	    {
		ServiceTableModel.insertIntoLog(stat, "MainSMSPanel/updateActionPerformed(SetServerProperty)", outXMLStatusParser.getValueOf("Error").trim(), XMLInputData.toString(), outXML, ""+SMSIP + " : " + AdminPort);
                MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Warning")+" ("+outXMLStatusParser.getValueOf("Error").trim()+")",null);
	    }

            // Reloading copies the server's values into both the Orig and New fields, so no log
            // counts as changed afterwards.
            try
            {
                populate(SMSIP,""+AdminPort);
            }catch(AdminException e)
            {
		ServiceTableModel.insertIntoLog(e.ErrorCode, "MainSMSPanel/updateActionPerformed(populate)", e.ErrorMsg, null, null, ""+SMSIP + " : " + AdminPort);
                MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SMS_Operation")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
                e.printStackTrace();
                MainFrame.changeMouseCursorToDef();
                return;
            }
            // The caption and menu text go back to Edit and the port field is locked again, which
            // closes the edit cycle.
            EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
            mainframe.miSMSEdit.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
            txtSMSPort.setEnabled(false);
            txtSMSPort.revalidate();
            txtSMSPort.repaint();
		// The success message appears only for status 0. In the warning case, the warning set
		// above is left as the first status text.
		if(stat != -15003)
	            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("SMS_ServerPort_Changed") + " ("+SMSIP+" : "+AdminPort+") " + MainFrame.rsb_Gui.getString("Successful"), MainFrame.rsb_Gui.getString("Ready"));
	
		else
		{
		
			MainFrame.setStatusText(null,MainFrame.rsb_Gui.getString("Ready"));
		}
		EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
		MainFrame.changeMouseCursorToDef();
		
	       
    }   

    /**
     * Sets only the start, stop and edit controls for a running server. Label buttons are not
     * touched, unlike in enableDisable.
     */
    public void SMSStarted()
    {
        SMSVPStart.setEnabled(false);
        SMSVPStop.setEnabled(true);
        EditUpdate.setEnabled(false);
        mainframe.miSMSEdit.setEnabled(false);
    }
    /**
     * Counterpart for a stopped server: start and edit are enabled, stop is disabled.
     */
    public void SMSStopped()
    {
        SMSVPStart.setEnabled(true);
        SMSVPStop.setEnabled(false);
        EditUpdate.setEnabled(true);
        mainframe.miSMSEdit.setEnabled(true);
    }
    /**
     * Enter activates the focused control, and the first matching branch wins. Escape cancels a
     * pending port edit or a pending log edit, depending on where focus is.
     */
    public void keyPressed(KeyEvent e)
    {
        if (e.getKeyCode()== KeyEvent.VK_ENTER)
        {
            // Start, Stop, Remove and Change are clicked only when enabled, so Enter cannot run an
            // action the current state does not offer.
            if(SMSVPStart.hasFocus() && (SMSVPStart.isEnabled()))
                SMSVPStart.doClick();
            else if(SMSVPStop.hasFocus() && (SMSVPStop.isEnabled()))
                SMSVPStop.doClick();
            else if(SMSVPDisconnect.hasFocus())
                SMSVPDisconnect.doClick();
            else  if(EditUpdate.hasFocus())
               EditUpdate.doClick();
            else if(SMSVPAddLabel.hasFocus())
               SMSVPAddLabel.doClick();
           else if(SMSVPRemoveLabel.hasFocus() && (SMSVPRemoveLabel.isEnabled()))
               SMSVPRemoveLabel.doClick();
           else if(SMSVPSetProperty.hasFocus() && (SMSVPSetProperty.isEnabled()))
               SMSVPSetProperty.doClick();
            else if(txtSMSPort.hasFocus() && (EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button"))))
                EditUpdate.doClick();	
	    else if((errorSizeText.hasFocus() || SmsTransactionLogCheckBox.hasFocus() || jtxtSize.hasFocus() || jtxtLogCount.hasFocus() || rdTrue.hasFocus() || rdFalse.hasFocus()) 
	            && (EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Edit_Button"))))
	    {
	    String strOrigLogSize = "";
            String strNewLogSize = "";
            // The focused size field is compared with the original size of the log shown in the
            // combo. If the size field does not have focus, both stay empty and count as equal.
            if(jtxtSize.hasFocus())
        	    {
        	    int mnSelectedIndex = cboSMSLog.getSelectedIndex();
        	    strNewLogSize = jtxtSize.getText();
        	    if(mnSelectedIndex == 0)		   //SMS Transaction Log
        	    {
        		strOrigLogSize = strOrigTranLogSize;
        	    }else if(mnSelectedIndex == 1) 	//SMS Server Log
        	    {
        		strOrigLogSize = strOrigServerLogSize;
        	    }else if(mnSelectedIndex == 2) 	//SMS Threshold Log
        	    {
        		strOrigLogSize = strOrigThresLogSize;
        	    }else if(mnSelectedIndex == 3) 	//SMS Connection Threshold Log
        	    {
        	    	strOrigLogSize = strOrigConThresLogSize;
        	    }else if(mnSelectedIndex == 4) 	//SMS Error Log
        	    {
        		strOrigLogSize = strOrigErrorLogSize;
        	    }else
        	    {
        	    strOrigLogSize = "";
        	    strNewLogSize = "";
        	    }
            }
            
            String strOrigLogCount = "";
            String strNewLogCount = "";
            // Same comparison for the count field, using the original counts.
            if(jtxtLogCount.hasFocus())
            {
        	    int mnSelectedIndex = cboSMSLog.getSelectedIndex();
        	    strNewLogCount = jtxtLogCount.getText();
        	    if(mnSelectedIndex == 0)		   //SMS Transaction Log
        	    {
        		strOrigLogCount = strOrigTranLogCount;
        	    }else if(mnSelectedIndex == 1) 	//SMS Server Log
        	    {
        		strOrigLogCount = strOrigServerLogCount;
        	    }else if(mnSelectedIndex == 2) 	//SMS Threshold Log
        	    {
        		strOrigLogCount = strOrigThresLogCount;
        	    }else if(mnSelectedIndex == 3) 	//SMS Connection Threshold Log
        	    {
        	    	strOrigLogCount = strOrigConThresLogCount;
        	    }else if(mnSelectedIndex == 4) 	//SMS Error Log
        	    {
        	    	strOrigLogCount = strOrigErrorLogCount;
        	    }else
        	    {
        		strOrigLogCount = "";
        		strNewLogCount = "";
        	    }
            }
            boolean boolOrigLogStatus = false;
            boolean boolNewLogStatus = false;
            // Enter on a radio button selects it. For the transaction and server logs it also
            // stores the new status and takes the original for comparison. For the other logs both
            // stay false, so no status difference is seen.
            if(rdTrue.hasFocus())
	    {
		int mnSelectedIndex = cboSMSLog.getSelectedIndex();
		if(mnSelectedIndex == 0)		   //SMS Transaction Log
		{
		    boolNewTranLogStatus = true;
		    boolNewLogStatus = true;
		    boolOrigLogStatus = boolOrigTranLogStatus;
		}else if(mnSelectedIndex == 1) 	//SMS Server Log
		{
		    boolNewServerLogStatus = true;
		    boolNewLogStatus = true;
		    boolOrigLogStatus = boolOrigServerLogStatus;
		}
		rdTrue.setSelected(true);
	    }else if(rdFalse.hasFocus())
	    {
		int mnSelectedIndex = cboSMSLog.getSelectedIndex();
		if(mnSelectedIndex == 0)		   //SMS Transaction Log
		{
		    boolNewTranLogStatus = false;
		    boolNewLogStatus = false;
		    boolOrigLogStatus = boolOrigTranLogStatus;
		}else if(mnSelectedIndex == 1) 	//SMS Server Log
		{
		    boolNewServerLogStatus = false;
		    boolNewLogStatus = false;
		    boolOrigLogStatus = boolOrigServerLogStatus;
		}
		rdFalse.setSelected(true);
	    }
	    String Stlogsize=errorSizeText.getText();
	    // Any one difference triggers the update. For example, with the transaction log shown and
	    // an original size of "2", typing "3" into the size field and pressing Enter gives "3"
	    // against "2". The comparison ignores case.
	    if((!strOrigTranLogSize.equalsIgnoreCase(Stlogsize)) || (!strNewLogSize.equalsIgnoreCase(strOrigLogSize)) || (!strNewLogCount.equalsIgnoreCase(strOrigLogCount)) || (boolOrigLogStatus!=boolNewLogStatus))
            {
		EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
                // The caption now reads Update, so the click runs updateActionPerformed through
                // actionPerformed.
                EditUpdate.doClick();
            }
    
	    }            
        }else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            
            // Cancels a pending port edit: the saved text is restored, the field is locked and the
            // caption returns to Edit.
            if((txtSMSPort.hasFocus() || EditUpdate.hasFocus()) && (EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button"))))
            {
                
                txtSMSPort.setText(SMSPortStr);    
                txtSMSPort.setEnabled(false);
                EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
                EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
                mainframe.miSMSEdit.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
                MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Edit_Cancelled"),MainFrame.rsb_Gui.getString("Ready"));
	        EditUpdate.requestFocus();
                txtSMSPort.revalidate();
                txtSMSPort.repaint();
            }else if((errorSizeText.hasFocus() || SmsTransactionLogCheckBox.hasFocus() || jtxtSize.hasFocus() || jtxtLogCount.hasFocus() || rdTrue.hasFocus() || rdFalse.hasFocus()) && (EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button"))))
            {
		errorSizeText.setText(strOrigTranLogSize);
		SmsTransactionLogCheckBox.setSelected(Stnlog);
		strNewTranLogSize = new String(strOrigTranLogSize);
		strNewServerLogSize = new String(strOrigServerLogSize);
		boolNewServerLogStatus = boolOrigServerLogStatus;
		boolNewTranLogStatus = boolOrigTranLogStatus;
		strNewTranLogCount = new String(strOrigTranLogCount);
		strNewServerLogCount = new String(strOrigServerLogCount);
		strNewThresLogSize = new String(strOrigThresLogSize);
		strNewErrorLogSize = new String(strOrigErrorLogSize);
		strNewConThresLogSize = new String(strOrigConThresLogSize);
		strNewThresLogCount = new String(strOrigThresLogCount);
		strNewErrorLogCount = new String(strOrigErrorLogCount);
		strNewConThresLogCount = new String(strOrigConThresLogCount);
		// Only the log currently selected in the combo is redrawn. The other logs show their reset
		// values when the combo next selects them.
		int mnSelectedIndex = cboSMSLog.getSelectedIndex();
		if(mnSelectedIndex == 0)
		{
		    jtxtSize.setText(strOrigTranLogSize);
		    jtxtLogCount.setText(strOrigTranLogCount);
		    if(boolOrigTranLogStatus)
	    	  	rdTrue.setSelected(true);
		    else
	    	    	rdFalse.setSelected(true);
		}else if(mnSelectedIndex == 1)
		{
		    jtxtSize.setText(strOrigServerLogSize);
		    jtxtLogCount.setText(strOrigServerLogCount);
		    if(boolOrigServerLogStatus)
	    	   	rdTrue.setSelected(true);
		    else
	    	   	rdFalse.setSelected(true);
		}else if(mnSelectedIndex == 2)
		{
		    jtxtSize.setText(strOrigThresLogSize);
		    jtxtLogCount.setText(strOrigThresLogCount);
		    if(boolOrigThresLogStatus)
	    	  	rdTrue.setSelected(true);
		    else
	    	    	rdFalse.setSelected(true);
		}else if(mnSelectedIndex == 3)
		{
		    jtxtSize.setText(strOrigConThresLogSize);
		    jtxtLogCount.setText(strOrigConThresLogCount);
		    if(boolOrigConThresLogStatus)
	    	    	rdTrue.setSelected(true);
		    else
	    	   	rdFalse.setSelected(true);
		}else if(mnSelectedIndex == 4)
		{
		    jtxtSize.setText(strOrigErrorLogSize);
		    jtxtLogCount.setText(strOrigErrorLogCount);
		    if(boolOrigErrorLogStatus)
	    	   	rdTrue.setSelected(true);
		    else
	    	   	rdFalse.setSelected(true);
		}else
		{
		    jtxtSize.setText("");
		    jtxtLogCount.setText("");
		}
		jtxtSize.revalidate();
		jtxtSize.repaint();
		jtxtLogCount.revalidate();
		jtxtLogCount.repaint();
                errorSizeText.revalidate();
                errorSizeText.repaint();
                SmsTransactionLogCheckBox.revalidate();
	        SmsTransactionLogCheckBox.repaint();
            }            
        }

    }
    /**
     * Reacts only while Stop is enabled, that is, while the server runs. A check box state
     * different from the snapshot taken at the last populate sets the Update caption and enables
     * the button.
     */
    public void itemStateChanged(ItemEvent e)
{
  if(SMSVPStop.isEnabled())         // Status Running
  {
   Object source = e.getItemSelectable();
   boolean SmsTransFlag1=false;
   boolean SmsTransFlag = SmsTransactionLogCheckBox.isSelected();
   // Comparing with the snapshot, rather than with the previous event, means that unticking and
   // reticking gives no difference.
   if (Stnlog != SmsTransFlag)
         {
                SmsTransFlag1 = true;
         }
         else 
	{
                SmsTransFlag1 = false;
        }
   if(SmsTransFlag1 )
   {
        EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
        EditUpdate.setEnabled(true);
   }
}
}
public void keyTyped(KeyEvent e)
{
}
/**
 * Runs after every key release. While Stop is enabled, it copies the focused field's text into the
 * New value of the selected log and sets Update when that text differs from the original. While
 * the server is stopped, keystrokes change only the fields, not the New values.
 */
public void keyReleased(KeyEvent e)
{
    Object src = e.getSource();
    if(SMSVPStop.isEnabled())
    {
            // errorSizeText is compared with the transaction log's original size, the value
            // populate wrote into it.
            if(e.getSource() == errorSizeText)
            {
                String Stlogsize=errorSizeText.getText();
                if(!strOrigTranLogSize.equalsIgnoreCase(Stlogsize))
                {
                    EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
                    EditUpdate.setEnabled(true);

                }
            }else if(e.getSource() == jtxtSize)
	    {
		    // For example, with the server log selected, an original size of "10" and "12" typed,
		    // strNewServerLogSize becomes "12" and the Update caption appears. Typing back to "10"
		    // stores "10" but leaves the caption as it is.
		    String strOrigLogSize = "";
		    String strNewLogSize = "";
		    int mnSelectedIndex = cboSMSLog.getSelectedIndex();
		    strNewLogSize = jtxtSize.getText();
		    if(mnSelectedIndex == 0)		   //SMS Transaction Log
		    {
			strOrigLogSize = strOrigTranLogSize;
			strNewTranLogSize = strNewLogSize;
		    }else if(mnSelectedIndex == 1) 	//SMS Server Log
		    {
			strOrigLogSize = strOrigServerLogSize;
			strNewServerLogSize = strNewLogSize;
		    }else if(mnSelectedIndex == 2) 	//SMS Threshold Log
		    {
			strOrigLogSize = strOrigThresLogSize;
			strNewThresLogSize = strNewLogSize;
		    }else if(mnSelectedIndex == 3) 	//SMS Connection Threshold Log
		    {
			strOrigLogSize = strOrigConThresLogSize;
			strNewConThresLogSize = strNewLogSize;
		    }else if(mnSelectedIndex == 4) 	//SMS Error Log
		    {
			strOrigLogSize = strOrigErrorLogSize;
			strNewErrorLogSize = strNewLogSize;
		    }else
		    {
			strOrigLogSize = "";
			strNewLogSize = "";
		    }
		    // The comparison ignores case, like all the others here.
		    if(!strOrigLogSize.equalsIgnoreCase(strNewLogSize))
		    {
			EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
			EditUpdate.setEnabled(true);
		    }
	    }else if(e.getSource() == jtxtLogCount)
	    {
		// Same pattern for the count field: store the new count for the selected log, then compare
		// it with the original.
		String strOrigLogCount = "";
		String strNewLogCount = "";
		int mnSelectedIndex = cboSMSLog.getSelectedIndex();
		strNewLogCount = jtxtLogCount.getText();
		if(mnSelectedIndex == 0)		   //SMS Transaction Log
		{
		    strOrigLogCount = strOrigTranLogCount;
		    strNewTranLogCount = strNewLogCount;
		}else if(mnSelectedIndex == 1) 	//SMS Server Log
		{
		    strOrigLogCount = strOrigServerLogCount;
		    strNewServerLogCount = strNewLogCount;
		}else if(mnSelectedIndex == 2) 	//SMS Threshold Log
		{
		    strOrigLogCount = strOrigThresLogCount;
		    strNewThresLogCount = strNewLogCount;
		}else if(mnSelectedIndex == 3) 	//SMS Connection Threshold Log
		{
		    strOrigLogCount = strOrigConThresLogCount;
		    strNewConThresLogCount = strNewLogCount;
		}else if(mnSelectedIndex == 4) 	//SMS Error Log
		{
		    strOrigLogCount = strOrigErrorLogCount;
		    strNewErrorLogCount = strNewLogCount;
		}else
		{
		    strOrigLogCount = "";
		    strNewLogCount = "";
		}
		if(!strOrigLogCount.equalsIgnoreCase(strNewLogCount))
		{
		    EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
		    EditUpdate.setEnabled(true);
		}	
	    }
    }
}

public void focusGained(FocusEvent e)
{
}

public void focusLost(FocusEvent e)
{   
  Object src = e.getSource(); 
  
}


/**
 * Builds the '#'-joined string that updateActionPerformed splits into twelve tokens. The order is
 * transaction status, size and count; server status, size and count; then threshold,
 * connection-threshold and error size and count. Any change to this order must be made in the same
 * way in updateActionPerformed.
 */
public String changeServerProperty()
	{
	MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Changing_the_Server_Property"), MainFrame.rsb_Gui.getString("Please_Wait"));
	int SmsLogsize = 5;
	String SmsTransactionLogStatus= new String("OFF");
        String SmsLogSizestring=new String();
        // Integer.parseInt rejects non-numeric text with NumberFormatException, which leaves this
        // method uncaught.
        String ErrorSizeS=new String(errorSizeText.getText());
        if(ErrorSizeS.equals(""))
                SmsLogsize = 5;
        else
        {
                 SmsLogsize = Integer.parseInt(ErrorSizeS.trim());
                if(SmsLogsize>5)
                   SmsLogsize = 5;
        }
	SmsLogSizestring =Integer.toString(SmsLogsize);
	// The transaction log status is sent as DEBUG when enabled and as OFF otherwise.
	if(boolNewTranLogStatus) 
	  SmsTransactionLogStatus = "DEBUG" ;
	else
	  SmsTransactionLogStatus = "OFF"; 
	  
	// The server log status is sent as DEBUG or INFO, matching the "debug" test that populate
	// applies to the reply.
	String strServerLogStatus = "INFO";
	if(boolNewServerLogStatus)
	  strServerLogStatus = "DEBUG";
	else
          strServerLogStatus = "INFO";
	
        // For example, enabled transaction logging with size 2 and count 5, server logging at INFO
        // with size 10 and count 3, and 1 for every other size and count give
        // "DEBUG#2#5#INFO#10#3#1#1#1#1#1#1". String concatenation turns a null value into the text
        // "null".
        return (SmsTransactionLogStatus + "#" + strNewTranLogSize + "#" + strNewTranLogCount + "#" + strServerLogStatus + "#" +  strNewServerLogSize + "#" +  strNewServerLogCount+ "#" + strNewThresLogSize + "#" + strNewThresLogCount + "#" + strNewConThresLogSize + "#" + strNewConThresLogCount + "#" + strNewErrorLogSize + "#" + strNewErrorLogCount);
	}
}
