package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.WI;
import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlevel.iforms.engine.MemoryFormReference;
import com.garlevel.wsclient.handler.Executor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Map;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;
import standin.integration.IntegrationStandIn;

/** The jobs that call the integration service (policy search, claim, history, reserve, settlement, postings). */
public class IntegrationJobsTest {
    /**
     * Shared by every test in the class, so policies, reserves, documents and recorded requests
     * put into it by one test remain visible to the others until stop closes it.
     */
    static IntegrationStandIn core;

    /**
     * Maps the form user claims1 to its core account names; the test without this row expects the
     * policy search to be refused, and generateClaim expects the second value, INS_CLAIMS1, as
     * UserNameInCore.
     */
    static final String USER = "INSERT INTO NG_ADNIC_USER_MASTER VALUES ('claims1', 'INS_CLAIMS1', 'CIMS_CLAIMS1')";
    static final String POLICY_ROW = "INSERT INTO NG_ADNIC_SEARCH_POLICY_SUBFORM (wiName, policy_id, vehicle_sequence_no, policy_no, "
            + "chassis_no, ChildMapping, expiry_date) VALUES ('" + WI + "', '9001', '1', 'MOT-100', 'CH-77', 'M1', '31/12/2024')";
    static final String COVER_ROW = "INSERT INTO NG_ADNIC_Cover_Details (SubChildMapping, Cover_Code) VALUES ('M1', 'CMOT1')";

    @BeforeAll
    static void start() throws Exception {
        // Must run before any form event, because the property set on the next line carries the
        // port that the handlers use.
        core = new IntegrationStandIn();
        // listen(0) lets the system choose a free port and returns its number, which is published
        // as a string property.
        System.setProperty("garlevel.integrationPort", String.valueOf(core.listen(0)));
        // Seeds policy 9001 with one vehicle (CH-77, make MK1, model MD1, body SED) and one cover
        // (CMOT1, excess 500); the tests expect these values back in the policy and vehicle grids
        // and in the policy fields.
        core.putPolicy(json("{\"POLICY_ID\":\"9001\",\"POLICY_NO\":\"MOT-100\",\"REN_NO\":\"0\",\"YEAR\":\"2024\","
                + "\"POLICY_TYPE\":\"Comprehensive\",\"INSURED_NAME\":\"Sam Driver\",\"SOURCE_SYSTEM\":\"INSIS\","
                + "\"NG_POLICY_VEHICLE_DETAILS_DATA_LIST\":{\"NG_POLICY_VEHICLE_DETAILS_DATA\":[{\"CHASSIS_NO\":\"CH-77\",\"PLATE_NO\":\"P-1\","
                + "\"MAKE\":\"MK1\",\"MODEL\":\"MD1\",\"TYPE_OF_BODY\":\"SED\",\"THE_INSURED\":\"Sam Driver\",\"NG_POLICY_ENDORSEMENT_DETAILS_DATA_LIST\":\"\","
                + "\"NG_POLICY_COVER_DETAILS_DATA_LIST\":{\"NG_POLICY_COVER_DETAILS_DATA\":[{\"COVER_TYPE\":\"CMOT1\",\"COVER_EXCESS\":\"500\"}]}}]}}"));
    }

    @AfterAll
    static void stop() throws Exception {
        core.close();
        System.clearProperty("garlevel.integrationPort");
    }

    /**
     * Parses a handler reply; non-JSON text raises a ParseException, and a top-level array fails
     * the cast.
     */
    static JSONObject json(String text) throws Exception {
        return (JSONObject) new JSONParser().parse(text);
    }

    /** A free port the handlers can hold in a short, as they hold the server's port. */
    static int shortPort(StandInServer server) {
        // Starts at a random port between 20000 and 29999, below the 32767 limit of a short, and
        // counts upward from there. The loop has no upper bound and ends only when a listen
        // succeeds.
        for (int port = 20000 + new java.util.Random().nextInt(10000); ; port++) {
            try {
                // An IOException is taken to mean the port is taken, so the loop moves on to the
                // next port.
                return server.listen(port, null);
            } catch (java.io.IOException inUse) {
                // next one
            }
        }
    }

    /**
     * Builds a form at the FNOL_Team activity seeded with the given rows, acting as claims1 on
     * source system INSIS, which is the setup most of these tests share.
     */
    static MemoryFormReference fnol(String... sql) throws Exception {
        MemoryFormReference ifr = form("FNOL_Team", sql);
        // Must equal the login in USER, or the lookup of the core account finds no row.
        ifr.userName = "claims1";
        ifr.setValue("SOURCE_SYSTEM", "INSIS");
        return ifr;
    }

