package Jdts.Client;
import Jdts.DataObject.JPDBAnnotationGroupProperty;
import Jdts.DataObject.JPDBDocumentProperty;
import Jdts.DataObject.JPDBFolderProperty;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Client-side calls, each of which builds one XML request, sends it over jtsConnect, and parses
 * the single reply. Results are returned by copying into caller-supplied holder objects rather
 * than as return values.
 */
public class Jts
{

    /**
     * Must be set before any call. A null value makes the stream lookup fail, which surfaces as
     * JtsException -1000.
     */
    public JtsConnection jtsConnect;

    /**
     * Sends DocumentIndex, PageNo, VersionNo, PreviousAnnotationIndex and NoOfRecordsToFetch, then
     * fills Status, noOfRecordsFetched, totalNoOfRecords and resultSet from the reply.
     */
    public void NGOGetAnnotationGroupList(String cabinetName, int userDBId, int docIndex, int pageNo, int prevAnnotIndex, short noOfRecordsToFetch, BigDecimal versionNo,
                                JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, JPDBInteger Status, Vector resultSet)
        throws JtsException
    {
        String serviceName = new String("NGOGetAnnotationGroupList");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg;
        errMsg = new String();
        try
        {
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(docIndex)));
            XMLInput.append(fileProcessor.WriteValueOf("PageNo", String.valueOf(pageNo)));
            // Version number is sent with a single digit after the decimal point
	        String str = versionNo.toString();
	        // Keeps one digit after the point by cutting, not rounding: "1.25" becomes "1.2" and
	        // "3.99" becomes "3.9"; "2.0" is sent unchanged.
	        str = str.substring(0, str.indexOf(".") + 2);
    	    XMLInput.append(fileProcessor.WriteValueOf("VersionNo", str));

