package Jdts.Client;

import ISPack.CImageServer;

import Jdts.DataObject.JPDBChar;
import Jdts.DataObject.JPDBISReplicateDoc;
import Jdts.DataObject.JPDBISVolBlockList;
import Jdts.DataObject.JPDBISVolReplica;
import Jdts.DataObject.JPDBISVolume;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Client-side wrapper for the image server's replication and document services. Each method builds
 * an XML request, sends it through jtsConnect, and copies reply fields into the caller's holder
 * objects and vectors.
 */
public class JtsImgSrvr {

	/**
	 * Passed as the character set name to every execute call. ISO 8859-1 uses one byte per
	 * character, so text outside its 256 code points cannot be carried unchanged.
	 */
	private String JTSEncoding = "ISO8859_1";
	/**
	 * Must be set before any method is called. If it is null, the call fails inside the try block
	 * and surfaces as JtsException with code -1000.
	 */
	public JtsConnection jtsConnect;
	/**
	* Requests replication of a volume to a replication site and copies the returned details into the output holders.
	* @param cabinetName The name of cabinet.
	* @param pnVolumeId the volume Id
	* @param pnRepSite replication site.
	* @param pnUserId pnUserId that id to identify a user.
	* @param pnProcId the user process Id.
	* @param volumeName Name of Volume
	* @param volBlockSize volume block size
	* @param replicateType Replicate type
	* @param newVolBlockId new volume block Id
	* @param docsReplicated Docs Replicated
    * @param noOfDocsToReplicate No of docs to replicate (not filled in)
	* @param replicatePath replicate path
	* @param repSiteAdd replication site address
	* @param repPortId replication port id
	* @param homeSite home site
	* @param sqlStatus The Status of Sql
	* @param resultSet Result set
	* @param LockBy Lock by
	* @param ProcId ProcessId
	* @param CreateVolBlock create vol block
	* @exception JtsException when the call fails
	*/



	public void NGOISReplicateVolume(String cabinetName, short pnVolumeId,
            short pnRepSite, int pnUserId, short pnProcId,
            JPDBString volumeName, JPDBShort volBlockSize,
            JPDBChar replicateType, JPDBInteger newVolBlockId,
            JPDBInteger docsReplicated,
            JPDBInteger noOfDocsToReplicate, JPDBString replicatePath,
            JPDBString repSiteAdd, JPDBShort repPortId, JPDBShort homeSite,
            JPDBInteger sqlStatus, Vector resultSet,JPDBInteger LockBy,JPDBShort ProcId,JPDBShort CreateVolBlock) throws JtsException {
		
		// The reply code decides the outcome in every method here. Outputs are filled only for 0,
		// -1, or a code whose magnitude is at least 50000. The finally block throws JtsException
		// whenever the magnitude is between 1 and 1099. So -1 fills the outputs and still throws;
		// 0 and 60053 return normally; a code such as 2000 returns with no output touched and no
		// exception.
		String serviceName = new String("NGOISReplicateVolume");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		Vector temp;
		Enumeration info;
	    String LReplicateType = null;

		try {

			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",
					cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",
					String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("ReplicationSite",
					String.valueOf(pnRepSite)));
			XMLInput.append(fileProcessor.WriteValueOf("UserId",
					String.valueOf(pnUserId)));
			XMLInput.append(fileProcessor.WriteValueOf("ProcessId",
					String.valueOf(pnProcId)));		

			XMLInput.append(fileProcessor.CloseInputFile());

			fileProcessor.WriteFile(XMLInput.toString());
			
			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);

			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();

			errMsg = ParseThis.getErrorMessage();
			if ((errorCode == 0) || (errorCode == -1)
					|| (Math.abs(errorCode) >= 50000)) {
			// For 60053 and 60055 only LockBy, ProcId and CreateVolBlock are filled. sqlStatus,
			// the volume fields and resultSet keep their earlier values.
			if((errorCode !=60053)  && (errorCode !=60055) )
				{
				// Fields are copied one at a time. A missing or non-numeric tag stops the copying
				// midway: holders already copied keep the new values, later ones keep the old, and
				// the parse failure becomes -1000.
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));

