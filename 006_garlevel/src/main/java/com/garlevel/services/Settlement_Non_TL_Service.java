/*
 * Form-event handlers for one settlement workstep. Each public method reads fields from the
 * IFormReference it is given, logs them through the shared CustomLogger, and writes copied or
 * derived values back to fields, table cells or field styles on that same form. Six methods catch
 * every exception, log its stack trace and return the string "error" rather than throwing.
 * depAmountCalculation writes Q_Total_Loss_Depreciation_Amount, which the Sum Insured branch of
 * calculateNetCompensation reads, so depreciation must be computed first for the net figure to
 * include it. Two methods query the database, keyed by the work item's process instance id.
 */
package com.garlevel.services;

import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONObject;

/**
 * Extends CommonService, so the inherited validateManadatoryDocByWorkStep and the form reference
 * given to the second constructor come from the parent class.
 */
public class Settlement_Non_TL_Service extends CommonService {

	/**
	 * One logger per instance; every call here passes className as both the source name and the
	 * log name.
	 */
	CustomLogger consoleLogger=new CustomLogger();
	/**
	 * Taken from the runtime class, so a subclass instance would log under its own simple name.
	 */
	public final String className=this.getClass().getSimpleName();
	public final String Logpath=className;
	CommonService cmnObj = new CommonService();  
	public Settlement_Non_TL_Service() {
		super();
	}
	
	/**
	 * Hands the form reference to the CommonService constructor; the console print only marks that
	 * this constructor ran.
	 */
	public Settlement_Non_TL_Service(IFormReference iFormReference) {
		super(iFormReference);
		System.out.println("Settlement_Non_TL_Service Cons...........");
	}
	
	/**
	 * Builds a fresh FNOL_Service with its no-argument constructor and returns whatever its method
	 * of the same name returns for this form, so section loading behaves as it does in that
	 * service.
	 */
	public String loadSectionsConditionallyInClaimDetailsTab(IFormReference iFormReference) throws Exception {
		
		consoleLogger.generateLog("form_load for claims_handler",className, className );
	FNOL_Service obj = new FNOL_Service();
	
	consoleLogger.generateLog("form_loaded at claims_handler",className, className );
	return obj.loadSectionsConditionallyInClaimDetailsTab(iFormReference);
     }
	
