package Jdts.Client;
import Jdts.DataObject.JPDBCabinetProperty;
import Jdts.DataObject.JPDBDocumentProperty;
import Jdts.DataObject.JPDBFolderProperty;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBReference;
import Jdts.DataObject.JPDBServiceProperty;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
*   This is the Repository Manager Class Which takes care of communicating 
*   with the server.
*/


public class Jts{

        /** Connection Object. */
        public JtsConnection  jtsConnect;

		/**
        *   NGOAddDocument Call for Adding a Document 
        *
        *@param cabinetName Name of the Cabinet on Which Service is Performed
        *@param userDBId Id of the User
        *@param groupIndex GroupIndex of the User
        *@param Status Return Status of the Call
        *@param inoutDocument Document Property of the inputDocument and also the Other information returned
	    */
	    
	    
    public void NGOAddDocument(
                                String cabinetName,
                                int userDBId,
                                short groupIndex,
                                JPDBInteger Status,
                                JPDBDocumentProperty inoutDocument
                                ) throws JtsException
    {
            /** Name of this Service Call */
            String serviceName = new String ("NGOAddDocument");

            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer();

            //Build XML Input....
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();



            //Write The input objects, Values......

            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteValueOf("GroupIndex",String.valueOf(groupIndex)));
                    XMLInput.append(fileProcessor.WriteDocumentProperty(inoutDocument));

                    //Terminate The XMLInput
                    XMLInput.append(fileProcessor.CloseInputFile());
                    //Write it to a file.
                    fileProcessor.WriteFile(XMLInput.toString());

                    //Send XML Input to the Server.........
                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    //Recieve Buffer From the Server, and parse it to get Returned Things.....
                    String RecieveBuffer = inoutStream.readObject();
                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg = ParseThis.getErrorMessage();

                    if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                    {
                            Status.copy( new JPDBInteger(ParseThis.getErrorCode(),errMsg));

                            if(Status.value == 0)
                            {
                                    inoutDocument.copy(ParseThis.getDocumentProperty());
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
                    if(!(Math.abs(errorCode) >= 1100 || Math.abs(errorCode) <=0))
                    {
                            throw new JtsException(errorCode,errMsg);
                    }
            }
    }


		
		
		/**
        *   NGOAddFolder call to add a folder
        *
        *@param cabinetName Name of the cabinet in which service is performed
        *@param userDBId Id of the User
        *@param inoutFolder Folder Property 
		*@param Status Returning staus of the Call
	    */
	    
    public void NGOAddFolder(
                                String cabinetName,
                                int userDBId,
                                JPDBFolderProperty inoutFolder,
                                JPDBInteger Status
								) throws JtsException
    {
            /** Name of this Service Call */
            String serviceName = new String ("NGOAddFolder");

            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer();

            //Build XML Input....
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();

            //Write The input objects, Values......

            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteFolderProperty(inoutFolder));

                    //Terminate The XMLInput
                    XMLInput.append(fileProcessor.CloseInputFile());
                    //Write it to a file.
                    fileProcessor.WriteFile(XMLInput.toString());

                    //Send XML Input to the Server.........
                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    //Recieve Buffer From the Server, and parse it to get Returned Things.....
                    String RecieveBuffer = inoutStream.readObject();
                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg = ParseThis.getErrorMessage();

                    if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                    {
                            Status.copy( new JPDBInteger(ParseThis.getErrorCode(),errMsg));

                            if(Status.value == 0)
                            {
                                    inoutFolder.copy(ParseThis.getFolderProperty());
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
                    if(!(Math.abs(errorCode) >= 1100 || Math.abs(errorCode) <=0))
                    {
                            throw new JtsException(errorCode,errMsg);
                    }
            }
    }
	
