/*
 * Checks that each workstep's load event shows the form sections named by the matching
 * NG_ADNIC_CLAIM_DETAILS_CONDITION_MASTER row, and fills workstep-specific fields from seeded
 * rows. claim sets the five case fields that the rule row is matched against. RULE's
 * Section_names, Claim Details and Property Details joined by ##, then decide which sections
 * become visible. assertSectionsOfTheRule checks that mapping for the two named sections and two
 * sections the rule leaves out.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import org.junit.jupiter.api.Test;

class FormLoadTest {
    /**
     * The row matches a case notified by Insured, Own Damage, Partial damage, recovery Y and
     * source INSIS; its section list uses ## as the separator.
     */
    static final String RULE = "INSERT INTO NG_ADNIC_CLAIM_DETAILS_CONDITION_MASTER (Request_notified_by, COVER_DESCRIPTION, "
            + "Damage_Type, Recovery_Selected, SOURCE_SYSTEM, Section_names) VALUES "
            + "('Insured', 'Own Damage', 'Partial', 'Y', 'INSIS', 'Claim Details##Property Details')";

    /** A form of the case the rule row matches. */
    static MemoryFormReference claim(String activity, String... sql) throws Exception {
        // Extra rows are inserted before the case fields are set; the fields must match RULE's
        // columns for the rule to apply.
        MemoryFormReference ifr = form(activity, sql);
        ifr.setValue("CaseNotifiedBy", "Insured");
        ifr.setValue("SOURCE_SYSTEM", "INSIS");
        // The form holds TRUE while the rule row stores Y, and the tests rely on the two matching.
        ifr.setValue("Q_CLAIM_DETAILS_recovery", "TRUE");
        ifr.setValue("Q_CLAIM_DETAILS_Accident_Type", "Own Damage");
        ifr.setValue("Q_CLAIM_DETAILS_TypeofLoss", "Partial");
        return ifr;
    }

    static void assertSectionsOfTheRule(MemoryFormReference ifr, String activity) {
        // The section ids differ from the names in the rule: Claim Details maps to ClaimDetails
        // and Property Details to Property, while ClaimantDetails and TPIDetails are not listed
        // and must be false.
        assertEquals("true", ifr.style("ClaimDetails", "visible"), activity);
        assertEquals("true", ifr.style("Property", "visible"), activity);
        assertEquals("false", ifr.style("ClaimantDetails", "visible"), activity);
        assertEquals("false", ifr.style("TPIDetails", "visible"), activity);
    }

    @Test
    void everyWorkstepShowsTheSectionsItsCaseRuleNames() throws Exception {
        // Each entry is activity, control and event name; RecoveryInward loads through
        // RecoveryInwardForm, and two activities send load as the event.
        String[][] loads = { { "FNOL_Team", "form_load", "" }, { "Recovery_Submission", "form_load", "" },
                { "Salvage", "form_load", "" }, { "Salvage_TPI_Inwards", "form_load", "" }, { "TPI_Inwards", "form_load", "" },
                { "Claims_Handler", "form_load", "load" }, { "Settlement_TL", "form_load", "" }, { "Surveyor", "form_load", "" },
                { "Repairer_Surveyor_Allocation", "form_load", "" }, { "Review_and_action", "form_load", "" },
                { "RecoveryInward", "RecoveryInwardForm", "load" }, { "Motor_Legal", "form_load", "" } };
        for (String[] load : loads) {
            MemoryFormReference ifr = claim(load[0], RULE);
            event(ifr, load[1], load[2], "");
            assertSectionsOfTheRule(ifr, load[0]);
        }
    }

    @Test
    void withoutARuleEverySectionStaysHiddenAndCoInsuranceShowsOnlyTheInsurer() throws Exception {
        MemoryFormReference ifr = claim("Claims_Handler");
        // Without a matching rule the reply is false and Property is explicitly hidden, but
        // ClaimDetails gets no visible style at all, so style returns null.
        assertEquals("false", event(ifr, "form_load", "load", ""));
        assertEquals("false", ifr.style("Property", "visible"));
        assertEquals(null, ifr.style("ClaimDetails", "visible"));

        ifr = claim("Surveyor", RULE);
        // With co_insurance set, only the insurer's section TPIDetails shows, even though the rule
        // names Property, and the reply is true.
        ifr.setValue("co_insurance", "true");
        assertEquals("true", event(ifr, "form_load", "", ""));
        assertEquals("true", ifr.style("TPIDetails", "visible"));
        assertEquals("false", ifr.style("Property", "visible"));
    }

    @Test
    void fnolTeamNamesItsWorkstep() throws Exception {
        // FNOL_TPI_Intimation sets FNOLName to TPIIntimation, while on the FNOL activity a name
        // that is already filled in is kept.
        MemoryFormReference ifr = claim("FNOL_TPI_Intimation", RULE);
        event(ifr, "form_load", "", "");
        assertEquals("TPIIntimation", ifr.getValue("FNOLName"));
        ifr = claim("FNOL", RULE);
        ifr.setValue("FNOLName", "WebPortal");
        event(ifr, "form_load", "", "");
        assertEquals("WebPortal", ifr.getValue("FNOLName"));
    }

    @Test
    void eachWorkstepFillsItsOwnFieldsAtLoad() throws Exception {
        // Recovery_Submission copies values from the recovery detail and third-party recovery rows
        // keyed by WIName WI-1.
        MemoryFormReference ifr = claim("Recovery_Submission", RULE, "INSERT INTO NG_ADNIC_Recovery_RecovDtl "
                + "(WIName, TotalLoss, RepairRespDate, TPI_Claim_no) VALUES ('WI-1', 'Yes', '01/02/2024', 'TP-9')",
                "INSERT INTO NG_ADNIC_Recovery_TPRecovDtl (WIName, InsCompanyName, Company_Branch) VALUES ('WI-1', 'Gulf Insurance', 'Dubai')");
        event(ifr, "form_load", "", "");
        assertEquals("Yes", ifr.getValue("Q_Recovery_Total_Loss"));
        assertEquals("Gulf Insurance", ifr.getValue("Q_TPRecovDetail_Insurance_Company_Name"));
        assertEquals("Dubai", ifr.getValue("Q_TPRecovDetail_Branch"));
        assertEquals("01/02/2024", ifr.getValue("Q_Recovery_Response_Date_From_TPI"));

        ifr = claim("TPI_Inwards", RULE, "INSERT INTO NG_ADNIC_Inward_TPIApprovDtl (WIName, Total_loss) VALUES ('WI-1', 'No')");
        event(ifr, "form_load", "", "");
        assertEquals("No", ifr.getValue("Q_Inward_TPIRecovDtl_Total_Loss"));

        // The estimate row's repairer code G-1 is resolved to the garage name through
        // NG_ADNIC_KPG_GARAGE, and the surveyor comes from the work item's MC_EXT row; all three
        // values land in row 0 of the outer estimate grid.
        ifr = claim("Review_and_action", RULE,
                "INSERT INTO NG_ADNIC_PORTAL_ESTIMATE_EXT (Workitem_Name, Estimate_Number, Repairer_Name, Repair_Type) "
                        + "VALUES ('WI-1', 'EST-7', 'G-1', 'Body')",
                "INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, SurveyorName) VALUES ('WI-1', 'surveyor1')",
                "INSERT INTO NG_ADNIC_KPG_GARAGE (garage, Garage_code) VALUES ('Garage One', 'G-1')");
        event(ifr, "form_load", "", "");
        assertEquals("EST-7", ifr.getTableCellValue("grid_estimateDetailsOuter", 0, "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_estimate_no"));
        assertEquals("surveyor1", ifr.getTableCellValue("grid_estimateDetailsOuter", 0, "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_surveyor_name"));
        assertEquals("Garage One", ifr.getTableCellValue("grid_estimateDetailsOuter", 0, "Q_RVW_EST_OUTER_CT_RVW_ESTIMATE_DTLS_repairer_name"));

        ifr = claim("Salvage", RULE);
        // Salvage copies the total-loss lot number into the bid details.
        ifr.setValue("Q_Total_Loss_lot_number", "LOT-3");
        event(ifr, "form_load", "", "");
        assertEquals("LOT-3", ifr.getValue("Q_SALVAGE_BID_DETAILS_Lot_Number"));

        for (String[] load : new String[][] { { "Claims_Handler", "CH_form_load", "load" }, { "Settlement_TL", "SNTL_form_load", "" } }) {
            // claim is called without RULE here; with IS_RECOVERY YES the load replies Valid and
            // copies the third-party company code into the recovery section.
            ifr = claim(load[0]);
            ifr.setValue("IS_RECOVERY", "YES");
            ifr.setValue("Q_Third_Party_Vehicle_Company_code", "C-5");
            assertEquals("Valid", event(ifr, load[1], load[2], ""), load[0]);
            assertEquals("C-5", ifr.getValue("Q_Recovery_TPRecovDtl_company_code"), load[0]);
        }

        ifr = claim("Surveyor");
        ifr.setValue("Q_Surveyor_details_vehicle_location", "Yard 2");
        // The surveyor load copies the vehicle location into the survey details and disables that
        // field.
        assertEquals("Valid", event(ifr, "form_load_surveyor", "", ""));
        assertEquals("Yard 2", ifr.getValue("Q_SURVEY_DETAILS_vehicle_location"));
        assertEquals("true", ifr.style("Q_SURVEY_DETAILS_vehicle_location", "disable"));
    }
}
