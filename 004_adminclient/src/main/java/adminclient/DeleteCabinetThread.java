/*
 * Deletes the cabinet selected in the parent panel's cabinet table, as the run method of a
 * Runnable. After a Yes to the confirmation it fetches the cabinet's stored user, password,
 * database type, IP and port with GetCabinetProperty, sends them back with DeleteCabinet, then
 * calls the panel's disassociateCabinet and, on success, refreshes the cabinet list. A failing
 * step logs through ServiceTableModel, shows an error dialog and returns. Every path past the
 * single-row check ends by resetting the cursor, re-adding listeners on the panel and main frame
 * and re-enabling tabs, so any new exit must do the same.
 */
package adminclient;

import Jdts.Parser.XMLParser;

public class DeleteCabinetThread implements Runnable {

    /**
     * The panel supplies the table, tabs and main frame used throughout run; conpropTmp carries
     * both commands.
     */
    public DeleteCabinetThread(mainJTSPanel parentTmp, ConnProperty conpropTmp) {
        parent = parentTmp;
        conprop = conpropTmp;
    }

    public void run() {
      // Read once, then compared case-insensitively with parent.SystemUser on each exit to decide
      // whether tab 1 is re-enabled along with tab 0.
      String userName = ServiceTableModel.getModel().getuserName();
        // Only a single selected row goes on; with zero or several rows run returns at once and
        // changes nothing.
        if (parent.cabinetTable.getSelectedRowCount() == 1) {
            int selRow = parent.cabinetTable.getSelectedRow();
            // Column 0 of the selected row holds the cabinet name that both commands are keyed on.
            String cabName = (String) parent.cabinetTable.getValueAt(selRow, 0);
            int option = AdminOptionPane.showConfirmDialog(parent.mainframe, MainFrame.rsb_Messages.getString("Confirm_Delete_Cabinet"), MainFrame.rsb_Gui.getString("Caption_Confirm"), AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE);
            if (option == AdminOptionPane.YES_OPTION) {
                //Deleting a cabinet
                MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Deleting_Cabinet") + " " + cabName, MainFrame.rsb_Gui.getString("Please_Wait"));
                // The wait cursor stays on until one of the exits below sets the default cursor
                // back.
                MainFrame.changeMouseCursorToWait();
                //Get the values of particular Cabinet
                String 
                    CabUserName = null,
                    CabUserPassword = null,
                    CabDatabaseType = null,
                    CabIP = null,
                    CabPort = null;

                // Construct GetCabinetProperty XML.
                StringBuffer xmlInputData = new StringBuffer();
                XMLGenerator generator = new XMLGenerator();
                // The lookup request carries only the cabinet name, wrapped in a CabinetInfo
                // element.
                xmlInputData.append("<CabinetInfo>");
                xmlInputData.append(generator.writeValueOf("CabinetName", cabName));
                xmlInputData.append("</CabinetInfo>");

                String outputXML = null;
                try {
                    outputXML = conprop.executeCommand("GetCabinetProperty", xmlInputData.toString());
                }
                catch (AdminException exp) {
                    // This request holds no password, so the raw XML goes to the log; the last
                    // argument names the server as JTSIP : AdminPort.
                    ServiceTableModel.insertIntoLog(exp.ErrorCode, "MainJTSPanel/actionPerformed(DeleteCabinet/GetCabinetProperty)", exp.ErrorMsg, xmlInputData.toString(), outputXML, "" + parent.JTSIP + " : " + parent.AdminPort);
                    MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetCabinetProperty") + " " + parent.JTSIP + " : " + parent.AdminPort + " (" + exp.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
                    exp.printStackTrace();
                    MainFrame.changeMouseCursorToDef();
                    AdminOptionPane.showMessageDialog(parent.mainframe, MainFrame.rsb_Messages.getString("Err_GetCabinetProperty") + "\n" + exp.ErrorMsg, MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
                    parent.addListeners();
                    parent.mainframe.addListeners();
                    parent.mainframe.addJTSListeners();
                    // A user matching SystemUser gets both tab 1 and tab 0 back; anyone else gets
                    // only tab 0.
                    if(parent.SystemUser.equalsIgnoreCase(userName))
                    {
                        parent.tabpane.setEnabledAt(1, true);
                        parent.tabpane.setEnabledAt(0, true);
                    }
                    else
                        parent.tabpane.setEnabledAt(0, true);
                    return;
                }
                XMLParser outputXMLParser = new XMLParser(outputXML);
                // Status is parsed without trimming; a missing or non-numeric value makes parseInt
                // throw out of run.
                int status = Integer.parseInt(outputXMLParser.getValueOf("Status"));
                String error = null;
                if (status != 0) {
                    error = outputXMLParser.getValueOf("Error");
                    ServiceTableModel.insertIntoLog(status, "MainJTSPanel/actionPerformed(DeleteCabinet/GetCabinetProperty)", error, xmlInputData.toString(), outputXML, "" + parent.JTSIP + " : " + parent.AdminPort);
                    MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetCabinetProperty") + ":" + parent.JTSIP + " : " + parent.AdminPort + " (" + error + ")", MainFrame.rsb_Gui.getString("Ready"));
                    MainFrame.changeMouseCursorToDef();
                    AdminOptionPane.showMessageDialog(parent.mainframe, MainFrame.rsb_Messages.getString("Err_GetCabinetProperty") + "\n" + error, MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
                    parent.addListeners();
                    parent.mainframe.addListeners();
                    parent.mainframe.addJTSListeners();
                    if(parent.SystemUser.equalsIgnoreCase(userName))
                    {
                        parent.tabpane.setEnabledAt(1, true);
                        parent.tabpane.setEnabledAt(0, true);
                    }
                    else
                        parent.tabpane.setEnabledAt(0, true);
                    return;
                }
                // These five reply values are passed unchanged into the delete request, so
                // DeleteCabinet receives the details the server reported for this cabinet.
                CabUserName = outputXMLParser.getValueOf("UserName");
                CabUserPassword = outputXMLParser.getValueOf("UserPassword");
                CabDatabaseType = outputXMLParser.getValueOf("DatabaseType");
                CabIP = outputXMLParser.getValueOf("IP");
                CabPort = outputXMLParser.getValueOf("Port");

                //Delete the Cabinet
                xmlInputData = new StringBuffer();
                generator = new XMLGenerator();
                // Unlike the lookup, this request is a run of sibling elements with no enclosing
                // element.
                xmlInputData.append(generator.writeValueOf("CabinetName", cabName));
                xmlInputData.append(generator.writeValueOf("UserName", CabUserName));
                xmlInputData.append(generator.writeValueOf("UserPassword", CabUserPassword));
                xmlInputData.append(generator.writeValueOf("DatabaseType", CabDatabaseType));
                xmlInputData.append(generator.writeValueOf("IP", CabIP));
                xmlInputData.append(generator.writeValueOf("Port", CabPort));
                outputXML = null;

                // Input for the log, with the cabinet password masked
                String passwordXML = String.valueOf(generator.writeValueOf("UserPassword", CabUserPassword));
                String logInputData = passwordXML.length() == 0 ? xmlInputData.toString()
                        : xmlInputData.toString().replace(passwordXML, String.valueOf(generator.writeValueOf("UserPassword", "****")));

                try {
                    // The unmasked request is the one sent; only logInputData reaches the log.
                    outputXML = conprop.executeCommand("DeleteCabinet", xmlInputData.toString());
                }
                catch (AdminException exp) {
                    exp.printStackTrace();
                    // Both DeleteCabinet failure paths log logInputData, so the password appears
                    // masked.
                    ServiceTableModel.insertIntoLog(exp.ErrorCode, "MainJTSPanel/actionPerformed(DeleteCabinet/DeleteCabinet)", exp.ErrorMsg, logInputData, outputXML, "" + parent.JTSIP + " : " + parent.AdminPort);
                    MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Delete_Cabinet") + " " + parent.JTSIP + " : " + parent.AdminPort + " (" + exp.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
                    MainFrame.changeMouseCursorToDef();
                    AdminOptionPane.showMessageDialog(parent.mainframe, MainFrame.rsb_Messages.getString("Err_Delete_Cabinet") + "\n" + exp.ErrorMsg, MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
                    parent.addListeners();
                    parent.mainframe.addListeners();
                    parent.mainframe.addJTSListeners();
                    if(parent.SystemUser.equalsIgnoreCase(userName))
                    {
                        parent.tabpane.setEnabledAt(1, true);
                        parent.tabpane.setEnabledAt(0, true);
                    }
                    else
                        parent.tabpane.setEnabledAt(0, true);
                    return;
                }

                outputXMLParser = new XMLParser(outputXML);
                // Same Status rule as the lookup: zero goes on, anything else is logged with the
                // reply's Error text and reported.
                status = Integer.parseInt(outputXMLParser.getValueOf("Status"));
                error = null;
                if (status != 0) {
                    error = outputXMLParser.getValueOf("Error");
                    ServiceTableModel.insertIntoLog(status, "MainJTSPanel/actionPerformed(DeleteCabinet/DeleteCabinet)", error, logInputData, outputXML, "" + parent.JTSIP + " : " + parent.AdminPort);
                    MainFrame.changeMouseCursorToDef();
                    MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Delete_Cabinet") + " " + parent.JTSIP + " : " + parent.AdminPort + " (" + error + ")", MainFrame.rsb_Gui.getString("Ready"));
                    AdminOptionPane.showMessageDialog(parent.mainframe, MainFrame.rsb_Messages.getString("Err_Delete_Cabinet") + "\n" + error, MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
                    parent.addListeners();
                    parent.mainframe.addListeners();
                    parent.mainframe.addJTSListeners();
                    if(parent.SystemUser.equalsIgnoreCase(userName))
                    {
                        parent.tabpane.setEnabledAt(1, true);
                        parent.tabpane.setEnabledAt(0, true);
                    }
                    else
                        parent.tabpane.setEnabledAt(0, true);
                    return;
                }
                //Disassociate now
                if (!parent.disassociateCabinet(conprop, cabName)) {
                    MainFrame.changeMouseCursorToDef();
                    parent.addListeners();
                    parent.mainframe.addListeners();
                    parent.mainframe.addJTSListeners();
                    if(parent.SystemUser.equalsIgnoreCase(userName))
                    {
                        parent.tabpane.setEnabledAt(1, true);
                        parent.tabpane.setEnabledAt(0, true);
                    }
                    else
                        parent.tabpane.setEnabledAt(0, true);
                    return;
                }
                else {
                    MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Delete_Cabinet"), MainFrame.rsb_Gui.getString("Ready"));
                    MainFrame.changeMouseCursorToDef();
                    AdminOptionPane.showMessageDialog(parent.mainframe, MainFrame.rsb_Messages.getString("Success_Delete_Cabinet"), MainFrame.rsb_Gui.getString("Caption_Success"), AdminOptionPane.INFORMATION_MESSAGE);
                    // The list is refreshed before listeners come back, so the deleted cabinet is
                    // gone from the table by then.
                    parent.refreshCabList();
                    parent.addListeners();
                    parent.mainframe.addListeners();
                    parent.mainframe.addJTSListeners();
                    if(parent.SystemUser.equalsIgnoreCase(userName))
                    {
                        parent.tabpane.setEnabledAt(1, true);
                        parent.tabpane.setEnabledAt(0, true);
                    }
                    else
                        parent.tabpane.setEnabledAt(0, true);
                }
            }
            else {
                // On No nothing is sent; only the listeners, tabs and cursor are restored.
                parent.addListeners();
                parent.mainframe.addListeners();
                parent.mainframe.addJTSListeners();
                if(parent.SystemUser.equalsIgnoreCase(userName))
                {
                    parent.tabpane.setEnabledAt(1, true);
                    parent.tabpane.setEnabledAt(0, true);
                }
                else
                    parent.tabpane.setEnabledAt(0, true);
                MainFrame.changeMouseCursorToDef();
            }
        }
    }

    /**
     * Both are set once by the constructor and only read by run.
     */
    mainJTSPanel parent;
    ConnProperty conprop;
}