    /** A claim the core issued to this work item through GenerateClaim (FNOL button82). */
    static String generateClaim(MemoryFormReference ifr) throws Exception {
        // Fills the claim fields the claim generation reads. The net reserve must be non-zero,
        // since the test below shows "0" is refused.
        ifr.setValue("Q_CLAIM_DETAILS_Government_Vehicle", "true");
        ifr.setValue("Q_Reserve_Details_net_resrv_amnt", "5000");
        ifr.setValue("Q_CLAIM_DETAILS_Accident_Type", "Collision");
        ifr.setValue("Q_CLAIM_DETAILS_TypeofLoss", "Own Damage");
        ifr.setValue("CaseNotifiedBy", "OD");
        ifr.setValue("Q_CLAIM_DETAILS_recovery", "false");
        ifr.setValue("Q_CLAIM_DETAILS_Is_Legal", "false");
        ifr.setValue("Q_CLAIM_DETAILS_salvage", "false");
        ifr.setValue("Q_CLAIM_DETAILS_Date_Of_Loss", "02/03/2024");
        ifr.setValue("Q_CLAIM_DETAILS_Cause_Of_Loss", "Collision with vehicle");
        // button82 takes an empty payload. The reply is asserted to be a success, with the whole
        // reply as the failure message, and claimNo is returned for the later steps.
        JSONObject reply = json(event(ifr, "button82", "click", ""));
        assertEquals("success", reply.get("status"), String.valueOf(reply));
        return (String) reply.get("claimNo");
    }

    /**
     * Rows that let claim generation succeed: the user, the policy and its cover, the work item
     * row marked not duplicate, and the claim details. The condition master row matches OD,
     * Collision, Own Damage, INSIS and CMOT1, and the notified-by master maps OD at FNOL_Team to
     * code 11, which is sent as RequestNotifiedBy.
     */
    static final String[] CLAIM_ROWS = { USER, POLICY_ROW, COVER_ROW,
            "INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, CaseNotifiedBy, SOURCE_SYSTEM, IsDuplicate) VALUES ('" + WI + "', 'OD', 'INSIS', 'false')",
            "INSERT INTO NG_ADNIC_CLAIM_DETAILS (wiName, Accident_Type, TypeofLoss, RECOVERY, INTIMATION_REC_DATE) VALUES ('" + WI
                    + "', 'Collision', 'Own Damage', 'false', '2024-03-03')",
            "INSERT INTO NG_ADNIC_CLAIM_DETAILS_CONDITION_MASTER (Request_notified_by, COVER_DESCRIPTION, Damage_Type, SOURCE_SYSTEM, "
                    + "COVER_TYPE, RISK_TYPE, Type_of_Loss, Type_of_Loss_code) VALUES ('OD', 'Collision', 'Own Damage', 'INSIS', 'CMOT1', 'OD', 'OWN', 'L1')",
            "INSERT INTO NG_ADNIC_JSON_GenerateClaim VALUES ('ClaimDetails', 'false', 'OD', 'OWN')",
            "INSERT INTO NG_ADNIC_CASE_NOTIFIED_BY_MASTER VALUES ('11', 'FNOL_Team', 'INSIS', 'OD')" };

    @Test
    void policySearchFillsThePolicyGridAndLogsTheCall() throws Exception {
        MemoryFormReference ifr = fnol(USER);
        ifr.setValue("Q_SearchDtl_Date_Of_Loss", "02/03/2024");
        // Entered in lower case; the grid must still show MOT-100, so the search does not depend
        // on case.
        ifr.setValue("PolicyNo", "mot-100");
        event(ifr, "SP_SearchPolicy", "click", "");
        Map<?, ?> row = (Map<?, ?>) ifr.getDataFromGrid("PD_Grid").get(0);
        assertEquals("MOT-100", row.get("Policy Number"));
        assertEquals("Sam Driver", row.get("Insured Name"));
        // The date of loss entered as 02/03/2024 reaches the service as 02-Mar-2024.
        assertEquals("02-Mar-2024", ((JSONObject) core.requests.get("SearchPolicy").get("request")).get("DATE_OF_LOSS"));
        // Exactly one SearchPolicy request is logged after one search.
        assertEquals(1, ifr.getDataFromDB("SELECT request FROM NG_ADNIC_API_DETAILS WHERE api = 'SearchPolicy'").size());

        ifr.setValue("PolicyNo", "MOT-999");
        assertEquals("Policy Not found", json(event(ifr, "SP_SearchPolicy", "click", "")).get("message"));
    }

