/*
 * Shows the stored username, password and cabinet entries for one service on one server, and lets
 * the user start or stop that service, edit its credentials, and edit one cabinet entry in a modal
 * dialog. The constructor builds the widgets and calls populate, which reloads everything through
 * GeneralFunction, sets serverRunning and calls enableDisable, which derives the button states
 * from serverRunning and the table selection. The Edit/Update button works as a two-state toggle
 * keyed on its current label, with UsernameStr and PasswordStr holding the pre-edit values so
 * Escape or Start can restore them. Both save paths read the INI data, replace values through
 * XMLParser.changeValue, write it back with setInIData and then call populate to refresh the view.
 * Passwords are decoded on read with EncodeImage.decodeImageData then OSASecurity.decode, and
 * encoded on write with OSASecurity.encode then EncodeImage.encodeImageData.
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
 * The panel is its own listener for button clicks, keystrokes and table selection changes, so each
 * handler below dispatches on the event source or on which component has focus.
 */
public class MainLDAPPanel extends JPanel implements ActionListener,AdminConstants,KeyListener,OSAComponent
{
	JButton BtnStart,BtnStop,BtnChangeCabinetProp;			//Buttons in MainLDAPPanel
	JLabel LblServerIP,LblUserName,LblPassword;				//Labels in MainLDAPPanel

	JTextField TxtServerIP=null,TxtUserName=null;			//"Text Box" in MainLDAPPanel
	JPasswordField TxtPassword=null;						//"Password Box" in MainLDAPPanel

	JButton EditUpdate=null;								//Button in MainLDAPPanel

	/**
	 * Username and Password hold the values last loaded by populate, with the password already
	 * decoded; IPAddress is the server this panel manages and is passed to every GeneralFunction,
	 * ServiceTableModel and MainFrame service call.
	 */
	String Username,Password,IPAddress;
	MainFrame mainframe=null;							
	JPanel PnlCabProperty;
	OSATable MainTable;

	/**
	 * Set by populate from GeneralFunction.isServiceRunning and by serverStarted/serverStopped;
	 * enableDisable reads it to choose the button states.
	 */
	boolean serverRunning;
	/**
	 * Snapshot of the credential fields taken when Edit is clicked; restored when the edit is
	 * cancelled with Escape or when Start is pressed mid-edit.
	 */
	String UsernameStr,PasswordStr;
	/**
	 * Fixed for the panel's lifetime; it selects the INI file and the service in every lookup and
	 * is also shown as the heading text.
	 */
	String serviceType=ServiceTableModel.LDAPServiceName;
	/**
	 * Nine column headers; their order must match the order in which populate adds the values of
	 * each row.
	 */
	Vector TableCol;
	
