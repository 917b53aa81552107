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

public class FNOL_Service extends CommonService { // supporting functions for FNOL service

    /**
     * Log entries in this class are tagged with className, except in checkParty, which uses
     * constAdnic.
     */
    static Logger logger = Logger.getLogger(FNOL_Service.class);
    CustomLogger consoleLogger = new CustomLogger();
    public final String className = getClass().getSimpleName();
    public final String constAdnic = "ADNIC";

    public FNOL_Service() {
        super();
    }

    public FNOL_Service(IFormReference iFormReference) {
        super(iFormReference);
    }

    /**
     * Looks up existing claims for this work item through a stored procedure, fills
     * ExistingClaimTable, and sets IsExisting. Any failure in the lookup or the date conversion is
     * thrown to the caller.
     */
    public String ExistingProcedureCall() throws Exception {
        consoleLogger.generateLog("ExistingProcedureCall start ", className, className);
        List<String> paramList = new ArrayList<String>();
        String wiName = iFormReference.getObjGeneralData().getM_strProcessInstanceId().toString();

        //getting Policy No
        String policyNo = "";
        // Only the first row of this DISTINCT result is used. With no row, an empty policy number
        // is sent to the procedure.
        String policyNoQuery = "SELECT DISTINCT(Policy_No) FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE WiName= '" + wiName + "';";

        consoleLogger.generateLog("policyNoQuery - " + policyNoQuery, className, className);

        List<List<String>> adnicPolicyNo = iFormReference.getDataFromDB(policyNoQuery);
        consoleLogger.generateLog(Integer.toString(adnicPolicyNo.size()), className, className);
        consoleLogger.generateLog("adnicTypeOfLoss - " + adnicPolicyNo.toString(), className, className);
        if (!isEmptyResult(adnicPolicyNo))
            policyNo = adnicPolicyNo.get(0).get(0);

        //getting ChassisNumber
        String chassisSubform = "";
        String chassisSubformQuery = "SELECT DISTINCT(Chassis_No) FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE WiName= '" + wiName + "';";

        consoleLogger.generateLog("chassisSubformQuery - " + chassisSubformQuery, className, className);

        List<List<String>> adnicChassisSubForm = iFormReference.getDataFromDB(chassisSubformQuery);
        consoleLogger.generateLog(Integer.toString(adnicChassisSubForm.size()), className, className);
        consoleLogger.generateLog("adnicChassisSubForm - " + adnicChassisSubForm.toString(), className, className);
        if (!isEmptyResult(adnicChassisSubForm))
            chassisSubform = adnicChassisSubForm.get(0).get(0);


        // The parameter order is fixed by position: work item, policy, police report, chassis,
        // date of loss, time of loss. Reordering these lines changes what the procedure receives.
        paramList.add(wiName);
        paramList.add(policyNo);
        paramList.add(iFormReference.getValue("PoliceReportNo").toString());
        paramList.add(chassisSubform);

        String date = iFormReference.getValue("Q_SearchDtl_Date_Of_Loss").toString(); //converting to DB format
        // The form holds day-first dates and the procedure expects month-first, so the day and
        // month fields are swapped.
        String date1 = CommonUtils.convertDate(date, "dd/MM/yyyy", "MM/dd/yyyy");
        paramList.add(date1);

        paramList.add(iFormReference.getValue("Q_CLAIM_DETAILS_Time_Of_Loss").toString());

        consoleLogger.generateLog("paramList " + paramList, className, className);
        List resultList = getDataFromProcedure("NG_ADNIC_Existing_CHECK_2", paramList);
        consoleLogger.generateLog("resultList " + resultList, className, className);

        // "valid" here means matching claims were found. Both a null result and an empty result
        // give IsExisting "False" and "invalid".
        if (resultList != null && !resultList.isEmpty()) {
            JSONArray jsonArrayi = new JSONArray();

            // The grid is cleared before the new rows are added, so it holds only this call's
            // matches. Clearing happens only when matches exist.
            iFormReference.clearTable("ExistingClaimTable");
            for (int i = 0; i < resultList.size(); i++) {
                // Each result row must have at least eleven columns. A shorter row throws
                // IndexOutOfBoundsException, which propagates out of this method.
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
            iFormReference.addDataToGrid("ExistingClaimTable", jsonArrayi);
            consoleLogger.generateLog("ExistingClaimTable filled", className, className);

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
     * Same flow as ExistingProcedureCall but with more matching fields, filling DuplicateClaimGrid
     * and IsDuplicate.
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


        // The procedure reads these parameters by position. Here chassis comes before the police
        // report number, the reverse of the order in ExistingProcedureCall, and six form values
        // follow the time for a total of twelve.
        paramList.add(wiName);
        paramList.add(policyNo);
        paramList.add(chassisSubform);
        paramList.add(iFormReference.getValue("PoliceReportNo").toString());

        String date = iFormReference.getValue("Q_SearchDtl_Date_Of_Loss").toString(); //converting to DB format
        String date1 = CommonUtils.convertDate(date, "dd/MM/yyyy", "MM/dd/yyyy");
        paramList.add(date1);

        paramList.add(iFormReference.getValue("Q_CLAIM_DETAILS_Time_Of_Loss").toString());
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

            // The grid is cleared only when duplicates are found. An empty result leaves earlier
            // rows in place and changes only IsDuplicate.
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
     * Both dates are converted to year-first before the call, with the date of birth first and the
     * date of loss second. The returned age is the first column of the last row, or an empty
     * string when the procedure returns nothing.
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


        paramList.add(DOB);
        paramList.add(DOL);

        consoleLogger.generateLog("paramList " + paramList, className, className);


        List resultList = getDataFromProcedure("NG_ADNIC_Calculate_AGE", paramList);
        consoleLogger.generateLog("resultList " + resultList, className, className);

        if (resultList != null && !resultList.isEmpty()) {

            for (int i = 0; i < resultList.size(); i++) {
                List innerList = (List) resultList.get(i);
                consoleLogger.generateLog("innerList :" + innerList, className, className);

                age = (String) innerList.get(0);

            }

        }
        return age;
    }
    
    public String checkParty(IFormReference iformObj){
        try {

            JSONObject inputObj = new JSONObject();
            inputObj.put("partyName",(String) iformObj.getValue("Q_CLAIMANT_DETAILS_Claimant_Name")+" "+
                    (String) iformObj.getValue("Q_CLAIMANT_DETAILS_Last_Name"));
            String partyT = (String) iformObj.getValue("Q_CLAIMANT_DETAILS_Party_Type");
            // Only "Individual" and "Organization" map to a code, ignoring case. Any other value
            // sends an empty party type, and a null value throws, which lands in the catch below.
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
            // The built request is only logged. The grid is filled from the parsed data below, not
            // from this object.
            consoleLogger.generateLog(inputObj.toString(), className, className);
            new CommonUtils();
            // fixed sample response used in place of a live party lookup
            String data="{\"parties\":[{\"partyId\":\"PT554278\",\"stake\":\"BENFICIARY\","
                    + "\"name\":\"JANE SAMPLE PERSON\",\"lastName\":\"Person\",\"nationalId\""
                    + ":\"784-0000-0000000-0\",\"birthDate\":\"01/01/1990\",\"emailID\":\"jane.person@mail.example\","
                    + "\"mobileNo\":\"\",\"nationality\":\"AFGHANISTAN\",\"gender\":\"Female\"}],\"pageCount\":1}";
            
            JSONParser parser = new JSONParser();
            consoleLogger.generateLog("Checkparty ", constAdnic, constAdnic);
            
            JSONObject resObj = (JSONObject) parser.parse(data);
             consoleLogger.generateLog("Checkparty1 ", constAdnic, constAdnic);
            resObj.put("option", "checkParty");

            JSONArray finalarr = new JSONArray();
            JSONArray arr = (JSONArray) resObj.get("parties");
            // The table is made visible before the rows are added, so it shows even if parsing
            // fails partway through the loop.
            iformObj.setStyle("table159", "visible", "true");
            for (int i = 0; i < arr.size(); i++) {

                JSONObject temp = (JSONObject) arr.get(i);
                JSONObject temp1 = new JSONObject();
                temp1.put("PartyId", temp.get("partyId"));
                temp1.put("Party First Name", temp.get("name"));
                temp1.put("Party Type", temp.get("stake"));
                temp1.put("Party Stake", temp.get("stake"));
                temp1.put("Nationality Id", temp.get("nationalId"));
                temp1.put("Bank Information","{\"bankNumber\":\"\",\"country\":\"UAE\",\"bankBranchNumber\":\"\",\"isPrimaryAccount\":false,\"ouCode\":null,\"swiftCode\":\"NRAKAEAKXXX\",\"accountCurrency\":null,\"bankName\":\"NATIONAL BANK OF RAK (P.S.C)\",\"accountNumber\":\"AE000000000000000000000\",\"branch\":\"DUBAI\",\"accountStatus\":null,\"iban\":\"AE000000000000000000000\",\"ibanDetails\":\"\"}");

                consoleLogger.generateLog("Checkparty0000 ", constAdnic, constAdnic);
                finalarr.add(temp1);

            }
            iformObj.addDataToGrid("table159", finalarr);
             consoleLogger.generateLog("Checkparty2 ", constAdnic, constAdnic);
            return "{\"status\":\"pass\"}";

        } catch (Exception e) {
            // Every failure returns plain text rather than JSON, unlike the success value.
            consoleLogger.generateLog("Checkparty2 " + e.getMessage(), constAdnic, constAdnic);
            return "Some error occured";
        }
    }
    
    public String createParty (IFormReference ifr) {
        String winame = (String) ifr.getValue("WI_Name");
        String result = "";
        try{
        List<String> paramlist = new ArrayList<>();
        paramlist.add("Text:"+winame);
        List<List<String>> data = ifr.getDataFromStoredProcedure("NG_OIC_CREATE_PARTY_API",paramlist);
        String inputJson ="";
        // When the procedure returns no rows, inputJson stays empty and the parse below throws
        // ParseException. The handler then returns result, which is still empty at that point.
        if(!(data==null||data.isEmpty()))
        inputJson=data.get(0).get(0);
        JSONParser parse = new JSONParser();
        JSONObject inpObj = (JSONObject)parse.parse(inputJson);
        inpObj.put("option","createParty");
        // This is a plain substring test, so the key counts as present if the text appears
        // anywhere in the request, not only as a top-level key.
        if(!inputJson.contains("bankInformation"))
            inpObj.put("bankInformation", new JSONObject());
        CommonUtils cmnObj = new CommonUtils();

        result = cmnObj.connectToSocket(inpObj.toString());

        JSONParser parser = new JSONParser();
            JSONObject resObj = (JSONObject) parser.parse(result);
            resObj.put("option", "createParty");

            result = resObj.toJSONString();

        // Any status other than "fail" counts as success and sets PartyID. If the reply has no
        // status key, this line throws a NullPointerException, which is not caught here and
        // reaches the caller.
        if (!(resObj.get("status").toString().equalsIgnoreCase("fail"))) {
            
                String pid = (String)resObj.get("data");
            // party id is returned wrapped in one character on each side
            ifr.setValue("PartyID", pid.substring(1, pid.length()-1));
               return resObj.toString();
            }
        
        return resObj.toString();
        } catch (org.json.simple.parser.ParseException e) {
            // On a parse failure the caller gets the raw text unchanged: the empty string if the
            // request could not be parsed, or the socket reply if the reply could not be parsed.
            return result;
        }
        
    }
}
