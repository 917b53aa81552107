/*
 * Fills the recovery sections of a claim form for one work item: reads rows from database tables
 * keyed by the work-item name through getDataFromDB, writes them into form fields with setValue,
 * and shows or hides fields with setStyle. setDepreciationPer turns vehicle age into a
 * depreciation percentage and stores it in a form field. setrecoveryData reads that field back in
 * its repair branch, so setDepreciationPer must run first for that branch. setrecoveryData chains
 * several queries and returns at the first empty result, leaving later fields as they were. The
 * two fill methods copy first rows keyed by the process instance id, and calculateProrateRecovery
 * derives pro-rata depreciation and recoverable amounts from values already on the form.
 */
package com.garlevel.services;

import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Service whose methods each take the form reference as their only link to the form and database.
 * It keeps no per-call state between methods except the loggers; values pass from one method to
 * the next only through form fields.
 */
public class RecoverySubmission_Service extends CommonService{
	/**
	 * Writes progress messages, passing className as both the source and the method argument.
	 */
	CustomLogger consoleLogger=new CustomLogger();
	/**
	 * Runtime simple name of the class, so a subclass would log under its own name.
	 */
	public final String className=this.getClass().getSimpleName();
	CommonService cmnObj = new CommonService();
	/**
	 * Shared log4j logger, used for the error in setDepreciationPer and for the step-by-step trace
	 * in calculateProrateRecovery.
	 */
	static Logger logger = Logger.getLogger(RecoverySubmission_Service.class);
	
