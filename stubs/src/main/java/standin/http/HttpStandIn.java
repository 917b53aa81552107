/*
 * Stand-in for the web-service hosts the SOAP and REST clients call (the fraud-rules SOAP service,
 * other SOAP 1.1/1.2 services and the REST services; none can be had here). One JDK HttpServer on
 * 127.0.0.1: SOAP requests under /soap (SoapEndpoint), REST requests under /rest (RestEndpoint).
 *
 * Start: java standin.http.HttpStandIn [PORT]   (no port or 0: any free port)
 */
package standin.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

public class HttpStandIn {
    private final HttpServer server;

    /** Starts listening on 127.0.0.1:port (0 = any free port). */
    public HttpStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/soap", new SoapEndpoint());
        server.createContext("/rest", new RestEndpoint());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        HttpStandIn s = new HttpStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("SOAP at http://127.0.0.1:" + s.port() + "/soap/..., REST at http://127.0.0.1:" + s.port() + "/rest/...");
    }
}
