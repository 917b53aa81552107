/*
 * Shows the shared volume-label model in a single-selection JTable, and colours rows through a
 * Hashtable from row number to Color that a custom renderer reads. Colours are keyed by row
 * position, not by label. The model listener clears them when the model becomes empty, which is
 * how a refill starts. Selection changes are passed to an OSAComponent, and the two getters read
 * the label and the location of the selected row.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The SMS panel's table of volume labels (the shared SingletonLabelList model). Rows may be given a
 * colour, e.g. labels that are not mounted.
 */
public class VolumeList extends JPanel
{
	public JTable table;
	MainFrame mainframe;
	Hashtable rowColors = new Hashtable();

	public VolumeList(MainFrame mainframeTmp)
	{
		mainframe = mainframeTmp;
		setLayout(new BorderLayout());
		final SortedVolList model = SingletonLabelList.GetSingletonLabelListObject().getLabelModel();
		table = new JTable(model);
		// A refill starts from an empty list, and with it from no coloured rows.
		model.addTableModelListener(new TableModelListener()
		{
			public void tableChanged(TableModelEvent e)
			{
				if(model.getRowCount() == 0)
					rowColors.clear();
			}
		});
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
		{
			public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus, int row, int column)
			{
				Component c = super.getTableCellRendererComponent(t, value, selected, focus, row, column);
				// Selected rows keep the selection colour. Other rows take their stored colour or
				// the table background, set explicitly on each call because the one renderer
				// component is reused for every cell.
				if(!selected)
				{
					Color color = (Color) rowColors.get(Integer.valueOf(row));
					c.setBackground(color != null ? color : t.getBackground());
				}
				return c;
			}
		});
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/** Calls component.enableDisable() whenever the selected label changes. */
	public void addListselListener(final OSAComponent component)
	{
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				component.enableDisable();
			}
		});
	}

	public void changeRowColor(Color color, int row)
	{
		// The colour replaces any earlier one for that row and stays until the model is emptied.
		rowColors.put(Integer.valueOf(row), color);
		table.repaint();
	}

	public String getSelectedLabel()
	{
		int row = table.getSelectedRow();
		// getSelectedRow gives -1 when nothing is selected. convertColumnIndexToView finds model
		// column 0, the label, wherever that column is currently shown.
		return row == -1 ? null : (String) table.getValueAt(row, table.convertColumnIndexToView(0));
	}

	public String getSelectedLabelPath()
	{
		int row = table.getSelectedRow();
		// Model column 1 holds the location.
		return row == -1 ? null : (String) table.getValueAt(row, table.convertColumnIndexToView(1));
	}
}