	/**
	 * Sets Q_Recoverable_Settlement_Depericiation_Per from the vehicle's age. The work-item name
	 * comes from the WI_Name field, or from arg when that field is an empty string.
	 */
	public void setDepreciationPer(IFormReference ifr,String arg ){
		consoleLogger.generateLog("inside Recovery Submission",className,className);
		try{
			String wiName;
			if(ifr.getValue("WI_Name").equals("")){
				wiName=arg;
			}
			else{
				wiName=(String) ifr.getValue("WI_Name");
			}
			// escape quotes for the SQL string literal
			if(wiName!=null){
				wiName=wiName.replace("'", "''");
			}
			String DepreciationPer="";
			// DATEDIFF with the d part counts whole days from the registration date to the
			// database server's current date.
			String query="SELECT DATEDIFF(d,Vehicle_Registration_Date,getdate()) AS difference FROM dbo.NG_OIC_VEHICLE_DETAILS WHERE wiName ='"+wiName+"'";
			List<List<String>> data=ifr.getDataFromDB(query);
			if (data==null || data.isEmpty()){
				return;
			}
			List<String> row=data.get(0);
			// Divides days by 30 to get an approximate age in months, as a fraction. Example: 400
			// days gives 13.33 months, which lands in the 12 to 24 band.
			float difference=Float.parseFloat(row.get(0))/30;
			// Bands are tested in order, so an age of exactly 12 months gives 0 and exactly 24
			// gives 15. Ages of 36 months or more, or negative ages, match no band and leave the
			// value empty. Example: 1080 days is 36.0 months and yields "".
			if(difference>= 0 && difference<= 12){
				DepreciationPer="0";
			}else if(difference>= 12 && difference <=24){
				DepreciationPer="15";
			}else if(difference>= 24 && difference< 36){
				DepreciationPer="30";
			}
			// Written even when empty, so an out-of-band age clears any earlier percentage on the
			// form.
			ifr.setValue("Q_Recoverable_Settlement_Depericiation_Per", DepreciationPer);
			consoleLogger.generateLog("DepreciationPer: "+DepreciationPer+"and :"+ifr.getValue("Q_Recoverable_Settlement_Depericiation_Per"),className,className);
		}
		catch (Exception e){
			// Any failure, such as a missing row value that cannot be parsed, is logged, and the
			// form keeps its previous percentage.
			logger.error("Error while setting depreciation percentage", e);
		}

	}
	/**
	 * Loads third-party, recovery and settlement values, then fills either the total-loss
	 * settlement or the repair settlement. Each query's empty result ends the method, so later
	 * sections stay unfilled. A missing total-loss row or expense row therefore also stops the
	 * repair branch. Parse errors here are not caught and reach the caller.
	 */
	public void setrecoveryData(IFormReference ifr,String arg){
		 
		String wiName;
		if(ifr.getValue("WI_Name").equals("")){
			wiName=arg;
		}
		else{
			wiName=(String) ifr.getValue("WI_Name");
		}
		// escape quotes for the SQL string literals
		if(wiName!=null){
			wiName=wiName.replace("'", "''");
		}
		// Running sum of all expense invoice amounts. It feeds both settlement branches.
		float invoiceAmount=0;
		// Row columns by index: 0 company, 1 policy, 2 claim number, 3 notification date, 4 name,
		// 5 mobile, 6 address, 7 plate, 8 make, 9 model, 10 year.
		String query="SELECT Insurance_Company_Name, Policy_Number, Third_Party_Claim_Number, Notification_to_TPI_Date,  Name, Mobile_Number, Address, Vehicle_Plate_Number, Make_of_the_Vehicle, Modle_of_the_Vehicle, Year_date FROM dbo.NG_OIC_ThirdPartyRecoveryDetai WHERE wiName ='"+wiName+"'";
		List<List<String>> data=ifr.getDataFromDB(query);
		if (data==null || data.isEmpty()){
			return;
		}
		List<String> row=data.get(0);
		ifr.setValue("Q_Third_Party_Details_Insurance_Company_Name", row.get(0));
		ifr.setValue("Q_Third_Party_Details_Policy_Number", row.get(1));
		ifr.setValue("Q_Third_Party_Details_Third_Party_Claim_Number", row.get(2));
		ifr.setValue("Q_Third_Party_Details_Notification_to_TPI_Date", row.get(3));
		ifr.setValue("Q_Third_Party_Details_Vehicle_Plate_Number", row.get(7));
		ifr.setValue("Q_Third_Party_Details_Make_of_the_Vehicle", row.get(8));
		ifr.setValue("Q_Third_Party_Details_Modle_of_the_Vehicle", row.get(9));
		ifr.setValue("Q_Third_Party_Details_Year", row.get(10));
		// Name, mobile and address are shown and filled only when the individual-recovery field is
		// exactly "true" (case-sensitive). Otherwise their visibility is left unchanged.
		if ( "true".equals(ifr.getValue("Q_Recovery_TPRecovDtl_IndiviRecov")))
		{
			ifr.setStyle("Q_Third_Party_Details_Name", "visible", "true");	
			ifr.setStyle("Q_Third_Party_Details_Mobile_Number", "visible", "true");
			ifr.setStyle("Q_Third_Party_Details_Address", "visible", "true");
			ifr.setValue("Q_Third_Party_Details_Name", row.get(4));
			ifr.setValue("Q_Third_Party_Details_Mobile_Number", row.get(5));
			ifr.setValue("Q_Third_Party_Details_Address", row.get(6));
		}
		// Only the first row is used. Column 9 is the total-loss flag that later picks the branch,
		// and column 10, the approval response, is written to the total-loss amount field.
		String query1="SELECT RecoveryCase, SendToRecovery, RepairRespTPI, RepairRespDate, RepairAmtApprov, LOURespTPI, LOURespDate, LOUAmtApprov, NumberOfDays, TotalLoss, TotalLossAppRes, ReasonOfRejection FROM NG_OIC_Recovery_RecovDtl WHERE WIName ='"+wiName+"'";
		List<List<String>> data1=ifr.getDataFromDB(query1);
		if (data1==null || data1.isEmpty()){
			return;
		}
		List<String> row1=data1.get(0);
		ifr.setValue("Q_Recovery_Recovery_Case", row1.get(0));
		ifr.setValue("Q_Recovery_Send_to_Recovery", row1.get(1));
		ifr.setValue("Q_Recovery_Total_Loss", row1.get(9));
		ifr.setValue("Q_Recovery_Total_Loss_Amount", row1.get(10));
		ifr.setValue("Q_Recovery_Response_from_TPI", row1.get(2));
		ifr.setValue("Q_Recovery_Response_Date_From_TPI", row1.get(3));
		ifr.setValue("Q_Recovery_Amount_Approved_By_TPI", row1.get(4));
		ifr.setValue("Q_Recovery_Reason_for_Rejection", row1.get(11));
		ifr.setValue("Q_Recovery_LOU_Response_from_TPI", row1.get(5));
		ifr.setValue("Q_Recovery_LOU_Response_Date_From_TPI", row1.get(6));
		ifr.setValue("Q_Recovery_LOU_Amount_Approved_By_TPI", row1.get(7));
		ifr.setValue("Q_Recovery_Number_of_Days", row1.get(8));
		// Columns: 1 calculation type, 2 sum insured, 3 excess, 4 additional excess, 5 net amount,
		// 6 agreed amount, 7 depreciation, 8 missing parts. The row is fetched before the branch,
		// so both branches need it.
		String query2="SELECT Total_Excess,  Total_Loss_Calculation_Type, SI_Amount, Excess_Amount, Additional_Excess_Amount, Net_Amount, Agreed_Amount, Depreciation_Amt, Missing_Parts_Amount FROM dbo.NG_OIC_Total_Loss WHERE winame ='"+wiName+"'";
		List<List<String>> data2=ifr.getDataFromDB(query2);
		if (data2==null || data2.isEmpty()){
			return;
		}
		List<String> row2=data2.get(0);
		
		// The join can return several grid rows per work item; all of them are summed below.
		String query3="SELECT a.Invoice_Amount FROM NG_OIC_EXPENSE_DETAILS_GRID a  LEFT JOIN NG_OIC_EXPENSE_DETAILS b ON a.ChildMapping =b.parentmapping WHERE b.winame ='"+wiName+"'";
		List<List<String>> data3=ifr.getDataFromDB(query3);
		if (data3==null || data3.isEmpty()){
			return;
		}
		List<String> row3=data3.get(0);
		for (int i = 0; i < data3.size(); i++) {
			// Example: invoice rows 100 and 250.5 give invoiceAmount 350.5. Each value must be
			// numeric text.
			invoiceAmount=Float.valueOf(data3.get(i).get(0))+invoiceAmount;
		}
		// A total-loss flag of "true" in any letter case selects the total-loss settlement and
		// hides frame41. Any other value selects the repair settlement and hides frame42.
		if(row1.get(9).equalsIgnoreCase("true")){	
			ifr.setStyle("frame41", "visible", "false");
			String query5="SELECT Actual_Salvage_amount FROM NG_OIC_SALVAGE_DETAILS WHERE wiName='"+wiName+"'";
			List<List<String>> data5=ifr.getDataFromDB(query5);
			if (data5==null || data5.isEmpty()){
				return;
			}
			List<String> row5=data5.get(0);
			String Salvage_Amount=row5.get(0);
			String query6="select responsibility FROM NG_OIC_CLAIM_DETAILS WHERE wiName ='"+wiName+"'";
			List<List<String>> data6=ifr.getDataFromDB(query6);
			if (data6==null || data6.isEmpty()){
				return;
			}
			List<String> row6=data6.get(0);
			// Splits on a literal dot to keep the whole-number part, so a responsibility of
			// "50.00" becomes "50".
			String[] arrSplit=row6.get(0).split("\\.");
			System.out.println(arrSplit[0]);
			String responsibility=arrSplit[0];
			// Sum Insured type: fills the sum-insured settlement fields and hides the market-value
			// ones. A calculation type matching neither name fills nothing further.
			if(row2.get(1).equalsIgnoreCase("Sum Insured")){ 
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Total_Loss_Calculation_Type", row2.get(1));
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Responsibility_Per", responsibility);
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_SI_Amount", row2.get(2));
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Depericiation_Amount", row2.get(7));
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Excess_Amount", row2.get(3));
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Additional_Excess_Amount", row2.get(4));
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Missing_Parts", row2.get(8));
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Net_Amount", row2.get(5));
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Total_Expense", String.valueOf(invoiceAmount));
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Salvage_Amount", Salvage_Amount);
				float NetRecoverableAmount=0;
				// Only a responsibility of exactly "50" halves the amount. Any other value
				// recovers the full amount. Example: net 10000, expenses 500, salvage 2000 gives
				// (10000 + 500 - 2000) / 2 = 4250.
				if(responsibility.equalsIgnoreCase("50")){
					NetRecoverableAmount=((Float.valueOf(row2.get(5))+invoiceAmount-Float.valueOf(Salvage_Amount))/2);
				}
				else{
					NetRecoverableAmount=(Float.valueOf(row2.get(5))+invoiceAmount-Float.valueOf(Salvage_Amount));
				}
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Net_Recoverable_Amount", String.valueOf(NetRecoverableAmount));
			
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_Market_value_SI_Amount", "visible", "false");
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_Market_value_Market_value", "visible", "false");
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_Market_value_Total_Expense", "visible", "false");
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_Market_value_Salvage_Amount", "visible", "false");
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_Market_value_Net_Recoverable_Amount", "visible", "false");
			}
			else if(row2.get(1).equalsIgnoreCase("Market Value")){
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Total_Loss_Calculation_Type", row2.get(1));
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Responsibility_Per", responsibility);
				
				String query4="SELECT Sum_Insured FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WIName ='"+wiName+"'";
				List<List<String>> data4=ifr.getDataFromDB(query4);
				if (data4==null || data4.isEmpty()){
					return;
				}
				List<String> row4=data4.get(0);
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Market_value_SI_Amount", row4.get(0));
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Market_value_Market_value", row2.get(6));
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Market_value_Total_Expense", String.valueOf(invoiceAmount));
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Market_value_Salvage_Amount", Salvage_Amount);
				float NetRecoverableAmount=0;
				if(responsibility.equalsIgnoreCase("50")){
					// The same formula as the sum-insured case, with the agreed amount in place of
					// the net amount. Example: agreed 12000, expenses 500, salvage 2000,
					// responsibility 50 gives 5250.
					NetRecoverableAmount=((Float.valueOf(row2.get(6))+invoiceAmount-Float.valueOf(Salvage_Amount))/2);
				}
				else{
					NetRecoverableAmount=(Float.valueOf(row2.get(6))+invoiceAmount-Float.valueOf(Salvage_Amount));
				}
				ifr.setValue("Q_Recoverable_Total_Loss_Settlement_Market_value_Net_Recoverable_Amount", String.valueOf(NetRecoverableAmount));
			
				// Hides the sum-insured settlement fields and their labels so only the
				// market-value set is visible.
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_Total_Expense", "visible", "false");
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_Salvage_Amount", "visible", "false");
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_Net_Recoverable_Amount", "visible", "false");
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_SI_Amount", "visible", "false");
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_Depericiation_Amount", "visible", "false");
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_Excess_Amount", "visible", "false");
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_Additional_Excess_Amount", "visible", "false");
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_Missing_Parts", "visible", "false");
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_Net_Amount", "visible", "false");
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_Total_Expense_label", "visible", "false");
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_Salvage_Amount_label", "visible", "false");
				ifr.setStyle("Q_Recoverable_Total_Loss_Settlement_Net_Recoverable_Amount_label", "visible", "false");
			}
			

		}
		else{
			// Repair settlement: takes the highest standard reserve across the reserve grid rows
			// as the repair amount.
			ifr.setStyle("frame42", "visible", "false");
			String query7="SELECT max(a.Std_Reserve) FROM NG_OIC_RESERVES_GRID a LEFT JOIN NG_OIC_RESERVE_DETAILS b ON a.ChildMapping = b.ParentMapping WHERE b.winame ='"+wiName+"'";
			List<List<String>> data7=ifr.getDataFromDB(query7);
			if (data7==null || data7.isEmpty()){
				return;
			}
			List<String> row7=data7.get(0);
			ifr.setValue("Q_Recoverable_Settlement_Repair_Amount", row7.get(0));
			// Integer.valueOf expects whole-number text, and the depreciation field must hold a
			// whole number too, as set by setDepreciationPer.
			int repairAmount = Integer.valueOf(row7.get(0));
			// Integer arithmetic truncates. Example: repair 1999 at 15 percent gives 29985 / 100 =
			// 299, so the net repair amount is 1700.
			int depreciationAmount= repairAmount * Integer.parseInt(String.valueOf(ifr.getValue("Q_Recoverable_Settlement_Depericiation_Per"))) / 100;
			ifr.setValue("Q_Recoverable_Settlement_Depericiation_Amount",  String.valueOf(depreciationAmount));
			int netAmount = repairAmount-depreciationAmount;
			ifr.setValue("Q_Recoverable_Settlement_Net_Repair_Amount",  String.valueOf(netAmount));
			ifr.setValue("Q_Recoverable_Settlement_Total_Expenses",  String.valueOf(invoiceAmount));
			// Adding the float invoice sum makes the total a float. Example: 1700 + 350.5 gives
			// "2050.5".
			ifr.setValue("Q_Recoverable_Settlement_Total_Recoverable_Amount",  String.valueOf(netAmount+invoiceAmount));
		}
	}
	
