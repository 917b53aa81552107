package Jdts.Client;
import Jdts.DataObject.JPDBCabinetProperty;
import Jdts.DataObject.JPDBDataDefProperty;
import Jdts.DataObject.JPDBFolderProperty;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBKeywordProperty;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBUserProperty;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import Jdts.DataObject.JPDBGlobalIndexProperty;
import Jdts.DataObject.JPDBGroupProperty;
import java.util.StringTokenizer;
import Jdts.DataObject.JPDBAnnotationGroupProperty;
import Jdts.DataObject.JPDBDocumentProperty;
import Jdts.DataObject.JPDBReference;
import Jdts.DataObject.JPDBServiceProperty;
import Jdts.DataObject.JPDBChar;
import Jdts.DataObject.JPDBString;
import Jdts.DataObject.JPDBCabinetStructure;
import Jdts.DataObject.JPDBSearchProperty;
import Jdts.DataObject.JPDBUserGroupACL;
import Jdts.DataObject.JPDBVersionProperty;
import java.math.BigDecimal;
import Jdts.DataObject.JPDBApplicationProperty;
import Jdts.DataObject.JPDBAttachment;
import Jdts.DataObject.JPDBAuditLog;
import Jdts.DataObject.JPDBForm;
import Jdts.DataObject.JPDBAlarm;
import Jdts.DataObject.JPDBMessage;
import Jdts.DataObject.JPDBReminder;

/**
 * Client for the server: handles the connection and sends XML service requests over it,
 * copying the returned status and records into the caller's holders.
 */
public class Jts
{
	/**
	 * Set only by NGOConnectToServer. Every service call reads it without a null check, so a
	 * connect call must succeed before any service method is used.
	 */
	public JtsConnection jtsConnect;    

	/** Check the Connection Status of Connected Server.
	    @return connectStatus returns true when server is reachable else returns false.
	*/
	public boolean getConnectionStatus()
	{
		// A missing connection, such as jtsConnect still null before any connect call, is reported
		// as false rather than thrown.
		try
		{
			return jtsConnect.getConnectionStatus();
		}
		catch(Exception e)
		{
			return false;
		}
	}

	/** Connect to the Server.
		@param strIPAddress is the IP Address of the Server.
		@param nPortNo is the Port number on which the Connection will be established.
		@param timeOut is the value for setting a TimeOut Period for a connection.
		@return returns 0 when the connection is established; a JtsException is thrown otherwise.
	*/
	public int NGOConnectToServer(String strIPAddress, int nPortNo, int timeOut) throws JtsException
	{
		try 
		{
			jtsConnect = new JtsConnection(strIPAddress,nPortNo,timeOut);
			return 0;
		}
		catch(JtsException e)
		{
			// A JtsException from the connection keeps its own code. Any other failure is wrapped
			// below with code -1000.
			throw e;
		}
		catch(Exception e)
		{
			throw new JtsException(-1000,e.toString());
		}
	}

	/** Connect to the Server through JNDI.
		@param strProviderURL String URL of the JNDI Context Provider.
		@param strJndiContextFactory the JNDI Context factory being used.
		@param strLookupBean name of the bean to look up.
		@return returns 0 when the connection is established; a JtsException is thrown otherwise.
	*/
	public int NGOConnectToServer(String strProviderURL, String strJndiContextFactory, String strLookupBean) throws JtsException
	{
		try
		{

			// Replaces any earlier connection held in jtsConnect. Only a JtsException can leave
			// this constructor call here.
			jtsConnect = new JtsConnection(strProviderURL,strJndiContextFactory,strLookupBean);
			return 0;

		}
		catch(JtsException e)
		{
			throw e;
		}
	}


	/** To change the TimeOut value of the already connected server.
		@param timeOut is the value for setting a TimeOut Period for a connection.
	*/
	public void setTimeOut(int timeOut)
	{
		// A failure here is ignored, including when no connection exists yet.
		try 
		{
			jtsConnect.setTimeOut(timeOut);
		}
		catch(Exception e)
		{

		}
	}

