/*
 * Reacts to claim-settlement form events through IFormReference: it reads form fields and then
 * shows or hides controls, marks fields mandatory, or writes values into row 0 of the
 * "ReservesSettlement" grid and into matching fields. setpurpose and childWorkItemHandeling also
 * query the workflow database, doubling quotes in literals through sqlLiteral. setpurpose,
 * setReserveDetail and setLVPurpose each pick a purpose label from total loss, cash settlement and
 * type of loss, with the same order of precedence. Reserve arithmetic uses BigDecimal in
 * setTotalReserve and float in calculateTotalLoss. The methods keep no state between calls beyond
 * the logger and class name.
 */
package com.garlevel.services;

import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class Settlement_Service {
	CustomLogger consoleLogger = new CustomLogger();
	/**
	 * The simple class name is passed as both the second and third argument of every generateLog
	 * call here.
	 */
	public final String className = this.getClass().getSimpleName();
	CommonService cmnObj = new CommonService();

	// Returns the "~"-separated indexes of expense rows not flagged as selected.
	public String childWorkItemHandeling(IFormReference ifr) {
		// Any exception in the body, including a non-numeric id or a missing selectFlag key, is
		// printed and ends in the same "no row selected" result as an empty selection.
		try {
			String winame = (String) ifr.getValue("WI_Name");
			// The highest WorkItemId for this process instance decides whether the grid is read at
			// all: no result row, or an id of 1 or less, returns "no row selected" at once.
			String wid_query = "SELECT max(WorkItemId) FROM WFINSTRUMENTTABLE WHERE ProcessInstanceID='"
					+ sqlLiteral(winame) + "'";
			List<List<String>> _wid = ifr.getDataFromDB(wid_query);
			int wid = 1;
			if (_wid != null && _wid.size() != 0) {
				wid = Integer.parseInt(_wid.get(0).get(0));
			}
			if (wid <= 1) {
				return "no row selected";
			}
			JSONArray gridData = ifr.getDataFromGrid("Expenses");
			StringBuilder res = new StringBuilder();
			for (int i = 0; i < gridData.size(); i++) {
				JSONObject row = (JSONObject) gridData.get(i);
				// Rows whose flag is exactly "T" are skipped; flags T, F, F give indexes 1 and 2,
				// so the result is "1~2".
				if (!row.get("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_selectFlag").equals("T")) {
					res.append(i);
					res.append('~');
				}
			}
			if (res.length() == 0)
				return "no row selected";
			// Drops the trailing "~" that the loop leaves after the last index.
			return res.substring(0, res.length() - 1);
		} catch (Exception e) {
			System.out.println("Error in childWorkItemHandeling settlement service.");
		}
		return "no row selected";
	}

	/**
	 * Returns input unchanged and never reads settleObj.
	 */
	public String killChildWI(IFormReference settleObj, String input) throws IOException, Exception {
		return input;
	}

	/**
	 * Sets InvoiceValid only when both amounts are non-empty: an LPO of 500 against an invoice of
	 * 600 gives "N", and equal amounts give "Y". If either amount is blank, the flag keeps its old
	 * value. Non-numeric text makes parseFloat throw.
	 */
	public void invoiceValidation(IFormReference ifr) {
		String invoiceAmt = (String) ifr.getValue("Q_RepairInvoiceDtl_InvoiceAmt");
		String LPOAmt = (String) ifr.getValue("Q_RepairInvoiceDtl_LPOAmt");
		if (!invoiceAmt.equals("") && !LPOAmt.equals("")) {
			if (Float.parseFloat(LPOAmt) < Float.parseFloat(invoiceAmt)) {
				ifr.setValue("InvoiceValid", "N");
			} else {
				ifr.setValue("InvoiceValid", "Y");
			}
		}
	}

	/**
	 * Only the first result row is used, and later checks overwrite earlier ones, so a Vehicle
	 * loss with cashLossReq "Y" ends as "Cash", and TotalLoss "Y" beats both.
	 */
	public void setpurpose(IFormReference ifr) {
		String wiName = (String) ifr.getValue("WI_Name");
		String query = "SELECT TypeOfLoss, cashLossReq, TotalLoss FROM NG_OIC_MC_EXT_TABLE WHERE WI_Name='"
				+ sqlLiteral(wiName) + "'";
		List<List<String>> data = ifr.getDataFromDB(query);
		if (data != null && data.size() != 0) {
			List<String> row = data.get(0);
			if (row.get(0).equals("Vehicle")) {
				ifr.setValue("Q_Reserve_Details_CT_RESERVE_GRID_Purpose", "Repair");
			}
			if (row.get(1).equals("Y")) {
				ifr.setValue("Q_Reserve_Details_CT_RESERVE_GRID_Purpose", "Cash");
			}
			if (row.get(2).equals("Y")) {
				ifr.setValue("Q_Reserve_Details_CT_RESERVE_GRID_Purpose", "Total Loss");
			}
		}
	}

	/**
	 * The reserve frame is hidden first and shown again only by the total-loss, cash, BI/Death and
	 * Property branches. Repair or an unknown type of loss leaves it hidden.
	 */
	public void setReserveDetail(IFormReference settleObj) throws IOException, Exception {
		String wiName = (String) settleObj.getValue("WI_Name");
		String purpose = (String) settleObj.getValue("Q_Reserve_Details_CT_RESERVE_GRID_Purpose");
		String totalLoss = (String) settleObj.getValue("TotalLoss");
		String cashSettlement = (String) settleObj.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_Reason");
		String TOL = (String) settleObj.getValue("Q_CLAIM_DETAILS_TypeofLoss");

		String LPONumber = (String) settleObj.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Number");
		String LPOAmt = (String) settleObj.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_LPO_Amount");
		String morgage = (String) settleObj.getValue("Q_VEHICLE_DETAILS_Mortgage");

		settleObj.setStyle("table180_frame188", "visible", "false");

		if (totalLoss.equalsIgnoreCase("Y")) {
			settleObj.setStyle("Q_Reserve_Details_CT_RESERVE_GRID_Depreciation", "visible", "true");
			settleObj.setStyle("Q_Reserve_Details_CT_RESERVE_GRID_Missing_Parts", "visible", "true");
			settleObj.setStyle("Q_Reserve_Details_CT_RESERVE_GRID_Policy_Excess", "visible", "true");
			settleObj.setStyle("Q_Reserve_Details_CT_RESERVE_GRID_Morgage", "visible", "true");
			// Mortgage "Yes", in any case, writes "true" into the grid's mortgage cell; any other
			// value writes "false".
			if (morgage.equalsIgnoreCase("Yes"))
				settleObj.setTableCellValue("ReservesSettlement", 0, "Q_Reserve_Details_CT_RESERVE_GRID_Morgage",
						"true");
			else
				settleObj.setTableCellValue("ReservesSettlement", 0, "Q_Reserve_Details_CT_RESERVE_GRID_Morgage",
						"false");
			settleObj.setTableCellValue("ReservesSettlement", 0, "Q_Reserve_Details_CT_RESERVE_GRID_Purpose",
					"Total Loss");
			settleObj.setTableCellValue("ReservesSettlement", 0, "Q_Reserve_Details_CT_RESERVE_GRID_Total_Loss",
					"true");
			settleObj.setStyle("table180_frame188", "visible", "true");
		} else {
			settleObj.setStyle("Q_Reserve_Details_CT_RESERVE_GRID_Depreciation", "visible", "false");
			settleObj.setStyle("Q_Reserve_Details_CT_RESERVE_GRID_Missing_Parts", "visible", "false");
			settleObj.setStyle("Q_Reserve_Details_CT_RESERVE_GRID_Policy_Excess", "visible", "false");
			settleObj.setValue("Q_Reserve_Details_CT_RESERVE_GRID_Morgage", "false");
			settleObj.setStyle("Q_Reserve_Details_CT_RESERVE_GRID_Morgage", "visible", "false");

			// Cash settlement is checked before type of loss, so a cash-settled BI/Death claim
			// gets purpose "Cash".
			if (cashSettlement.equalsIgnoreCase("Cash Settlement")) {
				settleObj.setTableCellValue("ReservesSettlement", 0, "Q_Reserve_Details_CT_RESERVE_GRID_Purpose",
						"Cash");
				settleObj.setStyle("table180_frame188", "visible", "true");
				settleObj.setTableCellValue("ReservesSettlement", 0, "Q_Reserve_Details_CT_RESERVE_GRID_Total_Loss",
						"false");
			} else if (TOL.equalsIgnoreCase("BI/Death")) {
				settleObj.setTableCellValue("ReservesSettlement", 0, "Q_Reserve_Details_CT_RESERVE_GRID_Purpose",
						"Bodily Injury");
				settleObj.setStyle("table180_frame188", "visible", "true");
				settleObj.setTableCellValue("ReservesSettlement", 0, "Q_Reserve_Details_CT_RESERVE_GRID_Total_Loss",
						"false");
			} else if (TOL.equalsIgnoreCase("Property")) {
				settleObj.setTableCellValue("ReservesSettlement", 0, "Q_Reserve_Details_CT_RESERVE_GRID_Purpose",
						"Property Damage");
				settleObj.setStyle("table180_frame188", "visible", "true");
				settleObj.setTableCellValue("ReservesSettlement", 0, "Q_Reserve_Details_CT_RESERVE_GRID_Total_Loss",
						"false");
			} else {
				if (TOL.equalsIgnoreCase("Vehicle")) {
					settleObj.setTableCellValue("ReservesSettlement", 0, "Q_Reserve_Details_CT_RESERVE_GRID_Purpose",
							"Repair");
				}
				settleObj.setStyle("table180_frame188", "visible", "false");
				settleObj.setTableCellValue("ReservesSettlement", 0, "Q_Reserve_Details_CT_RESERVE_GRID_Total_Loss",
						"false");
			}
		}
		String lpoAmtSettle = (String) settleObj.getValue("Q_Reserve_Details_CT_RESERVE_GRID_LPO_Amount");
		String lpoNoSettle = (String) settleObj.getValue("Q_Reserve_Details_CT_RESERVE_GRID_LPO_Number");
		// The grid's LPO amount is rewritten when it is blank or differs from the estimate amount,
		// so afterwards it matches the estimate value; the LPO number is handled the same way
		// below.
		if (lpoAmtSettle.equalsIgnoreCase("") || null == lpoAmtSettle || !LPOAmt.equalsIgnoreCase(lpoAmtSettle)) {
			settleObj.setTableCellValue("ReservesSettlement", 0, "Q_Reserve_Details_CT_RESERVE_GRID_LPO_Amount",
					LPOAmt);
		}
		if (lpoNoSettle.equalsIgnoreCase("") || null == lpoNoSettle || !LPONumber.equalsIgnoreCase(lpoNoSettle)) {
			settleObj.setTableCellValue("ReservesSettlement", 0, "Q_Reserve_Details_CT_RESERVE_GRID_LPO_Number",
					LPONumber);
		}

		consoleLogger.generateLog("Inside Cover Code.." + wiName, this.className, this.className);
		String totalExcess = (String) settleObj.getValue("Q_SURVEY_DETAILS_Total_Excess");
		// Column 7 of row 0 and the Total_Excess field both receive the survey's total excess.
		settleObj.setTableCellValue("ReservesSettlement", 0, 7, totalExcess);
		settleObj.setValue("Q_Reserve_Details_CT_RESERVE_GRID_Total_Excess", totalExcess);
	}

	/**
	 * Fills blank outstanding reserve and pay amount cells (columns 4 and 5) with "0.00". It then
	 * writes a purpose into column 6 with the same precedence as setReserveDetail, but changes no
	 * visibility. When no branch matches, column 6 keeps its value.
	 */
	public void setLVPurpose(IFormReference settleObj) throws IOException, Exception {
		String purpose = (String) settleObj.getValue("Q_Reserve_Details_CT_RESERVE_GRID_Purpose");
		String totalLoss = (String) settleObj.getValue("TotalLoss");
		String cashSettlement = (String) settleObj.getValue("Q_ESTIMATE_ESTIMATES_DETAILS_Reason");
		String TOL = (String) settleObj.getValue("Q_CLAIM_DETAILS_TypeofLoss");

		String outstandReserve = settleObj.getTableCellValue("ReservesSettlement", 0, 4);
		String payAmt = settleObj.getTableCellValue("ReservesSettlement", 0, 5);

		if (outstandReserve.equals("") || null == outstandReserve)
			settleObj.setTableCellValue("ReservesSettlement", 0, 4, "0.00");

		if (payAmt.equals("") || null == payAmt)
			settleObj.setTableCellValue("ReservesSettlement", 0, 5, "0.00");

		if (totalLoss.equalsIgnoreCase("Y"))
			settleObj.setTableCellValue("ReservesSettlement", 0, 6, "Total Loss");

		else if (cashSettlement.equalsIgnoreCase("Cash Settlement"))
			settleObj.setTableCellValue("ReservesSettlement", 0, 6, "Cash");

		else if (TOL.equalsIgnoreCase("BI/Death"))
			settleObj.setTableCellValue("ReservesSettlement", 0, 6, "Bodily Injury");

		else if (TOL.equalsIgnoreCase("Property"))
			settleObj.setTableCellValue("ReservesSettlement", 0, 6, "Property Damage");

		else if (TOL.equalsIgnoreCase("Vehicle"))
			settleObj.setTableCellValue("ReservesSettlement", 0, 6, "Repair");
	}

	public void initialReserve(IFormReference ifr) {
		consoleLogger.generateLog("initialReserve called", this.className, this.className);
		String ClaimNotifiedBy = (String) ifr.getValue("Q_CLAIM_DETAILS_Case_Notified_By");
		// Unlike the other checks here, this comparison is case-sensitive: only "OD" makes the Sum
		// Insured field mandatory.
		if (ClaimNotifiedBy.equals("OD")) {
			ifr.setStyle("ReserveTable_Sum_Insured", "mandatory", "true");
		} else {
			ifr.setStyle("ReserveTable_Sum_Insured", "mandatory", "false");
		}
	}

	public String reserveDetailValidation(IFormReference ifr) throws Exception {
		// A new FNOL_Service is built on each call, and its result is returned as is.
		FNOL_Service obj = new FNOL_Service();
		return obj.reserveDetailValidation(ifr);
	}

	public void setTotalReserve(IFormReference settleObj) {
		consoleLogger.generateLog("Inside setTotalReserve...", this.className, this.className);
		String totalReserve = (String) settleObj.getValue("Q_Reserve_Details_CT_RESERVE_GRID_Std_Reserve");
		consoleLogger.generateLog("Inside setTotalReserve totalReserve..." + totalReserve, this.className,
				this.className);
		String InvoiceAmt = (String) settleObj.getValue("Q_Reserve_Details_CT_RESERVE_GRID_Invoice_Amount");
		consoleLogger.generateLog("Inside setTotalReserve InvoiceAmt..." + InvoiceAmt, this.className, this.className);
		// Outstanding equals the standard reserve minus the invoice amount, so 1000 - 250 gives
		// 750.0. A blank value throws before anything is written.
		BigDecimal outstandDec = new BigDecimal(totalReserve.trim()).subtract(new BigDecimal(InvoiceAmt.trim()));
		double outstandReserve = outstandDec.doubleValue();
		consoleLogger.generateLog("Inside setTotalReserve outstandReserve..." + outstandReserve, this.className,
				this.className);

		// String.valueOf(double) writes "750.0", not "750.00".
		settleObj.setTableCellValue("ReservesSettlement", 0, 4, String.valueOf(outstandReserve));
		settleObj.setValue("Q_Reserve_Details_CT_RESERVE_GRID_Outstanding_Reserve", String.valueOf(outstandReserve));

		String totalExcess = (String) settleObj.getValue("Q_SURVEY_DETAILS_Total_Excess");
		// Net amount is the outstanding reserve minus total excess: 750 outstanding and 100 excess
		// give "650.0". It goes only into the Net_Amt field, not into the grid. A blank excess
		// throws after the outstanding values are already written.
		double netAmt = outstandDec.subtract(new BigDecimal(totalExcess.trim())).doubleValue();
		settleObj.setValue("Q_Reserve_Details_CT_RESERVE_GRID_Net_Amt", String.valueOf(netAmt));
	}

	public void setSettleDecision(IFormReference settleObj) {
		String decision = (String) settleObj.getValue("Decision");
		// "reject" in any case shows the reject reason field; any other decision hides it.
		if (decision.equalsIgnoreCase("Reject")) {
			settleObj.setStyle("Q_DECISION_RejectReason", "visible", "true");
		} else {
			settleObj.setStyle("Q_DECISION_RejectReason", "visible", "false");
		}
	}

	private static String sqlLiteral(String value) {
		// Doubles each single quote so the value stays inside the quoted SQL literal: a'b becomes
		// a''b. A null value stays null and is concatenated into the query as the text "null".
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Net total loss is the sum insured minus depreciation, excess, additional excess and missing
	 * parts, for example 10000 - 500 - 1500 - 0 - 200 = 7800. Float.toString writes it as
	 * "7800.0". A blank or non-numeric input throws NumberFormatException before anything is
	 * written.
	 */
	public void calculateTotalLoss(IFormReference ifr) {
		float SI_Amount = Float.parseFloat((String) ifr.getValue("Q_Total_Loss_SI_Amount"));
		float Excess_Amount = Float.parseFloat((String) ifr.getValue("Q_Total_Loss_Excess_Amount"));
		float Depreciation_Amount = Float.parseFloat((String) ifr.getValue("Q_Total_Loss_Depreciation_Amount"));
		float Additional_Excess_Amount = Float.parseFloat((String) ifr.getValue("Q_Total_Loss_Additional_Excess_Amount"));
		float Missing_Parts_Amount = Float.parseFloat((String) ifr.getValue("Q_Total_Loss_Missing_Parts_Amt"));
		float Net_Amount = 0;

		Net_Amount = SI_Amount - Depreciation_Amount - Excess_Amount - Additional_Excess_Amount - Missing_Parts_Amount;
		ifr.setValue("Q_Total_Loss_Net_Amount", Float.toString(Net_Amount));
	}
}
