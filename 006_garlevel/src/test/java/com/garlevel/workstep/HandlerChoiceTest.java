/*
 * Checks that FormsEngine.handler picks the handler class by the form's activity name. Each map
 * value lists the activity names for its handler class, separated by spaces. Each name is split
 * out and gets a fresh form, and the class of the returned handler must equal the map key. An
 * activity absent from every list, and a null activity, must yield no handler.
 */
package com.garlevel.workstep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.garlevel.iforms.engine.FormsEngine;
import java.util.Map;
import org.junit.jupiter.api.Test;

class HandlerChoiceTest {
    @Test
    void eachActivityGetsItsHandlerAndAnUnknownOneNone() throws Exception {
        Map<Class<?>, String> activities = Map.ofEntries(
                Map.entry(FNOL_Team.class, "FNOL_Team FNOL_TPI_Intimation FNOL_TPI_Inwards FNOL_Legal FNOL_Ambulance FNOLLegal "
                        + "FNOLAmbulance FNOLTPIIntimation FNOLTPIInward fnol Hold_wait_for_doc Garage_Initiate Hold "
                        + "DiscrepancyHandler Medical_Team Property_Team Claims_Head FNOL_TPI_Team"),
                Map.entry(TPIInwards.class, "TPI_Inwards"),
                Map.entry(RecoverySubmission.class, "Recovery_Individual Recovery_Submission"),
                Map.entry(MotorLegal.class, "Motor_Legal"),
                Map.entry(Garager.class, "KPG_Garage Agency NonKPG_Garage"),
                Map.entry(Surveyor.class, "Surveyor Update_Invoice"),
                Map.entry(Settlement_Team.class, "Settlement_Team"),
                Map.entry(Salvage.class, "Salvage"),
                Map.entry(RecoveryInward.class, "RecoveryInward"),
                Map.entry(Repairer_Surveyor_Allocation.class, "Repairer_Surveyor_Allocation"),
                Map.entry(ClaimsHandler.class, "Claims_Handler"),
                Map.entry(ReviewAndAction.class, "Review_and_action"),
                Map.entry(Settlement.class, "Settlement_Non_TL Settlement_TL"),
                Map.entry(SalvageTPIInwards.class, "Salvage_TPI_Inwards"),
                Map.entry(ClaimsManager.class, "Claims_Manager"));
        for (Map.Entry<Class<?>, String> e : activities.entrySet()) {
            for (String activity : e.getValue().split(" ")) {
                assertEquals(e.getKey(), FormsEngine.handler(Forms.form(activity)).getClass(), activity);
            }
        }
        // Forms.form accepts a null activity, and the lookup then returns null instead of
        // throwing.
        assertNull(FormsEngine.handler(Forms.form("Complaint")));
        assertNull(FormsEngine.handler(Forms.form(null)));
    }
}