    @Test
    void choosingThePolicyAndVehicleFillsTheVehicleGridAndThePolicyFields() throws Exception {
        MemoryFormReference ifr = fnol(USER, "INSERT INTO NG_ADNIC_MAKE_MODEL_MASTER VALUES ('Toyota', 'Corolla', 'MK1', 'MD1', 'INSIS', 'SED', 'Sedan')");
        ifr.setValue("Q_SearchDtl_Date_Of_Loss", "02/03/2024");
        ifr.setValue("PolicyNo", "MOT-100");
        event(ifr, "SP_SearchPolicy", "click", "");
        // Clicking the policy grid with policy id 9001 fills the vehicle grid; Make shows Toyota
        // because the make-model master maps MK1 and MD1 to Toyota Corolla.
        event(ifr, "PD_Grid", "click", "9001");
        Map<?, ?> vehicle = (Map<?, ?>) ifr.getDataFromGrid("VD_Grid").get(0);
        assertEquals("CH-77", vehicle.get("Chassis Number"));
        assertEquals("Toyota", vehicle.get("Make"));

        // The chassis in lower case still matches CH-77.
        JSONObject reply = json(event(ifr, "button29", "click", "{\"policyId\":\"9001\",\"chassisNo\":\"ch-77\"}"));
        assertEquals("true", reply.get("status"));
        assertEquals("Sam Driver", reply.get("insuredName"));
        assertEquals("MOT-100", ifr.getValue("Q_Fetch_Policy_Policy_No"));
        assertEquals("P-1", ifr.getValue("Q_Fetch_Policy_plate_number"));
        // Body code SED becomes Sedan through the last columns of the make-model master row.
        assertEquals("Sedan", ifr.getValue("Q_Fetch_Policy_Type_of_Body"));
        // The excess 500 of cover CMOT1 lands in the excess grid.
        assertEquals("500", ((Map<?, ?>) ifr.getDataFromGrid("table151").get(0)).get("Policy Excess"));
        // A chassis not on the policy gives the literal reply "{}", while a payload with no
        // chassisNo gives status false.
        assertEquals("{}", event(ifr, "button29", "click", "{\"policyId\":\"9001\",\"chassisNo\":\"CH-00\"}"));
        assertEquals("false", json(event(ifr, "button29", "click", "{\"policyId\":\"9001\"}")).get("status"));
    }

    @Test
    void policySearchIsRefusedToAUserWithoutCoreAccount() throws Exception {
        // No USER row, so claims1 has no core account.
        MemoryFormReference ifr = fnol();
        ifr.setValue("Q_SearchDtl_Date_Of_Loss", "02/03/2024");
        ifr.setValue("PolicyNo", "MOT-100");
        JSONObject reply = json(event(ifr, "SP_SearchPolicy", "click", ""));
        assertEquals("fail", reply.get("status"));
        assertEquals("User not authorized to perform this operation.", reply.get("message"));
        // The refusal leaves the policy grid untouched.
        assertTrue(ifr.getDataFromGrid("PD_Grid").isEmpty());
    }

    @Test
    void generatedClaimIsStoredAndFoundInTheClaimHistory() throws Exception {
        MemoryFormReference ifr = fnol(CLAIM_ROWS);
        String claimNo = generateClaim(ifr);
        // The returned claim number is also written to the ClaimNo field and to the work item
        // table, and the status becomes Registered.
        assertEquals(claimNo, ifr.getValue("ClaimNo"));
        assertEquals("Registered", ifr.getValue("Claim_Status"));
        assertEquals(claimNo, ifr.getDataFromDB("SELECT ClaimNo FROM NG_ADNIC_MC_EXT_TABLE").get(0).get(0));
        JSONObject sent = (JSONObject) ((JSONObject) core.requests.get("GenerateClaim").get("request")).get("ClaimDetails");
        assertEquals("9001", sent.get("PolicySeqNumber"));
        assertEquals("INS_CLAIMS1", sent.get("UserNameInCore"));
        assertEquals("11", sent.get("RequestNotifiedBy"));

        // Claim history is asked for by policy id 9001.
        assertEquals("success", json(event(ifr, "ClaimHistory", "click", "9001")).get("status"));
        // The row is picked by claim id because the grid may list other claims of the same policy.
        Map<?, ?> row = (Map<?, ?>) ifr.getDataFromGrid("table156").stream()
                .filter(r -> claimNo.equals(((Map<?, ?>) r).get("Claim ID"))).findFirst().get();
        assertEquals("02/03/2024", row.get("Date of Loss"));
        assertEquals("Collision with vehicle", row.get("Cause Of Loss"));
    }

    @Test
    void claimIsNotGeneratedWithoutNetReserveOrForADuplicate() throws Exception {
        MemoryFormReference ifr = fnol(CLAIM_ROWS);
        ifr.setValue("Q_CLAIM_DETAILS_Government_Vehicle", "true");
        // A net reserve of 0 is rejected before the duplicate check.
        ifr.setValue("Q_Reserve_Details_net_resrv_amnt", "0");
        assertEquals("Please Enter Net Reserve amount.", json(event(ifr, "button82", "click", "")).get("message"));
        ifr.setValue("Q_Reserve_Details_net_resrv_amnt", "100");
        // With the reserve fixed at 100, the duplicate flag on the work item row now blocks
        // generation, and ClaimNo stays empty.
        ifr.saveDataInDB("UPDATE NG_ADNIC_MC_EXT_TABLE SET IsDuplicate = 'true'");
        assertEquals("Duplicate Case! Claim no. can't be generated.", json(event(ifr, "button82", "click", "")).get("message"));
        assertEquals("", ifr.getValue("ClaimNo"));
    }

