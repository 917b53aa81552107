/*
 * Provides modal message, confirm, option and input dialogs with a JOptionPane-like static API,
 * built from this package's icons, bundle button labels and MainFrame orientation. Each show
 * method creates a dialog and fills the single static MainPanel with an icon label, a read-only
 * message area and a row of buttons. It then blocks in setVisible(true) until a button, Enter or
 * Escape hides the dialog. The result travels through static fields: actionPerformed stores the
 * clicked button's index within BtnArr in selectedOption, and the show method reads it after
 * dispose. Because MainPanel, IconLbl, BtnArr, focusableButton and selectedOption are shared,
 * these fields hold one dialog's state at a time.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class AdminOptionPane extends JDialog implements FocusListener, KeyListener, ActionListener, WindowListener {
    static JLabel IconLbl = new JLabel();
    static JPanel MainPanel = new JPanel(new BorderLayout(5, 5));

    /**
     * These select the button set in initializeBtnArr. DEFAULT_OPTION, and any value without a
     * case, gives a single OK button.
     */
    public static int DEFAULT_OPTION = 2000,
            YES_NO_OPTION = 2001,
            YES_NO_CANCEL_OPTION = 2002,
            OK_CANCEL_OPTION = 2003;
    /**
     * Message types that getIcon maps to icons.
     */
    public static int ERROR_MESSAGE = 1000,
            INFORMATION_MESSAGE = 1001,
            WARNING_MESSAGE = 1002,
            QUESTION_MESSAGE = 1003,
            PLAIN_MESSAGE = 1004;

    /**
     * Results are button indexes in BtnArr. For YES_NO_CANCEL_OPTION, Yes, No and Cancel return 0,
     * 1 and 2, matching YES_OPTION, NO_OPTION and CANCEL_OPTION.
     */
    public static int YES_OPTION = 0,
            NO_OPTION = 1,
            CANCEL_OPTION = 2,
            OK_OPTION = 3,
            CLOSED_OPTION = 4;


    private static Toolkit toolkitObj;
    private static String fileseparator;
    private static ImageIcon ErrorIcon;
    private static ImageIcon InfoIcon;
    private static ImageIcon WarnIcon;
    private static ImageIcon QuesIcon;
    private static ImageIcon PlainIcon;
    /**
     * The button that focus is moved to when the dialog gains focus. getButtonPanel sets it, and
     * it can be null for option dialogs.
     */
    private static JButton focusableButton;


    static {
        // The icons are read once, at class initialisation, from ServiceTableModel.IconDir as it
        // stands at that moment.
        toolkitObj = Toolkit.getDefaultToolkit();
        fileseparator = System.getProperty("file.separator");
        ErrorIcon = new ImageIcon(toolkitObj.getImage(ServiceTableModel.IconDir + fileseparator + ServiceTableModel.ErrorIconName));
        InfoIcon = new ImageIcon(toolkitObj.getImage(ServiceTableModel.IconDir + fileseparator + ServiceTableModel.InfoIconName));
        WarnIcon = new ImageIcon(toolkitObj.getImage(ServiceTableModel.IconDir + fileseparator + ServiceTableModel.WarnIconName));
        QuesIcon = new ImageIcon(toolkitObj.getImage(ServiceTableModel.IconDir + fileseparator + ServiceTableModel.QuesIconName));
        PlainIcon = new ImageIcon(toolkitObj.getImage(ServiceTableModel.IconDir + fileseparator + ServiceTableModel.PlainIconName));
    }

    /**
     * Holds the last result. It is reset to -1 when each dialog is created.
     */
    static int selectedOption = CLOSED_OPTION;

    /**
     * The buttons of the dialog being built or shown, in display order. Their indexes are the
     * returned results.
     */
    static Vector BtnArr = null;

    /**
     * Allows a single forced focus move to focusableButton. focusGained clears it after the move.
     */
    boolean transferFocus = true;

    private AdminOptionPane(Frame Parent, String Title) {
        super(Parent, Title, true);
        // MainPanel is static and reused, so the previous dialog's components are removed before
        // the panel is attached here.
        AdminOptionPane.MainPanel.removeAll();
        this.getContentPane().add(AdminOptionPane.MainPanel);
        this.addFocusListener(this);
        // -1 stays the result when no button sets one, for example after Escape.
        AdminOptionPane.selectedOption = -1;
    }

    public static int showConfirmDialog(Frame Parent, String Message, String Title, int Options, int MessageType) {

        //Create Pane or JDailog with Given Title
        AdminOptionPane dlg = new AdminOptionPane(Parent, Title);

        //Get Icons accordingly
        IconLbl.setIcon(getIcon(MessageType));

        //create TopPanel and Componennts.
        JPanel TopPanel = new JPanel();
        TopPanel.add(IconLbl);
        JTextArea TextA = new JTextArea();
        TextA.setText(GeneralFunction.formatMessage(Message));
        TextA.setEnabled(false);
        TextA.setDisabledTextColor(Color.black);
        TextA.setBackground(TopPanel.getBackground());
        TextA.setHighlighter(null);
        TopPanel.add(TextA);

        AdminOptionPane.MainPanel.add(TopPanel, "Center");


        // Also rebuilds BtnArr and focusableButton for this dialog.
        AdminOptionPane.MainPanel.add(getButtonPanel(Options, dlg), "South");

        dlg.pack();
        dlg.applyComponentOrientation(MainFrame.ORIENTATION);
        dlg.setLocationRelativeTo(Parent);
        dlg.setResizable(false);
        // The dialog is modal, so this call blocks until the dialog is hidden. Only then is
        // selectedOption read.
        dlg.setVisible(true);
        dlg.dispose();
        return selectedOption;
    }

    public static int showConfirmDialog(Frame Parent, String Message, String Title, int Options) {
        return showConfirmDialog(Parent, Message, Title, Options, AdminOptionPane.QUESTION_MESSAGE);
    }

    public static void showMessageDialog(Frame Parent, String Message, String Title, int MessageType) {
        // The result is discarded. DEFAULT_OPTION shows only an OK button.
        showConfirmDialog(Parent, Message, Title, AdminOptionPane.DEFAULT_OPTION, MessageType);
    }

    public static int showOptionDialog(Frame Parent, String Message, String Title, int Options, int MessageType, Icon icon, Object[] options, Object initialValue) {

        //Create Pane or JDailog with Given Title
        AdminOptionPane dlg = new AdminOptionPane(Parent, Title);

        //Get Icons accordingly
        IconLbl.setIcon(icon);

        //create TopPanel and Componennts.
        JPanel TopPanel = new JPanel();
        TopPanel.add(IconLbl);
        JTextArea TextA = new JTextArea();
        TextA.setText(GeneralFunction.formatMessage(Message));
        TextA.setEnabled(false);
        TextA.setDisabledTextColor(Color.black);
        TextA.setBackground(TopPanel.getBackground());
        TextA.setHighlighter(null);
        TopPanel.add(TextA);

        AdminOptionPane.MainPanel.add(TopPanel, "Center");


        // The buttons come from the options array, and the one whose label equals initialValue
        // becomes focusableButton.
        AdminOptionPane.MainPanel.add(getButtonPanel(options, dlg, initialValue), "South");

        dlg.pack();
        dlg.applyComponentOrientation(MainFrame.ORIENTATION);
        dlg.setLocationRelativeTo(Parent);
        dlg.setResizable(false);
        dlg.setVisible(true);
        dlg.dispose();
        return selectedOption;
    }

    public static String showInputDialog(Frame Parent, String Message, String Title, int MessageType) {
        //Create Pane or JDailog with Given Title
        AdminOptionPane dlg = new AdminOptionPane(Parent, Title);
        // Stops focusGained from moving focus to a button while the input field is in use.
        dlg.transferFocus = false;
        //Get Icons accordingly
        IconLbl.setIcon(getIcon(MessageType));

        //create TopPanel and Componennts.
        JPanel TopPanel = new JPanel(new BorderLayout(5, 5));
        JTextArea TextA = new JTextArea();
        TextA.setText(GeneralFunction.formatMessage(Message));
        TextA.setEnabled(false);
        TextA.setDisabledTextColor(Color.black);
        TextA.setBackground(TopPanel.getBackground());
        TextA.setHighlighter(null);
        TopPanel.add(TextA, BorderLayout.NORTH);
        JTextField InputField = new JTextField();
        TopPanel.add(InputField, BorderLayout.SOUTH);

        AdminOptionPane.MainPanel.add(TopPanel, "Center");

        // Unlike the other dialogs, the icon sits West of the message and field rather than inside
        // TopPanel.
        AdminOptionPane.MainPanel.add(IconLbl, "West");

        AdminOptionPane.MainPanel.add(getButtonPanel(AdminOptionPane.OK_CANCEL_OPTION, dlg), "South");

        dlg.applyComponentOrientation(MainFrame.ORIENTATION);
        dlg.pack();
        dlg.setLocationRelativeTo(Parent);
        dlg.setResizable(false);
        dlg.setVisible(true);
        dlg.dispose();
        // OK is the first button of OK_CANCEL_OPTION, so only index 0 returns the typed text.
        // Cancel (1) and Escape (-1) return null.
        if (selectedOption != 0) {
            return null;
        } else {
            return InputField.getText();
        }
    }

    private static ImageIcon getIcon(int MessageType) {
        // The cases are the values of ERROR_MESSAGE through PLAIN_MESSAGE. Any other value falls
        // back to PlainIcon.
        switch (MessageType) {
            case 1000:
                return ErrorIcon;

            case 1001:
                return InfoIcon;

            case 1002:
                return WarnIcon;

            case 1003:
                return QuesIcon;

            case 1004:
                return PlainIcon;

            default:
                return PlainIcon;
        }
    }

    private static void initializeBtnArr(int Options) {
        BtnArr = new Vector();
        switch (Options) {
            // default is written first but still matches only values without a case, such as
            // DEFAULT_OPTION (2000).
            default: {
                JButton OkButton = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
                BtnArr.add(OkButton);
                break;
            }

            case 2001: {
                JButton YesButton = new JButton(MainFrame.rsb_Gui.getString("Yes_Button"));
                JButton NoButton = new JButton(MainFrame.rsb_Gui.getString("No_Button"));
                BtnArr.add(YesButton);
                BtnArr.add(NoButton);
                break;
            }

            case 2002: {
                JButton YesButton = new JButton(MainFrame.rsb_Gui.getString("Yes_Button"));
                JButton NoButton = new JButton(MainFrame.rsb_Gui.getString("No_Button"));
                JButton CancelButton = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));
                BtnArr.add(YesButton);
                BtnArr.add(NoButton);
                BtnArr.add(CancelButton);
                break;
            }

            case 2003: {
                JButton OkButton = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
                JButton CancelButton = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));
                BtnArr.add(OkButton);
                BtnArr.add(CancelButton);
            }
        } // end of switch
    } // end of function

    /**
     * Each option and initialValue are cast to String. A non-String throws ClassCastException, and
     * a null initialValue throws NullPointerException at equals. With duplicate labels the last
     * match wins, and no match returns null.
     */
    private static JButton initializeBtnArr(Object[] options, Object initialValue) {
        BtnArr = new Vector();
        int len = options.length;
        JButton retBtn = null;
        JButton TempBtn = null;
        for (int i = 0; i < len; i++) {
            TempBtn = new JButton((String) options[i]);
            BtnArr.add(TempBtn);
            if (((String) initialValue).equals((String) options[i])) {
                retBtn = TempBtn;
            }
        }
        return retBtn;
    }

    /**
     * FocusListener Implementation
     */

    public void focusGained(FocusEvent e) {
        // Example: for YES_NO_OPTION, focusableButton is No. The first focus event moves focus
        // there and clears transferFocus, so later events change nothing.
        if (transferFocus) {
            if (focusableButton != null) {
                transferFocus = false;
                focusableButton.requestFocus();
            }
        }
    }

    public void focusLost(FocusEvent e) {
    }

    /**
     * KeyListener Implemenation
     */
    public void keyPressed(KeyEvent e) {
        // Escape sets the result to -1 and hides the dialog without any button.
        if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
            selectedOption = -1;
            setVisible(false);
        } else if (e.getKeyChar() == KeyEvent.VK_ENTER) {
            // Enter clicks whichever button holds focus, and that click reaches actionPerformed
            // like a mouse click.
            int len = BtnArr.size();
            JButton ButtonTmp = null;
            for (int i = 0; i < len; i++) {
                ButtonTmp = (JButton) BtnArr.elementAt(i);
                if (ButtonTmp.hasFocus()) {
                    ButtonTmp.doClick();
                }
            }
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * ActionListener Implementation
     */

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        int len = BtnArr.size();
        JButton ButtonTmp = null;
        // The matching index becomes the result. Events whose source is not in BtnArr leave it
        // unchanged and keep the dialog open.
        for (int i = 0; i < len; i++) {
            ButtonTmp = (JButton) BtnArr.elementAt(i);
            if (ButtonTmp == src) {
                selectedOption = i;
                setVisible(false);
                return;
            }
        }
    }

    private static JPanel getButtonPanel(int Options, AdminOptionPane dlg) {
        JPanel ButtonPanel = new JPanel();
        JButton TempButton = null;
        int i = 0;
        initializeBtnArr(Options);
        int len = BtnArr.size();
        for (i = 0; i < len; i++) {
            TempButton = (JButton) BtnArr.elementAt(i);
            ButtonPanel.add(TempButton);
            // A fixed 80x25 size keeps all buttons the same size whatever their label.
            TempButton.setPreferredSize(new Dimension(80, 25));
            TempButton.addKeyListener(dlg);
            TempButton.addActionListener(dlg);
            // Only the first button gets the focus listener, so focus landing there is redirected
            // to focusableButton as well.
            if (i == 0) {
                TempButton.addFocusListener(dlg);
            }
        }
        // After the loop TempButton is the last button, so focus goes to No, Cancel or the lone
        // OK, depending on the set.
        focusableButton = TempButton;
        return ButtonPanel;
    }

    private static JPanel getButtonPanel(Object[] options, AdminOptionPane dlg, Object initialValue) {
        JPanel ButtonPanel = new JPanel();
        JButton TempButton = null;
        int i = 0;
        // Here focusableButton is the button matching initialValue, or null, in which case
        // focusGained leaves focus alone.
        focusableButton = initializeBtnArr(options, initialValue);
        int len = BtnArr.size();
        for (i = 0; i < len; i++) {
            TempButton = (JButton) BtnArr.elementAt(i);
            ButtonPanel.add(TempButton);
            TempButton.setPreferredSize(new Dimension(80, 25));
            TempButton.addKeyListener(dlg);
            TempButton.addActionListener(dlg);
            if (i == 0) {
                TempButton.addFocusListener(dlg);
            }
        }
        return ButtonPanel;
    }

    /**
     * WindowListener Implementaion
     */

    public void windowActivated(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
        // Undoes the listener wiring from getButtonPanel, including the focus listener that only
        // the first button carries.
        removeFocusListener(this);
        int len = BtnArr.size();
        JButton TempButton = null;
        for (int i = 0; i < len; i++) {
            TempButton = (JButton) BtnArr.elementAt(i);
            TempButton.removeKeyListener(this);
            TempButton.removeActionListener(this);
            if (i == 0) {
                TempButton.removeFocusListener(this);
            }
        }

    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }
}
