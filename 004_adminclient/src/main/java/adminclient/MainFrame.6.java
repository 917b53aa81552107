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

/**
 * Main admin window. Open server connections are kept in hashtable under "service#ip#port" keys,
 * and each connection's status is shown in column 2 of MainTable.
 */
public class MainFrame extends JFrame implements WindowListener, ActionListener, TreeSelectionListener, MouseMotionListener, AdminConstants, MouseListener, KeyListener {
	/**
	 * While true, connectJTS neither shows the wait cursor nor asks any questions, so several
	 * connections can be made in a row without user input.
	 */
	static boolean
	initializing        = false;

	public static ResourceBundle
	rsb_Messages        = null, rsb_Gui = null;

	AdminServiceTable
	MainTable           = null;

	JTextArea
	TextArea            = new JTextArea(10, 200);

	ServiceTableModel
	ServiceModel        = null;

	/**
	 * Maps "JTS#ip#port" to the ConnProperty of an open connection. A reconnect to the same
	 * address replaces the earlier entry.
	 */
	Hashtable
	hashtable           = new Hashtable();

	boolean
	Debug               = false;

	

	/**
	 * Connects to the JTS in the single selected row. Column 1 must hold "ip:port" and is split at
	 * its first colon. The port must parse as a short, so values above 32767 throw
	 * NumberFormatException.
	 */
	public void connectJTS() {
		if (MainTable.getSelectedRowCount() == 1) {
			String 
			IPPortComb  = ((String) ServiceModel.getValueAt(MainTable.getSelectedRow(), 1)).trim();
			String 
			SMSIP         = IPPortComb.substring(0, IPPortComb.indexOf(':')).trim();
			short 
			SMSAdminPort  = Short.parseShort(IPPortComb.substring( IPPortComb.indexOf(':') + 1 ).trim());
			connectJTS(SMSIP, SMSAdminPort);
		}
		
	}