    @Test
    void fetchReserveFillsTheCoreReserveGridOfThisClaim() throws Exception {
        MemoryFormReference ifr = fnol(CLAIM_ROWS);
        String claimNo = generateClaim(ifr);
        // The reserve is keyed by the claim just generated; OUT_CLM_OUT 4500 and OUT_CLM_PAID 500
        // reappear as OS Claim and Paid Claim.
        core.putReserve(claimNo, json("{\"DAMAGE_TYPE\":\"OD\",\"OUT_CLM_OUT\":\"4500\",\"OUT_CLM_PAID\":\"500\"}"));
        event(ifr, "fetchReserve", "click", "");
        Map<?, ?> row = (Map<?, ?>) ifr.getDataFromGrid("table238").get(0);
        // The WI column of the reserve grid holds the claim number, not the work item name.
        assertEquals(claimNo, row.get("WI"));
        assertEquals("4500", row.get("OS Claim"));
        assertEquals("500", row.get("Paid Claim"));

        ifr.setValue("ClaimNo", "CLM-UNKNOWN");
        assertEquals("Error occurred while fetching reserve", json(event(ifr, "fetchReserve", "click", "")).get("message"));
    }

    @Test
    void settlementDocumentIsPaidThenReversedOnce() throws Exception {
        MemoryFormReference ifr = fnol(CLAIM_ROWS);
        String claimNo = generateClaim(ifr);
        // The deductible settlement runs at the Claims_Handler activity.
        ifr.activityName = "Claims_Handler";
        ifr.setValue("Q_RVW_ACTION_DTLS_amount", "750");
        assertEquals("success", json(event(ifr, "ClaimHandlerDeductable", "click", "")).get("status"));
        String documentNo = ifr.getDataFromDB("SELECT Document_No FROM NG_ADNIC_SETTLEMENT_DETAILS WHERE Status = 'N'").get(0).get(0);
        assertEquals(claimNo, core.documents.get(documentNo));

        // The payment status call records the claim in NG_ADNIC_PAYMENT_STATUS and moves the
        // settlement to status Y.
        event(ifr, "paymentstatus", "click", "");
        assertEquals(claimNo, ifr.getDataFromDB("SELECT CLAIM_DISPLAY_TEXT FROM NG_ADNIC_PAYMENT_STATUS WHERE document_no = '"
                + documentNo + "'").get(0).get(0));
        assertEquals("Y", ifr.getDataFromDB("SELECT Status FROM NG_ADNIC_SETTLEMENT_DETAILS").get(0).get(0));

        // Reversal is done from the FNOL_Team activity with the document number as payload.
        ifr.activityName = "FNOL_Team";
        assertEquals("Success", event(ifr, "reverseclaim", "click", documentNo));
        // A second reversal of the same document reports "Document not found", so a document can
        // be reversed only once.
        assertEquals("Document not found", event(ifr, "reverseclaim", "click", documentNo));
    }

    @Test
    void settlementIsRefusedForAClaimTheCoreDoesNotKnow() throws Exception {
        MemoryFormReference ifr = form("Claims_Handler", USER,
                "INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, ClaimNo) VALUES ('" + WI + "', 'CLM-UNKNOWN')");
        ifr.userName = "claims1";
        ifr.setValue("SOURCE_SYSTEM", "INSIS");
        JSONObject reply = json(event(ifr, "ClaimHandlerDeductable", "click", ""));
        assertEquals("fail", reply.get("status"));
        assertTrue(String.valueOf(reply.get("message")).contains("Claim not found"));
        // The failed call writes no settlement row.
        assertTrue(ifr.getDataFromDB("SELECT * FROM NG_ADNIC_SETTLEMENT_DETAILS").isEmpty());
    }

    @Test
    void recoveryIsCreatedForTheClaimAndItsReferenceStored() throws Exception {
        MemoryFormReference ifr = fnol(CLAIM_ROWS);
        String claimNo = generateClaim(ifr);
        // Recovery_type Individual is expected as IndividualRecovery "Yes", and COMPANY_CODE TPI9
        // is resolved to its name through the company master row below.
        ifr.saveDataInDB("INSERT INTO NG_ADNIC_Recovery_TPRecovDtl (WIName, COMPANY_CODE, Recovery_type, OUTSTNDING_RECOVERY, "
                + "XPECTED_RECOVERY) VALUES ('" + WI + "', 'TPI9', 'Individual', '1200', '1000')");
        ifr.saveDataInDB("INSERT INTO NG_ADNIC_TPI_COMPANY_MASTER VALUES ('TPI9', 'C9', 'Gulf Insurance', 'BR1', 'INSIS', '', '')");
        event(ifr, "createrecovery", "click", "");
        JSONObject sent = (JSONObject) core.requests.get("CreateRecovery").get("request");
        assertEquals("Yes", sent.get("IndividualRecovery"));
        assertEquals("Gulf Insurance", sent.get("InsuranceCompanyName"));
        assertEquals(claimNo, ifr.getDataFromDB("SELECT claimNo FROM NG_ADNIC_RECOVERY_DETAILS").get(0).get(0));
        assertTrue(ifr.getDataFromDB("SELECT referenceNo FROM NG_ADNIC_RECOVERY_DETAILS").get(0).get(0).startsWith("REC"));
    }

