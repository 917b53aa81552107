package Jdts.Client;

import ISPack.CImageServer;

import Jdts.DataObject.JPDBChar;
import Jdts.DataObject.JPDBFragment;
import Jdts.DataObject.JPDBISReplicate;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.util.Enumeration;
import java.util.Vector;

// This file is an excerpt of the JtsImgSrvr class. It holds a group of service methods that build
// XML requests for volume block, locking, replication and volume path operations, send them through
// jtsConnect, and copy the parsed results back into the caller's holder objects. The other members
// of the class are declared in other excerpts.
public class JtsImgSrvr
{
	/**
	 * This charset name is passed with every request to jtsConnect.execute by every service here.
	 */
	private String JTSEncoding = "ISO8859_1";
	/**
	 * This must be set before any service call. A null connection raises a NullPointerException
	 * inside the try, which is reported as JtsException -1000.
	 */
	public JtsConnection jtsConnect;

	/**
	 *
	 * here the parameters
	 *	pnVolumeId	is Volume Id
	 * pnSiteId is Site id
	 * noOfBlocks return the number BlockIds in the list
	 * sqlStatus is error from the Server
	 *	resultSet is vector of fragments
	 * throws JtsException
	 */

	public void NGOISGetVolBlockFragmentedList(String cabinetName, short pnVolumeId,short pnSiteId, JPDBInteger noOfBlocks, JPDBInteger sqlStatus, Vector resultSet)
	throws JtsException

	{

		String serviceName = new String( "NGOISGetVolBlockFragmentedList");
		int errorCode = 0;
		String errMsg = new String();
		//Building  the string

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();

		//Header of input XML File

		XMLInput.append( fileProcessor.CreateInputFile( serviceName ) );

		// The header is appended before this try, so a failure while building it escapes without
		// the -1000 mapping.
		try{
			XMLInput.append( fileProcessor.WriteValueOf( "CabinetName", cabinetName));
			XMLInput.append( fileProcessor.WriteValueOf(    "VolumeId" , String.valueOf( pnVolumeId ) ) );
			XMLInput.append( fileProcessor.WriteValueOf(    "SiteId"   , String.valueOf( pnSiteId ) ) );


			XMLInput.append( fileProcessor.CloseInputFile());
			fileProcessor.WriteFile( XMLInput.toString() );


			//calling the agent by sending String and receiveing String

			String RecieveBuffer = jtsConnect.execute( XMLInput.toString(), JTSEncoding );

			//parsing the input XML   in Parser

			XMLParser ParseThis = new XMLParser(RecieveBuffer);

			// Server codes fall into three bands. Any code other than 0 or -1 whose magnitude is
			// below 50000 returns at once and leaves every holder untouched. 0, -1 and codes of
			// 50000 or more fall through and fill sqlStatus. The finally block then throws for any
			// magnitude from 1 to 1099, even after the early return. So 500 returns and throws
			// JtsException(500), 5000 returns silently, -1 fills the holders and still throws, and
			// 60053 fills them and does not throw.
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			//checking if return values is eror code or usual return values
			if(errorCode != 0 && errorCode != -1 && Math.abs(errorCode) < 50000)
				return;

			sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			// This is filled for every fall-through code, not only 0. A NoOfBlocks value that
			// Integer.parseInt rejects therefore ends in JtsException -1000 after sqlStatus has
			// already been set.
			noOfBlocks.copy(new JPDBInteger(Integer.parseInt( ParseThis.getValueOf("NoOfBlocks") ) ));

			if (errorCode == 0)
			{
			// The count is narrowed to short, so it must stay at or below 32767; for example 40000
			// wraps to -25536.
			Vector temp=ParseThis.getFragmentList((short)noOfBlocks.value);

			Enumeration info=temp.elements();
			// resultSet is cleared only when the code is 0; on any other path it keeps what the
			// caller put in.
			resultSet.removeAllElements();
			// Each element must be a JPDBFragment; a failed cast is caught and reported as
			// JtsException -1000.
			while(info.hasMoreElements())
					resultSet.addElement((JPDBFragment) info.nextElement());
			}

		}

		catch( Exception e ) {
			CImageServer.JerrLog.debug("Exception in NGOISGetVolBlockFragmentedList", e );
			// -1000 lies inside the thrown band, so every caught Exception or Error reaches the
			// caller as JtsException(-1000), with the throwable's toString as the message.
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		} catch( Error e ){
			CImageServer.JerrLog.debug("Error in NGOISGetVolBlockFragmentedList",  e);
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();

		}finally{
			// This is thrown from finally, so it also fires after the early return inside the try.
			// A code of 0, or one of magnitude 1100 or more, never throws.
			if( Math.abs(errorCode) <1100 && Math.abs(errorCode) > 0 )
				throw new JtsException(errorCode, errMsg);
		}

	}

