/*
 * Dispatches server events from the salvage form to Salvage_Service and a few shared services,
 * choosing the branch by control name without regard to case. Unmatched names and branches that
 * only act on the form echo stringData back rather than replying null. The Decision_History and
 * CreateSalvage branches also echo it when they fail. The remaining interface methods are empty or
 * return null, apart from setMaskedValue, which returns its second argument.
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
import com.garlevel.services.Salvage_Service;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;

public class Salvage implements IFormServerEventHandler {
	static Logger log = Logger.getLogger(Salvage.class);
	CustomLogger consoleLogger = new CustomLogger();
	/**
	 * Passed as both name arguments to every generateLog call in this class.
	 */
	public final String className = this.getClass().getSimpleName();

	@Override
	public void beforeFormLoad(FormDef arg0, IFormReference ifrmObj) {

	}

	@Override
	public String executeCustomService(FormDef arg0, IFormReference ifrmObj, String arg2, String arg3, String arg4) {

		return null;
	}

	@Override
	public JSONArray executeEvent(FormDef arg0, IFormReference ifrmObj, String arg2, String stringData) {

		return null;
	}

	@Override
	public String executeServerEvent(IFormReference ifrmObj, String controlName, String eventType, String stringData) {
		// A new service is built for each event, so nothing carries over between calls.
		Salvage_Service ServiceObj = new Salvage_Service();
		log.info("EXECUTE SERVER EVENT : "+controlName);
		if (controlName.equalsIgnoreCase("setODDetails")) {
			// These branches act on the form through the service and give no reply of their own,
			// so stringData is echoed from the end of the method.
			ServiceObj.setODDetails(ifrmObj);
		} else if (controlName.equalsIgnoreCase("setTPIDetails")) {
			ServiceObj.setTPIDetails(ifrmObj);
		} else if (controlName.equalsIgnoreCase("setBuyerDetails")) {
			ServiceObj.setBuyerDetails(ifrmObj);
		} else if (controlName.equalsIgnoreCase("Decision")) {
			ServiceObj.decisionFunc(ifrmObj);
		} else if (controlName.equalsIgnoreCase("uploadDoc")) {
			return new FNOL_Service(ifrmObj).checkUploadDoc();
		} else if (controlName.equalsIgnoreCase("sendtoportal")) {
			ServiceObj.sendDataToAdnicPortal(ifrmObj);
		} else if (controlName.equalsIgnoreCase("form_load")) {
			// The FNOL claim-details step runs before populateDataAtFormLoad; both act on the same
			// form object.
			new FNOL_Service().loadSectionsConditionallyInClaimDetailsTab(ifrmObj);
			ServiceObj.populateDataAtFormLoad(ifrmObj);
		} else if (controlName.equalsIgnoreCase("Decision_History")) {
			consoleLogger.generateLog("Decision_History", className, className);
			try {
				return new FNOL_Service(ifrmObj).decisionHistoryTable(ifrmObj, stringData);
			} catch (Exception e) {
				consoleLogger.generateLog("Decision_History  : " + consoleLogger.stackTraceToString(e), className, className);
				// A failure is logged and the payload is returned as received.
				return stringData;
			}
		} else if (controlName.equalsIgnoreCase("CreateSalvage")) {
			consoleLogger.generateLog("Decision_History", className, className);
			try {
				// The reply is the service's: "Success" once the request is sent and logged, "" on a
				// failure.
				return ServiceObj.sendCreateSalvageRequest(ifrmObj, stringData);
			} catch (Exception e) {
				consoleLogger.generateLog("Decision_History  : " + consoleLogger.stackTraceToString(e), className, className);
				return stringData;
			}
		} else if (controlName.equalsIgnoreCase("checkIfDocumentAttached")) {
			// The payload is passed with the form to the attachment check, and that check's reply
			// is returned.
			return new CommonService().checkDocumentAttachedInWI(ifrmObj, stringData);
		}
		// Default reply: the payload as received, for unmatched names and for branches with no
		// reply.
		return stringData;
	}

	@Override
	public String getCustomFilterXML(FormDef arg0, IFormReference ifrmObj, String arg2) {
		return null;
	}

	@Override
	public String setMaskedValue(String arg0, String arg1) {
		// Returns the value unmasked.
		return arg1;
	}

	@Override
	public JSONArray validateSubmittedForm(FormDef arg0, IFormReference ifrmObj, String arg2) {
		return null;
	}

	@Override
	public String generateHTML(EControl arg0) {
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
