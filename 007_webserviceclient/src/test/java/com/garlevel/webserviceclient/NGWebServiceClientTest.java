package com.garlevel.webserviceclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.http.HttpStandIn;

class NGWebServiceClientTest {
    private static HttpStandIn soap;
    private static String endPoint;

    @BeforeAll
    static void start() throws Exception {
        soap = new HttpStandIn(0);
        endPoint = "http://127.0.0.1:" + soap.port() + "/soap/MarginService";
    }

    @AfterAll
    static void stop() {
        soap.stop();
    }

    @Test
    void soap12CallSendsActionAndReturnsReplyEnvelope() {
        String request = "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:m=\"urn:margin\">"
            + "<soap:Body><m:getMargin><claimNo>CLM-7</claimNo><amount>1250.50</amount></m:getMargin></soap:Body></soap:Envelope>";
        String reply = new NGWebServiceClient(false).ExecuteWs(2, request, endPoint, "getMargin", endPoint + "?wsdl");
        assertTrue(reply.contains("http://www.w3.org/2003/05/soap-envelope"), reply);
        assertTrue(reply.contains("<action>getMargin</action><claimNo>CLM-7</claimNo><amount>1250.50</amount>"), reply);
    }

    @Test
    void unknownSoapVersionFails() {
        String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body/></soapenv:Envelope>";
        assertEquals("FAIL", new NGWebServiceClient(false).ExecuteWs(3, request, endPoint, "", endPoint + "?wsdl"));
    }
}