    @Test
    void recoverySettlementCarriesTheRecoveryReferenceAndKeepsItsDocument() throws Exception {
        MemoryFormReference ifr = fnol(CLAIM_ROWS);
        String claimNo = generateClaim(ifr);
        // A stored recovery reference REC-7 for this claim, which the settlement is expected to
        // send.
        ifr.saveDataInDB("INSERT INTO NG_ADNIC_RECOVERY_DETAILS VALUES ('" + WI + "', 'REC-7', '" + claimNo + "', '')");
        ifr.activityName = "Recovery_Submission";
        // The credit note amount 900 is sent as TPICreditNoteAmt.
        ifr.setValue("Q_Recoverable_Settlement_TPI_Credit_Note_Amount", "900");
        assertEquals("success", json(event(ifr, "RecoverySettlement", "click", "")).get("status"));
        JSONObject sent = (JSONObject) ((JSONObject) core.requests.get("CreateSettlement").get("request")).get("RecoverableSettlement");
        assertEquals("REC-7", sent.get("RecoveryReferenceNumber"));
        assertEquals("900", sent.get("TPICreditNoteAmt"));
        String documentNo = ifr.getDataFromDB("SELECT Document_No FROM NG_ADNIC_SETTLEMENT_DETAILS WHERE SettlementType = "
                + "'RecoverySettlement'").get(0).get(0);
        assertEquals(claimNo, core.documents.get(documentNo));
    }

    @Test
    void lpoSettlementSendsTheNetReserveOfTheWorkItem() throws Exception {
        MemoryFormReference ifr = fnol(CLAIM_ROWS);
        generateClaim(ifr);
        // Net reserve 6500 for the work item, expected as TotalReserve with mode of payment On
        // Account.
        ifr.saveDataInDB("INSERT INTO NG_ADNIC_RESERVE_DETAILS VALUES ('" + WI + "', '6500')");
        ifr.activityName = "Settlement_Non_TL";
        assertEquals("success", json(event(ifr, "LPOSettlement", "click", "")).get("status"));
        JSONObject sent = (JSONObject) ((JSONObject) core.requests.get("CreateSettlement").get("request")).get("LPOSettlement");
        assertEquals("6500", sent.get("TotalReserve"));
        assertEquals("On Account", sent.get("ModeOfPayment"));
    }

    @Test
    void lpoIsGeneratedThenCancelledAtReviewAndAction() throws Exception {
        MemoryFormReference ifr = fnol(CLAIM_ROWS);
        generateClaim(ifr);
        // Outer row E1 links to one selected estimate, EST-1, from repairer AG-3; the agency
        // master gives that repairer branch BR-9.
        ifr.saveDataInDB("INSERT INTO NG_ADNIC_RVW_EST_OUTER VALUES ('" + WI + "', 'E1')");
        ifr.saveDataInDB("INSERT INTO NG_ADNIC_RVW_ESTIMATE_DTLS (OUTER_CHILD_MAPPING, IS_SELECTED, ESTIMATE_DATE, ESTIMATE_NO, "
                + "REPAIRER_CODE, REPAIRER_CONDITION, REPAIR_TYPE) VALUES ('E1', 'YES', '2024-03-05', 'EST-1', 'AG-3', 'Agency', '')");
        ifr.saveDataInDB("INSERT INTO NG_ADNIC_AGENCY_MASTER VALUES ('City Motors', 'AG-3', 'BR-9', 'INSIS')");
        ifr.activityName = "Claims_Handler";
        JSONObject reply = json(event(ifr, "generateDocLPO", "click", ""));
        String lpo = (String) reply.get("LPONo");
        JSONObject sent = (JSONObject) core.requests.get("GenerateLPO").get("request");
        // The estimate date stored as 2024-03-05 is sent as 05/03/2024.
        assertEquals("05/03/2024", sent.get("EstimateDate"));
        assertEquals("BR-9", sent.get("Repairerbranch"));
        // The LPO number from the reply is stored on the work item row.
        assertEquals(lpo, ifr.getDataFromDB("SELECT lpoNumber FROM NG_ADNIC_MC_EXT_TABLE").get(0).get(0));

        ifr.activityName = "Review_and_action";
        // Cancellation runs at Review_and_action; the first click cancels and a second click on
        // the same work item fails.
        assertEquals("The LPO number has been succesfully cancelled.", json(event(ifr, "button78", "click", "")).get("message"));
        assertEquals("fail", json(event(ifr, "button78", "click", "")).get("status"));
    }