	//method constructor which is used to display the MainLDAPPanel
	public MainLDAPPanel(MainFrame mainframeTmp,String IP)throws AdminException
	{
		// Both fields must be set before populate runs, because populate uses IPAddress and
		// serviceType and calls back into mainframe.
		IPAddress=IP;
		mainframe=mainframeTmp;                      	//to Make Communication Possible
		setLayout(new BorderLayout());
		
		//Panel at the bottom of MainLDAPPanel holding the change cabinet property button
		PnlCabProperty=new JPanel();
		
		//button to start the service
		BtnStart=new JButton(MainFrame.rsb_Gui.getString("Start_Button"));
		// A zero minimum size lets the layout shrink the button below its natural minimum; the
		// same pattern is repeated on the other widgets.
		BtnStart.setMinimumSize(new Dimension(0,0));
		BtnStart.setPreferredSize(new Dimension(80,25));
		BtnStart.setMargin(new Insets(2,2,2,2));
		// The mnemonic is the first character of the resource string, so an empty resource value
		// would make charAt(0) throw StringIndexOutOfBoundsException.
		BtnStart.setMnemonic(MainFrame.rsb_Gui.getString("Start_LDAP_Mnemonic").charAt(0));		
		BtnStart.setToolTipText(MainFrame.rsb_Gui.getString("Start_Button_ToolTip"));
		
		//button to stop the service
		BtnStop=new JButton(MainFrame.rsb_Gui.getString("Stop"));		
		BtnStop.setMinimumSize(new Dimension(0,0));
		BtnStop.setPreferredSize(new Dimension(80,25));
		BtnStop.setMargin(new Insets(2,2,2,2));
		BtnStop.setMnemonic(MainFrame.rsb_Gui.getString("Stop_LDAP_Mnemonic").charAt(0));
		BtnStop.setToolTipText(MainFrame.rsb_Gui.getString("Stop_Button_ToolTip"));
		
		//button to change the cabint property
		BtnChangeCabinetProp=new JButton(MainFrame.rsb_Gui.getString("Change_Button"));                         //Change Button
		BtnChangeCabinetProp.setMinimumSize(new Dimension(0,0));
		BtnChangeCabinetProp.setPreferredSize(new Dimension(80,25));
		BtnChangeCabinetProp.setMargin(new Insets(2,2,2,2));
		BtnChangeCabinetProp.setMnemonic(MainFrame.rsb_Gui.getString("Change_Button_Mnemonic").charAt(0));
		BtnChangeCabinetProp.setToolTipText(MainFrame.rsb_Gui.getString("Change_Button_ToolTip"));
		
		PnlCabProperty.setMinimumSize(new Dimension(0,0));					
		PnlCabProperty.add(BtnChangeCabinetProp);
		add("South",PnlCabProperty);					//adding panel of change cabinet property to MainLDAPPanel
		
		JPanel PnlServerProperty=new JPanel();
		PnlServerProperty.setMinimumSize(new Dimension(0,0));									
		LblServerIP=new JLabel(MainFrame.rsb_Gui.getString("IP_Address"));            //Label for Server IP Address
		LblServerIP.setMinimumSize(new Dimension(0,0));
		LblUserName=new JLabel(MainFrame.rsb_Gui.getString("Label_UserName"));               //Label for UserName
		LblUserName.setMinimumSize(new Dimension(0,0));
		LblPassword=new JLabel(MainFrame.rsb_Gui.getString("Password"));             //Label for Password
		LblPassword.setMinimumSize(new Dimension(0,0));

		TxtServerIP=new JTextField();
		TxtServerIP.setMinimumSize(new Dimension(0,0));
		TxtServerIP.setPreferredSize(new Dimension(100,20));
		// The server IP field is never enabled in this class; the username and password fields are
		// enabled only by the Edit click and disabled again by Update, Escape or enableDisable
		// while the service runs.
		TxtServerIP.setEnabled(false);
		
		TxtUserName=new JTextField();
		TxtUserName.setMinimumSize(new Dimension(0,0));
		TxtUserName.setEnabled(false);
		TxtUserName.setPreferredSize(new Dimension(100,20));
		LblUserName.setDisplayedMnemonic('r');
		LblUserName.setLabelFor(TxtUserName);
		
		TxtPassword=new JPasswordField();
		TxtPassword.setMinimumSize(new Dimension(0,0));
		TxtPassword.setEnabled(false);
		TxtPassword.setPreferredSize(new Dimension(100,20));
		LblPassword.setDisplayedMnemonic('a');
		LblPassword.setLabelFor(TxtPassword);
		
		//border for Server Information Panel
		PnlServerProperty.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Server_Information")));
		
		
		//Edit button
		EditUpdate=new JButton(MainFrame.rsb_Gui.getString("Edit_Button"));
		EditUpdate.setPreferredSize(new Dimension(80,25));
		EditUpdate.setMargin(new Insets(2,2,2,2));
		EditUpdate.setMnemonic(MainFrame.rsb_Gui.getString("Edit_Button_Mnemonic").charAt(0));
		EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_JTS_ToolTip"));
		
		// Three rows stacked top to bottom: the heading, the IP/username/password fields, and the
		// Start/Stop/Edit buttons.
		PnlServerProperty.setLayout(new GridLayout(3,1,5,0));
		
		JPanel PnlServerDisplay=new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel PnlServerPropertyView=new JPanel(new FlowLayout(FlowLayout.CENTER,15,0));
		JPanel PnlServerPropertyButton=new JPanel();
		
		JLabel LblHeading=new JLabel(serviceType);
		
		PnlServerDisplay.add(LblHeading);
		
		PnlServerProperty.add(PnlServerDisplay);
		PnlServerProperty.add(PnlServerPropertyView);
		PnlServerProperty.add(PnlServerPropertyButton);
		
		PnlServerPropertyView.add(LblServerIP);
		PnlServerPropertyView.add(TxtServerIP);
		PnlServerPropertyView.add(LblUserName);
		PnlServerPropertyView.add(TxtUserName);
		PnlServerPropertyView.add(LblPassword);
		PnlServerPropertyView.add(TxtPassword);
		PnlServerPropertyButton.add(BtnStart);
		PnlServerPropertyButton.add(BtnStop);
		PnlServerPropertyButton.add(EditUpdate);
		
		add("North",PnlServerProperty);
		// Column order here fixes the column index for each value: changeCabPropActionPerformed
		// relies on the cabinet name being column 0.
		TableCol=new Vector();
		TableCol.addElement(MainFrame.rsb_Gui.getString("Cabinet_Name"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("Scheduled_Time"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("Domain_Name"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("Domain_DN"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("Domain_Controller_Name"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("Domain_Username"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("JTS_IP_Address"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("JTS_Port"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("JTS_User_Name"));
		
		

		// The table starts with no rows; populate replaces its model with one built from the
		// stored cabinet list.
		MainTable=new OSATable(new Vector(),TableCol);					
		MainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane sp=new JScrollPane(MainTable);
		// A zero preferred size keeps the row count from inflating the panel's preferred size;
		// BorderLayout still gives the Center region all remaining space.
		sp.setPreferredSize(new Dimension(0,0));

		JPanel TablePanel=new JPanel(new BorderLayout());
		TablePanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Cabinet_List")));
		TablePanel.add("Center",sp);
		add("Center",TablePanel);
		 
		 // populate runs before any listener is attached, so loading data and setting button
		 // states cannot fire this panel's handlers; an AdminException from it propagates out of
		 // the constructor.
		 populate();
		 TxtServerIP.setText(IP);

		EditUpdate.addActionListener(this);
		BtnStart.addActionListener(this);
		BtnStop.addActionListener(this);
		BtnChangeCabinetProp.addActionListener(this);
		BtnStart.addKeyListener(this);
		BtnStop.addKeyListener(this);
		EditUpdate.addKeyListener(this);
		BtnChangeCabinetProp.addKeyListener(this);
		TxtUserName.addKeyListener(this);
		TxtPassword.addKeyListener(this);
		// Registers the panel with MainTable for row selection changes.
		MainTable.setListenerForValueChanged(this);
		MainFrame.setStatusText("",MainFrame.rsb_Gui.getString("Ready"));
	}
	/**
	 * Reloads the whole view: credentials from the INI data, then one table row per stored
	 * cabinet, then the live running state, which is passed on to mainframe before enableDisable
	 * sets the buttons. It throws AdminException on a decoding failure and passes on any
	 * AdminException from the lookups, leaving the fields already set in place.
	 */
	public void populate() throws AdminException
	{
		
		// The INI file is chosen by service type and server IP; the same name is passed to every
		// GeneralFunction read and write below.
		String IniFileName=ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
		
		/* Username & Password*/
		Username=GeneralFunction.getUserName(IniFileName,serviceType,IPAddress);
		TxtUserName.setText(Username);

		Password=GeneralFunction.getPassword(IniFileName,serviceType,IPAddress);
		try{
			// UnsupportedEncodingException is required by the String constructor; every Java
			// platform supports UTF-8.
			Password=new String(OSASecurity.decode(EncodeImage.decodeImageData(Password)),"UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Encoding_Not_Supported")+" "+e.getMessage());
		}
		TxtPassword.setText(Password);
			
		// CabList is XML text holding repeated cabinet elements; fileParser walks them with a
		// cursor via getFirstValueOf and getNextValueOf.
		String CabList=GeneralFunction.getCabinets(IniFileName,serviceType,IPAddress);
		XMLParser fileParser=new XMLParser(CabList);
		// The element count drives the loop as a countdown; with 3 cabinets the body runs 3 times
		// and the value returned by the last getNextValueOf call is never used.
		int noOfFields=fileParser.getNoOfFields("cabinet");
		String CabinetString=fileParser.getFirstValueOf("cabinet");
		
		XMLParser CabinetParser=null;
		String Cabinetname=null,ScheduledTime=null,DomainName=null,DomainDN=null,DomainControllerName=null,DomainUserName=null,JTSIP=null,JTSPort=null,JTSUserName=null;

		Vector TableData=new Vector();
		Vector data=null;
		
		while(noOfFields>0)
		{
			data=new Vector();
			// Each cabinet's content gets its own parser so getValueOf looks only inside that
			// entry.
			CabinetParser=new XMLParser(CabinetString);
		 Cabinetname=CabinetParser.getValueOf("CabinetName");
		 ScheduledTime=CabinetParser.getValueOf("ScheduledTime");
		 DomainName=CabinetParser.getValueOf("DomainName");
		 DomainDN=CabinetParser.getValueOf("DomainDN");
		 DomainControllerName=CabinetParser.getValueOf("DomainControllerName");
		 DomainUserName=CabinetParser.getValueOf("DomainUsername");
		 JTSIP=CabinetParser.getValueOf("JTSIPAddress");
		 JTSPort=CabinetParser.getValueOf("JTSPort");
		 JTSUserName=CabinetParser.getValueOf("JTSUsername");
	
		// Values are added in the same order as TableCol, so each lands under the matching header.
		data.addElement(Cabinetname);
		data.addElement(ScheduledTime);
		data.addElement(DomainName);
		data.addElement(DomainDN);
		data.addElement(DomainControllerName);
		data.addElement(DomainUserName);
		data.addElement(JTSIP);
		data.addElement(JTSPort);
		data.addElement(JTSUserName);
		TableData.addElement(data);
		CabinetString=fileParser.getNextValueOf("cabinet");	 		
		noOfFields--;
	}			
		// A fresh DefaultTableModel replaces the previous one, so rows from an earlier load never
		// remain.
		MainTable.setModel(new DefaultTableModel(TableData,TableCol));

		// The running state is queried live rather than trusted from the last start or stop, and
		// mainframe is told the result before enableDisable uses it.
		serverRunning=GeneralFunction.isServiceRunning(IPAddress,serviceType);	
		
		if(serverRunning)
			mainframe.serviceStarted(IPAddress,serviceType);
		else
			mainframe.serviceStopped(IPAddress,serviceType);
				
		enableDisable();
			
	}

    /**
     * Start and Stop change serverRunning only when the mainframe call returns true; Edit and
     * Update share one button whose current label selects the action.
     */
    public void actionPerformed(ActionEvent e)
	{
		if(e.getSource()==BtnStart)
		{
			if(mainframe.startService(IPAddress,serviceType))
				{
					serverStarted();
					// Pressing Start mid-edit discards the edit: the fields go back to the
					// snapshot and the label returns to Edit, while serverStarted has already
					// disabled the fields.
					if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
					{
						TxtUserName.setText(UsernameStr);
						
						TxtPassword.setText(PasswordStr);
						
						
						EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
						EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Button_ToolTip"));
						TxtUserName.revalidate();
						TxtUserName.repaint();
						TxtPassword.revalidate();
						TxtPassword.repaint();
		
					}	
				}
			
		}

		else if(e.getSource()==BtnStop)
		{
			// On a false return the flag and buttons stay as they were.
			if(mainframe.stopService(IPAddress,serviceType))
				serverStopped();
		}

		else if(e.getSource()==BtnChangeCabinetProp)
		{
			changeCabPropActionPerformed();
		}
		else if(e.getSource()==EditUpdate)
		{
			// The label is compared trimmed and ignoring case against the resource strings, so the
			// Edit_Button and Update_Button values must differ for the toggle to work.
			if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Edit_Button")))
			{
				// The snapshot is taken before the fields are enabled, so Escape restores exactly
				// what was shown before editing began.
				UsernameStr=TxtUserName.getText();
				TxtUserName.setEnabled(true);
				TxtUserName.revalidate();
				TxtUserName.repaint();
	
				PasswordStr=new String(TxtPassword.getPassword());
				TxtPassword.setEnabled(true);
				TxtPassword.revalidate();
				TxtPassword.repaint();
				
				EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Set_Server_Property"));
				TxtUserName.requestFocus();
			}
		
			else if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
			{
				updateActionPerformed();
			}
		}
	}
	
	/**
	 * While running, only Stop is enabled and both credential fields are disabled. While stopped,
	 * Start and Edit/Update are enabled and the cabinet Change button needs a selected row; the
	 * credential fields are left as they are so an edit in progress survives.
	 */
	public void enableDisable()
	{
		if(serverRunning)
		{
			BtnStart.setEnabled(false);
			BtnStop.setEnabled(true);
			EditUpdate.setEnabled(false);
			BtnChangeCabinetProp.setEnabled(false);

			TxtUserName.setEnabled(false);
			TxtPassword.setEnabled(false);
		}

		else
		{
		
			if(MainTable.getSelectedRowCount()>0)
			{
			
				BtnStart.setEnabled(true);
				BtnStop.setEnabled(false);
				EditUpdate.setEnabled(true);
				BtnChangeCabinetProp.setEnabled(true);	
			}
			else
			{
				BtnStart.setEnabled(true);
				BtnStop.setEnabled(false);
				EditUpdate.setEnabled(true);
				BtnChangeCabinetProp.setEnabled(false);
				
			}
		}
	}

	
	/**
	 * Does nothing when no row is selected. The cabinet name is read from column 0 and trimmed,
	 * and the dialog loads its entry by that name.
	 */
	public void changeCabPropActionPerformed()
	{
		if(MainTable.getSelectedRowCount()>0)
		{
			String CabinetName=((String)MainTable.getValueAt(MainTable.getSelectedRow(),0)).trim();
			LDAPDialog dlg=null;
			try
			{
				// A load failure inside the dialog constructor is logged there and rethrown; this
				// catch logs again, shows the error and returns without showing a dialog.
				dlg=new LDAPDialog(mainframe,MainFrame.rsb_Gui.getString("Title_LDAP_Change_Cabinet_Property"),true,CabinetName);						
			}
			catch(AdminException e)
			{
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainLDAPPanel/changeCabPropActionPerformed",e.ErrorMsg,"","",IPAddress);
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Initialization")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
				e.printStackTrace();			
				return;
			}
	
			// Orientation and position are set before setVisible, which blocks here until the
			// modal dialog is disposed.
			dlg.applyComponentOrientation(MainFrame.ORIENTATION);
			dlg.setLocationRelativeTo(mainframe);
			dlg.setVisible(true);
		}
	}
	
	/**
	 * Saves the edited username and password into the INI data, then reloads the view and resets
	 * the Edit/Update toggle. Every return after changeMouseCursorToWait restores the default
	 * cursor; the blank-username return comes before it, so it needs none.
	 */
	public void updateActionPerformed()
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Changing_Server_Property")+" "+serviceType+" "+IPAddress+")",MainFrame.rsb_Gui.getString("Please_Wait"));
		String newUsername=TxtUserName.getText();
		// The password is encoded before the username check, so the stored form is ready for the
		// INI write below.
		String newPassword=new String(TxtPassword.getPassword());
		try
		{
			StringBuffer strBufTemp=EncodeImage.encodeImageData(OSASecurity.encode(newPassword.getBytes("UTF-8")));
			newPassword=strBufTemp.toString();
		}
		catch(UnsupportedEncodingException e){}
		// A blank or whitespace-only username stops the save, leaves the fields in edit state and
		// puts focus back on the username field.
		if (newUsername==null || newUsername.trim().equals(""))
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_UserName"),MainFrame.rsb_Gui.getString("Ready"));
			TxtUserName.requestFocus();
			return;
		}
		// Surrounding spaces are dropped before saving, e.g. "  admin " is stored as "admin".
		newUsername=newUsername.trim();
		
		MainFrame.changeMouseCursorToWait();
		String INIData=null;
		
		try
		{
			String INIFileName=ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
			INIData=GeneralFunction.getInIData(INIFileName,serviceType,IPAddress);

			XMLParser parser=new XMLParser();
			// changeValue rewrites the Username and Password element values inside the full INI
			// text, which setInIData then writes back whole.
			INIData=parser.changeValue(INIData,"Username",newUsername);
			INIData=parser.changeValue(INIData,"Password",newPassword);
			
			GeneralFunction.setInIData(INIFileName,serviceType,IPAddress,INIData);
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainLDAPPanel/updateActionPerformed",e.ErrorMsg,"","",IPAddress);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_SetServerProperty")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));			
			e.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			return;		
		}
		
		try{
			// populate re-reads the values just written, decoding the password again, and rechecks
			// the running state.
			populate();
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainLDAPPanel/updateActionPerformed(populate)",e.ErrorMsg,null,null,IPAddress);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Refreshing_Data")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
			e.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			return;
		}

		// The label returns to Edit only after a successful save and reload; on either failure it
		// stays Update so the user can retry.
		EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
		
		
		TxtUserName.setEnabled(false);
		TxtUserName.revalidate();
		TxtUserName.repaint();

		TxtPassword.setEnabled(false);
		TxtPassword.revalidate();
		TxtPassword.repaint();

		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Server_Property_Updated"),MainFrame.rsb_Gui.getString("Ready"));
		EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Button_ToolTip"));
		MainFrame.changeMouseCursorToDef();
	}