	public String loadFieldsAtFormLoad(IFormReference iFormReference)throws Exception {
		try {
			consoleLogger.generateLog("Loading pre-exisitng fields on Claims Handler form load",className, className );
			// Both values are cast to String; if either field is null, the equalsIgnoreCase call
			// on it throws, and the catch returns "error" without copying anything for that case.
			String IS_Recovery=(String) iFormReference.getValue("IS_RECOVERY");
			consoleLogger.generateLog("isRecovey--" + IS_Recovery,className, className );
			String TPI=(String) iFormReference.getValue("CaseNotifiedBy");
			consoleLogger.generateLog("TPI--" + TPI,className, className );
			// When the recovery flag is YES in any letter case, thirteen third-party vehicle
			// fields are copied into the recovery-detail fields, one to one, with no trimming or
			// checks.
			if(IS_Recovery.equalsIgnoreCase("YES"))
			{
			String Recovery_Type = (String) iFormReference.getValue("Q_Third_Party_Vehicle_Recovery_Type");
			String Company_code = (String) iFormReference.getValue("Q_Third_Party_Vehicle_Company_code");
			String Company_Name = (String) iFormReference.getValue("Q_Third_Party_Vehicle_Insurance_Company_Name");
			String account_branch=(String) iFormReference.getValue("Q_Third_Party_Vehicle_account_branch");
			String Policy_Number=(String) iFormReference.getValue("Q_Third_Party_Vehicle_Policy_Number");
			String First_Name=(String) iFormReference.getValue("Q_Third_Party_Vehicle_First_Name");
			String Last_Name=(String) iFormReference.getValue("Q_Third_Party_Vehicle_Last_Name");
			String Mobile_Number=(String) iFormReference.getValue("Q_Third_Party_Vehicle_Mobile_Number");
			String Plate_Number=(String) iFormReference.getValue("Q_Third_Party_Vehicle_Vehicle_Plate_Number");
			String Make=(String) iFormReference.getValue("Q_Third_Party_Vehicle_Make_of_Vehicle");
			String Model=(String) iFormReference.getValue("Q_Third_Party_Vehicle_Model_of_Vehicle");
			String year=(String) iFormReference.getValue("Q_Third_Party_Vehicle_TPV_year");
			String chasis_number=(String) iFormReference.getValue("Q_Third_Party_Vehicle_chasis_number");
			consoleLogger.generateLog("Recovery_Type--" + Recovery_Type,className, className );
			consoleLogger.generateLog("Company_code--" + Company_code,className, className );
			consoleLogger.generateLog("Company_Name---" + Company_Name,className, className );
			consoleLogger.generateLog("account_branch--" + account_branch,className, className );
			consoleLogger.generateLog("Policy_Number--" + Policy_Number,className, className );
			
			iFormReference.setValue("Q_Recovery_TPRecovDtl_Recovery_type",Recovery_Type);
			iFormReference.setValue("Q_Recovery_TPRecovDtl_company_code",Company_code);
			iFormReference.setValue("Q_Recovery_TPRecovDtl_InsCompanyName",Company_Name);
			iFormReference.setValue("Q_Recovery_TPRecovDtl_Company_Branch",account_branch);
			iFormReference.setValue("Q_Recovery_TPRecovDtl_PolicyNo",Policy_Number);
			iFormReference.setValue("Q_Recovery_TPRecovDtl_First_name",First_Name);
			iFormReference.setValue("Q_Recovery_TPRecovDtl_Last_name",Last_Name);
			iFormReference.setValue("Q_Recovery_TPRecovDtl_MobileNo",Mobile_Number);
			iFormReference.setValue("Q_Recovery_TPRecovDtl_VehPlateNo",Plate_Number);
			iFormReference.setValue("Q_Recovery_TPRecovDtl_Make",Make);
			iFormReference.setValue("Q_Recovery_TPRecovDtl_Modle",Model);
			iFormReference.setValue("Q_Recovery_TPRecovDtl_ManufYear",year);
			iFormReference.setValue("Q_Recovery_TPRecovDtl_chasis_number",chasis_number);
			
			
			// The expected recovery amount comes from the expense-details section, not the vehicle
			// section, and is copied as text with its formatting kept.
			String Recovery_amount=(String) iFormReference.getValue("Q_EXPENSE_DETAILS_xpected_rcvry_amnt");
			consoleLogger.generateLog("Recovery_amount--" + Recovery_amount,className, className );
			iFormReference.setValue("Q_Recovery_TPRecovDtl_xpected_recovery",Recovery_amount);
			
			}
			// Runs independently of the recovery block, so when both conditions hold both sets of
			// fields are filled; the match is on the full text, ignoring case.
			if(TPI.equalsIgnoreCase("TP Insurance Co")) {
			
			String TP_Company_code= (String) iFormReference.getValue("Q_TPI_DETAILS_Company_code");
			String TP_Company_Name= (String) iFormReference.getValue("Q_TPI_DETAILS_Company_Name");
			String TP_account_branch= (String) iFormReference.getValue("Q_TPI_DETAILS_account_branch");
			String TP_Date= (String) iFormReference.getValue("Q_TPI_DETAILS_Notification_Date");

			
			consoleLogger.generateLog("TP_Company_code--" + TP_Company_code,className, className );
			consoleLogger.generateLog("TP_Company_Name--" + TP_Company_Name,className, className );
			consoleLogger.generateLog("TP_Date---" + TP_Date,className, className );
			consoleLogger.generateLog("TP_account_branch---" + TP_account_branch,className, className );

			
			iFormReference.setValue("Q_Inward_TPIRecovDtl_Company_code",TP_Company_code);
			iFormReference.setValue("Q_Inward_TPIRecovDtl_InsuranceCompany",TP_Company_Name);
			iFormReference.setValue("Q_Inward_TPIRecovDtl_Company_Branch",TP_account_branch);
			iFormReference.setValue("Q_Inward_TPIRecovDtl_NotifTPIDate",TP_Date);
			
			
			// Salvage amount from expense details is copied into the inward recovery section
			// alongside the company details.
			String Salvage_amount=(String) iFormReference.getValue("Q_EXPENSE_DETAILS_salvage_amnt");
			consoleLogger.generateLog("Recovery_amount--" + Salvage_amount,className, className );
			iFormReference.setValue("Q_Inward_TPIRecovDtl_TPI_Salvage_amount",Salvage_amount);
			}
			
			
			// Reached only if no read or write threw; nothing checks whether any value was empty.
			return "Valid";
		} catch (Exception e) {
			consoleLogger.generateLog(
					"form_load_CH  : " + consoleLogger.stackTraceToString(e),className, className );
			return "error";
		}
	}


/**
 * Each check uses case-sensitive equals on Decision, so each field is shown only for its exact
 * value and hidden otherwise; at most one of the two is ever visible. A null Decision throws out
 * of this method, since nothing catches here.
 */
@Override
public void decisionFunc(IFormReference iFormReference)
{
    consoleLogger.generateLog("Inside decisionFunc",className, className );
    if (((String) iFormReference.getValue("Decision")).equals("Hold"))
    {
    	consoleLogger.generateLog("Hold validations",className, className );
         iFormReference.setStyle("Hold_Reason", "visible", "true");
    }
    else
        iFormReference.setStyle("Hold_Reason", "visible", "false");
    if (((String) iFormReference.getValue("Decision")).equals("Refer"))
    {
    	consoleLogger.generateLog("Refer validations",className, className );
         iFormReference.setStyle("Refer_to", "visible", "true");
    }
    else
        iFormReference.setStyle("Refer_to", "visible", "false");
}


	
/**
 * Passes the fixed workstep key "Settlement_Non_TL" to the inherited check and returns its
 * JSONObject as is.
 */
public JSONObject validateAttachedDocs() {
	consoleLogger.generateLog("validateAttachedDocs method : started ",className, className );
	return validateManadatoryDocByWorkStep("Settlement_Non_TL");
}




