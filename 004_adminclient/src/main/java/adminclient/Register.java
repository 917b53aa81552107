/*
 * A modal dialog that collects what is needed to register a server: a server type from
 * ServiceTableModel's list, an IP address, and either an admin port or a path to an existing INI
 * file. Choosing a type rebuilds the third row of the form: the three port-based services show a
 * port field, and the others show an INI path field and a browse button with the IP fixed to
 * 127.0.0.1. On OK, registerServer checks the inputs, writes the results into the public fields
 * IP, port, choice and SelectedINIFile, and disposes the dialog only on success. A failed check
 * leaves the dialog open with port at -1 and choice and SelectedINIFile null. The caller reads
 * these fields after the blocking show in setLocationRelativeTo returns.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class Register extends ESCJDialog implements FocusListener, ActionListener, AdminConstants
{
	JButton ok, cancel;
	JComboBox combo;
	JTextField IPAddress;
	JTextField Port;
	/**
	 * Kept off the form until a type that needs an INI file is chosen.
	 */
	JButton BtnBrowse = new JButton("...");
	public String IP;
	/**
	 * -1 means no valid port; registerServer sets it again after every failed check.
	 */
	public short port = -1;
	public String choice;
	public String SelectedINIFile;
	JLabel lblPort;
	JPanel displayPanel;
	/**
	 * Like BtnBrowse, shown only in INI mode, in the grid cell the port field uses otherwise.
	 */
	JTextField TxtIniPath = new JTextField();
	GridBagLayout gridbaglayout;
   	/**
   	 * One constraints object is reused for every component; GridBagLayout.setConstraints stores
   	 * its own copy, so changing the fields afterwards does not move components already placed.
   	 */
   	GridBagConstraints constraints;
	JPanel panel;
	JPanel BrowsePanel = new JPanel();
	Dimension dimension;
	Dimension DimensionTxt;
	JFrame Owner;


	public Register(JFrame OwnerTmp,String Title, String selection)
	{
		super(OwnerTmp, true);
		Owner = OwnerTmp;
		setSize(400,170);
		setResizable(false);
		setTitle(Title);

		getContentPane().setLayout(new BorderLayout());
		panel = new JPanel();


		getContentPane().add(panel);
		panel.setLayout(new BorderLayout());
		panel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Enter_Details")));

		setModal(true);
		displayPanel = new JPanel();
		panel.add("Center",displayPanel);
		gridbaglayout = new GridBagLayout();
   	  	constraints  = new GridBagConstraints();

		displayPanel.setLayout(gridbaglayout);

		JLabel ServerType = new JLabel(MainFrame.rsb_Gui.getString("Server_Type"));
		ServerType.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("Server_Type_Mnemonic")).charAt(0));

		// Service names come from ServiceTableModel and are later compared, ignoring case, against
		// its service name constants to pick port or INI mode.
		combo = new JComboBox( ServiceTableModel.getModel().getServicesSupported() );

		combo.setBackground(Color.white);
		ServerType.setLabelFor(combo);

		// The combo is given a 200 pixel preferred width, and the text fields below copy that
		// width so the right-hand column lines up.
		dimension = new Dimension(200,(int)combo.getPreferredSize().getHeight());
		combo.setPreferredSize(dimension);

		Insets insets = new Insets(2,10,2,10);
		constraints.insets = insets;

		// Labels take grid columns 0 and 1 with weight 0.3, and inputs take columns 2 to 5 with
		// weight 0.7, so about 30 and 70 percent of any extra width goes to each side.
		constraints.gridx = 0; 	//location column
		constraints.gridy = 0; 	//location row
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 0.3;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		gridbaglayout.setConstraints(ServerType,constraints);
		displayPanel.add(ServerType);

		constraints.gridx = 2; 	//location column
		constraints.gridy = 0; 	//location row
		constraints.gridwidth = 4;
		constraints.gridheight = 1;
		constraints.weightx = 0.7;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		gridbaglayout.setConstraints(combo,constraints);
		displayPanel.add(combo);

		JLabel lblIP = new JLabel(MainFrame.rsb_Gui.getString("IP_Address"));

		constraints.gridx = 0; 	//location column
		constraints.gridy = 1; 	//location row
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 0.3;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		gridbaglayout.setConstraints(lblIP,constraints);
		displayPanel.add(lblIP);

		IPAddress = new JTextField();
		IPAddress.addKeyListener(this);

		lblIP.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("IP_Address_Mnemonic")).charAt(0));
		lblIP.setLabelFor(IPAddress);
                DimensionTxt = new Dimension((int)dimension.getWidth(),(int)IPAddress.getPreferredSize().getHeight());
                IPAddress.setPreferredSize(DimensionTxt);

		constraints.gridx = 2; 	//location column
		constraints.gridy = 1; 	//location row
		constraints.gridwidth = 4;
		constraints.gridheight = 1;
		constraints.weightx = 0.7;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		gridbaglayout.setConstraints(IPAddress,constraints);
		displayPanel.add(IPAddress);
		IPAddress.requestFocus();

		lblPort = new JLabel(MainFrame.rsb_Gui.getString("Admin_Port"));

		constraints.gridx = 0; 	//location column
		constraints.gridy = 2; 	//location row
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 0.3;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		gridbaglayout.setConstraints(lblPort,constraints);
		displayPanel.add(lblPort);
		Port = new JTextField();

		lblPort.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("Admin_Port_Mnemonic")).charAt(0));
		lblPort.setLabelFor(Port);
		Port.setPreferredSize(DimensionTxt);

		constraints.gridx = 2; 	//location column
		constraints.gridy = 2; 	//location row
		constraints.gridwidth = 4;
		constraints.gridheight = 1;
		constraints.weightx = 0.7;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		gridbaglayout.setConstraints(Port,constraints);
		displayPanel.add(Port);

		TxtIniPath.setPreferredSize(DimensionTxt);

		JPanel btnPanel = new JPanel();
		ok = new JButton( MainFrame.rsb_Gui.getString("OK_Button") );
		ok.addKeyListener( this );
		btnPanel.add(ok);
		ok.setPreferredSize( new Dimension(80,25) );
		cancel = new JButton( MainFrame.rsb_Gui.getString("Cancel_Button") );
		cancel.addKeyListener( this );
		btnPanel.add(cancel);
		cancel.setPreferredSize( new Dimension(80,25) );
		// The browse button matches the text field height and is only 35 pixels wide.
		BtnBrowse.setPreferredSize( new Dimension(35,(int)IPAddress.getPreferredSize().getHeight()));

		panel.add("South",btnPanel);

		// OK runs the checks and does not close the dialog directly; registerServer decides
		// whether to dispose.
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				registerServer();
			}
		}
		);

		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Register.this.dispose();
			}
		}
		);

		addFocusListener(this);
		// The combo listener is added before the starting selection is applied, so the initial
		// type can already switch the form into INI mode.
		combo.addActionListener(this);
		combo.setSelectedItem(selection);
		BtnBrowse.addActionListener(this);
		BtnBrowse.addKeyListener(this);
	}

	/**
	 * Because the dialog is modal, setVisible blocks here until it is disposed, so when this call
	 * returns the result fields hold their final values.
	 */
	public void setLocationRelativeTo(Component c)
	{
		super.setLocationRelativeTo(c);
		pack();
		setVisible(true);
	}

	public void keyPressed(KeyEvent e)
	{
		// Enter acts on whichever of Cancel or Browse has focus and otherwise on OK. The key code
		// is then changed to VK_CLEAR so the same press is not handled again elsewhere.
		if(e.getKeyCode()==e.VK_ENTER)
		{
			if(cancel.hasFocus())
			{
				cancel.doClick();
			}
			else if(BtnBrowse.hasFocus())
			{
				BtnBrowse.doClick();
			}
			else
			{
				ok.doClick();
			}
			e.setKeyCode(KeyEvent.VK_CLEAR);
		}

		if(e.getKeyChar()==e.VK_ESCAPE)
		{
			cancel.doClick();
		}
	}
	/**
	 * Checks run in this order: IP, then port or INI file depending on the service type. The first
	 * failure shows a status message, moves focus to the bad field and returns with the dialog
	 * still open.
	 */
	private void registerServer()
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString( "Registering_Server" ), MainFrame.rsb_Gui.getString( "Please_Wait" ));
		// choice is trimmed before it is compared with the service name constants below.
		choice = ((String) combo.getSelectedItem()).trim();
		try
		{
			IP = IPAddress.getText();
			// An empty IP is rejected before it reaches GeneralFunction.isIPValid.
			if ( IP.equals("") || !GeneralFunction.isIPValid(IP))
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString( "Enter_Valid_IPAddress" ), MainFrame.rsb_Gui.getString("Ready"));
				IPAddress.requestFocus();
				port = -1;
				choice = null;
				SelectedINIFile = null;
				return;
			}
			if ((choice.equalsIgnoreCase(ServiceTableModel.SMSServiceName)) || (choice.equalsIgnoreCase(ServiceTableModel.JTSServiceName)) || (choice.equalsIgnoreCase(ServiceTableModel.ListenerServiceName)))
			{
				String strPort = Port.getText().trim();
				if ( strPort.equals("") )
				{
					MainFrame.setStatusText( MainFrame.rsb_Gui.getString( "Enter_Port" ), MainFrame.rsb_Gui.getString("Ready"));
					Port.requestFocus();
					port = -1;
					choice = null;
					SelectedINIFile = null;
					return;
				}
				try
				{
					// The port is parsed as a short, so text such as 70000 fails here and shows
					// the same Enter_Valid_Port message as a zero or negative value does below.
					port = Short.parseShort(strPort);
				}
				catch (Exception e)
				{
					MainFrame.setStatusText( MainFrame.rsb_Gui.getString( "Enter_Valid_Port" ), MainFrame.rsb_Gui.getString("Ready"));
					Port.requestFocus();
					port = -1;
					choice = null;
					SelectedINIFile = null;
					return;
				}
				// Only 1 to 32767 passes, since parseShort already rejects anything above the
				// short range.
				if (port <= 0)
				{
					MainFrame.setStatusText( MainFrame.rsb_Gui.getString( "Enter_Valid_Port" ), MainFrame.rsb_Gui.getString("Ready"));
					Port.requestFocus();
					port = -1;
					choice = null;
					SelectedINIFile = null;
					return;
				}
			}
			else
			{
				String SelectedINIFileTmp = TxtIniPath.getText();
				if (SelectedINIFileTmp == null || SelectedINIFileTmp.equals(""))
				{
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString( "Specify_Server_INI_File" ), MainFrame.rsb_Gui.getString("Ready"));
					TxtIniPath.requestFocus();
					port = -1;
					choice = null;
					SelectedINIFile = null;
					return;
				}
				File file = new File(SelectedINIFileTmp);
				// The path must name an existing regular file; a directory fails too. This failure
				// is shown both in the status bar and in an error dialog.
				if(!file.exists() || !file.isFile())
				{
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString( "Specified_INI_File" )+ " " +SelectedINIFileTmp+ " " +MainFrame.rsb_Gui.getString( "Does_Not_Exist" ), MainFrame.rsb_Gui.getString("Ready"));
					AdminOptionPane.showMessageDialog(Owner,MainFrame.rsb_Messages.getString( "Specified_INI_File" )+ " " +SelectedINIFileTmp+ " " +MainFrame.rsb_Messages.getString( "Does_Not_Exist" ), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
					TxtIniPath.requestFocus();
					port = -1;
					choice = null;
					SelectedINIFile = null;
					return;
				}
				SelectedINIFile = SelectedINIFileTmp;
			}
			// Reached only when every check passed, so closing here is what lets the caller read
			// valid results.
			dispose();
		}
		catch (Exception e)
		{
			// An unexpected error also clears IP, unlike the checks above, which leave the typed
			// IP in place.
			IP = null;
			port = -1;
			choice = null;
			SelectedINIFile = null;
			e.printStackTrace();
			return;
		}

	}

	/**
	 * Any focus the dialog itself receives is passed on to the IP field.
	 */
	public void focusGained(FocusEvent e)
	{
		IPAddress.requestFocus();
	}

	public void focusLost(FocusEvent e){}

	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();
		// Each branch also checks the label's current text, so a branch rebuilds the form only
		// when the mode really changes and never adds the same components twice.
		if(src == combo)
		{
			String SelItem = (String)combo.getSelectedItem();

			// Switch to INI mode: entered when the chosen type is none of the three port-based
			// services and the label still reads Admin Port.
			if(!(SelItem.equalsIgnoreCase(ServiceTableModel.JTSServiceName)) && !(SelItem.equalsIgnoreCase(ServiceTableModel.SMSServiceName)) && !(SelItem.equalsIgnoreCase(ServiceTableModel.ListenerServiceName)) && (lblPort.getText().equalsIgnoreCase("Admin Port")))
			{
				// INI-based servers are registered only on this machine, so the address is fixed
				// to the loopback and locked.
				IPAddress.setText("127.0.0.1");
				IPAddress.setEnabled(false);
				displayPanel.remove(Port);

				constraints.gridx = 2;		// column 2
				constraints.gridy = 2; 	//	row 2
				// In INI mode the path field spans three columns, and column 5 is left for the
				// browse button.
				constraints.gridwidth = 3;
				constraints.gridheight = 1;
				constraints.weightx = 0.6;
				constraints.weighty = 1.0;
				constraints.fill = GridBagConstraints.BOTH;
				gridbaglayout.setConstraints(TxtIniPath,constraints);
				displayPanel.add(TxtIniPath);
				lblPort.setText(MainFrame.rsb_Gui.getString("INI_Path"));
                                lblPort.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("INI_Path_Mnemonic")).charAt(0));
				lblPort.setLabelFor(TxtIniPath);

				constraints.gridx = 5;		// column 5
				constraints.gridy = 2; 	//	row 2
				constraints.gridwidth = 1;		// no of column will be made span
				constraints.gridheight = 1;		// no of rows will be made span
				// A weight of 0 keeps the browse button at its preferred width while the path
				// field takes the extra space.
				constraints.weightx = 0;			//width specifier (between 0 to 1)
				constraints.weighty = 1.0;			//height specifier (between 0 to 1)
				constraints.fill = GridBagConstraints.BOTH;
				gridbaglayout.setConstraints(BtnBrowse,constraints);
				displayPanel.add(BtnBrowse);
				displayPanel.revalidate();
				displayPanel.repaint();
			}
			// Switch back to port mode: entered when the chosen type is none of the three
			// INI-based services and the label currently shows the INI_Path text.
			if(!(SelItem.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName)) && !(SelItem.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName)) && !(SelItem.equalsIgnoreCase(ServiceTableModel.LDAPServiceName)) && (lblPort.getText().equalsIgnoreCase(MainFrame.rsb_Gui.getString("INI_Path"))))
			{
				// The fixed loopback address is cleared and the field unlocked, so the user has to
				// enter the remote IP again.
				IPAddress.setText("");
				IPAddress.setEnabled(true);
				displayPanel.remove(TxtIniPath);

				constraints.gridx = 2;		// column 2
				constraints.gridy = 2; 	//	row 2
				// The port field gets back the full four-column span and 0.7 weight it had in the
				// constructor.
				constraints.gridwidth = 4;	// no of column will be made span
				constraints.gridheight = 1;		// no of rows will be made span
				constraints.weightx = 0.7;			//width specifier (between 0 to 1)
				constraints.weighty = 1.0;			//height specifier (between 0 to 1)
				constraints.fill = GridBagConstraints.BOTH;
				gridbaglayout.setConstraints(Port,constraints);
				displayPanel.add(Port);

				lblPort.setText(MainFrame.rsb_Gui.getString("Admin_Port"));
                                lblPort.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("Admin_Port_Mnemonic")).charAt(0));
				lblPort.setLabelFor(Port);
				displayPanel.revalidate();
				displayPanel.repaint();
				BrowsePanel.removeAll();
				displayPanel.remove(BtnBrowse);
			}
		}
		else if (src==BtnBrowse)
		{
			btnBrowseActionPerformed();
		}
	}

	/**
	 * Only an approved choice replaces the path text; cancelling the chooser leaves any earlier
	 * path as it was.
	 */
	public void btnBrowseActionPerformed()
	{

			JFileChooser Filechooser = new JFileChooser();
			Filechooser.setDialogTitle(MainFrame.rsb_Gui.getString("Select_INI_File"));
			Filechooser.setApproveButtonText(MainFrame.rsb_Gui.getString("Select_Button"));
			Filechooser.setApproveButtonMnemonic((MainFrame.rsb_Gui.getString("Select_Button_Mnemonic")).charAt(0));
			Filechooser.setApproveButtonToolTipText(MainFrame.rsb_Gui.getString("Select_Button_ToolTip"));

			int returnVal = Filechooser.showOpenDialog(Owner);
			if(returnVal == Filechooser.APPROVE_OPTION)
			{
				File SelFile = Filechooser.getSelectedFile();
				TxtIniPath.setText(SelFile.getPath());
			}
	}
}
