package Jdts.Client;

import Jdts.DataObject.JPDBAlarm;
import Jdts.DataObject.JPDBDocumentProperty;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBMessage;
import Jdts.DataObject.JPDBReminder;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * Service methods that build XML requests for documents, messages, alarms and
 * reminders, send them over the connection, and copy the results back to the
 * caller.
 */
public class Jts
{
	/** Connection to the JTS service */
	public JtsConnection	jtsConnect;

	// NGOFileDocument
	/*
	 * service name : NGOFileDocument Description: File document at a particular
	 * folder
	 */
	public void NGOFileDocument(String cabinetName, int userDBId, int moveDocIndex, int folderIndex, JPDBInteger Status, JPDBDocumentProperty inoutDoc) throws JtsException
	{
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. moveDocIndex - Index of existing
		 * document in the source. d. folderIndex - Index of the folder where
		 * the document to be filed. e. inoutDoc - JPDBDocumentProperty object
		 * which can specify the new document properties. outputs: a. Status -
		 * JPDBinteger object. will have the error code and error message
		 * associated with them b. inoutDoc - JPDBDocumentProperty object :
		 * returns the properties of the filed document.
		 */
		String serviceName = new String("NGOFileDocument");

		// create an XML processor for this call
		XMLFileProcessor fileProcessor = new XMLFileProcessor();

		// append the input buffer with <XmlInputs> Tag
		StringBuffer XMLInput = new StringBuffer();
		// Everything appended later must fall between this opening and CloseInputFile, which is
		// appended last.
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		// errorCode stays 0 unless the reply or a caught exception sets it, and 0 never throws.
		String errMsg = new String();

		try
		{
			// Connection info comes first, ahead of the service-specific values.
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("MoveDocumentIndex", String.valueOf(moveDocIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("FolderIndex", String.valueOf(folderIndex)));
			// inoutDoc is sent here as the new properties and is overwritten with the reply only
			// on success.
			XMLInput.append(fileProcessor.WriteDocumentProperty(inoutDoc));

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			// The full request is written, then flushed, before readObject blocks for the reply.
			// Without the flush the server may never receive it.
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			// This blocks until the server replies. A broken stream surfaces as an IOException and
			// is reported as a lost connection.
			String RecieveBuffer = inoutStream.readObject();

			// parse the received XML buffer
			// extract Error Code, message, and then Document Properties of the
			// filed document
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			// Only 0, or a code whose magnitude is 50000 or more, reaches Status. Magnitudes from
			// 1 to 1099 are thrown from the finally block. Magnitudes from 1100 to 49999 neither
			// update Status nor throw, so Status keeps whatever the caller passed in.
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

				// Status can hold a nonzero code of 50000 or more here. Properties are copied only
				// when it is 0; otherwise inoutDoc keeps the values that were sent.
				if (Status.value == 0)
				{
					// no error encountered - update the document properties of
					// JPDBDocumentProperty object
					inoutDoc.copy(ParseThis.getDocumentProperty());
				}
			}
		} // catch IOException
		catch (IOException e)
		{
			// Any IOException raised in the try block is reported as a lost connection and marks
			// the connection down. -1006 lies in the fatal range, so this always ends in a
			// JtsException.
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			// Any other failure, such as a bad cast or an unparsable number, becomes -1000. That
			// is also fatal, and the exception text becomes the message.
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			// Fatal means a magnitude from 1 to 1099. For example, -1006 and -1000 are thrown,
			// while -50001 is only reported through Status. The catches never rethrow, so this is
			// the only place a JtsException leaves the method.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	// NGOPostDocument
	/*
	 * service name : NGOPostDocument Description: Post a document.
	 */
	public void NGOPostDocument(String cabinetName, int userDBId, String currDateTime, short userIndex, String docList, JPDBInteger Status) throws JtsException
	{
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. currDateTime - the current date time.
		 * d. userIndex - the user index e. docList - the list of document
		 * indices separated by "#". outputs: i. JPDBInteger object : returns
		 * the error code and error message generated in the destination
		 * cabinet.
		 */
		String serviceName = new String("NGOPostDocument");

		// create an XML processor for this call
		XMLFileProcessor fileProcessor = new XMLFileProcessor();

		// append the input buffer with <XmlInputs> Tag
		StringBuffer XMLInput = new StringBuffer();
		// The service name goes into the opening header; CloseInputFile must be appended last.
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		String errMsg = new String();

		try
		{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			// currDateTime is sent as given, with no formatting or checking here.
			XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", currDateTime));
			XMLInput.append(fileProcessor.WriteValueOf("UserIndex", String.valueOf(userIndex)));
			// "#" separates the indices. StringTokenizer skips empty tokens, so "5##7" sends two
			// DocumentIndex values and an empty string sends none. A null docList raises
			// NullPointerException, which is reported as -1000.
			StringTokenizer st = new StringTokenizer(docList, "#");
			while (st.hasMoreTokens())
			{
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("DocumentIndex", str));
			}

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			// parse the received XML buffer
			// extract Error Code, message from response buffer.
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			// The same ranges apply as in NGOFileDocument: 0 or a magnitude of 50000 and above
			// goes to Status, 1 to 1099 is thrown, and other codes are dropped.
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			}

		} // catch IOException
		catch (IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			// Marking the connection down lets the caller see it must reconnect before the next
			// call.
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}

	}

