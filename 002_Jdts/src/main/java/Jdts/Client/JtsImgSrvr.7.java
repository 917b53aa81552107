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
 * Client calls for the image server's add-document services. Each call builds an XML request,
 * sends it through jtsConnect and copies the reply fields into the caller's JPDB holder objects.
 */
public class JtsImgSrvr  
{
	/**
	 * Charset name passed to jtsConnect.execute with every request.
	 */
	private String JTSEncoding = "ISO8859_1";
	/**
	 * Must be set before any call; a null value surfaces as JtsException(-1000).
	 */
	public JtsConnection jtsConnect;

	/**
	 * NGOISAddDoc - adds a document entry and returns the document index,
	 * volume block id, volume block path etc.
	 * @param pnVolumeId
	 * @param pnDocSize
	 * @param newDocIndex - out: index of new document
	 * @param volBlockCreated - out: If true new volume block is created
	 * @param volBlockId - out: Index of volume in volume table
	 * @param volBlockPath - out: Path of current volume
	 * @param docOffset - out: Offset from where new document will be written
	 * @param volumeName - out: Name of current volume
	 * @param volBlockSize - out: Size of current volume
	 * @param replicateType - out: first character of the reply's replicate type, if any
	 * @throws JtsException
	 */
	public void NGOISAddDoc(String tsCabinet, short pnVolumeId, int pnDocSize,
		String tsUserEntry, JPDBInteger newDocIndex, JPDBInteger volBlockCreated,
		JPDBInteger volBlockId, JPDBString volBlockPath, JPDBInteger docOffset,
        JPDBString volumeName, JPDBShort volBlockSize,
        JPDBChar replicateType,JPDBShort homeSite, JPDBString homeSiteAdd,
        JPDBShort portId, JPDBInteger sqlStatus)
        throws JtsException
	{
		String serviceName = new String("NGOISAddDoc");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
        String LReplicateType = null;

		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName", tsCabinet));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentSize", String.valueOf(pnDocSize)));
			XMLInput.append(fileProcessor.WriteValueOf("UserIndex", tsUserEntry));
			// CloseInputFile must come after the last WriteValueOf so that every field lies inside
			// the request.
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			//Result is obtained in this String
			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);

			//Gives these params to parser
			XMLParser ParseThis = new XMLParser(RecieveBuffer);

			//Error code can be got this way
			errorCode = ParseThis.getErrorCode();

			errMsg = ParseThis.getErrorMessage();

			//If return code is 0 then we can get the results
			if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
			{
				// This branch is reached for 0, -1 and any code of magnitude 50000 or more. For -1
				// every output is filled first, and the finally block then throws JtsException(-1)
				// anyway.
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));

				// Each parse throws NumberFormatException when the value is absent or not numeric.
				// The catch turns that into -1000, and outputs copied before the failing field
				// keep their new values.
				newDocIndex.copy(new JPDBInteger(
					Integer.parseInt(ParseThis.getValueOf("DocumentIndex"))));

				volBlockCreated.copy(new JPDBInteger(
					Integer.parseInt(ParseThis.getValueOf("VolBlockCreated"))));

				volBlockId.copy(new JPDBInteger(
					Integer.parseInt(ParseThis.getValueOf("VolBlockIndex"))));

				volBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));

				docOffset.copy(new JPDBInteger(
					Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));

				volumeName.copy(new JPDBString(ParseThis.getValueOf("VolumeName")));

				// VolBlockSize, SiteId and PortId must fit a short (-32768 to 32767); a larger
				// value fails the parse and ends as -1000.
				volBlockSize.copy(new JPDBShort(
					Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));

                LReplicateType = ParseThis.getValueOf("ReplicateType");
                // An absent or empty ReplicateType leaves replicateType holding whatever the
                // caller put in it. Only the first character of a longer value is kept.
                if (LReplicateType!=null && !LReplicateType.equals(""))
                    replicateType.copy(new JPDBChar(LReplicateType.charAt(0))) ;

				homeSite.copy(new JPDBShort(
					Short.parseShort(ParseThis.getValueOf("SiteId"))));

				homeSiteAdd.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));

				portId.copy(new JPDBShort(
					Short.parseShort(ParseThis.getValueOf("PortId"))));
			}
		}
		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISAddDoc", e);
			// Any failure, including a null jtsConnect or a parse error, ends as
			// JtsException(-1000) from the finally block. The original exception survives only in
			// the log and in the message text.
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}
      	catch (Error e)
      	{
          	// Errors are converted as well, so they reach the caller as JtsException(-1000)
          	// instead of propagating.
          	CImageServer.JerrLog.debug("Error in NGOISAddDoc", e);
          	errorCode = -1000;
          	StringBuffer str = new StringBuffer();
          	str.append(e);
          	errMsg = str.toString();
      	}
		finally
		{

			// Only codes whose magnitude is 1 to 1099 are thrown, and that includes the -1000 set
			// by the catch blocks. A code of 0, or one of magnitude 1100 or more, returns
			// normally. For example, 2000 returns without touching any output, while 50000 fills
			// sqlStatus and the outputs and then returns.
			if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
				throw new JtsException(errorCode,errMsg);
		}
	}

	/**
	 * Sends the same fields as NGOISAddDoc under the service name NGOISAddDocument. It has no
	 * VolBlockCreated output, and fills outputs other than sqlStatus only for code 0 or 60040.
	 */
	public void NGOISAddDocument(String tsCabinet, short pnVolumeId, int pnDocSize,
		String tsUserEntry, JPDBInteger newDocIndex, JPDBInteger volBlockId,
		JPDBString volBlockPath, JPDBInteger docOffset, JPDBString volumeName,
		JPDBShort volBlockSize,
        JPDBChar replicateType,JPDBShort homeSite, JPDBString homeSiteAdd,
        JPDBShort portId, JPDBInteger sqlStatus)
        throws JtsException
	{
		if(CImageServer.DebugLog.isDebugEnabled()){
		CImageServer.DebugLog.debug("NGOISAddDocument = "+
										"After entering NGOISAddDocument:\r\n" +
										"\t<VolumeId>" + pnVolumeId + "</VolumeId> " +
										"<DocSize>" + pnDocSize + "</DocSize>");
		}
		
        String serviceName = new String("NGOISAddDocument");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        int errorCode = 0;
        String errMsg = new String();
        String LReplicateType = null;
        try
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", tsCabinet));
            XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentSize", String.valueOf(pnDocSize)));
            XMLInput.append(fileProcessor.WriteValueOf("UserIndex", tsUserEntry));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());

            //Result is obtained in this String
            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);

            //Gives these params to parser
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            //Error code can be got this way
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            //If return code is 0 then we can get the results
            if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
            {
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

				// Only 0 and 60040 carry the document details. For -1 or other codes of magnitude
				// 50000 and above, only sqlStatus is set, and -1 is still thrown from the finally
				// block.
				if((errorCode == 60040) || (errorCode == 0))
				{
					newDocIndex.copy(new JPDBInteger(
						Integer.parseInt(ParseThis.getValueOf("DocumentIndex"))));

					volBlockId.copy(new JPDBInteger(
						Integer.parseInt(ParseThis.getValueOf("VolBlockIndex"))));

					volBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));

					docOffset.copy(new JPDBInteger(
						Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));

					volumeName.copy(new JPDBString(ParseThis.getValueOf("VolumeName")));

					volBlockSize.copy(new JPDBShort(
						Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));

					LReplicateType = ParseThis.getValueOf("ReplicateType");
					if (LReplicateType!=null && !LReplicateType.equals(""))
					{
						replicateType.copy(new JPDBChar(LReplicateType.charAt(0))) ;
					}
					homeSite.copy(new JPDBShort(
						Short.parseShort(ParseThis.getValueOf("SiteId"))));

					homeSiteAdd.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));

					portId.copy(new JPDBShort(
						Short.parseShort(ParseThis.getValueOf("PortId"))));
				}
            }
			// Logged only when the call got this far without an exception.
			if(CImageServer.DebugLog.isDebugEnabled()){
			CImageServer.DebugLog.debug("NGOISAddDocument = "+
										"Before returning from NGOISAddDocument:\r\n" +
										"\t<VolumeId>" + pnVolumeId + "</VolumeId> " +
										"<DocSize>" + pnDocSize + "</DocSize>");
			}
		}
        catch (Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISAddDocument", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        catch (Error e)
        {
             CImageServer.JerrLog.debug("Error in NGOISAddDocument", e);
             errorCode = -1000;
             StringBuffer str = new StringBuffer();
             str.append(e);
             errMsg = str.toString();
        }
        finally
        {
            // Same rule as NGOISAddDoc: only magnitudes 1 to 1099 throw, so 60040 and other codes
            // of 1100 or more return normally.
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
                throw new JtsException(errorCode,errMsg);
        }
	}
