package Jdts.Client;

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
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * Service calls: each builds an XML request, sends it over the connection,
 * parses the reply and copies the results back into the caller's objects.
 */
public class Jts {
	public JtsConnection jtsConnect;
	/**
	 * Sends the document and group index followed by one Keyword element per token of
	 * keyIndexList. Status is the only output.
	 */
	public void NGOAddKeywordsToDoc(String cabinetName,int userDBId,int docIndex,short groupId,String keyIndexList,JPDBInteger Status)
		throws JtsException{
		String serviceName = new String("NGOAddKeywordsToDoc");

		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();

		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
	
		int errorCode=0;
		String errMsg=new String();
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex",String.valueOf(docIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("GroupIndex",String.valueOf(groupId)));
			StringTokenizer st = new StringTokenizer(keyIndexList, "\u00ff");
			String str = new String();
			while (st.hasMoreTokens()) {
				str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("Keyword",str));
			}
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser (RecieveBuffer);
			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();
							// Status is filled only when the reply code is 0 or its magnitude is
							// at least 50000. A code with magnitude 1 to 1099 is thrown from
							// finally instead, and one from 1100 to 49999 does neither, so the
							// call returns with Status unchanged. Math.abs of Integer.MIN_VALUE
							// stays negative, so that code also falls through silently.
							if((errorCode==0) || ((int)Math.abs(errorCode) >= 50000))
						{
							Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));	
						} 			
		}catch(IOException e){
			// Marks the connection as dropped before -1006 is thrown from finally. Other
			// exceptions leave connectStatus as it was.
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		}catch(Exception genE){
			// Any other failure in the try block, including a parse error after Status was already
			// set, becomes -1000 and is thrown.
			errorCode=-1000;
			errMsg=genE.toString();
			} finally {
				// Throwing from finally covers both the caught codes and codes sent by the server.
				// Example: -1006 has magnitude 1006, which is below 1100, so it is thrown; -1200
				// has magnitude 1200 and is not.
				if (((int)Math.abs(errorCode)<1100) && ((int)Math.abs(errorCode)>0))
						throw new JtsException(errorCode,errMsg);
			}
						

	}

	/**
	 * The request carries only the group and user indexes, and Status is the only output.
	 */
	public void NGOAddMemberToGroup(String cabinetName,int userDBId,short groupIndex,short userIndex,JPDBInteger Status)
						throws JtsException{
		String serviceName = new String("NGOAddMemberToGroup");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode=0;
		String errMsg=new String();
		try {
				XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
				XMLInput.append(fileProcessor.WriteValueOf("GroupIndex",String.valueOf(groupIndex)));
				XMLInput.append(fileProcessor.WriteValueOf("UserIndex",String.valueOf(userIndex)));
				XMLInput.append(fileProcessor.CloseInputFile());
				fileProcessor.WriteFile(XMLInput.toString());
				InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
				inoutStream.writeObject(XMLInput.toString());
				inoutStream.flush();
				String RecieveBuffer = inoutStream.readObject();
				XMLParser ParseThis = new XMLParser (RecieveBuffer);
				errorCode=ParseThis.getErrorCode();
				errMsg=ParseThis.getErrorMessage();

				if((errorCode==0) || ((int)Math.abs(errorCode) >= 50000))
								{
								Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));	
								} 
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
			} finally {
				if (((int)Math.abs(errorCode)<1100) && ((int)Math.abs(errorCode)>0))
				throw new JtsException(errorCode,errMsg);	
				}

	}

	/**
	 * Fills retGroupList with the groups returned for userIndex. On any non-zero status the
	 * caller's list keeps its old contents.
	 */
	public void NGOGetGroupsOfUser(String cabinetName,int userDBId,short userIndex,JPDBInteger Status,Vector retGroupList)
						throws JtsException{
		String serviceName = new String("NGOGetGroupsOfUser");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int errorCode=0;
		String errMsg=new String();
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("UserIndex",String.valueOf(userIndex)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser (RecieveBuffer);
			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();
							if((errorCode==0) || ((int)Math.abs(errorCode) >= 50000))
								{
								Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));	
								   if(Status.value==0)
								   {
								   	JPDBShort noOfRecordsFetched = new JPDBShort();
								   	// The count is parsed as a short. A missing or non-numeric
								   	// value throws here after Status has already been set to 0,
								   	// and the call ends with a -1000 exception.
								   	noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfGroups")));
									Vector temp = ParseThis.getGroupList(noOfRecordsFetched.value);
									Enumeration info = temp.elements();
									// The list is cleared only after getGroupList returns, so a
									// failure there leaves the caller's old contents. A failed
									// cast below leaves it partly filled.
									retGroupList.removeAllElements();
									while(info.hasMoreElements()) {
									retGroupList.addElement((JPDBGroupProperty)info.nextElement());
									   }
								   }
								}
							
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
			} finally {
				if (((int)Math.abs(errorCode)<1100) && ((int)Math.abs(errorCode)>0))
											throw new JtsException(errorCode,errMsg);	

				}
	}

	/**
	 * Same flow as NGOGetGroupsOfUser, but lists the users of groupIndex and reads its count from
	 * NoOfUsers.
	 */
	public void NGOGetUsersOfGroup(String cabinetName,int userDBId,short groupIndex,JPDBInteger Status,Vector retUserList)
									throws JtsException{
		String serviceName = new String("NGOGetUsersOfGroup");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode=0;
		String errMsg=new String();
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("GroupIndex",String.valueOf(groupIndex)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser (RecieveBuffer);
			errorCode=ParseThis.getErrorCode();
			errMsg=ParseThis.getErrorMessage();
							if((errorCode==0) || ((int)Math.abs(errorCode) >= 50000))
								{
								Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));	
								   if(Status.value==0)
								   {
								   	JPDBShort noOfRecordsFetched = new JPDBShort();
								   	noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfUsers")));
									Vector temp = ParseThis.getUserList(noOfRecordsFetched.value);
									Enumeration info = temp.elements();
									// Same order as for groups: a failure in getUserList leaves
									// the old contents, and a failed cast leaves the list partly
									// filled.
									retUserList.removeAllElements();
									while(info.hasMoreElements()) {
									retUserList.addElement((JPDBUserProperty)info.nextElement());
									   }
								   }
								}
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
			} finally {
				if (((int)Math.abs(errorCode)<1100) && ((int)Math.abs(errorCode)>0))
						throw new JtsException(errorCode,errMsg);	
				}

	}

	/**
	 * inoutUser is both input and output: its properties are sent, and on a zero status it is
	 * overwritten with the user in the reply.
	 */
	public void NGOAddUser(String cabinetName,int userDBId,JPDBInteger Status,JPDBUserProperty inoutUser)
		throws JtsException{
		String serviceName = new String("NGOAddUser");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode=0;
		String errMsg=new String();
		try {
				XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
				XMLInput.append(fileProcessor.WriteUserProperty(inoutUser));
				XMLInput.append(fileProcessor.CloseInputFile());
				fileProcessor.WriteFile(XMLInput.toString());
				InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
				inoutStream.writeObject(XMLInput.toString());
				inoutStream.flush();
				String RecieveBuffer = inoutStream.readObject();
				XMLParser ParseThis = new XMLParser (RecieveBuffer);
				errorCode=ParseThis.getErrorCode();
				errMsg=ParseThis.getErrorMessage();
								if((errorCode==0) || ((int)Math.abs(errorCode) >= 50000))
									{
									Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));	
									   if(Status.value==0)
									   {
									   	inoutUser.copy(ParseThis.getUserProperty());
									   }
									}
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
		} finally {
			if (((int)Math.abs(errorCode)<1100) && ((int)Math.abs(errorCode)>0))
		throw new JtsException(errorCode,errMsg);
				}

	}

	/**
	 * inoutDataDef is sent as the request and, on a zero status, overwritten with the definition
	 * in the reply.
	 */
	public void NGOChangeDataDefinition(String cabinetName,int userDBId,JPDBInteger Status,JPDBDataDefProperty inoutDataDef)
		throws JtsException{
						String serviceName = new String("NGOChangeDataDefinition");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode=0;
		String errMsg=new String();
		try {
				XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
				XMLInput.append(fileProcessor.WriteDataDefProperty(inoutDataDef));
				XMLInput.append(fileProcessor.CloseInputFile());
				fileProcessor.WriteFile(XMLInput.toString());
				InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
				inoutStream.writeObject(XMLInput.toString());
				inoutStream.flush();
				String RecieveBuffer = inoutStream.readObject();
				XMLParser ParseThis = new XMLParser (RecieveBuffer);
				errorCode=ParseThis.getErrorCode();
				errMsg=ParseThis.getErrorMessage();
								if((errorCode==0) || ((int)Math.abs(errorCode) >= 50000))
									{
									Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));	
								   	if(Status.value==0)
								   {
								   	inoutDataDef.copy(ParseThis.getDataDefProperty());
								   }
								}
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
			} finally {
				if (((int)Math.abs(errorCode)<1100) && ((int)Math.abs(errorCode)>0))
		throw new JtsException(errorCode,errMsg);
				}
	}

	/**
	 * resultSet is both the request body and the output.
	 */
	public void NGOChangeGlobalIndex(String cabinetName,int userDBId,JPDBInteger Status,JPDBGlobalIndexProperty resultSet)
		throws JtsException{
						String serviceName = new String("NGOChangeGlobalIndex");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode=0;
		String errMsg=new String();
		try {
				XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
				XMLInput.append(fileProcessor.WriteGlobalIndexProperty(resultSet));
				XMLInput.append(fileProcessor.CloseInputFile());
				fileProcessor.WriteFile(XMLInput.toString());
				InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
				inoutStream.writeObject(XMLInput.toString());
				inoutStream.flush();
				String RecieveBuffer = inoutStream.readObject();
				XMLParser ParseThis = new XMLParser (RecieveBuffer);
				errorCode=ParseThis.getErrorCode();
				errMsg=ParseThis.getErrorMessage();
								// This call uses wider rules than the others: Status is set for
								// every reply code above -50000, including positive ones.
								if((errorCode==0) || (errorCode>-50000))
									{
									Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));	
								   	// resultSet is replaced on a zero or positive status, not only
								   	// on zero.
								   	if(Status.value>=0)
								   {
								   	resultSet.copy(ParseThis.getGlobalIndexProperty());
								   }
								}
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
			} finally {
					// Only codes strictly between -1100 and -1000 throw here. A lost connection
					// (-1006) throws, but a general exception (-1000) returns without throwing and
					// without updating Status, and so does any reply code at or below -50000.
					if ((errorCode>-1100) && (errorCode<-1000))
			throw new JtsException(errorCode,errMsg);
						}

	}

	/**
	 * inoutGroup is sent as the request and, on a zero status, overwritten with the group in the
	 * reply.
	 */
	public void NGOChangeGroupProperty(String cabinetName,int userDBId,JPDBInteger Status,JPDBGroupProperty inoutGroup)
						throws JtsException{
		String serviceName = new String("NGOChangeGroupProperty");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode=0;
		String errMsg=new String();
		try {
				XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
				XMLInput.append(fileProcessor.WriteGroupProperty(inoutGroup));
				XMLInput.append(fileProcessor.CloseInputFile());
				fileProcessor.WriteFile(XMLInput.toString());
				InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
				inoutStream.writeObject(XMLInput.toString());
				inoutStream.flush();
				String RecieveBuffer = inoutStream.readObject();
				XMLParser ParseThis = new XMLParser (RecieveBuffer);
				errorCode=ParseThis.getErrorCode();
				errMsg=ParseThis.getErrorMessage();
								if((errorCode==0) || ((int)Math.abs(errorCode) >= 50000))
									{
									Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
								   	if(Status.value==0)
								   {
								   	inoutGroup.copy(ParseThis.getGroupProperty());
								   }
								}
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
			} finally {
				if (((int)Math.abs(errorCode)<1100) && ((int)Math.abs(errorCode)>0))
		throw new JtsException(errorCode,errMsg);
			}

	}

	/**
	 * Same in/out pattern as NGOAddUser: the user is sent and, on a zero status, replaced by the
	 * reply's copy.
	 */
	public void NGOChangeUserProperty(String cabinetName,int userDBId,JPDBInteger Status,JPDBUserProperty inoutUser)
					throws JtsException{
		String serviceName = new String("NGOChangeUserProperty");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode=0;
		String errMsg=new String();
		try {
				XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
				XMLInput.append(fileProcessor.WriteUserProperty(inoutUser));
				XMLInput.append(fileProcessor.CloseInputFile());
				fileProcessor.WriteFile(XMLInput.toString());
				InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
				inoutStream.writeObject(XMLInput.toString());
				inoutStream.flush();
				String RecieveBuffer = inoutStream.readObject();
				XMLParser ParseThis = new XMLParser (RecieveBuffer);
				errorCode=ParseThis.getErrorCode();
				errMsg=ParseThis.getErrorMessage();
								if((errorCode==0) || ((int)Math.abs(errorCode) >= 50000))
									{
									Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
								   	if(Status.value==0)
								   {
								   	inoutUser.copy(ParseThis.getUserProperty());
								   }
								}
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
								} finally {
									if (((int)Math.abs(errorCode)<1100) && ((int)Math.abs(errorCode)>0))
										throw new JtsException(errorCode,errMsg);
								}
	}

	/**
	 * dataDefIndex and flagId are sent as given, and Status is the only output.
	 */
	public void NGODeleteDataDefinition(String cabinetName,int userDBId,int dataDefIndex,int flagId,JPDBInteger Status)
			throws JtsException{
						String serviceName = new String("NGODeleteDataDefinition");
		XMLFileProcessor fileProcessor=new XMLFileProcessor();
		StringBuffer XMLInput=new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode=0;
		String errMsg=new String();
		try {
				XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,userDBId));
				XMLInput.append(fileProcessor.WriteValueOf("DataDefIndex",String.valueOf(dataDefIndex)));
				XMLInput.append(fileProcessor.WriteValueOf("DeleteFlag",String.valueOf(flagId)));
				XMLInput.append(fileProcessor.CloseInputFile());
				fileProcessor.WriteFile(XMLInput.toString());
				InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(),jtsConnect.getOutputStream());
				inoutStream.writeObject(XMLInput.toString());
				inoutStream.flush();
				String RecieveBuffer = inoutStream.readObject();
				XMLParser ParseThis = new XMLParser (RecieveBuffer);
				errorCode=ParseThis.getErrorCode();
				errMsg=ParseThis.getErrorMessage();
								if((errorCode==0) || ((int)Math.abs(errorCode) >= 50000))
									{
									Status.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg));
								}
		} catch(IOException e){
			errorCode=-1006;
			errMsg="Connection Lost.";
			jtsConnect.connectStatus=false;
		} catch(Exception genE){
			errorCode=-1000;
			errMsg=genE.toString();
								} finally {
									if (((int)Math.abs(errorCode)<1100) && ((int)Math.abs(errorCode)>0))
										throw new JtsException(errorCode,errMsg);
								}
	}

}
