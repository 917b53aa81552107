/*
 * Handles server events for a repairer/surveyor allocation form step. executeServerEvent builds
 * one Repairer_Surveyor_Allocation_Service bound to the form reference, compares controlName
 * case-insensitively, and returns the result of the matching service method; most reserve,
 * decision and upload actions construct a new FNOL_Service on the same reference. Several branches
 * catch any exception, log its stack trace and return null, or "error" for form_load, so callers
 * must read those values as failure. Unmatched controls and the Decision branch return null. Four
 * other callbacks throw UnsupportedOperationException, so they must not be invoked on this
 * handler.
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
import com.garlevel.services.Repairer_Surveyor_Allocation_Service;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;

public class Repairer_Surveyor_Allocation implements IFormServerEventHandler {

	/**
	 * The log4j category is taken from the service class, so logger.debug and logger.info output
	 * from this handler is filed under Repairer_Surveyor_Allocation_Service.
	 */
	static Logger logger = Logger.getLogger(Repairer_Surveyor_Allocation_Service.class);
	
	 CustomLogger consoleLogger = new CustomLogger();
		public final String className = this.getClass().getSimpleName();


	
	@Override
	public void beforeFormLoad(FormDef formDef, IFormReference ifr) {
		
	}

	@Override
	public JSONArray executeEvent(FormDef formDef, IFormReference ifr, String controlName,
			String eventType) {
		return null;
	}

	@Override
	public String executeServerEvent(IFormReference ifr, String controlName, String eventType, String data) {
		// Every incoming event is traced to standard output before any dispatch.
		System.out.println("executeServerEvent --> ");
		System.out.println("controlName --> "+controlName);
		System.out.println("eventType --> "+eventType);
		// Constructed with ifr before dispatch, so every branch that uses serviceObj works on the
		// same form reference.
		Repairer_Surveyor_Allocation_Service serviceObj = new Repairer_Surveyor_Allocation_Service(ifr);
		
		CommonService commonService = new CommonService();
		if (controlName.equalsIgnoreCase("form_load")) 
		{
			try {
				return serviceObj.loadSectionsConditionallyInClaimDetailsTab(ifr);
			} catch(Exception e){
				consoleLogger.generateLog("form_load  : "+consoleLogger.stackTraceToString(e), className, className);
			}
			
			// Reached only when loading the sections threw; the exception has been logged and the
			// literal "error" is returned.
			return "error";
		}
		else if (controlName.equalsIgnoreCase("ProcedureCall")) {
			CommonService obj = new CommonService();
			String procOut=obj.callProcedure(ifr, eventType, data);
			logger.debug("procOut :"+procOut);
			return procOut;
		}
		else if (controlName.equalsIgnoreCase("AESEncryption")) {
			CommonService obj = new CommonService();
			// Hands the raw event data to otpMailInsert and returns its result.
			return serviceObj.otpMailInsert(data);
		}
		else if (controlName.equalsIgnoreCase("Repair_Condition")) {
			
			return serviceObj.getRepairCond();
		}
		
		else if (controlName.equalsIgnoreCase("ReserveAndExpenses")) {
			
			consoleLogger.generateLog("ReserveAndExpenses validations", className, className);
			
			try
			{
				// Returns the validation result. On any exception the trace is logged and null is
				// returned instead; the reserve and decision-history branches below follow the
				// same pattern.
				return new FNOL_Service(ifr).reserveDetailValidation(ifr);
			}catch(Exception e){
				consoleLogger.generateLog("ReserveAndExpenses ex : "+consoleLogger.stackTraceToString(e), className, className);
			}
			return null;
		}
		
		
		
		else if (controlName.equalsIgnoreCase("ReserveTable1")) {
			
			consoleLogger.generateLog("reserveHandling", className, className);
	
			try {
				return new FNOL_Service(ifr).reserveHandling(ifr, data);
			} catch(Exception e){
				consoleLogger.generateLog("ReserveTable1  : "+consoleLogger.stackTraceToString(e), className, className);
			}
			return null;
		}
		
		else if (controlName.equalsIgnoreCase("ReserveHistoryDetails")) { 
			
			consoleLogger.generateLog("ReserveHistoryDetails", className, className);
	
			try {
				return new FNOL_Service(ifr).modifiedReserveHistoryTable(ifr, data);
			} catch(Exception e){
				consoleLogger.generateLog("ReserveHistoryDetails  : "+consoleLogger.stackTraceToString(e), className, className);
			}
			return null;
		}
		
		
		else if (controlName.equalsIgnoreCase("submitCheck")) {
			logger.info("submit generateClaim execute Server Event Method started....");
			// submitCheck yields a JSON-simple object whose serialized text is both logged and
			// returned.
			String data1 = new FNOL_Service(ifr).submitCheck().toJSONString();
			logger.info("submit generateClaim execute Server Event Method end response -> " + data1);
			return data1;
			
		} else if (controlName.equalsIgnoreCase("Decision")) {
			consoleLogger.generateLog("Decision validations", className, className);
			// Runs the decision logic for its side effects only; the branch then falls through to
			// the final return null.
			new FNOL_Service(ifr).decisionFunc(ifr);
			
		}
		
else if (controlName.equalsIgnoreCase("uploadDoc")) {
			
			return new FNOL_Service(ifr).checkUploadDoc();
		}
		
		else if (controlName.equalsIgnoreCase("Decision_History")) {
			
			consoleLogger.generateLog("Decision_History", className, className);
	
			try {
				return new FNOL_Service(ifr).decisionHistoryTable(ifr, data);
			} catch(Exception e){
				consoleLogger.generateLog("Decision_History  : "+consoleLogger.stackTraceToString(e), className, className);
			}
			return null;
			
		}
		
		
		else if (controlName.equalsIgnoreCase("createReserveBtn")) {
			logger.info("createReserve execute Server Event Method started....");
			// A second service instance is built here instead of reusing serviceObj. createReserve
			// takes no argument, so it works from the reference given to this constructor.
			String data1 = new Repairer_Surveyor_Allocation_Service(ifr).createReserve();
			logger.info("createReserve execute Server Event Method end response -> " + data1);
			return data1;
			
		}
		
		return null;
	}

	@Override
	public String setMaskedValue(String controlName, String value) {
		// Throws on every call, so value masking is not available from this handler.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public JSONArray validateSubmittedForm(FormDef fd, IFormReference ifr, String string) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String executeCustomService(FormDef formDef, IFormReference ifr, String serviceName,
			String eventType, String data) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String getCustomFilterXML(FormDef fd, IFormReference ifr, String string) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String generateHTML(EControl control) {
		return null;
	}
	@Override
	public String introduceWorkItemInWorkFlow(IFormReference ifr, HttpServletRequest request,
			HttpServletResponse response) {
		return null;
	}
	
	public String introduceWorkItemInWorkFlow(IFormReference ifr, HttpServletRequest request,
			HttpServletResponse response, WorkdeskModel wdm) {
		return null;
	}

	
	
	
}
