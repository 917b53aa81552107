/*
 * Stand-in for the integration service of the claims handlers (006 CommonUtils.connectToSocket:
 * one request and one reply per connection, each framed as a 9-digit zero-padded length, counting
 * the UTF-8 bytes, then the UTF-8 JSON text, as 009's listener frames them). Listens on 127.0.0.1 only.
 *
 * Requests {"option":X,"request":{...}} (the core-system calls; no code in the tree serves them)
 * are answered here from what the request carried and from what earlier calls and the test put in:
 * policies (putPolicy) are what SearchPolicy finds, the claim numbers GenerateClaim issues are what
 * FetchClaimHistory, GenerateLPO, CreateRecovery and CreateSettlement find, the settlement documents
 * CreateSettlement issues are what PaymentStatus and ReverseClaim find, reserves (putReserve) and
 * documents (putDocuments) are what FetchReserve and FetchDocumentOnBase return. CreateReserve,
 * CreateSalvage and ToAdnicPortal are acknowledged (the first only for a claim it holds).
 * Requests {"Option":X} are relayed frame for frame to the integration listener (009 Executor with
 * 010's ListenerWorker) on the port given to relayTo, whose own code answers them.
 *
 * Start: java standin.integration.IntegrationStandIn [PORT (default 1331)] [LISTENER_PORT] [RECORDS_FILE]
 * (runs until killed, printing each request and reply; the argument that is not a number names the
 * records file). The records file (JSON, e.g. standin/integration/records.json) gives the starting
 * records: "policies" (as putPolicy), "claims" the core already holds (CLAIM_NO, POLICY_NO, ... as
 * FetchClaimHistory returns them), "reserves" (claim number -> lines, as putReserve) and "documents"
 * (policy id -> [name 1, base64 1, name 2, base64 2], as putDocuments).
 */
