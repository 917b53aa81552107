/*
 * Server-side handlers for a motor claim form: each public method takes the form reference, reads
 * field values, and answers by writing values, showing or hiding controls, setting controls
 * mandatory or read-only, and filling grids. Data comes from three places: JSON replies from a
 * socket service reached through CommonUtils.connectToSocket, SQL text run through getDataFromDB
 * or a stored procedure, and grid rows already on the form. The methods share no state apart from
 * the logger, so they cooperate only through form fields. One handler often reads what another
 * just wrote: systemCheck sets CoverCode before RACInitial compares it, and onChangeResponsibility
 * sets the recovery flag that onClickTPIR then reads. Values spliced into SQL pass through
 * escapeSql first.
 */
package com.garlevel.services;

import com.garlevel.iforms.FormDef;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Holds no per-claim state; every handler reads what it needs from the IFormReference it is given,
 * so calls on one instance for different work items do not interfere except through the shared
 * logger.
 */
public class temp {
	
	/**
	 * One logger per instance; every call in this class passes className as both trailing
	 * arguments, so all log lines carry the same tag.
	 */
	CustomLogger consoleLogger = new CustomLogger();
	/**
	 * Taken from the runtime class, so a subclass instance logs under the subclass's simple name
	 * rather than this one.
	 */
	public final String className = this.getClass().getSimpleName();
	
