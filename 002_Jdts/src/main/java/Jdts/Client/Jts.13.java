package Jdts.Client;
import Jdts.DataObject.JPDBDataDefProperty;
import Jdts.DataObject.JPDBDocumentProperty;
import Jdts.DataObject.JPDBFolderProperty;
import Jdts.DataObject.JPDBGroupProperty;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBKeywordProperty;
import Jdts.DataObject.JPDBReference;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBUserProperty;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Every call sends one request built from the caller's arguments and reads one reply. Results come
 * back through the caller's holder objects (Status, counts, vectors), not through return values.
 */
public class Jts
{
  // This class will provide the commands/Methods to handle the communication
  // between the client and the server.

  public JtsConnection jtsConnect;

  /**
   * Fetches one page of users for a group into the caller's holders. Status and the counts are set
   * only when the server code is 0 or has magnitude 50000 or more. Codes with magnitude 1 to 1099
   * are thrown as JtsException. Codes from 1100 to 49999 leave every holder unchanged and throw
   * nothing.
   */
  public void NGOGetUserList(String cabinetName,int userDBId, 
                                     short groupIndex, short orderBy,
			             char sortOrder,int prevIndex,String lastSortField,
                                     short noOfRecordsToFetch,JPDBShort noOfRecordsFetched, 
				     JPDBShort totalNoOfRecords, JPDBInteger Status,Vector retUserList) throws JtsException
  {
    String serviceName = new String("NGOGetUserListExt");
    XMLFileProcessor fileProcessor = new XMLFileProcessor();
    StringBuffer XMLInput = new StringBuffer();
    // This call sits outside the try, so anything CreateInputFile throws escapes as it is, not as
    // a JtsException.
    XMLInput.append(fileProcessor.CreateInputFile(serviceName));
    int errorCode=0;
    String errMsg = new String();
    try
    {
      XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
      XMLInput.append(fileProcessor.WriteValueOf("GroupIndex",String.valueOf(groupIndex)));
      XMLInput.append(fileProcessor.WriteValueOf("OrderBy",String.valueOf(orderBy)));
      XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(sortOrder)));
      XMLInput.append(fileProcessor.WriteValueOf("PreviousIndex",String.valueOf(prevIndex)));
      // String.valueOf on a null String gives the text "null", so a null lastSortField is sent as
      // that word.
      XMLInput.append(fileProcessor.WriteValueOf("LastSortField",String.valueOf(lastSortField)));
      XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
      XMLInput.append(fileProcessor.CloseInputFile());

      // The finished request is handed to WriteFile before any of it is written to the connection.
      fileProcessor.WriteFile(XMLInput.toString());

      // This wraps the connection's own streams and takes the next object read as the reply to
      // this request. Nothing here synchronizes on jtsConnect.
      InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
      inoutStream.writeObject(XMLInput.toString());
      inoutStream.flush();

      String RecieveBuffer = inoutStream.readObject();

      XMLParser ParseThis = new XMLParser(RecieveBuffer);
      errorCode=ParseThis.getErrorCode();
      errMsg=ParseThis.getErrorMessage();

      // For example, -50012 passes this test and lands in Status with no exception. -1005 fails it
      // and is thrown from the finally block. 2000 fails it too but is not thrown.
      if(errorCode==0 || Math.abs(errorCode)>=50000)
      {
        Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
	// A nonzero Status here means a server code with magnitude 50000 or more, so counts and lists
	// keep their old values.
	if(Status.value == 0)
        {
          // The fetched count must be set before the list is parsed, because its value tells the
          // parser how many records to read.
          noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
          totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));

