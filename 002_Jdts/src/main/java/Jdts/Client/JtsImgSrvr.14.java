package Jdts.Client;

import ISPack.CImageServer;

import Jdts.DataObject.JPDBChar;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Client side of the image server services. The volume block move
 * and replicate service methods build XML requests, send them
 * over the connection and copy the parsed reply values into the caller's holders.
 */
public class JtsImgSrvr 
{

	/* Encoding to be used
	 */	
	
	private String JTSEncoding = "ISO8859_1";	
	/**
	 * Must be set before any service call. When it is null the execute call throws a
	 * NullPointerException, which the catch turns into code -1000 and then a JtsException.
	 */
	public JtsConnection jtsConnect;

	/**
	 * This method Creates a xml input string and sends to 
	 * the  server by calling the execute method in the 
	 * JtsConnection class. It intern returns the JTS 
	 * output string which is in xml format. It uses XML 
	 * Parser to parse the output string and copies into 
	 * JPDB objects and return the values.
	 *
	 * @param cabinetName - Cabinet Name
	 * @param pnVolumeId - Volume Index
	 * @param pnClientSite - Client Site
	 * @param pnVolBlockId - Volume Block Index
	 * @param pnUserId - User Index
	 * @param pnProcId - Process Id
	 * @param pnNewVolBlockPath - New Volume Block Path
	 * @param sqlStatus - [OUT] JPDBInteger Object is filled 
	 *                    with  new error code and error message. 
	 * @param LockBy - [OUT]User holding the lock
	 * @param ProcId - [OUT]Process holding the lock
	 * @throws JtsException
	 */

