/*
 * Provides a Swing panel that logs the fixed "Supervisor" account into a chosen cabinet, lists
 * that cabinet's logged-in users and disconnects the ones the admin checks. The constructor builds
 * the login strip and fills the cabinet combo through GetCabinetList. OK sends AuthenticateUser;
 * on success display() adds the button bar and the sortable table, and refresh_Action fills it
 * through GetListOfLoginUsers. The free button sends DisconnectUsers for the chosen rows and then
 * refreshes. Every request reuses the password field's text, and buttonPanel and
 * scrollPaneForUserTable being non-null marks the logged-in view that quit, a failed login and a
 * cabinet change tear down.
 */
package adminclient;

import Jdts.Parser.XMLParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

/**
 * The panel is its own listener for its buttons, the combo boxes and the password field, and
 * actionPerformed also routes several of mainframe's menu items to the same handlers.
 */
public class Adminusers extends JPanel implements ActionListener, KeyListener {
    JScrollPane tableAggregate;
    /**
     * Null while no user table is shown; together with buttonPanel it is the logged-in marker
     * tested in reinitializeView.
     */
    JScrollPane scrollPaneForUserTable = null;
    /**
     * The table is built over the sorter rather than the model, so each new model must be handed
     * to sorter.setModel before it shows.
     */
    TableSorter sorter;

    JTable table;
    /**
     * Replaced by a fresh instance on each refresh and after each disconnect, never cleared in
     * place.
     */
    users myModel;

    String paswd;
    int userdbId = 0;
    /**
     * Looked up in populate and used for every server command, so populate must run before any
     * request is sent.
     */
    ConnProperty conprop = null;

    JPanel buttonPanel;

    JButton cxnrel;
    JButton refresh, selall;
    JButton quit;

    MainFrame mainframe = null;

    JPanel connectionPanel;
    JLabel userNameLabel;
    JTextField userNameField;
    JLabel passwordLabel;
    JPasswordField passwordField;

    JLabel serverLabel;
    JComboBox cboCabinetList;
    JComboBox cbousrList;
    JLabel usrLabel;

    JButton Ok, Cancel;

    String JTSIP = null;
    short AdminPort = 0;
    String cabinetName;

    //Stores the previously selected cabinet
    int PresentCabinet;

    /**
     * The connection panel is built before populate so cboCabinetList exists when the cabinet
     * names are added; an AdminException from the cabinet fetch propagates, so no panel is
     * returned.
     */
    public Adminusers(MainFrame mainframeTmp, String IP, String AdminPortTmp) throws AdminException {
        super();

        setLayout(new BorderLayout());
        mainframe = mainframeTmp;
        createConnectionPanel();
        add(connectionPanel, BorderLayout.NORTH);
        populate(IP, AdminPortTmp);
    }

