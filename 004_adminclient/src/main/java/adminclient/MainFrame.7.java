package adminclient;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.event.TreeSelectionListener;

public class MainFrame extends JFrame implements WindowListener,ActionListener,TreeSelectionListener,MouseMotionListener,AdminConstants, MouseListener, KeyListener{
	/**
	 * While true, connectListener leaves the cursor and progress text alone and skips the
	 * forceful-login prompt.
	 */
	static boolean initializing=false;
	public int Status=-1;

	public static ResourceBundle rsb_Gui=null;
	public static ResourceBundle rsb_Messages=null;
	AdminServiceTable MainTable=null;

	JTextArea TextArea = new JTextArea(10,200);
	ServiceTableModel ServiceModel=null;
	mainJTSPanel mainJTSpanel=null;
	MainSMSPanel mainsmspanel=null;
	/**
	 * Maps "service#ip#port" keys to the ConnProperty of a live admin connection. StartSMS and
	 * StartJTS refuse to act without an entry.
	 */
	Hashtable hashtable=new Hashtable();


	boolean Debug=false;

	/**
	 * Connects to a listener's admin port and, on success, fetches its server property to set the
	 * status cell. Returns true only when the connect status is 0, the reply names the listener on
	 * the Admin port, and the property fetch returns status 0. Every other outcome returns false.
	 */
	public boolean connectListener(String ListenerIP,short ListenerAdminPort) {
		if(!initializing) {
			changeMouseCursorToWait();
			setStatusText(rsb_Gui.getString("Connecting_Listener")+"("+ListenerIP+" : "+ListenerAdminPort+" )",rsb_Gui.getString("Please_Wait"));
		}
		ConnProperty conprop=new ConnProperty(Debug,TextArea);

		Vector TableData=ServiceModel.getDataVector();
		int Size=TableData.size();
		Vector row=null;
		String Location=null;
		String IPAddressTmp=null;
		short AdminPortTmp=0;
		int selRow=0;
		boolean found=false;
		// Finds the table row for this listener. selRow counts every scanned row, so when nothing
		// matches it ends equal to Size. That is why each setValueAt below is guarded by found.
		for(int i=0;i<Size;i++) {
			row=(Vector)TableData.elementAt(i);
			if(((String)row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.ListenerServiceName)) {
				Location=((String)row.elementAt(1)).trim();
				IPAddressTmp=(Location.substring(0,Location.indexOf(':'))).trim();
				// Column 1 must read "ip:port". Without ':' the substring throws. A port that is
				// not numeric or above 32767 makes parseShort throw.
				AdminPortTmp=(Short.parseShort((Location.substring(Location.indexOf(':')+1)).trim()));
				// selRow indexes the model's data vector but is passed to MainTable.setValueAt, so
				// this relies on the table listing rows in model order.
				if(IPAddressTmp.equalsIgnoreCase(ListenerIP) && AdminPortTmp==ListenerAdminPort) {
					found=true;
					break;
				}
			}
			selRow++;
		}

		String outXMLConnect = null;
		try {
			outXMLConnect=conprop.Connect(ListenerIP,ListenerAdminPort,ServiceTableModel.ListenerServiceName,"<ForcefulLogin>N</ForcefulLogin>");
		} catch (AdminException e) {
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/ConnectListener"   ,e.ErrorMsg,null,null,""+ListenerIP+" : "+ListenerAdminPort);
			e.printStackTrace();
			ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
			if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
			setStatusText(rsb_Gui.getString("Err_Connecting_Listener")+ListenerIP+" : "+ListenerAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
			if(!initializing) changeMouseCursorToDef();
			return false;
		}
		XMLParser DispMessageParser=new XMLParser(outXMLConnect);
		if(!isConnectXMLValid(outXMLConnect)) {
			displayInvalidService(ServiceTableModel.ListenerServiceName,conprop);
			ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
			if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
			if(!initializing) changeMouseCursorToDef();
			return false;
		}

		// Status 0 is success. Non-zero codes are handled below, with -25001 given the
		// forceful-login retry.
		int ConStat=Integer.parseInt(DispMessageParser.getValueOf("Status").trim());
		if(ConStat!=0) {
			// The refused session is closed first. The same conprop is then reused for the
			// forceful-login attempt.
			invokeDisconnect(conprop);
			// -25001: the user is already logged in; offer a forceful login
			if(ConStat==-25001 && !initializing) {

				int retVal=AdminOptionPane.showConfirmDialog(this,rsb_Messages.getString("Confirm_Forceful_Login"),rsb_Gui.getString("Caption_Confirm"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);

				// Only 0 counts as consent. Any other return aborts the connection.
				if(retVal==0) {
					try {
						outXMLConnect=conprop.Connect(ListenerIP,ListenerAdminPort,ServiceTableModel.ListenerServiceName,"<ForcefulLogin>Y</ForcefulLogin>");
					} catch (AdminException e) {
						ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/ConnectListener"   ,e.ErrorMsg,null,null,""+ListenerIP+" : "+ListenerAdminPort);
						e.printStackTrace();
						ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
						if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
						setStatusText(rsb_Gui.getString("Err_Connecting_Listener")+ListenerIP+" : "+ListenerAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return false;
					}
					DispMessageParser=new XMLParser(outXMLConnect);
					ConStat=Integer.parseInt(DispMessageParser.getValueOf("Status").trim());
					if(ConStat!=0) {
						invokeDisconnect(conprop);
						ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
						if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
						setStatusText(rsb_Gui.getString("Err_Connecting_Listener")+ListenerIP+" : "+ListenerAdminPort+" ("+DispMessageParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return false;
					}
				} else {
					ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
					if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
					setStatusText(rsb_Gui.getString("Connection_Aborted"),rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
				}

			} else if(initializing) {
				ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
				if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
				setStatusText(rsb_Gui.getString("Disconnected_from_Listener")+ListenerIP+" : "+ListenerAdminPort,rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return false;
			} else {
				setStatusText(rsb_Gui.getString("Err_Connecting_Listener")+ListenerIP+" : "+ListenerAdminPort+" ("+DispMessageParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
				ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
				if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
				if(!initializing) changeMouseCursorToDef();
				return false;
			}
		}

		String ServiceType=DispMessageParser.getValueOf("ServiceType");
		String PortType=DispMessageParser.getValueOf("Port");
		// Proceeds only when ServiceType and Port are both present and, trimmed and ignoring case,
		// equal the listener service name and "Admin". Any null or mismatch falls to the
		// invalid-service branch below.
		if(!(ServiceType==null || !(ServiceType.trim().equalsIgnoreCase(ServiceTableModel.ListenerServiceName)) || PortType==null || !(PortType.trim().equalsIgnoreCase("Admin")))) {
			setStatusText(rsb_Gui.getString("Success_Connection_Listener"),rsb_Gui.getString("Please_Wait"));
			String key=ServiceTableModel.ListenerServiceName+"#"+ListenerIP+"#"+ListenerAdminPort;
			// Any earlier connection object under this key is replaced by the new one.
			if(hashtable.containsKey(key)) hashtable.remove(key);
			// The connection is registered before the server property fetch below, and the later
			// failure paths do not remove it.
			hashtable.put(key,conprop);

			setStatusText(rsb_Gui.getString("Fetch_Property_Listener")+"("+ListenerIP+" : "+ListenerAdminPort+")",null);
			String outXML=null;
			StringBuffer input=null;
			try {
				input = new StringBuffer();
				// GetServerProperty is sent with an empty input string.
				outXML=conprop.executeCommand("GetServerProperty",input.toString());
			} catch (AdminException e) {
				invokeDisconnect(conprop);

				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/ConnectListener(Getserverproperty)"   ,e.ErrorMsg,input.toString(),outXML,""+ListenerIP+" : "+ListenerAdminPort);
				e.printStackTrace();
				setStatusText(rsb_Gui.getString("Err_Fetch_Property_Listener")+ListenerIP+" "+ListenerAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
				if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
				if(!initializing) changeMouseCursorToDef();
				return false;
			}
			XMLParser outXMLParser=new XMLParser(outXML);
			int StatusOfCall=Integer.parseInt(outXMLParser.getValueOf("Status").trim());
			if(StatusOfCall!=0) {
				invokeDisconnect(conprop);
				String ErrMsg=outXMLParser.getValueOf("Error").trim();
				ServiceTableModel.insertIntoLog(StatusOfCall,"MainFrame/ConnectListener(Getserverproperty)"   ,ErrMsg,input.toString(),outXML,""+ListenerIP+" : "+ListenerAdminPort);
				if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
				if(!initializing) changeMouseCursorToDef();
				setStatusText(rsb_Gui.getString("Err_Fetch_Property_Listener")+ListenerIP+" : "+ListenerAdminPort+" ("+ErrMsg+")",rsb_Gui.getString("Ready"));
				return false;
			}
			int ServerStatus=Integer.parseInt(outXMLParser.getValueOf("ServerStatus").trim());
			// ServerStatus 0 marks the listener stopped. Any other value marks it started.
			if(ServerStatus==0) {
				ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Stop"));
				if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),selRow,2);
			}
			else {
				ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Start"));
				if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),selRow,2);
			}
			EnableDisable();
			if(!initializing) {
				setStatusText(rsb_Gui.getString("Success_Connection_Listener"),rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				String DispMessage=rsb_Gui.getString("Server_Properties")+"\n";
				DispMessage+=rsb_Gui.getString("Service_Type")+" : "+ServiceType+"\n";
				DispMessage+=rsb_Gui.getString("Version")+" : "+DispMessageParser.getValueOf("Version")+"\n";
			}
		} else {
			displayInvalidService(ServiceTableModel.ListenerServiceName,conprop);
			ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
			if(found) MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
			if(!initializing) changeMouseCursorToDef();
			return false;
		}
		return true;
	}

	public void StartSMS() {

		if(MainTable.getSelectedRowCount()==1 ) {
			String IPPortComb=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
			String SMSIP=IPPortComb.substring(0,IPPortComb.indexOf(':')).trim();
			short SMSAdminPort=Short.parseShort((IPPortComb.substring(IPPortComb.indexOf(':')+1)).trim());
			StartSMS(SMSIP,SMSAdminPort);
		}
	}

	/**
	 * Needs an existing connection under SMSServiceName#ip#port. Without one it logs -10000 and
	 * returns false before the wait cursor is set.
	 */
	public boolean StartSMS(String SMSIP, short SMSAdminPort) {

		String key=ServiceTableModel.SMSServiceName+"#"+SMSIP+"#"+SMSAdminPort;
		setStatusText(rsb_Gui.getString("Starting_SMS")+"("+SMSIP+" : "+SMSAdminPort+")...",rsb_Gui.getString("Please_Wait"));
		String outXML=null;
		if(!hashtable.containsKey(key)) {
			ServiceTableModel.insertIntoLog(-10000,"MainFrame/StartSMS"   ,rsb_Gui.getString("Not_Connected_To_SMS"),null,null,""+SMSIP+" : "+SMSAdminPort);
			setStatusText(rsb_Gui.getString("Not_Connected_To")+" :"+SMSIP+rsb_Gui.getString("Port")+" :"+SMSAdminPort,rsb_Gui.getString("Ready"));
			return false;
		} else {
			changeMouseCursorToWait();
			ConnProperty conprop=(ConnProperty)hashtable.get(key);
			try {
				// StartServer is sent with empty input. Any non-zero Status in the reply is
				// treated as failure.
				outXML=conprop.executeCommand("StartServer","");
			} catch (AdminException e) {
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StartSMS"   ,e.ErrorMsg,"",outXML,""+SMSIP+" : "+SMSAdminPort);
				e.printStackTrace();
				setStatusText(rsb_Gui.getString("Err_Starting_SMS")+SMSIP+" "+SMSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return false;
			}
			XMLParser outXMLParser=new XMLParser(outXML);
			if(Integer.parseInt(outXMLParser.getValueOf("Status").trim())!=0) {
				ServiceTableModel.insertIntoLog(Status,"MainFrame/StartSMS"   ,outXMLParser.getValueOf("Error").trim(),"",outXML,""+SMSIP+" : "+SMSAdminPort);
				setStatusText(rsb_Gui.getString("Err_Starting_SMS")+SMSIP+" "+SMSAdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return false;
			}
			setStatusText(rsb_Gui.getString("Success_Starting_SMS"),rsb_Gui.getString("Ready"));
			// On success the cursor is restored inside SMSStarted, not here.
			SMSStarted(SMSIP,SMSAdminPort);
			return true;
		}

	}

	/**
	 * Marks the SMS at ip:port as started in the model, in its table row when one matches, and in
	 * the SMS panel if it is open.
	 */
	public void SMSStarted(String SMSIP,short SMSAdminPort) {
		Vector TableData=ServiceModel.getDataVector();
		int Size=TableData.size();
		Vector row=null;
		String Location=null;
		String IPAddressTmp=null;
		short AdminPortTmp=0;
		int selRow=0;
		boolean found=false;
		for(int i=0;i<Size;i++) {
			row=(Vector)TableData.elementAt(i);
			// Column 1 is read and trimmed for every row before the name check, so each row needs
			// a String there.
			Location=((String)row.elementAt(1)).trim();
			if(((String)row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.SMSServiceName)) {
				IPAddressTmp=(Location.substring(0,Location.indexOf(':'))).trim();
				AdminPortTmp=(Short.parseShort((Location.substring(Location.indexOf(':')+1)).trim()));
				if(IPAddressTmp.equalsIgnoreCase(SMSIP) && AdminPortTmp==SMSAdminPort) {
					found=true;
					break;
				}
			}
			selRow++;
		}
		// The model is updated even when no table row matched. Only the visible cell waits on
		// found.
		ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Start"));
		if(found)
		{
			MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),selRow,2);
		}


		if (mainsmspanel!=null) {
			mainsmspanel.SMSStarted();
		}
		EnableDisable();
		changeMouseCursorToDef();
	}

	/**
	 * Same single-selection and "ip:port" parsing as StartSMS().
	 */
	public void StartJTS() {
		if(MainTable.getSelectedRowCount()==1 ) {
			String IPPortComb=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
			String JTSIP=IPPortComb.substring(0,IPPortComb.indexOf(':')).trim();
			short JTSAdminPort=Short.parseShort((IPPortComb.substring(IPPortComb.indexOf(':')+1)).trim());
			StartJTS(JTSIP,JTSAdminPort);
		}
	}

	/**
	 * Needs an existing connection under JTSServiceName#ip#port. Without one it logs -10000 and
	 * returns false before the wait cursor is set.
	 */
	public boolean StartJTS(String JTSIP,short JTSAdminPort) {
		String key=ServiceTableModel.JTSServiceName+"#"+JTSIP+"#"+JTSAdminPort;
		String outXML=null;
		setStatusText(rsb_Gui.getString("Starting_JTS")+"("+JTSIP+" : "+JTSAdminPort+")",rsb_Gui.getString("Please_Wait"));
		if(!hashtable.containsKey(key)) {
			ServiceTableModel.insertIntoLog(-10000,"MainFrame/StartJTS"   ,rsb_Gui.getString("Not_Connected_to_JTS"),null,null,""+JTSIP+" : "+JTSAdminPort);
			setStatusText(rsb_Gui.getString("Not_Connected_to_JTS")+JTSIP+rsb_Gui.getString("Port")+" : "+JTSAdminPort,rsb_Gui.getString("Ready"));
			return false;
		}
		else {
			changeMouseCursorToWait();
			ConnProperty conprop=(ConnProperty)hashtable.get(key);
			try {
				outXML=conprop.executeCommand("StartServer","");
			} catch (AdminException e) {
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StartJTS"   ,e.ErrorMsg,"",outXML,""+JTSIP+" : "+JTSAdminPort);
				setStatusText(rsb_Gui.getString("Err_Starting_JTS")+JTSIP+" : "+JTSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
				e.printStackTrace();
				changeMouseCursorToDef();
				return false;
			}
			XMLParser outXMLParser=new XMLParser(outXML);
			if(Integer.parseInt(outXMLParser.getValueOf("Status").trim())!=0) {
				ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainFrame/StartJTS"   ,outXMLParser.getValueOf("Error").trim(),"",outXML,""+JTSIP+" : "+JTSAdminPort);
				setStatusText(rsb_Gui.getString("Err_Starting_JTS")+JTSIP+" : "+JTSAdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return false;
			}
			setStatusText(rsb_Gui.getString("Success_Starting_JTS"),rsb_Gui.getString("Ready"));
			// On success the cursor is restored inside JTSStarted.
			JTSStarted(JTSIP,JTSAdminPort);
			return true;
		}
	}

	/**
	 * Marks the JTS at ip:port as started in the model, in its table row when one matches, and in
	 * the JTS panel if it is open.
	 */
	public void JTSStarted(String JTSIP,short JTSAdminPort) {
		Vector TableData=ServiceModel.getDataVector();
		int Size=TableData.size();
		Vector row=null;
		String Location=null;
		String IPAddressTmp=null;
		short AdminPortTmp=0;
		int selRow=0;
		boolean found=false;
		for(int i=0;i<Size;i++) {
			row=(Vector)TableData.elementAt(i);
			Location=((String)row.elementAt(1)).trim();
			if(((String)row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.JTSServiceName)) {
				IPAddressTmp=(Location.substring(0,Location.indexOf(':'))).trim();
				AdminPortTmp=(Short.parseShort((Location.substring(Location.indexOf(':')+1)).trim()));
				if(IPAddressTmp.equalsIgnoreCase(JTSIP) && AdminPortTmp==JTSAdminPort) {
					found=true;
					break;
				}
			}
			selRow++;
		}
		// The model is updated even when no table row matched. Column 2 is the status cell.
		ServiceModel.changeProperty(ServiceTableModel.JTSServiceName,JTSIP,JTSAdminPort,rsb_Gui.getString("Server_Status_Start"));
		if(found)
		{
			MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),selRow,2);
		}
		if (mainJTSpanel!=null) {
			mainJTSpanel.jtsStarted();
		}
		EnableDisable();
		changeMouseCursorToDef();
	}
}
