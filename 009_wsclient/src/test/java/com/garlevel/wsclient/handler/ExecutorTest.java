/*
 * Checks the running listener service over real loopback sockets, and checks Common's frame
 * reading directly. The start-up tests read CommonUtil's static arrays, which the service fills
 * when it loads the config. The request tests look at the start of each reply: status 1 when the
 * connection limit is reached, 2 for an option that is not allowed, and 3 for text that is not
 * JSON.
 */
package com.garlevel.wsclient.handler;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.garlevel.wsclient.ListenerService;
import com.garlevel.wsclient.common.Common;
import com.garlevel.wsclient.util.LoggerUtil;
import com.garlevel.wsclient.util.CommonUtil;

class ExecutorTest {

    /**
     * Shared with WebServiceClientsTest; whichever class runs first starts the service, and later
     * calls return at once.
     */
    @BeforeAll
    static void start() throws Exception {
        ListenerService.start();
    }

    @Test
    void startsOneThreadPerValidListener() {
        // One entry per listener in config order; NoPortListener, the third, is false.
        assertArrayEquals(new boolean[] {true, true, false}, CommonUtil.LISTENERSTATUS);
        // Each listener thread carries its listener's name.
        Set<String> threads = Thread.getAllStackTraces().keySet().stream().map(Thread::getName).collect(Collectors.toSet());
        assertTrue(threads.contains("PolicyListener") && threads.contains("LimitedListener"), threads.toString());
    }

    @Test
    void encryptedPasswordIsDecryptedAtLoadAndPlainTextKept() {
        // Column 10 of a listener's row holds its password: row 0 decrypted from the config, row 1
        // as written.
        assertEquals(ListenerService.PASSWORD, CommonUtil.LISTENERDETAILS[0][10]);
        assertEquals("plain-text", CommonUtil.LISTENERDETAILS[1][10]);
    }

    @Test
    void allowedOptionGetsJsonReplyEvenWithNonAsciiRequest() throws Exception {
        // the extra key is ignored; its two-byte characters must not cut the frame short
        String reply = ListenerService.ask(ListenerService.policyPort, "{\"Option\":\"fetchPolicy\",\"insured\":\"Zoë Ünal\"}");
        // The reply is a JSON array; the insured name checked here is not the one sent in the
        // request.
        assertEquals("JANE SAMPLE PERSON", new JSONArray(reply).getJSONObject(0).getString("Insured Name"));
    }

    @Test
    void optionNotAllowedGetsStatus2() throws Exception {
        String reply = ListenerService.ask(ListenerService.policyPort, "{\"Option\":\"fetchVehicle\"}");
        assertTrue(reply.startsWith("<NGWebServiceClient_Output><Status>2</Status>"), reply);
    }

    @Test
    void partOfAnAllowedOptionGetsStatus2() throws Exception {
        // "fetch" is a prefix of the allowed fetchPolicy yet is refused, so a partial match of an
        // option is not enough.
        String reply = ListenerService.ask(ListenerService.policyPort, "{\"Option\":\"fetch\"}");
        assertTrue(reply.startsWith("<NGWebServiceClient_Output><Status>2</Status>"), reply);
    }

    @Test
    void frameArrivingInPiecesIsReadWhole() {
        String text = "{\"Option\":\"fetchPolicy\",\"customer\":\"Zoë Ünal\"}";
        // The frame is a nine-digit, zero-padded UTF-8 byte count, then the text: 46 characters
        // with two two-byte letters make 48 bytes, so the header is "000000048".
        byte[] frame = (String.format("%09d", text.getBytes(StandardCharsets.UTF_8).length) + text).getBytes(StandardCharsets.UTF_8);
        // at most 3 bytes a read: the header comes in pieces and "ë" is split between two reads
        ByteArrayInputStream pieces = new ByteArrayInputStream(frame) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Caps each bulk read at 3 bytes, so the 9-byte header alone takes three reads.
                return super.read(b, off, Math.min(len, 3));
            }
        };
        assertEquals(text, new Common().readDataFromSocket(new DataInputStream(pieces),
            LoggerUtil.LCLogger, LoggerUtil.LELogger, LoggerUtil.LXLogger));
    }

    @Test
    void badJsonGetsStatus3() throws Exception {
        String reply = ListenerService.ask(ListenerService.policyPort, "Option=fetchPolicy");
        // The error text is the JSON parser's message for input that does not start with '{'.
        assertTrue(reply.startsWith("<NGWebServiceClient_Output><Status>3</Status><Error>A JSONObject text must begin with '{'"), reply);
    }

    @Test
    void connectionOverTheLimitGetsStatus1() throws Exception {
        // The held connection takes LimitedListener's one allowed connection, so the second
        // connection made by ask is over the limit.
        try (Socket held = new Socket(InetAddress.getLoopbackAddress(), ListenerService.limitedPort)) {
            String reply = ListenerService.ask(ListenerService.limitedPort, "{\"Option\":\"fetchPolicy\"}");
            assertTrue(reply.startsWith("<NGWebServiceClient_Output><Status>1</Status>"), reply);
        }
    }
}
