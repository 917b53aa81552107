/*
 * Provides the administration panel for one alarm-mailer service on one server. It shows the
 * server IP, mail host and sender address, a table of cabinet entries, and buttons to start or
 * stop the service and to add, remove or change cabinets. populate reads the service's
 * configuration text through ServiceTableModel and GeneralFunction, parses the cabinet elements
 * with XMLParser, rebuilds the table and sets the button states. Each change reads the whole
 * configuration text, rewrites one element, writes the text back and then calls populate, so the
 * view always shows the stored data. The inner dialog handles both adding a cabinet and changing
 * an existing one.
 */
package adminclient;

import com.garlevel.wfdesktop.util.EncodeImage;

import Jdts.Parser.XMLParser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Handles every button click itself and listens for keys on the buttons and text fields, so Enter
 * and Escape work without a mouse. Which controls are enabled depends on two things: the
 * serverRunning flag and the current caption of the Edit/Update button.
 */
public class MainAlarmMailerPanel extends JPanel implements ActionListener,AdminConstants,KeyListener,OSAComponent{
    JButton BtnStart;
    JButton BtnStop;
    JButton BtnAddCabinet;
    JButton BtnRemoveCabinet;
    JButton BtnChangeCabinetProp;
    JLabel LblServerIP;
    JLabel LblMailHost;
    JLabel LblFromAddress;
    JTextField TxtServerIP;
    JTextField TxtMailHost;
    JTextField TxtFromAddress;
    /**
     * The caption of this button is the panel's edit-mode state. "Edit" means the mail fields are
     * locked, and "Update" means they are being edited. The code compares this caption with the
     * resource strings to decide what a click, Enter or Escape does.
     */
    JButton EditUpdate;
    /**
     * MailHost and FromAddress hold the values last loaded by populate, or the values captured
     * when editing began. Escape, and Start pressed during an edit, put these values back into the
     * text fields.
     */
    String MailHost;
    String FromAddress;
    /**
     * This server address is fixed at construction. Every configuration lookup, service query and
     * log entry for this panel uses it.
     */
    String IPAddress;
    MainFrame mainframe;
    JPanel PnlCabProperty;
    OSATable MainTable;
    /**
     * populate sets this flag from the live service state, and serverStarted and serverStopped set
     * it after a successful Start or Stop. enableDisable reads it.
     */
    boolean serverRunning;
    /**
     * Together with IPAddress, this name is the key used to find the configuration file and the
     * running state. It also appears as the heading label.
     */
    String serviceType=ServiceTableModel.AlarmMailerServiceName;
    /**
     * These header captions are reused each time populate builds a new table model, so the column
     * headers survive every refresh.
     */
    Vector TableCol;
    
