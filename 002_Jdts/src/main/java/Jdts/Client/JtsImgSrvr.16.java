package Jdts.Client;

import ISPack.CImageServer;

import Jdts.DataObject.JPDBChar;
import Jdts.DataObject.JPDBFragment;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Each method sends one XML request through jtsConnect and writes results into caller-supplied
 * holders. Return codes 0, -1 and any code of magnitude 50000 or more are copied into the status
 * holder. Magnitudes from 1 to 1099 are thrown as JtsException, so -1 both fills the status holder
 * and is thrown. Magnitudes from 1100 to 49999 leave every holder untouched and the method returns
 * normally.
 */
public class JtsImgSrvr {

	/**
	 * Character set passed with every request to jtsConnect.execute.
	 */
	private String JTSEncoding = "ISO8859_1";
	/**
	 * Must be assigned before any method is called. If it is null, execute fails and the caller
	 * gets JtsException -1000.
	 */
	public JtsConnection jtsConnect;
	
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

	
}
