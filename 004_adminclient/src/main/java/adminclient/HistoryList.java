/*
 * Shows the connection history held in the DefaultTableModel shared through SingletonConHist, in
 * an OSATable inside a scroll pane. Its listener and table binding follow Swing's addNotify and
 * removeNotify: when the panel joins a displayed hierarchy, it reattaches to the shared model.
 * When it leaves, it detaches and gives the table an empty model. paintComponent keeps each of the
 * five named columns at least a fifth of the panel's width.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class HistoryList extends JPanel
implements TableModelListener
{
	public HistoryList()
	{
		TitledBorder border = new TitledBorder(MainFrame.rsb_Gui.getString("Connection_History"));
		setBorder(border);
		setLayout(new BorderLayout());
		SingletonConHist SingletonObj = SingletonConHist.getSingletonObject();
		model = SingletonObj.getHistoryModel();
		// Model changes from anywhere trigger a relayout and repaint of this table while the panel
		// is shown; removeNotify detaches the panel and its table from the shared model.
		model.addTableModelListener(this);
		table = new OSATable(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// The tiny preferred viewport lets the BorderLayout size decide the scroll pane's size
		// rather than the table's contents.
		table.setPreferredScrollableViewportSize(new Dimension(30,30));
		JScrollPane jscp = new JScrollPane(table);
		add(jscp);
		jscp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jscp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	}
	public void tableChanged(TableModelEvent e)
	{
		table.revalidate();
		table.repaint();
	}
	public void addNotify()
	{
		super.addNotify();
		// The listener is removed before it is added, so the constructor's registration plus
		// repeated addNotify calls leave only one registration and one repaint for each change.
		model.removeTableModelListener(this);
		model.addTableModelListener(this);
		table.setModel(model);
	}
	public void removeNotify()
	{
		model.removeTableModelListener(this);
		table.setModel(new DefaultTableModel());
		super.removeNotify();
	}
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Dimension d = getSize();
		// getColumn looks columns up by their localized header text and throws
		// IllegalArgumentException if the model has no such header. For a panel 500 pixels wide,
		// each minimum width is 100.
		TableColumn tcobj = table.getColumn(MainFrame.rsb_Gui.getString("ClientId"));
		tcobj.setMinWidth(d.width/5);
		tcobj = table.getColumn(MainFrame.rsb_Gui.getString("Location"));
		tcobj.setMinWidth(d.width/5);
		tcobj = table.getColumn(MainFrame.rsb_Gui.getString("Connected"));
		tcobj.setMinWidth(d.width/5);
		tcobj = table.getColumn(MainFrame.rsb_Gui.getString("Disconnected"));
		tcobj.setMinWidth(d.width/5);
		tcobj = table.getColumn(MainFrame.rsb_Gui.getString("DisconnectType"));
		tcobj.setMinWidth(d.width/5);
		table.getTableHeader().revalidate();
		table.getTableHeader().repaint();
	}
	DefaultTableModel model;
	Vector colNames;
	OSATable table;
}
