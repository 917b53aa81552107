package adminclient;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class MainFrame
extends JFrame
implements WindowListener,ActionListener,TreeSelectionListener,MouseMotionListener,AdminConstants,MouseListener,KeyListener
{

	/**
	 * Set while the tree selection changes, so table selection handling can tell that the clear
	 * came from here.
	 */
	public boolean clearingTableSelection = false;
	
	/**
	 * Both bundles must be loaded before any handler runs; exit() clears them just before the VM
	 * stops.
	 */
	public static ResourceBundle rsb_Gui = null;
	public static ResourceBundle rsb_Messages = null;

	boolean frameSizeAdjusted = false;
	/**
	 * Taken from the default locale and applied to dialogs opened from this frame.
	 */
	static final ComponentOrientation ORIENTATION =
	ComponentOrientation.getOrientation(Locale.getDefault());
	DynamicTree MainTree = null; //Tree that displays logical servers
	AdminServiceTable MainTable = null; //Table that lists all services that have been registered

	JMenuItem miChangePwd = null;
	JMenuItem miStart = null;
	JMenuItem miStop = null;
	JMenuItem miRegister = null;
	JMenuItem miUnregister = null;
	JMenuItem miConnect = null;
	JMenuItem miDisconnect = null;
	JMenuItem miManage = null;
	JMenuItem miExit = null;
	JMenuItem miSelectAll = null;
	JMenuItem miSelAllUsers = null;
	JMenuItem miAbout = null;
	JMenuItem miHelpTopics = null;
	JMenuItem miConfigureHelp = null;
	JButton Start = null;
	JButton Stop = null;
	JButton Register = null;
	JButton UnRegister = null;
	JButton Connect = null;
	JButton Disconnect = null;
	JButton Manage = null;
	JComboBox ServiceCombo = null;
	ServiceTableModel ServiceModel = null;
	/**
	 * Shared by all frames; setStatusText updates these static components.
	 */
	public static JPanel StatusBar = new JPanel();
	static JLabel statusLabel = new JLabel("");
	static JLabel messageLabel = new JLabel("");
	JMenuItem miUnmanage = null;



	public MainFrame(String sTitle)
	{
		this();
		setTitle(sTitle);
	}

	/**
	 * Override to set desired location of the frame.
	 */
	public void setVisible(boolean b)
	{
		if(b)
		{
			// The frame is placed at a fixed spot every time it is shown.
			setLocation(50, 50);
		}
		super.setVisible(b);
	}

	/**
	 * Overridden so we can adjust the size of the frame when
	 * it's pack()'d or setVisible(), taking the menu bar into account.
	 */
	public void addNotify()
		{
		// The size is read before the peer exists, then grown by the insets and menu bar height
		// once they are known. For example, 600x400 content with insets 30/8/8/8 and a 20 pixel
		// menu bar becomes 616x458.
		Dimension size = getSize();

		super.addNotify();

		// addNotify can run again after the frame is disposed and shown. The flag keeps the insets
		// from being added a second time.
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;

		Insets insets = getInsets();
		JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuBarHeight = 0;
		if (menuBar != null )
			menuBarHeight = menuBar.getPreferredSize().height;

		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height + menuBarHeight);
	}

	public static void setStatusText(String newMessageText,String newStatusText)
	{
		// The baseline names are not styles. CENTER_BASELINE maps to BOLD, HANGING_BASELINE to
		// ITALIC, and ROMAN_BASELINE and any unknown name to PLAIN. FontStyle must not be null.
		int fontStyle;  //maps the configured font style name to a Font style
		String style = ServiceTableModel.FontStyle;

		if(style.equalsIgnoreCase("BOLD"))
		{
			fontStyle = Font.BOLD;
		}
		else if(style.equalsIgnoreCase("CENTER_BASELINE"))
		{
			fontStyle = Font.BOLD;
		}
		else if(style.equalsIgnoreCase("HANGING_BASELINE"))
		{
			fontStyle = Font.ITALIC;
		}
		else if(style.equalsIgnoreCase("ITALIC"))
		{
			fontStyle = Font.ITALIC;
		}
		else if(style.equalsIgnoreCase("PLAIN"))
		{
			fontStyle = Font.PLAIN;
		}
		else if(style.equalsIgnoreCase("ROMAN_BASELINE"))
		{
			fontStyle = Font.PLAIN;
		}
		else
		{
			fontStyle = Font.PLAIN;
		}
		// A null argument leaves that label's text and font unchanged. The status bar font is
		// always updated.
		if(newMessageText != null)
		{
			MainFrame.messageLabel.setText(newMessageText.trim());
			MainFrame.messageLabel.setFont(new Font(ServiceTableModel.FontName,fontStyle ,ServiceTableModel.FontSize));
			MainFrame.messageLabel.revalidate();
			MainFrame.messageLabel.repaint();
		}
		if(newStatusText != null)
		{
			MainFrame.statusLabel.setText(newStatusText.trim());
			MainFrame.statusLabel.setFont(new Font(ServiceTableModel.FontName,fontStyle,ServiceTableModel.FontSize));
			MainFrame.statusLabel.revalidate();
			MainFrame.statusLabel.repaint();
		}


		MainFrame.StatusBar.setFont(new Font(ServiceTableModel.FontName,fontStyle,ServiceTableModel.FontSize));
		MainFrame.StatusBar.revalidate();
		MainFrame.StatusBar.repaint();
	}

	/**
	 *
	 * @see WindowListener
	 */
	public void windowActivated(WindowEvent e)
	{
	}

	/**
	 *
	 * @see WindowListener
	 */
	public void windowClosed(WindowEvent e)
	{
	}

    public void exit()
	{
		int result = AdminOptionPane.showConfirmDialog(this,
				rsb_Messages.getString("Confirm_Quit"),
				rsb_Messages.getString("Caption_Confirm"),
				AdminOptionPane.YES_NO_OPTION);
		// Any answer other than 0 cancels the exit with nothing saved.
		if(result != 0)
		{
			return ;
		}
		setStatusText(rsb_Gui.getString("Save_Configuration"),rsb_Gui.getString("Please_Wait"));
		try
		{
			ServiceModel.writeserverXML();
		}
		catch(AdminException e)
		{
			// A failed save is logged and shown, but the exit still goes ahead.
			ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/exit",e.ErrorMsg ,null ,null ,null );
			setStatusText(rsb_Gui.getString("Err_Write_Xml") + " (" + e.ErrorMsg + ")",null);
		}
		setVisible(false);
		// Set unused variables to null to get them garbage collected
		rsb_Gui = null;
		rsb_Messages = null;
		System.exit(0);
	}

	/**
	 *
	 * @see WindowListener
	 */
	public void windowClosing(WindowEvent e)
	{
		exit();
	}

	/**
	 *
	 * @see WindowListener
	 */
	public void windowDeactivated(WindowEvent e)
	{
	}

	/**
	 *
	 * @see WindowListener
	 */
	public void windowDeiconified(WindowEvent e)
	{
	}

	/**
	 *
	 * @see WindowListener
	 */
	public void windowIconified(WindowEvent e)
	{
	}

	/**
	 *
	 * @see WindowListener
	 */
	public void windowOpened(WindowEvent e)
	{
	}

	/**
	 *
	 * @see Window
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		switch(e.getID())
		{
			case WindowEvent.WINDOW_CLOSING:
				{
					// WINDOW_CLOSING is not passed to super, so the default close operation never
					// runs and registered WindowListeners do not see it. Closing always goes
					// through exit(), which the user may cancel.
					this.windowClosing(e);
					break;
				}
			default:
				super.processWindowEvent(e);
		}
	}

	/**
	 * Handles any event generated by the controls.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();

		if(src == miExit)
		{
			exit();
		}
		else if(src == Manage || src == miManage)
		{
			btn_ManageActionPerformed();
		}
		else if(src == ServiceCombo)
		{
			// The model is fetched again each time the combo changes, so later actions use the
			// model for the selected entry.
			ServiceModel = ServiceTableModel.getModel();
			String SelItem = (String)ServiceCombo.getSelectedItem();
			ServiceModel.selectVisible(SelItem.trim());
			EnableDisable();
			return;
		}
		else if(src == miUnmanage)
		{
			UnmanageNode();
		}
		else if (src == Start || src == miStart)
		{
			// Start acts only when exactly one row is selected. Column 0 holds the service type,
			// compared case-insensitively.
			if(MainTable.getSelectedRowCount() == 1)
			{
				String selVal = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim();
				if(selVal.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
				{
					StartSMS();
				}
				else if(selVal.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
				{
					StartJTS();
				}
				else if(selVal.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
				{
					StartListener();
				}
				else
				{
					startService();
				}
			}
		}
		else if (src == Stop || src == miStop)
		{
			// Stop follows the same single-row rule as Start.
			if(MainTable.getSelectedRowCount() == 1)
			{
				String selVal = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim();
				if(selVal.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
				{
					StopSMS();
				}
				else if(selVal.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
				{
					StopJTS();
				}
				else if(selVal.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
				{
					StopListener();
				}
				else
				{
					stopService();
				}
			}
		}
		else if (src == Register || src == miRegister)
		{
			Register register =
					new Register(this, rsb_Gui.getString("Register_Window_Title"),((String)ServiceCombo.getSelectedItem()).trim());

			register.panel.applyComponentOrientation(ORIENTATION);
			register.setLocationRelativeTo(this);

			String newIP = register.IP;
			short newport = register.port;
			String servertype = register.choice;
			String SelectedINIFile = register.SelectedINIFile;

			// A null address or type ends registration with nothing changed.
			if ((newIP == null) || (servertype == null) )
				return;

			// SMS, JTS and Listener need a port, so -1 ends registration for them. Other types are
			// registered with whatever port was returned.
			if ( (newport == -1) && ((servertype.equalsIgnoreCase(ServiceTableModel.SMSServiceName)) || (servertype.equalsIgnoreCase(ServiceTableModel.JTSServiceName)) || (servertype.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))) )
			{
				return;
			}
			changeMouseCursorToWait();
			try
			{
				ServiceModel.addServer(servertype,newIP,newport, ((String)ServiceCombo.getSelectedItem()).trim(),SelectedINIFile);
			}
			catch(AdminException e1)
			{
				// The cursor is restored before the error dialog so it does not stay in the wait
				// state while the dialog is open.
				ServiceTableModel.insertIntoLog(e1.ErrorCode, "MainFrame/register",e1.ErrorMsg ,null ,null ,"" + newIP + " : " + newport );
				e1.printStackTrace();
				setStatusText(rsb_Gui.getString("Err_Registration") + servertype + " " + newIP + " " + newport + " (" + e1.ErrorMsg + ")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				AdminOptionPane.showMessageDialog(this,e1.ErrorMsg ,rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
				return;
			}
			setStatusText(rsb_Gui.getString("Success_Registration"),rsb_Gui.getString("Ready"));
			MainTable.revalidate();
			MainTable.repaint();
			changeMouseCursorToDef();
			EnableDisable();
		}
		else if (src == UnRegister || src == miUnregister)
		{
			String IPPortComb = null;
			int option;
			String IPAddress = null;
			short port = 0;
			int count = MainTable.getSelectedRowCount();
			// JTable returns selected rows in ascending order, which the index offset below relies
			// on.
			int[] arr = MainTable.getSelectedRows();
			String serverTypeTmp = null;
			int loop = 0;

			if(( count > 0 ))
			{
				for(int i = 0; i < count; i++)
				{
					// Each confirmed removal is expected to drop one row, which shifts later
					// selected rows up by one. The index is therefore reduced by the number of
					// rows already removed. For example, with rows 2 and 5 selected and both
					// confirmed, the second row is read at index 4.
					serverTypeTmp = (String)MainTable.getValueAt(arr[i]-loop,0);
					serverTypeTmp = serverTypeTmp.trim();
					IPPortComb = (String)MainTable.getValueAt(arr[i]-loop,1);
					IPPortComb = IPPortComb.trim();
					option = AdminOptionPane.showConfirmDialog(this, rsb_Messages.getString("Confirm_Unregister") + " \n" + serverTypeTmp + " (" + IPPortComb + ")?", rsb_Messages.getString("Unregister_Server") , AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE );
					// Declined rows are skipped without incrementing loop, since they stay in the
					// table.
					if(option != AdminOptionPane.YES_OPTION)
					{
						continue;
					}
					changeMouseCursorToWait();
					IPAddress = null;
					port = 0;
					// A colon at index 0, or no colon, makes the whole text the address and leaves
					// port at 0. Short.parseShort only accepts -32768..32767 and throws
					// NumberFormatException otherwise, which is not caught here.
					if ( IPPortComb.indexOf(':') > 0 )
					{
						IPAddress = IPPortComb.substring(0, IPPortComb.indexOf(':')).trim();
						port = Short.parseShort(IPPortComb.substring(IPPortComb.indexOf(':')+1).trim());
					}
					else
					{
						IPAddress = IPPortComb.trim();
					}
					if(!serverTypeTmp.equalsIgnoreCase(ServiceTableModel.JTSServiceName) || !serverTypeTmp.equalsIgnoreCase(ServiceTableModel.ListenerServiceName) || !serverTypeTmp.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
					{
						Vector nodedataToBeRemoved = new Vector();
					
						nodedataToBeRemoved.addElement(serverTypeTmp);
						nodedataToBeRemoved.addElement(IPPortComb);
	
						MainTree.removeRow(nodedataToBeRemoved);
					}
	
					try
					{
						ServiceModel.removeServer(serverTypeTmp,IPAddress,port, ((String)ServiceCombo.getSelectedItem()).trim() );
					}
					catch(AdminException e1)
					{
						ServiceTableModel.insertIntoLog(e1.ErrorCode, "MainFrame/UnRegister",e1.ErrorMsg ,null ,null ,"" + IPAddress + " : " + port );e1.printStackTrace();
						setStatusText(rsb_Gui.getString("Err_Unregister") + serverTypeTmp + " " + IPAddress + " " + port + " (" + e1.ErrorMsg + ")",rsb_Gui.getString("Ready"));	
						changeMouseCursorToDef();
						// A failed removal ends the whole loop. Later selected rows are not
						// offered and the table is not revalidated.
						return;
					}
					setStatusText(rsb_Gui.getString("Success_Unregister"),rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					loop++;
				}
				MainTable.revalidate();
				MainTable.repaint();
				EnableDisable();
			}

		}
		else if (src == Connect || src == miConnect)
		{
			// Connect does nothing for service types other than SMS, JTS and Listener.
			if(MainTable.getSelectedRowCount() == 1)
			{
				String selVal = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim();
				if(selVal.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
				{
					connectSMS();
				}
				else if(selVal.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
				{
					connectJTS();
				}
				else if(selVal.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
				{
					connectListener();
				}
			}
		}
		else if (src == Disconnect || src == miDisconnect)
		{
			disconnectActionPerformed();
		}
		else if (src == miChangePwd)
		{
			ChangePassword dlg = new ChangePassword(this, rsb_Gui.getString("Change_Password"), true);
			dlg.applyComponentOrientation(ORIENTATION);
			dlg.setLocationRelativeTo(this);
			dlg.setVisible(true);
			dlg.dispose();
		}
		else if (src == miAbout)
		{
			aboutactionPerformed();
		}
		else if (src == miHelpTopics)
		{
			displayHelp();
		}
		else if (src == miConfigureHelp)
		{
			reconfigureHelpParameters(false);
		}
	}

	public void btn_ManageActionPerformed()
	{
		// Each selected row is copied cell by cell into a Vector and added to the tree. Every cell
		// must be a String or the cast throws.
		int SelRows[] = MainTable.getSelectedRows();
		int RowCount = SelRows.length;
		int ColCount = MainTable.getColumnCount();
		String CellValue = null;
		Vector Row = null;
		for(int i=0;i<RowCount;i++)
		{
			Row = new Vector();
			for(int j=0;j<ColCount;j++)
			{
				CellValue = (String)MainTable.getValueAt(SelRows[i],j);
				Row.addElement(CellValue);
			}
			MainTree.addRow(Row,true);
		}
		EnableDisable();
	}

	/**
	 * Called whenever the tree selection changes.
	 * Switches to the view of the selected server and
	 * displays the progress in the StatusBar.
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
		// The flag is set before the early return, so it stays true even for deselection events;
		// this method never resets it.
		clearingTableSelection = true; //To avoid the table selection event to fire
		if(!e.isAddedPath())
		{
			return;
		}
		MainTable.clearSelection();
		String View  = new String();
		String ServerType = null; //The type of a physical server
		String IPPort = null;
		String IP = null;
		String AdminPort = null;
		DefaultMutableTreeNode Server = null;

		//Obtain all nodes of the path from the tree
		TreePath path = e.getPath();
		Object[] arr = (Object[])path.getPath();

		// arr[0] is the "Servers" root. A length of 2 means a physical server node was chosen, and
		// 3 or more means a logical server beneath it.
		if(arr.length > 1)
		{
			//A type of physical server has been selected
			Server = (DefaultMutableTreeNode)arr[1];
			ServerType = (Server.toString().substring(0, Server.toString().trim().indexOf(" (") )); //Remove the (0), if any

			if(ServerType.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
			{
				View = ServiceTableModel.SMSServiceName;

				//A physical SMS is selected
				if(arr.length <= 2)
				{
					changeMouseCursorToWait();
					String Field = arr[1].toString().trim();
					IPPort = Field.substring(Field.indexOf('(')+1,Field.indexOf(')')).trim();
					IP = IPPort.substring(IPPort.indexOf(')')+1, IPPort.indexOf(' ')).trim();
					AdminPort = IPPort.substring(IPPort.indexOf(':')+1).trim();
					setStatusText(rsb_Gui.getString("Change_View_SMS") + IP + " " + AdminPort ,rsb_Gui.getString("Please_Wait"));
					changeView(View,IP,AdminPort); //Move to the respective SMS related view
					return;
				}
				else
				//A logical server has been selected
				{
					Server = (DefaultMutableTreeNode)arr[2];
					ServerType = Server.toString().trim();
					View = ServerType.trim();
				}
			}
			else if(ServerType.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
			{
				View = ServiceTableModel.JTSServiceName;
				String Field = null;

				// The wait cursor is set before branching because both JTS paths call changeView.
				changeMouseCursorToWait();

				// For JTS only, a logical node still needs the address of its physical parent
				// node, arr[1].
				if(arr.length > 2)
				{
					Server = (DefaultMutableTreeNode)arr[2];
					ServerType = Server.toString().trim();
					View = ServerType.trim();
					Field = arr[1].toString().trim();
					IPPort = Field.substring(Field.indexOf('(')+1,Field.indexOf(')')).trim();
					IP = IPPort.substring(IPPort.indexOf(')')+1, IPPort.indexOf(' ')).trim();
					AdminPort = IPPort.substring(IPPort.indexOf(':')+1).trim();
					// Both select-all menu items get their default label back when the view
					// changes.
					miSelAllUsers.setText(rsb_Gui.getString("Select_All_Button"));
					miSelectAll.setText(rsb_Gui.getString("Select_All_Button"));
					setStatusText(rsb_Gui.getString("Change_View") + View + " " + IP + " " + AdminPort ,rsb_Gui.getString("Please_Wait"));
					changeView(View,IP,AdminPort); //Move to the respective logical JTS related view
					return;
				}

				//A physical JTS is selected
				Field = arr[1].toString().trim();
				IPPort = Field.substring(Field.indexOf('(')+1,Field.indexOf(')')).trim();
				IP = IPPort.substring(IPPort.indexOf(')')+1, IPPort.indexOf(' ')).trim();
				AdminPort = IPPort.substring(IPPort.indexOf(':')+1).trim();
				setStatusText(rsb_Gui.getString("Change_View_JTS") + IP + " " + AdminPort ,rsb_Gui.getString("Please_Wait"));
				changeView(View,IP,AdminPort); //Move to the respective physical JTS related view
				return;
			}
			else if(ServerType.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName))
			{
				View = ServiceTableModel.AlarmMailerServiceName;
			
				//A physical Alarm Mailer is selected
				if(arr.length <= 2)
				{
					changeMouseCursorToWait();
					String Field = arr[1].toString().trim();
					IP = Field.substring(Field.indexOf('(')+1,Field.indexOf(')')).trim();
					setStatusText(rsb_Gui.getString("Change_View_AlarmMailer") + IP ,rsb_Gui.getString("Please_Wait"));
					changeView(View,IP,AdminPort); //Move to the respective physical Alarm Mailer related view
					return;
				}
				else
				//A logical alarm mailer has been selected
				{
					Server = (DefaultMutableTreeNode)arr[2];
					ServerType = Server.toString().trim();
					View = ServerType.trim();
				}
			}
			else if(ServerType.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName))
			{
				View = ServiceTableModel.ThumbNailMgrServiceName;
			
				//A physical Thumbnail Manager is selected
				if(arr.length <= 2)
				{
					changeMouseCursorToWait();
					String Field = arr[1].toString().trim();
					// Like Alarm Mailer, only an address is in the brackets and AdminPort is
					// passed as null.
					IP = Field.substring(Field.indexOf('(')+1,Field.indexOf(')')).trim();
					setStatusText(rsb_Gui.getString("Change_View_Thumbnail_Manager") + IP ,rsb_Gui.getString("Please_Wait"));
					changeView(View,IP,AdminPort); //Move to the respective physical Thumbnail Manager related view
					return;
				}
				else
				//A logical thumbnail manager has been selected
				{
					Server = (DefaultMutableTreeNode)arr[2];
					ServerType = Server.toString().trim();
					View = ServerType.trim();
				}
			}
			else if(ServerType.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
			{
				View = ServiceTableModel.ListenerServiceName;
						
				//A physical Listener is selected
				if(arr.length <= 2)
				{
					changeMouseCursorToWait();
					String Field = arr[1].toString().trim();
					IPPort = Field.substring(Field.indexOf('(')+1,Field.indexOf(')')).trim();
					IP = IPPort.substring(IPPort.indexOf(')')+1, IPPort.indexOf(' ')).trim();
					AdminPort = IPPort.substring(IPPort.indexOf(':')+1).trim();
					setStatusText(rsb_Gui.getString("Change_View_Listener") + IP + " " + AdminPort ,rsb_Gui.getString("Please_Wait"));
					changeView(View,IP,AdminPort); //Move to the respective Listener related view
					return;
				}
				else
				//A logical Listener has been selected
				{
					Server = (DefaultMutableTreeNode)arr[2];
					ServerType = Server.toString().trim();
					View = ServerType.trim();
				}
			}
			else if(ServerType.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
			{
				View = ServiceTableModel.LDAPServiceName;
				//A physical LDAP is selected
				if(arr.length <= 2)
				{
					changeMouseCursorToWait();
					String Field = arr[1].toString().trim();
					// LDAP nodes carry only an address; AdminPort is passed as null.
					IP = Field.substring(Field.indexOf('(')+1,Field.indexOf(')')).trim();
					setStatusText(rsb_Gui.getString("Change_View_LDAP") + IP ,rsb_Gui.getString("Please_Wait"));
					changeView(View,IP,AdminPort); //Move to the respective physical LDAP related view
					return;
				}
				else
				//A logical LDAP has been selected
				{
					Server = (DefaultMutableTreeNode)arr[2];
					ServerType = Server.toString().trim();
					View = ServerType.trim();
				}
			}
		}
		else
		{
			//'Servers' root node has been selected
			View = "Servers";
			// The root node passes no address or port.
			changeView(View,null,null);
		}
	}
}
