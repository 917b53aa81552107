/*
 * Holds the rows of a connection table as Vectors of cell values, with column 0 as an editable
 * Boolean selection flag and the other columns read-only. Editing a flag through setValueAt
 * collects the flagged rows via getremcxns. It enables the parent's cxnrel button and the
 * mainframe's miFree item only when at least one row is flagged, then re-sorts with the parent's
 * sorter settings. Rows are appended through addRow, which fires no table event itself.
 */
package adminclient;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class users extends AbstractTableModel {
    String[] columnNames =  {
		"",
		MainFrame.rsb_Gui.getString("Client_ID"),
		MainFrame.rsb_Gui.getString("User_Name"),
		MainFrame.rsb_Gui.getString("Log_on"),
		MainFrame.rsb_Gui.getString("Access_Time"),
		MainFrame.rsb_Gui.getString("Type"),
		MainFrame.rsb_Gui.getString("Application_Name"),
		MainFrame.rsb_Gui.getString("Application_Info")};

    Vector rows= new Vector();
    Adminusers parent = null;
    public users(Adminusers parentTmp)
    {
    	parent = parentTmp;
    }

    public String getColumnName(int column) {
	if(columnNames[column] != null){
	    return columnNames[column];
	} else {
	    return "";
	}
    }

    /**
     * getValueAt returns null when there are no rows, so an empty table reports Object for each
     * column.
     */
    public Class getColumnClass(int c) {
	 Object value = getValueAt(0, c);
	 return value != null ? value.getClass() : Object.class;
    }

    public boolean isCellEditable(int row, int col) {
	if (col == 0) {
	    return true;
	} else {
	    return false;
	}
    }

    public int getColumnCount() {
	return columnNames.length; 
    }

    public int getRowCount() {
	return rows.size();
    }

    public Object getValueAt(int aRow, int aColumn) {
	int	iRowCount = rows.size();
	// Indices at or past the end of rows or columns give null rather than an exception; row 5 of a
	// 5-row table returns null.
	if(aRow >= iRowCount) {
	    return null;
	}
	int	iColCount 	= getColumnCount();
	if(aColumn >= iColCount) {
	    return null;
	}
	Vector row = (Vector) rows.elementAt(aRow);
	return row.elementAt(aColumn); 
    }

    public void setValueAt(Object value, int row, int column) {
        Vector	dataRow  	= ((Vector) rows.elementAt(row));
        dataRow.setElementAt(value, column);
        fireTableCellUpdated(row, column);
	if(column == 0){
	    Vector	selCons 	= getremcxns();
            // getremcxns gives null when the table is empty, hence the null check before the size
            // test.
            if(selCons != null && selCons.size() > 0){
                parent.cxnrel.setEnabled(true);
		parent.mainframe.miFree.setEnabled(true);
            } else{
                parent.cxnrel.setEnabled(false);
		parent.mainframe.miFree.setEnabled(false);
	    }
	    parent.sorter.sortByColumn(parent.sorter.lastSortedCol, 
					 parent.sorter.ascending);
	}
    }
      
    
    public void addRow(Vector row){
	rows.addElement(row);
    }

    public Vector getremcxns(){
	int		iRowCount  	= rows.size();
	Vector		resVec 		= null;
	// With no rows the result stays null; with rows but no flag set it is an empty Vector.
	if(iRowCount > 0){
	    resVec = new Vector();
	    Vector	dataRow 	= null;
	    int		check 		= 0;

	    for(int i = 0; i <  iRowCount; i++){
		dataRow  =(Vector) rows.elementAt(i);
		// Each row's first cell must hold a Boolean, otherwise this cast throws.
		if(((Boolean) dataRow.elementAt(check)).booleanValue() == true ){
		    resVec.addElement(dataRow);
		}
	    }
	}
	return resVec;
    }

    public Vector	getRow(int rowId){
    	int	iRowCount 	= rows.size();
	// Same bound rule as getValueAt: only indices beyond the last row give null.
	if(rowId >= iRowCount){
	    return null;
	} else {
	    return (Vector) rows.elementAt(rowId);
	}
    }
}
