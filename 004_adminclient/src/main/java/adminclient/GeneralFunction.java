package adminclient;

import Jdts.Parser.XMLParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * This is the collection of common functions used for the project.
 * <BR>The validation methods leave the accepted characters of the input in strNewText.
 */
public final class GeneralFunction implements AdminConstants
{
    /**
     * Shared by every validator: isNumeric, hasSpecialCharacters, validateCabName, validateCabPath
     * and validateSMSLabel each replace it with a new buffer, so a caller must read it right after
     * its own call, before another validation overwrites it.
     */
    public static StringBuffer strNewText=null;

	public GeneralFunction()
	{

	}

	/**
	 * This method process the string buffer and checks for Numeric value in it.
	 * <br>
	 * @param strBuf JTextarea string buffer.
	 * @return true if all characters are (0-9), else returns false.
	 */
	public static boolean isNumeric(String strBuf)
	{
		final int  nTextLen = strBuf.length();
		//reset the contents to the empty string
		strNewText = new StringBuffer();

		char cText;
		// Starts true, so an empty string skips the loop and returns true with an empty
		// strNewText.
		boolean bIsNumber=true;

		// The scan does not stop at the first non-digit, so strNewText collects every digit; for
		// "12a3" the result is false and strNewText holds "123".
		for (int nIndex = 0; nIndex < nTextLen; nIndex++)
		{ 
			cText = strBuf.charAt(nIndex);

			//If it is non-valid,don't add it to the output text
			if (cText == '0' || cText == '1' || cText == '2' || cText == '3' || 
					cText == '4' || cText == '5' || cText == '6' || cText == '7' || cText == '8' || cText == '9')
			{
				strNewText.append(cText);
			}
			else
				bIsNumber=false;
		}
		return bIsNumber;
	}

	/**
	 * This method processes the string buffer and returns true, if any special characters 
	 * are present,else returns false.   
	 * @param strBuf string buffer.
	 * @return true if any special characters ( <BR>,>,,,?,*,|,",+,$,#,%...etc)
	 */
	public static boolean hasSpecialCharacters(String strBuf)
	{

		final int  nTextLen = strBuf.length();
		//reset the contents to the empty string
		strNewText = new StringBuffer();

		char cText;
		boolean bHasSpecialChars=false;

		// Here space and '.' count as special, while '/', '\\', '-' and '_' do not; for "my
		// file.txt" the result is true and strNewText holds "myfiletxt".
		for (int nIndex = 0; nIndex < nTextLen; nIndex++)
		{ 
			cText = strBuf.charAt(nIndex);

			//If it is non-valid,don't add it to the output text
			if (cText == ' ' || cText == '<' || cText == '>' || cText == ',' || 
					cText == '?' || cText == '*' || cText == '|' || cText == '"' 
						|| cText == '+' || cText == '$' || cText == '#' || cText == '%' 
						|| cText == '!' || cText == '~'    || cText == '@' || cText == '^' 
						|| cText == '&' || cText == '(' || cText == ')'  || cText == '=' 
						|| cText == '[' || cText == ']' || cText == '{' || cText == '}' 
						|| cText == ':' || cText == ';'  || cText == '\'' || cText == '.'   || cText =='`')
				bHasSpecialChars=true;
			else
				strNewText.append(cText);
		}


		return bHasSpecialChars;
	}

	/**
	 * Validation of an IP address. Currently every address is accepted.
	 * <br> 
	 * @param  IPAddress IPAddress string.
	 * @return always true.
	 */
	public static boolean isIPValid(String IPAddress)
	{
		return(true);
	}

	/**
	 * This method process the string buffer, and perform the validation of text in the string. 
	 * It looks for any illegal character in the text and return true if finds any character which is invalid,
	 * or if the name starts with a digit.
	 * <br> 
	 * @param  strBuf Cabinet Name string buffer.
	 * @return true if the cabinet name is invalid, else false.
	 */
	public static boolean validateCabName(String strBuf)
	{

		final int  nTextLen = strBuf.length();
		strNewText = new StringBuffer();
		char cText;
		boolean bHasSpecialChars=false;

		// The rejected set is that of hasSpecialCharacters plus '/' and '\\', so a cabinet name
		// can hold no path separator.
		for (int nIndex = 0; nIndex < nTextLen; nIndex++)
		{ 
			cText = strBuf.charAt(nIndex);

			//If it is non-valid,don't add it to the output text
			if (cText == ' ' || cText == '<' || cText == '>' || cText == ',' || 
					cText == '?' || cText == '*' || cText == '|' || cText == '"' 
						|| cText == '/' || cText == '+'   || cText == '\\' || cText == '$' 
						|| cText == '#' || cText == '%' || cText == '!' || cText == '~'      
						|| cText == '@' || cText == '^' || cText == '&' || cText == '(' 
						|| cText == ')' || cText == '=' || cText == '[' || cText == ']' 
						|| cText == '{' || cText == '}' || cText == ':' || cText == ';'  
						|| cText == '\'' || cText == '.' || cText =='`')
				bHasSpecialChars=true;
			else
				strNewText.append(cText);
		}


		String cabName=strBuf.toString();
		// Character codes 48 to 57 are '0' to '9', so a name such as "9cab" is reported invalid
		// even with no special characters; this test runs after the loop, so strNewText is still
		// filled first.
		int num=(int) cabName.charAt(0);
		if(num>=48 && num<=57)
			return(true);
		return bHasSpecialChars;



	}


