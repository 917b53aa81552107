/*
 * Holds one admin session's server type, status and per-server XML file path, and sends commands
 * to the server through a ServerAdmin. Connect must run first: it derives the file key
 * "type#address#port" and the full path under the working directory's Server folder, which every
 * later file operation reads. executeCommand encodes password values in the caller's input, writes
 * that input into the Input node of the named command in the file through a side file and two
 * renames, then invokes the command. GetXMLString and printInputXML read the same file, the latter
 * echoing a command's XML to the text area when debug is on.
 */
package adminclient;

import com.garlevel.wfdesktop.util.EncodeImage;

import Jdts.Parser.XMLParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import javax.swing.JTextArea;

//Session Management
public class ConnProperty implements AdminConstants
{
    public String     ServerType   = null;
    private ServerAdmin Admin = null;                    //Contains reference to object of class ServerAdmin.
    public String   Status = null;                                 //Contains current status.
    /**
     * File key "type#address#port" passed to ServerAdmin.invokeCommand; null until Connect sets
     * it.
     */
    String XMLfilename = null;
    /**
     * Full path of the session's XML file; null until Connect, so GetXMLString, printInputXML and
     * executeCommand all depend on Connect having run.
     */
    String CompleteXMLFileName = null;
    /**
     * When true, executeCommand echoes the command's input XML and the server output to TextArea.
     */
    boolean Debug = false;
	JTextArea TextArea = null;
//constructor
    public ConnProperty(boolean DebugFlag, JTextArea TextAreaTmp)
    {
    	// Only this constructor sets Debug and TextArea and builds a fresh ServerAdmin.
    	ServerType  = new String();
        Admin       = new ServerAdmin();
        Status  = new String();
        Debug = DebugFlag;
		TextArea = TextAreaTmp;
    }

    /**
     * Reuses an existing ServerAdmin; Debug stays false and TextArea null, so executeCommand never
     * echoes for an instance built here.
     */
    public ConnProperty(String ServerTypeTmp,ServerAdmin AdminTmp ,String StatusTmp )
    {
    	ServerType  = ServerTypeTmp;
        Admin       = AdminTmp;
        Status  = StatusTmp;
    }

    //Builds the server XML file name from server type, address and port and
    //sends the "Connect" command to the server.
    public String Connect(String IPAddress , short Port , String serverType ,String InputXML) throws AdminException
    {
        XMLGenerator XMLGen = new XMLGenerator();
        StringBuffer buf = new StringBuffer();

        ServerType = serverType;

        String currentdir = System.getProperty("user.dir");

        //Server XML directory.
        currentdir = currentdir+System.getProperty("file.separator")+"Server"+System.getProperty("file.separator");

        String xml = serverType;
        // Example: serverType "Mail", IPAddress " host ", Port 8080 give the key "Mail#host#8080"
        // and the path "<user.dir>/Server/Mail#host#8080.xml"; only the address is trimmed.
        xml = xml+"#"+IPAddress.trim()+"#"+Port;

        XMLfilename = xml;
        CompleteXMLFileName = currentdir +xml+".xml";

		// The caller's XML goes to the server inline with the file key; Status changes only after
		// this returns, so an AdminException leaves the previous status in place.
		String OutXML = Admin.invokeCommand(InputXML,"Connect",XMLfilename);

		XMLParser outxmlparser = new XMLParser(OutXML);

		Status = MainFrame.rsb_Gui.getString("Status_Start");

		return(OutXML);

    }

