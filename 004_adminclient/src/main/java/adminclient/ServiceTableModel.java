/*
 * Keeps the admin client's registered servers as one shared Swing table model, loaded from
 * Admin.xml and written back to it. init must run first: it validates each Server entry, adds rows
 * to the table and to INIData, and fills the user password map, the ini path map and the static
 * preference fields. addServer, removeServer, changePassword and the two path setters change that
 * in-memory state and then call writeserverXML, which builds a whole new file and swaps it in by
 * renaming. selectVisible filters INIData by service type into the table. Each row is a
 * three-element Vector of type, location and status text.
 */
package adminclient;

import com.garlevel.wfdesktop.util.EncodeImage;

import Jdts.Parser.XMLParser;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Cells are never editable. The only instance is the static model field, and the static block
 * below gives it its columns, so every caller shares one set of rows through getModel.
 */
public final class ServiceTableModel extends DefaultTableModel implements AdminConstants
{
    //Implemented as a Thread Safe Singleton
    private static Vector colNames = new Vector();
    /**
     * Built during class loading. colNames is declared above it and is therefore already set when
     * the static block later calls setColumnIdentifiers on this instance.
     */
    private static ServiceTableModel model = new ServiceTableModel();
    private Vector INIData = new Vector();  //Contains the current server INI Data
    /**
     * A relative name, so it resolves against the working directory. writeserverXML also creates
     * "Admin.xmlnew" and "Admin.xmlold" beside it.
     */
    private String INIFileName = "Admin.xml";
    public static String ScriptDirName = "Scripts";
    public static String TempDirName = "Temp";    
    public static String BatchFileName = "Exec.bat"; //Used in Windows
    public static String BatchFileName_1 = "Exec.sh"; //Used in Unix
    public static String IconDir = "Icons";
    public static String ScriptFileExtn = ".jts";
    public static String FileSeparator;
    public static String TmpDmpFileName = "Dump.txt";
    /**
     * init overwrites this from the SocketTimeoutCon preference. A missing or non-numeric value
     * keeps the current value.
     */
    public static long SocketTimeoutCon = 5000;
    public static long SocketTimeout = 0;
    public static String ErrorIconName = "Error.gif";
    public static String InfoIconName = "Information.gif";
    public static String WarnIconName = "Warning.gif";
    public static String QuesIconName = "Question.gif";
    public static String PlainIconName = "Plain.gif";
    public static String JTSServiceName = "JTS";
    public static String SMSServiceName = "SMS";
    public static String AlarmMailerServiceName = "ALARM MAILER";
    public static String ThumbNailMgrServiceName = "THUMBNAIL MANAGER";
    public static String ListenerServiceName = "LISTENER";
    public static String LDAPServiceName = "LDAP";
    public static String StartCommand = "NET START ";
    public static String StopCommand = "NET STOP ";
    public static String ServicesCheckCommand = "NET START | FINDSTR //I ";
    /**
     * init switches this and TMService to the alternate names when the NewServiceNames preference
     * starts with 'N'. writeserverXML rebuilds that preference from AMService, so the choice
     * survives a rewrite.
     */
    public static String AMService = "NEWGENALARM";
    public static String TMService = "NEWGENTHM";
    public static String LDAPService = "DIS";
    private String userName;
    /**
     * The base name for insertIntoLog, which puts a date before the extension.
     * AdminInfo/LogFileName in the file replaces it, but only with a non-blank value.
     */
    private static String LogFileName = "Admin.log";
    public static String SystemUserName = "System";
    /**
     * init sets this to true only when AutoVersioning starts with an uppercase 'Y'. init never
     * sets it back to false.
     */
    public static boolean AutoVersioningFlag = false;
    /**
     * Null means not set. init turns a blank BrowserPath or HelpFileName into null, and
     * writeserverXML writes null as an empty tag.
     */
    private static String BrowserPath;
    private static String HelpFileName;
    public static String FontName;
    public static String FontStyle;
    public static int FontSize;

    /**
     * The static block fills this with six strings fetched by key from MainFrame.rsb_Gui.
     * sortServicesSupported reorders it in place, and getServicesSupported returns this same
     * Vector.
     */
    private static Vector ServicesSupported = new Vector();
    /**
     * Maps each user name to its stored password text, which is kept in encoded form. init creates
     * it, so getUserList and changePassword need init to have run. When a user name is repeated in
     * the file, the first entry wins.
     */
    private Hashtable UserPasswords;
    private Hashtable IniPaths;
    /**
     * init appends the JTSEncoding values from Preferences here. If none are usable, it adds
     * "UTF-8" and "ISO8859_1". getJTSEncodings returns this live Vector.
     */
    private Vector JTSEncodings = new Vector();
    public static String OSAEncoding = "ISO8859_1";
    /**
     * Maps an IP/port string to a Boolean. It is read and written only through the two
     * synchronized static methods setJTSType and isWFJTS.
     */
    private static Hashtable JTSTypes = new Hashtable();
    
    /**
     * Runs once when the class loads. It depends on MainFrame.rsb_Gui already being usable,
     * because the column headers and the supported service names are fetched from it by key.
     */
    static
    {
        //Initialise the table model with the column names
        colNames.addElement(MainFrame.rsb_Gui.getString("ServiceTable_Columns_Server"));
        colNames.addElement(MainFrame.rsb_Gui.getString("ServiceTable_Columns_Location"));
        colNames.addElement(MainFrame.rsb_Gui.getString("ServiceTable_Columns_Status"));
        model.setColumnIdentifiers(colNames);
        ServicesSupported.addElement(MainFrame.rsb_Gui.getString("ALARM_MAILER"));
        ServicesSupported.addElement(MainFrame.rsb_Gui.getString("JTS"));
        ServicesSupported.addElement(MainFrame.rsb_Gui.getString("LDAP"));
        ServicesSupported.addElement(MainFrame.rsb_Gui.getString("LISTENER"));
        ServicesSupported.addElement(MainFrame.rsb_Gui.getString("SMS"));        
        ServicesSupported.addElement(MainFrame.rsb_Gui.getString("THUMBNAIL_MANAGER"));
    }
    
    /**
     * Private, so the only instance is the one returned by getModel.
     */
    private ServiceTableModel()
    {
    }

