/*
 * Prepares a Review_and_action form with a policy row (sum insured 60000) and an LPO number on the
 * work item. It checks that the total-loss event copies the total excess into the saved and
 * payable amounts. It also checks that approval type is set to Total Loss and locked only when the
 * repair cost is high enough.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.WI;
import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import org.junit.jupiter.api.Test;

/** Review and action: excess amounts, the total-loss check against the depreciated sum insured, the LPO number. */
public class ReviewAndActionTest {
    /**
     * Shared setup: total excess 1500, depreciation 20%, insured value 60000 and a loss date
     * inside the policy period. Only the repair cost varies between cases.
     */
    static MemoryFormReference review(String repairCost) throws Exception {
        MemoryFormReference ifr = form("Review_and_action",
                "INSERT INTO NG_ADNIC_SEARCH_POLICY_SUBFORM (wiName, Period_of_Insurance, Sum_Insured) VALUES ('" + WI
                        + "', '01/01/2024-31/12/2024', '60000')",
                "INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, lpoNumber) VALUES ('" + WI + "', 'LPO-4')");
        ifr.setValue("Q_Reserve_Details_Total_Excess", "1500");
        ifr.setValue("Q_RVW_ACTION_DTLS_repair_cost", repairCost);
        ifr.setValue("Q_RVW_ACTION_DTLS_depreciation_percent", "20");
        ifr.setValue("Q_RVW_ACTION_DTLS_insured_value", "60000");
        ifr.setValue("DateOfLoss", "01/07/2024");
        return ifr;
    }

    @Test
    void repairAboveHalfTheDepreciatedSumInsuredIsATotalLoss() throws Exception {
        // A repair of 30000 is above half the depreciated sum insured. Approval type becomes Total
        // Loss and is disabled so it cannot be changed.
        MemoryFormReference ifr = review("30000");
        event(ifr, "total_loss_system_check", "change", "");
        assertEquals("1500", ifr.getValue("Q_RVW_ACTION_DTLS_saved_amnt"));
        assertEquals("1500", ifr.getValue("Q_RVW_ACTION_DTLS_amount"));
        assertEquals("Total Loss", ifr.getValue("approval_type"));
        assertEquals("true", ifr.style("approval_type", "disable"));

        // A repair of 20000 stays below that threshold, so approval type stays empty and editable.
        // The LPO number is read back from the work item's extension row.
        MemoryFormReference repair = review("20000");
        event(repair, "total_loss_system_check", "change", "");
        assertEquals("", repair.getValue("approval_type"));
        assertEquals("false", repair.style("approval_type", "disable"));
        assertEquals("LPO-4", event(repair, "get_lpo_number", "click", ""));
    }
}