            XMLInput.append(fileProcessor.WriteValueOf("PreviousAnnotationIndex", String.valueOf(prevAnnotIndex)));
            XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch", String.valueOf(noOfRecordsToFetch)));
            XMLInput.append(fileProcessor.CloseInputFile());
            // Called before anything is sent, so it runs even when the connection then fails.
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            // Status is written only for success (0) or for codes of magnitude 50000 and up; every
            // other code is left to the finally block.
            if(errorCode == 0 || Math.abs(errorCode) >= 50000)
            {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                // Out-parameters are filled only on success; with a nonzero status they keep their
                // previous values.
                if(Status.value == 0)
                {
                    noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
                    totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
                    // Reads exactly as many groups as NoOfRecordsFetched reports, not
                    // TotalNoOfRecords.
                    Vector temp = ParseThis.getAnnotationGroupList(noOfRecordsFetched.value, 0);
                    Enumeration en = temp.elements();
                    // This loop has an empty body. It clears resultSet, then appends each parsed
                    // group in reply order. It runs only when Status is 0, so after any error the
                    // caller's vector keeps its earlier contents.
                    for(resultSet.removeAllElements(); en.hasMoreElements(); resultSet.addElement((JPDBAnnotationGroupProperty)en.nextElement()));
                }
            }
        }
        catch(IOException e) 
        {
            errorCode = -1006;
            errMsg = "Connection Lost.";            
            // Only the IOException path marks the shared connection as down; a parse or other
            // failure leaves connectStatus as it was.
            jtsConnect.connectStatus = false;
            return ;
        }
        catch(Exception e)
        {
            errorCode = -1000;
            errMsg = e.toString();
            return;
        }
        finally
        {
            // The throw here overrides the return in either catch block, so an IOException or any
            // other failure always reaches the caller as JtsException with code -1006 or -1000.
            // Server codes of magnitude 1 to 1099 are thrown too, with Status left untouched.
            // Codes 0 or of magnitude 50000 and up go only to Status, without a throw.
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)//Exception thrown only For INTERNAL Errors
                throw new JtsException(errorCode, errMsg);
        }
    }

    /**
     * Sends the document, destination folder and every "#"-separated image index; on success
     * movedDoc receives the document properties from the reply.
     */
    public void NGOMoveDocument(String cabinetName, int userDBId, String creationDateTime, int moveDocIndex, int folderIndex, String newDocImageIndex, 
                                JPDBInteger Status, JPDBDocumentProperty movedDoc)
        throws JtsException
    {
        String serviceName = new String("NGOMoveDocument");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg;
        errMsg = new String();
        try
        {
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", creationDateTime));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(moveDocIndex)));
            XMLInput.append(fileProcessor.WriteValueOf("DestFolderIndex", String.valueOf(folderIndex)));
            // This is a "#"-separated list, with one ImageIndex element per token: "12#15" sends
            // two, and the empty token in "12##15" is skipped. An empty string sends none, and
            // null makes the tokenizer throw, which is reported as -1000.
            for(StringTokenizer st = new StringTokenizer(newDocImageIndex, "#"); st.hasMoreTokens();)
            {
                String str = st.nextToken();
                XMLInput.append(fileProcessor.WriteValueOf("ImageIndex", str));
            }

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 || Math.abs(errorCode) >= 50000)
            {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                // movedDoc is overwritten only on success.
                if(Status.value == 0)
                    movedDoc.copy(ParseThis.getDocumentProperty());
            }
        }
        catch(IOException e) 
        {
            errorCode = -1006;
            errMsg = "Connection Lost.";            
            jtsConnect.connectStatus = false;
            return;
        }
        catch(Exception e)
        {
            errorCode = -1000;
            errMsg = e.toString();
            return;
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }

    /**
     * Same request shape as NGOMoveDocument under the NGOCopyDocument service name; on success
     * copiedDoc receives the document properties from the reply.
     */
    public void NGOCopyDocument(String cabinetName, int userDBId, String creationDateTime, int copyDocIndex, int folderIndex, String newDocImageIndex, 
                                JPDBInteger Status, JPDBDocumentProperty copiedDoc)
        throws JtsException
    {
        String serviceName = new String("NGOCopyDocument");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg;
        errMsg = new String();
        try
        {
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", creationDateTime));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(copyDocIndex)));
            XMLInput.append(fileProcessor.WriteValueOf("DestFolderIndex", String.valueOf(folderIndex)));
            for(StringTokenizer st = new StringTokenizer(newDocImageIndex, "#"); st.hasMoreTokens();)
            {
                String str = st.nextToken();
                XMLInput.append(fileProcessor.WriteValueOf("ImageIndex", str));
            }

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 || Math.abs(errorCode) >= 50000)
            {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                if(Status.value == 0)
                    copiedDoc.copy(ParseThis.getDocumentProperty());
            }
        }
        catch(IOException e) 
        {

            errorCode = -1006;
            errMsg = "Connection Lost.";            
            jtsConnect.connectStatus = false;
            return ;
            }
        catch(Exception e)
        {            
            errorCode = -1000;
            errMsg = e.toString();
            return;
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }

    /**
     * inoutAnnot is both input and output: it is written into the request and, on success,
     * overwritten with the group the reply returns.
     */
    public void NGOAddAnnotation(String cabinetName, int userDBId, int documentIndex, JPDBInteger Status, JPDBAnnotationGroupProperty inoutAnnot)
        throws JtsException
    {
        String serviceName = new String("NGOAddAnnotation");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg;
        errMsg = new String();
        try
        {
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(documentIndex)));
            // The group is written directly after DocumentIndex, with no wrapper element, unlike
            // NGOSetAnnotations.
            XMLInput.append(fileProcessor.WriteAnnotationGroupProperty(inoutAnnot));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 || Math.abs(errorCode) >= 50000)
            {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                if(Status.value == 0)
                    inoutAnnot.copy(ParseThis.getAnnotationGroupProperty());
            }
        }
        catch(IOException e) 
        {
            errorCode = -1006;
            errMsg = "Connection Lost.";            
            jtsConnect.connectStatus = false;
            return ;
        }
        catch(Exception e)
        {            
            errorCode = -1000;
            errMsg = e.toString();
            return;
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }

    /**
     * Sends every group in annotList inside one AnnotationGroups element, then replaces annotList
     * with the groups in the reply.
     */
    public void NGOSetAnnotations(String cabinetName, int userDBId, int documentIndex, JPDBInteger Status, Vector annotList)
        throws JtsException
    {
        String serviceName = new String("NGOSetAnnotations");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg;
        errMsg = new String();
        try
        {
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(documentIndex)));
            // The wrapper is always written, so an empty annotList sends an empty AnnotationGroups
            // element.
            XMLInput.append(fileProcessor.StartTag("AnnotationGroups"));
            for(int i = 0; i < annotList.size(); i++)
                XMLInput.append(fileProcessor.WriteAnnotationGroupProperty((JPDBAnnotationGroupProperty)annotList.elementAt(i)));

            XMLInput.append(fileProcessor.EndTag("AnnotationGroups"));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 || Math.abs(errorCode) >= 50000)
            {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                if(Status.value == 0)
                {
                    // The count is the number of AnnotationGroup elements in the reply, not a
                    // count field. The cast to short wraps for counts above 32767.
                    int noOfAnnot = ParseThis.getNoOfFields("AnnotationGroup");
                    Vector temp = ParseThis.getAnnotationGroupList((short)noOfAnnot, 0);
                    Enumeration en = temp.elements();
                    // annotList is both input and output: on success its contents are replaced by
                    // the groups the reply returns, in reply order.
                    for(annotList.removeAllElements(); en.hasMoreElements(); annotList.addElement((JPDBAnnotationGroupProperty)en.nextElement()));
                }
            }
        }
        catch(IOException e) 
        {

            errorCode = -1006;
            errMsg = "Connection Lost.";            
            jtsConnect.connectStatus = false;
            return ;
        }
        catch(Exception e)
        {            
            errorCode = -1000;
            errMsg = e.toString();
            return;
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }

/** Folder Level API **************************************************************************************** **/

    public void NGOMoveFolder(String cabinetName, int userDBId, String creationDateTime, int moveFolderIndex, int destFolderIndex, 
                                JPDBInteger Status, JPDBFolderProperty movedFolder)
        throws JtsException
    {
        // Sends FolderIndex and DestFolderIndex with the supplied date-time; on success
        // movedFolder receives the folder properties from the reply.
        String serviceName = new String("NGOMoveFolder");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg;
        errMsg = new String();
        try
        {
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", creationDateTime));
            XMLInput.append(fileProcessor.WriteValueOf("FolderIndex", String.valueOf(moveFolderIndex)));
            XMLInput.append(fileProcessor.WriteValueOf("DestFolderIndex", String.valueOf(destFolderIndex)));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 || Math.abs(errorCode) >= 50000)
            {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                if(Status.value == 0)
                    movedFolder.copy(ParseThis.getFolderProperty());
            }
        }
        catch(IOException e) 
        {                     
            errorCode = -1006;
            errMsg = "Connection Lost.";            
            jtsConnect.connectStatus = false;
            return ;
        }
        catch(Exception e)
        {            
            errorCode = -1000;
            errMsg = e.toString();
            return;
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }

    public void NGOCopyFolder(String cabinetName, int userDBId, String creationDateTime, int copyFolderIndex, int destFolderIndex, 
                                JPDBInteger Status, JPDBFolderProperty copiedFolder)
        throws JtsException
    {
        // Same request shape as NGOMoveFolder under the NGOCopyFolder service name; on success
        // copiedFolder receives the folder properties from the reply.
        String serviceName = new String("NGOCopyFolder");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg;
        errMsg = new String();
        try
        {
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", creationDateTime));
            XMLInput.append(fileProcessor.WriteValueOf("FolderIndex", String.valueOf(copyFolderIndex)));
            XMLInput.append(fileProcessor.WriteValueOf("DestFolderIndex", String.valueOf(destFolderIndex)));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            if(errorCode == 0 || Math.abs(errorCode) >= 50000)
            {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
                if(Status.value == 0)
                    copiedFolder.copy(ParseThis.getFolderProperty());
            }
        }
        catch(IOException e) 
        {                     
            errorCode = -1006;
            errMsg = "Connection Lost.";            
            jtsConnect.connectStatus = false;
            return ;
        }
        catch(Exception e)
        {            
            errorCode = -1000;
            errMsg = e.toString();
            return;
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
            throw new JtsException(errorCode, errMsg);
        }
    }