	/**
	 * Sends the list of documents in resultSet to the server for deletion.
	 */

	public void NGOISDeleteDocumentList(String cabinetName, Vector resultSet) throws JtsException

	{

		// Sends one Document element per entry of resultSet. An empty vector sends a request
		// holding only the cabinet name.
		String serviceName = new String("NGOISDeleteDocumentList");
		int errorCode= 0;
		String errMsg = new String();

		//Building  the string

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();

		//Header of input XML File

		XMLInput.append(fileProcessor.CreateInputFile(serviceName ) );
		try
		{

		XMLInput.append( fileProcessor.WriteValueOf( "CabinetName", cabinetName ) );

		// writing tag and values of Document Index i.e combination of volume index and Document Index

		for(int i=0; i < resultSet.size(); i++)
		{
			//writing start tag
			XMLInput.append( fileProcessor.StartTag("Document") );

			// VolumeIndex carries m_nSiteId and DocumentIndex carries m_nDocsReplicated of each
			// entry. Every entry must be a JPDBISReplicate or the cast fails and -1000 is thrown.
			XMLInput.append( fileProcessor.WriteValueOf(    "VolumeIndex"   , String.valueOf(( (JPDBISReplicate)resultSet.elementAt(i)).m_nSiteId ) ));

			XMLInput.append( fileProcessor.WriteValueOf(    "DocumentIndex" , String.valueOf(((JPDBISReplicate)resultSet.elementAt(i)).m_nDocsReplicated )) );

			//writing endlTag
			XMLInput.append( fileProcessor.EndTag("Document") );
		}
		// writing the closing tag

		XMLInput.append( fileProcessor.CloseInputFile() );

		fileProcessor.WriteFile( XMLInput.toString());

		//calling the agent by sending String and receiveing String

		String RecieveBuffer = jtsConnect.execute( XMLInput.toString(), JTSEncoding );

		//parsing the input XML in Parser

		new  XMLParser( RecieveBuffer );
		// The reply is parsed but its error code is not read. The code is forced to 0, so only a
		// transport, build or parse failure throws.
		errorCode = 0;
		errMsg ="";

		}
		catch( Exception e )
		{
			CImageServer.JerrLog.debug("Exception in NGOISDeleteDocumentList", e );
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		} catch( Error e ){
			CImageServer.JerrLog.debug("Error in NGOISDeleteDocumentList", e );
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}finally{
			if( Math.abs(errorCode) <1100 && Math.abs(errorCode) > 0 )
				throw new JtsException(errorCode, errMsg);
		}
	}

	/**

	here the parameters
	 *	pnVolumeId	is Volume Id
	 * HomeSiteId is the home site
	 * ReplicaSiteId is the replica site
	 * noOfBlocks return the number BlockIds in the list
	 * sqlStatus is error from the Server
	 *	resultSet is vector of BlockIds
	 * throws JtsException
	 */

