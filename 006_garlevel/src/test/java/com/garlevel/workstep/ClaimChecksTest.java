/*
 * Builds FNOL forms on MemoryFormReference instances seeded with SQL rows for an earlier claim. It
 * fires the form's events through Forms.event to check the existing-claim and duplicate-claim
 * procedures, the system-check button and the submit validation. fnol sets this work item's policy
 * and loss fields to match the earlier claim, except for the policy number passed in. submitCheck
 * parses the JSON that the submit event returns and reads its message, which names the first unmet
 * condition.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.WI;
import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** Existing and duplicate claim checks of the FNOL form (stored procedures) and its submit check. */
public class ClaimChecksTest {
    /** The earlier claim CLM-0 (work item WI-0, at the surveyor) of policy MOT-100, chassis CH-77: 2 March 2024, 10:15, report PR-5. */
    static final String[] EARLIER = {
        "INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, ClaimNo, CaseNotifiedBy, policereportNo, DateOfLoss, TIME_OF_LOSS) "
                + "VALUES ('WI-0', 'CLM-0', 'OD', 'PR-5', '2024-03-02', '10:15')",
        "INSERT INTO NG_ADNIC_SEARCH_POLICY_SUBFORM (wiName, policy_no, chassis_no, Insured, plate_number) "
                + "VALUES ('WI-0', 'MOT-100', 'CH-77', 'Sam', 'P-1')",
        "INSERT INTO NG_ADNIC_CLAIM_DETAILS (wiName, Accident_Type, TypeofLoss) VALUES ('WI-0', 'Collision', 'Own Damage')",
        "INSERT INTO WFINSTRUMENTTABLE (ProcessInstanceID, ActivityName) VALUES ('WI-0', 'Surveyor')" };

    /** This work item's form: the same loss reported again on the given policy. */
    static MemoryFormReference fnol(String policy) throws Exception {
        // The earlier claim's rows go in first. This item's policy row is then added, with WI and
        // the policy bound to its two '?' markers, sharing chassis CH-77.
        MemoryFormReference ifr = form("FNOL_Team", EARLIER);
        ifr.saveDataInDB("INSERT INTO NG_ADNIC_SEARCH_POLICY_SUBFORM (wiName, policy_no, chassis_no) VALUES (?, ?, 'CH-77')", WI, policy);
        // The form gives the loss date as day/month/year while the stored row uses year-month-day,
        // and the checks must still treat them as the same day.
        ifr.setValue("Q_SearchDtl_Date_Of_Loss", "02/03/2024");
        ifr.setValue("PoliceReportNo", "PR-5");
        ifr.setValue("Q_CLAIM_DETAILS_Time_Of_Loss", "10:15");
        ifr.setValue("CaseNotifiedBy", "OD");
        ifr.setValue("Q_CLAIM_DETAILS_Accident_Type", "Collision");
        ifr.setValue("Q_CLAIM_DETAILS_TypeofLoss", "Own Damage");
        return ifr;
    }

    @Test
    void existingClaimCheckListsTheEarlierClaimsOfThePolicy() throws Exception {
        MemoryFormReference ifr = fnol("MOT-100");
        assertEquals("valid", event(ifr, "ProcedureCallExistingClaim", "", ""));
        // A match sets IsExisting to the text 'True' and fills ExistingClaimTable with the earlier
        // claim's number, current workstep, loss date, police report and insured name.
        assertEquals("True", ifr.getValue("IsExisting"));
        Map<?, ?> row = (Map<?, ?>) ifr.getDataFromGrid("ExistingClaimTable").get(0);
        assertEquals("CLM-0", row.get("Claim Number"));
        assertEquals("Surveyor", row.get("Current WS"));
        assertEquals("2024-03-02", row.get("Date of Loss"));
        assertEquals("PR-5", row.get("Police Report Number"));
        assertEquals("Sam", row.get("First Name"));

        MemoryFormReference other = fnol("MOT-200");
        // Another policy has no earlier claim, so the event returns 'invalid' and sets IsExisting
        // to 'False'.
        assertEquals("invalid", event(other, "ProcedureCallExistingClaim", "", ""));
        assertEquals("False", other.getValue("IsExisting"));
    }

