/*
 * Form-event handlers for a motor-claim survey workflow. Each method reads and writes form fields,
 * grid cells and database rows through the IFormReference passed in. Most methods are small rules
 * that show, hide, disable or require fields, or set Y/N flags. Others do estimate arithmetic on
 * grids (discounts and totals), work out excess and reserves from master tables and driver age,
 * build salvage and total-loss figures, or create a child work item through an XML call. Several
 * methods chain: RepairResponse, changeApprovalType and lossAdjuster set Decision and then rely on
 * decisionFunc, and populateInitialExpense and Final_Estimate_Generate end in
 * populateSalvagePercentage. setSelectFlagExpense marks Expenses rows that setWI_ID_Expense later
 * stamps, and form text spliced into SQL literals passes through escapeSqlLiteral.
 */
package com.garlevel.services;

import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.omni.wf.util.app.NGEjbClient;
import com.garlevel.util.Constants;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class Survey_Service {

	/**
	 * Logger shared by every method; each call passes a source name and a log path as the second
	 * and third arguments.
	 */
	CustomLogger consoleLogger = new CustomLogger();

	/**
	 * Simple class name, used by most log calls for both of the logger's extra arguments.
	 */
	public final String className = this.getClass().getSimpleName();
	/**
	 * Holds the same value as className; populateInitialExpense, populateSalvagePercentage and
	 * Final_Estimate_Generate pass it as the log path argument.
	 */
	public final String Logpath = className;

	/**
	 * input is comma-separated as sessionId,parentWorkItemId,targetActivity. Returns "invalid"
	 * when the instance already has two or more rows in wfinstrumenttable. Returns "valid" once
	 * the engine call returns, and "" when anything inside the try block throws.
	 */
	public String createChildWI(IFormReference settleObj, String input) throws IOException, Exception {
		consoleLogger.generateLog("Inside Settle Expense execute Server Event Method started4324...." + input,
				className, className);
		String message = "";
		NGEjbClient objNGEjbClient = null;
		String wiName = (String) settleObj.getValue("WI_Name");

		// Counts the workflow rows for this process instance. The count gates child creation here
		// and the button state in LOUApproval in the same way.
		String childWI_query = "Select count(*) from wfinstrumenttable where ProcessInstanceID='"
				+ escapeSqlLiteral(wiName) + "'";
		List<List<String>> childCount = settleObj.getDataFromDB(childWI_query);
		consoleLogger.generateLog("Inside Childcount...." + childCount, className, className);
		// A count(*) query yields exactly one row with one column, so the first cell holds the
		// count as text.
		String childCountFlag = childCount.get(0).get(0);
		consoleLogger.generateLog("Inside Childcount11221...." + childCountFlag, className, className);

		if (Integer.parseInt(childCountFlag) < 2) {
			try {
				String sCabname = settleObj.getCabinetName();
				// With fewer than three comma-separated fields, the index access throws inside the
				// try block, and the method returns "" after logging.
				String[] inputParam = input.split(",");
				String sessionId = inputParam[0];
				String workItemId = inputParam[1];
				String targetWs = inputParam[2];
				// Host and port come from system properties, so a deployment can override them
				// without code changes; the second argument of each call is the fallback.
				String sJtsIp = System.getProperty("garlevel.jtsIp", "192.168.55.190");

				String iJtsPort = System.getProperty("garlevel.jtsPort", "3333");

				consoleLogger.generateLog("Inside Settle Expense sessionId 4324...." + sessionId, className, className);
				consoleLogger.generateLog("Inside Settle Expense workItemId  4324...." + workItemId, className,
						className);

				// Builds the WMCreateChildWorkItem request by plain string concatenation. Cabinet,
				// session, instance, parent work item and target activity are inserted as given.
				String strInputXML = "<?xml version=\"1.0\"?>" + "<WMCreateChildWorkItem_Input>" + "<Option>"
						+ "WMCreateChildWorkItem" + "</Option>" + "<EngineName>" + sCabname + "</EngineName>"
						+ "<SessionId>" + sessionId + "</SessionId>" + "<ProcessInstanceID>" + wiName
						+ "</ProcessInstanceID>" + "<ParentWorkItemId>" + workItemId + "</ParentWorkItemId>"
						+ "<ActivityName>" + targetWs + "</ActivityName>" + "</WMCreateChildWorkItem_Input>";
				consoleLogger.generateLog("strInputXML foe child wi" + strInputXML, wiName, className);
				// objNGEjbClient is a local variable set to null above, so this branch runs on
				// every call: the shared client is fetched and initialised each time.
				if (objNGEjbClient == null) {
					objNGEjbClient = NGEjbClient.getSharedInstance();
					objNGEjbClient.initialize(sJtsIp, String.valueOf(iJtsPort), "JBossEAP");
				}
				// The response XML is only logged. The result becomes "valid" as soon as makeCall
				// returns, whatever the response contains.
				String outputXml = objNGEjbClient.makeCall(strInputXML);

				message = "valid";
				consoleLogger.generateLog("strOutputXML foe child wi" + outputXml, wiName, className);
			} catch (Exception ex) {
				consoleLogger.generateLog("Inside Settle Expense strOutputXML 4324...exception." + ex.getMessage(),
						className, className);

			}
		} else {
			message = "invalid";

		}
		return message;

	}

	/**
	 * Returns "Y" when the policy type stored for this work item is FLEET (compared without regard
	 * to case). Returns "N" for any other type and when no row exists.
	 */
	public String referToClaimManager(IFormReference ifr) {
		String winame = (String) ifr.getValue("WI_Name");
		String query = "SELECT Policy_Type FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WiName = '"
				+ escapeSqlLiteral(winame) + "'";
		List<List<String>> rows = ifr.getDataFromDB(query);
		String PolicyType = "";
		// When several rows match, the loop leaves PolicyType holding the last row's value.
		for (List<String> row : rows) {
			PolicyType = row.get(0);
		}
		
		if (PolicyType.equalsIgnoreCase("FLEET")) 
			return "Y";
		return "N";
	}

	/**
	 * Writes a fixed claim number into ClaimNo and always returns the empty string; the catch
	 * block only logs.
	 */
	public String generateClaim(IFormReference iformref) {
		JSONObject outPutOb = null;
		consoleLogger.generateLog("inside generate claim number ", className, className);
		try {
			String claimNo = "CLM010101";
			consoleLogger.generateLog("inside generate claim number " + claimNo, className, className);
			iformref.setValue("ClaimNo", claimNo);

		} catch (Exception e) {
			consoleLogger.generateLog("exception " + e.getMessage(), className, className);
		}
		return "";
	}

	/**
	 * Sets Decision to Hold when the TPI repair response is exactly "Open Approval", and to
	 * Approve for any other value. decisionFunc then refreshes the dependent fields. A null field
	 * value throws on the equals call.
	 */
	public void RepairResponse(IFormReference ifr) {

		if (((String) ifr.getValue("Q_Inward_TPIRecovDtl_RepairRespTPI")).equals("Open Approval")) {
			consoleLogger.generateLog("Hold", className, className);
			ifr.setValue("Decision", "Hold");
		} else if (!((String) ifr.getValue("Q_Inward_TPIRecovDtl_RepairRespTPI")).equals("Open Approval")) {
			consoleLogger.generateLog("Approve", className, className);
			ifr.setValue("Decision", "Approve");
		}
		decisionFunc(ifr);
	}

	/**
	 * Shows Hold_Reason only for Decision Hold and Refer_to only for Decision Refer. The two
	 * checks are independent, so any other decision hides both fields. Callers set Decision first
	 * and then call this method.
	 */
	public void decisionFunc(IFormReference ifr) {
		consoleLogger.generateLog("Inside decisionFunc", className, className);
		if (((String) ifr.getValue("Decision")).equals("Hold")) {
			consoleLogger.generateLog("Hold validations", className, className);
			ifr.setStyle("Hold_Reason", "visible", "true");
		} else {
			ifr.setStyle("Hold_Reason", "visible", "false");
		}

		if (((String) ifr.getValue("Decision")).equals("Refer")) {
			consoleLogger.generateLog("Refer validations", className, className);
			ifr.setStyle("Refer_to", "visible", "true");
		} else {
			ifr.setStyle("Refer_to", "visible", "false");
		}
	}

	/**
	 * Runs the expense-population stored procedure with the work item name as its only parameter.
	 * The "Text:" prefix marks the parameter's type for getDataFromStoredProcedure. The result is
	 * ignored and "valid" is always returned.
	 */
	public String addExpenseRow(IFormReference ifr, String wiName) {

		consoleLogger.generateLog("WIName: " + wiName, className, className);
		List<String> paramlist = new ArrayList<>();
		paramlist.add("Text:" + wiName);

		consoleLogger.generateLog("param - " + paramlist.toString(), className, className);
		ifr.getDataFromStoredProcedure("NG_OIC_POPULATE_EXPENSE", paramlist);

		consoleLogger.generateLog("procedure has executed.", className, className);
		return "valid";
	}

	/**
	 * Flag is "Y" when an approved repair amount has been entered and "N" when the field is empty.
	 * The flag field name is used exactly as spelled here.
	 */
	public void updateRepairerAmount(IFormReference ifr) {
		consoleLogger.generateLog("Inside update repairer amount", className, className);
		if (!((String) ifr.getValue("Q_Inward_TPIRecovDtl_RepairAmtApprov")).equals("")) {
			ifr.setValue("ReapirerAmountFlag", "Y");
		} else {
			ifr.setValue("ReapirerAmountFlag", "N");
		}
	}

	/**
	 * Same rule as updateRepairerAmount, applied to the inward LOU approved amount.
	 */
	public void updateLOUAmount(IFormReference ifr) {
		consoleLogger.generateLog("Inside update LOU amount", className, className);
		if (!((String) ifr.getValue("Q_Inward_TPIRecovDtl_LOUAmtApprov")).equals("")) {
			ifr.setValue("LOUAmountFlag", "Y");
		} else {
			ifr.setValue("LOUAmountFlag", "N");
		}
	}

	/**
	 * Same rule again, applied to the recovery LOU approved amount.
	 */
	public void updateRecovLOUAmount(IFormReference ifr) {
		consoleLogger.generateLog("Inside update Recov LOU amount", className, className);
		if (!((String) ifr.getValue("Q_Recovery_RecovDtl_LOUAmtApprov")).equals("")) {
			ifr.setValue("RecovLOUAmountFlag", "Y");
		} else {
			ifr.setValue("RecovLOUAmountFlag", "N");
		}
	}

	public void setSurveyDate(IFormReference ifr) {
		consoleLogger.generateLog("set survey date", className, className);
		// Fills the survey date only when it is empty, so a date already entered or saved is never
		// overwritten.
		if (((String) ifr.getValue("Q_SURVEY_DETAILS_Survey_Date")).equals("")) {

			// Today's date on the server clock and time zone, written as dd/MM/yyyy.
			Date date = Calendar.getInstance().getTime();
			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

			String strDate = dateFormat.format(date);

			ifr.setValue("Q_SURVEY_DETAILS_Survey_Date", strDate);

		}
	}

	/**
	 * Enables the third-party market value field only when Third_Party is exactly "Yes"; any other
	 * value disables it. The vehicle location is read only for the log.
	 */
	public void setMarketValue(IFormReference ifr) {
		consoleLogger.generateLog("Set market value", className, className);
		consoleLogger.generateLog(
				"Q_SURVEY_DETAILS_Third_Party = " + (String) ifr.getValue("Q_SURVEY_DETAILS_Third_Party"), className,
				className);
		String vehicleLocation = (String) ifr.getValue("Q_Surveyor_details_vehicle_location");
		consoleLogger.generateLog("Q_Surveyor_details_vehicle_location = " + vehicleLocation, className, className);

		if (((String) ifr.getValue("Q_SURVEY_DETAILS_Third_Party")).equals("Yes")) {
			ifr.setStyle("Q_SURVEY_DETAILS_Market_Value_of_TP_Vehicle", "disable", "false");
			consoleLogger.generateLog("Set market value & vehicleLocation", className, className);
		} else {
			ifr.setStyle("Q_SURVEY_DETAILS_Market_Value_of_TP_Vehicle", "disable", "true");
		}
	}

	public void initialReserve(IFormReference ifr) {

		consoleLogger.generateLog("initialReserve called", className, className);
		// Sum insured on the reserve table is mandatory only when the case was notified by OD.
		// SurveyReserveExcess calls this method first.
		if (((String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("OD")) {
			ifr.setStyle("ReserveTable_Sum_Insured", "mandatory", "true");
		} else {
			ifr.setStyle("ReserveTable_Sum_Insured", "mandatory", "false");
		}
	}

	/**
	 * Delegates to a new FNOL_Service on each call and returns its result unchanged.
	 */
	public String reserveDetailValidation(IFormReference ifr) throws Exception {

		FNOL_Service obj = new FNOL_Service();
		return obj.reserveDetailValidation(ifr);
		
	}

	/**
	 * Delegates to a new FNOL_Service on each call and returns its result unchanged.
	 */
	public String loadSectionsConditionallyInClaimDetailsTab(IFormReference ifr) throws Exception 
	{
		FNOL_Service obj = new FNOL_Service();
		return obj.loadSectionsConditionallyInClaimDetailsTab(ifr);
	}

	/**
	 * data is "rowIndex~partType". For example, "2~Body" clears the part-name combo in column 1 of
	 * row 2, then loads every distinct part name of type Body into it. Always returns "valid".
	 */
	public String loadPartNameCombo(IFormReference ifr, String data) throws Exception {

		// The grid contents are read only for logging.
		JSONArray partEstimateGridData = ifr.getDataFromGrid("partEstimateGrid");
		consoleLogger.generateLog("partEstimateGrid table JOSN " + partEstimateGridData, className, className);

		String[] params = data.split("~");

		String partType = params[1];
		int rowIndex = Integer.parseInt(params[0]);

		// Clearing first keeps repeated calls from appending the same names twice to the combo.
		ifr.clearTableCellCombo("partEstimateGrid", rowIndex, 1);

		String query = "SELECT DISTINCT(Part_Name) FROM Ng_Adnic_Part_Master WHERE Part_type='"
				+ escapeSqlLiteral(partType) + "'";
		consoleLogger.generateLog("query-- " + query, className, className);
		List<List<String>> partName = ifr.getDataFromDB(query);
		consoleLogger.generateLog("Part name-- " + partName, className, className);

		consoleLogger.generateLog("partEstimateGridData.size()-- " + rowIndex, className, className);
		for (List<String> row : partName) {
			ifr.addItemInTableCellCombo("partEstimateGrid", rowIndex, 1, row.get(0));
		}

		consoleLogger.generateLog("Part name comboloaded-- ", className, className);

		return "valid";
	}

	/**
	 * data is "cost~estimate". The discount percent and the recomputed final estimate go into row
	 * 0, columns 2 and 3, of OtherEstimateGrid. Always returns "valid".
	 */
	public String addOtherEstimateAmount(IFormReference ifr, String data) {

		JSONArray OtherEstimateGridData = ifr.getDataFromGrid("OtherEstimateGrid");
		consoleLogger.generateLog("OtherEstimateGrid table JOSN " + OtherEstimateGridData, className, className);

		String[] params = data.split("~");

		float partCost = Float.parseFloat(params[0]);
		float partEstimate = Float.parseFloat(params[1]);

		consoleLogger.generateLog("partCost " + partCost, className, className);
		consoleLogger.generateLog("partEstimate " + partEstimate, className, className);

		// For example, cost 1000 and estimate 800 give (1 - 0.8) * 100 = 20. A zero cost makes the
		// float division give NaN or an infinity instead of throwing.
		float discount = (1 - (partEstimate / partCost)) * 100;

		consoleLogger.generateLog("discount " + discount, className, className);

		// An estimate above cost gives a negative discount, and then neither cell is written.
		if (discount >= 0) {
			ifr.setTableCellValue("OtherEstimateGrid", 0, 2, String.format("%.2f", discount));
			consoleLogger.generateLog("discount column filled : ", className, className);

			// Recomputes the estimate from the discount. For the example, 1000 - 1000 * 0.20 =
			// 800, which equals the input estimate up to float rounding.
			float finalEstimate = partCost - (partCost * (discount / 100));

			consoleLogger.generateLog("finalEstimate " + finalEstimate, className, className);

			ifr.setTableCellValue("OtherEstimateGrid", 0, 3, String.format("%.2f", finalEstimate));

			consoleLogger.generateLog("finalEstimate column filled", className, className);
		}

		consoleLogger.generateLog("addOtherEstimate filled : ", className, className);

		return "valid";
	}
	
	/**
	 * Totals the Cost and Estimate Amount columns of every partEstimateGrid row, then writes total
	 * cost, discount and final amount into row 0 of OtherEstimateGrid. data's first "~" field is a
	 * discount percent that is used only when the two totals are equal.
	 */
	public String calculatePartTotalAmount(IFormReference ifr, String data)
	{
		String retMsg = "";
		 JSONArray jsonArray = ifr.getDataFromGrid("partEstimateGrid");
         consoleLogger.generateLog("partEstimateGrid table JOSN " + jsonArray, className, className);
         
         float totalCost = 0;
         float totalAmount = 0;
         // Empty data still splits into one empty field, so param1 is "" and counts as a zero
         // discount below.
         String[] params = data.split("~");

		 String param1 = params[0];
		 consoleLogger.generateLog("Total Cost: " + totalCost, className, className);
         consoleLogger.generateLog("Total Amount:" + totalAmount, className, className);
         consoleLogger.generateLog("Cumulative Discount: " + param1, className, className);
         
         for (int i = 0; i < jsonArray.size(); i++) {
        	    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
        	    
        	    // Column values are read by header name and turned into text; empty cells add zero
        	    // to the totals.
        	    String cost = String.valueOf(jsonObject.get("Cost"));
        	    String amount = String.valueOf(jsonObject.get("Estimate Amount"));

        	    consoleLogger.generateLog("Cost: " + cost, className, className);
        	    consoleLogger.generateLog("Amount: " + amount, className, className);

        	    // Sum up the values
        	    totalCost += cost.isEmpty() ? 0 : Float.valueOf(cost); // Check if string is empty
        	    totalAmount += amount.isEmpty() ? 0 : Float.valueOf(amount); // Check if string is empty
        	}

        	// For example, costs 100 and 200 with amounts 90 and 180 give totals 300 and 270.
        	consoleLogger.generateLog("Total Cost: " + totalCost, className, className);
        	consoleLogger.generateLog("Total Amount: " + totalAmount, className, className);

        	
        	// Calculate cumulative discount
        	retMsg = totalCost + "~" + totalAmount;
        	
        	// The return string captures the sums before the equal-totals branch can lower
        	// totalAmount. In the example it is "300.0~270.0".
        	float cumulativeDiscount = 0;
        	// Equal totals mean no per-row discount was applied, so the supplied percent is used
        	// instead. For example, 300/300 with "5" gives a discount of 5 and an amount of 300 -
        	// 15 = 285.
        	if (totalCost == totalAmount) {
        	    cumulativeDiscount = param1.isEmpty() ? 0 : Float.valueOf(param1); // Check if string is empty
        	    totalAmount = totalCost - (totalCost * (cumulativeDiscount / 100)); // Calculate final amount
        	} else if (totalCost != 0) {
        	    // Otherwise the discount is derived from the totals. In the example, (1 - 270/300)
        	    // * 100 = 10, and row 0 gets 300.00, 10.00 and 270.00.
        	    cumulativeDiscount = (1 - (totalAmount / totalCost)) * 100; // Calculate cumulative discount
        	} else {
        	    // With zero total cost and unequal totals, no ratio can be formed, so the discount
        	    // is reported as 0.
        	    cumulativeDiscount = 0; // Avoid division by zero
        	}

        	consoleLogger.generateLog("Cumulative Discount: " + cumulativeDiscount, className, className);

         ifr.setTableCellValue("OtherEstimateGrid", 0, 1, String.format("%.2f", totalCost));
         ifr.setTableCellValue("OtherEstimateGrid", 0, 2, String.format("%.2f", cumulativeDiscount));
         ifr.setTableCellValue("OtherEstimateGrid", 0, 3, String.format("%.2f", totalAmount));
         consoleLogger.generateLog("OtherEstimateGrid value set to 1st row: ", className, className);
         
         return retMsg;
	}

	/**
	 * Sums the "Estimate Amount" and "Final Estimate" columns over every OtherEstimateGrid row
	 * except the last. It writes the totals and the overall discount into row 5, columns 1 to 3.
	 * With a six-row grid, the row-5 total row is therefore left out of its own sum.
	 */
	public void calculateTotalEstimate(IFormReference ifr) {
		consoleLogger.generateLog("Inside calculateTotalEstimate > ", className, className);
		JSONArray jsonArray = ifr.getDataFromGrid("OtherEstimateGrid");
        consoleLogger.generateLog("partEstimateGrid table JOSN " + jsonArray, className, className);
        
        
        float totalCost = 0;
        float totalAmount = 0;

        consoleLogger.generateLog("Total Cost: " + totalCost, className, className);
        consoleLogger.generateLog("Total Amount: " + totalAmount, className, className);
        
        // size()-1 stops before the last row, so on an empty grid the loop body never runs.
        for (int i = 0; i < jsonArray.size()-1; i++) {
       	    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
       	    
       	    String cost = String.valueOf(jsonObject.get("Estimate Amount"));
       	    String amount = String.valueOf(jsonObject.get("Final Estimate"));

       	    consoleLogger.generateLog("Cost: " + cost, className, className);
       	    consoleLogger.generateLog("Amount: " + amount, className, className);

       	    // Sum up the values
       	    totalCost += cost.isEmpty() ? 0 : Float.valueOf(cost); // Check if string is empty
       	    totalAmount += amount.isEmpty() ? 0 : Float.valueOf(amount); // Check if string is empty
       	}

       	consoleLogger.generateLog("Total Cost: " + totalCost, className, className);
       	consoleLogger.generateLog("Total Amount: " + totalAmount, className, className);

       	
       	// Calculate cumulative discount
       	
       	float cumulativeDiscount = 0;
       	// When the totals are equal, the discount stays at its initial 0.
       	if (totalCost == totalAmount) {
       		
       	}
       	else if (totalCost != 0) {
       	    // For example, estimates 400 and 600 with finals 360 and 540 give 900/1000, so the
       	    // discount is 10.
       	    cumulativeDiscount = (1 - (totalAmount / totalCost)) * 100; // Calculate cumulative discount
       	} else {
       	    cumulativeDiscount = 0; // Avoid division by zero
       	}

       	consoleLogger.generateLog("Cumulative Discount: " + cumulativeDiscount, className, className);

       	ifr.setTableCellValue("OtherEstimateGrid", 5, 1, String.format("%.2f", totalCost));
       	ifr.setTableCellValue("OtherEstimateGrid", 5, 2, String.format("%.2f", cumulativeDiscount));
       	ifr.setTableCellValue("OtherEstimateGrid", 5, 3, String.format("%.2f", totalAmount));
        consoleLogger.generateLog("OtherEstimateGrid", className, className);
	}
	
	
	/**
	 * data is "rowIndex~discountPercent~cost". When either the percent or the cost is empty,
	 * nothing is parsed and nothing is written.
	 */
	public void calculateOtherEstimateAmount(IFormReference ifr, String data) {
		consoleLogger.generateLog("Inside calculateOtherEstimateAmount > ", className, className);
		String[] params = data.split("~");

		String param1 = params[1];
		String param2 = params[2];
		
		if(!param1.isEmpty() && !param2.isEmpty())
		{
		int rowIndex = Integer.parseInt(params[0]);
		float discountPercent = Float.parseFloat(param1);
		float cost = Float.parseFloat(param2);
		

		consoleLogger.generateLog("Discount Percent: " + discountPercent, className, className);
		consoleLogger.generateLog("Cost: " + cost, className, className);
		consoleLogger.generateLog("Row Index: " + rowIndex, className, className);
		
        
		// For example, cost 1000 at 15 percent gives a discount of 150, and 850.00 goes into
		// column 3 of the given row.
		float discount = cost * (discountPercent / 100);
		consoleLogger.generateLog("Discount: " + discount, className, className);
        float amount = cost - discount;
        consoleLogger.generateLog("Amount: " + amount, className, className);

        
        ifr.setTableCellValue("OtherEstimateGrid", rowIndex, 3, String.format("%.2f", amount));
		}
	}
	
	/**
	 * data is "row~discountPercent~amount". For example, "1~10~500" writes 500 - 50 = 450.00 into
	 * column 3 of row 1. The grid read and the log labels play no part in the result.
	 */
	public String addOtherEstimateFinalAmount(IFormReference ifr, String data) {

		JSONArray OtherEstimateGridData = ifr.getDataFromGrid("OtherEstimateGrid");
		consoleLogger.generateLog("OtherEstimateGrid table JOSN " + OtherEstimateGridData, className, className);

		String[] params = data.split("~");

		float discount = Float.parseFloat(params[1]);
		float amount = Float.parseFloat(params[2]);
		int row = Integer.parseInt(params[0]);
		
		consoleLogger.generateLog("partCost " + discount, className, className);
		consoleLogger.generateLog("partEstimate " + amount, className, className);


		float finalEstimate = amount - (amount * (discount / 100));

		consoleLogger.generateLog("finalEstimate " + finalEstimate, className, className);

		ifr.setTableCellValue("OtherEstimateGrid", row, 3, String.format("%.2f", finalEstimate));

		consoleLogger.generateLog("finalEstimate column filled", className, className);

		return "valid";
	}
	
	/**
	 * data carries ten "~" fields: estimates for part, labour, pm, cons and other, followed by the
	 * final amounts in the same order. Row 5 of OtherEstimateGrid receives the total estimate, the
	 * overall discount and, when that discount is not negative, the final total.
	 */
	public String addFinalAmountOtherGrid(IFormReference ifr, String data) {

        JSONArray OtherEstimateGridData = ifr.getDataFromGrid("OtherEstimateGrid");
        consoleLogger.generateLog("OtherEstimateGrid table JOSN " + OtherEstimateGridData, className, className);

        String[] params = data.split("~");

        float partEstimate = Float.parseFloat(params[0]);
        float labourEstimate = Float.parseFloat(params[1]);
        float pmEstimate = Float.parseFloat(params[2]);
        float consEstimate = Float.parseFloat(params[3]);
        float otherEstimate = Float.parseFloat(params[4]);
        
        float partFinal = Float.parseFloat(params[5]);
        float labourFinal = Float.parseFloat(params[6]);
        float pmFinal = Float.parseFloat(params[7]);
        float consFinal = Float.parseFloat(params[8]);
        float otherFinal = Float.parseFloat(params[9]);
        
        consoleLogger.generateLog("partEstimate " + partEstimate, className, className);
        consoleLogger.generateLog("labourEstimate " + labourEstimate, className, className);
        consoleLogger.generateLog("pmEstimate " + pmEstimate, className, className);
        consoleLogger.generateLog("consEstimate " + consEstimate, className, className);
        consoleLogger.generateLog("otherEstimate " + otherEstimate, className, className);
        
        consoleLogger.generateLog("partFinal " + partFinal, className, className);
        consoleLogger.generateLog("labourFinal " + labourFinal, className, className);
        consoleLogger.generateLog("pmFinal " + pmFinal, className, className);
        consoleLogger.generateLog("consFinal " + consFinal, className, className);
        consoleLogger.generateLog("otherFinal " + otherFinal, className, className);
        
        // For example, estimates summing to 1000 and finals summing to 900 give a discount of (1 -
        // 0.9) * 100 = 10 and a column-3 value of 900.00.
        float estimate = partEstimate+labourEstimate+consEstimate+pmEstimate+otherEstimate;
        ifr.setTableCellValue("OtherEstimateGrid", 5, 1, String.format("%.2f", estimate));
        
        
        float finalAmount = partFinal+labourFinal+pmFinal+consFinal+otherFinal;
        consoleLogger.generateLog("estimate " + estimate, className, className);
        consoleLogger.generateLog("finalAmount " + finalAmount, className, className);

        // A zero total estimate makes this float division give NaN or an infinity instead of
        // throwing.
        float discount = (1 - (finalAmount / estimate)) * 100;
        consoleLogger.generateLog("discount " + discount, className, className);

        // The discount cell is written before the sign test, so a negative discount is still shown
        // while the column-3 final total keeps its previous value.
        ifr.setTableCellValue("OtherEstimateGrid", 5, 2, String.format("%.2f", discount));
        consoleLogger.generateLog("discount column filled : ", className, className);
        
        if (discount >= 0) {

				float finalEstimate = estimate - (estimate * (discount / 100));

				consoleLogger.generateLog("finalEstimate " + finalEstimate, className, className);

				ifr.setTableCellValue("OtherEstimateGrid", 5, 3, String.format("%.2f", finalEstimate));

				consoleLogger.generateLog("finalEstimate column filled", className, className);
        }

        return "valid";
    }
	

	
	/**
	 * data is "rowIndex~discountPercent~cost". For example, "3~25~200" writes 200 - 50 = 150.00
	 * into column 6 of partEstimateGrid row 3.
	 */
	public String calcPartEstimateAmount(IFormReference ifr, String data) throws Exception {

		JSONArray partEstimateGridData = ifr.getDataFromGrid("partEstimateGrid");
		consoleLogger.generateLog("partEstimateGrid table JOSN " + partEstimateGridData, className, className);

		String[] params = data.split("~");

		float discountperc = Float.parseFloat(params[1]);
		int rowIndex = Integer.parseInt(params[0]);
		float cost = Float.parseFloat(params[2]);

		consoleLogger.generateLog("discountperc " + discountperc, className, className);
		consoleLogger.generateLog("rowIndex " + rowIndex, className, className);
		consoleLogger.generateLog("cost " + cost, className, className);
		float discount = cost * (discountperc / 100);

		consoleLogger.generateLog("discount " + discount, className, className);
		float amount = cost - discount;

		consoleLogger.generateLog("amount " + amount, className, className);

		ifr.setTableCellValue("partEstimateGrid", rowIndex, 6, String.format("%.2f", amount));
		consoleLogger.generateLog("partEstimateGrid final amount filled " + amount, className, className);
		return "valid";
	}

	/**
	 * data is "discountPercent~cost". For example, "10~2000" gives 2000 - 200 = 1800.00 in the
	 * lump-sum final estimate field.
	 */
	public String calcLumpsumEstimateAmount(IFormReference ifr, String data) throws Exception {
		consoleLogger.generateLog("calcLumpsumEstimateAmount ", className, className);

		String[] params = data.split("~");

		float discountperc = Float.parseFloat(params[0]);

		float cost = Float.parseFloat(params[1]);

		consoleLogger.generateLog("discountperc " + discountperc, className, className);

		consoleLogger.generateLog("cost " + cost, className, className);
		float discount = cost * (discountperc / 100);

		consoleLogger.generateLog("discount " + discount, className, className);
		float amount = cost - discount;

		consoleLogger.generateLog("amount " + amount, className, className);

		ifr.setValue("Q_est_dtl_final_estimate_lumpsum", String.format("%.2f", amount));
		consoleLogger.generateLog("Estimate final amount filled " + amount, className, className);
		return "valid";
	}

	/**
	 * On survey form load, copies vehicle, repairer and surveyor values into the survey section,
	 * disables them, and shows only the fields that match the repairer setup. Returns "Valid" on
	 * success. On any exception it logs the stack trace and returns "error", leaving in place
	 * whatever was already set.
	 */
	public String loadFieldsAtFormLoad(IFormReference ifr) throws Exception {
		try {
			consoleLogger.generateLog("Loading pre-exisitng fields on surveyor form load", className, className);

			String repairerCondition = (String) ifr.getValue("Q_REPAIRER_DETAILS_Repair_Condition");
			String repairerType = (String) ifr.getValue("Q_REPAIRER_DETAILS_RepairerType");
			String repairerName = (String) ifr.getValue("Q_REPAIRER_DETAILS_Repairer_Name");
			String workshopName = (String) ifr.getValue("Q_REPAIRER_DETAILS_Workshop");
			String Surveyor = (String) ifr.getValue("SurveyorName");
			String garageName = (String) ifr.getValue("Q_REPAIRER_DETAILS_Garage_Name");
			String panelCheckBox = (String) ifr.getValue("Q_REPAIRER_DETAILS_GARAGE_CODE");
			String caseNotifiedBy = (String) ifr.getValue("CaseNotifiedBy");
			String vehicleLocation = (String) ifr.getValue("Q_Surveyor_details_vehicle_location");

			// The vehicle location comes from the surveyor details and is shown read-only in the
			// survey section.
			ifr.setValue("Q_SURVEY_DETAILS_vehicle_location", vehicleLocation);
			ifr.setStyle("Q_SURVEY_DETAILS_vehicle_location", "disable", "true");
			// Hide the combo fields on form load
			ifr.setStyle("Q_est_dtl_agency_garage_name", "visible", "false");
			// Both fields start hidden; the conditions below reveal them only when they apply.
			ifr.setStyle("Q_SURVEY_DETAILS_repairer_name", "visible", "false");

			consoleLogger.generateLog("repairerCondition--" + repairerCondition, className, className);

			consoleLogger.generateLog("repairerType--" + repairerType, className, className);

			consoleLogger.generateLog("repairerName--" + repairerName, className, className);

			consoleLogger.generateLog("workshopName---" + workshopName, className, className);

			consoleLogger.generateLog("Surveyor---" + Surveyor, className, className);

			ifr.setStyle("Q_SURVEY_DETAILS_model", "disable", "true");

			ifr.setStyle("Q_SURVEY_DETAILS_make", "disable", "true");

			ifr.setStyle("Q_SURVEY_DETAILS_year_make", "disable", "true");

			ifr.setStyle("Q_SURVEY_DETAILS_plate_number", "disable", "true");

			consoleLogger.generateLog("setStyle done---", className, className);

			// The repairer name is shown and filled for Agency repairs, and for Garage repairs
			// with repairer type KPG; the workshop name is hidden in those cases.
			if (repairerCondition.equalsIgnoreCase("Agency")
					|| (repairerCondition.equalsIgnoreCase("Garage") && repairerType.equalsIgnoreCase("KPG"))) {
				ifr.setStyle("Q_SURVEY_DETAILS_repairer_name", "visible", "true");
				ifr.setValue("Q_SURVEY_DETAILS_repairer_name", repairerName);
				ifr.setStyle("Q_SURVEY_DETAILS_repairer_name", "disable", "true");
				ifr.setStyle("Q_SURVEY_DETAILS_workshop_name", "visible", "false");
				consoleLogger.generateLog("repairerCondition done---", className, className);
			}

			// This test is independent of the one above, so when both match, the workshop field
			// ends up visible because this block runs later.
			if (repairerType.equalsIgnoreCase("Non-KPG")) {
				ifr.setStyle("Q_SURVEY_DETAILS_workshop_name", "visible", "true");
				ifr.setValue("Q_SURVEY_DETAILS_workshop_name", workshopName);
				ifr.setStyle("Q_SURVEY_DETAILS_workshop_name", "disable", "true");
				consoleLogger.generateLog("repairerType done---" + repairerType, className, className);
			}

			// The garage-code field is treated as a checkbox whose text is "true" when ticked.
			// Only then is the garage name shown and filled.
			if (panelCheckBox.equalsIgnoreCase("true")) {
				ifr.setStyle("Q_est_dtl_agency_garage_name", "visible", "true");
				ifr.setValue("Q_est_dtl_agency_garage_name", garageName);
				ifr.setStyle("Q_est_dtl_agency_garage_name", "disable", "true");
				consoleLogger.generateLog("panelCheckBox done---" + panelCheckBox, className, className);
			}

			// For cases notified by a third-party insurer, the external surveyor name and email
			// fields are shown and filled from the repairer contact person and contact number
			// fields.
			if (caseNotifiedBy.equalsIgnoreCase("TP Insurance Co")) {
				ifr.setStyle("Q_SURVEY_DETAILS_vhicle_not_in_garage", "visible", "true");
				consoleLogger.generateLog("caseNotifiedBy done---" + caseNotifiedBy, className, className);
				String tp_repairer_contact_person = (String) ifr.getValue("Q_REPAIRER_DETAILS_RepairerContactPerson");
				String tp_repairer_contact_no = (String) ifr.getValue("Q_REPAIRER_DETAILS_RepairerContactNo");

				ifr.setStyle("Q_SURVEY_DETAILS_EXT_SURVEYOR_NAME", "visible", "true");
				ifr.setStyle("Q_SURVEY_DETAILS_EXT_SURVEYOR_EMAIL", "visible", "true");
				consoleLogger.generateLog("tp_repairer_contact_person---" + tp_repairer_contact_person, className,
						className);

				consoleLogger.generateLog("tp_repairer_contact_no---" + tp_repairer_contact_no, className, className);
				ifr.setValue("Q_SURVEY_DETAILS_EXT_SURVEYOR_NAME", tp_repairer_contact_person);
				ifr.setValue("Q_SURVEY_DETAILS_EXT_SURVEYOR_EMAIL", tp_repairer_contact_no);

			}

			// Vehicle details are copied whatever the repairer conditions, into the fields
			// disabled earlier.
			String make = (String) ifr.getValue("make");
			String model = (String) ifr.getValue("model");
			String year = (String) ifr.getValue("Q_VEHICLE_DETAILS_Manuf_Year");
			String plateNO = (String) ifr.getValue("plate_number");
			consoleLogger.generateLog("make" + make, className, className);
			consoleLogger.generateLog("model" + model, className, className);
			consoleLogger.generateLog("year" + year, className, className);
			consoleLogger.generateLog("plateNO" + plateNO, className, className);
			ifr.setValue("Q_SURVEY_DETAILS_model", model);
			ifr.setValue("Q_SURVEY_DETAILS_make", make);
			ifr.setValue("Q_SURVEY_DETAILS_year_make", year);
			ifr.setValue("Q_SURVEY_DETAILS_plate_number", plateNO);

			ifr.setValue("Q_SURVEY_DETAILS_surveyor_name", Surveyor);

			consoleLogger.generateLog("setValue make,model done---", className, className);

			return "Valid";
		} catch (Exception e) {
			consoleLogger.generateLog("form_load_surveyor  : " + consoleLogger.stackTraceToString(e), className,
					className);
		}
		return "error";
	}

	/**
	 * Returns the part-estimate rows linked to this work item's survey estimate, encoded as
	 * "type~name~repair~replace~amount" with each row followed by "#". For example, one row gives
	 * "Body~Bumper~Y~N~500#". Returns "" when no rows match and "error" when the query or encoding
	 * throws.
	 */
	public String GetDataFromPartEstimateGrid(IFormReference ifr) throws Exception {
		try {
			consoleLogger.generateLog("GetDataFromPartEstimateGrid Starts", className, className);

			String partEstimateGridData = "";
			String wiName = ifr.getObjGeneralData().getM_strProcessInstanceId();
			// The subquery finds the survey estimate's ParentMapping for this work item, and grid
			// rows are matched on ChildMapping against it.
			String query = "SELECT PART_Type,PART_Name,REPAIR,REPLACE,ESTIMATE_Amount FROM ng_adnic_part_estimate_grid "
					+ "WHERE ChildMapping=(SELECT ParentMapping FROM ng_adnic_survey_estimate WHERE winame='"
					+ escapeSqlLiteral(wiName)
					+ "')";
			List<List<String>> result = ifr.getDataFromDB(query);
			consoleLogger.generateLog("query : " + query + " , result  : " + result.size(), className, className);

			if (!result.isEmpty()) {
				for (List<String> dataList : result) {
					// Null columns are concatenated as the text "null".
					partEstimateGridData = partEstimateGridData + dataList.get(0) + "~" + dataList.get(1) + "~"
							+ dataList.get(2) + "~" + dataList.get(3) + "~" + dataList.get(4) + "#";
					consoleLogger.generateLog("partEstimateGridData  : " + partEstimateGridData, className, className);
				}
			}
			return partEstimateGridData;
		} catch (Exception e) {
			consoleLogger.generateLog("GetDataFromPartEstimateGrid  : " + consoleLogger.stackTraceToString(e),
					className, className);
		}
		return "error";
	}

	/**
	 * Checks that every mandatory document for the Surveyor step is attached to this work item's
	 * folder. Returns a JSON object whose status is "fail" with an HTML message listing what is
	 * missing, or "success".
	 */
	public JSONObject validateAttachedDocs(IFormReference ifr) {

		consoleLogger.generateLog("validateAttachedDocs method : started ", className, className);

		String workStepName = "Surveyor";

		JSONObject finalResponseJSON = new JSONObject();

		// Joins the work item's folder index to the document content and document tables to list
		// the names of attached documents.
		String query = "SELECT c.Name FROM NG_ADNIC_MC_EXT_TABLE a, PDBDocumentContent b ,  PDBDocument c "
				+ "WHERE  a.WI_Name = '" + escapeSqlLiteral(ifr.getObjGeneralData().getM_strProcessInstanceId())
				+ "' AND a.Itemindex = b.ParentFolderIndex  AND b.DocumentIndex = c.DocumentIndex ";
		consoleLogger.generateLog("query Docs attached : " + query, className, className);

		List<List<String>> attachedDocQueryList = ifr.getDataFromDB(query);

		List<String> attachedDocList = new ArrayList<>();
		for (List<String> documentList : attachedDocQueryList) {
			// Attached names are trimmed so that surrounding spaces do not block a match.
			attachedDocList.add(documentList.get(0).trim());
		}

		// mandatoryDocList
		query = "SELECT DocumentName FROM NG_ADNIC_Document_MASTER WHERE Mandatory = '"
				+ Constants.DOCUMENT_MANDATORY_FLAG + "' and WorkStep = '" + workStepName + "'";
		consoleLogger.generateLog("query mandatoryDocList  : " + query, className, className);
		List<List<String>> mandatoryDocList = ifr.getDataFromDB(query);

		consoleLogger.generateLog(
				"Docs attached : " + attachedDocQueryList + " , mandatoryDocList : " + mandatoryDocList, className,
				className);

		List<String> listOfPendingDocuments = new ArrayList<>();
		// Each row holds one selected column, so the inner loop sees one name per row. Matching is
		// exact and case-sensitive after trimming both sides.
		for (List<String> innerList : mandatoryDocList) {
			for (String documentName : innerList) {
				consoleLogger.generateLog("attachedDocList.contains(" + documentName + ")  : "
						+ attachedDocList.contains(documentName), className, className);

				if (!attachedDocList.contains(documentName.trim())) {
					listOfPendingDocuments.add(documentName);
					consoleLogger.generateLog(documentName + " missing", className, className);
				}
			}
		}

		if (!listOfPendingDocuments.isEmpty()) {
			// For example, two missing documents A and B give "Please attach <b>A , B</b>
			// document(s).".
			String pendingDocs = String.join(" , ", listOfPendingDocuments);

			finalResponseJSON.put("status", "fail");
			finalResponseJSON.put("message", "Please attach <b>" + pendingDocs + "</b> document(s).");
			consoleLogger.generateLog(finalResponseJSON + " missing", className, className);
			return finalResponseJSON;
		}

		finalResponseJSON.put("status", "success");
		finalResponseJSON.put("message", "Document attached.");

		return finalResponseJSON;

	}

	/**
	 * Computes policy, additional and total excess for the survey. Returns "dobError" when an
	 * Under Age row exists but no date of birth is held, and "invalid" when an Under Age row or
	 * the empty-grid path finds a driver aged 25 or over. Otherwise returns "valid". The excess
	 * fields are written before the final "invalid" check.
	 */
	public String SurveyReserveExcess(IFormReference ifr) throws ParseException {

		consoleLogger.generateLog("reserveDetailValidation called", className, className);

		// Std reserve
		initialReserve(ifr);
		String causeOfLoss = (String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss");
		String caseNotifiedBy = (String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
		String coverCode = (String) ifr.getValue("Q_CLAIM_DETAILS_Accident_Type");
		
		// The standard reserve is looked up by case notifier and by the loss type that the COL
		// master gives for this cause-of-loss code.
		String standard_reserve_query = "SELECT StdReserve FROM NG_OIC_Reserve_Master WHERE CaseNotifiedBy='"
				+ escapeSqlLiteral(caseNotifiedBy) + "' AND CauseOfLossType=(SELECT TypeOfLoss FROM NG_OIC_COL_Master WHERE CaseNotifiedBy='"
				+ escapeSqlLiteral(caseNotifiedBy) + "' AND COLCode='" + escapeSqlLiteral(causeOfLoss) + "');";

		consoleLogger.generateLog("standard_reserve_query - " + standard_reserve_query, className, className);
		List<List<String>> standard_reserve = ifr.getDataFromDB(standard_reserve_query);
		consoleLogger.generateLog("standard_reserve - " + standard_reserve.toString(), className, className);

		// The first row's value is taken; an empty result throws IndexOutOfBoundsException before
		// any excess field is written.
		float stdReserve = Float.parseFloat((standard_reserve.get(0).get(0)));

		// A death case replaces the looked-up reserve with a flat 200000, and the percentage
		// excesses below are based on this value.
		if (ifr.getValue("Q_BODILY_DEATH_INJURY_Death_Case").equals("true")) {
			stdReserve = 200000;
		}

		// Policy Excess
		String winame = ("'" + escapeSqlLiteral((String) ifr.getValue("WI_Name")) + "'");

		String causeOFLoss_query = "SELECT DISTINCT(COLDesc) FROM NG_OIC_COL_Master WHERE COLCode='"
				+ escapeSqlLiteral(causeOfLoss) + "'";
		List<List<String>> causeOFLossValue = ifr.getDataFromDB(causeOFLoss_query);
		causeOfLoss = causeOFLossValue.get(0).get(0);

		String PEQuery = "SELECT Policy_Excess FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WiName=" + winame;
		List<List<String>> PE = ifr.getDataFromDB(PEQuery);
		// When the policy subform has no row, 500.00 is used, and the policy excess field is left
		// as it was.
		String PolicyEx = "500.00";
		if (!(PE == null || PE.size() == 0)) {
			PolicyEx = PE.get(0).get(0);
			ifr.setValue("Q_SURVEY_DETAILS_Policy_Excess", PolicyEx);
		}

		// A responsibility of zero forces the policy excess to 0, both in the field and in the
		// value used by the empty-grid path.
		if (Float.parseFloat((String) ifr.getValue("Q_CLAIM_DETAILS_Responsibility")) == 0) {
			ifr.setValue("Q_SURVEY_DETAILS_Policy_Excess", "0");
			PolicyEx = "" + 0;
		}

		// Excess, Percent
		String addEx = "0";
		JSONArray excessReserveData = ifr.getDataFromGrid("SurveyReserve");

		boolean FalseUnderAge = false;

		// With an empty SurveyReserve grid, the method seeds the Under Age row when it applies. It
		// sets total excess equal to policy excess with additional excess "0", clears ReserveTable
		// and returns "valid".
		if (excessReserveData.size() == 0) {
			String dob = "";
			if (((String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("OD"))
				dob = (String) ifr.getValue("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth");
			else if (((String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("TP"))
				dob = (String) ifr.getValue("Q_TP_DRIVER_DETAILS_Date_Of_Birth");

			if (dob.equals(""))
				;
			else {
				consoleLogger.generateLog("dob" + dob, className, className);
				Date date_birth = new SimpleDateFormat("dd/MM/yyyy").parse(dob);
				SimpleDateFormat requiredFormat = new SimpleDateFormat("dd/MM/yyyy");
				Date date = new Date();

				// Age is the absolute day difference divided by 365, ignoring leap days. For
				// example, 8000 days gives 21.9 years, which is under 25.
				long diffInMillies = Math.abs(date.getTime() - date_birth.getTime());

				long diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
				consoleLogger.generateLog("Age " + (double) diff / 365, className, className);

				float age = (float) ((double) diff / 365);

				if (age < 25) {

					JSONArray arrER = new JSONArray();
					JSONObject objER = new JSONObject();

					objER.put("Additional Excess", "Under Age Excess");
					objER.put("Percentage", "10");
					// The Under Age amount is 10 percent of the standard reserve; for example, a
					// reserve of 10000 gives "1000.0".
					objER.put("Amount (AED)", Float.toString((float) (0.10 * stdReserve)));
					arrER.add(objER);
					ifr.addDataToGrid("SurveyReserve", arrER);
				} else {
					FalseUnderAge = true;
				}

			}
			ifr.setValue("Q_SURVEY_DETAILS_Policy_Excess", PolicyEx);
			ifr.setValue("Q_SURVEY_DETAILS_Additional_Excess", addEx);
			ifr.setValue("Q_SURVEY_DETAILS_Total_Excess", PolicyEx);
			ifr.clearTable("ReserveTable");
			return "valid";
		}

		consoleLogger.generateLog("JSONString" + excessReserveData.toJSONString(), className, className);

		float maxAdditionalExcess = 0;
		float additionalExcess = 0;

		float UAperc = 0;
		float UAamt = 0;
		float ACperc = 0;
		float ACamt = 0;
		float resvAge = stdReserve;
		float resAncillary = stdReserve;
		boolean ageF = false, ancillaryF = false;

		// Scans the grid rows, keeping the latest Under Age and Ancillary amounts. These values
		// persist across iterations and feed the running maximum below.
		for (int i = 0; i < excessReserveData.size(); i++) {
			JSONObject obj = (JSONObject) excessReserveData.get(i);
			if (((String) obj.get("Additional Excess")).equals("Under Age Excess")) {
				consoleLogger.generateLog("Under Age Excess", className, className);

				String dob = "";
				if (((String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("OD"))
					dob = (String) ifr.getValue("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth");
				else if (((String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("TP"))
					dob = (String) ifr.getValue("Q_TP_DRIVER_DETAILS_Date_Of_Birth");

				// An Under Age row cannot be evaluated without a date of birth, so the method
				// stops before writing any excess field.
				if (dob.equals("")) {
					consoleLogger.generateLog("DOB error", className, className);
					return "dobError";
				}

				consoleLogger.generateLog("dob" + dob, className, className);
				Date date_birth = new SimpleDateFormat("dd/MM/yyyy").parse(dob);
				SimpleDateFormat requiredFormat = new SimpleDateFormat("dd/MM/yyyy");
				Date date = new Date();

				long diffInMillies = Math.abs(date.getTime() - date_birth.getTime());

				long diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
				consoleLogger.generateLog("Age " + (double) diff / 365, className, className);

				if ((double) diff / 365 < 25) {
					resvAge += resvAge * 0.10F;
					ageF = true;
				} else {
					FalseUnderAge = true;
					consoleLogger.generateLog("Age excess not applicable", className, className);
				}

				// The Under Age percentage is fixed at 10; the amount counts only when the driver
				// is under 25 and is 0 otherwise.
				int percentage = 10;
				float amt = stdReserve * (percentage / 100.0F);

				UAperc = percentage;
				UAamt = ((double) diff / 365 < 25) ? amt : 0;

			}

			if (((String) obj.get("Additional Excess")).equals("Ancillary Excess")) {
				consoleLogger.generateLog("percentage " + (String) obj.get("Percentage"), className, className);

				// Ancillary rows with an empty percentage are skipped. Otherwise the amount is the
				// row's percentage of the standard reserve, written back into column 2 of that
				// row. For example, 15 on 10000 gives 1500.0.
				if (!((String) obj.get("Percentage")).equals("")) {
					int percentage = Integer.parseInt((String) obj.get("Percentage"));
					consoleLogger.generateLog("percentage " + Integer.toString(percentage), className, className);
					float amt = stdReserve * (percentage / 100.0F);

					ACperc = percentage;
					ACamt = amt;

					ifr.setTableCellValue("SurveyReserve", i, 2, (Float.toString(amt)));
					consoleLogger.generateLog("Ancillary Excess", className, className);
					consoleLogger.generateLog("Amount ancillary = " + ACperc, className, className);
					resAncillary += resAncillary * (ACperc / 100);
					ancillaryF = true;
					consoleLogger.generateLog("Ancillary Excess finished", className, className);
				}

			}
			consoleLogger.generateLog("JSONObject " + (String) obj.get("Amount (AED)"), className, className);

			// Additional excess is the larger of the two amounts, not their sum. For example, 1000
			// and 1500 give 1500.
			additionalExcess = Math.max(ACamt, UAamt);
			if (additionalExcess > maxAdditionalExcess)
				maxAdditionalExcess = additionalExcess;
		}

		consoleLogger.generateLog("additionalExcess converted " + Float.toString(maxAdditionalExcess), className,
				className);
		ifr.setValue("Q_SURVEY_DETAILS_Additional_Excess", Float.toString(maxAdditionalExcess));

		float policyExess = 0;
		additionalExcess = maxAdditionalExcess;
		// Policy excess is re-read from the form field, which may have been set above. An empty
		// field counts as 0, so 1500 + 500 gives a total excess of 2000.
		if (!((String) ifr.getValue("Q_SURVEY_DETAILS_Policy_Excess")).equals(""))
			policyExess = Float.parseFloat((String) ifr.getValue("Q_SURVEY_DETAILS_Policy_Excess"));

		float totalExcess = additionalExcess + policyExess;
		ifr.setValue("Q_SURVEY_DETAILS_Total_Excess", Float.toString(totalExcess));

		if (FalseUnderAge) {
			consoleLogger.generateLog("invalid age excess claim", className, className);
			return "invalid";
		}

		return "valid";
	}

	public void Unit_With_Customer(IFormReference serviceObj) {

		String appType = (String) serviceObj.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_Unit_With_Customer");

		// Routes to final LPO approval ("Y") only when the unit-with-customer checkbox holds
		// "true".
		if (appType.equalsIgnoreCase("true")) {
			serviceObj.setValue("RouteFinalApprovalLPO", "Y");
		} else {
			serviceObj.setValue("RouteFinalApprovalLPO", "N");
		}

	}

	public String checkMandatoryDoc(IFormReference iformref) {
		// Delegates to a new FNOL_Service on each call and returns its result unchanged.
		FNOL_Service obj = new FNOL_Service();
		return obj.checkMandatoryDoc(iformref);

	}

	
	/**
	 * Fills the grid named by tableId with one row per garage expense item from the master table,
	 * each with zero amounts. It copies the table149 final-estimate total into the repair cost
	 * field. For TP or OD cases it returns populateSalvagePercentage's total-loss result;
	 * otherwise, or when a date fails to parse, it returns false.
	 */
	public boolean populateInitialExpense(IFormReference ifr, String tableId) {
	    consoleLogger.generateLog("inside populateInitialExpense", className, Logpath);

	    // Build queries
	    String expense_query = "SELECT EstimateDetails FROM NG_OIC_Garage_Expense_Master";
	    consoleLogger.generateLog("Query expense_query -> " + expense_query, className, Logpath);

	    List<List<Integer>> expense = ifr.getDataFromDB(expense_query);

	    // Initialize JSONArray to hold data
	    JSONArray arr = new JSONArray();

	    // Populate JSONArray with expense data
	    for (int i = 0; i < expense.size(); i++) {
	        // Column keys must match the grid headers. The order (item, estimate, discount, final,
	        // approved) matches the columns 1 to 4 that Final_Estimate_Generate and
	        // changeApprovalType address in table149.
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
	    String test = (String) ifr.getValue("table149_table149_Final_Estimated_(AED)_total");
	    
	    // Repair cost is copied from the form's total field for the Final Estimated column before
	    // the salvage step, which reads it as the repair cost.
	    ifr.setValue("Q_est_dtl_CT_EST_SUB_Repair_Cost", (String) ifr.getValue("table149_table149_Final_Estimated_(AED)_total"));

	    // Check if "Case Notified By" equals "TP" or "OD"
	    if ("TP".equalsIgnoreCase((String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By"))
	            || "OD".equalsIgnoreCase((String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By"))) {
	        // Only ParseException from date parsing is caught here; number-format errors inside
	        // populateSalvagePercentage propagate to the caller.
	        try {
	            // If it matches, return the result of populateSalvagePercentage()
	            return populateSalvagePercentage(ifr);
	        } catch (ParseException e) {
	            return false;
	        }
	    } else {
	        // If it doesn't match, return false
	        return false;
	    }
	}


	public void changeApprovalType(IFormReference ifr) {
		consoleLogger.generateLog("change ApprovalType", "ADNIC", "ADNIC");
		String approvalType = (String) ifr.getValue("Q_est_dtl_CT_EST_SUB_Approval_Type");
		consoleLogger.generateLog("value of approvalType" + approvalType, "ADNIC", "ADNIC");
		// For LPO, the LPO amount is taken from row 5, column 4 (OIC approved) of table149, and
		// the LPO number is set to a fixed value. The authorisation date is stamped when it is
		// empty.
		if (approvalType.equals("LPO")) {
			String totalApproveAmount = ifr.getTableCellValue("table149_table149", 5, 4);
			consoleLogger.generateLog("value of totalApproveAmount" + totalApproveAmount, "ADNIC", "ADNIC");
			ifr.setValue("Q_RepairInvoiceDtl_LPOAmt", totalApproveAmount);
			ifr.setValue("Q_RepairInvoiceDtl_LPONo", "12345");
			setRepairerAuthDate(ifr);
		} else if (approvalType.equals("Open")) {
			consoleLogger.generateLog("Hold", className, className);
			ifr.setValue("Decision", "Hold");
			decisionFunc(ifr);
			setRepairerAuthDate(ifr);
		} else {
			// Any other approval type clears the date, so a later LPO or Open choice stamps a
			// fresh one.
			ifr.setValue("Q_est_dtl_CT_EST_SUB_Repair_Authorization_Date", "");

		}
	}

	public void setRepairerAuthDate(IFormReference ifr) {
		consoleLogger.generateLog("set RepairerAuthDate", className, className);
		// Only an empty authorisation date is filled, using today's date as dd/MM/yyyy on the
		// server clock.
		if (((String) ifr.getValue("Q_est_dtl_CT_EST_SUB_Repair_Authorization_Date")).equals("")) {

			Date date = Calendar.getInstance().getTime();
			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

			String strDate = dateFormat.format(date);

			ifr.setValue("Q_est_dtl_CT_EST_SUB_Repair_Authorization_Date", strDate);

		}
	}

	/**
	 * Unticks the final-estimate checkbox in the given row, addressed by column name.
	 */
	public void removeFinalEstimate(IFormReference ifr, int idx) {
		ifr.setTableCellValue("SurveyEstimateTable", idx, "Q_est_dtl_CT_EST_SUB_Final_Estimate", "false");
		return;
	}

	public void lossAdjuster(IFormReference ifr) {
		// Decision becomes Hold only when the final estimate is ticked and a Loss Adjuster is
		// selected; otherwise Decision keeps its current value. decisionFunc runs in both cases.
		if (((String) ifr.getValue("Q_est_dtl_CT_EST_SUB_Final_Estimate")).equals("true")
				&& ((String) ifr.getValue("Q_est_dtl_CT_EST_SUB_Loss_Adjuster")).equals("Loss Adjuster")) {
			consoleLogger.generateLog("Hold", className, className);
			ifr.setValue("Decision", "Hold");
		}
		decisionFunc(ifr);
	}

	public void changeRepairer(IFormReference ifr) {
		// The repairer-name field is shown only when both the final-estimate and
		// change-of-repairer boxes hold "true".
		if (((String) ifr.getValue("Q_est_dtl_CT_EST_SUB_Final_Estimate")).equals("true")
				&& ((String) ifr.getValue("Q_est_dtl_CT_EST_SUB_Change_of_Repairer")).equals("true")) {
			ifr.setStyle("Q_est_dtl_CT_EST_SUB_Repairer_Name", "visible", "true");
		} else {
			ifr.setStyle("Q_est_dtl_CT_EST_SUB_Repairer_Name", "visible", "false");
		}

	}

	/**
	 * The repairer-name field holds a party code. The code is copied into Q_Repairer_Name, and the
	 * matching party name into the repairer details. An empty code changes nothing.
	 */
	public void setQRepairer(IFormReference ifr) {
		String repairerName = (String) ifr.getValue("Q_est_dtl_CT_EST_SUB_Repairer_Name");
		if (repairerName.equals("")) {
			return;
		}
		ifr.setValue("Q_Repairer_Name", repairerName);

		// fetching repairer detials from different table(like) from
		// Q_REPAIRER_DETAILS.
		consoleLogger.generateLog("Setting repairer id in Survey_Service class.", className, className);
		String query = "SELECT PARTY_NAME FROM NG_OIC_Repairer_Master WHERE PARTY_CODE='"
				+ escapeSqlLiteral(repairerName) + "'";
		List<List<String>> val = ifr.getDataFromDB(query);

		// When the code has no master row, Q_Repairer_Name has already been set, but the repairer
		// details name keeps its previous value.
		if (val == null || val.size() == 0) {
			consoleLogger.generateLog("Incorrect repairer name", className, className);
			return;
		}

		ifr.setValue("Q_REPAIRER_DETAILS_Repairer_Name", val.get(0).get(0));
	}

	/**
	 * Rebuilds the salvage table and sets the depreciation amount and expected total loss. It
	 * marks Total_Loss when repair cost exceeds half the depreciated sum insured, and returns true
	 * in exactly that case.
	 */
	public boolean populateSalvagePercentage(IFormReference ifr) throws ParseException {

		String winame = ((String) ifr.getValue("WI_Name"));
		String repairCost = (String) ifr.getValue("Q_est_dtl_CT_EST_SUB_Repair_Cost");

		// Takes one benefit amount from the covers matching the claim's accident type; an empty
		// result throws on the get below.
		String salvageAmt_query = "SELECT TOP 1(BenefitAmount) FROM NG_OIC_COVER_DETAILS WHERE Cover_code In "
				+ "(SELECT Accident_Type  FROM NG_OIC_CLAIM_DETAILS WHERE wiName='" + escapeSqlLiteral(winame) + "')";

		consoleLogger.generateLog("Query expense_query -> " + salvageAmt_query + "Repiar Cost" + repairCost, className,
				Logpath);
		List<List<String>> salvageAmt = ifr.getDataFromDB(salvageAmt_query);
		consoleLogger.generateLog("Query expense_query -> " + salvageAmt.get(0).get(0), className, Logpath);
		consoleLogger.generateLog("inside populateSalvagePercentage" + winame, className, Logpath);

		String percentage_query = "SELECT VALUE FROM NG_OIC_Master WHERE FieldName='Salvage Percentage'";

		consoleLogger.generateLog("Query expense_query -> " + percentage_query, className, Logpath);
		List<List<String>> percentage = ifr.getDataFromDB(percentage_query);

		JSONArray arr = new JSONArray();
		Float a = Float.parseFloat(salvageAmt.get(0).get(0));

		consoleLogger.generateLog("Query expense_query -> " + a, className, Logpath);
		// The salvage table is cleared before rows are added, so each call replaces its rows
		// instead of appending.
		ifr.clearTable("SurveyEstimateTable_table15");
		for (int i = 0; i < percentage.size(); i++) {
			JSONObject obj = new JSONObject();
			// Salvage percentages must be whole numbers in text. For example, a benefit of 50000
			// at 10 gives an expected salvage of 5000.0.
			int b = Integer.parseInt(percentage.get(i).get(0));
			consoleLogger.generateLog("Query expense_query -> " + b, className, Logpath);
			Float c = (a * b) / 100;
			consoleLogger.generateLog("Query expense_query -> " + c, className, Logpath);
			String d = String.valueOf(c);
			consoleLogger.generateLog("Query expense_query -> " + d, className, Logpath);
			obj.put("Salvage Percentage", percentage.get(i).get(0));
			obj.put("Expected Salvage Amount", d);

			arr.add(obj);
		}

		consoleLogger.generateLog("SurveyEstimateTable_table15 = " + arr.toString(), className, Logpath);
		ifr.addDataToGrid("SurveyEstimateTable_table15", arr);

		// Total Loss Part
		String sumInsured_query = "SELECT Sum_Insured FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WiName='"
				+ escapeSqlLiteral(winame) + "'";
		List<List<String>> sumInsured = ifr.getDataFromDB(sumInsured_query);
		// With no policy row, the sum insured stays 0.
		float sumIns = 0.0f;
		if (!(sumInsured == null || sumInsured.size() == 0))
			sumIns = Float.parseFloat(sumInsured.get(0).get(0));

		String RegDate = (String) ifr.getValue("Q_VEHICLE_DETAILS_Vehicle_Registration_Date");
		// Vehicle age defaults to 2 years when no registration date is held; otherwise it is days
		// since registration divided by 365.
		float Age = 2.0f;
		if (!"".equalsIgnoreCase(RegDate)) {
			Date date_Sale = new SimpleDateFormat("dd/MM/yyyy").parse(RegDate);
			SimpleDateFormat requiredFormat = new SimpleDateFormat("dd/MM/yyyy");
			Date date = new Date();

			long diffInMillies = Math.abs(date.getTime() - date_Sale.getTime());

			long diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
			consoleLogger.generateLog("Age " + (double) diff / 365, className, className);
			Age = (float) ((double) diff / 365);
		}

		int depriPer = 0;
		// Picks the depreciation Code from the row whose numeric Value is the largest not above
		// the whole years of age. For example, age 3.4 uses floor 3. An empty result throws on the
		// get below.
		String depriPer_query = "SELECT TOP 1 Code FROM NG_OIC_MASTER WHERE FieldName='Depreciation Percentage' AND convert(int,Value)<="
				+ Math.floor(Age) + " ORDER BY VALUE DESC";
		List<List<String>> depriPer_val = ifr.getDataFromDB(depriPer_query);
		depriPer = Integer.parseInt(depriPer_val.get(0).get(0));

		// For example, 20 percent of 100000 gives 20000, so the depreciated sum insured is 80000
		// and the total-loss threshold is 40000.
		float depriAmount = (depriPer * sumIns) / 100;
		ifr.setValue("Q_est_dtl_CT_EST_SUB_DepreciationAmount", Float.toString(depriAmount));
		
		
		float depriSumIns = sumIns - depriAmount;
		Float totalLoss = (depriSumIns * 50) / 100;

		// Value updated if repair cost >50% of depreciated sum insured
		consoleLogger.generateLog("Total Loss " + arr.toString(), className, Logpath);
		// Total_Loss is only ever set to "true" here, never cleared. A repair cost of 45000
		// against the 40000 threshold sets it and shows the salvage table.
		if (repairCost != null && !"".equalsIgnoreCase(repairCost) && Float.parseFloat(repairCost) > totalLoss) {

			ifr.setValue("Q_est_dtl_CT_EST_SUB_Total_Loss", "true");
			ifr.setStyle("SurveyEstimateTable_table15", "visible", "true");
		}


		// Expected total loss is sum insured less depreciation less policy excess; for the example
		// with an excess of 500, that gives 79500.
		float policyEx = Float.parseFloat((String) ifr.getValue("Q_SURVEY_DETAILS_Policy_Excess"));
		float expectedTL = sumIns - depriAmount - policyEx;
		ifr.setValue("Q_est_dtl_CT_EST_SUB_Expected_Total_Loss", Float.toString(expectedTL));

		// This uses the same threshold as the Total_Loss test above, so the result matches whether
		// that branch ran in this call.
		if (repairCost != null && !"".equalsIgnoreCase(repairCost) && Float.parseFloat(repairCost) > 0.5 * depriSumIns) {
			return true;
		}
		return false;
	}

	/**
	 * Recomputes the final estimate in column 3 for rows 0 to 4 of table149 from the amount
	 * (column 1) and discount (column 2). It then returns populateSalvagePercentage's total-loss
	 * result. Each cell read must hold a number; an empty cell throws NumberFormatException.
	 */
	public boolean Final_Estimate_Generate(IFormReference ifr) throws ParseException {
		consoleLogger.generateLog("Inside Final_Estimate_generate function.", className, Logpath);

		double summation_estimate = 0;double summation_amount = 0;double summation_Oic_approved=0;
		

		for (int i = 0; i <= 4; i++) {

			double amount = Double.parseDouble(ifr.getTableCellValue("table149_table149", i, 1));
			double discount = Double.parseDouble(ifr.getTableCellValue("table149_table149", i, 2));
			double Oic_approved = Double.parseDouble(ifr.getTableCellValue("table149_table149", i, 4));

			// Applies only to non-zero amounts with a discount from 0 up to, but not including,
			// 100. For example, 1000 at 12.5 gives 875.0, rounded to two decimals.
			if (amount != 0 && discount < 100 && discount >= 0) {
				double estimate = (amount) * ((100 - discount) / 100);

				estimate = Math.round(estimate*100.0)/100.0;
						
						
				ifr.setTableCellValue("table149_table149", i, 3, (estimate) + "");
				
				summation_estimate +=  estimate;
				summation_amount+=amount;
				summation_Oic_approved+=Oic_approved;
			}
			// A discount above 100 is reset to 0.0 and the final estimate set to the full amount.
			// A discount of exactly 100, a negative discount or a zero amount leaves column 3
			// unchanged.
			if (discount > 100) {
				double estimate = (amount) * ((100 - discount) / 100);
				summation_estimate -=  estimate;

				ifr.setTableCellValue("table149_table149", i, 2, "0.0");
				ifr.setTableCellValue("table149_table149", i, 3, amount + "");
			}
			

		}
		
		return populateSalvagePercentage(ifr);
	}

	/**
	 * When an LOU response is present and not Rejected, copies the OIC approved amount into column
	 * 8 of the given Expenses row. It enables button67 only while the work item has fewer than two
	 * workflow rows, the same gate createChildWI uses. Otherwise nothing changes.
	 */
	public void LOUApproval(IFormReference surveyObj, String rowID) {
		String louResponse = (String) surveyObj.getValue("Q_Recovery_RecovDtl_LOURespTPI");
		String oicAmt = (String) surveyObj.getValue("Q_Recovery_RecovDtl_AmtApprovedByOic");

		String wiName = (String) surveyObj.getValue("WI_Name");

		String childWI_query = "Select count(*) from wfinstrumenttable where ProcessInstanceID='"
				+ escapeSqlLiteral(wiName) + "'";
		List<List<String>> childCount = surveyObj.getDataFromDB(childWI_query);

		String childCountFlag = childCount.get(0).get(0);

		if (null != louResponse && !louResponse.equalsIgnoreCase("") && !louResponse.equalsIgnoreCase("Rejected")) {
			surveyObj.setTableCellValue("Expenses", Integer.parseInt(rowID), 8, oicAmt);

			if (Integer.parseInt(childCountFlag) < 2) {
				surveyObj.setStyle("button67", "disable", "false");
			} else {
				surveyObj.setStyle("button67", "disable", "true");
			}
		}

	}

	public void FinalLumpSum(IFormReference ifr) {

		// Runs only when both the lump-sum amount and the discount are filled. For example, 2000
		// at 10 gives 1800.0, written with Float.toString rather than two-decimal formatting.
		if (!((String) ifr.getValue("Q_est_dtl_CT_EST_SUB_lumpsum_estimate_amt")).equals("")
				&& !((String) ifr.getValue("Q_est_dtl_CT_EST_SUB_lumpsum_Discount")).equals("")) {
			float LumpEstAmt = Float.parseFloat((String) ifr.getValue("Q_est_dtl_CT_EST_SUB_lumpsum_estimate_amt"));
			float LumpDiscount = Float.parseFloat((String) ifr.getValue("Q_est_dtl_CT_EST_SUB_lumpsum_Discount"));
			float FinalLumpSum = LumpEstAmt - ((LumpEstAmt * LumpDiscount) / 100);
			ifr.setValue("Q_est_dtl_CT_EST_SUB_lumpsumFinalEstimated", Float.toString(FinalLumpSum));
		}
	}

	public void finalCheck(IFormReference ifr) {

		// Copies the lump-sum final estimate into FinalLumpEstimate only when the final-estimate
		// box holds "true" and a value is present.
		if (((String) ifr.getValue("Q_est_dtl_CT_EST_SUB_Final_Estimate")).equals("true")
				&& !((String) ifr.getValue("Q_est_dtl_CT_EST_SUB_lumpsumFinalEstimated")).equals("")) {
			ifr.setValue("FinalLumpEstimate",
					(String) ifr.getValue("Q_est_dtl_CT_EST_SUB_lumpsumFinalEstimated")
					);
		}
		
	}

	public void standard_Reserve(IFormReference ifr) {

		String winame = (String) ifr.getValue("WI_Name");
		double standardReserve = 0;
		String depreciatingAmt = (String) ifr.getValue("Q_est_dtl_CT_EST_SUB_DepreciationAmount");
		String totalLossCheck = (String) ifr.getValue("Q_est_dtl_CT_EST_SUB_Total_Loss");
		String totalExcess = (String) ifr.getValue("Q_Reserve_Details_Total_Excess");
		String odMarketValue = (String) ifr.getValue("Q_est_dtl_CT_EST_SUB_OD_Market_Value");
		String tpMarketValue = (String) ifr.getValue("Q_est_dtl_CT_EST_SUB_TP_Market_value");
		String caseNotifiedBy = (String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By");

		// Acts only for total-loss cases. The reserve is the market value less depreciation less
		// total excess, using the OD market value for OD cases and the TP value for any other
		// notifier.
		if (totalLossCheck.equalsIgnoreCase("true")) {
			if (caseNotifiedBy.equalsIgnoreCase("OD")) {
				// For example, 60000 - 12000 - 1000 gives 47000.0. Any empty input throws
				// NumberFormatException before the update runs.
				standardReserve = Double.parseDouble(odMarketValue) - Double.parseDouble(depreciatingAmt)
						- Double.parseDouble(totalExcess);
			} else {
				standardReserve = Double.parseDouble(tpMarketValue) - Double.parseDouble(depreciatingAmt)
						- Double.parseDouble(totalExcess);
			}

			// Writes the reserve as text to every reserve-grid row of this work item.
			String query = "UPDATE NG_OIC_RESERVES_GRID  SET Std_Reserve" + "= '" + standardReserve
					+ "' WHERE  winame='" + escapeSqlLiteral(winame) + "'";
			ifr.saveDataInDB(query);
		}
	}

	/**
	 * stringData lists selected Expenses row indices followed by the row count, such as "0,2,4".
	 * Every element but the last is marked "T". Rows below the count that are not listed are
	 * marked "F".
	 */
	public void setSelectFlagExpense(IFormReference ifr, String stringData) {

		String[] rowIdx = stringData.split(",");
		if(rowIdx.length != 0) {
			for(int i=0; i<rowIdx.length-1; i++) {
				ifr.setTableCellValue("Expenses", Integer.parseInt(rowIdx[i]), "SelectedFlag", "T");
			}
			// In the example, rows 0 and 2 become T and rows 1 and 3 become F; the loop stops
			// below 4. Listed rows already marked T are skipped because search finds them.
			for(int i=0; i<Integer.parseInt(rowIdx[rowIdx.length-1]); i++) {
				if(!search(rowIdx, i+"")) {
					ifr.setTableCellValue("Expenses", i, "SelectedFlag", "F");
				}
			}
		}		
	}

	/**
	 * Linear scan by exact string equality, so indices only match when written the same way,
	 * without padding or spaces.
	 */
	public static boolean search(String[] arr, String val)
    {
        for (int i = 0; i < arr.length; i++)
        {
            if (arr[i].equals(val)) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Doubles each single quote so a value can sit inside a quoted SQL literal; for example, A'B
	 * becomes A''B. Null passes through and is concatenated as the text "null".
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Stamps workItem_ID on every Expenses row marked "T" with one more than the highest
	 * WorkItemId of this process instance. For example, a highest id of 3 gives 4. When no result
	 * row comes back, the value is 2. The count argument is not read.
	 */
	public void setWI_ID_Expense(IFormReference ifr, String count) {

		String winame = (String) ifr.getValue("WI_Name");

		String wid_query = "SELECT max(WorkItemId) FROM WFINSTRUMENTTABLE WHERE ProcessInstanceID='"
				+ escapeSqlLiteral(winame) + "'";
		List<List<String>> _wid = ifr.getDataFromDB(wid_query);
		int wid = 1;
		if (!(_wid == null || _wid.size() == 0)) {
			wid = Integer.parseInt(_wid.get(0).get(0));
		}
		wid++;
		// Row count comes from the grid data, and each row's flag is read by column name.
		int c = ifr.getDataFromGrid("Expenses").size();
		for (int i = 0; i < c; i++) {
			String selectFlag = ifr.getTableCellValue("Expenses", i, "SelectedFlag");
			if (selectFlag.equalsIgnoreCase("T")) {
				ifr.setTableCellValue("Expenses", i, "workItem_ID", "" + wid);
			}
		}
	}

	/**
	 * Fills each estimate repairer field only when it is empty, using the first repairer-details
	 * row of this work item. It then disables condition and type whether or not they were just
	 * filled. With no row, nothing changes.
	 */
	public void fillRepairDetailEstimate(IFormReference ifr) {

		String winame = (String) ifr.getValue("WI_Name");
		String query = "SELECT Repairer_Name, Repair_Condition, RepairerType, Repairer_Location FROM "
				+ "NG_OIC_REPAIRER_DETAILS WHERE wiName='" + escapeSqlLiteral(winame) + "'";

		List<List<String>> res = ifr.getDataFromDB(query);
		if (!(res == null || res.size() == 0)) {
			List<String> values = res.get(0);
			if (ifr.getValue("Q_est_dtl_CT_EST_SUB_Repairer_Name").equals("")) {
				ifr.setValue("Q_est_dtl_CT_EST_SUB_Repairer_Name", values.get(0));
			}
			if (ifr.getValue("Q_est_dtl_CT_EST_SUB_Repairer_Condition").equals("")) {
				ifr.setValue("Q_est_dtl_CT_EST_SUB_Repairer_Condition", values.get(1));
			}
			if (ifr.getValue("Q_est_dtl_CT_EST_SUB_Repair_Type").equals("")) {
				ifr.setValue("Q_est_dtl_CT_EST_SUB_Repair_Type", values.get(2));
			}
			if (ifr.getValue("Q_est_dtl_CT_EST_SUB_Repairer_Location").equals("")) {
				ifr.setValue("Q_est_dtl_CT_EST_SUB_Repairer_Location", values.get(3));
			}

			ifr.setStyle("Q_est_dtl_CT_EST_SUB_Repairer_Condition", "disable", "true");
			ifr.setStyle("Q_est_dtl_CT_EST_SUB_Repair_Type", "disable", "true");
			return;
		}
	}
}
