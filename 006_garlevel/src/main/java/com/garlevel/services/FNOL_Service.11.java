package com.garlevel.services;

import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.util.CommonUtils;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.json.simple.JSONObject;

/**
 * Form event handlers for the FNOL workitem. Each method reads and writes form controls through
 * the IFormReference it is given.
 */
public class FNOL_Service extends CommonService {
	CustomLogger consoleLogger = new CustomLogger();
	/**
	 * Used as both the class and method name in every log line.
	 */
	public final String className = this.getClass().getSimpleName();
	
    public void priviliged(IFormReference formObject){
    	String query ="Select minorline from NG_OIC_MC_EXT_TABLE where wi_name='"+escapeSqlLiteral((String)formObject.getValue("WI_Name"))+"'";
    	List<List<String>> minorLinevaluefromDB = formObject.getDataFromDB(query);
    	consoleLogger.generateLog("standard_reserve - " + minorLinevaluefromDB.toString(), className, className);
    	// Expects at least one row for the workitem. Only "true", in any case, ticks and locks the
    	// privileged checkbox. Other values leave it as it is.
    	String minorLineVlue = minorLinevaluefromDB.get(0).get(0);
    	consoleLogger.generateLog("minorline value "+minorLineVlue,className,className);
    	if(minorLineVlue.equalsIgnoreCase("true")) {
    		formObject.setValue("Q_CLAIMANT_DETAILS_Priveleged_Customerr", "true");
    		formObject.setStyle("Q_CLAIMANT_DETAILS_Priveleged_Customerr", "disable", "true");
    	}
    	
    }
    
    public void clickPrivCust(IFormReference formObject) throws org.json.simple.parser.ParseException  {
    	// For a privileged customer fill the claimant fields from the policy and claimant details,
    	// otherwise clear them
    	
    	String caseNotifiedBy = (String) formObject.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
    	// for OD customer
    	if(caseNotifiedBy.equals("OD")) {

			// Both lookups run before the checkbox is read, so they also run when the fields are
			// only being cleared.
			JSONObject json = fetchPolicyHelper();
    	
    		JSONObject json1 = fetchClaimantDetailHelper();

			if (((String) formObject.getValue("Q_CLAIMANT_DETAILS_Priveleged_Customerr")).equals("true")) {
				formObject.setValue("Q_CLAIMANT_DETAILS_Claimant_Name", (String) json.get("TheInsured"));
				formObject.setValue("Q_CLAIMANT_DETAILS_ClaimantNationalID",
						(String) json1.get("Q_CLAIMANT_DETAILS_ClaimantNationalID"));
				formObject.setValue("Q_CLAIMANT_DETAILS_Claimant_Email_ID",
						(String) json1.get("Q_CLAIMANT_DETAILS_Claimant_Email_ID"));
				formObject.setValue("Q_CLAIMANT_DETAILS_Claimant_Mobile_no",
						(String) json1.get("Q_CLAIMANT_DETAILS_Claimant_Mobile_no"));
				formObject.setValue("Q_CLAIMANT_DETAILS_IBAN_Details",
						(String) json1.get("Q_CLAIMANT_DETAILS_IBAN_Details"));
			} else {
				String[] controlId = { "Q_CLAIMANT_DETAILS_Claimant_Name", "Q_CLAIMANT_DETAILS_ClaimantNationalID",
						"Q_CLAIMANT_DETAILS_Claimant_Email_ID", "Q_CLAIMANT_DETAILS_Claimant_Mobile_no",
						"Q_CLAIMANT_DETAILS_IBAN_Details" };
				
				// Clears exactly the five fields the privileged branch fills.
				for (int i = 0; i < controlId.length; i++) {
					formObject.setValue(controlId[i], "");
					}
			}

		}

    }
    public void showHideOnChange(IFormReference ifr) {
    	
    	// The tab indexes are passed as strings. The sections are hidden again before the next
    	// change decides what to show.
    	ifr.setTabStyle("tab1", "4", "visible", "false");
		ifr.setTabStyle("tab1", "6", "visible", "false");
		ifr.setTabStyle("tab1", "7", "visible", "false");
		ifr.setTabStyle("tab1", "15", "visible", "false");
		
		ifr.setStyle("ExistingClaimCheck", "visible", "false");
		ifr.setStyle("DuplicateClaim", "visible", "false");
		ifr.setStyle("ClaimantDetails", "visible", "false");
		ifr.setStyle("TPDriverDetails", "visible", "false");
		ifr.setStyle("ODDriverDetails", "visible", "false");
		ifr.setStyle("VehicalDetails", "visible", "false");
		ifr.setStyle("Property", "visible", "false");
		ifr.setStyle("DuplicateClaim", "visible", "false");
		ifr.setStyle("BodilyDeath", "visible", "false");
		ifr.setStyle("RecoveryDetails", "visible", "false");
		ifr.setStyle("TPIDetails", "visible", "false");
		// "disable" set to "false" enables the button.
		ifr.setStyle("button30", "disable", "false");
		
    }
    
