/*
 * Stores a base64-encoded document on a document server and tags it with data-class field values.
 * addDocument decrypts the credentials and checks the input. It reloads settings through
 * readConfig and writes the decoded bytes to a temporary file only to read back its name and size.
 * It then gets a session from getConnection and hands everything to
 * callAddDocumentServiceOfProduct, which uploads the bytes and then registers the document with
 * its fields. Settings and credentials are static fields and per-call values are instance fields,
 * all written inside a lock on the class, so only one call at a time runs this sequence.
 */
package com.garlevel.ServiceWrapper;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import com.garlevel.Beans.CustomAddDocumentBean;
import com.garlevel.Delegate.ChargeCalDelegate;
import com.garlevel.Logger.LogWritter;
import com.garlevel.encryption.DataEncryption;
import com.garlevel.wfdesktop.xmlapi.WFCallBroker;

import Jdts.Parser.XMLParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.commons.codec.binary.Base64;

public class CustomAddDocument implements ChargeCalDelegate{

        /**
         * Static settings that readConfig refills on every call. The same values are seen by every
         * instance, and getConnection and the upload step read them later.
         */
        static String sAppServerIP="";
        static String username="";  
        static String pass="";          
        static String iBootStrapPort="";
        static String cabName="";
        static String ParentFolderIndex="";
        static String decisionTaken="";
        static String dataClassId="";
        static String downloadTempLocation="";
        static String volumeId="";
        
