/*
 * Drives the first-notice-of-loss claim form. It reads and writes form controls and grids through
 * an IFormReference, queries the workflow database with SQL built as strings, and exchanges JSON
 * with a core system through CommonUtils.connectToSocket. A typical path starts with searchPolicy,
 * which stores the raw reply in an API log table. populatePolicyDetails then re-reads that stored
 * reply to fill the vehicle grid and policy fields, the reserve methods size the reserve, and
 * generateClaim builds section JSON from the form and writes the returned claim number back. Some
 * methods take the form as a parameter, while others use the iFormReference field inherited from
 * CommonService, so those need the constructor that takes a form. Most socket calls log request
 * and reply after deleting the previous log row for that work item and API name, and most errors
 * are caught inside each method and returned as status JSON or plain strings rather than thrown.
 */
package com.garlevel.services;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.util.CommonUtils;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import com.garlevel.exception.UserNotAuthorizedException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONException;
import java.text.DateFormat;
import java.util.concurrent.TimeUnit;
import java.util.HashMap;
import com.garlevel.exception.CustomException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Base64;
import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;
import Jdts.Parser.XMLParser;
import com.garlevel.iforms.xmlapi.IFormCallBroker;
import java.util.HashSet;

public class FNOL_Service extends CommonService { // supporting functions for FNOL service

    /**
     * Static log4j logger shared by all instances. The socket and search methods use it for
     * request and reply text and for the SQL they run, while the form-event methods mostly use
     * consoleLogger instead.
     */
    static Logger logger = Logger.getLogger(FNOL_Service.class);
    /**
     * Per-instance console logger. Every generateLog call passes a message followed by two tag
     * strings; here these are mostly className, or a fixed literal in the socket methods.
     */
    CustomLogger consoleLogger = new CustomLogger();
    /**
     * Simple class name, worked out once per instance and passed as both tag arguments to
     * consoleLogger.generateLog throughout the class.
     */
    public final String className = getClass().getSimpleName();
    /**
     * Fixed tag string used only inside checkParty, as both tag arguments of its log calls.
     */
    public final String constAdnic = "ADNIC";

    public FNOL_Service() {
        super();
    }

    /**
     * Passes the form up to CommonService. ExistingProcedureCall, populatePolicyDetails,
     * fetchReserve, generateClaim and the other methods that read the inherited iFormReference
     * field instead of a parameter all work on the form given here.
     */
    public FNOL_Service(IFormReference iFormReference) {
        super(iFormReference);
    }

    /**
     * Looks for earlier claims on the same policy, police report, chassis, loss date and loss time
     * by calling a stored procedure. Policy and chassis come from the search-policy subform rows
     * of this work item, and the rest come from form controls. With any rows it refills
     * ExistingClaimTable, sets IsExisting to "True" and returns "valid"; with none it sets "False"
     * and returns "invalid". Failures in the getters, the date conversion or the procedure call
     * are thrown to the caller.
     */
    public String ExistingProcedureCall() throws Exception {
        consoleLogger.generateLog("ExistingProcedureCall start ", className, className);
        List<String> paramList = new ArrayList<String>();
        // The process instance id is the work item name, and it keys every subform query below.
        String wiName = iFormReference.getObjGeneralData().getM_strProcessInstanceId().toString();

        //getting Policy No
        String policyNo = "";
        // DISTINCT can still return several policy numbers. Only the first row is taken below, and
        // policyNo stays "" when the subform has no row for this work item.
        String policyNoQuery = "SELECT DISTINCT(Policy_No) FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE WiName= '" + wiName + "';";

        consoleLogger.generateLog("policyNoQuery - " + policyNoQuery, className, className);

        // isEmptyResult treats a null list, an empty list and a null first row alike, so each of
        // these leaves policyNo as the empty string instead of throwing.
        List<List<String>> adnicPolicyNo = iFormReference.getDataFromDB(policyNoQuery);
        consoleLogger.generateLog(Integer.toString(adnicPolicyNo.size()), className, className);
        consoleLogger.generateLog("adnicTypeOfLoss - " + adnicPolicyNo.toString(), className, className);
        if (!isEmptyResult(adnicPolicyNo))
            policyNo = adnicPolicyNo.get(0).get(0);

        //getting ChassisNumber
        String chassisSubform = "";
        // Same lookup as the policy number, here for the chassis number. An empty subform leaves
        // chassisSubform as "", and the procedure then receives an empty chassis argument.
        String chassisSubformQuery = "SELECT DISTINCT(Chassis_No) FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE WiName= '" + wiName + "';";

        consoleLogger.generateLog("chassisSubformQuery - " + chassisSubformQuery, className, className);

        List<List<String>> adnicChassisSubForm = iFormReference.getDataFromDB(chassisSubformQuery);
        consoleLogger.generateLog(Integer.toString(adnicChassisSubForm.size()), className, className);
        consoleLogger.generateLog("adnicChassisSubForm - " + adnicChassisSubForm.toString(), className, className);
        if (!isEmptyResult(adnicChassisSubForm))
            chassisSubform = adnicChassisSubForm.get(0).get(0);


        // Arguments are positional for the procedure: work item, policy, police report, chassis,
        // loss date, loss time. Reordering these adds would bind values to the wrong procedure
        // arguments without any error.
        paramList.add(wiName);
        paramList.add(policyNo);
        paramList.add(iFormReference.getValue("PoliceReportNo").toString());
        paramList.add(chassisSubform);

        // The search date control holds dd/MM/yyyy, while the procedure argument is given as
        // MM/dd/yyyy, so only the day and month positions swap.
        String date = iFormReference.getValue("Q_SearchDtl_Date_Of_Loss").toString(); //converting to DB format
        String date1 = CommonUtils.convertDate(date, "dd/MM/yyyy", "MM/dd/yyyy");
        paramList.add(date1);

        paramList.add(iFormReference.getValue("Q_CLAIM_DETAILS_Time_Of_Loss").toString());

        consoleLogger.generateLog("paramList " + paramList, className, className);
        // getDataFromProcedure returns a raw list of rows, each itself a list. The loop below
        // casts each row and reads columns 0 to 10 by position.
        List resultList = getDataFromProcedure("NG_ADNIC_Existing_CHECK_2", paramList);
        consoleLogger.generateLog("resultList " + resultList, className, className);

        if (resultList != null && !resultList.isEmpty()) {
            JSONArray jsonArrayi = new JSONArray();

            // The grid is cleared only when there are results. On an empty result the earlier
            // ExistingClaimTable rows stay in place while IsExisting becomes "False".
            iFormReference.clearTable("ExistingClaimTable");
            for (int i = 0; i < resultList.size(); i++) {
                List innerList = (List) resultList.get(i);
                consoleLogger.generateLog("innerList :" + innerList, className, className);
                JSONObject obj = new JSONObject();
                // Each key is a grid column header, so the eleven procedure columns must arrive in
                // this order: notifier, current workstep, work item, claim, damage type, cover,
                // loss date, police report, chassis, first name and plate.
                obj.put("Request Notified By", innerList.get(0));
                obj.put("Current WS", innerList.get(1));
                obj.put("WorkItem Number", innerList.get(2));
                obj.put("Claim Number", innerList.get(3));
                obj.put("Damage Type", innerList.get(4));
                obj.put("Cover Name", innerList.get(5));
                obj.put("Date of Loss", innerList.get(6));
                obj.put("Police Report Number", innerList.get(7));
                obj.put("Chassis Number", innerList.get(8));
                obj.put("First Name", innerList.get(9));
                obj.put("Plate Number", innerList.get(10));

                jsonArrayi.add(obj);

            }
            consoleLogger.generateLog("jsonArrayi : " + jsonArrayi, className, className);
            // All rows are added in one call after the loop. A cast or index failure on any row
            // therefore leaves the cleared grid empty and sends the exception to the caller.
            iFormReference.addDataToGrid("ExistingClaimTable", jsonArrayi);
            consoleLogger.generateLog("ExistingClaimTable filled", className, className);

            // IsExisting holds the text "True" or "False", not a boolean, and the returned "valid"
            // or "invalid" mirrors it for the caller.
            iFormReference.setValue("IsExisting", "True");
            consoleLogger.generateLog("IsExisting external field filled", className, className);

            return "valid";
        } else {
            iFormReference.setValue("IsExisting", "False");
            consoleLogger.generateLog("IsExisting external field filled--False", className, className);
            return "invalid";
        }
    }

    /**
     * Same flow as ExistingProcedureCall but against the duplicate-check procedure, with twelve
     * arguments that add the notifier, accident type, type of loss, chassis control, plate and
     * recovery type. Matching rows refill DuplicateClaimGrid and set IsDuplicate to "True".
     * submitCheck and generateClaim base their duplicate rules on an IsDuplicate column of the
     * work item table.
     */
    public String DuplicateProcedureCall() throws Exception {
        consoleLogger.generateLog("DuplicateProcedureCall start ", className, className);
        List<String> paramList = new ArrayList<String>();
        String wiName = iFormReference.getObjGeneralData().getM_strProcessInstanceId().toString();

        //getting Policy no
        String policyNo = "";
        String policyNoQuery = "SELECT DISTINCT(Policy_No) FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE WiName= '" + wiName + "';";


        consoleLogger.generateLog("policyNoQuery - " + policyNoQuery, className, className);

        List<List<String>> adnicPolicyNo = iFormReference.getDataFromDB(policyNoQuery);
        consoleLogger.generateLog(Integer.toString(adnicPolicyNo.size()), className, className);
        consoleLogger.generateLog("adnicTypeOfLoss - " + adnicPolicyNo.toString(), className, className);
        if (!isEmptyResult(adnicPolicyNo))
            policyNo = adnicPolicyNo.get(0).get(0);


        //getting chassisNumber
        String chassisSubform = "";
        String chassisSubformQuery = "SELECT DISTINCT(Chassis_No) FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE WiName= '" + wiName + "';";


        consoleLogger.generateLog("chassisSubformQuery - " + chassisSubformQuery, className, className);

        List<List<String>> adnicChassisSubForm = iFormReference.getDataFromDB(chassisSubformQuery);
        consoleLogger.generateLog(Integer.toString(adnicChassisSubForm.size()), className, className);
        consoleLogger.generateLog("adnicChassisSubForm - " + adnicChassisSubForm.toString(), className, className);
        if (!isEmptyResult(adnicChassisSubForm))
            chassisSubform = adnicChassisSubForm.get(0).get(0);


        // The order here differs from ExistingProcedureCall: chassis comes before the police
        // report number. Each position is bound to a procedure argument, so the two parameter
        // lists cannot be shared.
        paramList.add(wiName);
        paramList.add(policyNo);
        paramList.add(chassisSubform);
        paramList.add(iFormReference.getValue("PoliceReportNo").toString());

        // Converted from dd/MM/yyyy to MM/dd/yyyy as in ExistingProcedureCall.
        String date = iFormReference.getValue("Q_SearchDtl_Date_Of_Loss").toString(); //converting to DB format
        String date1 = CommonUtils.convertDate(date, "dd/MM/yyyy", "MM/dd/yyyy");
        paramList.add(date1);

        paramList.add(iFormReference.getValue("Q_CLAIM_DETAILS_Time_Of_Loss").toString());
        // The remaining six arguments are raw control values passed in this order. toString throws
        // NullPointerException if any control value is null.
        paramList.add(iFormReference.getValue("CaseNotifiedBy").toString());
        paramList.add(iFormReference.getValue("Q_CLAIM_DETAILS_Accident_Type").toString());
        paramList.add(iFormReference.getValue("Q_CLAIM_DETAILS_TypeofLoss").toString());
        paramList.add(iFormReference.getValue("ChassisNo").toString());
        paramList.add(iFormReference.getValue("plate_number").toString());
        paramList.add(iFormReference.getValue("type_of_recovery").toString());

        consoleLogger.generateLog("paramList " + paramList, className, className);
        List resultList = getDataFromProcedure("NG_ADNIC_Duplicate_CHECK_2", paramList);
        consoleLogger.generateLog("resultList " + resultList, className, className);

        if (resultList != null && !resultList.isEmpty()) {
            JSONArray jsonArrayi = new JSONArray();

            // As in ExistingProcedureCall, the grid is only rewritten when matches exist.
            iFormReference.clearTable("DuplicateClaimGrid");
            for (int i = 0; i < resultList.size(); i++) {
                List innerList = (List) resultList.get(i);
                consoleLogger.generateLog("innerList :" + innerList, className, className);
                JSONObject obj = new JSONObject();
                obj.put("Request Notified By", innerList.get(0));
                obj.put("Current WS", innerList.get(1));
                obj.put("WorkItem Number", innerList.get(2));
                obj.put("Claim Number", innerList.get(3));
                obj.put("Damage Type", innerList.get(4));
                obj.put("Cover Name", innerList.get(5));
                obj.put("Date of Loss", innerList.get(6));
                obj.put("Police Report Number", innerList.get(7));
                obj.put("Chassis Number", innerList.get(8));
                obj.put("First Name", innerList.get(9));
                obj.put("Plate Number", innerList.get(10));

                jsonArrayi.add(obj);
            }
            consoleLogger.generateLog("jsonArrayi : " + jsonArrayi, className, className);
            iFormReference.addDataToGrid("DuplicateClaimGrid", jsonArrayi);
            consoleLogger.generateLog("DuplicateClaimGrid filled", className, className);

            // IsDuplicate is set to the text "True". The returned "valid" means a duplicate was
            // found, not that the claim may proceed.
            iFormReference.setValue("IsDuplicate", "True");
            consoleLogger.generateLog("IsDuplicate external field filled", className, className);

            return "valid";
        } else {
            iFormReference.setValue("IsDuplicate", "False");
            consoleLogger.generateLog("IsDuplicate external field filled--False", className, className);
            return "invalid";
        }
    }

    /**
     * Asks a stored procedure for an age, given a birth date and the search date of loss. Both
     * dates are turned from dd/MM/yyyy into yyyy/MM/dd first. Returns the first column of the last
     * result row, or "" when the procedure returns nothing. fetchDriverDetails uses it to fill the
     * OD driver age.
     */
    public String MG_getAgeFromDOB(String dateOFBirth) throws ParseException {
        consoleLogger.generateLog("MG_getAgeFromDOB start ", className, className);
        List<String> paramList = new ArrayList<String>();

        iFormReference.getValue("CaseNotifiedBy").toString();

        String dateOFLoss = iFormReference.getValue("Q_SearchDtl_Date_Of_Loss").toString();
        String DOL = CommonUtils.convertDate(dateOFLoss, "dd/MM/yyyy", "yyyy/MM/dd");
        consoleLogger.generateLog("DOL " + DOL, className, className);

        String DOB = CommonUtils.convertDate(dateOFBirth, "dd/MM/yyyy", "yyyy/MM/dd");
        String age = "";
        consoleLogger.generateLog("DOB " + DOB, className, className);


        // Argument order is birth date first, then loss date; the procedure binds them by
        // position.
        paramList.add(DOB);
        paramList.add(DOL);

        consoleLogger.generateLog("paramList " + paramList, className, className);


        List resultList = getDataFromProcedure("NG_ADNIC_Calculate_AGE", paramList);
        consoleLogger.generateLog("resultList " + resultList, className, className);

        if (resultList != null && !resultList.isEmpty()) {

            // Every row overwrites age, so with several rows the last one wins. A first column
            // that is not a String makes the cast throw ClassCastException out of the method.
            for (int i = 0; i < resultList.size(); i++) {
                List innerList = (List) resultList.get(i);
                consoleLogger.generateLog("innerList :" + innerList, className, className);

                age = (String) innerList.get(0);

            }

        }
        return age;
    }
    
    /**
     * Builds a party-check request from the claimant controls and logs it. Grid table159 is then
     * filled from the parties array held in the data string. Returns {"status":"pass"} once the
     * grid rows are added, or the text "Some error occured" for any exception, including a null
     * party type.
     */
    public String checkParty(IFormReference iformObj){
        try {

            JSONObject inputObj = new JSONObject();
            // The full name is the first name, one space and the last name. Java string
            // concatenation writes a null part as the text null.
            inputObj.put("partyName",(String) iformObj.getValue("Q_CLAIMANT_DETAILS_Claimant_Name")+" "+
                    (String) iformObj.getValue("Q_CLAIMANT_DETAILS_Last_Name"));
            // Maps the displayed party type to a one-letter code, ignoring case: "Individual"
            // gives "I", "Organization" gives "O", and anything else gives "". A null value throws
            // and ends in the catch.
            String partyT = (String) iformObj.getValue("Q_CLAIMANT_DETAILS_Party_Type");
            if(partyT.equalsIgnoreCase("Individual")){
                partyT="I";
            }else if(partyT.equalsIgnoreCase("Organization")){
                partyT="O";
            }else{
                partyT="";
            }
            inputObj.put("partyType", partyT);
            inputObj.put("nationality", (String) iformObj.getValue("Q_CLAIMANT_DETAILS_nationality"));
            inputObj.put("emiratesId",(String) iformObj.getValue("Q_CLAIMANT_DETAILS_ClaimantNationalID"));
            inputObj.put("gender","");
            inputObj.put("partyCode","");
            inputObj.put("partyStake","CLAIMANT");
            inputObj.put("dateOfLoss",(String) iformObj.getValue("Q_CLAIM_DETAILS_Date_Of_Loss"));
            inputObj.put("policyNumber",(String) iformObj.getValue("Q_SearchDtl_Policy_No"));
            inputObj.put("option","checkParty");
            consoleLogger.generateLog(inputObj.toString(), className, className);
            new CommonUtils();
            // fixed sample response used in place of a live party lookup
            String data="{\"parties\":[{\"partyId\":\"PT554278\",\"stake\":\"BENFICIARY\","
                    + "\"name\":\"JANE SAMPLE PERSON\",\"lastName\":\"Person\",\"nationalId\""
                    + ":\"784-0000-0000000-0\",\"birthDate\":\"01/01/1990\",\"emailID\":\"jane.person@mail.example\","
                    + "\"mobileNo\":\"\",\"nationality\":\"AFGHANISTAN\",\"gender\":\"Female\"}],\"pageCount\":1}";
            
            JSONParser parser = new JSONParser();
            consoleLogger.generateLog("Checkparty ", constAdnic, constAdnic);
            
            // parse returns Object. The cast assumes the top level is a JSON object holding a
            // parties array.
            JSONObject resObj = (JSONObject) parser.parse(data);
             consoleLogger.generateLog("Checkparty1 ", constAdnic, constAdnic);
            resObj.put("option", "checkParty");

            JSONArray finalarr = new JSONArray();
            JSONArray arr = (JSONArray) resObj.get("parties");
            // The grid is made visible before the loop, and rows are added only after it, so an
            // exception while mapping leaves table159 visible with no new rows.
            iformObj.setStyle("table159", "visible", "true");
            for (int i = 0; i < arr.size(); i++) {

                JSONObject temp = (JSONObject) arr.get(i);
                JSONObject temp1 = new JSONObject();
                // Party Type and Party Stake both take the stake field, because the party object
                // has no separate type field.
                temp1.put("PartyId", temp.get("partyId"));
                temp1.put("Party First Name", temp.get("name"));
                temp1.put("Party Type", temp.get("stake"));
                temp1.put("Party Stake", temp.get("stake"));
                temp1.put("Nationality Id", temp.get("nationalId"));
                // Every row gets the same fixed bank-information JSON as a text cell, not as a
                // nested object.
                temp1.put("Bank Information","{\"bankNumber\":\"\",\"country\":\"UAE\",\"bankBranchNumber\":\"\",\"isPrimaryAccount\":false,\"ouCode\":null,\"swiftCode\":\"NRAKAEAKXXX\",\"accountCurrency\":null,\"bankName\":\"NATIONAL BANK OF RAK (P.S.C)\",\"accountNumber\":\"AE000000000000000000000\",\"branch\":\"DUBAI\",\"accountStatus\":null,\"iban\":\"AE000000000000000000000\",\"ibanDetails\":\"\"}");

                consoleLogger.generateLog("Checkparty0000 ", constAdnic, constAdnic);
                finalarr.add(temp1);

            }
            // table159 is not cleared before adding, unlike the other grids in this class that are
            // rebuilt.
            iformObj.addDataToGrid("table159", finalarr);
             consoleLogger.generateLog("Checkparty2 ", constAdnic, constAdnic);
            return "{\"status\":\"pass\"}";

        } catch (Exception e) {
            consoleLogger.generateLog("Checkparty2 " + e.getMessage(), constAdnic, constAdnic);
            return "Some error occured";
        }
    }
    
    /**
     * Gets a ready-made party JSON from a stored procedure keyed by the work item name. It tags
     * the JSON with option createParty, makes sure a bankInformation key exists, and sends it
     * through the socket. When the reply's status is anything other than "fail", the data field
     * without its first and last character becomes PartyID. Returns the reply JSON text, or the
     * raw text held in result when parsing fails.
     */
    public String createParty (IFormReference ifr) {
        String winame = (String) ifr.getValue("WI_Name");
        String result = "";
        try{
        List<String> paramlist = new ArrayList<>();
        // Each argument is passed as a typed string, "Text:" followed by the work item name, as
        // addExpenseRow also does.
        paramlist.add("Text:"+winame);
        List<List<String>> data = ifr.getDataFromStoredProcedure("NG_OIC_CREATE_PARTY_API",paramlist);
        String inputJson ="";
        // With no procedure row inputJson stays "". Parsing "" throws ParseException, and the
        // catch then returns result, which is still "" at that point.
        if(!(data==null||data.isEmpty()))
        inputJson=data.get(0).get(0);
        JSONParser parse = new JSONParser();
        JSONObject inpObj = (JSONObject)parse.parse(inputJson);
        inpObj.put("option","createParty");
        // This is a plain substring test on the raw text. Any occurrence of the word, even inside
        // a value, counts as present and skips adding the empty bankInformation object.
        if(!inputJson.contains("bankInformation"))
            inpObj.put("bankInformation", new JSONObject());
        CommonUtils cmnObj = new CommonUtils();

        // result is overwritten with the socket text before parsing, so a reply that is not valid
        // JSON is returned unchanged by the catch.
        result = cmnObj.connectToSocket(inpObj.toString());

        JSONParser parser = new JSONParser();
            JSONObject resObj = (JSONObject) parser.parse(result);
            resObj.put("option", "createParty");

            // After the option tag is added, result holds the re-serialised JSON. The returns
            // below use resObj.toString, which gives the same text.
            result = resObj.toJSONString();

        // A missing status key throws NullPointerException. That is not a ParseException, so it
        // leaves the method instead of being caught.
        if (!(resObj.get("status").toString().equalsIgnoreCase("fail"))) {
            
                // The cast assumes data is a string. Its two end characters are dropped before
                // storing, so a six-character value keeps characters 1 to 4, and a one-character
                // value makes substring throw.
                String pid = (String)resObj.get("data");
            // party id is returned wrapped in one character on each side
            ifr.setValue("PartyID", pid.substring(1, pid.length()-1));
               // Both returns give the same JSON text; the two paths differ only in whether
               // PartyID was set.
               return resObj.toString();
            }
        
        return resObj.toString();
        } catch (org.json.simple.parser.ParseException e) {
            return result;
        }
        
    }


	/**
	 * API name used as the log-table key for searches. It must equal the literal that
	 * populatePolicyDetails uses to read the stored reply back.
	 */
	private static final String SEARCH_POLICY_API = "SearchPolicy";
	/**
	 * Key under which each policy in the search reply names its source system; validateUser
	 * receives this value.
	 */
	private static final String SOURCE_SYSTEM = "SOURCE_SYSTEM";
	/**
	 * Top-level reply object that holds the policy list. populatePolicyDetails walks the same key
	 * path when it reads the stored reply.
	 */
	private static final String DEFAULT_POLICY_DATA = "NG_POLICY_DETAILS_DATA_RESPONSE";
	private static final String DEFAULT_POLICY_DATA_LIST = "NG_POLICY_DETAILS_DATA_LIST";

