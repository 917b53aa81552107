/*
 * Keeps one shared pair of Swing table models, one for live connections and one for the history of
 * ended ones. A connection row holds client id, location, connect time, last request time and
 * status. Removing a row returns its first three values, which line up with the first three
 * parameters of AddElementToHistModel; that method appends the disconnect time and type. The
 * methods that change the models are synchronized on the single instance, and history keeps its
 * newest row first and is trimmed once it passes 40 rows.
 */
package adminclient;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public final class SingletonConHist {
    /**
     * Created when the class loads; the private constructor leaves this as the only instance.
     */
    private static SingletonConHist SingletonObj = new SingletonConHist();
    private DefaultTableModel ConnectionModel = null;
	private DefaultTableModel HistoryModel = null;
    private SingletonConHist() {
        init();
    }

    private void init(){
    	//Initializing Connection Model
    	ConnectionModel = new DefaultTableModel();
		Vector colNames = new Vector();
		colNames.addElement("ClientId");
		colNames.addElement("Location");
		colNames.addElement("Connected");
        colNames.addElement("Last Request At");
		colNames.addElement("Status");
		
		ConnectionModel.setColumnIdentifiers(colNames);

    	//Initializing History Model
    	HistoryModel = new DefaultTableModel();
		colNames = new Vector();
		colNames.addElement("ClientId");
		colNames.addElement("Location");
		colNames.addElement("Connected");
        colNames.addElement("Disconnected");
		colNames.addElement("DisconnectType");
		HistoryModel.setColumnIdentifiers(colNames);

    }
    
    public static SingletonConHist getSingletonObject() {
        return SingletonObj;
    }
    
    //*********************************************
    // Connection Model Related Functions
	//*********************************************

   	public DefaultTableModel getConnectionModel() {
        return ConnectionModel;
	}
    
    /**
     * Connect time and last-request time start equal, both formatted as a medium date with short
     * time in the default locale. The id is stored as a string, which the lookups parse back with
     * Short.parseShort.
     */
    public synchronized void AddElementToConModel(short ClientId, String Location,String Status) {
		Vector dataRow = new Vector();
		dataRow.addElement("" + ClientId);
		dataRow.addElement(Location.trim());
        DateFormat df1 = DateFormat.getInstance();
        DateFormat df2 = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.SHORT);
        String formattedDate = df2.format(new Date());
		dataRow.addElement(formattedDate);
        dataRow.addElement(formattedDate);
		dataRow.addElement(Status.trim());
		ConnectionModel.addRow(dataRow);
	}

    /**
     * Removes the first row whose id matches and returns its id, location and connect time, or
     * null when none matches.
     */
    public synchronized Vector removeElementFromConModel(short ClientId) {
        int count = ConnectionModel.getRowCount();
        Vector returnRow = null;
        String tempAddress = null;
        for(int i = 0; i < count; i++) {
            short tempClient = Short.parseShort(((String)ConnectionModel.getValueAt(i,0)).trim());
			if(tempClient == ClientId) {
                returnRow = new Vector();
                returnRow.addElement(((String)ConnectionModel.getValueAt(i,0)).trim());
                returnRow.addElement(((String)ConnectionModel.getValueAt(i,1)).trim());
                returnRow.addElement(((String)ConnectionModel.getValueAt(i,2)).trim());
				ConnectionModel.removeRow(i);                
                break;
			}
		}
        return returnRow;
	}

    /**
     * Updates every row with that id. The last-request time is refreshed only when the current
     * status is Idle or Running, ignoring case, and only then is the new status written.
     */
    public synchronized void modifyStatusInConModel(short ClientId, String newStatus) {
		int count = ConnectionModel.getRowCount();
		for(int i = 0; i < count; i++) {
            short tempClient = Short.parseShort(((String)ConnectionModel.getValueAt(i,0)).trim());
			if(tempClient == ClientId) {
                if((((String)ConnectionModel.getValueAt(i,4)).trim()).equalsIgnoreCase("Idle") ||(((String)ConnectionModel.getValueAt(i,4)).trim()).equalsIgnoreCase("Running"))
                {
                    DateFormat df1 = DateFormat.getInstance();
                    DateFormat df2 = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.SHORT);
                    String formattedDate = df2.format(new Date());
                    ConnectionModel.setValueAt(formattedDate, i, 3);
                }
				ConnectionModel.setValueAt(newStatus, i, 4);				
                
			}
		}
    }

    //*********************************************
    // History Model Related Functions
    //*********************************************

	public DefaultTableModel getHistoryModel() {
        return HistoryModel;
	}

	public synchronized void AddElementToHistModel(String ClientId,String Location,String  Connected,String DisconnectType)
	{
		Vector dataRow = new Vector();
		dataRow.addElement(ClientId.trim());
		dataRow.addElement(Location.trim());
		dataRow.addElement(Connected.trim());
        DateFormat df1 = DateFormat.getInstance();
        DateFormat df2 = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.SHORT);
        String formattedDate = df2.format(new Date());
		dataRow.addElement(formattedDate);
		dataRow.addElement(DisconnectType.trim());
		// Inserting at row 0 keeps the newest entry at the top.
		HistoryModel.insertRow(0,dataRow);
		int count = HistoryModel.getRowCount();
		// Past 40 rows, the 10 oldest at the bottom are dropped. At 41 rows, rows 40 down to 31
		// are removed, leaving 31.
		if(count > 40)
		{
			for(int j=0,i=count-1;j<10;j++,i--)
				HistoryModel.removeRow(i);
		}
	}
}
