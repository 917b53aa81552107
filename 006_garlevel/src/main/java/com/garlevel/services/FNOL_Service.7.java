package com.garlevel.services;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.util.CommonUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Form-event handlers for first notice of loss: the claim history grid, the claim summary overlay
 * and the repairer and decision fields.
 */
public class FNOL_Service extends CommonService {

	CustomLogger consoleLogger = new CustomLogger();
	public final String className = this.getClass().getSimpleName();

	/**
	 * Fills grid table156 from the claim history service and returns a JSON string with status and
	 * message. The data argument only fills the Policy ID column; the service request uses the
	 * policy found for the current work item.
	 */
	public String fetchClaimHistory(String data) {

		JSONObject finalResponseJSON = new JSONObject();

		try {

			// TOP 1 keeps a single policy row for the work item when several cover rows join to
			// it.
			String query = "SELECT TOP 1 policy_no , expiry_date FROM NG_ADNIC_SEARCH_POLICY_SUBFORM a, NG_ADNIC_Cover_Details b "
					+ "WHERE a.winame = '" + iFormReference.getObjGeneralData().getM_strProcessInstanceId()
					+ "' and a.ChildMapping = b.SubChildMapping ";

			List<List<String>> resultList = getDataFromDataBase(query);
			consoleLogger.generateLog("query :> " + query + " , resultList :> " + resultList, "ADNIC", "ADNIC");

			// With no policy row, the service is never called and the grid keeps its old rows.
			if (resultList.isEmpty()) {
				finalResponseJSON.put("status", "fail");
				finalResponseJSON.put("message",
						"(Policy Id not found). Fill required data and save the work item.");
				return finalResponseJSON.toJSONString();
			}

			JSONObject inputObject = new JSONObject();

			inputObject.put("option", "FetchClaimHistory");
			JSONObject request = new JSONObject();
			request.put("POLICY_NO", resultList.get(0).get(0));
			request.put("POLICY_EXPIRY_DATE",
					CommonUtils.convertDate(resultList.get(0).get(1), "dd/MM/yyyy", "dd-MMM-yyyy"));

			inputObject.put("request", request);
			consoleLogger.generateLog("Hitting fetchClaimHistory socketReqJSON req :> " + inputObject, "ADNIC",
					"ADNIC");
			String output = new CommonUtils().connectToSocket(inputObject.toString());
			consoleLogger.generateLog("fetchClaimHistory socketReqJSON res :> " + output, "ADNIC", "ADNIC");
			JSONObject socketResponseJSON = (JSONObject) new JSONParser().parse(output);
			consoleLogger.generateLog("responseJSON :> " + socketResponseJSON, "ADNIC", "ADNIC");

			// The status match ignores case, so "False" also fails. A response with no status key
			// throws and reaches the generic failure in the catch.
			if (socketResponseJSON.get("status").toString().equalsIgnoreCase("false")) {
				finalResponseJSON.put("status", "fail");
				finalResponseJSON.put("message", "Something went wrong while fetching data.");
				return finalResponseJSON.toJSONString();
			}

			// Parsing response

			JSONObject fetchClaimDataResponse = (JSONObject) socketResponseJSON
					.get("NG_FETCH_CLAIM_HISTORY_DATA_RESPONSE");
			JSONObject fetchClaimDataListDetails = (JSONObject) fetchClaimDataResponse
					.get("NG_FETCH_CLAIM_HISTORY_LIST");
			// The list comes back as an empty string when there are no claims. In that case the
			// grid is left as it was, but the method still reports success.
			if (!fetchClaimDataListDetails.get("NG_FETCH_CLAIM_HISTORY_DATA").toString().equals("")) {

				JSONArray claimGridArray = new JSONArray();
				// A single claim sent as an object instead of an array fails this cast and ends in
				// the catch block.
				JSONArray claimHistoryArray = (JSONArray) fetchClaimDataListDetails
						.get("NG_FETCH_CLAIM_HISTORY_DATA");

				for (Object claimHistoryObject : claimHistoryArray) {

					// Blank entries inside the array are skipped, not added as empty grid rows.
					if (claimHistoryObject.toString().equals("")) {
						continue;
					}

					JSONObject calimHistoryJSON = (JSONObject) claimHistoryObject;

					JSONObject claimDataJSON = new JSONObject();

					claimDataJSON.put("Claim ID", calimHistoryJSON.get("CLAIM_NO"));
					claimDataJSON.put("Policy ID", data);
					claimDataJSON.put("Case Notified By", calimHistoryJSON.get("CASENOTIFIEDBY"));
					claimDataJSON.put("Date of Intimation", calimHistoryJSON.get("DATE_OF_INTIMATION"));
					claimDataJSON.put("Cause Of Loss", calimHistoryJSON.get("CAUSEOFLOSS"));
					claimDataJSON.put("Date of Loss", calimHistoryJSON.get("DATE_OF_LOSS"));
					claimDataJSON.put("Time of Loss", calimHistoryJSON.get("TIME_OF_LOSS"));
					claimDataJSON.put("Date of Reporting", calimHistoryJSON.get("DATE_OF_REPORTING"));
					claimDataJSON.put("Third Party Insurance Recovery",
							calimHistoryJSON.get("THIRD_PARTY_INSURANCE_RECOVERY"));
					claimDataJSON.put("Third Party Insurance", calimHistoryJSON.get("THIRD_PARTY_INSURANCE"));
					claimDataJSON.put("Accident Type", calimHistoryJSON.get("ACCIDENT_TYPE"));
					// Accident Cause is filled from the same CAUSEOFLOSS field as Cause Of Loss.
					claimDataJSON.put("Accident Cause", calimHistoryJSON.get("CAUSEOFLOSS"));
					claimDataJSON.put("Accident Location", calimHistoryJSON.get("ACCIDENT_LOCATON"));
					claimDataJSON.put("Responsibility", calimHistoryJSON.get("RESPONSIBILITY"));
					claimDataJSON.put("Claimant isInsured", calimHistoryJSON.get("CLAIMANT_IS_INSURED"));
					claimDataJSON.put("Processing Branch", calimHistoryJSON.get("OFFICE_NAME"));

					claimGridArray.add(claimDataJSON);

				}

				// Clearing first makes each fetch replace the grid instead of appending to it.
				iFormReference.clearTable("table156");
				iFormReference.addDataToGrid("table156", claimGridArray);

			}

			finalResponseJSON.put("status", "success");
			finalResponseJSON.put("message", "(Policy Id not found). Fill required data and save the work item.");

			return finalResponseJSON.toJSONString();

		} catch (Exception e) {
			consoleLogger.generateLog("fetchClaimHistory Ex :> " + consoleLogger.stackTraceToString(e), "ADNIC",
					"ADNIC");
			finalResponseJSON.put("status", "fail");
			finalResponseJSON.put("message", "Something went wrong while fetching data.");
			return finalResponseJSON.toJSONString();
		}

	}

