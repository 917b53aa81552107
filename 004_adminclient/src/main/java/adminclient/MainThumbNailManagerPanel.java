/*
 * Provides an admin panel for one thumbnail-manager service on a given host. The panel shows the
 * service port, start and stop controls, and a table of registered cabinets. populate() reads the
 * service's INI data through GeneralFunction and rebuilds the table. It also reads whether the
 * service is running, and enableDisable() turns that flag and the table selection into button
 * states. Add, change and remove each read the INI text, rebuild its "cabinets" element with
 * XMLParser or string concatenation, write it back, and then call populate() again. The inner
 * ThumbNailDialog is the modal form for add and change; it shares this panel's serviceType,
 * IPAddress and populate().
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
 * Implements ActionListener and KeyListener itself, so every button and the port field report to
 * the two dispatch methods below, which branch on the event source.
 */
public class MainThumbNailManagerPanel extends JPanel
implements ActionListener, AdminConstants, KeyListener , OSAComponent
{
	JButton BtnStart=null;
	JButton BtnStop=null;
	JButton BtnAddCabinet=null;
	JButton BtnRemoveCabinet=null;
	JButton BtnChangeCabinetProp=null;
	JButton BtnAdvanced=null;
	JLabel LblServerIP=null;
	JLabel LblServerPort=null;
	JTextField TxtServerIP=null;
	JTextField TxtServerPort=null;
	JButton EditUpdate=null;
	/**
	 * Port last read from the INI data by populate(); updateActionPerformed compares the typed
	 * port against it to reject an unchanged value.
	 */
	short ServerPort=0;
	/**
	 * Host of the managed service; every INI read and write, log entry and start or stop request
	 * is keyed by it together with serviceType.
	 */
	String IPAddress;
	MainFrame mainframe=null;
	JPanel PnlCabProperty;
	OSATable MainTable;
	/**
	 * Running state shown by the panel; populate(), serverStarted() and serverStopped() set it,
	 * and enableDisable() reads it.
	 */
	boolean serverRunning;
	/**
	 * Port text saved when editing begins, so Escape or a successful start can put the field back
	 * to its value before the edit.
	 */
	String ServerPortStr;
	/**
	 * Service name used both as the heading label and as the key for every GeneralFunction and
	 * ServiceTableModel call.
	 */
	String serviceType=ServiceTableModel.ThumbNailMgrServiceName;
	/**
	 * Column headers kept as a field because populate() builds a fresh DefaultTableModel with them
	 * on every refresh.
	 */
	Vector TableCol;
	/**
	 * Builds the whole layout first: the server panel in the north, the cabinet table in the
	 * centre and the cabinet buttons in the south. It calls populate() before any listener is
	 * attached, so the first table load and button setup fire no handlers. An AdminException from
	 * populate() leaves the constructor without a usable panel.
	 */
	public MainThumbNailManagerPanel(MainFrame mainframeTmp,String IP) throws AdminException
	{
		IPAddress=IP;
		mainframe=mainframeTmp;

		setLayout(new BorderLayout());

		PnlCabProperty=new JPanel();
		BtnStart=new JButton(MainFrame.rsb_Gui.getString("Start_Button"));
		BtnStart.setMinimumSize(new Dimension(0,0));
		BtnStart.setPreferredSize(new Dimension(80,25));
		BtnStart.setMargin(new Insets(2,2,2,2));
		BtnStart.setMnemonic(MainFrame.rsb_Gui.getString("Start_ThumbnailManager_Mnemonic").charAt(0));
		BtnStart.setToolTipText(MainFrame.rsb_Gui.getString("Start_ThumbnailManager_ToolTip"));

		BtnStop=new JButton(MainFrame.rsb_Gui.getString("Stop_Button"));
		BtnStop.setMinimumSize(new Dimension(0,0));
		BtnStop.setPreferredSize(new Dimension(80,25));
		BtnStop.setMargin(new Insets(2,2,2,2));
		BtnStop.setMnemonic(MainFrame.rsb_Gui.getString("Stop_ThumbnailManager_Mnemonic").charAt(0));
		BtnStop.setToolTipText(MainFrame.rsb_Gui.getString("Stop_ThumbnailManager_ToolTip"));

		BtnAdvanced=new JButton(MainFrame.rsb_Gui.getString("Advanced"));
		BtnAdvanced.setMinimumSize(new Dimension(0,0));
		BtnAdvanced.setPreferredSize(new Dimension(80,25));
		BtnAdvanced.setMargin(new Insets(2,2,2,2));
		BtnAdvanced.setMnemonic(MainFrame.rsb_Gui.getString("Advanced_Mnemonic").charAt(0));
		BtnAdvanced.setToolTipText(MainFrame.rsb_Gui.getString("Advanced_ToolTip"));

		BtnAddCabinet=new JButton(MainFrame.rsb_Gui.getString("Add_Button"));
		BtnAddCabinet.setMinimumSize(new Dimension(0,0));
		BtnAddCabinet.setPreferredSize(new Dimension(80,25));
		BtnAddCabinet.setMargin(new Insets(2,2,2,2));
		BtnAddCabinet.setMnemonic(MainFrame.rsb_Gui.getString("Add_Button_Mnemonic").charAt(0));
		BtnAddCabinet.setToolTipText(MainFrame.rsb_Gui.getString("Add_Cabinet_ToolTip"));

		BtnRemoveCabinet=new JButton(MainFrame.rsb_Gui.getString("Remove_Button"));
		BtnRemoveCabinet.setMinimumSize(new Dimension(0,0));
		BtnRemoveCabinet.setPreferredSize(new Dimension(80,25));
		BtnRemoveCabinet.setMargin(new Insets(2,2,2,2));
		BtnRemoveCabinet.setMnemonic(MainFrame.rsb_Gui.getString("Remove_Button_Mnemonic").charAt(0));
		BtnRemoveCabinet.setToolTipText(MainFrame.rsb_Gui.getString("Remove_Cabinet_ToolTip"));

		BtnChangeCabinetProp=new JButton(MainFrame.rsb_Gui.getString("Change_Button"));
		BtnChangeCabinetProp.setMinimumSize(new Dimension(0,0));
		BtnChangeCabinetProp.setPreferredSize(new Dimension(80,25));
		BtnChangeCabinetProp.setMargin(new Insets(2,2,2,2));
		BtnChangeCabinetProp.setMnemonic(MainFrame.rsb_Gui.getString("Change_Button_Mnemonic").charAt(0));
		BtnChangeCabinetProp.setToolTipText(MainFrame.rsb_Gui.getString("Change_Button_ToolTip"));

		PnlCabProperty.setMinimumSize(new Dimension(0,0));
		PnlCabProperty.add(BtnAddCabinet);
		PnlCabProperty.add(BtnRemoveCabinet);
		PnlCabProperty.add(BtnChangeCabinetProp);
		add("South",PnlCabProperty);

		JPanel PnlServerProperty=new JPanel();
		PnlServerProperty.setMinimumSize(new Dimension(0,0));
		LblServerIP=new JLabel(MainFrame.rsb_Gui.getString("IP_Address"));
		LblServerIP.setMinimumSize(new Dimension(0,0));
		LblServerPort=new JLabel(MainFrame.rsb_Gui.getString("ServerPort"));
		LblServerPort.setMinimumSize(new Dimension(0,0));
		TxtServerIP=new JTextField();
		TxtServerIP.setMinimumSize(new Dimension(0,0));
		TxtServerIP.setPreferredSize(new Dimension(100,20));
		// The IP field is display only; nothing in this class ever enables it.
		TxtServerIP.setEnabled(false);
		TxtServerPort=new JTextField();
		TxtServerPort.setMinimumSize(new Dimension(0,0));
		// The port field starts disabled and is enabled only while the Edit/Update button is in
		// its Update state.
		TxtServerPort.setEnabled(false);
		TxtServerPort.setPreferredSize(new Dimension(100,20));
		LblServerPort.setDisplayedMnemonic('o');
		LblServerPort.setLabelFor(TxtServerPort);
		PnlServerProperty.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Server_Information")));

		EditUpdate=new JButton(MainFrame.rsb_Gui.getString("Edit_Button"));
		EditUpdate.setPreferredSize(new Dimension(80,25));
		EditUpdate.setMargin(new Insets(2,2,2,2));
		EditUpdate.setMnemonic(MainFrame.rsb_Gui.getString("Edit_Button_Mnemonic").charAt(0));
		EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));

		PnlServerProperty.setLayout(new GridLayout(3,1,5,0));
		JPanel PnlServerDisplay=new JPanel(new FlowLayout(FlowLayout.LEFT ));
		JPanel PnlServerPropertyView=new JPanel(new FlowLayout(FlowLayout.CENTER,15,0));
		JPanel PnlServerPropertyButton=new JPanel();
		JLabel LblHeading=new JLabel(serviceType);

		PnlServerDisplay.add(LblHeading);
		PnlServerProperty.add(PnlServerDisplay);
		PnlServerProperty.add(PnlServerPropertyView);
		PnlServerProperty.add(PnlServerPropertyButton);

		PnlServerPropertyView.add(LblServerIP);
		PnlServerPropertyView.add(TxtServerIP);
		PnlServerPropertyView.add(LblServerPort);
		PnlServerPropertyView.add(TxtServerPort);
		PnlServerPropertyButton.add(BtnStart);
		PnlServerPropertyButton.add(BtnStop);
		PnlServerPropertyButton.add(EditUpdate);
		PnlServerPropertyButton.add(BtnAdvanced);
		add("North",PnlServerProperty);

		TableCol=new Vector();
		TableCol.addElement(MainFrame.rsb_Gui.getString("Cabinet_Name"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("JTS_IP_Address"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("JTS_Port"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("User_Name"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("Priority"));

		// The table starts empty; populate() replaces its model right after the layout is built.
		MainTable=new OSATable(new Vector(),TableCol);
		MainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane sp=new JScrollPane(MainTable);
		sp.setPreferredSize(new Dimension(0,0));
		
		JPanel TablePanel=new JPanel(new BorderLayout());
		TablePanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Cabinet_List")));
		TablePanel.add("Center",sp);
		add("Center",TablePanel);

		// populate() fills the table and port field and sets serverRunning before the IP text and
		// listeners are added.
		populate();
		TxtServerIP.setText(IP);
		EditUpdate.addActionListener(this);
		BtnStart.addActionListener(this);
		BtnStop.addActionListener(this);
		BtnAddCabinet.addActionListener(this);
		BtnRemoveCabinet.addActionListener(this);
		BtnChangeCabinetProp.addActionListener(this);
		BtnAdvanced.addActionListener(this);
		BtnStart.addKeyListener(this);
		BtnStop.addKeyListener(this);
		EditUpdate.addKeyListener(this);
		BtnAddCabinet.addKeyListener(this);
		BtnRemoveCabinet.addKeyListener(this);
		BtnChangeCabinetProp.addKeyListener(this);
		BtnAdvanced.addKeyListener(this);
		TxtServerPort.addKeyListener(this);
		// Hands this panel to OSATable, which registers it for row selection changes.
		MainTable.setListenerForValueChanged(this);
		MainFrame.setStatusText("",MainFrame.rsb_Gui.getString("Ready"));
	}

	/**
	 * Refreshes everything from the service's INI data, replacing the table model outright, so any
	 * row selection is lost. The port and cabinet list are read first. The running state is read
	 * last, the main frame is told whether the service started or stopped, and the buttons are
	 * reset for the new state and the now empty selection.
	 */
	public void populate() throws AdminException
	{
		String CabinetString;
		String CabList;
		Vector TableData;
		String Cabinetname; 
		String JTSIP; 
		String JTSPort;
		String UserName;
		String Password;
		String Priority;
		String Encoding;
		int noOfFields;
		String IniFileName;
		IniFileName = ServiceTableModel.getModel().getServiceIniFileName(serviceType, IPAddress);
		// Stored as a short; updateActionPerformed later compares the typed port against this
		// value.
		ServerPort = GeneralFunction.getServicePort(IniFileName,serviceType,IPAddress);
		TxtServerPort.setText(ServerPort+"");
		CabList=GeneralFunction.getCabinetList(IniFileName,serviceType,IPAddress);
		// fileParser is walked with getFirstValueOf/getNextValueOf, so it keeps a cursor over
		// successive "cabinet" elements. The loop runs exactly noOfFields times; with zero
		// cabinets it never runs and the table is left empty.
		XMLParser fileParser = new XMLParser(CabList);
		noOfFields = fileParser.getNoOfFields("cabinet");
		CabinetString =fileParser.getFirstValueOf("cabinet");
		XMLParser CabinetParser=null;
		Cabinetname=null; 
		JTSIP=null;
		JTSPort=null;
		UserName=null;
		Password=null;
		Priority=null;
		Encoding=null;
		TableData=new Vector();
		Vector data=null;
		while(noOfFields>0)
		{
			data=new Vector();
			// Each cabinet's inner text gets its own parser, so its field lookups cannot read tags
			// belonging to a neighbouring cabinet.
			CabinetParser = new XMLParser(CabinetString);
			Cabinetname=CabinetParser.getValueOf("cabinetname");
			JTSIP=CabinetParser.getValueOf("jtsip");
			JTSPort=CabinetParser.getValueOf("jtsport");
			// The password is never read here, so it is not placed in the table data.
			UserName=CabinetParser.getValueOf("user");
			Priority=CabinetParser.getValueOf("priority");
			Encoding=CabinetParser.getValueOf("encoding");
			data.addElement(Cabinetname);
			data.addElement(JTSIP);
			data.addElement(JTSPort);
			data.addElement(UserName);
			data.addElement(Priority);
			data.addElement(Encoding);
			TableData.addElement(data);
			noOfFields--;
			CabinetString = fileParser.getNextValueOf("cabinet");
		}
		MainTable.setModel(new DefaultTableModel(TableData,TableCol));
		// Queried after the table is rebuilt, so the button states below match the service's
		// current state.
		serverRunning = GeneralFunction.isServiceRunning(IPAddress,serviceType);

		if (serverRunning)
			mainframe.serviceStarted(IPAddress, serviceType);
		else
			mainframe.serviceStopped(IPAddress, serviceType);
		enableDisable();
	}

	/**
	 * Dispatches on the event source. Start and Stop change serverRunning only when the main frame
	 * reports success. The Edit/Update button is a two-state toggle whose state is its own
	 * caption: Edit enables the port field, and Update saves it.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object src=e.getSource();
		if(src==BtnStart)
		{
			if (mainframe.startService(IPAddress,serviceType))
			{
				serverStarted();
				// If the port was being edited when the service started, the edit is dropped and
				// the saved text restored, because a running service disables the Edit button.
				if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
				{
					TxtServerPort.setText(ServerPortStr);
					EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
					TxtServerPort.revalidate();
					TxtServerPort.repaint();
				}
			}
		}
		else if(src==BtnStop)
		{
			if (mainframe.stopService(IPAddress,serviceType))
				serverStopped();
		}
		else if(src==BtnAdvanced)
		{
			// Modal dialog; setVisible blocks here until the dialog is closed.
			AdvancedThumbnail adv=new AdvancedThumbnail(mainframe,MainFrame.rsb_Gui.getString("Advanced"),true,IPAddress);
			adv.applyComponentOrientation(MainFrame.ORIENTATION);
			adv.setLocationRelativeTo(mainframe);
			adv.setVisible(true);
		}
		else if(src==BtnAddCabinet)
		{
			addCabActionPerformed();
		}
		else if(src==BtnRemoveCabinet)
		{
			removeCabActionPerformed();
		}
		else if(src==BtnChangeCabinetProp)
		{
			changeCabPropActionPerformed();
		}
		else if(src==EditUpdate)
		{
			// Entering edit mode saves the current field text in ServerPortStr before the field
			// becomes editable, which lets Escape restore it later.
			if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Edit_Button")))
			{
				ServerPortStr=TxtServerPort.getText();
				TxtServerPort.setEnabled(true);
				TxtServerPort.revalidate();
				TxtServerPort.repaint();
				EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Set_Server_Property"));
				TxtServerPort.requestFocus();
			}
			else if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
				updateActionPerformed();
		}
	}

	/**
	 * Maps state to controls. While the service runs, only Stop and Add stay enabled, and the port
	 * field is locked. When it is stopped, Start, Edit, Add and Advanced are enabled, and Change
	 * and Remove need a selected row, for example none selected means both are disabled. Add is
	 * enabled in every branch.
	 */
	public void enableDisable()
	{
		BtnAddCabinet.setEnabled(true);
		if(serverRunning)
		{
			BtnStart.setEnabled(false);
			BtnStop.setEnabled(true);
			EditUpdate.setEnabled(false);
			BtnChangeCabinetProp.setEnabled(false);
			BtnRemoveCabinet.setEnabled(false);
			TxtServerPort.setEnabled(false);
			BtnAdvanced.setEnabled(false);
		}
		else
		{
			if(MainTable.getSelectedRowCount()>0)
			{
				BtnStart.setEnabled(true);
				BtnStop.setEnabled(false);
				EditUpdate.setEnabled(true);
				BtnAddCabinet.setEnabled(true);
				BtnChangeCabinetProp.setEnabled(true);
				BtnRemoveCabinet.setEnabled(true);
				BtnAdvanced.setEnabled(true);
			}
			else
			{
				BtnStart.setEnabled(true);
				BtnStop.setEnabled(false);
				EditUpdate.setEnabled(true);
				BtnAddCabinet.setEnabled(true);
				BtnChangeCabinetProp.setEnabled(false);
				BtnRemoveCabinet.setEnabled(false);
				BtnAdvanced.setEnabled(true);
			}
		}
	}

	/**
	 * Does nothing without a selected row. The first column's name is trimmed and passed to the
	 * dialog, which puts the dialog in change mode.
	 */
	public void changeCabPropActionPerformed()
	{
		if(MainTable.getSelectedRowCount()>0)
		{
			String CabinetName=((String)MainTable.getValueAt(MainTable.getSelectedRow(), 0)).trim();
			ThumbNailDialog dlg = null;
			try{
				dlg=new ThumbNailDialog(mainframe,MainFrame.rsb_Gui.getString("ThumbNail_Title_Change_Cabinet_Property"),true,CabinetName);
			}catch(AdminException e)
			{
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainThumbNailManagerPanel/changeCabPropActionPerformed",e.ErrorMsg,"","",IPAddress);
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Initialization")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
					e.printStackTrace();
				return;
			}
			dlg.applyComponentOrientation(MainFrame.ORIENTATION);
			dlg.setLocationRelativeTo(mainframe);
			dlg.setVisible(true);
		}
	}
	/**
	 * Opens the dialog with a null cabinet name, which is the dialog's add mode; the dialog itself
	 * writes the INI data and refreshes this panel.
	 */
	public void addCabActionPerformed()
	{
		ThumbNailDialog dlg=null;
		try
		{
			dlg=new ThumbNailDialog(mainframe,MainFrame.rsb_Gui.getString("Add_Cabinet"),true,null);
		}catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainThumbNailManagerPanel/addCabActionPerformed ",e.ErrorMsg,"","",IPAddress);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Initialization")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
				e.printStackTrace();
			return;
		}
		dlg.applyComponentOrientation(MainFrame.ORIENTATION);
		dlg.setLocationRelativeTo(mainframe);
		dlg.setVisible(true);

	}

	/**
	 * Removes the selected cabinet by rebuilding the "cabinets" element without it. Names are
	 * compared trimmed and case-insensitively, so every entry matching, for example, " Sales" and
	 * "sales" is dropped. If nothing matches, the same list is written back unchanged.
	 */
	public void removeCabActionPerformed()
	{
		if(MainTable.getSelectedRowCount() > 0)
		{
			String CabName=(String)MainTable.getValueAt(MainTable.getSelectedRow(), 0);
			int selOption=AdminOptionPane.showConfirmDialog(mainframe,MainFrame.rsb_Messages.getString("Confirm_Remove_Cabinet")+" :"+CabName,MainFrame.rsb_Gui.getString("Caption_Confirm"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);
			// 0 is the "yes" choice
			if(selOption==AdminOptionPane.YES_OPTION)
			{
				MainFrame.changeMouseCursorToWait();
				String INIData=null;
				String INIFileName;
				try
				{
					INIFileName = ServiceTableModel.getModel().getServiceIniFileName(serviceType, IPAddress);
					INIData = GeneralFunction.getInIData(INIFileName,serviceType,IPAddress);
					XMLParser parser=new XMLParser(INIData);
					int NoOfCabinets=parser.getNoOfFields("cabinet");
					String CabinetString=parser.getFirstValueOf("cabinet");
					XMLParser CabinetParser=null;
					String NewCabinetString=new String();
					// Kept entries are wrapped again in <cabinet> tags because
					// getFirstValueOf/getNextValueOf return only each element's inner text.
					while(NoOfCabinets>0)
					{
						CabinetParser = new XMLParser(CabinetString);
						if(!CabName.trim().equalsIgnoreCase(CabinetParser.getValueOf("cabinetname").trim()))
							NewCabinetString+="<cabinet>"+CabinetString+"</cabinet>";
						NoOfCabinets--;
						CabinetString = parser.getNextValueOf("cabinet");
					}
					// Replaces the whole inner content of "cabinets"; removing the only cabinet
					// leaves that element empty.
					INIData = parser.changeValue(INIData,"cabinets",NewCabinetString);
					GeneralFunction.setInIData(INIFileName,serviceType,IPAddress,INIData);
				}catch(AdminException e)
				{
					ServiceTableModel.insertIntoLog(e.ErrorCode,"MainThumbNailManagerPanel/removeCabActionPerformed",e.ErrorMsg,"","",IPAddress);
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Removing_Cabinet")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
						e.printStackTrace();
					// Each failure path puts the cursor back before returning, because it was
					// switched to wait above.
					MainFrame.changeMouseCursorToDef();
					return;
				}
				// Refreshing is a separate step, so a refresh failure is reported apart from a
				// write failure that already succeeded.
				try{
					populate();
				}catch(AdminException e){
					ServiceTableModel.insertIntoLog(e.ErrorCode,"MainThumbNailManagerPanel/removeCabActionPerformed(populate)",e.ErrorMsg, null, null,IPAddress);
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Refreshing_Data")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
						e.printStackTrace();
					MainFrame.changeMouseCursorToDef();
					return;
				}

				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Cabinet")+" "+CabName+" "+MainFrame.rsb_Gui.getString("Removed_successfully"),MainFrame.rsb_Gui.getString("Ready"));
				MainFrame.changeMouseCursorToDef();
			}
		}
	}

	/**
	 * Validates the typed port, writes it as "serverport" into the INI data, refreshes, and
	 * returns the button to Edit. On any validation failure the field stays editable and focused
	 * so the user can correct it.
	 */
	public void updateActionPerformed()
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Changing_Server_Port")+" "+serviceType+" "+IPAddress+")",MainFrame.rsb_Gui.getString("Please_Wait"));
		short newPort=0;
		try
		{
			// Parsing as a short rejects anything outside -32768..32767, so "50000" reports
			// Enter_Valid_Port, while "12000" parses and then fails the range check below.
			newPort=Short.parseShort(TxtServerPort.getText().trim());
		}
		catch(Exception generalExcep)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Port"),MainFrame.rsb_Gui.getString("Ready"));
			TxtServerPort.requestFocus();
			return;
		}
		// Accepted range is 100..10000 inclusive; 99 and 10001 are both rejected with
		// Port_Specification.
		if(newPort<100 || newPort>10000)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Port_Specification"),MainFrame.rsb_Gui.getString("Ready"));
			TxtServerPort.requestFocus();
			return;
		}
		if(ServerPort==newPort)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Same_Port_Specified"),MainFrame.rsb_Gui.getString("Ready"));
			TxtServerPort.requestFocus();
			return;
		}
		
		MainFrame.changeMouseCursorToWait();
		String INIData=null;
		try{
			String INIFileName;
			INIFileName = ServiceTableModel.getModel().getServiceIniFileName(serviceType, IPAddress);
			INIData = GeneralFunction.getInIData(INIFileName,serviceType,IPAddress);
			// A parser built without input is enough here, since changeValue takes the INI text as
			// an argument.
			XMLParser parser=new XMLParser();
			INIData = parser.changeValue(INIData,"serverport",newPort+"");
			GeneralFunction.setInIData(INIFileName,serviceType,IPAddress,INIData);
		}catch(AdminException e) 
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainThumbNailManagerPanel/updateActionPerformed",e.ErrorMsg,"","",IPAddress);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_SetServerProperty")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
				e.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			return;
		}
		try{
			populate();
		}catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainThumbNailManagerPanel/updateActionPerformed(populate)",e.ErrorMsg, null, null,IPAddress);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Refreshing_Data")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
				e.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			return;
		}

		// Reached only after both the write and the refresh succeed; on failure the button remains
		// in Update state.
		EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
		TxtServerPort.setEnabled(false);
		TxtServerPort.revalidate();
		TxtServerPort.repaint();
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Server_Port_Updated"),MainFrame.rsb_Gui.getString("Ready"));
		EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
		MainFrame.changeMouseCursorToDef();
	}

	/**
	 * Enter clicks whichever control has focus; Start, Advanced, Stop, Remove and Change also need
	 * to be enabled. Enter in the port field saves only during an edit. Escape during an edit,
	 * from the port field or the Edit/Update button, restores ServerPortStr, locks the field and
	 * resets the button.
	 */
	public void keyPressed(KeyEvent e)
	{
		if(e.getKeyCode()==KeyEvent.VK_ENTER)
		{
			if(BtnStart.hasFocus() && BtnStart.isEnabled())
				BtnStart.doClick();
			else if(BtnAdvanced.hasFocus() && BtnAdvanced.isEnabled())
				BtnAdvanced.doClick();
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
			else if(TxtServerPort.hasFocus() && EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
				EditUpdate.doClick();
		}
		else if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
		{
			// Escape does nothing outside an active edit, since the caption check below fails.
			if(EditUpdate.hasFocus() || TxtServerPort.hasFocus())
			{
				if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
				{
					TxtServerPort.setText(ServerPortStr);
					TxtServerPort.setEnabled(false);
					EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Edit_Cancelled"),MainFrame.rsb_Gui.getString("Ready"));
					EditUpdate.requestFocus();
				}
			}
		}
	}
	public void keyTyped(KeyEvent e){}
	public void keyReleased(KeyEvent e){}

	/**
	 * Called after a successful start request; it updates only local state and buttons.
	 */
	public void serverStarted()
	{
		serverRunning=true;
		enableDisable();
	}

	public void serverStopped()
	{
		serverRunning=false;
		enableDisable();
	}

	/**
	 * Inner dialog for cabinet details. A null CabNameTmp means add mode. A non-null name means
	 * change mode: name, JTS address, port and priority are shown read-only, and only user,
	 * password and encoding can be edited. It uses the outer panel's serviceType, IPAddress and
	 * populate().
	 */
	class ThumbNailDialog extends JDialog implements ActionListener, KeyListener
	{
		JTextField TxtCabinetName,TxtJTSIPAddress,TxtJTSPort,TxtUserName,TxtPriority,TxtEncoding;
		JPasswordField TxtPassword;
		JButton BtnOk,BtnCancel;
		String CabName;

		/**
		 * In change mode the constructor reads the INI data and fills the fields from the matching
		 * cabinet, throwing AdminException if the data cannot be read or no cabinet matches. It
		 * logs and reports before rethrowing.
		 */
		public ThumbNailDialog(Frame owner,String title,boolean modal,String CabNameTmp) throws AdminException
		{
			super(owner, title, modal);
			CabName=CabNameTmp;
			JPanel MainPanel=new JPanel();
			GridBagLayout gridbaglayout=new GridBagLayout();
			GridBagConstraints constraints=new GridBagConstraints();
			JPanel contentPane=(JPanel)getContentPane();
			contentPane.setLayout(new BorderLayout());
			contentPane.add("Center",MainPanel);
			MainPanel.setLayout(gridbaglayout);
			if(CabName==null)
				contentPane.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Enter_Cabinet_Details")));
			else
				contentPane.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Modify_Cabinet_Details")));

			TxtCabinetName=new JTextField(15);
			TxtJTSIPAddress=new JTextField(15);
			TxtJTSPort=new JTextField(15);
			TxtUserName=new JTextField(15);
			TxtPassword=new JPasswordField(15);
			TxtPriority=new JTextField(15);
			TxtEncoding=new JTextField(15);
			
			JLabel LblCabinetName=new JLabel(MainFrame.rsb_Gui.getString("Cabinet_Name"));
			JLabel LblJTSIPAddress=new JLabel(MainFrame.rsb_Gui.getString("JTS_IP_Address"));
			JLabel LblJTSPort=new JLabel(MainFrame.rsb_Gui.getString("JTS_Port"));
			JLabel LblUserName=new JLabel(MainFrame.rsb_Gui.getString("User_Name"));
			JLabel LblPassword=new JLabel(MainFrame.rsb_Gui.getString("Password"));
			JLabel LblPriority=new JLabel(MainFrame.rsb_Gui.getString("Priority"));
			JLabel LblEncoding=new JLabel(MainFrame.rsb_Gui.getString("Encoding"));
			
			LblCabinetName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Cabinet_Name_Mnemonic").charAt(0));
			LblCabinetName.setLabelFor(TxtCabinetName);
			LblJTSIPAddress.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("JTS_IPAddress_Mnemonic").charAt(0));
			LblJTSIPAddress.setLabelFor(TxtJTSIPAddress);
			LblJTSPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("JTS_Port_Mnemonic").charAt(0));
			LblJTSPort.setLabelFor(TxtJTSPort);
			LblUserName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("User_Name_Mnemonic").charAt(0));
			LblUserName.setLabelFor(TxtUserName);
			LblPassword.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Password_Mnemonic").charAt(0));
			LblPassword.setLabelFor(TxtPassword);
			LblPriority.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Priority_Mnemonic").charAt(0));
			LblPriority.setLabelFor(TxtPriority);
			LblEncoding.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Thumbnail_Encoding_Mnemonic").charAt(0));
			LblEncoding.setLabelFor(TxtEncoding);
			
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
			add(0,5,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblPriority);
			add(1,5,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtPriority);
			add(0,6,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,LblEncoding);
			add(1,6,1,1,0.5,0.5,GridBagConstraints.BOTH,constraints,gridbaglayout,MainPanel,TxtEncoding);

			JPanel ButtonPanel=new JPanel();
			BtnOk=new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
			BtnCancel=new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));
			ButtonPanel.add(BtnOk);
			ButtonPanel.add(BtnCancel);
			BtnOk.setPreferredSize(BtnCancel.getPreferredSize());
			contentPane.add("South",ButtonPanel);

			// In change mode key listeners go only on the editable fields and the buttons.
			if(CabName!=null)
			{	
				TxtCabinetName.setEnabled(false);
				TxtJTSIPAddress.setEnabled(false);
				TxtJTSPort.setEnabled(false);
				TxtPriority.setEnabled(false);
				boolean found=false;
				TxtUserName.addKeyListener(this);
				TxtPassword.addKeyListener(this);
				BtnOk.addKeyListener(this);
				BtnCancel.addKeyListener(this);

				try
				{
					String INIData=null;
					String INIFileName;
					INIFileName = ServiceTableModel.getModel().getServiceIniFileName(serviceType, IPAddress);
					INIData = GeneralFunction.getInIData(INIFileName,serviceType,IPAddress);
					XMLParser parser=new XMLParser(INIData);
					int NoOfCabinets=parser.getNoOfFields("cabinet");
					String CabinetString=parser.getFirstValueOf("cabinet");
					XMLParser CabinetParser=null;
					String password=null;
					// The loop does not stop at a match, so if several cabinets share the name
					// ignoring case, the last one fills the fields.
					while(NoOfCabinets>0)
					{
						CabinetParser = new XMLParser(CabinetString);
						if(CabName.trim().equalsIgnoreCase(CabinetParser.getValueOf("cabinetname").trim()))
						{
							found=true;
							TxtCabinetName.setText(CabName);
							TxtJTSIPAddress.setText(CabinetParser.getValueOf("jtsip"));
							TxtJTSPort.setText(CabinetParser.getValueOf("jtsport"));
							TxtPriority.setText(CabinetParser.getValueOf("priority"));
							TxtUserName.setText(CabinetParser.getValueOf("user"));
							password=CabinetParser.getValueOf("password");
							try
							{
								// The stored password is unwrapped in the reverse order of
								// okActionPerformed: EncodeImage.decodeImageData first, then
								// OSASecurity.decode, then the bytes are read as UTF-8. Changing
								// either side alone would make saved passwords unreadable here.
								password=new String(OSASecurity.decode(EncodeImage.decodeImageData(password)),"UTF-8");
							}
							catch(UnsupportedEncodingException e)
							{
								throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Encoding_Not_Supported")+" "+e.getMessage());
							}
							TxtPassword.setText(password);
							TxtEncoding.setText(CabinetParser.getValueOf("encoding"));
						}
						NoOfCabinets--;
						CabinetString = parser.getNextValueOf("cabinet");
					}
					if(!found)
						throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Specified_Cabinet_NotFound"));
				}catch(AdminException e)
				{
					ServiceTableModel.insertIntoLog(e.ErrorCode,"MainThumbNailManagerPanel/ThumbNailDialog/constructor ",e.ErrorMsg,"","",IPAddress);
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Initialization")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
						e.printStackTrace();
					throw e;
				}
			}
			else	//------Add Cabinet---------
			{
				TxtCabinetName.addKeyListener(this);
				TxtJTSIPAddress.addKeyListener(this);
				TxtJTSPort.addKeyListener(this);
				TxtUserName.addKeyListener(this);
				TxtPassword.addKeyListener(this);
				TxtPriority.addKeyListener(this);
				TxtEncoding.addKeyListener(this);
				BtnOk.addKeyListener(this);
				BtnCancel.addKeyListener(this);
			}
			pack();
			setResizable(false);
			BtnOk.addActionListener(this);
			BtnCancel.addActionListener(this);
		}

		/**
		 * OK runs validation and saving; Cancel disposes the dialog without writing anything.
		 */
		public void actionPerformed(ActionEvent e)
		{
			Object src=e.getSource();
			if(src==BtnOk)
				okActionPerformed();
			else if(src==BtnCancel)
				dispose();
		}

		/**
		 * Enter clicks Cancel only when Cancel has focus; from any other listened field it submits
		 * through OK.
		 */
		public void keyPressed(KeyEvent e)
		{
			if(e.getKeyCode()==KeyEvent.VK_ENTER)
			{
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
		 * Validates the fields in form order and stops at the first bad one, focusing it. The
		 * rules are: non-empty name, an address accepted by GeneralFunction.isIPValid, a port
		 * parsing as a short of at least 1, a non-empty user, and a priority of at least 1.
		 * Password and encoding may be empty. On success it writes the INI data, refreshes the
		 * outer panel and closes; on failure the dialog stays open.
		 */
		public void okActionPerformed()
		{
			short JTSPort=0;
			short Priority=0;
			String CabinetName=TxtCabinetName.getText().trim();
			if(CabinetName.equals(""))
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specify_Cabinet_Name"),MainFrame.rsb_Gui.getString("Ready"));
				TxtCabinetName.requestFocus();
				return;
			}
			String JTSIPAddress=TxtJTSIPAddress.getText().trim();
			if(!GeneralFunction.isIPValid(JTSIPAddress))
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specify_Valid_JTSIP"),MainFrame.rsb_Gui.getString("Ready"));
				TxtJTSIPAddress.requestFocus();
				return;
			}
			try
			{
				// Allowed JTS ports are 1..32767: "0" fails the check below, and "70000" fails to
				// parse.
				JTSPort=Short.parseShort(TxtJTSPort.getText().trim());
			}
			catch(Exception generalExcep)
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Port"),MainFrame.rsb_Gui.getString("Ready"));
				TxtJTSPort.requestFocus();
				return;
			}
			if(JTSPort<1)
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Port"),MainFrame.rsb_Gui.getString("Ready"));
				TxtJTSPort.requestFocus();
				return;
			}

			String UserName=TxtUserName.getText().trim();
			if(UserName.equals(""))
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specify_User_Name"),MainFrame.rsb_Gui.getString("Ready"));
				TxtUserName.requestFocus();
				return;
			}
			// Read from the password field's char array; trimmed neither before nor after
			// encoding.
			String Password=new String(TxtPassword.getPassword());
			try
			{
				Priority=Short.parseShort(TxtPriority.getText().trim());
			}
			catch(Exception generalExcep)
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Priority"),MainFrame.rsb_Gui.getString("Ready"));
				TxtPriority.requestFocus();
				return;
			}
			if(Priority<1)
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Priority"),MainFrame.rsb_Gui.getString("Ready"));
				TxtPriority.requestFocus();
				return;
			}
			String Encoding=TxtEncoding.getText().trim();
			MainFrame.changeMouseCursorToWait();

			String INIData =null;
			try{
				String INIFileName;
				INIFileName = ServiceTableModel.getModel().getServiceIniFileName(serviceType, IPAddress);
				INIData = GeneralFunction.getInIData(INIFileName,serviceType,IPAddress);
				XMLParser parser=new XMLParser(INIData);
				int NoOfCabinets=parser.getNoOfFields("cabinet");
				String CabinetString=parser.getFirstValueOf("cabinet");
				XMLParser CabinetParser=null;
				StringBuffer CabinetList=null;
				XMLGenerator generator=new XMLGenerator();
				try
				{
					// Encoded before the add/change branch so that both branches store the same
					// form, the reverse of the constructor's decode chain.
					StringBuffer strBufTemp=EncodeImage.encodeImageData(OSASecurity.encode(Password.getBytes("UTF-8")));
					Password=strBufTemp.toString();
				}
				catch(UnsupportedEncodingException e)
				{
					throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Encoding_Not_Supported")+" "+e.getMessage());
				}
				// Add mode appends to the existing "cabinets" content, but first scans for a
				// trimmed, case-insensitive name match. For example, adding "Sales" when "sales "
				// exists is refused with Is_Already_Registered, and nothing is written.
				if(CabName==null)
				{
					CabinetList=new StringBuffer(parser.getValueOf("cabinets"));
					while(NoOfCabinets>0)
					{
						CabinetParser = new XMLParser(CabinetString);
						if(CabinetName.trim().equalsIgnoreCase(CabinetParser.getValueOf("cabinetname").trim()))
						{
							MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specified_Cabinet")+" "+CabinetName+MainFrame.rsb_Gui.getString("Is_Already_Registered"),MainFrame.rsb_Gui.getString("Ready"));
							TxtCabinetName.requestFocus();
							// This early return bypasses the catch below, so it must restore the
							// cursor itself.
							MainFrame.changeMouseCursorToDef();
							return;
						}
						NoOfCabinets--;
						CabinetString = parser.getNextValueOf("cabinet");
					}
					CabinetList.append("<cabinet>");
					CabinetList.append(generator.writeValueOf("cabinetname",CabinetName));
					CabinetList.append(generator.writeValueOf("jtsip",JTSIPAddress));
					CabinetList.append(generator.writeValueOf("jtsport",JTSPort+""));
					CabinetList.append(generator.writeValueOf("user",UserName));
					CabinetList.append(generator.writeValueOf("password",Password));
					CabinetList.append(generator.writeValueOf("priority",Priority+""));
					CabinetList.append(generator.writeValueOf("encoding",Encoding+""));
					CabinetList.append("</cabinet>");
				}
				else
				{
					// Change mode rebuilds the list entry by entry, keeping each one's original
					// inner text except the matching cabinet, whose fields are rewritten from the
					// form. The name field is locked, so CabinetName is the name the dialog was
					// opened with.
					CabinetList=new StringBuffer();
					while(NoOfCabinets>0)
					{
						CabinetParser = new XMLParser(CabinetString);
						CabinetList.append("<cabinet>");
						if(!CabinetName.trim().equalsIgnoreCase(CabinetParser.getValueOf("cabinetname").trim()))
						{
							CabinetList.append(CabinetString);
						}
						else
						{
							CabinetList.append(generator.writeValueOf("cabinetname",CabinetName));
							CabinetList.append(generator.writeValueOf("jtsip",JTSIPAddress));
							CabinetList.append(generator.writeValueOf("jtsport",JTSPort+""));
							CabinetList.append(generator.writeValueOf("user",UserName));
							CabinetList.append(generator.writeValueOf("password",Password));
							CabinetList.append(generator.writeValueOf("priority",Priority+""));
							CabinetList.append(generator.writeValueOf("encoding",Encoding+""));
						}
						CabinetList.append("</cabinet>");
						NoOfCabinets--;
						CabinetString = parser.getNextValueOf("cabinet");
					}
				}
				// Replaces only the inner content of "cabinets", leaving the rest of the INI data
				// as read.
				INIData = parser.changeValue(INIData,"cabinets",CabinetList.toString());
				GeneralFunction.setInIData(INIFileName,serviceType,IPAddress,INIData);
			}catch(AdminException e)
			{
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainThumbNailManagerPanel/ThumbNailDialog/okActionPerformed",e.ErrorMsg,"","",IPAddress);
				if(CabName==null)
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Adding_Cabinet")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));	
				else
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Changing_Cabinet_Property")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
					e.printStackTrace();
				MainFrame.changeMouseCursorToDef();
				return;
			}
			try
			{
				// Calls the outer panel's populate(), so the main table shows the change before
				// this dialog closes.
				populate();
			}catch(AdminException e)
			{
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainThumbNailManagerPanel/ThumbNailDialog/okActionPerformed(populate)",e.ErrorMsg, null, null,IPAddress);
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Refreshing_Data")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
					e.printStackTrace();
				MainFrame.changeMouseCursorToDef();
				return;
			}
			if(CabName==null)
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Cabinet")+CabinetName+MainFrame.rsb_Gui.getString("Added_Successfully"),MainFrame.rsb_Gui.getString("Ready"));	
			else
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Property_of_Cabinet")+" "+CabinetName+" "+MainFrame.rsb_Gui.getString("Changed_Successfully"),MainFrame.rsb_Gui.getString("Ready"));
			dispose();
			MainFrame.changeMouseCursorToDef();
		}

		/**
		 * Adds one component to the grid. The same GridBagConstraints object is reused for every
		 * call, so each call sets every field it relies on, and nothing carries over from the
		 * previous component. Insets are fixed at 1 pixel vertically and 4 horizontally for every
		 * cell.
		 */
		public void add(int gridx, int gridy, int gridwidth,
							 int gridheight, double weightx, double weighty,
					  		 int fill, GridBagConstraints constraints,
					  		 GridBagLayout gridbaglayout, JPanel parentComponent,
					  		 JComponent component)
		{
			constraints.gridx = gridx;
			constraints.gridy = gridy;
			constraints.gridwidth = gridwidth;
			constraints.gridheight = gridheight;
			constraints.weightx =weightx;
			constraints.weighty = weighty;
			constraints.fill = fill;
			constraints.insets = new Insets(1,4,1,4);
			gridbaglayout.setConstraints(component,constraints);
			parentComponent.add(component);
		}
	}
}