     /**
      * Reads the current expense grid row and writes it back; most values return to the same
      * field, but damage type goes to Cause_of_Loss and cover name goes to CoverCode.
      */
     public String expenseListViewLoad(IFormReference iFormReference)
          {
          try
          {
          consoleLogger.generateLog("Loading expense List View fields on load",className, className );
          String expenseType=(String) iFormReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Type");
          consoleLogger.generateLog("expenseType--" + expenseType,className, className );
          String damageType=(String) iFormReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_damage_type");
          consoleLogger.generateLog("damageType--" + damageType,className, className );
          String coverName=(String) iFormReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_cover_name");
          consoleLogger.generateLog("coverName--" + coverName,className, className );
          String Invoice_Number= (String) iFormReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Invoice_Number");
          String Invoice_Amount= (String) iFormReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Invoice_Amount");
          String Invoice_Date= (String) iFormReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Invoice_Date");
          String Mode_of_Settlement= (String) iFormReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Mode_of_Settlement");
          String Pyable_Amount= (String) iFormReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Pyable_Amount");
          consoleLogger.generateLog("expenseType--" + expenseType,className, className );
          consoleLogger.generateLog("damageType--" + damageType,className, className );
          consoleLogger.generateLog("Invoice_Number---" +Invoice_Number,className, className );
          consoleLogger.generateLog("Invoice_Amount--" + Invoice_Amount,className, className );
          consoleLogger.generateLog("Invoice_Date--" + Invoice_Date,className, className );
          
          iFormReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Type",expenseType);
          iFormReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Cause_of_Loss",damageType);
          iFormReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Invoice_Number",Invoice_Number);
          iFormReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Invoice_Amount",Invoice_Amount);
          iFormReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Invoice_Date",Invoice_Date);
          iFormReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Mode_of_Settlement",Mode_of_Settlement);
          iFormReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Pyable_Amount",Pyable_Amount);
          // Payable amount is written to both Pyable_Amount and Outstanding_Expense, so the
          // outstanding figure starts equal to the payable one.
          iFormReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Outstanding_Expense",Pyable_Amount);
          iFormReference.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_CoverCode",coverName);

          return "Valid";
          } catch (Exception e) {
          consoleLogger.generateLog(
          "expenseListViewLoad  : " + consoleLogger.stackTraceToString(e),className, className );
          return "error";
          }
          }
     /**
      * Copies payee details into one row of the payee table: category code to column 2, payee code
      * to column 3, payee name to column 4.
      */
     public String SettleExpenseTable(IFormReference iFormReference, String rowindex)
          {
          try
          {
          consoleLogger.generateLog("Loading SettleExpenseTable fields",className, className );
          String name=(String) iFormReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Payee_Name");
          consoleLogger.generateLog("name--" + name,className, className );
          String code=(String) iFormReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_payee_code");
          consoleLogger.generateLog("code--" + code,className, className );
          String branch=(String) iFormReference.getValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Category_Code");
          consoleLogger.generateLog("branch--" + branch,className, className );
          
          // A non-numeric rowindex throws NumberFormatException here, before any cell is written,
          // and the method returns "error".
          int row = Integer.parseInt(rowindex);
          consoleLogger.generateLog("row--" + row,className, className );
          // Cells are written in column order 2, 3, 4; if a later value is null its toString
          // throws, leaving the earlier cells already set before "error" is returned.
          iFormReference.setTableCellValue("settle_expense_payee_table", row, 2 , branch.toString());
          consoleLogger.generateLog("setTableCellValue--" + name,className, className );
          iFormReference.setTableCellValue("settle_expense_payee_table", row, 3 , code.toString());
          consoleLogger.generateLog("setTableCellValue--" + code,className, className );
          iFormReference.setTableCellValue("settle_expense_payee_table", row, 4 , name.toString());
          consoleLogger.generateLog("setTableCellValue--" + branch,className, className );
          return "Valid";
          } catch (Exception e) {
          consoleLogger.generateLog(
          "expenseListViewLoad  : " + consoleLogger.stackTraceToString(e),className, className );
          return "error";
          }
          }
	
