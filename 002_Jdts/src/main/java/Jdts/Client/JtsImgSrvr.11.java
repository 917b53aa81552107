package Jdts.Client;

import ISPack.CImageServer;
import Jdts.DataObject.JPDBISVolReplica;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.util.Enumeration;
import java.util.Vector;

// Client calls for the NGOIS image server services: each method builds an XML request,
// sends it over the connection, and parses the reply into the supplied output holders.
public class JtsImgSrvr
{
	/**
	 * "ISO8859_1" is the Java charset name for ISO-8859-1. It is passed to execute for every
	 * request.
	 */
	private String JTSEncoding = "ISO8859_1" ;
	
	/**
	 * Must be set before any service is called. If it is null, the execute call raises
	 * NullPointerException, which the catch turns into JtsException(-1000).
	 */
	public JtsConnection jtsConnect;
	
	/**
	 * Sends NGOISRecoverVolBlock for one volume block. The result code goes to sqlStatus under the
	 * rule below. The other parameters are only written into the request.
	 */
	public void NGOISRecoverVolBlock(String cabinetName
        ,short pnVolumeId
        ,String pnVolumeName
        ,short pnPrefSite
        ,String pnDefVolPath
        ,char pnReplicateType
        ,short pnSiteId
        ,short pnVolBlockSize
        ,String pnVolBlockPath
        ,int pnVolBlockId
        ,int pnCurrOffset
        ,JPDBInteger sqlStatus) throws JtsException
    {
		String serviceName = new String("NGOISRecoverVolBlock");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		int errorCode = 0;
		String errMsg = new String();
		
		StringBuffer XMLInput = new StringBuffer();

		// CreateInputFile runs outside the try, so anything it throws reaches the caller as it is,
		// not as JtsException(-1000).
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeName",pnVolumeName));
			XMLInput.append(fileProcessor.WriteValueOf("PreferredSiteId",String.valueOf(pnPrefSite)));
			XMLInput.append(fileProcessor.WriteValueOf("VolumePath",pnDefVolPath));	
			// String.valueOf turns the char into a one-character string, for example 'R' becomes
			// "R".
			XMLInput.append(fileProcessor.WriteValueOf("ReplicateType",String.valueOf(pnReplicateType)));	
			XMLInput.append(fileProcessor.WriteValueOf("SiteId",String.valueOf(pnSiteId)));	
			XMLInput.append(fileProcessor.WriteValueOf("VolBlockSize",String.valueOf(pnVolBlockSize)));	
			XMLInput.append(fileProcessor.WriteValueOf("VolBlockPath",pnVolBlockPath));	
			XMLInput.append(fileProcessor.WriteValueOf("VolBlockIndex",String.valueOf(pnVolBlockId)));	
			XMLInput.append(fileProcessor.WriteValueOf("CurrentOffset",String.valueOf(pnCurrOffset)));	
			
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
						
			// sqlStatus is filled only for 0, -1 and codes of magnitude 50000 or more. For
			// example, -1 is copied here and then also thrown by the finally block, since its
			// magnitude lies in 1..1099. 60053 is copied and returns normally.
			if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
			}

		}
		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISRecoverVolBlock",e);

			// -1000 lies inside the finally block's 1..1099 band, which is what makes the finally
			// throw. A value outside that band would let this return complete with sqlStatus
			// untouched.
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		catch (Error e)
		{
			// Errors are handled the same way as exceptions: logged, then reported to the caller
			// as JtsException(-1000).
			CImageServer.JerrLog.debug("Error in NGOISRecoverVolBlock",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		finally
		{
			// Runs after the try and both catches. Any code with magnitude 1 to 1099 becomes a
			// JtsException. A throw in finally replaces a pending return, so the -1000 set by
			// either catch always ends as JtsException(-1000, text of the caught throwable). A
			// code of 0, or one of magnitude 1100 and above, returns normally.
			if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
			{
				throw new JtsException(errorCode,errMsg);
			}
			
		}
	
   }
   
	/**
	 * Sends NGOISRecoverDoc for one volume block on a site. The two document strings are passed
	 * through as given.
	 */
	public void NGOISRecoverDoc(String cabinetName
        ,short pnVolumeId
        ,short pnPrefSite
        ,short pnSiteId
        ,int pnVolBlockId
        ,String pnDocString1
        ,String pnDocString2
        ,JPDBInteger sqlStatus) throws JtsException
    {
		String serviceName = new String("NGOISRecoverDoc");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		int errorCode = 0;
		String errMsg = new String();
		
		StringBuffer XMLInput = new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("PreferredSiteId",String.valueOf(pnPrefSite)));	
			XMLInput.append(fileProcessor.WriteValueOf("SiteId",String.valueOf(pnSiteId)));	
			// The tag is "VolBlockId" here but "VolBlockIndex" in NGOISRecoverVolBlock and
			// NGOISDeleteCreatedVolBlock. Each tag name belongs to its service's request and has
			// to stay as written.
			XMLInput.append(fileProcessor.WriteValueOf("VolBlockId",String.valueOf(pnVolBlockId)));	
			XMLInput.append(fileProcessor.WriteValueOf("DocumentString1",pnDocString1));	
			XMLInput.append(fileProcessor.WriteValueOf("DocumentString2",pnDocString2));	
			
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
						
			if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
			}

		}
		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISRecoverDoc",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		catch (Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISRecoverDoc",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		finally
		{
			if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
			{
				throw new JtsException(errorCode,errMsg);
			}
			
		}
	
   
   }
   
