package Jdts.Client;

import ISPack.CImageServer;
import Jdts.DataObject.JPDBFragment;
import Jdts.DataObject.JPDBFragmentComp;
import Jdts.DataObject.JPDBISReplicateDoc;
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
 * Service methods that build an XML request, send it over the
 * connection, and copy the parsed reply values into the caller's holders.
 */
public class JtsImgSrvr 
{
/**
 * Charset name handed to jtsConnect.execute with every request.
 */
private String JTSEncoding="ISO8859_1";
/**
 * Must be set before any service call. If it is null, execute throws a NullPointerException that
 * surfaces as a -1000 JtsException.
 */
public JtsConnection jtsConnect;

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
