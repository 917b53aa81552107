package com.garlevel.services;

import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.util.CommonUtils;
import java.text.ParseException;
import java.util.List;
import org.json.JSONException;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class FNOL_Service extends CommonService {

	CustomLogger consoleLogger = new CustomLogger();
	/**
	 * Used as the log tag in most methods of this class.
	 */
	public final String className = getClass().getSimpleName();

	// Load claim details tab
	public String fetchClaimSummary(String data) {
		String flag = "false";
		try {
			consoleLogger.generateLog("fetchClaimSummary: ", "ADNIC", "ADNIC");

			String policyDetailsQuery = "SELECT POLICY_FILE_NUMBER,Policy_No,Policy_Type,RENEWAL_NUMBER,Period_of_Insurance,"
					+ "registration_no,chassis_no,make,model,year_of_manufacture,engine_no,sum_insured,policy_excess  "
					+ " FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WITH(NOLOCK) WHERE winame='"
					+ sqlLiteral(iFormReference.getValue("WI_Name")) + "'";
			consoleLogger.generateLog("systemcheck " + policyDetailsQuery, "ADNIC", "ADNIC");
			List<List<String>> policyDetails = iFormReference.getDataFromDB(policyDetailsQuery);
			// Only the first matching policy row is used; with no row the policy fields keep their
			// earlier values.
			if (!policyDetails.isEmpty()) {
				iFormReference.setValue("textbox1778", policyDetails.get(0).get(0));
				iFormReference.setValue("textbox1779", policyDetails.get(0).get(1));
				iFormReference.setValue("textbox1780", policyDetails.get(0).get(2));
				iFormReference.setValue("textbox1781", policyDetails.get(0).get(3));
				String policyPeriod = policyDetails.get(0).get(4);
				consoleLogger.generateLog("query policyPeriod: " + policyPeriod, "ADNIC", "ADNIC");
				// The period is split on "-" and the first part becomes the start date and the
				// second the end date, so a value shaped "A-B" fills both pickers. If the value
				// has no hyphen, index 1 throws and the catch below skips all three tables and the
				// reserve fetch.
				iFormReference.setValue("datepick242", policyPeriod.split("-")[0]);
				iFormReference.setValue("datepick243", policyPeriod.split("-")[1]);
				iFormReference.setValue("textbox1785", policyDetails.get(0).get(5));
				iFormReference.setValue("textbox1786", policyDetails.get(0).get(6));
				iFormReference.setValue("textbox1787", policyDetails.get(0).get(7));
				iFormReference.setValue("textbox1788", policyDetails.get(0).get(8));
				iFormReference.setValue("textbox1789", policyDetails.get(0).get(9));
				iFormReference.setValue("textbox1790", policyDetails.get(0).get(10));
				iFormReference.setValue("textbox1792", policyDetails.get(0).get(11));
				iFormReference.setValue("textbox1793", policyDetails.get(0).get(12));
			}

			String biQuery = "SELECT winame,type_of_injury,name,gender,disablty_perc FROM NG_ADNIC_BODILY_DEATH_INJURY a,"
					+ "NG_ADNIC_MC_EXT_TABLE b WITH(NOLOCK) WHERE a.wiName=b.wi_name and claimno='" + sqlLiteral(data) + "'";
			consoleLogger.generateLog("biQuery1 : " + biQuery, "ADNIC", "ADNIC");
			// Each table is cleared before loading so rows from an earlier call do not pile up.
			iFormReference.clearTable("table231");
			loadListView(iFormReference, biQuery, "winame,type_of_injury,name,gender,disablty_perc", "table231",
					"WI#,Type of Injury,Name of Person,Gender,Disability%");

			biQuery = "SELECT winame,property_type,property_owner,property_location,Geo_Location,estimated_loss FROM NG_ADNIC_PROPERTY a,"
					+ "NG_ADNIC_MC_EXT_TABLE b WITH(NOLOCK) WHERE a.wiName=b.wi_name and claimno='" + sqlLiteral(data) + "'";
			consoleLogger.generateLog("biQuery2 : " + biQuery, "ADNIC", "ADNIC");
			iFormReference.clearTable("table232");
			loadListView(iFormReference, biQuery,
					"winame,property_type,property_owner,property_location,Geo_Location,estimated_loss", "table232",
					"WI#,Property Type,Property Owner,Property Location,Geo Location,Estimated Loss");

			iFormReference.clearTable("table233");
			biQuery = "SELECT winame,recovery_type,vehicle_plate_number,chasis_number "
					+ " FROM NG_ADNIC_TP_Recov_Detail a,NG_ADNIC_MC_EXT_TABLE b WITH(NOLOCK) WHERE a.wiName=b.wi_name and claimno='"
					+ sqlLiteral(data) + "'";
			consoleLogger.generateLog("biQuery3 : " + biQuery, "ADNIC", "ADNIC");
			loadListView(iFormReference, biQuery, "winame,recovery_type,vehicle_plate_number,chasis_number",
					"table233", "WI#,Recovery Type,Vehicle Plate Number,Chassis No");

			consoleLogger.generateLog("biQuery4 : " + biQuery, "ADNIC", "ADNIC");
			// Runs after the three tables are loaded and is skipped if any earlier step throws.
			fetchReserve();
		} catch (Exception e) {
			consoleLogger.generateLog("fetchClaimSummary Ex :< " + consoleLogger.stackTraceToString(e), "ADNIC",
					"ADNIC");
		}
		// Returns "false" on every path, success or exception.
		return flag;
	}

	public String checkClaim(IFormReference formObject, String input) {
		String result = "";
		try {
			String makequery = "SELECT ClaimNo from NG_OIC_MC_EXT_TABLE WHERE wi_name='" + sqlLiteral(input) + "'";
			consoleLogger.generateLog("In claim query" + makequery, className, className);
			List<List<String>> claimQueryOut = formObject.getDataFromDB(makequery);
			// Returns "" when the work item has no row or the query fails, otherwise the first
			// ClaimNo.
			if (claimQueryOut != null && !claimQueryOut.isEmpty()) {
				result = claimQueryOut.get(0).get(0);
			}
		} catch (Exception ex) {
			consoleLogger.generateLog("Policy Details exception...." + ex.getMessage(), "ADNIC", "ADNIC");

		}
		return result;

	}

	public String getRepairCond() {
		String result = "";
		try {
			String makequery = "SELECT Repair_Condition FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE winame ='"
					+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "'";
			consoleLogger.generateLog("In get query" + makequery, className, className);
			List<List<String>> RepairCondOut = iFormReference.getDataFromDB(makequery);
			if (RepairCondOut != null && !RepairCondOut.isEmpty()) {
				// Only the first row is read; "" is returned when there is none or the query
				// fails.
				result = RepairCondOut.get(0).get(0);
			}
		} catch (Exception ex) {
			consoleLogger.generateLog("Policy Details exception...." + ex.getMessage(), "ADNIC", "ADNIC");

		}
		return result;

	}

	public String getFetchCount() {
		String result = "";
		try {
			String makequery = "SELECT count(*) FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE WiName='"
					+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "'";
			consoleLogger.generateLog("In get query" + makequery, className, className);
			List<List<String>> fetchCountOut = iFormReference.getDataFromDB(makequery);
			// The count comes back as text; on failure the result is "", so callers that parse it
			// must handle that.
			if (fetchCountOut != null && !fetchCountOut.isEmpty()) {
				result = fetchCountOut.get(0).get(0);
			}
		} catch (Exception ex) {
			consoleLogger.generateLog("Policy Details exception...." + ex.getMessage(), "ADNIC", "ADNIC");

		}
		return result;

	}

	public void fetchPolicySelect(IFormReference formObject) {
		consoleLogger.generateLog("Inside FetchPolicySelect", className, className);
		String[] controlId = { "ExistingClaimCheck", "DuplicateClaim", "ClaimantDetails", "TPDriverDetails",
				"ODDriverDetails", "VehicalDetails", "TPIDetails", "DuplicateClaim", "BodilyDeath", "RecoveryDetails" };
		for (int i = 0; i < controlId.length; i++) {
			// Hides every listed section; listing a control twice has no further effect.
			formObject.setStyle(controlId[i], "visible", "false");

		}
	}

	@Override
	public String systemCheck(IFormReference formObject) {
		consoleLogger.generateLog("systemCheck called", className, className);
		// Section loading for the claim details tab is delegated entirely to the shared helper.
		return loadSectionsConditionallyInClaimDetailsTab(formObject);
	}

	// Code for the Tab -Claimant Details
	// fill the claimant name from the policy when the claimant is the insured, clear it otherwise
	public void clickInsCust(IFormReference formObject) {
		// The checkbox value is compared as the text "true".
		if (((String) formObject.getValue("Q_CLAIM_DETAILS_Claimant_is_Insured")).equals("true")) {
			String winame = (String) formObject.getValue("WI_Name");

			List<List<String>> name = formObject
					.getDataFromDB("SELECT Insured FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WIName='" + sqlLiteral(winame) + "'");
			if (name != null && !name.isEmpty()) {
				formObject.setValue("Q_CLAIMANT_DETAILS_Claimant_Name", name.get(0).get(0));
			}
		}

		else {
			String[] controlId = { "Q_CLAIMANT_DETAILS_Claimant_Name" };

			for (int i = 0; i < controlId.length; i++) {
				formObject.setValue(controlId[i], "");
			}
		}
		try {
			// Runs in both branches, after the name has been filled or cleared.
			onClickCheckboxIsClaimantInsured(formObject);
		} catch (ParseException e) {
			consoleLogger.generateLog("clickInsCust...." + e.getMessage(), className, className);
		}
	}

	private JSONObject fetchClaimantDetailHelper() throws org.json.simple.parser.ParseException {
		CommonUtils cmnObj = new CommonUtils();

		JSONObject obj = new JSONObject();
		// Sends {"Option":"FetchClaimantDetail"} over the socket. The reply must parse to a JSON
		// object, or a parse or cast exception reaches the caller.
		obj.put("Option", "FetchClaimantDetail");
		String dataApi = "";
		dataApi = cmnObj.connectToSocket(obj.toString());
		consoleLogger.generateLog("FetchPolicyJson...." + dataApi, className, className);
		JSONParser parser = new JSONParser();
		JSONObject json = (JSONObject) parser.parse(dataApi);
		consoleLogger.generateLog("Claimant Detail JSONObject...." + json.toString(), className, className);

		return json;
	}

	// Code for The Tab - OD Driver Details

	// fetch OD Driver details from DB
	public void fetchDriverDetails() throws ParseException {
		// Driver details are copied only when the driver is marked as the insured; otherwise the
		// fields keep whatever they hold.
		if (!iFormReference.getValue("Q_OD_DRIVER_DETAILS_Is_DriveSameasInsured").toString()
				.equalsIgnoreCase("true")) {
			return;
		}

		// The driver is found through the policy's ChildMapping matching the driver's
		// SubChildMapping.
		String query = "SELECT driver.Name, driver.gender, driver.licenseNo, driver.expiryDate, driver.age "
				+ ", driver.emiratesId , driver.tc_number , driver.nationality , driver.Date_Of_Birth "
				+ "FROM NG_ADNIC_SEARCH_POLICY_SUBFORM policy,NG_ADNIC_FETCHPOLICY_DRIVER driver "
				+ " WHERE policy.WiName = '" + iFormReference.getObjGeneralData().getM_strProcessInstanceId()
				+ "'  and policy.ChildMapping = driver.SubChildMapping";
		List<List<String>> driverResultList = iFormReference.getDataFromDB(query);
		consoleLogger.generateLog("driverResultList : " + driverResultList, "ADNIC", "ADNIC");
		if (driverResultList.isEmpty()) {
			return;
		}

		iFormReference.setValue("Q_OD_DRIVER_DETAILS_FirstName", driverResultList.get(0).get(0));
		iFormReference.setValue("Q_OD_DRIVER_DETAILS_Gender", driverResultList.get(0).get(1));
		iFormReference.setValue("Q_OD_DRIVER_DETAILS_Driver_License_No", driverResultList.get(0).get(2));
		// An empty expiry leaves the existing field untouched. Otherwise it is reformatted from
		// the "dd-MMM-yy" pattern to "dd/MM/yyyy".
		if (driverResultList.get(0).get(3) != null && !driverResultList.get(0).get(3).equals("")) {
			iFormReference.setValue("Q_OD_DRIVER_DETAILS_License_Expiry_Date", CommonUtils
					.convertDate(driverResultList.get(0).get(3), "dd-MMM-yy", "dd/MM/yyyy"));

		}

		iFormReference.setValue("Q_OD_DRIVER_DETAILS_NationalID", driverResultList.get(0).get(5));
		iFormReference.setValue("Q_OD_DRIVER_DETAILS_TC_number", driverResultList.get(0).get(6));
		iFormReference.setValue("Q_OD_DRIVER_DETAILS_Nationality", driverResultList.get(0).get(7));
		
		// Date of birth and age are written together and only when a date of birth exists, so age
		// always comes from that date.
		if (driverResultList.get(0).get(8) != null && !driverResultList.get(0).get(8).equals("")) {
			iFormReference.setValue("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth", driverResultList.get(0).get(8));
			iFormReference.setValue("Q_OD_DRIVER_DETAILS_Driver_Age", MG_getAgeFromDOB(driverResultList.get(0).get(8)));

		}
	}

	// code for the Tab- OD driver Same as Insured
	public void clickDrivIns(IFormReference formObject) throws JSONException {
		String winame = "";

		try {
			winame = (String) formObject.getValue("WI_Name");
			// Takes the most recent driver row by insertionOrderId, ignoring rows without a
			// PartyID, for the policy linked to this work item.
			List<List<String>> data = formObject.getDataFromDB(
					"SELECT TOP 1 * FROM NG_OIC_FETCHPOLICY_DRIVER  WHERE SubChildMapping=(SELECT ChildMapping FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WiName='"
							+ sqlLiteral(winame) + "') AND PartyID IS NOT NULL ORDER BY insertionOrderId desc");
			String query2 = "select sameasinsured from NG_OIC_MC_EXT_TABLE where wi_name='" + sqlLiteral(winame) + "'";
			List<List<String>> data1 = formObject.getDataFromDB(query2);
			// Throws when the work item has no extension row; the catch below absorbs it and the
			// form is left unchanged.
			String s = data1.get(0).get(0);
			// The sameasinsured column must hold a JSON object with name, nationality, nationalId,
			// birthDate, age, gender and a nested license object with number and expiryDate. A
			// missing key throws and is swallowed by the catch below.
			org.json.JSONObject obj = new org.json.JSONObject(s);
			// With no driver row neither branch runs, so unchecking the box does not clear the
			// fields in that case.
			if (data != null && !data.isEmpty()) {
				List<String> row = data.get(0);

				if (((String) formObject.getValue("Q_OD_DRIVER_DETAILS_Is_DriveSameasInsured"))
						.equals("true")) {

					formObject.setValue("Q_OD_DRIVER_DETAILS_Driver_Name", obj.get("name").toString());
					formObject.setValue("Q_OD_DRIVER_DETAILS_Nationality", obj.get("nationality").toString());
					formObject.setValue("Q_OD_DRIVER_DETAILS_NationalID", obj.get("nationalId").toString());
					formObject.setValue("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth", obj.get("birthDate").toString());
					formObject.setValue("Q_OD_DRIVER_DETAILS_Driver_Age", obj.get("age").toString());
					formObject.setValue("Q_OD_DRIVER_DETAILS_Gender", obj.get("gender").toString());
					formObject.setValue("Q_OD_DRIVER_DETAILS_Driver_License_No",
							obj.getJSONObject("license").get("number").toString());
					// Place of issue and the expiry test read positions 11 and 12 of a SELECT *,
					// so they depend on the column order of the driver table.
					formObject.setValue("Q_OD_DRIVER_DETAILS_Driver_License_Place_Of_Issue", row.get(11));
					if (!row.get(12).equals("")) {
						formObject.setValue("Q_OD_DRIVER_DETAILS_License_Expiry_Date",
								obj.getJSONObject("license").get("expiryDate").toString());
					}

				} else {
					String[] controlId = { "Q_OD_DRIVER_DETAILS_Driver_Name", "Q_OD_DRIVER_DETAILS_Nationality",
							"Q_OD_DRIVER_DETAILS_NationalID", "Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth",
							"Q_OD_DRIVER_DETAILS_Driver_Age", "Q_OD_DRIVER_DETAILS_Gender",
							"Q_OD_DRIVER_DETAILS_Driver_License_No",
							"Q_OD_DRIVER_DETAILS_Driver_License_Place_Of_Issue",
							"Q_OD_DRIVER_DETAILS_License_Expiry_Date" };
					for (int i = 0; i < controlId.length; i++) {
						formObject.setValue(controlId[i], "");
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public void fillFraudRules(IFormReference formObject) {
		consoleLogger.generateLog("inside dill fraud rules", className, className);
		org.json.JSONObject obj = new org.json.JSONObject();
		String query = "SELECT RULES, Type, Remarks FROM NG_OIC_FRAUD_MASTER";
		List<List<Integer>> data = formObject.getDataFromDB(query);
		JSONArray table = new JSONArray();
		for (int i = 0; i < data.size(); i++) {
			List<Integer> row = data.get(i);
			JSONObject obj1 = new JSONObject();
			obj1.put("Rule", row.get(0));
			obj1.put("Identified By", row.get(0));
			obj1.put("Remarks", "");
			table.add(obj1);
		}
		// The grid is cleared and then replaced with one row per fraud master rule, each with
		// empty remarks.
		formObject.clearTable("table158");
		formObject.addDataToGrid("table158", table);
		consoleLogger.generateLog("updated fraud rules", className, className);

	}

	private JSONObject fetchODdriverHelper() throws org.json.simple.parser.ParseException {
		CommonUtils cmnObj = new CommonUtils();

		JSONObject obj = new JSONObject();
		// Same exchange as the claimant helper, with the option "fetchODdriverDetails".
		obj.put("Option", "fetchODdriverDetails");
		String dataApi = "";
		dataApi = cmnObj.connectToSocket(obj.toString());
		consoleLogger.generateLog("FetchPolicyJson...." + dataApi, className, className);
		JSONParser parser = new JSONParser();
		JSONObject json = (JSONObject) parser.parse(dataApi);
		consoleLogger.generateLog("OD driver JSONObject...." + json.toString(), className, className);

		return json;
	}

	// Code for the Tab - Claim Details

	// Autofill Date of Loss (in Claim Details Tab) when the search Date of Loss is changed
	public void onChangeFocusDOL(IFormReference formObject) {
		consoleLogger.generateLog("onChangeFocusDOL called", className, className);
		String date = (String) formObject.getValue("Q_SearchDtl_Date_Of_Loss");
		formObject.setValue("Q_CLAIM_DETAILS_Date_Of_Loss", date);
	}

	// Third party recovery and vehicle fields visibility depending on the responsibility percentage
	@Override
	public void onChangeResponsibility(IFormReference formObject) {
		consoleLogger.generateLog("onChangeResponsibility called", className, className);
		String caseNotifiedBy = (String) formObject.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
		// Below 100 percent responsibility, third-party recovery is possible. An empty or
		// non-numeric value makes parseFloat throw here.
		if (Float.parseFloat((String) formObject.getValue("Q_CLAIM_DETAILS_Responsibility")) < 100.0F) {

			// Only a case notified by "OD" enables and shows third-party recovery; any other
			// notifier forces it off and hides it.
			if (caseNotifiedBy.equals("OD")) {
				formObject.setValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery", "true");
				formObject.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery", "visible", "true");
				formObject.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "true");
			} else {
				formObject.setValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery", "false");
				formObject.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery", "visible", "false");
				formObject.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "false");

			}
			if (((String) formObject.getValue("TypeOfLoss")).equals("Vehicle")) {
				formObject.setStyle("Q_CLAIM_DETAILS_Towing_Requested", "visible", "true");
				formObject.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "true");
			}
			else {
				formObject.setStyle("Q_CLAIM_DETAILS_Towing_Requested", "visible", "false");
				formObject.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "false");
			}
		} else {
			// At 100 percent or more, replacement vehicle and recovery are reset to false and
			// hidden, while towing visibility keeps its last state.
			formObject.setValue("Q_CLAIM_DETAILS_Replacement_Vehicle", "false");
			formObject.setValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery", "false");
			formObject.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery", "visible", "false");
			formObject.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "false");
		}
	}

	@Override
	public void onClickTPIR(IFormReference formObject) {
		consoleLogger.generateLog("onClickTPIR called", className, className);
		if (((String) formObject.getValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery")).equals("true")) {
			formObject.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "true");
			formObject.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "true");
		} else {
			formObject.setStyle("Q_CLAIM_DETAILS_Third_Party_Insurance", "visible", "false");
			formObject.setStyle("Q_CLAIM_DETAILS_Replacement_Vehicle", "visible", "false");
		}
		// Visibility is set first, then individual recovery handling runs.
		onClickIndvRecovery(formObject);

	}

	// Code for the Tab - TPI Details

	public void repairerConditionChange(IFormReference formObject) {
		consoleLogger
				.generateLog("repairer_condition_custom = " + (String) formObject.getValue("repairer_condition_custom"),
						className, className);
		// A Garage repair fixes depreciation at 0; any other condition clears it for manual entry.
		if (((String) formObject.getValue("repairer_condition_custom")).equals("Garage")) {
			formObject.setValue("Q_TPI_DETAILS_Depreciation_Percentage", "0");
		} else {
			formObject.setValue("Q_TPI_DETAILS_Depreciation_Percentage", "");
		}

		// Agency makes the registration date mandatory; choosing another condition later does not
		// remove that flag.
		if (((String) formObject.getValue("repairer_condition_custom")).equals("Agency")) {
			formObject.setStyle("Q_VEHICLE_DETAILS_Vehicle_Registration_Date", "mandatory", "true");
		}
	}

	/**
	 * Doubles every single quote so a value placed inside a quoted SQL literal cannot end that
	 * literal early, e.g. O'Neil becomes O''Neil. String.valueOf turns a null argument into the
	 * text "null", so a null never reaches replace.
	 */
	private static String sqlLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
}
