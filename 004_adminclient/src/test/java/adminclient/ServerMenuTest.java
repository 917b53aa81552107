/*
 * Drives the client's Server and Help menu actions against the JTS, SMS and LISTENER admin ports
 * that a StandInServer opens, checking the results in the frame's service table, its hashtable of
 * live connections and the Admin.xml that Client.adminXml returns. The tests share one MainFrame
 * and run in the @Order sequence, and each relies on what the earlier ones left. Registration
 * comes first, then connecting, forced connecting and start/stop. Managing a server, changing the
 * password, help configuration and a cancelled disconnect follow. Dialogs are answered by Client
 * helpers arranged before the action that opens them, and Client.answered then confirms that the
 * dialog really appeared.
 */
package adminclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;

import Jdts.Parser.XMLParser;
import standin.StandInServer;

/** The Server and Help menu jobs of the client, against the stand-in's JTS, SMS and Listener admin ports. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServerMenuTest {
    StandInServer server;
    short jts, sms, listener;
    MainFrame frame;

    @BeforeAll
    void start() throws Exception {
        // Client.freshFiles runs before the frame starts, so the client reads its starting files
        // rather than those a previous test class left behind.
        Client.freshFiles();
        server = new StandInServer();
        jts = Client.listen(server, "JTS");
        sms = Client.listen(server, "SMS");
        listener = Client.listen(server, "LISTENER");
        frame = Client.start();
    }

    @AfterAll
    void stop() throws Exception {
        server.close();
    }

    /** Registers through the Register dialog as the Server menu opens it. */
    void register(String type, String portOrIni) {
        Client.answer(Register.class, r -> {
            r.combo.setSelectedItem(type);
            r.IPAddress.setText(Client.HOST);
            // The dialog shows either a port field or an ini-path field depending on the type
            // chosen, so the value goes into whichever of the two is visible; ALARM MAILER takes
            // the ini path here.
            if (r.Port.isShowing()) r.Port.setText(portOrIni);
            else r.TxtIniPath.setText(portOrIni);
            r.ok.doClick();
        });
        // The dialog answer is queued before the menu event fires, so the Register dialog is
        // filled and confirmed as soon as it opens.
        frame.actionPerformed(new ActionEvent(frame.miRegister, 0, ""));
    }

    /**
     * Finds the first service-table row whose type column equals type and whose location column
     * starts with location, returning -1 when no row matches.
     */
    int row(String type, String location) {
        Vector rows = frame.ServiceModel.getDataVector();
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.elementAt(i);
            if (row.elementAt(0).equals(type) && ((String) row.elementAt(1)).startsWith(location)) return i;
        }
        return -1;
    }

    String status(String type, short port) {
        return (String) frame.ServiceModel.getValueAt(row(type, Client.HOST + " : " + port), 2);
    }

    @Test
    @Order(1)
    void registerAndUnregister() throws Exception {
        // The ALARM MAILER entry is registered with this file's absolute path, so the file is
        // created first; createNewFile simply returns false when it already exists.
        File ini = new File("alarm.ini");
        ini.createNewFile();
        register("JTS", "" + jts);
        register("SMS", "" + sms);
        register("LISTENER", "" + listener);
        register("ALARM MAILER", ini.getAbsolutePath());
        String xml = Client.adminXml();
        // A registered port server is written with Flag 00, while the ALARM MAILER entry carries
        // an IniPath element in place of a Port.
        assertTrue(xml.contains("<Server><Type>JTS</Type><IPAddress>127.0.0.1</IPAddress><Port>" + jts + "</Port><Flag>00</Flag></Server>"), xml);
        assertTrue(xml.contains("<Type>LISTENER</Type><IPAddress>127.0.0.1</IPAddress><Port>" + listener + "</Port>"), xml);
        assertTrue(xml.contains("<Type>ALARM MAILER</Type><IPAddress>127.0.0.1</IPAddress><IniPath>" + ini.getAbsolutePath() + "</IniPath>"), xml);

        // Unregister acts on the selected table row, so the ALARM MAILER row is selected before
        // the menu event is sent, and the yes answer covers its confirmation.
        int alarm = row("ALARM MAILER", Client.HOST);
        frame.MainTable.setRowSelectionInterval(alarm, alarm);
        Thread confirm = Client.yes();
        frame.actionPerformed(new ActionEvent(frame.miUnregister, 0, ""));
        assertTrue(Client.answered(confirm));
        assertFalse(Client.adminXml().contains("ALARM MAILER"));
        assertTrue(Client.adminXml().contains("<Type>SMS</Type>"));
    }

    @Test
    @Order(2)
    void sameServerTwiceIsRefused() throws Exception {
        // Registering a server that is already registered brings up a dialog, which this thread
        // answers, instead of adding a second entry.
        Thread error = Client.yes();
        register("JTS", "" + jts);
        assertTrue(Client.answered(error));
        // Splitting with limit -1 keeps trailing empty strings, so the part count minus one is the
        // number of matches even when one ends the text; "a<Type>JTS</Type>b" gives 2 parts, so 1
        // entry.
        assertEquals(1, Client.adminXml().split("<Type>JTS</Type>", -1).length - 1);
    }

    @Test
    @Order(3)
    void connectAndDisconnect() throws Exception {
        assertTrue(frame.connectJTS(Client.HOST, jts));
        assertEquals("Started", status("JTS", jts));
        // A live connection is kept under a key of the form type#host#port, and disconnecting
        // removes it.
        assertTrue(frame.hashtable.containsKey("JTS#127.0.0.1#" + jts));
        assertTrue(frame.connectSMS(Client.HOST, sms));
        assertEquals("Started", status("SMS", sms));
        assertTrue(frame.connectListener(Client.HOST, listener));
        assertEquals("Started", status("LISTENER", listener));

        frame.disconnectServer("JTS", Client.HOST, jts);
        assertEquals("Disconnected", status("JTS", jts));
        assertFalse(frame.hashtable.containsKey("JTS#127.0.0.1#" + jts));
    }

    @Test
    @Order(4)
    void forcedConnectWhenAnotherAdminIsConnected() throws Exception {
        // A separate ConnProperty logs in to the JTS without forcing, so the frame's next connect
        // finds another admin already connected.
        ConnProperty other = new ConnProperty(false, null);
        String reply = other.Connect(Client.HOST, jts, "JTS", "<ForcefulLogin>N</ForcefulLogin>");
        assertTrue(reply.contains("<Status>0</Status>"), reply);
        // connecting again on the live connection keeps it
        reply = other.Connect(Client.HOST, jts, "JTS", "<ForcefulLogin>N</ForcefulLogin>");
        assertTrue(reply.contains("<Status>0</Status>"), reply);
        // The frame's connect needs a confirmation to log in forcefully over the other admin,
        // which the queued yes gives.
        Thread confirm = Client.yes();
        assertTrue(frame.connectJTS(Client.HOST, jts));
        assertTrue(Client.answered(confirm));
        assertEquals("Started", status("JTS", jts));

        // Opening a listener and closing it at once yields a port that nothing listens on, so the
        // connect there reports false.
        StandInServer gone = new StandInServer();
        short closed = Client.listen(gone, "JTS");
        gone.close();
        assertFalse(frame.connectJTS(Client.HOST, closed));

        // a server whose listen queue is full answers after the timeout: the late socket is closed, not kept
        try (ServerSocket busy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            List<Socket> queued = new ArrayList<>();
            try {
                while (true) {
                    // The socket is added before it connects, so the one whose connect timed out
                    // is also in the list, and the list is one larger than the number of queued
                    // connections.
                    queued.add(new Socket());
                    queued.get(queued.size() - 1).connect(busy.getLocalSocketAddress(), 200);
                }
            } catch (SocketTimeoutException full) {
                // the queue is full
            }
            long timeout = ServiceTableModel.SocketTimeoutCon;
            // The connect timeout is shortened to 300 ms so ConnectToServer gives up with
            // AdminException while the queue is still full, and the old value is put back after.
            ServiceTableModel.SocketTimeoutCon = 300;
            XMLParser where = new XMLParser("<IP>127.0.0.1</IP><port>" + busy.getLocalPort() + "</port>");
            assertThrows(AdminException.class, () -> MakeConnection.ConnectToServer(new ServerAdmin(), where));
            ServiceTableModel.SocketTimeoutCon = timeout;
            Socket late = null;
            // With three queued connections the list holds four sockets, so four accepts return
            // the three queued ones and then the socket ConnectToServer opened late.
            for (int i = 0; i < queued.size(); i++) late = busy.accept(); // the queued ones, then the late one
            // Reading -1 shows that the client closed its late socket; the read timeout makes the
            // read end with an exception if the socket were kept open instead.
            late.setSoTimeout(3000);
            assertEquals(-1, late.getInputStream().read());
            for (Socket s : queued) s.close();
        }
    }

    @Test
    @Order(5)
    void startAndStop() throws Exception {
        assertTrue(frame.StopSMS(Client.HOST, sms));
        assertEquals("Stopped", status("SMS", sms));
        assertTrue(frame.StartSMS(Client.HOST, sms));
        assertEquals("Started", status("SMS", sms));
        assertTrue(frame.StopListener(Client.HOST, listener));
        assertEquals("Stopped", status("LISTENER", listener));
        assertTrue(frame.StartListener(Client.HOST, listener));
        assertEquals("Started", status("LISTENER", listener));

        // users are logged in: the JTS asks first, the client confirms and stops it forcefully
        server.store.login("supervisor", "supervisor123");
        Thread confirm = Client.yes();
        assertTrue(frame.StopJTS(Client.HOST, jts));
        assertTrue(Client.answered(confirm));
        assertEquals("Stopped", status("JTS", jts));
        assertTrue(frame.StartJTS(Client.HOST, jts));
        assertEquals("Started", status("JTS", jts));
    }

    @Test
    @Order(6)
    void manageAndUnmanage() {
        int jtsRow = row("JTS", Client.HOST + " : " + jts);
        frame.MainTable.setRowSelectionInterval(jtsRow, jtsRow);
        frame.btn_ManageActionPerformed();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) frame.MainTree.getModel().getRoot();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(0);
        assertEquals("JTS (127.0.0.1 : " + jts + ")", node.toString());
        assertEquals(2, node.getChildCount());

        // Selecting the server node in the tree is what shows the JTS panel.
        frame.MainTree.setSelectionPath(new TreePath(node.getPath()));
        assertNotNull(frame.mainJTSpanel);
        assertTrue(frame.mainJTSpanel.isShowing());

        frame.UnmanageNode();
        assertEquals(0, root.getChildCount());
    }

    @Test
    @Order(7)
    void changePassword() throws Exception {
        // The arguments are user, new password and old password: a wrong old password is refused
        // with AdminException, and the second call sets "secret" in place of "admin", as the two
        // logins then show.
        assertThrows(AdminException.class, () -> frame.ServiceModel.changePassword("System", "secret", "not-the-old-one"));
        frame.ServiceModel.changePassword("System", "secret", "admin");
        assertFalse(Client.adminXml().contains("<Password>BUJABnc=</Password>"));
        ValidateUser login = new ValidateUser(frame, "Login", false);
        assertFalse(login.login("System", "admin"));
        assertTrue(login.login("System", "secret"));
    }

    @Test
    @Order(8)
    void configureHelpThenHelpTopicsAndAbout() throws Exception {
        // The two dialogs open one after the other, so the help-file answer is queued only from
        // inside the browser-path answer.
        Client.answer(AdminOptionPane.class, browser -> {
            ((JTextField) find(browser, JTextField.class)).setText("/usr/bin/touch");
            Client.firstButton(browser).doClick();
            Client.answer(AdminOptionPane.class, help -> {
                ((JTextField) find(help, JTextField.class)).setText("help-opened");
                Client.firstButton(help).doClick();
            });
        });
        frame.actionPerformed(new ActionEvent(frame.miConfigureHelp, 0, ""));
        // With the touch command as the browser and "help-opened" as the help file, opening help
        // topics creates a file with that name, which the test then waits for.
        assertTrue(Client.adminXml().contains("<BrowserPath>/usr/bin/touch</BrowserPath><HelpFileName>help-opened</HelpFileName>"), Client.adminXml());

        frame.actionPerformed(new ActionEvent(frame.miHelpTopics, 0, ""));
        File opened = new File("help-opened");
        // Polls up to 100 times at 50 ms, about five seconds, because the browser command runs
        // apart from the menu action.
        for (int i = 0; i < 100 && !opened.exists(); i++) Thread.sleep(50);
        assertTrue(opened.exists());

        AtomicBoolean shown = new AtomicBoolean();
        // The About dialog is hidden from within the answer, so the action returns and the flag
        // shows that the dialog was opened.
        Client.answer(AboutDialog.class, about -> {
            shown.set(true);
            about.setVisible(false);
        });
        frame.actionPerformed(new ActionEvent(frame.miAbout, 0, ""));
        assertTrue(shown.get());
    }

    @Test
    @Order(9)
    void closingTheConfirmDisconnectsNothing() throws Exception {
        assertEquals("Started", status("LISTENER", listener));
        int listenerRow = row("LISTENER", Client.HOST + " : " + listener);
        frame.MainTable.setRowSelectionInterval(listenerRow, listenerRow);
        Thread yes = Client.yes();
        frame.disconnectActionPerformed();
        assertTrue(Client.answered(yes));
        assertEquals("Disconnected", status("LISTENER", listener));

        assertTrue(frame.connectListener(Client.HOST, listener));
        frame.MainTable.setRowSelectionInterval(listenerRow, listenerRow);
        // Closing the confirmation window is taken as not confirming, so the listener stays
        // connected and keeps its hashtable entry.
        Thread closed = Client.answer(AdminOptionPane.class, d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        frame.disconnectActionPerformed();
        assertTrue(Client.answered(closed));
        assertEquals("Started", status("LISTENER", listener));
        assertTrue(frame.hashtable.containsKey("LISTENER#127.0.0.1#" + listener));
    }

    /**
     * Searches depth first in component order and returns the first component of the given type,
     * or null when none is found.
     */
    static java.awt.Component find(java.awt.Container c, Class<?> type) {
        for (java.awt.Component child : c.getComponents()) {
            if (type.isInstance(child)) return child;
            if (child instanceof java.awt.Container) {
                java.awt.Component found = find((java.awt.Container) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
