/*
 * Lets the user pick a script file from the configured script directory and reads it whole. It
 * wraps the script with the cabinet name in an XML request and sends it as a RunScript command
 * through the given ConnProperty on a background thread. compile runs the file dialog and the
 * checks on the caller's thread; the inner thread makes the call and reports the result in the
 * status bar and a message box. The two share the xmlInputData field, which compile fills before
 * starting the thread. While the command runs, the thread takes the listeners off the parent panel
 * and the main frame, and adds them back after each of its three outcomes.
 */
package adminclient;

import Jdts.Parser.XMLParser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFileChooser;

public class CompileScriptOnJTS 
{
	ConnProperty conprop;
    String cabName;
    mainJTSPanel parent;
    /**
     * Request body built by compile and read by the thread; a later compile call replaces it.
     */
    StringBuffer xmlInputData;
    JFileChooser fc;
    
    public CompileScriptOnJTS(ConnProperty conpropTmp, String cabNameTmp, mainJTSPanel parentTmp)
    {
        conprop = conpropTmp;
        cabName = cabNameTmp;
        parent  = parentTmp;
    }

	public void compile()
	{
		long    ScriptLength = 0;        
		fc= new JFileChooser();
		System.getProperty("file.separator");
				
		File scriptDir = new File(ServiceTableModel.ScriptDirName);

		// Escape pressed while the chooser has key focus hides the chooser component.
		fc.addKeyListener
		(
			new KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					if(e.getKeyChar() == '\u001b')
					{
						fc.setVisible(false);
					}
				}
			}
		);

		fc.setCurrentDirectory(scriptDir);
		fc.setFileFilter(new JTSFileFilter(ServiceTableModel.ScriptFileExtn));
		fc.setMultiSelectionEnabled(false);
		// The title is the localised prompt, the cabinet name, then the server address and admin
		// port in brackets, as in "prompt cab1 (host : port) ".
		fc.setDialogTitle     (MainFrame.rsb_Gui.getString("Select_Script_To_Execute") + ' ' +   cabName + " ("+ parent.JTSIP+ " : "+ parent.AdminPort+") ");	
		
		int retVal = fc.showDialog(parent.mainframe,MainFrame.rsb_Gui.getString("Compile"));

		// Only Cancel returns here; any other result falls through to the null check on the
		// selected file.
		if(retVal == JFileChooser.CANCEL_OPTION)
		{
			return;
		}

		File SelectedFile = fc.getSelectedFile();

		if(SelectedFile == null)
		{
				return;
		}

		String fileName = SelectedFile.getName();
		// The extension is the text from the first dot to the end, compared ignoring case, so
		// "a.b" followed by the extension yields ".b" plus the extension and does not match; a
		// name with no dot is rejected outright.
		int extnIndex = fileName.indexOf('.');

		//return if extension is not the script file extension
		if(extnIndex < 0 || !fileName.substring(extnIndex).equalsIgnoreCase(ServiceTableModel.ScriptFileExtn) )
		{
			MainFrame.changeMouseCursorToDef();
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("ScriptFile_Validation")+ServiceTableModel.ScriptFileExtn+' '+MainFrame.rsb_Gui.getString("File"),MainFrame.rsb_Gui.getString("Ready"));		
			AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("ScriptFile_Validation")
			+' '+ServiceTableModel.ScriptFileExtn+MainFrame.rsb_Messages.getString("File"),
			MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
			return;
		}

		MainFrame.changeMouseCursorToWait();
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Compiling") + ' '+ SelectedFile.getName() + ' '+MainFrame.rsb_Gui.getString("On_Cabinet") + cabName , MainFrame.rsb_Gui.getString("Please_Wait"));

		FileReader ScriptFileReader = null;

		try
		{
				ScriptFileReader = new FileReader(SelectedFile);          
		}
		catch(FileNotFoundException err)
		{
			MainFrame.changeMouseCursorToDef();
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("File_Not_found") + ' ' + err.getMessage() , MainFrame.rsb_Gui.getString("Ready"));
			AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("ScriptFile_Validation") + ' '+ServiceTableModel.ScriptFileExtn+MainFrame.rsb_Gui.getString("File"),MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
			return;
		}

		// This length is in bytes while the reader returns decoded chars, so the buffer can be
		// larger than the text actually read.
		ScriptLength = SelectedFile.length();

		if(ScriptLength != 0)
		{
			char[] ScriptChars = new char[(int)ScriptLength];
			int ScriptCharsRead = 0;

			try
			{
				int n;
				// Reads into the rest of the buffer until it is full or read returns -1 (or 0),
				// adding each count read to the running total.
				while(ScriptCharsRead < ScriptLength && (n = ScriptFileReader.read(ScriptChars,ScriptCharsRead,(int)ScriptLength - ScriptCharsRead)) > 0)
				{
					ScriptCharsRead += n;
				}
				ScriptFileReader.close();
			}
			catch(IOException excep)
			{
				try { ScriptFileReader.close(); } catch(IOException closeErr) {}
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("File_Error") + ' '+excep.getMessage(), MainFrame.rsb_Gui.getString("Ready"));
				MainFrame.changeMouseCursorToDef();
				AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Gui.getString("File_Error") + ' '+excep.getMessage(),MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
				return;
			}

			// Only the chars actually read are used, so unused slots at the end of the buffer
			// never reach the request.
			String Script = new String(ScriptChars, 0, ScriptCharsRead);

			//Creating the InputXML string to be sent to the JTS.
			xmlInputData = new StringBuffer();
			XMLGenerator generator = new XMLGenerator();		

			// The request is the CabinetName element from XMLGenerator, followed by the script
			// text inside a Script element.
			xmlInputData.append(generator.writeValueOf("CabinetName", cabName));
			xmlInputData.append("<Script>");
			xmlInputData.append(Script);
			xmlInputData.append("</Script>");

			//Calling the thread for sending the script to JTS
			CompileScriptOnJTSThread thread = new CompileScriptOnJTSThread();
			// compile returns at once; the wait cursor stays on until the thread resets it.
			thread.start();
		}
		else 
		{ 
			// For a zero-length file the reader opened earlier is closed and nothing is sent.
			MainFrame.changeMouseCursorToDef();
			try { ScriptFileReader.close(); } catch(IOException closeErr) {}
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_File_Length") + ' ' + SelectedFile.getName() + ' ' + MainFrame.rsb_Gui.getString("Equals_Zero") , MainFrame.rsb_Gui.getString("Ready"));
			AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("Err_File_Length") + ' '+SelectedFile.getName()+' '+MainFrame.rsb_Messages.getString("Equals_Zero"),MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
			return;
		}
	}		
 	
    //Represents the Request Class for sending Script data to JTS
	class CompileScriptOnJTSThread extends Thread 
	{
		public CompileScriptOnJTSThread()
		{}

		public void run() 
		{
			//Remove All the listeners
			parent.removeListeners();
			parent.mainframe.removeListeners();
			parent.mainframe.removeJTSListeners();

			String outXML = null;
			
			try
			{
		   
		       // Blocks this thread until the reply XML arrives; an AdminException means the
		       // command itself failed.
		       outXML = conprop.executeCommand("RunScript", xmlInputData.toString());
		    }
		    catch(AdminException e)
		    {
		    	 // outXML is still null here, so the log records the request and the server
		    	 // address but no reply.
		    	 ServiceTableModel.insertIntoLog(e.ErrorCode, "CompileScriptOnJTS/compile(RunScript)", e.ErrorMsg, xmlInputData.toString(), outXML, ""+parent.JTSIP+" : "+parent.AdminPort);
				//	Set status text and Notify User about the error.
					e.printStackTrace();
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_RunScript") + ' '+parent.JTSIP+' '+ parent.AdminPort +" (" + e.ErrorMsg + ")" , MainFrame.rsb_Gui.getString("Ready"));				
					MainFrame.changeMouseCursorToDef();
					AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("Err_RunScript")+" ("+e.ErrorMsg+")",MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
					//Add all the listeners
					parent.addListeners();
					parent.mainframe.addListeners();
					parent.mainframe.addJTSListeners();
					return;
		    }
						
			XMLParser outputXMLParser = new XMLParser(outXML);
            // The Status element, trimmed, must parse as an integer; 0 means success, and any
            // other value is logged as the error code together with the text of the Error element.
            int status = Integer.parseInt(outputXMLParser.getValueOf("Status").trim());

			if(status != 0)
			{
			    String error = outputXMLParser.getValueOf("Error");
			    ServiceTableModel.insertIntoLog(status, "CompileScriptOnJTS/compile(RunScript)", error, xmlInputData.toString(), outXML, ""+parent.JTSIP+" : "+parent.AdminPort);
                MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_ExecuteScript") + " : " + parent.JTSIP +" : " + parent.AdminPort +" ("+error+")" , MainFrame.rsb_Gui.getString("Ready"));
			    MainFrame.changeMouseCursorToDef();
			    AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("Err_ExecuteScript")+":"+error,MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
					//Add all the listeners
					parent.addListeners();
					parent.mainframe.addListeners();
					parent.mainframe.addJTSListeners();
			    return;
			}
			
			// On success the status bar and an information box report it, and the cursor is reset
			// before the listeners return.
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Script_Execution"), MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();
			AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("Success_Script_Execution"),MainFrame.rsb_Gui.getString("Caption_Success"), AdminOptionPane.INFORMATION_MESSAGE);
			//Add all the listeners
			parent.addListeners();
			parent.mainframe.addListeners();
			parent.mainframe.addJTSListeners();
		}
	}
	
}
