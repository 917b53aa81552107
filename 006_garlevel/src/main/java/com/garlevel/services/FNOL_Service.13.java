package com.garlevel.services;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.util.CommonUtils;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Sends CreateRecovery and ReverseClaim requests over the socket and writes every exchange to
 * NG_ADNIC_API_DETAILS. Both requests are built from the current work item's rows.
 */
public class FNOL_Service extends CommonService {

	static Logger logger = Logger.getLogger(FNOL_Service.class);

	CustomLogger consoleLogger = new CustomLogger();
	public final String className = this.getClass().getSimpleName();

	public String sendCreateRecoveryRequest(IFormReference iFormReference) {
		JSONObject socketReqJSON = new JSONObject();
		String retVal = "";

		try {
			String companyCode = "";
			// Any SOURCE_SYSTEM other than CIMS (case-insensitive) matches the company master on
			// INSIS_CUSTOMER_CODE.
			if (getControlValue("SOURCE_SYSTEM").equalsIgnoreCase("CIMS"))
				companyCode = "CIMS_CUSTOMER_CODE";
			else
				companyCode = "INSIS_CUSTOMER_CODE";

			// Later code reads columns by position: 0 policy_id through 16 claimNo. Adding or
			// reordering columns here shifts every index in the request mapping and in the
			// recovery insert.
			String query = "SELECT d.policy_id,d.vehicle_sequence_no,d.winame,e.claimReferenceNo,d.policy_no,f.recovery_type,d.plate_number,e.make,e.model,d.year_of_manufacture,d.chassis_no,f.company_code,g.customername,outstnding_recovery,xpected_recovery, g.BRCODE ,e.claimNo  FROM  NG_ADNIC_SEARCH_POLICY_SUBFORM d,NG_ADNIC_MC_EXT_TABLE e,NG_ADNIC_Recovery_TPRecovDtl f,NG_ADNIC_TPI_COMPANY_MASTER g  WITH(Nolock) WHERE  d.winame=e.WI_Name and g."
					+ companyCode + "=f.company_code and f.winame=d.winame and d.winame='"
					+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' and g.source_system='"
					+ sqlText(getControlValue("SOURCE_SYSTEM")) + "'";
			logger.info(" Recovery query : " + query);
			List<List<String>> resultList = iFormReference.getDataFromDB(query);
			logger.info(" Recovery Response : " + resultList);
			socketReqJSON.put("option", "CreateRecovery");
			JSONObject requestDataJSON = new JSONObject();

			// Only the first row is used. With no rows, an empty request object is still sent.
			if (!resultList.isEmpty()) {
				requestDataJSON.put("PolicySeqNo", resultList.get(0).get(0));
				requestDataJSON.put("VehicleSeqNumber", resultList.get(0).get(1));
				requestDataJSON.put("NewgenWorkItemNumber", resultList.get(0).get(2));
				requestDataJSON.put("ClaimRefNumber", resultList.get(0).get(3));
				requestDataJSON.put("UserNameInCore", getUserNameForCore(getControlValue("SOURCE_SYSTEM")));
				requestDataJSON.put("SourceSystem", getControlValue("SOURCE_SYSTEM"));
				requestDataJSON.put("InsuranceCompanyCode", resultList.get(0).get(11));
				requestDataJSON.put("InsuranceCompanyName", resultList.get(0).get(12));
				requestDataJSON.put("AccountBranch", resultList.get(0).get(15));
				requestDataJSON.put("PolicyNumber", resultList.get(0).get(4));
				// Only a recovery_type of Individual, in any case, gives Yes. Any other value,
				// including null, gives No.
				requestDataJSON.put("IndividualRecovery", "Individual".equalsIgnoreCase(resultList.get(0).get(5)) ? "Yes" : "No");
				requestDataJSON.put("VehiclePlateNumber", resultList.get(0).get(6));
				requestDataJSON.put("Make", resultList.get(0).get(7));
				requestDataJSON.put("Model", resultList.get(0).get(8));
				requestDataJSON.put("Year", resultList.get(0).get(9));
				requestDataJSON.put("OutstandingRecovery", resultList.get(0).get(13));
				requestDataJSON.put("ExpectedRecovery", resultList.get(0).get(14));
				requestDataJSON.put("ChassisNumber", resultList.get(0).get(10));
				requestDataJSON.put("ClaimNo", resultList.get(0).get(16));
			}
			logger.info(" all data set : ");
			socketReqJSON.put("request", requestDataJSON);
			CommonUtils cmnObj = new CommonUtils();
			consoleLogger.generateLog("Hitting socketReqJSON req : " + socketReqJSON, className, className);
			logger.info("Hitting socketReqJSON req : " + socketReqJSON);
			// This is taken just before the socket call, so request_time does not include the
			// lookup query above.
			Date requestTimestamp = new Date();
			String searchPolicyResponse = cmnObj.connectToSocket(socketReqJSON.toString());
			logger.info("Search Policy Response :> " + searchPolicyResponse);
			// Parsing happens before the audit insert, so a reply that is not JSON goes to the
			// catch and writes no audit row.
			JSONObject socketResponseJSON = (JSONObject) new JSONParser().parse(searchPolicyResponse);
			int result;

			// Quotes in the request/response texts are doubled so they stay inside the SQL literals
			query = "INSERT INTO NG_ADNIC_API_DETAILS (winame,api,request,response,timeTaken, request_time , response_time) VALUES ("
					+ "'" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "','" + "CreateRecovery"
					+ "','" + socketReqJSON.toJSONString().replace("'", "''") + "','"
					+ String.valueOf(searchPolicyResponse).replace("'", "''") + "' , "
					+ sqlNumber(socketResponseJSON.get("timeTaken")) + " , '"
					+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(requestTimestamp) + "' , '"
					+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()) + "' )";
			logger.debug("Query : " + query);
			result = iFormReference.saveDataInDB(query);
			logger.debug("result : " + result);

			// If this key is missing, reading IS_ERROR throws, and the result is Failure.
			JSONObject recoveryResponseJSON = (JSONObject) socketResponseJSON
					.get("NG_GENERATE_MOT_CLAIMS_RECOVERY_DATA_RESPONSE");
			// IS_ERROR is compared as text. Any value other than false counts as an error.
			if (recoveryResponseJSON.get("IS_ERROR").toString().equalsIgnoreCase("false")) {
				String recoveryReferenceNo = recoveryResponseJSON.get("OUT_RECOVERY_REF_NO").toString();
				logger.debug("recoveryReferenceNo : " + recoveryReferenceNo);

				query = "INSERT INTO NG_ADNIC_RECOVERY_DETAILS  (winame, referenceNo, claimNo, claimReferenceNo) VALUES ("
						+ "'" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "','"
						+ sqlText(recoveryReferenceNo) + "' , '" + sqlText(resultList.get(0).get(16)) + "' , '"
						+ sqlText(resultList.get(0).get(3)) + "' )";
				logger.debug("Query : " + query);
				result = iFormReference.saveDataInDB(query);
				logger.debug("result : " + result);
				// Success is returned only after both the audit insert and the recovery insert
				// have run.
				retVal = "Success";
			} else {
				retVal = "Failure";
			}

		}