	/**
	 * Sends a policy search built from the search controls, logs request and reply in the API log
	 * table, and fills PD_Grid with one row per returned policy. Returns {"policies":[...]} on
	 * success. Otherwise it returns status fail with "Policy Not found", the authorisation message
	 * or "Error occurred". The stored reply is what populatePolicyDetails later reads to fill the
	 * vehicle grid and policy fields, so that method depends on this one having run for the work
	 * item.
	 */
	public String searchPolicy(IFormReference iFormReference) throws org.json.simple.parser.ParseException {

		JSONObject policyGridFinalObject = new JSONObject();
		try {
			String searchPolicyResponse = "";
			consoleLogger.generateLog("Inside searchPolicy", className, className);

			JSONObject socketReqJSON = new JSONObject();
			// PD_Grid is emptied before the request, so a failed or empty search leaves it blank.
			// VD_Grid is only cleared on success.
			iFormReference.clearTable("PD_Grid");
			socketReqJSON.put("option", SEARCH_POLICY_API);
			JSONObject requestDataJSON = new JSONObject();
			// Date of loss is the only criterion always sent; it is turned from dd/MM/yyyy into
			// dd-MMM-yyyy.
			requestDataJSON.put("DATE_OF_LOSS", CommonUtils.convertDate(iFormReference
					.getValue("Q_SearchDtl_Date_Of_Loss").toString(), "dd/MM/yyyy", "dd-MMM-yyyy"));
			// Each optional criterion is added only when its control is non-empty, so the request
			// carries just the filled search fields. Only the policy number is upper-cased.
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
			// Expiry date gets the same dd/MM/yyyy to dd-MMM-yyyy conversion as the date of loss.
			if(!iFormReference.getValue("Q_SearchDtl_Policy_Expiry_Date").toString().equals("")) 
				requestDataJSON.put("POLICY_EXPIRY",CommonUtils.convertDate(iFormReference
					.getValue("Q_SearchDtl_Policy_Expiry_Date").toString(), "dd/MM/yyyy", "dd-MMM-yyyy"));

			socketReqJSON.put("request", requestDataJSON);

			CommonUtils cmnObj = new CommonUtils();
			consoleLogger.generateLog("Hitting socketReqJSON req : " + socketReqJSON, "ACME", "ACME");
			logger.info("Hitting socketReqJSON req : " + socketReqJSON);
			Date requestTimestamp = new Date();
			// Blocking socket exchange. The timestamp taken just before it and the time at the
			// insert give the two logged times.
			searchPolicyResponse = cmnObj.connectToSocket(socketReqJSON.toString());
			logger.info("Search Policy Response :> " + searchPolicyResponse);
			// Deletes earlier search log rows for this work item, so after the insert below only
			// the latest reply is stored for populatePolicyDetails to read.
			String query = "delete  FROM NG_ADNIC_API_DETAILS WHERE winame = '"
					+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' and api = '"
					+ SEARCH_POLICY_API+ "'";
			int result = executeQuery(query);
			consoleLogger.generateLog("Result : " + result, "ACME", "ACME");
			JSONParser jsonParser = new JSONParser();
			// The reply is parsed before the insert because its timeTaken field goes into the log
			// row. A reply that is not JSON fails here, after the old log row has already been
			// deleted.
			JSONObject socketResponseJSON = (JSONObject) jsonParser.parse(searchPolicyResponse);
			// Single quotes are doubled so request and response text stay inside their SQL literals
			query = "INSERT INTO NG_ADNIC_API_DETAILS (winame,api,request,response,timeTaken, request_time , response_time) "
					+ "VALUES ('" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "','"
					+ SEARCH_POLICY_API + "','" + socketReqJSON.toJSONString().replace("'", "''") + "','" + searchPolicyResponse.replace("'", "''") + "' , "
					+ toSqlNumber(socketResponseJSON.get("timeTaken")) + " , '"+new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(requestTimestamp)+"' , '"+new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date())+"' )";
			logger.debug("Query : " + query);
			// toSqlNumber turns timeTaken into a bare numeric literal or SQL null, so a missing or
			// non-numeric value still gives a valid insert.
			result = iFormReference.saveDataInDB(query);
			logger.debug("result : " + result);

			// An empty policy list arrives as an empty string instead of an object, so the value
			// is compared as text before it is cast.
			JSONObject responsejsonObject = (JSONObject) socketResponseJSON.get(DEFAULT_POLICY_DATA);
			if (!responsejsonObject.get(DEFAULT_POLICY_DATA_LIST).toString().equals("")) {
				JSONObject policyjsonObject = (JSONObject) responsejsonObject.get(DEFAULT_POLICY_DATA_LIST);
				JSONArray policyArray = (JSONArray) policyjsonObject.get("NG_POLICY_DETAILS_DATA");
				JSONArray policyGridArray = new JSONArray();
				// Empty-string entries in the policy array are skipped instead of being cast.
				for (Object val : policyArray) {
					if (!val.toString().equals("")) {
						JSONObject policyJSONObject = (JSONObject) val;
						// Every policy's source system is checked with validateUser. The first one
						// the user may not access throws and abandons the whole search, leaving
						// PD_Grid cleared.
						validateUser((String)policyJSONObject.get(SOURCE_SYSTEM));
						JSONObject innerJSONObject = new JSONObject();
						// Maps reply fields to PD_Grid headers. populatePolicyDetails matches its
						// data argument against the same POLICY_ID field shown here as Policy Id.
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
				// VD_Grid is cleared too, because its vehicles belong to whichever policy was
				// selected from the earlier results.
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
	
	/**
	 * Renders a JSON value as a SQL numeric literal. Null and text BigDecimal rejects become the
	 * word null, and numbers are normalised, so " 12.50 " gives "12.50", "1E+3" gives "1000" and
	 * "abc" gives "null".
	 */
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

	/**
	 * Called to let the UserNotAuthorizedException from getUserNameForCore through for one source
	 * system. The returned user name is discarded, the catch only rethrows, and any other
	 * exception also passes straight through.
	 */
	private void validateUser(String sourceSystem) throws UserNotAuthorizedException {
		try {
			getUserNameForCore(sourceSystem);
		}
		catch (UserNotAuthorizedException ex) {
			throw ex;
		} 
	}

	
	/**
	 * Clears VD_Grid and fills it from the literal vehicle JSON held in data, whose policies array
	 * has one vehicle with model, plate, chassis and manufacturing year. policyNo and the work
	 * item name are only logged. Returns the literal JSON text whether or not the grid fill
	 * worked.
	 */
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
			// Any parse or grid error is logged and swallowed, and the caller still gets data
			// back.
			consoleLogger.generateLog("Exception1 "+e.getMessage(),"ACME", "ACME"); 
		}
		
		return data;
	}


    /**
     * Re-reads the stored search-policy reply for this work item and acts according to
     * controlName. For PD_Grid it fills VD_Grid with the vehicles of the policy whose POLICY_ID
     * equals data. For button29 it fills the policy, vehicle, driver, cover and endorsement fields
     * for one policy and chassis given as JSON in data. Returns "{}" when nothing is stored or
     * nothing matched, {"status":"true"} (with insuredName when present) after a button29 match,
     * and {"status":"false"} on any exception.
     */
    public String populatePolicyDetails(String controlName, String data) {
        JSONObject returnJSONObject = new JSONObject();
        JSONParser parser = new JSONParser();
        try{
            /*
            NG_ADNIC_API_DETAILS
             */
            String query = "select response from NG_ADNIC_API_DETAILS where winame = '"+quoteLiteral(iFormReference.getObjGeneralData().getM_strProcessInstanceId())+"' and api = '"+"SearchPolicy"+"'";
            // The query above escapes the work item name with quoteLiteral. Its API name literal
            // must match SEARCH_POLICY_API as written by searchPolicy.
            logger.debug(" search plicy response query: "+query);
            List<List<String>> policyResultList = getDataFromDataBase(query);
            logger.debug("policyResultList : "+policyResultList);

            // No stored reply means searchPolicy has not logged a search for this work item, and
            // the caller gets an empty JSON object.
            if(policyResultList.isEmpty()){
                return returnJSONObject.toJSONString();
            }
            // Only the first stored row is parsed. The reply is then walked down the same key path
            // that searchPolicy used.
            JSONObject policyJSONObject = (JSONObject) parser.parse(policyResultList.get(0).get(0));
            JSONObject vehicleDataListObject = (JSONObject) policyJSONObject.get("NG_POLICY_DETAILS_DATA_RESPONSE");

/*         NG_POLICY_DETAILS_DATA_LIST		*/
            JSONObject policyDataListObject = (JSONObject) vehicleDataListObject.get("NG_POLICY_DETAILS_DATA_LIST");

/*         NG_POLICY_DETAILS_DATA		*/
            JSONArray policyArray = (JSONArray) policyDataListObject.get("NG_POLICY_DETAILS_DATA");

/*          -- multiple policy data  */
            if(controlName.equalsIgnoreCase("PD_Grid")){
                // In this mode data holds the POLICY_ID to show, compared without regard to case.
                logger.debug("policy Id to get ==: "+data);

                JSONArray vehicleGridArray = new JSONArray();
                for (Object policyObject: policyArray) {
                    if(policyObject.toString().equals("")){
                        continue;
                    }

                    JSONObject policyDetailObject = (JSONObject) policyObject;
                    // Policies other than the requested one are skipped. After the first match the
                    // loop breaks, so with duplicate ids only the first policy's vehicles are
                    // shown.
                    if(!policyDetailObject.get("POLICY_ID").toString().equalsIgnoreCase(data)){
                        continue;
                    }

                    logger.debug("POLICY_ID found ==: "+policyDetailObject.get("POLICY_ID"));
                    String sourceSytem = (String) policyDetailObject.get("SOURCE_SYSTEM");
                    logger.debug("SOURCE_SYSTEM :: form : "+iFormReference.getValue("SOURCE_SYSTEM")+" , json : "+sourceSytem);

                    // The chosen policy's source system replaces the form value. The make and
                    // model lookup below and the later button29 and generateClaim lookups all
                    // filter by source system.
                    iFormReference.setValue("SOURCE_SYSTEM",sourceSytem);
                    JSONObject vehicleDataList = (JSONObject) policyDetailObject.get("NG_POLICY_VEHICLE_DETAILS_DATA_LIST");
                    JSONArray vehicleArray = (JSONArray) vehicleDataList.get("NG_POLICY_VEHICLE_DETAILS_DATA");

                    // Each vehicle becomes one VD_Grid row; empty-string entries are skipped.
                    for (Object vehicleObject: vehicleArray) {
                        if(vehicleObject.toString().equals("")){
                            continue;
                        }

                        JSONObject vehicleDetailObject = (JSONObject) vehicleObject;
                        JSONObject vehicleGridJSONObject = new JSONObject();
                        vehicleGridJSONObject.put("Plate No",vehicleDetailObject.get("PLATE_NO"));
                        vehicleGridJSONObject.put("Chassis Number",vehicleDetailObject.get("CHASSIS_NO"));
                        vehicleGridJSONObject.put("Vehicle Manufacturing Year",vehicleDetailObject.get("YEAR_OF_MANUFACTURE"));
                        vehicleGridJSONObject.put("Vehicle Period Start Date",vehicleDetailObject.get("VEHICLE_PREIOD_FROM"));
                        vehicleGridJSONObject.put("Vehicle Period End Date",vehicleDetailObject.get("VEHICLE_PREIOD_TO"));
                        vehicleGridJSONObject.put("Insured Value",vehicleDetailObject.get("SUM_INSURED"));
                        vehicleGridJSONObject.put("Repair Condition",vehicleDetailObject.get("REPAIR_CONDITION"));

                        /* code description */
                        query = "SELECT Make,Model FROM NG_ADNIC_MAKE_MODEL_MASTER "+
                                " WHERE Make_Code = '"+quoteLiteral(vehicleDetailObject.get("MAKE"))+"' "+
                                " AND Model_Code = '"+quoteLiteral(vehicleDetailObject.get("MODEL"))+"' " +
                                " AND SOURCE_SYSTEM = '"+quoteLiteral(sourceSytem)+"'";
                        // Make and model arrive as codes, and the master table turns them into
                        // names for the chosen source system.
                        List<List<String>> resultList =  getDataFromDataBase(query);
                        logger.debug(" select make/model query: "+query+" ,  result : "+resultList);
                        // Without a master match the raw codes are shown instead, so the grid
                        // still fills.
                        if(!resultList.isEmpty()){
                            vehicleGridJSONObject.put("Make",resultList.get(0).get(0));
                            vehicleGridJSONObject.put("Model",resultList.get(0).get(1));
                        } else {
                            logger.debug(" select make/model query result empty showing code as it is : ");
                            vehicleGridJSONObject.put("Make",vehicleDetailObject.get("MAKE"));
                            vehicleGridJSONObject.put("Model",vehicleDetailObject.get("MODEL"));
                        }

                        vehicleGridArray.add(vehicleGridJSONObject);

                    }
                    break;
                }
                logger.debug("vehicleGridArray : "+vehicleGridArray);
                // VD_Grid is cleared and refilled even when no policy matched, which leaves it
                // empty.
                iFormReference.clearTable("VD_Grid");
                iFormReference.addDataToGrid("VD_Grid",vehicleGridArray);
            } else if(controlName.equalsIgnoreCase("button29")){
                // In this mode data is a JSON object with policyId and chassisNo. A missing key
                // throws on toString and ends in the false-status catch.
                JSONParser requestParser = new JSONParser();
                JSONObject reqData = (JSONObject) requestParser.parse(data);
                String policyId = reqData.get("policyId").toString();
                String chassisNo = reqData.get("chassisNo").toString();
                for (Object policyObject: policyArray) {
                    if(policyObject.toString().equals("")){
                        continue;
                    }

                    JSONObject policyDetailObject = (JSONObject) policyObject;
                    if(!policyDetailObject.get("POLICY_ID").toString().equalsIgnoreCase(policyId)){
                        continue;
                    }

                    JSONObject vehicleDataList = (JSONObject) policyDetailObject.get("NG_POLICY_VEHICLE_DETAILS_DATA_LIST");
                    JSONArray vehicleArray = (JSONArray) vehicleDataList.get("NG_POLICY_VEHICLE_DETAILS_DATA");

                    for (Object vehicleObject: vehicleArray) {
                        if(vehicleObject.toString().equals("")){
                            continue;
                        }
                        JSONObject vehicleDetailObject = (JSONObject) vehicleObject;
                        consoleLogger.generateLog("vehicleDetailObject.get('CHASSIS_NO') : "+vehicleDetailObject.get("CHASSIS_NO"), "ADNIC","ADNIC");
                        consoleLogger.generateLog("data : "+data, "ADNIC","ADNIC");
                        // Vehicles whose chassis differs from the requested one, ignoring case,
                        // are skipped. The first matching vehicle is used, and the method returns
                        // from inside the loop.
                        if (!vehicleDetailObject.get("CHASSIS_NO").toString().equalsIgnoreCase(chassisNo)) {
                            continue;
                        }
                        consoleLogger.generateLog("setting data : ---", "ADNIC","ADNIC");
                        consoleLogger.generateLog("POLICY_TYPE val : ---"+policyDetailObject.get("POLICY_TYPE"), "ADNIC","ADNIC");

                        // Each policy-level or vehicle-level field is copied only when its key
                        // exists, so absent keys leave the control's previous value untouched. A
                        // key that is present with a null value throws on toString.
                        if(policyDetailObject.containsKey("EXPIRY_DATE"))
                            iFormReference.setValue("Q_Fetch_Policy_Expiry_Date", policyDetailObject.get("EXPIRY_DATE").toString());
                        if(policyDetailObject.containsKey("FILE_NO"))
                            iFormReference.setValue("Q_Fetch_Policy_policy_file_number", policyDetailObject.get("FILE_NO").toString());
                        if(policyDetailObject.containsKey("REN_NO"))
                            iFormReference.setValue("Q_Fetch_Policy_renewal_number", policyDetailObject.get("REN_NO").toString());
                        if(policyDetailObject.containsKey("POLICY_NO"))
                            iFormReference.setValue("Q_Fetch_Policy_Policy_No", policyDetailObject.get("POLICY_NO").toString());
                        // The policy sequence number goes to textbox1882.
                        if(policyDetailObject.containsKey("POLICY_SEQ_NO"))
                            iFormReference.setValue("textbox1882", policyDetailObject.get("POLICY_SEQ_NO").toString());
                        if(policyDetailObject.containsKey("POLICY_TYPE"))
                            iFormReference.setValue("Q_Fetch_Policy_Policy_Type", policyDetailObject.get("POLICY_TYPE").toString());
                        if(policyDetailObject.containsKey("POLICY_CLASS"))
                            iFormReference.setValue("Q_Fetch_Policy_policy_class", policyDetailObject.get("POLICY_CLASS").toString());
                        if(vehicleDetailObject.containsKey("THE_INSURED")) {
                            iFormReference.setValue("Q_Fetch_Policy_Insured", vehicleDetailObject.get("THE_INSURED").toString());
                            // The insured name is also returned to the caller under insuredName.
                            returnJSONObject.put("insuredName", vehicleDetailObject.get("THE_INSURED").toString());
                        }
                        if(vehicleDetailObject.containsKey("ADDRESS"))
                            iFormReference.setValue("Q_Fetch_Policy_Address", vehicleDetailObject.get("ADDRESS").toString());
                        if(vehicleDetailObject.containsKey("PERIOD_OF_INSURANCE"))
                            iFormReference.setValue("Q_Fetch_Policy_Period_of_Insurance", vehicleDetailObject.get("PERIOD_OF_INSURANCE").toString());
                        if(vehicleDetailObject.containsKey("PREMIUM"))
                            iFormReference.setValue("Q_Fetch_Policy_Premium_AED", vehicleDetailObject.get("PREMIUM").toString());
                        if(vehicleDetailObject.containsKey("CC"))
                            iFormReference.setValue("Q_Fetch_Policy_CC", vehicleDetailObject.get("CC").toString());
                        if(vehicleDetailObject.containsKey("REGISTRATION_NUMBER"))
                            iFormReference.setValue("Q_Fetch_Policy_Registration_No", vehicleDetailObject.get("REGISTRATION_NUMBER").toString());
                        if(vehicleDetailObject.containsKey("TONNAGE"))
                            iFormReference.setValue("Q_Fetch_Policy_Tonnage", vehicleDetailObject.get("TONNAGE").toString());
                        if(vehicleDetailObject.containsKey("SEATING_CAPACITY_INC_DRIVER"))
                            iFormReference.setValue("Q_Fetch_Policy_Seating_Capacity_including_driver", vehicleDetailObject.get("SEATING_CAPACITY_INC_DRIVER").toString());
                        if(vehicleDetailObject.containsKey("ADDITIONAL_EXCESS"))
                            iFormReference.setValue("Q_Fetch_Policy_Policy_Excess", vehicleDetailObject.get("ADDITIONAL_EXCESS").toString());
                        if(vehicleDetailObject.containsKey("CHASSIS_NO"))
                            iFormReference.setValue("Q_Fetch_Policy_Chassis_No", vehicleDetailObject.get("CHASSIS_NO").toString());
                        if(vehicleDetailObject.containsKey("YEAR_OF_MANUFACTURE"))
                            iFormReference.setValue("Q_Fetch_Policy_Year_of_Manufacture", vehicleDetailObject.get("YEAR_OF_MANUFACTURE").toString());
                        if(vehicleDetailObject.containsKey("NO_OF_CYLINDER"))
                            iFormReference.setValue("Q_Fetch_Policy_No_of_Cylinders", vehicleDetailObject.get("NO_OF_CYLINDER").toString());
                        if(vehicleDetailObject.containsKey("ENGINE_NUMBER"))
                            iFormReference.setValue("Q_Fetch_Policy_Engine_No", vehicleDetailObject.get("ENGINE_NUMBER").toString());
                        if(vehicleDetailObject.containsKey("SUM_INSURED"))
                            iFormReference.setValue("Q_Fetch_Policy_Sum_Insured", vehicleDetailObject.get("SUM_INSURED").toString());
                        if(vehicleDetailObject.containsKey("REPAIR_CONDITION"))
                            iFormReference.setValue("Q_Fetch_Policy_Repair_Condition", vehicleDetailObject.get("REPAIR_CONDITION").toString());
                        if(vehicleDetailObject.containsKey("VEHICLE_DESCRIPTION"))
                            iFormReference.setValue("Q_Fetch_Policy_vehicle_description", vehicleDetailObject.get("VEHICLE_DESCRIPTION").toString());
                        if(policyDetailObject.containsKey("BROKER_NAME"))
                            iFormReference.setValue("Q_Fetch_Policy_Borker_Name", policyDetailObject.get("BROKER_NAME").toString());
                        if(vehicleDetailObject.containsKey("PLATE_NO"))
                            iFormReference.setValue("Q_Fetch_Policy_plate_number", vehicleDetailObject.get("PLATE_NO").toString());
                        if(vehicleDetailObject.containsKey("EMAIL_ID"))
                            iFormReference.setValue("Q_Fetch_Policy_Insured_email", vehicleDetailObject.get("EMAIL_ID").toString());
                        if(vehicleDetailObject.containsKey("MOBILE_NO"))
                            iFormReference.setValue("Q_Fetch_Policy_Insured_Contact", vehicleDetailObject.get("MOBILE_NO").toString());
                        /* code desc */
                        if(vehicleDetailObject.containsKey("COLOR")) {
                            // Colour codes are translated per source system. With a match the
                            // colour combo is cleared and given one item, labelled with the colour
                            // name and valued with the code, and then set to that code.
                            String queryColor = "select Colour_of_the_vehicle,colour_code from NG_ADNIC_Color where colour_code='" + quoteLiteral(vehicleDetailObject.get("COLOR").toString()) + "' and source_system = '" + quoteLiteral(policyDetailObject.get("SOURCE_SYSTEM").toString()) + "'";
                            List<List<String>> colorResultList = getDataFromDataBase(queryColor);
                            logger.debug(" select colour query: "+queryColor+" ,  result : "+colorResultList);
                            if(colorResultList != null && colorResultList.size() != 0) {
                                iFormReference.clearCombo("Q_Fetch_Policy_Color");
                                iFormReference.addItemInCombo("Q_Fetch_Policy_Color", colorResultList.get(0).get(0), new String[]{ colorResultList.get(0).get(1) });
                                iFormReference.setValue("Q_Fetch_Policy_Color", vehicleDetailObject.get("COLOR").toString());
                            }
                        }
                        /* code desc  -- end*/
                        if(vehicleDetailObject.containsKey("VEHICLE_SEQ_NO"))
                            iFormReference.setValue("Q_Fetch_Policy_vehicle_seq_no", vehicleDetailObject.get("VEHICLE_SEQ_NO").toString());
                        if(vehicleDetailObject.containsKey("PLATE_CODE"))
                            iFormReference.setValue("Q_Fetch_Policy_PlateCode", vehicleDetailObject.get("PLATE_CODE").toString());
                        if(vehicleDetailObject.containsKey("PLATE_CATEGORY"))
                            iFormReference.setValue("Q_Fetch_Policy_PlateCategory",  vehicleDetailObject.get("PLATE_CATEGORY").toString());
                        if(vehicleDetailObject.containsKey("REGISTRATION_DATE"))
                            iFormReference.setValue("Q_Fetch_Policy_Registration_Date", vehicleDetailObject.get("REGISTRATION_DATE").toString());
                        // Make, model and body-type combos are refilled from the master table,
                        // keyed by the vehicle's codes and the policy's source system.
                        populateMakeAndModelAndBodyType(vehicleDetailObject,policyDetailObject.get("SOURCE_SYSTEM").toString());

                        consoleLogger.generateLog("data : set ---", "ADNIC","ADNIC");


                        /*  driver details  */
                        if(vehicleDetailObject.containsKey("DRIVER_NAME")){
                            // Driver data fills a single row of table147, replacing earlier rows,
                            // and only when the vehicle has a DRIVER_NAME key.
                            JSONObject driverJSONObject = new JSONObject();
                            driverJSONObject.put("Name",vehicleDetailObject.get("DRIVER_NAME"));
                            driverJSONObject.put("Age",vehicleDetailObject.get("DRIVER_AGE"));
                            driverJSONObject.put("License No",vehicleDetailObject.get("DRIVER_LICENSE_NO"));
                            driverJSONObject.put("Expiry Date",vehicleDetailObject.get("LICENSE_EXPIRT_DATE"));
                            driverJSONObject.put("Gender",vehicleDetailObject.get("GENDER"));
                            driverJSONObject.put("National ID",vehicleDetailObject.get("DRIVER_NATIONAL_ID"));
                            driverJSONObject.put("TC Number",vehicleDetailObject.get("TRAFFIC_NO"));
                            driverJSONObject.put("Date of Birth",vehicleDetailObject.get("DATE_OF_BIRTH"));
                            driverJSONObject.put("Nationality",vehicleDetailObject.get("NATIONALITY"));

                            JSONArray driverJSONArray =new JSONArray();
                            driverJSONArray.add(driverJSONObject);
                            iFormReference.clearTable("table147");
                            consoleLogger.generateLog("table147 Driver array "+driverJSONArray, "ADNIC","ADNIC");
                            iFormReference.addDataToGrid("table147", driverJSONArray);
                        }

                        // An empty cover list arrives as an empty string, so it is checked before
                        // the cast. table151 is only cleared when a list is present.
                        if(!vehicleDetailObject.get("NG_POLICY_COVER_DETAILS_DATA_LIST").equals("")){
                            JSONArray coverArray = (JSONArray) ((JSONObject) vehicleDetailObject.get("NG_POLICY_COVER_DETAILS_DATA_LIST")).get("NG_POLICY_COVER_DETAILS_DATA");
                            consoleLogger.generateLog("coverArray ---"+coverArray, "ADNIC","ADNIC");

                            JSONArray coverGridArray =new JSONArray();
                            for (Object coverObject: coverArray) {
                                if(coverObject.toString().equals(""))
                                    continue;
                                JSONObject policyCoverJSONObject = (JSONObject)coverObject;

                                JSONObject coverJSONObject = new JSONObject();
                                // Cover grid columns are: code from COVER_TYPE, description from
                                // COVER_NAME, excess from COVER_EXCESS and limit from
                                // COVER_SUM_INSURED.
                                coverJSONObject.put("Cover Code",policyCoverJSONObject.get("COVER_TYPE"));
                                coverJSONObject.put("Cover Description",policyCoverJSONObject.get("COVER_NAME"));
                                coverJSONObject.put("Policy Excess",policyCoverJSONObject.get("COVER_EXCESS"));
                                coverJSONObject.put("Cover Limit",policyCoverJSONObject.get("COVER_SUM_INSURED"));

                                coverGridArray.add(coverJSONObject);

                            }
                            iFormReference.clearTable("table151");
                            consoleLogger.generateLog("coverGridArray ---"+coverGridArray, "ADNIC","ADNIC");
                            iFormReference.addDataToGrid("table151", coverGridArray);
                        }

                        // Endorsements follow the same pattern into table149. Both the text column
                        // and the type column take ENDORSEMENT_TYPE_DESC.
                        if(!vehicleDetailObject.get("NG_POLICY_ENDORSEMENT_DETAILS_DATA_LIST").equals("")){
                            JSONArray endorsementArray = (JSONArray) ((JSONObject) vehicleDetailObject.get("NG_POLICY_ENDORSEMENT_DETAILS_DATA_LIST")).get("NG_POLICY_ENDORSEMENT_DETAILS_DATA");
                            consoleLogger.generateLog("coverArray ---"+endorsementArray, "ADNIC","ADNIC");

                            JSONArray endorsementGridArray =new JSONArray();
                            for (Object endorsementObject: endorsementArray) {
                                if(endorsementObject.toString().equals(""))
                                    continue;
                                JSONObject endorsementPolicyJSONObject = (JSONObject)endorsementObject;

                                JSONObject endorsementJSONObject = new JSONObject();
                                endorsementJSONObject.put("Endorsement No",endorsementPolicyJSONObject.get("ENDORSEMENT_NUMBER"));
                                endorsementJSONObject.put("Endorsement Date",endorsementPolicyJSONObject.get("ENDORSEMENT_END_DATE"));
                                endorsementJSONObject.put("Endorsement Text",endorsementPolicyJSONObject.get("ENDORSEMENT_TYPE_DESC"));
                                endorsementJSONObject.put("Endorsement Type",endorsementPolicyJSONObject.get("ENDORSEMENT_TYPE_DESC"));
                                endorsementJSONObject.put("Old Premium",endorsementPolicyJSONObject.get("OLD_PREMIUM"));
                                endorsementJSONObject.put("New Premium",endorsementPolicyJSONObject.get("NEW_PREMIUM"));

                                endorsementGridArray.add(endorsementJSONObject);

                            }
                            iFormReference.clearTable("table149");
                            consoleLogger.generateLog("endorsementGridArray ---"+endorsementGridArray, "ADNIC","ADNIC");
                            iFormReference.addDataToGrid("table149", endorsementGridArray);
                        }

                        consoleLogger.generateLog("required vehicle iterated returning", "ADNIC","ADNIC");
                        // Reaching here means one policy and one vehicle matched; later vehicles
                        // and policies are not examined.
                        returnJSONObject.put("status","true");
                        return returnJSONObject.toJSONString();
                    }

                }
                // No matching policy or chassis: the method falls through and returns the empty
                // object.
                consoleLogger.generateLog("controlName.equalsIgnoreCase(VD_Grid) finished : ", "ADNIC","ADNIC");
            }
        }catch (Exception ex){
            // An exception after some fields were set leaves those values on the form, while the
            // caller only sees status false.
            logger.error("Exception in populate policy : ",ex);
            returnJSONObject.put("status","false");
            return returnJSONObject.toJSONString();
        }
        return returnJSONObject.toJSONString();
    }

    /**
     * Doubles single quotes so the value stays inside a SQL string literal, so a'b becomes a''b. A
     * null becomes the four letters null through String.valueOf.
     */
    private static String quoteLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }




	// Load claim details tab
	public String fetchClaimSummary(String data) {
		// Fills the claim summary tab in this order: policy fields from the search-policy subform,
		// three list views of bodily injury, property and recovery rows for the claim number given
		// in data, then the reserve grid through fetchReserve. Returns "false" on every path.
		// Errors are only logged, so a failure part way leaves the earlier sections filled.
		String flag = "false";
		try {
			consoleLogger.generateLog("fetchClaimSummary: ", "ADNIC", "ADNIC");

			String policyDetailsQuery = "SELECT POLICY_FILE_NUMBER,Policy_No,Policy_Type,RENEWAL_NUMBER,Period_of_Insurance,"
					+ "registration_no,chassis_no,make,model,year_of_manufacture,engine_no,sum_insured,policy_excess  "
					+ " FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WITH(NOLOCK) WHERE winame='"
					+ sqlLiteral(iFormReference.getValue("WI_Name")) + "'";
			consoleLogger.generateLog("systemcheck " + policyDetailsQuery, "ADNIC", "ADNIC");
			List<List<String>> policyDetails = iFormReference.getDataFromDB(policyDetailsQuery);
			// Subform columns map by position to textbox and date controls, and only the first row
			// is used.
			if (!policyDetails.isEmpty()) {
				iFormReference.setValue("textbox1778", policyDetails.get(0).get(0));
				iFormReference.setValue("textbox1779", policyDetails.get(0).get(1));
				iFormReference.setValue("textbox1780", policyDetails.get(0).get(2));
				iFormReference.setValue("textbox1781", policyDetails.get(0).get(3));
				String policyPeriod = policyDetails.get(0).get(4);
				consoleLogger.generateLog("query policyPeriod: " + policyPeriod, "ADNIC", "ADNIC");
				// The period of insurance is split at each '-', so "A-B" puts A into datepick242
				// and B into datepick243. Text without a hyphen has no second part, so the index
				// throws and the rest of the method is skipped through the catch.
				iFormReference.setValue("datepick242", policyPeriod.split("-")[0]);
				iFormReference.setValue("datepick243", policyPeriod.split("-")[1]);
				iFormReference.setValue("textbox1785", policyDetails.get(0).get(5));
				iFormReference.setValue("textbox1786", policyDetails.get(0).get(6));
				iFormReference.setValue("textbox1787", policyDetails.get(0).get(7));
				iFormReference.setValue("textbox1788", policyDetails.get(0).get(8));
				iFormReference.setValue("textbox1789", policyDetails.get(0).get(9));
				iFormReference.setValue("textbox1790", policyDetails.get(0).get(10));
				iFormReference.setValue("textbox1792", policyDetails.get(0).get(11));
				iFormReference.setValue("textbox1793", policyDetails.get(0).get(12));
			}

			// Each list view joins a detail table to the work item table on work item name and
			// filters by the claim number passed in. Rows from other work items that carry the
			// same claim number therefore appear too.
			String biQuery = "SELECT winame,type_of_injury,name,gender,disablty_perc FROM NG_ADNIC_BODILY_DEATH_INJURY a,"
					+ "NG_ADNIC_MC_EXT_TABLE b WITH(NOLOCK) WHERE a.wiName=b.wi_name and claimno='" + sqlLiteral(data) + "'";
			consoleLogger.generateLog("biQuery1 : " + biQuery, "ADNIC", "ADNIC");
			// Each grid is cleared before loadListView fills it. The column list and the header
			// list must keep the same count and order.
			iFormReference.clearTable("table231");
			loadListView(iFormReference, biQuery, "winame,type_of_injury,name,gender,disablty_perc", "table231",
					"WI#,Type of Injury,Name of Person,Gender,Disability%");

			biQuery = "SELECT winame,property_type,property_owner,property_location,Geo_Location,estimated_loss FROM NG_ADNIC_PROPERTY a,"
					+ "NG_ADNIC_MC_EXT_TABLE b WITH(NOLOCK) WHERE a.wiName=b.wi_name and claimno='" + sqlLiteral(data) + "'";
			consoleLogger.generateLog("biQuery2 : " + biQuery, "ADNIC", "ADNIC");
			iFormReference.clearTable("table232");
			loadListView(iFormReference, biQuery,
					"winame,property_type,property_owner,property_location,Geo_Location,estimated_loss", "table232",
					"WI#,Property Type,Property Owner,Property Location,Geo Location,Estimated Loss");

			iFormReference.clearTable("table233");
			biQuery = "SELECT winame,recovery_type,vehicle_plate_number,chasis_number "
					+ " FROM NG_ADNIC_TP_Recov_Detail a,NG_ADNIC_MC_EXT_TABLE b WITH(NOLOCK) WHERE a.wiName=b.wi_name and claimno='"
					+ sqlLiteral(data) + "'";
			consoleLogger.generateLog("biQuery3 : " + biQuery, "ADNIC", "ADNIC");
			loadListView(iFormReference, biQuery, "winame,recovery_type,vehicle_plate_number,chasis_number",
					"table233", "WI#,Recovery Type,Vehicle Plate Number,Chassis No");

			consoleLogger.generateLog("biQuery4 : " + biQuery, "ADNIC", "ADNIC");
			// fetchReserve takes its claim number from the ClaimNo control, not from data, and its
			// returned JSON is ignored here; it fills table238.
			fetchReserve();
		} catch (Exception e) {
			consoleLogger.generateLog("fetchClaimSummary Ex :< " + consoleLogger.stackTraceToString(e), "ADNIC",
					"ADNIC");
		}
		return flag;
	}

	/**
	 * Returns the claim number stored for the work item named by input, or "" when there is no row
	 * or any error occurs.
	 */
	public String checkClaim(IFormReference formObject, String input) {
		String result = "";
		try {
			String makequery = "SELECT ClaimNo from NG_OIC_MC_EXT_TABLE WHERE wi_name='" + sqlLiteral(input) + "'";
			consoleLogger.generateLog("In claim query" + makequery, className, className);
			List<List<String>> claimQueryOut = formObject.getDataFromDB(makequery);
			if (claimQueryOut != null && !claimQueryOut.isEmpty()) {
				result = claimQueryOut.get(0).get(0);
			}
		} catch (Exception ex) {
			consoleLogger.generateLog("Policy Details exception...." + ex.getMessage(), "ADNIC", "ADNIC");

		}
		return result;

	}

	/**
	 * Returns the repair condition of the first subform row for this work item, or "" when there
	 * is no row or the query fails.
	 */
	public String getRepairCond() {
		String result = "";
		try {
			String makequery = "SELECT Repair_Condition FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE winame ='"
					+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "'";
			consoleLogger.generateLog("In get query" + makequery, className, className);
			List<List<String>> RepairCondOut = iFormReference.getDataFromDB(makequery);
			if (RepairCondOut != null && !RepairCondOut.isEmpty()) {
				result = RepairCondOut.get(0).get(0);
			}
		} catch (Exception ex) {
			consoleLogger.generateLog("Policy Details exception...." + ex.getMessage(), "ADNIC", "ADNIC");

		}
		return result;

	}

	/**
	 * Returns the number of search-policy subform rows for this work item as text, such as "0" or
	 * "2"; "" only when the query fails.
	 */
	public String getFetchCount() {
		String result = "";
		try {
			String makequery = "SELECT count(*) FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE WiName='"
					+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "'";
			consoleLogger.generateLog("In get query" + makequery, className, className);
			List<List<String>> fetchCountOut = iFormReference.getDataFromDB(makequery);
			if (fetchCountOut != null && !fetchCountOut.isEmpty()) {
				result = fetchCountOut.get(0).get(0);
			}
		} catch (Exception ex) {
			consoleLogger.generateLog("Policy Details exception...." + ex.getMessage(), "ADNIC", "ADNIC");

		}
		return result;

	}

	/**
	 * Hides each listed section of the fetch-policy area by setting it invisible; nothing is shown
	 * again here.
	 */
	public void fetchPolicySelect(IFormReference formObject) {
		consoleLogger.generateLog("Inside FetchPolicySelect", className, className);
		String[] controlId = { "ExistingClaimCheck", "DuplicateClaim", "ClaimantDetails", "TPDriverDetails",
				"ODDriverDetails", "VehicalDetails", "TPIDetails", "DuplicateClaim", "BodilyDeath", "RecoveryDetails" };
		for (int i = 0; i < controlId.length; i++) {
			formObject.setStyle(controlId[i], "visible", "false");

		}
	}

	/**
	 * Delegates to loadSectionsConditionallyInClaimDetailsTab, which hides the claim sections and
	 * reshows those configured for the current notifier, cover, damage type, recovery flag and
	 * source system.
	 */
	@Override
	public String systemCheck(IFormReference formObject) {
		consoleLogger.generateLog("systemCheck called", className, className);
		return loadSectionsConditionallyInClaimDetailsTab(formObject);
	}

	// Code for the Tab -Claimant Details
	// fill the claimant name from the policy when the claimant is the insured, clear it otherwise
	public void clickInsCust(IFormReference formObject) {
		// The checkbox value is compared with "true" exactly, and a null value throws. When it is
		// ticked, the insured name from the first subform row becomes the claimant name; otherwise
		// the claimant name is cleared.
		if (((String) formObject.getValue("Q_CLAIM_DETAILS_Claimant_is_Insured")).equals("true")) {
			String winame = (String) formObject.getValue("WI_Name");

			List<List<String>> name = formObject
					.getDataFromDB("SELECT Insured FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WIName='" + sqlLiteral(winame) + "'");
			if (name != null && !name.isEmpty()) {
				formObject.setValue("Q_CLAIMANT_DETAILS_Claimant_Name", name.get(0).get(0));
			}
		}

		else {
			String[] controlId = { "Q_CLAIMANT_DETAILS_Claimant_Name" };

			for (int i = 0; i < controlId.length; i++) {
				formObject.setValue(controlId[i], "");
			}
		}
		try {
			// Runs on both branches and reads the same checkbox again, filling or clearing the
			// wider set of claimant and vehicle fields. Its parse errors are only logged.
			onClickCheckboxIsClaimantInsured(formObject);
		} catch (ParseException e) {
			consoleLogger.generateLog("clickInsCust...." + e.getMessage(), className, className);
		}
	}

	/**
	 * Sends a request whose key is spelled Option and returns the parsed reply. clickPrivCust
	 * reads the claimant national id, email, mobile and IBAN keys from it. A reply that is not a
	 * JSON object makes the cast throw.
	 */
	private JSONObject fetchClaimantDetailHelper() throws org.json.simple.parser.ParseException {
		CommonUtils cmnObj = new CommonUtils();

		JSONObject obj = new JSONObject();
		obj.put("Option", "FetchClaimantDetail");
		String dataApi = "";
		dataApi = cmnObj.connectToSocket(obj.toString());
		consoleLogger.generateLog("FetchPolicyJson...." + dataApi, className, className);
		JSONParser parser = new JSONParser();
		JSONObject json = (JSONObject) parser.parse(dataApi);
		consoleLogger.generateLog("Claimant Detail JSONObject...." + json.toString(), className, className);

		return json;
	}

	// Code for The Tab - OD Driver Details

	// fetch OD Driver details from DB
	public void fetchDriverDetails() throws ParseException {
		// Acts only when the OD driver is flagged as the insured. It then copies the first driver
		// row linked to this work item's subform row into the OD driver fields, converts the
		// license expiry from dd-MMM-yy to dd/MM/yyyy, and derives the age from the birth date
		// through MG_getAgeFromDOB.
		if (!iFormReference.getValue("Q_OD_DRIVER_DETAILS_Is_DriveSameasInsured").toString()
				.equalsIgnoreCase("true")) {
			return;
		}

		// Driver rows link to the subform through policy.ChildMapping = driver.SubChildMapping.
		String query = "SELECT driver.Name, driver.gender, driver.licenseNo, driver.expiryDate, driver.age "
				+ ", driver.emiratesId , driver.tc_number , driver.nationality , driver.Date_Of_Birth "
				+ "FROM NG_ADNIC_SEARCH_POLICY_SUBFORM policy,NG_ADNIC_FETCHPOLICY_DRIVER driver "
				+ " WHERE policy.WiName = '" + iFormReference.getObjGeneralData().getM_strProcessInstanceId()
				+ "'  and policy.ChildMapping = driver.SubChildMapping";
		List<List<String>> driverResultList = iFormReference.getDataFromDB(query);
		consoleLogger.generateLog("driverResultList : " + driverResultList, "ADNIC", "ADNIC");
		if (driverResultList.isEmpty()) {
			return;
		}

		// Columns are read by position: 0 name, 1 gender, 2 license, 3 expiry, 5 national id, 6 TC
		// number, 7 nationality and 8 birth date. The age is recomputed from the birth date rather
		// than copied from column 4.
		iFormReference.setValue("Q_OD_DRIVER_DETAILS_FirstName", driverResultList.get(0).get(0));
		iFormReference.setValue("Q_OD_DRIVER_DETAILS_Gender", driverResultList.get(0).get(1));
		iFormReference.setValue("Q_OD_DRIVER_DETAILS_Driver_License_No", driverResultList.get(0).get(2));
		// A blank or null expiry leaves the control as it was instead of converting an empty date.
		if (driverResultList.get(0).get(3) != null && !driverResultList.get(0).get(3).equals("")) {
			iFormReference.setValue("Q_OD_DRIVER_DETAILS_License_Expiry_Date", CommonUtils
					.convertDate(driverResultList.get(0).get(3), "dd-MMM-yy", "dd/MM/yyyy"));

		}

		iFormReference.setValue("Q_OD_DRIVER_DETAILS_NationalID", driverResultList.get(0).get(5));
		iFormReference.setValue("Q_OD_DRIVER_DETAILS_TC_number", driverResultList.get(0).get(6));
		iFormReference.setValue("Q_OD_DRIVER_DETAILS_Nationality", driverResultList.get(0).get(7));
		
		// Age is only computed when a birth date exists. MG_getAgeFromDOB expects dd/MM/yyyy and
		// uses the search date of loss as the reference date.
		if (driverResultList.get(0).get(8) != null && !driverResultList.get(0).get(8).equals("")) {
			iFormReference.setValue("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth", driverResultList.get(0).get(8));
			iFormReference.setValue("Q_OD_DRIVER_DETAILS_Driver_Age", MG_getAgeFromDOB(driverResultList.get(0).get(8)));

		}
	}

	// code for the Tab- OD driver Same as Insured
	public void clickDrivIns(IFormReference formObject) throws JSONException {
		// When the OD driver is flagged as the insured, fills the OD driver fields mostly from
		// JSON text stored in the work item's sameasinsured column, and takes the place of issue
		// from the latest driver row; otherwise it clears them. Nothing happens when no driver row
		// with a PartyID exists, and every exception is swallowed without logging.
		String winame = "";

		try {
			winame = (String) formObject.getValue("WI_Name");
			// TOP 1 with ORDER BY insertionOrderId desc picks the most recently inserted driver
			// row that has a PartyID for this work item's subform mapping.
			List<List<String>> data = formObject.getDataFromDB(
					"SELECT TOP 1 * FROM NG_OIC_FETCHPOLICY_DRIVER  WHERE SubChildMapping=(SELECT ChildMapping FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WiName='"
							+ sqlLiteral(winame) + "') AND PartyID IS NOT NULL ORDER BY insertionOrderId desc");
			String query2 = "select sameasinsured from NG_OIC_MC_EXT_TABLE where wi_name='" + sqlLiteral(winame) + "'";
			List<List<String>> data1 = formObject.getDataFromDB(query2);
			// Reading row 0 before any check throws when the work item row is missing, and the
			// empty catch then ends the method with no change.
			String s = data1.get(0).get(0);
			// The column holds JSON with name, nationality, nationalId, birthDate, age, gender and
			// a license object with number and expiryDate. A missing key makes org.json throw,
			// stopping part way through the updates.
			org.json.JSONObject obj = new org.json.JSONObject(s);
			if (data != null && !data.isEmpty()) {
				List<String> row = data.get(0);

				if (((String) formObject.getValue("Q_OD_DRIVER_DETAILS_Is_DriveSameasInsured"))
						.equals("true")) {

					formObject.setValue("Q_OD_DRIVER_DETAILS_Driver_Name", obj.get("name").toString());
					formObject.setValue("Q_OD_DRIVER_DETAILS_Nationality", obj.get("nationality").toString());
					formObject.setValue("Q_OD_DRIVER_DETAILS_NationalID", obj.get("nationalId").toString());
					formObject.setValue("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth", obj.get("birthDate").toString());
					formObject.setValue("Q_OD_DRIVER_DETAILS_Driver_Age", obj.get("age").toString());
					formObject.setValue("Q_OD_DRIVER_DETAILS_Gender", obj.get("gender").toString());
					formObject.setValue("Q_OD_DRIVER_DETAILS_Driver_License_No",
							obj.getJSONObject("license").get("number").toString());
					// Place of issue and the expiry guard come from positions 11 and 12 of the
					// driver row. Because the query selects *, those positions depend on the
					// table's column order.
					formObject.setValue("Q_OD_DRIVER_DETAILS_Driver_License_Place_Of_Issue", row.get(11));
					if (!row.get(12).equals("")) {
						formObject.setValue("Q_OD_DRIVER_DETAILS_License_Expiry_Date",
								obj.getJSONObject("license").get("expiryDate").toString());
					}

				} else {
					// Unticking clears all nine OD driver controls, including place of issue and
					// license expiry.
					String[] controlId = { "Q_OD_DRIVER_DETAILS_Driver_Name", "Q_OD_DRIVER_DETAILS_Nationality",
							"Q_OD_DRIVER_DETAILS_NationalID", "Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth",
							"Q_OD_DRIVER_DETAILS_Driver_Age", "Q_OD_DRIVER_DETAILS_Gender",
							"Q_OD_DRIVER_DETAILS_Driver_License_No",
							"Q_OD_DRIVER_DETAILS_Driver_License_Place_Of_Issue",
							"Q_OD_DRIVER_DETAILS_License_Expiry_Date" };
					for (int i = 0; i < controlId.length; i++) {
						formObject.setValue(controlId[i], "");
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds table158 from the fraud master. Each master row gives one grid row, with Rule and
	 * Identified By taken from the first two columns and Remarks left blank.
	 */
	public void fillFraudRules(IFormReference formObject) {
		consoleLogger.generateLog("inside dill fraud rules", className, className);
		org.json.JSONObject obj = new org.json.JSONObject();
		String query = "SELECT RULES, Type, Remarks FROM NG_OIC_FRAUD_MASTER";
		List<List<Integer>> data = formObject.getDataFromDB(query);
		JSONArray table = new JSONArray();
		for (int i = 0; i < data.size(); i++) {
			List<Integer> row = data.get(i);
			JSONObject obj1 = new JSONObject();
			obj1.put("Rule", row.get(0));
			obj1.put("Identified By", row.get(1));
			obj1.put("Remarks", "");
			table.add(obj1);
		}
		formObject.clearTable("table158");
		formObject.addDataToGrid("table158", table);
		consoleLogger.generateLog("updated fraud rules", className, className);

	}

	/**
	 * Same request pattern as fetchClaimantDetailHelper, with a different Option value; returns
	 * the parsed reply object.
	 */
	private JSONObject fetchODdriverHelper() throws org.json.simple.parser.ParseException {
		CommonUtils cmnObj = new CommonUtils();

		JSONObject obj = new JSONObject();
		obj.put("Option", "fetchODdriverDetails");
		String dataApi = "";
		dataApi = cmnObj.connectToSocket(obj.toString());
		consoleLogger.generateLog("FetchPolicyJson...." + dataApi, className, className);
		JSONParser parser = new JSONParser();
		JSONObject json = (JSONObject) parser.parse(dataApi);
		consoleLogger.generateLog("OD driver JSONObject...." + json.toString(), className, className);

		return json;
	}

	// Code for the Tab - Claim Details

	// Autofill Date of Loss (in Claim Details Tab) when the search Date of Loss is changed
	public void onChangeFocusDOL(IFormReference formObject) {
		// Copies the search date of loss into the claim details date of loss without conversion,
		// so both controls hold the same text.
		consoleLogger.generateLog("onChangeFocusDOL called", className, className);
		String date = (String) formObject.getValue("Q_SearchDtl_Date_Of_Loss");
		formObject.setValue("Q_CLAIM_DETAILS_Date_Of_Loss", date);
	}

	// Third party recovery and vehicle fields visibility depending on the responsibility percentage
	@Override
	public void onChangeResponsibility(IFormReference formObject) {
		// Drives third-party recovery and vehicle-related visibility from the responsibility
		// percentage. Below 100, OD notifications tick and show third-party recovery and
		// insurance, other notifiers untick and hide them, and towing and replacement vehicle are
		// shown only for Vehicle losses. At 100 or more, replacement vehicle and recovery are
		// unticked and the recovery fields hidden. An empty or non-numeric responsibility throws
		// NumberFormatException.
		consoleLogger.generateLog("onChangeResponsibility called", className, className);
		String caseNotifiedBy = (String) formObject.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
		// For example, "40" parses to 40.0 and takes this branch, while "100" takes the else.
		if (Float.parseFloat((String) formObject.getValue("Q_CLAIM_DETAILS_Responsibility")) < 100.0F) {

			if (caseNotifiedBy.equals("OD")) {
				formObject.setValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery", "true");
				formObject.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery", "visible", "true");
				formObject.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "true");
			} else {
				formObject.setValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery", "false");
				formObject.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery", "visible", "false");
				formObject.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "false");

			}
			// TypeOfLoss is compared with "Vehicle" exactly, including case.
			if (((String) formObject.getValue("TypeOfLoss")).equals("Vehicle")) {
				formObject.setStyle("Q_CLAIM_DETAILS_Towing_Requested", "visible", "true");
				formObject.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "true");
			}
			else {
				formObject.setStyle("Q_CLAIM_DETAILS_Towing_Requested", "visible", "false");
				formObject.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "false");
			}
		} else {
			formObject.setValue("Q_CLAIM_DETAILS_Replacement_Vehicle", "false");
			formObject.setValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery", "false");
			formObject.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery", "visible", "false");
			formObject.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "false");
		}
	}

	/**
	 * Shows third-party insurance and replacement vehicle when recovery is ticked and hides both
	 * otherwise, then reapplies the individual-recovery field visibility through
	 * onClickIndvRecovery.
	 */
	@Override
	public void onClickTPIR(IFormReference formObject) {
		consoleLogger.generateLog("onClickTPIR called", className, className);
		if (((String) formObject.getValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery")).equals("true")) {
			formObject.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "true");
			formObject.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "true");
		} else {
			formObject.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "false");
			formObject.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "false");
		}
		onClickIndvRecovery(formObject);

	}

	// Code for the Tab - TPI Details

	public void repairerConditionChange(IFormReference formObject) {
		// Garage sets depreciation to "0" and any other condition clears it. Agency also makes the
		// vehicle registration date mandatory; this method sets that flag but never clears it.
		consoleLogger
				.generateLog("repairer_condition_custom = " + (String) formObject.getValue("repairer_condition_custom"),
						className, className);
		if (((String) formObject.getValue("repairer_condition_custom")).equals("Garage")) {
			formObject.setValue("Q_TPI_DETAILS_Depreciation_Percentage", "0");
		} else {
			formObject.setValue("Q_TPI_DETAILS_Depreciation_Percentage", "");
		}

		if (((String) formObject.getValue("repairer_condition_custom")).equals("Agency")) {
			formObject.setStyle("Q_VEHICLE_DETAILS_Vehicle_Registration_Date", "mandatory", "true");
		}
	}

	/**
	 * Same quote doubling as quoteLiteral, with a null written as the text null.
	 */
	private static String sqlLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}



	/*This function is to validate the details inside Vehicle Details section
	 */
	public void vehicleDetailValidations(IFormReference formRef)
	{
		// Makes the registration date mandatory for Agency repair and ticks GCC spec. For OD
		// notifications it then copies plate, chassis, make, engine, colour, body type, model and
		// manufacture year from the first subform row into the vehicle details controls. Without a
		// subform row it returns early with the vehicle fields unchanged.
		consoleLogger.generateLog("VehicleDetailValidations called", className, className);
		if ( ((String) formRef.getValue("Q_REPAIRER_DETAILS_Repair_Condition")).equals("Agency") )
		{
			formRef.setStyle("Q_VEHICLE_DETAILS_Vehicle_Registration_Date","mandatory","true");
		}
		formRef.setValue("Q_VEHICLE_DETAILS_GCC_Spec", "true");
		if(formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By").toString().equals("OD")){
			String vehiclePlate = "";
			String chassisNo = "";
			String make = "";
			String engineNo = "";
			String color = "";
			String typeOfBody = "";
			String model = "";
			String dateOfFirstRegistration = "";
			String manufactureYear = "";

			//fetch vehicle details from the search policy subform
				String winame2 = (String) formRef.getValue("WI_Name");
				// The query names eight columns, read below by position 0 to 7; the registration
				// text column feeds the plate control.
				String query2 = "SELECT \tRegistration_Text, Chassis_No, Make, Engine_No, Color, Type_of_Body, Model, Year_of_Manufacture FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WiName='" + escapeSqlLiteral(winame2) + "'";
		        List<List<String>> res = formRef.getDataFromDB(query2);  
				if(res == null || res.isEmpty())
		    	{	
		    		return;
		    	}   
				List<String> row = res.get(0);
				vehiclePlate = row.get(0);
				chassisNo = row.get(1);
				make = row.get(2);
				engineNo = row.get(3);
				color = row.get(4);
				typeOfBody = row.get(5);
				model = row.get(6);
				manufactureYear = row.get(7);

				formRef.setValue("Q_VEHICLE_DETAILS_Plate_No",vehiclePlate);
				formRef.setValue("Q_VEHICLE_DETAILS_Chassis_No_Correct",chassisNo);
				formRef.setValue("Q_VEHICLE_DETAILS_Make",make);
				formRef.setValue("Q_VEHICLE_DETAILS_Engine_No",engineNo);
				formRef.setValue("Q_VEHICLE_DETAILS_Colour",color);
				formRef.setValue("Q_VEHICLE_DETAILS_Vehicle_Type",typeOfBody);
				formRef.setValue("Q_VEHICLE_DETAILS_Model",model);
				if(!dateOfFirstRegistration.equals(""))
					formRef.setValue("Q_VEHICLE_DETAILS_Vehicle_Registration_Date",dateOfFirstRegistration);
				formRef.setValue("Q_VEHICLE_DETAILS_Manuf_Year",manufactureYear);
		}
	}

	/**
	 * Mirrors the Is Legal checkbox into IsLegal as "Y" or "N", and shows the court case number
	 * only when the checkbox is "true".
	 */
	@Override
	public void setIsLegal(IFormReference formRef)
	{
		if ( ((String) formRef.getValue("Q_CLAIM_DETAILS_Is_Legal")).equals("true") )
		{
			formRef.setStyle("Q_CLAIM_DETAILS_Court_Case_Number","visible","true");
			formRef.setValue("IsLegal", "Y");
			consoleLogger.generateLog("IsLegal = Y", className, className);
		}
		else
		{
			formRef.setStyle("Q_CLAIM_DETAILS_Court_Case_Number","visible","false");
			formRef.setValue("IsLegal", "N");
			consoleLogger.generateLog("IsLegal = N", className, className);
		}
	}

	/**
	 * Shows the towing service provider only when towing is requested; any other value, including
	 * "", hides it.
	 */
	@Override
	public void towingValidations(IFormReference formRef)
	{
		consoleLogger.generateLog("towingValidations called", className, className);
		if ( ((String) formRef.getValue("Q_CLAIM_DETAILS_Towing_Requested")).equals("true") )
		{
			formRef.setStyle("Q_TowingDtl_ServiceProvider","visible","true");
		}
		else
		{
			formRef.setStyle("Q_TowingDtl_ServiceProvider","visible","false");
		}
	}

	/**
	 * Decides whether replacement vehicle applies to Vehicle losses. The work item's cover list is
	 * scanned for the code CMOT99. For OD notifications the option is shown if that cover exists
	 * or responsibility is below 100; otherwise IsRAC becomes "N", tab 2 of tab1 is hidden and the
	 * option is unticked and hidden. TP notifications show it, and non-vehicle losses leave
	 * everything unchanged.
	 */
	@Override
	public void RACInitial(IFormReference formRef)
	{
		consoleLogger.generateLog("RACInitial called", className, className);
		String winame = (String) formRef.getValue("WI_Name");
		String caseNotifiedBy = (String)formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
		float resp;
		String typeofLoss = (String)formRef.getValue("TypeOfLoss");
		
		String listCoversQuery = "SELECT Cover_Code FROM NG_OIC_Cover_Details WHERE SubChildMapping=(SELECT ChildMapping FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WiName='" + escapeSqlLiteral(winame) + "')";
		List<List<String>> listCover = formRef.getDataFromDB(listCoversQuery);
		String coverCode ="";
		
		// Any row equal to CMOT99 sets coverCode; row order and other codes make no difference.
		if(listCover != null && !listCover.isEmpty()) {
			for(int i=0; i<listCover.size(); i++) {
				if(listCover.get(i).get(0).equals("CMOT99")) {
					coverCode = "CMOT99";
				}
			}
		}
		
		if(typeofLoss.equalsIgnoreCase("Vehicle"))
		{
			if(caseNotifiedBy.equalsIgnoreCase("OD"))
			{
				// Responsibility is parsed only for OD. For example, 100 without the cover gives
				// the N branch, while 75 shows the option.
				resp = Float.parseFloat((String)formRef.getValue("Q_CLAIM_DETAILS_Responsibility"));
				if ( (coverCode.equals("CMOT99")) || (resp < 100) )
				{
					formRef.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "true");
				}
				else
				{
					formRef.setValue("IsRAC", "N");
					formRef.setTabStyle("tab1", "2", "visible", "false");
					formRef.setValue("Q_CLAIM_DETAILS_Replacement_Vehicle", "false");
					formRef.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "false");
				}
			}
			else if(caseNotifiedBy.equalsIgnoreCase("TP"))
			{
				formRef.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "true");
			}
		}
	}

	/**
	 * IsRAC is decided from the claim's replacement-vehicle box and the TPI rent-a-car
	 * notification box, both compared with "true" exactly; a null value throws.
	 */
	public void checkRAC(IFormReference formRef)
	{
		String claimRAC = (String) formRef.getValue("Q_CLAIM_DETAILS_Replacement_Vehicle");
		String tPIRAC = (String) formRef.getValue("Q_TPI_DETAILS_Rent_A_Car_Notification_Received");
		// Either source alone sets IsRAC to Y. A later call here overrides the N that RACInitial
		// may have written.
		if( (claimRAC.equals("true")) || (tPIRAC.equals("true")) )
		{
			formRef.setValue("IsRAC", "Y");
		}
		else
		{
			formRef.setValue("IsRAC", "N");
		}
	}

	/**
	 * The individual-recovery option is shown only when third-party recovery is ticked. Company
	 * name, policy number and ThirdPartyClaimNumber are shown in either case.
	 */
	public void recoveryDetailsVaidations(IFormReference formRef)
	{
		consoleLogger.generateLog("recoveryDetailsVaidations called", className, className);
		if (((String) formRef.getValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery")).equals("true"))
		{
			formRef.setStyle("Q_Third_Party_Vehicle_Individual_Recovery","visible","true");
		}
		else
		{
			formRef.setStyle("Q_Third_Party_Vehicle_Individual_Recovery","visible","false");
		}
		formRef.setStyle("Q_Third_Party_Vehicle_Insurance_Company_Name","visible","true");
		formRef.setStyle("Q_Third_Party_Vehicle_Policy_Number","visible","true");
		formRef.setStyle("ThirdPartyClaimNumber","visible","true");
	}

	/**
	 * Switches the third-party vehicle fields between individual recovery and recovery from an
	 * insurer, according to the individual-recovery checkbox.
	 */
	@Override
	public void onClickIndvRecovery(IFormReference formRef)
	{
		consoleLogger.generateLog("onClickIndvRecovery called", className, className);
		// Positions matter: 0 is the checkbox read below, 1 to 3 are the insurer fields, and 4 to
		// 6 are the individual's name, mobile and address.
		String fields[]={"Q_Third_Party_Vehicle_Individual_Recovery",
						 "Q_Third_Party_Vehicle_Insurance_Company_Name",
						 "Q_Third_Party_Vehicle_Policy_Number",
						 "Q_Third_Party_Vehicle_Third_Party_Claim_Number",
						 "Q_Third_Party_Vehicle_Name",
						 "Q_Third_Party_Vehicle_Mobile_Number",
						 "Q_Third_Party_Vehicle_Address"};
		// Individual recovery shows the person fields, hides the insurer fields and makes the name
		// mandatory; otherwise the insurer fields show and the person fields hide. The mandatory
		// flag on the name is not reset in the else branch.
		if ( ((String) formRef.getValue(fields[0])).equals("true") )
		{
			formRef.setStyle(fields[4],"visible","true");
			formRef.setStyle(fields[5],"visible","true");
			formRef.setStyle(fields[6],"visible","true");
			formRef.setStyle(fields[1],"visible","false");
			formRef.setStyle(fields[2],"visible","false");
			formRef.setStyle(fields[3],"visible","false");
			formRef.setStyle("Q_Third_Party_Vehicle_Name","mandatory","true");
		}
		else
		{
			formRef.setStyle(fields[4],"visible","false");
			formRef.setStyle(fields[5],"visible","false");
			formRef.setStyle(fields[6],"visible","false");
			formRef.setStyle("Q_Third_Party_Vehicle_Insurance_Company_Name","visible","true");
			formRef.setStyle("Q_Third_Party_Vehicle_Policy_Number","visible","true");
			formRef.setStyle("Q_Third_Party_Vehicle_Third_Party_Claim_Number","visible","true");
		}
	}

	/**
	 * Sum insured in the reserve table is mandatory only for OD notifications; every other
	 * notifier makes it optional.
	 */
	public void initialReserve(IFormReference formRef)
	{
		consoleLogger.generateLog("initialReserve called", className, className);
		if ( ((String) formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("OD") )
		{
			formRef.setStyle("ReserveTable_Sum_Insured","mandatory","true");
		}
		else
		{
			formRef.setStyle("ReserveTable_Sum_Insured","mandatory","false");
		}
	}

	/**
	 * @param formRef
	 * @return "valid" once the reserve grids are filled
	 * @throws ParseException
	 */
	public String reserveDetailValidation(IFormReference formRef) throws ParseException
	{
		// Builds the initial reserve from master data: the standard reserve for the notifier and
		// damage type, a net reserve equal to that minus a zero policy excess, one ReserveTable1
		// row and one ReserveHistoryDetails row with the user and today's date. It also stores the
		// activity in PrevWorkStep, the mapped type of loss in its form control, and the cover's
		// benefit amount as the cover limit. Throws when the reserve or child-mapping query has no
		// row or returns text that is not a number.
		consoleLogger.generateLog("reserveDetailValidation called", className, className);
		initialReserve(formRef);
		String activityName = formRef.getActivityName();
		String caseNotifiedBy = (String) formRef.getValue("CaseNotifiedBy");
		String coverCode = (String) formRef.getValue("Q_CLAIM_DETAILS_Accident_Type");
		String typeofLoss = (String) formRef.getValue("Q_CLAIM_DETAILS_TypeofLoss");
		String policyExcess ="0.00";
		String cNBFullForm ="";
		String addExcess = "0.00";
		consoleLogger.generateLog("caseNotifiedBy- "+caseNotifiedBy, className, className);
		consoleLogger.generateLog("coverCode- "+coverCode, className, className);
		consoleLogger.generateLog("typeofLoss- "+typeofLoss, className, className);
		consoleLogger.generateLog("policyExcess- "+policyExcess, className, className);
		consoleLogger.generateLog("activityName- "+activityName, className, className);

		// The current activity is stored in PrevWorkStep before any lookup, so it is set even if a
		// later query fails.
		formRef.setValue("PrevWorkStep", activityName);
		consoleLogger.generateLog(" PrevWorkStep external field Set", className, className);

		// Total excess starts at policyExcess, fixed here at 0.00. reserveHandling recomputes it
		// once excess rows exist.
		formRef.setValue("Q_Reserve_Details_Total_Excess", policyExcess);
		consoleLogger.generateLog(" total excess set for 1st time.", className, className);


		if(caseNotifiedBy.equals("Insured"))
		{
			cNBFullForm = "Insured";

		}
		else if(caseNotifiedBy.equals("TP"))
		{
			cNBFullForm = "Third Person";
		}
		else
		{
			cNBFullForm = "Third Person Insurance";
		}

		// The reserve master is keyed by notifier and damage type. The first row's StdReserve is
		// parsed as a float, so a missing row throws IndexOutOfBoundsException and a non-numeric
		// value throws NumberFormatException.
		String standard_reserve_query="SELECT StdReserve FROM NG_ADNIC_Reserve_Master WHERE CaseNotifiedBy='" + escapeSqlLiteral(caseNotifiedBy) + "' AND DamageType='" + escapeSqlLiteral(typeofLoss) + "';";
		consoleLogger.generateLog("standard_reserve_query - "+standard_reserve_query, className, className);

		List<List<String>> standard_reserve = formRef.getDataFromDB(standard_reserve_query);
		consoleLogger.generateLog(Integer.toString(standard_reserve.size()), className, className);
		consoleLogger.generateLog("standard_ reserve - "+standard_reserve.toString(), className, className);


		float stdReserve = Float.parseFloat(standard_reserve.get(0).get(0));
		// For example, a standard reserve of 5000 minus 0.00 gives 5000.0, stored as "5000.0" by
		// String.valueOf.
		float netReserve = stdReserve- Float.parseFloat(policyExcess);
		formRef.setValue("Q_Reserve_Details_net_resrv_amnt", String.valueOf(netReserve));
		consoleLogger.generateLog("netReserve - "+netReserve, className, className);

		String typeOfLossValue = "";
		// Maps cover description and damage type to a type-of-loss value. With no match the form
		// control keeps its previous value.
		String typeOfLossQuery="SELECT DISTINCT(Type_of_Loss) FROM NG_ADNIC_CLAIM_DETAILS_CONDITION_MASTER WHERE COVER_DESCRIPTION='" + escapeSqlLiteral(coverCode) + "' AND Damage_Type='"+escapeSqlLiteral(typeofLoss)+"';";
		consoleLogger.generateLog("typeOfLossQuery - "+typeOfLossQuery, className, className);

		List<List<String>> adnicTypeOfLoss = formRef.getDataFromDB(typeOfLossQuery);
		consoleLogger.generateLog(Integer.toString(adnicTypeOfLoss.size()), className, className);
		consoleLogger.generateLog("adnicTypeOfLoss - "+adnicTypeOfLoss.toString(), className, className);

		if(!isEmptyResult(adnicTypeOfLoss)){
			typeOfLossValue = adnicTypeOfLoss.get(0).get(0);
			formRef.setValue("Adnic_TypeOfLoss", typeOfLossValue);
		}
		consoleLogger.generateLog(" Adnic_TypeOfLoss external field Set", className, className);
		//policy details are taken from the search policy subform
		String winame = "'" + escapeSqlLiteral((String) formRef.getValue("WI_Name")) + "'"; 
		String benefitAmt = "0.00";

		String childMappingQuery = "SELECT ChildMapping FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE WiName=" + winame + "";

		List<List<String>> countValue = formRef.getDataFromDB(childMappingQuery);
		// The first subform row's ChildMapping links to the cover details; no subform row throws
		// here.
		String childmapping = countValue.get(0).get(0);

		// Takes the Top(1) benefit amount for the accident type's cover under this mapping. With
		// no row the cover limit stays "0.00".
		String benefitAmtQuery = "SELECT Top(1) BenefitAmount FROM NG_ADNIC_Cover_Details WHERE COVERDESCRIPTION='" + escapeSqlLiteral(coverCode) +"' and SubChildMapping='"+escapeSqlLiteral(childmapping)+"'";
		List<List<String>> benefitAmtValue = formRef.getDataFromDB(benefitAmtQuery);
		if(benefitAmtValue!= null && !benefitAmtValue.isEmpty()){
			benefitAmt = benefitAmtValue.get(0).get(0);
		}
		consoleLogger.generateLog("Inside SearchPolicy."+" benefitAmt..."+benefitAmt, className, className);
		formRef.setValue("Q_Reserve_Details_Policy_Excess", policyExcess);
		formRef.setValue("Q_Reserve_Details_Additional_Excess", addExcess);
		// ReserveTable1 is rebuilt with a single row; reserveHandling does its work only when this
		// grid has rows.
		formRef.clearTable("ReserveTable1");
		consoleLogger.generateLog("cleared reserve grid", className, className);

		JSONArray jsonArrayi = new JSONArray();
		JSONObject obj = new JSONObject();
		obj.put("Damage Type", typeofLoss);
		obj.put("Cover Name", coverCode);

		//cover details
		obj.put("Reserve", stdReserve);
		// Reserve and OS Amount both start at the standard reserve as a float, so the grid
		// receives a number rather than formatted text.
		obj.put("OS Amount", stdReserve);
		obj.put("Cover Limit", benefitAmt);
		jsonArrayi.add(obj);
		consoleLogger.generateLog("jsonArrayi : " + jsonArrayi, className, className);
		formRef.addDataToGrid("ReserveTable1", jsonArrayi);
		consoleLogger.generateLog(" ReserveTable1 Filled", className, className);

		//Reserve History mapping

		consoleLogger.generateLog("ReserveHistoryDetails Start", className, className);

		String userName = formRef.getUserName();
		consoleLogger.generateLog("userName : " + userName, className, className);
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

		Date date1 = new Date();
		String today = dateFormat.format(date1);
		consoleLogger.generateLog("today : " + today, className, className);
		// ReserveHistoryDetails is cleared here, so its single row holds the creator, today's date
		// in dd/MM/yyyy and the initial amount. modifiedReserveHistoryTable later appends rows
		// without clearing.
		formRef.clearTable("ReserveHistoryDetails");

		consoleLogger.generateLog("cleared ReserveHistoryDetails grid", className, className);

		JSONArray jsonArray = new JSONArray();
		JSONObject obj1 = new JSONObject();
		obj1.put("Created by", userName);
		obj1.put("Creation Date", today);
		obj1.put("Reserve Amount initial", stdReserve);
		jsonArray.add(obj1);
		consoleLogger.generateLog("jsonArray : " + jsonArray, className, className);
		formRef.addDataToGrid("ReserveHistoryDetails", jsonArray);
		consoleLogger.generateLog("ReserveHistoryDetails filled : ", className, className);

		return "valid";
	}

	
	
	/**
	 * Recomputes additional excess, total excess and net reserve from the ExcessReserveTable rows,
	 * using stdReserve (commas allowed) as the base. With no excess rows yet, it adds an Under Age
	 * Excess row when the relevant driver is under 25. Otherwise it fills each row's amount as a
	 * percentage of the base and takes the largest row amount as the additional excess. Returns
	 * "dobError" when an under-age row has a percentage but no birth date, and "valid" otherwise;
	 * nothing changes when ReserveTable1 is empty.
	 */
	public String reserveHandling(IFormReference formRef,String stdReserve) throws ParseException {
		consoleLogger.generateLog("reserveHandling called", className, className);
		
		consoleLogger.generateLog("stdReserve-"+stdReserve, className, className);
		// Thousands separators are removed first, so "12,500.50" becomes 12500.5. Any other
		// non-numeric text throws NumberFormatException.
		float stdRes = Float.valueOf(stdReserve.replace(",", ""));
		consoleLogger.generateLog("stdReserve-"+stdRes, className, className);
		JSONArray reserveTableData = formRef.getDataFromGrid("ReserveTable1");
		if (!reserveTableData.isEmpty()) {
			consoleLogger.generateLog("excess reserve table starts ", className, className);
			String addEx="0";
			JSONArray excessReserveData = formRef.getDataFromGrid("ExcessReserveTable");
			consoleLogger.generateLog("excess reserve table JOSN "+excessReserveData, className, className);
			boolean ageF=false;
			boolean ancillaryF=false;
			boolean falseUnderAge=false;
			float resvAge=stdRes;
			float resAncillary=stdRes;
			// maxAdditionalExcess keeps the largest per-row excess seen and becomes the additional
			// excess written to the form.
			float maxAdditionalExcess = 0;
			if(excessReserveData.isEmpty()){
					// no excess rows yet: add the under age row when the driver is younger than 25
					String dob = "";
					// The birth date comes from the OD driver for Insured notifications, and from
					// the TP driver for "Claimant TP" and "TP Insurance Co". Any other notifier
					// leaves it "", and no row is added.
					if(((String) formRef.getValue("CaseNotifiedBy")).equals("Insured")){
						
						dob =(String) formRef.getValue("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth");
					}else if(((String) formRef.getValue("CaseNotifiedBy")).equals("Claimant TP")){
						
						dob =(String) formRef.getValue("Q_TP_DRIVER_DETAILS_Date_Of_Birth");
					}else if(((String) formRef.getValue("CaseNotifiedBy")).equals("TP Insurance Co")){
					
						dob =(String) formRef.getValue("Q_TP_DRIVER_DETAILS_Date_Of_Birth");
					}	
					if(!dob.equals("")){
						consoleLogger.generateLog("dob"+dob, className, className);
						Date dateOfBirth = new SimpleDateFormat("dd/MM/yyyy").parse(dob);  
						Date date = new Date();
						// Age is the whole days between now and the birth date divided by 365,
						// ignoring leap days. For example, 9000 days gives about 24.66, which is
						// under 25.
						long diffInMillies = Math.abs(date.getTime() - dateOfBirth.getTime());
					    long diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
					    consoleLogger.generateLog("Age "+(diff/365.0), className, className);
					    float age = (float) (diff/365.0);
					if(age<25){
						JSONArray arrER = new JSONArray();
						JSONObject objER = new JSONObject();
						objER.put("Additional Excess", "Under Age Excess");
						arrER.add(objER);
						
						// The new row carries only the Additional Excess label. Its percentage and
						// amount stay empty until a later call fills them through the else branch.
						formRef.addDataToGrid("ExcessReserveTable",arrER);
						float policyExess=0;
						float additionalExcess=0;
						
						// Total excess is re-summed from the policy and additional excess fields
						// as they stand; an empty field counts as 0.
						if(!((String) formRef.getValue("Q_Reserve_Details_Policy_Excess")).equals(""))
							policyExess=Float.parseFloat((String) formRef.getValue("Q_Reserve_Details_Policy_Excess"));
						
						if(!((String) formRef.getValue("Q_Reserve_Details_Additional_Excess")).equals(""))
							additionalExcess=Float.parseFloat((String) formRef.getValue("Q_Reserve_Details_Additional_Excess"));
						
						float totalExcess=additionalExcess+policyExess;
						formRef.setValue("Q_Reserve_Details_Total_Excess", Float.toString(totalExcess));
						
					}else{
						falseUnderAge=true;
					}
					
					}
					
				
			}
			else{
				consoleLogger.generateLog("JSONString"+excessReserveData.toJSONString(), className, className);
				float additionalExcess=0;
				float amtUA=0;
				float amtAC=0;
				float percAC=0;
				// Rows are matched by their Additional Excess label exactly. Unrecognised labels
				// add no amount, but they still take part in the running maximum at the end of the
				// loop.
				for (int i = 0; i <excessReserveData.size(); i++) {
					JSONObject obj2 = (JSONObject) excessReserveData.get(i);
					
					//***for Under Age Excess one row in table
					if (((String) obj2.get("Additional Excess")).equals("Under Age Excess")) 
					{
						// A row with an empty percentage is ignored; a null percentage throws on
						// equals.
						if(!((String) obj2.get("Percentage")).equals("")) 
						{
								float percentage = Float.parseFloat((String) obj2.get("Percentage"));
								
								consoleLogger.generateLog("Under Age Excess", className, className);
								String dob = "";
								if(((String) formRef.getValue("CaseNotifiedBy")).equals("Insured")){
									
									dob =(String) formRef.getValue("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth");
								}else if(((String) formRef.getValue("CaseNotifiedBy")).equals("Claimant TP")){
									
									dob =(String) formRef.getValue("Q_TP_DRIVER_DETAILS_Date_Of_Birth");
								}else if(((String) formRef.getValue("CaseNotifiedBy")).equals("TP Insurance Co")){
								
									dob =(String) formRef.getValue("Q_TP_DRIVER_DETAILS_Date_Of_Birth");
								}
								
								// An under-age row needs a birth date for the chosen notifier.
								// Without one the method stops and returns dobError before any
								// totals are touched.
								if(dob.equals("")){
									 consoleLogger.generateLog("DOB error", className, className);
			                            return "dobError";
								}else{
									consoleLogger.generateLog("ExcessReserveTable clearTable ", className, className);
									consoleLogger.generateLog("dob"+dob, className, className);
									Date dateOfBirth = new SimpleDateFormat("dd/MM/yyyy").parse(dob);  
									Date date = new Date();
									long diffInMillies = Math.abs(date.getTime() - dateOfBirth.getTime());
								    long diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
								    consoleLogger.generateLog("Age "+(diff/365.0), className, className);
								   if((diff/365.0)<25)
								    {
								    resvAge += resvAge*0.10f;
								    ageF=true;
								  }else{
									  falseUnderAge=true;
										  consoleLogger.generateLog("Age excess not applicable", className, className);
								  }
								    
								    	 // The amount is computed and written whether or not the
								    	 // driver is under 25, but counts into the excess only under 25.
								    	 float amt=(stdRes*(percentage/100));
								    	 amtUA=((diff/365.0)<25) ? amt : 0;
								    	 consoleLogger.generateLog("amt "+amt, className, className);
								    	// Cells are written by column index: 0 label, 1
								    	// percentage, 2 amount to two decimals. For example, a
								    	// base of 10000 at 5 percent gives "500.00".
								    	formRef.setTableCellValue("ExcessReserveTable", i, 0, "Under Age Excess");
								    	 formRef.setTableCellValue("ExcessReserveTable", i, 1, Float.toString(percentage));
								    	 formRef.setTableCellValue("ExcessReserveTable", i, 2, String.format("%.2f",amt));
								    	 consoleLogger.generateLog("final amt set in field "+amt, className, className);
								    	 consoleLogger.generateLog("final formatted amount"+String.format("%.2f",amt), className, className);
									
								}
						}
					}
					//***for Ancillary Excess one row in table
					if (((String) obj2.get("Additional Excess")).equals("Ancillary Excess")) 
					{
							// The Ancillary, Off Road, Sport Car, Taxi, Windshield, Rent A Car and
							// Other Excess rows share one rule: amount = base × percentage / 100,
							// written to column 2 and kept in amtAC. A later row of any of these
							// kinds replaces the earlier amtAC.
							consoleLogger.generateLog("percentage "+(String) obj2.get("Percentage"), className, className);
						if(!((String) obj2.get("Percentage")).equals("")) 
						{
							float percentage = Float.parseFloat((String) obj2.get("Percentage"));
							consoleLogger.generateLog("percentage "+Float.toString(percentage), className, className);
							
								 float amt=(stdRes*(percentage/100));
								 percAC=percentage;
							   	 amtAC=amt;
							   	 formRef.setTableCellValue("ExcessReserveTable", i, 2, String.format("%.2f",amt));
									
									 consoleLogger.generateLog("Ancillary Excess", className, className);
									
									 consoleLogger.generateLog("disputed amount "+String.format("%.2f",amt), className, className);
							   	 consoleLogger.generateLog("Amount ancillary = "+amt, className, className);
							   		
							   	  resAncillary += resAncillary*(percAC/100);
							   	  ancillaryF=true;
							   	 consoleLogger.generateLog("Ancillary Excess finished", className, className);
						}
					}
					
					//***for Off Road Excess one row in table
					if (((String) obj2.get("Additional Excess")).equals("Off Road Excess")) 
					{
							// Same computation as Ancillary Excess; only the label differs.
							consoleLogger.generateLog("percentage "+(String) obj2.get("Percentage"), className, className);
						if(!((String) obj2.get("Percentage")).equals("")) 
						{
							float percentage = Float.parseFloat((String) obj2.get("Percentage"));
							consoleLogger.generateLog("percentage "+Float.toString(percentage), className, className);
							
								 float amt=(stdRes*(percentage/100));
								 percAC=percentage;
							   	 amtAC=amt;
							   	 formRef.setTableCellValue("ExcessReserveTable", i, 2, String.format("%.2f",amt));
									
									 consoleLogger.generateLog("Off Road Excess", className, className);
									
									 consoleLogger.generateLog("disputed amount "+String.format("%.2f",amt), className, className);
							   	 consoleLogger.generateLog("Amount Off Road Excess = "+amt, className, className);
							   		
							   	  resAncillary += resAncillary*(percAC/100);
							   	  ancillaryF=true;
							   	 consoleLogger.generateLog("Off Road Excess finished", className, className);
						}
					}
					
					//***for Sport Car Excess one row in table
					if (((String) obj2.get("Additional Excess")).equals("Sport Car Excess")) 
					{
							// Same computation as Ancillary Excess, for the sport car label.
							consoleLogger.generateLog("percentage "+(String) obj2.get("Percentage"), className, className);
						if(!((String) obj2.get("Percentage")).equals("")) 
						{
							float percentage = Float.parseFloat((String) obj2.get("Percentage"));
							consoleLogger.generateLog("percentage "+Float.toString(percentage), className, className);
							
								 float amt=(stdRes*(percentage/100));
								 percAC=percentage;
							   	 amtAC=amt;
							   	 formRef.setTableCellValue("ExcessReserveTable", i, 2, String.format("%.2f",amt));
									
									 consoleLogger.generateLog("Sport Car Excess", className, className);
									
									 consoleLogger.generateLog("disputed amount "+String.format("%.2f",amt), className, className);
							   	 consoleLogger.generateLog("Amount Sport Car Excess = "+amt, className, className);
							   		
							   	  resAncillary += resAncillary*(percAC/100);
							   	  ancillaryF=true;
							   	 consoleLogger.generateLog("Sport Car Excessfinished", className, className);
						}
					}
					
					//***for Taxi Excess one row in table
					if (((String) obj2.get("Additional Excess")).equals("Taxi Excess")) 
					{
							// Same computation as Ancillary Excess, for the taxi label.
							consoleLogger.generateLog("percentage "+(String) obj2.get("Percentage"), className, className);
						if(!((String) obj2.get("Percentage")).equals("")) 
						{
							float percentage = Float.parseFloat((String) obj2.get("Percentage"));
							consoleLogger.generateLog("percentage "+Float.toString(percentage), className, className);
							
								 float amt=(stdRes*(percentage/100));
								 percAC=percentage;
							   	 amtAC=amt;
							   	 formRef.setTableCellValue("ExcessReserveTable", i, 2, String.format("%.2f",amt));
									
									 consoleLogger.generateLog("Taxi Excess", className, className);
									
									 consoleLogger.generateLog("disputed amount "+String.format("%.2f",amt), className, className);
							   	 consoleLogger.generateLog("Amount Taxi Excess = "+amt, className, className);
							   		
							   	  resAncillary += resAncillary*(percAC/100);
							   	  ancillaryF=true;
							   	 consoleLogger.generateLog("Taxi Excessfinished", className, className);
						}
					}
					
					//***for Windshield Excess one row in table
					if (((String) obj2.get("Additional Excess")).equals("Windshield Excess")) 
					{
							// Same computation as Ancillary Excess, for the windshield label.
							consoleLogger.generateLog("percentage "+(String) obj2.get("Percentage"), className, className);
						if(!((String) obj2.get("Percentage")).equals("")) 
						{
							float percentage = Float.parseFloat((String) obj2.get("Percentage"));
							consoleLogger.generateLog("percentage "+Float.toString(percentage), className, className);
							
								 float amt=(stdRes*(percentage/100));
								 percAC=percentage;
							   	 amtAC=amt;
							   	 formRef.setTableCellValue("ExcessReserveTable", i, 2, String.format("%.2f",amt));
									
									 consoleLogger.generateLog("Windshield Excess", className, className);
									
									 consoleLogger.generateLog("disputed amount "+String.format("%.2f",amt), className, className);
							   	 consoleLogger.generateLog("Amount Windshield Excess = "+amt, className, className);
							   		
							   	  resAncillary += resAncillary*(percAC/100);
							   	  ancillaryF=true;
							   	 consoleLogger.generateLog("Windshield Excessfinished", className, className);
						}
					}
					
					//***for Rent A Car Excess one row in table
					if (((String) obj2.get("Additional Excess")).equals("Rent A Car Excess")) 
					{
							// Same computation as Ancillary Excess, for the rent-a-car label.
							consoleLogger.generateLog("percentage "+(String) obj2.get("Percentage"), className, className);
						if(!((String) obj2.get("Percentage")).equals("")) 
						{
							float percentage = Float.parseFloat((String) obj2.get("Percentage"));
							consoleLogger.generateLog("percentage "+Float.toString(percentage), className, className);
							
								 float amt=(stdRes*(percentage/100));
								 percAC=percentage;
							   	 amtAC=amt;
							   	 formRef.setTableCellValue("ExcessReserveTable", i, 2, String.format("%.2f",amt));
									
									 consoleLogger.generateLog("Rent A Car Excess", className, className);
									
									 consoleLogger.generateLog("disputed amount "+String.format("%.2f",amt), className, className);
							   	 consoleLogger.generateLog("Amount Rent A Car Excess = "+amt, className, className);
							   		
							   	  resAncillary += resAncillary*(percAC/100);
							   	  ancillaryF=true;
							   	 consoleLogger.generateLog("Rent A Car Excess finished", className, className);
						}
					}
					
					//***for Other Excess one row in table
					if (((String) obj2.get("Additional Excess")).equals("Other Excess")) 
					{
							// Same computation as Ancillary Excess, for the catch-all Other label.
							consoleLogger.generateLog("percentage "+(String) obj2.get("Percentage"), className, className);
						if(!((String) obj2.get("Percentage")).equals("")) 
						{
							float percentage = Float.parseFloat((String) obj2.get("Percentage"));
							consoleLogger.generateLog("percentage "+Float.toString(percentage), className, className);
							
								 float amt=(stdRes*(percentage/100));
								 percAC=percentage;
							   	 amtAC=amt;
							   	 formRef.setTableCellValue("ExcessReserveTable", i, 2, String.format("%.2f",amt));
									
									 consoleLogger.generateLog("Other Excess", className, className);
									
									 consoleLogger.generateLog("disputed amount "+String.format("%.2f",amt), className, className);
							   	 consoleLogger.generateLog("Amount Other Excess = "+amt, className, className);
							   		
							   	  resAncillary += resAncillary*(percAC/100);
							   	  ancillaryF=true;
							   	 consoleLogger.generateLog("Other Excess finished", className, className);
						}
					}
					
					consoleLogger.generateLog("JSONObject "+(String) obj2.get("Amount"), className, className);
					// amtUA and amtAC carry over between iterations, so each row's figure is the
					// larger of the latest age amount and the latest ancillary amount, and the
					// maximum over all rows wins. For example, a base of 10000 with Under Age at 5
					// percent (driver under 25) and Taxi at 8 percent gives 500 and then 800, so
					// the additional excess is 800.
					additionalExcess = Math.max(amtAC, amtUA);
					if(additionalExcess > maxAdditionalExcess)
						maxAdditionalExcess = additionalExcess;
				}
				consoleLogger.generateLog("additionalExcess converted "+Float.toString(maxAdditionalExcess), className, className);
				
			// Float.toString gives text such as "800.0".
			formRef.setValue("Q_Reserve_Details_Additional_Excess", Float.toString(maxAdditionalExcess));
			float policyExess=0;
			float deprec=0;
			additionalExcess=maxAdditionalExcess;
			if(!((String) formRef.getValue("Q_Reserve_Details_Policy_Excess")).equals(""))
				policyExess=Float.parseFloat((String) formRef.getValue("Q_Reserve_Details_Policy_Excess"));
			
			if(!((String) formRef.getValue("Q_Reserve_Details_depreciation")).equals(""))
				deprec=Float.parseFloat((String) formRef.getValue("Q_Reserve_Details_depreciation"));
			
				addEx= Float.toString(additionalExcess);
			float totalExcess=additionalExcess+policyExess;
			formRef.setValue("Q_Reserve_Details_Total_Excess", Float.toString(totalExcess));
			// Net reserve is the base minus total excess and depreciation. Continuing the example
			// with policy excess 500 and depreciation 200, total excess is 1300 and the net is
			// 10000 − 1500 = 8500.0.
			float netReserve=stdRes-(totalExcess+deprec);
			formRef.setValue("Q_Reserve_Details_net_resrv_amnt", Float.toString(netReserve));
			}
			consoleLogger.generateLog("excess reserve table updated JOSN "+formRef.getDataFromGrid("ExcessReserveTable"), className, className);
			}
		return "valid";
	}
	
	 /**
	  * Applies a revised reserve. It writes the amount with one decimal into row 0, column 7 of
	  * ReserveTable1, appends a history row with the user, today's date and the amount to two
	  * decimals, disables the history grid, and sets net reserve to the new amount minus policy
	  * excess and depreciation. This net figure does not subtract additional excess, while
	  * reserveHandling's does.
	  */
	 public String modifiedReserveHistoryTable(IFormReference formRef,String stdReserve) throws ParseException{
		 consoleLogger.generateLog("stdReserve-"+stdReserve, className, className);
			float stdRes = Float.valueOf(stdReserve.replace(",", ""));
			consoleLogger.generateLog("stdReserve-"+stdRes, className, className);
		    consoleLogger.generateLog("ReserveHistoryDetails update Start",className,className);
		    String userName = formRef.getUserName();
		    consoleLogger.generateLog("userName : " + userName, className, className);
		    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		    Date date = new Date();
		    String today = dateFormat.format(date);
		    consoleLogger.generateLog("today : " + today, className, className);
		    
		    consoleLogger.generateLog("cleared ReserveHistoryDetails grid", className, className);
		    // Column 7 is addressed by index, so a change in ReserveTable1's column order moves
		    // where the value lands. For example, 8500 is written as "8500.0".
		    formRef.setTableCellValue("ReserveTable1", 0, 7, String.format("%.1f", stdRes));
		    consoleLogger.generateLog("stdReserve-"+stdRes, className, className);
		    consoleLogger.generateLog("reserve updated value changd in os amount", className, className);
		      JSONArray jsonArray = new JSONArray();
		      JSONObject obj = new JSONObject();
		      obj.put("Modified by", userName);
		      obj.put("Modified Date", today);
		      obj.put("Reserve Amount Final", String.format("%.2f", stdRes));
		      jsonArray.add(obj);
		      consoleLogger.generateLog("jsonArray : " + jsonArray, className, className);
		      // The history grid is not cleared, so each call adds one more Modified row below the
		      // initial row.
		      formRef.addDataToGrid("ReserveHistoryDetails", jsonArray);
		      formRef.setStyle("ReserveHistoryDetails", "disable", "true"); 
		      consoleLogger.generateLog("ReserveHistoryDetails filled : ", className, className);
		      float policyExess=0;
				float deprec=0;
				if(!((String) formRef.getValue("Q_Reserve_Details_Policy_Excess")).equals(""))
					policyExess=Float.parseFloat((String) formRef.getValue("Q_Reserve_Details_Policy_Excess"));
				
				if(!((String) formRef.getValue("Q_Reserve_Details_depreciation")).equals(""))
					deprec=Float.parseFloat((String) formRef.getValue("Q_Reserve_Details_depreciation"));
				
				
				float netReserve=stdRes-(policyExess+deprec);
				formRef.setValue("Q_Reserve_Details_net_resrv_amnt", Float.toString(netReserve));
				consoleLogger.generateLog("net reserve amount filled : ", className, className);
		     return "valid";
	 }
	 
	 /**
	  * Appends one Decision_History row with the decision, remarks, the given workstep, the user
	  * and a dd/MM/yyyy HH:mm:ss timestamp. Nothing is cleared, so each call adds a row.
	  */
	 public String decisionHistoryTable(IFormReference formRef,String currWorkstep) throws ParseException{
		    consoleLogger.generateLog("decisionHistoryTable update Start",className,className);
		    String userName = formRef.getUserName();
		    String decision = (String)formRef.getValue("Decision");
		    String remarks = (String)formRef.getValue("Q_Decision_Remarks");
		    consoleLogger.generateLog("userName : " + userName, className, className);
		    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		    Date date = new Date();
		    String today = dateFormat.format(date);
		    consoleLogger.generateLog("today : " + today, className, className);
		    JSONArray jsonArray = new JSONArray();
		    JSONObject obj = new JSONObject();
		    obj.put("Decision", decision);
		    obj.put("Remarks", remarks);
		    obj.put("Previous Workstep", currWorkstep);
		    obj.put("Processed By", userName);
		    obj.put("Processed Date", today);
		    jsonArray.add(obj);
		    consoleLogger.generateLog("jsonArray : " + jsonArray, className, className);
		    formRef.addDataToGrid("Decision_History", jsonArray);
		    consoleLogger.generateLog("decisionHistoryTable filled : ", className, className);
		     return "valid";
	 }
	 
	 
	 
	 /**
	  * Runs the expense procedure for the given work item and ignores its result; returns "valid"
	  * unless the call throws.
	  */
	 public String addExpenseRow(IFormReference formRef,String wiName){
			consoleLogger.generateLog("WIName: "+wiName, className, className);
			List<String> paramlist = new ArrayList<String>();
			paramlist.add("Text:"+wiName);
			consoleLogger.generateLog("param - "+paramlist.toString(), className, className);
			formRef.getDataFromStoredProcedure("NG_OIC_POPULATE_EXPENSE", paramlist);
			consoleLogger.generateLog("procedure has executed.", className, className);
			return "valid";
		}
	
	
	



	/**
	 * Fetches past claims for the work item's policy from the core system and fills table156. It
	 * needs a subform row joined to cover details; without one it returns a fail message asking to
	 * save the work item. The data argument is only copied into each row's Policy ID column.
	 */
	public String fetchClaimHistory(String data) {

		JSONObject finalResponseJSON = new JSONObject();

		try {

			// TOP 1 over the subform joined to its cover rows gives one policy number and expiry
			// date. Because of the join, a policy without cover rows counts as not found.
			String query = "SELECT TOP 1 policy_no , expiry_date FROM NG_ADNIC_SEARCH_POLICY_SUBFORM a, NG_ADNIC_Cover_Details b "
					+ "WHERE a.winame = '" + iFormReference.getObjGeneralData().getM_strProcessInstanceId()
					+ "' and a.ChildMapping = b.SubChildMapping ";

			List<List<String>> resultList = getDataFromDataBase(query);
			consoleLogger.generateLog("query :> " + query + " , resultList :> " + resultList, "ADNIC", "ADNIC");

			if (resultList.isEmpty()) {
				finalResponseJSON.put("status", "fail");
				finalResponseJSON.put("message",
						"(Policy Id not found). Fill required data and save the work item.");
				return finalResponseJSON.toJSONString();
			}

			JSONObject inputObject = new JSONObject();

			inputObject.put("option", "FetchClaimHistory");
			JSONObject request = new JSONObject();
			request.put("POLICY_NO", resultList.get(0).get(0));
			// Expiry goes from dd/MM/yyyy to dd-MMM-yyyy, the same shape searchPolicy sends.
			request.put("POLICY_EXPIRY_DATE",
					CommonUtils.convertDate(resultList.get(0).get(1), "dd/MM/yyyy", "dd-MMM-yyyy"));

			inputObject.put("request", request);
			consoleLogger.generateLog("Hitting fetchClaimHistory socketReqJSON req :> " + inputObject, "ADNIC",
					"ADNIC");
			String output = new CommonUtils().connectToSocket(inputObject.toString());
			consoleLogger.generateLog("fetchClaimHistory socketReqJSON res :> " + output, "ADNIC", "ADNIC");
			JSONObject socketResponseJSON = (JSONObject) new JSONParser().parse(output);
			consoleLogger.generateLog("responseJSON :> " + socketResponseJSON, "ADNIC", "ADNIC");

			// status is compared as text, so only an explicit "false" fails here. A missing status
			// throws and ends in the generic fail.
			if (socketResponseJSON.get("status").toString().equalsIgnoreCase("false")) {
				finalResponseJSON.put("status", "fail");
				finalResponseJSON.put("message", "Something went wrong while fetching data.");
				return finalResponseJSON.toJSONString();
			}

			// Parsing response

			JSONObject fetchClaimDataResponse = (JSONObject) socketResponseJSON
					.get("NG_FETCH_CLAIM_HISTORY_DATA_RESPONSE");
			JSONObject fetchClaimDataListDetails = (JSONObject) fetchClaimDataResponse
					.get("NG_FETCH_CLAIM_HISTORY_LIST");
			// An empty history arrives as an empty string, and table156 is then left as it was.
			if (!fetchClaimDataListDetails.get("NG_FETCH_CLAIM_HISTORY_DATA").toString().equals("")) {

				JSONArray claimGridArray = new JSONArray();
				JSONArray claimHistoryArray = (JSONArray) fetchClaimDataListDetails
						.get("NG_FETCH_CLAIM_HISTORY_DATA");

				for (Object claimHistoryObject : claimHistoryArray) {

					if (claimHistoryObject.toString().equals("")) {
						continue;
					}

					JSONObject calimHistoryJSON = (JSONObject) claimHistoryObject;

					JSONObject claimDataJSON = new JSONObject();

					// Both Cause Of Loss and Accident Cause read CAUSEOFLOSS.
					claimDataJSON.put("Claim ID", calimHistoryJSON.get("CLAIM_NO"));
					claimDataJSON.put("Policy ID", data);
					claimDataJSON.put("Case Notified By", calimHistoryJSON.get("CASENOTIFIEDBY"));
					claimDataJSON.put("Date of Intimation", calimHistoryJSON.get("DATE_OF_INTIMATION"));
					claimDataJSON.put("Cause Of Loss", calimHistoryJSON.get("CAUSEOFLOSS"));
					claimDataJSON.put("Date of Loss", calimHistoryJSON.get("DATE_OF_LOSS"));
					claimDataJSON.put("Time of Loss", calimHistoryJSON.get("TIME_OF_LOSS"));
					claimDataJSON.put("Date of Reporting", calimHistoryJSON.get("DATE_OF_REPORTING"));
					claimDataJSON.put("Third Party Insurance Recovery",
							calimHistoryJSON.get("THIRD_PARTY_INSURANCE_RECOVERY"));
					claimDataJSON.put("Third Party Insurance", calimHistoryJSON.get("THIRD_PARTY_INSURANCE"));
					claimDataJSON.put("Accident Type", calimHistoryJSON.get("ACCIDENT_TYPE"));
					claimDataJSON.put("Accident Cause", calimHistoryJSON.get("CAUSEOFLOSS"));
					claimDataJSON.put("Accident Location", calimHistoryJSON.get("ACCIDENT_LOCATON"));
					claimDataJSON.put("Responsibility", calimHistoryJSON.get("RESPONSIBILITY"));
					claimDataJSON.put("Claimant isInsured", calimHistoryJSON.get("CLAIMANT_IS_INSURED"));
					claimDataJSON.put("Processing Branch", calimHistoryJSON.get("OFFICE_NAME"));

					claimGridArray.add(claimDataJSON);

				}

				// The grid is cleared only when history rows exist, just before it is refilled.
				iFormReference.clearTable("table156");
				iFormReference.addDataToGrid("table156", claimGridArray);

			}

			finalResponseJSON.put("status", "success");
			finalResponseJSON.put("message", "(Policy Id not found). Fill required data and save the work item.");

			return finalResponseJSON.toJSONString();

		} catch (Exception e) {
			consoleLogger.generateLog("fetchClaimHistory Ex :> " + consoleLogger.stackTraceToString(e), "ADNIC",
					"ADNIC");
			finalResponseJSON.put("status", "fail");
			finalResponseJSON.put("message", "Something went wrong while fetching data.");
			return finalResponseJSON.toJSONString();
		}

	}

	/**
	 * Requests policy details with an Option key and returns the parsed reply. clickPrivCust reads
	 * TheInsured from it.
	 */
	public JSONObject fetchPolicyHelper() throws org.json.simple.parser.ParseException {
		CommonUtils cmnObj = new CommonUtils();
		JSONObject obj = new JSONObject();
		obj.put("Option", "fetchPolicyDetails");

		String dataApi = "";

		dataApi = cmnObj.connectToSocket(obj.toString());

		consoleLogger.generateLog("FetchPolicyJson...." + dataApi, className, className);

		JSONParser parser = new JSONParser();
		JSONObject json = (JSONObject) parser.parse(dataApi);
		consoleLogger.generateLog("JSONObject...." + json.toString(), className, className);

		return json;
	}

		/**
		 * Collects values for the claim summary overlay into a map. Policy and OD vehicle data
		 * come from the first subform row; claimant, repairer, injury, property and TP vehicle
		 * data come from form controls; vehicle age in months comes from the registration date.
		 * claimSummaryLoad reads the map. Any exception is logged and the map is returned as
		 * filled so far.
		 */
		public HashMap<String, String> clickClaimSummary(IFormReference arg0) {
			HashMap<String, String> data = new HashMap<String, String>();
			try {

				consoleLogger.generateLog("inside clickClaimSummary", className, className);
				String winame = (String) arg0.getValue("WI_Name");
				consoleLogger.generateLog("Json object = " + winame, className, className);
				String policyNo = "";
				String policyType = "";
				String insuredName = "";
				String policyStartDate = (String) arg0.getValue("EffectiveDate");
				String policyEndDate = (String) arg0.getValue("ExpiryDate");

				// OD details
				String chassisNoOD = "";
				String modelOD = "";
				String manufactureYearOD = "";
				String policyExcessOD = "";
				String sumInsuredOD = "";

				String query = "SELECT Policy_No,Policy_Type,Insured ,Chassis_No,model,Year_of_Manufacture,Policy_Excess,Sum_Insured FROM "
						+ "NG_OIC_SEARCH_POLICY_SUBFORM WHERE WIName='"
						+ (winame == null ? null : winame.replace("'", "''")) + "'";
				List<List<String>> dataResultList = arg0.getDataFromDB(query);
				consoleLogger.generateLog("Json object = " + dataResultList, className, className);

				// Without a subform row the policy and OD fields stay "", so the overlay shows
				// blanks instead of failing.
				if (dataResultList != null && !dataResultList.isEmpty()) {
				
					consoleLogger.generateLog("policy no = " + dataResultList.get(0).get(0), className, className);
					policyNo = dataResultList.get(0).get(0);
					policyType = dataResultList.get(0).get(1);
					insuredName = dataResultList.get(0).get(2);
					chassisNoOD = dataResultList.get(0).get(3);
					modelOD = dataResultList.get(0).get(4);
					manufactureYearOD = dataResultList.get(0).get(5);
					policyExcessOD = dataResultList.get(0).get(6);
					sumInsuredOD = dataResultList.get(0).get(7);
				}

				String customerName = (String) arg0.getValue("Q_CLAIMANT_DETAILS_Claimant_Name");

				String repairerType = (String) arg0.getValue("Q_REPAIRER_DETAILS_RepairerType");

				String typeofInjury = (String) arg0.getValue("Q_BODILY_DEATH_INJURY_Type_Of_Injury");

				String nameofPerson = (String) arg0.getValue("Q_BODILY_DEATH_INJURY_Name");

				String propertyType = (String) arg0.getValue("Q_PROPERTY_Property_Type");

				String propertyOwner = (String) arg0.getValue("Q_PROPERTY_Property_Owner");

				String vehiclePlate = (String) arg0.getValue("Q_VEHICLE_DETAILS_Plate_No");
				
				String chassisNo= (String) arg0.getValue("Q_VEHICLE_DETAILS_Chassis_No_Correct");
				
				String model= (String) arg0.getValue("Q_VEHICLE_DETAILS_Model");
				
				String manufactureYear= (String) arg0.getValue("Q_VEHICLE_DETAILS_Manuf_Year");

				String dateofFirstRegistration = (String) arg0.getValue("Q_VEHICLE_DETAILS_Vehicle_Registration_Date");
				
				String vehicleAge="";
				
				String policyExcess = (String) arg0.getValue("Q_Reserve_Details_Policy_Excess");

				// A non-empty registration date must be dd/MM/yyyy. A null control value throws
				// here and ends in the catch with the map still empty, since every put comes
				// later.
				if(!dateofFirstRegistration.equals(""))
				{
					Date date = new Date();
				    Date dfr = new SimpleDateFormat("dd/MM/yyyy").parse(dateofFirstRegistration);
					
					//difference in milliseconds between the two dates
					long diffInMillies = Math.abs(date.getTime() - dfr.getTime());
					long diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
					// Age in months is computed from whole days as days / 365 × 12, so 730 days
					// gives "24.00" after formatting.
					float age = (float) (diff/365.0) * 12;
					consoleLogger.generateLog("Age " + age, className, className);
					vehicleAge = String.format("%.2f", age);
					
				}
				

				data.put("PolicyNo", policyNo);
				data.put("CustomerName", customerName);
				data.put("RepairerType", repairerType);
				data.put("PolicyType", policyType);
				data.put("InsuredName", insuredName);
				data.put("PolicyStartDate", policyStartDate);
				data.put("PolicyEndDate", policyEndDate);
				data.put("TypeofInjury", typeofInjury);
				data.put("NameofPerson", nameofPerson);
				data.put("PropertyType", propertyType);
				data.put("PropertyOwner", propertyOwner);

				// TP details
				data.put("VehiclePlate", vehiclePlate);
				data.put("ChassisNo", chassisNo);
				data.put("Model", model);
				data.put("ManufactureYear", manufactureYear);
				data.put("DateofFirstRegistration", dateofFirstRegistration);
				data.put("PolicyExcess", policyExcess);
				// The TP SumInsured entry also takes the subform value, the same as SumInsuredOD.
				data.put("SumInsured", sumInsuredOD);
				data.put("VehicleAge", vehicleAge);

				// OD details
				data.put("VehiclePlateOD", vehiclePlate);
				data.put("ChassisNoOD", chassisNoOD);
				data.put("ModelOD", modelOD);
				data.put("DateofFirstRegistrationOD", dateofFirstRegistration);
				data.put("VehicleAgeOD", vehicleAge);
				data.put("ManufactureYearOD", manufactureYearOD);
				data.put("PolicyExcessOD", policyExcessOD);
				data.put("SumInsuredOD", sumInsuredOD);

			} catch (Exception e) {
				consoleLogger.generateLog("exception= " + e.getMessage(), className, className);
			}
			return data;
		}

		/**
		 * Writes the map into overlay controls, hides every conditional overlay field, then shows
		 * one group. Property or BI/Death is chosen by TypeOfLoss first; otherwise OD or TP
		 * vehicle details are chosen by the notifier and their values filled in. Repair Type is
		 * hidden unless the loss is a Vehicle loss.
		 */
		public void claimSummaryLoad(IFormReference arg0, HashMap<String, String> data) {
			
			// sets values to overlay fields

			arg0.setValue("Policy Number", data.get("PolicyNo"));

			arg0.setValue("Policy Type", data.get("PolicyType"));

			arg0.setValue("Customer Name", data.get("CustomerName"));

			arg0.setValue("Repair Type", data.get("RepairerType"));

			arg0.setValue("Insured Name", data.get("InsuredName"));

			arg0.setValue("Policy Start Date", data.get("PolicyStartDate"));

			arg0.setValue("Policy End Date", data.get("PolicyEndDate"));

			arg0.setValue("Type of Injury", data.get("TypeofInjury"));

			arg0.setValue("Name of Person", data.get("NameofPerson"));

			arg0.setValue("Type of Property", data.get("PropertyType"));

			arg0.setValue("Property Owner", data.get("PropertyOwner"));

			// hide all conditional overlay fields before showing the relevant ones

			 String[] withOutCond = { "TPVehicle Plate/Reg No.","TPVIN/Chassis No.","TPVehicle Maker/Model","TPManufacture Year","TPDate of First Registration",
			 "TPPolicy Excess","TPSum Insured/ Cash Price","TPVehicle Age","TP Vehicle Details","Vehicle Plate/Reg No.","Manufacture Year","Sum Insured",
			 "VIN/Chassis No.","Date of First Registration","Policy Excess","Vehicle Maker/Model","Vehicle Age","OD Vehicle Details","BI Details","Type of Injury","Name of Person",
			 "Property Details", "Type of Property", "Property Owner"};
			
			 // Hiding everything first means a group shown earlier does not stay visible after the
			 // loss type changes.
			 for (int i = 0; i < withOutCond.length; i++) {
			 arg0.setStyle(withOutCond[i], "visible", "false");
			 }
			 
			// TypeOfLoss is checked before the notifier, so a Property or BI/Death loss never
			// shows the vehicle groups, even for OD or TP notifications.
			if (((String) arg0.getValue("TypeOfLoss")).equals("Property")) {
				consoleLogger.generateLog("property " + arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By"), className,
						className);
				String[] cond1 = { "Property Details", "Type of Property", "Property Owner" };
				for (int i = 0; i < cond1.length; i++) {
					arg0.setStyle(cond1[i], "visible", "true");
				}
			}

			else if (((String) arg0.getValue("TypeOfLoss")).equals("BI/Death")) {

				consoleLogger.generateLog("BI " + arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By"), className,
						className);
				String[] cond2 = { "BI Details", "Type of Injury", "Name of Person" };
				for (int i = 0; i < cond2.length; i++) {
					arg0.setStyle(cond2[i], "visible", "true");
				}
			} else if (((String) arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("OD")) {
				
				consoleLogger.generateLog("OD  &&  vehicle" + arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By"), className,
						className);
				String[] cond3 = { "OD Vehicle Details", "Vehicle Plate/Reg No.", "VIN/Chassis No.",
						"Vehicle Maker/Model", "Manufacture Year", "Date of First Registration", "Vehicle Age",
						"Sum Insured", "Policy Excess" };
				for (int i = 0; i < cond3.length; i++) {
					arg0.setStyle(cond3[i], "visible", "true");
				}

				
				arg0.setValue("Vehicle Plate/Reg No.",data.get("VehiclePlateOD"));
				arg0.setValue("VIN/Chassis No.",data.get("ChassisNoOD"));
				arg0.setValue("Vehicle Maker/Model",data.get("ModelOD"));
				arg0.setValue("Date of First Registration",data.get("DateofFirstRegistrationOD"));
				arg0.setValue("Vehicle Age",data.get("VehicleAgeOD"));
				arg0.setValue("Manufacture Year",data.get("ManufactureYearOD"));
				arg0.setValue("Policy Excess",data.get("PolicyExcessOD"));
				arg0.setValue("Sum Insured",data.get("SumInsuredOD"));
				
			} else if (((String) arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("TP")) {
				
				consoleLogger.generateLog("tp && vehicle " + arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By"), className,
						className);
				String[] cond4 = { "TP Vehicle Details", "TPVehicle Plate/Reg No.", "TPVIN/Chassis No.",
						"TPVehicle Maker/Model", "TPManufacture Year", "TPDate of First Registration",
						"TPVehicle Age", "TPSum Insured/ Cash Price", "TPPolicy Excess" };
				for (int i = 0; i < cond4.length; i++) {
					arg0.setStyle(cond4[i], "visible", "true");
				}

				arg0.setValue("TPVehicle Plate/Reg No.",data.get("VehiclePlate"));
				arg0.setValue("TPVIN/Chassis No.",data.get("ChassisNo"));
				arg0.setValue("TPVehicle Maker/Model",data.get("Model"));
				arg0.setValue("TPManufacture Year",data.get("ManufactureYear"));
				arg0.setValue("TPDate of First Registration",data.get("DateofFirstRegistration"));
				arg0.setValue("TPPolicy Excess",data.get("PolicyExcess"));
				arg0.setValue("TPSum Insured/ Cash Price",data.get("SumInsured"));
				arg0.setValue("TPVehicle Age",data.get("VehicleAge"));
				
			}

			if (!((String) arg0.getValue("TypeOfLoss")).equals("Vehicle"))
				arg0.setStyle("Repair Type", "visible", "false");
			consoleLogger.generateLog("Values updated in overlay", className, className);

		}

		/**
		 * Returns the first subform chassis number for the given work item name, or "" when there
		 * is none. A null name is queried as the text null.
		 */
		public String setChassisNoExt(IFormReference arg0, String wiName) {
			String queryWIName = "'" + (wiName == null ? null : wiName.replace("'", "''")) + "'";
			String query = "SELECT Chassis_No FROM " + "NG_OIC_SEARCH_POLICY_SUBFORM WHERE WIName = " + queryWIName;
			List<List<String>> resultList = arg0.getDataFromDB(query);

			if (resultList != null && !resultList.isEmpty()) {
				consoleLogger.generateLog("chassis no = " + resultList.get(0).get(0), className, className);
				return resultList.get(0).get(0);
			} else {
				consoleLogger.generateLog("Chassis no not found", className, className);
				return "";
			}
		}

		/**
		 * Shows Hold_Reason only for the Hold decision and Refer_to only for Refer; any other
		 * decision hides both.
		 */
		@Override
		public void decisionFunc(IFormReference arg0) {
			consoleLogger.generateLog("Inside decisionFunc", className, className);
			if (((String) arg0.getValue("Decision")).equals("Hold")) {
				consoleLogger.generateLog("Hold validations", className, className);
				arg0.setStyle("Hold_Reason", "visible", "true");
			} else
				arg0.setStyle("Hold_Reason", "visible", "false");

			String isRefer = (String) arg0.getValue("Decision");
			if (isRefer.equals("Refer")) {
				consoleLogger.generateLog("Refer validations", className, className);
				arg0.setStyle("Refer_to", "visible", "true");
			} else {
				arg0.setStyle("Refer_to", "visible", "false");
			}
		}

		/**
		 * Copies the repairer name into Q_Repairer_Name, then fills the contact fields through
		 * repairerTab, which also needs the condition and location to be chosen already.
		 */
		public void setQRepairer(IFormReference arg0) {
			String repairerName = (String) arg0.getValue("Q_REPAIRER_DETAILS_Repairer_Name");
			arg0.setValue("Q_Repairer_Name", repairerName);
			consoleLogger.generateLog("Setting repairer id in service class.", className, className);
			repairerTab(arg0);
		}

		/**
		 * Applies the repair condition. It reloads the repairer-type combo for that condition,
		 * then Agency or Dealer fixes the type to Agency and hides available capacity, while
		 * Garage sets KPG and shows capacity. TPI notifications lock the condition, and repCond
		 * runs last and may change the condition's enabled state again from the subform value.
		 */
		public void repCondition(IFormReference arg0) {
			consoleLogger.generateLog("Repairer condition value" + (String) arg0.getValue("Q_REPAIRER_DETAILS_Repair_Condition") + "",
					className, className);
			String caseNotifiedBy = (String) arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
			addItemInrepCombo(arg0, (String) arg0.getValue("Q_REPAIRER_DETAILS_Repair_Condition"));
			if (((String) arg0.getValue("Q_REPAIRER_DETAILS_Repair_Condition")).equals("Agency")
					|| ((String) arg0.getValue("Q_REPAIRER_DETAILS_Repair_Condition")).equals("Dealer")) {

				consoleLogger.generateLog("Repairer type Will be set to agency\r\n", className, className);
				arg0.setValue("Q_REPAIRER_DETAILS_RepairerType", "Agency");
				arg0.setStyle("Q_REPAIRER_DETAILS_RepairerType", "disable", "true");
				arg0.setStyle("Q_REPAIRER_DETAILS_Available_Capacity", "visible", "false");
				arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition", "disable", "false");

			} else {

				if (((String) arg0.getValue("Q_REPAIRER_DETAILS_Repair_Condition")).equals("Garage")) {
					consoleLogger.generateLog("Repairer type Will be set to KPG\r\n", className, className);
					arg0.setValue("Q_REPAIRER_DETAILS_RepairerType", "KPG");
					arg0.setStyle("Q_REPAIRER_DETAILS_Available_Capacity", "visible", "true");
					arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition", "disable", "true");
					arg0.setStyle("Q_REPAIRER_DETAILS_RepairerType", "disable", "false");
				}
			}
			if (caseNotifiedBy.equalsIgnoreCase("TPI"))
				arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition", "disable", "true");
			repCond(arg0);
		}

		/**
		 * Refills the repairer-type combo from the master for the given condition, with the label
		 * from TypeValue and the value from RepairType. A null condition is queried as the text
		 * null.
		 */
		public void addItemInrepCombo(IFormReference arg0, String repairCond) {
			String query = "SELECT TypeValue, RepairType  FROM NG_OIC_Repairer_Type_MASTER WHERE RepairCond='"
					+ (repairCond == null ? null : repairCond.replace("'", "''")) + "'";
			List<List<String>> dataRepairer = arg0.getDataFromDB(query);
			arg0.clearCombo("Q_REPAIRER_DETAILS_RepairerType");
			for (List<String> row : dataRepairer) {
				arg0.addItemInCombo("Q_REPAIRER_DETAILS_RepairerType", row.get(0), new String[] { row.get(1) });
			}
		}





    /**
     * Sets the condition control's enabled and read-only state from the subform's repair
     * condition: Dealer or Agency unlock it, and Garage locks it. Nothing changes for TPI
     * notifications, for other values, or when there is no row.
     */
    public void repCond(IFormReference arg0){
        consoleLogger.generateLog("Condition on Case Notified By",className,className);
        String sQuery = "SELECT Repair_Condition FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WIName='"+String.valueOf(arg0.getValue("WI_Name")).replace("'", "''")+"'";
        List<List<String>> resultSet = arg0.getDataFromDB(sQuery);
        if(resultSet != null && !resultSet.isEmpty())
        {
            consoleLogger.generateLog("Condition on Case Notified By"+resultSet.get(0).get(0),className,className);
            String val = resultSet.get(0).get(0);
            if((val.equalsIgnoreCase("Dealer") ||
                    val.equalsIgnoreCase("Agency")) && !((String)arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("TPI")){
                arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition","disable", "false");
                arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition","readonly", "false");
            }
            else if(val.equals("Garage") && !((String)arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("TPI")){
                arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition","disable", "true");
                arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition","readonly", "true");
            }
        }
    }

    /**
     * Sets IsTowing to Y or N from the towing checkbox, then applies the towing provider
     * visibility.
     */
    @Override
    public void Is_Towing(IFormReference arg0) {
        consoleLogger.generateLog(" checking if towing is requested and setting up Y or N in IsTowing field",className,className);
        if(((String)arg0.getValue("Q_CLAIM_DETAILS_Towing_Requested")).equals("true")){
            consoleLogger.generateLog("Towing is requested so setting up Y ",className,className);
            arg0.setValue("IsTowing","Y");
        }
        else {
            consoleLogger.generateLog("Towing is not requested so setting up N ",className,className);
            arg0.setValue("IsTowing","N");
        }

        towingValidations(arg0);

    }

    /**
     * Asks the socket for a party id by claimant name and puts the partyid of the first element of
     * the returned JSON array into textbox1164. Errors, including an empty array or a reply that
     * is not an array, are logged and leave the field unchanged.
     */
    public void fetchPartID(IFormReference arg0) throws org.json.simple.parser.ParseException {
        CommonUtils cmnObj = new CommonUtils();
        try
        {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("Option", "FetchPartyID");
            jsonObj.put("claimant_name",(String)arg0.getValue("Q_CLAIMANT_DETAILS_Claimant_Name"));
            String data="";
            data = cmnObj.connectToSocket(jsonObj.toString());
            consoleLogger.generateLog("PartyIDJson...."+data,className,className);
            JSONParser parser = new JSONParser();
            JSONArray fetchIdJson  = null;
            fetchIdJson = (JSONArray) parser.parse(data);
            JSONObject obj = (JSONObject)fetchIdJson.get(0);

            String id =(String)obj.get("partyid");
            consoleLogger.generateLog("FinalJSONObject...."+fetchIdJson.toString(),className,className);

            arg0.setValue("textbox1164",id);
            consoleLogger.generateLog("added fetch id to the feild",className,className);

        }catch(Exception e)
        {
            consoleLogger.generateLog("fetchPartID exception " + consoleLogger.stackTraceToString(e), className, className);
        }

    }

    /**
     * Works like repCond but also sets the condition value, with Dealer or Agency mapped to
     * Agency. It then shows Claimant is Insured only for OD notifications.
     */
    public void caseNotifiedByNonTp(IFormReference arg0){
        consoleLogger.generateLog("Condition on Case Notified By",className,className);
        String sQuery = "SELECT Repair_Condition FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WIName='"+String.valueOf(arg0.getValue("WI_Name")).replace("'", "''")+"'";
        List<List<String>> resultSet = arg0.getDataFromDB(sQuery);
        if(resultSet != null && !resultSet.isEmpty())
        {
            consoleLogger.generateLog("Condition on Case Notified By"+resultSet.get(0).get(0),className,className);
            String val = resultSet.get(0).get(0);
            if((val.equalsIgnoreCase("Dealer") ||
                    val.equalsIgnoreCase("Agency")) && !((String)arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("TPI")){
                arg0.setValue("Q_REPAIRER_DETAILS_Repair_Condition", "Agency");
                arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition","disable", "false");
                arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition","readonly", "false");
            }
            else if(val.equals("Garage") && !((String)arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("TPI")){
                arg0.setValue("Q_REPAIRER_DETAILS_Repair_Condition", "Garage");
                arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition","disable", "true");
                arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition","readonly", "true");
            }
        }

        if(((String)arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("OD")){
            arg0.setStyle("Q_CLAIM_DETAILS_Claimant_is_Insured","visible", "true");
        }
        else{
            arg0.setStyle("Q_CLAIM_DETAILS_Claimant_is_Insured","visible", "false");
        }
    }

    /**
     * Compares the repairer's garage entries created today with its daily threshold from the
     * master. Available capacity, the threshold minus today's count, is written to the form; a
     * threshold of 10 with 7 entries gives 3. Returns "invalid" only when the count exceeds the
     * threshold, so reaching it exactly still returns "" with 0 available. Missing master rows or
     * non-numeric values throw.
     */
    public String thresholdOfGarage(IFormReference arg0){
        String res="";
        consoleLogger.generateLog("Daily Threshold of garage",className,className);
        String partyCode=arg0.getValue("Q_REPAIRER_DETAILS_Repairer_Name").toString();
        consoleLogger.generateLog("Daily Threshold of garage"+partyCode,className,className);
        // Entry date and today are converted with the same CONVERT style, so only the calendar
        // date is compared, whatever the time of entry.
        String queryDailyEntry="SELECT count(*) FROM  NG_OIC_REPAIRER_DETAILS WHERE Repair_condition='Garage'   AND convert(VARCHAR,entry_DATE,101)= Convert(varchar,getdate(),101) AND  Repairer_Name IN (SELECT distinct(PTY_PARTY_CODE) FROM NG_OIC_Repairer_MASTER WHERE PTY_PARTY_CODE= '"+ partyCode.replace("'", "''") +"')";

        List<List<String>> dataCount=arg0.getDataFromDB(queryDailyEntry);
        consoleLogger.generateLog("Daily Threshold of garage"+queryDailyEntry+dataCount.get(0).get(0),className,className);

        String queryDailyCapcity="SELECT distinct(threshold) FROM NG_OIC_Repairer_MASTER WHERE PTY_PARTY_CODE='"+ partyCode.replace("'", "''") +"'";
        List<List<String>> dataCapcity=arg0.getDataFromDB(queryDailyCapcity);
        consoleLogger.generateLog("Daily Capcity of garage Capacitydsfds"+queryDailyCapcity+dataCapcity,className,className);
        consoleLogger.generateLog("Daily Capcity of garage"+queryDailyCapcity+dataCapcity.get(0).get(0),className,className);
        int a = Integer.parseInt(dataCapcity.get(0).get(0));
        a = a - Integer.parseInt(dataCount.get(0).get(0));

        arg0.setValue("Q_REPAIRER_DETAILS_Available_Capacity",String.valueOf(a));
        consoleLogger.generateLog("res:"+a,className,className);
        if(Integer.parseInt(dataCount.get(0).get(0))>Integer.parseInt(dataCapcity.get(0).get(0))){
            res="invalid";


            consoleLogger.generateLog("res:"+res,className,className);
        }

        return res;

    }
    /**
     * Requests the reserve breakdown for the ClaimNo control, sending a fixed source-system value,
     * and rebuilds table238 with one row per returned reserve line. Returns {"response": reply} on
     * success, and status fail with a message when the reply's status is "false", IS_ERROR is
     * "true", or anything throws.
     */
    public String fetchReserve(){
        consoleLogger.generateLog("inside fetchReserve number ","ADNIC","ADNIC");
        JSONObject finalResponseJSON = new JSONObject();
        try {
            JSONObject inputObject = new JSONObject();
            inputObject.put("option", "FetchReserve");

            JSONObject request = new JSONObject();
            request.put("CLAIM_NO", getControlValue("ClaimNo"));

            request.put("SOURCE_SYSTEM", "INSIS");
            inputObject.put("request", request);
            consoleLogger.generateLog("Hitting CreateReserve socketReqJSON req :> " + inputObject, "ADNIC","ADNIC");

            String output = new CommonUtils().connectToSocket(inputObject.toString());
            consoleLogger.generateLog("CreateReserve socketReqJSON res :> " + output, "ADNIC","ADNIC");
            JSONObject socketResponseJSON = (JSONObject) new JSONParser().parse(output);
            consoleLogger.generateLog("responseJSON :> " + socketResponseJSON, "ADNIC","ADNIC");
            if(socketResponseJSON.get("status").toString().equalsIgnoreCase("false")){
                throw new CustomException("Error occurred while fetching reserve");
            }

            JSONObject fetchReserveJSON = (JSONObject) socketResponseJSON.get("NG_FETCH_CLAIM_RESERVE_DATA_RESPONSE");

            if(fetchReserveJSON.get("IS_ERROR").toString().equalsIgnoreCase("true")){
                throw new CustomException("Error occurred while fetching reserve");
            }
            JSONArray reserveGridArray = new JSONArray();

            JSONArray reserveArray = (JSONArray) ((JSONObject) fetchReserveJSON.get("CLAIM_RESERVE_DETAIL_RESPONSE_LIST")).get("CLAIM_RESERVE_DETAIL_RESPONSE");
            for(Object object:reserveArray){

                if(object.toString().equals("")) continue;

                JSONObject reserveDetailObject = (JSONObject) object;
                JSONObject reserveGridObject = new JSONObject();

                // Reply fields map to the table238 headers; WI shows the claim number and Cover
                // Code shows the damage type.
                reserveGridObject.put("WI",reserveDetailObject.get("CLAIM_NO"));
                reserveGridObject.put("OS Salvage",reserveDetailObject.get("OUT_SAL_OUT"));
                reserveGridObject.put("Realised Salvage",reserveDetailObject.get("OUT_SAL_PAID"));
                reserveGridObject.put("Paid Expenses",reserveDetailObject.get("OUT_EXP_PAID"));
                reserveGridObject.put("OS Recovery",reserveDetailObject.get("OUT_REC_OUT"));
                reserveGridObject.put("OS Claim",reserveDetailObject.get("OUT_CLM_OUT"));
                reserveGridObject.put("Realised Recovery",reserveDetailObject.get("OUT_REC_PAID"));
                reserveGridObject.put("Paid Claim",reserveDetailObject.get("OUT_CLM_PAID"));
                reserveGridObject.put("OS Expenses",reserveDetailObject.get("OUT_EXP_OUT"));
                reserveGridObject.put("Cover Code",reserveDetailObject.get("DAMAGE_TYPE"));
                reserveGridArray.add(reserveGridObject);

            }

            consoleLogger.generateLog("reserveArray : " + reserveGridArray, className,className);
            iFormReference.clearTable("table238");
            iFormReference.addDataToGrid("table238",reserveGridArray);

            // The success reply has no status key, only the raw reply nested under response.
            finalResponseJSON.put("response", socketResponseJSON);
            return finalResponseJSON.toJSONString();

        }catch (CustomException e){
            consoleLogger.generateLog("CustomException " + consoleLogger.stackTraceToString(e), className,className);
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", e.getMessage());
            return finalResponseJSON.toJSONString();
        }catch(Exception e){
            consoleLogger.generateLog("exception " + consoleLogger.stackTraceToString(e), className,className);
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", "Some Error Occurred.");
            return finalResponseJSON.toJSONString();
        }
    }

    /**
     * Fetches two policy documents from the core system for the work item's first vehicle and
     * policy sequence numbers, logs the exchange, and attaches both to the work item as Policy
     * Schedule and Vehicle List Or Certificate. Returns status success, or status fail with a
     * message for a missing subform row, a failing reply or a failed attachment. Other Throwables
     * are logged and rethrown as CustomException.
     */
    public String callFetchOnBaseAPI(){
        consoleLogger.generateLog("inside callFetchOnBaseAPI","ADNIC","ADNIC");
        JSONObject finalResponseJSON = new JSONObject();
        try {
            JSONObject inputObject = new JSONObject();
            inputObject.put("option", "FetchDocumentOnBase");

            JSONObject request = new JSONObject();

            // Same TOP 1 subform and cover join as fetchClaimHistory, here reading the vehicle and
            // policy sequence numbers.
            String query = "SELECT TOP 1 vehicle_sequence_no,policy_id FROM NG_ADNIC_SEARCH_POLICY_SUBFORM a, NG_ADNIC_Cover_Details b WHERE a.winame = '"
                    + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' and a.ChildMapping = b.SubChildMapping ";
            List<List<String>> resultList = getDataFromDataBase(query);
            if (resultList.isEmpty()) {
                finalResponseJSON.put("status", "fail");
                finalResponseJSON.put("message", "(Policy Id not found). Fill required data and save the work item.");
                return finalResponseJSON.toJSONString();
            }

            consoleLogger.generateLog("query : "+query, className,className);
            consoleLogger.generateLog("resultList : "+ resultList, className,className);

            request.put("VEHICLE_SEQ_NUMBER", resultList.get(0).get(0));
            request.put("POLICY_SEQ_NUMBER", resultList.get(0).get(1));
            request.put("SOURCE_SYSTEM", iFormReference.getValue("SOURCE_SYSTEM"));
            inputObject.put("request", request);
            consoleLogger.generateLog("Hitting Fetch OnBase socketReqJSON req :> " + inputObject, "ADNIC","ADNIC");
            logger.info("request onbase: " + inputObject);
            java.util.Date requestTimestamp = new Date();
            String output = new CommonUtils().connectToSocket(inputObject.toString());
            logger.info("Fetch OnBase response received.");
            JSONObject socketResponseJSON = (JSONObject) new JSONParser().parse(output);
            logger.info("responseJSON :> " + socketResponseJSON.get("status"));

            // The log row is replaced before the status is checked, so failed fetches are stored
            // as well.
            query = "delete  FROM NG_ADNIC_API_DETAILS WHERE winame = '" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' and api = '" + "FetchDocumentOnBase" + "'";
            int result = executeQuery(query);
            logger.debug("Result del query onbase: " + result);

            query = "INSERT INTO NG_ADNIC_API_DETAILS (winame,api,request,response,timeTaken, request_time , response_time) VALUES ('" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "','"
                    + "FetchDocumentOnBase" + "','" + inputObject.toJSONString().replace("'", "''") + "','" + output.replace("'", "''") + "' , " + socketResponseJSON.get("timeTaken") + " , '" + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(requestTimestamp) + "' , '" + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()) + "' )";
            logger.debug("Query : " + query);
            result = iFormReference.saveDataInDB(query);
            logger.debug("result : " + result);

            if(socketResponseJSON.get("status").toString().equalsIgnoreCase("false")){
                throw new CustomException("Error occurred while fetching reserve");
            }

            JSONObject fetchDocumentJSON = (JSONObject) socketResponseJSON.get("NG_FETCH_DOCUMENT_DATA_RESPONSE");

            if(fetchDocumentJSON.get("IS_ERROR").toString().equalsIgnoreCase("true")){
                throw new CustomException("Error occurred while fetching OnBase document");
            }

            // Each attachment decodes base64 into a file and registers it with the document store,
            // and each call's output XML is returned under doc1xml or doc2xml. A failure on the
            // second document leaves the first attached.
            finalResponseJSON.put("doc1xml", attachRetreivedOnBaseDocumentToWorkItem("Policy Schedule", (String) fetchDocumentJSON.get("OUT_DOC_TYPE_NAME_1"), (String) fetchDocumentJSON.get("OUT_DOC_TYPE_BASE64_1")));
            finalResponseJSON.put("doc2xml", attachRetreivedOnBaseDocumentToWorkItem("Vehicle List Or Certificate", (String) fetchDocumentJSON.get("OUT_DOC_TYPE_NAME_2"), (String) fetchDocumentJSON.get("OUT_DOC_TYPE_BASE64_2")));

            finalResponseJSON.put("status", "success");
            finalResponseJSON.put("message", "Document successfully attached.");
            return finalResponseJSON.toJSONString();

        }
        catch (CustomException e){
        	consoleLogger.generateLog("CustomException " + consoleLogger.stackTraceToString(e), className,className);
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", e.getMessage());
            return finalResponseJSON.toJSONString();
        }
        catch(Exception e){
        	consoleLogger.generateLog("exception " + consoleLogger.stackTraceToString(e), className,className);
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", "Some Error Occurred.");
            return finalResponseJSON.toJSONString();
        }
        catch (Throwable e)
        {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            consoleLogger.generateLog("Exception "+sw.toString(),"ADNIC","ADNIC");
            throw new CustomException("Exception occurred while callFetchOnBaseAPI");

        }
    }

    /**
     * Builds a per-day, per-work-item folder under the JVM working directory: a fixed folder name,
     * then today as dd-MM-yyyy, then the process instance id. mkdirs creates any missing parents,
     * and the path is returned without a trailing separator.
     */
    public String generateDocumentPath(){

        String path = System.getProperty("user.dir")+ File.separator + "ADNIC-Generated-Docs" + File.separator + new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + File.separator + iFormReference.getObjGeneralData().getM_strProcessInstanceId();
        File file = new File(path);
        file.mkdirs();
        return path;
    }
    /**
     * Writes a base64 document into the work item's folder under its given name and adds it to the
     * work item as documentNameInProcess. Null or empty content throws CustomException before any
     * file is created.
     */
    public String attachRetreivedOnBaseDocumentToWorkItem(String documentNameInProcess,String documentName,String base64EncodedDoc){
        if(base64EncodedDoc == null || base64EncodedDoc.equals("")) throw new CustomException("Empty document recieved from Core.");

        // The extension is the text after the last dot: "scan.pdf" gives "pdf", "a.b.tif" gives
        // "tif", and a name without a dot gives "", which is filed as a non-image.
        String extension = documentName.contains(".") ? documentName.substring(documentName.lastIndexOf('.') + 1) : "";
        consoleLogger.generateLog("extension : "+ extension,"ADNIC","ADNIC");
        String documentPath = generateDocumentPath() + File.separator + documentName;
        consoleLogger.generateLog("documentPath : "+ documentPath,"ADNIC","ADNIC");
        try(FileOutputStream fileOutputStream = new FileOutputStream(documentPath)){
            Base64.Decoder base64Decoder = Base64.getDecoder();
            byte[] docByteArray = base64Decoder.decode(base64EncodedDoc);
            fileOutputStream.write(docByteArray);

            File file = new File(documentPath);
            // Size is read from the written file and passed to the add-document call together with
            // the bytes and the path.
            long documentSize = file.length();
            // "I" marks image documents, "N" all others
            String documentType = "";
            // The comparison ignores case, so "PNG" and "png" both count as images.
            if(extension.equalsIgnoreCase("JPG") || extension.equalsIgnoreCase("TIFF") || extension.equalsIgnoreCase("JPEG") || extension.equalsIgnoreCase("TIF") || extension.equalsIgnoreCase("PNG")){
                documentType = "I";
            }else{
                documentType = "N";
            }

            return callAddDocumentServiceOfProduct(docByteArray,documentNameInProcess,extension,documentType,documentSize,iFormReference.getObjGeneralData().getM_strDMSSessionId(),documentPath);
        }catch (CustomException customException) {
            throw customException;
        }
        catch(Exception c){
            consoleLogger.generateLog("documentPath : "+ consoleLogger.stackTraceToString(c),"ADNIC","ADNIC");
            throw new CustomException("Error occurred while attaching doc to WI");
        }
    }





    /**
     * Attaches in two steps. AddDocument_MT stores the file on the image server at the engine's
     * JTS address and fills m_objISIndex; then an NGOAddDocument XML request places the document
     * in the work item folder using that index. Returns the output XML when Status is 0, and
     * throws CustomException otherwise or on any error.
     */
    public String callAddDocumentServiceOfProduct(byte[] bytes, String productSpecificDocName, String productSpecificDocExt, String productSpecificDocType, long productSpecificDocSize, String sessionIdOfProduct, String fileLocation) {
        try {

            JPISIsIndex m_objISIndex = new JPISIsIndex();
            JPDBRecoverDocData m_DBDataRes = new JPDBRecoverDocData();
            String jtsCabName = iFormReference.getObjGeneralData().getM_strEngineName();
            // store the file on the image server; the filled ISIndex is then referenced in NGOAddDocument
            CPISDocumentTxn.AddDocument_MT(null,iFormReference.getObjGeneralData().getM_strJTSIP() , Short.parseShort(iFormReference.getObjGeneralData().getM_strJTSPORT()),jtsCabName,Short.parseShort("1"),fileLocation,m_DBDataRes,"", m_objISIndex);
            // The ISIndex element is the document index and the volume id joined by '#', with a
            // trailing '#', both taken from what AddDocument_MT filled in.
            String strInputXML = "<?xml version=\"1.0\"?>" +
                    "<NGOAddDocument_Input>" +
                    "<Option>NGOAddDocument</Option>" +
                    "<CabinetName>" + iFormReference.getObjGeneralData().getM_strEngineName() + "</CabinetName>" +
                    "<UserDBId>" + sessionIdOfProduct + "</UserDBId>" +
                    "<GroupIndex>0</GroupIndex>" +
                    "<Document>" +
                    "<VersionFlag>Y</VersionFlag>" +
                    "<ParentFolderIndex>" + iFormReference.getObjGeneralData().getM_strFolderId() + "</ParentFolderIndex>" +
                    "<DocumentName>" + productSpecificDocName + "</DocumentName>" +
                    "<CreatedByAppName>" + productSpecificDocExt + "</CreatedByAppName>" +
                    "<Comment></Comment>" +
                    "<VolumeIndex>" + iFormReference.getObjGeneralData().getM_iVolId() + "</VolumeIndex>" +
                    "<ISIndex>" + m_objISIndex.m_nDocIndex + "#" + m_objISIndex.m_sVolumeId + "#</ISIndex>" +
                    "<NoOfPages>1</NoOfPages>" +
                    "<DocumentType>" + productSpecificDocType + "</DocumentType>" +
                    "<DocumentSize>" + productSpecificDocSize + "</DocumentSize>" +
                    "<DataDefinition>" +
                    "<DataDefIndex></DataDefIndex>" +
                    "<Fields></Fields>" +
                    "</DataDefinition>" +
                    "</Document>" +
                    "</NGOAddDocument_Input>";
            // the session id is masked in the log
            consoleLogger.generateLog("inputXML : " + strInputXML.replace("<UserDBId>" + sessionIdOfProduct + "</UserDBId>", "<UserDBId>****</UserDBId>"), "ADNIC", "ADNIC");
            consoleLogger.generateLog("i : " + iFormReference.getObjGeneralData().getM_strJTSIP(), "ADNIC", "ADNIC");
            consoleLogger.generateLog("p : " + iFormReference.getObjGeneralData().getM_strJTSPORT(), "ADNIC", "ADNIC");
            consoleLogger.generateLog("s : " + iFormReference.getObjGeneralData().getM_strAppServerType(), "ADNIC", "ADNIC");

            String strOutputXML = IFormCallBroker.execute(strInputXML, iFormReference.getObjGeneralData().getM_strJTSIP(), Integer.valueOf(iFormReference.getObjGeneralData().getM_strJTSPORT()));
            consoleLogger.generateLog("outputXml : " + strOutputXML, "ADNIC", "ADNIC");
            XMLParser xmlParserLocal = new XMLParser();
            xmlParserLocal.setInputXML(strOutputXML);
            // Status is parsed as an integer; a non-numeric or absent status throws and is
            // reported as a generic add failure.
            String lstrMainCode = xmlParserLocal.getValueOf("Status");
            consoleLogger.generateLog("lstrMainCode : " + lstrMainCode, "ADNIC", "ADNIC");

            if (Integer.parseInt(lstrMainCode) == 0) {
                consoleLogger.generateLog("Success : IFormCallBroker.execute call success", "ADNIC", "ADNIC");
            } else {
                consoleLogger.generateLog("Failure : IFormCallBroker.execute call fail", "ADNIC", "ADNIC");
                throw new CustomException("Error occurred while adding document to Work Item");
            }
            return strOutputXML;
        } catch (JPISException e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            consoleLogger.generateLog("JTS Exception " + errors.toString(), "ADNIC", "ADNIC");
            throw new CustomException("JPISException occurred while adding doc to WI");
        } catch (Exception e) {
            consoleLogger.generateLog("Exception : " + consoleLogger.stackTraceToString(e), "ADNIC", "ADNIC");
            throw new CustomException("Error occurred while adding doc to WI");
        } catch (Throwable e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            consoleLogger.generateLog("Exception " + errors.toString(), "ADNIC", "ADNIC");
            throw new CustomException("Exception occurred while adding doc to WI");
        }

    }
    /**
     * Refills DocumentGrid with the documents whose parent folder is named after the work item,
     * showing name, owner's user name, creation time and index; returns "".
     */
    public String checkUploadDoc() {

        String wiName=(String) iFormReference.getValue("WI_Name");
        String strQuery="SELECT a.Name,d.username,a.CreatedDateTime,a.DocumentIndex  FROM PDBDocument a,PDBFolder b, PDBDocumentContent c,pdbuser d WITH(NOLOCK) WHERE  a.DocumentIndex=c.DocumentIndex AND c.ParentFolderIndex=b.FolderIndex  and b.name  ='"+ String.valueOf(wiName).replace("'", "''")+"' and d.userindex=a.owner";
        consoleLogger.generateLog("checkUploadDoc Query : " + strQuery, className, className);
        iFormReference.clearTable("DocumentGrid");
        loadListView(iFormReference,strQuery, "Name,author,CreatedDateTime,DocumentIndex","DocumentGrid","Document Name,Processed By,Processed On,DocIndex");
        return "";

    }

    /**
     * Validates the decision before submission. For duplicate work items only Submit is accepted,
     * except at DiscrepancyHandler, and an accepted duplicate returns success at once without the
     * reserve check. For Submit on other work items, a claim number and both the acknowledgement
     * letter and the policy schedule must be attached. Every path that reaches the end needs a
     * non-zero net reserve unless the decision is Send for Claims Manager Approval.
     */
    public JSONObject submitCheck(){
        logger.info("inside generate claim number " );
        JSONObject finalResponseJSON = new JSONObject();
        try {
            String decision = getControlValue("Decision");
            // select claimNo, isDuplicate for current wi
            String query = "SELECT claimNo,isduplicate FROM NG_ADNIC_MC_EXT_TABLE WHERE wi_name = '" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "'";
            List<List<String>> resultList = getDataFromDataBase(query);
            logger.info(" duplicate check query : " + query + " , result : " + resultList);

            // isduplicate is compared as text ignoring case; null or missing rows fall to the else
            // branch.
            if (!resultList.isEmpty() && resultList.get(0).get(1) != null && resultList.get(0).get(1).equalsIgnoreCase("true")){
                if (!decision.equalsIgnoreCase("Submit") && !iFormReference.getActivityName().equalsIgnoreCase("DiscrepancyHandler")) {
                    throw new CustomException("Duplicate Case. Decision must only be submit.");
                }else{
                    finalResponseJSON.put("status", "success");
                    finalResponseJSON.put("message", "valid");
                    return  finalResponseJSON;
                }
            }else if (decision.equalsIgnoreCase("Submit")){
                // Reading row 0 assumes the work item row exists; without it the index error ends
                // in the generic fail.
                String claimNo = resultList.get(0).get(0);
                if (claimNo == null || claimNo.equals("")){
                    throw new CustomException("Click Generate Claim before submitting.");
                } else if (checkDocumentAttachedInWI(iFormReference,"Claim Acknowledgement Letter").equalsIgnoreCase("false")) {
                    throw new CustomException("Please generate <b>Claim Acknowledgement Letter</b> before submitting.");
                }else if (checkDocumentAttachedInWI(iFormReference,"Policy Schedule").equalsIgnoreCase("false")) {
                    throw new CustomException("Please generate <b>Policy Schedule</b> before submitting.");
                }
            }

            if(!decision.equalsIgnoreCase("Send for Claims Manager Approval")){
                String reserve = iFormReference.getValue("Q_Reserve_Details_net_resrv_amnt").toString();

                // An empty net reserve, or one equal to 0, is rejected: "0.0" fails, "8500.0"
                // passes, and non-numeric text goes to the generic fail.
                if(reserve.equals("") || Float.valueOf(reserve) == 0 ){
                    throw new CustomException("Please Enter Net Reserve amount.");
                }
            }

            finalResponseJSON.put("status", "success");
            finalResponseJSON.put("message", "valid");

        }catch (CustomException ex) {
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", ex.getMessage());
            return finalResponseJSON;
        }  catch (Exception ex) {
            logger.error("Error occurred in submitCheck()", ex);
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", "Some Error Occurred.");
        }
        return finalResponseJSON;
    }

    /**
     * Registers the claim in the core system. After the document, reserve and duplicate checks, it
     * reads the section list for this notifier, cover, damage type, recovery flag and source
     * system from a master join, builds each named section from the form, and sends and logs the
     * request. A returned claim number is stored on the form and in the work item table with
     * status Registered and Active. Returns status success with claimNo, or fail with a message.
     */
    public JSONObject generateClaim(){
        consoleLogger.generateLog("inside generate claim number " ,"ADNIC","ADNIC");
        JSONObject finalResponseJSON = new JSONObject();
        String claimNo = "";
        String claimReferenceNo = "";
        try {
            consoleLogger.generateLog( iFormReference.getValue("Q_CLAIM_DETAILS_Government_Vehicle").toString(),"ADNIC","ADNIC");

            consoleLogger.generateLog( iFormReference.getValue("Q_CLAIMANT_DETAILS_VIP").toString(),"ADNIC","ADNIC");

            // government vehicles and VIP claimants skip the document checks
            if ( iFormReference.getValue("Q_CLAIM_DETAILS_Government_Vehicle").toString().equalsIgnoreCase("true") || iFormReference.getValue("Q_CLAIMANT_DETAILS_VIP").toString().equalsIgnoreCase("true")){

            }else {
                // Outside the exemption, the policy schedule must be attached and the FNOL
                // mandatory-document check must pass.
                if (checkDocumentAttachedInWI(iFormReference,"Policy Schedule").equalsIgnoreCase("false")) {
                    throw new CustomException("Please generate <b>Policy Schedule</b> before generating claim.");
                }else {
                    JSONObject validateJSONObject = validateManadatoryDocByWorkStep("FNOL");
                    if ( validateJSONObject.get("status").equals("fail")) {
                        throw new CustomException(validateJSONObject.get("message").toString());
                    }
                }
            }

            String reserve = iFormReference.getValue("Q_Reserve_Details_net_resrv_amnt").toString();

            // Same net-reserve rule as submitCheck.
            if(reserve.equals("") || Float.valueOf(reserve) == 0 ){
                throw new CustomException("Please Enter Net Reserve amount.");
            }

            // check duplicate case
            String query = "SELECT IsDuplicate FROM NG_ADNIC_MC_EXT_TABLE WHERE wi_name='" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "'";

            List<List<String>> duplicateCheckResultList = getDataFromDataBase(query);

            // String.valueOf guards a null flag by turning it into "null", which is not "true".
            if (!duplicateCheckResultList.isEmpty() && String.valueOf(duplicateCheckResultList.get(0).get(0)).equalsIgnoreCase("true")) {
                throw new CustomException("Duplicate Case! Claim no. can't be generated.");
            }

            JSONObject inputObject = new JSONObject();
            inputObject.put("option", "GenerateClaim");

            JSONObject request = new JSONObject();

            // The join picks the JSON section list and the cover, risk and type-of-loss codes for
            // the combination on the form. Form values are quote-escaped before they are placed in
            // the query.
            String queryForJSONSections = " SELECT DISTINCT c.JSON_SECTION ,b.COVER_TYPE , b.RISK_TYPE , b.Type_of_Loss_code FROM " +
                    " NG_ADNIC_CLAIM_DETAILS a , NG_ADNIC_CLAIM_DETAILS_CONDITION_MASTER b ," +
                    "NG_ADNIC_JSON_GenerateClaim c , NG_ADNIC_MC_EXT_TABLE d " +
                    " WHERE a.Accident_Type=b.COVER_DESCRIPTION  AND a.TypeofLoss=b.Damage_Type  AND d.CaseNotifiedBy=b.Request_notified_by " +
                    " AND a.RECOVERY=c.RECOVERY  AND d.CaseNotifiedBy=c.Request_notified_by  AND b.Type_of_Loss = c.TYPE_OF_LOSS " +
                    " AND b.Request_notified_by=c.Request_notified_by  AND b.SOURCE_SYSTEM = d.SOURCE_SYSTEM " +
                    " AND a.wiName = '" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' " +
                    " AND a.Accident_Type = '" + String.valueOf(iFormReference.getValue("Q_CLAIM_DETAILS_Accident_Type")).replace("'", "''") + "' " +
                    " AND a.TypeofLoss = '" + String.valueOf(iFormReference.getValue("Q_CLAIM_DETAILS_TypeofLoss")).replace("'", "''") + "' " +
                    " AND d.CaseNotifiedBy= '" + String.valueOf(iFormReference.getValue("CaseNotifiedBy")).replace("'", "''") + "' " +
                    "   AND c.RECOVERY = '" + String.valueOf(iFormReference.getValue("Q_CLAIM_DETAILS_recovery")).replace("'", "''") + "' "+
                    "  AND d.SOURCE_SYSTEM='"+ String.valueOf(getControlValue("SOURCE_SYSTEM")).replace("'", "''") + "' " ;


            List<List<String>> resultList = iFormReference.getDataFromDB(queryForJSONSections);
            consoleLogger.generateLog(queryForJSONSections + " query res :> " + resultList + " size : "+ resultList.size(), "ADNIC", "ADNIC");

            // No master match means the combination on the form is not configured, and the user
            // sees Invalid Data Entry.
            if (resultList.isEmpty()) {
                consoleLogger.generateLog(" throwing ex on empty result :> " + resultList, "ADNIC", "ADNIC");
                throw new CustomException("Invalid Data Entry");
            }

            String coverCode = resultList.get(0).get(1);
            String riskType = resultList.get(0).get(2);
            String typeOfLossCode = resultList.get(0).get(3);

            // Only the first matched row is used. Its section list is split on "##", so
            // "ClaimDetails##VehicleDetails" builds two sections, and unknown names are ignored by
            // the switch.
            String[] jsonSectionList = resultList.get(0).get(0).split("##");
            for (String sectionName : jsonSectionList) {

                switch (sectionName) {
                    case "ClaimDetails":
                        request.put("ClaimDetails", getClaimDetailsSectionDataAsJSON(coverCode, riskType, typeOfLossCode));
                        break;
                    case "ClaimantDetails":
                        request.put("ClaimantDetails", getClaimantDetailsSectionDataAsJSON());
                        break;
                    case "BodilyInjuryDetails":
                        request.put("BodilyInjuryDetails", getBodilyInjuryDetailsSectionDataAsJSON());
                        break;
                    case "PropertyDetails":
                        request.put("PropertyDetails", getPropertyDetailsSectionDataAsJSON());
                        break;
                    case "DriverDetails":
                        request.put("DriverDetails", getDriverDetailsSectionDataAsJSON());
                        break;
                    case "TPDriverDetails":
                        request.put("TPDriverDetails", getTPIDriverDetailsSectionDataAsJSON());
                        break;
                    case "VehicleDetails":
                        request.put("VehicleDetails", getVehicleDetailsSectionDataAsJSON());
                        break;
                    case "TPIDetails":
                        // Request keys differ from the section names for TPI and recovery, which
                        // are sent as ThirdPartyInsuranceDetails and Recovery.
                        request.put("ThirdPartyInsuranceDetails", getTPIDetailsSectionDataAsJSON());
                        break;
                    case "RecoveryDetails":
                        request.put("Recovery", getRecoveryDetailsSectionDataAsJSON());
                        break;
                    case "ReserveDetails":
                        // The reserve and expense sections receive the cover and risk codes from
                        // the master row.
                        request.put("ReserveDetails", getReserveDetailsDataAsJSON(coverCode, riskType));
                        break;
                    case "ExpensesDetails":
                        request.put("ExpensesDetails", getExpenseDetailsDataAsJSON(coverCode, riskType));
                        break;
                }

            }

            inputObject.put("request", request);

            consoleLogger.generateLog("Hitting generateClaim socketReqJSON req :> " + inputObject, "ADNIC", "ADNIC");

            Date requestTimestamp = new Date();
            String output = new CommonUtils().connectToSocket(inputObject.toString());
            consoleLogger.generateLog("generateClaim socketReqJSON res :> " + output, "ADNIC", "ADNIC");

            JSONObject socketResponseJSON = (JSONObject) new JSONParser().parse(output);
            consoleLogger.generateLog("responseJSON :> " + socketResponseJSON, "ADNIC", "ADNIC");

            //deleting api data in database
            query = "delete  FROM NG_ADNIC_API_DETAILS WHERE winame = '" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' and api = '" + "GenerateClaim" + "'";
            // The previous GenerateClaim log row is deleted before the insert, so each attempt,
            // including failures, replaces it.
            int result = executeQuery(query);
            consoleLogger.generateLog( "Result : " + result, "ADNIC", "ADNIC");

            //creating entry of api details in database
            query = "INSERT INTO NG_ADNIC_API_DETAILS (winame,api,request,response,timeTaken, request_time , response_time) " +
                    "VALUES ('" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "','" + "GenerateClaim" + "','" +
                    inputObject.toJSONString().replace("'", "''") + "','" + String.valueOf(output).replace("'", "''") + "' , " + socketResponseJSON.get("timeTaken") + " , " +
                    "'" + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(requestTimestamp) + "' , '" + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()) + "' )";

            logger.debug("Query : " + query);
            result = iFormReference.saveDataInDB(query);
            logger.debug("result : " + result);

            // Status false is checked only after logging, so the failed exchange is kept in the
            // log.
            if (socketResponseJSON.get("status").toString().equalsIgnoreCase("false")) {
                throw new CustomException("Error occurred while generating claim");
            }

            JSONObject claimDataReponse = (JSONObject) socketResponseJSON.get("NG_GENERATE_CLAIM_DATA_RESPONSE");
            // String.valueOf turns a missing claim number into "null", which the check below
            // treats like the error flag.
            claimNo = String.valueOf(claimDataReponse.get("OUT_CLAIM_NO"));
            claimReferenceNo = String.valueOf(claimDataReponse.get("OUT_CLAIM_REF_NO"));

            if (claimDataReponse.get("IS_ERROR").toString().equalsIgnoreCase("true") || claimNo.equals("null")) {
                String coreErrorMessage = (String) claimDataReponse.get("ERROR_MESAGE");
                String errorMessage = "Claim no. not generated in core.";

                if (coreErrorMessage != null) {
                    // The core's message and transaction id are appended when present, with the id
                    // marked bold for display.
                    errorMessage = errorMessage + " Error from core: " + coreErrorMessage + ". Txn Id: <b>" + claimDataReponse.get("TXN_ID") + "</b>";
                }

                throw new CustomException(errorMessage);
            }

            // Form and work item table both receive the claim number; Claim_Status and
            // Claim_SubStatus are set only on this success path.
            iFormReference.setValue("ClaimNo" , claimNo);
            finalResponseJSON.put("status", "success");
            finalResponseJSON.put("claimNo", claimNo);
            finalResponseJSON.put("message", "The Claim has been Generated. Please note Claim No. <b>" + claimNo + "</b>");
            iFormReference.setValue("Claim_Status" , "Registered");
            iFormReference.setValue("Claim_SubStatus" , "Active");

            // update generated claim no.
            query = "UPDATE NG_ADNIC_MC_EXT_TABLE SET claimNo = '" + claimNo.replace("'", "''") + "' , claimReferenceNo = '" + claimReferenceNo.replace("'", "''") + "'  WHERE WI_Name = '" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "'";
            consoleLogger.generateLog( "query :" + query, "ADNIC", "ADNIC");
            result = executeQuery(query);
            consoleLogger.generateLog( "record result updated :" + result, "ADNIC","ADNIC");

            executeQuery(query);


        } catch (CustomException e){
            logger.error("CustomException  while generate claim ",e);
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", e.getMessage());
        }catch (UserNotAuthorizedException e) {
            logger.error("UserNotAuthorizedException  while generate claim ",e);
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", e.getMessage());
        }
        catch (Exception e) {
            logger.error("Exception occurred while generate claim ", e);
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", "Some Error Occurred.");
        }

        return finalResponseJSON;
    }





	/**
	 * Builds the ClaimDetails section. It includes sequence numbers from the first subform and
	 * cover row, the core user name, the source system, flags as "true" or "false", loss, location
	 * and report values from the form, and the given codes. Its claim number is taken from a
	 * matching earlier claim when one exists, and otherwise from this work item.
	 */
	public JSONObject getClaimDetailsSectionDataAsJSON(String coverCode, String riskType, String typeOfLossCode) {
		JSONObject claimDetails = new JSONObject();
		String wiName = iFormReference.getObjGeneralData().getM_strProcessInstanceId();

		String query = "SELECT TOP 1 vehicle_sequence_no,policy_id FROM NG_ADNIC_SEARCH_POLICY_SUBFORM a, NG_ADNIC_Cover_Details b "
				+ "WHERE a.winame = '" + escapeSqlLiteral(wiName) + "' and a.ChildMapping = b.SubChildMapping ";

		List<List<String>> resultList = getDataFromDataBase(query);

		consoleLogger.generateLog("query : " + query, className, className);
		consoleLogger.generateLog("resultList : " + resultList, className, className);
		consoleLogger.generateLog("UserNameInCore " + iFormReference.getUserName(), className, className);

		// General Details Sqns


		claimDetails.put("NewgenWorkItemNumber", wiName);
		// An empty join result throws IndexOutOfBoundsException out of this method and into
		// generateClaim's generic catch.
		claimDetails.put("VehicleSeqNumber", resultList.get(0).get(0));
		claimDetails.put("PolicySeqNumber", resultList.get(0).get(1));
		claimDetails.put("UserNameInCore", getUserNameForCore(getControlValue("SOURCE_SYSTEM")));
		claimDetails.put("SourceSystem", iFormReference.getValue("SOURCE_SYSTEM"));
		// Legal, Recovery and Salvage become "true" only for a control value of true in any case;
		// anything else, including "", gives "false".
		claimDetails.put("Legal", (iFormReference.getValue("Q_CLAIM_DETAILS_Is_Legal").toString()
				.equalsIgnoreCase("true")) ? "true" : "false");
		claimDetails.put("Recovery", (iFormReference.getValue("Q_CLAIM_DETAILS_recovery").toString()
				.equalsIgnoreCase("true")) ? "true" : "false");
		claimDetails.put("Salvage", (iFormReference.getValue("Q_CLAIM_DETAILS_salvage").toString()
				.equalsIgnoreCase("true")) ? "true" : "false");
		claimDetails.put("IntimationReceivedDate", iFormReference.getValue("intimation_date"));
		claimDetails.put("CountryOfLoss", iFormReference.getValue("Q_CLAIM_DETAILS_area_of_loss"));
		claimDetails.put("Area", iFormReference.getValue("Q_CLAIM_DETAILS_claim_area"));
		claimDetails.put("Cityloss", iFormReference.getValue("Q_CLAIM_DETAILS_Accident_Location"));
		// The notifier id comes from the master for the current workstep and source system. An
		// unmapped notifier throws CustomException, which generateClaim reports.
		claimDetails.put("RequestNotifiedBy", getRequestNotifiedByIdForClaimDetails());
		claimDetails.put("CauseOfLoss", iFormReference.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss"));
		claimDetails.put("NatureofLoss", iFormReference.getValue("Q_CLAIM_DETAILS_Secondary_Cause"));
		claimDetails.put("CoverCode", coverCode);
		claimDetails.put("DamageType", riskType);
		claimDetails.put("TypeOfLoss", typeOfLossCode);
		claimDetails.put("DateofLoss", iFormReference.getValue("Q_CLAIM_DETAILS_Date_Of_Loss"));
		claimDetails.put("TimeofLoss", iFormReference.getValue("Q_CLAIM_DETAILS_Time_Of_Loss"));
		claimDetails.put("AccidentReportNumber", iFormReference.getValue("PoliceReportNo"));
		claimDetails.put("AccidentReportDate", iFormReference.getValue("PoliceReportDate"));
		claimDetails.put("EventCode", iFormReference.getValue("Q_CLAIM_DETAILS_event_code"));
		claimDetails.put("ClaimantisInsured", iFormReference.getValue("Q_CLAIM_DETAILS_Claimant_is_Insured"));
		claimDetails.put("ExpectedRecoveyAmount", iFormReference.getValue("Q_EXPENSE_DETAILS_xpected_rcvry_amnt"));
		claimDetails.put("SalvageOSAmount", iFormReference.getValue("Q_EXPENSE_DETAILS_salvage_amnt"));
		claimDetails.put("Responsibility", iFormReference.getValue("Q_CLAIM_DETAILS_Responsibility"));
		
		query = "SELECT ClaimNo,claimReferenceNo FROM NG_ADNIC_MC_EXT_TABLE  WHERE wi_name = '" + escapeSqlLiteral(iFormReference.getObjGeneralData().getM_strProcessInstanceId()) + "'";
		resultList = getDataFromDataBase(query);
		logger.info(" ClaimNo,claimReferenceNo query : " + query + " , resultList " + resultList);
		// A database null and the text "null" both count as absent and give an empty ClaimNumber
		// or ClaimRefNumber.
		if (!resultList.isEmpty() && resultList.get(0).get(0) != null &&  !resultList.get(0).get(0).equals("null")) {
			claimDetails.put("ClaimNumber", resultList.get(0).get(0));
		} else {
			claimDetails.put("ClaimNumber", "");
		}

		if (!resultList.isEmpty() && resultList.get(0).get(1) != null && !resultList.get(0).get(1).equals("null")) {
			claimDetails.put("ClaimRefNumber", resultList.get(0).get(1));
		} else {
			claimDetails.put("ClaimRefNumber", "");
		}
		
		// Looks for another work item with the same chassis, policy, police report, loss date and
		// time that already has a claim number. If one is found, its number replaces ClaimNumber.
		query = "SELECT DISTINCT  b.ClaimNo,d.chassis_no "
				+ "\tFROM NG_ADNIC_MC_EXT_TABLE B,NG_ADNIC_MC_EXT_TABLE c,NG_ADNIC_SEARCH_POLICY_SUBFORM d,NG_ADNIC_SEARCH_POLICY_SUBFORM e WITH (nolock)"
				+ "\tWHERE  c.wi_Name<>b.WI_Name and b.wi_name=d.winame  and c.wi_name=e.winame and d.winame<>e.winame"
				+ "\tand d.chassis_no=e.chassis_no AND B.PolicyNo=c.PolicyNo AND B.policereportNo=c.policereportNo AND B.DateOfLoss=c.DateOfLoss AND B.TIME_OF_LOSS=c.TIME_OF_LOSS"
				+ "\tAND b.ClaimNo IS NOT NULL AND c.WI_Name='" + escapeSqlLiteral(iFormReference.getObjGeneralData().getM_strProcessInstanceId())+"'";
		resultList = getDataFromDataBase(query);
		logger.info(" ClaimNo,claimReferenceNo query : " + query + " , resultList " + resultList);
		if (!resultList.isEmpty() && resultList.get(0).get(0) != null &&  !resultList.get(0).get(0).equals("null")) {
			claimDetails.put("ClaimNumber", resultList.get(0).get(0));
		} 
		
		return claimDetails;
	}

	/**
	 * Individuals, party type "I", send gender and birth date, while any other type sends them
	 * blank. onClickCheckboxIsClaimantInsured stores "I" or "F" in this control.
	 */
	public JSONObject getClaimantDetailsSectionDataAsJSON() {
		JSONObject claimantDetails = new JSONObject();

		String partyType = (String) iFormReference.getValue("Q_CLAIMANT_DETAILS_Party_Type");

		if (partyType.equals("I")) {
			claimantDetails.put("FirstName", iFormReference.getValue("first_name"));
			claimantDetails.put("LastName", iFormReference.getValue("last_name"));
			claimantDetails.put("Gender", iFormReference.getValue("Q_CLAIMANT_DETAILS_Gender"));
			claimantDetails.put("DateofBirth", iFormReference.getValue("Q_CLAIMANT_DETAILS_date_of_birth"));
		} else {
			claimantDetails.put("FirstName", iFormReference.getValue("first_name"));
			claimantDetails.put("LastName", iFormReference.getValue("last_name"));
			claimantDetails.put("Gender", "");
			claimantDetails.put("DateofBirth", "");
		}

		claimantDetails.put("PartyType", partyType);

		return claimantDetails;
	}

	/**
	 * Copies four TPI controls into the section that generateClaim sends as
	 * ThirdPartyInsuranceDetails.
	 */
	public JSONObject getTPIDetailsSectionDataAsJSON() {
		JSONObject thirdPartyDetails = new JSONObject();

		thirdPartyDetails.put("AccountBranch", iFormReference.getValue("Q_TPI_DETAILS_account_branch"));
		thirdPartyDetails.put("CompanyCode", iFormReference.getValue("Q_TPI_DETAILS_Company_code"));
		thirdPartyDetails.put("CompanyName", iFormReference.getValue("Q_TPI_DETAILS_Company_Name"));
		thirdPartyDetails.put("PolicyNo", iFormReference.getValue("Q_TPI_DETAILS_Policy_No"));

		return thirdPartyDetails;
	}

	public JSONObject getRecoveryDetailsSectionDataAsJSON() {
		JSONObject recoveryDetails = new JSONObject();

		String recoveryType = (String) iFormReference.getValue("type_of_recovery");

		logger.debug(" recoveryType :> " + recoveryType);

		// PolicyNo is added only when a recovery type is chosen, meaning not null, "" or "0"; the
		// other fields are sent either way.
		if (recoveryType != null && !recoveryType.equals("") && !recoveryType.equals("0")) {
			recoveryDetails.put("PolicyNo", iFormReference.getValue("Q_Third_Party_Vehicle_Policy_Number"));
		}

		recoveryDetails.put("DateofBirth", iFormReference.getValue("Q_Third_Party_Vehicle_date_of_birth"));
		recoveryDetails.put("FirstName", iFormReference.getValue("Q_Third_Party_Vehicle_First_Name"));
		recoveryDetails.put("LastName", iFormReference.getValue("Q_Third_Party_Vehicle_Last_Name"));
		recoveryDetails.put("Gender", iFormReference.getValue("Q_Third_Party_Vehicle_gender"));
		recoveryDetails.put("CompanyCode", iFormReference.getValue("Q_Third_Party_Vehicle_Company_code"));
		recoveryDetails.put("CompanyName", iFormReference.getValue("Q_Third_Party_Vehicle_Insurance_Company_Name"));
		recoveryDetails.put("PlateNo", iFormReference.getValue("Q_Third_Party_Vehicle_Vehicle_Plate_Number"));
		recoveryDetails.put("ChassisNo", iFormReference.getValue("Q_Third_Party_Vehicle_chasis_number"));
		recoveryDetails.put("Make", iFormReference.getValue("Q_Third_Party_Vehicle_Make_of_Vehicle"));
		recoveryDetails.put("Model", iFormReference.getValue("Q_Third_Party_Vehicle_Model_of_Vehicle"));
		recoveryDetails.put("TypeOfRecovery", recoveryType);
		recoveryDetails.put("AccountBranch", iFormReference.getValue("Q_Third_Party_Vehicle_account_branch"));

		return recoveryDetails;
	}

	/**
	 * IsDriverInsured is Yes when the OD driver is the insured and No otherwise, and a null
	 * control throws. The gender key is upper-case GENDER, unlike the other sections.
	 */
	public JSONObject getDriverDetailsSectionDataAsJSON() {
		JSONObject driverDetails = new JSONObject();

		driverDetails.put("IsDriverInsured",
				(iFormReference.getValue("Q_OD_DRIVER_DETAILS_Is_DriveSameasInsured").toString()
						.equalsIgnoreCase("true")) ? "Yes" : "No");
		driverDetails.put("FirstName", iFormReference.getValue("Q_OD_DRIVER_DETAILS_FirstName"));
		driverDetails.put("LastName", iFormReference.getValue("Q_OD_DRIVER_DETAILS_LastName"));
		driverDetails.put("DateofBirth", iFormReference.getValue("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth"));
		driverDetails.put("GENDER", iFormReference.getValue("Q_OD_DRIVER_DETAILS_Gender"));
		driverDetails.put("Age", iFormReference.getValue("Q_OD_DRIVER_DETAILS_Driver_Age"));
		driverDetails.put("LicenseNo", iFormReference.getValue("Q_OD_DRIVER_DETAILS_Driver_License_No"));
		driverDetails.put("LicensePlaceOfIssue",
				iFormReference.getValue("Q_OD_DRIVER_DETAILS_Driver_License_Place_Of_Issue"));
		driverDetails.put("LicenseExpiryDate", iFormReference.getValue("Q_OD_DRIVER_DETAILS_License_Expiry_Date"));
		driverDetails.put("TCNumber", iFormReference.getValue("Q_OD_DRIVER_DETAILS_TC_number"));

		return driverDetails;
	}

	/**
	 * TP driver values, with the same keys as the OD section except IsDriverInsured, and with
	 * Gender in mixed case.
	 */
	public JSONObject getTPIDriverDetailsSectionDataAsJSON() {
		JSONObject driverDetails = new JSONObject();

		driverDetails.put("FirstName", iFormReference.getValue("Q_TP_DRIVER_DETAILS_first_name"));
		driverDetails.put("LastName", iFormReference.getValue("Q_TP_DRIVER_DETAILS_last_name"));
		driverDetails.put("DateofBirth", iFormReference.getValue("Q_TP_DRIVER_DETAILS_Date_Of_Birth"));
		driverDetails.put("Gender", iFormReference.getValue("Q_TP_DRIVER_DETAILS_Gender"));
		driverDetails.put("Age", iFormReference.getValue("Q_TP_DRIVER_DETAILS_Age"));
		driverDetails.put("LicenseNo", iFormReference.getValue("Q_TP_DRIVER_DETAILS_License_No"));
		driverDetails.put("LicensePlaceOfIssue", iFormReference.getValue("Q_TP_DRIVER_DETAILS_Place_Of_Issue"));
		driverDetails.put("LicenseExpiryDate", iFormReference.getValue("Q_TP_DRIVER_DETAILS_Expiry_Date"));
		driverDetails.put("TCNumber", iFormReference.getValue("Q_TP_DRIVER_DETAILS_tc_number"));

		return driverDetails;
	}

	/**
	 * Four bodily-injury controls copied as they are into the BodilyInjuryDetails section.
	 */
	public JSONObject getBodilyInjuryDetailsSectionDataAsJSON() {
		JSONObject bodilyInjuryDetails = new JSONObject();

		bodilyInjuryDetails.put("Name", iFormReference.getValue("Q_BODILY_DEATH_INJURY_Name"));
		bodilyInjuryDetails.put("Nationality", iFormReference.getValue("Q_BODILY_DEATH_INJURY_Nationality"));
		bodilyInjuryDetails.put("Gender", iFormReference.getValue("Q_BODILY_DEATH_INJURY_gender"));
		bodilyInjuryDetails.put("DateofBirth", iFormReference.getValue("Q_BODILY_DEATH_INJURY_date_of_birth"));

		return bodilyInjuryDetails;
	}

	/**
	 * The property section carries only the description control.
	 */
	public JSONObject getPropertyDetailsSectionDataAsJSON() {
		JSONObject propertyDetails = new JSONObject();

		propertyDetails.put("PropertyDescription", iFormReference.getValue("Q_PROPERTY_Property_Description"));

		return propertyDetails;
	}

	public JSONObject getVehicleDetailsSectionDataAsJSON() {
		JSONObject vehicleDetails = new JSONObject();

		// PlateCategory and PlateCode come from the Registration_No and Sequence_No controls,
		// which onClickCheckboxIsClaimantInsured fills from the subform's plate category and plate
		// code.
		vehicleDetails.put("PlateCategory", iFormReference.getValue("Q_VEHICLE_DETAILS_Registration_No"));
		vehicleDetails.put("PlateCode", iFormReference.getValue("Q_VEHICLE_DETAILS_Sequence_No"));
		vehicleDetails.put("PlateNo", iFormReference.getValue("plate_number"));
		vehicleDetails.put("ChassisNo", iFormReference.getValue("ChassisNo"));
		vehicleDetails.put("Make", iFormReference.getValue("make"));
		vehicleDetails.put("Model", iFormReference.getValue("model"));
		vehicleDetails.put("ManufacturingYear", iFormReference.getValue("Q_VEHICLE_DETAILS_Manuf_Year"));
		vehicleDetails.put("EngineNo", iFormReference.getValue("Q_VEHICLE_DETAILS_Engine_No"));
		vehicleDetails.put("VehicleRegistrationDate",
				iFormReference.getValue("Q_VEHICLE_DETAILS_Vehicle_Registration_Date"));
		vehicleDetails.put("VehicleType", iFormReference.getValue("Q_VEHICLE_DETAILS_Vehicle_Type"));
		vehicleDetails.put("Colour", iFormReference.getValue("Q_VEHICLE_DETAILS_Colour"));
		vehicleDetails.put("TrafficFileNumber", iFormReference.getValue("Q_VEHICLE_DETAILS_traffic_File_Number"));
		vehicleDetails.put("AccountBranch", iFormReference.getValue("Q_VEHICLE_DETAILS_account_branch"));
		vehicleDetails.put("CompanyCode", iFormReference.getValue("Q_VEHICLE_DETAILS_company_code"));
		vehicleDetails.put("CompanyName", iFormReference.getValue("Q_VEHICLE_DETAILS_insrnce_company"));
		vehicleDetails.put("PolicyType", iFormReference.getValue("Q_VEHICLE_DETAILS_policy_type"));
		vehicleDetails.put("PolicyNumber", iFormReference.getValue("Q_VEHICLE_DETAILS_policy_number"));

		return vehicleDetails;
	}

	public String getRequestNotifiedByIdForClaimDetails() {
		String requestNotifiedBy = (String) iFormReference.getValue("CaseNotifiedBy");
		String sourceSystem = (String) iFormReference.getValue("SOURCE_SYSTEM");
		// Maps the notifier name to the core id for the current workstep and source system, and
		// the first ID found is returned.
		String query = "SELECT ID FROM NG_ADNIC_CASE_NOTIFIED_BY_MASTER WHERE workstep = '"
				+ escapeSqlLiteral(iFormReference.getActivityName()) + "' AND  SOURCE_SYSTEM = '" + escapeSqlLiteral(sourceSystem) + "' AND NEWGEN = '"
				+ escapeSqlLiteral(requestNotifiedBy) + "'";
		List<List<String>> resultList = getDataFromDataBase(query);
		consoleLogger.generateLog("query : " + query + " , res : " + resultList, "ADNIC", "ADNIC");
		if (resultList.isEmpty()) {
			throw new CustomException("Invalid selection of Request Notified By with Source System");
		}
		return resultList.get(0).get(0);
	}

	/**
	 * Lists the mandatory documents for the activity and notifier, taken from the document master,
	 * that are absent from the work item's documents grid. Returns JSON with flag (false if any is
	 * missing) and missingDoc, a comma list such as "A,C", and stores that list in
	 * PendingDocument.
	 */
	public String checkMandatoryDoc(IFormReference iformref) {
		JSONObject outPutOb = null;
		String missingDoc = "";
		try {
			String winame = (String) iformref.getValue("WI_Name");
			boolean flag = true;
			outPutOb = new JSONObject();
			String caseNotifiedBy = (String) iformref.getValue("Q_CLAIM_DETAILS_Case_Notified_By");

			String query = "Select * from NG_OIC_Document_MASTER where Process='" + escapeSqlLiteral(iformref.getActivityName())
					+ "' AND CaseNotifiedBy='" + escapeSqlLiteral(caseNotifiedBy) + "' AND Mandatory!='N'";
			consoleLogger.generateLog("Inside mandatory Document check...." + winame, className, className);
			consoleLogger.generateLog("Inside mandatory Document check query " + query, className, className);
			List<List<String>> docfromDB = iformref.getDataFromDB(query);

			String wiName = (String) iformref.getValue("WI_Name");
			String queryDoc = "SELECT DocumentName FROM NG_OIC_DOCUMENTS_GRID WHERE winame='" + escapeSqlLiteral(wiName) + "'";
			consoleLogger.generateLog("query_tranDoc = " + queryDoc, className, className);
			List<List<String>> presentDocs = iformref.getDataFromDB(queryDoc);
			HashSet<String> transactionDoc = new HashSet<String>();
			if (presentDocs != null && !presentDocs.isEmpty()) {
				consoleLogger.generateLog("presentDocs = " + presentDocs.toString(), className, className);
				for (int i = 0; i < presentDocs.size(); i++) {
					transactionDoc.add(presentDocs.get(i).get(0));
				}
				consoleLogger.generateLog("transactionDoc = " + transactionDoc.toString(), className, className);
			} else {
				consoleLogger.generateLog("No documents uploaded / generated", className, className);
			}
			consoleLogger.generateLog("Inside mandatory Document data from db " + docfromDB, className, className);
			for (int i = 0; i < docfromDB.size(); i++) {
				List<String> tempList = docfromDB.get(i);
				// The document name is the master's third column by position. Matching is exact
				// and case-sensitive because a HashSet is used.
				if (!transactionDoc.contains(tempList.get(2))) {

					if (missingDoc.equalsIgnoreCase(""))
						missingDoc += tempList.get(2);
					else
						missingDoc += "," + tempList.get(2);

					flag = false;
				}
				consoleLogger.generateLog("Inside mandatory Document in loop " + docfromDB.get(i), className, className);
			}
			consoleLogger.generateLog("Inside mandatory Document missingDoc " + missingDoc + " falg" + flag, className,
					className);
			outPutOb.put("flag", flag);
			outPutOb.put("missingDoc", missingDoc);
			consoleLogger.generateLog("Inside mandatory Document RETURN " + outPutOb.toString(), className, className);

		} catch (Exception e) {
			consoleLogger.generateLog("exception " + e.getMessage(), className, className);
		}
		iformref.setValue("PendingDocument", missingDoc);
		return outPutOb.toString();
	}

	/**
	 * Sets IsBelowThreshold1 to "Y" when the value in ReserveTable row 0, column 3 exceeds the
	 * repair condition's threshold, and "N" otherwise. Any lookup or parse error also gives "N".
	 * For example, 6000 against 5000 gives Y, and 5000 against 5000 gives N.
	 */
	public void thresholdOfRepairType(IFormReference iformref) {
		try {

			String activityName = iformref.getActivityName();
			String repairCond = (String) iformref.getValue("Q_REPAIRER_DETAILS_Repair_Condition");
			consoleLogger.generateLog("thresholdOfRepairType..1." + activityName, className, className);
			String query = "SELECT threhold FROM NG_OIC_Threshold_limit WHERE Repair_Condition='" + escapeSqlLiteral(repairCond) + "'";
			List<List<String>> threshold = iformref.getDataFromDB(query);
			consoleLogger.generateLog("thresholdOfRepairType..." + threshold.get(0).get(0), className, className);
			String standardrev = iformref.getTableCellValue("ReserveTable", 0, 3);
			if (Float.parseFloat(standardrev) > Float.parseFloat(threshold.get(0).get(0)))
				iformref.setValue("IsBelowThreshold1", "Y");
			else
				iformref.setValue("IsBelowThreshold1", "N");
			consoleLogger.generateLog("thresholdOfRepairType..." + standardrev, className, className);
		} catch (Exception e) {
			consoleLogger.generateLog("thresholdOfRepairType err..." + e.getMessage(), className, className);
			iformref.setValue("IsBelowThreshold1", "N");
		}
	}

	/**
	 * Fills repairer phone, contact person, email and address from the master row matching code,
	 * condition and location. No match throws IndexOutOfBoundsException to the caller.
	 */
	public void repairerTab(IFormReference arg0) {
		String repairerCondition = (String) (String) arg0.getValue("Q_REPAIRER_DETAILS_Repair_Condition");
		String repairerLocation = (String) (String) arg0.getValue("Q_REPAIRER_DETAILS_Repairer_Location");
		String repairerName = (String) (String) arg0.getValue("Q_REPAIRER_DETAILS_Repairer_Name");
		String queryRepairer = "SELECT Phone_No,Contact_Details,Repairer_Email,Repairer_Address FROM NG_OIC_Repairer_MASTER WHERE PTY_PARTY_CODE= '"
				+ escapeSqlLiteral(repairerName) + "' and  Repair_Condition='" + escapeSqlLiteral(repairerCondition) + "' and Repairer_Location='"
				+ escapeSqlLiteral(repairerLocation) + "'";
		List<List<String>> dataRepairerList = arg0.getDataFromDB(queryRepairer);
		arg0.setValue("Q_REPAIRER_DETAILS_RepairerContactNo", dataRepairerList.get(0).get(0));
		arg0.setValue("Q_REPAIRER_DETAILS_RepairerContactPerson", dataRepairerList.get(0).get(1));
		arg0.setValue("Q_REPAIRER_DETAILS_Repairer_Email_Address", dataRepairerList.get(0).get(2));
		arg0.setValue("Q_REPAIRER_DETAILS_Repairer_Address", dataRepairerList.get(0).get(3));
		consoleLogger.generateLog("Query output" + dataRepairerList, className, className);

	}

	/**
	 * Unlike the other escape helpers, a null stays null here, and string concatenation then
	 * writes the text null inside the quotes.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	

	
    /**
     * When the work item's minorline column is true in any case, the privileged-customer box is
     * ticked and disabled; otherwise nothing changes. A missing work item row throws.
     */
    public void priviliged(IFormReference formObject){
    	String query ="Select minorline from NG_OIC_MC_EXT_TABLE where wi_name='"+escapeSqlLiteral((String)formObject.getValue("WI_Name"))+"'";
    	List<List<String>> minorLinevaluefromDB = formObject.getDataFromDB(query);
    	consoleLogger.generateLog("standard_reserve - " + minorLinevaluefromDB.toString(), className, className);
    	String minorLineVlue = minorLinevaluefromDB.get(0).get(0);
    	consoleLogger.generateLog("minorline value "+minorLineVlue,className,className);
    	if(minorLineVlue.equalsIgnoreCase("true")) {
    		formObject.setValue("Q_CLAIMANT_DETAILS_Priveleged_Customerr", "true");
    		formObject.setStyle("Q_CLAIMANT_DETAILS_Priveleged_Customerr", "disable", "true");
    	}
    	
    }
    
    /**
     * Acts only for OD notifications; other notifiers leave the claimant fields alone. Both socket
     * helpers run before the checkbox is read, even when the fields are only going to be cleared,
     * and their parse errors propagate to the caller.
     */
    public void clickPrivCust(IFormReference formObject) throws org.json.simple.parser.ParseException  {
    	// For a privileged customer fill the claimant fields from the policy and claimant details,
    	// otherwise clear them
    	
    	String caseNotifiedBy = (String) formObject.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
    	// for OD customer
    	if(caseNotifiedBy.equals("OD")) {

			JSONObject json = fetchPolicyHelper();
    	
    		JSONObject json1 = fetchClaimantDetailHelper();

			if (((String) formObject.getValue("Q_CLAIMANT_DETAILS_Priveleged_Customerr")).equals("true")) {
				formObject.setValue("Q_CLAIMANT_DETAILS_Claimant_Name", (String) json.get("TheInsured"));
				formObject.setValue("Q_CLAIMANT_DETAILS_ClaimantNationalID",
						(String) json1.get("Q_CLAIMANT_DETAILS_ClaimantNationalID"));
				formObject.setValue("Q_CLAIMANT_DETAILS_Claimant_Email_ID",
						(String) json1.get("Q_CLAIMANT_DETAILS_Claimant_Email_ID"));
				formObject.setValue("Q_CLAIMANT_DETAILS_Claimant_Mobile_no",
						(String) json1.get("Q_CLAIMANT_DETAILS_Claimant_Mobile_no"));
				formObject.setValue("Q_CLAIMANT_DETAILS_IBAN_Details",
						(String) json1.get("Q_CLAIMANT_DETAILS_IBAN_Details"));
			} else {
				String[] controlId = { "Q_CLAIMANT_DETAILS_Claimant_Name", "Q_CLAIMANT_DETAILS_ClaimantNationalID",
						"Q_CLAIMANT_DETAILS_Claimant_Email_ID", "Q_CLAIMANT_DETAILS_Claimant_Mobile_no",
						"Q_CLAIMANT_DETAILS_IBAN_Details" };
				
				for (int i = 0; i < controlId.length; i++) {
					formObject.setValue(controlId[i], "");
					}
			}

		}

    }
    /**
     * Hides tabs 4, 6, 7 and 15 of tab1 and the claim sections, and enables button30.
     */
    public void showHideOnChange(IFormReference ifr) {
    	
    	ifr.setTabStyle("tab1", "4", "visible", "false");
		ifr.setTabStyle("tab1", "6", "visible", "false");
		ifr.setTabStyle("tab1", "7", "visible", "false");
		ifr.setTabStyle("tab1", "15", "visible", "false");
		
		ifr.setStyle("ExistingClaimCheck", "visible", "false");
		ifr.setStyle("DuplicateClaim", "visible", "false");
		ifr.setStyle("ClaimantDetails", "visible", "false");
		ifr.setStyle("TPDriverDetails", "visible", "false");
		ifr.setStyle("ODDriverDetails", "visible", "false");
		ifr.setStyle("VehicalDetails", "visible", "false");
		ifr.setStyle("Property", "visible", "false");
		ifr.setStyle("DuplicateClaim", "visible", "false");
		ifr.setStyle("BodilyDeath", "visible", "false");
		ifr.setStyle("RecoveryDetails", "visible", "false");
		ifr.setStyle("TPIDetails", "visible", "false");
		ifr.setStyle("button30", "disable", "false");
		
    }
    
    /**
     * Returns the subform row count for the work item as text.
     */
    public String policyCount(IFormReference fnolObj) {
    	String winame = (String) fnolObj.getValue("WI_Name");
    	
    	String countQuery = "SELECT count(*) FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WiName='"+escapeSqlLiteral(winame)+"'";
    	List<List<String>> countValue = fnolObj.getDataFromDB(countQuery);
    	return countValue.get(0).get(0);
    }
    
    /**
     * Copies the repair condition from the subform into the repairer control, with Dealer mapped
     * to Agency. With several rows the last one wins; with none the control is set to "". Agency
     * also enables the control.
     */
    public void setRepairCond(IFormReference formObject) {
    	String rc = "";
    	String winame = (String) formObject.getValue("WI_Name");
    	String query = "SELECT Repair_Condition FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE winame = '"+escapeSqlLiteral(winame)+"'";
    	List<List<String>> rows = formObject.getDataFromDB(query);
    	
    	for (List<String> row : rows) {
    		rc = row.get(0);
    	}
    	
    	if(rc.equalsIgnoreCase("Dealer")) {
    		rc = "Agency";
    	}
    	
    	formObject.setValue("Q_REPAIRER_DETAILS_Repair_Condition", rc);
    	
    	if(rc.equalsIgnoreCase("Agency")) {
    		formObject.setStyle("Q_REPAIRER_DETAILS_Repair_Condition", "disable", "false");
    	}
    	
    }
    
    /**
     * Sets a fast-track approval or a hold from the standard reserve for the notifier and cause of
     * loss. Death cases force 200000. For non-government property, an amount below 5000 fills the
     * approved amount and today's date, and an amount above 5000 sets Decision to Hold with a
     * fixed reason and locks both fields. Exactly 5000 triggers neither, and government property
     * skips both.
     */
    public void damagesBelow5000(IFormReference ifr) {
    		
    		String caseNotifiedBy = (String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
    		String causeOfLoss = (String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss");
    		// The nested query maps the cause-of-loss code to its type of loss, which keys the
    		// reserve master. The first reserve row is parsed, so no match throws.
    		String standardReserveQuery = "SELECT StdReserve FROM NG_OIC_Reserve_Master WHERE CaseNotifiedBy='"+escapeSqlLiteral(caseNotifiedBy)+"' AND CauseOfLossType=(SELECT TypeOfLoss FROM NG_OIC_COL_Master WHERE CaseNotifiedBy='"+escapeSqlLiteral(caseNotifiedBy)+"' AND COLCode='"+escapeSqlLiteral(causeOfLoss)+"');";
    		consoleLogger.generateLog("standard_reserve_query - " + standardReserveQuery, className, className);
    		List<List<String>> standardReserve = ifr.getDataFromDB(standardReserveQuery);
    		consoleLogger.generateLog("standard_reserve - " + standardReserve.toString(), className, className);
    		float stdReserve = Float.parseFloat(standardReserve.get(0).get(0));
    		
    		if(ifr.getValue("Q_BODILY_DEATH_INJURY_Death_Case").equals("true")){
    			stdReserve = 200000;	
    		}
    		
    		String govtProp = (String) ifr.getValue("Q_PROPERTY_is_govermentProperty");
    		
    		if(stdReserve<5000 && (govtProp.equalsIgnoreCase("false") || govtProp.equalsIgnoreCase(""))){
    			// For example, a reserve of 3000 is written as "3000.0".
    			ifr.setValue("Q_PROPERTY_Approved_Amount", Float.toString(stdReserve));
    			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    			Date date = new Date();
    			
    			    String today = dateFormat.format(date.getTime());
    			
    			ifr.setValue("Q_PROPERTY_Date_of_Approval", today);
    			
    		}
    		
    		if(stdReserve>5000 && (govtProp.equalsIgnoreCase("false") || govtProp.equalsIgnoreCase(""))){
    		
    			// decisionFunc runs after Hold is set, so Hold_Reason becomes visible before it is
    			// filled and disabled.
    			ifr.setValue("Decision","Hold");
    			decisionFunc(ifr);
    			ifr.setValue("Hold_Reason", "Quote for Assessors Pending");
    			ifr.setStyle("Decision", "disable", "true");
    			ifr.setStyle("Hold_Reason", "disable", "true");
    		}
    		
    	}
    
    /**
     * Picks a surveyor for the chosen repairer, location and type. The master row lists surveyors
     * as one comma-separated string with a single threshold. The remaining capacity after this
     * allocation is written to two controls, and Allocate_To is updated in the work item table.
     * With no master row or no free surveyor, allocateTo stays "" and capacity stays 0.
     */
    public void surveyAllocation(IFormReference surveyObj) {
    	
    	 String repairerLocation = (String)(String)surveyObj.getValue("Q_REPAIRER_DETAILS_Repairer_Location");
		 String repairerName = (String)(String)surveyObj.getValue("Q_REPAIRER_DETAILS_Repairer_Name");
		 String repairerType = (String)(String)surveyObj.getValue("Q_REPAIRER_DETAILS_RepairerType");
		 String winame = (String) surveyObj.getValue("WI_Name");
	
		 int surveyThreshold = 0;
		 int availCapacity = 0;
		 String surveyor="";
		 String allocateTo="";
		 int usedCap;
		 int allocated = 0;
		 List<List<String>> totalCapacity;
		 String totalCapacityQuery = "SELECT Top(1) Surveyor, Surveyor_Threshold FROM NG_OIC_Repairer_MASTER with(nolock) WHERE PTY_PARTY_CODE = '"
				   + escapeSqlLiteral(repairerName) + "' and Repairer_Location='" + escapeSqlLiteral(repairerLocation) + "' and Repair_Type='" + escapeSqlLiteral(repairerType) + "'";
		 totalCapacity = surveyObj.getDataFromDB(totalCapacityQuery);
		 List<List<String>> usedCapacity;
		 // allocate the first surveyor whose count of today's entries is below the threshold
		 for (int i = 0; i < totalCapacity.size(); i++) {					 
			 // Top(1) gives at most one row, and the loop reads row 0 each time.
			 surveyor = totalCapacity.get(0).get(0);
			 surveyThreshold = Integer.parseInt(totalCapacity.get(0).get(1));
			 
			 String[] survey = surveyor.split(",");
			 for (int j = 0; j < survey.length; j++) {
				 if(allocated==0)
				 {
				 String usedCapQuery = "SELECT count(*) FROM NG_OIC_REPAIRER_DETAILS with (nolock) WHERE convert(VARCHAR,NG_OIC_REPAIRER_DETAILS.entry_DATE,103)= Convert(varchar,getdate(),103) AND Surveyor='"
					   + escapeSqlLiteral(survey[j]) + "'";
				 usedCapacity = surveyObj.getDataFromDB(usedCapQuery);
				 usedCap = Integer.parseInt(usedCapacity.get(0).get(0));
				 // For example, with surveyors S1,S2 and threshold 5, S1 at 5 entries is skipped
				 // and S2 at 2 is chosen. Available capacity is then 5 − 2 − 1 = 2, counting this
				 // allocation.
				 if (usedCap < surveyThreshold) {
					allocateTo = survey[j];
					availCapacity = (surveyThreshold - usedCap) - 1;
					allocated=1;
				 }
				 }
			 }
		 }
		 surveyObj.setValue("Q_REPAIRER_DETAILS_S_AvailableCapacity", Integer.toString(availCapacity));
		 surveyObj.setValue("Q_REPAIRER_DETAILS_Surveyor", allocateTo);
		 // The UPDATE is sent through getDataFromDB, and its returned rows are not read.
		 surveyObj.getDataFromDB("update NG_OIC_MC_EXT_TABLE set "
			        + "Allocate_To='" + escapeSqlLiteral(allocateTo) + "' where WI_Name='" + escapeSqlLiteral(winame) + "'");
		 consoleLogger.generateLog("Inside Surbv...."+surveyObj.getValue("Allocate_To"), className, className);
		 
		 surveyObj.setValue("SurveyThreshold", Integer.toString(availCapacity));
    	
    }
    
  /*=================================================================================================
    	PURPOSE			: To load various section conditionally in Claim Details tab.
    	Input			: Request Notified By => CaseNotifiedBy
    					  Recovery Selected => Q_CLAIM_DETAILS_recovery
    					  Accident Type => Q_CLAIM_DETAILS_Accident_Type
    					  Type of Loss => Q_CLAIM_DETAILS_TypeofLoss
    					  Co-Insurance => co_insurance
    					  Demo Policy => demo_policy
    					  
    	return			: "false" when no section rule is found, else "true"
    	Function Flow	: This section is used to load the sections with specific conditions.
   =================================================================================================*/

    public String loadSectionsConditionallyInClaimDetailsTab(IFormReference formObject)
    {
    	// Hides every conditional claim section first, so only the sections chosen below end up
    	// visible. Co-insurance shows only TPI details and returns "true". A demo policy returns
    	// "true" with everything hidden. Otherwise the master row for notifier, cover, damage
    	// type, recovery Y/N and source system lists sections separated by "##", and "false" means
    	// no row matched.
    	formObject.setStyle("ClaimantDetails", "visible", "false");
	  	formObject.setStyle("ODDriverDetails", "visible", "false");
	  	formObject.setStyle("VehicalDetails", "visible", "false");
	  	formObject.setStyle("BodilyDeath", "visible", "false");
	  	formObject.setStyle("Property", "visible", "false");
	  	formObject.setStyle("TPIDetails", "visible", "false");
	  	formObject.setStyle("RecoveryDetails", "visible", "false");
	  	formObject.setStyle("ExistingClaimCheck", "visible", "false");
	  	formObject.setStyle("DuplicateClaim", "visible", "false");
	  	formObject.setStyle("TPDriverDetails", "visible", "false");
	  	
    	String requestNotifiedBy = (String)formObject.getValue("CaseNotifiedBy");		// CaseNotifiedBy
    	String sourceSystem = (String)formObject.getValue("SOURCE_SYSTEM");
    	
    	String recoverySelected = (String)formObject.getValue("Q_CLAIM_DETAILS_recovery");		// Recovery => Y || N 
    	// The recovery checkbox text is turned into the master's Y/N form; anything other than
    	// true, ignoring case, gives N.
    	if(recoverySelected.equalsIgnoreCase("true"))
    		recoverySelected = "Y";
    	else
    		recoverySelected = "N";
    	
    	String coverDescription = (String)formObject.getValue("Q_CLAIM_DETAILS_Accident_Type");	// Accident Type in Claim Details Tab
    	
    	String damageType = (String)formObject.getValue("Q_CLAIM_DETAILS_TypeofLoss");
    	
    	String coInsurance = (String)formObject.getValue("co_insurance");	// Co-Insurance in Claim Details Tab
    	String demoPolicy = (String)formObject.getValue("demo_policy");		// Demo Policy in Claim Details Tab
    	
    	if(coInsurance.equalsIgnoreCase("true"))
    	{
    		formObject.setStyle("TPIDetails", "visible", "true");
    		return "true";
    	}
    	
    	if(demoPolicy.equalsIgnoreCase("true"))
    	{
    		return "true";
    	}
    	
    	
    	
    	consoleLogger.generateLog("Inside loadSectionsConditionallyInClaimDetailsTab", className, className);
    	consoleLogger.generateLog(requestNotifiedBy, className, className);
    	consoleLogger.generateLog(sourceSystem, className, className);
    	consoleLogger.generateLog(recoverySelected, className, className);
    	consoleLogger.generateLog(coverDescription, className, className);
    	consoleLogger.generateLog(damageType, className, className);
    	
    	String selectQuery = "SELECT Section_names FROM NG_ADNIC_CLAIM_DETAILS_CONDITION_MASTER WHERE Request_notified_by='"+escapeSqlLiteral(requestNotifiedBy)+"' AND COVER_DESCRIPTION='"+escapeSqlLiteral(coverDescription)+"' AND Damage_Type='"+escapeSqlLiteral(damageType)+"' AND Recovery_Selected = '"+escapeSqlLiteral(recoverySelected)+"' AND SOURCE_SYSTEM='"+escapeSqlLiteral(sourceSystem)+"'";
    	consoleLogger.generateLog(selectQuery, className, className);
    	List<List<String>> result = formObject.getDataFromDB(selectQuery);
    	consoleLogger.generateLog(Integer.toString(result.size()), className, className);
    	if(!isEmptyResult(result))
    	{
    		consoleLogger.generateLog(result.get(0).toString(), className, className);
    		// For example, "Claimant Details##OD Driver Details" shows two sections; unknown names
    		// fall to default and are ignored.
    		String[] sectionList = result.get(0).get(0).split("##");
    		for(int i=0;i<sectionList.length;i++)
    		{
    			switch (sectionList[i]) {
				case "Claim Details":
					// ClaimDetails is not among the sections hidden at the start, so this case can
					// only show it.
					formObject.setStyle("ClaimDetails", "visible", "true");
					break;

				case "Claimant Details":
					formObject.setStyle("ClaimantDetails", "visible", "true");
					break;

				case "OD Driver Details":
					formObject.setStyle("ODDriverDetails", "visible", "true");
					break;

				case "TP Vehicle Details":
					formObject.setStyle("VehicalDetails", "visible", "true");
					break;

				// TP and OD vehicle details share the VehicalDetails section.
				case "OD Vehicle Details":
					formObject.setStyle("VehicalDetails", "visible", "true");
					break;

				case "BI/Death Details":
					formObject.setStyle("BodilyDeath", "visible", "true");
					break;

				case "Property Details":
					formObject.setStyle("Property", "visible", "true");
					break;

				case "TPI Details":
					formObject.setStyle("TPIDetails", "visible", "true");
					break;

				case "Recovery Details":
					formObject.setStyle("RecoveryDetails", "visible", "true");
					break;

				case "TP Driver Details":
					formObject.setStyle("TPDriverDetails", "visible", "true");
					break;

				default:
					break;
				}
    		}
    		
    		return "true";
    	}
    	
    	return "false";
    }

    /*=================================================================================================
	PURPOSE : to check whether a query result has no first row.
	Input : query result
	return : true if the result is null, empty or its first row is null
 =================================================================================================*/
    
    public boolean isEmptyResult(List<List<String>> result)
    {
    	// Only the first row is checked; a first row that exists but has no columns still counts
    	// as non-empty.
    	if(result == null || result.size() == 0 || result.get(0) == null)
    	{
    		return true;
    	}
    	
    	else
    		return false;
    } 
   
    /*=================================================================================================
    	PURPOSE			: This function is used to set value in controls in claimant details section.
    	Input			: checkbox => "Is Claimant Insured"
    	return			: "true"
    	Function Flow	: This function is used to set value in controls conditionally.
    				  	- If check box is true, then fetch details from different table based on different fields and set value.
    				  	- If check box is false, then set controls blank.
   =================================================================================================*/

   	public String onClickCheckboxIsClaimantInsured(IFormReference formObject) throws ParseException
   	{
   
		// When Claimant is Insured is ticked, copies insured, contact and vehicle data from the
		// first subform row and claimant identity from the latest linked driver row; unticking
		// clears all of these. Errors are only logged, and "true" is returned whether or not one
		// was caught.
		try{
    	consoleLogger.generateLog("FUNCTION ENTRY: onClickCheckboxIsClaimantInsured", className, className);
    	
    	String isClaimantInsuredSelected = (String)formObject.getValue("Q_CLAIM_DETAILS_Claimant_is_Insured");
    	String wiName = formObject.getObjGeneralData().getM_strProcessInstanceId();
    	
    	if(isClaimantInsuredSelected.equalsIgnoreCase("true"))
    	{
    		// Seventeen columns are read by index 0 to 16. Index 11 is ChildMapping, used only to
    		// find the driver row.
    		String selectQuery = "SELECT Insured,Insured_email,Insured_contact_no,plate_number,chassis_no,make,model,engine_no,Year_of_Manufacture,color,sum_insured,ChildMapping,Type_of_Body,Policy_Type,PlateCategory,PlateCode,RegistrationDate FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE wiName='"+escapeSqlLiteral(wiName)+"'";
    		consoleLogger.generateLog(selectQuery, className, className);
    		List<List<String>> result = formObject.getDataFromDB(selectQuery);
    		consoleLogger.generateLog(Integer.toString(result.size()), className, className);
    		if(!isEmptyResult(result))
    		{
    			consoleLogger.generateLog(result.get(0).toString(), className, className);
    			formObject.setValue("first_name", result.get(0).get(0));
    			formObject.setValue("EMAIL_CLAIMANT", result.get(0).get(1));
    			formObject.setValue("Mobile_no", result.get(0).get(2));
    			formObject.setValue("plate_number", result.get(0).get(3));
    			formObject.setValue("ChassisNo", result.get(0).get(4));
    			formObject.setValue("make", result.get(0).get(5));
    			formObject.setValue("model", result.get(0).get(6));
    			formObject.setValue("Q_VEHICLE_DETAILS_Engine_No", result.get(0).get(7));
    			formObject.setValue("Q_VEHICLE_DETAILS_Manuf_Year", result.get(0).get(8));
    			formObject.setValue("Q_VEHICLE_DETAILS_Colour", result.get(0).get(9));
    			formObject.setValue("Q_VEHICLE_DETAILS_insured_value", result.get(0).get(10));
    			formObject.setValue("Q_VEHICLE_DETAILS_Vehicle_Type", result.get(0).get(12));	
    	        
    			// A policy type of "Individual", in any case, gives party type I, and any other
    			// value gives F. getClaimantDetailsSectionDataAsJSON sends gender and birth date
    			// only for I.
    			if(result.get(0).get(13).equalsIgnoreCase("Individual"))
    			{
    				formObject.setValue("Q_CLAIMANT_DETAILS_Party_Type","I");
    			}
    			else
    			{
    				formObject.setValue("Q_CLAIMANT_DETAILS_Party_Type","F");
    			}
    	         
    	         // Plate category and plate code are stored in the Registration_No and Sequence_No
    	         // controls, which the vehicle section sends as PlateCategory and PlateCode.
    	         formObject.setValue("Q_VEHICLE_DETAILS_Registration_No", result.get(0).get(14));
    	         formObject.setValue("Q_VEHICLE_DETAILS_Sequence_No", result.get(0).get(15));
	            // The registration date is converted from dd-MMM-yy to dd/MM/yyyy only when
	            // present.
	            if(result.get(0).get(16) !=null &&!(result.get(0).get(16).equals(""))) {
	            	formObject.setValue("Q_VEHICLE_DETAILS_Vehicle_Registration_Date",CommonUtils.convertDate(result.get(0).get(16),"dd-MMM-yy","dd/MM/yyyy"));}
    			
    			// Takes the latest driver row for this subform mapping, ordered by
    			// insertionOrderId.
    			String selectQuery2 = "SELECT TOP(1) tc_number,nationality,Date_Of_Birth,emiratesId,gender FROM NG_ADNIC_FETCHPOLICY_DRIVER WHERE SubChildMapping='"+escapeSqlLiteral(result.get(0).get(11))+"' ORDER BY insertionOrderId desc";
    			consoleLogger.generateLog(selectQuery2, className, className);
    			List<List<String>> result2 = formObject.getDataFromDB(selectQuery2);
    			consoleLogger.generateLog(Integer.toString(result2.size()), className, className);
    			if(!isEmptyResult(result2))
    			{
    				consoleLogger.generateLog(result.get(0).toString(), className, className);
    				// The TC number fills both the claimant TC number and the vehicle traffic file
    				// number.
    				formObject.setValue("Q_CLAIMANT_DETAILS_Tc_Number", result2.get(0).get(0));
    				formObject.setValue("Q_VEHICLE_DETAILS_traffic_File_Number",result2.get(0).get(0));
    				formObject.setValue("Q_CLAIMANT_DETAILS_nationality", result2.get(0).get(1));
    				formObject.setValue("Q_CLAIMANT_DETAILS_ClaimantNationalID", result2.get(0).get(3));
    				formObject.setValue("Q_CLAIMANT_DETAILS_date_of_birth", result2.get(0).get(2));
    				formObject.setValue("Q_CLAIMANT_DETAILS_Gender", result2.get(0).get(4));
    			}
    		}
    	}
    	else
    	{
    			// Clearing covers the controls of the fill path, including the party type and
    			// registration fields.
    			formObject.setValue("first_name", "");
    			formObject.setValue("EMAIL_CLAIMANT", "");
    			formObject.setValue("Mobile_no", "");
    			formObject.setValue("plate_number", "");
    			formObject.setValue("ChassisNo", "");
    			formObject.setValue("make", "");
    			formObject.setValue("model", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_Engine_No", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_Manuf_Year", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_Colour", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_insured_value", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_Vehicle_Type", "");	
    			formObject.setValue("Q_CLAIMANT_DETAILS_Party_Type","");
    			formObject.setValue("Q_CLAIMANT_DETAILS_Tc_Number", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_traffic_File_Number","");
    			formObject.setValue("Q_CLAIMANT_DETAILS_nationality", "");
    			formObject.setValue("Q_CLAIMANT_DETAILS_date_of_birth", "");
    			formObject.setValue("Q_CLAIMANT_DETAILS_ClaimantNationalID", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_Registration_No", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_Sequence_No", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_Vehicle_Registration_Date", "");
    			formObject.setValue("Q_CLAIMANT_DETAILS_Gender", "");
    	}
    	consoleLogger.generateLog("FORM VALUE ", className, className);
    	consoleLogger.generateLog("First Name :"+(String)formObject.getValue("first_name"), className, className);
    	consoleLogger.generateLog("Email :"+(String)formObject.getValue("EMAIL_CLAIMANT"), className, className);
    	consoleLogger.generateLog("Mobile :"+(String)formObject.getValue("Mobile_no"), className, className);
    	consoleLogger.generateLog("Plate No "+(String)formObject.getValue("plate_number"), className, className);
    	consoleLogger.generateLog("Chassis no "+(String)formObject.getValue("ChassisNo"), className, className);
    	consoleLogger.generateLog("Make " +(String)formObject.getValue("make"), className, className);
    	consoleLogger.generateLog("Model "+(String)formObject.getValue("model"), className, className);
    	consoleLogger.generateLog("Engine "+(String)formObject.getValue("Q_VEHICLE_DETAILS_Engine_No"), className, className);
    	consoleLogger.generateLog("year :"+(String)formObject.getValue("Q_VEHICLE_DETAILS_Manuf_Year"), className, className);
    	consoleLogger.generateLog("color "+(String)formObject.getValue("Q_VEHICLE_DETAILS_Colour"), className, className);
    	consoleLogger.generateLog("insured value "+(String)formObject.getValue("Q_VEHICLE_DETAILS_insured_value"), className, className);
    	consoleLogger.generateLog("tc number in claimant secation"+(String)formObject.getValue("Q_CLAIMANT_DETAILS_Tc_Number"), className, className);
    	consoleLogger.generateLog("insured value "+(String)formObject.getValue("Q_VEHICLE_DETAILS_traffic_File_Number"), className, className);
    	consoleLogger.generateLog("FUNCTION EXI: onClickCheckboxIsClaimantInsured", className, className);
		}
		catch(Exception e){
			consoleLogger.generateLog(e.getMessage(), className, className);
		}
    	
    	return "true";
    }

    



	/**
	 * Method validateFNOLDocuments is used to validate uploaded mandatory documents
	 */
	public void validateFNOLDocuments() {

		// Compares document names attached to the work item folder with the required set. Police
		// report, driver license and registration card are always required; ambulance invoice is
		// added when IntimationType equals "9", and full TPI documents for Claimant TP
		// notifications. Throws CustomException with an HTML list of the missing names, and
		// returns normally when none is missing.
		String query = "SELECT c.Name FROM NG_ADNIC_MC_EXT_TABLE a, PDBDocumentContent b ,  PDBDocument c WHERE  a.WI_Name = '"
				+ iFormReference.getObjGeneralData().getM_strProcessInstanceId()
				+ "' AND a.Itemindex = b.ParentFolderIndex  AND b.DocumentIndex = c.DocumentIndex ";

		List<List<String>> attachedDocQueryList = getDataFromDataBase(query);
		logger.info("query validateFNOLDocuments Docs attached : " + query + " , attachedDocQueryList : "
				+ attachedDocQueryList);

		List<String> attachedDocumentsList = new ArrayList<>();
		for (List<String> documentList : attachedDocQueryList) {
			// Names are trimmed before comparison, but matching stays exact and case-sensitive.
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
		// Maps the activity to a short FNOLName value, ignoring case. FNOL or FNOL_Team give FNOL
		// unless the field already holds WebPortal, and the paired activity names give
		// TPIIntimation, TPIInward, Ambulance or Legal. Any other activity, or FNOL with
		// WebPortal, leaves the field unchanged.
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
		// Copies the first subform row's insured name into insured_name when a row exists.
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
		// Adds the country items for the source system to the area-of-loss combo without clearing
		// it first. It then sets a default only when the saved claim details have no area of loss:
		// one default code for each of the two recognised source-system values, and none for
		// others.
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

			// A saved non-empty value is kept; the default applies only to claim details that are
			// new or blank.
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
		// Same pattern as setCountryOfLoss for the currency combo, with the master also filtered
		// by the current workstep.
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

	/**
	 * Clears the make, model and body-type combos. When the master matches the make, model and
	 * body codes for the source system, it adds one item each to make and model (labelled with the
	 * name, valued with the code), selects the codes, and sets body type to its name. Without a
	 * match all three stay empty.
	 */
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
		// For each settlement document of the work item still marked N, asks the core for its
		// payment details, logs the exchange under PaymentStatus_ plus the document number, stores
		// each returned detail row in the payment status table and marks the document Y. Returns
		// "Success" after stored rows, appends "Document No-" with the number and error for each
		// failing document, and returns what it has built so far if anything throws.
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
					// The log key includes the document number, so each document keeps only its
					// own latest log row.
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

					// An empty error message means success, and only then are the detail rows
					// read.
					if ("".equalsIgnoreCase(responsejsonObject.get("ERROR_MESAGE").toString())) {
						responsejsonObject = (JSONObject) responsejsonObject.get("NG_DOCUMENT_DETAILS_DATA_LIST");
						logger.debug("responsejsonObject 1: " + responsejsonObject);
						logger.debug("responsejsonObject 11: " + responsejsonObject.get("DATE_OF_LOSS"));
						JSONArray responsejsonObject1 = (JSONArray) responsejsonObject.get("NG_DOCUMENT_DETAILS_DATA");
						logger.debug("responsejsonObject 2: " + responsejsonObject1);

						for (Object policyObject : responsejsonObject1) {

							// Empty-string entries in the detail array are skipped.
							if ("".equalsIgnoreCase(policyObject.toString())) {
								continue;
							} else {

								String responseValues = "";
								// Values are built in the insert's column order: work item,
								// document, then the reply fields. A field missing from the reply
								// is written as the text null by escapeSql.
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

								// The document is marked Y once per stored detail row. The
								// status='N' condition makes the later updates for the same
								// document change nothing.
								query = "update NG_ADNIC_SETTLEMENT_DETAILS set status='Y' where winame='"
										+ iFormReference.getObjGeneralData().getM_strProcessInstanceId()
										+ "' and status='N' and document_no='" + escapeSql(docResult.get(i).get(0)) + "'";

								logger.debug("Query : " + query);
								result = iFormReference.saveDataInDB(query);
								returnVal = "Success";
							}
						}
					} else {
						// Messages are joined without a separator, and a failure after an earlier
						// success is appended after "Success".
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

	/**
	 * Doubles single quotes and writes a null as the text null, for values placed inside SQL
	 * string literals.
	 */
	private static String escapeSql(Object value) {
		return String.valueOf(value).replace("'", "''");
	}




	/**
	 * Creates a recovery in the core system from the work item's subform, recovery detail and
	 * insurance company master rows, and logs the exchange. On success it stores the returned
	 * recovery reference with the claim number and claim reference. Returns "Success" or
	 * "Failure".
	 */
	public String sendCreateRecoveryRequest(IFormReference iFormReference) {
		JSONObject socketReqJSON = new JSONObject();
		String retVal = "";

		try {
			String companyCode = "";
			// The company master has a customer-code column for each source system; the one
			// matching SOURCE_SYSTEM is joined to the recovery's company code.
			if (getControlValue("SOURCE_SYSTEM").equalsIgnoreCase("CIMS"))
				companyCode = "CIMS_CUSTOMER_CODE";
			else
				companyCode = "INSIS_CUSTOMER_CODE";

			String query = "SELECT d.policy_id,d.vehicle_sequence_no,d.winame,e.claimReferenceNo,d.policy_no,f.recovery_type,d.plate_number,e.make,e.model,d.year_of_manufacture,d.chassis_no,f.company_code,g.customername,outstnding_recovery,xpected_recovery, g.BRCODE ,e.claimNo  FROM  NG_ADNIC_SEARCH_POLICY_SUBFORM d,NG_ADNIC_MC_EXT_TABLE e,NG_ADNIC_Recovery_TPRecovDtl f,NG_ADNIC_TPI_COMPANY_MASTER g  WITH(Nolock) WHERE  d.winame=e.WI_Name and g."
					+ companyCode + "=f.company_code and f.winame=d.winame and d.winame='"
					+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' and g.source_system='"
					+ sqlText(getControlValue("SOURCE_SYSTEM")) + "'";
			logger.info(" Recovery query : " + query);
			List<List<String>> resultList = iFormReference.getDataFromDB(query);
			logger.info(" Recovery Response : " + resultList);
			socketReqJSON.put("option", "CreateRecovery");
			JSONObject requestDataJSON = new JSONObject();

			// Without a joined row the request is still sent, with an empty request object.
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
				// IndividualRecovery is Yes only for recovery type Individual, ignoring case.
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
			Date requestTimestamp = new Date();
			String searchPolicyResponse = cmnObj.connectToSocket(socketReqJSON.toString());
			logger.info("Search Policy Response :> " + searchPolicyResponse);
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
			// No earlier CreateRecovery log row is deleted, so each attempt adds another row.
			logger.debug("Query : " + query);
			result = iFormReference.saveDataInDB(query);
			logger.debug("result : " + result);

			JSONObject recoveryResponseJSON = (JSONObject) socketResponseJSON
					.get("NG_GENERATE_MOT_CLAIMS_RECOVERY_DATA_RESPONSE");
			// Only an IS_ERROR of "false" counts as success. The stored row then reads row 0 of
			// the earlier query result, so that row must have existed.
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
				retVal = "Success";
			} else {
				retVal = "Failure";
			}

		}

		catch (Exception e) {
			logger.debug("Exception in sendCreateRecoveryRequest() : ", e);
			retVal = "Failure";
		}

		return retVal;
	}

	/**
	 * Reverses the given document in the core system for this work item's policy, vehicle and
	 * claim reference, and replaces the ReverseClaim log row. Returns "Success", the core's error
	 * message, or "Failure" when anything throws.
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
				// The core's ERROR_MESAGE is returned as it is, which is null when the key is
				// absent.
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
	 * Reads the work item's creation time from the workflow instrument table and splits its text.
	 * The first ten characters become the intimation date and characters 11 to 15 the hour and
	 * minute. No row, or shorter text, throws.
	 */
	public void setIntimationDateTime(IFormReference iFormReference) {

		String query = "select createddatetime from wfinstrumenttable where processinstanceid='"
				+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "'";
		logger.debug("Query : " + query);
		List<List<String>> res = iFormReference.getDataFromDB(query);
		logger.debug("res : " + res);
		iFormReference.setValue("intimation_date", res.get(0).get(0).toString().substring(0, 10));
		iFormReference.setValue("Q_CLAIM_DETAILS_intimation_time", res.get(0).get(0).toString().substring(11, 16));

		logger.debug("res : " + res.get(0).get(0).toString().substring(0, 10));
		logger.debug("res : " + res.get(0).get(0).toString().substring(11, 16));
	}

	/**
	 * Doubles single quotes for SQL literals, with a null written as the text null.
	 */
	private static String sqlText(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Like toSqlNumber, but once BigDecimal accepts the trimmed text it is returned unchanged: "
	 * 12.0 " gives "12.0", "1E3" stays "1E3", and "abc" or null gives null.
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