    @Test
    void duplicateClaimIsTheSameLossReportedTheSameWay() throws Exception {
        MemoryFormReference ifr = fnol("MOT-100");
        assertEquals("valid", event(ifr, "ProcedureCallDuplicateClaim", "", ""));
        // With the loss fields copied from the earlier claim, the duplicate check matches it and
        // fills DuplicateClaimGrid.
        assertEquals("True", ifr.getValue("IsDuplicate"));
        Map<?, ?> row = (Map<?, ?>) ifr.getDataFromGrid("DuplicateClaimGrid").get(0);
        assertEquals("CLM-0", row.get("Claim Number"));
        assertEquals("CH-77", row.get("Chassis Number"));
        ifr.setValue("CaseNotifiedBy", "TP");
        // Changing only CaseNotifiedBy stops the duplicate match, while the existing-claim check,
        // which goes by policy, still finds the claim.
        assertEquals("invalid", event(ifr, "ProcedureCallDuplicateClaim", "", ""));
        assertEquals("valid", event(ifr, "ProcedureCallExistingClaim", "", ""));
    }

    @Test
    void systemCheckShowsTheSectionsOfTheCaseRuleAtEachWorkstep() throws Exception {
        for (String activity : new String[] { "FNOL", "Surveyor", "Settlement_Team" }) {
            // Each activity gets the case-rule form from FormLoadTest; button30 returns 'true' and
            // shows that rule's sections, while ExistingClaimCheck stays hidden.
            MemoryFormReference ifr = FormLoadTest.claim(activity, FormLoadTest.RULE);
            assertEquals("true", event(ifr, "button30", "click", ""), activity);
            FormLoadTest.assertSectionsOfTheRule(ifr, activity);
            assertEquals("false", ifr.style("ExistingClaimCheck", "visible"), activity);
        }
    }

    static String submitCheck(MemoryFormReference ifr) throws Exception {
        // The submit event answers with JSON, and only its message field is compared.
        return String.valueOf(((Map<?, ?>) new org.json.simple.parser.JSONParser().parse(event(ifr, "submitCheck", "", ""))).get("message"));
    }

    @Test
    void submitNeedsTheClaimNumberTheGeneratedLettersAndANetReserve() throws Exception {
        // ItemIndex 40 ties the work item to its documents: each PDBDocumentContent row links it
        // to a PDBDocument, and the Claim Acknowledgement Letter is attached from the start.
        MemoryFormReference ifr = form("FNOL_Team",
                "INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, ItemIndex, IsDuplicate) VALUES ('" + WI + "', '40', 'false')",
                "INSERT INTO PDBDocumentContent VALUES ('40', '1')",
                "INSERT INTO PDBDocument (DocumentIndex, Name) VALUES ('1', 'Claim Acknowledgement Letter')");
        ifr.setValue("Decision", "Submit");
        // Conditions are checked in order: claim number, then the Policy Schedule document, then
        // the net reserve. Each fix moves the message on to the next condition.
        assertEquals("Click Generate Claim before submitting.", submitCheck(ifr));
        ifr.saveDataInDB("UPDATE NG_ADNIC_MC_EXT_TABLE SET ClaimNo = 'CLM-1'");
        assertEquals("Please generate <b>Policy Schedule</b> before submitting.", submitCheck(ifr));
        ifr.saveDataInDB("INSERT INTO PDBDocumentContent VALUES ('40', '2')");
        ifr.saveDataInDB("INSERT INTO PDBDocument (DocumentIndex, Name) VALUES ('2', 'Policy Schedule')");
        assertEquals("Please Enter Net Reserve amount.", submitCheck(ifr));
        ifr.setValue("Q_Reserve_Details_net_resrv_amnt", "2500");
        // With all three conditions met, the message is 'valid'.
        assertEquals("valid", submitCheck(ifr));
    }

    @Test
    void aDuplicateCaseMayOnlyBeSubmitted() throws Exception {
        // IsDuplicate 'true' on the work item's row restricts the decision: Refer is refused, and
        // Submit passes even though this row has no claim number.
        MemoryFormReference ifr = form("FNOL_Team",
                "INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, IsDuplicate) VALUES ('" + WI + "', 'true')");
        ifr.setValue("Decision", "Refer");
        assertEquals("Duplicate Case. Decision must only be submit.", submitCheck(ifr));
        ifr.setValue("Decision", "Submit");
        assertEquals("valid", submitCheck(ifr));
    }
}
