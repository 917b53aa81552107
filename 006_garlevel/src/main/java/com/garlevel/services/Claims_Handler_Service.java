/*
 * Supports the claims handler step of a motor claim work item. At form load it copies third-party
 * and recovery details into the recovery sections. Other methods look up a repair threshold,
 * compute depreciation, show or hide fields for the chosen decision, request or reverse an LPO
 * from a core system over a socket, and issue six-digit one-time PINs stored with encrypted
 * tokens. Most methods read form controls, run SQL keyed on the work item's process instance id,
 * then write controls back or return a status string, "~"/"#" delimited text or JSON text. The LPO
 * and PIN code needs an estimate row already marked IS_SELECTED = 'YES' for the work item.
 */
package com.garlevel.services;

import com.garlevel.exception.CustomException;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.iforms.util.AESEncryption;
import com.garlevel.util.CommonUtils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Form-event handler for the claims handler step. It reuses the inherited form reference, logging
 * helpers and database helpers, so each instance serves one form and one work item.
 */
public class Claims_Handler_Service extends CommonService {

    /**
     * Every consoleLogger call in this class passes className as both of its trailing arguments.
     */
    CustomLogger consoleLogger = new CustomLogger();
    public final String className = getClass().getSimpleName();
    CommonService cmnObj = new CommonService();

    public Claims_Handler_Service(IFormReference iFormReference) {
        super(iFormReference);
    }

    /**
     * Delegates section loading to a fresh FNOL_Service, so the Claim Details tab behaves the same
     * as in that step. The "form_loaded" message is logged before the delegated call runs, so it
     * does not prove that loading succeeded.
     */
    public String loadSectionsConditionallyInClaimDetailsTab(IFormReference formRef) throws Exception {
        consoleLogger.generateLog("form_load for claims_handler", className, className);
        FNOL_Service obj = new FNOL_Service();
        consoleLogger.generateLog("form_loaded at claims_handler", className, className);
        return obj.loadSectionsConditionallyInClaimDetailsTab(formRef);
    }

