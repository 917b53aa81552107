package adminclient;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;

/**
 * A dialog that closes when Esc is pressed in a component it listens to.
 */
public class ESCJDialog extends JDialog implements KeyListener
{
	public ESCJDialog(Frame owner, boolean modal)
	{
		super(owner, modal);
	}

	public void keyPressed(KeyEvent e)
	{
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
			dispose();
	}

	public void keyReleased(KeyEvent e) {}

	public void keyTyped(KeyEvent e) {}
}
