/*
 * Builds an FNOL form with one Own Damage reserve row and a grid of additional excesses. It fires
 * the reserve event with a standard reserve and checks the computed excess amounts, total excess
 * and net reserve. A separate test checks that the expense details event gives the work item one
 * grid line per master expense type.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.jupiter.api.Test;

/** Reserve and excess rules of the FNOL form (ReserveTable1 event). */
public class ReserveJobsTest {
    /**
     * Shared setup. Each String pair gives an excess name and its percentage, and Amount is left
     * blank for the event to fill. Policy excess 500 and depreciation 1000 are the same for every
     * test.
     */
    @SuppressWarnings("unchecked")
    static MemoryFormReference reserveForm(String[]... excessRows) throws Exception {
        MemoryFormReference ifr = form("FNOL_Team");
        JSONArray reserve = new JSONArray();
        JSONObject row = new JSONObject();
        row.put("Cover", "Own Damage");
        reserve.add(row);
        ifr.addDataToGrid("ReserveTable1", reserve);
        // The column order fixes the indexes the tests read back: index 2 is Amount.
        ifr.setColumns("ExcessReserveTable", "Additional Excess", "Percentage", "Amount");
        JSONArray excess = new JSONArray();
        for (String[] r : excessRows) {
            JSONObject e = new JSONObject();
            e.put("Additional Excess", r[0]);
            e.put("Percentage", r[1]);
            e.put("Amount", "");
            excess.add(e);
        }
        ifr.addDataToGrid("ExcessReserveTable", excess);
        ifr.setValue("Q_Reserve_Details_Policy_Excess", "500");
        ifr.setValue("Q_Reserve_Details_depreciation", "1000");
        return ifr;
    }

    @Test
    void expenseDetailsGiveTheWorkItemOneLinePerGarageExpenseOnce() throws Exception {
        MemoryFormReference ifr = form("FNOL_Team", "INSERT INTO NG_OIC_Garage_Expense_Master VALUES ('Towing')",
                "INSERT INTO NG_OIC_Garage_Expense_Master VALUES ('Storage')");
        // Firing the event twice must not double the rows. The query below still finds exactly one
        // line per master expense type, each with invoice amount 0, sorted by type.
        assertEquals("valid", event(ifr, "ExpenseDetails", "", Forms.WI));
        assertEquals("valid", event(ifr, "ExpenseDetails", "", Forms.WI));
        assertEquals("[[Storage, 0], [Towing, 0]]", ifr.getDataFromDB("SELECT g.Expense_Type, g.Invoice_Amount FROM "
                + "NG_OIC_EXPENSE_DETAILS_GRID g JOIN NG_OIC_EXPENSE_DETAILS d ON g.ChildMapping = d.parentmapping "
                + "WHERE d.winame = ? ORDER BY 1", Forms.WI).toString());
    }

    @Test
    void largestAdditionalExcessAndPolicyExcessAndDepreciationComeOffTheStandardReserve() throws Exception {
        // Worked numbers on 20,000: the 5% and 7.5% excesses give 1000 and 1500. Only the larger,
        // 1500, counts as the additional excess. With the 500 policy excess that makes 2000 total,
        // and 20000 − 2000 − 1000 depreciation leaves 17000. The reserve is passed with a grouping
        // comma, which the event accepts.
        MemoryFormReference ifr = reserveForm(new String[] { "Ancillary Excess", "5" }, new String[] { "Taxi Excess", "7.5" });
        assertEquals("valid", event(ifr, "ReserveTable1", "", "20,000"));
        assertEquals("1000.00", ifr.getTableCellValue("ExcessReserveTable", 0, 2));
        assertEquals("1500.00", ifr.getTableCellValue("ExcessReserveTable", 1, 2));
        assertEquals("1500.0", ifr.getValue("Q_Reserve_Details_Additional_Excess"));
        assertEquals("2000.0", ifr.getValue("Q_Reserve_Details_Total_Excess"));
        assertEquals("17000.0", ifr.getValue("Q_Reserve_Details_net_resrv_amnt"));
    }

    @Test
    void underAgeExcessNeedsTheDriversDateOfBirth() throws Exception {
        MemoryFormReference ifr = reserveForm(new String[] { "Under Age Excess", "10" });
        // When the insured notified the case, an under-age excess cannot be judged without the
        // driver's date of birth. The event returns dobError and leaves the net reserve empty.
        ifr.setValue("CaseNotifiedBy", "Insured");
        assertEquals("dobError", event(ifr, "ReserveTable1", "", "20000"));
        assertEquals("", ifr.getValue("Q_Reserve_Details_net_resrv_amnt"));

        // A driver born in 1980 is not under age. The row amount is still 10% of 20000, which is
        // 2000, but it is not deducted, so the net is 20000 − 500 − 1000 = 18500.
        ifr.setValue("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth", "01/01/1980");
        assertEquals("valid", event(ifr, "ReserveTable1", "", "20000"));
        assertEquals("2000.00", ifr.getTableCellValue("ExcessReserveTable", 0, 2));
        assertEquals("18500.0", ifr.getValue("Q_Reserve_Details_net_resrv_amnt"));

        // A driver of twenty is under age, so the 2000 joins the 500 policy excess: 20000 − 2500 −
        // 1000 = 16500. The date is built from today so the age stays twenty whenever the test
        // runs.
        ifr.setValue("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth",
                java.time.LocalDate.now().minusYears(20).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        assertEquals("valid", event(ifr, "ReserveTable1", "", "20000"));
        assertEquals("16500.0", ifr.getValue("Q_Reserve_Details_net_resrv_amnt"));
    }
}
