/*
 * Shows a modal form for entering a label name and a label path, and sends them with a
 * create-directory flag to a server as one SetServerProperty XML request. A new label is added;
 * when an existing name is passed in, its properties are changed instead. Validation happens in
 * order: OK is enabled only while both fields hold text, then the path, the name and
 * GeneralFunction.validateSMSLabel are checked. When the server answers with status -20011, the
 * user is asked to confirm and the request is sent again with OverWrite set to Y. After success
 * the owning panel is repopulated and the dialog hides; otherwise it stays open for the user to
 * correct or cancel.
 */
package adminclient;

import Jdts.Parser.XMLParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The dialog listens to its own text fields, key presses and focus, so one instance is both the
 * view and the controller for add or edit.
 */
public class CLabelAddDlg extends JDialog implements DocumentListener, KeyListener, FocusListener{
	/**
	 * Values returned by getSelectedOption; the caller compares against these after the modal
	 * dialog closes.
	 */
	public static final int  OK_OPTION = 0;

	public static final int  CANCEL_OPTION = 1;

	/**
	 * This starts at CANCEL_OPTION, and closing the window by its frame sets it back to CANCEL_OPTION.
	 */
	private int 			 SelectedOption= CANCEL_OPTION;

	/**
	 * Holds the untrimmed path text once validateLabelPath has run; it is null before that and
	 * after Cancel.
	 */
	private String 			 LabelPath = null;

	/**
	 * Holds the untrimmed name text once validateLabelName has run; null before that and after
	 * Cancel.
	 */
	private String 			 LabelName = null;

	/**
	 * A non-null value puts the dialog in edit mode: the name field is locked and OK calls
	 * changeLabelProperty instead of addLabel.
	 */
	String previousLabelName = null;

	/**
	 * Its selection becomes the CreateDirFlag sent to the server, Y when checked and N otherwise.
	 */
	JCheckBox createDirBox = null;

	/**
	 * Connection on which every SetServerProperty request is executed.
	 */
	ConnProperty con;

	/**
	 * Server address shown in status text and logs, and passed with AdminPort to populate after a
	 * successful request.
	 */
	String SMSIP;

	short AdminPort;

	/**
	 * Owning panel: its mainframe parents every message box, and its populate method refreshes the
	 * data after a change.
	 */
	MainSMSPanel mainSMSPanel;

