package com.garlevel.services;

import com.garlevel.exception.CustomException;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.util.CommonUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class FNOL_Service extends CommonService {

	static Logger logger = Logger.getLogger(FNOL_Service.class);
	CustomLogger consoleLogger = new CustomLogger();
	public final String className = this.getClass().getSimpleName();

	/**
	 * Method validateFNOLDocuments is used to validate uploaded mandatory documents
	 */
	public void validateFNOLDocuments() {

		String query = "SELECT c.Name FROM NG_ADNIC_MC_EXT_TABLE a, PDBDocumentContent b ,  PDBDocument c WHERE  a.WI_Name = '"
				+ iFormReference.getObjGeneralData().getM_strProcessInstanceId()
				+ "' AND a.Itemindex = b.ParentFolderIndex  AND b.DocumentIndex = c.DocumentIndex ";

		List<List<String>> attachedDocQueryList = getDataFromDataBase(query);
		logger.info("query validateFNOLDocuments Docs attached : " + query + " , attachedDocQueryList : "
				+ attachedDocQueryList);

		List<String> attachedDocumentsList = new ArrayList<>();
		for (List<String> documentList : attachedDocQueryList) {
			attachedDocumentsList.add(documentList.get(0).trim());
		}
		List<String> pendingDocumentsList = new ArrayList<>();

		if (!attachedDocumentsList.contains("Police Report"))
			pendingDocumentsList.add("Police Report");

		if (!attachedDocumentsList.contains("DriverLicense"))
			pendingDocumentsList.add("DriverLicense");

		if (!attachedDocumentsList.contains("Registration Card"))
			pendingDocumentsList.add("Registration Card");

		if (getControlValue("IntimationType").equalsIgnoreCase("9")) {
			if (!attachedDocumentsList.contains("Ambulance Invoice"))
				pendingDocumentsList.add("Ambulance Invoice");
		}

		if (getControlValue("CaseNotifiedBy").equalsIgnoreCase("Claimant TP")) {
			if (!attachedDocumentsList.contains("Full Documents from- TPI"))
				pendingDocumentsList.add("Full Documents from- TPI");

		}

		if (!pendingDocumentsList.isEmpty()) {
			StringBuffer errorMessage = new StringBuffer();
			errorMessage.append("Please attach the following document(s) : <br>");

			errorMessage.append("<span style =\"text-align:left\"><b><ul>");
			for (String docName : pendingDocumentsList) {
				errorMessage.append("<li>" + docName + "</li>");
			}
			errorMessage.append("</ul><b></span>");
			logger.debug("query validateFNOLDocuments errorMessage.toString() : " + errorMessage.toString());

			throw new CustomException(errorMessage.toString());
		}

	}

	/**
	 * Method setWorkstepName is used to set the FNOLName field of the FNOL form
	 * according to the current workstep.
	 *
	 * @param formObject
	 * @return "true"
	 */
	public String setWorkstepName(IFormReference formObject) {
		String activityName = formObject.getActivityName();
		String FNOLName = "FNOLName";
		String FNOlNameValue = (String) formObject.getValue(FNOLName);

		if ((activityName.equalsIgnoreCase("FNOL") || (activityName.equalsIgnoreCase("FNOL_Team")))
				&& (!FNOlNameValue.equalsIgnoreCase("WebPortal"))) {
			formObject.setValue(FNOLName, "FNOL");
		} else {
			if (activityName.equalsIgnoreCase("FNOLTPIIntimation")
					|| (activityName.equalsIgnoreCase("FNOL_TPI_Intimation"))) {
				formObject.setValue(FNOLName, "TPIIntimation");
			} else {
				if (activityName.equalsIgnoreCase("FNOLTPIInward")
						|| (activityName.equalsIgnoreCase("FNOL_TPI_Inwards"))) {
					formObject.setValue(FNOLName, "TPIInward");
				} else {
					if (activityName.equalsIgnoreCase("FNOLAmbulance")
							|| (activityName.equalsIgnoreCase("FNOL_Ambulance"))) {
						formObject.setValue(FNOLName, "Ambulance");
					} else {
						if (activityName.equalsIgnoreCase("FNOLLegal")
								|| (activityName.equalsIgnoreCase("FNOL_Legal"))) {
							formObject.setValue(FNOLName, "Legal");
						}
					}
				}
			}
		}
		return "true";
	}

	/**
	 * Method setInsuredName is used to populate the value for Insured field on FNOL
	 * Form.
	 * 
	 * @param formObject
	 */
	public void setInsuredName(IFormReference formObject) {
		String wiName = formObject.getObjGeneralData().getM_strProcessInstanceId();
		String selectQuery = "SELECT Insured FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE wiName='" + wiName + "'";
		consoleLogger.generateLog(selectQuery, className, className);
		List<List<String>> result = formObject.getDataFromDB(selectQuery);
		consoleLogger.generateLog(Integer.toString(result.size()), className, className);
		if (!isEmptyResult(result)) {
			consoleLogger.generateLog(result.get(0).toString(), className, className);
			formObject.setValue("insured_name", result.get(0).get(0));
		}
	}

	/**
	 * Method setCountryOfLoss is used to set country drop down values on claim
	 * Details Form.
	 * 
	 * @param formObject
	 */
	public void setCountryOfLoss(IFormReference formObject) {
		String wiName = formObject.getObjGeneralData().getM_strProcessInstanceId();
		String sourceSystem = (String) formObject.getValue("SOURCE_SYSTEM");
		String comboQuery = "SELECT DISTINCT COUNTRY_NAME,COUNTRY_ID FROM NG_ADNIC_COUNTRY_CODE_MASTER WHERE SOURCE_SYSTEM='"
				+ escapeSql(sourceSystem) + "'";
		List<List<String>> result = formObject.getDataFromDB(comboQuery);
		String savedDataQuery = "SELECT Area_of_Loss FROM NG_ADNIC_CLAIM_DETAILS WHERE wiName ='" + wiName + "'";
		List<List<String>> result2 = formObject.getDataFromDB(savedDataQuery);

		if (!isEmptyResult(result)) {
			for (int i = 0; i < result.size(); i++) {
				formObject.addItemInCombo("Q_CLAIM_DETAILS_area_of_loss", result.get(i).get(0),
						new String[] { result.get(i).get(1) });
			}

			if ((isEmptyResult(result2)) || (result2.get(0).get(0).equalsIgnoreCase(""))) {
				if (sourceSystem.equalsIgnoreCase("INSIS"))

				{
					formObject.setValue("Q_CLAIM_DETAILS_area_of_loss", "AE");
				} else if (sourceSystem.equalsIgnoreCase("CIMS"))

				{
					formObject.setValue("Q_CLAIM_DETAILS_area_of_loss", "161");
				}
			}
		}
	}

	/**
	 * Method setCurrency is used to set currency drop down values on claim_details
	 * form
	 * 
	 * @param formObject
	 */
	public void setCurrency(IFormReference formObject) {
		String wiName = formObject.getObjGeneralData().getM_strProcessInstanceId();
		String sourceSystem = (String) formObject.getValue("SOURCE_SYSTEM");
		String comboQuery = "SELECT DISTINCT Newgen_Currency,CURRCODE FROM NG_ADNIC_CURRENCY_MASTER WHERE SOURCE_SYSTEM='"
				+ escapeSql(sourceSystem) + "' and Workstep = '" + escapeSql(formObject.getActivityName()) + "'";

		List<List<String>> result = formObject.getDataFromDB(comboQuery);
		String savedDataQuery = "SELECT Currency FROM NG_ADNIC_CLAIM_DETAILS WHERE wiName ='" + wiName + "'";
		List<List<String>> result2 = formObject.getDataFromDB(savedDataQuery);
		if (!isEmptyResult(result)) {
			for (int i = 0; i < result.size(); i++) {
				formObject.addItemInCombo("Q_CLAIM_DETAILS_Currency", result.get(i).get(0),
						new String[] { result.get(i).get(1) });
			}
			if ((isEmptyResult(result2)) || (result2.get(0).get(0).equalsIgnoreCase(""))) {
				if (sourceSystem.equalsIgnoreCase("INSIS"))

				{
					formObject.setValue("Q_CLAIM_DETAILS_Currency", "AED");
				} else if (sourceSystem.equalsIgnoreCase("CIMS"))

				{
					formObject.setValue("Q_CLAIM_DETAILS_Currency", "1");
				}
			}
		}
	}

	public void populateMakeAndModelAndBodyType(JSONObject vehicleDetailObject, String sourceSytem) {

		String query = "SELECT Make_Code,Make,Model_Code,Model,body_type FROM NG_ADNIC_MAKE_MODEL_MASTER  WHERE Make_Code = '"
				+ escapeSql(vehicleDetailObject.get("MAKE")) + "'  AND Model_Code = '"
				+ escapeSql(vehicleDetailObject.get("MODEL")) + "'  AND  body_code = '"
				+ escapeSql(vehicleDetailObject.get("TYPE_OF_BODY")) + "' AND SOURCE_SYSTEM = '"
				+ escapeSql(sourceSytem) + "'";
		List<List<String>> resultList = getDataFromDataBase(query);
		logger.debug(" select make/model/body_type query: " + query + " ,  result : " + resultList);

		iFormReference.clearCombo("Q_Fetch_Policy_Make");
		iFormReference.clearCombo("Q_Fetch_Policy_Model");
		iFormReference.clearCombo("Q_Fetch_Policy_Type_of_Body");

		if (!resultList.isEmpty()) {
			iFormReference.addItemInCombo("Q_Fetch_Policy_Make", resultList.get(0).get(1),
					new String[] { resultList.get(0).get(0) });
			iFormReference.setValue("Q_Fetch_Policy_Make", vehicleDetailObject.get("MAKE").toString());

			iFormReference.addItemInCombo("Q_Fetch_Policy_Model", resultList.get(0).get(3),
					new String[] { resultList.get(0).get(2) });

			iFormReference.setValue("Q_Fetch_Policy_Model", vehicleDetailObject.get("MODEL").toString());

			iFormReference.setValue("Q_Fetch_Policy_Type_of_Body", resultList.get(0).get(4));
		}

	}

	/**
	 * Requests the payment status of each pending settlement document from the
	 * core system, records the API call and stores the returned details.
	 */
	public String sendPaymentStatus(IFormReference iFormReference) {
		JSONObject socketReqJSON = new JSONObject();
		JSONObject requestDataJSON;
		String returnVal = "";
		try {

			String fetchDocumentQuery = "select document_no from NG_ADNIC_SETTLEMENT_DETAILS where winame='"
					+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' and status='N'";

			List<List<String>> docResult = getDataFromDataBase(fetchDocumentQuery);

			if (!docResult.isEmpty()) {
				for (int i = 0; i < docResult.size(); i++) {
					String searchPolicyResponse = "";
					consoleLogger.generateLog("Inside searchPolicy", className, className);
					socketReqJSON = new JSONObject();
					socketReqJSON.put("option", "PaymentStatus");
					requestDataJSON = new JSONObject();
					requestDataJSON.put("DOCUMENT_NO", docResult.get(i).get(0));
					requestDataJSON.put("UserNameInCore", getUserNameForCore(getControlValue("SOURCE_SYSTEM")));
					requestDataJSON.put("Source_System", iFormReference.getValue("SOURCE_SYSTEM"));
					requestDataJSON.put("NewgenWorkItemNumber",
							iFormReference.getObjGeneralData().getM_strProcessInstanceId());

					String query = "SELECT ClaimNo,claimReferenceNo FROM NG_ADNIC_MC_EXT_TABLE  WHERE wi_name = '"
							+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "'";

					List<List<String>> resultList = getDataFromDataBase(query);
					logger.info(" ClaimNo,claimReferenceNo query : " + query + " , resultList " + resultList);

					if (!resultList.isEmpty() && resultList.get(0).get(0) != null
							&& !resultList.get(0).get(0).equals("null")) {

						requestDataJSON.put("ClaimNo", resultList.get(0).get(0));
					}
					if (!resultList.isEmpty() && resultList.get(0).get(1) != null
							&& !resultList.get(0).get(1).equals("null")) {

						requestDataJSON.put("ClaimReferenceNo", resultList.get(0).get(1));
					}
					socketReqJSON.put("request", requestDataJSON);
					CommonUtils cmnObj = new CommonUtils();
					consoleLogger.generateLog("Hitting socketReqJSON req : " + socketReqJSON, className, className);
					logger.info("Hitting socketReqJSON req : " + socketReqJSON);
					Date requestTimestamp = new Date();
					searchPolicyResponse = cmnObj.connectToSocket(socketReqJSON.toString());
					logger.info("Search Policy Response :> " + searchPolicyResponse);
					query = "delete  FROM NG_ADNIC_API_DETAILS WHERE winame = '"
							+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' and api = '"
							+ "PaymentStatus" + "_" + escapeSql(docResult.get(i).get(0)) + "'";
					int result = iFormReference.saveDataInDB(query);
					consoleLogger.generateLog("Result : " + result, className, className);

					JSONObject socketResponseJSON = (JSONObject) new JSONParser().parse(searchPolicyResponse);

					query = "INSERT INTO NG_ADNIC_API_DETAILS (winame,api,request,response,timeTaken, request_time , response_time) VALUES ('"
							+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "','" + "PaymentStatus"
							+ "_" + escapeSql(docResult.get(i).get(0)) + "','" + escapeSql(socketReqJSON.toJSONString())
							+ "','" + escapeSql(searchPolicyResponse) + "' , " + socketResponseJSON.get("timeTaken")
							+ " , '"
							+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(requestTimestamp) + "' , '"
							+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()) + "' )";

					logger.debug("Query : " + query);
					result = iFormReference.saveDataInDB(query);
					logger.debug("result : " + result);

					JSONObject responsejsonObject = (JSONObject) socketResponseJSON
							.get("NG_DOCUMENT_DETAILS_DATA_RESPONSE");
					logger.debug("responsejsonObject : " + responsejsonObject);

					if ("".equalsIgnoreCase(responsejsonObject.get("ERROR_MESAGE").toString())) {
						responsejsonObject = (JSONObject) responsejsonObject.get("NG_DOCUMENT_DETAILS_DATA_LIST");
						logger.debug("responsejsonObject 1: " + responsejsonObject);
						logger.debug("responsejsonObject 11: " + responsejsonObject.get("DATE_OF_LOSS"));
						JSONArray responsejsonObject1 = (JSONArray) responsejsonObject.get("NG_DOCUMENT_DETAILS_DATA");
						logger.debug("responsejsonObject 2: " + responsejsonObject1);

						for (Object policyObject : responsejsonObject1) {

							if ("".equalsIgnoreCase(policyObject.toString())) {
								continue;
							} else {

								String responseValues = "";
								responseValues += "'"
										+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "',";
								responseValues += "'" + escapeSql(docResult.get(i).get(0)) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("DATE_OF_LOSS")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("TOTFCNET")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("HEADE_AMOUNT")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("ATTRIB_1")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("DESC_CREDIT_NOTE")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("ATTRIB_2")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("DOC_CURRENCY")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("POLICY_NO")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("ATTRIB_3")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("TRANSFER_NUMBER")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("ATTRIB_4")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("CUSTOMER_TAX_NUMBER")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("CUST_ADDRESS")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("POLICY_TYPE")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("ADNIC_TAX_NUMBER")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("ISSUE_DATE")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("CLAIM_DISPLAY_TEXT")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("INV_HEADER")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("DEBIT_CREDIT")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("DATE_OF_ISSUE")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("DOC_REF")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("TOTTXNFC")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("HEADER_DOC_AMOUNT_DESC")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("BRANCH")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("NETTXN")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("INI_FC_TXN")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("PAYMENT_FOR_DESC")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("ORIGINAL_INSURED")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("TOTTXN")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("NETFCTXN")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("INSR_END")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("TOTNET")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("PAYMENT_REF_NO")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("ATTRIB_5")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("INI_TXN")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("DOC_DATE")) + "',";
								responseValues += "'" + escapeSql(((JSONObject) policyObject).get("CUST_NAME")) + "'";

								query = "INSERT INTO NG_ADNIC_PAYMENT_STATUS (WI_NAME,document_no,DATE_OF_LOSS,TOTFCNET,HEADE_AMOUNT,ATTRIB_1,DESC_CREDIT_NOTE,ATTRIB_2,DOC_CURRENCY,POLICY_NO,ATTRIB_3,TRANSFER_NUMBER,ATTRIB_4,CUSTOMER_TAX_NUMBER,CUST_ADDRESS,POLICY_TYPE,ADNIC_TAX_NUMBER,ISSUE_DATE,CLAIM_DISPLAY_TEXT,INV_HEADER,DEBIT_CREDIT,DATE_OF_ISSUE,DOC_REF,TOTTXNFC,HEADER_DOC_AMOUNT_DESC,BRANCH,NETTXN,INI_FC_TXN,PAYMENT_FOR_DESC,ORIGINAL_INSURED,TOTTXN,NETFCTXN,INSR_END,TOTNET,PAYMENT_REF_NO,ATTRIB_5,INI_TXN,DOC_DATE,CUST_NAME)  VALUES ("
										+ responseValues + ")";
								logger.debug("Query : " + query);
								result = iFormReference.saveDataInDB(query);

								query = "update NG_ADNIC_SETTLEMENT_DETAILS set status='Y' where winame='"
										+ iFormReference.getObjGeneralData().getM_strProcessInstanceId()
										+ "' and status='N' and document_no='" + escapeSql(docResult.get(i).get(0)) + "'";

								logger.debug("Query : " + query);
								result = iFormReference.saveDataInDB(query);
								returnVal = "Success";
							}
						}
					} else {
						returnVal += "Document No-" + docResult.get(i).get(0) + ":"
								+ responsejsonObject.get("ERROR_MESAGE");
					}

				}
			}
		} catch (Exception e) {
			logger.error("exception in sendPaymentStatus : ", e);
		}
		return returnVal;
	}

	private static String escapeSql(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
}
