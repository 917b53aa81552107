package Jdts.Client;

import ISPack.CImageServer;

import Jdts.DataObject.JPDBChar;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

/**
 * Each method builds one XML request for its service, sends it over jtsConnect and copies the
 * reply fields into the caller's JPDB holders. The holders carry the results, and nothing is
 * returned.
 */
public class JtsImgSrvr
{
	/**
	 * ISO8859_1 maps each character to one byte, so characters above U+00FF in names, indexes or
	 * paths cannot pass through unchanged.
	 */
	private String JTSEncoding = "ISO8859_1";
	
	/**
	 * Must be set before any method is called. If it is null, the NullPointerException is caught
	 * and comes back as JtsException -1000.
	 */
	public JtsConnection jtsConnect;
	
	/** This is the Msg NGOISAddDocWithVolBlockCreation
 *		Requests a new document index in a volume block and returns the
 *		volume block details, the home site address and the port Id.
*/
public void NGOISAddDocWithVolBlockCreation(String cabinetName,
									short pnVolumeId,
									int pnDocSize,
									String pnUserIndex,
									int pnVolBlockId,
									JPDBInteger newDocIndex,
									JPDBInteger volBlockId,
									JPDBString volBlockPath,
									JPDBInteger docOffset,
									JPDBString volumeName,
									JPDBShort volBlockSize,
									JPDBChar replicateType,
									JPDBShort homeSite,
									JPDBString homeSiteAdd,
									JPDBShort portId,
									JPDBInteger sqlStatus
								)
	throws JtsException  {

		if(CImageServer.DebugLog.isDebugEnabled())
		{
			CImageServer.DebugLog.debug("NGOISAddDocWithVolBlockCreation = After entering NGOISAddDocWithVolBlockCreation:\r\n\t<VolumeId>" + pnVolumeId + "</VolumeId> <DocSize>" + pnDocSize + "</DocSize> <VolBlockId>" + pnVolBlockId + "</VolBlockId>");
		}

		String serviceName = new String("NGOISAddDocWithVolBlockCreation");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		String LReplicateType = null;

		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentSize", String.valueOf(pnDocSize)));
			XMLInput.append(fileProcessor.WriteValueOf("UserIndex", pnUserIndex));
			XMLInput.append(fileProcessor.WriteValueOf("VolBlockId",String.valueOf(pnVolBlockId)));
			XMLInput.append(fileProcessor.CloseInputFile());
			// The request goes to WriteFile before it is sent, so a failure there stops the call
			// before execute runs.
			fileProcessor.WriteFile(XMLInput.toString());

			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(),JTSEncoding);

			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			// Outputs are filled only for 0, for -1, or for a code of magnitude 50000 or more. For
			// -1 they are filled and the finally block still throws. From 50000 up, the code
			// reaches the caller only through sqlStatus. A code of magnitude 1100 to 49999 neither
			// fills the outputs nor throws.
			if(errorCode==0 || errorCode==-1 || (Math.abs(errorCode)) >= 50000)
			{
				// sqlStatus is copied first, so it holds the server code even if a later field
				// fails to parse. Holders copied before such a failure also keep their new values.
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg ));
				// A value that is not a valid int makes parseInt throw. The catch turns that into
				// JtsException -1000, and holders later in the list stay as they were.
				newDocIndex.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentIndex"))));
				volBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("VolBlockIndex"))));
				volBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
				docOffset.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));
				volumeName.copy(new JPDBString(ParseThis.getValueOf("VolumeName")));
				// parseShort throws for values outside -32768..32767. For example, a VolBlockSize
				// of 40000 ends the call with JtsException -1000.
				volBlockSize.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));
				LReplicateType = ParseThis.getValueOf("ReplicateType");
				// Only the first character is kept. When the value is null or empty, replicateType
				// keeps whatever the caller put in it.
				if(LReplicateType != null && !LReplicateType.equals(""))
					replicateType.copy(new JPDBChar(LReplicateType.charAt(0)));
				homeSite.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SiteId"))));
				homeSiteAdd.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
				portId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
				}

			if(CImageServer.DebugLog.isDebugEnabled())
			{
				CImageServer.DebugLog.debug("NGOISAddDocWithVolBlockCreation = Before returning from NGOISAddDocWithVolBlockCreation:\r\n\t<VolumeId>" + pnVolumeId + "</VolumeId> <DocSize>" + pnDocSize + "</DocSize> <VolBlockId>" + pnVolBlockId + "</VolBlockId>");
			}
		}
		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISAddDocWithVolBlockCreation", e);
			// Any Exception or Error raised in the try block ends up here as code -1000. That
			// includes a parse failure, an exception from WriteFile, and a NullPointerException
			// from an unset jtsConnect.
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			// This return does not end the call quietly: |-1000| = 1000 is below 1100, so the
			// finally block throws a JtsException, and that exception replaces the return.
			return;
		}
		catch (Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISAddDocWithVolBlockCreation", e);
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			return;
		}
		finally
		{
			// Throws only for codes from -1099 to -1 and from 1 to 1099. For example, -1 throws,
			// while 0 and 50001 do not.
			if( (errorCode != 0) && (Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0) )
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}/** This is the Msg NGOISAddDocWithVolBlockCreation
 *		Same as above, additionally sending the actual document size, the
 *		encryption flag and the file extension, and returning the file type.
*/
public void NGOISAddDocWithVolBlockCreation(String cabinetName,
									short pnVolumeId,
									int pnDocSize,
									String pnUserIndex,
									int pnVolBlockId,
									JPDBInteger newDocIndex,
									JPDBInteger volBlockId,
									JPDBString volBlockPath,
									JPDBInteger docOffset,
									JPDBString volumeName,
									JPDBShort volBlockSize,
									JPDBChar replicateType,
									JPDBShort homeSite,
									JPDBString homeSiteAdd,
									JPDBShort portId,
									JPDBInteger sqlStatus,
									int actualDocumentSize,
									char isDocumentEncrypted,
									String fileExt,
									JPDBString fileType
								)
	throws JtsException  {

		// Same exchange and status rules as the first overload. It also sends ActualDocumentSize,
		// IsDocumentEncrypted and FileExt, and reads FileType from the reply.
		if(CImageServer.DebugLog.isDebugEnabled())
		{
			CImageServer.DebugLog.debug("NGOISAddDocWithVolBlockCreation = After entering NGOISAddDocWithVolBlockCreation:\r\n\t<VolumeId>" + pnVolumeId + "</VolumeId> <DocSize>" + pnDocSize + "</DocSize> <VolBlockId>" + pnVolBlockId + "</VolBlockId>");
		}

		String serviceName = new String("NGOISAddDocWithVolBlockCreation");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		String LReplicateType = null;

		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentSize", String.valueOf(pnDocSize)));
			XMLInput.append(fileProcessor.WriteValueOf("UserIndex", pnUserIndex));
			XMLInput.append(fileProcessor.WriteValueOf("VolBlockId",String.valueOf(pnVolBlockId)));
			XMLInput.append(fileProcessor.WriteValueOf("ActualDocumentSize",String.valueOf(actualDocumentSize)));
			// The flag travels as a one-character string.
			XMLInput.append(fileProcessor.WriteValueOf("IsDocumentEncrypted",String.valueOf(isDocumentEncrypted)));
			// String.valueOf sends the text "null" when fileExt is null.
			XMLInput.append(fileProcessor.WriteValueOf("FileExt",String.valueOf(fileExt)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(),JTSEncoding);

			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			if(errorCode==0 || errorCode==-1 || (Math.abs(errorCode)) >= 50000)
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg ));
				newDocIndex.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentIndex"))));
				volBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("VolBlockIndex"))));
				volBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
				docOffset.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));
				volumeName.copy(new JPDBString(ParseThis.getValueOf("VolumeName")));
				volBlockSize.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));
				LReplicateType = ParseThis.getValueOf("ReplicateType");
				if(LReplicateType != null && !LReplicateType.equals(""))
					replicateType.copy(new JPDBChar(LReplicateType.charAt(0)));
				homeSite.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SiteId"))));
				homeSiteAdd.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
				portId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
				// fileType is copied last, so a parse failure on any earlier field leaves it
				// unchanged.
				fileType.copy(new JPDBString(ParseThis.getValueOf("FileType")));
				}

			if(CImageServer.DebugLog.isDebugEnabled())
			{
				CImageServer.DebugLog.debug("NGOISAddDocWithVolBlockCreation = Before returning from NGOISAddDocWithVolBlockCreation:\r\n\t<VolumeId>" + pnVolumeId + "</VolumeId> <DocSize>" + pnDocSize + "</DocSize> <VolBlockId>" + pnVolBlockId + "</VolBlockId>");
			}
		}
		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISAddDocWithVolBlockCreation", e);
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			return;
		}
		catch (Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISAddDocWithVolBlockCreation", e);
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			return;
		}
		finally
		{
			if( (errorCode != 0) && (Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0) )
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}/**
 *  This is the Msg NGOISReplicateDoc
 *		This function accepts volumeId and document index , it returns the volumeBlockId where
 *		the document is stored
*/
public void NGOISReplicateDoc(String cabinetName,
								short pnVolumeId,
								int pnDocIndex,
								short pnReplicaSite,
								JPDBInteger volBlockCreated,
								JPDBInteger volBlockId,
								JPDBString volBlockPath,
								JPDBInteger docOffset,
								JPDBInteger docSize,
								JPDBChar docFlag,
								JPDBString repSiteAdd,
								JPDBShort repPortId,
								JPDBString volumeName,
								JPDBShort volBlockSize,
								JPDBChar replicateType,
								JPDBString userIndex,
								JPDBInteger sqlStatus
								)
		throws JtsException  {

		// Status handling matches the AddDoc methods: outputs are filled for 0, -1 or magnitude
		// 50000 and above, and an exception is thrown for magnitude 1 to 1099.
		String serviceName = new String("NGOISReplicateDoc");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		String LReplicateType = null;
		String LdocFlag = null;

		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(pnDocIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("ReplicationSite", String.valueOf(pnReplicaSite)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(),JTSEncoding);
			XMLParser ParseThis = new XMLParser(RecieveBuffer);

			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			if(errorCode==0 || errorCode==-1 || (Math.abs(errorCode)) >= 50000)
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg ));
				volBlockCreated.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("VolBlockCreated"))));
				volBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("VolBlockIndex"))));
				volBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
				docOffset.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));
				docSize.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentSize"))));
				// Like ReplicateType, only the first character of DocumentFlag is kept. docFlag is
				// left unchanged when the value is null or empty.
				LdocFlag = ParseThis.getValueOf("DocumentFlag");
				if(LdocFlag != null && !LdocFlag.equals(""))
					docFlag.copy(new JPDBChar(LdocFlag.charAt(0)));
				repSiteAdd.copy(new JPDBString(ParseThis.getValueOf("ReplicateSiteAddress")));
				// The reply's port and site address here are those of the replica site, not the
				// home site.
				repPortId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("ReplicatePortId"))));
				volumeName.copy(new JPDBString(ParseThis.getValueOf("VolumeName")));
				volBlockSize.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));
				LReplicateType = ParseThis.getValueOf("ReplicateType");
				if(LReplicateType != null && !LReplicateType.equals(""))
					replicateType.copy(new JPDBChar(LReplicateType.charAt(0)));
				userIndex.copy(new JPDBString(ParseThis.getValueOf("UserIndex")));
			}
		}
		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISReplicateDoc", e);
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			return;
		}
		catch (Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISReplicateDoc", e);
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			return;
		}
		finally
		{
			if( (errorCode != 0) && (Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0) )
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}/**
  * This is the Msg : NGOISRemoveDoc
	* Removes a document from a volume block
*/
public void NGOISRemoveDoc(	String cabinetName,
								short pnVolumeId,
								short pnClientSite,
								int pnDocIndex,
								int pnVolBlockCreated,
								int pnVolBlockId,
								JPDBInteger sqlStatus
							)
		throws JtsException  {

		// Only sqlStatus is returned, and the same code ranges decide between filling it and
		// throwing.
		String serviceName = new String("NGOISRemoveDoc");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("ClientSite", String.valueOf(pnClientSite)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(pnDocIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("VolBlockCreated", String.valueOf(pnVolBlockCreated)));
			XMLInput.append(fileProcessor.WriteValueOf("VolBlockId", String.valueOf(pnVolBlockId)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(),JTSEncoding);
			XMLParser ParseThis = new XMLParser(RecieveBuffer);

			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			if(errorCode==0 || errorCode==-1 || (Math.abs(errorCode)) >= 50000)
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg ));
			}
		}
		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISRemoveDoc", e);
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			return;
		}
		catch (Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISRemoveDoc", e);
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			return;
		}
		finally
		{
			if( (errorCode != 0) && (Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0) )
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}
/**
 *  This is the Msg NGOISGetDocSize
 *		This function accepts volumeId and document index , it returns the Size of
 *		the document
*/
public void NGOISGetDocSize(String cabinetName,
							short pnVolumeId,
							int pnDocIndex,
							JPDBInteger docSize,
							JPDBInteger sqlStatus
							)
		throws JtsException  {

	// Same request pattern as the other methods, but with the stricter rule in the finally block
	// below.
	String serviceName = new String("NGOISGetDocSize");
	XMLFileProcessor fileProcessor = new XMLFileProcessor();
	StringBuffer XMLInput = new StringBuffer();

	XMLInput.append(fileProcessor.CreateInputFile(serviceName));
	int errorCode = 0;
	String errMsg = new String();

	try
	{
		XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
		XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
		XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(pnDocIndex)));
		XMLInput.append(fileProcessor.CloseInputFile());
		fileProcessor.WriteFile(XMLInput.toString());

		String RecieveBuffer = jtsConnect.execute(XMLInput.toString(),JTSEncoding);
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();

		if(errorCode==0 || errorCode==-1 || (Math.abs(errorCode)) >= 50000)
		{
			sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg ));
			docSize.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentSize"))));
		}
	}
	catch (Exception e)
	{
		CImageServer.JerrLog.debug("Exception in NGOISGetDocSize", e);
		errorCode = -1000;
		StringBuffer str=new StringBuffer();
		str.append(e);
		errMsg = str.toString();
		return;
	}
	catch (Error e)
	{
		CImageServer.JerrLog.debug("Error in NGOISGetDocSize", e);
		errorCode = -1000;
		StringBuffer str=new StringBuffer();
		str.append(e);
		errMsg = str.toString();
		return;
	}
	finally
	{
		// Unlike the other methods, this throws for every nonzero code. Codes of magnitude 50000
		// or more are copied into sqlStatus and docSize above and then thrown as well.
		if(errorCode != 0)
		{
			throw new JtsException(errorCode, errMsg);
		}
	}
}/**
 *  This is the Msg NGOISGetVolumeAttributes
 *		This function returns the volume attributes
*/
public void NGOISGetVolumeAttributes(String cabinetName,
									short pnVolumeId,
									JPDBShort prefSite,
									JPDBString siteName,
									JPDBString volumeName,
									JPDBShort volBlockSize,
									JPDBChar replicateType,
									JPDBString defVolumePath,
									JPDBInteger sqlStatus
								)
	throws JtsException  {

	// Same code ranges as the AddDoc methods decide between filling the holders and throwing.
	String serviceName = new String("NGOISGetVolumeAttributes");
	XMLFileProcessor fileProcessor = new XMLFileProcessor();
	StringBuffer XMLInput = new StringBuffer();

	XMLInput.append(fileProcessor.CreateInputFile(serviceName));
	int errorCode = 0;
	String errMsg = new String();
	String LReplicateType = null;

	try
	{
		XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
		XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
		XMLInput.append(fileProcessor.CloseInputFile());
		fileProcessor.WriteFile(XMLInput.toString());

		String RecieveBuffer = jtsConnect.execute(XMLInput.toString(),JTSEncoding);
		XMLParser ParseThis = new XMLParser(RecieveBuffer);

		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();

		if(errorCode==0 || errorCode==-1 || (Math.abs(errorCode)) >= 50000)
		{
			sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg ));
			// parseShort fails for a site id outside the short range, which ends the call with
			// -1000.
			prefSite.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PreferredSiteId"))));
			siteName.copy(new JPDBString(ParseThis.getValueOf("SiteName")));
			volumeName.copy(new JPDBString(ParseThis.getValueOf("VolumeName")));
			volBlockSize.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));
			// The reply tag read here is ReplicationType, whereas the document calls read
			// ReplicateType.
			LReplicateType = ParseThis.getValueOf("ReplicationType");
			if(LReplicateType != null && !LReplicateType.equals(""))
				replicateType.copy(new JPDBChar(LReplicateType.charAt(0)));
			defVolumePath.copy(new JPDBString(ParseThis.getValueOf("DefaultVolumePath")));
		}
	}
	catch (Exception e)
	{
		CImageServer.JerrLog.debug("Exception in NGOISGetVolumeAttributes", e);
		errorCode = -1000;
		StringBuffer str=new StringBuffer();
		str.append(e);
		errMsg = str.toString();
		return;
	}
	catch (Error e)
	{
		CImageServer.JerrLog.debug("Error in NGOISGetVolumeAttributes", e);
		errorCode = -1000;
		StringBuffer str=new StringBuffer();
		str.append(e);
		errMsg = str.toString();
		return;
	}
	finally
	{
		if( (errorCode != 0) && (Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0) )
		{
			throw new JtsException(errorCode, errMsg);
		}
	}
}
}
