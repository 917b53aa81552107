/*
 * Shows the caller's category names in a combo box and, on OK, sends the selected name in a
 * Category XML element as a DissociateCategory command over the ConnProperty connection. The
 * reply's Status value decides the outcome: zero reports success in the main frame's status bar,
 * while a non-zero status or an AdminException is logged through ServiceTableModel.insertIntoLog
 * and reported, and marks the dialog cancelled. Cancel, the window close box and Escape also close
 * the dialog and set cancelled. Enter clicks whichever button holds focus.
 */
package adminclient;

import Jdts.Parser.XMLParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DeleteCategoryDlg extends ESCJDialog implements FocusListener, KeyListener				
 {
	/**
	 * Every element of comboData must be a String, or the cast throws ClassCastException; each
	 * name is trimmed before it is added, so the combo's order matches the vector's.
	 */
	public DeleteCategoryDlg( JFrame parent, boolean modal, ConnProperty conpropTmp,Vector comboData )
	{
		super( parent, modal );
		conprop = conpropTmp;
		setSize( 250,120 );
		setTitle( MainFrame.rsb_Gui.getString("Delete_Category") );
		setResizable( false );

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout( new BorderLayout(4,10) );

		getContentPane().setLayout( new BorderLayout(4,10) );
		getContentPane().add( mainPanel );

		JPanel DisplayPanel = new JPanel();
		// Alignment 1 is FlowLayout.CENTER, with 5 pixels between components and 10 above and
		// below them.
		DisplayPanel.setLayout( new FlowLayout( 1,5,10 ) );
		mainPanel.add("North",DisplayPanel);

		JLabel lblCatName = new JLabel(MainFrame.rsb_Gui.getString("Category_Name"));
		DisplayPanel.add(lblCatName);

		DisplayPanel.add(catCombo);
		catCombo.setBackground(Color.white);
		catCombo.setPreferredSize( new Dimension(100,25));

		int combosize = comboData.size();
		for(int i=0;i<combosize;i++)
			catCombo.addItem(((String)comboData.elementAt(i)).trim());
		
		JPanel btnPanel = new JPanel();
		mainPanel.add("South",btnPanel);

		btnPanel.add( btnOk );
		btnPanel.add( btnCancel );
	
		btnOk.setPreferredSize( new Dimension(80,25) );
		// Both buttons get this key listener so that keyPressed sees Enter and Escape while either
		// button has the focus.
		btnOk.addKeyListener(this);
		btnOk.addActionListener(new ActionListener()
										 {
											 public void actionPerformed(ActionEvent e)
											 {
												 btnOkActionPerformed();
											 }
										 });

		btnCancel.setPreferredSize( new Dimension(80,25) );
		btnCancel.addKeyListener(this);
		btnCancel.addActionListener(new ActionListener()
											{
											 public void actionPerformed(ActionEvent e)
											 {
												dispose();
												cancelled = true;
											 }
											});

		this.addWindowListener(new WindowAdapter()
								   {
									   public void windowClosing(WindowEvent e)
									   {
											dispose();
											cancelled = true;
									   }
								   });
		// Whenever the dialog itself gains focus, focusGained hands it on to OK, so Enter then
		// confirms by default.
		this.addFocusListener(this);

	}

	public void focusGained(FocusEvent e)
	{
		btnOk.requestFocus();
	}

	public void focusLost(FocusEvent e)
	{
	}

	public void keyPressed(KeyEvent e)
	{
		if(e.getKeyCode()==KeyEvent.VK_ENTER)
		{
			if(btnCancel.hasFocus()==true)
				btnCancel.doClick();
			else
				btnOk.doClick();
			// The code is changed after the click, so listeners that handle this same event later
			// no longer see it as Enter.
			e.setKeyCode(KeyEvent.VK_CLEAR);
		}
		else if(e.getKeyChar()==KeyEvent.VK_ESCAPE)
			btnCancel.doClick();
	}

	public void btnOkActionPerformed()
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Deleting_category"), MainFrame.rsb_Gui.getString("Please_Wait"));

		StringBuffer inputXML = new StringBuffer();
		XMLGenerator generator = new XMLGenerator();

		inputXML.append("<Category>");
		inputXML.append(generator.writeValueOf("CategoryName", ((String)catCombo.getSelectedItem()).trim()));
		inputXML.append("</Category>");

		String outputXML = null;
		try {
			// If this throws, outputXML stays null, and null is what the catch block logs as the
			// reply.
			outputXML = conprop.executeCommand("DissociateCategory", inputXML.toString());
		}
		catch(AdminException ex) {
			ServiceTableModel.insertIntoLog(ex.ErrorCode,"DeleteCategoryDlg/btnOkActionPerformed(DissociateCategory)",ex.ErrorMsg,inputXML.toString(),outputXML,null);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Dissociate_Category")+" ("+ex.ErrorMsg+")", MainFrame.rsb_Gui.getString("Ready"));
			ex.printStackTrace();
			cancelled = true;
			dispose();
			return;
		}
		XMLParser outXMLParser = new XMLParser(outputXML);
		// A Status value that is not a number makes parseInt throw NumberFormatException, and
		// nothing here catches it.
		int status = Integer.parseInt(outXMLParser.getValueOf("Status").trim());
		if(status != 0) {
			String error = outXMLParser.getValueOf("Error");
			ServiceTableModel.insertIntoLog(status,"DeleteCategoryDlg/btnOkActionPerformed(DissociateCategory)",error.trim(),inputXML.toString(),outputXML,null);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Dissociate_Category")+" ("+error+")", MainFrame.rsb_Gui.getString("Ready"));
			cancelled = true;
			dispose();
			return;
		}
		// The success path leaves cancelled false, so a caller reading it after the dialog closes
		// can tell that the category was removed.
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Delete_Category"), MainFrame.rsb_Gui.getString("Ready"));
		dispose();
	}

	JComboBox catCombo = new JComboBox();
	JButton btnOk = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
	JButton btnCancel = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));
	ConnProperty conprop = null;
	boolean cancelled = false;
}
