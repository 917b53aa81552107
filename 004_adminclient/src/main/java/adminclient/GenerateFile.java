/*
 * Builds an XML command template for one of three server kinds and saves it as a file in a Server
 * folder under the working directory. The constructor does all the work: it derives the output
 * path from the input name, picks a generator from the text before the first '#' (or from the
 * whole name when there is no '#'), and that generator fills strBuff and writes it to disk. The
 * name has the form KIND or KIND#ip#port, and when an ip and port are present they become the IP
 * and Port values of the Connect command. getFileData only reads what the constructor left in
 * strBuff. Every Exception in the constructor and the generators is printed and swallowed, so a
 * caller learns of a failure only from a null or partial result or a missing file.
 */
package adminclient;

import java.io.File;
import java.io.FileWriter;
import java.util.StringTokenizer;

/**
 * One instance produces one file; the generators are private and only the constructor calls them,
 * so a new template needs a new object.
 */
class GenerateFile
{
	/**
	 * Holds the XML text built by the generator that ran; stays null when no generator ran, and
	 * holds a partial document when a generator threw midway.
	 */
	StringBuffer strBuff;
	/**
	 * Starts as the working directory, then is overwritten with the full output file path, which
	 * is the value the generators pass to FileWriter.
	 */
	String strPath;
	/**
	 * The raw input name, untrimmed; the file path uses a trimmed copy, but the prefix test and
	 * the tokenizer in each generator read this value as it stands.
	 */
	String strFileName;

	/**
	 * Expects KIND or KIND#ip#port, where KIND is JTS, SMS or LISTENER in any letter case. The
	 * steps run in a fixed order: strPath must hold the final path before a generator runs,
	 * because each generator writes to strPath at its end.
	 */
	public GenerateFile(String strInputFileName)
	{
		try
		{
			// A null argument makes this copy throw NullPointerException, which the catch below
			// prints; nothing after it runs, so strBuff stays null and no folder or file is made.
			strFileName = new String(strInputFileName);
			// user.dir is the JVM's current working directory, so the output location depends on
			// where the program was started.
			strPath = System.getProperty("user.dir");


			// File.mkdir makes a single level only, so the working directory itself has to exist
			// already.
			File dir = new File(strPath, "Server");

			boolean fDirCreated = dir.exists();

			// The creation result is stored in fDirCreated but not read afterwards; if the folder
			// cannot be made, the later FileWriter throws and the generator's own catch prints
			// that exception.
			if( !fDirCreated )
				fDirCreated = dir.mkdir();

			// The whole trimmed name, '#' parts included, becomes the file name. For example "
			// JTS#host#9999 " yields <user.dir>/Server/JTS#host#9999.xml, so each distinct ip and
			// port gets its own file, and running again with the same name overwrites the earlier
			// file.
			strPath  = strPath + File.separatorChar + "Server" + File.separatorChar + strFileName.trim() + ".xml";

			// Searched on the untrimmed name, so for "JTS#host#9999" position is 3 and the prefix
			// is "JTS"; a leading space would make the prefix " JTS", which matches none of the
			// kinds below.
			int position = strFileName.indexOf("#");

			// position > 0 needs at least one character before the first '#'. No '#' (position -1)
			// and a leading '#' (position 0) both fall through to the whole-name tests after this
			// block, which trim and ignore case, so "sms" or " Listener " are accepted with empty
			// IP and Port, while "#host#9999" matches nothing and no generator runs.
			if(position > 0)
			{
				// The prefix is upper-cased, so "jts#host#1" is accepted. A prefix that is none of
				// the three kinds runs no generator: strBuff stays null and no XML file is
				// written, although the Server folder has already been created.
				if(strFileName.substring(0, position).toUpperCase().equals("JTS"))
				{
					// Only the kind is decided here; each generator re-reads strFileName on its
					// own to pull out the ip and port.
					GenerateJTSXML();
				}
				else if(strFileName.substring(0, position).toUpperCase().equals("SMS"))
				{
					GenerateSMSXML();
				}
				else if(strFileName.substring(0, position).toUpperCase().equals("LISTENER"))
				{
					GenerateListenerXML();
				}
			}
			else if(strFileName.trim().equalsIgnoreCase("JTS"))
				GenerateJTSXML();
			else if(strFileName.trim().equalsIgnoreCase("SMS"))
				GenerateSMSXML();
			else if(strFileName.trim().equalsIgnoreCase("LISTENER"))
				GenerateListenerXML();
		}
		catch(Exception e)
		{
			// Only setup failures reach this catch, such as a null name, because each generator
			// catches its own exceptions.
			e.printStackTrace();
		}
	}