     //calculates net comp for market value and sum insured
 	public String calculateNetCompensation(IFormReference iFormReference) {
		try
		{
		consoleLogger.generateLog("Loading calculateNetCompensation",className, className );
		// The calculation type decides which base value is used; a null type throws on
		// equalsIgnoreCase and returns "error".
		String calcType=(String) iFormReference.getValue("Q_Total_Loss_Total_Loss_Calculation_Type");
		consoleLogger.generateLog("calcType--" + calcType,className, className );
		
		// Sum Insured: net = insured value minus depreciation, compulsory excess, age, off-road
		// and additional deductions. Commas are stripped before parsing and empty fields count as
		// 0. Example: insured "100,000", depreciation "1,500", excess "500", others empty gives
		// 100000 - 2000 = 98000.00.
		if(calcType.equalsIgnoreCase("Sum Insured"))
		{
			double insuredVal=0,deprec=0,deduct=0,ageDeduct=0,roadDeduct=0,addDeduct=0;
			
			if(!((String) iFormReference.getValue("Q_Total_Loss_insured_value")).equals("")) {
				insuredVal=Double.parseDouble(((String)iFormReference.getValue("Q_Total_Loss_insured_value")).replace(",", ""));
			}
			if(!((String) iFormReference.getValue("Q_Total_Loss_Depreciation_Amount")).equals("")) {
				deprec=Double.parseDouble(((String)iFormReference.getValue("Q_Total_Loss_Depreciation_Amount")).replace(",", ""));
			}
			
			if(!((String) iFormReference.getValue("Q_Total_Loss_compulsory_excess")).equals("")) {
				deduct=Double.parseDouble(((String)iFormReference.getValue("Q_Total_Loss_compulsory_excess")).replace(",", ""));
				
			}
			
			if(!((String) iFormReference.getValue("Q_Total_Loss_Age_deduct")).equals("")) {
				ageDeduct=Double.parseDouble(((String)iFormReference.getValue("Q_Total_Loss_Age_deduct")).replace(",", ""));
			}
			if(!((String) iFormReference.getValue("Q_Total_Loss_off_road_deduct")).equals("")) {
				roadDeduct=Double.parseDouble(((String)iFormReference.getValue("Q_Total_Loss_off_road_deduct")).replace(",", ""));
				
			}
			if(!((String) iFormReference.getValue("Q_Total_Loss_additional_deduct")).equals("")) {
				addDeduct=Double.parseDouble(((String)iFormReference.getValue("Q_Total_Loss_additional_deduct")).replace(",", ""));
				
			}
			
			consoleLogger.generateLog("insuredVal--" + insuredVal,className, className );
			consoleLogger.generateLog("deprec--" + deprec,className, className );
			consoleLogger.generateLog("deduct--" + deduct,className, className );
			consoleLogger.generateLog("ageDeduct--" + ageDeduct,className, className );
			consoleLogger.generateLog("roadDeduct--" + roadDeduct,className, className );
			consoleLogger.generateLog("addDeduct--" + addDeduct,className, className );
			
			double netComp=insuredVal-(deprec+deduct+ageDeduct+roadDeduct+addDeduct);
			
			// A zero result is accepted; a negative one leaves the net compensation field at its
			// previous value and returns "error".
			if(netComp>=0) {
				// Formatted to two decimals with String.format, so 98000 is written as 98000.00
				// under the default locale.
				iFormReference.setValue("Q_Total_Loss_net_compensation",String.format("%.2f", netComp));
				consoleLogger.generateLog("netComp set--" + netComp,className, className );
				return "Valid";
			}
			else {
				consoleLogger.generateLog("netComp not set--" + netComp,className, className );
				return "error";
			}	
			
		}
		// Market Value uses the same deductions but no depreciation. Example: market value
		// "50,000", excess "1,000", age deduction "2,000" gives 50000 - 3000 = 47000.00.
		if(calcType.equalsIgnoreCase("Market Value"))
		{
			consoleLogger.generateLog("marketVal--inside if..",className, className );
			double marketVal=0,deduct=0,ageDeduct=0,roadDeduct=0,addDeduct=0;
			consoleLogger.generateLog("marketVal--" + marketVal,className, className );
			// Each field is read twice, once for the emptiness test and once to parse; a
			// non-numeric value throws NumberFormatException and the method returns "error".
			if(!((String) iFormReference.getValue("Q_Total_Loss_Market_Value_of_TP_Vehicle")).equals("")) {
				marketVal=Double.parseDouble(((String)iFormReference.getValue("Q_Total_Loss_Market_Value_of_TP_Vehicle")).replace(",", ""));
				consoleLogger.generateLog("marketVal--" + marketVal,className, className );
				
			}
			if(!((String) iFormReference.getValue("Q_Total_Loss_compulsory_excess")).equals("")) {
				consoleLogger.generateLog("deduct--" + (String) iFormReference.getValue("Q_Total_Loss_compulsory_excess"),className, className );
				deduct=Double.parseDouble(((String)iFormReference.getValue("Q_Total_Loss_compulsory_excess")).replace(",", ""));
				consoleLogger.generateLog("deduct--" + deduct,className, className );
			}
			if(!((String) iFormReference.getValue("Q_Total_Loss_Age_deduct")).equals("")) {
				ageDeduct=Double.parseDouble(((String)iFormReference.getValue("Q_Total_Loss_Age_deduct")).replace(",", ""));
				consoleLogger.generateLog("ageDeduct--" + ageDeduct,className, className );
			}
			if(!((String) iFormReference.getValue("Q_Total_Loss_off_road_deduct")).equals("")) {
				roadDeduct=Double.parseDouble(((String)iFormReference.getValue("Q_Total_Loss_off_road_deduct")).replace(",", ""));
				consoleLogger.generateLog("roadDeduct--" + roadDeduct,className, className );
			}
			if(!((String) iFormReference.getValue("Q_Total_Loss_additional_deduct")).equals("")) {
				addDeduct=Double.parseDouble(((String)iFormReference.getValue("Q_Total_Loss_additional_deduct")).replace(",", ""));
				consoleLogger.generateLog("addDeduct--" + addDeduct,className, className );
			}
				
			consoleLogger.generateLog("marketVal--" + marketVal,className, className );
			consoleLogger.generateLog("deduct--" + deduct,className, className );
			consoleLogger.generateLog("ageDeduct--" + ageDeduct,className, className );
			consoleLogger.generateLog("roadDeduct--" + roadDeduct,className, className );
			consoleLogger.generateLog("addDeduct--" + addDeduct,className, className );
			
			double netComp=marketVal-(deduct+ageDeduct+roadDeduct+addDeduct);
			
			if(netComp>=0) {
				iFormReference.setValue("Q_Total_Loss_net_compensation",String.format("%.2f", netComp));
				consoleLogger.generateLog("netComp set--" + netComp,className, className );
				return "Valid";
			}
			else {
				consoleLogger.generateLog("netComp not set--" + netComp,className, className );
				return "error";
			}	
			
		}
		
		

		// Any other calculation type, including an empty one, leaves the net compensation field
		// unchanged and still returns "Valid".
		return "Valid";
		} catch (Exception e) {
		consoleLogger.generateLog(
		"calculateNetCompensation  : " + consoleLogger.stackTraceToString(e),className, className );
		return "error";
		}
	}
	
