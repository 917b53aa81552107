/*
 * Routes server-side form events for the settlement step by matching the control name,
 * case-insensitively, against a fixed set of names. Each match is handed to a SettlementService or
 * FNOL_Service method, and that method's string result goes back to the form. Each call of
 * executeServerEvent builds its own SettlementService bound to the form reference, so no service
 * state carries from one event to the next. The two form-load names are tested first with separate
 * ifs, and one else-if chain covers the rest. Unmatched names and the Decision branch end with
 * null.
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
import com.garlevel.services.SettlementService;
import com.garlevel.util.CommonUtils;

import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/*#######################################################################################################################################
NAME of event handler- Settlement
########################################################################################################################################*/
public class Settlement implements IFormServerEventHandler{

	
	/**
	 * Per-instance logger used by every branch except createReserveBtn; each call passes className
	 * for both trailing arguments.
	 */
	CustomLogger consoleLogger = new CustomLogger();
	
	/**
	 * Resolved at run time from the concrete class, so a subclass would log under its own simple
	 * name.
	 */
	public final String className = this.getClass().getSimpleName();

	/**
	 * Static log4j logger, used only by the createReserveBtn branch.
	 */
	static Logger logger = Logger.getLogger(Settlement.class);	
	
	public Settlement(){
		
	}
	
	@Override
	public void beforeFormLoad(FormDef formdef, IFormReference ifr) {
		
	}

	@Override
	public String executeCustomService(FormDef arg0, IFormReference arg1, String arg2, String arg3, String arg4) {
		return null;
	}

	@Override
	public JSONArray executeEvent(FormDef arg0, IFormReference arg1, String arg2, String arg3) {
		return null;
	}

