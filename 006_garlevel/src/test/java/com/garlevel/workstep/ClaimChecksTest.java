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

/** Existing and duplicate claim checks (stored procedures) and the system check of the FNOL form. */
public class ClaimChecksTest {
    static final String[] COLUMNS = { "NOTIFIED", "WS", "WI", "CLAIM", "DAMAGE", "COVER", "DOL", "REPORT", "CHASSIS", "NAME", "PLATE" };

    /** The test's check procedure: the earlier claim WI-0 of policy MOT-100, reported with the date and report sent. */
    public static ResultSet claims(Connection connection, String... params) {
        SimpleResultSet rs = new SimpleResultSet();
        for (String c : COLUMNS) rs.addColumn(c, Types.VARCHAR, 255, 0);
        if (params[1].equals("MOT-100")) {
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

    static MemoryFormReference systemCheckForm() throws Exception {
        MemoryFormReference ifr = form("FNOL_Team", "INSERT INTO NG_OIC_SEARCH_POLICY_SUBFORM VALUES ('" + WI + "', 'MOT-100', 'CH-77')",
                "INSERT INTO NG_OIC_MC_EXT_TABLE VALUES ('WI-0', 'MOT-100', 'PR-5', 'Theft', 'OD', '2024-03-02', 'CH-77')");
        String[][] values = { { "WI_Name", WI }, { "Q_CLAIM_DETAILS_Intimation_Type", "Phone" }, { "Q_CLAIM_DETAILS_Processing_Branch", "Dubai" },
                { "Q_CLAIM_DETAILS_Case_Notified_By", "OD" }, { "Q_CLAIM_DETAILS_Cause_Of_Loss", "Theft" },
                { "Q_CLAIM_DETAILS_Accident_Type", "Own Damage" }, { "Q_CLAIM_DETAILS_Date_Of_Loss", "02/03/2024" },
                { "Q_SearchDtl_Date_Of_Loss", "02/03/2024" }, { "Q_CLAIM_DETAILS_Time_Of_Loss", "10:30" },
                { "Q_CLAIM_DETAILS_Police_Report_No", "PR-5" }, { "Q_CLAIM_DETAILS_Police_Report_Date", "02/03/2024" },
                { "Q_CLAIM_DETAILS_Responsibility", "50" } };
        for (String[] v : values) ifr.setValue(v[0], v[1]);
        return ifr;
    }

    @Test
    void systemCheckFindsTheSameLossOnAnotherWorkItemAndRefersIt() throws Exception {
        MemoryFormReference ifr = systemCheckForm();
        assertEquals("valid duplicate exists", event(ifr, "button30", "", ""));
        assertEquals("Y", ifr.getValue("IsDuplicate"));
        assertEquals("Y", ifr.getValue("IsExisting"));
        assertEquals("Refer", ifr.getValue("Decision"));
        assertEquals("Discrepancy Handler", ifr.getValue("Refer_to"));

        MemoryFormReference other = systemCheckForm();
        other.setValue("Q_CLAIM_DETAILS_Cause_Of_Loss", "Windscreen Damage");
        other.setValue("Q_CLAIM_DETAILS_Police_Report_Date", "");
        assertEquals("invalid not-duplicate exists", event(other, "button30", "", ""));
        assertEquals("N", other.getValue("IsDuplicate"));
    }
}
