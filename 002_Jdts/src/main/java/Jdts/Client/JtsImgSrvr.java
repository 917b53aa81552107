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
}