    @Test
    void coreDocumentsOfThePolicyAreFetchedAndAddedToTheWorkItem(@TempDir Path store) throws Exception {
        StandInServer server = new StandInServer();
        // Directory where document contents are written; cleared in finally.
        System.setProperty("ISPack.store", store.toString());
        try {
            MemoryFormReference ifr = fnol(POLICY_ROW, COVER_ROW);
            // The handlers hold this port in a short, so it comes from shortPort rather than
            // listen(0).
            ifr.generalData.jtsPort = String.valueOf(shortPort(server));
            ifr.generalData.dmsSessionId = server.store.login("alice", "alice123");
            ifr.generalData.engineName = "cabinet1";
            ifr.generalData.folderId = "40";
            // Two base64 documents for policy 9001, which become Policy Schedule and Vehicle List
            // Or Certificate.
            core.putDocuments("9001", "schedule.pdf", Base64.getEncoder().encodeToString("%PDF schedule".getBytes()),
                    "vehicles.pdf", Base64.getEncoder().encodeToString("%PDF vehicles".getBytes()));
            JSONObject reply = json(event(ifr, "fetchOnBase", "click", ""));
            assertEquals("success", reply.get("status"), String.valueOf(reply));
            String documents = String.valueOf(server.store.records("document").values());
            assertTrue(documents.contains("<DocumentName>Policy Schedule</DocumentName>"), documents);
            assertTrue(documents.contains("<DocumentName>Vehicle List Or Certificate</DocumentName>"), documents);
            // The content of the first document is written under the cabinet directory at 1/1.
            assertEquals("%PDF schedule", Files.readString(store.resolve("cabinet1/1/1")));

            ifr.saveDataInDB("UPDATE NG_ADNIC_SEARCH_POLICY_SUBFORM SET policy_id = '9002'");
            assertEquals("Error occurred while fetching OnBase document", json(event(ifr, "fetchOnBase", "click", "")).get("message"));
        } finally {
            server.close();
            System.clearProperty("ISPack.store");
        }
    }

    @Test
    void partyIdOfTheClaimantComesFromTheIntegrationListener() throws Exception {
        int listenerPort;
        // Opens and closes a socket on port 0 only to learn a free port for the listener.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            listenerPort = free.getLocalPort();
        }
        // The listener reads ngwsc_config under the working directory; the file allows only the
        // FETCHPARTYID option on the chosen port.
        Path config = Path.of(System.getProperty("user.dir"), "ngwsc_config");
        Files.createDirectories(config);
        Files.writeString(config.resolve("log4j.properties"), "log4j.rootLogger=WARN, console\n"
                + "log4j.appender.console=org.apache.log4j.ConsoleAppender\n"
                + "log4j.appender.console.layout=org.apache.log4j.SimpleLayout\n");
        Files.writeString(config.resolve("listener.config"), "<Listeners><Listener><Name>ClaimsListener</Name><Port>" + listenerPort
                + "</Port><Timeout>10</Timeout><AllowedOptions>FETCHPARTYID</AllowedOptions></Listener></Listeners>");
        System.setProperty("ngwsc.bind", "127.0.0.1");
        Executor.main(new String[0]);
        core.relayTo(listenerPort);