        /**
         * Holds the properties that readConfig loaded most recently; it is also searched for the
         * data-class and index-name keys when the request is built.
         */
        static Properties p=null;
        /**
         * Per-call values set by addDocument before the upload step runs, which reads them into
         * the NGOAddDocument request.
         */
        String strDocumentName="";
        String strExtensionName="";
        String DocumentType=""; 	
        long documentSize=0;	
        String fileName="";
        
    
       /**
        * Both index strings must contain '#'. For example, names "X#" and values "5#" pass, and
        * split turns them into ["X"] and ["5"] because trailing empty strings are dropped. A
        * single name "X" with no '#' is rejected as an invalid input format. The result is
        * returned in obj at the first step that fails, or after the upload step.
        */
       public CustomAddDocumentBean addDocument(String base64_image, String Doc_Ext,String documentName,String dataClassName,String DataClassIndexNames,String DataFieldIndexValue,String userName,String userPassword) {
        // The static credentials and settings, and the instance fields, would be overwritten by a
        // concurrent call if the lock did not cover the whole sequence.
        synchronized (CustomAddDocument.class) {
        	
           LogWritter.LogMsg("The Encrypted Username is : "+userName);
           LogWritter.LogMsg("The Encrypted Password is : ****");
           
           // The decrypted values go into the static fields that getConnection later uses in its
           // user lookup and in the WMConnect request.
           username=DataEncryption.decrypt(userName);
           LogWritter.LogMsg("The username is : "+username);
           
           pass=DataEncryption.decrypt(userPassword);
           LogWritter.LogMsg("The password: ****");    
           
        	CustomAddDocumentBean obj = new CustomAddDocumentBean();
        	if(DataClassIndexNames.indexOf("#")!=-1 && DataFieldIndexValue.indexOf("#")!=-1 ){
        	// Blankness is checked after decryption, so a username or password that decrypts to
        	// blank also fails here. documentName and Doc_Ext are not checked.
        	if(base64_image.trim().equals("") || dataClassName.trim().equals("") || DataClassIndexNames.trim().equals("") || DataFieldIndexValue.trim().equals("") || username.trim().equals("") || pass.trim().equals("")) {
        		
        		obj.setOperationCode("-1");
    			obj.setOperationStatus("Fail");
    			obj.setOperationMessage("CALL:InputFieldValidation");
    			obj.setErrorDescreption("All fields are mandatory");
    			return obj;
        		
        	}
        		// On failure, readConfig has already filled obj with a ReadConfigFile error and
        		// returns "-1".
        		String ConfigFileReadStatus=readConfig(obj,dataClassName);
        		
        		LogWritter.LogMsg("ConfigFileReadStatus "	+ConfigFileReadStatus);
        		LogWritter.LogMsg("DataClassName::"	+dataClassName);
        		LogWritter.LogMsg("DataClassIndexNames::"	+DataClassIndexNames);
        		LogWritter.LogMsg("DataFieldIndexvalue::"	+DataFieldIndexValue);
        		LogWritter.LogMsg("The base64 file is ::"	+base64_image);
        		LogWritter.LogMsg("DocumentName ::"	+documentName);
        		LogWritter.LogMsg("DocExt ::"	+Doc_Ext);
        		
        	if(ConfigFileReadStatus.equalsIgnoreCase("-1"))
    		{
        		LogWritter.LogMsg("Inside ConfigFileReadStatus -1");
    			return obj;
    		}
        		
        		byte[] bufferImage = Base64.decodeBase64(base64_image.getBytes());
        		
        		// For example, location "/tmp/docs", name "inv" and extension "pdf" give
        		// "/tmp/docs/inv.pdf".
        		String filePath=downloadTempLocation+"/"+documentName+"."+Doc_Ext;
        		LogWritter.LogMsg("The file path location on server is "+filePath);
        		
        		try {
					// Canonical forms resolve ".." and links, so the containment test compares
					// real paths. A name of "../x" resolves to /tmp/x, whose parents never equal
					// /tmp/docs, so it is rejected.
					File baseFolder=new File(downloadTempLocation+"/").getCanonicalFile();
					File targetFile=new File(filePath).getCanonicalFile();
					if(!isInsideFolder(baseFolder, targetFile)) {
						obj.setOperationCode("-1");
		    			obj.setOperationStatus("Fail");
		    			obj.setOperationMessage("CALL:InputFieldValidation");
		    			obj.setErrorDescreption("Invalid document name provided");
		    			return obj;
					}
					// The file exists only so that its name and length can be read back below. It
					// is deleted right after its size is taken.
					OutputStream output= new FileOutputStream(filePath);
					output.write(bufferImage);
					output.close();
				} catch (FileNotFoundException f) {
					obj.setOperationCode("-1010");
	    			obj.setOperationStatus("Fail");
	    			obj.setOperationMessage("Unknown Error");
	    			obj.setErrorDescreption(f.toString());
	    			return obj;
				} catch (IOException e) {
					obj.setOperationCode("-1010");
	    			obj.setOperationStatus("Fail");
	    			obj.setOperationMessage("Unknown Error");
	    			obj.setErrorDescreption(e.toString());
	    			return obj;
				}
				
		  	 File docFile=new File(filePath);

	         fileName=docFile.getName();	         
	         LogWritter.LogMsg("The file name is "+fileName);
	         
	         // getName of "/tmp/docs/a.b.pdf" is "a.b.pdf", and cutting at the last dot gives
	         // "a.b". The path always contains the dot that comes before the extension, so
	         // lastIndexOf finds a dot.
	         strDocumentName=fileName.substring(0,fileName.lastIndexOf("."));
	         LogWritter.LogMsg("The strDocumentName is "+strDocumentName);
	         
	         LogWritter.LogMsg("The strExtensionName is "+Doc_Ext);
	         
	         // The length is read before delete removes the file. delete's boolean result is not
	         // checked.
	         documentSize=docFile.length();
	         LogWritter.LogMsg("The documentSize is "+documentSize);
	         docFile.delete();
	         
	         // JPG, JPEG, TIF, TIFF and PNG, in any letter case, become type "I", and any other
	         // extension becomes "N". The value is sent as DocumentType in the NGOAddDocument
	         // request.
	         if(Doc_Ext.equalsIgnoreCase("JPG") || Doc_Ext.equalsIgnoreCase("TIFF") || Doc_Ext.equalsIgnoreCase("JPEG") || Doc_Ext.equalsIgnoreCase("TIF") || Doc_Ext.equalsIgnoreCase("PNG")){
	        	 DocumentType="I";
	        	 LogWritter.LogMsg("The DocumentType is in if loop"+DocumentType);
	         }	         
	         else{
	        	 DocumentType="N";   
	        	 LogWritter.LogMsg("The DocumentType is in else loop "+DocumentType);
	         }
        		
        		
        	
        	
        	String sessionId="";
        	
    		 // An empty session id means the connection step failed. The call then returns obj
    		 // with whatever getConnection set in it.
    		 sessionId =getConnection(obj);    	
    		   
    		   
    		   if (sessionId.equalsIgnoreCase(""))//for connection
    			{
    				LogWritter.LogMsg("Inside sessionId blank");
    				return obj;
    			}else if (!sessionId.equalsIgnoreCase(""))
    			{
    				
    				LogWritter.LogMsg("Calling callAddDocumentServiceOfProduct::");
    				
    				// Passes the static properties that readConfig loaded during this same call.
    				obj=callAddDocumentServiceOfProduct( bufferImage,Doc_Ext,  dataClassName, DataClassIndexNames, DataFieldIndexValue, obj,sessionId,p);
    	    	
    				LogWritter.LogMsg("After End callAddDocumentServiceOfProduct::");
        		
        			
        			return obj;
    			}
    		   else{
    			   
    			    obj.setOperationCode("-1010");
            		obj.setOperationStatus("Fail");
            		obj.setOperationMessage("Unknown Error");
       			    return obj;
    		   }
        	
        	}else{
        		
        		obj.setOperationCode("-1");
    			obj.setOperationStatus("Fail");
    			obj.setOperationMessage("CALL:InputFieldValidation");
    			obj.setErrorDescreption("Inavlid input format provided");
    			return obj;
        	}
        }
        }
        
