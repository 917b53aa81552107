/*
 * Handles server-side events for a form step that covers estimate, LPO, repair and document
 * controls. executeServerEvent compares controlName case-insensitively and hands the form
 * reference, and sometimes the raw stringData, to Garager_Service, FNOL_Service or CommonService.
 * The dispatch is two separate if/else chains. A control that the first chain handles without
 * returning (loadSummary_repairer) is therefore tested against the second chain too before it
 * reaches the final return. Branches with no result of their own end by echoing stringData, and
 * the other interface callbacks do no work beyond returning their input or null.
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
import com.garlevel.services.Garager_Service;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONException;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Garager implements IFormServerEventHandler {
	/**
	 * Logger used by every branch; each generateLog call here passes className as both its second
	 * and third argument.
	 */
	CustomLogger consoleLogger = new CustomLogger();
	
	public final String className = this.getClass().getSimpleName();
	
	@Override
	public void beforeFormLoad(FormDef formDef, IFormReference ifr) {
		
	}

	@Override
	public String executeCustomService(FormDef formDef, IFormReference ifr, String serviceName,
			String eventType, String data) {
		return data;
	}

	@Override
	public JSONArray executeEvent(FormDef formDef, IFormReference ifr, String controlName,
			String eventType) {
		return null;
	}

	@Override
	public String executeServerEvent(IFormReference ifr, String controlName, String eventType, String stringData) {
		// Services are created fresh on each event and hold no state between calls in this class;
		// fnol is used only by the button72 branch and cmnObj only by the status branch.
		FNOL_Service fnol = new FNOL_Service();

		consoleLogger.generateLog("Estimate Details Grid 1", className, className);
		Garager_Service serviceObj = new Garager_Service();
		CommonService cmnObj = new CommonService();

		if (controlName.equalsIgnoreCase("ProcedureCall")) {
			CommonService obj = new CommonService();
			// Passes eventType and stringData straight through and returns whatever the procedure
			// call yields, so no other branch runs.
			return obj.callProcedure(ifr, eventType, stringData);
		} 
		
		/*##################### Claim Detail SubTab Start #####################*/
		
		else if (controlName.equalsIgnoreCase("button72")) {
			consoleLogger.generateLog("Claim summary clicked", className, className);
			
			// Each map entry becomes one property of the returned JSON object, and that JSON text
			// is the whole response.
			HashMap<String,String> data = fnol.clickClaimSummary(ifr);
			consoleLogger.generateLog("Hash map = " + data.toString(), className, className);
			
			consoleLogger.generateLog("Claim summary loaded", className, className);
			JSONObject json = new JSONObject(data);
			return json.toString();
		}

		else if (controlName.equalsIgnoreCase("loadSummary_repairer")) {
			consoleLogger.generateLog("loadSummary called", className, className);
			org.json.JSONObject jObject = null;
			HashMap<String, String> hm = new HashMap<>();
			try {
				// stringData must be a JSON object. A parse failure is logged by the catch
				// below, and then claimSummaryLoad is never called.
				jObject = new org.json.JSONObject(stringData);
				// Copies each property into hm as a string, leaving out properties whose value is
				// the text "null", so the service never receives those keys.
				Iterator<?> keys = jObject.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					if (jObject.get(key) != null) 
					{   
					    if(!jObject.get(key).equals("null"))
					    {
					    String value = jObject.getString(key);
						hm.put(key, value);
					}
				}
					}
				consoleLogger.generateLog(hm.toString(), className, className);
				// Runs only after the whole object has been copied. This branch returns nothing
				// itself, so control goes on into the second chain and ends at the final return of
				// stringData.
				serviceObj.claimSummaryLoad(ifr, hm);
			} catch (JSONException e) {
				consoleLogger.generateLog("loadSummary error " + e.getMessage(), className, className);
			}

		}
	
		
		
         // Starts a new if chain rather than continuing the previous one, so it is also reached
         // after a first-chain branch that did not return.
         if (controlName.equalsIgnoreCase("Q_Estimate_Number")) {
		consoleLogger.generateLog("Estimate_Number", className, className);	
        serviceObj.estimateNumber(ifr);
	}
         else if (controlName.equalsIgnoreCase("Q_ESTIMATE_ESTIMATES_DETAILS_Estimate_Amount_AED")) {
     		consoleLogger.generateLog("Estimate_Amount", className, className);
     		serviceObj.estimateAmount(ifr);
     	}
		
		 else if (controlName.equalsIgnoreCase("Q_ESTIMATE_ESTIMATES_DETAILS_Return_to_Insurer")) {
	     		consoleLogger.generateLog("Show Hide Reason feild ", className, className);
	     		serviceObj.reason(ifr);
	     	}
		
		 else if (controlName.equalsIgnoreCase("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Number")) {
	     		consoleLogger.generateLog("LPO_Number check ", className, className);
	     		serviceObj.repairCompletionDate1(ifr);
	     	}
		
		 else if (controlName.equalsIgnoreCase("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Amount")) {
	     		consoleLogger.generateLog("LPO_Amount_check ", className, className);
	     		serviceObj.repairCompletionDate2(ifr);
	     	}
		 else if (controlName.equalsIgnoreCase("Q_ESTIMATE_ESTIMATES_DETAILS_Reason")) {
	     		consoleLogger.generateLog("Reason changed ", className, className);
	     		serviceObj.changeReasonForReturn(ifr);
	     	}
		 else if (controlName.equalsIgnoreCase("Q_ESTIMATE_ESTIMATES_DETAILS_Cash_Loss_Requested")) {
	     		consoleLogger.generateLog("cash loss requested ", className, className);
	     		serviceObj.clickCashLoss(ifr);
	     	}
		
		//##################### Fill Initial Expenses Table #####################//
		
		 else if (controlName.equalsIgnoreCase("populate")) { // Initial Expense Grid Fill
			consoleLogger.generateLog("populate Initial Expense", className, className);
			serviceObj.populateInitialExpense(ifr, stringData);
		}
		
		
		//##################### Repair Execution Sub Tab Start #####################/
		
		else if (controlName.equalsIgnoreCase("frame158")) { // When the page is loaded
			consoleLogger.generateLog("Load frame158", className, className);
			// Both run on each frame158 load, with surveyorToGarage first and repairStart second.
			serviceObj.surveyorToGarage(ifr);
			serviceObj.repairStart(ifr);
		}

		else if (controlName.equalsIgnoreCase("setEstimateThreshhold")) {
			consoleLogger.generateLog("Setting up Y/N in estimate threshold condition ", className, className);
			serviceObj.setEstimateThreshold(ifr);
		}
		else if (controlName.equalsIgnoreCase("table149_table149")) 
		{
			consoleLogger.generateLog("Table total calculate", className, className);
			serviceObj.finalEstimateGenerate(ifr);
		}
		
		//##################### Document Upload Sub Tab Start #####################/

		else if (controlName.equalsIgnoreCase("submit")) { // Check Mandatory Documents
			// Response text. It stays empty unless the LPO-reissue path below runs, so any other
			// submit returns an empty string.
			String data="";
			
			// Both conditions must hold: LPO not issued, and ReturnToInsurerReason exactly equal
			// to "ReIssueLPO" (case-sensitive). The field is read and cast before the try, so a
			// failure there is not caught by it.
			if(serviceObj.isLPONotIssued(ifr)){
			if(((String)ifr.getValue("ReturnToInsurerReason")).equals("ReIssueLPO")){
				try
				{
					consoleLogger.generateLog("LPO not issued Server Event Method started...."+stringData, className, className);
					// checkMandatoryDoc must return JSON text with a flag property. That text is
					// returned unchanged on every path below, including the catch.
					data=serviceObj.checkMandatoryDoc(ifr);
					JSONParser parser = new JSONParser();
					JSONObject serachPolicyJson = null;
					serachPolicyJson = (JSONObject)parser.parse(data);
					consoleLogger.generateLog("JSON"+serachPolicyJson, className, className);
					consoleLogger.generateLog("JSON VALUE"+serachPolicyJson.get("flag").toString(), className, className);

					// The flag is compared case-insensitively: "false" or "FALSE" puts the item on
					// hold, and any other value unlocks Decision and Hold_Reason.
					if(serachPolicyJson.get("flag").toString().equalsIgnoreCase("false"))
					{
						consoleLogger.generateLog("DOCUMENT IS PENDING"+stringData, className, className);
						// Decision is set to Hold before decisionFunc runs, so that call sees the
						// Hold value; Hold_Reason is written after it.
						ifr.setValue("Decision", "Hold");
						serviceObj.decisionFunc(ifr);
						ifr.setValue("Hold_Reason", "Documents pending from customer");	
						return data;
					}
					else
					{
						consoleLogger.generateLog("DOCUMENT IS NOT PENDING"+stringData, className, className);
						// Setting the disable style to "false" makes both fields editable again.
						ifr.setStyle("Decision", "disable", "false");
						ifr.setStyle("Hold_Reason", "disable", "false");
						return data;

					}
				}
				
				catch (Exception e) {
					// Any failure ends up here, including a missing flag key, whose null value
					// fails on toString. At that point data is either empty or the unparsed
					// checkMandatoryDoc text.
					consoleLogger.generateLog("EXCEPTION Garage..."+e.getMessage(), className, className);
					return data;
				}
				
			}
			}
			return data;
		}
		
		/*##################### Document Upload Sub Tab End #####################*/
		
		else if (controlName.equalsIgnoreCase("status")) {
			// statusFun acts on the form directly, and the caller always gets an empty string
			// back.
			String data="";
			cmnObj.statusFun(ifr);
			return data;
		}
		/*##################### Estimate Sub Tab Start #####################*/
		 else if (controlName.equalsIgnoreCase("table149_Add")) {
			consoleLogger.generateLog("add row in table149", className, className);
			serviceObj.addTable149Row(ifr, stringData);
		}
		else if (controlName.equalsIgnoreCase("PopulateCustomerDetails")) {
			consoleLogger.generateLog("Setting Customer details", className, className);
			serviceObj.fillCustomerDetails(ifr);
		} 
		else if (controlName.equalsIgnoreCase("uploadDoc")) {
			try {
				consoleLogger.generateLog("fetchDocumentOnBase execute Server Event Method started...."+stringData, className, className);
				// Returns the upload check result directly. If the check throws, the error is
				// logged and the method falls through to return stringData.
				return new FNOL_Service(ifr).checkUploadDoc();
			
			} catch (Exception e) {
				consoleLogger.generateLog("fetchDocumentOnBase error "+e.getMessage(), className, className);	
			}
		}
		// Reached by every branch that did not return earlier; stringData goes back unchanged.
		return stringData;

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