/** Log Level API ****************************************************************************************** **/
    public void NGOPurgeLog(String cabinetName, int userDBId, String actionIdList, String actionLogIdList, String groupUserIdList, String objectIdList, 
                            char objectType, char groupUserFlag, String dateFrom, String dateUpTo, JPDBInteger Status)
        throws JtsException
    {
        // Each id list is a "#"-separated string, expanded into one element per non-empty token
        // inside its own wrapper element.
        String serviceName = new String("NGOPurgeLog");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));
        int errorCode = 0;
        String errMsg;
        errMsg = new String();
        try
        {
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            // Each wrapper is written even when its list yields no tokens, so "" sends an empty
            // ActionIds element.
            XMLInput.append(fileProcessor.StartTag("ActionIds"));
            for(StringTokenizer st = new StringTokenizer(actionIdList, "#"); st.hasMoreTokens();)
            {
                String str = st.nextToken();
                XMLInput.append(fileProcessor.WriteValueOf("ActionId", str));
            }

            XMLInput.append(fileProcessor.EndTag("ActionIds"));
            XMLInput.append(fileProcessor.StartTag("ActionLogIds"));
            for(StringTokenizer st = new StringTokenizer(actionLogIdList, "#"); st.hasMoreTokens();)
            {
                String str = st.nextToken();
                XMLInput.append(fileProcessor.WriteValueOf("ActionLogId", str));
            }

            XMLInput.append(fileProcessor.EndTag("ActionLogIds"));
            XMLInput.append(fileProcessor.StartTag("GroupUserIds"));
            for(StringTokenizer st = new StringTokenizer(groupUserIdList, "#"); st.hasMoreTokens();)
            {
                String str = st.nextToken();
                XMLInput.append(fileProcessor.WriteValueOf("GroupUserIndex", str));
            }

            XMLInput.append(fileProcessor.EndTag("GroupUserIds"));
            // GroupUserFlag and ObjectType are each sent as a one-character string.
            XMLInput.append(fileProcessor.WriteValueOf("GroupUserFlag", String.valueOf(groupUserFlag)));
            XMLInput.append(fileProcessor.StartTag("ObjectIds"));
            for(StringTokenizer st = new StringTokenizer(objectIdList, "#"); st.hasMoreTokens();)
            {
                String str = st.nextToken();
                XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex", str));
            }

            XMLInput.append(fileProcessor.EndTag("ObjectIds"));
            XMLInput.append(fileProcessor.WriteValueOf("ObjectType", String.valueOf(objectType)));
            // dateFrom and dateUpTo are passed through unchanged; no format is checked here.
            XMLInput.append(fileProcessor.WriteValueOf("DateFrom", dateFrom));
            XMLInput.append(fileProcessor.WriteValueOf("DateTo", dateUpTo));
            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();
            // There is no output besides Status, so success is visible only through Status.value
            // being 0.
            if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
        }
        catch(IOException e) 
        {                     
            errorCode = -1006;
            errMsg = "Connection Lost.";
            jtsConnect.connectStatus = false;
            return;
        }
        catch(Exception e)
        {            
            errorCode = -1000;
            errMsg = e.toString();
            return;
        }
        finally
        {
            if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                throw new JtsException(errorCode, errMsg);
        }
    }
}
