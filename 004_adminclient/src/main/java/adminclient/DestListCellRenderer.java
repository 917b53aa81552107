/*
 * Draws each list entry as a borderless, read-only text field. The background comes from the
 * ListInfo stored in the hashtable under the entry's trimmed text. The constructor also loads two
 * icons from ServiceTableModel.IconDir into static fields, so each new renderer replaces the icons
 * that all instances share.
 */
package adminclient;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

/** for displaying a procedures list */
class DestListCellRenderer extends JTextField implements ListCellRenderer
{
    public DestListCellRenderer(Hashtable hashtableTmp /** hashtable containing details of the listed procedures*/) 
	{
		hashtable = hashtableTmp;

		String compiledIconName, notCompiledIconName, iconDir, separator;

		compiledIconName = "compile.gif";
		notCompiledIconName = "notcompile.gif";
		iconDir = ServiceTableModel.IconDir;
		separator = System.getProperty("file.separator");

		compiledIcon = new ImageIcon(iconDir+separator+compiledIconName);
		notCompiledIcon = new ImageIcon(iconDir+separator+notCompiledIconName);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
	{
		setEditable(false);
		setBorder(null);

		// The trimmed text is used as the lookup key, so the hashtable's keys must be trimmed
		// names for a match.
		String s = value.toString().trim();
		setText(s);

		String ProcName = null;
		ListInfo ListInfoTmp = null;
		ListInfoTmp = (ListInfo)hashtable.get(s);
		if(ListInfoTmp != null)
		{
			// Only Dest 2 with Src 0 is highlighted: yellow, or grey (140,140,140) when selected.
			// Every other pair, and any name missing from the table, gets white, or light lavender
			// (220,220,250) when selected.
			if(((ListInfoTmp.Dest == 2) && (ListInfoTmp.Src == 0)))
			{
				if(isSelected)
				{
					setBackground(new Color(140,140,140));
					return this;
				}
				setBackground(Color.yellow);
				return this;
			}
			else if(((ListInfoTmp.Dest == 2) && (ListInfoTmp.Src == 1)))
			{
				if(isSelected)
				{
					setBackground(new Color(220,220,250));
					return this;
				}
				setBackground(Color.white);
				return this;
			}
			else
			{
				if(isSelected)
				{
					setBackground(new Color(220,220,250));
					return this;
				}
				setBackground(Color.white);
				return this;
			}
		}
		else
		{
			if(isSelected)
			{
				setBackground(new Color(220,220,250));
				return this;
			}
			setBackground(Color.white);
		}
		return this;

	}
	Hashtable hashtable = null;
	static ImageIcon compiledIcon;
	static ImageIcon notCompiledIcon;
}
