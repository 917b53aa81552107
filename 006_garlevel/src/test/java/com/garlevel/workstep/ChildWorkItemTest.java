/*
 * Runs the FNOL and survey forms' child-work-item events against a StandInServer reached through
 * the garlevel.jtsIp and garlevel.jtsPort properties. A session is opened with a raw WMConnect
 * call. Then SendComplaint at FNOL_Team and Settle at Surveyor each create one work item at the
 * activity named in the event data. Once a second WFINSTRUMENTTABLE row exists for the item,
 * SendComplaint refuses.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.WI;
import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import com.garlevel.iforms.xmlapi.IFormCallBroker;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import standin.Call;
import standin.StandInServer;

/** Child work items (WMCreateChildWorkItem to the workflow server): complaint from FNOL, expense settlement from the survey. */
public class ChildWorkItemTest {
    @Test
    void childWorkItemsAreCreatedAtTheNamedActivityUntilTheItemHasTwo() throws Exception {
        StandInServer server = new StandInServer();
        // The port that listen returns is the one the properties and the connect call use.
        int port = server.listen(0, null);
        System.setProperty("garlevel.jtsIp", "127.0.0.1");
        System.setProperty("garlevel.jtsPort", String.valueOf(port));
        try {
            // A WMConnect sent straight through IFormCallBroker; its SessionId is passed in each
            // event's data.
            String session = Call.first(IFormCallBroker.execute("<WMConnect_Input><Option>WMConnect</Option><Participant><Name>alice</Name>"
                    + "<Password>alice123</Password></Participant></WMConnect_Input>", "127.0.0.1", port), "SessionId", 0);
            MemoryFormReference ifr = form("FNOL_Team", "INSERT INTO WFINSTRUMENTTABLE VALUES ('" + WI + "', '1', 'FNOL_Team', NULL)");
            ifr.setValue("WI_Name", WI);
            // Event data is 'session,1,activity', and the created work item sits at the activity
            // given as the third part.
            assertEquals("valid", event(ifr, "SendComplaint", "click", session + ",1,Complaint_Team"));
            // Settle is fired from the Surveyor step.
            ifr.activityName = "Surveyor";
            assertEquals("valid", event(ifr, "Settle", "click", session + ",1,Settlement_Team"));
            List<String> activities = new ArrayList<>();
            // Collects the ActivityName of every stored work item, to check one item per event.
            for (String item : server.store.records("workitem").values()) activities.add(Call.first(item, "ActivityName", 0));
            assertEquals(List.of("Complaint_Team", "Settlement_Team"), activities);

            // A second instrument row for the item, now at Complaint_Team; with two rows,
            // SendComplaint returns 'invalid' and the server still holds only its two work items.
            ifr.saveDataInDB("INSERT INTO WFINSTRUMENTTABLE VALUES ('" + WI + "', '2', 'Complaint_Team', NULL)");
            ifr.activityName = "FNOL_Team";
            assertEquals("invalid", event(ifr, "SendComplaint", "click", session + ",1,Complaint_Team"));
            assertEquals(2, server.store.records("workitem").size());
        } finally {
            // Closes the server and clears both properties even when an assertion fails.
            server.close();
            System.clearProperty("garlevel.jtsIp");
            System.clearProperty("garlevel.jtsPort");
        }
    }
}
