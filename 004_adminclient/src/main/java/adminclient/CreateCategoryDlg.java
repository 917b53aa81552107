/*
 * Collects a category name and three positive whole-number settings, checks them, and sends them
 * as an AssociateCategory command through the ConnProperty passed in. The constructor lays out
 * four label and field rows plus OK and Cancel, and wires their listeners. OK runs
 * btnOkActionPerformed, which checks the fields in order and stops at the first bad one with a
 * status-bar message, leaving the dialog open. Only when all four pass does it build the request
 * XML, send it, read Status from the reply, report the result on the main frame's status bar and
 * dispose the dialog.
 */
package adminclient;

import Jdts.Parser.XMLParser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Dialogbox to associate a new Category.
 */

public class CreateCategoryDlg extends ESCJDialog implements FocusListener, KeyListener {

    /**
     * parent and bool go straight to the ESCJDialog constructor; conpropTmp is kept for the
     * command sent when OK is pressed.
     */
    public CreateCategoryDlg(JFrame parent, boolean bool, ConnProperty conpropTmp) {
        super(parent, bool);
        conprop = conpropTmp;
        setResizable(false);
        setSize(320, 190);
        setTitle(MainFrame.rsb_Gui.getString("Add_Category"));

        //Creating the text panel
        final JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout(4, 5));
        getContentPane().setLayout(new BorderLayout(4, 10));
        getContentPane().add(mainPanel);
        JPanel DisplayPanel = new JPanel();

        mainPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Enter_Details")));
        // Four rows of two columns; each label is added just before its field, so the grid pairs
        // them row by row in the order of the add calls.
        DisplayPanel.setLayout(new GridLayout(4, 2, 20, 5));
        mainPanel.add(BorderLayout.NORTH, DisplayPanel);

        JLabel lblCatName = new JLabel(MainFrame.rsb_Gui.getString("Category_Name"));
        // Each mnemonic is the first character of its resource string, so that string must not be
        // empty or charAt(0) throws; setLabelFor moves focus to the paired field when the mnemonic
        // key is used.
        lblCatName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Category_Name_Mnemonic").charAt(0));
        DisplayPanel.add(lblCatName);
        DisplayPanel.add(txtCatName);
        lblCatName.setLabelFor(txtCatName);
        JLabel lblExpiryTime = new JLabel(MainFrame.rsb_Gui.getString("Expiry_Time"));
        lblExpiryTime.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Expiry_Time_Mnemonic").charAt(0));
        DisplayPanel.add(lblExpiryTime);
        DisplayPanel.add(txtExpiryTime);
        lblExpiryTime.setLabelFor(txtExpiryTime);
        JLabel lblMinObjects = new JLabel(MainFrame.rsb_Gui.getString("Minimum_Objects"));
        lblMinObjects.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Minimum_Objects_Mnemonic").charAt(0));
        DisplayPanel.add(lblMinObjects);
        DisplayPanel.add(txtMinObjects);
        lblMinObjects.setLabelFor(txtMinObjects);
        JLabel lblXnLimit = new JLabel(MainFrame.rsb_Gui.getString("Transaction_Limit"));
        DisplayPanel.add(lblXnLimit);
        DisplayPanel.add(txtXnLimit);
        lblXnLimit.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Transaction_Limit_Mnemonic").charAt(0));
        lblXnLimit.setLabelFor(txtXnLimit);


        //Creating the button panel

        JPanel btnPanel = new JPanel();
        // The label grid sits at the north of mainPanel and the buttons at the south, inside the
        // titled border.
        mainPanel.add(BorderLayout.SOUTH, btnPanel);
        btnPanel.add(btnOk);
        btnPanel.add(btnCancel);

