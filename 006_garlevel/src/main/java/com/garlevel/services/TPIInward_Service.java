/*
 * Fills form fields for the current work item from database rows and works out a total-loss
 * settlement from policy dates and form amounts. Each method reads the work item's process
 * instance id from the form and uses it in the WHERE clause of its queries. fillTpiNotification
 * and fillTpiApproval copy columns from the first returned row into form fields by position, and
 * isEmptyResult decides whether there is a row to copy. calculateProrateTPI reads the policy
 * period from the database and the amounts from the form, then writes the policy days, prorate,
 * depreciation, net compensation and net payable back to the form.
 */
package com.garlevel.services;

import com.garlevel.iforms.custom.IFormReference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class TPIInward_Service extends CommonService {
	
	/**
	 * Only calculateProrateTPI writes to this logger; fillTpiApproval logs through consoleLogger
	 * instead.
	 */
	static Logger logger = Logger.getLogger(TPIInward_Service.class);
	
	/**
	 * Copies one row of NG_ADNIC_TPI_DETAILS for this work item into the Q_TPI_DETAILS_* fields;
	 * when there are no rows, no field is changed, and only the first row is used when there are
	 * several.
	 */
	public void fillTpiNotification(IFormReference formObject){
		String wiName=formObject.getObjGeneralData().getM_strProcessInstanceId();
		
		// Ids of the form fields that receive the row's values; each id is paired with a column
		// index in the setValue calls below.
		String TPINotificationReceived="Q_TPI_DETAILS_Claim_Notification_Received";
		String notificationDate="Q_TPI_DETAILS_Notification_Date";
		String RentACarNotificationReceived="Q_TPI_DETAILS_Rent_A_Car_Notification_Received";
		String TPIFinalDocument="Q_TPI_DETAILS_Claim_Final_Document_Received";
		String TPIRepairerType="Q_TPI_DETAILS_Repairer_Type_msg";
		
		String TPICode="Q_TPI_DETAILS_Company_code";
		String TPICompanyName="Q_TPI_DETAILS_Company_Name";
		String TPICompanyBranch="Q_TPI_DETAILS_account_branch";
		String TPICompanyEmail="Q_TPI_DETAILS_Company_EMail_Id";
		
		String TPIClaimNo="Q_TPI_DETAILS_Claim_No";
		String TPIPolicyNo="Q_TPI_DETAILS_Policy_No";
		String InsuredName="Q_TPI_DETAILS_Insured_Name";
		String SumInsured="Q_TPI_DETAILS_Sum_Insured";
		String PolicyInceptionDate="Q_TPI_DETAILS_Policy_Inception_Date";
		String PolicyExpiryDate="Q_TPI_DETAILS_Policy_Expiry_Date";
		String PolicyDepreciation="Q_TPI_DETAILS_Policy_Depreciation";
		String VehicleLocation="Q_TPI_DETAILS_Vehicle_Location";
		
		String TPIEstimatedAmount="Q_TPI_DETAILS_TPI_Estimated_Amount";
		String TPIDepreciationPercentage="Q_TPI_DETAILS_Depreciation_Percentage";
		String TPIApprovedAmount="Q_TPI_DETAILS_ADNIC_Approved_amount";
		
		   // The setValue calls read columns by index, so this SELECT list fixes their meaning;
		   // for example 2 is Claim_Notification_Received, 20 is TPI_Estimated_Amount and 26 is
		   // ADNIC_Approved_amount. Adding or moving a column shifts every later index.
		   String query="SELECT wiName, Claim_Above_Notification_Threshold, Claim_Notification_Received, "+ 
	               "Notification_Date, Rent_A_Car_Notification_Received, Claim_Final_Document_Received, "+ 
	               "Repairer_Type, Claim_Type, Company_Name, Company_EMail_Id, "+
	               "Claim_No, Policy_No, Insured_Name, Sum_Insured, Policy_Inception_Date, "+
	               "Policy_Expiry_Date, Policy_Depreciation, Vehicle_Location, "+ 
	               "Vehicle_Registration_No, Chassis_No, TPI_Estimated_Amount, TPI_Claim_Amount, "+
	               "Documents_Arranged, insertionOrderId, Depreciation_Percentage, Depreciation_Amt, "+ 
	               "ADNIC_Approved_amount, Repairer_Condition, Surveyor, RepairerName, "+ 
	               "CODE, COMPANY_CODE, Policy_Type, ACCOUNT_BRANCH "
	               + "FROM dbo.NG_ADNIC_TPI_DETAILS "
	               + "WHERE WIName = '" + wiName + "'";
				
		   // The result is a list of rows, each a list of column values as strings, in SELECT
		   // order.
		   List<List<String>> res=formObject.getDataFromDB(query);
	       if (!isEmptyResult(res)) 
	       { 

	          formObject.setValue(TPINotificationReceived,res.get(0).get(2));
	          formObject.setValue(notificationDate,res.get(0).get(3));
	          formObject.setValue(RentACarNotificationReceived,res.get(0).get(4));
	          formObject.setValue(TPIFinalDocument,res.get(0).get(5));
	          formObject.setValue(TPIRepairerType,res.get(0).get(6));
	          
	          // Index 31 is COMPANY_CODE and 33 is ACCOUNT_BRANCH; the CODE column at index 30 is
	          // not copied.
	          formObject.setValue(TPICode,res.get(0).get(31));
	          formObject.setValue(TPICompanyName,res.get(0).get(8));
	          formObject.setValue(TPICompanyBranch,res.get(0).get(33));
	          formObject.setValue(TPICompanyEmail,res.get(0).get(9));
	          
	          
	          
	          formObject.setValue(TPIPolicyNo,res.get(0).get(11));
	          formObject.setValue(TPIClaimNo,res.get(0).get(10));
	          formObject.setValue(InsuredName,res.get(0).get(12));
	          formObject.setValue(SumInsured,res.get(0).get(13));
	          formObject.setValue(PolicyInceptionDate,res.get(0).get(14));
	          formObject.setValue(PolicyExpiryDate,res.get(0).get(15));
	          formObject.setValue(PolicyDepreciation,res.get(0).get(16));
	          formObject.setValue(VehicleLocation,res.get(0).get(17));
	          
	          
	          formObject.setValue(TPIEstimatedAmount,res.get(0).get(20));
	          formObject.setValue(TPIDepreciationPercentage,res.get(0).get(24));
	          formObject.setValue(TPIApprovedAmount,res.get(0).get(26));
	          
	          
	          
	          }
	}
	/**
	 * Fills the approval fields from two independent queries; each block runs only if its own
	 * query returns a row, so one set of fields can be filled while the other stays as it was.
	 */
	public void fillTpiApproval (IFormReference formObject){
		String wiName=formObject.getObjGeneralData().getM_strProcessInstanceId();
		
		String TpiApprovalLegalDispute="Q_Inward_TPIRecovDtl_LegalDispute";
		String TpiApprovalTotalLoss="Q_Inward_TPIRecovDtl_Total_Loss";
		String TotalLossResponseToTPi="Q_Inward_TPIRecovDtl_Total_Loss_Approval_Response";
		
		String TpiApprovalResponseToTpi="Q_Inward_TPIRecovDtl_RepairRespTPI";
		String TpiApprovalResponseDateToTpi="Q_Inward_TPIRecovDtl_Repair_Resp_Date";
		String TpiApprovalAmmountApprovedForTpi="Q_Inward_TPIRecovDtl_RepairAmtApprov";
		String TpiApprovalReasonForRejection="Q_Inward_TPIRecovDtl_Reason_for_Rejection";
		
		String TpiApprovalLouResponseToTpi="Q_Inward_TPIRecovDtl_LOURespTPI";
		String TpiApprovalLouResponseDateToTpi="Q_Inward_TPIRecovDtl_LOURespDate";
		String TpiApprovalLouAmmountApprovedForTpi="Q_Inward_TPIRecovDtl_LOUAmtApprov";
		String TpiApprovalLouNumberOfDays="Q_Inward_TPIRecovDtl_LOUNoDays";
		String TpiApprovalLouReasonForRejection="Q_Inward_TPIRecovDtl_ReasonForRejection1";
		
		String TpiApprovalRemarksToTpi="Q_Inward_TPIRecovDtl_TPI_remarks";
	
	// Column indices used below: 4 RepairRespDate, 5 RepairAmtApprov, 6 to 9 the LOU columns, 13
	// Total_loss, 16 ReasonForRejection1, 17 Legal_Dispute, 18 TPI_REMARKS. RepairRespTPI,
	// ReasonForRejection and TotalLossApprovalResponse are selected but those fields are filled
	// from the second query instead.
	String queryTPIApprovalDtl="SELECT RecovCase, SendtoRecovery, NotifTPIDate, RepairRespTPI,"+
			" RepairRespDate, RepairAmtApprov, LOURespTPI,"+  
			" LOURespDate, LOUAmtApprov, LOUNoDays, InsertionOrderID,"+ 
			" WIName, InsuranceCompany, Total_loss, ReasonForRejection,"+
			" TotalLossApprovalResponse, ReasonForRejection1,"+
			" Legal_Dispute, TPI_REMARKS, Company_code, Company_Branch, Market_value, TPI_Salvage_amount, Depreciation,"+
			" Depreciation_amount, Net_amount, TPI_Claim_no"+ 
			" FROM dbo.NG_ADNIC_Inward_TPIApprovDtl"+
			" WHERE WIName = '" + wiName + "'";
    
	List<List<String>> res=formObject.getDataFromDB(queryTPIApprovalDtl);
    if (!isEmptyResult(res)) 
    { 

      formObject.setValue(TpiApprovalLegalDispute,res.get(0).get(17));
      formObject.setValue(TpiApprovalTotalLoss,res.get(0).get(13));      
     
      formObject.setValue(TpiApprovalResponseDateToTpi,res.get(0).get(4));
      formObject.setValue(TpiApprovalAmmountApprovedForTpi,res.get(0).get(5));
      
      formObject.setValue(TpiApprovalLouResponseToTpi,res.get(0).get(6));
      formObject.setValue(TpiApprovalLouResponseDateToTpi,res.get(0).get(7));
      formObject.setValue(TpiApprovalLouAmmountApprovedForTpi,res.get(0).get(8));
      formObject.setValue(TpiApprovalLouNumberOfDays,res.get(0).get(9));
      formObject.setValue(TpiApprovalLouReasonForRejection,res.get(0).get(16));
      
      formObject.setValue(TpiApprovalRemarksToTpi,res.get(0).get(18));      
      }
    // Supplies the total-loss approval response, the repair rejection reason and the repair
    // response to TPI, at indices 0, 1 and 2; this runs after the first block, so these values are
    // the last written to those fields.
    String queryTPIApprovalList="SELECT TPI_Total_Loss_Approval,TPI_Reason_For_Rejection,TPI_Response_TO_TPI"+
    		" FROM dbo.NG_ADNIC_MC_EXT_TABLE "+
    		"WHERE WI_Name = '"+wiName+"' ";
    List<List<String>> result=formObject.getDataFromDB(queryTPIApprovalList);
    // Records the query text through consoleLogger, passing this.className in both name arguments.
    consoleLogger.generateLog(queryTPIApprovalList, this.className, this.className);
    if (!isEmptyResult(result))
    {
    	formObject.setValue(TotalLossResponseToTPi,result.get(0).get(0));
    	formObject.setValue(TpiApprovalReasonForRejection,result.get(0).get(1));
    	formObject.setValue(TpiApprovalResponseToTpi,result.get(0).get(2));
    }
    
	}
	/**
	 * Returns true for a null list, a list with no rows, or a null first row, which is what the
	 * callers need before calling res.get(0).
	 */
	public boolean isEmptyResult(List<List<String>> result) {
		if (result == null || result.size() == 0 || result.get(0) == null) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Calculates the prorated depreciation and payable amounts for a total-loss settlement. Every
	 * exception is caught below and only logged, so the caller never receives the declared
	 * ParseException. A failure partway leaves earlier setValue writes in place and skips the
	 * later ones.
	 */
	public void calculateProrateTPI(IFormReference formObject)throws ParseException{
	 try
	 {
		     String wiName=formObject.getObjGeneralData().getM_strProcessInstanceId();
		     // Only the first row is used; if there is none, result.get(0) throws and the catch
		     // ends the method before any field is written.
		     String query="SELECT Period_of_Insurance,Sum_Insured FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE wiName='"+wiName+"'";
		     logger.info(query);
		     List <List<String>> result= formObject.getDataFromDB(query);
		     logger.info(Integer.toString(result.size()));
		     
		     // Period_of_Insurance holds "inceptionDate-expiryDate"
		     String[] dates=result.get(0).get(0).split("-");
		     logger.info("dates "+dates);
		     // Splitting on every hyphen works only when each date is written as dd/MM/yyyy with
		     // slashes; a date containing hyphens would produce more pieces, and dates[1] would no
		     // longer be the expiry date.
		     String policyInceptionDate=dates[0];
		     logger.info("policyInceptionDate "+policyInceptionDate);
		     String policyExpiryDate=dates[1];
		     logger.info("policyExpiryDate "+policyExpiryDate);
		     // The sum insured comes from the form field, not from the Sum_Insured column selected
		     // above; an empty field counts as 0.
		     String sumInsured=(String) formObject.getValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_SI_Amount");
		     if(sumInsured.equals(""))
		    	 	sumInsured="0";
		     logger.info("sumInsured "+sumInsured);
		     
		     String depreciationPercent=(String) formObject.getValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_Depreciation_Per");
		     // An empty depreciation percentage counts as 0, so depreciation becomes 0.
		     if("".equals(depreciationPercent))
	    	 	depreciationPercent="0";
		     logger.info("depreciationPercent "+depreciationPercent);
		     String dateOfLoss=(String) formObject.getValue("DateOfLoss");
		     logger.info("dateOfLoss "+dateOfLoss);
		     SimpleDateFormat formatPattern=new SimpleDateFormat("dd/MM/yyyy");
		     double prorate = 0.0;
		     logger.info("prorate "+prorate);
		     // Whole days between the date of loss and inception. Math.abs makes the order of the
		     // dates irrelevant, and TimeUnit.convert truncates, so a partial day is dropped.
		     long numerator = TimeUnit.DAYS.convert(Math.abs(formatPattern.parse(dateOfLoss).getTime() - formatPattern.parse(policyInceptionDate).getTime()),TimeUnit.MILLISECONDS);
		     logger.info("numerator "+numerator);
		     
		     long denominator=TimeUnit.DAYS.convert(Math.abs(formatPattern.parse(policyExpiryDate).getTime() - formatPattern.parse(policyInceptionDate).getTime()),TimeUnit.MILLISECONDS);
		     logger.info("denominator "+denominator);
		     String days_policyDays=Long.toString(denominator);
		     // Prorate is elapsed days over policy days, rounded to two decimals; for example, 100
		     // over 365 gives 0.27397, which rounds to 0.27. When the policy has 0 days, prorate
		     // stays 0.0, so the depreciation amount is 0.
		     if(denominator !=0) {
		    	 prorate=Math.round((Double.parseDouble(Double.toString(numerator))/Double.parseDouble(Double.toString(denominator)))*100)/100.0;
		     }
		     else {
		            logger.error("DIVIDE BY ZERO");
		     }
		     logger.info("prorate "+prorate);
		     
		     
		     // Depreciation is sumInsured times percent times prorate, divided by 100 and rounded
		     // to cents; for example, 50000 × 10 × 0.27 / 100 gives 1350.0.
		     double depreciationAmount_long=Math.round((Double.parseDouble(sumInsured)*Double.parseDouble(depreciationPercent)*prorate)/(double)100*100)/100.0;
		     logger.info("depreciationAmount_long "+depreciationAmount_long);
		     String amount_depreciationAmount=Double.toString(depreciationAmount_long);
		     String p_prorate=Double.toString(prorate);
		     logger.info("dates "+dates);
		     logger.info("policyInceptionDate "+policyInceptionDate);
		     logger.info("policyExpiryDate "+policyExpiryDate);
		     logger.info("sumInsured "+sumInsured);
		     logger.info("depreciationPercent "+depreciationPercent);
		     logger.info("dateOfLoss "+dateOfLoss);
		     logger.info("prorate "+prorate);
		     logger.info("depreciationAmount_long "+depreciationAmount_long);
		     
		     // These three fields are written before any deductible is parsed, so they keep their
		     // new values even if the later arithmetic fails; the depreciation_days field receives
		     // the prorate ratio, not a day count.
		     formObject.setValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_Policy_Days",days_policyDays);
		     formObject.setValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_depreciation_days",p_prorate);
		     formObject.setValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_Depreciation_Amount",amount_depreciationAmount);
		        
		     String deductables=(String) formObject.getValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_Deductible");
		     String ageDeductables=(String) formObject.getValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_age_deductible");
		     String offRoadDeductables=(String) formObject.getValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_off_road_deductible");
		     String additionalRoadDeductables=(String) formObject.getValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_additional_deductible");
		     String marketValue=(String) formObject.getValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_Market_Value");
		     String totalLossType=(String) formObject.getValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_Approval_On");
		     double totalPayableAmount=0;
		     String salvageAmount=(String) formObject.getValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_Salvage_Amount");
		     String totalExpenses=(String) formObject.getValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_Total_Expenses");
		     double netCompensation=0;
		     
		     logger.info("deductables "+deductables);
		     logger.info("ageDeductables "+ageDeductables);
		     logger.info("offRoadDeductables "+offRoadDeductables);
		     logger.info("additionalRoadDeductables "+additionalRoadDeductables);
		     logger.info("marketValue "+marketValue);
		     logger.info("totalLossType "+totalLossType);
		     logger.info("totalRecoverableAmount "+totalPayableAmount);
		     logger.info("salvageAmount "+salvageAmount);
		     logger.info("totalExpenses "+totalExpenses);
		     // The approval basis is matched ignoring case. "Sum Insured" takes the sum insured
		     // less the four deductibles and the depreciation; for example, 50000 − 500 − 0 − 0 −
		     // 0 − 1350 gives 48150.0. Any other value starts from the market value and subtracts
		     // only the deductibles.
		     if(totalLossType.equalsIgnoreCase("Sum Insured")) {
			     netCompensation=Math.round((Double.parseDouble(sumInsured)-Double.parseDouble(deductables)-Double.parseDouble(ageDeductables)-Double.parseDouble(offRoadDeductables)-Double.parseDouble(additionalRoadDeductables)-Double.parseDouble(amount_depreciationAmount))*100)/100.0;
		     }else {
		    	 netCompensation=Math.round((Double.parseDouble(marketValue)-Double.parseDouble(deductables)-Double.parseDouble(ageDeductables)-Double.parseDouble(offRoadDeductables)-Double.parseDouble(additionalRoadDeductables))*100)/100.0;
		     }
		     // Payable is net compensation minus salvage plus expenses, rounded to cents; for
		     // example, 48150 − 8000 + 300 gives 40450.0. An empty or non-numeric deductible,
		     // salvage or expense field makes parseDouble throw, so neither result field is
		     // written.
		     totalPayableAmount = Math.round((netCompensation-Double.parseDouble(salvageAmount)+Double.parseDouble(totalExpenses))*100)/100.0;
		     totalPayableAmount = Math.round((totalPayableAmount)*100)/100.0;
		     
		     logger.info("deductables "+deductables);
		     logger.info("ageDeductables "+ageDeductables);
		     logger.info("offRoadDeductables "+offRoadDeductables);
		     logger.info("additionalRoadDeductables "+additionalRoadDeductables);
		     logger.info("marketValue "+marketValue);
		     logger.info("totalLossType "+totalLossType);
		     logger.info("totalPayableAmount "+totalPayableAmount);
		     logger.info("salvageAmount "+salvageAmount);
		     logger.info("totalExpenses "+totalExpenses);
		     logger.info("netCompensation "+netCompensation);
		     
		     // Both results are written only after all parsing above has succeeded.
		     formObject.setValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_net_compensation",Double.toString(netCompensation));
		     
		     formObject.setValue("Q_Recovery_Inward_Total_Loss_Settlement_To_TPI_Net_Payable_Amount",Double.toString(totalPayableAmount));
		     
	 }catch(Exception e)
	 {
		 // Any failure, such as a missing row, an unparsable date or a non-numeric amount, ends up
		 // here and is logged at info level with its stack trace.
		 logger.info("error ", e);
	 }
	  
	}

}
