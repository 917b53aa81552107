/*
 * Stand-in for the SOAP services (the fraud-rules service 009 SOAPClient calls, and any service
 * called through 007 NGWebServiceClient.ExecuteWs). SOAP 1.1 (text/xml) or 1.2
 * (application/soap+xml), answered in the same version, at any path under /soap (the clients post
 * to the endpoint URL).
 * - executeRuleset: the stand-in knows no fraud rules. It answers executeRulesetResponse in the
 *   request's namespace with rule_NN_output = the NN-th field of the request's
 *   fraudindicatorentityobj (NN = 01..14) and topthreefraud = the remaining fields joined by ",".
 * - any other operation X: XResponse in X's namespace holding <action> (the SOAPAction header, else
 *   the action parameter of a SOAP 1.2 Content-Type),
 *   then each child element of X with its text.
 * A request it cannot read gets status 500 with a SOAP fault.
 */
package standin.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

public class SoapEndpoint implements HttpHandler {
    private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        boolean soap12 = type.startsWith("application/soap+xml");
        String action = ex.getRequestHeaders().getFirst("SOAPAction");
        if (action == null) {
            action = param(type, "action");
        }
        byte[] request = ex.getRequestBody().readAllBytes();
        int status = 200;
        String body;
        try {
            Element op = elements(body(parse(request))).get(0);
            body = "executeRuleset".equals(op.getLocalName()) ? fraudReply(op) : echoReply(op, action);
        } catch (Exception e) {
            status = 500;
            String msg = escape(String.valueOf(e.getMessage()));
            body = soap12
                ? "<soapenv:Fault><soapenv:Code><soapenv:Value>soapenv:Sender</soapenv:Value></soapenv:Code>"
                    + "<soapenv:Reason><soapenv:Text xml:lang=\"en\">" + msg + "</soapenv:Text></soapenv:Reason></soapenv:Fault>"
                : "<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>" + msg + "</faultstring></soapenv:Fault>";
        }
        byte[] reply = ("<soapenv:Envelope xmlns:soapenv=\"" + (soap12 ? SOAP12 : SOAP11) + "\"><soapenv:Body>"
            + body + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (soap12 ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
        ex.sendResponseHeaders(status, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String fraudReply(Element op) {
        List<String> values = new ArrayList<>();
        for (Element field : elements(op.getElementsByTagName("fraudindicatorentityobj").item(0))) {
            values.add(field.getTextContent());
        }
        StringBuilder sb = new StringBuilder("<ns:executeRulesetResponse xmlns:ns=\"" + op.getNamespaceURI()
            + "\"><return><fraudindicatorentityobj>");
        for (int i = 1; i <= 14; i++) {
            sb.append(tag(String.format("rule_%02d_output", i), values.get(i - 1)));
        }
        sb.append(tag("topthreefraud", String.join(",", values.subList(14, values.size()))));
        return sb.append("</fraudindicatorentityobj></return></ns:executeRulesetResponse>").toString();
    }

    private static String echoReply(Element op, String action) {
        String name = "ns:" + op.getLocalName() + "Response";
        StringBuilder sb = new StringBuilder("<" + name + " xmlns:ns=\"" + op.getNamespaceURI() + "\">");
        sb.append(tag("action", action));
        for (Element child : elements(op)) {
            sb.append(tag(child.getLocalName(), child.getTextContent()));
        }
        return sb.append("</").append(name).append(">").toString();
    }

    private static Element parse(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
    }

    private static List<Element> elements(Node parent) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /** The Body of the envelope (a Header before it is skipped). */
    private static Element body(Element envelope) {
        for (Element e : elements(envelope)) {
            if ("Body".equals(e.getLocalName())) {
                return e;
            }
        }
        throw new IllegalArgumentException("no SOAP Body");
    }

    private static String param(String contentType, String name) {
        for (String part : contentType.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equalsIgnoreCase(name)) {
                return kv[1].replace("\"", "");
            }
        }
        return null;
    }

    private static String tag(String name, String value) {
        return "<" + name + ">" + escape(String.valueOf(value)) + "</" + name + ">";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
