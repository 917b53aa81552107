/*
 * Handles server events from the salvage TPI inwards form by control name, delegating to
 * SalvageTPIInwardsService and FNOL_Service. Only the uploadDoc and Decision_History branches
 * answer the client; all other paths, including unmatched names, return null. The other interface
 * methods do no work, and setMaskedValue returns its value unchanged.
 */
package com.garlevel.workstep;

import com.garlevel.iforms.EControl;
import com.garlevel.iforms.FormDef;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.custom.IFormServerEventHandler;
import com.garlevel.mvcbeans.model.WorkdeskModel;
import com.garlevel.services.FNOL_Service;
import com.garlevel.services.SalvageTPIInwardsService;

import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;

public class SalvageTPIInwards implements IFormServerEventHandler {
	static Logger logger = Logger.getLogger(SalvageTPIInwards.class);
	@Override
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
		logger.info("execute Server Event :"+controlName);
		SalvageTPIInwardsService serviceObj = new SalvageTPIInwardsService ();
		// The chain has no braces, so each branch is one statement. The try-catch below counts as
		// a single statement, so the following else still belongs to this chain.
		if(controlName.equalsIgnoreCase("Decision"))
			serviceObj.decisionFunc(formObject);
		else if (controlName.equalsIgnoreCase("uploadDoc"))
			return new FNOL_Service(formObject).checkUploadDoc();
		else if (controlName.equalsIgnoreCase("populate_data"))
			serviceObj.populateDataonFormLoad(formObject);
		else if (controlName.equalsIgnoreCase("Decision_History"))
			try {
				return new FNOL_Service(formObject).decisionHistoryTable(formObject, stringData);
			} catch (ParseException e) {
				// Only ParseException is caught; it is logged and the method then falls through to
				// a null reply, while other exceptions reach the caller.
				logger.error("execute Server Event :"+e.getMessage(), e);
			}
		else if (controlName.equalsIgnoreCase("form_load"))
			new FNOL_Service().loadSectionsConditionallyInClaimDetailsTab(formObject);
		// Reply for the Decision, populate_data and form_load branches, for a parse failure, and
		// for any unmatched name.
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

		return arg1;
	}

	@Override
	public JSONArray validateSubmittedForm(FormDef arg0, IFormReference arg1, String arg2) {

		return null;
	}

}