	/** Disconnects a cabinet from the application server
		@param  cabinetName Name of cabinet to be disconnected
		@param  userDBId Session id of user issuing the service call
		@param  Status the error code and the description is placed here
	*/
	public void  NGODisconnectCabinet(String cabinetName, int userDBId, JPDBInteger Status) throws JtsException
	{
		String serviceName= new String("NGODisconnectCabinet");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName)) ;

		int errorCode=0;
		String errMsg  = new String();
		try{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId)) ;
			// The request must be closed before it is written or sent. The server reads it as one
			// complete document.
			XMLInput.append(fileProcessor.CloseInputFile());

			fileProcessor.WriteFile(XMLInput.toString());

			InputOutputStream inoutStream= new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			// Flush before reading, otherwise the request may sit in the buffer while readObject
			// blocks for a reply.
			inoutStream.flush();
			String RecieveBuffer=inoutStream.readObject();

			XMLParser ParseThis=new XMLParser(RecieveBuffer);
			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();

			// Status is written only on success (0) or for server codes of magnitude 50000 and up.
			// For example, -50012 is copied and the call returns normally. A code such as -2000
			// leaves Status as the caller passed it and raises nothing.
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
			}
		}catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			// Marks the connection as down, so getConnectionStatus reports false from now on.
			jtsConnect.connectStatus=false;
		}catch(Exception e){
			errorCode=-1000;
			errMsg=e.toString();
		}finally{
			// Throwing here covers both local codes (-1006 and -1000) and any server code of
			// magnitude 1 to 1099. For example, -1006 gives 1006 < 1100, so it is thrown. Zero and
			// codes of 1100 or more never throw.
			if(Math.abs(errorCode) <1100 && Math.abs(errorCode) >0){
				throw new JtsException(errorCode,errMsg);
			}
		}

	}

	/**Sends the close request to the server and closes the physical connection
		between connection server and client.
		<br>
		@return Returns true if connnection is clossed else false
    */
	public boolean NGOCloseConnection()
	{
		try 
		{

			// No reply is read for this request. Any failure while sending is ignored so that the
			// connection is still closed below.
			String serviceName= new String("NGOCloseConnection");

				XMLFileProcessor fileProcessor = new XMLFileProcessor();
				StringBuffer XMLInput = new StringBuffer();

				XMLInput.append(fileProcessor.CreateInputFile(serviceName)) ;
				XMLInput.append(fileProcessor.CloseInputFile());

				fileProcessor.WriteFile(XMLInput.toString());
				InputOutputStream inoutStream= new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				inoutStream.writeObject(XMLInput.toString());
				inoutStream.flush();
		}
		catch(Exception e)
		{
		}
		// The result comes only from disConnect, whether or not the close request reached the
		// server.
		return jtsConnect.disConnect();
	}

		
	/** This Service is use for fetching the User List of the system.
	@param  cabinetName Name of cabinet about which information is
	required
	@param  userDBId Session id of user issuing the service call
	@param  startFrom Specifies the position of the user
	from which on wards, the users has to be fetched.
	@param  noOfRecordsToFetch The number of users whose property
	is required to be fetched
	@param  noOfRecordsFetched The function will place actual number of users fetched, here.
	@param  totalNoOfRecords  The function will place the total number of users,
	here.
	@param  Status the error code and the description is placed here
	@param  retUserList  User List containing the JPDBUserProperty of
	the users will be placed by the function here
	*/

	public void NGOGetUserList(String cabinetName, int userDBId, short startFrom,
		short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords,
		JPDBInteger Status, Vector retUserList) throws JtsException
	{
		String serviceName= new String("NGOGetUserList"); //The serviceName that has to be written to InputFile.
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName)) ;

		int errorCode=0;
		String errMsg  = new String();
		try{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId)) ;
			XMLInput.append(fileProcessor.WriteValueOf("StartPos",String.valueOf(startFrom))) ;
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch))) ;
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			InputOutputStream inoutStream= new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer=inoutStream.readObject();
			XMLParser ParseThis=new XMLParser(RecieveBuffer);
			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();

			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
				if (Status.value ==0){
					// The counts are read before the list because the parser needs
					// NoOfRecordsFetched to know how many user records to take.
					noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
					// If either count is not a valid short, the -1000 path throws even though
					// Status has already been set to 0.
					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
					Vector temp =ParseThis.getUserList(noOfRecordsFetched.value);
					Enumeration en = temp.elements();
					// The caller's vector is cleared only after the reply parsed successfully. On
					// any error its earlier contents stay.
					retUserList.removeAllElements();
					// Each element must be a JPDBUserProperty. Any other type ends in a -1000
					// JtsException.
					while(en.hasMoreElements())
						retUserList.addElement((JPDBUserProperty)en.nextElement());
				}
			}
		}catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		}catch(Exception e) {
			errorCode=-1000;
			errMsg=e.toString();
		}finally{
			if(Math.abs(errorCode) <1100 && Math.abs(errorCode) >0){
				throw new JtsException(errorCode,errMsg);
			}
		}
	}


	/** The services helps to insert additional data
	related to the folder or docuement.
	@param  cabinetName Name of cabinet about which information is required
	@param  userDBId Session id of user issuing the service call
	@param  foldDocIndex Index of the folder or document for which additional data is to be inserted
	@param  foldDocFlag Flag indicating whether the index give is for a folder or a document
	@param  dataDefIndex Index of the Data Definition whose data
	is to be added.
	@param  foldDocData The values of the additional data collected in a Vector
	@param  Status the error code and the description is placed here
	*/
	public void NGOAddData(String cabinetName, int userDBId, char foldDocFlag, int foldDocIndex, int dataDefIndex, Vector foldDocData, JPDBInteger Status) throws JtsException
	{

		String serviceName= new String("NGOAddData"); //The serviceName that has to be written to InputFile.

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName)) ;
		int errorCode=0;
		String errMsg  = new String();
		try{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId)) ;
			// The char flag is sent as a one-character string.
			XMLInput.append(fileProcessor.WriteValueOf("ObjectType",String.valueOf(foldDocFlag))) ;
			XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex",String.valueOf(foldDocIndex))) ;
			XMLInput.append(fileProcessor.WriteValueOf("DataDefIndex",String.valueOf(dataDefIndex))) ;
			// The data values are written after the index fields, inside the same request.
			XMLInput.append(fileProcessor.WriteData(foldDocData)) ;
			XMLInput.append(fileProcessor.CloseInputFile());

			fileProcessor.WriteFile(XMLInput.toString());

			InputOutputStream inoutStream= new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();

			String RecieveBuffer=inoutStream.readObject();

			XMLParser ParseThis=new XMLParser(RecieveBuffer);
			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
			}
		}catch(IOException e){
			 errorCode=-1006;
			 errMsg="Connection Lost.";
			 jtsConnect.connectStatus=false;
		}catch(Exception e) {
			 errorCode=-1000;
			 errMsg=e.toString();
		}finally{
			if(Math.abs(errorCode) <1100 && Math.abs(errorCode) >0){
				 throw new JtsException(errorCode,errMsg);
			}
		}
	}

	/** This function provides the keywords that fall under a group. The found
	keywords are appended to resultSet.
	@param  cabinetName Name of cabinet about which information is required
	@param  userDBId Session id of user issuing the service call
	@param  groupId Group index of the group for which keywords are to be fetched
	@param  authorizationFlag authorization flag sent with the request
	@param  queryOnName  name query sent with the request
	@param  startFrom Specifies the position from which on wards, the keywords has to be fetched
	@param  noOfRecordsToFetch The number of keywords to be fetched
	@param  noOfRecordsFetched The function will place actual number of keywords fetched, here.
	@param  totalNoOfRecords The function will place the total number of keywords, here
	@param  Status the error code and the description is placed here
	@param  resultSet result set VECTOR containing the JPDBKeywordProperty for the keywords will be placed by the function here
	*/
	public void NGOGetAllKeyWordFromDict(String cabinetName, int userDBId, short groupId, String queryOnName, char authorizationFlag, short startFrom, short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, JPDBInteger Status,Vector resultSet) throws JtsException
	{
		String serviceName= new String("NGOGetAllKeyWordFromDict");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName)) ;

		int errorCode=0;
		String errMsg  = new String();
		try{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId)) ;
			XMLInput.append(fileProcessor.WriteValueOf("GroupIndex",String.valueOf(groupId))) ;
			XMLInput.append(fileProcessor.WriteValueOf("AuthorizationFlag",String.valueOf(authorizationFlag))) ;
			XMLInput.append(fileProcessor.WriteValueOf("QueryOnName",queryOnName)) ;
			XMLInput.append(fileProcessor.WriteValueOf("StartPos",String.valueOf(startFrom))) ;
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch))) ;
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());


			InputOutputStream inoutStream= new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);

			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
				if (Status.value ==0){
					// The fetched count drives how many keywords the parser reads below.
					noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
					Vector temp=ParseThis.getKeywordsList(noOfRecordsFetched.value);
					Enumeration en=temp.elements();
					// Unlike the other list calls, resultSet is not cleared, so repeated calls
					// with the same vector accumulate keywords.
					while(en.hasMoreElements())
					   resultSet.addElement((JPDBKeywordProperty)en.nextElement());
				}
			}
		}catch(IOException e) {
			 errorCode=-1006;
			 errMsg="Connection Lost.";
			 jtsConnect.connectStatus=false;
		}catch(Exception e) {
			 errorCode=-1000;
			 errMsg=e.toString();
		}finally{
			if(Math.abs(errorCode) <1100 && Math.abs(errorCode) >0)
			{
				 throw new JtsException(errorCode,errMsg);
			}
		}
	}

	/** This function retrieves the cabinet properties of the cabinet
	@param  cabinetName The name of the cabinet about which information is required
	@param  userDBId Session id of user issuing the service call
	@param  Status the error code and the description is placed here
	@param  resultSet CabinetProperty INPUT/OUTPUT parameter, which will be filled with the cabinet property
	*/
	public void NGOGetCabinetProperty(String cabinetName, int userDBId, JPDBInteger Status, JPDBCabinetProperty
			resultSet) throws JtsException
	{
		String serviceName= new String("NGOGetCabinetProperty");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName)) ;
		int errorCode=0;
		String errMsg  = new String();
		try{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId)) ;
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			InputOutputStream inoutStream= new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer=inoutStream.readObject();


			XMLParser ParseThis=new XMLParser(RecieveBuffer);
			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
				// The caller's property object is filled only on success. On error it keeps its
				// previous contents.
				if (Status.value == 0) {
					resultSet.copy(ParseThis.getCabinetProperty());
				}
			 }
		}catch(IOException e) {
			 errorCode=-1006;
			 errMsg="Connection Lost.";
			 jtsConnect.connectStatus=false;
		}catch(Exception e) {
			 errorCode=-1000;
			 errMsg=e.toString();
		}finally{
			if(Math.abs(errorCode) <1100 && Math.abs(errorCode) >0){
				 throw new JtsException(errorCode,errMsg);
			}
		}
	}

	/** The function retrieves a list of folders present in the folder folderIndex.
	@param cabinetName The name of the cabinet about which information is required
	@param  userDBId Session id of user issuing the service call
	@param  creationDateTime date time sent with the request as CurrentDateTime
	@param  folderIndex Index of the folder whose contents are to be listed
	@param  startPos Specifies position of the Folder from
	which on wards, the Records are to be fetched.
	@param noOfRecordsToFetch The number of folders to be fetched
	@param noOfRecordsFetched The function will place actual number of folders fetched, here
	@param totalNoOfRecords The function will place the total number of folders here
	@param orderBy Specifies the ordering of the records
	@param dataAlsoFlag specifies whether the folder record need to be retrieved with data or not
	@param recursiveFlag The flag takes value 'Y' or 'N' and defines
	whether all or only top level folders are to be fetched
	@param sortOrder  Specifies the sort order ascending or descending.
	@param Status Specifies the error code and the description
	incase then an error occurs
	@param retFolderList Retrived folder list are placed here.
	*/
	public void NGOGetFolderList(String cabinetName, int userDBId, String creationDateTime, int folderIndex,
		short startPos, short noOfRecordsToFetch, JPDBShort noOfRecordsFetched,
		JPDBShort totalNoOfRecords, short orderBy, char dataAlsoFlag, char recursiveFlag,
		char sortOrder, JPDBInteger Status, Vector retFolderList) throws JtsException
	{

		String serviceName= new String("NGOGetFolderList");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName)) ;

		int errorCode=0;
		String errMsg  = new String();
		try{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId)) ;
			// The caller's creationDateTime is sent under the CurrentDateTime field.
			XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", creationDateTime));
			// Folder reference flag is always sent as 'N'. No parameter controls it.
			XMLInput.append(fileProcessor.WriteValueOf("FolderRefFlag", String.valueOf('N'))) ;
			XMLInput.append(fileProcessor.WriteValueOf("FolderIndex", String.valueOf(folderIndex))) ;
			XMLInput.append(fileProcessor.WriteValueOf("StartPos", String.valueOf(startPos))) ;
			XMLInput.append(fileProcessor.WriteValueOf("RecursiveFlag", String.valueOf(recursiveFlag))) ;
			XMLInput.append(fileProcessor.WriteValueOf("SortOrder", String.valueOf(sortOrder))) ;
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch", String.valueOf(noOfRecordsToFetch))) ;
			XMLInput.append(fileProcessor.WriteValueOf("OrderBy", String.valueOf(orderBy))) ;
			XMLInput.append(fileProcessor.WriteValueOf("DataAlsoFlag", String.valueOf(dataAlsoFlag))) ;
			XMLInput.append(fileProcessor.CloseInputFile());

			fileProcessor.WriteFile(XMLInput.toString());

			InputOutputStream inoutStream= new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer=inoutStream.readObject();

			XMLParser ParseThis=new XMLParser(RecieveBuffer);

			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();

			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
				if (Status.value ==0){
					// The counts are set before the list is built because getFolderList takes the
					// fetched count.
					noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
					Vector temp =ParseThis.getFolderList(noOfRecordsFetched.value);
					Enumeration en = temp.elements();
					// The old list is dropped only after a successful parse, so a failed call
					// leaves it unchanged.
					retFolderList.removeAllElements();
					while(en.hasMoreElements())
						retFolderList.addElement((JPDBFolderProperty)en.nextElement());
				}
			}
		}catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		}catch(Exception e){
			errorCode=-1000;    errMsg=e.toString();
		}finally{
			if(Math.abs(errorCode) <1100 && Math.abs(errorCode) >0){
				throw new JtsException(errorCode,errMsg);
			}
		}
	}

	/** The function retrieves the DataDefintion depending on startPos and noOfRecordsToFetch
	@param  cabinetName Name of cabinet for which information is required
	@param  userDBId Session id of user issuing the service call
	@param  startPos Specifies starting position of Datadefintion
	@param  noOfRecordsToFetch Specifies how many records are to be fetched
	@param  noOfRecordsFetched Actual number of records fetched.
	@param  totalNoOfRecords Total number of records
	@param  Status Specifies error code and description in case an error occurs
	@param  returnDataDefPropertyList if function successful it holds a VECTOR of JPDBDataDefProperty objects
	*/

	public void NGOGetDataDefList(String cabinetName, int userDBId, int startPos,
		short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords,
		JPDBInteger Status, Vector returnDataDefPropertyList) throws JtsException
	{

		String serviceName= new String("NGOGetDataDefList");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName)) ;
		int errorCode=0;
		String errMsg  = new String();
		try{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId)) ;
			// startPos is an int here, while the other list calls take a short.
			XMLInput.append(fileProcessor.WriteValueOf("StartPos", String.valueOf(startPos))) ;
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch))) ;
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			InputOutputStream inoutStream= new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer=inoutStream.readObject();

			XMLParser ParseThis=new XMLParser(RecieveBuffer);
			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();

			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
				if (Status.value ==0){
					// As in the other list calls, a malformed count throws -1000 after Status has
					// already become 0.
					noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
					Vector temp =new Vector();
					temp =ParseThis.getDataDefList(noOfRecordsFetched.value);
					Enumeration en = temp.elements();
					// Cleared only once the reply parsed. Elements that are not
					// JPDBDataDefProperty end in a -1000 JtsException.
					returnDataDefPropertyList.removeAllElements();
					while(en.hasMoreElements())
						returnDataDefPropertyList.addElement((JPDBDataDefProperty)en.nextElement());
				}
			}
		}catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		}catch(Exception e){
			errorCode=-1000;
			errMsg=e.toString();
		}finally{
			if(Math.abs(errorCode) <1100 && Math.abs(errorCode) >0){
				throw new JtsException(errorCode,errMsg);
			}
		}
	}

	


	/**
	 * Fetches the reference folders of folderIndex through the NGOGetFolderList service.
	 * noOfRecordsFetched, totalNoOfRecords and retFolderList are overwritten only on a reply code
	 * of 0. On any other outcome they keep the values the caller passed in.
	 */
	public void NGOGetReferenceFolderList(String cabinetName,
			int userDBId, String creationDateTime, int folderIndex,
			short startPos, short noOfRecordsToFetch,
			JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords,
			short orderBy, char dataAlsoFlag, char recursiveFlag, char sortOrder,
			JPDBInteger Status, java.util.Vector retFolderList)
			throws JtsException {
		String serviceName = new String("NGOGetFolderList");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			// The creationDateTime argument is sent in the CurrentDateTime element.
			XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime",
					creationDateTime));
			// FolderRefFlag is always 'R' here and is not a caller choice.
			XMLInput.append(fileProcessor.WriteValueOf("FolderRefFlag",
					String.valueOf('R')));
			XMLInput.append(fileProcessor.WriteValueOf("FolderIndex", String
					.valueOf(folderIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("RecursiveFlag",
					String.valueOf(recursiveFlag)));
			XMLInput.append(fileProcessor.WriteValueOf("StartPos",
					String.valueOf(startPos)));
			XMLInput.append(fileProcessor.WriteValueOf("SortOrder",
					String.valueOf(sortOrder)));
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",
					String.valueOf(noOfRecordsToFetch)));
			XMLInput.append(fileProcessor.WriteValueOf("OrderBy", String
					.valueOf(orderBy)));
			XMLInput.append(fileProcessor.WriteValueOf("DataAlsoFlag",
					String.valueOf(dataAlsoFlag)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// Status is set only for a reply code of 0 or one whose absolute value is 50000 or
			// more. Codes with absolute value 1 to 1099 are thrown from the finally block instead.
			// Codes from 1100 to 49999 leave Status unchanged and throw nothing.
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
				// Result fields are filled only when the code is exactly 0. A code of 50000 or
				// more reaches the caller through Status alone.
				if (Status.value == 0) {
					noOfRecordsFetched.copy(JPDBShort
							.parseShort(ParseThis
									.getValueOf("NoOfRecordsFetched")));

					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis
							.getValueOf("TotalNoOfRecords")));
					// The parser gets the NoOfRecordsFetched value from the reply, not the
					// requested noOfRecordsToFetch.
					java.util.Vector temp = ParseThis
							.getFolderList(noOfRecordsFetched.value);
					java.util.Enumeration en = temp.elements();
					// The caller's vector is cleared only here, after the reply has parsed, so a
					// failed call leaves its old contents. A reply entry of another type fails the
					// cast and ends as error -1000.
					retFolderList.removeAllElements();
					while (en.hasMoreElements()) {
						retFolderList
								.addElement((JPDBFolderProperty) en
										.nextElement());
					}
				}
			}
		} catch (java.io.IOException e) {
			// Error -1006 clears connectStatus, but no method here checks it before sending.
			// Callers have to look at it themselves before reusing jtsConnect.
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			// Any other failure becomes -1000 with the exception text. This includes a reply value
			// that JPDBShort.parseShort rejects and a null jtsConnect.
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				// This throw replaces the return in each catch. -1006 and -1000 both fall inside 1
				// to 1099, so they always reach the caller as JtsException.
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Same exchange and error rules as NGOGetReferenceFolderList, with only paging values in the
	 * request. returnGroupList is replaced only on a 0 reply.
	 */
	public void NGOGetGroupList(String cabinetName, int userDBId, short startPos,
			short noOfRecordsToFetch, JPDBShort noOfRecordsFetched,
			JPDBShort totalNoOfRecords, JPDBInteger Status,
			java.util.Vector returnGroupList) throws JtsException {
		String serviceName = new String("NGOGetGroupList");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("StartPos", String
					.valueOf(startPos)));
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",
					String.valueOf(noOfRecordsToFetch)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
				if (Status.value == 0) {
					noOfRecordsFetched.copy(JPDBShort
							.parseShort(ParseThis
									.getValueOf("NoOfRecordsFetched")));

					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis
							.getValueOf("TotalNoOfRecords")));
					java.util.Vector temp = ParseThis
							.getGroupList(noOfRecordsFetched.value);
					java.util.Enumeration en = temp.elements();
					returnGroupList.removeAllElements();
					while (en.hasMoreElements()) {
						returnGroupList
								.addElement((JPDBGroupProperty) en
										.nextElement());
					}
				}
			}

		} catch (java.io.IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * indexType and globalOrDataFlag are sent as IndexType and IndexFlag. Status and exception
	 * rules match the folder list.
	 */
	public void NGOGetGlobalIndexList(String cabinetName,
			int userDBId, char indexType, char globalOrDataFlag,
			short startPos, short noOfRecordsToFetch,
			JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords,
			JPDBInteger Status, java.util.Vector retList) throws JtsException {
		String serviceName = new String("NGOGetGlobalIndexList");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("IndexType", String
					.valueOf(indexType)));
			XMLInput.append(fileProcessor.WriteValueOf("IndexFlag", String
					.valueOf(globalOrDataFlag)));
			XMLInput.append(fileProcessor.WriteValueOf("StartPos", String
					.valueOf(startPos)));
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",
					String.valueOf(noOfRecordsToFetch)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
				if (Status.value == 0) {
					noOfRecordsFetched.copy(JPDBShort
							.parseShort(ParseThis
									.getValueOf("NoOfRecordsFetched")));

					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis
							.getValueOf("TotalNoOfRecords")));
					java.util.Vector temp = ParseThis
							.getGlobalIndexList(0,
									noOfRecordsFetched.value);
					java.util.Enumeration en = temp.elements();
					retList.removeAllElements();
					while (en.hasMoreElements()) {
						retList
								.addElement((JPDBGlobalIndexProperty) en
										.nextElement());
					}
				}
			}

		} catch (java.io.IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Sends inoutDataDef and overwrites it with the definition in the reply when the code is 0 or
	 * positive. The Status and exception rules here differ from most other methods in this class.
	 */
	public void NGOAddDataDefinition(String cabinetName, int userDBId,
			JPDBInteger Status, JPDBDataDefProperty inoutDataDef)
			throws JtsException {
		String serviceName = new String("NGOAddDataDefinition");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			XMLInput.append(fileProcessor.WriteDataDefProperty(inoutDataDef));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// Any code above -50000 is copied into Status. Negative codes from -1 to -49999
			// therefore land in Status too. Positive codes count as success for copying the result
			// back.
			if (errorCode == 0 || errorCode > -50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
				if (Status.value >= 0) {

					inoutDataDef.copy(ParseThis.getDataDefProperty());

				}
			}
		} catch (java.io.IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (errorCode > -1100 && errorCode < -1000) {
				// Only -1001 to -1099 are thrown here. -1006 is still thrown. -1000 from the
				// generic catch is outside the range, so such failures return with no exception
				// and Status untouched. Server codes from -1001 to -1099 are both written to
				// Status and thrown.
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * fieldList is serialized by WriteDataDefFieldList. retDataDef is overwritten only on a reply
	 * code of 0.
	 */
	public void NGOAddFieldToDataDefinition(String cabinetName,
			int userDBId, int dataDefIndex, java.util.Vector fieldList, JPDBInteger Status,
			JPDBDataDefProperty retDataDef) throws JtsException {
		String serviceName = new String("NGOAddFieldToDataDefinition");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("DataDefIndex", String
					.valueOf(dataDefIndex)));
			XMLInput.append(fileProcessor.WriteDataDefFieldList(fieldList));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
				if (Status.value == 0) {

					retDataDef.copy(ParseThis.getDataDefProperty());
				}
			}
		} catch (java.io.IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * On a reply code of 0 or above, fieldId receives the IndexId value from the reply. Status and
	 * exception rules match NGOAddDataDefinition, not the list methods.
	 */
	public void NGOAddGlobalIndex(String cabinetName, int userDBId,
			JPDBInteger fieldId, JPDBGlobalIndexProperty globalIndexProp,
			JPDBInteger Status) throws JtsException {
		String serviceName = new String("NGOAddGlobalIndex");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			XMLInput.append(fileProcessor
					.WriteGlobalIndexProperty(globalIndexProp));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || errorCode > -50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
				if (Status.value >= 0) {

					fieldId.copy(new JPDBInteger(ParseThis
							.getValueOf("IndexId")));

				}
			}
		} catch (java.io.IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (errorCode > -1100 && errorCode < -1000) {
				// As in NGOAddDataDefinition, -1000 is not thrown. Only -1006 and -1001 to -1099
				// reach the caller as JtsException.
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	public void NGOAddGroup(String cabinetName, int userDBId,
			JPDBInteger Status, JPDBGroupProperty inoutGroup)
			throws JtsException {
		String serviceName = new String("NGOAddGroup");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			XMLInput.append(fileProcessor.WriteGroupProperty(inoutGroup));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
				if (Status.value == 0) {
					inoutGroup.copy(ParseThis.getGroupProperty());
				}
			}

		} catch (java.io.IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * groupId is sent as GroupIndex. The number of returned keywords comes from NoOfKeywords in
	 * the reply, not from how many keywords were sent. retKeyword is replaced only on a 0 reply.
	 */
	public void NGOAddKeywords(String cabinetName, int userDBId,
			short groupId, String keywordList, char authorizationFlag,
			JPDBInteger Status, java.util.Vector retKeyword)
			throws JtsException {
		String serviceName = new String("NGOAddKeywords");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("AuthorizationFlag",
					String.valueOf(authorizationFlag)));
			XMLInput.append(fileProcessor.WriteValueOf("GroupIndex", String
					.valueOf(groupId)));
			// keywords in the list are separated by the 0xFF character
			java.util.StringTokenizer st = new java.util.StringTokenizer(
					keywordList, (String.valueOf((char) 0xff)));
			// StringTokenizer skips empty tokens. Adjacent or trailing 0xFF separators add no
			// empty Keyword, and an empty keywordList sends no Keyword at all. A null keywordList
			// fails in the tokenizer constructor and is thrown as -1000.
			while (st.hasMoreTokens()) {
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("Keyword", str));
			}

			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
				if (Status.value == 0) {
					JPDBShort noOfRecordsFetched = new JPDBShort();
					noOfRecordsFetched.copy(JPDBShort
							.parseShort(ParseThis
									.getValueOf("NoOfKeywords")));
					java.util.Vector temp = ParseThis
							.getKeywordsList(noOfRecordsFetched.value);
					java.util.Enumeration en = temp.elements();
					retKeyword.removeAllElements();
					while (en.hasMoreElements()) {
						retKeyword
								.addElement((JPDBKeywordProperty) en
										.nextElement());
					}
				}
			}

		} catch (java.io.IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Only Status is set. A 0 reply brings no result data back, and the keyword splitting follows
	 * the same rules as in NGOAddKeywords.
	 */
	public void NGOAddKeywordsToAlias(String cabinetName, int userDBId,
			String keywordList, int aliasIndex, JPDBInteger Status)
			throws JtsException {
		String serviceName = new String("NGOAddKeywordsToAlias");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("AliasIndex", String
					.valueOf(aliasIndex)));
			// keywords in the list are separated by the 0xFF character
			java.util.StringTokenizer st = new java.util.StringTokenizer(
					keywordList, (String.valueOf((char) 0xff)));
			while (st.hasMoreTokens()) {
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("Keyword", str));
			}

			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
			}

		} catch (java.io.IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}


	/**
	 * Sends the document and group index followed by one Keyword element per token of
	 * keyIndexList. Status is the only output.
	 */
	public void NGOAddKeywordsToDoc(String cabinetName,int userDBId,int docIndex,short groupId,String keyIndexList,JPDBInteger Status)
		throws JtsException{
		String serviceName = new String("NGOAddKeywordsToDoc");

		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
	
		int errorCode=0;
		String errMsg=new String();
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex",String.valueOf(docIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("GroupIndex",String.valueOf(groupId)));
			StringTokenizer st = new StringTokenizer(keyIndexList, "\u00ff");
			String str = new String();
			while (st.hasMoreTokens()) {
				str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("Keyword",str));
			}
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser (RecieveBuffer);
			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();
							// Status is filled only when the reply code is 0 or its magnitude is
							// at least 50000. A code with magnitude 1 to 1099 is thrown from
							// finally instead, and one from 1100 to 49999 does neither, so the
							// call returns with Status unchanged. Math.abs of Integer.MIN_VALUE
							// stays negative, so that code also falls through silently.
							if((errorCode==0) || (Math.abs(errorCode) >= 50000))
						{
							Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));	
						} 			
		}catch(IOException e){
			// Marks the connection as dropped before -1006 is thrown from finally. Other
			// exceptions leave connectStatus as it was.
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		}catch(Exception genE){
			// Any other failure in the try block, including a parse error after Status was already
			// set, becomes -1000 and is thrown.
			errorCode=-1000;
			errMsg=genE.toString();
			} finally {
				// Throwing from finally covers both the caught codes and codes sent by the server.
				// Example: -1006 has magnitude 1006, which is below 1100, so it is thrown; -1200
				// has magnitude 1200 and is not.
				if ((Math.abs(errorCode)<1100) && (Math.abs(errorCode)>0))
						throw new JtsException(errorCode,errMsg);
			}
						

	}

	/**
	 * The request carries only the group and user indexes, and Status is the only output.
	 */
	public void NGOAddMemberToGroup(String cabinetName,int userDBId,short groupIndex,short userIndex,JPDBInteger Status)
						throws JtsException{
		String serviceName = new String("NGOAddMemberToGroup");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode=0;
		String errMsg=new String();
		try {
				XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
				XMLInput.append(fileProcessor.WriteValueOf("GroupIndex",String.valueOf(groupIndex)));
				XMLInput.append(fileProcessor.WriteValueOf("UserIndex",String.valueOf(userIndex)));
				XMLInput.append(fileProcessor.CloseInputFile());
				fileProcessor.WriteFile(XMLInput.toString());
				InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
				inoutStream.writeObject(XMLInput.toString());
				inoutStream.flush();
				String RecieveBuffer = inoutStream.readObject();
				XMLParser ParseThis = new XMLParser (RecieveBuffer);
				errorCode=ParseThis.getErrorCode();
				errMsg=ParseThis.getErrorMessage();

				if((errorCode==0) || (Math.abs(errorCode) >= 50000))
								{
								Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));	
								} 
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
			} finally {
				if ((Math.abs(errorCode)<1100) && (Math.abs(errorCode)>0))
				throw new JtsException(errorCode,errMsg);	
				}

	}

	/**
	 * Fills retGroupList with the groups returned for userIndex. On any non-zero status the
	 * caller's list keeps its old contents.
	 */
	public void NGOGetGroupsOfUser(String cabinetName,int userDBId,short userIndex,JPDBInteger Status,Vector retGroupList)
						throws JtsException{
		String serviceName = new String("NGOGetGroupsOfUser");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int errorCode=0;
		String errMsg=new String();
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("UserIndex",String.valueOf(userIndex)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser (RecieveBuffer);
			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();
							if((errorCode==0) || (Math.abs(errorCode) >= 50000))
								{
								Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));	
								   if(Status.value==0)
								   {
								   	JPDBShort noOfRecordsFetched = new JPDBShort();
								   	// The count is parsed as a short. A missing or non-numeric
								   	// value throws here after Status has already been set to 0,
								   	// and the call ends with a -1000 exception.
								   	noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfGroups")));
									Vector temp = ParseThis.getGroupList(noOfRecordsFetched.value);
									Enumeration info = temp.elements();
									// The list is cleared only after getGroupList returns, so a
									// failure there leaves the caller's old contents. A failed
									// cast below leaves it partly filled.
									retGroupList.removeAllElements();
									while(info.hasMoreElements()) {
									retGroupList.addElement((JPDBGroupProperty)info.nextElement());
									   }
								   }
								}
							
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
			} finally {
				if ((Math.abs(errorCode)<1100) && (Math.abs(errorCode)>0))
											throw new JtsException(errorCode,errMsg);	

				}
	}

	/**
	 * Same flow as NGOGetGroupsOfUser, but lists the users of groupIndex and reads its count from
	 * NoOfUsers.
	 */
	public void NGOGetUsersOfGroup(String cabinetName,int userDBId,short groupIndex,JPDBInteger Status,Vector retUserList)
									throws JtsException{
		String serviceName = new String("NGOGetUsersOfGroup");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode=0;
		String errMsg=new String();
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("GroupIndex",String.valueOf(groupIndex)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser (RecieveBuffer);
			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();
							if((errorCode==0) || (Math.abs(errorCode) >= 50000))
								{
								Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));	
								   if(Status.value==0)
								   {
								   	JPDBShort noOfRecordsFetched = new JPDBShort();
								   	noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfUsers")));
									Vector temp = ParseThis.getUserList(noOfRecordsFetched.value);
									Enumeration info = temp.elements();
									// Same order as for groups: a failure in getUserList leaves
									// the old contents, and a failed cast leaves the list partly
									// filled.
									retUserList.removeAllElements();
									while(info.hasMoreElements()) {
									retUserList.addElement((JPDBUserProperty)info.nextElement());
									   }
								   }
								}
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
			} finally {
				if ((Math.abs(errorCode)<1100) && (Math.abs(errorCode)>0))
						throw new JtsException(errorCode,errMsg);	
				}

	}

	/**
	 * inoutUser is both input and output: its properties are sent, and on a zero status it is
	 * overwritten with the user in the reply.
	 */
	public void NGOAddUser(String cabinetName,int userDBId,JPDBInteger Status,JPDBUserProperty inoutUser)
		throws JtsException{
		String serviceName = new String("NGOAddUser");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode=0;
		String errMsg=new String();
		try {
				XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
				XMLInput.append(fileProcessor.WriteUserProperty(inoutUser));
				XMLInput.append(fileProcessor.CloseInputFile());
				fileProcessor.WriteFile(XMLInput.toString());
				InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
				inoutStream.writeObject(XMLInput.toString());
				inoutStream.flush();
				String RecieveBuffer = inoutStream.readObject();
				XMLParser ParseThis = new XMLParser (RecieveBuffer);
				errorCode=ParseThis.getErrorCode();
				errMsg=ParseThis.getErrorMessage();
								if((errorCode==0) || (Math.abs(errorCode) >= 50000))
									{
									Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));	
									   if(Status.value==0)
									   {
									   	inoutUser.copy(ParseThis.getUserProperty());
									   }
									}
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
		} finally {
			if ((Math.abs(errorCode)<1100) && (Math.abs(errorCode)>0))
		throw new JtsException(errorCode,errMsg);
				}

	}

	/**
	 * inoutDataDef is sent as the request and, on a zero status, overwritten with the definition
	 * in the reply.
	 */
	public void NGOChangeDataDefinition(String cabinetName,int userDBId,JPDBInteger Status,JPDBDataDefProperty inoutDataDef)
		throws JtsException{
						String serviceName = new String("NGOChangeDataDefinition");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode=0;
		String errMsg=new String();
		try {
				XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
				XMLInput.append(fileProcessor.WriteDataDefProperty(inoutDataDef));
				XMLInput.append(fileProcessor.CloseInputFile());
				fileProcessor.WriteFile(XMLInput.toString());
				InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
				inoutStream.writeObject(XMLInput.toString());
				inoutStream.flush();
				String RecieveBuffer = inoutStream.readObject();
				XMLParser ParseThis = new XMLParser (RecieveBuffer);
				errorCode=ParseThis.getErrorCode();
				errMsg=ParseThis.getErrorMessage();
								if((errorCode==0) || (Math.abs(errorCode) >= 50000))
									{
									Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));	
								   	if(Status.value==0)
								   {
								   	inoutDataDef.copy(ParseThis.getDataDefProperty());
								   }
								}
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
			} finally {
				if ((Math.abs(errorCode)<1100) && (Math.abs(errorCode)>0))
		throw new JtsException(errorCode,errMsg);
				}
	}

	/**
	 * resultSet is both the request body and the output.
	 */
	public void NGOChangeGlobalIndex(String cabinetName,int userDBId,JPDBInteger Status,JPDBGlobalIndexProperty resultSet)
		throws JtsException{
						String serviceName = new String("NGOChangeGlobalIndex");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode=0;
		String errMsg=new String();
		try {
				XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
				XMLInput.append(fileProcessor.WriteGlobalIndexProperty(resultSet));
				XMLInput.append(fileProcessor.CloseInputFile());
				fileProcessor.WriteFile(XMLInput.toString());
				InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
				inoutStream.writeObject(XMLInput.toString());
				inoutStream.flush();
				String RecieveBuffer = inoutStream.readObject();
				XMLParser ParseThis = new XMLParser (RecieveBuffer);
				errorCode=ParseThis.getErrorCode();
				errMsg=ParseThis.getErrorMessage();
								// This call uses wider rules than the others: Status is set for
								// every reply code above -50000, including positive ones.
								if((errorCode==0) || (errorCode>-50000))
									{
									Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));	
								   	// resultSet is replaced on a zero or positive status, not only
								   	// on zero.
								   	if(Status.value>=0)
								   {
								   	resultSet.copy(ParseThis.getGlobalIndexProperty());
								   }
								}
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
			} finally {
					// Only codes strictly between -1100 and -1000 throw here. A lost connection
					// (-1006) throws, but a general exception (-1000) returns without throwing and
					// without updating Status, and so does any reply code at or below -50000.
					if ((errorCode>-1100) && (errorCode<-1000))
			throw new JtsException(errorCode,errMsg);
						}

	}

	/**
	 * inoutGroup is sent as the request and, on a zero status, overwritten with the group in the
	 * reply.
	 */
	public void NGOChangeGroupProperty(String cabinetName,int userDBId,JPDBInteger Status,JPDBGroupProperty inoutGroup)
						throws JtsException{
		String serviceName = new String("NGOChangeGroupProperty");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode=0;
		String errMsg=new String();
		try {
				XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
				XMLInput.append(fileProcessor.WriteGroupProperty(inoutGroup));
				XMLInput.append(fileProcessor.CloseInputFile());
				fileProcessor.WriteFile(XMLInput.toString());
				InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
				inoutStream.writeObject(XMLInput.toString());
				inoutStream.flush();
				String RecieveBuffer = inoutStream.readObject();
				XMLParser ParseThis = new XMLParser (RecieveBuffer);
				errorCode=ParseThis.getErrorCode();
				errMsg=ParseThis.getErrorMessage();
								if((errorCode==0) || (Math.abs(errorCode) >= 50000))
									{
									Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
								   	if(Status.value==0)
								   {
								   	inoutGroup.copy(ParseThis.getGroupProperty());
								   }
								}
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
			} finally {
				if ((Math.abs(errorCode)<1100) && (Math.abs(errorCode)>0))
		throw new JtsException(errorCode,errMsg);
			}

	}

	/**
	 * Same in/out pattern as NGOAddUser: the user is sent and, on a zero status, replaced by the
	 * reply's copy.
	 */
	public void NGOChangeUserProperty(String cabinetName,int userDBId,JPDBInteger Status,JPDBUserProperty inoutUser)
					throws JtsException{
		String serviceName = new String("NGOChangeUserProperty");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode=0;
		String errMsg=new String();
		try {
				XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
				XMLInput.append(fileProcessor.WriteUserProperty(inoutUser));
				XMLInput.append(fileProcessor.CloseInputFile());
				fileProcessor.WriteFile(XMLInput.toString());
				InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
				inoutStream.writeObject(XMLInput.toString());
				inoutStream.flush();
				String RecieveBuffer = inoutStream.readObject();
				XMLParser ParseThis = new XMLParser (RecieveBuffer);
				errorCode=ParseThis.getErrorCode();
				errMsg=ParseThis.getErrorMessage();
								if((errorCode==0) || (Math.abs(errorCode) >= 50000))
									{
									Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
								   	if(Status.value==0)
								   {
								   	inoutUser.copy(ParseThis.getUserProperty());
								   }
								}
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
								} finally {
									if ((Math.abs(errorCode)<1100) && (Math.abs(errorCode)>0))
										throw new JtsException(errorCode,errMsg);
								}
	}

	/**
	 * dataDefIndex and flagId are sent as given, and Status is the only output.
	 */
	public void NGODeleteDataDefinition(String cabinetName,int userDBId,int dataDefIndex,int flagId,JPDBInteger Status)
			throws JtsException{
						String serviceName = new String("NGODeleteDataDefinition");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode=0;
		String errMsg=new String();
		try {
				XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
				XMLInput.append(fileProcessor.WriteValueOf("DataDefIndex",String.valueOf(dataDefIndex)));
				XMLInput.append(fileProcessor.WriteValueOf("DeleteFlag",String.valueOf(flagId)));
				XMLInput.append(fileProcessor.CloseInputFile());
				fileProcessor.WriteFile(XMLInput.toString());
				InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
				inoutStream.writeObject(XMLInput.toString());
				inoutStream.flush();
				String RecieveBuffer = inoutStream.readObject();
				XMLParser ParseThis = new XMLParser (RecieveBuffer);
				errorCode=ParseThis.getErrorCode();
				errMsg=ParseThis.getErrorMessage();
								if((errorCode==0) || (Math.abs(errorCode) >= 50000))
									{
									Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
								}
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
								} finally {
									if ((Math.abs(errorCode)<1100) && (Math.abs(errorCode)>0))
										throw new JtsException(errorCode,errMsg);
								}
	}


  /**
   * Connection shared by every call here. Each method wraps its input and output streams anew, and
   * no method checks it for null before use.
   */

    /**
     * Sends a delete request for one global index field. The outcome is reported through Status or
     * a JtsException, as described in the finally block.
     */
    public void NGODeleteGlobalIndex(String cabinetName, int userDBId, int fieldId, JPDBInteger Status) throws JtsException
    {
      String serviceName = new String("NGODeleteGlobalIndex");
      // The XMLFileProcessor constructor and CreateInputFile run outside the try. An exception
      // from them reaches the caller unchanged rather than as a JtsException.
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        // The request is built in a fixed order: opening from CreateInputFile, connection info,
        // the parameters, then CloseInputFile last. That finished string is what WriteFile
        // receives and what is sent.
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        XMLInput.append(fileProcessor.WriteValueOf("IndexId", String.valueOf(fieldId)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        // The request is flushed before reading, so it is fully handed to the stream before the
        // reply is awaited.
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        // Status is updated only on success (0) or on a code whose magnitude is 50000 or more,
        // which the caller then reads from Status. A code from 1100 to 49999 in magnitude neither
        // reaches Status nor throws, so Status keeps whatever it held before the call.
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
		    Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		}
      }
      catch (IOException e) {
         // Any IOException raised anywhere in the try block is reported as a lost connection. That
         // includes one raised before the request is sent, for example from WriteFile.
         errorCode = -1006;
         errMsg = "Connection Lost.";
         // Records the loss on the shared connection object, which every method in this class
         // uses.
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         // This catch must follow the IOException catch, since Java rejects a superclass catch
         // placed before its subclass. A null jtsConnect, a parser failure or a bad cast all end
         // up here as -1000.
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        // Only codes whose magnitude is 1 to 1099 are thrown. This includes -1006 and -1000 set by
        // the catch blocks below. Because the throw sits in finally, it also fires for such a code
        // returned by the server. For example, -1006 throws, while 0, 1100 and -50001 return
        // normally.
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    public void NGODeleteGroup(String cabinetName, int userDBId, short deletedGroupIndex, JPDBInteger Status) throws JtsException
    {
      String serviceName = new String("NGODeleteGroup");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        // A short is written in decimal with its sign, so -5 is sent as "-5".
        XMLInput.append(fileProcessor.WriteValueOf("GroupIndex", String.valueOf(deletedGroupIndex)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        // Same status rule as NGODeleteGlobalIndex: only 0 or a magnitude of 50000 or more reaches
        // Status.
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
		    Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        // As in the other methods, magnitudes 1 to 1099 throw, including the local -1006 and
        // -1000.
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    public void NGODeleteMemberFromGroup(String cabinetName, int userDBId, short groupIndex, short deletedUserIndex, JPDBInteger Status) throws JtsException
    {
      String serviceName = new String("NGODeleteMemberFromGroup");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        // GroupIndex is written before UserIndex, and both appear after the connection info.
        XMLInput.append(fileProcessor.WriteValueOf("GroupIndex", String.valueOf(groupIndex)));
        XMLInput.append(fileProcessor.WriteValueOf("UserIndex", String.valueOf(deletedUserIndex)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
		    Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    public void NGODeleteUser(String cabinetName, int userDBId, short deletedUserIndex, JPDBInteger Status) throws JtsException
    {
      String serviceName = new String("NGODeleteUser");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        XMLInput.append(fileProcessor.WriteValueOf("UserIndex", String.valueOf(deletedUserIndex)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
		    Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    public void NGODelFieldFromDataDefinition(String cabinetName, int userDBId, int dataDefIndex, int fieldId, JPDBInteger Status) throws JtsException
    {
      String serviceName = new String("NGODelFieldFromDataDefinition");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        XMLInput.append(fileProcessor.WriteValueOf("DataDefIndex", String.valueOf(dataDefIndex)));
        // The field is identified as IndexId, the same name NGODeleteGlobalIndex uses for its
        // field id.
        XMLInput.append(fileProcessor.WriteValueOf("IndexId", String.valueOf(fieldId)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
		    Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    /**
     * Fetches annotation group data for one page of a document into returnAnnotObj.
     */
    public void NGOGetAnnotationGroupProperty(String cabinetName, int userDBId, int documentIndex, int pageNo, JPDBInteger Status, JPDBAnnotationGroupProperty returnAnnotObj) throws JtsException
    {
      String serviceName = new String("NGOGetAnnotationGroupProperty");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(documentIndex)));
        // PageNo follows DocumentIndex in the request.
        XMLInput.append(fileProcessor.WriteValueOf("PageNo", String.valueOf(pageNo)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile((XMLInput.toString()));
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
		    Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		    // The result object is overwritten only when the call succeeded. On a code of
		    // magnitude 50000 or more, Status holds that code and returnAnnotObj is left as it
		    // was.
		    if(Status.value == 0){
		      returnAnnotObj.copy(ParseThis.getAnnotationGroupProperty());
		    }
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    public void NGOGetDataDefProperty(String cabinetName, int userDBId, int dataDefIndex, JPDBInteger Status, JPDBDataDefProperty returnDataDef) throws JtsException
    {
      String serviceName = new String("NGOGetDataDefProperty");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        XMLInput.append(fileProcessor.WriteValueOf("DataDefIndex", String.valueOf(dataDefIndex)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
          Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
          // Same rule as the other getters: returnDataDef changes only when Status is 0.
          if(Status.value == 0){
            returnDataDef.copy(ParseThis.getDataDefProperty());
          }
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    /**
     * Replaces the contents of returnIndex with the global index entries of one document.
     */
    public void NGOGetGlobalIndexFromDocument(String cabinetName, int userDBId, int documentIndex, JPDBInteger Status, Vector returnIndex) throws JtsException
    {
      String serviceName = new String("NGOGetGlobalIndexFromDocument");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(documentIndex)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
          Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
          // Status already holds 0 at this point. If reading the count or list then throws, the
          // caller gets a -1000 JtsException even though Status shows success.
          if(Status.value == 0){
            JPDBShort noOfRecordsFetched = new JPDBShort();
            noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
            // The list is read starting at position 0 and limited to the count the server reported
            // in NoOfRecordsFetched.
            Vector temp = ParseThis.getGlobalIndexList(0, noOfRecordsFetched.value);
            Enumeration info = temp.elements();
            // The caller's vector is cleared only after the count and list have been read without
            // an exception. If reading them throws, the vector keeps its old contents.
            returnIndex.removeAllElements();
            while(info.hasMoreElements()){
              // If an element is not a JPDBGlobalIndexProperty, the cast throws after the vector
              // was cleared. The vector is then left partly filled, and the call ends with -1000.
              returnIndex.addElement((JPDBGlobalIndexProperty)info.nextElement());
            }
          }
        }
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    public void NGOGetGroupProperty(String cabinetName, int userDBId, short groupIndex, JPDBInteger Status, JPDBGroupProperty returnGroup) throws JtsException
    {
      String serviceName = new String("NGOGetGroupProperty");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        XMLInput.append(fileProcessor.WriteValueOf("GroupIndex", String.valueOf(groupIndex)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
          Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
          // returnGroup is filled only on success, and is untouched for a server code kept in
          // Status.
          if(Status.value == 0){
            returnGroup.copy(ParseThis.getGroupProperty());
          }
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    public void NGOGetUserProperty(String cabinetName, int userDBId, short userIndex, JPDBInteger Status, JPDBUserProperty returnUser) throws JtsException
    {
      String serviceName = new String("NGOGetUserProperty");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        XMLInput.append(fileProcessor.WriteValueOf("UserIndex", String.valueOf(userIndex)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
         Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		  // returnUser is filled only on success, and is untouched for a server code kept in
		  // Status.
		  if(Status.value == 0){
		    returnUser.copy(ParseThis.getUserProperty());
		  }
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    /**
     * Sends a field list to modify the data of the folder or document named by foldDocFlag and
     * foldDocIndex.
     */
    public void NGOModifyFoldDocData(String cabinetName, int userDBId, char foldDocFlag, int foldDocIndex, Vector fieldList, JPDBInteger Status) throws JtsException
    {
      String serviceName = new String("NGOModifyFoldDocData");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        // The char is sent as a one-character string, so 'F' becomes "F".
        XMLInput.append(fileProcessor.WriteValueOf("ObjectType", String.valueOf(foldDocFlag)));
        XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex", String.valueOf(foldDocIndex)));
        // The field list is written between the object identifiers and the closing part of the
        // request.
        XMLInput.append(fileProcessor.WriteData(fieldList));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
		  Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }


        /** Connection Object. */

		/**
        *   NGOAddDocument Call for Adding a Document 
        *
        *@param cabinetName Name of the Cabinet on Which Service is Performed
        *@param userDBId Id of the User
        *@param groupIndex GroupIndex of the User
        *@param Status Return Status of the Call
        *@param inoutDocument Document Property of the inputDocument and also the Other information returned
	    */
	    
	    
    public void NGOAddDocument(
                                String cabinetName,
                                int userDBId,
                                short groupIndex,
                                JPDBInteger Status,
                                JPDBDocumentProperty inoutDocument
                                ) throws JtsException
    {
            /** Name of this Service Call */
            String serviceName = new String ("NGOAddDocument");

            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer();

            //Build XML Input....
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();



            //Write The input objects, Values......

            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteValueOf("GroupIndex",String.valueOf(groupIndex)));
                    XMLInput.append(fileProcessor.WriteDocumentProperty(inoutDocument));

                    //Terminate The XMLInput
                    XMLInput.append(fileProcessor.CloseInputFile());
                    //Write it to a file.
                    fileProcessor.WriteFile(XMLInput.toString());

                    //Send XML Input to the Server.........
                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    //Recieve Buffer From the Server, and parse it to get Returned Things.....
                    String RecieveBuffer = inoutStream.readObject();
                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg = ParseThis.getErrorMessage();

                    if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                    {
                            Status.copy( new JPDBInteger(ParseThis.getErrorCode(),errMsg));

                            if(Status.value == 0)
                            {
                                    inoutDocument.copy(ParseThis.getDocumentProperty());
                            }
                    }
            }
            catch(IOException e)
            {
                    errorCode = -1006;
                    errMsg = "Connection Lost.";
                    jtsConnect.connectStatus = false;
            }
            catch(Exception e)
            {
                    errorCode = -1000;
                    errMsg = e.toString();
            }
            finally
            {
                    if(!(Math.abs(errorCode) >= 1100 || Math.abs(errorCode) <=0))
                    {
                            throw new JtsException(errorCode,errMsg);
                    }
            }
    }


		
		
		/**
        *   NGOAddFolder call to add a folder
        *
        *@param cabinetName Name of the cabinet in which service is performed
        *@param userDBId Id of the User
        *@param inoutFolder Folder Property 
		*@param Status Returning staus of the Call
	    */
	    
    public void NGOAddFolder(
                                String cabinetName,
                                int userDBId,
                                JPDBFolderProperty inoutFolder,
                                JPDBInteger Status
								) throws JtsException
    {
            /** Name of this Service Call */
            String serviceName = new String ("NGOAddFolder");

            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer();

            //Build XML Input....
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();

            //Write The input objects, Values......

            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteFolderProperty(inoutFolder));

                    //Terminate The XMLInput
                    XMLInput.append(fileProcessor.CloseInputFile());
                    //Write it to a file.
                    fileProcessor.WriteFile(XMLInput.toString());

                    //Send XML Input to the Server.........
                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    //Recieve Buffer From the Server, and parse it to get Returned Things.....
                    String RecieveBuffer = inoutStream.readObject();
                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg = ParseThis.getErrorMessage();

                    if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                    {
                            Status.copy( new JPDBInteger(ParseThis.getErrorCode(),errMsg));

                            if(Status.value == 0)
                            {
                                    inoutFolder.copy(ParseThis.getFolderProperty());
                            }
                    }
            }
            catch(IOException e)
            {
                    errorCode = -1006;
                    errMsg = "Connection Lost.";
                    jtsConnect.connectStatus = false;
            }
            catch(Exception e)
            {
                    errorCode = -1000;
                    errMsg = e.toString();
            }
            finally
            {
                    if(!(Math.abs(errorCode) >= 1100 || Math.abs(errorCode) <=0))
                    {
                            throw new JtsException(errorCode,errMsg);
                    }
            }
    }
	
		/**
        *   NGOAddGlobalIndexToDocument Call to Add Global Index on a Particular
        *   Document.
        *   
        *@param cabinetName Name of the Cabinet in which the service is Performed.
        *@param userDBId Id of the User
        *@param documentIndex Document Id
        *@param idValues Vector Containing Id values for document
        *@param Status Return Status of the Call
		*/
		
														
    public void NGOAddGlobalIndexToDocument(
											String cabinetName,
											int userDBId,
											int documentIndex,
											Vector idValues,
							                JPDBInteger Status
											) throws JtsException
    {

            /** Name of this Service Call */
            String serviceName = new String ("NGOAddGlobalIndexToDocument");

            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer();

            //Build XML Input....
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();

            //Write The input objects, Values......

            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex",String.valueOf(documentIndex)));
                    XMLInput.append(fileProcessor.WriteData(idValues));

                    //Terminate The XMLInput
                    XMLInput.append(fileProcessor.CloseInputFile());

                    //Write it to a file.
                    fileProcessor.WriteFile(XMLInput.toString());

                    //Send XML Input to the Server.........
                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    //Recieve Buffer From the Server, and parse it to get Returned Things.....
                    String RecieveBuffer = inoutStream.readObject();
                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg = ParseThis.getErrorMessage();

                    if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                    {
                            Status.copy( new JPDBInteger(ParseThis.getErrorCode(),errMsg));
                    }
            }
            catch(IOException e)
            {
                    errorCode = -1006;
                    errMsg = "Connection Lost.";
                    jtsConnect.connectStatus = false;
            }
            catch(Exception e)
            {
                    errorCode = -1000;
                    errMsg = e.toString();
            }
            finally
            {
                    if(!(Math.abs(errorCode) >= 1100 || Math.abs(errorCode) <=0))
                    {
                            throw new JtsException(errorCode,errMsg);
                    }
            }
    }
	
		/**
        *   NGOCreateReferences Call For Creating References to
        *   Folders/Documents
        *
        *@param cabinetName Name of the Cabinet in which service is executed
        *@param userDBId Id of the User
        *@param creationDateTime Date and Time of the currentDate
        *@param srcIndexList '#'-separated list of the Index of Objects to be referenced
        *@param foldDocFlag Type : Folder/Document
        *@param destFolder Index of the Folder to which Referred Items to be put
        *@param noOfObjects Number of objects Referenced
        *@param Status Return status of the Call
		*@param refList Vector that contains list of the Referenced Objects returned:
		* references for folders, documents otherwise
		*/
		
		
    public void NGOCreateReferences(
                                    String cabinetName,
                                    int userDBId,
                                    String creationDateTime,
                                    String srcIndexList,
                                    char foldDocFlag,
                                    int destFolder,
                                    JPDBInteger noOfObjects,
                                    JPDBInteger Status,
									Vector refList
                                    ) throws JtsException
    {
            /** Name of this Service Call */
            String serviceName = new String ("NGOCreateReferences");

            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer();

            //Build XML Input....
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();

            //Write The input objects, Values......

            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime",creationDateTime));
                    XMLInput.append(fileProcessor.WriteValueOf("DestinationFolder",String.valueOf(destFolder)));
                    XMLInput.append(fileProcessor.WriteValueOf("ObjectType",String.valueOf(foldDocFlag)));
                    for (StringTokenizer st = new StringTokenizer(srcIndexList, "#");st.hasMoreTokens();)
                    {
                            String str = st.nextToken();
                            XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex",str));
                    }

                    //Terminate The XMLInput
                    XMLInput.append(fileProcessor.CloseInputFile());
                    //Write it to a file.
                    fileProcessor.WriteFile(XMLInput.toString());

                    //Send XML Input to the Server.........
                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    //Recieve Buffer From the Server, and parse it to get Returned Things.....
                    String RecieveBuffer = inoutStream.readObject();
                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg = ParseThis.getErrorMessage();

                    if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                    {
                            Status.copy( new JPDBInteger(ParseThis.getErrorCode(),errMsg));

                            if(Status.value == 0)
                            {
                                    noOfObjects.copy(JPDBInteger.parseInt(ParseThis.getValueOf("NoOfObjects")));

                                    if(foldDocFlag != 'F' && foldDocFlag != 'f')
                                    {
                                            short noOfDocs = (short) ParseThis.getNoOfFields("Document");
                                            Vector temp = ParseThis.getDocumentList(noOfDocs);

                                            refList.removeAllElements();
                                            for(Enumeration en = temp.elements(); en.hasMoreElements(); )
                                            {
                                                    refList.addElement((JPDBDocumentProperty)en.nextElement());
                                            }
                                    }
                                    else
                                    {
                                            short noOfFolders = (short) ParseThis.getNoOfFields("Reference");
                                            Vector temp = ParseThis.getReferenceList(noOfFolders);

                                            refList.removeAllElements();
                                            for(Enumeration en = temp.elements(); en.hasMoreElements(); )
                                            {
                                                    refList.addElement((JPDBReference)en.nextElement());
                                            }
                                    }
                            }
                    }
            }
            catch(IOException e)
            {
                    errorCode = -1006;
                    errMsg = "Connection Lost.";
                    jtsConnect.connectStatus = false;
            }
            catch(Exception e)
            {
                    errorCode = -1000;
                    errMsg = e.toString();
            }
            finally
            {
                    if(!(Math.abs(errorCode) >= 1100 || Math.abs(errorCode) <=0))
                    {
                            throw new JtsException(errorCode,errMsg);
                    }
            }
    }


		/**
        *   NGOMoveRefErences Call for Moving References
        *
        *@param cabinetName Name of the Cabinet In Which Service is performed
        *@param userDBId Id of the User
        *@param creationDateTime CurrentDate and Time
        *@param srcIndexList '#'-separated list of the Index of Objects to be moved
        *@param foldDocFlag Type : Folder/Document
        *@param srcFolder Source Folder Index
        *@param destFolder Destination Folder Index
        *@param noOfObjects No of the Objects Moved
        *@param Status Status of the Call
		*@param refList Vector that contains list of the Referenced Objects returned:
		* references for folders, documents otherwise
		*/
		
		
    public void NGOMoveReferences(
                                String cabinetName,
                                int userDBId,
                                String creationDateTime,
                                String srcIndexList,
                                char foldDocFlag,
                                int srcFolder,
                                int destFolder,
                                JPDBInteger noOfObjects,
                                JPDBInteger Status,
                                Vector refList
                                ) throws JtsException
    {
            /** Name of this Service Call */
            String serviceName = new String ("NGOMoveReferences");

            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer();

            //Build XML Input....
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();

            //Write The input objects, Values......

            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime",creationDateTime));
                    XMLInput.append(fileProcessor.WriteValueOf("SourceFolder",String.valueOf(srcFolder)));
                    XMLInput.append(fileProcessor.WriteValueOf("DestinationFolder",String.valueOf(destFolder)));
                    XMLInput.append(fileProcessor.WriteValueOf("ObjectType",String.valueOf(foldDocFlag)));
                    for (StringTokenizer st = new StringTokenizer(srcIndexList, "#");st.hasMoreTokens();)
                    {
                            String str = st.nextToken();
                            XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex",str));
                    }

                    //Terminate The XMLInput
                    XMLInput.append(fileProcessor.CloseInputFile());
                    //Write it to a file.
                    fileProcessor.WriteFile(XMLInput.toString());

                    //Send XML Input to the Server.........
                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    //Recieve Buffer From the Server, and parse it to get Returned Things.....
                    String RecieveBuffer = inoutStream.readObject();
                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg = ParseThis.getErrorMessage();

                    if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                    {
                            Status.copy( new JPDBInteger(ParseThis.getErrorCode(),errMsg));

                            if(Status.value == 0)
                            {
                                    noOfObjects.copy(JPDBInteger.parseInt(ParseThis.getValueOf("NoOfObjects")));

                                    if(foldDocFlag != 'F' && foldDocFlag != 'f')
                                    {
                                            short noOfDocs = (short) ParseThis.getNoOfFields("Document");
                                            Vector temp = ParseThis.getDocumentList(noOfDocs);

                                            refList.removeAllElements();
                                            for(Enumeration en = temp.elements(); en.hasMoreElements(); )
                                            {
                                                    refList.addElement((JPDBDocumentProperty)en.nextElement());
                                            }
                                    }
                                    else
                                    {
                                            short noOfFolders = (short) ParseThis.getNoOfFields("Reference");
                                            Vector temp = ParseThis.getReferenceList(noOfFolders);

                                            refList.removeAllElements();
                                            for(Enumeration en = temp.elements(); en.hasMoreElements(); )
                                            {
                                                    refList.addElement((JPDBReference)en.nextElement());
                                            }
                                    }
                            }
                    }
            }
            catch(IOException e)
            {
                    errorCode = -1006;
                    errMsg = "Connection Lost.";
                    jtsConnect.connectStatus = false;
            }
            catch(Exception e)
            {
                    errorCode = -1000;
                    errMsg = e.toString();
            }
            finally
            {
                    if(!(Math.abs(errorCode) >= 1100 || Math.abs(errorCode) <=0))
                    {
                            throw new JtsException(errorCode,errMsg);
                    }
            }
    }

		/**
		*	NGOChangeDocumentOrder Method for Changing the Order BY No of the
		*	of the Document
		*
		*	@param cabinetName Name of the cabinet in which the service is executed
		*	@param userDBId Id of the User
		*	@param folderIndex Folder Index of the List of Documents
		*	@param newOrderList Comma-separated list of "documentIndex#orderNo" entries
		*	@param Status Status of the Call
		*	@param docList Vector of Documents that contains new order by No	
		*/
    public void NGOChangeDocumentOrder (
                                        String cabinetName,
                                        int userDBId,
                                        int folderIndex,
                                        String newOrderList,
                                        JPDBInteger Status,
                                        Vector docList
                                        ) throws JtsException
    {
            /** Name of this Service Call */
            String serviceName = new String ("NGOChangeDocumentOrder");

            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer();

            //Build XML Input....
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();

            //Write The input objects, Values......

            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteValueOf("FolderIndex",String.valueOf(folderIndex)));
                    for (StringTokenizer st = new StringTokenizer(newOrderList, ",");st.hasMoreElements();)
                    {
                            String str = st.nextToken();
                            StringTokenizer strToken = new StringTokenizer(str,"#");

                            XMLInput.append(fileProcessor.StartTag("Document"));
                            XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex",strToken.nextToken()));
                            XMLInput.append(fileProcessor.WriteValueOf("DocOrderNo",strToken.nextToken()));
                            XMLInput.append(fileProcessor.EndTag("Document"));
                    }

                    //Terminate The XMLInput
                    XMLInput.append(fileProcessor.CloseInputFile());
                    //Write it to a file.
                    fileProcessor.WriteFile(XMLInput.toString());

                    //Send XML Input to the Server.........
                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    //Recieve Buffer From the Server, and parse it to get Returned Things.....
                    String RecieveBuffer = inoutStream.readObject();
                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg = ParseThis.getErrorMessage();

                    if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                    {
                            Status.copy( new JPDBInteger(ParseThis.getErrorCode(),errMsg));

                            if(Status.value == 0)
                            {
                                    short noOfDocs = (short)ParseThis.getNoOfFields("Document");
                                    Vector temp = ParseThis.getDocumentList(noOfDocs);

                                    docList.removeAllElements();
                                    for (Enumeration en = temp.elements(); en.hasMoreElements(); )
                                    {
                                            docList.addElement((JPDBDocumentProperty)en.nextElement());
                                    }
                            }
                    }
            }
            catch(IOException e)
            {
                    errorCode = -1006;
                    errMsg = "Connection Lost.";
                    jtsConnect.connectStatus = false;
            }
            catch(Exception e)
            {
                    errorCode = -1000;
                    errMsg = e.toString();
            }
            finally
            {
                    if(!(Math.abs(errorCode) >= 1100 || Math.abs(errorCode) <=0))
                    {
                            throw new JtsException(errorCode,errMsg);
                    }
            }
    }
	
	/**
	*	NGOChangeFolderProperty Method for changing the Properties of the Folder
	*	
	*	@param cabinetName Name of the cabinet in which the service is executed
	*	@param userDBId User Id Of the User
	*	@param inoutFolder Folder Property, also receives the returned Properties
	*	@param Status Status of the Call
	*/
	
    public void NGOChangeFolderProperty(String cabinetName,int userDBId,JPDBFolderProperty inoutFolder,JPDBInteger Status) throws JtsException
    {
            /** Name of this Service Call */
            String serviceName = new String ("NGOChangeFolderProperty");

            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer();

            //Build XML Input....
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();



            //Write The input objects, Values......

            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteFolderProperty(inoutFolder));

                    //Terminate The XMLInput
                    XMLInput.append(fileProcessor.CloseInputFile());

                    //Write it to a file.
                    fileProcessor.WriteFile(XMLInput.toString());

                    //Send XML Input to the Server.........
                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    //Recieve Buffer From the Server, and parse it to get Returned Things.....
                    String RecieveBuffer = inoutStream.readObject();
                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg = ParseThis.getErrorMessage();

                    if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                    {
                            Status.copy( new JPDBInteger(ParseThis.getErrorCode(),errMsg));

                            if(Status.value == 0)
                            {
                                    inoutFolder.copy(ParseThis.getFolderProperty());
                            }
                    }
            }
            catch(IOException e)
            {
                    errorCode = -1006;
                    errMsg = "Connection Lost.";
                    jtsConnect.connectStatus = false;
            }
            catch(Exception e)
            {
                    errorCode = -1000;
                    errMsg = e.toString();
            }
            finally
            {
                    if(!(Math.abs(errorCode) >= 1100 || Math.abs(errorCode) <=0))
                    {
                            throw new JtsException(errorCode,errMsg);
                    }
            }
    }

		/**
		*	NGOConnectCabinet method to connect to the Cabinet
		*
		*@param cabinetName Name of the cabinet to be connected
		*@param userName User Name 
		*@param userPassword Password of the User
		*@param currentDateTime CurrentDate and Time
		*@param userExist User exist flag
		*@param mainGroupId User groupId
		*@param userType Type of the User
		*@param Status Status of the Call
		*@param randomId UserDBId that is returned
		*@param services Vector of the services
		*@param cabinet Cabinet property of the cabinet
		*@param folderList Vector of folders returned
		*/
    public void NGOConnectCabinet(
                                String cabinetName,
                                String userName,
                                String userPassword,
                                String currentDateTime,
                                char userExist,
                                short mainGroupId,
                                char userType,
                                JPDBInteger Status,
                                JPDBInteger randomId,
                                Vector services,
                                JPDBCabinetProperty cabinet,
                                Vector folderList
                                ) throws JtsException
    {
            /** Name of this Service Call */
            String serviceName = new String ("NGOConnectCabinet");

            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer();

            //Build XML Input....
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();

            //Write The input objects, Values......

            try
            {
                    XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
                    XMLInput.append(fileProcessor.WriteValueOf("UserName",userName));
                    XMLInput.append(fileProcessor.WriteValueOf("UserPassword",userPassword));
                    XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime",currentDateTime));
                    XMLInput.append(fileProcessor.WriteValueOf("UserExist",String.valueOf(userExist)));
                    XMLInput.append(fileProcessor.WriteValueOf("UserType",String.valueOf(userType)));
                    XMLInput.append(fileProcessor.WriteValueOf("MainGroupIndex",String.valueOf(mainGroupId)));

                    //Terminate The XMLInput
                    XMLInput.append(fileProcessor.CloseInputFile());

                    //Write it to a file.
                    fileProcessor.WriteFile(XMLInput.toString());

                    //Send XML Input to the Server.........
                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    //Recieve Buffer From the Server, and parse it to get Returned Things.....
                    String RecieveBuffer = inoutStream.readObject();
                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg = ParseThis.getErrorMessage();

                    if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                    {
                            Status.copy( new JPDBInteger(ParseThis.getErrorCode(),errMsg));

                            if(Status.value == 0)
                            {
                                    randomId.copy(JPDBInteger.parseInt(ParseThis.getValueOf("UserDBId")));
                                    cabinet.copy(ParseThis.getCabinetProperty());

                                    short noOfService = (short) ParseThis.getNoOfFields("Service");
                                    Vector temp = ParseThis.getServiceList(noOfService);

                                    services.removeAllElements();
                                    for(Enumeration en = temp.elements(); en.hasMoreElements(); )
                                    {
                                            services.addElement((JPDBServiceProperty)en.nextElement());
                                    }

                                    short noOfDocs = (short) ParseThis.getNoOfFields("Folder");

                                    temp = ParseThis.getFolderList(noOfDocs);

                                    folderList.removeAllElements();
                                    for(Enumeration en = temp.elements(); en.hasMoreElements(); )
                                    {
                                            folderList.addElement((JPDBFolderProperty)en.nextElement());
                                    }

                            }
                    }
            }
            catch(IOException e)
            {
                    errorCode = -1006;
                    errMsg = "Connection Lost.";
                    jtsConnect.connectStatus = false;
            }
            catch(Exception e)
            {
                    errorCode = -1000;
                    errMsg = e.toString();
            }
            finally
            {
                    if(!(Math.abs(errorCode) >= 1100 || Math.abs(errorCode) <=0))
                    {
                            throw new JtsException(errorCode,errMsg);
                    }
            }


    }

    /**
     * Must be set and connected before any service method is called. Each call opens a new
     * InputOutputStream over this connection's streams, and an IOException during a call sets its
     * connectStatus to false.
     */

    /**
     * Adds the aliases in AliasList to Keyword in the given group. Results and server errors are
     * reported through Status.
     */
    public void NGODefineAliasForKeywords(String CabinetName, int UserDBId, short GroupIndex, 
    		String Keyword, String AliasList, JPDBInteger Status) throws JtsException {
        String ServiceName = new String("NGODefineAliasForKeywords");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();
        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("GroupIndex", String.valueOf(GroupIndex)));
            XMLInput.append(FileProcess.WriteValueOf("Keyword", Keyword));

            // Aliases are separated by (char) 255, and each non-empty token becomes one Alias
            // element. Adjacent or leading delimiters produce no element, and an empty list sends
            // no Alias at all.
            StringTokenizer st = (new StringTokenizer(AliasList, "" + (char) 255));
            while (st.hasMoreTokens()) {
                String str = st.nextToken();
                XMLInput.append(FileProcess.WriteValueOf("Alias", str));
            }

            XMLInput.append(FileProcess.CloseInputFile());
            // The text passed to WriteFile is exactly the request sent next. The input file must
            // be closed first so that the full request goes out.
            FileProcess.WriteFile(XMLInput.toString());
            
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            // One request gets exactly one reply, read back as a String. A reply of any other type
            // fails the cast and becomes -1000.
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            // Status is written only for success (0) or when |code| >= 50000. Example: a reply
            // code of -50002 is copied into Status with its message and no exception follows.
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
            }

        } catch (java.io.IOException e) {
        	// -1006 is inside the thrown range, so the caller always sees a lost connection as a
        	// JtsException. connectStatus is cleared so the connection is marked down.
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            // Any other failure maps to -1000, with the exception text as the message. This
            // includes a parse error, a cast failure on the reply, or a null argument reaching
            // StringTokenizer. -1000 is always thrown.
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        // Codes with 0 < |code| < 1100 become a JtsException. The local -1000 and -1006 always
        // fall in this range, so lost connections and local failures always throw. A server code
        // of 0, or one with |code| >= 50000, is reported only through Status.
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }
    
    /**
     * Deletes a document. On status 0 it returns the ISIndex and ReferenceFlag from the reply
     * through imgVolIndex and refFlag.
     */
    public void NGODeleteDocument(String CabinetName, int UserDBId, int DeleteDocIndex,
            JPDBChar refFlag, JPDBString imgVolIndex,
            JPDBInteger Status) throws JtsException {
        String ServiceName = new String("NGODeleteDocument");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();
        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("DocumentIndex", String.valueOf(DeleteDocIndex)));
            // The caller's refFlag is both sent in the request and overwritten with the server's
            // ReferenceFlag on success.
            XMLInput.append(FileProcess.WriteValueOf("ReferenceFlag", String.valueOf(refFlag.value)));
            XMLInput.append(FileProcess.CloseInputFile());
            FileProcess.WriteFile(XMLInput.toString());
            

	          InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
	            inoutStream.writeObject(XMLInput.toString());
	            inoutStream.flush();
	            String RecieveBuffer = inoutStream.readObject(); 
	            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
                // The output parameters are filled only when the copied Status is 0. On any other
                // status, imgVolIndex and refFlag keep the values the caller passed in.
                if (Status.value == 0) {
                    // imgVolIndex is copied before refFlag is read. An empty ReferenceFlag in the
                    // reply makes charAt(0) throw, which leaves imgVolIndex already updated and
                    // raises -1000.
                    imgVolIndex.copy(new JPDBString(ParseThis.getValueOf("ISIndex")));
                    refFlag.copy(new JPDBChar(ParseThis.getValueOf("ReferenceFlag").charAt(0)));
                }
            } 
            
        } catch (java.io.IOException e) {
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }
    
    /**
     * Removes one global index value, identified by IndexId and IndexValue, from a document.
     */
    public void NGODeleteGlobalIndexFromDocument(String CabinetName, int UserDBId, int 
        		DocumentIndex, int IndexId, String IndexValue, JPDBInteger Status) throws JtsException {
        String ServiceName = new String("NGODeleteGlobalIndexFromDocument");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();
        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("DocumentIndex", String.valueOf(DocumentIndex)));
            XMLInput.append(FileProcess.WriteValueOf("IndexId", String.valueOf(IndexId)));
            XMLInput.append(FileProcess.WriteValueOf("IndexValue", IndexValue));
            XMLInput.append(FileProcess.CloseInputFile());
            FileProcess.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
            }
        } catch (java.io.IOException e) {
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }

    /**
     * Deletes the listed keywords from a keyword group.
     */
    public void NGODeleteKeywords(String CabinetName, int UserDBId, short GroupIndex, 
        	String KeywordIndexList, JPDBInteger Status) throws JtsException {
        String ServiceName = new String("NGODeleteKeywords");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();
        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("GroupIndex", String.valueOf(GroupIndex)));

            // Keyword indexes are separated by (char) 255, and each non-empty token becomes one
            // Keyword element. An empty list sends none.
            StringTokenizer st = (new StringTokenizer(KeywordIndexList, "" + (char) 255));
            while (st.hasMoreTokens()) {
                String str = st.nextToken();
                XMLInput.append(FileProcess.WriteValueOf("Keyword", str));
            }
            XMLInput.append(FileProcess.CloseInputFile());
            FileProcess.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
            }
        } catch (java.io.IOException e) {
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }

    /**
     * Removes the listed keywords of one group from a document.
     */
    public void NGODeleteKeywordsFromDoc(String CabinetName, int UserDBId, int DocIndex, short GroupIndex, String KeywordIndexList, JPDBInteger Status) throws JtsException {
        String ServiceName = new String("NGODeleteKeywordsFromDoc");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();
        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("DocumentIndex", String.valueOf(DocIndex)));
            XMLInput.append(FileProcess.WriteValueOf("GroupIndex", String.valueOf(GroupIndex)));

            // Same splitting as in NGODeleteKeywords: each non-empty (char) 255-separated token is
            // sent as a Keyword for this document and group.
            StringTokenizer st = (new StringTokenizer(KeywordIndexList, "" + (char) 255));
            while (st.hasMoreTokens()) {
                String str = st.nextToken();
                XMLInput.append(FileProcess.WriteValueOf("Keyword", str));
            }

            XMLInput.append(FileProcess.CloseInputFile());
            FileProcess.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
            }
        } catch (java.io.IOException e) {
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }

    /**
     * Removes the listed aliases from one keyword.
     */
    public void NGODeleteAliasesFromKeyword(String CabinetName, int UserDBId, short GroupIndex, String KeywordIndex, String KeywordAliasIndexList, JPDBInteger Status) throws JtsException {
        String ServiceName = new String("NGODeleteAliasesFromKeyword");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();
        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("GroupIndex", String.valueOf(GroupIndex)));
            // KeywordIndex is already a String, so String.valueOf sends it unchanged, except that
            // null becomes the text "null".
            XMLInput.append(FileProcess.WriteValueOf("Keyword", String.valueOf(KeywordIndex)));

            // Each non-empty (char) 255-separated token is sent as one Alias to delete from this
            // keyword.
            StringTokenizer st = (new StringTokenizer(KeywordAliasIndexList, "" + (char) 255));
            while (st.hasMoreTokens()) {
                String str = st.nextToken();
                XMLInput.append(FileProcess.WriteValueOf("Alias", str));
            }

            XMLInput.append(FileProcess.CloseInputFile());

            FileProcess.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
            }
        } catch (java.io.IOException e) {
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }

    /**
     * Fetches a document's properties into document. DataAlso is sent as a single-character flag.
     */
    public void NGOGetDocumentProperty(String CabinetName, int UserDBId, String CurrentDateTime, int DocumentIndex, JPDBInteger Status, char DataAlso, JPDBDocumentProperty document) throws JtsException {
        String ServiceName = new String("NGOGetDocumentProperty");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();

        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("CurrentDateTime", CurrentDateTime));
            XMLInput.append(FileProcess.WriteValueOf("DocumentIndex", String.valueOf(DocumentIndex)));
            XMLInput.append(FileProcess.WriteValueOf("DataAlsoFlag", String.valueOf(DataAlso)));
            XMLInput.append(FileProcess.CloseInputFile());
            FileProcess.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
                // The document property is copied only on status 0, so on failure the caller's
                // object is left unchanged.
                if (Status.value == 0)
                    document.copy(ParseThis.getDocumentProperty());
            }

        } catch (java.io.IOException e) {
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }

    /**
     * Fetches a folder's properties into returnFolder. DataAlso is sent as a single-character
     * flag.
     */
    public void NGOGetFolderProperty(String CabinetName, int UserDBId, String CurrentDateTime,
    		int FolderIndex, char DataAlso, JPDBFolderProperty returnFolder,
    		JPDBInteger Status) throws JtsException {
        String ServiceName = new String("NGOGetFolderProperty");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();

        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("CurrentDateTime", (String.valueOf(CurrentDateTime))));
            XMLInput.append(FileProcess.WriteValueOf("FolderIndex", String.valueOf(FolderIndex)));
            XMLInput.append(FileProcess.WriteValueOf("DataAlsoFlag", (String.valueOf(DataAlso))));
            XMLInput.append(FileProcess.CloseInputFile());

            FileProcess.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
                // The folder property is copied only on status 0, so on failure returnFolder is
                // left unchanged.
                if (Status.value == 0)
                    returnFolder.copy(ParseThis.getFolderProperty());
            }

        } catch (java.io.IOException e) {
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }
    
    /**
     * Replaces a document's global index values. Each field carries its ID, the new value and the
     * old value.
     */
    public void NGOModifyGlobalIndexToDocument(String CabinetName, int UserDBId, int
            DocumentIndex, String IndexIdList, String IndexValueList, String OldIndexValueList, JPDBInteger Status) throws JtsException {
        String ServiceName = new String("NGOModifyGlobalIndexToDocument");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();
        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("DocumentIndex", String.valueOf(DocumentIndex)));
            // The Field elements must be written between the GlobalIndexes start and end tags.
            // EndTag is appended only after the loop finishes.
            XMLInput.append(FileProcess.StartTag("GlobalIndexes"));

            // IDs are split on '#', but the new and old values are split on (char) 255. All three
            // lists are paired by position, so the i-th ID goes with the i-th new value and the
            // i-th old value. Example: "3#7", "a" + (char)255 + "b" and "x" + (char)255 + "y" give
            // Field(3, a, x) and Field(7, b, y).
            StringTokenizer st1 = (new StringTokenizer(IndexIdList, "#"));
            // StringTokenizer skips empty tokens, so an empty value between two delimiters is
            // dropped. The values after it then pair with the wrong IDs.
            StringTokenizer st2 = (new StringTokenizer(IndexValueList, "" + (char) 255));
            StringTokenizer st3 = (new StringTokenizer(OldIndexValueList, "" + (char) 255));

            // The loop runs once per ID token. Each of the two value lists must have at least as
            // many tokens as there are IDs. If one runs short, nextToken throws
            // NoSuchElementException, which becomes code -1000. Extra value tokens are ignored.
            while (st1.hasMoreTokens()) {
                XMLInput.append(FileProcess.StartTag("Field"));
                String str1 = st1.nextToken();
                XMLInput.append(FileProcess.WriteValueOf("IndexId", str1));
                String str2 = st2.nextToken();
                XMLInput.append(FileProcess.WriteValueOf("IndexValue", str2));
                String str3 = st3.nextToken();
                XMLInput.append(FileProcess.WriteValueOf("OldValue", str3));
                XMLInput.append(FileProcess.EndTag("Field"));
            }
            XMLInput.append(FileProcess.EndTag("GlobalIndexes"));
            XMLInput.append(FileProcess.CloseInputFile());
            FileProcess.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
            }
        } catch (java.io.IOException e) {
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        // Only codes with 0 < |code| < 1100 are thrown. This covers the local -1000 and -1006 as
        // well as any server code in that range. Example: -1006 gives 1006, which is thrown;
        // -50010 gives 50010, which is not thrown and was already copied into Status.
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }


    
    /**
     * This connection must be open before any method is called. The methods read its streams and
     * clear connectStatus when I/O fails.
     */
    
    /**
     * Sends a rights change for one user or group on one object. Only Status is returned.
     * strRights is passed through unchanged.
     */
    public void NGOSetRights( String cabinetName, int userDBId, short userGroupIndex, char userGroupType, char objectType, int objectId, char typeOfProcess, String strRights, JPDBInteger Status  ) throws JtsException
    {
            String serviceName = new String("NGOSetRights");
            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer(); // for creating string buffer 
            // The request must start with the header from CreateInputFile. Fields are then
            // appended in order, and CloseInputFile must come last.
            XMLInput.append(fileProcessor.CreateInputFile (serviceName));

            int errorCode = 0;
            String errMsg = new String();

            try
            {
                XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                XMLInput.append(fileProcessor.WriteValueOf("ObjectType",String.valueOf(objectType)));
                XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex",String.valueOf(objectId)));
                XMLInput.append(fileProcessor.WriteValueOf("TypeOfProcess",String.valueOf(typeOfProcess)));            

                XMLInput.append(fileProcessor.WriteValueOf("UserGroupIndex",String.valueOf(userGroupIndex)));
                XMLInput.append(fileProcessor.WriteValueOf("UserGroupType",String.valueOf(userGroupType)));            
                XMLInput.append(fileProcessor.WriteValueOf("Rights",strRights));            
                // CloseInputFile ends the request, so no field may be appended after this line.
                XMLInput.append(fileProcessor.CloseInputFile());
                fileProcessor.WriteFile(XMLInput.toString());

                // A new wrapper is built over the connection's existing streams on each call. The
                // connection itself is shared across calls.
                InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                // One request is written and flushed before exactly one reply is read. The reply
                // matches this request only while no other caller is using the same streams in
                // between.
                inoutStream.writeObject(XMLInput.toString());
                inoutStream.flush();

                String RecieveBuffer = inoutStream.readObject();

                XMLParser ParseThis = new XMLParser(RecieveBuffer);
                errorCode = ParseThis.getErrorCode();
                errMsg    = ParseThis.getErrorMessage();
                // Status is written only on success (0) or for codes of magnitude 50000 or more.
                // Every other server code is left to the check in the finally block.
                if( errorCode == 0 || Math.abs(errorCode) >= 50000 )
                {
                    // Status takes the server's code and message as read from the reply.
                    Status.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                }
            }
            catch(IOException e)
            {
                // Any I/O failure on the shared connection marks it as down through connectStatus.
                // The -1006 code then falls in the range thrown by the finally block.
                errorCode = -1006;
                errMsg = "Connection Lost.";
                jtsConnect.connectStatus = false;
            }
            catch(Exception e)
            {
                // Every other exception becomes -1000 with its text as the message. This includes
                // a null jtsConnect, a failed cast of a list element, and a failure while parsing
                // the reply.
                errorCode = -1000;
                errMsg = e.toString();
            }
            finally
            {
                // The error rule shared by every method in this class: a code whose magnitude is
                // between 1 and 1099 is thrown as JtsException. This covers the client codes -1006
                // and -1000. Zero and codes of magnitude 50000 or more are returned in Status.
                // Codes of magnitude 1100 to 49999 are neither thrown nor copied, so Status keeps
                // the value the caller passed in.
                if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                {
                    throw new JtsException(errorCode, errMsg);
                }
            }
    }
        
    /**
     * Reads the access list of one object into userACL. Status is filled as described for the
     * error rule.
     */
    public void NGOGetRights( String cabinetName, int userDBId, char objectType, int objectId,JPDBInteger Status, Vector userACL  ) throws JtsException
    {
            String serviceName = new String("NGOGetRights");
            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer(); // for creating string buffer 
            XMLInput.append(fileProcessor.CreateInputFile (serviceName));

            int errorCode = 0;
            String errMsg = new String();

            try
            {
                XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                XMLInput.append(fileProcessor.WriteValueOf("ObjectType",String.valueOf(objectType)));
                XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex",String.valueOf(objectId)));
                XMLInput.append(fileProcessor.CloseInputFile());
                fileProcessor.WriteFile(XMLInput.toString());

                InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                inoutStream.writeObject(XMLInput.toString());
                inoutStream.flush();

                String RecieveBuffer = inoutStream.readObject();

                XMLParser ParseThis = new XMLParser(RecieveBuffer);
                errorCode = ParseThis.getErrorCode();
                errMsg    = ParseThis.getErrorMessage();
                if( errorCode == 0 || Math.abs(errorCode) >= 50000 )
                {
                    Status.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                    if ( Status.value == 0 )
                    {
                        JPDBShort noOfRecordsFetched = new JPDBShort();
                        // The field count is narrowed to short before it is used. A count above
                        // 32767 wraps, so 40000 would become -25536.
                        noOfRecordsFetched.copy(new JPDBShort((short)ParseThis.getNoOfFields("UserGroupACL")));
                        Vector temp = ParseThis.getUserGroupACLList(noOfRecordsFetched.value);
                        Enumeration en = temp.elements();
                        // The caller's vector is replaced only when Status is 0. On any other
                        // status it keeps its previous contents.
                        userACL.removeAllElements();

                        while (en.hasMoreElements())
                        {
                            userACL.addElement( (JPDBUserGroupACL) en.nextElement() );       
                        }
                    }        
                }
            }
            catch(IOException e)
            {
                errorCode = -1006;
                errMsg = "Connection Lost.";
                jtsConnect.connectStatus = false;
            }
            catch(Exception e)
            {
                errorCode = -1000;
                errMsg = e.toString();
            }
            finally
            {
                if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                {
                    throw new JtsException(errorCode, errMsg);
                }
            }
    }
    
    
    /**
     * Deletes one folder. When Status is 0, it returns the server's ReferenceFlag in refFlag and
     * appends the ISIndex values of the reply to resultSet.
     */
    public void NGODeleteFolder( String cabinetName, int userDBId, int folderIndex, JPDBChar refFlag, JPDBInteger Status, Vector resultSet  ) throws JtsException
    {
        String serviceName = new String("NGODeleteFolder");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer(); // for creating string buffer 
        XMLInput.append(fileProcessor.CreateInputFile (serviceName));

        int errorCode = 0;
        String errMsg = new String();

        try
        {
                XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                XMLInput.append(fileProcessor.WriteValueOf("FolderIndex",String.valueOf(folderIndex)));
                XMLInput.append(fileProcessor.WriteValueOf("ReferenceFlag",String.valueOf(refFlag.value)));
                XMLInput.append(fileProcessor.CloseInputFile());

                fileProcessor.WriteFile(XMLInput.toString());

                InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                inoutStream.writeObject(XMLInput.toString());
                inoutStream.flush();

                String RecieveBuffer = inoutStream.readObject();

                XMLParser ParseThis = new XMLParser(RecieveBuffer);
                errorCode = ParseThis.getErrorCode();
                errMsg    = ParseThis.getErrorMessage();

                if( errorCode == 0 || Math.abs(errorCode) >= 50000 )
                {
                    Status.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                    if ( Status.value == 0 )
                    {
                        // An empty ReferenceFlag in the reply makes charAt(0) throw. That
                        // exception is reported as -1000. refFlag is both an input and an output:
                        // the server's value replaces the caller's.
                        refFlag.copy( new JPDBChar((ParseThis.getValueOf("ReferenceFlag")).charAt(0)));
                        int volumeCount = ParseThis.getNoOfFields("ISIndex");
                        if( volumeCount != 0)
                        {
                           String imageVolume = null;
                           imageVolume = ParseThis.getFirstValueOf("ISIndex");
                           // resultSet is appended to and never cleared here. Entries the caller
                           // left in it are kept in front of the new ones.
                           resultSet.addElement(imageVolume);
                           // The loop starts at 1 because getFirstValueOf has already read the
                           // first ISIndex. Each getNextValueOf advances the parser's position, so
                           // the calls must stay in this order.
                           for( int i=1; i<volumeCount; i++ )
                           {
                              imageVolume = ParseThis.getNextValueOf("ISIndex");
                              resultSet.addElement(imageVolume);
                           }
                        }
                    }
                }
        }
        catch(IOException e)
        {
                errorCode = -1006;
                errMsg = "Connection Lost.";
                jtsConnect.connectStatus = false;
        }
        catch(Exception e)
        {
                errorCode = -1000;
                errMsg = e.toString();
        }
        finally
        {
                if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                {
                    throw new JtsException(errorCode, errMsg);
                }
        }
    }
    
    /**
     * Reads the definition of one global index into retGlobalIndex.
     */
    public void NGOGetGlobalIndexProperty( String cabinetName, int userDBId, int index, JPDBInteger Status, JPDBGlobalIndexProperty retGlobalIndex  ) throws JtsException
    {
            String serviceName = new String("NGOGetGlobalIndexProperty");
            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer(); // for creating string buffer 
            XMLInput.append(fileProcessor.CreateInputFile (serviceName));

            int errorCode = 0;
            String errMsg = new String();

            try
            {
                XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                XMLInput.append(fileProcessor.WriteValueOf("IndexId",String.valueOf(index)));
                XMLInput.append(fileProcessor.CloseInputFile());
                fileProcessor.WriteFile(XMLInput.toString());

                InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                inoutStream.writeObject(XMLInput.toString());
                inoutStream.flush();

                String RecieveBuffer = inoutStream.readObject();

                XMLParser ParseThis = new XMLParser(RecieveBuffer);
                errorCode = ParseThis.getErrorCode();
                errMsg    = ParseThis.getErrorMessage();
                if( errorCode == 0 || Math.abs(errorCode) >= 50000 )
                {
                    Status.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                    // The property is copied whenever Status is written, including for codes of
                    // magnitude 50000 or more, not only when Status is 0.
                    retGlobalIndex.copy(ParseThis.getGlobalIndexProperty());
                }
            }
            catch(IOException e)
            {
                errorCode = -1006;
                errMsg = "Connection Lost.";
                jtsConnect.connectStatus = false;
            }
            catch(Exception e)
            {
                errorCode = -1000;
                errMsg = e.toString();
            }
            finally
            {
                if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                {
                    throw new JtsException(errorCode, errMsg);
                }
            }    
    }
    
    
    /**
     * Lists the cabinets on a server into retListOfCabinetNames as JPDBCabinetStructure entries.
     */
    public void NGOGetListOfCabinets( String serverName,  JPDBInteger Status, Vector retListOfCabinetNames  ) throws JtsException
    {
            String transName = new String("NGOGetListOfCabinets");
            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer(); // for creating string buffer 
            XMLInput.append(fileProcessor.CreateInputFile(transName));

            int errorCode = 0;
            String errMsg = new String();

            try
            {
                    // This request carries only the server name and no cabinet or user connect
                    // info.
                    XMLInput.append(fileProcessor.WriteValueOf("ServerName",serverName));
                    XMLInput.append(fileProcessor.CloseInputFile());
                    fileProcessor.WriteFile(XMLInput.toString());

                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    String RecieveBuffer = inoutStream.readObject();

                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg    = ParseThis.getErrorMessage();

                    if( errorCode == 0 || Math.abs(errorCode) >= 50000 )
                    {
                       Status.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                       if ( Status.value == 0 )
                       {
                            int CabinetCount = ParseThis.getNoOfFields("CabinetStructure");
                            // The output vector is cleared only when at least one cabinet comes
                            // back. With zero cabinets, retListOfCabinetNames keeps whatever it
                            // held before the call.
                            if( CabinetCount != 0)
                            {
                               Vector temp = ParseThis.getCabinetList((short)CabinetCount);
                               Enumeration en = temp.elements();
                               retListOfCabinetNames.removeAllElements();

                               while (en.hasMoreElements())
                               {
                                  retListOfCabinetNames.addElement( (JPDBCabinetStructure) en.nextElement() );       
                               }
                            }
                        }
                    }
            }
            catch(IOException e)
            {
                errorCode = -1006;
                errMsg = "Connection Lost.";
                jtsConnect.connectStatus = false;
            }
            catch(Exception e)
            {
                errorCode = -1000;
                errMsg = e.toString();
            }
            finally
            {
                if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                {
                    throw new JtsException(errorCode, errMsg);
                }
            }    
    }
    
    
    /**
     * Runs a document search and returns one page of results. The page starts at startFrom and
     * holds up to noOfRecordsToFetch records. Fetched and total counts are returned through their
     * JPDBShort holders.
     */
    public void NGOSearchDocument( String cabinetName, int userDBId, char sortOrder, short groupId, String documentType, String documentSize, String noOfPages, String appName, JPDBSearchProperty searchProp, char refFlag, short startFrom, short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, JPDBInteger Status, Vector retDocList  ) throws JtsException
    {
            String serviceName = new String("NGOSearchDocument");
            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer(); // for creating string buffer 
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();
            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteSearchProperty( searchProp));
                    XMLInput.append(fileProcessor.WriteValueOf("ReferenceFlag",String.valueOf(refFlag)));
                    XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(sortOrder)));
                    XMLInput.append(fileProcessor.WriteValueOf("GroupIndex",String.valueOf(groupId)));
                    XMLInput.append(fileProcessor.WriteValueOf("StartFrom",String.valueOf(startFrom)));
                    XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
                    XMLInput.append(fileProcessor.WriteValueOf("DocumentType",documentType));
                    XMLInput.append(fileProcessor.WriteValueOf("DocumentSizeCriteria",documentSize));
                    XMLInput.append(fileProcessor.WriteValueOf("NoOfPagesCriteria",noOfPages));
                    XMLInput.append(fileProcessor.WriteValueOf("CreatedByAppName",appName));
                    XMLInput.append(fileProcessor.CloseInputFile());
                    fileProcessor.WriteFile(XMLInput.toString());

                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    String RecieveBuffer = inoutStream.readObject();

                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg    = ParseThis.getErrorMessage();
                    if( errorCode == 0 || Math.abs(errorCode) >= 50000 )
                    {
                        Status.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                        if ( Status.value == 0 )
                        {
                            // Any exception thrown while parsing these counts is caught and
                            // reported as -1000.
                            noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
                            totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
                            // retDocList is cleared only when records were fetched. A zero count
                            // leaves the caller's previous contents in place, unlike
                            // NGOSearchFolder, which always clears.
                            if ( noOfRecordsFetched.value != 0 )
                            {
                                Vector temp = ParseThis.getDocumentList(noOfRecordsFetched.value);
                                Enumeration en = temp.elements();
                                retDocList.removeAllElements();

                                while (en.hasMoreElements())
                                {
                                    retDocList.addElement( (JPDBDocumentProperty) en.nextElement() );       
                                }
                            }
                        }
                    }
            }
            catch(IOException e)
            {
                errorCode = -1006;
                errMsg = "Connection Lost.";
                jtsConnect.connectStatus = false;
            }
            catch(Exception e)
            {
                errorCode = -1000;
                errMsg = e.toString();
            }
            finally
            {
                if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                {
                    throw new JtsException(errorCode, errMsg);
                }
            }
    }
    
    /**
     * Runs a folder search and returns one page of JPDBFolderProperty entries with fetched and
     * total counts.
     */
    public void NGOSearchFolder( String cabinetName, int userDBId, char refFlag, char sortOrder, short startFrom, short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, JPDBSearchProperty searchStruct, JPDBInteger Status, Vector retFolderList  ) throws JtsException
    {
            String serviceName = new String("NGOSearchFolder");
            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer(); // for creating string buffer 
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();
            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteSearchProperty( searchStruct));
                    XMLInput.append(fileProcessor.WriteValueOf("ReferenceFlag",String.valueOf(refFlag)));
                    XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(sortOrder)));
                    XMLInput.append(fileProcessor.WriteValueOf("StartFrom",String.valueOf(startFrom)));
                    XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
                    XMLInput.append(fileProcessor.CloseInputFile());
                    fileProcessor.WriteFile(XMLInput.toString());

                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    String RecieveBuffer = inoutStream.readObject();

                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg    = ParseThis.getErrorMessage();
                    if( errorCode == 0 || Math.abs(errorCode) >= 50000 )
                    {
                        Status.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                        if ( Status.value == 0 )
                        {
                            noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
                            totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
                            // The list is cleared and refilled even when NoOfRecordsFetched is 0,
                            // so an empty result empties retFolderList.
                            Vector temp = ParseThis.getFolderList(noOfRecordsFetched.value);
                            Enumeration en = temp.elements();
                            retFolderList.removeAllElements();

                            while (en.hasMoreElements())
                            {
                                retFolderList.addElement( (JPDBFolderProperty) en.nextElement() );       
                            }
                        }        
                    }
            }
            catch(IOException e)
            {
                errorCode = -1006;
                errMsg = "Connection Lost.";
                jtsConnect.connectStatus = false;
            }
            catch(Exception e)
            {
                errorCode = -1000;
                errMsg = e.toString();
            }
            finally
            {
                if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                {
                    throw new JtsException(errorCode, errMsg);
                }
            }    
    }
    
    
    
    /**
     * Lists the versions of one document from startVersion on. The version is sent with at most
     * one decimal digit.
     */
    public void NGOGetVersionList( String cabinetName, int userDBId, int docIndex, BigDecimal startVersion, short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, JPDBInteger Status, Vector versionList  ) throws JtsException
    {
            String serviceName = new String("NGOGetVersionList");
            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer(); // for creating string buffer 
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();
            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex",String.valueOf(docIndex)));
                    String str = startVersion.toString();
                    // keep at most one digit after the decimal point
                    int dotPos = str.indexOf(".");
                    if (dotPos >= 0)
                    {
                        // This truncates rather than rounds. For example, "1.25" and "1.29" both
                        // become "1.2", "2.5" is sent unchanged, and "3" has no dot and is sent as
                        // is. Math.min keeps the end index inside the string when only one digit
                        // follows the dot.
                        str = str.substring(0, Math.min(str.length(), dotPos + 2));
                    }
                    XMLInput.append(fileProcessor.WriteValueOf("StartVersion",str));
                    XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
                    XMLInput.append(fileProcessor.CloseInputFile());
                    fileProcessor.WriteFile(XMLInput.toString());

                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    String RecieveBuffer = inoutStream.readObject();

                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg    = ParseThis.getErrorMessage();
                    if( errorCode == 0 || Math.abs(errorCode) >= 50000 )
                    {
                        Status.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                        if ( Status.value == 0 )
                        {
                            noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
                            totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
                            Vector temp = ParseThis.getVersionList(noOfRecordsFetched.value);
                            Enumeration en = temp.elements();
                            versionList.removeAllElements();

                            while (en.hasMoreElements())
                            {
                                versionList.addElement( (JPDBVersionProperty) en.nextElement() );       
                            }
                        }        
                    }
            }
            catch(IOException e)
            {
                errorCode = -1006;
                errMsg = "Connection Lost.";
                jtsConnect.connectStatus = false;
            }
            catch(Exception e)
            {
                errorCode = -1000;
                errMsg = e.toString();
            }
            finally
            {
                if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                {
                    throw new JtsException(errorCode, errMsg);
                }
            }    
    }
    

  /** The connection instance to the middleware. */
  /**
   * Creates a new version of a document.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       currentDateTime                  Current Date and time as string. 
   * @param       docIndex                         Index of the document on which versioning 
   *                                               is to be performed. 
   * @param       versionNo                        Version number, sent with one decimal digit. 
   * @param       versionComment                   Comments for the version. 
   * @param       Status                           To hold the status of invocation. 
   * @param       document                         To hold the document that is returned. 
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGOCreateDocumentVersion (String  cabinetName, int userDBId, String currentDateTime, int docIndex, BigDecimal versionNo, String versionComment, JPDBInteger Status, JPDBDocumentProperty document)throws JtsException
{
    String serviceName = new String ("NGOCreateDocumentVersion");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    // errorCode starts at 0, so a call that ends without a reply error or an exception passes the
    // finally check without throwing.
    int errorCode = 0;
    String errMsg = new String ();
    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      xmlInput.append (fileProcessor.WriteValueOf ("CurrentDateTime", currentDateTime));
      xmlInput.append (fileProcessor.WriteValueOf ("DocumentIndex", String.valueOf (docIndex)));
      // Worked example: BigDecimal 1.25 gives "1.2", and 1.29 also gives "1.2", because the digits
      // are cut off, not rounded. A value with one decimal such as 3.0 is sent unchanged as "3.0".
      String version = versionNo.toString ();
      // keep only the first digit after the decimal point
      version = version.substring (0, version.indexOf (".") + 2);
      xmlInput.append (fileProcessor.WriteValueOf ("VersionNo", version));
      xmlInput.append (fileProcessor.WriteValueOf ("VersionComment", versionComment));
      xmlInput.append (fileProcessor.CloseInputFile ());
      // Any IOException raised in this block, not only one from the connection streams, is
      // reported as -1006 and marks the connection as lost.
      fileProcessor.WriteFile (xmlInput.toString ());
      // The wrapper is not closed here, so the connection's streams stay open for later calls
      // through jtsConnect.
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      // Status is written only on success or when the code's magnitude is 50000 or more. Codes
      // from 1 to 1099 in magnitude are thrown by the finally block. Codes from 1100 to 49999
      // neither update Status nor throw, so Status keeps whatever the caller passed in.
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
        // The out parameter is overwritten only on success. After an error it still holds what the
        // caller passed in.
        if (Status.value == 0)
          document.copy (parser.getDocumentProperty ());
      }
    }
    catch (IOException de)
    {
      // -1006 is below 1100 in magnitude, so the finally block turns it into a JtsException.
      errorCode = -1006;
      errMsg = "Connection Lost.";
      // The flag is set on the shared connection object, not on this call, so it stays false for
      // every later user of jtsConnect until something sets it again.
      jtsConnect.connectStatus = false;
      // This return does not end the call quietly. The throw in the finally block replaces it, so
      // the caller gets a JtsException with code -1006.
      return;
    }
    catch (Exception de)
    {
      // This catches parse failures and runtime errors such as a null argument. A null versionNo,
      // for example, fails before anything is sent. -1000 is also thrown from finally, with the
      // exception text as its message.
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      // error codes below 1100 in magnitude are raised to the caller
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        // A throw from finally discards any pending return from the catch blocks. The JtsException
        // is not caught anywhere in this method, so it always reaches the caller.
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
  /**
   * Makes the specified version of a document its latest version.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       currentDateTime                  Current Date and time as string. 
   * @param       docIndex                         Index of the document. 
   * @param       versionComment                   Comments for the version. 
   * @param       versionNo                        Version number, sent with one decimal digit. 
   * @param       Status                           To hold the status of invocation. 
   * @param       retDoc                           To hold the document that is returned. 
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGOSetAsLatestVersion (String  cabinetName, int userDBId, String currentDateTime, int docIndex, String versionComment, BigDecimal versionNo, JPDBInteger Status, JPDBDocumentProperty retDoc)throws JtsException
{
    String serviceName = new String ("NGOSetAsLatestVersion");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    int errorCode = 0;
    String errMsg = new String ();
    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      xmlInput.append (fileProcessor.WriteValueOf ("CurrentDateTime", currentDateTime));
      xmlInput.append (fileProcessor.WriteValueOf ("DocumentIndex", String.valueOf (docIndex)));
      xmlInput.append (fileProcessor.WriteValueOf ("VersionComment", versionComment));
      // Same one-digit cut as in NGOCreateDocumentVersion, so 2.57 is sent as "2.5".
      String version = versionNo.toString ();
      // keep only the first digit after the decimal point
      version = version.substring (0, version.indexOf (".") + 2);
      xmlInput.append (fileProcessor.WriteValueOf ("VersionNo", version));
      xmlInput.append (fileProcessor.CloseInputFile ());
      fileProcessor.WriteFile (xmlInput.toString ());
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
        if (Status.value == 0)
          retDoc.copy (parser.getDocumentProperty ());
      }
    }
    catch (IOException de)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
      jtsConnect.connectStatus = false;
      return;
    }
    catch (Exception de)
    {
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      // Same threshold as the other calls: only magnitudes 1 to 1099 reach the caller as a
      // JtsException.
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
  /**
   * Deletes a document version from the cabinet.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       docIndex                         Index of the document. 
   * @param       deleteOlder                      To determine whether to delete newer or older versions.
   * @param       versionNo                        Version number, sent with one decimal digit. 
   * @param       imgVolIndex                      Image Volume indices to be returned. 
   * @param       isIndexList                      ISIndices to be returned.
   * @param       Status                           To hold the status of invocation. 
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGODeleteDocumentVersion (String  cabinetName, int userDBId, int docIndex, char deleteOlder, BigDecimal versionNo, JPDBString imgVolIndex, JPDBString isIndexList, JPDBInteger Status)throws JtsException
{
    String serviceName = new String ("NGODeleteDocumentVersion");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    int errorCode = 0;
    String errMsg = new String ();
    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      xmlInput.append (fileProcessor.WriteValueOf ("DocumentIndex", String.valueOf (docIndex)));
      // The char is sent as a one-character string, so 'Y' is written as "Y".
      xmlInput.append (fileProcessor.WriteValueOf ("DeleteOlder", String.valueOf (deleteOlder)));
      String version = versionNo.toString ();
      // keep only the first digit after the decimal point
      version = version.substring (0, version.indexOf (".") + 2);
      xmlInput.append (fileProcessor.WriteValueOf ("VersionNo", version));
      xmlInput.append (fileProcessor.CloseInputFile ());
      fileProcessor.WriteFile (xmlInput.toString ());
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
        if (Status.value == 0)
        {
          // Both values are read back only on success. On error, imgVolIndex and isIndexList keep
          // their previous contents.
          imgVolIndex.copy (new JPDBString (parser.getValueOf ("ImageVolumeIndex")));
          isIndexList.copy (new JPDBString (parser.getValueOf ("ISIndex")));
        }
      }
    }
    catch (IOException de)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
      jtsConnect.connectStatus = false;
      return;
    }
    catch (Exception de)
    {
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
  /**
   * Deletes an annotation from a particular page of the document.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       docIndex                         Document index. 
   * @param       pageNo                           Page number of the document for which you want to delete the annotation.
   * @param       versionNo                        Version number.
   * @param       annotName                        Name of the annotation group.
   * @param       deleteType                       Delete flag.
   * @param       annotData                        Data identifying the annotation.
   * @param       Status                           To hold the status of invocation. 
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGODeleteAnnotation (String  cabinetName, int userDBId, int docIndex, int pageNo, BigDecimal versionNo, String  annotName, int deleteType, String  annotData, JPDBInteger Status)throws JtsException
{
    String serviceName = new String ("NGODeleteAnnotation");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    int errorCode = 0;
    String errMsg = new String ();
    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      xmlInput.append (fileProcessor.WriteValueOf ("DocumentIndex", String.valueOf (docIndex)));
      xmlInput.append (fileProcessor.WriteValueOf ("PageNo", String.valueOf (pageNo)));
      // Unlike the versioning calls, the version is sent in full, so BigDecimal 1.25 goes as
      // "1.25". A null versionNo is written as the text "null" by String.valueOf rather than
      // failing.
      xmlInput.append (fileProcessor.WriteValueOf ("VersionNo", String.valueOf (versionNo)));
      xmlInput.append (fileProcessor.WriteValueOf ("AnnotationGroupName", annotName));
      xmlInput.append (fileProcessor.WriteValueOf ("DeleteFlag", String.valueOf (deleteType)));
      xmlInput.append (fileProcessor.WriteValueOf ("AnnotationData", annotData));
      xmlInput.append (fileProcessor.CloseInputFile ());
      fileProcessor.WriteFile (xmlInput.toString ());
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        // This call returns nothing but the status, so a success leaves all other arguments as
        // they were.
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
      }
    }
    catch (IOException de)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
      jtsConnect.connectStatus = false;
      return;
    }
    catch (Exception de)
    {
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
  /**
   * Modifies the properties of an annotation group.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       docIndex                         Document index. 
   * @param       versionNo                        Version number.
   * @param       ownerIndex                       Owner index.
   * @param       Status                           To hold the status of invocation. 
   * @param       retAnnot                         Annotation group property; also receives the updated one.
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGOModifyAnnotation (String  cabinetName, int userDBId, int docIndex, BigDecimal versionNo, short ownerIndex, JPDBInteger Status, JPDBAnnotationGroupProperty retAnnot)throws JtsException
{
    String serviceName = new String ("NGOModifyAnnotation");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    int errorCode = 0;
    String errMsg = new String ();
    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      xmlInput.append (fileProcessor.WriteValueOf ("DocumentIndex", String.valueOf (docIndex)));
      // The version is sent untruncated here as well, so 1.25 is written as "1.25".
      xmlInput.append (fileProcessor.WriteValueOf ("VersionNo", String.valueOf (versionNo)));
      xmlInput.append (fileProcessor.WriteValueOf ("OwnerIndex", String.valueOf (ownerIndex)));
      // retAnnot serves as both input and output. Its current fields are sent, and on success it
      // is replaced by the annotation group property in the reply.
      xmlInput.append (fileProcessor.WriteAnnotationGroupProperty (retAnnot));
      xmlInput.append (fileProcessor.CloseInputFile ());
      fileProcessor.WriteFile (xmlInput.toString ());
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
        if (Status.value == 0)
          retAnnot.copy (parser.getAnnotationGroupProperty ());
      }
    }
    catch (IOException de)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
      jtsConnect.connectStatus = false;
      return;
    }
    catch (Exception de)
    {
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
  /**
   * Sets the rights of a group on the specified keywords.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       groupIndex                       Index of the group.
   * @param       keyIndexList                     List of keyword properties. 
   * @param       authorizeAll                     Authorize-all flag. 
   * @param       Status                           To hold the status of invocation. 
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGOAuthorizeKeyword (String  cabinetName, int userDBId, short groupIndex, Vector  keyIndexList, char authorizeAll, JPDBInteger Status)throws JtsException
{
    String serviceName = new String ("NGOAuthorizeKeyword");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    int errorCode = 0;
    String errMsg = new String ();

    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      xmlInput.append (fileProcessor.WriteValueOf ("GroupIndex", String.valueOf (groupIndex)));
      xmlInput.append (fileProcessor.WriteValueOf ("AuthorizeAllFlag", String.valueOf (authorizeAll)));
      // The Keywords element is written even for an empty list, giving an empty group. A null list
      // fails at size() and is reported as -1000 before anything is sent.
      xmlInput.append (fileProcessor.StartTag ("Keywords"));

      for (int i = 0; i < keyIndexList.size (); i++)
      {
        // Every element must be a JPDBKeywordProperty. Any other type throws ClassCastException,
        // which is reported as -1000 before the request is sent.
        xmlInput.append (fileProcessor.WriteKeywordProperty ((JPDBKeywordProperty)(keyIndexList.elementAt (i))));
      }

      xmlInput.append (fileProcessor.EndTag ("Keywords"));
      xmlInput.append (fileProcessor.CloseInputFile ());
      fileProcessor.WriteFile (xmlInput.toString ());
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
      }
    }
    catch (IOException de)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
      jtsConnect.connectStatus = false;
      return;
    }
    catch (Exception de)
    {
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
  /**
   * Retrieves a batch of the documents contained in a folder.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       currentDateTime                  Current Date and time as string. 
   * @param       folderIndex                      Index of the folder whose document list is to be 
   *                                               retrieved. 
   * @param       startFrom                        Position from where the data 
   *                                               fetching is to be started. 
   * @param       noOfRecordsToFetch               No of Records to fetch. 
   * @param       noOfRecordsFetched               To hold the actual no of records 
   *                                               fetched. 
   * @param       totalNoOfRecords                 To hold the total no of records available 
   *                                               in the folder. 
   * @param       orderBy                          Order by which the document list is to be sorted.
   * @param       dataAlsoFlag                     Indicates whether the document related attributes are also to be retrieved.
   * @param       sortOrder                        Sortorder. 
   * @param       Status                           To hold the status of invocation. 
   * @param       documentList                     To hold the document list. 
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGOGetDocumentList (String  cabinetName, int userDBId, String currentDateTime, int folderIndex, short startFrom, short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, short orderBy, char dataAlsoFlag, char sortOrder, JPDBInteger Status, Vector documentList)throws JtsException
{
    String serviceName = new String ("NGOGetDocumentList");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    int errorCode = 0;
    String errMsg = new String ();
    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      xmlInput.append (fileProcessor.WriteValueOf ("CurrentDateTime", currentDateTime));
      xmlInput.append (fileProcessor.WriteValueOf ("FolderIndex", String.valueOf (folderIndex)));
      // startFrom and noOfRecordsToFetch are shorts, so neither the batch position nor the batch
      // size can exceed 32767.
      xmlInput.append (fileProcessor.WriteValueOf ("StartPos", String.valueOf (startFrom)));
      xmlInput.append (fileProcessor.WriteValueOf ("NoOfRecordsToFetch", String.valueOf (noOfRecordsToFetch)));
      xmlInput.append (fileProcessor.WriteValueOf ("OrderBy", String.valueOf (orderBy)));
      xmlInput.append (fileProcessor.WriteValueOf ("SortOrder", String.valueOf (sortOrder)));
      xmlInput.append (fileProcessor.WriteValueOf ("DataAlsoFlag", String.valueOf (dataAlsoFlag)));
      xmlInput.append (fileProcessor.CloseInputFile ());
      fileProcessor.WriteFile (xmlInput.toString ());
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
        if (Status.value == 0)
        {
          // This must run before the list is read, because noOfRecordsFetched.value is what gets
          // passed to getDocumentList. If either count fails to parse, Status has already been set
          // to 0, yet the call still throws -1000.
          noOfRecordsFetched.copy (JPDBShort.parseShort (parser.getValueOf ("NoOfRecordsFetched")));
          totalNoOfRecords.copy (JPDBShort.parseShort (parser.getValueOf ("TotalNoOfRecords")));
          Vector fetchedDocs = parser.getDocumentList (noOfRecordsFetched.value);
          Enumeration docs = fetchedDocs.elements ();
          // The caller's list is cleared only here, on success. On error it keeps its old entries.
          // If a cast fails partway through, the list is left partly filled and the call throws
          // -1000.
          documentList.removeAllElements ();
          while (docs.hasMoreElements ())
          {
            documentList.addElement ((JPDBDocumentProperty) docs.nextElement ());
          }
        }
      }

    }
    catch (IOException de)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
      jtsConnect.connectStatus = false;
      return;
    }
    catch (Exception de)
    {
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
  /**
   *   Modifies properties of a document and returns them.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       groupIndex                       Index of the group. 
   * @param       Status                           To hold the status of invocation. 
   * @param       inoutDoc                         Document properties to set; also receives the updated ones. 
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGOChangeDocumentProperty (String  cabinetName, int userDBId, short groupIndex, JPDBInteger Status, JPDBDocumentProperty inoutDoc)throws JtsException
{
    String serviceName = new String ("NGOChangeDocumentProperty");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    int errorCode = 0;
    String errMsg = new String ();
    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      xmlInput.append (fileProcessor.WriteValueOf ("GroupIndex", String.valueOf (groupIndex)));
      // inoutDoc is sent as a whole and, on success, replaced by the document property in the
      // reply.
      xmlInput.append (fileProcessor.WriteDocumentProperty (inoutDoc));
      xmlInput.append (fileProcessor.CloseInputFile ());
      fileProcessor.WriteFile (xmlInput.toString ());
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
        if (Status.value == 0)
          inoutDoc.copy (parser.getDocumentProperty ());
      }
    }
    catch (IOException de)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
      jtsConnect.connectStatus = false;
      return;
    }
    catch (Exception de)
    {
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
  /**
   *   Modifies properties of the specified cabinet.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       Status                           To hold the status of invocation. 
   * @param       inoutCabinet                     Cabinet properties to set.
   *                                               It also returns the updated details.
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGOChangeCabinetProperty (String  cabinetName, int userDBId, JPDBInteger Status, JPDBCabinetProperty inoutCabinet)throws JtsException
{
    String serviceName = new String ("NGOChangeCabinetProperty");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    int errorCode = 0;
    String errMsg = new String ();

    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      // inoutCabinet is sent as a whole and, on success, replaced by the cabinet property in the
      // reply. On error it keeps the values that were sent.
      xmlInput.append (fileProcessor.WriteCabinetProperty (inoutCabinet));
      xmlInput.append (fileProcessor.CloseInputFile ());
      fileProcessor.WriteFile (xmlInput.toString ());
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
        if (Status.value == 0)
          inoutCabinet.copy (parser.getCabinetProperty ());
      }
    }
    catch (IOException de)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
      jtsConnect.connectStatus = false;
      return;
    }
    catch (Exception de)
    {
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        throw new JtsException (errorCode, errMsg);
      }
    }
  }


    /**
     * Must be set before any call. A null value makes the stream lookup fail, which surfaces as
     * JtsException -1000.
     */

    /**
     * Sends DocumentIndex, PageNo, VersionNo, PreviousAnnotationIndex and NoOfRecordsToFetch, then
     * fills Status, noOfRecordsFetched, totalNoOfRecords and resultSet from the reply.
     */
    public void NGOGetAnnotationGroupList(String cabinetName, int userDBId, int docIndex, int pageNo, int prevAnnotIndex, short noOfRecordsToFetch, BigDecimal versionNo,
                                JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, JPDBInteger Status, Vector resultSet)
        throws JtsException
    {
        String serviceName = new String("NGOGetAnnotationGroupList");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg;
        errMsg = new String();
        try
        {
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(docIndex)));
            XMLInput.append(fileProcessor.WriteValueOf("PageNo", String.valueOf(pageNo)));
            // Version number is sent with a single digit after the decimal point
	        String str = versionNo.toString();
	        // Keeps one digit after the point by cutting, not rounding: "1.25" becomes "1.2" and
	        // "3.99" becomes "3.9"; "2.0" is sent unchanged.
	        str = str.substring(0, str.indexOf(".") + 2);
    	    XMLInput.append(fileProcessor.WriteValueOf("VersionNo", str));

            XMLInput.append(fileProcessor.WriteValueOf("PreviousAnnotationIndex", String.valueOf(prevAnnotIndex)));
            XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch", String.valueOf(noOfRecordsToFetch)));
            XMLInput.append(fileProcessor.CloseInputFile());
            // Called before anything is sent, so it runs even when the connection then fails.
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            // Status is written only for success (0) or for codes of magnitude 50000 and up; every
            // other code is left to the finally block.
            if(errorCode == 0 || Math.abs(errorCode) >= 50000)
            {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                // Out-parameters are filled only on success; with a nonzero status they keep their
                // previous values.
                if(Status.value == 0)
                {
                    noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
                    totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
                    // Reads exactly as many groups as NoOfRecordsFetched reports, not
                    // TotalNoOfRecords.
                    Vector temp = ParseThis.getAnnotationGroupList(noOfRecordsFetched.value, 0);
                    Enumeration en = temp.elements();
                    // This loop has an empty body. It clears resultSet, then appends each parsed
                    // group in reply order. It runs only when Status is 0, so after any error the
                    // caller's vector keeps its earlier contents.
                    for(resultSet.removeAllElements(); en.hasMoreElements(); resultSet.addElement((JPDBAnnotationGroupProperty)en.nextElement()));
                }
            }
        }
        catch(IOException e) 
        {
            errorCode = -1006;
            errMsg = "Connection Lost.";            
            // Only the IOException path marks the shared connection as down; a parse or other
            // failure leaves connectStatus as it was.
            jtsConnect.connectStatus = false;
            return ;
        }
        catch(Exception e)
        {
            errorCode = -1000;
            errMsg = e.toString();
            return;
        }
        finally
        {
            // The throw here overrides the return in either catch block, so an IOException or any
            // other failure always reaches the caller as JtsException with code -1006 or -1000.
            // Server codes of magnitude 1 to 1099 are thrown too, with Status left untouched.
            // Codes 0 or of magnitude 50000 and up go only to Status, without a throw.
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)//Exception thrown only For INTERNAL Errors
                throw new JtsException(errorCode, errMsg);
        }
    }

    /**
     * Sends the document, destination folder and every "#"-separated image index; on success
     * movedDoc receives the document properties from the reply.
     */
    public void NGOMoveDocument(String cabinetName, int userDBId, String creationDateTime, int moveDocIndex, int folderIndex, String newDocImageIndex, 
                                JPDBInteger Status, JPDBDocumentProperty movedDoc)
        throws JtsException
    {
        String serviceName = new String("NGOMoveDocument");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg;
        errMsg = new String();
        try
        {
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", creationDateTime));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(moveDocIndex)));
            XMLInput.append(fileProcessor.WriteValueOf("DestFolderIndex", String.valueOf(folderIndex)));
            // This is a "#"-separated list, with one ImageIndex element per token: "12#15" sends
            // two, and the empty token in "12##15" is skipped. An empty string sends none, and
            // null makes the tokenizer throw, which is reported as -1000.
            for(StringTokenizer st = new StringTokenizer(newDocImageIndex, "#"); st.hasMoreTokens();)
            {
                String str = st.nextToken();
                XMLInput.append(fileProcessor.WriteValueOf("ImageIndex", str));
            }

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 || Math.abs(errorCode) >= 50000)
            {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                // movedDoc is overwritten only on success.
                if(Status.value == 0)
                    movedDoc.copy(ParseThis.getDocumentProperty());
            }
        }
        catch(IOException e) 
        {
            errorCode = -1006;
            errMsg = "Connection Lost.";            
            jtsConnect.connectStatus = false;
            return;
        }
        catch(Exception e)
        {
            errorCode = -1000;
            errMsg = e.toString();
            return;
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }

    /**
     * Same request shape as NGOMoveDocument under the NGOCopyDocument service name; on success
     * copiedDoc receives the document properties from the reply.
     */
    public void NGOCopyDocument(String cabinetName, int userDBId, String creationDateTime, int copyDocIndex, int folderIndex, String newDocImageIndex, 
                                JPDBInteger Status, JPDBDocumentProperty copiedDoc)
        throws JtsException
    {
        String serviceName = new String("NGOCopyDocument");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg;
        errMsg = new String();
        try
        {
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", creationDateTime));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(copyDocIndex)));
            XMLInput.append(fileProcessor.WriteValueOf("DestFolderIndex", String.valueOf(folderIndex)));
            for(StringTokenizer st = new StringTokenizer(newDocImageIndex, "#"); st.hasMoreTokens();)
            {
                String str = st.nextToken();
                XMLInput.append(fileProcessor.WriteValueOf("ImageIndex", str));
            }

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 || Math.abs(errorCode) >= 50000)
            {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                if(Status.value == 0)
                    copiedDoc.copy(ParseThis.getDocumentProperty());
            }
        }
        catch(IOException e) 
        {

            errorCode = -1006;
            errMsg = "Connection Lost.";            
            jtsConnect.connectStatus = false;
            return ;
            }
        catch(Exception e)
        {            
            errorCode = -1000;
            errMsg = e.toString();
            return;
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }

    /**
     * inoutAnnot is both input and output: it is written into the request and, on success,
     * overwritten with the group the reply returns.
     */
    public void NGOAddAnnotation(String cabinetName, int userDBId, int documentIndex, JPDBInteger Status, JPDBAnnotationGroupProperty inoutAnnot)
        throws JtsException
    {
        String serviceName = new String("NGOAddAnnotation");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg;
        errMsg = new String();
        try
        {
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(documentIndex)));
            // The group is written directly after DocumentIndex, with no wrapper element, unlike
            // NGOSetAnnotations.
            XMLInput.append(fileProcessor.WriteAnnotationGroupProperty(inoutAnnot));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 || Math.abs(errorCode) >= 50000)
            {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                if(Status.value == 0)
                    inoutAnnot.copy(ParseThis.getAnnotationGroupProperty());
            }
        }
        catch(IOException e) 
        {
            errorCode = -1006;
            errMsg = "Connection Lost.";            
            jtsConnect.connectStatus = false;
            return ;
        }
        catch(Exception e)
        {            
            errorCode = -1000;
            errMsg = e.toString();
            return;
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }

    /**
     * Sends every group in annotList inside one AnnotationGroups element, then replaces annotList
     * with the groups in the reply.
     */
    public void NGOSetAnnotations(String cabinetName, int userDBId, int documentIndex, JPDBInteger Status, Vector annotList)
        throws JtsException
    {
        String serviceName = new String("NGOSetAnnotations");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg;
        errMsg = new String();
        try
        {
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(documentIndex)));
            // The wrapper is always written, so an empty annotList sends an empty AnnotationGroups
            // element.
            XMLInput.append(fileProcessor.StartTag("AnnotationGroups"));
            for(int i = 0; i < annotList.size(); i++)
                XMLInput.append(fileProcessor.WriteAnnotationGroupProperty((JPDBAnnotationGroupProperty)annotList.elementAt(i)));

            XMLInput.append(fileProcessor.EndTag("AnnotationGroups"));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 || Math.abs(errorCode) >= 50000)
            {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                if(Status.value == 0)
                {
                    // The count is the number of AnnotationGroup elements in the reply, not a
                    // count field. The cast to short wraps for counts above 32767.
                    int noOfAnnot = ParseThis.getNoOfFields("AnnotationGroup");
                    Vector temp = ParseThis.getAnnotationGroupList((short)noOfAnnot, 0);
                    Enumeration en = temp.elements();
                    // annotList is both input and output: on success its contents are replaced by
                    // the groups the reply returns, in reply order.
                    for(annotList.removeAllElements(); en.hasMoreElements(); annotList.addElement((JPDBAnnotationGroupProperty)en.nextElement()));
                }
            }
        }
        catch(IOException e) 
        {

            errorCode = -1006;
            errMsg = "Connection Lost.";            
            jtsConnect.connectStatus = false;
            return ;
        }
        catch(Exception e)
        {            
            errorCode = -1000;
            errMsg = e.toString();
            return;
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }

/** Folder Level API **************************************************************************************** **/

    public void NGOMoveFolder(String cabinetName, int userDBId, String creationDateTime, int moveFolderIndex, int destFolderIndex, 
                                JPDBInteger Status, JPDBFolderProperty movedFolder)
        throws JtsException
    {
        // Sends FolderIndex and DestFolderIndex with the supplied date-time; on success
        // movedFolder receives the folder properties from the reply.
        String serviceName = new String("NGOMoveFolder");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg;
        errMsg = new String();
        try
        {
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", creationDateTime));
            XMLInput.append(fileProcessor.WriteValueOf("FolderIndex", String.valueOf(moveFolderIndex)));
            XMLInput.append(fileProcessor.WriteValueOf("DestFolderIndex", String.valueOf(destFolderIndex)));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 || Math.abs(errorCode) >= 50000)
            {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                if(Status.value == 0)
                    movedFolder.copy(ParseThis.getFolderProperty());
            }
        }
        catch(IOException e) 
        {                     
            errorCode = -1006;
            errMsg = "Connection Lost.";            
            jtsConnect.connectStatus = false;
            return ;
        }
        catch(Exception e)
        {            
            errorCode = -1000;
            errMsg = e.toString();
            return;
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }

    public void NGOCopyFolder(String cabinetName, int userDBId, String creationDateTime, int copyFolderIndex, int destFolderIndex, 
                                JPDBInteger Status, JPDBFolderProperty copiedFolder)
        throws JtsException
    {
        // Same request shape as NGOMoveFolder under the NGOCopyFolder service name; on success
        // copiedFolder receives the folder properties from the reply.
        String serviceName = new String("NGOCopyFolder");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg;
        errMsg = new String();
        try
        {
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", creationDateTime));
            XMLInput.append(fileProcessor.WriteValueOf("FolderIndex", String.valueOf(copyFolderIndex)));
            XMLInput.append(fileProcessor.WriteValueOf("DestFolderIndex", String.valueOf(destFolderIndex)));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 || Math.abs(errorCode) >= 50000)
            {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                if(Status.value == 0)
                    copiedFolder.copy(ParseThis.getFolderProperty());
            }
        }
        catch(IOException e) 
        {                     
            errorCode = -1006;
            errMsg = "Connection Lost.";            
            jtsConnect.connectStatus = false;
            return ;
        }
        catch(Exception e)
        {            
            errorCode = -1000;
            errMsg = e.toString();
            return;
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
            throw new JtsException(errorCode, errMsg);
        }
    }