    //this function gets the XML string from specified file.
    public String GetXMLString() throws AdminException
    {
        File xmlfile = new File(CompleteXMLFileName);
        File xmlfileOld = new File(CompleteXMLFileName+"old");
        long xmlLength = xmlfile.length();
        File newXMLFile = new File(CompleteXMLFileName+"new");

        // Stale "new" and "old" side files from an earlier executeCommand are deleted here so that
        // its later writes and renames start clean; a failed delete aborts with an AdminException.
        if(newXMLFile.exists())
        {
            if(!newXMLFile.delete())
                throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_XmlFile_Operation"));
        }

        if(xmlfileOld.exists())
        {
                if(!xmlfileOld.delete())
                        throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_XmlFile_Operation"));
        }

        // A missing or zero-length file is reported as "not connected" rather than as a file
        // error.
        if(xmlfile.exists() && xmlLength != 0)
        {
            byte[]  FileBuffer = null;

            try
            {
        		FileInputStream FIS = new FileInputStream(xmlfile);
		       	// The length is cast to int and the whole file is read into one buffer, then
		       	// decoded with the platform default charset.
		       	FileBuffer = new byte[(int)xmlLength];
            	FIS.read(FileBuffer);
		       	FIS.close();
 	            FIS = null;
		    }
            catch(FileNotFoundException err)
            {
                throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Not_Connected"));
            }
		    catch(IOException excep)
            {
                throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_XmlFile_Operation"));
            }
            return ( new String(FileBuffer));
        }
        else
        {
                throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Not_Connected"));
        }

    }

