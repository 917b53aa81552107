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
 * Sends volume, replica and commit-type requests to the image server over the
 * JTS connection, then copies the parsed response values into the caller's
 * output holders.
 */
public class JtsImgSrvr
       extends Object
{
	/**
	 * Encoding name passed to every execute call. ISO-8859-1 is single-byte, so characters outside
	 * Latin-1 in cabinet names, paths or volume names cannot be carried as they are.
	 */
	private String JTSEncoding = "ISO8859_1";
	/**
	 * Must be set before any request method is called. A null connection raises
	 * NullPointerException inside the try, and that is reported as JtsException with code -1000.
	 */
	public JtsConnection jtsConnect;

/*------------------------------------------------------------------------------------------*/
//						VOLUME 												    //
/*------------------------------------------------------------------------------------------*/

	public void NGOISDeleteVolumeReplicaFromDB(String cabinetName,short pnVolumeId,short pnRemoteSite,JPDBInteger sqlStatus) throws JtsException 
	{
		// Deletes the replica of one volume at one remote site. Every method in this class handles
		// status the same way. The server code is copied into sqlStatus only for 0, -1 or an
		// absolute value of 50000 or more. A JtsException is thrown for any nonzero code whose
		// absolute value is below 1100. So -1 is both copied and thrown, -50001 is copied only,
		// and a code such as 2000 is neither copied nor thrown.
		String serviceName     = new String("NGOISDeleteVolumeReplicaFromDB");
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput	   		= new StringBuffer();
        // The request header is built before the try, so an exception from CreateInputFile reaches
        // the caller as it is, not as a JtsException.
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode					= 0;
		String errMsg					= new String();
		try
		{
			// The header must come first and CloseInputFile last. The element names between them
			// are sent as written.
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("RemoteSite",String.valueOf(pnRemoteSite)));
 	    	XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer	= jtsConnect.execute(XMLInput.toString(),JTSEncoding);
			XMLParser ParseThis		= new XMLParser(RecieveBuffer);
			errorCode    			= ParseThis.getErrorCode();
			errMsg       			= ParseThis.getErrorMessage();
			// Output holders are written only inside this branch. For any other code they keep the
			// values the caller passed in.
			if((0 == errorCode) || (-1 == errorCode) || ( Math.abs(errorCode) >=50000))
			{	
				sqlStatus.copy(new JPDBInteger((ParseThis.getErrorCode()),errMsg));
			}
		}// end of try
		catch(Exception e)
		{	
			CImageServer.JerrLog.debug("Exception in NGOISDeleteVolumeReplicaFromDB",e);
			// -1000 falls inside the band 1..1099 tested in finally. So every caught failure,
			// including a failure to parse the response, ends as JtsException(-1000,
			// e.toString()).
			errorCode 	= -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}// end of catch
		catch( Error e )
		{
			// Errors such as OutOfMemoryError are reported the same way as exceptions, with code
			// -1000.
			CImageServer.JerrLog.debug("Error in NGOISDeleteVolumeReplicaFromDB",e);
			errorCode  = -1000;		
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}// end of catch Error e
		finally
		{
			// This runs after either catch has set errorCode, so one check covers both server
			// codes and local failures.
			if((Math.abs(errorCode) <1100) && (Math.abs(errorCode) >0) )
			{
				throw new JtsException(errorCode, errMsg);	
			}
		}// end of finally
	}//end of function

	// VOLUME FINALISE
	public void NGOISFinaliseVolume(String cabinetName,short pnVolumeId,JPDBInteger sqlStatus) throws JtsException 
	{
		// Finalises one volume. The status rules are the same as in
		// NGOISDeleteVolumeReplicaFromDB.
		String serviceName     = new String("NGOISFinaliseVolume");
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput	   		= new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode					= 0;
		String errMsg					= new String();
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
 	    	XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer	= jtsConnect.execute(XMLInput.toString(),JTSEncoding);
			XMLParser ParseThis		= new XMLParser(RecieveBuffer);
			errorCode    			= ParseThis.getErrorCode();
			errMsg       			= ParseThis.getErrorMessage();
			if((0 == errorCode) || (-1 == errorCode) || ( Math.abs(errorCode) >=50000))
			{	
				sqlStatus.copy(new JPDBInteger((ParseThis.getErrorCode()),errMsg));
			}
		}// end of try
		catch(Exception e)
		{	
			CImageServer.JerrLog.debug("Exception in NGOISFinaliseVolume",e);
			errorCode 	= -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}// end of catch
		catch( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISFinaliseVolume",e);
			errorCode  = -1000;		
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}// end of catch Error e
		finally
		{
			if((Math.abs(errorCode) <1100) && (Math.abs(errorCode) >0) )
			{
				throw new JtsException(errorCode, errMsg);	
			}
		}// end of finally
	}//end of function
		
		
	/**
	 * Registers a remote site and a replicate path for volume replication. The status rules are
	 * the same as in NGOISDeleteVolumeReplicaFromDB.
	 */
	public void NGOISAddSiteForVolReplication(String cabinetName,short pnVolumeId,short pnRemoteSite,
											String pnReplicatePath,JPDBInteger sqlStatus) throws JtsException 
	{
		String serviceName     = new String("NGOISAddSiteForVolReplication");
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput	   		= new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode					= 0;
		String errMsg					= new String();
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("RemoteSite",String.valueOf(pnRemoteSite)));
			XMLInput.append(fileProcessor.WriteValueOf("ReplicatePath",pnReplicatePath));
 	    	XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer	= jtsConnect.execute(XMLInput.toString(),JTSEncoding);
			XMLParser ParseThis		= new XMLParser(RecieveBuffer);
			errorCode    			= ParseThis.getErrorCode();
			errMsg       			= ParseThis.getErrorMessage();
			if((0 == errorCode) || (-1 == errorCode) || ( Math.abs(errorCode) >=50000))
			{	
				sqlStatus.copy(new JPDBInteger((ParseThis.getErrorCode()),errMsg));
			}
		}// end of try
		catch(Exception e)
		{	
			CImageServer.JerrLog.debug("Exception in NGOISAddSiteForVolReplication",e);
			errorCode 	= -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}// end of catch
		catch( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISAddSiteForVolReplication",e);
			errorCode  = -1000;		
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}// end of catch Error e
		finally
		{
			if((Math.abs(errorCode) <1100) && (Math.abs(errorCode) >0) )
			{
				throw new JtsException(errorCode, errMsg);	
			}
		}// end of finally
	}//end of function
	
	/**
	 * Removes a remote site from volume replication. The status rules are the same as in
	 * NGOISDeleteVolumeReplicaFromDB.
	 */
	public void NGOISDeleteSiteForVolReplication(String cabinetName,short pnVolumeId,short pnRemoteSite,JPDBInteger sqlStatus) throws JtsException 
	{
		String serviceName     = new String("NGOISDeleteSiteForVolReplication");
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput	   		= new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode					= 0;
		String errMsg					= new String();
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("RemoteSite",String.valueOf(pnRemoteSite)));
 	    	XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer	= jtsConnect.execute(XMLInput.toString(),JTSEncoding);
			XMLParser ParseThis		= new XMLParser(RecieveBuffer);
			errorCode    			= ParseThis.getErrorCode();
			errMsg       			= ParseThis.getErrorMessage();
			if((0 == errorCode) || (-1 == errorCode) || ( Math.abs(errorCode) >=50000))
			{	
				sqlStatus.copy(new JPDBInteger((ParseThis.getErrorCode()),errMsg));
			}
		}// end of try
		catch(Exception e)
		{	
			CImageServer.JerrLog.debug("Exception in NGOISDeleteSiteForVolReplication",e);
			errorCode 	= -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}// end of catch
		catch( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISDeleteSiteForVolReplication",e);
			errorCode  = -1000;		
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}// end of catch Error e
		finally
		{
			if((Math.abs(errorCode) <1100) && (Math.abs(errorCode) >0) )
			{
				throw new JtsException(errorCode, errMsg);	
			}
		}// end of finally
	}//end of function
		
	/**
	 * Changes the commit type of a volume for one client site. On a copied status it also fills
	 * volBlockPath, oldCommitType and sitePath from the response.
	 */
	public void NGOISChangeCommitType(String cabinetName,short pnVolumeId,short pnClientSite,
									char pnNewCommitType,JPDBInteger volBlockId,JPDBString volBlockPath,
									JPDBChar oldCommitType,JPDBString sitePath,JPDBInteger sqlStatus) throws JtsException 
	{                                   
		String serviceName     = new String("NGOISChangeCommitType");
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput	   		= new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode					= 0;
		String errMsg					= new String();
		String LoldCommitType			= null;
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			// This request tags the volume as VolumeId, not VolumeIndex as the other requests do.
			XMLInput.append(fileProcessor.WriteValueOf("VolumeId",String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("ClientSite",String.valueOf(pnClientSite)));
			XMLInput.append(fileProcessor.WriteValueOf("NewCommitType",String.valueOf(pnNewCommitType)));
 	    	XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer	= jtsConnect.execute(XMLInput.toString(),JTSEncoding);
			XMLParser ParseThis		= new XMLParser(RecieveBuffer);
			errorCode    			= ParseThis.getErrorCode();
			errMsg       			= ParseThis.getErrorMessage();
			if((0 == errorCode) || (-1 == errorCode) || ( Math.abs(errorCode) >=50000))
			{	
				sqlStatus.copy(new JPDBInteger((ParseThis.getErrorCode()),errMsg));
				volBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
				// Only the first character of OldCommitType is kept. A null or empty value leaves
				// oldCommitType as the caller passed it.
				LoldCommitType = ParseThis.getValueOf("OldCommitType");
				if(LoldCommitType != null && !(LoldCommitType.equals("")))
				{
					oldCommitType.copy(new JPDBChar((LoldCommitType.charAt(0))));
				}
				sitePath.copy(new JPDBString(ParseThis.getValueOf("")));				
			}
		}// end of try
		catch(Exception e)
		{	
			CImageServer.JerrLog.debug("Exception in NGOISChangeCommitType",e);
			errorCode 	= -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}// end of catch
		catch( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISChangeCommitType",e);
			errorCode  = -1000;		
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}// end of catch Error e
		finally
		{
			if((Math.abs(errorCode) <1100) && (Math.abs(errorCode) >0) )
			{
				throw new JtsException(errorCode, errMsg);	
			}
		}// end of finally
	}//end of function		

	/**
	 * Changes the replicate type of a volume. On a copied status it returns the current volume
	 * block, the previous replicate type and the home site details.
	 */
	public void NGOISChangeReplicateType(String cabinetName,short pnVolumeId,char pnNewReplicateType,
										JPDBInteger currVolBlockId,JPDBString currVolBlockPath,JPDBChar oldRepType,
                    					JPDBShort homeSite,JPDBString homeSiteAddress,
                    					JPDBShort homePortId,JPDBInteger sqlStatus) throws JtsException 
	{                                   
		String serviceName     = new String("NGOISChangeReplicateType");
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput	   		= new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode					= 0;
		String errMsg					= new String();
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("NewReplicateType",String.valueOf(pnNewReplicateType)));
 	    	XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer	= jtsConnect.execute(XMLInput.toString(),JTSEncoding);
			XMLParser ParseThis		= new XMLParser(RecieveBuffer);
			errorCode    			= ParseThis.getErrorCode();
			errMsg       			= ParseThis.getErrorMessage();
			String OldRepType		= null;
			if((0 == errorCode) || (-1 == errorCode) || ( Math.abs(errorCode) >=50000))
			{	
				sqlStatus.copy(new JPDBInteger((ParseThis.getErrorCode()),errMsg));
				// sqlStatus is already written at this point. If VolBlockId, HomeSite or PortId is
				// missing or not a number, the caller sees the server code in sqlStatus and some
				// holders filled, and then gets a JtsException with -1000. HomeSite and PortId
				// must also fit a short (-32768 to 32767); a value like 40000 fails the same way.
				currVolBlockId.copy(new JPDBInteger((Integer.parseInt(ParseThis.getValueOf("VolBlockId")))));
				currVolBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
				OldRepType = ParseThis.getValueOf("OldReplicateType");
				// Only the first character is kept. A null or empty value leaves oldRepType as the
				// caller passed it.
				if(OldRepType != null && !(OldRepType.equals("")))
				{
					oldRepType.copy(new JPDBChar((OldRepType.charAt(0))));
				}
				homeSite.copy(new JPDBShort(Short.parseShort((ParseThis.getValueOf("HomeSite")))));
				homeSiteAddress.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));		
				homePortId.copy(new JPDBShort(Short.parseShort((ParseThis.getValueOf("PortId")))));
			}// end if
		}// end of try
		catch(Exception e)
		{	
			CImageServer.JerrLog.debug("Exception in NGOISChangeReplicateType",e);
			errorCode 	= -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}// end of catch
		catch( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISChangeReplicateType",e);
			errorCode  = -1000;		
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}// end of catch Error e
		finally
		{
			if((Math.abs(errorCode) <1100) && (Math.abs(errorCode) >0) )
			{
				throw new JtsException(errorCode, errMsg);	
			}
		}// end of finally
	}//end of function		


	/**
	 * Sends the same request as the overload above. It additionally fills SMSType from the
	 * response.
	 */
	public void NGOISChangeReplicateType(String cabinetName,short pnVolumeId,char pnNewReplicateType,
										JPDBInteger currVolBlockId,JPDBString currVolBlockPath,JPDBChar oldRepType,
                    					JPDBShort homeSite,JPDBString homeSiteAddress,
                    					JPDBShort homePortId,JPDBInteger sqlStatus,JPDBShort SMSType) throws JtsException
	{
		String serviceName     = new String("NGOISChangeReplicateType");
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput	   		= new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode					= 0;
		String errMsg					= new String();
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("NewReplicateType",String.valueOf(pnNewReplicateType)));
 	    	XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer	= jtsConnect.execute(XMLInput.toString(),JTSEncoding);
			XMLParser ParseThis		= new XMLParser(RecieveBuffer);
			errorCode    			= ParseThis.getErrorCode();
			errMsg       			= ParseThis.getErrorMessage();
			String OldRepType		= null;
			if((0 == errorCode) || (-1 == errorCode) || ( Math.abs(errorCode) >=50000))
			{
				sqlStatus.copy(new JPDBInteger((ParseThis.getErrorCode()),errMsg));
				currVolBlockId.copy(new JPDBInteger((Integer.parseInt(ParseThis.getValueOf("VolBlockId")))));
				currVolBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
				OldRepType = ParseThis.getValueOf("OldReplicateType");
				if(OldRepType != null && !(OldRepType.equals("")))
				{
					oldRepType.copy(new JPDBChar((OldRepType.charAt(0))));
				}
				homeSite.copy(new JPDBShort(Short.parseShort((ParseThis.getValueOf("HomeSite")))));
				homeSiteAddress.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
				homePortId.copy(new JPDBShort(Short.parseShort((ParseThis.getValueOf("PortId")))));
				// SMSType is read with "1" passed as a second argument to getValueOf, unlike the
				// other fields. It is parsed last, so a bad value here fails only after every
				// other holder is filled.
				SMSType.copy(new JPDBShort(Short.parseShort((ParseThis.getValueOf("SMSType","1")))));
			}// end if
		}// end of try
		catch(Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISChangeReplicateType",e);
			errorCode 	= -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}// end of catch
		catch( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISChangeReplicateType",e);
			errorCode  = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}// end of catch Error e
		finally
		{
			if((Math.abs(errorCode) <1100) && (Math.abs(errorCode) >0) )
			{
				throw new JtsException(errorCode, errMsg);
			}
		}// end of finally
	}//end of function


	/**
	 * Renames a volume and returns the old name together with the current block and home site
	 * details. The status rules and parse-failure behaviour are the same as in
	 * NGOISChangeReplicateType.
	 */
	public void NGOISRenameVolume(String cabinetName,short pnVolumeId,String pnNewVolumeName,
                    			JPDBInteger currVolBlockId,JPDBString currVolBlockPath,JPDBString oldVolumeName,
                    			JPDBShort homeSite,JPDBString homeSiteAddress,
                    			JPDBShort homePortId,JPDBInteger sqlStatus) throws JtsException 
	{                                   
		String serviceName     = new String("NGOISRenameVolume");
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput	   		= new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode					= 0;
		String errMsg					= new String();
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("NewVolumeName",pnNewVolumeName));
 	    	XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer	= jtsConnect.execute(XMLInput.toString(),JTSEncoding);
			XMLParser ParseThis		= new XMLParser(RecieveBuffer);
			errorCode    			= ParseThis.getErrorCode();
			errMsg       			= ParseThis.getErrorMessage();
			if((0 == errorCode) || (-1 == errorCode) || ( Math.abs(errorCode) >=50000))
			{	
				sqlStatus.copy(new JPDBInteger((ParseThis.getErrorCode()),errMsg));
				currVolBlockId.copy(new JPDBInteger((Integer.parseInt(ParseThis.getValueOf("VolBlockId")))));
				currVolBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
				oldVolumeName.copy(new JPDBString(ParseThis.getValueOf("OldVolumeName")));
				homeSite.copy(new JPDBShort(Short.parseShort((ParseThis.getValueOf("HomeSite")))));
				homeSiteAddress.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));		
				homePortId.copy(new JPDBShort(Short.parseShort((ParseThis.getValueOf("PortId")))));
			}// end if
		}// end of try
		catch(Exception e)
		{	
			CImageServer.JerrLog.debug("Exception in NGOISRenameVolume",e);
			errorCode 	= -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}// end of catch
		catch( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISRenameVolume",e);
			errorCode  = -1000;		
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg = str.toString();
		}// end of catch Error e
		finally
		{
			if((Math.abs(errorCode) <1100) && (Math.abs(errorCode) >0) )
			{
				throw new JtsException(errorCode, errMsg);	
			}
		}// end of finally
	}//end of function		
}