    public static ServiceTableModel getModel()
    {
        return model;
    }    
    /**
      * Reads the Ini file and initializes the table
      *
      * @return returns the Initialised Data
      *
      * @exception AdminException
      */
    public Vector init() throws AdminException
    {
        // Collects the InitRow copies, one per accepted entry, and returns them. Their status
        // column holds the saved Start/Stop state, while the table rows show "Connecting" until a
        // connection is made.
        Vector ServerList = new Vector();
	File IniFileObj = null;
        IniFileObj = new File(INIFileName); 
	// The length is taken before the existence check. A missing file fails at that check first, so
	// the zero-length branch at the end is reached only for a file that exists but is empty.
	long IniLength = IniFileObj.length();
        // Each call to init starts with empty user and ini path maps.
        UserPasswords = new Hashtable();
        IniPaths = new Hashtable();
        FileInputStream IniInputStream = null;
        if(!IniFileObj.exists())
        {
            throw new AdminException(-10000, INIFileName + " " + MainFrame.rsb_Messages.getString("Ini_Not_Found"));
        }
        try
        {
            IniInputStream = new FileInputStream(IniFileObj);
        }            
        catch(FileNotFoundException err)
        {
            throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Ini_Not_Found") + " " + err.getMessage());
        }
        // FileSeparator is set only here, so it stays null until init gets this far.
        FileSeparator = System.getProperty("file.separator");
        // Temp is created relative to the working directory. If it cannot be created, the open
        // input stream is closed before the exception is thrown.
        File TempDir = new File(TempDirName);
        if(!TempDir.exists())
        {
            //Create Temp Directory
            if(!TempDir.mkdir())
            {
                closeQuietly(IniInputStream);
                throw new AdminException(-10000, TempDirName + " " + MainFrame.rsb_Messages.getString("Temp_Directory_Not_Created"));
            }
        }
	// An empty file goes to the else branch at the end, which closes the stream and throws
	// IniFile_Size_Zero.
	if(IniLength != 0)
	{
	    // The whole file is read into one buffer sized from the file length. The stream is closed
	    // before any parsing starts.
	    byte[] IniArrBytes = new byte[(int)IniLength];
                String IniFile;
	    try
		{
		    IniInputStream.read(IniArrBytes);
		    IniInputStream.close();
                    IniFile = null;
		}
	    catch(IOException excep)
		{
		    closeQuietly(IniInputStream);
		    throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_Reading_File") + " " + INIFileName + " " + excep.getMessage());
		}
            try
            {
                // "8859_1" maps each byte to exactly one char. writeserverXML writes with the same
                // charset, so text survives a load-and-save round trip unchanged.
                IniFile = new String(IniArrBytes, "8859_1");
            }
            catch(UnsupportedEncodingException e)
            {
                throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Encoding_Not_Supported") + " " + e.getMessage());
            }
	    //Parse XML
            XMLParser fileParser = new XMLParser(IniFile);
            // noOfFields limits the walk to the number of Server entries. It goes down once per
            // entry, whether the entry is kept or skipped, so the loop stops after that many
            // entries or at the first null or empty value.
            int noOfFields = fileParser.getNoOfFields("Server");
            String ServerString = fileParser.getFirstValueOf("Server");
            XMLParser ServerParser = null;
            String Type = null;
            String IPAddress = null;
            String Port = null;
            String Flag = null;
            Vector Row = null;
            Vector InitRow = null;
            String IniPath = null;
            String IniPathKey = null;
            while((noOfFields > 0) && (ServerString != null) && (!ServerString.equals("")))
            {
                // Each Server entry is parsed on its own, so the Type, IPAddress, Port and Flag
                // lookups below read only that entry's values.
                ServerParser = new XMLParser(ServerString);
                // Move to the next entry now, so an entry skipped below does not stop the walk.
                ServerString = fileParser.getNextValueOf("Server");
                Type = ServerParser.getValueOf("Type").trim();
                IPAddress = ServerParser.getValueOf("IPAddress").trim();                
                Port = ServerParser.getValueOf("Port").trim();
                Flag = ServerParser.getValueOf("Flag").trim();
                // An entry without a Type or IPAddress is skipped.
                if((Type == null) || (IPAddress == null) || (Type.equals("")) || (IPAddress.equals("")))
                {
                    noOfFields--;
                    continue;
                }
                // The port-based types SMS, JTS and LISTENER need both Port and Flag. Ini-based
                // types need neither.
                if(((Port == null) || (Flag == null)) && (Type.equalsIgnoreCase(SMSServiceName) || Type.equalsIgnoreCase(JTSServiceName) || Type.equalsIgnoreCase(ListenerServiceName)))
                {
                    noOfFields--;
                    continue;
                }
                // Only the six known type names are accepted, ignoring case. Any other type is
                // skipped without an error.
                if(!((Type.equalsIgnoreCase(SMSServiceName) || Type.equalsIgnoreCase(JTSServiceName) || Type.equalsIgnoreCase(ListenerServiceName) || Type.equalsIgnoreCase(AlarmMailerServiceName) || Type.equalsIgnoreCase(ThumbNailMgrServiceName) || Type.equalsIgnoreCase(LDAPServiceName))))
                {
                    noOfFields--;
                    continue;
                }
                // Checks for empty values. Together with the null check above, a port-based entry
                // needs non-blank Port and Flag.
                if(((Port.equals("") || Flag.equals(""))) && (Type.equalsIgnoreCase(SMSServiceName) || Type.equalsIgnoreCase(JTSServiceName) ||Type.equalsIgnoreCase(ListenerServiceName)))
                {
                    noOfFields--;
                    continue;
                }
                // Row goes to the table and INIData, and InitRow goes to the returned list. They
                // differ only in the status column, and only for port-based entries whose Flag
                // starts with '1'.
                Row = new Vector();
                InitRow = new Vector();
                Row.addElement(Type);
                InitRow.addElement(Type);
                if((Type.equalsIgnoreCase(SMSServiceName) || Type.equalsIgnoreCase(JTSServiceName) || Type.equalsIgnoreCase(ListenerServiceName)))
                {
                    //Add Port as well
                    InitRow.addElement(IPAddress + " : " + Port);
                    Row.addElement(IPAddress + " : " + Port);
                }
                else
                {
                    // An Ini-based entry is kept only if it has a non-blank IniPath, its IP and
                    // type are not already registered, and GeneralFunction.isServiceValid accepts
                    // the path. When the same IP and type appear twice, the first valid one wins.
                    IniPath = ServerParser.getValueOf("IniPath").trim();
                    if((IniPath == null) || IniPath.equals(""))
                    {
                        noOfFields--;
                        continue;
                    }
                    // The key uses the Type spelling from the file. getServiceIniFileName and
                    // writeserverXML build the same key, so the case must match there.
                    IniPathKey = IPAddress + "#" + Type;
                    if(IniPaths.containsKey(IniPathKey))
                    {
                        noOfFields--;
                        continue;
                    }
                    //Check whether service is valid
                    if(!GeneralFunction.isServiceValid(IniPath, Type))
                    {
                        noOfFields--;
                        continue;
                    }
                    InitRow.addElement(IPAddress);
                    Row.addElement(IPAddress);
                    // The path is recorded only after every check has passed, so skipped entries
                    // leave no trace in IniPaths.
                    IniPaths.put(IniPathKey, IniPath);
                }
                if((Type.equalsIgnoreCase(SMSServiceName) || Type.equalsIgnoreCase(JTSServiceName) ||Type.equalsIgnoreCase(ListenerServiceName)))
                {
                    // Flag holds two digits: the first means connected before, and the second
                    // means started. "11" shows Connecting and returns Start; "10" shows
                    // Connecting and returns Stop; a first digit other than '1' gives Disconnected
                    // in both rows. A flag starting with '1' must have a second character.
                    if(Flag.charAt(0) == '1')
                    {
                        //Connected before
                        if(Flag.charAt(1) == '1')
                        {
                            //Started
                            Row.addElement(MainFrame.rsb_Gui.getString("Service_Connecting"));
                            InitRow.addElement(MainFrame.rsb_Gui.getString("Service_Start"));
                        }
                        else
                        {
                            Row.addElement(MainFrame.rsb_Gui.getString("Service_Connecting"));                            
                            InitRow.addElement(MainFrame.rsb_Gui.getString("Service_Stop"));
                        }
                    }
                    else
                    {
                        Row.addElement(MainFrame.rsb_Gui.getString("Service_Disconnected"));
                        InitRow.addElement(MainFrame.rsb_Gui.getString("Service_Disconnected"));
                    }
                }
                else
                {
                    // For Ini-based services the status comes from
                    // GeneralFunction.isServiceRunning at load time, so the table row and the
                    // returned row always agree.
                    if(GeneralFunction.isServiceRunning(IPAddress, Type))
                    {
                        InitRow.addElement(MainFrame.rsb_Gui.getString("Service_Start"));
                        Row.addElement(MainFrame.rsb_Gui.getString("Service_Start"));
                        
                    }
                    else
                    {
                        InitRow.addElement(MainFrame.rsb_Gui.getString("Service_Stop"));
                        Row.addElement(MainFrame.rsb_Gui.getString("Service_Stop"));
                    }
                }
                // The same Row object goes into both the table and INIData, so later status edits
                // to INIData rows reach the displayed row.
                model.addRow(Row);
                INIData.addElement(Row);
                ServerList.addElement(InitRow);
                noOfFields--;
            }
            // LoginInfo is required. If it is missing, init throws after the server rows have
            // already been added to the table.
            String loginInfo = fileParser.getValueOf("LoginInfo");
            if((loginInfo == null) || (loginInfo.trim().equals("")))
            {
                throw new AdminException(-10000, MainFrame.rsb_Messages.getString("User_Info_Not_Found"));
            }
            XMLParser loginInfoParser = new XMLParser(loginInfo);
            // Walks the User entries in the same first/next way as the Server loop. User names are
            // trimmed and passwords are stored as read. A name already seen is not replaced.
            int noOfUsers = loginInfoParser.getNoOfFields("User");
            String user = loginInfoParser.getFirstValueOf("User");
            XMLParser userParser = new XMLParser(user);
            String UserNameTmp = null;
            String PasswordTmp = null;
            for(int i = 0; i < noOfUsers; i++)
            {
                UserNameTmp = userParser.getValueOf("UserName").trim();
                PasswordTmp = userParser.getValueOf("Password");                
                if(!UserPasswords.containsKey(UserNameTmp))
                {
                    UserPasswords.put(UserNameTmp, PasswordTmp);
                }
                user = loginInfoParser.getNextValueOf("User");
                userParser = new XMLParser(user);
            }
            // AdminInfo is optional. When present, only its LogFileName is read.
            String AdminInfo = fileParser.getValueOf("AdminInfo");
            if((AdminInfo != null) && (!AdminInfo.trim().equals("")))
            {
                XMLParser AdminInfoParser = new XMLParser(AdminInfo);
                String LogFileNameTmp = AdminInfoParser.getValueOf("LogFileName");
                if((LogFileNameTmp != null) && (!LogFileNameTmp.trim().equalsIgnoreCase("")))
                {
                    LogFileName = LogFileNameTmp;
                }
            }            
            // The Scripts directory is created if absent. Unlike Temp, this step never throws.
            File script = new File(ScriptDirName);
            if(!script.exists())
            {
                script.mkdir();
            }
            // Each preference below falls back to a default or keeps its current static value when
            // it is missing or blank.
            String Preferences = fileParser.getValueOf("Preferences");
            XMLParser PreferencesParser = new XMLParser(Preferences);
            FontName  = PreferencesParser.getValueOf("FontName");
            if(FontName == null || FontName.trim().equals(""))
            {
                FontName = "TimesNewRoman";
            }
            FontStyle  = PreferencesParser.getValueOf("FontStyle");
            if(FontStyle == null || FontStyle.trim().equals(""))
            {
                FontStyle = "PLAIN";
            }
            String fontSize  = PreferencesParser.getValueOf("FontSize");
            if(fontSize == null || fontSize.trim().equals(""))
            {
                fontSize = "8";
            }
            // A non-blank FontSize that is not an integer throws NumberFormatException out of
            // init, not an AdminException.
            FontSize = Integer.parseInt(fontSize);
            String AutoVersioning = PreferencesParser.getValueOf("AutoVersioning");
            if((AutoVersioning != null) && (!AutoVersioning.trim().equals("")))
            {
                if(AutoVersioning.charAt(0) == 'Y')
                {
                    AutoVersioningFlag = true;
                }
            }
            BrowserPath = PreferencesParser.getValueOf("BrowserPath");
            if(BrowserPath != null)
            {
                if(BrowserPath.trim().equals(""))
                {
                    BrowserPath = null;
                }
            }
            HelpFileName = PreferencesParser.getValueOf("HelpFileName");
            if(HelpFileName != null)
            {
                if(HelpFileName.trim().equals(""))
                {
                    HelpFileName = null;
                }
            }
            String newServiceNames = PreferencesParser.getValueOf("NewServiceNames");
            if((newServiceNames != null) && (!newServiceNames.trim().equals("")))
            {
                // The value is trimmed before its first character is tested. Only an uppercase 'N'
                // selects the alternate service names.
                if(newServiceNames.trim().charAt(0) == 'N')
                {
                    AMService = "ODALARM";
                    TMService = "ODTHM";
                }
            }
            // Any exception here, such as a missing tag or a non-numeric value, is swallowed and
            // the current timeout is kept. The same applies to SocketTimeout below.
            try
            {
                SocketTimeoutCon = Long.parseLong(PreferencesParser.getValueOf("SocketTimeoutCon").trim());
            }
            catch(Exception e)
            {
            }
            try
            {
                SocketTimeout = Long.parseLong(PreferencesParser.getValueOf("SocketTimeout").trim());
            }
            catch(Exception e)
            {
            }            
            String JTSEncodingsStr = PreferencesParser.getValueOf("JTSEncodings");
            if(JTSEncodingsStr != null && !JTSEncodingsStr.trim().equals(""))
            {
                JTSEncodingsStr = JTSEncodingsStr.trim();
                XMLParser JTSEncodingsParser = new XMLParser(JTSEncodingsStr);
                int noOfEncodings = JTSEncodingsParser.getNoOfFields("JTSEncoding");
                String JTSEncodingStr = JTSEncodingsParser.getFirstValueOf("JTSEncoding");
                for(int i = 0; i < noOfEncodings; i++)
                {
                    // Blank JTSEncoding values are skipped, but each one still counts toward
                    // noOfEncodings, so the walk covers exactly that many entries.
                    if(JTSEncodingStr != null && !JTSEncodingStr.trim().equals(""))
                    {
                        JTSEncodings.addElement(JTSEncodingStr);
                    }
                    JTSEncodingStr = JTSEncodingsParser.getNextValueOf("JTSEncoding");
                }
            }
            // Defaults are added only when no usable encoding was found.
            if(JTSEncodings.size() == 0)
            {
                JTSEncodings.addElement("UTF-8");
                JTSEncodings.addElement("ISO8859_1");
            }
            // OSAEncoding is stored untrimmed when it is not blank. Otherwise the static default
            // stays.
            String OSAEncodingStr = PreferencesParser.getValueOf("OSAEncoding");
            if(OSAEncodingStr != null && !OSAEncodingStr.trim().equals(""))
            {
                OSAEncoding = OSAEncodingStr;
            }
        }
        else
        {
            // The stream was opened before the size check, so it is closed here before throwing.
            closeQuietly(IniInputStream);
            throw new AdminException(-10000, INIFileName + " " + MainFrame.rsb_Messages.getString("IniFile_Size_Zero"));
        }
        return ServerList;
    }
    
