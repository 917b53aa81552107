/*
 * Routes server events raised by controls on the review-and-action form to service classes,
 * choosing the branch by the control name. Each call to executeServerEvent builds its service
 * objects fresh, so the loggers are the only state kept between events. Branches that fill or
 * adjust the form work on formObject in place and reply null. Branches that answer the client
 * return the service's string. The other interface methods do no work and return null, except
 * setMaskedValue, which hands back its second argument.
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
import com.garlevel.services.ReviewAndAction_Service;
import com.garlevel.services.SettlementService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;

public class ReviewAndAction extends CommonService implements IFormServerEventHandler{
	CustomLogger consoleLogger = new CustomLogger();
	/**
	 * Taken from the runtime class, so a subclass would log under its own name; it is passed as
	 * both name arguments to generateLog.
	 */
	public final String className = this.getClass().getSimpleName();
	static Logger logger = Logger.getLogger(ReviewAndAction.class);
	/**
	 * Does nothing; the work of loading the form runs through the form_load branch of
	 * executeServerEvent.
	 */
	public void beforeFormLoad(FormDef arg0, IFormReference arg1) {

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
	public String executeServerEvent(IFormReference formObject, String controlName, String eventType, String stringData) {
		// Holds the reply of the ProcedureCall and Repair_Condition branches only.
		String procOut;
		System.out.println("executeServerEvent --> ");
		System.out.println("controlName --> " + controlName);
		System.out.println("eventType --> " + eventType);
		// One instance is shared by the Decision, excess, total-loss, procedure, action-grid and
		// LPO-number branches; other branches construct their own service, some bound to
		// formObject.
		ReviewAndAction_Service serviceObj = new ReviewAndAction_Service();
		new CommonService();
		// Names are compared without regard to case and the first match wins; controlName must not
		// be null, since equalsIgnoreCase is called on it.
		if(controlName.equalsIgnoreCase("populate_survey_details_section")) {
			new ReviewAndAction_Service().populateDataInSurveyDetailsSection(formObject);
		}else if (controlName.equalsIgnoreCase("ReserveAndExpenses")) {
			consoleLogger.generateLog("ReserveAndExpenses validations", className, className);
			try {
				// Any exception from the validation is logged with its stack trace and turned into
				// a null reply, the same reply an unmatched name gets.
				return new FNOL_Service().reserveDetailValidation(formObject);
			} catch (Exception e) {
				consoleLogger.generateLog("ReserveAndExpenses ex : " + consoleLogger.stackTraceToString(e), className, className);
				return null;
			}
		}else if(controlName.equalsIgnoreCase("ReserveTable1")) {
			consoleLogger.generateLog("reserveHandling", className, className);
			try {
				return new FNOL_Service().reserveHandling(formObject, stringData);
			} catch (Exception e) {
				consoleLogger.generateLog("ReserveTable1  : " + consoleLogger.stackTraceToString(e), className, className);
				return null;
			}
		}else if(controlName.equalsIgnoreCase("ReserveHistoryDetails")) {
			consoleLogger.generateLog("ReserveHistoryDetails", className, className);
			try {
				return new FNOL_Service().modifiedReserveHistoryTable(formObject, stringData);
			} catch (Exception e) {
				consoleLogger.generateLog("ReserveHistoryDetails  : " + consoleLogger.stackTraceToString(e), className, className);
				return null;
			}
		}else if(controlName.equalsIgnoreCase("form_load")) {
			// There is no try block here, so an exception from the form-load service reaches the
			// caller of executeServerEvent.
			return new ReviewAndAction_Service().formLoad_ReviewAndAction(formObject);
		}else if(controlName.equalsIgnoreCase("Decision")) {
			consoleLogger.generateLog("Decision validations", className, className);
			serviceObj.decisionFunc(formObject);
		}else if(controlName.equalsIgnoreCase("total_excess_change")) {
			consoleLogger.generateLog("Total Excess Change", className, className);
			// The saved amount is set before the deductible amount; the total-loss branch below
			// runs the same pair and then the total-loss check.
			serviceObj.setSavedAmount(formObject);
			serviceObj.setDeductibleAmount(formObject);
		}else if(controlName.equalsIgnoreCase("total_loss_system_check")) {
			consoleLogger.generateLog("Total Excess Change", className, className);
			serviceObj.setSavedAmount(formObject);
			serviceObj.setDeductibleAmount(formObject);
			serviceObj.checkIfTotalLossCase(formObject);
		}else if (controlName.equalsIgnoreCase("ProcedureCall")) {
			CommonService obj = new CommonService();
			// eventType and stringData go straight to the procedure call; its output is handed to
			// setKPGGarage to update the form and then returned to the client as is.
			procOut = obj.callProcedure(formObject, eventType, stringData);
			serviceObj.setKPGGarage(formObject, procOut);
			logger.debug("procOut :"+procOut);
			return procOut;
		}else if (controlName.equalsIgnoreCase("uploadDoc")) {
			return new FNOL_Service(formObject).checkUploadDoc();
		}else if(controlName.equalsIgnoreCase("AESEncryption")) {
			// The payload goes to otpMailInsert on an allocation service bound to the form, and
			// its reply is returned.
			return new Repairer_Surveyor_Allocation_Service(formObject).otpMailInsert(stringData);
		} else if (controlName.equalsIgnoreCase("Decision_History")) {
			consoleLogger.generateLog("Decision_History", className, className);
			try {
				return new FNOL_Service(formObject).decisionHistoryTable(formObject, stringData);
			} catch (Exception e) {
				consoleLogger.generateLog("Decision_History  : " + consoleLogger.stackTraceToString(e), className, className);
				return null;
			}
		} else if (controlName.equalsIgnoreCase("Repair_Condition")) {
			procOut = new Repairer_Surveyor_Allocation_Service(formObject).getRepairCond();
			return procOut;
		} else if (controlName.equalsIgnoreCase("paymentstatus")) {
			try {
				consoleLogger.generateLog("fetchDocumentOnBase execute Server Event Method started...."+stringData, className, className);
				// stringData is only logged here; sendPaymentStatus receives just the form.
				return new FNOL_Service(formObject).sendPaymentStatus(formObject);
			} catch (Exception e) {
				consoleLogger.generateLog("fetchDocumentOnBase error "+consoleLogger.stackTraceToString(e), className, className);
				return null;
			}
		} else if(controlName.equalsIgnoreCase("ReviewAndActionDeductable")) {
			// The settlement call receives the same literal as the control name, and its reply is
			// passed back unchanged.
			return new SettlementService(formObject).callSettlementAPI("ReviewAndActionDeductable");			
		}else if (controlName.equalsIgnoreCase("createReserveBtn")) {
			logger.info("createReserve execute Server Event Method started....");
			// A second ReviewAndAction_Service, bound to formObject, is built for this call
			// instead of reusing serviceObj.
			String data  = new ReviewAndAction_Service(formObject).createReserve();
			logger.info("createReserve execute Server Event Method end response -> "+data);
			return data;			
		}else if (controlName.equalsIgnoreCase("button78")) {
			// button78 cancels the LPO
			logger.info("cancelLPO Server Event Method started....");
			String data  = new ClaimsHandler(formObject).generateLPO(true);
			logger.info("cancelLPO Server Event Method end response -> "+data);
			return data;			
		}else if (controlName.equalsIgnoreCase("populate_action_details_grid")) {
			logger.info("executeServerEvent : controlName" +controlName);
			// Fills the action details grid on the form; the reply falls through to null.
			serviceObj.populateDataInActionDetailsSections(formObject);
		}else if (controlName.equalsIgnoreCase("get_lpo_number")) {
			logger.info("executeServerEvent : controlName" +controlName);
			return serviceObj.getLpoNumber(formObject);
		}
		// Reached by unmatched names and by branches that only change the form.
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

		// No masking is applied: the value comes back unchanged.
		return arg1;
	}

	@Override
	public JSONArray validateSubmittedForm(FormDef arg0, IFormReference arg1, String arg2) {

		return null;
	}

}
