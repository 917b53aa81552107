package com.garlevel.services;
import com.garlevel.exception.UserNotAuthorizedException;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.util.CommonUtils;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class FNOL_Service extends CommonService{

	static Logger logger = Logger.getLogger(FNOL_Service.class);
	CustomLogger consoleLogger = new CustomLogger();
	public final String className = this.getClass().getSimpleName();
	private static final String SEARCH_POLICY_API = "SearchPolicy";
	private static final String SOURCE_SYSTEM = "SOURCE_SYSTEM";
	private static final String DEFAULT_POLICY_DATA = "NG_POLICY_DETAILS_DATA_RESPONSE";
	private static final String DEFAULT_POLICY_DATA_LIST = "NG_POLICY_DETAILS_DATA_LIST";

	public String searchPolicy(IFormReference iFormReference) throws org.json.simple.parser.ParseException {

		JSONObject policyGridFinalObject = new JSONObject();
		try {
			String searchPolicyResponse = "";
			consoleLogger.generateLog("Inside searchPolicy", className, className);

			JSONObject socketReqJSON = new JSONObject();
			iFormReference.clearTable("PD_Grid");
			socketReqJSON.put("option", SEARCH_POLICY_API);
			JSONObject requestDataJSON = new JSONObject();
			requestDataJSON.put("DATE_OF_LOSS", CommonUtils.convertDate(iFormReference
					.getValue("Q_SearchDtl_Date_Of_Loss").toString(), "dd/MM/yyyy", "dd-MMM-yyyy"));
			if(!iFormReference.getValue("PolicyNo").toString().equals(""))
				requestDataJSON.put("POLICY_NO",iFormReference.getValue("PolicyNo").toString().toUpperCase());
			if(!iFormReference.getValue("Q_SearchDtl_MobileNo").toString().equals(""))
				requestDataJSON.put("MOBILE_NO", iFormReference.getValue("Q_SearchDtl_MobileNo"));
			if(!iFormReference.getValue("Q_SearchDtl_EMail_Id").toString().equals(""))
				requestDataJSON.put("EMAIL_ID", iFormReference.getValue("Q_SearchDtl_EMail_Id"));
			if(!iFormReference.getValue("Q_SearchDtl_Make").toString().equals(""))
				requestDataJSON.put("MAKE", iFormReference.getValue("Q_SearchDtl_Make"));
			if(!iFormReference.getValue("Q_SearchDtl_Model").toString().equals(""))
				requestDataJSON.put("MODEL", iFormReference.getValue("Q_SearchDtl_Model"));
			if(!iFormReference.getValue("Q_SearchDtl_Insured_Name").toString().equals(""))
				requestDataJSON.put("INSURED_NAME", iFormReference.getValue("Q_SearchDtl_Insured_Name"));
			if(!iFormReference.getValue("Q_SearchDtl_TC_Number").toString().equals(""))
				requestDataJSON.put("TRAFFIC_NO", iFormReference.getValue("Q_SearchDtl_TC_Number"));
			if(!iFormReference.getValue("Q_SearchDtl_Chassis_No").toString().equals(""))
				requestDataJSON.put("CHASSIS", iFormReference.getValue("Q_SearchDtl_Chassis_No"));
			if(!iFormReference.getValue("Q_SearchDtl_Registration_No").toString().equals(""))
				requestDataJSON.put("REG_NO", iFormReference.getValue("Q_SearchDtl_Registration_No"));
			if(!iFormReference.getValue("Q_SearchDtl_Engine_no").toString().equals(""))
				requestDataJSON.put("ENGINE_NO", iFormReference.getValue("Q_SearchDtl_Engine_no"));
			if(!iFormReference.getValue("Q_SearchDtl_Policy_Id").toString().equals(""))
				requestDataJSON.put("POLICY_ID", iFormReference.getValue("Q_SearchDtl_Policy_Id"));
			if(!iFormReference.getValue("Q_SearchDtl_policy_file_number").toString().equals(""))
				requestDataJSON.put("FILE_NO",iFormReference.getValue("Q_SearchDtl_policy_file_number"));
			if(!iFormReference.getValue("Q_SearchDtl_Fleet_seq_no").toString().equals(""))
				requestDataJSON.put("FLEET_SEQ", iFormReference.getValue("Q_SearchDtl_Fleet_seq_no"));	
			if(!iFormReference.getValue("Q_SearchDtl_Policy_Expiry_Date").toString().equals("")) 
				requestDataJSON.put("POLICY_EXPIRY",CommonUtils.convertDate(iFormReference
					.getValue("Q_SearchDtl_Policy_Expiry_Date").toString(), "dd/MM/yyyy", "dd-MMM-yyyy"));

			socketReqJSON.put("request", requestDataJSON);

			CommonUtils cmnObj = new CommonUtils();
			consoleLogger.generateLog("Hitting socketReqJSON req : " + socketReqJSON, "ACME", "ACME");
			logger.info("Hitting socketReqJSON req : " + socketReqJSON);
			Date requestTimestamp = new Date();
			searchPolicyResponse = cmnObj.connectToSocket(socketReqJSON.toString());
			logger.info("Search Policy Response :> " + searchPolicyResponse);
			String query = "delete  FROM NG_ADNIC_API_DETAILS WHERE winame = '"
					+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' and api = '"
					+ SEARCH_POLICY_API+ "'";
			int result = executeQuery(query);
			consoleLogger.generateLog("Result : " + result, "ACME", "ACME");
			JSONParser jsonParser = new JSONParser();
			JSONObject socketResponseJSON = (JSONObject) jsonParser.parse(searchPolicyResponse);
			// Single quotes are doubled so request and response text stay inside their SQL literals
			query = "INSERT INTO NG_ADNIC_API_DETAILS (winame,api,request,response,timeTaken, request_time , response_time) "
					+ "VALUES ('" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "','"
					+ SEARCH_POLICY_API + "','" + socketReqJSON.toJSONString().replace("'", "''") + "','" + searchPolicyResponse.replace("'", "''") + "' , "
					+ toSqlNumber(socketResponseJSON.get("timeTaken")) + " , '"+new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(requestTimestamp)+"' , '"+new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date())+"' )";
			logger.debug("Query : " + query);
			result = iFormReference.saveDataInDB(query);
			logger.debug("result : " + result);

			JSONObject responsejsonObject = (JSONObject) socketResponseJSON.get(DEFAULT_POLICY_DATA);
			if (!responsejsonObject.get(DEFAULT_POLICY_DATA_LIST).toString().equals("")) {
				JSONObject policyjsonObject = (JSONObject) responsejsonObject.get(DEFAULT_POLICY_DATA_LIST);
				JSONArray policyArray = (JSONArray) policyjsonObject.get("NG_POLICY_DETAILS_DATA");
				JSONArray policyGridArray = new JSONArray();
				for (Object val : policyArray) {
					if (!val.toString().equals("")) {
						JSONObject policyJSONObject = (JSONObject) val;
						validateUser((String)policyJSONObject.get(SOURCE_SYSTEM));
						JSONObject innerJSONObject = new JSONObject();
						innerJSONObject.put("Renewal Number", policyJSONObject.get("REN_NO"));
						innerJSONObject.put("Policy Number", policyJSONObject.get("POLICY_NO"));
						innerJSONObject.put("Policy Year", policyJSONObject.get("YEAR"));
						innerJSONObject.put("Policy Start Date", policyJSONObject.get("EFFECTIVE_DATE"));
						innerJSONObject.put("Expiry Date", policyJSONObject.get("EXPIRY_DATE"));
						innerJSONObject.put("Policy Type", policyJSONObject.get("POLICY_TYPE"));
						innerJSONObject.put("Insured Name", policyJSONObject.get("INSURED_NAME"));
						innerJSONObject.put("Source of Business", policyJSONObject.get("SOURCE_OF_BUSINESS"));
						innerJSONObject.put("Policy Id", policyJSONObject.get("POLICY_ID"));
						policyGridArray.add(innerJSONObject);
					}
				}
				policyGridFinalObject.put("policies", policyGridArray);
				consoleLogger.generateLog("Before Adding policyGridArray : " + policyGridArray, "ACME", "ACME");
				iFormReference.clearTable("PD_Grid");
				iFormReference.clearTable("VD_Grid");
				iFormReference.addDataToGrid("PD_Grid", policyGridArray);
				consoleLogger.generateLog("End Data......" + iFormReference, "ACME", "ACME");
				return policyGridFinalObject.toJSONString();
			}
			else {
				policyGridFinalObject.put("status", "fail");
				policyGridFinalObject.put("message", "Policy Not found");
				return policyGridFinalObject.toJSONString();
			}
		} 
		catch (UserNotAuthorizedException ex) {
			logger.error("UserNotAuthorizedException thrown on search policy as user is not permitted : ",ex);
			policyGridFinalObject.put("status", "fail");
			policyGridFinalObject.put("message", ex.getMessage());
			return policyGridFinalObject.toJSONString();
		}
		catch (Exception ex) {
			logger.error("Exception occurred in search policy : ",ex);
			policyGridFinalObject.put("status", "fail");
			policyGridFinalObject.put("message", "Error occurred");
			return policyGridFinalObject.toJSONString();
		}
	}
	
	private static String toSqlNumber(Object value) {
		if (value == null) {
			return "null";
		}
		try {
			return new BigDecimal(value.toString().trim()).toPlainString();
		} catch (NumberFormatException ex) {
			return "null";
		}
	}

	private void validateUser(String sourceSystem) throws UserNotAuthorizedException {
		try {
			getUserNameForCore(sourceSystem);
		}
		catch (UserNotAuthorizedException ex) {
			throw ex;
		} 
	}

	
	public String searchVehicle(IFormReference vehicleObj, String policyNo) {
		CommonUtils cmnObj=new CommonUtils();
		String data="";
		String winame = (String) vehicleObj.getValue("WI_Name");
		consoleLogger.generateLog("Inside searchVehicle...."+winame,"ACME", "ACME");
		vehicleObj.clearTable("VD_Grid");
		JSONObject socketReqJSON = new JSONObject();
		consoleLogger.generateLog("helloo...."+policyNo,"ACME", "ACME");
		data="{\"policies\":[{\"Model\":\"PREVIA\",\"Plate No\":\"41908\",\"Chassis Number\":\"JTNGE52M4DA037898\",\"Vehicle Manufacturing Year\":\"2013\"}]}";

			
		JSONParser parser = new JSONParser();
		JSONArray serachPolicyJsonarr = null;
		try {

			JSONObject serachPolicyJson = (JSONObject) parser.parse(data);

			serachPolicyJsonarr = (JSONArray) serachPolicyJson.get("policies");
			consoleLogger.generateLog("Before Adding vehicle1:"+serachPolicyJsonarr,"ACME", "ACME");
			vehicleObj.addDataToGrid("VD_Grid", serachPolicyJsonarr);
			consoleLogger.generateLog("End Data......vehicle1:"+vehicleObj,"ACME", "ACME");
		} catch (Exception e) {
			consoleLogger.generateLog("Exception1 "+e.getMessage(),"ACME", "ACME"); 
		}
		
		return data;
	}

}
