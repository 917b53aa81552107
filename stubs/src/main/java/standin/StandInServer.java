/*
 * Stand-in for the document/workflow server and its admin ports (a whole host program that cannot
 * be had here). It speaks the client library's framing: a 4-byte big-endian length, then that many
 * bytes of ISO-8859-1 XML, many request/reply pairs per connection. Each request is handed to the
 * areas in turn (document, image-server, workflow, admin calls) until one serves it; the state lives
 * in memory in one Store. Listens on 127.0.0.1 only.
 *
 * Start: java standin.StandInServer PORT [JTS=PORT] [SMS=PORT] [LISTENER=PORT] [RECORDS=FILE]
 * (FILE: starting records, as Store.load reads them).
 */
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class StandInServer {
    public static final String ENCODING = "ISO-8859-1";

    public final Store store = new Store();
    private final List<Area> areas = new ArrayList<>();
    private final List<ServerSocket> sockets = new ArrayList<>();

    public StandInServer() {
        // The workflow area comes first: besides WM*/WF* it serves only NGOChangeUserPassword (a
        // user who is not logged in, which the document area would refuse).
        areas.add(new WorkitemArea());
        areas.add(new WorkflowArea());
        areas.add(new ChildWorkItemArea());
        areas.add(new DmsArea());
        areas.add(new DocumentArea());
        areas.add(new ImageArea());
        areas.add(new SmsListenerArea(areas));
        areas.add(new JtsPanelArea(areas));
        areas.add(new AdminArea());
        areas.add(new QueryArea());
    }

    /** Listens on port (0 = any free port) for the given admin role (null: the Option port); returns the port. */
    public int listen(int port, String role) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        sockets.add(server);
        if (role == null && store.port == 0) store.port = server.getLocalPort();
        Thread t = new Thread(() -> accept(server, role), "standin-" + (role == null ? "main" : role));
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    public void close() throws IOException {
        for (ServerSocket s : sockets) s.close();
    }

    private void accept(ServerSocket server, String role) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                socket.setTcpNoDelay(true);
                Thread t = new Thread(() -> talk(socket, role));
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void talk(Socket socket, String role) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int length;
                try {
                    length = in.readInt();
                } catch (EOFException e) {
                    return;
                }
                byte[] data = new byte[length];
                in.readFully(data);
                byte[] reply = handle(new String(data, ENCODING), role).getBytes(ENCODING);
                out.writeInt(reply.length);
                out.write(reply);
                out.flush();
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** Serves one request text and gives the reply text. */
    public String handle(String xml, String role) {
        Call call = new Call(xml, role, store);
        try {
            synchronized (store) {
                for (Area area : areas) {
                    String reply = area.serve(call);
                    if (reply != null) return reply;
                }
            }
            return call.fail(-1000, "Unknown call " + call.option);
        } catch (RuntimeException e) {
            return call.fail(-1000, String.valueOf(e));
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        for (String arg : args)
            if (arg.startsWith("RECORDS=")) server.store.load(Paths.get(arg.substring("RECORDS=".length())));
        System.out.println("StandInServer on 127.0.0.1:" + server.listen(Integer.parseInt(args[0]), null));
        for (int i = 1; i < args.length; i++) {
            String[] roleAndPort = args[i].split("=");
            if (roleAndPort[0].equals("RECORDS")) continue;
            int port = server.listen(Integer.parseInt(roleAndPort[1]), roleAndPort[0]);
            System.out.println(roleAndPort[0] + " admin on 127.0.0.1:" + port);
        }
        Thread.currentThread().join();
    }
}
