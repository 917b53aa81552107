/*
 * Checks the garage worksteps' estimate rules: the final-estimate column of table149_table149,
 * computed from amount and discount, and the Y/N threshold flag set against the
 * EstimateAmountThreshold master value. Each test sets the cells or fields first and then fires
 * the change event that reads them.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import org.junit.jupiter.api.Test;

/** The garage workstep's estimate rules (KPG_Garage, Agency, NonKPG_Garage → Garager). */
public class GarageWorkstepTest {
    @Test
    void finalEstimatesAreTheDiscountedAmountsAndADiscountAbove100IsReset() throws Exception {
        MemoryFormReference ifr = form("KPG_Garage");
        // Columns are Item, Amount, Discount and Final Estimate at indexes 0 to 3; the loop fills
        // only Amount and Discount.
        ifr.setColumns("table149_table149", "Item", "Amount", "Discount", "Final Estimate");
        String[][] rows = { { "1234.5", "12.5" }, { "800", "0" }, { "500", "150" }, { "0", "10" }, { "300", "100" } };
        for (int i = 0; i < rows.length; i++) {
            ifr.setTableCellValue("table149_table149", i, 1, rows[i][0]);
            ifr.setTableCellValue("table149_table149", i, 2, rows[i][1]);
        }
        event(ifr, "table149_table149", "change", "");
        // 1234.5 less 12.5 percent is 1080.1875, shown rounded to two places as 1080.19.
        assertEquals("1080.19", ifr.getTableCellValue("table149_table149", 0, 3));
        assertEquals("800.0", ifr.getTableCellValue("table149_table149", 1, 3));
        // A discount of 150 is above 100, so it is reset to 0.0 and the final estimate is the full
        // 500.0.
        assertEquals("0.0", ifr.getTableCellValue("table149_table149", 2, 2));
        assertEquals("500.0", ifr.getTableCellValue("table149_table149", 2, 3));
        // A zero amount and a discount of exactly 100 both leave the final estimate empty.
        assertEquals("", ifr.getTableCellValue("table149_table149", 3, 3));
        assertEquals("", ifr.getTableCellValue("table149_table149", 4, 3));
    }

    @Test
    void estimateAtOrAboveTheMasterThresholdIsFlaggedAndReturnShowsTheReason() throws Exception {
        MemoryFormReference ifr = form("Agency", "INSERT INTO NG_OIC_MASTER (FieldName, Value) VALUES ('EstimateAmountThreshold', '5000')");
        ifr.setValue("Q_ESTIMATE_ESTIMATES_DETAILS_Estimate_Amount_AED", "4999.99");
        event(ifr, "setEstimateThreshhold", "change", "");
        // 4999.99 is below 5000, giving N; 5000 itself counts as reaching the threshold and gives
        // Y.
        assertEquals("N", ifr.getValue("textbox1134"));
        ifr.setValue("Q_ESTIMATE_ESTIMATES_DETAILS_Estimate_Amount_AED", "5000");
        event(ifr, "setEstimateThreshhold", "change", "");
        assertEquals("Y", ifr.getValue("textbox1134"));
        event(ifr, "Q_ESTIMATE_ESTIMATES_DETAILS_Estimate_Amount_AED", "change", "");
        // Changing the estimate amount copies it unchanged into the repair invoice estimate field.
        assertEquals("5000", ifr.getValue("Q_RepairInvoiceDtl_EstimateAmt"));

        ifr.setValue("Q_ESTIMATE_ESTIMATES_DETAILS_Return_to_Insurer", "true");
        event(ifr, "Q_ESTIMATE_ESTIMATES_DETAILS_Return_to_Insurer", "change", "");
        assertEquals("true", ifr.style("Q_ESTIMATE_ESTIMATES_DETAILS_Reason", "visible"));
    }
}