    /**
     * Debug helper: reads the session file, walks its Command elements in order and appends the
     * raw text of the first one whose trimmed Name matches command case-insensitively. It returns
     * silently if the file is missing or unreadable or the first Command is empty.
     */
    public void printInputXML(String command)
    {
        FileReader xmlFileReader = null;
        long xmlLength = 0;
        File xmlfile = new File(CompleteXMLFileName);
        String xmlStr = null;
        XMLParser parser = null;
        XMLParser commandStrparser = null;
        int count = 0;
        String commandStr = null;
        int indexofname = 0;
        int startIndex = 0;

        try
        {
            xmlFileReader = new FileReader(xmlfile);
        }
        catch(FileNotFoundException err)
        {
            return;
        }

        xmlLength = xmlfile.length();
        char xmlChars[] = new char[(int)xmlLength];

        try
        {
         xmlFileReader.read(xmlChars,0,(int)xmlLength);
         xmlFileReader.close();
        }
        catch(IOException excep)
        {
            return;
        }

        xmlStr = new String(xmlChars);
        parser = new XMLParser(xmlStr);
        count = parser.getNoOfFields("Command");

        int startIndexOfCommand = 0;
        int endIndexOfCommand = 0;
        commandStr = parser.getFirstValueOf("Command");
        startIndexOfCommand = xmlStr.indexOf("<Command>");
        endIndexOfCommand = xmlStr.indexOf("</Command>");

        if(commandStr != null && commandStr.equals("") == false)
            commandStrparser = new XMLParser(commandStr);
        else
            return;

        int endIndex = 0;

        for(int i=0; i < count; i++)
        {
            if(commandStrparser.getValueOf("Name").trim().equalsIgnoreCase(command) == true)
            {
				// Adding 10, the length of "</Command>", keeps the closing tag in the echoed text.
				TextArea.append(xmlStr.substring(startIndexOfCommand,endIndexOfCommand+10));
				TextArea.repaint();

                return;
            }
            commandStr = parser.getNextValueOf("Command");
            commandStrparser = new XMLParser(commandStr);
            // Each search starts from the previous end tag, keeping these raw-text positions in
            // step with the parser's getNextValueOf.
            startIndexOfCommand = xmlStr.indexOf("<Command>",endIndexOfCommand);
            endIndexOfCommand = xmlStr.indexOf("</Command>",startIndexOfCommand);
        }

    }

//This method encodes the password tags of XMLInputData, finds the command node
//named command and replaces the content of its "Input" node with XMLInputData.
    public String executeCommand(String command,String XMLInputData) throws AdminException
    {
		// The three loops below share one pattern for the PASSWORD, USERPASSWORD and
		// CABINETUSERPASSWORD tags. They match on an upper-cased copy, so tag case does not
		// matter, and Locale.ENGLISH keeps that upper-casing the same whatever the default locale.
		// Because the search includes the leading "<", "<PASSWORD>" never matches inside
		// "<USERPASSWORD>", so each loop only touches its own tag.
		try
		{	int mnStartPosition = 0, mnEndPosition = 0;
			String strTag = "PASSWORD", strDecryptValue = "";
			String strEncryptValue = "";
			String strUpperXMLInputData = XMLInputData.toUpperCase(Locale.ENGLISH);

			while(mnStartPosition != -1)
			{
				mnStartPosition = strUpperXMLInputData.indexOf("<" + strTag + ">", mnStartPosition);

				if(mnStartPosition != -1)
				{
					mnEndPosition = strUpperXMLInputData.indexOf ( "</" + strTag + ">", mnStartPosition + 1 );

					// The value starts tag length plus 2 characters in, just after the "<" and
					// ">".
					strDecryptValue = XMLInputData.substring ( mnStartPosition + strTag.length ( ) + 2 , mnEndPosition   );

					strEncryptValue = EncodeImage.encodeImageData(OSASecurity.encode(strDecryptValue.getBytes("UTF-8"))).toString();

					 // Example: "<Password>abc</Password>" at position 0 takes "abc" from index 10
					 // to 13 and replaces it with the encoded text E. The search resumes at 10
					 // plus the length of E, so an encoded value is never scanned again.
					 XMLInputData  =  XMLInputData.substring ( 0 , mnStartPosition + strTag.length ( ) + 2  ) + strEncryptValue + XMLInputData.substring ( mnEndPosition );

					 // The upper-case copy is rebuilt because the replacement changed the string's
					 // length and later indexes must match it.
					 strUpperXMLInputData = XMLInputData.toUpperCase(Locale.ENGLISH);
					 mnStartPosition = mnStartPosition + strTag.length ( ) + 2 + strEncryptValue.length ( );
				}

			}

			strTag = "USERPASSWORD";
			strUpperXMLInputData = XMLInputData.toUpperCase(Locale.ENGLISH);
			mnStartPosition = 0;

			while(mnStartPosition != -1)
			{
				mnStartPosition = strUpperXMLInputData.indexOf("<" + strTag + ">", mnStartPosition);

				if(mnStartPosition != -1)
				{
					mnEndPosition = strUpperXMLInputData.indexOf ( "</" + strTag + ">", mnStartPosition + 1 );

					strDecryptValue = XMLInputData.substring ( mnStartPosition + strTag.length ( ) + 2 , mnEndPosition   );

					strEncryptValue = EncodeImage.encodeImageData(OSASecurity.encode(strDecryptValue.getBytes("UTF-8"))).toString();

					 XMLInputData  =  XMLInputData.substring ( 0 , mnStartPosition + strTag.length ( ) + 2  ) + strEncryptValue + XMLInputData.substring ( mnEndPosition );

					 strUpperXMLInputData = XMLInputData.toUpperCase(Locale.ENGLISH);
					 mnStartPosition = mnStartPosition + strTag.length ( ) + 2 + strEncryptValue.length ( );
				}

			}

			strTag = "CABINETUSERPASSWORD";
			strUpperXMLInputData = XMLInputData.toUpperCase(Locale.ENGLISH);
			mnStartPosition = 0;

			while(mnStartPosition != -1)
			{
				mnStartPosition = strUpperXMLInputData.indexOf("<" + strTag + ">", mnStartPosition);

				if(mnStartPosition != -1)
				{
					mnEndPosition = strUpperXMLInputData.indexOf ( "</" + strTag + ">", mnStartPosition + 1 );

					strDecryptValue = XMLInputData.substring ( mnStartPosition + strTag.length ( ) + 2 , mnEndPosition   );

					strEncryptValue = EncodeImage.encodeImageData(OSASecurity.encode(strDecryptValue.getBytes("UTF-8"))).toString();

					 XMLInputData  =  XMLInputData.substring ( 0 , mnStartPosition + strTag.length ( ) + 2  ) + strEncryptValue + XMLInputData.substring ( mnEndPosition );

					 strUpperXMLInputData = XMLInputData.toUpperCase(Locale.ENGLISH);
					 mnStartPosition = mnStartPosition + strTag.length ( ) + 2 + strEncryptValue.length ( );
				}

			}
		}
		catch(UnsupportedEncodingException e)
		{
			throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Invalid_Xml"));
		}

        File xmlfile = new File(CompleteXMLFileName);
        File xmlfileOld = new File(CompleteXMLFileName+"old");
        long xmlLength = xmlfile.length();
        PrintWriter pw = null;
        int indexofinput = 0;
        File newXMLFile = new File(CompleteXMLFileName+"new");
        FileReader xmlFileReader = null;
        // GetXMLString also clears the leftover side files before the "new" file is opened below.
        String xmlStr = GetXMLString();

        XMLParser parser = new XMLParser(xmlStr);
		int count = parser.getNoOfFields("Command");
        String commandStr = parser.getFirstValueOf("Command");
        XMLParser commandStrparser = (commandStr != null && commandStr.equals("") == false)?
                                                      new XMLParser(commandStr): null ;

        if(commandStr == null || commandStr.equals("") == true)
        {
            ServiceTableModel.insertIntoLog(-10000,"ConnProperty/executeCommand", MainFrame.rsb_Messages.getString("Invalid_Xml"), null, null, null);
            throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Invalid_Xml"));
        }

        try
        {
            // The rewritten XML goes to the side file first; the original stays untouched until
            // the renames below.
            pw = new PrintWriter(new FileOutputStream(newXMLFile));
        }
        catch(IOException e)
        {
            ServiceTableModel.insertIntoLog(-10000,"ConnProperty/executeCommand", (e.getMessage()+MainFrame.rsb_Messages.getString("Err_Opening_Xml")), null, null, null);
            throw new AdminException(-10000,e.getMessage());
        }

		int indexofname = xmlStr.indexOf("<Command>"), startIndex = 0;
		boolean found = false;

        for(int i=0; i < count; i++)
        {
            if(commandStrparser.getValueOf("Name").trim().equalsIgnoreCase(command) == true)
            {

                // The Input node is looked up from the start of the matching Command. The replaced
                // span runs to the first "</Input>" after that same point.
                indexofinput = xmlStr.indexOf("<Input>",indexofname);
                if(indexofinput == -1)
                {
                    pw.close();
                    ServiceTableModel.insertIntoLog(-10000,"ConnProperty/executeCommand", MainFrame.rsb_Messages.getString("Invalid_Xml_IndexOfInput"), null, null, null);
                    throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Invalid_Xml"));
                }
                startIndex = indexofinput + new String("<Input>").length();
                // The output is everything up to and including "<Input>", then the encoded input
                // data, then the rest of the file starting at "</Input>".
                pw.print(xmlStr.substring(0,startIndex));
                pw.print(XMLInputData);
                startIndex = xmlStr.indexOf("</Input>",indexofname);
                pw.print(xmlStr.substring(startIndex));
                pw.flush();
                found = true;
                break;
            }

            commandStr = parser.getNextValueOf("Command");
            commandStrparser = new XMLParser(commandStr);
            // Moves to the next "<Command>" after the current "</Command>" so the raw position
            // follows the parser's next Command.
            indexofname = xmlStr.indexOf("<Command>", xmlStr.indexOf("</Command>", indexofname));
        }

        // With no matching command, the file is copied unchanged but still goes through the rename
        // swap.
        if(!found)
            pw.print(xmlStr);

        pw.close();

        // The current file becomes "old" and the side file becomes current; the "old" copy remains
        // until the next GetXMLString deletes it.
        if(xmlfile.renameTo(xmlfileOld) == false)
        {
            ServiceTableModel.insertIntoLog(-10000,"ConnProperty/executeCommand", MainFrame.rsb_Messages.getString("Invalid_Xml_While_Renaming"), null, null, null);
            throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_XmlFile_Operation"));
        }

        if(newXMLFile.renameTo(xmlfile) == false)
        {
            ServiceTableModel.insertIntoLog(-10000,"ConnProperty/executeCommand", MainFrame.rsb_Messages.getString("Invalid_Xml_While_Renaming"), null, null, null);
            throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_XmlFile_Operation"));
        }
		if(Debug)
			printInputXML(command);

		// Unlike Connect, this passes null for the input XML, together with the file key.
		String outxml = Admin.invokeCommand(null,command,XMLfilename);

		if(Debug)
		{
			TextArea.append("<Output>");
			TextArea.append(outxml);
			TextArea.append("</Output>");
			TextArea.repaint();
		}
		return(outxml);
	}

}