    public String policyCount(IFormReference fnolObj) {
    	String winame = (String) fnolObj.getValue("WI_Name");
    	
    	String countQuery = "SELECT count(*) FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WiName='"+escapeSqlLiteral(winame)+"'";
    	List<List<String>> countValue = fnolObj.getDataFromDB(countQuery);
    	// COUNT(*) always returns one row, so this is the count as the text the database returns.
    	return countValue.get(0).get(0);
    }
    
    public void setRepairCond(IFormReference formObject) {
    	String rc = "";
    	String winame = (String) formObject.getValue("WI_Name");
    	String query = "SELECT Repair_Condition FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE winame = '"+escapeSqlLiteral(winame)+"'";
    	List<List<String>> rows = formObject.getDataFromDB(query);
    	
    	// If several rows match, the last one read wins. No rows leaves the condition empty.
    	for (List<String> row : rows) {
    		rc = row.get(0);
    	}
    	
    	// A master value of "Dealer" is shown on the form as "Agency".
    	if(rc.equalsIgnoreCase("Dealer")) {
    		rc = "Agency";
    	}
    	
    	formObject.setValue("Q_REPAIRER_DETAILS_Repair_Condition", rc);
    	
    	// Only Agency re-enables the control. Any other value leaves its disabled state as it was.
    	if(rc.equalsIgnoreCase("Agency")) {
    		formObject.setStyle("Q_REPAIRER_DETAILS_Repair_Condition", "disable", "false");
    	}
    	
    }
    