	/**
	 * True for a null list, a list with no rows, or a null first row; a first row that exists but
	 * is empty counts as not empty.
	 */
	public boolean isEmptyResult(List< List < String >> result) {
        if (result == null || result.size() == 0|| result.get(0)== null) {
            return true;
        }
        return false;
    }

/**
 * Looks up the policy period and sum insured for this work item, then pro-rates depreciation by
 * how far into the period the loss fell. Example: a 365-day period with the loss 73 days after the
 * start gives prorate 0.2; sum insured 100000 at 10 percent gives 100000 × 10 × 0.2 / 100 =
 * 2000.00.
 */
public String depAmountCalculation(IFormReference iFormReference) {
	try {
		String Query;
		String WI_name = iFormReference.getObjGeneralData().getM_strProcessInstanceId();
		// The work item name is concatenated into the SQL text as is.
		Query = "SELECT Period_of_Insurance,Sum_Insured FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE wiName='" + WI_name + "'";
		consoleLogger.generateLog(Query,className, className );
		List< List < String >> result = iFormReference.getDataFromDB(Query);
		consoleLogger.generateLog(Integer.toString(result.size()),className, className );
		if(isEmptyResult(result) == false) {
			
			// Only the first row is used. The period text is split on "-" into start and end
			// dates, each parsed as dd/MM/yyyy; a period without a "-" makes dates[1] throw,
			// returning "error".
			String[] dates = result.get(0).get(0).split("-");
			String depreciation_percent = (String) iFormReference.getValue("Q_Total_Loss_depreciation_perc");
			String Date_of_Loss = (String) iFormReference.getValue("DateOfLoss");
			String policy_start_date = dates[0];
			String policy_end_date = dates[1];
			String sum_insured = result.get(0).get(1);
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            // Parse the three dates
            Date date_dateOfLoss = sdf.parse(Date_of_Loss);
            Date date_policy_start_date = sdf.parse(policy_start_date);
            Date date_policy_end_date = sdf.parse(policy_end_date);
            double prorate = 0;
            long numerator = 0;
            long denominator = 0;
         // Calculate the differences in days
            numerator = TimeUnit.DAYS.convert(Math.abs(date_dateOfLoss.getTime() - date_policy_start_date.getTime()), TimeUnit.MILLISECONDS) ;
            denominator = TimeUnit.DAYS.convert(Math.abs(date_policy_end_date.getTime() - date_policy_start_date.getTime()), TimeUnit.MILLISECONDS) ;
            // A zero-day period leaves prorate at 0, so the depreciation amount becomes 0 instead
            // of dividing by zero.
            if (denominator != 0) {
            	prorate = (Double.parseDouble(Long.toString(numerator)) / Double.parseDouble(Long.toString(denominator)));
            	
            }
            // Sum insured and the percentage are parsed without stripping commas; a comma, an
            // empty percentage or a null value throws and the method returns "error".
            double dep_amount = (Double.parseDouble(sum_insured) * (Double.parseDouble(depreciation_percent)) * prorate) / 100;
            
            // The prorate ratio, not a day count, is written to the days field, e.g. 0.20 for the
            // example above.
            iFormReference.setValue("Q_Total_Loss_Depreciation_Days",String.format("%.2f", prorate));
        	iFormReference.setValue("Q_Total_Loss_Depreciation_Amount",String.format("%.2f", dep_amount));
        	consoleLogger.generateLog("prorate set--" + prorate,className, className );
			consoleLogger.generateLog("depreciationAmount set--" + dep_amount,className, className );
		}

		
		// Returns lowercase "valid" whether or not a policy row was found; when none is found no
		// field is written.
		return "valid";
	} catch (Exception e) {
		consoleLogger.generateLog(
				"depAmountCalculation  : " + consoleLogger.stackTraceToString(e),className, className );
				return "error";
				}
				}
/**
 * Counts documents with exactly this name in the work item's document folder, joining the work
 * item's item index to the folder's content rows and their documents. Returns the strings "true",
 * "false" or "error", not a boolean.
 */
public String GenerateDocCheck(IFormReference iFormReference,String Docname) {
	try {
		String Query;
		String WI_name = iFormReference.getObjGeneralData().getM_strProcessInstanceId();
		// escape quotes so the document name stays a literal
		String safeDocname = Docname == null ? null : Docname.replace("'", "''");
		Query = "SELECT count(*) FROM NG_ADNIC_MC_EXT_TABLE a, PDBDocumentContent b ,  PDBDocument c   WHERE  a.WI_Name = '" + WI_name + "' AND a.Itemindex = b.ParentFolderIndex AND b.DocumentIndex = c.DocumentIndex and c.name='" + safeDocname + "'";
		consoleLogger.generateLog(Query,className, className );
		List< List < String >> result = iFormReference.getDataFromDB(Query);
		consoleLogger.generateLog("result"+result,className, className );
		
		// No rows at all counts as no matching document.
		if(result.isEmpty())	
			return "false";

		// The first column of the first row is parsed as the count; a count above zero means at
		// least one document with that name is attached.
		Integer count =  Integer.valueOf(result.get(0).get(0));
		if(count > 0) {  
			return "true";
		}else {
			return "false";
		}
		
	} catch (Exception e) {
		consoleLogger.generateLog(
				"GenerateDocCheck  : " + consoleLogger.stackTraceToString(e),className, className );
				return "error";
				}
				}

}
