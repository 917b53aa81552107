package Jdts.Client;

import ISPack.CImageServer;
import Jdts.DataObject.JPDBISAddress;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.util.Enumeration;
import java.util.Vector;
import Jdts.DataObject.JPDBChar;
import Jdts.DataObject.JPDBISReplicate;
import Jdts.DataObject.JPDBISSite;
import Jdts.DataObject.JPDBISVolume;
import Jdts.DataObject.JPDBFragment;
import Jdts.DataObject.JPDBISIdPath;
import Jdts.DataObject.JPDBISVolReplica;
import Jdts.DataObject.JPDBISDoc;
import Jdts.DataObject.JPDBISReplicateDoc;
import Jdts.DataObject.JPDBISVolBlockList;
import Jdts.DataObject.JPDBFragmentComp;

/**
 * Client wrapper that builds one XML request per call and sends it through jtsConnect. The reply's
 * error code is mapped onto caller-supplied JPDB holders or a JtsException. A null holder fails
 * only when that holder is written, and then surfaces as -1000.
 */
public class JtsImgSrvr {
    /**
     * Used unless an Encoding constructor sets it, and passed to every execute call.
     */
    private String JTSEncoding = "ISO8859_1";
    /**
     * Stays null after the no-arg or Encoding-only constructor until an NGOConnectToServer
     * overload assigns it. Until then every service call fails with -1000.
     */
    public JtsConnection jtsConnect;
    public JtsImgSrvr(JtsConnection jtsCon, String Encoding)
    {
        jtsConnect=jtsCon;
        JTSEncoding = Encoding;
    }
    public JtsImgSrvr(String Encoding)
    {
        JTSEncoding =Encoding;
    }
    public JtsImgSrvr(JtsConnection jtsCon) 
    {
        jtsConnect=jtsCon;
    }
    public JtsImgSrvr()
    {
    }
    /**
     * Returns false rather than throwing when no connection is set or the status check fails.
     */
    public boolean getConnectionStatus()
    {
	    try
	    {
	        return jtsConnect.getConnectionStatus();
		}catch(Exception e)
		{
	        return false;
	   }
    }
    /**
     * The field is assigned only after the JtsConnection constructor returns, so a failed connect
     * keeps any previous connection. The method returns 0 whenever no exception is thrown.
     */
    public int NGOConnectToServer(String strIPAddress, int nPortNo,int timeOut) throws JtsException
    {
        try
        {
            jtsConnect = new JtsConnection(strIPAddress,nPortNo,timeOut);
            return 0;
        }
        catch(JtsException e)
        {
            throw e;
        }
    }
    /**
     * Same contract as the address-and-port overload: the old connection is kept on failure, and 0
     * is returned on success.
     */
    public int NGOConnectToServer(String strProviderURL, String strJndiContextFactory, String strLookupBean) throws JtsException
    {
        try
        {
            jtsConnect = new JtsConnection(strProviderURL, strJndiContextFactory, strLookupBean);
            return 0;
        }
        catch(JtsException e)
        {
            throw e;
        }
    }

    /**
     * Same contract as the other connect overloads. The two extra strings go only to the
     * JtsConnection constructor.
     */
    public int NGOConnectToServer(String strProviderURL, String strJndiContextFactory, String strLookupBean, String UrlPackagePrefix, String strPartionName) throws JtsException
    {
        try
        {
            jtsConnect = new JtsConnection(strProviderURL, strJndiContextFactory, strLookupBean, UrlPackagePrefix,  strPartionName);
            return 0;
        }
        catch(JtsException e)
        {
            throw e;
        }
    }
    /**
     * Same contract as the other connect overloads.
     */
    public int NGOConnectToServer(String strIPAddress)throws JtsException
    {
        try
        {
            jtsConnect = new JtsConnection(strIPAddress);
            return 0;
        }
        catch(JtsException e)
        {
            throw e;
        }
    }
    /**
     * Any failure, including no connection yet, is ignored, so the caller cannot tell that the
     * timeout was not applied.
     */
    public void setTimeOut(int timeOut)
    {
    	try
    	{
            jtsConnect.setTimeOut(timeOut);
    	}catch(Exception e){}
    }
    /**
     * Unlike getConnectionStatus, this has no guard. Calling it before connecting throws
     * NullPointerException.
     */
    public boolean NGOCloseConnection()
    {
        return jtsConnect.disConnect();
    }

    /**
     * Registers a site and returns its id through siteId, with the server code in sqlStatus. The
     * reply-code rules are those in finally.
     */
    public void NGOISRegisterSite(String cabinetName, String pnSiteAddress, short pnPortId, String pnSiteName, JPDBShort siteId,  JPDBInteger sqlStatus) throws JtsException
    {
        String serviceName = new String("NGOISRegisterSite");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg=new String();
        try
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.WriteValueOf("SiteAddress", pnSiteAddress));
            XMLInput.append(fileProcessor.WriteValueOf("PortId", String.valueOf(pnPortId)));
            XMLInput.append(fileProcessor.WriteValueOf("SiteName", pnSiteName));

            XMLInput.append(fileProcessor.CloseInputFile());
            // WriteFile runs before the request is sent. An exception from it aborts the call, and
            // the server is never contacted; the caller sees -1000.
            fileProcessor.WriteFile(XMLInput.toString());