        //Ok Button
        btnOk.setPreferredSize(new Dimension(80, 25));
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnOkActionPerformed();
            }
        });

        // The key listener is attached only to the two buttons, so keyPressed handles Enter and
        // Escape only while a button holds focus, not while the user types in a field.
        btnOk.addKeyListener(this);


        //Cancel Button
        btnCancel.setPreferredSize(new Dimension(80, 25));
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel and closing the window both dispose the dialog and mark it cancelled; no
                // command is sent.
                dispose();
                cancelled = true;
            }
        });

        btnCancel.addKeyListener(this);

        // When the dialog itself gains focus, focusGained passes it on to the category name field.
        this.addFocusListener(this);

        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
                cancelled = true;
            }
        });
    }

    public void focusGained(FocusEvent focusevent) {
        txtCatName.requestFocus();
    }

    /**
     * Enter clicks Cancel when Cancel has focus and OK otherwise, so Enter on OK submits; Escape
     * clicks Cancel from either button.
     */
    public void keyPressed(KeyEvent ke) {
        if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
            if (btnCancel.hasFocus())
                btnCancel.doClick();
            else
                btnOk.doClick();

            // Replace the key code once the Enter press has been handled
            ke.setKeyCode(KeyEvent.VK_CLEAR);
        } else if (ke.getKeyChar() == KeyEvent.VK_ESCAPE) {
            btnCancel.doClick();
        }
    }

    public void focusLost(FocusEvent focusevent) {
    }

    /**
     * Every check that fails sets the field's message on the status bar and returns without
     * disposing, so the user can correct the input and press OK again.
     */
    public void btnOkActionPerformed() {
        MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Creating_category"), MainFrame.rsb_Gui.getString("Please_Wait"));
        int
                ExpiryTime = 0,
                MinObjects = 0,
                LimitOnTransactions = 0;
        String catName = null;

        try {
            catName = txtCatName.getText().trim();
        } catch (Exception exception) {
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Category_Name_Text"), MainFrame.rsb_Gui.getString("Ready"));
            return;
        }

        // A name that is empty or only whitespace fails, since it is trimmed before the
        // comparison.
        if (catName.trim().equals("")) {
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Category_Name_Text"), MainFrame.rsb_Gui.getString("Ready"));
            return;
        }

        // Each numeric field must parse as an int and be at least 1; for example "0" parses but
        // fails the check below, and "abc" fails in parseInt, and both show the Expiry_Time_Text
        // message.
        try {
            ExpiryTime = Integer.parseInt(txtExpiryTime.getText().trim());
        } catch (Exception exception) {
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Expiry_Time_Text"), MainFrame.rsb_Gui.getString("Ready"));
            return;
        }

        if (ExpiryTime < 1) {
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Expiry_Time_Text"), MainFrame.rsb_Gui.getString("Ready"));
            return;
        }

        try {
            MinObjects = Integer.parseInt(txtMinObjects.getText().trim());
        } catch (Exception exception) {
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Minimum_Objects_Text"), MainFrame.rsb_Gui.getString("Ready"));
            return;
        }

        if (MinObjects < 1) {
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Minimum_Objects_Text"), MainFrame.rsb_Gui.getString("Ready"));
            return;
        }

        try {
            LimitOnTransactions = Integer.parseInt(txtXnLimit.getText().trim());
        } catch (Exception exception) {
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Transation_Limit_Text"), MainFrame.rsb_Gui.getString("Ready"));
            return;
        }

        if (LimitOnTransactions < 1) {
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Transation_Limit_Text"), MainFrame.rsb_Gui.getString("Ready"));
            return;
        }

        // The parsed ints serve only for the checks; the XML carries the trimmed field text, so "
        // 010 " passes as 10 but is sent as "010". Transactions is always written with an empty
        // value.
        StringBuffer inputXML = new StringBuffer();
        XMLGenerator generator = new XMLGenerator();

        // Construct AssociateCategory XML.
        inputXML.append("<Category>");
        inputXML.append(generator.writeValueOf("CategoryName", txtCatName.getText().trim()));
        inputXML.append(generator.writeValueOf("ExpiryTime", txtExpiryTime.getText().trim()));
        inputXML.append(generator.writeValueOf("MinObjects", txtMinObjects.getText().trim()));
        inputXML.append(generator.writeValueOf("LimitOnTransactions", txtXnLimit.getText().trim()));
        inputXML.append(generator.writeValueOf("Transactions", ""));
        inputXML.append("</Category>");

        String outputXML = null;
        try {
            outputXML = conprop.executeCommand("AssociateCategory", inputXML.toString());

        }
        catch (AdminException ex) {
            // On an AdminException the request and any reply are logged, the error is shown, and
            // the dialog closes marked cancelled.
            ServiceTableModel.insertIntoLog(ex.ErrorCode, "CreateCategoryDlg/btnOkActionPerformed(AssociateCategory)", ex.ErrorMsg, inputXML.toString(), outputXML, null);
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Associate_Category") + " (" + ex.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
            cancelled = true;
            ex.printStackTrace();
            dispose();
            return;
        }
        XMLParser outXMLParser = new XMLParser(outputXML);
        // Status is read from the reply and trimmed; zero means success, and any other value is
        // logged with the reply's Error text, shown on the status bar, and closes the dialog
        // marked cancelled.
        int status = Integer.parseInt(outXMLParser.getValueOf("Status").trim());
        if (status != 0) {
            String error = outXMLParser.getValueOf("Error");
            ServiceTableModel.insertIntoLog(status, "CreateCategoryDlg/btnOkActionPerformed(AssociateCategory)", error.trim(), inputXML.toString(), outputXML, null);
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Associate_Category") + " (" + error.trim() + ")", MainFrame.rsb_Gui.getString("Ready"));
            cancelled = true;
            dispose();
            return;
        }
        // On success cancelled keeps its initial false before the dialog is disposed.
        MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Add_Category"), MainFrame.rsb_Gui.getString("Ready"));
        dispose();
    }

    /**
     * Field initialisers run after the ESCJDialog constructor and before the rest of this class's
     * constructor body, so the fields and buttons already exist when the layout code adds them.
     */
    JTextField txtCatName = new JTextField();
    JTextField txtExpiryTime = new JTextField();
    JTextField txtMinObjects = new JTextField();
    JTextField txtXnLimit = new JTextField();
    JButton btnOk = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
    JButton btnCancel = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));
    ConnProperty conprop = null;
    /**
     * Set to true by Cancel, window close or a failed command; stays false after success and while
     * checks keep the dialog open.
     */
    boolean cancelled = false;
}
