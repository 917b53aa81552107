package com.garlevel.services;

import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class FNOL_Service extends CommonService{

	CustomLogger consoleLogger = new CustomLogger();
	public final String className = this.getClass().getSimpleName();    

	/*This function is to validate the details inside Vehicle Details section
	 */
	public void vehicleDetailValidations(IFormReference formRef)
	{
		consoleLogger.generateLog("VehicleDetailValidations called", className, className);
		// A null field value makes the cast-and-equals throw NullPointerException. The same holds
		// for every getValue(...).equals(...) check in this class.
		if ( ((String) formRef.getValue("Q_REPAIRER_DETAILS_Repair_Condition")).equals("Agency") )
		{
			formRef.setStyle("Q_VEHICLE_DETAILS_Vehicle_Registration_Date","mandatory","true");
		}
		// Set on every call, before and independent of the notifier check.
		formRef.setValue("Q_VEHICLE_DETAILS_GCC_Spec", "true");
		if(formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By").toString().equals("OD")){
			String vehiclePlate = "";
			String chassisNo = "";
			String make = "";
			String engineNo = "";
			String color = "";
			String typeOfBody = "";
			String model = "";
			String dateOfFirstRegistration = "";
			String manufactureYear = "";

			//fetch vehicle details from the search policy subform
				String winame2 = (String) formRef.getValue("WI_Name");
				String query2 = "SELECT \tRegistration_Text, Chassis_No, Make, Engine_No, Color, Type_of_Body, Model, Year_of_Manufacture FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WiName='" + escapeSqlLiteral(winame2) + "'";
		        List<List<String>> res = formRef.getDataFromDB(query2);  
				// With no search-policy row the vehicle fields are left untouched. GCC_Spec and
				// the registration-date mandatory style have already been applied by this point.
				if(res == null || res.isEmpty())
		    	{	
		    		return;
		    	}   
				// Only the first row is used. Column positions 0 to 7 follow the SELECT order
				// above, so reordering the SELECT changes every field below.
				List<String> row = res.get(0);
				vehiclePlate = row.get(0);
				chassisNo = row.get(1);
				make = row.get(2);
				engineNo = row.get(3);
				color = row.get(4);
				typeOfBody = row.get(5);
				model = row.get(6);
				manufactureYear = row.get(7);

				formRef.setValue("Q_VEHICLE_DETAILS_Plate_No",vehiclePlate);
				formRef.setValue("Q_VEHICLE_DETAILS_Chassis_No_Correct",chassisNo);
				formRef.setValue("Q_VEHICLE_DETAILS_Make",make);
				formRef.setValue("Q_VEHICLE_DETAILS_Engine_No",engineNo);
				formRef.setValue("Q_VEHICLE_DETAILS_Colour",color);
				formRef.setValue("Q_VEHICLE_DETAILS_Vehicle_Type",typeOfBody);
				formRef.setValue("Q_VEHICLE_DETAILS_Model",model);
				if(!dateOfFirstRegistration.equals(""))
					formRef.setValue("Q_VEHICLE_DETAILS_Vehicle_Registration_Date",dateOfFirstRegistration);
				formRef.setValue("Q_VEHICLE_DETAILS_Manuf_Year",manufactureYear);
		}
	}

	@Override
	public void setIsLegal(IFormReference formRef)
	{
		if ( ((String) formRef.getValue("Q_CLAIM_DETAILS_Is_Legal")).equals("true") )
		{
			formRef.setStyle("Q_CLAIM_DETAILS_Court_Case_Number","visible","true");
			formRef.setValue("IsLegal", "Y");
			consoleLogger.generateLog("IsLegal = Y", className, className);
		}
		else
		{
			formRef.setStyle("Q_CLAIM_DETAILS_Court_Case_Number","visible","false");
			formRef.setValue("IsLegal", "N");
			consoleLogger.generateLog("IsLegal = N", className, className);
		}
	}

	@Override
	public void towingValidations(IFormReference formRef)
	{
		consoleLogger.generateLog("towingValidations called", className, className);
		if ( ((String) formRef.getValue("Q_CLAIM_DETAILS_Towing_Requested")).equals("true") )
		{
			formRef.setStyle("Q_TowingDtl_ServiceProvider","visible","true");
		}
		else
		{
			formRef.setStyle("Q_TowingDtl_ServiceProvider","visible","false");
		}
	}

	@Override
	public void rACInitial(IFormReference formRef)
	{
		consoleLogger.generateLog("RACInitial called", className, className);
		String winame = (String) formRef.getValue("WI_Name");
		String caseNotifiedBy = (String)formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
		float resp;
		String typeofLoss = (String)formRef.getValue("TypeOfLoss");
		
		String listCoversQuery = "SELECT Cover_Code FROM NG_OIC_Cover_Details WHERE SubChildMapping=(SELECT ChildMapping FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WiName='" + escapeSqlLiteral(winame) + "')";
		List<List<String>> listCover = formRef.getDataFromDB(listCoversQuery);
		String coverCode ="";
		
		if(listCover != null && !listCover.isEmpty()) {
			// The whole list is scanned. coverCode becomes CMOT99 if any row matches, whatever its
			// position.
			for(int i=0; i<listCover.size(); i++) {
				if(listCover.get(i).get(0).equals("CMOT99")) {
					coverCode = "CMOT99";
				}
			}
		}
		
		// For other loss types, or notifiers other than OD and TP, visibility is left as it was.
		if(typeofLoss.equalsIgnoreCase("Vehicle"))
		{
			if(caseNotifiedBy.equalsIgnoreCase("OD"))
			{
				// A non-numeric responsibility throws NumberFormatException. For example, 50
				// offers a replacement vehicle, while 100 offers one only with the CMOT99 cover.
				resp = Float.parseFloat((String)formRef.getValue("Q_CLAIM_DETAILS_Responsibility"));
				if ( (coverCode.equals("CMOT99")) || (resp < 100) )
				{
					formRef.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "true");
				}
				else
				{
					formRef.setValue("IsRAC", "N");
					formRef.setTabStyle("tab1", "2", "visible", "false");
					// The flag is reset to false before hiding, so a box ticked earlier does not
					// stay true once hidden.
					formRef.setValue("Q_CLAIM_DETAILS_Replacement_Vehicle", "false");
					formRef.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "false");
				}
			}
			else if(caseNotifiedBy.equalsIgnoreCase("TP"))
			{
				formRef.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "true");
			}
		}
	}

	public void checkRAC(IFormReference formRef)
	{
		String claimRAC = (String) formRef.getValue("Q_CLAIM_DETAILS_Replacement_Vehicle");
		String tPIRAC = (String) formRef.getValue("Q_TPI_DETAILS_Rent_A_Car_Notification_Received");
		// Either source alone sets IsRAC to Y. A later call here overrides the N that rACInitial
		// may have written.
		if( (claimRAC.equals("true")) || (tPIRAC.equals("true")) )
		{
			formRef.setValue("IsRAC", "Y");
		}
		else
		{
			formRef.setValue("IsRAC", "N");
		}
	}

	public void recoveryDetailsVaidations(IFormReference formRef)
	{
		consoleLogger.generateLog("recoveryDetailsVaidations called", className, className);
		if (((String) formRef.getValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery")).equals("true"))
		{
			formRef.setStyle("Q_Third_Party_Vehicle_Individual_Recovery","visible","true");
		}
		else
		{
			formRef.setStyle("Q_Third_Party_Vehicle_Individual_Recovery","visible","false");
		}
		// These three are shown on every call, whichever way the recovery flag is set.
		formRef.setStyle("Q_Third_Party_Vehicle_Insurance_Company_Name","visible","true");
		formRef.setStyle("Q_Third_Party_Vehicle_Policy_Number","visible","true");
		formRef.setStyle("ThirdPartyClaimNumber","visible","true");
	}

	@Override
	public void onClickIndvRecovery(IFormReference formRef)
	{
		consoleLogger.generateLog("onClickIndvRecovery called", className, className);
		String fields[]={"Q_Third_Party_Vehicle_Individual_Recovery",
						 "Q_Third_Party_Vehicle_Insurance_Company_Name",
						 "Q_Third_Party_Vehicle_Policy_Number",
						 "Q_Third_Party_Vehicle_Third_Party_Claim_Number",
						 "Q_Third_Party_Vehicle_Name",
						 "Q_Third_Party_Vehicle_Mobile_Number",
						 "Q_Third_Party_Vehicle_Address"};
		// Individual recovery shows the person's name, mobile and address and hides the insurer
		// fields. Otherwise the insurer fields are shown instead.
		if ( ((String) formRef.getValue(fields[0])).equals("true") )
		{
			formRef.setStyle(fields[4],"visible","true");
			formRef.setStyle(fields[5],"visible","true");
			formRef.setStyle(fields[6],"visible","true");
			formRef.setStyle(fields[1],"visible","false");
			formRef.setStyle(fields[2],"visible","false");
			formRef.setStyle(fields[3],"visible","false");
			formRef.setStyle("Q_Third_Party_Vehicle_Name","mandatory","true");
		}
		else
		{
			formRef.setStyle(fields[4],"visible","false");
			formRef.setStyle(fields[5],"visible","false");
			formRef.setStyle(fields[6],"visible","false");
			formRef.setStyle("Q_Third_Party_Vehicle_Insurance_Company_Name","visible","true");
			formRef.setStyle("Q_Third_Party_Vehicle_Policy_Number","visible","true");
			formRef.setStyle("Q_Third_Party_Vehicle_Third_Party_Claim_Number","visible","true");
		}
	}

	public void initialReserve(IFormReference formRef)
	{
		consoleLogger.generateLog("initialReserve called", className, className);
		if ( ((String) formRef.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("OD") )
		{
			formRef.setStyle("ReserveTable_Sum_Insured","mandatory","true");
		}
		else
		{
			formRef.setStyle("ReserveTable_Sum_Insured","mandatory","false");
		}
	}

	/**
	 * @param formRef
	 * @return "valid" once the reserve grids are filled
	 * @throws ParseException
	 */
	public String reserveDetailValidation(IFormReference formRef) throws ParseException
	{
		consoleLogger.generateLog("reserveDetailValidation called", className, className);
		// Applies the sum-insured mandatory rule before the grids are rebuilt.
		initialReserve(formRef);
		String activityName = formRef.getActivityName();
		String caseNotifiedBy = (String) formRef.getValue("CaseNotifiedBy");
		String coverCode = (String) formRef.getValue("Q_CLAIM_DETAILS_Accident_Type");
		String typeofLoss = (String) formRef.getValue("Q_CLAIM_DETAILS_TypeofLoss");
		String policyExcess ="0.00";
		String cNBFullForm ="";
		String addExcess = "0.00";
		consoleLogger.generateLog("caseNotifiedBy- "+caseNotifiedBy, className, className);
		consoleLogger.generateLog("coverCode- "+coverCode, className, className);
		consoleLogger.generateLog("typeofLoss- "+typeofLoss, className, className);
		consoleLogger.generateLog("policyExcess- "+policyExcess, className, className);
		consoleLogger.generateLog("activityName- "+activityName, className, className);

		formRef.setValue("PrevWorkStep", activityName);
		consoleLogger.generateLog(" PrevWorkStep external field Set", className, className);

		// Total excess is reset to 0.00 on each call.
		formRef.setValue("Q_Reserve_Details_Total_Excess", policyExcess);
		consoleLogger.generateLog(" total excess set for 1st time.", className, className);


		if(caseNotifiedBy.equals("Insured"))
		{
			cNBFullForm = "Insured";

		}
		else if(caseNotifiedBy.equals("TP"))
		{
			cNBFullForm = "Third Person";
		}
		else
		{
			cNBFullForm = "Third Person Insurance";
		}

		String standard_reserve_query="SELECT StdReserve FROM NG_ADNIC_Reserve_Master WHERE CaseNotifiedBy='" + escapeSqlLiteral(caseNotifiedBy) + "' AND DamageType='" + escapeSqlLiteral(typeofLoss) + "';";
		consoleLogger.generateLog("standard_reserve_query - "+standard_reserve_query, className, className);

		List<List<String>> standard_reserve = formRef.getDataFromDB(standard_reserve_query);
		consoleLogger.generateLog(Integer.toString(standard_reserve.size()), className, className);
		consoleLogger.generateLog("standard_ reserve - "+standard_reserve.toString(), className, className);


		// An empty result throws IndexOutOfBoundsException. With the excess fixed at 0.00, net
		// equals standard: 5000 gives 5000.0, which is how String.valueOf prints a float.
		float stdReserve = Float.parseFloat(standard_reserve.get(0).get(0));
		float netReserve = stdReserve- Float.parseFloat(policyExcess);
		formRef.setValue("Q_Reserve_Details_net_resrv_amnt", String.valueOf(netReserve));
		consoleLogger.generateLog("netReserve - "+netReserve, className, className);

		String typeOfLossValue = "";
		String typeOfLossQuery="SELECT DISTINCT(Type_of_Loss) FROM NG_ADNIC_CLAIM_DETAILS_CONDITION_MASTER WHERE COVER_DESCRIPTION='" + escapeSqlLiteral(coverCode) + "' AND Damage_Type='"+escapeSqlLiteral(typeofLoss)+"';";
		consoleLogger.generateLog("typeOfLossQuery - "+typeOfLossQuery, className, className);

		List<List<String>> adnicTypeOfLoss = formRef.getDataFromDB(typeOfLossQuery);
		consoleLogger.generateLog(Integer.toString(adnicTypeOfLoss.size()), className, className);
		consoleLogger.generateLog("adnicTypeOfLoss - "+adnicTypeOfLoss.toString(), className, className);

		// With no match, Adnic_TypeOfLoss keeps whatever value it had before.
		if(!isEmptyResult(adnicTypeOfLoss)){
			typeOfLossValue = adnicTypeOfLoss.get(0).get(0);
			formRef.setValue("Adnic_TypeOfLoss", typeOfLossValue);
		}
		consoleLogger.generateLog(" Adnic_TypeOfLoss external field Set", className, className);
		//policy details are taken from the search policy subform
		String winame = "'" + escapeSqlLiteral((String) formRef.getValue("WI_Name")) + "'"; 
		String benefitAmt = "0.00";

		String childMappingQuery = "SELECT ChildMapping FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE WiName=" + winame + "";

		List<List<String>> countValue = formRef.getDataFromDB(childMappingQuery);
		// Throws IndexOutOfBoundsException when the work item has no search-policy row.
		String childmapping = countValue.get(0).get(0);

		// TOP(1) is SQL Server syntax. When nothing matches, benefitAmt stays "0.00".
		String benefitAmtQuery = "SELECT Top(1) BenefitAmount FROM NG_ADNIC_Cover_Details WHERE COVERDESCRIPTION='" + escapeSqlLiteral(coverCode) +"' and SubChildMapping='"+escapeSqlLiteral(childmapping)+"'";
		List<List<String>> benefitAmtValue = formRef.getDataFromDB(benefitAmtQuery);
		if(benefitAmtValue!= null && !benefitAmtValue.isEmpty()){
			benefitAmt = benefitAmtValue.get(0).get(0);
		}
		consoleLogger.generateLog("Inside SearchPolicy."+" benefitAmt..."+benefitAmt, className, className);
		formRef.setValue("Q_Reserve_Details_Policy_Excess", policyExcess);
		formRef.setValue("Q_Reserve_Details_Additional_Excess", addExcess);
		// Clearing before adding keeps exactly one row in the grid when this method runs again.
		formRef.clearTable("ReserveTable1");
		consoleLogger.generateLog("cleared reserve grid", className, className);

		JSONArray jsonArrayi = new JSONArray();
		JSONObject obj = new JSONObject();
		obj.put("Damage Type", typeofLoss);
		obj.put("Cover Name", coverCode);

		//cover details
		obj.put("Reserve", stdReserve);
		// The outstanding amount starts equal to the reserve, stored as a Float rather than a
		// string.
		obj.put("OS Amount", stdReserve);
		obj.put("Cover Limit", benefitAmt);
		jsonArrayi.add(obj);
		consoleLogger.generateLog("jsonArrayi : " + jsonArrayi, className, className);
		formRef.addDataToGrid("ReserveTable1", jsonArrayi);
		consoleLogger.generateLog(" ReserveTable1 Filled", className, className);

		//Reserve History mapping

		consoleLogger.generateLog("ReserveHistoryDetails Start", className, className);

		String userName = formRef.getUserName();
		consoleLogger.generateLog("userName : " + userName, className, className);
		// Day first with two-digit day and month. SimpleDateFormat is not thread-safe, so it is
		// created per call.
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

		Date date1 = new Date();
		String today = dateFormat.format(date1);
		consoleLogger.generateLog("today : " + today, className, className);
		// Cleared so the history grid holds one initial entry per call, not an accumulating list.
		formRef.clearTable("ReserveHistoryDetails");

		consoleLogger.generateLog("cleared ReserveHistoryDetails grid", className, className);

		JSONArray jsonArray = new JSONArray();
		JSONObject obj1 = new JSONObject();
		obj1.put("Created by", userName);
		obj1.put("Creation Date", today);
		obj1.put("Reserve Amount initial", stdReserve);
		jsonArray.add(obj1);
		consoleLogger.generateLog("jsonArray : " + jsonArray, className, className);
		formRef.addDataToGrid("ReserveHistoryDetails", jsonArray);
		consoleLogger.generateLog("ReserveHistoryDetails filled : ", className, className);

		// Returned on every path that does not throw.
		return "valid";
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, so O'Neil
	 * becomes O''Neil. String.valueOf turns a null value into the text "null" instead of throwing,
	 * so a missing field becomes the literal 'null' in the query.
	 */
	private static String escapeSqlLiteral(String value)
	{
		return String.valueOf(value).replace("'", "''");
	}
}
