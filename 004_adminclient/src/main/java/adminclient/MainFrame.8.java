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
import javax.swing.event.TreeSelectionListener;

/**
*
* Main window of the Admin GUI, used to start and stop the servers and carry out admin related functions
*
*/

public class MainFrame extends JFrame implements WindowListener,ActionListener,TreeSelectionListener, MouseMotionListener,AdminConstants,MouseListener,KeyListener
{
	
	/**
	 * Global Variables
	 */
		public int Status=-1;//Global Status variable
		public static ResourceBundle rsb_Gui = null;//ResourceBundle of GUI Resources
		public static ResourceBundle rsb_Messages = null;//ResourceBundle of all Messages
	
		AdminServiceTable MainTable=null;//JTable
		ServiceTableModel ServiceModel=null;//TableModel
		MainSMSPanel mainsmspanel=null;//SMS panel
		
		Hashtable hashtable = new Hashtable();//holds the connection properties of the servers, keyed by service#IP#port

	/**
	 *SERVER RELATED FUNCTIONS
	 */
		
		/**
		 *START SERVICES
		 */
		
		/**
		*public void startService
		*which will be called on clicking start button
		*/
		
		public void startService()
		{
			// Acts only when exactly one row is selected; with no selection or several rows
			// nothing happens. Column 0 holds the service type and column 1 the location.
			if(MainTable.getSelectedRowCount() == 1)
			{
				String IP = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
				String ServiceType = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim();
				// The boolean result is dropped here; failures are reported through the status bar
				// and the log.
				startService(IP,ServiceType);
			}
		}
		
		/**
		*public boolean startService
		*which will be called from inside application
		*/
			