	/**
	 * This method process the string buffer, and perform the validation of text in the string<BR>
	 * It looks for any illegal character in the text and return true if finds any character 
	 * which is invalid 
	 * <br> 
	 * @param  strBuf Cabinet Path string buffer.
	 * @return true if any invalid character is present, else false.
	 */
	public static boolean validateCabPath(String strBuf)
	{

		final int  nTextLen = strBuf.length();
		strNewText = new StringBuffer();
		char cText;
		boolean bHasSpecialChars=false;

		// Unlike validateCabName, this accepts space, '/', '\\', ':', '.', '+' and '~', so a path
		// such as C:\data\cab 1 returns false.
		for (int nIndex = 0; nIndex < nTextLen; nIndex++)
		{ 
			cText = strBuf.charAt(nIndex);

			//If it is non-valid,don't add it to the output text
			if (cText == '<' || cText == '>' || cText == ',' || 
					cText == '?' || cText == '*' || cText == '|' || cText == '"' 
						|| cText == '$' || cText == '#' || cText == '%' || cText == '!'             
						|| cText == '@' || cText == '^' || cText == '&' || cText == '(' 
						|| cText == ')' || cText == '=' || cText == '[' || cText == ']' 
						|| cText == '{' || cText == '}' || cText == ';' 
						|| cText =='`' || cText =='\'')
				bHasSpecialChars=true;
			else
				strNewText.append(cText);
		}


		return bHasSpecialChars;



	}

	/**
	 * Wraps a message into lines of at most 100 characters, each followed by "\n", breaking at the
	 * last space, tab or newline inside each 100-character window; any exception, including the
	 * one a null Message raises, returns Message unchanged.
	 */
	public static String formatMessage(String Message)
	{
		try
		{
			String tmpMsg = Message;
			int length = tmpMsg.length();
			String dest = new String();
			String Tmp1;
			int processedTill = 0;
			int processedTillPrev = 0;
			int idxOfSpace = 0;
			int idxOfTab = 0;
			int idxOfNewLine = 0;
			int maxIdx = 0;

			while (true)
			{
				// Only text longer than 100 characters is split; the final remainder of 100 or
				// fewer characters is appended whole with a trailing newline and returned.
				if (tmpMsg.length() > 100)
				{
					Tmp1 = tmpMsg.substring(0,100);
					idxOfSpace = Tmp1.lastIndexOf(" ",100);
					idxOfTab = Tmp1.lastIndexOf("\t",100);
					idxOfNewLine = Tmp1.lastIndexOf("\n",100);
					maxIdx = GeneralFunction.max(idxOfSpace,idxOfTab,idxOfNewLine);
					// A break index of 0 would append an empty line and leave processedTill where
					// it was, looping forever, and -1 means the window has no whitespace; both
					// fall back to a hard cut at 100 characters.
					if (maxIdx != -1 && maxIdx != 0)
					{
						// The whitespace character at maxIdx is not dropped. For a 250-character
						// message whose last space in the first window is at index 95, the first
						// line gets characters 0 to 94, processedTill becomes 95, and the next
						// window starts with that space.
						dest = dest + Tmp1.substring(0,maxIdx) + "\n";
						processedTillPrev = processedTill;
						processedTill += maxIdx;
						// tmpMsg is always re-cut from the original Message at the running offset
						// processedTill, not from the previous tmpMsg.
						tmpMsg = Message.substring(processedTill);
					}
					else
					{
						dest = dest + Tmp1 + "\n";
						processedTillPrev = processedTill;
						processedTill += 100;
						tmpMsg = Message.substring(processedTill);
					}

				}
				else
				{
					dest = dest + tmpMsg + "\n";
					return ( dest );
				}

			}
		}
		catch (Exception e)
		{
			return ( Message );
		}

	}

	/**
	 * Returns the largest of the three indexes; lastIndexOf gives -1 for a missing character, so
	 * the result is -1 only when none of the three occurs.
	 */
	private static int max(int idxOfSpace,int idxOfTab,int idxOfNewLine)
	{
		return (idxOfSpace>idxOfTab?idxOfSpace>idxOfNewLine?idxOfSpace:idxOfNewLine:idxOfTab>idxOfNewLine?idxOfTab:idxOfNewLine);
	}


