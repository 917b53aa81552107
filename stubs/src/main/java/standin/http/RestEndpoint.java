/*
 * Stand-in for a REST service (the hosts 009 RESTClient posts to). It answers every request with
 * 200 and a plain-text account of what it received: the request line, the headers (sorted), a
 * blank line, then the body.
 */
package standin.http;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

public class RestEndpoint implements HttpHandler {
    @Override
    public void handle(HttpExchange ex) throws IOException {
        StringBuilder sb = new StringBuilder(ex.getRequestMethod()).append(' ').append(ex.getRequestURI()).append('\n');
        for (Map.Entry<String, List<String>> h : new TreeMap<>(ex.getRequestHeaders()).entrySet()) {
            for (String v : h.getValue()) {
                sb.append(h.getKey()).append(": ").append(v).append('\n');
            }
        }
        sb.append('\n').append(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] reply = sb.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }
}
