/*
 * Gives form event handlers a set of helpers over a form reference: reading controls, running SQL
 * and stored procedures, and building the JSON sent to the core system. Methods that read the
 * stored iFormReference need the one-argument constructor; those that take an IFormReference
 * parameter work on any instance. systemCheck is the main flow for claim details. It copies claim
 * fields into working fields, runs the visibility helpers in a fixed order, then shows or hides
 * sections by responsibility, notifier and cause of loss. Last, it checks for duplicate and
 * existing claims. createReserve chains the request builders, a socket call and an audit insert.
 */
package com.garlevel.services;

import com.garlevel.exception.CustomException;
import com.garlevel.exception.UserNotAuthorizedException;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.omni.wf.util.app.NGEjbClient;
import com.garlevel.util.CommonUtils;
import com.garlevel.util.Constants;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class CommonService {

	/**
	 * Simple name of the runtime class, so a subclass logs under its own name; it is passed as
	 * both the second and third generateLog arguments.
	 */
	public final String className = this.getClass().getSimpleName();
	/**
	 * Each instance has its own logger; it is used by every logging line below.
	 */
	CustomLogger consoleLogger = new CustomLogger();
	static Logger logger = Logger.getLogger(CommonService.class);

	/** The open form; set by the second constructor. */
	protected IFormReference iFormReference;

	/**
	 * Leaves iFormReference null. Any method that reads the field (getControlValue, getWIName, the
	 * getDataFromDataBase and executeQuery overloads) then throws NullPointerException, so only
	 * the methods that take the form as a parameter can be used on such an instance.
	 */
	public CommonService() {
	}

	public CommonService(IFormReference iFormReference) {
		this.iFormReference = iFormReference;
	}

	/**
	 * The control value is cast to String, so a control holding another type throws
	 * ClassCastException here rather than converting.
	 */
	public String getControlValue(String controlName) {
		return (String) iFormReference.getValue(controlName);
	}

	/**
	 * The query runs exactly as given, with no placeholder binding; the overload below binds
	 * values instead.
	 */
	public List<List<String>> getDataFromDataBase(String query) {
		return iFormReference.getDataFromDB(query);
	}

	/** Rows of the query, with the values put in its ? marks in order. */
	public List<List<String>> getDataFromDataBase(String query, Object... values) {
		return iFormReference.getDataFromDB(query, values);
	}

	/** Runs an insert, update or delete; gives the engine's result. */
	public int executeQuery(String query) {
		return iFormReference.saveDataInDB(query);
	}

	/** As executeQuery, with the values put in the query's ? marks in order. */
	public int executeQuery(String query, Object... values) {
		return iFormReference.saveDataInDB(query, values);
	}

	/**
	 * The process instance id serves as the work item name; the queries below use it as the key
	 * into the extension tables.
	 */
	public String getWIName() {
		return iFormReference.getObjGeneralData().getM_strProcessInstanceId();
	}

	/**
	 * Passes the parameter list through unchanged and returns the raw List the form gives back.
	 */
	public List getDataFromProcedure(String procedureName, List<String> paramList) {
		return iFormReference.getDataFromStoredProcedure(procedureName, paramList);
	}

	/**
	 * {status: fail|success, message}: fail names the documents the master marks mandatory for the
	 * workstep that are not attached to this work item.
	 */
	public JSONObject validateManadatoryDocByWorkStep(String workStepName) {
		JSONObject finalResponseJSON = new JSONObject();
		String query = "SELECT c.Name FROM NG_ADNIC_MC_EXT_TABLE a, PDBDocumentContent b ,  PDBDocument c "
				+ "WHERE  a.WI_Name = ? AND a.Itemindex = b.ParentFolderIndex  AND b.DocumentIndex = c.DocumentIndex ";
		List<String> attachedDocList = new ArrayList<>();
		// Collects the names of every document in the work item's folder. The join links the
		// extension row's Itemindex to the document content's ParentFolderIndex. Names are trimmed
		// so stray spaces do not defeat the comparison below.
		for (List<String> documentList : getDataFromDataBase(query, getWIName())) {
			attachedDocList.add(documentList.get(0).trim());
		}
		query = "SELECT DocumentName FROM NG_ADNIC_Document_MASTER WHERE Mandatory = ? and WorkStep = ?";
		List<String> listOfPendingDocuments = new ArrayList<>();
		// Every column of every master row is compared, after trimming, with exact case-sensitive
		// matching. Example: attached " Police Report " becomes "Police Report" and satisfies a
		// master entry "Police Report", while master "Invoice" with no attachment is added to the
		// pending list untrimmed.
		for (List<String> innerList : getDataFromDataBase(query, Constants.DOCUMENT_MANDATORY_FLAG, workStepName)) {
			for (String documentName : innerList) {
				if (!attachedDocList.contains(documentName.trim())) {
					listOfPendingDocuments.add(documentName);
				}
			}
		}
		// With pending ["Invoice","Photo"] the message is "Please attach <b>Invoice , Photo</b>
		// document(s)." When no master row matches the workstep, the list stays empty and the
		// result is success.
		if (!listOfPendingDocuments.isEmpty()) {
			finalResponseJSON.put("status", "fail");
			finalResponseJSON.put("message", "Please attach <b>" + String.join(" , ", listOfPendingDocuments) + "</b> document(s).");
			return finalResponseJSON;
		}
		finalResponseJSON.put("status", "success");
		finalResponseJSON.put("message", "Document attached.");
		return finalResponseJSON;
	}

	/** "true" when a document of this name is in the work item's folder, "false" when none, "error" on failure. */
	public String checkDocumentAttachedInWI(IFormReference ifr, String docName) {
		// Uses the form passed in, not the stored field, so it works on an instance built without
		// a form.
		try {
			String query = "SELECT count(*) FROM NG_ADNIC_MC_EXT_TABLE a, PDBDocumentContent b ,  PDBDocument c   WHERE  a.WI_Name = ?"
					+ " AND a.Itemindex = b.ParentFolderIndex AND b.DocumentIndex = c.DocumentIndex and c.name = ?";
			List<List<String>> result = ifr.getDataFromDB(query, ifr.getObjGeneralData().getM_strProcessInstanceId(), docName);
			// A count query normally yields one row; the empty check treats a missing row as "not
			// attached" instead of failing on get(0).
			if (result.isEmpty())
				return "false";
			// Any count above zero counts as attached; a non-numeric count throws and falls into
			// the catch, which gives "error".
			return Integer.parseInt(result.get(0).get(0)) > 0 ? "true" : "false";
		} catch (Exception e) {
			consoleLogger.generateLog("checkDocumentAttachedInWI  : " + consoleLogger.stackTraceToString(e), className, className);
			return "error";
		}
	}

	/** The core system's user id of the logged-in user for INSIS or CIMS. */
	public String getUserNameForCore(String sourceSystem) throws UserNotAuthorizedException {
		// The source-system match ignores case, so "insis" and "INSIS" pick the same column; a
		// null sourceSystem throws NullPointerException before either branch runs.
		String query;
		if (sourceSystem.equalsIgnoreCase("INSIS")) {
			query = "SELECT INSIS_USER_ID FROM NG_ADNIC_USER_MASTER WHERE newgen_user_id = ?";
		} else if (sourceSystem.equalsIgnoreCase("CIMS")) {
			query = "SELECT CIMS_USER_ID FROM NG_ADNIC_USER_MASTER WHERE newgen_user_id = ?";
		} else {
			// CustomException is thrown without a throws clause, so it is unchecked. It leaves
			// this method, and any caller without a catch, directly.
			throw new CustomException("Invalid SOURCE SYSTEM value.");
		}
		// Looks up by the form's logged-in user name; only the first column of the first row is
		// used if several rows match.
		List<List<String>> resultList = getDataFromDataBase(query, iFormReference.getUserName());
		if (resultList.isEmpty()) {
			// No mapping row means the user has no core identity. This exception is also
			// unchecked, since setSettlementAPICommonJSONRequestData calls this method without
			// declaring it.
			throw new UserNotAuthorizedException("User not authorized to perform this operation.");
		}
		return resultList.get(0).get(0);
	}

	/** Fills the grid with the rows of the query, each column under its heading (comma-separated, in column order). */
	public void loadListView(IFormReference ifr, String query, String columns, String table, String headings) {
		// Headings are split on commas without trimming, so "Name, Age" yields the key " Age" with
		// a leading space.
		String[] heading = headings.split(",");
		JSONArray rows = new JSONArray();
		List<List<String>> result = ifr.getDataFromDB(query);
		for (List<String> row : result) {
			JSONObject jsonRow = new JSONObject();
			// The loop stops at the shorter of headings and row. Example: headings "A,B,C" with
			// row [x,y] gives {"A":"x","B":"y"}; a fourth column in the row would be dropped.
			for (int i = 0; i < heading.length && i < row.size(); i++) {
				jsonRow.put(heading[i], row.get(i));
			}
			rows.add(jsonRow);
		}
		ifr.addDataToGrid(table, rows);
	}

	/** The reserve rows of the form (ReserveTable1) for the cover and risk of the claim request. */
	public JSONObject getReserveDetailsDataAsJSON(String coverCode, String riskType) {
		// The grid content is placed in the JSON as the form returns it, alongside the two codes
		// the caller supplies.
		JSONObject reserveDetails = new JSONObject();
		reserveDetails.put("CoverCode", coverCode);
		reserveDetails.put("RiskType", riskType);
		reserveDetails.put("Reserves", iFormReference.getDataFromGrid("ReserveTable1"));
		return reserveDetails;
	}

	/** The expense rows of the form (Expenses) for the cover and risk of the claim request. */
	public JSONObject getExpenseDetailsDataAsJSON(String coverCode, String riskType) {
		// Same layout as the reserve builder, but it reads the Expenses grid under the key
		// "Expenses".
		JSONObject expenseDetails = new JSONObject();
		expenseDetails.put("CoverCode", coverCode);
		expenseDetails.put("RiskType", riskType);
		expenseDetails.put("Expenses", iFormReference.getDataFromGrid("Expenses"));
		return expenseDetails;
	}

	/** The recovery reference the core gave this work item (CreateRecovery), or "". */
	public String getRecoveryReferenceNumber() {
		List<List<String>> result = getDataFromDataBase("SELECT referenceNo FROM NG_ADNIC_RECOVERY_DETAILS WHERE winame = ?",
				getWIName());
		// Only the first row is used when several recovery rows share the work item; no row gives
		// "".
		return result.isEmpty() ? "" : result.get(0).get(0);
	}

	/** The fields every settlement request carries: work item, claim numbers, source system and core user. */
	public void setSettlementAPICommonJSONRequestData(JSONObject request) {
		request.put("NewgenWorkItemNumber", getWIName());
		// SOURCE_SYSTEM is read twice, once for the request and once to choose the core user-id
		// column.
		request.put("SourceSystem", getControlValue("SOURCE_SYSTEM"));
		// Throws when the source system is unknown or the user has no mapping, leaving the request
		// half filled; createReserve's catch turns that into "".
		request.put("UserNameInCore", getUserNameForCore(getControlValue("SOURCE_SYSTEM")));
		List<List<String>> resultList = getDataFromDataBase("SELECT ClaimNo,claimReferenceNo FROM NG_ADNIC_MC_EXT_TABLE  WHERE wi_name = ?",
				getWIName());
		// ClaimNo and ClaimReferenceNo are left out entirely, not set empty, when the work item
		// has no extension row.
		if (!resultList.isEmpty()) {
			request.put("ClaimNo", resultList.get(0).get(0));
			request.put("ClaimReferenceNo", resultList.get(0).get(1));
		}
	}

	/**
	 * Sends the form's reserves to the core (CreateReserve over the integration socket), logs the
	 * call in NG_ADNIC_API_DETAILS and gives the reply text ("" when the call fails).
	 */
	public String createReserve() {
		try {
			// The socket message is an envelope {"option":"CreateReserve","request":{...}}; the
			// inner request gets the common fields first and then ReserveDetails.
			JSONObject socketRequest = new JSONObject();
			socketRequest.put("option", "CreateReserve");
			JSONObject request = new JSONObject();
			setSettlementAPICommonJSONRequestData(request);
			request.put("ReserveDetails", getReserveDetailsDataAsJSON(getControlValue("CoverCode"), getControlValue("RiskType")));
			socketRequest.put("request", request);
			// Taken before the socket call, so request_time and response_time in the audit row
			// bracket the round trip.
			Date requestTimestamp = new Date();
			String output = new CommonUtils().connectToSocket(socketRequest.toJSONString());
			// A reply that is not a JSON object throws here, so the catch returns "" and no audit
			// row is written.
			JSONObject socketResponseJSON = (JSONObject) new JSONParser().parse(output);
			// Both timestamps use a month-first "MM/dd/yyyy HH:mm:ss" pattern. timeTaken comes
			// from the reply and is stored as null when the reply lacks it. If this insert fails,
			// the reply already received is lost and "" is returned.
			executeQuery("INSERT INTO NG_ADNIC_API_DETAILS (winame,api,request,response,timeTaken, request_time , response_time) VALUES (?, 'CreateReserve', ?, ?, ?, ?, ?)",
					getWIName(), socketRequest.toJSONString(), output, socketResponseJSON.get("timeTaken"),
					new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(requestTimestamp), new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()));
			return output;
		} catch (Exception e) {
			consoleLogger.generateLog("createReserve  : " + consoleLogger.stackTraceToString(e), className, className);
			return "";
		}
	}

	// Escapes single quotes so a value can be placed inside a SQL string literal
	private static String sqlQuote(String value) {
		// Doubles each single quote so the value stays one SQL string literal: O'Neil becomes
		// O''Neil. A null input returns null, which string concatenation then writes as the text
		// "null".
		return value == null ? null : value.replace("'", "''");
	}

	public String callProcedure(IFormReference ifr, String procedureName, String paramString) {

		List<String> paramList = new ArrayList<String>();

		// Splits on "~". String.split drops trailing empty pieces, so "A~B~" gives two parameters,
		// while an empty paramString gives one empty piece.
		String[] myStringArray = paramString.split("~");

		System.out.println(myStringArray);
		String value = "";

		for (int i = 0; i < myStringArray.length; i++) {
			// Each piece is prefixed with "Text:". For example, "A~B" becomes ["Text:A","Text:B"]
			// in the original order.
			value = "Text:" + myStringArray[i];
			paramList.add(value);
		}
		System.out.println(procedureName);
		System.out.println(paramList);
		List result = ifr.getDataFromStoredProcedure(procedureName, paramList);
		System.out.println(result);
		// The result is returned as the List's toString form, not as structured data.
		return result.toString();
	}

	// Method for child WI creation

	public String createComplaintChild(IFormReference settleObj, String input) throws IOException, Exception {
		consoleLogger
				.generateLog("Inside Settle Expense execute Server Event Method started4324....", className, className);
		String message = "";
		NGEjbClient objNGEjbClient = null;

		// The work item name is read from the form control, not from general data, and is used as
		// the ProcessInstanceID both in the count and in the XML.
		String wiName = (String) settleObj.getValue("WI_Name");

		// Counts engine rows for this process instance; the parent accounts for one, so each child
		// adds another.
		String childWI_query = "Select count(*) from wfinstrumenttable where ProcessInstanceID='" + sqlQuote(wiName) + "'";
		List<List<String>> childCount = settleObj.getDataFromDB(childWI_query);
		consoleLogger.generateLog("Inside Childcount...." + childCount, className, className);
		// An empty result throws on get(0) outside the try, so the exception leaves the method
		// through its throws clause.
		String childCountFlag = childCount.get(0).get(0);
		consoleLogger.generateLog("Inside Childcount11221...." + childCountFlag, className, className);

		// A count of 1 (the parent alone) lets a child be created; a count of 2 or more returns
		// "invalid" without any call.
		if (Integer.parseInt(childCountFlag) < 2) {

			try {
				String sCabname = settleObj.getCabinetName();

				// input must be "sessionId,workItemId,targetWorkstep". With fewer than three
				// parts, the index throws inside the try and the method returns "" rather than
				// "valid" or "invalid".
				String[] inputParam = input.split(",");
				String sessionId = inputParam[0];
				String workItemId = inputParam[1];
				String targetWs = inputParam[2];
				// Host and port come from the garlevel.jtsIp and garlevel.jtsPort system
				// properties, with built-in defaults when they are unset.
				String sJtsIp = System.getProperty("garlevel.jtsIp", "192.168.55.190");
				String iJtsPort = System.getProperty("garlevel.jtsPort", "3333");

				consoleLogger.generateLog("Inside Settle Expense sessionId 4324....****", className, className);
				consoleLogger.generateLog("Inside Settle Expense workItemId  4324...." + workItemId, className, className);

				String strInputXML = "<?xml version=\"1.0\"?>" + "<WMCreateChildWorkItem_Input>" + "<Option>"
						+ "WMCreateChildWorkItem" + "</Option>" + "<EngineName>" + sCabname + "</EngineName>"
						+ "<SessionId>" + sessionId + "</SessionId>" + "<ProcessInstanceID>" + wiName
						+ "</ProcessInstanceID>" + "<ParentWorkItemId>" + workItemId + "</ParentWorkItemId>"
						+ "<ActivityName>" + targetWs + "</ActivityName>" + "</WMCreateChildWorkItem_Input>";
				// The session id is replaced by asterisks before the XML is logged.
				consoleLogger.generateLog("strInputXML foe child wi" + strInputXML
						.replace("<SessionId>" + sessionId + "</SessionId>", "<SessionId>****</SessionId>"), wiName, className);
				// The local client starts as null, so each call fetches the shared instance and
				// initializes it with the host and port before use.
				if (objNGEjbClient == null) {
					objNGEjbClient = NGEjbClient.getSharedInstance();
					objNGEjbClient.initialize(sJtsIp, String.valueOf(iJtsPort), "JBossEAP");
				}
				String outputXml = objNGEjbClient.makeCall(strInputXML);
				// "valid" is set once makeCall returns, whatever the reply XML contains. Any
				// exception before this point leaves message as "".
				message = "valid";
				consoleLogger.generateLog("strOutputXML foe child wi" + outputXml, wiName, className);
			} catch (Exception ex) {
				ex.printStackTrace();
				consoleLogger.generateLog("Inside Settle Expense strOutputXML 4324...exception." + ex.getMessage(), className, className);
			}
		} else {
			message = "invalid";
		}

		return message;
	}

	// Create Compaint implementation ends

	// System Check validation starts

	public String systemCheck(IFormReference ifr) {
		consoleLogger.generateLog("systemCheck called", className, className);
		// All ten values must be non-null, because equals is called on each of them in the
		// emptiness test that follows.
		String intimationType = (String) ifr.getValue("Q_CLAIM_DETAILS_Intimation_Type");
		String processingBranch = (String) ifr.getValue("Q_CLAIM_DETAILS_Processing_Branch");
		String caseNotifiedBy = (String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
		String causeOfLoss = (String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss");
		String accidentType = (String) ifr.getValue("Q_CLAIM_DETAILS_Accident_Type");
		String dateOfLoss = (String) ifr.getValue("Q_CLAIM_DETAILS_Date_Of_Loss");
		String timeOfLoss = (String) ifr.getValue("Q_CLAIM_DETAILS_Time_Of_Loss");
		String policeReportNumber = (String) ifr.getValue("Q_CLAIM_DETAILS_Police_Report_No");
		String policeReportDate = (String) ifr.getValue("Q_CLAIM_DETAILS_Police_Report_Date");
		String responsibility = (String) ifr.getValue("Q_CLAIM_DETAILS_Responsibility");
		// CoverCode is fixed to "3" before RACInitial runs, so RACInitial sets IsRAC to "Y"
		// whenever a replacement vehicle is requested.
		ifr.setValue("CoverCode", "3");
		ifr.setValue("CaseNotifiedBy", caseNotifiedBy);
		ifr.setValue("CauseOfLoss", causeOfLoss);

		// A null field throws NullPointerException in the emptiness test below rather than leaving
		// data "invalid".
		String data = "invalid"; // Default value
		// Check that none of the fields are empty
		if (!intimationType.equals("") && !processingBranch.equals("") && !caseNotifiedBy.equals("")
				&& !causeOfLoss.equals("") && !accidentType.equals("") && !dateOfLoss.equals("")
				&& !timeOfLoss.equals("") && !policeReportNumber.equals("") && !policeReportDate.equals("")
				&& !responsibility.equals("")) {
			// Set the value of data to "valid" since all fields are filled
			data = "valid";
			ifr.setValue("CauseOfLoss", causeOfLoss);
			ifr.setValue("DateOfLoss", dateOfLoss);
			ifr.setValue("PoliceReportNo", policeReportNumber);


			// Hiding all the fields from prticipent args
			onChangeResponsibility(ifr);
			// Order matters: onChangeResponsibility has just set Third_Party_Insurance_Recovery
			// from the responsibility, and onClickTPIR then reads that flag and calls
			// onClickIndvRecovery. The setStyle calls below then reset every section to hidden
			// before the branches re-show them.
			RACInitial(ifr);
			towingValidations(ifr);
			Is_Towing(ifr);
			onClickTPIR(ifr);
			ifr.setStyle("VehicalDetails", "visible", "false");
			ifr.setStyle("TPDriverDetails", "visible", "false");
			ifr.setStyle("RecoveryDetails", "visible", "false");
			ifr.setStyle("DuplicateClaim", "visible", "false");
			ifr.setStyle("BodilyDeath", "visible", "false");
			ifr.setStyle("TPIDetails", "visible", "false");
			ifr.setStyle("ODDriverDetails", "visible", "false");

			// ----------------TPI start----------------

			if (Float.parseFloat((String) ifr.getValue("Q_CLAIM_DETAILS_Responsibility")) == 100) {
				// Shown only at exactly 100; "100" and "100.0" both parse to 100. A non-numeric
				// responsibility throws NumberFormatException. This branch overrides what
				// onClickIndvRecovery set: the insurer fields are shown and the individual contact
				// fields are hidden.
				ifr.setStyle("TPIDetails", "visible", "true");
				ifr.setStyle("RecoveryDetails", "visible", "true");

				// Hide and visible TPI fields
				ifr.setStyle("Q_Third_Party_Vehicle_Name", "visible", "false");
				ifr.setStyle("Q_Third_Party_Vehicle_Mobile_Number", "visible", "false");
				ifr.setStyle("Q_Third_Party_Vehicle_Address", "visible", "false");
				ifr.setStyle("Q_Third_Party_Vehicle_Insurance_Company_Name", "visible", "true");
				ifr.setStyle("Q_Third_Party_Vehicle_Policy_Number", "visible", "true");
				ifr.setStyle("Q_Third_Party_Vehicle_Third_Party_Claim_Number", "visible", "true");

			} else {
				// Below or above 100, these two sections stay hidden unless a notifier branch
				// below shows them.
				ifr.setStyle("TPIDetails", "visible", "false");
				ifr.setStyle("RecoveryDetails", "visible", "false");

			}

			// TPI end
			// -----------------TPI end---------------

			// -------------------case notified by TPI start-----------------------
			if (caseNotifiedBy.equals("TPI")) {
				// The three notifier branches are independent ifs with exact, case-sensitive
				// values. A notifier other than "TPI", "TP" or "OD" leaves only the
				// responsibility-based sections set.
				ifr.setStyle("ClaimantDetails", "visible", "false");

				// onChangeResponsibility sets the recovery flag to "true" below 100 and to "false"
				// at 100 or more. If the form returns the value just set, this test holds for
				// every responsibility up to 100 and fails above it, for example 120.
				if (Float.parseFloat((String) ifr.getValue("Q_CLAIM_DETAILS_Responsibility")) == 100
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery")).equals("true")) {
					ifr.setStyle("TPIDetails", "visible", "true");
					ifr.setStyle("RecoveryDetails", "visible", "true");

				} else {
					ifr.setStyle("TPIDetails", "visible", "false");
					ifr.setStyle("RecoveryDetails", "visible", "false");
				}

				// Hide and visible Duplicate ckeck fields
				if (((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Damage to Property")) {
					// Only the exact cause "Damage to Property" shows the duplicate-claim section.
					ifr.setStyle("DuplicateClaim", "visible", "true");
				} else {
					ifr.setStyle("DuplicateClaim", "visible", "false");
				}
				// Bodily death fields
				if (((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Death to TP")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Bodily Injury to TP")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss"))
								.equals("Permanent Partial Disablement")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss"))
								.equals("Permanent Total Disablement")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Personal Accident")) {
					// For the TPI and TP notifiers, the bodily section uses the third-party causes
					// ("Death to TP", "Bodily Injury to TP") plus the disablement and personal
					// accident causes.
					ifr.setStyle("BodilyDeath", "visible", "true");
				} else {
					ifr.setStyle("BodilyDeath", "visible", "false");
				}

			}
			// -----------------case notified by TPI end---------------

			// -------------------case notified by TP starts---------------

			if (caseNotifiedBy.equals("TP")) {
				// TP shows the claimant, vehicle and TP driver sections; OD below shows the OD
				// driver section instead.
				ifr.setStyle("ClaimantDetails", "visible", "true");

				// The seven vehicle-damage causes that show the vehicle and TP driver sections;
				// any other cause hides both.
				if (((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Loss or Damage to Locks")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Natural Disaster")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Partial Damage to vehicle")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Theft")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Total Loss of Vehicle")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Vehicle Damage")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Windscreen Damage")) {
					ifr.setStyle("VehicalDetails", "visible", "true");
					ifr.setStyle("TPDriverDetails", "visible", "true");

				} else {
					ifr.setStyle("VehicalDetails", "visible", "false");
					ifr.setStyle("TPDriverDetails", "visible", "false");
				}

				// Unlike the TPI branch, the TP branch toggles only RecoveryDetails and leaves
				// TPIDetails as the responsibility check set it.
				if (Float.parseFloat((String) ifr.getValue("Q_CLAIM_DETAILS_Responsibility")) == 100
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery")).equals("true")) {

					ifr.setStyle("RecoveryDetails", "visible", "true");

				} else {

					ifr.setStyle("RecoveryDetails", "visible", "false");
				}

				// Hide and visible dup fields

				if (((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Damage to Property")) {
					ifr.setStyle("DuplicateClaim", "visible", "true");
				} else {
					ifr.setStyle("DuplicateClaim", "visible", "false");
				}

				if (((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Death to TP")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Bodily Injury to TP")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss"))
								.equals("Permanent Partial Disablement")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss"))
								.equals("Permanent Total Disablement")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Personal Accident")) {
					ifr.setStyle("BodilyDeath", "visible", "true");
				} else {
					ifr.setStyle("BodilyDeath", "visible", "false");
				}
			}

			// -------------case notified by TP ends---------------

			// ---------------case notified by OD starts---------------------

			if (caseNotifiedBy.equals("OD")) {
				ifr.setStyle("ClaimantDetails", "visible", "true");

				// For OD, the bodily section uses "Death" and "Bodily Injury" rather than the
				// third-party wording, plus the same disablement and accident causes.
				if (((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Death")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Bodily Injury")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss"))
								.equals("Permanent Partial Disablement")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss"))
								.equals("Permanent Total Disablement")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Personal Accident")) {
					ifr.setStyle("BodilyDeath", "visible", "true");
				} else {
					ifr.setStyle("BodilyDeath", "visible", "false");
				}

				// Same seven vehicle causes as the TP branch, but paired with the OD driver
				// section.
				if (((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Loss or Damage to Locks")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Natural Disaster")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Partial Damage to vehicle")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Theft")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Total Loss of Vehicle")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Vehicle Damage")
						|| ((String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss")).equals("Windscreen Damage")) {
					ifr.setStyle("VehicalDetails", "visible", "true");
					ifr.setStyle("ODDriverDetails", "visible", "true");

				} else {
					ifr.setStyle("VehicalDetails", "visible", "false");
					ifr.setStyle("ODDriverDetails", "visible", "false");
				}
			}
			// ------------------case notified by OD ends---------------------

		}

		// Check duplicate policy

		// Decalring parameters for check duplicate
		String result1 = "";
		// The duplicate and existing checks run after the validity block, so they run even when
		// data is "invalid".
		String result2 = "";
		String winame = (String) ifr.getValue("WI_Name");
		// The loss date used here comes from the search details field, not the claim details date
		// copied to DateOfLoss above.
		String Date_Of_Loss = (String) ifr.getValue("Q_SearchDtl_Date_Of_Loss");
		String Police_Report_No = (String) ifr.getValue("Q_CLAIM_DETAILS_Police_Report_No");
		String Cause_Of_Loss = (String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss");
		String Case_Notified_By = (String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By");

		// Reads the policy and chassis from the first row of the search subform. With no row,
		// get(0) throws and systemCheck ends with that exception.
		String query_chassis = "SELECT Policy_No,Chassis_No from NG_OIC_SEARCH_POLICY_SUBFORM with (nolock) where WiName='"
				+ sqlQuote(winame) + "'";
		List<List<String>> data_chassis = ifr.getDataFromDB(query_chassis);
		consoleLogger.generateLog("arun ki query - " + data_chassis + result1, className, className);
		consoleLogger.generateLog("arun ki query - " + data_chassis.get(0).get(1) + result1, className, className);
		consoleLogger.generateLog("arun ki query - " + data_chassis.get(0).get(0) + result1, className, className);
		String Chassis_No = data_chassis.get(0).get(1);
		String Policy_No = data_chassis.get(0).get(0);
		// A duplicate is another work item with the same policy, police report, cause, notifier
		// and chassis, and a loss date read with day-first style 103. The current work item is
		// excluded by name.
		String query_oic = "SELECT DISTINCT WI_Name FROM NG_OIC_MC_EXT_TABLE WHERE PolicyNo= '" + sqlQuote(Policy_No)
				+ "' and  PoliceReportNo='" + sqlQuote(Police_Report_No) + "' and CauseOfLoss='" + sqlQuote(Cause_Of_Loss)
				+ "'	and CaseNotifiedBy= '" + sqlQuote(Case_Notified_By) + "' and  DateOfLoss=CONVERT(datetime,'"
				+ sqlQuote(Date_Of_Loss) + "' ,103) and WI_Name<>'" + sqlQuote(winame) + "' and ChassisNo='"
				+ sqlQuote(Chassis_No) + "'";
		consoleLogger.generateLog("query - " + query_oic + result1, className, className);
		List<List<String>> data_isoic = ifr.getDataFromDB(query_oic);
		consoleLogger.generateLog("data_isoic - " + query_oic + " value " + data_isoic.toString(), className, className);
		// Any matching row at all makes the claim a duplicate; the number of matches is not used.
		if (data_isoic.size() == 0) {
			consoleLogger.generateLog("no existing record setting reult as not-duplicate", className, className);
			result1 = "not-duplicate";
		} else if (data_isoic.size() != 0) {
			result1 = "duplicate";
			consoleLogger.generateLog("duplicate record", className, className);

		}
		consoleLogger.generateLog("done checking duplicate", className, className);

		// A duplicate hides the detail sections and forces a referral. Decision is set before
		// decisionFunc runs because decisionFunc reads it to show Refer_to; Refer_to is then
		// filled in and made read-only.
		if (result1.equals("duplicate")) {
			consoleLogger.generateLog("hidding and setting up values for Duplicate", className, className);
			ifr.setValue("IsDuplicate", "Y");
			consoleLogger.generateLog("Duplicate:::" + ifr.getValue("IsDuplicate"), className, className);
			ifr.setStyle("DuplicateClaim", "visible", "true");
			ifr.setStyle("ClaimantDetails", "visible", "false");
			ifr.setStyle("TPDriverDetails", "visible", "false");
			ifr.setStyle("ODDriverDetails", "visible", "false");
			ifr.setStyle("VehicalDetails", "visible", "false");
			ifr.setStyle("TPIDetails", "visible", "false");
			ifr.setStyle("DuplicateClaim", "visible", "true");
			ifr.setStyle("BodilyDeath", "visible", "false");
			ifr.setStyle("RecoveryDetails", "visible", "false");
			System.out.print("Decision started");
			ifr.setValue("Decision", "Refer");
			decisionFunc(ifr);
			ifr.setValue("Refer_to", "Discrepancy Handler");
			ifr.setStyle("Refer_to", "readonly", "true");
		} else if (result1.equals("not-duplicate")) {
			ifr.setValue("IsDuplicate", "N");
		}

		consoleLogger.generateLog("Checking existing", className, className);
		// Same match as the duplicate query without cause and notifier. Every duplicate row also
		// matches here, so "duplicate" always comes with "exists".
		String query_oic_existing = "SELECT DISTINCT WI_Name FROM NG_OIC_MC_EXT_TABLE WHERE PolicyNo= '"
				+ sqlQuote(Policy_No) + "' and  PoliceReportNo='" + sqlQuote(Police_Report_No)
				+ "' and DateOfLoss=CONVERT(datetime,'" + sqlQuote(Date_Of_Loss) + "' ,103) and WI_Name<>'"
				+ sqlQuote(winame) + "' and ChassisNo='" + sqlQuote(Chassis_No) + "'";
		consoleLogger.generateLog("query_oic_existing - " + query_oic_existing, className, className);
		List<List<String>> data_isoic_existing = ifr.getDataFromDB(query_oic_existing);
		consoleLogger.generateLog("data_isoic_existing - " + query_oic_existing + " value " + data_isoic_existing.size(),
				className, className);
		if (data_isoic_existing.isEmpty()) {
			consoleLogger.generateLog("no record exists", className, className);
			result2 = "not-exists";
			consoleLogger.generateLog("result2 - " + result2, className, className);
		} else {
			result2 = "exists";
			consoleLogger.generateLog("result2 - " + result2, className, className);
		}
		consoleLogger.generateLog("exiting CheckExisting", className, className);

		// IsExisting and the existing-claim panel follow the broader match, independent of the
		// duplicate outcome.
		if (result2.equals("exists")) {
			ifr.setValue("IsExisting", "Y");
			ifr.setStyle("ExistingClaimCheck", "visible", "true");
			consoleLogger.generateLog("isExistng = Y", className, className);
		} else if (result2.equals("not-exists")) {
			ifr.setValue("IsExisting", "N");
			ifr.setStyle("ExistingClaimCheck", "visible", "false");
			consoleLogger.generateLog("isExistng = N", className, className);
		}

		consoleLogger.generateLog("returning value of Data " + data + " " + result1 + " " + result2, className,
				className);

		// Three space-separated tokens: validity, duplicate state and existing state, for example
		// "valid not-duplicate not-exists" or "invalid duplicate exists".
		return data + " " + result1 + " " + result2;
	}

	// System check implementation ends

	// onChangeResponsibility

	public void onChangeResponsibility(IFormReference ifr) {


		consoleLogger.generateLog("onChangeResponsibility called", className, className);
		// Below 100 turns recovery on and shows the insurance and replacement fields: 40 gives
		// "true", while 100 or 120 gives "false". A non-numeric value throws
		// NumberFormatException.
		if (Float.parseFloat((String) ifr.getValue("Q_CLAIM_DETAILS_Responsibility")) < 100) {
			ifr.setValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery", "true");
			ifr.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "true");
			ifr.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "true");
		} else {
			ifr.setValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery", "false");
			ifr.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "false");
			ifr.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "false");

		}
	}

	// onChangeResponsibility code ends

	// ---------RAC evalution-----------------

	public void RACInitial(IFormReference ifr) {
		consoleLogger.generateLog("RACInitial called", className, className);
		// IsRAC is written only when a replacement vehicle is requested; otherwise it keeps its
		// earlier value, and only the provider field is hidden.
		if (((String) ifr.getValue("Q_CLAIM_DETAILS_Replacement_Vehicle")).equals("true")) {
			// CoverCode "3" gives "Y"; any other code gives "N".
			if (((String) ifr.getValue("CoverCode")).equals("3")) {
				ifr.setValue("IsRAC", "Y");
			} else {
				ifr.setValue("IsRAC", "N");
			}
			ifr.setStyle("Q_CAR_RENTAL_DETAILS_Hire_Car_Provider", "visible", "true");
		} else {
			ifr.setStyle("Q_CAR_RENTAL_DETAILS_Hire_Car_Provider", "visible", "false");
		}
	}

	public void setIsLegal(IFormReference ifr) {
		// Only the exact string "true" maps to "Y"; any other value, including "false" or "", maps
		// to "N".
		if (((String) ifr.getValue("Q_CLAIM_DETAILS_Is_Legal")).equals("true")) {
			ifr.setValue("IsLegal", "Y");
			consoleLogger.generateLog("IsLegal = Y", className, className);
		} else {
			ifr.setValue("IsLegal", "N");
			consoleLogger.generateLog("IsLegal = N", className, className);

		}
	}

	public void towingValidations(IFormReference ifr) {
		consoleLogger.generateLog("towingValidations called", className, className);
		// Only the exact string "true" shows the towing provider; any other value hides it.
		if (((String) ifr.getValue("Q_CLAIM_DETAILS_Towing_Requested")).equals("true")) {
			ifr.setStyle("Q_TowingDtl_ServiceProvider", "visible", "true");
		} else {
			ifr.setStyle("Q_TowingDtl_ServiceProvider", "visible", "false");
		}
	}

	public void Is_Towing(IFormReference ifr) {
		consoleLogger.generateLog(" checking if towing is requested and setting up Y or N in IsTowing field", className, className);
		// The IsTowing flag is set from the same control that towingValidations reads, so the two
		// stay in step.
		if (((String) ifr.getValue("Q_CLAIM_DETAILS_Towing_Requested")).equals("true")) {
			consoleLogger.generateLog("Towing is requested so setting up Y ", className, className);
			ifr.setValue("IsTowing", "Y");
		} else {
			consoleLogger.generateLog("Towing is not requested so setting up N ", className, className);

			ifr.setValue("IsTowing", "N");
		}

		// Visibility is reapplied after the flag is set; within systemCheck this runs the same
		// check twice with the same result.
		towingValidations(ifr);

	}

	public void onClickTPIR(IFormReference ifr) {
		consoleLogger.generateLog("onClickTPIR called", className, className);
		// Shows or hides the insurance, replacement-vehicle and individual-recovery controls
		// together as one group.
		if (((String) ifr.getValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery")).equals("true")) {

			ifr.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "true");
			ifr.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "true");
			ifr.setStyle("Q_Third_Party_Vehicle_Individual_Recovery", "visible", "true");

		} else {

			ifr.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "false");
			ifr.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "false");
			ifr.setStyle("Q_Third_Party_Vehicle_Individual_Recovery", "visible", "false");

		}
		// Always runs, even when recovery is off. Its else branch can then show the insurer fields
		// although the recovery group above is hidden.
		onClickIndvRecovery(ifr);

	}

	public void onClickIndvRecovery(IFormReference ifr) {
		consoleLogger.generateLog("onClickIndvRecovery called", className, className);

		// Index 0 is the individual-recovery flag, 1 to 3 are the insurer fields, and 4 to 6 are
		// the individual's contact fields.
		String[] fieldNames = { "Q_Third_Party_Vehicle_Individual_Recovery",
				"Q_Third_Party_Vehicle_Insurance_Company_Name", "Q_Third_Party_Vehicle_Policy_Number",
				"Q_Third_Party_Vehicle_Third_Party_Claim_Number", "Q_Third_Party_Vehicle_Name",
				"Q_Third_Party_Vehicle_Mobile_Number", "Q_Third_Party_Vehicle_Address" };

		// Individual recovery shows the person's name, mobile and address and hides the insurer
		// fields; otherwise the reverse. The literal names below equal fieldNames[1..3].
		if (((String) ifr.getValue(fieldNames[0])).equals("true")) {
			ifr.setStyle(fieldNames[4], "visible", "true");
			ifr.setStyle(fieldNames[5], "visible", "true");
			ifr.setStyle(fieldNames[6], "visible", "true");

			ifr.setStyle(fieldNames[1], "visible", "false");
			ifr.setStyle(fieldNames[2], "visible", "false");
			ifr.setStyle(fieldNames[3], "visible", "false");

		} else {

			ifr.setStyle(fieldNames[4], "visible", "false");
			ifr.setStyle(fieldNames[5], "visible", "false");
			ifr.setStyle(fieldNames[6], "visible", "false");

			ifr.setStyle("Q_Third_Party_Vehicle_Insurance_Company_Name", "visible", "true");
			ifr.setStyle("Q_Third_Party_Vehicle_Policy_Number", "visible", "true");
			ifr.setStyle("Q_Third_Party_Vehicle_Third_Party_Claim_Number", "visible", "true");

		}

	}

	public void decisionFunc(IFormReference ifr) {
		consoleLogger.generateLog("Inside decisionFunc", className, className);
		// The two checks are independent; a Decision other than "Hold" or "Refer" hides both
		// Hold_Reason and Refer_to.
		if (((String) ifr.getValue("Decision")).equals("Hold")) {
			consoleLogger.generateLog("Hold validations", className, className);
			ifr.setStyle("Hold_Reason", "visible", "true");

		} else {
			ifr.setStyle("Hold_Reason", "visible", "false");
		}

		if (((String) ifr.getValue("Decision")).equals("Refer")) {
			consoleLogger.generateLog("Refer validations", className, className);

			ifr.setStyle("Refer_to", "visible", "true");

		} else {

			ifr.setStyle("Refer_to", "visible", "false");
		}
	}

	public void statusFun(IFormReference ifr) {

		String activityName = ifr.getActivityName();
		String winame = (String) ifr.getValue("WI_Name");
		String ClaimNo = (String) ifr.getValue("ClaimNo");
		String condition = "";
		String claimStatus = "";
		String claimSubStatus = "";

		// The lookup key is "Y" when the claim number is set and "N" when it is null or empty.
		if (null == ClaimNo || ClaimNo.equalsIgnoreCase("")) {
			condition = "N";
		} else {
			condition = "Y";
		}

		// Looks up the status master by the current activity name and the claim-number condition;
		// the condition is built here, so only the activity name needs quoting.
		String statusQuery = "(SELECT Claim_Status,Sub_Claim_Status from NG_OIC_CLAIM_STATUS_MASTER with (nolock) where ActivityName='"
				+ sqlQuote(activityName) + "' and Condition='" + condition + "')";
		List<List<String>> statusData = ifr.getDataFromDB(statusQuery);

		// Takes the first row only. With no matching row, Claim_Status and Claim_SubStatus keep
		// their current values.
		if (statusData != null && statusData.size() != 0) {

			claimStatus = statusData.get(0).get(0);
			claimSubStatus = statusData.get(0).get(1);

			// update in UI
			ifr.setValue("Claim_Status", claimStatus);
			ifr.setValue("Claim_SubStatus", claimSubStatus);

		}

	}

	public void SetHoldWS(IFormReference ifr) {
		String winame = (String) ifr.getValue("WI_Name");
		// Returns a row only while the work item's current workstep is "Hold", and gives the
		// workstep it came from.
		String query = "SELECT PrevWorkStep FROM NG_OIC_MC_EXT_TABLE WHERE WI_Name='" + sqlQuote(winame)
				+ "' AND CurrentWorkStep='Hold'";
		List<List<String>> query_data = ifr.getDataFromDB(query);

		// Outside Hold, or with no row, HoldWS is left unchanged.
		if (query_data != null && query_data.size() != 0) {
			ifr.setValue("HoldWS", query_data.get(0).get(0));
		}

	}

}
