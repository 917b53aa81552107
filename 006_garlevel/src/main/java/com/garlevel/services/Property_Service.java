/*
 * Looks up the standard reserve for the claim and auto-approves small property damage that is not
 * on government property. The reserve comes from the reserve master, keyed by who notified the
 * case and by the loss type that the cause-of-loss master gives for the cause code. A death case
 * replaces the looked-up reserve with 200000, which is never below 5000, so death cases are never
 * auto-approved here.
 */
package com.garlevel.services;

import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Property_Service {

	CustomLogger consoleLogger = new CustomLogger();
	public final String className = this.getClass().getSimpleName();
	public final String Logpath = className;
	
	
	public void damageBelow5000(IFormReference ifr) {
		String case_notified_by = (String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
		String cause_loss = (String) ifr.getValue("Q_CLAIM_DETAILS_Cause_Of_Loss");
		
		// The subquery turns the cause-of-loss code into its loss type. Both values have their
		// quotes doubled so that they stay inside the SQL literals.
		String standard_reserve_query = "SELECT StdReserve FROM NG_OIC_Reserve_Master WHERE CaseNotifiedBy='"
				+ escapeSqlLiteral(case_notified_by) + "' AND CauseOfLossType=(SELECT TypeOfLoss FROM NG_OIC_COL_Master WHERE "
				+ "CaseNotifiedBy='" + escapeSqlLiteral(case_notified_by) + "' AND COLCode='"
				+ escapeSqlLiteral(cause_loss) + "');";
		consoleLogger.generateLog("standard_reserve_query - " + standard_reserve_query, className, className);
		List<List<String>> standard_reserve = ifr.getDataFromDB(standard_reserve_query);
		consoleLogger.generateLog("standard_reserve - " + standard_reserve.toString(), className, className);
		// Expects at least one matching row. An empty result makes get(0) throw, and a non-numeric
		// StdReserve makes parseFloat throw.
		float std_reserve = Float.parseFloat(standard_reserve.get(0).get(0));
		if (ifr.getValue("Q_BODILY_DEATH_INJURY_Death_Case").equals("true")) {
			std_reserve = 200000;
		}
		String govt_prop = (String) ifr.getValue("Q_PROPERTY_is_govermentProperty");
		// Both conditions must hold. For example, a reserve of 3000 with the flag "false" stores
		// "3000.0" as the approved amount and today's date as dd/MM/yyyy. A reserve of 5000 or
		// more, or any other flag value, leaves both fields unchanged.
		if (std_reserve < 5000 && govt_prop.equalsIgnoreCase("false")) {
			ifr.setValue("Q_PROPERTY_Approved_Amount", Float.toString(std_reserve));
			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			Date date = new Date();
			String today = dateFormat.format(date.getTime());
			ifr.setValue("Q_PROPERTY_Date_of_Approval", today);
		}
	}

	/**
	 * Doubles each single quote, so O'Neil becomes O''Neil. A null input stays null and ends up in
	 * the query as the text null.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
