/*
 * Drives the garage-side estimate form of a claim work item through an IFormReference handle. It
 * reads form fields, grid cells and database rows, then writes values back and switches controls
 * between visible, hidden and disabled. Several handlers share one check, isPrevSurvey, which
 * looks up the work item's previous workstep; when that step is the surveyor, they lock the LPO
 * and cash-loss controls. Database lookups are keyed by the WI_Name form value or a passed name,
 * with quotes doubled by escapeSql before concatenation, while the claim summary overlay is filled
 * from a caller-supplied map. Decision and mandatory-document checks are handed to a fresh
 * FNOL_Service.
 */
package com.garlevel.services;

import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Holds no state beyond the logger and two name strings, so each call works only from the form
 * handle and the database.
 */
public class Garager_Service {
	/**
	 * Shared logger; each call here passes className together with either Logpath or className
	 * again, and these hold the same text.
	 */
	CustomLogger consoleLogger = new CustomLogger();
	
	/**
	 * Taken from the runtime class via getClass, so a subclass would log under its own simple
	 * name.
	 */
	public final String className = this.getClass().getSimpleName();
	/**
	 * Same string as className, used as the log path argument.
	 */
	public final String Logpath = className;

	// Doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSql(String value) {
		// A null input returns null, which string concatenation in the callers turns into the text
		// null inside the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Recomputes the final-estimate column 3 of grid table149_table149 for rows 0 to 4, using the
	 * amount in column 1 and the discount percent in column 2. Every one of those cells must hold
	 * numeric text; an empty, null or non-numeric cell makes Double.parseDouble throw and ends the
	 * loop.
	 */
	public void finalEstimateGenerate(IFormReference ifr) {
		consoleLogger.generateLog("Inside Final_Estimate_generate function.", className, Logpath);

		for (int i = 0; i <= 4; i++) {

			double amount = Double.parseDouble(ifr.getTableCellValue("table149_table149", i, 1));
			double discount = Double.parseDouble(ifr.getTableCellValue("table149_table149", i, 2));

			// A discount is accepted in the range 0 up to but not including 100, with a non-zero
			// amount; for example, amount 1000 with discount 15 gives 1000 × 0.85 = 850.0. A zero
			// amount, a negative discount or exactly 100 matches neither branch, and the row keeps
			// its old values.
			if (amount != 0.0 && discount < 100.0 && discount >= 0.0) {
				double estimate = amount * ((100.0 - discount) / 100.0);
				// Rounds to two decimals: 123.456 becomes 12345.6, rounds to 12346, then divides
				// back to 123.46.
				estimate = Math.round(estimate * 100.0) / 100.0;
				ifr.setTableCellValue("table149_table149", i, 3, Double.toString(estimate));
			}
			// Checked independently of the first branch, but the two discount ranges cannot
			// overlap, so at most one of them writes to a row.
			if (discount > 100.0) {
				double estimate = amount * ((100.0 - discount) / 100.0);
				// Invalid discount: reset it and use the full amount as the final estimate
				ifr.setTableCellValue("table149_table149", i, 2, "0.0");
				ifr.setTableCellValue("table149_table149", i, 3, Double.toString(amount));
			}
		}
	}
	
	/**
	 * Copies the estimate number into the repair invoice section and leaves the target untouched
	 * when the source is null or empty.
	 */
	public void estimateNumber(IFormReference ifr){
		consoleLogger.generateLog("Setting up Estimate_Number ", className,className);

		String estimateNo = (String)ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_Estimate_Number");
		if(estimateNo != null && !("".equalsIgnoreCase(estimateNo))){
				ifr.setValue("Q_RepairInvoiceDtl_EstimateNo", estimateNo);

		}
		
	}
	
	/**
	 * Follows the same pattern as estimateNumber for the AED estimate amount; the text is copied
	 * as-is, without parsing.
	 */
	public void estimateAmount(IFormReference ifr){
		consoleLogger.generateLog("Setting up Estimate_Amount ", className,className);

		String estimateAmt = (String)ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_Estimate_Amount_AED");
		if(estimateAmt != null && !("".equalsIgnoreCase(estimateAmt))){
				ifr.setValue("Q_RepairInvoiceDtl_EstimateAmt", estimateAmt);

		}
		
	}
	