    /**
     * Lays out three regions: server information in the North, the cabinet table in the Center and
     * the cabinet buttons in the South. It then loads the data. An AdminException from populate
     * escapes, so the panel is not created when the configuration cannot be read.
     */
    public MainAlarmMailerPanel(MainFrame mainframeTmp,String IP) throws AdminException{
        IPAddress=IP;
        mainframe=mainframeTmp;
        setLayout(new BorderLayout());

        PnlCabProperty=new JPanel();
        // Captions, mnemonics and tooltips come from the mainframe's GUI resource bundle. Because
        // charAt(0) is used, each mnemonic entry must be a non-empty string, or construction fails
        // with StringIndexOutOfBoundsException.
        BtnStart=new JButton(mainframe.rsb_Gui.getString("Start_Button"));
        // A zero minimum size lets the layout shrink the button below its preferred 80x25 when
        // space is short.
        BtnStart.setMinimumSize(new Dimension(0,0));
        BtnStart.setPreferredSize(new Dimension(80,25));
        BtnStart.setMargin(new Insets(2,2,2,2));
        BtnStart.setMnemonic(mainframe.rsb_Gui.getString("AlarmMailerPanel_Start_Button_Mnemonic").charAt(0));
        BtnStart.setToolTipText(mainframe.rsb_Gui.getString("Start_Button_ToolTip"));
        BtnStop=new JButton(mainframe.rsb_Gui.getString("Stop_Button"));
        BtnStop.setMinimumSize(new Dimension(0,0));
        BtnStop.setPreferredSize(new Dimension(80,25));
        BtnStop.setMargin(new Insets(2,2,2,2));
        BtnStop.setMnemonic(mainframe.rsb_Gui.getString("Stop_Button_Mnemonic").charAt(0));
        BtnStop.setToolTipText(mainframe.rsb_Gui.getString("Stop_Button_ToolTip"));
        BtnAddCabinet=new JButton(mainframe.rsb_Gui.getString("Add_Button"));
        BtnAddCabinet.setMinimumSize(new Dimension(0,0));
        BtnAddCabinet.setPreferredSize(new Dimension(80,25));
        BtnAddCabinet.setMargin(new Insets(2,2,2,2));
        BtnAddCabinet.setMnemonic(mainframe.rsb_Gui.getString("Add_Button_Mnemonic").charAt(0));
        BtnAddCabinet.setToolTipText(mainframe.rsb_Gui.getString("Add_Cabinet_ToolTip"));
        BtnRemoveCabinet=new JButton(mainframe.rsb_Gui.getString("Remove_Button"));
        BtnRemoveCabinet.setMinimumSize(new Dimension(0,0));
        BtnRemoveCabinet.setPreferredSize(new Dimension(80,25));
        BtnRemoveCabinet.setMargin(new Insets(2,2,2,2));
        BtnRemoveCabinet.setMnemonic(mainframe.rsb_Gui.getString("Remove_Button_Mnemonic").charAt(0));
        BtnRemoveCabinet.setToolTipText(mainframe.rsb_Gui.getString("Remove_Cabinet_ToolTip"));
        BtnChangeCabinetProp=new JButton(mainframe.rsb_Gui.getString("Change_Button"));
        BtnChangeCabinetProp.setMinimumSize(new Dimension(0,0));
        BtnChangeCabinetProp.setPreferredSize(new Dimension(80,25));
        BtnChangeCabinetProp.setMargin(new Insets(2,2,2,2));
        BtnChangeCabinetProp.setMnemonic(mainframe.rsb_Gui.getString("Change_Button_Mnemonic").charAt(0));
        BtnChangeCabinetProp.setToolTipText(mainframe.rsb_Gui.getString("Change_Button_ToolTip"));
        PnlCabProperty.setMinimumSize(new Dimension(0,0));
        PnlCabProperty.add(BtnAddCabinet);
        PnlCabProperty.add(BtnRemoveCabinet);
        PnlCabProperty.add(BtnChangeCabinetProp);

        add("South",PnlCabProperty);

        JPanel PnlServerProperty=new JPanel();
        PnlServerProperty.setMinimumSize(new Dimension(0,0));
        LblServerIP=new JLabel(mainframe.rsb_Gui.getString("IP_Address"));
        LblServerIP.setMinimumSize(new Dimension(0,0));
        LblMailHost=new JLabel(mainframe.rsb_Gui.getString("Mail_Host"));
        LblMailHost.setMinimumSize(new Dimension(0,0));
        LblFromAddress=new JLabel(mainframe.rsb_Gui.getString("From_Address"));
        LblFromAddress.setMinimumSize(new Dimension(0,0));
        TxtServerIP=new JTextField();
        TxtServerIP.setMinimumSize(new Dimension(0,0));
        TxtServerIP.setPreferredSize(new Dimension(90,20));
        // The text fields start disabled. Only the Edit action enables the mail host and sender
        // address fields, and no code here ever enables the server IP field, so it stays
        // display-only.
        TxtServerIP.setEnabled(false);
        TxtMailHost=new JTextField();
        TxtMailHost.setMinimumSize(new Dimension(0,0));
        TxtMailHost.setEnabled(false);
        TxtMailHost.setPreferredSize(new Dimension(90,20));
        // These two label mnemonics are fixed letters, unlike the button mnemonics, which come
        // from the bundle.
        LblMailHost.setDisplayedMnemonic('o');
        LblMailHost.setLabelFor(TxtMailHost);
        TxtFromAddress=new JTextField();
        TxtFromAddress.setMinimumSize(new Dimension(0,0));
        TxtFromAddress.setEnabled(false);
        TxtFromAddress.setPreferredSize(new Dimension(180,20));
        LblFromAddress.setDisplayedMnemonic('F');
        LblFromAddress.setLabelFor(TxtFromAddress);
        PnlServerProperty.setBorder(new TitledBorder(mainframe.rsb_Gui.getString("Server_Information")));
        EditUpdate=new JButton(mainframe.rsb_Gui.getString("Edit_Button"));
        EditUpdate.setPreferredSize(new Dimension(80,25));
        EditUpdate.setMargin(new Insets(2,2,2,2));
        EditUpdate.setMnemonic(mainframe.rsb_Gui.getString("Edit_Button_Mnemonic").charAt(0));
        EditUpdate.setToolTipText(mainframe.rsb_Gui.getString("Edit_Button_ToolTip"));
        // The server panel has three rows: the heading label, the row of labels and fields, and
        // the row of Start, Stop and Edit buttons.
        PnlServerProperty.setLayout(new GridLayout(3,1,5,0));
        JPanel PnlServerDisplay=new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel PnlServerPropertyView=new JPanel(new FlowLayout(FlowLayout.CENTER,8,0));
        JPanel PnlServerPropertyButton=new JPanel();
        JLabel LblHeading=new JLabel(serviceType);
        PnlServerDisplay.add(LblHeading);
        PnlServerProperty.add(PnlServerDisplay);
        PnlServerProperty.add(PnlServerPropertyView);
        PnlServerProperty.add(PnlServerPropertyButton);
        PnlServerPropertyView.add(LblServerIP);
        PnlServerPropertyView.add(TxtServerIP);
        PnlServerPropertyView.add(LblMailHost);
        PnlServerPropertyView.add(TxtMailHost);
        PnlServerPropertyView.add(LblFromAddress);
        PnlServerPropertyView.add(TxtFromAddress);
        PnlServerPropertyButton.add(BtnStart);
        PnlServerPropertyButton.add(BtnStop);
        PnlServerPropertyButton.add(EditUpdate);

        add("North",PnlServerProperty);

        // The column order here must match the order in which populate adds values to each row:
        // name, JTS IP, port, user and poll time. The stored password is never shown in the table.
        TableCol=new Vector();
        TableCol.addElement(mainframe.rsb_Gui.getString("Cabinet_Name"));
        TableCol.addElement(mainframe.rsb_Gui.getString("JTS_IP_Address"));
        TableCol.addElement(mainframe.rsb_Gui.getString("JTS_Port"));
        TableCol.addElement(mainframe.rsb_Gui.getString("User_Name"));
        TableCol.addElement(mainframe.rsb_Gui.getString("Poll_Time"));
        // The table starts empty, and populate replaces the model with one built from the
        // configuration.
        MainTable=new OSATable(new Vector(),TableCol);
        // Single selection is used because Change and Remove act only on getSelectedRow.
        MainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane sp=new JScrollPane(MainTable);
        // A zero preferred size stops the table's natural size from driving the window, so the
        // Center region takes whatever space is left.
        sp.setPreferredSize(new Dimension(0,0));

        JPanel TablePanel=new JPanel(new BorderLayout());
        TablePanel.setBorder(new TitledBorder(mainframe.rsb_Gui.getString("Cabinet_List")));
        TablePanel.add("Center",sp);
        add("Center",TablePanel);

        // The mail fields and table are filled and the button states set before any listeners are
        // attached.
        populate();
        TxtServerIP.setText(IP);

        EditUpdate.addActionListener(this);
        BtnStart.addActionListener(this);
        BtnStop.addActionListener(this);
        BtnAddCabinet.addActionListener(this);
        BtnRemoveCabinet.addActionListener(this);
        BtnChangeCabinetProp.addActionListener(this);

        BtnStart.addKeyListener(this);
        BtnStop.addKeyListener(this);
        EditUpdate.addKeyListener(this);
        BtnAddCabinet.addKeyListener(this);
        BtnRemoveCabinet.addKeyListener(this);
        BtnChangeCabinetProp.addKeyListener(this);
        TxtMailHost.addKeyListener(this);
        TxtFromAddress.addKeyListener(this);
        
        MainTable.setListenerForValueChanged(this);

        mainframe.setStatusText("",mainframe.rsb_Gui.getString("Ready"));
    }
    
