/*
 * Checks the settlement team's events. Invoice validation flags an invoice as valid only if it
 * stays within the LPO amount. The reserve purpose is chosen from the work item's loss flags. The
 * settlement status is written back to the work item.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.WI;
import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import org.junit.jupiter.api.Test;

/** The settlement team's form: invoice within the LPO, payment purpose, settlement status. */
public class SettlementTeamTest {
    @Test
    void invoiceAboveTheLpoAmountIsNotValid() throws Exception {
        MemoryFormReference ifr = form("Settlement_Team");
        ifr.setValue("Q_RepairInvoiceDtl_LPOAmt", "500");
        // One cent over the LPO amount gives N. An invoice equal to the LPO amount gives Y, so the
        // limit is inclusive.
        ifr.setValue("Q_RepairInvoiceDtl_InvoiceAmt", "500.01");
        event(ifr, "invoiceValidation", "change", "");
        assertEquals("N", ifr.getValue("InvoiceValid"));
        ifr.setValue("Q_RepairInvoiceDtl_InvoiceAmt", "500");
        event(ifr, "invoiceValidation", "change", "");
        assertEquals("Y", ifr.getValue("InvoiceValid"));
    }

    @Test
    void purposeFollowsTheCaseAndTheSettlementIsMarkedProcessed() throws Exception {
        MemoryFormReference ifr = form("Settlement_Team",
                "INSERT INTO NG_OIC_MC_EXT_TABLE (WI_Name, TypeOfLoss, cashLossReq, TotalLoss) VALUES ('" + WI + "', 'Vehicle', 'Y', 'N')");
        ifr.setValue("WI_Name", WI);
        event(ifr, "setpurpose", "change", "");
        assertEquals("Cash", ifr.getValue("Q_Reserve_Details_CT_RESERVE_GRID_Purpose"));
        // Once TotalLoss is Y the purpose becomes Total Loss, even though cashLossReq is still Y,
        // so total loss takes precedence.
        ifr.saveDataInDB("UPDATE NG_OIC_MC_EXT_TABLE SET TotalLoss = 'Y'");
        event(ifr, "setpurpose", "change", "");
        assertEquals("Total Loss", ifr.getValue("Q_Reserve_Details_CT_RESERVE_GRID_Purpose"));

        // The click stores Processed in the work item's extension row.
        event(ifr, "settlement_status", "click", "");
        assertEquals("Processed", ifr.getDataFromDB("SELECT settlement_status FROM NG_OIC_MC_EXT_TABLE").get(0).get(0));
    }
}