	/**
	 * Shows the vehicle drop date and time when Unit_With_Customer is "true" and hides them when
	 * it is "false". Any other text leaves their visibility as it was, and a null value throws
	 * NullPointerException at the cast-and-compare.
	 */
	public void unitWithCustomer(IFormReference ifr){
		consoleLogger.generateLog("Setting up Vehicle Drop Date and Time ", className,className);
		
		if(((String)ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_Unit_With_Customer")).equals("true")){
			consoleLogger.generateLog("conditioned satisfied ", className,className);
			ifr.setStyle("Q_ESTIMATE_ESTIMATES_DETAILS_Vehicle_Drop_Date", "visible", "true");
			ifr.setStyle("Q_ESTIMATE_ESTIMATES_DETAILS_Vehicle_Drop_Time", "visible", "true");

		}
		if(((String)ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_Unit_With_Customer")).equals("false")){
			consoleLogger.generateLog("conditioned not satisfied ", className,className);
			ifr.setStyle("Q_ESTIMATE_ESTIMATES_DETAILS_Vehicle_Drop_Date", "visible", "false");
			ifr.setStyle("Q_ESTIMATE_ESTIMATES_DETAILS_Vehicle_Drop_Time", "visible", "false");

		}
		
		
	}
	
	/**
	 * Unlike unitWithCustomer, every value other than exactly "true" hides the Reason field, so
	 * only the show case depends on the precise text.
	 */
	public void reason(IFormReference ifr){
		consoleLogger.generateLog("Return to insurer check ", className,className);

		if(((String)ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_Return_to_Insurer")).equals("true")){
			consoleLogger.generateLog("conditioned satisfied for Reason Field ", className,className);
			ifr.setStyle("Q_ESTIMATE_ESTIMATES_DETAILS_Reason", "visible", "true");
		}else{
			consoleLogger.generateLog("conditioned not satisfied for Reason Field ", className,className);
			ifr.setStyle("Q_ESTIMATE_ESTIMATES_DETAILS_Reason", "visible", "false");
		}
	}
	
	/**
	 * Reveals the repair completion date only once both the LPO number and the LPO amount are
	 * non-empty; it never hides the field again.
	 */
	public void repairCompletionDate1(IFormReference ifr){
		consoleLogger.generateLog("LPO Number ", className,className);
		
		if((String)ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Number") != null && !("".equalsIgnoreCase((String)ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Number")))){
			consoleLogger.generateLog("LPO number entered", className,className);
			
			if((String)ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Amount") != null && !("".equalsIgnoreCase((String)ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Amount")))){
				ifr.setStyle("Q_ESTIMATE_ESTIMATES_DETAILS_Repair_Completion_Date", "visible", "true");
			}
		}
	}
	
	/**
	 * Mirrors repairCompletionDate1 with the two checks swapped, so the outcome is the same
	 * whichever of the two methods is called.
	 */
	public void repairCompletionDate2(IFormReference ifr){
		consoleLogger.generateLog("LPO Amount ", className,className);
		
		if((String)ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Amount") != null && !("".equalsIgnoreCase((String)ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Amount")))){
			consoleLogger.generateLog("LPO number entered", className,className);

			if((String)ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Number") != null && !("".equalsIgnoreCase((String)ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Number")))){
				ifr.setStyle("Q_ESTIMATE_ESTIMATES_DETAILS_Repair_Completion_Date", "visible", "true");
			}
		}
	
	}
	
	/**
	 * Returns true only when the first column of the first row for this work item in
	 * NG_OIC_MC_EXT_TABLE is exactly "Surveyor", compared case-sensitively. A null result or no
	 * row gives false.
	 */
	public boolean isPrevSurvey(IFormReference ifr){
		String wiName = (String) ifr.getValue("WI_Name");
		consoleLogger.generateLog("Check Previous WorkStep", className, Logpath);

		String prevWSQuery = "SELECT PrevWorkStep FROM NG_OIC_MC_EXT_TABLE WHERE WI_Name='" + escapeSql(wiName) + "'";
		consoleLogger.generateLog("Query prevWS -> " + prevWSQuery, className, Logpath);

		List<List<String>> prevWS = ifr.getDataFromDB(prevWSQuery);
		consoleLogger.generateLog("Result prevWS -> " + prevWS, className, Logpath);
		if(prevWS == null || prevWS.isEmpty()){
			return false;
		}
		else{
			if(prevWS.get(0).get(0).equals("Surveyor")){
				return true;
			}
			return false;
		}
	}
	
	/**
	 * When the previous workstep was the surveyor, refills the LPO number and amount from the
	 * repair invoice record, then locks them along with the cash-loss option. Otherwise only the
	 * return-to-insurer option is locked.
	 */
	public void surveyorToGarage(IFormReference ifr){
		String wiName = (String) ifr.getValue("WI_Name");
		if(isPrevSurvey(ifr)){

		String lPOquery = "SELECT LPONo, LPOAmt FROM NG_OIC_RepairInvoice WHERE WIName='"+escapeSql(wiName)+"'";
		consoleLogger.generateLog("LPOquery = "+lPOquery, className, Logpath);

		List<List<String>> lPOResult = ifr.getDataFromDB(lPOquery);
		// The LPO fields are overwritten only when a row exists, but the locking below happens in
		// either case.
		if(lPOResult!= null &&  !lPOResult.isEmpty()){
			ifr.setValue("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Number",lPOResult.get(0).get(0) );
			ifr.setValue("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Amount",lPOResult.get(0).get(1) );
		}
		
				ifr.setStyle("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Number", "disable", "true");
				ifr.setStyle("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Amount", "disable", "true");
				consoleLogger.generateLog("Returning Surveyor", className, Logpath);
				
				ifr.setStyle("Q_ESTIMATE_ESTIMATES_DETAILS_Cash_Loss_Requested", "disable", "true");					
		}
		else{
			ifr.setStyle("Q_ESTIMATE_ESTIMATES_DETAILS_Return_to_Insurer", "disable", "true");

		}
	}

	/**
	 * Stamps today's date, formatted as two-digit day, two-digit month and four-digit year in the
	 * default time zone, as the actual repair start date. It does so only when the unit is not
	 * with the customer and both LPO fields hold text. An existing start date is never
	 * overwritten, so repeated calls keep the first stamped date.
	 */
	public void repairStart(IFormReference ifr){
		if (((String) ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_Unit_With_Customer")).equals("false") && !(((String) ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Number")).equals("")) && !(((String) ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Amount")).equals(""))){
            Date date = Calendar.getInstance().getTime();  
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String strDate = dateFormat.format(date);
            if(((String) ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_Actual_Repair_Start_Date")).equals("")){
           	 ifr.setValue("Q_ESTIMATE_ESTIMATES_DETAILS_Actual_Repair_Start_Date" , strDate);
            }
		}
	}
	
	/**
	 * Acts only when the previous step was the surveyor and both LPO fields hold text; because
	 * isPrevSurvey runs first, the LPO fields are read only when it returns true. The cash-loss
	 * option is locked, and the Reason is copied to ReturnToInsurerReason only for CashSettlement
	 * or ReIssueLPO; any other reason leaves it unchanged.
	 */
	public void changeReasonForReturn(IFormReference ifr){
		consoleLogger.generateLog("Inside return to insurer", className, Logpath);

		if(isPrevSurvey(ifr) && !(((String) ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Number")).equals("")) && !(((String) ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Amount")).equals(""))){
			consoleLogger.generateLog("inside changeReasonForReturn if", className,className);
			ifr.setStyle("Q_ESTIMATE_ESTIMATES_DETAILS_Cash_Loss_Requested", "disable", "true");
			if(((String) ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_Reason")).equals("CashSettlement")){
				ifr.setValue("ReturnToInsurerReason" , "CashSettlement");
			}
			else if(((String) ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_Reason")).equals("ReIssueLPO")){
				ifr.setValue("ReturnToInsurerReason" , "ReIssueLPO");
			}
		}
	}

	/**
	 * After a surveyor step, the cash-loss checkbox is locked and cashLossReq is not touched.
	 * Otherwise the checkbox text "true" maps to Y and anything else maps to N.
	 */
	public void clickCashLoss(IFormReference ifr){
		consoleLogger.generateLog("click CashLoss requested",  className, Logpath);

		if(isPrevSurvey(ifr)){
			ifr.setStyle("Q_ESTIMATE_ESTIMATES_DETAILS_Cash_Loss_Requested", "disable", "true");
		}
		else{
			if( ((String) ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_Cash_Loss_Requested")).equals("true") ){
				ifr.setValue("cashLossReq" , "Y");
			}
			else{
				ifr.setValue("cashLossReq" , "N");
			}
		}
	}
	
	/**
	 * Seeds the grid tableId with one row per record of NG_OIC_Garage_Expense_Master, taking the
	 * first column as the item and "0.0" text for the four amount columns. The query has no
	 * filter, so every master row is added, and an empty master table adds an empty array.
	 */
	public void populateInitialExpense(IFormReference ifr, String tableId){
		
		consoleLogger.generateLog("inside populateInitialExpense", className, Logpath);
		String expenseQuery = "SELECT EstimateDetails FROM NG_OIC_Garage_Expense_Master";
		consoleLogger.generateLog("Query expense_query -> " + expenseQuery, className, Logpath);
		List<List<Integer>> expense = ifr.getDataFromDB(expenseQuery);

		JSONArray arr = new JSONArray();

		for (int i = 0; i < expense.size(); i++) {

			// Each JSON object is keyed by the column headings that addDataToGrid receives for
			// this grid.
			JSONObject obj = new JSONObject();
			obj.put("Item", expense.get(i).get(0));
			obj.put("Estimate Amount (AED)", "0.0");
			obj.put("Discount %", "0.0");
			obj.put("Final Estimated (AED)", "0.0");
			obj.put("OIC Approved Amount (AED)", "0.0");

			arr.add(obj);
		}
		consoleLogger.generateLog(tableId + " = " + arr.toString(), className, Logpath);
		ifr.addDataToGrid(tableId, arr);
	}

	/**
	 * Returns true only when the first RepairRespTPI value in the TPI approval record for this
	 * work item is exactly "Open Approval". A missing row or any other status gives false.
	 */
	public boolean isLPONotIssued(IFormReference ifr) {
		String wiName = (String) ifr.getValue("WI_Name");
		String query = "SELECT RepairRespTPI FROM NG_OIC_Inward_TPIApprovDtl WHERE WIName='"+escapeSql(wiName)+"'";
		List<List<String>> queryRes = ifr.getDataFromDB(query);
		if(queryRes != null && !(queryRes.isEmpty())){
			if(queryRes.get(0).get(0).equals("Open Approval")){
				consoleLogger.generateLog("The repairer will update the estimate amount and will attach the Performa invoice and send the case back to surveyor for issuance of Final LPO.", className, Logpath);
				return true;
			}
			return false;
		}
		else{
			return false;
		}

	}

	/**
	 * Delegates to a new FNOL_Service on each call, so no state carries over between calls.
	 */
	public void decisionFunc(IFormReference ifr){
		FNOL_Service obj = new FNOL_Service();
		obj.decisionFunc(ifr);
	}

	/**
	 * Sets textbox1134 to N when the estimate amount is below the EstimateAmountThreshold master
	 * value, and to Y otherwise.
	 */
	public void setEstimateThreshold(IFormReference ifr){
		String query = "SELECT Value FROM  NG_OIC_MASTER WHERE FieldName = 'EstimateAmountThreshold'";
		String thresh = "";
		List<List<String>> rows = ifr.getDataFromDB(query);
		// If several rows match, the last one read wins. With no rows, thresh stays empty and
		// textbox1134 is left unchanged.
		for(List<String> row: rows){
			thresh = row.get(0);
		}
		String estimateAmount = (String)ifr.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_Estimate_Amount_AED");
		Double intEstAm = 0.0;
		if(!"".equalsIgnoreCase(thresh)){
			Double intThresh = Double.parseDouble(thresh);
			// An empty estimate is compared as 0.0, so any positive threshold yields N.
			if(!"".equalsIgnoreCase(estimateAmount)){
				intEstAm = Double.parseDouble(estimateAmount);
			}
			// For example, a threshold of 5000 with an estimate of 4999.99 gives N, while an
			// estimate of exactly 5000 gives Y because equality falls to the else branch.
			if(intEstAm<intThresh){
				ifr.setValue("textbox1134", "N");
			}
			else{
				ifr.setValue("textbox1134", "Y");
			}

		}



	}
	
	/**
	 * Delegates to a new FNOL_Service instance and returns its result unchanged.
	 */
	public String checkMandatoryDoc(IFormReference iformref) {
		FNOL_Service obj = new FNOL_Service();
		return obj.checkMandatoryDoc(iformref);
	}

	/**
	 * Unlike most methods here, the work item name is passed in rather than read from WI_Name. The
	 * first repairer row fills four sub-form fields, and the condition and type fields are then
	 * locked so they stay as loaded.
	 */
	public void addTable149Row(IFormReference ifr, String wiName) {
		
		String query = "SELECT Repairer_Name, Repair_Condition, RepairerType, Repairer_Location FROM NG_OIC_REPAIRER_DETAILS WHERE wiName='" +escapeSql(wiName) + "'";
		List<List<String>> res = ifr.getDataFromDB(query);
		
		if(res!=null && !res.isEmpty()){
			List<String> values = res.get(0);
			
			ifr.setValue("Q_est_dtl_CT_EST_SUB_Repairer_Name", values.get(0));
			ifr.setValue("Q_est_dtl_CT_EST_SUB_Repairer_Condition", values.get(1));
			ifr.setValue("Q_est_dtl_CT_EST_SUB_Repair_Type", values.get(2));
			ifr.setValue("Q_est_dtl_CT_EST_SUB_Repairer_Location", values.get(3));
			ifr.setStyle("Q_est_dtl_CT_EST_SUB_Repairer_Condition", "disable", "true");
			ifr.setStyle("Q_est_dtl_CT_EST_SUB_Repair_Type", "disable", "true");
		}
		// Set whether or not a repairer row was found.
		ifr.setValue("Q_est_dtl_CT_EST_SUB_Final_Estimate", "true");

	}
	
	/**
	 * Runs two independent lookups, and each fills its own fields only when it returns a row, so
	 * the claimant data may be set without the chassis number or the other way round.
	 */
	public void fillCustomerDetails(IFormReference ifr) {
		consoleLogger.generateLog("Setting Customer details", className, Logpath);

		String wiName = (String) ifr.getValue("WI_Name");

		String q1 = "SELECT Claimant_Name, Claimant_Mobile_no, Claimant_Email_ID FROM NG_OIC_CLAIMANT_DETAILS WHERE wiName='" + escapeSql(wiName)
				+ "'";
		String q2 = "SELECT Chassis_No_Correct FROM NG_OIC_VEHICLE_DETAILS WHERE wiName='" + escapeSql(wiName) + "'";

		List<List<String>> qdata1 = ifr.getDataFromDB(q1);
		List<List<String>> qdata2 = ifr.getDataFromDB(q2);

		if (qdata1 != null && !qdata1.isEmpty()) {
			String customerName = qdata1.get(0).get(0);
			String customerMobile = qdata1.get(0).get(1);
			String customerEmail = qdata1.get(0).get(2);

			ifr.setValue("CustomerName", customerName);
			ifr.setValue("Mobile_No1", customerMobile);
			ifr.setValue("Email_id", customerEmail);

		}
		if (qdata2 != null && !qdata2.isEmpty()) {
			String chassisNo = qdata2.get(0).get(0);
			ifr.setValue("Q_CUSTOMER_DETAILS_Chassis_Number", chassisNo);
		}
	}
	
	/**
	 * Fills the claim summary overlay from data, and a key missing from the map passes null to
	 * setValue. Visibility is decided in stages: every label is shown first, then later blocks
	 * hide groups, so a label ends up visible only if no block hides it.
	 */
	public void claimSummaryLoad(IFormReference ifr, HashMap<String, String> data) {
		ifr.setValue("Policy Number", data.get("PolicyNo"));
		ifr.setValue("Policy Type", data.get("PolicyType"));
		ifr.setValue("Customer Name", data.get("CustomerName"));
		// Repair Type shows the current activity name rather than a value from the map.
		ifr.setValue("Repair Type", ifr.getActivityName());

		ifr.setValue("Insured Name", data.get("InsuredName"));
		ifr.setValue("Policy Start Date", data.get("PolicyStartDate"));
		ifr.setValue("Policy End Date", data.get("PolicyEndDate"));

		ifr.setValue("Type of Injury", data.get("TypeofInjury"));
		ifr.setValue("Name of Person", data.get("NameofPerson"));
		ifr.setValue("Type of Property", data.get("PropertyType"));
		ifr.setValue("Property Owner", data.get("PropertyOwner"));



		// Showing every label first clears any hiding left over from an earlier call before the
		// conditions below are applied.
		String withOutCond[] = { "TPVehicle Plate/Reg No.", "TPVIN/Chassis No.", "TPVehicle Maker/Model",
				"TPManufacture Year", "TPDate of First Registration", "TPPolicy Excess", "TPSum Insured/ Cash Price",
				"TPVehicle Age", "TP Vehicle Details", "Vehicle Plate/Reg No.", "Manufacture Year", "Sum Insured",
				"VIN/Chassis No.", "Date of First Registration", "Policy Excess", "Vehicle Maker/Model", "Vehicle Age",
				"OD Vehicle Details","BI Details","Type of Injury","Name of Person","Property Details","Type of Property","Property Owner"};

		for (int i = 0; i < withOutCond.length; i++) {
			ifr.setStyle(withOutCond[i], "visible", "true");
		}
		// A notifier that is set and is not TPI is handled by loss type. A null, empty or TPI
		// notifier hides every label, so later blocks can only hide more.
		if (null!=(String)ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By") && !(((String)ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals(""))  && !((String)ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("TPI")) {
			// Property loss hides the own-vehicle, third-party vehicle and BI groups and leaves
			// the property group visible. A loss type other than Property or BI/Death hides
			// nothing here and is left to the OD and TP checks below.
			if (((String) ifr.getValue("TypeOfLoss")).equals("Property")) {
				consoleLogger.generateLog("property "+ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By"), className,className);
				

				String cond1[] = { "TPVehicle Plate/Reg No.", "TPVIN/Chassis No.", "TPVehicle Maker/Model",
						"TPManufacture Year", "TPDate of First Registration", "TPPolicy Excess",
						"TPSum Insured/ Cash Price", "TPVehicle Age", "TP Vehicle Details", "Vehicle Plate/Reg No.",
						"Manufacture Year", "Sum Insured", "VIN/Chassis No.", "Date of First Registration",
						"Policy Excess", "Vehicle Maker/Model", "Vehicle Age", "OD Vehicle Details","BI Details","Type of Injury","Name of Person"};

				for (int i = 0; i < cond1.length; i++) {
					ifr.setStyle(cond1[i], "visible", "false");
				}
			} else if (((String) ifr.getValue("TypeOfLoss")).equals("BI/Death")) {
				consoleLogger.generateLog("BI "+ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By"), className,className);

				String cond2[] = { "OD Vehicle Details", "Vehicle Plate/Reg No.", "VIN/Chassis No.",
						"Vehicle Maker/Model", "Manufacture Year", "Date of First Registration", "Vehicle Age",
						"Sum Insured", "Policy Excess", "TP Vehicle Details", "TPVehicle Plate/Reg No.",
						"TPVIN/Chassis No.", "TPVehicle Maker/Model", "TPManufacture Year",
						"TPDate of First Registration", "TPVehicle Age", "TPSum Insured/ Cash Price", "TPPolicy Excess",
						"Property Details","Type of Property","Property Owner"};

				for (int i = 0; i < cond2.length; i++) {
					ifr.setStyle(cond2[i], "visible", "false");
				}
			}
		} else {
			consoleLogger.generateLog("all not visible= "+ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By"), className,className);

			String el[] = { "TPVehicle Plate/Reg No.", "TPVIN/Chassis No.", "TPVehicle Maker/Model",
					"TPManufacture Year", "TPDate of First Registration", "TPPolicy Excess", "TPSum Insured/ Cash Price",
					"TPVehicle Age", "TP Vehicle Details", "Vehicle Plate/Reg No.", "Manufacture Year", "Sum Insured",
					"VIN/Chassis No.", "Date of First Registration", "Policy Excess", "Vehicle Maker/Model",
					"Vehicle Age", "OD Vehicle Details","BI Details","Type of Injury","Name of Person","Property Details","Type of Property","Property Owner" };

			for (int i = 0; i < el.length; i++) {
				ifr.setStyle(el[i], "visible", "false");
			}
		}
		// Runs after the block above whatever its result. "OD".equals is null-safe, and TypeOfLoss
		// is read only when the notifier is OD. This block leaves the own-vehicle group visible.
		if ("OD".equals((String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By")) && ((String) ifr.getValue("TypeOfLoss")).equals("Vehicle")) {
			consoleLogger.generateLog("OD  &&  vehicle"+ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By"), className,className);

			String cond3[] = { "TP Vehicle Details", "TPVehicle Plate/Reg No.",
					"TPVIN/Chassis No.", "TPVehicle Maker/Model", "TPManufacture Year",
					"TPDate of First Registration", "TPVehicle Age", "TPSum Insured/ Cash Price", "TPPolicy Excess",
					"Property Details","Type of Property","Property Owner","BI Details","Type of Injury","Name of Person"};

			for (int i = 0; i < cond3.length; i++) {
				ifr.setStyle(cond3[i], "visible", "false");
			}
		}

		// For a TP vehicle claim, hides the own-vehicle, property and BI groups, leaving the
		// third-party vehicle group visible.
		if ("TP".equals((String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By")) && ((String) ifr.getValue("TypeOfLoss")).equals("Vehicle")) {
			consoleLogger.generateLog("tp && vehicle "+ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By"), className,className);

			String cond4[] = { "OD Vehicle Details", "Vehicle Plate/Reg No.", "VIN/Chassis No.",
					"Vehicle Maker/Model", "Manufacture Year", "Date of First Registration", "Vehicle Age",
					"Sum Insured", "Policy Excess", "Property Details","Type of Property","Property Owner","BI Details","Type of Injury","Name of Person"};

			for (int i = 0; i < cond4.length; i++) {
				ifr.setStyle(cond4[i], "visible", "false");
			}
		}
		
		// Third-party vehicle values are filled only for a TP notifier, even though those labels
		// can stay visible in other cases.
		if ("TP".equals((String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By"))) {		
			ifr.setValue("TPVehicle Plate/Reg No.", data.get("VehiclePlate"));	
			ifr.setValue("TPVIN/Chassis No.", data.get("ChassisNo"));
			ifr.setValue("TPVehicle Maker/Model", data.get("Model"));
			ifr.setValue("TPManufacture Year", data.get("ManufactureYear"));
			ifr.setValue("TPDate of First Registration", data.get("DateofFirstRegistration"));
			ifr.setValue("TPPolicy Excess", data.get("PolicyExcess"));
			ifr.setValue("TPSum Insured/ Cash Price", data.get("SumInsured"));
			ifr.setValue("TPVehicle Age", data.get("VehicleAge"));
			
		}	

			// Own-vehicle values are set for every notifier after visibility is decided, so hidden
			// labels still receive data.
			ifr.setValue("Vehicle Plate/Reg No.", data.get("VehiclePlateOD"));			
			ifr.setValue("VIN/Chassis No.", data.get("ChassisNoOD"));			
			ifr.setValue("Vehicle Maker/Model", data.get("ModelOD"));		
			ifr.setValue("Date of First Registration", data.get("DateofFirstRegistrationOD"));		
			ifr.setValue("Vehicle Age", data.get("VehicleAgeOD"));		
			ifr.setValue("Manufacture Year", data.get("ManufactureYearOD"));		 	
			ifr.setValue("Policy Excess", data.get("PolicyExcessOD"));		
			ifr.setValue("Sum Insured", data.get("SumInsuredOD"));	
			
			consoleLogger.generateLog("Values updated in overlay" ,className, className);

	}


	
}
