package adminclient;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The SMS volume labels as table rows, in the order the server lists them: name, location, space
 * used (MB), created on, last accessed on, status.
 */
public class SortedVolList extends AbstractTableModel
{
	static final String[] columnKeys = {"Label", "Location", "Space_Used_MB", "Created_On", "Last_Accessed_On", "Label_Status"};

	Vector rows = new Vector();

	public void clearData()
	{
		rows.removeAllElements();
		fireTableDataChanged();
	}

	void addRow(String[] row)
	{
		rows.addElement(row);
		fireTableDataChanged();
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public int getColumnCount()
	{
		return columnKeys.length;
	}

	public String getColumnName(int column)
	{
		return MainFrame.rsb_Gui.getString(columnKeys[column]);
	}

	public Object getValueAt(int row, int column)
	{
		return ((String[]) rows.elementAt(row))[column];
	}
}
