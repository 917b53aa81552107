/*
 * Writes alarm, thumbnail and LDAP ini files into a temporary folder and registers them in
 * Admin.xml as ALARM MAILER, THUMBNAIL MANAGER and LDAP servers. The client is then started once
 * for the whole class, and PER_CLASS lets @BeforeAll be an instance method. Each test switches the
 * view with changeView, edits the panel's fields, calls its update action and reads the ini file
 * back. The start and stop buttons run the .sh scripts, and their calls are read back from
 * services.log.
 */
package adminclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;

import com.garlevel.wfdesktop.util.EncodeImage;

/**
 * The Alarm Mailer, Thumbnail Manager and LDAP panels: their ini files at the paths registered in
 * Admin.xml, and the start/stop scripts of the services (which record what they were asked).
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class LocalServicePanelTest {
    /**
     * The folder and its files last for the whole class, so one test's saved edits are still in
     * the files when another test reads them.
     */
    @TempDir
    static Path dir;
    Path alarm, thumbnail, ldap;
    MainFrame frame;

    @BeforeAll
    void start() throws Exception {
        Client.freshFiles();
        new File("services.log").delete();
        // Makes the scripts executable and deletes their .running files and services.log, so the
        // first populate finds each service not running and the log holds only this run's calls.
        for (String script : new String[] {"AlarmMailer.sh", "ThumbnailManager.sh", "LDAPService.sh"}) {
            new File(script).setExecutable(true);
            new File(script.replace(".sh", ".running")).delete();
        }
        alarm = write("alarm.ini", "<mailhost>127.0.0.1</mailhost><fromaddress>admin@example.com</fromaddress><cabinets>"
                + "<cabinet><cabinetname>cab1</cabinetname><jtsip>127.0.0.1</jtsip><jtsport>3333</jtsport><user>u1</user>"
                + "<password></password><polltime>5</polltime></cabinet></cabinets>");
        thumbnail = write("thumbnail.ini", "<serverport>4000</serverport><cabinets></cabinets>"
                + "<Scheduler><enabled>false</enabled><starttime>1</starttime><endtime>2</endtime></Scheduler>"
                + "<Notification Sink><enabled>false</enabled></Notification Sink>");
        // The LDAP password is written in its stored, encoded form, so the panel must decode it to
        // show old.
        ldap = write("ldap.ini", "<Username>reader</Username><Password>" + encoded("old") + "</Password><CabinetList></CabinetList>");
        String xml = Client.adminXml().replace("<ServerInfo></ServerInfo>", "<ServerInfo>"
                + server("ALARM MAILER", alarm) + server("THUMBNAIL MANAGER", thumbnail) + server("LDAP", ldap) + "</ServerInfo>");
        Files.write(Paths.get("Admin.xml"), xml.getBytes(StandardCharsets.ISO_8859_1));
        frame = Client.start();
    }

    Path write(String name, String text) throws Exception {
        return Files.write(dir.resolve(name), text.getBytes(StandardCharsets.ISO_8859_1));
    }

    static String server(String type, Path ini) {
        return "<Server><Type>" + type + "</Type><IPAddress>127.0.0.1</IPAddress><IniPath>" + ini + "</IniPath></Server>";
    }

    /** A password as the client stores it. */
    static String encoded(String password) throws Exception {
        // Runs OSASecurity.encode over the UTF-8 bytes, then EncodeImage.encodeImageData over that
        // result. The tests use it to build the file text they expect.
        return EncodeImage.encodeImageData(OSASecurity.encode(password.getBytes("UTF-8"))).toString();
    }

    static String read(Path file) throws Exception {
        return new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
    }

    static String log() throws Exception {
        File f = new File("services.log");
        // A missing log means no script has run yet, and it is read as empty text.
        return f.exists() ? read(f.toPath()) : "";
    }

    @Test
    void alarmMailerSettingsAndStartStop() throws Exception {
        frame.changeView("ALARM MAILER", Client.HOST, null);
        MainAlarmMailerPanel panel = frame.mainalarmmailerpanel;
        assertEquals("127.0.0.1", panel.TxtMailHost.getText());
        assertEquals(1, panel.MainTable.getRowCount());
        assertEquals("cab1", panel.MainTable.getValueAt(0, 0));
        assertFalse(panel.serverRunning);

        panel.TxtMailHost.setText("127.0.0.2");
        panel.TxtFromAddress.setText("mail@example.org");
        panel.updateActionPerformed();
        // The update rewrites the host and from address in place, and they stay next to each other
        // in the file.
        assertTrue(read(alarm).contains("<mailhost>127.0.0.2</mailhost><fromaddress>mail@example.org</fromaddress>"), read(alarm));

        panel.BtnStart.doClick();
        assertTrue(log().contains("AlarmMailer.sh start"), log());
        // serverRunning is read again only after populate, once each script has run.
        panel.populate();
        assertTrue(panel.serverRunning);
        panel.BtnStop.doClick();
        assertTrue(log().contains("AlarmMailer.sh stop"), log());
        panel.populate();
        assertFalse(panel.serverRunning);
    }

    @Test
    void alarmMailerTakesAFromAddressWithADotBeforeTheAt() throws Exception {
        frame.changeView("ALARM MAILER", Client.HOST, null);
        MainAlarmMailerPanel panel = frame.mainalarmmailerpanel;
        panel.TxtFromAddress.setText("first.last");
        panel.updateActionPerformed();
        // A from address without @ is refused with a message in the frame's message label. One
        // with a dot before the @ is saved.
        assertEquals("Specify Valid FromAddress", MainFrame.messageLabel.getText());
        panel.TxtFromAddress.setText("first.last@example.org");
        panel.updateActionPerformed();
        assertTrue(read(alarm).contains("<fromaddress>first.last@example.org</fromaddress>"), read(alarm));
    }

    @Test
    void thumbnailPortAndAdvancedSettings() throws Exception {
        frame.changeView("THUMBNAIL MANAGER", Client.HOST, null);
        MainThumbNailManagerPanel panel = frame.mainthumbnailmanagerpanel;
        assertEquals("4000", panel.TxtServerPort.getText());
        panel.TxtServerPort.setText("4100");
        panel.updateActionPerformed();
        assertTrue(read(thumbnail).contains("<serverport>4100</serverport>"), read(thumbnail));

        // The answer is queued before the click, because the Advanced dialog it opens is closed
        // only by that answer. Ticking jCheckBoxInstant and pressing OK sets the Notification Sink
        // enabled flag to true in the file.
        Thread saved = Client.answer(AdvancedThumbnail.class, d -> {
            d.jCheckBoxInstant.setSelected(true);
            d.jButtonOk.doClick();
        });
        panel.BtnAdvanced.doClick();
        assertTrue(Client.answered(saved));
        assertTrue(read(thumbnail).contains("<Notification Sink><enabled>true</enabled></Notification Sink>"), read(thumbnail));

        panel.BtnStart.doClick();
        assertTrue(log().contains("ThumbnailManager.sh start"), log());
        panel.BtnStop.doClick();
        assertTrue(log().contains("ThumbnailManager.sh stop"), log());
    }

    @Test
    void ldapCredentialsStoredEncoded() throws Exception {
        frame.changeView("LDAP", Client.HOST, null);
        MainLDAPPanel panel = frame.mainldappanel;
        assertEquals("reader", panel.TxtUserName.getText());
        // The field shows the decoded password.
        assertEquals("old", new String(panel.TxtPassword.getPassword()));

        panel.TxtUserName.setText("binder");
        panel.TxtPassword.setText("n3w secret");
        panel.updateActionPerformed();
        // The new password is saved encoded in the same way, and populate decodes it back.
        assertTrue(read(ldap).contains("<Username>binder</Username><Password>" + encoded("n3w secret") + "</Password>"), read(ldap));
        panel.populate();
        assertEquals("n3w secret", new String(panel.TxtPassword.getPassword()));

        // an empty user name is not saved
        panel.TxtUserName.setText(" ");
        panel.updateActionPerformed();
        assertTrue(read(ldap).contains("<Username>binder</Username>"));

        // the ini files are only managed on this machine
        assertThrows(AdminException.class, () -> new MainLDAPPanel(frame, "otherhost"));
    }
}