				volumeName.copy(new JPDBString(ParseThis
						.getValueOf("VolumeName")));
				volBlockSize.copy(new JPDBShort(Short.parseShort(ParseThis
						.getValueOf("VolBlockSize"))));
				 // Only the first character is kept. An absent or empty ReplicateType leaves
				 // replicateType unchanged rather than failing.
				 LReplicateType = ParseThis.getValueOf("ReplicateType");
			    if(LReplicateType != null && !LReplicateType.equals(""))
				replicateType.copy(new JPDBChar(LReplicateType.charAt(0)));
				newVolBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis
						.getValueOf("NewVolumeBlockId"))));
				docsReplicated.copy(new JPDBInteger(Integer.parseInt(ParseThis
						.getValueOf("DocsReplicated"))));
				replicatePath.copy(new JPDBString(ParseThis
						.getValueOf("ReplicatePath")));
				repSiteAdd.copy(new JPDBString(ParseThis
						.getValueOf("ReplicateSiteAddress")));
				repPortId.copy(new JPDBShort(Short.parseShort(ParseThis
						.getValueOf("ReplicatePortId"))));
				homeSite.copy(new JPDBShort(Short.parseShort(ParseThis
						.getValueOf("HomeSite"))));
				if(errorCode == 0)
					{
					// The document list is read only on a clean 0 reply. NoOfDocuments is parsed
					// as a short, so a count above 32767 makes the call fail with -1000.
					short NoOfDocs = Short.parseShort(ParseThis.getValueOf("NoOfDocuments"));
					temp = ParseThis.getReplicatedDocsList(NoOfDocs);
					info = temp.elements();
					// resultSet is cleared only after the list has been fetched, so a failure
					// before this point leaves the caller's old entries in place.
					resultSet.removeAllElements();
					while (info.hasMoreElements()) {
						resultSet.addElement((JPDBInteger) info.nextElement());
					}
				}
			}
			else
			{
				LockBy.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("LockByUser"))));
				ProcId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("ProcessId"))));
			}
			// Read for every accepted code, including 60053 and 60055, so the reply must carry a
			// numeric CreateVolBlock in both cases.
			CreateVolBlock.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("CreateVolBlock"))));

			}
		}
		catch (Exception e) {
			CImageServer.JerrLog.debug("Exception in NGOISReplicateVolume",e);
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			// This return does not end the call quietly. The finally block sees -1000, whose
			// magnitude is below 1100, and throws JtsException instead. Its message is the caught
			// object's toString text, the class name followed by its message.
			return;
		}
		catch (Error e) {
			CImageServer.JerrLog.debug("Error in NGOISReplicateVolume",e);
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			return;
		}
		finally{
		if((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
			throw new JtsException(errorCode, errMsg);
		}

	}

	
 /**
	* Fetches the replication report for a cabinet between two dates.
	* @param cabinetName The name of cabinet.
	* @param StartDate start date
	* @param EndDate EndDate
	* @param VolidHomesite Vector VolidHomesite
	* @param VolRepsites getVolRepList
	* @param DocPerVolSite Getting DocListPerVolPerSite
	* @param DocsPerVolBtwDates DocListPerVolPerSiteBtwDates
	* @exception JtsException when the call fails
	*/

	
	public void NGOISReplicationReport(String cabinetName, String StartDate,
            String EndDate, Vector VolidHomesite, Vector VolRepsites,
            Vector DocPerVolSite,
            Vector DocsPerVolBtwDates) throws JtsException {
		
		// Only a 0 reply fills the four vectors; any other code leaves them as they were. The
		// start and end dates are sent exactly as given, with no local check.
		String serviceName = new String("NGOISReplicationReport");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		Vector temp;
		Enumeration info;
		int NoOfVolumes = 0;
		int DocPerVol = 0;
		int DocPerVolBtwDates =0;
		int NoOfVolRep = 0;

		try {

			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("StartDate",StartDate));
			XMLInput.append(fileProcessor.WriteValueOf("EndDate",EndDate));
			
		
			XMLInput.append(fileProcessor.CloseInputFile());

			fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();

			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0) 
				{
					// The lists are built in a fixed order. If a later count tag is missing or
					// non-numeric, the earlier vectors have already been replaced and the later
					// ones stay untouched.
					NoOfVolumes = Integer.parseInt(ParseThis.getValueOf("NoOfVolumes"));
					temp = ParseThis.getVolumeHomesite(NoOfVolumes);
					info = temp.elements();
					VolidHomesite.removeAllElements();
					while (info.hasMoreElements()) {
						VolidHomesite.addElement((JPDBISVolume) info.nextElement());
					}
					
					NoOfVolRep = Integer.parseInt(ParseThis.getValueOf("NoOfVolRepSites"));
					temp = ParseThis.getVolRepList(NoOfVolRep);
					info = temp.elements();
					VolRepsites.removeAllElements();
					while (info.hasMoreElements()) {
						VolRepsites.addElement((JPDBISVolReplica) info.nextElement());
					}

					DocPerVol = Integer.parseInt(ParseThis.getValueOf("NoOfDocsPerVol"));
					temp = ParseThis.getDocListPerVolPerSite(DocPerVol);
					info = temp.elements();
					DocPerVolSite.removeAllElements();
					while (info.hasMoreElements()) {
						DocPerVolSite.addElement((JPDBISReplicateDoc) info.nextElement());
					}
					DocPerVolBtwDates = Integer.parseInt(ParseThis.getValueOf("NoOfDocsPerVolBtwDates"));
					temp = ParseThis.getDocListPerVolPerSiteBtwDates(DocPerVolBtwDates);
					info = temp.elements();
					DocsPerVolBtwDates.removeAllElements();
					while (info.hasMoreElements()) {
						DocsPerVolBtwDates.addElement((JPDBISReplicateDoc) info.nextElement());
					}

					}
		}
		catch (Exception e) {
			CImageServer.JerrLog.debug("Exception in NGOISReplicationReport",e);
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			return;
		}
		catch (Error e) {
			CImageServer.JerrLog.debug("Error in NGOISReplicationReport",e);
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			return;
		}
		finally{
		if((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
			throw new JtsException(errorCode, errMsg);
		}

	}
		

/**
	* Fetches the list of locked volume blocks of a cabinet.
	* @param cabinetName The name of cabinet.
	* @param NoOfVolBlks number of volume blocks returned
	* @param Result Result
	* @exception JtsException when the call fails
	*/



	public void NGOISGetLockedVolBlockList(String cabinetName,JPDBInteger NoOfVolBlks,Vector Result) throws JtsException {
		
		String serviceName = new String("NGOISGetLockedVolBlockList");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		Vector temp;
		Enumeration info;

		try {

			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",
					cabinetName));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);

			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();

			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0){
				
				// The count is written straight into NoOfVolBlks.value before the list is fetched,
				// so it stays set even if building the list fails afterwards.
				NoOfVolBlks.value = Integer.parseInt(ParseThis.getValueOf("NoOfVolumeBlocks"));
				temp = ParseThis.getlockVolBlockList(NoOfVolBlks.value);
				info = temp.elements();
				Result.removeAllElements();
					while (info.hasMoreElements()) {
						Result.addElement((JPDBISVolBlockList) info.nextElement());
					}
			}

		}
		catch (Exception e) {
			CImageServer.JerrLog.debug("Exception in NGOISGetLockedVolBlockList",e);
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			return;
		}
		catch (Error e) {
			CImageServer.JerrLog.debug("Error in NGOISGetLockedVolBlockList",e);
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			return;
		}
		finally{
			if((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
				throw new JtsException(errorCode, errMsg);
		}

	}

	
	/**
	* This method will add a document
	* @param cabinetName The name of cabinet.
	* @param pnVolumeId the volume Id
	* @param pnDocSize DocSize
	* @param pnUserIndex Userindex that id to identify a user.
	* @param newDocIndex New Document Index
	* @param volBlockId volume block Id
	* @param volBlockPath Volume block path
	* @param docOffset docOffset
	* @param volumeName Volume Name
	* @param volBlockSize Vol Block size
	* @param replicateType Replicate type
	* @param homeSite Home Site
	* @param homeSiteAdd Home site address
	* @param portId port id
	* @param sqlStatus Status of SQL
	* @param tranFlag Transaction Flag
	* @exception JtsException when the call fails
	*/


	public void NGOISAddDocument(String cabinetName, short pnVolumeId,
            int pnDocSize, String pnUserIndex, JPDBInteger newDocIndex,
            JPDBInteger volBlockId, JPDBString volBlockPath,
            JPDBInteger docOffset, JPDBString volumeName,
            JPDBShort volBlockSize, JPDBChar replicateType,
            JPDBShort homeSite, JPDBString homeSiteAdd,
            JPDBShort portId, JPDBInteger sqlStatus, String tranFlag) throws JtsException
	{
		// Guarded so the message string is built only when debug logging is on.
		if(CImageServer.DebugLog.isDebugEnabled()){
		CImageServer.DebugLog.debug("NGOISAddDocument = After entering NGOISAddDocument:\r\n\t<VolumeId>" + pnVolumeId +"</VolumeId> <DocSize>" + pnDocSize+"</DocSize>");
		}
		String serviceName = new String("NGOISAddDocument");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
	    String LReplicateType = null;

		try {

			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",
					cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",
					String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentSize",
					String.valueOf(pnDocSize)));
			XMLInput.append(fileProcessor.WriteValueOf("UserIndex",
					pnUserIndex));
			XMLInput.append(fileProcessor.WriteValueOf("TransactionRequired",
					tranFlag));

			XMLInput.append(fileProcessor.CloseInputFile());

			fileProcessor.WriteFile(XMLInput.toString());
			
			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);

			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();

			errMsg = ParseThis.getErrorMessage();
			if ((errorCode == 0) || (errorCode == -1)
					|| (Math.abs(errorCode) >= 50000)) {
			// sqlStatus receives the code for every accepted reply. Document fields are filled
			// only for 0 and 60040, so for other codes of 50000 or more the holders keep their old
			// values.
			sqlStatus
						.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			if(errorCode == 0 || errorCode == 60040)
			{
				newDocIndex.copy(new JPDBInteger(Integer.parseInt(ParseThis
						.getValueOf("DocumentIndex"))));
				volBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis
						.getValueOf("VolBlockIndex"))));
				volBlockPath.copy(new JPDBString(ParseThis
						.getValueOf("VolBlockPath")));
				docOffset.copy(new JPDBInteger(Integer.parseInt(ParseThis
						.getValueOf("DocumentOffset"))));
				volumeName.copy(new JPDBString(ParseThis
						.getValueOf("VolumeName")));
				volBlockSize.copy(new JPDBShort(Short.parseShort(ParseThis
						.getValueOf("VolBlockSize"))));
				 // Only the first character is kept. An absent or empty ReplicateType leaves
				 // replicateType unchanged.
				 LReplicateType = ParseThis.getValueOf("ReplicateType");
			    if(LReplicateType != null && !LReplicateType.equals(""))
				replicateType.copy(new JPDBChar(LReplicateType.charAt(0)));
				
				homeSite.copy(new JPDBShort(Short.parseShort(ParseThis
						.getValueOf("SiteId"))));
				homeSiteAdd.copy(new JPDBString(ParseThis
						.getValueOf("SiteAddress")));
				portId.copy(new JPDBShort(Short.parseShort(ParseThis
						.getValueOf("PortId"))));
			}
			}
			// Reached only when no exception occurred. This includes replies such as -1 that will
			// still throw in finally.
			if(CImageServer.DebugLog.isDebugEnabled()){
			CImageServer.DebugLog.debug("NGOISAddDocument = Before returning from NGOISAddDocument:\r\n\t<VolumeId>" + pnVolumeId +"</VolumeId> <DocSize>" + pnDocSize+"</DocSize>");
			}
		}
		catch (Exception e) {
			CImageServer.JerrLog.debug("Exception in NGOISAddDocument",e);
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			return;
		}
		catch (Error e) {
			CImageServer.JerrLog.debug("Error in NGOISAddDocument",e);
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			return;
		}
		finally{
		if((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
			throw new JtsException(errorCode, errMsg);
		}

	}


/**
	* This method will add a document
	* @param cabinetName The name of cabinet.
	* @param pnVolumeId the volume Id
	* @param pnDocSize DocSize
	* @param pnUserIndex Userindex that id to identify a user.
	* @param newDocIndex New Document Index
	* @param volBlockId volume block Id
	* @param volBlockPath Volume block path
	* @param docOffset docOffset
	* @param volumeName Volume Name
	* @param volBlockSize Vol Block size
	* @param replicateType Replicate type
	* @param homeSite Home Site
	* @param homeSiteAdd Home site address
	* @param portId port id
	* @param sqlStatus Status of SQL
	* @param tranFlag Transaction Flag
	* @param SMSType SMSType
	* @param fileExt FileExt
	* @param fileType FileType
	* @exception JtsException when the call fails
	*/

	public void NGOISAddDocument(String cabinetName, short pnVolumeId,
            int pnDocSize, String pnUserIndex, JPDBInteger newDocIndex,
            JPDBInteger volBlockId, JPDBString volBlockPath,
            JPDBInteger docOffset, JPDBString volumeName,
            JPDBShort volBlockSize, JPDBChar replicateType,
            JPDBShort homeSite, JPDBString homeSiteAdd,
            JPDBShort portId, JPDBInteger sqlStatus, String tranFlag, JPDBShort SMSType, String fileExt, JPDBString fileType) throws JtsException
	{
		if(CImageServer.DebugLog.isDebugEnabled()){
		CImageServer.DebugLog.debug("NGOISAddDocument = After entering NGOISAddDocument:\r\n\t<VolumeId>" + pnVolumeId +"</VolumeId> <DocSize>" + pnDocSize+"</DocSize>");
		}
		// Same rules as the shorter overload. This one also sends FileExt and additionally fills
		// SMSType and fileType.
		String serviceName = new String("NGOISAddDocument");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
	    String LReplicateType = null;

		try {

			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",
					cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",
					String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentSize",
					String.valueOf(pnDocSize)));
			XMLInput.append(fileProcessor.WriteValueOf("UserIndex",
					pnUserIndex));
			XMLInput.append(fileProcessor.WriteValueOf("TransactionRequired",
					tranFlag));
			// String.valueOf turns a null fileExt into the four-letter text "null", which is then
			// sent as the extension.
			XMLInput.append(fileProcessor.WriteValueOf("FileExt",
					String.valueOf(fileExt)));

			XMLInput.append(fileProcessor.CloseInputFile());

			fileProcessor.WriteFile(XMLInput.toString());
			
			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);

			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();

			errMsg = ParseThis.getErrorMessage();
			if ((errorCode == 0) || (errorCode == -1)
					|| (Math.abs(errorCode) >= 50000)) {
			sqlStatus
						.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			if(errorCode == 0 || errorCode == 60040)
			{
				newDocIndex.copy(new JPDBInteger(Integer.parseInt(ParseThis
						.getValueOf("DocumentIndex"))));
				volBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis
						.getValueOf("VolBlockIndex"))));
				volBlockPath.copy(new JPDBString(ParseThis
						.getValueOf("VolBlockPath")));
				docOffset.copy(new JPDBInteger(Integer.parseInt(ParseThis
						.getValueOf("DocumentOffset"))));
				volumeName.copy(new JPDBString(ParseThis
						.getValueOf("VolumeName")));
				volBlockSize.copy(new JPDBShort(Short.parseShort(ParseThis
						.getValueOf("VolBlockSize"))));
				LReplicateType = ParseThis.getValueOf("ReplicateType");
			    if(LReplicateType != null && !LReplicateType.equals(""))
				replicateType.copy(new JPDBChar(LReplicateType.charAt(0)));
				
				homeSite.copy(new JPDBShort(Short.parseShort(ParseThis
						.getValueOf("SiteId"))));
				homeSiteAdd.copy(new JPDBString(ParseThis
						.getValueOf("SiteAddress")));
				portId.copy(new JPDBShort(Short.parseShort(ParseThis
						.getValueOf("PortId"))));
				// SMSType is the only field read with a fallback argument, "1". Whatever comes
				// back must still parse as a short.
				SMSType.copy(new JPDBShort(Short.parseShort(ParseThis
						.getValueOf("SMSType","1"))));
				// Copied as text with no check, so an empty or absent FileType tag is passed
				// through as returned.
				fileType.copy(new JPDBString(ParseThis
						.getValueOf("FileType")));
			}
			}
			if(CImageServer.DebugLog.isDebugEnabled()){
			CImageServer.DebugLog.debug("NGOISAddDocument = Before returning from NGOISAddDocument:\r\n\t<VolumeId>" + pnVolumeId +"</VolumeId> <DocSize>" + pnDocSize+"</DocSize>");
			}
		}
		catch (Exception e) {
			CImageServer.JerrLog.debug("Exception in NGOISAddDocument",e);
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			return;
		}
		catch (Error e) {
			CImageServer.JerrLog.debug("Error in NGOISAddDocument",e);
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
			return;
		}
		finally{
		if((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
			throw new JtsException(errorCode, errMsg);
		}

	}


	}
