/*
 * Handles the salvage TPI inwards form. decisionFunc shows the hold-reason or refer-to field that
 * matches the chosen decision. populateDataonFormLoad fills the vehicle, location and TPI company
 * fields from four tables keyed by the current work item name. Each result is checked with
 * isEmptyResult before its first row is read, so a missing table row just leaves its fields blank.
 * Log lines go to the logger category of the SalvageTPIInwards class.
 */
package com.garlevel.services;

import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.workstep.SalvageTPIInwards;

import java.util.List;

import org.apache.log4j.Logger;

public class SalvageTPIInwardsService extends CommonService {

	static Logger logger = Logger.getLogger(SalvageTPIInwards.class);

	/**
	 * Each field is visible only for its own decision value, and any other decision hides both. A
	 * null Decision makes the cast value's equals call throw.
	 */
	@Override
	public void decisionFunc(IFormReference arg0) {

		consoleLogger.generateLog("Inside decisionFunc", className, className);

		if (((String) arg0.getValue("Decision")).equals("Hold")) {

			consoleLogger.generateLog("Hold validations", className, className);
			arg0.setStyle("Hold_Reason", "visible", "true");

		} else {

			arg0.setStyle("Hold_Reason", "visible", "false");
		}

		if (((String) arg0.getValue("Decision")).equals("Refer")) {

			consoleLogger.generateLog("Refer validations", className, className);
			arg0.setStyle("Refer_to", "visible", "true");

		} else {

			arg0.setStyle("Refer_to", "visible", "false");
		}

	}

	/*
	 * this function will execute on salvageTPIInwards form load and will populate
	 * details in the fields
	 * 
	 */
	public void populateDataonFormLoad(IFormReference formObject) {

		// Any exception is logged and swallowed, so the form still loads with whatever fields were
		// already set.
		try {

			// *******getting details from external table or respective tables and setting
			// values in the relative fields

			String wiName = formObject.getObjGeneralData().getM_strProcessInstanceId();
			String externalTableSelectQuery = "SELECT Make,Model,ChassisNo FROM NG_ADNIC_MC_EXT_TABLE WHERE wi_Name='"
					+ wiName + "'";

			String vehicleDetailsTableSelectQuery = "SELECT Manufacturing_Year,VEHICLE_USG FROM NG_ADNIC_VEHICLE_DETAILS WHERE wiName='"
					+ wiName + "'";

			String surveyDetailsTableSelectQuery = "SELECT VEHICLE_LOCATION FROM NG_ADNIC_SURVEY_DETAILS WHERE wiName='"
					+ wiName + "'";

			String tpiDetailsTableSelectQuery = "SELECT Company_Name FROM NG_ADNIC_TPI_DETAILS WHERE wiName='" + wiName
					+ "'";

			// All four queries run before any field is set, so a failure in any query leaves every
			// field untouched.
			List<List<String>> result_externalTableSelectQuery = formObject.getDataFromDB(externalTableSelectQuery);
			List<List<String>> result_vehicleDetailsTableSelectQuery = formObject
					.getDataFromDB(vehicleDetailsTableSelectQuery);
			List<List<String>> result_surveyDetailsTableSelectQuery = formObject
					.getDataFromDB(surveyDetailsTableSelectQuery);
			List<List<String>> result_tpiDetailsTableSelectQuery = formObject
					.getDataFromDB(tpiDetailsTableSelectQuery);

			logger.info("result_externalTableSelectQuery  :" + result_externalTableSelectQuery);
			logger.info("result_vehicleDetailsTableSelectQuery  :" + result_vehicleDetailsTableSelectQuery);
			logger.info("result_surveyDetailsTableSelectQuery  :" + result_surveyDetailsTableSelectQuery);
			logger.info("result_tpiDetailsTableSelectQuery  :" + result_tpiDetailsTableSelectQuery);

			consoleLogger.generateLog("result_externalTableSelectQuery  :" + result_externalTableSelectQuery,
					className, className);
			consoleLogger.generateLog("result_vehicleDetailsTableSelectQuery  :" + result_vehicleDetailsTableSelectQuery,
					className, className);
			consoleLogger.generateLog("result_surveyDetailsTableSelectQuery  :" + result_surveyDetailsTableSelectQuery,
					className, className);
			consoleLogger.generateLog("result_tpiDetailsTableSelectQuery  :" + result_tpiDetailsTableSelectQuery,
					className, className);

			// Column positions follow the select list: Make, Model, ChassisNo.
			if (!isEmptyResult(result_externalTableSelectQuery)) {
				formObject.setValue("Q_SALVAGE_SETTLEMENT_TPI_vehicle_MAKE",
						result_externalTableSelectQuery.get(0).get(0).toString());
				formObject.setValue("Q_SALVAGE_SETTLEMENT_TPI_vehicle_model",
						result_externalTableSelectQuery.get(0).get(1).toString());
				formObject.setValue("Q_SALVAGE_SETTLEMENT_TPI_chassis_number",
						result_externalTableSelectQuery.get(0).get(2).toString());
			}

			// Column 0 is Manufacturing_Year and column 1 is VEHICLE_USG.
			if (!isEmptyResult(result_vehicleDetailsTableSelectQuery)) {
				formObject.setValue("Q_SALVAGE_SETTLEMENT_TPI_year",
						result_vehicleDetailsTableSelectQuery.get(0).get(0).toString());
				formObject.setValue("Q_SALVAGE_SETTLEMENT_TPI_vehicle_usage",
						result_vehicleDetailsTableSelectQuery.get(0).get(1).toString());
			}

			if (!isEmptyResult(result_surveyDetailsTableSelectQuery)) {
				formObject.setValue("Q_SALVAGE_SETTLEMENT_TPI_vehicle_location",
						result_surveyDetailsTableSelectQuery.get(0).get(0).toString());
			}

			if (!isEmptyResult(result_tpiDetailsTableSelectQuery)) {
				formObject.setValue("Q_SALVAGE_SETTLEMENT_TPI_TPI_Company_Name",
						result_tpiDetailsTableSelectQuery.get(0).get(0).toString());
			}

		} catch (Exception e) {

			logger.error("ERROR populateDataonFormLoad ", e);
		}
	}

	/**
	 * True for a null list, no rows, or a null first row. An empty first row passes, and the get
	 * calls above would then throw into the catch.
	 */
	public boolean isEmptyResult(List<List<String>> result) {
		if (result == null || result.size() == 0 || result.get(0) == null) {
			return true;
		}
		return false;
	}

}
