/*
 * A modal dialog with one field that sends a single admin command for a cabinet. OK wraps the
 * cabinet name and the trimmed field value in XML, runs the configured command through
 * ConnProperty and reads Status and Error from the reply. The protected constructor's strings
 * choose the XML tag, the command, and the bundle keys for the title, label and messages, so a
 * subclass reuses the whole flow. On failure the dialog logs the error, shows it and stays open;
 * on success or Cancel it closes.
 */
package adminclient;

import Jdts.Parser.XMLParser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Unlocks a user of the named cabinet on the JTS (UnlockUser with the cabinet and user name). The
 * protected constructor gives the same dialog another bundle key set, tag and command (UpgradeLicenseDlg).
 */
public class UnLockCabinetDlg extends JDialog implements ActionListener
{
	MainFrame mainframe;
	ConnProperty conprop;
	String cabName;
	/**
	 * These are set once in the constructor, and actionPerformed reads them on every attempt.
	 */
	String valueTag, command, errorKey, doneKey;
	JTextField valueField = new JTextField(20);
	JButton okButton = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
	JButton cancelButton = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));

	public UnLockCabinetDlg(MainFrame mainframeTmp, ConnProperty conpropTmp, String cabNameTmp)
	{
		this(mainframeTmp, conpropTmp, cabNameTmp, "Unlock_User_Title", "Unlock_UserName", "UserName", "UnlockUser", "Err_Unlocking_User", "User_Unlocked");
	}

	protected UnLockCabinetDlg(MainFrame mainframeTmp, ConnProperty conpropTmp, String cabNameTmp, String titleKey, String labelKey,
			String valueTagTmp, String commandTmp, String errorKeyTmp, String doneKeyTmp)
	{
		// The title is the bundle text for titleKey followed by the cabinet name.
		super(mainframeTmp, MainFrame.rsb_Gui.getString(titleKey) + " " + cabNameTmp, true);
		mainframe = mainframeTmp;
		conprop = conpropTmp;
		cabName = cabNameTmp;
		valueTag = valueTagTmp;
		command = commandTmp;
		errorKey = errorKeyTmp;
		doneKey = doneKeyTmp;
		JPanel fields = new JPanel(new GridLayout(1, 2, 5, 5));
		fields.add(new JLabel(MainFrame.rsb_Gui.getString(labelKey)));
		fields.add(valueField);
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(okButton);
		buttons.add(cancelButton);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		pack();
	}

	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == okButton)
		{
			XMLGenerator generator = new XMLGenerator();
			// The two values are joined as sibling elements, with no enclosing element.
			String xmlInputData = generator.writeValueOf("CabinetName", cabName) + generator.writeValueOf(valueTag, valueField.getText().trim());
			String outputXML = null;
			String error = null;
			int status;
			MainFrame.changeMouseCursorToWait();
			try
			{
				// Any AdminException from the command is handled in the catch, which fills status
				// and error from the exception in place of a reply.
				outputXML = conprop.executeCommand(command, xmlInputData);
				XMLParser outputXMLParser = new XMLParser(outputXML);
				status = Integer.parseInt(outputXMLParser.getValueOf("Status").trim());
				error = outputXMLParser.getValueOf("Error");
			}
			catch(AdminException exp)
			{
				status = exp.ErrorCode;
				error = exp.ErrorMsg;
			}
			// The cursor is reset before any message dialog, since that dialog blocks until it is
			// dismissed.
			MainFrame.changeMouseCursorToDef();
			if(status != 0)
			{
				// The log source uses the concrete class name, so an UpgradeLicenseDlg failure is
				// logged apart from an unlock failure.
				ServiceTableModel.insertIntoLog(status, "MainJTSPanel/" + getClass().getSimpleName(), error, xmlInputData, outputXML, "");
				AdminOptionPane.showMessageDialog(mainframe, MainFrame.rsb_Messages.getString(errorKey) + "\n" + error, MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
				// Returning skips dispose, so the dialog stays open with the entered value for
				// another try.
				return;
			}
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString(doneKey) + " " + cabName, MainFrame.rsb_Gui.getString("Ready"));
		}
		// Reached after a success, and for Cancel, since any source other than OK skips the
		// command.
		dispose();
	}
}