package standin.integration;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class IntegrationStandIn {
    private ServerSocket server;
    private Thread acceptor;
    /** Prints each request and its reply (when started by hand). */
    boolean verbose;
    private int listenerPort = -1;
    private int counter = 0;

    final List<JSONObject> policies = new ArrayList<>();
    /** Claims issued by GenerateClaim, by claim number. */
    public final Map<String, JSONObject> claims = new LinkedHashMap<>();
    /** Settlement documents issued by CreateSettlement (document number → claim number). */
    public final Map<String, String> documents = new LinkedHashMap<>();
    public final Map<String, String> lpos = new LinkedHashMap<>();
    public final Map<String, String> parties = new LinkedHashMap<>();
    /** The last request of each option, as received. */
    public final Map<String, JSONObject> requests = new LinkedHashMap<>();
    final Map<String, JSONArray> reserves = new LinkedHashMap<>();
    final Map<String, String[]> policyDocuments = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        IntegrationStandIn s = new IntegrationStandIn();
        s.verbose = true;
        List<Integer> ports = new ArrayList<>();
        for (String arg : args) {
            if (arg.matches("\\d+")) {
                ports.add(Integer.parseInt(arg));
            } else {
                try (Reader in = Files.newBufferedReader(Path.of(arg))) {
                    s.load(in);
                }
            }
        }
        if (ports.size() > 1) s.relayTo(ports.get(1));
        System.out.println("integration stand-in on port " + s.listen(ports.isEmpty() ? 1331 : ports.get(0)));
        s.acceptor.join();
    }

    /** Puts in the records of a records file (see above). */
    @SuppressWarnings("unchecked")
    public synchronized void load(Reader in) throws IOException, ParseException {
        JSONObject records = (JSONObject) new JSONParser().parse(in);
        for (Object policy : (JSONArray) records.getOrDefault("policies", new JSONArray())) putPolicy((JSONObject) policy);
        for (Object claim : (JSONArray) records.getOrDefault("claims", new JSONArray())) {
            claims.put(String.valueOf(((JSONObject) claim).get("CLAIM_NO")), (JSONObject) claim);
        }
        for (Map.Entry<String, JSONArray> lines : ((Map<String, JSONArray>) records.getOrDefault("reserves", new JSONObject())).entrySet()) {
            for (Object line : lines.getValue()) putReserve(lines.getKey(), (JSONObject) line);
        }
        for (Map.Entry<String, List<String>> docs : ((Map<String, List<String>>) records.getOrDefault("documents", new JSONObject())).entrySet()) {
            List<String> d = docs.getValue();
            putDocuments(docs.getKey(), d.get(0), d.get(1), d.get(2), d.get(3));
        }
    }

    /** A policy as the core returns it (POLICY_ID, POLICY_NO, ..., NG_POLICY_VEHICLE_DETAILS_DATA_LIST ...). */
    public synchronized void putPolicy(JSONObject policy) { policies.add(policy); }

    /** One CLAIM_RESERVE_DETAIL_RESPONSE line (OUT_CLM_OUT, DAMAGE_TYPE, ...) of a claim. */
    @SuppressWarnings("unchecked")
    public synchronized void putReserve(String claimNo, JSONObject line) {
        line.put("CLAIM_NO", claimNo);
        reserves.computeIfAbsent(claimNo, k -> new JSONArray()).add(line);
    }

    /** The two documents held for a policy: names and base64 contents. */
    public synchronized void putDocuments(String policySeq, String name1, String base64One, String name2, String base64Two) {
        policyDocuments.put(policySeq, new String[] {name1, base64One, name2, base64Two});
    }

    /** Port of the integration listener that serves the {"Option":...} requests. */
    public void relayTo(int port) { listenerPort = port; }

    /** Listens on port (0 = any free port); returns the bound port. */
    public int listen(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread w = new Thread(() -> talk(socket));
                    w.setDaemon(true);
                    w.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "integration-standin");
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    public void close() throws IOException { if (server != null) server.close(); }

    private void talk(Socket socket) {
        try (Socket s = socket) {
            String request = read(s.getInputStream());
            String reply;
            if (isOptionForm(request)) reply = relay(request);
            else reply = answer(request);
            write(s.getOutputStream(), reply);
            if (verbose) System.out.println("request: " + request + "\nreply: " + reply);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isOptionForm(String request) {
        try {
            return ((JSONObject) new JSONParser().parse(request)).containsKey("Option");
        } catch (Exception e) {
            return false;
        }
    }

    /** One frame: 9 digits giving the length of the UTF-8 text in bytes, then the text. */
    static String read(InputStream in) throws IOException {
        byte[] head = readFully(in, 9);
        return new String(readFully(in, Integer.parseInt(new String(head, StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] buf = in.readNBytes(length);
        if (buf.length < length) throw new IOException("connection closed inside a frame");
        return buf;
    }

    static void write(OutputStream out, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        out.write(String.format("%09d", body.length).getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private String relay(String request) throws IOException {
        if (listenerPort < 0) return failure("No integration listener configured for Option requests");
        try (Socket l = new Socket(InetAddress.getLoopbackAddress(), listenerPort)) {
            write(l.getOutputStream(), request);
            return read(l.getInputStream());
        }
    }

    @SuppressWarnings("unchecked")
    synchronized String answer(String text) {
        long start = System.currentTimeMillis();
        JSONObject call;
        try {
            call = (JSONObject) new JSONParser().parse(text);
        } catch (Exception e) {
            return failure("Request is not JSON");
        }
        String option = String.valueOf(call.get("option"));
        JSONObject req = call.get("request") instanceof JSONObject ? (JSONObject) call.get("request") : call;
        requests.put(option, call);
        JSONObject reply = new JSONObject();
        reply.put("status", "true");
        switch (option) {
            case "SearchPolicy": reply.put("NG_POLICY_DETAILS_DATA_RESPONSE", searchPolicy(req)); break;
            case "GenerateClaim": reply.put("NG_GENERATE_CLAIM_DATA_RESPONSE", generateClaim(req)); break;
            case "FetchClaimHistory": reply.put("NG_FETCH_CLAIM_HISTORY_DATA_RESPONSE", claimHistory(req)); break;
            case "FetchReserve": reply.put("NG_FETCH_CLAIM_RESERVE_DATA_RESPONSE", fetchReserve(req)); break;
            case "FetchDocumentOnBase": reply.put("NG_FETCH_DOCUMENT_DATA_RESPONSE", fetchDocuments(req)); break;
            case "GenerateLPO": reply.put("NG_GENERATE_CLAIM_LPO_DATA_RESPONSE", generateLpo(req)); break;
            case "CreateSettlement": reply.put("NG_GENERATE_MOT_CREATE_CML_STL_DATA_RESPONSE", createSettlement(req)); break;
            case "PaymentStatus": reply.put("NG_DOCUMENT_DETAILS_DATA_RESPONSE", paymentStatus(req)); break;
            case "CreateRecovery": reply.put("NG_GENERATE_MOT_CLAIMS_RECOVERY_DATA_RESPONSE", createRecovery(req)); break;
            case "ReverseClaim": reply.put("NG_REVERSE_CLAIM_TRANSACTION_RESPONSE", reverseClaim(req)); break;
            case "CreateReserve":
                if (!claims.containsKey(claimOf(req))) return failure("Claim not found");
                break;
            case "CreateSalvage":
            case "ToAdnicPortal": reply.put("TXN_ID", next("TXN")); break;
            case "createParty": {
                String id = next("PTY");
                parties.put(id, String.valueOf(req.get("partyName")));
                reply.put("data", "\"" + id + "\"");
                break;
            }
            default: return failure("Unknown option " + option);
        }
        reply.put("timeTaken", System.currentTimeMillis() - start);
        return reply.toJSONString();
    }

    private String next(String prefix) { return prefix + String.format("%08d", ++counter); }

    @SuppressWarnings("unchecked")
    private static String failure(String message) {
        JSONObject o = new JSONObject();
        o.put("status", "false");
        o.put("timeTaken", 0);
        o.put("error", message);
        return o.toJSONString();
    }

    @SuppressWarnings("unchecked")
    private static JSONObject result(String error) {
        JSONObject o = new JSONObject();
        o.put("IS_ERROR", error == null ? "false" : "true");
        o.put("ERROR_MESAGE", error == null ? "" : error);
        return o;
    }

    @SuppressWarnings("unchecked")
    private static JSONObject list(String listKey, String dataKey, JSONArray rows) {
        JSONObject data = new JSONObject();
        data.put(dataKey, rows.isEmpty() ? "" : rows);
        JSONObject o = new JSONObject();
        o.put(listKey, data);
        return o;
    }

    /** Policies holding every searched value (besides the date of loss) under the same key, at any depth. */
    private JSONObject searchPolicy(JSONObject req) {
        JSONArray found = new JSONArray();
        for (JSONObject policy : policies) {
            boolean all = true;
            for (Object key : req.keySet()) {
                if (!"DATE_OF_LOSS".equals(key) && !holds(policy, (String) key, String.valueOf(req.get(key)))) all = false;
            }
            if (all) found.add(policy);
        }
        JSONObject data = new JSONObject();
        data.put("NG_POLICY_DETAILS_DATA", found);
        JSONObject o = new JSONObject();
        o.put("NG_POLICY_DETAILS_DATA_LIST", found.isEmpty() ? "" : data);
        return o;
    }

    private static boolean holds(Object node, String key, String value) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            if (o.containsKey(key) && value.equalsIgnoreCase(String.valueOf(o.get(key)))) return true;
            for (Object v : o.values()) if (holds(v, key, value)) return true;
        } else if (node instanceof JSONArray) {
            for (Object v : (JSONArray) node) if (holds(v, key, value)) return true;
        }
        return false;
    }

    private JSONObject policyBySeq(Object seq) {
        for (JSONObject p : policies) if (String.valueOf(p.get("POLICY_ID")).equals(String.valueOf(seq))) return p;
        return null;
    }

    private JSONObject generateClaim(JSONObject req) {
        JSONObject details = (JSONObject) req.get("ClaimDetails");
        if (details == null || details.get("PolicySeqNumber") == null) return result("Claim details without policy");
        String known = String.valueOf(details.get("ClaimNumber"));
        JSONObject claim = claims.get(known);
        if (claim == null) {
            claim = new JSONObject();
            claim.put("CLAIM_NO", next("CLM"));
            claim.put("CLAIM_REF_NO", next("REF"));
            JSONObject policy = policyBySeq(details.get("PolicySeqNumber"));
            claim.put("POLICY_NO", policy == null ? null : policy.get("POLICY_NO"));
            claim.put("CASENOTIFIEDBY", details.get("RequestNotifiedBy"));
            claim.put("DATE_OF_INTIMATION", details.get("IntimationReceivedDate"));
            claim.put("CAUSEOFLOSS", details.get("CauseOfLoss"));
            claim.put("DATE_OF_LOSS", details.get("DateofLoss"));
            claim.put("TIME_OF_LOSS", details.get("TimeofLoss"));
            claim.put("ACCIDENT_LOCATON", details.get("Cityloss"));
            claim.put("RESPONSIBILITY", details.get("Responsibility"));
            claim.put("CLAIMANT_IS_INSURED", details.get("ClaimantisInsured"));
            claim.put("THIRD_PARTY_INSURANCE_RECOVERY", details.get("Recovery"));
            claims.put((String) claim.get("CLAIM_NO"), claim);
        }
        JSONObject o = result(null);
        o.put("OUT_CLAIM_NO", claim.get("CLAIM_NO"));
        o.put("OUT_CLAIM_REF_NO", claim.get("CLAIM_REF_NO"));
        o.put("TXN_ID", next("TXN"));
        return o;
    }

    private JSONObject claimHistory(JSONObject req) {
        JSONArray found = new JSONArray();
        for (JSONObject claim : claims.values()) {
            if (String.valueOf(claim.get("POLICY_NO")).equalsIgnoreCase(String.valueOf(req.get("POLICY_NO")))) found.add(claim);
        }
        return list("NG_FETCH_CLAIM_HISTORY_LIST", "NG_FETCH_CLAIM_HISTORY_DATA", found);
    }

    private JSONObject fetchReserve(JSONObject req) {
        JSONArray lines = reserves.get(String.valueOf(req.get("CLAIM_NO")));
        if (lines == null) return result("Claim not found");
        JSONObject o = result(null);
        o.putAll(list("CLAIM_RESERVE_DETAIL_RESPONSE_LIST", "CLAIM_RESERVE_DETAIL_RESPONSE", lines));
        return o;
    }

    private JSONObject fetchDocuments(JSONObject req) {
        String[] docs = policyDocuments.get(String.valueOf(req.get("POLICY_SEQ_NUMBER")));
        if (docs == null) return result("No documents for the policy");
        JSONObject o = result(null);
        o.put("OUT_DOC_TYPE_NAME_1", docs[0]);
        o.put("OUT_DOC_TYPE_BASE64_1", docs[1]);
        o.put("OUT_DOC_TYPE_NAME_2", docs[2]);
        o.put("OUT_DOC_TYPE_BASE64_2", docs[3]);
        return o;
    }

    private static String claimOf(JSONObject req) {
        Object no = req.containsKey("ClaimNumber") ? req.get("ClaimNumber") : req.get("ClaimNo");
        return String.valueOf(no);
    }

    private JSONObject generateLpo(JSONObject req) {
        JSONObject o;
        if ("REVERSE".equals(req.get("ActionType"))) {
            String lpo = String.valueOf(req.get("LPONumber"));
            o = lpos.remove(lpo) == null ? result("LPO not found") : result(null);
            if (!o.get("IS_ERROR").equals("true")) o.put("LPO_NUMBER", lpo);
        } else if (!claims.containsKey(claimOf(req))) {
            o = result("Claim not found");
        } else {
            String lpo = next("LPO");
            lpos.put(lpo, claimOf(req));
            o = result(null);
            o.put("LPO_NUMBER", lpo);
        }
        o.put("TXN_ID", next("TXN"));
        return o;
    }

    private JSONObject createSettlement(JSONObject req) {
        String claim = claimOf(req);
        JSONObject o = result(claims.containsKey(claim) ? null : "Claim not found");
        o.put("TXN_ID", next("TXN"));
        if (!claims.containsKey(claim)) return o;
        String doc = next("DOC");
        documents.put(doc, claim);
        if (req.containsKey("ExpensesDetails")) {
            JSONObject line = new JSONObject();
            line.put("OUT_EXPENSE_DOC_NO", doc);
            JSONArray lines = new JSONArray();
            lines.add(line);
            o.putAll(list("EXPENSE_DETAIL_RESPONSE_LIST", "EXPENSE_DETAIL_RESPONSE", lines));
        }
        if (req.containsKey("Deductable")) o.put("OUT_DED_DOC_NO", doc);
        if (req.containsKey("SalvageRealizedDetails")) o.put("OUT_SALVAGE_DOC_NO", doc);
        if (req.containsKey("RecoverableSettlement")) o.put("OUT_REC_DOC_NO", doc);
        return o;
    }

    private JSONObject paymentStatus(JSONObject req) {
        String doc = String.valueOf(req.get("DOCUMENT_NO"));
        String claim = documents.get(doc);
        if (claim == null) return result("Document not found");
        JSONObject line = new JSONObject();
        line.put("DOC_REF", doc);
        line.put("CLAIM_DISPLAY_TEXT", claim);
        line.put("POLICY_NO", claims.get(claim).get("POLICY_NO"));
        line.put("DATE_OF_LOSS", claims.get(claim).get("DATE_OF_LOSS"));
        line.put("PAYMENT_REF_NO", next("PAY"));
        JSONArray lines = new JSONArray();
        lines.add(line);
        JSONObject o = result(null);
        o.putAll(list("NG_DOCUMENT_DETAILS_DATA_LIST", "NG_DOCUMENT_DETAILS_DATA", lines));
        return o;
    }

    private JSONObject createRecovery(JSONObject req) {
        if (!claims.containsKey(claimOf(req))) return result("Claim not found");
        JSONObject o = result(null);
        o.put("OUT_RECOVERY_REF_NO", next("REC"));
        return o;
    }

    private JSONObject reverseClaim(JSONObject req) {
        return documents.remove(String.valueOf(req.get("DOCUMENT_NO"))) == null ? result("Document not found") : result(null);
    }
}
