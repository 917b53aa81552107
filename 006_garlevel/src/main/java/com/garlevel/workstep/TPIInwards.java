/*
 * Handles server-side events for the TPI inward form, delegating by control name to
 * TPIInward_Service, FNOL_Service, CommonService or SettlementService. Only executeServerEvent
 * does work; the other hooks return null, or return the mask as given.
 */
package com.garlevel.workstep;

import com.garlevel.iforms.EControl;
import com.garlevel.iforms.FormDef;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.custom.IFormServerEventHandler;
import com.garlevel.mvcbeans.model.WorkdeskModel;
import com.garlevel.services.CommonService;
import com.garlevel.services.FNOL_Service;
import com.garlevel.services.SettlementService;
import com.garlevel.services.TPIInward_Service;

import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONArray;

public class TPIInwards implements IFormServerEventHandler {

	@Override
	public void beforeFormLoad(FormDef fd, IFormReference ifr) {

	}

	@Override
	public String executeCustomService(FormDef fd, IFormReference ifr, String param, String data, String event) {
		return null;
	}

	@Override
	public JSONArray executeEvent(FormDef fd, IFormReference ifr, String param, String data) {
		return null;
	}

	
	

	/**
	 * A new TPIInward_Service is built per event, so nothing carries over between calls. Names
	 * that match no branch, and the form_load branch, return an empty string.
	 */
	@Override
	public String executeServerEvent(IFormReference formObject, String controlName, String event, String data) {
		TPIInward_Service serviceObj = new TPIInward_Service();
		// Sets up the claim detail sections first, then fills the TPI approval and notification
		// fields, and finally calculates the prorated TPI.
		if(controlName.equalsIgnoreCase("form_load")){
			new FNOL_Service().loadSectionsConditionallyInClaimDetailsTab(formObject);
			serviceObj.fillTpiApproval(formObject);
			serviceObj.fillTpiNotification(formObject);
			try {
				// A ParseException is only printed, and the branch still ends with the
				// empty-string return.
				serviceObj.calculateProrateTPI(formObject);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		else if(controlName.equalsIgnoreCase("checkIfDocumentAttached")) {
			return new CommonService().checkDocumentAttachedInWI(formObject, data);
		}
		else if(controlName.equalsIgnoreCase("TPISettlement")) {
			// The settlement type passed to the API is the fixed literal, not controlName, so any
			// letter case of the control name sends the same value.
			return new SettlementService(formObject).callSettlementAPI("TPISettlement");
		}
		else if(controlName.equalsIgnoreCase("TPITotalLossSettlement")) {
			return new SettlementService(formObject).callSettlementAPI("TPITotalLossSettlement");
		}
		
		return "";
	}

	@Override
	public String generateHTML(EControl control) {
		return null;
	}

	@Override
	public String getCustomFilterXML(FormDef fd, IFormReference ifr, String param) {
		return null;
	}

	@Override
	public String introduceWorkItemInWorkFlow(IFormReference ifr, HttpServletRequest req, HttpServletResponse res) {
		return null;
	}

	@Override
	public String introduceWorkItemInWorkFlow(IFormReference ifr, HttpServletRequest req, HttpServletResponse res,
			WorkdeskModel socketObject) {
		return null;
	}

	/**
	 * Returns the mask argument rather than the value.
	 */
	@Override
	public String setMaskedValue(String value, String mask) {
		return mask;
	}

	@Override
	public JSONArray validateSubmittedForm(FormDef fd, IFormReference ifr, String data) {
		return null;
	}

}
