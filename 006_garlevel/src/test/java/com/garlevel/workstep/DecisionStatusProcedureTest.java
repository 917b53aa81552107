/*
 * Drives the decision, decision-history, status and procedure-call events through Forms.form and
 * Forms.event for many activities, then checks the fields, styles, grids and replies left on each
 * in-memory form. Each loop iteration builds a fresh form, so no state carries over between
 * activities or decisions. The status test seeds NG_OIC_CLAIM_STATUS_MASTER rows. The procedure
 * test registers echo as an H2 alias so that the handlers' procedure call can be checked by its
 * output.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Map;
import org.h2.tools.SimpleResultSet;
import org.junit.jupiter.api.Test;

public class DecisionStatusProcedureTest {
    /** {activity, control, event} of each handler's decision event. */
    static final String[][] DECISIONS = { { "FNOL_Team", "Decision", "" }, { "Claims_Handler", "Decision", "change" },
            { "Repairer_Surveyor_Allocation", "Decision", "" }, { "Review_and_action", "Decision", "" }, { "Salvage", "Decision", "" },
            { "Salvage_TPI_Inwards", "Decision", "" }, { "Settlement_TL", "Decision", "" }, { "Settlement_Team", "Decision", "" },
            { "Surveyor", "Decision", "" }, { "RecoveryInward", "Decision", "onchange" }, { "Motor_Legal", "Decision", "" },
            { "Claims_Manager", "Decision", "" } };

    @Test
    void everyDecisionShowsOnlyItsOwnReasonField() throws Exception {
        // Each DECISIONS entry gives the activity, the control id and the event name passed to
        // Forms.event; Claims_Handler and RecoveryInward listen on change or onchange, and the
        // rest use an empty event name.
        for (String[] d : DECISIONS) {
            // Three decisions per activity: only Hold must show Hold_Reason and only Refer must
            // show Refer_to, so Approve checks that both are hidden.
            for (String decision : new String[] { "Hold", "Refer", "Approve" }) {
                MemoryFormReference ifr = form(d[0]);
                ifr.setValue("Decision", decision);
                event(ifr, d[1], d[2], "");
                // String.valueOf of the boolean turns the expected visibility into the
                // "true"/"false" text that style returns; the message names the activity and
                // decision, so a failure points at the exact pair.
                assertEquals(String.valueOf(decision.equals("Hold")), ifr.style("Hold_Reason", "visible"), d[0] + " " + decision);
                assertEquals(String.valueOf(decision.equals("Refer")), ifr.style("Refer_to", "visible"), d[0] + " " + decision);
            }
        }
    }

    @Test
    void everyDecisionHistoryAppendsTheDecisionRow() throws Exception {
        for (String activity : new String[] { "FNOL_Team", "Claims_Handler", "Repairer_Surveyor_Allocation", "Review_and_action",
                "Salvage", "Salvage_TPI_Inwards", "Settlement_TL", "Settlement_Team", "Surveyor", "Motor_Legal", "Claims_Manager" }) {
            MemoryFormReference ifr = form(activity);
            // userName is read back as the row's Processed By column.
            ifr.userName = "claims1";
            ifr.setValue("Decision", "Refer");
            ifr.setValue("Q_Decision_Remarks", "check the estimate");
            // The data argument carries the activity name, which is expected back as the row's
            // Previous Workstep, and the reply must be "valid".
            assertEquals("valid", event(ifr, "Decision_History", "", activity), activity);
            // Firing the same event a second time must append rather than replace, so the grid
            // holds two rows and index 1 is the row just written.
            assertEquals("valid", event(ifr, "Decision_History", "", activity), activity);
            assertEquals(2, ifr.getDataFromGrid("Decision_History").size(), activity);
            Map<?, ?> row = (Map<?, ?>) ifr.getDataFromGrid("Decision_History").get(1);
            assertEquals("Refer", row.get("Decision"), activity);
            assertEquals("check the estimate", row.get("Remarks"), activity);
            assertEquals(activity, row.get("Previous Workstep"), activity);
            assertEquals("claims1", row.get("Processed By"), activity);
        }
    }

    @Test
    void statusComesFromTheMasterRowOfTheActivityAndWhetherAClaimNumberExists() throws Exception {
        for (String activity : new String[] { "FNOL_Team", "KPG_Garage", "Surveyor", "Motor_Legal", "Claims_Manager" }) {
            // The two master rows for the activity differ only in the second column, N or Y, which
            // the assertions tie to whether ClaimNo is set: without it the sub-status is
            // Intimated, and with CL-1 it is Registered.
            MemoryFormReference ifr = form(activity,
                    "INSERT INTO NG_OIC_CLAIM_STATUS_MASTER VALUES ('" + activity + "', 'N', 'Open', 'Intimated')",
                    "INSERT INTO NG_OIC_CLAIM_STATUS_MASTER VALUES ('" + activity + "', 'Y', 'Open', 'Registered')");
            // The status event replies with an empty string.
            assertEquals("", event(ifr, "status", "", ""));
            assertEquals("Intimated", ifr.getValue("Claim_SubStatus"), activity);
            ifr.setValue("ClaimNo", "CL-1");
            event(ifr, "status", "", "");
            assertEquals("Open", ifr.getValue("Claim_Status"), activity);
            assertEquals("Registered", ifr.getValue("Claim_SubStatus"), activity);
        }
        // With no master rows seeded, a Claim_Status already set to Open stays Open after the
        // status event, so a missing row does not blank the field.
        MemoryFormReference ifr = form("Surveyor");
        ifr.setValue("Claim_Status", "Open");
        event(ifr, "status", "", "");
        assertEquals("Open", ifr.getValue("Claim_Status"));
    }

    /** The test's stored procedure: one row, its parameters joined by "|". */
    public static ResultSet echo(Connection connection, String... params) {
        // Builds a one-column VARCHAR result set with H2's SimpleResultSet; H2 supplies the
        // Connection as the first argument to a Java alias whose first parameter has that type.
        SimpleResultSet rs = new SimpleResultSet();
        rs.addColumn("OUT", Types.VARCHAR, 255, 0);
        // For example, parameters A and B give the single row "A|B", and an empty parameter array
        // gives one row holding the empty string.
        rs.addRow(String.join("|", params));
        return rs;
    }

    @Test
    void procedureCallRunsTheNamedProcedureOnTheTildeSeparatedParameters() throws Exception {
        // Registers echo under the name NG_TEST_ECHO through H2's CREATE ALIAS using the class's
        // fully qualified name, so a procedure call by that name runs this method.
        String alias = "CREATE ALIAS NG_TEST_ECHO FOR \"" + DecisionStatusProcedureTest.class.getName() + ".echo\"";
        for (String activity : new String[] { "FNOL_Team", "KPG_Garage", "Surveyor", "Repairer_Surveyor_Allocation",
                "Review_and_action", "Motor_Legal", "Claims_Manager" }) {
            // The data "A~B" is split on the tilde into two parameters, echo joins them with "|",
            // and the reply shows the rows as a list of lists, giving [[A|B]].
            assertEquals("[[A|B]]", event(form(activity, alias), "ProcedureCall", "NG_TEST_ECHO", "A~B"), activity);
        }
        MemoryFormReference ifr = form("Review_and_action", alias);
        // For Review_and_action the reply is also written into the repairer location field, in the
        // same list-of-lists form.
        event(ifr, "ProcedureCall", "NG_TEST_ECHO", "G-1");
        assertEquals("[[G-1]]", ifr.getValue("Q_RVW_ACTION_DTLS_repairer_location"));
        // Claims_Handler ignores the data and passes the work item name, WI-1, as the only
        // parameter.
        assertEquals("[[WI-1]]", event(form("Claims_Handler", alias), "ProcedureCall", "NG_TEST_ECHO", "ignored"));
        // A procedure that does not exist gives an empty list as the reply rather than an
        // exception; no alias is registered on this form.
        assertEquals("[]", event(form("FNOL_Team"), "ProcedureCall", "NG_NO_SUCH_PROC", "A"));
    }
}