	/**
	 * Parse errors propagate to the caller; socket output that is not a JSON object fails the
	 * cast.
	 */
	public JSONObject fetchPolicyHelper() throws org.json.simple.parser.ParseException {
		CommonUtils cmnObj = new CommonUtils();
		JSONObject obj = new JSONObject();
		obj.put("Option", "fetchPolicyDetails");

		String dataApi = "";

		dataApi = cmnObj.connectToSocket(obj.toString());

		consoleLogger.generateLog("FetchPolicyJson...." + dataApi, className, className);

		JSONParser parser = new JSONParser();
		JSONObject json = (JSONObject) parser.parse(dataApi);
		consoleLogger.generateLog("JSONObject...." + json.toString(), className, className);

		return json;
	}

		/**
		 * Collects overlay values from the policy subform row and the form fields. Any exception,
		 * such as an empty or badly formatted registration date, is only logged. The map is
		 * returned with no entries, because all puts come after the failing step.
		 */
		public HashMap<String, String> clickClaimSummary(IFormReference arg0) {
			HashMap<String, String> data = new HashMap<String, String>();
			try {

				consoleLogger.generateLog("inside clickClaimSummary", className, className);
				String winame = (String) arg0.getValue("WI_Name");
				consoleLogger.generateLog("Json object = " + winame, className, className);
				String policyNo = "";
				String policyType = "";
				String insuredName = "";
				String policyStartDate = (String) arg0.getValue("EffectiveDate");
				String policyEndDate = (String) arg0.getValue("ExpiryDate");

				// OD details
				String chassisNoOD = "";
				String modelOD = "";
				String manufactureYearOD = "";
				String policyExcessOD = "";
				String sumInsuredOD = "";

				String query = "SELECT Policy_No,Policy_Type,Insured ,Chassis_No,model,Year_of_Manufacture,Policy_Excess,Sum_Insured FROM "
						+ "NG_OIC_SEARCH_POLICY_SUBFORM WHERE WIName='"
						+ (winame == null ? null : winame.replace("'", "''")) + "'";
				List<List<String>> dataResultList = arg0.getDataFromDB(query);
				consoleLogger.generateLog("Json object = " + dataResultList, className, className);

				// Without a policy row, the policy and OD vehicle values stay as empty strings.
				if (dataResultList != null && !dataResultList.isEmpty()) {
				
					consoleLogger.generateLog("policy no = " + dataResultList.get(0).get(0), className, className);
					policyNo = dataResultList.get(0).get(0);
					policyType = dataResultList.get(0).get(1);
					insuredName = dataResultList.get(0).get(2);
					chassisNoOD = dataResultList.get(0).get(3);
					modelOD = dataResultList.get(0).get(4);
					manufactureYearOD = dataResultList.get(0).get(5);
					policyExcessOD = dataResultList.get(0).get(6);
					sumInsuredOD = dataResultList.get(0).get(7);
				}

				String customerName = (String) arg0.getValue("Q_CLAIMANT_DETAILS_Claimant_Name");

				String repairerType = (String) arg0.getValue("Q_REPAIRER_DETAILS_RepairerType");

				String typeofInjury = (String) arg0.getValue("Q_BODILY_DEATH_INJURY_Type_Of_Injury");

				String nameofPerson = (String) arg0.getValue("Q_BODILY_DEATH_INJURY_Name");

				String propertyType = (String) arg0.getValue("Q_PROPERTY_Property_Type");

				String propertyOwner = (String) arg0.getValue("Q_PROPERTY_Property_Owner");

				String vehiclePlate = (String) arg0.getValue("Q_VEHICLE_DETAILS_Plate_No");
				
				String chassisNo= (String) arg0.getValue("Q_VEHICLE_DETAILS_Chassis_No_Correct");
				
				String model= (String) arg0.getValue("Q_VEHICLE_DETAILS_Model");
				
				String manufactureYear= (String) arg0.getValue("Q_VEHICLE_DETAILS_Manuf_Year");

				String dateofFirstRegistration = (String) arg0.getValue("Q_VEHICLE_DETAILS_Vehicle_Registration_Date");
				
				String vehicleAge="";
				
				String policyExcess = (String) arg0.getValue("Q_Reserve_Details_Policy_Excess");

				// A null registration date throws here, and the method returns an empty map.
				if(!dateofFirstRegistration.equals(""))
				{
					Date date = new Date();
				    Date dfr = new SimpleDateFormat("dd/MM/yyyy").parse(dateofFirstRegistration);
					
					//difference in milliseconds between the two dates
					long diffInMillies = Math.abs(date.getTime() - dfr.getTime());
					// The absolute value counts a future registration date as age too. Days are
					// truncated toward zero.
					long diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
					// Age in months from a 365-day year, for example 400 days gives 400 / 365 * 12
					// = 13.15.
					float age = (float) (diff/365.0) * 12;
					consoleLogger.generateLog("Age " + age, className, className);
					vehicleAge = String.format("%.2f", age);
					
				}
				

				data.put("PolicyNo", policyNo);
				data.put("CustomerName", customerName);
				data.put("RepairerType", repairerType);
				data.put("PolicyType", policyType);
				data.put("InsuredName", insuredName);
				data.put("PolicyStartDate", policyStartDate);
				data.put("PolicyEndDate", policyEndDate);
				data.put("TypeofInjury", typeofInjury);
				data.put("NameofPerson", nameofPerson);
				data.put("PropertyType", propertyType);
				data.put("PropertyOwner", propertyOwner);

				// TP details
				data.put("VehiclePlate", vehiclePlate);
				data.put("ChassisNo", chassisNo);
				data.put("Model", model);
				data.put("ManufactureYear", manufactureYear);
				data.put("DateofFirstRegistration", dateofFirstRegistration);
				data.put("PolicyExcess", policyExcess);
				// The TP sum insured is taken from the policy row. Plate, registration date and
				// age are shared by the TP and OD entries.
				data.put("SumInsured", sumInsuredOD);
				data.put("VehicleAge", vehicleAge);

				// OD details
				data.put("VehiclePlateOD", vehiclePlate);
				data.put("ChassisNoOD", chassisNoOD);
				data.put("ModelOD", modelOD);
				data.put("DateofFirstRegistrationOD", dateofFirstRegistration);
				data.put("VehicleAgeOD", vehicleAge);
				data.put("ManufactureYearOD", manufactureYearOD);
				data.put("PolicyExcessOD", policyExcessOD);
				data.put("SumInsuredOD", sumInsuredOD);

			} catch (Exception e) {
				consoleLogger.generateLog("exception= " + e.getMessage(), className, className);
			}
			return data;
		}

