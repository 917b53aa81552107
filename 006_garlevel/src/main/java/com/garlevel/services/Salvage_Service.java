/*
 * Fills the salvage-stage fields of a claim work item's form and exchanges salvage data with an
 * outside service over a socket. setODDetails and setTPIDetails read the current year's commission
 * and VAT percentages and the work item's total-loss row, derive commission, VAT, recovered amount
 * and recovery percentage from the form's actual salvage amount, write them to settlement fields
 * and switch field visibility. Other methods copy earlier-stage values at form load, pair buyer
 * names with codes and show decision fields. The two send methods build JSON from joined tables,
 * send it through CommonUtils.connectToSocket, then replace the work item's row for that api in
 * NG_ADNIC_API_DETAILS; the portal request also embeds a stored document that downloadDocasBase64
 * writes to a file and encoder turns into Base64.
 */
package com.garlevel.services;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBString;

import com.garlevel.exception.CustomException;
import com.garlevel.exception.UserNotAuthorizedException;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Salvage_Service extends CommonService{
	/**
	 * Writes the trace messages passed to generateLog, with className given as both source
	 * arguments.
	 */
	CustomLogger consoleLogger = new CustomLogger();
	/**
	 * Taken from the runtime class, so a subclass instance reports its own simple name rather than
	 * Salvage_Service.
	 */
	public final String className = this.getClass().getSimpleName();
	/**
	 * The two socket-sending methods each declare a local CommonUtils named cmnObj, which hides
	 * this field inside those methods.
	 */
	CommonService cmnObj = new CommonService();
	
	// Doubles single quotes so a value can be embedded in a SQL string literal
	private static String escapeSql(String value) {
		// Every quote is doubled, so it's becomes it''s and stays one literal inside '...'; null
		// passes through and is concatenated into the SQL as the word null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Needs the WI_Name form value and the actual salvage amount field to be filled already; any
	 * parse or lookup failure is caught at the end and only logged, leaving whatever fields were
	 * set before the failure.
	 */
	public void setODDetails(IFormReference ifr) {
		consoleLogger.generateLog("inside setCommissionAndVat", className, className);
		try {
			
			String caseType = "";
			List<String> arr = null;
			List<String> arr2 = null;
			float netAmount = 0;
			float agreedAmount = 0;
			float recoveryPer = 0;
			float CopartCommissionPer = 0 ;
			float CopartVat = 0 ;
			
			// The work item name keys the total-loss lookup; it is escaped because it comes from
			// the form.
			String winame = (String)ifr.getValue("WI_Name");
			consoleLogger.generateLog("inside salvageDetails"+winame, className, className);

			// Only the row whose Year equals the database server's current year is used, so a year
			// without a master row makes the method return with nothing written.
			String query = "SELECT CopartCommissionPer, CopartVatPer FROM NG_OIC_Salvage_Copart_Master WHERE Year = (SELECT year(getdate()))";
			// Column order matters: index 0 is the calculation type, 1 the net amount and 2 the
			// agreed amount, read by position below.
			String query1 = "SELECT Total_Loss_Calculation_Type,Net_Amount, Agreed_Amount FROM NG_OIC_Total_Loss WHERE winame ='"+escapeSql(winame)+"'";
			List<List<String>> data = ifr.getDataFromDB(query);
			List<List<String>> data1 = ifr.getDataFromDB(query1);
			
			// Checked before the total-loss row because every later figure needs the commission
			// percentage.
			if(data == null || data.isEmpty()) {
				return;
			}
			arr = data.get(0);
			consoleLogger.generateLog("\n\ninside salvageDetails"+query1, className, className);
			
			// Everything from here to the end of the method, including the style changes, runs
			// only when the work item has a total-loss row.
			if(data1!= null && !data1.isEmpty()) {
				arr2 = data1.get(0);
   				
			caseType = arr2.get(0);
			
			// An empty string becomes 0 instead of reaching Float.valueOf, which would throw
			// NumberFormatException on an empty string; a null column would instead fail on
			// equalsIgnoreCase and go to the catch.
			if (arr2.get(1).equalsIgnoreCase("")){
				netAmount=0;
			}
			else{
				netAmount = Float.valueOf(arr2.get(1));
			}
			
			consoleLogger.generateLog("\n\ninside salvageDetails"+netAmount, className, className);
			
			if (arr2.get(2).equalsIgnoreCase("")){
				agreedAmount=0;
			}
			else{
				agreedAmount = Float.valueOf(arr2.get(2));
			}
			
			// Same empty-to-zero rule for the yearly commission percentage.
			if (arr.get(0).equalsIgnoreCase("")){
				CopartCommissionPer=0;
			}
			else{
				CopartCommissionPer = Float.valueOf(arr.get(0));
			}
			
				// These two values are written before any arithmetic, so they stay on the form
				// even if a later parse of the salvage amount fails.
				ifr.setValue("Q_SALVAGE_SETTLEMENT_Copart_Commission_Percentage", String.valueOf(CopartCommissionPer));
				ifr.setValue("Q_SALVAGE_SETTLEMENT_Salvage_Amount", (String)ifr.getValue("Q_SALVAGE_DETAILS_Actual_Salvage_Amount"));
				// Percentage applied to the actual salvage amount: 10 percent of 5000 gives 10 *
				// 5000 / 100 = 500.
				float copartComm = CopartCommissionPer * Float.valueOf((String)ifr.getValue("Q_SALVAGE_DETAILS_Actual_Salvage_Amount"))/100;
				
				if (arr.get(0).equalsIgnoreCase("")){
					CopartVat=0;
				}
				else{
					// The stored VAT value multiplies the commission amount directly, with no
					// division by 100; a stored value of 0.05 on a commission of 500 gives 25.
					CopartVat = Float.valueOf(arr.get(1))*copartComm;
				}
				// Fixed at 5 percent of the salvage amount rather than the table's VAT value: 5000
				// * 5 / 100 = 250.
				float vatAmount = Float.valueOf((String)ifr.getValue("Q_SALVAGE_SETTLEMENT_Salvage_Amount")) * 5/100;
				// Salvage amount less commission VAT and commission: 5000 - 25 - 500 = 4475.
				float amountRecovered = Float.valueOf((String)ifr.getValue("Q_SALVAGE_SETTLEMENT_Salvage_Amount")) - CopartVat - copartComm;
				
				ifr.setValue("Q_SALVAGE_SETTLEMENT_Copart_Commission", String.valueOf(copartComm));
				ifr.setValue("Q_SALVAGE_SETTLEMENT_Copart_Vat", String.valueOf(CopartVat));
				ifr.setValue("Q_SALVAGE_SETTLEMENT_VAT_Amount", String.valueOf(vatAmount));
				ifr.setValue("Q_SALVAGE_SETTLEMENT_Amount_Recovered", String.valueOf(amountRecovered));
				
				// Market Value cases divide the agreed amount by the salvage amount, any other
				// type, including an empty one, divides the net amount; 20000 / 5000 * 100 gives
				// 400. A salvage amount of 0 does not throw, because float division yields
				// Infinity or NaN, which is written as text.
				if(caseType.equalsIgnoreCase("Market Value")) {
					recoveryPer = agreedAmount/Float.valueOf((String)ifr.getValue("Q_SALVAGE_SETTLEMENT_Salvage_Amount")) * 100;
					ifr.setValue("Q_SALVAGE_SETTLEMENT_Salvage_Recovery_Percentage", String.valueOf(recoveryPer));
				}else if(!caseType.equalsIgnoreCase("Market Value")) {
					recoveryPer = netAmount/Float.valueOf((String)ifr.getValue("Q_SALVAGE_SETTLEMENT_Salvage_Amount")) * 100;
					ifr.setValue("Q_SALVAGE_SETTLEMENT_Salvage_Recovery_Percentage", String.valueOf(recoveryPer));
				}
				
				// The computed fields are disabled so the user cannot overwrite them, and the TPI
				// settlement section is hidden for this path.
				ifr.setStyle("Q_SALVAGE_SETTLEMENT_Salvage_Amount", "disable", "true");
				ifr.setStyle("SalvageSettlementTPI", "visible", "false");
				ifr.setStyle("Q_SALVAGE_SETTLEMENT_Copart_Commission", "disable", "true");
				ifr.setStyle("Q_SALVAGE_SETTLEMENT_Copart_Vat", "disable", "true");
				ifr.setStyle("Q_SALVAGE_SETTLEMENT_VAT_Amount", "disable", "true");
				ifr.setStyle("Q_SALVAGE_SETTLEMENT_Amount_Recovered", "disable", "true");
				ifr.setStyle("Q_SALVAGE_SETTLEMENT_Salvage_Recovery_Percentage", "disable", "true");
				}
		}catch(Exception e) {
			// Any exception, including NumberFormatException from an empty or non-numeric salvage
			// amount, ends here; fields already set are not rolled back.
			log.info("ERROR :: setODDetails",e);
		}
	}
	/**
	 * Chooses between two layouts from the claim's Case_Notified_By value: OD repeats the recovery
	 * calculation into the TPI-section fields, TPI fills third-party company details, and any
	 * other value returns after only the highest-bid field is set.
	 */
	public void setTPIDetails(IFormReference ifr) {
		consoleLogger.generateLog("inside setTPIDetails", className, className);
		String caseType = "";
		List<String> arr = null;
		List<String> arr2 = null;
		float netAmount = 0;
		float agreedAmount = 0;
		float recoveryPer = 0;
		float CopartCommissionPer = 0 ;
		float CopartVat = 0 ;
		try {
			String winame = (String)ifr.getValue("WI_Name");
			consoleLogger.generateLog("inside setTPIDetails"+winame, className, className);
			String query = "";
			// Column 0 selects the branch and column 1, the date of loss, is later copied into the
			// TPI layout.
			String query0 = "SELECT Case_Notified_By,Date_Of_Loss FROM NG_OIC_CLAIM_DETAILS WHERE winame ='"+escapeSql(winame)+"'";
			List<List<String>> data2 = ifr.getDataFromDB(query0);
			List<List<String>> data3 = null;
			// Without a claim details row nothing is written, not even the highest-bid value.
			if(data2 == null || data2.isEmpty()) {
				return;
			}
			arr = data2.get(0);
			// Set as soon as the claim row exists, before branching, so it holds even on the early
			// return for other notification types.
			ifr.setValue("Q_SALVAGE_SETTLEMENT_TPI_Highest_Bid", "OIC");
			
			// arr holds the claim row here; inside this branch it is reassigned to the master row
			// at the next lookup, so claim columns are no longer reachable through it there.
			if(arr.get(0).equalsIgnoreCase("OD")) {
				 // The same yearly master and total-loss lookups as setODDetails, with results
				 // sent to the TPI-prefixed fields.
				 query = "SELECT CopartCommissionPer, CopartVatPer FROM NG_OIC_Salvage_Copart_Master WHERE Year = (SELECT year(getdate()))";
				 String query1 = "SELECT Total_Loss_Calculation_Type,Net_Amount, Agreed_Amount FROM NG_OIC_Total_Loss WHERE winame ='"+escapeSql(winame)+"'";
				 List<List<String>> data = ifr.getDataFromDB(query);
				 List<List<String>> data1 = ifr.getDataFromDB(query1);
				 if(data!= null && !data.isEmpty()) {
					 // From here arr.get(0) is the commission percentage and arr.get(1) the VAT
					 // value, not the claim columns.
					 arr = data.get(0);
					
				if(data1!= null && !data1.isEmpty()) {
					arr2 = data1.get(0);
	   				
				caseType = arr2.get(0);
				
				if (arr2.get(1).equalsIgnoreCase("")){
					netAmount=0;
				}
				else{
					netAmount = Float.valueOf(arr2.get(1));
				}
				
				if (arr2.get(2).equalsIgnoreCase("")){
					agreedAmount=0;
				}
				else{
					agreedAmount = Float.valueOf(arr2.get(2));
				}
				consoleLogger.generateLog("\n\ninside salvageDetails"+agreedAmount, className, className);
				if (arr.get(0).equalsIgnoreCase("")){
					CopartCommissionPer=0;
				}
				else{
					CopartCommissionPer = Float.valueOf(arr.get(0));
				}
				
					ifr.setValue("Q_SALVAGE_SETTLEMENT_TPI_Case_Type", "Recovery");
					ifr.setValue("Q_SALVAGE_SETTLEMENT_TPI_Copart_Commission_Percentage", String.valueOf(CopartCommissionPer));
					ifr.setValue("Q_SALVAGE_SETTLEMENT_TPI_OIC_Salvage_Amount", (String)ifr.getValue("Q_SALVAGE_DETAILS_Actual_Salvage_Amount"));
					
					// Worked the same way as in setODDetails: 10 percent of 5000 gives 500.
					float copartComm = CopartCommissionPer * Float.valueOf((String)ifr.getValue("Q_SALVAGE_DETAILS_Actual_Salvage_Amount"))/100;
					
					if (arr.get(0).equalsIgnoreCase("")){
						CopartVat=0;
					}
					else{
						CopartVat = Float.valueOf(arr.get(1))*copartComm;
					}
					// Unlike setODDetails, VAT on salvage multiplies the salvage amount by the
					// table's VAT value: 5000 * 0.05 = 250 if the stored value is 0.05.
					float vatAmount = Float.valueOf((String)ifr.getValue("Q_SALVAGE_DETAILS_Actual_Salvage_Amount")) * Float.valueOf(arr.get(1));
					float amountRecovered = Float.valueOf((String)ifr.getValue("Q_SALVAGE_DETAILS_Actual_Salvage_Amount")) - CopartVat - copartComm;
					
					ifr.setValue("Q_SALVAGE_SETTLEMENT_TPI_Copart_Commission", String.valueOf(copartComm));
					ifr.setValue("Q_SALVAGE_SETTLEMENT_TPI_Copart_Vat", String.valueOf(CopartVat));
					ifr.setValue("Q_SALVAGE_SETTLEMENT_TPI_vatonsalvage", String.valueOf(vatAmount));
					ifr.setValue("Q_SALVAGE_SETTLEMENT_TPI_amountrecovered", String.valueOf(amountRecovered));
					
					
					// Market Value uses the agreed amount, any other type uses the net amount,
					// both as a percentage of the actual salvage amount.
					if(caseType.equalsIgnoreCase("Market Value")) {
						recoveryPer = agreedAmount/Float.valueOf((String)ifr.getValue("Q_SALVAGE_DETAILS_Actual_Salvage_Amount")) * 100;
						ifr.setValue("Q_SALVAGE_SETTLEMENT_TPI_Salvage_Recovery_Percentage", String.valueOf(recoveryPer));
					}else if(!caseType.equalsIgnoreCase("Market Value")) {
						recoveryPer = netAmount/Float.valueOf((String)ifr.getValue("Q_SALVAGE_DETAILS_Actual_Salvage_Amount")) * 100;
						ifr.setValue("Q_SALVAGE_SETTLEMENT_TPI_Salvage_Recovery_Percentage", String.valueOf(recoveryPer));
					}
					
					// Shows the commission, VAT, recovered-amount and percentage fields and hides
					// the third-party company, sum insured and indemnity fields that belong to the
					// TPI layout.
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Case_Type", "disable", "true");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_OIC_Retain_Salvage", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_OIC_Salvage_Amount", "disable", "true");
					ifr.setStyle("SalvageSettlements ", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Copart_Commission_Percentage", "visible", "true");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Copart_Commission", "visible", "true");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Copart_Vat", "visible", "true");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_vatonsalvage", "visible", "true");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_amountrecovered", "visible", "true");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Salvage_Recovery_Percentage", "visible", "true");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Salvage_Amount_label", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Salvage_Amount", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_VAT_label", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_VAT", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_TPI_Policy_Inception_Date_label", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_TPI_Policy_Inception_Date", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Date_of_Loss_label", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Date_of_Loss", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_TPI_Sum_Insured_label", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_TPI_Sum_Insured", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Indemnity_Amount_label", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Indemnity_Amount", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Original_Transfer_Certificate", "visible", "false");
					ifr.setStyle("table196", "visible", "false");
					}
				 }
			}
			else if(!arr.get(0).equalsIgnoreCase("TPI")) {
				return;
			}
			
			else if (arr.get(0).equalsIgnoreCase("TPI")) {
				// The \t inside the string is a tab, which SQL treats as ordinary whitespace
				// between the column list and FROM.
				query = "SELECT Company_Name,Policy_Inception_Date, Sum_Insured\tFROM NG_OIC_TPI_DETAILS WHERE winame ='"+escapeSql(winame)+"'";
				data3 = ifr.getDataFromDB(query);
				if(data3!= null && !data3.isEmpty()) {
					List<String> arr3 = data3.get(0);
   				
					ifr.setValue("Q_SALVAGE_SETTLEMENT_TPI_Case_Type", "TPI Payable");
					ifr.setValue("Q_SALVAGE_SETTLEMENT_TPI_TPI_Company_Name", arr3.get(0));
					ifr.setValue("Q_SALVAGE_SETTLEMENT_TPI_TPI_Policy_Inception_Date", arr3.get(1));
					// arr still holds the claim row in this branch, so index 1 is its
					// Date_Of_Loss.
					ifr.setValue("Q_SALVAGE_SETTLEMENT_TPI_Date_of_Loss", arr.get(1));
					ifr.setValue("Q_SALVAGE_SETTLEMENT_TPI_TPI_Sum_Insured", arr3.get(2));
					ifr.setValue("Q_SALVAGE_SETTLEMENT_TPI_Indemnity_Amount", (String)ifr.getValue("Q_SALVAGE_DETAILS_Actual_Salvage_Amount"));
					
					// Commission and recovery fields from the OD layout are hidden in the TPI
					// layout.
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_TPI_Retain_Salvage", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Case_Type", "disable", "true");
					ifr.setStyle("SalvageSettlements ", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_TPI_Company_Name", "disable", "true");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Copart_Commission_Percentage", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Copart_Commission", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Copart_Vat", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_vatonsalvage", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_amountrecovered", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Salvage_Recovery_Percentage", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Salvage_Amount_label", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Salvage_Amount", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_VAT_label", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_VAT", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_TPI_Policy_Inception_Date_label", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_TPI_Policy_Inception_Date", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Date_of_Loss_label", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Date_of_Loss", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_TPI_Sum_Insured_label", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_TPI_Sum_Insured", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Indemnity_Amount_label", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Indemnity_Amount", "visible", "false");
					ifr.setStyle("Q_SALVAGE_SETTLEMENT_TPI_Original_Transfer_Certificate", "visible", "false");
					ifr.setStyle("table196", "visible", "false");
}
}
			 
		} catch (Exception e) {
			log.info("ERROR :: setTPIDetails",e);
		}
	
	}
	
	/**
	 * Resolves a buyer from whichever of name or code matches NG_OIC_SalvageBuyersList and writes
	 * the matching pair back; it has no try/catch, so database or null-result errors reach the
	 * caller.
	 */
	public void setBuyerDetails(IFormReference ifr) {
		
		String buyerName = (String)ifr.getValue("Q_SALVAGE_DETAILS_C_OIC_SALVAGE_DETAILS_BUYER_DETAILS_Buyername");
		String buyerCode = (String)ifr.getValue("Q_SALVAGE_DETAILS_C_OIC_SALVAGE_DETAILS_BUYER_DETAILS_Buyercode");
		List<String> sQry_BuyerCode = null;
		List<String> sQry_BuyerName = null;
		String query = "";
		String query1 = "";
		// The name is tried first; when it matches, its code replaces the code read from the form,
		// so the name wins over a conflicting typed code.
		query = "SELECT PartyCode FROM NG_OIC_SalvageBuyersList WHERE PartyName = '"+escapeSql(buyerName)+"'";
		List<List<String>> data = ifr.getDataFromDB(query);
		// With duplicate names only the first row's code is used.
		if(!data.isEmpty()) {
			sQry_BuyerCode = data.get(0);
			buyerCode = sQry_BuyerCode.get(0);
		}
		// Uses the code found by name when there was one, otherwise the code typed on the form,
		// e.g. an unknown name with a valid code fills in that code's name.
		query1 = "SELECT PartyName FROM NG_OIC_SalvageBuyersList WHERE PartyCode = '"+escapeSql(buyerCode)+"'";
		List<List<String>> data1 = ifr.getDataFromDB(query1);
		if(!data1.isEmpty()) {
			sQry_BuyerName = data1.get(0);
		}
		
		// Each field is overwritten only when its lookup found a row, so an unmatched name and
		// code leave the form unchanged.
		if(sQry_BuyerCode != null)
			ifr.setValue("Q_SALVAGE_DETAILS_C_OIC_SALVAGE_DETAILS_BUYER_DETAILS_Buyercode", sQry_BuyerCode.get(0));
		
		if(sQry_BuyerName != null)
			ifr.setValue("Q_SALVAGE_DETAILS_C_OIC_SALVAGE_DETAILS_BUYER_DETAILS_Buyername", sQry_BuyerName.get(0));
		
	}
	
	/**
	 * Created by class, as log below is; both names log under this class's logger.
	 */
	static Logger logger = Logger.getLogger(Salvage_Service.class);

	/**
	 * Shows Hold_Reason only for a Hold decision and Refer_to only for a Refer decision, hiding
	 * each otherwise; a null Decision value throws NullPointerException on equals.
	 */
	@Override
	public void decisionFunc(IFormReference ifr) {
		consoleLogger.generateLog("Inside decisionFunc",className, className);
		
		if(((String)ifr.getValue("Decision")).equals("Hold")) {
			consoleLogger.generateLog("Hold validations", className, className);
			ifr.setStyle("Hold_Reason","visible","true");
		}
		else{
			ifr.setStyle("Hold_Reason","visible","false");
		}
		if(((String)ifr.getValue("Decision")).equals("Refer")) {
			consoleLogger.generateLog("Refer validations", className, className);
				ifr.setStyle("Refer_to","visible","true");
		}
		else{
			ifr.setStyle("Refer_to","visible","false");
		}
	}
	
	/**
	 * Declared after its first use in setODDetails, which Java allows because instance methods may
	 * refer to static fields anywhere in the class.
	 */
	static Logger log = Logger.getLogger(Salvage_Service.class);
		/**
		 * Sends the vehicle and bid details of the current work item as an option ToAdnicPortal
		 * request, but only when the joined query returns a row; every failure is caught and only
		 * its message is logged at debug level.
		 */
		public void sendDataToAdnicPortal(IFormReference iFormReference)
		{
			JSONObject socketReqJSON = new JSONObject();
			try {
					String searchPolicyResponse = "";
					consoleLogger.generateLog("Inside searchPolicy", className, className);
					
					socketReqJSON = new JSONObject();
					socketReqJSON.put("option", "ToAdnicPortal");
					// Joins the TPI settlement row, the work item's main row, make/model master
					// and colour by code, limiting the make/model and colour rows to the form's
					// SOURCE_SYSTEM; the first row's 15 columns feed the request keys by position.
					String query = "SELECT b.ClaimNo  ,b.claimReferenceNo,a.chassis_number,c.make,c.model,a.year_,a.vehicle_usage,e.colour_of_the_vehicle "
							+ ",a.vehicle_location,a.emirate,a.name_of_garage_person,a.contact_number_of_garage, a.tpi_Company_name,a.tpi_company_emirate,a.base_bid_amount "
							+ "from NG_ADNIC_SALVAGE_SETTLEMENT_TPI a,NG_ADNIC_MC_EXT_TABLE b,NG_ADNIC_MAKE_MODEL_MASTER c,NG_ADNIC_COLOR e WITH(NOLOCK)  "
							+ "where a.winame=b.wi_name and b.wi_Name='"+iFormReference.getObjGeneralData().getM_strProcessInstanceId()+"'  and a.vehicle_make=make_code "
							+ "AND a.vehicle_model=model_code AND a.color=e.Colour_Code   AND e.SOURCE_SYSTEM='"+escapeSql(String.valueOf(iFormReference.getValue("SOURCE_SYSTEM")))+"' AND c.SOURCE_SYSTEM='"+escapeSql(String.valueOf(iFormReference.getValue("SOURCE_SYSTEM")))+"' ";
					logger.debug("downloadDocasBase64 query11 : " + query);
					List<List<String>> resultList = iFormReference.getDataFromDB(query);
					logger.debug("downloadDocasBase64 query 2: ");
					logger.debug("downloadDocasBase64 query : " + resultList);
					
					JSONObject requestDataJSON = new JSONObject();
					// With no row, no request is sent and no log row is touched.
					if(!resultList.isEmpty())
					{	
						logger.debug("downloadDocasBase64 query 2: ");
						requestDataJSON.put("NewgenWiNumber",resultList.get(0).get(0));
						logger.debug("downloadDocasBase64 query 2: ");
	
						requestDataJSON.put("ClaimRefNumber",resultList.get(0).get(1));
						logger.debug("downloadDocasBase64 query 2: ");
	
						requestDataJSON.put("ChassisNumber",resultList.get(0).get(2));
						logger.debug("downloadDocasBase64 query 2: ");
	
						requestDataJSON.put("VehicleMake",resultList.get(0).get(3));
						logger.debug("downloadDocasBase64 query 2: ");
	
						requestDataJSON.put("VehicleModel",resultList.get(0).get(4));
	
						requestDataJSON.put("VehicleYear",resultList.get(0).get(5));
	
						requestDataJSON.put("VehicleUsage",resultList.get(0).get(6));
	
						requestDataJSON.put("VehicleColor",resultList.get(0).get(7));
	
						requestDataJSON.put("VehicleLocation",resultList.get(0).get(8));
	
						requestDataJSON.put("VehicleEmirate",resultList.get(0).get(9));
	
						requestDataJSON.put("ContactPersonName",resultList.get(0).get(10));
	
						requestDataJSON.put("ContactPersonNumber",resultList.get(0).get(11));
	
						requestDataJSON.put("InsuranceCompanyName",resultList.get(0).get(12));
	
						requestDataJSON.put("InsuranceCompanyEmirate",resultList.get(0).get(13));
						
						requestDataJSON.put("BaseBidAmount",resultList.get(0).get(14));
						logger.debug("downloadDocasBase64 query 3: ");
						// Adds the first document named Vehicle Photographs in the work item's
						// folder as a Base64 string, or an empty string when there is none or it
						// cannot be fetched.
						requestDataJSON.put("VehiclePhoto",downloadDocasBase64(iFormReference.getObjGeneralData().getM_strProcessInstanceId(),"Vehicle Photographs", iFormReference));
						logger.debug("downloadDocasBase64 query 4: ");
	
						socketReqJSON.put("request",requestDataJSON);
						CommonUtils cmnObj = new CommonUtils();
						consoleLogger.generateLog("Hitting socketReqJSON req : " + socketReqJSON,className, className);
						logger.info("Hitting socketReqJSON req : " + socketReqJSON);
						Date requestTimestamp = new Date();
						// The socket call returns the response as a string that must be JSON for
						// the logging step below.
						searchPolicyResponse = cmnObj.connectToSocket(socketReqJSON.toString());
						logger.info("Search Policy Response :> " + searchPolicyResponse);
						// Removes earlier rows for this work item and api so each work item keeps
						// one log row per api; the delete runs before the response is parsed, so
						// an unparsable response leaves no row at all.
						query = "delete  FROM NG_ADNIC_API_DETAILS WHERE winame = '"
								+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' and api = '"+"ToAdnicPortal"+"'";
	
						int result = iFormReference.saveDataInDB(query);
						consoleLogger.generateLog("Result : " + result,className, className);
	
						JSONParser parser = new JSONParser();
						// Only timeTaken is read from the parsed response.
						JSONObject socketResponseJSON = (JSONObject) parser.parse(searchPolicyResponse);
	
						// timeTaken is inserted unquoted; if the response lacks it, the
						// concatenation writes the word null, which SQL reads as a null value.
						// Both times use month/day/year with a 24-hour clock.
						query = "INSERT INTO NG_ADNIC_API_DETAILS (winame,api,request,response,timeTaken, request_time , response_time) VALUES ('" + iFormReference.getObjGeneralData().getM_strProcessInstanceId()
								+ "','"+ "ToAdnicPortal"+"','" + escapeSql(socketReqJSON.toJSONString()) + "','" + escapeSql(searchPolicyResponse) + "' , "
								+ socketResponseJSON.get("timeTaken") + " , '"
								+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(requestTimestamp) + "' , '"
								+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()) + "' )";
	
						logger.debug("Query : " + query);
						result = iFormReference.saveDataInDB(query);
						logger.debug("result : " + result);
					}
				}
				catch (Exception e) {
					// Errors from the query, socket, parsing or SQL end here with only their
					// message logged.
					logger.debug("downloadDocasBase64 query 2: " + e.getMessage());
				}
		}

	/**
	 * Looks up the named document in the work item's folder, downloads it to a file, returns its
	 * contents as Base64 and deletes the file; returns an empty string when no document matches or
	 * the download throws JPISException.
	 */
	public String downloadDocasBase64(String wiName, String documentName, IFormReference iFormReference)
	{
		logger.debug("inside downloadDocasBase64 ");
		String query;
		String documentindex="";
		String imageindex="";
		int volumeid=0; 
		String sEncodedBytes = "";
		// Files go under a per-work-item directory inside the working directory of the running
		// process.
		String path = System.getProperty("user.dir") + File.separator + "ADNIC-Generated-Docs" + File.separator + wiName;
		File fBackup = new File(path);
		// mkdirs creates missing parent directories too; its result is not checked.
		if (fBackup == null || !fBackup.isDirectory())
		{
			fBackup.mkdirs();
		}
		String documentPath = path + File.separator + documentName;
		JPISIsIndex isIndex = new JPISIsIndex();
		JPDBString siteName = new JPDBString();
		JPDBRecoverDocData pRecJpdbRecoverDocData = new JPDBRecoverDocData();
		String cabinetName = iFormReference.getObjGeneralData().getM_strEngineName();
		// top 1 picks a single match when several documents share the name in the folder.
		query = "select top 1 a.documentindex,a.imageindex,a.volumeid from pdbdocument a,  pdbdocumentcontent c  WITH(NOLOCK) where a.documentindex=c.documentindex  and c.parentfolderindex="
				+ iFormReference.getObjGeneralData().getM_strFolderId() + "  and a.name='"+ escapeSql(documentName) + "' ";
		
		logger.debug("downloadDocasBase64 query : " + query);
		List<List<String>> resultList = iFormReference.getDataFromDB(query);
		logger.debug("downloadDocasBase64 resultList : " + resultList);
		// Without a row the three indexes keep their defaults, and the empty imageindex triggers
		// the return below.
		if(!resultList.isEmpty())
		{
			documentindex = resultList.get(0).get(0);
			imageindex = resultList.get(0).get(1);
			volumeid = Integer.parseInt(resultList.get(0).get(2));
		}
		logger.debug("downloadDocasBase64 documentPath : " + documentPath);
		// The empty-string return means no document was found; callers cannot tell this apart from
		// a failed download.
		if(imageindex.isEmpty())
			return sEncodedBytes;
		try
		{
			// Downloads the document from the server at the JTS address and port taken from the
			// form's general data, using the cabinet name, volume id and image index found above,
			// into documentPath.
			CPISDocumentTxn.GetDocInFile_MT(null, iFormReference.getObjGeneralData().getM_strJTSIP(),
					Short.parseShort(iFormReference.getObjGeneralData().getM_strJTSPORT()), cabinetName,
					(short) 1, (short)volumeid, Integer.parseInt(imageindex), null, documentPath, siteName);

			// Encoding must finish before the delete, since encoder reads the file from disk.
			sEncodedBytes = encoder(documentPath);
			File myObj = new File(documentPath);
			myObj.delete();
		}
		catch (JPISException e)
		{
			logger.debug("downloadDocasBase64 error : " + e.getMessage());
		}
		return sEncodedBytes;
	}

	/**
	 * Reads the whole file into one byte array and Base64-encodes it; a missing or unreadable file
	 * prints a message to standard output and yields an empty string.
	 */
	public static String encoder(String imagePath)
	{
		String base64Image = "";
		File file = new File(imagePath);
		try (FileInputStream imageInFile = new FileInputStream(file))
		{
			// Reading a Image file from file system
			byte imageData[] = new byte[(int) file.length()];
			// A single read call fills the array sized from file.length().
			imageInFile.read(imageData);
			base64Image = Base64.getEncoder().encodeToString(imageData);
		} catch (FileNotFoundException e)
		{
			// Missing files are reported here rather than thrown, so callers get an empty string.
			System.out.println("Image not found" + e);
		} catch (IOException ioe)
		{
			System.out.println("Exception while reading the Image " + ioe);
		}
		return base64Image;
	}
	
	/**
	 * Copies values already captured in total-loss, review-action and claim sections into the
	 * salvage sections, logging each source value first, then fills insured value and registration
	 * date from the vehicle details table.
	 */
	public void populateDataAtFormLoad(IFormReference formObject) {
		try {
			log.info("ENTRY :: populateDataAtFormLoad");
			
			log.info((String)formObject.getValue("Q_Total_Loss_Total_Loss_Type"));
			// Each copy reads the source field at call time, so a source that is still empty
			// copies empty into the target.
			formObject.setValue("Q_SALVAGE_DETAILS_Total_Loss_Case_Type", (String)formObject.getValue("Q_Total_Loss_Total_Loss_Type"));
			
			log.info((String)formObject.getValue("Q_Total_Loss_lot_number"));
			formObject.setValue("Q_SALVAGE_BID_DETAILS_Lot_Number", (String)formObject.getValue("Q_Total_Loss_lot_number"));
			
			log.info((String)formObject.getValue("Q_Total_Loss_release_letter_Date"));
			formObject.setValue("Q_SALVAGE_BID_DETAILS_Vehicle_Release_Letter_Date", (String)formObject.getValue("Q_Total_Loss_release_letter_Date"));
			
			log.info((String)formObject.getValue("Q_Total_Loss_trip_conformation_Date"));
			formObject.setValue("Q_SALVAGE_BID_DETAILS_vehicle_trip_date", (String)formObject.getValue("Q_Total_Loss_trip_conformation_Date"));
			
			log.info((String)formObject.getValue("Q_Total_Loss_new_location"));
			formObject.setValue("Q_SALVAGE_BID_DETAILS_new_location", (String)formObject.getValue("Q_Total_Loss_new_location"));
			
			log.info((String)formObject.getValue("Q_RVW_ACTION_DTLS_expected_salvage_amount"));
			formObject.setValue("Q_SALVAGE_DETAILS_expected_salvage_amount", (String)formObject.getValue("Q_RVW_ACTION_DTLS_expected_salvage_amount"));
			
			log.info((String)formObject.getValue("Q_RVW_ACTION_DTLS_old_location"));
			formObject.setValue("Q_SALVAGE_DETAILS_old_location", (String)formObject.getValue("Q_RVW_ACTION_DTLS_old_location"));
			
			log.info((String)formObject.getValue("Q_RVW_ACTION_DTLS_contact_no_grage"));
			formObject.setValue("Q_SALVAGE_DETAILS_contact_no_garage", (String)formObject.getValue("Q_RVW_ACTION_DTLS_contact_no_grage"));
			
			log.info((String)formObject.getValue("Q_RVW_ACTION_DTLS_name_of_garage_person"));
			formObject.setValue("Q_SALVAGE_DETAILS_name_person_garage", (String)formObject.getValue("Q_RVW_ACTION_DTLS_name_of_garage_person"));
			
			log.info((String)formObject.getValue("CauseOfLoss"));
			formObject.setValue("Q_SALVAGE_DETAILS_damage_type", (String)formObject.getValue("CauseOfLoss"));
			
			log.info((String)formObject.getValue("Q_CLAIM_DETAILS_Date_Of_Loss"));
			formObject.setValue("Q_SALVAGE_DETAILS_date_of_loss", (String)formObject.getValue("Q_CLAIM_DETAILS_Date_Of_Loss"));
			
			// The process instance id identifies the work item in the vehicle details table.
			String wiName = formObject.getObjGeneralData().getM_strProcessInstanceId();
			log.info(wiName);
			
			// Column 0 is the insured value and column 1 the registration date, read by position
			// below.
			String vehicleDetailsTableSelectQuery = "SELECT INSURED_VAL,Vehicle_Registration_Date FROM NG_ADNIC_Vehicle_Details WHERE wiName='"+wiName+"'";
			log.info(vehicleDetailsTableSelectQuery);
			List<List<String>> result_vehicleDetailsTableSelectQuery = formObject.getDataFromDB(vehicleDetailsTableSelectQuery);
			log.info("result_vehicleDetailsTableSelectQuery  :"+result_vehicleDetailsTableSelectQuery);
			
			// A missing vehicle row leaves both fields untouched.
			if (!isEmptyResult(result_vehicleDetailsTableSelectQuery)) {
				formObject.setValue("Q_SALVAGE_DETAILS_insured_val", result_vehicleDetailsTableSelectQuery.get(0).get(0));
				formObject.setValue("Q_SALVAGE_DETAILS_registration_date", result_vehicleDetailsTableSelectQuery.get(0).get(1));
				
			}
			
			log.info("EXIT :: populateDataAtFormLoad");
		}catch(Exception e) {
			log.info("ERROR :: populateDataAtFormLoad",e);
		}
		
	}
	
	/**
	 * Treats null, no rows, or a null first row as empty; a first row that exists but has no
	 * columns counts as non-empty.
	 */
	public boolean isEmptyResult(List<List<String>> result) {
		
		if(result == null) 
			return true;
		else if(result.size() == 0)
			return true;
		else if(result.get(0) == null)
			return true;
		
		return false;
	}
	
		/**
		 * Sends an option CreateSalvage request built from the current work item, using the create
		 * layout when data equals create (ignoring case) and the fuller update layout for any
		 * other value, including null. Returns Success once the request is sent and logged,
		 * whatever the response says, and an empty string on any exception.
		 */
		public String sendCreateSalvageRequest(IFormReference iFormReference, String data)
		{	
			logger.info(" inside sendCreateSalvageRequest : ");
			JSONObject socketReqJSON = new JSONObject();
			try {
					
					String query = "";
					// equalsIgnoreCase on a null argument returns false, so null data takes the
					// update query.
					if("create".equalsIgnoreCase(data)){
						// CONVERT style 103 formats the date of loss as day/month/year text; the
						// \t is plain whitespace in the SQL.
						query = "SELECT c.policy_id,c.vehicle_sequence_no,b.ClaimNo,b.claimReferenceNo,COnvert(Varchar(10),b.DateOfLoss,103) DateOfLoss,\td.Vehicle_Registration_Date, a.INSURED_VALUE, a.EXPECTED_ATUAL_AMNT,a.OLD_LOCATION,a.CONTACT_NO_GARAGE,a.NAME_OF_GARAGE_PERSON FROM NG_ADNIC_RVW_ACTION_DTLS a,NG_ADNIC_MC_EXT_TABLE b,"
								+ "NG_ADNIC_SEARCH_POLICY_SUBFORM c,NG_ADNIC_Vehicle_Details d WHERE  a.winame='"+iFormReference.getObjGeneralData().getM_strProcessInstanceId()+"' AND a.WINAME=b.WI_Name AND b.WI_Name=c.WiName AND d.wiName=a.WINAME";
					}else{
						// Joins the salvage, bid and settlement tables with the policy subform and
						// main row; all must have rows for this work item or no row comes back.
						query = "SELECT d.policy_id,d.vehicle_sequence_no,e.claimReferenceNo,a.Actual_Salvage_Amount,a.expected_salvage_amount,a.INSURED_VAL,a.REGSTRTION_DATE,e.DATEOFLOSS,a.OLD_LOCATION,a.CONTACT_NO_GARAGE,a.NAME_PERSON_GARAGE,a.OWNRSHP_TRNSFR_DATE ,a.OWNRSHP_TRNSFR_REC_DATE, a.COMPNSATION_AMNT,b.VEHICLE_TRIP_DATE,b.NEW_LOCATION,b.Lot_Number,c.Salvage_Amount "
								+ " FROM NG_ADNIC_SALVAGE_DETAILS a, NG_ADNIC_SALVAGE_BID_DETAILS b,NG_ADNIC_SALVAGE_SETTLEMENT c,NG_ADNIC_SEARCH_POLICY_SUBFORM d,NG_ADNIC_MC_EXT_TABLE e  WITH(Nolock) WHERE a.wiName=b.winame AND b.winame=c.wiName AND b.winame=d.WiName AND b.winame=e.WI_Name and a.winame='"+iFormReference.getObjGeneralData().getM_strProcessInstanceId()+"'";
					}
										
					logger.info(" Salvage query : " + query);
					List<List<String>> resultList = iFormReference.getDataFromDB(query);
					logger.info(" Salvage Response : " + resultList);
					
					socketReqJSON = new JSONObject();
					socketReqJSON.put("option", "CreateSalvage");
					JSONObject requestDataJSON = new JSONObject();
					// An empty result still sends the request below, with an empty request object.
					if(!resultList.isEmpty())
					{	
						
						if("create".equalsIgnoreCase(data)){
							// Only the create layout carries ServiceType.
							requestDataJSON.put("ServiceType","Create");
							requestDataJSON.put("PolicySeqNo",resultList.get(0).get(0));
							requestDataJSON.put("VehicleSeqNumber",resultList.get(0).get(1));
							requestDataJSON.put("NewgenWorkItemNumber",iFormReference.getObjGeneralData().getM_strProcessInstanceId());
							requestDataJSON.put("ClaimNo",resultList.get(0).get(2));
							requestDataJSON.put("ClaimRefNumber",resultList.get(0).get(3));
							logger.info("before : ");
							// A SOURCE_SYSTEM other than INSIS or CIMS, a null value, or a user
							// with no mapping throws, which the outer catch turns into an
							// empty-string return before anything is sent.
							requestDataJSON.put("UserNameInCore",getUserNameForCore(iFormReference.getValue("SOURCE_SYSTEM").toString(), iFormReference));
							logger.info("after : ");
							// Columns are read by index, not in key order: 7 is the expected
							// amount, 6 the insured value, 5 the registration date and 4 the
							// formatted date of loss.
							requestDataJSON.put("ExpectedActualAmount",resultList.get(0).get(7));
							requestDataJSON.put("InsuredValue",resultList.get(0).get(6));
							requestDataJSON.put("RegistrationDate",resultList.get(0).get(5));
							requestDataJSON.put("DateOfLoss",resultList.get(0).get(4));
							requestDataJSON.put("OldLocation",resultList.get(0).get(8));
							requestDataJSON.put("ContactNoOfGarage",resultList.get(0).get(9));
							requestDataJSON.put("NameOfGaragePerson",resultList.get(0).get(10));
							// Each attr key is sent with its own name as the value.
							requestDataJSON.put("attr_1","attr_1");
							requestDataJSON.put("attr_2","attr_2");
							requestDataJSON.put("attr_3","attr_3");
							requestDataJSON.put("attr_4","attr_4");
							requestDataJSON.put("attr_5","attr_5");
						}else{
							requestDataJSON.put("PolicySeqNo",resultList.get(0).get(0));
							requestDataJSON.put("VehicleSeqNumber",resultList.get(0).get(1));
							requestDataJSON.put("NewgenWorkItemNumber",iFormReference.getObjGeneralData().getM_strProcessInstanceId());
							requestDataJSON.put("ClaimRefNumber",resultList.get(0).get(2));
							logger.info("before : ");
							requestDataJSON.put("UserNameInCore",getUserNameForCore(iFormReference.getValue("SOURCE_SYSTEM").toString(), iFormReference));
							logger.info("after : ");
							requestDataJSON.put("ActualSalvageAmount",resultList.get(0).get(3));
							requestDataJSON.put("ExpectedActualAmount",resultList.get(0).get(4));
							requestDataJSON.put("InsuredValue",resultList.get(0).get(5));
							requestDataJSON.put("RegistrationDate",resultList.get(0).get(6));
							requestDataJSON.put("DateOfLoss",resultList.get(0).get(7));
							requestDataJSON.put("CompensationAmount",resultList.get(0).get(13));
							requestDataJSON.put("OldLocation",resultList.get(0).get(8));
							requestDataJSON.put("ContactNoOfGarage",resultList.get(0).get(9));
							requestDataJSON.put("NameOfGaragePerson",resultList.get(0).get(10));
							requestDataJSON.put("VehicleTripConfirmationDate",resultList.get(0).get(14));
							requestDataJSON.put("OwnershipTransferDate",resultList.get(0).get(11));
							requestDataJSON.put("OwnershipTransferReceivedDate",resultList.get(0).get(12));
							requestDataJSON.put("NewLocation",resultList.get(0).get(15));
							requestDataJSON.put("BidAmount",resultList.get(0).get(17));
							requestDataJSON.put("LotNumber",resultList.get(0).get(16));
							requestDataJSON.put("attr_1","attr_1");
							requestDataJSON.put("attr_2","attr_2");
							requestDataJSON.put("attr_3","attr_3");
							requestDataJSON.put("attr_4","attr_4");
							requestDataJSON.put("attr_5","attr_5");
						}
					}
					
					logger.info(" all data set : ");
					// Placed after the if, so the request key is present even when the query found
					// nothing.
					socketReqJSON.put("request",requestDataJSON);
					CommonUtils cmnObj = new CommonUtils();
					consoleLogger.generateLog("Hitting socketReqJSON req : " + socketReqJSON,className, className);
					logger.info("Hitting socketReqJSON req : " + socketReqJSON);
					Date requestTimestamp = new Date();
					String searchPolicyResponse = cmnObj.connectToSocket(socketReqJSON.toString());
					logger.info("Search Policy Response :> " + searchPolicyResponse);
					// Same replace-the-log-row step as the portal request, keyed by work item and
					// the CreateSalvage api.
					query = "delete  FROM NG_ADNIC_API_DETAILS WHERE winame = '"
							+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' and api = '"+"CreateSalvage"+"'";

					int result = iFormReference.saveDataInDB(query);
					consoleLogger.generateLog("Result : " + result,className, className);

					JSONParser parser = new JSONParser();
					JSONObject socketResponseJSON = (JSONObject) parser.parse(searchPolicyResponse);

					query = "INSERT INTO NG_ADNIC_API_DETAILS (winame,api,request,response,timeTaken, request_time , response_time) VALUES ('" + iFormReference.getObjGeneralData().getM_strProcessInstanceId()
							+ "','"+ "CreateSalvage"+"','" + escapeSql(socketReqJSON.toJSONString()) + "','" + escapeSql(searchPolicyResponse) + "' , "
							+ socketResponseJSON.get("timeTaken") + " , '"
							+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(requestTimestamp) + "' , '"
							+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()) + "' )";

					logger.debug("Query : " + query);
					result = iFormReference.saveDataInDB(query);
					logger.debug("result : " + result);
					// Returned after both database writes; a failure in parsing or either write
					// leads to the catch instead.
					return "Success";
				}
				catch (Exception e) {
					// The catch covers every step from the query to the log insert.
					logger.debug("downloadDocasBase64 query 2: " + e.getMessage());
					return "";
				}
		}
		
		
		/**
		 * Maps the logged-in user to their user id in the named core system through
		 * NG_ADNIC_USER_MASTER; the source system name is matched ignoring case.
		 */
		public String getUserNameForCore(String sourceSystem,IFormReference frmObj) throws UserNotAuthorizedException
		{
			String query="";
			logger.info("getUserNameForCore : " + sourceSystem);
			logger.info("getUserNameForCore : " + frmObj.getUserName());
			// Only INSIS and CIMS select a column; a null sourceSystem throws NullPointerException
			// here.
			if(sourceSystem.equalsIgnoreCase("INSIS")){
				query = "SELECT INSIS_USER_ID FROM NG_ADNIC_USER_MASTER WHERE newgen_user_id = '"+escapeSql(frmObj.getUserName())+"'";
				logger.info("getUserNameForCore : " + query);
			}
			else if(sourceSystem.equalsIgnoreCase("CIMS")){
				query = "SELECT CIMS_USER_ID FROM NG_ADNIC_USER_MASTER WHERE newgen_user_id = '"+escapeSql(frmObj.getUserName())+"'";
			}
			else{
				// Any other source system stops before a query is run.
				throw new CustomException("Invalid SOURCE SYSTEM value.");
			}
			logger.info("getUserNameForCore : " + query);
			List<List<String>> resultList = frmObj.getDataFromDB(query);
			logger.info("getUserNameForCore : " + resultList);
			// No mapped row means the user may not act in that system.
			if(resultList.isEmpty()){
				throw new UserNotAuthorizedException("User not authorized to perform this operation.");
			}
			else{
				// With several rows for one user, the first row's id is returned.
				return resultList.get(0).get(0);
			}
		}
}
