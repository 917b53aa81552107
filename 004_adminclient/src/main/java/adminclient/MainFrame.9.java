package adminclient;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionListener;

/**
 * The main admin window. It keeps the open admin connections and the service table, and keeps the
 * tree and table in step when services are stopped or disconnected.
 */
public class MainFrame extends JFrame 
					implements 	WindowListener, 
								ActionListener, 
								TreeSelectionListener , 
								MouseMotionListener, 
								AdminConstants,
								MouseListener,
								KeyListener
{
	/**
	 * The static cursor helpers act on this frame, so it must be set before either is called.
	 */
	static MainFrame App;
	static Cursor defCur = null;
	Vector InitServerList;
	public static ResourceBundle rsb_Gui = null;
	public static ResourceBundle rsb_Messages = null;
	/**
	 * Fixed once, from the default locale at class load. Later locale changes do not affect the
	 * layout.
	 */
	static final ComponentOrientation ORIENTATION = ComponentOrientation.getOrientation(Locale.getDefault());
	DynamicTree MainTree = null;
	JScrollPane ScrollPaneForTablePanel = null;
	AdminServiceTable MainTable = null;
	JSplitPane MainSplitPane = null;
	ServiceTableModel ServiceModel = null;
	mainJTSPanel mainJTSpanel = null;
	// open connections, keyed by "<service type>#<IP>#<admin port>"
	Hashtable hashtable = new Hashtable();
	
	//-----------------------------------------------------------------------------
	//fxnName		: JTSStopped
	//purpose		: mark the given JTS as stopped in the service table and notify the JTS panel
	//input			: String,short : JTS IP and admin port
	//output		: void
	//-----------------------------------------------------------------------------		
	public void JTSStopped(String JTSIP,short JTSAdminPort)
	{
		Vector TableData = ServiceModel.getDataVector();
		int Size = TableData.size();
		Vector row = null;
		String Location = null;
		String IPAddressTmp = null;
		short AdminPortTmp = 0;
		int selRow = 0;
		boolean found = false;
		for ( int i = 0; i < Size; i++ )
		{
			row = (Vector)TableData.elementAt(i);
			// Column 1 of every JTS row must read "IP : port" with a port that fits a short.
			// Otherwise indexOf returns -1 and the substring or parseShort below throws.
			Location = ((String)row.elementAt(1)).trim();
			if((((String)row.elementAt(0)).trim()).equalsIgnoreCase(ServiceTableModel.JTSServiceName))
			{
				IPAddressTmp = Location.substring(0,Location.indexOf(':')).trim();
				AdminPortTmp = Short.parseShort(Location.substring(Location.indexOf(':')+1).trim());
				if(IPAddressTmp.equalsIgnoreCase(JTSIP) && (AdminPortTmp == JTSAdminPort))
				{
					found = true;
					break;
				}
			}
			// selRow tracks i, so a match gives the model row index. That index is written through
			// MainTable as a view row, which is only correct while view and model order agree.
			selRow++;
		}		
		
		// The model is updated even when no matching row was found. The table cell is only written
		// when one was.
		ServiceModel.changeProperty(ServiceTableModel.JTSServiceName,JTSIP,JTSAdminPort,rsb_Gui.getString("Server_Status_Stop"));
		if(found)
			MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),selRow,2);
		if(mainJTSpanel != null)
			mainJTSpanel.jtsStopped();
		EnableDisable();
		changeMouseCursorToDef();	
	}
	//-----------------------------------------------------------------------------
	//fxnName		: stopService
	//purpose		: stop the service selected in the service table
	//input			: void
	//output		: void
	//-----------------------------------------------------------------------------		

	public void stopService(){

		// Acts only when exactly one row is selected. Column 0 holds the service type and column 1
		// the IP.
		if(MainTable.getSelectedRowCount()==1)			
		{		
			String IP   = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
			String ServiceType = (((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim());
			stopService(IP,ServiceType);
		}
	}
	public boolean stopService(String IP,String ServiceType){
		setStatusText(rsb_Gui.getString("Stopping") + ServiceType + " (" + IP +")...", rsb_Gui.getString("Please_Wait"));
		changeMouseCursorToWait();
		String Command = ServiceTableModel.StopCommand;
		// Only these three service types can be stopped here. Any other type returns false before
		// a command is run.
		if ( ServiceType.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName) ) 
			Command += ServiceTableModel.AMService;
		else if ( ServiceType.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName) ) 
			Command += ServiceTableModel.TMService;
		else if ( ServiceType.equalsIgnoreCase(ServiceTableModel.LDAPServiceName) ) 
			Command += ServiceTableModel.LDAPService;
		else 
			return false;		
		try{
			if(System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1 )
			{
				// Off Windows, the first nine characters of the trimmed command are dropped and
				// the rest is handed to executeService. Windows passes the whole command to
				// executeCommand.
				GeneralFunction.executeService(Command.trim().substring(9,Command.length()) , 0);		
				
			}
			else
			{
				GeneralFunction.executeCommand(Command);
			}
		}
		catch (AdminException e){
			ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/StopService", e.ErrorMsg, "", "", "" + IP );
			e.printStackTrace();
			setStatusText ( rsb_Gui.getString("Err_Stopping" ) + ServiceType + " " + IP + " ("+e.ErrorMsg+")", rsb_Gui.getString("Ready"));
			changeMouseCursorToDef();
			return false;
		}
		setStatusText ( rsb_Gui.getString("Stop_Button") + " " + ServiceType + rsb_Gui.getString("Successful"), rsb_Gui.getString("Ready"));
		serviceStopped(IP,ServiceType);
		return true;
	}
	public void serviceStopped(String IP,String ServiceType){
		Vector TableData = ServiceModel.getDataVector();
		int Size = TableData.size();
		Vector row = null;
		String IPAddressTmp = null;
		String ServiceTypeTmp = null;
		int selRow = 0;
		boolean found = false;
		for ( int i = 0; i < Size; i++ )
		{
			row = (Vector)TableData.elementAt(i);
			IPAddressTmp = ((String)row.elementAt(1)).trim();
			ServiceTypeTmp = ((String)row.elementAt(0)).trim();
			if(IPAddressTmp.equalsIgnoreCase(IP) && ServiceTypeTmp.equalsIgnoreCase(ServiceType))
			{
				found = true;
				break;
			}
			selRow++;
		}
		
		// Plain services are matched by IP alone, so -1 is passed where the other paths pass an
		// admin port.
		ServiceModel.changeProperty(ServiceType,IP,(short)-1,rsb_Gui.getString("Server_Status_Stop"));
		if(found)
			MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),selRow,2);
		EnableDisable();
		changeMouseCursorToDef();		
	}
	//-----------------------------------------------------------------------------
	//fxnName		: StopListener
	//purpose		: stop the listener selected in the service table
	//input			: void
	//output		: void
	//-----------------------------------------------------------------------------		
	
	public void StopListener()
	{
		if(MainTable.getSelectedRowCount()==1)			
		{
			String IPPortComb = (((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim());
			String ListenerIP = (IPPortComb.substring(0,IPPortComb.indexOf(':'))).trim();
			// The selected row's column 1 must be "IP : port". A missing ':' or a port outside the
			// short range throws here.
			short  ListenerAdminPort = Short.parseShort((IPPortComb.substring(IPPortComb.indexOf(':')+1)).trim());
			StopListener(ListenerIP,ListenerAdminPort);
		}	
	}

	
	public boolean StopListener(String ListenerIP, short ListenerAdminPort )
	{
		// Must match the "<service type>#<IP>#<admin port>" keys of hashtable. The port is
		// formatted from the short, so a differently written port would miss the entry.
		String key = ServiceTableModel.ListenerServiceName + "#" + ListenerIP + "#" + ListenerAdminPort;
		setStatusText(rsb_Gui.getString("Stopping_Listener") + "(" + ListenerIP + " : " + ListenerAdminPort +")...", rsb_Gui.getString("Please_Wait"));
		String outXML = null;
		
		// A stop can only be sent over an open connection. Without one, the attempt is logged and
		// nothing is sent.
		if ( !hashtable.containsKey(key) )
		{
			ServiceTableModel.insertIntoLog(-10000,"MainFrame/StopListener",rsb_Gui.getString("Not_Connected_to_Listener"),null,null,"" + ListenerIP + " : " + ListenerAdminPort);
			setStatusText( rsb_Gui.getString("Not_Connected_To") + " :" + ListenerIP  + rsb_Gui.getString("Port") + " :" + ListenerAdminPort, rsb_Gui.getString("Ready"));
			return false;
		}
		
		changeMouseCursorToWait();

		ConnProperty conprop = (ConnProperty)hashtable.get(key);
		StringBuffer input = new StringBuffer();
		XMLGenerator generator = new XMLGenerator();
		// The first request sends Option=N. Only after the user confirms the listener's warning is
		// the request repeated with Option=Y.
		input.append(generator.writeValueOf("Option" , "N"));
		try
		{
			outXML = conprop.executeCommand("StopServer",input.toString());
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopListener",e.ErrorMsg,"",outXML,"" + ListenerIP + " : " + ListenerAdminPort);
			e.printStackTrace();
			setStatusText ( rsb_Gui.getString("Err_Stopping_Listener") + ListenerIP  + " " + ListenerAdminPort + " ("+e.ErrorMsg+")", rsb_Gui.getString("Ready"));
			changeMouseCursorToDef();
			return false;
		}
		
		XMLParser outXMLParser = new XMLParser(outXML);
		// The reply must carry a numeric Status, and 0 means success. Error is only read when
		// Status is non-zero.
		if(Integer.parseInt((outXMLParser.getValueOf("Status")).trim()) != 0)
		{
			ServiceTableModel.insertIntoLog(Integer.parseInt((outXMLParser.getValueOf("Status")).trim()),"MainFrame/StopListener",(outXMLParser.getValueOf("Error")).trim(),"",outXML,"" + ListenerIP + " : " + ListenerAdminPort);
			// Every non-zero status except this one ends the stop as a failure. This one leads to
			// the confirmation path below.
			if( Integer.parseInt((outXMLParser.getValueOf("Status")).trim()) != -25012 )
			{
				setStatusText(rsb_Gui.getString("Err_Stopping_Listener") + ListenerIP + " " + ListenerAdminPort + " (" + (outXMLParser.getValueOf("Error")).trim()+")", rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();	
				return false;
			}
			else 
			{	
				// the listener asks for confirmation before stopping; retry with Option=Y if the user agrees
				setStatusText(rsb_Gui.getString("Warning") + ListenerIP + " " + ListenerAdminPort + " (" + (outXMLParser.getValueOf("Error")).trim()+")", rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();	
				int option = AdminOptionPane.showConfirmDialog(this, rsb_Messages.getString("Warning_Before_Stopping"), rsb_Messages.getString("Warning"), AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE);
				if( option != AdminOptionPane.YES_OPTION ) // No or cancel selected 
				{
					setStatusText(rsb_Gui.getString("Stop_Listener_Aborted") + ListenerIP + " " + ListenerAdminPort, rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();	
					return false;
				}
				else
				{
					input = new StringBuffer();
					generator = new XMLGenerator();
					input.append(generator.writeValueOf("Option","Y"));

					try
					{
						outXML = conprop.executeCommand("StopServer",input.toString());
					}
					catch(AdminException e)
					{
						ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopListener",e.ErrorMsg,"",outXML,"" + ListenerIP + " : " + ListenerAdminPort);
						e.printStackTrace();
						setStatusText ( rsb_Gui.getString("Err_Stopping_Listener") + ListenerIP  + " " + ListenerAdminPort + " ("+e.ErrorMsg+")", rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return false;
					}		
					
					outXMLParser = new XMLParser(outXML);
					if(Integer.parseInt((outXMLParser.getValueOf("Status")).trim()) != 0)
					{
						ServiceTableModel.insertIntoLog(Integer.parseInt((outXMLParser.getValueOf("Status")).trim()),"MainFrame/StopListener",(outXMLParser.getValueOf("Error")).trim(),"",outXML,"" + ListenerIP + " : " + ListenerAdminPort);
						setStatusText(rsb_Gui.getString("Err_Stopping_Listener") + ListenerIP + " " + ListenerAdminPort + " (" + (outXMLParser.getValueOf("Status")).trim()+")", rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();	
						return false;
					}
				}
			}
		}
		
		setStatusText(rsb_Gui.getString("Success_Stop_Listener"), rsb_Gui.getString("Ready"));		
		ListenerStopped(ListenerIP,ListenerAdminPort);
		return true;
	}
	
	public void ListenerStopped(String ListenerIP, short ListenerAdminPort )
	{
		Vector TableData = ServiceModel.getDataVector();
		int Size = TableData.size();
		Vector row = null;
		String Location = null;
		String IPAddressTmp = null;
		short AdminPortTmp = 0;
		int selRow = 0;
		boolean found = false;
		for ( int i = 0; i < Size; i++ )
		{
			row = (Vector)TableData.elementAt(i);
			Location = ((String)row.elementAt(1)).trim();
			if((((String)row.elementAt(0)).trim()).equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
			{
				IPAddressTmp = Location.substring(0,Location.indexOf(':')).trim();
				AdminPortTmp = Short.parseShort(Location.substring(Location.indexOf(':')+1).trim());
				if(IPAddressTmp.equalsIgnoreCase(ListenerIP) && (AdminPortTmp == ListenerAdminPort))
				{
					found = true;
					break;
				}
			}
			selRow++;
		}		
		
		ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Stop"));
		if(found)
			MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),selRow,2);
		EnableDisable();
		changeMouseCursorToDef();	
	}

	public void disconnectActionPerformed()
	{
		int count = MainTable.getSelectedRowCount();
		int arr[] = MainTable.getSelectedRows();
		int loop = 0;
		if(count > 0)
		{
			for(int i = 0; i < count; i++)
			{
				// Each confirmed disconnect lowers later indices by one. getSelectedRows is
				// ascending, so this assumes every disconnect removed exactly one row above the
				// remaining selections. For example, with rows 2 and 5 selected, once row 2 is
				// disconnected the second lookup reads row 4.
				String serverTypeTmp = ((String)MainTable.getValueAt(arr[i]-loop,0)).trim();
				String IPPortComb = ((String)MainTable.getValueAt(arr[i]-loop,1)).trim();
				int option = AdminOptionPane.showConfirmDialog(this,rsb_Messages.getString("Conform_Disconnect") + "\n" + serverTypeTmp + " (" + IPPortComb + ")?",rsb_Messages.getString("Caption_Confirm"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);
				if(option != AdminOptionPane.YES_OPTION)
				{
					continue;
				}
				String IPAddress = (IPPortComb.substring(0,IPPortComb.indexOf(':')).trim());
				short port = (Short.parseShort(IPPortComb.substring(IPPortComb.indexOf(':')+1).trim()));
				String key = serverTypeTmp + "#" + IPAddress + "#" + port;
				disconnectServer(serverTypeTmp,IPAddress,port);
				loop++;
			}
			MainTable.revalidate();
			MainTable.repaint();
			EnableDisable();
		}
	}

	public void disconnectServer(String serverTypeTmp,String IPAddress,short port)
	{
		try
		{
			changeMouseCursorToWait();
			String key = serverTypeTmp + "#" + IPAddress + "#" + port;
			// " : " must match the text of the tree node, or removeRow finds nothing to remove.
			String IPPortComb = IPAddress.trim() + " : " + port;
			String outXML = null;
			ConnProperty conprop = null;
			if(hashtable.containsKey(key))
			{
				conprop = (ConnProperty)hashtable.get(key);
				try
				{
					outXML = conprop.executeCommand("Disconnect","");
				}
				catch(AdminException e1)
				{
					ServiceTableModel.insertIntoLog(e1.ErrorCode,"MainFrame/disconnectServer(" + serverTypeTmp + ")",e1.ErrorMsg,"",outXML,"" + IPAddress + " : " + port);
				}
	
				// outXML stays null when Disconnect threw. In that case the connection is kept in
				// hashtable, but the tree and table are still marked disconnected below.
				if(outXML != null)
				{
					XMLParser outXMLParser = new XMLParser(outXML);
					if(Integer.parseInt((outXMLParser.getValueOf("Status")).trim()) != 0)
						ServiceTableModel.insertIntoLog(-10000,"MainFrame/disconnectServer(" + serverTypeTmp + ")",(outXMLParser.getValueOf("Error")).trim(),"",outXML,"" + IPAddress + " : " + port);
	
					setStatusText(rsb_Gui.getString("Success_Disconnect"),rsb_Gui.getString("Ready"));
					// The entry is removed whenever a reply came back, even one with a non-zero
					// Status.
					hashtable.remove(key);
				}
			}
			else
				ServiceTableModel.insertIntoLog(-10000,"MainFrame/disconnectServer(" + serverTypeTmp + ")",rsb_Messages.getString("Disconnect_OutXml_Null"),"",outXML,"" + IPAddress + " : " + port);
	
			Vector nodedataToBeRemoved = new Vector();
			nodedataToBeRemoved.addElement(serverTypeTmp);
			nodedataToBeRemoved.addElement(IPPortComb);
			MainTree.removeRow(nodedataToBeRemoved);
	
			Vector TableData = ServiceModel.getDataVector();
			int Size = TableData.size();
			Vector row = null;
			String Location = null;
			String IPAddressTmp = null;
			short AdminPortTmp = 0;
			int selRow = 0;
			boolean found = false;
			for ( int i = 0; i < Size; i++ )
			{
				row = (Vector)TableData.elementAt(i);
				Location = ((String)row.elementAt(1)).trim();
				// This scan covers every service type, and the plain services keep a bare IP with
				// no ':' in column 1. Rows without ':' are skipped so the substring and parseShort
				// calls cannot fail on them.
				if(Location.indexOf(':') != -1)
				{
					IPAddressTmp = Location.substring(0,Location.indexOf(':')).trim();
					AdminPortTmp = Short.parseShort(Location.substring(Location.indexOf(':')+1).trim());
					if(IPAddressTmp.equalsIgnoreCase(IPAddress) && (AdminPortTmp == port))
					{
						found = true;
						break;
					}
				}
				selRow++;
			}
			
			// The model is updated by type, IP and port even when no table row matched.
			ServiceModel.changeProperty(serverTypeTmp,IPAddress,port,rsb_Gui.getString("Server_Status_Disconnected"));
			if(found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
			// Returns the right-hand view to the server list, since the disconnected server's own
			// view no longer applies.
			changeView(rsb_Gui.getString("Servers"),null,null);	
			changeMouseCursorToDef();
			EnableDisable();
		}
		catch(Exception e)
		{
			changeMouseCursorToDef();
			e.printStackTrace();
		}
	}

	public void initializeConnections()
	{
		Vector TableData = ServiceModel.getDataVector();
		Vector Row = null;
		int Size = InitServerList.size();
		String ServerType = null;
		String Location = null;
		String Status = null;
		String IPAddress = null;
		short AdminPort = 0;
		if(Size > 0)
			setStatusText(rsb_Gui.getString("Initializing_Connections"),rsb_Gui.getString("Please_Wait"));
		for ( int i = 0; i < Size; i++ )
		{
			Row = (Vector)InitServerList.elementAt(i);
			ServerType = ((String)Row.elementAt(0)).trim();
			// Only JTS, SMS and Listener rows get an admin connection. Rows already marked
			// Disconnected are skipped, and a failed connect moves on to the next row.
			if(ServerType.equalsIgnoreCase(ServiceTableModel.JTSServiceName)|| ServerType.equalsIgnoreCase(ServiceTableModel.SMSServiceName) || ServerType.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
			{
				Location = ((String)Row.elementAt(1)).trim();
				Status = ((String)Row.elementAt(2)).trim();
				if(!(Status.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Disconnected"))))
				{
					IPAddress = Location.substring(0,Location.indexOf(':')).trim();
					AdminPort = Short.parseShort(Location.substring(Location.indexOf(':')+1).trim());
					setStatusText( rsb_Gui.getString("Connecting_To") + ServerType + "(" + IPAddress + " : " + AdminPort + ")...", rsb_Gui.getString("Please_Wait"));
					if(ServerType.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
					{
						if(!connectSMS(IPAddress,AdminPort))
						{
							continue;
						}
					}
					else if(ServerType.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
					{
						if(!connectJTS(IPAddress,AdminPort))
						{
							continue;
						}
					}
					else if(ServerType.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
					{
						if(!connectListener(IPAddress,AdminPort))
						{
							continue;
						}
					}
				}
			}
		}
	}

	public boolean ValidateUser()
	{
		ValidateUser login = null;
		login = new ValidateUser(this , rsb_Gui.getString("Login_Title") , true );
		login.setLocationRelativeTo(this);
		login.applyComponentOrientation(ORIENTATION);
		login.setVisible(true);
		login.dispose();
		// The outcome is read from static fields of ValidateUser after the dialog closes. Reaching
		// the third attempt adds an error message before returning false.
		if( ValidateUser.validated )
			return true;
		else if( ValidateUser.attemptNo == 3 )
		{
			AdminOptionPane.showMessageDialog(this,rsb_Messages.getString("Err_Number_Of_Attempts_Exceeded"),rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
			return false;
		}
		else if ( !ValidateUser.validated )
			return false;
		return true;
	}

	public void displayServiceTable()
	{
		// In a right-to-left locale the layout is mirrored. The table goes on the left with the
		// divider at 0.75, so the tree keeps about a quarter of the width either way.
		if(ORIENTATION.isLeftToRight())
		{
			MainSplitPane.remove(MainSplitPane.getRightComponent());
			MainSplitPane.setRightComponent(ScrollPaneForTablePanel);
			MainSplitPane.setDividerLocation(0.25);
		}
		else
		{
			MainSplitPane.remove(MainSplitPane.getLeftComponent());
			MainSplitPane.setLeftComponent(ScrollPaneForTablePanel);
			MainSplitPane.setDividerLocation(0.75);
		}
		MainSplitPane.applyComponentOrientation(ORIENTATION);
	}
	public void aboutactionPerformed()
	{
		AboutDialog obj = new AboutDialog(this);
		obj.applyComponentOrientation(ORIENTATION);
		obj.setModal(true);
		obj.setVisible(true);
	}

	public static void changeMouseCursorToWait()
	{
		App.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	public static void changeMouseCursorToDef()
	{
		// While defCur is null, setCursor(null) makes the frame use its default cursor.
		App.setCursor(defCur);
	}
	public void mouseMoved( MouseEvent m)
	{
	}
	public void mouseDragged( MouseEvent m )
	{
	}
}
