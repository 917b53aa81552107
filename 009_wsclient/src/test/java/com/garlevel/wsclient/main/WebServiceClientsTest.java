package com.garlevel.wsclient.main;

import static com.garlevel.wsclient.util.LoggerUtil.LCLogger;
import static com.garlevel.wsclient.util.LoggerUtil.LELogger;
import static com.garlevel.wsclient.util.LoggerUtil.LTLogger;
import static com.garlevel.wsclient.util.LoggerUtil.LXLogger;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.garlevel.wsclient.ListenerService;

import standin.http.HttpStandIn;

/** SOAPClient and RESTClient with listener 0 (version 8_0, NTLM) and 1 (no authentication). */
class WebServiceClientsTest {
    private static HttpStandIn host;
    private static String base;

    @BeforeAll
    static void start() throws Exception {
        ListenerService.start();
        // Port 0 lets the OS choose; host.port() gives the real port, used for base.
        host = new HttpStandIn(0);
        base = "http://127.0.0.1:" + host.port();
    }

    @AfterAll
    static void stop() {
        host.stop();
    }

    private static String fraud(String json) {
        // The WSDL address is the same endpoint with "?wsdl"; listener 0's settings go with the
        // call.
        String endPoint = base + "/soap/FraudIndicatorRepository";
        return new SOAPClient().getFraudResponse(LCLogger, LXLogger, LELogger, LTLogger, 0, endPoint, endPoint + "?wsdl", json);
    }

    @Test
    void fraudRulesComeBackRuleByRule() throws Exception {
        // the stand-in reports field N of the request as rule N, the last two fields as rule_TT
        JSONObject reply = new JSONObject(fraud("{\"vehicleLossDate\":\"01/03/2026\",\"policyInceptionDate\":\"01/01/2026\","
            + "\"policyExpiryDate\":\"31/12/2026\",\"claimNoticeDate\":\"04/03/2026\",\"policeReportDate\":\"02/03/2026\","
            + "\"noOfClaims\":\"N2\",\"driverName\":\"Sam Doe\",\"policyHolderName\":\"Jane Doe\",\"endorsemenetDate\":\"15/02/2026\","
            + "\"blackListFlag\":\"N\",\"previousSuspectedClm\":\"Y\",\"previousFraudClm\":\"N\",\"vehicleModel\":\"Corolla\","
            + "\"vehicleLossTime\":\"23:40\",\"tpiCase\":\"TPI-9\"}"));
        assertEquals("Pass", reply.getString("status"));
        JSONObject data = reply.getJSONObject("data");
        assertEquals("01/03/2026", data.getString("rule_01"));
        assertEquals("04/03/2026", data.getString("rule_04"));
        assertEquals("Y", data.getString("rule_12"));
        assertEquals("Corolla", data.getString("rule_14"));
        // The last two values are joined by a comma with no space.
        assertEquals("23:40,TPI-9", data.getString("rule_TT"));
    }

    @Test
    void fraudRequestMissingFieldsFails() throws Exception {
        // A request with only the loss date yields status fail and error code ERRCLM01 instead of
        // rule values.
        JSONObject reply = new JSONObject(fraud("{\"vehicleLossDate\":\"01/03/2026\"}"));
        assertEquals("fail", reply.getString("status"));
        assertEquals("ERRCLM01", reply.getString("errorCode"));
    }

    @Test
    void restCallPostsHeadersAndBody() {
        String reply = new RESTClient().getResponse(0, LCLogger, LELogger, LTLogger, base + "/rest/claims",
            "X-Trace:42;Accept:application/json", "POST", "application/json", "{\"claimNo\":\"CLM-7\"}");
        assertTrue(reply.startsWith("POST /rest/claims\n"), reply);
        // Header names come back with only the first letter upper-case, so X-Trace is checked as
        // X-trace.
        assertTrue(reply.contains("\nX-trace: 42\n") && reply.contains("\nContent-type: application/json\n"), reply);
        assertTrue(reply.endsWith("\n\n{\"claimNo\":\"CLM-7\"}"), reply);
    }

    @Test
    void restCallWithoutAuthenticationSendsNothing() {
        // Listener 1 has no Authentication element in the config, and with it getResponse gives an
        // empty string.
        assertEquals("", new RESTClient().getResponse(1, LCLogger, LELogger, LTLogger, base + "/rest/claims",
            "", "POST", "application/json", "{}"));
    }
}
