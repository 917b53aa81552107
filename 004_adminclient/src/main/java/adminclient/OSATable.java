/*
 * A read-only JTable that can pass row selection changes on to one OSAComponent, so that component
 * can update its enabled state, and can set column minimum widths from its current size.
 */
package adminclient;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

class OSATable extends JTable implements ListSelectionListener
{
	private OSAComponent comp;

	// constructors
	public OSATable()
	{
		super();
		getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * Unlike the other two constructors, this one leaves column reordering by header drag allowed.
	 */
	public OSATable(TableModel model	)
	{
		super(model);
	}

	public OSATable(Vector Data, Vector ColNames)
	{
		super(Data, ColNames);
		getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * JTable's own selection handling runs first; the component is told only when one is
	 * registered and the table has rows.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		super.valueChanged(e);
		if(comp != null && getRowCount() > 0)
			comp.enableDisable();
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
	}

	public void resetColSize()
	{
		// Each column's minimum width is one fifth of the table's current width, e.g. a 500 pixel
		// table gives 100 per column; a table not yet laid out has width 0 and sets 0.
		Dimension d = getSize();
		TableColumn tcobj = null;
		int count = getColumnCount();
		for ( int i = 0; i < count; i++)
		{
			tcobj = getColumn(getColumnName(i));
			tcobj.setMinWidth(d.width/5);
		}
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setListenerForValueChanged(OSAComponent component)
	{
		comp = component;
	}

	public boolean isCellEditable(int row, int column)
	{
		return false;
	}

}