	/**
	 * Copies the first third-party recovery row into the TPRecovDetail fields, keyed by the
	 * process instance id rather than the WI_Name field. Fields are set only when a row exists, so
	 * with no row the form keeps its earlier values.
	 */
	public void fillThirdPartyRecoveryDetailsSection(IFormReference formObject){
		
		String wiName = formObject.getObjGeneralData().getM_strProcessInstanceId();
		// Form field ids, kept as locals so each setValue below names its target.
		String recoveryType ="Q_TPRecovDetail_Recovery_Type";
		String companyCode ="Q_TPRecovDetail_company_code";
		String insuranceCompanyName ="Q_TPRecovDetail_Insurance_Company_Name";
		String branch ="Q_TPRecovDetail_Branch";
		String policyNumber ="Q_TPRecovDetail_Policy_Number";
		String thirdPartyClaimNumber ="Q_TPRecovDetail_Third_Party_Recovery_Details";
		String notificationToTpiDate ="Q_TPRecovDetail_Notification_to_TPI_Date";
		String firstName ="Q_TPRecovDetail_First_Name";
		String lastName ="Q_TPRecovDetail_Last_Name";
		String mobileNumber ="Q_TPRecovDetail_Mobile_Number";
		String address ="Q_TPRecovDetail_Address";
		String vehiclePlateNumber ="Q_TPRecovDetail_Vehicle_Plate_Number";
		String make ="Q_TPRecovDetail_Make_of_the_Vehicle";
		String model ="Q_TPRecovDetail_Model_of_the_Vehicle";
		String year ="Q_TPRecovDetail_Year";
		String chassisNumber ="Q_TPRecovDetail_chasis_number";
		String expectedRecovery ="Q_TPRecovDetail_expected_rcvry";
		String outstandingRecovery ="Q_TPRecovDetail_outstanding_recovry";
		String ccEmail="Q_TPRecovDetail_CC_Email";
		String query="SELECT InsCompanyName, PolicyNo, TPClaimNo, NotifTPIDate, IndiviRecov, Name, MobileNo, Address, VehPlateNo, Make, Modle, ManufYear, InsertionOrderID, WIName, year_date, Model_of_the_Vehicle, COMPANY_CODE, OUTSTNDING_RECOVERY, XPECTED_RECOVERY, CHASIS_NUMBER, Recovery_type, Company_Branch, First_name, Last_name, CC_EMAIL FROM dbo.NG_ADNIC_Recovery_TPRecovDtl WHERE WIName = '"+wiName+"'";
		List<List<String>> res = formObject.getDataFromDB(query);
		consoleLogger.generateLog(query,className,className);
		/*
		 * 0-InsCompanyName,1-PolicyNo,2-TPClaimNo,3-NotifTPIDate,4-IndiviRecov,5-Name,6-MobileNo,7-Address,8-VehPlateNo
		 * 9-Make,10-Modle,11-ManufYear,12-InsertionOrderID,13-WIName,14-year_date,15-Model_of_the_Vehicle,16-COMPANY_CODE
		 * 17-OUTSTNDING_RECOVERY,18-XPECTED_RECOVERY,19-CHASIS_NUMBER,20-Receovery Type,21-Company branch,22-First Name,23-Last Name,24-CC Email
		 * */
		if(!isEmptyResult(res)) {
			// Of the 25 selected columns, IndiviRecov, Name, InsertionOrderID, WIName, year_date
			// and the second model column are read but not copied. The name comes from the
			// separate first-name and last-name columns.
			formObject.setValue(companyCode, res.get(0).get(16));
			formObject.setValue(insuranceCompanyName, res.get(0).get(0));
			formObject.setValue(branch, res.get(0).get(21));
			formObject.setValue(policyNumber, res.get(0).get(1));
			formObject.setValue(thirdPartyClaimNumber, res.get(0).get(2));
			formObject.setValue(notificationToTpiDate, res.get(0).get(3));
			formObject.setValue(firstName, res.get(0).get(22));
			formObject.setValue(lastName, res.get(0).get(23));
			formObject.setValue(mobileNumber, res.get(0).get(6));
			formObject.setValue(address, res.get(0).get(7));
			formObject.setValue(vehiclePlateNumber, res.get(0).get(8));
			formObject.setValue(make, res.get(0).get(9));
			formObject.setValue(model, res.get(0).get(10));
			formObject.setValue(year, res.get(0).get(11));
			formObject.setValue(chassisNumber, res.get(0).get(19));
			formObject.setValue(expectedRecovery, res.get(0).get(18));
			formObject.setValue(outstandingRecovery, res.get(0).get(17));
			formObject.setValue(ccEmail, res.get(0).get(24));
		}
		
		// The recovery type comes from the extension table in a separate lookup and is set only
		// when that table has a row.
		String query2="SELECT CH_Recovery_type FROM dbo.NG_ADNIC_MC_EXT_TABLE WHERE WI_Name = '"+wiName+"' ";
		List<List<String>> result= formObject.getDataFromDB(query2);
		consoleLogger.generateLog(query2,className,className);
		if(!isEmptyResult(result)) {
			formObject.setValue(recoveryType, result.get(0).get(0));
		}
	}
	
