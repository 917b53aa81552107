/*
 * Drives NGWebServiceClient against HTTP servers on the loopback address: a shared SOAP server
 * started once on a free port, and in one test a server guarded by basic authentication. It checks
 * that a SOAP 1.2 call carries its action and returns the reply envelope, and that an unsupported
 * version yields FAIL. It also checks that the body is posted to the endpoint rather than the WSDL
 * URL. Finally it checks that HTTP credentials reach only the intended endpoint and that no
 * credentials are handed out when HTTP authentication is off.
 */
package com.garlevel.webserviceclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Authenticator;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpServer;

import standin.http.HttpStandIn;
import standin.http.SoapEndpoint;

class NGWebServiceClientTest {
    private static HttpStandIn soap;
    private static String endPoint;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port, which port() reports for the endpoint URL.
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
        // The first argument 2 selects SOAP 1.2. The reply carries the 1.2 envelope namespace and
        // echoes the action together with the request body's fields.
        String reply = new NGWebServiceClient(false).ExecuteWs(2, request, endPoint, "getMargin", endPoint + "?wsdl");
        assertTrue(reply.contains("http://www.w3.org/2003/05/soap-envelope"), reply);
        assertTrue(reply.contains("<action>getMargin</action><claimNo>CLM-7</claimNo><amount>1250.50</amount>"), reply);
    }

    @Test
    void unknownSoapVersionFails() {
        String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body/></soapenv:Envelope>";
        // Version 3 matches no supported SOAP version, so ExecuteWs returns FAIL instead of
        // throwing.
        assertEquals("FAIL", new NGWebServiceClient(false).ExecuteWs(3, request, endPoint, "", endPoint + "?wsdl"));
    }

    private static final String CLAIM = "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:m=\"urn:margin\">"
        + "<soap:Body><m:getMargin><claimNo>CLM-8</claimNo></m:getMargin></soap:Body></soap:Envelope>";

    @Test
    void requestGoesToTheEndpointNotTheWsdlUrl() {
        // The WSDL URL points at a different path, so getting the claim number back shows the body
        // went to the endpoint.
        String wsdl = "http://127.0.0.1:" + soap.port() + "/wsdl/MarginService?wsdl";
        String reply = new NGWebServiceClient(false).ExecuteWs(2, CLAIM, endPoint, "getMargin", wsdl);
        assertTrue(reply.contains("<claimNo>CLM-8</claimNo>"), reply);
    }

    @Test
    void httpCredentialsGoToThisCallsEndpointOnly() throws Exception {
        HttpServer guarded = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only the one user and password pair checked below passes for realm ws, so the reply
        // proves the client sent them.
        guarded.createContext("/soap", new SoapEndpoint()).setAuthenticator(new BasicAuthenticator("ws") {
            @Override
            public boolean checkCredentials(String user, String password) {
                return "claims".equals(user) && "s3cret".equals(password);
            }
        });
        guarded.start();
        try {
            String url = "http://127.0.0.1:" + guarded.getAddress().getPort() + "/soap/MarginService";
            // The first false leaves the proxy off with empty proxy settings. The later true turns
            // on HTTP authentication with the given user and password.
            String reply = new NGWebServiceClient(false).executews_proxy_http(2, CLAIM, url, "false", "", "", "", "",
                "true", "claims", "s3cret", "false", "getMargin", url + "?wsdl");
            assertTrue(reply.contains("<claimNo>CLM-8</claimNo>"), reply);
            // No credentials are returned for another host, so the client left no default
            // authenticator that answers every request.
            assertNull(Authenticator.requestPasswordAuthentication("other.example", null, 80, "http", "ws", "basic"));
        } finally {
            guarded.stop(0);
        }
    }

    @Test
    @SuppressWarnings("deprecation")
    void httpCredentialsStayUnsentWhenHttpAuthenticationIsOff() {
        String url = "http://localhost:" + soap.port() + "/soap/MarginService";
        try {
            // Here HTTP authentication is false. The reply is not checked, only that the default
            // authenticator hands out nothing for this host.
            new NGWebServiceClient(false).executews_proxy_http(CLAIM, url, "true", "127.0.0.1", "1", "p", "p",
                "false", "claims", "s3cret", "false", "getMargin");
            assertNull(Authenticator.requestPasswordAuthentication("localhost", null, soap.port(), "http", "ws", "basic"));
        } finally {
            // Resetting the default authenticator stops any authenticator this call installed from
            // affecting later tests.
            Authenticator.setDefault(null);
        }
    }
}
