/*
 * Dispatches the form's server events by control name, ignoring case, to a new FNOL_Service or
 * CommonService built on the same form reference, and hands their result back to the form.
 * Decision and status run only for their effects: Decision falls through to return the incoming
 * data, and status returns an empty string. Decision_History catches any exception, logs its stack
 * trace and returns the data unchanged. The other interface methods do nothing or return null, and
 * MotorLegal inherits this whole dispatch.
 */
package com.garlevel.workstep;

import com.garlevel.iforms.FormDef;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.custom.IFormServerEventHandler;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.services.CommonService;
import com.garlevel.services.FNOL_Service;

import org.json.simple.JSONArray;

/**
 * Server-side event handler for the ClaimsManager workstep form: the claim-detail sections at form load,
 * the decision fields, the decision history, the claim status and documents. Unknown controls
 * return the incoming data.
 */
public class ClaimsManager implements IFormServerEventHandler {
	/**
	 * One logger per handler instance; every server event is logged with its control name before
	 * dispatch.
	 */
	CustomLogger consoleLogger = new CustomLogger();
	public final String className = this.getClass().getSimpleName();

	@Override
	public void beforeFormLoad(FormDef formDef, IFormReference ifr) {
	}

	@Override
	public String executeCustomService(FormDef formDef, IFormReference ifr, String control, String event, String data) {
		// Returns null for every custom service, event and validation call; this handler answers
		// only through executeServerEvent.
		return null;
	}

	@Override
	public JSONArray executeEvent(FormDef formDef, IFormReference ifr, String control, String event) {
		return null;
	}

	@Override
	public String executeServerEvent(IFormReference ifr, String controlName, String eventType, String data) {
		consoleLogger.generateLog("executeServerEvent : " + controlName, className, className);
		// controlName is dereferenced first, so it must not be null; because matching ignores
		// case, 'FORM_LOAD' also loads the sections.
		if (controlName.equalsIgnoreCase("form_load")) {
			return new FNOL_Service(ifr).loadSectionsConditionallyInClaimDetailsTab(ifr);
		} else if (controlName.equalsIgnoreCase("Decision")) {
			new CommonService(ifr).decisionFunc(ifr);
		} else if (controlName.equalsIgnoreCase("Decision_History")) {
			try {
				return new FNOL_Service(ifr).decisionHistoryTable(ifr, data);
			} catch (Exception e) {
				consoleLogger.generateLog("Decision_History  : " + consoleLogger.stackTraceToString(e), className, className);
				return data;
			}
		} else if (controlName.equalsIgnoreCase("status")) {
			new CommonService(ifr).statusFun(ifr);
			return "";
		} else if (controlName.equalsIgnoreCase("uploadDoc")) {
			return new FNOL_Service(ifr).checkUploadDoc();
		} else if (controlName.equalsIgnoreCase("checkIfDocumentAttached")) {
			return new CommonService(ifr).checkDocumentAttachedInWI(ifr, data);
		} else if (controlName.equalsIgnoreCase("ProcedureCall")) {
			// Only this branch passes eventType on; the other branches ignore it.
			return new CommonService(ifr).callProcedure(ifr, eventType, data);
		}
		return data;
	}

	@Override
	public JSONArray validateSubmittedForm(FormDef formDef, IFormReference ifr, String data) {
		return null;
	}

	@Override
	public String setMaskedValue(String control, String value) {
		// Values are returned unmasked.
		return value;
	}
}
