/*
 * Shows one listener service's server details (IP address, listener port, admin port) in a titled
 * panel and lets the user start, stop or disconnect it, or edit its port. The constructor builds
 * the widgets and calls populate, which sends GetServerProperty through the ConnProperty stored in
 * the main frame's hashtable, records whether the listener is running and reports that state to
 * the frame. The serverRunning flag drives enableDisable. The Edit/Update button's own caption
 * serves as the edit-mode flag that actionPerformed, keyPressed and updateActionPerformed all
 * test. A port change sends SetServerProperty and then runs populate again to show the server's
 * new state.
 */
package adminclient;

import Jdts.Parser.XMLParser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class MainListenerPanel extends JPanel implements ActionListener, AdminConstants, KeyListener, OSAComponent
{
	JButton BtnStart,BtnStop,BtnDisconnect,EditUpdate;
	JLabel LblServerIP,LblServerPort,LblServerAdminPort;
	JTextField TxtServerIP,TxtServerPort,TxtServerAdminPort;
	/**
	 * Last listener port the server reported; updateActionPerformed compares the typed port
	 * against it to reject an unchanged value.
	 */
	short ServerPort;
	String IPAddress;
	short AdminPort;
	MainFrame mainframe=null;
	/**
	 * True when the server reports a nonzero status or a start succeeded; enableDisable reads it
	 * to choose which buttons are usable.
	 */
	boolean serverRunning;
	/**
	 * Port text saved when editing begins, so Escape or a successful Start can put it back.
	 */
	String ServerPortStr;
	String serviceType=ServiceTableModel.ListenerServiceName;

	public MainListenerPanel(MainFrame mainframeTmp, String IP, String AdminPortTmp) throws AdminException
	{
		IPAddress=IP;
		// The admin port is trimmed and parsed as a short, so text that is not a number in the
		// short range throws NumberFormatException out of the constructor.
		AdminPort=Short.parseShort(AdminPortTmp.trim());
		mainframe=mainframeTmp;
		setLayout(new BorderLayout());
		BtnStart=new JButton(MainFrame.rsb_Gui.getString("Start_Button"));
		BtnStart.setMinimumSize(new Dimension(0,0));
		BtnStart.setPreferredSize(new Dimension(80,25));
		BtnStart.setMargin(new Insets(2,2,2,2));
		BtnStart.setMnemonic(MainFrame.rsb_Gui.getString("Start_Listener_Mnemonic").charAt(0));
		BtnStart.setToolTipText(MainFrame.rsb_Gui.getString("Start_Button_ToolTip"));
		BtnStop=new JButton(MainFrame.rsb_Gui.getString("Stop_Button"));
		BtnStop.setMinimumSize(new Dimension(0,0));
		BtnStop.setPreferredSize(new Dimension(80,25));
		BtnStop.setMargin(new Insets(2,2,2,2));
		BtnStop.setMnemonic(MainFrame.rsb_Gui.getString("Stop_Listener_Mnemonic").charAt(0));
		BtnStop.setToolTipText(MainFrame.rsb_Gui.getString("Stop_Button_ToolTip"));
		BtnDisconnect=new JButton(MainFrame.rsb_Gui.getString("Disconnect_Button"));
		BtnDisconnect.setMinimumSize(new Dimension(0,0));
		BtnDisconnect.setPreferredSize(new Dimension(80,25));
		BtnDisconnect.setMargin(new Insets(2,2,2,2));
		BtnDisconnect.setMnemonic(MainFrame.rsb_Gui.getString("Disconnect_Listener_Mnemonic").charAt(0));
		BtnDisconnect.setToolTipText(MainFrame.rsb_Gui.getString("Disconnect_Listener_ToolTip"));
		JPanel PnlServerProperty=new JPanel();
		PnlServerProperty.setMinimumSize(new Dimension(0,0));
		LblServerIP=new JLabel(MainFrame.rsb_Gui.getString("IP_Address"));
		LblServerIP.setMinimumSize(new Dimension(0,0));
		LblServerPort=new JLabel(MainFrame.rsb_Gui.getString("ServerPort"));
		LblServerPort.setMinimumSize(new Dimension(0,0));
		LblServerAdminPort=new JLabel(MainFrame.rsb_Gui.getString("AdminPort"));
		LblServerAdminPort.setMinimumSize(new Dimension(0,0));
		TxtServerIP=new JTextField();
		TxtServerIP.setMinimumSize(new Dimension(0,0));
		TxtServerIP.setPreferredSize(new Dimension(100,20));
		TxtServerIP.setEnabled(false);
		TxtServerPort=new JTextField();
		TxtServerPort.setMinimumSize(new Dimension(0,0));
		TxtServerPort.setPreferredSize(new Dimension(100,20));
		TxtServerPort.setEnabled(false);
		LblServerPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("ServerPort_Mnemonic").charAt(0));
		LblServerPort.setLabelFor(TxtServerPort);
		TxtServerAdminPort=new JTextField();
		TxtServerAdminPort.setMinimumSize(new Dimension(0,0));
		TxtServerAdminPort.setPreferredSize(new Dimension(100,20));
		TxtServerAdminPort.setEnabled(false);
		LblServerAdminPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("AdminPort_Mnemonic").charAt(0));
		LblServerAdminPort.setLabelFor(TxtServerAdminPort);
		PnlServerProperty.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Server_Information")));
		EditUpdate=new JButton(MainFrame.rsb_Gui.getString("Edit_Button"));
		EditUpdate.setPreferredSize(new Dimension(80,25));
		EditUpdate.setMargin(new Insets(2,2,2,2));
		EditUpdate.setMnemonic(MainFrame.rsb_Gui.getString("Edit_Button_Mnemonic").charAt(0));
		EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));

		// Setup panels
		PnlServerProperty.setLayout(new GridLayout(3,1,5,0));
		JPanel PnlServerDisplay=new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel PnlServerPropertyView=new JPanel(new FlowLayout(FlowLayout.CENTER,15,0));
		JPanel PnlServerPropertyButton=new JPanel();
		JLabel LblHeading= new JLabel(serviceType);
		// Panel PnlServerDisplay
		PnlServerDisplay.add(LblHeading);

		//Panel PnlServerProperty
		PnlServerProperty.add(PnlServerDisplay);
		PnlServerProperty.add(PnlServerPropertyView);
		PnlServerProperty.add(PnlServerPropertyButton);

		//Panel PnlServerPropertyView
		PnlServerPropertyView.add(LblServerIP);
		PnlServerPropertyView.add(TxtServerIP);
		PnlServerPropertyView.add(LblServerPort);
		PnlServerPropertyView.add(TxtServerPort);
		PnlServerPropertyView.add(LblServerAdminPort);
		PnlServerPropertyView.add(TxtServerAdminPort);
		//Panel PnlServerPropertyButton
		PnlServerPropertyButton.add(BtnStart);
		PnlServerPropertyButton.add(BtnStop);
		PnlServerPropertyButton.add(BtnDisconnect);
		PnlServerPropertyButton.add(EditUpdate);
		// Main Panel
		add("North",PnlServerProperty);
		// populate runs before any listener is attached and its AdminException is not caught, so
		// the panel cannot be built when the server fetch fails; it also fills the server port
		// field.
		populate();
		TxtServerIP.setText(IP);
		TxtServerAdminPort.setText(""+AdminPort);
		EditUpdate.addActionListener(this);
		BtnStart.addActionListener(this);
		BtnStop.addActionListener(this);
		BtnDisconnect.addActionListener(this);
		BtnStart.addKeyListener(this);
		BtnStop.addKeyListener(this);
		EditUpdate.addKeyListener(this);
		// The port field gets the key listener so Enter commits an edit and Escape cancels it.
		TxtServerPort.addKeyListener(this);
		MainFrame.setStatusText("",MainFrame.rsb_Gui.getString("Ready"));
	}
	public void populate() throws AdminException
	{
		// Connections are stored under the key service name, IP and admin port joined by '#', the
		// same form updateActionPerformed builds.
		String key=ServiceTableModel.ListenerServiceName+"#"+IPAddress+"#"+AdminPort;
		ConnProperty conprop=(ConnProperty)mainframe.hashtable.get(key);
		StringBuffer input=new StringBuffer();
		String outXML=conprop.executeCommand("GetServerProperty",input.toString());
		XMLParser outXMLParser=new XMLParser(outXML);
		// An empty or null reply is rejected with error code -10000 before any field is read.
		if(outXML==null || outXML.trim().equalsIgnoreCase(""))
		{
			throw new AdminException(-10000,MainFrame.rsb_Messages.getString("No_Output_Received"));
		}
		// Any nonzero Status is logged together with the raw reply, shown in the status bar and
		// rethrown to the caller.
		int StatusOfCall=Integer.parseInt(outXMLParser.getValueOf("Status").trim());
		if(StatusOfCall!=0)
		{
			String ErrMsg=outXMLParser.getValueOf("Error").trim();
			ServiceTableModel.insertIntoLog(StatusOfCall,"MainListenerPanel/populate",ErrMsg,"",outXML,""+IPAddress+" : "+AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Fetching_ServerProperty_Listener")+" "+IPAddress+" : "+AdminPort+" ("+ErrMsg+")",MainFrame.rsb_Gui.getString("Ready"));
			throw new AdminException(StatusOfCall,ErrMsg);
		}
		int ServerStatus=Integer.parseInt(outXMLParser.getValueOf("ServerStatus").trim());
		// The port must parse as a short; the value becomes the baseline for later edits.
		ServerPort=Short.parseShort(outXMLParser.getValueOf("ServerPort").trim());
		TxtServerPort.setText(""+ServerPort);
		// A status of 0 means the listener is stopped
		if(ServerStatus==0)
		{
			serverRunning=false;
			mainframe.ListenerStopped(IPAddress,AdminPort);
			BtnStop.requestFocus();
		}
		else
		{
			serverRunning=true;
			mainframe.ListenerStarted(IPAddress,AdminPort);
			BtnStart.requestFocus();
		}
		// Button states are set only after serverRunning has been updated from the reply.
		enableDisable();
	}
	public void actionPerformed(ActionEvent e)
	{
		Object src=e.getSource();
		if(src==BtnStart)
		{
			if(mainframe.StartListener(IPAddress,AdminPort))
			{
				serverStarted();
				// A start that succeeds while an edit is open cancels the edit, because
				// enableDisable has just disabled the port field.
				if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
				{
					// Put the old value back and restore the text
					TxtServerPort.setText(ServerPortStr);
					EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Edit_Cancelled"),MainFrame.rsb_Gui.getString("Ready"));
					// request for focus
					EditUpdate.requestFocus();
					// Repaint Textfield
					TxtServerPort.revalidate();
					TxtServerPort.repaint();
				}
			}
		}
		else if(src==BtnStop)
		{
			if(mainframe.StopListener(IPAddress,AdminPort))
				serverStopped();
		}
		else if(src==EditUpdate)
		{
			if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Edit_Button")))
			{
				// Editing mode begins: the current text is kept for a cancel and the caption flips
				// to Update, which later branches test.
				ServerPortStr=TxtServerPort.getText();
				TxtServerPort.setEnabled(true);
				TxtServerPort.revalidate();
				TxtServerPort.repaint();
				EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Set_Server_Port"));
				TxtServerPort.requestFocus();
			}
			else if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
			{
				// The tooltip goes back to the edit hint whether or not the update succeeds; the
				// caption changes back only on success.
				updateActionPerformed();
				EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
			}
		}
		else if(src==BtnDisconnect)
		{
			// Disconnect asks for confirmation first, and only a Yes answer hands the service
			// name, IP and admin port to the frame.
			int option=AdminOptionPane.showConfirmDialog(mainframe,MainFrame.rsb_Messages.getString("Confirm_Disconnect_Listener")+" ("+IPAddress+" : "+AdminPort+")?",MainFrame.rsb_Gui.getString("Caption_Confirm"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);
			if(option==AdminOptionPane.YES_OPTION)
			{
				mainframe.disconnectServer(ServiceTableModel.ListenerServiceName,IPAddress,AdminPort);
			}
		}
	}
	/**
	 * The stopped branch leaves the port field's enabled state as it is, so it is disabled unless
	 * an edit is open.
	 */
	public void enableDisable()
	{
		if(serverRunning)
		{
			BtnStart.setEnabled(false);
			BtnStop.setEnabled(true);
			EditUpdate.setEnabled(false);
			TxtServerPort.setEnabled(false);
		}
		else
		{
			BtnStart.setEnabled(true);
			BtnStop.setEnabled(false);
			EditUpdate.setEnabled(true);
		}
	}
	public void updateActionPerformed()
	{
		// Validation runs before the wait cursor is set, so its early returns need no cursor
		// reset, while every later failure path resets it.
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Changing_Server_Port")+" "+serviceType+" "+IPAddress+")",MainFrame.rsb_Gui.getString("Please_Wait"));
		short newPort=0;
		try
		{
			// Short.parseShort limits input to -32768..32767; for example "70000" or "abc" throws
			// and is reported as an invalid port.
			newPort=Short.parseShort(TxtServerPort.getText().trim());
		}
		catch(Exception generalExcep)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Port"),MainFrame.rsb_Gui.getString("Ready"));
			TxtServerPort.requestFocus();
			return;
		}
		// Zero and negative values such as "0" or "-5" parse but are rejected here.
		if(newPort<1)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Port"),MainFrame.rsb_Gui.getString("Ready"));
			TxtServerPort.requestFocus();
			return;
		}
		// Typing the same number as the reported port, such as 8080 over 8080, sends nothing to
		// the server.
		if(ServerPort==newPort)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Same_Port_Specified"),MainFrame.rsb_Gui.getString("Ready"));
			TxtServerPort.requestFocus();
			return;
		}
		String key=new String(ServiceTableModel.ListenerServiceName);
		key=key+"#"+IPAddress+"#"+AdminPort;
		ConnProperty con=(ConnProperty)mainframe.hashtable.get(key);
		MainFrame.changeMouseCursorToWait();
		StringBuffer XMLInputData=new StringBuffer();
		XMLGenerator generator=new XMLGenerator();
		// The request body is a single ServerPort element holding the new value.
		XMLInputData.append(generator.writeValueOf("ServerPort",""+newPort));
		String outXML=null;
		try
		{
			outXML=con.executeCommand("SetServerProperty",XMLInputData.toString());
		}
		catch(AdminException e)
		{
			// A failed call is logged with the request XML; outXML is still null at this point.
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainListenerPanel/updateActionPerformed(SetServerProperty)",e.ErrorMsg,XMLInputData.toString(),outXML,""+IPAddress+" : "+AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_SetServerProperty_Listener")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
			e.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			return;
		}
		XMLParser outXMLStatusParser=new XMLParser(outXML);
		int stat=Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim());
		// The call itself can succeed while the server refuses the change, so the reply's Status
		// is checked separately.
		if(stat!=0)
		{
			ServiceTableModel.insertIntoLog(stat,"MainListenerPanel/updateActionPerformed(SetServerProperty)",outXMLStatusParser.getValueOf("Error").trim(),XMLInputData.toString(),outXML,""+IPAddress+" : "+AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_SetServerProperty_Listener")+" ("+outXMLStatusParser.getValueOf("Error").trim()+")",MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();
			return;
		}
		try
		{
			// Refreshing reloads ServerPort and the running state, so the panel shows what the
			// server actually applied.
			populate();
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainListenerPanel/updateActionPerformed(populate)",e.ErrorMsg,null,null,IPAddress);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Refreshing_Data")+" ("+ e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
			e.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			return;
		}
		// On every failure above, the caption stays Update and the field stays enabled, so the
		// user can correct the value and try again.
		EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
		TxtServerPort.setEnabled(false);
		TxtServerPort.revalidate();

		TxtServerPort.repaint();
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Server_Port_Updated"),MainFrame.rsb_Gui.getString("Ready"));
		MainFrame.changeMouseCursorToDef();
	}
	public void keyPressed(KeyEvent e)
	{
		// Enter clicks whichever enabled button has focus, and in editing mode Enter in the port
		// field acts as Update.
		if(e.getKeyCode()==e.VK_ENTER)
		{
			if(BtnStart.hasFocus() && BtnStart.isEnabled()) BtnStart.doClick();
			else if(BtnStop.hasFocus() && BtnStop.isEnabled()) BtnStop.doClick();
			else if(BtnDisconnect.hasFocus() && BtnDisconnect.isEnabled()) BtnDisconnect.doClick();
			else if(EditUpdate.hasFocus()) EditUpdate.doClick();
			else if(TxtServerPort.hasFocus() && EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button"))) EditUpdate.doClick();
		}
		else if((e.getKeyCode()==e.VK_ESCAPE) && (EditUpdate.hasFocus() || TxtServerPort.hasFocus()) && EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
			{
				// Put the old value back and restore the text
				TxtServerPort.setText(ServerPortStr);
				// Escape cancels an open edit only when the Update button or the port field has
				// focus, restoring the saved text and the Edit caption.
				TxtServerPort.setEnabled(false);

				EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
				EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Edit_Cancelled"),MainFrame.rsb_Gui.getString("Ready"));
				// request for focus
				EditUpdate.requestFocus();
			}
	}
	public void keyTyped(KeyEvent e){}
	public void keyReleased(KeyEvent e){}
	/**
	 * Called after the frame reports a successful start, so the buttons match the new state.
	 */
	public void serverStarted()
	{
		serverRunning=true;
		enableDisable();
	}
	/**
	 * Called after the frame reports a successful stop; it enables Start and Edit.
	 */
	public void serverStopped()
	{
		serverRunning=false;
		enableDisable();
	}
}