            String RecieveBuffer=jtsConnect.execute(XMLInput.toString(),JTSEncoding);

            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            // The outputs are filled only for a reply code of 0, of -1, or of magnitude 50000 or
            // more. Any other code leaves the caller's holders untouched.
            if(errorCode == 0 ||  errorCode== -1 || Math.abs(errorCode) >= 50000)
            {
                // sqlStatus is set before SiteId is parsed. If the parse fails, sqlStatus still
                // holds the server code while the call throws -1000.
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                // parseShort accepts only -32768..32767. A missing, non-numeric or out-of-range
                // SiteId throws here, and the catch below turns that into -1000.
                siteId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SiteId"))));
            }
         }
        catch(Exception e)
        {
            // Both Exception and Error (including OutOfMemoryError) are turned into code -1000 so
            // that finally rethrows them as JtsException. The original survives only as text in
            // errMsg and in the debug log.
            CImageServer.JerrLog.debug("Exception in NGOISRegisterSite", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        catch(Error e)
        {
            CImageServer.JerrLog.debug("Error in NGOISRegisterSite", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        finally
        {
            // Only codes with 0 < |code| < 1100 are thrown. For example, -1000 from the catches
            // below is thrown. A reply of -1 fills the outputs and is still thrown. A reply of
            // 2000 neither fills the outputs nor throws. A reply of 50001 fills them and returns
            // normally. Because this throw sits in finally, it replaces any exception already in
            // flight.
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }
    /**
     * Same flow as the four-field overload. SMSType, UserName and Password are appended after
     * SiteName, and strSecretKey is sent as Password.
     */
    public void NGOISRegisterSite(String cabinetName, String pnSiteAddress, short pnPortId, String pnSiteName, JPDBShort siteId,  JPDBInteger sqlStatus, short SMSType,String strUserName,String strSecretKey) throws JtsException
    {
        String serviceName = new String("NGOISRegisterSite");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg=new String();
        try
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.WriteValueOf("SiteAddress", pnSiteAddress));
            XMLInput.append(fileProcessor.WriteValueOf("PortId", String.valueOf(pnPortId)));
            XMLInput.append(fileProcessor.WriteValueOf("SiteName", pnSiteName));
            XMLInput.append(fileProcessor.WriteValueOf("SMSType",String.valueOf(SMSType)));
            XMLInput.append(fileProcessor.WriteValueOf("UserName",strUserName));
            XMLInput.append(fileProcessor.WriteValueOf("Password",strSecretKey));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());

            String RecieveBuffer=jtsConnect.execute(XMLInput.toString(),JTSEncoding);

            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 ||  errorCode== -1 || Math.abs(errorCode) >= 50000)
            {
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                siteId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SiteId"))));
            }
         }
        catch(Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISRegisterSite", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        catch(Error e)
        {
            CImageServer.JerrLog.debug("Error in NGOISRegisterSite", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }
    /**
     * Same flow as the overload above, with HCPNameSpace appended last.
     */
    public void NGOISRegisterSite(String cabinetName, String pnSiteAddress, short pnPortId, String pnSiteName, JPDBShort siteId,  JPDBInteger sqlStatus, short SMSType,String strUserName,String strUserPassword, String strNameSpace) throws JtsException
    {
        String serviceName = new String("NGOISRegisterSite");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg=new String();
        try
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.WriteValueOf("SiteAddress", pnSiteAddress));
            XMLInput.append(fileProcessor.WriteValueOf("PortId", String.valueOf(pnPortId)));
            XMLInput.append(fileProcessor.WriteValueOf("SiteName", pnSiteName));
            XMLInput.append(fileProcessor.WriteValueOf("SMSType",String.valueOf(SMSType)));
            XMLInput.append(fileProcessor.WriteValueOf("UserName",strUserName));
            XMLInput.append(fileProcessor.WriteValueOf("Password",strUserPassword));
            XMLInput.append(fileProcessor.WriteValueOf("HCPNameSpace",strNameSpace));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());

            String RecieveBuffer=jtsConnect.execute(XMLInput.toString(),JTSEncoding);

            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 ||  errorCode== -1 || Math.abs(errorCode) >= 50000)
            {
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                siteId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SiteId"))));
            }
         }
        catch(Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISRegisterSite", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        catch(Error e)
        {
            CImageServer.JerrLog.debug("Error in NGOISRegisterSite", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }

    /**
     * Sends the site fields together with SiteId. Only on reply code 0 is resultSet's content
     * replaced by the returned address list.
     */
    public void NGOISChangeSiteProperty(String cabinetName, String pnSiteAddress, short pnPortId, String pnSiteName, short siteId,  JPDBInteger sqlStatus, Vector resultSet) throws JtsException
    {
        String serviceName = new String("NGOISChangeSiteProperty");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg = new String();
        // The count is fixed at 1, passed through JPDBInteger and narrowed to short for
        // getISAddressList.
        int NoOfSites=1;
        try
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.WriteValueOf("SiteAddress", pnSiteAddress));
            XMLInput.append(fileProcessor.WriteValueOf("PortId", String.valueOf(pnPortId)));
            XMLInput.append(fileProcessor.WriteValueOf("SiteName", pnSiteName));
            XMLInput.append(fileProcessor.WriteValueOf("SiteId", "" + siteId));

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());

            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(),JTSEncoding);
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 ||  errorCode== -1 || Math.abs(errorCode) >= 50000)
            {
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                if(errorCode == 0 )
                {
                    JPDBInteger noOfSitesFnd = new JPDBInteger(NoOfSites);
                    Vector temp = ParseThis.getISAddressList((short)noOfSitesFnd.value,-1);
                    Enumeration info = temp.elements();
                    // The list is cleared only after getISAddressList returns, so an earlier
                    // failure leaves the caller's old contents. A nonzero reply code never touches
                    // resultSet. Each element is cast to JPDBISAddress, so a ClassCastException
                    // partway through leaves resultSet partly filled and surfaces as -1000.
                    resultSet.removeAllElements();
                    while(info.hasMoreElements()) resultSet.addElement((JPDBISAddress)info.nextElement());
                }
            }
        }
        catch(Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISChangeSiteProperty", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        catch(Error e)
        {
            CImageServer.JerrLog.debug("Error in NGOISChangeSiteProperty", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }
    /**
     * Same flow as the seven-argument overload. strAccessKey is sent as UserName and strSecretKey
     * as Password.
     */
    public void NGOISChangeSiteProperty(String cabinetName, String pnSiteAddress, short pnPortId, String pnSiteName, short siteId,  JPDBInteger sqlStatus, Vector resultSet, short SMSType,String strAccessKey,String strSecretKey) throws JtsException
    {
        String serviceName = new String("NGOISChangeSiteProperty");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg = new String();
        int NoOfSites=1;
        try
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.WriteValueOf("SiteAddress", pnSiteAddress));
            XMLInput.append(fileProcessor.WriteValueOf("PortId", String.valueOf(pnPortId)));
            XMLInput.append(fileProcessor.WriteValueOf("SiteName", pnSiteName));
            XMLInput.append(fileProcessor.WriteValueOf("SiteId", "" + siteId));
            XMLInput.append(fileProcessor.WriteValueOf("SMSType", String.valueOf(SMSType)));
            XMLInput.append(fileProcessor.WriteValueOf("UserName",strAccessKey));
            XMLInput.append(fileProcessor.WriteValueOf("Password",strSecretKey));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());

            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(),JTSEncoding);
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 ||  errorCode== -1 || Math.abs(errorCode) >= 50000)
            {
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                if(errorCode == 0 )
                {
                    JPDBInteger noOfSitesFnd = new JPDBInteger(NoOfSites);
                    Vector temp = ParseThis.getISAddressList((short)noOfSitesFnd.value,-1);
                    Enumeration info = temp.elements();
                    resultSet.removeAllElements();
                    while(info.hasMoreElements()) resultSet.addElement((JPDBISAddress)info.nextElement());
                }
            }
        }
        catch(Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISChangeSiteProperty", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        catch(Error e)
        {
            CImageServer.JerrLog.debug("Error in NGOISChangeSiteProperty", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }
    /**
     * Same flow as the overload above, with HCPNameSpace appended last.
     */
    public void NGOISChangeSiteProperty(String cabinetName, String pnSiteAddress, short pnPortId, String pnSiteName, short siteId,  JPDBInteger sqlStatus, Vector resultSet, short SMSType,String strUserName,String strUserPassword,String nameSpace) throws JtsException
    {
        String serviceName = new String("NGOISChangeSiteProperty");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg = new String();
        int NoOfSites=1;
        try
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.WriteValueOf("SiteAddress", pnSiteAddress));
            XMLInput.append(fileProcessor.WriteValueOf("PortId", String.valueOf(pnPortId)));
            XMLInput.append(fileProcessor.WriteValueOf("SiteName", pnSiteName));
            XMLInput.append(fileProcessor.WriteValueOf("SiteId", "" + siteId));
            XMLInput.append(fileProcessor.WriteValueOf("SMSType", String.valueOf(SMSType)));
            XMLInput.append(fileProcessor.WriteValueOf("UserName",strUserName));
            XMLInput.append(fileProcessor.WriteValueOf("Password",strUserPassword));
            XMLInput.append(fileProcessor.WriteValueOf("HCPNameSpace",nameSpace));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());

            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(),JTSEncoding);
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 ||  errorCode== -1 || Math.abs(errorCode) >= 50000)
            {
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                if(errorCode == 0 )
                {
                    JPDBInteger noOfSitesFnd = new JPDBInteger(NoOfSites);
                    Vector temp = ParseThis.getISAddressList((short)noOfSitesFnd.value,-1);
                    Enumeration info = temp.elements();
                    resultSet.removeAllElements();
                    while(info.hasMoreElements()) resultSet.addElement((JPDBISAddress)info.nextElement());
                }
            }
        }
        catch(Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISChangeSiteProperty", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        catch(Error e)
        {
            CImageServer.JerrLog.debug("Error in NGOISChangeSiteProperty", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }
    /**
     * Looks up the address and port of pnSiteId and returns them through siteAddress and portId.
     * The reply-code and throw rules match NGOISRegisterSite.
     */
    public void NGOISCheckSite(String cabinetName, short pnSiteId, JPDBString siteAddress, JPDBShort portId, JPDBInteger sqlStatus) throws JtsException
    {
        String serviceName = new String("NGOISCheckSite");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg=new String();
        try
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.WriteValueOf("SiteId", String.valueOf(pnSiteId)));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());

            String RecieveBuffer=jtsConnect.execute(XMLInput.toString(),JTSEncoding);

            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 ||  errorCode== -1 || Math.abs(errorCode) >= 50000)
            {
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                // sqlStatus and siteAddress are set before PortId is parsed. A missing or
                // out-of-range PortId therefore leaves both filled while the call throws -1000.
                siteAddress.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
                portId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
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
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }

  /**
   * Charset name passed with every request to execute.
   */

  /**
   * Must be assigned before any service call. If it is null, the execute call throws
   * NullPointerException, which is caught and reported as JtsException -1000.
   */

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



	/**
	 * Encoding name passed to every execute call. ISO-8859-1 is single-byte, so characters outside
	 * Latin-1 in cabinet names, paths or volume names cannot be carried as they are.
	 */
	/**
	 * Must be set before any request method is called. A null connection raises
	 * NullPointerException inside the try, and that is reported as JtsException with code -1000.
	 */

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


	/**
	 * The same charset name is passed on every request. Characters outside ISO-8859-1 cannot be
	 * represented in it.
	 */
	

    /**
     * Renames a volume and reports its current block, old name, home site, port and SMS type.
     * Every holder argument must be non-null whenever the reply code allows copying. A null holder
     * fails with a NullPointerException that becomes error -1000.
     */
    public void NGOISRenameVolume(String cabinetName,
                                 short pnVolumeId,
                                 String pnNewVolumeName ,
                                 JPDBInteger currVolBlockId,           
                                 JPDBString  currVolBlockPath,         
                                 JPDBString  oldVolumeName,            
                                 JPDBShort homeSite,                 
                                 JPDBString  homeSiteAddress,          
                                 JPDBShort  homePortId,                 
                                 JPDBInteger sqlStatus,
				 JPDBShort SMSType)
                                 throws JtsException {
        
        String serviceName          = new String("NGOISRenameVolume");
        // following processor will be used to build the XML input for the Service
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        //following buffer will store the complete XML input
        StringBuffer XMLInput = new StringBuffer();
        // This call is outside the try, so anything it throws reaches the caller as is, not
        // wrapped as a JtsException with code -1000.
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
                        
        //these are local error values and initialised to default values 
        int errorCode               = 0;    //error code returned by the service
        String errMsg               = new String();     //error msg returned by the service
        
        try {
                
                XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
                XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
                XMLInput.append(fileProcessor.WriteValueOf("NewVolumeName",pnNewVolumeName));
		// The closing part must be appended after every value, since the request is only complete
		// once it is closed. Any value appended later would fall outside it.
		XMLInput.append(fileProcessor.CloseInputFile());
               
		//put the input to log file 
		fileProcessor.WriteFile(XMLInput.toString());
                
                // jtsConnect must be set before any service call. If it is null, the
                // NullPointerException here is caught and thrown as JtsException -1000.
                String RecieveBuffer = this.jtsConnect.execute(XMLInput.toString(),JTSEncoding);
               
                // now call on parser to parse the receive buffer
                XMLParser ParseThis = new XMLParser (RecieveBuffer);
                errorCode= ParseThis.getErrorCode();
                errMsg = ParseThis.getErrorMessage();
                
                /* output values are copied only on success, on -1 or on
                 * error codes of 50000 and above
                 */
                if (errorCode == 0 || errorCode == -1 || Math.abs(errorCode) >= 50000) {
                        // sqlStatus is filled first, so it holds the reply code even when a later
                        // field fails to parse. Fields are copied one at a time, so a parse
                        // failure leaves the earlier outputs updated and the later ones untouched.
                        // The catch below then replaces the code with -1000.
                        sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
                        
                        currVolBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("VolBlockId"))));
                        currVolBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
                        oldVolumeName.copy(new JPDBString(ParseThis.getValueOf("OldVolumeName")));
                        // Short.parseShort accepts only -32768 to 32767. A reply value of "40000"
                        // throws NumberFormatException, which ends up as error -1000.
                        homeSite.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("HomeSite"))));
                        homeSiteAddress.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
                        homePortId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
			// Only SMSType is read with "1" as a second argument. Every other numeric field is
			// parsed straight from the reply, so a missing or non-numeric value there makes the
			// whole call fail with -1000.
			SMSType.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SMSType","1"))));
                }
        }
        catch (Exception e) {
                CImageServer.JerrLog.debug("Exception in NGOISRenameVolume", e);
                // -1000 lies inside the range the finally block throws for, so every exception
                // caught here reaches the caller as a JtsException. This also covers a failed
                // parse after a -1 reply, and the parsed code and message are overwritten.
                errorCode = -1000;
                StringBuffer str = new StringBuffer();
                str.append(e);
                // Appending the exception gives its toString form, which is the class name
                // followed by the message. That text is what the caller sees in the JtsException.
                errMsg = str.toString();
        }
        catch (Error e) {
                // Errors are caught as well, so even an Error raised by the JVM reaches the caller
                // as JtsException -1000 rather than as the Error itself.
                CImageServer.JerrLog.debug("Error in NGOISRenameVolume", e);
                errorCode = -1000;
                StringBuffer str = new StringBuffer();
                str.append(e);
                errMsg = str.toString();
        }
        finally {
                // Worked values for the throw test: -1, -1000 and 1099 are thrown, because their
                // absolute value lies in 1..1099. 0 returns normally, and so does 1100. Codes 1100
                // to 49999 return normally without touching any output, so those outputs keep the
                // values the caller passed in. Codes of 50000 and above, or -50000 and below, fill
                // the outputs and return without throwing.
                if((Math.abs(errorCode) < 1100 ) && (Math.abs(errorCode) > 0))
                        throw new JtsException(errorCode,errMsg);
        }
    }

    /**
     * Same request as the overload below, but the reply's SMSType is not read.
     */
    public void NGOISChangeVolBlockSize(String cabinetName,
					  short pnVolumeId,
					  short pnNewVolBlockSize,
					  int pnCompareFlag,
					  JPDBInteger currVolBlockId,
					  JPDBString  currVolBlockPath,
					  JPDBShort oldVolBlockSize,
					  JPDBShort homeSite,
					  JPDBString  homeSiteAddress,
					  JPDBShort  homePortId,
					  JPDBInteger sqlStatus)
 					  throws JtsException {
        
        String serviceName          = new String("NGOISChangeVolBlockSize");
        // following processor will be used to build the XML input for the Service
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        //following buffer will store the complete XML input
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
                        
        //these are local error values and initialised to default values 
        int errorCode               = 0;    //error code returned by the service
        String errMsg               = new String();     //error msg returned by the service
        
        try {
                
                XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
                XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
                XMLInput.append(fileProcessor.WriteValueOf("NewVolumeBlockSize",String.valueOf(pnNewVolBlockSize)));
                XMLInput.append(fileProcessor.WriteValueOf("CompareFlag",String.valueOf(pnCompareFlag)));
		XMLInput.append(fileProcessor.CloseInputFile());

		//put the input to log file 
		fileProcessor.WriteFile(XMLInput.toString());
                
                String RecieveBuffer = this.jtsConnect.execute(XMLInput.toString(),JTSEncoding);
              
                // now call on parser to parse the receive buffer
                XMLParser ParseThis = new XMLParser (RecieveBuffer);
                errorCode= ParseThis.getErrorCode();
                errMsg = ParseThis.getErrorMessage();
                
                /* output values are copied only on success, on -1 or on
                 * error codes of 50000 and above
                 */
                if (errorCode == 0 || errorCode == -1 || Math.abs(errorCode) >= 50000) {
                        sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
                        currVolBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("VolBlockId"))));
                        currVolBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
                        oldVolBlockSize.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("OldVolBlockSize"))));
                        homeSite.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("HomeSite"))));
                        homeSiteAddress.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
                        homePortId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));

                }               
        }
        catch (Exception e) {
                CImageServer.JerrLog.debug("Exception in NGOISChangeVolumeBlockSize", e);
                errorCode = -1000;
                StringBuffer str = new StringBuffer();
                str.append(e);
                errMsg = str.toString();
        }
        catch (Error e) {
                CImageServer.JerrLog.debug("Error in NGOISChangeVolumeBlockSize", e);
                errorCode = -1000;
                StringBuffer str = new StringBuffer();
                str.append(e);
                errMsg = str.toString();
        }
        finally {
                if((Math.abs(errorCode) < 1100 ) && (Math.abs(errorCode) > 0))
                        throw new JtsException(errorCode,errMsg);
        }
    }

    /**
     * Changes the block size of a volume. pnCompareFlag is sent as a decimal string, for example 1
     * becomes "1". The reply fills the current block, the old block size, the home site details
     * and the SMS type.
     */
    public void NGOISChangeVolBlockSize(String cabinetName,
					  short pnVolumeId,
					  short pnNewVolBlockSize,
					  int pnCompareFlag,
					  JPDBInteger currVolBlockId,
					  JPDBString  currVolBlockPath,
					  JPDBShort oldVolBlockSize,
					  JPDBShort homeSite,
					  JPDBString  homeSiteAddress,
					  JPDBShort  homePortId,
					  JPDBInteger sqlStatus,
					  JPDBShort SMSType)
 					  throws JtsException {
        
        String serviceName          = new String("NGOISChangeVolBlockSize");
        // following processor will be used to build the XML input for the Service
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        //following buffer will store the complete XML input
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
                        
        //these are local error values and initialised to default values 
        int errorCode               = 0;    //error code returned by the service
        String errMsg               = new String();     //error msg returned by the service
        
        try {
                
                XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
                XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
                XMLInput.append(fileProcessor.WriteValueOf("NewVolumeBlockSize",String.valueOf(pnNewVolBlockSize)));
                XMLInput.append(fileProcessor.WriteValueOf("CompareFlag",String.valueOf(pnCompareFlag)));
		XMLInput.append(fileProcessor.CloseInputFile());

		//put the input to log file 
		fileProcessor.WriteFile(XMLInput.toString());
                
                String RecieveBuffer = this.jtsConnect.execute(XMLInput.toString(),JTSEncoding);
              
                // now call on parser to parse the receive buffer
                XMLParser ParseThis = new XMLParser (RecieveBuffer);
                errorCode= ParseThis.getErrorCode();
                errMsg = ParseThis.getErrorMessage();
                
                /* output values are copied only on success, on -1 or on
                 * error codes of 50000 and above
                 */
                if (errorCode == 0 || errorCode == -1 || Math.abs(errorCode) >= 50000) {
                        sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
                        currVolBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("VolBlockId"))));
                        currVolBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
                        oldVolBlockSize.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("OldVolBlockSize"))));
                        homeSite.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("HomeSite"))));
                        homeSiteAddress.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
                        homePortId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
			SMSType.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SMSType","1"))));

                }               
        }
        catch (Exception e) {
                CImageServer.JerrLog.debug("Exception in NGOISChangeVolumeBlockSize", e);
                errorCode = -1000;
                StringBuffer str = new StringBuffer();
                str.append(e);
                errMsg = str.toString();
        }
        catch (Error e) {
                CImageServer.JerrLog.debug("Error in NGOISChangeVolumeBlockSize", e);
                errorCode = -1000;
                StringBuffer str = new StringBuffer();
                str.append(e);
                errMsg = str.toString();
        }
        finally {
                if((Math.abs(errorCode) < 1100 ) && (Math.abs(errorCode) > 0))
                        throw new JtsException(errorCode,errMsg);
        }
    }

    /**
     * Deletes a volume block. The reply's Version is copied as a string without being parsed,
     * while DiskId and OldVolumeId must fit in a short.
     */
    public void NGOISDeleteVolBlock(String cabinetName,
                                        short pnVolumeId,
                                        short pnClientSite,
                                        int pnVolBlockId,
                                        JPDBString versionNumber,
                                        JPDBShort diskId,
                                        JPDBShort oldVolumeId,
                                        JPDBInteger sqlStatus)
                                        throws JtsException {
        
        String serviceName          = new String("NGOISDeleteVolBlock");
        // following processor will be used to build the XML input for the Service
        XMLFileProcessor fileProcessor = new XMLFileProcessor();

        //following buffer will store the complete XML input
        StringBuffer XMLInput = new StringBuffer();
        
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
                
        //these are local error values and initialised to default values 
        int errorCode               = 0;    //error code returned by the service
        String errMsg               = new String();     //error msg returned by the service
        
        try {
                
                XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
                XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId) ));
                XMLInput.append(fileProcessor.WriteValueOf("SiteId", String.valueOf(pnClientSite) ));
                XMLInput.append(fileProcessor.WriteValueOf("VolBlockIndex", String.valueOf(pnVolBlockId) ));
		XMLInput.append(fileProcessor.CloseInputFile());

		//put the input to log file 
		fileProcessor.WriteFile(XMLInput.toString());
                              
                String RecieveBuffer = this.jtsConnect.execute(XMLInput.toString(),JTSEncoding);
		
                
                XMLParser ParseThis = new XMLParser (RecieveBuffer);
                errorCode= ParseThis.getErrorCode();
                errMsg = ParseThis.getErrorMessage();
                
                /* output values are copied only on success, on -1 or on
                 * error codes of 50000 and above
                 */
                if (errorCode == 0 || errorCode == -1 || Math.abs(errorCode) >= 50000) {
                        sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
                        versionNumber.copy(new JPDBString(ParseThis.getValueOf("Version")));
                        diskId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("DiskId"))));
                        oldVolumeId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("OldVolumeId"))));
                }
        }
        catch (Exception e) {
                CImageServer.JerrLog.debug("Exception in NGOISDeleteVolBlock", e);
                errorCode = -1000;
                StringBuffer str = new StringBuffer();
                str.append(e);
                errMsg = str.toString();
        }
        catch (Error e) {
                CImageServer.JerrLog.debug("Error in NGOISDeleteVolBlock", e);
                errorCode = -1000;
                StringBuffer str = new StringBuffer();
                str.append(e);
                errMsg = str.toString();        }
        finally {
                if((Math.abs(errorCode) < 1100 ) && (Math.abs(errorCode) > 0))
                        throw new JtsException(errorCode,errMsg);
        }
    }

    /**
     * Moves a volume block to a new path. The only output is sqlStatus, so the outputs can fail to
     * parse only on sqlStatus itself.
     */
    public void NGOISMoveVolumeBlock(String cabinetName,
                                        short pnVolumeId,
                                        short pnClientSite,
                                        int pnVolBlockId,
                                        String pnNewVolBlockPath,
                                        JPDBInteger sqlStatus)
                                        throws JtsException {

        String serviceName          = new String("NGOISMoveVolumeBlock");
        // following processor will be used to build the XML input for the Service
        XMLFileProcessor fileProcessor = new XMLFileProcessor();

        //following buffer will store the complete XML input
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        //these are local error values and initialised to default values
        int errorCode               = 0;    //error code returned by the service
        String errMsg               = new String();     //error msg returned by the service

        try {

                XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
                XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
                // The tag names here are ClientSite and VolBlockId, while the delete service uses
                // SiteId and VolBlockIndex for the same kind of values. Tag names belong to each
                // service and are not shared.
                XMLInput.append(fileProcessor.WriteValueOf("ClientSite", String.valueOf(pnClientSite)));
                XMLInput.append(fileProcessor.WriteValueOf("VolBlockId", String.valueOf(pnVolBlockId)));
                XMLInput.append(fileProcessor.WriteValueOf("NewVolBlockPath",pnNewVolBlockPath));
		XMLInput.append(fileProcessor.CloseInputFile());

		//put the input to log file 
		fileProcessor.WriteFile(XMLInput.toString());
                String RecieveBuffer = this.jtsConnect.execute(XMLInput.toString(),JTSEncoding);

                XMLParser ParseThis = new XMLParser (RecieveBuffer);
                errorCode= ParseThis.getErrorCode();
                errMsg = ParseThis.getErrorMessage();
                /* the status is copied only on success, on -1 or on
                 * error codes of 50000 and above
                 */
                if (errorCode == 0 || errorCode == -1 || Math.abs(errorCode) >= 50000) {
                        // -1 is copied here and then also thrown by the finally block. A caller
                        // catching the exception therefore still finds -1 in sqlStatus.
                        sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
                }
        }
        catch (Exception e) {
                CImageServer.JerrLog.debug("Exception in NGOISMoveVolumeBlock", e);
                errorCode = -1000;
                StringBuffer str = new StringBuffer();
                str.append(e);
                errMsg = str.toString();
        }
        catch (Error e) {
                CImageServer.JerrLog.debug("Error in NGOISMoveVolumeBlock", e);
                errorCode = -1000;
                StringBuffer str = new StringBuffer();
                str.append(e);
                errMsg = str.toString();

        }
        finally {
                if((Math.abs(errorCode) < 1100 ) && (Math.abs(errorCode) > 0))
                        throw new JtsException(errorCode,errMsg);
        }
    }

    /**
     * Creates a new block in a volume. Only the volume and site are sent, and the reply fills the
     * new block's path, size, id, replication type and home site details. The SMS type is not read
     * here.
     */
    public void NGOISCreateVolBlock(String cabinetName,
					      short pnVolumeId,
					      short pnClientSite,
					      JPDBString volBlockPath,
					      JPDBString volumeName,
					      JPDBShort volBlockSize,
					      JPDBChar replicateType,
					      JPDBInteger newBlockId,
					      JPDBString siteAdd,
					      JPDBShort portId,
					      JPDBShort homeSite,
					      JPDBInteger sqlStatus)
 					      throws JtsException {
 				   
        String serviceName          = new String("NGOISCreateVolBlock");
        // following processor will be used to build the XML input for the Service
        XMLFileProcessor fileProcessor = new XMLFileProcessor();

        //following buffer will store the complete XML input
        StringBuffer XMLInput = new StringBuffer();
        
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
                
        //these are local error values and initialised to default values 
        int errorCode               = 0;    //error code returned by the service
        String errMsg               = new String();     //error msg returned by the service
        
	
	// Declared outside the try but only used inside it. It stays null whenever the reply code
	// skips copying.
	String LReplicateType = null;
        try {
                
                XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
                XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
                XMLInput.append(fileProcessor.WriteValueOf("SiteId", String.valueOf(pnClientSite)));
		XMLInput.append(fileProcessor.CloseInputFile());

		//put the input to log file 
		fileProcessor.WriteFile(XMLInput.toString());
                
                String RecieveBuffer = this.jtsConnect.execute(XMLInput.toString(),JTSEncoding);

                
                // now call on parser to parse the receive buffer
                XMLParser ParseThis = new XMLParser (RecieveBuffer);
                errorCode= ParseThis.getErrorCode();
                errMsg = ParseThis.getErrorMessage();
                /* output values are copied only on success, on -1 or on
                 * error codes of 50000 and above
                 */
                if (errorCode == 0 || errorCode == -1 || Math.abs(errorCode) >= 50000) {
                        sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
                        volBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
                        volumeName.copy(new JPDBString(ParseThis.getValueOf("VolumeName")));
                        volBlockSize.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));
                        LReplicateType = ParseThis.getValueOf("ReplicateType");
			// A null or empty ReplicateType leaves replicateType holding whatever the caller put
			// in. Otherwise only the first character is kept, so "AB" gives 'A'.
			if(LReplicateType!=null && !LReplicateType.equals(""))
			replicateType.copy(new JPDBChar(LReplicateType.charAt(0)));
                        // NewBlockId is parsed with Integer.parseInt, so values up to 2147483647
                        // are accepted. Other ids in this method are limited to the short range.
                        newBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("NewBlockId"))));
                        siteAdd.copy(new JPDBString(ParseThis.getValueOf("SiteAdd")));
                        portId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
                        homeSite.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("HomeSite"))));
                }
                
        }
        catch (Exception e) {
                CImageServer.JerrLog.debug("Exception in NGOISCreateVolBlock", e);
                errorCode = -1000;
                StringBuffer str = new StringBuffer();
                str.append(e);
                errMsg = str.toString();
        }
        catch (Error e) {
                CImageServer.JerrLog.debug("Error in NGOISCreateVolBlock", e);
                errorCode = -1000;
                StringBuffer str = new StringBuffer();
                str.append(e);
                errMsg = str.toString();
        }
        finally {
                if((Math.abs(errorCode) < 1100 ) && (Math.abs(errorCode) > 0))
                        throw new JtsException(errorCode,errMsg);
        }
    }

    /**
     * Same as the overload above, and also reads SMSType from the reply.
     */
    public void NGOISCreateVolBlock(String cabinetName,
					      short pnVolumeId,
					      short pnClientSite,
					      JPDBString volBlockPath,
					      JPDBString volumeName,
					      JPDBShort volBlockSize,
					      JPDBChar replicateType,
					      JPDBInteger newBlockId,
					      JPDBString siteAdd,
					      JPDBShort portId,
					      JPDBShort homeSite,
					      JPDBInteger sqlStatus,
					      JPDBShort SMSType)
 					      throws JtsException {
 				   
        String serviceName          = new String("NGOISCreateVolBlock");
        // following processor will be used to build the XML input for the Service
        XMLFileProcessor fileProcessor = new XMLFileProcessor();

        //following buffer will store the complete XML input
        StringBuffer XMLInput = new StringBuffer();
        
	XMLInput.append(fileProcessor.CreateInputFile(serviceName));
                
        //these are local error values and initialised to default values 
        int errorCode               = 0;    //error code returned by the service
        String errMsg               = new String();     //error msg returned by the service
        
	
	String LReplicateType = null;
        try {
                
                XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
                XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
                XMLInput.append(fileProcessor.WriteValueOf("SiteId", String.valueOf(pnClientSite)));
		XMLInput.append(fileProcessor.CloseInputFile());

		//put the input to log file 
		fileProcessor.WriteFile(XMLInput.toString());
                
                String RecieveBuffer = this.jtsConnect.execute(XMLInput.toString(),JTSEncoding);
                
                // now call on parser to parse the receive buffer
                XMLParser ParseThis = new XMLParser (RecieveBuffer);
                errorCode= ParseThis.getErrorCode();
                errMsg = ParseThis.getErrorMessage();
                /* output values are copied only on success, on -1 or on
                 * error codes of 50000 and above
                 */
                if (errorCode == 0 || errorCode == -1 || Math.abs(errorCode) >= 50000) {
                        sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
                        volBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
                        volumeName.copy(new JPDBString(ParseThis.getValueOf("VolumeName")));
                        volBlockSize.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));
                        LReplicateType = ParseThis.getValueOf("ReplicateType");
			if(LReplicateType!=null && !LReplicateType.equals(""))
			replicateType.copy(new JPDBChar(LReplicateType.charAt(0)));
                        newBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("NewBlockId"))));
                        siteAdd.copy(new JPDBString(ParseThis.getValueOf("SiteAdd")));
                        portId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
                        homeSite.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("HomeSite"))));
                        SMSType.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SMSType","1"))));
                }
                
        }
        catch (Exception e) {
                CImageServer.JerrLog.debug("Exception in NGOISCreateVolBlock", e);
                errorCode = -1000;
                StringBuffer str = new StringBuffer();
                str.append(e);
                errMsg = str.toString();
        }
        catch (Error e) {
                CImageServer.JerrLog.debug("Error in NGOISCreateVolBlock", e);
                errorCode = -1000;
                StringBuffer str = new StringBuffer();
                str.append(e);
                errMsg = str.toString();
        }
        finally {
                if((Math.abs(errorCode) < 1100 ) && (Math.abs(errorCode) > 0))
                        throw new JtsException(errorCode,errMsg);
        }
    }


    /**
     * Encoding name passed to every execute call. "ISO8859_1" is Java's name for ISO-8859-1, a
     * single-byte character set.
     */
    /**
     * Must be set before any call. When it is null, execute throws NullPointerException inside the
     * try and the caller gets JtsException -1000.
     */

    /**
     * Sends CabinetName, VolumeIndex, ClientSite, DocumentIndex and UserIndex, then copies six
     * location values plus sqlStatus. The test after parsing decides which codes fill the holders,
     * and finally decides which ones throw.
     */
    public void NGOISGetDocForAccess(String cabinetName,
            short pnVolumeId,
            short pnClientSite,
            int pnDocIndex,
            String pnUserIndex,
            JPDBInteger docOnRemoteSite,
            JPDBInteger volBlockId,
            JPDBString volBlockPath,
            JPDBInteger docOffset,
            JPDBInteger docSize,
            JPDBString siteName,
            JPDBInteger sqlStatus) throws JtsException {
        // Define JTS API name here
        String serviceName = new String("NGOISGetDocForAccess");
        // A new processor is made per call, so no request text is shared between calls on the same
        // object.
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput;
        XMLInput = new StringBuffer();
        // CreateInputFile runs before the try, so anything it throws reaches the caller as it is,
        // without the -1000 mapping.
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg = new String();
        try {
            //Input XML
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            // String.valueOf writes the decimal form, so a volume of -3 is sent as "-3".
            XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
            XMLInput.append(fileProcessor.WriteValueOf("ClientSite", String.valueOf(pnClientSite)));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(pnDocIndex)));
            XMLInput.append(fileProcessor.WriteValueOf("UserIndex", pnUserIndex));
            // CloseInputFile must be appended last, after every value. WriteFile and execute both
            // take the completed text.
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            //Execute this
            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
            //Parsing returned readable XML
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            // Outputs are copied for -1 and for |code| >= 50000 as well as for 0. NGOISGetDocument
            // copies them only on 0.
            if (errorCode == 0 || errorCode == -1 || java.lang.Math.abs(errorCode) >= 50000) {
                // sqlStatus takes the reply code and message together, so after a normal return
                // the caller can tell 0 from a code of 50000 or more.
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                //Returning output values
                docOnRemoteSite.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocOnRemoteSite"))));
                volBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("VolBlockId"))));
                volBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
                docOffset.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));
                docSize.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentSize"))));
                siteName.copy(new JPDBString(ParseThis.getValueOf("SiteName")));
            }
        }//try
        catch (Exception e) {
            // Any Exception from the try lands here, including a NumberFormatException from a
            // reply value or a null jtsConnect. The reply's own code is replaced with -1000 and
            // errMsg with the exception's text. Holders copied before the failure keep their new
            // values, and the rest keep the caller's.
            CImageServer.JerrLog.debug("Exception in NGOISGetDocForAccess", e);
            //Set errorCode to arbitrary -1000. UI has to handle this.
            errorCode = -1000;
            //Dump the error to the UI.
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }//catch
        catch (java.lang.Error e) {
            // An Error is mapped the same way, so it ends as JtsException -1000 from finally
            // instead of propagating as itself.
            CImageServer.JerrLog.debug("Error in NGOISGetDocForAccess", e);
            //Set errorCode to arbitrary -1000. UI has to handle this.
            errorCode = -1000;
            //Dump the error to the UI.
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }//catch
        finally {
            //Error codes in this range are reported to the caller as an exception
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                // Only codes with 0 < |code| < 1100 are thrown. That includes -1 from the reply,
                // which has already filled sqlStatus and the outputs above. It also includes -1000
                // from the catches, so every failure inside the try reaches the caller as a
                // JtsException. Codes from 1100 to 49999 set no holder and throw nothing.
                throw new JtsException(errorCode, errMsg);
            }
        }//finally
    }//NGOISGetDocForAccess

    /**
     * Sends the same request as NGOISGetDocForAccess but also returns remote site, version, header
     * and disk values. Those are filled only when the reply code is 0.
     */
    public void NGOISGetDocument(String cabinetName,
            short pnVolumeId,
            short pnClientSite,
            int pnDocIndex,
            String pnUserIndex,
            JPDBInteger docOnRemoteSite,
            JPDBInteger volBlockId,
            JPDBString volBlockPath,
            JPDBInteger docOffset,
            JPDBInteger docSize,
            JPDBString siteName,
            JPDBShort remoteSiteId,
            JPDBString remoteSiteAddress,
            JPDBShort remotePortId,
            JPDBString versionNumber,
            JPDBShort docHeader,
            JPDBShort volBlockHeader,
            JPDBShort diskId,
            JPDBShort oldVolumeId,
            JPDBInteger sqlStatus) throws JtsException {
        if (CImageServer.DebugLog.isDebugEnabled()) {
            // The level check keeps the message from being built when debug logging is off.
            CImageServer.DebugLog.debug("NGOISGetDocument = After entering NGOISGetDocument:\r\n"
                    + "\t<VolumeId>" + pnVolumeId + "</VolumeId> <SiteId>" + pnClientSite + "</SiteId>"
                    + " <DocIndex>" + pnDocIndex + "</DocIndex>");
        }//if

        // Define JTS API name here
        String serviceName = new String("NGOISGetDocument");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput;
        XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg = new String();
        try {
            //Input XML
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
            XMLInput.append(fileProcessor.WriteValueOf("ClientSite", String.valueOf(pnClientSite)));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(pnDocIndex)));
            XMLInput.append(fileProcessor.WriteValueOf("UserIndex", pnUserIndex));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            //Execute this
            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
            //Parsing returned readable XML
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            // Math.abs(Integer.MIN_VALUE) stays negative, so a reply code of -2147483648 passes
            // neither this test nor the one in finally. The call then returns with every holder,
            // sqlStatus included, unchanged.
            if (errorCode == 0 || errorCode == -1 || java.lang.Math.abs(errorCode) >= 50000) {
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                // Here codes -1 and >= 50000 update only sqlStatus. All other holders keep what
                // the caller put in them, and -1 is still thrown in finally.
                if (errorCode == 0) {
                    // Returning output values only in the case of successful no errors.
                    docOnRemoteSite.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocOnRemoteSite"))));
                    volBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("VolBlockId"))));
                    volBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
                    docOffset.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));
                    docSize.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentSize"))));
                    siteName.copy(new JPDBString(ParseThis.getValueOf("SiteName")));
                    // Short.parseShort rejects values outside -32768..32767. Such a reply value
                    // ends as -1000, with the holders before it already updated and those after it
                    // left as they were.
                    remoteSiteId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("RemoteSiteId"))));
                    remoteSiteAddress.copy(new JPDBString(ParseThis.getValueOf("RemoteSiteAddress")));
                    remotePortId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("RemotePortId"))));
                    versionNumber.copy(new JPDBString(ParseThis.getValueOf("Version")));
                    oldVolumeId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("OldVolumeId"))));
                    diskId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("DiskId"))));
                    docHeader.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("DocHeader"))));
                    volBlockHeader.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("VolBlockHeader"))));
                }//if
            }//if
            if (CImageServer.DebugLog.isDebugEnabled()) {
                CImageServer.DebugLog.debug("NGOISGetDocument = Before returning from NGOISGetDocument:\r\n"
                        + "\t<VolumeId>" + pnVolumeId + "</VolumeId> <SiteId>" + pnClientSite + "</SiteId>"
                        + " <DocIndex>" + pnDocIndex + "</DocIndex>");
            }//if
        }//try
        catch (Exception e) {
            CImageServer.JerrLog.debug("Exception in NGOISGetDocument", e);
            //Set errorCode to arbitrary -1000. UI has to handle this.
            errorCode = -1000;
            //Dump the error to the UI.
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }//catch
        catch (java.lang.Error e) {
            CImageServer.JerrLog.debug("Error in NGOISGetDocument", e);
            //Set errorCode to arbitrary -1000. UI has to handle this.
            errorCode = -1000;
            //Dump the error to the UI.
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }//catch
        finally {
            //Error codes in this range are reported to the caller as an exception
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                // Same range rule as NGOISGetDocForAccess: -1 and -1000 are thrown, while 1100 to
                // 49999 return without touching any holder.
                throw new JtsException(errorCode, errMsg);
            }//if
        }//finally
    }//NGOISGetDocument

    // Also returns the document's application name ("tif" when the reply has none)
    public void NGOISGetDocument(String cabinetName,
            short pnVolumeId,
            short pnClientSite,
            int pnDocIndex,
            String pnUserIndex,
            JPDBInteger docOnRemoteSite,
            JPDBInteger volBlockId,
            JPDBString volBlockPath,
            JPDBInteger docOffset,
            JPDBInteger docSize,
            JPDBString siteName,
            JPDBShort remoteSiteId,
            JPDBString remoteSiteAddress,
            JPDBShort remotePortId,
            JPDBString versionNumber,
            JPDBShort docHeader,
            JPDBShort volBlockHeader,
            JPDBShort diskId,
            JPDBShort oldVolumeId,
            JPDBString appName,
            JPDBInteger sqlStatus) throws JtsException {
        // Shares the request and holder rules of the overload above. appName is the only extra
        // output.
        if (CImageServer.DebugLog.isDebugEnabled()) {
            CImageServer.DebugLog.debug("NGOISGetDocument = After entering NGOISGetDocument:\r\n"
                    + "\t<VolumeId>" + pnVolumeId + "</VolumeId> <SiteId>" + pnClientSite + "</SiteId>"
                    + " <DocIndex>" + pnDocIndex + "</DocIndex>");
        }//if

        // Define JTS API name here
        String serviceName = new String("NGOISGetDocument");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput;
        XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg = new String();
        try {
            //Input XML
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
            XMLInput.append(fileProcessor.WriteValueOf("ClientSite", String.valueOf(pnClientSite)));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(pnDocIndex)));
            XMLInput.append(fileProcessor.WriteValueOf("UserIndex", pnUserIndex));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            //Execute this
            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
            //Parsing returned readable XML
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if (errorCode == 0 || errorCode == -1 || java.lang.Math.abs(errorCode) >= 50000) {
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                // Same rule as the overload above: outputs, appName included, are written only on
                // code 0.
                if (errorCode == 0) {
                    // Returning output values only in the case of successful no errors.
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
                    appName.copy(new JPDBString(ParseThis.getValueOf("AppName", "tif")));
                }//if
            }//if
            if (CImageServer.DebugLog.isDebugEnabled()) {
                CImageServer.DebugLog.debug("NGOISGetDocument = Before returning from NGOISGetDocument:\r\n"
                        + "\t<VolumeId>" + pnVolumeId + "</VolumeId> <SiteId>" + pnClientSite + "</SiteId>"
                        + " <DocIndex>" + pnDocIndex + "</DocIndex> <AppName>" + appName.value + "</AppName>");
            }//if
        }//try
        catch (Exception e) {
            CImageServer.JerrLog.debug("Exception in NGOISGetDocument", e);
            //Set errorCode to arbitrary -1000. UI has to handle this.
            errorCode = -1000;
            //Dump the error to the UI.
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }//catch
        catch (java.lang.Error e) {
            CImageServer.JerrLog.debug("Error in NGOISGetDocument", e);
            //Set errorCode to arbitrary -1000. UI has to handle this.
            errorCode = -1000;
            //Dump the error to the UI.
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }//catch
        finally {
            //Error codes in this range are reported to the caller as an exception
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                // Same range rule: -1 is thrown after sqlStatus is set, and -1000 is thrown after
                // any local failure.
                throw new JtsException(errorCode, errMsg);
            }//if
        }//finally
    }//NGOISGetDocument

    /**
     * Adds SMSType to the appName overload. The request is unchanged, and only more reply values
     * are read.
     */
    public void NGOISGetDocument(String cabinetName,
            short pnVolumeId,
            short pnClientSite,
            int pnDocIndex,
            String pnUserIndex,
            JPDBInteger docOnRemoteSite,
            JPDBInteger volBlockId,
            JPDBString volBlockPath,
            JPDBInteger docOffset,
            JPDBInteger docSize,
            JPDBString siteName,
            JPDBShort remoteSiteId,
            JPDBString remoteSiteAddress,
            JPDBShort remotePortId,
            JPDBString versionNumber,
            JPDBShort docHeader,
            JPDBShort volBlockHeader,
            JPDBShort diskId,
            JPDBShort oldVolumeId,
            JPDBString appName,
            JPDBInteger sqlStatus,
            JPDBShort SMSType) throws JtsException {
        if (CImageServer.DebugLog.isDebugEnabled()) {
            CImageServer.DebugLog.debug("NGOISGetDocument = After entering NGOISGetDocument:\r\n"
                    + "\t<VolumeId>" + pnVolumeId + "</VolumeId> <SiteId>" + pnClientSite + "</SiteId>"
                    + " <DocIndex>" + pnDocIndex + "</DocIndex>");
        }//if

        // Define JTS API name here
        String serviceName = new String("NGOISGetDocument");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput;
        XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg = new String();
        try {
            //Input XML
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
            XMLInput.append(fileProcessor.WriteValueOf("ClientSite", String.valueOf(pnClientSite)));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(pnDocIndex)));
            XMLInput.append(fileProcessor.WriteValueOf("UserIndex", pnUserIndex));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            //Execute this
            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
            //Parsing returned readable XML
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if (errorCode == 0 || errorCode == -1 || java.lang.Math.abs(errorCode) >= 50000) {
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                if (errorCode == 0) {
                    // Returning output values only in the case of successful no errors.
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
                    appName.copy(new JPDBString(ParseThis.getValueOf("AppName", "tif")));
                    // A missing SMSType defaults to "1", which parses to short 1.
                    SMSType.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SMSType", "1"))));
                }//if
            }//if
            if (CImageServer.DebugLog.isDebugEnabled()) {
                CImageServer.DebugLog.debug("NGOISGetDocument = Before returning from NGOISGetDocument:\r\n"
                        + "\t<VolumeId>" + pnVolumeId + "</VolumeId> <SiteId>" + pnClientSite + "</SiteId>"
                        + " <DocIndex>" + pnDocIndex + "</DocIndex>");
            }//if
        }//try
        catch (Exception e) {
            CImageServer.JerrLog.debug("Exception in NGOISGetDocument", e);
            //Set errorCode to arbitrary -1000. UI has to handle this.
            errorCode = -1000;
            //Dump the error to the UI.
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }//catch
        catch (java.lang.Error e) {
            CImageServer.JerrLog.debug("Error in NGOISGetDocument", e);
            //Set errorCode to arbitrary -1000. UI has to handle this.
            errorCode = -1000;
            //Dump the error to the UI.
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }//catch
        finally {
            //Error codes in this range are reported to the caller as an exception
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                // Same range rule: -1 is thrown after sqlStatus is set, and -1000 is thrown after
                // any local failure.
                throw new JtsException(errorCode, errMsg);
            }//if
        }//finally
    }//NGOISGetDocument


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


	/**
	 * Charset name passed to jtsConnect.execute with every request.
	 */
	/**
	 * Must be set before any call; a null value surfaces as JtsException(-1000).
	 */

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

	/**
	 * ISO8859_1 maps each character to one byte, so characters above U+00FF in names, indexes or
	 * paths cannot pass through unchanged.
	 */
	
	/**
	 * Must be set before any method is called. If it is null, the NullPointerException is caught
	 * and comes back as JtsException -1000.
	 */
	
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

	/**
	 * This encoding name is passed to every execute call.
	 */
	
	/**
	 * Must be set before any call. If it is null, the NullPointerException is caught and surfaces
	 * as JtsException -1000.
	 */

	/**
	 * Fetches one volume's attributes by cabinet and volume index. VolEncrFlag and replicateType
	 * keep their old value when the reply's field is empty.
	 */
	public void NGOISGetVolumeAttributes(	String cabinetName,
											short pnVolumeId,
											JPDBShort prefSite,							// To copy output parameters.
											JPDBString siteName,						// To copy output parameters.
											JPDBString volumeName,						// To copy output parameters.
											JPDBShort volBlockSize,						// To copy output parameters.
											JPDBChar replicateType,						// To copy output parameters.
											JPDBString defVolumePath,					// To copy output parameters.
											JPDBInteger sqlStatus,
											JPDBChar VolEncrFlag,
				   								 JPDBString PasswordAlgorithm,			
												JPDBString EncrKey						
										)
	throws JtsException
	{
		String serviceName =  new String("NGOISGetVolumeAttributes");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		int errorCode = 0 ;
		String errMsg = new String();
		String LReplicateType = null;
		String LVolEncrFlag = null;
		
		try
		{
		  XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
		  XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",
																		String.valueOf(pnVolumeId))
										);
		  XMLInput.append(fileProcessor.CloseInputFile());  
		  fileProcessor.WriteFile(XMLInput.toString());                  
		  String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
		  
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  
		  // Outputs are filled only for 0, -1, or codes whose magnitude is 50000 or more. For any
		  // other code, for example 2000 or -30000, the holders are left as they were and the
		  // finally block raises nothing, so the caller sees only unchanged outputs.
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		  	  // sqlStatus is written first. A later parse failure leaves it and any earlier
		  	  // holders already updated, and then ends in JtsException -1000.
		  	  sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
					
					// A missing, non-numeric or out-of-range value, such as "40000" for a short,
					// makes parseShort throw. That becomes error -1000.
					prefSite.copy(new JPDBShort(
																Short.parseShort(ParseThis.getValueOf
																																						("PreferredSiteId")))
												);
										  
					siteName.copy(new JPDBString(ParseThis.getValueOf("SiteName")));
					volumeName.copy(new JPDBString(ParseThis.getValueOf("VolumeName")));

					volBlockSize.copy(new JPDBShort(Short.parseShort
									(ParseThis.getValueOf("VolBlockSize"))));
					 LVolEncrFlag= ParseThis.getValueOf("VolEncryptionFlag");
					 // Only the first character of the flag is kept, and an empty or absent value
					 // leaves VolEncrFlag untouched.
					 if((LVolEncrFlag!= null)&&(!LVolEncrFlag.equals("")))
					 {
						VolEncrFlag.copy(new JPDBChar(LVolEncrFlag.charAt(0)));
					 }
					 
					 PasswordAlgorithm.copy(new JPDBString(
														ParseThis.getValueOf("PasswordAlgorithm")));
					 EncrKey.copy(new JPDBString(
						ParseThis.getValueOf("VolEncryptionKey")));
					 					 
					LReplicateType= ParseThis.getValueOf("ReplicationType");
					// Same rule as the encryption flag: an empty type leaves replicateType as the
					// caller set it.
					if((LReplicateType!= null)&&(!LReplicateType.equals("")))
					{
							replicateType.copy(new JPDBChar(LReplicateType.charAt(0)));
					}						
					defVolumePath.copy(new JPDBString(ParseThis.getValueOf("DefaultVolumePath")));
		  }
		}
               
        catch (Exception e)
        {
           CImageServer.JerrLog.debug("Exception in NGOISGetVolumeAttributes", e);
           // Its magnitude, 1000, lies inside the 1 to 1099 band the finally block throws on.
           errorCode = -1000 ;
           StringBuffer str = new StringBuffer();
           // Appending the throwable stores its toString(): the class name, then the message if
           // there is one.
           str.append(e);
           errMsg = str.toString();
           return;
        }
        catch (Error e)
        {
           // Errors such as OutOfMemoryError are also turned into JtsException -1000 instead of
           // reaching the caller.
           CImageServer.JerrLog.debug("Error in NGOISGetVolumeAttributes", e);
           errorCode = -1000 ;
           StringBuffer str = new StringBuffer();
           str.append(e);
           errMsg = str.toString();
           return;
        }
	    finally
		{
           // A throw from finally replaces the return in the catch blocks, so any failure inside
           // try reaches the caller as JtsException(-1000, text). Server codes with magnitude 1 to
           // 1099 are thrown the same way, and so is -1, even though it passed the gate below and
           // the outputs were already filled.
           if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
           { 
   			throw new JtsException(errorCode, errMsg);
           }
		}		
	}

	/**
	 * Lists the sites holding a volume. resultSet is replaced only when the code is 0.
	 */
	public void NGOISGetSitesForVolume
	(
	  String cabinetName,
	  short pnVolumeId,
	  JPDBInteger noOfSitesFnd,
	  JPDBInteger sqlStatus,
	  Vector resultSet
	)
	throws JtsException
	{
		String serviceName =  new String("NGOISGetSitesForVolume");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int errorCode = 0 ;
		String errMsg = new String();
		
	    try
	    {
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("CabinetName", cabinetName));
		  XMLInput.append(fileProcessor.WriteValueOf
					   					 ("VolumeIndex", String.valueOf(pnVolumeId) ));
	  	  XMLInput.append(fileProcessor.CloseInputFile());
		  fileProcessor.WriteFile(XMLInput.toString());
		  String RecieveBuffer = jtsConnect.execute(
  					XMLInput.toString(), JTSEncoding);
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		 	sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
			// NoOfSites is parsed before the code is checked, so a -1 or 50000+ reply without a
			// numeric count raises -1000.
			noOfSitesFnd.copy(new JPDBInteger(Integer.parseInt
														(ParseThis.getValueOf("NoOfSites")))
											);
			if (errorCode == 0)
			{         
		     		// The count is cut to a short. A reply of 70000 would ask for 4464 entries,
		     		// since 70000 - 65536 = 4464.
		     		Vector temp = ParseThis.getISSiteList
		 		((short) noOfSitesFnd.value);
	                Enumeration info = temp.elements();
	                // The old contents are cleared only after the new list is built. If the build
	                // fails, resultSet keeps its previous entries.
	                resultSet.removeAllElements();
					while (info.hasMoreElements())
					{      
	                    // A non-site element throws ClassCastException partway, leaving resultSet
	                    // partly filled before -1000 is raised.
	                    resultSet.addElement((JPDBISSite) info.nextElement());
	                }							
			}
		  }
	    }
        catch (Exception e)
        {
           CImageServer.JerrLog.debug("Exception in NGOISGetSitesForVolume", e);
           errorCode = -1000 ;
           StringBuffer str = new StringBuffer();
           str.append(e);
           errMsg = str.toString();
           return;
        }
               
               catch (Error e)
               {
                  CImageServer.JerrLog.debug("Error in NGOISGetSitesForVolume", e);
								errorCode = -1000 ;
									StringBuffer str = new StringBuffer();
                  str.append(e);
                   errMsg = str.toString();
								return;
               }
		finally
		{
           if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
           { 
              throw new JtsException(errorCode, errMsg);
           }
		}		
	}

	/**
	 * Lists the cabinet's sites as address records. Unlike NGOISGetSitesForVolume, noOfSitesFnd is
	 * set only when the code is 0.
	 */
	public void NGOISGetSitesList
	(
	  String cabinetName,
	  JPDBInteger noOfSitesFnd,
	  JPDBInteger sqlStatus,
	  Vector resultSet
	)
	throws JtsException
	{
		String serviceName =  new String("NGOISGetSitesList");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int errorCode = 0 ;
		String errMsg = new String();
		
	    try
	    {
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("CabinetName", cabinetName));
	  	  XMLInput.append(fileProcessor.CloseInputFile());
		  fileProcessor.WriteFile(XMLInput.toString());
		  String RecieveBuffer = jtsConnect.execute(
  					XMLInput.toString(), JTSEncoding);
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		 	sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
			 
			if ( errorCode == 0 )
			{
				// The count is read inside the success branch, so a -1 or 50000+ reply leaves
				// noOfSitesFnd unchanged.
				noOfSitesFnd.copy(new JPDBInteger(Integer.parseInt
	                            (ParseThis.getValueOf("NoOfSites")))
	                        );         
				Vector temp = ParseThis.getISAddressList
	                      ((short) noOfSitesFnd.value);
	            Enumeration info = temp.elements();
	            resultSet.removeAllElements();
				while (info.hasMoreElements())
				{      
	                resultSet.addElement((JPDBISAddress) info.nextElement());
				}
			}
		  }
	    }
        catch (Exception e)
        {
           CImageServer.JerrLog.debug("Exception in NGOISGetSitesList", e);
           errorCode = -1000 ;
														StringBuffer str = new StringBuffer();
														str.append(e);
														errMsg = str.toString();
           return;
        }
               
               catch (Error e)
               {
                  CImageServer.JerrLog.debug("Error in NGOISGetSitesList", e);
														errorCode = -1000 ;
																	StringBuffer str = new StringBuffer();
																	str.append(e);
																	errMsg = str.toString();
																return;
               }
		finally
		{
           if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
           { 
			throw new JtsException(errorCode, errMsg);
           }
		}		
	}

	/**
	 * Same service and output rules as the four-argument form, but the list is built through the
	 * three-argument getISAddressList.
	 */
	public void NGOISGetSitesList
	(
	  String cabinetName,
	  JPDBInteger noOfSitesFnd,
	  JPDBInteger sqlStatus,
	  Vector resultSet,
	  int error
	)
	throws JtsException
	{
		String serviceName =  new String("NGOISGetSitesList");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int errorCode = 0 ;
		String errMsg = new String();
		
	    try
	    {
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("CabinetName", cabinetName));
	  	  XMLInput.append(fileProcessor.CloseInputFile());
		  fileProcessor.WriteFile(XMLInput.toString());
		  String RecieveBuffer = jtsConnect.execute(
  					XMLInput.toString(), JTSEncoding);
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		 	sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
			 
			if ( errorCode == 0 )
			{
				noOfSitesFnd.copy(new JPDBInteger(Integer.parseInt
	                            (ParseThis.getValueOf("NoOfSites")))
	                        );         
				// The count is narrowed to a short here as well, so a count above 32767 wraps.
				Vector temp = ParseThis.getISAddressList
	                      ((short) noOfSitesFnd.value,-1,-1);
	            Enumeration info = temp.elements();
	            resultSet.removeAllElements();
				while (info.hasMoreElements())
				{      
	                resultSet.addElement((JPDBISAddress) info.nextElement());
				}
			}
		  }
	    }
        catch (Exception e)
        {
           CImageServer.JerrLog.debug("Exception in NGOISGetSitesList", e);
           errorCode = -1000 ;
														StringBuffer str = new StringBuffer();
														str.append(e);
														errMsg = str.toString();
           return;
        }
               
               catch (Error e)
               {
                  CImageServer.JerrLog.debug("Error in NGOISGetSitesList", e);
														errorCode = -1000 ;
																	StringBuffer str = new StringBuffer();
																	str.append(e);
																	errMsg = str.toString();
																return;
               }
		finally
		{
           if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
           { 
			throw new JtsException(errorCode, errMsg);
           }
		}		
	}

	/**
	 * Lists the cabinet's volumes. The count comes from the number of Volume fields in the reply,
	 * not from a count value sent by the server.
	 */
	public void NGOISGetVolumesList
	(
	  String cabinetName,
	  JPDBInteger noOfVolumeFnd,
	  JPDBInteger sqlStatus,
	  Vector resultSet
	)
	throws JtsException
	{
		String serviceName =  new String("NGOISGetVolumesList");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0 ;
		String errMsg = new String();
		
	    try
	    {
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("CabinetName", cabinetName));
	  	  XMLInput.append(fileProcessor.CloseInputFile());
		  fileProcessor.WriteFile(XMLInput.toString());
		  String RecieveBuffer = jtsConnect.execute(
  					XMLInput.toString(), JTSEncoding);
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		 	sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
			// Counting fields cannot fail on a non-numeric value, so this step sets noOfVolumeFnd
			// even for -1 and 50000+ replies.
			noOfVolumeFnd.copy(new JPDBInteger(ParseThis.getNoOfFields("Volume")));
			if(	errorCode == 0 )
			{         
				Vector temp = ParseThis.getVolumeList
								((short) noOfVolumeFnd.value);
				Enumeration info = temp.elements();
				resultSet.removeAllElements();
				while (info.hasMoreElements())
				{      
					resultSet.addElement((JPDBISVolume) info.nextElement());
				}
			}
		  }
	    }
        catch (Exception e)
        {
           CImageServer.JerrLog.debug("Exception in NGOISGetVolumesList", e);
           errorCode = -1000 ;
														StringBuffer str = new StringBuffer();
														str.append(e);
														errMsg = str.toString();
           return;
        }
               
               catch (Error e)
               {
                  CImageServer.JerrLog.debug("Error in NGOISGetVolumesList", e);
														errorCode = -1000 ;
																	StringBuffer str = new StringBuffer();
																	str.append(e);
																	errMsg = str.toString();
																return;
               }
		finally
		{
           if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
           { 
			throw new JtsException(errorCode, errMsg);
           }
		}		
	}

	/**
	 * Looks up a volume index by name. The index must fit in a short, or parseShort throws and
	 * -1000 is raised.
	 */
	public void NGOISGetVolumeId
	(
	  String cabinetName,
	  String pnVolumeName,
	  JPDBShort volumeId,
	  JPDBInteger sqlStatus
	)
	throws JtsException
	{
		String serviceName =  new String("NGOISGetVolumeId");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0 ;
		String errMsg = new String();
		
	    try
	    {
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("CabinetName", cabinetName));
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("VolumeName", pnVolumeName));
	  	  XMLInput.append(fileProcessor.CloseInputFile());
		  fileProcessor.WriteFile(XMLInput.toString());
		  String RecieveBuffer = jtsConnect.execute(
  					XMLInput.toString(), JTSEncoding);
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		 	sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
		 	// This is parsed for -1 and 50000+ replies too, so those replies must still carry a
		 	// numeric VolumeIndex.
		 	volumeId.copy(new JPDBShort(
		 		Short.parseShort(ParseThis.getValueOf("VolumeIndex")))
		 		);
		  }
	    }
        catch (Exception e)
        {
           CImageServer.JerrLog.debug("Exception in NGOISGetVolumeId", e);
           errorCode = -1000 ;
														StringBuffer str = new StringBuffer();
														str.append(e);
														errMsg = str.toString();
           return;
        }
               
               catch (Error e)
               {
                  CImageServer.JerrLog.debug("Error in NGOISGetVolumeId", e);
																errorCode = -1000 ;
																	StringBuffer str = new StringBuffer();
																	str.append(e);
																	errMsg = str.toString();
																return;
               }
		finally
		{
           if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
           { 
			throw new JtsException(errorCode, errMsg);
           }
		}		
	}

	/**
	 * Reports a volume's preferred site, its document count and its replication sites. The three
	 * counts are parsed before the code check; the list is read only when the code is 0.
	 */
	public void NGOISGetVolumeReplicationStatus(
      String cabinetName,
      short pnVolumeId,
      JPDBShort volPrefSite,
      JPDBInteger noDocsOnPrefSite,
      JPDBInteger noOfRepSites,
      JPDBInteger sqlStatus,
      Vector resultSet
	)
	throws JtsException
	{
		String serviceName =  new String("NGOISGetVolumeReplicationStatus");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int errorCode = 0 ;
		String errMsg = new String();
		
	    try
	    {
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("CabinetName", cabinetName));
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("VolumeIndex", String.valueOf(pnVolumeId)));
	  	  XMLInput.append(fileProcessor.CloseInputFile());
		  fileProcessor.WriteFile(XMLInput.toString());
		  String RecieveBuffer = jtsConnect.execute(
  					XMLInput.toString(), JTSEncoding);
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		 	sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
		 	// VolPrefSite, NoOfDocsOnPrefSite and NoOfReplicationSite must all be numeric. If one
		 	// is not, the holders before it are already updated when -1000 is raised.
		 	volPrefSite.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("VolPrefSite"))));

		 	noDocsOnPrefSite.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf(
		 			"NoOfDocsOnPrefSite"))));

		 	noOfRepSites.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf(
		 			"NoOfReplicationSite"))));

			if ( errorCode == 0)
			{         
		 	Vector temp = ParseThis.getISReplicateList
                      ((short) noOfRepSites.value );
            Enumeration info = temp.elements();
            resultSet.removeAllElements();
			while (info.hasMoreElements())
				{      
                	resultSet.addElement((JPDBISReplicate) info.nextElement());
            	}	
			}
		  }
	    }
        catch (Exception e)
        {
           CImageServer.JerrLog.debug("Exception in NGOISGetVolumeReplicationStatus", e);
       errorCode = -1000 ;
														StringBuffer str = new StringBuffer();
														str.append(e);
														errMsg = str.toString();
           return;
        }
               
               catch (Error e)
               {
                  CImageServer.JerrLog.debug("Error in NGOISGetVolumeReplicationStatus", e);
			 errorCode = -1000 ;
																	StringBuffer str = new StringBuffer();
																	str.append(e);
																	errMsg = str.toString();
                                                                    return;
               }
		finally
		{
		   if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
		   { 
			throw new JtsException(errorCode, errMsg);
		   }
		}		
	}

	/**
	 * Returns the document sum for a volume as seen from the given client site.
	 */
	public void NGOISGetDataReport(String cabinetName,
  							 short pnVolumeId,
  							 short pnClientSite,
  							 JPDBInteger docSum,
  							 JPDBInteger sqlStatus
	)
	throws JtsException
	{
		String serviceName =  new String("NGOISGetDataReport");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int errorCode = 0 ;
		String errMsg = new String();
		
	    try
	    {
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("CabinetName", cabinetName));
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("VolumeIndex", String.valueOf(pnVolumeId)) );
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("ClientSite", String.valueOf(pnClientSite)) );
	  	  XMLInput.append(fileProcessor.CloseInputFile());
		  fileProcessor.WriteFile(XMLInput.toString());
		  String RecieveBuffer = jtsConnect.execute(
  					XMLInput.toString(), JTSEncoding);
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		 	sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
		 	// DocSum must fit in an int. A larger or empty value raises -1000 after sqlStatus has
		 	// been set.
		 	docSum.copy(
                    new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocSum")))
                );
		  }
	    }
        catch (Exception e)
        {
         CImageServer.JerrLog.debug("Exception in NGOISGetDataReport", e);
             errorCode = -1000 ;
																	StringBuffer str = new StringBuffer();
																	str.append(e);
																	errMsg = str.toString();
           return;
        }
               
               catch (Error e)
               {
                  CImageServer.JerrLog.debug("Error in NGOISGetDataReport", e);
																		errorCode = -1000 ;
																									StringBuffer str = new StringBuffer();
																									str.append(e);
																									errMsg = str.toString();
																									return;
               }
		finally
		{
           if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
           { 
			throw new JtsException(errorCode, errMsg);
           }
		}		
	}

	/**
	 * Same as NGOISGetDataReport but limited to a period. Both dates are sent exactly as given,
	 * with no format check here.
	 */
	public void NGOISGetPeriodicDataReport(
            String cabinetName, 
            short pnVolumeId, 
            short pnClientSite, 
		    String pnStartDate, 
		    String pnEndDate, 
		    JPDBInteger docSum, 
		    JPDBInteger sqlStatus 
            )
	throws JtsException
	{
		String serviceName =  new String("NGOISGetPeriodicDataReport");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int errorCode = 0 ;
		String errMsg = new String();
		
	    try
	    {
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("CabinetName", cabinetName));
	      XMLInput.append(fileProcessor.WriteValueOf
  									("VolumeIndex", String.valueOf(pnVolumeId)) );
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("ClientSite", String.valueOf(pnClientSite)) );

	      // Dates go after ClientSite, in the same order as the other fields are appended.
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("StartDate", pnStartDate));
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("EndDate", pnEndDate));
	  	  XMLInput.append(fileProcessor.CloseInputFile());
		  fileProcessor.WriteFile(XMLInput.toString());
		  String RecieveBuffer = jtsConnect.execute(
  					XMLInput.toString(), JTSEncoding);
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		 	sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
		 	docSum.copy(
                    new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocSum")))
                );
		  }
	    }
        catch (Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISGetPeriodicDataReport", e);
             errorCode = -1000 ;
																StringBuffer str = new StringBuffer();
																str.append(e);
																errMsg = str.toString();
           return;
        }
        
        catch (Error e)
        {
           CImageServer.JerrLog.debug("Error in NGOISGetPeriodicDataReport", e);
																errorCode = -1000 ;
																									StringBuffer str = new StringBuffer();
																									str.append(e);
																									errMsg = str.toString();
																									return;
				}
		finally
		{
           if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
           { 
			throw new JtsException(errorCode, errMsg);
           }
		}		
	}


    /**
     * This encoding name is handed to jtsConnect.execute with every request this class sends.
     */
    /**
     * Must be set before any call. While it is null, execute throws NullPointerException, which
     * the catch blocks turn into a JtsException with code -1000.
     */
	/**
     * NGOISGetVolBlocksList
	 * This function is used to get the block information of a volume (Find)	
	 */		  
	public void NGOISGetVolBlocksList(String cabinetName, short pnVolumeId, short pnClientSite, JPDBInteger noOfBlocks, JPDBInteger sqlStatus,Vector resultSet) throws JtsException
	{
		// Outcome rules shared by every method in this class. A reply code of 0 fills the out
		// parameters. Codes of -1, and codes of magnitude 50000 or more, are stored in sqlStatus,
		// and of those only -1 is also thrown. Other codes of magnitude 1 to 1099 are thrown
		// without touching sqlStatus. Codes of magnitude 1100 to 49999 return silently and leave
		// every out parameter unchanged.
		String serviceName				= new String("NGOISGetVolBlocksList"); 
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput			= new StringBuffer();
		XMLInput.append( fileProcessor.CreateInputFile(serviceName) );
		
		int errorCode					= 0;
		String errMsg				= new String();
		try
		{
			// Write the parameters into the XML file template
			XMLInput.append( fileProcessor.WriteValueOf("CabinetName",	cabinetName ) );
			XMLInput.append( fileProcessor.WriteValueOf("VolumeIndex",	String.valueOf( pnVolumeId ) ) );
			XMLInput.append( fileProcessor.WriteValueOf("ClientSite",	String.valueOf( pnClientSite ) ) );
			XMLInput.append( fileProcessor.CloseInputFile() );
			
			fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer 		= jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			XMLParser ParseThis			= new XMLParser(RecieveBuffer); 
			errorCode					= ParseThis.getErrorCode();
			errMsg						= ParseThis.getErrorMessage();	
            
            // A caller that sees no exception must still check sqlStatus, because codes of 50000
            // or more come back only through it.
            if( ( errorCode == 0 ) || ( errorCode == -1 ) || (Math.abs( errorCode ) >= 50000))
            {
    			// Written before the out parameters are parsed. If parsing fails afterwards,
    			// sqlStatus already holds 0 while the call still ends in a -1000 JtsException.
    			sqlStatus.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
    			if ( errorCode == 0 ) 
    			{
    				// Set the out parameters (noOfBlocks)
    				noOfBlocks.copy( new JPDBInteger( Integer.parseInt ( ParseThis.getValueOf("NoOfBlocks") ) ) );

    				// The count parsed from NoOfBlocks decides how many fragments are read. A
    				// missing or non-numeric NoOfBlocks tag makes parseInt throw, and the whole
    				// call then fails with -1000.
    				Vector temp 		= ParseThis.getFragmentList(noOfBlocks.value);
    				Enumeration info	= temp.elements();
    				// Cleared only after a success reply has parsed, so on any other outcome the
    				// vector keeps the caller's earlier contents. If a cast fails inside the loop,
    				// it is left partly filled.
    				resultSet.removeAllElements();
    				while ( info.hasMoreElements() )
    				{
    					resultSet.addElement((JPDBFragment) info.nextElement());
    				}
    			}// if success
            }
		}
		catch ( Exception e )
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetVolBlocksList", e);
			// -1000 lies inside the range the finally clause throws. Every Exception or Error
			// here, including one from the server call itself, therefore leaves as
			// JtsException(-1000, e.toString()); the return below does not stop that throw.
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		catch ( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISGetVolBlocksList", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		finally 
		{
			// Errors with a magnitude below 1100 are thrown to the caller
			if ( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
			{
				// Runs after the try and after either catch. Any code of magnitude 1 to 1099 ends
				// here, which covers both -1 from the server and -1000 from a local failure.
				throw new JtsException( errorCode, errMsg );
			}		
		}
	}
	
	public void NGOISGetVolBlocksList( String cabinetName, short pnVolumeId, short pnClientSite, JPDBInteger noOfBlocks, JPDBInteger sqlStatus, Vector resultSet, int sortOrder) throws JtsException
	{
		// Same request and outcome rules as the first overload, plus a sortorder tag carrying
		// sortOrder as a decimal string.
		String serviceName				= new String("NGOISGetVolBlocksList"); 
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput			= new StringBuffer();
		XMLInput.append( fileProcessor.CreateInputFile(serviceName) );
		
		int errorCode					= 0;
		String errMsg				= new String();
		try
		{
			// Write the parameters into the XML file template
			XMLInput.append( fileProcessor.WriteValueOf("CabinetName",	cabinetName ) );
			XMLInput.append( fileProcessor.WriteValueOf("VolumeIndex",	String.valueOf( pnVolumeId ) ) );
			XMLInput.append( fileProcessor.WriteValueOf("ClientSite",	String.valueOf( pnClientSite ) ) );
			XMLInput.append( fileProcessor.WriteValueOf("sortorder",	String.valueOf(sortOrder))); 
			XMLInput.append( fileProcessor.CloseInputFile() );
			
			fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer 		= jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			XMLParser ParseThis			= new XMLParser(RecieveBuffer); 
			errorCode					= ParseThis.getErrorCode();
			errMsg						= ParseThis.getErrorMessage();	
            
            if( ( errorCode == 0 ) || ( errorCode == -1 ) || (Math.abs( errorCode ) >= 50000))
            {
    			sqlStatus.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
    			if ( errorCode == 0 ) 
    			{
    				// Set the out parameters (noOfBlocks)
    				noOfBlocks.copy( new JPDBInteger( Integer.parseInt ( ParseThis.getValueOf("NoOfBlocks") ) ) );

    				Vector temp 		= ParseThis.getFragmentList(noOfBlocks.value);
    				Enumeration info	= temp.elements();
    				resultSet.removeAllElements();
    				while ( info.hasMoreElements() )
    				{
    					resultSet.addElement((JPDBFragment) info.nextElement());
    				}
    			}// if success
            }
		}
		catch ( Exception e )
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetVolBlocksList", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		catch ( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISGetVolBlocksList", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		finally 
		{
			// Errors with a magnitude below 1100 are thrown to the caller
			if ( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
			{
				throw new JtsException( errorCode, errMsg );
			}		
		}
	}
		
	/**
	 * overloaded function.
	 */
	public void NGOISGetVolBlocksList(String cabinetName, short pnVolumeId, short pnClientSite, String StartDate, String EndDate, int StartIndex, int NoOfRecordsToFetch, JPDBInteger noOfBlocks, JPDBInteger sqlStatus, JPDBInteger noOfRecordsFetched, JPDBInteger totalNoOfRecords, java.util.Vector resultSet, int sortOrder) throws JtsException
	{
		// Same rules as the sorted overload, plus the date range and paging tags. StartDate and
		// EndDate are sent exactly as given.
		String serviceName				= new String("NGOISGetVolBlocksList"); 
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput			= new StringBuffer();
		XMLInput.append( fileProcessor.CreateInputFile(serviceName) );
		
		int errorCode					= 0;
		String errMsg				= new String();
		try
		{
			// Write the parameters into the XML file template
			XMLInput.append( fileProcessor.WriteValueOf("CabinetName",	cabinetName ) );
			XMLInput.append( fileProcessor.WriteValueOf("VolumeIndex",	String.valueOf( pnVolumeId ) ) );
			XMLInput.append( fileProcessor.WriteValueOf("ClientSite",	String.valueOf( pnClientSite ) ) );
			XMLInput.append( fileProcessor.WriteValueOf("StartDate", StartDate));
			XMLInput.append( fileProcessor.WriteValueOf("EndDate", EndDate));
			XMLInput.append( fileProcessor.WriteValueOf("StartIndex", String.valueOf(StartIndex)));
			XMLInput.append( fileProcessor.WriteValueOf("NoOfRecordsToFetch", String.valueOf(NoOfRecordsToFetch)));
			XMLInput.append( fileProcessor.WriteValueOf("sortorder",	String.valueOf(sortOrder)));
			XMLInput.append( fileProcessor.CloseInputFile() );
			
			fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer 		= jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			XMLParser ParseThis			= new XMLParser(RecieveBuffer); 
			errorCode					= ParseThis.getErrorCode();
			errMsg						= ParseThis.getErrorMessage();	
            
            if( ( errorCode == 0 ) || ( errorCode == -1 ) || (Math.abs( errorCode ) >= 50000))
            {        
    			sqlStatus.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
    			if ( errorCode == 0 ) 
    			{
    				// Set the out parameters (noOfBlocks)
    				noOfBlocks.copy( new JPDBInteger( Integer.parseInt ( ParseThis.getValueOf("NoOfBlocks") ) ) );
    				// On success the reply must also carry NoOfRecordsFetched and TotalNoOfRecords
    				// as integers. If either is missing or non-numeric, the call fails with -1000
    				// even though sqlStatus already holds 0.
    				noOfRecordsFetched.copy( new JPDBInteger ( Integer.parseInt ( ParseThis.getValueOf("NoOfRecordsFetched"))));
    				totalNoOfRecords.copy( new JPDBInteger ( Integer.parseInt ( ParseThis.getValueOf("TotalNoOfRecords"))));
    				Vector temp 		= ParseThis.getFragmentList(noOfBlocks.value);
    				Enumeration info	= temp.elements();
    				resultSet.removeAllElements();
    				while ( info.hasMoreElements() )
    				{
    					resultSet.addElement((JPDBFragment) info.nextElement());
    				}
    			}// if success
            }
		}
		catch ( Exception e )
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetVolBlocksList", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		catch ( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISGetVolBlocksList", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		finally 
		{
			// Errors with a magnitude below 1100 are thrown to the caller
			if ( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
			{
				throw new JtsException( errorCode, errMsg );
			}		
		}
	}
	
	/**
	 * overloaded function
	 */
	public void NGOISGetVolBlocksList(String cabinetName, short pnVolumeId, short pnClientSite, String StartDate, String EndDate, int StartIndex, int NoOfRecordsToFetch, JPDBInteger noOfBlocks, JPDBInteger sqlStatus, JPDBInteger noOfRecordsFetched, JPDBInteger totalNoOfRecords, java.util.Vector resultSet, int sortOrder, String SourceLabel) throws JtsException
	{
		// Same request and outcome rules as the paged overload, plus a Sourcelabel tag carrying
		// SourceLabel as given.
		String serviceName				= new String("NGOISGetVolBlocksList"); 
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput			= new StringBuffer();
		XMLInput.append( fileProcessor.CreateInputFile(serviceName) );
		
		int errorCode					= 0;
		String errMsg				= new String();
		try
		{
			// Write the parameters into the XML file template
			XMLInput.append( fileProcessor.WriteValueOf("CabinetName",	cabinetName ) );
			XMLInput.append( fileProcessor.WriteValueOf("VolumeIndex",	String.valueOf( pnVolumeId ) ) );
			XMLInput.append( fileProcessor.WriteValueOf("ClientSite",	String.valueOf( pnClientSite ) ) );
			XMLInput.append( fileProcessor.WriteValueOf("StartDate", StartDate));
			XMLInput.append( fileProcessor.WriteValueOf("EndDate", EndDate));
			XMLInput.append( fileProcessor.WriteValueOf("StartIndex", String.valueOf(StartIndex)));
			XMLInput.append( fileProcessor.WriteValueOf("NoOfRecordsToFetch", String.valueOf(NoOfRecordsToFetch)));
			XMLInput.append( fileProcessor.WriteValueOf("sortorder",	String.valueOf(sortOrder)));
			XMLInput.append( fileProcessor.WriteValueOf("Sourcelabel", SourceLabel));
			XMLInput.append( fileProcessor.CloseInputFile() );
			
			fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer 		= jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			XMLParser ParseThis			= new XMLParser(RecieveBuffer); 
			errorCode					= ParseThis.getErrorCode();
			errMsg						= ParseThis.getErrorMessage();	
            
            if( ( errorCode == 0 ) || ( errorCode == -1 ) || (Math.abs( errorCode ) >= 50000))
            {        
    			sqlStatus.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
    			if ( errorCode == 0 ) 
    			{
    				// Set the out parameters (noOfBlocks)
    				noOfBlocks.copy( new JPDBInteger( Integer.parseInt ( ParseThis.getValueOf("NoOfBlocks") ) ) );
    				noOfRecordsFetched.copy( new JPDBInteger ( Integer.parseInt ( ParseThis.getValueOf("NoOfRecordsFetched"))));
    				totalNoOfRecords.copy( new JPDBInteger ( Integer.parseInt ( ParseThis.getValueOf("TotalNoOfRecords"))));
    				Vector temp 		= ParseThis.getFragmentList(noOfBlocks.value);
    				Enumeration info	= temp.elements();
    				resultSet.removeAllElements();
    				while ( info.hasMoreElements() )
    				{
    					resultSet.addElement((JPDBFragment) info.nextElement());
    				}
    			}// if success
            }
		}
		catch ( Exception e )
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetVolBlocksList", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		catch ( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISGetVolBlocksList", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		finally 
		{
			// Errors with a magnitude below 1100 are thrown to the caller
			if ( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
			{
				throw new JtsException( errorCode, errMsg );
			}		
		}
	}
	
	/**
	 * NGOISGetDeleteVolumeReplicaInfo
	 * This function is used to get the blocks information of volume. 
	 */
	public void NGOISGetDeleteVolumeReplicaInfo(String cabinetName, short pnVolumeId, short pnReplicaSite, JPDBInteger noOfBlocks, JPDBString remoteSiteAdd, JPDBShort portId, JPDBInteger sqlStatus, java.util.Vector resultSet) throws JtsException
	{
		// Unlike the block list calls, this one parses its scalar out parameters for error replies
		// as well as for success.
		String serviceName				= new String("NGOISGetDeleteVolumeReplicaInfo"); 
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput			= new StringBuffer();
		XMLInput.append( fileProcessor.CreateInputFile(serviceName) );
		
			int errorCode					= 0;
			String errMsg				= new String();
		try
		{
			// Write the parameters into the XML file template
			XMLInput.append( fileProcessor.WriteValueOf("CabinetName",	cabinetName ) );
			XMLInput.append( fileProcessor.WriteValueOf("VolumeIndex",	String.valueOf( pnVolumeId ) ) );
			XMLInput.append( fileProcessor.WriteValueOf("ReplicationSite",	String.valueOf( pnReplicaSite ) ) );
			XMLInput.append( fileProcessor.CloseInputFile() );
			
			fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer 		= jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			XMLParser ParseThis			= new XMLParser(RecieveBuffer); 
			errorCode					= ParseThis.getErrorCode();
			errMsg						= ParseThis.getErrorMessage();	
            
            if( ( errorCode == 0 ) || ( errorCode == -1 ) || (Math.abs( errorCode ) >= 50000))
            {        
    			sqlStatus.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                // Set the out parameters
                noOfBlocks.copy( new JPDBInteger( Integer.parseInt ( ParseThis.getValueOf("NoOfBlocks") ) ) );
                // NoOfBlocks, RemoteSiteAddress and PortId are read for -1 and 50000-range replies
                // too. If such a reply lacks a numeric NoOfBlocks or PortId, it becomes a -1000
                // JtsException instead of being reported through sqlStatus.
                remoteSiteAdd.copy( new JPDBString( ParseThis.getValueOf("RemoteSiteAddress") ) );
                // Short.parseShort accepts only -32768 to 32767, so a reply with a PortId of 40000
                // makes the call fail with -1000.
                portId.copy( new JPDBShort( Short.parseShort ( ParseThis.getValueOf("PortId") ) ) );
                    
                if ( errorCode == 0 ) 
                {
                    
                    // The count is narrowed to short before the list is read. A count of 40000
                    // reaches getISIdPathList as -25536, so any count above 32767 wraps.
                    Vector temp 		= ParseThis.getISIdPathList((short)noOfBlocks.value);
    				Enumeration info	= temp.elements();
                    resultSet.removeAllElements();
                    while ( info.hasMoreElements() )
                    {
				        resultSet.addElement((JPDBISIdPath) info.nextElement());
                    }
                }// if success
            }
		}
		catch ( Exception e )
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetDeleteVolumeReplicaInfo", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		catch ( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISGetDeleteVolumeReplicaInfo", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		finally 
		{
			// Errors with a magnitude below 1100 are thrown to the caller
			if ( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
			{
				throw new JtsException( errorCode, errMsg );
			}		
		}
	}
    
	/**
	 * NGOISGetDeleteVolumeInfo
	 * This function is used to get the blocks information of volume. 
	 */
	public void NGOISGetDeleteVolumeInfo(String cabinetName, short pnVolumeId, JPDBShort homeSite, JPDBString siteAdd, JPDBShort portId, JPDBInteger noOfBlocks, JPDBInteger sqlStatus, java.util.Vector resultSet) throws JtsException	
	{
		// Here the scalar out parameters are filled only for a reply code of 0. Error replies
		// touch sqlStatus alone.
		String serviceName				= new String("NGOISGetDeleteVolumeInfo"); 
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput			= new StringBuffer();
		XMLInput.append( fileProcessor.CreateInputFile(serviceName) );
		
		int errorCode					= 0;
		String errMsg				= new String();
		try
		{
			// Write the parameters into the XML file template
			XMLInput.append( fileProcessor.WriteValueOf("CabinetName",	cabinetName ) );
			XMLInput.append( fileProcessor.WriteValueOf("VolumeIndex",	String.valueOf( pnVolumeId ) ) );
			XMLInput.append( fileProcessor.CloseInputFile() );
			
			fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer 		= jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			XMLParser ParseThis			= new XMLParser(RecieveBuffer); 
			errorCode					= ParseThis.getErrorCode();
			errMsg						= ParseThis.getErrorMessage();	
            
            if( ( errorCode == 0 ) || ( errorCode == -1 ) || (Math.abs( errorCode ) >= 50000))
            {        
                // Set sqlStatus whether or not the call succeeded
    			sqlStatus.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
            
                if ( errorCode == 0 ) 
                {
                    // Set the out parameters
				    homeSite.copy( new JPDBShort( Short.parseShort ( ParseThis.getValueOf("HomeSite") ) ) );
                    siteAdd.copy( new JPDBString( ParseThis.getValueOf("SiteAddress") ) );
                    // Parsed as a short, so a PortId outside -32768 to 32767 fails the call with
                    // -1000 after sqlStatus has been set to 0.
                    portId.copy( new JPDBShort( Short.parseShort ( ParseThis.getValueOf("PortId") ) ) );
                    noOfBlocks.copy( new JPDBInteger( Integer.parseInt ( ParseThis.getValueOf("NoOfBlocks") ) ) );
				    
                    // Same narrowing to short as in the replica call: a NoOfBlocks of 40000 is
                    // passed on as -25536.
                    Vector temp 		= ParseThis.getISIdPathList((short)noOfBlocks.value);
    				Enumeration info	= temp.elements();
                    resultSet.removeAllElements();
                    while ( info.hasMoreElements() )
                    {
				        resultSet.addElement((JPDBISIdPath) info.nextElement());
                    }
                }// if success
            }
		}
		catch ( Exception e )
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetDeleteVolumeInfo", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		catch ( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISGetDeleteVolumeInfo", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		finally 
		{
			// Errors with a magnitude below 1100 are thrown to the caller
			if ( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
			{
				throw new JtsException( errorCode, errMsg );
			}		
		}
	}
	
	/**
	 * overloaded function.
	 */
	public void NGOISGetDeleteVolumeInfo(String cabinetName, short pnVolumeId, JPDBShort homeSite, JPDBString siteAdd, JPDBShort portId, JPDBInteger noOfBlocks, JPDBInteger sqlStatus, java.util.Vector resultSet, JPDBShort SMSType) throws JtsException	
	{
		// Same as the other NGOISGetDeleteVolumeInfo overload, and additionally fills SMSType from
		// the reply.
		String serviceName				= new String("NGOISGetDeleteVolumeInfo"); 
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput			= new StringBuffer();
		XMLInput.append( fileProcessor.CreateInputFile(serviceName) );
		
		int errorCode					= 0;
		String errMsg				= new String();
		try
		{
			// Write the parameters into the XML file template
			XMLInput.append( fileProcessor.WriteValueOf("CabinetName",	cabinetName ) );
			XMLInput.append( fileProcessor.WriteValueOf("VolumeIndex",	String.valueOf( pnVolumeId ) ) );
			XMLInput.append( fileProcessor.CloseInputFile() );
			
			fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer 		= jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			XMLParser ParseThis			= new XMLParser(RecieveBuffer); 
			errorCode					= ParseThis.getErrorCode();
			errMsg						= ParseThis.getErrorMessage();	
            
            if( ( errorCode == 0 ) || ( errorCode == -1 ) || (Math.abs( errorCode ) >= 50000))
            {        
                // Set sqlStatus whether or not the call succeeded
    			sqlStatus.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
            
                if ( errorCode == 0 ) 
                {
                    // Set the out parameters
				    homeSite.copy( new JPDBShort( Short.parseShort ( ParseThis.getValueOf("HomeSite") ) ) );
                    siteAdd.copy( new JPDBString( ParseThis.getValueOf("SiteAddress") ) );
                    portId.copy( new JPDBShort( Short.parseShort ( ParseThis.getValueOf("PortId") ) ) );
                    
                    //If the tag is not present, take it as 1
                    SMSType.copy( new JPDBShort( Short.parseShort ( ParseThis.getValueOf("SMSType" , "1") ) ) ); 
                    // Parsed after SMSType, so a bad SMSType value fails the call before
                    // noOfBlocks is written.
                    noOfBlocks.copy( new JPDBInteger( Integer.parseInt ( ParseThis.getValueOf("NoOfBlocks") ) ) );
				    
                    // Same narrowing to short as above: counts above 32767 wrap before the list is
                    // read.
                    Vector temp 		= ParseThis.getISIdPathList((short)noOfBlocks.value);
    				Enumeration info	= temp.elements();
                    resultSet.removeAllElements();
                    while ( info.hasMoreElements() )
                    {
				        resultSet.addElement((JPDBISIdPath) info.nextElement());
                    }
                }// if success
            }
		}
		catch ( Exception e )
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetDeleteVolumeInfo", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		catch ( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISGetDeleteVolumeInfo", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		finally 
		{
			// Errors with a magnitude below 1100 are thrown to the caller
			if ( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
			{
				throw new JtsException( errorCode, errMsg );
			}		
		}
	}


	/**
	 * "ISO8859_1" is the Java charset name for ISO-8859-1. It is passed to execute for every
	 * request.
	 */
	
	/**
	 * Must be set before any service is called. If it is null, the execute call raises
	 * NullPointerException, which the catch turns into JtsException(-1000).
	 */
	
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
   

	/**
	 * This charset name is passed with every request to jtsConnect.execute by every service here.
	 */
	/**
	 * This must be set before any service call. A null connection raises a NullPointerException
	 * inside the try, which is reported as JtsException -1000.
	 */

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
	


	/**
	 * Java charset name for ISO-8859-1, passed with every request to jtsConnect.execute.
	 */

	/**
	 * Must be assigned before any service call. If it is null, the execute call throws, which
	 * surfaces as a -1000 JtsException.
	 */

	/**
	 * Sends NGOISChangeDefVolumePathExt for one volume and site with the new block path. It copies
	 * back the volume name, block size, replicate type, new block id, site address, port, home
	 * site and SMS type. The holders are written only for the accepted reply codes.
	 */
	public void NGOISChangeDefVolumePathExt (String cabinetName,
                                                   short pnVolumeId,
                                                   short  pnClientSite,
                                                   String newvolBlockPath,
                                                   JPDBString volumeName,
                                                   JPDBShort volBlockSize,
                                                   JPDBChar replicateType,
                                                   JPDBInteger newBlockId,
                                                   JPDBString siteAdd,
                                                   JPDBShort portId,
                                                   JPDBShort homeSite,
                                                   JPDBInteger sqlStatus,
                                                   JPDBShort SMSType)throws JtsException {
		String serviceName = new String("NGOISChangeDefVolumePathExt");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int errorCode = 0;
		String errMsg = new String();
		String LReplicateType = null;
		try {
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("SiteId", String.valueOf(pnClientSite)));
			XMLInput.append(fileProcessor.WriteValueOf("NewBlockPath", newvolBlockPath));
                        XMLInput.append(fileProcessor.CloseInputFile());
			// The same complete request string goes to WriteFile and to execute, so both see
			// identical text.
			fileProcessor.WriteFile(XMLInput.toString());

			String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);

			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();//Get The Error Code
			errMsg = ParseThis.getErrorMessage();//Get The Error Message

			// Outputs are filled for 0, -1 and magnitudes of 50000 or more. For -1 the holders are
			// written first and the finally block then still throws JtsException(-1, message), so
			// callers see both. For example, 60053 fills sqlStatus and returns, -1 fills and
			// throws, and 2000 neither fills nor throws.
			if (errorCode == 0 || errorCode == -1 || Math.abs(errorCode)>=50000) {
				// sqlStatus is written before any field is parsed, so it keeps the reply code even
				// when a later field fails and the call ends with -1000.
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				volumeName.copy( new JPDBString(ParseThis.getValueOf("VolumeName")) );
				// Short.parseShort throws NumberFormatException for a missing, empty or
				// out-of-range value (above 32767). The catch then turns it into a -1000
				// JtsException, with the fields copied so far already written.
				volBlockSize.copy( new JPDBShort(Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));
				LReplicateType = ParseThis.getValueOf("ReplicateType");
                                // replicateType is left untouched when the reply has no
                                // ReplicateType or an empty one; otherwise only its first
                                // character is kept.
                                if((LReplicateType != null) && (!(LReplicateType.equals("")))){
					replicateType.copy( new JPDBChar(LReplicateType.charAt(0)));
                                        }
				newBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("NewBlockId"))));
				siteAdd.copy( new JPDBString(ParseThis.getValueOf("SiteAdd")));
				portId.copy( new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
				homeSite.copy( new JPDBShort(Short.parseShort(ParseThis.getValueOf("HomeSite"))));
				//SMS Type defaults to 1 when the reply does not carry it
				SMSType.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SMSType","1"))));
			}
		} catch (java.lang.Exception e) {
			CImageServer.JerrLog.debug("Exception in NGOISChangeDefVolumePathExt",e);
			// -1000 lies inside the 1 to 1099 magnitude band, so every caught exception ends as a
			// JtsException from the finally block.
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg=str.toString();

		} catch (java.lang.Error e) {
			// Errors such as OutOfMemoryError are caught as well and reported through the same
			// -1000 path instead of propagating directly.
			CImageServer.JerrLog.debug("Error in NGOISChangeDefVolumePathExt",e);
			errorCode = -1000;
			StringBuffer str = new StringBuffer();
			str.append(e);
			errMsg=str.toString();

		} finally{
			// Only codes with magnitude 1 to 1099 become a JtsException. That covers -1 and the
			// -1000 set by the catch blocks. Replies of 0 or magnitude 50000 and above return
			// normally, with sqlStatus carrying the code. Magnitudes 1100 to 49999 also return
			// normally, but with no output written.
			if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0 ){
				throw new JtsException(errorCode, errMsg);
			}
		}// End of try-catch-finally block for errorCode
	}  //end of  public void NGOISChangeDefVolumePathExt

        /**
         * Requests the compaction report for one volume block on behalf of a user and process. On
         * success it returns block details and replaces resultSet with the block's documents. On
         * 60053 or 60055 it returns the lock holder instead.
         */
        public void NGOISGetCompactionReport ( String cabinetName,
                                                    short pnVolumeId,
                                                    short pnSiteId,
                                                    int pnVolBlockId,
                                                    int pnUserId,
                                                    short pnProcId,
                                                    JPDBString volBlockPath,
                                                    JPDBInteger noOfDocsInBlock,
                                                    JPDBString siteAddress,
                                                    JPDBShort portId,
                                                    JPDBString versionNumber,
                                                    JPDBShort oldVolumeId,
                                                    JPDBShort diskId,
                                                    JPDBShort docHeader,
                                                    JPDBShort volBlockHeader,
                                                    JPDBInteger sqlStatus,
                                                    Vector resultSet,
                                                    JPDBInteger LockBy,
                                                    JPDBShort ProcId
                                                    ) throws JtsException {

                String serviceName = new String("NGOISGetCompactionReport");
                XMLFileProcessor fileProcessor = new XMLFileProcessor();
                StringBuffer XMLInput = new StringBuffer();

                XMLInput.append(fileProcessor.CreateInputFile(serviceName));

                int errorCode = 0;
                String errMsg = new String();
                try {
                        XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
                        XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
                        XMLInput.append(fileProcessor.WriteValueOf("SiteId", String.valueOf(pnSiteId)));
                        XMLInput.append(fileProcessor.WriteValueOf("VolBlockId", String.valueOf(pnVolBlockId)));
                        XMLInput.append(fileProcessor.WriteValueOf("UserId", String.valueOf(pnUserId)));
                        XMLInput.append(fileProcessor.WriteValueOf("ProcessId", String.valueOf(pnProcId)));
                        XMLInput.append(fileProcessor.CloseInputFile());
                        fileProcessor.WriteFile(XMLInput.toString());

                        String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);

                            XMLParser ParseThis = new XMLParser(RecieveBuffer);
                            errorCode = ParseThis.getErrorCode();//Get The Error Code
                            errMsg = ParseThis.getErrorMessage();//Get The Error Message

                                if (errorCode == 0 || errorCode == -1 || Math.abs(errorCode)>=50000) {
                                    sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                                    // Codes 60053 and 60055 carry LockByUser and ProcessId instead
                                    // of block details. Any other accepted non-zero code sets only
                                    // sqlStatus.
                                    if (errorCode == 60053 || errorCode == 60055 ){
                                        LockBy.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("LockByUser"))));
                                        ProcId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("ProcessId"))));
                                    }else {
                                        if(errorCode == 0){
                                            volBlockPath.copy( new JPDBString(ParseThis.getValueOf("VolBlockPath")) );
                                            noOfDocsInBlock.copy( new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("TotalDocs"))) );
                                            siteAddress.copy( new JPDBString(ParseThis.getValueOf("SiteAddress")) );
                                            portId.copy(new JPDBShort (Short.parseShort(ParseThis.getValueOf("PortId")))) ;
                                            versionNumber.copy(new JPDBString(ParseThis.getValueOf("Version")));
                                            oldVolumeId.copy(new JPDBShort (Short.parseShort(ParseThis.getValueOf("OldVolumeId")))) ;
                                            diskId.copy(new JPDBShort (Short.parseShort(ParseThis.getValueOf("DiskId")))) ;
                                            docHeader.copy(new JPDBShort (Short.parseShort(ParseThis.getValueOf("DocHeader")))) ;
                                            volBlockHeader.copy(new JPDBShort (Short.parseShort(ParseThis.getValueOf("VolBlockHeader")))) ;
                                            // The document count is narrowed to short before the
                                            // list is read, so a TotalDocs above 32767 wraps; for
                                            // example 40000 becomes -25536.
                                            Vector temp = ParseThis.getISDocList( (short) noOfDocsInBlock.value);
                                            Enumeration info = temp.elements();
                                            // resultSet is cleared only after every scalar field
                                            // has parsed, so a malformed field leaves the caller's
                                            // previous list intact while the earlier holders are
                                            // already overwritten.
                                            resultSet.removeAllElements();
                                         while( info.hasMoreElements())
                                            resultSet.addElement( (JPDBISDoc) info.nextElement());
                                    }
                                }
                            }
                         } catch (java.lang.Exception e) {
                            CImageServer.JerrLog.debug("Exception in NGOISGetCompactionReport",e);
                            errorCode = -1000;
                            StringBuffer str = new StringBuffer();
                            str.append(e);
                            errMsg=str.toString();
                        } catch (java.lang.Error e) {
                            CImageServer.JerrLog.debug("Error in NGOISGetCompactionReport",e);
                            errorCode = -1000;
                            StringBuffer str = new StringBuffer();
                            str.append(e);
                            errMsg=str.toString();
                         } finally{
                             // As in NGOISChangeDefVolumePathExt, only magnitudes 1 to 1099 throw.
                             // Lock-conflict replies 60053 and 60055 return normally with the lock
                             // holder filled in.
                             if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0 ){
                                throw new JtsException(errorCode, errMsg);
                                }
                               }// End of try-catch-finally block for errorCode
    }


        /**
         * Same request as the shorter overload. It also returns SMSType and replaces
         * deletedResultSet with the block's deleted documents, counted by TotalDeletedDocs.
         */
        public void NGOISGetCompactionReport ( String cabinetName,
                                                    short pnVolumeId,
                                                    short pnSiteId,
                                                    int pnVolBlockId,
                                                    int pnUserId,
                                                    short pnProcId,
                                                    JPDBString volBlockPath,
                                                    JPDBInteger noOfDocsInBlock,
                                                    JPDBString siteAddress,
                                                    JPDBShort portId,
                                                    JPDBString versionNumber,
                                                    JPDBShort oldVolumeId,
                                                    JPDBShort diskId,
                                                    JPDBShort docHeader,
                                                    JPDBShort volBlockHeader,
                                                    JPDBInteger sqlStatus,
                                                    Vector resultSet,
                                                    JPDBInteger LockBy,
                                                    JPDBShort ProcId,
                                                    JPDBShort SMSType,
                                                    JPDBInteger noOfDeletedDocsInBlock,
                                                    Vector deletedResultSet
                                                    ) throws JtsException {

                String serviceName = new String("NGOISGetCompactionReport");
                XMLFileProcessor fileProcessor = new XMLFileProcessor();
                StringBuffer XMLInput = new StringBuffer();

                XMLInput.append(fileProcessor.CreateInputFile(serviceName));

                int errorCode = 0;
                String errMsg = new String();
                try {
                        XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
                        XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
                        XMLInput.append(fileProcessor.WriteValueOf("SiteId", String.valueOf(pnSiteId)));
                        XMLInput.append(fileProcessor.WriteValueOf("VolBlockId", String.valueOf(pnVolBlockId)));
                        XMLInput.append(fileProcessor.WriteValueOf("UserId", String.valueOf(pnUserId)));
                        XMLInput.append(fileProcessor.WriteValueOf("ProcessId", String.valueOf(pnProcId)));
                        XMLInput.append(fileProcessor.CloseInputFile());
                        fileProcessor.WriteFile(XMLInput.toString());

                        String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);

                            XMLParser ParseThis = new XMLParser(RecieveBuffer);
                            errorCode = ParseThis.getErrorCode();//Get The Error Code
                            errMsg = ParseThis.getErrorMessage();//Get The Error Message

                                if (errorCode == 0 || errorCode == -1 || Math.abs(errorCode)>=50000) {
                                    sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                                    if (errorCode == 60053 || errorCode == 60055 ){
                                        LockBy.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("LockByUser"))));
                                        ProcId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("ProcessId"))));
                                    }else {
                                        if(errorCode == 0){
                                            volBlockPath.copy( new JPDBString(ParseThis.getValueOf("VolBlockPath")) );
                                            noOfDocsInBlock.copy( new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("TotalDocs"))) );
                                            siteAddress.copy( new JPDBString(ParseThis.getValueOf("SiteAddress")) );
                                            portId.copy(new JPDBShort (Short.parseShort(ParseThis.getValueOf("PortId")))) ;
                                            versionNumber.copy(new JPDBString(ParseThis.getValueOf("Version")));
                                            oldVolumeId.copy(new JPDBShort (Short.parseShort(ParseThis.getValueOf("OldVolumeId")))) ;
                                            diskId.copy(new JPDBShort (Short.parseShort(ParseThis.getValueOf("DiskId")))) ;
                                            docHeader.copy(new JPDBShort (Short.parseShort(ParseThis.getValueOf("DocHeader")))) ;
                                            volBlockHeader.copy(new JPDBShort (Short.parseShort(ParseThis.getValueOf("VolBlockHeader")))) ;
                                            // SMS Type defaults to 1 when the reply does not carry it
                                            SMSType.copy(new JPDBShort (Short.parseShort(ParseThis.getValueOf("SMSType","1")))) ;
                                            Vector temp = ParseThis.getISDocList((short) noOfDocsInBlock.value);
                                            Enumeration info = temp.elements();
                                            // The two lists are replaced in turn. If the
                                            // deleted-document fields fail to parse, resultSet
                                            // already holds the new list while deletedResultSet
                                            // keeps its old contents.
                                            resultSet.removeAllElements();
                                            while( info.hasMoreElements()){
                                                resultSet.addElement( (JPDBISDoc) info.nextElement());
                                            }
                                            // Deleted documents count and list
                                            noOfDeletedDocsInBlock.copy( new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("TotalDeletedDocs"))) );
                                            // The deleted count is narrowed to short the same way,
                                            // so a TotalDeletedDocs above 32767 wraps to a
                                            // negative value.
                                            Vector tempDel = ParseThis.getDeletedISDocList( (short) noOfDeletedDocsInBlock.value);
                                            Enumeration infoDel = tempDel.elements();
                                            deletedResultSet.removeAllElements();
                                            while( infoDel.hasMoreElements())
                                                deletedResultSet.addElement( (JPDBISDoc) infoDel.nextElement());
                                    }
                                }
                            }
                         } catch (java.lang.Exception e) {
                            CImageServer.JerrLog.debug("Exception in NGOISGetCompactionReport",e);
                            errorCode = -1000;
                            StringBuffer str = new StringBuffer();
                            str.append(e);
                            errMsg=str.toString();
                        } catch (java.lang.Error e) {
                            CImageServer.JerrLog.debug("Error in NGOISGetCompactionReport",e);
                            errorCode = -1000;
                            StringBuffer str = new StringBuffer();
                            str.append(e);
                            errMsg=str.toString();
                         } finally{
                             if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0 ){
                                throw new JtsException(errorCode, errMsg);
                                }
                               }// End of try-catch-finally block for errorCode
    }

  /**
   * Asks the server to compact one volume block. Apart from sqlStatus, it returns only the lock
   * holder and process on 60053 or 60055.
   */
  public void NGOISCompactVolumeBlock ( String cabinetName,
                                       short  pnVolumeId,
                                       short pnSiteId,
                                       int pnVolBlockId,
                                       int pnUserId,
                                       short pnProcId,
                                       JPDBInteger sqlStatus,
                                       JPDBInteger LockBy,
                                       JPDBShort ProcId) throws JtsException {

  		String serviceName = new String("NGOISCompactVolumeBlock");
                XMLFileProcessor fileProcessor = new XMLFileProcessor();
                StringBuffer XMLInput = new StringBuffer();

                XMLInput.append(fileProcessor.CreateInputFile(serviceName));

                int errorCode = 0;
                String errMsg = new String();
                try {
                        XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
                        XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
                        XMLInput.append(fileProcessor.WriteValueOf("SiteId", String.valueOf(pnSiteId)));
                        // This service takes the block under VolBlockIndex, while the other block
                        // services use VolBlockId.
                        XMLInput.append(fileProcessor.WriteValueOf("VolBlockIndex", String.valueOf(pnVolBlockId)));
                        XMLInput.append(fileProcessor.WriteValueOf("UserId", String.valueOf(pnUserId)));
                        XMLInput.append(fileProcessor.WriteValueOf("ProcessId", String.valueOf(pnProcId)));
                        XMLInput.append(fileProcessor.CloseInputFile());
                        fileProcessor.WriteFile(XMLInput.toString());

                        String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);

                        XMLParser ParseThis = new XMLParser(RecieveBuffer);
                        errorCode = ParseThis.getErrorCode();//Get The Error Code
                        errMsg = ParseThis.getErrorMessage();//Get The Error Message

                        if (errorCode == 0 || errorCode == -1 || Math.abs(errorCode)>=50000) {
                          sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                            // Only the lock-conflict codes 60053 and 60055 carry extra values.
                            // Otherwise this service reports solely through sqlStatus.
                            if( errorCode == 60053 || errorCode == 60055) {
                                LockBy.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("LockByUser"))));
                                ProcId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("ProcessId"))));
                            }
                        }
                    }catch (java.lang.Exception e) {
                      CImageServer.JerrLog.debug("Exception in NGOISCompactVolumeBlock",e);
                      errorCode = -1000;
                      StringBuffer str = new StringBuffer();
                      str.append(e);
                      errMsg=str.toString();
                  } catch (java.lang.Error e) {
                      CImageServer.JerrLog.debug("Error in NGOISCompactVolumeBlock",e);
                      errorCode = -1000;
                      StringBuffer str = new StringBuffer();
                      str.append(e);
                      errMsg=str.toString();
                  } finally{
                      if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0 ){
                           throw new JtsException(errorCode, errMsg);
                           }
                    }// End of try-catch-finally block for errorCode
  }//End of NGOISCompactVolumeBlock

  /**
   * Fetches the values for moving a volume block: the old path, site address, port, version,
   * header and disk values, old volume id, and the block's document list in vDocList. Lock
   * conflicts return the holder instead, as in the compaction report.
   */
  public void NGOISGetMoveVolBlockInfo         (
                                                 String cabinetName,
                                                 short pnVolumeId,
                                                 short pnClientSite,
                                                 int pnVolBlockId,
                                                 int pnUserId,
                                                 short pnProcId,
                                                 JPDBString oldVolBlockPath,
                                                 JPDBString siteAddress,
                                                 JPDBShort portId,
                                                 JPDBString versionNumber,
                                                 JPDBShort volBlockHeader,
                                                 JPDBShort diskId,
                                                 JPDBShort oldVolumeId,
                                                 JPDBInteger sqlStatus,
                                                 JPDBInteger LockBy,
                                                 JPDBShort ProcId,
                                                 JPDBInteger noOfDocsInBlock,
                                                 Vector vDocList
                                                 )throws JtsException {

                String serviceName = new String("NGOISGetMoveVolBlockInfo");
                XMLFileProcessor fileProcessor = new XMLFileProcessor();
                StringBuffer XMLInput = new StringBuffer();

                XMLInput.append(fileProcessor.CreateInputFile(serviceName));

                int errorCode = 0;
                String errMsg = new String();
                try {
                        XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
                        XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
                        // The site goes under ClientSite here, not SiteId as in the other
                        // services.
                        XMLInput.append(fileProcessor.WriteValueOf("ClientSite", String.valueOf(pnClientSite)));
                        XMLInput.append(fileProcessor.WriteValueOf("VolBlockId", String.valueOf(pnVolBlockId)));
                        XMLInput.append(fileProcessor.WriteValueOf("UserId", String.valueOf(pnUserId)));
                        XMLInput.append(fileProcessor.WriteValueOf("ProcessId", String.valueOf(pnProcId)));
                        XMLInput.append(fileProcessor.CloseInputFile());
                        fileProcessor.WriteFile(XMLInput.toString());
                        String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);

                        XMLParser ParseThis = new XMLParser(RecieveBuffer);
                        errorCode = ParseThis.getErrorCode();//Get The Error Code
                        errMsg = ParseThis.getErrorMessage();//Get The Error Message

                        if (errorCode == 0 || errorCode == -1 || Math.abs(errorCode)>=50000) {
                            sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                            if( errorCode == 60053 || errorCode == 60055 ){
                                LockBy.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("LockByUser"))));
                                ProcId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("ProcessId"))));
                                }else{
                                    if(errorCode == 0){
                                    oldVolBlockPath.copy(new JPDBString(ParseThis.getValueOf("OldVolumeBlockPath")));
                                    siteAddress.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
                                    // PortId is handed to the JPDBShort constructor as a string
                                    // rather than through Short.parseShort, so its parsing rules
                                    // are those of that constructor.
                                    portId.copy(new JPDBShort(ParseThis.getValueOf("PortId")));
                                    versionNumber.copy(new JPDBString(ParseThis.getValueOf("Version")));
                                    oldVolumeId.copy(new JPDBShort (Short.parseShort(ParseThis.getValueOf("OldVolumeId")))) ;
                                    diskId.copy(new JPDBShort (Short.parseShort(ParseThis.getValueOf("DiskId")))) ;
                                    volBlockHeader.copy(new JPDBShort (Short.parseShort(ParseThis.getValueOf("VolBlockHeader")))) ;
                                    // TotalDocs is read last among the scalar fields, immediately
                                    // before the document list it sizes.
                                    noOfDocsInBlock.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("TotalDocs"))));
                                    // Narrowed to short as in the compaction report, so counts
                                    // above 32767 wrap to negative values.
                                    Vector temp = ParseThis.getISDocList( (short) noOfDocsInBlock.value);
                                    Enumeration info = temp.elements();
                                    vDocList.removeAllElements();
                                    while( info.hasMoreElements())
                                    vDocList.addElement( (JPDBISDoc) info.nextElement());
                                  }//end of err==0
                        }//end of else
                    }//end of if on errorCode
              }catch (java.lang.Exception e) {
                 CImageServer.JerrLog.debug("Exception in NGOISGetMoveVolBlockInfo",e);
                 errorCode = -1000;
                 StringBuffer str = new StringBuffer();
                 str.append(e);
                 errMsg=str.toString();
                                  } catch (java.lang.Error e) {
                 CImageServer.JerrLog.debug("Error in NGOISGetMoveVolBlockInfo",e);
                 errorCode = -1000;
                 StringBuffer str = new StringBuffer();
                 str.append(e);
                 errMsg=str.toString();
  } finally{
                 if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0 ){
                    throw new JtsException(errorCode, errMsg);
                 }
       }// End of  block  -catch-finally for errorCode
  }//End of NGOISGetMoveVolBlockInfo


	/* Encoding to be used
	 */	
	
	/**
	 * Must be set before any service call. When it is null the execute call throws a
	 * NullPointerException, which the catch turns into code -1000 and then a JtsException.
	 */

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
				LReplicateType =  ParseThis.getValueOf("ReplicateType");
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
				volBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("VolBlockIndex"))));
				volBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
				docOffset.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));
				docSize.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentSize"))));
				LdocFlag = ParseThis.getValueOf("DocumentFlag");
				// An empty or missing DocumentFlag leaves docFlag unchanged; otherwise only its
				// first character is kept.
				if (LdocFlag != null && !LdocFlag.equals("")) {
					 docFlag.copy(new JPDBChar(LdocFlag.charAt(0)));
				}
				// This reply names the address and port "SiteAddress" and "PortId".
				// NGOISReplicateDocWithVolBlockCreation reads "ReplicateSiteAddress" and
				// "ReplicatePortId" instead.
				repSiteAdd.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
				repPortId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
				volumeName.copy(new JPDBString(ParseThis.getValueOf("VolumeName")));
				volBlockSize.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));
				LReplicateType =  ParseThis.getValueOf("ReplicateType");
				if (LReplicateType != null && !LReplicateType.equals("")) {
					replicateType.copy(new JPDBChar(LReplicateType.charAt(0)));
				}
				userIndex.copy(new JPDBString(ParseThis.getValueOf("UserIndex")));
				homeSite.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("HomeSite"))));
				// SMSType defaults to "1" when absent
				SMSType.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SMSType", "1"))));
				fileExt.copy(new JPDBString(ParseThis.getValueOf("FileExt")));
				fileType.copy(new JPDBString(ParseThis.getValueOf("FileType")));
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
					volBlockId.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("VolBlockIndex"))));
					volBlockPath.copy(new JPDBString(ParseThis.getValueOf("VolBlockPath")));
					docOffset.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));
					docSize.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentSize"))));
					LdocFlag = ParseThis.getValueOf("DocumentFlag");
					if (LdocFlag != null && !LdocFlag.equals("")) {
						 docFlag.copy(new JPDBChar(LdocFlag.charAt(0)));
					}
					repSiteAdd.copy(new JPDBString(ParseThis.getValueOf("ReplicateSiteAddress")));
					repPortId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("ReplicatePortId"))));
					volumeName.copy(new JPDBString(ParseThis.getValueOf("VolumeName")));
					volBlockSize.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));
					LReplicateType =  ParseThis.getValueOf("ReplicateType");
					if (LReplicateType != null && !LReplicateType.equals("")) {
						replicateType.copy(new JPDBChar(LReplicateType.charAt(0)));
					}
					userIndex.copy(new JPDBString(ParseThis.getValueOf("UserIndex")));
					
					fileExt.copy(new JPDBString(ParseThis.getValueOf("FileExt")));
					fileType.copy(new JPDBString(ParseThis.getValueOf("FileType")));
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



	/**
	 * Passed as the character set name to every execute call. ISO 8859-1 uses one byte per
	 * character, so text outside its 256 code points cannot be carried unchanged.
	 */
	/**
	 * Must be set before any method is called. If it is null, the call fails inside the try block
	 * and surfaces as JtsException with code -1000.
	 */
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
    * @param noOfDocsToReplicate No of docs to replicate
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
					noOfDocsToReplicate.value = NoOfDocs;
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




	/**
	 * Character set passed with every request to jtsConnect.execute.
	 */
	/**
	 * Must be assigned before any method is called. If it is null, execute fails and the caller
	 * gets JtsException -1000.
	 */
	
	/**
	 * Requests storage for a new document and fills the output holders. It sends
	 * ActualDocumentSize, IsDocumentEncrypted and FileExt, which the four-argument-shorter
	 * overloads below do not.
	 */
	public void NGOISAddDocument (String cabinetName, short pnVolumeId,
			int pnDocSize, String pnUserIndex,
			JPDBInteger newDocIndex, JPDBInteger volBlockId,
			JPDBString volBlockPath, JPDBInteger docOffset,
		   JPDBString volumeName, JPDBShort		volBlockSize, JPDBChar replicateType,
			JPDBShort      homeSite,
			JPDBString     homeSiteAdd,
			JPDBShort      portId,
			JPDBInteger    sqlStatus, String tranFlag, JPDBShort SMSType, int actualDocumentSize, char isDocumentEncrypted, String fileExt, JPDBString fileType) throws JtsException {

		  // The isDebugEnabled guard avoids building the message when debug logging is off.
		  if (CImageServer.DebugLog.isDebugEnabled()) {
        StringBuffer strBuff = new StringBuffer(512);
        strBuff.append("NGOISAddDocument = After entering ");
				strBuff.append("NGOISAddDocument");
        strBuff.append(":\r\n\t");
        strBuff.append("<VolumeId>");
        strBuff.append(pnVolumeId);
        strBuff.append("</VolumeId> <DocSize>");
        strBuff.append(pnDocSize);
        strBuff.append("</DocSize>");
				CImageServer.DebugLog.debug(strBuff.toString());
      }
		
      String serviceName = new String("NGOISAddDocument");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
    
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
    
      int errorCode = 0; 
	
      String errMsg = new String();
      String LReplicateType = null;
		
      try{				
        XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName)); 
        XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId))); 
				XMLInput.append(fileProcessor.WriteValueOf("DocumentSize",String.valueOf(pnDocSize))); 
				XMLInput.append(fileProcessor.WriteValueOf("UserIndex",pnUserIndex));
				XMLInput.append(fileProcessor.WriteValueOf("TransactionRequired",tranFlag));
				XMLInput.append(fileProcessor.WriteValueOf("ActualDocumentSize",String.valueOf(actualDocumentSize)));
				// The char is sent as one character, so 'Y' becomes "Y".
				XMLInput.append(fileProcessor.WriteValueOf("IsDocumentEncrypted",String.valueOf(isDocumentEncrypted)));
				// String.valueOf turns a null fileExt into the four-character text "null", which
				// is then sent as the extension.
				XMLInput.append(fileProcessor.WriteValueOf("FileExt",String.valueOf(fileExt)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        String RecieveBuffer =jtsConnect.execute(XMLInput.toString(),JTSEncoding);        
		    XMLParser ParseThis =new XMLParser(RecieveBuffer);
		 
	
        errorCode = ParseThis.getErrorCode(); 
        errMsg	  = ParseThis.getErrorMessage();
				// Only these codes reach the holders. For example, 60040 passes because 60040 >=
				// 50000. A code of 2000 matches neither this test nor the throw test in finally,
				// so the caller sees nothing at all.
				if ((errorCode == 0) || (errorCode == -1) || Math.abs(errorCode) >= 50000){ 
		      sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg)); 				

				  // Output fields are read only for 0 and 60040. Other accepted codes update
				  // sqlStatus alone.
				  if ((errorCode == 0) || (errorCode == 60040)) {
		
             // sqlStatus is already set when this runs. If a field fails to parse, sqlStatus keeps
             // the server code, earlier holders keep their new values, and the caller still gets
             // JtsException -1000.
             newDocIndex.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentIndex")))); 
		       volBlockId.copy( new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("VolBlockIndex"))));    
		       volBlockPath.copy( new JPDBString (ParseThis.getValueOf("VolBlockPath")));
		       docOffset.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));          
		       volumeName.copy( new JPDBString (ParseThis.getValueOf("VolumeName")));	       
           // Short.parseShort rejects values outside -32768..32767. Such a reply becomes -1000
           // like any other parse failure.
           volBlockSize.copy( new JPDBShort (Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));	
		       LReplicateType =  ParseThis.getValueOf("ReplicateType");
		       // Only the first character is kept, so "AB" yields 'A'. A null or empty value
		       // leaves replicateType as the caller passed it.
		       if(LReplicateType!= null && (!LReplicateType.equals(""))){		    	      
		           replicateType.copy( new JPDBChar (LReplicateType.charAt(0)));		
		       }

        homeSite.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SiteId"))));
        homeSiteAdd.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
        portId.copy( new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));
		       // Unlike the other fields, SMSType is read with "1" as a second argument to
		       // getValueOf.
		       SMSType.copy( new JPDBShort(Short.parseShort(ParseThis.getValueOf("SMSType", "1"))));

		       fileType.copy( new JPDBString(ParseThis.getValueOf("FileType")));			
		      
				  }
				}
				// Logged only when the try block finished without an exception, even if the server
				// returned an error code.
				if (CImageServer.DebugLog.isDebugEnabled()) {
         StringBuffer strBuff = new StringBuffer(512);
         strBuff.append("NGOISAddDocument = Before returning from ");
				strBuff.append("NGOISAddDocument");
         strBuff.append(":\r\n\t");
         strBuff.append("<VolumeId>");
         strBuff.append(pnVolumeId);
         strBuff.append("</VolumeId> <DocSize>");
         strBuff.append(pnDocSize);
         strBuff.append("</DocSize>");
				CImageServer.DebugLog.debug(strBuff.toString());
      }
			} 
      catch (Exception e) { 
        CImageServer.JerrLog.debug("Exception in " + "NGOISAddDocument", e);
	
        // Any Exception or Error, including a NullPointerException from an unset jtsConnect and
        // parse failures on the reply, ends up here. -1000 lies inside the 1..1099 band, so it is
        // always rethrown from finally.
        errorCode = -1000; 
				StringBuffer str = new StringBuffer();
				str.append(e);
        errMsg    = str.toString();
      }
	    catch (Error e) { 
        CImageServer.JerrLog.debug("Error in " + "NGOISAddDocument", e);
	
        errorCode = -1000; 
				StringBuffer str = new StringBuffer();
				str.append(e);
        errMsg    = str.toString();
      }
      finally {
        // low error codes are reported to the caller as exceptions
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) { 		
          throw new JtsException(errorCode,errMsg); 
				}
      }
	}

	/**
	 * Like NGOISAddDocument, but it also sends the caller's VolBlockId. It does not send
	 * ActualDocumentSize, IsDocumentEncrypted or FileExt, and it does not read SMSType or
	 * FileType.
	 */
	public void NGOISAddDocWithVolBlockCreation (String cabinetName,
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
		JPDBShort      homeSite,
		JPDBString     homeSiteAdd,
		JPDBShort      portId,
		JPDBInteger    sqlStatus, String tranFlag) throws JtsException {

		  if (CImageServer.DebugLog.isDebugEnabled()) {
        StringBuffer strBuff = new StringBuffer(512);
        strBuff.append("NGOISAddDocWithVolBlockCreation = After entering ");
				strBuff.append("NGOISAddDocWithVolBlockCreation");
        strBuff.append(":\r\n\t");
        strBuff.append("<VolumeId>");
        strBuff.append(pnVolumeId);
        strBuff.append("</VolumeId> <DocSize>");
        strBuff.append(pnDocSize);
        strBuff.append("</DocSize>");

        strBuff.append(" <VolBlockId>");
        strBuff.append(pnVolBlockId);
        strBuff.append("</VolBlockId>");
				CImageServer.DebugLog.debug(strBuff.toString());
      }
		
      String serviceName = new String("NGOISAddDocWithVolBlockCreation");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
    
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
    
      int errorCode = 0; 
	
      String errMsg = new String();
      String LReplicateType = null;
		
      try{				
        XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName)); 
        XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId))); 
				XMLInput.append(fileProcessor.WriteValueOf("DocumentSize",String.valueOf(pnDocSize))); 
				XMLInput.append(fileProcessor.WriteValueOf("UserIndex",pnUserIndex));
				XMLInput.append(fileProcessor.WriteValueOf("VolBlockId",String.valueOf(pnVolBlockId))); 
				XMLInput.append(fileProcessor.WriteValueOf("TransactionRequired",tranFlag));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        String RecieveBuffer =jtsConnect.execute(XMLInput.toString(),JTSEncoding); 
				
		    XMLParser ParseThis =new XMLParser(RecieveBuffer);
		 
	
        errorCode = ParseThis.getErrorCode(); 
        errMsg	  = ParseThis.getErrorMessage();
				if ((errorCode == 0) || (errorCode == -1) || Math.abs(errorCode) >= 50000) { 
		      // Here the outputs are parsed for every accepted code, including -1 and codes of
		      // 50000 or more. A reply without these fields therefore turns into JtsException
		      // -1000, after sqlStatus has been set.
		      sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg)); 				
		
             newDocIndex.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentIndex")))); 
		       volBlockId.copy( new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("VolBlockIndex"))));    
		       volBlockPath.copy( new JPDBString (ParseThis.getValueOf("VolBlockPath")));
		       docOffset.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));          
		       volumeName.copy( new JPDBString (ParseThis.getValueOf("VolumeName")));	       
           volBlockSize.copy( new JPDBShort (Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));	
		       LReplicateType =  ParseThis.getValueOf("ReplicateType");
		       if(LReplicateType!= null && (!LReplicateType.equals(""))){		    	      
		           replicateType.copy( new JPDBChar (LReplicateType.charAt(0)));		
		       }

           homeSite.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SiteId"))));
           homeSiteAdd.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
           portId.copy( new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));	       
			}
				if (CImageServer.DebugLog.isDebugEnabled()) {
         StringBuffer strBuff = new StringBuffer(512);
         strBuff.append("NGOISAddDocWithVolBlockCreation = Before returning from ");
				strBuff.append("NGOISAddDocWithVolBlockCreation");
         strBuff.append(":\r\n\t");
         strBuff.append("<VolumeId>");
         strBuff.append(pnVolumeId);
         strBuff.append("</VolumeId> <DocSize>");
         strBuff.append(pnDocSize);
         strBuff.append("</DocSize>");

         strBuff.append(" <VolBlockId>");
         strBuff.append(pnVolBlockId);
         strBuff.append("</VolBlockId>");
				CImageServer.DebugLog.debug(strBuff.toString());
      }
			} 
      catch (Exception e) { 
        CImageServer.JerrLog.debug("Exception in " + "NGOISAddDocWithVolBlockCreation", e);
	
        errorCode = -1000; 
				StringBuffer str = new StringBuffer();
				str.append(e);
        errMsg    = str.toString();
      }
	    catch (Error e) { 
        CImageServer.JerrLog.debug("Error in " + "NGOISAddDocWithVolBlockCreation", e);
	
        errorCode = -1000; 
				StringBuffer str = new StringBuffer();
				str.append(e);
        errMsg    = str.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) { 		
          throw new JtsException(errorCode,errMsg); 
				}
      }
	}


	/**
	 * Same as the overload above, plus ActualDocumentSize and IsDocumentEncrypted in the request.
	 */
	public void NGOISAddDocWithVolBlockCreation (String cabinetName,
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
		JPDBShort      homeSite,
		JPDBString     homeSiteAdd,
		JPDBShort      portId,
		JPDBInteger    sqlStatus, String tranFlag,int actualDocumentSize, char isDocumentEncrypted) throws JtsException {

		  if (CImageServer.DebugLog.isDebugEnabled()) {
        StringBuffer strBuff = new StringBuffer(512);
        strBuff.append("NGOISAddDocWithVolBlockCreation = After entering ");
				strBuff.append("NGOISAddDocWithVolBlockCreation");
        strBuff.append(":\r\n\t");
        strBuff.append("<VolumeId>");
        strBuff.append(pnVolumeId);
        strBuff.append("</VolumeId> <DocSize>");
        strBuff.append(pnDocSize);
        strBuff.append("</DocSize>");

        strBuff.append(" <VolBlockId>");
        strBuff.append(pnVolBlockId);
        strBuff.append("</VolBlockId>");
				CImageServer.DebugLog.debug(strBuff.toString());
      }
		
      String serviceName = new String("NGOISAddDocWithVolBlockCreation");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
    
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
    
      int errorCode = 0; 
	
      String errMsg = new String();
      String LReplicateType = null;
		
      try{				
        XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName)); 
        XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId))); 
				XMLInput.append(fileProcessor.WriteValueOf("DocumentSize",String.valueOf(pnDocSize))); 
				XMLInput.append(fileProcessor.WriteValueOf("UserIndex",pnUserIndex));
				XMLInput.append(fileProcessor.WriteValueOf("VolBlockId",String.valueOf(pnVolBlockId))); 
				XMLInput.append(fileProcessor.WriteValueOf("TransactionRequired",tranFlag));
				XMLInput.append(fileProcessor.WriteValueOf("ActualDocumentSize",String.valueOf(actualDocumentSize)));
				XMLInput.append(fileProcessor.WriteValueOf("IsDocumentEncrypted",String.valueOf(isDocumentEncrypted)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        String RecieveBuffer =jtsConnect.execute(XMLInput.toString(),JTSEncoding); 
				
		    XMLParser ParseThis =new XMLParser(RecieveBuffer);
		 
	
        errorCode = ParseThis.getErrorCode(); 
        errMsg	  = ParseThis.getErrorMessage();
				// As in the other overload, outputs are parsed for every accepted code, not only
				// for 0.
				if ((errorCode == 0) || (errorCode == -1) || Math.abs(errorCode) >= 50000) { 
		      sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg)); 				
		
             newDocIndex.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentIndex")))); 
		       volBlockId.copy( new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("VolBlockIndex"))));    
		       volBlockPath.copy( new JPDBString (ParseThis.getValueOf("VolBlockPath")));
		       docOffset.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocumentOffset"))));          
		       volumeName.copy( new JPDBString (ParseThis.getValueOf("VolumeName")));	       
           volBlockSize.copy( new JPDBShort (Short.parseShort(ParseThis.getValueOf("VolBlockSize"))));	
		       LReplicateType =  ParseThis.getValueOf("ReplicateType");
		       if(LReplicateType!= null && (!LReplicateType.equals(""))){		    	      
		           replicateType.copy( new JPDBChar (LReplicateType.charAt(0)));		
		       }

           homeSite.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("SiteId"))));
           homeSiteAdd.copy(new JPDBString(ParseThis.getValueOf("SiteAddress")));
           portId.copy( new JPDBShort(Short.parseShort(ParseThis.getValueOf("PortId"))));	       
			}
				if (CImageServer.DebugLog.isDebugEnabled()) {
         StringBuffer strBuff = new StringBuffer(512);
         strBuff.append("NGOISAddDocWithVolBlockCreation = Before returning from ");
				strBuff.append("NGOISAddDocWithVolBlockCreation");
         strBuff.append(":\r\n\t");
         strBuff.append("<VolumeId>");
         strBuff.append(pnVolumeId);
         strBuff.append("</VolumeId> <DocSize>");
         strBuff.append(pnDocSize);
         strBuff.append("</DocSize>");

         strBuff.append(" <VolBlockId>");
         strBuff.append(pnVolBlockId);
         strBuff.append("</VolBlockId>");
				CImageServer.DebugLog.debug(strBuff.toString());
      }
			} 
      catch (Exception e) { 
        CImageServer.JerrLog.debug("Exception in " + "NGOISAddDocWithVolBlockCreation", e);
	
        errorCode = -1000; 
				StringBuffer str = new StringBuffer();
				str.append(e);
        errMsg    = str.toString();
      }
	    catch (Error e) { 
        CImageServer.JerrLog.debug("Error in " + "NGOISAddDocWithVolBlockCreation", e);
	
        errorCode = -1000; 
				StringBuffer str = new StringBuffer();
				str.append(e);
        errMsg    = str.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) { 		
          throw new JtsException(errorCode,errMsg); 
				}
      }
	}
	/**
	 * Reads the server build version into buildversion. SQLStat receives the return code.
	 */
	public void NGOISGetVersion (String cabinetName,
		JPDBInteger buildversion, JPDBInteger SQLStat) throws JtsException {

      String serviceName = new String("NGOISGetVersion");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
    
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
    
      int errorCode = 0; 
	
      String errMsg = new String();
		
      try{				
        XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName)); 
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        String RecieveBuffer =jtsConnect.execute(XMLInput.toString(),JTSEncoding);        
		    XMLParser ParseThis =new XMLParser(RecieveBuffer);
	
        errorCode = ParseThis.getErrorCode(); 
        errMsg	  = ParseThis.getErrorMessage();
				if ((errorCode == 0) || (errorCode == -1) || Math.abs(errorCode) >= 50000) { 
		      SQLStat.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg)); 				
		
             // This is parsed for -1 and for 50000-or-more codes too. A missing BuildVersion then
             // surfaces as JtsException -1000.
             buildversion.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("BuildVersion")))); 
				}
		} 
      catch (Exception e) { 
        CImageServer.JerrLog.debug("Exception in " + "NGOISGetVersion", e);
	
        errorCode = -1000; 
				StringBuffer str = new StringBuffer();
				str.append(e);
        errMsg    = str.toString();
      }
	    catch (Error e) { 
        CImageServer.JerrLog.debug("Error in " + "NGOISGetVersion", e);
	
        errorCode = -1000; 
				StringBuffer str = new StringBuffer();
				str.append(e);
        errMsg    = str.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) { 		
          throw new JtsException(errorCode,errMsg); 
				}
      }
	}
	
	
	/**
	 * Fetches one page of volume blocks, from StartIndex, at most NoOfRecordsToFetch, into
	 * resultSet. The three counts and the list are written only when the code is 0.
	 */
	public void  NGOISGetVolBlockListForCompaction(String  cabinetName,
			 short 
			   pnVolumeId,
			 short 
			   pnClientSite,
			 java.lang.String 
			   StartDate,
			 java.lang.String 
			   EndDate, 
			 int
			   StartIndex,
			 int
			   NoOfRecordsToFetch,
			JPDBInteger    noOfBlocks, 
      JPDBInteger    sqlStatus,
			JPDBInteger		 noOfRecordsFetched,
			JPDBInteger		 totalNoOfRecords,
			Vector    resultSet) throws JtsException {

      String serviceName = new String("NGOISGetVolBlockListForCompaction");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
    
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
    
      int errorCode = 0; 
	    
      String errMsg = new String();
		
      try{				
        XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName)); 
				XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
				XMLInput.append(fileProcessor.WriteValueOf("ClientSite",String.valueOf(pnClientSite)));
				XMLInput.append(fileProcessor.WriteValueOf("StartDate",StartDate));
				XMLInput.append(fileProcessor.WriteValueOf("EndDate",EndDate));
				XMLInput.append(fileProcessor.WriteValueOf("StartIndex",String.valueOf(StartIndex)));
				XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(NoOfRecordsToFetch)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        String RecieveBuffer =jtsConnect.execute(XMLInput.toString(),JTSEncoding);  
		    XMLParser ParseThis =new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode(); 
        errMsg	  = ParseThis.getErrorMessage();
				if ((errorCode == 0) || (errorCode == -1) || Math.abs(errorCode) >= 50000) { 
		      sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg)); 				
				  // For -1 and 50000-or-more codes only sqlStatus changes. resultSet keeps its
				  // previous contents.
				  if (errorCode == 0) {
           noOfBlocks.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("NoOfBlocks")))); 
					 noOfRecordsFetched.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("NoOfRecordsFetched")))); 
					 totalNoOfRecords.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("TotalNoOfRecords"))));             

           // The number of fragments requested from the parser comes from the NoOfBlocks value
           // just parsed, not from NoOfRecordsFetched.
           Vector temp = (ParseThis.getFragmentList(noOfBlocks.value));
           Enumeration info = temp.elements();
           // Cleared only after the counts parsed and the fragment list was built. A failure
           // before this point leaves the caller's old entries in place.
           resultSet.removeAllElements();
				   while (info.hasMoreElements()) {
		          // An element that is not a JPDBFragment throws ClassCastException. resultSet is
		          // then left partly filled and the caller gets JtsException -1000.
		          resultSet.addElement((JPDBFragment)info.nextElement());	
						 }
				  }
				}
      
		} 
      catch (Exception e) { 
        CImageServer.JerrLog.debug("Exception in " + "NGOISGetVolBlockListForCompaction", e);
	
        errorCode = -1000; 
				StringBuffer str = new StringBuffer();
				str.append(e);
        errMsg    = str.toString();
      }
	    catch (Error e) { 
        CImageServer.JerrLog.debug("Error in " + "NGOISGetVolBlockListForCompaction", e);
	
        errorCode = -1000; 
				StringBuffer str = new StringBuffer();
				str.append(e);
        errMsg    = str.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) { 		
          throw new JtsException(errorCode,errMsg); 
				}
      }
    }

	

