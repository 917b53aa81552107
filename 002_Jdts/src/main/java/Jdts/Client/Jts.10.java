package Jdts.Client;
import Jdts.DataObject.JPDBApplicationProperty;
import Jdts.DataObject.JPDBAttachment;
import Jdts.DataObject.JPDBAuditLog;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBServiceProperty;
import Jdts.DataObject.JPDBShort;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each method runs one request/response round trip: it builds an XML request, writes it to the
 * connection, reads one reply and copies the results into the caller's holder objects. Errors come
 * back either through Status or as a JtsException.
 */
public class Jts 
{

	/**
	 * This must be set before any call. If it is null, the stream lookup throws, which becomes
	 * code -1000 and is rethrown as a JtsException. No method here locks it, so two threads
	 * calling at once would share the same streams.
	 */
	public JtsConnection jtsConnect;
	
	public void NGOFetchLog(String cabinetName, int userDBId, String actionLogIdList, String groupUserIdList, char groupUserFlag, String objectIdList, char objectType, JPDBInteger noOfEntries, JPDBInteger Status, Vector retLog)
		throws JtsException
	{
		String serviceName=new String("NGOFetchLog");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		int errorCode=0;
		String errMsg=new String();
	
		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		
		// StringTokenizer skips empty tokens, so "3##5#" sends only 3 and 5. An empty list still
		// writes the opening and closing tags. A null list throws, which surfaces as a
		// JtsException with code -1000.
		StringTokenizer st = new StringTokenizer(actionLogIdList,"#");
			XMLInput.append(fileProcessor.StartTag("ActionLogIds"));
			while (st.hasMoreTokens()){
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("ActionLogId",str));
			}
			//*** Write closing tag for ActionLogIds
			XMLInput.append(fileProcessor.EndTag("ActionLogIds"));
        // Group user ids are split on "#" in the same way as the action log ids, with empty tokens
        // dropped.
        st = new StringTokenizer(groupUserIdList,"#");
			XMLInput.append(fileProcessor.StartTag("GroupUserIds"));
			while (st.hasMoreTokens()){
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("GroupUserIndex",str));
			}
			
			//*** Write closing tag for GroupUserIds
			XMLInput.append(fileProcessor.EndTag("GroupUserIds"));
			
		 	// The flag is sent as a one-character string.
		 	XMLInput.append(fileProcessor.WriteValueOf("GroupUserFlag",String.valueOf(groupUserFlag)));

        // Object ids use the same "#" splitting rule and are wrapped in an ObjectIds element.
        st = new StringTokenizer(objectIdList,"#");
			XMLInput.append(fileProcessor.StartTag("ObjectIds"));
			while (st.hasMoreTokens()){
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex",str));
			}
			//*** Write closing tag for ObjectIds
			XMLInput.append(fileProcessor.EndTag("ObjectIds"));

			XMLInput.append(fileProcessor.WriteValueOf("ObjectType",String.valueOf(objectType)));
		
		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		// A new wrapper is made for every call around the same connection streams. The request
		// must be flushed before the reply is read, or the read can wait forever.
		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        inoutStream.writeObject(XMLInput.toString());
        
        inoutStream.flush();

        //*** Read data from Server
        String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message

			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// A nonzero code whose absolute value is under 50000 ends the call here, and Status
			// and the outputs stay as the caller passed them. The finally block still runs, so a
			// code from 1 to 1099 either way becomes a JtsException, while a code from 1100 to
			// 49999 ends the call with no sign of failure. Integer.MIN_VALUE also ends up here
			// with no exception, because Math.abs leaves it negative.
			if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
			Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			// Codes of 50000 or more get past the early return and are stored in Status. In that
			// case this check is false and the outputs are left alone.
			if(Status.value==0){
			    // Extract output specific to this method
				noOfEntries.copy(JPDBInteger.parseInt(ParseThis.getValueOf("NoOfEntries")));

                // The count is narrowed to short. For example, 40000 entries becomes -25536.
                Vector temp = ParseThis.getAuditLog((short)noOfEntries.value);
				
                Enumeration en = temp.elements();
                // The caller's vector is cleared only after the reply parsed without error. On any
                // failure it keeps its earlier contents.
                retLog.removeAllElements();
                while(en.hasMoreElements())
                    retLog.addElement((JPDBAuditLog)en.nextElement());
			
            }
	    }
		catch(IOException e){
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			// Any I/O failure marks the connection as down. This happens whether the failure was
			// in writing the request or reading the reply.
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			// Every other failure, such as a parse error, a bad number or a null argument, becomes
			// code -1000 with the exception text as the message.
			errMsg = e.toString();
		}
		finally {
			// This runs after the early return too, so it turns the local codes -1006 and -1000,
			// and any server code with absolute value 1 to 1099, into a JtsException. Because it
			// throws from finally, the exception replaces the normal return.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}

				

	/**
	 * Status is set only when the server code is zero or has an absolute value of 50000 or more.
	 */
	public void NGODeleteReferences(String cabinetName, int userDBId, String currDateTime, int srcIndex, char foldDocFlag, char deleteAll, String destFolderList, JPDBInteger Status)
		throws JtsException
	{
		String serviceName=new String("NGODeleteReferences");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

				
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		 
		 //*** Call Write Date
		 
		 XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", currDateTime));
		
		 // srcIndex is sent under the FolderIndex tag.
		 XMLInput.append(fileProcessor.WriteValueOf("FolderIndex", String.valueOf(srcIndex)));
				
		 // foldDocFlag is sent under the ObjectType tag.
		 XMLInput.append(fileProcessor.WriteValueOf("ObjectType", String.valueOf(foldDocFlag)));
		
		 XMLInput.append(fileProcessor.WriteValueOf("DeleteAll", String.valueOf(deleteAll)));
		
		 // These ObjectIndex elements are written straight after DeleteAll, with no wrapping
		 // element, unlike the lists in NGOFetchLog.
		 StringTokenizer st = new StringTokenizer(destFolderList,"#");
		 while (st.hasMoreTokens()){
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex",str));
			}
		
		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	//*** Read data from Server
        	String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message

			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// The same early-return rule applies here. An absolute value from 1 to 1099 is thrown
			// by the finally block, and from 1100 to 49999 it returns quietly.
			if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

	
		}
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}

	public void NGORegisterServices(String cabinetName, int userDBId, JPDBServiceProperty inoutService, JPDBInteger Status)
		throws JtsException
	{
		String serviceName=new String("NGORegisterServices");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
				
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		 
		//*** Write ServiceInfo
		XMLInput.append(fileProcessor.WriteServiceProperty(inoutService));

		
		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	//*** Read data from Server
        	String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		

		// The service is overwritten whenever the call gets past the early return. This includes
		// codes of 50000 or more, because there is no Status check here.
		inoutService.copy(ParseThis.getServiceProperty());
		
		}
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}
	
	public void NGOGetServices(String cabinetName, int userDBId, JPDBShort noOfRecords, JPDBInteger Status, Vector resultSet)
		throws JtsException
	{
		String serviceName=new String("NGOGetServices");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		

		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	//*** Read data from Server
        	String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

		// When the status is nonzero, noOfRecords and resultSet are left unchanged.
		if(Status.value==0){
		    // Extract output specific to this method
			noOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecords")));
            Vector temp = ParseThis.getServiceList(noOfRecords.value);
				
            Enumeration en = temp.elements();
            // The result set is replaced only once the whole list has been parsed.
            resultSet.removeAllElements();
            while(en.hasMoreElements())
                resultSet.addElement((JPDBServiceProperty)en.nextElement());
            } 
			
        }	

	   
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		    catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}
	
	public void NGODeleteServices(String cabinetName, int userDBId, short serviceIndex, JPDBInteger Status)
		throws JtsException
	{
		String serviceName=new String("NGODeleteServices");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		
		// The short index is sent as its decimal text.
		XMLInput.append(fileProcessor.WriteValueOf("ServiceIndex", String.valueOf(serviceIndex)));		 
		
		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	//*** Read data from Server
        	String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		
        }	
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}
	
	public void NGOModifyServices(String cabinetName, int userDBId, JPDBServiceProperty inoutService, JPDBInteger Status)
		throws JtsException
	{
		String serviceName=new String("NGOModifyServices");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		
		XMLInput.append(fileProcessor.WriteServiceProperty(inoutService));		 
		
		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());
				
		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	String RecieveBuffer = inoutStream.readObject();
        

		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		// The same early-return rule applies as in the other methods.
		if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		
        }	
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}

	public void NGOAddApplicationInfo(String cabinetName, int userDBId, JPDBApplicationProperty inoutApplication, JPDBInteger Status)
		throws JtsException
	{
		String serviceName=new String("NGOAddApplicationInfo");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
		XMLInput.append(fileProcessor.WriteApplicationProperty(inoutApplication));


		
		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	//*** Read data from Server
        	String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

		// Unlike NGORegisterServices, the application is overwritten only when the status is zero.
		if(Status.value==0){
		    // Extract output specific to this method
			inoutApplication.copy(ParseThis.getApplicationProperty());
				
		} 
		}
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}
	
	public void NGODeleteApplicationInfo(String cabinetName, int userDBId, int createdByAppIndex, JPDBInteger Status)
		throws JtsException
	{
		String serviceName=new String("NGODeleteApplicationInfo");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

				
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		
		// createdByAppIndex is sent under the ApplicationIndex tag.
		XMLInput.append(fileProcessor.WriteValueOf("ApplicationIndex", String.valueOf(createdByAppIndex)));
		
		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	//*** Read data from Server
        	String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		
        }	
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}
	
	public void NGOGetApplicationInfoList(String cabinetName, int userDBId, char exclusiveFlag, int appIndex, JPDBInteger Status, Vector resultSet)
		throws JtsException
	{
		String serviceName=new String("NGOGetApplicationInfoList");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		
		
		XMLInput.append(fileProcessor.WriteValueOf("ExclusiveFlag", String.valueOf(exclusiveFlag)));
		 
		
		XMLInput.append(fileProcessor.WriteValueOf("ApplicationIndex", String.valueOf(appIndex)));
		 
		
		// The icon flag is always sent as Y, so the caller cannot turn it off.
		XMLInput.append(fileProcessor.WriteValueOf("IconFlag", String.valueOf('Y')));
		 
		
		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	//*** Read data from Server
        	String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
    
					if(Status.value==0){
		
						// The record count is kept locally and never reaches the caller. Only the
						// size of resultSet shows how many records came back.
						JPDBShort noOfRecordsFetched = new JPDBShort();
						noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecords")));
		
						Vector temp = ParseThis.getApplicationList(noOfRecordsFetched.value);
		                Enumeration en = temp.elements();
		                // On any failure resultSet keeps its previous contents.
		                resultSet.removeAllElements();
		                while(en.hasMoreElements())
		                    resultSet.addElement((JPDBApplicationProperty)en.nextElement());
		                }
		} 
		
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}

	/**
	 * Status comes before the attachment here, unlike the order of the other methods' parameters.
	 */
	public void NGOAddAttachment(String cabinetName, int userDBId, int docIndex, JPDBInteger Status, JPDBAttachment inoutAttach)
		throws JtsException
	{
		String serviceName=new String("NGOAddAttachment");
		
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
			
		int errorCode=0;
		String errMsg=new String();

		try{
		//*** Call writeConnectInfo
		XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
		
		
		// The document index is written before the attachment body, in that order.
		XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(docIndex)));
		
		XMLInput.append(fileProcessor.WriteAttachment(inoutAttach));

		//*** Call CloseInputFile
		XMLInput.append(fileProcessor.CloseInputFile());

		//***Call FileProcessor.WriteFile
		fileProcessor.WriteFile(XMLInput.toString());

		InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			
        	inoutStream.writeObject(XMLInput.toString());
        
        	inoutStream.flush();

        	//*** Read data from Server
        	String RecieveBuffer = inoutStream.readObject();

		//Initialize XMLParser
		XMLParser ParseThis = new XMLParser(RecieveBuffer);
			
		//Use the parser to get the Error Code and Message
		errorCode = ParseThis.getErrorCode();
		errMsg = ParseThis.getErrorMessage();
		// inoutAttach is only written out and is never updated from the reply.
		if(errorCode != 0 && Math.abs(errorCode)<50000) return;
		
		//set the Status
		Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		
		
        }	
		catch(IOException e){
			
			errorCode = (int)-1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e){
			errorCode = (int)-1000;
			errMsg = e.toString();
		}
		finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) throw new JtsException(errorCode, errMsg);			
		}
	}

}
