/*
 * Checks ValidateUser.login against the shipped user in this JVM, and in a child JVM that three
 * failed logins end the program. A wrong password returns false, leaves validated false and leaves
 * the model's user name null. The right password records System as the user name in
 * ServiceTableModel's shared model.
 */
package adminclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Logging in to the client (ValidateUser against Admin.xml's LoginInfo). */
class LoginTest {

    @Test
    void wrongPasswordIsRefusedRightOneLogsIn() throws Exception {
        Client.freshFiles();
        MainFrame frame = new MainFrame();
        ValidateUser login = new ValidateUser(frame, "Login", false);
        assertFalse(login.login("System", "wrong"));
        assertFalse(ValidateUser.validated);
        assertNull(ServiceTableModel.getModel().getuserName());
        assertTrue(login.login("System", "admin"));
        assertEquals("System", ServiceTableModel.getModel().getuserName());
        frame.dispose();
    }

    @Test
    void threeFailuresEndTheProgram() throws Exception {
        Client.freshFiles();
        Process client = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), ThreeFailedLogins.class.getName()).inheritIO().start();
        assertTrue(client.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, client.exitValue());
    }

    /** Starts the client and fails its login three times; exits 3 if the client goes on. */
    public static class ThreeFailedLogins {
        /**
         * The three logins run in one answer on the event thread, and a Yes answer is queued for
         * the pane that follows. The parent expects exit code 0, meaning the client ended the
         * process itself, because reaching System.exit(3) would give 3.
         */
        public static void main(String[] args) {
            Client.answer(ValidateUser.class, v -> {
                v.login("System", "one");
                v.login("System", "two");
                v.login("System", "three");
            });
            Client.yes();
            MainFrame.main(args);
            System.exit(3);
        }
    }
}