    /**
     * Pre-fills the recovery and inward-TPI sections from values captured earlier. Each of the two
     * blocks runs independently when its control matches. Any exception, including a null
     * IS_RECOVERY or CaseNotifiedBy value reaching equalsIgnoreCase, is logged and returned as
     * "error" instead of "Valid".
     */
    public String loadFieldsAtFormLoad(IFormReference formRef) throws Exception {
        try {
            consoleLogger.generateLog("Loading pre-exisitng fields on Claims Handler form load", className, className);
            String isRecovey = (String) formRef.getValue("IS_RECOVERY");
            consoleLogger.generateLog("isRecovey--" + isRecovey, className, className);
            String TPI = (String) formRef.getValue("CaseNotifiedBy");
            consoleLogger.generateLog("TPI--" + TPI, className, className);
            // Recovery block: copies third-party vehicle, insurer and contact values into the
            // TPRecovDtl controls, locks the vehicle identity fields and carries over the expected
            // recovery amount.
            if (isRecovey.equalsIgnoreCase("YES")) {
                String recoveryType = (String) formRef.getValue("Q_Third_Party_Vehicle_Recovery_Type");
                String companycode = (String) formRef.getValue("Q_Third_Party_Vehicle_Company_code");
                String companyName = (String) formRef.getValue("Q_Third_Party_Vehicle_Insurance_Company_Name");
                String accountbranch = (String) formRef.getValue("Q_Third_Party_Vehicle_account_branch");
                String policyNumber = (String) formRef.getValue("Q_Third_Party_Vehicle_Policy_Number");

                String firstName = (String) formRef.getValue("Q_Third_Party_Vehicle_First_Name");
                String lastName = (String) formRef.getValue("Q_Third_Party_Vehicle_Last_Name");
                String mobileNumber = (String) formRef.getValue("Q_Third_Party_Vehicle_Mobile_Number");

                String plateNumber = (String) formRef.getValue("Q_Third_Party_Vehicle_Vehicle_Plate_Number");
                String year = (String) formRef.getValue("Q_Third_Party_Vehicle_TPV_year");
                String chasisnumber = (String) formRef.getValue("Q_Third_Party_Vehicle_chasis_number");

                consoleLogger.generateLog("Recovery_Type--" + recoveryType, className, className);
                consoleLogger.generateLog("Company_code--" + companycode, className, className);
                consoleLogger.generateLog("Company_Name---" + companyName, className, className);
                consoleLogger.generateLog("account_branch--" + accountbranch, className, className);
                consoleLogger.generateLog("Policy_Number--" + policyNumber, className, className);

                formRef.setValue("Q_Recovery_TPRecovDtl_company_code", companycode);
                formRef.setValue("Q_Recovery_TPRecovDtl_InsCompanyName", companyName);
                formRef.setValue("Q_Recovery_TPRecovDtl_Company_Branch", accountbranch);
                formRef.setValue("Q_Recovery_TPRecovDtl_PolicyNo", policyNumber);

                formRef.setValue("Q_Recovery_TPRecovDtl_First_name", firstName);
                formRef.setValue("Q_Recovery_TPRecovDtl_Last_name", lastName);
                formRef.setValue("Q_Recovery_TPRecovDtl_MobileNo", mobileNumber);
                formRef.setValue("Q_Recovery_TPRecovDtl_VehPlateNo", plateNumber);
                formRef.setValue("Q_Recovery_TPRecovDtl_ManufYear", year);
                formRef.setValue("Q_Recovery_TPRecovDtl_chasis_number", chasisnumber);

                // Plate number, manufacturing year and chassis number are copied from the
                // third-party vehicle section and made read-only here. Company, policy and contact
                // fields stay editable.
                formRef.setStyle("Q_Recovery_TPRecovDtl_VehPlateNo", "disable", "true");
                formRef.setStyle("Q_Recovery_TPRecovDtl_ManufYear", "disable", "true");
                formRef.setStyle("Q_Recovery_TPRecovDtl_chasis_number", "disable", "true");

                String recoveryamount = (String) formRef.getValue("Q_EXPENSE_DETAILS_xpected_rcvry_amnt");
                consoleLogger.generateLog("Recovery_amount--" + recoveryamount, className, className);
                formRef.setValue("Q_Recovery_TPRecovDtl_xpected_recovery", recoveryamount);

                // a recovery type already saved by the claims handler takes precedence over the third party one
                String wiName = iFormReference.getObjGeneralData().getM_strProcessInstanceId();
                String query = " SELECT ch_recovery_type FROM NG_ADNIC_MC_EXT_TABLE WHERE WI_Name='" + wiName + "' ";
                List<List<String>> result = iFormReference.getDataFromDB(query);
                consoleLogger.generateLog("query : " + query + " , result  : " + result.size(), className, className);
                // CH_Recovery_type is left untouched when the work item has no row. When a row
                // exists but the saved value is null or empty, the third-party recovery type is
                // used. For example, a saved "Full" is kept, while a saved "" falls back to
                // Q_Third_Party_Vehicle_Recovery_Type.
                if (!result.isEmpty()) {
                    if(result.get(0).get(0) != null && !result.get(0).get(0).isEmpty()){
                        formRef.setValue("CH_Recovery_type",result.get(0).get(0));
                    } else {
                        formRef.setValue("CH_Recovery_type",recoveryType);
                    }
                    consoleLogger.generateLog("CH_Recovery_type : " + result.get(0).get(0), className, className);
                }
            }
            // Inward-TPI block: runs only when the case was notified by the third-party insurer.
            // It copies the TPI company details and notification date, plus the salvage amount.
            if (TPI.equalsIgnoreCase("TP Insurance Co")) {
                String tpCompanycode = (String) formRef.getValue("Q_TPI_DETAILS_Company_code");
                String tpCompanyName = (String) formRef.getValue("Q_TPI_DETAILS_Company_Name");
                String tpaccountbranch = (String) formRef.getValue("Q_TPI_DETAILS_account_branch");
                String tpDate = (String) formRef.getValue("Q_TPI_DETAILS_Notification_Date");


                consoleLogger.generateLog("TP_Company_code--" + tpCompanycode, className, className);
                consoleLogger.generateLog("TP_Company_Name--" + tpCompanyName, className, className);
                consoleLogger.generateLog("TP_Date---" + tpDate, className, className);
                consoleLogger.generateLog("TP_account_branch---" + tpaccountbranch, className, className);

                formRef.setValue("Q_Inward_TPIRecovDtl_Company_code", tpCompanycode);
                formRef.setValue("Q_Inward_TPIRecovDtl_InsuranceCompany", tpCompanyName);
                formRef.setValue("Q_Inward_TPIRecovDtl_Company_Branch", tpaccountbranch);
                formRef.setValue("Q_Inward_TPIRecovDtl_NotifTPIDate", tpDate);


                String salvageamount = (String) formRef.getValue("Q_EXPENSE_DETAILS_salvage_amnt");
                consoleLogger.generateLog("Recovery_amount--" + salvageamount, className, className);
                formRef.setValue("Q_Inward_TPIRecovDtl_TPI_Salvage_amount", salvageamount);

                String tp_repairer_contact_person = (String) formRef.getValue("Q_REPAIRER_DETAILS_RepairerContactPerson");
                String tp_repairer_contact_no = (String) formRef.getValue("Q_REPAIRER_DETAILS_RepairerContactNo");
                // The repairer contact person and contact number are written into the surveyor
                // name and email controls, and both controls are made visible first.
                formRef.setStyle("Q_SURVEY_DETAILS_EXT_SURVEYOR_NAME", "visible", "true");
                formRef.setStyle("Q_SURVEY_DETAILS_EXT_SURVEYOR_EMAIL", "visible", "true");
                consoleLogger.generateLog("tp_repairer_contact_person---" + tp_repairer_contact_person, className, className);
                consoleLogger.generateLog("tp_repairer_contact_no---" + tp_repairer_contact_no, className, className);
                formRef.setValue("Q_SURVEY_DETAILS_EXT_SURVEYOR_NAME", tp_repairer_contact_person);
                formRef.setValue("Q_SURVEY_DETAILS_EXT_SURVEYOR_EMAIL", tp_repairer_contact_no);
            }

            return "Valid";
        } catch (Exception e) {
            consoleLogger.generateLog("form_load_CH  : " + consoleLogger.stackTraceToString(e), className, className);
            return "error";
        }
    }