		/**
        *   NGOAddGlobalIndexToDocument Call to Add Global Index on a Particular
        *   Document.
        *   
        *@param cabinetName Name of the Cabinet in which the service is Performed.
        *@param userDBId Id of the User
        *@param documentIndex Document Id
        *@param idValues Vector Containing Id values for document
        *@param Status Return Status of the Call
		*/
		
														
    public void NGOAddGlobalIndexToDocument(
											String cabinetName,
											int userDBId,
											int documentIndex,
											Vector idValues,
							                JPDBInteger Status
											) throws JtsException
    {

            /** Name of this Service Call */
            String serviceName = new String ("NGOAddGlobalIndexToDocument");

            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer();

            //Build XML Input....
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();

            //Write The input objects, Values......

            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex",String.valueOf(documentIndex)));
                    XMLInput.append(fileProcessor.WriteData(idValues));

                    //Terminate The XMLInput
                    XMLInput.append(fileProcessor.CloseInputFile());

                    //Write it to a file.
                    fileProcessor.WriteFile(XMLInput.toString());

                    //Send XML Input to the Server.........
                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    //Recieve Buffer From the Server, and parse it to get Returned Things.....
                    String RecieveBuffer = inoutStream.readObject();
                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg = ParseThis.getErrorMessage();

                    if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                    {
                            Status.copy( new JPDBInteger(ParseThis.getErrorCode(),errMsg));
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
                    if(!(Math.abs(errorCode) >= 1100 || Math.abs(errorCode) <=0))
                    {
                            throw new JtsException(errorCode,errMsg);
                    }
            }
    }
	
