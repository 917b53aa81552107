/*
 * Stand-in for the forms engine's XML call broker (the host of 006_garlevel): sends one XML call to
 * the server at ip:port in the client library's framing (4-byte big-endian length, then the
 * ISO-8859-1 XML; the reply the same way) and gives the reply text. Served by standin.StandInServer.
 */
package com.garlevel.iforms.xmlapi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class IFormCallBroker {
    public static final String ENCODING = "ISO-8859-1";

    public static String execute(String xml, String ip, int port) throws IOException {
        try (Socket socket = new Socket(ip, port)) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            byte[] request = xml.getBytes(ENCODING);
            out.writeInt(request.length);
            out.write(request);
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] reply = new byte[in.readInt()];
            in.readFully(reply);
            return new String(reply, ENCODING);
        }
    }
}
