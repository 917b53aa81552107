/*
 * Holds the rows of a lock table as Vectors of cell values, with column 0 as an editable Boolean
 * selection flag and every other column read-only. Changing a flag through setValueAt collects the
 * flagged rows via getremlocks. It enables the parent's release menu item and button only when at
 * least one row is flagged, then re-sorts through the parent's sorter using its last column and
 * direction. The parent's mainframe, lockrel and sorter fields must be ready before any flag is
 * edited.
 */
package adminclient;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class locks extends AbstractTableModel {
    Adminlocks	parent = null;
    public locks(Adminlocks parentTmp)
    {
    	parent = parentTmp;
    }
    /**
     * Column 0 has an empty header because it is the selection column; setDataVector may replace
     * this whole array.
     */
    String[] columnNames =  {"",  
    		MainFrame.rsb_Gui.getString("Locked_By_User"),
    		MainFrame.rsb_Gui.getString("Locked_Object"),
    		MainFrame.rsb_Gui.getString("ObjectType"),
    		MainFrame.rsb_Gui.getString("Locked_Object_Version"),
    		MainFrame.rsb_Gui.getString("Name_Of_Object"),
    		MainFrame.rsb_Gui.getString("ObjectPath"),
    		MainFrame.rsb_Gui.getString("LockedDateTime")};

    Vector rows= new Vector();

    public String getColumnName(int column) {
	if(columnNames[column] != null){
	    return columnNames[column];
	} else {
	    return "";
	}
    }

    /**
     * Column types come from the first row's values, so a table with no rows reports Object for
     * every column.
     */
    public Class getColumnClass(int c) {
	 return rows.size() > 0 ? getValueAt(0, c).getClass() : Object.class;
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
	Vector row = (Vector) rows.elementAt(aRow);
	return row.elementAt(aColumn); 
    }

    public Object getRow(int rowIndex){
	int	iRowCount = rows.size();
	// Only indices past the end give null; asking for index 3 when there are 3 rows returns null.
	if(rowIndex >= iRowCount) {
	    return null;
	} else {
	    return rows.elementAt(rowIndex);
	}
    }

    public void setValueAt(Object value, int row, int column) {
        Vector	dataRow  	= ((Vector) rows.elementAt(row));
        dataRow.setElementAt(value, column);
        fireTableCellUpdated(row, column);
	if(column == 0){
	    if(getremlocks().size() > 0) {
		parent.mainframe.miRelease.setEnabled(true);
		parent.lockrel.setEnabled(true);
	    } else {
		parent.mainframe.miRelease.setEnabled(false);
		parent.lockrel.setEnabled(false);
	    }
	    // Re-sorting with the sorter's current column and direction keeps the view ordered after a
	    // flag changes.
	    parent.sorter.sortByColumn(parent.sorter.lastSortedCol, parent.sorter.ascending);
	}
    }
      
    public Vector	getremlocks(){
    	int	check 		= 0;
    	Vector	resVector 	= new Vector();
    	Vector 	dataRow  	= null;
    	for(int i = 0, n = rows.size(); i < n; i++){
    	    dataRow = (Vector) rows.elementAt(i);
    	    // Each row's first cell must hold a Boolean, otherwise this cast throws.
    	    if(((Boolean) dataRow.elementAt(check)).booleanValue() == true ){
                resVector.addElement(dataRow);
	    }
	}
	return resVector;
    }
      
    public void addRow(Vector inData){
	int	index = 0;
	rows.addElement(inData);
	// The new row is always the last one, so with 4 rows after adding, the insert event covers
	// index 3 only.
	index = (rows.size());
	index--;
	fireTableRowsInserted(index, index);
    }
      
    public void setDataVector(Vector newData, Vector columnNamesTmp){
	// The given Vector becomes the model's storage, and the header array is rebuilt from
	// columnNamesTmp, whose elements must all be Strings.
	rows 		= newData;
	int size = columnNamesTmp.size();

	String[] tempCol = new String[size];
	for(int i = 0; i < size; i++){
	    tempCol[i] = (String) columnNamesTmp.elementAt(i);
	}
	columnNames 	= tempCol;
	fireTableStructureChanged();
    }
}
