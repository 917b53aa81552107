package Jdts.Client;

import ISPack.CImageServer;

import Jdts.DataObject.JPDBChar;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

/*
 * Document service requests: each builds an XML request, sends it over the
 * connection, and copies the parsed reply into the caller's holders.
 */
public class JtsImgSrvr
{
  	private	String	JTSEncoding 				= "ISO8859_1";
 	public	JtsConnection	jtsConnect;

	/**
	 * Fills the holders for one document; this overload also returns AppName. Holders are written
	 * only for the codes accepted below, so on any other outcome they keep the caller's values.
	 */
	public void NGOISGetDocument(String cabinetName, short pnVolumeId, short pnClientSite, int pnDocIndex, String pnUserIndex,
								JPDBInteger docOnRemoteSite, JPDBInteger volBlockId, JPDBString volBlockPath, JPDBInteger docOffset, 
								JPDBInteger docSize, JPDBString siteName, JPDBShort remoteSiteId, JPDBString remoteSiteAddress, 
								JPDBShort remotePortId, JPDBString versionNumber, JPDBShort docHeader, JPDBShort volBlockHeader,
								JPDBShort diskId, JPDBShort oldVolumeId, JPDBString appName, JPDBInteger sqlStatus, JPDBShort SMSType, 
								JPDBChar isEncrypt, JPDBInteger actualDocSize, JPDBString fileExt, JPDBString fileType)
								throws JtsException
	{
		// Logging is guarded so the message string is built only when debug output is enabled.
		if (CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("NGOISGetDocument = After entering NGOISGetDocument:\r\n\t<VolumeId>" + pnVolumeId + "</VolumeId>"
										+ " <SiteId>" + pnClientSite + "</SiteId>"
										+ " <DocIndex>" + pnDocIndex + "</DocIndex>");

		String	serviceName	=	new String("NGOISGetDocument");
		XMLFileProcessor	fileProcessor	=	new XMLFileProcessor();
		StringBuffer	XMLInput	=	new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int		errorCode;
		String	errMsg	=	new String(); 
		String	LisEncrypt	=	null;

		errorCode =	0;

		try 
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("ClientSite", String.valueOf(pnClientSite)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(pnDocIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("UserIndex", pnUserIndex));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			// If jtsConnect was never set, this throws NullPointerException, which the catch below
			// turns into a -1000 JtsException.
			String	RecieveBuffer	=	jtsConnect.execute(XMLInput.toString(), JTSEncoding);

			XMLParser ParseThis	=	new XMLParser(RecieveBuffer);

			errorCode	=	ParseThis.getErrorCode();
			errMsg		=	ParseThis.getErrorMessage();

			// Only 0, -1 and codes of magnitude 50000 or more are written to sqlStatus. Codes of
			// magnitude 1 to 49999 other than -1 leave sqlStatus untouched.
			if(errorCode==0 || errorCode==-1 || Math.abs(errorCode)>=50000)
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

				// Document fields are filled only on full success. A number that fails to parse
				// ends the call as a -1000 exception, and sqlStatus and the holders filled before
				// it keep their new values.
				if(errorCode==0)
				{
					docOnRemoteSite.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocOnRemoteSite"))));
					volBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("VolBlockId"))));
					volBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
					docOffset.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));
					docSize.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentSize"))));
					siteName.copy(new JPDBString(ParseThis.getValueOf("SiteName")));
					remoteSiteId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("RemoteSiteId"))));
					remoteSiteAddress.copy(new JPDBString(ParseThis.getValueOf("RemoteSiteAddress")));
					remotePortId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("RemotePortId"))));
					versionNumber.copy(new JPDBString(ParseThis.getValueOf("Version")));
					oldVolumeId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("OldVolumeId"))));
					diskId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("DiskId"))));
					docHeader.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("DocHeader"))));
					volBlockHeader.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("VolBlockHeader"))));
					// AppName falls back to "tif" and SMSType to "1"; the other fields have no
					// fallback.
					appName.copy(new JPDBString(ParseThis.getValueOf("AppName", "tif")));
					SMSType.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SMSType", "1"))));

					// The flag falls back to "N". Only its first character is kept, and an empty
					// value makes charAt(0) throw, giving a -1000 exception.
					LisEncrypt =ParseThis.getValueOf("IsDocumentEncrypted", "N");
					isEncrypt.copy(new JPDBChar(LisEncrypt.charAt(0)));

					// Either case of 'Y' counts as encrypted. Otherwise actualDocSize repeats
					// DocumentSize, so an unencrypted reply with DocumentSize 4096 gives 4096 in
					// both docSize and actualDocSize.
					if(LisEncrypt.charAt(0)=='Y'||LisEncrypt.charAt(0)=='y')
					{
						actualDocSize.copy(new JPDBInteger(
							Integer.parseInt(ParseThis.getValueOf("ActualDocumentSize"))));
					}
					else
					{
						actualDocSize.copy(new JPDBInteger(
							Integer.parseInt(ParseThis.getValueOf("DocumentSize"))));
					}

					fileExt.copy(
						new JPDBString(ParseThis.getValueOf("FileExt")));

					fileType.copy(
						new JPDBString(ParseThis.getValueOf("FileType")));
				}
			}

			// When errorCode is not 0, appName still holds whatever the caller passed in.
			if (CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("NGOISGetDocument = Before returning from NGOISGetDocument:\r\n\t<VolumeId>" + pnVolumeId + "</VolumeId>"
										+ " <SiteId>" + pnClientSite + "</SiteId>"
										+ " <DocIndex>" + pnDocIndex + "</DocIndex>"
										+ " <AppName>" + appName.value + "</AppName>");

		}
		catch(Exception e)
		{
			// Both Exception and Error are folded into code -1000 and the text of the throwable,
			// so even an Error reaches the caller as a JtsException.
			CImageServer.JerrLog.debug("Exception in NGOISGetDocument", e);
			errorCode	=	-1000;
			StringBuffer	str	=	new StringBuffer();
			str.append(e);
			errMsg	=	str.toString();
		}
		catch(Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISGetDocument", e);
			errorCode	=	-1000;
			StringBuffer	str	=	new StringBuffer();
			str.append(e);
			errMsg	=	str.toString();
		}
		finally
		{
			// A throw here replaces normal return. For example, -1 sets sqlStatus and then also
			// throws, -1000 throws, 0 and 50001 return normally, and 1200 neither throws nor sets
			// sqlStatus.
			if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
				throw new JtsException(errorCode, errMsg);
		}

	}

	/**
	 * Same request as the overload above, but the reply's AppName is not read, and the exit log
	 * leaves it out.
	 */
	public void NGOISGetDocument(String cabinetName, short pnVolumeId, short pnClientSite, int pnDocIndex, String pnUserIndex,
								JPDBInteger docOnRemoteSite, JPDBInteger volBlockId, JPDBString volBlockPath, JPDBInteger docOffset, 
								JPDBInteger docSize, JPDBString siteName, JPDBShort remoteSiteId, JPDBString remoteSiteAddress, 
								JPDBShort remotePortId, JPDBString versionNumber, JPDBShort docHeader, JPDBShort volBlockHeader,
								JPDBShort diskId, JPDBShort oldVolumeId, JPDBInteger sqlStatus, JPDBShort SMSType, 
								JPDBChar isEncrypt, JPDBInteger actualDocSize, JPDBString fileExt, JPDBString fileType)
								throws JtsException
	{
		if (CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("NGOISGetDocument = After entering NGOISGetDocument:\r\n\t<VolumeId>" + pnVolumeId + "</VolumeId>"
										+ " <SiteId>" + pnClientSite + "</SiteId>"
										+ " <DocIndex>" + pnDocIndex + "</DocIndex>");

		String	serviceName	=	new String("NGOISGetDocument");
		XMLFileProcessor	fileProcessor	=	new XMLFileProcessor();
		StringBuffer	XMLInput	=	new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int		errorCode;
		String	errMsg	=	new String();
		String	LisEncrypt	=	null;

		errorCode =	0;

		try 
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("ClientSite", String.valueOf(pnClientSite)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(pnDocIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("UserIndex", pnUserIndex));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			String	RecieveBuffer	=	jtsConnect.execute(XMLInput.toString(), JTSEncoding);

			XMLParser ParseThis	=	new XMLParser(RecieveBuffer);

			errorCode	=	ParseThis.getErrorCode();
			errMsg		=	ParseThis.getErrorMessage();

			if(errorCode==0 || errorCode==-1 || Math.abs(errorCode)>=50000)
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

				if(errorCode==0)
				{
					docOnRemoteSite.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocOnRemoteSite"))));
					volBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("VolBlockId"))));
					volBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
					docOffset.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));
					docSize.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentSize"))));
					siteName.copy(new JPDBString(ParseThis.getValueOf("SiteName")));
					remoteSiteId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("RemoteSiteId"))));
					remoteSiteAddress.copy(new JPDBString(ParseThis.getValueOf("RemoteSiteAddress")));
					remotePortId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("RemotePortId"))));
					versionNumber.copy(new JPDBString(ParseThis.getValueOf("Version")));
					oldVolumeId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("OldVolumeId"))));
					diskId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("DiskId"))));
					docHeader.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("DocHeader"))));
					volBlockHeader.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("VolBlockHeader"))));
					// SMSType falls back to "1" when the reply omits it.
					SMSType.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SMSType", "1"))));

					// The flag falls back to "N"; an empty value makes charAt(0) throw and ends as
					// a -1000 exception.
					LisEncrypt =ParseThis.getValueOf("IsDocumentEncrypted", "N");
					isEncrypt.copy(new JPDBChar(LisEncrypt.charAt(0)));

					// An unencrypted document reports DocumentSize again as its actual size.
					if(LisEncrypt.charAt(0)=='Y'||LisEncrypt.charAt(0)=='y')
					{
						actualDocSize.copy(new JPDBInteger(
							Integer.parseInt(ParseThis.getValueOf("ActualDocumentSize"))));
					}
					else
					{
						actualDocSize.copy(new JPDBInteger(
							Integer.parseInt(ParseThis.getValueOf("DocumentSize"))));
					}

					fileExt.copy(
							new JPDBString(ParseThis.getValueOf("FileExt")));

					fileType.copy(
							new JPDBString(ParseThis.getValueOf("FileType")));
				}
			}

			if (CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("NGOISGetDocument = Before returning from NGOISGetDocument:\r\n\t<VolumeId>" + pnVolumeId + "</VolumeId>"
										+ " <SiteId>" + pnClientSite + "</SiteId>"
										+ " <DocIndex>" + pnDocIndex + "</DocIndex>");

		}
		catch(Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetDocument", e);
			errorCode	=	-1000;
			StringBuffer	str	=	new StringBuffer();
			str.append(e);
			errMsg	=	str.toString();
		}
		catch(Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISGetDocument", e);
			errorCode	=	-1000;
			StringBuffer	str	=	new StringBuffer();
			str.append(e);
			errMsg	=	str.toString();
		}
		finally
		{
			if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
				throw new JtsException(errorCode, errMsg);
		}

	}

	/**
	 * Looks up where a document is held on a remote site. This request sends no ClientSite, unlike
	 * NGOISGetDocument.
	 */
	public void NGOISGetDocForRemoteAccess(String cabinetName, short pnVolumeId, int pnDocIndex, String pnUserIndex, 
  											JPDBShort remoteSiteId, JPDBString remoteSiteAdd, JPDBShort remotePortId,
  											JPDBInteger remoteVolBlockId, JPDBString remoteVolBlockPath,
											JPDBInteger docOffset, JPDBInteger docSize, JPDBString remoteSiteName, JPDBInteger sqlStatus)
											throws JtsException
	{

		String	serviceName	=	new String("NGOISGetDocForRemoteAccess");
		XMLFileProcessor	fileProcessor	=	new XMLFileProcessor();
		StringBuffer	XMLInput	=	new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int		errorCode;
		String	errMsg	=	new String();

		errorCode =	0;
		try 
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(pnDocIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("UserIndex", pnUserIndex));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			String	RecieveBuffer	=	jtsConnect.execute(XMLInput.toString(), JTSEncoding);

			XMLParser ParseThis	=	new XMLParser(RecieveBuffer);

			errorCode	=	ParseThis.getErrorCode();
			errMsg		=	ParseThis.getErrorMessage();

			// this section of code gets the information put into the arguments and lets
			// the function and program which called the function have the data.
			if(errorCode==0 || errorCode==-1 ||Math.abs(errorCode)>=50000)
			{
				// Unlike NGOISGetDocument, the remote fields are parsed for every accepted code,
				// not only 0. A -1 or 50000+ reply with non-numeric values here therefore ends as
				// a -1000 exception.
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

				remoteSiteId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("RemoteSiteId"))));
				remoteSiteAdd.copy(new JPDBString(ParseThis.getValueOf("RemoteSiteAddress")));
				remoteSiteName.copy(new JPDBString(ParseThis.getValueOf("RemoteSiteName")));
				remotePortId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("RemotePortId"))));
				remoteVolBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("RemoteVolBlockId"))));
				remoteVolBlockPath.copy(new JPDBString(ParseThis.getValueOf("RemoteVolBlockPath")));
				docOffset.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));
				docSize.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentSize"))));
			}
		}
		catch(Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetDocForRemoteAccess", e);
			errorCode	=	-1000;
			StringBuffer	str	=	new StringBuffer();
			str.append(e);
			errMsg	=	str.toString();
		}
		catch(Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISGetDocForRemoteAccess", e);
			errorCode	=	-1000;
			StringBuffer	str	=	new StringBuffer();
			str.append(e);
			errMsg	=	str.toString();
		}
		finally
		{
			// Any magnitude from 1 to 1099 throws, including -1 after sqlStatus has already been
			// set.
			if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
				throw new JtsException(errorCode, errMsg);
		}

	}

	/**
	 * Only a status comes back, written to sqlStatus under the same accepted-code rule.
	 */
	public void NGOISDeleteDoc(String cabinetName, short pnVolumeId, int pnDocIndex, JPDBInteger sqlStatus)
								throws JtsException
	{

		String	serviceName	=	new String("NGOISDeleteDoc");
		XMLFileProcessor	fileProcessor	=	new XMLFileProcessor();
		StringBuffer	XMLInput	=	new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int		errorCode;
		String	errMsg	=	new String();

		errorCode =	0;
		try 
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(pnDocIndex)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			String	RecieveBuffer	=	jtsConnect.execute(XMLInput.toString(), JTSEncoding);

			XMLParser ParseThis	=	new XMLParser(RecieveBuffer);

			errorCode	=	ParseThis.getErrorCode();
			errMsg		=	ParseThis.getErrorMessage();

			// Accepted codes go to sqlStatus; a small nonzero code also throws in finally.
			if(errorCode==0 || errorCode==-1 ||Math.abs(errorCode)>=50000)
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			}
		}
		catch(Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISDeleteDoc", e);
			errorCode	=	-1000;
			StringBuffer	str	=	new StringBuffer();
			str.append(e);
			errMsg	=	str.toString();
		}
		catch(Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISDeleteDoc", e);
			errorCode	=	-1000;
			StringBuffer	str	=	new StringBuffer();
			str.append(e);
			errMsg	=	str.toString();
		}
		finally
		{
			if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
				throw new JtsException(errorCode, errMsg);
		}

	}

	/**
	 * ClientSite is sent last here, after DocumentIndex; the other requests send it before
	 * DocumentIndex.
	 */
	public void NGOISDeleteDocFromRemoteSite(String cabinetName, short pnVolumeId, int pnDocIndex, short pnClientSite, JPDBInteger sqlStatus)
								throws JtsException
	{

		String	serviceName	=	new String("NGOISDeleteDocFromRemoteSite");
		XMLFileProcessor	fileProcessor	=	new XMLFileProcessor();
		StringBuffer	XMLInput	=	new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int		errorCode;
		String	errMsg	=	new String();

		errorCode =	0;
		try 
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(pnDocIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("ClientSite", String.valueOf(pnClientSite)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			String	RecieveBuffer	=	jtsConnect.execute(XMLInput.toString(), JTSEncoding);

			XMLParser ParseThis	=	new XMLParser(RecieveBuffer);

			errorCode	=	ParseThis.getErrorCode();
			errMsg		=	ParseThis.getErrorMessage();

			if(errorCode==0 || errorCode==-1 ||Math.abs(errorCode)>=50000)
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			}
		}
		catch(Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISDeleteDocFromRemoteSite", e);
			errorCode	=	-1000;
			StringBuffer	str	=	new StringBuffer();
			str.append(e);
			errMsg	=	str.toString();
		}
		catch(Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISDeleteDocFromRemoteSite", e);
			errorCode	=	-1000;
			StringBuffer	str	=	new StringBuffer();
			str.append(e);
			errMsg	=	str.toString();
		}
		finally
		{
			if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
				throw new JtsException(errorCode, errMsg);
		}

	}

	/**
	 * Status-only request like NGOISDeleteDoc, with the same sqlStatus and exception rules.
	 */
	public void NGOISSalvageDoc(String cabinetName, short pnVolumeId, int pnDocIndex, JPDBInteger sqlStatus)
								throws JtsException
	{

		String	serviceName	=	new String("NGOISSalvageDoc");
		XMLFileProcessor	fileProcessor	=	new XMLFileProcessor();
		StringBuffer	XMLInput	=	new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int		errorCode;
		String	errMsg	=	new String();

		errorCode =	0;
		try 
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(pnDocIndex)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			String	RecieveBuffer	=	jtsConnect.execute(XMLInput.toString(), JTSEncoding);

			XMLParser ParseThis	=	new XMLParser(RecieveBuffer);

			errorCode	=	ParseThis.getErrorCode();
			errMsg		=	ParseThis.getErrorMessage();

			if(errorCode==0 || errorCode==-1 ||Math.abs(errorCode)>=50000)
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			}
		}
		catch(Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISSalvageDoc", e);
			errorCode	=	-1000;
			StringBuffer	str	=	new StringBuffer();
			str.append(e);
			errMsg	=	str.toString();
		}
		catch(Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISSalvageDoc", e);
			errorCode	=	-1000;
			StringBuffer	str	=	new StringBuffer();
			str.append(e);
			errMsg	=	str.toString();
		}
		finally
		{
			if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
				throw new JtsException(errorCode, errMsg);
		}

	}

}
