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
 * Client-side wrappers for image server volume services. Each method builds an XML request, logs
 * it, sends it through jtsConnect and parses the reply. Results are returned by copying into the
 * JPDB holder objects the caller supplies.
 */
public class JtsImgSrvr {

	/**
	 * The same charset name is passed on every request. Characters outside ISO-8859-1 cannot be
	 * represented in it.
	 */
	private String JTSEncoding="ISO8859_1";
	
	public JtsConnection jtsConnect;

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

    }