/**
 * Sends NGOISRecoverSite with the site's address, port and name. Only sqlStatus is written back.
 */
public void NGOISRecoverSite(String cabinetName
       ,short pnSiteId
       ,String pnSiteAddress
       ,short pnPortId
       ,String pnSiteName
	   ,JPDBInteger sqlStatus) throws JtsException
    {
		String serviceName = new String("NGOISRecoverSite");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		int errorCode = 0;
		String errMsg = new String();
		
		StringBuffer XMLInput = new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("SiteId",String.valueOf(pnSiteId)));
			XMLInput.append(fileProcessor.WriteValueOf("SiteAddress",pnSiteAddress));
			XMLInput.append(fileProcessor.WriteValueOf("PortId",String.valueOf(pnPortId)));	
			XMLInput.append(fileProcessor.WriteValueOf("SiteName",pnSiteName));	
			
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
						
			if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
			}

		}
		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISRecoverSite",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		catch (Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISRecoverSite",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		finally
		{
			if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
			{
				throw new JtsException(errorCode,errMsg);
			}
			
		}
	
   
   }
   
   /**
    * Sends NGOISUnRegisterSite for one site id. Only sqlStatus is written back.
    */
   public void NGOISUnRegisterSite(String cabinetName
       ,short pnSiteId
	   ,JPDBInteger sqlStatus) throws JtsException
    {
		String serviceName = new String("NGOISUnRegisterSite");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		int errorCode = 0;
		String errMsg = new String();
		
		StringBuffer XMLInput = new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("SiteId",String.valueOf(pnSiteId)));	
			
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
						
			if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
			}

		}
		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISUnRegisterSite",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		catch (Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISUnRegisterSite",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		finally
		{
			if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
			{
				throw new JtsException(errorCode,errMsg);
			}
			
		}
	
   
   }
   
 /**
  * Only this method is synchronized, so concurrent finalise calls on one instance run one at a
  * time. The other services on the same instance are not serialised with it.
  */
 public synchronized void NGOISFinaliseDoc(String cabinetName                /*1*/
            ,short pnVolumeId                 /*2*/
            ,short pnClientSite               /*3*/
            ,int pnDocIndex                   /*4*/
            ,char pnDocFlag                   /*5*/
            ,short checkLock                  /*6*/
            ,int pnUserId                     /*7*/
            ,short pnProcId                   /*8*/
	     	,JPDBInteger LockBy
		 	,JPDBShort ProcId
			,JPDBInteger sqlStatus) throws JtsException
    {
		// LockBy and ProcId are written only for the lock codes checked below. Otherwise they keep
		// their prior values.
		String serviceName = new String("NGOISFinaliseDoc");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		int errorCode = 0;
		String errMsg = new String();
		
		StringBuffer XMLInput = new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("ClientSite",String.valueOf(pnClientSite)));	
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex",String.valueOf(pnDocIndex)));	
			// Like ReplicateType, the flag is sent as a one-character string.
			XMLInput.append(fileProcessor.WriteValueOf("DocumentFlag",String.valueOf(pnDocFlag)));	
			XMLInput.append(fileProcessor.WriteValueOf("CheckLock",String.valueOf(checkLock)));	
			XMLInput.append(fileProcessor.WriteValueOf("UserId",String.valueOf(pnUserId)));	
			XMLInput.append(fileProcessor.WriteValueOf("ProcessId",String.valueOf(pnProcId)));	
			
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
						
			if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
				// Only for 60053 and 60055 are LockByUser and ProcessId read from the reply.
				// sqlStatus is already written above, so if either value fails to parse, the catch
				// turns it into JtsException(-1000) while sqlStatus still holds the server code.
				if ((errorCode == 60053)  || 
					(errorCode == 60055))
				{
					// parseInt and parseShort reject a missing or non-numeric value with
					// NumberFormatException, which the catch reports as -1000.
					LockBy.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("LockByUser"))));
					ProcId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("ProcessId"))));
				}
			}

		}
		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISFinaliseDoc",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		catch (Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISFinaliseDoc",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		finally
		{
			if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
			{
				throw new JtsException(errorCode,errMsg);
			}
			
		}
	
   
   }
   
    /**
     * Sends NGOISDeleteCreatedVolBlock for one block of a volume. Only sqlStatus is written back.
     */
    public void NGOISDeleteCreatedVolBlock(String cabinetName       /*1*/
                               ,short  pnVolumeId         /*2*/
                               ,short  pnClientSite       /*3*/
                               ,int    pnVolBlockId       /*4*/
							   ,JPDBInteger sqlStatus) throws JtsException
    {
		String serviceName = String.valueOf("NGOISDeleteCreatedVolBlock");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		int errorCode = 0;
		String errMsg = new String();
		
		StringBuffer XMLInput = new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("ClientSite",String.valueOf(pnClientSite)));	
			XMLInput.append(fileProcessor.WriteValueOf("VolBlockIndex",String.valueOf(pnVolBlockId)));	
			
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
						
			if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));

			}

		}
		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISDeleteCreatedVolBlock",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		catch (Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISDeleteCreatedVolBlock",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		finally
		{
			if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
			{
				throw new JtsException(errorCode,errMsg);
			}
			
		}
	
	
   
   }
   /**
    * Sends NGOISChangeDefVolumePath with the current block and the new default path. Only
    * sqlStatus is written back.
    */
   public void NGOISChangeDefVolumePath(String cabinetName
                               ,short pnVolumeId
                               ,short pnSiteId
                               ,int pnCurrVolBlock
                               ,String pnNewDefVolumePath
							   ,JPDBInteger sqlStatus) throws JtsException
    {
		String serviceName = String.valueOf("NGOISChangeDefVolumePath");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		int errorCode = 0;
		String errMsg = new String();
		
		StringBuffer XMLInput = new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			// This service uses "SiteIndex" where the recovery services use "SiteId". Keep each
			// tag as its service expects it.
			XMLInput.append(fileProcessor.WriteValueOf("SiteIndex",String.valueOf(pnSiteId)));	
			XMLInput.append(fileProcessor.WriteValueOf("CurrentVolumeBlock",String.valueOf(pnCurrVolBlock)));	
			XMLInput.append(fileProcessor.WriteValueOf("NewDefVolumePath",pnNewDefVolumePath));	
			
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
						
			if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
			}

		}
		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISChangeDefVolumePath",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		catch (Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISChangeDefVolumePath",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		finally
		{
			if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
			{
				throw new JtsException(errorCode,errMsg);
			}
			
		}
	
	
   
   }
   
   /**
    * Sends NGOISGetVolumeInfo and fills the four holders from the reply alongside sqlStatus.
    */
   public void NGOISGetVolumeInfo(String cabinetName
                               ,short pnVolumeId
	                           ,short pnSiteId
							   ,JPDBString defVolumePath
							   ,JPDBInteger currVolBlock
							   ,JPDBString siteAddress
							   ,JPDBShort portId
							   ,JPDBInteger sqlStatus) throws JtsException
    {
		String serviceName = String.valueOf("NGOISGetVolumeInfo");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		int errorCode = 0;
		String errMsg = new String();
		
		StringBuffer XMLInput = new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("SiteIndex",String.valueOf(pnSiteId)));	
						
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
						
			if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
				
				// These values are read for every code that passed the check above, not only 0. A
				// non-numeric CurrentVolumeBlock or PortId therefore ends as JtsException(-1000).
				// The holders are set one at a time, so a failure partway leaves the earlier ones
				// already updated.
				defVolumePath.copy(new JPDBString(ParseThis.getValueOf("DefVolumePath")));
				currVolBlock.copy(new JPDBInteger(Integer.parseInt( ParseThis.getValueOf("CurrentVolumeBlock"))));
				siteAddress.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));				
				portId.copy(new JPDBShort(Short.parseShort( ParseThis.getValueOf("PortId"))));
			}

		}
		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetVolumeInfo",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		catch (Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISGetVolumeInfo",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		finally
		{
			if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
			{
				throw new JtsException(errorCode,errMsg);
			}
			
		}
	
	
   
   }
    /**
     * Sends NGOISGetSitesForAllVolumes. On code 0 the caller's vector is replaced by the replicas
     * in the reply.
     */
    public void NGOISGetSitesForAllVolumes(String cabinetName
						   ,Vector volReplicaList
		                   ,JPDBInteger sqlStatus) throws JtsException
    {
		String serviceName = String.valueOf("NGOISGetSitesForAllVolumes");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		int errorCode = 0;
		String errMsg = new String();
		
		StringBuffer XMLInput = new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		try
		{
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());

			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
						
			if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
			{
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
				// The caller's vector is touched only when the code is 0. Any other code leaves
				// its contents as they were.
				if (errorCode == 0)
				{
					// The field count is cast to short, so it must stay within 32767 to reach
					// getISVolReplicaList unchanged.
					int noOfReplicas = ParseThis.getNoOfFields("ISVolReplica");
					Vector temp = ParseThis.getISVolReplicaList((short)noOfReplicas);
					Enumeration info = temp.elements();
					// The vector is cleared only after the replica list has been built, so a
					// failure in getISVolReplicaList leaves the old entries in place. An element
					// that is not a JPDBISVolReplica fails the cast mid-loop and leaves the vector
					// partly filled.
					volReplicaList.removeAllElements();
					while (info.hasMoreElements())
					{
						volReplicaList.addElement( (JPDBISVolReplica) info.nextElement()); 
					}
				}
			}

		}
		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetSitesForAllVolumes",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		catch (Error e)
		{
			CImageServer.JerrLog.debug("Error in NGOISGetSitesForAllVolumes",e);

			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);			
			errMsg = str.toString();
			return;
		}
		finally
		{
			if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
			{
				throw new JtsException(errorCode,errMsg);
			}
			
		}
	

   
   }
   
}
