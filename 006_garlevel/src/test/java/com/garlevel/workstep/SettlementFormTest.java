/*
 * Checks three events on the total-loss settlement form. Depreciation is prorated over the policy
 * period read from the work item's policy row. Net compensation is computed on the sum insured.
 * Payment documents are handed out for generation only once.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.WI;
import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlevel.iforms.engine.MemoryFormReference;
import org.junit.jupiter.api.Test;

/** The total-loss settlement form: depreciation of the sum insured by the share of the policy period used. */
public class SettlementFormTest {
    @Test
    void depreciationIsProratedOverThePolicyPeriod() throws Exception {
        // The period runs 365 days from 01/01/2023, and the loss on 02/07/2023 falls 182 days in.
        MemoryFormReference ifr = form("Settlement_TL", "INSERT INTO NG_ADNIC_SEARCH_POLICY_SUBFORM (wiName, Period_of_Insurance, "
                + "Sum_Insured) VALUES ('" + WI + "', '01/01/2023-01/01/2024', '73000')");
        ifr.setValue("Q_Total_Loss_depreciation_perc", "20");
        ifr.setValue("DateOfLoss", "02/07/2023");
        assertEquals("valid", event(ifr, "depAmountCalculation", "change", ""));
        // 182 / 365 ≈ 0.4986, shown as 0.50. The amount uses the exact share: 73000 × 20% × 182 /
        // 365 = 7280, where the rounded 0.50 would give 7300.
        assertEquals("0.50", ifr.getValue("Q_Total_Loss_Depreciation_Days"));
        assertEquals("7280.00", ifr.getValue("Q_Total_Loss_Depreciation_Amount"));

        // Without a date of loss the used share of the period cannot be found, so the event
        // answers error.
        ifr.setValue("DateOfLoss", "");
        assertEquals("error", event(ifr, "depAmountCalculation", "change", ""));
    }

    @Test
    void netCompensationOnTheSumInsuredKeepsTheCents() throws Exception {
        MemoryFormReference ifr = form("Settlement_TL");
        ifr.setValue("Q_Total_Loss_Total_Loss_Calculation_Type", "Sum Insured");
        // Grouping commas are stripped and the cents kept: 250000.45 − 1000.10 = 249000.35.
        ifr.setValue("Q_Total_Loss_insured_value", "250,000.45");
        ifr.setValue("Q_Total_Loss_Depreciation_Amount", "1,000.10");
        assertEquals("Valid", event(ifr, "TL_netCompensationInsured", "change", ""));
        assertEquals("249000.35", ifr.getValue("Q_Total_Loss_net_compensation"));
    }

    @Test
    void paymentDocumentsAreGivenOnceForGeneration() throws Exception {
        MemoryFormReference ifr = form("Settlement_TL", "INSERT INTO NG_ADNIC_PAYMENT_STATUS (WI_NAME, document_no, DEBIT_CREDIT) "
                + "VALUES ('" + WI + "', 'DOC-1', 'Credit')");
        // The first call returns the credit document followed by its details after ~. A second
        // call returns an empty string, so each document is given out once.
        assertTrue(event(ifr, "GetDocDataFromPaymentTable", "click", "Credit").startsWith("DOC-1~"));
        assertEquals("", event(ifr, "GetDocDataFromPaymentTable", "click", "Credit"));
    }
}