    /**
     * Overide this method to make a table non editable
     *
     *
     * @param row 
     * @param col
     *
     * @return false so the table would be not editable
     */
    public boolean isCellEditable(int row,int col)
    {
        // Every cell is read-only. Status changes go through changeProperty rather than through
        // table editing.
        return false;
    }

    /**
     * Used to Set the Table to specified type
     *
     *
     * @param SelItem type of Table
     *
     */
    public void selectVisible(String SelItem)
    {
        // Each named branch copies the INIData rows whose trimmed type matches SelItem, ignoring
        // case, so "ldap" selects LDAP rows. Any other value, including a label for all services,
        // shows every row.
        Vector row = new Vector();
        Vector TableData = new Vector();
        int RowCount = INIData.size();
        String ServerTmp = null;
        if(SelItem.equalsIgnoreCase(JTSServiceName))
        {
            for(int i = 0; i < RowCount; i++)
            {
                if((((String)((Vector)INIData.elementAt(i)).elementAt(0)).trim()).equalsIgnoreCase(JTSServiceName))
                {
                    TableData.addElement(INIData.elementAt(i));
                }
            }
            model.setDataVector(TableData, colNames);
        }
        else if(SelItem.equalsIgnoreCase(SMSServiceName))
        {
            for(int i = 0; i < RowCount; i++)
            {
                if((((String)((Vector)INIData.elementAt(i)).elementAt(0)).trim()).equalsIgnoreCase(SMSServiceName))
                {
                    TableData.addElement(INIData.elementAt(i));
                }
            }
            model.setDataVector(TableData, colNames);
        }        
        else if(SelItem.equalsIgnoreCase(AlarmMailerServiceName))
        {
            for(int i = 0; i < RowCount; i++)
            {
                if((((String)((Vector)INIData.elementAt(i)).elementAt(0)).trim()).equalsIgnoreCase(AlarmMailerServiceName))
                {
                    TableData.addElement(INIData.elementAt(i));
                }
            }
            model.setDataVector(TableData, colNames);
        }
        else if (SelItem.equalsIgnoreCase(ThumbNailMgrServiceName))
        {
            for(int i = 0; i < RowCount; i++)
            {
                if((((String)((Vector)INIData.elementAt(i)).elementAt(0)).trim()).equalsIgnoreCase(ThumbNailMgrServiceName))
                {
                    TableData.addElement(INIData.elementAt(i));
                }
            }
            model.setDataVector(TableData, colNames);
        }
        else if(SelItem.equalsIgnoreCase(ListenerServiceName))
        {
            for(int i = 0; i < RowCount; i++)
            {
                if((((String)((Vector)INIData.elementAt(i)).elementAt(0)).trim()).equalsIgnoreCase(ListenerServiceName))
                {
                    TableData.addElement(INIData.elementAt(i));
                }
            }
            model.setDataVector(TableData, colNames);
        }
        else if(SelItem.equalsIgnoreCase(LDAPServiceName))
        {
            for(int i = 0; i < RowCount; i++)
            {
                if((((String)((Vector)INIData.elementAt(i)).elementAt(0)).trim()).equalsIgnoreCase(LDAPServiceName))
                {
                    TableData.addElement(INIData.elementAt(i));
                }
            }
            model.setDataVector(TableData, colNames);
        }
        else
        {
            // In this branch the table's row data is INIData itself, not a filtered copy.
            model.setDataVector(INIData, colNames);
        }
    }
    
