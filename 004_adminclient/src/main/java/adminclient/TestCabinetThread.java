/*
 * Runs in the background and sends one TestCabinet command for the cabinet through the
 * ConnProperty, reads Status and Error from the reply, and logs a failure. After either outcome it
 * restores the panel's and the main frame's listeners, re-enables the tabs and resets the cursor.
 * It then reports the result in the status bar, and also in a dialog when showResult is set.
 */
package adminclient;

import Jdts.Parser.XMLParser;

/**
 * Tests the named cabinet on the JTS (TestCabinet), reports the result, then gives the panel back
 * its listeners, tabs and cursor, which testCabinet took away.
 */
public class TestCabinetThread implements Runnable
{
	mainJTSPanel parent;
	ConnProperty conprop;
	String cabName;
	boolean showResult;

	public TestCabinetThread(mainJTSPanel parentTmp, ConnProperty conpropTmp, String cabNameTmp, boolean showResultTmp)
	{
		parent = parentTmp;
		conprop = conpropTmp;
		cabName = cabNameTmp;
		showResult = showResultTmp;
	}

	public void run()
	{
		XMLGenerator generator = new XMLGenerator();
		String xmlInputData = "<CabinetInfo>" + generator.writeValueOf("CabinetName", cabName) + "</CabinetInfo>";
		String outputXML = null;
		String error = null;
		// Stays 0 only when the reply's Status is 0. An AdminException replaces it with the
		// exception's code and message.
		int status = 0;
		try
		{
			outputXML = conprop.executeCommand("TestCabinet", xmlInputData);
			XMLParser outputXMLParser = new XMLParser(outputXML);
			status = Integer.parseInt(outputXMLParser.getValueOf("Status").trim());
			error = outputXMLParser.getValueOf("Error");
		}
		catch(AdminException exp)
		{
			status = exp.ErrorCode;
			error = exp.ErrorMsg;
		}
		if(status != 0)
			ServiceTableModel.insertIntoLog(status, "MainJTSPanel/TestCabinetThread", error, xmlInputData, outputXML, "" + parent.JTSIP + " : " + parent.AdminPort);
		// These run after both success and failure, so the panel is usable again after a failed
		// test too.
		parent.addListeners();
		parent.mainframe.addListeners();
		parent.mainframe.addJTSListeners();
		// Tab 1 is enabled again only when the model's user matches SystemUser, ignoring case; tab
		// 0 is always enabled again.
		if(parent.SystemUser.equalsIgnoreCase(ServiceTableModel.getModel().getuserName()))
			parent.tabpane.setEnabledAt(1, true);
		parent.tabpane.setEnabledAt(0, true);
		MainFrame.changeMouseCursorToDef();
		if(status == 0)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Cabinet_Tested") + " " + cabName, MainFrame.rsb_Gui.getString("Ready"));
			if(showResult)
				AdminOptionPane.showMessageDialog(parent.mainframe, MainFrame.rsb_Messages.getString("Cabinet_Test_Successful") + " " + cabName, MainFrame.rsb_Gui.getString("Caption_Information"), AdminOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Testing_Cabinet") + " " + cabName + " (" + error + ")", MainFrame.rsb_Gui.getString("Ready"));
			if(showResult)
				AdminOptionPane.showMessageDialog(parent.mainframe, MainFrame.rsb_Messages.getString("Err_Testing_Cabinet") + "\n" + error, MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
		}
	}
}
