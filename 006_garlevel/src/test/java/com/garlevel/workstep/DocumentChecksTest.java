/*
 * Checks the document list, the mandatory-document event and the generated-document event against
 * a few rows in the work item's folder and document tables. ROWS links WI-1 to folder 40 and
 * places document 1, Police Report, owned by user 7 (alice), in that folder. It also lists three
 * master documents for Claims_Handler: Police Report and Repair Invoice are flagged Y and Photos
 * is flagged N.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.WI;
import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** The work item's documents: the document list and the mandatory and generated-document checks. */
public class DocumentChecksTest {
    static final String[] ROWS = { "INSERT INTO PDBFolder VALUES ('40', '" + WI + "')", "INSERT INTO pdbuser VALUES ('7', 'alice')",
            "INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, ItemIndex) VALUES ('" + WI + "', '40')",
            "INSERT INTO PDBDocumentContent VALUES ('40', '1')",
            "INSERT INTO PDBDocument (DocumentIndex, Name, Owner, CreatedDateTime) VALUES ('1', 'Police Report', '7', '2024-03-02 10:00')",
            "INSERT INTO NG_ADNIC_Document_MASTER VALUES ('Police Report', 'Y', 'Claims_Handler')",
            "INSERT INTO NG_ADNIC_Document_MASTER VALUES ('Repair Invoice', 'Y', 'Claims_Handler')",
            "INSERT INTO NG_ADNIC_Document_MASTER VALUES ('Photos', 'N', 'Claims_Handler')" };

    @Test
    void uploadedDocumentsAreListedWithTheirAuthor() throws Exception {
        // uploadDoc reads the documents of the WI_Name field, so the value is set before the
        // event; the grid row resolves owner id 7 to alice through pdbuser.
        MemoryFormReference ifr = form("Surveyor", ROWS);
        ifr.setValue("WI_Name", WI);
        event(ifr, "uploadDoc", "", "");
        Map<?, ?> row = (Map<?, ?>) ifr.getDataFromGrid("DocumentGrid").get(0);
        assertEquals("Police Report", row.get("Document Name"));
        assertEquals("alice", row.get("Processed By"));
        assertEquals("1", row.get("DocIndex"));
    }

    @Test
    void fnolTeamRepliesWithTheUploadCheckNotTheRequest() throws Exception {
        MemoryFormReference ifr = form("FNOL_Team", ROWS);
        ifr.setValue("WI_Name", WI);
        // The reply is empty, yet the grid still gets its one row even though the event name and
        // data differ from the Surveyor call.
        assertEquals("", event(ifr, "uploadDoc", "click", "request"));
        assertEquals(1, ifr.getDataFromGrid("DocumentGrid").size());
    }

    @Test
    void mandatoryDocumentCheckNamesTheMissingOnesAndAttachedCheckFindsByName() throws Exception {
        MemoryFormReference ifr = form("Claims_Handler", ROWS);
        // Only Repair Invoice is named, because Police Report is attached and Photos carries N;
        // the reply is JSON with the slash of </b> escaped.
        assertEquals("{\"message\":\"Please attach <b>Repair Invoice<\\/b> document(s).\",\"status\":\"fail\"}",
                event(ifr, "mandDocCheck", "click", ""));
        // GenerateDocCheck answers "true" or "false" for the document name passed as data.
        assertEquals("true", event(ifr, "GenerateDocCheck", "click", "Police Report"));
        assertEquals("false", event(ifr, "GenerateDocCheck", "click", "Repair Invoice"));

        // Adding document 2, named Repair Invoice, to folder 40 covers every Y row, so the same
        // check then succeeds.
        ifr.saveDataInDB("INSERT INTO PDBDocumentContent VALUES ('40', '2')");
        ifr.saveDataInDB("INSERT INTO PDBDocument (DocumentIndex, Name) VALUES ('2', 'Repair Invoice')");
        assertEquals("{\"message\":\"Document attached.\",\"status\":\"success\"}", event(ifr, "mandDocCheck", "click", ""));
    }
}