	@Override
	public String executeServerEvent(IFormReference ifr, String controlName, String eventType, String stringData){
		
		// Created afresh on each event and bound to this call's form reference.
		SettlementService serviceObj = new SettlementService(ifr);		
		// Built without a form reference and used only by the three reserve branches, each of
		// which passes ifr to the call; other FNOL branches construct their own FNOL_Service(ifr).
		FNOL_Service fnol= new FNOL_Service();
		CommonService service=new CommonService();
		CommonUtils utils=new CommonUtils();
		// Both load events are checked before the else-if chain and return directly. On an
		// exception the stack trace is logged and the form receives the literal string error
		// rather than null.
		if(controlName.equalsIgnoreCase("form_load"))
		{
			consoleLogger.generateLog("form_load for settlement non total loss", className, className );
			try {
				return serviceObj.loadSectionsConditionallyInClaimDetailsTab(ifr);
			} catch (Exception e) {
				consoleLogger.generateLog("form_load  : "+consoleLogger.stackTraceToString(e), className, className);
				return "error";
			}
		}
		
		if(controlName.equalsIgnoreCase("SNTL_form_load"))
		{
			consoleLogger.generateLog(" settlement non total loss", className, className );
			try {
				return serviceObj.loadFieldsAtFormLoad(ifr);
			} catch (Exception e) {
				consoleLogger.generateLog("SNTL_form_load  : "+consoleLogger.stackTraceToString(e), className, className);
				return "error";
			}
		}
		
		// Decision runs its validation for side effects only and then falls through to the final
		// return null, so the form gets no payload back.
		if (controlName.equalsIgnoreCase("Decision")){
			
			consoleLogger.generateLog("Decision validations", className, className);
			serviceObj.decisionFunc(ifr);
			
		}
		else if (controlName.equalsIgnoreCase("GetDocDataFromPaymentTable")) {
			consoleLogger.generateLog("GetDocDataFromPaymentTable AT CLAIMS HANDLER", className,className);
			return serviceObj.GetFinancialDocumentDetailsSettlement(stringData);
		}
		else if (controlName.equalsIgnoreCase("mandDocCheck")){
			consoleLogger.generateLog("mandDocCheck validations", className, className);
			// The validation result is wrapped in a new JSONObject and serialized, so the form
			// receives a JSON string.
			JSONObject data=serviceObj.validateAttachedDocs();
			JSONObject json=new JSONObject(data);
			return json.toString();
		}
		else if(controlName.equalsIgnoreCase("submitCheck")){
			consoleLogger.generateLog("submit generateClaim execute Server Event Method started....",className, className);
			// A new FNOL_Service bound to ifr runs the check, and its result is serialized with
			// toJSONString before it is returned.
			String data=new FNOL_Service(ifr).submitCheck().toJSONString();
			consoleLogger.generateLog("submit generateClaim execute Server Event Method end response -> ",className, className);
			return data;
		}
		else if(controlName.equalsIgnoreCase("expenseListViewLoad")){
			consoleLogger.generateLog("expenseListViewLoad execute Server Event Method started....",className, className);
			return serviceObj.expenseListViewLoad(ifr);
		}
		else if(controlName.equalsIgnoreCase("settle_expense_payee_table"))
			{
			consoleLogger.generateLog("settle_expense_payee_table execute Server Event Method started....",className, className);
			return serviceObj.SettleExpenseTable(ifr, stringData);
			}
		
		else if (controlName.equalsIgnoreCase("TL_netCompensationInsured")) {
			consoleLogger.generateLog("TL_netCompensationInsured execute Server Event Method started....",className, className);
			return serviceObj.calculateNetCompensation(ifr);
			}
		else if(controlName.equalsIgnoreCase("getPeriodOfInsurance")){
			consoleLogger.generateLog("getPeriodOfInsurance ", className, className);
			return serviceObj.GetPolicyInsuranceDuration(ifr);
			}
		else if (controlName.equalsIgnoreCase("depAmountCalculation")) {
			consoleLogger.generateLog("depAmountCalculation execute Server Event Method started....", className,className);
			return serviceObj.depAmountCalculation(ifr);
		}
		else if (controlName.equalsIgnoreCase("ReserveAndExpenses")){
			
			consoleLogger.generateLog("ReserveAndExpenses validations", className, className);
			// The reserve branches log failures and return null rather than the error string used
			// by the load branches, so callers must treat null as failure here.
			try {
				return fnol.reserveDetailValidation(ifr);
			} catch (Exception e) {
				consoleLogger.generateLog("ReserveAndExpenses ex : "+consoleLogger.stackTraceToString(e), className, className);
				return null;
			}
			
		}
		
		else if (controlName.equalsIgnoreCase("ReserveTable1")){
			consoleLogger.generateLog("reserveHandling", className, className);
			try {
				return fnol.reserveHandling(ifr,stringData);
			} catch (Exception e) {
				consoleLogger.generateLog("ReserveTable1  : "+consoleLogger.stackTraceToString(e), className, className);
				return null;
			}
		}
		else if (controlName.equalsIgnoreCase("ReserveHistoryDetails")){
			consoleLogger.generateLog("ReserveHistoryDetails", className, className);
			try {
				return fnol.modifiedReserveHistoryTable(ifr,stringData);
			} catch (Exception e) {
				consoleLogger.generateLog("ReserveHistoryDetails  : "+consoleLogger.stackTraceToString(e), className, className);
				return null;
			}
		}

		else if (controlName.equalsIgnoreCase("GenerateDocCheck")){
			consoleLogger.generateLog("GenerateDocCheck", className, className);
			try {
				return serviceObj.GenerateDocCheck(ifr,stringData);
			} catch (Exception e) {
				consoleLogger.generateLog("GenerateDocCheck  : "+consoleLogger.stackTraceToString(e), className, className);
				return null;
			}
		}
		else if (controlName.equalsIgnoreCase("setRepairerDataAtSetttlement")){
			consoleLogger.generateLog("setRepairerDataAtSetttlement", className, className);
			try {
				return   serviceObj.SetRepairerData();
						
			} catch (Exception e) {
				consoleLogger.generateLog("setRepairerDataAtSetttlement  : "+consoleLogger.stackTraceToString(e), className, className);
				return null;
			}
		}
		else if(controlName.equalsIgnoreCase("uploadDoc")){
			return new FNOL_Service(ifr).checkUploadDoc();
			}
		else if(controlName.equalsIgnoreCase("Decision_History")){
			// Only ParseException is caught here; any other exception from decisionHistoryTable
			// propagates out of executeServerEvent.
			try {
				return new FNOL_Service(ifr).decisionHistoryTable(ifr,stringData);
				} catch (ParseException e) {
				consoleLogger.generateLog("Decision_History  : "+consoleLogger.stackTraceToString(e),className, className);
				return null;
			}
	
		}
		
		else if(controlName.equalsIgnoreCase("paymentstatus")) {
			try {
				// Log lines for this branch carry the fetchDocumentOnBase label and include the
				// raw stringData. The call itself takes only ifr.
				consoleLogger.generateLog("fetchDocumentOnBase execute Server Event Method started...."+stringData, className, className);
				return new FNOL_Service(ifr).sendPaymentStatus(ifr);
			} catch(Exception e) {
				consoleLogger.generateLog("fetchDocumentOnBase error "+consoleLogger.stackTraceToString(e), className, className);
				return null;
			}
		}
		else if (controlName.equalsIgnoreCase("LPOSettlement")) {
			// Each settlement branch passes a fixed literal rather than controlName, so
			// callSettlementAPI always gets one of seven canonical spellings even when the control
			// name matched in another case.
			return serviceObj.callSettlementAPI("LPOSettlement");
		} else if (controlName.equalsIgnoreCase("NonTotalLossMiscSettlement")) {
			return serviceObj.callSettlementAPI("NonTotalLossMiscSettlement");
		}
		
		else if (controlName.equalsIgnoreCase("TotalLossSettlement")) {
			return serviceObj.callSettlementAPI("TotalLossSettlement");
		}
		
		else if (controlName.equalsIgnoreCase("TotalLossExpenseSettlement")) {
			return serviceObj.callSettlementAPI("TotalLossExpenseSettlement");
		}
		
		else if (controlName.equalsIgnoreCase("NonTotalLossExpenseSettlement")) {
			return serviceObj.callSettlementAPI("NonTotalLossExpenseSettlement");
		}
		
		else if (controlName.equalsIgnoreCase("NonTotalLossDeductable")) {
			return serviceObj.callSettlementAPI("NonTotalLossDeductable");
		}
		
		else if (controlName.equalsIgnoreCase("MortgageSettlement")) {
			return serviceObj.callSettlementAPI("MortgageSettlement");
		}
		else if(controlName.equalsIgnoreCase("createReserveBtn")) {
			logger.info("createReserve execute Server Event Method started....");
			// Uses a new SettlementService instead of serviceObj and logs through the static log4j
			// logger, including the full response text.
			String data=new SettlementService(ifr).createReserve();
			logger.info("createReserve execute Server Event Method end response -> " + data);
			return data;
		}
		
		
		// Reached by Decision and by any control name not matched above.
		return null;
	}
	
	@Override
	public String generateHTML(EControl arg0) {
		
		return null;
	}

	@Override
	public String getCustomFilterXML(FormDef arg0, IFormReference arg1, String arg2) {
		
		return null;
	}

	@Override
	public String introduceWorkItemInWorkFlow(IFormReference arg0, HttpServletRequest arg1, HttpServletResponse arg2) {
		
		return null;
	}

	@Override
	public String introduceWorkItemInWorkFlow(IFormReference arg0, HttpServletRequest arg1, HttpServletResponse arg2,
			WorkdeskModel arg3) {
		
		return null;
	}

	@Override
	public String setMaskedValue(String arg0, String arg1) {
		
		// Returns the second argument unchanged, so no value is altered by masking.
		return arg1;
	}

	@Override
	public JSONArray validateSubmittedForm(FormDef arg0, IFormReference arg1, String arg2) {
		
		return null;
	}		
}