	/**
	 * Only the target's parents are walked, never the target itself, so a target equal to the base
	 * folder returns false. Base /tmp/docs and target /tmp/docs/a/b.pdf match at the second
	 * parent. Both files need to be canonical for equals to compare real locations.
	 */
	private static boolean isInsideFolder(File baseFolder, File targetFile) {
		for (File parent = targetFile.getParentFile(); parent != null; parent = parent.getParentFile()) {
			if (parent.equals(baseFolder)) {
				return true;
			}
		}
		return false;
	}
        
	/**
	 * Makes up to two server calls. First, an APSelect looks up a stored randomnumber for the
	 * user. If that lookup succeeds, a WMConnect is always sent next, and its SessionId replaces
	 * the looked-up value, or "" replaces it when WMConnect fails. If an exception interrupts
	 * this, the catch fills obj and the method returns whatever sessionId held at that moment.
	 */
	private static String getConnection(CustomAddDocumentBean obj) {
	    	
	    	String sessionId="";
			try
	    	{
			
	    		String strOutputXML="";
				String inputData="";
				String outputData="";
				
				
				// Look up an existing session ID in the pdbconnection table
				String apSelectQuery="select randomnumber FROM pdbconnection where userindex =(select userindex from pdbuser where  Upper(username) = '" + username.toUpperCase().replace("'", "''") + "')" ;
				// The query above upper-cases the username and doubles its single quotes, so
				// o'neil is matched as 'O''NEIL' against Upper(username). The request is sent with
				// an empty SessionId.
				String strInputXML="<?xml version='1.0'?><APSelectWithColumnNames_Input><Option>APSelectWithColumnNames</Option><Query>" + apSelectQuery + "</Query>" + "<EngineName>"
				+ cabName + "</EngineName>" + "<SessionId>" + "</SessionId></APSelectWithColumnNames_Input>";
				LogWritter.LogMsg("APSelect Input Xml For getting session ID from pdbconnection:" + strInputXML);
				
				// The port is parsed from the iBootStrapPort text; a non-numeric port throws, and
				// the catch below reports code -1.
				strOutputXML = WFCallBroker.execute(strInputXML, sAppServerIP, Integer.parseInt(iBootStrapPort), 1);
				LogWritter.LogMsg("APSelect Output Xml For getting session ID from pdbconnection:" + strOutputXML);
				
				XMLParser sessionXMLParser = new XMLParser();
				sessionXMLParser.setInputXML(strOutputXML);
				
				String lstrMainCodeWI = sessionXMLParser.getValueOf("MainCode");
				// A missing or non-numeric MainCode makes parseInt throw, and the catch turns that
				// into code -1 with CALL:WMConnect.
				int sessionMainCode = Integer.parseInt(lstrMainCodeWI);
				
				LogWritter.LogMsg("APselect Output Main Code:" + sessionMainCode);
				// A failed lookup sets code -1103 and skips WMConnect entirely, so "" is returned.
				if(sessionMainCode!=0)
				{
					obj.setOperationCode("-1103");
					obj.setOperationStatus("Fail");
					obj.setOperationMessage("CALL:APSelectWithColumnNames");
					obj.setErrorDescreption("APSelectCallFailed");
				}
				else
				{
					String totalRecords=sessionXMLParser.getValueOf("Record");
					// Any Record value other than the text "0" is treated as a found row, and
					// randomnumber is read from the response.
					if (totalRecords.equalsIgnoreCase("0")) 
					{
						// No existing session; WMConnect below creates a new one
						LogWritter.LogMsg(" New Session ID created" + sessionId);					
					}
					else
					{
						sessionId=sessionXMLParser.getValueOf("randomnumber");
						LogWritter.LogMsg(" Session ID fetched from pdbconnection table" + sessionId);
					}
					
				// The decrypted username and password are placed into the request XML as they are.
				inputData="<?xml version=\"1.0\"?><WMConnect_Input><Option>WMConnect</Option><EngineName>"+cabName+"</EngineName>"+
					"<ApplicationInfo></ApplicationInfo><Participant><Name>"+username+"</Name>"+
			       "<Password>"+pass+"</Password>"
			       +"<Scope></Scope>"
			       +"<UserExist>N</UserExist><Locale>en-us</Locale><ParticipantType>U</ParticipantType>"+
			       "</Participant><Hook>No</Hook> </WMConnect_Input>";
				// The log line masks the password by replacing its exact Password element with
				// asterisks.
				LogWritter.LogMsg( "Connection Input Xml:" + inputData.replace("<Password>"+pass+"</Password>", "<Password>****</Password>"));
			
				 outputData= WFCallBroker.execute(inputData, sAppServerIP, Integer.parseInt(iBootStrapPort), 1);
				 LogWritter.LogMsg("Connection Output Xml:" + outputData);
					
				   XMLParser lobjXMLParser=new XMLParser();
				   lobjXMLParser.setInputXML(outputData);
					String lstrMainCode=lobjXMLParser.getValueOf("MainCode");
					int lintMainCode = Integer.parseInt(lstrMainCode);
					// On failure, the server's MainCode becomes the operation code, its Subject
					// becomes the description, and the session id is cleared.
					if(lintMainCode!=0)
					{
						obj.setOperationCode(lstrMainCode);
			    			obj.setOperationStatus("Fail");
			    			obj.setOperationMessage("CALL:WMConnect");
			    			obj.setErrorDescreption(lobjXMLParser.getValueOf("Subject"));
			    			sessionId="";
					}
					else
					{		
						sessionId=lobjXMLParser.getValueOf("SessionId");
					}
				}
					   
	    	}catch(Exception e)
	    	{
	    		// Covers parse failures and broker errors from both requests; getMessage may give
	    		// null as the description.
	    		obj.setOperationCode("-1");
    			obj.setOperationStatus("Fail");
    			obj.setOperationMessage("CALL:WMConnect");
    			obj.setErrorDescreption(e.getMessage());	    		
	    	}
			return sessionId;
		}
	