/**
 * Charset name handed to jtsConnect.execute with every request.
 */
/**
 * Must be set before any service call. If it is null, execute throws a NullPointerException that
 * surfaces as a -1000 JtsException.
 */

	/**
	 * Sends the volume, site, date range and paging values as one request. On code 0 it fills the
	 * three counts and replaces resultSet with the returned JPDBFragment entries. The reply code
	 * decides whether sqlStatus is set or a JtsException is thrown.
	 */
	public void NGOISGetVolBlockListForCompaction(String cabinetName, short pnVolumeId, short pnClientSite, String StartDate, String EndDate, int StartIndex, int NoOfRecordsToFetch, int SortOrder, char OrderType,
            JPDBInteger noOfBlocks, JPDBInteger sqlStatus, JPDBInteger noOfRecordsFetched, JPDBInteger totalNoOfRecords, Vector resultSet) throws JtsException 
	{
		Vector temp=null;
		int errorCode=0;		
		String errMsg=new String();

		String serviceName=new String("NGOISGetVolBlockListForCompaction");						
		XMLFileProcessor fileProcessor=new XMLFileProcessor();					
		StringBuffer XMLInput=new StringBuffer();
		// CreateInputFile runs outside the try, so a failure here propagates as it is and is not
		// turned into a JtsException.
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		try
		{						
			XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
			XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",String.valueOf(pnVolumeId)));
			XMLInput.append(fileProcessor.WriteValueOf("ClientSite",String.valueOf(pnClientSite)));
			XMLInput.append(fileProcessor.WriteValueOf("StartDate",StartDate));
			XMLInput.append(fileProcessor.WriteValueOf("EndDate",EndDate));
                        XMLInput.append(fileProcessor.WriteValueOf("StartIndex",String.valueOf(StartIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(NoOfRecordsToFetch)));
			XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(SortOrder)));
			XMLInput.append(fileProcessor.WriteValueOf("OrderType",String.valueOf(OrderType)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());						
									
			String RecieveBuffer=jtsConnect.execute(XMLInput.toString(),JTSEncoding);		
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
			
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			
			// for setting up the sql errcode 
			if (errorCode == 0 || errorCode == -1 ||  (Math.abs(errorCode) >= 50000))
			{			
				// sqlStatus is written only for success (0), for -1 and for any code whose
				// magnitude is 50000 or more. For example, -50001 sets it and returns, while -2000
				// leaves it unchanged. With -1 it is set and then the finally block still throws.
				sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));				
			}
			
					
			if (errorCode==0)
			{
				noOfBlocks.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("NoOfBlocks"))));
				noOfRecordsFetched.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("NoOfRecordsFetched"))));
				totalNoOfRecords.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("TotalNoOfRecords"))));
							
			    // The list length comes from NoOfBlocks, not NoOfRecordsFetched. The three counts
			    // are already updated if the list read then fails.
			    temp = ParseThis.getFragmentList(noOfBlocks.value);
		
			    Enumeration info=temp.elements();
			    // resultSet is cleared only after the list has been read, so a failure before this
			    // point leaves the caller's previous contents. A failed cast while copying leaves
			    // it partly filled.
			    resultSet.removeAllElements();
			
			    while (info.hasMoreElements())
				  resultSet.addElement((JPDBFragment) info.nextElement()) ;
			}						
		}//try

		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetVolBlockListForCompaction",e);                        
			// Any local failure, such as a null jtsConnect, a reply count that is not a number or
			// a list element of another type, becomes -1000, which falls in the throwing range
			// below.
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg =str.toString();
		}
		catch (Error e)
		{
			// Errors are also turned into a -1000 JtsException instead of propagating as Errors.
			CImageServer.JerrLog.debug("Error in NGOISGetVolBlockListForCompaction",e);                        
			errorCode = -1000;
			StringBuffer str=new StringBuffer();
			str.append(e);
			errMsg =str.toString();
		}										
		finally
		{
			// Throws only when 0 < |errorCode| < 1100. So -1 and the local -1000 throw. Codes from
			// 1100 to 49999 return normally with no holder written, and codes of 50000 or more
			// return normally with only sqlStatus set. Every Exception and Error is caught above,
			// so this is the only exception that can leave the try.
			if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode)>0))
				throw new JtsException(errorCode,errMsg);
		}//finally
		
		}//method
	
	/**
	 * Sends the site's web address, port and process id. On code 0 it returns the address and port
	 * found in the reply through oWebAddress and oWebPort.
	 */
	public void NGOISWebProcessForSite(String cabinetName, short pnSiteid, String pnWebAddress, short pnWebPort, short pnWebProcessid, JPDBString oWebAddress, JPDBShort oWebPort, JPDBInteger sqlStatus)
            throws JtsException
    {
        int errorCode = 0;
        String errMsg = new String();

        String serviceName = new String("NGOISWebProcessForSite");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        try
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.WriteValueOf("Siteid", String.valueOf(pnSiteid)));
            XMLInput.append(fileProcessor.WriteValueOf("WebAddress", pnWebAddress));
            XMLInput.append(fileProcessor.WriteValueOf("WebPort", String.valueOf(pnWebPort)));
            XMLInput.append(fileProcessor.WriteValueOf("WebProcessid", String.valueOf(pnWebProcessid)));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());

            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            if (errorCode == 0 || errorCode == -1 || (Math.abs(errorCode) >= 50000))
            {
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
            }

            if (errorCode == 0)
            {
                oWebAddress.copy(new JPDBString(ParseThis.getValueOf("WebAddress")));

                // An empty port becomes -1. Any other value must parse as a short (-32768 to
                // 32767), or the NumberFormatException ends as a -1000 JtsException with
                // oWebAddress already set.
                String WebPort = ParseThis.getValueOf("WebPort");

                // an empty port is reported as -1
                if ("".equals(WebPort))
                    oWebPort.copy(new JPDBShort((short) (-1)));
                else
                    oWebPort.copy(new JPDBShort(Short.parseShort(WebPort)));

            }
        }//try

        catch (Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISWebProcessForSite", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        catch (Error e)
        {
            CImageServer.JerrLog.debug("Error in NGOISWebProcessForSite", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        finally
        {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
                throw new JtsException(errorCode, errMsg);
        }//finally

    }//method
	
	/**
     * Returns the Volume Information for the site
     * @param cabinetName
     * @param pnClientSite
     * @param sqlStatus
     * @param totalNoOfRecords
     * @param resultSet
     * @throws JtsException
     */
	
	public void NGOISGetVolumesInfoForSite(String cabinetName, short pnClientSite, JPDBInteger sqlStatus, JPDBInteger totalNoOfRecords, Vector resultSet) throws JtsException
    {
        Vector temp = null;
        int errorCode = 0;
        String errMsg = new String();

        String serviceName = new String("NGOISGetVolumesInfoForSite");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
    
        try   
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.WriteValueOf("ClientSite", String.valueOf(pnClientSite)));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());

            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // for setting up the sql errcode 
            if (errorCode == 0 || errorCode == -1 || (Math.abs(errorCode) >= 50000))
            {
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
            }


            if (errorCode == 0)
            {
            	// The count is parsed and stored first because it sets the number of volumes read
            	// into the list.
            	totalNoOfRecords.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("TotalNoOfRecords"))));

                temp = ParseThis.getVolumesListforSite(totalNoOfRecords.value);

                Enumeration info = temp.elements();
                resultSet.removeAllElements();

                while (info.hasMoreElements())
                    resultSet.addElement((JPDBISVolume) info.nextElement());
            }
        }//try

        catch (Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISGetVolumesInfoForSite", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        catch (Error e)
        {
            CImageServer.JerrLog.debug("Error in NGOISGetVolumesInfoForSite", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        finally
        {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
                throw new JtsException(errorCode, errMsg);
        }//finally

    }//method
	
	/**
	 * On code 0 this returns the block's version, header, old volume id and disk id. The reply
	 * must hold all four fields.
	 */
	public void NGOISGetVolBlockInfo(String cabinetName, short pnVolumeId, short pnClientSite, int pnVolBlockId, JPDBString versionNumber, JPDBShort volBlockHeader, JPDBShort oldVolumeId, JPDBShort diskId, JPDBInteger sqlStatus) throws JtsException
    {
        int errorCode = 0;
        String errMsg = new String();

        String serviceName = new String("NGOISGetVolBlockInfo");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        try
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
            XMLInput.append(fileProcessor.WriteValueOf("ClientSite", String.valueOf(pnClientSite)));
            XMLInput.append(fileProcessor.WriteValueOf("VolBlockId", String.valueOf(pnVolBlockId)));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());

            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // for setting up the sql errcode 
            if (errorCode == 0 || errorCode == -1 || (Math.abs(errorCode) >= 50000))
            {
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                
            }

            if (errorCode == 0)
            {
            	versionNumber.copy(new JPDBString(ParseThis.getValueOf("Version")));
            	// Each of the three numeric fields must parse as a short. If one does not,
            	// versionNumber and any earlier fields stay set and the call ends as a -1000
            	// JtsException.
            	volBlockHeader.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("VolBlockHeader"))));
            	oldVolumeId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("OldVolumeId"))));
            	diskId.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("DiskId")))); 	
            }
        }//try

        catch (Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISGetVolBlockInfo", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        catch (Error e)
        {
            CImageServer.JerrLog.debug("Error in NGOISGetVolBlockInfo", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        finally
        {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
                throw new JtsException(errorCode, errMsg);
        }//finally

    }//method
	
	/**
	 * Reads two size lists in one call. On code 0 both lists and both counts are replaced, total
	 * first, then free, each sized by its own count field.
	 */
	public void NGOISGetPreCompactionInfo(String cabinetName, JPDBInteger sqlStatus, Vector TotalSize, Vector FreeSize, JPDBInteger RecTotalSize, JPDBInteger RecFreeSize) throws JtsException
    {
        Vector temp = null;
        int errorCode = 0;
        String errMsg = new String();

        String serviceName = new String("NGOISGetPreCompactionInfo");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int NoOfRecordsforTotalSize=0;
        int NoOfRecordsforFreeSize=0;
       
        try
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());

            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if ((errorCode == 0) || (Math.abs(errorCode) >= 50000))
                sqlStatus.copy(new JPDBInteger(errorCode, errMsg));

            // Any code other than 0 leaves both lists and both counts unchanged. Only 0 < |code| <
            // 1100 raises.
            if (errorCode == 0)
            {
                /*
                 * Setting up the TotalSize List
                 */
                NoOfRecordsforTotalSize = Integer.parseInt(ParseThis.getValueOf("NoOfRecordsforTotalSize"));
                RecTotalSize.copy(new JPDBInteger(NoOfRecordsforTotalSize));

                temp = ParseThis.getSiteVolumeTotalSize(NoOfRecordsforTotalSize);

                Enumeration info = temp.elements();
                TotalSize.removeAllElements();

                while (info.hasMoreElements())
                    TotalSize.addElement((JPDBISReplicateDoc) info.nextElement());

                /*
                 * Setting up the FreeSize List
                 */
                NoOfRecordsforFreeSize = Integer.parseInt(ParseThis.getValueOf("NoOfRecordsforFreeSize"));
                // TotalSize and RecTotalSize are already replaced when the free-size part is read,
                // so a failure here leaves the total list new and the free list old.
                RecFreeSize.copy(new JPDBInteger(NoOfRecordsforFreeSize));

                temp = ParseThis.getSiteVolumeFreeSize(NoOfRecordsforFreeSize);

                info = temp.elements();
                FreeSize.removeAllElements();

                while (info.hasMoreElements())
                    FreeSize.addElement((JPDBISReplicateDoc) info.nextElement());

            }
        }//try

        catch (Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISGetPreCompactionInfo", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        catch (Error e)
        {
            CImageServer.JerrLog.debug("Error in NGOISGetPreCompactionInfo", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        finally
        {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
                throw new JtsException(errorCode, errMsg);
        }//finally

    }//method


    
	
	/**
     * This method returns the list of AuditReport entries for the given volume, site and date range
     * @param cabinetName
     * @param pnVolumeId
     * @param pnClientSite
     * @param pnStartDate
     * @param pnEndDate
     * @param sqlStatus
     * @param noOfRecords
     * @param resultSet
     * @throws JtsException
     */

    public void NGOISFetchAuditReport(String cabinetName, short pnVolumeId, short pnClientSite, String pnStartDate, String pnEndDate,
                              JPDBInteger sqlStatus, JPDBInteger noOfRecords, Vector resultSet) throws JtsException
    {
        int errorCode = 0;
        String errMsg = new String();

        String serviceName = new String("NGOISFetchAuditReport");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        try
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex", String.valueOf(pnVolumeId)));
            XMLInput.append(fileProcessor.WriteValueOf("ClientSite", String.valueOf(pnClientSite)));
            XMLInput.append(fileProcessor.WriteValueOf("StartDate", pnStartDate));
            XMLInput.append(fileProcessor.WriteValueOf("EndDate", pnEndDate));

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());

            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // for setting up the sql errcode 
            if (errorCode == 0 || errorCode == -1 || (Math.abs(errorCode) >= 50000))
            {
                sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
            }

            if (errorCode == 0)
            {
                // The count comes from the countFragment field and sets the number of entries read
                // next.
                noOfRecords.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("countFragment"))));

                Vector temp = ParseThis.getCompFragmentList(noOfRecords.value);
                Enumeration info = temp.elements();
                resultSet.removeAllElements();

                while (info.hasMoreElements())
                    resultSet.addElement((JPDBFragmentComp) info.nextElement());

            }
        }//try

        catch (Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISFetchAuditReport", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        catch (Error e)
        {
            CImageServer.JerrLog.debug("Error in NGOISFetchAuditReport", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        finally
        {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
                throw new JtsException(errorCode, errMsg);
        }//finally

    }//method
	
    /**
     * This method returns AS3 credentials based on Siteid
     * @param cabinetName
     * @param siteId
     * @param strAcessKey
     * @param strSecretKey
     * @param oSQLStat
     * @throws JtsException
     */
    public void NGOISGetAS3Credentials(String cabinetName, int siteId, JPDBString strAcessKey, JPDBString strSecretKey, JPDBInteger oSQLStat) throws JtsException
    {
        int errorCode = 0;
        String errMsg = new String();

        String serviceName = new String("NGOISGetAS3Credentials");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        try
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.WriteValueOf("SiteId", String.valueOf(siteId)));
                    
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());

            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            if (errorCode == 0 || errorCode == -1 || (Math.abs(errorCode) >= 50000))
            {
                // Unlike the list services, the keys are copied for -1 and for codes of 50000 or
                // more as well as for success. With -1 the holders are filled and the call still
                // throws.
                strAcessKey.copy(new JPDBString(ParseThis.getValueOf("AccessKey")));
                strSecretKey.copy(new JPDBString(ParseThis.getValueOf("Password")));
                oSQLStat.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            }
        }//try

        catch (Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISGetAS3Credentials", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        catch (Error e)
        {
            CImageServer.JerrLog.debug("Error in NGOISGetAS3Credentials", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        finally
        {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
                throw new JtsException(errorCode, errMsg);
        }//finally

    }//method
    
    /**
     * Fills namespace, user name and password from the reply. oSQLStat and the three holders are
     * written together under one condition, so they always come from the same reply.
     */
    public void NGOISGetHCPCredentials(String cabinetName, int siteId, JPDBString strNameSpace, JPDBString strUserName, JPDBString strPassword, JPDBInteger oSQLStat) throws JtsException
    {
		int errorCode = 0;
        String errMsg = new String();

        String serviceName = new String("NGOISGetHCPCredentials");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        try
        {
            XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
            XMLInput.append(fileProcessor.WriteValueOf("SiteId", String.valueOf(siteId)));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());

            String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            if (errorCode == 0 || errorCode == -1 || (Math.abs(errorCode) >= 50000))
            {
            	// The same codes that set oSQLStat also fill all three holders, so with -1 they
            	// are filled before the finally block throws.
            	strNameSpace.copy(new JPDBString(ParseThis.getValueOf("HCPNameSpace")));
            	strUserName.copy(new JPDBString(ParseThis.getValueOf("UserName")));
            	strPassword.copy(new JPDBString(ParseThis.getValueOf("Password")));
                oSQLStat.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            }
        }//try

        catch (Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISGetHCPCredentials", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
		catch (Error e)
        {
            CImageServer.JerrLog.debug("Error in NGOISGetHCPCredentials", e);
            errorCode = -1000;
            StringBuffer str = new StringBuffer();
            str.append(e);
            errMsg = str.toString();
        }
        finally
        {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0))
                throw new JtsException(errorCode, errMsg);
        }//finally

    }//method
}