    public void damagesBelow5000(IFormReference ifr) {
    		
    		String caseNotifiedBy = (String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
    		String causeOfLoss = (String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss");
    		String standardReserveQuery = "SELECT StdReserve FROM NG_OIC_Reserve_Master WHERE CaseNotifiedBy='"+escapeSqlLiteral(caseNotifiedBy)+"' AND CauseOfLossType=(SELECT TypeOfLoss FROM NG_OIC_COL_Master WHERE CaseNotifiedBy='"+escapeSqlLiteral(caseNotifiedBy)+"' AND COLCode='"+escapeSqlLiteral(causeOfLoss)+"');";
    		consoleLogger.generateLog("standard_reserve_query - " + standardReserveQuery, className, className);
    		List<List<String>> standardReserve = ifr.getDataFromDB(standardReserveQuery);
    		consoleLogger.generateLog("standard_reserve - " + standardReserve.toString(), className, className);
    		// Expects at least one row with a numeric value. The subquery must yield a single
    		// TypeOfLoss for the comparison to run.
    		float stdReserve = Float.parseFloat(standardReserve.get(0).get(0));
    		
    		if(ifr.getValue("Q_BODILY_DEATH_INJURY_Death_Case").equals("true")){
    			// A death case overrides the master reserve. This puts it above 5000, so a
    			// non-government claim always goes on hold.
    			stdReserve = 200000;	
    		}
    		
    		String govtProp = (String) ifr.getValue("Q_PROPERTY_is_govermentProperty");
    		
    		if(stdReserve<5000 && (govtProp.equalsIgnoreCase("false") || govtProp.equalsIgnoreCase(""))){
    			// Float.toString always keeps a decimal part, so a reserve of 1200 is stored as
    			// "1200.0".
    			ifr.setValue("Q_PROPERTY_Approved_Amount", Float.toString(stdReserve));
    			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    			Date date = new Date();
    			
    			    String today = dateFormat.format(date.getTime());
    			
    			ifr.setValue("Q_PROPERTY_Date_of_Approval", today);
    			
    		}
    		
    		// A reserve of exactly 5000 matches neither this nor the branch above, so nothing is
    		// set. An empty property flag counts as not government in both checks.
    		if(stdReserve>5000 && (govtProp.equalsIgnoreCase("false") || govtProp.equalsIgnoreCase(""))){
    		
    			ifr.setValue("Decision","Hold");
    			decisionFunc(ifr);
    			// Hold_Reason is set after decisionFunc runs, so this text replaces whatever the
    			// decision handling leaves in it.
    			ifr.setValue("Hold_Reason", "Quote for Assessors Pending");
    			ifr.setStyle("Decision", "disable", "true");
    			ifr.setStyle("Hold_Reason", "disable", "true");
    		}
    		
    	}
    
    public void surveyAllocation(IFormReference surveyObj) {
    	
    	 String repairerLocation = (String)(String)surveyObj.getValue("Q_REPAIRER_DETAILS_Repairer_Location");
		 String repairerName = (String)(String)surveyObj.getValue("Q_REPAIRER_DETAILS_Repairer_Name");
		 String repairerType = (String)(String)surveyObj.getValue("Q_REPAIRER_DETAILS_RepairerType");
		 String winame = (String) surveyObj.getValue("WI_Name");
	
		 int surveyThreshold = 0;
		 int availCapacity = 0;
		 String surveyor="";
		 String allocateTo="";
		 int usedCap;
		 int allocated = 0;
		 List<List<String>> totalCapacity;
		 String totalCapacityQuery = "SELECT Top(1) Surveyor, Surveyor_Threshold FROM NG_OIC_Repairer_MASTER with(nolock) WHERE PTY_PARTY_CODE = '"
				   + escapeSqlLiteral(repairerName) + "' and Repairer_Location='" + escapeSqlLiteral(repairerLocation) + "' and Repair_Type='" + escapeSqlLiteral(repairerType) + "'";
		 totalCapacity = surveyObj.getDataFromDB(totalCapacityQuery);
		 List<List<String>> usedCapacity;
		 // allocate the first surveyor whose count of today's entries is below the threshold
		 for (int i = 0; i < totalCapacity.size(); i++) {					 
			 surveyor = totalCapacity.get(0).get(0);
			 surveyThreshold = Integer.parseInt(totalCapacity.get(0).get(1));
			 
			 // The Surveyor column holds a comma-separated list. Names are not trimmed, so "A, B"
			 // yields " B" as the second name.
			 String[] survey = surveyor.split(",");
			 for (int j = 0; j < survey.length; j++) {
				 // Once one surveyor is chosen, the rest of the list is skipped, so the first name
				 // in column order with room wins.
				 if(allocated==0)
				 {
				 // Style 103 turns both dates into dd/mm/yyyy text, so this counts only today's
				 // entries for this surveyor, whatever the time of day.
				 String usedCapQuery = "SELECT count(*) FROM NG_OIC_REPAIRER_DETAILS with (nolock) WHERE convert(VARCHAR,NG_OIC_REPAIRER_DETAILS.entry_DATE,103)= Convert(varchar,getdate(),103) AND Surveyor='"
					   + escapeSqlLiteral(survey[j]) + "'";
				 usedCapacity = surveyObj.getDataFromDB(usedCapQuery);
				 usedCap = Integer.parseInt(usedCapacity.get(0).get(0));
				 if (usedCap < surveyThreshold) {
					allocateTo = survey[j];
					// One is taken off for the claim being allocated now. For example, a threshold
					// of 10 with 7 entries today leaves 2.
					availCapacity = (surveyThreshold - usedCap) - 1;
					allocated=1;
				 }
				 }
			 }
		 }
		 // If no surveyor has room, allocateTo stays "" and capacity stays 0, and the empty name
		 // is still written to the table below.
		 surveyObj.setValue("Q_REPAIRER_DETAILS_S_AvailableCapacity", Integer.toString(availCapacity));
		 surveyObj.setValue("Q_REPAIRER_DETAILS_Surveyor", allocateTo);
		 surveyObj.getDataFromDB("update NG_OIC_MC_EXT_TABLE set "
			        + "Allocate_To='" + escapeSqlLiteral(allocateTo) + "' where WI_Name='" + escapeSqlLiteral(winame) + "'");
		 consoleLogger.generateLog("Inside Surbv...."+surveyObj.getValue("Allocate_To"), className, className);
		 
		 // SurveyThreshold receives the remaining capacity, the same value as S_AvailableCapacity,
		 // not the master threshold.
		 surveyObj.setValue("SurveyThreshold", Integer.toString(availCapacity));
    	
    }
    
  /*=================================================================================================
    	PURPOSE			: To load various section conditionally in Claim Details tab.
    	Input			: Request Notified By => CaseNotifiedBy
    					  Recovery Selected => Q_CLAIM_DETAILS_recovery
    					  Accident Type => Q_CLAIM_DETAILS_Accident_Type
    					  Type of Loss => Q_CLAIM_DETAILS_TypeofLoss
    					  Co-Insurance => co_insurance
    					  Demo Policy => demo_policy
    					  
    	return			: "false" when no section rule is found, else "true"
    	Function Flow	: This section is used to load the sections with specific conditions.
   =================================================================================================*/

    public String loadSectionsConditionallyInClaimDetailsTab(IFormReference formObject)
    {
    	// Every section is hidden first, so only the sections listed by the matching rule end up
    	// visible. ClaimDetails is only ever shown here, never hidden.
    	formObject.setStyle("ClaimantDetails", "visible", "false");
	  	formObject.setStyle("ODDriverDetails", "visible", "false");
	  	formObject.setStyle("VehicalDetails", "visible", "false");
	  	formObject.setStyle("BodilyDeath", "visible", "false");
	  	formObject.setStyle("Property", "visible", "false");
	  	formObject.setStyle("TPIDetails", "visible", "false");
	  	formObject.setStyle("RecoveryDetails", "visible", "false");
	  	formObject.setStyle("ExistingClaimCheck", "visible", "false");
	  	formObject.setStyle("DuplicateClaim", "visible", "false");
	  	formObject.setStyle("TPDriverDetails", "visible", "false");
	  	
    	String requestNotifiedBy = (String)formObject.getValue("CaseNotifiedBy");		// CaseNotifiedBy
    	String sourceSystem = (String)formObject.getValue("SOURCE_SYSTEM");
    	
    	String recoverySelected = (String)formObject.getValue("Q_CLAIM_DETAILS_recovery");		// Recovery => Y || N 
    	// The master table stores recovery as Y/N, so the checkbox value "true" in any case maps
    	// to Y and anything else to N.
    	if(recoverySelected.equalsIgnoreCase("true"))
    		recoverySelected = "Y";
    	else
    		recoverySelected = "N";
    	
    	String coverDescription = (String)formObject.getValue("Q_CLAIM_DETAILS_Accident_Type");	// Accident Type in Claim Details Tab
    	
    	String damageType = (String)formObject.getValue("Q_CLAIM_DETAILS_TypeofLoss");
    	
    	String coInsurance = (String)formObject.getValue("co_insurance");	// Co-Insurance in Claim Details Tab
    	String demoPolicy = (String)formObject.getValue("demo_policy");		// Demo Policy in Claim Details Tab
    	
    	// Co-insurance takes precedence. Only the TPI section is shown and the master table is not
    	// read.
    	if(coInsurance.equalsIgnoreCase("true"))
    	{
    		formObject.setStyle("TPIDetails", "visible", "true");
    		return "true";
    	}
    	
    	// A demo policy returns with every section left hidden.
    	if(demoPolicy.equalsIgnoreCase("true"))
    	{
    		return "true";
    	}
    	
    	
    	
    	consoleLogger.generateLog("Inside loadSectionsConditionallyInClaimDetailsTab", className, className);
    	consoleLogger.generateLog(requestNotifiedBy, className, className);
    	consoleLogger.generateLog(sourceSystem, className, className);
    	consoleLogger.generateLog(recoverySelected, className, className);
    	consoleLogger.generateLog(coverDescription, className, className);
    	consoleLogger.generateLog(damageType, className, className);
    	
    	String selectQuery = "SELECT Section_names FROM NG_ADNIC_CLAIM_DETAILS_CONDITION_MASTER WHERE Request_notified_by='"+escapeSqlLiteral(requestNotifiedBy)+"' AND COVER_DESCRIPTION='"+escapeSqlLiteral(coverDescription)+"' AND Damage_Type='"+escapeSqlLiteral(damageType)+"' AND Recovery_Selected = '"+escapeSqlLiteral(recoverySelected)+"' AND SOURCE_SYSTEM='"+escapeSqlLiteral(sourceSystem)+"'";
    	consoleLogger.generateLog(selectQuery, className, className);
    	List<List<String>> result = formObject.getDataFromDB(selectQuery);
    	consoleLogger.generateLog(Integer.toString(result.size()), className, className);
    	if(!isEmptyResult(result))
    	{
    		consoleLogger.generateLog(result.get(0).toString(), className, className);
    		// Only the first matching row is used. Its names are separated by "##", e.g. "Claim
    		// Details##Property Details". Unknown names are ignored by the default case.
    		String[] sectionList = result.get(0).get(0).split("##");
    		for(int i=0;i<sectionList.length;i++)
    		{
    			switch (sectionList[i]) {
				case "Claim Details":
					formObject.setStyle("ClaimDetails", "visible", "true");
					break;

				case "Claimant Details":
					formObject.setStyle("ClaimantDetails", "visible", "true");
					break;

				case "OD Driver Details":
					formObject.setStyle("ODDriverDetails", "visible", "true");
					break;

				// TP and OD vehicle details share the one VehicalDetails section.
				case "TP Vehicle Details":
					formObject.setStyle("VehicalDetails", "visible", "true");
					break;

				case "OD Vehicle Details":
					formObject.setStyle("VehicalDetails", "visible", "true");
					break;

				case "BI/Death Details":
					formObject.setStyle("BodilyDeath", "visible", "true");
					break;

				case "Property Details":
					formObject.setStyle("Property", "visible", "true");
					break;

				case "TPI Details":
					formObject.setStyle("TPIDetails", "visible", "true");
					break;

				case "Recovery Details":
					formObject.setStyle("RecoveryDetails", "visible", "true");
					break;

				case "TP Driver Details":
					formObject.setStyle("TPDriverDetails", "visible", "true");
					break;

				default:
					break;
				}
    		}
    		
    		return "true";
    	}
    	
    	return "false";
    }

    /*=================================================================================================
	PURPOSE : to check whether a query result has no first row.
	Input : query result
	return : true if the result is null, empty or its first row is null
 =================================================================================================*/
    
    public boolean isEmptyResult(List<List<String>> result)
    {
    	if(result == null || result.size() == 0 || result.get(0) == null)
    	{
    		return true;
    	}
    	
    	else
    		return false;
    } 
   
    /*=================================================================================================
    	PURPOSE			: This function is used to set value in controls in claimant details section.
    	Input			: checkbox => "Is Claimant Insured"
    	return			: "true"
    	Function Flow	: This function is used to set value in controls conditionally.
    				  	- If check box is true, then fetch details from different table based on different fields and set value.
    				  	- If check box is false, then set controls blank.
   =================================================================================================*/

   	public String onClickCheckboxIsClaimantInsured(IFormReference formObject) throws ParseException
   	{
   
		// Any exception is logged and swallowed, and "true" is still returned. Fields set before
		// the failure keep their values.
		try{
    	consoleLogger.generateLog("FUNCTION ENTRY: onClickCheckboxIsClaimantInsured", className, className);
    	
    	String isClaimantInsuredSelected = (String)formObject.getValue("Q_CLAIM_DETAILS_Claimant_is_Insured");
    	// The policy lookup is keyed on the process instance id, not on the WI_Name control.
    	String wiName = formObject.getObjGeneralData().getM_strProcessInstanceId();
    	
    	if(isClaimantInsuredSelected.equalsIgnoreCase("true"))
    	{
    		String selectQuery = "SELECT Insured,Insured_email,Insured_contact_no,plate_number,chassis_no,make,model,engine_no,Year_of_Manufacture,color,sum_insured,ChildMapping,Type_of_Body,Policy_Type,PlateCategory,PlateCode,RegistrationDate FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE wiName='"+escapeSqlLiteral(wiName)+"'";
    		consoleLogger.generateLog(selectQuery, className, className);
    		List<List<String>> result = formObject.getDataFromDB(selectQuery);
    		consoleLogger.generateLog(Integer.toString(result.size()), className, className);
    		if(!isEmptyResult(result))
    		{
    			consoleLogger.generateLog(result.get(0).toString(), className, className);
    			formObject.setValue("first_name", result.get(0).get(0));
    			formObject.setValue("EMAIL_CLAIMANT", result.get(0).get(1));
    			formObject.setValue("Mobile_no", result.get(0).get(2));
    			formObject.setValue("plate_number", result.get(0).get(3));
    			formObject.setValue("ChassisNo", result.get(0).get(4));
    			formObject.setValue("make", result.get(0).get(5));
    			formObject.setValue("model", result.get(0).get(6));
    			formObject.setValue("Q_VEHICLE_DETAILS_Engine_No", result.get(0).get(7));
    			formObject.setValue("Q_VEHICLE_DETAILS_Manuf_Year", result.get(0).get(8));
    			formObject.setValue("Q_VEHICLE_DETAILS_Colour", result.get(0).get(9));
    			formObject.setValue("Q_VEHICLE_DETAILS_insured_value", result.get(0).get(10));
    			formObject.setValue("Q_VEHICLE_DETAILS_Vehicle_Type", result.get(0).get(12));	
    	        
    			// Policy_Type "Individual" in any case gives party type I. Every other value,
    			// including empty, gives F.
    			if(result.get(0).get(13).equalsIgnoreCase("Individual"))
    			{
    				formObject.setValue("Q_CLAIMANT_DETAILS_Party_Type","I");
    			}
    			else
    			{
    				formObject.setValue("Q_CLAIMANT_DETAILS_Party_Type","F");
    			}
    	         
    	         // PlateCategory fills Registration_No and PlateCode fills Sequence_No.
    	         formObject.setValue("Q_VEHICLE_DETAILS_Registration_No", result.get(0).get(14));
    	         formObject.setValue("Q_VEHICLE_DETAILS_Sequence_No", result.get(0).get(15));
	            // The stored date is text in dd-MMM-yy form and is shown as dd/MM/yyyy. Empty or
	            // null dates leave the field unchanged.
	            if(result.get(0).get(16) !=null &&!(result.get(0).get(16).equals(""))) {
	            	iFormReference.setValue("Q_VEHICLE_DETAILS_Vehicle_Registration_Date",CommonUtils.convertDate(result.get(0).get(16),"dd-MMM-yy","dd/MM/yyyy"));}
    			
    			// ChildMapping (column 11) is not shown on the form. It only links the policy to
    			// its drivers. The latest driver by insertionOrderId is used.
    			String selectQuery2 = "SELECT TOP(1) tc_number,nationality,Date_Of_Birth,emiratesId,gender FROM NG_ADNIC_FETCHPOLICY_DRIVER WHERE SubChildMapping='"+escapeSqlLiteral(result.get(0).get(11))+"' ORDER BY insertionOrderId desc";
    			consoleLogger.generateLog(selectQuery2, className, className);
    			List<List<String>> result2 = formObject.getDataFromDB(selectQuery2);
    			consoleLogger.generateLog(Integer.toString(result2.size()), className, className);
    			if(!isEmptyResult(result2))
    			{
    				consoleLogger.generateLog(result.get(0).toString(), className, className);
    				formObject.setValue("Q_CLAIMANT_DETAILS_Tc_Number", result2.get(0).get(0));
    				// The tc number fills both the claimant TC number and the vehicle traffic file
    				// number.
    				formObject.setValue("Q_VEHICLE_DETAILS_traffic_File_Number",result2.get(0).get(0));
    				formObject.setValue("Q_CLAIMANT_DETAILS_nationality", result2.get(0).get(1));
    				formObject.setValue("Q_CLAIMANT_DETAILS_ClaimantNationalID", result2.get(0).get(3));
    				formObject.setValue("Q_CLAIMANT_DETAILS_date_of_birth", result2.get(0).get(2));
    				formObject.setValue("Q_CLAIMANT_DETAILS_Gender", result2.get(0).get(4));
    			}
    		}
    	}
    	else
    	{
    			formObject.setValue("first_name", "");
    			formObject.setValue("EMAIL_CLAIMANT", "");
    			formObject.setValue("Mobile_no", "");
    			formObject.setValue("plate_number", "");
    			formObject.setValue("ChassisNo", "");
    			formObject.setValue("make", "");
    			formObject.setValue("model", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_Engine_No", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_Manuf_Year", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_Colour", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_insured_value", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_Vehicle_Type", "");	
    			formObject.setValue("Q_CLAIMANT_DETAILS_Party_Type","");
    			formObject.setValue("Q_CLAIMANT_DETAILS_Tc_Number", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_traffic_File_Number","");
    			formObject.setValue("Q_CLAIMANT_DETAILS_nationality", "");
    			formObject.setValue("Q_CLAIMANT_DETAILS_date_of_birth", "");
    			formObject.setValue("Q_CLAIMANT_DETAILS_ClaimantNationalID", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_Registration_No", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_Sequence_No", "");
    			formObject.setValue("Q_VEHICLE_DETAILS_Vehicle_Registration_Date", "");
    			formObject.setValue("Q_CLAIMANT_DETAILS_Gender", "");
    	}
    	consoleLogger.generateLog("FORM VALUE ", className, className);
    	consoleLogger.generateLog("First Name :"+(String)formObject.getValue("first_name"), className, className);
    	consoleLogger.generateLog("Email :"+(String)formObject.getValue("EMAIL_CLAIMANT"), className, className);
    	consoleLogger.generateLog("Mobile :"+(String)formObject.getValue("Mobile_no"), className, className);
    	consoleLogger.generateLog("Plate No "+(String)formObject.getValue("plate_number"), className, className);
    	consoleLogger.generateLog("Chassis no "+(String)formObject.getValue("ChassisNo"), className, className);
    	consoleLogger.generateLog("Make " +(String)formObject.getValue("make"), className, className);
    	consoleLogger.generateLog("Model "+(String)formObject.getValue("model"), className, className);
    	consoleLogger.generateLog("Engine "+(String)formObject.getValue("Q_VEHICLE_DETAILS_Engine_No"), className, className);
    	consoleLogger.generateLog("year :"+(String)formObject.getValue("Q_VEHICLE_DETAILS_Manuf_Year"), className, className);
    	consoleLogger.generateLog("color "+(String)formObject.getValue("Q_VEHICLE_DETAILS_Colour"), className, className);
    	consoleLogger.generateLog("insured value "+(String)formObject.getValue("Q_VEHICLE_DETAILS_insured_value"), className, className);
    	consoleLogger.generateLog("tc number in claimant secation"+(String)formObject.getValue("Q_CLAIMANT_DETAILS_Tc_Number"), className, className);
    	consoleLogger.generateLog("insured value "+(String)formObject.getValue("Q_VEHICLE_DETAILS_traffic_File_Number"), className, className);
    	consoleLogger.generateLog("FUNCTION EXI: onClickCheckboxIsClaimantInsured", className, className);
		}
		catch(Exception e){
			consoleLogger.generateLog(e.getMessage(), className, className);
		}
    	
    	return "true";
    }

    /**
     * Doubles each single quote so the value stays inside a quoted SQL literal, e.g. a'b becomes
     * a''b. Null is returned as null, which string concatenation writes as the text null.
     */
    private static String escapeSqlLiteral(String value) {
    	return value == null ? null : value.replace("'", "''");
    }

    
}
