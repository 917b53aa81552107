package Jdts.Client;

import ISPack.CImageServer;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

/**
 * Document retrieval service calls. Each call builds an XML request, sends it
 * over the connection, and copies the parsed reply values into the caller's
 * holders.
 */
public class JtsImgSrvr {
    /**
     * Encoding name passed to every execute call. "ISO8859_1" is Java's name for ISO-8859-1, a
     * single-byte character set.
     */
    private String JTSEncoding = "ISO8859_1";
    /**
     * Must be set before any call. When it is null, execute throws NullPointerException inside the
     * try and the caller gets JtsException -1000.
     */
    public JtsConnection jtsConnect;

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
}//end of class