	/**
	 * Field initializers have already created the text fields when this body runs, so they can be
	 * filled before the layout code adds them to the panel.
	 */
	public CLabelAddDlg(MainSMSPanel parent, String title, String previousLabelNameTmp, String previousLabelPath, ConnProperty conTmp, String SMSIPTmp, short AdminPortTmp) {
		super(parent.mainframe,title, true);

		con= conTmp;

		SMSIP = SMSIPTmp;

		AdminPort = AdminPortTmp;

		mainSMSPanel= parent;

		previousLabelName = previousLabelNameTmp;

		if( previousLabelName != null )
		{
			// This text is set before the document listeners are registered, so in edit mode OK
			// starts disabled until either field is edited.
			txtLabelName.setText(previousLabelName);

			// The name identifies the label being edited, so it cannot be changed here.
			txtLabelName.setEnabled(false);

			txtLabelPath.setText(previousLabelPath);

		}

		this.setResizable(false);
		getContentPane().setLayout(new BorderLayout(0,0));
		JPanel panel = new JPanel();

		// With a null layout every component is placed by its setBounds call, so moving a control
		// means editing its coordinates.
		panel.setLayout(null);

		String OsName = System.getProperty("os.name");

		// The length check keeps substring from throwing on an os.name shorter than five
		// characters. For example "Linux" gives a 325x230 window and "Windows 10" gives 309x210.
		if(OsName.length() >= 5 && OsName.substring(0, 5).equals("Linux"))
		{
			setSize(325, 230);
		}
		else
		{
			setSize(309, 210);
		}

		panel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Enter_Details")));

		panel.setSize(new Dimension(345, 220));

		getContentPane().add(panel);

		// Selecting local enables the browse button and selecting network disables it; the
		// ButtonGroup keeps only one selected.
		rbLocal = new JRadioButton(MainFrame.rsb_Gui.getString("Local_Drive_RadioButton"));
		rbLocal.setSelected(true);
		rbNetwork = new JRadioButton(MainFrame.rsb_Gui.getString("Netware_Drive_RadioButton"));
		panel.add(rbLocal);
		panel.add(rbNetwork);
		rbLocal.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				btBrowse.setEnabled(true);
			}});
		rbNetwork.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				btBrowse.setEnabled(false);
			}});

		btnGp = new ButtonGroup();
		btnGp.add(rbLocal);
		btnGp.add(rbNetwork);
		rbLocal.setBounds(70, 12, 130, 24);
		rbNetwork.setBounds(194, 12, 130, 24);

		lblMediaLocation.setText(MainFrame.rsb_Gui.getString("Location_of_Media"));
		panel.add(lblMediaLocation);
		lblMediaLocation.setBounds(12,21,252,24);
		lblMediaName.setText(MainFrame.rsb_Gui.getString("SMS_Volume_Label_Name"));
		panel.add(lblMediaName);
		lblMediaName.setBounds(12,93,252,24);
		txtLabelPath.setSelectionColor(new Color(204,204,255));
		txtLabelPath.setSelectedTextColor(Color.black);
		txtLabelPath.setCaretColor(Color.black);
		txtLabelPath.setDisabledTextColor(new Color(153,153,153));
		panel.add(txtLabelPath);
		// Each mnemonic uses the first character of its resource string, so an empty resource
		// value would throw here.
		lblMediaLocation.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Location_of_Media_Mnemonic").charAt(0));
		lblMediaLocation.setLabelFor(txtLabelPath);
		txtLabelPath.setBounds(12,48,286,24);
		txtLabelName.setSelectionColor(new Color(204,204,255));
		txtLabelName.setSelectedTextColor(Color.black);
		txtLabelName.setCaretColor(Color.black);
		txtLabelName.setDisabledTextColor(new Color(153,153,153));
		panel.add(txtLabelName);
		lblMediaName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Media_Name_Mnemonic").charAt(0));
		lblMediaName.setLabelFor(txtLabelName);
		txtLabelName.setBounds(12,120,162,24);
		btOK.setText(MainFrame.rsb_Gui.getString("OK_Button"));
		btOK.addKeyListener(this);
		panel.add(btOK);
		btOK.setBounds(72,168,80,25);
		// OK stays disabled until insertUpdate or removeUpdate finds text in both fields.
		btOK.setEnabled(false);
		btCancel.setText(MainFrame.rsb_Gui.getString("Cancel_Button"));
		btCancel.addKeyListener(this);
		btCancel.setBounds(156,168,80,25);

		createDirBox = new JCheckBox(MainFrame.rsb_Gui.getString("Create_Directory_CheckBox"));
		createDirBox.setMnemonic(MainFrame.rsb_Gui.getString("Create_Directory_Mnemonic").charAt(0));

		createDirBox.setBounds(185,120,120,24);
		panel.add(createDirBox);

		btBrowse.setVisible(false);
		rbLocal.setVisible(false);
		rbNetwork.setVisible(false);
		panel.add(btCancel);

		// One SymAction instance dispatches clicks from all four buttons by comparing the event
		// source.
		SymAction lSymAction = new SymAction();
		btBrowse.addActionListener(lSymAction);
		btOK.addActionListener(lSymAction);
		btCancel.addActionListener(lSymAction);
		// Both documents share one listener, so every edit to either field re-evaluates whether OK
		// is enabled.
		txtLabelPath.getDocument().addDocumentListener(this);
		txtLabelName.getDocument().addDocumentListener(this);
		network.addActionListener(lSymAction);
		// Escape and Enter handling in keyPressed works only for components registered here.
		txtLabelName.addKeyListener(this);
		txtLabelPath.addKeyListener(this);
		createDirBox.addKeyListener(this);
		addFocusListener(this);
		// Closing the window by its frame counts as Cancel, also after a failed request.
		this.addWindowListener(new WindowAdapter() {
			// btCancel_actionPerformed ignores its event argument, so passing null is safe here.
			public void windowClosing(WindowEvent e) {
				btCancel_actionPerformed(null);
			}
		});

	}

	//Dialog is shown at the center of the screen
	public void setVisible(boolean b)
	{
	   if(b)
	   {
		   // A null reference centers the dialog on the screen; it is applied only on show. For a
		   // modal dialog super.setVisible(true) blocks until the dialog is hidden, after which
		   // getSelectedOption and the getters can be read.
		   this.setLocationRelativeTo(null );
	   }
	   super.setVisible(b);
	}

	/**
	 * Makes the window's content area keep the size chosen in the constructor by adding the frame
	 * decoration insets to it once.
	 */
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		// Insets are known only after the native peer exists, which is why the size is read before
		// this call and adjusted after it.
		super.addNotify();

		// addNotify can run again if the dialog is re-displayed; the flag stops the insets from
		// being added a second time.
		if (frameSizeAdjusted)
		return;

		frameSizeAdjusted = true;

		// Adjust size of frame according to the insets

		Insets insets = getInsets();

		// For example 309x210 with insets of 4 left, 4 right, 30 top and 4 bottom becomes 317x244.
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
	}

	// Used by addNotify
	boolean frameSizeAdjusted = false;


	JLabel lblMediaLocation = new JLabel();
	JLabel lblMediaName = new JLabel();
	JTextField txtLabelPath = new JTextField();


	JTextField txtLabelName = new JTextField();

	JButton btBrowse = new JButton();


	JButton btOK = new JButton();
	JButton btCancel = new JButton();
	JButton network = new JButton(MainFrame.rsb_Gui.getString("Network"));


	JRadioButton rbLocal = null;
	JRadioButton rbNetwork = null;
	ButtonGroup btnGp = null;

	/**
	 * Routes button clicks to their handlers by reference equality with each button field; sources
	 * matching none are ignored.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();

			if (object == btBrowse)
				btBrowse_actionPerformed(event);
			else if (object == btOK)
				btOK_actionPerformed(event);
			else if (object == btCancel)
				btCancel_actionPerformed(event);
			else if (object == network)
				btnetwork_actionPerformed(event);
		}

	}

	void btnetwork_actionPerformed(ActionEvent event)
	{
	}

	void btBrowse_actionPerformed(ActionEvent event)
	{
	}

	void btOK_actionPerformed(ActionEvent event)
	{

		buttonOkActionPerformed();
	}

	/**
	 * Clears both results so a cancelled dialog never reports values that were entered or
	 * validated earlier.
	 */
	void btCancel_actionPerformed(ActionEvent event)
	{
		SelectedOption = CANCEL_OPTION;

		this.LabelPath = null;

		this.LabelName = null;

		// Hiding the dialog ends the modal setVisible(true) call in the caller.
		setVisible(false);
	}

	void btHelp_actionPerformed(ActionEvent event)
	{
	}

	public String getLabelPath()
	{
		return this.LabelPath;
	}

	public int getSelectedOption()
	{
		return this.SelectedOption;
	}

	public String getLabelName()
	{
		return this.LabelName;
	}

	/**
	 * Reads the checkbox live, so the value reflects the box at the time of the call, not only at
	 * OK time.
	 */
	public boolean getcreateDirOption()
	{
		return this.createDirBox.isSelected();
	}

	public boolean validateLabelPath()
	{
		// Stores the raw field text; trimming happens later, where the XML request is built.
		LabelPath = txtLabelPath.getText();

		if (LabelPath == null || (LabelPath.trim()) == null )
		{
			AdminOptionPane.showMessageDialog(mainSMSPanel.mainframe, MainFrame.rsb_Messages.getString("Label_Path_Validation"), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
			return false;
		}
		else
		{
			return true;
		}

	}

	public boolean validateLabelName()
	{
		// The name is stored before it is checked, so a rejected name still stays in LabelName
		// until Cancel clears it.
		LabelName = txtLabelName.getText();

		// Text made only of spaces is rejected just like empty text.
		if (LabelName == null || (LabelName.trim()).equals("") )
		{
			AdminOptionPane.showMessageDialog(mainSMSPanel.mainframe, MainFrame.rsb_Messages.getString("Label_Name_Restriction"), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
			return false;
		}

		// The limit applies to the untrimmed text, so leading or trailing spaces count: 30
		// characters pass and 31 fail.
		if( LabelName.length() > 30)
		{
			AdminOptionPane.showMessageDialog(mainSMSPanel.mainframe, MainFrame.rsb_Messages.getString("Label_Name_Length_Restriction"), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
			return false;
		}
			return true;

	}

	public void changedUpdate(DocumentEvent e)
	{
	}

	/**
	 * Both insert and remove apply the same rule: OK is enabled only while each field has at least
	 * one non-space character.
	 */
	public void insertUpdate(DocumentEvent e)
	{
		if (txtLabelPath.getText().trim().equals("") || txtLabelName.getText().trim().equals(""))
		{
			btOK.setEnabled(false);
		}
		else
		{
			btOK.setEnabled(true);
		}
	}

	public void removeUpdate(DocumentEvent e)
	{
		if (txtLabelPath.getText().trim().equals("") || txtLabelName.getText().trim().equals(""))
		{
			btOK.setEnabled(false);
		}
		else
		{
			btOK.setEnabled(true);
		}
	}

	/**
	 * Handles Escape and Enter for the fields, the checkbox and both buttons.
	 */
	public void keyPressed (KeyEvent e)
	{
		// The key character is compared with the Escape key code, which matches because the Escape
		// character and the key code share the same value.
		char keyCH = e.getKeyChar();

			if ( keyCH == KeyEvent.VK_ESCAPE )
			btCancel.doClick();
			else if ((e.getKeyCode() == KeyEvent.VK_ENTER))
			{
					// Enter on the focused Cancel button cancels; from anywhere else it acts as
					// OK, but only when OK is enabled.
					if(btCancel.hasFocus())
				   {

					   btCancel.doClick();

				   }
				   else
				   {
					 if( btOK.isEnabled() )
					 {
					   btOK.doClick();

					   // replace the Enter key code once it has been handled
					   e.setKeyCode(12);
					 }
					}

			}

	}

	public void keyTyped (KeyEvent e)
	{

	}

	public void keyReleased (KeyEvent e)
	{

	}

	/**
	 * Whenever the dialog window itself gains focus, focus moves on to the path field, so typing
	 * starts there.
	 */
	public void focusGained(FocusEvent e)
	{
		txtLabelPath.requestFocus();
	}

	public void focusLost(FocusEvent e)
	{

	}

	/**
	 * Precondition for addLabel and changeLabelProperty: the two validate calls must run first
	 * because they fill LabelPath and LabelName, which those methods trim and send.
	 */
	public void buttonOkActionPerformed()
	{
		if(   !validateLabelPath() )
			return;
		if(   !validateLabelName() )
			return;

		// A true result from validateSMSLabel means the name is rejected, and the dialog stays
		// open.
		if ( GeneralFunction.validateSMSLabel( txtLabelName.getText().trim() ) )
		{
			AdminOptionPane.showMessageDialog( mainSMSPanel.mainframe, MainFrame.rsb_Messages.getString("Label_Name_Validation"), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE );
			return;
		}

		// This is set before any server request. If a request fails, the dialog stays open and
		// this value stays OK until Cancel or closing the window sets it back.
		this.SelectedOption = OK_OPTION;


		 // previousLabelName was fixed in the constructor and picks the add or the change request.
		 if ( previousLabelName == null )
		{
			addLabel();
		}
		else
		{
			changeLabelProperty();
		}
	}

	/**
	 * Sends an add request with OverWrite N and reads the reply's Status. Status 0 goes straight
	 * to repopulation; status -20011 leads to a confirm dialog and a second request with OverWrite
	 * Y; any other status or exception is logged, shown and returns with the dialog still open.
	 * The dialog hides only after populate succeeds.
	 */
	public void addLabel()
	{
		// The wait cursor is reset to default on every exit path, before each message box, so the
		// user is not left with a busy cursor.
		MainFrame.changeMouseCursorToWait();

		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Adding_Label")+" "+ LabelName +" "+ MainFrame.rsb_Gui.getString("On_SMS")+" ("+ SMSIP+" : "+ AdminPort +")",MainFrame.rsb_Gui.getString("Please_Wait") );

		String CreateDirFlag = new String("Y");

		if(!createDirBox.isSelected()) CreateDirFlag = "N";

		// Request shape: a LabelList wrapping one Label with Operation, LabelName, LabelPath,
		// CreateDirFlag and OverWrite elements, each written by XMLGenerator.writeValueOf.
		StringBuffer XMLInputData = new StringBuffer();

		XMLInputData.append("<LabelList>");

		XMLInputData.append("<Label>");

		XMLGenerator generator = new XMLGenerator();

		XMLInputData.append(generator.writeValueOf("Operation",	 "A") );
		XMLInputData.append(generator.writeValueOf("LabelName",	 LabelName.trim() ) );
		XMLInputData.append(generator.writeValueOf("LabelPath",	 LabelPath.trim() ) );
		XMLInputData.append(generator.writeValueOf("CreateDirFlag",	 CreateDirFlag) );
		// The first attempt never overwrites; only the confirmed second attempt sends Y.
		XMLInputData.append(generator.writeValueOf("OverWrite",	 "N"	) );

		XMLInputData.append("</Label>");

		XMLInputData.append("</LabelList>");

		String outXML = null;

		// 	Calling command SetServerProperty to send the XML data

		try

		{
			outXML = con.executeCommand("SetServerProperty", XMLInputData.toString() );

		}

		catch(AdminException e)
		{

			// outXML is still null here because the exception came from executeCommand, so the log
			// records the request but no reply.
			ServiceTableModel.insertIntoLog(e.ErrorCode, "CLabelAddDlg/addLabel(SetServerProperty)", e.ErrorMsg, XMLInputData.toString(), outXML, "" + SMSIP + " : " + AdminPort);

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty")+" ("+ e.ErrorMsg +")", MainFrame.rsb_Gui.getString("Ready") );

			e.printStackTrace();

			MainFrame.changeMouseCursorToDef();

			AdminOptionPane.showMessageDialog(mainSMSPanel.mainframe, e.ErrorMsg, MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);

			return;

		}

		//	SetServerProperty command ends

		XMLParser outXMLStatusParser = new XMLParser( outXML );

		// Integer.parseInt throws NumberFormatException out of this method if Status is not
		// numeric.
		if( Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()) != 0)
		{
			// status -20011 asks for confirmation; the request is then resent with OverWrite set
			if ( Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()) != -20011)
			{
				ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()), "CLabelAddDlg/addLabel(SetServerProperty)", outXMLStatusParser.getValueOf("Error").trim(), XMLInputData.toString(), outXML, "" + SMSIP + " : " + AdminPort);

				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty")+" ("+ outXMLStatusParser.getValueOf("Error").trim() +")", MainFrame.rsb_Gui.getString("Ready") );

				MainFrame.changeMouseCursorToDef();

				AdminOptionPane.showMessageDialog(mainSMSPanel.mainframe, outXMLStatusParser.getValueOf("Error").trim(), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);

				return;
			}

			else
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Warning"), MainFrame.rsb_Gui.getString("Ready") );

				MainFrame.changeMouseCursorToDef();

				// The server's Error text is shown with a Continue prompt; anything other than YES
				// ends the add without sending again.
				int option = AdminOptionPane.showConfirmDialog(mainSMSPanel.mainframe, outXMLStatusParser.getValueOf("Error").trim() +" "+ MainFrame.rsb_Messages.getString("Continue"), MainFrame.rsb_Gui.getString("Caption_Confirm"), AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE);

				if( option != AdminOptionPane.YES_OPTION)
				{
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Add_Label_Aborted"), MainFrame.rsb_Gui.getString("Ready") );

					return;
				}

				// The wait cursor is set again because it was reset before the confirm dialog.
				MainFrame.changeMouseCursorToWait();

				// The request is rebuilt from the same trimmed fields and flag; only OverWrite
				// differs.
				XMLInputData = new StringBuffer();

				 XMLInputData.append("<LabelList>");
				XMLInputData.append("<Label>");

				generator = new XMLGenerator();

				XMLInputData.append(generator.writeValueOf("Operation", "A") );
				XMLInputData.append(generator.writeValueOf("LabelName",	 LabelName.trim()	) );
				XMLInputData.append(generator.writeValueOf("LabelPath",	 LabelPath.trim()) );
				XMLInputData.append(generator.writeValueOf("CreateDirFlag",	 CreateDirFlag) );
				XMLInputData.append(generator.writeValueOf("OverWrite",	 "Y"	) );
				XMLInputData.append("</Label>");

				XMLInputData.append("</LabelList>");

				 outXML = null;

				// 	Calling command SetServerProperty to send the XML data
				try
				{
					outXML = con.executeCommand("SetServerProperty", XMLInputData.toString() );
				}
				catch(AdminException e)
				{
					 ServiceTableModel.insertIntoLog(e.ErrorCode, "CLabelAddDlg/addLabel(SetServerProperty)", e.ErrorMsg, XMLInputData.toString(), outXML, "" + SMSIP + " : " + AdminPort);

					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty")+" ("+ e.ErrorMsg +")", MainFrame.rsb_Gui.getString("Ready") );

					e.printStackTrace();

					MainFrame.changeMouseCursorToDef();

					AdminOptionPane.showMessageDialog(mainSMSPanel.mainframe, e.ErrorMsg, MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);

					return;
				}
				//	SetServerProperty command ends
				outXMLStatusParser = new XMLParser( outXML );

				// A non-zero status on the overwrite attempt, including -20011 again, is treated
				// as a plain error with no further retry.
				if( Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()) != 0)
				{
					 ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()), "CLabelAddDlg/addLabel(SetServerProperty)", outXMLStatusParser.getValueOf("Error").trim(), XMLInputData.toString(), outXML, "" + SMSIP + " : " + AdminPort);

					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty")+" ("+ outXMLStatusParser.getValueOf("Error").trim()+")", MainFrame.rsb_Gui.getString("Ready") );

					MainFrame.changeMouseCursorToDef();

					AdminOptionPane.showMessageDialog(mainSMSPanel.mainframe, outXMLStatusParser.getValueOf("Error").trim(), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);

					return;
				}
			}
		}

		//  Re-populate

		try

		{
			// Populate runs only after the server reported success; if it fails, the label was
			// still added and only the refresh error is shown.
			mainSMSPanel.populate(SMSIP,""+AdminPort);
		}
		catch( AdminException e )
		{
			 ServiceTableModel.insertIntoLog(e.ErrorCode, "CLabelAddDlg/addLabel(populate)", e.ErrorMsg, null, null, "" + SMSIP + " : " + AdminPort);

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SMS_Operation")+" ("+ e.ErrorMsg +")", MainFrame.rsb_Gui.getString("Ready") );

			e.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			AdminOptionPane.showMessageDialog(mainSMSPanel.mainframe, e.ErrorMsg, MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
			return;
		}

		// The label name in the status text is the untrimmed LabelName, although the trimmed value
		// was sent.
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Label_Added")+" "+ LabelName +" "+ MainFrame.rsb_Gui.getString("On_SMS")+" ("+ SMSIP+" : "+ AdminPort +") "+ MainFrame.rsb_Gui.getString("Successful"), MainFrame.rsb_Gui.getString("Ready"));
		MainFrame.changeMouseCursorToDef();
		// Hiding ends the caller's modal wait, with SelectedOption already at OK_OPTION.
		setVisible(false);
	}

	/**
	 * Follows the same sequence as addLabel with Operation M: send, handle -20011 by confirming
	 * and resending with OverWrite Y, then repopulate and hide on success.
	 */
	public void changeLabelProperty()
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Change_Label_Property")+" "+LabelName, MainFrame.rsb_Gui.getString("Please_Wait") );

		MainFrame.changeMouseCursorToWait();

		// Checkbox state at OK time becomes the flag for both this request and any resend.
		String CreateDirFlag = new String("Y");

		if(!createDirBox.isSelected()) CreateDirFlag = "N";

		StringBuffer XMLInputData = new StringBuffer();

		XMLInputData.append("<LabelList>");

		XMLInputData.append("<Label>");

		XMLGenerator generator = new XMLGenerator();

		XMLInputData.append(generator.writeValueOf("Operation",	 "M") );
		XMLInputData.append(generator.writeValueOf("LabelName",	 LabelName.trim()) );
		XMLInputData.append(generator.writeValueOf("LabelPath",	 LabelPath.trim()) );
		XMLInputData.append(generator.writeValueOf("CreateDirFlag",	 CreateDirFlag) );
		XMLInputData.append(generator.writeValueOf("OverWrite",	 "N"	) );
		XMLInputData.append("</Label>");
		XMLInputData.append("</LabelList>");

		String outXML = null;

		// 	Calling command SetServerProperty to send the XML data

		try

		{
			outXML = con.executeCommand("SetServerProperty", XMLInputData.toString() );
		}
		catch(AdminException e)
		{
			 ServiceTableModel.insertIntoLog(e.ErrorCode, "CLabelAddDlg/changeLabelProperty(SetServerProperty)", e.ErrorMsg, XMLInputData.toString(), outXML, "" + SMSIP + " : " + AdminPort);

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty")+" ("+ e.ErrorMsg +")", MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();
			e.printStackTrace();
			AdminOptionPane.showMessageDialog(mainSMSPanel.mainframe, e.ErrorMsg, MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
			return;
		}
		//	SetServerProperty command ends

		XMLParser outXMLStatusParser = new XMLParser( outXML );

		// As in addLabel, status 0 skips straight to repopulation and any status other than -20011
		// ends the change with an error.
		if( Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()) != 0)
		{
			if ( Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()) != -20011 )
			{
				 ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()), "CLabelAddDlg/changeLabelProperty(SetServerProperty)", outXMLStatusParser.getValueOf("Error").trim(), XMLInputData.toString(), outXML, "" + SMSIP + " : " + AdminPort);

				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty")+" ("+ outXMLStatusParser.getValueOf("Error").trim()+")", MainFrame.rsb_Gui.getString("Ready"));
				MainFrame.changeMouseCursorToDef();

				AdminOptionPane.showMessageDialog(mainSMSPanel.mainframe, outXMLStatusParser.getValueOf("Error").trim(), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
				return;
			}
			else
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Warning"), MainFrame.rsb_Gui.getString("Ready") );

				MainFrame.changeMouseCursorToDef();

				// Unlike addLabel, no space is inserted between the server message and the
				// Continue text.
				int option = AdminOptionPane.showConfirmDialog( mainSMSPanel.mainframe, outXMLStatusParser.getValueOf("Error").trim() + MainFrame.rsb_Messages.getString("Continue"), MainFrame.rsb_Gui.getString("Caption_Confirm"), AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE);

				if( option != AdminOptionPane.YES_OPTION)
				{
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Change_Label_Aborted"), MainFrame.rsb_Gui.getString("Ready"));
					return;
				}

				MainFrame.changeMouseCursorToWait();

				XMLInputData = new StringBuffer();

				XMLInputData.append("<LabelList>");

				XMLInputData.append("<Label>");

				generator = new XMLGenerator();

				// The confirmed resend is built with Operation A and OverWrite Y, using the same
				// name, path and flag.
				XMLInputData.append(generator.writeValueOf("Operation", "A") );
				XMLInputData.append(generator.writeValueOf("LabelName",	 LabelName.trim()) );
				XMLInputData.append(generator.writeValueOf("LabelPath",	 LabelPath.trim()) );
				XMLInputData.append(generator.writeValueOf("CreateDirFlag",	 CreateDirFlag) );
				XMLInputData.append(generator.writeValueOf("OverWrite",	 "Y"	) );
				XMLInputData.append("</Label>");

				XMLInputData.append("</LabelList>");

				outXML = null;

				// 	Calling command SetServerProperty to send the XML data
				try
				{
					outXML = con.executeCommand("SetServerProperty", XMLInputData.toString() );
				}
				catch(AdminException e)
				{
					 ServiceTableModel.insertIntoLog(e.ErrorCode, "CLabelAddDlg/addLabel(SetServerProperty)", e.ErrorMsg, XMLInputData.toString(), outXML, "" + SMSIP + " : " + AdminPort);
					 MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty")+" ("+ e.ErrorMsg +")", MainFrame.rsb_Gui.getString("Ready"));
					e.printStackTrace();
					 MainFrame.changeMouseCursorToDef();
					AdminOptionPane.showMessageDialog(mainSMSPanel.mainframe, e.ErrorMsg, MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
					return;
				}
				//	SetServerProperty command ends
				outXMLStatusParser = new XMLParser( outXML );

				// A second non-zero status is reported as an error and no further retry follows.
				if( Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()) != 0)
				{
					 ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()), "CLabelAddDlg/changeLabelProperty(SetServerProperty)", outXMLStatusParser.getValueOf("Error").trim(), XMLInputData.toString(), outXML, "" + SMSIP + " : " + AdminPort);

					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty")+" ("+ outXMLStatusParser.getValueOf("Error").trim() +")", MainFrame.rsb_Gui.getString("Ready") );
					MainFrame.changeMouseCursorToDef();
					AdminOptionPane.showMessageDialog(mainSMSPanel.mainframe, outXMLStatusParser.getValueOf("Error").trim(), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
					return;
				}
			}
		}

		//	Re-populate

		try

		{
			// Refresh failure is reported separately; the server-side change is not undone.
			mainSMSPanel.populate(SMSIP,""+AdminPort);
		}
		catch( AdminException e )
		{
			 ServiceTableModel.insertIntoLog(e.ErrorCode, "CLabelAddDlg/changeLabelProperty(populate)", e.ErrorMsg, null, null, "" + SMSIP + " : " + AdminPort);

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SMS_Operation")+" ("+ e.ErrorMsg +")", MainFrame.rsb_Gui.getString("Ready") );
			MainFrame.changeMouseCursorToDef();
			e.printStackTrace();
			AdminOptionPane.showMessageDialog(mainSMSPanel.mainframe, e.ErrorMsg, MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
			return;
		}

		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Change_Label_Property"), MainFrame.rsb_Gui.getString("Ready") );

		 MainFrame.changeMouseCursorToDef();

		// Hiding releases the caller's modal setVisible(true) call with SelectedOption already at
		// OK_OPTION.
		setVisible(false);
	}
}