	public void NGOISGetVolBlockListForReplication(String cabinetName,short pnVolumeId,short HomeSiteId, short ReplicaSiteId,JPDBInteger noOfBlocks,  JPDBInteger sqlStatus, Vector resultSet) throws JtsException
	{

		String serviceName = new String("NGOISGetVolBlockListForReplication");
		int errorCode = 0;
		String errMsg = new String();
		// Building XML string
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();

		//Header of input XML File

		XMLInput.append( fileProcessor.CreateInputFile( serviceName ) );
		try
		{


		XMLInput.append( fileProcessor.WriteValueOf( "CabinetName", cabinetName));

		XMLInput.append( fileProcessor.WriteValueOf(    "VolumeIndex" , String.valueOf( pnVolumeId ) ) );

		XMLInput.append( fileProcessor.WriteValueOf(    "HomeSite" , String.valueOf( HomeSiteId ) ) );

		XMLInput.append( fileProcessor.WriteValueOf(    "ReplicaSite" , String.valueOf( ReplicaSiteId) ) );

		// closing of Input

		XMLInput.append( fileProcessor.CloseInputFile() );

		fileProcessor.WriteFile( XMLInput.toString() );

		//calling the agent by sending String and recieveing String

		String RecieveBuffer = jtsConnect.execute( XMLInput.toString(), JTSEncoding );


		//calling the parser with received String
		XMLParser ParseThis = new XMLParser(RecieveBuffer);

		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();

		// The same bands as in NGOISGetVolBlockFragmentedList: a nonzero code other than -1 below
		// 50000 returns with the holders untouched.
		if(errorCode != 0 && errorCode != -1 && Math.abs(errorCode) < 50000)
			return;
		sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

		if (errorCode == 0)
		{

			// Unlike NGOISGetVolBlockFragmentedList, noOfBlocks is filled only for code 0, so -1
			// and codes of 50000 or more leave it as it was.
			noOfBlocks.copy(new JPDBInteger(Integer.parseInt( ParseThis.getValueOf("NoOfBlocks") ) ));

			//	calling a method in parser which extract a vector LinkedList of Integers.

			Vector temp=ParseThis.getRepBlockList(noOfBlocks.value);

			// Elements from getRepBlockList are cast to JPDBFragment; a mismatch ends in
			// JtsException -1000, and resultSet stays cleared.
			Enumeration info=temp.elements();
			resultSet.removeAllElements();
			while(info.hasMoreElements())
					resultSet.addElement((JPDBFragment) info.nextElement());
			}

		}catch( Exception e ) {
			CImageServer.JerrLog.debug("Exception in NGOISGetVolBlockListForReplication",e );
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append( e );
			errMsg = str.toString();
		} catch( Error e ){
			CImageServer.JerrLog.debug("Error in NGOISGetVolBlockListForReplication", e );
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}finally{
			if( Math.abs(errorCode) <1100 && Math.abs(errorCode) > 0 )
				throw new JtsException(errorCode, errMsg);
		}
	}


