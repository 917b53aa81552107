/*
 * The service table clears the tree selection in MainFrame and refreshes its button states when
 * the selection changes. When a row whose state is Start or Stop is double-clicked, it runs
 * MainFrame's manage action.
 */
package adminclient;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

public class AdminServiceTable extends JTable {

    MainFrame frame = null;

    public AdminServiceTable(MainFrame frameTmp, ServiceTableModel model) {
        super(model);
        frame = frameTmp;
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    // rowAtPoint returns -1 when the click falls below the last row.
                    int selrow = rowAtPoint(e.getPoint());
                    if (selrow == -1) {
                        return;
                    }
                    int selIndex = selrow;
                    Vector tableData = ((ServiceTableModel) getModel()).getDataVector();
                    Vector row = (Vector) tableData.elementAt(selIndex);
                    // Column 2 holds the state text. It is compared, trimmed and
                    // case-insensitively, with the bundle's Start and Stop status strings, and
                    // other states are ignored.
                    String state = (String) row.elementAt(2);
                    if (state.trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Status_Start"))
                            || state.trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Status_Stop"))) {
                        // The manage action is skipped while MainFrame.initializing is set.
                        if (!MainFrame.initializing) {
                            frame.btn_ManageActionPerformed();
                        }
                    }
                }
            }
        });
    }

    public void valueChanged(ListSelectionEvent e) {
        super.valueChanged(e);
        // Calls that arrive while frame is unset go only to JTable.
        if (frame != null) {
            // The clearingTableSelection flag skips one tree clear and is reset on every call, so
            // it covers a single event.
            if (!frame.clearingTableSelection) {
                frame.MainTree.clearSelection();
            }
            frame.clearingTableSelection = false;

            frame.EnableDisable();
        }
    }
}
