package Jdts.Client;

import ISPack.CImageServer;

import Jdts.DataObject.JPDBChar;
import Jdts.DataObject.JPDBISDoc;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Service methods that build an XML request, send it over the connection, and copy the parsed
 * reply values into the caller's output holders.
 */
public class JtsImgSrvr {

	/**
	 * Java charset name for ISO-8859-1, passed with every request to jtsConnect.execute.
	 */
	private String JTSEncoding="ISO8859_1";

	/**
	 * Must be assigned before any service call. If it is null, the execute call throws, which
	 * surfaces as a -1000 JtsException.
	 */
	public JtsConnection jtsConnect;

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
				sqlStatus.copy(new JPDBInteger((int)ParseThis.getErrorCode(), errMsg));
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
                                    sqlStatus.copy(new JPDBInteger((int)ParseThis.getErrorCode(), errMsg));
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
                                    sqlStatus.copy(new JPDBInteger((int)ParseThis.getErrorCode(), errMsg));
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
                          sqlStatus.copy(new JPDBInteger((int)ParseThis.getErrorCode(), errMsg));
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
                            sqlStatus.copy(new JPDBInteger((int)ParseThis.getErrorCode(), errMsg));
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
                                    noOfDocsInBlock.copy(new JPDBInteger((int)Integer.parseInt(ParseThis.getValueOf("TotalDocs"))));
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
}
