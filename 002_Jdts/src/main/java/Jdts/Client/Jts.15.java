package Jdts.Client;

import Jdts.DataObject.JPDBAlarm;
import Jdts.DataObject.JPDBDocumentProperty;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBReminder;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBUserProperty;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Client-side service calls. Each method builds one XML request, sends it over jtsConnect and
 * parses the single reply, reporting results through the mutable JPDB holder arguments.
 */
public class Jts {

	/**
	 * Must be connected before any call. An IOException during a call sets its connectStatus to
	 * false.
	 */
	public JtsConnection jtsConnect;

	/**
	 * Deletes the reminders named by a comma-separated index list. Only Status is filled, and only
	 * for code 0 or magnitude 50000 or more.
	 */
	public void NGODeleteReminder(String cabinetName, int userDBId, String reminderIndexes, JPDBInteger Status) throws JtsException {
		String serviceName = new String("NGODeleteReminder");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));	
			// Splits on commas and skips empty tokens, so "3,,5" sends 3 and 5 and an empty string
			// sends no ReminderIndex at all. Tokens are not trimmed, so "3, 5" sends " 5".
			StringTokenizer st = new StringTokenizer(reminderIndexes, ",");
			while (st.hasMoreTokens()) {
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("ReminderIndex", str));
			}
			XMLInput.append(fileProcessor.CloseInputFile());
			// The request is complete here, closed by CloseInputFile, and the same text is sent
			// below.
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			// Pushes the request out before blocking on the single reply read next.
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// Only success (0) or codes with magnitude 50000 or more reach Status. For example,
			// -50001 is copied, while -2000 is neither copied nor thrown, so Status keeps whatever
			// the caller put in it.
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
			}
		} catch (IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			// Marks the connection unusable so callers can see it was lost, not just that this
			// request failed.
			jtsConnect.connectStatus = false;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
		} finally {
			// Codes with magnitude from 1 to 1099 become a JtsException, including the local -1006
			// and -1000. Because this check sits in finally, it runs for server codes and caught
			// exceptions alike.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * reminderList is both input and output. Its JPDBReminder entries are sent, and on Status 0 it
	 * is replaced by the reminders the server returns.
	 */
	public void NGOModifyReminder(String cabinetName, int userDBId, JPDBInteger Status, Vector reminderList) throws JtsException {
		String serviceName = new String("NGOModifyReminder");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));		
			XMLInput.append(fileProcessor.StartTag("Reminders"));
			for (int i = 0; i < reminderList.size(); i++) {
				XMLInput.append(fileProcessor.WriteReminder((JPDBReminder) reminderList.elementAt(i)));
			}
			XMLInput.append(fileProcessor.EndTag("Reminders"));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if (Status.value == 0) {
					int noOfReminder = ParseThis.getNoOfFields("Reminder");
					// The count is narrowed to short, which keeps the low 16 bits. A count of
					// 40000 would be passed as -25536.
					Vector temp = ParseThis.getReminder((short) noOfReminder);
					Enumeration en = temp.elements();
					// The list is cleared before refilling. If a cast below fails, the caller is
					// left with a partial list, and the generic catch reports it.
					reminderList.removeAllElements();
					while (en.hasMoreElements())
						reminderList.addElement((JPDBReminder) en.nextElement());
				}
			}
		} catch (IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
		} finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Fetches one page of pending reminders after lastReminderIndex. The counts and reminderList
	 * are only updated when Status is 0; otherwise they keep the caller's values.
	 */
	public void NGOGetPendingReminders(String cabinetName, int userDBId, String currentDateString, int lastReminderIndex, char sortOrder, short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, JPDBInteger Status, Vector reminderList) throws JtsException {
		String serviceName = new String("NGOGetPendingReminders");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));		
			XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime", currentDateString));
			XMLInput.append(fileProcessor.WriteValueOf("LastReminderIndex", String.valueOf(lastReminderIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("SortOrder", String.valueOf(sortOrder)));
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch", String.valueOf(noOfRecordsToFetch)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if (Status.value == 0) {
					noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
					int noOfReminder = ParseThis.getNoOfFields("Reminder");
					Vector temp = ParseThis.getReminder((short) noOfReminder);
					Enumeration en = temp.elements();
					reminderList.removeAllElements();
					while (en.hasMoreElements())
						reminderList.addElement((JPDBReminder) en.nextElement());
				}
			}
		} catch (IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} catch (Exception e) {
			errMsg = e.toString();
		} finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Full-text search. On Status 0 the counts are set, and retDocList is replaced with
	 * JPDBDocumentProperty entries.
	 */
	public void NGOSearchText(String cabinetName, int userDBId, String searchCondition, int searchInFolder, char rankingFlag, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, JPDBInteger Status, Vector retDocList) throws JtsException {
		String serviceName = new String("NGOSearchText");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));		
			XMLInput.append(fileProcessor.WriteValueOf("SearchText", searchCondition));
			XMLInput.append(fileProcessor.WriteValueOf("LookInFolder", String.valueOf(searchInFolder)));
			XMLInput.append(fileProcessor.WriteValueOf("Rank", String.valueOf(rankingFlag)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if (Status.value == 0) {
					noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
					// With zero records fetched, retDocList is not cleared and keeps its previous
					// contents.
					if (noOfRecordsFetched.value != 0) {
						Vector temp = ParseThis.getDocumentList(noOfRecordsFetched.value);
						Enumeration en = temp.elements();
						retDocList.removeAllElements();
						while (en.hasMoreElements())
							retDocList.addElement((JPDBDocumentProperty) en.nextElement());
					}
				}
			}
		} catch (IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
		} finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Pages through logged-in users. prevUserId and lastSortField carry the position of the
	 * previous page's last row. On Status 0, retUserList is replaced with noOfRecordsFetched
	 * entries as returned by getUserList.
	 */
	public void NGOGetListOfLogInUser(String cabinetName, int userDBId, short orderBy, short groupIndex, char sortOrder, short prevUserId, String lastSortField, short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords, JPDBInteger Status, Vector retUserList) throws JtsException {
		String serviceName = new String("NGOGetListOfLogInUser");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
        String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));		
			XMLInput.append(fileProcessor.WriteValueOf("OrderBy", String.valueOf(orderBy)));
			XMLInput.append(fileProcessor.WriteValueOf("GroupIndex", String.valueOf(groupIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("SortOrder", String.valueOf(sortOrder)));
			XMLInput.append(fileProcessor.WriteValueOf("PreviousUserIndex", String.valueOf(prevUserId)));
			XMLInput.append(fileProcessor.WriteValueOf("LastSortField", lastSortField));
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch", String.valueOf(noOfRecordsToFetch)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if (Status.value == 0) {
					noOfRecordsFetched.copy(JPDBShort.parseShort(ParseThis.getValueOf("NoOfRecordsFetched")));
					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis.getValueOf("TotalNoOfRecords")));
					Vector temp = ParseThis.getUserList(noOfRecordsFetched.value);
					Enumeration en = temp.elements();
					retUserList.removeAllElements();
					while (en.hasMoreElements())
						retUserList.addElement((JPDBUserProperty) en.nextElement());
				}
			}
		} catch (IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
		} finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Reads the alarms for one object and action. alarmList is replaced only when Status is 0.
	 */
	public void NGOGetAlarmsForMail(String cabinetName, int userDBId, int objectIndex, char objectType, int actionType, JPDBInteger Status, Vector alarmList) throws JtsException {
		String serviceName = new String("NGOGetAlarmsForMail");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));		
			XMLInput.append(fileProcessor.WriteValueOf("ObjectIndex", String.valueOf(objectIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("ObjectType", String.valueOf(objectType)));
			XMLInput.append(fileProcessor.WriteValueOf("ActionType", String.valueOf(actionType)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if (Status.value == 0) {
					int noOfAlarms = ParseThis.getNoOfFields("Alarm");
					Vector temp = ParseThis.getAlarm((short) noOfAlarms);
					Enumeration en = temp.elements();
					alarmList.removeAllElements();
					while (en.hasMoreElements())
						alarmList.addElement((JPDBAlarm) en.nextElement());
				}
			}
		} catch (IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
		} finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Same comma-separated index handling as NGODeleteReminder. On Status 0, reminderList is
	 * replaced with the reminders returned.
	 */
	public void NGOGetRemindersForMail(String cabinetName, int userDBId, String reminders, JPDBInteger Status, Vector reminderList) throws JtsException {
		String serviceName = new String("NGOGetRemindersForMail");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));		
			StringTokenizer st = new StringTokenizer(reminders, ",");
			while (st.hasMoreElements()) {
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("ReminderIndex", str));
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
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));
				if (Status.value == 0) {
					int noOfReminder = ParseThis.getNoOfFields("Reminder");
					Vector temp = ParseThis.getReminder((short) noOfReminder);
					Enumeration en = temp.elements();
					reminderList.removeAllElements();
					while (en.hasMoreElements())
						reminderList.addElement((JPDBReminder) en.nextElement());
				}
			}
		} catch (IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
		} catch (Exception e) {
			errMsg = e.toString();
		} finally {
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}
}