	// Doubles single quotes so a value can be placed inside a quoted SQL literal
	private String escapeSql(String value) {
		// Only quotes are doubled, so O'Brien becomes O''Brien; a null input returns null, and
		// string concatenation then turns it into the four letters null inside the quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Sends the searched policy number to the socket service, loads the returned JSON array into
	 * PD_Grid and returns the raw reply text to the caller, whether or not it parsed.
	 */
	public String searchPolicy(IFormReference searchObj) {
		//Fetched policy details are added to the grid
		CommonUtils cmnObj=new CommonUtils();
		String data="";
		String winame = (String) searchObj.getValue("WI_Name");
		// The grid is emptied before the service call, so rows from an earlier search are gone
		// even if this request fails.
		searchObj.clearTable("PD_Grid");
		JSONObject obj = new JSONObject();
		String policyNo = (String) searchObj.getValue("Q_SearchDtl_Policy_No");
		consoleLogger.generateLog("Inside SearchPolicy...." + winame, className, className);
	    
		obj.put("Option", "fetchPolicy");
	    obj.put("policyNo", policyNo);
	    data="";
	    // The request body is {"Option":"fetchPolicy","policyNo":...}; the policy number is sent
	    // exactly as read from the form, with no empty check here, unlike searchVehicle.
	    data=cmnObj.connectToSocket(obj.toString(),"127.0.0.1");	
		JSONParser parser = new JSONParser();
		JSONArray serachPolicyJson = null;
		try {
			 // Only ParseException is caught; on that path the array stays null and is still
			 // handed to addDataToGrid. A reply that parses to an object instead of an array
			 // raises ClassCastException, which leaves the method.
			 serachPolicyJson = (JSONArray) parser.parse(data);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		searchObj.addDataToGrid("PD_Grid", serachPolicyJson);
		consoleLogger.generateLog("End Data......"+  searchObj, className, className);
		
		// The caller receives the unparsed reply string, not the grid contents.
		return data;
	}
	
	/**
	 * Same pattern as searchPolicy for the vehicle grid, but it first requires a policy number:
	 * without one it only clears VD_Grid and returns the marker "invalid" instead of service
	 * output.
	 */
	public String searchVehicle(IFormReference vehicleObj) {
		//fetches vehicle details
		
		CommonUtils cmnObj=new CommonUtils();
		String data="";
		String winame = (String) vehicleObj.getValue("WI_Name");
		// Null and empty string are both treated as missing; the field is read twice here and a
		// third time below.
		if (vehicleObj.getValue("Q_SearchDtl_Policy_No") != null && !"".equals(vehicleObj.getValue("Q_SearchDtl_Policy_No"))) {
			consoleLogger.generateLog("Inside searchVehicle...." + winame, className, className);
			
			vehicleObj.clearTable("VD_Grid");
			JSONObject obj = new JSONObject();
			String policyNo = (String) vehicleObj.getValue("Q_SearchDtl_Policy_No");
			
			consoleLogger.generateLog("helloo...." + policyNo, className, className);
		    
			obj.put("Option", "fetchVehicle");
		    obj.put("policyNo", policyNo);
		    data="";
		    // The request differs from searchPolicy only in its Option value, fetchVehicle.
		    data=cmnObj.connectToSocket(obj.toString(),"127.0.0.1");	
			JSONParser parser = new JSONParser();
			JSONArray searchVehicleJson = null;
			try {
				 searchVehicleJson = (JSONArray) parser.parse(data);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// On a ParseException the array is null when it reaches the grid; a non-array reply
			// raises ClassCastException out of the method.
			vehicleObj.addDataToGrid("VD_Grid", searchVehicleJson);
			consoleLogger.generateLog("End searchVehicle Data......"+  vehicleObj, className, className);
		}else {
			vehicleObj.clearTable("VD_Grid");
			// Callers can tell this case apart because a real reply is JSON text, never the bare
			// word invalid.
			data="invalid";
		}
		return data;
	}
	
	/**
	 * Requests full policy details and copies them field by field into the form, then fills four
	 * grids from arrays in the same reply. Every failure is caught and logged, and the raw reply
	 * is returned in all cases.
	 */
	public String fetchPolicy(IFormReference policyObj) {
		
		CommonUtils cmnObj=new CommonUtils();
		String data="";
		String winame = (String) policyObj.getValue("WI_Name");
		try {
			
			consoleLogger.generateLog("In FetchPolicy...." + winame, className, className);
			
			JSONObject obj = new JSONObject();
			// Only the Option key is sent; no policy number from the form goes with this request.
			obj.put("Option", "fetchPolicyDetails");
		    data="";
		    data=cmnObj.connectToSocket(obj.toString(),"127.0.0.1");
		    
		   consoleLogger.generateLog("FetchPolicyJson...." + data, className, className);
	    	
	    	JSONParser parser = new JSONParser();
	    	// The reply must be a JSON object; an array or malformed text throws here and lands in
	    	// the catch below before any field is written.
	    	JSONObject json = (JSONObject) parser.parse(data);
	    	consoleLogger.generateLog("JSONObject...." + json.toString(), className, className);
	    	// If the reply has no PNo key, toString on null throws at this log line, so no form
	    	// field is touched at all.
	    	consoleLogger.generateLog("PNo...." + json.get("PNo").toString(), className, className);
	    
	    	
	    	// Each value is cast to String. json-simple parses numeric JSON as Long, so a numeric
	    	// value throws ClassCastException; fields set before that point keep their new values
	    	// and later ones stay as they were.
	    	policyObj.setValue("PNo", (String)json.get("PNo") );
	    	policyObj.setValue("textbox1159", (String)json.get("PType") );
	    	policyObj.setValue("TheInsured", (String)json.get("TheInsured"));
	    	policyObj.setValue("Address", (String)json.get("Address") );
	    	policyObj.setValue("Premium", (String)json.get("Premium") );
	    	policyObj.setValue("textbox1125", (String)json.get("textbox1125") );
	    	policyObj.setValue("textbox1124", (String)json.get("textbox1124") );
	    	policyObj.setValue("Q_Fetch_Policy_Chassis_No", (String)json.get("ChassisNo") );
	    	policyObj.setValue("YearofManufac", (String)json.get("YearofManufac") );
	    	policyObj.setValue("textbox1137", (String)json.get("textbox1137") );
	    	policyObj.setValue("Color", (String)json.get("Color") );
	    	policyObj.setValue("CC", (String)json.get("CC") );
	    	policyObj.setValue("textbox1138", (String)json.get("textbox1138") );
	    	policyObj.setValue("SeatingCapacity", (String)json.get("SeatingCapacity") );
	    	policyObj.setValue("Tonnage", (String)json.get("Tonnage") );
	    	policyObj.setValue("RegnText", (String)json.get("RegnText") );
	    	policyObj.setValue("textbox1133", (String)json.get("textbox1133") );
	    	policyObj.setValue( "EngineNo", (String)json.get("EngineNo") );
	    	// Several reply keys differ from the form ids they feed, e.g. SumInsured goes to
	    	// SumInsured(AED) and BrokerName to textbox1160; keys with spaces such as Period of
	    	// Insurance must match the reply exactly.
	    	policyObj.setValue( "SumInsured(AED)", (String)json.get("SumInsured") );
	    	policyObj.setValue( "PolicyExcess", (String)json.get("PolicyExcess") );
	    	policyObj.setValue( "textbox1160", (String)json.get("BrokerName") );
	    	policyObj.setValue( "textarea35", (String)json.get("OptionalCover") );
	    	policyObj.setValue( "textarea36", (String)json.get("ClauseList") );
	    	policyObj.setValue( "textbox1162", (String)json.get("Period of Insurance") );
	    	policyObj.setValue( "textbox1163", (String)json.get("Risk Type") );
	    	policyObj.setValue( "Q_Fetch_Policy_Repair_Condition", (String)json.get("RepairCondition") );
	    	
	    	
	    	// Missing array keys yield null, which is passed straight to addDataToGrid; these
	    	// grids are not cleared first.
	    	policyObj.addDataToGrid("table148",(JSONArray) json.get("clauseArray"));
	    	policyObj.addDataToGrid("table149",(JSONArray) json.get("EndorseArray"));
	    	policyObj.addDataToGrid("table150",(JSONArray) json.get("outstandArray"));
	    	policyObj.addDataToGrid("table151",(JSONArray) json.get("coverArray"));
	    	
	    			
		    consoleLogger.generateLog("Policy Details object343242...." + policyObj, className, className);

		}
		catch(Exception e){
			// Any exception from the block above ends up here, so the method never throws; fields
			// already set before the failure remain set.
			consoleLogger.generateLog("Policy Details exception...." + e.getMessage(), className, className);
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Hides the claim section frames; systemCheck later makes the relevant ones visible again
	 * according to who notified the case.
	 */
	public void FetchPolicySelect(IFormReference formRef) {	
		consoleLogger.generateLog("Inside FetchPolicySelect", className, className);
		String controlId[] = { "ExistingClaimCheck","DuplicateClaim", "ClaimantDetails" , "TPDriverDetails" ,"ODDriverDetails" ,"VehicalDetails", "frame89", "DuplicateClaim", "BodilyDeath" ,"RecoveryDetails" };
		for (int i = 0; i < controlId.length; i++) {
			// Hiding the same id twice, as DuplicateClaim is listed twice, has the same result as
			// hiding it once.
			formRef.setStyle(controlId[i], "visible", "false");
		}
	}
    
    /**
     * Validates the claim details, sets up dependent sections, then checks for duplicate and
     * existing claims in the database. It returns three words joined by spaces: validity,
     * duplicate status and existing status. The duplicate and existing checks run even when
     * validation fails.
     */
    public String systemCheck(IFormReference formRef) {
    	consoleLogger.generateLog("systemCheck called", className, className);
    	// All ten values are compared with equals("") below, so each must be non-null; a null
    	// raises NullPointerException before any check runs.
    	String intimationType = (String) formRef.getValue("Q_CLAIM_DETAILS_Intimation_Type");
    	String processingBranch = (String) formRef.getValue("Q_CLAIM_DETAILS_Processing_Branch");
    	String caseNotifiedBy = (String) formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
    	String causeOfLoss = (String) formRef.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss");
    	String accidentType = (String) formRef.getValue("Q_CLAIM_DETAILS_Accident_Type");
    	String dateOfLoss = (String) formRef.getValue("Q_CLAIM_DETAILS_Date_Of_Loss");
    	String timeOfLoss = (String) formRef.getValue("Q_CLAIM_DETAILS_Time_Of_Loss");
    	String policeReportNumber = (String) formRef.getValue("Q_CLAIM_DETAILS_Police_Report_No");
    	String policeReportDate = (String) formRef.getValue("Q_CLAIM_DETAILS_Police_Report_Date");
    	String responsibility = (String) formRef.getValue("Q_CLAIM_DETAILS_Responsibility");
    	// Stays "invalid" unless every one of the ten fields is non-empty.
    	String data = "invalid";
    	
    	// Written before RACInitial runs below, because RACInitial compares CoverCode with this
    	// same literal to decide IsRAC.
    	formRef.setValue("CoverCode", "3");
    	formRef.setValue("CaseNotifiedBy",caseNotifiedBy );
    
    	
    	
    	// Converts the cause-of-loss code into its description. The result must have at least one
    	// row, or get(0) throws before validation; the description, not the code, is what the
    	// duplicate query later matches on.
    	String causeOFLoss_query="SELECT DISTINCT(COLDesc) FROM NG_OIC_COL_Master WHERE COLCode='"+escapeSql(causeOfLoss)+"'";
    	List<List<String>> causeOFLossValue = formRef.getDataFromDB(causeOFLoss_query);
    	String causeOfLossVal = causeOFLossValue.get(0).get(0);
    	consoleLogger.generateLog("causeOfLossVal " + causeOfLossVal , className, className);
    	// Set before the completeness check, so CauseOfLoss is filled even when the method returns
    	// invalid.
    	formRef.setValue("CauseOfLoss",causeOfLossVal);
    	
    	
   
    	// A single empty field among the ten makes the whole result invalid and skips every
    	// section update below.
    	if(!intimationType.equals("") && !processingBranch.equals("")
			&& !caseNotifiedBy.equals("") && !causeOfLoss.equals("")
			&& !accidentType.equals("") && !dateOfLoss.equals("")
			&& !timeOfLoss.equals("") && !policeReportNumber.equals("")
			&& !policeReportDate.equals("") && !responsibility.equals("")) {
    	
    		data = "valid";
    		formRef.setValue("CauseOfLoss",causeOfLossVal);
    		formRef.setValue("DateOfLoss", dateOfLoss);
    		formRef.setValue("PoliceReportNo", policeReportNumber);
    		// Order matters: onChangeResponsibility writes the third-party recovery flag that
    		// onClickTPIR reads, and RACInitial depends on CoverCode set above; Is_Towing repeats
    		// the towing visibility work that towingValidations already did.
    		onChangeResponsibility(formRef);
    		RACInitial(formRef);
    		towingValidations(formRef);
    		Is_Towing(formRef);
    		onClickTPIR(formRef);
    		// Every notifier-dependent panel is hidden first, so the branches below only need to
    		// turn sections on; a case notified by any value other than TPI, TP or OD leaves them
    		// all hidden.
    		formRef.setStyle("VehicalDetails","visible","false");
    		
    		formRef.setStyle("TPDriverDetails", "visible", "false");
    		formRef.setStyle("RecoveryDetails", "visible", "false");
    	
    		formRef.setStyle("DuplicateClaim", "visible", "false");
    		formRef.setStyle("BodilyDeath", "visible", "false");
    		formRef.setStyle("frame89", "visible", "false");
    		
    		formRef.setStyle("ODDriverDetails", "visible", "false");
    		// TPI shows claimant details and picks at most one loss section from TypeOfLoss:
    		// Property, BI/Death and Vehicle each show their own frame.
    		if (caseNotifiedBy.equals("TPI")) {
    			formRef.setStyle("ClaimantDetails", "visible", "true");
    				// frame89 is hidden only when responsibility is not exactly 100 and the
    				// recovery flag is not "true"; a responsibility of 100 always shows it. A
    				// non-numeric responsibility throws NumberFormatException.
    				if(Float.parseFloat((String)formRef.getValue("Q_CLAIM_DETAILS_Responsibility"))!=100
    							&&!((String) formRef.getValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery")).equals("true")
    						){						formRef.setStyle("frame89", "visible", "false");
					}
    				else {
    					formRef.setStyle("frame89", "visible", "true");
    				}
    			
    			// TypeOfLoss is read again for each test and must be non-null; its values are
    			// matched case-sensitively.
    			if (((String) formRef.getValue("TypeOfLoss")).equals("Property")) {
    				formRef.setStyle("DuplicateClaim", "visible", "true");
    			}
    			else {
    				formRef.setStyle("DuplicateClaim", "visible", "false");
    			}
    			if (((String) formRef.getValue("TypeOfLoss")).equals("BI/Death")) {
    				formRef.setStyle("BodilyDeath", "visible", "true");
    			}
    			else {
    				formRef.setStyle("BodilyDeath", "visible", "false");
    			}
    			if (((String) formRef.getValue("TypeOfLoss")).equals("Vehicle")) {
    				formRef.setStyle("VehicalDetails", "visible", "true");
    			}
    			else {
    				formRef.setStyle("VehicalDetails", "visible", "false");
    			}
    		}
    		
    		// For TP, a vehicle loss also shows the third-party driver section alongside vehicle
    		// details.
    		if (caseNotifiedBy.equals("TP")) {
    			formRef.setStyle("ClaimantDetails", "visible", "true");
    			if (((String) formRef.getValue("TypeOfLoss")).equals("Vehicle")) {
    				formRef.setStyle("VehicalDetails", "visible", "true");
    				formRef.setStyle("TPDriverDetails","visible", "true");
    			}
    			else {
    				formRef.setStyle("VehicalDetails", "visible", "false");
    				formRef.setStyle("TPDriverDetails","visible", "false");
    			}
    			if (((String) formRef.getValue("TypeOfLoss")).equals("Property")) {
    				formRef.setStyle("DuplicateClaim", "visible", "true");
    			}
    			else {
    				formRef.setStyle("DuplicateClaim", "visible", "false");
    			}
    			if (((String) formRef.getValue("TypeOfLoss")).equals("BI/Death")) {
    				formRef.setStyle("BodilyDeath", "visible", "true");
    			}
    			else {
    				formRef.setStyle("BodilyDeath", "visible", "false");
    			}
    		}
    		
    		// For OD, a vehicle loss shows the own-damage driver section, and the recovery section
    		// depends on responsibility below.
    		if (caseNotifiedBy.equals("OD")) {
    			formRef.setStyle("ClaimantDetails", "visible", "true");
    			if (((String) formRef.getValue("TypeOfLoss")).equals("BI/Death")) {
    				formRef.setStyle("BodilyDeath", "visible", "true");

    			}
    			else {
    				formRef.setStyle("BodilyDeath", "visible", "false");
    			}
    			if (((String) formRef.getValue("TypeOfLoss")).equals("Vehicle")) {
    				formRef.setStyle("VehicalDetails", "visible", "true");
    				formRef.setStyle("ODDriverDetails","visible", "true");
    			}
    			else {
    				formRef.setStyle("VehicalDetails", "visible", "false");
        			formRef.setStyle("ODDriverDetails","visible", "false");
    			}
    			// Recovery details appear only for partial responsibility: 80 shows them, 100
    			// hides them.
    			if (Float.parseFloat((String)formRef.getValue("Q_CLAIM_DETAILS_Responsibility"))<100
    					) {
    				formRef.setStyle("RecoveryDetails", "visible", "true");
    			} else {
    				formRef.setStyle("RecoveryDetails", "visible", "false");
    			}
    			
    		}
    	
    		
    		// At exactly 100 percent responsibility this overrides what onClickIndvRecovery set:
    		// the individual contact fields are hidden and the insurer fields shown, regardless of
    		// the individual-recovery checkbox.
    		if(Float.parseFloat((String)formRef.getValue("Q_CLAIM_DETAILS_Responsibility"))==100) {
    			formRef.setStyle("Q_Third_Party_Vehicle_Name","visible","false");
    			formRef.setStyle("Q_Third_Party_Vehicle_Mobile_Number","visible","false");
    			formRef.setStyle("Q_Third_Party_Vehicle_Address","visible","false");
    			formRef.setStyle("Q_Third_Party_Vehicle_Insurance_Company_Name","visible","true");
    			formRef.setStyle("Q_Third_Party_Vehicle_Policy_Number","visible","true");
    			formRef.setStyle("Q_Third_Party_Vehicle_Third_Party_Claim_Number","visible","true");
    		}
        }
		// Filled with sentinel words that are compared by string further down and also returned to
		// the caller.
		String result1 = "";
		String result2 = "";
    	// check duplicate
        String winame=(String) formRef.getValue("WI_Name"); 
        // The duplicate check uses the search-section date of loss, not the claim-details date
        // validated above.
        String Date_Of_Loss=(String)formRef.getValue("Q_SearchDtl_Date_Of_Loss");
        String Police_Report_No =(String)formRef.getValue("Q_CLAIM_DETAILS_Police_Report_No");
         String Cause_Of_Loss =(String)formRef.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss");
         String Case_Notified_By =(String)formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
         // with (nolock) lets SQL Server read without waiting on locks; a subform row must exist
         // for this work item or get(0) throws.
         String query_chassis="SELECT Policy_No,Chassis_No from NG_OIC_SEARCH_POLICY_SUBFORM with (nolock) where WiName='"+escapeSql(winame) +"'";
         List<List<String>> data_chassis=formRef.getDataFromDB(query_chassis);
         consoleLogger.generateLog("query - " + data_chassis + result1, className, className);
         consoleLogger.generateLog("query - " + data_chassis.get(0).get(1) + result1, className, className);
         consoleLogger.generateLog("query - " + data_chassis.get(0).get(0) + result1, className, className);
         // Column order follows the SELECT: index 0 is Policy_No, index 1 is Chassis_No.
         String Chassis_No=data_chassis.get(0).get(1);
         String Policy_No=data_chassis.get(0).get(0);
		  // A duplicate is another work item (its own WI_Name excluded) with the same policy,
		  // police report, cause description, notifier, date of loss and chassis. CONVERT style
		  // 103 reads the date as dd/mm/yyyy, so 05/03/2024 means 5 March.
		  String query_oic="SELECT DISTINCT WI_Name FROM NG_OIC_MC_EXT_TABLE WHERE PolicyNo= '"+escapeSql(Policy_No)+"' and  PoliceReportNo='"+escapeSql(Police_Report_No)+"' and CauseOfLoss='"+escapeSql(causeOfLossVal)+"'\t" + 
		  		"and CaseNotifiedBy= '"+escapeSql(Case_Notified_By)+"' and  DateOfLoss=CONVERT(datetime,'"+escapeSql(Date_Of_Loss)+"' ,103) and WI_Name<>'"+escapeSql(winame)+"' and ChassisNo='"+escapeSql(Chassis_No)+"'";
		  consoleLogger.generateLog("query - " + query_oic + result1, className, className);
		  List<List<String>> data_isoic=formRef.getDataFromDB(query_oic);
		  consoleLogger.generateLog("data_isoic - " + query_oic +" value "+ data_isoic.toString(), className, className);
		  // The two branches cover every size, so result1 always ends as either not-duplicate or
		  // duplicate.
		  if(data_isoic.size()==0) {
			  consoleLogger.generateLog("no existing record setting reult as not-duplicate", className, className);
			  result1 = "not-duplicate";
		  }
		  else if (data_isoic.size()!=0) {
				result1 = "duplicate";
			  consoleLogger.generateLog("duplicate record", className, className);
		  }	
		  consoleLogger.generateLog("done checking duplicate", className, className);
		 
		  // A duplicate hides the normal claim sections, shows only the duplicate frame and forces
		  // the case to referral.
		  if (result1.equals("duplicate")) {
			  consoleLogger.generateLog("hidding and setting up values for Duplicate", className, className);
			  formRef.setValue("IsDuplicate","Y");
			  consoleLogger.generateLog("Duplicate:::"+formRef.getValue("IsDuplicate"), className, className);
			  formRef.setStyle("DuplicateClaim", "visible", "true");
			  formRef.setStyle("ClaimantDetails", "visible", "false");
			  formRef.setStyle("TPDriverDetails", "visible", "false");
			  formRef.setStyle("ODDriverDetails", "visible", "false");
			  formRef.setStyle("VehicalDetails", "visible", "false");
			  formRef.setStyle("frame89", "visible", "false");
			  formRef.setStyle("DuplicateClaim", "visible", "true");
			  formRef.setStyle("BodilyDeath", "visible", "false");
			  formRef.setStyle("RecoveryDetails", "visible", "false");
			  System.out.print("Decision started");
			  // Decision must be written before decisionFunc runs, because decisionFunc reads it
			  // to show Refer_to and hide Hold_Reason.
			  formRef.setValue("Decision", "Refer");
			  decisionFunc(formRef);
			  // The referral target is fixed and then made read-only so the user cannot change it.
			  formRef.setValue("Refer_to", "Discrepancy Handler");
			  formRef.setStyle("Refer_to", "readonly", "true");
		  }else if (result1.equals("not-duplicate")) {
			  formRef.setValue("IsDuplicate","N");
		  }
		  
		  //Checking for Existing
		  consoleLogger.generateLog("Checking existing", className, className);
		  
			  // Uses the duplicate query minus the cause and notifier conditions, so it matches a
			  // superset of rows: whenever result1 is duplicate, result2 is exists.
			  String query_oic_existing="SELECT DISTINCT WI_Name FROM NG_OIC_MC_EXT_TABLE WHERE PolicyNo= '"+escapeSql(Policy_No)+"' and  PoliceReportNo='"+escapeSql(Police_Report_No)+"' and " +
			  		"DateOfLoss=CONVERT(datetime,'"+escapeSql(Date_Of_Loss)+"' ,103) and WI_Name<>'"+escapeSql(winame)+"' and ChassisNo='"+escapeSql(Chassis_No)+"'";
			  consoleLogger.generateLog("query_oic_existing - " + query_oic_existing, className, className);
			  List<List<String>> data_isoic_existing=formRef.getDataFromDB(query_oic_existing);
			  consoleLogger.generateLog("data_isoic_existing - " + query_oic_existing +" value "+ data_isoic_existing.size(), className, className);
			  if(data_isoic_existing.isEmpty()) {
				  consoleLogger.generateLog("no record exists" , className, className);
				  result2 = "not-exists";
				  consoleLogger.generateLog("result2 - " + result2, className, className);
			  }
			  else {
					result2 = "exists";
					consoleLogger.generateLog("result2 - " + result2, className, className);
			  }
			  consoleLogger.generateLog("exiting CheckExisting" , className, className);
			  // IsExisting and the ExistingClaimCheck frame are kept in step: Y with the frame
			  // visible, N with it hidden.
			  if (result2.equals("exists")) {
				  formRef.setValue("IsExisting", "Y");
				  formRef.setStyle("ExistingClaimCheck", "visible", "true");
				  consoleLogger.generateLog("isExistng = Y" , className, className);
			  }
			  else if (result2.equals("not-exists")) {
				  formRef.setValue("IsExisting", "N");
				  formRef.setStyle("ExistingClaimCheck", "visible", "false");
				  consoleLogger.generateLog("isExistng = N" , className, className);
			  }
			  consoleLogger.generateLog("returning value of Data "+ data +" "+ result1+" " +result2 , className, className);
    	// Examples: "valid not-duplicate not-exists" for a complete new claim, or "invalid
    	// duplicate exists" for an incomplete form matching a prior claim.
    	return data+" "+result1+" " +result2;
    }
    
    /**
     * For own-damage cases only, fills or clears the claimant fields when the claimant-is-insured
     * checkbox changes; other notifiers leave the fields untouched.
     */
    public void clickInsCust(IFormReference formRef) throws ParseException {
    	String caseNotifiedBy = (String) formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
    	if (caseNotifiedBy.equals("OD")) {
    		// Both service calls run before the checkbox is tested, so even the clearing path
    		// depends on two well-formed JSON object replies and can throw ParseException.
    		JSONObject json = fetchPolicyHelper();
        	JSONObject json1 = FetchClaimantDetailHelper();
        	 
    		// The claimant name comes from the policy's insured name; the remaining four values
    		// come from the claimant-detail reply under keys that equal the form ids.
    		if(((String)formRef.getValue("Q_CLAIMANT_DETAILS_ClaimantIsSameInsured")).equals("true")) {
    			formRef.setValue("Q_CLAIMANT_DETAILS_Claimant_Name",(String)json.get("TheInsured"));
    			formRef.setValue("Q_CLAIMANT_DETAILS_ClaimantNationalID",(String)json1.get("Q_CLAIMANT_DETAILS_ClaimantNationalID"));
    			formRef.setValue("Q_CLAIMANT_DETAILS_Claimant_Email_ID",(String)json1.get("Q_CLAIMANT_DETAILS_Claimant_Email_ID"));
    			formRef.setValue("Q_CLAIMANT_DETAILS_Claimant_Mobile_no",(String)json1.get("Q_CLAIMANT_DETAILS_Claimant_Mobile_no"));
    			formRef.setValue("Q_CLAIMANT_DETAILS_IBAN_Details",(String)json1.get("Q_CLAIMANT_DETAILS_IBAN_Details"));
    		}
        	else {
        		// Unticking blanks all five claimant fields, including any value typed by hand.
        		String controlId[] = { "Q_CLAIMANT_DETAILS_Claimant_Name","Q_CLAIMANT_DETAILS_ClaimantNationalID","Q_CLAIMANT_DETAILS_Claimant_Email_ID",
        				"Q_CLAIMANT_DETAILS_Claimant_Mobile_no","Q_CLAIMANT_DETAILS_IBAN_Details" };
                for (int i = 0; i < controlId.length; i++) {
                    formRef.setValue(controlId[i],"");
                }
        	}
    		
    	}
    }
    
    /**
     * Requests claimant details from the socket service and returns the reply parsed as a JSON
     * object; a non-object reply throws ClassCastException and malformed text throws
     * ParseException to the caller.
     */
    private JSONObject FetchClaimantDetailHelper() throws ParseException {
    	CommonUtils cmnObj=new CommonUtils();
    	JSONObject obj = new JSONObject();
		obj.put("Option", "FetchClaimantDetail");
	    String data_api="";
	    data_api=cmnObj.connectToSocket(obj.toString(),"127.0.0.1");
	    
	    consoleLogger.generateLog("FetchPolicyJson...." + data_api, className, className);
    	
    	JSONParser parser = new JSONParser();
    	JSONObject json = (JSONObject) parser.parse(data_api);
    	consoleLogger.generateLog("Claimant Detail JSONObject...." + json.toString(), className, className);
    	return json;
    }
    
/**
 * Fills or clears the own-damage driver fields from the driver-same-as-insured checkbox; unlike
 * clickInsCust there is no notifier test, and both service calls run before the checkbox is read.
 */
public void clickDrivIns(IFormReference formRef) throws ParseException {
    		JSONObject json = fetchPolicyHelper();
    		JSONObject jsonODdriver = fetchODdriverHelper();
        	 
    		// The driver name is the policy's insured name; the other eight values come from the
    		// OD driver reply under keys equal to the form ids.
    		if(((String)formRef.getValue("Q_OD_DRIVER_DETAILS_Is_DriveSameasInsured")).equals("true")) {
    			formRef.setValue("Q_OD_DRIVER_DETAILS_Driver_Name",(String)json.get("TheInsured"));
    			formRef.setValue("Q_OD_DRIVER_DETAILS_Nationality",(String)jsonODdriver.get("Q_OD_DRIVER_DETAILS_Nationality"));
    			formRef.setValue("Q_OD_DRIVER_DETAILS_NationalID",(String)jsonODdriver.get("Q_OD_DRIVER_DETAILS_NationalID"));
    			formRef.setValue("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth",(String)jsonODdriver.get("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth"));
    			formRef.setValue("Q_OD_DRIVER_DETAILS_Driver_Age",(String)jsonODdriver.get("Q_OD_DRIVER_DETAILS_Driver_Age"));
    			formRef.setValue("Q_OD_DRIVER_DETAILS_Gender",(String)jsonODdriver.get("Q_OD_DRIVER_DETAILS_Gender"));
    			formRef.setValue("Q_OD_DRIVER_DETAILS_Driver_License_No",(String)jsonODdriver.get("Q_OD_DRIVER_DETAILS_Driver_License_No"));
    			formRef.setValue("Q_OD_DRIVER_DETAILS_Driver_License_Place_Of_Issue",(String)jsonODdriver.get("Q_OD_DRIVER_DETAILS_Driver_License_Place_Of_Issue"));
    			formRef.setValue("Q_OD_DRIVER_DETAILS_License_Expiry_Date",(String)jsonODdriver.get("Q_OD_DRIVER_DETAILS_License_Expiry_Date"));
    		}
        	else {
        		// Unticking blanks all nine driver fields.
        		String controlId[] = { "Q_OD_DRIVER_DETAILS_Driver_Name","Q_OD_DRIVER_DETAILS_Nationality","Q_OD_DRIVER_DETAILS_NationalID","Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth",
        				"Q_OD_DRIVER_DETAILS_Driver_Age","Q_OD_DRIVER_DETAILS_Gender","Q_OD_DRIVER_DETAILS_Driver_License_No","Q_OD_DRIVER_DETAILS_Driver_License_Place_Of_Issue",
        				"Q_OD_DRIVER_DETAILS_License_Expiry_Date"};
                for (int i = 0; i < controlId.length; i++) {
                    formRef.setValue(controlId[i],"");
                }
        	}
    		
    	}
    
    /**
     * Rebuilds the fraud-rules grid from the master table, one grid row per master row.
     */
    public void fillFraudRules(IFormReference formRef) {
		consoleLogger.generateLog("inside dill fraud rules", className, className);
		String query = "SELECT RULES, Type, Remarks FROM NG_OIC_FRAUD_MASTER";
		// The Remarks column is selected but not used; rows are read by position, 0 for RULES and
		// 1 for Type.
		List<List<Integer>> data = formRef.getDataFromDB(query);
		JSONArray table = new JSONArray();
		for(int i=0; i<data.size(); i++) {
			List<Integer> row = data.get(i);
			JSONObject obj =new JSONObject();
			// Grid column names differ from the DB names: Type is shown as Identified By, and
			// Remarks always starts empty for the user to fill.
			obj.put("Rule",row.get(0));
			obj.put("Identified By",row.get(1));
			obj.put("Remarks", "");
			table.add(obj);
		}
		// Clearing first means repeated calls replace the grid instead of growing it.
		formRef.clearTable("table158");
		formRef.addDataToGrid("table158", table);
		consoleLogger.generateLog("updated fraud rules", className, className);
	}
    
    /**
     * Requests own-damage driver details and returns the reply parsed as a JSON object, with the
     * same failure behaviour as the other helpers.
     */
    private JSONObject fetchODdriverHelper() throws ParseException {
    	CommonUtils cmnObj=new CommonUtils();
    	JSONObject obj = new JSONObject();
		obj.put("Option", "fetchODdriverDetails");
	    String data_api="";
	    data_api=cmnObj.connectToSocket(obj.toString(),"127.0.0.1");
	    consoleLogger.generateLog("FetchPolicyJson...." + data_api, className, className);
    	
    	JSONParser parser = new JSONParser();
    	JSONObject json = (JSONObject) parser.parse(data_api);
    	consoleLogger.generateLog("OD driver JSONObject...." + json.toString(), className, className);
    	return json;
    }
    
    /**
     * Mirrors the search-section date of loss into claim details.
     */
    public void onChangeFocusDOL(IFormReference formRef) {
    	consoleLogger.generateLog("onChangeFocusDOL called", className, className);
    	String date = (String) formRef.getValue("Q_SearchDtl_Date_Of_Loss");
    	// systemCheck's completeness test reads the claim-details date, so that test passes on
    	// this field only after this copy or a manual entry.
    	formRef.setValue("Q_CLAIM_DETAILS_Date_Of_Loss", date);
    }
    
    /**
     * Derives third-party recovery settings from the insured's responsibility percentage.
     */
    public void onChangeResponsibility(IFormReference formRef) {
		consoleLogger.generateLog("onChangeResponsibility called", className, className);
		// Example: 50 sets recovery to "true" and shows both options; 100 or more sets both flags
		// to "false" and hides them. A non-numeric value throws NumberFormatException.
		if (Float.parseFloat((String)formRef.getValue("Q_CLAIM_DETAILS_Responsibility"))<100) {
			formRef.setValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery", "true");
			formRef.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "true");
			formRef.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "true");
		}
		else {
			// Both flags are reset as well as hidden, so a replacement vehicle chosen earlier does
			// not survive a switch to full responsibility.
			formRef.setValue("Q_CLAIM_DETAILS_Replacement_Vehicle", "false");
			formRef.setValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery", "false");
			formRef.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "false");
			formRef.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "false");
		}
		
	}
    
    /**
     * Shows or hides the recovery-related controls from the recovery checkbox, then updates the
     * individual-recovery fields that depend on them.
     */
    public void onClickTPIR(IFormReference formRef) {
		consoleLogger.generateLog("onClickTPIR called", className, className);
		// Only the exact text "true" counts as ticked; a null value throws NullPointerException.
		if (((String) formRef.getValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery")).equals("true")){
			formRef.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "true");
			formRef.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "true");
			formRef.setStyle("Q_Third_Party_Vehicle_Individual_Recovery", "visible", "true");
		}
		else {
			
			formRef.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "false");
			formRef.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "false");
			formRef.setStyle("Q_Third_Party_Vehicle_Individual_Recovery", "visible", "false");
		}
		