	/**
	 * Enter clicks the focused Start, Stop, Edit/Update or Change button, and in either credential
	 * field it submits the update while editing. Escape on the edit button or either credential
	 * field cancels an edit in progress.
	 */
	public void keyPressed(KeyEvent e)
	  {
		if (e.getKeyCode()==KeyEvent.VK_ENTER)
	          {
			// The isEnabled checks keep Enter from clicking a button that enableDisable has turned
			// off.
			if (BtnStart.hasFocus() && BtnStart.isEnabled())
				BtnStart.doClick();
			else if (BtnStop.hasFocus() && BtnStop.isEnabled())
				BtnStop.doClick();
			else if(EditUpdate.hasFocus())
			{
				EditUpdate.doClick();
			}
			else if(BtnChangeCabinetProp.hasFocus()&&BtnChangeCabinetProp.isEnabled())
			{
				BtnChangeCabinetProp.doClick();
			}
			else if((TxtUserName.hasFocus() || TxtPassword.hasFocus())&& EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
			{
				EditUpdate.doClick();
			}
	          }
		else if(e.getKeyCode() == KeyEvent.VK_ESCAPE && (EditUpdate.hasFocus() || TxtUserName.hasFocus() || TxtPassword.hasFocus()))
		{
			// Cancelling restores the snapshot taken at Edit, disables the fields and moves focus
			// to the edit button.
			if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
			{
				TxtUserName.setText(UsernameStr);
				TxtUserName.setEnabled(false);
				
				TxtPassword.setText(PasswordStr);
				TxtPassword.setEnabled(false);
				
				EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
				EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Edit_Cancelled"),MainFrame.rsb_Gui.getString("Ready"));
				EditUpdate.requestFocus();
			}
		}
	  }
	public void keyTyped(KeyEvent e)
	{
	}
	public void keyReleased(KeyEvent e)
	{
	}

	/**
	 * Called only after mainframe.startService succeeds; the flag must be set before enableDisable
	 * reads it.
	 */
	public void serverStarted()
	{
		serverRunning=true;
		enableDisable();
	}

	/**
	 * Called only after mainframe.stopService succeeds; the flag must be set before enableDisable
	 * reads it.
	 */
	public void serverStopped()
	{
		serverRunning=false;
		enableDisable();
	}

	/**
	 * A modal dialog for one cabinet entry, found by name in the INI data. As an inner class it
	 * uses the panel's serviceType and IPAddress and calls the panel's populate after a save, so
	 * the table refreshes before the dialog closes.
	 */
	class LDAPDialog extends JDialog implements ActionListener,KeyListener
		{
			JTextField TxtCabinetName,TxtScheduledTime,TxtDomainName,TxtDomainDN,TxtDomainControllerName,TxtDomainUserName,TxtJTSIPAddress,TxtJTSPort,TxtJTSUserName;	
			JPasswordField TxtDomainPassword,TxtJTSPassword;
			JButton BtnOk,BtnCancel;

			/**
			 * The name used to find the entry, compared trimmed and ignoring case in both the load
			 * and the save.
			 */
			String CabName;

			public LDAPDialog(Frame owner,String title,boolean modal,String CabNameTmp)throws AdminException
			{
				super(owner,title,modal);

				CabName=CabNameTmp;
								
				JPanel MainPanel=new JPanel();		

				GridBagLayout gridbaglayout=new GridBagLayout();
				GridBagConstraints constraints=new GridBagConstraints();

				JPanel contentPanel=(JPanel)getContentPane();
				contentPanel.setLayout(new BorderLayout());

				contentPanel.add("Center",MainPanel);

				MainPanel.setLayout(gridbaglayout);

				contentPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Modify_Cabinet_Details")));

				// Each field is sized for 15 columns; GridBagConstraints.BOTH then stretches it to
				// fill its cell.
				TxtCabinetName=new JTextField(15);

				TxtScheduledTime=new JTextField(15);		

				TxtDomainName=new JTextField(15);					

				TxtDomainDN=new JTextField(15);			

				TxtDomainControllerName=new JTextField(15);			

				TxtDomainUserName=new JTextField(15);			

				TxtDomainPassword=new JPasswordField(15);

				TxtJTSIPAddress=new JTextField(15);			

				TxtJTSPort=new JTextField(15);			

				TxtJTSUserName=new JTextField(15);			

				TxtJTSPassword=new JPasswordField(15);			
		    
				JLabel LblCabinetName=new JLabel(MainFrame.rsb_Gui.getString("Cabinet_Name"));					
				JLabel LblScheduledTime=new JLabel(MainFrame.rsb_Gui.getString("Scheduled_Time"));				
				JLabel LblDomainName=new JLabel(MainFrame.rsb_Gui.getString("Domain_Name"));					
				JLabel LblDomainDN=new JLabel(MainFrame.rsb_Gui.getString("Domain_DN"));			
				JLabel LblDomainControllerName=new JLabel(MainFrame.rsb_Gui.getString("Domain_Controller_Name"));			
				JLabel LblDomainUserName=new JLabel(MainFrame.rsb_Gui.getString("Domain_Username"));			
				JLabel LblDomainPassword=new JLabel(MainFrame.rsb_Gui.getString("Domain_Password"));			
				JLabel LblJTSIPAddress=new JLabel(MainFrame.rsb_Gui.getString("JTS_IP_Address"));			
				JLabel LblJTSPort=new JLabel(MainFrame.rsb_Gui.getString("JTS_Port"));			
				JLabel LblJTSUserName=new JLabel(MainFrame.rsb_Gui.getString("JTS_Username"));			
				JLabel LblJTSPassword=new JLabel(MainFrame.rsb_Gui.getString("JTS_Password"));	

				LblCabinetName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Cabinet_Name_Mnemonic").charAt(0));
				LblCabinetName.setLabelFor(TxtCabinetName);

				LblScheduledTime.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Scheduled_Time_Mnemonic").charAt(0));
				LblScheduledTime.setLabelFor(TxtScheduledTime);
				
				LblDomainName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Domain_Name_Mnemonic").charAt(0));
				LblDomainName.setLabelFor(TxtDomainName);

				LblDomainDN.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Domain_DN_Mnemonic").charAt(0));
				LblDomainDN.setLabelFor(TxtDomainDN);
				
				LblDomainControllerName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Domain_Controller_Name_Mnemonic").charAt(0));
				LblDomainControllerName.setLabelFor(TxtDomainControllerName);
				
				LblDomainUserName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Domain_DN_Mnemonic").charAt(0));
				LblDomainUserName.setLabelFor(TxtDomainUserName);
				
				LblDomainPassword.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Domain_Password_Mnemonic").charAt(0));
				LblDomainPassword.setLabelFor(TxtDomainPassword);				
			
				LblJTSIPAddress.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("JTS_IP_Address_Mnemonic").charAt(0));
				LblJTSIPAddress.setLabelFor(TxtJTSIPAddress);
				
				LblJTSPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("JTS_Port_Mnemonic").charAt(0));
				LblJTSPort.setLabelFor(TxtJTSPort);
				
				LblJTSUserName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("JTS_Username_Mnemonic").charAt(0));
				LblJTSUserName.setLabelFor(TxtJTSUserName);
				