    /**
     * Looks up the threshold_value for the selected TPI company. The repairer condition and the
     * source system together pick the threshold column and the customer-code column. A null
     * control value is caught and returned as "error".
     */
    public String MG_onChangeCompnayName(IFormReference formRef) {
        try {
            consoleLogger.generateLog("Loading MG_onChangeCompnayName ", className, className);
            String repairerCondition = (String) formRef.getValue("Q_REPAIRER_DETAILS_Repair_Condition");
            consoleLogger.generateLog("repairerCondition--" + repairerCondition, className, className);
            String code = (String) formRef.getValue("Q_Recovery_TPRecovDtl_company_code");
            consoleLogger.generateLog("code--" + code, className, className);
            String SOURCE_SYSTEM = (String) formRef.getValue("SOURCE_SYSTEM");
            consoleLogger.generateLog("SOURCE_SYSTEM--" + SOURCE_SYSTEM, className, className);
            String columns = "";
            String customerCode = "";
            // There are four supported pairs: Agency or Garage crossed with CIMS or INSIS. For
            // example, Garage with INSIS reads Threshold_Garage, matched on INSIS_CUSTOMER_CODE.
            // Any other pair leaves both column names empty.
            if (repairerCondition.equalsIgnoreCase("Agency") && SOURCE_SYSTEM.equalsIgnoreCase("CIMS")) {
                columns = "Threshold_Agency";
                customerCode = "CIMS_CUSTOMER_CODE";
            } else if (repairerCondition.equalsIgnoreCase("Agency") && SOURCE_SYSTEM.equalsIgnoreCase("INSIS")) {
                columns = "Threshold_Agency";
                customerCode = "INSIS_CUSTOMER_CODE";
            } else if (repairerCondition.equalsIgnoreCase("Garage") && SOURCE_SYSTEM.equalsIgnoreCase("CIMS")) {
                columns = "Threshold_Garage";
                customerCode = "CIMS_CUSTOMER_CODE";
            } else if (repairerCondition.equalsIgnoreCase("Garage") && SOURCE_SYSTEM.equalsIgnoreCase("INSIS")) {
                columns = "Threshold_Garage";
                customerCode = "INSIS_CUSTOMER_CODE";
            }
            String resultVal = "";
            // String.valueOf turns a null company code into the text "null". Single quotes are
            // doubled so the code stays inside its SQL literal.
            String selectQuery = "SELECT " + columns + " FROM NG_ADNIC_TPI_COMPANY_MASTER WHERE " + customerCode + " = '" + String.valueOf(code).replace("'", "''") + "'";
            consoleLogger.generateLog(selectQuery, className, className);
            List<List<String>> result = formRef.getDataFromDB(selectQuery);
            consoleLogger.generateLog(Integer.toString(result.size()), className, className);
            // threshold_value is set only when the first row exists and is not null. Otherwise the
            // previous value stays on the form.
            if (!isEmptyResult(result)) {
                resultVal = result.get(0).get(0);
                consoleLogger.generateLog("resultVal" + resultVal, className, className);
                formRef.setValue("threshold_value", resultVal);
            }
            return "Valid";
        } catch (Exception e) {
            consoleLogger.generateLog("MG_onChangeCompnayName  : " + consoleLogger.stackTraceToString(e), className, className);
            return "error";
        }
    }

    /**
     * Expects data as "cost~percentage" and writes the depreciation and net amounts. For example,
     * "1000~10" gives 1000 * (10 / 100) = 100.0 depreciation and a net of 900.0. A missing or
     * non-numeric part is caught and returns "error". Success returns the literal "vaild".
     */
    public String TPICalculateDepAmount(IFormReference formRef, String data) {
        try {
            consoleLogger.generateLog("TPICalculateDepAmount " + data, className, className);
            String[] params = data.split("~");
            float cost = Float.parseFloat(params[0]);
            float depPerc = Float.parseFloat(params[1]);

            consoleLogger.generateLog("discountperc " + depPerc, className, className);
            consoleLogger.generateLog("cost " + cost, className, className);
            // Float arithmetic is used, so the amounts are written with Float.toString and can
            // show binary rounding, such as 33.333332 for "100~33.333332".
            float depAmount = cost * (depPerc / 100);
            consoleLogger.generateLog("discount " + depAmount, className, className);
            float amount = cost - depAmount;
            consoleLogger.generateLog("amount " + amount, className, className);
            formRef.setValue("Q_Inward_TPIRecovDtl_Depreciation_amount", Float.toString(depAmount));
            formRef.setValue("Q_Inward_TPIRecovDtl_Net_amount", Float.toString(amount));
            consoleLogger.generateLog("TPICalculateDepAmount don" + amount, className, className);
            return "vaild";
        } catch (Exception e) {
            consoleLogger.generateLog("TPICalculateDepAmount  : Error", className, className);
            return "error";
        }
    }

