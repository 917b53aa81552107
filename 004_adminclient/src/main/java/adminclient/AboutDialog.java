/*
 * Builds the about box as a null-layout dialog whose labels, OK button and icon sit at absolute
 * pixel bounds, with text taken from MainFrame's resource bundle and the image loaded from
 * ServiceTableModel.IconDir. The constructor picks one set of bounds from MainFrame.ORIENTATION.
 * For right-to-left, that set mirrors the sides of the icon and the button. Clicking OK or
 * pressing Enter goes through the button's action, which hides the dialog. Escape hides it
 * directly. Focus that reaches the dialog is forwarded to the button.
 */
package adminclient;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

public class AboutDialog extends JDialog implements KeyListener, FocusListener {
    public AboutDialog(Frame parent) {
        super(parent);
        setTitle(MainFrame.rsb_Gui.getString("Application"));
        getContentPane().setLayout(null);
        // 440 by 195 is the size before decoration. addNotify later grows it by the window insets.
        setSize(440, 195);
        setVisible(false);
        panel.setBorder(etchedBorder1);
        panel.setLayout(null);
        getContentPane().add(panel);
        panel.setBounds(12, 12, 420, 168);
        JPanel1.setBorder(softBevelBorder1);
        JPanel1.setLayout(null);
        panel.add(JPanel1);
        JLabel2.setText(MainFrame.rsb_Gui.getString("Application"));
        JPanel1.add(JLabel2);
        JLabel3.setText(MainFrame.rsb_Gui.getString("Product_Version"));
        JPanel1.add(JLabel3);
        JButton1.setText(MainFrame.rsb_Gui.getString("OK_Button"));
        JButton1.setActionCommand("Ok");
        panel.add(JButton1);
        label1.setText(MainFrame.rsb_Gui.getString("Company"));
        panel.add(label1);
        JLabel1.setText(MainFrame.rsb_Gui.getString("Company_Location"));
        JLabel rightsLbl = new JLabel(MainFrame.rsb_Gui.getString("License"));
        panel.add(rightsLbl);
        panel.add(JLabel1);
        Toolkit toolkitObj = Toolkit.getDefaultToolkit();
        String fileseparator = System.getProperty("file.separator");
        // The path is the icon directory, the platform separator and the image file name. getImage
        // does not throw when the file is absent, so the label then shows no image.
        String completeImageFileName = ServiceTableModel.IconDir + fileseparator + "Newgen.gif";
        Image image = toolkitObj.getImage(completeImageFileName);
        ImageIcon SMSIcon = new ImageIcon(image);
        JLabel iconlbl = new JLabel(SMSIcon);
        panel.add(iconlbl);
        // Left-to-right puts the icon at x=15 and the text panel at x=86. The other branch puts
        // the panel at x=15 and the icon at x=347, and moves the OK button from x=348 to x=15.
        if (MainFrame.ORIENTATION.isLeftToRight()) {
            JPanel1.setBounds(86, 24, 322, 60);
            JLabel2.setBounds(12, 12, 305, 25);
            JLabel3.setBounds(12, 27, 305, 25);
            JButton1.setBounds(348, 120, 60, 36);
            label1.setBounds(96, 96, 284, 25);
            JLabel1.setBounds(96, 111, 212, 25);
            rightsLbl.setBounds(96, 126, 212, 25);
            iconlbl.setBounds(15, 24, 60, 60);
        } else {
            JPanel1.setBounds(15, 24, 322, 60);
            iconlbl.setBounds(347, 24, 60, 60);
            JLabel2.setBounds(12, 12, 305, 25);
            JLabel3.setBounds(12, 27, 305, 25);
            JButton1.setBounds(15, 120, 60, 36);
            label1.setBounds(120, 96, 284, 25);
            JLabel1.setBounds(190, 111, 212, 25);
            rightsLbl.setBounds(190, 126, 212, 25);
        }
        // SymAction routes the OK button's action event to JButton1_actionPerformed.
        SymAction lSymAction = new SymAction();
        JButton1.addActionListener(lSymAction);
        // The dialog listens to its own key and focus events. See keyPressed and focusGained.
        addKeyListener(this);
        addFocusListener(this);
    }

    public AboutDialog() {
        // The cast picks the Frame constructor over the String one, giving an ownerless dialog.
        this((Frame) null);
    }

    public AboutDialog(String sTitle) {
        this();
        // Replaces the bundle title that the Frame constructor already set.
        setTitle(sTitle);
    }

    /**
     * Shows or hides the component depending on the boolean flag b.
     *
     * @param b  if true, show the component; otherwise, hide the component.
     * @see java.awt.Component#isVisible
     */
    public void setVisible(boolean b) {
        // Centres the dialog on the screen each time it is shown, not relative to the owner.
        if (b) {
            setLocationRelativeTo(null);
        }
        super.setVisible(b);
    }

    /**
     * notify
     */
    public void addNotify() {
        // The size is read before super.addNotify creates the peer, while the insets are not yet
        // known.
        Dimension size = getSize();

        super.addNotify();

        // The adjustment runs only once, so a later addNotify does not grow the window again.
        // Example: with insets left 4, right 4, top 30, bottom 4, the first call turns 440x195
        // into 448x229.
        if (frameSizeAdjusted) {
            return;
        }
        frameSizeAdjusted = true;

        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width,
                insets.top + insets.bottom + size.height);
    }

    boolean frameSizeAdjusted = false;
    JPanel panel = new JPanel();
    JPanel JPanel1 = new JPanel();
    JLabel JLabel2 = new JLabel();
    JLabel JLabel3 = new JLabel();
    JButton JButton1 = new JButton();
    JLabel label1 = new JLabel();
    JLabel JLabel1 = new JLabel();
    SoftBevelBorder softBevelBorder1 = new SoftBevelBorder(BevelBorder.LOWERED);
    EtchedBorder etchedBorder1 = new EtchedBorder();

    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            // Checks the source so that only JButton1 leads to the hide.
            if (object == AboutDialog.this.JButton1) {
                AboutDialog.this.JButton1_actionPerformed(event);
            }
        }
    }

    void JButton1_actionPerformed(ActionEvent event) {
        setVisible(false);
    }

    /**
     * KeyListener Implementation
     */
    public void keyPressed(KeyEvent e) {
        // Escape hides the dialog directly. Enter uses doClick, so it runs the same action path as
        // a mouse click.
        if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
            setVisible(false);
        } else if (e.getKeyChar() == KeyEvent.VK_ENTER) {
            JButton1.doClick();
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * FocusListener Implemenation
     */

    public void focusGained(FocusEvent e) {
        // Forwards any focus the dialog receives to the OK button.
        JButton1.requestFocus();
    }

    public void focusLost(FocusEvent e) {
    }
}
