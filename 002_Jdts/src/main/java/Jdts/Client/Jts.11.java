package Jdts.Client;
import Jdts.DataObject.JPDBAttachment;
import Jdts.DataObject.JPDBChar;
import Jdts.DataObject.JPDBFolderProperty;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBKeywordProperty;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Client calls for the JTS service. Each method builds one XML request, writes it on jtsConnect,
 * reads one reply and parses it. Results go back through the mutable JPDB holder and Vector
 * arguments, never through return values.
 */
public class Jts
{
	/**
	 * Must be connected before any method is called. Every call reads and writes its streams in
	 * turn, so a call must not overlap another on the same connection.
	 */
	public JtsConnection jtsConnect;

	/**
	 * Deletes one or more attachments of a document page. The result code is returned in Status.
	 */
	public void NGODeleteAttachment(String cabinetName, int userDBId, int docIndex, int pageNo, String attachNames, JPDBInteger Status) throws JtsException
	{
		String serviceName = new String("NGODeleteAttachment");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{
			// Separator character for the list of attachment names.
			char arrDelim[] = {(char)0xFF};
			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
			//Create Field Block
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(docIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("PageNo", String.valueOf(pageNo)));
			// attachNames is a list separated by the 0xFF character, and each token becomes its
			// own AttachmentName element. StringTokenizer drops empty tokens, so an empty string
			// or adjacent separators add no element. A null string ends up as -1000.
			StringTokenizer st = new StringTokenizer(attachNames, new String(arrDelim));
			while (st.hasMoreTokens())
			{
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("AttachmentName", str));
			}

			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			// The same text passed to WriteFile is the text sent below.
			fileProcessor.WriteFile(XMLInput.toString());
			
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			// The request is flushed before the blocking read, so the reply is not awaited while
			// the request still sits in a buffer.
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// Status is filled only for 0 or a magnitude of at least 50000. Outputs beyond Status
			// are written only when the code is 0, so for the 50000-range codes the caller's other
			// holders keep what they held.
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

			}

		}
		catch(IOException e)
                {
				errorCode = -1006;
				errMsg = "Connection Lost.";
				// Marks the shared connection as dead so later calls on this Jts can tell. Only an
				// IOException does this. Other failures leave connectStatus alone.
				jtsConnect.connectStatus = false;
                }
		catch(Exception e)
                {
				// Any other exception is reported as -1000 with its toString as the message. That
				// includes a null argument, an unset jtsConnect, or a bad cast while copying
				// results.
				errorCode = -1000;
				errMsg = e.toString();
        }
		finally
		{
			// Only magnitudes 1 to 1099 are thrown, which covers the local -1006 and -1000.
			// Because every exception is caught above, this throw is the only way a failure leaves
			// the method. Codes of 0 or 50000 and above come back through Status instead.
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Sends inoutAttach and, on success, replaces it with the attachment from the reply.
	 */
	public void NGOModifyAttachment(String cabinetName, int userDBId, JPDBInteger Status, JPDBAttachment inoutAttach) throws JtsException
	{
		String serviceName = new String("NGOModifyAttachment");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));

			XMLInput.append(fileProcessor.WriteAttachment(inoutAttach));

			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				// inoutAttach is sent in the request and overwritten with the server's copy only
				// on success.
				if(Status.value == 0)
					inoutAttach.copy(ParseThis.getAttachment());
			}

		}
		catch(IOException e)
        {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e)
        {    	
				errorCode = -1000;
				errMsg = e.toString();
        }
		finally
		{
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * foldDocFlag is sent as the ObjectType character and foldDocIndex as the ObjectIndex.
	 */
	public void NGODetachDDI(String cabinetName, int userDBId, char foldDocFlag,int foldDocIndex, JPDBInteger Status) throws JtsException
	{
		String serviceName = new String("NGODetachDDI");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
			//Create Field Block
			XMLInput.append(fileProcessor.WriteValueOf("ObjectType", String.valueOf(foldDocFlag)));
			XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex", String.valueOf(foldDocIndex)));
			
			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			}

		}
		catch(IOException e)
                {
				errorCode = -1006;
				errMsg = "Connection Lost.";
				jtsConnect.connectStatus = false;
                }
		catch(Exception e)
                {
				errorCode = -1000;
				errMsg = e.toString();
        }
		finally
		{
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * versionNo is truncated to one decimal place before sending. type is in/out.
	 */
	public void NGOProcessLocks(String cabinetName, int userDBId, String currentDate, BigDecimal versionNo,
								JPDBChar type, char objectType, int objectIndex, JPDBInteger Status) throws JtsException
	{
		String serviceName = new String("NGOProcessLocks");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
			//Create Field Block
			XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", currentDate));
			XMLInput.append(fileProcessor.WriteValueOf("Type", String.valueOf(type.value)));
			String str = versionNo.toString();
			// Keeps one digit after the point, truncating rather than rounding: "2.57" gives
			// "2.5". With no point, as in "12", indexOf is -1 and only "1" is kept.
			str = str.substring(0 , str.indexOf(".") + 2);
			XMLInput.append(fileProcessor.WriteValueOf("VersionNo", str));
			XMLInput.append(fileProcessor.WriteValueOf("ObjectType", String.valueOf(objectType)));
			XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex", String.valueOf(objectIndex)));

			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if(Status.value == 0)
					type.copy(new JPDBChar(new String(ParseThis.getValueOf("Type")).charAt(0)));
			}
		}
		catch(IOException e)
        {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e)
        {    	
				errorCode = -1000;
				errMsg = e.toString();
        }
		finally
		{
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Pages through aliases using startFrom and noOfRecordsToFetch. Both counts and the list are
	 * set only on a zero status.
	 */
	public void NGOGetAliasList(String cabinetName, int userDBId, short groupId, String keyword, short startFrom, 
								short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords,
								JPDBInteger Status, Vector aliasList) throws JtsException
	{
		String serviceName = new String("NGOGetAliasList");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
			//Create Field Block
			XMLInput.append(fileProcessor.WriteValueOf("GroupIndex", String.valueOf(groupId)));
			// Keyword uses the same 0xFF separator as attachment names, and each token becomes a
			// Keyword element.
			char arrDelim[] = {(char)0xFF};
			StringTokenizer st = new StringTokenizer(keyword, new String(arrDelim));
			while (st.hasMoreTokens())
			{
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("Keyword", str));
			}
			XMLInput.append(fileProcessor.WriteValueOf("StartPos", String.valueOf(startFrom)));
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch", String.valueOf(noOfRecordsToFetch)));

			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if(Status.value == 0)
				{					
					// Both counts must parse as short. A reply value that does not parse is
					// reported as -1000.
					noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
					int noOfFields = ParseThis.getNoOfFields("KeywordProperty");
					
					// The count is cast to short, so a count above 32767 wraps negative. For
					// example, 40000 becomes -25536.
					Vector temp = ParseThis.getKeywordsList((short)noOfFields);
					Enumeration en = temp.elements();
					// aliasList is emptied and refilled only on a zero status. On any other
					// outcome it keeps its previous elements.
					aliasList.removeAllElements();
					while(en.hasMoreElements())
						aliasList.addElement((JPDBKeywordProperty) en.nextElement());
				}
			
			}

		}
		catch(IOException e)
                {
				errorCode = -1006;
				errMsg = "Connection Lost.";
				jtsConnect.connectStatus = false;
                }
		catch(Exception e)
                {
				errorCode = -1000;
				errMsg = e.toString();
        }
		finally
		{
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}

	}

	/**
	 * Fetches the attachments of a page version into annotObj. versionNo is truncated as in
	 * NGOProcessLocks.
	 */
	public void NGOGetAttachment(String cabinetName, int userDBId, int documentIndex, int pageNo, String attachmentName,
								BigDecimal versionNo, JPDBInteger Status, Vector annotObj) throws JtsException
	{
		String serviceName = new String("NGOGetAttachment");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
			//Create Field Block
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(documentIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("PageNo", String.valueOf(pageNo)));
			XMLInput.append(fileProcessor.WriteValueOf("AttachmentName", attachmentName));
			String str = versionNo.toString();
			// Same one-decimal truncation as in NGOProcessLocks.
			str = str.substring(0 , str.indexOf(".") + 2);
			XMLInput.append(fileProcessor.WriteValueOf("VersionNo", str));

			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if(Status.value == 0)
				{
					// Same short cast as for the alias list. The whole annotObj vector is replaced
					// only on a zero status.
					short noOfRecords = (short)ParseThis.getNoOfFields("Attachment");
						
					Vector temp = ParseThis.getAttachment(noOfRecords);
					Enumeration en = temp.elements();
					annotObj.removeAllElements();
					while(en.hasMoreElements())
					{
						annotObj.addElement((JPDBAttachment) en.nextElement());
					}
				}
			}

		}
		catch(IOException e)
        {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e)
        {    	
				errorCode = -1000;
				errMsg = e.toString();
        }
		finally
		{
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}

	}

	/**
	 * Returns the cabinet counts as a single '#'-separated string in report.
	 */
	public void NGOGetCabinetReport(String cabinetName, int userDBId, char ftsInfoFlag, JPDBInteger Status, JPDBString report) throws JtsException
	{
		String serviceName = new String("NGOGetCabinetReport");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
			//Create Field Block
			XMLInput.append(fileProcessor.WriteValueOf("FTSInfoFlag", String.valueOf(ftsInfoFlag)));

			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if(Status.value == 0)
				{
					// The report holds ten values in this fixed order, each followed by '#',
					// including after the last. For example, "3#10#2#5#0#1#4#7#2#2048#". Callers
					// that split on '#' rely on this order.
					StringBuffer strBuffer = new StringBuffer();
					strBuffer.append(ParseThis.getValueOf("NoOfFolders"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("NoOfDocuments"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("NoOfDataDefinitions"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("NoOfAuthorizedKeywords"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("NoOfUnauthorizedKeywords"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("NoOfGlobalIndexes"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("NoOfDataTypeIndexes"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("NoOfUsers"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("NoOfGroups"));
					strBuffer.append("#");
					strBuffer.append(ParseThis.getValueOf("DataSize"));
					strBuffer.append("#");
					report.copy(new JPDBString(strBuffer.toString()));
				}
			}

		}
		catch(IOException e)
        {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e)
        {   
				errorCode = -1000;
				errMsg = e.toString(); 
        }
		finally
		{
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Fills resultSet with the ancestor folders of folderIndex when any are returned.
	 */
	public void NGOGetAncestorList(String cabinetName, int userDBId, int folderIndex, JPDBInteger Status, Vector resultSet) throws JtsException
	{
		String serviceName = new String("NGOGetAncestorList");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
			//Create Field Block
			XMLInput.append(fileProcessor.WriteValueOf("FolderIndex", String.valueOf(folderIndex)));

			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if(Status.value == 0)
				{
					int noOfFolders = ParseThis.getNoOfFields("Folder");
					// resultSet is cleared only when at least one folder comes back. A successful
					// reply with no folders leaves the caller's earlier contents in place.
					if(noOfFolders > 0)
					{
						Vector temp = ParseThis.getFolderList((short)noOfFolders);
						Enumeration en = temp.elements();
						resultSet.removeAllElements();
						while(en.hasMoreElements())
							resultSet.addElement((JPDBFolderProperty) en.nextElement());
					}
				}
			}

		}
		catch(IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e)
		{ 
			errorCode = -1000;
			errMsg = e.toString();
		}
		finally
		{
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Sends the version comment for one version of the document. versionNo is truncated as in
	 * NGOProcessLocks.
	 */
	public void NGOModifyDocumentVersion(String cabinetName, int userDBId, int docIndex, BigDecimal versionNo,
									 String versionComment, JPDBInteger Status) throws JtsException
	{
		String serviceName = new String("NGOModifyDocumentVersion");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput= new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		//Default Values
		int errorCode = 0;
		String errMsg = new String();

		try
		{			
			//Set Connect Information.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
				
			//Create Field Block
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(docIndex)));
			String str = versionNo.toString();
			// Same one-decimal truncation as in NGOProcessLocks.
			str = str.substring(0 , str.indexOf(".") + 2);
			XMLInput.append(fileProcessor.WriteValueOf("VersionNo", str));
			XMLInput.append(fileProcessor.WriteValueOf("VersionComment", versionComment));

			//Close InputFile
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			
			//Send the request and read the reply
			InputOutputStream inoutStream =
				new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
				
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			
			//Parse the JTS reply
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if((errorCode == 0) || (Math.abs(errorCode) >= 50000))
			{
				//Get the values
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				
			}

		}
		catch(IOException e)
        {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		}
		catch(Exception e)
        {    
				errorCode = -1000;
				errMsg = e.toString();
        }
		finally
		{
			if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
			{					
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

}