    /**
     * Rebuilds the whole view from the stored configuration. It resolves the file name for this
     * service and IP, reads the mail host, sender address and cabinet list, replaces the table
     * model, queries whether the service is running, tells the main frame, and then recomputes the
     * button states. Every successful write in this class calls it, so the display reflects what
     * was saved, not what was typed.
     */
    public void populate() throws AdminException{
        String IniFileName=ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
        MailHost=GeneralFunction.getMailHost(IniFileName,serviceType,IPAddress);
        FromAddress=GeneralFunction.getFromAddress(IniFileName,serviceType,IPAddress);
        TxtMailHost.setText(MailHost);
        TxtFromAddress.setText(FromAddress);
        
        // The returned text holds repeated cabinet elements. Each has the cabinetname, jtsip,
        // jtsport, user, password and polltime tags that the dialog writes.
        String CabList=GeneralFunction.getCabinetList(IniFileName,serviceType,IPAddress);
        XMLParser fileParser=new XMLParser(CabList);
        // fileParser is used as a cursor. getFirstValueOf gives the first cabinet, and each loop
        // pass calls getNextValueOf once to move to the next one, so the count must match the
        // number of elements walked.
        int noOfFields=fileParser.getNoOfFields("cabinet");
        String CabinetString=fileParser.getFirstValueOf("cabinet");
        XMLParser CabinetParser=null;
        String Cabinetname=null;
        String JTSIP=null;
        String JTSPort=null;
        String UserName=null;
        String Password=null;
        String PollTime=null;
        
        Vector TableData=new Vector();
        Vector data=null;
        // The loop counts down from the number of cabinets. With 3 cabinets it runs with
        // noOfFields equal to 3, 2 and 1, parsing the current element each time before advancing.
        // With zero cabinets it never runs and the table is left empty.
        for(;noOfFields>0;noOfFields--){
            // A fresh Vector is needed for each row because the table model keeps the row vectors
            // it is given. Reusing one Vector would make every row show the same data.
            data=new Vector();
            CabinetParser=new XMLParser(CabinetString);
            Cabinetname=CabinetParser.getValueOf("cabinetname");
            JTSIP=CabinetParser.getValueOf("jtsip");
            JTSPort=CabinetParser.getValueOf("jtsport");
            UserName=CabinetParser.getValueOf("user");
            PollTime=CabinetParser.getValueOf("polltime");

            data.addElement(Cabinetname);
            data.addElement(JTSIP);
            data.addElement(JTSPort);
            data.addElement(UserName);
            data.addElement(PollTime);
            TableData.addElement(data);
            // The cursor moves forward at the end of each pass, so the last pass makes one extra
            // getNextValueOf call whose result is never used.
            CabinetString=fileParser.getNextValueOf("cabinet");
        }
        // The new model replaces the old one entirely, so rows removed from the configuration
        // disappear from the table.
        MainTable.setModel(new DefaultTableModel(TableData,TableCol));
        // The running state is read from the server on every refresh, and the main frame is told
        // the state for this IP and service.
        serverRunning=GeneralFunction.isServiceRunning(IPAddress,serviceType);
        if(serverRunning)
            mainframe.serviceStarted(IPAddress,serviceType);
        else
            mainframe.serviceStopped(IPAddress,serviceType);
        // This call runs last so the button states reflect both the fresh running state and the
        // selection in the new model.
        enableDisable();
    }

