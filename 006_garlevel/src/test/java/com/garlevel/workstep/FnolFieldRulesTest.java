/*
 * Exercises FNOL_Team field events on fresh in-memory forms: combo lists filtered by source
 * system, checkbox and visibility rules driven by responsibility and towing, driver age from
 * dates, intimation time from the work item's creation row, the fraud-rule grid and the party
 * check. Each test seeds only the master rows its event reads. It sets the input fields before
 * firing the event, because the handlers read form values at event time.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.WI;
import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** Field rules of the FNOL form: lists and defaults, responsibility and towing, fraud rules, party check. */
public class FnolFieldRulesTest {
    @Test
    void countryAndCurrencyListsOfTheSourceSystemWithItsDefaults() throws Exception {
        // Only rows whose source column is INSIS should reach the combos; for currency the fourth
        // column must also match the activity, so Dollar, tagged Surveyor, is left out.
        MemoryFormReference ifr = form("FNOL_Team", "INSERT INTO NG_ADNIC_COUNTRY_CODE_MASTER VALUES ('United Arab Emirates', 'AE', 'INSIS')",
                "INSERT INTO NG_ADNIC_COUNTRY_CODE_MASTER VALUES ('Oman', 'OM', 'CIMS')",
                "INSERT INTO NG_ADNIC_CURRENCY_MASTER VALUES ('Dirham', 'AED', 'INSIS', 'FNOL_Team')",
                "INSERT INTO NG_ADNIC_CURRENCY_MASTER VALUES ('Dollar', 'USD', 'INSIS', 'Surveyor')");
        ifr.setValue("SOURCE_SYSTEM", "INSIS");
        event(ifr, "set_country_of_loss", "", "");
        assertEquals(List.of("United Arab Emirates"), ifr.combos.get("Q_CLAIM_DETAILS_area_of_loss"));
        assertEquals(List.of("Dirham"), ifr.combos.get("Q_CLAIM_DETAILS_Currency"));
        // The combos list names, while each field value is set to the code, AE and AED.
        assertEquals("AE", ifr.getValue("Q_CLAIM_DETAILS_area_of_loss"));
        assertEquals("AED", ifr.getValue("Q_CLAIM_DETAILS_Currency"));
    }

