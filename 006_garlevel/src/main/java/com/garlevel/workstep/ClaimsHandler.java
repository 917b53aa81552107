/*
 * Routes form server events for a claims-handling workstep to service calls and returns their
 * string results to the form. executeServerEvent first answers click events for two controls, then
 * matches the control name against a chain of case-insensitive names. Each branch hands
 * formReference and the event's string data to a claims, FNOL, settlement, salvage or common
 * service. Most branches catch their own exceptions and answer with "error" or an empty string,
 * and a name with no match also yields an empty string. The remaining interface callbacks do
 * nothing and return null, or return the masked value unchanged.
 */
package com.garlevel.workstep;

import com.garlevel.iforms.EControl;
import com.garlevel.iforms.FormDef;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.custom.IFormServerEventHandler;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.mvcbeans.model.WorkdeskModel;
import com.garlevel.services.Claims_Handler_Service;
import com.garlevel.services.CommonService;
import com.garlevel.services.FNOL_Service;
import com.garlevel.services.Salvage_Service;
import com.garlevel.services.SettlementService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ClaimsHandler extends Claims_Handler_Service implements IFormServerEventHandler {
	CustomLogger consoleLogger = new CustomLogger();
	/**
	 * getSimpleName is read from the runtime class, so a subclass would log under its own name.
	 */
	public final String className = this.getClass().getSimpleName();
	Logger logger = Logger.getLogger(ClaimsHandler.class);

	/**
	 * Prints a line to standard output on every construction, including the extra instance built
	 * for createReserveBtn.
	 */
	public ClaimsHandler(IFormReference iFormReference) {
		super(iFormReference);
		System.out.println("FNOL_Team Cons...........");
	}

	public void beforeFormLoad(FormDef formDef, IFormReference formReference) {
	}

	public String executeCustomService(FormDef formDef, IFormReference formReference, String eventType,
			String activityName, String formData) {

		return null;
	}

	public JSONArray executeEvent(FormDef formDef, IFormReference formReference, String eventName, String activityName) {
		return null;
	}

	/**
	 * Service objects are built fresh on each call: serviceObj is bound to this event's
	 * formReference, while fnol, ssObj and service are created without one and are given the
	 * reference as an argument where they need it.
	 */
	public String executeServerEvent(IFormReference formReference, String controlName, String eventType,
			String stringData) {

		Claims_Handler_Service serviceObj = new Claims_Handler_Service(formReference);
		FNOL_Service fnol = new FNOL_Service();
		SettlementService ssObj = new SettlementService();
		CommonService service = new CommonService();

		// A null eventType makes toLowerCase throw inside this try, so it is only logged and the
		// control-name checks below still run.
		try {
			switch (eventType.toLowerCase()) {

			case "click":

				// generateLPO runs on this handler itself, not on serviceObj.
				if (controlName.equalsIgnoreCase("generateDocLPO")) {
					return generateLPO(false);
				} else if (controlName.equalsIgnoreCase("ClaimHandlerDeductable")) {
					// Uses the inherited iFormReference field rather than the formReference
					// argument.
					return new SettlementService(iFormReference).callSettlementAPI("ClaimHandlerDeductable");
				}

				// Other click controls leave the switch here and are matched by name below, so a
				// click on mandDocCheck still reaches its branch.
				break;
			default:
				logger.debug("Other event ...." + eventType);
				break;

			}
		} catch (Exception ex) {
			// Any exception from the two click branches is logged under the generateLPO label, and
			// execution falls through to the name chain, which returns an empty string for those
			// two names.
			logger.error("generateLPO error ", ex);
		}

		// form_load and CH_form_load report a failure as "error", while the later guarded branches
		// return "".
		if (controlName.equalsIgnoreCase("form_load"))
		{
			consoleLogger.generateLog("form_load for surveyor", className, className);
			try {
				return serviceObj.loadSectionsConditionallyInClaimDetailsTab(formReference);
			} catch (Exception e) {
				consoleLogger.generateLog("form_load  : " + consoleLogger.stackTraceToString(e), className, className);
				return "error";
			}
		}

		else if (controlName.equalsIgnoreCase("CH_form_load"))
		{
			consoleLogger.generateLog("CH_form_load", className, className);
			try {
				return serviceObj.loadFieldsAtFormLoad(formReference);
			} catch (Exception e) {
				consoleLogger.generateLog("CH_form_load  : " + consoleLogger.stackTraceToString(e), className,
						className);
				return "error";
			}
		}

		else if (controlName.equalsIgnoreCase("Decision"))
		{
			// Decision, onChangeCompnayName and TPICalculateDepAmount call their service only for
			// its effect on the form and do not catch its exceptions, so on success the method
			// ends with an empty string.
			consoleLogger.generateLog("Decision validations", className, className);
			serviceObj.decisionFunc(formReference);
		}

		else if (controlName.equalsIgnoreCase("onChangeCompnayName")) {
			consoleLogger.generateLog("onChangeCompnayName ", className, className);
			serviceObj.MG_onChangeCompnayName(formReference);
		} else if (controlName.equalsIgnoreCase("TPICalculateDepAmount"))
		{
			consoleLogger.generateLog("TPICalculateDepAmount ", className, className);
			serviceObj.TPICalculateDepAmount(formReference, stringData);
		} else if (controlName.equalsIgnoreCase("mandDocCheck"))
		{
			consoleLogger.generateLog("mandDocCheck validations", className, className);
			JSONObject data = serviceObj.validateAttachedDocs();
			// Builds a new JSONObject from the map that validateAttachedDocs returns, so the
			// result can be serialised as JSON text.
			JSONObject json = new JSONObject(data);
			return json.toString();
		} else if (controlName.equalsIgnoreCase("getPeriodOfInsurance")) {
			consoleLogger.generateLog("getPeriodOfInsurance ", className, className);
			// ssObj has no bound form, so the form reference is passed as an argument.
			return ssObj.GetPolicyInsuranceDuration(formReference);
		} else if (controlName.equalsIgnoreCase("GenerateDocCheck"))
		{
			consoleLogger.generateLog("GenerateDocCheck", className, className);
			try {
				return serviceObj.GenerateDocCheck(formReference, stringData);
			} catch (Exception e) {
				consoleLogger.generateLog("GenerateDocCheck  : " + consoleLogger.stackTraceToString(e), className,
						className);
				return "";
			}
		} else if (controlName.equalsIgnoreCase("AESEncryption"))
		{

			consoleLogger.generateLog("AESEncryption AT CLAIMS HANDLER", className, className);
			return serviceObj.otpMailInsertCH(stringData);
		} else if (controlName.equalsIgnoreCase("getRepairerData"))
		{

			consoleLogger.generateLog("getRepairerData AT CLAIMS HANDLER", className, className);
			return serviceObj.GetRepairerData();
		} else if (controlName.equalsIgnoreCase("GetDocDataFromPaymentTable")) {
			consoleLogger.generateLog("GetDocDataFromPaymentTable AT CLAIMS HANDLER", className, className);
			return serviceObj.GetFinancialDocumentDetails(stringData);
		} else if (controlName.equalsIgnoreCase("submitCheck")) {
			consoleLogger.generateLog("submit generateClaim execute Server Event Method started....", className,
					className);

			// Unlike fnol, this FNOL_Service is built with formReference. submitCheck's JSON
			// result is returned as text, and exceptions here are not caught.
			String data = new FNOL_Service(formReference).submitCheck().toJSONString();
			consoleLogger.generateLog("submit generateClaim execute Server Event Method end response -> ", className,
					className);
			return data;

		} else if (controlName.equalsIgnoreCase("ReserveAndExpenses"))
		{
			consoleLogger.generateLog("ReserveAndExpenses validations", className, className);
			try {
				// fnol has no bound form, so formReference is passed on each call, and the three
				// table branches below also pass stringData.
				return fnol.reserveDetailValidation(formReference);
			} catch (Exception e) {
				consoleLogger.generateLog("ReserveAndExpenses ex : " + consoleLogger.stackTraceToString(e), className,
						className);
				return "";
			}
		}

		else if (controlName.equalsIgnoreCase("ReserveTable1"))
		{
			consoleLogger.generateLog("reserveHandling", className, className);
			try {
				return fnol.reserveHandling(formReference, stringData);
			} catch (Exception e) {
				consoleLogger.generateLog("ReserveTable1  : " + consoleLogger.stackTraceToString(e), className,
						className);
				return "";
			}
		} else if (controlName.equalsIgnoreCase("ReserveHistoryDetails"))
		{
			consoleLogger.generateLog("ReserveHistoryDetails", className, className);
			try {
				return fnol.modifiedReserveHistoryTable(formReference, stringData);
			} catch (Exception e) {
				consoleLogger.generateLog("ReserveHistoryDetails  : " + consoleLogger.stackTraceToString(e), className,
						className);
				return "";
			}
		} else if (controlName.equalsIgnoreCase("Decision_History"))
		{
			consoleLogger.generateLog("Decision_History", className, className);
			try {
				return fnol.decisionHistoryTable(formReference, stringData);
			} catch (Exception e) {
				consoleLogger.generateLog("Decision_History  : " + consoleLogger.stackTraceToString(e), className,
						className);
				return "";
			}
		} else if (controlName.equalsIgnoreCase("uploadDoc"))
		{
			try {
				consoleLogger.generateLog(
						"fetchDocumentOnBase execute Server Event Method started...." + stringData, className,
						className);
				return new FNOL_Service(formReference).checkUploadDoc();
			} catch (Exception e) {
				consoleLogger.generateLog(
						"fetchDocumentOnBase error " + e.getMessage(), className, className);
				return "";
			}
		} else if (controlName.equalsIgnoreCase("paymentstatus"))
		{
			try {
				consoleLogger.generateLog("paymentstatus # execute Server Event Method started...." + stringData,
						className, className);
				return new FNOL_Service(formReference).sendPaymentStatus(formReference);
			} catch (Exception e) {
				consoleLogger.generateLog("paymentstatus # error " + consoleLogger.stackTraceToString(e), className, className);
				return "";
			}
		} else if (controlName.equalsIgnoreCase("ProcedureCall")) {
			// The work item name comes from the inherited iFormReference. callProcedure receives
			// eventType, not stringData, and stringData is only logged.
			String wiName = iFormReference.getObjGeneralData().getM_strProcessInstanceId();
			logger.debug("Inside ProcedureCall" + stringData);
			CommonService obj = new CommonService();
			String procOut = obj.callProcedure(formReference, eventType, wiName);
			logger.debug("procOut :" + procOut);
			return procOut;
		}

		else if (controlName.equalsIgnoreCase("CreateSalvage")) {
			try {

				logger.debug("CreateSalvage called :");
				return new Salvage_Service().sendCreateSalvageRequest(formReference, stringData);

			} catch (Exception e) {
				logger.debug("CreateSalvage error :" + e.getMessage());
				return "";
			}
		} else if (controlName.equalsIgnoreCase("CreateRecovery"))
		{
			try {

				// Log lines in this branch reuse the CreateSalvage label, so recovery requests
				// appear under that name in the log.
				logger.debug("CreateSalvage called :");
				return new FNOL_Service(formReference).sendCreateRecoveryRequest(formReference);

			} catch (Exception e) {
				logger.debug("CreateSalvage error :" + e.getMessage());
				return "";
			}
		} else if (controlName.equalsIgnoreCase("createReserveBtn"))
		{
			logger.info("createReserve execute Server Event Method started....");
			// A second ClaimsHandler bound to formReference runs the inherited createReserve, so
			// the reserve work uses this event's form and the constructor prints its console line
			// again.
			String data = new ClaimsHandler(formReference).createReserve();
			logger.info("createReserve execute Server Event Method end response -> " + data);
			return data;
		}
		// Reached for unknown names, for the three branches that return nothing, and for click
		// controls whose click branch threw.
		return "";
	}

	@Override
	public String getCustomFilterXML(FormDef arg0, IFormReference arg1, String arg2) {

		return null;
	}

	@Override
	public String setMaskedValue(String controlName, String maskValue) {

		// Returns the value as given, so no masking is applied.
		return maskValue;
	}

	@Override
	public JSONArray validateSubmittedForm(FormDef arg0, IFormReference arg1, String arg2) {

		return null;
	}

	@Override
	public String generateHTML(EControl eControl) {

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

}
