/*
 * Panel listing the current sessions from the connection model shared through SingletonConHist, in
 * a single-selection table with a right-click popup holding a Disconnect item. The panel and its
 * table follow the model only while shown: addNotify re-registers the listener and restores the
 * model, and removeNotify drops the listener and swaps in an empty model. removeElement hands the
 * selected row's first three column values to a caller.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class ConnectionList extends JPanel implements ActionListener ,MouseListener , TableModelListener
{
    /**
     * Shared with every other user of SingletonConHist, so edits made elsewhere arrive here
     * through tableChanged.
     */
    DefaultTableModel model;
    Vector colNames;
    OSATable table;
    JPopupMenu popup = null;
    JMenuItem mi = null;
	MainFrame mainframe = null;

    public ConnectionList( MainFrame mainframeTmp)
    {
		mainframe = mainframeTmp;

        TitledBorder border = new TitledBorder(MainFrame.rsb_Gui.getString("Current_Sessions"));

        setBorder(border);
        setLayout(new BorderLayout());

        SingletonConHist SingletonObj = SingletonConHist.getSingletonObject();
        model = SingletonObj.getConnectionModel();
        table = new OSATable(model);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        JScrollPane jscp = new JScrollPane(table);
        
        table.setCellEditor( null );
        // The tiny preferred size lets the BorderLayout centre, not the row count, decide the
        // visible area.
        table.setPreferredScrollableViewportSize(new Dimension(30, 30));
        jscp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        jscp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        add(jscp);

        SymAncestor lSymAncestor = new SymAncestor();
        addAncestorListener(lSymAncestor);

        popup = new JPopupMenu();
        mi = new JMenuItem(MainFrame.rsb_Gui.getString("Disconnect"));
        mi.addActionListener(this);
        popup.add(mi);
        table.addMouseListener(this);

        // Registered on the shared model while the panel is shown; removeNotify detaches the
        // panel and its table from it.
        model.addTableModelListener(this);
    }

    public void addNotify()
    {
        super.addNotify();
        // Removing before adding keeps repeated addNotify calls from registering this panel twice.
        model.removeTableModelListener(this);
        model.addTableModelListener(this);
        // Restores the shared model after removeNotify replaced it.
        table.setModel(model);
    }

    public void removeNotify()
    {
        model.removeTableModelListener(this);
        // JTable.setModel unregisters the table from the old model, so a hidden panel leaves no
        // listeners on the shared model.
        table.setModel(new DefaultTableModel());
        super.removeNotify();
    }

    public void tableChanged(TableModelEvent e)
    {
        table.revalidate();
        table.repaint();
    }

    public void paintComponent( Graphics g )
    {
        super.paintComponent(g);
        Dimension d = getSize();
        // Each of the five columns is found by its localized header, and getColumn throws
        // IllegalArgumentException if one is absent. Each gets a minimum width of one fifth of the
        // panel, so an 800-pixel panel sets 160 for each column.
        TableColumn tcobj=table.getColumn(MainFrame.rsb_Gui.getString("ClientId"));

        tcobj.setMinWidth(d.width/5);
        tcobj=table.getColumn(MainFrame.rsb_Gui.getString("Location"));
        tcobj.setMinWidth(d.width/5);

        tcobj=table.getColumn(MainFrame.rsb_Gui.getString("Connected"));
        tcobj.setMinWidth(d.width/5);

        tcobj=table.getColumn(MainFrame.rsb_Gui.getString("Last_Request_At"));
        tcobj.setMinWidth(d.width/5);

        tcobj=table.getColumn(MainFrame.rsb_Gui.getString("Connection_Status"));
        tcobj.setMinWidth(d.width/5);

        table.getTableHeader().revalidate();
        table.getTableHeader().repaint();
    }

    /**
     * Returns null when nothing is selected. Otherwise it returns one Vector per selected row
     * holding the trimmed text of columns 0 to 2; under single selection that is at most one row.
     */
    public synchronized Vector removeElement()
    {
        int count = table.getSelectedRowCount();

        if(count == 0)
            return null;

        int rowid[] = table.getSelectedRows();
        Vector result = new Vector();

        Vector tempRow = null;
        String tempAddress = null;

        for(int i=0; i < count; i++)
        {
            // The parsed value is discarded, but a first column that is not a valid short throws
            // NumberFormatException before any row is collected.
            Short.parseShort(((String)model.getValueAt(rowid[i],0)).trim());
	        tempRow = new Vector();
            tempRow.addElement(((String)model.getValueAt(rowid[i],0)).trim());
            tempRow.addElement(((String)model.getValueAt(rowid[i],1)).trim());
            tempRow.addElement(((String)model.getValueAt(rowid[i],2)).trim());
            result.addElement(tempRow);
        }

        return result;
    }

    class SymAncestor implements javax.swing.event.AncestorListener
    {
        public void ancestorMoved(AncestorEvent event)
        {
        }

        public void ancestorAdded(AncestorEvent event)
        {
            Object object = event.getSource();

            if (object == ConnectionList.this)
            {
                ConnectionList_ancestorAdded(event);
            }
        }

        public void ancestorRemoved(AncestorEvent event)
        {
        }
    }

    void ConnectionList_ancestorAdded(AncestorEvent event)
    {
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    /**
     * Popup triggers fire on press on some platforms and on release on others, so both events go
     * through the same check.
     */
    public void mousePressed(MouseEvent e)
    {
        mouseReleased(e);
    }

    public void mouseReleased(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            Point point = e.getPoint();
            int retVal = table.rowAtPoint(point);

            // The menu opens only over a row and only if a row is already selected; the
            // right-click itself does not change the selection here.
            if(retVal != -1)
            {
               if(table.getSelectedRowCount() == 0)
                  return;

               popup.show (e.getComponent(), point.x, point.y);
            }
        }
    }

    public void actionPerformed(ActionEvent e)
    {
    }
}