    /**
     * Used to change the state of a server row.
     *
     * @param serverType Type of server
     * @param IPAddress address of the server
     * @param AdminPort port of the server
     * @param newState the new state
     *
     */
    public void changeProperty(String serverType, String IPAddress, short AdminPort, String newState)
    {
        // The location is built in the same form init stores. A port-based server becomes "IP :
        // port", using the short port's decimal text, and an Ini-based one is the bare IP.
        String ServerType = serverType.trim();
        String Server = null;
        if(ServerType.equalsIgnoreCase(SMSServiceName) || ServerType.equalsIgnoreCase(JTSServiceName) || ServerType.equalsIgnoreCase(ListenerServiceName))
        {
            //Add Ip Address and Port
            Server = IPAddress.trim() + " : " + AdminPort;
        }
        else
        {
            Server = IPAddress.trim();
        }
        // Every INIData row with the same type and location gets the new status in column 2, not
        // just the first. No table change event is fired here.
        int size = INIData.size();
        for(int i = 0; i < size; i++)
        {
            if((((String)((Vector)INIData.elementAt(i)).elementAt(0)).trim()).equalsIgnoreCase(ServerType))
            {
                if((((String)((Vector)INIData.elementAt(i)).elementAt(1)).trim()).equalsIgnoreCase(Server))
                {
                    ((Vector)INIData.elementAt(i)).setElementAt(newState, 2);
                }
            }
        }
    }

