/*
 * Stand-in for the rules (BRMS) service that 006 BrmsService.executeCustomService calls through
 * 007 NGWebServiceClient.ExecuteWs (SOAP 1.2, operation executeRuleset with a marginFieldsobj; the
 * client posts to the endpoint URL; any path is served). JDK HttpServer on 127.0.0.1.
 * The stand-in knows no margin rules of its own: the test puts in a rate per plan code (putRate),
 * and the reply's margin is the request's basicSumAssured times the rate of the request's planCode,
 * divided by 100. A plan without a rate, or a request it cannot read, gets status 500 with a SOAP
 * fault. (standin.http.SoapEndpoint answers the fraud-rules executeRuleset; this one the margin
 * ruleset, on its own server.)
 *
 * Start: java standin.brms.BrmsStandIn [PORT] [PLAN=RATE ...]
 */
package standin.brms;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BrmsStandIn {
    private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

    private final HttpServer server;
    private final Map<String, BigDecimal> rates = new ConcurrentHashMap<>();

    /** Starts listening on 127.0.0.1:port (0 = any free port). */
    public BrmsStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The margin rate, in percent of the basic sum assured, of a plan. */
    public void putRate(String planCode, String percent) {
        rates.put(planCode, new BigDecimal(percent));
    }

    public static void main(String[] args) throws IOException {
        BrmsStandIn s = new BrmsStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        for (int i = 1; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            s.putRate(kv[0], kv[1]);
        }
        System.out.println("rules service at http://127.0.0.1:" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] request = ex.getRequestBody().readAllBytes();
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(request)).getDocumentElement();
            Element fields = (Element) root.getElementsByTagName("marginFieldsobj").item(0);
            if (fields == null) throw new IllegalArgumentException("no marginFieldsobj");
            String plan = text(fields, "planCode");
            BigDecimal rate = rates.get(plan);
            if (rate == null) throw new IllegalArgumentException("no rule for plan " + plan);
            BigDecimal margin = new BigDecimal(text(fields, "basicSumAssured")).multiply(rate)
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            Node op = root.getElementsByTagNameNS("*", "executeRuleset").item(0);
            body = "<ns:executeRulesetResponse xmlns:ns=\"" + (op == null ? "" : op.getNamespaceURI())
                + "\"><return><margin>" + margin.toPlainString() + "</margin></return></ns:executeRulesetResponse>";
        } catch (Exception e) {
            status = 500;
            body = "<soapenv:Fault><soapenv:Code><soapenv:Value>soapenv:Sender</soapenv:Value></soapenv:Code>"
                + "<soapenv:Reason><soapenv:Text xml:lang=\"en\">" + String.valueOf(e.getMessage()).replace("&", "&amp;").replace("<", "&lt;")
                + "</soapenv:Text></soapenv:Reason></soapenv:Fault>";
        }
        byte[] reply = ("<soapenv:Envelope xmlns:soapenv=\"" + SOAP12 + "\"><soapenv:Body>" + body
            + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
        ex.sendResponseHeaders(status, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String text(Element parent, String tag) {
        Node n = parent.getElementsByTagName(tag).item(0);
        if (n == null) throw new IllegalArgumentException("no " + tag);
        return n.getTextContent().trim();
    }
}
