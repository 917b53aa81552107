/*
 * A JTree whose root's children stand for servers, each labelled "type (location)". addRow and
 * removeRow take a Vector holding the server type at index 0 and the location at index 1, and
 * match the built label against existing children, ignoring case. The tree's model must be an
 * AdminTreeModel, or both methods throw ClassCastException. For the JTS service type, addRow also
 * gives the new node Users and Locks children.
 */
package adminclient;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class DynamicTree extends JTree 
{

 	public DynamicTree(DefaultTreeModel model) 
	{
		super(model);
	}

    public boolean addRow(Vector data,boolean shouldBeVisible) 
	{
		AdminTreeModel model = (AdminTreeModel)getModel();
		DefaultMutableTreeNode Root = (DefaultMutableTreeNode)model.getRoot();
		Enumeration children = Root.children();
		boolean found = false; 
		DefaultMutableTreeNode TmpNode = null,NewNode = null,ClientNode = null,LabelNode = null;
		DefaultMutableTreeNode CabNode = null,UserNode = null,LocksNode = null;

		String ServerType = ((String)data.elementAt(0)).trim();
		String Location = ((String)data.elementAt(1)).trim();

		while(children.hasMoreElements())
		{
			TmpNode = (DefaultMutableTreeNode)children.nextElement();
			// Trimmed parts ("JTS", " host1 ") build "JTS (host1)", which matches an existing "jts
			// (HOST1)". The loop keeps scanning after a match, but only the flag matters.
			if(TmpNode.toString().trim().equalsIgnoreCase(ServerType+" ("+Location+")")) 
				found = true;
		}
		

		if(!found)
		{
			MainFrame.changeMouseCursorToWait();			
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Managing_Server"),MainFrame.rsb_Gui.getString("Please_Wait"));
			NewNode = new DefaultMutableTreeNode(ServerType+" ("+Location+")");
			// New servers go in at index 0, so the most recently added one is listed first.
			model.insertNodeInto(NewNode,Root,0);
			if(ServerType.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
			{
				// users for JTS
				UserNode = new DefaultMutableTreeNode(MainFrame.rsb_Gui.getString("Users"));
				model.insertNodeInto(UserNode,NewNode,0);
				// locks for JTS
				LocksNode = new DefaultMutableTreeNode(MainFrame.rsb_Gui.getString("Locks"));
				// Locks is inserted at index 0 after Users, so it ends up above Users.
				model.insertNodeInto(LocksNode,NewNode,0);
				
				if(shouldBeVisible) {
					scrollPathToVisible(new TreePath(UserNode.getPath()));
					scrollPathToVisible(new TreePath(LocksNode.getPath()));
				}
			}
			else if(shouldBeVisible)
				scrollPathToVisible(new TreePath(NewNode.getPath()));
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Server_Managed"),MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();
			// True means a node was added. A duplicate label returns false and leaves the tree,
			// cursor and status text untouched.
			return true;
		}
		return false;
    }

    public void removeRow(Vector data) 
	{
		boolean found = false;

		String ServerType = ((String)data.elementAt(0)).trim();
		String Location = ((String)data.elementAt(1)).trim();

		AdminTreeModel model = (AdminTreeModel)getModel();
		DefaultMutableTreeNode Root = (DefaultMutableTreeNode)model.getRoot();
		Enumeration children = Root.children();
		DefaultMutableTreeNode TmpNode = null;
		while(children.hasMoreElements())
		{
			TmpNode = (DefaultMutableTreeNode)children.nextElement();

			// Every child whose label matches is removed, and the tree is revalidated and
			// repainted after each removal.
			if(TmpNode.toString().trim().equalsIgnoreCase(ServerType+" ("+Location+")")) 
			{
				try
				{
					model.removeNodeFromParent(TmpNode);
				}
				catch(NullPointerException e)
				{
					e.printStackTrace();
					// A NullPointerException from the removal stops the method here, before the
					// tree is revalidated.
					return;
				}
				revalidate();
				repaint();
			}	
		}
    }
}