	  Vector temp = ParseThis.getUserList(noOfRecordsFetched.value); // Number of records
          Enumeration en = temp.elements();
	  // The caller's list is cleared only after parsing returned. A failed cast part way through
	  // leaves a partial list and becomes code -1000.
	  retUserList.removeAllElements();
          while (en.hasMoreElements())
          {
            retUserList.addElement(((JPDBUserProperty) en.nextElement()));
	  }
        }
      }
    }
    catch(IOException e)
    {
      // Both local codes, -1006 and -1000, have magnitude under 1100, so the finally block always
      // throws them.
      errorCode = -1006;
      errMsg = "Connection Lost.";
		    // Marks the connection as down so later users of jtsConnect can see it was lost.
		    jtsConnect.connectStatus = false;

    }
    catch(Exception e)
    {
      // This also covers a null jtsConnect and a ClassCastException from the list loop. The
      // exception text becomes the message.
      errorCode = -1000;
      errMsg = e.toString();
    }
    finally
    {
      // Throwing from finally is what turns the codes set in the catch blocks into a JtsException.
      // A server code outside 1 to 1099 returns normally.
      if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0)
      {
        throw (new JtsException(errorCode, errMsg));

      }
    }
  }

	/**
	 * Same request, reply and error handling as NGOGetUserList, for groups. mainGroupId is sent
	 * under the name MainGroupIndex.
	 */
	public void NGOGetGroupList(String cabinetName,int userDBId,short userIndex, 
                            short orderBy, char sortOrder,int prevIndex, String lastSortField,short noOfRecordsToFetch, 
                            short mainGroupId, JPDBShort noOfRecordsFetched,JPDBShort totalNoOfRecords, 
			    JPDBInteger Status, Vector returnGroupList) throws JtsException
  {
    String serviceName = new String("NGOGetGroupListExt");
    XMLFileProcessor fileProcessor = new XMLFileProcessor();
    StringBuffer XMLInput = new StringBuffer();
    XMLInput.append(fileProcessor.CreateInputFile(serviceName));
    int errorCode=0;
    String errMsg = new String();
    try
    {
      XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
      XMLInput.append(fileProcessor.WriteValueOf("UserIndex",String.valueOf(userIndex)));
      XMLInput.append(fileProcessor.WriteValueOf("OrderBy",String.valueOf(orderBy)));
      XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(sortOrder)));
      XMLInput.append(fileProcessor.WriteValueOf("PreviousIndex",String.valueOf(prevIndex)));
      // A null lastSortField is sent as the text "null".
      XMLInput.append(fileProcessor.WriteValueOf("LastSortField",String.valueOf(lastSortField)));
      XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
      XMLInput.append(fileProcessor.WriteValueOf("MainGroupIndex",String.valueOf(mainGroupId)));
      XMLInput.append(fileProcessor.CloseInputFile());

      fileProcessor.WriteFile(XMLInput.toString());

      InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
      inoutStream.writeObject(XMLInput.toString());
      inoutStream.flush();

      String RecieveBuffer = inoutStream.readObject();

      XMLParser ParseThis = new XMLParser(RecieveBuffer);
      errorCode=ParseThis.getErrorCode();
      errMsg=ParseThis.getErrorMessage();

      if(errorCode==0 || Math.abs(errorCode)>=50000)
      {
        Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
	if(Status.value == 0)
	{
          noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
          totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));

	  // Reads as many groups as the fetched count just set above.
	  Vector temp = ParseThis.getGroupList(noOfRecordsFetched.value);
          Enumeration en = temp.elements();
	  returnGroupList.removeAllElements();
          while (en.hasMoreElements())
          {
            returnGroupList.addElement(((JPDBGroupProperty) en.nextElement()));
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
      if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0)
      {
        throw (new JtsException(errorCode, errMsg));

      }
    }
  }

/**
 * Same request, reply and error handling as NGOGetUserList, for data definitions, with no group
 * filter.
 */
