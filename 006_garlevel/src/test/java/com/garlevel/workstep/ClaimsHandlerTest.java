/*
 * Fires the Claims_Handler form's events on MemoryFormReference forms seeded with master and claim
 * rows, and checks the fields they set or the values they return. These are the TPI company
 * threshold, the depreciation split, the insurance period, the selected repairer and the recovery
 * fields copied at form load.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.WI;
import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import org.junit.jupiter.api.Test;

/** The claims handler's fields: insurer threshold, TPI depreciation, insurance period and the chosen repairer. */
public class ClaimsHandlerTest {
    @Test
    void thresholdOfTheTpiCompanyFollowsRepairConditionAndSourceSystem() throws Exception {
        // One TPI master row for company code TPI9 and source system INSIS, holding two amounts;
        // the repair condition picks which one becomes threshold_value.
        MemoryFormReference ifr = form("Claims_Handler",
                "INSERT INTO NG_ADNIC_TPI_COMPANY_MASTER VALUES ('TPI9', 'C9', 'Gulf Insurance', 'BR1', 'INSIS', '25000', '12000')");
        ifr.setValue("SOURCE_SYSTEM", "INSIS");
        ifr.setValue("Q_Recovery_TPRecovDtl_company_code", "TPI9");
        ifr.setValue("Q_REPAIRER_DETAILS_Repair_Condition", "Garage");
        event(ifr, "onChangeCompnayName", "change", "");
        // Garage takes the second amount, 12000; Agency, below, takes the first, 25000.
        assertEquals("12000", ifr.getValue("threshold_value"));
        ifr.setValue("Q_REPAIRER_DETAILS_Repair_Condition", "Agency");
        event(ifr, "onChangeCompnayName", "change", "");
        assertEquals("25000", ifr.getValue("threshold_value"));
    }

    @Test
    void tpiDepreciationInsurancePeriodAndRepairerComeFromTheClaim() throws Exception {
        MemoryFormReference ifr = form("Claims_Handler",
                "INSERT INTO NG_ADNIC_SEARCH_POLICY_SUBFORM (wiName, Period_of_Insurance) VALUES ('" + WI + "', '01/01/2024-31/12/2024')",
                "INSERT INTO NG_ADNIC_RVW_EST_OUTER VALUES ('" + WI + "', 'E1')",
                "INSERT INTO NG_ADNIC_RVW_ESTIMATE_DTLS (OUTER_CHILD_MAPPING, IS_SELECTED, ESTIMATE_NO, ESTIMATE_DATE, REPAIRER_NAME) "
                        + "VALUES ('E1', 'YES', 'EST-1', '2024-03-05', 'City Motors')");
        // The data is 'amount~percent': 15% of 1000 gives a depreciation of 150.0 and a net of
        // 1000 - 150 = 850.0, both stored as double text.
        event(ifr, "TPICalculateDepAmount", "change", "1000~15");
        assertEquals("150.0", ifr.getValue("Q_Inward_TPIRecovDtl_Depreciation_amount"));
        assertEquals("850.0", ifr.getValue("Q_Inward_TPIRecovDtl_Net_amount"));
        assertEquals("01/01/2024-31/12/2024", event(ifr, "getPeriodOfInsurance", "click", ""));
        // Only the estimate marked IS_SELECTED YES under the claim's outer row E1 is used; its
        // number, date and repairer name come back joined by '~'.
        assertEquals("EST-1~2024-03-05~City Motors", event(ifr, "getRepairerData", "click", ""));
    }

    @Test
    void formLoadCopiesTheThirdPartyAndTpiDetailsIntoTheRecoverySections() throws Exception {
        MemoryFormReference ifr = form("Claims_Handler",
                "INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, CH_Recovery_type) VALUES ('" + WI + "', 'Knock for knock')");
        // With IS_RECOVERY YES, form load copies the third-party company code, the TPI company and
        // the salvage amount into the recovery fields; the recovery type comes from the row's
        // CH_Recovery_type column, not from the Subrogation value set on the form.
        ifr.setValue("IS_RECOVERY", "YES");
        ifr.setValue("CaseNotifiedBy", "TP Insurance Co");
        ifr.setValue("Q_Third_Party_Vehicle_Company_code", "TPI9");
        ifr.setValue("Q_Third_Party_Vehicle_Recovery_Type", "Subrogation");
        ifr.setValue("Q_TPI_DETAILS_Company_Name", "Gulf Insurance");
        ifr.setValue("Q_EXPENSE_DETAILS_salvage_amnt", "300");
        // The load event answers 'Valid' with a capital V, unlike the 'valid' of the other events.
        assertEquals("Valid", event(ifr, "CH_form_load", "load", ""));
        assertEquals("TPI9", ifr.getValue("Q_Recovery_TPRecovDtl_company_code"));
        assertEquals("Knock for knock", ifr.getValue("CH_Recovery_type"));
        assertEquals("Gulf Insurance", ifr.getValue("Q_Inward_TPIRecovDtl_InsuranceCompany"));
        assertEquals("300", ifr.getValue("Q_Inward_TPIRecovDtl_TPI_Salvage_amount"));
    }
}
