package Jdts.Client;

import ISPack.CImageServer;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

/**
 * Calls the NGOIS services over the connection, builds the XML request, and
 * copies the parsed reply into the caller's output holders.
 */
public class JtsImgSrvr
{
  /**
   * Charset name passed with every request to execute.
   */
  private String    JTSEncoding    =  "ISO8859_1";

  /**
   * Must be assigned before any service call. If it is null, the execute call throws
   * NullPointerException, which is caught and reported as JtsException -1000.
   */
  public  JtsConnection jtsConnect;

	/**
	 *  Check site information on NGOIS.
	 *
	 */
	public void NGOISCheckSite(
															String cabinetName,
															short pnSiteId,
      												JPDBString siteAddress,
															JPDBShort portId,
															JPDBInteger sqlStatus,
                              JPDBShort SMSType,
															JPDBString userName
															)
	throws JtsException
	{
	    // Sends the cabinet and site id, then fills the site address, port, SMSType and user name
	    // holders from the reply.
	    String                serviceName = new String("NGOISCheckSite");
      XMLFileProcessor      fileProcessor = new XMLFileProcessor();            
      StringBuffer          XMLInput = new StringBuffer();
      // This runs outside the try, so anything CreateInputFile throws reaches the caller as it is,
      // not wrapped in a JtsException.
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
			int errorCode = 0;
			String errMsg = new String();
			
			try {
          
          XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
          XMLInput.append(fileProcessor.WriteValueOf("SiteId", String.valueOf(pnSiteId)) );
          XMLInput.append(fileProcessor.CloseInputFile());
          
          // The request is written out before it is sent. If writing throws, execute is never
          // reached and the call ends with code -1000.
          fileProcessor.WriteFile(XMLInput.toString());
          
          String RecieveBuffer 
                        = jtsConnect.execute(XMLInput.toString(), JTSEncoding );
          XMLParser ParseThis = new XMLParser(RecieveBuffer);
          errorCode = ParseThis.getErrorCode();
          errMsg    = ParseThis.getErrorMessage();

          // Holders are filled only for success (0), for -1, or for codes of magnitude 50000 or
          // more; for any other code they keep their earlier values. Example: 0 fills and returns
          // normally, -1 fills and then throws, 50001 fills and returns normally, 1200 neither
          // fills nor throws.
          if  ((errorCode == 0)||(errorCode == -1)||(Math.abs(errorCode) >= 50000))
          {
              // sqlStatus is set first, so it holds the server code even if a later parse fails
              // and the call ends with -1000.
              sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
              siteAddress.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
              // PortId must be a decimal that fits in a short, even on -1 and 50000-range replies.
              // A missing or non-numeric value makes parseShort throw, and the call reports -1000.
              portId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
              // SMSType falls back to "1" when the reply omits it.
              SMSType.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SMSType", "1"))));
              userName.copy(new JPDBString(ParseThis.getValueOf("UserName")));
          }
      }
      catch(Exception e)
      {
            // Parse failures and any other Exception become code -1000, with the exception's text
            // as the message; the finally block then throws it.
            CImageServer.JerrLog.debug("Exception in NGOISCheckSite", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
      }
      catch(Error e)
      {
            // Errors are caught too and turned into the same -1000 JtsException instead of
            // propagating as Errors.
            CImageServer.JerrLog.debug("Error in NGOISCheckSite", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
      }
      finally
      {
            // Throws only for codes whose magnitude is 1 to 1099, which covers -1 and the -1000
            // set above. Because the throw sits in finally, it comes after the holders have been
            // filled for -1.
            if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) { 
              throw new JtsException(errorCode, errMsg);
            }
      }
  }
  
  
  
  	public void NGOISCheckSite(
															String cabinetName,
															short pnSiteId,
      												JPDBString siteAddress,
															JPDBShort portId,
															JPDBInteger sqlStatus,
                              JPDBShort SMSType,
															JPDBString userName,
                              JPDBString namespace
															)
	throws JtsException
	{
	    // Same exchange as the first overload, with the namespace holder also filled from
	    // HCPNameSpace under the same status rules.
	    String                serviceName = new String("NGOISCheckSite");
      XMLFileProcessor      fileProcessor = new XMLFileProcessor();            
      StringBuffer          XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
			int errorCode = 0;
			String errMsg = new String();
			
			try {
          
          XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
          XMLInput.append(fileProcessor.WriteValueOf("SiteId", String.valueOf(pnSiteId)) );
          XMLInput.append(fileProcessor.CloseInputFile());
          
          fileProcessor.WriteFile(XMLInput.toString());
          
          String RecieveBuffer 
                        = jtsConnect.execute(XMLInput.toString(), JTSEncoding );
          XMLParser ParseThis = new XMLParser(RecieveBuffer);
          errorCode = ParseThis.getErrorCode();
          errMsg    = ParseThis.getErrorMessage();

          if  ((errorCode == 0)||(errorCode == -1)||(Math.abs(errorCode) >= 50000))
          {
              sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
              siteAddress.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
              portId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
              SMSType.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SMSType", "1"))));
              userName.copy(new JPDBString(ParseThis.getValueOf("UserName")));
              namespace.copy(new JPDBString(ParseThis.getValueOf("HCPNameSpace")));
          }
      }
      catch(Exception e)
      {
            CImageServer.JerrLog.debug("Exception in NGOISCheckSite", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
      }
      catch(Error e)
      {
            CImageServer.JerrLog.debug("Error in NGOISCheckSite", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
      }
      finally
      {
            if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) { 
              throw new JtsException(errorCode, errMsg);
            }
      }
  }
  
	/**
	 *  Create Volume information on NGOIS.
	 *
	 */
	public void NGOISCreateVolume(
															String cabinetName,
															short pnClientSite,
                              String pnVolumeName,
                              short  pnVolBlockSize,
                              String pnVolBlockPath,
                              char   pnRepType,
                              JPDBShort newVolumeId,
															JPDBString siteAdd,
															JPDBShort portId,
															JPDBInteger sqlStatus
															 )
	throws JtsException
	{
	    // Sends the volume definition. The new volume id, site address and port are returned only
	    // when the server reports 0.
	    String                serviceName = new String("NGOISCreateVolume");
      XMLFileProcessor      fileProcessor = new XMLFileProcessor();            
      StringBuffer          XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
			int errorCode = 0;
			String errMsg = new String();
			
			try {
          
          XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
          XMLInput.append(fileProcessor.WriteValueOf("ClientSite", String.valueOf(pnClientSite)) );
          XMLInput.append(fileProcessor.WriteValueOf("VolumeName", pnVolumeName) );
          XMLInput.append(fileProcessor.WriteValueOf("VolBlockSize", String.valueOf(pnVolBlockSize)));
          XMLInput.append(fileProcessor.WriteValueOf("VolBlockPath", pnVolBlockPath));
          XMLInput.append(fileProcessor.WriteValueOf("ReplicationType", String.valueOf(pnRepType)));
          XMLInput.append(fileProcessor.CloseInputFile());

          fileProcessor.WriteFile(XMLInput.toString());
          
          String RecieveBuffer 
                        = jtsConnect.execute(XMLInput.toString(), JTSEncoding );
          XMLParser ParseThis = new XMLParser(RecieveBuffer);
          errorCode = ParseThis.getErrorCode();
          errMsg    = ParseThis.getErrorMessage();

          if  ((errorCode == 0)||(errorCode == -1)||(Math.abs(errorCode) >= 50000))
          {
              sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
              // With -1 or a 50000-range code, only sqlStatus is set; the id, address and port
              // holders are left untouched.
              if (errorCode == 0)
              {
                // NewVolumeId must parse as a short. Otherwise the call ends with -1000 while
                // sqlStatus already holds 0.
                newVolumeId.copy(new JPDBShort(Short.parseShort
                                                (ParseThis.getValueOf("NewVolumeId"))));
                siteAdd.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
                portId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
              }
          }
      }
      catch(Exception e)
      {
            CImageServer.JerrLog.debug("Exception in NGOISCreateVolume", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
      }
      catch(Error e)
      {
            CImageServer.JerrLog.debug("Error in NGOISCreateVolume", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
      }
      finally
      {
            if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) { 
              throw new JtsException(errorCode, errMsg);
            }
      }
  }
   
  	/**
	 *  Create Volume information on NGOIS.
	 *
	 */
	public void NGOISCreateVolume(
															String cabinetName,
															short pnClientSite,
                              String pnVolumeName,
                              short  pnVolBlockSize,
                              String pnVolBlockPath,
                              char   pnRepType,
                              JPDBShort newVolumeId,
															JPDBString siteAdd,
															JPDBShort portId,
															JPDBInteger sqlStatus,
                              JPDBShort SMSType,
															char volEncrFlag,
															String PasswordAlgorithm,
															String volEncrKey
															 )
	throws JtsException
	{
	    // Also sends the encryption flag, password algorithm and key, and on success returns
	    // SMSType as well as the id, address and port.
	    String                serviceName = new String("NGOISCreateVolume");
      XMLFileProcessor      fileProcessor = new XMLFileProcessor();            
      StringBuffer          XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
			int errorCode = 0;
			String errMsg = new String();
			
			try {
          
          XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
          XMLInput.append(fileProcessor.WriteValueOf("ClientSite", String.valueOf(pnClientSite)) );
          XMLInput.append(fileProcessor.WriteValueOf("VolumeName", pnVolumeName) );
          XMLInput.append(fileProcessor.WriteValueOf("VolBlockSize", String.valueOf(pnVolBlockSize)));
          XMLInput.append(fileProcessor.WriteValueOf("VolBlockPath", pnVolBlockPath));
          XMLInput.append(fileProcessor.WriteValueOf("ReplicationType", String.valueOf(pnRepType)));
          XMLInput.append(fileProcessor.WriteValueOf("VolEncryptionFlag", String.valueOf(volEncrFlag)));
          // String.valueOf turns a null algorithm or key into the text "null", and that text is
          // what gets sent.
          XMLInput.append(fileProcessor.WriteValueOf("PasswordAlgorithm", String.valueOf(PasswordAlgorithm )));
          XMLInput.append(fileProcessor.WriteValueOf("VolEncryptionKey", String.valueOf(volEncrKey)));
          XMLInput.append(fileProcessor.CloseInputFile());
          
          fileProcessor.WriteFile(XMLInput.toString());
          
          String RecieveBuffer 
                        = jtsConnect.execute(XMLInput.toString(), JTSEncoding );
          XMLParser ParseThis = new XMLParser(RecieveBuffer);
          errorCode = ParseThis.getErrorCode();
          errMsg    = ParseThis.getErrorMessage();

          if  ((errorCode == 0)||(errorCode == -1)||(Math.abs(errorCode) >= 50000))
          {
              sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
              // Only a 0 reply fills the id, address, port and SMSType holders; -1 and 50000-range
              // replies set sqlStatus alone.
              if (errorCode == 0)
              {
                newVolumeId.copy(new JPDBShort(Short.parseShort
                                                (ParseThis.getValueOf("NewVolumeId"))));
                siteAdd.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
                portId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
                SMSType.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SMSType", "1"))));
              }
          }
      }
      catch(Exception e)
      {
            CImageServer.JerrLog.debug("Exception in NGOISCreateVolume", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
      }
      catch(Error e)
      {
            CImageServer.JerrLog.debug("Error in NGOISCreateVolume", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
      }
      finally
      {
            if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) { 
              throw new JtsException(errorCode, errMsg);
            }
      }
  } 
    
	/**
	 *  Create Volume Replica information on NGOIS.
	 *
	 */
	public void NGOISCreateVolumeReplica(
															String cabinetName,
															short pnVolumeId,
                              short  pnRemoteSite,
                              String pnRemotePath,
                              JPDBString remoteSiteAdd,
															JPDBShort portId,
															JPDBInteger sqlStatus
															 )
	throws JtsException
	{
	    // The remote address and port are copied for -1 and 50000-range codes as well as for 0,
	    // unlike volume creation. PortId must therefore be parseable in those replies too.
	    String                serviceName = new String("NGOISCreateVolumeReplica");
      XMLFileProcessor      fileProcessor = new XMLFileProcessor();            
      StringBuffer          XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
			int errorCode = 0;
			String errMsg = new String();
			
			try {
          
          XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
          XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)) );
          XMLInput.append(fileProcessor.WriteValueOf("RemoteSite", String.valueOf(pnRemoteSite)) );
          XMLInput.append(fileProcessor.WriteValueOf("RemotePath", pnRemotePath));
          XMLInput.append(fileProcessor.CloseInputFile());
          
          fileProcessor.WriteFile(XMLInput.toString());
          
          String RecieveBuffer 
                        = jtsConnect.execute(XMLInput.toString(), JTSEncoding );
          XMLParser ParseThis = new XMLParser(RecieveBuffer);
          errorCode = ParseThis.getErrorCode();
          errMsg    = ParseThis.getErrorMessage();

          if  ((errorCode == 0)||(errorCode == -1)||(Math.abs(errorCode) >= 50000))
          {
              sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
              remoteSiteAdd.copy(new JPDBString(ParseThis.getValueOf("RemoteSiteAddress")));
              portId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
          }
      }
      catch(Exception e)
      {
            CImageServer.JerrLog.debug("Exception in NGOISCreateVolumeReplica", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
      }
      catch(Error e)
      {
            CImageServer.JerrLog.debug("Error in NGOISCreateVolumeReplica", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
      }
      finally
      {
            if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) { 
              throw new JtsException(errorCode, errMsg);
            }
      }
      
  }
  
  
	/**
	 *  Create Volume information on NGOIS.
	 *
	 */
	public void NGOISCreateVolume(
															String cabinetName,
															short pnClientSite,
                              String pnVolumeName,
                              short  pnVolBlockSize,
                              String pnVolBlockPath,
                              char   pnRepType,
                              JPDBShort newVolumeId,
															JPDBString siteAdd,
															JPDBShort portId,
															JPDBInteger sqlStatus,
                              JPDBShort SMSType
															 )
	throws JtsException
	{
	    // Same request as the base NGOISCreateVolume. It also returns SMSType, defaulting to 1,
	    // when the server reports 0.
	    String                serviceName = new String("NGOISCreateVolume");
      XMLFileProcessor      fileProcessor = new XMLFileProcessor();            
      StringBuffer          XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
			int errorCode = 0;
			String errMsg = new String();
			
			try {
          
          XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
          XMLInput.append(fileProcessor.WriteValueOf("ClientSite", String.valueOf(pnClientSite)) );
          XMLInput.append(fileProcessor.WriteValueOf("VolumeName", pnVolumeName) );
          XMLInput.append(fileProcessor.WriteValueOf("VolBlockSize", String.valueOf(pnVolBlockSize)));
          XMLInput.append(fileProcessor.WriteValueOf("VolBlockPath", pnVolBlockPath));
          XMLInput.append(fileProcessor.WriteValueOf("ReplicationType", String.valueOf(pnRepType)));
          XMLInput.append(fileProcessor.CloseInputFile());
          
          fileProcessor.WriteFile(XMLInput.toString());
          
          String RecieveBuffer 
                        = jtsConnect.execute(XMLInput.toString(), JTSEncoding );
          XMLParser ParseThis = new XMLParser(RecieveBuffer);
          errorCode = ParseThis.getErrorCode();
          errMsg    = ParseThis.getErrorMessage();

          if  ((errorCode == 0)||(errorCode == -1)||(Math.abs(errorCode) >= 50000))
          {
              sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
              if (errorCode == 0)
              {
                newVolumeId.copy(new JPDBShort(Short.parseShort
                                                (ParseThis.getValueOf("NewVolumeId"))));
                siteAdd.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
                portId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
                SMSType.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SMSType", "1"))));
              }
          }
      }
      catch(Exception e)
      {
            CImageServer.JerrLog.debug("Exception in NGOISCreateVolume", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
      }
      catch(Error e)
      {
            CImageServer.JerrLog.debug("Error in NGOISCreateVolume", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
      }
      finally
      {
            if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) { 
              throw new JtsException(errorCode, errMsg);
            }
      }
  }

  
  
	/**
	 *  Delete Volume information on NGOIS.
	 *
	 */
	public void NGOISDeleteVolume(        String cabinetName,
                                        				short pnVolumeId,
                                        				JPDBInteger sqlStatus)
	throws JtsException
	{
	    // Sends only the cabinet and volume index; sqlStatus is the sole output.
	    String                serviceName = new String("NGOISDeleteVolume");
      XMLFileProcessor      fileProcessor = new XMLFileProcessor();  
      
      StringBuffer          XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
			int errorCode = 0;
			String errMsg = new String();
			
			try {
          
          XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
          XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
          XMLInput.append(fileProcessor.CloseInputFile());
          
          fileProcessor.WriteFile(XMLInput.toString());
          
          String RecieveBuffer 
                        = jtsConnect.execute(XMLInput.toString(), JTSEncoding );
          XMLParser ParseThis = new XMLParser(RecieveBuffer);
          errorCode = ParseThis.getErrorCode();
          errMsg    = ParseThis.getErrorMessage();

          if  ((errorCode == 0)||(errorCode == -1)||(Math.abs(errorCode) >= 50000))
          {
              sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
          }
      }
      catch(Exception e)
      {
            CImageServer.JerrLog.debug("Exception in NGOISDeleteVolume", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
      }
      catch(Error e)
      {
            CImageServer.JerrLog.debug("Error in NGOISDeleteVolume", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
      }
      finally
      {
            // Unlike the other calls, any nonzero code throws here, including -1 and codes of
            // 50000 and more. For those, sqlStatus is still set before the throw; codes from 1100
            // to 49999 throw without setting it.
            if (errorCode != 0)
            {
              throw new JtsException(errorCode, errMsg);
            }
      }			
  }

/**
* Delete Volume information on NGOIS from Server database information.
*
*/
public void NGOISDeleteVolumeFromDB(String cabinetName,
                                        				short pnVolumeId,
                                        				JPDBInteger sqlStatus)
throws JtsException
{
    // Same request shape as NGOISDeleteVolume under a different service name, but it uses the
    // range check of the other calls, so codes of 50000 and more do not throw here.
    String                serviceName = new String("NGOISDeleteVolumeFromDB");
    XMLFileProcessor      fileProcessor = new XMLFileProcessor();            
StringBuffer          XMLInput = new StringBuffer();
    XMLInput.append(fileProcessor.CreateInputFile(serviceName));
int errorCode = 0;
String errMsg = new String();

try {
          
      XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
      // Boxing to Integer yields the same decimal text as the short itself, e.g. 12 is sent as
      // "12".
      XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(new Integer(pnVolumeId))));
      XMLInput.append(fileProcessor.CloseInputFile());
      fileProcessor.WriteFile(XMLInput.toString());
      
      String RecieveBuffer 
                        = jtsConnect.execute(XMLInput.toString(), JTSEncoding );
      XMLParser ParseThis = new XMLParser(RecieveBuffer);
      errorCode = ParseThis.getErrorCode();
      errMsg    = ParseThis.getErrorMessage();
      if  ((errorCode == 0)||(errorCode == -1)||(Math.abs(errorCode) >= 50000))
      {
          sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
      }
  }
  catch(Exception e)
  {
        CImageServer.JerrLog.debug("Exception in NGOISDeleteVolumeFromDB", e);
        errorCode = -1000;
        StringBuffer str = new StringBuffer();
        str.append(e);
        errMsg = str.toString();
  }
  catch(Error e)
  {
        CImageServer.JerrLog.debug("Error in NGOISDeleteVolumeFromDB", e);
        errorCode = -1000;
        StringBuffer str = new StringBuffer();
        str.append(e);
        errMsg = str.toString();
  }
  finally
  {
        if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) { 
          throw new JtsException(errorCode, errMsg);
        }
  }			
}


}