				LblJTSPassword.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("JTS_Password_Mnemonic").charAt(0));
				LblJTSPassword.setLabelFor(TxtJTSPassword);
											



				//Add to gridbaglayout		
						
				add(0,0,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblCabinetName);
				// Labels go in column 0 and fields in column 1, one row per field, eleven rows
				// numbered 0 to 10.
				add(1,0,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtCabinetName);

				add(0,1,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblScheduledTime);
				add(1,1,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtScheduledTime);

				add(0,2,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblDomainName);
				add(1,2,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtDomainName);

				add(0,3,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblDomainDN);
				add(1,3,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtDomainDN);

				add(0,4,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblDomainControllerName);
				add(1,4,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtDomainControllerName);

				add(0,5,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblDomainUserName);
				add(1,5,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtDomainUserName);

				add(0,6,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblDomainPassword);
				add(1,6,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtDomainPassword);

				add(0,7,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblJTSIPAddress);
				add(1,7,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtJTSIPAddress);

				add(0,8,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblJTSPort);
				add(1,8,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtJTSPort);

				add(0,9,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblJTSUserName);
				add(1,9,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtJTSUserName);

				add(0,10,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblJTSPassword);
				add(1,10,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtJTSPassword);	



				JPanel ButtonPanel= new JPanel();

				BtnOk=new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
				BtnCancel=new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));	
				ButtonPanel.add(BtnOk);
				ButtonPanel.add(BtnCancel);
				// OK takes Cancel's preferred size so the two buttons match.
				BtnOk.setPreferredSize(BtnCancel.getPreferredSize());
				contentPanel.add("South",ButtonPanel);	

				// The cabinet name, scheduled time, domain name, DN, controller and JTS IP address
				// are read-only; only the domain username and password and the JTS port, username
				// and password can be edited.
				TxtCabinetName.setEnabled(false);
				TxtScheduledTime.setEnabled(false);
				TxtDomainName.setEnabled(false);
				TxtDomainDN.setEnabled(false);
				TxtDomainControllerName.setEnabled(false);
				TxtJTSIPAddress.setEnabled(false);
				// Set when an entry matches CabName; if it stays false the constructor throws.
				boolean found=false;
				
				// Key listeners go only on the editable fields and the buttons, so Enter and
				// Escape are handled wherever the user can type.
				TxtDomainUserName.addKeyListener(this);
				TxtDomainPassword.addKeyListener(this);
				TxtJTSPort.addKeyListener(this);
				TxtJTSUserName.addKeyListener(this);
				TxtJTSPassword.addKeyListener(this);
				BtnOk.addKeyListener(this);
				BtnCancel.addKeyListener(this);
				try
				{
					String INIData=null;
			
				    	// The full INI data is read here, since the cabinet passwords are needed
				    	// and the same text is rewritten on save.
				    	String INIFileName=ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
					INIData=GeneralFunction.getInIData(INIFileName,serviceType,IPAddress);
					
					XMLParser parser=new XMLParser(INIData);
					
					int NoOfCabinets=parser.getNoOfFields("cabinet");
					String CabinetString=parser.getFirstValueOf("cabinet");
					XMLParser CabinetParser=null;
					String TmpPassword=null;
					while(NoOfCabinets>0)
					{
						CabinetParser=new XMLParser(CabinetString);
						// The loop does not stop at a match, so if two entries share the name
						// (ignoring case and surrounding spaces) the fields end up holding the
						// last one.
						if(CabName.trim().equalsIgnoreCase(CabinetParser.getValueOf("cabinetname").trim()))
						{
							found=true;
							TxtCabinetName.setText(CabName);
							TxtScheduledTime.setText(CabinetParser.getValueOf("ScheduledTime"));  
							TxtDomainName.setText(CabinetParser.getValueOf("DomainName"));  
							TxtDomainDN.setText(CabinetParser.getValueOf("DomainDN"));  
							TxtDomainControllerName.setText(CabinetParser.getValueOf("DomainControllerName"));  
							TxtDomainUserName.setText(CabinetParser.getValueOf("DomainUsername"));  
							
							TmpPassword=CabinetParser.getValueOf("DomainPassword");
							try{
								// Stored passwords go through the same decoding chain that
								// populate uses for the service password.
								TmpPassword=new String(OSASecurity.decode(EncodeImage.decodeImageData(TmpPassword)),"UTF-8");
							}
							catch(UnsupportedEncodingException e)
							{
								throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Encoding_Not_Supported")+" "+e.getMessage());
							}
							TxtDomainPassword.setText(TmpPassword);
	
							TxtJTSIPAddress.setText(CabinetParser.getValueOf("JTSIPAddress"));  
							TxtJTSPort.setText(CabinetParser.getValueOf("JTSPort"));  
							TxtJTSUserName.setText(CabinetParser.getValueOf("JTSUsername"));
							
							TmpPassword=CabinetParser.getValueOf("JTSPassword");	
							try{
								TmpPassword=new String(OSASecurity.decode(EncodeImage.decodeImageData(TmpPassword)),"UTF-8");
							}
		                	catch(UnsupportedEncodingException e)
							{
								throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Encoding_Not_Supported")+" "+e.getMessage());
							}
							TxtJTSPassword.setText(TmpPassword);	

						}
						CabinetString=parser.getNextValueOf("cabinet");
						NoOfCabinets--;							
					}
					// A name missing from the list, e.g. after the data changed since the table
					// was loaded, makes the constructor fail instead of opening blank fields.
					if(!found)
					{
						throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Specified_Cabinet_NotFound"));
					}	
					
				}
				catch(AdminException e)
				{
					// Logs and shows the error, then rethrows so the caller does not show the
					// dialog.
					ServiceTableModel.insertIntoLog(e.ErrorCode,"MainLDAPPanel/LDAPDialog/constructor ",e.ErrorMsg,"","",IPAddress);
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Initialization")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
					e.printStackTrace();
					throw(e);
				}
				

				// pack runs after the fields are filled so the dialog sizes to its content; the OK
				// and Cancel listeners are attached only once loading has succeeded.
				pack();
				setResizable(false);
				BtnOk.addActionListener(this);
				BtnCancel.addActionListener(this);
				
			   }
			/**
			 * OK disposes the dialog only after a successful save; Cancel disposes it with nothing
			 * written.
			 */
			public void actionPerformed(ActionEvent e)
			{
				if(e.getSource()==BtnOk)
					okActionPerformed();
				else if(e.getSource()==BtnCancel)
					dispose();

			}

			public void keyPressed(KeyEvent e)
			{ 
	    		// Enter clicks Cancel when it has focus and OK from anywhere else, so Enter in any
	    		// editable field submits.
	    		if (e.getKeyCode()==KeyEvent.VK_ENTER)
	    		{
					if (BtnCancel.hasFocus())
						BtnCancel.doClick();
					else
					{
							BtnOk.doClick();
					}
	    		}
				// The key character is compared with VK_ESCAPE, whose value 27 equals the Escape
				// character code.
				if ((e.getKeyChar()==KeyEvent.VK_ESCAPE))
					   BtnCancel.doClick();
	    		
			}
			public void keyTyped(KeyEvent e)
			{
	    			
			}
			public void keyReleased(KeyEvent e)
			{
			}

			/**
			 * Validates in order: domain username, JTS port, JTS username; the first failure shows
			 * its message, focuses its field and returns with the dialog still open. It then
			 * rebuilds the whole cabinet list with this entry replaced, writes it into the INI
			 * data, reloads the panel and closes.
			 */
			public void okActionPerformed()
			{
				String CabinetName=TxtCabinetName.getText().trim();
				String ScheduledTime=TxtScheduledTime.getText().trim();
				String DomainName=TxtDomainName.getText().trim();
				String DomainDN=TxtDomainDN.getText().trim();
				String DomainControllerName=TxtDomainControllerName.getText().trim();
				String DomainUserName=TxtDomainUserName.getText().trim();
				// The domain username is checked after trimming, so spaces alone count as empty.
				if(DomainUserName.equals(""))
				{
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Domain_User_Name"),MainFrame.rsb_Gui.getString("Ready"));
					TxtDomainUserName.requestFocus();
					return;	
				}
	
				String DomainPassword=new String(TxtDomainPassword.getPassword());
				try
				{
					StringBuffer strBufTemp=EncodeImage.encodeImageData(OSASecurity.encode(DomainPassword.getBytes("UTF-8")));
					DomainPassword=strBufTemp.toString();
				}
				catch(UnsupportedEncodingException e){}
				
				String JTSIPAddress=TxtJTSIPAddress.getText().trim();				
				
				// Parsing as a short limits the port to 1..32767: "8080" passes, "0" or "-5" fail
				// the check below, and "40000" or blank text make parseShort throw, which shows
				// the same message.
				short JTSPort=0;				
				try
				{
					JTSPort =Short.parseShort(TxtJTSPort.getText().trim());
				}
				catch(Exception generalExcep)
				{
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_JTS_Port"),MainFrame.rsb_Gui.getString("Ready"));
					TxtJTSPort.requestFocus();
					return;
				}
				if(JTSPort<1)
				{
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_JTS_Port"),MainFrame.rsb_Gui.getString("Ready"));
					TxtJTSPort.requestFocus();
					return;
				}
				

				String JTSUserName=TxtJTSUserName.getText().trim();
				if(JTSUserName.equals(""))
				{
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_JTS_User_Name"),MainFrame.rsb_Gui.getString("Ready"));
					TxtJTSUserName.requestFocus();
					return;	
				}
				String JTSPassword=new String(TxtJTSPassword.getPassword());
				try
				{
					StringBuffer strBufTemp=EncodeImage.encodeImageData(OSASecurity.encode(JTSPassword.getBytes("UTF-8")));
					JTSPassword=strBufTemp.toString();
				}	
				catch(UnsupportedEncodingException e){}
		
				MainFrame.changeMouseCursorToWait();
				// The saved data is rebuilt from a fresh read, not from what the constructor
				// loaded, so entries changed elsewhere in the meantime are kept.
				String INIData=null,CabinetString=null;
				try
				{
					String INIFileName=ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
					INIData=GeneralFunction.getInIData(INIFileName,serviceType,IPAddress);
					
					XMLParser parser=new XMLParser(INIData);
					
					int NoOfCabinets=parser.getNoOfFields("cabinet");
					CabinetString=parser.getFirstValueOf("cabinet");
					XMLParser CabinetParser=null;
					StringBuffer CabinetList=null;
					
					XMLGenerator generator=new XMLGenerator();
					CabinetList=new StringBuffer();
					while(NoOfCabinets>0)
					{
						CabinetParser=new XMLParser(CabinetString);
	
						// Each entry is wrapped in new cabinet tags: an unmatched one is written
						// back as the text the parser returned, the matched one is rebuilt from
						// the dialog fields.
						CabinetList.append("<cabinet>");
						if(!CabinetName.trim().equalsIgnoreCase(CabinetParser.getValueOf("cabinetname").trim()))							
							CabinetList.append(CabinetString);
		
						else
						{
							// The read-only values are written back from their fields, so the
							// rebuilt entry keeps its name, time, domain details and JTS address.
							CabinetList.append(generator.writeValueOf("CabinetName",CabinetName));			
							CabinetList.append(generator.writeValueOf("ScheduledTime",ScheduledTime));			
							CabinetList.append(generator.writeValueOf("DomainName",DomainName));			
							CabinetList.append(generator.writeValueOf("DomainDN",DomainDN));			
							CabinetList.append(generator.writeValueOf("DomainControllerName",DomainControllerName));			
							CabinetList.append(generator.writeValueOf("DomainUserName",DomainUserName));			
							CabinetList.append(generator.writeValueOf("DomainPassword",DomainPassword));			
							CabinetList.append(generator.writeValueOf("JTSIPAddress",JTSIPAddress));			
							// The port is written as the parsed number, so " 0080" is trimmed,
							// parsed to 80 and stored as "80".
							CabinetList.append(generator.writeValueOf("JTSPort",""+JTSPort));			
							CabinetList.append(generator.writeValueOf("JTSUsername",JTSUserName));
							CabinetList.append(generator.writeValueOf("JTSPassword",JTSPassword));
												
						}
						CabinetList.append("</cabinet>");						
						CabinetString=parser. getNextValueOf("cabinet");
						NoOfCabinets--;
					}	
	           		// The rebuilt list replaces the whole CabinetList value, keeping the entry
	           		// order and count of the data just read.
	           		INIData=parser.changeValue(INIData,"CabinetList",CabinetList.toString());			
	
					GeneralFunction.setInIData(INIFileName,serviceType,IPAddress,INIData);
					}
				catch(AdminException e)
				{
					// On failure the error is shown and the cursor restored, but the dialog stays
					// open so the user can retry or cancel.
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Changing_Cabinet_Property")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
					e.printStackTrace();
					MainFrame.changeMouseCursorToDef();
					return;		
				}
				
				try{
					// Calls the outer panel's populate, refreshing its table and button states
					// before the dialog closes.
					populate();
				}
				catch(AdminException e)
				{
					ServiceTableModel.insertIntoLog(e.ErrorCode,"MainLDAPPanel/LDAPDialog/okActionPerformed(populate)",e.ErrorMsg,null,null,IPAddress);
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Refreshing_Data")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
					e.printStackTrace();
					MainFrame.changeMouseCursorToDef();
					return;
				}
				
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Property_of_Cabinet")+" "+CabinetName+" "+MainFrame.rsb_Gui.getString("Changed_Successfully"),MainFrame.rsb_Gui.getString("Ready"));
				dispose();
				MainFrame.changeMouseCursorToDef();
			}

			/**
			 * Fills the one shared constraints object for each call; GridBagLayout.setConstraints
			 * stores a copy, so reusing the object across calls does not change cells already
			 * placed. The 11-argument signature keeps it separate from the inherited add methods.
			 */
			public void add(int gridx,int gridy,int gridwidth,int gridheight,double weightx,double weighty,int fill,GridBagConstraints constraints,GridBagLayout gridbaglayout,JPanel parentComponent,JComponent component)
			{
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
	}
