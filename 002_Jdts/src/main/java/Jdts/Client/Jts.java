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
			String RecieveBuffer=(String)inoutStream.readObject();

			XMLParser ParseThis=new XMLParser(RecieveBuffer);
			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();

			// Status is written only on success (0) or for server codes of magnitude 50000 and up.
			// For example, -50012 is copied and the call returns normally. A code such as -2000
			// leaves Status as the caller passed it and raises nothing.
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger((int)ParseThis.getErrorCode(),errMsg));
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
			String RecieveBuffer=(String)inoutStream.readObject();
			XMLParser ParseThis=new XMLParser(RecieveBuffer);
			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();

			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger((int)ParseThis.getErrorCode(),errMsg));
				if (Status.value ==0){
					// The counts are read before the list because the parser needs
					// NoOfRecordsFetched to know how many user records to take.
					noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
					// If either count is not a valid short, the -1000 path throws even though
					// Status has already been set to 0.
					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
					Vector temp =(Vector)ParseThis.getUserList(noOfRecordsFetched.value);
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

			String RecieveBuffer=(String)inoutStream.readObject();

			XMLParser ParseThis=new XMLParser(RecieveBuffer);
			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger((int)ParseThis.getErrorCode(),errMsg));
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
			String RecieveBuffer = (String)inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);

			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger((int)ParseThis.getErrorCode(),errMsg));
				if (Status.value ==0){
					// The fetched count drives how many keywords the parser reads below.
					noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
					Vector temp=(Vector)ParseThis.getKeywordsList(noOfRecordsFetched.value);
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
			String RecieveBuffer=(String)inoutStream.readObject();


			XMLParser ParseThis=new XMLParser(RecieveBuffer);
			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger((int)ParseThis.getErrorCode(),errMsg));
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
			String RecieveBuffer=(String)inoutStream.readObject();

			XMLParser ParseThis=new XMLParser(RecieveBuffer);

			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();

			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger((int)ParseThis.getErrorCode(),errMsg));
				if (Status.value ==0){
					// The counts are set before the list is built because getFolderList takes the
					// fetched count.
					noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
					Vector temp =(Vector)ParseThis.getFolderList(noOfRecordsFetched.value);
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
			String RecieveBuffer=(String)inoutStream.readObject();

			XMLParser ParseThis=new XMLParser(RecieveBuffer);
			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();

			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger((int)ParseThis.getErrorCode(),errMsg));
				if (Status.value ==0){
					// As in the other list calls, a malformed count throws -1000 after Status has
					// already become 0.
					noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
					Vector temp =new Vector();
					temp =(Vector)ParseThis.getDataDefList(noOfRecordsFetched.value);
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

	
}
