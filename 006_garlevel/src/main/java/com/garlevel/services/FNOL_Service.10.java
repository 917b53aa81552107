package com.garlevel.services;

import com.garlevel.exception.CustomException;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import java.util.HashSet;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.simple.JSONObject;

/**
 * Builds the JSON sections for a claim notification from the current form through the inherited
 * iFormReference, plus form-side helpers for document, threshold and repairer checks.
 */
public class FNOL_Service extends CommonService {

	/**
	 * The log4j logger is shared by all instances. consoleLogger writes under className, which is
	 * taken from the runtime class, so a subclass logs under its own name.
	 */
	static Logger logger = Logger.getLogger(FNOL_Service.class);
	CustomLogger consoleLogger = new CustomLogger();
	public final String className = this.getClass().getSimpleName();

	/**
	 * Builds the claim section from form fields and lookups. Cover code, risk type and loss type
	 * code are passed through unchanged.
	 */
	public JSONObject getClaimDetailsSectionDataAsJSON(String coverCode, String riskType, String typeOfLossCode) {
		JSONObject claimDetails = new JSONObject();
		String wiName = iFormReference.getObjGeneralData().getM_strProcessInstanceId();

		// TOP 1 without ORDER BY, so when several policy rows match, which one supplies the
		// vehicle and policy numbers is not fixed.
		String query = "SELECT TOP 1 vehicle_sequence_no,policy_id FROM NG_ADNIC_SEARCH_POLICY_SUBFORM a, NG_ADNIC_Cover_Details b "
				+ "WHERE a.winame = '" + escapeSqlLiteral(wiName) + "' and a.ChildMapping = b.SubChildMapping ";

		List<List<String>> resultList = getDataFromDataBase(query);

		consoleLogger.generateLog("query : " + query, className, className);
		consoleLogger.generateLog("resultList : " + resultList, className, className);
		consoleLogger.generateLog("UserNameInCore " + iFormReference.getUserName(), className, className);

		// General Details Sqns


		claimDetails.put("NewgenWorkItemNumber", wiName);
		// Needs at least one row from the query above. An empty result throws
		// IndexOutOfBoundsException before any further field is set.
		claimDetails.put("VehicleSeqNumber", resultList.get(0).get(0));
		claimDetails.put("PolicySeqNumber", resultList.get(0).get(1));
		claimDetails.put("UserNameInCore", getUserNameForCore(getControlValue("SOURCE_SYSTEM")));
		claimDetails.put("SourceSystem", iFormReference.getValue("SOURCE_SYSTEM"));
		// Only "true" in any letter case gives "true". Every other value gives "false", and a null
		// form value throws on toString.
		claimDetails.put("Legal", (iFormReference.getValue("Q_CLAIM_DETAILS_Is_Legal").toString()
				.equalsIgnoreCase("true")) ? "true" : "false");
		claimDetails.put("Recovery", (iFormReference.getValue("Q_CLAIM_DETAILS_recovery").toString()
				.equalsIgnoreCase("true")) ? "true" : "false");
		claimDetails.put("Salvage", (iFormReference.getValue("Q_CLAIM_DETAILS_salvage").toString()
				.equalsIgnoreCase("true")) ? "true" : "false");
		claimDetails.put("IntimationReceivedDate", iFormReference.getValue("intimation_date"));
		claimDetails.put("CountryOfLoss", iFormReference.getValue("Q_CLAIM_DETAILS_area_of_loss"));
		claimDetails.put("Area", iFormReference.getValue("Q_CLAIM_DETAILS_claim_area"));
		claimDetails.put("Cityloss", iFormReference.getValue("Q_CLAIM_DETAILS_Accident_Location"));
		// Throws CustomException when no master row matches, which aborts building the whole claim
		// section.
		claimDetails.put("RequestNotifiedBy", getRequestNotifiedByIdForClaimDetails());
		claimDetails.put("CauseOfLoss", iFormReference.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss"));
		claimDetails.put("NatureofLoss", iFormReference.getValue("Q_CLAIM_DETAILS_Secondary_Cause"));
		claimDetails.put("CoverCode", coverCode);
		claimDetails.put("DamageType", riskType);
		claimDetails.put("TypeOfLoss", typeOfLossCode);
		claimDetails.put("DateofLoss", iFormReference.getValue("Q_CLAIM_DETAILS_Date_Of_Loss"));
		claimDetails.put("TimeofLoss", iFormReference.getValue("Q_CLAIM_DETAILS_Time_Of_Loss"));
		claimDetails.put("AccidentReportNumber", iFormReference.getValue("PoliceReportNo"));
		claimDetails.put("AccidentReportDate", iFormReference.getValue("PoliceReportDate"));
		claimDetails.put("EventCode", iFormReference.getValue("Q_CLAIM_DETAILS_event_code"));
		claimDetails.put("ClaimantisInsured", iFormReference.getValue("Q_CLAIM_DETAILS_Claimant_is_Insured"));
		claimDetails.put("ExpectedRecoveyAmount", iFormReference.getValue("Q_EXPENSE_DETAILS_xpected_rcvry_amnt"));
		claimDetails.put("SalvageOSAmount", iFormReference.getValue("Q_EXPENSE_DETAILS_salvage_amnt"));
		claimDetails.put("Responsibility", iFormReference.getValue("Q_CLAIM_DETAILS_Responsibility"));
		
		query = "SELECT ClaimNo,claimReferenceNo FROM NG_ADNIC_MC_EXT_TABLE  WHERE wi_name = '" + escapeSqlLiteral(iFormReference.getObjGeneralData().getM_strProcessInstanceId()) + "'";
		resultList = getDataFromDataBase(query);
		logger.info(" ClaimNo,claimReferenceNo query : " + query + " , resultList " + resultList);
		// A missing row, a null column and the text "null" are all treated as absent, and the key
		// is sent as an empty string rather than left out.
		if (!resultList.isEmpty() && resultList.get(0).get(0) != null &&  !resultList.get(0).get(0).equals("null")) {
			claimDetails.put("ClaimNumber", resultList.get(0).get(0));
		} else {
			claimDetails.put("ClaimNumber", "");
		}

		if (!resultList.isEmpty() && resultList.get(0).get(1) != null && !resultList.get(0).get(1).equals("null")) {
			claimDetails.put("ClaimRefNumber", resultList.get(0).get(1));
		} else {
			claimDetails.put("ClaimRefNumber", "");
		}
		
		// Looks for another work item with the same chassis, policy, police report number, date
		// and time of loss that already holds a claim number. If one is found, its claim number
		// replaces the one set above. Only the first row is read, so with several matches the one
		// used depends on row order.
		query = "SELECT DISTINCT  b.ClaimNo,d.chassis_no "
				+ "\tFROM NG_ADNIC_MC_EXT_TABLE B,NG_ADNIC_MC_EXT_TABLE c,NG_ADNIC_SEARCH_POLICY_SUBFORM d,NG_ADNIC_SEARCH_POLICY_SUBFORM e WITH (nolock)"
				+ "\tWHERE  c.wi_Name<>b.WI_Name and b.wi_name=d.winame  and c.wi_name=e.winame and d.winame<>e.winame"
				+ "\tand d.chassis_no=e.chassis_no AND B.PolicyNo=c.PolicyNo AND B.policereportNo=c.policereportNo AND B.DateOfLoss=c.DateOfLoss AND B.TIME_OF_LOSS=c.TIME_OF_LOSS"
				+ "\tAND b.ClaimNo IS NOT NULL AND c.WI_Name='" + escapeSqlLiteral(iFormReference.getObjGeneralData().getM_strProcessInstanceId())+"'";
		resultList = getDataFromDataBase(query);
		logger.info(" ClaimNo,claimReferenceNo query : " + query + " , resultList " + resultList);
		// Runs only when a linked claim was found, so otherwise the ClaimNumber from this work
		// item's own row stays in place.
		if (!resultList.isEmpty() && resultList.get(0).get(0) != null &&  !resultList.get(0).get(0).equals("null")) {
			claimDetails.put("ClaimNumber", resultList.get(0).get(0));
		} 
		
		return claimDetails;
	}

	public JSONObject getClaimantDetailsSectionDataAsJSON() {
		JSONObject claimantDetails = new JSONObject();

		String partyType = (String) iFormReference.getValue("Q_CLAIMANT_DETAILS_Party_Type");

		// A null party type throws here. Any type other than "I" sends Gender and DateofBirth as
		// empty strings.
		if (partyType.equals("I")) {
			claimantDetails.put("FirstName", iFormReference.getValue("first_name"));
			claimantDetails.put("LastName", iFormReference.getValue("last_name"));
			claimantDetails.put("Gender", iFormReference.getValue("Q_CLAIMANT_DETAILS_Gender"));
			claimantDetails.put("DateofBirth", iFormReference.getValue("Q_CLAIMANT_DETAILS_date_of_birth"));
		} else {
			claimantDetails.put("FirstName", iFormReference.getValue("first_name"));
			claimantDetails.put("LastName", iFormReference.getValue("last_name"));
			claimantDetails.put("Gender", "");
			claimantDetails.put("DateofBirth", "");
		}

		claimantDetails.put("PartyType", partyType);

		return claimantDetails;
	}

	public JSONObject getTPIDetailsSectionDataAsJSON() {
		JSONObject thirdPartyDetails = new JSONObject();

		thirdPartyDetails.put("AccountBranch", iFormReference.getValue("Q_TPI_DETAILS_account_branch"));
		thirdPartyDetails.put("CompanyCode", iFormReference.getValue("Q_TPI_DETAILS_Company_code"));
		thirdPartyDetails.put("CompanyName", iFormReference.getValue("Q_TPI_DETAILS_Company_Name"));
		thirdPartyDetails.put("PolicyNo", iFormReference.getValue("Q_TPI_DETAILS_Policy_No"));

		return thirdPartyDetails;
	}

	public JSONObject getRecoveryDetailsSectionDataAsJSON() {
		JSONObject recoveryDetails = new JSONObject();

		String recoveryType = (String) iFormReference.getValue("type_of_recovery");

		logger.debug(" recoveryType :> " + recoveryType);

		// PolicyNo is only added when a recovery type is chosen. An empty value or "0" leaves the
		// key out entirely, rather than sending an empty value.
		if (recoveryType != null && !recoveryType.equals("") && !recoveryType.equals("0")) {
			recoveryDetails.put("PolicyNo", iFormReference.getValue("Q_Third_Party_Vehicle_Policy_Number"));
		}

		recoveryDetails.put("DateofBirth", iFormReference.getValue("Q_Third_Party_Vehicle_date_of_birth"));
		recoveryDetails.put("FirstName", iFormReference.getValue("Q_Third_Party_Vehicle_First_Name"));
		recoveryDetails.put("LastName", iFormReference.getValue("Q_Third_Party_Vehicle_Last_Name"));
		recoveryDetails.put("Gender", iFormReference.getValue("Q_Third_Party_Vehicle_gender"));
		recoveryDetails.put("CompanyCode", iFormReference.getValue("Q_Third_Party_Vehicle_Company_code"));
		recoveryDetails.put("CompanyName", iFormReference.getValue("Q_Third_Party_Vehicle_Insurance_Company_Name"));
		recoveryDetails.put("PlateNo", iFormReference.getValue("Q_Third_Party_Vehicle_Vehicle_Plate_Number"));
		recoveryDetails.put("ChassisNo", iFormReference.getValue("Q_Third_Party_Vehicle_chasis_number"));
		recoveryDetails.put("Make", iFormReference.getValue("Q_Third_Party_Vehicle_Make_of_Vehicle"));
		recoveryDetails.put("Model", iFormReference.getValue("Q_Third_Party_Vehicle_Model_of_Vehicle"));
		recoveryDetails.put("TypeOfRecovery", recoveryType);
		recoveryDetails.put("AccountBranch", iFormReference.getValue("Q_Third_Party_Vehicle_account_branch"));

		return recoveryDetails;
	}

	public JSONObject getDriverDetailsSectionDataAsJSON() {
		JSONObject driverDetails = new JSONObject();

		// This flag is sent as "Yes"/"No", unlike the "true"/"false" strings used for the claim
		// flags.
		driverDetails.put("IsDriverInsured",
				(iFormReference.getValue("Q_OD_DRIVER_DETAILS_Is_DriveSameasInsured").toString()
						.equalsIgnoreCase("true")) ? "Yes" : "No");
		driverDetails.put("FirstName", iFormReference.getValue("Q_OD_DRIVER_DETAILS_FirstName"));
		driverDetails.put("LastName", iFormReference.getValue("Q_OD_DRIVER_DETAILS_LastName"));
		driverDetails.put("DateofBirth", iFormReference.getValue("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth"));
		driverDetails.put("GENDER", iFormReference.getValue("Q_OD_DRIVER_DETAILS_Gender"));
		driverDetails.put("Age", iFormReference.getValue("Q_OD_DRIVER_DETAILS_Driver_Age"));
		driverDetails.put("LicenseNo", iFormReference.getValue("Q_OD_DRIVER_DETAILS_Driver_License_No"));
		driverDetails.put("LicensePlaceOfIssue",
				iFormReference.getValue("Q_OD_DRIVER_DETAILS_Driver_License_Place_Of_Issue"));
		driverDetails.put("LicenseExpiryDate", iFormReference.getValue("Q_OD_DRIVER_DETAILS_License_Expiry_Date"));
		driverDetails.put("TCNumber", iFormReference.getValue("Q_OD_DRIVER_DETAILS_TC_number"));

		return driverDetails;
	}

	public JSONObject getTPIDriverDetailsSectionDataAsJSON() {
		JSONObject driverDetails = new JSONObject();

		driverDetails.put("FirstName", iFormReference.getValue("Q_TP_DRIVER_DETAILS_first_name"));
		driverDetails.put("LastName", iFormReference.getValue("Q_TP_DRIVER_DETAILS_last_name"));
		driverDetails.put("DateofBirth", iFormReference.getValue("Q_TP_DRIVER_DETAILS_Date_Of_Birth"));
		driverDetails.put("Gender", iFormReference.getValue("Q_TP_DRIVER_DETAILS_Gender"));
		driverDetails.put("Age", iFormReference.getValue("Q_TP_DRIVER_DETAILS_Age"));
		driverDetails.put("LicenseNo", iFormReference.getValue("Q_TP_DRIVER_DETAILS_License_No"));
		driverDetails.put("LicensePlaceOfIssue", iFormReference.getValue("Q_TP_DRIVER_DETAILS_Place_Of_Issue"));
		driverDetails.put("LicenseExpiryDate", iFormReference.getValue("Q_TP_DRIVER_DETAILS_Expiry_Date"));
		driverDetails.put("TCNumber", iFormReference.getValue("Q_TP_DRIVER_DETAILS_tc_number"));

		return driverDetails;
	}

	public JSONObject getBodilyInjuryDetailsSectionDataAsJSON() {
		JSONObject bodilyInjuryDetails = new JSONObject();

		bodilyInjuryDetails.put("Name", iFormReference.getValue("Q_BODILY_DEATH_INJURY_Name"));
		bodilyInjuryDetails.put("Nationality", iFormReference.getValue("Q_BODILY_DEATH_INJURY_Nationality"));
		bodilyInjuryDetails.put("Gender", iFormReference.getValue("Q_BODILY_DEATH_INJURY_gender"));
		bodilyInjuryDetails.put("DateofBirth", iFormReference.getValue("Q_BODILY_DEATH_INJURY_date_of_birth"));

		return bodilyInjuryDetails;
	}

	public JSONObject getPropertyDetailsSectionDataAsJSON() {
		JSONObject propertyDetails = new JSONObject();

		propertyDetails.put("PropertyDescription", iFormReference.getValue("Q_PROPERTY_Property_Description"));

		return propertyDetails;
	}

	public JSONObject getVehicleDetailsSectionDataAsJSON() {
		JSONObject vehicleDetails = new JSONObject();

		// The form field and JSON key names differ here: Registration_No is sent as PlateCategory
		// and Sequence_No as PlateCode.
		vehicleDetails.put("PlateCategory", iFormReference.getValue("Q_VEHICLE_DETAILS_Registration_No"));
		vehicleDetails.put("PlateCode", iFormReference.getValue("Q_VEHICLE_DETAILS_Sequence_No"));
		vehicleDetails.put("PlateNo", iFormReference.getValue("plate_number"));
		vehicleDetails.put("ChassisNo", iFormReference.getValue("ChassisNo"));
		vehicleDetails.put("Make", iFormReference.getValue("make"));
		vehicleDetails.put("Model", iFormReference.getValue("model"));
		vehicleDetails.put("ManufacturingYear", iFormReference.getValue("Q_VEHICLE_DETAILS_Manuf_Year"));
		vehicleDetails.put("EngineNo", iFormReference.getValue("Q_VEHICLE_DETAILS_Engine_No"));
		vehicleDetails.put("VehicleRegistrationDate",
				iFormReference.getValue("Q_VEHICLE_DETAILS_Vehicle_Registration_Date"));
		vehicleDetails.put("VehicleType", iFormReference.getValue("Q_VEHICLE_DETAILS_Vehicle_Type"));
		vehicleDetails.put("Colour", iFormReference.getValue("Q_VEHICLE_DETAILS_Colour"));
		vehicleDetails.put("TrafficFileNumber", iFormReference.getValue("Q_VEHICLE_DETAILS_traffic_File_Number"));
		vehicleDetails.put("AccountBranch", iFormReference.getValue("Q_VEHICLE_DETAILS_account_branch"));
		vehicleDetails.put("CompanyCode", iFormReference.getValue("Q_VEHICLE_DETAILS_company_code"));
		vehicleDetails.put("CompanyName", iFormReference.getValue("Q_VEHICLE_DETAILS_insrnce_company"));
		vehicleDetails.put("PolicyType", iFormReference.getValue("Q_VEHICLE_DETAILS_policy_type"));
		vehicleDetails.put("PolicyNumber", iFormReference.getValue("Q_VEHICLE_DETAILS_policy_number"));

		return vehicleDetails;
	}

	public String getRequestNotifiedByIdForClaimDetails() {
		String requestNotifiedBy = (String) iFormReference.getValue("CaseNotifiedBy");
		String sourceSystem = (String) iFormReference.getValue("SOURCE_SYSTEM");
		String query = "SELECT ID FROM NG_ADNIC_CASE_NOTIFIED_BY_MASTER WHERE workstep = '"
				+ escapeSqlLiteral(iFormReference.getActivityName()) + "' AND  SOURCE_SYSTEM = '" + escapeSqlLiteral(sourceSystem) + "' AND NEWGEN = '"
				+ escapeSqlLiteral(requestNotifiedBy) + "'";
		List<List<String>> resultList = getDataFromDataBase(query);
		consoleLogger.generateLog("query : " + query + " , res : " + resultList, "ADNIC", "ADNIC");
		// The workstep, source system and notifier value must all match one master row. The first
		// row's ID is returned.
		if (resultList.isEmpty()) {
			throw new CustomException("Invalid selection of Request Notified By with Source System");
		}
		return resultList.get(0).get(0);
	}

	/**
	 * Compares the mandatory documents for this activity and notifier against the names already in
	 * the document grid. Returns {"flag", "missingDoc"}, with missing names joined by commas, such
	 * as "A,B". With no mandatory rows the flag stays true and the list is empty.
	 */
	public String checkMandatoryDoc(IFormReference iformref) {
		JSONObject outPutOb = null;
		String missingDoc = "";
		try {
			String winame = (String) iformref.getValue("WI_Name");
			boolean flag = true;
			outPutOb = new JSONObject();
			String caseNotifiedBy = (String) iformref.getValue("Q_CLAIM_DETAILS_Case_Notified_By");

			String query = "Select * from NG_OIC_Document_MASTER where Process='" + escapeSqlLiteral(iformref.getActivityName())
					+ "' AND CaseNotifiedBy='" + escapeSqlLiteral(caseNotifiedBy) + "' AND Mandatory!='N'";
			consoleLogger.generateLog("Inside mandatory Document check...." + winame, className, className);
			consoleLogger.generateLog("Inside mandatory Document check query " + query, className, className);
			// Column index 2 of each master row is taken as the document name. The order of the
			// select-star columns therefore matters.
			List<List<String>> docfromDB = iformref.getDataFromDB(query);

			String wiName = (String) iformref.getValue("WI_Name");
			String queryDoc = "SELECT DocumentName FROM NG_OIC_DOCUMENTS_GRID WHERE winame='" + escapeSqlLiteral(wiName) + "'";
			consoleLogger.generateLog("query_tranDoc = " + queryDoc, className, className);
			List<List<String>> presentDocs = iformref.getDataFromDB(queryDoc);
			// Matching is exact and case-sensitive, and duplicate uploads count once.
			HashSet<String> transactionDoc = new HashSet<String>();
			if (presentDocs != null && !presentDocs.isEmpty()) {
				consoleLogger.generateLog("presentDocs = " + presentDocs.toString(), className, className);
				for (int i = 0; i < presentDocs.size(); i++) {
					transactionDoc.add(presentDocs.get(i).get(0));
				}
				consoleLogger.generateLog("transactionDoc = " + transactionDoc.toString(), className, className);
			} else {
				consoleLogger.generateLog("No documents uploaded / generated", className, className);
			}
			consoleLogger.generateLog("Inside mandatory Document data from db " + docfromDB, className, className);
			for (int i = 0; i < docfromDB.size(); i++) {
				List<String> tempList = docfromDB.get(i);
				if (!transactionDoc.contains(tempList.get(2))) {

					if (missingDoc.equalsIgnoreCase(""))
						missingDoc += tempList.get(2);
					else
						missingDoc += "," + tempList.get(2);

					flag = false;
				}
				consoleLogger.generateLog("Inside mandatory Document in loop " + docfromDB.get(i), className, className);
			}
			consoleLogger.generateLog("Inside mandatory Document missingDoc " + missingDoc + " falg" + flag, className,
					className);
			outPutOb.put("flag", flag);
			outPutOb.put("missingDoc", missingDoc);
			consoleLogger.generateLog("Inside mandatory Document RETURN " + outPutOb.toString(), className, className);

		} catch (Exception e) {
			consoleLogger.generateLog("exception " + e.getMessage(), className, className);
		}
		// Written even after an exception, so it holds whatever names were collected before the
		// failure.
		iformref.setValue("PendingDocument", missingDoc);
		return outPutOb.toString();
	}

	/**
	 * Sets IsBelowThreshold1 to "Y" only when the reserve in row 0, column 3 of ReserveTable is
	 * strictly greater than the threshold for the repair condition. For example, with a threshold
	 * of 4000, a reserve of 5000 gives "Y" and a reserve of 4000 gives "N".
	 */
	public void thresholdOfRepairType(IFormReference iformref) {
		try {

			String activityName = iformref.getActivityName();
			String repairCond = (String) iformref.getValue("Q_REPAIRER_DETAILS_Repair_Condition");
			consoleLogger.generateLog("thresholdOfRepairType..1." + activityName, className, className);
			String query = "SELECT threhold FROM NG_OIC_Threshold_limit WHERE Repair_Condition='" + escapeSqlLiteral(repairCond) + "'";
			List<List<String>> threshold = iformref.getDataFromDB(query);
			consoleLogger.generateLog("thresholdOfRepairType..." + threshold.get(0).get(0), className, className);
			String standardrev = iformref.getTableCellValue("ReserveTable", 0, 3);
			if (Float.parseFloat(standardrev) > Float.parseFloat(threshold.get(0).get(0)))
				iformref.setValue("IsBelowThreshold1", "Y");
			else
				iformref.setValue("IsBelowThreshold1", "N");
			consoleLogger.generateLog("thresholdOfRepairType..." + standardrev, className, className);
		} catch (Exception e) {
			consoleLogger.generateLog("thresholdOfRepairType err..." + e.getMessage(), className, className);
			iformref.setValue("IsBelowThreshold1", "N");
		}
	}

	/**
	 * Fills repairer contact fields from the first master row matching code, condition and
	 * location. Column order is phone, contact person, email, address. With no match, get(0)
	 * throws and nothing is set.
	 */
	public void repairerTab(IFormReference arg0) {
		String repairerCondition = (String) (String) arg0.getValue("Q_REPAIRER_DETAILS_Repair_Condition");
		String repairerLocation = (String) (String) arg0.getValue("Q_REPAIRER_DETAILS_Repairer_Location");
		String repairerName = (String) (String) arg0.getValue("Q_REPAIRER_DETAILS_Repairer_Name");
		String queryRepairer = "SELECT Phone_No,Contact_Details,Repairer_Email,Repairer_Address FROM NG_OIC_Repairer_MASTER WHERE PTY_PARTY_CODE= '"
				+ escapeSqlLiteral(repairerName) + "' and  Repair_Condition='" + escapeSqlLiteral(repairerCondition) + "' and Repairer_Location='"
				+ escapeSqlLiteral(repairerLocation) + "'";
		List<List<String>> dataRepairerList = arg0.getDataFromDB(queryRepairer);
		arg0.setValue("Q_REPAIRER_DETAILS_RepairerContactNo", dataRepairerList.get(0).get(0));
		arg0.setValue("Q_REPAIRER_DETAILS_RepairerContactPerson", dataRepairerList.get(0).get(1));
		arg0.setValue("Q_REPAIRER_DETAILS_Repairer_Email_Address", dataRepairerList.get(0).get(2));
		arg0.setValue("Q_REPAIRER_DETAILS_Repairer_Address", dataRepairerList.get(0).get(3));
		consoleLogger.generateLog("Query output" + dataRepairerList, className, className);

	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, so O'Neil
	 * becomes O''Neil. A null input returns null, and string concatenation then puts the text null
	 * between the quotes.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	
}
