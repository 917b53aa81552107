package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.WI;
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

/** Existing and duplicate claim checks of the FNOL form (stored procedures) and its submit check. */
public class ClaimChecksTest {
    static final String[] COLUMNS = { "NOTIFIED", "WS", "WI", "CLAIM", "DAMAGE", "COVER", "DOL", "REPORT", "CHASSIS", "NAME", "PLATE" };

    /** The test's check procedure: the earlier claim WI-0 of policy MOT-100, reported with the date and report sent. */
    public static ResultSet claims(Connection connection, String... params) {
        SimpleResultSet rs = new SimpleResultSet();
        for (String c : COLUMNS) rs.addColumn(c, Types.VARCHAR, 255, 0);
        if ("MOT-100".equals(params[1])) {
            rs.addRow("OD", "Surveyor", "WI-0", "CLM-0", "OD", "Comprehensive", params[4], params[2], params[3], "Sam", "P-1");
        }
        return rs;
    }

    static MemoryFormReference fnol(String policy) throws Exception {
        String alias = " FOR \"" + ClaimChecksTest.class.getName() + ".claims\"";
        MemoryFormReference ifr = form("FNOL_Team", "CREATE ALIAS NG_ADNIC_Existing_CHECK_2" + alias,
                "CREATE ALIAS NG_ADNIC_Duplicate_CHECK_2" + alias,
                "INSERT INTO NG_ADNIC_SEARCH_POLICY_SUBFORM (wiName, policy_no, chassis_no) VALUES ('" + WI + "', '" + policy + "', 'CH-77')");
        ifr.setValue("Q_SearchDtl_Date_Of_Loss", "02/03/2024");
        ifr.setValue("PoliceReportNo", "PR-5");
        return ifr;
    }

    @Test
    void existingClaimCheckListsTheEarlierClaimsOfThePolicy() throws Exception {
        MemoryFormReference ifr = fnol("MOT-100");
        assertEquals("valid", event(ifr, "ProcedureCallExistingClaim", "", ""));
        assertEquals("True", ifr.getValue("IsExisting"));
        Map<?, ?> row = (Map<?, ?>) ifr.getDataFromGrid("ExistingClaimTable").get(0);
        assertEquals("CLM-0", row.get("Claim Number"));
        assertEquals("03/02/2024", row.get("Date of Loss"));
        assertEquals("PR-5", row.get("Police Report Number"));

        MemoryFormReference other = fnol("MOT-200");
        assertEquals("invalid", event(other, "ProcedureCallExistingClaim", "", ""));
        assertEquals("False", other.getValue("IsExisting"));
    }

    @Test
    void duplicateClaimCheckSendsChassisBeforeTheReport() throws Exception {
        MemoryFormReference ifr = fnol("MOT-100");
        assertEquals("valid", event(ifr, "ProcedureCallDuplicateClaim", "", ""));
        assertEquals("True", ifr.getValue("IsDuplicate"));
        Map<?, ?> row = (Map<?, ?>) ifr.getDataFromGrid("DuplicateClaimGrid").get(0);
        assertEquals("CH-77", row.get("Police Report Number"));
        assertEquals("PR-5", row.get("Chassis Number"));
        assertEquals("invalid", event(fnol("MOT-200"), "ProcedureCallDuplicateClaim", "", ""));
    }

    @Test
    void systemCheckShowsTheSectionsOfTheCaseRuleAtEachWorkstep() throws Exception {
        for (String activity : new String[] { "FNOL", "Surveyor", "Settlement_Team" }) {
            MemoryFormReference ifr = FormLoadTest.claim(activity, FormLoadTest.RULE);
            assertEquals("true", event(ifr, "button30", "click", ""), activity);
            FormLoadTest.assertSectionsOfTheRule(ifr, activity);
            assertEquals("false", ifr.style("ExistingClaimCheck", "visible"), activity);
        }
    }

    static String submitCheck(MemoryFormReference ifr) throws Exception {
        return String.valueOf(((Map<?, ?>) new org.json.simple.parser.JSONParser().parse(event(ifr, "submitCheck", "", ""))).get("message"));
    }

    @Test
    void submitNeedsTheClaimNumberTheGeneratedLettersAndANetReserve() throws Exception {
        MemoryFormReference ifr = form("FNOL_Team",
                "INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, ItemIndex, IsDuplicate) VALUES ('" + WI + "', '40', 'false')",
                "INSERT INTO PDBDocumentContent VALUES ('40', '1')",
                "INSERT INTO PDBDocument (DocumentIndex, Name) VALUES ('1', 'Claim Acknowledgement Letter')");
        ifr.setValue("Decision", "Submit");
        assertEquals("Click Generate Claim before submitting.", submitCheck(ifr));
        ifr.saveDataInDB("UPDATE NG_ADNIC_MC_EXT_TABLE SET ClaimNo = 'CLM-1'");
        assertEquals("Please generate <b>Policy Schedule</b> before submitting.", submitCheck(ifr));
        ifr.saveDataInDB("INSERT INTO PDBDocumentContent VALUES ('40', '2')");
        ifr.saveDataInDB("INSERT INTO PDBDocument (DocumentIndex, Name) VALUES ('2', 'Policy Schedule')");
        assertEquals("Please Enter Net Reserve amount.", submitCheck(ifr));
        ifr.setValue("Q_Reserve_Details_net_resrv_amnt", "2500");
        assertEquals("valid", submitCheck(ifr));
    }

    @Test
    void aDuplicateCaseMayOnlyBeSubmitted() throws Exception {
        MemoryFormReference ifr = form("FNOL_Team",
                "INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, IsDuplicate) VALUES ('" + WI + "', 'true')");
        ifr.setValue("Decision", "Refer");
        assertEquals("Duplicate Case. Decision must only be submit.", submitCheck(ifr));
        ifr.setValue("Decision", "Submit");
        assertEquals("valid", submitCheck(ifr));
    }
}
