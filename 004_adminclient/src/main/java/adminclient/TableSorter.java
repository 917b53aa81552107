/*
 * Presents another TableModel through an index array, where indexes[i] is the model row shown at
 * view row i; every read and write goes through it. Sorting only reorders this array, using a
 * stable insertion sort on one column. Any change event from the model resets the array to model
 * order and forwards the event, so after a refresh the rows are unsorted until sortByColumn runs
 * again, using the static column and direction kept from the last sort.
 */
package adminclient;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of another table model sorted by one column; a click on a column header sorts by
 * that column, a second click on it reverses the order. The column and order last used are kept
 * for the next refresh.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener
{
	/**
	 * These are static, so all sorters share the last column and direction.
	 */
	public static int lastSortedCol = 0;
	public static boolean ascending = true;

	TableModel model;
	int[] indexes = new int[0];

	public void setModel(TableModel modelTmp)
	{
		if(model != null)
			model.removeTableModelListener(this);
		model = modelTmp;
		model.addTableModelListener(this);
		reallocateIndexes();
		fireTableStructureChanged();
	}

	void reallocateIndexes()
	{
		indexes = new int[model.getRowCount()];
		for(int i = 0; i < indexes.length; i++)
			indexes[i] = i;
	}

	public void tableChanged(TableModelEvent e)
	{
		reallocateIndexes();
		fireTableChanged(e);
	}

	int compare(int row1, int row2, int column)
	{
		Object o1 = model.getValueAt(row1, column);
		Object o2 = model.getValueAt(row2, column);
		// Nulls return before the direction flip below, so they come first in both ascending and
		// descending order.
		if(o1 == null && o2 == null)
			return 0;
		if(o1 == null)
			return -1;
		if(o2 == null)
			return 1;
		// Values of the same Comparable class use their own ordering; otherwise the text is
		// compared, so "10" sorts before "9".
		int result = (o1 instanceof Comparable && o1.getClass() == o2.getClass())
				? ((Comparable) o1).compareTo(o2) : o1.toString().compareTo(o2.toString());
		return ascending ? result : -result;
	}

	public void sortByColumn(int column, boolean ascendingTmp)
	{
		lastSortedCol = column;
		ascending = ascendingTmp;
		// The array is rebuilt only when the row count has changed. Otherwise the sort starts from
		// the current order, which the stable sort keeps among equal values.
		if(indexes.length != model.getRowCount())
			reallocateIndexes();
		for(int i = 1; i < indexes.length; i++)
		{
			int index = indexes[i];
			int j = i;
			// The strict > keeps equal rows in their previous order.
			while(j > 0 && compare(indexes[j - 1], index, column) > 0)
			{
				indexes[j] = indexes[j - 1];
				j--;
			}
			indexes[j] = index;
		}
		fireTableDataChanged();
	}

	public void addMouseListenerToHeaderInTable(final JTable table)
	{
		table.setColumnSelectionAllowed(false);
		table.getTableHeader().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				TableColumnModel columnModel = table.getColumnModel();
				int viewColumn = columnModel.getColumnIndexAtX(e.getX());
				int column = table.convertColumnIndexToModel(viewColumn);
				if(e.getClickCount() == 1 && column != -1)
					sortByColumn(column, column == lastSortedCol ? !ascending : true);
			}
		});
	}

	public int getRowCount()
	{
		// No rows are shown until setModel has been called.
		return model == null ? 0 : indexes.length;
	}

	public int getColumnCount()
	{
		return model == null ? 0 : model.getColumnCount();
	}

	public String getColumnName(int column)
	{
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column)
	{
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column)
	{
		return model.isCellEditable(indexes[row], column);
	}

	public Object getValueAt(int row, int column)
	{
		return model.getValueAt(indexes[row], column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		model.setValueAt(value, indexes[row], column);
	}
}
