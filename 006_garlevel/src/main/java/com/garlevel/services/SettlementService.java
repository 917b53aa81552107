/*
 * Backs a claim settlement form. On load it copies third-party, recovery and expense values
 * between form controls, computes net total-loss compensation and pro-rated depreciation, and
 * fills repairer and payee-branch data from database lookups. For settlement it builds a JSON
 * request for the chosen settlement type from form controls and sends it over a socket. It records
 * each request and response, and on success replaces the stored settlement row for that work item
 * and type. The form-load helpers take the form as a parameter, while the settlement, reserve and
 * document methods read the form through the inherited reference.
 */
package com.garlevel.services;

import com.garlevel.exception.CustomException;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class SettlementService extends CommonService {

	/**
	 * Writes the trace lines of these handlers; every call here passes the class's simple name
	 * both as the log name and as the source.
	 */
	CustomLogger consoleLogger = new CustomLogger();
	/**
	 * Resolved at runtime from the actual instance, so a subclass would log under its own simple
	 * name, not this one.
	 */
	public final String className = this.getClass().getSimpleName();
	public final String Logpath = className;
	CommonService cmnObj = new CommonService();

	/**
	 * Builds an instance without a form. The form-load helpers still work because they receive the
	 * form as an argument, but methods that read the inherited form reference depend on whatever
	 * the parent's default constructor leaves there.
	 */
	public SettlementService() {

	}

	/**
	 * Passes the form to the parent constructor; the settlement and document methods below read
	 * the form only through the inherited reference, never through a parameter.
	 */
	public SettlementService(IFormReference iFormReference) {
		super(iFormReference);
		System.out.println("Settlement_Non_TL_Service Cons...........");

	}

	/**
	 * Loads the claim details tab sections conditionally, delegating to FNOL_Service.
	 * 
	 * @param formReference
	 * @throws Exception
	 */
	public String loadSectionsConditionallyInClaimDetailsTab(IFormReference formReference) throws Exception {
		consoleLogger.generateLog("form_load for claims_handler", className, className);
		// A fresh service is built for each call and gets the form only as an argument, so no
		// state carries over between calls; its result string is returned unchanged.
		FNOL_Service fnolService = new FNOL_Service();
		consoleLogger.generateLog("form_loaded at claims_handler", className, className);
		return fnolService.loadSectionsConditionallyInClaimDetailsTab(formReference);
	}

	/**
	 * Runs two independent copy steps, each chosen by a form value, and returns "Valid" once both
	 * checks are done. Any exception, including a null control value reaching equalsIgnoreCase, is
	 * logged and turns the result into "error", possibly after the first step has already written
	 * its fields.
	 */
	public String loadFieldsAtFormLoad(IFormReference formReference) throws Exception {
		try {
			consoleLogger.generateLog("Loading pre-exisitng fields on Claims Handler form load", className, className);
			
	    String isRecovey =(String) formReference.getValue("IS_RECOVERY");
	    consoleLogger.generateLog("isRecovey--" + isRecovey, className, className);
		 
	    String TPI =(String) formReference.getValue("CaseNotifiedBy");
	    consoleLogger.generateLog("TPI--" + TPI, className, className);
		 
	    // The comparison ignores case, so "yes" or "Yes" also trigger the copy; any other value,
	    // including an empty string, skips the whole recovery block.
	    if(isRecovey.equalsIgnoreCase("YES"))
	    {
	    
		String Recovery_Type = (String) formReference.getValue("Q_Third_Party_Vehicle_Recovery_Type");
		String Company_code = (String) formReference.getValue("Q_Third_Party_Vehicle_Company_code");
		String Company_Name = (String) formReference.getValue("Q_Third_Party_Vehicle_Insurance_Company_Name");
		String account_branch = (String) formReference.getValue("Q_Third_Party_Vehicle_account_branch");
		String Policy_Number = (String) formReference.getValue("Q_Third_Party_Vehicle_Policy_Number");
		String First_Name = (String) formReference.getValue("Q_Third_Party_Vehicle_First_Name");
		String Last_Name = (String) formReference.getValue("Q_Third_Party_Vehicle_Last_Name");
		String Mobile_Number = (String) formReference.getValue("Q_Third_Party_Vehicle_Mobile_Number");		
		String Plate_Number = (String) formReference.getValue("Q_Third_Party_Vehicle_Vehicle_Plate_Number");
		String Make = (String) formReference.getValue("Q_Third_Party_Vehicle_Make_of_Vehicle");
		String Model = (String) formReference.getValue("Q_Third_Party_Vehicle_Model_of_Vehicle");
		String year = (String) formReference.getValue("Q_Third_Party_Vehicle_TPV_year");
		String chasis_number = (String) formReference.getValue("Q_Third_Party_Vehicle_chasis_number");
		
		consoleLogger.generateLog("Recovery_Type--" + Recovery_Type, className, className);
		consoleLogger.generateLog("Company_code--" + Company_code, className, className);
		consoleLogger.generateLog("Company_Name---" + Company_Name, className, className);
		consoleLogger.generateLog("account_branch--" + account_branch, className, className);
		consoleLogger.generateLog("Policy_Number--" + Policy_Number, className, className);
		
	    // Each third-party vehicle value is written unchanged into the matching recovery-details
	    // control, so empty or null sources are copied as they are, with no trimming or
	    // validation.
	    formReference.setValue("Q_Recovery_TPRecovDtl_Recovery_type", Recovery_Type);
	    formReference.setValue("Q_Recovery_TPRecovDtl_company_code", Company_code);
	    formReference.setValue("Q_Recovery_TPRecovDtl_InsCompanyName", Company_Name);
	    formReference.setValue("Q_Recovery_TPRecovDtl_Company_Branch", account_branch);
	    formReference.setValue("Q_Recovery_TPRecovDtl_PolicyNo", Policy_Number);
	    formReference.setValue("Q_Recovery_TPRecovDtl_First_name", First_Name);
	    formReference.setValue("Q_Recovery_TPRecovDtl_Last_name", Last_Name);
	    formReference.setValue("Q_Recovery_TPRecovDtl_MobileNo", Mobile_Number);
	    formReference.setValue("Q_Recovery_TPRecovDtl_VehPlateNo", Plate_Number);
	    formReference.setValue("Q_Recovery_TPRecovDtl_Make", Make);
	    formReference.setValue("Q_Recovery_TPRecovDtl_Modle", Model);
	    formReference.setValue("Q_Recovery_TPRecovDtl_ManufYear", year);
	    formReference.setValue("Q_Recovery_TPRecovDtl_chasis_number", chasis_number);
	    
	    // The expected recovery amount comes from the expense section, not from the third-party
	    // block, and is copied as text without parsing or reformatting.
	    String Recovery_amount = (String) formReference.getValue("Q_EXPENSE_DETAILS_xpected_rcvry_amnt");
	    consoleLogger.generateLog("Recovery_amount--" + Recovery_amount, className, className);
	    
	    formReference.setValue("Q_Recovery_TPRecovDtl_xpected_recovery", Recovery_amount);
	    } 
	   
	   // This check runs whether or not the recovery branch ran, so both blocks can fill on the
	   // same load; it matches the fixed notifier text exactly apart from case.
	   if(TPI.equalsIgnoreCase("TP Insurance Co"))
	    {
   		    String TP_Company_code = (String) formReference.getValue("Q_TPI_DETAILS_Company_code");
   		    String TP_Company_Name = (String) formReference.getValue("Q_TPI_DETAILS_Company_Name");
   		    String TP_account_branch = (String) formReference.getValue("Q_TPI_DETAILS_account_branch");
		    String TP_Date = (String) formReference.getValue("Q_TPI_DETAILS_Notification_Date");
		
		    consoleLogger.generateLog("TP_Company_code--" + TP_Company_code, className, className);
		    consoleLogger.generateLog("TP_Company_Name--" + TP_Company_Name, className, className);
		    consoleLogger.generateLog("TP_Date---" + TP_Date, className, className);
		    consoleLogger.generateLog("TP_account_branch---" +TP_account_branch, className, className);
		
		    formReference.setValue("Q_Inward_TPIRecovDtl_Company_code", TP_Company_code);
	        formReference.setValue("Q_Inward_TPIRecovDtl_InsuranceCompany", TP_Company_Name);
	        formReference.setValue("Q_Inward_TPIRecovDtl_Company_Branch", TP_account_branch);
	        formReference.setValue("Q_Inward_TPIRecovDtl_NotifTPIDate", TP_Date);
	        	        
	        // The salvage amount from the expense section is carried into the inward section's
	        // salvage field; its log line reuses the recovery label.
	        String Salvage_amount = (String) formReference.getValue("Q_EXPENSE_DETAILS_salvage_amnt");
		    
		    consoleLogger.generateLog("Recovery_amount--" + Salvage_amount, className, className);
		    
		    formReference.setValue("Q_Inward_TPIRecovDtl_TPI_Salvage_amount", Salvage_amount);
	    	
	    }
	   
			return "Valid";

		} catch (Exception e) {
			consoleLogger.generateLog("form_load_CH  : " + consoleLogger.stackTraceToString(e), className, className);
			return "error";
		}

	}
	/**
	 * DECISION VALIDATION ON LOAD
	 * 
	 * @param formReference void
	 */
	@Override
	public void decisionFunc(IFormReference formReference) {
		consoleLogger.generateLog("Inside decisionFunc", className, className);
		
		// The two checks are independent and case sensitive: "Hold" shows only Hold_Reason,
		// "Refer" shows only Refer_to, and any other value hides both. Decision is read without a
		// null check and there is no catch here, so a null value ends in an exception thrown to
		// the caller.
		if(( (String)formReference.getValue("Decision")).equals("Hold")) {
			consoleLogger.generateLog("Hold validations", className, className);
			formReference.setStyle("Hold_Reason","visible", "true");
		}
		else
		{
			formReference.setStyle("Hold_Reason","visible", "false");
		}
		
		if(( (String)formReference.getValue("Decision")).equals("Refer")) {
			consoleLogger.generateLog("Refer validations", className, className);
			formReference.setStyle("Refer_to","visible", "true");
		}
		else
		{
			formReference.setStyle("Refer_to","visible", "false");
		}
	}
	
	/**
	 * Validates the mandatory documents for the Settlement_Non_TL workstep.
	 *
	 * @return status in form of JSON object
	 */
	public JSONObject validateAttachedDocs() {
		consoleLogger.generateLog("validateAttachedDocs method : started ", className, className);
		// Delegates to the inherited mandatory-document check with this workstep's name fixed; the
		// JSON status object it returns is passed through unchanged.
		return validateManadatoryDocByWorkStep("Settlement_Non_TL");
	}
	
	/**
	 * Writes expense grid values back into grid controls, most of them onto the same control they
	 * were read from. Three are remapped: damage type goes into Cause_of_Loss, payable amount also
	 * goes into Outstanding_Expense, and cover name into CoverCode. Returns "Valid", or "error"
	 * after logging if any form call throws.
	 */
	public String expenseListViewLoad(IFormReference formReference)
	{
	
	try {
		consoleLogger.generateLog("Loading expense List View fields on load", className, className);
		
		
		String expenseType = (String)formReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Type");
		consoleLogger.generateLog("expenseType--"+expenseType,className, className);
		String damageType = (String)formReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_damage_type");
		consoleLogger.generateLog("damageType--"+damageType,className, className);
		String coverName = (String)formReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_cover_name");
		consoleLogger.generateLog("coverName--"+coverName,className, className);
		
		String Invoice_Number = (String)formReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Invoice_Number");
		String Invoice_Amount = (String)formReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Invoice_Amount");
		String Invoice_Date = (String)formReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Invoice_Date");
		String Mode_of_Settlement = (String)formReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Mode_of_Settlement");
		String Pyable_Amount = (String)formReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Pyable_Amount");

		consoleLogger.generateLog("expenseType--"+expenseType,className, className);	
		consoleLogger.generateLog("damageType--"+damageType,className, className);
		
		consoleLogger.generateLog("Invoice_Number---"+Invoice_Number,className, className);
		consoleLogger.generateLog("Invoice_Amount--"+Invoice_Amount,className, className);
		consoleLogger.generateLog("Invoice_Date--"+Invoice_Date,className, className);
		
		formReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Type", expenseType);
		formReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Cause_of_Loss", damageType);
		formReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Invoice_Number", Invoice_Number);
		formReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Invoice_Amount", Invoice_Amount);
		formReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Invoice_Date", Invoice_Date);
		formReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Mode_of_Settlement", Mode_of_Settlement);
		formReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Pyable_Amount", Pyable_Amount);
		// Setting the outstanding expense equal to the payable amount makes both start out the
		// same; the expense settlement request later reads these two controls separately.
		formReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Outstanding_Expense", Pyable_Amount);
		
	
		formReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_CoverCode", coverName);
		
		return "Valid";

	} catch (Exception e) {
		consoleLogger.generateLog("expenseListViewLoad  : " + consoleLogger.stackTraceToString(e), className, className);
		return "error";
	}

}
	

     /**
      * Copies the currently loaded expense payee values into one row of the payee table. A parse
      * failure of the row index or a null control value is caught, logged and reported as "error".
      */
     public String SettleExpenseTable(IFormReference formReference,String rowindex)
     {	 
    	 try {
    			consoleLogger.generateLog("Loading SettleExpenseTable fields", className, className);
    			
    			String name = (String)formReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Payee_Name");
    			consoleLogger.generateLog("name--"+name,className, className);	
    			String code = (String)formReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_payee_code");
    			consoleLogger.generateLog("code--"+code,className, className);
    			String branch = (String)formReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Category_Code");
    			consoleLogger.generateLog("branch--"+branch,className, className);
    			 			
    			// Integer.parseInt accepts only an optional sign and decimal digits, so a blank or
    			// space-padded index throws and the method returns "error".
    			int row = Integer.parseInt(rowindex);
    			consoleLogger.generateLog("row--"+row,className, className);
    			
    			// Target columns are fixed: column 2 takes the category code, column 3 the payee
    			// code and column 4 the payee name. Calling toString() on a null value throws and
    			// sends control to the catch.
    			formReference.setTableCellValue("settle_expense_payee_table", row, 2,branch.toString());
    			consoleLogger.generateLog("setTableCellValue--"+name,className, className);
    			formReference.setTableCellValue("settle_expense_payee_table",row, 3,code.toString());
    			consoleLogger.generateLog("setTableCellValue--"+code,className, className);
    			formReference.setTableCellValue("settle_expense_payee_table",row, 4,name.toString());				
    			consoleLogger.generateLog("setTableCellValue--"+branch,className, className);
    			return "Valid";

    		} catch (Exception e) {
    			consoleLogger.generateLog("expenseListViewLoad  : " + consoleLogger.stackTraceToString(e), className, className);
    			return "error";
    		}	  
     }
   
     /**
      * Picks the formula from the calculation type, ignoring case. "Sum Insured" subtracts
      * depreciation plus the four deductions from the insured value; "Market Value" subtracts only
      * the four deductions from the third-party vehicle's market value. A negative result leaves
      * the net compensation field untouched and returns "error"; any other calculation type
      * returns "Valid" without writing anything.
      */
     public String calculateNetCompensation(IFormReference formReference)
     {
    	 
    	 try {
    		 
 		 consoleLogger.generateLog("Loading calculateNetCompensation", className, className);
 		  
 			String calcType = (String) formReference.getValue("Q_Total_Loss_Total_Loss_Calculation_Type");
 			consoleLogger.generateLog("calcType--" + calcType, className, className);
 			if(calcType.equalsIgnoreCase("Sum Insured")) {	
 			
 			double insuredVal =0;
 			double deprec=0; 
 			double deduct=0;
 			double ageDeduct=0; 
 			double roadDeduct=0; 
 			double addDeduct=0;
 			
 			// Each amount defaults to zero when its control holds an empty string; otherwise
 			// commas are stripped before parsing, so "12,500.50" becomes 12500.5. A null control
 			// or text that still fails to parse throws and is reported as "error".
 			if(!((String) formReference.getValue("Q_Total_Loss_insured_value")).equals("")) {
 		 
 			 insuredVal = Double.parseDouble(((String) formReference.getValue("Q_Total_Loss_insured_value")).replace(",", ""));
			}
 			if(!((String) formReference.getValue("Q_Total_Loss_Depreciation_Amount")).equals("")) {

				deprec = Double.parseDouble(((String) formReference.getValue("Q_Total_Loss_Depreciation_Amount")).replace(",", ""));
			}
 			
			if(!((String) formReference.getValue("Q_Total_Loss_compulsory_excess")).equals("")) {

				deduct = Double.parseDouble(((String) formReference.getValue("Q_Total_Loss_compulsory_excess")).replace(",", ""));
			}
			if(!((String) formReference.getValue("Q_Total_Loss_Age_deduct")).equals("")) {

				ageDeduct = Double.parseDouble(((String) formReference.getValue("Q_Total_Loss_Age_deduct")).replace(",", ""));
			}
			if(!((String) formReference.getValue("Q_Total_Loss_off_road_deduct")).equals("")) {

				roadDeduct = Double.parseDouble(((String) formReference.getValue("Q_Total_Loss_off_road_deduct")).replace(",", ""));
			}
			if(!((String) formReference.getValue("Q_Total_Loss_additional_deduct")).equals("")) {

				addDeduct = Double.parseDouble(((String) formReference.getValue("Q_Total_Loss_additional_deduct")).replace(",", ""));
			}
			consoleLogger.generateLog("insuredVal--" + insuredVal, className, className);
 			consoleLogger.generateLog("deprec--" + deprec, className, className);
 			consoleLogger.generateLog("deduct--" + deduct, className, className);
 			consoleLogger.generateLog("ageDeduct--" + ageDeduct, className, className);
 			consoleLogger.generateLog("roadDeduct--" + roadDeduct, className, className);
 			consoleLogger.generateLog("addDeduct--" + addDeduct, className, className);
 				
 				// Example: insured value 100,000, depreciation 10,000, compulsory excess 500, age
 				// and off-road deductions 0 and an additional deduction of 1,000 give 100000 -
 				// 11500 = 88500, written as "88500.00". A result of exactly zero still counts as
 				// valid.
 				double netComp = insuredVal - (deprec+deduct+ageDeduct+roadDeduct+addDeduct);
 					if(netComp>=0) {
 					formReference.setValue("Q_Total_Loss_net_compensation", String.format("%.2f",netComp));
 					consoleLogger.generateLog("netComp set--" +netComp, className, className);
 					 return "Valid";
 				}
 					else
 					{
 						consoleLogger.generateLog("netComp not set--" +netComp, className, className);
 						return "error";
 					}
 			}
 			// Only evaluated when the sum insured branch was not taken, because that branch
 			// returns on both of its outcomes.
 			if(calcType.equalsIgnoreCase("Market Value")) {	
 			
 			consoleLogger.generateLog("marketVal--inside if..", className, className);
 			// Depreciation is not read in this branch, so a depreciation amount already on the
 			// form does not lower the market-value result.
 			double marketVal=0; 
 			double deduct=0;
 			double ageDeduct=0; 
 			double roadDeduct=0; 
 			double addDeduct=0;
 			consoleLogger.generateLog("marketVal--" + marketVal, className, className);
 			if(!((String) formReference.getValue("Q_Total_Loss_Market_Value_of_TP_Vehicle")).equals("")) {
 			 
 				marketVal = Double.parseDouble(((String) formReference.getValue("Q_Total_Loss_Market_Value_of_TP_Vehicle")).replace(",", ""));
 				consoleLogger.generateLog("marketVal--" + marketVal, className, className);
 			}
			
			if(!((String) formReference.getValue("Q_Total_Loss_compulsory_excess")).equals("")) {
				consoleLogger.generateLog("deduct--"+(String) formReference.getValue("Q_Total_Loss_compulsory_excess"), className, className);
				deduct = Double.parseDouble(((String) formReference.getValue("Q_Total_Loss_compulsory_excess")).replace(",", ""));
				consoleLogger.generateLog("deduct--" + deduct, className, className);
			}
			if(!((String) formReference.getValue("Q_Total_Loss_Age_deduct")).equals("")) {

				ageDeduct = Double.parseDouble(((String) formReference.getValue("Q_Total_Loss_Age_deduct")).replace(",", ""));
				consoleLogger.generateLog("ageDeduct--" + ageDeduct, className, className);
			}
			if(!((String) formReference.getValue("Q_Total_Loss_off_road_deduct")).equals("")) {

				roadDeduct = Double.parseDouble(((String) formReference.getValue("Q_Total_Loss_off_road_deduct")).replace(",", ""));
				consoleLogger.generateLog("roadDeduct--" + roadDeduct, className, className);
			}
			if(!((String) formReference.getValue("Q_Total_Loss_additional_deduct")).equals("")) {

				addDeduct = Double.parseDouble(((String) formReference.getValue("Q_Total_Loss_additional_deduct")).replace(",", ""));
				consoleLogger.generateLog("addDeduct--" + addDeduct, className, className);
			}
 			consoleLogger.generateLog("marketVal--" + marketVal, className, className);
 			consoleLogger.generateLog("deduct--" + deduct, className, className);
 			consoleLogger.generateLog("ageDeduct--" + ageDeduct, className, className);
 			consoleLogger.generateLog("roadDeduct--" + roadDeduct, className, className);
 			consoleLogger.generateLog("addDeduct--" + addDeduct, className, className);
 				
 			  // Example: market value 40,000 with excess 1,000 and an additional deduction of
 			  // 2,000 gives 37000.00. If the deductions totalled 41,000 the result would be -1000,
 			  // nothing would be written and "error" would be returned.
 			  double netComp = marketVal - (deduct+ageDeduct+roadDeduct+addDeduct);
 					if(netComp>=0) {
 					formReference.setValue("Q_Total_Loss_net_compensation", String.format("%.2f",netComp));
 					consoleLogger.generateLog("netComp set--" +netComp, className, className);
 					 return "Valid";
 				}
 					else
 					{
 						consoleLogger.generateLog("netComp not set--" +netComp, className, className);
 						return "error";
 					}
 			}
 			// Reached for any calculation type other than the two handled ones, including an empty
 			// string, so an unrecognised type is reported as success with no field changed.
 			return "Valid";
    		 
 		} catch (Exception e) {
 			consoleLogger.generateLog("calculateNetCompensation  : " + consoleLogger.stackTraceToString(e), className, className);
 			return "error";
 		}
     }

     /**
      * Treats a null list, a list with no rows, or a null first row as empty. A first row that is
      * present but has no columns counts as non-empty, so callers that read get(0).get(0) also
      * rely on the query returning at least one column.
      */
     public boolean isEmptyResult(List<List<String>> result) {

			if (result == null || result.size() == 0 || result.get(0) == null) {
				return true;
			}
			return false;
		}
     
     
     /**
      * Returns the stored period-of-insurance text from the first matching policy row for the
      * current work item, an empty string when there is none, or "error" if the lookup throws. The
      * text is returned as stored, without splitting it into dates.
      */
     public String GetPolicyInsuranceDuration(IFormReference formReference)
     {
    	 
    	 try {
    		 consoleLogger.generateLog("Loading GetPolicyInsuranceDuration ", className, className);
    		 String dates = "" ;
    	
    		 String wiName = formReference.getObjGeneralData().getM_strProcessInstanceId();
    		 String selectQuery="SELECT Period_of_Insurance FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE wiName='"+wiName+"'";
    		 consoleLogger.generateLog(selectQuery, className, className);
    		 List<List<String>> result = formReference.getDataFromDB(selectQuery);
    		 consoleLogger.generateLog(Integer.toString(result.size()), className, className);
    		 if (!isEmptyResult(result)) {
    			 dates=result.get(0).get(0);
    		 }
    		 
			return dates;
    		 

 		} catch (Exception e) {
 			consoleLogger.generateLog("GetPolicyInsuranceDuration  : " + consoleLogger.stackTraceToString(e), className, className);
 			return "error";
 		}
    	 
     }
     
     /**
      * Computes depreciation pro-rated by how far into the policy term the loss occurred. Sum
      * insured and the policy period come from the first policy row for this work item; the
      * percentage and loss date come from the form. With no policy row nothing is written and
      * "valid" is still returned; any parse or lookup failure is logged and returns "error".
      */
     public String depAmountCalculation(IFormReference formReference){
    	 
    	 try {
    		 
    		 String wiName = formReference.getObjGeneralData().getM_strProcessInstanceId();
    		 String selectQuery="SELECT Period_of_Insurance,Sum_Insured FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE wiName='"+wiName+"'";
    		 consoleLogger.generateLog(selectQuery, className, className);
    		 List<List<String>> result = formReference.getDataFromDB(selectQuery);
    		 consoleLogger.generateLog(Integer.toString(result.size()), className, className);
    		 if (!isEmptyResult(result)) {
    			 
    			 // Period_of_Insurance holds "inceptionDate-expiryDate"
    			 String[] dates=result.get(0).get(0).split("-");
    			 String depreciationPercent = (String)formReference.getValue("Q_Total_Loss_depreciation_perc");
    			 String dateOfLoss = (String)formReference.getValue("DateOfLoss");
    			 // Splitting on '-' yields exactly two parts only because the dates themselves use
    			 // slashes; a period text without a hyphen makes dates[1] throw, and the method
    			 // returns "error".
    			 String policyInceptionDate = dates[0];
    			 String policyExpiryDate = dates[1];
    			 String sumInsured = result.get(0).get(1);
    			 // All three dates must be day/month/year with slashes. SimpleDateFormat is
    			 // lenient by default, so an out-of-range day such as 32 rolls into the next month
    			 // instead of failing.
    			 SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    			 Date date_dateOfLoss = sdf.parse(dateOfLoss);
    			 Date date_policyInceptionDate = sdf.parse(policyInceptionDate);
    			 Date date_policyExpiryDate = sdf.parse(policyExpiryDate);

     			 double prorate = 0;

    			 // Both spans take absolute millisecond differences and convert them to whole
    			 // days, dropping any partial day, so a loss date before inception still gives a
    			 // positive day count.
    			 long numerator = TimeUnit.DAYS.convert(Math.abs(date_dateOfLoss.getTime() - date_policyInceptionDate.getTime()), TimeUnit.MILLISECONDS);
    			 long denominator = TimeUnit.DAYS.convert(Math.abs(date_policyExpiryDate.getTime() - date_policyInceptionDate.getTime()), TimeUnit.MILLISECONDS);
    			 
    			 // A zero-length policy term leaves prorate at 0, which makes the depreciation
    			 // amount 0 instead of dividing by zero.
    			 if (denominator != 0) {
        			 prorate = Double.parseDouble(Long.toString(numerator)) / Double.parseDouble(Long.toString(denominator));
				 }
    			 		 
    			 // Example: sum insured 50,000, depreciation percentage 10 and a loss 73 days into
    			 // a 365-day term give prorate 0.2 and 50000 * 10 * 0.2 / 100 = 1000.00. Both the
    			 // sum insured and the percentage are parsed directly, so they must be plain
    			 // numbers without separators.
    			 double depreciationAmount = (Double.parseDouble(sumInsured) * Double.parseDouble(depreciationPercent)*prorate)/100;
    			 
    			 
    			 // The days control receives the ratio, not a count of days; in the example above
    			 // it would show "0.20".
    			 formReference.setValue("Q_Total_Loss_Depreciation_Days",String.format("%.2f",prorate));
    			 formReference.setValue("Q_Total_Loss_Depreciation_Amount", String.format("%.2f",depreciationAmount));
  				consoleLogger.generateLog("prorate set--" +prorate, className, className);
 				consoleLogger.generateLog("depreciationAmount set--" +depreciationAmount, className, className);

    		 }
    		 
    						return "valid";
    	} catch (Exception e) {
    			consoleLogger.generateLog("depAmountCalculation  : " + consoleLogger.stackTraceToString(e), className, className);
 			return "error";
    		 }
     }
     
     /**
      * Passes the form and document name straight to the inherited attachment check and returns
      * its answer unchanged.
      */
     public String GenerateDocCheck(IFormReference formReference,String docName){
    	 
    	return checkDocumentAttachedInWI(formReference, docName);

     }
     



	/**
	 * SETTLEMENT TAB
	 * */

	public String callSettlementAPI(String settlementType) {

		// Builds a CreateSettlement socket request, sends it, records the exchange, and returns a
		// JSON string whose status is "success" or "fail" with a message. The request wraps common
		// data plus one block chosen by settlementType. An error reported by the core system
		// becomes the message; any other failure gives a generic one.
		JSONObject finalResponseJSON = new JSONObject();
		
		
		try {
			JSONObject socketRequest = new JSONObject();
			logger.debug("callSettlementAPI . SettlementType : " + settlementType);
			
			socketRequest.put("option", "CreateSettlement");
			

			JSONObject request = new JSONObject();
			
			// The inherited helper fills the shared fields into the same request object that the
			// switch below then adds one settlement-specific block to.
			setSettlementAPICommonJSONRequestData(request);
						
			// Several types share a key: mortgage and total loss both send TLSettlement, the two
			// expense types share ExpensesDetails, and the three deductible types send Deductable
			// through one of two builders. An unlisted type only logs a warning, and the request
			// is still sent with the common data alone. A null type throws in the switch and ends
			// in the generic failure.
			switch (settlementType) {
				case "LPOSettlement":
					request.put("LPOSettlement", getLPOSettlementJSONRequest());
					break;
				case "NonTotalLossMiscSettlement" :
					request.put("MiscSettlement", getMiscellaneousSettlementJSONRequest());
					break;
				case "TotalLossSettlement":
					request.put("TLSettlement", getTotalLossSettlementJSONRequest());
					break;
				case "MortgageSettlement":
					request.put("TLSettlement", getMortgageSettlementJSONRequest());
					break;
				case "TotalLossExpenseSettlement":
				case "NonTotalLossExpenseSettlement":
					request.put("ExpensesDetails", getExpenseSettlementJSONRequest());
					break;
				case "NonTotalLossDeductable":
					request.put("Deductable", getNonTotalLossDeductibleSettlementJSONRequest());
					break;
				case "ReviewAndActionDeductable" :
				case "ClaimHandlerDeductable" :
					request.put("Deductable", getDeductibleSettlementJSONRequest());
					break;
				case "SalvageSettlement":
					request.put("SalvageRealizedDetails", getSalvageSettlementJSONRequest());
					break;
				case "RecoverySettlement":
					request.put("RecoverableSettlement", getRecoverySettlementJSONRequest());
					break;
				case "RecoveryTotalLossSettlement":
					request.put("RecoverableSettlement", getRecoveryTotalLossSettlementJSONRequest());
					break;
				case "TPISettlement":
					request.put("TPIInwards", getTPISettlementJSONRequest());
					break;
				case "TPITotalLossSettlement":
					request.put("TPIInwards", getTPITotalLossSettlementJSONRequest());
					break;	
				default :
					logger.warn("Invalid settlementType : " + settlementType);
			}
						
			socketRequest.put("request", request);
						
			logger.info("Hitting Crea req :> " + socketRequest);
			Date requestTimestamp = new Date();
			
			// The socket call blocks until a reply arrives; the reply must be JSON object text,
			// because it is parsed and cast before any status is checked.
			String output = new CommonUtils().connectToSocket(socketRequest.toString());
			
			logger.info("generateClaim socketReqJSON res :> " + output);
			JSONObject socketResponseJSON = (JSONObject) new JSONParser().parse(output);
			logger.info("responseJSON :> "+ socketResponseJSON);
			
			// The exchange is logged to the API details table before the status check, so failed
			// settlements are recorded too. Single quotes in the request and response are doubled
			// to stay inside the SQL literals. timeTaken is inserted unquoted, so a missing value
			// becomes the SQL keyword null. Both timestamps use month/day/year with a 24-hour
			// clock.
			String query = "INSERT INTO NG_ADNIC_API_DETAILS (winame,api,request,response,timeTaken, request_time , response_time) VALUES ('"+iFormReference.getObjGeneralData().getM_strProcessInstanceId()+"','"+"CreateSettlement"+"','"+socketRequest.toJSONString().replace("'", "''")+"','"+output.replace("'", "''")+"' , "+socketResponseJSON.get("timeTaken")+" , '"+new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(requestTimestamp)+"' , '"+new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date())+"' )";
			
			int result = executeQuery(query);
			
			logger.debug("Saving in API details table . Query : " + query + " , result : " + result);
			
			// A status of "false" fails with a fixed message. The status key must be present,
			// since toString() on a missing value throws and produces the generic failure instead.
			if(socketResponseJSON.get("status").toString().equalsIgnoreCase("false")) {
				throw new CustomException("Error occurred while Create Settlement");
			} 
			else {
				JSONObject createSettlementResponse = (JSONObject) socketResponseJSON.get("NG_GENERATE_MOT_CREATE_CML_STL_DATA_RESPONSE");
				// The nested response carries the core system's own error flag. When it is "true",
				// its message and transaction id go back to the caller, with the id wrapped in
				// bold markup; an absent message gives an empty failure text.
				if(createSettlementResponse.get("IS_ERROR").toString().equalsIgnoreCase("true")) 
				{
					String coreErrorMessage = (String) createSettlementResponse.get("ERROR_MESAGE");
					String errorMessage = "";
					if(coreErrorMessage !=  null) {
						errorMessage = " Error from core: " + coreErrorMessage + ". Txn Id: <b>" + createSettlementResponse.get("TXN_ID") + "</b>";
					}
					throw new CustomException(errorMessage);
				}
				else {
					
					// Reached only after both status checks pass. An exception while saving is
					// caught by the generic handler below and returns the generic failure message.
					saveSettlementDetailsOnCreateSettlemenetResponse(settlementType, socketResponseJSON);
					finalResponseJSON.put("status","success");
					finalResponseJSON.put("message","Success.");
					return finalResponseJSON.toJSONString();
				}
			}
		}
		catch(CustomException e) {
			// Messages thrown by the status checks above reach the caller unchanged through this
			// handler.
			logger.error("CustomException in callLPOSettlement",e);
			finalResponseJSON.put("status","fail");
			finalResponseJSON.put("message",e.getMessage());
			return finalResponseJSON.toJSONString();
		} 
		catch (Exception e) {
			logger.error("error in callLPOSettlement",e);
			finalResponseJSON.put("status","fail");
			finalResponseJSON.put("message","Some Error Occurred.");
			return finalResponseJSON.toJSONString();
		} 

	}
	
	/**
	 * Picks the document number out of the create-settlement response by settlement type, then
	 * replaces the work item's stored row for that type with the full response, that number and
	 * status 'N'. LPO, miscellaneous, total loss, mortgage and both TPI types read no number and
	 * store an empty string. Types are compared ignoring case here, while the request switch
	 * matches them exactly.
	 */
	public void saveSettlementDetailsOnCreateSettlemenetResponse(String settlementType, JSONObject createSettlementResponseJSON) {
		
		JSONObject createSettlementDetailJSONObject = (JSONObject) createSettlementResponseJSON.get("NG_GENERATE_MOT_CREATE_CML_STL_DATA_RESPONSE");
		String documentNo = "";
		if(settlementType.equalsIgnoreCase("LPOSettlement") 
		|| settlementType.equalsIgnoreCase("NonTotalLossMiscSettlement")
		|| settlementType.equalsIgnoreCase("TotalLossSettlement")
		|| settlementType.equalsIgnoreCase("MortgageSettlement")){
			
		}
		else if(settlementType.equalsIgnoreCase("TotalLossExpenseSettlement")
		|| settlementType.equalsIgnoreCase("NonTotalLossExpenseSettlement")) {
			// Only the first entry of the expense response array is read, matching the single
			// expense entry the expense request builder sends; a response lacking the list or
			// array throws to the caller.
			JSONObject expenseDetails = (JSONObject) createSettlementDetailJSONObject.get("EXPENSE_DETAIL_RESPONSE_LIST");
			JSONArray expenseArray = (JSONArray) expenseDetails.get("EXPENSE_DETAIL_RESPONSE");
			JSONObject expenseDocumentDetailObject = (JSONObject) expenseArray.get(0);
			documentNo = (String) expenseDocumentDetailObject.get("OUT_EXPENSE_DOC_NO"); 
		}
		else if(settlementType.equalsIgnoreCase("NonTotalLossDeductable")
		|| settlementType.equalsIgnoreCase("ClaimHandlerDeductable")
		|| settlementType.equalsIgnoreCase("ReviewAndActionDeductable")) {
			documentNo = (String) createSettlementDetailJSONObject.get("OUT_DED_DOC_NO");
		}
		else if(settlementType.equalsIgnoreCase("SalvageSettlement")) {
			documentNo = (String) createSettlementDetailJSONObject.get("OUT_SALVAGE_DOC_NO");		
		}
		else if(settlementType.equalsIgnoreCase("RecoverySettlement") 
		|| settlementType.equalsIgnoreCase("RecoveryTotalLossSettlement")) {
			documentNo = (String) createSettlementDetailJSONObject.get("OUT_REC_DOC_NO");
		}
		else if(settlementType.equalsIgnoreCase("TPISettlement")) {
			
		}
		else if(settlementType.equalsIgnoreCase("TPITotalLossSettlement")) {
			
		}
			
		// Deleting first means that calling this again for the same work item and type replaces
		// the earlier row instead of adding a second one.
		String query = "DELETE FROM NG_ADNIC_SETTLEMENT_DETAILS WHERE winame = '" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' and SettlementType = '" + settlementType.replace("'", "''") + "'";
		int result = executeQuery(query);
		logger.debug("deleting old settlement data if exist. Query : " + query + " , result : " + result);
				
		// A null document number, which occurs when the response lacks the expected key, is stored
		// as an empty string; every row inserted here starts with status 'N'.
		query = "INSERT INTO NG_ADNIC_SETTLEMENT_DETAILS (winame, SettlementType, SettlementResponse, Document_No, Status) VALUES"
				+ " ('" + iFormReference.getObjGeneralData().getM_strProcessInstanceId()
				+ "','" + settlementType.replace("'", "''") 
				+ "','" + createSettlementResponseJSON.toJSONString().replace("'", "''") 
				+ "','" + (documentNo == null ? "" : documentNo.replace("'", "''")) 
				+ "','N')";
		result = executeQuery(query);
		logger.debug("Inserting new settlement data . Query : " + query + " , result : " + result);
		
	}
	
	/**
	 * Payable amount is always sent empty and mode of payment is fixed to "On Account". Total
	 * reserve comes from the reserve table; every other value is read from a reserve-grid control.
	 */
	public JSONObject getLPOSettlementJSONRequest() {
		logger.debug("getLPOSettlementJSONRequest() settlement");
		JSONObject lPOJSONObject = new JSONObject();
		
			lPOJSONObject.put("TotalReserve", getTotalReserveFromReserveSettlemetGrid());
			lPOJSONObject.put("PayableAmt","");
			lPOJSONObject.put("OutstandingReserve", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Outstanding_Reserve"));
			lPOJSONObject.put("FinalSettlement", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Final_Settlement"));
			lPOJSONObject.put("LPONumber", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_LPO_Number"));
			lPOJSONObject.put("LPOAmount", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_LPO_Amount"));
			lPOJSONObject.put("VATRepairer", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_vat"));
			lPOJSONObject.put("TotalExcess", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Total_Excess"));
			lPOJSONObject.put("InvoiceNumber", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Invoice_Number"));
			lPOJSONObject.put("InvoiceAmount", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Invoice_Amount"));
			lPOJSONObject.put("InvoiceDate", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Invoice_Date"));
			lPOJSONObject.put("InvoiceReceivedDate", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Invoice_Rec_Date"));
			lPOJSONObject.put("Currency", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_currency"));
			lPOJSONObject.put("RepairerName", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_repairer_name"));
			lPOJSONObject.put("RepairerCode", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_repairer_code"));
			lPOJSONObject.put("ModeOfPayment", "On Account");
			lPOJSONObject.put("PayeeBranch", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_payee_branch"));
			
					
		return lPOJSONObject;
	}
	
	/**
	 * Reads payee, invoice, VAT and bank fields from the non-total-loss reserve controls. The
	 * payable amount is sent empty and the total reserve comes from the reserve table.
	 */
	public JSONObject getMiscellaneousSettlementJSONRequest() {		
		logger.debug("getMiscellaneousSettlementJSONRequest() settlement");
		JSONObject miscellaneousJSONObject = new JSONObject();
			
			
			miscellaneousJSONObject.put("TotalReserve", getTotalReserveFromReserveSettlemetGrid());
			miscellaneousJSONObject.put("PayableAmt","");
			miscellaneousJSONObject.put("OutstandingReserve",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Outstanding_Reserve"));
			miscellaneousJSONObject.put("FinalSettlement", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Final_Settlement"));
			miscellaneousJSONObject.put("ModeOfPayment", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Mode_of_Payment"));
			miscellaneousJSONObject.put("PayeeCode", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Reserve_Payee_code_non_TL"));
			miscellaneousJSONObject.put("PayeeName",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_Payee_name"));
			miscellaneousJSONObject.put("PayeeBranch",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_Payee_branch"));
			miscellaneousJSONObject.put("PayeeType",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_Payee_Type"));		
			miscellaneousJSONObject.put("InvoiceNumber", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_Invoice_No"));		
			miscellaneousJSONObject.put("InvoiceAmount", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_Invoice_Amount"));		
			miscellaneousJSONObject.put("InvoiceDate",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_Invoice_Date"));	
			miscellaneousJSONObject.put("VATAmount", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_VAT_Amount"));		
			miscellaneousJSONObject.put("Amount", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Amount"));		
			miscellaneousJSONObject.put("BeneficiaryName",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_Beneficiary_name"));	
			miscellaneousJSONObject.put("IBANNo", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_IBAN_no"));		
			miscellaneousJSONObject.put("BankName",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_Bank_Name"));	
			miscellaneousJSONObject.put("BankAccountNo", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_Bank_Account_No"));		
					
		
		return miscellaneousJSONObject;
	}
	
	/**
	 * Uses the same payee and bank controls as the miscellaneous request but sends no invoice
	 * number, amount or date.
	 */
	public JSONObject getTotalLossSettlementJSONRequest() {
		logger.debug("getTotalLossSettlementJSONRequest() settlement");
		JSONObject totalLossJSONObject = new JSONObject();
			totalLossJSONObject.put("TotalReserve", getTotalReserveFromReserveSettlemetGrid());
			totalLossJSONObject.put("PayableAmt","");
			totalLossJSONObject.put("OutstandingReserve",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Outstanding_Reserve"));
			totalLossJSONObject.put("FinalSettlement", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Final_Settlement"));
			totalLossJSONObject.put("ModeOfPayment", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Mode_of_Payment"));
			totalLossJSONObject.put("PayeeCode", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Reserve_Payee_code_non_TL"));
			totalLossJSONObject.put("PayeeName",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_Payee_name"));
			totalLossJSONObject.put("PayeeBranch",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_Payee_branch"));
			totalLossJSONObject.put("PayeeType",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_Payee_Type"));		
			totalLossJSONObject.put("VATAmount", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_VAT_Amount"));		
			totalLossJSONObject.put("Amount", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Amount"));		
			totalLossJSONObject.put("BeneficiaryName",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_Beneficiary_name"));	
			totalLossJSONObject.put("IBANNo", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_IBAN_no"));		
			totalLossJSONObject.put("BankName",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_Bank_Name"));	
			totalLossJSONObject.put("BankAccountNo", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_Bank_Account_No"));		
					
		
		return totalLossJSONObject;
	}
	/**
	 * Reads the TL-prefixed payee, amount and bank controls and the second mode-of-payment
	 * control. VAT, outstanding reserve and final settlement come from the controls shared with
	 * the other reserve requests, and callSettlementAPI sends this block under the TLSettlement
	 * key used by total loss.
	 */
	public JSONObject getMortgageSettlementJSONRequest() {
		logger.debug("getMortgageSettlementJSONRequest() settlement");
		JSONObject mortgageJSONObject = new JSONObject();
			mortgageJSONObject.put("TotalReserve", getTotalReserveFromReserveSettlemetGrid());
			mortgageJSONObject.put("PayableAmt","");
			mortgageJSONObject.put("OutstandingReserve",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Outstanding_Reserve"));
			mortgageJSONObject.put("FinalSettlement", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Final_Settlement"));
			mortgageJSONObject.put("ModeOfPayment", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Mode_of_Payment1"));
			mortgageJSONObject.put("PayeeCode", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_TL_Payee_code"));
			mortgageJSONObject.put("PayeeName",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_TL_Payee_name"));
			mortgageJSONObject.put("PayeeBranch",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_TL_Payee_branch"));
			mortgageJSONObject.put("PayeeType",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_TL_Payee_Type"));		
			mortgageJSONObject.put("VATAmount", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_VAT_Amount"));		
			mortgageJSONObject.put("Amount", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_TL_Invoice_Amount"));		
			mortgageJSONObject.put("BeneficiaryName",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_TL_Beneficiary_name"));	
			mortgageJSONObject.put("IBANNo", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_TL_IBAN_no"));		
			mortgageJSONObject.put("BankName",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_TL_Bank_Name"));	
			mortgageJSONObject.put("BankAccountNo", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_TL_Bank_Account_No"));		
					
		
		return mortgageJSONObject;
	}
	
	/**
	 * Fills the deductible block from the reserve grid's debit note, customer and branch controls,
	 * with currency taken from the reserve currency control.
	 */
	public JSONObject getNonTotalLossDeductibleSettlementJSONRequest() {
		logger.debug("getNonTotalLossDeductibleSettlementJSONRequest() settlement");
		JSONObject deductibleJSONObject = new JSONObject();
			
			deductibleJSONObject.put("CustomerAccountNumber", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Debit_note_AMOUNT"));
			deductibleJSONObject.put("CustomerAccountName",getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_CUSTOMER_NAME"));
			deductibleJSONObject.put("Branch", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_BRANCH"));
			deductibleJSONObject.put("DeuctibleAmount", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_Debit_note_AMOUNT"));
			deductibleJSONObject.put("Currency", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_currency"));
			
		return deductibleJSONObject;
	}
	
	/**
	 * Serves both the review-and-action and claim-handler deductible types. Customer, branch and
	 * amount come from the review-and-action controls, while currency still comes from the reserve
	 * grid.
	 */
	public JSONObject getDeductibleSettlementJSONRequest() {
		logger.debug("getDeductibleSettlementJSONRequest() settlement");
		JSONObject deductibleJSONObject = new JSONObject();
			
			//getting debit note details from review and action
			deductibleJSONObject.put("CustomerAccountNumber", getControlValue("Q_RVW_ACTION_DTLS_amount"));
			deductibleJSONObject.put("CustomerAccountName",getControlValue("Q_RVW_ACTION_DTLS_customer_name"));
			deductibleJSONObject.put("Branch", getControlValue("Q_RVW_ACTION_DTLS_branch"));
			deductibleJSONObject.put("DeuctibleAmount", getControlValue("Q_RVW_ACTION_DTLS_amount"));
			deductibleJSONObject.put("Currency", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_currency"));
			
		return deductibleJSONObject;
	}
	/**
	 * Branch and PayeeType are sent as empty strings; every other key is read from one salvage
	 * settlement control.
	 */
	public JSONObject getSalvageSettlementJSONRequest() {		
		logger.debug("getSalvageSettlementJSONRequest() settlement");
		JSONObject salvageJSONObject = new JSONObject();
			
			salvageJSONObject.put("CustomerAccountNumber", getControlValue("Q_SALVAGE_SETTLEMENT_Copart_Commission"));
			salvageJSONObject.put("SalvageRefNumber",getControlValue("Q_SALVAGE_SETTLEMENT_reference"));
			salvageJSONObject.put("CopartVat", getControlValue("Q_SALVAGE_SETTLEMENT_Copart_Vat"));
			salvageJSONObject.put("Branch", ""); //  salvage branch
			salvageJSONObject.put("BuyerCode", getControlValue("Q_SALVAGE_SETTLEMENT_buyer_code"));
			salvageJSONObject.put("BuyerName", getControlValue("Q_SALVAGE_SETTLEMENT_Buyer_Name"));
			salvageJSONObject.put("SalvageAmount", getControlValue("Q_SALVAGE_SETTLEMENT_Salvage_Amount"));
			salvageJSONObject.put("VatOnSalvage", getControlValue("Q_SALVAGE_SETTLEMENT_VAT_Amount"));
			salvageJSONObject.put("SalvageRealised", getControlValue("Q_SALVAGE_SETTLEMENT_salvage_realised"));
			salvageJSONObject.put("PayeeType", "");
			salvageJSONObject.put("PaymentType", getControlValue("Q_SALVAGE_SETTLEMENT_payment_type"));
			
		return salvageJSONObject;
	}
	
	// RecoverySettlement
	public JSONObject getRecoverySettlementJSONRequest() {
		
		// The recovery reference number comes from an inherited helper, not a control. Customer
		// code, name and branch are read from the third-party recovery detail controls, which the
		// total-loss variant below also reads.
		JSONObject recoverableDataJSONObject = new JSONObject();
		
			recoverableDataJSONObject.put("TPICreditNoteRefNo", getControlValue("Q_Recoverable_Settlement_TPI_Credit_Note"));
			recoverableDataJSONObject.put("TPICreditNoteAmt", getControlValue("Q_Recoverable_Settlement_TPI_Credit_Note_Amount"));
			recoverableDataJSONObject.put("TPICreditNoteDate", getControlValue("Q_Recoverable_Settlement_TPI_Credit_Note_Date"));
			recoverableDataJSONObject.put("RecoveryReferenceNumber", getRecoveryReferenceNumber());
			recoverableDataJSONObject.put("CustomerCode", getControlValue("Q_TPRecovDetail_company_code"));
			recoverableDataJSONObject.put("CustomerName", getControlValue("Q_TPRecovDetail_Insurance_Company_Name"));
			recoverableDataJSONObject.put("PayeeBranch", getControlValue("Q_TPRecovDetail_Branch"));
			recoverableDataJSONObject.put("PayeeType", getControlValue("Q_Recoverable_Settlement_Payee_Type"));
			recoverableDataJSONObject.put("PaymentType", getControlValue("Q_Recoverable_Settlement_Payment_Type"));
			
		return recoverableDataJSONObject;		
	}
	
	// RecoveryTotalLossSettlement
	public JSONObject getRecoveryTotalLossSettlementJSONRequest() {
		
		// Differs from the non-total-loss recovery request only in reading credit note, payee type
		// and payment type from the total-loss settlement controls.
		JSONObject recoverableDataJSONObject = new JSONObject();
		
			recoverableDataJSONObject.put("TPICreditNoteRefNo", getControlValue("Q_Recoverable_Total_Loss_Settlement_TPI_Credit_Note"));
			recoverableDataJSONObject.put("TPICreditNoteAmt", getControlValue("Q_Recoverable_Total_Loss_Settlement_TPI_Credit_Note_Amount"));
			recoverableDataJSONObject.put("TPICreditNoteDate", getControlValue("Q_Recoverable_Total_Loss_Settlement_TPI_Credit_Note_Date"));
			recoverableDataJSONObject.put("RecoveryReferenceNumber", getRecoveryReferenceNumber());
			recoverableDataJSONObject.put("CustomerCode", getControlValue("Q_TPRecovDetail_company_code"));
			recoverableDataJSONObject.put("CustomerName", getControlValue("Q_TPRecovDetail_Insurance_Company_Name"));
			recoverableDataJSONObject.put("PayeeBranch", getControlValue("Q_TPRecovDetail_Branch"));
			recoverableDataJSONObject.put("PayeeType", getControlValue("Q_Recoverable_Total_Loss_Settlement_Payee_Type"));
			recoverableDataJSONObject.put("PaymentType", getControlValue("Q_Recoverable_Total_Loss_Settlement_Payment_Type"));
			
		return recoverableDataJSONObject;		
	}
	
	/**
	 * Builds one expense entry from the expense grid controls and the first row of a payee grid,
	 * then wraps it as a one-element expense_details_list. The payee keys are added only when that
	 * grid has at least one row; with an empty grid they are left out of the request.
	 */
	public JSONObject getExpenseSettlementJSONRequest() {
		logger.debug("getExpenseSettlementJSONRequest() settlement");
		JSONObject expenseJSONObject = new JSONObject();
					
		expenseJSONObject.put("ExpenseType", getControlValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Type"));

		expenseJSONObject.put("OutstandingExpense", getControlValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Outstanding_Expense"));
		 
		expenseJSONObject.put("PayableAmt", getControlValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Pyable_Amount"));
			 expenseJSONObject.put("RecoverFromTPI", "");
			 expenseJSONObject.put("InvoiceNumber",
			 getControlValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Invoice_Number"));
			 expenseJSONObject.put("InvoiceAmount",
			 getControlValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Invoice_Amount"));
			 expenseJSONObject.put("InvoiceDate",
			 getControlValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Invoice_Date"));
			 expenseJSONObject.put("InvoiceReceivedDate",
			 getControlValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Invoice_Rec_Date"));
			 expenseJSONObject.put("Currency", getControlValue("Q_Reserve_Details_CT_RESERVE_GRID_reserve_currency"));
			 expenseJSONObject.put("ModeOfPayment", getControlValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Mode_of_Settlement"));
			 expenseJSONObject.put("VATAmount",getControlValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_VAT_Amount"));
			 
		JSONArray expenseProcessingGridArray = null;
		// The Settlement_Non_TL activity reads the non-total-loss payee table; any other activity
		// name, not only total-loss ones, reads the _tl table.
		if(iFormReference.getActivityName().equalsIgnoreCase("Settlement_Non_TL")) {
			expenseProcessingGridArray = iFormReference.getDataFromGrid("settle_expense_payee_table");
		}
		else {
			expenseProcessingGridArray = iFormReference.getDataFromGrid("settle_expense_payee_table_tl");
		}
		
		if(!expenseProcessingGridArray.isEmpty()) {
			// Only the first payee row is used. Keys are the grid's column headers, and a header
			// missing from the row puts null into that request key.
			JSONObject expenseDetailJSONObject = (JSONObject) expenseProcessingGridArray.get(0);
			expenseJSONObject.put("PayeeCode", expenseDetailJSONObject.get("Payee Code"));
			expenseJSONObject.put("PayeeName", expenseDetailJSONObject.get("Payee Name"));
			expenseJSONObject.put("PayeeBranch", expenseDetailJSONObject.get("Payee Branch"));
			expenseJSONObject.put("PayeeType", expenseDetailJSONObject.get("Payee Type"));
			expenseJSONObject.put("PaymentType", expenseDetailJSONObject.get("Payment Type"));
			expenseJSONObject.put("BeneficiaryName", expenseDetailJSONObject.get("Beneficiary Name"));
			expenseJSONObject.put("IBANNo", expenseDetailJSONObject.get("IBAN NO."));
			expenseJSONObject.put("BankName", expenseDetailJSONObject.get("Bank Name"));
			expenseJSONObject.put("BankAccountNo", expenseDetailJSONObject.get("Bank Account No."));
			expenseJSONObject.put("Amount", expenseDetailJSONObject.get("Amount"));
		}
		
		
		JSONArray expenseDetailsRequestDataArray = new JSONArray();
		expenseDetailsRequestDataArray.add(expenseJSONObject);
		
		JSONObject expenseDetails = new JSONObject();
		expenseDetails.put("expense_details_list", expenseDetailsRequestDataArray);
		
		return expenseDetails;	
	}
	
	
	// TPISettlement
	public JSONObject getTPISettlementJSONRequest() {
		
		JSONObject tpiDataJSONObject = new JSONObject();
		
			tpiDataJSONObject.put("CustomerCode", getControlValue("Q_TPI_DETAILS_Company_code"));
			tpiDataJSONObject.put("CustomerName", getControlValue("Q_TPI_DETAILS_Company_Name"));
			tpiDataJSONObject.put("PayeeBranch", getControlValue("Q_TPI_DETAILS_account_branch"));
			tpiDataJSONObject.put("PayeeType", getControlValue("Q_Recovery_inward_Settlement_to_TPI_Payee_Type"));
			tpiDataJSONObject.put("PaymentType", getControlValue("Q_Recovery_inward_Settlement_to_TPI_Payment_Type"));
			tpiDataJSONObject.put("NetPayableAmount", getControlValue("Q_Recovery_inward_Settlement_to_TPI_Net_Payable_Amount"));
			
			
		return tpiDataJSONObject;		
	}
	
public JSONObject getTPITotalLossSettlementJSONRequest() {
		
		JSONObject tpiDataJSONObject = new JSONObject();
		
			tpiDataJSONObject.put("CustomerCode", getControlValue("Q_TPI_DETAILS_Company_code"));
			tpiDataJSONObject.put("CustomerName", getControlValue("Q_TPI_DETAILS_Company_Name"));
			tpiDataJSONObject.put("PayeeBranch", getControlValue("Q_TPI_DETAILS_account_branch"));
			tpiDataJSONObject.put("PayeeType", getControlValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_Payee_Type"));
			tpiDataJSONObject.put("PaymentType", getControlValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_Payment_Type"));
			tpiDataJSONObject.put("NetPayableAmount", getControlValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_Net_Payable_Amount"));
			
		return tpiDataJSONObject;		
	}
	
	/**
	 * Returns the first row's net reserve amount for this work item as stored, or an empty string
	 * when no row exists; any further rows are ignored.
	 */
	public String getTotalReserveFromReserveSettlemetGrid() {
		String query = "SELECT NET_RESERVE_AMNT FROM NG_ADNIC_RESERVE_DETAILS WHERE winame = '" + getWIName() + "'";
		List< List<String> > resultList = getDataFromDataBase(query);
		logger.debug(" get total reserve. query : " + query + " , resultList : " + resultList);
		if(!resultList.isEmpty()) {
			return resultList.get(0).get(0);
		}
		else {
			return "";
		}
		
	}
	
	/**
	 * Returns the not-yet-generated payment documents of the given debit or credit type as one
	 * string: each row's twelve columns joined with '~' and ended by '#'. It then marks those rows
	 * as generated, so a later call returns only rows added since.
	 */
	public String GetFinancialDocumentDetailsSettlement(String type) {

			String settlementType = "";
			String docData = "";

			String wiName = iFormReference.getObjGeneralData().getM_strProcessInstanceId();
			// Single quotes in the type are doubled for the SQL literal. A null type stays null
			// and is concatenated as the text null.
			String safeType = type == null ? null : type.replace("'", "''");
			String query = "SELECT Document_No,ADNIC_TAX_NUMBER,DOC_DATE,DATE_OF_LOSS,DOC_CURRENCY,POLICY_NO,CUSTOMER_TAX_NUMBER,CUST_ADDRESS,ISSUE_DATE,HEADER_DOC_AMOUNT_DESC,ORIGINAL_INSURED,CUST_NAME "
					+ "FROM NG_ADNIC_PAYMENT_STATUS WHERE WI_NAME='"+ wiName+"' AND DEBIT_CREDIT='"+safeType+"' and (doc_generated='N' or doc_generated is null)";

			List<List<String>> result = iFormReference.getDataFromDB(query);
			logger.debug("query : " + query + " , result  : " + result.size());
			if (!result.isEmpty()) {
				for (List<String> dataList : result) {
					 // Example: two rows give "A~...~L#A2~...~L2#", so splitting on '#' and then
					 // on '~' recovers rows and columns; the result ends with a trailing '#', and
					 // null columns appear as the text null.
					 docData=docData+dataList.get(0) + "~"+dataList.get(1)
						+"~"+dataList.get(2)+"~"+dataList.get(3)+"~"+dataList.get(4)+"~"+dataList.get(5)
						+"~"+dataList.get(6)+"~"+dataList.get(7)+"~"+dataList.get(8)+"~"+dataList.get(9)
						+"~"+dataList.get(10)+"~"+dataList.get(11)+"#";
					 
					 logger.debug("docData before :: "+docData);

				}
				
			  
				
			} 
			// The update repeats the select's filter and runs after it, so the rows just returned
			// are the ones flagged; it also runs when nothing was found, and then changes nothing.
			// Running it before the select would make the select return no rows.
			query = "update NG_ADNIC_PAYMENT_STATUS set doc_generated='Y' where Document_No in "
					+ "(SELECT Document_No FROM NG_ADNIC_PAYMENT_STATUS WHERE WI_NAME='"+ wiName+"' AND DEBIT_CREDIT='"+safeType+"' and (doc_generated='N' or doc_generated is null))";
			logger.debug("NG_ADNIC_PAYMENT_STATUS update query : " + query);
			iFormReference.saveDataInDB(query);
			return docData;
		}

	/**
	 * Fills the repairer name and code from the first selected estimate row of this work item,
	 * then adds payee-branch combo items from the KPG or Non-KPG garage table, depending on that
	 * row's repair type. Returns "valid" whenever no exception escapes; nothing is caught here.
	 */
	public String SetRepairerData(){
		
		String repairerType = "";
		String repairerCode = "";
		
		String wiName = iFormReference.getObjGeneralData().getM_strProcessInstanceId();
			String query = "SELECT REPAIRER_NAME,REPAIRER_code,REPAIR_TYPE FROM NG_ADNIC_RVW_ESTIMATE_DTLS WHERE IS_SELECTED = 'YES' \r\n" + 
							"    AND OUTER_CHILD_MAPPING IN (SELECT OUTER_PARENT_MAPPING FROM NG_ADNIC_RVW_EST_OUTER WHERE WINAME ='"+wiName+"') ";

		List<List<String>> result = iFormReference.getDataFromDB(query);
		consoleLogger.generateLog("query : " + query + " , result  : " + result.size(), className, className);
		if (!result.isEmpty()) {
			iFormReference.setValue("Q_Reserve_Details_CT_RESERVE_GRID_repairer_name", result.get(0).get(0));
			iFormReference.setValue("Q_Reserve_Details_CT_RESERVE_GRID_repairer_code", result.get(0).get(1));
            repairerCode =result.get(0).get(1);
            repairerType = result.get(0).get(2);
            
            // Repair type is matched ignoring case; any other type, including an empty one, adds
            // no branch items.
            if(repairerType.equalsIgnoreCase("KPG")) {
            	
            	//Filling Payee branch from garage master table
            	String query1 = "SELECT BranchName,BranchCode from NG_ADNIC_KPG_GARAGE Where Garage_code='"+repairerCode+"'";
            	List<List<String>> result1 = iFormReference.getDataFromDB(query1);
        		consoleLogger.generateLog("query1 : " + query1 + " , result1  : " + result1.size(), className, className);
        		if (!isEmptyResult(result1)) {
        			for(int i=0;i<result1.size();i++) {
        			// Each garage branch row adds one combo item, with the branch name as the item
        			// text and the branch code passed alongside it.
        			iFormReference.addItemInCombo("Q_Reserve_Details_CT_RESERVE_GRID_payee_branch", result1.get(i).get(0), new String[] {result1.get(i).get(1)});
        			}
        		}
        		
        	}
           else if(repairerType.equalsIgnoreCase("Non-KPG")) {
        	   
        	   //Filling Payee branch from Non-KPG garage branch code
        	   String query2 = "SELECT Branch_Name,Branch_Code FROM NG_ADNIC_NON_KPG_GARAGE WHERE garage_code='"+repairerCode+"'";
        	   List<List<String>> result2 = iFormReference.getDataFromDB(query2);
           		consoleLogger.generateLog("query1 : " + query2 + " , result2  : " + result2.size(), className, className);
           		if (!isEmptyResult(result2)) {
           			for(int i=0;i<result2.size();i++) {
           				// Non-KPG branches are added in the same name-then-code layout as the KPG
           				// loop above.
           				iFormReference.addItemInCombo("Q_Reserve_Details_CT_RESERVE_GRID_payee_branch", result2.get(i).get(0), new String[] {result2.get(i).get(1)});
           				consoleLogger.generateLog("query1 : " + result2.get(i).get(0), className, className);
           			}
           		}
           }
        	  
        }
        	
		return "valid";
	}
}