	/**
	 * Connects to the JTS admin port and returns true only if the login succeeds and
	 * TestClientSocket reports 0 or -1001. Every failure path marks the service as Disconnected
	 * before it returns false.
	 */
	public boolean connectJTS(String JTSIP, short JTSAdminPort) {
		if ( !initializing ) {
			changeMouseCursorToWait();
			setStatusText(rsb_Gui.getString("Connecting_JTS") + "(" + JTSIP + " : " + JTSAdminPort + ")", rsb_Gui.getString("Please_Wait"));
		}
		ConnProperty 
		conprop       = new ConnProperty(Debug, TextArea);
		Vector 
		TableData     = ServiceModel.getDataVector();
		int 
		Size          = TableData.size();
		Vector 
		row           = null;
		String 
		Location      = null;
		String 
		IPAddressTmp  = null;
		short 
		AdminPortTmp  = (short)0;
		int 
		selRow        = 0;
		boolean 
		found         = false;
		// selRow counts every row scanned, JTS or not, so on a match it equals the row index. With
		// no match it ends at Size and found stays false, so no MainTable cell is written.
		for (int i = 0; i < Size; i++) {
			row           = (Vector)TableData.elementAt(i);
			Location      = ((String) row.elementAt(1)).trim();
			if ( ((String) row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.JTSServiceName) ) {
				IPAddressTmp  = Location.substring(0, Location.indexOf(':')).trim();
				AdminPortTmp  = Short.parseShort(Location.substring(Location.indexOf(':') + 1).trim());
				// The IP comparison ignores case, and the port must match exactly.
				if ( IPAddressTmp.equalsIgnoreCase(JTSIP) && AdminPortTmp == JTSAdminPort ) {
					found       = true;
					break;
				}
			}

			selRow++;
		}
		String 
		outXMLConnect = null;
		try {
			// The first attempt is never forceful. A forceful login happens only after the user
			// confirms.
			outXMLConnect = conprop.Connect( JTSIP, JTSAdminPort, ServiceTableModel.JTSServiceName, "<ForcefulLogin>N</ForcefulLogin>");
		} 
		catch (AdminException e) {
			ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/ConnectJTS", e.ErrorMsg, null, null, "" + JTSIP + " : " + JTSAdminPort);
			e.printStackTrace();
			ServiceModel.changeProperty(ServiceTableModel.JTSServiceName, JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
			if ( found ) {
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
			}
			setStatusText(rsb_Gui.getString("Err_Connecting_JTS") + JTSIP + " : " + JTSAdminPort + " (" + e.ErrorMsg + ")", rsb_Gui.getString("Ready"));
			if ( !initializing )
				changeMouseCursorToDef();
			return false;
		}

		XMLParser 
		DispMessageParser = new XMLParser(outXMLConnect);
		int 
		ConStat           = Integer.parseInt(DispMessageParser.getValueOf("Status").trim());
		// A -1010 status is handled like an unreadable reply: the service is reported as invalid.
		if ( !isConnectXMLValid(outXMLConnect) || ConStat == -1010) {
			displayInvalidService(ServiceTableModel.JTSServiceName , conprop);
			ServiceModel.changeProperty(ServiceTableModel.JTSServiceName, JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
			if (found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
			if ( !initializing )
				changeMouseCursorToDef();
			return false;
		}
		else if ( ConStat != 0 ) {
			// The rejected session is closed before any retry, so a forceful retry starts from a
			// fresh Connect.
			invokeDisconnect(conprop);
			// During initializing, -1032 gets no prompt and falls through to the plain failure
			// branch below.
			if ( ConStat == -1032 && !initializing ) {
				int 
				retVal  = AdminOptionPane.showConfirmDialog( this, rsb_Messages.getString("Confirm_Forceful_Login"), rsb_Messages.getString("Caption_Confirm"), AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE);
				// Only a dialog result of 0 goes on to the forceful retry. Any other answer
				// aborts.
				if (retVal != 0) {
					ServiceModel.changeProperty(ServiceTableModel.JTSServiceName, JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
					if (found)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
					setStatusText(rsb_Gui.getString("Connection_Aborted"), rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
				}
				else {
					try {
						outXMLConnect = conprop.Connect( JTSIP, JTSAdminPort, ServiceTableModel.JTSServiceName, "<ForcefulLogin>Y</ForcefulLogin>");
					} 
					catch (AdminException e) {
						ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/ConnectJTS", e.ErrorMsg, null, null, "" + JTSIP + " : " + JTSAdminPort);
						e.printStackTrace();
						ServiceModel.changeProperty(ServiceTableModel.JTSServiceName,  JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
						if ( found )
							MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
						setStatusText(rsb_Gui.getString("Err_Connecting_JTS") + JTSIP + " : " + JTSAdminPort + " (" + e.ErrorMsg + ")", rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return false;
					}
					DispMessageParser = new XMLParser(outXMLConnect);
					ConStat = Integer.parseInt(DispMessageParser.getValueOf("Status").trim());
					if ( ConStat != 0 ) {
						invokeDisconnect(conprop);
						ServiceModel.changeProperty(ServiceTableModel.JTSServiceName,  JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
						if ( found )
							MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
						setStatusText(rsb_Gui.getString("Err_Connecting_JTS") + JTSIP + " : " + JTSAdminPort + " (" + DispMessageParser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return false;
					}
				}
			}
			else {
				if (initializing) {
					ServiceModel.changeProperty(ServiceTableModel.JTSServiceName,  JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
					if (found)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
					setStatusText(rsb_Gui.getString("Disconnected_from_SMS") + JTSIP + " : " + JTSAdminPort,  rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
				}
				setStatusText(rsb_Gui.getString("Err_Connecting_JTS") + JTSIP + " : " + JTSAdminPort + " (" + DispMessageParser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
				ServiceModel.changeProperty( ServiceTableModel.JTSServiceName,  JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
				if (found)
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
				if (!initializing)
					changeMouseCursorToDef();
				return false;
			}
		}
		String
		ServiceType     = DispMessageParser.getValueOf("ServiceType");
		String
		PortType        = DispMessageParser.getValueOf("Port");
		// A successful login is accepted only if the peer says it is the JTS service on its Admin
		// port. This rejects a different service listening at that address.
		if (ServiceType == null || !ServiceType.trim().equalsIgnoreCase(ServiceTableModel.JTSServiceName) || PortType == null || !PortType.trim().equalsIgnoreCase("Admin")) {
			displayInvalidService(ServiceTableModel.JTSServiceName , conprop);
			ServiceModel.changeProperty(ServiceTableModel.JTSServiceName,  JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
			if (found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
			if (!initializing)
				changeMouseCursorToDef();
			return false;
		}
		setStatusText( rsb_Gui.getString("Success_Connection_JTS"), rsb_Gui.getString("Please_Wait"));

		// The connection is registered before the socket test. A TestClientSocket exception
		// therefore disconnects without removing this entry.
		String   key          = ServiceTableModel.JTSServiceName + "#" + JTSIP + "#" + JTSAdminPort;
		if (hashtable.containsKey(key))
		hashtable.remove(key);
		hashtable.put(key, conprop);

		String   outXML         = null;
		setStatusText(rsb_Gui.getString("Checking_JTS_Status") + "(" + JTSIP + " : " + JTSAdminPort + ")", rsb_Gui.getString("Please_Wait"));
		try {
			outXML        = conprop.executeCommand( "TestClientSocket", "");
		}
		catch (AdminException e) {
			invokeDisconnect(conprop);
			ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/ConnectJTS(TestClientSocket)", e.ErrorMsg, "", outXML, "" + JTSIP + " : " + JTSAdminPort);
			e.printStackTrace();
			setStatusText(rsb_Gui.getString("Err_Call_TestClientSocket") + JTSIP + " " + JTSAdminPort + " (" + e.ErrorMsg + ")", rsb_Gui.getString("Ready"));
			if (found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
			if (!initializing)
				changeMouseCursorToDef();
			return false;
		}
		XMLParser outXMLParser = new XMLParser(outXML);
		// TestClientSocket status 0 means the server is started and -1001 means it is stopped. Any
		// other value is treated as a failed connection.
		if ( Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != -1001 && Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0 ) {
			invokeDisconnect(conprop);
			setStatusText(outXMLParser.getValueOf("Error").trim(), rsb_Gui.getString("Ready"));
			ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()), "MainFrame/ConnectJTS(TestClientSocket)", outXMLParser.getValueOf("Error").trim(), null, null, "" + JTSIP + " : " + JTSAdminPort);
			ServiceModel.changeProperty(ServiceTableModel.JTSServiceName, JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Disconnected"));
			if (found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), selRow, 2);
			if (!initializing)
				changeMouseCursorToDef();
			return false;
		}
		else if ( Integer.parseInt(outXMLParser.getValueOf("Status").trim()) == 0 ) {
			ServiceModel.changeProperty( ServiceTableModel.JTSServiceName,  JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Start"));
			if (found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"), selRow, 2);
		}
		else {
			ServiceModel.changeProperty(ServiceTableModel.JTSServiceName,  JTSIP, JTSAdminPort, rsb_Gui.getString("Server_Status_Stop"));
			if (found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"), selRow, 2);
		}

		// Runs after the status cells are updated, so the enabled state of the controls reflects
		// the new status.
		EnableDisable();

		if ( !initializing ) {
			setStatusText(rsb_Gui.getString("Success_Connection_JTS"), rsb_Gui.getString("Ready"));
			changeMouseCursorToDef();
			String
			DispMessage  = rsb_Gui.getString("Server_Properties") + "\n";
			DispMessage  = DispMessage + rsb_Gui.getString("Service_Type") + " : " + ServiceType + "\n";
			DispMessage  = DispMessage + rsb_Gui.getString("Version") + " : " + DispMessageParser.getValueOf("ServiceVersion") + "\n";
			DispMessage  = DispMessage + rsb_Gui.getString("Databases_Supported") + " : " + DispMessageParser.getValueOf("DatabaseSupport") + "\n";
			DispMessage  = DispMessage + rsb_Gui.getString("Support_Address") + " : " + DispMessageParser.getValueOf("ServiceSupport");
		}
		String
		WFEnabled = DispMessageParser.getValueOf("WorkFlowEnabled");
		// A missing, empty or "False" WorkFlowEnabled value marks this JTS as non-workflow. Any
		// other value marks it as workflow. The key here is "ip#port", without the service name.
		if (WFEnabled == null || WFEnabled.equals("") || WFEnabled.trim().equalsIgnoreCase("False"))
			ServiceTableModel.setJTSType(JTSIP + "#" + JTSAdminPort, false);
		else
			ServiceTableModel.setJTSType(JTSIP + "#" + JTSAdminPort, true);
		return true;
	}

	/**
	 * Listener counterpart of connectJTS(): it needs one selected row with an "ip:port" value in
	 * column 1, and the port must fit in a short.
	 */
	public void connectListener() {
		if (MainTable.getSelectedRowCount() == 1) {
			String 
			IPPortComb       = ((String) ServiceModel.getValueAt(MainTable.getSelectedRow(), 1)).trim();
			String 
			ListenerIP       = IPPortComb.substring(0, IPPortComb.indexOf(':')).trim();
			short 
			ListenerAdminPort= Short.parseShort(IPPortComb.substring( IPPortComb.indexOf(':') + 1 ).trim());
			connectListener( ListenerIP, ListenerAdminPort);
		}
		
	}
}