	/**
	 * Builds a status command for the named service, writes it to a script with makeBatchFile,
	 * runs it with executeBatchFile and returns whether findStr sees the service name in the
	 * redirected output. ServiceType must equal one of the three service display names, ignoring
	 * case, or AdminException is thrown before any file is touched.
	 */
	public static boolean isServiceRunning(String IPAddress,String ServiceType) throws AdminException
	{
		//Run the service check command for the given service and check the o/p,
		// if output string contains the service name, 
		//then return true, else return false 
		String BatchString = ServiceTableModel.ServicesCheckCommand;
		String searchStr = null;

		// The OS is detected by finding "WINDOWS" in the upper-cased os.name property;
		// makeBatchFile and executeBatchFile use the same test, so the script's name, contents and
		// the way it is launched stay in step.
		if(System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1)
		{
			//If OS is not windows then do this
			if(ServiceType.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName))
			{
				searchStr = ServiceTableModel.AMService;
				// Outside Windows the command is the service's Run_ entry from the GUI resource
				// bundle, then "status" and the service name, with output redirected to the dump
				// file; the ServicesCheckCommand value set above is replaced, not extended.
				BatchString = MainFrame.rsb_Gui.getString("Run_AlarmMailer") + " status " + searchStr + " > " + ServiceTableModel.TmpDmpFileName;
			}
			else if(ServiceType.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName))
			{
				searchStr = ServiceTableModel.TMService;
				BatchString = MainFrame.rsb_Gui.getString("Run_ThumbnailManager") + " status " + searchStr + " > " + ServiceTableModel.TmpDmpFileName;
			}
			else if(ServiceType.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
			{
				searchStr = ServiceTableModel.LDAPService;
				BatchString = MainFrame.rsb_Gui.getString("Run_LDAPService") + " status " + searchStr + " > " + ServiceTableModel.TmpDmpFileName;
			}
			else
			{
				//Invalid Service Type
				throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Invalid_Service"));
			}
		}
		else 
		{//If OS is Windows then do this
			if(ServiceType.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName))
			{
				// On Windows the service name is appended to ServicesCheckCommand and the output
				// is redirected to the same dump file.
				BatchString += ServiceTableModel.AMService + " > " + ServiceTableModel.TmpDmpFileName;
				searchStr = ServiceTableModel.AMService;
			}
			else if(ServiceType.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName))
			{
				BatchString += ServiceTableModel.TMService + " > " + ServiceTableModel.TmpDmpFileName;
				searchStr = ServiceTableModel.TMService;
			}
			else if(ServiceType.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
			{
				BatchString += ServiceTableModel.LDAPService + " > " + ServiceTableModel.TmpDmpFileName;
				searchStr = ServiceTableModel.LDAPService;
			}
			else
			{
				//Invalid Service Type
				throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Invalid_Service"));
			}
		}

		GeneralFunction.makeBatchFile(BatchString);

		File DmpFile = new File(ServiceTableModel.TmpDmpFileName);

		if(System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1)
		{
			//if OS is not windows.

			if(	DmpFile.exists() )
			{
				if(!DmpFile.delete())
				{
					ServiceTableModel.insertIntoLog(	-10000,
													"isServiceRunning",
													"Error in deleting the existing temporary file",
													null,
													null,
													null);
					throw new AdminException(-10000, "Error in File Operation");
				}
			}

			FileOutputStream Fos = null;
			try
			{
				Fos = new FileOutputStream(DmpFile);
			}
			catch(FileNotFoundException e)
			{
				ServiceTableModel.insertIntoLog(	-10000,
													"makeBatchFile",
													MainFrame.rsb_Messages.getString("Err_Opening_Stream") + e.getMessage(),
													null,
													null,
													null);
				throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_File_Operation") + e.getMessage());
			}
			
			try
			{
				Fos.flush();
				Fos.close();
			}
			catch(IOException e)
			{
				ServiceTableModel.insertIntoLog(	-10000,
													"makeBatchFile",
													MainFrame.rsb_Messages.getString("Err_Writing_BatchFile") + e.getMessage(),
													null,
													null,
													null);
				throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_File_Operation") + " " + e.getMessage());	
			}
		} //if operating sytem is not windows


		// findStr throws AdminException when the dump file is missing, so a script that wrote no
		// file ends the check with an exception rather than false.
		GeneralFunction.executeBatchFile();

		if(GeneralFunction.findStr(searchStr) == false)
				return false;
		else
			return true;
	}


	/**
	 * Writes Command as the whole contents of the check script, using BatchFileName_1 outside
	 * Windows and BatchFileName on Windows. Command.getBytes uses the platform default charset.
	 * Each failure is logged through ServiceTableModel.insertIntoLog and rethrown as
	 * AdminException.
	 */
	public static void makeBatchFile(String Command) throws AdminException
	{
		//Make a file with specified command to check if the service is running or not.
		File BatchFile = null;
		
		if(System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1)
		{
			BatchFile = new File(ServiceTableModel.BatchFileName_1);
		}
		else
		{
			BatchFile = new File(ServiceTableModel.BatchFileName);
		}


		// An existing script is deleted first; if that delete fails, the method throws before
		// writing anything.
		if(	BatchFile.exists() )
		{
			if(!BatchFile.delete())
			{
				ServiceTableModel.insertIntoLog(	-10000,
													"makeBatchFile",
													MainFrame.rsb_Messages.getString("Err_Deleting_BatchSize"),
													null,
													null,
													null);
				throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_File_Operation"));
			}
		}

		FileOutputStream Fos = null;
		try
		{
			Fos = new FileOutputStream(BatchFile);
		}
		catch(FileNotFoundException e)
		{
			ServiceTableModel.insertIntoLog(	-10000,
												"makeBatchFile",
												MainFrame.rsb_Messages.getString("Err_Opening_Stream") + e.getMessage(),
												null,
												null,
												null);
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_File_Operation") + e.getMessage());
		}
		
		try
		{
			Fos.write(Command.getBytes());
			Fos.flush();
			Fos.close();
		}
		catch(IOException e)
		{
			ServiceTableModel.insertIntoLog(	-10000,
												"makeBatchFile",
												MainFrame.rsb_Messages.getString("Err_Writing_BatchFile") + e.getMessage(),
												null,
												null,
												null);
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_File_Operation") + " " + e.getMessage());	
		}
	}


	/**
	 * Runs the script written by makeBatchFile and blocks until it ends. The script's exit value
	 * is not examined here; isServiceRunning judges the result afterwards from the dump file
	 * through findStr.
	 */
	public static void executeBatchFile() throws AdminException
	{

		Runtime rt = Runtime.getRuntime();
		Process p = null ;
		try
		{
			if(System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1)
			{
				//If operating system is not Windows then do this
				// the batch file is made anew each time: it must be executable before it is run
				rt.exec("/bin/chmod a+x " + ServiceTableModel.BatchFileName_1).waitFor();
				// The script is launched by an absolute path under the working directory
				// (user.dir), so BatchFileName_1 is taken relative to it; Runtime.exec(String)
				// splits this line on whitespace, so that directory path must contain no spaces.
				p = rt.exec("/bin/sh -c " + System.getProperty("user.dir") + File.separatorChar + ServiceTableModel.BatchFileName_1);
			}
			else
			{//else do this i.e. windows
				// On Windows the batch file name is executed directly.
				p = rt.exec(ServiceTableModel.BatchFileName);
			}
		}
		catch(IOException | InterruptedException e)
		{
			ServiceTableModel.insertIntoLog(	-10000,
												"executeBatchFile",
												MainFrame.rsb_Messages.getString("Err_Executing_BatchFile") + " " + e.getMessage(),
												null,
												null,
												null);
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_Executing_Command") + " " + e.getMessage());
		}

		try
		{
			// Waiting here means the dump file is complete before isServiceRunning calls findStr.
			p.waitFor();
		}
		catch(InterruptedException e)
		{
			ServiceTableModel.insertIntoLog(	-10000,
												"executeBatchFile",
												MainFrame.rsb_Messages.getString("Err_Waiting_Command_Completion") + 
												" " + e.getMessage(),
												null,
												null,
												null);
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_Executing_Command") + 
			" " + e.getMessage());
		}
		return;
	}


	/**
	 * Runs the service's Run_ script from the GUI resource bundle through /bin/sh -c with "stop"
	 * when command is 0 or "start" otherwise, then waits for it to finish without checking its
	 * exit value. For TMService and LDAPService any nonzero command means start.
	 */
	public static void executeService(String ServiceType,int command) throws AdminException
	{
		Runtime rt = Runtime.getRuntime();
		Process p = null;
		
		String batchString,batchString_1,batchString_2;
		
		batchString = MainFrame.rsb_Gui.getString("Run_AlarmMailer");
		batchString_1 = MainFrame.rsb_Gui.getString("Run_ThumbnailManager");
		batchString_2 = MainFrame.rsb_Gui.getString("Run_LDAPService");
		
		try
		{
			// ServiceType is compared with the service keys (AMService, TMService, LDAPService),
			// not with the display names that isServiceRunning accepts.
			if(ServiceType.equalsIgnoreCase(ServiceTableModel.AMService))
			{
				if(command == 0)
					p = rt.exec(new String[] {"/bin/sh", "-c", batchString + " stop"});
				else if(command == 1)
					p = rt.exec(new String[] {"/bin/sh", "-c", batchString + " start"});
			}
			else if(ServiceType.equalsIgnoreCase(ServiceTableModel.TMService))
			{
				if(command == 0)
					p = rt.exec(new String[] {"/bin/sh", "-c", batchString_1 + " stop"});
				else
					p = rt.exec(new String[] {"/bin/sh", "-c", batchString_1 + " start"});
			}
			else if(ServiceType.equalsIgnoreCase(ServiceTableModel.LDAPService))
			{
				if(command == 0)
					p = rt.exec(new String[] {"/bin/sh", "-c", batchString_2 + " stop"});
				else
					p = rt.exec(new String[] {"/bin/sh", "-c", batchString_2 + " start"});
			}
			else
			{
				// This AdminException is not an IOException, so it passes the catch below
				// unchanged.
				throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Invalid_Service"));
			}
		}
		catch(IOException e)
		{
			ServiceTableModel.insertIntoLog(	-10000,
												"executeBatchFile",
												MainFrame.rsb_Messages.getString("Err_Executing_BatchFile") + " " + e.getMessage(),
												null,
												null,
												null);
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_Executing_Command") + 
			" " + e.getMessage());
		}

		try
		{
			p.waitFor();
		}
		catch(InterruptedException e)
		{
			ServiceTableModel.insertIntoLog(	-10000,
												"executeBatchFile",
												MainFrame.rsb_Messages.getString("Err_Waiting_Command_Completion") + 
												" " + e.getMessage(),
												null,
												null,
												null);
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_Executing_Command") + 
			" " + e.getMessage());
		}
		return;
		
		
		
	}


	
	/**
	 * Reads the whole dump file left by the last check script and returns whether it contains
	 * SearchStr, ignoring case; a missing or unreadable file is logged and raised as
	 * AdminException.
	 */
	public static boolean findStr( String SearchStr) throws AdminException
	{
		File DmpFile = new File(ServiceTableModel.TmpDmpFileName);
		if(!DmpFile.exists())
		{
			ServiceTableModel.insertIntoLog(	-10000,
												"findStr",
												MainFrame.rsb_Messages.getString("Temp_File_Not_Found"),
												null,
												null,
												null);
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Invalid_Command"));
		}

		FileInputStream Fis = null;
		try
		{
			Fis = new FileInputStream(DmpFile);
		}
		catch(FileNotFoundException e)
		{
			ServiceTableModel.insertIntoLog(	-10000,
												"makeBatchFile",
												MainFrame.rsb_Messages.getString("Err_Opening_Stream")  + " " + e.getMessage(),
												null,
												null,
												null);
			throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Invalid_Command") + " " + e.getMessage());
		}

		// The buffer is sized to the file length and filled by one read call; the String
		// conversion below decodes the bytes with the platform default charset.
		byte[] arr = new byte[(int)DmpFile.length()];
		try
		{
			Fis.read(arr);
		}
		catch(IOException e)
		{
			ServiceTableModel.insertIntoLog(	-10000,
												"makeBatchFile",
												MainFrame.rsb_Messages.getString("Err_Reading_Stream") + " " + e.getMessage(),
												null,
												null,
												null);
			throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_File_Operation") + " " + e.getMessage());
		}
		finally
		{
			// Closing in finally releases the stream even when the read fails; a close failure is
			// ignored, so the read result or the read error is what reaches the caller.
			try
			{
				Fis.close();
			}
			catch(IOException e)
			{
				//Ignore it.
			}
		}
		String FileStr = new String( arr );


		if ( FileStr.toUpperCase().indexOf( SearchStr.toUpperCase() ) == -1 )
			return false;
		else
			return true;
	}




	public static short getServicePort(String FileName,String ServiceType,String IPAddress) throws AdminException
	{
		try {
			if(!GeneralFunction.IsIPSame(IPAddress,java.net.InetAddress.getLocalHost().getHostAddress()) && !GeneralFunction.IsIPSame(IPAddress,"127.0.0.1"))
				throw new AdminException(-10000, MainFrame.rsb_Messages.getString("OSA_Can_Manage") + " : " + ServiceType +  " " + MainFrame.rsb_Messages.getString("Only_On_Host"));
		}
		catch(java.net.UnknownHostException e)
		{
			throw new AdminException(-10000,""+e);
		}

		String FileData = GeneralFunction.getIniFileData(FileName);
		XMLParser FileParser = new XMLParser(FileData);
		short ServerPort=0;
		try
		{
			// The serverport value is trimmed and must parse as a Java short, -32768 to 32767, so
			// a port such as 40000 ends in the Invalid_Port error naming the file.
			ServerPort = Short.parseShort(FileParser.getValueOf("serverport").trim());
		}
		catch(NumberFormatException e)
		{
			throw new AdminException(-10000,MainFrame.rsb_Messages.getString("The_File") + " " + FileName + " " + MainFrame.rsb_Messages.getString("Invalid_Port"));
		}
		return ServerPort;
	}



	/**
	 * Loads an entire file as one string, decoding each byte as ISO-8859-1 so that every byte maps
	 * to exactly one char; the file is opened read-only and closed in the finally block.
	 */
	public static String getIniFileData( String FileName ) throws AdminException
	{
		RandomAccessFile IniFile = null;
		long FileLen = -1;
		byte FileDataByteArr[] = null;
		long BytesRead = -1;


		try
		{
			try
			{
				IniFile = new RandomAccessFile( FileName, "r" );
			}
			catch(Exception e)
			{
				throw new AdminException( -10000, MainFrame.rsb_Messages.getString("Err_Opening_File_ReadMode") + " " + e );
			}


			try
			{
				FileLen = IniFile.length();
			}
			catch(Exception e)
			{
				throw new AdminException( -10000, MainFrame.rsb_Messages.getString("Err_Finding_File_Length") + " " + e );
			}


			// FileLen is cast to int, so the whole file must fit in one byte array.
			FileDataByteArr = new byte[(int)FileLen];


			try
			{
				BytesRead = IniFile.read( FileDataByteArr );
			}
			catch(Exception e)
			{
				throw new AdminException( -10000, MainFrame.rsb_Messages.getString("Err_Reading_FileData") + " " + e );
			}


			// One read must return exactly the length measured above; any other count is reported
			// as the file length having changed.
			if (BytesRead != FileLen)
				throw new AdminException( -10000, MainFrame.rsb_Messages.getString("FileLength_Changed") );
		}// try block
		finally
		{
			//Close the file here.
			try
			{
				// If the open failed, IniFile is still null; the exception from this close is
				// caught and ignored, so the open error is the one the caller receives.
				IniFile.close();
			}
			catch(Exception Excp)
			{
				//Ignore it.
			}
		}


		String tmpStr = null;


		try
		{
			tmpStr = new String( FileDataByteArr, "8859_1" );
		}
		catch(java.io.UnsupportedEncodingException e)
		{
			throw new AdminException( -10000, MainFrame.rsb_Messages.getString("Encoding_Not_Supported") + " " + e.getMessage() );
		}


		return tmpStr;
	} //getIniFileData()


	public static boolean IsIPSame(String IPAddress1,String IPAddress2)
	{
		int ip1 = IPAddress1.indexOf('.');
		int ip2 = IPAddress2.indexOf('.');
		if(ip1<0 && ip2<0)
		{
			//Both are machine names instead of IP addresses,
			//hence the names are compared directly.
			if(IPAddress1.equalsIgnoreCase(IPAddress2))
				return(true);
			else
				return(false);
		}

		if(ip1>=0 && ip2>=0)
		{
			short PartIP1 = 0;
			short PartIP2 = 0;

			try
			{
			// Each part is parsed as a short; a part that is not a number lands in the
			// NumberFormatException catch and gives false.
			PartIP1 = Short.parseShort(IPAddress1.substring(0,IPAddress1.indexOf('.')));
			PartIP2 = Short.parseShort(IPAddress2.substring(0,IPAddress2.indexOf('.')));

			if(PartIP1 == PartIP2)
			{
				// end of first part starts the second part
				IPAddress1 = IPAddress1.substring(IPAddress1.indexOf('.')+1);
				IPAddress2 = IPAddress2.substring(IPAddress2.indexOf('.')+1);
				PartIP1 = Short.parseShort(IPAddress1.substring(0,IPAddress1.indexOf('.')));
				PartIP2 = Short.parseShort(IPAddress2.substring(0,IPAddress2.indexOf('.')));
				if(PartIP1 == PartIP2)
				{
					IPAddress1 = IPAddress1.substring(IPAddress1.indexOf('.')+1);
					IPAddress2 = IPAddress2.substring(IPAddress2.indexOf('.')+1);
					PartIP1 = Short.parseShort(IPAddress1.substring(0,IPAddress1.indexOf('.')));
					PartIP2 = Short.parseShort(IPAddress2.substring(0,IPAddress2.indexOf('.')));
					if(PartIP1 == PartIP2)
					{
						IPAddress1 = IPAddress1.substring(IPAddress1.indexOf('.')+1);
						IPAddress2 = IPAddress2.substring(IPAddress2.indexOf('.')+1);
						PartIP1 = Short.parseShort(IPAddress1);
						PartIP2 = Short.parseShort(IPAddress2);

						if(PartIP1 == PartIP2)
							return(true);
						else
							return(false);// 4th part Not Same
					}
					else
						return(false);// 3rd part Not Same
				}
				else
					return(false);// 2nd part Not Same
			}
			else
				return(false); // 1st part Not Same
			}
			catch(NumberFormatException e)
			{
				return(false);
			}
		}
		else
			return(false); // One of them is in IP format and the other is not
	} // end of method IsIPSame()


	/**
	 * After the local-host guard, returns the trimmed value of the cabinets tag.
	 */
	public static String getCabinetList(String FileName,String ServiceType,String IPAddress) throws AdminException
	{
		try {
			if(!GeneralFunction.IsIPSame(IPAddress,java.net.InetAddress.getLocalHost().getHostAddress()) && !GeneralFunction.IsIPSame(IPAddress,"127.0.0.1"))
				throw new AdminException(-10000, MainFrame.rsb_Messages.getString("OSA_Can_Manage") + " : " + ServiceType + " " +  MainFrame.rsb_Messages.getString("Only_On_Host"));
		}
		catch(java.net.UnknownHostException e)
		{
			throw new AdminException(-10000,""+e);
		}
		String FileData = GeneralFunction.getIniFileData(FileName);
		XMLParser FileParser = new XMLParser(FileData);


		return(FileParser.getValueOf("cabinets").trim());

	}

	/**
	 * Runs Command, blocks until it ends and treats any nonzero exit value as failure;
	 * Runtime.exec(String) splits the command on whitespace, so no single argument can contain a
	 * space.
	 */
	public static void executeCommand(String Command) throws AdminException
	{

		Runtime rt = Runtime.getRuntime();
		Process p = null ;
		try
		{
			p = rt.exec(Command);
		}
		catch(SecurityException e)
		{			
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Invalid_Rights_to_Execute") + " " + e);
		}
		catch(IOException e)
		{
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("IOException") + " " + e);
		}

		try
		{
			p.waitFor();
		}
		catch(InterruptedException e)
		{
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Interrupted_Executing_Command") + " " + e);
		}

		if(p.exitValue() != 0)
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Command_Terminated_Unsuccessfully"));	

		return;
	}


	/**
	 * Returns the raw file text after the local-host guard, with no parsing.
	 */
	public static String getInIData(String FileName,String ServiceType,String IPAddress) throws AdminException
	{
		try 
		{
			if(	!GeneralFunction.IsIPSame(IPAddress,java.net.InetAddress.getLocalHost().getHostAddress()) &&
				!GeneralFunction.IsIPSame(IPAddress,"127.0.0.1")
				)
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("OSA_Can_Manage") + " : " + ServiceType + " " +  MainFrame.rsb_Messages.getString("Only_On_Host"));
		}
		catch(java.net.UnknownHostException e)
		{
			throw new AdminException(-10000,""+e);
		}

		return GeneralFunction.getIniFileData(FileName);
	}

	/**
	 * The local-host guard runs first, and only then is the file replaced through the two-argument
	 * setInIData.
	 */
	public static void setInIData(String FileName,String ServiceType,String IPAddress,String INIData) throws AdminException
	{
		try {
			if(!GeneralFunction.IsIPSame(IPAddress,java.net.InetAddress.getLocalHost().getHostAddress()) && !GeneralFunction.IsIPSame(IPAddress,"127.0.0.1"))
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("OSA_Can_Manage") + " : " + ServiceType + " " +  MainFrame.rsb_Messages.getString("Only_On_Host"));
		}
		catch(java.net.UnknownHostException e)
		{
			throw new AdminException(-10000,""+e);
		}

		setInIData(FileName, INIData);
	}


	//can be used for other ini oriented files also
	public static void setInIData(String FileName,String INIData) throws AdminException
	{
		// Replaces FileName with INIData: write and close FileName_New, delete any FileName_Org,
		// rename FileName to FileName_Org, then rename FileName_New to FileName, so the previous
		// contents stay behind as FileName_Org.
		RandomAccessFile NewIniFile = null;
		String NewFileName = FileName + "_New";
		String OrgFileName = FileName + "_Org";
		long FileLen = -1;
		byte FileDataByteArr[] = null;
		long BytesRead = -1;

		try
		{
			NewIniFile  = new RandomAccessFile( NewFileName, "rw" );
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AdminException( -10000, MainFrame.rsb_Messages.getString("Err_Creating_NewFile")+" " + e );
		}

		try
		{
			// setLength(0) truncates a _New file left by an earlier run, so no old bytes trail the
			// new data; the text is encoded as ISO-8859-1, matching how getIniFileData decodes it.
			NewIniFile.setLength(0);
			NewIniFile.write(INIData.getBytes("8859_1"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AdminException( -10000, MainFrame.rsb_Messages.getString("Err_Writing_To_File")+" " + e );
		}

		//Close the file here.
		try
		{
			// The new file is closed before any rename, so its contents are complete before the
			// original is moved.
			NewIniFile.close();
		}
		catch(Exception Excp)
		{
			//Ignore it.
		}

		NewIniFile = null;


		File orgFile = new File(OrgFileName);
		File CurrentFile = new File(FileName);
		File NewFile = new File(NewFileName);


		try
		{
			// The Insufficient_Rights exception thrown inside is caught by this same catch and
			// rethrown with the Err_Deleting_OldFile message; the two rename steps below behave
			// the same way with their own messages.
			if(orgFile.exists() && orgFile.isFile())
				if(!orgFile.delete())
				   throw new AdminException( -10000, MainFrame.rsb_Messages.getString("Insufficient_Rights"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AdminException( -10000, MainFrame.rsb_Messages.getString("Err_Deleting_OldFile")+" " + e );
		}

		try
		{
			// renameTo returns false when FileName does not exist, so this method replaces an
			// existing file but cannot create one.
			if(!CurrentFile.renameTo(orgFile))
			   throw new AdminException( -10000, MainFrame.rsb_Messages.getString("Insufficient_Rights"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AdminException( -10000, MainFrame.rsb_Messages.getString("Err_Renaming_OriginalFile")+" " + e );
		}

		try
		{
			// If this last rename fails, the original contents sit in FileName_Org and the new
			// ones remain in FileName_New.
			if(!NewFile.renameTo(CurrentFile))
			  throw new AdminException( -10000,MainFrame.rsb_Messages.getString("Insufficient_Rights"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AdminException( -10000, MainFrame.rsb_Messages.getString("Err_Renaming_NewFile")+" " + e.getMessage() );
		}
	}


	/**
	 * After the local-host guard, returns the trimmed mailhost value.
	 */
	public static String getMailHost(String FileName,String ServiceType,String IPAddress) throws AdminException
	{
		try 
		{
		
						if(	!GeneralFunction.IsIPSame(IPAddress,java.net.InetAddress.getLocalHost().getHostAddress()) &&
						!GeneralFunction.IsIPSame(IPAddress,"127.0.0.1")	)
					throw new AdminException(-10000, MainFrame.rsb_Messages.getString("OSA_Can_Manage") + " : " + ServiceType +  " " + MainFrame.rsb_Messages.getString("Only_On_Host"));		
		}
		catch(java.net.UnknownHostException e)
		{
			throw new AdminException(-10000,""+e);
		}


		String FileData = GeneralFunction.getIniFileData(FileName);
		XMLParser FileParser = new XMLParser(FileData);

		return FileParser.getValueOf("mailhost").trim();
	}


	/**
	 * After the local-host guard, returns the trimmed fromaddress value.
	 */
	public static String getFromAddress(String FileName,String ServiceType,String IPAddress) throws AdminException
	{
		try {
			if(!GeneralFunction.IsIPSame(IPAddress,java.net.InetAddress.getLocalHost().getHostAddress()) && !GeneralFunction.IsIPSame(IPAddress,"127.0.0.1"))
					throw new AdminException(-10000, MainFrame.rsb_Messages.getString("OSA_Can_Manage") + " :" + ServiceType +  " " + MainFrame.rsb_Messages.getString("Only_On_Host"));		
		}
		catch(java.net.UnknownHostException e)
		{
			throw new AdminException(-10000,""+e);
		}
		
		String FileData = GeneralFunction.getIniFileData(FileName);
		XMLParser FileParser = new XMLParser(FileData);


		return FileParser.getValueOf("fromaddress").trim();
	}



    /**
     * Checks an address of the form name@domain: no spaces, an '@' that is not the first
     * character, and after the first '@' at least two non-empty labels separated by dots. Any
     * exception, such as from a null Url, gives false.
     */
    public static boolean isURLValid(String Url)
    {
    	try{
            int len=0,Dot=0,indexOfAt=0,firstDot=0;
            char Ch;
            String tempStr;
            len=Url.length();
            for(int i=0;i<len;i++)
            {
                Ch=Url.charAt(i);
                if(Ch== ' ')
                     return false;
            }

            indexOfAt=Url.indexOf('@');
            if(indexOfAt==-1 || indexOfAt==0)
                  return false;

            // The dot is searched from the '@' onward, so dots before the '@' do not count.
            firstDot=Url.indexOf('.', indexOfAt);
            if(firstDot==-1)
                  return false;

            if(indexOfAt > firstDot)
                  return false;
            // A dot right after '@' leaves the first domain label empty, so "a@.com" returns false
            // here.
            if(indexOfAt+1 == firstDot)
                  return false;
            tempStr=Url;
            Dot=indexOfAt;
            do
            {
                  tempStr=tempStr.substring(Dot+1);
                  if(tempStr.equals(""))
                       return false;
                  Dot=tempStr.indexOf('.');
                  if(Dot==-1)
                  {
						if(tempStr.length()==0)
							return false;
                        break;
                  }
                  else if(Dot==0)
                  {
                        return false;
                  }
            }while(true);

            return true;
      }catch(Exception ex)
      {
            return false;
      }
    }


	/**
	 * Reads the CabinetList tag, not the cabinets tag that getCabinetList reads.
	 */
	public static String getCabinets(String FileName,String ServiceType,String IPAddress) throws AdminException
	{
		try {
			if(!GeneralFunction.IsIPSame(IPAddress,java.net.InetAddress.getLocalHost().getHostAddress()) && !GeneralFunction.IsIPSame(IPAddress,"127.0.0.1"))
				throw new AdminException(-10000, MainFrame.rsb_Messages.getString("OSA_Can_Manage") + " :" + ServiceType +  " " + MainFrame.rsb_Messages.getString("Only_On_Host"));		
		}
		catch(java.net.UnknownHostException e)
		{
			throw new AdminException(-10000,""+e);
		}
		String FileData = GeneralFunction.getIniFileData(FileName);
		XMLParser FileParser = new XMLParser(FileData);

		return FileParser.getValueOf("CabinetList").trim();
	}



	/**
	 * After the local-host guard, returns the trimmed UserName value.
	 */
	public static String getUserName(String FileName,String ServiceType,String IPAddress) throws AdminException
	{
		try {
			if(!GeneralFunction.IsIPSame(IPAddress,java.net.InetAddress.getLocalHost().getHostAddress()) && !GeneralFunction.IsIPSame(IPAddress,"127.0.0.1"))
				throw new AdminException(-10000, MainFrame.rsb_Messages.getString("OSA_Can_Manage") + " :" + ServiceType +  " " + MainFrame.rsb_Messages.getString("Only_On_Host"));		
		}
		catch(java.net.UnknownHostException e)
		{
			throw new AdminException(-10000,""+e);
		}
		String FileData = GeneralFunction.getIniFileData(FileName);
		XMLParser FileParser = new XMLParser(FileData);

		return FileParser.getValueOf("UserName").trim();
	}


	/**
	 * Returns the Password value untrimmed, unlike the other getters, so surrounding whitespace
	 * stays part of the value.
	 */
	public static String getPassword(String FileName,String ServiceType,String IPAddress) throws AdminException
	{
		try {
			if(!GeneralFunction.IsIPSame(IPAddress,java.net.InetAddress.getLocalHost().getHostAddress()) && !GeneralFunction.IsIPSame(IPAddress,"127.0.0.1"))
				throw new AdminException(-10000, MainFrame.rsb_Messages.getString("OSA_Can_Manage") + " :" + ServiceType +  " " + MainFrame.rsb_Messages.getString("Only_On_Host"));		
		}
		catch(java.net.UnknownHostException e)
		{
			throw new AdminException(-10000,""+e);
		}
		String FileData = GeneralFunction.getIniFileData(FileName);
		XMLParser FileParser = new XMLParser(FileData);

		return FileParser.getValueOf("Password");
	}


	/**
	 * Returns true for any arguments; neither the path nor the service type is examined.
	 */
	public static boolean isServiceValid(String IniPath,String ServiceType)
	{
				return(true);
	}


	 public static boolean validateSMSLabel(String strBuf)
        {

                // Rejects the same set as validateCabName except that spaces are allowed, and
                // there is no leading-digit rule; for "Alert 1" the result is false and strNewText
                // holds the whole label.
                final int  nTextLen = strBuf.length();
                strNewText = new StringBuffer();
                char cText;
                boolean bHasSpecialChars=false;

                for (int nIndex = 0; nIndex < nTextLen; nIndex++)
                {
                        cText = strBuf.charAt(nIndex);

                        //If it is non-valid,don't add it to the output text
                        if (cText == '<' || cText == '>' || cText == ',' ||
                                cText == '?' || cText == '*' || cText == '|' || cText == '"'
                            || cText == '/' || cText == '+'   || cText == '\\' || cText == '$'
                            || cText == '#' || cText == '%' || cText == '!' || cText == '~'
                            || cText == '@' || cText == '^' || cText == '&' || cText == '('
                            || cText == ')' || cText == '=' || cText == '[' || cText == ']'
                            || cText == '{' || cText == '}' || cText == ':' || cText == ';'
                            || cText == '\'' || cText == '.' || cText =='`')
                                bHasSpecialChars=true;
                        else
                                strNewText.append(cText);
                }

                return bHasSpecialChars;



        }


	/*
	Returns true if the message carries the error code 12505 (after "CODE=" or "ERR=")
	*/
	public static boolean isServiceError(String ErrorMsg)
	{
		// Upper-casing lets "code=" and "err=" match too, and "CODE=" is tried before "ERR=". The
		// number runs from after the '=' to the next ')' and is trimmed, so "(ERR= 12505 )" yields
		// 12505 and true. Non-numeric text there makes Integer.parseInt throw
		// NumberFormatException to the caller, and a missing ')' makes substring throw.
		ErrorMsg = ErrorMsg.toUpperCase();
		int index = ErrorMsg.indexOf("CODE=");
		if(index < 0)
		{
			index = ErrorMsg.indexOf("ERR=");
			if(index < 0)
				return false;
			else
			{
				// index + 4 skips the four characters of "ERR=".
				int Result = Integer.parseInt(ErrorMsg.substring( index + 4, ErrorMsg.indexOf(")",index))
														 .trim() );
				if(Result == 12505)
					return true;
				else
					return false;
			}
		}
		else
		{
			// index + 5 skips the five characters of "CODE=".
			int Result = Integer.parseInt(ErrorMsg.substring( index + 5, ErrorMsg.indexOf(")",index))
														 .trim() );
			if(Result == 12505)
				return true;
			else
				return false;
			
		}
	}

//-----------------------------------------------GetAdvancedProperty-------------------------------------------

					  public static  AdvancedProperties getAdvancedProperty(String FileName,String ServiceType,String IPAddress) throws AdminException
					  {
						// Errors from getIniFileData reach the caller unchanged because the call
						// runs outside the try; any exception from the parsing below is wrapped in
						// AdminException naming the file.
						String FileData = GeneralFunction.getIniFileData(FileName);
						String iEnabled  = "";
						String scEnabled = "";
						String startTime = "";
						String endTime   = "";
						XMLParser fileParser = new XMLParser(FileData);
						try {	
							// The Notification Sink and Scheduler sections are each taken with
							// getFirstValueOf and parsed again by their own XMLParser, so the two
							// Enabled tags are read separately.
							String NotficationString = fileParser.getFirstValueOf("Notification Sink");
							XMLParser NParser = new XMLParser(NotficationString);
							iEnabled = NParser.getValueOf("Enabled");
							String SchString =  fileParser.getFirstValueOf("Scheduler");
							XMLParser SchParser = new XMLParser(SchString);
							scEnabled = SchParser.getValueOf("Enabled");
							// Start and end times are read only when the scheduler's Enabled value
							// is TRUE in any letter case; otherwise they stay empty strings.
							if(scEnabled.equalsIgnoreCase("TRUE")){
								startTime = SchParser.getValueOf("starttime");
								endTime   = SchParser.getValueOf("endtime");
							}
							AdvancedProperties adm = new AdvancedProperties();
							adm.setProperty(iEnabled,scEnabled,startTime,endTime);
							return adm;
						}catch(Exception e) {
							throw new AdminException(-10000,MainFrame.rsb_Messages.getString("The_File") + " " + FileName + " " + MainFrame.rsb_Messages.getString("Invalid_Specification") + e.getMessage());
						}
					  }


}
