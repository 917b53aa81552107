/*
 * Handles server-side events for the surveyor form by matching the control name from the client
 * against a fixed set of names. It then passes the form reference and event data to
 * Survey_Service, FNOL_Service, CommonService or CommonUtils. Each call builds its own service
 * objects, so nothing but the logger fields is shared between events. Many branches return the
 * service result as text or JSON. Branches that only update the form fall through the remaining
 * checks and end by echoing the incoming data back. Unused form hooks do nothing, return null or
 * throw UnsupportedOperationException.
 */
package com.garlevel.workstep;

import com.garlevel.iforms.EControl;
import com.garlevel.iforms.FormDef;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.custom.IFormServerEventHandler;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.mvcbeans.model.WorkdeskModel;
import com.garlevel.services.CommonService;
import com.garlevel.services.FNOL_Service;
import com.garlevel.services.Survey_Service;
import com.garlevel.util.CommonUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONException;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Surveyor implements IFormServerEventHandler{

	/**
	 * One logger per handler instance, shared by every event it handles; each log call passes the
	 * class name as both source arguments.
	 */
	CustomLogger consoleLogger=new CustomLogger();
	/**
	 * Taken from the runtime class, so a subclass would log under its own simple name.
	 */
	public final String className = this.getClass().getSimpleName();
    
    
    /**
     * Left empty, so nothing on the form is prepared before it loads.
     */
    @Override
    public void beforeFormLoad(FormDef fd, IFormReference ifr){
    	
    }

    /**
     * Not used by this handler and always returns null.
     */
    @Override
    public JSONArray executeEvent(FormDef fd, IFormReference ifr, String param, String data) {
        return null;
    }

    /**
     * Dispatches on controlName. The checks are case-insensitive except Settle and Recovery, which
     * must match exactly. A name that no branch matches, or a branch that does not return, ends at
     * the last line, which returns data unchanged.
     */
    @Override
    public String executeServerEvent(IFormReference ifr, String controlName, String event, String data) {
    	Survey_Service serviceObj = new Survey_Service();
    	FNOL_Service fnol = new FNOL_Service(); 
    	CommonService cmnObj = new CommonService();
    	// Alias of ifr, used by the FNOL_Service calls; both refer to the same form.
    	IFormReference formReference = ifr;
    	consoleLogger.generateLog("Surveyor execute Server Event Method started...."+data,className, className);
    	CommonUtils utill=new CommonUtils();
    	
    	// ProcedureCall and api are tested first and return at once, passing event and data
    	// straight through.
    	if(controlName.equalsIgnoreCase("ProcedureCall")){
			CommonService obj=new CommonService();
				return obj.callProcedure(ifr,event,data);
			}
    	if(controlName.equalsIgnoreCase("api")){
			return utill.connectToSocket(data);
			}
    	
    	// The map from clickClaimSummary is sent back to the client as a JSON object string.
    	if(controlName.equalsIgnoreCase("button57")){
			consoleLogger.generateLog("Claim summary clicked",className, className);
			HashMap<String,String> data1 = fnol.clickClaimSummary(formReference);
			consoleLogger.generateLog("Hash map = "+data1.toString(),className, className);
			consoleLogger.generateLog("Claim summary loaded",className, className);
			JSONObject json = new JSONObject(data1);
			return json.toString();
		}
		
		if(controlName.equalsIgnoreCase("loadSummary")){
			consoleLogger.generateLog("loadSummary called",className, className);
			try {
				// data must be a JSON object. A malformed string raises JSONException, which is
				// logged, and the summary is not loaded.
				org.json.JSONObject jObject = new org.json.JSONObject(data);
				HashMap<String,String> hm = new HashMap<String,String>();
				String key;
				String value;
				Iterator keys = jObject.keys();
				while(keys.hasNext()){
					key = (String)keys.next();
					// Keys whose value is the text "null" are left out, so {"a":"1","b":"null"}
					// yields the map {a=1}.
					if(jObject.get(key) != null && !(jObject.get(key).equals("null"))){
						value =jObject.getString(key);
						hm.put(key, value);
					}
					
				}
				consoleLogger.generateLog(hm.toString(),className, className);
				// There is no return here, so after loading, control runs on through the checks
				// below and the method ends by returning data.
				fnol.claimSummaryLoad(formReference,hm);
			} catch (JSONException en) {
				consoleLogger.generateLog("loadSummary  : "+consoleLogger.stackTraceToString(en),className, className);
			}
		}
    	// A case-sensitive match, unlike most branches.
    	if(controlName.equals("Settle")){   	                      
            consoleLogger.generateLog("Inside Settle Expense execute Server Event Method started...."+data,className, className); 
            String data_1="";
            try {
            	// data is comma-separated text whose second field goes to setWI_ID_Expense; for
            	// example, "x,123" passes "123". With no comma the split index throws, the
            	// exception is caught, and whatever createChildWI returned is still sent back.
            	data_1=serviceObj.createChildWI(ifr,data);
            	serviceObj.setWI_ID_Expense(ifr,data.split(",")[1]);
                
              }
              catch (Exception ex) {
            	  consoleLogger.generateLog("Settle  : "+consoleLogger.stackTraceToString(ex),className, className);
              }
            // An empty string is returned if createChildWI itself threw.
            return data_1;
            
        }
    	
           
        // Only updates the form, then falls through to the final return of data.
        if(controlName.equalsIgnoreCase("setSelectFlag")){
              serviceObj.setSelectFlagExpense(ifr, data);
        }
        
		if(controlName.equalsIgnoreCase("Q_Inward_TPIRecovDtl_RepairRespTPI")){
			consoleLogger.generateLog("Change RepairRespTPI",className, className);
			serviceObj.RepairResponse(ifr);
		}
		
		// Sets the survey date and then the market value; the Third_Party control below reruns
		// only the market value step.
		if(controlName.equalsIgnoreCase("SurveyDetails")){
			consoleLogger.generateLog("Load SurveyDetails",className, className);
			serviceObj.setSurveyDate(ifr);
			serviceObj.setMarketValue(ifr);
		}
		if(controlName.equalsIgnoreCase("Q_SURVEY_DETAILS_Third_Party")){
			consoleLogger.generateLog("click Third_Party",className, className);
			serviceObj.setMarketValue(ifr);
		}
		// On ParseException the error is logged and execution continues down the checks instead of
		// returning.
		if(controlName.equalsIgnoreCase("SurveyReserve")){
			consoleLogger.generateLog("survey Excess Reserve update",className, className);
			try {
				return serviceObj.SurveyReserveExcess(ifr);
			} catch (ParseException e) {
				consoleLogger.generateLog("SurveyReserve  : "+consoleLogger.stackTraceToString(e),className, className);
			}
		}
		if(controlName.equalsIgnoreCase("Q_Inward_TPIRecovDtl_RepairAmtApprov")){
			consoleLogger.generateLog("Change RepairAmtApprov",className, className);
			serviceObj.updateRepairerAmount(ifr);
		}
		if(controlName.equalsIgnoreCase("Q_Inward_TPIRecovDtl_LOUAmtApprov")){
			consoleLogger.generateLog("Change LOUAmtApprov",className, className);
			serviceObj.updateLOUAmount(ifr);
		}
		if(controlName.equalsIgnoreCase("Q_Recovery_RecovDtl_LOUAmtApprov")){
			consoleLogger.generateLog("Change recovLOUAmtApprov",className, className);
			serviceObj.updateRecovLOUAmount(ifr);
		}
		// Starts an if/else-if chain that runs through Decision_History, so at most one of these
		// names is handled. The independent if blocks after the chain are still tested when a
		// handler here does not return.
		if(controlName.equalsIgnoreCase("ExpenseDetails")){
			consoleLogger.generateLog("Load ExpenseDetails",className, className);
			serviceObj.addExpenseRow(ifr,data);
		}
		
		else if(controlName.equalsIgnoreCase("ReserveAndExpenses")){
			consoleLogger.generateLog("ReserveAndExpenses validations",className, className);
			try {
				return serviceObj.reserveDetailValidation(ifr);
			} catch (Exception e) {
				consoleLogger.generateLog("ReserveAndExpenses  : "+consoleLogger.stackTraceToString(e),className, className);
			}
		}
		else if(controlName.equalsIgnoreCase("form_load")){
			consoleLogger.generateLog("form_load for surveyor",className, className);
			try {
				return serviceObj.loadSectionsConditionallyInClaimDetailsTab(ifr);
			} catch (Exception e) {
				consoleLogger.generateLog("form_load  : "+consoleLogger.stackTraceToString(e),className, className);
				return "error";
			}
		}
		else if(controlName.equalsIgnoreCase("form_load_surveyor")){
			consoleLogger.generateLog("form_load_surveyor",className, className);
			try {
				return serviceObj.loadFieldsAtFormLoad(ifr);
			} catch (Exception e) {
				consoleLogger.generateLog("form_load_surveyor  : "+consoleLogger.stackTraceToString(e),className, className);
				return "error";
			}
		}
		else if(controlName.equalsIgnoreCase("partNameCombo")){
			consoleLogger.generateLog("partNameCombo",className, className);
			try {
				return serviceObj.loadPartNameCombo(ifr, data);
			} catch (Exception e) {
				consoleLogger.generateLog("partNameCombo  : "+consoleLogger.stackTraceToString(e),className, className);
				return "error";
			}
		}
		else if(controlName.equalsIgnoreCase("partEstimateCalc")){
			consoleLogger.generateLog("partEstimateCalc",className, className);
			try {
				return serviceObj.calcPartEstimateAmount(ifr, data);
			} catch (Exception e) {
				consoleLogger.generateLog("partEstimateCalc  : "+consoleLogger.stackTraceToString(e),className, className);
				return "error";
			}
		}
		else if(controlName.equalsIgnoreCase("OtherEstimateGrid")){
			consoleLogger.generateLog("OtherEstimateGrid",className, className);
			try {
				// The result is discarded; on success the method falls through and returns data.
				serviceObj.calculateOtherEstimateAmount(ifr, data);
			} catch (Exception e) {
				consoleLogger.generateLog("OtherEstimateGrid  : "+consoleLogger.stackTraceToString(e),className, className);
				return "error";
			}
		}
		else if(controlName.equalsIgnoreCase("partTotal")){
			consoleLogger.generateLog("partTotal",className, className);
			try {
				return serviceObj.calculatePartTotalAmount(ifr, data);
			} catch (Exception e) {
				consoleLogger.generateLog("partTotal  : "+consoleLogger.stackTraceToString(e),className, className);
				return "error";
			}
		}
		else if(controlName.equalsIgnoreCase("totalEstimate")){
			consoleLogger.generateLog("totalEstimate",className, className);
			try {
				// Works on the form only; on success data is returned at the end.
				serviceObj.calculateTotalEstimate(ifr);
			} catch (Exception e) {
				consoleLogger.generateLog("totalEstimate  : "+consoleLogger.stackTraceToString(e),className, className);
				return "error";
			}
		}
		else if(controlName.equalsIgnoreCase("calcOtherEstimateGrid")){
			consoleLogger.generateLog("calcOtherEstimateGrid",className, className);
			try {
				return serviceObj.addOtherEstimateFinalAmount(ifr, data);
			} catch (Exception e) {
				consoleLogger.generateLog("calcOtherEstimateGrid  : "+consoleLogger.stackTraceToString(e),className, className);
				return "error";
			}
		}
		else if(controlName.equalsIgnoreCase("calcFinalEstimateOtherGrid")){
			consoleLogger.generateLog("calcFinalEstimateOtherGrid",className, className);
			try {
				return serviceObj.addFinalAmountOtherGrid(ifr, data);
			} catch (Exception e) {
				consoleLogger.generateLog("calcFinalEstimateOtherGrid  : "+consoleLogger.stackTraceToString(e),className, className);
				return "error";
			}
		}
		else if(controlName.equalsIgnoreCase("calculateLumpsumAmount")){
			consoleLogger.generateLog("calculateLumpsumAmount",className, className);
			try {
				return serviceObj.calcLumpsumEstimateAmount(ifr, data);
			} catch (Exception e) {
				consoleLogger.generateLog("calculateLumpsumAmount  : "+consoleLogger.stackTraceToString(e),className, className);
				return "error";
			}
		}
		else if(controlName.equalsIgnoreCase("getDataFromPartEstimateGrid")){
			consoleLogger.generateLog("getDataFromPartEstimateGrid",className, className);
			try {
				return serviceObj.GetDataFromPartEstimateGrid(ifr);
			} catch (Exception e) {
				consoleLogger.generateLog("getDataFromPartEstimateGrid  : "+consoleLogger.stackTraceToString(e),className, className);
				return "error";
			}
		}
		else if(controlName.equalsIgnoreCase("Decision_History")){
			consoleLogger.generateLog("Decision_History",className, className);
			try {
				return fnol.decisionHistoryTable(formReference, data);
			} catch (Exception e) {
				consoleLogger.generateLog("Decision_History  : "+consoleLogger.stackTraceToString(e),className, className);
			}
		}
		
		if(controlName.equalsIgnoreCase("Decision")){
			consoleLogger.generateLog("Decision validations",className, className);
			serviceObj.decisionFunc(ifr);
		}
		
		if(controlName.equalsIgnoreCase("mandDocCheck")){
			consoleLogger.generateLog("mandDocCheck validations",className, className);
			// The result is wrapped as a json-simple JSONObject and returned as JSON text.
			JSONObject data1 = serviceObj.validateAttachedDocs(ifr);
			JSONObject json = new JSONObject(data1);
			return json.toString();
		}
		if(controlName.equalsIgnoreCase("submitCheck"))
		{
			consoleLogger.generateLog("submit generateClaim execute Server Event Method started....",className, className);
			// Uses an FNOL_Service built with this form, unlike the fnol instance created at the
			// top.
			String data_1=new FNOL_Service(ifr).submitCheck().toJSONString();
			consoleLogger.generateLog("submit generateClaim execute Server Event Method end response -> ",className, className);
			return data_1;			
		}
		if(controlName.equalsIgnoreCase("status"))
		{
			String data_1="";

			 cmnObj.statusFun(ifr);
			 
			 // Always returns an empty string once statusFun completes.
			 return data_1;
		}
		if(controlName.equalsIgnoreCase("Q_CLAIM_DETAILS_Towing_Requested")){
			consoleLogger.generateLog("update isTowing flag",className, className);
			fnol.Is_Towing(ifr);
		}


		if(controlName.equalsIgnoreCase("populate")){
			consoleLogger.generateLog("populate Initial Expense",className, className);

			// The result is turned into text with String.valueOf before returning.
			return String.valueOf(serviceObj.populateInitialExpense(ifr, data));
		}
		
		if(controlName.equalsIgnoreCase("Q_est_dtl_CT_EST_SUB_Approval_Type")){
			consoleLogger.generateLog("change approval type",className, className);
			
			serviceObj.changeApprovalType(ifr);
		}
		if(controlName.equalsIgnoreCase("Q_est_dtl_CT_EST_SUB_Final_Estimate")){
			consoleLogger.generateLog("set final estimate false",className, className);
			
			serviceObj.finalCheck(ifr);
			// finalCheck runs for every event on this control, but only click events remove an
			// estimate. On a click, data must be a decimal integer such as "2"; anything else
			// makes parseInt throw NumberFormatException, which is not caught here.
			if(event.equalsIgnoreCase("click")){
				serviceObj.removeFinalEstimate(ifr, Integer.parseInt(data));
			}
			
		}
		
		if(controlName.equalsIgnoreCase("Q_est_dtl_CT_EST_SUB_Loss_Adjuster")){
			consoleLogger.generateLog("change loss adjuster",className, className);
			serviceObj.lossAdjuster(ifr);
		}
		if(controlName.equalsIgnoreCase("Q_est_dtl_CT_EST_SUB_Repairer_Name")){
			consoleLogger.generateLog("Setting repairer id in survey class.",className, className);
			serviceObj.setQRepairer(ifr);
		}
		if(controlName.equalsIgnoreCase("Q_REPAIRER_DETAILS_Repairer_Name")){
			consoleLogger.generateLog("Setting repairer section fields.",className, className);
			fnol.repairerTab(ifr);
		}
		
		if(controlName.equalsIgnoreCase("Q_est_dtl_CT_EST_SUB_Change_of_Repairer")){
			consoleLogger.generateLog("Click change repairer.",className, className);
			serviceObj.changeRepairer(ifr);
		}
		if(controlName.equalsIgnoreCase("Q_est_dtl_CT_EST_SUB_lumpsum_Discount")){
			consoleLogger.generateLog("Change discount",className, className);
			serviceObj.FinalLumpSum(ifr);
		}
		if(controlName.equalsIgnoreCase("table149_table149")){
			consoleLogger.generateLog("Table total calculate",className, className);
			try {
				// On ParseException the error is logged and control falls through to the later
				// checks.
				return String.valueOf(serviceObj.Final_Estimate_Generate(ifr));
			} catch (ParseException e) {
				consoleLogger.generateLog("table149_table149  : "+consoleLogger.stackTraceToString(e),className, className);
			}
		}
		
		// Returns referToClaimManager's text directly, with no exception handling here.
		if(controlName.equalsIgnoreCase("referToClaimManager"))
		{
			String data_1="";
			data_1=serviceObj.referToClaimManager(ifr);
			return data_1;
		}
		// A case-sensitive match like Settle; it only creates the child work item and does not
		// split data.
		if(controlName.equals("Recovery")){                      
            consoleLogger.generateLog("Inside Recovery submission execute Server Event Method started...."+data,className, className); 
            String data_1="";
            try {
            	data_1=serviceObj.createChildWI(ifr,data);
              }
              catch (Exception ex) {
            	  consoleLogger.generateLog("Recovery  : "+consoleLogger.stackTraceToString(ex),className, className);
              }
            return data_1;
            
        }
		if(controlName.equalsIgnoreCase("submit")){                      
            String data_1="";
            try {
                consoleLogger.generateLog("Policy execute Server Event Method started...."+data,className, className);            
                 // checkMandatoryDoc returns JSON text whose flag field picks the path; the same
                 // text is returned on both paths.
                 data_1=serviceObj.checkMandatoryDoc(ifr);
                 JSONParser parser = new JSONParser();
                 JSONObject serachPolicyJson = null;
                 serachPolicyJson = (JSONObject)parser.parse(data_1);
                 consoleLogger.generateLog("JSON"+serachPolicyJson,className, className);
                 consoleLogger.generateLog("JSON VALUE"+serachPolicyJson.get("flag").toString(),className, className);
                 // A flag of "false" means documents are pending. Decision is set to Hold before
                 // decisionFunc runs, so it sees that value, and Hold_Reason is filled in
                 // afterwards.
                 if(serachPolicyJson.get("flag").toString().equalsIgnoreCase("false")){
                     consoleLogger.generateLog("DOCUMENT IS PENDING"+data,className, className); 
                     ifr.setValue("Decision","Hold");
                     serviceObj.decisionFunc(ifr);
                     ifr.setValue("Hold_Reason", "Documents pending from customer");
                     return data_1;
                 }
                 else{
                     consoleLogger.generateLog("DOCUMENT IS NOT PENDING"+data,className, className); 
                     // Otherwise Decision and Hold_Reason are made editable and enabled before the
                     // claim is generated.
                     ifr.setStyle("Decision", "readonly","false");
                     ifr.setStyle("Hold_Reason", "readonly","false"); 
                     ifr.setStyle("Decision", "disable","false");
                     ifr.setStyle("Hold_Reason", "disable","false"); 
                     serviceObj.generateClaim(ifr);
                     return data_1;
                 }
              }
              catch (Exception ex) {
            	  consoleLogger.generateLog("EXCEPTION FNOL TEAM..."+ex.getMessage(),className, className); 
            	   return data_1; 
            	   
              }
        }
		if(controlName.equalsIgnoreCase("salvage-totalLoss")){
			consoleLogger.generateLog("salvage-totalLoss",className, className);
			try {
				serviceObj.populateSalvagePercentage(ifr);
			} catch (ParseException e) {
				consoleLogger.generateLog("salvage-totalLoss  : "+consoleLogger.stackTraceToString(e),className, className);
			}
		}
		if(controlName.equalsIgnoreCase("LOU")){
			consoleLogger.generateLog("change loss adjuster",className, className);
			serviceObj.LOUApproval(ifr, data);
		}
		// Returns systemCheck's result directly; data is only logged.
		if(controlName.equalsIgnoreCase("button30")){
					consoleLogger.generateLog("System Check"+data,className, className);
			return fnol.systemCheck(ifr);
		}
		if(controlName.equalsIgnoreCase("fillRepairDetailEstimate")){
			consoleLogger.generateLog("fillRepairDetailEstimate"+data,className, className);
			serviceObj.fillRepairDetailEstimate(ifr);
		}else if(controlName.equalsIgnoreCase("uploadDoc")){
			return new FNOL_Service(ifr).checkUploadDoc();
		}
		
		// Decision_History reaches this only when the earlier call threw. Only ParseException is
		// caught here; other exceptions propagate to the caller.
		if(controlName.equalsIgnoreCase("Decision_History")){            
            try {
                return new FNOL_Service(formReference).decisionHistoryTable(formReference, data);
            } catch (ParseException ex) {
                consoleLogger.generateLog("Decision_History", className, className);
            }
        }
        // Default result: the incoming data is echoed back unchanged.
        return data; 
    }

	/**
	 * Masking, submit validation, custom services and filter XML are not supported by this
	 * handler; each of these throws.
	 */
	@Override
	public String setMaskedValue(String string, String string1) {
		throw new UnsupportedOperationException("Not supported yet.");
	}
	
	
	@Override
	public JSONArray validateSubmittedForm(FormDef formdef, IFormReference ifr, String string) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String executeCustomService(FormDef formdef, IFormReference ifr, String string, String string1, String string2) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String getCustomFilterXML(FormDef formdef, IFormReference ifr, String string) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * No custom HTML is produced and no work item is introduced here; these hooks return null.
	 */
	@Override
    public String generateHTML(EControl ec) {
        return null;
    }

	@Override
	public String introduceWorkItemInWorkFlow(IFormReference arg0, HttpServletRequest arg1, HttpServletResponse arg2) {
		return null;
	}

	@Override
	public String introduceWorkItemInWorkFlow(IFormReference arg0, HttpServletRequest arg1, HttpServletResponse arg2, WorkdeskModel arg3) {
		return null;
	}
}
