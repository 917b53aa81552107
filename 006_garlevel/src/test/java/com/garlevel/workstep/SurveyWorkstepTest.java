/*
 * Checks the Surveyor form's estimate arithmetic on its part and other-estimate grids and the LOU
 * response rules on the expense grid. The grids' columns are declared first so the cell indexes
 * used below point at Cost, Estimate Amount, Discount and Final Estimate.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.WI;
import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import org.junit.jupiter.api.Test;

/** The survey workstep's estimate and LOU rules (Surveyor). */
public class SurveyWorkstepTest {
    @Test
    void partEstimatesAreDiscountedAndTotalledIntoTheOtherEstimateRow() throws Exception {
        MemoryFormReference ifr = form("Surveyor");
        ifr.setColumns("partEstimateGrid", "Part Type", "Part Name", "Repair", "Replace", "Cost", "Discount", "Estimate Amount");
        ifr.setColumns("OtherEstimateGrid", "Item", "Estimate Amount", "Discount", "Final Estimate");
        ifr.setTableCellValue("partEstimateGrid", 0, 4, "250");
        ifr.setTableCellValue("partEstimateGrid", 1, 4, "750");
        ifr.setTableCellValue("partEstimateGrid", 1, 6, "750");
        // The value gives row, discount percentage and cost: 250 less 10% is 225.00 in the
        // Estimate Amount column of row 0.
        assertEquals("valid", event(ifr, "partEstimateCalc", "change", "0~10~250"));
        assertEquals("225.00", ifr.getTableCellValue("partEstimateGrid", 0, 6));

        // partTotal returns the cost total and the estimate total joined by ~: 250 + 750 = 1000
        // and 225 + 750 = 975. It writes them to the other-estimate row with a discount of (1000 −
        // 975) / 1000 × 100 = 2.50.
        assertEquals("1000.0~975.0", event(ifr, "partTotal", "change", ""));
        assertEquals("1000.00", ifr.getTableCellValue("OtherEstimateGrid", 0, 1));
        assertEquals("2.50", ifr.getTableCellValue("OtherEstimateGrid", 0, 2));
        assertEquals("975.00", ifr.getTableCellValue("OtherEstimateGrid", 0, 3));

        // Lump sum: 2000 less 5% gives 1900.00.
        assertEquals("valid", event(ifr, "calculateLumpsumAmount", "change", "5~2000"));
        assertEquals("1900.00", ifr.getValue("Q_est_dtl_final_estimate_lumpsum"));
    }

    @Test
    void approvedLouPutsTheApprovedAmountInTheExpenseRowAndARejectedOneDoesNot() throws Exception {
        MemoryFormReference ifr = form("Surveyor", "INSERT INTO WFINSTRUMENTTABLE VALUES ('" + WI + "', '1', 'Surveyor', NULL)");
        ifr.setValue("WI_Name", WI);
        ifr.setValue("Q_Recovery_RecovDtl_AmtApprovedByOic", "700");
        // A rejected LOU leaves the amount column of the first expense row empty.
        ifr.setValue("Q_Recovery_RecovDtl_LOURespTPI", "Rejected");
        event(ifr, "LOU", "change", "0");
        assertEquals("", ifr.getTableCellValue("Expenses", 0, 8));

        // An approved LOU writes the approved amount 700 into column 8 of row 0 and enables
        // button67.
        ifr.setValue("Q_Recovery_RecovDtl_LOURespTPI", "Approved");
        event(ifr, "LOU", "change", "0");
        assertEquals("700", ifr.getTableCellValue("Expenses", 0, 8));
        assertEquals("false", ifr.style("button67", "disable"));
    }
}
