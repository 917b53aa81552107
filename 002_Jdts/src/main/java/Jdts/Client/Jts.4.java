package Jdts.Client;
import Jdts.DataObject.JPDBAnnotationGroupProperty;
import Jdts.DataObject.JPDBDataDefProperty;
import Jdts.DataObject.JPDBGlobalIndexProperty;
import Jdts.DataObject.JPDBGroupProperty;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBUserProperty;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/*
 * Service methods that send an XML request over the connection, read the
 * reply, and copy the result into the caller's objects.
 */
public class Jts {
  /**
   * Connection shared by every call here. Each method wraps its input and output streams anew, and
   * no method checks it for null before use.
   */
  public JtsConnection jtsConnect;

    /**
     * Sends a delete request for one global index field. The outcome is reported through Status or
     * a JtsException, as described in the finally block.
     */
    public void NGODeleteGlobalIndex(String cabinetName, int userDBId, int fieldId, JPDBInteger Status) throws JtsException
    {
      String serviceName = new String("NGODeleteGlobalIndex");
      // The XMLFileProcessor constructor and CreateInputFile run outside the try. An exception
      // from them reaches the caller unchanged rather than as a JtsException.
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        // The request is built in a fixed order: opening from CreateInputFile, connection info,
        // the parameters, then CloseInputFile last. That finished string is what WriteFile
        // receives and what is sent.
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        XMLInput.append(fileProcessor.WriteValueOf("IndexId", String.valueOf(fieldId)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        // The request is flushed before reading, so it is fully handed to the stream before the
        // reply is awaited.
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        // Status is updated only on success (0) or on a code whose magnitude is 50000 or more,
        // which the caller then reads from Status. A code from 1100 to 49999 in magnitude neither
        // reaches Status nor throws, so Status keeps whatever it held before the call.
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
		    Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		}
      }
      catch (IOException e) {
         // Any IOException raised anywhere in the try block is reported as a lost connection. That
         // includes one raised before the request is sent, for example from WriteFile.
         errorCode = -1006;
         errMsg = "Connection Lost.";
         // Records the loss on the shared connection object, which every method in this class
         // uses.
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         // This catch must follow the IOException catch, since Java rejects a superclass catch
         // placed before its subclass. A null jtsConnect, a parser failure or a bad cast all end
         // up here as -1000.
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        // Only codes whose magnitude is 1 to 1099 are thrown. This includes -1006 and -1000 set by
        // the catch blocks below. Because the throw sits in finally, it also fires for such a code
        // returned by the server. For example, -1006 throws, while 0, 1100 and -50001 return
        // normally.
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    public void NGODeleteGroup(String cabinetName, int userDBId, short deletedGroupIndex, JPDBInteger Status) throws JtsException
    {
      String serviceName = new String("NGODeleteGroup");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        // A short is written in decimal with its sign, so -5 is sent as "-5".
        XMLInput.append(fileProcessor.WriteValueOf("GroupIndex", String.valueOf(deletedGroupIndex)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        // Same status rule as NGODeleteGlobalIndex: only 0 or a magnitude of 50000 or more reaches
        // Status.
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
		    Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        // As in the other methods, magnitudes 1 to 1099 throw, including the local -1006 and
        // -1000.
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    public void NGODeleteMemberFromGroup(String cabinetName, int userDBId, short groupIndex, short deletedUserIndex, JPDBInteger Status) throws JtsException
    {
      String serviceName = new String("NGODeleteMemberFromGroup");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        // GroupIndex is written before UserIndex, and both appear after the connection info.
        XMLInput.append(fileProcessor.WriteValueOf("GroupIndex", String.valueOf(groupIndex)));
        XMLInput.append(fileProcessor.WriteValueOf("UserIndex", String.valueOf(deletedUserIndex)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
		    Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    public void NGODeleteUser(String cabinetName, int userDBId, short deletedUserIndex, JPDBInteger Status) throws JtsException
    {
      String serviceName = new String("NGODeleteUser");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        XMLInput.append(fileProcessor.WriteValueOf("UserIndex", String.valueOf(deletedUserIndex)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
		    Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    public void NGODelFieldFromDataDefinition(String cabinetName, int userDBId, int dataDefIndex, int fieldId, JPDBInteger Status) throws JtsException
    {
      String serviceName = new String("NGODelFieldFromDataDefinition");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        XMLInput.append(fileProcessor.WriteValueOf("DataDefIndex", String.valueOf(dataDefIndex)));
        // The field is identified as IndexId, the same name NGODeleteGlobalIndex uses for its
        // field id.
        XMLInput.append(fileProcessor.WriteValueOf("IndexId", String.valueOf(fieldId)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
		    Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    /**
     * Fetches annotation group data for one page of a document into returnAnnotObj.
     */
    public void NGOGetAnnotationGroupProperty(String cabinetName, int userDBId, int documentIndex, int pageNo, JPDBInteger Status, JPDBAnnotationGroupProperty returnAnnotObj) throws JtsException
    {
      String serviceName = new String("NGOGetAnnotationGroupProperty");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(documentIndex)));
        // PageNo follows DocumentIndex in the request.
        XMLInput.append(fileProcessor.WriteValueOf("PageNo", String.valueOf(pageNo)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile((XMLInput.toString()));
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
		    Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		    // The result object is overwritten only when the call succeeded. On a code of
		    // magnitude 50000 or more, Status holds that code and returnAnnotObj is left as it
		    // was.
		    if(Status.value == 0){
		      returnAnnotObj.copy(ParseThis.getAnnotationGroupProperty());
		    }
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    public void NGOGetDataDefProperty(String cabinetName, int userDBId, int dataDefIndex, JPDBInteger Status, JPDBDataDefProperty returnDataDef) throws JtsException
    {
      String serviceName = new String("NGOGetDataDefProperty");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        XMLInput.append(fileProcessor.WriteValueOf("DataDefIndex", String.valueOf(dataDefIndex)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
          Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
          // Same rule as the other getters: returnDataDef changes only when Status is 0.
          if(Status.value == 0){
            returnDataDef.copy(ParseThis.getDataDefProperty());
          }
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    /**
     * Replaces the contents of returnIndex with the global index entries of one document.
     */
    public void NGOGetGlobalIndexFromDocument(String cabinetName, int userDBId, int documentIndex, JPDBInteger Status, Vector returnIndex) throws JtsException
    {
      String serviceName = new String("NGOGetGlobalIndexFromDocument");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", String.valueOf(documentIndex)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
          Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
          // Status already holds 0 at this point. If reading the count or list then throws, the
          // caller gets a -1000 JtsException even though Status shows success.
          if(Status.value == 0){
            JPDBShort noOfRecordsFetched = new JPDBShort();
            noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
            // The list is read starting at position 0 and limited to the count the server reported
            // in NoOfRecordsFetched.
            Vector temp = ParseThis.getGlobalIndexList(0, noOfRecordsFetched.value);
            Enumeration info = temp.elements();
            // The caller's vector is cleared only after the count and list have been read without
            // an exception. If reading them throws, the vector keeps its old contents.
            returnIndex.removeAllElements();
            while(info.hasMoreElements()){
              // If an element is not a JPDBGlobalIndexProperty, the cast throws after the vector
              // was cleared. The vector is then left partly filled, and the call ends with -1000.
              returnIndex.addElement((JPDBGlobalIndexProperty)info.nextElement());
            }
          }
        }
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    public void NGOGetGroupProperty(String cabinetName, int userDBId, short groupIndex, JPDBInteger Status, JPDBGroupProperty returnGroup) throws JtsException
    {
      String serviceName = new String("NGOGetGroupProperty");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        XMLInput.append(fileProcessor.WriteValueOf("GroupIndex", String.valueOf(groupIndex)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
          Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
          // returnGroup is filled only on success, and is untouched for a server code kept in
          // Status.
          if(Status.value == 0){
            returnGroup.copy(ParseThis.getGroupProperty());
          }
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    public void NGOGetUserProperty(String cabinetName, int userDBId, short userIndex, JPDBInteger Status, JPDBUserProperty returnUser) throws JtsException
    {
      String serviceName = new String("NGOGetUserProperty");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        XMLInput.append(fileProcessor.WriteValueOf("UserIndex", String.valueOf(userIndex)));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
         Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		  // returnUser is filled only on success, and is untouched for a server code kept in
		  // Status.
		  if(Status.value == 0){
		    returnUser.copy(ParseThis.getUserProperty());
		  }
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }

    /**
     * Sends a field list to modify the data of the folder or document named by foldDocFlag and
     * foldDocIndex.
     */
    public void NGOModifyFoldDocData(String cabinetName, int userDBId, char foldDocFlag, int foldDocIndex, Vector fieldList, JPDBInteger Status) throws JtsException
    {
      String serviceName = new String("NGOModifyFoldDocData");
      XMLFileProcessor fileProcessor = new XMLFileProcessor();
      StringBuffer XMLInput = new StringBuffer();
      XMLInput.append(fileProcessor.CreateInputFile(serviceName));
      int errorCode = 0;
      String errMsg = new String();
      try {
        XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
        // The char is sent as a one-character string, so 'F' becomes "F".
        XMLInput.append(fileProcessor.WriteValueOf("ObjectType", String.valueOf(foldDocFlag)));
        XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex", String.valueOf(foldDocIndex)));
        // The field list is written between the object identifiers and the closing part of the
        // request.
        XMLInput.append(fileProcessor.WriteData(fieldList));
        XMLInput.append(fileProcessor.CloseInputFile());
        fileProcessor.WriteFile(XMLInput.toString());
        InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
        inoutStream.writeObject(XMLInput.toString());
        inoutStream.flush();
        String RecieveBuffer;
        RecieveBuffer = inoutStream.readObject();
        XMLParser ParseThis = new XMLParser(RecieveBuffer);
        errorCode = ParseThis.getErrorCode();
        errMsg = ParseThis.getErrorMessage();
  
        if((errorCode == 0 )||( Math.abs(errorCode) >= 50000)){
		  Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
		}
      }
      catch (IOException e) {
         errorCode = -1006;
         errMsg = "Connection Lost.";
         jtsConnect.connectStatus = false;
      }
      catch (Exception e) {
         errorCode =  -1000;
         errMsg = e.toString();
      }
      finally {
        if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0 )){
          throw new JtsException(errorCode, errMsg);
        }
      }
    }
}
