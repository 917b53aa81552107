/*
 * Shows a modal warning over the given frame: a new cabinet needs a new license, and reusing the
 * same key would violate it. The dialog closes when its OK button is activated, by mouse or by
 * pressing Enter while the button has keyboard focus, which goes through keyPressed.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class WarnCabinetDlg extends JDialog implements FocusListener, KeyListener , WindowListener{

	JButton btnOK = new JButton("OK");

	ConnProperty  conprop = null;
	public WarnCabinetDlg(JFrame parentTmp, ConnProperty conpropTmp) {
		// Passing true makes the dialog modal, so a caller's setVisible(true) blocks until dispose
		// runs in the OK handler.
		super( parentTmp, true );
		conprop = conpropTmp;
		// The size is fixed and resizing is turned off, so the message label must wrap within 250
		// pixels of width.
		setSize(250, 140);
		setResizable(false);

		setTitle("Warning");
		JPanel mainPanel = new JPanel();		
		getContentPane().setLayout(new BorderLayout(2, 10));
        mainPanel.setBorder(new TitledBorder("Warning!!"));		
        getContentPane().add(mainPanel);
		mainPanel.setLayout(new BorderLayout(2, 10));
		btnOK.setPreferredSize(new Dimension(80, 25));    
		btnOK.addKeyListener(this);
		JPanel DisplayPanel = new JPanel();        
		DisplayPanel.setLayout(new GridLayout(2,2,10,10)); 
		// Wrapping the text in html tags lets JLabel break the long message across lines instead
		// of clipping it on one line.
		JLabel lblMsg =	new JLabel("<html>A new license would be required for the new cabinet. License key will be violated if same key is being used for the new cabinet.</html>");  	
		DisplayPanel.add(lblMsg);		
        mainPanel.add("North",DisplayPanel);
		JPanel btnPanel = new JPanel();					
		btnPanel.add(btnOK);
        mainPanel.add("South",btnPanel);
        
		btnOK.addActionListener( new ActionListener() {
		public void actionPerformed( ActionEvent e ) {					
			// Disposing releases the dialog and ends the modal block in whichever code showed it.
			dispose ();
			}
		});
		
		}
			
	public void windowActivated(WindowEvent e) {	}
	public void windowClosed(WindowEvent e) {	}
	public void windowClosing(WindowEvent e) { }
	public void windowDeactivated(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	/**
	 * Registered only on btnOK, so Enter counts only while OK has focus; doClick fires the action
	 * listener, which disposes the dialog, and the key code is then changed to VK_CLEAR so any
	 * later listener reading this same event no longer sees Enter.
	 */
	public void keyPressed( KeyEvent e ) {
	
		if( e.getKeyCode() == e.VK_ENTER ){
			btnOK.doClick();
			e.setKeyCode( e.VK_CLEAR );
		}
	}	
	public void keyTyped( KeyEvent e ) {	}
	public void keyReleased( KeyEvent e ) {	}
	public void focusGained( FocusEvent e ) {  }    
	public void focusLost( FocusEvent e ){}
	
}
