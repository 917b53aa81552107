/*
 * Runs the forms engine's main method in-process with standard output captured, passes settings
 * through system properties, and checks the printed results. One test chains three events on one
 * form after loading a rows file. The other checks the message printed for an activity that has no
 * handler.
 */
package com.garlevel.workstep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlevel.iforms.engine.FormsEngine;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The forms engine's runner as a user starts it: settings, a rows file, several events on one form. */
public class RunnerTest {
    /**
     * Swaps System.out for a buffer and restores it in finally, so a main that throws still leaves
     * later tests printing to the console.
     */
    static String run(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            FormsEngine.main(args);
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    @Test
    void eventsRunInOrderOnTheSameFormAfterTheRowsFile(@TempDir Path dir) throws Exception {
        Path rows = dir.resolve("rows.sql");
        Files.writeString(rows, "INSERT INTO NG_OIC_CLAIM_STATUS_MASTER VALUES ('FNOL_Team', 'N', 'Open', 'Intimated');\n");
        // The engine reads these properties during main. They are cleared in finally so other
        // tests start without the rows file or the user.
        System.setProperty("iforms.rows", rows.toString());
        System.setProperty("iforms.user", "claims1");
        try {
            // Arguments split by -- are separate events on the same form. The Hold decision set by
            // the second event shows up in the grid row added by the third.
            String printed = run("FNOL_Team", "status", "", "--", "Decision", "", "Decision=Hold", "--",
                    "Decision_History", "", "FNOL_Team", "Q_Decision_Remarks=wait", "Decision_History[0].Remarks=earlier");
            assertTrue(printed.contains("result of Decision_History: valid"), printed);
            assertTrue(printed.contains("Claim_SubStatus=Intimated"), printed);
            assertTrue(printed.contains("Hold_Reason.visible=true"), printed);
            // The earlier row stays first. The new row carries the remarks field, the Hold
            // decision and the user from iforms.user.
            String grid = printed.substring(printed.indexOf("grid Decision_History: [{Remarks=earlier}, {"));
            grid = grid.substring(0, grid.indexOf('\n'));
            assertTrue(grid.contains("Decision=Hold") && grid.contains("Remarks=wait") && grid.contains("Processed By=claims1"), grid);
        } finally {
            System.clearProperty("iforms.rows");
            System.clearProperty("iforms.user");
        }
    }

    @Test
    void anActivityWithoutHandlerIsNamed() throws Exception {
        assertEquals("no handler for activity Complaint", run("Complaint", "ComplaintFilter", "click").trim());
    }
}
