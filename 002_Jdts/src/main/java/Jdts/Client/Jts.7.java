package Jdts.Client;
import Jdts.DataObject.JPDBCabinetStructure;
import Jdts.DataObject.JPDBChar;
import Jdts.DataObject.JPDBDocumentProperty;
import Jdts.DataObject.JPDBFolderProperty;
import Jdts.DataObject.JPDBGlobalIndexProperty;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBSearchProperty;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBUserGroupACL;
import Jdts.DataObject.JPDBVersionProperty;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Client-side wrappers for server transactions. Each method builds an XML request, sends it over
 * jtsConnect, and reads one reply. It then fills the caller's output holders (Status, vectors and
 * property objects) in place instead of returning values.
 */
public class Jts {
    
    /**
     * This connection must be open before any method is called. The methods read its streams and
     * clear connectStatus when I/O fails.
     */
    public JtsConnection jtsConnect;
    
    /**
     * Sends a rights change for one user or group on one object. Only Status is returned.
     * strRights is passed through unchanged.
     */
    public void NGOSetRights( String cabinetName, int userDBId, short userGroupIndex, char userGroupType, char objectType, int objectId, char typeOfProcess, String strRights, JPDBInteger Status  ) throws JtsException
    {
            String serviceName = new String("NGOSetRights");
            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer(); // for creating string buffer 
            // The request must start with the header from CreateInputFile. Fields are then
            // appended in order, and CloseInputFile must come last.
            XMLInput.append(fileProcessor.CreateInputFile (serviceName));

            int errorCode = 0;
            String errMsg = new String();

            try
            {
                XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                XMLInput.append(fileProcessor.WriteValueOf("ObjectType",String.valueOf(objectType)));
                XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex",String.valueOf(objectId)));
                XMLInput.append(fileProcessor.WriteValueOf("TypeOfProcess",String.valueOf(typeOfProcess)));            

                XMLInput.append(fileProcessor.WriteValueOf("UserGroupIndex",String.valueOf(userGroupIndex)));
                XMLInput.append(fileProcessor.WriteValueOf("UserGroupType",String.valueOf(userGroupType)));            
                XMLInput.append(fileProcessor.WriteValueOf("Rights",strRights));            
                // CloseInputFile ends the request, so no field may be appended after this line.
                XMLInput.append(fileProcessor.CloseInputFile());
                fileProcessor.WriteFile(XMLInput.toString());

                // A new wrapper is built over the connection's existing streams on each call. The
                // connection itself is shared across calls.
                InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                // One request is written and flushed before exactly one reply is read. The reply
                // matches this request only while no other caller is using the same streams in
                // between.
                inoutStream.writeObject(XMLInput.toString());
                inoutStream.flush();

                String RecieveBuffer = inoutStream.readObject();

                XMLParser ParseThis = new XMLParser(RecieveBuffer);
                errorCode = ParseThis.getErrorCode();
                errMsg    = ParseThis.getErrorMessage();
                // Status is written only on success (0) or for codes of magnitude 50000 or more.
                // Every other server code is left to the check in the finally block.
                if( errorCode == 0 || Math.abs(errorCode) >= 50000 )
                {
                    // Status takes the server's code and message as read from the reply.
                    Status.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                }
            }
            catch(IOException e)
            {
                // Any I/O failure on the shared connection marks it as down through connectStatus.
                // The -1006 code then falls in the range thrown by the finally block.
                errorCode = -1006;
                errMsg = "Connection Lost.";
                jtsConnect.connectStatus = false;
            }
            catch(Exception e)
            {
                // Every other exception becomes -1000 with its text as the message. This includes
                // a null jtsConnect, a failed cast of a list element, and a failure while parsing
                // the reply.
                errorCode = -1000;
                errMsg = e.toString();
            }
            finally
            {
                // The error rule shared by every method in this class: a code whose magnitude is
                // between 1 and 1099 is thrown as JtsException. This covers the client codes -1006
                // and -1000. Zero and codes of magnitude 50000 or more are returned in Status.
                // Codes of magnitude 1100 to 49999 are neither thrown nor copied, so Status keeps
                // the value the caller passed in.
                if(Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
                {
                    throw new JtsException(errorCode, errMsg);
                }
            }
    }
        
    /**
     * Reads the access list of one object into userACL. Status is filled as described for the
     * error rule.
     */
    public void NGOGetRights( String cabinetName, int userDBId, char objectType, int objectId,JPDBInteger Status, Vector userACL  ) throws JtsException
    {
            String serviceName = new String("NGOGetRights");
            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer(); // for creating string buffer 
            XMLInput.append(fileProcessor.CreateInputFile (serviceName));

            int errorCode = 0;
            String errMsg = new String();

            try
            {
                XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                XMLInput.append(fileProcessor.WriteValueOf("ObjectType",String.valueOf(objectType)));
                XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex",String.valueOf(objectId)));
                XMLInput.append(fileProcessor.CloseInputFile());
                fileProcessor.WriteFile(XMLInput.toString());

                InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                inoutStream.writeObject(XMLInput.toString());
                inoutStream.flush();

                String RecieveBuffer = inoutStream.readObject();

                XMLParser ParseThis = new XMLParser(RecieveBuffer);
                errorCode = ParseThis.getErrorCode();
                errMsg    = ParseThis.getErrorMessage();
                if( errorCode == 0 || Math.abs(errorCode) >= 50000 )
                {
                    Status.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                    if ( Status.value == 0 )
                    {
                        JPDBShort noOfRecordsFetched = new JPDBShort();
                        // The field count is narrowed to short before it is used. A count above
                        // 32767 wraps, so 40000 would become -25536.
                        noOfRecordsFetched.copy(new JPDBShort((short)ParseThis.getNoOfFields("UserGroupACL")));
                        Vector temp = ParseThis.getUserGroupACLList(noOfRecordsFetched.value);
                        Enumeration en = temp.elements();
                        // The caller's vector is replaced only when Status is 0. On any other
                        // status it keeps its previous contents.
                        userACL.removeAllElements();

                        while (en.hasMoreElements())
                        {
                            userACL.addElement( (JPDBUserGroupACL) en.nextElement() );       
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
     * Deletes one folder. When Status is 0, it returns the server's ReferenceFlag in refFlag and
     * appends the ISIndex values of the reply to resultSet.
     */
    public void NGODeleteFolder( String cabinetName, int userDBId, int folderIndex, JPDBChar refFlag, JPDBInteger Status, Vector resultSet  ) throws JtsException
    {
        String serviceName = new String("NGODeleteFolder");
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer(); // for creating string buffer 
        XMLInput.append(fileProcessor.CreateInputFile (serviceName));

        int errorCode = 0;
        String errMsg = new String();

        try
        {
                XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                XMLInput.append(fileProcessor.WriteValueOf("FolderIndex",String.valueOf(folderIndex)));
                XMLInput.append(fileProcessor.WriteValueOf("ReferenceFlag",String.valueOf(refFlag.value)));
                XMLInput.append(fileProcessor.CloseInputFile());

                fileProcessor.WriteFile(XMLInput.toString());

                InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                inoutStream.writeObject(XMLInput.toString());
                inoutStream.flush();

                String RecieveBuffer = inoutStream.readObject();

                XMLParser ParseThis = new XMLParser(RecieveBuffer);
                errorCode = ParseThis.getErrorCode();
                errMsg    = ParseThis.getErrorMessage();

                if( errorCode == 0 || Math.abs(errorCode) >= 50000 )
                {
                    Status.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                    if ( Status.value == 0 )
                    {
                        // An empty ReferenceFlag in the reply makes charAt(0) throw. That
                        // exception is reported as -1000. refFlag is both an input and an output:
                        // the server's value replaces the caller's.
                        refFlag.copy( new JPDBChar((ParseThis.getValueOf("ReferenceFlag")).charAt(0)));
                        int volumeCount = ParseThis.getNoOfFields("ISIndex");
                        if( volumeCount != 0)
                        {
                           String imageVolume = null;
                           imageVolume = ParseThis.getFirstValueOf("ISIndex");
                           // resultSet is appended to and never cleared here. Entries the caller
                           // left in it are kept in front of the new ones.
                           resultSet.addElement(imageVolume);
                           // The loop starts at 1 because getFirstValueOf has already read the
                           // first ISIndex. Each getNextValueOf advances the parser's position, so
                           // the calls must stay in this order.
                           for( int i=1; i<volumeCount; i++ )
                           {
                              imageVolume = ParseThis.getNextValueOf("ISIndex");
                              resultSet.addElement(imageVolume);
                           }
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
     * Reads the definition of one global index into retGlobalIndex.
     */
    public void NGOGetGlobalIndexProperty( String cabinetName, int userDBId, int index, JPDBInteger Status, JPDBGlobalIndexProperty retGlobalIndex  ) throws JtsException
    {
            String serviceName = new String("NGOGetGlobalIndexProperty");
            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer(); // for creating string buffer 
            XMLInput.append(fileProcessor.CreateInputFile (serviceName));

            int errorCode = 0;
            String errMsg = new String();

            try
            {
                XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                XMLInput.append(fileProcessor.WriteValueOf("IndexId",String.valueOf(index)));
                XMLInput.append(fileProcessor.CloseInputFile());
                fileProcessor.WriteFile(XMLInput.toString());

                InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                inoutStream.writeObject(XMLInput.toString());
                inoutStream.flush();

                String RecieveBuffer = inoutStream.readObject();

                XMLParser ParseThis = new XMLParser(RecieveBuffer);
                errorCode = ParseThis.getErrorCode();
                errMsg    = ParseThis.getErrorMessage();
                if( errorCode == 0 || Math.abs(errorCode) >= 50000 )
                {
                    Status.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                    // The property is copied whenever Status is written, including for codes of
                    // magnitude 50000 or more, not only when Status is 0.
                    retGlobalIndex.copy(ParseThis.getGlobalIndexProperty());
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
     * Lists the cabinets on a server into retListOfCabinetNames as JPDBCabinetStructure entries.
     */
    public void NGOGetListOfCabinets( String serverName,  JPDBInteger Status, Vector retListOfCabinetNames  ) throws JtsException
    {
            String transName = new String("NGOGetListOfCabinets");
            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer(); // for creating string buffer 
            XMLInput.append(fileProcessor.CreateInputFile(transName));

            int errorCode = 0;
            String errMsg = new String();

            try
            {
                    // This request carries only the server name and no cabinet or user connect
                    // info.
                    XMLInput.append(fileProcessor.WriteValueOf("ServerName",serverName));
                    XMLInput.append(fileProcessor.CloseInputFile());
                    fileProcessor.WriteFile(XMLInput.toString());

                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    String RecieveBuffer = inoutStream.readObject();

                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg    = ParseThis.getErrorMessage();

                    if( errorCode == 0 || Math.abs(errorCode) >= 50000 )
                    {
                       Status.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                       if ( Status.value == 0 )
                       {
                            int CabinetCount = ParseThis.getNoOfFields("CabinetStructure");
                            // The output vector is cleared only when at least one cabinet comes
                            // back. With zero cabinets, retListOfCabinetNames keeps whatever it
                            // held before the call.
                            if( CabinetCount != 0)
                            {
                               Vector temp = ParseThis.getCabinetList((short)CabinetCount);
                               Enumeration en = temp.elements();
                               retListOfCabinetNames.removeAllElements();

                               while (en.hasMoreElements())
                               {
                                  retListOfCabinetNames.addElement( (JPDBCabinetStructure) en.nextElement() );       
                               }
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
     * Runs a document search and returns one page of results. The page starts at startFrom and
     * holds up to noOfRecordsToFetch records. Fetched and total counts are returned through their
     * JPDBShort holders.
     */
    public void NGOSearchDocument( String cabinetName, int userDBId, char sortOrder, short groupId, String documentType, String documentSize, String noOfPages, String appName, JPDBSearchProperty searchProp, char refFlag, short startFrom, short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, JPDBInteger Status, Vector retDocList  ) throws JtsException
    {
            String serviceName = new String("NGOSearchDocument");
            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer(); // for creating string buffer 
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();
            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteSearchProperty( searchProp));
                    XMLInput.append(fileProcessor.WriteValueOf("ReferenceFlag",String.valueOf(refFlag)));
                    XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(sortOrder)));
                    XMLInput.append(fileProcessor.WriteValueOf("GroupIndex",String.valueOf(groupId)));
                    XMLInput.append(fileProcessor.WriteValueOf("StartFrom",String.valueOf(startFrom)));
                    XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
                    XMLInput.append(fileProcessor.WriteValueOf("DocumentType",documentType));
                    XMLInput.append(fileProcessor.WriteValueOf("DocumentSizeCriteria",documentSize));
                    XMLInput.append(fileProcessor.WriteValueOf("NoOfPagesCriteria",noOfPages));
                    XMLInput.append(fileProcessor.WriteValueOf("CreatedByAppName",appName));
                    XMLInput.append(fileProcessor.CloseInputFile());
                    fileProcessor.WriteFile(XMLInput.toString());

                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    String RecieveBuffer = inoutStream.readObject();

                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg    = ParseThis.getErrorMessage();
                    if( errorCode == 0 || Math.abs(errorCode) >= 50000 )
                    {
                        Status.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                        if ( Status.value == 0 )
                        {
                            // Any exception thrown while parsing these counts is caught and
                            // reported as -1000.
                            noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
                            totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
                            // retDocList is cleared only when records were fetched. A zero count
                            // leaves the caller's previous contents in place, unlike
                            // NGOSearchFolder, which always clears.
                            if ( noOfRecordsFetched.value != 0 )
                            {
                                Vector temp = ParseThis.getDocumentList(noOfRecordsFetched.value);
                                Enumeration en = temp.elements();
                                retDocList.removeAllElements();

                                while (en.hasMoreElements())
                                {
                                    retDocList.addElement( (JPDBDocumentProperty) en.nextElement() );       
                                }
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
     * Runs a folder search and returns one page of JPDBFolderProperty entries with fetched and
     * total counts.
     */
    public void NGOSearchFolder( String cabinetName, int userDBId, char refFlag, char sortOrder, short startFrom, short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, JPDBSearchProperty searchStruct, JPDBInteger Status, Vector retFolderList  ) throws JtsException
    {
            String serviceName = new String("NGOSearchFolder");
            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer(); // for creating string buffer 
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();
            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteSearchProperty( searchStruct));
                    XMLInput.append(fileProcessor.WriteValueOf("ReferenceFlag",String.valueOf(refFlag)));
                    XMLInput.append(fileProcessor.WriteValueOf("SortOrder",String.valueOf(sortOrder)));
                    XMLInput.append(fileProcessor.WriteValueOf("StartFrom",String.valueOf(startFrom)));
                    XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
                    XMLInput.append(fileProcessor.CloseInputFile());
                    fileProcessor.WriteFile(XMLInput.toString());

                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    String RecieveBuffer = inoutStream.readObject();

                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg    = ParseThis.getErrorMessage();
                    if( errorCode == 0 || Math.abs(errorCode) >= 50000 )
                    {
                        Status.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                        if ( Status.value == 0 )
                        {
                            noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
                            totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
                            // The list is cleared and refilled even when NoOfRecordsFetched is 0,
                            // so an empty result empties retFolderList.
                            Vector temp = ParseThis.getFolderList(noOfRecordsFetched.value);
                            Enumeration en = temp.elements();
                            retFolderList.removeAllElements();

                            while (en.hasMoreElements())
                            {
                                retFolderList.addElement( (JPDBFolderProperty) en.nextElement() );       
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
     * Lists the versions of one document from startVersion on. The version is sent with at most
     * one decimal digit.
     */
    public void NGOGetVersionList( String cabinetName, int userDBId, int docIndex, BigDecimal startVersion, short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, JPDBInteger Status, Vector versionList  ) throws JtsException
    {
            String serviceName = new String("NGOGetVersionList");
            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer(); // for creating string buffer 
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();
            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex",String.valueOf(docIndex)));
                    String str = startVersion.toString();
                    // keep at most one digit after the decimal point
                    int dotPos = str.indexOf(".");
                    if (dotPos >= 0)
                    {
                        // This truncates rather than rounds. For example, "1.25" and "1.29" both
                        // become "1.2", "2.5" is sent unchanged, and "3" has no dot and is sent as
                        // is. Math.min keeps the end index inside the string when only one digit
                        // follows the dot.
                        str = str.substring(0, Math.min(str.length(), dotPos + 2));
                    }
                    XMLInput.append(fileProcessor.WriteValueOf("StartVersion",str));
                    XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",String.valueOf(noOfRecordsToFetch)));
                    XMLInput.append(fileProcessor.CloseInputFile());
                    fileProcessor.WriteFile(XMLInput.toString());

                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    String RecieveBuffer = inoutStream.readObject();

                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg    = ParseThis.getErrorMessage();
                    if( errorCode == 0 || Math.abs(errorCode) >= 50000 )
                    {
                        Status.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                        if ( Status.value == 0 )
                        {
                            noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
                            totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
                            Vector temp = ParseThis.getVersionList(noOfRecordsFetched.value);
                            Enumeration en = temp.elements();
                            versionList.removeAllElements();

                            while (en.hasMoreElements())
                            {
                                versionList.addElement( (JPDBVersionProperty) en.nextElement() );       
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
    
}
