/*
 * Handles server events for a recovery-submission form step by routing controlName, compared
 * case-insensitively, to RecoverySubmission_Service, FNOL_Service, CommonService or
 * SettlementService. The checks are three separate if statements, so form_load and
 * setDepreciationPer still fall through to the later chain and end by returning data unchanged.
 * Only the upload, document-attachment and settlement branches return a service result. The other
 * interface callbacks return null or their input.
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
import com.garlevel.services.RecoverySubmission_Service;
import com.garlevel.services.SettlementService;

import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONArray;

public class RecoverySubmission implements IFormServerEventHandler {
	CustomLogger consoleLogger = new CustomLogger();
	
	public final String className = this.getClass().getSimpleName();
	
	
	@Override
	public void beforeFormLoad(FormDef formDef, IFormReference ifr) {
		
	}

	@Override
	public String executeCustomService(FormDef formDef, IFormReference ifr, String serviceName,
			String eventType, String data) {
		
		return null;
	}

	@Override
	public JSONArray executeEvent(FormDef formDef, IFormReference ifr, String controlName,
			String eventType) {
		
		return null;
	}
	
	
	@Override
	
	public String executeServerEvent(IFormReference ifrmObj,
	
	String controlName, String event, String data) {
		// A new service object is created per event; the form reference is passed into each call
		// rather than stored in the object.
		RecoverySubmission_Service ServiceObj = new RecoverySubmission_Service();
		
		if (controlName.equalsIgnoreCase("form_load")) {
			// Form load runs four steps in a fixed order: claim-detail sections, recovery section,
			// third-party recovery section, then the prorate calculation.
			new FNOL_Service().loadSectionsConditionallyInClaimDetailsTab(ifrmObj);
			ServiceObj.fillRecoverySection(ifrmObj);
			ServiceObj.fillThirdPartyRecoveryDetailsSection(ifrmObj);
			try
			{
			// A ParseException from the prorate calculation is printed and swallowed, so the load
			// still completes and returns data.
			ServiceObj.calculateProrateRecovery(ifrmObj);
			}catch(ParseException e)
			{
				e.printStackTrace();
			}
		}
		
		if (controlName.equalsIgnoreCase("setDepreciationPer")) {
			ServiceObj.setDepreciationPer(ifrmObj, data);
		}
		
		if (controlName.equalsIgnoreCase("setrecoveryData")) {
			ServiceObj.setrecoveryData(ifrmObj, data);
		} else if (controlName.equalsIgnoreCase("uploadDoc")) {
			return new FNOL_Service(ifrmObj).checkUploadDoc();
		} else if (controlName.equalsIgnoreCase("checkIfDocumentAttached")) {
			return new CommonService().checkDocumentAttachedInWI(ifrmObj, data);
		} else if (controlName.equalsIgnoreCase("RecoverySettlement")) {
			// Both settlement branches call the same API method and differ only in the label
			// string passed to it.
			return new SettlementService(ifrmObj).callSettlementAPI("RecoverySettlement");
		} else if (controlName.equalsIgnoreCase("RecoveryTotalLossSettlement")) {
			return new SettlementService(ifrmObj).callSettlementAPI("RecoveryTotalLossSettlement");
		}
		
		
		
		
		
		return data;
		
	}
	
	
	
	@Override
	
	public String getCustomFilterXML(FormDef formDef, IFormReference ifr, String controlName) {
		
		return null;
		
	}
	
	
	
	@Override
	
	public String setMaskedValue(String controlName, String value) {
		
		return value;
		
	}
	
	
	
	@Override
	
	public JSONArray validateSubmittedForm(FormDef formDef, IFormReference ifr,
	
	String data) {
		
		return null;
		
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
	@Override
	
	public String introduceWorkItemInWorkFlow(IFormReference ifr, HttpServletRequest request,
	
	HttpServletResponse response, WorkdeskModel wdm) {
		return null;
		
	}
	
}
