/*
 * Backs the review-and-action stage of a claim form. It copies survey and reserve values into
 * review fields, works out depreciation, expected total loss and the final payable amount, flags
 * total-loss cases, and fills an outer estimate grid whose rows carry nested parts and totals
 * grids. Every method works through the IFormReference it is given, which both reads and writes
 * field values and runs SQL, always filtered by the work item's process instance id. Methods share
 * no state of their own and pass results to each other only through form fields.
 * formLoad_ReviewAndAction fixes the order: section visibility, grid rebuild, survey field load,
 * then action calculations.
 */
package com.garlevel.services;

import com.garlevel.iforms.custom.IFormReference;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Extends CommonService, from which it inherits the consoleLogger and className used in
 * decisionFunc; every other method works only on the form passed in.
 */
public class ReviewAndAction_Service extends CommonService {


    
    /**
     * One static logger serves all instances, so log lines from every form session using this
     * class are interleaved in the same category.
     */
    static Logger logger =  Logger.getLogger(ReviewAndAction_Service.class);
    
    /**
     * Needs no form, because every method here takes the form as a parameter;
     * formLoad_ReviewAndAction itself builds other services the same way.
     */
    public ReviewAndAction_Service(){}
    
    /**
     * Hands the form to CommonService and echoes it to standard output as well as to the
     * logger-free console.
     */
    public ReviewAndAction_Service(IFormReference iFormReference) {
		super(iFormReference);
        System.out.println("FNOL_Service(IFormReference iFormReference) "+iFormReference);
	}

    // doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSqlValue(String value){
        // A null value returns null, and once concatenated into a query it becomes the four
        // letters null, which matches no real code.
        if(value == null)
            return null;
        // Example: a code written ab'c becomes ab''c, which the database reads back inside quotes
        // as the original ab'c.
        return value.replace("'", "''");
    }

    /**
     * Copies the surveyor's details and the reserve excess figures into the review survey section,
     * seeds both the saved amount and the deductible amount with the total excess, and then reruns
     * the action-detail calculation so derived amounts match the new excess. A non-String field
     * value fails the cast and, like any other failure, is logged by the catch below.
     */
    public void populateDataInSurveyDetailsSection(IFormReference formObject){
        try{
            logger.info("ENTRY : populateDataInSurveyDetailsSection ");
            
            //surveyor_name
            String surveyorName = (String) formObject.getValue("Q_SURVEY_DETAILS_surveyor_name");
            logger.info("surveyorName : "+surveyorName);
            formObject.setValue("Q_RVW_SURVEY_DTLS_Surveyor_name", surveyorName);
            
            //survey_date
            String surveyDate = (String) formObject.getValue("Q_SURVEY_DETAILS_Survey_Date");
            logger.info("surveyDate : "+surveyDate);
            formObject.setValue("Q_RVW_SURVEY_DTLS_surveyor_date", surveyDate);
            
            //survey_time
            String surveyTime = (String) formObject.getValue("Q_SURVEY_DETAILS_survey_time");
            logger.info("surveyTime : "+surveyTime);
            formObject.setValue("Q_RVW_SURVEY_DTLS_third_party", surveyTime);
            
            //additional_excess
            String additionalExcess = (String) formObject.getValue("Q_Reserve_Details_Additional_Excess");
            logger.info("additionalExcess : "+additionalExcess);
            formObject.setValue("Q_RVW_SURVEY_DTLS_additional_excess", additionalExcess);
            
            //policy_excess
            String policyExcess = (String) formObject.getValue("Q_Reserve_Details_Policy_Excess");
            logger.info("policyExcess : "+policyExcess);
            formObject.setValue("Q_RVW_SURVEY_DTLS_policy_excess", policyExcess);
            
            //total_excess
            String totalExcess = (String) formObject.getValue("Q_Reserve_Details_Total_Excess");
            logger.info("totalExcess : "+totalExcess);
            formObject.setValue("Q_RVW_SURVEY_DTLS_total_excess", totalExcess);
          
            //Action details saved amount
            formObject.setValue("Q_RVW_ACTION_DTLS_saved_amnt", totalExcess);
            
            //Action details amount
            formObject.setValue("Q_RVW_ACTION_DTLS_amount", totalExcess);
            
            //currency
            String currency = (String) formObject.getValue("Q_Reserve_Details_currency");
            logger.info("currency : "+currency);
            formObject.setValue("Q_RVW_SURVEY_DTLS_Currency", currency);
          
            
            // Must run after the copies above, because populateDataInActionDetailsSections reads
            // Q_RVW_SURVEY_DTLS_total_excess and Q_RVW_ACTION_DTLS_amount, which this method has
            // just written.
            populateDataInActionDetailsSections( formObject);
            
            logger.info("EXIT in populateDataInSurveyDetailsSection : ");
        }catch(Exception e){
            // Failures are logged and swallowed, so any fields written before the failing step
            // keep their new values while later ones keep their old ones.
            logger.error("ERROR in populateDataInSurveyDetailsSection : ",e);
        }
    }
    
    /**
     * Returns the share of the policy period that had passed at the date of loss, as text with at
     * most two decimals, and as a side effect writes the elapsed day count to the depreciation
     * days field. Example: a loss 182 days after inception on a 365-day policy gives 182 / 365 =
     * 0.4986, returned as ".5". A parse failure on any date escapes as ParseException to the
     * caller.
     */
    public String calculateProrate(IFormReference formObject) throws ParseException{
    	 logger.error("ENTRY : calculateProrate ");
         /*
         
			 t1 - DATE OF LOSS
			 t2 - POLICY INCEPTION DATE
			 t3 - POLICY EXPIRY DATE 
			 Prorate = (t1 - t2)/(t3 - t2)
         
         */
    	String wiName = formObject.getObjGeneralData().getM_strProcessInstanceId();
         
    	// Only the first returned row is used; the period is stored as one text value holding both
    	// policy dates.
    	String selectQuery = "SELECT Period_of_Insurance FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE wiName='"+wiName+"'";
        logger.info(selectQuery);
    	List<List<String>> result = formObject.getDataFromDB(selectQuery);
        logger.info(Integer.toString(result.size()));
    	if(!isEmptyResult(result)){
    	// Index 0 is taken as the inception date and index 1 as the expiry date, so the stored
    	// period must be two dd/MM/yyyy dates joined by a single hyphen. A value with no hyphen
    	// leaves a one-element array and reading dates[1] throws.
    	String[] dates = result.get(0).get(0).split("-");
    		
        String dateOfLoss = (String) formObject.getValue("DateOfLoss");
        
        String policyInceptionDate = dates[0];
        String policyExpiryDate = dates[1];
        logger.info("dates : "+dates);
        logger.info("dateOfLoss : "+dateOfLoss);
        logger.info("policyInceptionDate : "+policyInceptionDate);
        logger.info("policyExpiryDate : "+policyExpiryDate);
          
        
        
        // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into the
        // next month instead of failing; text that cannot be parsed at all throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        Date date_dateOfLoss = sdf.parse(dateOfLoss);
        Date date_policyInceptionDate = sdf.parse(policyInceptionDate);
        Date date_policyExpiryDate = sdf.parse(policyExpiryDate);

        double prorate = 0;
        
        // Math.abs makes a loss before inception count as days elapsed too, and TimeUnit.convert
        // truncates, so a gap of 1.9 days counts as 1.
        long numerator = TimeUnit.DAYS.convert(Math.abs(date_dateOfLoss.getTime() - date_policyInceptionDate.getTime()), TimeUnit.MILLISECONDS); 
        long denominator = TimeUnit.DAYS.convert(Math.abs(date_policyExpiryDate.getTime() - date_policyInceptionDate.getTime()), TimeUnit.MILLISECONDS); 
        
        // Equal inception and expiry dates give a zero denominator; prorate then stays 0, so
        // depreciation computed from it is zero as well.
        if(denominator != 0)
            prorate = Double.parseDouble(Long.toString(numerator))/Double.parseDouble(Long.toString(denominator));
        else
            logger.error("DIVIDE BY ZERO");
        
        // The elapsed day count is written even when the denominator was zero and the prorate fell
        // back to 0.
        String depreciationDays = (Long.toString(numerator));
        logger.info("depreciationDays : "+depreciationDays);
        
        formObject.setValue("Q_RVW_ACTION_DTLS_depreciation_days", depreciationDays);
        
        // The pattern allows no leading zero and at most two decimals with half-even rounding, so
        // 0.4986 becomes ".5"; Double.parseDouble in the caller accepts that form.
        return (new DecimalFormat(".##")).format(prorate);
    	}
    	logger.error("ERROR : calculateProrate : Prorate = 0 ");
    	// With no policy row the method returns "0" and leaves the depreciation days field
    	// untouched.
    	return "0";
    }
    
    /**
     * Recomputes the action-detail amounts from current field values. Depreciation amount is
     * insured value × depreciation percent × prorate / 100, and expected total loss is insured
     * value minus depreciation, total excess and other deductibles. Example: insured 50000,
     * percent 20, prorate .5 gives 5000; with excess 1000 and other deductibles 500 the expected
     * total loss is 43500. The final amount is then chosen from approval type and deductible type.
     */
    public void populateDataInActionDetailsSections(IFormReference formObject){
        try{
            logger.info("ENTRY : populateDataInActionDetailsSections ");
            
            //insured_value
            String insuredValue = (String) formObject.getValue("Q_RVW_ACTION_DTLS_insured_value");
            logger.info("insuredValue :"+insuredValue);
            
            //total_excess
            String totalExcess = (String) formObject.getValue("Q_RVW_SURVEY_DTLS_total_excess");
            // A blank value counts as zero; a null value would throw on equals, end the method
            // through the catch and leave every output field as it was.
            if(totalExcess.equals(""))
                totalExcess="0";
            logger.info("totalExcess :"+totalExcess);
            
            //other_deductibles
            String otherDeductibles = (String) formObject.getValue("Q_RVW_ACTION_DTLS_other_deductibles");
            if(otherDeductibles.equals(""))
                otherDeductibles = "0";
            logger.info("otherDeductibles :"+otherDeductibles);
            
            //depreciation_percent
            String depreciationPercent = (String) formObject.getValue("Q_RVW_ACTION_DTLS_depreciation_percent");
            if(depreciationPercent.equals(""))
                depreciationPercent = "0";
            logger.info("depreciationPercent :"+depreciationPercent);
            
            //saved_amnt
            String savedAmount = (String) formObject.getValue("Q_RVW_ACTION_DTLS_saved_amnt");
            if(savedAmount.equals(""))
                savedAmount = "0";
            logger.info("savedAmount :"+savedAmount);
            
            // Neither approval type nor deductible type is defaulted, so a null in either throws
            // at the comparisons below, after depreciation and expected loss have been computed
            // but before any of them is written.
            String approvalType = (String) formObject.getValue("approval_type");
            logger.info("approvalType :"+approvalType);
            
            String deductibleType = (String) formObject.getValue("Q_RVW_ACTION_DTLS_deductible_type");
            logger.info("deductibleType :"+deductibleType);
            
            String finalAmount = "";
            
            double expectTotalLoss = 0;
            
            String wiName = formObject.getObjGeneralData().getM_strProcessInstanceId();
            logger.info("wiName :"+wiName);
           
            double depreciationAmount;
            // The vehicle table is queried only when the field is blank; the value found is
            // written back into the field near the end, so later runs read it from the form
            // instead.
            if(insuredValue.equals("")){
                //fetch insured value from vehicle details
                String query = "SELECT INSURED_VAL FROM NG_ADNIC_VEHICLE_DETAILS WHERE wiName='"+wiName+"'";
                logger.info("query : "+query);
                List<List<String>> res = formObject.getDataFromDB(query);
                logger.info("res : "+res);
                if(!isEmptyResult(res))
                    insuredValue = res.get(0).get(0);
                else
                    insuredValue = "0";
            }
           
            // calculateProrate also writes the depreciation days field; if it throws, the catch
            // below skips every remaining write, including final amount, insured value and
            // expected loss.
            depreciationAmount = Double.parseDouble(insuredValue) * Double.parseDouble(depreciationPercent)* Double.parseDouble(calculateProrate(formObject)) / 100;
            logger.info("depreciationAmount :"+depreciationAmount);
            
            expectTotalLoss = Double.parseDouble(insuredValue)-depreciationAmount-Double.parseDouble(totalExcess)-Double.parseDouble(otherDeductibles);
            logger.info("expectTotalLoss :"+expectTotalLoss);
            
            //repair_cost
            String repairCost = (String) formObject.getValue("Q_RVW_ACTION_DTLS_repair_cost");
            if(repairCost.equals(""))
                repairCost="0";
            logger.info("repairCost :"+repairCost);
            
            //Action details amount
            String deductibleAmount = (String) formObject.getValue("Q_RVW_ACTION_DTLS_amount");
            if(deductibleAmount.equals(""))
            	deductibleAmount="0";
   
            logger.info("deductibleAmount :"+deductibleAmount);
            
            // LPO with a Cash, By Account or Waived deductible pays the full repair cost; LPO with
            // From LPO pays repair cost minus deductible; LPO with any other deductible type, and
            // any Total Loss approval, leave the final amount untouched; every other approval type
            // pays repair cost minus deductible.
            if(approvalType.equalsIgnoreCase("LPO")){
                if(deductibleType.equalsIgnoreCase("Cash")||deductibleType.equalsIgnoreCase("By Account")||deductibleType.equalsIgnoreCase("Waived")){
                    finalAmount = repairCost;
                    logger.info("finalAmount :"+finalAmount);
                    formObject.setValue("Q_RVW_ACTION_DTLS_final_amnt", finalAmount);
                }else if(deductibleType.equalsIgnoreCase("From LPO")){
                    // Double.toString keeps a trailing fraction, so repair cost 8000 minus
                    // deductible 1000 is stored as "7000.0", unlike the two-decimal formatting
                    // used for the fields below.
                    finalAmount = Double.toString(Double.parseDouble(repairCost)-Double.parseDouble(deductibleAmount));
                    logger.info("finalAmount :"+finalAmount);
                    formObject.setValue("Q_RVW_ACTION_DTLS_final_amnt", finalAmount);
                }
            }else if(!approvalType.equalsIgnoreCase("Total Loss")){
                finalAmount = Double.toString(Double.parseDouble(repairCost)-Double.parseDouble(deductibleAmount));
                logger.info("finalAmount :"+finalAmount);
                formObject.setValue("Q_RVW_ACTION_DTLS_final_amnt", finalAmount);
            }
            
            
            // Both amounts use the same ".##" pattern as the prorate, so 43500 is stored as
            // "43500" and 0.25 as ".25", with half-even rounding at two decimals.
            formObject.setValue("Q_RVW_ACTION_DTLS_insured_value", insuredValue);
            formObject.setValue("Q_RVW_ACTION_DTLS_xpected_total_loss", (new DecimalFormat(".##")).format(expectTotalLoss));
            formObject.setValue("Q_RVW_ACTION_DTLS_depreciation_amount", (new DecimalFormat(".##")).format(depreciationAmount));
            
            logger.info("EXIT : populateDataInActionDetailsSections");
        }catch(Exception e){
            logger.error("ERROR in populateDataInActionDetailsSections : ",e);
        }
    }
    
    /**
     * Runs the form-load steps in a fixed order so later steps see fields filled by earlier ones:
     * section visibility, then the estimate grid is emptied and rebuilt, then survey fields are
     * loaded, and finally action amounts are recalculated from everything loaded. Always returns
     * null.
     */
    public String formLoad_ReviewAndAction(IFormReference formObject){
        //load sections conditionally
        new FNOL_Service().loadSectionsConditionallyInClaimDetailsTab(formObject);
        
        //clear outer grid
        formObject.clearTable("grid_estimateDetailsOuter");
        
        //populate outer estimate grid
        populateEstimateGridData(formObject);
        
        
        // A failure while loading survey fields is only logged, so the action calculation below
        // still runs on whatever values are present.
        try 
        {
			new Survey_Service().loadFieldsAtFormLoad(formObject);
		} 
        catch (Exception e) 
        {
        	logger.info("ERROR : formLoad_ReviewAndAction :",e);			
		}
        
        
        
        // Runs last so that its inputs, such as insured value and repair cost, reflect anything
        // the survey load has filled in.
        populateDataInActionDetailsSections(formObject);
        
        return null;
    }
    
    @Override
    public void decisionFunc(IFormReference formObject) {
    	consoleLogger.generateLog("Inside decisionFunc",className,className);
    	if(((String)formObject.getValue("Decision")).equals("Hold"))
			{
				consoleLogger.generateLog("Hold validations",className,className);				
		    	formObject.setStyle("Hold_Reason", "visible", "true");	
			}
			else
			{
				formObject.setStyle("Hold_Reason", "visible", "false");
			}
			
			if(((String)formObject.getValue("Decision")).equals("Refer"))
			{
				consoleLogger.generateLog("Refer validations",className,className);				 
		    	formObject.setStyle("Refer_to", "visible", "true");				
			}
			else
			{
				formObject.setStyle("Refer_to", "visible", "false");
			}
    }
    
    /**
     * Refreshes the review total excess from the reserve details and then copies it into the saved
     * amount, reading it back from the review field that was just set.
     */
    public void setSavedAmount(IFormReference formObject){
        formObject.setValue("Q_RVW_SURVEY_DTLS_total_excess", (String)formObject.getValue("Q_Reserve_Details_Total_Excess"));
        formObject.setValue("Q_RVW_ACTION_DTLS_saved_amnt", (String)formObject.getValue("Q_RVW_SURVEY_DTLS_total_excess"));
    }
    
    /**
     * Same refresh as setSavedAmount, but the total excess goes into the deductible amount that
     * the From LPO rule subtracts from repair cost.
     */
    public void setDeductibleAmount(IFormReference formObject){
        formObject.setValue("Q_RVW_SURVEY_DTLS_total_excess", (String)formObject.getValue("Q_Reserve_Details_Total_Excess"));
        formObject.setValue("Q_RVW_ACTION_DTLS_amount", (String)formObject.getValue("Q_RVW_SURVEY_DTLS_total_excess"));
    }
    
    /**
     * Applies the same final-amount rules as populateDataInActionDetailsSections, but reads repair
     * cost and deductible straight from the form without treating blanks as zero. A blank in
     * either throws NumberFormatException in the subtracting branches, and nothing here catches
     * it. Unlike the other method, it always writes the field, so Total Loss or an LPO with an
     * unlisted deductible type clears the final amount to an empty string.
     */
    public void calculateFinalAmount(IFormReference formObject){
         String approvalType = (String) formObject.getValue("approval_type");
            String deductibleType = (String) formObject.getValue("Q_RVW_ACTION_DTLS_deductible_type");
            
            String finalAmount = "";
            
            if(approvalType.equalsIgnoreCase("LPO")){
                if(deductibleType.equalsIgnoreCase("Cash")||deductibleType.equalsIgnoreCase("By Account")||deductibleType.equalsIgnoreCase("Waived")){
                    finalAmount = (String) formObject.getValue("Q_RVW_ACTION_DTLS_repair_cost");
                }else if(deductibleType.equalsIgnoreCase("From LPO")){
                    finalAmount = Double.toString(Double.parseDouble((String) formObject.getValue("Q_RVW_ACTION_DTLS_repair_cost"))-Double.parseDouble((String) formObject.getValue("Q_RVW_ACTION_DTLS_amount")));
                }
            }else if(!approvalType.equalsIgnoreCase("Total Loss")){
                finalAmount = Double.toString(Double.parseDouble((String) formObject.getValue("Q_RVW_ACTION_DTLS_repair_cost"))-Double.parseDouble((String) formObject.getValue("Q_RVW_ACTION_DTLS_amount")));
            }
            
            formObject.setValue("Q_RVW_ACTION_DTLS_final_amnt", finalAmount);
    }
    
    /**
     * Looks at the first row only: null, no rows or a null first row count as empty, while a first
     * row with no columns passes and makes the caller's get(0).get(0) throw.
     */
    public boolean isEmptyResult(List<List<String>> result){
        if(result == null || result.size()==0 || result.get(0)==null)
            return true;
        else
            return false;
    }
   
    /**
     * Decides whether repair cost makes the claim a total loss. It repeats the prorate computation
     * inline, unrounded and without writing depreciation days, then halves the depreciated sum
     * insured. Example: sum insured 60000, depreciation 20 percent and prorate 0.5 give
     * depreciation 6000, a depreciated sum of 54000 and a half of 27000; a repair cost of 30000
     * forces Total Loss and locks the approval type.
     */
    public void checkIfTotalLossCase(IFormReference formObject){
        try{
        	String wiName = formObject.getObjGeneralData().getM_strProcessInstanceId();
             
        	String selectQuery = "SELECT Period_of_Insurance,Sum_Insured FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE wiName='"+wiName+"'";
            logger.info(selectQuery);
        	List<List<String>> result = formObject.getDataFromDB(selectQuery);
            logger.info(Integer.toString(result.size()));
        	// With no policy row nothing is changed, so the approval type keeps its current value
        	// and enabled state.
        	if(!isEmptyResult(result)){
        	String[] dates = result.get(0).get(0).split("-");
        	String repairCost = (String) formObject.getValue("Q_RVW_ACTION_DTLS_repair_cost");
        	// A blank repair cost becomes 0.0, which can exceed half the depreciated sum insured
        	// only when that half is negative, so the approval type is normally unlocked.
        	if(repairCost.equals(""))
        		repairCost="0.0";
            // The percentage is not defaulted; a blank value throws NumberFormatException during
            // the depreciation step, and the catch leaves the approval type unchanged.
            String depreciationPercent = (String) formObject.getValue("Q_RVW_ACTION_DTLS_depreciation_percent");
            
            String dateOfLoss = (String) formObject.getValue("DateOfLoss");
            
            String policyInceptionDate = dates[0];
            String policyExpiryDate = dates[1];
            String savedAmount = (String) formObject.getValue("Q_RVW_ACTION_DTLS_saved_amnt");
            String sumInsured = (String) formObject.getValue("Q_RVW_ACTION_DTLS_insured_value");
            if(sumInsured.equals("")){
                //fetch insured value from vehicle details
                String query = "SELECT INSURED_VAL FROM NG_ADNIC_VEHICLE_DETAILS WHERE wiName='"+wiName+"'";
                logger.info("query : "+query);
                List<List<String>> res = formObject.getDataFromDB(query);
                logger.info("res : "+res);
                if(!isEmptyResult(res))
                    sumInsured = res.get(0).get(0);
                else
                    sumInsured = "0";
            }
            logger.info("dates : "+dates);
            logger.info("repairCost :"+repairCost);
            logger.info("depreciationPercent : "+depreciationPercent);
            logger.info("dateOfLoss : "+dateOfLoss);
            logger.info("policyInceptionDate : "+policyInceptionDate);
            logger.info("policyExpiryDate : "+policyExpiryDate);
            logger.info("savedAmount : "+savedAmount);
            logger.info("sumInsured : "+sumInsured);
              
            
            
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            Date date_dateOfLoss = sdf.parse(dateOfLoss);
            Date date_policyInceptionDate = sdf.parse(policyInceptionDate);
            Date date_policyExpiryDate = sdf.parse(policyExpiryDate);

            double prorate = 0;
            
            long numerator = TimeUnit.DAYS.convert(Math.abs(date_dateOfLoss.getTime() - date_policyInceptionDate.getTime()), TimeUnit.MILLISECONDS); 
            long denominator = TimeUnit.DAYS.convert(Math.abs(date_policyExpiryDate.getTime() - date_policyInceptionDate.getTime()), TimeUnit.MILLISECONDS); 
            
            if(denominator != 0)
                prorate = Double.parseDouble(Long.toString(numerator))/Double.parseDouble(Long.toString(denominator));
            else
                logger.error("DIVIDE BY ZERO");
            

            double depreciationAmount;
            double depreciatedSumInsured;
            double halfDepreciatedSumInsured;

            depreciationAmount = Double.parseDouble(sumInsured) * Double.parseDouble(depreciationPercent)*prorate/100;
            depreciatedSumInsured = Double.parseDouble(sumInsured)-depreciationAmount;
            halfDepreciatedSumInsured = depreciatedSumInsured/2;
            
            // The test is strictly greater, so a repair cost exactly equal to half the depreciated
            // sum insured leaves the approval type editable.
            if(Double.parseDouble(repairCost)>halfDepreciatedSumInsured){
                formObject.setValue("approval_type", "Total Loss");
                formObject.setStyle("approval_type", "disable", "true");
            }else{
                formObject.setStyle("approval_type", "disable", "false");
            }
        	}
        }catch(Exception e){
            logger.error("ERROR in checkIfTotalLossCase : ",e);
        }
    }
    
    /**
     * Writes the given procOut value to the repairer location field as is, with no lookup or
     * check.
     */
    public void setKPGGarage(IFormReference formObject,String procOut){
        formObject.setValue("Q_RVW_ACTION_DTLS_repairer_location", procOut);
    }
    
    /**
     * Resolves a repairer code to a display name by searching three sources at once: agency
     * customers, non-KPG garages that belong to at least one group, and KPG garages. UNION drops
     * duplicate name and code pairs; if a code still maps to several names, the first row the
     * database returns wins. Returns an empty string when the code is null, blank or not found.
     */
    public String getRepairerName(IFormReference formObject, String repairerCode){
        logger.info("Repairer Code : "+repairerCode);
    
	    // Every branch aliases its columns to NAME and CODE so the outer query can filter one
	    // combined set by CODE.
	    String repairerNameSelectQuery = "SELECT X.Name FROM " +
	    							 	"(SELECT CUSTOMERNAME AS NAME, CUSTOMER_CODE AS CODE FROM NG_ADNIC_AGENCY_MASTER " +
	    							 	"UNION " +
	    							 	"SELECT A.GARAGE_NAME AS NAME, A.GARAGE_CODE AS CODE FROM NG_ADNIC_NON_KPG_GARAGE A, NG_ADNIC_NON_KPG_GROUP B, NG_ADNIC_NON_KPG_GROUP_MEMBER C " +
	    							 	"WHERE A.GARAGE_CODE=C.GARAGE_CODE AND B.GROUP_ID=C.GROUP_ID " +
	    							 	"UNION " +
	    							 	"SELECT garage AS NAME ,Garage_code AS CODE FROM NG_ADNIC_KPG_GARAGE) AS X " +
	    							 	"WHERE X.CODE ='"+escapeSqlValue(repairerCode)+"'" ;
	    logger.info("repairerNameSelectQuery : "+repairerNameSelectQuery);
	    
	     String repairerName = "";
	     // The lookup runs before the code is checked, so a null or blank code still costs one
	     // database call even though its result is ignored.
	     List<List<String>> res =  formObject.getDataFromDB(repairerNameSelectQuery);
	     logger.info("res : "+res);
	     // Only a non-blank code lets a query result through; otherwise the initial empty name is
	     // returned.
	     if ((repairerCode != null) && !repairerCode.equals("")) {
	    	logger.info("Repairer Code : "+repairerCode);	 
	    	 if(!isEmptyResult(res)){
	    		 repairerName = res.get(0).get(0);
	    	    
	    	 }
	    	 else
	    		 repairerName = "";
	    }
	     logger.info("Repairer Name : "+repairerName);
	     
	     return repairerName;
    }
    
    /**
     * Rebuilds the outer estimate grid as a JSON array in which each row maps grid column ids to
     * values and carries two nested grids. When repairer estimates exist in the portal table there
     * is one row per estimate; otherwise there is one row per survey estimate row, with the
     * repairer columns blank. The whole array is handed to the form in one call at the end, so a
     * failure part-way adds no rows.
     */
    public void populateEstimateGridData(IFormReference formObject){
        try{
            logger.error("## ENTRY ## : REVIEW AND ACTION : populateEstimateGridData :");
            
            // These strings are the outer grid's column ids, used as keys in each row's JSON
            // object.
            String estimateNumber = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_estimate_no";
            String estimateDate = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_estimate_date";
            String repairerName = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_repairer_name";
            String repairerCode = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_repairer_code";
            String repairerCondition = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_repairer_condition";
            String repairType = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_repairer_type";
            String estimateAmount = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_estimate_amnt";
            String firstVisitDate = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_first_visit_date";
            String firstVisitTime = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_first_visit_time";
            String partsAvailable = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_parts_available";
            String daysNeededforParts = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_days_neede_prc_prts";
            String estimateRepairStartDate = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_est_repair_st_date";
            String estimateRepairCompletionDate= "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_est_repair_cmpltion_date";
            String repairerNotes = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_repaier_notes";
            String surveyorNotes = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_surveyor_notes";
            String lumpsum = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_lumpsum_check";
            String repairerLocation = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_repairer_location";
            String surveyorName = "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_surveyor_name";
            
            JSONArray tableData = new JSONArray();
            JSONObject tableRow = null;
            String wiName = formObject.getObjGeneralData().getM_strProcessInstanceId();
            
            // Column positions used below: 0–1 estimate number and date, 2 Repairer_Name (which
            // holds the repairer code), 3–11 condition through repairer notes, 12 lumpsum flag,
            // 13–15 lumpsum amount, discount and final amount, 16 repairer location.
            String webPortalSelectQuery = "SELECT Estimate_Number,Estimate_Date,Repairer_Name,Repair_Condition,Repair_Type,First_Visit_Date,First_Visit_Time,Parts_Available,Days_Needed_Parts,Est_Repair_Start_Date,Est_Repair_Completion_Date,Notes ,Lumpsum, Lumpsum_Est_Amount, Lumpsum_Discount, Lumpsum_Final_Est_Amount,Repairer_Location FROM NG_ADNIC_PORTAL_ESTIMATE_EXT WHERE Workitem_Name = '"+ wiName +"'";
            // Column positions: 0 surveyor notes, 1 lumpsum discount, 2 lumpsum estimate amount, 3
            // final lumpsum estimate.
            String surveyorNotesSelectQuery = "select notes,Lumpsum_discount,Lumpsum_estimate_amount,FINAL_ESTIMATE_LUMPSUM FROM NG_ADNIC_Survey_Estimate WHERE winame = '"+ wiName +"'";
            String externalTableQuery = "SELECT SurveyorName FROM NG_ADNIC_MC_EXT_TABLE WHERE WI_Name = '"+wiName+"'";
            
            
            List<List<String>> webPortalResult=  formObject.getDataFromDB(webPortalSelectQuery);
            List<List<String>> surveyEstimateResult= formObject.getDataFromDB(surveyorNotesSelectQuery);
            List<List<String>> surveyNameResult=  formObject.getDataFromDB(externalTableQuery);
            
            
            logger.info("Estimate Grid : webPortalSelectQuery : "+webPortalSelectQuery);
            logger.info("Estimate Grid : webPortalResult : "+webPortalResult);
            logger.info("Estimate Grid : surveyorNotesSelectQuery : "+surveyorNotesSelectQuery);
            logger.info("Estimate Grid : surveyEstimateResult : "+surveyEstimateResult);
            logger.info("Estimate Grid : externalTableQuery : "+externalTableQuery);
            logger.info("Estimate Grid : surveyNameResult : "+surveyNameResult);
            String nameOfSurveyor= "";
            if(!isEmptyResult(surveyNameResult))
            {
            	nameOfSurveyor = surveyNameResult.get(0).get(0);
            }
            List<String> rowData = null;
            if(!isEmptyResult(webPortalResult)){
                for(int i = 0; i < webPortalResult.size() ;i++){
                    rowData = webPortalResult.get(i);
                    tableRow = new JSONObject();
                    tableRow.put(estimateNumber, rowData.get(0));//Estimated Number
                    tableRow.put(estimateDate, rowData.get(1));//Estimated Date
                    tableRow.put(repairerCode, rowData.get(2));//Repairer Code
                    // Looks up the repairer name once per row, so the grid costs one extra query
                    // for every portal estimate.
                    tableRow.put(repairerName, getRepairerName(formObject,rowData.get(2)));
                    tableRow.put(repairerCondition, rowData.get(3));//Repair Condition
                    tableRow.put(repairType,rowData.get(4));//Repair Type
                    tableRow.put(firstVisitDate, rowData.get(5));//First Visit Date
                    tableRow.put(firstVisitTime, rowData.get(6));//First Visit Time
                    tableRow.put(partsAvailable, rowData.get(7));//Parts Available
                    tableRow.put(daysNeededforParts, rowData.get(8));//No of Days Needed
                    tableRow.put(estimateRepairStartDate, rowData.get(9));//Est Repair Start Date
                    tableRow.put(estimateRepairCompletionDate, rowData.get(10));//Est Repair Completion Date
                    tableRow.put(repairerNotes, rowData.get(11));//Repairer Notes
                    tableRow.put(lumpsum,rowData.get(12));//Lumpsum
                    tableRow.put(repairerLocation,rowData.get(16));//Garage Location 
                   JSONArray populatePartsTotalEstimateGridData_result=null;
                   // Every row gets the same surveyor name, taken from the first row of the
                   // external table.
                   if(!isEmptyResult(surveyNameResult))
                   {
                	   tableRow.put(surveyorName,surveyNameResult.get(0).get(0) );//Name of Surveyor
                   }
                   else
                   {
                	   tableRow.put(surveyorName,"");
                   }
                    					
                   if(!isEmptyResult(surveyEstimateResult))
                   {
                	    tableRow.put(surveyorNotes, surveyEstimateResult.get(0).get(0));//Surveyor Notes
                        
                        // The surveyor values are passed by position as amount (column 2),
                        // discount (column 1) and final (column 3), matching the order of the
                        // method's parameters rather than the order of the query columns.
                        populatePartsTotalEstimateGridData_result = populatePartsTotalEstimateGridData(formObject,rowData.get(13), rowData.get(14), rowData.get(15), surveyEstimateResult.get(0).get(2), surveyEstimateResult.get(0).get(1),surveyEstimateResult.get(0).get(3),rowData.get(2));
                   }
                   else
                   {
                	   tableRow.put(surveyorNotes, "");//Surveyor Notes
                       
                       populatePartsTotalEstimateGridData_result = populatePartsTotalEstimateGridData(formObject,rowData.get(13), rowData.get(14), rowData.get(15), "","","",rowData.get(2));
                   }
                    
                    
                    
                    // Parts are fetched for this row's repairer code, so two estimates from the
                    // same repairer show the same merged parts grid.
                    JSONArray populatePartsEstimateGridData_result = populatePartsEstimateGridData(formObject,rowData.get(2));
                    
                   
                    
                    // A null result means that parts grid failed and was logged, so its key is
                    // left out of the row instead of being set to null.
                    if(populatePartsEstimateGridData_result!=null)
                        tableRow.put("grid_estimatePartsDetails", populatePartsEstimateGridData_result);
                    
                    if(populatePartsTotalEstimateGridData_result!=null)
                        tableRow.put("grid_estimatePartsTotal", populatePartsTotalEstimateGridData_result);
                    
                    tableData.add(tableRow);
                }
            }else{
                // Only without portal estimates: each survey row becomes one grid row, but every
                // one of them reads the first survey row's notes and lumpsum values.
                if(!isEmptyResult(surveyEstimateResult)){
                    for(int i = 0; i < surveyEstimateResult.size() ;i++){
                     tableRow = new JSONObject();
                    tableRow.put(estimateNumber, "");//Estimated Number
                    tableRow.put(estimateDate, "");//Estimated Date
                    tableRow.put(repairerCode, "");//Repairer Code
                    tableRow.put(repairerName, "");
                    tableRow.put(repairerCondition,"");//Repair Condition
                    tableRow.put(repairType,"");//Repair Type
                    tableRow.put(firstVisitDate, "");//First Visit Date
                    tableRow.put(firstVisitTime, "");//First Visit Time
                    tableRow.put(partsAvailable,"");//Parts Available
                    tableRow.put(daysNeededforParts, "");//No of Days Needed
                    tableRow.put(estimateRepairStartDate, "");//Est Repair Start Date
                    tableRow.put(estimateRepairCompletionDate, "");//Est Repair Completion Date
                    tableRow.put(repairerNotes, "");//Repairer Notes
                    tableRow.put(surveyorNotes,surveyEstimateResult.get(0).get(0));//Surveyor Notes
                    tableRow.put(lumpsum, "");//lumpsum
                    tableRow.put(repairerLocation, "");
                    
                    // An empty repairer code makes the portal part of both nested queries match
                    // only estimates whose repairer name is empty, so these grids normally hold
                    // surveyor figures alone.
                    JSONArray populatePartsEstimateGridData_result = populatePartsEstimateGridData(formObject,"");
                    JSONArray populatePartsTotalEstimateGridData_result = populatePartsTotalEstimateGridData(formObject,"","","",surveyEstimateResult.get(0).get(2),surveyEstimateResult.get(0).get(1),surveyEstimateResult.get(0).get(3),"");
                    
                    
                    if(populatePartsEstimateGridData_result!=null)
                        tableRow.put("grid_estimatePartsDetails", populatePartsEstimateGridData_result);
                    
                    if(populatePartsTotalEstimateGridData_result!=null)
                        tableRow.put("grid_estimatePartsTotal", populatePartsTotalEstimateGridData_result);
                    
                    tableData.add(tableRow);
                    
                }
                }
            }
            
            logger.info("Estimate Grid : Whole Data JSON : "+tableData.toJSONString());
            // Nested arrays travel inside each row under the keys grid_estimatePartsDetails and
            // grid_estimatePartsTotal.
            formObject.addDataToGrid("grid_estimateDetailsOuter", tableData);
            logger.error("## EXIT ## : REVIEW AND ACTION : populateEstimateGridData :");
        }catch(Exception e){
            logger.error("## ERROR ## : REVIEW AND ACTION : populateEstimateGridData : ",e);
        }
    }
    
    /**
     * Merges the repairer's part lines and the surveyor's part lines into one row per part. Both
     * queries build the same match key, the lowercased part type and part name joined by ###, so
     * "Body"/"Bumper" from the portal and "BODY"/"bumper" from the survey share the key
     * body###bumper and fill one row. Repairer rows set repairer columns and blank ADNIC columns;
     * survey rows add surveyor columns to a matching row or start a new one. Returns null on any
     * failure.
     */
    private JSONArray populatePartsEstimateGridData(IFormReference formObject,String repairerCode){
        try{
        	
        // Iteration follows insertion order, so output rows keep the ORDER BY of both queries,
        // with surveyor-only rows after the repairer rows.
        Map<String,JSONObject> map = new LinkedHashMap<String,JSONObject>();	
        
        JSONArray tableData = new JSONArray();
        JSONObject tableRow = null;
        
        String partType = "";
        String partName = "";
        String repair;
        String replace;
        String netCost;
        String discountPercentage;
        String finalEstimate;
        String keyWebPortalData = "";
        String keySurveyEstimateData = "";
        
        // keys for rows without part type and name, so they do not overwrite each other
        int counterWebPortal = -1;
        int counterSurveyEstimate = 0;
        

        
        String wiName = formObject.getObjGeneralData().getM_strProcessInstanceId();
        
        
         // FOREIGN_KEY IN lets several portal estimates from the same repairer on this work item
         // feed one grid; the key column is at position 7.
         String webPortalSelectQuery = "SELECT Part_Type,Part_Name,Repair,Replace,Cost,Discount,Estimate_Amount,LOWER(CONCAT(PART_Type,'###',PART_Name)) FROM NG_ADNIC_PORTAL_EST_PART_EST WHERE FOREIGN_KEY IN (SELECT UNIQUE_ID FROM NG_ADNIC_PORTAL_ESTIMATE_EXT WHERE Workitem_Name = '"+wiName+"' AND Repairer_Name='"+escapeSqlValue(repairerCode)+"') ORDER BY FOREIGN_KEY,PART_Type,PART_Name";

         List<List<String>> webPortalResult=  formObject.getDataFromDB(webPortalSelectQuery);
            
             logger.info("Parts Grid : webPortalSelectQuery : "+webPortalSelectQuery);
            logger.info("Parts Grid : webPortalResult : "+webPortalResult);
         if(!isEmptyResult(webPortalResult)){
                for (int i =0 ; i<webPortalResult.size(); i++){
                    tableRow = new JSONObject();
                    partType = webPortalResult.get(i).get(0);
                    partName = webPortalResult.get(i).get(1);
                    repair = webPortalResult.get(i).get(2);
                    replace = webPortalResult.get(i).get(3);
                    netCost = webPortalResult.get(i).get(4);
                    discountPercentage = webPortalResult.get(i).get(5);
                    finalEstimate = webPortalResult.get(i).get(6);   
                    keyWebPortalData   = webPortalResult.get(i).get(7);
                 
                     tableRow.put("Part Type", partType);
                    tableRow.put("Part Name",partName);
                    
                    tableRow.put("Repair - Repairer",repair);
                    tableRow.put("Replace - Repairer",replace);
                    tableRow.put("Repairer Net Cost",netCost);
                    tableRow.put("Repairer Discount %", discountPercentage);
                    tableRow.put("Repairer Final Estimate",finalEstimate);
                    
                    tableRow.put("Repair - ADNIC",""); 
                    tableRow.put("Replace - ADNIC","");
                    tableRow.put("ADNIC Net Cost","");
                    
                    
                    if(partName.equals("")&&partType.equals(""))
                    {
                    	keyWebPortalData = (Integer.valueOf(counterWebPortal)).toString();
                    	counterWebPortal--;
                    }
                    // A second portal row with an already used key replaces the earlier row's
                    // object but keeps the earlier position in the map, so only the last duplicate
                    // is shown.
                    map.put(keyWebPortalData, tableRow);
              }
         }
                
          // The = subquery must yield at most one survey estimate for the work item; more than one
          // makes the database raise an error, and the method returns null.
          String surveyEstimateSelectQuery = "SELECT PART_Type,PART_Name,REPAIR,REPLACE,COST,DISCOUNT,ESTIMATE_Amount,LOWER(CONCAT(PART_Type,'###',PART_Name))  FROM NG_ADNIC_PART_ESTIMATE_GRID WHERE ChildMapping = (SELECT ParentMapping FROM NG_ADNIC_Survey_Estimate WHERE winame ='"+ wiName +"') ORDER BY PART_Type,PART_Name";
          List<List<String>> surveyEstimateResult= formObject.getDataFromDB(surveyEstimateSelectQuery);
            logger.info("Parts Grid : surveyEstimateSelectQuery : "+surveyEstimateSelectQuery);
            logger.info("Parts Grid : surveyEstimateResult : "+surveyEstimateResult);
          if(!isEmptyResult(surveyEstimateResult))
          {	
          for( int i = 0 ; i <surveyEstimateResult.size()  ; i++){
        	  keySurveyEstimateData = surveyEstimateResult.get(i).get(7);
              // A match reuses the row object already in the map, so the surveyor values written
              // below land on the existing repairer row and the map needs no new entry.
              if(map.containsKey(keySurveyEstimateData))
              {
            	  tableRow = map.get(keySurveyEstimateData) ;
              }
              else
              {
            	  tableRow = new JSONObject();
            	  partType = surveyEstimateResult.get(i).get(0);
            	  partName = surveyEstimateResult.get(i).get(1);
            	  tableRow.put("Part Type", partType);
                  tableRow.put("Part Name",partName);
                  tableRow.put("Repair - ADNIC","");//Repair
                  tableRow.put("Replace - ADNIC","");//Replace
                  tableRow.put("ADNIC Net Cost","");//Net Cost
              }
              repair = surveyEstimateResult.get(i).get(2);
              replace = surveyEstimateResult.get(i).get(3);
              netCost = surveyEstimateResult.get(i).get(4);
              discountPercentage = surveyEstimateResult.get(i).get(5);
              finalEstimate = surveyEstimateResult.get(i).get(6);   
              
               
               tableRow.put("Repair - Surveyor",repair);//Repair
               tableRow.put("Replace - Surveyor",replace);//Replace
               tableRow.put("Surveyor Net Cost",netCost);//Net Cost
               tableRow.put("Surveyor Discount %", discountPercentage);//Discount
               tableRow.put("Surveyor Final  Estimate",finalEstimate);//Final Estimate
               
               // A repeated surveyor key finds the row created by the first occurrence and
               // overwrites its surveyor columns, so only the last duplicate's values remain.
               if(!map.containsKey(keySurveyEstimateData))
               {
                   if(partName.equals("")&&partType.equals(""))
                   
                   {
                   	keySurveyEstimateData = (Integer.valueOf(counterSurveyEstimate)).toString();
                   	counterSurveyEstimate++;
                   }
               
             map.put(keySurveyEstimateData, tableRow);
               }
              
          }
          }
              
               
          logger.info("### DATA ### : REVIEW AND ACTION : PART ESTIMATE GRID");
          // Iterating the map keys in insertion order yields all repairer rows in their query
          // order, followed by surveyor-only rows in theirs.
          for(String x : map.keySet())
          {
              tableData.add(map.get(x));
              logger.info(map.get(x).toString());
          }
            
            return tableData;
        }catch(Exception e){
            logger.error("## ERROR ## : REVIEW AND ACTION : populatePartsEstimateGridData :",e);
            return null;
        }
    }
    
    /**
     * Builds the seven-row totals grid. The portal and survey item tables are read by position,
     * both sorted by Item: row 0 becomes Consumables, 1 Labour, 2 Others, 3 Paint & Material, 4
     * Parts Total and 5 Total Estimate, each filled from columns 1–3 of its side. The Lumpsum row
     * comes from the parameters instead. The JSON key strings, including their trailing and double
     * spaces, must match the grid's column names exactly.
     */
    private JSONArray populatePartsTotalEstimateGridData(IFormReference formObject, String lumpsumEstimateAmount,String lumpsumDiscount , String lumpsumFinalEstimateAmount , String surveyorLumpsumEstimate,String surveyorLumpsumDiscount, String surveyorLumpsumEstimateFinal, String repairerCode){
      // Taken outside the try, so a failure reading the process instance id escapes to the caller
      // instead of returning null.
      String wiName = formObject.getObjGeneralData().getM_strProcessInstanceId();
      try{
          JSONArray tableData = new JSONArray();
             String webPortalSelectQuery = "SELECT Item,Estimate_Amount,Discount,Final_Estimate_Amount, LOWER(Item) FROM NG_ADNIC_PORTAL_EST_OTH_EST WHERE FOREIGN_KEY IN (SELECT UNIQUE_ID FROM NG_ADNIC_PORTAL_ESTIMATE_EXT WHERE Workitem_Name = '"+ wiName +"' AND Repairer_Name='"+escapeSqlValue(repairerCode)+"') ORDER BY FOREIGN_KEY,Item";
             List<List<String>> webPortalResult=  formObject.getDataFromDB(webPortalSelectQuery);
             
             String surveyEstimateSelectQuery = "SELECT Item,Estimate_Amount,Discount,Final_Estimate,LOWER(Item)  FROM NG_ADNIC_ITEM_ESTIMATE_DTLS WHERE Child_Mapping = (SELECT ParentMapping FROM NG_ADNIC_Survey_Estimate WHERE winame ='"+ wiName +"') ORDER BY ITEM";
             List<List<String>> surveyEstimateResult= formObject.getDataFromDB(surveyEstimateSelectQuery);
             
             
             
             logger.info("PartsTotal Grid : webPortalSelectQuery : "+webPortalSelectQuery);
                 logger.info("PartsTotal Grid : webPortalResult : "+webPortalResult);
                 
               logger.info("PartsTotal Grid : surveyEstimateSelectQuery : "+surveyEstimateSelectQuery);
                 logger.info("PartsTotal Grid : surveyEstimateResult : "+surveyEstimateResult);
             
             // Real data is used only when there are exactly six rows; any other count, even five
             // or seven, shows NO DATA for the whole repairer side, and the survey side below
             // falls back on its own.
             if(isEmptyResult(webPortalResult) || (webPortalResult.size()!=6)){
                 logger.info("##### Adding Dummy Data for Webportal in Parts total Grid");
                 List<String> dummyData = new ArrayList<String>();
                 dummyData.add("NO DATA");
                 dummyData.add("NO DATA");
                 dummyData.add("NO DATA");
                 dummyData.add("NO DATA");
                 dummyData.add("NO DATA");
                 dummyData.add("NO DATA");
                 // All six placeholder rows share one list, which is harmless because rows are
                 // only read.
                 webPortalResult = new ArrayList<List<String>>();
                 webPortalResult.add(dummyData);
                 webPortalResult.add(dummyData);
                 webPortalResult.add(dummyData);
                 webPortalResult.add(dummyData);
                 webPortalResult.add(dummyData);
                 webPortalResult.add(dummyData);
                 
                     }
                 
                 if(isEmptyResult(surveyEstimateResult) || (surveyEstimateResult.size()!=6)){
                 logger.info("##### Adding Dummy Data for survey Estimate in Parts total Grid");
                 List<String> dummyData = new ArrayList<String>();
                 dummyData.add("NO DATA");
                 dummyData.add("NO DATA");
                 dummyData.add("NO DATA");
                 dummyData.add("NO DATA");
                 dummyData.add("NO DATA");
                 dummyData.add("NO DATA");
                 surveyEstimateResult = new ArrayList<List<String>>();
                 surveyEstimateResult.add(dummyData);
                 surveyEstimateResult.add(dummyData);
                 surveyEstimateResult.add(dummyData);
                 surveyEstimateResult.add(dummyData);
                 surveyEstimateResult.add(dummyData);
                 surveyEstimateResult.add(dummyData);
                 
                     }
                         // Shared cursor into both result lists; it advances once after each
                         // positional row, so the six database rows map to six items in a fixed
                         // order.
                         int row = 0;
             
             JSONObject consumablesRow = new JSONObject();
            consumablesRow.put("Items", "Consumables"); //Item
            consumablesRow.put("Repairer Estimate Amount", webPortalResult.get(row).get(1));//Repairer Estimate Amount
            consumablesRow.put("Discount %", webPortalResult.get(row).get(2) );//Discount %
            consumablesRow.put("Final Repair", webPortalResult.get(row).get(3));//Final Repair
            consumablesRow.put("Surveyor Estimate", surveyEstimateResult.get(row).get(1));//Surveyor Estimate
            consumablesRow.put("Surveyor Estimate Discount% ", surveyEstimateResult.get(row).get(2));//Surveyor Estimate Discount%
            consumablesRow.put("Surveyor Estimate  Final Amount ",surveyEstimateResult.get(row).get(3));//Surveyor Estimate  Final Amount
            row++;
            
            
            JSONObject labourRow = new JSONObject();
            labourRow.put("Items", "Labour"); //Item
            labourRow.put("Repairer Estimate Amount", webPortalResult.get(row).get(1));//Repairer Estimate Amount
            labourRow.put("Discount %", webPortalResult.get(row).get(2) );//Discount %
            labourRow.put("Final Repair", webPortalResult.get(row).get(3));//Final Repair
            labourRow.put("Surveyor Estimate", surveyEstimateResult.get(row).get(1));//Surveyor Estimate
             labourRow.put("Surveyor Estimate Discount% ", surveyEstimateResult.get(row).get(2));//Surveyor Estimate Discount%
            labourRow.put("Surveyor Estimate  Final Amount ",surveyEstimateResult.get(row).get(3));//Surveyor Estimate  Final Amount
            row++;
            
            
            // lumpsum values come from the parameters, so no result row is consumed
            JSONObject lumpsumRow = new JSONObject();
            lumpsumRow.put("Items", "Lumpsum"); //Item
            lumpsumRow.put("Repairer Estimate Amount", lumpsumEstimateAmount);//Repairer Estimate Amount
            lumpsumRow.put("Discount %", lumpsumDiscount );//Discount %
            lumpsumRow.put("Final Repair", lumpsumFinalEstimateAmount);//Final Repair
            lumpsumRow.put("Surveyor Estimate", surveyorLumpsumEstimate);//Surveyor Estimate
             lumpsumRow.put("Surveyor Estimate Discount% ", surveyorLumpsumDiscount);//Surveyor Estimate Discount%
            lumpsumRow.put("Surveyor Estimate  Final Amount ",surveyorLumpsumEstimateFinal);//Surveyor Estimate  Final Amount
            
            
            JSONObject othersRow = new JSONObject();
            othersRow.put("Items", "Others"); //Item
            othersRow.put("Repairer Estimate Amount", webPortalResult.get(row).get(1));//Repairer Estimate Amount
            othersRow.put("Discount %", webPortalResult.get(row).get(2) );//Discount %
            othersRow.put("Final Repair", webPortalResult.get(row).get(3));//Final Repair
            othersRow.put("Surveyor Estimate", surveyEstimateResult.get(row).get(1));//Surveyor Estimate
             othersRow.put("Surveyor Estimate Discount% ", surveyEstimateResult.get(row).get(2));//Surveyor Estimate Discount%
            othersRow.put("Surveyor Estimate  Final Amount ",surveyEstimateResult.get(row).get(3));//Surveyor Estimate  Final Amount
            row++;
            
            JSONObject paintAndMaterialRow = new JSONObject();
           paintAndMaterialRow.put("Items", "Paint & Material"); //Item
           paintAndMaterialRow.put("Repairer Estimate Amount", webPortalResult.get(row).get(1));//Repairer Estimate Amount
           paintAndMaterialRow.put("Discount %", webPortalResult.get(row).get(2) );//Discount %
           paintAndMaterialRow.put("Final Repair", webPortalResult.get(row).get(3));//Final Repair
           paintAndMaterialRow.put("Surveyor Estimate", surveyEstimateResult.get(row).get(1));//Surveyor Estimate
           paintAndMaterialRow.put("Surveyor Estimate Discount% ", surveyEstimateResult.get(row).get(2));//Surveyor Estimate Discount%
           paintAndMaterialRow.put("Surveyor Estimate  Final Amount ",surveyEstimateResult.get(row).get(3));//Surveyor Estimate  Final Amount
           row++;
            
            JSONObject partsTotalRow = new JSONObject();
           partsTotalRow.put("Items", "Parts Total"); //Item
           partsTotalRow.put("Repairer Estimate Amount", webPortalResult.get(row).get(1));//Repairer Estimate Amount
           partsTotalRow.put("Discount %", webPortalResult.get(row).get(2) );//Discount %
           partsTotalRow.put("Final Repair", webPortalResult.get(row).get(3));//Final Repair
           partsTotalRow.put("Surveyor Estimate", surveyEstimateResult.get(row).get(1));//Surveyor Estimate
             partsTotalRow.put("Surveyor Estimate Discount% ", surveyEstimateResult.get(row).get(2));//Surveyor Estimate Discount%
           partsTotalRow.put("Surveyor Estimate  Final Amount ",surveyEstimateResult.get(row).get(3));//Surveyor Estimate  Final Amount
           row++;
           
            
           
            
            // The cursor is 5 here, the last of the six rows, which is why it is not advanced
            // again.
            JSONObject totalEstimateRow = new JSONObject();
           totalEstimateRow.put("Items", "Total Estimate"); //Item
           totalEstimateRow.put("Repairer Estimate Amount", webPortalResult.get(row).get(1));//Repairer Estimate Amount
           totalEstimateRow.put("Discount %", webPortalResult.get(row).get(2) );//Discount %
           totalEstimateRow.put("Final Repair", webPortalResult.get(row).get(3));//Final Repair
           totalEstimateRow.put("Surveyor Estimate", surveyEstimateResult.get(row).get(1));//Surveyor Estimate
             totalEstimateRow.put("Surveyor Estimate Discount% ", surveyEstimateResult.get(row).get(2));//Surveyor Estimate Discount%
           totalEstimateRow.put("Surveyor Estimate  Final Amount ",surveyEstimateResult.get(row).get(3));//Surveyor Estimate  Final Amount
           
            
            // Display order differs from read order: Parts Total first, Lumpsum last.
            tableData.add(partsTotalRow);
            tableData.add(labourRow);
            tableData.add(paintAndMaterialRow);
            tableData.add(consumablesRow);
            tableData.add(othersRow);
            tableData.add(totalEstimateRow);
            tableData.add(lumpsumRow);
            return tableData;
        }catch(Exception e){
            logger.error("## ERROR ## : REVIEW AND ACTION : populatePartsTotalEstimateGridData :",e);
            // Returning null makes the caller leave grid_estimatePartsTotal out of that estimate
            // row.
            return null;
        }
    }

    /**
     * Returns the LPO number stored for this work item in the external table, or an empty string
     * when no row exists; only the first row is read.
     */
    public String getLpoNumber(IFormReference formObject){
        logger.info("ENTRY : getLpoNumber ");
        
        String wiName = formObject.getObjGeneralData().getM_strProcessInstanceId();
        logger.info("wiName "+wiName);
        String query = "SELECT lpoNumber FROM NG_ADNIC_MC_EXT_TABLE WHERE WI_Name = '"+wiName+"'";
        logger.info("query "+query);
        
        String lpoNumber = "";
        List<List<String>> res = formObject.getDataFromDB(query);
        logger.info("res "+res);
        
        if(!isEmptyResult(res))
            lpoNumber = res.get(0).get(0);
        
        logger.info("lpoNumber "+lpoNumber);
        
        return lpoNumber;
    }
 
    
}