/** Log Level API ****************************************************************************************** **/
    public void NGOPurgeLog(String cabinetName, int userDBId, String actionIdList, String actionLogIdList, String groupUserIdList, String objectIdList, 
                            char objectType, char groupUserFlag, String dateFrom, String dateUpTo, JPDBInteger Status)
        throws JtsException
    {
        // Each id list is a "#"-separated string, expanded into one element per non-empty token
        // inside its own wrapper element.
        String serviceName = new String("NGOPurgeLog");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg;
        errMsg = new String();
        try
        {
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            // Each wrapper is written even when its list yields no tokens, so "" sends an empty
            // ActionIds element.
            XMLInput.append(fileProcessor.StartTag("ActionIds"));
            for(StringTokenizer st = new StringTokenizer(actionIdList, "#"); st.hasMoreTokens();)
            {
                String str = st.nextToken();
                XMLInput.append(fileProcessor.WriteValueOf("ActionId", str));
            }

            XMLInput.append(fileProcessor.EndTag("ActionIds"));
            XMLInput.append(fileProcessor.StartTag("ActionLogIds"));
            for(StringTokenizer st = new StringTokenizer(actionLogIdList, "#"); st.hasMoreTokens();)
            {
                String str = st.nextToken();
                XMLInput.append(fileProcessor.WriteValueOf("ActionLogId", str));
            }

            XMLInput.append(fileProcessor.EndTag("ActionLogIds"));
            XMLInput.append(fileProcessor.StartTag("GroupUserIds"));
            for(StringTokenizer st = new StringTokenizer(groupUserIdList, "#"); st.hasMoreTokens();)
            {
                String str = st.nextToken();
                XMLInput.append(fileProcessor.WriteValueOf("GroupUserIndex", str));
            }

            XMLInput.append(fileProcessor.EndTag("GroupUserIds"));
            // GroupUserFlag and ObjectType are each sent as a one-character string.
            XMLInput.append(fileProcessor.WriteValueOf("GroupUserFlag", String.valueOf(groupUserFlag)));
            XMLInput.append(fileProcessor.StartTag("ObjectIds"));
            for(StringTokenizer st = new StringTokenizer(objectIdList, "#"); st.hasMoreTokens();)
            {
                String str = st.nextToken();
                XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex", str));
            }

            XMLInput.append(fileProcessor.EndTag("ObjectIds"));
            XMLInput.append(fileProcessor.WriteValueOf("ObjectType", String.valueOf(objectType)));
            // dateFrom and dateUpTo are passed through unchanged; no format is checked here.
            XMLInput.append(fileProcessor.WriteValueOf("DateFrom", dateFrom));
            XMLInput.append(fileProcessor.WriteValueOf("DateTo", dateUpTo));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            // There is no output besides Status, so success is visible only through Status.value
            // being 0.
            if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
        }
        catch(IOException e) 
        {                     
            errorCode = -1006;
            errMsg = "Connection Lost.";
            jtsConnect.connectStatus = false;
            return;
        }
        catch(Exception e)
        {            
            errorCode = -1000;
            errMsg = e.toString();
            return;
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }


	/**
	 * This must be set before any call. If it is null, the stream lookup throws, which becomes
	 * code -1000 and is rethrown as a JtsException. No method here locks it, so two threads
	 * calling at once would share the same streams.
	 */
	
	public void NGOFetchLog(String cabinetName, int userDBId, String actionLogIdList, String groupUserIdList, char groupUserFlag, String objectIdList, char objectType, JPDBInteger noOfEntries, JPDBInteger Status, Vector retLog)
		throws JtsException
	{
		String serviceName=new String("NGOFetchLog");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		int errorCode=0;
		String errMsg=new String();
	
		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		
		// StringTokenizer skips empty tokens, so "3##5#" sends only 3 and 5. An empty list still
		// writes the opening and closing tags. A null list throws, which surfaces as a
		// JtsException with code -1000.
		StringTokenizer st = new StringTokenizer(actionLogIdList,"#");
			XMLInput.append(fileProcessor.StartTag("ActionLogIds"));
			while (st.hasMoreTokens()){
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("ActionLogId",str));
			}
			//*** Write closing tag for ActionLogIds
			XMLInput.append(fileProcessor.EndTag("ActionLogIds"));
        // Group user ids are split on "#" in the same way as the action log ids, with empty tokens
        // dropped.
        st = new StringTokenizer(groupUserIdList,"#");
			XMLInput.append(fileProcessor.StartTag("GroupUserIds"));
			while (st.hasMoreTokens()){
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("GroupUserIndex",str));
			}
			
			//*** Write closing tag for GroupUserIds
			XMLInput.append(fileProcessor.EndTag("GroupUserIds"));
			
		 	// The flag is sent as a one-character string.
		 	XMLInput.append(fileProcessor.WriteValueOf("GroupUserFlag",String.valueOf(groupUserFlag)));

        // Object ids use the same "#" splitting rule and are wrapped in an ObjectIds element.
        st = new StringTokenizer(objectIdList,"#");
			XMLInput.append(fileProcessor.StartTag("ObjectIds"));
			while (st.hasMoreTokens()){
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex",str));
			}
			//*** Write closing tag for ObjectIds
			XMLInput.append(fileProcessor.EndTag("ObjectIds"));

			XMLInput.append(fileProcessor.WriteValueOf("ObjectType",String.valueOf(objectType)));
		
		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		// A new wrapper is made for every call around the same connection streams. The request
		// must be flushed before the reply is read, or the read can wait forever.
		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        inoutStream.writeObject(XMLInput.toString());
        
        inoutStream.flush();

        //*** Read data from Server
        String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message

			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// A nonzero code whose absolute value is under 50000 ends the call here, and Status
			// and the outputs stay as the caller passed them. The finally block still runs, so a
			// code from 1 to 1099 either way becomes a JtsException, while a code from 1100 to
			// 49999 ends the call with no sign of failure. Integer.MIN_VALUE also ends up here
			// with no exception, because Math.abs leaves it negative.
			if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
			Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			// Codes of 50000 or more get past the early return and are stored in Status. In that
			// case this check is false and the outputs are left alone.
			if(Status.value==0){
			    // Extract output specific to this method
				noOfEntries.copy(JPDBInteger.parseInt(ParseThis.getValueOf("NoOfEntries")));

                // The count is narrowed to short. For example, 40000 entries becomes -25536.
                Vector temp = ParseThis.getAuditLog((short)noOfEntries.value);
				
                Enumeration en = temp.elements();
                // The caller's vector is cleared only after the reply parsed without error. On any
                // failure it keeps its earlier contents.
                retLog.removeAllElements();
                while(en.hasMoreElements())
                    retLog.addElement((JPDBAuditLog)en.nextElement());
			
            }
	    }
		catch(IOException e){
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			// Any I/O failure marks the connection as down. This happens whether the failure was
			// in writing the request or reading the reply.
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			// Every other failure, such as a parse error, a bad number or a null argument, becomes
			// code -1000 with the exception text as the message.
			errMsg = e.toString();
		}
		finally {
			// This runs after the early return too, so it turns the local codes -1006 and -1000,
			// and any server code with absolute value 1 to 1099, into a JtsException. Because it
			// throws from finally, the exception replaces the normal return.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}

				

	/**
	 * Status is set only when the server code is zero or has an absolute value of 50000 or more.
	 */
	public void NGODeleteReferences(String cabinetName, int userDBId, String currDateTime, int srcIndex, char foldDocFlag, char deleteAll, String destFolderList, JPDBInteger Status)
		throws JtsException
	{
		String serviceName=new String("NGODeleteReferences");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

				
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		 
		 //*** Call Write Date
		 
		 XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", currDateTime));
		
		 // srcIndex is sent under the FolderIndex tag.
		 XMLInput.append(fileProcessor.WriteValueOf("FolderIndex", String.valueOf(srcIndex)));
				
		 // foldDocFlag is sent under the ObjectType tag.
		 XMLInput.append(fileProcessor.WriteValueOf("ObjectType", String.valueOf(foldDocFlag)));
		
		 XMLInput.append(fileProcessor.WriteValueOf("DeleteAll", String.valueOf(deleteAll)));
		
		 // These ObjectIndex elements are written straight after DeleteAll, with no wrapping
		 // element, unlike the lists in NGOFetchLog.
		 StringTokenizer st = new StringTokenizer(destFolderList,"#");
		 while (st.hasMoreTokens()){
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex",str));
			}
		
		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	//*** Read data from Server
        	String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message

			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// The same early-return rule applies here. An absolute value from 1 to 1099 is thrown
			// by the finally block, and from 1100 to 49999 it returns quietly.
			if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

	
		}
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}

	public void NGORegisterServices(String cabinetName, int userDBId, JPDBServiceProperty inoutService, JPDBInteger Status)
		throws JtsException
	{
		String serviceName=new String("NGORegisterServices");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
				
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		 
		//*** Write ServiceInfo
		XMLInput.append(fileProcessor.WriteServiceProperty(inoutService));

		
		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	//*** Read data from Server
        	String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		

		// The service is overwritten whenever the call gets past the early return. This includes
		// codes of 50000 or more, because there is no Status check here.
		inoutService.copy(ParseThis.getServiceProperty());
		
		}
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}
	
	public void NGOGetServices(String cabinetName, int userDBId, JPDBShort noOfRecords, JPDBInteger Status, Vector resultSet)
		throws JtsException
	{
		String serviceName=new String("NGOGetServices");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		

		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	//*** Read data from Server
        	String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

		// When the status is nonzero, noOfRecords and resultSet are left unchanged.
		if(Status.value==0){
		    // Extract output specific to this method
			noOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecords")));
            Vector temp = ParseThis.getServiceList(noOfRecords.value);
				
            Enumeration en = temp.elements();
            // The result set is replaced only once the whole list has been parsed.
            resultSet.removeAllElements();
            while(en.hasMoreElements())
                resultSet.addElement((JPDBServiceProperty)en.nextElement());
            } 
			
        }	

	   
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		    catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}
	
	public void NGODeleteServices(String cabinetName, int userDBId, short serviceIndex, JPDBInteger Status)
		throws JtsException
	{
		String serviceName=new String("NGODeleteServices");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		
		// The short index is sent as its decimal text.
		XMLInput.append(fileProcessor.WriteValueOf("ServiceIndex", String.valueOf(serviceIndex)));		 
		
		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	//*** Read data from Server
        	String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		
        }	
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}
	
	public void NGOModifyServices(String cabinetName, int userDBId, JPDBServiceProperty inoutService, JPDBInteger Status)
		throws JtsException
	{
		String serviceName=new String("NGOModifyServices");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		
		XMLInput.append(fileProcessor.WriteServiceProperty(inoutService));		 
		
		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());
				
		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	String RecieveBuffer = inoutStream.readObject();
        

		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		// The same early-return rule applies as in the other methods.
		if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		
        }	
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}

	public void NGOAddApplicationInfo(String cabinetName, int userDBId, JPDBApplicationProperty inoutApplication, JPDBInteger Status)
		throws JtsException
	{
		String serviceName=new String("NGOAddApplicationInfo");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
		XMLInput.append(fileProcessor.WriteApplicationProperty(inoutApplication));


		
		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	//*** Read data from Server
        	String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

		// Unlike NGORegisterServices, the application is overwritten only when the status is zero.
		if(Status.value==0){
		    // Extract output specific to this method
			inoutApplication.copy(ParseThis.getApplicationProperty());
				
		} 
		}
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}
	
	public void NGODeleteApplicationInfo(String cabinetName, int userDBId, int createdByAppIndex, JPDBInteger Status)
		throws JtsException
	{
		String serviceName=new String("NGODeleteApplicationInfo");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

				
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		
		// createdByAppIndex is sent under the ApplicationIndex tag.
		XMLInput.append(fileProcessor.WriteValueOf("ApplicationIndex", String.valueOf(createdByAppIndex)));
		
		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	//*** Read data from Server
        	String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		
        }	
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}
	
	public void NGOGetApplicationInfoList(String cabinetName, int userDBId, char exclusiveFlag, int appIndex, JPDBInteger Status, Vector resultSet)
		throws JtsException
	{
		String serviceName=new String("NGOGetApplicationInfoList");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		
		
		XMLInput.append(fileProcessor.WriteValueOf("ExclusiveFlag", String.valueOf(exclusiveFlag)));
		 
		
		XMLInput.append(fileProcessor.WriteValueOf("ApplicationIndex", String.valueOf(appIndex)));
		 
		
		// The icon flag is always sent as Y, so the caller cannot turn it off.
		XMLInput.append(fileProcessor.WriteValueOf("IconFlag", String.valueOf('Y')));
		 
		
		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	//*** Read data from Server
        	String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
    
					if(Status.value==0){
		
						// The record count is kept locally and never reaches the caller. Only the
						// size of resultSet shows how many records came back.
						JPDBShort noOfRecordsFetched = new JPDBShort();
						noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecords")));
		
						Vector temp = ParseThis.getApplicationList(noOfRecordsFetched.value);
		                Enumeration en = temp.elements();
		                // On any failure resultSet keeps its previous contents.
		                resultSet.removeAllElements();
		                while(en.hasMoreElements())
		                    resultSet.addElement((JPDBApplicationProperty)en.nextElement());
		                }
		} 
		
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}

	/**
	 * Status comes before the attachment here, unlike the order of the other methods' parameters.
	 */
	public void NGOAddAttachment(String cabinetName, int userDBId, int docIndex, JPDBInteger Status, JPDBAttachment inoutAttach)
		throws JtsException
	{
		String serviceName=new String("NGOAddAttachment");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
			
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		
		
		// The document index is written before the attachment body, in that order.
		XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(docIndex)));
		
		XMLInput.append(fileProcessor.WriteAttachment(inoutAttach));

		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	//*** Read data from Server
        	String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		// inoutAttach is only written out and is never updated from the reply.
		if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		
		
        }	
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}


	/**
	 * Must be connected before any method is called. Every call reads and writes its streams in
	 * turn, so a call must not overlap another on the same connection.
	 */

	/**
	 * Deletes one or more attachments of a document page. The result code is returned in Status.
	 */
	public void NGODeleteAttachment(String cabinetName, int userDBId, int docIndex, int pageNo, String attachNames, JPDBInteger Status) throws JtsException
	{
		String serviceName = new String("NGODeleteAttachment");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{
			// Separator character for the list of attachment names.
			char arrDelim[] = {(char)0xFF};
			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
			//Create Field Block
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(docIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("PageNo", String.valueOf(pageNo)));
			// attachNames is a list separated by the 0xFF character, and each token becomes its
			// own AttachmentName element. StringTokenizer drops empty tokens, so an empty string
			// or adjacent separators add no element. A null string ends up as -1000.
			StringTokenizer st = new StringTokenizer(attachNames, new String(arrDelim));
			while (st.hasMoreTokens())
			{
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("AttachmentName", str));
			}

			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			// The same text passed to WriteFile is the text sent below.
			fileProcessor.WriteFile(XMLInput.toString());
			
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			// The request is flushed before the blocking read, so the reply is not awaited while
			// the request still sits in a buffer.
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// Status is filled only for 0 or a magnitude of at least 50000. Outputs beyond Status
			// are written only when the code is 0, so for the 50000-range codes the caller's other
			// holders keep what they held.
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

			}

		}
		catch(IOException e)
                {
				errorCode = -1006;
				errMsg = "Connection Lost.";
				// Marks the shared connection as dead so later calls on this Jts can tell. Only an
				// IOException does this. Other failures leave connectStatus alone.
				jtsConnect.connectStatus = false;
                }
		catch(Exception e)
                {
				// Any other exception is reported as -1000 with its toString as the message. That
				// includes a null argument, an unset jtsConnect, or a bad cast while copying
				// results.
				errorCode = -1000;
				errMsg = e.toString();
        }
		finally
		{
			// Only magnitudes 1 to 1099 are thrown, which covers the local -1006 and -1000.
			// Because every exception is caught above, this throw is the only way a failure leaves
			// the method. Codes of 0 or 50000 and above come back through Status instead.
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Sends inoutAttach and, on success, replaces it with the attachment from the reply.
	 */
	public void NGOModifyAttachment(String cabinetName, int userDBId, JPDBInteger Status, JPDBAttachment inoutAttach) throws JtsException
	{
		String serviceName = new String("NGOModifyAttachment");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));

			XMLInput.append(fileProcessor.WriteAttachment(inoutAttach));

			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				// inoutAttach is sent in the request and overwritten with the server's copy only
				// on success.
				if(Status.value == 0)
					inoutAttach.copy(ParseThis.getAttachment());
			}

		}
		catch(IOException e)
        {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e)
        {    	
				errorCode = -1000;
				errMsg = e.toString();
        }
		finally
		{
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * foldDocFlag is sent as the ObjectType character and foldDocIndex as the ObjectIndex.
	 */
	public void NGODetachDDI(String cabinetName, int userDBId, char foldDocFlag,int foldDocIndex, JPDBInteger Status) throws JtsException
	{
		String serviceName = new String("NGODetachDDI");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
			//Create Field Block
			XMLInput.append(fileProcessor.WriteValueOf("ObjectType", String.valueOf(foldDocFlag)));
			XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex", String.valueOf(foldDocIndex)));
			
			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			}

		}
		catch(IOException e)
                {
				errorCode = -1006;
				errMsg = "Connection Lost.";
				jtsConnect.connectStatus = false;
                }
		catch(Exception e)
                {
				errorCode = -1000;
				errMsg = e.toString();
        }
		finally
		{
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * versionNo is truncated to one decimal place before sending. type is in/out.
	 */
	public void NGOProcessLocks(String cabinetName, int userDBId, String currentDate, BigDecimal versionNo,
								JPDBChar type, char objectType, int objectIndex, JPDBInteger Status) throws JtsException
	{
		String serviceName = new String("NGOProcessLocks");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
			//Create Field Block
			XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", currentDate));
			XMLInput.append(fileProcessor.WriteValueOf("Type", String.valueOf(type.value)));
			String str = versionNo.toString();
			// Keeps one digit after the point, truncating rather than rounding: "2.57" gives
			// "2.5". With no point, as in "12", indexOf is -1 and only "1" is kept.
			str = str.substring(0 , str.indexOf(".") + 2);
			XMLInput.append(fileProcessor.WriteValueOf("VersionNo", str));
			XMLInput.append(fileProcessor.WriteValueOf("ObjectType", String.valueOf(objectType)));
			XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex", String.valueOf(objectIndex)));

			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if(Status.value == 0)
					type.copy(new JPDBChar(new String(ParseThis.getValueOf("Type")).charAt(0)));
			}
		}
		catch(IOException e)
        {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e)
        {    	
				errorCode = -1000;
				errMsg = e.toString();
        }
		finally
		{
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Pages through aliases using startFrom and noOfRecordsToFetch. Both counts and the list are
	 * set only on a zero status.
	 */
	public void NGOGetAliasList(String cabinetName, int userDBId, short groupId, String keyword, short startFrom, 
								short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords,
								JPDBInteger Status, Vector aliasList) throws JtsException
	{
		String serviceName = new String("NGOGetAliasList");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
			//Create Field Block
			XMLInput.append(fileProcessor.WriteValueOf("GroupIndex", String.valueOf(groupId)));
			// Keyword uses the same 0xFF separator as attachment names, and each token becomes a
			// Keyword element.
			char arrDelim[] = {(char)0xFF};
			StringTokenizer st = new StringTokenizer(keyword, new String(arrDelim));
			while (st.hasMoreTokens())
			{
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("Keyword", str));
			}
			XMLInput.append(fileProcessor.WriteValueOf("StartPos", String.valueOf(startFrom)));
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch", String.valueOf(noOfRecordsToFetch)));

			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if(Status.value == 0)
				{					
					// Both counts must parse as short. A reply value that does not parse is
					// reported as -1000.
					noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
					int noOfFields = ParseThis.getNoOfFields("KeywordProperty");
					
					// The count is cast to short, so a count above 32767 wraps negative. For
					// example, 40000 becomes -25536.
					Vector temp = ParseThis.getKeywordsList((short)noOfFields);
					Enumeration en = temp.elements();
					// aliasList is emptied and refilled only on a zero status. On any other
					// outcome it keeps its previous elements.
					aliasList.removeAllElements();
					while(en.hasMoreElements())
						aliasList.addElement((JPDBKeywordProperty) en.nextElement());
				}
			
			}

		}
		catch(IOException e)
                {
				errorCode = -1006;
				errMsg = "Connection Lost.";
				jtsConnect.connectStatus = false;
                }
		catch(Exception e)
                {
				errorCode = -1000;
				errMsg = e.toString();
        }
		finally
		{
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}

	}

	/**
	 * Fetches the attachments of a page version into annotObj. versionNo is truncated as in
	 * NGOProcessLocks.
	 */
	public void NGOGetAttachment(String cabinetName, int userDBId, int documentIndex, int pageNo, String attachmentName,
								BigDecimal versionNo, JPDBInteger Status, Vector annotObj) throws JtsException
	{
		String serviceName = new String("NGOGetAttachment");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
			//Create Field Block
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(documentIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("PageNo", String.valueOf(pageNo)));
			XMLInput.append(fileProcessor.WriteValueOf("AttachmentName", attachmentName));
			String str = versionNo.toString();
			// Same one-decimal truncation as in NGOProcessLocks.
			str = str.substring(0 , str.indexOf(".") + 2);
			XMLInput.append(fileProcessor.WriteValueOf("VersionNo", str));

			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if(Status.value == 0)
				{
					// Same short cast as for the alias list. The whole annotObj vector is replaced
					// only on a zero status.
					short noOfRecords = (short)ParseThis.getNoOfFields("Attachment");
						
					Vector temp = ParseThis.getAttachment(noOfRecords);
					Enumeration en = temp.elements();
					annotObj.removeAllElements();
					while(en.hasMoreElements())
					{
						annotObj.addElement((JPDBAttachment) en.nextElement());
					}
				}
			}

		}
		catch(IOException e)
        {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e)
        {    	
				errorCode = -1000;
				errMsg = e.toString();
        }
		finally
		{
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}

	}

	/**
	 * Returns the cabinet counts as a single '#'-separated string in report.
	 */
	public void NGOGetCabinetReport(String cabinetName, int userDBId, char ftsInfoFlag, JPDBInteger Status, JPDBString report) throws JtsException
	{
		String serviceName = new String("NGOGetCabinetReport");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
			//Create Field Block
			XMLInput.append(fileProcessor.WriteValueOf("FTSInfoFlag", String.valueOf(ftsInfoFlag)));

			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if(Status.value == 0)
				{
					// The report holds ten values in this fixed order, each followed by '#',
					// including after the last. For example, "3#10#2#5#0#1#4#7#2#2048#". Callers
					// that split on '#' rely on this order.
					StringBuffer strBuffer = new StringBuffer();
					strBuffer.append(ParseThis.getValueOf("NoOfFolders"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("NoOfDocuments"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("NoOfDataDefinitions"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("NoOfAuthorizedKeywords"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("NoOfUnauthorizedKeywords"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("NoOfGlobalIndexes"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("NoOfDataTypeIndexes"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("NoOfUsers"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("NoOfGroups"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("DataSize"));
					strBuffer.append("#");
					report.copy(new JPDBString(strBuffer.toString()));
				}
			}

		}
		catch(IOException e)
        {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e)
        {   
				errorCode = -1000;
				errMsg = e.toString(); 
        }
		finally
		{
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Fills resultSet with the ancestor folders of folderIndex when any are returned.
	 */
	public void NGOGetAncestorList(String cabinetName, int userDBId, int folderIndex, JPDBInteger Status, Vector resultSet) throws JtsException
	{
		String serviceName = new String("NGOGetAncestorList");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
			//Create Field Block
			XMLInput.append(fileProcessor.WriteValueOf("FolderIndex", String.valueOf(folderIndex)));

			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if(Status.value == 0)
				{
					int noOfFolders = ParseThis.getNoOfFields("Folder");
					// resultSet is cleared only when at least one folder comes back. A successful
					// reply with no folders leaves the caller's earlier contents in place.
					if(noOfFolders > 0)
					{
						Vector temp = ParseThis.getFolderList((short)noOfFolders);
						Enumeration en = temp.elements();
						resultSet.removeAllElements();
						while(en.hasMoreElements())
							resultSet.addElement((JPDBFolderProperty) en.nextElement());
					}
				}
			}

		}
		catch(IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e)
		{ 
			errorCode = -1000;
			errMsg = e.toString();
		}
		finally
		{
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Sends the version comment for one version of the document. versionNo is truncated as in
	 * NGOProcessLocks.
	 */
	public void NGOModifyDocumentVersion(String cabinetName, int userDBId, int docIndex, BigDecimal versionNo,
									 String versionComment, JPDBInteger Status) throws JtsException
	{
		String serviceName = new String("NGOModifyDocumentVersion");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
			//Create Field Block
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(docIndex)));
			String str = versionNo.toString();
			// Same one-decimal truncation as in NGOProcessLocks.
			str = str.substring(0 , str.indexOf(".") + 2);
			XMLInput.append(fileProcessor.WriteValueOf("VersionNo", str));
			XMLInput.append(fileProcessor.WriteValueOf("VersionComment", versionComment));

			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				
			}

		}
		catch(IOException e)
        {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e)
        {    
				errorCode = -1000;
				errMsg = e.toString();
        }
		finally
		{
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}
	}


    /**
     * Every service method writes one request to this connection's streams and then reads the next
     * reply. Calls on one instance must not overlap, or a reply could be paired with the wrong
     * request. The field must be set before any call; if it is null, the call is thrown as -1000.
     */

    /**
     * NGOChangeKeywords() method used to change the keywords of a group.
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param groupId     Group index.
     * @param keywordList List of keywords separated by the character \u00ff.
     * @param finalKeyword Final keyword.
     * @param authorizationFlag Authorization flag.
     * @param keywordIndex Returned keyword index.
     * @param Status     Status of operation.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGOChangeKeywords(String cabinetName, int userDBId,
                                  short groupId, String keywordList, String finalKeyword, char authorizationFlag,
                                  JPDBInteger keywordIndex, JPDBInteger Status)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGOChangeKeywords");

        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        // The request header must come first and CloseInputFile must come last. Everything
        // appended between them makes up the body of the request.
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        // This stays empty unless the reply or a caught exception supplies a message.
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            // Connection info goes before any service-specific value in every request.
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));

            XMLInput.append(fileProcessor.WriteValueOf
                    ((/// Start input specific set up
                            "GroupIndex"), String.valueOf(groupId)));
            // The Keyword elements must sit between this start tag and the matching end tag.
            XMLInput.append(fileProcessor.StartTag("Keywords"));

            StringTokenizer st = new StringTokenizer(keywordList, (char) 255 + "");
            while (st.hasMoreElements()) {
                XMLInput.append(fileProcessor.WriteValueOf("Keyword", st.nextToken()));
            }

            XMLInput.append(fileProcessor.EndTag("Keywords"));

            XMLInput.append(fileProcessor.WriteValueOf("FinalKeyword", finalKeyword));
            // The flag is sent as a one-character string.
            XMLInput.append(fileProcessor.WriteValueOf("AuthorizationFlag",
                    String.valueOf(authorizationFlag)));

            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            // A new wrapper is built on each call, but it uses the connection's streams, so these
            // are shared by all calls.
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            // Flushing before the read makes sure the request has been fully sent before this
            // thread waits for the reply.
            inoutStream.flush();

            // This reads exactly one reply for the one request written above.
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This check and the one in finally together sort the reply code into four cases. A
            // code of 0 goes on to read outputs. A magnitude of 1 to 1099 returns here, and
            // finally then throws JtsException. A magnitude of 1100 to 49999 returns here with no
            // exception, leaving Status as the caller passed it. A magnitude of 50000 or more is
            // copied into Status and stops just below. For example, -1200 returns quietly, -500
            // throws, and 60000 lands in Status.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // A nonzero status returns before any output is read, so the output objects keep
            // whatever values they held before the call.
            if (Status.value != 0) {
                return;
            }

            /* Get values specific to output */
            // Start output specific set up

            keywordIndex.copy(new JPDBInteger(
                    ParseThis.getValueOf("KeywordIndex")));


            /* end output specific set up */

        } catch (IOException e) {
            // The magnitude 1006 is under 1100, so a lost connection always ends in JtsException.
            // Clearing connectStatus marks the shared connection as down for every later call.
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            // Any other failure is thrown as -1000. This includes a failure while reading outputs
            // after Status was already set to 0, such as an empty or unparsable returned value.
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            // This also runs after the early returns in the try block, so a reply code such as
            // -500 is thrown even though the try already returned. A code of 0, or a magnitude of
            // 1100 or more, never throws.
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }
    }


    /**
     * NGOCheckVolume() method used to check the volume of an image.
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param imageIndex       Image index of a document.
     * @param flag             Returned flag.
     * @param Status     Status of operation.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGOCheckVolume(String cabinetName, int userDBId, int imageIndex, JPDBChar flag, JPDBInteger Status)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGOCheckVolume");

        // Each call builds its own request, so no request state is carried over between calls.
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        // The service name goes into the request header, so it must match a service the server
        // knows.
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));

            // The image index is sent as a decimal string.
            XMLInput.append(fileProcessor.WriteValueOf
                    ((/// Start input specific set up
                            "ImageIndex"), String.valueOf(imageIndex)));


            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            // This uses the same shared streams as every other call on this connection.
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            // The error code and message are read before any output, so a failed reply never
            // reaches the output fields.
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This follows the same code ranges as NGOChangeKeywords: magnitudes 1 to 1099 throw,
            // 1100 to 49999 return silently, and 50000 or more go into Status.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // A nonzero status leaves flag unchanged.
            if (Status.value != 0) {
                return;
            }

            /* Get values specific to output */
            // Start output specific set up

            flag.copy(new JPDBChar(
                    ParseThis.getValueOf("Flag").charAt(0)
            ));


            /* end output specific set up */

        } catch (IOException e) {
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }
    }


    /**
     * NGOIsAdmin() method used to check administrator privileges.
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param flag             Returned flag.
     * @param Status     Status of operation.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGOIsAdmin(String cabinetName, int userDBId, JPDBChar flag, JPDBInteger Status)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGOIsAdmin");

        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            // This service sends connection info only and no other values.
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));

            // No additional data required

            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This follows the same code ranges as the other services in this class.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // On success, only the first character of the IsAdmin value is returned. An empty
            // value is thrown as -1000.
            if (Status.value != 0) {
                return;
            }

            /* Get values specific to output */
            // Start output specific set up

            flag.copy(new JPDBChar(
                    ParseThis.getValueOf("IsAdmin").charAt(0)
                    ));

            /* end output specific set up */

        } catch (IOException e) {
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }
    }


    /**
     * NGOPickList() method used to get the values of a field.
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param dataDefIndex     Data definition index.
     * @param objectType       Object type.
     * @param fieldIndex       Index of field.
     * @param prefixString     Initial Prefix Char/String.
     * @param startPos         Row from where it starts fetching the data.
     * @param noOfRecordsToFetch No of Records to Fetch.
     * @param noOfRecordsFetched No of Records Fetched.
     * @param totalNoOfRecords   Total No Of Records.
     * @param Status     Status of operation.
     * @param retList          Vector for storing values of fields.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGOPickList(String cabinetName, int userDBId, int dataDefIndex, char objectType, int fieldIndex,
                            String prefixString, short startPos, short noOfRecordsToFetch, JPDBShort noOfRecordsFetched,
                            JPDBShort totalNoOfRecords, JPDBInteger Status, Vector retList)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGOPickList");

        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));

            // Numeric inputs are sent as decimal strings, and objectType as a one-character
            // string.
            XMLInput.append(fileProcessor.WriteValueOf
                    ((/// Start input specific set up
                            "DataDefIndex"), String.valueOf(dataDefIndex)));
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "ObjectType"), String.valueOf(objectType)));
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "FieldIndex"), String.valueOf(fieldIndex)));
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "PrefixString"), (prefixString)));
            // The start position is sent under the tag StartFrom, not under the parameter's name.
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "StartFrom"), String.valueOf(startPos)));
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "NoOfRecordsToFetch"), String.valueOf(noOfRecordsToFetch)));


            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This follows the same code ranges as the other services in this class.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // A nonzero status returns before retList is cleared, so the caller's list keeps its
            // old contents.
            if (Status.value != 0) {
                return;
            }

            /* Get values specific to output */
            // Start output specific set up

            noOfRecordsFetched.copy(new JPDBShort(
                    ParseThis.getValueOf("NoOfRecordsFetched")));

            totalNoOfRecords.copy(new JPDBShort(
                    ParseThis.getValueOf("TotalNoOfRecords")));
            // The list is cleared only after a successful reply, and it is filled with exactly
            // fieldCount values.
            retList.removeAllElements();
            // The count comes from the reply itself, not from noOfRecordsToFetch.
            int fieldCount = ParseThis.getNoOfFields("FieldValue");
            // A count of zero leaves retList empty.
            if (fieldCount != 0) {
                String fieldValue = null;
                // The first value must be read with getFirstValueOf before any getNextValueOf
                // call. With fieldCount 3, there is one first read and then two next reads, which
                // the loop from 1 provides.
                fieldValue = ParseThis.getFirstValueOf("FieldValue");
                retList.addElement(fieldValue);
                for (int i = 1; i < fieldCount; i++) {
                    fieldValue = ParseThis.getNextValueOf("FieldValue");
                    retList.addElement(fieldValue);
                }
            }

            /* end output specific set up */

        } catch (IOException e) {
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }
    }


    /**
     * NGORegisterForm method registers a form.
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param Status     Status of operation.
     * @param inoutForm         Form sent to the server, replaced by the returned form.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGORegisterForm(String cabinetName, int userDBId, JPDBInteger Status, JPDBForm inoutForm)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGORegisterForm");

        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            // The caller's form is written into the request. On success, the same object is
            // overwritten with the form the server returns.
            XMLInput.append(fileProcessor.WriteForm(inoutForm));

            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This follows the same code ranges as the other services in this class.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // On a nonzero status, inoutForm still holds what the caller sent.
            if (Status.value != 0) {
                return;
            }

            /* Get values specific to output */
            // Start output specific set up

            inoutForm.copy(ParseThis.getForm());

            /* end output specific set up */

        } catch (IOException e) {
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }
    }

    /**
     * NGODeleteForm() method is used to delete a form.
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param currentDate      Datetime string.
     * @param flag             Flag.
     * @param objectIndex      Object index.
     * @param Status     Status of Deleting a form.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGODeleteForm(String cabinetName, int userDBId, String currentDate,
                              char flag, int objectIndex, JPDBInteger Status)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGODeleteForm");

        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            // The date string is sent unchanged as CurrentDateTime, with no formatting applied
            // here.
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));

            XMLInput.append(fileProcessor.WriteValueOf
                    ((/// Start input specific set up
                            "CurrentDateTime"), currentDate));
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "Flag"), String.valueOf(flag)));
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "ObjectIndex"), String.valueOf(objectIndex)));


            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This follows the same code ranges as the other services in this class.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // Status is the only result of this service, so nothing more is read on success.
            if (Status.value != 0) {
                return;
            }

        } catch (IOException e) {
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }
    }


    /**
     * NGOChangeFormProperty method changes the properties of a form.
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param Status     Status of operation.
     * @param inoutForm         Form sent to the server, replaced by the returned form.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGOChangeFormProperty(String cabinetName, int userDBId, JPDBInteger Status, JPDBForm inoutForm)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGOChangeFormProperty");

        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            // The caller's form is sent, and on success it is replaced by the returned form.
            XMLInput.append(fileProcessor.WriteForm(inoutForm));

            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This follows the same code ranges as the other services in this class.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // A nonzero status leaves inoutForm as the caller sent it.
            if (Status.value != 0) {
                return;
            }

            /* Get values specific to output */
            // Start output specific set up
            inoutForm.copy(ParseThis.getForm());

            /* end output specific set up */

        } catch (IOException e) {
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }
    }


    /**
     * NGOGetForm method is used to get properties of a particular form.
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param currentDate      Current date.
     * @param formIndex        Index of the form whose properties are to be fetched.
     * @param Status     Status of operation.
     * @param formProp         Return properties of form.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGOGetForm(String cabinetName, int userDBId, String currentDate, int formIndex,
                           JPDBInteger Status, JPDBForm formProp)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGOGetForm");

        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));

            // The date string is sent unchanged as CurrentDateTime.
            XMLInput.append(fileProcessor.WriteValueOf
                    ((/// Start input specific set up
                            "CurrentDateTime"), currentDate));
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "FormIndex"), String.valueOf(formIndex)));


            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This follows the same code ranges as the other services in this class.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // A nonzero status leaves formProp unchanged.
            if (Status.value != 0) {
                return;
            }

            /* Get values specific to output */
            // Start output specific set up

            formProp.copy(ParseThis.getForm());

            /* end output specific set up */

        } catch (IOException e) {
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }
    }

    /**
     * NGOGetFormList() Get Different Forms
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param dataDefIndex     Data definition index against which forms are retrieved.
     * @param startFrom        From which record Number to Start Fetching.
     * @param noOfRecordsToFetch No of records to Fetch
     * @param noOfRecordsFetched No. of records fetched.
     * @param totalNoOfRecords Total No of records.
     * @param Status     Status of operation.
     * @param formList         Vector returning JPDBForm Objects.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGOGetFormList(String cabinetName, int userDBId, int dataDefIndex, short startFrom,
                               short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords,
                               JPDBInteger Status, Vector formList)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGOGetFormList");

        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));

            XMLInput.append(fileProcessor.WriteValueOf
                    ((/// Start input specific set up
                            "DataDefIndex"), String.valueOf(dataDefIndex)));
            // The start position is sent under the tag StartFrom.
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "StartFrom"), String.valueOf(startFrom)));
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "NoOfRecordsToFetch"), String.valueOf(noOfRecordsToFetch)));


            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This follows the same code ranges as the other services in this class.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // A nonzero status returns before formList is cleared, so the caller's list keeps its
            // old contents.
            if (Status.value != 0) {
                return;
            }

            /* Get values specific to output */
            // Start output specific set up

            noOfRecordsFetched.copy(new JPDBShort(
                    ParseThis.getValueOf("NoOfRecordsFetched")));

            // The total is read from the reply independently of the fetched count.
            totalNoOfRecords.copy(new JPDBShort(
                    ParseThis.getValueOf("TotalNoOfRecords")));
            // The list is emptied only after a successful reply.
            formList.removeAllElements();
            // This call depends on noOfRecordsFetched having been filled from the reply just
            // above. Moving it earlier would pass the caller's old count.
            Vector temp = ParseThis.getFormList(noOfRecordsFetched.value);
            Enumeration en = temp.elements();
            formList.removeAllElements();
            while (en.hasMoreElements()) {
                // Each element is cast to JPDBForm. Any other element type is thrown as -1000.
                formList.addElement((JPDBForm) en.nextElement());
            }

            /* end output specific set up */

        } catch (IOException e) {
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }

    }


  // This class will provide the commands/Methods to handle the communication
  // between the client and the server.


  /**
   * Fetches one page of users for a group into the caller's holders. Status and the counts are set
   * only when the server code is 0 or has magnitude 50000 or more. Codes with magnitude 1 to 1099
   * are thrown as JtsException. Codes from 1100 to 49999 leave every holder unchanged and throw
   * nothing.
   */
  public void NGOGetUserList(String cabinetName,int userDBId, 
                                     short groupIndex, short orderBy,
			             char sortOrder,int prevIndex,String lastSortField,
                                     short noOfRecordsToFetch,JPDBShort noOfRecordsFetched, 
				     JPDBShort totalNoOfRecords, JPDBInteger Status,Vector retUserList) throws JtsException
  {
    String serviceName = new String("NGOGetUserListExt");
    XMLFileProcessor fileProcessor = new XMLFileProcessor();
    StringBuffer XMLInput = new StringBuffer();
    // This call sits outside the try, so anything CreateInputFile throws escapes as it is, not as
    // a JtsException.
    XMLInput.append(fileProcessor.CreateInputFile(serviceName));
    int errorCode=0;
    String errMsg = new String();
    try
    {
      XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
      XMLInput.append(fileProcessor.WriteValueOf("GroupIndex",String.valueOf(groupIndex)));
      XMLInput.append(fileProcessor.WriteValueOf("OrderBy",String.valueOf(orderBy)));
      XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(sortOrder)));
      XMLInput.append(fileProcessor.WriteValueOf("PreviousIndex",String.valueOf(prevIndex)));
      // String.valueOf on a null String gives the text "null", so a null lastSortField is sent as
      // that word.
      XMLInput.append(fileProcessor.WriteValueOf("LastSortField",String.valueOf(lastSortField)));
      XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
      XMLInput.append(fileProcessor.CloseInputFile());

      // The finished request is handed to WriteFile before any of it is written to the connection.
      fileProcessor.WriteFile(XMLInput.toString());

      // This wraps the connection's own streams and takes the next object read as the reply to
      // this request. Nothing here synchronizes on jtsConnect.
      InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
      inoutStream.writeObject(XMLInput.toString());
      inoutStream.flush();

      String RecieveBuffer = inoutStream.readObject();

      XMLParser ParseThis = new XMLParser(RecieveBuffer);
      errorCode=ParseThis.getErrorCode();
      errMsg=ParseThis.getErrorMessage();

      // For example, -50012 passes this test and lands in Status with no exception. -1005 fails it
      // and is thrown from the finally block. 2000 fails it too but is not thrown.
      if(errorCode==0 || Math.abs(errorCode)>=50000)
      {
        Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
	// A nonzero Status here means a server code with magnitude 50000 or more, so counts and lists
	// keep their old values.
	if(Status.value == 0)
        {
          // The fetched count must be set before the list is parsed, because its value tells the
          // parser how many records to read.
          noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
          totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));

	  Vector temp = ParseThis.getUserList(noOfRecordsFetched.value); // Number of records
          Enumeration en = temp.elements();
	  // The caller's list is cleared only after parsing returned. A failed cast part way through
	  // leaves a partial list and becomes code -1000.
	  retUserList.removeAllElements();
          while (en.hasMoreElements())
          {
            retUserList.addElement(((JPDBUserProperty) en.nextElement()));
	  }
        }
      }
    }
    catch(IOException e)
    {
      // Both local codes, -1006 and -1000, have magnitude under 1100, so the finally block always
      // throws them.
      errorCode = -1006;
      errMsg = "Connection Lost.";
		    // Marks the connection as down so later users of jtsConnect can see it was lost.
		    jtsConnect.connectStatus = false;

    }
    catch(Exception e)
    {
      // This also covers a null jtsConnect and a ClassCastException from the list loop. The
      // exception text becomes the message.
      errorCode = -1000;
      errMsg = e.toString();
    }
    finally
    {
      // Throwing from finally is what turns the codes set in the catch blocks into a JtsException.
      // A server code outside 1 to 1099 returns normally.
      if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0)
      {
        throw (new JtsException(errorCode, errMsg));

      }
    }
  }

	/**
	 * Same request, reply and error handling as NGOGetUserList, for groups. mainGroupId is sent
	 * under the name MainGroupIndex.
	 */
	public void NGOGetGroupList(String cabinetName,int userDBId,short userIndex, 
                            short orderBy, char sortOrder,int prevIndex, String lastSortField,short noOfRecordsToFetch, 
                            short mainGroupId, JPDBShort noOfRecordsFetched,JPDBShort totalNoOfRecords, 
			    JPDBInteger Status, Vector returnGroupList) throws JtsException
  {
    String serviceName = new String("NGOGetGroupListExt");
    XMLFileProcessor fileProcessor = new XMLFileProcessor();
    StringBuffer XMLInput = new StringBuffer();
    XMLInput.append(fileProcessor.CreateInputFile(serviceName));
    int errorCode=0;
    String errMsg = new String();
    try
    {
      XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
      XMLInput.append(fileProcessor.WriteValueOf("UserIndex",String.valueOf(userIndex)));
      XMLInput.append(fileProcessor.WriteValueOf("OrderBy",String.valueOf(orderBy)));
      XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(sortOrder)));
      XMLInput.append(fileProcessor.WriteValueOf("PreviousIndex",String.valueOf(prevIndex)));
      // A null lastSortField is sent as the text "null".
      XMLInput.append(fileProcessor.WriteValueOf("LastSortField",String.valueOf(lastSortField)));
      XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
      XMLInput.append(fileProcessor.WriteValueOf("MainGroupIndex",String.valueOf(mainGroupId)));
      XMLInput.append(fileProcessor.CloseInputFile());

      fileProcessor.WriteFile(XMLInput.toString());

      InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
      inoutStream.writeObject(XMLInput.toString());
      inoutStream.flush();

      String RecieveBuffer = inoutStream.readObject();

      XMLParser ParseThis = new XMLParser(RecieveBuffer);
      errorCode=ParseThis.getErrorCode();
      errMsg=ParseThis.getErrorMessage();

      if(errorCode==0 || Math.abs(errorCode)>=50000)
      {
        Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
	if(Status.value == 0)
	{
          noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
          totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));

	  // Reads as many groups as the fetched count just set above.
	  Vector temp = ParseThis.getGroupList(noOfRecordsFetched.value);
          Enumeration en = temp.elements();
	  returnGroupList.removeAllElements();
          while (en.hasMoreElements())
          {
            returnGroupList.addElement(((JPDBGroupProperty) en.nextElement()));
	  }
        }
      }
    }
    catch(IOException e)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
		    jtsConnect.connectStatus = false;

    }
    catch(Exception e)
    {
      errorCode = -1000;
      errMsg = e.toString();
    }
    finally
    {
      if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0)
      {
        throw (new JtsException(errorCode, errMsg));

      }
    }
  }

