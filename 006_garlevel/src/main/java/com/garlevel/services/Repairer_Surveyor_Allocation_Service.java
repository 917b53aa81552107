/*
 * Drives the repairer and surveyor allocation form. It shows or hides the claim-detail sections
 * according to a condition-master row, and it reads the policy's repair condition for the current
 * work item. It also writes one-time-PIN records into UserTxnInfoTable for the garages that
 * receive an estimate request. getRepairCond and otpMailInsert read the work item name from the
 * inherited iFormReference, so they expect it to be set, as the one-argument constructor does.
 * loadSectionsConditionallyInClaimDetailsTab takes its form object as a parameter instead.
 */
package com.garlevel.services;

import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.iforms.util.AESEncryption;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class Repairer_Surveyor_Allocation_Service extends CommonService {

	static Logger logger = Logger.getLogger(Repairer_Surveyor_Allocation_Service.class);
	CustomLogger consoleLogger = new CustomLogger();
	public final String className = this.getClass().getSimpleName();
	public final String Logpath = className;

	public Repairer_Surveyor_Allocation_Service() {
	}

	public Repairer_Surveyor_Allocation_Service(IFormReference iFormReference) {
		super(iFormReference);
		System.out.println("FNOL_Team Cons...........");
	}

	/**
	 * Returns true for a null list, no rows, or a null first row. A first row that exists but is
	 * empty still counts as non-empty.
	 */
	public boolean isEmptyResult(List<List<String>> result) {
		if (result == null || result.size() == 0 || result.get(0) == null) {
			return true;
		}
		return false;
	}

	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Hides nine sections first, so only those named by the master row end up visible;
	 * ClaimDetails is not in that first pass. Co-insurance shows only the TPI section and returns
	 * before the lookup. A demo policy returns with everything hidden. Otherwise it returns "true"
	 * when a condition row exists and "false" when none does. A null form value for recovery,
	 * co-insurance or demo policy makes equalsIgnoreCase throw.
	 */
	public String loadSectionsConditionallyInClaimDetailsTab(IFormReference formObject) throws Exception {

		// For section invisible
		formObject.setStyle("ClaimantDetails", "visible", "false");
		formObject.setStyle("ODDriverDetails", "visible", "false");
		formObject.setStyle("VehicalDetails", "visible", "false");
		formObject.setStyle("BodilyDeath", "visible", "false");
		formObject.setStyle("Property", "visible", "false");
		formObject.setStyle("TPIDetails", "visible", "false");
		formObject.setStyle("RecoveryDetails", "visible", "false");
		formObject.setStyle("ExistingClaimCheck", "visible", "false");
		formObject.setStyle("DuplicateClaim", "visible", "false");
		formObject.setStyle("TPDriverDetails", "visible", "false");

		String requestNotifiedBy = (String) formObject.getValue("CaseNotifiedBy");
		String sourceSystem = (String) formObject.getValue("SOURCE_SYSTEM");
		String recoverySelected = (String) formObject.getValue("Q_CLAIM_DETAILS_recovery");
		// Recovery_Selected is matched against Y or N, so the checkbox value "true" becomes Y and
		// any other value becomes N.
		if (recoverySelected.equalsIgnoreCase("true")) {
			recoverySelected = "Y";
		} else {
			recoverySelected = "N";
		}
		String coverDescription = (String) formObject.getValue("Q_CLAIM_DETAILS_Accident_Type");
		String damageType = (String) formObject.getValue("Q_CLAIM_DETAILS_TypeofLoss");
		String coInsurance = (String) formObject.getValue("co_insurance");
		String demoPolicy = (String) formObject.getValue("demo_policy");
		if (coInsurance.equalsIgnoreCase("true")) {
			formObject.setStyle("TPIDetails", "visible", "true");
			return "true";
		} else if (demoPolicy.equalsIgnoreCase("true")) {
			return "true";
		}
		consoleLogger.generateLog("Inside loadSectionsConditionallyInClaimDetailsTab", className, className);
		consoleLogger.generateLog(requestNotifiedBy, className, className);
		consoleLogger.generateLog(sourceSystem, className, className);
		consoleLogger.generateLog(recoverySelected, className, className);
		consoleLogger.generateLog(coverDescription, className, className);
		consoleLogger.generateLog(damageType, className, className);

		String selectQuery = "SELECT Section_names FROM NG_ADNIC_CLAIM_DETAILS_CONDITION_MASTER WHERE "
				+ "Request_notified_by='" + escapeSqlLiteral(requestNotifiedBy) + "' AND COVER_DESCRIPTION='"
				+ escapeSqlLiteral(coverDescription) + "' AND Damage_Type='" + escapeSqlLiteral(damageType)
				+ "' AND Recovery_Selected = '" + escapeSqlLiteral(recoverySelected) + "' AND SOURCE_SYSTEM='"
				+ escapeSqlLiteral(sourceSystem) + "'";
		consoleLogger.generateLog(selectQuery, className, className);
		List<List<String>> result = formObject.getDataFromDB(selectQuery);
		consoleLogger.generateLog(Integer.toString(result.size()), className, className);
		if (!isEmptyResult(result)) {
			consoleLogger.generateLog(result.get(0).toString(), className, className);
			// Only the first column of the first row is used, with section names separated by
			// "##". For example, "Claim Details##Property Details" makes the ClaimDetails and
			// Property sections visible.
			String[] sectionList = result.get(0).get(0).split("##");
			for (int i = 0; i < sectionList.length; i++) {
				switch (sectionList[i]) {
				case "Claim Details":
					formObject.setStyle("ClaimDetails", "visible", "true");
					break;
				case "Claimant Details":
					formObject.setStyle("ClaimantDetails", "visible", "true");
					break;
				case "OD Driver Details":
					formObject.setStyle("ODDriverDetails", "visible", "true");
					break;
				// TP and OD vehicle details both show the same VehicalDetails section.
				case "TP Vehicle Details":
					formObject.setStyle("VehicalDetails", "visible", "true");
					break;
				case "OD Vehicle Details":
					formObject.setStyle("VehicalDetails", "visible", "true");
					break;
				case "BI/Death Details":
					formObject.setStyle("BodilyDeath", "visible", "true");
					break;
				case "Property Details":
					formObject.setStyle("Property", "visible", "true");
					break;
				case "TPI Details":
					formObject.setStyle("TPIDetails", "visible", "true");
					break;
				case "Recovery Details":
					formObject.setStyle("RecoveryDetails", "visible", "true");
					break;
				case "TP Driver Details":
					formObject.setStyle("TPDriverDetails", "visible", "true");
					break;
				// Names that do not match a case exactly, including letter case and spaces, are
				// ignored.
				default:
					break;
				}

			}
			return "true";
		} else {
			return "false";
		}
	}

	/**
	 * Returns the Repair_Condition of the first row for the current work item. It returns an empty
	 * string when no row is found or when any exception occurs, after logging it.
	 */
	public String getRepairCond() {
	String result = "";

		logger.debug("WIName :" + iFormReference.getObjGeneralData().getM_strProcessInstanceId());
		try {
			String makequery = "SELECT Repair_Condition FROM NG_ADNIC_SEARCH_POLICY_SUBFORM WHERE winame ='"
					+ iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "'";
			consoleLogger.generateLog("In get query" + makequery, className, className);
			List<List<String>> RepairCondOut = iFormReference.getDataFromDB(makequery);

			if (RepairCondOut != null && !RepairCondOut.isEmpty()) {
				result = RepairCondOut.get(0).get(0);
			}
		} catch (Exception ex) {
			logger.error("Exception in getRepairCond :", ex);
		}
		return result;
	}

	/**
	 * With m = 100000, nextInt(900000) gives 0 to 899999, so the result runs from 100000 to 999999
	 * and always has six digits.
	 */
	public static int generateRandomDigits() {
		int m = (int) Math.pow(10, 5);
		return m + new SecureRandom().nextInt(9 * m);
	}

	/**
	 * The argument must split on "~" into at least three parts. Otherwise data[1] or data[2]
	 * throws outside any try block, except in the KPG branch, which reads only data[0].
	 */
	public String otpMailInsert(String stringData) {

		

		logger.debug("stringData : " + stringData);
		
		//array ~[0]KPG/Non-KPG/Consultant [1]source [2]Group
		String[] data=stringData.split("~");
		String encrpt = "";
		Date dt = new Date();
		String winame = iFormReference.getObjGeneralData().getM_strProcessInstanceId();
		String otp = "";

		// KPG creates a single PIN record keyed by the claim reference number. An exception here
		// returns "Failure".
		if (data[0].equalsIgnoreCase("KPG")) {
			try {

				otp = "" + generateRandomDigits();
				String claimNoRef = "";
				// An empty string is used as the reference when the work item has no row in the
				// extension table.
				String makequery = "SELECT claimReferenceNo FROM NG_ADNIC_MC_EXT_TABLE WHERE WI_Name='" + winame + "'";
				List<List<String>> claimRefNoOut = iFormReference.getDataFromDB(makequery);

				if (claimRefNoOut != null && !claimRefNoOut.isEmpty()) {
					claimNoRef = claimRefNoOut.get(0).get(0);
				}

				// The token is reference@~@workitem@~@timestamp, encrypted with the reference plus
				// the work item name as the key.
				encrpt = AESEncryption.encrypt(claimNoRef + "@~@" + winame + "@~@"
						+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()), claimNoRef + winame);
				// The VALUES list has no column names, so its order must match the table: label,
				// PIN, expiry, token, reference, work item, creation time. The expiry is dt plus
				// 86,400,000 ms, which is 24 hours after the call started.
				String query = "INSERT INTO UserTxnInfoTable VALUES ('Estimate', '" + otp + "','"
						+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(dt.getTime() + 1000 * 60 * 60 * 24))
						+ "','" + encrpt + "','" + claimNoRef + "','" + winame + "','"
						+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()) + "')";
				logger.debug("Inserting OTP record for WI : " + winame);
				int result = iFormReference.saveDataInDB(query);
				logger.debug("result : " + result);

			} catch (Exception e) {
				logger.error("Exception in generatePin :", e);
				return "Failure";
			}
		}
		
	else if (data[0].equalsIgnoreCase("Non-KPG")) {
		String makequery = "SELECT a.garage_code FROM NG_ADNIC_NON_KPG_GARAGE a, NG_ADNIC_NON_KPG_GROUP b,NG_ADNIC_NON_KPG_GROUP_MEMBER c "
			+ "WHERE a.garage_code=c.garage_code AND b.group_id=c.group_id and b.group_id='"+escapeSqlLiteral(data[2])+"' AND source_system='"+escapeSqlLiteral(data[1])+"'";
			List <List<String>> GarageCodeOut = iFormReference.getDataFromDB(makequery);
			
			for (List<String> GarageCodeList : GarageCodeOut){
			
				try {

				otp = "" + generateRandomDigits();
				
				encrpt = AESEncryption.encrypt(GarageCodeList.get(0) + "@~@" + winame + "@~@"
						+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()), GarageCodeList.get(0) + winame);
				String query = "INSERT INTO UserTxnInfoTable VALUES ('Estimate', '" + otp + "','"
						+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(dt.getTime() + 1000 * 60 * 60 * 24))
						+ "','" + encrpt + "','" + GarageCodeList.get(0) + "','" + winame + "','"
						+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()) + "')";
				logger.debug("Inserting OTP record for WI : " + winame);
				int result = iFormReference.saveDataInDB(query);
				logger.debug("result : " + result);

			} catch (Exception e) {
				logger.error("Exception in generatePin :", e);
			}
			}
		} 
	
	else {
			// Any other type, such as Consultant, uses the agency master rows that match the
			// repairer recorded for this work item and the given source system.
			String makequery = "SELECT repairer_name,customername,source_system FROM NG_ADNIC_AGENCY_MASTER a,NG_ADNIC_REPAIRER_DETAILS b with(NOLOCK) WHERE " + 
					" a.customer_code=repairer_name AND a.source_system='"+escapeSqlLiteral(data[1])+"' and b.winame='"+escapeSqlLiteral(winame)+"'";
			logger.debug("makequery : " + makequery);
			List <List<String>> GarageCodeOut = iFormReference.getDataFromDB(makequery);
			logger.debug("garageCodeOut : " + GarageCodeOut);
			
			// Returns inside the loop after the first row whose insert and procedure call succeed.
			// A row that throws is logged and the next row is tried. If no row succeeds, or there
			// are no rows, the method falls through to "Success".
			for (List<String> GarageCodeList : GarageCodeOut){
				try {

				otp = "" + generateRandomDigits();
				
				encrpt = AESEncryption.encrypt(GarageCodeList.get(0) + "@~@" + winame + "@~@"	
						+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()), GarageCodeList.get(0) + winame);
				String query = "INSERT INTO UserTxnInfoTable VALUES ('Estimate', '" + otp + "','"
						+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(dt.getTime() + 1000 * 60 * 60 * 24))
						+ "','" + encrpt + "','" + GarageCodeList.get(0) + "','" + winame + "','"
						+ new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()) + "')";
				logger.debug("Inserting OTP record for WI : " + winame);
				int result = iFormReference.saveDataInDB(query);
				logger.debug("result : " + result);
				
				// Parameters use the "Text:value" form: the work item, the row's source_system
				// (column 2), then 1 and 1.
				List<String> paramList = new ArrayList<String>();
				paramList.add("Text:"+winame);
				paramList.add("Text:"+GarageCodeList.get(2));
				paramList.add("Text:1");
				paramList.add("Text:1");
				
				logger.debug("paramList : " +winame+ "~" +GarageCodeList.get(2)+ "~1~1");

				logger.debug("paramList1 : " +winame+ "~" +paramList);
				logger.debug("paramList1 : " +iFormReference);

				List result1 = iFormReference.getDataFromStoredProcedure("NG_ADNIC_AGENCY_EMAIL", paramList);
				logger.debug("paramList : " + result1);

				// The stored procedure's result list, rendered as a string, becomes the return
				// value instead of "Success".
				return result1.toString();
			} catch (Exception e) {
				logger.error("Exception in generatePin :", e);
			}
			}
			
			
		}
		
		// KPG reaches here only when its insert succeeded. Non-KPG always reaches here, even when
		// inserts failed, because its exceptions are only logged.
		return "Success";
	}
	
}