	public String getFileData()
	{
		// Valid only after the constructor has run a generator. For a null or unrecognised name
		// strBuff is still null and this returns null. If a generator stopped
		// partway, it returns the partial text, which was never written to disk.
		return strBuff == null ? null : strBuff.toString();
	}

	/**
	 * Builds the JTS template, 37 Command elements in a fixed order starting with Connect, then
	 * writes the whole buffer to strPath in one go. Nothing is opened for writing until the
	 * closing root tag has been appended, so an exception during the build leaves any existing
	 * output file as it was. The same '#' parsing and write steps are repeated in the SMS and
	 * Listener generators.
	 */
	private void GenerateJTSXML()
	{
		// A fresh buffer on each run, so the result never carries text from an earlier call.
		strBuff = new StringBuffer();
		try
		{
			// The tokenizer reads the untrimmed name, and its first token is the kind prefix,
			// skipped on the next line. For a bare name with no '#', such as "JTS", that single
			// token is the whole name and nothing remains.
			StringTokenizer stToken = new StringTokenizer(strFileName, "#");
			stToken.nextToken();

			strBuff.append("<Commands>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>Connect</Name>\n");
			strBuff.append("\t\t<Help>Connect to JTSServer</Help>\n");
			strBuff.append("\t\t<Remark>Connect</Remark>\n");
			strBuff.append("\t\t<Input>\n");

			// StringTokenizer drops empty tokens, so "JTS#" and "JTS##" both leave nothing and
			// take the empty branch. "JTS#host" has one token left: the IP is read, then the Port
			// nextToken throws NoSuchElementException, the catch prints it and no file is written.
			// Tokens after the port, as in "JTS#host#9999#x", are ignored.
			if(stToken.hasMoreTokens())
			{
				// The first token after the kind becomes IP, inserted as given; for
				// "JTS#host#9999" that is "host".
				strBuff.append("\t\t\t<IP>" + stToken.nextToken() + "</IP>\n");
				// Only the file path was trimmed, so an input of "JTS#host#9999 " gives a Port of
				// "9999 " with the trailing space.
				strBuff.append("\t\t\t<Port>" + stToken.nextToken() + "</Port>\n");
			}
			else
			{
				// Empty elements keep the Connect input shape the same whether or not an address
				// was supplied.
				strBuff.append("\t\t\t<IP></IP>\n");
				strBuff.append("\t\t\t<Port></Port>\n");
			}

			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			// Disconnect has no Input element at all; StartServer, GetServerProperty,
			// GetCabinetList, TestClientSocket and GetCategoryList are built the same way, while
			// StopServer and the commands from UnlockUser on carry an empty Input pair instead.
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>Disconnect</Name>\n");
			strBuff.append("\t\t<Help>Disconnect from JTS Server</Help>\n");
			strBuff.append("\t\t<Remark>Disconnect</Remark>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>StartServer</Name>\n");
			strBuff.append("\t\t<Help>Start JTS Server</Help>\n");
			strBuff.append("\t\t<Remark>Start Server</Remark>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>StopServer</Name>\n");
			strBuff.append("\t\t<Help>Stop JTS Server</Help>\n");
			strBuff.append("\t\t<Remark>Stop Server</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			// AssociateCabinet's CabinetInfo carries eleven fields; ChangeCabinetProperty further
			// down repeats the same eleven in the same order.
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>AssociateCabinet</Name>\n");
			strBuff.append("\t\t<Help>Associate new Cabinet</Help>\n");
			strBuff.append("\t\t<Remark>Associate</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<CabinetInfo>\n");
			strBuff.append("\t\t\t\t<CabinetName></CabinetName>\n");
			strBuff.append("\t\t\t\t<UserName></UserName>\n");
			strBuff.append("\t\t\t\t<UserPassword></UserPassword>\n");
			strBuff.append("\t\t\t\t<MaxDBConnections></MaxDBConnections>\n");
			strBuff.append("\t\t\t\t<MinDBConnections></MinDBConnections>\n");
			strBuff.append("\t\t\t\t<Querytimeout></Querytimeout>\n");
			strBuff.append("\t\t\t\t<CabinetType></CabinetType>\n");
			strBuff.append("\t\t\t\t<DatabaseType></DatabaseType>\n");
			strBuff.append("\t\t\t\t<IP></IP>\n");
			strBuff.append("\t\t\t\t<Port></Port>\n");
			strBuff.append("\t\t\t\t<Service></Service>\n");
			strBuff.append("\t\t\t</CabinetInfo>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			// DissociateCabinet, GetCabinetProperty and TestCabinet each wrap a lone CabinetName
			// in CabinetInfo, unlike Compile and RunScript, which put CabinetName straight under
			// Input.
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>DissociateCabinet</Name>\n");
			strBuff.append("\t\t<Help>Dissociate Cabinet</Help>\n");
			strBuff.append("\t\t<Remark>Dissociate</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<CabinetInfo>\n");
			strBuff.append("\t\t\t\t<CabinetName></CabinetName>\n");
			strBuff.append("\t\t\t</CabinetInfo>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			// ServerInfo holds five server settings; the matching GetServerProperty command below
			// takes no input.
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>ChangeServerProperty</Name>\n");
			strBuff.append("\t\t<Help>Change Server Property</Help>\n");
			strBuff.append("\t\t<Remark>ChangeServerProperty</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<ServerInfo>\n");
			strBuff.append("\t\t\t\t<ServerPort></ServerPort>\n");
			strBuff.append("\t\t\t\t<SocketTimeout></SocketTimeout>\n");
			strBuff.append("\t\t\t\t<BatchSize></BatchSize>\n");
			strBuff.append("\t\t\t\t<TransactionLog></TransactionLog>\n");
			strBuff.append("\t\t\t\t<ConnectionLog></ConnectionLog>\n");
			strBuff.append("\t\t\t</ServerInfo>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>GetServerProperty</Name>\n");
			strBuff.append("\t\t<Help>Get Server Property</Help>\n");
			strBuff.append("\t\t<Remark>GetServerProperty</Remark>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>GetCabinetList</Name>\n");
			strBuff.append("\t\t<Help>Get Cabinet List</Help>\n");
			strBuff.append("\t\t<Remark>GetCabinetList</Remark>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>GetCabinetProperty</Name>\n");
			strBuff.append("\t\t<Help>Get Cabinet Property</Help>\n");
			strBuff.append("\t\t<Remark>Get Cabinet Property</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<CabinetInfo>\n");
			strBuff.append("\t\t\t\t<CabinetName></CabinetName>\n");
			strBuff.append("\t\t\t</CabinetInfo>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>ChangeCabinetProperty</Name>\n");
			strBuff.append("\t\t<Help>Change Cabinet Property</Help>\n");
			strBuff.append("\t\t<Remark>Change Cabinet Property</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<CabinetInfo>\n");
			strBuff.append("\t\t\t\t<CabinetName></CabinetName>\n");
			strBuff.append("\t\t\t\t<UserName></UserName>\n");
			strBuff.append("\t\t\t\t<UserPassword></UserPassword>\n");
			strBuff.append("\t\t\t\t<MaxDBConnections></MaxDBConnections>\n");
			strBuff.append("\t\t\t\t<MinDBConnections></MinDBConnections>\n");
			strBuff.append("\t\t\t\t<Querytimeout></Querytimeout>\n");
			strBuff.append("\t\t\t\t<CabinetType></CabinetType>\n");
			strBuff.append("\t\t\t\t<DatabaseType></DatabaseType>\n");
			strBuff.append("\t\t\t\t<IP></IP>\n");
			strBuff.append("\t\t\t\t<Port></Port>\n");
			strBuff.append("\t\t\t\t<Service></Service>\n");
			strBuff.append("\t\t\t</CabinetInfo>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			// AuthenticateUser, GetUserList and GetListOfLoginUsers share the same three fields
			// directly under Input; the tag here is Password, whereas the cabinet blocks use
			// UserPassword.
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>AuthenticateUser</Name>\n");
			strBuff.append("\t\t<Help>AuthenticateUser</Help>\n");
			strBuff.append("\t\t<Remark>AuthenticateUser</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<UserName></UserName>\n");
			strBuff.append("\t\t\t<Password></Password>\n");
			strBuff.append("\t\t\t<CabinetName></CabinetName>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			// FetchLocks extends those three fields with Flag and TargetUserName.
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>FetchLocks</Name>\n");
			strBuff.append("\t\t<Help>FetchLocks</Help>\n");
			strBuff.append("\t\t<Remark>FetchLocks</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<UserName></UserName>\n");
			strBuff.append("\t\t\t<Password></Password>\n");
			strBuff.append("\t\t\t<CabinetName></CabinetName>\n");
			strBuff.append("\t\t\t<Flag></Flag>\n");
			strBuff.append("\t\t\t<TargetUserName></TargetUserName>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			// ProcessLocks adds one sample Lock entry that identifies an object by type, index and
			// version number.
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>ProcessLocks</Name>\n");
			strBuff.append("\t\t<Help>ProcessLocks</Help>\n");
			strBuff.append("\t\t<Remark>ProcessLocks</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<UserName></UserName>\n");
			strBuff.append("\t\t\t<Password></Password>\n");
			strBuff.append("\t\t\t<CabinetName></CabinetName>\n");
			strBuff.append("\t\t\t<Lock>\n");
			strBuff.append("\t\t\t\t<ObjectType></ObjectType>\n");
			strBuff.append("\t\t\t\t<ObjectIndex></ObjectIndex>\n");
			strBuff.append("\t\t\t\t<VersionNo></VersionNo>\n");
			strBuff.append("\t\t\t</Lock>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>TestCabinet</Name>\n");
			strBuff.append("\t\t<Help>TestCabinet</Help>\n");
			strBuff.append("\t\t<Remark>TestCabinet</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<CabinetInfo>\n");
			strBuff.append("\t\t\t\t<CabinetName></CabinetName>\n");
			strBuff.append("\t\t\t</CabinetInfo>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>TestClientSocket</Name>\n");
			strBuff.append("\t\t<Help>TestClientSocket</Help>\n");
			strBuff.append("\t\t<Remark>TestClientSocket</Remark>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>GetUserList</Name>\n");
			strBuff.append("\t\t<Help>GetUserList</Help>\n");
			strBuff.append("\t\t<Remark>GetUserList</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<UserName></UserName>\n");
			strBuff.append("\t\t\t<Password></Password>\n");
			strBuff.append("\t\t\t<CabinetName></CabinetName>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			// CreateCabinet groups its database settings in a nested Database element. Its tag
			// DataBaseType, also used in DeleteCabinet and GetGlobalProcedureList, differs in case
			// from DatabaseType in CabinetInfo, and XML tag names are case-sensitive, so the two
			// are separate elements.
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>CreateCabinet</Name>\n");
			strBuff.append("\t\t<Help>CreateCabinet</Help>\n");
			strBuff.append("\t\t<Remark>CreateCabinet</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<CabinetName></CabinetName>\n");
			strBuff.append("\t\t\t<CabinetType></CabinetType>\n");
			strBuff.append("\t\t\t<AutoVersion></AutoVersion>\n");
			strBuff.append("\t\t\t<EnableFts></EnableFts>\n");
			strBuff.append("\t\t\t<SecurityLevel></SecurityLevel>\n");
			strBuff.append("\t\t\t<Database>\n");
			strBuff.append("\t\t\t\t<IP></IP>\n");
			strBuff.append("\t\t\t\t<Port></Port>\n");
			strBuff.append("\t\t\t\t<UserName></UserName>\n");
			strBuff.append("\t\t\t\t<UserPassword></UserPassword>\n");
			strBuff.append("\t\t\t\t<PhysicalLocation></PhysicalLocation>\n");
			strBuff.append("\t\t\t\t<DataBaseType></DataBaseType>\n");
			strBuff.append("\t\t\t\t<DatabaseSize></DatabaseSize>\n");
			strBuff.append("\t\t\t\t<LogSize></LogSize>\n");
			strBuff.append("\t\t\t</Database>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			// DeleteCabinet lists its database details flat under Input rather than inside a
			// Database element.
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>DeleteCabinet</Name>\n");
			strBuff.append("\t\t<Help>DeleteCabinet</Help>\n");
			strBuff.append("\t\t<Remark>DeleteCabinet</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<CabinetName></CabinetName>\n");
			strBuff.append("\t\t\t<IP></IP>\n");
			strBuff.append("\t\t\t<Port></Port>\n");
			strBuff.append("\t\t\t<UserName></UserName>\n");
			strBuff.append("\t\t\t<UserPassword></UserPassword>\n");
			strBuff.append("\t\t\t<DataBaseType></DataBaseType>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			// AssociateCategory carries four category settings; DissociateCategory, UpgradeCabinet
			// and GetCategoryProperty take the same Category block holding only CategoryName.
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>AssociateCategory</Name>\n");
			strBuff.append("\t\t<Help>AssociateCategory</Help>\n");
			strBuff.append("\t\t<Remark>AssociateCategory</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<Category>\n");
			strBuff.append("\t\t\t\t<CategoryName></CategoryName>\n");
			strBuff.append("\t\t\t\t<ExpiryTime></ExpiryTime>\n");
			strBuff.append("\t\t\t\t<MinObjects></MinObjects>\n");
			strBuff.append("\t\t\t\t<LimitOnTransactions></LimitOnTransactions>\n");
			strBuff.append("\t\t\t</Category>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>DissociateCategory</Name>\n");
			strBuff.append("\t\t<Help>DissociateCategory</Help>\n");
			strBuff.append("\t\t<Remark>DissociateCategory</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<Category>\n");
			strBuff.append("\t\t\t\t<CategoryName></CategoryName>\n");
			strBuff.append("\t\t\t</Category>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>UpgradeCabinet</Name>\n");
			strBuff.append("\t\t<Help>UpgradeCabinet</Help>\n");
			strBuff.append("\t\t<Remark>UpgradeCabinet</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<Category>\n");
			strBuff.append("\t\t\t\t<CategoryName></CategoryName>\n");
			strBuff.append("\t\t\t</Category>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>GetCategoryList</Name>\n");
			strBuff.append("\t\t<Help>GetCategoryList</Help>\n");
			strBuff.append("\t\t<Remark>GetCategoryList</Remark>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>GetCategoryProperty</Name>\n");
			strBuff.append("\t\t<Help>GetCategoryProperty</Help>\n");
			strBuff.append("\t\t<Remark>GetCategoryProperty</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<Category>\n");
			strBuff.append("\t\t\t\t<CategoryName></CategoryName>\n");
			strBuff.append("\t\t\t</Category>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			// MoveTransactions shows the repeating list shape with two sample Category entries,
			// each holding two empty Transaction entries of Name and Path.
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>MoveTransactions</Name>\n");
			strBuff.append("\t\t<Help>MoveTransactions</Help>\n");
			strBuff.append("\t\t<Remark>MoveTransactions</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<TargetCategoryName></TargetCategoryName>\n");
			strBuff.append("\t\t\t<SourceCategoryList>\n");
			strBuff.append("\t\t\t\t<Category>\n");
			strBuff.append("\t\t\t\t\t<CategoryName></CategoryName>\n");
			strBuff.append("\t\t\t\t\t<Transactions>\n");
			strBuff.append("\t\t\t\t\t\t<Transaction>\n");
			strBuff.append("\t\t\t\t\t\t\t<Name></Name>\n");
			strBuff.append("\t\t\t\t\t\t\t<Path></Path>\n");
			strBuff.append("\t\t\t\t\t\t</Transaction>\n");
			strBuff.append("\t\t\t\t\t\t<Transaction>\n");
			strBuff.append("\t\t\t\t\t\t\t<Name></Name>\n");
			strBuff.append("\t\t\t\t\t\t\t<Path></Path>\n");
			strBuff.append("\t\t\t\t\t\t</Transaction>\n");
			strBuff.append("\t\t\t\t\t</Transactions>\n");
			strBuff.append("\t\t\t\t</Category>\n");
			strBuff.append("\t\t\t\t<Category>\n");
			strBuff.append("\t\t\t\t\t<CategoryName></CategoryName>\n");
			strBuff.append("\t\t\t\t\t<Transactions>\n");
			strBuff.append("\t\t\t\t\t\t<Transaction>\n");
			strBuff.append("\t\t\t\t\t\t\t<Name></Name>\n");
			strBuff.append("\t\t\t\t\t\t\t<Path></Path>\n");
			strBuff.append("\t\t\t\t\t\t</Transaction>\n");
			strBuff.append("\t\t\t\t\t\t<Transaction>\n");
			strBuff.append("\t\t\t\t\t\t\t<Name></Name>\n");
			strBuff.append("\t\t\t\t\t\t\t<Path></Path>\n");
			strBuff.append("\t\t\t\t\t\t</Transaction>\n");
			strBuff.append("\t\t\t\t\t</Transactions>\n");
			strBuff.append("\t\t\t\t</Category>\n");
			strBuff.append("\t\t\t</SourceCategoryList>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>GetListOfLoginUsers</Name>\n");
			strBuff.append("\t\t<Help>GetListOfLoginUsers</Help>\n");
			strBuff.append("\t\t<Remark>GetListOfLoginUsers</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<UserName></UserName>\n");
			strBuff.append("\t\t\t<Password></Password>\n");
			strBuff.append("\t\t\t<CabinetName></CabinetName>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			// DisconnectUsers carries one sample User inside Users; User is indented at the same
			// depth as Users, but the tags still nest correctly.
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>DisconnectUsers</Name>\n");
			strBuff.append("\t\t<Help>DisconnectUsers</Help>\n");
			strBuff.append("\t\t<Remark>DisconnectUsers</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<UserName></UserName>\n");
			strBuff.append("\t\t\t<Password></Password>\n");
			strBuff.append("\t\t\t<CabinetName></CabinetName>\n");
			strBuff.append("\t\t\t<Users>\n");
			strBuff.append("\t\t\t<User>\n");
			strBuff.append("\t\t\t\t<UserDBId></UserDBId>\n");
			strBuff.append("\t\t\t\t<HostName></HostName>\n");
			strBuff.append("\t\t\t</User>\n");
			strBuff.append("\t\t\t</Users>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			// In Compile, GetGlobalProcedureList, GetExistingProcedureList and RunScript the input
			// elements open and close on separate lines. Their text is then a newline and tabs
			// rather than nothing, so a value read without trimming is whitespace, not an empty
			// string.
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>Compile</Name>\n");
			strBuff.append("\t\t<Help>Compile stored procedure</Help>\n");
			strBuff.append("\t\t<Remark>Compile stored procedure</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<CabinetName>\n");
			strBuff.append("\t\t\t</CabinetName>\n");
			strBuff.append("\t\t\t<ProcedureList>\n");			
			strBuff.append("\t\t\t</ProcedureList>\n");			
			strBuff.append("\t\t</Input>\n");			
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			// GetGlobalProcedureList, GetExistingProcedureList and RunScript have empty Help and
			// Remark, unlike the commands before them.
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>GetGlobalProcedureList</Name>\n");
			strBuff.append("\t\t<Help></Help>\n");
			strBuff.append("\t\t<Remark></Remark>\n");

			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<CabinetName>\n");
			strBuff.append("\t\t\t</CabinetName>\n");
			strBuff.append("\t\t\t<DataBaseType>\n");			
			strBuff.append("\t\t\t</DataBaseType>\n");
			strBuff.append("\t\t\t<CabinetType>\n");			
			strBuff.append("\t\t\t</CabinetType>\n");					
			strBuff.append("\t\t</Input>\n");			

			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");

			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>GetExistingProcedureList</Name>\n");
			strBuff.append("\t\t<Help></Help>\n");
			strBuff.append("\t\t<Remark></Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<CabinetName>\n");
			strBuff.append("\t\t\t</CabinetName>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");

			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>RunScript</Name>\n");
			strBuff.append("\t\t<Help></Help>\n");
			strBuff.append("\t\t<Remark></Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<CabinetName>\n");
			strBuff.append("\t\t\t</CabinetName>\n");
			strBuff.append("\t\t\t<Script>\n");	
			strBuff.append("\t\t\t</Script>\n");		
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");

			// Each of the six commands from here to the end has an empty Input and an empty Output
			// pair.
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>UnlockUser</Name>\n");
			strBuff.append("\t\t<Help>unlock JTS Cabinet User</Help>\n");
			strBuff.append("\t\t<Remark>Unlock User</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");

			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>UpgradeLicense</Name>\n");
			strBuff.append("\t\t<Help>UpgradeLicense</Help>\n");
			strBuff.append("\t\t<Remark>UpgradeLicense</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");

			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>GetSpaceInfoForAzure</Name>\n");
			strBuff.append("\t\t<Help>Fetches the DB space information for a Cabinet</Help>\n");
			strBuff.append("\t\t<Remark>Fetches the DB space information for a Cabinet</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");

			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>ShrinkDatabaseForAzure</Name>\n");
			strBuff.append("\t\t<Help>Shrinks a Azure Cabinet's Database</Help>\n");
			strBuff.append("\t\t<Remark>Shrinks a Azure Cabinet's Database</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");

			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>EnableDisableXML</Name>\n");
			strBuff.append("\t\t<Help>Enable Disable XML log</Help>\n");
			strBuff.append("\t\t<Remark>Enable Disable XML log</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");

			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>EnableDisableTrace</Name>\n");
			strBuff.append("\t\t<Help>EnableDisableTrace</Help>\n");
			strBuff.append("\t\t<Remark>EnableDisableTrace</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");

			// The root closes with no trailing newline, and no XML declaration is written at the
			// top of the document.
			strBuff.append("</Commands>");

			// FileWriter creates the file or truncates an existing one at this path, and encodes
			// with the platform default charset; the fixed text is all ASCII, so only the ip and
			// port tokens could depend on that charset.
			FileWriter fileWriter = new FileWriter(strPath);

			fileWriter.write(strBuff.toString());

			fileWriter.flush();
			
			fileWriter.close();
			fileWriter = null;
		}
		catch(Exception e)
		{
			// Catches IOException from the write and NoSuchElementException from a missing port
			// token; strBuff keeps whatever had been appended so far, which getFileData then
			// returns.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the SMS template of six commands with the same '#' parsing and write steps as the JTS
	 * generator: Connect, Disconnect, StartServer and StopServer keep the JTS shape, followed by
	 * GetServerProperty and SetServerProperty.
	 */
	private void GenerateSMSXML()
	{
		strBuff = new StringBuffer();
		try
		{
			// Same token rules as in the JTS generator: "SMS#host#9999" gives IP host and Port
			// 9999, a bare "SMS" gives empty values, and "SMS#host" stops at the Port read with
			// nothing written.
			StringTokenizer stToken = new StringTokenizer(strFileName, "#");
			stToken.nextToken();

			strBuff.append("<Commands>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>Connect</Name>\n");
			strBuff.append("\t\t<Help>Connect to SMSServer</Help>\n");
			strBuff.append("\t\t<Remark>Connect</Remark>\n");
			strBuff.append("\t\t<Input>\n");

			if(stToken.hasMoreTokens())
			{
				strBuff.append("\t\t\t<IP>" + stToken.nextToken() + "</IP>\n");
				strBuff.append("\t\t\t<Port>" + stToken.nextToken() + "</Port>\n");
			}
			else
			{
				strBuff.append("\t\t\t<IP></IP>\n");
				strBuff.append("\t\t\t<Port></Port>\n");
			}

			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>Disconnect</Name>\n");
			strBuff.append("\t\t<Help>Disconnect from SMS Server</Help>\n");
			strBuff.append("\t\t<Remark>Disconnect</Remark>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>StartServer</Name>\n");
			strBuff.append("\t\t<Help>Start SMS Server</Help>\n");
			strBuff.append("\t\t<Remark>Start Server</Remark>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>StopServer</Name>\n");
			strBuff.append("\t\t<Help>Stop SMS Server</Help>\n");
			strBuff.append("\t\t<Remark>Stop SMS Server</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>GetServerProperty</Name>\n");
			strBuff.append("\t\t<Help>Fetches the server property(Server Configuration, Client Info, History info, Label Info)</Help>\n");
			strBuff.append("\t\t<Remark>GetServerProperty</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			// The Flag is prefilled with the fixed value 1000, the only preset input in this
			// template apart from a supplied IP and Port.
			strBuff.append("\t\t\t<Flag>1000</Flag>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			// SetServerProperty has three parts: ServerIni with the port, a ClientList with one
			// sample Client, and a LabelList with one sample Label; Client and Label each have
			// their own Operation element.
			strBuff.append("\t\t<Name>SetServerProperty</Name>\n");
			strBuff.append("\t\t<Help>sets the server port, disconnects specified clients and adds, modifies or removes specified labels on SMS server</Help>\n");
			strBuff.append("\t\t<Remark>SetServerProperty</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<ServerIni>\n");
			strBuff.append("\t\t\t\t<Port></Port>\n");
			strBuff.append("\t\t\t</ServerIni>\n");
			strBuff.append("\t\t\t<ClientList>\n");
			strBuff.append("\t\t\t\t<Client>\n");
			strBuff.append("\t\t\t\t\t<ClientId></ClientId>\n");
			strBuff.append("\t\t\t\t\t<ClientIPAddress></ClientIPAddress>\n");
			strBuff.append("\t\t\t\t\t<Operation></Operation>\n");
			strBuff.append("\t\t\t\t</Client>\n");
			strBuff.append("\t\t\t</ClientList>\n");
			strBuff.append("\t\t\t<LabelList>\n");
			strBuff.append("\t\t\t\t<Label>\n");
			strBuff.append("\t\t\t\t\t<Operation></Operation>\n");
			strBuff.append("\t\t\t\t\t<LabelName></LabelName>\n");
			strBuff.append("\t\t\t\t\t<LabelPath></LabelPath>\n");
			strBuff.append("\t\t\t\t\t<CreateDirFlag></CreateDirFlag>\n");
			strBuff.append("\t\t\t\t</Label>\n");
			strBuff.append("\t\t\t</LabelList>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("</Commands>");

			// Same write path as the JTS generator: the file at strPath is created or truncated,
			// and any exception from here on is printed by the catch below.
			FileWriter fileWriter = new FileWriter(strPath);

			fileWriter.write(strBuff.toString());

			fileWriter.flush();
			
			fileWriter.close();
			fileWriter = null;
		}
		catch(Exception e)
		{
			// Leaves strBuff holding the text built so far; that text is what getFileData returns.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the Listener template of six commands. Its Input blocks match the SMS template
	 * element for element, including the ClientList and LabelList under SetServerProperty; only
	 * the Help and Remark texts differ.
	 */
	private void GenerateListenerXML()
	{
		strBuff = new StringBuffer();
		try
		{
			// The same parsing holds here: "LISTENER#host#9999" yields IP host and Port 9999, and
			// "LISTENER" alone yields empty values.
			StringTokenizer stToken = new StringTokenizer(strFileName, "#");
			stToken.nextToken();

			strBuff.append("<Commands>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>Connect</Name>\n");
			strBuff.append("\t\t<Help>Connect to ListenerService</Help>\n");
			strBuff.append("\t\t<Remark>Connect</Remark>\n");
			strBuff.append("\t\t<Input>\n");

			if(stToken.hasMoreTokens())
			{
				strBuff.append("\t\t\t<IP>" + stToken.nextToken() + "</IP>\n");
				strBuff.append("\t\t\t<Port>" + stToken.nextToken() + "</Port>\n");
			}
			else
			{
				strBuff.append("\t\t\t<IP></IP>\n");
				strBuff.append("\t\t\t<Port></Port>\n");
			}

			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>Disconnect</Name>\n");
			strBuff.append("\t\t<Help>Disconnect from Listener Service</Help>\n");
			strBuff.append("\t\t<Remark>Disconnect</Remark>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>StartServer</Name>\n");
			strBuff.append("\t\t<Help>Start Listener Service</Help>\n");
			strBuff.append("\t\t<Remark>Start Server</Remark>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>StopServer</Name>\n");
			strBuff.append("\t\t<Help>Stop Listener Service</Help>\n");
			strBuff.append("\t\t<Remark>Stop Listener Service</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			strBuff.append("\t\t<Name>GetServerProperty</Name>\n");
			strBuff.append("\t\t<Help>Fetches the server property</Help>\n");
			strBuff.append("\t\t<Remark>GetServerProperty</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			// The same preset Flag value as in the SMS template.
			strBuff.append("\t\t\t<Flag>1000</Flag>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("\t<Command>\n");
			// Although its Help text names only the port, this command carries the same client and
			// label lists as the SMS version.
			strBuff.append("\t\t<Name>SetServerProperty</Name>\n");
			strBuff.append("\t\t<Help>sets the server port</Help>\n");
			strBuff.append("\t\t<Remark>SetServerProperty</Remark>\n");
			strBuff.append("\t\t<Input>\n");
			strBuff.append("\t\t\t<ServerIni>\n");
			strBuff.append("\t\t\t\t<Port></Port>\n");
			strBuff.append("\t\t\t</ServerIni>\n");
			strBuff.append("\t\t\t<ClientList>\n");
			strBuff.append("\t\t\t\t<Client>\n");
			strBuff.append("\t\t\t\t\t<ClientId></ClientId>\n");
			strBuff.append("\t\t\t\t\t<ClientIPAddress></ClientIPAddress>\n");
			strBuff.append("\t\t\t\t\t<Operation></Operation>\n");
			strBuff.append("\t\t\t\t</Client>\n");
			strBuff.append("\t\t\t</ClientList>\n");
			strBuff.append("\t\t\t<LabelList>\n");
			strBuff.append("\t\t\t\t<Label>\n");
			strBuff.append("\t\t\t\t\t<Operation></Operation>\n");
			strBuff.append("\t\t\t\t\t<LabelName></LabelName>\n");
			strBuff.append("\t\t\t\t\t<LabelPath></LabelPath>\n");
			strBuff.append("\t\t\t\t\t<CreateDirFlag></CreateDirFlag>\n");
			strBuff.append("\t\t\t\t</Label>\n");
			strBuff.append("\t\t\t</LabelList>\n");
			strBuff.append("\t\t</Input>\n");
			strBuff.append("\t\t<Output>\n");
			strBuff.append("\t\t</Output>\n");
			strBuff.append("\t</Command>\n");
			strBuff.append("</Commands>");

			// Writes the finished buffer exactly as the other two generators do, replacing any
			// earlier file at strPath.
			FileWriter fileWriter = new FileWriter(strPath);

			fileWriter.write(strBuff.toString());

			fileWriter.flush();
			
			fileWriter.close();
			fileWriter = null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs two sample generations from the working directory; each constructor call writes its own
	 * file, and the first object is simply replaced by the second.
	 */
	public static void main(String args[])
	{
		// "JTS#" leaves no token after the prefix, because the trailing '#' produces no empty
		// token, so this writes Server/JTS#.xml with empty IP and Port.
		GenerateFile gen = new GenerateFile("JTS#");
		// The test server, ip#port: setting generatefile.server.
		gen = new GenerateFile("JTS#" + System.getProperty("generatefile.server", "192.168.005.37#9999"));
	}
}
