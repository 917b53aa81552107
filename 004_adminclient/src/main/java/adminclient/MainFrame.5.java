package adminclient;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Main window of the admin client: a tree of managed services beside a table of registered ones,
 * with buttons and menu items that mirror each other and are enabled from the selected table row.
 */
public class MainFrame extends JFrame implements WindowListener
	                                          	,ActionListener
							  	,TreeSelectionListener
							  	,MouseMotionListener
							  	,AdminConstants
								,MouseListener
								,KeyListener		  
{	
	// Last Initializing property
	static boolean initializing = false;   
	// Resource Files	
	public  int 				Status                   		= -1;
	public static  ResourceBundle 		rsb_Gui                  	= null;
	public static  ResourceBundle 		rsb_Messages             	= null;
	DynamicTree 				MainTree                 	= null;
	AdminServiceTable 			MainTable                	= null;
	JSplitPane 					MainSplitPane            	= null; 
	JMenuItem 			miStart                 	= null;
	JMenuItem 			miStop                  	= null;
	JMenuItem 			miRegister              	= null;
	JMenuItem 			miUnregister            	= null;
	JMenuItem 			miConnect               	= null;           
	JMenuItem 			miDisconnect            	= null; 	
	JMenuItem 			miManage 					= null;            
	JButton 					Start                    	= null;
	JButton 					Stop                     	= null;
	JButton 					Register                 	= null;
	JButton 					UnRegister               	= null;
	JButton 					Connect                  	= null;
	JButton 					Disconnect               	= null;
	JButton 					Manage 						= null;
	JTextArea 					TextArea                 	= new JTextArea(10,200);	
	ServiceTableModel 			ServiceModel             	= null;	
	JPanel 						TextAreaPanel            	= new JPanel();
	/**
	 * Open connections keyed as "type#ip#port", each mapped to the ConnProperty that owns that
	 * session.
	 */
	Hashtable 					hashtable                	= new Hashtable();
	boolean 		Debug                       = false;	   
	JPopupMenu 					TreePopup                	= null;
	JScrollPane 				textAreaScrollPane       	= null;	 	
			
	/*
		Function to enable the controls based on selected Service Type
	*/
	public void EnableDisable()
	{		
		 // Disabling all buttons and Menu Items.
		Register.setEnabled(false);
		UnRegister.setEnabled(false);
		Manage.setEnabled(false);
		Connect.setEnabled(false);
		Start.setEnabled(false);                
		Stop.setEnabled(false);	                
		Disconnect.setEnabled(false); 
		
		miStart.setEnabled(false);
		miStop.setEnabled(false);
		miRegister.setEnabled(false);
		miUnregister.setEnabled(false);
		miConnect.setEnabled(false);
		miDisconnect.setEnabled(false);
		miManage.setEnabled(false);
	
		// While initializing, every control stays disabled. Clearing them first means nothing left
		// over from an earlier selection stays enabled.
		if(initializing) return;	
		// condition to enable Register when no Service Available
		if(MainTable.getRowCount() == 0)
		{
			Register.setEnabled(true);
			miRegister.setEnabled(true);
			return;
		}
			
		// Selection is clamped to 0, 1 or 2, where 2 means several rows. Start, Stop and Connect
		// need exactly one row; Disconnect and Unregister accept several.
		int Selection = 0;
		String value = null;	
		boolean found = false;
		int[] arr = null;

		if(MainTable.getSelectedRowCount() > 1)
			Selection = 2;
		else
			Selection = MainTable.getSelectedRowCount();

		// Status is a public field reset on each call: 0 is disconnected, 1 started, 2 stopped.
		// With no selection it stays 0.
		Status = 0;
		String serverType = null;
		String location = null;

		if(MainTable.getSelectedRowCount() > 0)
		{
			// Only the first selected row decides the status and type, even when several rows are
			// selected.
			arr				= MainTable.getSelectedRows();
			serverType 		= ((String)MainTable.getModel().getValueAt(arr[0],0)).trim();
			location 		= ((String)MainTable.getModel().getValueAt(arr[0],1)).trim();
			
			// Tree nodes are labelled "type (location)". A match means the service is already
			// managed, so Manage stays disabled further down.
			String treenodeval = serverType+" ("+location+")";														
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)MainTree.getModel().getRoot();
			Enumeration children =  rootNode.children();
			DefaultMutableTreeNode TmpNode = null;
			
			while(children.hasMoreElements())
			{
				TmpNode = (DefaultMutableTreeNode)children.nextElement();
				if(TmpNode.toString().trim().equalsIgnoreCase(treenodeval))
				{
					found = true;				
				}
			}

			value = (String)MainTable.getModel().getValueAt(arr[0],2);

			if(value.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Disconnected")))
				Status = 0;
			else if(value.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Start")))
				Status = 1;		
			else if(value.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Stop")))
				Status = 2;		
			else
				return;	  //for serverstatus as hanging,stopping,starting		
			
			//condition to check service type
			if(serverType.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName) || serverType.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName) || serverType.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
			{
				UnRegister.setEnabled(true);
				Register.setEnabled(true);					
				Manage.setEnabled(true);

				miUnregister.setEnabled(true);	
				miRegister.setEnabled(true);	
				miManage.setEnabled(true);	

				if(value.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Start")))
				{
					Stop.setEnabled(true);
					miStop.setEnabled(true);
				}
				else                    									
				{
					Start.setEnabled(true);
					miStart.setEnabled(true);
				}
				return;					
			}
		}

			// Start needs status 2 (stopped), Stop needs status 1 (started), and Connect needs
			// status 0.
			Start.setEnabled	(Selection == 1 && Status != 0 && Status != 1);
			miStart.setEnabled	(Selection == 1 && Status != 0 && Status != 1);
			Stop.setEnabled 	(Selection == 1 && Status != 0 && Status != 2);
			miStop.setEnabled	(Selection == 1 && Status != 0 && Status != 2); 
			Connect.setEnabled	(Selection == 1 && Status == 0);
			miConnect.setEnabled(Selection == 1 && Status == 0); 		
			
			Disconnect.setEnabled(Selection != 0 && Status != 0);
			miDisconnect.setEnabled(Selection != 0 && Status != 0);

		//common for all servicetypes
		Register.setEnabled(true);	 //by default register shld be enabled
		miRegister.setEnabled(true);
		UnRegister.setEnabled(Selection != 0 && Status == 0);	 
		miUnregister.setEnabled(Selection != 0 && Status == 0);                               
      
		MainTable.revalidate();
		MainTable.repaint();

		// Manage is offered only for a connected service that has no node in the tree yet.
		if(!found && Status != 0)
		{
			Manage.setEnabled(true);
			miManage.setEnabled(true);
		}
	}

	public void addTextArea()
	{
		textAreaScrollPane = new JScrollPane(TextArea);		
		TextAreaPanel.add(textAreaScrollPane);
		Dimension d = this.getSize();
		TextArea.setPreferredSize(new Dimension(d.width,90));
		// Only ConnProperty objects created after this call receive the debug flag and write to
		// the text area.
		Debug = true;		
		TextArea.repaint();
		MainSplitPane.revalidate();
		MainSplitPane.repaint();
	}

	/*
		// Function to remove Text Area 
	*/
	public void removeTextArea()
	{
		// Connections opened while the area was shown keep their own debug flag.
		Debug = false;		
		Dimension d = this.getSize();
		TextAreaPanel.remove(textAreaScrollPane);
		TextAreaPanel.revalidate();
		TextAreaPanel.repaint();
		MainSplitPane.revalidate();
		MainSplitPane.repaint();
	}

	/*
		Function to invoke Tree popupmenu
	*/
	public void invokepopup(TreePath selPath,MouseEvent e,Point point)
	{
		Object[]        arr                	= (Object[])selPath.getPath();
		String 			View				= new String();

		if(arr.length > 1)
		{
			DefaultMutableTreeNode Server = (DefaultMutableTreeNode)arr[1];
			// The type is the text before the first space of the "type (location)" label, so the
			// label must contain a space.
			String ServerType = Server.toString().substring(0,Server.toString().trim().indexOf(' '));
			if(ServerType.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
			{
				View = ServiceTableModel.SMSServiceName;

				// Below an SMS or JTS server node, the deeper node's own text becomes the view
				// name.
				if(arr.length > 2)
				{
					Server = (DefaultMutableTreeNode)arr[2];
					ServerType = Server.toString().trim();
					View = ServerType.trim();
				}
			}
			else if(ServerType.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
				View = ServiceTableModel.ListenerServiceName;
			else
			{  
 				View = ServiceTableModel.JTSServiceName;

				if(arr.length > 2)
				{
					Server = (DefaultMutableTreeNode)arr[2];
					ServerType = Server.toString().trim();
					View = ServerType.trim();
				}
			}
		}
		else		
			View = rsb_Gui.getString("Servers");

		// The popup appears only when the view is one of the three service names, so the root and
		// other sub-nodes get no menu.
		if(View.equalsIgnoreCase(ServiceTableModel.SMSServiceName) || View.equalsIgnoreCase(ServiceTableModel.JTSServiceName)||View.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
		{
			MainTree.addSelectionPath(selPath);
			MainTree.revalidate();
			MainTree.repaint();
			TreePopup.show(e.getComponent(),point.x,point.y);
		}
	}

	/*
		Function to Unmanage Node when it is DisConnected 
	*/
	public void UnmanageNode()
	{  
		changeMouseCursorToWait();		
		// A tree node must be selected; the node removed is the selected one.
		TreePath path = MainTree.getSelectionPath();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
		((AdminTreeModel)MainTree.getModel()).removeNodeFromParent(node);   				
		MainTree.revalidate();
		MainTree.repaint();		
		// The view returns to "Servers" because the removed node's view no longer has a node.
		changeView(rsb_Gui.getString("Servers"),null,null);	
		changeMouseCursorToDef();  //changing the cursor back to normal
		// This runs after the removal, so the node is no longer found and Manage can be offered
		// again.
		EnableDisable();
	}

	/*
		Function to connect to sms when it is selected from the table 
		by clicking connect button
	*/
	public void connectSMS()
	{
		if(MainTable.getSelectedRowCount() == 1)
		{
			String IPPortComb = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
			String SMSIP = IPPortComb.substring(0,IPPortComb.indexOf(':')).trim();
			short  SMSAdminPort = Short.parseShort((IPPortComb.substring(IPPortComb.indexOf(':')+1)).trim());
			connectSMS(SMSIP,SMSAdminPort);
		}
	}

	/*
		Function to connect to SMS on the specified IP and AdminPort
		@params String SMSIP: IP of the SMS
		@params short SMSAdminPort: Admin Port of the SMS
		@returns boolean; Returns true if connection is success else returns false
	*/
	public boolean connectSMS(String SMSIP,short SMSAdminPort)
	{
		// During initializing, no wait cursor is set and most failure paths leave the cursor
		// alone.
		if(!initializing)
		{
		   	changeMouseCursorToWait();				  //changing the cursor
			setStatusText(rsb_Gui.getString("Connecting_SMS")+"(" +SMSIP+" : "+SMSAdminPort+" )" ,rsb_Gui.getString("Please_Wait"));
		}

		// Creating instance for ConnectProperty
		ConnProperty conprop = new ConnProperty(Debug,TextArea);
		Vector    	 TableData                  = null;
		int        	 Size                       = 0;
		Vector    	 row                        = null;
		String    	 Location                   = null;
		String       IPAddressTmp               = null;
	    short        AdminPortTmp               = 0;
	    int 	 	 selRow						= 0;
		boolean 	 found						= false;

		TableData = ServiceModel.getDataVector();
		Size = TableData.size();
		
		// finding the table row of this SMS
		for ( int i = 0; i < Size ; i++ ) 
		{
			 row		= (Vector)TableData.elementAt(i);
			 Location 	= ((String)row.elementAt(1)).trim();

			 if(((String)row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.SMSServiceName))
			 {
			 	 IPAddressTmp = Location.substring(0,Location.indexOf(':')).trim();
				 AdminPortTmp = Short.parseShort(Location.substring(Location.indexOf(':')+1).trim());

				 // The IP is matched as text, ignoring case, so a host name and its address count
				 // as different rows.
				 if(IPAddressTmp.equalsIgnoreCase(SMSIP) && AdminPortTmp == SMSAdminPort)
				 {
					found = true;
					break;
				 } 
			 }		
			selRow++;
		}

		// Connect to SMS
		String 			outXMLConnect 						= null;
		try
		{
			// The first attempt never forces the login. A forced login happens only after the user
			// agrees below.
			outXMLConnect = conprop.Connect(SMSIP,SMSAdminPort,ServiceTableModel.SMSServiceName,"<ForcefulLogin>N</ForcefulLogin>");
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/ConnectSMS",e.ErrorMsg,null,null,""+SMSIP+" : "+SMSAdminPort);
			e.printStackTrace();
			// If any exception in Connect throws error message
			ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
                        
			if(found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
                      
			setStatusText(rsb_Gui.getString("Err_Connecting_SMS")+SMSIP+" : "+SMSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
		 	
			if(!initializing)
				changeMouseCursorToDef();
			
			return false;
		}

		XMLParser      DispMessageParser                                     = new XMLParser(outXMLConnect);
		
		// Validity is checked before Status is parsed as an integer.
		if(!isConnectXMLValid(outXMLConnect))	  //if service is not matching
		{
			displayInvalidService(ServiceTableModel.SMSServiceName,conprop);
			ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
			
			if(found)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
				  	
			if(!initializing)
				changeMouseCursorToDef();
			
			return false;
		}
			
		int 		   ConStat                                               = Integer.parseInt(DispMessageParser.getValueOf("Status").trim());	
		String 		   ServiceType                                           = null;
		String 		   PortType                                              = null;

		/*
			Checking the Connect for Success or Failure
		*/
		if(ConStat != 0)
		{
			// The failed session is closed first; a forced retry reuses the same conprop.
			invokeDisconnect(conprop);       // Disconnect if there is any error in connect 
	
			/*	 
				if Connect is because another Admin is connected then
				asks whether use wants to forcefully gain control of SMS
			*/
			if(ConStat == -20010 && !initializing)
			{
									
	 		    int retVal = AdminOptionPane.showConfirmDialog(this,rsb_Messages.getString("Confirm_Forceful_Login")
									,rsb_Gui.getString("Caption_Confirm")
			                       			,AdminOptionPane.YES_NO_OPTION
			                       			,AdminOptionPane.QUESTION_MESSAGE);

			    // Any answer other than 0 aborts and marks the row disconnected.
			    if(retVal != 0)
			    {
					ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));

					if(found)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
					
					setStatusText(rsb_Gui.getString("Connection_Aborted"),rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
			    }
		
				try
				{
					outXMLConnect = conprop.Connect(SMSIP,SMSAdminPort,ServiceTableModel.SMSServiceName,"<ForcefulLogin>Y</ForcefulLogin>");
				}
				catch(AdminException e)
				{
					ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/ConnectSMS",e.ErrorMsg,null,null,""+SMSIP+" : "+SMSAdminPort);
					e.printStackTrace();
					// If any exception in Connect throws error message
					ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
		
					if(found)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);

					setStatusText(rsb_Gui.getString("Err_Connecting_SMS")+SMSIP+" : "+SMSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
	 				return false;
				}

				DispMessageParser      = new XMLParser(outXMLConnect);
				ConStat                = Integer.parseInt(DispMessageParser.getValueOf("Status").trim());

				if(ConStat != 0)
				{
					invokeDisconnect(conprop);
					ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
		
					if(found)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
					
					setStatusText(rsb_Gui.getString("Err_Connecting_SMS")+SMSIP+" : "+SMSAdminPort+" ("+DispMessageParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false; 
				}
			}
			else
			{
				// During initializing, a failed connect is reported as a plain disconnect rather
				// than an error.
				if(initializing)
				{
					ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
		
					if(found)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
					
					setStatusText(rsb_Gui.getString("Disconnected_from_SMS")+SMSIP+" : "+SMSAdminPort,rsb_Gui.getString("Ready"));
			  	  	
					changeMouseCursorToDef();
					return false;
				}

				setStatusText(rsb_Gui.getString("Err_Connecting_SMS")+SMSIP+" : "+SMSAdminPort+" ("+DispMessageParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
				ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
				
				if(found)
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
				
				if(!initializing)
					changeMouseCursorToDef();
				
				return false;
			}
		}	       

		ServiceType = DispMessageParser.getValueOf("ServiceType");
		PortType    = DispMessageParser.getValueOf("Port");

		// Status 0 alone is not enough: the reply must name the SMS service type and the Admin
		// port, or control reaches the invalid-service handling at the end.
		if( (ServiceType != null) 
			&& (ServiceType.trim().equalsIgnoreCase(ServiceTableModel.SMSServiceName))
			&& (PortType != null)
			&& (PortType.trim().equalsIgnoreCase("Admin")))
		{
			setStatusText(rsb_Gui.getString("Success_Connection_SMS"),rsb_Gui.getString("Please_Wait"));
			String key = ServiceTableModel.SMSServiceName+"#"+SMSIP+"#"+SMSAdminPort;

			if(hashtable.containsKey(key))
				hashtable.remove(key);					
				  		
			// The connection is stored before the properties are fetched.
			hashtable.put(key,conprop);				
			setStatusText(rsb_Gui.getString("Fetch_Property_SMS")+"("+SMSIP+" : "+SMSAdminPort+")",null);

			String          outXML                                             = null;
			StringBuffer    input                                              = null;
		
			try
			{
				input          = new StringBuffer();
				XMLGenerator   generator = new XMLGenerator();
				input.append(generator.writeValueOf("Flag","1000"));
				outXML = conprop.executeCommand("GetServerProperty",input.toString());
			}	
			catch(AdminException e)					
			{
				invokeDisconnect(conprop);
				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/ConnectSMS(Getserverproperty)",e.ErrorMsg,input.toString(),outXML,""+SMSIP+" : "+SMSAdminPort);
				e.printStackTrace();
				// If any exception in connect throws error message
				setStatusText(rsb_Gui.getString("Err_Fetch_Property_SMS")+SMSIP+" "+SMSAdminPort+" ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
				if(found)
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
			
				if(!initializing)
					changeMouseCursorToDef();

				return false;
			}

			XMLParser      outXMLParser                                                = new XMLParser(outXML);   
			String         error                                                       = outXMLParser.getValueOf("Error");
				
			// Any non-empty Error in the property reply counts as a failure, even when Status
			// parses.
			if(error != null && !error.trim().equalsIgnoreCase(""))
			{
				invokeDisconnect(conprop);
				ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()),"MainFrame/ConnectSMS(Getserverproperty)",outXMLParser.getValueOf("Error"),input.toString(),outXML,""+SMSIP+" : "+SMSAdminPort);
				
				if(found)
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
				
				if(!initializing)
					changeMouseCursorToDef();

				setStatusText(rsb_Gui.getString("Err_Fetch_Property_SMS")+SMSIP+" "+SMSAdminPort+" ("+outXMLParser.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
				return false;
			}
				    
			String    SMSserverStatus                                               = outXMLParser.getValueOf("Status").trim();

			// Check for Stopped status to set the server status
			if(SMSserverStatus.equalsIgnoreCase("Stopped"))
			{
				ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Stop"));
				if(found)
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),selRow,2);
			}
			else
			{
				ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Start"));
				if(found)
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),selRow,2);
			}

			// Enable Disable buttons
			EnableDisable();
			if(!initializing)
			{
				setStatusText(rsb_Gui.getString("Success_Connection_SMS"),rsb_Gui.getString("Ready"));
		  		changeMouseCursorToDef();
				
				// Building the server properties text
				String DispMessage = rsb_Gui.getString("Server_Properties")+"\n";
				DispMessage = DispMessage+rsb_Gui.getString("Service_Type")+" : "+ServiceType+"\n";
				DispMessage = DispMessage+rsb_Gui.getString("Version")+" : "+DispMessageParser.getValueOf("Version")+"\n";
			}
			return true;

		} 

		/*
			if Service type is not sms
		*/
		displayInvalidService(ServiceTableModel.SMSServiceName,conprop);
		// Reached when Status was 0 but the service type or port type did not match.
		ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,SMSIP,SMSAdminPort,rsb_Gui.getString("Server_Status_Disconnected"));
			
		if(found)
			MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),selRow,2);
	
		if(!initializing)		
			changeMouseCursorToDef();
		return false;
	}
}