/**
 * Same as the previous overload, plus the SMSType output.
 */
public void NGOISAddDocument(String tsCabinet, short pnVolumeId, int pnDocSize,
		String tsUserEntry, JPDBInteger newDocIndex, JPDBInteger volBlockId,
		JPDBString volBlockPath, JPDBInteger docOffset, JPDBString volumeName,
		JPDBShort volBlockSize,
        JPDBChar replicateType,JPDBShort homeSite, JPDBString homeSiteAdd,
        JPDBShort portId, JPDBInteger sqlStatus, JPDBShort SMSType)
        throws JtsException
	{
		if(CImageServer.DebugLog.isDebugEnabled()){
		CImageServer.DebugLog.debug("NGOISAddDocument = "+
										"After entering NGOISAddDocument:\r\n" +
										"\t<VolumeId>" + pnVolumeId + "</VolumeId> " +
										"<DocSize>" + pnDocSize + "</DocSize>");
		}
		
        String serviceName = new String("NGOISAddDocument");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        int errorCode = 0;
        String errMsg = new String();
        String LReplicateType = null;
        try
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", tsCabinet));
            XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentSize", String.valueOf(pnDocSize)));
            XMLInput.append(fileProcessor.WriteValueOf("UserIndex", tsUserEntry));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());

            //Result is obtained in this String
            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);

            //Gives these params to parser
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            //Error code can be got this way
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            //If return code is 0 then we can get the results
            if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
            {
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

				if((errorCode == 60040) || (errorCode == 0))
				{
					newDocIndex.copy(new JPDBInteger(
						Integer.parseInt(ParseThis.getValueOf("DocumentIndex"))));

					volBlockId.copy(new JPDBInteger(
						Integer.parseInt(ParseThis.getValueOf("VolBlockIndex"))));

					volBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));

					docOffset.copy(new JPDBInteger(
						Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));

					volumeName.copy(new JPDBString(ParseThis.getValueOf("VolumeName")));

					volBlockSize.copy(new JPDBShort(
						Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));

					LReplicateType = ParseThis.getValueOf("ReplicateType");
					if (LReplicateType!=null && !LReplicateType.equals(""))
					{
						replicateType.copy(new JPDBChar(LReplicateType.charAt(0))) ;
					}
					homeSite.copy(new JPDBShort(
						Short.parseShort(ParseThis.getValueOf("SiteId"))));

					homeSiteAdd.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));

					portId.copy(new JPDBShort(
						Short.parseShort(ParseThis.getValueOf("PortId"))));

					// SMSType is 1 when the reply does not carry it.
					SMSType.copy(new JPDBShort(
						Short.parseShort(ParseThis.getValueOf("SMSType","1"))));
				}
            }
			if(CImageServer.DebugLog.isDebugEnabled()){
			CImageServer.DebugLog.debug("NGOISAddDocument = "+
										"Before returning from NGOISAddDocument:\r\n" +
										"\t<VolumeId>" + pnVolumeId + "</VolumeId> " +
										"<DocSize>" + pnDocSize + "</DocSize>");
			}
		}
        catch (Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISAddDocument", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        catch (Error e)
        {
             CImageServer.JerrLog.debug("Error in NGOISAddDocument", e);
             errorCode = -1000;
             StringBuffer str = new StringBuffer();
             str.append(e);
             errMsg = str.toString();
        }
        finally
        {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
                throw new JtsException(errorCode,errMsg);
        }
	}

	/**
	 * Also sends ActualDocumentSize, IsDocumentEncrypted and FileExt, and returns FileType along
	 * with SMSType.
	 */
	public void NGOISAddDocument(String tsCabinet, short pnVolumeId, int pnDocSize,
		String tsUserEntry, JPDBInteger newDocIndex, JPDBInteger volBlockId,
		JPDBString volBlockPath, JPDBInteger docOffset, JPDBString volumeName,
		JPDBShort volBlockSize,
        JPDBChar replicateType,JPDBShort homeSite, JPDBString homeSiteAdd,
        JPDBShort portId, JPDBInteger sqlStatus, JPDBShort SMSType,
        int actualDocumentSize, char isDocumentEncrypted, String fileExt,JPDBString fileType)
        throws JtsException
	{
		if(CImageServer.DebugLog.isDebugEnabled()){
		CImageServer.DebugLog.debug("NGOISAddDocument = "+
										"After entering NGOISAddDocument:\r\n" +
										"\t<VolumeId>" + pnVolumeId + "</VolumeId> " +
										"<DocSize>" + pnDocSize + "</DocSize>");
		}
		
        String serviceName = new String("NGOISAddDocument");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        int errorCode = 0;
        String errMsg = new String();
        String LReplicateType = null;
        try
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", tsCabinet));
            XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentSize", String.valueOf(pnDocSize)));
            XMLInput.append(fileProcessor.WriteValueOf("UserIndex", tsUserEntry));
            XMLInput.append(fileProcessor.WriteValueOf("ActualDocumentSize", String.valueOf(actualDocumentSize)));
            // The char is sent as a one-character string, e.g. 'Y' becomes "Y".
            XMLInput.append(fileProcessor.WriteValueOf("IsDocumentEncrypted", String.valueOf(isDocumentEncrypted)));
            // String.valueOf turns a null fileExt into the text "null".
            XMLInput.append(fileProcessor.WriteValueOf("FileExt", String.valueOf(fileExt)));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());

            //Result is obtained in this String
            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);

            //Gives these params to parser
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            //Error code can be got this way
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            //If return code is 0 then we can get the results
            if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
            {
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

				if((errorCode == 60040) || (errorCode == 0))
				{
					newDocIndex.copy(new JPDBInteger(
						Integer.parseInt(ParseThis.getValueOf("DocumentIndex"))));

					volBlockId.copy(new JPDBInteger(
						Integer.parseInt(ParseThis.getValueOf("VolBlockIndex"))));

					volBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));

					docOffset.copy(new JPDBInteger(
						Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));

					volumeName.copy(new JPDBString(ParseThis.getValueOf("VolumeName")));

					volBlockSize.copy(new JPDBShort(
						Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));

					LReplicateType = ParseThis.getValueOf("ReplicateType");
					if (LReplicateType!=null && !LReplicateType.equals(""))
					{
						replicateType.copy(new JPDBChar(LReplicateType.charAt(0))) ;
					}
					homeSite.copy(new JPDBShort(
						Short.parseShort(ParseThis.getValueOf("SiteId"))));

					homeSiteAdd.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));

					portId.copy(new JPDBShort(
						Short.parseShort(ParseThis.getValueOf("PortId"))));

					SMSType.copy(new JPDBShort(
						Short.parseShort(ParseThis.getValueOf("SMSType","1"))));

					// FileType is copied as the reply gives it, with no default.
					fileType.copy(new JPDBString(ParseThis.getValueOf("FileType")));
				}
            }
			if(CImageServer.DebugLog.isDebugEnabled()){
			CImageServer.DebugLog.debug("NGOISAddDocument = "+
										"Before returning from NGOISAddDocument:\r\n" +
										"\t<VolumeId>" + pnVolumeId + "</VolumeId> " +
										"<DocSize>" + pnDocSize + "</DocSize>");
			}
		}
        catch (Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISAddDocument", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        catch (Error e)
        {
             CImageServer.JerrLog.debug("Error in NGOISAddDocument", e);
             errorCode = -1000;
             StringBuffer str = new StringBuffer();
             str.append(e);
             errMsg = str.toString();
        }
        finally
        {
            // Same throw rule as the other overloads: a magnitude of 1 to 1099 throws, and
            // anything else returns.
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
                throw new JtsException(errorCode,errMsg);
        }
	}
}