    @Override
    public void decisionFunc(IFormReference formRef) {
        consoleLogger.generateLog("Inside decisionFunc", className, className);
        if (((String) formRef.getValue("Decision")).equals("Hold")) {
            consoleLogger.generateLog("Hold validations", className, className);
            formRef.setStyle("Hold_Reason", "visible", "true");
        } else {
            formRef.setStyle("Hold_Reason", "visible", "false");
        }
        if (((String) formRef.getValue("Decision")).equals("Refer")) {
            consoleLogger.generateLog("Refer validations", className, className);
            formRef.setStyle("Refer_to", "visible", "true");
        } else {
            formRef.setStyle("Refer_to", "visible", "false");
        }

    }

    /**
     * Treats a null list, an empty list or a null first row as empty. A first row that exists but
     * has no columns counts as non-empty.
     */
    public boolean isEmptyResult(List<List<String>> result) {
        if (result == null || result.size() == 0 || result.get(0) == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs the inherited mandatory-document check with the fixed work-step name "Claims_Handler"
     * and returns its JSON unchanged.
     */
    public JSONObject validateAttachedDocs() {
        consoleLogger.generateLog("validateAttachedDocs method : started ", className, className);
        return validateManadatoryDocByWorkStep("Claims_Handler");
    }

    /**
     * Builds the LPO request from two queries and a few form controls, sends it to the core system
     * over a socket and logs the exchange in the API details table. It then stores the returned
     * LPO number. It always returns JSON text with a status of "success" or "fail" plus a message,
     * and on success LPONo as well. When isReversal is true, the same request carries ActionType
     * REVERSE.
     */
    public String generateLPO(boolean isReversal) {
        logger.debug("generateLPO() method started.");
        JSONObject finalResponseJSON = new JSONObject();
        JSONObject socketReqJSON = new JSONObject();
        socketReqJSON.put("option", "GenerateLPO");
        JSONObject request = new JSONObject();
        try {
            JSONArray finalEstimateGridArray = this.iFormReference.getDataFromGrid("grid_estimateDetailsOuter");
            logger.debug("finalEstimateGridArray :. "+finalEstimateGridArray);
            String query;

            //get claim details request params
            query = "SELECT a.ClaimNo,a.claimReferenceNo,b.policy_id , b.vehicle_sequence_no ,a.SOURCE_SYSTEM  , a.lponumber " +
                    " FROM NG_ADNIC_MC_EXT_TABLE a , NG_ADNIC_SEARCH_POLICY_SUBFORM b  WHERE wi_name = '"+getWIName()+"' AND a.WI_Name = b.WiName";
            List<List<String>> resultList = getDataFromDataBase(query);
            logger.debug("generateLPO() query : " + query+ " , resultList : "+resultList);
            // Only the first joined row is used. If no policy row is joined to the work item, the
            // claim fields are simply absent from the request.
            if(!resultList.isEmpty()){
                request.put("ClaimNumber",resultList.get(0).get(0));
                request.put("ClaimRefNumber",resultList.get(0).get(1));
                request.put("PolicySeqNumber",resultList.get(0).get(2));
                request.put("VehicleSeqNumber",resultList.get(0).get(3));
                request.put("SourceSystem",resultList.get(0).get(4));
                request.put("LPONumber",resultList.get(0).get(5));
            }

            // Dates are converted to dd/mm/yyyy text (SQL Server style 103). Only the estimate
            // marked IS_SELECTED = 'YES' under this work item's outer grid is expected, and the
            // first such row is used.
            query ="SELECT convert(CHAR(10),a.ESTIMATE_DATE,103) AS ESTIMATE_DATE, a.ESTIMATE_NO, convert(CHAR(10),a.EST_REPAIR_ST_DATE,103)  AS EstimateRepairStartDate , convert(CHAR(10),a.EST_REPAIR_CMPLTN_DATE,103) AS EstimateRepairEndDate , a.FINAL_ESTIMATE , " +
                    " a.LUMPSUM_RPAIR_FINAL_EST, a.REPAIR_TYPE , a.REPAIRER_NAME , a.REPAIRER_CODE , a.TOTAL_ADNIC_APP_AMNT, a.LUMPSUM_ADNIC_APP_AMNT , a.REPAIRER_CONDITION " +
                    " FROM NG_ADNIC_RVW_ESTIMATE_DTLS a  WHERE IS_SELECTED = 'YES' AND  OUTER_CHILD_MAPPING IN " +
                    "(SELECT OUTER_PARENT_MAPPING FROM NG_ADNIC_RVW_EST_OUTER WHERE WINAME ='"+getWIName()+"')" ;
            resultList = getDataFromDataBase(query);
            logger.debug("get estimate details query : "+query+" , resultList : "+resultList);

            if(!resultList.isEmpty()){
                request.put("EstimateDate",resultList.get(0).get(0));
                request.put("EstimateNumber",resultList.get(0).get(1));
                request.put("EstimateRepairStartDate",resultList.get(0).get(2));
                request.put("EstimateRepairEndDate",resultList.get(0).get(3));
                request.put("FinalEstimate",resultList.get(0).get(4));
                request.put("FinalEstimateLumpsum",resultList.get(0).get(5));
                request.put("RepairType",resultList.get(0).get(6));
                request.put("RepairerName",resultList.get(0).get(7));
                request.put("RepairerCode",resultList.get(0).get(8));
                request.put("ADNICApprovedAmount",resultList.get(0).get(9));
                request.put("ADNICApprovedAmountLumpsum",resultList.get(0).get(10));
                // Arguments are passed as repairer condition (column 11), repair type (column 6)
                // and repairer code (column 8). A failed branch lookup raises CustomException,
                // which ends the whole call with that message as a "fail" response.
                request.put("Repairerbranch",putRepairerDetailsInLPORequest(resultList.get(0).get(11),resultList.get(0).get(6) , resultList.get(0).get(8)));

            }

            request.put("DeductibleAmount",getControlValue("Q_RVW_ACTION_DTLS_amount"));
            request.put("UserNameInCore",getUserNameForCore(getControlValue("SOURCE_SYSTEM")));
            request.put("NewgenWorkItemNumber",getWIName());

            if(isReversal){
                request.put("ActionType","REVERSE");
            }

            socketReqJSON.put("request",request);
            logger.debug("Hitting generateLPO req :> "+socketReqJSON);
            Date requestTimestamp = new Date();
            String socketResponse = new CommonUtils().connectToSocket(socketReqJSON.toString());
            logger.info("Search Policy Response :> " + socketResponse);
            // A response that cannot be parsed falls to the generic catch, and the caller gets
            // "Error occurred".
            JSONObject socketResponseJSON = (JSONObject) new JSONParser().parse(socketResponse);
            String timeTaken = String.valueOf(socketResponseJSON.get("timeTaken"));
            // timeTaken is inserted unquoted, so only a plain decimal such as "12" or "-3.5" is
            // kept. Anything else, including a missing value that String.valueOf turns into
            // "null", becomes the SQL keyword NULL.
            if (!timeTaken.matches("-?\\d+(\\.\\d+)?")) {
                timeTaken = "NULL";
            }

            //insert data in Api Details
            query ="INSERT INTO NG_ADNIC_API_DETAILS (winame,api,request,response,timeTaken, request_time , response_time) VALUES " +
                    "('"+iFormReference.getObjGeneralData().getM_strProcessInstanceId()+"','"+("GenerateLPO")+"','"+socketReqJSON.toJSONString().replace("'", "''")+"','"+socketResponse.replace("'", "''")+"' , "+timeTaken+" , '"+(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(requestTimestamp))+"' , '"+new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date())+"' )";
            logger.debug("Query : "+ query);
            int result= iFormReference.saveDataInDB(query);
            logger.debug("result : "+result);

            // If the response lacks this object or its IS_ERROR key, the NullPointerException goes
            // to the generic catch. LPO_NUMBER missing becomes the text "null" through
            // String.valueOf.
            JSONObject generateLPOReponse = (JSONObject) socketResponseJSON.get("NG_GENERATE_CLAIM_LPO_DATA_RESPONSE");
            String lpoNumber = String.valueOf(generateLPOReponse.get("LPO_NUMBER"));
            // On reversal, only IS_ERROR decides failure. On generation, a missing LPO number also
            // fails. In both cases the core error message and TXN_ID are added only when
            // ERROR_MESAGE is present.
            if(isReversal && generateLPOReponse.get("IS_ERROR").toString().equalsIgnoreCase("true")){
                String coreErrorMessage = (String) generateLPOReponse.get("ERROR_MESAGE");
                String errorMessage = "Unable to cancel LPO Number.";
                if(coreErrorMessage != null){
                    errorMessage = errorMessage+ " Error from core: " +coreErrorMessage+". Txn Id: <b>"+generateLPOReponse.get("TXN_ID")+"</b>";
                }
                throw new CustomException(errorMessage);
            }else if(generateLPOReponse.get("IS_ERROR").toString().equalsIgnoreCase("true") || (!isReversal && lpoNumber.equals("null")))
            {
                String coreErrorMessage = (String) generateLPOReponse.get("ERROR_MESAGE");
                String errorMessage = "LPO no. not generated in core.";
                if(coreErrorMessage != null){
                    errorMessage = errorMessage+ " Error from core: " +coreErrorMessage+". Txn Id: <b>"+generateLPOReponse.get("TXN_ID")+"</b>";
                }
                throw new CustomException(errorMessage);
            }else{
                // On success the returned LPO number overwrites the lpoNumber column of the work
                // item's extension row, for reversals as well. The same column is read back as
                // LPONumber in the next request.
                query = "UPDATE NG_ADNIC_MC_EXT_TABLE SET lpoNumber = '"+lpoNumber.replace("'", "''")+"'  WHERE WI_Name = '"+iFormReference.getObjGeneralData().getM_strProcessInstanceId()+"'";
                result = executeQuery(query);
                logger.debug("query : "+query+ " , result : "+ result);
                finalResponseJSON.put("status","success");
                finalResponseJSON.put("LPONo",lpoNumber);
                if(isReversal){
                    finalResponseJSON.put("message","The LPO number has been succesfully cancelled.");
                }else{
                    finalResponseJSON.put("message","The LPO number has been Generated. Please note LPO number. <b>"+lpoNumber+"</b>");
                }
                return finalResponseJSON.toJSONString();
            }

        }catch (CustomException ex){
            logger.error("CustomException in generate LPO(). ",ex);
            finalResponseJSON.put("status","fail");
            finalResponseJSON.put("message",ex.getMessage());
            return finalResponseJSON.toJSONString();
        }catch (Exception ex){
            logger.error("Ex occurred in generateLPO() : ",ex);
            finalResponseJSON.put("status","fail");
            finalResponseJSON.put("message","Error occurred");
            return finalResponseJSON.toJSONString();
        }
    }

    /**
     * Finds the repairer's branch code for the LPO request. Garage repairs use the KPG or Non-KPG
     * garage table matched on garage_code, and Agency repairs use the agency master matched on
     * CUSTOMER_CODE. Every lookup is also filtered by the form's SOURCE_SYSTEM. CustomException is
     * thrown without a throws clause, so it is unchecked.
     */
    private String putRepairerDetailsInLPORequest(String repairCondition, String repairerType, String repairerCode) {
        logger.debug(" repairCondition : "+repairCondition+" , repairerType : "+repairerType+" , repairerCode :"+repairerCode);
        String tableName = "";
        String branchColumn = "";
        String whereClause = "";
        if(repairCondition.equalsIgnoreCase("Garage")){
            if(repairerType.equalsIgnoreCase("KPG")){
                tableName = "NG_ADNIC_KPG_GARAGE";
                branchColumn = "branchcode";
            }else if(repairerType.equalsIgnoreCase("Non-KPG")){
                tableName = "NG_ADNIC_NON_KPG_GARAGE";
                branchColumn = "branch_code";
            }else{
                // A Garage condition with a type other than KPG or Non-KPG (case-insensitive) is
                // rejected before any query runs.
                throw new CustomException("Invalid Repairer Type");
            }

            whereClause = " garage_code = '"+String.valueOf(repairerCode).replace("'", "''") +"'";
        }else if(repairCondition.equalsIgnoreCase("Agency")){
            tableName = "NG_ADNIC_AGENCY_MASTER";
            branchColumn = "BRCODE";
            whereClause = " CUSTOMER_CODE = '"+String.valueOf(repairerCode).replace("'", "''") +"'";
        }else{
            throw new CustomException("Invalid Repairer Condition");
        }
        whereClause = whereClause +" AND SOURCE_SYSTEM = '"+String.valueOf(getControlValue("SOURCE_SYSTEM")).replace("'", "''") +"'";

        String query ="SELECT "+branchColumn+" FROM "+tableName+" where "+whereClause;
        List<List<String>> resultList = getDataFromDataBase(query);
        logger.debug(" repairer branch query : "+ query+" , resultList : "+resultList);
        // Only the first match is returned. No match raises "Repairer branch code not found".
        if(resultList.isEmpty()){
            throw new CustomException("Repairer branch code not found");
        }else{
            return resultList.get(0).get(0);
        }
    }
    
    /**
     * m is 100000, so the result is 100000 + [0, 900000), a value from 100000 to 999999 that
     * always has six digits.
     */
    public static int generateRandomDigitsCH() {
        int m = (int) Math.pow(10, 5);
        return m + new SecureRandom().nextInt(9 * m);
    }
    /**
     * stringData is split on "~". The first part picks the KPG, Non-KPG or agency branch, and the
     * second part, the source system, is read only in the agency branch. A KPG failure gives
     * "Failure"; failures in the other branches are logged and not rethrown, so the caller still
     * gets "Success".
     */
    public String otpMailInsertCH(String stringData){
        logger.debug("stringData : "+stringData);
        consoleLogger.generateLog("Inside otpMailInsertCH()", className, className);
        // data[0] is read unchecked. An input with no "~" still has one element, but data[1] is
        // needed later only by the agency branch, which sits outside any try, so a missing second
        // part throws out of the method.
        String[] data = stringData.split("~");
        String encrpt="";
        Date dt = new Date();
        String winame = iFormReference.getObjGeneralData().getM_strProcessInstanceId();
        String otp;
        consoleLogger.generateLog("Value of data[0]:"+data[0], className, className);
        if (data[0].equalsIgnoreCase("KPG"))
        {
            try {
                otp=""+generateRandomDigitsCH();
                String claimNoRef = "";
                String makequery = "SELECT claimReferenceNo FROM NG_ADNIC_MC_EXT_TABLE WHERE WI_Name='"+winame+"'";
                List<List<String>> claimRefNoOut =iFormReference.getDataFromDB(makequery);
                if (claimRefNoOut!=null && !claimRefNoOut.isEmpty()){
                    claimNoRef = claimRefNoOut.get(0).get(0);
                }
                // The token plaintext is "reference@~@wi@~@timestamp", encrypted with the claim
                // reference followed by the work item id as the key. If no row was found the
                // reference stays empty and the key is just the work item id.
                encrpt=AESEncryption.encrypt(claimNoRef+"@~@"+winame+"@~@"+new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()), claimNoRef+winame);
                // The row holds the fixed type 'Invoice', the PIN, an expiry of dt plus 24 *
                // 3600000 ms (24 hours), the token, the reference, the work item id and the
                // creation time. Values are positional, so they must match the table's column
                // order.
                String query="INSERT INTO UserTxnInfoTable VALUES ('Invoice', '"+otp+"','"+new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(dt.getTime() + 1 * 24 * 3600000))+"','"+encrpt+"','"+claimNoRef+"','"+winame+"','"+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date())+"')";
                // The PIN is masked before logging by replacing its digits in the query text. Any
                // other identical six-digit run in the query would be masked as well.
                logger.debug("Query : "+ query.replace(otp, "******"));
                int result= iFormReference.saveDataInDB(query);
                logger.debug("result : "+result);
            } catch (Exception ex) {
                logger.error("Exception in generatePin :", ex);
                return "Failure";
            }
        } else if (data[0].equalsIgnoreCase("Non-KPG")) {
            String makequery = "SELECT REPAIRER_code FROM NG_ADNIC_RVW_ESTIMATE_DTLS WHERE IS_SELECTED = 'YES' AND OUTER_CHILD_MAPPING IN (SELECT OUTER_PARENT_MAPPING FROM NG_ADNIC_RVW_EST_OUTER WHERE WINAME ='"+winame+"')";
            consoleLogger.generateLog("select Query Non-KPG for Encryption : "+makequery, className, className);
            List<List<String>> garageCodeOut = iFormReference.getDataFromDB(makequery);
            // One PIN row is written for each selected estimate's repairer code. A failure for one
            // code is logged and the loop moves on to the next.
            for(List<String> garageCodeList: garageCodeOut) {
                try {
                    otp=""+generateRandomDigitsCH();
                    encrpt=AESEncryption.encrypt(garageCodeList.get(0)+"@~@"+winame+"@~@"+new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()), garageCodeList.get(0)+winame);
                    String query="INSERT INTO UserTxnInfoTable VALUES ('Invoice', '"+otp+"','"+new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(dt.getTime() + 1 * 24 * 3600000))+"','"+encrpt+"','"+garageCodeList.get(0)+"','"+winame+"','"+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date())+"')";
                    logger.debug("Insert Query Non-KPG for Encryption : "+ query.replace(otp, "******"));
                    consoleLogger.generateLog("Insert Query Non-KPG for Encryption : "+query.replace(otp, "******"), className, className);
                    int result= iFormReference.saveDataInDB(query);
                    logger.debug("result : "+result);
                } catch (Exception ex) {
                    logger.error("Exception in generatePin :", ex);
                }
            }
        } else {
            // Joins the agency master to this work item's repairer details on the customer code.
            // The source system comes from the second part of stringData, with its quotes doubled.
            String makequery = "SELECT repairer_name,customername,source_system FROM NG_ADNIC_AGENCY_MASTER a,NG_ADNIC_REPAIRER_DETAILS b with(NOLOCK) WHERE  a.customer_code=repairer_name AND a.source_system='"+data[1].replace("'", "''")+"' and b.winame='"+winame+"'";
            logger.debug("makequery : "+makequery);
            List<List<String>> garageCodeOut = iFormReference.getDataFromDB(makequery);
            logger.debug("garageCodeOut : "+garageCodeOut);
            for(List<String> garageCodeList: garageCodeOut) {
                try {
                    otp=""+generateRandomDigitsCH();
                    encrpt=AESEncryption.encrypt(garageCodeList.get(0)+"@~@"+winame+"@~@"+new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()), garageCodeList.get(0)+winame);
                    String query="INSERT INTO UserTxnInfoTable VALUES ('Invoice', '"+otp+"','"+new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(dt.getTime() + 1 * 24 * 3600000))+"','"+encrpt+"','"+garageCodeList.get(0)+"','"+winame+"','"+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date())+"')";
                    logger.debug("Query : "+ query.replace(otp, "******"));
                    int result= iFormReference.saveDataInDB(query);
                    logger.debug("result : "+result);
                    List<String> paramList = new ArrayList<>();
                    paramList.add(winame);
                    paramList.add(garageCodeList.get(2));
                    paramList.add("");
                    paramList.add("");
                    // Calls NG_ADNIC_AGENCY_EMAIL with the work item id, the agency's source
                    // system and two empty strings, and its result text is returned right away.
                    // Only the first agency row therefore gets a PIN, and "Success" is returned
                    // only when no row matched or every attempt threw.
                    List result1= iFormReference.getDataFromStoredProcedure("NG_ADNIC_AGENCY_EMAIL",paramList);
                    logger.debug("paramList : "+paramList);
                    return result1.toString();

                } catch (Exception ex) {
                    logger.error("Exception in generatePin :", ex);
                }
            }
        }
        return "Success";

    }
    
    /**
     * Delegates to the inherited document check and returns its result string unchanged.
     */
    public String GenerateDocCheck(IFormReference formRef, String docname){
        return checkDocumentAttachedInWI(formRef, docname);
    }

    /**
     * Returns payment-status rows for the work item whose DEBIT_CREDIT equals type, as
     * "#"-terminated records of "~"-joined fields. Each row gives two records: a short one and a
     * full one. For example, a row with document D1, tax number T1 and date X starts
     * "D1~T1~X#D1~T1~X~...#". No rows gives an empty string.
     */
    public String GetFinancialDocumentDetails(String type) {
        StringBuilder docData = new StringBuilder();
        String wiName = iFormReference.getObjGeneralData().getM_strProcessInstanceId();
        String query = "SELECT Document_No,ADNIC_TAX_NUMBER,DOC_DATE,DATE_OF_LOSS,DOC_CURRENCY,POLICY_NO,CUSTOMER_TAX_NUMBER,CUST_ADDRESS,ISSUE_DATE,HEADER_DOC_AMOUNT_DESC,ORIGINAL_INSURED,CUST_NAME FROM NG_ADNIC_PAYMENT_STATUS WHERE WI_NAME='"+ wiName + "' AND DEBIT_CREDIT='"+ String.valueOf(type).replace("'", "''") + "' ";
        List<List<String>> result = iFormReference.getDataFromDB(query);
        logger.debug("query : "+ query + " , result  : " + result.size());
        if (!result.isEmpty()){
            for (List<String> dataList : result) {
                // The short record repeats the first three fields of the full record that follows,
                // so a reader splitting on "#" sees alternating short and full records.
                docData.append(dataList.get(0) + "~" + dataList.get(1) + "~" + dataList.get(2) + "#");
                logger.debug("docData : "+docData);
                docData.append(dataList.get(0) + "~" + dataList.get(1) + "~" + dataList.get(2) + "~" + dataList.get(3) + "~" + dataList.get(4) + "~" + dataList.get(5) + "~" + dataList.get(6) + "~" + dataList.get(7) + "~" + dataList.get(8) + "~" + dataList.get(9) + "~" + dataList.get(10) + "~" + dataList.get(11) + "#");
                logger.debug("docData before :: "+docData);
            }
        }
        return docData.toString();
    }

    /**
     * Returns "estimateNo~estimateDate~repairerName" for the first selected estimate of the work
     * item, or an empty string when none is selected. The date is passed through as the driver
     * returns it, without the dd/mm/yyyy conversion used in generateLPO.
     */
    public String GetRepairerData(){
        String estimateNo = "";
        String estimateDate = "";
        String workshop = "";
        String garageData = "";
        String wiName = iFormReference.getObjGeneralData().getM_strProcessInstanceId();
        String query = " SELECT ESTIMATE_NO,ESTIMATE_DATE,REPAIRER_NAME FROM NG_ADNIC_RVW_ESTIMATE_DTLS WHERE IS_SELECTED = 'YES' \r\n"
                    + "    AND OUTER_CHILD_MAPPING IN (SELECT OUTER_PARENT_MAPPING FROM NG_ADNIC_RVW_EST_OUTER WHERE WINAME ='"+ wiName+"') ";
        List<List<String>> result = iFormReference.getDataFromDB(query);
        logger.debug("query : "+ query + " , result  : " + result.size());
        consoleLogger.generateLog("query : "+ query + " , result  : " + result.size(), className, className);
        if (!result.isEmpty()){
                    estimateNo = result.get(0).get(0);
                    estimateDate = result.get(0).get(1);
                    workshop = result.get(0).get(2);
                    garageData = estimateNo + "~" + estimateDate + "~" + workshop;
                    consoleLogger.generateLog("garageData : "+garageData, className, className);
        }
        return garageData;
    }
}
