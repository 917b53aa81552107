package Jdts.Client;
import Jdts.DataObject.JPDBDataDefProperty;
import Jdts.DataObject.JPDBFolderProperty;
import Jdts.DataObject.JPDBGlobalIndexProperty;
import Jdts.DataObject.JPDBGroupProperty;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBKeywordProperty;
import Jdts.DataObject.JPDBShort;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

/**
 * Client-side wrappers for server services. Each method builds one XML request, sends it over
 * jtsConnect and reads one reply. Results go into the caller's holder objects (JPDBShort,
 * JPDBInteger, Vector) because every method returns void. jtsConnect must be assigned before any
 * call, or the call fails with error -1000.
 */
public class Jts {
	public JtsConnection jtsConnect;

	/**
	 * Fetches the reference folders of folderIndex through the NGOGetFolderList service.
	 * noOfRecordsFetched, totalNoOfRecords and retFolderList are overwritten only on a reply code
	 * of 0. On any other outcome they keep the values the caller passed in.
	 */
	public void NGOGetReferenceFolderList(String cabinetName,
			int userDBId, String creationDateTime, int folderIndex,
			short startPos, short noOfRecordsToFetch,
			JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords,
			short orderBy, char dataAlsoFlag, char recursiveFlag, char sortOrder,
			JPDBInteger Status, java.util.Vector retFolderList)
			throws JtsException {
		String serviceName = new String("NGOGetFolderList");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			// The creationDateTime argument is sent in the CurrentDateTime element.
			XMLInput.append(fileProcessor.WriteValueOf("CurrentDateTime",
					creationDateTime));
			// FolderRefFlag is always 'R' here and is not a caller choice.
			XMLInput.append(fileProcessor.WriteValueOf("FolderRefFlag",
					String.valueOf('R')));
			XMLInput.append(fileProcessor.WriteValueOf("FolderIndex", String
					.valueOf(folderIndex)));
			XMLInput.append(fileProcessor.WriteValueOf("RecursiveFlag",
					String.valueOf(recursiveFlag)));
			XMLInput.append(fileProcessor.WriteValueOf("StartPos",
					String.valueOf(startPos)));
			XMLInput.append(fileProcessor.WriteValueOf("SortOrder",
					String.valueOf(sortOrder)));
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",
					String.valueOf(noOfRecordsToFetch)));
			XMLInput.append(fileProcessor.WriteValueOf("OrderBy", String
					.valueOf(orderBy)));
			XMLInput.append(fileProcessor.WriteValueOf("DataAlsoFlag",
					String.valueOf(dataAlsoFlag)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// Status is set only for a reply code of 0 or one whose absolute value is 50000 or
			// more. Codes with absolute value 1 to 1099 are thrown from the finally block instead.
			// Codes from 1100 to 49999 leave Status unchanged and throw nothing.
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
				// Result fields are filled only when the code is exactly 0. A code of 50000 or
				// more reaches the caller through Status alone.
				if (Status.value == 0) {
					noOfRecordsFetched.copy(JPDBShort
							.parseShort(ParseThis
									.getValueOf("NoOfRecordsFetched")));

					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis
							.getValueOf("TotalNoOfRecords")));
					// The parser gets the NoOfRecordsFetched value from the reply, not the
					// requested noOfRecordsToFetch.
					java.util.Vector temp = ParseThis
							.getFolderList(noOfRecordsFetched.value);
					java.util.Enumeration en = temp.elements();
					// The caller's vector is cleared only here, after the reply has parsed, so a
					// failed call leaves its old contents. A reply entry of another type fails the
					// cast and ends as error -1000.
					retFolderList.removeAllElements();
					while (en.hasMoreElements()) {
						retFolderList
								.addElement((JPDBFolderProperty) en
										.nextElement());
					}
				}
			}
		} catch (java.io.IOException e) {
			// Error -1006 clears connectStatus, but no method here checks it before sending.
			// Callers have to look at it themselves before reusing jtsConnect.
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			// Any other failure becomes -1000 with the exception text. This includes a reply value
			// that JPDBShort.parseShort rejects and a null jtsConnect.
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				// This throw replaces the return in each catch. -1006 and -1000 both fall inside 1
				// to 1099, so they always reach the caller as JtsException.
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Same exchange and error rules as NGOGetReferenceFolderList, with only paging values in the
	 * request. returnGroupList is replaced only on a 0 reply.
	 */
	public void NGOGetGroupList(String cabinetName, int userDBId, short startPos,
			short noOfRecordsToFetch, JPDBShort noOfRecordsFetched,
			JPDBShort totalNoOfRecords, JPDBInteger Status,
			java.util.Vector returnGroupList) throws JtsException {
		String serviceName = new String("NGOGetGroupList");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("StartPos", String
					.valueOf(startPos)));
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",
					String.valueOf(noOfRecordsToFetch)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
				if (Status.value == 0) {
					noOfRecordsFetched.copy(JPDBShort
							.parseShort(ParseThis
									.getValueOf("NoOfRecordsFetched")));

					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis
							.getValueOf("TotalNoOfRecords")));
					java.util.Vector temp = ParseThis
							.getGroupList(noOfRecordsFetched.value);
					java.util.Enumeration en = temp.elements();
					returnGroupList.removeAllElements();
					while (en.hasMoreElements()) {
						returnGroupList
								.addElement((JPDBGroupProperty) en
										.nextElement());
					}
				}
			}

		} catch (java.io.IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * indexType and globalOrDataFlag are sent as IndexType and IndexFlag. Status and exception
	 * rules match the folder list.
	 */
	public void NGOGetGlobalIndexList(String cabinetName,
			int userDBId, char indexType, char globalOrDataFlag,
			short startPos, short noOfRecordsToFetch,
			JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords,
			JPDBInteger Status, java.util.Vector retList) throws JtsException {
		String serviceName = new String("NGOGetGlobalIndexList");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("IndexType", String
					.valueOf(indexType)));
			XMLInput.append(fileProcessor.WriteValueOf("IndexFlag", String
					.valueOf(globalOrDataFlag)));
			XMLInput.append(fileProcessor.WriteValueOf("StartPos", String
					.valueOf(startPos)));
			XMLInput.append(fileProcessor.WriteValueOf("NoOfRecordsToFetch",
					String.valueOf(noOfRecordsToFetch)));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
				if (Status.value == 0) {
					noOfRecordsFetched.copy(JPDBShort
							.parseShort(ParseThis
									.getValueOf("NoOfRecordsFetched")));

					totalNoOfRecords.copy(JPDBShort.parseShort(ParseThis
							.getValueOf("TotalNoOfRecords")));
					java.util.Vector temp = ParseThis
							.getGlobalIndexList(0,
									noOfRecordsFetched.value);
					java.util.Enumeration en = temp.elements();
					retList.removeAllElements();
					while (en.hasMoreElements()) {
						retList
								.addElement((JPDBGlobalIndexProperty) en
										.nextElement());
					}
				}
			}

		} catch (java.io.IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Sends inoutDataDef and overwrites it with the definition in the reply when the code is 0 or
	 * positive. The Status and exception rules here differ from most other methods in this class.
	 */
	public void NGOAddDataDefinition(String cabinetName, int userDBId,
			JPDBInteger Status, JPDBDataDefProperty inoutDataDef)
			throws JtsException {
		String serviceName = new String("NGOAddDataDefinition");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			XMLInput.append(fileProcessor.WriteDataDefProperty(inoutDataDef));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			// Any code above -50000 is copied into Status. Negative codes from -1 to -49999
			// therefore land in Status too. Positive codes count as success for copying the result
			// back.
			if (errorCode == 0 || errorCode > -50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
				if (Status.value >= 0) {

					inoutDataDef.copy(ParseThis.getDataDefProperty());

				}
			}
		} catch (java.io.IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (errorCode > -1100 && errorCode < -1000) {
				// Only -1001 to -1099 are thrown here. -1006 is still thrown. -1000 from the
				// generic catch is outside the range, so such failures return with no exception
				// and Status untouched. Server codes from -1001 to -1099 are both written to
				// Status and thrown.
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * fieldList is serialized by WriteDataDefFieldList. retDataDef is overwritten only on a reply
	 * code of 0.
	 */
	public void NGOAddFieldToDataDefinition(String cabinetName,
			int userDBId, int dataDefIndex, java.util.Vector fieldList, JPDBInteger Status,
			JPDBDataDefProperty retDataDef) throws JtsException {
		String serviceName = new String("NGOAddFieldToDataDefinition");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("DataDefIndex", String
					.valueOf(dataDefIndex)));
			XMLInput.append(fileProcessor.WriteDataDefFieldList(fieldList));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();

			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
				if (Status.value == 0) {

					retDataDef.copy(ParseThis.getDataDefProperty());
				}
			}
		} catch (java.io.IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * On a reply code of 0 or above, fieldId receives the IndexId value from the reply. Status and
	 * exception rules match NGOAddDataDefinition, not the list methods.
	 */
	public void NGOAddGlobalIndex(String cabinetName, int userDBId,
			JPDBInteger fieldId, JPDBGlobalIndexProperty globalIndexProp,
			JPDBInteger Status) throws JtsException {
		String serviceName = new String("NGOAddGlobalIndex");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			XMLInput.append(fileProcessor
					.WriteGlobalIndexProperty(globalIndexProp));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || errorCode > -50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
				if (Status.value >= 0) {

					fieldId.copy(new JPDBInteger(ParseThis
							.getValueOf("IndexId")));

				}
			}
		} catch (java.io.IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (errorCode > -1100 && errorCode < -1000) {
				// As in NGOAddDataDefinition, -1000 is not thrown. Only -1006 and -1001 to -1099
				// reach the caller as JtsException.
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	public void NGOAddGroup(String cabinetName, int userDBId,
			JPDBInteger Status, JPDBGroupProperty inoutGroup)
			throws JtsException {
		String serviceName = new String("NGOAddGroup");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();

		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			XMLInput.append(fileProcessor.WriteGroupProperty(inoutGroup));
			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
				if (Status.value == 0) {
					inoutGroup.copy(ParseThis.getGroupProperty());
				}
			}

		} catch (java.io.IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * groupId is sent as GroupIndex. The number of returned keywords comes from NoOfKeywords in
	 * the reply, not from how many keywords were sent. retKeyword is replaced only on a 0 reply.
	 */
	public void NGOAddKeywords(String cabinetName, int userDBId,
			short groupId, String keywordList, char authorizationFlag,
			JPDBInteger Status, java.util.Vector retKeyword)
			throws JtsException {
		String serviceName = new String("NGOAddKeywords");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("AuthorizationFlag",
					String.valueOf(authorizationFlag)));
			XMLInput.append(fileProcessor.WriteValueOf("GroupIndex", String
					.valueOf(groupId)));
			// keywords in the list are separated by the 0xFF character
			java.util.StringTokenizer st = new java.util.StringTokenizer(
					keywordList, (String.valueOf((char) 0xff)));
			// StringTokenizer skips empty tokens. Adjacent or trailing 0xFF separators add no
			// empty Keyword, and an empty keywordList sends no Keyword at all. A null keywordList
			// fails in the tokenizer constructor and is thrown as -1000.
			while (st.hasMoreTokens()) {
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("Keyword", str));
			}

			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
				if (Status.value == 0) {
					JPDBShort noOfRecordsFetched = new JPDBShort();
					noOfRecordsFetched.copy(JPDBShort
							.parseShort(ParseThis
									.getValueOf("NoOfKeywords")));
					java.util.Vector temp = ParseThis
							.getKeywordsList(noOfRecordsFetched.value);
					java.util.Enumeration en = temp.elements();
					retKeyword.removeAllElements();
					while (en.hasMoreElements()) {
						retKeyword
								.addElement((JPDBKeywordProperty) en
										.nextElement());
					}
				}
			}

		} catch (java.io.IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

	/**
	 * Only Status is set. A 0 reply brings no result data back, and the keyword splitting follows
	 * the same rules as in NGOAddKeywords.
	 */
	public void NGOAddKeywordsToAlias(String cabinetName, int userDBId,
			String keywordList, int aliasIndex, JPDBInteger Status)
			throws JtsException {
		String serviceName = new String("NGOAddKeywordsToAlias");

		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0;
		String errMsg = new String();
		try {
			XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName,
					userDBId));
			XMLInput.append(fileProcessor.WriteValueOf("AliasIndex", String
					.valueOf(aliasIndex)));
			// keywords in the list are separated by the 0xFF character
			java.util.StringTokenizer st = new java.util.StringTokenizer(
					keywordList, (String.valueOf((char) 0xff)));
			while (st.hasMoreTokens()) {
				String str = st.nextToken();
				XMLInput.append(fileProcessor.WriteValueOf("Keyword", str));
			}

			XMLInput.append(fileProcessor.CloseInputFile());
			fileProcessor.WriteFile(XMLInput.toString());
			InputOutputStream inoutStream = new InputOutputStream(jtsConnect
					.getInputStream(), jtsConnect.getOutputStream());

			inoutStream.writeObject(XMLInput.toString());
			inoutStream.flush();
			String RecieveBuffer = inoutStream.readObject();
			XMLParser ParseThis = new XMLParser(RecieveBuffer);
			errorCode = ParseThis.getErrorCode();
			errMsg = ParseThis.getErrorMessage();
			if (errorCode == 0 || Math.abs(errorCode) >= 50000) {
				Status.copy(new JPDBInteger(ParseThis.getErrorCode(),
						errMsg));
			}

		} catch (java.io.IOException e) {
			errorCode = -1006;
			errMsg = "Connection Lost.";
			jtsConnect.connectStatus = false;
			return;
		} catch (Exception e) {
			errorCode = -1000;
			errMsg = e.toString();
			return;
		} finally {
			// errorCode,errMsg contain the error codes and errormessages when
			// handline all exceptions.
			// Program should throw the exceptions from the finally.
			if (Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0) {
				throw new JtsException(errorCode, errMsg);
			}
		}
	}

}
