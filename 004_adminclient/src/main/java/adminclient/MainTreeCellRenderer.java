/*
 * Draws the admin tree's nodes as labels, choosing an icon from each node's text. The constructor
 * loads seven GIF icons from ServiceTableModel's icon directory, using the platform file
 * separator. For each cell, the renderer returns a new gray or black label with a matching icon.
 * Nodes whose class is not exactly DefaultMutableTreeNode get an empty label.
 */
package adminclient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

class MainTreeCellRenderer implements TreeCellRenderer
{
	ImageIcon ServersClosedIcon;
	ImageIcon ServersExpandedIcon;
	ImageIcon JTSClosedIcon;
	ImageIcon JTSExpandedIcon;
	ImageIcon LocksIcon;
	ImageIcon UsersIcon;
	ImageIcon SMSIcon;
	Font f;
	public MainTreeCellRenderer() // Constructor
	{
		Toolkit toolkitObj=Toolkit.getDefaultToolkit();
		String fileseparator=System.getProperty("file.separator");
		// Each icon path is the icon directory, the separator and a fixed file name.
		String completeImageFileName=ServiceTableModel.IconDir+fileseparator+"ServersClosed.gif";
		Image image=toolkitObj.getImage(completeImageFileName);
		ServersClosedIcon=new ImageIcon(image);
		completeImageFileName=ServiceTableModel.IconDir+fileseparator+"ServersExpanded.gif";
		image=toolkitObj.getImage(completeImageFileName);
		ServersExpandedIcon=new ImageIcon(image);
		completeImageFileName=ServiceTableModel.IconDir+fileseparator+"JTSClosed.gif";
		image=toolkitObj.getImage(completeImageFileName);
		JTSClosedIcon=new ImageIcon(image);
		completeImageFileName=ServiceTableModel.IconDir+fileseparator+"JTSExpanded.gif";
		image=toolkitObj.getImage(completeImageFileName);
		JTSExpandedIcon=new ImageIcon(image);
		completeImageFileName=ServiceTableModel.IconDir+fileseparator+"Locks.gif";
		image=toolkitObj.getImage(completeImageFileName);
		LocksIcon=new ImageIcon(image);
		completeImageFileName=ServiceTableModel.IconDir+fileseparator+"Users.gif";
		image=toolkitObj.getImage(completeImageFileName);
		UsersIcon=new ImageIcon(image);
		completeImageFileName=ServiceTableModel.IconDir+fileseparator+"SMS.gif";
		image=toolkitObj.getImage(completeImageFileName);
		SMSIcon=new ImageIcon(image);
		JTextField field=new JTextField();
		f=field.getFont().deriveFont(Font.BOLD);
	}
	/**
	 * The class name is compared instead of using instanceof, so subclasses of
	 * DefaultMutableTreeNode fall to the empty-label branch.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		Class cl=value.getClass();
		if(cl.getName().trim().equalsIgnoreCase("javax.swing.tree.DefaultMutableTreeNode"))
		{
			DefaultMutableTreeNode TNvalue=(DefaultMutableTreeNode)value;
			String val=TNvalue.toString();
			JLabel label=new JLabel(val);
			// The tests run in order on the upper-cased text and the first match wins; for example
			// "Servers Users" gets the servers icon. The service-name constants can match only if
			// they are upper case, and text that matches no test gets no icon.
			if(val.toUpperCase().indexOf("SERVERS")!=-1)
			{// Setting Icon for Servers
				if(expanded==true)
					label.setIcon(ServersExpandedIcon);
				else
					label.setIcon(ServersClosedIcon);
			}
			else if(val.toUpperCase().indexOf(ServiceTableModel.JTSServiceName)!=-1)
			{ // Setting Icon for JTS
				if(expanded==true)
					label.setIcon(JTSExpandedIcon);
				else
					label.setIcon(JTSClosedIcon);
			}
			else if(val.toUpperCase().indexOf(ServiceTableModel.SMSServiceName)!=-1)
			{ // Setting Icon for SMS
				label.setIcon(SMSIcon);
			}
			else if(val.toUpperCase().indexOf("LOCKS")!=-1)
			{ // For #Locks
				label.setIcon(LocksIcon);
			}
			else if(val.toUpperCase().indexOf("USERS")!=-1)
			{ // For #Users
				label.setIcon(UsersIcon);
			}
			// Selection is shown only by text colour: black when selected, gray otherwise.
			if(selected)
				label.setForeground(Color.black);
			else
				label.setForeground(Color.gray);
			return label;
		}
		else
			return new JLabel();
	}
}