		/**
        *   NGOCreateReferences Call For Creating References to
        *   Folders/Documents
        *
        *@param cabinetName Name of the Cabinet in which service is executed
        *@param userDBId Id of the User
        *@param creationDateTime Date and Time of the currentDate
        *@param srcIndexList '#'-separated list of the Index of Objects to be referenced
        *@param foldDocFlag Type : Folder/Document
        *@param destFolder Index of the Folder to which Referred Items to be put
        *@param noOfObjects Number of objects Referenced
        *@param Status Return status of the Call
		*@param refList Vector that contains list of the Referenced Objects returned:
		* references for folders, documents otherwise
		*/
		
		
    public void NGOCreateReferences(
                                    String cabinetName,
                                    int userDBId,
                                    String creationDateTime,
                                    String srcIndexList,
                                    char foldDocFlag,
                                    int destFolder,
                                    JPDBInteger noOfObjects,
                                    JPDBInteger Status,
									Vector refList
                                    ) throws JtsException
    {
            /** Name of this Service Call */
            String serviceName = new String ("NGOCreateReferences");

            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer();

            //Build XML Input....
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();

            //Write The input objects, Values......

            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime",creationDateTime));
                    XMLInput.append(fileProcessor.WriteValueOf("DestinationFolder",String.valueOf(destFolder)));
                    XMLInput.append(fileProcessor.WriteValueOf("ObjectType",String.valueOf(foldDocFlag)));
                    for (StringTokenizer st = new StringTokenizer(srcIndexList, "#");st.hasMoreTokens();)
                    {
                            String str = st.nextToken();
                            XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex",str));
                    }

                    //Terminate The XMLInput
                    XMLInput.append(fileProcessor.CloseInputFile());
                    //Write it to a file.
                    fileProcessor.WriteFile(XMLInput.toString());

                    //Send XML Input to the Server.........
                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    //Recieve Buffer From the Server, and parse it to get Returned Things.....
                    String RecieveBuffer = inoutStream.readObject();
                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg = ParseThis.getErrorMessage();

                    if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                    {
                            Status.copy( new JPDBInteger(ParseThis.getErrorCode(),errMsg));

                            if(Status.value == 0)
                            {
                                    noOfObjects.copy(JPDBInteger.parseInt(ParseThis.getValueOf("NoOfObjects")));

                                    if(foldDocFlag != 'F' && foldDocFlag != 'f')
                                    {
                                            short noOfDocs = (short) ParseThis.getNoOfFields("Document");
                                            Vector temp = ParseThis.getDocumentList(noOfDocs);

                                            refList.removeAllElements();
                                            for(Enumeration en = temp.elements(); en.hasMoreElements(); )
                                            {
                                                    refList.addElement((JPDBDocumentProperty)en.nextElement());
                                            }
                                    }
                                    else
                                    {
                                            short noOfFolders = (short) ParseThis.getNoOfFields("Reference");
                                            Vector temp = ParseThis.getReferenceList(noOfFolders);

                                            refList.removeAllElements();
                                            for(Enumeration en = temp.elements(); en.hasMoreElements(); )
                                            {
                                                    refList.addElement((JPDBReference)en.nextElement());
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
                    if(!(Math.abs(errorCode) >= 1100 || Math.abs(errorCode) <=0))
                    {
                            throw new JtsException(errorCode,errMsg);
                    }
            }
    }


		/**
        *   NGOMoveRefErences Call for Moving References
        *
        *@param cabinetName Name of the Cabinet In Which Service is performed
        *@param userDBId Id of the User
        *@param creationDateTime CurrentDate and Time
        *@param srcIndexList '#'-separated list of the Index of Objects to be moved
        *@param foldDocFlag Type : Folder/Document
        *@param srcFolder Source Folder Index
        *@param destFolder Destination Folder Index
        *@param noOfObjects No of the Objects Moved
        *@param Status Status of the Call
		*@param refList Vector that contains list of the Referenced Objects returned:
		* references for folders, documents otherwise
		*/
		
		
    public void NGOMoveReferences(
                                String cabinetName,
                                int userDBId,
                                String creationDateTime,
                                String srcIndexList,
                                char foldDocFlag,
                                int srcFolder,
                                int destFolder,
                                JPDBInteger noOfObjects,
                                JPDBInteger Status,
                                Vector refList
                                ) throws JtsException
    {
            /** Name of this Service Call */
            String serviceName = new String ("NGOMoveReferences");

            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer();

            //Build XML Input....
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();

            //Write The input objects, Values......

            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime",creationDateTime));
                    XMLInput.append(fileProcessor.WriteValueOf("SourceFolder",String.valueOf(srcFolder)));
                    XMLInput.append(fileProcessor.WriteValueOf("DestinationFolder",String.valueOf(destFolder)));
                    XMLInput.append(fileProcessor.WriteValueOf("ObjectType",String.valueOf(foldDocFlag)));
                    for (StringTokenizer st = new StringTokenizer(srcIndexList, "#");st.hasMoreTokens();)
                    {
                            String str = st.nextToken();
                            XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex",str));
                    }

                    //Terminate The XMLInput
                    XMLInput.append(fileProcessor.CloseInputFile());
                    //Write it to a file.
                    fileProcessor.WriteFile(XMLInput.toString());

                    //Send XML Input to the Server.........
                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    //Recieve Buffer From the Server, and parse it to get Returned Things.....
                    String RecieveBuffer = inoutStream.readObject();
                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg = ParseThis.getErrorMessage();

                    if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                    {
                            Status.copy( new JPDBInteger(ParseThis.getErrorCode(),errMsg));

                            if(Status.value == 0)
                            {
                                    noOfObjects.copy(JPDBInteger.parseInt(ParseThis.getValueOf("NoOfObjects")));

                                    if(foldDocFlag != 'F' && foldDocFlag != 'f')
                                    {
                                            short noOfDocs = (short) ParseThis.getNoOfFields("Document");
                                            Vector temp = ParseThis.getDocumentList(noOfDocs);

                                            refList.removeAllElements();
                                            for(Enumeration en = temp.elements(); en.hasMoreElements(); )
                                            {
                                                    refList.addElement((JPDBDocumentProperty)en.nextElement());
                                            }
                                    }
                                    else
                                    {
                                            short noOfFolders = (short) ParseThis.getNoOfFields("Reference");
                                            Vector temp = ParseThis.getReferenceList(noOfFolders);

                                            refList.removeAllElements();
                                            for(Enumeration en = temp.elements(); en.hasMoreElements(); )
                                            {
                                                    refList.addElement((JPDBReference)en.nextElement());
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
                    if(!(Math.abs(errorCode) >= 1100 || Math.abs(errorCode) <=0))
                    {
                            throw new JtsException(errorCode,errMsg);
                    }
            }
    }

		/**
		*	NGOChangeDocumentOrder Method for Changing the Order BY No of the
		*	of the Document
		*
		*	@param cabinetName Name of the cabinet in which the service is executed
		*	@param userDBId Id of the User
		*	@param folderIndex Folder Index of the List of Documents
		*	@param newOrderList Comma-separated list of "documentIndex#orderNo" entries
		*	@param Status Status of the Call
		*	@param docList Vector of Documents that contains new order by No	
		*/
    public void NGOChangeDocumentOrder (
                                        String cabinetName,
                                        int userDBId,
                                        int folderIndex,
                                        String newOrderList,
                                        JPDBInteger Status,
                                        Vector docList
                                        ) throws JtsException
    {
            /** Name of this Service Call */
            String serviceName = new String ("NGOChangeDocumentOrder");

            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer();

            //Build XML Input....
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();

            //Write The input objects, Values......

            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteValueOf("FolderIndex",String.valueOf(folderIndex)));
                    for (StringTokenizer st = new StringTokenizer(newOrderList, ",");st.hasMoreElements();)
                    {
                            String str = st.nextToken();
                            StringTokenizer strToken = new StringTokenizer(str,"#");

                            XMLInput.append(fileProcessor.StartTag("Document"));
                            XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex",strToken.nextToken()));
                            XMLInput.append(fileProcessor.WriteValueOf("DocOrderNo",strToken.nextToken()));
                            XMLInput.append(fileProcessor.EndTag("Document"));
                    }

                    //Terminate The XMLInput
                    XMLInput.append(fileProcessor.CloseInputFile());
                    //Write it to a file.
                    fileProcessor.WriteFile(XMLInput.toString());

                    //Send XML Input to the Server.........
                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    //Recieve Buffer From the Server, and parse it to get Returned Things.....
                    String RecieveBuffer = inoutStream.readObject();
                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg = ParseThis.getErrorMessage();

                    if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                    {
                            Status.copy( new JPDBInteger(ParseThis.getErrorCode(),errMsg));

                            if(Status.value == 0)
                            {
                                    short noOfDocs = (short)ParseThis.getNoOfFields("Document");
                                    Vector temp = ParseThis.getDocumentList(noOfDocs);

                                    docList.removeAllElements();
                                    for (Enumeration en = temp.elements(); en.hasMoreElements(); )
                                    {
                                            docList.addElement((JPDBDocumentProperty)en.nextElement());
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
                    if(!(Math.abs(errorCode) >= 1100 || Math.abs(errorCode) <=0))
                    {
                            throw new JtsException(errorCode,errMsg);
                    }
            }
    }
	
	/**
	*	NGOChangeFolderProperty Method for changing the Properties of the Folder
	*	
	*	@param cabinetName Name of the cabinet in which the service is executed
	*	@param userDBId User Id Of the User
	*	@param inoutFolder Folder Property, also receives the returned Properties
	*	@param Status Status of the Call
	*/
	
    public void NGOChangeFolderProperty(String cabinetName,int userDBId,JPDBFolderProperty inoutFolder,JPDBInteger Status) throws JtsException
    {
            /** Name of this Service Call */
            String serviceName = new String ("NGOChangeFolderProperty");

            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer();

            //Build XML Input....
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();



            //Write The input objects, Values......

            try
            {
                    XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
                    XMLInput.append(fileProcessor.WriteFolderProperty(inoutFolder));

                    //Terminate The XMLInput
                    XMLInput.append(fileProcessor.CloseInputFile());

                    //Write it to a file.
                    fileProcessor.WriteFile(XMLInput.toString());

                    //Send XML Input to the Server.........
                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    //Recieve Buffer From the Server, and parse it to get Returned Things.....
                    String RecieveBuffer = inoutStream.readObject();
                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg = ParseThis.getErrorMessage();

                    if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                    {
                            Status.copy( new JPDBInteger(ParseThis.getErrorCode(),errMsg));

                            if(Status.value == 0)
                            {
                                    inoutFolder.copy(ParseThis.getFolderProperty());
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
                    if(!(Math.abs(errorCode) >= 1100 || Math.abs(errorCode) <=0))
                    {
                            throw new JtsException(errorCode,errMsg);
                    }
            }
    }

		/**
		*	NGOConnectCabinet method to connect to the Cabinet
		*
		*@param cabinetName Name of the cabinet to be connected
		*@param userName User Name 
		*@param userPassword Password of the User
		*@param currentDateTime CurrentDate and Time
		*@param userExist User exist flag
		*@param mainGroupId User groupId
		*@param userType Type of the User
		*@param Status Status of the Call
		*@param randomId UserDBId that is returned
		*@param services Vector of the services
		*@param cabinet Cabinet property of the cabinet
		*@param folderList Vector of folders returned
		*/
    public void NGOConnectCabinet(
                                String cabinetName,
                                String userName,
                                String userPassword,
                                String currentDateTime,
                                char userExist,
                                short mainGroupId,
                                char userType,
                                JPDBInteger Status,
                                JPDBInteger randomId,
                                Vector services,
                                JPDBCabinetProperty cabinet,
                                Vector folderList
                                ) throws JtsException
    {
            /** Name of this Service Call */
            String serviceName = new String ("NGOConnectCabinet");

            XMLFileProcessor fileProcessor = new XMLFileProcessor();
            StringBuffer XMLInput = new StringBuffer();

            //Build XML Input....
            XMLInput.append(fileProcessor.CreateInputFile(serviceName));

            int errorCode = 0;
            String errMsg = new String();

            //Write The input objects, Values......

            try
            {
                    XMLInput.append(fileProcessor.WriteValueOf("CabinetName",cabinetName));
                    XMLInput.append(fileProcessor.WriteValueOf("UserName",userName));
                    XMLInput.append(fileProcessor.WriteValueOf("UserPassword",userPassword));
                    XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime",currentDateTime));
                    XMLInput.append(fileProcessor.WriteValueOf("UserExist",String.valueOf(userExist)));
                    XMLInput.append(fileProcessor.WriteValueOf("UserType",String.valueOf(userType)));
                    XMLInput.append(fileProcessor.WriteValueOf("MainGroupIndex",String.valueOf(mainGroupId)));

                    //Terminate The XMLInput
                    XMLInput.append(fileProcessor.CloseInputFile());

                    //Write it to a file.
                    fileProcessor.WriteFile(XMLInput.toString());

                    //Send XML Input to the Server.........
                    InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());

                    inoutStream.writeObject(XMLInput.toString());
                    inoutStream.flush();

                    //Recieve Buffer From the Server, and parse it to get Returned Things.....
                    String RecieveBuffer = inoutStream.readObject();
                    XMLParser ParseThis = new XMLParser(RecieveBuffer);
                    errorCode = ParseThis.getErrorCode();
                    errMsg = ParseThis.getErrorMessage();

                    if(errorCode == 0 || Math.abs(errorCode) >= 50000)
                    {
                            Status.copy( new JPDBInteger(ParseThis.getErrorCode(),errMsg));

                            if(Status.value == 0)
                            {
                                    randomId.copy(JPDBInteger.parseInt(ParseThis.getValueOf("UserDBId")));
                                    cabinet.copy(ParseThis.getCabinetProperty());

                                    short noOfService = (short) ParseThis.getNoOfFields("Service");
                                    Vector temp = ParseThis.getServiceList(noOfService);

                                    services.removeAllElements();
                                    for(Enumeration en = temp.elements(); en.hasMoreElements(); )
                                    {
                                            services.addElement((JPDBServiceProperty)en.nextElement());
                                    }

                                    short noOfDocs = (short) ParseThis.getNoOfFields("Folder");

                                    temp = ParseThis.getFolderList(noOfDocs);

                                    folderList.removeAllElements();
                                    for(Enumeration en = temp.elements(); en.hasMoreElements(); )
                                    {
                                            folderList.addElement((JPDBFolderProperty)en.nextElement());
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
                    if(!(Math.abs(errorCode) >= 1100 || Math.abs(errorCode) <=0))
                    {
                            throw new JtsException(errorCode,errMsg);
                    }
            }


    }
}
