package Jdts.Client;

import Jdts.DataObject.JPDBAnnotationGroupProperty;
import Jdts.DataObject.JPDBCabinetProperty;
import Jdts.DataObject.JPDBDocumentProperty;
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
import java.util.Vector;

/**
 * Client-side calls to the middleware services. Each call builds an XML request,
 * sends it over the connection and reads the values back from the XML reply.
 */
public class Jts {
  /** The connection instance to the middleware. */
  public JtsConnection jtsConnect;
  /**
   * Creates a new version of a document.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       currentDateTime                  Current Date and time as string. 
   * @param       docIndex                         Index of the document on which versioning 
   *                                               is to be performed. 
   * @param       versionNo                        Version number, sent with one decimal digit. 
   * @param       versionComment                   Comments for the version. 
   * @param       Status                           To hold the status of invocation. 
   * @param       document                         To hold the document that is returned. 
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGOCreateDocumentVersion (String  cabinetName, int userDBId, String currentDateTime, int docIndex, BigDecimal versionNo, String versionComment, JPDBInteger Status, JPDBDocumentProperty document)throws JtsException
{
    String serviceName = new String ("NGOCreateDocumentVersion");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    // errorCode starts at 0, so a call that ends without a reply error or an exception passes the
    // finally check without throwing.
    int errorCode = 0;
    String errMsg = new String ();
    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      xmlInput.append (fileProcessor.WriteValueOf ("CurrentDateTime", currentDateTime));
      xmlInput.append (fileProcessor.WriteValueOf ("DocumentIndex", String.valueOf (docIndex)));
      // Worked example: BigDecimal 1.25 gives "1.2", and 1.29 also gives "1.2", because the digits
      // are cut off, not rounded. A value with one decimal such as 3.0 is sent unchanged as "3.0".
      String version = versionNo.toString ();
      // keep only the first digit after the decimal point
      version = version.substring (0, version.indexOf (".") + 2);
      xmlInput.append (fileProcessor.WriteValueOf ("VersionNo", version));
      xmlInput.append (fileProcessor.WriteValueOf ("VersionComment", versionComment));
      xmlInput.append (fileProcessor.CloseInputFile ());
      // Any IOException raised in this block, not only one from the connection streams, is
      // reported as -1006 and marks the connection as lost.
      fileProcessor.WriteFile (xmlInput.toString ());
      // The wrapper is not closed here, so the connection's streams stay open for later calls
      // through jtsConnect.
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      // Status is written only on success or when the code's magnitude is 50000 or more. Codes
      // from 1 to 1099 in magnitude are thrown by the finally block. Codes from 1100 to 49999
      // neither update Status nor throw, so Status keeps whatever the caller passed in.
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
        // The out parameter is overwritten only on success. After an error it still holds what the
        // caller passed in.
        if (Status.value == 0)
          document.copy (parser.getDocumentProperty ());
      }
    }
    catch (IOException de)
    {
      // -1006 is below 1100 in magnitude, so the finally block turns it into a JtsException.
      errorCode = -1006;
      errMsg = "Connection Lost.";
      // The flag is set on the shared connection object, not on this call, so it stays false for
      // every later user of jtsConnect until something sets it again.
      jtsConnect.connectStatus = false;
      // This return does not end the call quietly. The throw in the finally block replaces it, so
      // the caller gets a JtsException with code -1006.
      return;
    }
    catch (Exception de)
    {
      // This catches parse failures and runtime errors such as a null argument. A null versionNo,
      // for example, fails before anything is sent. -1000 is also thrown from finally, with the
      // exception text as its message.
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      // error codes below 1100 in magnitude are raised to the caller
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        // A throw from finally discards any pending return from the catch blocks. The JtsException
        // is not caught anywhere in this method, so it always reaches the caller.
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
  /**
   * Makes the specified version of a document its latest version.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       currentDateTime                  Current Date and time as string. 
   * @param       docIndex                         Index of the document. 
   * @param       versionComment                   Comments for the version. 
   * @param       versionNo                        Version number, sent with one decimal digit. 
   * @param       Status                           To hold the status of invocation. 
   * @param       retDoc                           To hold the document that is returned. 
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGOSetAsLatestVersion (String  cabinetName, int userDBId, String currentDateTime, int docIndex, String versionComment, BigDecimal versionNo, JPDBInteger Status, JPDBDocumentProperty retDoc)throws JtsException
{
    String serviceName = new String ("NGOSetAsLatestVersion");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    int errorCode = 0;
    String errMsg = new String ();
    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      xmlInput.append (fileProcessor.WriteValueOf ("CurrentDateTime", currentDateTime));
      xmlInput.append (fileProcessor.WriteValueOf ("DocumentIndex", String.valueOf (docIndex)));
      xmlInput.append (fileProcessor.WriteValueOf ("VersionComment", versionComment));
      // Same one-digit cut as in NGOCreateDocumentVersion, so 2.57 is sent as "2.5".
      String version = versionNo.toString ();
      // keep only the first digit after the decimal point
      version = version.substring (0, version.indexOf (".") + 2);
      xmlInput.append (fileProcessor.WriteValueOf ("VersionNo", version));
      xmlInput.append (fileProcessor.CloseInputFile ());
      fileProcessor.WriteFile (xmlInput.toString ());
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
        if (Status.value == 0)
          retDoc.copy (parser.getDocumentProperty ());
      }
    }
    catch (IOException de)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
      jtsConnect.connectStatus = false;
      return;
    }
    catch (Exception de)
    {
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      // Same threshold as the other calls: only magnitudes 1 to 1099 reach the caller as a
      // JtsException.
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
  /**
   * Deletes a document version from the cabinet.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       docIndex                         Index of the document. 
   * @param       deleteOlder                      To determine whether to delete newer or older versions.
   * @param       versionNo                        Version number, sent with one decimal digit. 
   * @param       imgVolIndex                      Image Volume indices to be returned. 
   * @param       isIndexList                      ISIndices to be returned.
   * @param       Status                           To hold the status of invocation. 
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGODeleteDocumentVersion (String  cabinetName, int userDBId, int docIndex, char deleteOlder, BigDecimal versionNo, JPDBString imgVolIndex, JPDBString isIndexList, JPDBInteger Status)throws JtsException
{
    String serviceName = new String ("NGODeleteDocumentVersion");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    int errorCode = 0;
    String errMsg = new String ();
    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      xmlInput.append (fileProcessor.WriteValueOf ("DocumentIndex", String.valueOf (docIndex)));
      // The char is sent as a one-character string, so 'Y' is written as "Y".
      xmlInput.append (fileProcessor.WriteValueOf ("DeleteOlder", String.valueOf (deleteOlder)));
      String version = versionNo.toString ();
      // keep only the first digit after the decimal point
      version = version.substring (0, version.indexOf (".") + 2);
      xmlInput.append (fileProcessor.WriteValueOf ("VersionNo", version));
      xmlInput.append (fileProcessor.CloseInputFile ());
      fileProcessor.WriteFile (xmlInput.toString ());
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
        if (Status.value == 0)
        {
          // Both values are read back only on success. On error, imgVolIndex and isIndexList keep
          // their previous contents.
          imgVolIndex.copy (new JPDBString (parser.getValueOf ("ImageVolumeIndex")));
          isIndexList.copy (new JPDBString (parser.getValueOf ("ISIndex")));
        }
      }
    }
    catch (IOException de)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
      jtsConnect.connectStatus = false;
      return;
    }
    catch (Exception de)
    {
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
  /**
   * Deletes an annotation from a particular page of the document.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       docIndex                         Document index. 
   * @param       pageNo                           Page number of the document for which you want to delete the annotation.
   * @param       versionNo                        Version number.
   * @param       annotName                        Name of the annotation group.
   * @param       deleteType                       Delete flag.
   * @param       annotData                        Data identifying the annotation.
   * @param       Status                           To hold the status of invocation. 
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGODeleteAnnotation (String  cabinetName, int userDBId, int docIndex, int pageNo, BigDecimal versionNo, String  annotName, int deleteType, String  annotData, JPDBInteger Status)throws JtsException
{
    String serviceName = new String ("NGODeleteAnnotation");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    int errorCode = 0;
    String errMsg = new String ();
    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      xmlInput.append (fileProcessor.WriteValueOf ("DocumentIndex", String.valueOf (docIndex)));
      xmlInput.append (fileProcessor.WriteValueOf ("PageNo", String.valueOf (pageNo)));
      // Unlike the versioning calls, the version is sent in full, so BigDecimal 1.25 goes as
      // "1.25". A null versionNo is written as the text "null" by String.valueOf rather than
      // failing.
      xmlInput.append (fileProcessor.WriteValueOf ("VersionNo", String.valueOf (versionNo)));
      xmlInput.append (fileProcessor.WriteValueOf ("AnnotationGroupName", annotName));
      xmlInput.append (fileProcessor.WriteValueOf ("DeleteFlag", String.valueOf (deleteType)));
      xmlInput.append (fileProcessor.WriteValueOf ("AnnotationData", annotData));
      xmlInput.append (fileProcessor.CloseInputFile ());
      fileProcessor.WriteFile (xmlInput.toString ());
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        // This call returns nothing but the status, so a success leaves all other arguments as
        // they were.
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
      }
    }
    catch (IOException de)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
      jtsConnect.connectStatus = false;
      return;
    }
    catch (Exception de)
    {
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
  /**
   * Modifies the properties of an annotation group.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       docIndex                         Document index. 
   * @param       versionNo                        Version number.
   * @param       ownerIndex                       Owner index.
   * @param       Status                           To hold the status of invocation. 
   * @param       retAnnot                         Annotation group property; also receives the updated one.
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGOModifyAnnotation (String  cabinetName, int userDBId, int docIndex, BigDecimal versionNo, short ownerIndex, JPDBInteger Status, JPDBAnnotationGroupProperty retAnnot)throws JtsException
{
    String serviceName = new String ("NGOModifyAnnotation");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    int errorCode = 0;
    String errMsg = new String ();
    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      xmlInput.append (fileProcessor.WriteValueOf ("DocumentIndex", String.valueOf (docIndex)));
      // The version is sent untruncated here as well, so 1.25 is written as "1.25".
      xmlInput.append (fileProcessor.WriteValueOf ("VersionNo", String.valueOf (versionNo)));
      xmlInput.append (fileProcessor.WriteValueOf ("OwnerIndex", String.valueOf (ownerIndex)));
      // retAnnot serves as both input and output. Its current fields are sent, and on success it
      // is replaced by the annotation group property in the reply.
      xmlInput.append (fileProcessor.WriteAnnotationGroupProperty (retAnnot));
      xmlInput.append (fileProcessor.CloseInputFile ());
      fileProcessor.WriteFile (xmlInput.toString ());
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
        if (Status.value == 0)
          retAnnot.copy (parser.getAnnotationGroupProperty ());
      }
    }
    catch (IOException de)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
      jtsConnect.connectStatus = false;
      return;
    }
    catch (Exception de)
    {
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
  /**
   * Sets the rights of a group on the specified keywords.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       groupIndex                       Index of the group.
   * @param       keyIndexList                     List of keyword properties. 
   * @param       authorizeAll                     Authorize-all flag. 
   * @param       Status                           To hold the status of invocation. 
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGOAuthorizeKeyword (String  cabinetName, int userDBId, short groupIndex, Vector  keyIndexList, char authorizeAll, JPDBInteger Status)throws JtsException
{
    String serviceName = new String ("NGOAuthorizeKeyword");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    int errorCode = 0;
    String errMsg = new String ();

    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      xmlInput.append (fileProcessor.WriteValueOf ("GroupIndex", String.valueOf (groupIndex)));
      xmlInput.append (fileProcessor.WriteValueOf ("AuthorizeAllFlag", String.valueOf (authorizeAll)));
      // The Keywords element is written even for an empty list, giving an empty group. A null list
      // fails at size() and is reported as -1000 before anything is sent.
      xmlInput.append (fileProcessor.StartTag ("Keywords"));

      for (int i = 0; i < keyIndexList.size (); i++)
      {
        // Every element must be a JPDBKeywordProperty. Any other type throws ClassCastException,
        // which is reported as -1000 before the request is sent.
        xmlInput.append (fileProcessor.WriteKeywordProperty ((JPDBKeywordProperty)(keyIndexList.elementAt (i))));
      }

      xmlInput.append (fileProcessor.EndTag ("Keywords"));
      xmlInput.append (fileProcessor.CloseInputFile ());
      fileProcessor.WriteFile (xmlInput.toString ());
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
      }
    }
    catch (IOException de)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
      jtsConnect.connectStatus = false;
      return;
    }
    catch (Exception de)
    {
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
  /**
   * Retrieves a batch of the documents contained in a folder.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       currentDateTime                  Current Date and time as string. 
   * @param       folderIndex                      Index of the folder whose document list is to be 
   *                                               retrieved. 
   * @param       startFrom                        Position from where the data 
   *                                               fetching is to be started. 
   * @param       noOfRecordsToFetch               No of Records to fetch. 
   * @param       noOfRecordsFetched               To hold the actual no of records 
   *                                               fetched. 
   * @param       totalNoOfRecords                 To hold the total no of records available 
   *                                               in the folder. 
   * @param       orderBy                          Order by which the document list is to be sorted.
   * @param       dataAlsoFlag                     Indicates whether the document related attributes are also to be retrieved.
   * @param       sortOrder                        Sortorder. 
   * @param       Status                           To hold the status of invocation. 
   * @param       documentList                     To hold the document list. 
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGOGetDocumentList (String  cabinetName, int userDBId, String currentDateTime, int folderIndex, short startFrom, short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, short orderBy, char dataAlsoFlag, char sortOrder, JPDBInteger Status, Vector documentList)throws JtsException
{
    String serviceName = new String ("NGOGetDocumentList");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    int errorCode = 0;
    String errMsg = new String ();
    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      xmlInput.append (fileProcessor.WriteValueOf ("CurrentDateTime", currentDateTime));
      xmlInput.append (fileProcessor.WriteValueOf ("FolderIndex", String.valueOf (folderIndex)));
      // startFrom and noOfRecordsToFetch are shorts, so neither the batch position nor the batch
      // size can exceed 32767.
      xmlInput.append (fileProcessor.WriteValueOf ("StartPos", String.valueOf (startFrom)));
      xmlInput.append (fileProcessor.WriteValueOf ("NoOfRecordsToFetch", String.valueOf (noOfRecordsToFetch)));
      xmlInput.append (fileProcessor.WriteValueOf ("OrderBy", String.valueOf (orderBy)));
      xmlInput.append (fileProcessor.WriteValueOf ("SortOrder", String.valueOf (sortOrder)));
      xmlInput.append (fileProcessor.WriteValueOf ("DataAlsoFlag", String.valueOf (dataAlsoFlag)));
      xmlInput.append (fileProcessor.CloseInputFile ());
      fileProcessor.WriteFile (xmlInput.toString ());
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
        if (Status.value == 0)
        {
          // This must run before the list is read, because noOfRecordsFetched.value is what gets
          // passed to getDocumentList. If either count fails to parse, Status has already been set
          // to 0, yet the call still throws -1000.
          noOfRecordsFetched.copy (JPDBShort.parseShort (parser.getValueOf ("NoOfRecordsFetched")));
          totalNoOfRecords.copy (JPDBShort.parseShort (parser.getValueOf ("TotalNoOfRecords")));
          Vector fetchedDocs = parser.getDocumentList (noOfRecordsFetched.value);
          Enumeration docs = fetchedDocs.elements ();
          // The caller's list is cleared only here, on success. On error it keeps its old entries.
          // If a cast fails partway through, the list is left partly filled and the call throws
          // -1000.
          documentList.removeAllElements ();
          while (docs.hasMoreElements ())
          {
            documentList.addElement ((JPDBDocumentProperty) docs.nextElement ());
          }
        }
      }

    }
    catch (IOException de)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
      jtsConnect.connectStatus = false;
      return;
    }
    catch (Exception de)
    {
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
  /**
   *   Modifies properties of a document and returns them.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       groupIndex                       Index of the group. 
   * @param       Status                           To hold the status of invocation. 
   * @param       inoutDoc                         Document properties to set; also receives the updated ones. 
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGOChangeDocumentProperty (String  cabinetName, int userDBId, short groupIndex, JPDBInteger Status, JPDBDocumentProperty inoutDoc)throws JtsException
{
    String serviceName = new String ("NGOChangeDocumentProperty");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    int errorCode = 0;
    String errMsg = new String ();
    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      xmlInput.append (fileProcessor.WriteValueOf ("GroupIndex", String.valueOf (groupIndex)));
      // inoutDoc is sent as a whole and, on success, replaced by the document property in the
      // reply.
      xmlInput.append (fileProcessor.WriteDocumentProperty (inoutDoc));
      xmlInput.append (fileProcessor.CloseInputFile ());
      fileProcessor.WriteFile (xmlInput.toString ());
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
        if (Status.value == 0)
          inoutDoc.copy (parser.getDocumentProperty ());
      }
    }
    catch (IOException de)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
      jtsConnect.connectStatus = false;
      return;
    }
    catch (Exception de)
    {
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
  /**
   *   Modifies properties of the specified cabinet.
   * @param       cabinetName                      Cabinet name. 
   * @param       userDBId                         User database id. 
   * @param       Status                           To hold the status of invocation. 
   * @param       inoutCabinet                     Cabinet properties to set.
   *                                               It also returns the updated details.
   * @exception   JtsException If the call fails with an error code below 1100 in magnitude. 
   */
  public void NGOChangeCabinetProperty (String  cabinetName, int userDBId, JPDBInteger Status, JPDBCabinetProperty inoutCabinet)throws JtsException
{
    String serviceName = new String ("NGOChangeCabinetProperty");
    XMLFileProcessor fileProcessor = new XMLFileProcessor ();
    StringBuffer xmlInput = new StringBuffer ();
    xmlInput.append (fileProcessor.CreateInputFile (serviceName));
    int errorCode = 0;
    String errMsg = new String ();

    try
    {
      xmlInput.append (fileProcessor.WriteConnectInfo (cabinetName, userDBId));
      // inoutCabinet is sent as a whole and, on success, replaced by the cabinet property in the
      // reply. On error it keeps the values that were sent.
      xmlInput.append (fileProcessor.WriteCabinetProperty (inoutCabinet));
      xmlInput.append (fileProcessor.CloseInputFile ());
      fileProcessor.WriteFile (xmlInput.toString ());
      InputOutputStream inoutStream = new InputOutputStream (jtsConnect.getInputStream (), jtsConnect.getOutputStream ());
      inoutStream.writeObject (xmlInput.toString ());
      inoutStream.flush ();
      String receiveBuffer = inoutStream.readObject ();
      XMLParser parser = new XMLParser (receiveBuffer);
      errorCode = parser.getErrorCode ();
      errMsg = parser.getErrorMessage ();
      if (errorCode == 0 || Math.abs (errorCode) >= 50000)
      {
        Status.copy (new JPDBInteger (parser.getErrorCode (), errMsg));
        if (Status.value == 0)
          inoutCabinet.copy (parser.getCabinetProperty ());
      }
    }
    catch (IOException de)
    {
      errorCode = -1006;
      errMsg = "Connection Lost.";
      jtsConnect.connectStatus = false;
      return;
    }
    catch (Exception de)
    {
      errorCode = -1000;
      errMsg = de.toString ();
      return;
    }
    finally
    {
      if (Math.abs (errorCode) < 1100 && Math.abs (errorCode) > 0)
      {
        throw new JtsException (errorCode, errMsg);
      }
    }
  }
}