		public boolean startService(String IP,String ServiceType)
		{
			// The wait cursor is set here and restored by serviceStarted on success or by the
			// catch block on failure.
			setStatusText(rsb_Gui.getString("Starting")+ServiceType+" ("+IP+")...",rsb_Gui.getString("Please_Wait"));
			changeMouseCursorToWait();//change cursor to wait
			String Command = ServiceTableModel.StartCommand;//append command corresponding to service start

			//verify ServiceType,finalize Command
			if(ServiceType.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName))
			{
				Command+=ServiceTableModel.AMService;
			}
			else if(ServiceType.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName))
			{
				Command+=ServiceTableModel.TMService;
			}
			else if(ServiceType.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
			{
				Command+=ServiceTableModel.LDAPService;
			}
			else
			{
				// Only the alarm mailer, thumbnail manager and LDAP services can be started this
				// way; any other type returns false.
				return(false);
			}
			//execute command to start
			try
			{
				// On non-Windows hosts the first ten characters of the command are dropped and the
				// rest goes to executeService with mode 1. Windows runs the full command.
				if(System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1)//not running on windows use shell script
					GeneralFunction.executeService(Command.trim().substring(10,Command.length()),1);				
				else
					GeneralFunction.executeCommand(Command);
			}
            catch(AdminException e)
			{
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StartService",e.ErrorMsg,"","","" + IP);
				setStatusText(rsb_Gui.getString("Err_Starting")+ServiceType+" "+IP+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return(false);
			}
			setStatusText(rsb_Gui.getString("Start_Button")+ServiceType+rsb_Gui.getString("Successful"),rsb_Gui.getString("Ready"));
			// serviceStarted also resets the cursor, so the success path must go through it.
			serviceStarted(IP,ServiceType);
			return(true);
		}

		/**
		*public void serviceStarted
		*which will be called when server is started
		*@param IP of the server
		*@param ServiceType is the Type of the service
		*/

		public void serviceStarted(String IP,String ServiceType)
		{
			// Services started this way are matched by IP and type alone, so -1 is passed as the
			// port to changeProperty.
			Vector TableData = ServiceModel.getDataVector();
			int Size = TableData.size();
			Vector row = null;
			String IPAddressTmp = null,ServiceTypeTmp = null;
			int selRow=0;
			boolean found = false;
			// selRow counts rows up to the match. If nothing matches it ends equal to Size and the
			// table cell is left alone, but the model is still updated.
			for(int i=0;i<Size;i++)
			{
				row =(Vector)TableData.elementAt(i);
				IPAddressTmp = ((String)row.elementAt(1)).trim();
				ServiceTypeTmp = ((String)row.elementAt(0)).trim();
				if( IPAddressTmp.equalsIgnoreCase(IP) && ServiceTypeTmp.equalsIgnoreCase(ServiceType))
				{
					found = true;
					break;
				}
				selRow++;
			}
			ServiceModel.changeProperty(ServiceType,IP,(short)(-1),rsb_Gui.getString("Server_Status_Start"));
			if(found)
			{
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),selRow,2);
			}
			// Buttons are re-evaluated after the status change so they reflect the new running
			// state.
			EnableDisable();
			changeMouseCursorToDef();
		}

		/**
		*public void StartListener
		*which will be called on clicking Listener Start menu/button
		*/

		public void StartListener()
		{
			if(MainTable.getSelectedRowCount() == 1)
			{
				String IPPortComb = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
				String ListenerIP = IPPortComb.substring(0,IPPortComb.indexOf(':')).trim();
				short ListenerAdminPort = Short.parseShort(IPPortComb.substring(IPPortComb.indexOf(':')+1).trim());
				StartListener(ListenerIP,ListenerAdminPort);
			}
		}


		/**
		*public boolean StartListener
		*which will be called from inside application
		*@param ListenerIP is Listener IP
		*@param ListenerAdminPort is the port to communicate with listener
		*/	

		public boolean StartListener(String ListenerIP,short ListenerAdminPort)
		{
			String key = ServiceTableModel.ListenerServiceName+"#"+ListenerIP+"#"+ListenerAdminPort;
			setStatusText(rsb_Gui.getString("Starting_Listener")+"("+ListenerIP+" : "+ListenerAdminPort+")...",rsb_Gui.getString("Please_Wait"));
			String outXML=null;
			//check if reached
			if(!hashtable.containsKey(key))
			{
				// -10000 is the error code logged for "not connected". The cursor has not yet been
				// switched to wait, so there is nothing to restore on this path.
				ServiceTableModel.insertIntoLog(-10000,"MainFrame/StartListener",rsb_Gui.getString("Not_Connected_to_Listener"),null,null,""+ListenerIP+" : "+ListenerAdminPort);	
				setStatusText(rsb_Gui.getString("Not_Connected_To")+" : "+ListenerIP+rsb_Gui.getString("Port")+" :"+ListenerAdminPort,rsb_Gui.getString("Ready"));
				return(false);
			}
			changeMouseCursorToWait();
			ConnProperty conprop = (ConnProperty)hashtable.get(key);
            try
			{
				outXML = conprop.executeCommand("StartServer","");
			}
            catch(AdminException e)
			{
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StartListener",e.ErrorMsg,"",outXML,""+ListenerIP+" : "+ListenerAdminPort);
				e.printStackTrace();
				setStatusText(rsb_Gui.getString("Err_Starting_Listener")+ListenerIP+" "+ListenerAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return(false);
			}
			XMLParser outXMLParser = new XMLParser(outXML);
			// A reply Status of 0 means success. A missing or non-numeric Status makes parseInt
			// throw NumberFormatException.
			if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0)
			{
				ServiceTableModel.insertIntoLog(Status,"MainFrame/StartListener",outXMLParser.getValueOf("Error").trim(),"",outXML,""+ListenerIP+" : "+ListenerAdminPort);
				setStatusText(rsb_Gui.getString("Err_Starting_Listener")+ListenerIP+" "+ListenerAdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return(false);
			}
			setStatusText(rsb_Gui.getString("Success_Starting_Listener"),rsb_Gui.getString("Ready"));
			ListenerStarted(ListenerIP,ListenerAdminPort);//set status to running
			return(true);
		}


		/**
		*public void ListenerStarted
		*which will be called when the Listener is started
		*@param ListenerIP is Listener IP
		*@param ListenerAdminPort is the port to communicate with listener
		*/


		public void ListenerStarted(String ListenerIP,short ListenerAdminPort)
		{
			Vector TableData = ServiceModel.getDataVector();
			int Size = TableData.size();
			Vector row = null;
			String Location = null,IPAddressTmp = null;
			short AdminPortTmp = 0;
			int selRow=0;
			boolean found = false;
			for(int i =0;i<Size;i++)
			{
				row=(Vector)TableData.elementAt(i);
				Location = ((String)row.elementAt(1)).trim();
				// Only listener rows are parsed, so rows of other services need not have the
				// "IP:port" form. selRow still counts every row to stay aligned with the table.
				if(((String)row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
				{
					IPAddressTmp = Location.substring(0,Location.indexOf(':')).trim();
					AdminPortTmp = Short.parseShort(Location.substring(Location.indexOf(':')+1).trim());
					if( IPAddressTmp.equalsIgnoreCase(ListenerIP) && AdminPortTmp == ListenerAdminPort)
					{
						found = true;
						break;
					}
				}
				selRow++;
			}
			// The model is updated even when no table row matched.
			ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,ListenerIP,ListenerAdminPort,rsb_Gui.getString("Server_Status_Start"));
			if(found)
			{
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),selRow,2);
			}
			EnableDisable();
			changeMouseCursorToDef();
		}

		/**
		 *STOP SERVICES
		 */
		 
		 /**
		*public void StopSMS
		*which will be called on clicking StopSMS menu/button
		*/

		public void StopSMS()
		{
			if(MainTable.getSelectedRowCount() == 1)
			{
				String IPPortComb = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
				String SMSIP = IPPortComb.substring(0,IPPortComb.indexOf(':')).trim();
				short SMSAdminPort = Short.parseShort(IPPortComb.substring(IPPortComb.indexOf(':')+1).trim());
				StopSMS(SMSIP,SMSAdminPort);
			}
		}

		/**
		*public boolean StopSMS
		*which will be called from inside application
		*@param SMSIP is SMS IP
		*@param SMSAdminPort is the port to communicate with SMS
		*/

		public boolean StopSMS(String SMSIP, short SMSAdminPort)
		{
			// Same "service#IP#port" key scheme as StartListener.
			String key = ServiceTableModel.SMSServiceName+"#"+SMSIP+"#"+SMSAdminPort;
			setStatusText(rsb_Gui.getString("Stopping_SMS")+"("+SMSIP+" : "+SMSAdminPort+")...",rsb_Gui.getString("Please_Wait"));
			String outXML=null;
			//check if reached
			if(!hashtable.containsKey(key))
			{
				ServiceTableModel.insertIntoLog(-10000,"MainFrame/StopSMS",rsb_Gui.getString("Not_Connected_to_SMS"),null,null,""+SMSIP+" : "+SMSAdminPort);	
				setStatusText(rsb_Gui.getString("Not_Connected_To")+" : "+SMSIP+rsb_Gui.getString("Port")+" :"+SMSAdminPort,rsb_Gui.getString("Ready"));
				return(false);
			}
			changeMouseCursorToWait();
			ConnProperty conprop = (ConnProperty)hashtable.get(key);
            StringBuffer input = new StringBuffer();
			XMLGenerator generator = new XMLGenerator();
			// The first attempt is sent with Option N. A Y is sent only after the user confirms
			// the warning below.
			input.append(generator.writeValueOf("Option","N"));
            try
			{
				outXML = conprop.executeCommand("StopServer",input.toString());
			}
            catch(AdminException e)
			{
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopSMS",e.ErrorMsg,"",outXML,""+SMSIP+" : "+SMSAdminPort);
				e.printStackTrace();
				setStatusText(rsb_Gui.getString("Err_Stopping_SMS")+SMSIP+" "+SMSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return(false);
			}
			XMLParser outXMLParser = new XMLParser(outXML);
			if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0)
			{
				// Every nonzero status is logged, including the -15003 warning, before the branch
				// decides whether to ask the user.
				ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainFrame/StopSMS",outXMLParser.getValueOf("Error").trim(),"",outXML,""+SMSIP+" : "+SMSAdminPort);
				// -15003 is the only nonzero status that leads to a confirmation prompt. Every
				// other code aborts the stop.
				if(Integer.parseInt(outXMLParser.getValueOf("Status").trim())!= (-15003))
				{
					setStatusText(rsb_Gui.getString("Err_Stopping_SMS")+SMSIP+" "+SMSAdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return(false);
				}
				else
				{
					setStatusText(rsb_Gui.getString("Warning")+SMSIP+" "+SMSAdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));//Display with a warning
					// The cursor is restored before the modal dialog, so the wait cursor is not
					// shown while the user decides.
					changeMouseCursorToDef();
					int option = AdminOptionPane.showConfirmDialog(this,outXMLParser.getValueOf("Error").trim(),rsb_Messages.getString("Warning"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);
					// Any answer other than YES, including closing the dialog, cancels the stop
					// and leaves the server status unchanged.
					if(option != AdminOptionPane.YES_OPTION)
					{
						setStatusText(rsb_Gui.getString("Stop_SMS_Aborted")+SMSIP+" "+SMSAdminPort,rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return(false);
					}
					else
					{
						// A fresh buffer and generator are used so the retry carries only Option
						// Y.
						input = new StringBuffer();
						generator = new XMLGenerator();
						input.append(generator.writeValueOf("Option","Y"));
						try
						{
							outXML = conprop.executeCommand("StopServer",input.toString());
						}
						catch(AdminException e)
						{
							ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopSMS",e.ErrorMsg,"",outXML,""+SMSIP+" : "+SMSAdminPort);
							e.printStackTrace();
							setStatusText(rsb_Gui.getString("Err_Stopping_SMS")+SMSIP+" "+SMSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
							changeMouseCursorToDef();
							return(false);
						}
						outXMLParser = new XMLParser(outXML);
						if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0)
						{
							ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainFrame/StopSMS",outXMLParser.getValueOf("Error").trim(),"",outXML,""+SMSIP+" : "+SMSAdminPort);
							// On the retry the status bar shows the numeric status rather than the
							// error text.
							setStatusText(rsb_Gui.getString("Err_Stopping_SMS")+SMSIP+" "+SMSAdminPort+" ("+outXMLParser.getValueOf("Status").trim()+")",rsb_Gui.getString("Ready"));
							changeMouseCursorToDef();
							return(false);
						}
					}
				}
			}
			setStatusText(rsb_Gui.getString("Success_Stop_SMS"),rsb_Gui.getString("Ready"));
			SMSStopped(SMSIP,SMSAdminPort);
			return(true);
		}

		/**
		*public void SMSStopped
		*which will be called when the SMS is stopped
		*@param SMSIP is SMS IP
		*@param SMSAdminPort is the port to communicate with SMS server
		*/

		public void SMSStopped(String SMSIP,short SMSAdminPort)
		{
			Vector TableData = ServiceModel.getDataVector();
			int Size = TableData.size();
			Vector row = null;
			String Location = null,IPAddressTmp = null;
			short AdminPortTmp = 0;
			int selRow=0;
			boolean found = false;
			for(int i=0;i<Size;i++)
			{
				row =(Vector)TableData.elementAt(i);
				Location = ((String)row.elementAt(1)).trim();
				if(((String)row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.SMSServiceName))
				{
					IPAddressTmp = Location.substring(0,Location.indexOf(':')).trim();
					AdminPortTmp = Short.parseShort(Location.substring(Location.indexOf(':')+1).trim());
					if( IPAddressTmp.equalsIgnoreCase(SMSIP) && AdminPortTmp == SMSAdminPort)
					{
						found = true;
						break;
					}
				}
				selRow++;
			}
			ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Stop"));
			if(found)
			{
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),selRow,2);
			}
			// The SMS panel exists only once it has been created; when present it is told of the
			// stop too.
			if(mainsmspanel!=null)
				mainsmspanel.SMSStopped();

			EnableDisable();
			changeMouseCursorToDef();
		}

		
		/**
		*public void StopJTS
		*which will be called on clicking StopJTS menu/button
		*/

		public void StopJTS()
		{
			if(MainTable.getSelectedRowCount() == 1)
			{
				String IPPortComb = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
				String JTSIP = IPPortComb.substring(0,IPPortComb.indexOf(':')).trim();
				short JTSAdminPort = Short.parseShort(IPPortComb.substring(IPPortComb.indexOf(':')+1).trim());
				StopJTS(JTSIP,JTSAdminPort);	
			}
		}

		/**
		*public boolean StopJTS
		*which will be called from inside application
		*@param JTSIP is JTS IP
		*@param JTSAdminPort is the port to communicate with JTS server
		*/	

		public boolean StopJTS(String JTSIP,short JTSAdminPort)
		{
			String key = ServiceTableModel.JTSServiceName+"#"+JTSIP+"#"+JTSAdminPort;
			String outXML=null;
			ConnProperty conprop=null;
			setStatusText(rsb_Gui.getString("Stopping_JTS")+"("+JTSIP+" : "+JTSAdminPort+")",rsb_Gui.getString("Please_Wait"));
			if(!hashtable.containsKey(key))
            {
				ServiceTableModel.insertIntoLog(-10000,"MainFrame/StopJTS",rsb_Gui.getString("Not_Connected_to_JTS"),null,null,""+JTSIP+" : "+JTSAdminPort);	
				setStatusText(rsb_Gui.getString("Not_Connected_to_JTS")+JTSIP+rsb_Gui.getString("Port")+" :"+JTSAdminPort,rsb_Gui.getString("Ready"));
				return(false);
			}
			changeMouseCursorToWait();
			conprop = (ConnProperty)hashtable.get(key);
			StringBuffer input = new StringBuffer();
			XMLGenerator generator = new XMLGenerator();
			// Same two-step pattern as StopSMS, using StopForcefully N first and Y only after
			// confirmation.
			input.append(generator.writeValueOf("StopForcefully","N"));
			try
			{
				outXML = conprop.executeCommand("StopServer",input.toString());
			}
            catch(AdminException e)
			{
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopJTS",e.ErrorMsg,"",outXML,""+JTSIP+" : "+JTSAdminPort);
				setStatusText(rsb_Gui.getString("Err_Stopping_JTS")+JTSIP+" : "+JTSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
				e.printStackTrace();
				changeMouseCursorToDef();
				return(false);
			}
			XMLParser outXMLParser = new XMLParser(outXML);
            if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0)
            {
				// -1032 is the only nonzero status that asks the user whether to force the stop.
				// Unlike StopSMS, that warning is not written to the log.
				if(Integer.parseInt(outXMLParser.getValueOf("Status").trim())!=(-1032))
				{
					ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainFrame/StopJTS",outXMLParser.getValueOf("Error").trim(),"",outXML,""+JTSIP+" : "+JTSAdminPort);
					setStatusText(rsb_Gui.getString("Err_Stopping_JTS")+JTSIP+" : "+JTSAdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return(false);
				}
				else
				{
					setStatusText(rsb_Gui.getString("Warning")+JTSIP+" "+JTSAdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));//Display with a warning
					changeMouseCursorToDef();
					int option = AdminOptionPane.showConfirmDialog(this,outXMLParser.getValueOf("Error").trim(),rsb_Messages.getString("Warning"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);
					if(option != AdminOptionPane.YES_OPTION)
					{
						setStatusText(rsb_Gui.getString("Stop_JTS_Aborted")+JTSIP+" "+JTSAdminPort,rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return(false);
					}
					else
					{
						input = new StringBuffer();
						generator = new XMLGenerator();
						// The forced retry reuses the same connection taken from hashtable above.
						input.append(generator.writeValueOf("StopForcefully","Y"));
						try
						{
							outXML = conprop.executeCommand("StopServer",input.toString());
						}
						catch(AdminException e)
						{
							ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopJTS",e.ErrorMsg,"",outXML,""+JTSIP+" : "+JTSAdminPort);
							e.printStackTrace();
							setStatusText(rsb_Gui.getString("Err_Stopping_JTS")+JTSIP+" "+JTSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
							changeMouseCursorToDef();
							return(false);
						}
						outXMLParser = new XMLParser(outXML);
						if(Integer.parseInt(outXMLParser.getValueOf("Status").trim()) != 0)
						{
							ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainFrame/StopJTS",outXMLParser.getValueOf("Error").trim(),"",outXML,""+JTSIP+" : "+JTSAdminPort);
							setStatusText(rsb_Gui.getString("Err_Stopping_JTS")+JTSIP+" "+JTSAdminPort+" ("+outXMLParser.getValueOf("Status").trim()+")",rsb_Gui.getString("Ready"));
							changeMouseCursorToDef();
							return(false);
						}
					} 
				}
            }
			// JTSStopped is expected to update the table row and restore the cursor, as the other
			// *Stopped methods do.
			setStatusText(rsb_Gui.getString("Success_Stop_JTS"),rsb_Gui.getString("Ready"));
			JTSStopped(JTSIP,JTSAdminPort);
			return(true);
		}

}