public void NGOGetDataDefList(String cabinetName,int userDBId,
                                     short orderBy,
			             char sortOrder,int prevIndex,String lastSortField,
                                     short noOfRecordsToFetch,JPDBShort noOfRecordsFetched, 
				     JPDBShort totalNoOfRecords, JPDBInteger Status,Vector returnDataDefPropertyList) throws JtsException
  {
    String serviceName = new String("NGOGetDataDefListExt");
    XMLFileProcessor fileProcessor = new XMLFileProcessor();
    StringBuffer XMLInput = new StringBuffer();
    XMLInput.append(fileProcessor.CreateInputFile(serviceName));
    int errorCode=0;
    String errMsg = new String();
    try
    {
      XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
      XMLInput.append(fileProcessor.WriteValueOf("OrderBy",String.valueOf(orderBy)));
      XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(sortOrder)));
      XMLInput.append(fileProcessor.WriteValueOf("PreviousIndex",String.valueOf(prevIndex)));
      XMLInput.append(fileProcessor.WriteValueOf("LastSortField",String.valueOf(lastSortField)));
      XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
      XMLInput.append(fileProcessor.CloseInputFile());

      fileProcessor.WriteFile(XMLInput.toString());

      InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
      inoutStream.writeObject(XMLInput.toString());
      inoutStream.flush();

      String RecieveBuffer = inoutStream.readObject();

      XMLParser ParseThis = new XMLParser(RecieveBuffer);
      errorCode=ParseThis.getErrorCode();
      errMsg=ParseThis.getErrorMessage();

      if(errorCode==0 || Math.abs(errorCode)>=50000)
      {
        Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
	if(Status.value == 0)
        {
          noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
          totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));

	  Vector temp = new Vector();
	  temp = ParseThis.getDataDefList(noOfRecordsFetched.value);
          Enumeration en = temp.elements();
	  returnDataDefPropertyList.removeAllElements();
          while (en.hasMoreElements())
          {
            returnDataDefPropertyList.addElement(((JPDBDataDefProperty) en.nextElement()));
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
      if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0)
      {
        throw (new JtsException(errorCode, errMsg));
      }
    }
  }
 /**
  * Same request, reply and error handling as NGOGetUserList, for dictionary keywords, with a name
  * query and an authorization flag.
  */
 public void NGOGetAllKeyWordFromDict(String cabinetName,int userDBId, short groupId,
                  String queryOnName,char authorizationFlag, short orderBy, char sortOrder,int prevIndex, String lastSortField,
		  short noOfRecordsToFetch, JPDBShort noOfRecordsFetched,JPDBShort totalNoOfRecords, 
		  JPDBInteger Status,Vector resultSet) throws JtsException 
  {
    String serviceName = new String("NGOGetAllKeyWordFromDictExt");
    XMLFileProcessor fileProcessor = new XMLFileProcessor();
    StringBuffer XMLInput = new StringBuffer();
    XMLInput.append(fileProcessor.CreateInputFile(serviceName));
    int errorCode=0;
    String errMsg = new String();
    try
    {
      XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
      XMLInput.append(fileProcessor.WriteValueOf("GroupIndex",String.valueOf(groupId)));
      XMLInput.append(fileProcessor.WriteValueOf("AuthorizationFlag",String.valueOf(authorizationFlag)));
      // queryOnName is passed without String.valueOf, so a null reaches WriteValueOf unchanged.
      XMLInput.append(fileProcessor.WriteValueOf("QueryOnName",queryOnName));
      XMLInput.append(fileProcessor.WriteValueOf("OrderBy",String.valueOf(orderBy)));
      XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(sortOrder)));
      XMLInput.append(fileProcessor.WriteValueOf("PreviousIndex",String.valueOf(prevIndex)));
      XMLInput.append(fileProcessor.WriteValueOf("LastSortField",String.valueOf(lastSortField)));
      XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
      XMLInput.append(fileProcessor.CloseInputFile());

      fileProcessor.WriteFile(XMLInput.toString());

	
      InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
      inoutStream.writeObject(XMLInput.toString());
      inoutStream.flush();

      String RecieveBuffer = inoutStream.readObject();

      XMLParser ParseThis = new XMLParser(RecieveBuffer);
      errorCode=ParseThis.getErrorCode();
      errMsg=ParseThis.getErrorMessage();

      if(errorCode==0 || Math.abs(errorCode)>=50000)
      {
        Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
	if(Status.value == 0)
        {
				noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
				totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
				
	  			Vector temp = ParseThis.getKeywordsList(noOfRecordsFetched.value);
          			Enumeration en = temp.elements();
          			// resultSet is never cleared here, so fetched keywords are appended after
          			// whatever the caller already holds, and repeated calls accumulate.
          			while (en.hasMoreElements())
          			{
            			resultSet.addElement(((JPDBKeywordProperty) en.nextElement()));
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
      if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0)
      {
        throw (new JtsException(errorCode, errMsg));

      }
    }
  }

 /**
  * Same request, reply and error handling as NGOGetUserList, for folders under folderIndex.
  * creationDateTime is sent as CurrentDateTime.
  */
 public void NGOGetFolderList(String cabinetName, int userDBId, String creationDateTime,
               int folderIndex,int prevIndex, short noOfRecordsToFetch,JPDBShort noOfRecordsFetched,
               JPDBShort totalNoOfRecords, short orderBy,char dataAlsoFlag, char recursiveFlag, char sortOrder,
               String lastSortField,JPDBInteger Status,Vector retFolderList) throws JtsException
  {
    String serviceName = new String("NGOGetFolderListExt");
    XMLFileProcessor fileProcessor = new XMLFileProcessor();
    StringBuffer XMLInput = new StringBuffer();
    XMLInput.append(fileProcessor.CreateInputFile(serviceName));
    int errorCode=0;
    String errMsg = new String();
    try
    {
      XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
      XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime",creationDateTime));
      XMLInput.append(fileProcessor.WriteValueOf("FolderIndex",String.valueOf(folderIndex)));
      XMLInput.append(fileProcessor.WriteValueOf("RecursiveFlag",String.valueOf(recursiveFlag)));
      XMLInput.append(fileProcessor.WriteValueOf("PreviousIndex",String.valueOf(prevIndex)));
      // Unlike the other list calls, lastSortField goes through without String.valueOf, so a null
      // is not turned into "null".
      XMLInput.append(fileProcessor.WriteValueOf("LastSortField",lastSortField));
      XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
      XMLInput.append(fileProcessor.WriteValueOf("OrderBy",String.valueOf(orderBy)));
      XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(sortOrder)));
      XMLInput.append(fileProcessor.WriteValueOf("DataAlsoFlag",String.valueOf(dataAlsoFlag)));
      XMLInput.append(fileProcessor.CloseInputFile());

      fileProcessor.WriteFile(XMLInput.toString());

      InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
      inoutStream.writeObject(XMLInput.toString());
      inoutStream.flush();

      String RecieveBuffer = inoutStream.readObject();

      XMLParser ParseThis = new XMLParser(RecieveBuffer);
      errorCode=ParseThis.getErrorCode();
      errMsg=ParseThis.getErrorMessage();

      if(errorCode==0 || Math.abs(errorCode)>=50000)
      {
        Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
	if(Status.value == 0)
        {
          noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
          totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));


          Vector temp = ParseThis.getFolderList(noOfRecordsFetched.value); // Number of records
          Enumeration en = temp.elements();
	  retFolderList.removeAllElements();
          while (en.hasMoreElements())
          {
            retFolderList.addElement(((JPDBFolderProperty) en.nextElement()));
	  }
        }
      }
    }
    catch(IOException e)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
		    jtsConnect.connectStatus = false;    }
    catch(Exception e)
    {
      errorCode = -1000;
      errMsg = e.toString();
    }
    finally
    {
      if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0)
      {
        throw (new JtsException(errorCode, errMsg));

      }
    }
  }

  /**
   * Same error handling as NGOGetUserList, but one reply carries two pages: documents and their
   * references. Each page has its own previous index, sort field, order and fetch size. The
   * reference holders are set only when Status is 0.
   */
  public void NGOGetDocumentList(String cabinetName, int userDBId, String creationDateTime,int folderIndex,
                     int docIndex, int prevIndex, String lastSortField,short startFrom, 
                     short noOfRecordsToFetch, short orderBy,char sortOrder, char dataAlsoFlag, 
		     int prevRefIndex,String lastRefField, short refOrderBy,char refSortOrder, 
		     short noOfRefToFetch, JPDBShort noOfRecordsFetched,JPDBShort totalNoOfRecords, 
		     JPDBShort noOfReferenceFetched, JPDBShort totalNoOfReference, 
		     char recursiveFlag, char docType, JPDBInteger Status, Vector retDocumentList, 
		     Vector refList) throws JtsException
  {
    String serviceName = new String("NGOGetDocumentListExt");
    XMLFileProcessor fileProcessor = new XMLFileProcessor();
    StringBuffer XMLInput = new StringBuffer();
    XMLInput.append(fileProcessor.CreateInputFile(serviceName));

    int errorCode=0;
    String errMsg = new String();
    try
    {
      XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
      XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime",creationDateTime));
      XMLInput.append(fileProcessor.WriteValueOf("FolderIndex",String.valueOf(folderIndex)));
      XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex",String.valueOf(docIndex)));
      XMLInput.append(fileProcessor.WriteValueOf("PreviousIndex",String.valueOf(prevIndex)));
      // lastSortField and lastRefField are passed as is, so nulls reach WriteValueOf unchanged.
      XMLInput.append(fileProcessor.WriteValueOf("LastSortField",lastSortField));
      XMLInput.append(fileProcessor.WriteValueOf("StartPos",String.valueOf(startFrom)));
      XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
      XMLInput.append(fileProcessor.WriteValueOf("OrderBy",String.valueOf(orderBy)));
      XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(sortOrder)));
      XMLInput.append(fileProcessor.WriteValueOf("DataAlsoFlag",String.valueOf(dataAlsoFlag)));
      XMLInput.append(fileProcessor.WriteValueOf("PreviousRefIndex",String.valueOf(prevRefIndex)));
      XMLInput.append(fileProcessor.WriteValueOf("LastRefField",lastRefField));
      XMLInput.append(fileProcessor.WriteValueOf("RefOrderBy",String.valueOf(refOrderBy)));
      XMLInput.append(fileProcessor.WriteValueOf("RefSortOrder",String.valueOf(refSortOrder)));
	  XMLInput.append(fileProcessor.WriteValueOf("NoOfReferenceToFetch",String.valueOf(noOfRefToFetch)));
	  XMLInput.append(fileProcessor.WriteValueOf("RecursiveFlag",String.valueOf(recursiveFlag)));
	  XMLInput.append(fileProcessor.WriteValueOf("DocumentType",String.valueOf(docType)));
	  
      XMLInput.append(fileProcessor.CloseInputFile());

      fileProcessor.WriteFile(XMLInput.toString());

      InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
      inoutStream.writeObject(XMLInput.toString());
      inoutStream.flush();

      String RecieveBuffer = inoutStream.readObject();

      XMLParser ParseThis = new XMLParser(RecieveBuffer);
      errorCode=ParseThis.getErrorCode();
      errMsg=ParseThis.getErrorMessage();

      if(errorCode==0 || Math.abs(errorCode)>=50000)
      {
        Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
	if(Status.value == 0)
        {
          noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
          totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
          // Both reference counts must be set here, before getReferenceList below uses the fetched
          // one.
          noOfReferenceFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfReferenceFetched")));
          totalNoOfReference.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfReference")));

	  Vector temp = ParseThis.getDocumentList(noOfRecordsFetched.value); // Number of records
          Enumeration en = temp.elements();
	  retDocumentList.removeAllElements();
          while (en.hasMoreElements())
          {
            retDocumentList.addElement(((JPDBDocumentProperty) en.nextElement()));
	  }
     
          // Clearing temp is safe only because its elements were already copied into
          // retDocumentList. The variable is then reused for the reference list.
          temp.removeAllElements();
	  temp = ParseThis.getReferenceList(noOfReferenceFetched.value); // Number of records
          en = temp.elements();
	  // A failed cast in the document loop ends the call before this point, leaving refList with
	  // its old contents.
	  refList.removeAllElements();
          while (en.hasMoreElements())
          {
            refList.addElement((JPDBReference) en.nextElement());
	  }
        } 
      }
    }
    catch(IOException e)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
		    jtsConnect.connectStatus = false;    }
    catch(Exception e)
    {
      errorCode = -1000;
      errMsg = e.toString();
    }
    finally
    {
      if(Math.abs(errorCode)<1100 && Math.abs(errorCode)>0)
      {
        throw (new JtsException(errorCode, errMsg));

      }
    }
  }


}