    /**
     * The row index refers to the table as currently displayed, which may be a filtered view. Type
     * and location are read from that view and then matched against all of INIData.
     */
    public void changeProperty(int row, String newState)
    {
        String ServerType = ((String)model.getValueAt(row, 0)).trim();
        String Server = ((String)model.getValueAt(row, 1)).trim();
        int size = INIData.size();
        Vector temp = null;
        for(int i = 0; i < size; i++)
        {
            if((((String)((Vector)INIData.elementAt(i)).elementAt(0)).trim()).equalsIgnoreCase(ServerType))
            {
                if((((String)((Vector)INIData.elementAt(i)).elementAt(1)).trim()).equalsIgnoreCase(Server))
                {
                    ((Vector)INIData.elementAt(i)).setElementAt(newState, 2);
                }
            }
        }
    }
    
    /**
     * Used to add a server to the table. 
     */
    public void addServer(String serverTypeTmp, String IPAddress, short port, String SelItem, String INIPath) throws AdminException
   {
        // Builds the new row's location in the stored form, so it can be written and later matched
        // by removeServer.
        String locationTmp = null;
        if(serverTypeTmp.equalsIgnoreCase(SMSServiceName) || serverTypeTmp.equalsIgnoreCase(JTSServiceName) || serverTypeTmp.equalsIgnoreCase(ListenerServiceName))
        {
            //Add Ip Address and Port
            locationTmp = IPAddress.trim() + " : " + port;
        }
        else
        {
            locationTmp = IPAddress.trim();
        }
        Vector row = new Vector();
        String location = null;
        String serverType = null; //Type of Server to retrieve
        Vector rempRow = null;
        int size = INIData.size();
        String INIIPAddress = null;
        short INIPort = 0;
        // Rejects duplicates before anything changes. A failed check throws, and INIData and
        // IniPaths are left as they were.
        for(int i = 0; i < size; i++)
        {
            rempRow = (Vector)INIData.elementAt(i);
            serverType = ((String)rempRow.elementAt(0)).trim();
            location = ((String)rempRow.elementAt(1)).trim();
            if(((serverTypeTmp.equalsIgnoreCase(SMSServiceName)) || (serverTypeTmp.equalsIgnoreCase(JTSServiceName)) || (serverTypeTmp.equalsIgnoreCase(ListenerServiceName))) && ((serverType.equalsIgnoreCase(SMSServiceName)) || (serverType.equalsIgnoreCase(JTSServiceName)) || (serverType.equalsIgnoreCase(ListenerServiceName))))
            {
                INIIPAddress = location.substring(0, location.indexOf(":")).trim();
                INIPort = Short.parseShort(location.substring(location.indexOf(":") + 1).trim());
                if(GeneralFunction.IsIPSame(INIIPAddress, IPAddress))
                {
                    if(port == INIPort)
                    {
                        throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Service_Collision"));
                    }
                }
            }
            //Port based and Ini based services are not compared with each other
            else if(!(((serverTypeTmp.equalsIgnoreCase(SMSServiceName)) || (serverTypeTmp.equalsIgnoreCase(JTSServiceName)) || (serverTypeTmp.equalsIgnoreCase(ListenerServiceName))) && ((serverType.equalsIgnoreCase(AlarmMailerServiceName)) || (serverType.equalsIgnoreCase(ThumbNailMgrServiceName)) || (serverType.equalsIgnoreCase(LDAPServiceName)))) && !(((serverTypeTmp.equalsIgnoreCase(AlarmMailerServiceName)) || (serverTypeTmp.equalsIgnoreCase(ThumbNailMgrServiceName)) || (serverTypeTmp.equalsIgnoreCase(LDAPServiceName))) && ((serverType.equalsIgnoreCase(SMSServiceName)) || (serverType.equalsIgnoreCase(JTSServiceName)) || (serverType.equalsIgnoreCase(ListenerServiceName)))))
            {
                // This branch is reached only when both services are Ini-based, or when a type
                // outside both groups is involved. A port-based service is never compared with an
                // Ini-based one. Here the same IP with the same type is refused.
                INIIPAddress = location.trim();
                if(GeneralFunction.IsIPSame(INIIPAddress, IPAddress))
                {
                    //Check serverType
                    if((serverTypeTmp.equalsIgnoreCase(serverType)))
                    {
                        throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Another") + " " + serverTypeTmp + " " + MainFrame.rsb_Messages.getString("Already_Registered"));
                    }
                }
            }
        }
        // An Ini-based service replaces any earlier path under "IP#Type" before the row is added.
        // The path must be in the map because writeserverXML reads it from there.
        if(serverTypeTmp.equalsIgnoreCase(AlarmMailerServiceName) || serverTypeTmp.equalsIgnoreCase(ThumbNailMgrServiceName) || serverTypeTmp.equalsIgnoreCase(LDAPServiceName))
        {
            String IniPathKey = IPAddress + "#" + serverTypeTmp;
            if(IniPaths.containsKey(IniPathKey))
            {
                //Remove
                IniPaths.remove(IniPathKey);
            }
            //Add the INIPath
            IniPaths.put(IniPathKey, INIPath);
        }
        row.addElement(serverTypeTmp.trim());
        row.addElement(locationTmp);
        //Check for service
        if(((serverTypeTmp.equalsIgnoreCase(SMSServiceName)) || (serverTypeTmp.equalsIgnoreCase(JTSServiceName)) || (serverTypeTmp.equalsIgnoreCase(ListenerServiceName))))
        {
            row.addElement(MainFrame.rsb_Gui.getString("Service_Disconnected"));
        }
        else
        {
            // locationTmp is the bare IP here, because only Ini-based types reach this branch.
            if(GeneralFunction.isServiceRunning(locationTmp, serverTypeTmp))
            {
                row.addElement(MainFrame.rsb_Gui.getString("Service_Start"));
            }
            else
            {
                row.addElement(MainFrame.rsb_Gui.getString("Service_Stop"));
            }
        }
        // The row goes only into INIData. selectVisible then rebuilds the table from it. If
        // writeserverXML throws, the row stays in INIData but the table is not refreshed.
        INIData.addElement(row);
        //Update INI
        writeserverXML();
        selectVisible(SelItem);
    }