    /**
     * Dispatches on the clicked component. The Edit/Update button behaves as Edit or Update
     * depending on its trimmed caption, compared without regard to case. This only works if the
     * Edit_Button and Update_Button strings differ.
     */
    public void actionPerformed(ActionEvent e){
        Object src=e.getSource();

        if(src==BtnStart){
            // The panel changes state only when mainframe.startService returns true. If an edit is
            // in progress, serverStarted has already locked the fields, so this block discards the
            // typed values, restores the saved ones and puts the caption back to Edit.
            if(mainframe.startService(IPAddress,serviceType)){
                serverStarted();
                if(((EditUpdate.getText()).trim()).equalsIgnoreCase(mainframe.rsb_Gui.getString("Update_Button"))){
                    TxtMailHost.setText(MailHost);
                    TxtFromAddress.setText(FromAddress);
                    EditUpdate.setText(mainframe.rsb_Gui.getString("Edit_Button"));
                    EditUpdate.setToolTipText(mainframe.rsb_Gui.getString("Edit_Button_ToolTip"));
                    TxtMailHost.revalidate();
                    TxtMailHost.repaint();
                    TxtFromAddress.revalidate();
                    TxtFromAddress.repaint();
                }
            }
        }
        else if(src==BtnStop){
            // As with Start, the panel changes state only when mainframe.stopService reports
            // success.
            if(mainframe.stopService(IPAddress,serviceType))
                serverStopped();
        }
        else if(src==BtnAddCabinet){
            addCabActionPerformed();
        }
        else if(src==BtnRemoveCabinet){
            removeCabActionPerformed();
        }
        else if(src==BtnChangeCabinetProp){
            changeCabPropActionPerformed();
        }
        else if(src==EditUpdate){            
            // Entering edit mode first saves the current field values, so Escape or Start can
            // restore them. It then unlocks both fields, changes the caption to Update and moves
            // the focus to the mail host field.
            if(((EditUpdate.getText()).trim()).equalsIgnoreCase(mainframe.rsb_Gui.getString("Edit_Button"))){
                MailHost=TxtMailHost.getText();
                FromAddress=TxtFromAddress.getText();
                TxtMailHost.setEnabled(true);
                TxtMailHost.revalidate();
                TxtMailHost.repaint();
                TxtFromAddress.setEnabled(true);
                TxtFromAddress.revalidate();
                TxtFromAddress.repaint();
                EditUpdate.setText(mainframe.rsb_Gui.getString("Update_Button"));
                EditUpdate.setToolTipText(mainframe.rsb_Gui.getString("Set_Server_Property"));
                TxtMailHost.requestFocus();
            }
            else if(((EditUpdate.getText()).trim()).equalsIgnoreCase(mainframe.rsb_Gui.getString("Update_Button")))
                updateActionPerformed();
        }
    }
    /**
     * Sets the controls for three cases. If the service is running, only Stop and Add are enabled
     * and the mail fields are locked. If it is stopped and a row is selected, everything except
     * Stop is enabled. If it is stopped and no row is selected, Change and Remove are also
     * disabled because they need a row. The stopped branches never unlock the text fields; only
     * Edit does that.
     */
    public void enableDisable(){
        // Add is enabled in every case, including while the service runs.
        BtnAddCabinet.setEnabled(true);
        if(serverRunning){
            BtnStart.setEnabled(false);
            BtnStop.setEnabled(true);
            EditUpdate.setEnabled(false);
            BtnChangeCabinetProp.setEnabled(false);
            BtnRemoveCabinet.setEnabled(false);
            TxtMailHost.setEnabled(false);
            TxtFromAddress.setEnabled(false);
        }
        else if((MainTable.getSelectedRowCount())>0){
            BtnStart.setEnabled(true);
            BtnStop.setEnabled(false);
            EditUpdate.setEnabled(true);
            BtnAddCabinet.setEnabled(true);
            BtnChangeCabinetProp.setEnabled(true);
            BtnRemoveCabinet.setEnabled(true);
        }
        else{
            BtnStart.setEnabled(true);
            BtnStop.setEnabled(false);
            EditUpdate.setEnabled(true);
            BtnAddCabinet.setEnabled(true);
            BtnChangeCabinetProp.setEnabled(false);
            BtnRemoveCabinet.setEnabled(false);
        }
    }
    /**
     * Does nothing without a selected row. The cabinet name comes from column 0 of the selected
     * row, trimmed. The dialog's constructor looks the cabinet up in the stored configuration and
     * throws if it cannot, in which case the error is logged and shown and no dialog opens.
     * Because the dialog is modal, setVisible blocks until the dialog is disposed.
     */
    public void changeCabPropActionPerformed(){
	if((MainTable.getSelectedRowCount())>0){
            String CabinetName=((String)MainTable.getValueAt(MainTable.getSelectedRow(),0)).trim();

            AlarmMailerDialog dlg=null;
            try{
                dlg=new AlarmMailerDialog(mainframe,mainframe.rsb_Messages.getString("Change_Cabinet_Property"),true,CabinetName);
            }
            catch(AdminException e){
                ServiceTableModel.insertIntoLog(e.ErrorCode,"MainAlarmMailerPanel/changeCabPropActionPerformed",e.ErrorMsg,"","",IPAddress);
                mainframe.setStatusText(mainframe.rsb_Gui.getString("Err_Initialization")+" ("+e.ErrorMsg+")",mainframe.rsb_Gui.getString("Ready"));
                e.printStackTrace();
                return;
            }
            dlg.applyComponentOrientation(mainframe.ORIENTATION);
            dlg.setLocationRelativeTo(mainframe);
            dlg.setVisible(true);
	}
    
    }
    /**
     * Passing a null name puts the dialog in add mode, with every field empty and editable. A
     * failure while building it is logged and shown, and no dialog opens.
     */
    public void addCabActionPerformed(){
	    AlarmMailerDialog dlg=null;
        try{
            dlg=new AlarmMailerDialog(mainframe,mainframe.rsb_Gui.getString("Add_Cabinet"),true,null);
        }
        catch(AdminException e){
            ServiceTableModel.insertIntoLog(e.ErrorCode,"MainAlarmMailerPanel/addCabActionPerformed ",e.ErrorMsg,"","",IPAddress);
            mainframe.setStatusText(mainframe.rsb_Gui.getString("Err_Initialization")+" ("+e.ErrorMsg+")",mainframe.rsb_Gui.getString("Ready"));
            e.printStackTrace();
            return;
        }
        dlg.applyComponentOrientation(mainframe.ORIENTATION);
        dlg.setLocationRelativeTo(mainframe);	
	    dlg.setVisible(true);
    }
    /**
     * After confirmation, removes the selected cabinet by rebuilding the cabinets element without
     * it. Names are compared trimmed and without regard to case. For example, with stored cabinets
     * Alpha, beta and Gamma and selected name "Beta", only Alpha and Gamma are rewrapped in
     * cabinet tags and written back. Every stored cabinet that matches the name is dropped.
     */
    public void removeCabActionPerformed(){
        if((MainTable.getSelectedRowCount())>0){
            String CabName=(String)MainTable.getValueAt(MainTable.getSelectedRow(),0);
            int selOption=AdminOptionPane.showConfirmDialog(mainframe,mainframe.rsb_Messages.getString("Confirm_Remove_Cabinet")+" :"+CabName,mainframe.rsb_Messages.getString("Caption_Confirm"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);
            if(selOption==AdminOptionPane.YES_OPTION){
                // The wait cursor is set here, and every exit path below restores the default
                // cursor.
                mainframe.changeMouseCursorToWait();
                String INIData=null;
                try{
                    String INIFileName=ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
                    INIData=GeneralFunction.getInIData(INIFileName,serviceType,IPAddress);
                    XMLParser parser=new XMLParser(INIData);
                    int NoOfCabinets=parser.getNoOfFields("cabinet");
                    String CabinetString=parser.getFirstValueOf("cabinet");
                    XMLParser CabinetParser=null;
                    // The new list starts empty, so removing the only cabinet leaves an empty
                    // cabinets element.
                    String NewCabinetString=new String();
                    for(;NoOfCabinets>0;NoOfCabinets--){
                        CabinetParser=new XMLParser(CabinetString);
                        if(!(CabName.trim().equalsIgnoreCase(CabinetParser.getValueOf("cabinetname").trim())))
                            NewCabinetString+="<cabinet>"+CabinetString+"</cabinet>";
                        CabinetString=parser.getNextValueOf("cabinet");
                    }
                    // Only the content of the cabinets element is replaced, and the whole
                    // configuration text is then written back in one call.
                    INIData=parser.changeValue(INIData,"cabinets",NewCabinetString);
                    GeneralFunction.setInIData(INIFileName,serviceType,IPAddress,INIData);
                }
                catch(AdminException e){
                    ServiceTableModel.insertIntoLog(e.ErrorCode,"MainAlarmMailerPanel/removeCabActionPerformed",e.ErrorMsg,"","",IPAddress);
					mainframe.setStatusText(mainframe.rsb_Gui.getString("Err_Removing_Cabinet")+" ("+e.ErrorMsg+")",mainframe.rsb_Gui.getString("Ready"));
					e.printStackTrace();
                    mainframe.changeMouseCursorToDef();
					return;
                }                   
                // The refresh is in its own try block so that a failed reload is reported
                // separately. When that happens, the removal has already been saved.
                try{
                    populate();
                }
				catch(AdminException e){
				    ServiceTableModel.insertIntoLog(e.ErrorCode,"MainAlarmMailerPanel/removeCabActionPerformed(populate)",e.ErrorMsg,null,null,IPAddress);
				    mainframe.setStatusText(mainframe.rsb_Gui.getString("Err_Refreshing_Data")+" ("+e.ErrorMsg+")",mainframe.rsb_Gui.getString("Ready"));
				    e.printStackTrace();
                    mainframe.changeMouseCursorToDef();
				    return;
			    }
				mainframe.setStatusText(mainframe.rsb_Gui.getString("Cabinet")+" "+CabName+mainframe.rsb_Gui.getString("Removed_successfully"),mainframe.rsb_Gui.getString("Ready"));
				mainframe.changeMouseCursorToDef();
            }
        }
    }
    
    /**
     * Validates the edited values, then saves both into the stored configuration. The mail host
     * must pass isIPValid and the sender address must pass isURLValid. On either failure the
     * method shows a status message, focuses the bad field and returns, leaving the fields
     * editable and the caption as Update so the user can correct them.
     */
    public void updateActionPerformed(){
        mainframe.setStatusText(mainframe.rsb_Gui.getString("Changing_Server_Property")+" "+serviceType+" "+IPAddress+")",mainframe.rsb_Gui.getString("Please_Wait"));
        String newMailHost=TxtMailHost.getText().trim();
        String newFromAddress=TxtFromAddress.getText().trim();
        if(!GeneralFunction.isIPValid(newMailHost)){
            mainframe.setStatusText(mainframe.rsb_Gui.getString("Specify_Valid_IPAddress"),mainframe.rsb_Gui.getString("Ready"));
            TxtMailHost.requestFocus();
            return;
        }
        if(!GeneralFunction.isURLValid(newFromAddress)){
            mainframe.setStatusText(mainframe.rsb_Gui.getString("Specify_Valid_FromAddress"),mainframe.rsb_Gui.getString("Ready"));
            TxtFromAddress.requestFocus();
            return;
        }
        
        mainframe.changeMouseCursorToWait();
        String INIData=null;
        try{
            String INIFileName=ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
		    INIData=GeneralFunction.getInIData(INIFileName,serviceType,IPAddress);
            // This parser is built without text because it is used only for changeValue, which
            // receives the configuration text as an argument.
            XMLParser parser=new XMLParser();
            // Both values are replaced in the same text before one write, so either both are
            // stored or neither is.
            INIData=parser.changeValue(INIData,"fromaddress",newFromAddress);
            INIData=parser.changeValue(INIData,"mailhost",newMailHost);
            GeneralFunction.setInIData(INIFileName,serviceType,IPAddress,INIData);
        }
        catch(AdminException e){
            ServiceTableModel.insertIntoLog(e.ErrorCode,"MainAlarmMailerPanel/updateActionPerformed",e.ErrorMsg,"","",IPAddress);
			mainframe.setStatusText(mainframe.rsb_Gui.getString("Err_Executing_SetServerProperty")+" ("+e.ErrorMsg+")",mainframe.rsb_Gui.getString("Ready"));
			e.printStackTrace();
            mainframe.changeMouseCursorToDef();
			return;
        }
        // The reload sets MailHost and FromAddress to the values now stored, so they become the
        // new restore point for later edits.
        try{
			populate();
		}
		catch(AdminException e){
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainAlarmMailerPanel/updateActionPerformed(populate)",e.ErrorMsg,null,null,IPAddress);
			mainframe.setStatusText(mainframe.rsb_Gui.getString("Err_Refreshing_Data")+" ("+e.ErrorMsg+")",mainframe.rsb_Gui.getString("Ready"));
			e.printStackTrace();
            mainframe.changeMouseCursorToDef();
			return;
	    }
        // The panel leaves edit mode only after both the save and the reload succeed. After any
        // failure above, it returns with the fields still editable.
        EditUpdate.setText(mainframe.rsb_Gui.getString("Edit_Button"));
        TxtMailHost.setEnabled(false);
        TxtFromAddress.setEnabled(false);
        TxtMailHost.revalidate();
        TxtMailHost.repaint();
        TxtFromAddress.revalidate();
        TxtFromAddress.repaint();
        mainframe.setStatusText(mainframe.rsb_Gui.getString("Success_Server_Property_Updated"),mainframe.rsb_Gui.getString("Ready"));
        EditUpdate.setToolTipText(mainframe.rsb_Gui.getString("Edit_Button_ToolTip"));
        mainframe.changeMouseCursorToDef();
    }

    /**
     * Enter clicks whichever button has focus, checking that Start, Stop, Remove and Change are
     * enabled first. In Update mode, Enter in either mail field acts like the Update button.
     * Escape cancels an edit only when the focus is on the Edit/Update button or one of the mail
     * fields.
     */
    public void keyPressed(KeyEvent e){
        if(e.getKeyCode()==KeyEvent.VK_ENTER){
            if(BtnStart.hasFocus() && BtnStart.isEnabled())
                BtnStart.doClick();
            else if(BtnStop.hasFocus() && BtnStop.isEnabled())
                BtnStop.doClick();
            else if(BtnAddCabinet.hasFocus())
                BtnAddCabinet.doClick();
            else if(EditUpdate.hasFocus())
                EditUpdate.doClick();
            else if(BtnRemoveCabinet.hasFocus() && BtnRemoveCabinet.isEnabled())
                BtnRemoveCabinet.doClick();
            else if(BtnChangeCabinetProp.hasFocus() && BtnChangeCabinetProp.isEnabled())
                BtnChangeCabinetProp.doClick();
            else if((TxtFromAddress.hasFocus() || TxtMailHost.hasFocus()) && ((EditUpdate.getText()).trim()).equalsIgnoreCase(mainframe.rsb_Gui.getString("Update_Button")))
                EditUpdate.doClick();
        }
        else if(e.getKeyCode()==KeyEvent.VK_ESCAPE && (EditUpdate.hasFocus() || TxtFromAddress.hasFocus() || TxtMailHost.hasFocus()) && ((EditUpdate.getText()).trim()).equalsIgnoreCase(mainframe.rsb_Gui.getString("Update_Button"))){
            // Escape while editing restores the previous values
            TxtFromAddress.setText(FromAddress);
            TxtFromAddress.setEnabled(false);
            TxtMailHost.setText(MailHost);
            TxtMailHost.setEnabled(false);
            EditUpdate.setText(mainframe.rsb_Gui.getString("Edit_Button"));
            EditUpdate.setToolTipText(mainframe.rsb_Gui.getString("Edit_Button_ToolTip"));
            mainframe.setStatusText(mainframe.rsb_Gui.getString("Edit_Cancelled"),mainframe.rsb_Gui.getString("Ready"));
            // The focus goes back to the Edit button, so the next Enter starts editing again.
            EditUpdate.requestFocus();
        }
    }
    /**
     * These empty bodies only satisfy KeyListener, since all key handling is in keyPressed.
     */
    public void keyTyped(KeyEvent e){}
    public void keyReleased(KeyEvent e){}
    
    /**
     * Dialog for entering or changing one cabinet entry. As an inner class it uses the outer
     * panel's mainframe, serviceType and IPAddress, and it calls populate after saving. CabName
     * decides the mode: null means add, with all fields editable. Otherwise it changes that
     * cabinet, and only the user name and password can be edited.
     */
    class AlarmMailerDialog extends JDialog implements ActionListener,KeyListener{
        JTextField TxtCabinetName,TxtJTSIPAddress,TxtJTSPort,TxtUserName,TxtPollTime;
	    JPasswordField TxtPassword;
        JButton BtnOk,BtnCancel;
        /**
         * CabName is null in add mode. Otherwise it holds the name of the cabinet being changed,
         * and it is checked again in okActionPerformed to choose the branch and the messages.
         */
        String CabName;
    
        public AlarmMailerDialog(Frame owner,String title,boolean modal,String Name) throws AdminException {
	        super(owner,title,modal);
            CabName=Name;
            JPanel MainPanel=new JPanel();
            GridBagLayout gridbaglayout=new GridBagLayout();
            GridBagConstraints constraints=new GridBagConstraints();
            // A JDialog's default content pane is a JPanel, which is why this cast holds.
            JPanel panel1=(JPanel)getContentPane();
            panel1.setLayout(new BorderLayout());
            panel1.add("Center",MainPanel);
            MainPanel.setLayout(gridbaglayout);

            if(CabName==null)
                panel1.setBorder(new TitledBorder(mainframe.rsb_Gui.getString("Enter_Cabinet_Details")));
            else
                panel1.setBorder(new TitledBorder(mainframe.rsb_Gui.getString("Modify_Cabinet_Details")));

            TxtCabinetName=new JTextField(15);
            TxtJTSIPAddress=new JTextField(15);
            TxtJTSPort=new JTextField(15);
            TxtUserName=new JTextField(15);
	        TxtPassword=new JPasswordField(15);
	        TxtPollTime=new JTextField(15);
            JLabel LblCabinetName=new JLabel(mainframe.rsb_Gui.getString("Cabinet_Name"));
            JLabel LblJTSIPAddress=new JLabel(mainframe.rsb_Gui.getString("JTS_IP_Address"));
            JLabel LblJTSPort=new JLabel(mainframe.rsb_Gui.getString("JTS_Port"));
            JLabel LblUserName=new JLabel(mainframe.rsb_Gui.getString("User_Name"));
            JLabel LblPassword=new JLabel(mainframe.rsb_Gui.getString("Password"));
            JLabel LblPollTime=new JLabel(mainframe.rsb_Gui.getString("Poll_Time"));
            
            LblCabinetName.setDisplayedMnemonic(mainframe.rsb_Gui.getString("Cabinet_Name_Mnemonic").charAt(0));
            LblCabinetName.setLabelFor(TxtCabinetName);
            LblJTSIPAddress.setDisplayedMnemonic(mainframe.rsb_Gui.getString("JTS_IPAddress_Mnemonic").charAt(0));
            LblJTSIPAddress.setLabelFor(TxtJTSIPAddress);
            LblJTSPort.setDisplayedMnemonic(mainframe.rsb_Gui.getString("JTS_Port_Mnemonic").charAt(0));
            LblJTSPort.setLabelFor(TxtJTSPort);
            LblUserName.setDisplayedMnemonic(mainframe.rsb_Gui.getString("User_Name_Mnemonic").charAt(0));
            LblUserName.setLabelFor(TxtUserName);
            LblPassword.setDisplayedMnemonic(mainframe.rsb_Gui.getString("Password_Mnemonic").charAt(0));
            LblPassword.setLabelFor(TxtPassword);
            LblPollTime.setDisplayedMnemonic(mainframe.rsb_Gui.getString("Poll_Time_Mnemonic").charAt(0));
            LblPollTime.setLabelFor(TxtPollTime);

            // The local add helper places labels in column 0 and fields in column 1, one pair per
            // row from 0 to 5.
            add(0,0,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblCabinetName);
            add(1,0,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtCabinetName);
            add(0,1,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblJTSIPAddress);
            add(1,1,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtJTSIPAddress);
            add(0,2,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblJTSPort);
            add(1,2,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtJTSPort);
            add(0,3,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblUserName);
            add(1,3,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtUserName);
            add(0,4,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblPassword);
            add(1,4,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtPassword);
            add(0,5,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblPollTime);
            add(1,5,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtPollTime);

	        JPanel ButtonPanel=new JPanel();
            BtnOk=new JButton(mainframe.rsb_Gui.getString("OK_Button"));
            BtnCancel=new JButton(mainframe.rsb_Gui.getString("Cancel_Button"));
	        ButtonPanel.add(BtnOk);
	        ButtonPanel.add(BtnCancel);
            // OK is given Cancel's preferred size so the two buttons match.
            BtnOk.setPreferredSize(BtnCancel.getPreferredSize());
            panel1.add("South",ButtonPanel);
            
            // In change mode, the identifying fields are locked, and key listeners are attached
            // only to the components the user can still reach. The stored cabinet is then found by
            // scanning the configuration, comparing trimmed names without regard to case. The loop
            // does not stop at a match, so if several entries match, the last one's values fill
            // the fields.
            if(CabName!=null){
                TxtCabinetName.setEnabled(false);
                TxtJTSIPAddress.setEnabled(false);
                TxtJTSPort.setEnabled(false);
		        TxtPollTime.setEnabled(false);
                boolean found=false;
		        TxtUserName.addKeyListener(this);
                TxtPassword.addKeyListener(this);
                BtnOk.addKeyListener(this);
                BtnCancel.addKeyListener(this);

                try{
                    String INIData=null;
                    String INIFileName=ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
                    INIData=GeneralFunction.getInIData(INIFileName,serviceType,IPAddress);
                    XMLParser parser=new XMLParser(INIData);
                    int NoOfCabinets=parser.getNoOfFields("cabinet");
                    String CabinetString=parser.getFirstValueOf("cabinet");
                    XMLParser CabinetParser=null;
                    String password=null;
                    for(;NoOfCabinets>0;NoOfCabinets--){
                        CabinetParser=new XMLParser(CabinetString);
                        if(CabName.trim().equalsIgnoreCase(CabinetParser.getValueOf("cabinetname").trim())){
                            found=true;
                            TxtCabinetName.setText(CabName);
                            TxtJTSIPAddress.setText(CabinetParser.getValueOf("jtsip"));
                            TxtJTSPort.setText(CabinetParser.getValueOf("jtsport"));
			                TxtPollTime.setText(CabinetParser.getValueOf("polltime"));
                            TxtUserName.setText(CabinetParser.getValueOf("user"));
                            password=CabinetParser.getValueOf("password");
                            try{
                                // Decoding reverses the encoding in okActionPerformed: first
                                // EncodeImage.decodeImageData, then OSASecurity.decode, then bytes
                                // read as UTF-8. The two sides must stay in matching order.
                                password=new String(OSASecurity.decode(EncodeImage.decodeImageData(password)),"UTF-8");  
                            }
                            catch(UnsupportedEncodingException e){
                                // Every Java platform is required to support UTF-8. Any
                                // UnsupportedEncodingException is still wrapped in an
                                // AdminException with code -10000, which the outer catch handles.
                                throw new AdminException(-10000,mainframe.rsb_Messages.getString("Encoding_Not_Supported")+" "+e.getMessage());
                            }
                            TxtPassword.setText(password);
			            }
                        CabinetString=parser.getNextValueOf("cabinet");
                    }
                    // A missing cabinet becomes an AdminException. The catch below logs it, shows
                    // it and rethrows it, so the caller opens no dialog.
                    if(!found)
                        throw new AdminException(-10000,mainframe.rsb_Messages.getString("Cabinet_Not_Found"));
                }
                catch(AdminException e){
                    ServiceTableModel.insertIntoLog(e.ErrorCode,"MainAlarmMailerPanel/AlarmMailerDialog/constructor ",e.ErrorMsg,"","",IPAddress);
                    mainframe.setStatusText(mainframe.rsb_Gui.getString("Err_Initialization")+" ("+e.ErrorMsg+")",mainframe.rsb_Gui.getString("Ready"));
                    e.printStackTrace();
                    throw e;
                }
            }
            else{
                TxtCabinetName.addKeyListener(this);
                TxtJTSIPAddress.addKeyListener(this);
                TxtJTSPort.addKeyListener(this);
		        TxtUserName.addKeyListener(this);
                TxtPassword.addKeyListener(this);
                TxtPollTime.addKeyListener(this);
                BtnOk.addKeyListener(this);
                BtnCancel.addKeyListener(this);
            }
            // The dialog is packed only after all components are added, and setResizable(false)
            // then fixes it at that size.
            pack();
	        setResizable(false);
            BtnOk.addActionListener(this);
            BtnCancel.addActionListener(this);
        }
        /**
         * OK validates and saves. Cancel disposes the dialog without writing anything.
         */
        public void actionPerformed(ActionEvent e){
            Object src=e.getSource();
            if(src==BtnOk)
                okActionPerformed();
            else if(src==BtnCancel)
                dispose();
        }
        /**
         * Enter clicks Cancel only when Cancel has focus. From any other listened component, Enter
         * submits through OK. Escape clicks Cancel.
         */
        public void keyPressed(KeyEvent e){
            if(e.getKeyCode()==KeyEvent.VK_ENTER){
                if(BtnCancel.hasFocus())
                    BtnCancel.doClick();
                else
                    BtnOk.doClick();
            }
            if(e.getKeyChar()==KeyEvent.VK_ESCAPE)
                BtnCancel.doClick();
        }
        public void keyTyped(KeyEvent e){}
        public void keyReleased(KeyEvent e){}
	
        /**
         * Checks the fields in order: a non-empty name, a valid JTS IP, a port that parses as a
         * short and is at least 1, a non-empty user and a poll time under the same rule as the
         * port. Any failure shows a message, focuses that field and returns, leaving the dialog
         * open. For example, port "8080" passes, "40000" exceeds 32767 and fails to parse, and "0"
         * parses but fails the check below, so accepted values are 1 to 32767.
         */
        public void okActionPerformed(){
            String CabinetName=TxtCabinetName.getText().trim();
            if(CabinetName.equals("")){
                mainframe.setStatusText(mainframe.rsb_Gui.getString("Specify_Cabinet_Name"),mainframe.rsb_Gui.getString("Ready"));
                TxtCabinetName.requestFocus();
              return;                
            }
		    String JTSIPAddress=TxtJTSIPAddress.getText().trim();
		    if(!GeneralFunction.isIPValid(JTSIPAddress)){
			    mainframe.setStatusText(mainframe.rsb_Gui.getString("Specify_Valid_JTSIP"),mainframe.rsb_Gui.getString("Ready"));
			    TxtJTSIPAddress.requestFocus();
		      return;
		    }
		    short JTSPort=0;
		    try{
			    JTSPort=Short.parseShort(TxtJTSPort.getText().trim());
		    }
		    catch(Exception generalExcep){
			    mainframe.setStatusText(mainframe.rsb_Gui.getString("Specify_Valid_Port"),mainframe.rsb_Gui.getString("Ready"));
			    TxtJTSPort.requestFocus();
		      return;
		    }
		    if(JTSPort<1){
			    mainframe.setStatusText(mainframe.rsb_Gui.getString("Specify_Valid_Port"),mainframe.rsb_Gui.getString("Ready"));
			    TxtJTSPort.requestFocus();
		      return;
		    }
            String UserName=TxtUserName.getText().trim();
		    if(UserName.equals("")){
		        mainframe.setStatusText(mainframe.rsb_Gui.getString("Specify_User_Name"),mainframe.rsb_Gui.getString("Ready"));
                TxtUserName.requestFocus();
              return;
            }
		    // The password is taken from the password field's character array and is not trimmed.
		    // An empty password is accepted.
		    String Password=new String(TxtPassword.getPassword());
            short PollTime=0;
		    try{
			    PollTime=Short.parseShort(TxtPollTime.getText().trim());
            }
		    catch(Exception generalExcep){
			    mainframe.setStatusText(mainframe.rsb_Gui.getString("Specify_Valid_PollTime"),mainframe.rsb_Gui.getString("Ready"));
			    TxtPollTime.requestFocus();
			  return;
            }
		    if(PollTime<1){
			    mainframe.setStatusText(mainframe.rsb_Gui.getString("Specify_Valid_PollTime"),mainframe.rsb_Gui.getString("Ready"));
		        TxtPollTime.requestFocus();
		      return;
            }
		    // From here on, every return path restores the default cursor.
		    mainframe.changeMouseCursorToWait();

            String INIData=null;
		    try{
                String INIFileName=ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
                INIData=GeneralFunction.getInIData(INIFileName,serviceType,IPAddress);
                XMLParser parser=new XMLParser(INIData);
                int NoOfCabinets=parser.getNoOfFields("cabinet");
                String CabinetString=parser.getFirstValueOf("cabinet");
                XMLParser CabinetParser=null;
                StringBuffer CabinetList=null;

                XMLGenerator generator=new XMLGenerator();
                try{
                    // The password is encoded before the branch, so both add and change store the
                    // same form: UTF-8 bytes, then OSASecurity.encode, then
                    // EncodeImage.encodeImageData.
                    StringBuffer  strBufTemp=EncodeImage.encodeImageData(OSASecurity.encode(Password.getBytes("UTF-8")));
                    Password=strBufTemp.toString();
                }
                catch(UnsupportedEncodingException e){
                    throw new AdminException(-10000,mainframe.rsb_Messages.getString("Encoding_Not_Supported")+" "+e.getMessage());
                }
			
                // Add keeps the existing cabinets content and appends one new element. A name
                // already registered is rejected, compared trimmed and without regard to case; for
                // example, an existing "Main" blocks "main". In that case the dialog stays open
                // and nothing is written.
                if(CabName==null){  // To add a cabinet
                    CabinetList=new StringBuffer(parser.getValueOf("cabinets"));
                    for(;NoOfCabinets>0;NoOfCabinets--){
                        CabinetParser=new XMLParser(CabinetString);
                        if(CabinetName.trim().equalsIgnoreCase(CabinetParser.getValueOf("cabinetname").trim())){
                            mainframe.setStatusText(mainframe.rsb_Gui.getString("Specified_Cabinet")+" "+CabinetName+mainframe.rsb_Gui.getString("Is_Already_Registered"),mainframe.rsb_Gui.getString("Ready"));
                            TxtCabinetName.requestFocus();
                            mainframe.changeMouseCursorToDef();
                          return;
                        }
                        CabinetString=parser.getNextValueOf("cabinet");
				    }
                    // The tag names written here are the same ones that populate and the
                    // constructor read back.
                    CabinetList.append("<cabinet>");
                    CabinetList.append(generator.writeValueOf("cabinetname",CabinetName));
                    CabinetList.append(generator.writeValueOf("jtsip",JTSIPAddress));
                    CabinetList.append(generator.writeValueOf("jtsport",""+JTSPort));
                    CabinetList.append(generator.writeValueOf("user",UserName));
                    CabinetList.append(generator.writeValueOf("password",Password));
                    CabinetList.append(generator.writeValueOf("polltime",""+PollTime));
                    CabinetList.append("</cabinet>");
                }
                else{// To Modify Cabinet Property
                    CabinetList=new StringBuffer();
	                for(;NoOfCabinets>0;NoOfCabinets--){
                        CabinetParser=new XMLParser(CabinetString);
                        CabinetList.append("<cabinet>");
                        if(!(CabinetName.trim().equalsIgnoreCase(CabinetParser.getValueOf("cabinetname").trim())))
                            CabinetList.append(CabinetString);
                        else{
                            CabinetList.append(generator.writeValueOf("cabinetname",CabinetName));
                            CabinetList.append(generator.writeValueOf("jtsip",JTSIPAddress));
                            CabinetList.append(generator.writeValueOf("jtsport",""+JTSPort));
                            CabinetList.append(generator.writeValueOf("user",UserName));
                            CabinetList.append(generator.writeValueOf("password",Password));
                            CabinetList.append(generator.writeValueOf("polltime",""+PollTime));
                        }
                        CabinetList.append("</cabinet>");
                        CabinetString=parser.getNextValueOf("cabinet");
	                }
		        }
		        // The whole configuration text is written back with the new cabinets content in a
		        // single call.
		        INIData=parser.changeValue(INIData,"cabinets",CabinetList.toString());
                GeneralFunction.setInIData(INIFileName,serviceType,IPAddress,INIData);
            }
		    catch(AdminException e){
                ServiceTableModel.insertIntoLog(e.ErrorCode,"MainAlarmMailerPanel/AlarmMailerDialog/okActionPerformed",e.ErrorMsg,"","",IPAddress);
			    // The error message depends on the mode: adding or changing.
			    if(CabName==null)// for Adding 
				    mainframe.setStatusText(mainframe.rsb_Gui.getString("Err_Adding_Cabinet")+" ("+e.ErrorMsg+")",mainframe.rsb_Gui.getString("Ready"));
			    else// for change cab prop
				    mainframe.setStatusText(mainframe.rsb_Gui.getString("Err_Changing_Cabinet_Property")+" ("+e.ErrorMsg+")",mainframe.rsb_Gui.getString("Ready"));
			    e.printStackTrace();
			    mainframe.changeMouseCursorToDef();
			  return;
            }
		    // The outer panel is reloaded so the table shows the saved entry. If the reload fails,
		    // the data is already saved, and the dialog stays open after reporting the error.
		    try{
			    populate();
            }
		    catch(AdminException e){
			    ServiceTableModel.insertIntoLog(e.ErrorCode,"MainAlarmMailerPanel/AlarmMailerDialog/okActionPerformed(populate)",e.ErrorMsg,null,null,IPAddress);
				mainframe.setStatusText(mainframe.rsb_Gui.getString("Err_Refreshing_Data")+" ("+e.ErrorMsg+")",mainframe.rsb_Gui.getString("Ready"));
				e.printStackTrace();
				mainframe.changeMouseCursorToDef();
				return;
		    }
            if(CabName==null)// for Adding
            	mainframe.setStatusText(mainframe.rsb_Gui.getString("Cabinet")+" "+CabinetName+" "+mainframe.rsb_Gui.getString("Added_Successfully"),mainframe.rsb_Gui.getString("Ready"));
            else // for Changing
            	mainframe.setStatusText(mainframe.rsb_Gui.getString("Property_of_Cabinet")+" "+CabinetName+" "+mainframe.rsb_Gui.getString("Changed_Successfully"),mainframe.rsb_Gui.getString("Ready"));
            // Disposing the dialog ends the modal setVisible call in the outer method that opened
            // it.
            dispose();
            mainframe.changeMouseCursorToDef();
        }

        /**
         * Places one component in the grid. A single constraints object is reused for every call,
         * which works because GridBagLayout.setConstraints stores its own copy. Every cell gets
         * insets of 1 pixel above and below and 4 pixels on each side.
         */
        public void add(int gridx,int gridy,int gridwidth,int gridheight,double weightx,double weighty,int fill,GridBagConstraints constraints,GridBagLayout gridbaglayout,JPanel parentComponent,JComponent component){
	        constraints.gridx=gridx;
	        constraints.gridy=gridy;
	        constraints.gridwidth=gridwidth;
	        constraints.gridheight=gridheight;
	        constraints.weightx=weightx;
	        constraints.weighty=weighty;
	        constraints.fill=fill;
	        constraints.insets=new Insets(1,4,1,4);
	        gridbaglayout.setConstraints(component,constraints);
	        parentComponent.add(component);
        }
    
    }
    /**
     * Called only after mainframe.startService succeeds. It records the running state and
     * recomputes which controls are enabled.
     */
    public void serverStarted(){
        serverRunning=true;
        enableDisable();
    }
    /**
     * Called only after mainframe.stopService succeeds. It clears the running flag and re-enables
     * the controls that are allowed while the service is stopped.
     */
    public void serverStopped(){
        serverRunning=false;
        enableDisable();
    }
}