    /*********************Call to AddDocument********************************/
        
      private CustomAddDocumentBean callAddDocumentServiceOfProduct(byte[] bufferImage,String Doc_Ext,String dataClassName,String DataClassIndexNames,String DataFieldIndexValue,CustomAddDocumentBean obj,String sessionId,Properties p){
        	// Works in two steps. AddDocumentFromBuffer stores the bytes on the configured volume
        	// and fills ISINDEX. NGOAddDocument then registers the document in ParentFolderIndex,
        	// pointing at the stored bytes through ISIndex as "docIndex#volumeId" and carrying the
        	// data-class fields. Every outcome, including exceptions, is written into obj, which
        	// is then returned.
        	String sMappedInputXml="";
    		String sOutputXml="";
    		
  		    try{
  		    	JPISIsIndex ISINDEX= new JPISIsIndex();
  		    	JPDBRecoverDocData JPISDEC= new JPDBRecoverDocData();
  		    	    
  		    	  	    		  
  		    	  	LogWritter.LogMsg("Calling AddDocument_MT");  
  		    		
  		    	  	// The port and volume id are parsed as short values, so a setting above 32767
  		    	  	// throws NumberFormatException, which the generic catch reports.
  		    	  	CPISDocumentTxn.AddDocumentFromBuffer(null,sAppServerIP ,Short.parseShort(iBootStrapPort ),cabName,Short.parseShort(volumeId),bufferImage,JPISDEC,"",ISINDEX);
  		            
  		    		LogWritter.LogMsg("After calling AddDocument_MT");
  		    	
  		    		LogWritter.LogMsg("Calling NGOAddDocument::");
  		    		// NoOfPages is fixed at 1 and versioning is set to Y. If dataClassName has no
  		    		// property, DataDefIndex is filled with the text "null", because concatenating
  		    		// a null String gives "null".
  		    		sMappedInputXml = "<?xml version=\"1.0\"?><NGOAddDocument_Input>" +
  		    				"<Option>NGOAddDocument</Option><CabinetName>"+cabName+"</CabinetName>"+
  		    		          "<UserDBId>"+sessionId+"</UserDBId>"+
  		    		          "<GroupIndex>0</GroupIndex>"+
  		    		          "<Document>"				     
  		    				+"<VersionFlag>Y</VersionFlag>"
  		    		        +"<ParentFolderIndex>"+ParentFolderIndex+"</ParentFolderIndex>"+
  		    		        "<DocumentName>"+strDocumentName+"</DocumentName>"+
  		    		        "<CreatedByAppName>"+Doc_Ext+"</CreatedByAppName>"+       
  		    		        "<Comment></Comment>"+ 
  		    		        "<VolumeIndex>"+volumeId+"</VolumeIndex>"+
  		    		        "<ISIndex>"+ISINDEX.m_nDocIndex+"#"+ISINDEX.m_sVolumeId+"</ISIndex>"+
  		    				"<NoOfPages>1</NoOfPages>"+		    		            
  		    		        "<DocumentType>"+DocumentType+"</DocumentType>"+ 
  		    		        "<DocumentSize>"+documentSize+"</DocumentSize>"+ 		  		    						      
  		    		        "<DataDefinition>"+
  		    		     	"<DataDefIndex>" + p.getProperty(dataClassName) + "</DataDefIndex>" + 
  		    		        "<Fields>";		      
  		    		      String dynamicDatadefString="";
  		    		      
  		    		   // DynamicExtraction
  		    			  String[] dataClassIndexNamesArray = DataClassIndexNames.split("#");
  		    			  // Names and values are paired by position after splitting on '#'.
  		    			  String[] dataFieldIndexValueArray= DataFieldIndexValue.split("#");
  		    			  LogWritter.LogMsg("The length of dataClassIndexNames "+dataClassIndexNamesArray.length);
  		    			  // The loop runs once per name. Names "A#B" with values "1#" give one
  		    			  // value, so i=1 throws ArrayIndexOutOfBoundsException, which the generic
  		    			  // catch reports. Extra values are ignored.
  		    			  for(int i=0;i < dataClassIndexNamesArray.length;i++)
  		    			  {
  		    				  LogWritter.LogMsg("value of dataClassIndexNames["+i+"] is"+dataClassIndexNamesArray[i]);
  		    				  // For each name N, the IndexId comes from property N and the
  		    				  // IndexType from property N_INDEXTYPE. The caller's value is
  		    				  // inserted as given.
  		    				  dynamicDatadefString += "<Field>"+"<IndexId>" + p.getProperty(dataClassIndexNamesArray[i]) + "</IndexId>" + 
  				    		     	   "<IndexType>" + p.getProperty(dataClassIndexNamesArray[i]+"_INDEXTYPE") + "</IndexType>" + 	
  				    		     	   "<IndexValue>" + dataFieldIndexValueArray[i] + "</IndexValue>" + "</Field>" ;	 
  		    			  }
  		    			    		    		          
  		    		        
  		    		     // The closing tags are appended after the loop so that every Field sits
  		    		     // inside Fields and DataDefinition.
  		    		     dynamicDatadefString += "</Fields>"+
  		    		        "</DataDefinition>"+    		       
  		    		        "</Document></NGOAddDocument_Input>"; 
  		    		     
  		    		   sMappedInputXml+=dynamicDatadefString;

		    		   LogWritter.LogMsg("Input xml For NGOAddDocument Call: "+sMappedInputXml);
		    		   
		    		   sOutputXml = WFCallBroker.execute(sMappedInputXml, sAppServerIP ,Integer.parseInt(iBootStrapPort), 1);
		    		   LogWritter.LogMsg("Output xml For NGOAddDocument Call: "+sOutputXml);
		    		   
		    		   
		    		   XMLParser lobjXMLParser=new XMLParser();
					   lobjXMLParser.setInputXML(sOutputXml);
						// Success here is read from the Status element, not from MainCode. Status
						// 0 returns Success with the new DocumentIndex; any other status returns
						// Fail with the Error text.
						String lstrMainCode=lobjXMLParser.getValueOf("Status");
						int lintMainCode = Integer.parseInt(lstrMainCode);
						if(lintMainCode==0)
						{
							obj.setOperationCode(lstrMainCode);
				    			obj.setOperationStatus("Success");
				    			obj.setOperationMessage("CALL:NGOAddDocument");
				    			obj.setDocumentIndex(lobjXMLParser.getValueOf("DocumentIndex"));
				    			return obj;
						}else{
							obj.setOperationCode(lstrMainCode);
			    			obj.setOperationStatus("Fail");
			    			obj.setOperationMessage("CALL:NGOAddDocument");
			    			obj.setErrorDescreption(lobjXMLParser.getValueOf("Error"));
			    			return obj;
						}	
  		    		
  		    	}catch(JPISException e){
  		    		
  		    		// Errors from the storage calls are told apart from other exceptions only by
  		    		// the message text; both use code -1.
  		    		obj.setOperationCode("-1");
	    			obj.setOperationStatus("Fail");
	    			obj.setOperationMessage("Unknown Error:AddDocument Call JPISException");
	    			obj.setErrorDescreption(e.toString());
	    			return obj;
  		    	} catch(Exception e){
  		    		
  		    		obj.setOperationCode("-1");
	    			obj.setOperationStatus("Fail");
	    			obj.setOperationMessage("Unknown Error:AddDocument Call Exception");
	    			obj.setErrorDescreption(e.toString());
	    			return obj;
  		    	}
  		    	
        }
      
        
        /**
         * Reloads config.properties on each call and overwrites every static setting. A missing
         * key leaves its field null rather than failing. The method returns "0" on success, or
         * "-1" after filling obj with a ReadConfigFile error.
         */
        private static String readConfig(CustomAddDocumentBean obj, String dataClassName) {

    		String readStatus="0";
    		try {
				p = new Properties();
				 // With user.dir set to /opt/app on Unix, this opens
				 // /opt/app/DIB_ATS_Config/DocWebserviceConfig/config.properties.
				 FileInputStream configStream = new FileInputStream(System.getProperty("user.dir")+System.getProperty("file.separator")+"DIB_ATS_Config"+System.getProperty("file.separator")+"DocWebserviceConfig"+System.getProperty("file.separator")+"config.properties");
				 try {
					 p.load(configStream);
				 } finally {
					 configStream.close();
				 }
				 LogWritter.LogMsg("Log Path--- "+System.getProperty("user.dir")+System.getProperty("file.separator")+"DIB_ATS_Config"+System.getProperty("file.separator")+"DocWebserviceConfig"+System.getProperty("file.separator")+"config.properties");
	    		
	    		 sAppServerIP		=p.getProperty("JTSIP");
	    		 LogWritter.LogMsg("The wrraper ip issss--- "+sAppServerIP);
	    		 
	    		 iBootStrapPort		=p.getProperty("JTSPort");
	    		 LogWritter.LogMsg("The ip port number is :::: "+iBootStrapPort);
	    		 
	    		 cabName			=p.getProperty("CabinetName");
	    		 LogWritter.LogMsg("The cabinate name is "+cabName); 	    		 
	    		 
	    		 ParentFolderIndex =p.getProperty("ParentFolderIndex");	    		 
	    		 LogWritter.LogMsg("The ParentFolderIndex::::::: "+ParentFolderIndex);	    		
	    		 
	    		 // The property key is the caller's data class name itself. The same key later
	    		 // supplies DataDefIndex.
	    		 dataClassId =p.getProperty(dataClassName);	    		 
	    		 LogWritter.LogMsg("The ParentFolderIndex::::::: "+ParentFolderIndex);
	    		 
	    		 volumeId=p.getProperty("volumeID");
	    		 LogWritter.LogMsg("The volume Id is "+volumeId);
	    		
	    		 downloadTempLocation =p.getProperty("downloadTempLocation");
	    		 LogWritter.LogMsg("The downloadLocation is ::::"+downloadTempLocation);

	    		// "0" is returned only when every step in the try block completes.
	    		readStatus="0";
				
			} catch (Exception e) {
				obj.setOperationCode("-1");
	    			obj.setOperationStatus("Fail");
	    			obj.setOperationMessage("CALL:ReadConfigFile");
	    			obj.setErrorDescreption(e.getMessage());
	    			readStatus="-1";
			}						 
    		return readStatus; 		
		}
        
        

}