    /**
     * Used to update the table based on a remove server node
     */
    public void removeServer(String serverTypeTmp, String IPAddress, short port, String SelItem) throws AdminException
   {
        // The location is built in the stored form, because removal matches the location string
        // exactly rather than through GeneralFunction.IsIPSame.
        String locationTmp = null;
        if(serverTypeTmp.trim().equalsIgnoreCase(JTSServiceName) || serverTypeTmp.trim().equalsIgnoreCase(SMSServiceName) || serverTypeTmp.trim().equalsIgnoreCase(ListenerServiceName))
        {
            //Add Ip Address and Port
            locationTmp = IPAddress.trim() + " : " + port;
        }
        else
        {
            locationTmp = IPAddress.trim();
        }
        int size = INIData.size();
        Vector row = null;
        String location = null;
        String serverType = null;
        // Only the first matching row is removed. The loop breaks right after removal, so the
        // shifted indices are never read. When nothing matches, the file is not rewritten, but the
        // view is still refreshed.
        for(int i = 0; i < size; i++)
        {
            row = (Vector)INIData.elementAt(i);
            serverType = ((String)row.elementAt(0)).trim();
            location = ((String)row.elementAt(1)).trim();
            if(serverType.equalsIgnoreCase(serverTypeTmp))
            {
                if(location.equalsIgnoreCase(locationTmp))
                {
                    INIData.removeElementAt(i);
                    //Write the new data
                    writeserverXML();
                    break;
                }
            }
        }
        selectVisible(SelItem);
    }    