		catch (Exception e) {
			// Every exception is reduced to Failure, so callers cannot tell a database error from
			// a socket or parse error.
			logger.debug("Exception in sendCreateRecoveryRequest() : ", e);
			retVal = "Failure";
		}

		return retVal;
	}

	/**
	 * Returns Success, the service's ERROR_MESAGE text (null if that key is absent), or Failure on
	 * any exception.
	 */
	public String reverseClaim(IFormReference iFormReference, String documentno) {

		logger.info(" reverseClaim Called : ");
		JSONObject socketReqJSON = new JSONObject();
		String retVal = "";

		try {
			String companyCode = "";
			String query = "SELECT d.policy_id,d.vehicle_sequence_no,d.winame,e.claimReferenceNo,d.policy_no,d.plate_number FROM  NG_ADNIC_SEARCH_POLICY_SUBFORM d,NG_ADNIC_MC_EXT_TABLE e  WITH(Nolock) WHERE  d.winame=e.WI_Name and  d.winame='"
					+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' ";
			logger.info(" reverseClaim query : " + query);
			List<List<String>> resultList = iFormReference.getDataFromDB(query);
			logger.info(" reverseClaim Response : " + resultList);
			socketReqJSON.put("option", "ReverseClaim");
			JSONObject requestDataJSON = new JSONObject();

			// Only the first row is used. With no rows, only DOCUMENT_NO is missing too, and an
			// empty request is sent.
			if (!resultList.isEmpty()) {
				requestDataJSON.put("POLICY_SEQ_NUMBER", resultList.get(0).get(0));
				requestDataJSON.put("VEHICLE_SEQ_NUMBER", resultList.get(0).get(1));
				requestDataJSON.put("NEWGEN_WORKITEM_NUMBER", resultList.get(0).get(2));
				requestDataJSON.put("CLAIM_REF_NO", resultList.get(0).get(3));
				requestDataJSON.put("USERNAME", getUserNameForCore(getControlValue("SOURCE_SYSTEM")));
				requestDataJSON.put("SOURCE_SYSTEM", getControlValue("SOURCE_SYSTEM"));
				requestDataJSON.put("DOCUMENT_NO", documentno);

			}
			logger.info(" all data set : ");
			socketReqJSON.put("request", requestDataJSON);
			CommonUtils cmnObj = new CommonUtils();
			consoleLogger.generateLog("Hitting socketReqJSON req : " + socketReqJSON, className, className);
			logger.info("Hitting socketReqJSON req : " + socketReqJSON);
			Date requestTimestamp = new Date();
			String searchPolicyResponse = cmnObj.connectToSocket(socketReqJSON.toString());
			logger.info("reverseClaim Response :> " + searchPolicyResponse);

			// Only the latest ReverseClaim call is kept per work item
			query = "delete " + " FROM NG_ADNIC_API_DETAILS WHERE winame = '"
					+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' and api = '" + "ReverseClaim"
					+ "'";
			int result = iFormReference.saveDataInDB(query);

			JSONObject socketResponseJSON = (JSONObject) new JSONParser().parse(searchPolicyResponse);

			query = "INSERT INTO NG_ADNIC_API_DETAILS (winame,api,request,response,timeTaken, request_time , response_time) VALUES ("
					+ "'" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "','" + "ReverseClaim"
					+ "','" + socketReqJSON.toJSONString().replace("'", "''") + "','"
					+ String.valueOf(searchPolicyResponse).replace("'", "''") + "' , "
					+ sqlNumber(socketResponseJSON.get("timeTaken")) + " , '"
					+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(requestTimestamp) + "' , '"
					+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()) + "' )";
			logger.debug("Query : " + query);
			result = iFormReference.saveDataInDB(query);
			logger.debug("result : " + result);
			JSONObject recoveryResponseJSON = (JSONObject) socketResponseJSON
					.get("NG_REVERSE_CLAIM_TRANSACTION_RESPONSE");
			logger.debug("claim error : " + recoveryResponseJSON.get("IS_ERROR")
					+ recoveryResponseJSON.get("IS_ERROR").toString().equalsIgnoreCase("false"));

			if (recoveryResponseJSON.get("IS_ERROR").toString().equalsIgnoreCase("false")) {

				retVal = "Success";
			}

			else {
				// The key is spelled as the response carries it. Correcting the spelling here
				// would always yield null.
				retVal = (String) recoveryResponseJSON.get("ERROR_MESAGE");
			}
		}

		catch (Exception e) {

			logger.debug("downloadDocasBase64 query 2: " + e.getMessage());
			retVal = "Failure";
		}

		return retVal;
	}

	/**
	 * Expects createddatetime text shaped like yyyy-MM-dd HH:mm:ss. Characters 0–9 become the
	 * date, and characters 11–15 become HH:mm.
	 */
	public void setIntimationDateTime(IFormReference iFormReference) {

		String query = "select createddatetime from wfinstrumenttable where processinstanceid='"
				+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "'";
		logger.debug("Query : " + query);
		List<List<String>> res = iFormReference.getDataFromDB(query);
		logger.debug("res : " + res);
		// No row, or text shorter than 16 characters, throws here. There is no catch, so the
		// caller receives the exception.
		iFormReference.setValue("intimation_date", res.get(0).get(0).toString().substring(0, 10));
		iFormReference.setValue("Q_CLAIM_DETAILS_intimation_time", res.get(0).get(0).toString().substring(11, 16));

		logger.debug("res : " + res.get(0).get(0).toString().substring(0, 10));
		logger.debug("res : " + res.get(0).get(0).toString().substring(11, 16));
	}

	/**
	 * Doubles single quotes for use inside a quoted SQL literal, so a'b becomes a''b. A null value
	 * becomes the four-letter text null, not SQL NULL.
	 */
	private static String sqlText(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Returns the trimmed text unquoted when BigDecimal accepts it, otherwise SQL null. For
	 * example, " 42.5 " gives 42.5, while "abc" or a missing value gives null.
	 */
	private static String sqlNumber(Object value) {
		if (value == null) {
			return "null";
		}
		String text = value.toString().trim();
		try {
			new BigDecimal(text);
			return text;
		} catch (NumberFormatException e) {
			return "null";
		}
	}

}