		// Always called last, so the contact or insurer fields are refreshed whatever the checkbox
		// value.
		onClickIndvRecovery(formRef);
	}
    
/**
 * Sets the depreciation default and the registration-date requirement from the repairer condition.
 */
public void repairerConditionChange(IFormReference formRef) {
	consoleLogger.generateLog("repairer_condition_custom = " +(String) formRef.getValue("repairer_condition_custom") , className, className);
		// Garage gets a depreciation of "0"; every other condition, Agency included, blanks it.
		if (((String)formRef.getValue("repairer_condition_custom")).equals("Garage")) {
			formRef.setValue("Q_TPI_DETAILS_Depreciation_Percentage","0");
		}
		else {
			formRef.setValue("Q_TPI_DETAILS_Depreciation_Percentage","");
		}
		// Only turns the requirement on; switching back from Agency does not make the date
		// optional again.
		if (((String)formRef.getValue("repairer_condition_custom")).equals("Agency")) {
			formRef.setStyle("Q_VEHICLE_DETAILS_Vehicle_Registration_Date","mandatory","true");
		}
		
}
    
    /**
     * Marks GCC spec and, for own-damage cases, copies vehicle details from the policy service and
     * the vehicle grid into the vehicle-details section.
     */
    public void VehicleDetailValidations(IFormReference formRef) throws ParseException {
    	consoleLogger.generateLog("VehicleDetailValidations called", className, className);
    	if (((String)formRef.getValue("repairer_condition_custom")).equals("Agency")) {
			formRef.setStyle("Q_VEHICLE_DETAILS_Vehicle_Registration_Date","mandatory","true");
		}
		// Written unconditionally on every call, overwriting any user choice.
		formRef.setValue("Q_VEHICLE_DETAILS_GCC_Spec","true");
		
		// Other notifiers leave the vehicle-details fields as they are.
		if(((String)formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("OD")) {
			
			JSONObject json = fetchPolicyHelper();
			consoleLogger.generateLog("JSONObject...." + json.toString(), className, className);
			 
			// VD_Grid must hold at least one row, normally filled by searchVehicle; an empty grid
			// throws on get(0).
			JSONArray VdGridJson = formRef.getDataFromGrid("VD_Grid");
			JSONObject VdRow = (JSONObject) VdGridJson.get(0);
			consoleLogger.generateLog("Json object = " + VdRow.toString(), className, className);
			// The plate comes from the first grid row's Plate No column; everything else except
			// the registration date comes from the policy reply.
			String VehiclePlate = (String)VdRow.get("Plate No");
	    	String ChassisNo = (String)json.get("ChassisNo");
	    	String Make = (String)json.get("textbox1124");
	    	String EngineNo = (String)json.get("EngineNo");
	    	String Color = (String)json.get("Color");
	    	String TypeofBody = (String)json.get("textbox1137");
	    	String Model = (String)json.get("textbox1125");
	    	// The registration date is read from and written back to the same field, so its value
	    	// does not change.
	    	String DateofFirstRegistration =(String)formRef.getValue("Q_VEHICLE_DETAILS_Vehicle_Registration_Date");
	    	String ManufactureYear = (String)json.get("YearofManufac");
	    	
	    	formRef.setValue("Q_VEHICLE_DETAILS_Plate_No",VehiclePlate);
	    	formRef.setValue("Q_VEHICLE_DETAILS_Chassis_No_Correct",ChassisNo);
			formRef.setValue("Q_VEHICLE_DETAILS_Make",Make);
			formRef.setValue("Q_VEHICLE_DETAILS_Engine_No",EngineNo);
			formRef.setValue("Q_VEHICLE_DETAILS_Colour",Color);
			formRef.setValue("Q_VEHICLE_DETAILS_Vehicle_Type",TypeofBody);
			formRef.setValue("Q_VEHICLE_DETAILS_Model",Model);
			formRef.setValue("Q_VEHICLE_DETAILS_Vehicle_Registration_Date",DateofFirstRegistration);
			formRef.setValue("Q_VEHICLE_DETAILS_Manuf_Year",ManufactureYear);
		}
	}
    
    /**
     * Turns the legal checkbox into a Y/N flag; any value other than the exact text "true" gives
     * N.
     */
    public void setIsLegal(IFormReference formRef) {
		
		if (((String) formRef.getValue("Q_CLAIM_DETAILS_Is_Legal")).equals("true")) {
			formRef.setValue("IsLegal", "Y");
			consoleLogger.generateLog("IsLegal = Y" , className, className);
		}else {
			formRef.setValue("IsLegal", "N");
			consoleLogger.generateLog("IsLegal = N" , className, className);
		}
		
	}
	
	/**
	 * Shows the towing service provider only when towing is requested as "true".
	 */
	public void towingValidations(IFormReference formRef) {
		consoleLogger.generateLog("towingValidations called", className, className);
		if(((String)formRef.getValue("Q_CLAIM_DETAILS_Towing_Requested")).equals("true")) {
			formRef.setStyle("Q_TowingDtl_ServiceProvider","visible","true");
		}
		else {
			formRef.setStyle("Q_TowingDtl_ServiceProvider","visible","false");
		}
	}
	
	/**
	 * Decides replacement-car eligibility and shows the hire-car provider for vehicle losses that
	 * request a replacement.
	 */
	public void RACInitial(IFormReference formRef) {
		consoleLogger.generateLog("RACInitial called", className, className);
		String TOL = (String) formRef.getValue("TypeOfLoss");
		// Both conditions must hold: a replacement vehicle set to "true" and a loss type of
		// Vehicle in any letter case.
		if (((String) formRef.getValue("Q_CLAIM_DETAILS_Replacement_Vehicle")).equals("true") && TOL.equalsIgnoreCase("Vehicle")) {
			// CoverCode matching the literal set in systemCheck gives Y; any other code gives N.
			// If the outer test fails, IsRAC keeps its earlier value.
			if (((String) formRef.getValue("CoverCode")).equals("3")) {
				formRef.setValue("IsRAC", "Y");
			}
			else {
				formRef.setValue("IsRAC", "N");
			}
			// The provider field's visibility follows only the outer condition, not the cover
			// code.
			formRef.setStyle("Q_CAR_RENTAL_DETAILS_Hire_Car_Provider", "visible", "true");
		} 
		else {
			formRef.setStyle("Q_CAR_RENTAL_DETAILS_Hire_Car_Provider", "visible", "false");
		}
	}
	
	/**
	 * Shows the individual-recovery checkbox from the recovery flag and always shows the three
	 * insurer fields.
	 */
	public void recoveryDetailsVaidations(IFormReference formRef) {
		consoleLogger.generateLog("recoveryDetailsVaidations called", className, className);
		if (((String) formRef.getValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery")).equals("true")) {
			formRef.setStyle("Q_Third_Party_Vehicle_Individual_Recovery", "visible", "true");
		}
		else {
			formRef.setStyle("Q_Third_Party_Vehicle_Individual_Recovery", "visible", "false");
		}
		
		// These three fields are made visible on every call, whatever the recovery flag.
		formRef.setStyle("Q_Third_Party_Vehicle_Insurance_Company_Name", "visible", "true");
		formRef.setStyle("Q_Third_Party_Vehicle_Policy_Number", "visible", "true");
		formRef.setStyle("ThirdPartyClaimNumber", "visible", "true");
		
	}
	
	/**
	 * Switches between the individual's contact fields and the insurer's reference fields
	 * according to the individual-recovery checkbox.
	 */
	public void onClickIndvRecovery(IFormReference formRef) {
		consoleLogger.generateLog("onClickIndvRecovery called", className, className);
		// Index 0 is the checkbox itself and is only read; indices 1 to 3 are the insurer fields
		// and 4 to 6 the individual's name, mobile and address.
		String[] fieldNames = new String[] { "Q_Third_Party_Vehicle_Individual_Recovery",
				"Q_Third_Party_Vehicle_Insurance_Company_Name", "Q_Third_Party_Vehicle_Policy_Number", "Q_Third_Party_Vehicle_Third_Party_Claim_Number",
				"Q_Third_Party_Vehicle_Name", "Q_Third_Party_Vehicle_Mobile_Number","Q_Third_Party_Vehicle_Address"};
		// Ticked: only the individual's contact fields show.
		if (((String) formRef.getValue("Q_Third_Party_Vehicle_Individual_Recovery")).equals("true")) {
			formRef.setStyle(fieldNames[4], "visible", "true");
			formRef.setStyle(fieldNames[5], "visible", "true");
			formRef.setStyle(fieldNames[6], "visible", "true");
			formRef.setStyle(fieldNames[1], "visible", "false");
			formRef.setStyle(fieldNames[2], "visible", "false");
			formRef.setStyle(fieldNames[3], "visible", "false");
		}else {
			formRef.setStyle(fieldNames[4], "visible", "false");
			formRef.setStyle(fieldNames[5], "visible", "false");
			formRef.setStyle(fieldNames[6], "visible", "false");
			// Unticked: only the insurer fields show; these literals are the same ids as indices 1
			// to 3.
			formRef.setStyle("Q_Third_Party_Vehicle_Insurance_Company_Name", "visible", "true");
			formRef.setStyle("Q_Third_Party_Vehicle_Policy_Number", "visible", "true");
			formRef.setStyle("Q_Third_Party_Vehicle_Third_Party_Claim_Number", "visible", "true");
			
		}
		
	}
	
	/**
	 * Makes the sum-insured reserve column mandatory for own-damage cases and optional for all
	 * others.
	 */
	public void initialReserve(IFormReference formRef) {
		consoleLogger.generateLog("initialReserve called", className, className);
		if (((String)formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("OD")) {
			formRef.setStyle("ReserveTable_Sum_Insured", "mandatory", "true");
		} 
		else {
			formRef.setStyle("ReserveTable_Sum_Insured", "mandatory", "false");
		}
	}
    /**
     * Builds ReserveTable from the standard reserve, the benefit amount and the excess rules, and
     * fills the excess summary fields. It returns "valid", "invalid" when an under-age excess row
     * belongs to a driver aged 25 or over, or "dobError" when that row has no date of birth.
     */
    public String reserveDetailValidation(IFormReference formRef) throws java.text.ParseException {
        consoleLogger.generateLog("reserveDetailValidation called", className, className);
        //disable/enable sum insured for od
        	initialReserve(formRef);
        String causeOfLoss = (String) formRef.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss");
        String caseNotifiedBy = (String) formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
        // Despite the variable name, this holds the accident type, matched below against the cover
        // description.
        String coverCode = (String) formRef.getValue("Q_CLAIM_DETAILS_Accident_Type");
        // Turns the notifier code into the grid label; any value other than OD or TP, TPI
        // included, falls into the last label.
        String CNB_fullform="";
        if (caseNotifiedBy.equals("OD")){
        	CNB_fullform="Own Damage";
        }else if(caseNotifiedBy.equals("TP")) {
        	CNB_fullform="Third Person";
        }else {
        	CNB_fullform="Third Person Insurance";
        }
        //get standard reserve for cause of loss and case notified by
        String standard_reserve_query = "SELECT StdReserve FROM NG_OIC_Reserve_Master WHERE CaseNotifiedBy='"+escapeSql(caseNotifiedBy)+"' AND CauseOfLossType=(SELECT TypeOfLoss FROM NG_OIC_COL_Master WHERE CaseNotifiedBy='"+escapeSql(caseNotifiedBy)+"' AND COLCode='"+escapeSql(causeOfLoss)+"');";
        consoleLogger.generateLog("standard_reserve_query - " + standard_reserve_query, className, className);
        List<List<String>> standard_reserve = formRef.getDataFromDB(standard_reserve_query);
        consoleLogger.generateLog("standard_reserve - " + standard_reserve.toString(), className, className);
        
        // Base amount for the percentage excesses below, e.g. 5000.
        float stdReserve =  Float.parseFloat(standard_reserve.get(0).get(0));
        
        //get benefit amount
        String winame = "'"+escapeSql((String) formRef.getValue("WI_Name"))+"'";
        // Looks up the benefit of the cover matching the accident type within this work item's
        // policy mapping.
        String benefitAmountQ = "SELECT BenefitAmount FROM NG_OIC_Cover_Details WHERE Cover_Code=(SELECT TOP(1) CoverCode FROM NG_OIC_COVER_CODE_MASTER WHERE CoverDescription='"+escapeSql(coverCode)+"') AND SubChildMapping=(SELECT ChildMapping FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WiName="+winame+");";
        consoleLogger.generateLog("benefitAmount query - " + benefitAmountQ, className, className);
        List<List<String>> benefitAmount = formRef.getDataFromDB(benefitAmountQ);
        consoleLogger.generateLog("benefitAmount = " + benefitAmount.toString(), className, className);
        // Stays "0.00" when no cover row matches.
        String benefitAmountValue = "0.00";
        if(benefitAmount == null || benefitAmount.isEmpty()) {
        	
        }
        else {
        	consoleLogger.generateLog("benefitAmountValue set", className, className);
        	benefitAmountValue = benefitAmount.get(0).get(0);
        }
        
        
        //get policy excess
        String causeOFLoss_query="SELECT DISTINCT(COLDesc) FROM NG_OIC_COL_Master WHERE COLCode='"+escapeSql(causeOfLoss)+"'";
        List<List<String>> causeOFLossValue = formRef.getDataFromDB(causeOFLoss_query);
        causeOfLoss = causeOFLossValue.get(0).get(0);
        // This first choice is overwritten by the block below on every path.
        String PolicyEx = "";
        
        if (causeOfLoss.equalsIgnoreCase("Death") || causeOfLoss.equalsIgnoreCase("Death to TP")){
        	PolicyEx = "20000";
         }else {
        	PolicyEx = "15000";
       	 }
        
        // Responsibility 0 means no policy excess; otherwise Death or Death to TP costs 20000 and
        // anything else 15000. The field and PolicyEx are written together so the later parseFloat
        // reads the same amount.
        if (Float.parseFloat((String) formRef.getValue("Q_CLAIM_DETAILS_Responsibility")) == 0) {
			formRef.setValue("Q_Reserve_Details_Policy_Excess", "0");
			PolicyEx = "0";
		} else if (causeOfLoss.equalsIgnoreCase("Death") || causeOfLoss.equalsIgnoreCase("Death to TP")){
       	 formRef.setValue("Q_Reserve_Details_Policy_Excess", "20000");
       	PolicyEx = "20000";
        }else {
       		 formRef.setValue("Q_Reserve_Details_Policy_Excess", "15000");
       		PolicyEx = "15000";
      	 }
        
      // Each row of this grid is an additional-excess choice; its Additional Excess column names
      // the type and Percentage holds a value for ancillary rows.
      JSONArray excessReserveData = formRef.getDataFromGrid("ExcessReserveTable");
      // With no additional excess rows, the reserve grid gets the plain standard reserve and the
      // method ends early.
      if (excessReserveData.size() == 0) {
    		// no excess reserve.
    		formRef.setValue("Q_Reserve_Details_Policy_Excess", "");
    		formRef.setValue("Q_Reserve_Details_Additional_Excess", "");
    		formRef.setValue("Q_Reserve_Details_Total_Excess", "");
    		formRef.clearTable("ReserveTable");
    		
    		JSONArray jsonArray = new JSONArray();
    		
    		JSONObject obj = new JSONObject();
			obj.put("Type", CNB_fullform);
			obj.put("Cause of Loss",causeOfLoss);
			obj.put("Policy Excess", PolicyEx);
			obj.put("Additional Excess", "0");
			obj.put("Benefit Amount", benefitAmountValue);
			obj.put("Standard Reserve", standard_reserve.get(0).get(0));
			jsonArray.add(obj);
			
			// A non-empty approved repair amount adds a second row that carries that amount as its
			// additional excess.
			if(!((String)formRef.getValue("Q_Inward_TPIRecovDtl_RepairAmtApprov")).equals("")) {
				JSONObject obj1 = new JSONObject();
				String amount = (String)formRef.getValue("Q_Inward_TPIRecovDtl_RepairAmtApprov");
				obj1.put("Type", CNB_fullform);
				obj1.put("Cause of Loss",causeOfLoss);
				obj1.put("Policy Excess", PolicyEx);
				obj1.put("Additional Excess", amount);//Repair Amount Approved
				obj1.put("Benefit Amount", benefitAmountValue);
				obj1.put("Standard Reserve", standard_reserve.get(0).get(0));
				jsonArray.add(obj1);
			}
			
			formRef.addDataToGrid("ReserveTable", jsonArray);
			consoleLogger.generateLog("row added in reserve grid", className, className);
    		// The early return skips the excess arithmetic, so on this path ReserveTable shows the
    		// unadjusted standard reserve.
    		return "valid";
    	  }
      consoleLogger.generateLog("JSONString" + excessReserveData.toJSONString(), className, className);

	// FalseUnderAge records an under-age row for a driver aged 25 or over and becomes the invalid
	// result at the end.
	boolean FalseUnderAge = false;
	float maxAdditionalExcess = 0;
	float additionalExcess = 0;

	float UAperc = 0;
	float UAamt = 0;
	float ACperc = 0;
	float ACamt = 0;
	// Both candidates start at the standard reserve and grow by percentages in the loop; the
	// larger one wins if both apply.
	float resvAge = Float.parseFloat(standard_reserve.get(0).get(0));
	float resAncillary = Float.parseFloat(standard_reserve.get(0).get(0));
	boolean ageF = false;
	boolean ancillaryF = false;
	// Row index i is used to write the computed percentage and amount back into the same grid row.
	for (int i = 0; i < excessReserveData.size(); i++) {
		JSONObject obj = (JSONObject) excessReserveData.get(i);
            // The excess type text must match exactly; any other type affects nothing in this
            // pass.
            if (((String) obj.get("Additional Excess")).equals("Under Age Excess")) {
				consoleLogger.generateLog("Under Age Excess", className, className);
                    String dob = "";
                    // The date of birth comes from the OD or TP driver section; for any other
                    // notifier it stays empty and the method returns dobError.
                    if (((String)formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("OD")) {
                    	dob = (String) formRef.getValue("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth");
                    }
                    else if (((String)formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("TP")) {
                    	dob = (String) formRef.getValue("Q_TP_DRIVER_DETAILS_Date_Of_Birth");
					}
					// Returning here leaves cells already written for earlier rows in place and
					// skips the ReserveTable rebuild.
					if (dob.equals("")) {
						consoleLogger.generateLog("DOB error", className, className);
						return "dobError";
					}
					consoleLogger.generateLog("dob" + dob, className, className);
					// Expects dd/MM/yyyy; text that cannot be parsed throws
					// java.text.ParseException, which this method declares.
					Date date_birth = new SimpleDateFormat("dd/MM/yyyy").parse(dob);
					SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
					Date date = new Date();
					// in milliseconds
					long diffInMillies = Math.abs(date.getTime() - date_birth.getTime());
					// Whole days, so 9124 days gives 24.997 years and counts as under 25, while
					// 9125 gives exactly 25.0 and does not.
					long diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
					consoleLogger.generateLog("Age " + diff / 365.0, className, className);
					
					

					
					if (diff / 365.0 < 25.0) {
						// Adds 10 percent of the running value, so two under-age rows compound:
						// 5000 becomes 5500, then 6050.
						resvAge = resvAge + (resvAge * 0.10f);
						ageF = true;
					}
					else {
						FalseUnderAge = true;
						consoleLogger.generateLog("Age excess not applicable", className, className);
					}
					
					
						// The 10 percent and its amount, 500 on a 5000 reserve, go into the row's
						// cells whatever the age, but UAamt counts only for drivers under 25.
						int percentage = 10;
						float amt = stdReserve * ((float) percentage / 100f);
						UAperc = percentage;
						UAamt = (diff / 365.0 < 25.0) ? amt : 0;
						formRef.setTableCellValue("ExcessReserveTable", i, 1, Integer.toString(percentage));
						formRef.setTableCellValue("ExcessReserveTable", i, 2, Float.toString(amt));
					
				
			}
		// Ancillary rows with an empty Percentage are skipped entirely; a non-numeric value throws
		// NumberFormatException.
		if (((String) obj.get("Additional Excess")).equals("Ancillary Excess")) {
			consoleLogger.generateLog("percentage " + (String)obj.get("Percentage"), className, className);
			if(!((String)obj.get("Percentage")).equals("")) {
				
				int percentage = Integer.parseInt((String)obj.get("Percentage"));
				consoleLogger.generateLog("percentage " + Integer.toString(percentage), className, className);
				// Float division, so 20 gives 0.2 times the reserve: 1000 on 5000.
				float amt = stdReserve * ((float) percentage / 100);
				ACperc = percentage;
				ACamt = amt;
				formRef.setTableCellValue("ExcessReserveTable", i, 2, Float.toString(amt));
				consoleLogger.generateLog("Ancillary Excess", className, className);
				consoleLogger.generateLog("Amount ancillary = "+ ACperc, className, className);
				// Compounds like the age rule: 20 percent takes 5000 to 6000, and a second 20
				// percent row takes it to 7200.
				resAncillary += resAncillary * (ACperc / 100);
				ancillaryF = true;
				consoleLogger.generateLog("Ancillary Excess finished", className, className);
			}
			
			
		}
		consoleLogger.generateLog("JSONObject " + (String)obj.get("Amount (AED)"), className, className);
		// UAamt and ACamt keep their values across rows, so the maximum covers every row seen so
		// far: 500 and 1000 give 1000.
		additionalExcess =  Math.max(ACamt, UAamt);
		if(additionalExcess>maxAdditionalExcess) {
			maxAdditionalExcess = additionalExcess ;
		}
		
	}
	consoleLogger.generateLog("additionalExcess converted " + Float.toString(maxAdditionalExcess), className,
			className);
	// Only the single largest additional excess is charged, not the sum.
	formRef.setValue("Q_Reserve_Details_Additional_Excess",Float.toString( maxAdditionalExcess));
	additionalExcess = maxAdditionalExcess;
	
	// Reads back the policy excess written above, so the earlier setValue must have happened
	// first.
	float policyExess = Float.parseFloat((String)formRef.getValue("Q_Reserve_Details_Policy_Excess"));
	// Example: 1000 additional plus 15000 policy excess gives a total of 16000.0.
	float totalExcess = additionalExcess  + policyExess;
	formRef.setValue("Q_Reserve_Details_Total_Excess", Float.toString(totalExcess));
	// Example: with resvAge 5500 and resAncillary 6000 the reserve becomes 6000; with neither rule
	// it stays at the queried value.
	float stdResv = Float.parseFloat(standard_reserve.get(0).get(0));
	if(ageF && ancillaryF) {
		stdResv = Math.max(resvAge, resAncillary);
		consoleLogger.generateLog("Getting max std reserve.", className, className);
	}
	else if(ageF){
		stdResv = resvAge;
	}
	else if(ancillaryF) {
		stdResv = resAncillary;
	}
	
	// The grid is cleared so this call replaces earlier rows instead of adding to them.
	formRef.clearTable("ReserveTable");
	consoleLogger.generateLog("cleared reserve grid", className, className);
	JSONArray jsonArray = new JSONArray();
	
	// Amounts are written with Float.toString, so 15000 shows as 15000.0, unlike the early path
	// that writes the raw strings.
	JSONObject obj = new JSONObject();
	obj.put("Type", CNB_fullform);
	obj.put("Cause of Loss",causeOfLoss);
	obj.put("Policy Excess", Float.toString(policyExess));
	obj.put("Additional Excess", Float.toString(additionalExcess));
	obj.put("Benefit Amount", benefitAmountValue);
	obj.put("Standard Reserve", Float.toString(stdResv));
	jsonArray.add(obj);
	
	// Same optional second row as on the early path, carrying the approved repair amount.
	if(!((String)formRef.getValue("Q_Inward_TPIRecovDtl_RepairAmtApprov")).equals("")) {
		JSONObject obj1 = new JSONObject();
		String amount = (String)formRef.getValue("Q_Inward_TPIRecovDtl_RepairAmtApprov");
		obj1.put("Type", CNB_fullform);
		obj1.put("Cause of Loss",causeOfLoss);
		obj1.put("Policy Excess", Float.toString(policyExess));
		obj1.put("Additional Excess", amount);//Repair Amount Approved
		obj1.put("Benefit Amount", benefitAmountValue);
		obj1.put("Standard Reserve", Float.toString(stdResv));
		jsonArray.add(obj1);
	}
	
	consoleLogger.generateLog("Final JSON "+ jsonArray.toString(), className, className);
	formRef.addDataToGrid("ReserveTable", jsonArray);
	consoleLogger.generateLog("row updated in reserve grid", className, className);
	// The grid is rebuilt before this result is returned, so an invalid age claim still leaves
	// updated reserve figures.
	if(FalseUnderAge) {
		consoleLogger.generateLog("invalid age excess claim", className, className);
		return "invalid";
	}
	else {
		return "valid";
	}
}
    
    /**
     * Runs the expense-population stored procedure for the given work item and always reports
     * "valid".
     */
    public String addExpenseRow(IFormReference formRef, String wiName) {
		consoleLogger.generateLog("WIName: " + wiName, className, className);
		List<String> paramlist = new ArrayList<String>();
		// The parameter string is the prefix Text: followed by the work item name, as passed to
		// getDataFromStoredProcedure.
		paramlist.add("Text:" + wiName);
		consoleLogger.generateLog("param - " + paramlist.toString(), className, className);

		// Whatever the procedure returns is not used.
		formRef.getDataFromStoredProcedure("NG_OIC_POPULATE_EXPENSE", paramlist);
		consoleLogger.generateLog("procedure has executed.", className, className);
		return "valid";
	}
    
    /**
     * Loads claim history from the socket service into table156; every failure, an empty array
     * included, is caught and only printed.
     */
    public void fetchClaimHistory(IFormReference formRef) throws ParseException {
    	CommonUtils cmnObj=new CommonUtils();
    	try {
    	JSONObject i_obj = new JSONObject();
    	i_obj.put("Option", "fetchClaimHistory");
    	
    	String data="";
	    data=cmnObj.connectToSocket(i_obj.toString(),"127.0.0.1");
    	consoleLogger.generateLog("ClaimHistoryJson...." + data, className, className);
    	
    	JSONParser parser = new JSONParser();
    	JSONArray claimHistoryJson = null;
    	
   		 // The reply must be a JSON array; an object reply throws ClassCastException, which the
   		 // catch below absorbs.
   		 claimHistoryJson = (JSONArray) parser.parse(data);
    	
    	// The first history entry is changed in place, so the altered values are what the grid
    	// shows; an empty array throws here.
    	JSONObject obj = (JSONObject) claimHistoryJson.get(0);
    	
    	obj.put("Claim ID", "12345");
    	obj.put("Policy ID", "75332");
    	obj.put("Case Notified By", "OD");
    	
    	consoleLogger.generateLog("FinalJSONObject...." + claimHistoryJson.toString(), className, className);
    	
    	// Cleared first so the grid shows only this reply.
    	formRef.clearTable("table156");
		formRef.addDataToGrid("table156", claimHistoryJson);
		consoleLogger.generateLog("added history to grid", className, className);
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Shared by several handlers: returns the policy-details reply parsed as a JSON object,
     * throwing ParseException on malformed text and ClassCastException if the reply is not an
     * object.
     */
    public JSONObject fetchPolicyHelper() throws ParseException{
    	CommonUtils cmnObj=new CommonUtils();
    	JSONObject obj = new JSONObject();
		obj.put("Option", "fetchPolicyDetails");
	    String data_api="";
	    data_api=cmnObj.connectToSocket(obj.toString(),"127.0.0.1");
	    consoleLogger.generateLog("FetchPolicyJson...." + data_api, className, className);
    	
    	JSONParser parser = new JSONParser();
    	JSONObject json = (JSONObject) parser.parse(data_api);
    	consoleLogger.generateLog("JSONObject...." + json.toString(), className, className);
    	return json;
    }
    
    /**
     * Gathers every value the claim summary shows into a map keyed by summary item;
     * claimSummaryLoad then writes the map into the overlay, so this must run first.
     */
    public HashMap<String,String> clickClaimSummary(IFormReference formRef) throws java.text.ParseException, ParseException {
    	consoleLogger.generateLog("inside clickClaimSummary", className, className);
    	
    	String winame = (String) formRef.getValue("WI_Name");
    	consoleLogger.generateLog("Json object = " + winame, className, className);
    	String PolicyNo = "";
    	String PolicyType = "";
    	String InsuredName = "";
    	// No subform row leaves policy number, type and insured name as empty strings rather than
    	// failing.
    	String query_sf = "SELECT Policy_No,Policy_Type,Insured FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WIName='"+escapeSql(winame)+"'";
		 List<List<String>> data_sf=formRef.getDataFromDB(query_sf);
		 consoleLogger.generateLog("Json object = " + data_sf, className, className);
		 if (data_sf == null || data_sf.isEmpty()) {
			 
		 } else {
			 consoleLogger.generateLog("policy no = " + data_sf.get(0).get(0).toString(), className, className);
			 PolicyNo = data_sf.get(0).get(0).toString();
			 PolicyType = data_sf.get(0).get(1).toString();
			 InsuredName = data_sf.get(0).get(2).toString();
		 }
    	// Vehicle fields are read from the vehicle-details section, which VehicleDetailValidations
    	// fills for own-damage cases.
    	String CustomerName = (String) formRef.getValue("Q_CLAIMANT_DETAILS_Claimant_Name");
    	String RepairerType = (String) formRef.getValue("textbox1152");
    	
    	// PD_Grid needs at least one row, normally filled by searchPolicy, or get(0) throws; start
    	// and end dates come from its first row.
    	JSONArray PdGridJson = formRef.getDataFromGrid("PD_Grid");
    	JSONObject PdRow = (JSONObject) PdGridJson.get(0);
    	consoleLogger.generateLog("Json object = " + PdRow.toString(), className, className);
    	String PolicyStartDate = (String)PdRow.get("Effective Date");
    	String PolicyEndDate = (String)PdRow.get("Expiry Date");
    	String TypeofInjury = (String) formRef.getValue("Q_BODILY_DEATH_INJURY_Type_Of_Injury");
    	String NameofPerson = (String) formRef.getValue("Q_BODILY_DEATH_INJURY_Name");
    	String PropertyType = (String) formRef.getValue("Q_PROPERTY_Property_Type");
    	String PropertyOwner = (String) formRef.getValue("Q_PROPERTY_Property_Owner");
    	
    	String VehiclePlate = (String) formRef.getValue("Q_VEHICLE_DETAILS_Plate_No");
    	String ChassisNo = (String) formRef.getValue("Q_VEHICLE_DETAILS_Chassis_No");
    	String Model = (String) formRef.getValue("Q_VEHICLE_DETAILS_Model");
    	String ManufactureYear = (String) formRef.getValue("Q_VEHICLE_DETAILS_Manuf_Year");
    	String DateofFirstRegistration = (String) formRef.getValue("Q_VEHICLE_DETAILS_Vehicle_Registration_Date");
    	String VehicleAge = "";
    	String PolicyExcess = (String) formRef.getValue("Q_Reserve_Details_Policy_Excess");
    	String SumInsured = "";
    	// Sum insured is the Benefit Amount of the first reserve row written by
    	// reserveDetailValidation, or empty if that grid is empty.
    	JSONArray ReserveJson = formRef.getDataFromGrid("ReserveTable");
    	if(ReserveJson == null || ReserveJson.size()==0) {
    	}
    	else {
    		JSONObject ReserveRow = (JSONObject) ReserveJson.get(0);
	    	consoleLogger.generateLog("Json object = " + ReserveRow.toString(), className, className);
	    	SumInsured = (String) ReserveRow.get("Benefit Amount");
    	}
    	
    	// Vehicle age is computed only when a registration date is present; the field must be
    	// non-null for this test.
    	if (!DateofFirstRegistration.equals("")) {
    		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			Date date = new Date();
			Date DFR = new SimpleDateFormat("dd/MM/yyyy").parse(DateofFirstRegistration);
			// in milliseconds
			long diffInMillies = Math.abs(date.getTime() - DFR.getTime());
			long diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
			// Whole days divided by 30, so 365 days gives 12.17 after the two-decimal format.
			float age = (float) (diff / 30.0);
			consoleLogger.generateLog("Age " + age, className, className);
			VehicleAge = String.format("%.2f", age);
    	}
    	
    	// A fresh policy-service call; the OD summary values come from this reply, not from the
    	// form fields fetchPolicy filled.
    	JSONObject json = fetchPolicyHelper();
    	consoleLogger.generateLog("JSONObject...." + json.toString(), className, className);
    	//------------------------------------------------------------------------------------------
    	// OD details
    	//------------------------------------------------------------------------------------------
    	JSONArray VdGridJson = formRef.getDataFromGrid("VD_Grid");
		// VD_Grid must hold a row; only the plate comes from it.
		JSONObject VdRow = (JSONObject) VdGridJson.get(0);
		consoleLogger.generateLog("Json object = " + VdRow.toString(), className, className);
    	String VehiclePlateOD = (String)VdRow.get("Plate No");
    	String ChassisNoOD = (String)json.get("ChassisNo");
    	String ModelOD = (String)json.get("textbox1125");
    	String DateofFirstRegistrationOD = DateofFirstRegistration;
    	// Left empty; the summary shows only the age computed above.
    	String VehicleAgeOD = "";
    	String ManufactureYearOD = (String)json.get("YearofManufac");
    	String PolicyExcessOD = (String)json.get("PolicyExcess");
    	String SumInsuredOD = (String)json.get("SumInsured");
    	
    	
    	//setting values
    	
    HashMap<String,String> data = new HashMap<String,String>();
    // Every value goes in under a fixed key; claimSummaryLoad reads the same keys, so renaming one
    // here needs the matching change there.
    data.put("PolicyNo",PolicyNo);
    data.put("CustomerName", CustomerName);
    data.put("RepairerType", RepairerType);
    
    data.put("PolicyType",PolicyType);
    data.put("InsuredName",InsuredName);
    data.put("PolicyStartDate", PolicyStartDate);
    data.put("PolicyEndDate", PolicyEndDate);
    data.put("TypeofInjury",TypeofInjury);
    data.put("NameofPerson", NameofPerson);
    data.put("PropertyType", PropertyType);
    data.put("PropertyOwner", PropertyOwner);
    
    data.put("VehiclePlate",VehiclePlate);
    data.put("ChassisNo", ChassisNo);
    data.put("Model", Model);
    data.put("ManufactureYear", ManufactureYear);
    data.put("DateofFirstRegistration",DateofFirstRegistration );
    data.put("PolicyExcess", PolicyExcess);
    data.put("SumInsured",SumInsured);
    data.put("VehicleAge",VehicleAge);
    
    data.put("VehiclePlateOD",VehiclePlateOD );
    data.put("ChassisNoOD", ChassisNoOD);
    data.put("ModelOD", ModelOD);
    data.put("DateofFirstRegistrationOD", DateofFirstRegistrationOD);
    data.put("VehicleAgeOD", VehicleAgeOD);
    data.put("ManufactureYearOD", ManufactureYearOD);
    data.put("PolicyExcessOD", PolicyExcessOD);
    data.put("SumInsuredOD", SumInsuredOD);
consoleLogger.generateLog("Hash map = " + data.toString() , className, className);
return data;
    }
    	/**
    	 * Writes the map from clickClaimSummary into the summary overlay, then shows or hides
    	 * overlay groups by notifier and loss type.
    	 */
    	public void claimSummaryLoad(IFormReference formRef, HashMap<String,String> data) {
    		consoleLogger.generateLog("inside claimSummaryLoad ", className, className);
    		consoleLogger.generateLog("Hash map = " + data.toString() , className, className);
    		formRef.setValue("textbox1082", data.get("PolicyNo"));
    		formRef.setValue("textbox1083", data.get("PolicyType"));
    		formRef.setValue("textbox1084", data.get("CustomerName"));
    		formRef.setValue("textbox1086", data.get("RepairerType"));
    		formRef.setValue("textbox1085", data.get("InsuredName"));
    		formRef.setValue("textbox1087", data.get("PolicyStartDate"));
    		formRef.setValue("textbox1088", data.get("PolicyEndDate"));
    		
    		formRef.setValue("textbox1105", data.get("TypeofInjury"));
    		formRef.setValue("textbox1106", data.get("NameofPerson"));
    		
    		formRef.setValue("textbox1107", data.get("PropertyType"));
    		formRef.setValue("textbox1108", data.get("PropertyOwner"));
    		//set all values visible
    		String[] withOutCond = {"textbox1097", "textbox1098", "textbox1099", "textbox1100", "textbox1101","textbox1104","textbox1103",
    				"textbox1102",
    				"label528",
    				"textbox1089", "textbox1092", "textbox1095", "textbox1090","textbox1093","textbox1096","textbox1091","textbox1094",
    				"label527",
    				"label529",	"textbox1105", "textbox1106",
    				"label530",	"textbox1107", "textbox1108"
    				};
    		// Everything is shown first; the branches below only hide, so a combination matching
    		// no branch leaves all groups visible.
    		for(int i=0; i<withOutCond.length; i++) {
    			formRef.setStyle(withOutCond[i], "visible", "true");
    		}
    		// equals runs before the null test, so a null notifier throws NullPointerException
    		// instead of reaching the null check.
    		if(((String)formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("")||null==((String)formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By"))) {
    			consoleLogger.generateLog("all not visible= " + formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By") , className, className);
    					String[] el = {
    							"textbox1097", "textbox1098", "textbox1099", "textbox1100", "textbox1101","textbox1104","textbox1103",
    		    				"textbox1102",
    		    				"label528",
    		    				"textbox1089", "textbox1092", "textbox1095", "textbox1090","textbox1093","textbox1096","textbox1091","textbox1094",
    		    				"label527",
    		    				"label529",	"textbox1105", "textbox1106",
    		    				"label530",	"textbox1107", "textbox1108"
    							};

    					for (int i = 0; i < el.length; i++) {
    						formRef.setStyle(el[i],"visible","false");					}
    		}
    		else if (((String)formRef.getValue("TypeOfLoss")).equals("Property")) {
			// Property loss hides both vehicle groups and the injury group, leaving only the
			// property group.
			consoleLogger.generateLog("property " + formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By") , className, className);
    		String[] cond1 = {"textbox1097", "textbox1098", "textbox1099", "textbox1100", "textbox1101","textbox1104","textbox1103",
    				"textbox1102",
    				"label528",
    				"textbox1089", "textbox1092", "textbox1095", "textbox1090","textbox1093","textbox1096","textbox1091","textbox1094",
    				"label527",
    				"label529",	"textbox1105", "textbox1106"
    				};
    		// The hidden ids include label527 with textbox1089 to 1096, label528 with textbox1097
    		// to 1104, and label529 with the injury boxes.
    		for(int i=0; i<cond1.length; i++) {
    			formRef.setStyle(cond1[i], "visible", "false");
    		}
		}else if (((String)formRef.getValue("TypeOfLoss")).equals("BI/Death")) {
			// BI/Death hides both vehicle groups and the property group, leaving the injury group.
			consoleLogger.generateLog("BI " + formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By") , className, className);
    		String[] cond2 = {"label527",
    				"textbox1089", "textbox1090", "textbox1091", "textbox1092", "textbox1093","textbox1094","textbox1095",
    				"textbox1096",
    				"label528",
    				"textbox1097", "textbox1098", "textbox1099", "textbox1100", "textbox1101","textbox1102","textbox1103",
    				"textbox1104",
    				"label530",
    				"textbox1107", "textbox1108"
    				};
    		// TypeOfLoss is matched exactly here, so Vehicle reaches neither hiding branch and is
    		// handled by the two checks below.
    		for(int i=0; i<cond2.length; i++) {
    			formRef.setStyle(cond2[i], "visible", "false");
    		}
			
		}
    		
    		// OD with a vehicle loss keeps the label527 group that receives the OD values below
    		// and hides the rest.
    		if (((String)formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("OD") && ((String)formRef.getValue("TypeOfLoss")).equals("Vehicle")) {
    			consoleLogger.generateLog("OD  &&  vehicle" + formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By") , className, className);
    			String[] cond3 = {
    					"label528",
    					"textbox1097", "textbox1098", "textbox1099", "textbox1100", "textbox1101","textbox1102","textbox1103",
        				"textbox1104",
        				"label530",
        				"textbox1107", "textbox1108",
        				"label529",	"textbox1105", "textbox1106"
        				};
        		for(int i=0; i<cond3.length; i++) {
        			formRef.setStyle(cond3[i], "visible", "false");
        		}
    		}
    		
    		// TP with a vehicle loss keeps the label528 group and hides the OD, property and
    		// injury groups.
    		if (((String)formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("TP") && ((String)formRef.getValue("TypeOfLoss")).equals("Vehicle")) {
    			consoleLogger.generateLog("tp && vehicle " + formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By") , className, className);
    			String[] cond4 = {"label527",
        				"textbox1089", "textbox1090", "textbox1091", "textbox1092", "textbox1093","textbox1094","textbox1095",
        				"textbox1096",
        				"label530",
        				"textbox1107", "textbox1108",
        				"label529",	"textbox1105", "textbox1106"
        				};
        		for(int i=0; i<cond4.length; i++) {
        			formRef.setStyle(cond4[i], "visible", "false");
        		}
    		}
    		
    		//OD details
    		formRef.setValue("textbox1089", data.get("VehiclePlateOD"));
    		// The OD values are written whatever was hidden above, so hidden boxes still hold
    		// them.
    		formRef.setValue("textbox1090", data.get("ChassisNoOD"));
    		formRef.setValue("textbox1091", data.get("ModelOD"));
    		formRef.setValue("textbox1093", data.get("DateofFirstRegistrationOD"));
    		formRef.setValue("textbox1094", data.get("VehicleAgeOD"));
    		formRef.setValue("textbox1092", data.get("ManufactureYearOD"));
    		formRef.setValue("textbox1096", data.get("PolicyExcessOD"));
    		formRef.setValue("textbox1095", data.get("SumInsuredOD"));
    		consoleLogger.generateLog("Values updated in overlay", className, className);
    		
    		
    	}

	/**
	 * Returns the chassis number stored for the given work item, or an empty string when no
	 * subform row exists.
	 */
	public String setChassisNoExt(IFormReference formRef, String wiName) {
		String query_winame = "'"+escapeSql(wiName)+"'";
	    String query_sf = "SELECT Chassis_No FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WIName = "+query_winame;
	    List<List<String>>data_sf = formRef.getDataFromDB(query_sf);
	    if (data_sf == null || data_sf.isEmpty()) {
	    	consoleLogger.generateLog("Chassis no not found" , className, className);
	    	return "";
	    }
	    else {
	    	consoleLogger.generateLog("chassis no = " + data_sf.get(0).get(0).toString() , className, className);
	    	return data_sf.get(0).get(0).toString();
		}
	}
    	
    	/**
    	 * Shows Hold_Reason only for a Hold decision and Refer_to only for Refer; any other
    	 * decision hides both.
    	 */
    	public void decisionFunc(IFormReference formRef) {
    		consoleLogger.generateLog("Inside decisionFunc", className, className);
    		if(((String)formRef.getValue("Decision")).equals("Hold")) {
    			consoleLogger.generateLog("Hold validations", className, className);
    			formRef.setStyle("Hold_Reason","visible","true");
    			
    		}
    		else {
    			formRef.setStyle("Hold_Reason","visible","false");
    		}
    		
    		// The two tests are independent, so each control's visibility is set on every call.
    		if(((String)formRef.getValue("Decision")).equals("Refer")) {
    			consoleLogger.generateLog("Refer validations", className, className);
    			formRef.setStyle("Refer_to","visible","true");
    			
    		}
    		else {
    			formRef.setStyle("Refer_to","visible","false");
    		}
    	}
    	
    	/**
    	 * Copies the selected repairer into Q_Repairer_Name and then loads that repairer's contact
    	 * details.
    	 */
    	public void setQRepairer(IFormReference formRef) {
    		//perform copy operation
    		String repairerName = (String)formRef.getValue("Q_REPAIRER_DETAILS_Repairer_Name");
    		formRef.setValue("Q_Repairer_Name", repairerName);
    		consoleLogger.generateLog("Setting repairer id in service class." , className, className);
    		// RepairerTab also reads the repair type from textbox1152, so the copy above and
    		// rep_condition should both have run.
    		RepairerTab(formRef);
    		
    	}
    	/**
    	 * Maps the repair condition onto the repairer type used by the garage lookup and toggles
    	 * the capacity field; other conditions change nothing.
    	 */
    	public void rep_condition(IFormReference formRef) {
    		consoleLogger.generateLog("Repairer condition value" +(String)formRef.getValue("Q_REPAIRER_DETAILS_Repair_Condition")+"" , className, className);
    		if(((String)formRef.getValue("Q_REPAIRER_DETAILS_Repair_Condition")).equals("Agency")) {
    			
    			consoleLogger.generateLog("Repairer type Will be set to agency\r\n" , className, className);
    			formRef.setValue("textbox1152","Agency");
    			formRef.setStyle("Q_REPAIRER_DETAILS_Available_Capacity","visible","false");
    		}
    		else if(((String)formRef.getValue("Q_REPAIRER_DETAILS_Repair_Condition")).equals("Garage")) {
    			// Garage is stored under a different word, KPG, which RepairerTab then matches
    			// against Repair_Type.
    			consoleLogger.generateLog("Repairer type Will be set to KPG\r\n" , className, className);
    			formRef.setValue("textbox1152","KPG");
    			
    			formRef.setStyle("Q_REPAIRER_DETAILS_Available_Capacity","visible","true");
    		}
    	}
    	
    	/**
    	 * Turns the towing checkbox into a Y/N flag and then refreshes the provider field's
    	 * visibility.
    	 */
    	public void Is_Towing(IFormReference formRef) {

    	consoleLogger.generateLog(" checking if towing is requested and setting up Y or N in IsTowing field" , className, className);
    	if (((String)formRef.getValue("Q_CLAIM_DETAILS_Towing_Requested")).equals("true")) {
    		
    		consoleLogger.generateLog("Towing is requested so setting up Y " , className, className);
    	
    		formRef.setValue("IsTowing", "Y");
    		
    	}
    	else {
    		consoleLogger.generateLog("Towing is not requested so setting up N " , className, className);
    		formRef.setValue("IsTowing", "N");
    	}
    	// Calls towingValidations again, so both the flag and the visibility follow the same
    	// checkbox value.
    	towingValidations(formRef);
    }
    	
    	/**
    	 * Looks up the claimant's party id through the socket service and writes it to
    	 * textbox1164; every failure is caught and only printed.
    	 */
    	public void Fetch_Party_ID(IFormReference formRef) throws ParseException {
    		CommonUtils cmnObj=new CommonUtils();
    		 try{
    		    	JSONObject i_obj = new JSONObject();
    		    	i_obj.put("Option", "FetchPartyID");
    		    	
    		    	// The claimant name is sent as typed; the reply must be a JSON array whose
    		    	// first element has a partyid string.
    		    	i_obj.put("claimant_name", (String)formRef.getValue("Q_CLAIMANT_DETAILS_Claimant_Name"));
    		    	String data="";
    			    data=cmnObj.connectToSocket(i_obj.toString(),"127.0.0.1");
    			    consoleLogger.generateLog("PartyIDJson...." + data, className, className);
    		    	
    		    	JSONParser parser = new JSONParser();
    		    	JSONArray FetchIdJson = null;
    		    	
    		    		FetchIdJson = (JSONArray) parser.parse(data);
    		    	
    		    	// An empty reply array throws here and is swallowed, leaving textbox1164
    		    	// unchanged.
    		    	JSONObject obj = (JSONObject) FetchIdJson.get(0);
    		    	String id = (String) obj.get("partyid");
    		    	
    		    	consoleLogger.generateLog("FinalJSONObject...." + FetchIdJson.toString(), className, className);
    		    	formRef.setValue("textbox1164", id);
    				
    				consoleLogger.generateLog("added fetch id to the feild", className, className);
    		    	}
    		    	catch(Exception e) {
    		    		e.printStackTrace();
    		    	}
    	}
    	
    	/**
    	 * Sets and locks or unlocks the repair condition from the policy's stored condition and
    	 * the notifier.
    	 */
    	public void Case_NotifiedByNonTp(IFormReference formRef) {
    		consoleLogger.generateLog("Condition on Case Notified By", className, className);
    		String wiName = (String) formRef.getValue("WI_Name");
    		String query_tranDoc = "SELECT Repair_Condition FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WIName='"+escapeSql(wiName)+"'";
    		 List<List<String>> presentDocs = formRef.getDataFromDB(query_tranDoc);
    			// A subform row must exist for the work item, or get(0) throws before any field is
    			// set.
    			consoleLogger.generateLog("Condition on Case Notified By" + presentDocs.get(0).get(0) , className, className);
    			String val=presentDocs.get(0).get(0);
    			// Only an Agency policy on an own-damage case keeps Agency and locks the control;
    			// every other combination forces Garage and unlocks it.
    			if (val.equals("Agency") && ((String)formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("OD")) {
    				
    				consoleLogger.generateLog("Repair Condition will be disable", className, className);
    			
    	    		formRef.setValue("Q_REPAIRER_DETAILS_Repair_Condition", "Agency");
    	    		formRef.setStyle("Q_REPAIRER_DETAILS_Repair_Condition", "disable", "true");
    	    		formRef.setStyle("Q_REPAIRER_DETAILS_Repair_Condition", "readonly", "true");
    			}
    			else {
    			consoleLogger.generateLog("Repair Condition will be enable ", className, className);

    			
    			      // The else path overwrites any earlier choice with Garage, including one the
    			      // user made.
    			      formRef.setValue("Q_REPAIRER_DETAILS_Repair_Condition", "Garage");
    	    		formRef.setStyle("Q_REPAIRER_DETAILS_Repair_Condition", "disable", "false");
    	    		formRef.setStyle("Q_REPAIRER_DETAILS_Repair_Condition", "readonly", "false");
    			}
    	}
    	//Threshold Validation
    	public String thresholdOf_Garage(IFormReference formRef) {
	// Computes a garage's remaining capacity for today, writes it to the form, and returns
	// "invalid" when today's count is above the garage threshold, otherwise an empty string.
	String res = "";
    	consoleLogger.generateLog("Daily Threshold of garage", className, className);
    	String partyCode= formRef.getValue("Q_REPAIRER_DETAILS_Repairer_Name").toString();
    		consoleLogger.generateLog("Daily Threshold of garage"+partyCode, className, className);
    		
	    	 //query to get count of Party
    	String query_dailyEntry="SELECT count(*) FROM  NG_OIC_REPAIRER_DETAILS WHERE Repair_condition='Garage'   AND convert(VARCHAR,entry_DATE,103)= Convert(varchar,getdate(),103) AND"
    	+ "  Repairer_Name IN (SELECT distinct(party_name) FROM NG_OIC_GARAGE_MASTER WHERE PTY_PARTY_CODE= '"+escapeSql(partyCode)+"')";
		 // Counts today's Garage-condition repairer entries for this party; both dates are
		 // converted with style 103, so only the calendar day is compared. count(*) always yields
		 // one row.
		 List<List<String>> data_Count=formRef.getDataFromDB(query_dailyEntry);
		 consoleLogger.generateLog("Daily Threshold of garage"+query_dailyEntry+data_Count.get(0).get(0), className, className);
		 // The party must have a threshold row, or get(0) throws; a non-integer threshold throws
		 // NumberFormatException below.
		 String query_dailyCapcity="SELECT distinct(threshold) FROM NG_OIC_GARAGE_MASTER WHERE PTY_PARTY_CODE='"+escapeSql(partyCode)+"'";
		 List<List<String>> data_Capcity=formRef.getDataFromDB(query_dailyCapcity);
		 consoleLogger.generateLog("Daily Capcity of garage Capacitydsfds"+query_dailyCapcity+data_Capcity, className, className);
		 consoleLogger.generateLog("Daily Capcity of garage"+query_dailyCapcity+data_Capcity.get(0).get(0), className, className);
		 // Example: threshold 10 and 12 entries give -2, which is written as is.
		 int available = Integer.parseInt(data_Capcity.get(0).get(0))-Integer.parseInt(data_Count.get(0).get(0));
		 formRef.setValue("Q_REPAIRER_DETAILS_Available_Capacity", String.valueOf(available));
		 consoleLogger.generateLog("res:"+available, className, className);
		 // Strictly greater, so 10 entries against 10 stay valid with 0 available; 11 make it
		 // invalid.
		 if(Integer.parseInt(data_Count.get(0).get(0))>Integer.parseInt(data_Capcity.get(0).get(0))) {
			 res="invalid";
			 consoleLogger.generateLog("res:"+res, className, className);
		 }		 
 		 return res;
    	}
        	/**
        	 * Writes a fixed claim number into ClaimNo and always returns an empty string; an
        	 * exception from setValue is logged and swallowed.
        	 */
        	public String generateClaim(IFormReference iformref) {
            JSONObject outPutOb=null;
            consoleLogger.generateLog( "inside generate claim number ",className , className);
            try
            {
             String claimNo="CLM010101";
             consoleLogger.generateLog( "inside generate claim number "+claimNo,className , className);
            	iformref.setValue("ClaimNo",claimNo);
            }
            catch (Exception e) {
            	consoleLogger.generateLog( "exception "+e.getMessage(),className , className);
            }
        	return "";
        		
        	}
        	
        /**
         * Compares the documents required for the current activity and notifier with those on the
         * work item. It writes the missing names to PendingDocument and returns a JSON string with
         * flag and missingDoc.
         */
        public String checkMandatoryDoc (IFormReference iformref) {
            JSONObject outPutOb=null;
            String missingDoc="";
            try
            {
            	String winame=(String) iformref.getValue("WI_Name");
            	boolean flag=true;
            	
                outPutOb=new JSONObject();
                String caseNotifiedBy = (String) iformref.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
            	// Matching uses the activity name from the form reference, so the same work item
            	// can need different documents at different steps.
            	String query = "Select * from NG_OIC_Document_MASTER where Process='"+escapeSql(iformref.getActivityName())+"'AND CaseNotifiedBy='"+escapeSql(caseNotifiedBy)+"'";
        		consoleLogger.generateLog("Inside mandatory Document check...." +winame, className, className);
        		consoleLogger.generateLog("Inside mandatory Document check query " +query, className, className);
        		
                List<List<String>> docfromDB=iformref.getDataFromDB(query);
                
                String wiName=(String)iformref.getValue("WI_Name");
    			String query_tranDoc = "SELECT DocumentName FROM NG_OIC_DOCUMENTS_GRID WHERE winame='"+escapeSql(wiName)+"'";
    			consoleLogger.generateLog("query_tranDoc = " +query_tranDoc , className, className);
    			List<List<String>> presentDocs = iformref.getDataFromDB(query_tranDoc);
    			// A set gives constant-time lookups, and duplicate uploads of one document count
    			// once.
    			HashSet<String> transactionDoc = new HashSet<String>(); 
    			if(presentDocs == null || presentDocs.size()==0) {
    				consoleLogger.generateLog("No documents uploaded / generated" , className, className);
    			}
    			else {
    				consoleLogger.generateLog("presentDocs = " +presentDocs.toString() , className, className);
    				for(int i=0; i<presentDocs.size(); i++) {
    					transactionDoc.add(presentDocs.get(i).get(0));
    				}
    				consoleLogger.generateLog("transactionDoc = " +transactionDoc.toString() , className, className);
    			}
                consoleLogger.generateLog("Inside mandatory Document data from db " +docfromDB, className, className);
                // An empty master result leaves flag true and missingDoc empty.
                for (int i=0;i<docfromDB.size();i++) {
                	List tempList=docfromDB.get(i);
                	// The document name is the third column of the master row, index 2 of SELECT
                	// *, so a change in that table's column order breaks the match.
                	if (!transactionDoc.contains(tempList.get(2))) {
                		if(missingDoc.equalsIgnoreCase("")) {
                			missingDoc=missingDoc+tempList.get(2);
                		}
                		else {
                			missingDoc=missingDoc+","+tempList.get(2);
                		}
                		flag=false;
                		
                	}
                	consoleLogger.generateLog("Inside mandatory Document in loop " +docfromDB.get(i), className, className);

                }
               
                consoleLogger.generateLog("Inside mandatory Document missingDoc " +missingDoc+" falg"+flag, className, className);

            	// Example output: {"flag":false,"missingDoc":"A,B"} when required documents A and
            	// B are absent.
            	outPutOb.put("flag",flag);
            	outPutOb.put("missingDoc",missingDoc);
            	consoleLogger.generateLog( "Inside mandatory Document RETURN "+   outPutOb.toString(),className , className);

            }
            catch (Exception e) {
            	consoleLogger.generateLog( "exception "+e.getMessage(),className , className);
            }
        	// Written after the try, so PendingDocument gets whatever names were found before any
        	// exception.
        	iformref.setValue("PendingDocument", missingDoc);
            return outPutOb.toString();	
        		
        	}
        /**
         * Returns "true" when any cover row for the work item's policy mapping has code 4, also
         * setting the replacement-vehicle flag; otherwise "false" and the flag is left as it was.
         */
        public String coverCodeFun(IFormReference iformref)
        {
        	String winame=(String) iformref.getValue("WI_Name");
        	consoleLogger.generateLog("Inside Cover Code.." +winame, className, className);
        	// Several cover rows can match; the loop checks all of them, so the order of rows does
        	// not matter.
        	String query="SELECT cover_code FROM NG_OIC_Cover_Details WHERE SubChildMapping in(SELECT childmapping FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WiName='"+escapeSql(winame)+"')";
        	String data="false";
        	List<List<String>> coveCode=iformref.getDataFromDB(query);
        	consoleLogger.generateLog("Inside Cover Code112.." +coveCode, className, className);
        	for(int i=0;i<coveCode.size();i++)
        	{
        		consoleLogger.generateLog("Inside Cover Code11223423.." +coveCode.get(i).get(0), className, className);
        		consoleLogger.generateLog("Inside if Cover 4334243.." +coveCode.get(i).get(0), className, className);
        		// Compared ignoring case; an empty result simply leaves the answer "false".
        		if(coveCode.get(i).get(0).equalsIgnoreCase("4"))
        		{
        			data="true";
        			iformref.setValue("Q_CLAIM_DETAILS_Replacement_Vehicle","true");
        		}
        	}
        	return data;
        }
        
    	
    	/**
    	 * Sets textbox1189 to Y when the first reserve row's value in column 3 exceeds the
    	 * threshold for the current repair condition, otherwise N.
    	 */
    	public void thresholdOfRepairType(IFormReference iformref) {
    		String activityName=iformref.getActivityName();
    		String repair_Cond= (String) iformref.getValue("Q_REPAIRER_DETAILS_Repair_Condition");
    		consoleLogger.generateLog("thresholdOfRepairType..."+activityName, className, className);
    		String query = "SELECT threhold FROM NG_OIC_Threshold_limit WHERE Repair_Condition='"+escapeSql(repair_Cond)+"'";
    		List<List<String>> threshold= iformref.getDataFromDB(query);
    		consoleLogger.generateLog("thresholdOfRepairType..."+threshold.get(0).get(0), className, className);
    		// Reads ReserveTable row 0 column 3, so reserveDetailValidation must have filled the
    		// grid; a blank or non-numeric cell throws NumberFormatException.
    		String standardrev=	iformref.getTableCellValue("ReserveTable", 0, 3);
    		// Strictly greater: 6000 against a threshold of 5000 gives Y, an equal value gives N.
    		if (Float.parseFloat(standardrev) > Float.parseFloat(threshold.get(0).get(0))) {
    			
    			iformref.setValue("textbox1189", "Y");
    			
    		}
    		else {
    			
    			iformref.setValue("textbox1189", "N");	
    			}
    		consoleLogger.generateLog("thresholdOfRepairType..."+standardrev, className, className);
    	}
   
    	// Depends on Repairer_Type, Repairer_location and Repair_Condition
    	public void RepairerTab(IFormReference formRef) {
    		// The four keys must all match a garage master row; the repair type comes from
    		// textbox1152, set by rep_condition.
    		String Repairer_Condition=(String)(String)formRef.getValue("Q_REPAIRER_DETAILS_Repair_Condition");
    		String Repairer_Location=(String)(String)formRef.getValue("Q_REPAIRER_DETAILS_Repairer_Location");
    		String Repairer_Name =(String)(String)formRef.getValue("Q_REPAIRER_DETAILS_Repairer_Name");
    		String Repairer_Type =(String)(String)formRef.getValue("textbox1152");
    		
    		// The selected repairer field holds the party code, matched against PTY_PARTY_CODE
    		// rather than a display name.
    		String query_Repairer="SELECT Phone_No,Contact_Details,Repairer_Email,Repairer_Address FROM NG_OIC_GARAGE_MASTER WHERE PTY_PARTY_CODE= '"+escapeSql(Repairer_Name)+"' and  Repair_Condition='"+escapeSql(Repairer_Condition)+"' and Repairer_Location='"+escapeSql(Repairer_Location)+"'\t" + 
    		"and Repair_Type= '"+escapeSql(Repairer_Type)+"'";
    		List<List<String>> data_Repairer=formRef.getDataFromDB(query_Repairer);
    		// No matching row throws on get(0) before any contact field is written; columns map by
    		// SELECT order.
    		formRef.setValue("Q_REPAIRER_DETAILS_RepairerContactNo", data_Repairer.get(0).get(0));
    		formRef.setValue("Q_REPAIRER_DETAILS_RepairerContactPerson", data_Repairer.get(0).get(1));
    		formRef.setValue("Q_REPAIRER_DETAILS_Repairer_Email_Address", data_Repairer.get(0).get(2));
    		formRef.setValue("Q_REPAIRER_DETAILS_Repairer_Address", data_Repairer.get(0).get(3));
    		consoleLogger.generateLog( "Query output"+data_Repairer,className , className);
    		
    	}
    	
    	/**
    	 * Sets the privileged-customer checkbox when the minor line code matches and disables the
    	 * control.
    	 */
    	public void priviliged(IFormReference formRef) {
    		String minorLineCode=(String)(String)formRef.getValue("Q_CLAIM_DETAILS_Minor_line_code");
    		minorLineCode="239";
    		if(minorLineCode.equalsIgnoreCase("239")) {
    			// The checkbox is ticked and then disabled, so the user does not change it through
    			// the control.
    			formRef.setValue("Q_CLAIMANT_DETAILS_Priveleged_Customerr", "true");
    			formRef.setStyle("Q_CLAIMANT_DETAILS_Priveleged_Customerr", "disable", "true");
    		}
    	}
    	/**
    	 * The same fill-or-clear logic as clickInsCust for own-damage cases, but driven by the
    	 * privileged-customer checkbox.
    	 */
    	public void clickPrivCust(IFormReference formRef) throws ParseException {
    		String caseNotifiedBy = (String) formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
        	// Both service calls run before the checkbox is read, so clearing also depends on
        	// well-formed replies.
        	if (caseNotifiedBy.equals("OD")) {
        		JSONObject json = fetchPolicyHelper();
            	JSONObject json1 = FetchClaimantDetailHelper();
            	 
        		if(((String)formRef.getValue("Q_CLAIMANT_DETAILS_Priveleged_Customerr")).equals("true")) {
        			formRef.setValue("Q_CLAIMANT_DETAILS_Claimant_Name",(String)json.get("TheInsured"));
        			formRef.setValue("Q_CLAIMANT_DETAILS_ClaimantNationalID",(String)json1.get("Q_CLAIMANT_DETAILS_ClaimantNationalID"));
        			formRef.setValue("Q_CLAIMANT_DETAILS_Claimant_Email_ID",(String)json1.get("Q_CLAIMANT_DETAILS_Claimant_Email_ID"));
        			formRef.setValue("Q_CLAIMANT_DETAILS_Claimant_Mobile_no",(String)json1.get("Q_CLAIMANT_DETAILS_Claimant_Mobile_no"));
        			formRef.setValue("Q_CLAIMANT_DETAILS_IBAN_Details",(String)json1.get("Q_CLAIMANT_DETAILS_IBAN_Details"));
        		}
            	else {
            		String controlId[] = { "Q_CLAIMANT_DETAILS_Claimant_Name","Q_CLAIMANT_DETAILS_ClaimantNationalID","Q_CLAIMANT_DETAILS_Claimant_Email_ID",
            				"Q_CLAIMANT_DETAILS_Claimant_Mobile_no","Q_CLAIMANT_DETAILS_IBAN_Details" };
                    for (int i = 0; i < controlId.length; i++) {
                        formRef.setValue(controlId[i],"");
                    }
            	}
        		
        	}
    		
    		
    	}


		/**
		 * Does nothing for any form.
		 */
		public void beforeFormLoad(FormDef arg0, IFormReference arg1) {
			
		}


		/**
		 * Returns null for every input.
		 */
		public String executeCustomService(FormDef arg0, IFormReference arg1, String arg2, String arg3, String arg4) {
			return null;
		}
		
}