	/**
	 * This overload reports block counters through holders instead of a list, and also sends the
	 * user and process ids.
	 */
	public void NGOISGetVolBlockListForReplication(String cabinetName, short pnVolumeId,
												   short HomeSiteId, short ReplicaSiteId,
												   int UserId, short ProcId,  JPDBInteger noOfBlocks,
												   JPDBInteger sqlStatus, JPDBInteger oVolBlockId,
												   JPDBInteger oCurrVolBlockId) throws JtsException
	{

		String serviceName = new String("NGOISGetVolBlockListForReplication");
		int errorCode = 0;
		String errMsg = new String();
		// Building XML string
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();

		//Header of input XML File

		XMLInput.append( fileProcessor.CreateInputFile( serviceName ) );
		try
		{


		XMLInput.append( fileProcessor.WriteValueOf( "CabinetName", cabinetName));

		XMLInput.append( fileProcessor.WriteValueOf(    "VolumeIndex" , String.valueOf( pnVolumeId ) ) );

		XMLInput.append( fileProcessor.WriteValueOf(    "HomeSite" , String.valueOf( HomeSiteId ) ) );

		XMLInput.append( fileProcessor.WriteValueOf(    "ReplicaSite" , String.valueOf( ReplicaSiteId) ) );

		// This overload always sends "Y" here.
		XMLInput.append( fileProcessor.WriteValueOf(    "FetchNextOnly" , "Y" ) );

		XMLInput.append( fileProcessor.WriteValueOf(    "UserIndex" , String.valueOf( UserId) ) );

		XMLInput.append( fileProcessor.WriteValueOf(    "ProcessId" , String.valueOf( ProcId) ) );

		// closing of Input

		XMLInput.append( fileProcessor.CloseInputFile() );

		fileProcessor.WriteFile( XMLInput.toString() );

		//calling the agent by sending String and recieveing String

		String RecieveBuffer = jtsConnect.execute( XMLInput.toString(), JTSEncoding );


		//calling the parser with received String
		XMLParser ParseThis = new XMLParser(RecieveBuffer);

		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();

		if(errorCode != 0 && errorCode != -1 && Math.abs(errorCode) < 50000)
			return;
		sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

		if (errorCode == 0)
		{

			// The three holders are filled only for code 0. Each value must parse as an int or the
			// call throws JtsException -1000, possibly after some holders are already set.
			noOfBlocks.copy(new JPDBInteger(Integer.parseInt( ParseThis.getValueOf("NoOfBlocks") ) ));
			oVolBlockId.copy(  new JPDBInteger(Integer.parseInt( ParseThis.getValueOf("Id") ) ));
			oCurrVolBlockId.copy(  new JPDBInteger(Integer.parseInt( ParseThis.getValueOf("CurrentVolBlock") ) ));
			}

		}catch( Exception e ) {
			CImageServer.JerrLog.debug("Exception in NGOISGetVolBlockListForReplication",e );
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append( e );
			errMsg = str.toString();
		} catch( Error e ){
			CImageServer.JerrLog.debug("Error in NGOISGetVolBlockListForReplication", e );
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}finally{
			if( Math.abs(errorCode) <1100 && Math.abs(errorCode) > 0 )
				throw new JtsException(errorCode, errMsg);
		}
	}
		

/**********************************************************************************************
 ** Function:			void NGOISLockObject()
 **
 ** Function Code:	This is function implements the NGOISLockObject API
 **********************************************************************************************/

public void NGOISLockObject( String CabinetName, short SiteId,short VolumeId, int VolBlockId,int UserId, short ProcId, JPDBInteger LockBy, JPDBShort ForProcId, JPDBInteger sqlStatus ) throws JtsException
{
	// Locks one volume block for the given user and process; the outcome comes back through
	// sqlStatus and, for two codes, one extra holder.
	String ServiceName = new String( "NGOISLockObject" );
	int errorCode = 0;
	String errMsg = new String();

	//Parser obj
	XMLParser ParseThis = null;

	String RecieveBuffer = new String();
	XMLFileProcessor fileProcessor = new XMLFileProcessor();
	StringBuffer XMLInput = new StringBuffer();

	//Header of input XML File

	XMLInput.append( fileProcessor.CreateInputFile( ServiceName ) );

	try
	{
		XMLInput.append( fileProcessor.WriteValueOf( "CabinetName"  , CabinetName ) );
		XMLInput.append( fileProcessor.WriteValueOf( "SiteId"  , String.valueOf( SiteId ) ) );
		XMLInput.append( fileProcessor.WriteValueOf( "VolumeId"  , String.valueOf( VolumeId ) ) );
		XMLInput.append( fileProcessor.WriteValueOf( "VolBlockId"  , String.valueOf( VolBlockId ) ) );
		XMLInput.append( fileProcessor.WriteValueOf( "UserIndex"  , String.valueOf( UserId ) ) );
		XMLInput.append( fileProcessor.WriteValueOf( "ProcessId"  , String.valueOf( ProcId ) ) );

		XMLInput.append( fileProcessor.CloseInputFile() );
		fileProcessor.WriteFile( XMLInput.toString() );

		RecieveBuffer = jtsConnect.execute( XMLInput.toString(), JTSEncoding );

		ParseThis = new XMLParser( RecieveBuffer );
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		//checking if return values is eror code or usual return values
		if( errorCode != 0 && errorCode != -1 && Math.abs(errorCode) < 50000 )
			 return;

		// Codes 60053 and 60055 pass the 50000 filter and sit above the throw band, so they return
		// normally with sqlStatus set.
		sqlStatus.copy( new JPDBInteger( ParseThis.getErrorCode(), errMsg )); 
		//checking for two more error code if recived from the agent
		if( errorCode == 60053)
			LockBy.copy( new JPDBInteger( Integer.parseInt( ParseThis.getValueOf( "LockByUser" ) ) ) );
		// At most one of LockBy and ForProcId is written per call; the other keeps the caller's
		// value.
		if( errorCode == 60055)
			ForProcId.copy( new JPDBShort( Short.parseShort( ParseThis.getValueOf( "ForProcessId"  ) ) ) );
	}
	//catching exceptions
	catch( Exception e ) {
		CImageServer.JerrLog.debug("Exception in NGOISLockObject",  e );
		errorCode = -1000;
		StringBuffer str = new StringBuffer();
 		str.append(e );
		errMsg = str.toString();
	} catch( Error e ){
		CImageServer.JerrLog.debug("Error in NGOISLockObject", e );
		errorCode = -1000;
		StringBuffer str = new StringBuffer();
 		str.append( e );
		errMsg = str.toString();
	}
	finally{
		if( Math.abs(errorCode) <1100 && Math.abs(errorCode) > 0 )
			throw new JtsException(errorCode, errMsg);
	}
}

/**********************************************************************************************
	** Function:			void NGOISUNLockObject()
	**
	** Function Code:	This is function implements the NGOISUNLockObject API
	********************************************************************************************/
	public void NGOISUNLockObject( String CabinetName, short SiteId, short VolumeId,  int VolBlockId, JPDBInteger sqlStatus )throws JtsException
	{
	// Only sqlStatus is filled, under the same code bands as the lock service.
	String ServiceName = new String( "NGOISUNLockObject" );
  int errorCode = 0;
		String errmsg = new String();
	//Parser obj
	XMLParser ParseThis = null;

	String RecieveBuffer = new String();
	XMLFileProcessor fileProcessor = new XMLFileProcessor();
	StringBuffer XMLInput = new StringBuffer();

	//Header of input XML File

	XMLInput.append( fileProcessor.CreateInputFile( ServiceName ) );

	try
		{
		XMLInput.append( fileProcessor.WriteValueOf( "CabinetName"  , CabinetName ) );

		XMLInput.append( fileProcessor.WriteValueOf( "SiteId"       , String.valueOf( SiteId ) ) );

		XMLInput.append( fileProcessor.WriteValueOf( "VolumeId"     , String.valueOf( VolumeId ) ) );

		XMLInput.append( fileProcessor.WriteValueOf( "VolBlockId"   , String.valueOf( VolBlockId ) ) );

		XMLInput.append( fileProcessor.CloseInputFile() );

		fileProcessor.WriteFile( XMLInput.toString() );

		RecieveBuffer = jtsConnect.execute( XMLInput.toString(), JTSEncoding );

		ParseThis = new XMLParser( RecieveBuffer );

		 	errorCode = ParseThis.getErrorCode();
		errmsg = ParseThis.getErrorMessage();
		// checking for success or warning of the return value or errorCode

			if( errorCode != 0 && errorCode != -1 && Math.abs(errorCode) < 50000 )
		  return;

    	sqlStatus.copy( new JPDBInteger( ParseThis.getErrorCode(), errmsg ) ); 

	}
	//catching all other error code

	catch( Exception e ) {

		CImageServer.JerrLog.debug("Exception in NGOISUNLockObject", e );
			errorCode = -1000;
		StringBuffer str = new StringBuffer();
 str.append( e );
		errmsg = str.toString();
	} catch( Error e ){
		CImageServer.JerrLog.debug("Error in NGOISUNLockObject", e );
			errorCode = -1000;
		StringBuffer str = new StringBuffer();
 str.append( e );
	 		errmsg = str.toString();
	}
	finally{
		if( Math.abs(errorCode) <1100 && Math.abs(errorCode) > 0 )
			throw new JtsException(errorCode, errmsg);
	}
	 }
	 
/**********************************************************************************************
	** Function:	void NGOISUNLockObject()
	**
	** Function Code:	This is function implements the NGOISUNLockObject API
	********************************************************************************************/
	//inline overloading here is implemented over the above function by adding a parameter ReplicaSiteId
	public void NGOISUNLockObject( String CabinetName, short SiteId, short VolumeId, int VolBlockId, short ReplicaSiteId, JPDBInteger sqlStatus ) throws JtsException
	{
		String ServiceName = new String( "NGOISUNLockObject" );
		int errorCode = 0;
		String errmsg = new String();
		//Parser obj
		XMLParser ParseThis = null;

		String RecieveBuffer = new String();
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();

		//Header of input XML File

		XMLInput.append( fileProcessor.CreateInputFile( ServiceName ) );
		try{
			XMLInput.append( fileProcessor.WriteValueOf( "CabinetName"    , CabinetName ) );
			XMLInput.append( fileProcessor.WriteValueOf( "SiteId"         , String.valueOf( SiteId ) ) );
			XMLInput.append( fileProcessor.WriteValueOf( "VolumeId"       , String.valueOf( VolumeId ) ) );
			XMLInput.append( fileProcessor.WriteValueOf( "VolBlockId"     , String.valueOf( VolBlockId ) ) );
			// This is the only tag that differs from the shorter overload; the service name stays
			// NGOISUNLockObject.
			XMLInput.append( fileProcessor.WriteValueOf( "ReplicaSiteId"  , String.valueOf( ReplicaSiteId ) ) );

			XMLInput.append( fileProcessor.CloseInputFile() );

			fileProcessor.WriteFile( XMLInput.toString() );

			RecieveBuffer = jtsConnect.execute( XMLInput.toString(), JTSEncoding );

			ParseThis = new XMLParser( RecieveBuffer );

 			errorCode = ParseThis.getErrorCode();
			errmsg = ParseThis.getErrorMessage();
			//checking for success or warning of the return value or errorCode

 			if( errorCode != 0 && errorCode != -1 && Math.abs(errorCode) < 50000 )
		  return ;

		sqlStatus.copy( new JPDBInteger( ParseThis.getErrorCode(), errmsg ) );
		}
		//catching all other error code
	 
		catch( Exception e ) {
			CImageServer.JerrLog.debug("Exception in NGOISUNLockObject", e );
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
 str.append( e );
			errmsg = str.toString();
		} catch( Error e ){
		CImageServer.JerrLog.debug("Error in NGOISUNLockObject", e );
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
 str.append( e );
			errmsg = str.toString();
		}
		finally{
			 if( Math.abs(errorCode) <1100 && Math.abs(errorCode) > 0 )
			throw new JtsException(errorCode, errmsg);
		}

	}
	
