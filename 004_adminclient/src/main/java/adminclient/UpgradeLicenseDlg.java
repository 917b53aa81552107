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
 * Sends the licence data the user enters for the named cabinet to the JTS (UpgradeLicense); the
 * server decides whether it is accepted.
 */
public class UpgradeLicenseDlg extends JDialog implements ActionListener
{
	MainFrame mainframe;
	ConnProperty conprop;
	String cabName;
	JTextField valueField = new JTextField(20);
	JButton okButton = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
	JButton cancelButton = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));

	public UpgradeLicenseDlg(MainFrame mainframeTmp, ConnProperty conpropTmp, String cabNameTmp)
	{
		super(mainframeTmp, MainFrame.rsb_Gui.getString("Upgrade_License_Title") + " " + cabNameTmp, true);
		mainframe = mainframeTmp;
		conprop = conpropTmp;
		cabName = cabNameTmp;
		JPanel fields = new JPanel(new GridLayout(1, 2, 5, 5));
		fields.add(new JLabel(MainFrame.rsb_Gui.getString("License_Data")));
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
			String xmlInputData = generator.writeValueOf("CabinetName", cabName) + generator.writeValueOf("LicenseData", valueField.getText().trim());
			String outputXML = null;
			String error = null;
			int status;
			MainFrame.changeMouseCursorToWait();
			try
			{
				outputXML = conprop.executeCommand("UpgradeLicense", xmlInputData);
				XMLParser outputXMLParser = new XMLParser(outputXML);
				status = Integer.parseInt(outputXMLParser.getValueOf("Status").trim());
				error = outputXMLParser.getValueOf("Error");
			}
			catch(AdminException exp)
			{
				status = exp.ErrorCode;
				error = exp.ErrorMsg;
			}
			MainFrame.changeMouseCursorToDef();
			if(status != 0)
			{
				ServiceTableModel.insertIntoLog(status, "MainJTSPanel/UpgradeLicenseDlg", error, xmlInputData, outputXML, "");
				AdminOptionPane.showMessageDialog(mainframe, MainFrame.rsb_Messages.getString("Err_Upgrading_License") + "\n" + error, MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
				return;
			}
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("License_Upgraded") + " " + cabName, MainFrame.rsb_Gui.getString("Ready"));
		}
		dispose();
	}
}
