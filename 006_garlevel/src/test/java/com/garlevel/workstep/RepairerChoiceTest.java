/*
 * Seeds a repairer master row with two surveyors and checks what the repairer-name change event
 * fills in. The event fills the repairer's name and contact, gives the claim to a surveyor with
 * room today, and shows the garage's remaining daily capacity. The test then adds rows to overfill
 * the day and checks that the same event answers invalid.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.WI;
import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import org.junit.jupiter.api.Test;

/** Repairer choice on the FNOL form: repairer contact, surveyor allocation and the garage's daily threshold. */
public class RepairerChoiceTest {
    /**
     * Each details row counts as one job for that garage and surveyor on its entry date, so the
     * test sets capacity by how many rows are dated today.
     */
    static final String DETAILS = "INSERT INTO NG_OIC_REPAIRER_DETAILS (Repairer_Name, Repair_condition, Surveyor, entry_DATE) ";
    static final String TODAY_S1 = DETAILS + "VALUES ('G-12', 'Garage', 'S1', CURRENT_TIMESTAMP)";

    @Test
    void firstSurveyorWithRoomTodayIsAllocatedAndTheGarageCapacityShown() throws Exception {
        // The master lists surveyors S1,S2 with a per-surveyor threshold of 2 and a garage
        // threshold of 3. S1 already has two rows today, so it is full. S2's only row is three
        // days old, so S2 gets the claim.
        MemoryFormReference ifr = form("FNOL_Team",
                "INSERT INTO NG_OIC_Repairer_MASTER (PTY_PARTY_CODE, Repairer_Location, Repair_Condition, Repair_Type, Surveyor, "
                        + "Surveyor_Threshold, threshold, Phone_No, Contact_Details, Repairer_Email, Repairer_Address) "
                        + "VALUES ('G-12', 'Dubai', 'Garage', 'KPG', 'S1,S2', '2', '3', '045550101', "
                        + "'Omar', 'g12@garage.example', 'Street 4')",
                "INSERT INTO NG_OIC_MC_EXT_TABLE (WI_Name) VALUES ('" + WI + "')", TODAY_S1, TODAY_S1,
                DETAILS + "VALUES ('G-12', 'Garage', 'S2', CURRENT_TIMESTAMP - 3)");
        ifr.setValue("WI_Name", WI);
        ifr.setValue("Q_REPAIRER_DETAILS_Repairer_Name", "G-12");
        ifr.setValue("Q_REPAIRER_DETAILS_Repairer_Location", "Dubai");
        ifr.setValue("Q_REPAIRER_DETAILS_Repair_Condition", "Garage");
        ifr.setValue("Q_REPAIRER_DETAILS_RepairerType", "KPG");
        assertEquals("", event(ifr, "Q_REPAIRER_DETAILS_Repairer_Name", "change", ""));
        assertEquals("G-12", ifr.getValue("Q_Repairer_Name"));
        assertEquals("045550101", ifr.getValue("Q_REPAIRER_DETAILS_RepairerContactNo"));
        assertEquals("S2", ifr.getValue("Q_REPAIRER_DETAILS_Surveyor"));
        assertEquals("1", ifr.getValue("Q_REPAIRER_DETAILS_S_AvailableCapacity"));
        // The chosen surveyor is also written to the work item's row in the extension table, not
        // only to the form field.
        assertEquals("S2", ifr.getDataFromDB("SELECT Allocate_To FROM NG_OIC_MC_EXT_TABLE").get(0).get(0));
        // Garage capacity is the threshold of 3 less the two rows dated today, so 1. The S2 row
        // from three days back is not counted.
        assertEquals("1", ifr.getValue("Q_REPAIRER_DETAILS_Available_Capacity"));

        // Two more rows today make four against the threshold of 3. Capacity drops to 3 − 4 = -1,
        // and the event answers invalid instead of an empty string.
        ifr.saveDataInDB(TODAY_S1);
        ifr.saveDataInDB(TODAY_S1);
        assertEquals("invalid", event(ifr, "Q_REPAIRER_DETAILS_Repairer_Name", "change", ""));
        assertEquals("-1", ifr.getValue("Q_REPAIRER_DETAILS_Available_Capacity"));
    }
}