	public void NGOISMoveVolumeBlock(String cabinetName,short pnVolumeId,short pnClientSite,int pnVolBlockId,int pnUserId,short pnProcId,String pnNewVolBlockPath,JPDBInteger sqlStatus,JPDBInteger LockBy, JPDBShort ProcId) throws JtsException
	{
		String serviceName = new String("NGOISMoveVolumeBlock");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("ClientSite",String.valueOf(pnClientSite)));
			XMLInput.append(fileProcessor.WriteValueOf("VolBlockId",String.valueOf(pnVolBlockId)));
			XMLInput.append(fileProcessor.WriteValueOf("NewVolBlockPath",pnNewVolBlockPath));
			XMLInput.append(fileProcessor.WriteValueOf("UserId",String.valueOf(pnUserId)));
			XMLInput.append(fileProcessor.WriteValueOf("ProcessId",String.valueOf(pnProcId)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			String RecieveBuffer;
			// The encoding name passed is a Java alias for ISO-8859-1, which holds one byte per
			// character.
			RecieveBuffer = this.jtsConnect.execute(XMLInput.toString(),JTSEncoding);
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// Holders are written only for code 0, code -1, or an absolute value of 50000 or more,
			// such as 60053. Any other code leaves every holder, sqlStatus included, as the caller
			// passed it.
			if (errorCode==0 || errorCode==-1 || Math.abs(errorCode)>=50000) {
				// sqlStatus is written first. If a later value fails to parse, sqlStatus still
				// holds the server code while the thrown exception carries -1000.
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				// lock error codes: report who holds the lock
				if (errorCode ==60053 || errorCode==60055) {
					// Only the two lock codes read LockByUser and ProcessId. A missing or
					// non-numeric value here ends the call with -1000.
					LockBy.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("LockByUser"))));
					ProcId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("ProcessId"))));
				}
			}
		}
		catch(Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISMoveVolumeBlock",e);
			// Any failure maps to -1000 so that the finally block throws it. This includes a reply
			// value that does not parse as a number. Holders copied before the failing line keep
			// their new values.
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}
		catch(Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISMoveVolumeBlock",e);
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}
		finally
		{
			// The catch blocks never rethrow, so this is the only way an error leaves the method.
			// A code whose absolute value is 1 to 1099 is thrown. For example, server code 500
			// throws, -1000 from a caught failure throws, and -1 throws even after the holders
			// were filled. Codes from 1100 to 49999 return normally with nothing written.
			// Integer.MIN_VALUE stays negative under Math.abs, so that code neither fills holders
			// nor throws.
			if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0)
			{
				throw new JtsException(errorCode,errMsg);
			}
		}
	}

	/**
	 * This method Creates a xml input string and sends to 
	 * the  server by calling the execute method in the 
	 * JtsConnection class. It intern returns the JTS 
	 * output string which is in xml format. It uses XML 
	 * Parser to parse the output string and copies into 
	 * JPDB objects and return the values.
	 *
	 * @param cabinetName - Cabinet Name
	 * @param pnVolumeId - Volume Index
	 * @param pnVolBlockId - Volume Block Index
	 * @param pnRepSite - Replication Site
	 * @param pnUserId - User Id
	 * @param pnProcId - Process Id
	 * @param volumeName - [OUT]Volume Name
	 * @param volBlockSize - [OUT]Volume Block Size
	 * @param replicateType - [OUT]Replicate Type
	 * @param newVolBlockId - [OUT]New Volume Block Id
	 * @param docsReplicated - [OUT]Documents Replicated
	 * @param noOfDocsToReplicate - [OUT]No. Of Docs to be Replicated
	 * @param replicatePath - [OUT]Replicate Path
	 * @param repSiteAdd - [OUT]Replicate Site Address
	 * @param repPortId - [OUT]Replicate Port Id
	 * @param homeSite - [OUT]Home Site 
	 * @param sqlStatus - [OUT] JPDBInteger Object is filled 
	 *                    with  new error code and error message. 
	 * @param resultSet - [OUT]List of documents to replicate
	 * @param LockBy - [OUT]User holding the lock
	 * @param ProcId - [OUT]Process holding the lock
	 * @param CreateVolBlock - [OUT]Create Volume Block flag
	 * @throws JtsException
	 */
	public void NGOISReplicateVolBlock(String cabinetName,short pnVolumeId,int pnVolBlockId,short pnRepSite,int pnUserId,short pnProcId,JPDBString volumeName,JPDBShort volBlockSize,JPDBChar replicateType,JPDBInteger newVolBlockId,JPDBInteger docsReplicated,JPDBInteger noOfDocsToReplicate,JPDBString replicatePath,JPDBString repSiteAdd,JPDBShort repPortId,JPDBShort homeSite,JPDBInteger sqlStatus, Vector resultSet, JPDBInteger LockBy, JPDBShort ProcId,JPDBShort CreateVolBlock) throws JtsException
	{
		String serviceName = new String("NGOISReplicateVolBlock");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		String LReplicateType = null;
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			// This service names the block "VolBlockIndex", whereas the move request sends
			// "VolBlockId". Each tag must stay as its service expects it.
			XMLInput.append(fileProcessor.WriteValueOf("VolBlockIndex",String.valueOf(pnVolBlockId)));
			XMLInput.append(fileProcessor.WriteValueOf("ReplicationSite",String.valueOf(pnRepSite)));
			XMLInput.append(fileProcessor.WriteValueOf("UserId",String.valueOf(pnUserId)));
			XMLInput.append(fileProcessor.WriteValueOf("ProcessId",String.valueOf(pnProcId)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			String RecieveBuffer;
			RecieveBuffer = this.jtsConnect.execute(XMLInput.toString(),JTSEncoding);
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode==0 || errorCode==-1 || Math.abs(errorCode)>=50000) {
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				volumeName.copy(new JPDBString(ParseThis.getValueOf("VolumeName")));
				volBlockSize.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));
				LReplicateType =  (String)ParseThis.getValueOf("ReplicateType");
			    // Only the first character of ReplicateType is kept. An empty or missing value
			    // leaves replicateType unchanged.
			    if (LReplicateType != null && !LReplicateType.equals("")) {
			    	replicateType.copy(new JPDBChar(LReplicateType.charAt(0)));
			    }
				newVolBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("NewVolumeBlockId"))));
				docsReplicated.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocsReplicated"))));
				replicatePath.copy(new JPDBString(ParseThis.getValueOf("ReplicatePath")));
				repSiteAdd.copy(new JPDBString(ParseThis.getValueOf("ReplicateSiteAddress")));
				repPortId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("ReplicatePortId"))));
				homeSite.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("HomeSite"))));
				// Here the lock holder is read on every accepted code, not just the lock codes. A
				// reply without a numeric LockByUser or ProcessId therefore ends the call with
				// -1000.
				LockBy.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("LockByUser"))));
			    ProcId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("ProcessId"))));
			    // The document list is read only on code 0. On other accepted codes, such as
			    // 60053, resultSet and noOfDocsToReplicate keep what the caller passed.
			    if(errorCode == 0)
				{
					// This is assigned straight into value rather than through copy. The same
					// count is the number of entries asked of the parser.
					noOfDocsToReplicate.value = Integer.parseInt(ParseThis.getValueOf("NoOfDocuments"));
					Vector temp = ParseThis.getReplicatedDocsList(noOfDocsToReplicate.value);
					Enumeration info = temp.elements();
					// The list is cleared only after it was fetched, so a failure while fetching
					// leaves the caller's old entries. Clearing before the refill keeps entries
					// from an earlier call from remaining.
					resultSet.removeAllElements();
					while (info.hasMoreElements())
					{
						// Each entry must be a JPDBInteger. Any other type raises
						// ClassCastException, reported as -1000, and resultSet then holds only the
						// entries copied so far.
						resultSet.addElement((JPDBInteger)info.nextElement());
					}
				}
			
			// This is read for every accepted code and only after the list. A non-numeric
			// CreateVolBlock ends the call with -1000 even when every other holder was written. A
			// failure in the list step leaves CreateVolBlock unwritten.
			CreateVolBlock.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("CreateVolBlock"))));
			
			}
		}
		catch(Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISReplicateVolBlock",e);
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}
		catch(Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISReplicateVolBlock",e);
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}
		finally
		{
			if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0)
				{
				throw new JtsException(errorCode,errMsg);
				}
		}
	}

	/**
	 * This method Creates a xml input string and sends to 
	 * the  server by calling the execute method in the 
	 * JtsConnection class. It intern returns the JTS 
	 * output string which is in xml format. It uses XML 
	 * Parser to parse the output string and copies into 
	 * JPDB objects and return the values.
	 *
	 * @param cabinetName - Cabinet Name
	 * @param pnVolumeId - Volume Index
	 * @param pnDocIndex - Document Index
	 * @param pnReplicaSite - Replication Site	
	 * @param checkLock - Check Lock
	 * @param pnUserId - User Id
	 * @param pnProcId - Process Id
	 * @param volBlockId - [OUT]Volume Block Index
	 * @param volBlockPath - [OUT]Volume Block Path 
	 * @param docOffset - [OUT]Document Offset 
	 * @param docSize - [OUT]Document Size 
	 * @param docFlag - [OUT]Document Flag 
	 * @param repSiteAdd - [OUT]Replicate Site Address
	 * @param repPortId - [OUT]Replicate Port Id
	 * @param volumeName - [OUT]Volume Name
	 * @param volBlockSize - [OUT]Volume Block Size
	 * @param replicateType - [OUT]Replicate Type
	 * @param userIndex - [OUT]User Index
	 * @param homeSite - [OUT]Home Site 
	 * @param sqlStatus - [OUT] JPDBInteger Object is filled 
	 *                    with  new error code and error message. 
	 * @param LockBy - [OUT]User holding the lock
	 * @param ProcId - [OUT]Process holding the lock
	 * @param SMSType - [OUT]SMS Type
	 * @param fileExt - [OUT]File Extension
	 * @param fileType - [OUT]File Type
	 * @throws JtsException
	 */

	public synchronized void NGOISReplicateDocument(String cabinetName,short pnVolumeId,int pnDocIndex,short pnReplicaSite,short checkLock,int pnUserId,short pnProcId,JPDBInteger volBlockId,JPDBString volBlockPath,JPDBInteger docOffset,JPDBInteger docSize,JPDBChar docFlag,JPDBString repSiteAdd,JPDBShort repPortId,JPDBString volumeName,JPDBShort volBlockSize,JPDBChar replicateType,JPDBString userIndex,JPDBShort homeSite,JPDBInteger sqlStatus,JPDBInteger LockBy, JPDBShort ProcId, JPDBShort SMSType, JPDBString fileExt, JPDBString fileType) throws JtsException
	{
		// This method and NGOISReplicateDocWithVolBlockCreation are synchronized on the instance,
		// so the two never overlap on one JtsImgSrvr. The move and volume block replicate calls
		// are not synchronized.
		String serviceName = new String("NGOISReplicateDocument");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		String LdocFlag = null;
		String LReplicateType = null;
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex",String.valueOf(pnDocIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("ReplicationSite",String.valueOf(pnReplicaSite)));
			XMLInput.append(fileProcessor.WriteValueOf("CheckLock",String.valueOf(checkLock)));
			XMLInput.append(fileProcessor.WriteValueOf("UserId",String.valueOf(pnUserId)));
			XMLInput.append(fileProcessor.WriteValueOf("ProcessId",String.valueOf(pnProcId)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			String RecieveBuffer;
			RecieveBuffer = this.jtsConnect.execute(XMLInput.toString(),JTSEncoding);
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode==0 || errorCode==-1 || Math.abs(errorCode)>=50000) {
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				volBlockId.copy(new JPDBInteger(Integer.parseInt((String)ParseThis.getValueOf("VolBlockIndex"))));
				volBlockPath.copy(new JPDBString((String)ParseThis.getValueOf("VolBlockPath")));
				docOffset.copy(new JPDBInteger(Integer.parseInt((String)ParseThis.getValueOf("DocumentOffset"))));
				docSize.copy(new JPDBInteger(Integer.parseInt((String)ParseThis.getValueOf("DocumentSize"))));
				LdocFlag = ParseThis.getValueOf("DocumentFlag");
				// An empty or missing DocumentFlag leaves docFlag unchanged; otherwise only its
				// first character is kept.
				if (LdocFlag != null && !LdocFlag.equals("")) {
					 docFlag.copy(new JPDBChar(LdocFlag.charAt(0)));
				}
				// This reply names the address and port "SiteAddress" and "PortId".
				// NGOISReplicateDocWithVolBlockCreation reads "ReplicateSiteAddress" and
				// "ReplicatePortId" instead.
				repSiteAdd.copy(new JPDBString((String)ParseThis.getValueOf("SiteAddress")));
				repPortId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
				volumeName.copy(new JPDBString((String)ParseThis.getValueOf("VolumeName")));
				volBlockSize.copy(new JPDBShort(Short.parseShort((String)ParseThis.getValueOf("VolBlockSize"))));
				LReplicateType =  (String)ParseThis.getValueOf("ReplicateType");
				if (LReplicateType != null && !LReplicateType.equals("")) {
					replicateType.copy(new JPDBChar(LReplicateType.charAt(0)));
				}
				userIndex.copy(new JPDBString((String)ParseThis.getValueOf("UserIndex")));
				homeSite.copy(new JPDBShort(Short.parseShort((String)ParseThis.getValueOf("HomeSite"))));
				// SMSType defaults to "1" when absent
				SMSType.copy(new JPDBShort(Short.parseShort((String)ParseThis.getValueOf("SMSType", "1"))));
				fileExt.copy(new JPDBString((String)ParseThis.getValueOf("FileExt")));
				fileType.copy(new JPDBString((String)ParseThis.getValueOf("FileType")));
				// lock error codes: report who holds the lock
				if (errorCode == 60053 || errorCode == 60055) {
					LockBy.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("LockByUser"))));
					ProcId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("ProcessId"))));
				}
			}
		}
		catch(Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISReplicateDocument",e);
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}
		catch(Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISReplicateDocument",e);
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}
		finally
		{
			if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0)
				{
				throw new JtsException(errorCode,errMsg);
				}
		}
	}

	/**
	 * This method Creates a xml input string and sends to 
	 * the  server by calling the execute method in the 
	 * JtsConnection class. It intern returns the JTS 
	 * output string which is in xml format. It uses XML 
	 * Parser to parse the output string and copies into 
	 * JPDB objects and return the values.
	 *
	 * @param cabinetName - Cabinet Name
	 * @param pnVolumeId - Volume Index
	 * @param pnDocIndex - Document Index
	 * @param pnReplicaSite - Replication Site	
	 * @param pnVolBlockId - Volume Block Id
	 * @param checkLock - Check Lock
	 * @param pnUserId - User Id
	 * @param pnProcId - Process Id
	 * @param volBlockId - [OUT]Volume Block Index
	 * @param volBlockPath - [OUT]Volume Block Path 
	 * @param docOffset - [OUT]Document Offset 
	 * @param docSize - [OUT]Document Size 
	 * @param docFlag - [OUT]Document Flag 
	 * @param repSiteAdd - [OUT]Replicate Site Address
	 * @param repPortId - [OUT]Replicate Port Id
	 * @param volumeName - [OUT]Volume Name
	 * @param volBlockSize - [OUT]Volume Block Size
	 * @param replicateType - [OUT]Replicate Type
	 * @param userIndex - [OUT]User Index
	 * @param sqlStatus - [OUT] JPDBInteger Object is filled 
	 *                    with  new error code and error message. 
	 * @param LockBy - [OUT]User holding the lock
	 * @param ProcId - [OUT]Process holding the lock
	 * @param fileExt - [OUT]File Extension
	 * @param fileType - [OUT]File Type
	 * @throws JtsException
	 */

	public synchronized void NGOISReplicateDocWithVolBlockCreation(String cabinetName,short pnVolumeId,int pnDocIndex,short pnReplicaSite,int pnVolBlockId,short checkLock,int pnUserId,short pnProcId,JPDBInteger volBlockId,JPDBString volBlockPath,JPDBInteger docOffset,JPDBInteger docSize,JPDBChar docFlag,JPDBString repSiteAdd,JPDBShort repPortId,JPDBString volumeName,JPDBShort volBlockSize,JPDBChar replicateType,JPDBString userIndex,JPDBInteger sqlStatus,JPDBInteger LockBy, JPDBShort ProcId, JPDBString fileExt, JPDBString fileType) throws JtsException
	{
		String serviceName = new String("NGOISReplicateDocWithVolBlockCreation");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		String LdocFlag = null;
		String LReplicateType = null;
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex",String.valueOf(pnDocIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("ReplicationSite",String.valueOf(pnReplicaSite)));
			XMLInput.append(fileProcessor.WriteValueOf("VolBlockId",String.valueOf(pnVolBlockId)));
			XMLInput.append(fileProcessor.WriteValueOf("CheckLock",String.valueOf(checkLock)));
			XMLInput.append(fileProcessor.WriteValueOf("UserId",String.valueOf(pnUserId)));
			XMLInput.append(fileProcessor.WriteValueOf("ProcessId",String.valueOf(pnProcId)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			String RecieveBuffer;
			RecieveBuffer = this.jtsConnect.execute(XMLInput.toString(),JTSEncoding);
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode==0 || errorCode==-1 || Math.abs(errorCode)>=50000) {
				// not a lock error code
				if(errorCode != 60053 && errorCode != 60055)
				{
					// sqlStatus is written only in this branch. On 60053 or 60055 it keeps the
					// caller's value, and only LockBy and ProcId report the outcome.
					sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
					volBlockId.copy(new JPDBInteger(Integer.parseInt((String)ParseThis.getValueOf("VolBlockIndex"))));
					volBlockPath.copy(new JPDBString((String)ParseThis.getValueOf("VolBlockPath")));
					docOffset.copy(new JPDBInteger(Integer.parseInt((String)ParseThis.getValueOf("DocumentOffset"))));
					docSize.copy(new JPDBInteger(Integer.parseInt((String)ParseThis.getValueOf("DocumentSize"))));
					LdocFlag = ParseThis.getValueOf("DocumentFlag");
					if (LdocFlag != null && !LdocFlag.equals("")) {
						 docFlag.copy(new JPDBChar(LdocFlag.charAt(0)));
					}
					repSiteAdd.copy(new JPDBString((String)ParseThis.getValueOf("ReplicateSiteAddress")));
					repPortId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("ReplicatePortId"))));
					volumeName.copy(new JPDBString((String)ParseThis.getValueOf("VolumeName")));
					volBlockSize.copy(new JPDBShort(Short.parseShort((String)ParseThis.getValueOf("VolBlockSize"))));
					LReplicateType =  (String)ParseThis.getValueOf("ReplicateType");
					if (LReplicateType != null && !LReplicateType.equals("")) {
						replicateType.copy(new JPDBChar(LReplicateType.charAt(0)));
					}
					userIndex.copy(new JPDBString((String)ParseThis.getValueOf("UserIndex")));
					
					fileExt.copy(new JPDBString((String)ParseThis.getValueOf("FileExt")));
					fileType.copy(new JPDBString((String)ParseThis.getValueOf("FileType")));
				} else {
					// On a lock code none of the document holders are written, so they keep
					// whatever the caller passed.
					LockBy.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("LockByUser"))));
					ProcId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("ProcessId"))));
				}
			}
		}
		catch(Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISReplicateDocWithVolBlockCreation",e);
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}
		catch(Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISReplicateDocWithVolBlockCreation",e);
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}
		finally
		{
			if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0)
				{
				throw new JtsException(errorCode,errMsg);
		
				}
		}
	}

}