		/**
		 * Getting TypeOfLoss or Case_Notified_By as null throws here, because this method has no
		 * catch.
		 */
		public void claimSummaryLoad(IFormReference arg0, HashMap<String, String> data) {
			
			// sets values to overlay fields

			arg0.setValue("Policy Number", data.get("PolicyNo"));

			arg0.setValue("Policy Type", data.get("PolicyType"));

			arg0.setValue("Customer Name", data.get("CustomerName"));

			arg0.setValue("Repair Type", data.get("RepairerType"));

			arg0.setValue("Insured Name", data.get("InsuredName"));

			arg0.setValue("Policy Start Date", data.get("PolicyStartDate"));

			arg0.setValue("Policy End Date", data.get("PolicyEndDate"));

			arg0.setValue("Type of Injury", data.get("TypeofInjury"));

			arg0.setValue("Name of Person", data.get("NameofPerson"));

			arg0.setValue("Type of Property", data.get("PropertyType"));

			arg0.setValue("Property Owner", data.get("PropertyOwner"));

			// hide all conditional overlay fields before showing the relevant ones

			 String[] withOutCond = { "TPVehicle Plate/Reg No.","TPVIN/Chassis No.","TPVehicle Maker/Model","TPManufacture Year","TPDate of First Registration",
			 "TPPolicy Excess","TPSum Insured/ Cash Price","TPVehicle Age","TP Vehicle Details","Vehicle Plate/Reg No.","Manufacture Year","Sum Insured",
			 "VIN/Chassis No.","Date of First Registration","Policy Excess","Vehicle Maker/Model","Vehicle Age","OD Vehicle Details","BI Details","Type of Injury","Name of Person",
			 "Property Details", "Type of Property", "Property Owner"};
			
			 // Hiding every conditional field first means fields shown by an earlier load do not
			 // stay visible after the loss type changes.
			 for (int i = 0; i < withOutCond.length; i++) {
			 arg0.setStyle(withOutCond[i], "visible", "false");
			 }
			 
			// Only one group is shown: Property, then BI/Death, then OD, then TP. The notifier is
			// checked only when the loss type matches neither of the first two.
			if (((String) arg0.getValue("TypeOfLoss")).equals("Property")) {
				consoleLogger.generateLog("property " + arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By"), className,
						className);
				String[] cond1 = { "Property Details", "Type of Property", "Property Owner" };
				for (int i = 0; i < cond1.length; i++) {
					arg0.setStyle(cond1[i], "visible", "true");
				}
			}

			else if (((String) arg0.getValue("TypeOfLoss")).equals("BI/Death")) {

				consoleLogger.generateLog("BI " + arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By"), className,
						className);
				String[] cond2 = { "BI Details", "Type of Injury", "Name of Person" };
				for (int i = 0; i < cond2.length; i++) {
					arg0.setStyle(cond2[i], "visible", "true");
				}
			} else if (((String) arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("OD")) {
				
				consoleLogger.generateLog("OD  &&  vehicle" + arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By"), className,
						className);
				String[] cond3 = { "OD Vehicle Details", "Vehicle Plate/Reg No.", "VIN/Chassis No.",
						"Vehicle Maker/Model", "Manufacture Year", "Date of First Registration", "Vehicle Age",
						"Sum Insured", "Policy Excess" };
				for (int i = 0; i < cond3.length; i++) {
					arg0.setStyle(cond3[i], "visible", "true");
				}

				
				arg0.setValue("Vehicle Plate/Reg No.",data.get("VehiclePlateOD"));
				arg0.setValue("VIN/Chassis No.",data.get("ChassisNoOD"));
				arg0.setValue("Vehicle Maker/Model",data.get("ModelOD"));
				arg0.setValue("Date of First Registration",data.get("DateofFirstRegistrationOD"));
				arg0.setValue("Vehicle Age",data.get("VehicleAgeOD"));
				arg0.setValue("Manufacture Year",data.get("ManufactureYearOD"));
				arg0.setValue("Policy Excess",data.get("PolicyExcessOD"));
				arg0.setValue("Sum Insured",data.get("SumInsuredOD"));
				
			} else if (((String) arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("TP")) {
				
				consoleLogger.generateLog("tp && vehicle " + arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By"), className,
						className);
				String[] cond4 = { "TP Vehicle Details", "TPVehicle Plate/Reg No.", "TPVIN/Chassis No.",
						"TPVehicle Maker/Model", "TPManufacture Year", "TPDate of First Registration",
						"TPVehicle Age", "TPSum Insured/ Cash Price", "TPPolicy Excess" };
				for (int i = 0; i < cond4.length; i++) {
					arg0.setStyle(cond4[i], "visible", "true");
				}

				arg0.setValue("TPVehicle Plate/Reg No.",data.get("VehiclePlate"));
				arg0.setValue("TPVIN/Chassis No.",data.get("ChassisNo"));
				arg0.setValue("TPVehicle Maker/Model",data.get("Model"));
				arg0.setValue("TPManufacture Year",data.get("ManufactureYear"));
				arg0.setValue("TPDate of First Registration",data.get("DateofFirstRegistration"));
				arg0.setValue("TPPolicy Excess",data.get("PolicyExcess"));
				arg0.setValue("TPSum Insured/ Cash Price",data.get("SumInsured"));
				arg0.setValue("TPVehicle Age",data.get("VehicleAge"));
				
			}

			// This only ever hides Repair Type; it is never set visible here.
			if (!((String) arg0.getValue("TypeOfLoss")).equals("Vehicle"))
				arg0.setStyle("Repair Type", "visible", "false");
			consoleLogger.generateLog("Values updated in overlay", className, className);

		}

		/**
		 * Returns the chassis number from the first subform row, or an empty string when none
		 * exists.
		 */
		public String setChassisNoExt(IFormReference arg0, String wiName) {
			String queryWIName = "'" + (wiName == null ? null : wiName.replace("'", "''")) + "'";
			String query = "SELECT Chassis_No FROM " + "NG_OIC_SEARCH_POLICY_SUBFORM WHERE WIName = " + queryWIName;
			List<List<String>> resultList = arg0.getDataFromDB(query);

			if (resultList != null && !resultList.isEmpty()) {
				consoleLogger.generateLog("chassis no = " + resultList.get(0).get(0), className, className);
				return resultList.get(0).get(0);
			} else {
				consoleLogger.generateLog("Chassis no not found", className, className);
				return "";
			}
		}

		@Override
		public void decisionFunc(IFormReference arg0) {
			consoleLogger.generateLog("Inside decisionFunc", className, className);
			// Each call sets both fields, so a changed decision hides the field that belonged to
			// the previous one.
			if (((String) arg0.getValue("Decision")).equals("Hold")) {
				consoleLogger.generateLog("Hold validations", className, className);
				arg0.setStyle("Hold_Reason", "visible", "true");
			} else
				arg0.setStyle("Hold_Reason", "visible", "false");

			String isRefer = (String) arg0.getValue("Decision");
			if (isRefer.equals("Refer")) {
				consoleLogger.generateLog("Refer validations", className, className);
				arg0.setStyle("Refer_to", "visible", "true");
			} else {
				arg0.setStyle("Refer_to", "visible", "false");
			}
		}

		public void setQRepairer(IFormReference arg0) {
			String repairerName = (String) arg0.getValue("Q_REPAIRER_DETAILS_Repairer_Name");
			arg0.setValue("Q_Repairer_Name", repairerName);
			consoleLogger.generateLog("Setting repairer id in service class.", className, className);
			repairerTab(arg0);
		}

		/**
		 * Repair condition and notifier are expected to be non-null; a null throws.
		 */
		public void repCondition(IFormReference arg0) {
			consoleLogger.generateLog("Repairer condition value" + (String) arg0.getValue("Q_REPAIRER_DETAILS_Repair_Condition") + "",
					className, className);
			String caseNotifiedBy = (String) arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
			// The combo is filled again for the new condition before the repairer type is set, so
			// Agency or KPG has to be an entry of the new list.
			addItemInrepCombo(arg0, (String) arg0.getValue("Q_REPAIRER_DETAILS_Repair_Condition"));
			if (((String) arg0.getValue("Q_REPAIRER_DETAILS_Repair_Condition")).equals("Agency")
					|| ((String) arg0.getValue("Q_REPAIRER_DETAILS_Repair_Condition")).equals("Dealer")) {

				// Agency and Dealer both fix the repairer type to Agency and lock it, while the
				// condition stays editable.
				consoleLogger.generateLog("Repairer type Will be set to agency\r\n", className, className);
				arg0.setValue("Q_REPAIRER_DETAILS_RepairerType", "Agency");
				arg0.setStyle("Q_REPAIRER_DETAILS_RepairerType", "disable", "true");
				arg0.setStyle("Q_REPAIRER_DETAILS_Available_Capacity", "visible", "false");
				arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition", "disable", "false");

			} else {

				// Garage sets KPG but leaves the type editable and locks the condition. Any other
				// condition leaves both fields as they were.
				if (((String) arg0.getValue("Q_REPAIRER_DETAILS_Repair_Condition")).equals("Garage")) {
					consoleLogger.generateLog("Repairer type Will be set to KPG\r\n", className, className);
					arg0.setValue("Q_REPAIRER_DETAILS_RepairerType", "KPG");
					arg0.setStyle("Q_REPAIRER_DETAILS_Available_Capacity", "visible", "true");
					arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition", "disable", "true");
					arg0.setStyle("Q_REPAIRER_DETAILS_RepairerType", "disable", "false");
				}
			}
			// Runs after the branches above, so a TPI notifier locks the condition even where the
			// Agency branch had just enabled it.
			if (caseNotifiedBy.equalsIgnoreCase("TPI"))
				arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition", "disable", "true");
			repCond(arg0);
		}

		/**
		 * Replaces all repairer type options with the master rows for this condition. When no rows
		 * match, the combo is left empty.
		 */
		public void addItemInrepCombo(IFormReference arg0, String repairCond) {
			// A null condition becomes the text null in the query.
			String query = "SELECT TypeValue, RepairType  FROM NG_OIC_Repairer_Type_MASTER WHERE RepairCond='"
					+ (repairCond == null ? null : repairCond.replace("'", "''")) + "'";
			List<List<String>> dataRepairer = arg0.getDataFromDB(query);
			arg0.clearCombo("Q_REPAIRER_DETAILS_RepairerType");
			for (List<String> row : dataRepairer) {
				arg0.addItemInCombo("Q_REPAIRER_DETAILS_RepairerType", row.get(0), new String[] { row.get(1) });
			}
		}

}