	/**
	 * Fills the Recovery section from two sources keyed by the process instance id. Amounts, dates
	 * and notes come from the recovery-details row, and the response and rejection values come
	 * from the extension table. Each source is written only when it returns a row.
	 */
	public void fillRecoverySection(IFormReference formObject) {
		
		String wiName =formObject.getObjGeneralData().getM_strProcessInstanceId();
		String legalAction ="Q_Recovery_Legal_Action";
		String totalLossRecovery ="Q_Recovery_Total_Loss"; 
		String totalLossApprovalResponse ="Q_Recovery_Total_Loss_Approval_Response";
		String responseFromTpi ="Q_Recovery_Response_from_TPI";
		String responseDateFromTpi ="Q_Recovery_Response_Date_From_TPI";
		String amountApprovedByTpi ="Q_Recovery_Amount_Approved_By_TPI";
		String reasonForRejection ="Q_Recovery_Reason_for_Rejection";
		String louResponseFromTpi ="Q_Recovery_LOU_Response_from_TPI";
		String louAmountApprovedByTpi ="Q_Recovery_LOU_Amount_Approved_By_TPI";
		String numberOfDays ="Q_Recovery_Number_of_Days";
		String louReasonForRejection ="Q_Recovery_LOU_Reason_for_Rejection";
		String netAmount ="Q_Recovery_Net_Amount";
		String tpClaimNumber ="Q_Recovery_TPI_Claim_Number";
		String notes ="Q_Recovery_TPI_Notes";
		
		String query = "SELECT InsertionOrderID, WIName, RecoveryCase, SendToRecovery, RepairRespTPI, RepairRespDate, RepairAmtApprov, LOURespTPI, LOURespDate, LOUAmtApprov, NumberOfDays, AmtApprovedByADNIC, TotalLoss, TotalLossAppRes, ReasonOfRejection, Legal_Action, Dispute, NoOfDays, LOUReasonForRejection, TPI_NOTES, TPI_Claim_no FROM dbo.NG_ADNIC_Recovery_RecovDtl WHERE WIName = '"+wiName+"'";
		List<List<String>> res = formObject.getDataFromDB(query);
		consoleLogger.generateLog(query,className,className);
		/*
		 * 0-InsertionOrderID,1-WIName,2-RecoveryCase,3-SendToRecovery,4-RepairRespTPI,5-RepairRespDate,6-RepairAmtApprov
		 * 7-LOURespTPI,8-LOURespDate,9-LOUAmtApprov,10-NumberOfDays,11-AmtApprovedByADNIC,
		 * 12-TotalLoss,13-TotalLossAppRes,14-ReasonOfRejection,15-Legal_Action,16-Dispute,17-NoOfDays
		 * 18-LOUReasonForRejection,19-TPI_NOTES,20-TPI_Claim_no
		 * */
		if(!isEmptyResult(res)) {
			// Uses columns 15, 12, 5, 6, 9, 10, 11, 20 and 19. The TPI response and rejection
			// columns selected here are not used; those fields are filled from the second query.
			formObject.setValue(legalAction, res.get(0).get(15));
			formObject.setValue(totalLossRecovery, res.get(0).get(12));
			formObject.setValue(responseDateFromTpi, res.get(0).get(5));
			formObject.setValue(amountApprovedByTpi, res.get(0).get(6));
			formObject.setValue(louAmountApprovedByTpi, res.get(0).get(9));
			formObject.setValue(numberOfDays, res.get(0).get(10));
			// The net-amount field takes column 11, the amount-approved column, not a computed
			// value.
			formObject.setValue(netAmount, res.get(0).get(11));
			formObject.setValue(tpClaimNumber, res.get(0).get(20));
			formObject.setValue(notes, res.get(0).get(19));
		}
		
		// Columns in order: total-loss approval, TPI response, rejection reason, LOU response, LOU
		// rejection reason.
		String query2="SELECT Recovery_Total_Loss_Approval,Recovery_Response_From_TPI,Recovery_Reason_For_Rejection,LOU_TPI_Response,LOU_Recov_reject_reason FROM dbo.NG_ADNIC_MC_EXT_TABLE WHERE WI_Name = '"+wiName+"' ";
		List<List<String>> result= formObject.getDataFromDB(query2);
		consoleLogger.generateLog(query2,className,className);
		if(!isEmptyResult(result)) {
			formObject.setValue(totalLossApprovalResponse, result.get(0).get(0));
			formObject.setValue(responseFromTpi, result.get(0).get(1));
			formObject.setValue(reasonForRejection, result.get(0).get(2));
			formObject.setValue(louResponseFromTpi, result.get(0).get(3));
			formObject.setValue(louReasonForRejection, result.get(0).get(4));
		}
	}
	
	
	/**
	 * Returns true for a null list, no rows, or a null first row. A first row with no columns
	 * counts as non-empty, so callers still depend on the column count.
	 */
	public boolean isEmptyResult(List<List<String>> result){
		if (result == null || result.size() == 0 ||result.get(0) == null ) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Computes the pro-rata depreciation and the total-loss recoverable amount from the policy
	 * period, the loss date and values already on the form. Every exception, including parse
	 * failures, is caught and logged at info level. Fields set before a failure keep their new
	 * values, and later fields keep their old ones.
	 */
	@SuppressWarnings({ "deprecation", "unchecked", "unused" }) 
	public void calculateProrateRecovery(IFormReference formObject) throws ParseException {
	//======================================= calculate_Pro_rate_Depreciation
		try {
			String wiName =formObject.getObjGeneralData().getM_strProcessInstanceId();
			
			// Takes only the first row, so a missing policy row ends the method through the catch
			// below.
			String query ="SELECT Period_of_Insurance,Sum_Insured FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE wiName='"+wiName+"'";
			logger.info(query);
			List<List<String>> result = formObject.getDataFromDB(query);
			logger.info(Integer.toString(result.size()));
			// Period_of_Insurance is expected to be two dd/MM/yyyy dates joined by one hyphen,
			// with inception first and expiry second.
			String[] dates = result.get(0).get(0).split("-");
			logger.info("dates "+dates);
			String policyInceptionDate = dates[0];
			logger.info("policyInceptionDate "+policyInceptionDate);
			String policyExpiryDate= dates[1];
			logger.info("policyExpiryDate "+policyExpiryDate);
			// Normally filled by setrecoveryData's sum-insured branch. An empty value becomes "0".
			String sumInsured =(String)formObject.getValue("Q_Recoverable_Total_Loss_Settlement_SI_Amount");
			if(sumInsured.equals("")) {
				sumInsured ="0";
			}
			logger.info("sumInsured "+sumInsured);
			String depreciationPercent = (String)formObject.getValue("Q_Recoverable_Total_Loss_Settlement_depreciation_perc");
			if("".equals(depreciationPercent)) {
				depreciationPercent ="0";
			}
			logger.info("depreciationPercent "+depreciationPercent);
			// The loss date must use the same dd/MM/yyyy pattern as the policy dates, or parse
			// throws.
			String dateOfLoss = (String)formObject.getValue("DateOfLoss");
			logger.info("dateOfLoss "+dateOfLoss);
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			double prorate = 0;
			logger.info("prorate "+prorate);
			 
			// Days from inception to loss. Math.abs makes a loss before inception count as a
			// positive gap, and the conversion drops any partial day.
			long numerator = TimeUnit.DAYS.convert(Math.abs(sdf.parse(dateOfLoss).getTime() - sdf.parse(policyInceptionDate).getTime()), TimeUnit.MILLISECONDS);
			logger.info("numerator "+numerator);

			long denominator = TimeUnit.DAYS.convert(Math.abs(sdf.parse(policyExpiryDate).getTime() - sdf.parse(policyInceptionDate).getTime()), TimeUnit.MILLISECONDS);
			logger.info("denominator "+denominator);
			String p_prorate1 = Long.toString(denominator);
			if(denominator != 0) {
				 // The ratio is rounded to two decimals. Example: 100 of 365 days gives 0.27397,
				 // then 27.397, rounded to 27, then 0.27.
				 prorate = Math.round((Double.parseDouble(Double.toString(numerator))  / Double.parseDouble(Double.toString(denominator)) *100))/100.0;
				 
			}else {
				// With a zero-length policy the ratio stays 0, so the depreciation amount below is
				// 0.
				logger.error("DIVIDE BY ZERO");
			}
			
			logger.info("prorate "+prorate);
			
			// Sum insured times percentage times ratio, over 100, rounded to cents. Example: 50000
			// at 20 percent with ratio 0.27 gives 2700.0.
			double depreciationAmount_long = Math.round((Double.parseDouble(sumInsured)*Double.parseDouble(depreciationPercent)*prorate/100)*100)/100.0;
			logger.info("depreciationAmount_long "+depreciationAmount_long);
			String amount_depreciationAmount = Double.toString(depreciationAmount_long);
			String p_prorate = Double.toString(prorate);
			
			logger.info("dates "+dates); 
			logger.info("policyInceptionDate "+policyInceptionDate);
			logger.info("policyExpiryDate "+policyExpiryDate);
			logger.info("sumInsured "+sumInsured);
			logger.info("depreciationPercent "+depreciationPercent);
			logger.info("dateOfLoss "+dateOfLoss);
			logger.info("prorate "+prorate);
			logger.info("depreciationAmount_long "+depreciationAmount_long);
			// This field receives the ratio itself, for example "0.27", not a day count.
			formObject.setValue("Q_Recoverable_Total_Loss_Settlement_depreciation_days", p_prorate);
			// Replaces any depreciation amount that setrecoveryData copied from the total-loss
			// table.
			formObject.setValue("Q_Recoverable_Total_Loss_Settlement_Depericiation_Amount", amount_depreciationAmount);
			
			 
			// All four deductible fields must hold numeric text. An empty one fails to parse, and
			// the catch leaves the compensation fields unchanged.
			String deductables= (String)formObject.getValue("Q_Recoverable_Total_Loss_Settlement_Deductible");
			String ageDeductables =(String)formObject.getValue("Q_Recoverable_Total_Loss_Settlement_Age_deductible");
			String offRoadDeductables =(String)formObject.getValue("Q_Recoverable_Total_Loss_Settlement_off_road_deduct");
			String additionalRoadDeductables =(String)formObject.getValue("Q_Recoverable_Total_Loss_Settlement_additional_deduct");
			String marketValue =(String)formObject.getValue("Q_Recoverable_Total_Loss_Settlement_market_value");
			String totalLossCalculationType = (String)formObject.getValue("Q_Recoverable_Total_Loss_Settlement_Total_Loss_Calculation_Type");
		
			double totalRecoverableAmount=0.0;
			String salvageAmount = (String) formObject.getValue("Q_Recoverable_Total_Loss_Settlement_Salvage_Amount");
			String totalExpenses = (String)formObject.getValue("Q_Recoverable_Total_Loss_Settlement_Market_value_Total_Expense");
			
			double netCompensation=0.0;
			logger.info("deductables "+deductables);
			logger.info("ageDeductables "+ageDeductables);
			logger.info("offRoadDeductables "+offRoadDeductables);
			logger.info("additionalRoadDeductables "+additionalRoadDeductables);
			logger.info("marketValue "+marketValue);
			logger.info("totalLossCalculationType "+totalLossCalculationType);
			logger.info("totalRecoverableAmount "+totalRecoverableAmount);
			logger.info("salvageAmount "+salvageAmount);
			logger.info("totalExpenses "+totalExpenses);
			// The Sum Insured type subtracts the four deductibles and the depreciation from the
			// sum insured. Any other type subtracts only the deductibles from the market value.
			// Example: 50000 - 1000 - 0 - 0 - 0 - 2700 = 46300.
			if(totalLossCalculationType.equalsIgnoreCase("Sum Insured")) {
				 netCompensation =  Math.round((Double.parseDouble(sumInsured)-Double.parseDouble(deductables)-Double.parseDouble(ageDeductables)-Double.parseDouble(offRoadDeductables)-Double.parseDouble(additionalRoadDeductables)-Double.parseDouble(amount_depreciationAmount))*100)/100.0;
			}
			else {
				netCompensation =  Math.round((Double.parseDouble(marketValue)-Double.parseDouble(deductables)-Double.parseDouble(ageDeductables)-Double.parseDouble(offRoadDeductables)-Double.parseDouble(additionalRoadDeductables))*100)/100.0;
			}
			// Salvage is read from the sum-insured section field and expenses from the
			// market-value section field, whichever type applies. Example: 46300 - 8000 + 350.5 =
			// 38650.5.
			totalRecoverableAmount= Math.round((netCompensation-Double.parseDouble(salvageAmount)+Double.parseDouble(totalExpenses))*100)/100.0;
			// Rounds to cents a second time, which leaves an already rounded value unchanged.
			totalRecoverableAmount= Math.round((totalRecoverableAmount*100))/100.0;
			
			logger.info("deductables "+deductables);
			logger.info("ageDeductables "+ageDeductables);
			logger.info("offRoadDeductables "+offRoadDeductables);
			logger.info("additionalRoadDeductables "+additionalRoadDeductables);
			logger.info("marketValue "+marketValue);
			logger.info("totalLossCalculationType "+totalLossCalculationType);
			logger.info("totalRecoverableAmount "+totalRecoverableAmount);
			logger.info("salvageAmount "+salvageAmount);
			logger.info("totalExpenses "+totalExpenses);
			logger.info("netCompensation "+netCompensation);
			formObject.setValue("Q_Recoverable_Total_Loss_Settlement_net_compensation", Double.toString(netCompensation));
			formObject.setValue("Q_Recoverable_Total_Loss_Settlement_total_recv_amnt", Double.toString(totalRecoverableAmount));
		}
		catch(Exception e) {
			// Failures are logged at info level with the stack trace and are not thrown on to the
			// caller.
			logger.info("error ", e);
		}
		
	}
	
}
