/*
 * The login dialog. Each OK press, and each Enter in the password field, makes one attempt through
 * login, which builds a ValidateUser request, sends it to a new ServerAdmin and reads Status from
 * the reply. The outcome is published through the static fields validated and attemptNo, which are
 * still readable after the dialog hides itself with setVisible(false).
 */
package adminclient;

import Jdts.Parser.XMLParser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The login dialog. The user name and password are checked by ServerAdmin's ValidateUser call
 * against Admin.xml's LoginInfo; on success the model's user name is set. The dialog closes on
 * success, on Cancel, or at the third failed attempt.
 */
public class ValidateUser extends JDialog implements ActionListener
{
	/**
	 * These are static and never reset here, so their values carry over to any later instance of
	 * the dialog in the same run.
	 */
	public static boolean validated = false;
	public static int attemptNo = 0;

	JTextField userNameField = new JTextField(15);
	JPasswordField passwordField = new JPasswordField(15);
	JLabel messageLabel = new JLabel(" ");
	JButton okButton = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
	JButton cancelButton = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));

	public ValidateUser(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
		fields.add(new JLabel(MainFrame.rsb_Gui.getString("Label_UserName")));
		fields.add(userNameField);
		fields.add(new JLabel(MainFrame.rsb_Gui.getString("Password")));
		fields.add(passwordField);
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(okButton);
		buttons.add(cancelButton);
		getContentPane().add(fields, BorderLayout.NORTH);
		getContentPane().add(messageLabel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		// Enter in the password field also makes an attempt, since its event source is neither
		// button and so takes the login branch.
		passwordField.addActionListener(this);
		getRootPane().setDefaultButton(okButton);
		pack();
	}

	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == cancelButton)
			setVisible(false);
		else
			login(userNameField.getText().trim(), new String(passwordField.getPassword()));
	}

	/** One attempt: true when the user and password match Admin.xml. */
	boolean login(String userName, String password)
	{
		// The attempt is counted before the request is sent, so a failed reply also uses it up.
		attemptNo++;
		XMLGenerator generator = new XMLGenerator();
		String inputXML = generator.createInputFile("ValidateUser", 'A') + generator.writeValueOf("UserName", userName)
				+ generator.writeValueOf("Password", password) + generator.closeInputFile("ValidateUser");
		XMLParser outputParser = new XMLParser(new ServerAdmin().invokeCommand(inputXML));
		if(outputParser.getValueOf("Status").trim().equals("0"))
		{
			validated = true;
			ServiceTableModel.getModel().setuserName(userName);
			setVisible(false);
			return true;
		}
		messageLabel.setText(outputParser.getValueOf("Error"));
		// After a failure the password is cleared while the user name is kept.
		passwordField.setText("");
		// Only the third attempt, when it fails, hides the dialog. If two failures are followed by
		// a success, the success hides it with attemptNo at 3.
		if(attemptNo == 3)
			setVisible(false);
		return false;
	}
}