	// NGOPostMessage
	/*
	 * service name : NGOPostMessage
	 */
	public void NGOPostMessage(String cabinetName, int userDBId, String currDateTime, JPDBMessage message, String userList, int imageIndex, int volumeIndex, int docSize, JPDBInteger Status) throws JtsException
	{
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. currDateTime - the current date time.
		 * d. message - JPDBMessage object that contains Message information. e.
		 * userList - list of users, separated by "#" f. imageIndex - image
		 * index g. volumeIndex - volume index h. docSize - document size
		 * outputs: i. Status - JPDBInteger object. will have the error code and
		 * error message associated with them
		 */
		String serviceName = new String("NGOPostMessage");

		// create an XML processor for this call
		XMLFileProcessor fileProcessor = new XMLFileProcessor();

		// append the input buffer with <XmlInputs> Tag
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		String errMsg = new String();
		try
		{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			// currDateTime is sent as given, with no formatting or checking here.
			XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", currDateTime));
			// Message fields are written before the recipient names and the ISIndex value.
			XMLInput.append(fileProcessor.WriteMessage(message));
			// User names are split on "#" the same way: empty tokens are skipped, and a null list
			// fails with -1000.
			StringTokenizer st = new StringTokenizer(userList, "#");
			while (st.hasMoreTokens())
			{
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("UserName", str));
			}
			// The image and volume indices travel as one value; for example, 12 and 3 are sent as
			// "12#3".
			XMLInput.append(fileProcessor.WriteValueOf("ISIndex", String.valueOf(imageIndex) + "#" + String.valueOf(volumeIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("DocumentSize", String.valueOf(docSize)));

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			// parse the received XML buffer
			// extract Error Code, message from response buffer.
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			// The same ranges apply: Status is set only for 0 or a magnitude of 50000 and above.
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			}
		} // catch IOException
		catch (IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	// NGOGetDocListForFts
	/*
	 * service name : NGOGetDocListForFts
	 */
	public void NGOGetDocListForFts(String cabinetName, int userDBId, String ftsIndexList, JPDBInteger Status, Vector retDocumentList) throws JtsException
	{
		/*
		 * Description: Retrieves the properties of the documents for the given
		 * FTS indices.
		 */
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. ftsIndexList - index list separated
		 * by "#". outputs: a. Status - JPDBinteger object. will have the error
		 * code and error message associated with them b. retDocumentList -
		 * Vector object contains JPDBDocumentProperty objects. These object
		 * contains the document properties of the FTS Index requested
		 */
		String serviceName = new String("NGOGetDocListForFts");

		// create an XML processor for this call
		XMLFileProcessor fileProcessor = new XMLFileProcessor();

		// append the input buffer with <XmlInputs> Tag
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		String errMsg = new String();
		try
		{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			// FTS indices are split on "#". An empty list sends a request with no FtsIndex values.
			StringTokenizer st = new StringTokenizer(ftsIndexList, "#");
			while (st.hasMoreTokens())
			{
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("FtsIndex", str));
			}

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			// parse the received XML buffer
			// extract Document Properties of the documents from response
			// buffer.
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			// The same ranges apply. Document properties are returned only when Status ends up 0.
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				// The count is narrowed to short, so counts above 32767 wrap; for example, 40000
				// becomes -25536. It is read even when Status is nonzero, but it is used only when
				// Status is 0.
				short noOfRecordsFetched = (short) ParseThis.getNoOfFields("Document");
				// The document list is copied only when the server reported 0.
				if (Status.value == 0)
				{
					Vector temp = ParseThis.getDocumentList(noOfRecordsFetched);
					// Get the list and copy into vectors
					Enumeration en = temp.elements();
					// The caller's list is cleared only after a successful reply, so on any error
					// it keeps its previous contents.
					retDocumentList.removeAllElements();
					while (en.hasMoreElements())
					{
						retDocumentList.addElement((JPDBDocumentProperty) en.nextElement());
					}
				}
			}
		} // catch IOException
		catch (IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	// NGOSetAlarms
	/*
	 * service name : NGOSetAlarms
	 */
	public void NGOSetAlarms(String cabinetName, int userDBId, JPDBInteger Status, Vector alarmList) throws JtsException
	{
		/*
		 * Description: Sets the given alarms.
		 */
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. alarmList - vector list of
		 * "JPDBAlarm" objects outputs: a. Status - JPDBinteger object. will
		 * have the error code and error message associated with them b.
		 * alarmList - replaced with the "JPDBAlarm" objects returned.
		 */
		String serviceName = new String("NGOSetAlarms");

		// create an XML processor for this call
		XMLFileProcessor fileProcessor = new XMLFileProcessor();

		// append the input buffer with <XmlInputs> Tag
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		String errMsg = new String();
		try
		{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			// The Alarms element is written even for an empty list, so the server always receives
			// the wrapper.
			XMLInput.append(fileProcessor.StartTag("Alarms"));
			for (int i = 0; i < alarmList.size(); i++)
			{
				// Every element must be a JPDBAlarm. Any other type throws ClassCastException
				// before anything is sent, and the call fails with -1000.
				XMLInput.append(fileProcessor.WriteAlarm((JPDBAlarm) alarmList.elementAt(i)));
			}
			XMLInput.append(fileProcessor.EndTag("Alarms"));

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			// parse the received XML buffer
			// extract Error Code, message and alarms from response buffer.
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				// Alarms are read from the reply only when the server reported 0.
				if (Status.value == 0)
				{
					// The count is narrowed to short before the call; counts above 32767 wrap.
					int noOfAlarms = ParseThis.getNoOfFields("Alarm");
					Vector temp = ParseThis.getAlarm((short) noOfAlarms);
					// Get the list and copy into vectors
					Enumeration en = temp.elements();
					// alarmList is both input and output. On success its alarms are replaced by
					// those returned; on any error it is left as passed.
					alarmList.removeAllElements();
					while (en.hasMoreElements())
					{
						alarmList.addElement((JPDBAlarm) en.nextElement());
					}
				}
			}
		} // catch IOException
		catch (IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	// NGODeleteAlarms
	/*
	 * service name : NGODeleteAlarms
	 */
	public void NGODeleteAlarms(String cabinetName, int userDBId, JPDBInteger Status, Vector alarmList) throws JtsException
	{
		/*
		 * Description: This method can delete alarms that the application set.
		 */
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. alarmList - vector list of
		 * "JPDBAlarm" objects outputs: a. Status - JPDBinteger object. will
		 * have the error code and error message associated with them
		 */
		String serviceName = new String("NGODeleteAlarms");

		// create an XML processor for this call
		XMLFileProcessor fileProcessor = new XMLFileProcessor();

		// append the input buffer with <XmlInputs> Tag
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		String errMsg = new String();
		try
		{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			XMLInput.append(fileProcessor.StartTag("Alarms"));
			for (int i = 0; i < alarmList.size(); i++)
			{
				// Every element must be a JPDBAlarm, as in NGOSetAlarms, or the call fails with
				// -1000 before sending.
				XMLInput.append(fileProcessor.WriteAlarm((JPDBAlarm) alarmList.elementAt(i)));
			}
			XMLInput.append(fileProcessor.EndTag("Alarms"));

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			// parse the received XML buffer
			// extract Error Code, message from response buffer.
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			// alarmList is only read here and is never changed by this call.
			errMsg = ParseThis.getErrorMessage();

			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			}
		} // catch IOException
		catch (IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	// NGOAcknowledgeAlarms
	/*
	 * service name : NGOAcknowledgeAlarms
	 */
	public void NGOAcknowledgeAlarms(String cabinetName, int userDBId, String alarmIds, JPDBInteger Status, Vector alarmList) throws JtsException
	{
		/*
		 * Description: This method can be used to acknowledge alarms.
		 */
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. alarmIds - Alarm Ids separated by "#"
		 * outputs: a. Status - JPDBinteger object. b. alarmList - Vector object
		 * containing JPDBAlarm objects
		 */
		String serviceName = new String("NGOAcknowledgeAlarms");

		// create an XML processor for this call
		StringBuffer XMLInput = new StringBuffer();
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		// The header is opened before anything else is appended.
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		String errMsg = new String();
		try
		{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			XMLInput.append(fileProcessor.StartTag("Alarms"));
			// Each id becomes its own AlarmIndex value inside Alarms. Empty tokens between "#" are
			// skipped.
			StringTokenizer st = new StringTokenizer(alarmIds, "#");
			// For a StringTokenizer, hasMoreElements behaves the same as hasMoreTokens.
			while (st.hasMoreElements())
			{
				XMLInput.append(fileProcessor.WriteValueOf("AlarmIndex", st.nextToken()));
			}
			XMLInput.append(fileProcessor.EndTag("Alarms"));

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			// parse the received XML buffer
			// extract Error Code, message and alarms from response buffer.
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();

			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				// As in NGOSetAlarms, the returned alarms are read only when the server reported
				// 0.
				if (Status.value == 0)
				{
					int noOfAlarms = ParseThis.getNoOfFields("Alarm");
					// The same narrowing to short applies; counts above 32767 wrap.
					Vector temp = ParseThis.getAlarm((short) noOfAlarms);
					// Get the list and copy into vectors
					Enumeration en = temp.elements();
					// On success the caller's alarmList is replaced by the alarms returned; on any
					// error it is left as passed.
					alarmList.removeAllElements();
					while (en.hasMoreElements())
					{
						alarmList.addElement((JPDBAlarm) en.nextElement());
					}
				}
			}
		} // catch IOException
		catch (IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	// NGOGetAlarms
	/*
	 * service name : NGOGetAlarms
	 */
	public void NGOGetAlarms(String cabinetName, int userDBId, short userId, char docType, JPDBInteger Status, Vector alarmList) throws JtsException
	{
		/*
		 * Description: Fetches the alarms of a user.
		 */
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. userId - the user for whom the alarm
		 * is to be fetched. d. docType - the document type. outputs: a. Status
		 * - JPDBinteger object. b. alarmList - Vector object containing
		 * JPDBAlarm objects
		 */
		String serviceName = new String("NGOGetAlarms");

		// create an XML processor for this call
		XMLFileProcessor fileProcessor = new XMLFileProcessor();

		// append the input buffer with <XmlInputs> Tag
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		String errMsg = new String();
		try
		{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			// userId is sent under the UserIndex tag.
			XMLInput.append(fileProcessor.WriteValueOf("UserIndex", String.valueOf(userId)));
			// docType is sent as a one-character string.
			XMLInput.append(fileProcessor.WriteValueOf("DocumentType", String.valueOf(docType)));

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			// parse the received XML buffer
			// extract Error Code, message and alarms from response buffer.
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				// Alarms are read only when the server reported 0.
				if (Status.value == 0)
				{
					int noOfAlarms = ParseThis.getNoOfFields("Alarm");
					// The same narrowing to short applies; counts above 32767 wrap.
					Vector temp = ParseThis.getAlarm((short) noOfAlarms);
					// Get the list and copy into vectors
					Enumeration en = temp.elements();
					// The caller's list is cleared only on success, so on error it keeps its
					// previous contents.
					alarmList.removeAllElements();
					while (en.hasMoreElements())
					{
						alarmList.addElement((JPDBAlarm) en.nextElement());
					}
				}
			}
		} // catch IOException
		catch (IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	// NGOSetReminder
	/*
	 * service name : NGOSetReminder
	 */

	public void NGOSetReminder(String cabinetName, int userDBId, JPDBInteger Status, Vector reminderList, Vector reminderIndexList) throws JtsException
	{
		/*
		 * Description: Sets the given reminders.
		 */
		/*
		 * inputs: a. cabinetName - name of the cabinet. b. userDBId -
		 * destination user database id c. reminderList - vector list of
		 * "JPDBReminder" objects outputs: a. Status - JPDBinteger object. It
		 * will have the error code and error message associated with them b.
		 * reminderIndexList - vector list of the Integer reminder indices
		 * generated
		 */
		String serviceName = new String("NGOSetReminder");

		// create an XML processor for this call
		XMLFileProcessor fileProcessor = new XMLFileProcessor();

		// append the input buffer with <XmlInputs> Tag
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		// error handling
		int errorCode = 0;
		String errMsg = new String();

		try
		{
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
			// The Reminders wrapper is written even when reminderList is empty.
			XMLInput.append(fileProcessor.StartTag("Reminders"));

			for (int i = 0; i < reminderList.size(); i++)
			{
				// Every element must be a JPDBReminder. Any other type fails the call with -1000
				// before anything is sent.
				XMLInput.append(fileProcessor.WriteReminder((JPDBReminder) reminderList.elementAt(i)));
			}
			XMLInput.append(fileProcessor.EndTag("Reminders"));

			// append the input buffer with </XmlInputs> Tag
			XMLInput.append(fileProcessor.CloseInputFile());

			// write this temporary buffer to an intermediate XML file
			fileProcessor.WriteFile(XMLInput.toString());

			// send/recieve XML buffer through socket
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			// The reply is parsed with no XMLParser comment before it. Its code ranges match the
			// other services.
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			// The same ranges apply. Reminder indices are read only when Status is 0.
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// if no error is encountered
			if (errorCode == 0 || Math.abs(errorCode) >= 50000)
			{
				// update Status object with recieved error code and msg
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				// Indices are read only when the server reported 0.
				if (Status.value == 0)
				{
					// reminderIndexList is appended to, not cleared, so indices already in it stay
					// ahead of the new ones.
					int noOfIndex = ParseThis.getNoOfFields("ReminderIndex");
					for (int i = 0; i < noOfIndex; i++)
					{
						String index = ParseThis.getNextValueOf("ReminderIndex");
						// A non-numeric index throws NumberFormatException, which is reported as
						// -1000 and thrown. Indices added before it stay in the list.
						reminderIndexList.addElement(new Integer(index));
					}
				}
			}
		} // catch IOException
		catch (IOException e)
		{
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} // catch all other exceptions
		catch (Exception e)
		{
			errorCode = -1000; // Unspecified error
			errMsg = e.toString();
		} // finally throw JtsException if the error is fatal
		finally
		{
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) // all
																		// fatal
																		// errors
			{
				throw new JtsException(errorCode, errMsg);
			}
		}
	}
}