    /**
     * Writes the whole state to Admin.xmlnew, then renames Admin.xml to Admin.xmlold, and finally
     * renames the new file to Admin.xml. The original stays untouched until the new file is fully
     * written. Admin.xml must already exist.
     */
    public void writeserverXML() throws AdminException
    {
        //First write to a new File and Rename this with the old one
        String newFileName = INIFileName + "new";
        File INIFileNew = new File(newFileName);
        File INIFile = new File(INIFileName);
        File INIFileOld = new File(INIFileName + "old");
        if(!INIFile.exists())
        {
            throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Unable_To_Access_File") + " " + INIFileName);
        }
        if(INIFileNew.exists())
        {
            if(!INIFileNew.delete())
            {
                throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Unable_To_Access_File") + " " + newFileName);
            }
        }
        //FileWriter objects cannot be used. we need to specify the encoding
        FileOutputStream FOS = null;
        try
        {
            FOS = new FileOutputStream(newFileName);
        }
        catch(IOException e)
        {
            throw new AdminException(-10000, e.getMessage());
        }
        try
        {
            FOS.write(new String("<ServerInfo>").getBytes("8859_1"));
            int size = INIData.size();
            Vector row = null;
            String servertype = null;
            String location = null;
            String IPAddress = null;
            String Port = null;
            // Port-based statuses map back to init's flags. Disconnected becomes "00", Start
            // becomes "11", and any other status, such as Stop or Connecting, becomes "10". The
            // flag is reset for each row so no value carries over.
            String flag = "00";
            String status = null;
            String IniPathKey = null;
            String value = null;
            for(int i = 0; i < size; i++)
            {
                flag = "00";
                FOS.write(new String("<Server>").getBytes("8859_1"));
                row = (Vector)INIData.elementAt(i);
                servertype = ((String)row.elementAt(0)).trim();
                location = ((String)row.elementAt(1)).trim();
                // A location without a colon is an Ini-based bare IP. With a colon, the part
                // before it is the IP and the rest is the port.
                if((location.indexOf(':'))!= -1)
                {
                    IPAddress = location.substring(0, location.indexOf(':')).trim();
                }
                else
                {
                    IPAddress = location.trim();
                }
                writeTag(FOS,"Type", servertype, false);
                writeTag(FOS, "IPAddress", IPAddress, false);
                if((!servertype.equalsIgnoreCase(JTSServiceName)) && (!servertype.equalsIgnoreCase(SMSServiceName)) && (!servertype.equalsIgnoreCase(ListenerServiceName)))
                {
                    //Write the IniPath
                    IniPathKey = IPAddress + "#" + servertype;                    
                    // The ini path comes from IniPaths under the same "IP#Type" key that init and
                    // addServer use.
                    value = (String)IniPaths.get(IniPathKey);
                    writeTag(FOS, "IniPath", value, false);
                }
                else
                {
                    Port = location.substring(location.indexOf(':') + 1).trim();                
                    //Get the status of the Node
                    status = ((String)row.elementAt(2)).trim();
                    if(!status.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Service_Disconnected")))
                    {
                        if(status.trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Service_Start")))
                        {
                            flag = "11";
                        }
                        else
                        {
                            flag = "10";
                        }
                    }
                    writeTag(FOS, "Port", Port, false);
                    writeTag(FOS, "Flag", flag, false);
                }
                FOS.write(new String("</Server>").getBytes("8859_1"));
            }
            FOS.write(new String("</ServerInfo>").getBytes("8859_1"));            
            FOS.write(new String("<LoginInfo>").getBytes("8859_1"));
            // Hashtable enumeration order is unspecified, so users may be written in a different
            // order on each save. Passwords are written in the stored encoded form.
            Enumeration keys = UserPasswords.keys();
            String UserNameTmp = null;
            String PasswordTmp = null;
            while(keys.hasMoreElements())
            {
                UserNameTmp = (String)keys.nextElement();
                PasswordTmp = (String)UserPasswords.get(UserNameTmp);
                FOS.write(new String("<User>").getBytes("8859_1"));
                writeTag(FOS, "UserName", UserNameTmp, false);
                writeTag(FOS, "Password", PasswordTmp, false);
                FOS.write(new String("</User>").getBytes("8859_1"));                
            }
            FOS.write(new String("</LoginInfo>").getBytes("8859_1"));
            String AutoVersioning = null;
            if(AutoVersioningFlag)
            {
                AutoVersioning = "Y";
            }
            else
            {
                AutoVersioning = "N";
            }    
            String newServiceNames = null;
            // This mirrors init: the alternate AMService name is saved as NewServiceNames "N", and
            // anything else as "Y".
            if(AMService.equalsIgnoreCase("ODALARM"))
            {
                newServiceNames = "N";
            }
            else
            {
                newServiceNames = "Y";
            }
            FOS.write(new String("<Preferences>").getBytes("8859_1"));
            // The + "" turns a null field into the text "null". init always sets font fields, so
            // this happens only if saving runs before init.
            writeTag(FOS, "FontName", (FontName + ""), false);
            writeTag(FOS, "FontStyle", (FontStyle + ""), false);
            writeTag(FOS, "FontSize", (FontSize + ""), false);     
            writeTag(FOS, "AutoVersioning", AutoVersioning, false);     
            if(BrowserPath != null)
            {
                writeTag(FOS, "BrowserPath", BrowserPath, false);     
            }
            else
            {
                //Write an empty value
                writeTag(FOS, "BrowserPath", "", false);
            }
            if(HelpFileName != null)
            {
                writeTag(FOS, "HelpFileName", HelpFileName, false);     
            }
            else
            {
                //Write an empty value
                writeTag(FOS, "HelpFileName", "", false);
            }
            writeTag(FOS, "SocketTimeoutCon", (SocketTimeoutCon + ""), false);
            writeTag(FOS, "SocketTimeout", (SocketTimeout + ""), false);                   
            int NoOfEncodings = JTSEncodings.size();
            FOS.write(new String("<JTSEncodings>").getBytes("8859_1"));
            for(int i = 0; i < NoOfEncodings; i++)
            {
                writeTag(FOS, "JTSEncoding", "" + (String)JTSEncodings.elementAt(i), false);
            }
            FOS.write(new String("</JTSEncodings>").getBytes("8859_1"));           
            writeTag(FOS, "OSAEncoding", OSAEncoding, false);
            writeTag(FOS, "NewServiceNames", newServiceNames, false);     
            FOS.write(new String("</Preferences>").getBytes("8859_1"));
            // The stream is closed before the renames, so the new file is complete on disk when it
            // is moved into place.
            FOS.flush();
            FOS.close();
        }
        catch(IOException e)
        {
            // On a write error the partial Admin.xmlnew is left behind, while Admin.xml and any
            // Admin.xmlold are unchanged. The next call deletes that leftover new file first.
            closeQuietly(FOS);
            throw new AdminException(-10000, e.getMessage());
        }
        //Change the Names
        if(INIFileOld.exists())
        {
            // The old backup is deleted so the current file can be renamed onto its name.
            if(!INIFileOld.delete())
            {
                throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Unable_To_Access_File") + " : " + INIFileName + "old");
            }
        }
        // After this rename there is no Admin.xml until the next rename succeeds. If that second
        // rename fails, the previous content remains only in Admin.xmlold.
        if(!INIFile.renameTo(INIFileOld))
        {
            throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Unable_To_Access_File") + " : " + INIFileName);
        }
        if(!INIFileNew.renameTo(INIFile))
        {
            throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Unable_To_Access_File") + " : " + INIFileName);
        }
    }
    
    /**
     * With newLine set, the open tag, the value and the close tag each go on their own line.
     * Otherwise the open tag and the value share one line, and a line break follows the close tag.
     */
    private static void writeTag(PrintWriter pw, String Tag, String Value, boolean newLine)
    {
        if(newLine)
        {
            pw.println("<" + Tag + ">");
            pw.println(Value);
            pw.println("</" + Tag + ">");        
        }
        else
        {
            pw.print("<" + Tag + ">");
            pw.print(Value);
            pw.println("</" + Tag + ">");        
        }
    }
    
    public Vector getUserList()
    {
        // Returns a new Vector of user names in Hashtable enumeration order. Editing it does not
        // change UserPasswords.
        Vector retVal = new Vector();
        Enumeration keys = UserPasswords.keys();
        while(keys.hasMoreElements())
        {
            retVal.addElement((String)keys.nextElement());
        }
        return retVal;
    }
    
    public void changePassword(String userName, String Password, String OldPassword) throws AdminException
    {
        // Finds the user by name, ignoring case, and decodes the stored password via
        // EncodeImage.decodeImageData and then OSASecurity.decode as UTF-8. It compares the result
        // with OldPassword case-sensitively, then stores the new password encoded the reverse way
        // under the existing key spelling. The file is rewritten only after a successful change.
        boolean found = false;
        Enumeration keys = UserPasswords.keys();
        String UserNameTmp = null;
        String PasswordTmp = null;
        while(keys.hasMoreElements())
        {
            UserNameTmp = (String)keys.nextElement();
            PasswordTmp = (String)UserPasswords.get(UserNameTmp);
            if(UserNameTmp.equalsIgnoreCase(userName.trim()))
            {
                try
                {
                    String strUserPassword = new String(OSASecurity.decode(EncodeImage.decodeImageData(PasswordTmp)),"UTF-8");
                    PasswordTmp = strUserPassword;
                }
                catch(UnsupportedEncodingException e)
                {
                    throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Encoding_Not_Supported") + " " + e.getMessage());
                }            
                // A wrong old password throws before the map is touched, so the stored password
                // stays the same.
                if(!PasswordTmp.equals(OldPassword))
                {
                    throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Invalid_Password"));
                }            
                try
                {
                    StringBuffer strBufTemp = EncodeImage.encodeImageData(OSASecurity.encode(Password.getBytes("UTF-8")));
                    String EncodedPassword = strBufTemp.toString();                
                    //Remove Old Password
                    UserPasswords.remove(UserNameTmp);
                    UserPasswords.put(UserNameTmp, EncodedPassword);
                    found = true;
                }
                catch(UnsupportedEncodingException e)
                {
                    throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Encoding_Not_Supported") + " " + e.getMessage());
                }
                // Breaks right after the map was changed, so the enumeration over its keys is not
                // used again.
                break;
            }
        }
        if(!found)
        {
            throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Specified_User_Not_Exist") + " " + userName);
        }
        writeserverXML();    
    }
    
    public void setuserName(String userNameTmp)
    {
        // userName is held only here and is separate from the UserPasswords map.
        userName = userNameTmp;
    }
    public String getuserName()
    {
        return userName;
    }
   /**
     * Appends an entry to the dated log file. Password tags are removed
     * from the input XML before it is written.
     */
    public static synchronized void insertIntoLog(int ErrorCode, String functionName, String ErrMessage, String InputXML, String OutputXML, String IPPortComb)
    {
        //Append the data to the dated log file
        String Message  = null;
        // Each entry holds the current date, the error code, the function name, the IP/port text
        // if given, and the message, ending in CRLF. Input and output XML follow on their own
        // lines.
        Date presentDate = new Date();
        if(IPPortComb == null)
        {
            Message = "" + presentDate + " " + ErrorCode + " " + functionName + " " + ErrMessage + "\r\n";
        }
        else
        {
            Message = "" + presentDate + " " + ErrorCode + " " + functionName + " " + IPPortComb + " " + ErrMessage + "\r\n";
        }
        if(InputXML != null)
        {
            //Remove Password
            InputXML = ServerAdmin.removePasswordTag(InputXML, "Password");
            InputXML = ServerAdmin.removePasswordTag(InputXML, "UserPassword");
            InputXML = ServerAdmin.removePasswordTag(InputXML, "CabinetUserPassword");
            Message = Message + "Input XML: " + InputXML + "\r\n";
        }
        if(OutputXML != null)
        {
            Message = Message + "Output XML: " + OutputXML + "\r\n";
        }
        //Append to File
        GregorianCalendar cal = new GregorianCalendar();
        // Calendar months count from zero, hence the + 1. The parts have no zero padding and are
        // joined with '-' in month, day, year order.
        String dateString = "" + (cal.get(GregorianCalendar.MONTH) + 1) + "-" + cal.get(GregorianCalendar.DATE) + "-" + cal.get(GregorianCalendar.YEAR);
        // The date is inserted before the first dot. "Admin.log" becomes "Admin_<date>.log", and
        // "my.app.log" becomes "my_<date>.app.log". A configured name without a dot is ignored in
        // favour of "admin_<date>.log".
        int indexOfDot = LogFileName.indexOf('.');
        String logFileName = null;
        if(indexOfDot == -1)
        {
            logFileName = "admin_" +  dateString.trim() + ".log";
        }
        else
        {
            logFileName = LogFileName.substring(0, indexOfDot);
            logFileName = logFileName + "_" + dateString.trim() + LogFileName.substring(indexOfDot);
        }
        try
        {
            // Opening in "rw" mode creates a missing file. Seeking to the length appends, so each
            // day's file collects that day's entries. writeBytes keeps only the low byte of each
            // char.
            RandomAccessFile logFile = new RandomAccessFile(logFileName, "rw");
            try
            {
                logFile.seek(logFile.length());
                logFile.writeBytes(Message);
            }
            finally
            {
                // The file is always closed. Any IOException is swallowed, so logging never throws
                // to the caller. Because the method is synchronized, entries from concurrent
                // callers in one process do not interleave.
                logFile.close();
            }
        }
        catch(IOException Excep)
        {
            //Ignore
        }
    }
    
    public void setBrowserPath(String newPath) throws AdminException
    {
        // The new path is saved to disk at once. A value of "" is written as an empty tag and
        // comes back as null on the next init.
        BrowserPath = newPath;
        writeserverXML();
    }
    
    public String getBrowserPath()
    {
        return BrowserPath;
    }
    
    public void setHelpFileName(String newName) throws AdminException
    {
        // The new name is saved to disk at once, in the same way as setBrowserPath.
        HelpFileName = newName;
        writeserverXML();
    }
    
    public String getHelpFileName()
    {
        return HelpFileName;
    }    

    public String getServiceIniFileName(String serviceType, String IPAddress) throws AdminException
    {
        String retVal = null;
        // The key must match the stored "IP#Type" text exactly, including the case of the type. An
        // unregistered pair throws Server_Not_Registered rather than returning null.
        String key = IPAddress + "#" + serviceType;
        if(IniPaths.containsKey(key))
        {
            retVal = (String)IniPaths.get(key);
        }
        else
        {
            throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Server_Not_Registered"));
        }
        return retVal;
    }

    public Vector getServicesSupported()
    {
        // Returns the shared static Vector. Changes by the caller, or by sortServicesSupported,
        // are seen by every other user.
        return ServicesSupported;
    }
    
     //Sort the supported services
    public void sortServicesSupported() 
    {
       // Sorts in ascending String.compareTo order, which is case-sensitive, by swapping a later
       // smaller element into position i. The remove-then-add pairs keep the size unchanged, so
       // index j still points at the swapped element. For example, ["SMS", "JTS"] has "SMS" >
       // "JTS", so it becomes ["JTS", "SMS"].
       int len = ServicesSupported.size();
       String MinVal = null;
       String TempVal = null;
       for(int i = 0; i < len - 1; i++)
        {
            //Find the Minimum element
            MinVal = (String)ServicesSupported.elementAt(i);
            for(int j = i + 1; j < len; j++)
            {
                TempVal = (String)ServicesSupported.elementAt(j);
                if(MinVal.compareTo(TempVal) > 0)
                {
                    //Swap them
                    ServicesSupported.removeElementAt(i);
                    ServicesSupported.add(i, TempVal);
                    ServicesSupported.removeElementAt(j);
                    ServicesSupported.add(j, MinVal);
                    // The new value at position i becomes the value to beat for the rest of the j
                    // loop.
                    MinVal = TempVal;
                }
            }
        }
    }
    
    public static synchronized void setJTSType(String IPPortComb, boolean WFJTS)
    {
        // Any earlier entry for the same IP/port string is overwritten.
        JTSTypes.put(IPPortComb, new Boolean(WFJTS));
    }
    
    public static synchronized boolean isWFJTS(String IPPortComb)
    {
        // The value is unboxed directly, so an IP/port string never passed to setJTSType causes a
        // NullPointerException. setJTSType must run first for each combination.
        return ((Boolean)JTSTypes.get(IPPortComb)).booleanValue();
    }
    
    /**
     * Each piece is encoded in the same "8859_1" charset init reads with. The stream is flushed
     * after every tag. With newLine set, the value goes on its own line between the tags.
     */
    private static void writeTag(FileOutputStream FOut, String Tag, String Value, boolean newLine) throws IOException
    {
        if(newLine)
        {
            FOut.write(new String("<" + Tag + ">\n").getBytes("8859_1"));
            FOut.write(Value.getBytes("8859_1"));
            FOut.write(new String("\n</" + Tag + ">\n").getBytes("8859_1"));        
        }
        else
        {
            FOut.write(new String("<" + Tag + ">").getBytes("8859_1"));
            FOut.write(Value.getBytes("8859_1"));
            FOut.write(new String("</" + Tag + ">").getBytes("8859_1"));
        }
        FOut.flush();
    }
    
    /**
     * Used on error paths, so an exception from close cannot replace the AdminException about to
     * be thrown.
     */
    private static void closeQuietly(Closeable c)
    {
        try
        {
            c.close();
        }
        catch(IOException e)
        {
        }
    }
    
    public Vector getJTSEncodings()
    {
        // Returns the live Vector filled by init, not a copy.
        return JTSEncodings;
    }
}
