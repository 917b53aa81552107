/*
 * Checks the recovery-submission handlers by seeding a vehicle registration date a fixed number of
 * days before CURRENT_DATE, so the vehicle's age does not depend on the run date. The tests then
 * fire the setDepreciationPer and setrecoveryData change events with the work item name and read
 * the computed fields back from the form.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.WI;
import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import org.junit.jupiter.api.Test;

/** Recovery submission: the recoverable depreciation by the vehicle's age in months. */
public class RecoveryTest {
    /**
     * Builds a new form for each call, so the vehicle rows of earlier calls never accumulate.
     */
    static String depreciation(int daysSinceRegistration) throws Exception {
        MemoryFormReference ifr = form("Recovery_Submission",
                "INSERT INTO NG_OIC_VEHICLE_DETAILS (wiName, Vehicle_Registration_Date) VALUES ('" + WI + "', DATEADD(DAY, -"
                        + daysSinceRegistration + ", CURRENT_DATE))");
        event(ifr, "setDepreciationPer", "change", WI);
        return (String) ifr.getValue("Q_Recoverable_Settlement_Depericiation_Per");
    }

    @Test
    void depreciationIsNoneInTheFirstYearThen15Then30() throws Exception {
        // About 3 months gives 0, about 13 months 15, about 26 months 30, and about 39 months
        // leaves the field empty.
        assertEquals("0", depreciation(100));
        assertEquals("15", depreciation(400));
        assertEquals("30", depreciation(800));
        assertEquals("", depreciation(1200));
    }

    @Test
    void recoverableAmountsAddEveryInvoiceHalveAtFiftyPercentAndDeductTheDepreciation() throws Exception {
        String[] rows = {
            "INSERT INTO NG_OIC_ThirdPartyRecoveryDetai (wiName, Insurance_Company_Name) VALUES ('" + WI + "', 'Gulf Insurance')",
            "INSERT INTO NG_OIC_Total_Loss (winame, Total_Loss_Calculation_Type, Net_Amount) VALUES ('" + WI + "', 'Sum Insured', '40000')",
            "INSERT INTO NG_OIC_EXPENSE_DETAILS (winame, parentmapping) VALUES ('" + WI + "', 'E1')",
            "INSERT INTO NG_OIC_EXPENSE_DETAILS_GRID (ChildMapping, Invoice_Amount) VALUES ('E1', '300')",
            "INSERT INTO NG_OIC_EXPENSE_DETAILS_GRID (ChildMapping, Invoice_Amount) VALUES ('E1', '200')",
            "INSERT INTO NG_OIC_SALVAGE_DETAILS (wiName, Actual_Salvage_amount) VALUES ('" + WI + "', '10500')",
            "INSERT INTO NG_OIC_CLAIM_DETAILS (wiName, responsibility) VALUES ('" + WI + "', '50.0')",
            "INSERT INTO NG_OIC_RESERVE_DETAILS (winame, ParentMapping) VALUES ('" + WI + "', 'R1')",
            "INSERT INTO NG_OIC_RESERVES_GRID (ChildMapping, Std_Reserve) VALUES ('R1', '1000')",
            "INSERT INTO NG_OIC_VEHICLE_DETAILS (wiName, Vehicle_Registration_Date) VALUES ('" + WI + "', DATEADD(DAY, -400, CURRENT_DATE))" };

        MemoryFormReference ifr = form("Recovery_Submission", rows);
        // The total-loss flag decides which set of fields the same seeded rows fill.
        ifr.saveDataInDB("INSERT INTO NG_OIC_Recovery_RecovDtl (WIName, TotalLoss) VALUES ('" + WI + "', 'true')");
        event(ifr, "setrecoveryData", "change", WI);
        // Invoices of 300 and 200 add up to the total expense of 500.0.
        assertEquals("500.0", ifr.getValue("Q_Recoverable_Total_Loss_Settlement_Total_Expense"));
        assertEquals("15000.0", ifr.getValue("Q_Recoverable_Total_Loss_Settlement_Net_Recoverable_Amount"));

        ifr = form("Recovery_Submission", rows);
        ifr.saveDataInDB("INSERT INTO NG_OIC_Recovery_RecovDtl (WIName, TotalLoss) VALUES ('" + WI + "', 'false')");
        // Fired first, so the 15 percent for a 400-day-old vehicle is already on the form when the
        // recovery data is computed.
        event(ifr, "setDepreciationPer", "change", WI);
        event(ifr, "setrecoveryData", "change", WI);
        // 150 is 15 percent of the 1000 standard reserve, and 1350.0 equals 1000 + 500 - 150.
        assertEquals("150", ifr.getValue("Q_Recoverable_Settlement_Depericiation_Amount"));
        assertEquals("1350.0", ifr.getValue("Q_Recoverable_Settlement_Total_Recoverable_Amount"));
    }
}