/**
 * Same request, reply and error handling as NGOGetUserList, for data definitions, with no group
 * filter.
 */
public void NGOGetDataDefList(String cabinetName,int userDBId,
                                     short orderBy,
			             char sortOrder,int prevIndex,String lastSortField,
                                     short noOfRecordsToFetch,JPDBShort noOfRecordsFetched, 
				     JPDBShort totalNoOfRecords, JPDBInteger Status,Vector returnDataDefPropertyList) throws JtsException
  {
    String serviceName = new String("NGOGetDataDefListExt");
    XMLFileProcessor fileProcessor = new XMLFileProcessor();
    StringBuffer XMLInput = new StringBuffer();
    XMLInput.append(fileProcessor.CreateInputFile(serviceName));
    int errorCode=0;
    String errMsg = new String();
    try
    {
      XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
      XMLInput.append(fileProcessor.WriteValueOf("OrderBy",String.valueOf(orderBy)));
      XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(sortOrder)));
      XMLInput.append(fileProcessor.WriteValueOf("PreviousIndex",String.valueOf(prevIndex)));
      XMLInput.append(fileProcessor.WriteValueOf("LastSortField",String.valueOf(lastSortField)));
      XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
      XMLInput.append(fileProcessor.CloseInputFile());

      fileProcessor.WriteFile(XMLInput.toString());

      InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
      inoutStream.writeObject(XMLInput.toString());
      inoutStream.flush();

      String RecieveBuffer = inoutStream.readObject();

      XMLParser ParseThis = new XMLParser(RecieveBuffer);
      errorCode=ParseThis.getErrorCode();
      errMsg=ParseThis.getErrorMessage();

      if(errorCode==0 || Math.abs(errorCode)>=50000)
      {
        Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
	if(Status.value == 0)
        {
          noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
          totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));

	  Vector temp = new Vector();
	  temp = ParseThis.getDataDefList(noOfRecordsFetched.value);
          Enumeration en = temp.elements();
	  returnDataDefPropertyList.removeAllElements();
          while (en.hasMoreElements())
          {
            returnDataDefPropertyList.addElement(((JPDBDataDefProperty) en.nextElement()));
	  }
        }
      }
    }
    catch(IOException e)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
		    jtsConnect.connectStatus = false;
    }
    catch(Exception e)
    {
      errorCode = -1000;
      errMsg = e.toString();
    }
    finally
    {
      if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0)
      {
        throw (new JtsException(errorCode, errMsg));
      }
    }
  }
 /**
  * Same request, reply and error handling as NGOGetUserList, for dictionary keywords, with a name
  * query and an authorization flag.
  */
 public void NGOGetAllKeyWordFromDict(String cabinetName,int userDBId, short groupId,
                  String queryOnName,char authorizationFlag, short orderBy, char sortOrder,int prevIndex, String lastSortField,
		  short noOfRecordsToFetch, JPDBShort noOfRecordsFetched,JPDBShort totalNoOfRecords, 
		  JPDBInteger Status,Vector resultSet) throws JtsException 
  {
    String serviceName = new String("NGOGetAllKeyWordFromDictExt");
    XMLFileProcessor fileProcessor = new XMLFileProcessor();
    StringBuffer XMLInput = new StringBuffer();
    XMLInput.append(fileProcessor.CreateInputFile(serviceName));
    int errorCode=0;
    String errMsg = new String();
    try
    {
      XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
      XMLInput.append(fileProcessor.WriteValueOf("GroupIndex",String.valueOf(groupId)));
      XMLInput.append(fileProcessor.WriteValueOf("AuthorizationFlag",String.valueOf(authorizationFlag)));
      // queryOnName is passed without String.valueOf, so a null reaches WriteValueOf unchanged.
      XMLInput.append(fileProcessor.WriteValueOf("QueryOnName",queryOnName));
      XMLInput.append(fileProcessor.WriteValueOf("OrderBy",String.valueOf(orderBy)));
      XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(sortOrder)));
      XMLInput.append(fileProcessor.WriteValueOf("PreviousIndex",String.valueOf(prevIndex)));
      XMLInput.append(fileProcessor.WriteValueOf("LastSortField",String.valueOf(lastSortField)));
      XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
      XMLInput.append(fileProcessor.CloseInputFile());

      fileProcessor.WriteFile(XMLInput.toString());

	
      InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
      inoutStream.writeObject(XMLInput.toString());
      inoutStream.flush();

      String RecieveBuffer = inoutStream.readObject();

      XMLParser ParseThis = new XMLParser(RecieveBuffer);
      errorCode=ParseThis.getErrorCode();
      errMsg=ParseThis.getErrorMessage();

      if(errorCode==0 || Math.abs(errorCode)>=50000)
      {
        Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
	if(Status.value == 0)
        {
				noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
				totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
				
	  			Vector temp = ParseThis.getKeywordsList(noOfRecordsFetched.value);
          			Enumeration en = temp.elements();
          			// resultSet is never cleared here, so fetched keywords are appended after
          			// whatever the caller already holds, and repeated calls accumulate.
          			while (en.hasMoreElements())
          			{
            			resultSet.addElement(((JPDBKeywordProperty) en.nextElement()));
          			}
        }
      }
    }
    catch(IOException e)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
		    jtsConnect.connectStatus = false;

    }
    catch(Exception e)
    {
      errorCode = -1000;
      errMsg = e.toString();
    }
    finally
    {
      if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0)
      {
        throw (new JtsException(errorCode, errMsg));

      }
    }
  }

 /**
  * Same request, reply and error handling as NGOGetUserList, for folders under folderIndex.
  * creationDateTime is sent as CurrentDateTime.
  */
 public void NGOGetFolderList(String cabinetName, int userDBId, String creationDateTime,
               int folderIndex,int prevIndex, short noOfRecordsToFetch,JPDBShort noOfRecordsFetched,
               JPDBShort totalNoOfRecords, short orderBy,char dataAlsoFlag, char recursiveFlag, char sortOrder,
               String lastSortField,JPDBInteger Status,Vector retFolderList) throws JtsException
  {
    String serviceName = new String("NGOGetFolderListExt");
    XMLFileProcessor fileProcessor = new XMLFileProcessor();
    StringBuffer XMLInput = new StringBuffer();
    XMLInput.append(fileProcessor.CreateInputFile(serviceName));
    int errorCode=0;
    String errMsg = new String();
    try
    {
      XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
      XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime",creationDateTime));
      XMLInput.append(fileProcessor.WriteValueOf("FolderIndex",String.valueOf(folderIndex)));
      XMLInput.append(fileProcessor.WriteValueOf("RecursiveFlag",String.valueOf(recursiveFlag)));
      XMLInput.append(fileProcessor.WriteValueOf("PreviousIndex",String.valueOf(prevIndex)));
      // Unlike the other list calls, lastSortField goes through without String.valueOf, so a null
      // is not turned into "null".
      XMLInput.append(fileProcessor.WriteValueOf("LastSortField",lastSortField));
      XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
      XMLInput.append(fileProcessor.WriteValueOf("OrderBy",String.valueOf(orderBy)));
      XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(sortOrder)));
      XMLInput.append(fileProcessor.WriteValueOf("DataAlsoFlag",String.valueOf(dataAlsoFlag)));
      XMLInput.append(fileProcessor.CloseInputFile());

      fileProcessor.WriteFile(XMLInput.toString());

      InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
      inoutStream.writeObject(XMLInput.toString());
      inoutStream.flush();

      String RecieveBuffer = inoutStream.readObject();

      XMLParser ParseThis = new XMLParser(RecieveBuffer);
      errorCode=ParseThis.getErrorCode();
      errMsg=ParseThis.getErrorMessage();

      if(errorCode==0 || Math.abs(errorCode)>=50000)
      {
        Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
	if(Status.value == 0)
        {
          noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
          totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));


          Vector temp = ParseThis.getFolderList(noOfRecordsFetched.value); // Number of records
          Enumeration en = temp.elements();
	  retFolderList.removeAllElements();
          while (en.hasMoreElements())
          {
            retFolderList.addElement(((JPDBFolderProperty) en.nextElement()));
	  }
        }
      }
    }
    catch(IOException e)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
		    jtsConnect.connectStatus = false;    }
    catch(Exception e)
    {
      errorCode = -1000;
      errMsg = e.toString();
    }
    finally
    {
      if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0)
      {
        throw (new JtsException(errorCode, errMsg));

      }
    }
  }

  /**
   * Same error handling as NGOGetUserList, but one reply carries two pages: documents and their
   * references. Each page has its own previous index, sort field, order and fetch size. The
   * reference holders are set only when Status is 0.
   */
  public void NGOGetDocumentList(String cabinetName, int userDBId, String creationDateTime,int folderIndex,
                     int docIndex, int prevIndex, String lastSortField,short startFrom, 
                     short noOfRecordsToFetch, short orderBy,char sortOrder, char dataAlsoFlag, 
		     int prevRefIndex,String lastRefField, short refOrderBy,char refSortOrder, 
		     short noOfRefToFetch, JPDBShort noOfRecordsFetched,JPDBShort totalNoOfRecords, 
		     JPDBShort noOfReferenceFetched, JPDBShort totalNoOfReference, 
		     char recursiveFlag, char docType, JPDBInteger Status, Vector retDocumentList, 
		     Vector refList) throws JtsException
  {
    String serviceName = new String("NGOGetDocumentListExt");
    XMLFileProcessor fileProcessor = new XMLFileProcessor();
    StringBuffer XMLInput = new StringBuffer();
    XMLInput.append(fileProcessor.CreateInputFile(serviceName));

    int errorCode=0;
    String errMsg = new String();
    try
    {
      XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
      XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime",creationDateTime));
      XMLInput.append(fileProcessor.WriteValueOf("FolderIndex",String.valueOf(folderIndex)));
      XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex",String.valueOf(docIndex)));
      XMLInput.append(fileProcessor.WriteValueOf("PreviousIndex",String.valueOf(prevIndex)));
      // lastSortField and lastRefField are passed as is, so nulls reach WriteValueOf unchanged.
      XMLInput.append(fileProcessor.WriteValueOf("LastSortField",lastSortField));
      XMLInput.append(fileProcessor.WriteValueOf("StartPos",String.valueOf(startFrom)));
      XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
      XMLInput.append(fileProcessor.WriteValueOf("OrderBy",String.valueOf(orderBy)));
      XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(sortOrder)));
      XMLInput.append(fileProcessor.WriteValueOf("DataAlsoFlag",String.valueOf(dataAlsoFlag)));
      XMLInput.append(fileProcessor.WriteValueOf("PreviousRefIndex",String.valueOf(prevRefIndex)));
      XMLInput.append(fileProcessor.WriteValueOf("LastRefField",lastRefField));
      XMLInput.append(fileProcessor.WriteValueOf("RefOrderBy",String.valueOf(refOrderBy)));
      XMLInput.append(fileProcessor.WriteValueOf("RefSortOrder",String.valueOf(refSortOrder)));
	  XMLInput.append(fileProcessor.WriteValueOf("NoOfReferenceToFetch",String.valueOf(noOfRefToFetch)));
	  XMLInput.append(fileProcessor.WriteValueOf("RecursiveFlag",String.valueOf(recursiveFlag)));
	  XMLInput.append(fileProcessor.WriteValueOf("DocumentType",String.valueOf(docType)));
	  
      XMLInput.append(fileProcessor.CloseInputFile());

      fileProcessor.WriteFile(XMLInput.toString());

      InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
      inoutStream.writeObject(XMLInput.toString());
      inoutStream.flush();

      String RecieveBuffer = inoutStream.readObject();

      XMLParser ParseThis = new XMLParser(RecieveBuffer);
      errorCode=ParseThis.getErrorCode();
      errMsg=ParseThis.getErrorMessage();

      if(errorCode==0 || Math.abs(errorCode)>=50000)
      {
        Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
	if(Status.value == 0)
        {
          noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
          totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
          // Both reference counts must be set here, before getReferenceList below uses the fetched
          // one.
          noOfReferenceFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfReferenceFetched")));
          totalNoOfReference.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfReference")));

	  Vector temp = ParseThis.getDocumentList(noOfRecordsFetched.value); // Number of records
          Enumeration en = temp.elements();
	  retDocumentList.removeAllElements();
          while (en.hasMoreElements())
          {
            retDocumentList.addElement(((JPDBDocumentProperty) en.nextElement()));
	  }
     
          // Clearing temp is safe only because its elements were already copied into
          // retDocumentList. The variable is then reused for the reference list.
          temp.removeAllElements();
	  temp = ParseThis.getReferenceList(noOfReferenceFetched.value); // Number of records
          en = temp.elements();
	  // A failed cast in the document loop ends the call before this point, leaving refList with
	  // its old contents.
	  refList.removeAllElements();
          while (en.hasMoreElements())
          {
            refList.addElement((JPDBReference) en.nextElement());
	  }
        } 
      }
    }
    catch(IOException e)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
		    jtsConnect.connectStatus = false;    }
    catch(Exception e)
    {
      errorCode = -1000;
      errMsg = e.toString();
    }
    finally
    {
      if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0)
      {
        throw (new JtsException(errorCode, errMsg));

      }
    }
  }



	/** Connection to the JTS service */

	// NGOFileDocument
	/*
	 * service name : NGOFileDocument Description: File document at a particular
	 * folder
	 */
	public void NGOFileDocument(String cabinetName, int userDBId, int moveDocIndex, int folderIndex, JPDBInteger Status, JPDBDocumentProperty inoutDoc) throws JtsException
	{
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. moveDocIndex - Index of existing
		 * document in the source. d. folderIndex - Index of the folder where
		 * the document to be filed. e. inoutDoc - JPDBDocumentProperty object
		 * which can specify the new document properties. outputs: a. Status -
		 * JPDBinteger object. will have the error code and error message
		 * associated with them b. inoutDoc - JPDBDocumentProperty object :
		 * returns the properties of the filed document.
		 */
		String serviceName = new String("NGOFileDocument");

		// create an XML processor for this call
		XMLFileProcessor fileProcessor = new XMLFileProcessor();

		// append the input buffer with <XmlInputs> Tag
		StringBuffer XMLInput = new StringBuffer();
		// Everything appended later must fall between this opening and CloseInputFile, which is
		// appended last.
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		// errorCode stays 0 unless the reply or a caught exception sets it, and 0 never throws.
		String errMsg = new String();

		try
		{
			// Connection info comes first, ahead of the service-specific values.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("MoveDocumentIndex", String.valueOf(moveDocIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("FolderIndex", String.valueOf(folderIndex)));
			// inoutDoc is sent here as the new properties and is overwritten with the reply only
			// on success.
			XMLInput.append(fileProcessor.WriteDocumentProperty(inoutDoc));

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			// The full request is written, then flushed, before readObject blocks for the reply.
			// Without the flush the server may never receive it.
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			// This blocks until the server replies. A broken stream surfaces as an IOException and
			// is reported as a lost connection.
			String RecieveBuffer = inoutStream.readObject();

			// parse the received XML buffer
			// extract Error Code, message, and then Document Properties of the
			// filed document
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			// Only 0, or a code whose magnitude is 50000 or more, reaches Status. Magnitudes from
			// 1 to 1099 are thrown from the finally block. Magnitudes from 1100 to 49999 neither
			// update Status nor throw, so Status keeps whatever the caller passed in.
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

				// Status can hold a nonzero code of 50000 or more here. Properties are copied only
				// when it is 0; otherwise inoutDoc keeps the values that were sent.
				if (Status.value == 0)
				{
					// no error encountered - update the document properties of
					// JPDBDocumentProperty object
					inoutDoc.copy(ParseThis.getDocumentProperty());
				}
			}
		} // catch IOException
		catch (IOException e)
		{
			// Any IOException raised in the try block is reported as a lost connection and marks
			// the connection down. -1006 lies in the fatal range, so this always ends in a
			// JtsException.
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			// Any other failure, such as a bad cast or an unparsable number, becomes -1000. That
			// is also fatal, and the exception text becomes the message.
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			// Fatal means a magnitude from 1 to 1099. For example, -1006 and -1000 are thrown,
			// while -50001 is only reported through Status. The catches never rethrow, so this is
			// the only place a JtsException leaves the method.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	// NGOPostDocument
	/*
	 * service name : NGOPostDocument Description: Post a document.
	 */
	public void NGOPostDocument(String cabinetName, int userDBId, String currDateTime, short userIndex, String docList, JPDBInteger Status) throws JtsException
	{
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. currDateTime - the current date time.
		 * d. userIndex - the user index e. docList - the list of document
		 * indices separated by "#". outputs: i. JPDBInteger object : returns
		 * the error code and error message generated in the destination
		 * cabinet.
		 */
		String serviceName = new String("NGOPostDocument");

		// create an XML processor for this call
		XMLFileProcessor fileProcessor = new XMLFileProcessor();

		// append the input buffer with <XmlInputs> Tag
		StringBuffer XMLInput = new StringBuffer();
		// The service name goes into the opening header; CloseInputFile must be appended last.
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		String errMsg = new String();

		try
		{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			// currDateTime is sent as given, with no formatting or checking here.
			XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", currDateTime));
			XMLInput.append(fileProcessor.WriteValueOf("UserIndex", String.valueOf(userIndex)));
			// "#" separates the indices. StringTokenizer skips empty tokens, so "5##7" sends two
			// DocumentIndex values and an empty string sends none. A null docList raises
			// NullPointerException, which is reported as -1000.
			StringTokenizer st = new StringTokenizer(docList, "#");
			while (st.hasMoreTokens())
			{
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", str));
			}

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			// parse the received XML buffer
			// extract Error Code, message from response buffer.
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			// The same ranges apply as in NGOFileDocument: 0 or a magnitude of 50000 and above
			// goes to Status, 1 to 1099 is thrown, and other codes are dropped.
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			}

		} // catch IOException
		catch (IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			// Marking the connection down lets the caller see it must reconnect before the next
			// call.
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}

	}

	// NGOPostMessage
	/*
	 * service name : NGOPostMessage
	 */
	public void NGOPostMessage(String cabinetName, int userDBId, String currDateTime, JPDBMessage message, String userList, int imageIndex, int volumeIndex, int docSize, JPDBInteger Status) throws JtsException
	{
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. currDateTime - the current date time.
		 * d. message - JPDBMessage object that contains Message information. e.
		 * userList - list of users, separated by "#" f. imageIndex - image
		 * index g. volumeIndex - volume index h. docSize - document size
		 * outputs: i. Status - JPDBInteger object. will have the error code and
		 * error message associated with them
		 */
		String serviceName = new String("NGOPostMessage");

		// create an XML processor for this call
		XMLFileProcessor fileProcessor = new XMLFileProcessor();

		// append the input buffer with <XmlInputs> Tag
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		String errMsg = new String();
		try
		{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			// currDateTime is sent as given, with no formatting or checking here.
			XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", currDateTime));
			// Message fields are written before the recipient names and the ISIndex value.
			XMLInput.append(fileProcessor.WriteMessage(message));
			// User names are split on "#" the same way: empty tokens are skipped, and a null list
			// fails with -1000.
			StringTokenizer st = new StringTokenizer(userList, "#");
			while (st.hasMoreTokens())
			{
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("UserName", str));
			}
			// The image and volume indices travel as one value; for example, 12 and 3 are sent as
			// "12#3".
			XMLInput.append(fileProcessor.WriteValueOf("ISIndex", String.valueOf(imageIndex) + "#" + String.valueOf(volumeIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentSize", String.valueOf(docSize)));

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			// parse the received XML buffer
			// extract Error Code, message from response buffer.
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			// The same ranges apply: Status is set only for 0 or a magnitude of 50000 and above.
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			}
		} // catch IOException
		catch (IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	// NGOGetDocListForFts
	/*
	 * service name : NGOGetDocListForFts
	 */
	public void NGOGetDocListForFts(String cabinetName, int userDBId, String ftsIndexList, JPDBInteger Status, Vector retDocumentList) throws JtsException
	{
		/*
		 * Description: Retrieves the properties of the documents for the given
		 * FTS indices.
		 */
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. ftsIndexList - index list separated
		 * by "#". outputs: a. Status - JPDBinteger object. will have the error
		 * code and error message associated with them b. retDocumentList -
		 * Vector object contains JPDBDocumentProperty objects. These object
		 * contains the document properties of the FTS Index requested
		 */
		String serviceName = new String("NGOGetDocListForFts");

		// create an XML processor for this call
		XMLFileProcessor fileProcessor = new XMLFileProcessor();

		// append the input buffer with <XmlInputs> Tag
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		String errMsg = new String();
		try
		{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			// FTS indices are split on "#". An empty list sends a request with no FtsIndex values.
			StringTokenizer st = new StringTokenizer(ftsIndexList, "#");
			while (st.hasMoreTokens())
			{
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("FtsIndex", str));
			}

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			// parse the received XML buffer
			// extract Document Properties of the documents from response
			// buffer.
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			// The same ranges apply. Document properties are returned only when Status ends up 0.
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				// The count is narrowed to short, so counts above 32767 wrap; for example, 40000
				// becomes -25536. It is read even when Status is nonzero, but it is used only when
				// Status is 0.
				short noOfRecordsFetched = (short) ParseThis.getNoOfFields("Document");
				// The document list is copied only when the server reported 0.
				if (Status.value == 0)
				{
					Vector temp = ParseThis.getDocumentList(noOfRecordsFetched);
					// Get the list and copy into vectors
					Enumeration en = temp.elements();
					// The caller's list is cleared only after a successful reply, so on any error
					// it keeps its previous contents.
					retDocumentList.removeAllElements();
					while (en.hasMoreElements())
					{
						retDocumentList.addElement((JPDBDocumentProperty) en.nextElement());
					}
				}
			}
		} // catch IOException
		catch (IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	// NGOSetAlarms
	/*
	 * service name : NGOSetAlarms
	 */
	public void NGOSetAlarms(String cabinetName, int userDBId, JPDBInteger Status, Vector alarmList) throws JtsException
	{
		/*
		 * Description: Sets the given alarms.
		 */
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. alarmList - vector list of
		 * "JPDBAlarm" objects outputs: a. Status - JPDBinteger object. will
		 * have the error code and error message associated with them b.
		 * alarmList - replaced with the "JPDBAlarm" objects returned.
		 */
		String serviceName = new String("NGOSetAlarms");

		// create an XML processor for this call
		XMLFileProcessor fileProcessor = new XMLFileProcessor();

		// append the input buffer with <XmlInputs> Tag
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		String errMsg = new String();
		try
		{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			// The Alarms element is written even for an empty list, so the server always receives
			// the wrapper.
			XMLInput.append(fileProcessor.StartTag("Alarms"));
			for (int i = 0; i < alarmList.size(); i++)
			{
				// Every element must be a JPDBAlarm. Any other type throws ClassCastException
				// before anything is sent, and the call fails with -1000.
				XMLInput.append(fileProcessor.WriteAlarm((JPDBAlarm) alarmList.elementAt(i)));
			}
			XMLInput.append(fileProcessor.EndTag("Alarms"));

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			// parse the received XML buffer
			// extract Error Code, message and alarms from response buffer.
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				// Alarms are read from the reply only when the server reported 0.
				if (Status.value == 0)
				{
					// The count is narrowed to short before the call; counts above 32767 wrap.
					int noOfAlarms = ParseThis.getNoOfFields("Alarm");
					Vector temp = ParseThis.getAlarm((short) noOfAlarms);
					// Get the list and copy into vectors
					Enumeration en = temp.elements();
					// alarmList is both input and output. On success its alarms are replaced by
					// those returned; on any error it is left as passed.
					alarmList.removeAllElements();
					while (en.hasMoreElements())
					{
						alarmList.addElement((JPDBAlarm) en.nextElement());
					}
				}
			}
		} // catch IOException
		catch (IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	// NGODeleteAlarms
	/*
	 * service name : NGODeleteAlarms
	 */
	public void NGODeleteAlarms(String cabinetName, int userDBId, JPDBInteger Status, Vector alarmList) throws JtsException
	{
		/*
		 * Description: This method can delete alarms that the application set.
		 */
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. alarmList - vector list of
		 * "JPDBAlarm" objects outputs: a. Status - JPDBinteger object. will
		 * have the error code and error message associated with them
		 */
		String serviceName = new String("NGODeleteAlarms");

		// create an XML processor for this call
		XMLFileProcessor fileProcessor = new XMLFileProcessor();

		// append the input buffer with <XmlInputs> Tag
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		String errMsg = new String();
		try
		{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			XMLInput.append(fileProcessor.StartTag("Alarms"));
			for (int i = 0; i < alarmList.size(); i++)
			{
				// Every element must be a JPDBAlarm, as in NGOSetAlarms, or the call fails with
				// -1000 before sending.
				XMLInput.append(fileProcessor.WriteAlarm((JPDBAlarm) alarmList.elementAt(i)));
			}
			XMLInput.append(fileProcessor.EndTag("Alarms"));

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			// parse the received XML buffer
			// extract Error Code, message from response buffer.
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			// alarmList is only read here and is never changed by this call.
			errMsg = ParseThis.getErrorMessage();

			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			}
		} // catch IOException
		catch (IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	// NGOAcknowledgeAlarms
	/*
	 * service name : NGOAcknowledgeAlarms
	 */
	public void NGOAcknowledgeAlarms(String cabinetName, int userDBId, String alarmIds, JPDBInteger Status, Vector alarmList) throws JtsException
	{
		/*
		 * Description: This method can be used to acknowledge alarms.
		 */
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. alarmIds - Alarm Ids separated by "#"
		 * outputs: a. Status - JPDBinteger object. b. alarmList - Vector object
		 * containing JPDBAlarm objects
		 */
		String serviceName = new String("NGOAcknowledgeAlarms");

		// create an XML processor for this call
		StringBuffer XMLInput = new StringBuffer();
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		// The header is opened before anything else is appended.
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		String errMsg = new String();
		try
		{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			XMLInput.append(fileProcessor.StartTag("Alarms"));
			// Each id becomes its own AlarmIndex value inside Alarms. Empty tokens between "#" are
			// skipped.
			StringTokenizer st = new StringTokenizer(alarmIds, "#");
			// For a StringTokenizer, hasMoreElements behaves the same as hasMoreTokens.
			while (st.hasMoreElements())
			{
				XMLInput.append(fileProcessor.WriteValueOf("AlarmIndex", st.nextToken()));
			}
			XMLInput.append(fileProcessor.EndTag("Alarms"));

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			// parse the received XML buffer
			// extract Error Code, message and alarms from response buffer.
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				// As in NGOSetAlarms, the returned alarms are read only when the server reported
				// 0.
				if (Status.value == 0)
				{
					int noOfAlarms = ParseThis.getNoOfFields("Alarm");
					// The same narrowing to short applies; counts above 32767 wrap.
					Vector temp = ParseThis.getAlarm((short) noOfAlarms);
					// Get the list and copy into vectors
					Enumeration en = temp.elements();
					// On success the caller's alarmList is replaced by the alarms returned; on any
					// error it is left as passed.
					alarmList.removeAllElements();
					while (en.hasMoreElements())
					{
						alarmList.addElement((JPDBAlarm) en.nextElement());
					}
				}
			}
		} // catch IOException
		catch (IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	// NGOGetAlarms
	/*
	 * service name : NGOGetAlarms
	 */
	public void NGOGetAlarms(String cabinetName, int userDBId, short userId, char docType, JPDBInteger Status, Vector alarmList) throws JtsException
	{
		/*
		 * Description: Fetches the alarms of a user.
		 */
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. userId - the user for whom the alarm
		 * is to be fetched. d. docType - the document type. outputs: a. Status
		 * - JPDBinteger object. b. alarmList - Vector object containing
		 * JPDBAlarm objects
		 */
		String serviceName = new String("NGOGetAlarms");

		// create an XML processor for this call
		XMLFileProcessor fileProcessor = new XMLFileProcessor();

		// append the input buffer with <XmlInputs> Tag
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		String errMsg = new String();
		try
		{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			// userId is sent under the UserIndex tag.
			XMLInput.append(fileProcessor.WriteValueOf("UserIndex", String.valueOf(userId)));
			// docType is sent as a one-character string.
			XMLInput.append(fileProcessor.WriteValueOf("DocumentType", String.valueOf(docType)));

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			// parse the received XML buffer
			// extract Error Code, message and alarms from response buffer.
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				// Alarms are read only when the server reported 0.
				if (Status.value == 0)
				{
					int noOfAlarms = ParseThis.getNoOfFields("Alarm");
					// The same narrowing to short applies; counts above 32767 wrap.
					Vector temp = ParseThis.getAlarm((short) noOfAlarms);
					// Get the list and copy into vectors
					Enumeration en = temp.elements();
					// The caller's list is cleared only on success, so on error it keeps its
					// previous contents.
					alarmList.removeAllElements();
					while (en.hasMoreElements())
					{
						alarmList.addElement((JPDBAlarm) en.nextElement());
					}
				}
			}
		} // catch IOException
		catch (IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	// NGOSetReminder
	/*
	 * service name : NGOSetReminder
	 */

	public void NGOSetReminder(String cabinetName, int userDBId, JPDBInteger Status, Vector reminderList, Vector reminderIndexList) throws JtsException
	{
		/*
		 * Description: Sets the given reminders.
		 */
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. reminderList - vector list of
		 * "JPDBReminder" objects outputs: a. Status - JPDBinteger object. It
		 * will have the error code and error message associated with them b.
		 * reminderIndexList - vector list of the Integer reminder indices
		 * generated
		 */
		String serviceName = new String("NGOSetReminder");

		// create an XML processor for this call
		XMLFileProcessor fileProcessor = new XMLFileProcessor();

		// append the input buffer with <XmlInputs> Tag
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		String errMsg = new String();

		try
		{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			// The Reminders wrapper is written even when reminderList is empty.
			XMLInput.append(fileProcessor.StartTag("Reminders"));

			for (int i = 0; i < reminderList.size(); i++)
			{
				// Every element must be a JPDBReminder. Any other type fails the call with -1000
				// before anything is sent.
				XMLInput.append(fileProcessor.WriteReminder((JPDBReminder) reminderList.elementAt(i)));
			}
			XMLInput.append(fileProcessor.EndTag("Reminders"));

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			// The reply is parsed with no XMLParser comment before it. Its code ranges match the
			// other services.
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			// The same ranges apply. Reminder indices are read only when Status is 0.
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				// Indices are read only when the server reported 0.
				if (Status.value == 0)
				{
					// reminderIndexList is appended to, not cleared, so indices already in it stay
					// ahead of the new ones.
					int noOfIndex = ParseThis.getNoOfFields("ReminderIndex");
					for (int i = 0; i < noOfIndex; i++)
					{
						String index = ParseThis.getNextValueOf("ReminderIndex");
						// A non-numeric index throws NumberFormatException, which is reported as
						// -1000 and thrown. Indices added before it stay in the list.
						reminderIndexList.addElement(new Integer(index));
					}
				}
			}
		} // catch IOException
		catch (IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}


	/**
	 * Must be connected before any call. An IOException during a call sets its connectStatus to
	 * false.
	 */

	/**
	 * Deletes the reminders named by a comma-separated index list. Only Status is filled, and only
	 * for code 0 or magnitude 50000 or more.
	 */
	public void NGODeleteReminder(String cabinetName, int userDBId, String reminderIndexes, JPDBInteger Status) throws JtsException {
		String serviceName = new String("NGODeleteReminder");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));	
			// Splits on commas and skips empty tokens, so "3,,5" sends 3 and 5 and an empty string
			// sends no ReminderIndex at all. Tokens are not trimmed, so "3, 5" sends " 5".
			StringTokenizer st = new StringTokenizer(reminderIndexes, ",");
			while (st.hasMoreTokens()) {
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("ReminderIndex", str));
			}
			XMLInput.append(fileProcessor.CloseInputFile());
			// The request is complete here, closed by CloseInputFile, and the same text is sent
			// below.
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			// Pushes the request out before blocking on the single reply read next.
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// Only success (0) or codes with magnitude 50000 or more reach Status. For example,
			// -50001 is copied, while -2000 is neither copied nor thrown, so Status keeps whatever
			// the caller put in it.
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			}
		} catch (IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			// Marks the connection unusable so callers can see it was lost, not just that this
			// request failed.
			jtsConnect.connectStatus = false;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
		} finally {
			// Codes with magnitude from 1 to 1099 become a JtsException, including the local -1006
			// and -1000. Because this check sits in finally, it runs for server codes and caught
			// exceptions alike.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * reminderList is both input and output. Its JPDBReminder entries are sent, and on Status 0 it
	 * is replaced by the reminders the server returns.
	 */
	public void NGOModifyReminder(String cabinetName, int userDBId, JPDBInteger Status, Vector reminderList) throws JtsException {
		String serviceName = new String("NGOModifyReminder");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));		
			XMLInput.append(fileProcessor.StartTag("Reminders"));
			for (int i = 0; i < reminderList.size(); i++) {
				XMLInput.append(fileProcessor.WriteReminder((JPDBReminder) reminderList.elementAt(i)));
			}
			XMLInput.append(fileProcessor.EndTag("Reminders"));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if (Status.value == 0) {
					int noOfReminder = ParseThis.getNoOfFields("Reminder");
					// The count is narrowed to short, which keeps the low 16 bits. A count of
					// 40000 would be passed as -25536.
					Vector temp = ParseThis.getReminder((short) noOfReminder);
					Enumeration en = temp.elements();
					// The list is cleared before refilling. If a cast below fails, the caller is
					// left with a partial list, and the generic catch reports it.
					reminderList.removeAllElements();
					while (en.hasMoreElements())
						reminderList.addElement((JPDBReminder) en.nextElement());
				}
			}
		} catch (IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
		} finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Fetches one page of pending reminders after lastReminderIndex. The counts and reminderList
	 * are only updated when Status is 0; otherwise they keep the caller's values.
	 */
	public void NGOGetPendingReminders(String cabinetName, int userDBId, String currentDateString, int lastReminderIndex, char sortOrder, short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, JPDBInteger Status, Vector reminderList) throws JtsException {
		String serviceName = new String("NGOGetPendingReminders");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));		
			XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", currentDateString));
			XMLInput.append(fileProcessor.WriteValueOf("LastReminderIndex", String.valueOf(lastReminderIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("SortOrder", String.valueOf(sortOrder)));
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch", String.valueOf(noOfRecordsToFetch)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if (Status.value == 0) {
					noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
					int noOfReminder = ParseThis.getNoOfFields("Reminder");
					Vector temp = ParseThis.getReminder((short) noOfReminder);
					Enumeration en = temp.elements();
					reminderList.removeAllElements();
					while (en.hasMoreElements())
						reminderList.addElement((JPDBReminder) en.nextElement());
				}
			}
		} catch (IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} catch (Exception e) {
			errMsg = e.toString();
		} finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Full-text search. On Status 0 the counts are set, and retDocList is replaced with
	 * JPDBDocumentProperty entries.
	 */
	public void NGOSearchText(String cabinetName, int userDBId, String searchCondition, int searchInFolder, char rankingFlag, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, JPDBInteger Status, Vector retDocList) throws JtsException {
		String serviceName = new String("NGOSearchText");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));		
			XMLInput.append(fileProcessor.WriteValueOf("SearchText", searchCondition));
			XMLInput.append(fileProcessor.WriteValueOf("LookInFolder", String.valueOf(searchInFolder)));
			XMLInput.append(fileProcessor.WriteValueOf("Rank", String.valueOf(rankingFlag)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if (Status.value == 0) {
					noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
					// With zero records fetched, retDocList is not cleared and keeps its previous
					// contents.
					if (noOfRecordsFetched.value != 0) {
						Vector temp = ParseThis.getDocumentList(noOfRecordsFetched.value);
						Enumeration en = temp.elements();
						retDocList.removeAllElements();
						while (en.hasMoreElements())
							retDocList.addElement((JPDBDocumentProperty) en.nextElement());
					}
				}
			}
		} catch (IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
		} finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Pages through logged-in users. prevUserId and lastSortField carry the position of the
	 * previous page's last row. On Status 0, retUserList is replaced with noOfRecordsFetched
	 * entries as returned by getUserList.
	 */
	public void NGOGetListOfLogInUser(String cabinetName, int userDBId, short orderBy, short groupIndex, char sortOrder, short prevUserId, String lastSortField, short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, JPDBInteger Status, Vector retUserList) throws JtsException {
		String serviceName = new String("NGOGetListOfLogInUser");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
        String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));		
			XMLInput.append(fileProcessor.WriteValueOf("OrderBy", String.valueOf(orderBy)));
			XMLInput.append(fileProcessor.WriteValueOf("GroupIndex", String.valueOf(groupIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("SortOrder", String.valueOf(sortOrder)));
			XMLInput.append(fileProcessor.WriteValueOf("PreviousUserIndex", String.valueOf(prevUserId)));
			XMLInput.append(fileProcessor.WriteValueOf("LastSortField", lastSortField));
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch", String.valueOf(noOfRecordsToFetch)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if (Status.value == 0) {
					noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
					Vector temp = ParseThis.getUserList(noOfRecordsFetched.value);
					Enumeration en = temp.elements();
					retUserList.removeAllElements();
					while (en.hasMoreElements())
						retUserList.addElement((JPDBUserProperty) en.nextElement());
				}
			}
		} catch (IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
		} finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Reads the alarms for one object and action. alarmList is replaced only when Status is 0.
	 */
	public void NGOGetAlarmsForMail(String cabinetName, int userDBId, int objectIndex, char objectType, int actionType, JPDBInteger Status, Vector alarmList) throws JtsException {
		String serviceName = new String("NGOGetAlarmsForMail");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));		
			XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex", String.valueOf(objectIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("ObjectType", String.valueOf(objectType)));
			XMLInput.append(fileProcessor.WriteValueOf("ActionType", String.valueOf(actionType)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if (Status.value == 0) {
					int noOfAlarms = ParseThis.getNoOfFields("Alarm");
					Vector temp = ParseThis.getAlarm((short) noOfAlarms);
					Enumeration en = temp.elements();
					alarmList.removeAllElements();
					while (en.hasMoreElements())
						alarmList.addElement((JPDBAlarm) en.nextElement());
				}
			}
		} catch (IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
		} finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Same comma-separated index handling as NGODeleteReminder. On Status 0, reminderList is
	 * replaced with the reminders returned.
	 */
	public void NGOGetRemindersForMail(String cabinetName, int userDBId, String reminders, JPDBInteger Status, Vector reminderList) throws JtsException {
		String serviceName = new String("NGOGetRemindersForMail");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));		
			StringTokenizer st = new StringTokenizer(reminders, ",");
			while (st.hasMoreElements()) {
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("ReminderIndex", str));
			}
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if (Status.value == 0) {
					int noOfReminder = ParseThis.getNoOfFields("Reminder");
					Vector temp = ParseThis.getReminder((short) noOfReminder);
					Enumeration en = temp.elements();
					reminderList.removeAllElements();
					while (en.hasMoreElements())
						reminderList.addElement((JPDBReminder) en.nextElement());
				}
			}
		} catch (IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} catch (Exception e) {
			errMsg = e.toString();
		} finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}
}
