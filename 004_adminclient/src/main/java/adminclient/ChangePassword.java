/*
 * Shows a dialog in which the current user enters the old password and then the new one twice. The
 * user comes from the shared ServiceTableModel and is shown in a disabled combo box with one item.
 * The OK button routes to btnOkActionPerformed, which checks that the two new entries match and
 * are not blank before calling the model's changePassword. An AdminException from the model is
 * logged and shown in the status bar and an error box, and the dialog stays open; success updates
 * the status bar and hides the dialog, as Cancel does. The dialog listens to its own buttons and
 * password fields for Enter and Escape, and passes focus on the dialog to the old-password field.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.TitledBorder;

//Displays a dialog to change the password of the logged-in user.
public class ChangePassword extends JDialog implements KeyListener, FocusListener
{

	JButton btnOK = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
	JButton btnCancel = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));	
	JComboBox cmbUserName = null;
	JPasswordField txtOldpassword = new JPasswordField();
	JPasswordField txtpassword = new JPasswordField();
	JPasswordField txtpasswordConfirm = new JPasswordField();
	/**
	 * Parent frame, kept to serve as the owner of the error boxes raised in btnOkActionPerformed.
	 */
	JFrame mainframe = null;
	public static int attemptNo = 0;

	public ChangePassword(JFrame parent , String title, boolean modal)
	{
		super(parent, title, modal);

		mainframe = parent;
		setSize(280, 215);
		setResizable(false);

		JPanel mainPanel = new JPanel();
		this.getContentPane().setLayout(new BorderLayout(4, 10));
		this.getContentPane().add(mainPanel);

		mainPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Enter_Details")));		
		mainPanel.setLayout(new BorderLayout());

		//Set the size of Buttons
		btnOK.setPreferredSize(new Dimension(80, 25));
		btnCancel.setPreferredSize(new Dimension(80, 25));

		//Creating a Panel to add all the Labels and TextFields
		JPanel DisplayPanel = new JPanel();
		// Four rows of label and field pairs (user name, old password, new password,
		// confirmation), with 20 pixels between columns and 5 between rows.
		DisplayPanel.setLayout(new GridLayout(4, 2, 20, 5));

		//Username label , combo box to display user name
		ServiceTableModel ServiceModel = ServiceTableModel.getModel();
		String userName = ServiceModel.getuserName();
		JLabel lblUserName = new JLabel(MainFrame.rsb_Gui.getString("User_Name"));
		DisplayPanel.add(lblUserName);

		// The combo box holds only the user name read from the model and is disabled below, so the
		// change always applies to that one user.
		Vector names = new Vector();
		names.addElement(userName);

		cmbUserName = new JComboBox(names);
		cmbUserName.setBackground(Color.white);
		cmbUserName.setSelectedIndex(0);

		cmbUserName.setEnabled(false);
		DisplayPanel.add(cmbUserName);
		//Password label, textField to enter password
		JLabel lblOldPassword = new JLabel(MainFrame.rsb_Gui.getString("Old_Password"));
		lblOldPassword.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Old_Password_Mnemonic").charAt(0));		

		DisplayPanel.add(lblOldPassword);
		
		// A new field replaces the one made by the field initializer before anything refers to it,
		// so the label, the panel and the key listener added later all use this instance.
		txtOldpassword = new JPasswordField();
		lblOldPassword.setLabelFor(txtOldpassword);
		DisplayPanel.add(txtOldpassword);

		JLabel NewPassword = new JLabel(MainFrame.rsb_Gui.getString("New_Password"));
		
		DisplayPanel.add(NewPassword);
		DisplayPanel.add(txtpassword);

		//Password Confirm label, textfield to enter password again for confirmation

		JLabel PasswordConfirm = new JLabel(MainFrame.rsb_Gui.getString("Confirm_Password"));

		DisplayPanel.add(PasswordConfirm);
		DisplayPanel.add(txtpasswordConfirm);

		//Add the panel to main panel

		mainPanel.add("North", DisplayPanel);

		JPanel btnPanel = new JPanel();

		btnPanel.add(btnOK);
		// Key listeners on both buttons and on the three password fields let Enter and Escape act
		// wherever focus sits in the dialog.
		btnOK.addKeyListener(this);

		btnPanel.add(btnCancel);

		mainPanel.add("South", btnPanel);

		btnCancel.addKeyListener(this);
		NewPassword.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("New_Password_Mnemonic").charAt(0));
		NewPassword.setLabelFor(txtpassword);

		PasswordConfirm.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Confirm_Password_Mnemonic").charAt(0));
		PasswordConfirm.setLabelFor(txtpasswordConfirm);

		btnOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnOkActionPerformed();
			}
		});

		btnCancel.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Cancel only hides the dialog; whatever was typed stays in the fields.
				setVisible(false);	
			}	    
		});
		// Focus given to the dialog itself is handed on to the old-password field, so typing can
		// start there at once.
		this.addFocusListener(this);
		txtOldpassword.addKeyListener(this);
		txtpassword.addKeyListener(this);
		txtpasswordConfirm.addKeyListener(this);
		
	}    

	public void focusGained(FocusEvent e)
	{
		txtOldpassword.requestFocus();
	}

	public void focusLost(FocusEvent e)
	{

	}


	//key listener to handle <enter> key on ok button or cancel button.
	public void keyPressed(KeyEvent e)
	{
		// Enter clicks Cancel only when Cancel has focus; from any password field or from OK it
		// clicks OK.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) 
		{
			if(btnCancel.hasFocus())
			{
				btnCancel.doClick();
			}
			else
			{
				btnOK.doClick();
			
			}
			// Changing the key code means listeners that run after this one no longer see the
			// event as Enter.
			e.setKeyCode(KeyEvent.VK_CLEAR);
		}
		//invoke btnCancel click method on pressing of escape key
		else if (e.getKeyChar() == '\u001b')
		{
			btnCancel.doClick();
		}		
	}

	public void keyReleased(KeyEvent e)
	{

	}			

	public void keyTyped(KeyEvent e)
	{

	}

	//method to handle button ok click
	public void btnOkActionPerformed()
	{
		// The match check runs first: new and confirm entries such as "abc" and "abd" stop here
		// with an error, and the model is not called.
		if(!new String(txtpasswordConfirm.getPassword()).equals(new String(txtpassword.getPassword())))
		{
			// The status bar text comes from the GUI bundle while the box text comes from the
			// messages bundle, under the same key.
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Password_Validation_Text"),MainFrame.rsb_Gui.getString("Ready"));
			
			AdminOptionPane.showMessageDialog(mainframe,MainFrame.rsb_Messages.getString("Password_Validation_Text"), MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
			return ;
		}
		// Reached only when both entries match, so finding the confirm field empty means the new
		// password is empty too.
		if(txtpasswordConfirm.getText().equalsIgnoreCase(""))
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Password_cannot_be_Blank"),MainFrame.rsb_Gui.getString("Ready"));
			
			AdminOptionPane.showMessageDialog(mainframe,MainFrame.rsb_Messages.getString("Password_cannot_be_Blank"),"Error", AdminOptionPane.ERROR_MESSAGE);	
			return ;
		}
		ServiceTableModel ServiceModelTmp = ServiceTableModel.getModel();
		try
		{
			// Arguments go as user name, new password, then old password, which is not the order
			// the fields appear on screen.
			ServiceModelTmp.changePassword((String)cmbUserName.getSelectedItem(), new String(txtpassword.getPassword()), new String(txtOldpassword.getPassword()));
		}
		catch(AdminException ex)
		{
			// The error code and message are logged with this dialog's context before being shown,
			// and the early return leaves the dialog open for another try.
			ServiceTableModel.insertIntoLog(ex.ErrorCode, "ChangePassword/okAction", ex.ErrorMsg, null, null, null);//insert into Admin Log Table and Admin Log File.
			MainFrame.setStatusText(ex.ErrorMsg , MainFrame.rsb_Gui.getString("Ready"));
			AdminOptionPane.showMessageDialog(mainframe, ""+ex.ErrorMsg ,MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
			return ;
		}
		
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Change_Password"),MainFrame.rsb_Gui.getString("Ready"));
		// After success the dialog is hidden, not disposed.
		setVisible(false);
	}



}