    public void createConnectionPanel() {
        userNameLabel = new JLabel(MainFrame.rsb_Gui.getString("User_Name"));
        // The user name is fixed and disabled; ok_Action sends this field's text, while refresh
        // and disconnect write "Supervisor" directly.
        userNameField = new JTextField("Supervisor", 7);
        userNameField.setEnabled(false);
        passwordLabel = new JLabel(MainFrame.rsb_Gui.getString("Password"));
        passwordField = new JPasswordField();
        // Each mnemonic takes the first character of its resource string, so these resources must
        // not be empty or charAt(0) throws.
        passwordLabel.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("PasswordLabel_Mnemonic")).charAt(0));
        passwordLabel.setLabelFor(passwordField);
        // Enter in the password field fires actionPerformed, which clicks Ok.
        passwordField.addActionListener(this);
        passwordField.setColumns(10);

        serverLabel = new JLabel(MainFrame.rsb_Gui.getString("Cabinet"));
        cboCabinetList = new JComboBox();

        usrLabel = new JLabel(MainFrame.rsb_Gui.getString("UserType"));
        cbousrList = new JComboBox();

        usrLabel.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("AdminUsers_Mnemonic")).charAt(0));
        usrLabel.setLabelFor(cbousrList);
        cbousrList.setBackground(Color.white);
        // actionPerformed has no branch for this combo, so a new user type only takes effect on
        // the next refresh.
        cbousrList.addActionListener(this);
        cbousrList.setPreferredSize(new Dimension(50, 20));


        serverLabel.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("AdminUsers_ServerLabel_Mnemonic")).charAt(0));
        serverLabel.setLabelFor(cboCabinetList);
        cboCabinetList.setBackground(Color.white);
        // Selection changes reach reinitializeView, which asks before logging out of the current
        // cabinet.
        cboCabinetList.addActionListener(this);
        cboCabinetList.setPreferredSize(new Dimension(100, 25));

        connectionPanel = new JPanel(false);
        connectionPanel.setLayout(new BorderLayout());

        JPanel panelTmp = new JPanel();
        panelTmp.setMinimumSize(new Dimension(0, 0));
        panelTmp.setLayout(new FlowLayout(FlowLayout.CENTER, 8, 0));
        panelTmp.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Login_Info")));

        JPanel usrTmp = new JPanel();
        usrTmp.setMinimumSize(new Dimension(0, 0));
        usrTmp.setLayout(new FlowLayout(FlowLayout.LEADING, 8, 0));
        usrTmp.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("User_Info")));
        connectionPanel.add("Center", panelTmp);
        connectionPanel.setMinimumSize(new Dimension(0, 0));
        connectionPanel.add("South", usrTmp);
        connectionPanel.setMinimumSize(new Dimension(0, 0));

        usrTmp.add(usrLabel);
        usrTmp.add(cbousrList);
        // "All" is added first and so is the initial selection; the selected text is sent as
        // UserType as it stands.
        cbousrList.addItem("All");
        cbousrList.addItem("S");
        cbousrList.addItem("U");

        panelTmp.add(serverLabel);
        panelTmp.add(cboCabinetList);
        panelTmp.add(userNameLabel);
        panelTmp.add(userNameField);
        panelTmp.add(passwordLabel);
        panelTmp.add(passwordField);

        Ok = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
        Ok.setPreferredSize(new Dimension(80, 25));
        Ok.addKeyListener(this);
        panelTmp.add(Ok);
        Ok.addActionListener(this);

    }

    /**
     * Enter clicks the focused button. Ok is tested first because the other buttons exist only
     * after display(), and before that Ok is the only component with this listener; selall and
     * cxnrel are clicked only while enabled.
     */
    public void keyPressed(KeyEvent e) {
        Object src = e.getSource();
        if ((e.getKeyChar() == '\n')) {
            if (src == Ok) {
                Ok.doClick();
            } else if ((selall.hasFocus()) && (selall.isEnabled())) {
                selall.doClick();
            } else if ((cxnrel.hasFocus()) && (cxnrel.isEnabled())) {
                cxnrel.doClick();
            } else if (refresh.hasFocus()) {
                refresh.doClick();
            } else if (quit.hasFocus()) {
                quit.doClick();
            }
        }
    }

    public void keyTyped(KeyEvent e) {

    }

    public void keyReleased(KeyEvent e) {

    }


    /**
     * The port text is trimmed and parsed as a short, so a value outside -32768..32767 or
     * non-numeric throws NumberFormatException. The key uses the parsed number: " 0080 " becomes
     * 80, giving a key ending "#host#80" for IP "host".
     */
    public void populate(String IP, String AdminPortTmp) throws AdminException {
        JTSIP = IP;
        AdminPort = Short.parseShort(AdminPortTmp.trim());
        String key = ServiceTableModel.JTSServiceName + "#" + IP + "#" + AdminPort;
        conprop = (ConnProperty) (mainframe.hashtable.get(key));
        populateCabinetList();
    }

    /**
     * On status 0 each CabinetName is added to the combo; a non-zero status is logged, shown and
     * thrown as an AdminException carrying the server's status and error.
     */
    public void populateCabinetList() throws AdminException {
        MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Fetch_Cab_List"), MainFrame.rsb_Gui.getString("Please_Wait"));
        String outXML = null;
        try {
            outXML = conprop.executeCommand("GetCabinetList", "");
        } catch (AdminException exp) {
            ServiceTableModel.insertIntoLog(exp.ErrorCode, "Adminusers/populateCabinetList", exp.ErrorMsg, "", outXML, null);
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetCabinetList") + " (" + exp.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
            exp.printStackTrace();
            // Rethrown so the constructor fails instead of showing an empty cabinet list.
            throw exp;
        }

        XMLParser outXMLParser = new XMLParser(outXML);
        if (Integer.parseInt(outXMLParser.getValueOf("Status").trim()) == 0) {
            String cabinetList = outXMLParser.getValueOf("CabinetList").trim();
            // An empty CabinetList skips the loop, and the fetch is still reported as successful.
            if (cabinetList != null && !cabinetList.equalsIgnoreCase("")) { //Some Cabinet exist
                Vector<String> cabinets = new Vector<String>();
                XMLParser cabinetListParser = new XMLParser(cabinetList);
                // The field count drives the loop, while getFirstValueOf and getNextValueOf step
                // through the CabinetInfo elements in order.
                int noOfCabinets = cabinetListParser.getNoOfFields("CabinetInfo");
                String cabinetInfo = cabinetListParser.getFirstValueOf("CabinetInfo");
                XMLParser cabinetInfoParser = new XMLParser(cabinetInfo);
                // A non-empty list with no CabinetInfo elements shows a dialog and fails with code
                // -10000.
                if (noOfCabinets == 0) {
                    AdminOptionPane.showMessageDialog(mainframe, MainFrame.rsb_Messages.getString("No_Cabinets_Registered"), MainFrame.rsb_Gui.getString("Warning"), AdminOptionPane.ERROR_MESSAGE);
                    throw new AdminException(-10000, MainFrame.rsb_Messages.getString("No_Cabinets_Registered"));
                }
                // Each pass adds the name from the current element and then moves on, so with 3
                // cabinets the third getNextValueOf result is parsed but never read.
                for (int i = 0; i < noOfCabinets; i++) {
                    cboCabinetList.addItem(cabinetInfoParser.getValueOf("CabinetName").trim());
                    cabinetInfo = cabinetListParser.getNextValueOf("CabinetInfo");
                    cabinetInfoParser = new XMLParser(cabinetInfo);
                }

            }

            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Fetch_CabinetList"), MainFrame.rsb_Gui.getString("Ready"));
        } else {
            ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLParser.getValueOf("Status").trim()), "Adminusers/populateCabinetList", outXMLParser.getValueOf("Error"), "", outXML, null);
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetCabinetList") + " (" + outXMLParser.getValueOf("Error") + ")", MainFrame.rsb_Gui.getString("Ready"));
            throw new AdminException(Integer.parseInt(outXMLParser.getValueOf("Status").trim()), outXMLParser.getValueOf("Error"));
        }
    }

    /**
     * Builds the button bar and the table; ok_Action removes any earlier ones first, so each login
     * gets fresh buttons with their own listeners. The free button and its menu item start
     * disabled, and nothing in this class enables them.
     */
    public void display() {
        buttonPanel = new JPanel();
        cxnrel = new JButton(MainFrame.rsb_Gui.getString("Free_Button"));
        cxnrel.setToolTipText(MainFrame.rsb_Gui.getString("Free_ToolTip"));
        cxnrel.setMnemonic(MainFrame.rsb_Gui.getString("Free_Mnemonic").charAt(0));
        cxnrel.setEnabled(false);
        mainframe.miFree.setEnabled(false);
        cxnrel.setPreferredSize(new Dimension(105, 25));
        refresh = new JButton(MainFrame.rsb_Gui.getString("Refresh_Button"));
        refresh.setMnemonic(MainFrame.rsb_Gui.getString("Refresh_Button_Mnemonic").charAt(0));
        refresh.setToolTipText(MainFrame.rsb_Gui.getString("RefreshList_ToolTip"));
        refresh.setPreferredSize(new Dimension(105, 25));
        quit = new JButton(MainFrame.rsb_Gui.getString("Quit_Button"));
        quit.setMnemonic(MainFrame.rsb_Gui.getString("Quit_Button_Mnemonic").charAt(0));
        quit.setToolTipText(MainFrame.rsb_Gui.getString("Quit_ToolTip"));
        quit.setPreferredSize(new Dimension(105, 25));
        selall = new JButton(MainFrame.rsb_Gui.getString("Select_All_Button"));
        selall.setMnemonic(MainFrame.rsb_Gui.getString("AdminUsers_Select_All_Mnemonic").charAt(0));
        selall.setPreferredSize(new Dimension(105, 25));
        selall.setToolTipText(MainFrame.rsb_Gui.getString("Select_All_ToolTip"));
        buttonPanel.add(refresh);
        buttonPanel.add(selall);
        buttonPanel.add(cxnrel);
        buttonPanel.add(quit);
        cxnrel.addKeyListener(this);
        refresh.addKeyListener(this);
        selall.addKeyListener(this);
        quit.addKeyListener(this);
        buttonPanel.setMinimumSize(new Dimension(0, 0));
        refresh.addActionListener(this);
        selall.addActionListener(this);
        cxnrel.addActionListener(this);
        quit.addActionListener(this);
        add(buttonPanel, BorderLayout.SOUTH);

        myModel = new users(this);
        sorter = new TableSorter();
        // refresh_Action sorts by lastSortedCol after each load, so the first listing is sorted by
        // column 2.
        sorter.lastSortedCol = 2;
        sorter.setModel(myModel);
        scrollPaneForUserTable = createTable();
        add(scrollPaneForUserTable, BorderLayout.CENTER);
        revalidate();
        repaint();

    }


    /**
     * getColumn throws IllegalArgumentException unless the sorter exposes a column whose
     * identifier is the empty string; that column is capped at 30 pixels.
     */
    public JScrollPane createTable() {
        table = new JTable(sorter);
        TableColumn tc = table.getColumn(new String(""));
        tc.setMaxWidth(30);
        // Column reordering is off, keeping the view's column order the same as the model's.
        table.getTableHeader().setReorderingAllowed(false);
        table.setPreferredScrollableViewportSize(new Dimension(30, 30));
        sorter.addMouseListenerToHeaderInTable(table);
        return new JScrollPane(table);
    }


    /**
     * Shows the wait cursor while a handler runs and restores the previous cursor afterwards; each
     * source maps to exactly one handler.
     */
    public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();

        Cursor prevCur = mainframe.getCursor();
        mainframe.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        if (object == refresh || object == mainframe.miRefUsers) {
            refresh_Action();
        } else if (object == cxnrel || object == mainframe.miFree) {
            cxnrel_Action(event);
        } else if (object == selall || object == mainframe.miSelAllUsers) {
            selall_Action(event);
        } else if (object == Ok) {
            ok_Action();
        } else if (object == cboCabinetList) {
            reinitializeView();
        } else if (object == passwordField) {
            Ok.doClick();
        } else if (object == quit || object == mainframe.miQuitUser) {
            quitActionPerformed();
        }

        mainframe.setCursor(prevCur);
    }

    /**
     * After confirmation it returns to the login state: the table and button bar go, the password
     * is cleared and editable again, and the users menu is disabled. The selected cabinet is kept.
     */
    public void quitActionPerformed() {
        int option = AdminOptionPane.showConfirmDialog(mainframe, MainFrame.rsb_Messages.getString("Confirm_Logout") + " " + (String) cboCabinetList.getSelectedItem() + "?", MainFrame.rsb_Gui.getString("Caption_Confirm"), AdminOptionPane.YES_NO_OPTION);

        if (option == AdminOptionPane.YES_OPTION) {
            if (buttonPanel != null) {
                remove(buttonPanel);
                buttonPanel = null;
            }
            if (scrollPaneForUserTable != null) {
                remove(scrollPaneForUserTable);
                scrollPaneForUserTable = null;
            }
            passwordField.setText("");
            mainframe.usersMenu.setEnabled(false);
            passwordField.setEnabled(true);
            revalidate();
            repaint();
        }

    }

    // Hides the password element of a request before it is written to the log
    private String maskPassword(String xml) {
        // Rebuilds the Password element exactly as the requests wrote it and replaces each
        // occurrence with a "****" element. It reads the field at call time, and each caller uses
        // it right after its request while the field still holds the password that was sent.
        XMLGenerator generator = new XMLGenerator();
        String passwordXML = generator.writeValueOf("Password", new String(passwordField.getPassword()));
        return xml.replace(passwordXML, generator.writeValueOf("Password", "****"));
    }

    /**
     * Resets the select-all label, disables the row actions and replaces the model before asking
     * the server. On any failure the new empty model is installed, so the table clears rather than
     * keeping stale rows.
     */
    void refresh_Action() {
        MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Fetch_Login_Users"), MainFrame.rsb_Gui.getString("Please_Wait"));
        selall.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));
        mainframe.miSelAllUsers.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));
        cxnrel.setEnabled(false);
        selall.setEnabled(false);
        mainframe.miSelAllUsers.setEnabled(false);
        mainframe.miFree.setEnabled(false);

        myModel = new users(this);
        StringBuffer inputXML = new StringBuffer(300);
        XMLGenerator generator = new XMLGenerator();
        inputXML.append(generator.writeValueOf("UserName", "Supervisor"));
        inputXML.append(generator.writeValueOf("Password", new String(passwordField.getPassword())));

        inputXML.append(generator.writeValueOf("CabinetName", (String)cboCabinetList.getSelectedItem()));
        inputXML.append(generator.writeValueOf("UserType", (String)cbousrList.getSelectedItem()));
        String outputXML = null;
        try {
            outputXML = conprop.executeCommand("GetListOfLoginUsers", inputXML.toString());
        } catch (AdminException exp) {
            ServiceTableModel.insertIntoLog(exp.ErrorCode, "Adminusers/refresh_Action(GetListOfLoginUsers)", exp.ErrorMsg, maskPassword(inputXML.toString()), outputXML, null);
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Fetch_Login_Users") + " (" + exp.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
            exp.printStackTrace();
            sorter.setModel(myModel);
            table.revalidate();
            table.repaint();
            repaint();
            return;
        }

        XMLParser parser = new XMLParser(outputXML);
        // Any non-zero status is treated as failure and logged with the masked request.
        int status = Integer.parseInt(parser.getValueOf("Status"));
        if (status != 0) {
            String errMsg = parser.getValueOf("Error");
            ServiceTableModel.insertIntoLog(status, "Adminusers/refresh_Action(GetListOfLoginUsers)", errMsg, maskPassword(inputXML.toString()), outputXML, null);
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Fetch_Login_Users") + " (" + errMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
            sorter.setModel(myModel);
            table.revalidate();
            table.repaint();
            repaint();
            return;
        }
        // The User count drives the loop. Each search starts at the previous element's end index,
        // so pass i reads the i-th User element and all its fields come from inside that one
        // element.
        int count = parser.getNoOfFields("User");
        if (count > 0) {
            int startIndex = 0;
            int endIndex = 0;
            String UserName = null;
            String HostName = null;
            StringBuffer UserDBID = null;
            String Log_on = null;
            String Access_Time = null;
            String Type = null;
            Boolean bValue = new Boolean(false);
            Vector rowData = null;
            String CHost_AltIP = new String("");
            String Application_Name = null;
            String Application_Info = null;

            for (int i = 0; i < count; i++) {
                startIndex = parser.getStartIndex("User", endIndex, 0);
                endIndex = parser.getEndIndex("User", startIndex, 0);
                UserName = parser.getValueOf("UserName", startIndex, endIndex);
                HostName = parser.getValueOf("HostName", startIndex, endIndex);
                // Builds the row key as id#host, e.g. id 17 on host ws1 gives "17#ws1";
                // cxnrel_Action splits it at the first '#', so the id must not contain '#'.
                UserDBID = new StringBuffer(20);
                UserDBID.append(parser.getValueOf("UserDBId", startIndex, endIndex));
                UserDBID.append("#");
                UserDBID.append(HostName);
                Log_on = parser.getValueOf("UserLoginTime", startIndex, endIndex);
                Access_Time = parser.getValueOf("AccessDateTime", startIndex, endIndex);
                Type = parser.getValueOf("UserType", startIndex, endIndex);

                Application_Name = parser.getValueOf("ApplicationName", startIndex, endIndex);
                // Empty or literal "null" application values are shown as "Not Applicable"; the
                // same rule applies to ApplicationInfo below.
                if (Application_Name.equalsIgnoreCase("") || Application_Name.equalsIgnoreCase("null")) {
                    Application_Name = "Not Applicable";
                }
                Application_Info = parser.getValueOf("ApplicationInfo", startIndex, endIndex);
                if (Application_Info.equalsIgnoreCase("") || Application_Info.equalsIgnoreCase("null")) {
                    Application_Info = "Not Applicable";
                }

                // Column 0 holds the selection flag, starting false, column 1 the id#host key, and
                // columns 2 to 7 the name, login time, access time, type, application name and
                // application info. selall_Action and cxnrel_Action rely on column 0 and column 1.
                rowData = new Vector();
                rowData.addElement(bValue);
                rowData.addElement(UserDBID.toString());
                rowData.addElement(UserName);
                rowData.addElement(Log_on);
                rowData.addElement(Access_Time);
                rowData.addElement(Type);
                rowData.addElement(Application_Name);
                rowData.addElement(Application_Info);
                myModel.addRow(rowData);
            }
            // Select-all is enabled only when at least one user was listed.
            selall.setEnabled(true);
            mainframe.miSelAllUsers.setEnabled(true);
            sorter.setModel(myModel);
            table.revalidate();
            table.repaint();
            // Reapplies the last sort column and direction to the new model.
            sorter.sortByColumn(sorter.lastSortedCol, sorter.ascending);
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Fetch_Login_Users"), MainFrame.rsb_Gui.getString("Ready"));

        } else {
            // An empty list is still a successful fetch; select-all stays disabled.
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Fetch_Login_Users"), MainFrame.rsb_Gui.getString("Ready"));
            sorter.setModel(myModel);
            table.revalidate();
            table.repaint();

        }
    }

    /**
     * Authenticates with the user name field, the password and the selected cabinet. The users
     * menu stays disabled unless this succeeds; an exception returns without touching the current
     * view.
     */
    public void ok_Action() {

        mainframe.usersMenu.setEnabled(false);
        MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Authenticating_User"), MainFrame.rsb_Gui.getString("Please_Wait"));
        String outXML = null;
        StringBuffer inputXML = new StringBuffer(300);
        XMLGenerator generator = new XMLGenerator();
        inputXML.append(generator.writeValueOf("UserName", userNameField.getText().trim()));
        inputXML.append(generator.writeValueOf("Password", new String(passwordField.getPassword())));
        inputXML.append(generator.writeValueOf("CabinetName", (String)cboCabinetList.getSelectedItem()));
        try {
            outXML = conprop.executeCommand("AuthenticateUser", inputXML.toString());
        } catch (AdminException e2) {
            ServiceTableModel.insertIntoLog(e2.ErrorCode, "Adminusers/ok_Action(AuthenticateUser)", e2.ErrorMsg, maskPassword(inputXML.toString()), outXML, null);
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Authenticating_User") + " (" + e2.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
            e2.printStackTrace();
            return;
        }
        XMLParser outXMLParser = new XMLParser(outXML);
        int Status = Integer.parseInt(outXMLParser.getValueOf("Status"));
        if (Status == 0) {
            // Any earlier view is removed before display() adds new ones, so components are never
            // added twice.
            if (buttonPanel != null) {
                remove(buttonPanel);
                buttonPanel = null;
            }
            if (scrollPaneForUserTable != null) {
                remove(scrollPaneForUserTable);
                scrollPaneForUserTable = null;
            }
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Authenticating_User"), MainFrame.rsb_Gui.getString("Ready"));
            // display() must come before refresh_Action, which uses selall, cxnrel and table.
            display();
            mainframe.usersMenu.setEnabled(true);
            refresh_Action();
            // The field is locked rather than cleared, because refresh and disconnect read the
            // password from it.
            passwordField.setEnabled(false);
        } else {
            // A failed login also tears down any view left from an earlier session.
            if (buttonPanel != null) {
                remove(buttonPanel);
                buttonPanel = null;
            }
            if (scrollPaneForUserTable != null) {
                remove(scrollPaneForUserTable);
                scrollPaneForUserTable = null;
            }
            ServiceTableModel.insertIntoLog(Status, "Adminusers/ok_Action(AuthenticateUser)", outXMLParser.getValueOf("Error"), maskPassword(inputXML.toString()), outXML, null);
            MainFrame.setStatusText(outXMLParser.getValueOf("Error"), MainFrame.rsb_Gui.getString("Ready"));
            revalidate();
            repaint();
            return;
        }
    }

    /**
     * Does nothing unless getremcxns returns at least one row. Each row becomes a User element
     * that repeats the id and host split out of column 1, and those elements are sent together in
     * one DisconnectUsers request.
     */
    void cxnrel_Action(ActionEvent event) {
        Vector tobefree = myModel.getremcxns();
        int len = tobefree.size();
        if (len > 0) {
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Disconnecting_Users"), MainFrame.rsb_Gui.getString("Please_Wait"));
            StringBuffer inputXML = new StringBuffer(300);
            XMLGenerator generator = new XMLGenerator();
            inputXML.append(generator.writeValueOf("UserName", "Supervisor"));
            inputXML.append(generator.writeValueOf("Password", new String(passwordField.getPassword())));
            inputXML.append(generator.writeValueOf("CabinetName", (String)cboCabinetList.getSelectedItem()));
            inputXML.append("<Users>\n");
            String strTemp = null;
            String strValue = null;
            Vector rowData = null;
            int pos = 0;
            for (int i = 0; i < len; i++) {
                inputXML.append("<User>\n");
                rowData = (Vector) tobefree.elementAt(i);
                strTemp = (String) rowData.elementAt(1);
                // Splits at the first '#': "17#ws1" gives UserDBId "17" and HostName "ws1".
                pos = strTemp.indexOf("#");
                strValue = strTemp.substring(0, pos);
                inputXML.append(generator.writeValueOf("UserDBId", strValue));
                inputXML.append(generator.writeValueOf("HostName", strTemp.substring(pos + 1)));
                inputXML.append("</User>\n");
            }
            inputXML.append("</Users>\n");
            String outputXML = null;
            try {
                outputXML = conprop.executeCommand("DisconnectUsers", inputXML.toString());
            } catch (AdminException exp) {
                ServiceTableModel.insertIntoLog(exp.ErrorCode, "Adminusers/cxnrel_Action(DisconnectUsers)", exp.ErrorMsg, maskPassword(inputXML.toString()), outputXML, null);
                MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Disconnecting_Users") + " (" + exp.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
                exp.printStackTrace();
                return;
            }
            XMLParser parser = new XMLParser(outputXML);
            int status = Integer.parseInt(parser.getValueOf("Status"));
            // On a non-zero status the table is left as it was, so the admin can retry the same
            // selection.
            if (status != 0) {
                String errMsg = parser.getValueOf("Error");
                ServiceTableModel.insertIntoLog(status, "Adminusers/cxnrel_Action(DisconnectUsers)", errMsg, maskPassword(inputXML.toString()), outputXML, null);
                MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Disconnecting_Users") + " (" + errMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
                return;
            }


            // Keeps only rows whose column 0 flag is still false and loads them into a new model
            // so the freed rows vanish at once.
            Vector newData = new Vector();
            int rowCount = myModel.getRowCount();
            int selCol = 0;
            for (int i = 0; i < rowCount; i++) {
                rowData = myModel.getRow(i);
                // Column 0 is the Boolean selection cell. Rows still
                // unchecked are kept.
                if (((Boolean) rowData.elementAt(selCol)).booleanValue() == false) {
                    newData.addElement(rowData);
                }
            }
            myModel = new users(this);
            rowCount = newData.size();
            for (int i = 0; i < rowCount; i++) {
                myModel.addRow((Vector) newData.elementAt(i));
            }
            sorter.setModel(myModel);
            table.repaint();
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Disconnecting_Users"), MainFrame.rsb_Gui.getString("Ready"));
            cxnrel.setEnabled(false);
            mainframe.miFree.setEnabled(false);
            // The list is then fetched again, replacing the locally filtered model with the
            // server's view.
            refresh_Action();
        }
    }

    /**
     * The button's own label is the toggle state. "Select All" sets every row's flag to true and
     * switches the label to the deselect text, while any other label clears every flag.
     * refresh_Action resets the label, so a new list always starts in the select state.
     */
    void selall_Action(ActionEvent evt) {
        int rowCount = myModel.getRowCount();
        if (rowCount > 0) {
            String src = (selall.getText()).trim();
            Boolean bValue = null;
            if (src.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Select_All_Button"))) {
                bValue = new Boolean(true);
                selall.setText(MainFrame.rsb_Gui.getString("Deselect_All"));
                mainframe.miSelAllUsers.setText(MainFrame.rsb_Gui.getString("Deselect_All"));
            } else {
                bValue = new Boolean(false);
                selall.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));
                mainframe.miSelAllUsers.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));
            }
            int selCol = 0;
            for (int i = 0; i < rowCount; i++) {
                myModel.setValueAt(bValue, i, selCol);
            }
            selall.revalidate();
            table.repaint();
        }
    }

    /**
     * While logged in, a change of cabinet asks to log out. Yes clears the login state and records
     * the new index; No restores PresentCabinet. The restore fires another action event, which
     * arrives with the index equal to PresentCabinet and only re-records it. For example, with
     * PresentCabinet 0 and index 2 picked, No sets the combo back to 0 and the second event stores
     * 0.
     */
    public void reinitializeView() {
        if (!(scrollPaneForUserTable == null && buttonPanel == null) && !(cboCabinetList.getSelectedIndex() == PresentCabinet)) {
            int option = AdminOptionPane.showConfirmDialog(mainframe, MainFrame.rsb_Messages.getString("LogOut"), MainFrame.rsb_Gui.getString("Caption_Confirm"), AdminOptionPane.YES_NO_OPTION);

            if (option == AdminOptionPane.YES_OPTION) {
                if (buttonPanel != null) {
                    remove(buttonPanel);
                    buttonPanel = null;
                }
                if (scrollPaneForUserTable != null) {
                    remove(scrollPaneForUserTable);
                    scrollPaneForUserTable = null;
                }
                passwordField.setText("");
                mainframe.usersMenu.setEnabled(false);
                passwordField.setEnabled(true);
                revalidate();
                repaint();
                PresentCabinet = cboCabinetList.getSelectedIndex();
            } else {
                cboCabinetList.setSelectedIndex(PresentCabinet);
            }
        } else {
            // When logged out, or when the index is unchanged, the selection is simply recorded.
            PresentCabinet = cboCabinetList.getSelectedIndex();
        }
    }
}