	/**
	 * Sends the new block path for a volume and site, and copies the volume and site details of
	 * the reply into the caller's holders.
	 */
	public void NGOISChangeDefVolumePathExt( String cabinetName, short pnVolumeId, short pnClientSite, String newvolBlockPath,
			 JPDBString volumeName, JPDBShort volBlockSize, JPDBChar replicateType, JPDBInteger newBlockId,
			 JPDBString siteAdd, JPDBShort portId, JPDBShort homeSite, JPDBInteger sqlStatus) throws JtsException
	{
		String serviceName = new String("NGOISChangeDefVolumePathExt");
		int errorCode= 0;
		String errMsg = new String();

		//Building  the string

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		String LReplicateType = null;
		//Header of input XML File

		XMLInput.append(fileProcessor.CreateInputFile(serviceName ) );
		try
		{

		XMLInput.append( fileProcessor.WriteValueOf( "CabinetName", cabinetName ) );
		XMLInput.append( fileProcessor.WriteValueOf( "VolumeIndex", String.valueOf(pnVolumeId)));
		XMLInput.append( fileProcessor.WriteValueOf( "SiteId", String.valueOf( pnClientSite )));
		XMLInput.append( fileProcessor.WriteValueOf( "NewBlockPath", newvolBlockPath ) );

		// writing the closing tag

		XMLInput.append( fileProcessor.CloseInputFile() );

		fileProcessor.WriteFile( XMLInput.toString());

		//calling the agent by sending String and receiveing String

	String RecieveBuffer = jtsConnect.execute( XMLInput.toString(), JTSEncoding );

		//parsing the input XML in Parser

		XMLParser ParseThis = new  XMLParser( RecieveBuffer );

		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();

		if(errorCode != 0 && errorCode != -1 && Math.abs(errorCode) < 50000)
			return;
		sqlStatus.copy( new JPDBInteger( ParseThis.getErrorCode(), errMsg ) ); 
		// Every reply field is read for any fall-through code. A missing or non-numeric
		// VolBlockSize, NewBlockId, PortId or HomeSite throws JtsException -1000 after sqlStatus
		// and the earlier holders have been set.
		volumeName.copy( new JPDBString( ParseThis.getValueOf("VolumeName") ));
		// The value must fit a short, from -32768 to 32767, or Short.parseShort throws.
		volBlockSize.copy( new JPDBShort( Short.parseShort( ParseThis.getValueOf("VolBlockSize") )) );

		LReplicateType = ParseThis.getValueOf("ReplicateType");
		// replicateType is left unchanged when the reply has no ReplicateType. Otherwise only the
		// first character is kept, so "RW" becomes 'R'.
		if(LReplicateType != null && !LReplicateType.equals(""))
			replicateType.copy( new JPDBChar( LReplicateType.charAt(0) ));
		newBlockId.copy( new JPDBInteger( Integer.parseInt( ParseThis.getValueOf("NewBlockId") )) );
		siteAdd.copy( new JPDBString( ParseThis.getValueOf("SiteAdd")) );
		portId.copy( new JPDBShort( Short.parseShort( ParseThis.getValueOf("PortId")) ));
		homeSite.copy( new JPDBShort( Short.parseShort( ParseThis.getValueOf("HomeSite")) ));

		}

		catch( Exception e ) {
			CImageServer.JerrLog.debug("Exception in NGOISChangeDefVolumePathExt", e );
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append( e );
			errMsg = str.toString();
		} catch( Error e ){
			CImageServer.JerrLog.debug("Error in NGOISChangeDefVolumePathExt", e );
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}finally{
 			if( Math.abs(errorCode) <1100 && Math.abs(errorCode) > 0 )
			throw new JtsException(errorCode, errMsg);
		}

		}
	
}