    @Test
    void partResponsibilityOfTheInsuredOpensThirdPartyRecoveryAndTowing() throws Exception {
        MemoryFormReference ifr = form("FNOL_Team");
        ifr.setValue("Q_CLAIM_DETAILS_Case_Notified_By", "OD");
        ifr.setValue("TypeOfLoss", "Vehicle");
        // A responsibility of 50 counts as partial responsibility: recovery is expected to be
        // checked and the towing option shown.
        ifr.setValue("Q_CLAIM_DETAILS_Responsibility", "50");
        event(ifr, "Q_CLAIM_DETAILS_Responsibility", "change", "");
        assertEquals("true", ifr.getValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery"));
        assertEquals("true", ifr.style("Q_CLAIM_DETAILS_Towing_Requested", "visible"));

        // At 100, recovery is cleared, and a replacement vehicle already set to true is reset to
        // false.
        ifr.setValue("Q_CLAIM_DETAILS_Responsibility", "100");
        ifr.setValue("Q_CLAIM_DETAILS_Replacement_Vehicle", "true");
        event(ifr, "Q_CLAIM_DETAILS_Responsibility", "change", "");
        assertEquals("false", ifr.getValue("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery"));
        assertEquals("false", ifr.getValue("Q_CLAIM_DETAILS_Replacement_Vehicle"));

        ifr.setValue("Q_CLAIM_DETAILS_Towing_Requested", "true");
        // Ticking towing sets the IsTowing flag to Y.
        event(ifr, "Q_CLAIM_DETAILS_Towing_Requested", "change", "");
        assertEquals("Y", ifr.getValue("IsTowing"));
    }

    @Test
    void driversAgeIsTakenOnTheDateOfLoss() throws Exception {
        MemoryFormReference ifr = form("FNOL_Team");
        ifr.setValue("Q_SearchDtl_Date_Of_Loss", "02/03/2024");
        // Dates are dd/MM/yyyy. Born on 15/06/1990 with a loss on 02/03/2024 gives 33 rather than
        // 34, because the June birthday had not yet come by March; the reply carries the age.
        assertEquals("33", event(ifr, "calculateAgeFormDOB", "change", "15/06/1990"));
        ifr.setValue("Q_SearchDtl_Date_Of_Loss", "");
        // An empty date of loss gives the reply error instead of an age.
        assertEquals("error", event(ifr, "calculateAgeFormDOB", "change", "15/06/1990"));
    }

    @Test
    void driverSameAsInsuredTakesThePolicysDriverAndTheirAgeOnTheDateOfLoss() throws Exception {
        // The policy subform row links WI-1 to mapping M1, which finds the driver row; the licence
        // expiry is stored in the dd-MMM-yy form.
        MemoryFormReference ifr = form("FNOL_Team",
                "INSERT INTO NG_ADNIC_SEARCH_POLICY_SUBFORM (wiName, ChildMapping) VALUES ('" + WI + "', 'M1')",
                "INSERT INTO NG_ADNIC_FETCHPOLICY_DRIVER (SubChildMapping, Name, gender, licenseNo, expiryDate, emiratesId, "
                        + "tc_number, nationality, Date_Of_Birth) VALUES ('M1', 'Sam Driver', 'Male', 'L-5521', '01-Jun-27', "
                        + "'784-1', 'TC-1', 'UAE', '15/04/1985')");
        ifr.setValue("Q_SearchDtl_Date_Of_Loss", "02/03/2024");
        ifr.setValue("Q_OD_DRIVER_DETAILS_Is_DriveSameasInsured", "true");
        event(ifr, "Q_OD_DRIVER_DETAILS_Is_DriveSameasInsured", "click", "");
        assertEquals("Sam Driver", ifr.getValue("Q_OD_DRIVER_DETAILS_FirstName"));
        // The stored 01-Jun-27 is rewritten as 01/06/2027.
        assertEquals("01/06/2027", ifr.getValue("Q_OD_DRIVER_DETAILS_License_Expiry_Date"));
        // Born on 15/04/1985, the driver is 38 on 02/03/2024, not 39, because April comes after
        // March.
        assertEquals("38", ifr.getValue("Q_OD_DRIVER_DETAILS_Driver_Age"));
    }

    @Test
    void intimationDateAndTimeAreWhenTheWorkItemWasCreated() throws Exception {
        MemoryFormReference ifr = form("FNOL_Team",
                "INSERT INTO WFINSTRUMENTTABLE (ProcessInstanceID, CreatedDateTime) VALUES ('" + WI + "', '2024-03-02 14:35:10')");
        event(ifr, "intimationdatetime", "change", "");
        // The creation timestamp 2024-03-02 14:35:10 is split into the date 2024-03-02 and the
        // time 14:35, with the seconds dropped.
        assertEquals("2024-03-02", ifr.getValue("intimation_date"));
        assertEquals("14:35", ifr.getValue("Q_CLAIM_DETAILS_intimation_time"));
    }

    @Test
    void fraudRulesFillTheGridWithRuleAndWhoIdentifiesIt() throws Exception {
        MemoryFormReference ifr = form("FNOL_Team", "INSERT INTO NG_OIC_FRAUD_MASTER VALUES ('Claim within 30 days of inception', 'System', 'x')",
                "INSERT INTO NG_OIC_FRAUD_MASTER VALUES ('Driver not on policy', 'Surveyor', 'y')");
        // button64 copies each fraud master row into table158 in insertion order, with the first
        // column as Rule and the second as Identified By; Remarks starts empty rather than taking
        // the third column's value.
        event(ifr, "button64", "click", "");
        List<?> rows = ifr.getDataFromGrid("table158");
        assertEquals(2, rows.size());
        assertEquals("Driver not on policy", ((Map<?, ?>) rows.get(1)).get("Rule"));
        assertEquals("Surveyor", ((Map<?, ?>) rows.get(1)).get("Identified By"));
        assertEquals("", ((Map<?, ?>) rows.get(1)).get("Remarks"));
    }

    @Test
    void partyCheckShowsThePartiesFoundForTheClaimant() throws Exception {
        MemoryFormReference ifr = form("FNOL_Team");
        ifr.setValue("Q_CLAIMANT_DETAILS_Claimant_Name", "Jane");
        ifr.setValue("Q_CLAIMANT_DETAILS_Party_Type", "Individual");
        // No party rows are seeded here, yet a pass is expected, along with a fixed party id in
        // the first row of the now-visible table159.
        assertEquals("{\"status\":\"pass\"}", event(ifr, "checkParty", "click", ""));
        assertEquals("true", ifr.style("table159", "visible"));
        assertEquals("PT554278", ((Map<?, ?>) ifr.getDataFromGrid("table159").get(0)).get("PartyId"));
    }
}