        // Threshold 5000 for repair condition Garage, with a reserve of 9000 placed in column 3 of
        // the first reserve row.
        MemoryFormReference ifr = fnol("INSERT INTO NG_OIC_Threshold_limit VALUES ('Garage', '5000')");
        ifr.setValue("Q_CLAIMANT_DETAILS_Claimant_Name", "Sam Driver");
        ifr.setValue("Q_REPAIRER_DETAILS_Repair_Condition", "Garage");
        ifr.setTableCellValue("ReserveTable", 0, 3, "9000");
        // Polls at most 100 times, 50 ms apart (about five seconds), giving the listener time to
        // answer; it stops as soon as textbox1164 is filled.
        for (int i = 0; i < 100 && ifr.getValue("textbox1164").equals(""); i++) {
            Thread.sleep(50);
            event(ifr, "button62", "click", "");
        }
        assertEquals("12345", ifr.getValue("textbox1164"));
        assertEquals("Y", ifr.getValue("IsBelowThreshold1"));
    }

    @Test
    void salvageOfTheClaimIsSentToTheCoreAndLogged() throws Exception {
        MemoryFormReference ifr = fnol(CLAIM_ROWS);
        String claimNo = generateClaim(ifr);
        // DateOfLoss is stored as 2024-03-02 and expected as 02/03/2024 in the request.
        ifr.saveDataInDB("UPDATE NG_ADNIC_MC_EXT_TABLE SET DateOfLoss = '2024-03-02'");
        // The second amount, 15000, is expected as ExpectedActualAmount.
        ifr.saveDataInDB("INSERT INTO NG_ADNIC_RVW_ACTION_DTLS VALUES ('" + WI + "', '60000', '15000', 'Yard 4', '0501234567', 'Ali')");
        ifr.saveDataInDB("INSERT INTO NG_ADNIC_Vehicle_Details (wiName, Vehicle_Registration_Date) VALUES ('" + WI + "', '15/01/2020')");
        ifr.activityName = "Claims_Handler";
        assertEquals("Success", event(ifr, "CreateSalvage", "click", "create"));
        JSONObject sent = (JSONObject) core.requests.get("CreateSalvage").get("request");
        assertEquals(claimNo, sent.get("ClaimNo"));
        assertEquals("15000", sent.get("ExpectedActualAmount"));
        assertEquals("02/03/2024", sent.get("DateOfLoss"));
        assertEquals("15/01/2020", sent.get("RegistrationDate"));
        assertEquals(1, ifr.getDataFromDB("SELECT response FROM NG_ADNIC_API_DETAILS WHERE api = 'CreateSalvage'").size());
    }

    @Test
    void salvageSaleOfTheVehicleIsSentWithItsBidAndLot() throws Exception {
        MemoryFormReference ifr = fnol(USER, POLICY_ROW,
                "INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, claimReferenceNo, DateOfLoss) VALUES ('" + WI + "', 'REF-5', '2024-03-02')",
                "INSERT INTO NG_ADNIC_SALVAGE_DETAILS (wiName, Actual_Salvage_Amount, COMPNSATION_AMNT) VALUES ('" + WI
                        + "', '17000', '43000')",
                "INSERT INTO NG_ADNIC_SALVAGE_BID_DETAILS VALUES ('" + WI + "', '20/07/2024', 'Copart Yard', 'LOT-55')",
                "INSERT INTO NG_ADNIC_SALVAGE_SETTLEMENT VALUES ('" + WI + "', '16500')");
        ifr.activityName = "Salvage";
        // The update payload builds the sale request from the salvage rows. BidAmount comes from
        // NG_ADNIC_SALVAGE_SETTLEMENT (16500), not from the bid table.
        assertEquals("Success", event(ifr, "CreateSalvage", "click", "update"));
        JSONObject sent = (JSONObject) core.requests.get("CreateSalvage").get("request");
        assertEquals("REF-5", sent.get("ClaimRefNumber"));
        assertEquals("17000", sent.get("ActualSalvageAmount"));
        assertEquals("16500", sent.get("BidAmount"));
        assertEquals("LOT-55", sent.get("LotNumber"));
        // An unknown user gets an empty reply.
        ifr.userName = "nobody";
        assertEquals("", event(ifr, "CreateSalvage", "click", "update"));
    }

    @Test
    void claimSummaryShowsThePolicyTheClaimsSectionsAndItsCoreReserve() throws Exception {
        MemoryFormReference ifr = fnol(CLAIM_ROWS);
        String claimNo = generateClaim(ifr);
        ifr.setValue("WI_Name", WI);
        // The period string is split into its two dates, 01/01/2024 and 31/12/2024, for the two
        // date pickers.
        ifr.saveDataInDB("UPDATE NG_ADNIC_SEARCH_POLICY_SUBFORM SET Period_of_Insurance = '01/01/2024-31/12/2024', Policy_Type = 'Comprehensive'");
        ifr.saveDataInDB("INSERT INTO NG_ADNIC_BODILY_DEATH_INJURY VALUES ('" + WI + "', 'Fracture', 'Lee', 'M', '10')");
        ifr.saveDataInDB("INSERT INTO NG_ADNIC_PROPERTY VALUES ('" + WI + "', 'Wall', 'City', 'Main St', '', '3000')");
        ifr.saveDataInDB("INSERT INTO NG_ADNIC_TP_Recov_Detail VALUES ('" + WI + "', 'Individual', 'P-9', 'CH-9')");
        // OS Claim 800 reaches the summary reserve grid through the claim number passed as
        // payload.
        core.putReserve(claimNo, json("{\"DAMAGE_TYPE\":\"OD\",\"OUT_CLM_OUT\":\"800\"}"));
        event(ifr, "ClaimSummary", "click", claimNo);
        assertEquals("MOT-100", ifr.getValue("textbox1779"));
        assertEquals("Comprehensive", ifr.getValue("textbox1780"));
        assertEquals("01/01/2024", ifr.getValue("datepick242"));
        assertEquals("31/12/2024", ifr.getValue("datepick243"));
        assertEquals("Fracture", ((Map<?, ?>) ifr.getDataFromGrid("table231").get(0)).get("Type of Injury"));
        assertEquals("3000", ((Map<?, ?>) ifr.getDataFromGrid("table232").get(0)).get("Estimated Loss"));
        assertEquals("P-9", ((Map<?, ?>) ifr.getDataFromGrid("table233").get(0)).get("Vehicle Plate Number"));
        assertEquals("800", ((Map<?, ?>) ifr.getDataFromGrid("table238").get(0)).get("OS Claim"));
    }

    @Test
    void surveyorApiPassesTheRequestToTheIntegrationServiceAsItIs() throws Exception {
        MemoryFormReference ifr = form("Surveyor");
        // The option and request are passed through unchanged, so the reply is the service's own
        // error structure for an unknown claim.
        JSONObject reply = json(event(ifr, "api", "", "{\"option\":\"FetchReserve\",\"request\":{\"CLAIM_NO\":\"CLM-NONE\"}}"));
        assertEquals("Claim not found", ((JSONObject) reply.get("NG_FETCH_CLAIM_RESERVE_DATA_RESPONSE")).get("ERROR_MESAGE"));

        reply = json(event(ifr, "api", "", "{\"option\":\"createParty\",\"request\":{\"partyName\":\"سامي الدرايفر\"}}"));
        assertEquals("سامي الدرايفر", core.parties.get(((String) reply.get("data")).replace("\"", "")));
    }

    @Test
    void salvageVehicleGoesToThePortalWithItsPhotograph(@TempDir Path store) throws Exception {
        System.setProperty("ISPack.store", store.toString());
        try {
            // Folder 40 holds document 8, Vehicle Photographs, at image 1 on volume 1; colour C1
            // and make MK1/MD1 resolve to White and Toyota.
            MemoryFormReference ifr = fnol("INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, ClaimNo, claimReferenceNo) VALUES ('" + WI + "', 'CLM-5', 'REF-5')",
                    "INSERT INTO NG_ADNIC_SALVAGE_SETTLEMENT_TPI VALUES ('" + WI + "', 'CH-77', '2021', 'Private', 'Yard 4', 'Dubai', 'Ali', "
                            + "'0501234567', 'Gulf Insurance', 'Dubai', '9000', 'MK1', 'MD1', 'C1')",
                    "INSERT INTO NG_ADNIC_MAKE_MODEL_MASTER VALUES ('Toyota', 'Corolla', 'MK1', 'MD1', 'INSIS', 'SED', 'Sedan')",
                    "INSERT INTO NG_ADNIC_COLOR VALUES ('White', 'C1', 'INSIS')",
                    "INSERT INTO PDBDocumentContent VALUES ('40', '8')",
                    "INSERT INTO PDBDocument (DocumentIndex, Name, ImageIndex, VolumeId) VALUES ('8', 'Vehicle Photographs', '1', '1')");
            ifr.generalData.engineName = "cabinet1";
            ifr.generalData.folderId = "40";
            // Writes the bytes into the ISPack store under cabinet1, volume 1, so the photograph
            // document has content to read.
            ISPack.CPISDocumentTxn.AddDocumentFromBuffer(null, "127.0.0.1", (short) 3333, "cabinet1", (short) 1, "JPEG photo".getBytes(),
                    new ISPack.ISUtil.JPDBRecoverDocData(), "", new ISPack.ISUtil.JPISIsIndex());
            ifr.activityName = "Salvage";
            event(ifr, "sendtoportal", "click", "");
            JSONObject sent = (JSONObject) core.requests.get("ToAdnicPortal").get("request");
            assertEquals("REF-5", sent.get("ClaimRefNumber"));
            assertEquals("Toyota", sent.get("VehicleMake"));
            assertEquals("White", sent.get("VehicleColor"));
            // The photograph is sent base64-encoded.
            assertEquals(Base64.getEncoder().encodeToString("JPEG photo".getBytes()), sent.get("VehiclePhoto"));
            assertEquals(1, ifr.getDataFromDB("SELECT * FROM NG_ADNIC_API_DETAILS WHERE api = 'ToAdnicPortal'").size());

            // With the document row gone, the next request carries an empty VehiclePhoto.
            ifr.saveDataInDB("DELETE FROM PDBDocument");
            event(ifr, "sendtoportal", "click", "");
            assertEquals("", ((JSONObject) core.requests.get("ToAdnicPortal").get("request")).get("VehiclePhoto"));
        } finally {
            System.clearProperty("ISPack.store");
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void expenseSettlementPaysThePayeeOfTheGridAndKeepsTheExpenseDocument() throws Exception {
        MemoryFormReference ifr = fnol(CLAIM_ROWS);
        String claimNo = generateClaim(ifr);
        ifr.activityName = "Settlement_Non_TL";
        // Payable amount 400 and one payee row, Tow Co, expected as the first entry of
        // expense_details_list.
        ifr.setValue("Q_EXPENSE_DETAILS_CT_EXPENSE_DETAILS_GRID_Pyable_Amount", "400");
        JSONObject payee = new JSONObject();
        payee.put("Payee Name", "Tow Co");
        payee.put("Amount", "400");
        org.json.simple.JSONArray payees = new org.json.simple.JSONArray();
        payees.add(payee);
        ifr.addDataToGrid("settle_expense_payee_table", payees);
        assertEquals("success", json(event(ifr, "NonTotalLossExpenseSettlement", "click", "")).get("status"));
        JSONObject expense = (JSONObject) ((org.json.simple.JSONArray) ((JSONObject) ((JSONObject) core.requests
                .get("CreateSettlement").get("request")).get("ExpensesDetails")).get("expense_details_list")).get(0);
        assertEquals("Tow Co", expense.get("PayeeName"));
        assertEquals("400", expense.get("PayableAmt"));
        String documentNo = ifr.getDataFromDB("SELECT Document_No FROM NG_ADNIC_SETTLEMENT_DETAILS WHERE SettlementType = "
                + "'NonTotalLossExpenseSettlement'").get(0).get(0);
        assertEquals(claimNo, core.documents.get(documentNo));
    }

    @Test
    void reserveOfTheFormIsSentForTheClaimTheCoreKnows() throws Exception {
        MemoryFormReference ifr = fnol(CLAIM_ROWS);
        String claimNo = generateClaim(ifr);
        ifr.activityName = "Claims_Handler";
        assertEquals("true", json(event(ifr, "createReserveBtn", "click", "")).get("status"));
        assertEquals(claimNo, ((JSONObject) core.requests.get("CreateReserve").get("request")).get("ClaimNo"));
        assertEquals(1, ifr.getDataFromDB("SELECT * FROM NG_ADNIC_API_DETAILS WHERE api = 'CreateReserve'").size());

        ifr.saveDataInDB("UPDATE NG_ADNIC_MC_EXT_TABLE SET ClaimNo = 'CLM-UNKNOWN'");
        assertEquals("false", json(event(ifr, "createReserveBtn", "click", "")).get("status"));
    }
}
