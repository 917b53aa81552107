/*
 * Runs the client in a separate JVM, because exit ends the process, and then checks the child's
 * exit code and the saved Admin.xml. The child registers a JTS on a StandInServer port and
 * connects it. It then queues a Yes answer for the confirming pane and calls exit. Reaching
 * System.exit(3) means the client kept running, so the parent requires exit code 0.
 */
package adminclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Exit saves Admin.xml with each server's state (Flag 11: connected and started). */
class ExitTest {

    @Test
    void exitSavesAdminXml() throws Exception {
        Client.freshFiles();
        Process client = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), ConnectAndExit.class.getName()).inheritIO().start();
        assertTrue(client.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, client.exitValue());
        assertTrue(Client.adminXml().matches(".*<Server><Type>JTS</Type><IPAddress>127.0.0.1</IPAddress><Port>\\d+</Port><Flag>11</Flag></Server>.*"),
                Client.adminXml());
    }

    /** Registers and connects a JTS, then exits the client answering Yes; exits 3 if the client goes on. */
    public static class ConnectAndExit {
        public static void main(String[] args) throws Exception {
            StandInServer server = new StandInServer();
            short port = Client.listen(server, "JTS");
            MainFrame frame = Client.start();
            frame.ServiceModel.addServer("JTS", Client.HOST, port, "JTS", null);
            frame.connectJTS(Client.HOST, port);
            // The answering thread starts before exit is called, because the pane that exit shows
            // holds this thread until it is answered.
            Client.yes();
            frame.exit();
            System.exit(3);
        }
    }
}
